/*
 * Expands a recurrence rule written as key=value pairs (FREQ, UNTIL, INTERVAL, BYDAY, BYMONTHDAY)
 * into the occurrence dates that fall in one given year, as yyyyMMdd strings. getInseartRecodeDate
 * is the entry point. It parses the rule into a map, normalizes UNTIL to yyyyMMddHHmm and clamps
 * dtStart and UNTIL to the bounds of nowYear. It then dispatches on FREQ to helpers that walk a
 * Calendar by day, by week or over the days of each month. The interval helper reads the
 * weekInterval field, which the entry point overwrites from INTERVAL just before calling it, so an
 * instance carries that value between calls. Logging goes through debug_vlog and writes nothing
 * unless DEBUG_MODE is true.
 */
package com.neusoft.ssp.service;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarTools {

    /**
     * Checked by debug_vlog on every call; while false, no Log.v call is made, although callers
     * still build their message strings.
     */
    private static boolean DEBUG_MODE = false;

    /**
     * Overwritten from INTERVAL in getInseartRecodeDate before each interval walk and kept
     * afterwards; an INTERVAL of 0 would make the modulo in that walk throw ArithmeticException.
     */
    private int weekInterval = 2; // getWeekly1DayInterval2 的周间隔

    private void xydebug_vlog(String msg) { debug_vlog("xy", msg); }

    private static void hjdebug_vlog(String msg) {
        debug_vlog("homejo", msg);
    }

    private static void debug_vlog(String TAG, String msg) {
        if (DEBUG_MODE) {
            Log.v(TAG, msg);
        }
    }

    /**
     * Returns the occurrence dates in nowYear, or null when the clamped start or end lies outside
     * that year, and also for YEARLY when the anniversary is out of range. dtStart must be
     * yyyyMMddHHmm. rruleValue must contain FREQ, because its value is compared without a null
     * check; an unrecognized FREQ returns an empty list.
     */
    public List<String> getInseartRecodeDate(String dtStart, int nowYear, String rruleValue) {

        List<String> dateList = new ArrayList<String>();
        HashMap<String, String> rRuleValue;

        // ①：如果rruleValue中存在UNTIL参数，将其去掉T后转换为yyyyMMddHHmm格式
        String untilValue = "";

        rRuleValue = getRruleValue(rruleValue);

        xydebug_vlog("rruleValue:" + rruleValue);

        // Normalized so that both date-only and T-form values can be parsed as yyyyMMddHHmm; for
        // example "20151231" becomes "201512310000".
        if (rRuleValue.containsKey("UNTIL")) {
            untilValue = rRuleValue.get("UNTIL");
            untilValue = dtStartToDateForm(untilValue);
        }
        // ②：根据dtStart和UNTIL得到当前年度内的重复起止日期，任一为null则返回null
        Date eventStartDate;
        Date eventRepeatINodeEndDate;
        Date eventRepeatINodeStartDate;

        eventRepeatINodeStartDate = getEventRepeatStartDate(dtStart, nowYear);
        eventRepeatINodeEndDate = getEventRepeatEndDate(untilValue, nowYear);

        // The clamp helpers return null when the event starts after this year or ends before it,
        // so there is nothing to expand.
        if (eventRepeatINodeStartDate == null || eventRepeatINodeEndDate == null) {
            return null;
        }

        // 解析dtStart和UNTIL(yyyyMMddHHmm)
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        eventStartDate = null;

        try {
            eventStartDate = sdf.parse(dtStart);
            sdf.parse(untilValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // ③：根据FREQ分为每日、每年、每月、每周

        if (rRuleValue.get("FREQ").equals("DAILY")) {
            hjdebug_vlog("每日");

            // The clamped end reduced to yyyyMMdd with the year taken from nowYear; getMonth is
            // zero-based, so a June 5 end gives nowYear + "0605".
            String untilValueString = nowYear
                    + get2LenValue(eventRepeatINodeEndDate.getMonth() + 1)
                    + get2LenValue(eventRepeatINodeEndDate.getDate());
            hjdebug_vlog("dddddd" + untilValueString);

            // The walk starts from the clamped start, which is January 1 when dtStart lies in an
            // earlier year.
            dateList = getDailyInYearByDate(nowYear,
                    eventRepeatINodeStartDate.getMonth(),
                    eventRepeatINodeStartDate.getDate(), untilValueString);

        } else if (rRuleValue.get("FREQ").equals("YEARLY")) {
            hjdebug_vlog("每年");
            // YEARLY yields at most one date, dtStart's month and day moved into nowYear. For
            // example, dtStart 201403150800 with nowYear 2016 gives 20160315, which is kept only
            // if it lies within the clamped start and end.
            String yearlyValue = nowYear
                    + get2LenValue(eventStartDate.getMonth() + 1)
                    + get2LenValue(eventStartDate.getDate());
            if (checkDateInRepeatStartAndEnd(yearlyValue,
                    eventRepeatINodeStartDate, eventRepeatINodeEndDate)) {
                dateList.add(yearlyValue);
            } else {
                dateList = null;
            }
        } else if (rRuleValue.get("FREQ").equals("MONTHLY")) {
            hjdebug_vlog("每月");
            // ④：如果rruleValue中存在"BYMONTHDAY"，则为每月的第几日，否则根据BYDAY取每月第几个周几
            if (rRuleValue.containsKey("BYMONTHDAY")) {
                hjdebug_vlog("每月 几日");
                // BYMONTHDAY must be one integer; a list such as "1,15" makes parseInt throw
                // NumberFormatException.
                int byMonthDay = Integer.parseInt(rRuleValue.get("BYMONTHDAY"));
                // Months run from the clamped start month to the end month; in the end month, a day
                // after the end date is skipped. The start day is ignored, so a BYMONTHDAY earlier
                // than dtStart's day in the first month is still included.
                for (int i = eventRepeatINodeStartDate.getMonth(); i <= eventRepeatINodeEndDate.getMonth(); i++) {
                    // getDayInMonth returns an empty string when the month lacks that day; for
                    // example, day 31 in month index 3 (April) gives "".
                    String date = this.getDayInMonth(nowYear, i, byMonthDay);
                    if (i < eventRepeatINodeEndDate.getMonth() || byMonthDay <= eventRepeatINodeEndDate.getDate()) {
                        dateList.add(date);
                    }
                }
            } else {
                if (rRuleValue.containsKey("BYDAY")) {
                    hjdebug_vlog("每月 第几个周几");
                    String weeklyLStr = rRuleValue.get("BYDAY");
                    int weekly;
                    int index;
                    // A three-character BYDAY such as "2TU" gives index 2 and TUESDAY; a longer
                    // one such as "-1FR" takes two characters for the index, giving -1 and FRIDAY.
                    // getWeeklyInMonth falls back to the last match for an index it never reaches,
                    // so -1 yields the month's last Friday.
                    if (weeklyLStr.length() == 3) {
                        weekly = getWeeklyValue(weeklyLStr.substring(1));
                        index = Integer.parseInt(weeklyLStr.substring(0, 1));
                    } else {
                        weekly = getWeeklyValue(weeklyLStr.substring(2));
                        index = Integer.parseInt(weeklyLStr.substring(0, 2));
                    }
                    for (int i = eventRepeatINodeStartDate.getMonth(); i <= eventRepeatINodeEndDate.getMonth(); i++) {
                        String date = this.getWeeklyInMonth(nowYear, i, index,
                                weekly);
                        // Both sides are yyyyMMdd, so string order is date order, and a date equal
                        // to the end day is kept.
                        if (date.compareTo(nowYear + get2LenValue(eventRepeatINodeEndDate.getMonth() + 1)
                                + get2LenValue(eventRepeatINodeEndDate.getDate())) <= 0) {
                            dateList.add(date);
                        }
                    }
                }
            }

        } else if (rRuleValue.get("FREQ").equals("WEEKLY")) {
            hjdebug_vlog("每周");
            // ⑤：INTERVAL不为1时为每INTERVAL周，否则根据BYDAY为工作日或每周所列周几
            String untilValueString = nowYear
                    + get2LenValue(eventRepeatINodeEndDate.getMonth() + 1)
                    + get2LenValue(eventRepeatINodeEndDate.getDate());

            // Any INTERVAL other than "1" steps that many weeks. The series is anchored on the
            // original dtStart, not the clamped start, so the interval phase is preserved across
            // years.
            if (rRuleValue.containsKey("INTERVAL")
                    && !rRuleValue.get("INTERVAL").equals("1")) {
                hjdebug_vlog("每周 每两周");
                // The anchor is dtStart's own year, month and day, so the interval phase starts
                // from the first occurrence; nowYear only filters which dates are stored.
                int nowYear2 = Integer.parseInt(dtStart.substring(0, 4));
                int month = Integer.parseInt(dtStart.substring(4, 6));
                int date = Integer.parseInt(dtStart.substring(6, 8));
                weekInterval = Integer.parseInt(rRuleValue.get("INTERVAL"));
                // The month is passed zero-based, as Calendar.MONTH expects.
                dateList = getWeekly1DayInterval2(nowYear, nowYear2, month - 1,
                        date, untilValueString);

            } else if (rRuleValue.containsKey("BYDAY")) {
                String byDay = rRuleValue.get("BYDAY");
                // A list of the five days Monday to Friday is taken as the working days; any other
                // list gives the dates of each listed day.
                if (byDay.split(",").length == 5 && !byDay.contains("SA") && !byDay.contains("SU")) {
                    hjdebug_vlog("每周 工作日");
                    dateList = getWeekly5Data(nowYear,
                            eventRepeatINodeStartDate.getMonth(),
                            eventRepeatINodeStartDate.getDate(),
                            untilValueString);
                } else {
                    hjdebug_vlog("每周 周几日");
                    // Each listed day gets its own full walk and the lists are concatenated;
                    // sorting yyyyMMdd strings orders them chronologically.
                    for (String day : byDay.split(",")) {
                        int num = getWeeklyValue(day);
                        dateList.addAll(getWeekly1Data(nowYear,
                                eventRepeatINodeStartDate.getMonth(),
                                eventRepeatINodeStartDate.getDate(),
                                untilValueString, num));
                    }
                    Collections.sort(dateList);
                }
            }

            // With UNTIL present, the clamped end date is appended in yyyyMMddHHmm form, twelve
            // digits rather than eight, and after the sort. This holds for every WEEKLY branch,
            // including one with neither INTERVAL nor BYDAY, which otherwise leaves the list
            // empty.
            if (rRuleValue.containsKey("UNTIL")) {
                dateList.add(sdf.format(eventRepeatINodeEndDate));
            }
        }

        return dateList;
    }

    /**
     * 根据传入的参数，将byDay对应的周日转换为对应的Calendar的值
     *
     * @param byDay
     * @return
     */

    private int getWeeklyValue(String byDay) {
        // Unknown codes, including prefixed ones like "2TU", leave 0, which matches no Calendar
        // DAY_OF_WEEK value (SUNDAY is 1, SATURDAY is 7).
        int i = 0;
        if ("MO".equals(byDay)) {
            i = Calendar.MONDAY;
        } else if ("TU".equals(byDay)) {
            i = Calendar.TUESDAY;
        } else if ("WE".equals(byDay)) {
            i = Calendar.WEDNESDAY;
        } else if ("TH".equals(byDay)) {
            i = Calendar.THURSDAY;
        } else if ("FR".equals(byDay)) {
            i = Calendar.FRIDAY;
        } else if ("SA".equals(byDay)) {
            i = Calendar.SATURDAY;
        } else if ("SU".equals(byDay)) {
            i = Calendar.SUNDAY;
        }
        return i;
    }

    /**
     * 根据指定的年、月返回该月的天数。
     *
     * @param year
     * @param month
     * @return
     */

    private int getDayCntByYearAndMonth(int year, int month) {
        // Starts from the current date and time; only YEAR and the zero-based MONTH are replaced.
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.YEAR, year);
        cl.set(Calendar.MONTH, month);
        // For example, year 2016 with month 1 (February) gives 29.
        int cnt = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
        hjdebug_vlog("" + cnt);
        return cnt;
    }

    /**
     * 根据year,month,day,返回对应日期的yyyyMMdd字符串，找不到时返回""。
     *
     * @param year
     * @param month
     * @param day
     * @return
     */

    private String getDayInMonth(int year, int month, int day) {

        String returnValue = "";

        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, year);
        currentDate.set(Calendar.MONTH, month);
        // The last day of the month is set first and cloned to serve as the walk's end; only after
        // that is the original moved to day 1.
        currentDate.set(Calendar.DATE, getDayCntByYearAndMonth(year, month));

        Calendar endDate = (Calendar) currentDate.clone();
        endDate.set(Calendar.YEAR, year);
        endDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DATE, 1);

        // Walks from day 1 through the last day inclusive; a day of 0, a negative day or one
        // beyond the month's length never matches, so "" is returned.
        while (!endDate.before(currentDate)) {
            Date date = currentDate.getTime();
            if (date.getDate() == day) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                returnValue = sdf.format(currentDate.getTime());
                hjdebug_vlog("  " + returnValue);
                break;
            }
            currentDate.add(Calendar.DATE, 1);
        }
        return returnValue;
    }

    /**
     * 从起始日期起一年内，取每周指定周几的日期，直到untilValue为止
     *
     * @param beginYear
     * @param month
     * @param BeginDay
     * @param untilValue
     * @param weekdays
     * @return
     */

    private List<String> getWeekly1Data(int beginYear, int month, int BeginDay,
            String untilValue, int weekdays) {

        List<String> dateList = new ArrayList<String>();

        // getInstance supplies the current time of day, which stays on currentDate; formatting to
        // yyyyMMdd drops it.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, beginYear);
        currentDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DATE, BeginDay);

        Calendar endCaldendar = (Calendar) currentDate.clone();
        endCaldendar.add(Calendar.YEAR, 1);// 以一年后作为循环的终点

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date untilValueDate = null;
        try {
            // untilValue is expected as yyyyMMdd; if it fails to parse, untilValueDate stays null
            // and the format call inside the loop throws.
            untilValueDate = sdf.parse(untilValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stops at whichever comes first: one year past the start, or the first matching weekday
        // later than untilValue.
        while (!endCaldendar.before(currentDate)) {

            int dayOF = currentDate.get(Calendar.DAY_OF_WEEK);
            if (dayOF == weekdays) {
                String newDate = sdf.format(currentDate.getTime());
                // Compared as yyyyMMdd, so the until day itself is included.
                if (sdf.format(untilValueDate).compareTo(newDate) < 0) {
                    hjdebug_vlog("BREAK;");
                    break;
                }
                hjdebug_vlog("  " + newDate);
                dateList.add(newDate);
            }
            currentDate.add(Calendar.DATE, 1);
        }

        return dateList;
    }

    /**
     * 从起始日期起每weekInterval周取一次日期，只保留nowYear年内的日期，直到untilValue为止
     *
     * @param nowYear
     * @param beginYear
     * @param month
     * @param BeginDay
     * @param untilValue
     * @return
     */

    private List<String> getWeekly1DayInterval2(int nowYear, int beginYear,
            int month, int BeginDay, String untilValue) {

        List<String> dateList = new ArrayList<String>();

        boolean flag = true;
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, beginYear);
        currentDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.WEEK_OF_YEAR, beginYear);
        Calendar endDate = (Calendar) currentDate.clone();
        endDate.set(Calendar.YEAR, beginYear);
        endDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DATE, BeginDay);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date untilValueDate = null;
        try {
            untilValueDate = sdf.parse(untilValue);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The loop steps one week at a time, and flag keeps every weekInterval-th week. Weeks from
        // the anchor are counted even when they fall before nowYear, which keeps the interval
        // phase right. Only dates in nowYear are stored.
        int weekCount = 0;
        while (!endDate.before(currentDate)) {
            // Tested before the flag, so the walk ends at the first week past untilValue, whether
            // or not that week would have been kept.
            if (sdf.format(untilValueDate).compareTo(sdf.format(currentDate.getTime())) < 0) {
                hjdebug_vlog("break;");
                break;
            }
            if (flag) {
                String newDate = sdf.format(currentDate.getTime());
                String dateYear = newDate.substring(0, 4);
                int year = Integer.parseInt(dateYear);
                // Weeks outside nowYear still advance weekCount but are not stored.
                if (nowYear == year) {
                    dateList.add(newDate);
                    hjdebug_vlog("  " + newDate);
                }
            }
            weekCount++;
            // With weekInterval 3, weekCount runs 1, 2, 3, ... and flag is true only at 3, 6, ...,
            // so weeks 0, 3 and 6 from the anchor are kept.
            flag = (weekCount % weekInterval == 0);
            // Adding one WEEK_OF_YEAR moves exactly seven days, so every visited date keeps the
            // anchor's weekday.
            currentDate.add(Calendar.WEEK_OF_YEAR, 1);
        }

        return dateList;
    }

    /**
     * 从起始日期起一年内，取每周工作日(周一至周五)的日期，直到untilValue为止
     *
     * @param beginYear
     * @param month
     * @param BeginDay
     * @param untilValue
     * @return
     */

    private List<String> getWeekly5Data(int beginYear, int month, int BeginDay,
            String untilValue) {

        List<String> dateList = new ArrayList<String>();

        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, beginYear);
        currentDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DATE, BeginDay);

        Calendar endCaldendar = (Calendar) currentDate.clone();
        endCaldendar.add(Calendar.YEAR, 1);// 以一年后作为循环的终点

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date untilValueDate = null;
        try {
            untilValueDate = sdf.parse(untilValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        while (!endCaldendar.before(currentDate)) {

            int dayOF = currentDate.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers MONDAY to FRIDAY as 2 to 6, so Saturday (7) and Sunday (1) are
            // skipped.
            if (dayOF == 2 || dayOF == 3 || dayOF == 4 || dayOF == 5
                    || dayOF == 6) {
                String newDate = sdf.format(currentDate.getTime());
                // Compared as yyyyMMdd strings, so the until day itself is still added.
                if (sdf.format(untilValueDate).compareTo(newDate) < 0) {
                    hjdebug_vlog("BREAK;");
                    break;
                }
                hjdebug_vlog("  " + newDate);
                dateList.add(newDate);
            }
            currentDate.add(Calendar.DATE, 1);
        }

        return dateList;
    }

    /**
     * 取指定月份中第index个周weekly的日期，不存在时取该月最后一个周weekly
     *
     * @param year
     * @param month
     * @param index
     * @param weekly
     * @return
     */
    private String getWeeklyInMonth(int year, int month, int index, int weekly) {

        String returnValue = "";

        List<String> dateList = new ArrayList<String>();

        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, year);
        currentDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DATE, getDayCntByYearAndMonth(year, month));

        Calendar endDate = (Calendar) currentDate.clone();
        endDate.set(Calendar.YEAR, year);
        endDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DATE, 1);

        while (!endDate.before(currentDate)) {
            int dayOF = currentDate.get(Calendar.DAY_OF_WEEK);
            if (dayOF == weekly) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String newDate = sdf.format(currentDate.getTime());
                // dateList holds the matches seen so far, so the current match is number size + 1;
                // index 1 returns the first one. An index of zero, a negative index or one larger
                // than the count never matches here.
                if (dateList.size() + 1 == index) {
                    hjdebug_vlog("  " + newDate);
                    return newDate;
                }
                dateList.add(newDate);
            }
            currentDate.add(Calendar.DATE, 1);
        }

        // Reached only when the index was not met, in which case the month's last match is
        // returned; for example, index 5 in a month with four Mondays gives the fourth. A weekly
        // value of 0 matches nothing, and get(-1) then throws IndexOutOfBoundsException.
        hjdebug_vlog("  " + dateList.get(dateList.size() - 1));
        returnValue = dateList.get(dateList.size() - 1);

        return returnValue;
    }

    /**
     * 将UNTIL的值转换为yyyyMMddHHmm格式，含T的UTC时间加8小时
     *
     * @param htmlDate
     * @return
     */

    private static String dtStartToDateForm(String htmlDate) {

        hjdebug_vlog("htmlDate:" + htmlDate);
        String beforeDate = htmlDate;

        // For example, "20151231T160000Z" becomes "201512311600" after the trimming, and the
        // eight-hour shift turns it into "201601010000".
        if (htmlDate.contains("T")) {

            // 去掉T和后3位
            beforeDate = htmlDate.replace("T", "");
            // What remains must parse as yyyyMMddHHmm, so the input needs exactly three characters
            // after the minutes.
            beforeDate = beforeDate.substring(0,
                    beforeDate.length() - 3);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            Date dateT = null;
            try {
                dateT = sdf.parse(beforeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateT);
            // The shift is a fixed eight hours rather than one derived from the default time zone,
            // and it can carry the date into the next day or year, as in the example above.
            calendar.add(Calendar.HOUR_OF_DAY, 8);// 时差8小时
            Date dateT8H = calendar.getTime();
            beforeDate = sdf.format(dateT8H);
            hjdebug_vlog("beforeDate:" + beforeDate);
        } else {
            // A date-only value such as 20151231 gets midnight appended; a longer value without T
            // is returned unchanged.
            if (htmlDate.length() <= 8) {
                beforeDate = htmlDate + "0000";

            }
        }
        return beforeDate;
    }

    // 数字转换成字符
    public String get2LenValue(int intValue) {
        xydebug_vlog("@@intValue:" + intValue);
        // For example, 3 gives "03" and 12 stays "12"; the shown callers pass getMonth() + 1 or
        // getDate(), which are 1 to 12 and 1 to 31.
        String strValue = "" + intValue;
        if (strValue.length() < 2) {
            strValue = "0" + strValue;
        }
        xydebug_vlog("@@strValue:" + strValue);
        return strValue;
    }

    /**
     * 将RRULE字符串(key=value;key=value)解析为HashMap(String, String)
     *
     * @param parseRRule
     * @return
     */

    protected HashMap<String, String> getRruleValue(String parseRRule) {
        HashMap<String, String> rruleValue = new HashMap<String, String>();
        // For example, "FREQ=WEEKLY;BYDAY=MO,WE" maps FREQ to WEEKLY and BYDAY to MO,WE. Each part
        // must contain '=' or str2[1] throws, a repeated key keeps its last value, and a value
        // containing '=' is cut at that character.
        String[] str = parseRRule.split(";");
        for (int i = 0; i < str.length; i++) {
            String[] str2 = str[i].split("=");
            String key = str2[0];
            hjdebug_vlog("key:" + key);
            String value = str2[1];
            hjdebug_vlog("value:" + value);
            rruleValue.put(key, value);
        }
        return rruleValue;
    }

    /**
     * 如果checkDate在startDate,endDate区间内,return true 其他,return false
     *
     * @param checkDate
     * @param startDate
     * @param endDate
     * @return
     */

    private boolean checkDateInRepeatStartAndEnd(String checkDate,
            Date startDate, Date endDate) {

        Date dtStartD = null;
        xydebug_vlog("@@" + checkDate);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            dtStartD = sdf.parse(checkDate);
        } catch (ParseException e) {
            e.printStackTrace();
            xydebug_vlog("@@ParseException");
        }
        xydebug_vlog("@@dtStartD" + dtStartD);
        // An unparseable checkDate counts as out of range.
        if (dtStartD == null) {
            return false;
        }
        // Both bounds are inclusive and compared as exact instants: checkDate is midnight of its
        // day, so it must be at or after startDate's exact time and at or before endDate.
        if (dtStartD.before(startDate)) {
            hjdebug_vlog("null");
            return false;
        }
        if (endDate.before(dtStartD)) {
            return false;
        }

        hjdebug_vlog("dtStart：" + checkDate);
        return true;
    }

    /**
     * 获取每日重复的日程日期
     *
     * @param year
     * @param month
     * @param day
     * @param untilValue
     * @return
     */

    private List<String> getDailyInYearByDate(int year, int month, int day,
            String untilValue) {

        List<String> dateList = new ArrayList<String>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, year);
        currentDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DATE, day);
        Calendar endCaldendar = (Calendar) currentDate.clone();
        endCaldendar.add(Calendar.YEAR, 1);// 以一年后作为循环的终点

        Date untilValueDate = null;
        try {
            untilValueDate = sdf.parse(untilValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each date is added before the until test. currentDate keeps the clock time from
        // getInstance while untilValueDate is midnight, so the until day is normally the last one
        // added; for example, a start of 20150101 with until 20150103 adds 0101, 0102 and 0103.
        // Otherwise the one-year bound ends the walk.
        while (!endCaldendar.before(currentDate)) {
            String newDate = sdf.format(currentDate.getTime());
            hjdebug_vlog("  " + newDate);
            dateList.add(newDate);
            if (untilValueDate.before(currentDate.getTime())) {
                break;
            }
            currentDate.add(Calendar.DATE, 1);
        }

        return dateList;
    }

    /**
     * 获取当前年度内日程重复的结束日期
     *
     * @param untilValue
     * @param nowYear
     * @return
     */

    private Date getEventRepeatEndDate(String untilValue, int nowYear) {

        Date nowYearStartDate;
        Date nowYearEndDate;
        Date eventRepeatEDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        nowYearStartDate = null;
        nowYearEndDate = null;

        try {
            // The year's bounds are January 1 at 00:00 and December 31 at 00:00; the range does
            // not reach the end of December 31.
            nowYearStartDate = sdf.parse(nowYear + "01010000");
            nowYearEndDate = sdf.parse(nowYear + "12310000");

            // 如果UNTIL属性不存在，则取当前年的最后时间
            if ("".equals(untilValue)) {
                return nowYearEndDate;
            }

            eventRepeatEDate = sdf.parse(untilValue);
        } catch (ParseException e) {
            eventRepeatEDate = null;
            e.printStackTrace();
        }

        // Examples with UNTIL 201506301200: nowYear 2015 keeps it unchanged, nowYear 2016 returns
        // null, and nowYear 2014 clamps it to 201412310000.
        if ("".equals(untilValue)) {
            hjdebug_vlog(nowYear + "年的最后一天");
            // 日程结束日期等于当前年的最后一天
            eventRepeatEDate = nowYearEndDate;
        } else if (eventRepeatEDate.before(nowYearStartDate)) {
            hjdebug_vlog("null");
            return null;
        } else if (eventRepeatEDate.before(nowYearEndDate)) {
            hjdebug_vlog("" + untilValue);
        } else {
            hjdebug_vlog(nowYear + "年的最后一天");
            eventRepeatEDate = nowYearEndDate;
        }
        return eventRepeatEDate;
    }

    /**
     * 获取当前年度内日程重复的开始日期
     *
     * @param dtStart
     * @param nowYear
     * @return
     */

    private Date getEventRepeatStartDate(String dtStart, int nowYear) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date eventRepeatSDate = null;
        Date nowYearStartDate = null;
        Date nowYearEndDate = null;

        try {
            eventRepeatSDate = sdf.parse(dtStart);
            nowYearStartDate = sdf.parse(nowYear + "01010000");
            nowYearEndDate = sdf.parse(nowYear + "12310000");
        } catch (ParseException e) {
            eventRepeatSDate = null;
            e.printStackTrace();
        }

        // Examples with dtStart 201503100900: nowYear 2014 returns null, nowYear 2016 gives
        // 201601010000, and nowYear 2015 keeps dtStart. The upper bound is December 31 at 00:00,
        // so a dtStart later that day also returns null.
        if (nowYearEndDate.before(eventRepeatSDate)) {
            hjdebug_vlog("null");
            return null;
        } else if (eventRepeatSDate.before(nowYearStartDate)) {
            hjdebug_vlog(nowYear + "年的开始");
            // 日程开始日期等于当前年的第一天
            eventRepeatSDate = nowYearStartDate;
        } else {
            hjdebug_vlog("dtStart：" + dtStart);
        }
        return eventRepeatSDate;
    }

}
