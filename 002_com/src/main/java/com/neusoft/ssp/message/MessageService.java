/*
 * Bridges the phone's contacts and SMS to a car link reached through the SSP_MESSAGE_API
 * singleton. onCreate registers a listener: send and resend requests are posted to MessageHandler,
 * while address-list and recent-message requests run on new threads. Those threads rebuild an
 * SQLite file (Cont.db or Msg.db in the app's databases directory) and reply with its bytes in
 * Base64. Incoming SMS from SMSBroadcastReceiver are matched to contact names and queued in
 * tempMSGs, which a Timer drains one message per three-second tick. setPackageName must run before
 * any database path is built, and onCreate calls it first.
 */
package com.neusoft.ssp.message;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cn.fenrania.util.SimStateMonitor;
import com.cn.fenrania.util.SmsSender;
import com.neusoft.ssp.api.Message_RequestListener;
import com.neusoft.ssp.api.SSP_MESSAGE_API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageService
  extends Service
{
  private static final String DATABASE_CREATE1 = "create table Contact( ID integer ,Name varchar(20) ,NameSZM varchar(20), Sort varchar(50), GroupName varchar(20)  );";
  private static final String DATABASE_CREATE2 = "create table Contact_Data(ID integer,Number_Phone varchar(20),Type varchar(20));";
  
  /**
   * The %s placeholder is filled with the package name by getDATABASE_NAME through a plain text
   * replace, not a format call.
   */
  private static final String DATABASE_NAME = "/data/data/%s/databases/Cont.db";
  private static final String DATABASE_TABLE1 = "Contact";
  private static final String DATABASE_TABLE2 = "Contact_Data";
  /**
   * Set by selectLastId from column 0 of the newest inbox row; with an empty inbox it keeps its
   * previous value, 0 at first.
   */
  static int Mylast_id;
  public static final int PHONES_DISPLAY_NAME_INDEX = 0;
  public static final int PHONES_NUMBER_INDEX = 1;
  /**
   * Message.what codes that must match MessageHandler's switch cases.
   */
  private static final int RESEND_ADDRESSLIST = 3;
  private static final int RESEND_MSG = 2;
  private static final int SEND_MSG = 1;
  private static String packageNameValue = null;
  /**
   * Indexed by a phone type minus one in changeType, so type 1 picks the first entry and type 8
   * the last.
   */
  public static String[] numberType = { "家庭", "手机", "工作", "工作传真", "家庭传真", "寻呼机", "其他", "回拨号码" };
  /**
   * Read by position in CreatDatabase: name at 0, raw contact id at 1, sort key at 2.
   */
  private static final String[] RAWCONTACTS_PROJECTION = { "display_name", "_id", "sort_key" };
  /**
   * Read by position in CreatDatabase: number at 0, numeric type at 1, custom label at 2, raw
   * contact id at 3.
   */
  private static final String[] DATA_PROJECTION = { "data1", "data2", "data3", "raw_contact_id" };
  private static final String[] PHONES_PROJECTION = new String[] { "display_name", "data1", "data2", "data3" };
  private static final Uri THREAD_ID_CONTENT_URI = Uri.parse("content://mms-sms/threadID");
  private static final String[] ID_PROJECTION = new String[] { "_id" };
  Context context;
  private SMSBroadcastReceiver mSMSBroadcastReceiver;
  SQLiteDatabase mSQLiteDatabase;
  Cursor phoneCursor;
  Cursor phoneCursor0;
  ContentResolver resolver;
  ContentResolver resolver0;
  private long threadID;
  Uri uri;
  String label = null;
  private String pinyin = null;
  private String fpinyin = null;
  Timer timer = null;
  TimerTask task = null;
  /**
   * Filled from the SMS receiver callback and drained by the timer thread; both synchronize on the
   * list itself.
   */
  ArrayList<String[]> tempMSGs = new ArrayList();
  private String actionName = "";
  private String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
  /**
   * Token from the most recently handled request, passed back with the replies that MessageHandler
   * triggers.
   */
  Object UserData = null;
  SSP_MESSAGE_API msg_api = SSP_MESSAGE_API.getInstance();
  public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  /**
   * A no-argument Handler binds to the looper of the thread constructing the service, so posted
   * send and resend work runs on that thread.
   */
  Handler mHandler = new MessageHandler(this);
  
  public static void setPackageName(String packageName)
  {
    // Static, so every instance and the static path helpers share it; getDATABASE_NAME passes it
    // to String.replace, which throws if it is still null.
    packageNameValue = packageName;
    Log.e("MsgService", "packageNameValue:" + packageNameValue);
  }
  
  public static String getDATABASE_NAME()
  {
    return "/data/data/%s/databases/Cont.db".replace("%s", packageNameValue);
  }
  
  public static String getDATABASE_TABLE1()
  {
    return "Contact";
  }
  
  public static String getDATABASE_TABLE2()
  {
    return "Contact_Data";
  }
  
  public static String getDATABASE_CREATE1()
  {
    return "create table Contact( ID integer ,Name varchar(20) ,NameSZM varchar(20), Sort varchar(50), GroupName varchar(20)  );";
  }
  
  public static String getDATABASE_CREATE2()
  {
    return "create table Contact_Data(ID integer,Number_Phone varchar(20),Type varchar(20));";
  }
  
  public IBinder onBind(Intent intent)
  {
    // Starts the car link on bind but returns no binder, so clients cannot call methods on the
    // service.
    this.msg_api.startWork();
    return null;
  }
  
  public void onCreate()
  {
    // Must come before any database access, because every database path depends on the package
    // name.
    setPackageName(getPackageName());
    Log.e("MsgService", "setPackageName:" + getPackageName());
    this.context = this;
    this.msg_api.setContext(this);
    this.msg_api.setListener(new Message_RequestListener()
    {
      public void notifyMSGAddressList(final Object userData)
      {
        // One new thread per request keeps the rebuild off the callback thread; concurrent
        // requests wait on the service lock below.
        new Thread(new Runnable()
        {
          public void run()
          {
            try
            {
              Log.v("MsgContacts", "车机请求通讯录");
              String dbBase64;
              // Held while building and reading Cont.db so MessageHandler's case 3 cannot rebuild
              // the file midway; the reply is sent after the lock is released.
              synchronized (MessageService.this)
              {
                MessageService.this.CreatDatabase();
                Log.v("MsgContacts", "创建数据库完成");
                dbBase64 = Base64.encodeToString(MessageService.convertTo(new File(MessageService.getDATABASE_NAME())), 2);
              }
              Log.d("MsgDb", "DBfile length=" + dbBase64.length());
              Log.v("MsgContacts", "replyAddressList  to car。。start");
              MessageService.this.msg_api.replyAddressList(userData, 0, dbBase64);
              Log.v("MsgContacts", "replyAddressList  to car。。end");
            }
            catch (Exception e)
            {
              Log.v("MsgContacts", "replyAddressList fail to car。。start");
              MessageService.this.msg_api.replyAddressList(userData, 1, "");
              Log.v("MsgContacts", "replyAddressList fail to car。。end");
            }
          }
        }).start();
      }
      
      public void notifyReSendMsg(Object userData, ArrayList<String> numberIds, String content)
      {
        Log.e("MsgService", "notifyReSendMsg" + numberIds.toString());
        // The bundle keys number_id and MsgContent must match what MessageHandler's case 2 reads.
        Message message = new Message();
        message.what = RESEND_MSG;
        message.obj = userData;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("number_id", numberIds);
        bundle.putString("MsgContent", content);
        message.setData(bundle);
        MessageService.this.mHandler.sendMessage(message);
      }
      
      public void notifySendMsg(Object userData, ArrayList<String> numbers, String content)
      {
        Message message = new Message();
        message.what = SEND_MSG;
        message.obj = userData;
        Bundle bundle = new Bundle();
        // The key here is number, not number_id; MessageHandler reads each key only under its own
        // what code.
        bundle.putStringArrayList("number", numbers);
        bundle.putString("MsgContent", content);
        message.setData(bundle);
        MessageService.this.mHandler.sendMessage(message);
      }
      
      // Answered like the address list: the recent-message database on a new thread, status 1
      // with an empty payload on any exception.
      public void notifyMSGRecentDB(final Object userData)
      {
        new Thread(new Runnable()
        {
          public void run()
          {
            try
            {
              // Msg.db sits beside Cont.db and its path is derived by swapping the file name.
              String path = MessageService.getDATABASE_NAME().replace("Cont.db", "Msg.db");
              MessageService.this.CreatMsgDatabase(path);
              MessageService.this.msg_api.replyRecentMsg(userData, 0, Base64.encodeToString(MessageService.convertTo(new File(path)), 2));
            }
            catch (Exception e)
            {
              MessageService.this.msg_api.replyRecentMsg(userData, 1, "");
            }
          }
        }).start();
      }
      
      // Reading a message and contact icons are requests of a later car version; this service
      // does not serve them.
      public void notifyMSG2read(Object userData, String userID) {}
      
      public void notifyContSingleIcon(Object userData, String userid) {}
      
      public void notifyContsIcon(Object userData, int reqIndex, ArrayList<String> userlist) {}
      
      public void notifyContact_icon_data_req(Object userData, int errorno) {}
    });
    new SimStateMonitor(this);
    this.mSMSBroadcastReceiver = new SMSBroadcastReceiver();
    this.mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener()
    {
      public void OnReceived(String numberId, String sender, String message, String time)
      {
        // Strips the +86 country prefix so the lookup and the forwarded sender use the local
        // number, e.g. +86123 becomes 123.
        if ((sender != null) && (sender.startsWith("+86"))) {
          sender = sender.substring(3);
        }
        // A null sender would throw inside withAppendedPath.
        Cursor cursor = MessageService.this.context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, sender), new String[] { "_id", "number", "display_name", "type", "label" }, null, null, null);
        // replace the number with the contact's display name when one is known
        if ((cursor.getCount() != 0) && (cursor.getCount() > 0))
        {
          cursor.moveToFirst();
          // Column 2 is display_name in this projection; emoji become asterisks before the name
          // reaches the car.
          sender = MessageService.filterEmoji(cursor.getString(2));
        }
        cursor.close();
        Log.e("MsgService", "message:" + message);
        Log.e("MsgService", "time:" + time);
        Log.e("MsgService", "number_id:" + numberId);
        Log.e("MsgService", "nameString:" + sender);
        // Only queues the message; the timer thread forwards it.
        MessageService.this.sendRecvJsonData(numberId, sender, message, time);
        Log.e("MsgService", "收到并向车机发送...");
      }
    });
    selectLastId();
    this.timer = new Timer();
    // forwards one queued incoming message to the car per tick
    this.task = new TimerTask()
    {
      public void run()
      {
        // Removes under the list lock but sends outside it, so a slow reply never blocks the
        // receiver from queueing.
        String[] queued = null;
        synchronized (MessageService.this.tempMSGs)
        {
          if ((MessageService.this.tempMSGs != null) && (MessageService.this.tempMSGs.size() > 0)) {
            queued = MessageService.this.tempMSGs.remove(0);
          }
        }
        if (queued != null)
        {
          MessageService.this.msg_api.replyReceiveMsg(queued[0], queued[1], queued[2], queued[3]);
        }
      }
    };
    // First run after 3000 ms, then every 3000 ms; with one message per tick, a burst of five
    // reaches the car over about fifteen seconds.
    this.timer.schedule(this.task, 3000L, 3000L);
  }
  
  public void selectLastId()
  {
    Uri inboxUri = Uri.parse("content://sms/inbox");
    // Sorted by date descending so moveToFirst lands on the newest inbox message.
    Cursor cursor = this.context.getContentResolver().query(inboxUri, null, null, null, "date desc");
    if ((cursor != null) && (cursor.moveToFirst())) {
      Mylast_id = cursor.getInt(0);
    }
  }
  
  public void JsonReSendMakeUp(String number, String id, int simStatus, int exeStatus, List<SSP_MESSAGE_API.MsgReExeData> list)
  {
    SSP_MESSAGE_API.MsgReExeData data = this.msg_api.newMsgReExeData();
    data.Id = id;
    data.simStatus = simStatus;
    data.exeStatus = exeStatus;
    list.add(data);
  }
  
  public void sendStatusJson(Object userData, int status, String text)
  {
    this.msg_api.replyMsgSendStatus(userData, status, text);
  }
  
  public void reply_SendExecToCar(Object userData, List<SSP_MESSAGE_API.MsgExeData> list)
  {
    // The count passed is the list size, so the car is told exactly how many entries follow.
    this.msg_api.replyMsgSendExeStatus(userData, list, list.size());
  }
  
  public void reply_ReSendExecToCar(Object userData, List<SSP_MESSAGE_API.MsgReExeData> list)
  {
    this.msg_api.replyMsgReSendExeStatus(userData, list, list.size());
  }
  
  public static byte[] convertTo(File file)
  {
    byte[] bytes = null;
    try
    {
      // A missing file throws before the buffer is allocated, so the exception is printed and null
      // is returned.
      InputStream stream = new FileInputStream(file);
      bytes = new byte[(int)file.length()];
      stream.read(bytes);
      stream.close();
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return bytes;
  }
  
  public static boolean checkDataBase(String path)
  {
    SQLiteDatabase database = null;
    try
    {
      // Used only as an existence test: a path that cannot be opened throws SQLiteException and
      // leaves database null.
      database = SQLiteDatabase.openDatabase(path, null, 17);
    }
    catch (SQLiteException e)
    {
      // the database does not exist yet
    }
    if (database != null) {
      database.close();
    }
    return database != null;
  }
  
  /**
   * Rebuilds Cont.db from scratch on every call, so the car always gets a full snapshot. Callers
   * on different threads must hold the service lock, as the address-list request does, or they
   * race on the same file.
   */
  public void CreatDatabase()
  {
    Log.v("MsgDb", "创建数据库！！！");
    // Deleting first lets the create table statements below succeed, because creating a table that
    // already exists throws.
    if (checkDataBase(getDATABASE_NAME())) {
      deleteDatabase(getDATABASE_NAME());
    }
    this.mSQLiteDatabase = openOrCreateDatabase(getDATABASE_NAME(), 0, null);
    this.mSQLiteDatabase.execSQL(getDATABASE_CREATE1());
    this.mSQLiteDatabase.execSQL(getDATABASE_CREATE2());
    this.uri = Uri.parse("content://com.android.contacts/raw_contacts");
    this.resolver = getContentResolver();
    // Only rows with deleted = 0 are copied, so contacts marked for deletion are left out.
    this.phoneCursor = this.resolver.query(this.uri, RAWCONTACTS_PROJECTION, "deleted=?", new String[] { "0" }, null);
    if (this.phoneCursor != null)
    {
      Log.v("MsgContacts", "联系人 数量:" + this.phoneCursor.getCount());
      while (this.phoneCursor.moveToNext())
      {
        String rawName = this.phoneCursor.getString(0);
        // Rows without a display name get no Contact row, but their numbers are still written to
        // Contact_Data by the second query.
        if (rawName == null) {
          continue;
        }
        String name = filterEmoji(rawName);
        Log.e("MsgContacts", "contactName:" + name);
        Log.v("MsgDb", "contactName:" + name);
        Long contactId = Long.valueOf(this.phoneCursor.getLong(1));
        Log.v("MsgDb", "contactid:" + contactId);
        this.pinyin = this.phoneCursor.getString(2);
        Log.v("MsgDb", "sort_key:" + this.pinyin);
        this.fpinyin = kongGe(this.pinyin);
        String nameWithSortInitials = ShowA(name) + this.fpinyin;
        // NameSZM is the name with spaces removed and ASCII letters upper-cased, followed by
        // whatever UnicodeGBK2Alpha derives from the name.
        String nameWithInitials = ShowA(name) + UnicodeGBK2Alpha.getSimpleCharsOfStringByTrim(name);
        String fullPinyin = PinyinUtil.getInstance().trans2QuanPin(name);
        // GroupName is the upper-cased first letter of the full pinyin, or # for any other first
        // character; FirstA needs a non-empty string.
        String groupName = FirstA(fullPinyin);
        // Each text value goes through toSwitch, which doubles single quotes so a name like O'Neil
        // stays one SQL literal.
        this.mSQLiteDatabase.execSQL("insert into " + getDATABASE_TABLE1() + "(ID,Name,NameSZM,Sort,GroupName) values(" + contactId + ",'" + toSwitch(name) + "','" + toSwitch(nameWithInitials) + "','" + toSwitch(fullPinyin) + "','" + toSwitch(groupName) + "');");
      }
      Log.v("MsgDb", "come db 0------------------");
      this.phoneCursor.close();
      Log.e("MsgService", "sql1 over");
    }
    this.uri = Uri.parse("content://com.android.contacts/data");
    this.resolver0 = getContentResolver();
    this.phoneCursor0 = this.resolver0.query(this.uri, DATA_PROJECTION, "mimetype=?", new String[] { "vnd.android.cursor.item/phone_v2" }, null);
    Log.v("MsgDb", "come db 1------------------");
    if (this.phoneCursor0 != null)
    {
      // keys of rows already written, to skip duplicate numbers
      List<String> insertedKeys = new ArrayList();
      while (this.phoneCursor0.moveToNext())
      {
        Log.v("MsgDb", "come db 2------------------");
        String phoneNumber = this.phoneCursor0.getString(0);
        String cleanNumber = deleStr(phoneNumber);
        Log.v("MsgDb", "phoneNumber:" + phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber))
        {
          Log.v("MsgDb", "come db 3------------------");
          // changeType replaces the custom label with a fixed name for types 1 to 8 and keeps it
          // for type 0.
          this.label = changeType(this.phoneCursor0.getString(1), this.phoneCursor0.getString(2));
          Log.v("MsgDb", "label:" + this.label);
          Long rawId = Long.valueOf(this.phoneCursor0.getLong(3));
          Log.v("MsgDb", "raw_id:" + rawId);
          Log.v("MsgDb", "come db 2");
          // Same contact, number text and label give the same key, e.g. raw id 7, number 123 and
          // custom label car give 7-123-car.
          String key = rawId + "-" + phoneNumber + "-" + this.label;
          if (!insertedKeys.contains(key))
          {
            insertedKeys.add(key);
            this.mSQLiteDatabase.execSQL("insert into " + getDATABASE_TABLE2() + "(ID,Number_Phone,Type) values(" + rawId + ",'" + toSwitch(cleanNumber) + "','" + toSwitch(this.label) + "');");
          }
        }
      }
      this.phoneCursor0.close();
      Log.v("MsgService", "sql2 over");
    }
    // Closed before returning so the caller reads a finished file.
    this.mSQLiteDatabase.close();
    Log.v("MsgDb", "创建数据库完成！！！");
  }
  
  /**
   * Rebuilds the recent-message database at path from the phone's SMS store, newest first.
   */
  public void CreatMsgDatabase(String path)
  {
    if (checkDataBase(path)) {
      deleteDatabase(path);
    }
    SQLiteDatabase db = openOrCreateDatabase(path, 0, null);
    db.execSQL("create table Message(ID integer, Number varchar(20), Content text, Time varchar(20), Type varchar(20), Read integer);");
    Cursor cursor = getContentResolver().query(Uri.parse("content://sms"), new String[] { "_id", "address", "body", "date", "type", "read" }, null, null, "date desc");
    if (cursor != null)
    {
      while (cursor.moveToNext()) {
        // Bound arguments need no quote escaping; the date column holds epoch milliseconds and is
        // stored as text in sdf's yyyy-MM-dd HH:mm form.
        db.execSQL("insert into Message(ID,Number,Content,Time,Type,Read) values(?,?,?,?,?,?);", new Object[] { cursor.getInt(0), cursor.getString(1), cursor.getString(2), this.sdf.format(new Date(cursor.getLong(3))), cursor.getString(4), cursor.getInt(5) });
      }
      cursor.close();
    }
    db.close();
  }
  
  public static String filterEmoji(String text)
  {
    // Java regex matches by code point, so each supplementary character, including most emoji,
    // becomes one asterisk, as does any lone surrogate.
    return text.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
  }
  
  public static String changeType(String type, String customLabel)
  {
    if (type != null)
    {
      // Types 1 to 8 map to numberType; 0 or a value above 8 keeps the custom label; a null type
      // gives an empty label; non-numeric text throws NumberFormatException.
      int typeValue = Integer.parseInt(type);
      if ((typeValue != 0) && (typeValue <= numberType.length)) {
        customLabel = numberType[(typeValue - 1)];
      }
    }
    else
    {
      customLabel = "";
    }
    return customLabel;
  }
  
  public static String FirstA(String text)
  {
    // Only the first char decides: A to Z is kept, a to z is shifted up by 32, e.g. 'z' (122)
    // becomes 'Z' (90), and anything else gives #.
    int ch = text.charAt(0);
    String result;
    if ((ch >= 65) && (ch <= 90))
    {
      result = "" + (char)ch;
    }
    else if ((ch >= 97) && (ch <= 122))
    {
      ch -= 32;
      result = "" + (char)ch;
    }
    else
    {
      result = "#";
    }
    return result;
  }
  
  /**
   * Drops spaces and upper-cases ASCII letters, leaving other chars as they are, e.g. "li Na"
   * gives "LINA".
   */
  public static String ShowA(String text)
  {
    String result = "";
    for (int i = 0; i < text.length(); i++)
    {
      if (text.charAt(i) != ' ')
      {
        int ch = text.charAt(i);
        if ((ch >= 97) && (ch <= 122))
        {
          ch -= 32;
          result = result + (char)ch;
        }
        else
        {
          result = result + (char)ch;
        }
      }
    }
    return result;
  }
  
  public static String kongGe(String text)
  {
    // Splitting on single spaces leaves empty strings between double spaces, and the check skips
    // them; words starting with a non-letter add nothing, e.g. "zhang san 3" gives "ZS".
    String[] words = text.split(" ");
    String result = "";
    for (int i = 0; i < words.length; i++)
    {
      if ((!" ".equals(words[i])) && (!"".equals(words[i])) && (words[i] != null))
      {
        int ch = words[i].charAt(0);
        if ((ch >= 65) && (ch <= 90)) {
          result = result + (char)ch;
        } else if ((ch >= 97) && (ch <= 122)) {
          result = result + (char)(ch - 32);
        }
      }
    }
    return result;
  }
  
  public void sendRecvJsonData(String numberId, String sender, String message, String time)
  {
    // The timer task takes the same lock, so appends from the receiver and removals by the timer
    // never interleave.
    synchronized (this.tempMSGs)
    {
      this.tempMSGs.add(new String[] { numberId, sender, message, time });
    }
  }
  
  /**
   * Builds one result per entry and sends them all in one reply after the loop. Entries with no
   * id, a SIM that is not ready or airplane mode on give SIM status 1 and exec 0. An invalid
   * number gives the same with id -1, a started send gives 0 and 1, and a send that throws gives 0
   * and 2.
   */
  public void confirmIsReSendSMS(List<String> numberIds, String content, Object userData)
  {
    Log.e("MsgResend", "" + numberIds);
    List<SSP_MESSAGE_API.MsgReExeData> results = new ArrayList();
    for (int i = 0; i < numberIds.size(); i++)
    {
      Log.e("MsgResend", "resendnumber_id.tostring" + numberIds.toString());
      // Each entry is a number and an SMS id joined by an underscore, e.g. 123_45 resends SMS 45
      // to 123.
      String[] parts = ((String)numberIds.get(i)).split("_");
      String number = parts[0];
      if (parts.length < 2)
      {
        SmsSender.updateSmsType(this.context, "5", 0);
        JsonReSendMakeUp(number, Integer.toString(0), 1, 0, results);
      }
      else
      {
        // Non-numeric id text throws here and ends the whole call with no reply.
        int smsId = Integer.parseInt(parts[1]);
        FileLogUtil.fileLog("重发的id" + smsId);
        if (SmsSender.isPhoneNumber(number))
        {
          // Both flags are static state in SimStateMonitor, whose monitor is started in onCreate.
          if ((SimStateMonitor.simReady) && (SimStateMonitor.notInAirplaneMode))
          {
            try
            {
              SmsSender.updateSmsType(this.context, "4", smsId);
              new SmsSender(userData, this.msg_api, number, content, smsId, this.context);
              JsonReSendMakeUp(number, Integer.toString(smsId), 0, 1, results);
            }
            catch (Exception e)
            {
              e.printStackTrace();
              SmsSender.updateSmsType(this.context, "5", smsId);
              JsonReSendMakeUp(number, Integer.toString(smsId), 0, 2, results);
            }
          }
          else
          {
            SmsSender.updateSmsType(this.context, "5", smsId);
            JsonReSendMakeUp(number, Integer.toString(smsId), 1, 0, results);
          }
        }
        else
        {
          JsonReSendMakeUp(number, "-1", 1, 0, results);
        }
      }
    }
    // An empty numberIds list sends no reply.
    if (results.size() > 0) {
      reply_ReSendExecToCar(userData, results);
    }
  }
  
  public static String getTime(String pattern)
  {
    return new SimpleDateFormat(pattern).format(new Date());
  }
  
  public static String deleStr(String number)
  {
    // Removes every hyphen and space, e.g. "12-34 56" gives "123456"; null is returned unchanged.
    String result;
    if (number != null)
    {
      if (number.contains("-")) {
        result = number.replaceAll("-", "");
      } else {
        result = number;
      }
      if (number.contains(" ")) {
        result = result.replaceAll(" ", "");
      }
    }
    else
    {
      result = number;
    }
    return result;
  }
  
  public String toSwitch(String text)
  {
    String result = text;
    if (text != null)
    {
      result = text;
      if (text.contains("'")) {
        result = text.replace("'", "''");
      }
    }
    return result;
  }
  
  public void onDestroy()
  {
    // Cancelling stops the timer thread, so messages still in tempMSGs are never forwarded.
    this.task.cancel();
    this.timer.cancel();
    super.onDestroy();
  }
}
