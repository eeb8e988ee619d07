/*
 * Turns a timestamp string in the form "E MMM dd HH:mm:ss z yyyy" into a short Chinese label for
 * display, such as seconds, minutes or hours ago, today or yesterday with clock time, days ago, or
 * a plain date. getInterval parses the text, measures the gap to the current clock in whole
 * seconds and picks one bucket by size. The date-only buckets delegate to getFormatTime. No state
 * is kept between calls.
 */
package com.neusoft.ssp.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间格式调整（转化时间格式，比如 3小时前）
 *
 */
public class TimeFormatUtil {

    /**
     * 按指定格式格式化时间
     */
    public static String getFormatTime(Date date, String fStr) {
        // A new formatter per call uses the default locale and time zone, so the result shows the
        // instant in the device's local time.
        SimpleDateFormat dft = new SimpleDateFormat(fStr);
        return dft.format(date);
    }

    /**
     * 格式时间差为格式发布时间
     */
    public static String getInterval(String date) {
        Date d = null;
        String time = "";
        // Locale.US lets English day and month names such as Tue and May parse whatever the device
        // language is.
        SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy", Locale.US);
        try {
            d = sdf.parse(date);
        } catch (ParseException e1) {
            // On a parse failure an empty string is returned.
            e1.printStackTrace();
            return time;
        }

        Date now = new Date();
        // Integer division drops the milliseconds; a timestamp in the future gives a negative gap,
        // which is clamped so it reads as just now.
        long timeDif = (now.getTime() - d.getTime()) / 1000;
        if (timeDif <= 0) {
            timeDif = 0;
        }

        if (timeDif == 0) {
            time = "刚刚";
        } else if (timeDif < 30) {
            time = timeDif + "秒以前";
        } else if (timeDif >= 30 && timeDif < 60) {
            time = "半分钟前";
        } else if (timeDif >= 60 && timeDif < 60 * 60) {
            time = (timeDif / 60) + "分钟前";
        } else if (timeDif >= 60 * 60 && timeDif < 60 * 60 * 24) {
            long hour = timeDif / 60 / 60;//小时
            // Up to 3 hours shows "x小时前"; e.g. 3h59m gives hour 3, while 4h gives the calendar day
            // plus clock time.
            if (hour <= 3) { //3小时以内，显示x小时前
                time = hour + "小时前";
            } else {  //今天 09:00
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
                // Between 4 and 23 hours the post may fall on today or, past midnight, on the day
                // before; comparing yyyyMMdd strings decides which.
                time = (dayFormat.format(d).equals(dayFormat.format(now)) ? "今天" : "昨天") + dateFormat.format(d);
            }
        } else if (timeDif >= 60 * 60 * 24 && timeDif <= 2 * 60 * 60 * 24) {  //昨天 09:33，两个日历日前为前天 09:33
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
            // Yesterday is derived from the current clock, so the calendar day of d, not the
            // elapsed hours, picks 昨天 or 前天.
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            time = (dayFormat.format(d).equals(dayFormat.format(yesterday.getTime())) ? "昨天" : "前天") + dateFormat.format(d);
        } else if (timeDif >= 2 * 60 * 60 * 24 && timeDif <= 7 * 60 * 60 * 24) { //大于2天但在一周内--->直接显示xx天前
            // e.g. 277200 s (3 days 5 hours) / 86400 gives 3, shown as 3天前.
            long day = timeDif / 60 / 60 / 24;
            time = day + "天前";
        } else if (timeDif <= 365 * 60 * 60 * 24) {   //2012-09-07/09-07（如果早于今年则前面显示年）
            Date nowDate = new Date();
            Calendar calendarNow = new GregorianCalendar();
            calendarNow.setTime(nowDate);
            int nowYear = calendarNow.get(Calendar.YEAR);

            Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);

            // Calendar years are compared, so a post from December shown in January gets the full
            // yyyy-MM-dd form although under a year has passed.
            if (nowYear > calendar.get(Calendar.YEAR)) {
                time = getFormatTime(d, "yyyy-MM-dd");
            } else {
                time = getFormatTime(d, "MM-dd");
            }
        } else if (timeDif >= 365 * 60 * 60 * 24) {   //超过一年显示 yy-MM-dd
            time = getFormatTime(d, "yy-MM-dd");
        } else {
            time = "0";
        }
        return time;
    }
}
