/*
 * Expands a recurrence rule of KEY=VALUE pairs (FREQ, UNTIL, INTERVAL, BYDAY, BYMONTHDAY) into the
 * dates it hits within one calendar year, as yyyyMMdd strings. getRecurrenceDates is the entry
 * point: it splits the rule with parseRuleParams and normalizes UNTIL. It then clamps dtStart and
 * UNTIL to the requested year with getStartDate and getEndDate, and calls a per-frequency helper
 * that walks a Calendar forward by days or weeks. Months passed between methods are zero-based
 * Calendar months. Every Calendar comes from getInstance, so it carries the current time of day
 * into comparisons with limits parsed as midnight.
 */
package com.neusoft.ssp.service;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RruleExpander {

	/******************** private instance field *****************/
	private static boolean logEnabled=false;

	/******************** private instance method *****************/
	/**
	 * 取得指定月份的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDaysInMonth(int year, int month) {
		// The length is read with getActualMaximum after setting the year and the zero-based month
		// on a Calendar that keeps today's other fields.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		logInfo("" + days);
		return days;
	}

	/**
	 * 每月 几日
	 * 
	 * @param year
	 * @param month
	 * @param date
	 * @return
	 */
	private String findDateOfMonth(int year, int month, int date) {
		// calStart is first set to the month's last day and cloned into calEnd, and only then
		// reset to day 1. The clone must come before that reset, or calEnd would also sit on day
		// 1.
		Calendar calStart = Calendar.getInstance();

		calStart.set(Calendar.YEAR, year);
		calStart.set(Calendar.MONTH, month);
		calStart.set(Calendar.DAY_OF_MONTH, getDaysInMonth(year, month));
		Calendar calEnd = (Calendar) calStart.clone();

		calEnd.set(Calendar.YEAR, year);
		calEnd.set(Calendar.MONTH, month);
		calStart.set(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		while (!calEnd.before(calStart)) {
			Date date2 = calStart.getTime();
			if (date2.getDate() == date) {
				logInfo("  " + simpleDateFormat.format(calStart.getTime()));
				return simpleDateFormat.format(calStart.getTime());
			}
			calStart.add(Calendar.DATE, 1);
		}
		// Reached when date exceeds the month's length, e.g. 31 in a 30-day month, or is below 1.
		return "";
	}

	/**
	 * 每月 第几个周几
	 * 
	 * @param year
	 * @param month
	 * @param week
	 * @param week_day
	 * @return
	 */
	private String findNthWeekdayDate(int year, int month, int week, int week_day) {

		List<String> mondays = new ArrayList<String>();
		Calendar calStart = Calendar.getInstance();

		calStart.set(Calendar.YEAR, year);
		calStart.set(Calendar.MONTH, month);
		calStart.set(Calendar.DAY_OF_MONTH, getDaysInMonth(year, month));
		Calendar calEnd = (Calendar) calStart.clone();

		calEnd.set(Calendar.YEAR, year);
		calEnd.set(Calendar.MONTH, month);
		calStart.set(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// count is the ordinal of the next matching weekday. Matches before the wanted one are
		// collected in mondays for the fallback below.
		int count = 1;
		while (!calEnd.before(calStart)) {
			if (calStart.get(Calendar.DAY_OF_WEEK) == week_day) {
				String comparedDate = simpleDateFormat.format(calStart.getTime());
				if (count == week) {
					logInfo("  " + comparedDate);
					return comparedDate;
				} else {
					mondays.add(comparedDate);
					count++;
				}
			}
			calStart.add(Calendar.DATE, 1);
		}
		// The same fallback serves a week of -1 from a BYDAY such as -1MO: count starts at 1 and
		// never equals -1, so the month's last such weekday is returned.
		logInfo("  " + mondays.get(mondays.size() - 1));// 不足周数，显示最后周几的日期
		return mondays.get(mondays.size() - 1);
	}

	/**
	 * 取得startDate,根据当前年是否相符
	 * 
	 * @param beforeDate
	 * @param curYear
	 * @return
	 */
	private Date getStartDate(String beforeDate, int curYear) {
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmm");
		Date startDate=null;
		Date date_start=null;
		Date dateEnd=null;
		try {
			startDate=simpleDateFormat.parse(beforeDate);
			date_start=simpleDateFormat.parse(curYear+"01010000");
			dateEnd=simpleDateFormat.parse(curYear+"12310000");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// With curYear Y: a start after Y-12-31 00:00 gives null, one before Y-01-01 00:00 is
		// moved up to it, and one inside Y is returned unchanged.
		if (dateEnd.before(startDate)) {
			// 超出当前年,不用加
			startDate=null;
			logInfo("null");
		} else if (startDate.before(date_start)) {
			startDate=date_start;
			logInfo(curYear+"年的开始");
		} else {
			logInfo("dtStart："+beforeDate);
		}
		return startDate;
	}

	/**
	 * 每两周
	 * 
	 * @param curYear
	 *            当前年
	 * @param year
	 *            比较年
	 * @param month
	 * @param date
	 * @param strUntil
	 *            到期日期
	 * @return
	 */
	private List<String> getBiWeeklyDates(int curYear, int year, int month,
			int date, String strUntil) {
		List<String> twoWeeks=new ArrayList<String>();
		// bCount flips on every weekly step, so only every second step is recorded, starting with
		// the start day itself.
		boolean bCount=true;
		Calendar calStart=Calendar.getInstance();

		calStart.set(Calendar.YEAR, year);
		calStart.set(Calendar.MONTH, month);
		calStart.set(Calendar.WEEK_OF_YEAR, year);

		Calendar calEnd=(Calendar) calStart.clone();
		calEnd.set(Calendar.YEAR, year);
		calEnd.set(Calendar.MONTH, month);
		calStart.set(Calendar.DATE, date);

		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd");
		Date untilDate=null;
		try {
			untilDate=simpleDateFormat.parse(strUntil);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Steps one week at a time from the start day. The loop ends once calStart passes
		// untilDate or calEnd.
		while (!calEnd.before(calStart)) {

			if (untilDate.before(calStart.getTime())) {
				logInfo("break;");
				break;
			}
			if (bCount) {
				String comparedDate=simpleDateFormat.format(calStart.getTime());
				int i=Integer.parseInt(comparedDate.substring(0, 4));
				// Steps that fall in another year are not added but still toggle bCount. This
				// keeps the two-week rhythm anchored to a start date in an earlier year.
				if (curYear == i) {
					twoWeeks.add(comparedDate);
					logInfo("  " + comparedDate);
				}
				bCount=false;
			} else {
				bCount=true;
			}

			calStart.add(Calendar.WEEK_OF_YEAR, 1);
		}
		return twoWeeks;
	}

	/**
	 * 每天
	 * 
	 * @param year
	 * @param month
	 * @param date
	 * @return
	 */
	private List<String> getDailyDates(int year, int month, int date,
			String strUntil) {
		List<String> daily=new ArrayList<String>();
		Calendar calStart=Calendar.getInstance();

		calStart.set(Calendar.YEAR, year);
		calStart.set(Calendar.MONTH, month);
		calStart.set(Calendar.DATE, date);
		Calendar calEnd=(Calendar) calStart.clone();
		// calEnd is one year after the start, which caps the walk even when until is further away.
		calEnd.add(Calendar.YEAR, 1);
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd");
		Date untilDate=null;
		try {
			untilDate=simpleDateFormat.parse(strUntil);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		while (!calEnd.before(calStart)) {
			String comparedDate=simpleDateFormat.format(calStart.getTime());
			logInfo("  " + comparedDate);
			// untilDate is midnight of the until day, while calStart keeps the current time of
			// day, so the until day normally already tests as after untilDate. Adding before the
			// check keeps that day as the last entry.
			daily.add(comparedDate);
			if (untilDate.before(calStart.getTime())) {
				break;
			}
			calStart.add(Calendar.DATE, 1);
		}
		return daily;
	}

	/**
	 * 每周 周几
	 * 
	 * @param year
	 * @param month
	 * @param date
	 * @param strUntil
	 * @param week_day
	 * @return
	 */
	private List<String> getWeeklyDatesByDay(int year, int month, int date,
			String strUntil, int week_day) {
		List<String> weeks=new ArrayList<String>();
		Calendar calStart=Calendar.getInstance();

		calStart.set(Calendar.YEAR, year);
		calStart.set(Calendar.MONTH, month);
		calStart.set(Calendar.DATE, date);
		Calendar calEnd=(Calendar) calStart.clone();
		calEnd.add(Calendar.YEAR, 1);
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd");
		Date untilDate=null;
		try {
			untilDate=simpleDateFormat.parse(strUntil);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		while (!calEnd.before(calStart)) {
			// A week_day of 0, which toCalendarDay returns for an unknown code, never matches, so
			// the list stays empty.
			if (calStart.get(Calendar.DAY_OF_WEEK) == week_day) {
				String comparedDate=simpleDateFormat.format(calStart.getTime());

				// The until test runs only on matching days and before adding, so the walk ends at
				// the first matching day past untilDate.
				if (untilDate.before(calStart.getTime())) {
					logInfo("BREAK;");
					return weeks;
				}
				logInfo("  " + comparedDate);
				weeks.add(comparedDate);
			}
			calStart.add(Calendar.DATE, 1);
		}
		return weeks;
	}

	/**
	 * 打印Log
	 * 
	 * @param tag
	 * @param msg
	 */
	private static void logVerbose(String tag, String msg) {
		if (logEnabled) {
			Log.v(tag, msg);
		}
	}

	/**
	 * 看日期是否在范围内
	 * 
	 * @param time
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	private boolean isDateInRange(String time, Date startDate, Date endDate) {
		logDebug("@@"+time);
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd");
		Date timeD=null;
		try {
			timeD=simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			logDebug("@@ParseException");
		}
		logDebug("@@dtStartD"+timeD);
		// A string that fails to parse counts as out of range instead of throwing. Both limits are
		// inclusive.
		if (timeD==null) {
			return false;
		} else if (timeD.before(startDate)) {
			// 超出当前年,不用加
			logInfo("null");
			return false;
		} else if (endDate.before(timeD)) {
			return false;
		} else {
			logInfo("dtStart："+time);
			return true;
		}

	}

	/**
	 * 处理UTC情况，加8小时
	 **/
	private static String normalizeUntil(String htmlDate) {
		logInfo("htmlDate:"+htmlDate);
		String beforeDate;
		// A value shaped yyyyMMdd'T'HHmmss plus one trailing character loses the T and its last
		// three characters (seconds and the trailer). That leaves yyyyMMddHHmm, which is parsed
		// and shifted forward 8 hours.
		if (htmlDate.contains("T")) {
			String beforeDate0=htmlDate.replace("T", "");
			beforeDate=beforeDate0.substring(0, beforeDate0.length()-3);
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat(
					"yyyyMMddHHmm");
			Date startDate=null;
			try {
				startDate=simpleDateFormat.parse(beforeDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cal=Calendar.getInstance();
			cal.setTime(startDate);
			cal.add(Calendar.HOUR_OF_DAY, 8);
			beforeDate=simpleDateFormat.format(cal.getTime());
			logInfo("beforeDate:"+beforeDate);
		} else if (htmlDate.length()<=8) {
			beforeDate=htmlDate+"0000";
		} else {
			beforeDate=htmlDate;
		}
		return beforeDate;
	}

	/**
	 * 取得endDate, 根据当前年是否相符
	 * 
	 * @param strUntil
	 * @param curYear
	 * @return
	 */
	private Date getEndDate(String strUntil, int curYear) {
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmm");
		Date date_start=null;
		Date date_end=null;
		Date endDate=null;
		try {
			date_start=simpleDateFormat.parse(curYear+"01010000");
			date_end=simpleDateFormat.parse(curYear+"12310000");
			// An empty until means no limit, so the year's last day at 00:00 is returned at once.
			if ("".equals(strUntil)) {
				endDate=date_end;
				return endDate;
			}
			endDate=simpleDateFormat.parse(strUntil);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// With curYear Y: an until before Y-01-01 00:00 gives null, one before Y-12-31 00:00 is
		// kept, and any later one is clamped to Y-12-31 00:00.
		if ("".equals(strUntil)) {
			logInfo(curYear+"年的最后一天");
		} else if (endDate.before(date_start)) {
			// 超出当前年,不用加
			endDate=null;
			logInfo("null");
		} else if (endDate.before(date_end)) {
			logInfo(""+strUntil);
		} else {
			endDate=date_end;
			logInfo(curYear+"年的最后一天");
		}
		return endDate;
	}

	/**
	 * 每周 工作日
	 * 
	 * @param curYear
	 * @param month
	 * @param date
	 * @param strUntil
	 * @return
	 */
	private List<String> getWorkdayDates(int curYear, int month, int date,
			String strUntil) {
		List<String> workday=new ArrayList<String>();
		Calendar calStart=Calendar.getInstance();

		calStart.set(Calendar.YEAR, curYear);
		calStart.set(Calendar.MONTH, month);
		calStart.set(Calendar.DATE, date);
		Calendar calEnd=(Calendar) calStart.clone();
		calEnd.add(Calendar.YEAR, 1);
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd");
		Date untilDate=null;
		try {
			untilDate=simpleDateFormat.parse(strUntil);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		while (!calEnd.before(calStart)) {
			int calDate=calStart.get(Calendar.DAY_OF_WEEK);
			// Weekend days are stepped over without the until test. The walk therefore ends at the
			// first weekday past untilDate.
			if (calDate == Calendar.MONDAY || calDate == Calendar.TUESDAY
					|| calDate == Calendar.WEDNESDAY
					|| calDate == Calendar.THURSDAY
					|| calDate == Calendar.FRIDAY) {
				String comparedDate=simpleDateFormat.format(calStart.getTime());
				if (untilDate.before(calStart.getTime())) {
					logInfo("BREAK;");
					return workday;
				}
				logInfo("  "+comparedDate);
				workday.add(comparedDate);

			}
			calStart.add(Calendar.DATE, 1);
		}
		return workday;
	}

	/**
	 * 把星期缩写转换为Calendar的星期值，无法识别时返回0
	 * 
	 * @param day
	 * @return
	 */
	private int toCalendarDay(String day) {
		// Matching is case-sensitive and needs exactly two letters, so "mo" or "MON" also give 0.
		if ("MO".equals(day))
			return Calendar.MONDAY;
		else if ("TU".equals(day))
			return Calendar.TUESDAY;
		else if ("WE".equals(day))
			return Calendar.WEDNESDAY;
		else if ("TH".equals(day))
			return Calendar.THURSDAY;
		else if ("FR".equals(day))
			return Calendar.FRIDAY;
		else if ("SA".equals(day))
			return Calendar.SATURDAY;
		else if ("SU".equals(day))
			return Calendar.SUNDAY;
		else
			return 0;
	}

	/**
	 * 记录调试log
	 * 
	 * @param msg
	 */
	private void logDebug(String msg) {
		logVerbose("xy", msg);

	}

	/**
	 * 记录简要log
	 * 
	 * @param msg
	 */
	private static void logInfo(String msg) {
		logVerbose("homejo", msg);
	}

	/******************** public instance method *****************/
	/**
	 * 日期补齐两位数
	 * 
	 * @param intValue
	 * @return
	 */
	public String formatTwoDigits(int intValue) {
		logDebug("@@intValue:"+intValue);
		// Pads a single character with a leading zero: 7 gives "07" and 12 stays "12". Used to
		// build the MM and dd parts of yyyyMMdd strings.
		String strValue=""+intValue;
		if (strValue.length()<2) {
			strValue="0"+strValue;
		}
		logDebug("@@strValue:"+strValue);
		return strValue;
	}

	/**
	 * 解析RuleParams
	 * 
	 * @param rruleValue
	 * @return
	 */
	protected HashMap<String, String> parseRuleParams(String rruleValue) {
		HashMap<String, String> paramMap=new HashMap<String, String>();
		// Each ;-separated part is split on =, and a repeated key keeps its last value. For
		// example, FREQ=WEEKLY;BYDAY=MO gives FREQ→WEEKLY and BYDAY→MO. A part without = makes
		// paramArray[1] throw ArrayIndexOutOfBoundsException.
		String[] ruleArray=rruleValue.split(";");
		for (int i=0; i<ruleArray.length; i++) {
			String tuple=ruleArray[i];
			String[] paramArray=tuple.split("=");
			String key=paramArray[0];
			logInfo("key:"+key);
			String value=paramArray[1];
			logInfo("value:"+value);
			paramMap.put(key, value);
		}
		return paramMap;
	}

	/**
	 * 根据重复规则取得指定年份内的日期
	 * 
	 * @param dtStart
	 * @param year
	 * @param rruleValue
	 * @return
	 */
	public List<String> getRecurrenceDates(String dtStart, int year,
			String rruleValue) {
		List<String> recurDates=new ArrayList<String>();
		HashMap<String, String> paramMap=parseRuleParams(rruleValue);
		logDebug("rruleValue:"+rruleValue);
		String strUntil="";
		Date startDate;
		Date endDate;
		Date untilDate=null;
		// Without UNTIL, strUntil stays empty, which getEndDate reads as the end of the year.
		if (paramMap.containsKey("UNTIL")) {
			strUntil=paramMap.get("UNTIL");
			strUntil=normalizeUntil(strUntil);
		}
		startDate=getStartDate(dtStart, year);
		endDate=getEndDate(strUntil, year);
		// The rule has no overlap with the year: it either starts after the year or its UNTIL ends
		// before it.
		if (startDate==null || endDate==null) {
			return null;
		}
		
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmm");
		Date dtStartD=null;
		try {
			dtStartD=simpleDateFormat.parse(dtStart);
			// With no UNTIL this parse throws, leaving untilDate null. dtStartD is parsed first,
			// so it is still set.
			untilDate=simpleDateFormat.parse(strUntil);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// An unrecognized FREQ value matches no branch and returns the empty list.
		if (paramMap.get("FREQ").equals("DAILY")) {
			// 每日
			logInfo("每日");
			// DAILY and WEEKLY rebuild strUntil as yyyyMMdd from the clamped endDate (getMonth is
			// zero-based, hence +1). The helpers therefore stop at UNTIL or at the year's end,
			// whichever comes first.
			String monthStr=formatTwoDigits(endDate.getMonth()+1);
			String dayStr=formatTwoDigits(endDate.getDate());
			strUntil=year+monthStr+dayStr;
			logInfo("dddddd"+strUntil);
			recurDates=getDailyDates(year, startDate.getMonth(),
					startDate.getDate(), strUntil);
		} else if (paramMap.get("FREQ").equals("YEARLY")) {
			// 每年
			logInfo("每年");
			// YEARLY yields at most one date: dtStart's month and day placed in the requested
			// year, kept only if it lies between the clamped start and end.
			String monthStr=formatTwoDigits(dtStartD.getMonth()+1);
			String dayStr=formatTwoDigits(dtStartD.getDate());
			String compareStartDate=year+monthStr+dayStr;
			boolean isInRange=isDateInRange(compareStartDate, startDate,endDate);
			if (isInRange) {
				// 到期日期
				try {
					// An UNTIL later than this fixed cutoff timestamp makes the whole result null,
					// even when the date is in range.
					if (paramMap.containsKey("UNTIL")
							&& untilDate.after(simpleDateFormat.parse("203512310800"))) {
						return null;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				recurDates.add(compareStartDate);
			} else {
				recurDates=null;
			}
		} else if (paramMap.get("FREQ").equals("MONTHLY")) {
			// 每月
			logInfo("每月");

			// MONTHLY runs from the clamped start month through December and does not consult
			// endDate or UNTIL. With neither BYMONTHDAY nor BYDAY the list stays empty.
			if (paramMap.containsKey("BYMONTHDAY")) {
				// 每月 几日
				logInfo("每月 几日");
				int date=Integer.parseInt(paramMap.get("BYMONTHDAY"));
				for (int i=startDate.getMonth(); i<12; i++) {
					String date_after=findDateOfMonth(year, i, date);
					// Months too short for the day contribute an empty string.
					recurDates.add(date_after);
				}
			} else if (paramMap.containsKey("BYDAY")) {
				// 每月 第几个周几
				logInfo("每月 第几个周几");
				String byDay=paramMap.get("BYDAY");
				int semaineDay=0;
				int week_day=0;
				// A 3-character BYDAY such as 2TU is a one-digit ordinal plus a day code. Anything
				// else, such as -1MO, is read with a two-character ordinal.
				if (byDay.length()==3) {
					semaineDay=Integer.parseInt(byDay.substring(0, 1));
					week_day=toCalendarDay(byDay.substring(1));
				} else {
					semaineDay=Integer.parseInt(byDay.substring(0, 2));
					week_day=toCalendarDay(byDay.substring(2));
				}
				// calculate semaine
				for (int i=startDate.getMonth(); i<12; i++) {
					String date=findNthWeekdayDate(year, i, semaineDay, week_day);
					recurDates.add(date);
				}
			}

		} else if (paramMap.get("FREQ").equals("WEEKLY")) {
			// 每周
			logInfo("每周");
			String monthStr=formatTwoDigits(endDate.getMonth()+1);
			String dayStr=formatTwoDigits(endDate.getDate());
			strUntil=year+monthStr+dayStr;
			// Any INTERVAL other than 1 goes to getBiWeeklyDates, which always steps two weeks.
			// The walk starts from the unclamped dtStart (month made zero-based), so its phase is
			// kept across years.
			if (paramMap.containsKey("INTERVAL")
					&& !paramMap.get("INTERVAL").equals("1")) {
				logInfo("每周 每两周");
				int startYear=Integer.parseInt(dtStart.substring(0, 4));
				int startMonth=Integer.parseInt(dtStart.substring(4, 6))-1;
				int startDay=Integer.parseInt(dtStart.substring(6, 8));
				// 每两周
				recurDates=getBiWeeklyDates(year, startYear, startMonth,
						startDay, strUntil);
			} else if (paramMap.containsKey("BYDAY")) {
				// 每周工作日或周几日
				if (paramMap.get("BYDAY").length()>2) {
					// 每周工作日
					logInfo("每周 工作日");
					recurDates=getWorkdayDates(year, startDate.getMonth(),
							startDate.getDate(), strUntil);
				} else {
					// 每周 周几日
					logInfo("每周 周几日");
					int calDay=toCalendarDay(paramMap.get("BYDAY"));
					recurDates=getWeeklyDatesByDay(year, startDate.getMonth(),
							startDate.getDate(), strUntil, calDay);
				}
			}
			if (paramMap.containsKey("UNTIL")) {
				// With UNTIL, the clamped endDate is appended in 12-digit yyyyMMddHHmm form,
				// unlike the 8-digit entries before it.
				recurDates.add(simpleDateFormat.format(endDate));
			}
		}
		
		return recurDates;
	}

}
