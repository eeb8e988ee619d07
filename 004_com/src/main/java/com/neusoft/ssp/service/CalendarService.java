/*
 * Builds a SQLite file of one year's calendar events and sends it Base64-encoded to the calendar
 * API. onCreate registers the context and a CalendarListener. onBind sets dbPath and starts the
 * API, so requests rely on it running first. For each request, replyEvents clears or creates the
 * event table, then inserts the year's single events. It then inserts the occurrences of repeating
 * events, as expanded by RruleExpander, and commits them in one transaction. Finally it closes the
 * database and reads the file back as bytes for the reply. Both insert passes share
 * insertStatement, which prepareDatabase compiles.
 */
package com.neusoft.ssp.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.api.SSP_Calendar_API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarService extends Service {
	SSP_Calendar_API api = SSP_Calendar_API.getInstance();
	/**
	 * Empty until onBind fills it with the app's databases folder and Calendar.db.
	 */
	@SuppressLint("SdCardPath") private static String dbPath = "";
	private SQLiteDatabase db;
	
	/**
	 * These what codes must match the cases of CalendarHandler's switch.
	 */
	int eventDbWhat = 1;
	int searchWhat = 2;
	int phoneTimeWhat = 3;
	/**
	 * ID is always bound as null, so the autoincrement primary key assigns it.
	 */
	private String insertSql = "insert into event(ID,Title,Info,AllDay,Location,Start,End) values(?,?,?,?,?,?,?);";
	private SQLiteStatement insertStatement;
	Handler handler = new CalendarHandler(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed after being
		// started.
		return START_STICKY;
	}
	
	/**
	 * Parses a yyyy-MM-dd string as midnight in the default time zone and returns epoch
	 * milliseconds. If the text does not parse, it returns -1.
	 */
	public long parseDateToMillis(String date)
	{ 
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd"); 
		long timeStamp = -1;
		try 
		{
			Date startDate = format.parse(date); 
			timeStamp = startDate.getTime();
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		return timeStamp;
	}

	public void prepareDatabase() {
		// An existing file keeps its table and loses only its rows. A missing file is created with
		// the event table.
		if (databaseExists()) {
			Log.d("ccy", "存在数据库，删除相关表数据");
			db = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			db.execSQL("delete from event");
		} else {
			Log.d("ccy", "不存在数据库，创建数据库，创建表");
			db = CalendarService.this.openOrCreateDatabase(dbPath,
					Context.MODE_PRIVATE, null);
			db.execSQL("create table event"
					+ "( "
					+ "ID integer primary key autoincrement,"
					+ "Title varchar(500) ,"
					+ "Info varchar(1000), "
					+ "AllDay varchar(50), "
					+ "Location varchar(500) ,"
					+ "Start varchar(50), "
					+"End varchar(50)  " 
					+ ");");
		}
		
		// Compiled again on every request, because replyEvents closes db and a statement is tied
		// to the database it was compiled on.
		insertStatement = db.compileStatement(insertSql);
	}
	
	public void replyEvents(Object seq , String year)
	{
		prepareDatabase();

		if(db!=null)
		{
			// All inserts from both passes go into one transaction and are written in a single
			// commit.
			db.beginTransaction();
			Log.e("homejo", "select event start ...");
			insertEventsForYear(year);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			Log.e("homejo", "select event ok and close db");
		}
	
		// The file is read only after close, so the bytes include everything committed.
		byte[] r_data = readFileBytes(new File(dbPath));
		String dbfile = Base64.encodeToString(r_data,Base64.NO_WRAP);
		api.replyCalendarEvent(seq,dbfile);
	}
	
	public byte[] readFileBytes(File file)
	{
		Log.d("ccy", "根据路径查找数据库，写入输出流。返回Byte数组");
		InputStream in = null;
		byte[] data = null;
		try
		{
			in = new FileInputStream(file);
			// The buffer is sized to the file length, and a single read fills it.
			data = new byte[(int) file.length()];
			in.read(data);
			in.close();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Stays null if opening or reading the file throws.
		return data;
	}

	@SuppressLint("SimpleDateFormat")
	public void insertEventsForYear(String year)
	{
		SimpleDateFormat start = new SimpleDateFormat("yyyy");
		int yearInt = Integer.parseInt(year);
		// For year Y, the window runs from midnight on the last day of Y-1 to midnight on the
		// first day of Y+1. Both bounds are exclusive in the query, so events starting later that
		// day in Y-1 are included.
		String yearStart = "" + (yearInt-1) + "-" + "12" + "-" + "31";
		String yearEnd = ""+ (yearInt+1) + "-"+ "01" + "-" +"01";
		long calStart = parseDateToMillis(yearStart);
		long calEnd = parseDateToMillis(yearEnd);
		Uri uri = Uri.parse("content://com.android.calendar/events");
		ContentResolver cr = getContentResolver();
		// A null projection returns every column; each one is looked up by name below.
		Cursor cur = cr.query(uri, null, "dtstart >? and dtstart < ? and deleted = ? ",
                              new String[]{calStart + "", calEnd + "", "0"}, null);
		if (cur.getCount() > 0)
		{
			Log.e("homejo", "有事件信息" + cur.getCount());
			RruleExpander rrule = new RruleExpander();
			while (cur.moveToNext())
			{
				String eventTitle = cur.getString(cur
						.getColumnIndex(CalendarContract.Events.TITLE));
				String eventInfo = cur.getString(cur
						.getColumnIndex(CalendarContract.Events.DESCRIPTION));
				long eventStart = cur.getLong(cur.getColumnIndex(CalendarContract.Events.DTSTART));
				Log.e("chuxl", "eventTitle:" + eventTitle);
				long eventEnd = cur.getLong(cur.getColumnIndex(CalendarContract.Events.DTEND));
				if (eventEnd == 0) {
					Log.v("chuxl", "eventEnd:0");
				}
				long allDay = cur.getLong(cur.getColumnIndex(CalendarContract.Events.ALL_DAY));
				String eventLoc = cur
						.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
				if (eventLoc == null) {
					eventLoc = "";
				}
				// Times are written as yyyyMMddHHmm in the default time zone. The HHmm part starts
				// at index 8, which insertRecurringEvents relies on.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmm");
				Date toDateStart = new Date(eventStart);
				Date toDateEnd = new Date(eventEnd);
				String t_start = format.format(toDateStart);
				String t_end = format.format(toDateEnd);
				String rrule_str = cur.getString(cur.
						getColumnIndex(CalendarContract.Events.RRULE));
				// A rule that yields at least one date in the year is skipped here, because the
				// recurring pass stores its occurrences. A rule that yields none falls through and
				// is stored once, like a single event.
				if (rrule_str != null && !"".equals(rrule_str)) {
					List<String> retLs = rrule.getRecurrenceDates(t_start, Integer.valueOf(year).intValue(), rrule_str);
					
					if (retLs!=null && retLs.size() >0) {
						
						Log.i("homejo", "rep event");
						continue;	//重复性事件由insertRecurringEvents写入
					}
				} 
				insertStatement.bindNull(1);
				insertStatement.bindString(2, escapeQuotes(eventTitle));
				insertStatement.bindString(3, escapeQuotes(eventInfo));
				insertStatement.bindLong(4, allDay);
				insertStatement.bindString(5,escapeQuotes(eventLoc));
				insertStatement.bindString(6, t_start);
				insertStatement.bindString(7, t_end);
				insertStatement.executeInsert();
			}
		}
		if (cur != null)
		{
			cur.close();
		}
		
		// Runs after the single events, inside the same transaction that replyEvents opened.
		insertRecurringEvents(year);
		
	}

	/**
	 * Probes for the file by opening it read-only. A SQLiteException leaves checkDb null, which
	 * means absent; a successful probe is closed at once.
	 */
	public boolean databaseExists()
	{
		SQLiteDatabase checkDb = null;
	
		try
		{
			checkDb = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		catch (SQLiteException e)
		{
	
		}
	
		if (checkDb != null)
		{
			checkDb.close();
		}
	
		return checkDb != null ? true : false;
	}
	
	public void insertRecurringEvents(String v_year)
	{
		String year = v_year;
		String t_start = "";
		String t_end = "";
		Uri uri = Uri.parse("content://com.android.calendar/events");
		ContentResolver cr = getContentResolver();
		// In SQL a null rrule makes "rrule <> ''" null rather than true, so only events with a
		// non-empty rule are returned, whatever their start date.
		Cursor cur = cr.query(uri, null, "rrule <> ? and deleted = ? ",
                              new String[]{"", "0"}, null);
		Log.e("homejo", "重复事件信息" + cur.getCount());
		if (cur.getCount() > 0)
		{
			Log.v("xy", "有重复性事件信息");
			RruleExpander rrule = new RruleExpander();
			while (cur.moveToNext())
			{
				String eventTitle = cur.getString(cur
						.getColumnIndex(CalendarContract.Events.TITLE));
				String eventInfo = cur.getString(cur
						.getColumnIndex(CalendarContract.Events.DESCRIPTION));
				long eventStart = cur.getLong(cur.
						getColumnIndex(CalendarContract.Events.DTSTART));
				long eventEnd = cur.getLong(cur.
						getColumnIndex(CalendarContract.Events.DTEND));
				String duration = cur.getString( 
						cur.getColumnIndex(CalendarContract.Events.DURATION));
				// Repeating events often store DURATION instead of DTEND. The end is then the
				// start plus that duration.
				if (eventEnd == 0 && (duration != null && !"".equals(duration))) {
					String regex = "P([\\d]+W)?([\\d]+D)?[T]?([\\d]+H)?([\\d]+M)?([\\d]+S)?";
					// Each factor converts its group into seconds and the products are summed;
					// P1DT2H gives 86400+7200 seconds, then that times 1000 ms is added.
					int[] amounts = { 604800, 86400, 3600, 60, 1 };
					Pattern pt = Pattern.compile(regex);
					Matcher mc = pt.matcher(duration);
					long times = 0;
					while (mc.find()) {
						for (int i = 0; i < mc.groupCount(); i++) {
							String tempStr = mc.group(i + 1);
							if (tempStr != null) {
								// Each group such as "2H" keeps only its digits before being
								// parsed.
								tempStr = tempStr.replaceAll("[a-zA-Z]", "");
								times = Long.parseLong(tempStr) * amounts[i]
										+ times;
							}
						}
					}
					eventEnd = eventStart + times * 1000;
				}
				String eventLoc = cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
				if (eventLoc == null) {
					Log.v("xy", "if == null eventLoc:" + eventLoc);
					eventLoc = "";
				}
				Log.v("xy", "eventTitle:" + eventTitle);
				long allDay = cur.getLong(cur.getColumnIndex(CalendarContract.Events.ALL_DAY));
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmm");
				Date toDateStart = new Date(eventStart);
				Date toDateEnd = new Date(eventEnd);
				t_start = format.format(toDateStart);
				t_end = format.format(toDateEnd);
				String rrule_str = cur.getString(cur.
						getColumnIndex(CalendarContract.Events.RRULE));
				// The year is parsed from the same string the handler passed in, so a non-numeric
				// year throws here.
				List<String> retLs = rrule.getRecurrenceDates(t_start,
						Integer.valueOf(year).intValue(),
						rrule_str);
				HashMap<String, String> rruleParams = rrule
						.parseRuleParams(rrule_str);
				int rcount = 0;
				// COUNT caps the rows written: COUNT=3 with five expanded dates stores three,
				// while COUNT=7 with five dates stores all five.
				if (rruleParams.containsKey("COUNT")) {
					rcount = Integer.parseInt(rruleParams.get("COUNT"));
				}
				if (retLs != null && retLs.size() > 0) {
					int len = retLs.size();
					if (rcount > 0 && rcount < len) {
						len = rcount;
					}
					Log.v("xy", "retLs.size:" + len);
					for (int i = 0; i < len; i++) {
						Log.v("xy", "t_start:" + t_start);
						Log.v("xy", "t_end:" + t_end);
						Log.v("xy", i + ":" + retLs.get(i)
								+ t_start.substring(8));
						// Each occurrence takes its date from the expansion and its time part
						// (HHmm, from index 8) from the first start; it ends the event's length
						// after its own start.
						String date = retLs.get(i) + t_start.substring(8);
						// Parsing back to milliseconds lets the end be shifted by the event's
						// length. For example, a first start ending in 0930 with a 90-minute
						// length gives each occurrence an end time of 1100 on its own date.
						long occurrenceStart = format.parse(date, new ParsePosition(0)).getTime();
						insertStatement.bindNull(1);
						insertStatement.bindString(2, escapeQuotes(eventTitle));
						insertStatement.bindString(3, escapeQuotes(eventInfo));
						insertStatement.bindLong(4, allDay);
						insertStatement.bindString(5, escapeQuotes(eventLoc));
						insertStatement.bindString(6, date);
						insertStatement.bindString(7, format.format(new Date(occurrenceStart + eventEnd - eventStart)));
						insertStatement.executeInsert();
					}
				}
			}
		}
		if (cur != null)
		{
			cur.close();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		
		// The "%s" placeholder becomes the package name, giving the app's private databases
		// folder.
		dbPath = "/data/data/%s/databases/Calendar.db".replace("%s", getPackageName());
		Log.v("xy", "CalendaService--onBind package:" + getPackageName());
		Log.v("xy", "CalendaService--onBind package all:" + dbPath);
		api.startWork();
		return null;
	}
	@Override
	public void onCreate() {
		// The listener needs this service instance, so callbacks can only be routed once onCreate
		// has run.
		api.setContext(CalendarService.this);
		api.setListener(new CalendarListener(this));
	}

	/**
	 * Turns null into an empty string, because bindString does not take null; quotes are kept as
	 * they are, since the values are bound.
	 */
	public String escapeQuotes(String str) {
		if (str == null) {
			str = "";
		}
		return str;

	}
}
