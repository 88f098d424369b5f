/*
 * Carries a request's time options as strings behind getters, along with the PATTERN that
 * CustomDatePicker parses with.
 */
package org.calbetor.time;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeParamBean {
    public static final String PATTERN = "yyyy-MM-dd HH:mm";
    private String showTime;
    private String beginTime;
    private String endTime;
    private String dateFormat = PATTERN;
    private String selectType = PATTERN;

    /**
     * Uses the default time zone and drops seconds: 7:08:59 on 6 May 2024 gives 2024-05-06 07:08.
     */
    public static String parseLongToSdfStr(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(time);
    }

    public String getShowTime() {
        return showTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getSelectType() {
        return selectType;
    }
}
