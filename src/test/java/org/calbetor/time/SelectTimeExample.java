/*
 * Drives the SelectTime plugin under Robolectric with no Cordova host: execute gives the plugin a
 * fresh Activity and runs an action, pressOk clicks OK on the latest dialog, and SelectTimeTest
 * reuses both.
 */
package org.calbetor.time;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// The start: does the Cordova host's part, and presses OK as the user would.
@RunWith(RobolectricTestRunner.class)
public class SelectTimeExample {
    static boolean execute(String action, String args, CallbackContext callbackContext) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectTime selectTime = new SelectTime();
        // The stubbed CordovaInterface has one method, so a lambda returning the activity serves
        // as host.
        selectTime.cordova = () -> activity;
        return selectTime.execute(action, new JSONArray(args), callbackContext);
    }

    static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog runs the button's listener through the main looper, so idling it lets the
        // result reach callbackContext before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        CallbackContext callbackContext = new CallbackContext();
        System.out.println("execute returned "
                + execute(System.getProperty("action", "selectTime"), System.getProperty("args", "[{}]"), callbackContext));
        // Pressing is skipped when no dialog was ever shown, so runs that showed none still print
        // their results.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            pressOk();
        }
        for (PluginResult result : callbackContext.results) {
            System.out.println(result.status + " " + result.message + " keepCallback=" + result.keepCallback);
        }
    }
}
