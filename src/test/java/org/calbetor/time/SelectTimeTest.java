/*
 * Robolectric tests of the selectTime action: each opens the dialog with one options object, may
 * move a wheel, presses OK and checks what was sent.
 */
package org.calbetor.time;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeTest {
    private final CallbackContext callbackContext = new CallbackContext();

    private void open(String param) throws Exception {
        // param is the inside of the object, so "'showTime':'x'" sends [{'showTime':'x'}];
        // org.json accepts the single quotes.
        SelectTimeExample.execute("selectTime", "[{" + param + "}]", callbackContext);
    }

    // Presses OK; returns what was sent.
    private JSONObject ok() throws Exception {
        SelectTimeExample.pressOk();
        return new JSONObject(callbackContext.results.get(callbackContext.results.size() - 1).message);
    }

    private static String millis(String time) throws Exception {
        // Gives epoch milliseconds as a string, parsed in the default time zone and locale, to
        // compare with timestamp.
        return new SimpleDateFormat(TimeParamBean.PATTERN).parse(time).getTime() + "";
    }

    @Test
    public void selectTimeSendsPickedTime() throws Exception {
        open("'showTime':'2024-05-06 07:08'");
        // This call has its own CallbackContext; the single result asserted below shows it adds
        // nothing to the first call's results.
        SelectTimeExample.execute("selectTime", "[]", new CallbackContext()); // a later call
        SelectTimeExample.pressOk();
        PluginResult result = callbackContext.results.get(0);
        assertEquals(1, callbackContext.results.size());
        assertEquals(PluginResult.Status.OK, result.status);
        assertTrue(result.keepCallback);
        assertEquals("{\"timestamp\":\"" + millis("2024-05-06 07:08") + "\",\"fullTime\":\"2024-05-06 07:08:00\","
                + "\"formatTime\":\"2024-05-06 07:08\",\"cancelled\":false}", result.message);
    }

    @Test
    public void dateFormatDropsFieldsFromFullTimeAndTimestamp() throws Exception {
        open("'showTime':'2024-05-06 07:08','dateFormat':'yyyy-MM'");
        JSONObject result = ok();
        // yyyy-MM keeps only year and month, so 2024-05-06 07:08 comes back as the first of the
        // month at midnight.
        assertEquals("2024-05-01 00:00:00", result.getString("fullTime"));
        assertEquals(millis("2024-05-01 00:00"), result.getString("timestamp"));
    }

    @Test
    public void wheelsShowAsSelectTypeNamesDoNotWrapAndHoldToEndTime() throws Exception {
        // endTime ends the range before showTime; yyyy-MM-dd has y, M and d but no H or m, hence
        // three visible wheels.
        open("'showTime':'2030-01-01 00:00','endTime':'2025-06-15 12:30','selectType':'yyyy-MM-dd'");
        ViewGroup wheels = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        for (int i = 0; i < 5; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, wheel.getVisibility());
            assertFalse(wheel.getWrapSelectorWheel());
        }
        NumberPicker minute = (NumberPicker) wheels.getChildAt(4);
        minute.setValue(45);
        // setValue alone does not call the listener, so it is called by hand; 12:45 is past
        // endTime and setTime pulls it back to 12:30.
        shadowOf(minute).getOnValueChangeListener().onValueChange(minute, 30, 45);
        assertEquals("2025-06-15 12:30", ok().getString("formatTime"));
    }

    @Test
    public void missingArgumentSendsError() throws Exception {
        // execute still returns true for an empty argument list; the failure comes as an ERROR
        // result.
        assertTrue(SelectTimeExample.execute("selectTime", "[]", callbackContext));
        assertEquals(PluginResult.Status.ERROR, callbackContext.results.get(0).status);
    }
}
