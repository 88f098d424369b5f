/*
 * Cordova plugin action that opens a date-time picker and returns the chosen time to JavaScript.
 * execute parses the first argument into a TimeParamBean and fills in defaults: the current time
 * to show, epoch 0 as the start and the current time plus thirty years as the end. It then builds
 * a CustomDatePicker whose handler formats the selection and sends it as an OK result that stays
 * open for later picks. Failures go through error(), which writes to the static callback context
 * saved on each execute call.
 */
package org.calbetor.time;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTime extends CordovaPlugin {
    public final static String ACTION_SELECTTIME = "selectTime";
    private String action = "";
    /**
     * Static, so it is shared by every instance and holds the context of the most recent execute
     * call; error() needs it to be set first.
     */
    public static CallbackContext cbCtx = null;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Must be stored before parsing, because parseParamFromJsonArray reports failures through
        // error(), which reads cbCtx.
        SelectTime.cbCtx = callbackContext;
        this.action = action;
        boolean ret = false;
        if (action.equals(ACTION_SELECTTIME)) {
            final TimeParamBean paramBean = parseParamFromJsonArray(args);
            // 参数解析失败时已通过 error() 回调
            if (paramBean == null) {
                // Returning true tells Cordova the action was handled, even though only an error
                // result was sent.
                return true;
            }
            Calendar calendar = Calendar.getInstance(Locale.CHINA);

            String showtime, starttime, endtime;
            if (TextUtils.isEmpty(paramBean.getShowTime())) {
                showtime = TimeParamBean.parseLongToSdfStr(calendar.getTimeInMillis());
            } else {
                showtime = paramBean.getShowTime();
            }

            if (TextUtils.isEmpty(paramBean.getBeginTime())) {
                starttime = TimeParamBean.parseLongToSdfStr(0);
            } else {
                starttime = paramBean.getBeginTime();
            }

            if (TextUtils.isEmpty(paramBean.getEndTime())) {
                int year = calendar.get(Calendar.YEAR);
                // This changes the same calendar, so it must run after showtime was taken from it;
                // only the year moves ahead by thirty, and the other fields stay at the current
                // moment.
                calendar.set(Calendar.YEAR, (year + 30));
                endtime = TimeParamBean.parseLongToSdfStr(calendar.getTimeInMillis());

            } else {
                endtime = paramBean.getEndTime();
            }

            CustomDatePicker customDatePicker = new CustomDatePicker(cordova.getActivity(), new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(Calendar time) { // 回调接口，获得选中的时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    String fullTime = sdf.format(time.getTime());
                    sdf = new SimpleDateFormat(paramBean.getDateFormat(), Locale.CHINA);
                    String formatTime = sdf.format(time.getTime());
                    long timeStamp = time.getTimeInMillis();
                    try {
                        // Parsing the text back through the caller's pattern drops any field the
                        // pattern lacks: with "yyyy-MM-dd" the time of day is lost, so fullTime
                        // ends in 00:00:00 and timestamp becomes that midnight. If parsing fails,
                        // the unformatted values set above remain.
                        Date date = sdf.parse(formatTime);
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        fullTime = sdf.format(date);
                        timeStamp = date.getTime();
                        // Times before the epoch are clamped to 0.
                        if (timeStamp < 0) {
                            timeStamp = 0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The timestamp is sent as a string, not a number.
                        jsonObject.put("timestamp", timeStamp + "");
                        jsonObject.put("fullTime", fullTime);
                        jsonObject.put("formatTime", formatTime);
                        jsonObject.put("cancelled", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        error(e.getMessage());
                    }

                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                    // Keeping the callback lets each confirmed pick send another result to the
                    // same JavaScript callback.
                    pluginResult.setKeepCallback(true);
                    callbackContext.sendPluginResult(pluginResult);
                }

                @Override
                public void cancel() {
                } // 取消的回调

            }, starttime, endtime);

            customDatePicker.showSpecificTime(true); // 展示指定时间，小时分钟
            customDatePicker.showSHowSdf(paramBean.getSelectType());// 时间选择类型
            customDatePicker.setIsLoop(false); // 是否滚动循环
            // The picker opens at the explicit show time, else the begin time, else the end time,
            // else the current time held in showtime.
            if (!TextUtils.isEmpty(paramBean.getShowTime())) {
                //显示日期
                customDatePicker.show(showtime);
            } else if (!TextUtils.isEmpty(paramBean.getBeginTime())) {
                //显示开始时间
                customDatePicker.show(starttime);
            } else if (!TextUtils.isEmpty(paramBean.getEndTime())) {
                //显示结束时间
                customDatePicker.show(endtime);
            } else {
                customDatePicker.show(showtime);
            }

            ret = true;

        }
        // False for any other action, which Cordova reports as an unknown action.
        return ret;
    }

    void error(String errorMsg) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, errorMsg);
        pluginResult.setKeepCallback(true);
        cbCtx.sendPluginResult(pluginResult);
    }

    /***
     * 解析参数内容
     */
    public TimeParamBean parseParamFromJsonArray(JSONArray jsonArray) {
        TimeParamBean bean = null;
        try {
            // Only the first element is read; an empty array or a non-object throws, which is
            // reported through error() before null is returned.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            bean = new Gson().fromJson(jsonObject.toString(), TimeParamBean.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            error(e.getMessage());
        }
        return null;
    }

}
