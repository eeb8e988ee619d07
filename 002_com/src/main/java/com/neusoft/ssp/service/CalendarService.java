/*
 * Bridges the phone's calendar to the peer reached through SSP_Calendar_API: requests arriving on
 * the listener set in onCreate become Handler messages and are answered on that handler's thread.
 * For event requests the service rebuilds a private SQLite file with one event table for a given
 * year. Single events go in first, then recurring ones expanded into one row per occurrence
 * through CalendarTools, and the whole file is sent back Base64-encoded. Time requests are
 * answered with the current local date fields. onBind must run before any event reply because it
 * sets the file path, and createDatabase must precede the select methods because it compiles the
 * shared insert statement they bind into.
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
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.api.Calendar_RequestListener;
import com.neusoft.ssp.api.SSP_Calendar_API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SdCardPath")
public class CalendarService extends Service {

	/**
	 * Absolute path of the export file; it stays empty until onBind fills it from
	 * DATABASE_NAME_TEMP, so every use of the file depends on onBind having run first.
	 */
	private static String DATABASE_NAME = "";
	private static final String DATABASE_NAME_TEMP = "/data/data/%s/databases/Calendar.db";
	private SQLiteDatabase mSQLiteDatabase;
	SSP_Calendar_API calendar_api = SSP_Calendar_API.getInstance();
	private SQLiteStatement mSQLiteStatement;
	private static final String DATABASE_TABLE = "event";
	/**
	 * Every column other than ID is text; Start and End receive yyyyMMddHHmm strings and AllDay
	 * receives the provider's numeric flag.
	 */
	private static final String DATABASE_CREATE = "create table event( " + "ID integer primary key autoincrement,"
			+ "Title varchar(500) ," + "Info varchar(1000), " + "AllDay varchar(50), " + "Location varchar(500) ,"
			+ "Start varchar(50), " + "End varchar(50)  " + ");";

	private static final String calanderEventURL = "content://com.android.calendar/events";

	/**
	 * These three codes must stay equal to the literal cases 1, 2 and 3 in mHandler, which
	 * switches on numbers rather than on these fields.
	 */
	int CALENDAR_EVENT = 1;
	int CALENDAR_EVENT_SEARCH = 2;
	
	int CALENDAR_Phone_TIME = 3;

	/**
	 * Placeholders follow the column order; callers bind index 1 to null so SQLite's autoincrement
	 * assigns the ID.
	 */
	private String str_stat = "insert into event(ID," + "Title," + "Info," + "AllDay," + "Location," + "Start,"
			+ "End) values(?,?,?,?,?,?,?);";

	/**
	 * Built without an explicit Looper, so it runs on the thread that creates the service; every
	 * listener callback funnels through here, which keeps database rebuilds and replies one at a
	 * time.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			Object o = msg.obj;
			switch (msg.what) {
			case 1:
				// Plain request: export the current year, taken from the device clock in the
				// default time zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy");
				Date date = new Date();
				String formatYear = format.format(date);
				Log.v("xy", "~~yearaa:" + formatYear);
				Log.v("hcxy", "~~yearaa:" + formatYear);
				replyCalendarEvent(o, formatYear);

				break;
			case 2:
				// The year arrives as a string under searchYear and is later parsed as an integer,
				// so a missing or non-numeric value fails there.
				String searchYear = ((Hashtable<String, String>) o).get("searchYear");
				Log.v("xy", "~~yearbb:" + searchYear);
				replyCalendarEvent(o, searchYear);

				break;
			case 3: // 车机端传过来的手机数据
				Log.v("xycal", "get data start:" + System.currentTimeMillis());
				Hashtable<String, Integer> hashoutTime = (Hashtable<String, Integer>) o;
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);// 四位数字的年份
				int month = c.get(Calendar.MONTH) + 1;// 获取月份，在调用get获取相应属性的时候，会自动给月份减一，所以加一比较好
				int day = c.get(Calendar.DAY_OF_MONTH);// 获取日字段
				int hour = c.get(Calendar.HOUR_OF_DAY);// 获取当前时间，24小时制
				int minute = c.get(Calendar.MINUTE);// 获取时间属性的分钟字段
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is sent unchanged.
				int week = c.get(Calendar.DAY_OF_WEEK);// 获取星期字段
				// 把时间放进传到车机的哈希表中
				hashoutTime.put("year", year);
				hashoutTime.put("month", month);
				hashoutTime.put("day", day);
				hashoutTime.put("hour", hour);
				hashoutTime.put("minute", minute);
				hashoutTime.put("week", week);
				Log.v("xycal", "get data end:" + System.currentTimeMillis());
				// The Hashtable that came with the request is filled in and sent back as the
				// reply.
				calendar_api.replyPhoneTime(hashoutTime);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		// For example, a package named a.b gives /data/data/a.b/databases/Calendar.db.
		DATABASE_NAME = DATABASE_NAME_TEMP.replace("%s", this.getPackageName());
		Log.v("xy", "CalendaService--onBind package:" + this.getPackageName());
		Log.v("xy", "CalendaService--onBind package all:" + DATABASE_NAME);
		// Returns null, so no client interface is offered; requests come in through
		// SSP_Calendar_API instead.
		calendar_api.startWork();
		return null;
	}

	/**
	 * The transaction wraps every insert made by selectCalendarEvent and
	 * selectCalendarRepeatEvent, and the database is closed before the file is read from disk.
	 */
	public void replyCalendarEvent(Object o, String year) {

		createDatabase();

		if (mSQLiteDatabase != null) {

			mSQLiteDatabase.beginTransaction();
			Log.e("homejo", "select event start ...");

			selectCalendarEvent(year);

			mSQLiteDatabase.setTransactionSuccessful();
			mSQLiteDatabase.endTransaction();
			mSQLiteDatabase.close();
			Log.e("homejo", "select event ok and close db");
		}

		File file = new File(DATABASE_NAME);
		byte[] bb = convertTo(file);
		// NO_WRAP gives one line with no newlines; each 3 bytes become 4 characters, so a
		// 30,000-byte file yields 40,000 characters.
		String userAgentName = Base64.encodeToString(bb, Base64.NO_WRAP);
		calendar_api.replyCalendarEvent(o, userAgentName);

	}

	/**
	 * Sends the same file as a series of replies, one per read, each chunk encoded on its own.
	 */
	public void replyToCarData(Object o) {
		File file = new File(DATABASE_NAME);
		try {
			InputStream in = new FileInputStream(file);
			// 46080 is a multiple of 3 (15360 groups), so a full chunk encodes to 61440 characters
			// with no padding; only a read that returns fewer bytes can end in padding.
			byte[] buffer = new byte[46080];
			int len = 0;
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {

				String userAgentName = "";
				// A shorter read fills only the front of buffer, so just the first len bytes are
				// copied; the rest still holds bytes from the previous read.
				if (len != 46080) {
					byte[] bb = new byte[len];
					for (int i = 0; i < len; i++) {
						bb[i] = buffer[i];
					}
					Log.v("xy", "NO_WRAP bb:" + bb);
					userAgentName = Base64.encodeToString(bb, Base64.NO_WRAP);
				} else {

					Log.v("xy", "NO_WRAP b:" + buffer);
					userAgentName = Base64.encodeToString(buffer, Base64.NO_WRAP);

				}

				Log.v("hcxy", "calendar data");
				calendar_api.replyCalendarEvent(o, userAgentName);
			}
			in.close();
			
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public void onCreate() {
		// The callbacks below only post messages; mHandler does the work.
		calendar_api.setContext(CalendarService.this);
		calendar_api.setListener(new Calendar_RequestListener() {

			@Override
			public void notifyCalendarEventDB(Object o) {
				Log.d("ccy", "notifyCalendarEventDB come in!");
				Message m = Message.obtain();
				m.what = CALENDAR_EVENT;
				m.obj = o;
				mHandler.sendMessage(m);

			}

			@Override
			public void notifyCalendarEventDBSearch(Object o) {
				Log.v("xy", "search calendar....start");
				Message m = Message.obtain();
				m.what = CALENDAR_EVENT_SEARCH;
				m.obj = o;
				mHandler.sendMessage(m);
			}

			@Override
			public void notifyCalendarPhoneTime(Object o) {
				// 获取车机端传过来的：手机时间数据——车机端申请手机端的时间数据
				Log.v("xy", "phone time calendar....start");
				Message m = Message.obtain();
				m.what = CALENDAR_Phone_TIME;
				m.obj = o;
				mHandler.sendMessage(m);
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	};

	/**
	 * 创建数据库；已存在时清空事件表
	 */
	public void createDatabase() {
		// Whether created or reused, the table ends up empty, so each reply holds only the rows of
		// the current request.
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			Log.d("ccy", "不存在数据库，创建数据库，创建表");
			// 不存在文件，创建
			mSQLiteDatabase = this.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			mSQLiteDatabase.execSQL(DATABASE_CREATE);
		} else {
			Log.d("ccy", "存在数据库，删除相关表数据");
			mSQLiteDatabase = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// Old rows are removed but the table is kept, so the schema is created only once.
			mSQLiteDatabase.execSQL("delete from " + DATABASE_TABLE);
		}

		// The select methods bind into this statement, and replyCalendarEvent closes the database
		// afterwards, so it is compiled again on every rebuild.
		mSQLiteStatement = mSQLiteDatabase.compileStatement(str_stat);

	}

	/**
	 * 判断存在数据库文件
	 */
	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			// Opening read-only is the existence test: failure leaves checkDB null, and a
			// successful open is closed right away.
			checkDB = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	@SuppressLint("SimpleDateFormat")
	public long dateToLong(String date) {
		// Parses a yyyy-MM-dd date as midnight in the default time zone into epoch milliseconds;
		// -1 is returned when parsing fails.
		long dateOfLong = -1;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date d = simpleDateFormat.parse(date);

			dateOfLong = d.getTime();

		} catch (ParseException e) {

			e.printStackTrace();

		}

		return dateOfLong;

	}

	/**
	 * 查询指定年份的非重复事件并写入数据库，随后处理重复事件
	 */
	@SuppressLint("SimpleDateFormat")
	public void selectCalendarEvent(String year) {
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		int dateYear = Integer.parseInt(year);
		
		String start_YearAdd = "-12-31";//取出上一年份的12月31日在事件存入，保证包含上一年份所有的重复性事件 
		String end_YearAdd = "-01-01";
		String before_start = String.valueOf(dateYear - 1);
		String after_end = String.valueOf(dateYear + 1);

		// For year 2024, dateTo is midnight on 2023-12-31 and dateFrom midnight on 2025-01-01; the
		// query uses dateTo as the lower bound and dateFrom as the upper one.
		long dateTo = dateToLong(before_start + start_YearAdd);
		long dateFrom = dateToLong(after_end + end_YearAdd);

		ContentResolver cr = getContentResolver();
		//查询限定条件，日期范围+未删除
		String selection = "dtstart >? and dtstart < ? and deleted = ? ";
		// Both bounds are strict, so an event starting exactly at either midnight is left out.
		Cursor cursor = cr.query(Uri.parse(calanderEventURL), null, selection, new String[] { dateTo + "", dateFrom + "", "0" }, null);
		int row = cursor.getCount();
		if(row>0){
			Log.e("homejo", "有事件信息"+cursor.getCount());
			CalendarTools calTool = new CalendarTools();
			while (cursor.moveToNext()) {
				String eventTitle = cursor.getString(cursor.getColumnIndex("title")); // 标题
				String eventDesc = cursor.getString(cursor.getColumnIndex("description"));
				long eventStar = cursor.getLong(cursor.getColumnIndex("dtstart")); // 起始日期
				long eventEnd = cursor.getLong(cursor.getColumnIndex("dtend")); // 终止日期
				
				Log.e("chuxl", "eventTitle:" + eventTitle);
				
				// A zero end is only logged; unlike in selectCalendarRepeatEvent no duration is
				// applied, so such a row stores the epoch, formatted, as its End.
				if (eventEnd == 0) {
					Log.v("chuxl", "eventEnd:0");
				}
				long eventDay = cursor.getLong(cursor.getColumnIndex("allDay")); // 是否全天活动
				String eventLoc = cursor.getString(cursor.getColumnIndex("eventLocation")); // 事件地点
				if (eventLoc == null) {
					eventLoc = "";
				}
				// Default time zone; for example 2024-03-15 09:30 becomes 202403150930.
				SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
				Date st = new Date(eventStar);
				Date et = new Date(eventEnd);
				String t_start = mSimpleDateFormat.format(st);
				String t_end = mSimpleDateFormat.format(et);
				
						String rrule = cursor.getString(cursor.getColumnIndex("rrule"));//重复规则

						List<String> retLs = null;
						// A non-empty list of dates means selectCalendarRepeatEvent writes this
						// series, so nothing is inserted here; with no rule or an empty list the
						// event is stored as one row.
						if (rrule != null && !"".equals(rrule)) {
							retLs = calTool.getInseartRecodeDate(t_start, dateYear, rrule);
						}
						
						if(retLs != null && retLs.size() > 0 ){
							Log.i("homejo", "rep event");							
						}else{
							mSQLiteStatement.bindNull(1);
							mSQLiteStatement.bindString(2, toSwitch(eventTitle));
							mSQLiteStatement.bindString(3, toSwitch(eventDesc));
							mSQLiteStatement.bindLong(4, eventDay);
							mSQLiteStatement.bindString(5, toSwitch(eventLoc));
							mSQLiteStatement.bindString(6, t_start);
							mSQLiteStatement.bindString(7, t_end);

							mSQLiteStatement.executeInsert();
						}
			}
		}
		
		if(cursor!=null)
			cursor.close();
		
		// Recurring events are fetched again without the date range, since a series may start
		// before the year it repeats into.
		selectCalendarRepeatEvent(year);
	}

	/**
	 * Uses the fixed GMT+8 zone, unlike the other formatters here, which use the device default.
	 */
	public String getStandardTime(long emailsTime, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		Date date = new Date(emailsTime);
		dateFormat.format(date);
		return dateFormat.format(date);
	}

	public void selectCalendarRepeatEvent(String year) {
		// Every undeleted event whose rrule differs from the empty string; in SQL a null rrule
		// never passes <>, so only events with a rule come back.
		String selection = "rrule <> ? and deleted = ? ";
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(Uri.parse(calanderEventURL), null, selection, new String[] { "", "0" }, null);
		Log.e("homejo", "重复事件信息" + cursor.getCount());
		if(cursor.getCount() > 0){
			
			Log.v("xy", "有重复性事件信息");
			CalendarTools calTool = new CalendarTools();
			while (cursor.moveToNext()) {
				String eventTitle = cursor.getString(cursor.getColumnIndex("title")); // 标题
				String eventDesc = cursor.getString(cursor.getColumnIndex("description"));
				long eventStar = cursor.getLong(cursor.getColumnIndex("dtstart")); // 起始日期
				long eventEnd = cursor.getLong(cursor.getColumnIndex("dtend")); // 终止日期

				String duration = cursor.getString(cursor.getColumnIndex("duration"));
				// 没有终止日期时，按duration（如P1DT2H）计算终止时间
				if (eventEnd == 0 && duration != null && !"".equals(duration)) {
					// Groups map by position to ratio, weeks first and seconds last. Example:
					// P1DT2H matches D=1 and H=2, giving 86400 + 7200 = 93600 seconds, so eventEnd
					// becomes eventStar + 93,600,000 ms.
					long timeVal = 0;
					int[] ratio = { 604800, 86400, 3600, 60, 1 };
					String reg = "P([\\d]+W)?([\\d]+D)?[T]?([\\d]+H)?([\\d]+M)?([\\d]+S)?";
					Matcher mtr = Pattern.compile(reg).matcher(duration);
					while (mtr.find()) {
						for (int i = 0; i < mtr.groupCount(); i++) {
							String cur = mtr.group(i + 1);
							if (null != cur) {
								cur = cur.replaceAll("[a-zA-Z]", "");
								timeVal = timeVal + ratio[i] * Long.parseLong(cur);
							}
						}
					}
					eventEnd = eventStar + (timeVal * 1000);
				}

				String eventLoc = cursor.getString(cursor.getColumnIndex("eventLocation")); // 事件地点
				if (eventLoc == null) {
					Log.v("xy", "if == null eventLoc:" + eventLoc);
					eventLoc = "";
				}
				Log.v("xy", "eventTitle:" + eventTitle);
				long eventDay = cursor.getLong(cursor.getColumnIndex("allDay")); // 是否全天活动
				
				SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
				Date st = new Date(eventStar);
				Date et = new Date(eventEnd);
				String t_start = mSimpleDateFormat.format(st);
				String t_end = mSimpleDateFormat.format(et);
				int countMax = 0; 
				String rrule = cursor.getString(cursor.getColumnIndex("rrule"));//重复规则

				List<String> retLs = calTool.getInseartRecodeDate(t_start, Integer.valueOf(year), rrule);
				HashMap<String,String> map = calTool.getRruleValue(rrule);
				// A COUNT in the rule caps how many returned dates are stored: with 12 dates and
				// COUNT=5 only the first 5 are written; with no COUNT, countMax stays 0 and all
				// are kept.
				if(map.containsKey("COUNT")){
					countMax = Integer.parseInt(map.get("COUNT"));
				}
				if(retLs != null && retLs.size() > 0){
					int itSize = retLs.size();
					if(countMax > 0){
						if(countMax < itSize){
							itSize = countMax;
						}
					}
					Log.v("xy", "retLs.size:"+itSize);
					for(int i = 0;i < itSize; i++){
						Log.v("xy", "t_start:"+t_start);
						Log.v("xy", "t_end:"+t_end);
						Log.v("xy", i+":"+retLs.get(i) + t_start.substring(8));
						// substring(8) is the HHmm part of the series start, so entry 20240415
						// with t_start 202403150930 gives 202404150930. The result is parsed back
						// with the same pattern, so entries must be yyyyMMdd; otherwise parse
						// returns null and getTime throws.
						String newRetLs = retLs.get(i) + t_start.substring(8);
						
						mSQLiteStatement.bindNull(1);
						mSQLiteStatement.bindString(2, toSwitch(eventTitle));
						mSQLiteStatement.bindString(3, toSwitch(eventDesc));
						mSQLiteStatement.bindLong(4, eventDay);
						mSQLiteStatement.bindString(5, toSwitch(eventLoc));
						mSQLiteStatement.bindString(6, newRetLs);
						// Each occurrence ends at its own start plus the event's length.
						long occurrenceStart = mSimpleDateFormat.parse(newRetLs, new ParsePosition(0)).getTime();
						// A 60-minute event whose occurrence starts at 202404150930 ends at
						// 202404151030; the length includes an end derived from duration.
						mSQLiteStatement.bindString(7, mSimpleDateFormat.format(new Date(occurrenceStart + eventEnd - eventStar)));
						mSQLiteStatement.executeInsert();
					}
				}
			}
		}
		if(cursor!=null)
			cursor.close();

	}

	/**
	 * Reads the whole file into one array sized by its length, using a single read call; null is
	 * returned if the file can't be opened.
	 */
	public byte[] convertTo(File f) {

		Log.d("ccy", "根据路径查找数据库，写入输出流。返回Byte数组");

		byte[] b = null;
		try {
			InputStream inputStream = new FileInputStream(f);
			b = new byte[(int) f.length()];
			inputStream.read(b);
			inputStream.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * null 变为空字符串
	 */
	public String toSwitch(String s){
		// Null becomes the empty string, so every bound column gets a non-null string; quotes are
		// kept as they are, since the values are bound.
		if(s == null){
			s = "";
		}
		return s;
	}
}
