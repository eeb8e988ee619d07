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

	private static boolean DEBUG_MODE = false;                  //debug flag
	private int weekInterval = 2;                               //week step used by getWeekly1DayInterval2

	/**
	 * Get the dates ("yyyyMMdd") in the given year on which the repeating event occurs.
	 */
	public List<String> getInseartRecodeDate(String dtStart,int  year,String rrule){
		List<String> inseartRepeateValue = new ArrayList<String>();
		HashMap<String, String> rruleVal = getRruleValue(rrule);		//split value by ';' "rrule_val1=val1"
		xydebug_vlog("rruleValue:"+rrule);
		//get rrule end date
		String untilStr="";
		if( rruleVal.containsKey("UNTIL"))
		{
			String untilVar = rruleVal.get("UNTIL");
			untilStr = dbTDateToStringDate(untilVar);
		}

		Date startDate = getEventRepeatStartDate( dtStart,  year);
		// An empty untilStr means no UNTIL was given, and the repetition then runs to Dec 31 of
		// the year; a null from either side means the event does not touch the year.
		Date endDate = getEventRepeatEndDate( untilStr,  year);

		if(startDate==null||endDate==null)
		{return null;}
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyyMMddHHmm");
		Date dtStartD=null;
		Date untilD = null;
		try {
			dtStartD = sdf.parse(dtStart);
			// With no UNTIL, untilStr is "" and this parse throws; the exception is only printed
			// and untilD stays null, so it must not be used below.
			untilD =sdf.parse(untilStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//freq ALL
		if(rruleVal.get("FREQ").equals("DAILY"))
		{
			hjdebug_vlog("每日");
			// Builds the "yyyyMMdd" cut-off from the clipped end date, e.g. year 2013 and end
			// 2013-04-05 give "20130405"; getMonth is 0-based, hence the +1.
			String aftStr = year+get2LenValue(endDate.getMonth()+1)+get2LenValue(endDate.getDate());
			hjdebug_vlog("dddddd"+aftStr);
			// startDate.getMonth() is 0-based, which matches Calendar.MONTH in the helper.
			inseartRepeateValue =  getDailyInYearByDate(year, startDate.getMonth(), startDate.getDate(),aftStr);
		}
		else if(rruleVal.get("FREQ").equals("YEARLY"))
		{
			hjdebug_vlog("每年");
			//freq year
			String aftStr = year+get2LenValue(dtStartD.getMonth()+1)+get2LenValue(dtStartD.getDate());

			if(!checkDateInRepeatStartAndEnd(aftStr,startDate,endDate))
			{
				// Returns null rather than an empty list when the anniversary falls outside the
				// range, so callers must handle both.
				inseartRepeateValue=null;
			}
			else
			{
				inseartRepeateValue.add(aftStr);
			}
		}
		else if(rruleVal.get("FREQ").equals("MONTHLY"))
		{
			hjdebug_vlog("每月");
			if(rruleVal.containsKey("BYMONTHDAY"))
			{
				//every month day
				hjdebug_vlog("每月 几日");
				int day =Integer.parseInt(rruleVal.get("BYMONTHDAY"));       //BYMONTHDAY=x      XD:x
				// Adds one date for every month from the start month through the end month; in the
				// end month, a day after the end date is skipped.
				for(int i=startDate.getMonth();i<=endDate.getMonth();i++)
				{
					if(i<endDate.getMonth()||day<=endDate.getDate())
					{
						inseartRepeateValue.add(getDayInMonth(year,i,day));
					}
				}
			}
			else if(rruleVal.containsKey("BYDAY"))
			{
				hjdebug_vlog("每月 第几个周几");
				int weekday;
				int weekcnt;
				String rruleStr = rruleVal.get("BYDAY");		//BYDAY=x+WK     (x:1/2/3/4/5; WK:MO/TU/WE/TH/FR/SA/SU)
				// get WK and x
				if(rruleStr.length()==3)		//x=1,2,3,4
				{
					weekcnt = Integer.parseInt(rruleStr.substring(0, 1));             					// x
					weekday = getWeeklyValue(rruleStr.substring(1));              				// WK
				}
				else 							//x=5 (倒数)
				{
					weekcnt = Integer.parseInt(rruleStr.substring(0, 2));
					weekday = getWeeklyValue(rruleStr.substring(2));
				}

				for(int i=startDate.getMonth();i<=endDate.getMonth();i++)
				{
					String monthDate = getWeeklyInMonth(year, i, weekcnt, weekday);
					if(monthDate.compareTo(year+get2LenValue(endDate.getMonth()+1)+get2LenValue(endDate.getDate()))<=0)
					{
						inseartRepeateValue.add(monthDate);
					}
				}
			}
		}
		else if(rruleVal.get("FREQ").equals("WEEKLY"))
		{
			hjdebug_vlog("每周");
			//freq week
			String aftStr = year+get2LenValue(endDate.getMonth()+1)+get2LenValue(endDate.getDate());

			// Any INTERVAL other than "1" is handled by stepping that many weeks.
			if(rruleVal.containsKey("INTERVAL")&& !rruleVal.get("INTERVAL").equals("1"))  //有此参数 且值不为1 即
			{
				hjdebug_vlog("每周 每两周");
				//get the date;
				String startDateStr = dtStart;
				// The start year, month and day are read straight from the first eight characters
				// of dtStart, so dtStart must begin with "yyyyMMdd".
				int startYear = Integer.parseInt(startDateStr.substring(0,4));
				int startMonth = Integer.parseInt(startDateStr.substring(4,6));
				int startDay = Integer.parseInt(startDateStr.substring(6,8));

				weekInterval = Integer.parseInt(rruleVal.get("INTERVAL"));
				inseartRepeateValue = getWeekly1DayInterval2(year, startYear, startMonth-1, startDay,aftStr);
			}
			else if(rruleVal.containsKey("BYDAY"))
			{
				if(rruleVal.get("BYDAY").split(",").length==5 && !rruleVal.get("BYDAY").contains("SA") && !rruleVal.get("BYDAY").contains("SU")){
					hjdebug_vlog("每周 工作日");
					inseartRepeateValue = getWeekly5Data(year, startDate.getMonth(), startDate.getDate(), aftStr);
				}
				else{
					hjdebug_vlog("每周 周几日");
					for(String wk : rruleVal.get("BYDAY").split(","))
					{
						int weekday = getWeeklyValue(wk);
						inseartRepeateValue.addAll(getWeekly1Data(year, startDate.getMonth(), startDate.getDate(), aftStr, weekday));
					}
					Collections.sort(inseartRepeateValue);
				}
			}
			if(rruleVal.containsKey("UNTIL"))
			{
				// Appends the end date in "yyyyMMddHHmm" form, so this entry has four more digits
				// than the other entries.
				inseartRepeateValue.add(sdf.format(endDate));
			}
		}
		return inseartRepeateValue;
	}
	/**
	 * Pads a value to two digits, e.g. 4 -> "04"; values of two or more digits are returned
	 * unchanged.
	 */
	public String get2LenValue(int intValue){
		xydebug_vlog("@@intValue:"+intValue);
		String strValue = intValue+"";
		if(strValue.length()<2)
		{
			strValue="0"+strValue;
		}
		xydebug_vlog("@@strValue:"+strValue);
		return strValue;
	}

	/**
	 * "20130424T000000Z"        ->        "201304240800" (shifted by 8 hours)
	 * "20130424"                ->        "201304240000"
	 */
	private static String dbTDateToStringDate(String htmlDate){
		String beforeDate = htmlDate;
		hjdebug_vlog("htmlDate:"+beforeDate);
		if(htmlDate.contains("T")){
			beforeDate= htmlDate.replace("T", "");
			// Removing the "T" and the last three characters leaves "yyyyMMddHHmm", e.g.
			// "20130424T000000Z" -> "20130424000000Z" -> "201304240000".
			beforeDate=beforeDate.substring(0,beforeDate.length()-3);

			Date dtStartD=null;
			SimpleDateFormat  sdf = new SimpleDateFormat("yyyyMMddHHmm");
			try {
				dtStartD = sdf.parse(beforeDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar cal = Calendar.getInstance();
			cal.setTime(dtStartD);

			// Adds eight hours to the UTC time, e.g. 201304240000 -> 201304240800; the offset is
			// fixed and ignores the device time zone.
			cal.add(Calendar.HOUR_OF_DAY,8);
			beforeDate = sdf.format(cal.getTime());
			hjdebug_vlog("beforeDate:"+beforeDate);
		}
		else
		{
			if(beforeDate.length()<=8)
			{
				beforeDate=beforeDate+"0000";
			}
		}
		return beforeDate;
	}

	/**
	 * judge the inputDate is in the range(startDate or endDate)?
	 */
	private boolean checkDateInRepeatStartAndEnd(String inputDateStr,Date startDate,Date endDate)
	{
		Date inputDate=null;
		xydebug_vlog("@@"+inputDateStr);
		SimpleDateFormat  sdf  = new SimpleDateFormat("yyyyMMdd");
		try {
			inputDate = sdf.parse(inputDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			xydebug_vlog("@@ParseException");
		}
		xydebug_vlog("@@dtStartD"+inputDate);

		// An unparseable date counts as out of range.
		if(inputDate==null)
		{
			return false;
		}
		else if(inputDate.before(startDate))				//XD: inputDate < startDate
		{
			hjdebug_vlog("null");
			return false;

		}
		else if(endDate.before(inputDate))			//XD: endDate < inputDate
		{
			return false;
		}
		else 
		{
			hjdebug_vlog("dtStart："+inputDateStr);
			return true;
		}
	}

	/**
	 * Start of the repetition within the year, or null if the event starts after the year.
	 */
	private Date getEventRepeatStartDate(String dtStart,int year)
	{
		Date dtStartD=null,startDate=null,endDate=null;
		SimpleDateFormat  sdf  = new SimpleDateFormat("yyyyMMddHHmm");

		try {
			dtStartD = sdf.parse(dtStart);                                          // get event start date
			// The year span runs from Jan 1 00:00 to Dec 31 00:00, so an event starting later on
			// Dec 31 is reported as starting after the year.
			startDate = sdf.parse(year+"01010000");                              //get year start date
			endDate = sdf.parse(year+"12310000");									 //get year end date
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If dtStart does not parse, dtStartD is null and this comparison throws.
		if(endDate.before(dtStartD))                      //year end date < event start date
		{
			hjdebug_vlog("null");
			return null;

		}
		else if(dtStartD.before(startDate))      //dtStart < start date
		{
			hjdebug_vlog(year+"年的开始");
			return startDate;
		}
		else
			{hjdebug_vlog("dtStart："+dtStart);
			return dtStartD;
		}
	}
	/**
	 * End of the repetition within the year, or null if the repetition ends before the year.
	 */
	private Date getEventRepeatEndDate(String untilStr,int year)
	{
		Date untilD=null,startDate=null,endDate=null;
		SimpleDateFormat  sdf  = new SimpleDateFormat("yyyyMMddHHmm");

		try {
			startDate = sdf.parse(year+"01010000");                              //get year start date
			endDate = sdf.parse(year+"12310000");									 //get year end date
			// Returning early keeps the "" case away from the parse, which would otherwise fail.
			if("".equals(untilStr))
			{
				return endDate;
			}
			untilD = sdf.parse(untilStr);                                          // get event end date
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if("".equals(untilStr))
		{
			hjdebug_vlog(year+"年的最后一天");
			return endDate;
		}
		else if(untilD.before(startDate))                      //until date < 今年开始
		{
			hjdebug_vlog("null");
			return null;

		}
		else if(untilD.before(endDate))      // untilD < 今年结束               end---until----
		{
			hjdebug_vlog(""+untilStr);
			return untilD;
		}
		else
		{
			hjdebug_vlog(year+"年的最后一天");
			return endDate;
		}
	}
	/*
	 * in year get the daily
	 * input : year is the query year. month and day is the start day. untilStr is the end day
	 */
	private List<String> getDailyInYearByDate(int year,int month,int day,String untilStr)
	{
		List<String> inseartRepeateValue = new ArrayList<String>();

		Calendar cl_start = Calendar.getInstance();
		cl_start.set(Calendar.YEAR, year );
		cl_start.set(Calendar.MONTH, month);
		cl_start.set(Calendar.DAY_OF_MONTH, day);

		// The loop stops one year after the start, and the until date usually ends it first.
		Calendar cl_end = (Calendar) cl_start.clone();
		cl_end.add(Calendar.YEAR, 1);                             //(one year after the start day as the end day)

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date untilD=null;
		try {
			untilD = format.parse(untilStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		while (!cl_end.before(cl_start)) { 							//end date is before start date==>exit loop
			String strDate = format.format(cl_start.getTime());
			hjdebug_vlog("  "+strDate);
			inseartRepeateValue.add(strDate);
			// The date is added before this check, so one date past untilD is still included.
			if(untilD.before(cl_start.getTime()))
			{
				break;
			}
			cl_start.add(Calendar.DAY_OF_MONTH, 1);
		}
		return inseartRepeateValue;
	}
	/**
	 * 1. split rrule value by ';'
	 * 2. split by string between ';'  "key=value"
	 * 3. put into HashMap 
	 */
	protected HashMap<String, String> getRruleValue(String rrule)
	{
		HashMap<String, String> hashReturn = new HashMap<String, String>();
		String []strAr = rrule.split(";");
		for(int i=0;i<strAr.length;i++)
		{
			String []strTmpAr = strAr[i].split("=");                // string[0]=k; string[1]=v
			String keyStr=strTmpAr[0];
			hjdebug_vlog("key:"+keyStr);
			String valueStr=strTmpAr[1];
			hjdebug_vlog("value:"+valueStr);
			hashReturn.put(keyStr, valueStr);
		}
		return hashReturn;
	}
	/**
	 * from day to value
	 */
	private int getWeeklyValue(String wkStr)
	{
		int returnValue=0;
		if("MO".equals(wkStr))
		{
			returnValue=Calendar.MONDAY;
		}
		else if("TU".equals(wkStr))
		{
			returnValue=Calendar.TUESDAY;
		}
		else if("WE".equals(wkStr))
		{
			returnValue=Calendar.WEDNESDAY;
		}
		else if("TH".equals(wkStr))
		{
			returnValue=Calendar.THURSDAY;
		}
		else if("FR".equals(wkStr))
		{
			returnValue=Calendar.FRIDAY;
		}
		else if("SA".equals(wkStr))
		{
			returnValue=Calendar.SATURDAY;
		}
		else if("SU".equals(wkStr))
		{
			returnValue=Calendar.SUNDAY;
		}
		return returnValue;
	}
	/**
	 * get the number of days in month ( By year and month )
	 */
	private int getDayCntByYearAndMonth(int year,int month)
	{
		int dayCnt=0;
		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.YEAR, year );
		cl.set(Calendar.MONTH, month);
		int last = cl.getActualMaximum(Calendar.DATE);                              //get the last day of this month
		dayCnt=last;
		hjdebug_vlog(dayCnt+"");
		return dayCnt;
	}
	/*
	 * get the working days (Monday to Friday) from the start day up to untilStr
	 */
	private List<String> getWeekly5Data(int year,int month,int date,String untilStr)
	{
		// untilStr must be "yyyyMMdd"; if it fails to parse, untilD stays null and the first
		// weekday check throws.
		List<String> inseartRepeateValue = new ArrayList<String>();


		Calendar cl_start = Calendar.getInstance();
		cl_start.set(Calendar.YEAR, year );
		cl_start.set(Calendar.MONTH, month);
		cl_start.set(Calendar.DAY_OF_MONTH, date);

		Calendar cl_end = (Calendar) cl_start.clone();
		cl_end.add(Calendar.YEAR, 1);                             //(one year after the start day as the end day)

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date untilD=null;
		try {
			untilD = format.parse(untilStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		while (!cl_end.before(cl_start)) { 							//end date is before start date==>exit loop
			int dayValue  = cl_start.get(Calendar.DAY_OF_WEEK);
			if(dayValue==Calendar.MONDAY||dayValue==Calendar.TUESDAY||dayValue==Calendar.WEDNESDAY
					||dayValue==Calendar.THURSDAY||dayValue==Calendar.FRIDAY)
			{
				String strDate = format.format(cl_start.getTime());
				// Unlike the daily case, a date past untilD is checked before it is added, so it
				// is not included.
				if(format.format(untilD).compareTo(strDate)<0)
				{
					hjdebug_vlog("BREAK;");
					break;
				}
				hjdebug_vlog("  "+strDate);

				inseartRepeateValue.add(strDate);

			}
			cl_start.add(Calendar.DAY_OF_MONTH, 1);
		}
		return inseartRepeateValue;

	}
	/*
	 * in year get weekly
	 */
	private List<String> getWeekly1Data(int year,int month,int date,String untilStr,int wkD)
	{

		List<String> inseartRepeateValue = new ArrayList<String>();


		Calendar cl_start = Calendar.getInstance();
		cl_start.set(Calendar.YEAR, year );
		cl_start.set(Calendar.MONTH, month);
		cl_start.set(Calendar.DAY_OF_MONTH, date);

		Calendar cl_end = (Calendar) cl_start.clone();
		cl_end.add(Calendar.YEAR, 1);                             //(one year after the start day as the end day)

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date untilD=null;
		try {
			untilD = format.parse(untilStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		while (!cl_end.before(cl_start)) { 							//end date is before start date==>exit loop
			int dayValue  = cl_start.get(Calendar.DAY_OF_WEEK);
			if(dayValue==wkD)
			{
				String strDate = format.format(cl_start.getTime());
				if(format.format(untilD).compareTo(strDate)<0)
				{
					hjdebug_vlog("BREAK;");
					break;
				}
				hjdebug_vlog("  "+strDate);

				inseartRepeateValue.add(strDate);

			}
			cl_start.add(Calendar.DAY_OF_MONTH, 1);
		}
		return inseartRepeateValue;
	}
	/*
	 * get the dates in the query year repeating every weekInterval weeks
	 */
	private List<String> getWeekly1DayInterval2(int queryYear,int startYear,int monthV,int dayofWeekV,String untilStr)
	{

		List<String> inseartRepeateValue = new ArrayList<String>();
		// Set on every weekInterval-th weekly step, so only those weeks are recorded, starting with
		// the first one.
		boolean intervalCheck = true;
		int weekCount = 0;

		Calendar cl_start = Calendar.getInstance();
		cl_start.set(Calendar.YEAR, startYear );
		cl_start.set(Calendar.MONTH, monthV);
		// WEEK_OF_YEAR is set from the year value, and the later DAY_OF_MONTH set takes effect as
		// the start day.
		cl_start.set(Calendar.WEEK_OF_YEAR, startYear);

		Calendar cl_end = (Calendar) cl_start.clone();
		cl_end.set(Calendar.YEAR, startYear );
		cl_end.set(Calendar.MONTH, monthV);

		cl_start.set(Calendar.DAY_OF_MONTH, dayofWeekV);

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date untilD=null;
		try {
			untilD = format.parse(untilStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// WEEK_OF_YEAR set to the year number puts cl_end decades after the start, so untilD is what
		// ends the loop.
		while (!cl_end.before(cl_start)) { 							//end date is before start date==>exit loop
			if(format.format(untilD).compareTo(format.format(cl_start.getTime()))<0)
			{
				hjdebug_vlog("break;");
				break;
			}
			if(intervalCheck)
			{
				String strDate = format.format(cl_start.getTime());

				// Weeks before the queried year are counted for the interval but not added,
				// which keeps the interval phase tied to the original start.
				if(queryYear== Integer.parseInt(strDate.substring(0,4)))
				{
					inseartRepeateValue.add(strDate);
					hjdebug_vlog("  "+strDate);
				}

			}
			weekCount++;
			intervalCheck = (weekCount % weekInterval == 0);
			cl_start.add(Calendar.WEEK_OF_YEAR, 1);
		}
		return inseartRepeateValue;
	}
	/*
	 * each month 's x weekyx week's general data. for example.1st Sunday. 3rd Monday
	 */
	private String getWeeklyInMonth(int year,int month,int weekcnt,int weekday)
	{
		String returnStr="";
		List<String> daylist = new ArrayList<String>();

		Calendar cl_start = Calendar.getInstance();
		cl_start.set(Calendar.YEAR, year );
		cl_start.set(Calendar.MONTH, month);
		// cl_start is first moved to the last day of the month so the clone records the month end
		// as the loop limit.
		cl_start.set(Calendar.DAY_OF_MONTH, getDayCntByYearAndMonth(year, month));					//get This month 's days

		Calendar cl_end = (Calendar) cl_start.clone();
		cl_end.set(Calendar.YEAR, year );                             //(the last day of this month as the end day)
		cl_end.set(Calendar.MONTH, month);

		cl_start.set(Calendar.DAY_OF_MONTH, 1);

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		int weekCntCount = 1;
		while (!cl_end.before(cl_start)) { 							
			//end date is before start date==>exit loop
			int dayValue  = cl_start.get(Calendar.DAY_OF_WEEK);
			if(dayValue==weekday)                                               //the day of  is needed weekday
			{
				String strDate = format.format(cl_start.getTime());
				if(weekCntCount==weekcnt)
				{
					returnStr = strDate;
					hjdebug_vlog("  "+returnStr);
					break;
				}
				else
				{
					daylist.add(strDate);
					weekCntCount++;
				}
			}
			cl_start.add(Calendar.DAY_OF_MONTH, 1);
		}
		// If the month has fewer matches than weekcnt, for example a count of 5 or a negative
		// count, the last match in the month is used instead.
		if("".equals(returnStr))
		{
			hjdebug_vlog("  "+daylist.get(daylist.size()-1));
			returnStr = daylist.get(daylist.size()-1);
		}
		return returnStr;
	}
	/*
	 * get month date. for example 1st  2nd ...
	 */
	private String getDayInMonth(int year,int month,int gettmpDay)
	{
		String dayStr = "";
		Calendar cl_start = Calendar.getInstance();
		cl_start.set(Calendar.YEAR, year );
		cl_start.set(Calendar.MONTH, month);
		cl_start.set(Calendar.DAY_OF_MONTH, getDayCntByYearAndMonth(year, month));					//get This month 's days

		Calendar cl_end = (Calendar) cl_start.clone();
		cl_end.set(Calendar.YEAR, year );                             //(the last day of this month as the end day)
		cl_end.set(Calendar.MONTH, month);

		cl_start.set(Calendar.DAY_OF_MONTH, 1);

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		while (!cl_end.before(cl_start)) { 							

			// If gettmpDay is larger than the month length, no day matches and "" is returned.
			int tmpDay = cl_start.getTime().getDate(); 
			if(tmpDay==gettmpDay)
			{
				dayStr = format.format(cl_start.getTime());
				hjdebug_vlog("  "+dayStr);
				break;
			}
			else
			{
				cl_start.add(Calendar.DAY_OF_MONTH, 1);
				continue;
			}
		}
		return dayStr;
	}
		
		private void xydebug_vlog(String strXD){
		debug_vlog("xy",strXD);
		}
	
	private static void hjdebug_vlog(String strHJ)
	{

		debug_vlog("homejo",strHJ);

	}
	private static void debug_vlog(String debugKey, String strV){
		if(DEBUG_MODE){
			// Logging happens only when DEBUG_MODE is set, which this class never does.
			Log.v(debugKey, strV);
		}
	}
}
