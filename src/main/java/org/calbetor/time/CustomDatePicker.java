/*
 * Picks a time between a start and an end, both given in TimeParamBean.PATTERN, with five dialog
 * wheels for year, month, day, hour and minute. Each wheel change reads all wheels into a
 * Calendar, clamps it to the range and writes it back. show sets the wheels first; OK then passes
 * their time to the ResultHandler, and Cancel calls cancel.
 */
package org.calbetor.time;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CustomDatePicker {
    public interface ResultHandler {
        void handle(Calendar time);

        void cancel();
    }

    // Each wheel's pattern letter and Calendar field.
    private static final String LETTERS = "yMdHm";
    /**
     * Same order as the wheels; only MONTH differs in scale, 0 to 11 in Calendar against 1 to 12
     * on its wheel.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final LinearLayout layout;
    private final NumberPicker[] wheels = new NumberPicker[5];

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        start = parse(startDate);
        end = parse(endDate);
        layout = new LinearLayout(context);
        // Only the year wheel follows the range; setTime pulls other out-of-range times back to
        // start or end.
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> setTime(time()));
            layout.addView(wheels[i]);
        }
    }

    private static Calendar parse(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(TimeParamBean.PATTERN, Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            // A string not matching PATTERN, e.g. 2024/05/06, surfaces unchecked from the
            // constructor or show.
            throw new IllegalArgumentException(e);
        }
    }

    private Calendar time() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue());
        // Day 1 was set first so getActualMaximum reads the chosen month; year 2023, month wheel
        // 2, day 31 gives min(31, 28) = 28 rather than rolling into March.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    private void setTime(Calendar time) {
        time = time.before(start) ? start : time.after(end) ? end : time;
        // The day range is fitted to the clamped time's month before values are written, e.g. 1 to
        // 30 for April.
        wheels[2].setMaxValue(time.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setValue(time.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public void showSpecificTime(boolean show) {
        for (int i = 3; i < wheels.length; i++) {
            wheels[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Case matters: M is month and m is minute, so yyyy-MM-dd shows year, month and day and hides
     * both time wheels.
     */
    public void showSHowSdf(String sdf) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(sdf.indexOf(LETTERS.charAt(i)) >= 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsLoop(boolean loop) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(loop);
        }
    }

    public void show(String time) {
        setTime(parse(time));
        new AlertDialog.Builder(layout.getContext()).setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> handler.handle(time()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> handler.cancel())
                .show();
    }
}
