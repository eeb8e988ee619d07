/*
 * Answers calendar requests from SSP_Calendar_API by copying device calendar events for a
 * requested year into a local SQLite file and sending that file Base64-encoded. onBind has to run
 * before any request, because it builds DATABASE_NAME from the package name and starts the API;
 * onCreate registers the listener. A calendar-data request calls replyCalendarEvent, which refills
 * the event table in one transaction through selectCalendarEvent and then
 * selectCalendarRepeatEvent, and sends the whole file as a single string. A car-data request calls
 * replyToCarData, which resends the existing file in 46080-byte chunks. createDatabase opens
 * mSQLiteDatabase and compiles mSQLiteStatement, which both select methods then share.
 */
package com.neusoft.ssp.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.api.SSP_Calendar_API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 日历服务 */
public class CalendarService extends Service {

	// 数据库文件路径
	@SuppressLint("SdCardPath")
	private static String DATABASE_NAME = "";
	// 数据库路径命名模板
	private static final String DATABASE_NAME_TEMP = "/data/data/%s/databases/Calendar.db";

	private static final String calanderEventURL = "content://com.android.calendar/events";

	private static final String DATABASE_TABLE = "event";
	// 创建数据库表格sql
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE
			+ "( ID integer primary key autoincrement," //id作为主键不重新排列，自增
			+ "Title" + " varchar(500) ," + "Info" + " varchar(1000), "
			+ "AllDay" + " varchar(50), " + "Location" + " varchar(500) "
			+ ",Start" + " varchar(50), End" + " varchar(50)  );";
	/**
	 * Opened by createDatabase and closed at the end of replyCalendarEvent; both select methods
	 * expect it to be open.
	 */
	private SQLiteDatabase mSQLiteDatabase;
	private SQLiteStatement mSQLiteStatement; // 编译sql
	SSP_Calendar_API calendar_api = SSP_Calendar_API.getInstance();
	int CALENDAR_EVENT = 1;
	int CALENDAR_EVENT_SEARCH = 2;
	int CALENDAR_Phone_TIME = 3;

	// 插入数据表sql
	private String insertSql = "insert into "
			+ DATABASE_TABLE
			+ "(ID,Title,Info,AllDay,Location,Start,End) values(?,?,?,?,?,?,?);";

	Handler mHandler = new Handler();

	/**
	 * 检测数据库是否存在
	 */
	public boolean checkDataBase() {
		// Opening read-only serves as the existence test: a missing or unopenable file makes
		// openDatabase throw SQLiteException and leaves checkDb null. A successful open is closed
		// at once so createDatabase can reopen the file read-write.
		SQLiteDatabase checkDb = null;

		try {
			checkDb = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}

		if (checkDb != null) {
			checkDb.close();
		}
		return checkDb != null;
	}

	/**
	 * Sizes the array from file.length() and reads into it with a single read call; returns null
	 * when the file cannot be opened.
	 */
	public byte[] convertTo(File file) {
		Log
				.d("ccy", "根据路径查找数据库，写入输出流。返回Byte数组");
		InputStream inputStream;
		byte b[] = null;
		try {
			inputStream = new FileInputStream(file);
			b = new byte[(int) file.length()];
			inputStream.read(b);
			inputStream.close();
		} catch (MalformedURLException e) {
			// 当URL的传输协议不匹配
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return b;
	}

	/**
	 * 创建数据库
	 */
	public void createDatabase() {
		// 首先做“检测数据库是否存在”操作
		if (!checkDataBase()) {
			Log
					.d("ccy",
							"不存在数据库，创建数据库，创建表");
			// false不存在
			mSQLiteDatabase = this.openOrCreateDatabase(DATABASE_NAME,
					this.MODE_PRIVATE, null);
			mSQLiteDatabase.execSQL(DATABASE_CREATE);
		} else {
			Log.d("ccy",
					"存在数据库，删除相关表数据");
			mSQLiteDatabase = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
					SQLiteDatabase.OPEN_READWRITE
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// An existing file keeps its table but loses every row, so each request starts from an
			// empty event table either way.
			mSQLiteDatabase.execSQL("delete from " + DATABASE_TABLE);
		}
		// The insert is compiled once per rebuild and reused for every row by both select methods.
		// It belongs to the connection opened here, so it is only valid until replyCalendarEvent
		// closes the database.
		mSQLiteStatement = mSQLiteDatabase.compileStatement(insertSql);
	}

	/**
	 * 将YYYY-MM-DD格式时间转换为long型
	 */
	@SuppressLint("SimpleDateFormat")
	public long dateToLong(String date) {
		// Returns -1 when the string does not parse. Parsing uses the device's default time zone,
		// so the result is local midnight at the start of the given day.
		long re_date = -1;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			re_date = simpleDateFormat.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_date;
	}

	/**
	 * 获取某时间格式
	 */
	public String getStandardTime(long time, String format) {
		java.text.SimpleDateFormat simpledateformat = new SimpleDateFormat(
				format, Locale.getDefault());
		// Formats in the fixed GMT+8 zone, whereas the other formatters in this class use the
		// device's default zone.
		simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date date = new Date(time);
		simpledateformat.format(date);
		return simpledateformat.format(date);
	}

	
	
	@Override
	public IBinder onBind(Intent intent) {
		//获取包名，设置数据库文件路径
		DATABASE_NAME = DATABASE_NAME_TEMP.replace("%s",this.getPackageName());
		Log.v("xy", "CalendaService--onBind package:" + this.getPackageName());
		Log.v("xy", "CalendaService--onBind package all:" + DATABASE_NAME);
		calendar_api.startWork();
		// Returns null, so bound clients get no interface; binding only sets the path and starts
		// the API.
		return null;
	}

	@Override
	public void onCreate() {
		
		calendar_api.setContext(this);
		// License results are ignored. Both data callbacks do their database and file work
		// synchronously on whatever thread invokes the listener.
		calendar_api.setListener(new SSP_Calendar_API.InternalListener() {

			@Override
			public void onCallLicenseResult(int resultCode) {
				
			}

			@Override
			public void onCallGetCalendarData(Object obj, String time) {
				
				replyCalendarEvent(obj, time);
			}

			@Override
			public void onCallGetCarData(Object obj) {
				replyToCarData(obj);
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	/**
	 * 日历事件-查询事件和重复事件数据并存入数据库
	 * 
	 * @param time
	 *            指定年份
	 */
	public void replyCalendarEvent(Object obj, String time) {

		//创建数据库并根据指定年份查询和存入数据
		createDatabase();
		if (mSQLiteDatabase != null) {
			// Every insert from both select methods runs inside this one transaction, so the rows
			// are committed together rather than written one by one.
			mSQLiteDatabase.beginTransaction(); // 开启事务
			Log.e("homejo", "select event start ...");
			selectCalendarEvent(time);
			mSQLiteDatabase.setTransactionSuccessful(); // 所有的修改动作被执行并提交为完整的事务
			mSQLiteDatabase.endTransaction(); // 提交事务完成
			// Closing the database before reading means the committed rows are in the file that
			// convertTo reads next.
			mSQLiteDatabase.close();
			Log.e("homejo", "select event ok and close db");
		}

		
		String str;
		
		// Unlike replyToCarData, this encodes the whole file into one string and sends it in a
		// single reply.
		str = Base64.encodeToString(convertTo(new File(DATABASE_NAME)), Base64.NO_WRAP);
		
		calendar_api.replyCalendarEvent(obj, str);
	
	}

	/**
	 * 分块读取数据库文件，Base64编码后逐块发送
	 */
	public void replyToCarData(Object obj) {
		// Sends the file as it stands, without rebuilding it, so it holds whatever the last
		// replyCalendarEvent wrote. 46080 is divisible by 3, so only the last chunk can carry
		// Base64 padding.
		File file = new File(DATABASE_NAME);
		InputStream inputStream;
		try {
			inputStream = new FileInputStream(file);
			byte[] b = new byte[46080];
			byte[] bb;
			String str;
			int len;
			while ((len = inputStream.read(b, 0, 46080)) != -1) {
				// The final short read is copied into an exact-size array so leftover bytes from
				// the previous chunk are not sent. For example, a 50000-byte file yields chunks of
				// 46080 and 3920 bytes.
				if (len != 46080) {
					bb = new byte[len];
					for (int i = 0; i < len; i++) {
						bb[i] = b[i];
					}
					Log.v("xy", "NO_WRAP bb:" + bb);
					str = Base64.encodeToString(bb, Base64.NO_WRAP);
				} else {
					Log.v("xy", "NO_WRAP b:" + b);
					str = Base64.encodeToString(b, Base64.NO_WRAP);
				}
				Log.v("hcxy", "calendar data");
				calendar_api.replyCalendarEvent(obj, str);
			}
			inputStream.close();
		} catch (MalformedURLException e) {
			// 当URL的传输协议不匹配
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}


	}

	/**
	 * 查询指定年份的事件信息
	 * 
	 * @param time
	 *            指定年份
	 */
	@SuppressLint("SimpleDateFormat")
	public void selectCalendarEvent(String time) {
		Cursor c = null;
		String eventTitle = "";
		String eventDes = "";
		String eventStart = "";
		long eventStartstr = 0L;
		String eventEnd = "";
		String eventLoc = "";
		long eventEndnum = 0l;
		String RRULE = "";
		SimpleDateFormat y = new SimpleDateFormat("yyyy");
		// time must be a decimal year; a non-numeric value throws NumberFormatException here,
		// after createDatabase has already emptied the table.
		int INsertYear = Integer.parseInt(time);

		// Both bounds are exclusive in the query. For year N, the window covers all of year N plus
		// the last day of year N-1 (except exactly its local midnight), and stops before local
		// midnight at the start of year N+1.
		long dateStart = dateToLong((INsertYear - 1) + "-" + "12-31"); // 选取起始时间
		long dateEnd = dateToLong((INsertYear + 1) + "-" + "01-01"); // 选取结束时间

		ContentResolver cr2 = getContentResolver();
		
		// A null projection returns every column, and each one is then looked up by name with
		// getColumnIndex.
		c = cr2.query(Uri.parse(calanderEventURL), null,
				"dtstart >? and dtstart < ? and deleted = ? ", new String[] { dateStart + "",
						dateEnd + "", "0" }, null);

		// 已查询有一般事件信息
		if (null != c && c.getCount() > 0) {
			Log.e("homejo", "有事件信息" + c.getCount());
			CalendarTools mCalendarTools = new CalendarTools();
			while (c.moveToNext()) {
				// 标题
				eventTitle = c.getString(c.getColumnIndex("title"));
				// 描述
				eventDes = c.getString(c.getColumnIndex("description"));
				// 开始时间
				eventStartstr = c.getLong(c.getColumnIndex("dtstart"));
				// 结束时间
				eventEndnum = c.getLong(c.getColumnIndex("dtend"));
				Log.e("chuxl", "eventTitle:" + eventTitle);
				if(eventEndnum == 0){
					Log.v("chuxl", "eventEnd:0");
				}
				// 是否全天（1：全天 0：非全天）
				long allD = c.getLong(c.getColumnIndex("allDay"));

				// 地址
				eventLoc = c.getString(c.getColumnIndex("eventLocation"));
				if (null == eventLoc) {
					eventLoc = "";

				}
				// Start and end are stored as yyyyMMddHHmm strings in the device's default time
				// zone.
				SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
				Date startDate = new Date(eventStartstr);
				Date endDate = new Date(eventEndnum);
				// 开始
				eventStart = minuteFormat.format(startDate);
				// 结束
				eventEnd = minuteFormat.format(endDate);

				// 重复规则
				RRULE = c.getString(c.getColumnIndex("rrule"));

				if (RRULE == null || "".equals(RRULE)) {
					// ID is bound as null so that the autoincrement primary key assigns it.
					mSQLiteStatement.bindNull(1);
					mSQLiteStatement.bindString(2, toSwitch(eventTitle));
					mSQLiteStatement.bindString(3, toSwitch(eventDes));
					mSQLiteStatement.bindLong(4, allD);
					mSQLiteStatement.bindString(5, toSwitch(eventLoc));
					mSQLiteStatement.bindString(6, eventStart);
					mSQLiteStatement.bindString(7, eventEnd);
					mSQLiteStatement.executeInsert();
				} else {
					// A repeating event is inserted here only when getInseartRecodeDate returns no
					// dates for the year. Otherwise it is skipped, because
					// selectCalendarRepeatEvent makes the same call with the same start and year
					// and inserts the occurrences itself.
					List<String> retLs = mCalendarTools.getInseartRecodeDate(
							eventStart, INsertYear, RRULE);
					if (retLs == null || retLs.size() <= 0) {
						mSQLiteStatement.bindNull(1);
						mSQLiteStatement.bindString(2, toSwitch(eventTitle));
						mSQLiteStatement.bindString(3, toSwitch(eventDes));
						mSQLiteStatement.bindLong(4, allD);
						mSQLiteStatement.bindString(5, toSwitch(eventLoc));
						mSQLiteStatement.bindString(6, eventStart);
						mSQLiteStatement.bindString(7, eventEnd);
						mSQLiteStatement.executeInsert();
					} else {
						Log.i("homejo", "rep event");
						continue;
					}
				}
			}
		}
		if (null != c)
			c.close();

		// Runs inside the same open transaction, after this method's cursor has been closed.
		selectCalendarRepeatEvent(time);
	}

	/**
	 * 查询重复性事件信息，并按重复规则展开为指定年份的记录
	 * 
	 * @param time
	 *            指定年份
	 */
	@SuppressWarnings("resource")
	public void selectCalendarRepeatEvent(String time) {
		String eventTitle = "";
		String eventDes = "";
		String eventStart = "";
		long eventStartstr = 0L;
		String eventEnd = "0";
		String eventLoc = "";
		long eventEndnum = 0l;
		String RRULE = "";
		ContentResolver cr = null;
		Cursor c = null;

		cr = getContentResolver();

		// Selects every non-deleted event with a non-empty rrule, with no date filter; the year is
		// applied later by getInseartRecodeDate. A null rrule does not satisfy <> in SQL, so
		// events with no rule are excluded.
		c = cr.query(Uri.parse(calanderEventURL), null, "rrule <> ? and deleted = ? ", new String[] { "" ,"0"},
				null);
		Log.e("homejo", "重复事件信息" + c.getCount());
		if (c != null && c.getCount() > 0) {
			Log.v("xy", "有重复性事件信息");
			CalendarTools mCalendartools = new CalendarTools();
			while (c.moveToNext()) {
				eventTitle = c.getString(c.getColumnIndex("title"));
				// 描述
				eventDes = c.getString(c.getColumnIndex("description"));
				// 开始时间
				eventStartstr = c.getLong(c.getColumnIndex("dtstart"));
				// 结束时间
				eventEndnum = c.getLong(c.getColumnIndex("dtend"));
				String duration = c.getString(c.getColumnIndex("duration"));
				// Calendar providers store repeating events with a duration instead of dtend, so
				// when dtend is 0 the end is computed from the duration string.
				if (eventEndnum == 0 && duration != null && !"".equals(duration)) {
					// 获取时长并转换成毫秒数
					int[] tmp = { 7, 24, 60, 60, 1 };
					Pattern p = Pattern.compile(
							"P([\\d]+W)?([\\d]+D)?[T]?([\\d]+H)?([\\d]+M)?([\\d]+S)?");
					long time_temp = 0;
					Matcher m = p.matcher(duration);
					while (m.find()) {
						for (int i = 0; i < m.groupCount(); i++) {
							String tmp_str = m.group(i + 1);
							if (tmp_str != null) {
								String tmp_num = tmp_str.replaceAll("[a-zA-Z]",
										"");
								long tmp_time = Long.parseLong(tmp_num);
								// 换算成秒：累乘当前及更小单位的进制
								long factor = 1;
								// Each matched group i (W, D, H, M, S) is multiplied by the
								// product of tmp[i..4], which gives seconds per unit: 604800 for
								// W, 86400 for D, 3600 for H, 60 for M and 1 for S. For example,
								// P1DT2H gives 86400 + 7200 = 93600 seconds.
								for (int j = i; j < tmp.length; j++) {
									factor *= tmp[j];
								}
								time_temp += tmp_time * factor;
							}
						}
					}
					eventEndnum = time_temp * 1000 + eventStartstr;
				}
				eventLoc = c.getString(c.getColumnIndex("eventLocation"));
				if (null == eventLoc) {
					Log.v("xy", "if == null eventLoc:" + eventLoc);
					eventLoc = "";
				}
				Log.v("xy", "eventTitle:" + eventTitle);
				long allD = c.getLong(c.getColumnIndex("allDay"));
				SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
				Date startDate = new Date(eventStartstr);
				Date endDate = new Date(eventEndnum);
				
				eventStart = minuteFormat.format(startDate);
				eventEnd = minuteFormat.format(endDate);
				
				// 重复规则
				RRULE = c.getString(c.getColumnIndex("rrule"));
				List<String> retLs = mCalendartools.getInseartRecodeDate(
						eventStart, Integer.valueOf(time), RRULE);
				// 对COUNT进行判断
				HashMap<String, String> rulValueCollect = mCalendartools.getRruleValue(RRULE);
				int rulCount = 0;
				if(rulValueCollect.containsKey("COUNT")){
					String cnt = rulValueCollect.get("COUNT");
					rulCount = Integer.parseInt(cnt);						
				}				

				if (retLs != null && retLs.size() > 0) {
					// COUNT limits how many of the returned dates are inserted. For example,
					// COUNT=3 with 5 dates inserts the first 3, while a COUNT of 0, or one at
					// least as large as the list, inserts them all.
					int retLs_size = retLs.size();
					//因COUNT情况导致的调整值
					int cntAdjust_size = retLs_size;
					// 对因rulCount而产生的干扰启动保护
					if (rulCount > 0 && rulCount<retLs_size) {
						cntAdjust_size = rulCount;
					}
					Log.v("xy", "retLs.size:" + cntAdjust_size);
					for (int i = 0; i < cntAdjust_size; i++) {
						Log.v("xy","t_start:"+ eventStart);
						Log.v("xy","t_end:"+ eventEnd);
						Log.v("xy",i+":"+ retLs.get(i) + eventStart.substring(8));
						// Each date from retLs (yyyyMMdd) is given the original start's HHmm.
						// Every occurrence ends the original duration after its own start.
						String	t_start = retLs.get(i) + eventStart.substring(8);
						String t_end = eventEnd;
						// If the built start fails to parse, t_end keeps the original event's end.
						try {
							// Each occurrence keeps the original length. For example, an event
							// from 0900 to 1030 gives every occurrence an end 90 minutes after its
							// own start, even when that crosses midnight.
							t_end = minuteFormat.format(new Date(minuteFormat.parse(t_start).getTime()
									+ (eventEndnum - eventStartstr)));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						mSQLiteStatement.bindNull(1);
						mSQLiteStatement.bindString(2, toSwitch(eventTitle));
						mSQLiteStatement.bindString(3, toSwitch(eventDes));
						mSQLiteStatement.bindLong(4, allD);
						mSQLiteStatement.bindString(5, toSwitch(eventLoc));
						mSQLiteStatement.bindString(6, t_start);
						mSQLiteStatement.bindString(7, t_end);
						mSQLiteStatement.executeInsert();
					}
				}
			}
		}
		if (null != c)
			c.close();
	}

	/**
	 * 空值替换为空字符串(查询时不需要，只在插入中使用)
	 */
	public String toSwitch(String str) {
		// Returns an empty string for null and the argument unchanged in every other case, with or
		// without an apostrophe. This is needed because SQLiteStatement.bindString throws on a
		// null value.
		if (str != null && str.contains("'")) {
			return str;
		} else if (str == null) {
			return "";
		} else {
			return str;
		}
	}
}
