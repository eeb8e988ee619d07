/*
 * Android service that connects the shared SSP_MESSAGE_API to the phone's contacts and SMS data.
 * onCreate records the package name that every database path needs, registers
 * MessageRequestListener and an SmsReceivedListener, and stores the newest inbox id; onBind starts
 * the API. CreatDatabase copies contact names and phone numbers into a private SQLite file, which
 * callers read back as bytes with convertTo and send Base64-encoded. Resend requests go through
 * confirmIsReSendSMS, which builds one status record per id, while the remaining reply methods
 * pass results straight to the API.
 */
package com.neusoft.ssp.message;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.cn.fenrania.util.SmsSender;
import com.cn.fenrania.util.SimStateMonitor;
import com.neusoft.ssp.api.SSP_MESSAGE_API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class MessageService extends Service {


    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {

        // Work starts only once a client binds, and returning null gives that client no binder to
        // call.
        msg_api.startWork();
        return null;

    }

    /**
     * Static, and set only by setPackageName from onCreate; before that, getDATABASE_NAME and
     * CreatDatabase would call String.replace with a null replacement, which throws
     * NullPointerException.
     */
    private static String packageNameValue = null;

    Context context;
    ContentResolver resolver, resolver0;
    Cursor phoneCursor, phoneCursor0;
    String label = null;


    Uri uri;
    SQLiteDatabase mSQLiteDatabase;

    // 类别数组。
    public static String[] numberType = {"家庭", "手机", "工作", "工作传真", "家庭传真", "寻呼机", "其他", "回拨号码"};

    /**
     * Column order matters: CreatDatabase reads index 0 as the display name, 1 as the raw contact
     * id and 2 as the sort key.
     */
    private static final String[] RAWCONTACTS_PROJECTION = new String[]{
            ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY,
            ContactsContract.RawContacts._ID,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
    };

    /**
     * CreatDatabase reads these by position: 0 is the number, 1 the type code, 2 the custom label
     * and 3 the raw contact id.
     */
    private static final String[] DATA_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.NUMBER,//Constants for the contact data table
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.LABEL,
            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
    };
    // 联系人的电话
    public static final int PHONES_NUMBER_INDEX = 1;
    //查询字段
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.LABEL
    };
    //联系人显示名称
    public static final int PHONES_DISPLAY_NAME_INDEX = 0;


    private static final String DATABASE_NAME = "/data/data/%s/databases/Cont.db"; // 数据库的名字。
    private static final String DATABASE_TABLE1 = "Contact";
    private static final String DATABASE_TABLE2 = "Contact_Data";
    /**
     * Contact holds one row per raw contact: ID, display name, NameSZM, sort key and a
     * one-character GroupName, with no primary key in either table.
     */
    private static final String DATABASE_CREATE1 =
            "create table "
                    + DATABASE_TABLE1
                    + "( "
                    + "ID " + "integer "
                    + "," + "Name " + "varchar(20) "
                    + "," + "NameSZM " + "varchar(20)"
                    + ", Sort varchar(50)"
                    + ", GroupName varchar(20)"
                    + "  " // 创建表结束，不设置主键
                    + ");"; // 建表语句结束。
    private static final String DATABASE_CREATE2 =
            "create table "
                    + DATABASE_TABLE2
                    + "("
                    + "ID " + "integer"
                    + "," + "Number_Phone " + "varchar(20)"
                    + "," + "Type " + "varchar(20)" // 创建表结束，不设置主键
                    + ");"; // 建表语句结束。

    private long threadID;
    private static final Uri THREAD_ID_CONTENT_URI = Uri.parse("content://mms-sms/threadID");
    private static final String[] ID_PROJECTION = {BaseColumns._ID};

    public static String getDATABASE_CREATE1() {
        return DATABASE_CREATE1;
    }

    public static String getDATABASE_CREATE2() {
        return DATABASE_CREATE2;
    }

    public static String getDATABASE_NAME() {
        return DATABASE_NAME.replace("%s", packageNameValue);
    }

    public static String getDATABASE_TABLE1() {
        return DATABASE_TABLE1;
    }

    public static String getDATABASE_TABLE2() {
        return DATABASE_TABLE2;
    }

    /**
     * 按指定格式返回当前时间
     */
    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 功能：去掉空格，并将小写字母转为大写
     *
     * @param str
     * @return
     */
    public static String ShowA(String str) {

        String name = "";
        int j = 0;
        // Drops spaces and shifts only ASCII a–z down by 32 to A–Z, passing every other character
        // through, so "li Lei 3" becomes "LILEI3".
        for (int i = 0; i < str.length(); i++) {

            if (!(" ").equals(str.charAt(i) + "")) {

                j = str.charAt(i);
                if (j >= 97 && j <= 122) {
                    j -= 32;
                    name = name + (char) j + "";
                } else
                    name = name + (char) j + "";
            }
        }
        return name;

    }

    public static String kongGe(String source) {

        // Splitting on single spaces yields empty strings wherever spaces repeat, and the checks
        // below skip them; a word that starts with anything but an ASCII letter adds nothing, so
        // "zhang  san 3x" gives "ZS".
        String words[] = source.split(" ");//按空格拆分
        String initials = "";//各单词首字母（大写）组成的字符串，返回结果
        for (int i = 0; i < words.length; i++) {
            if ((" ").equals(words[i])) {
                continue;
            }
            if (("").equals(words[i])) {
                continue;
            }
            if (words[i] == null) {
                continue;
            } else {
                int j = words[i].charAt(0);
                if (j >= 65 && j <= 90) {
                    initials = initials + (char) j + "";
                } else if (j >= 97 && j <= 122) {
                    j -= 32;
                    initials = initials + (char) j + "";
                }
            }
        }

        return initials;

    }


    /**
     * 设置首字母
     */

    public static String FirstA(String a) {
        // Only the first character counts: an ASCII letter is returned uppercased and anything
        // else becomes "#", so "wang" gives "W" and "8a" gives "#".
        int i = a.charAt(0);
        String b = "";
        if (i >= 65 && i <= 90) {
            b = b + (char) i;
        } else if (i >= 97 && i <= 122) {
            i -= 32;
            b = b + (char) i;
        } else
            b = "#";
        return b;
    }


    public String toSwitch(String oldStr) {
        if (oldStr == null) {
            return oldStr;
        }
        // Doubling single quotes lets the value sit inside the single-quoted SQL literals that
        // CreatDatabase builds, so O'Neil is written as O''Neil.
        if (oldStr.contains("'")) {
            oldStr = oldStr.replace("'", "''");
        }
        return oldStr;
    }

    private String pinyin = null;
    private String fpinyin = null;

    /**
     * Rebuilds the database from scratch on every call: any existing file is deleted, both tables
     * are created, then contacts and phone rows are copied in and the database is closed so the
     * file can be read whole. mSQLiteDatabase, the cursors and the pinyin fields are shared
     * instance state, which is why callers hold the service lock.
     */
    public void CreatDatabase() {
        String DATABASE_NAME_res = DATABASE_NAME.replace("%s", packageNameValue);
        if (checkDataBase(DATABASE_NAME_res)) {
            MessageService.this.deleteDatabase(DATABASE_NAME_res);
        }
        // 打开数据库，如果数据库不存在，创建数据库。
       mSQLiteDatabase = openOrCreateDatabase(DATABASE_NAME_res, MODE_PRIVATE, null);
        // 建表。
        mSQLiteDatabase.execSQL(DATABASE_CREATE1);
        mSQLiteDatabase.execSQL(DATABASE_CREATE2);

        uri = Uri.parse("content://com.android.contacts/raw_contacts");
        resolver = getContentResolver();

        // Keeps raw contacts not flagged as deleted; rows whose display name is null are skipped
        // below.
        phoneCursor = resolver.query(uri, RAWCONTACTS_PROJECTION, ContactsContract.RawContacts.DELETED + "=?", new String[]{"0"}, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                if (phoneCursor.getString(0) == null) {
                    continue;
                }
                String display_name = filterEmoji(phoneCursor.getString(0));

                Long contactid = phoneCursor.getLong(1);
                pinyin = phoneCursor.getString(2);
                fpinyin = kongGe(pinyin);

                fpinyin = kongGe(pinyin);

                // When the sort key starts with a character in the CJK range U+4E00–U+9FA5, it is
                // replaced by UnicodeGBK2Alpha.getSimpleCharsOfStringByTrim applied to the display
                // name, and both Sort and GroupName then use that value.
                if (pinyin.length() > 0) {
                    String firstWord = pinyin.substring(0, 1);
                    Pattern headPattern = Pattern.compile("([\u4e00-\u9fa5])");
                    Matcher matcher = headPattern.matcher(firstWord);
                    if (matcher.find()) {

                        pinyin = UnicodeGBK2Alpha.getSimpleCharsOfStringByTrim(display_name);
                    }
                }

                // NameSZM joins the space-free, uppercased name from ShowA with the same helper's
                // output for the name.
                String NameSZM = ShowA(display_name) + UnicodeGBK2Alpha.getSimpleCharsOfStringByTrim(display_name);
                // GroupName is the first character of the possibly replaced sort key, uppercased,
                // or "#".
                String GroupName = FirstA(pinyin);
                mSQLiteDatabase.execSQL(
                        "insert into " + DATABASE_TABLE1 + "(ID,Name,NameSZM,Sort,GroupName)"
                                + " values(" + contactid + ",'" + toSwitch(display_name) + "','" + toSwitch(NameSZM) + "','" + toSwitch(pinyin) + "','" + toSwitch(GroupName) + "'" + ");");

            }
            phoneCursor.close();

        }


        // 得到手机通讯录联系人电话
        uri = Uri.parse("content://com.android.contacts/data");
        resolver0 = getContentResolver();
        phoneCursor0 = resolver0.query(uri, DATA_PROJECTION,
                ContactsContract.Contacts.Data.MIMETYPE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null
        );


        if (phoneCursor0 != null) {
            // number_list records the contact id, raw number and label joined by "-", so a given
            // number with a given label is inserted once per contact, while a different label
            // produces a new row.
            ArrayList<String> number_list = new ArrayList<String>();

            while (phoneCursor0.moveToNext()) {
                String number = phoneCursor0.getString(0);
                // The stored number has dashes and spaces removed, but duplicates are judged on
                // the raw number, so "138-0000" and "1380000" for one contact both produce a row
                // with "1380000".
                String number_delStr = MessageService.deleStr(number);

                if (!TextUtils.isEmpty(number)) {
                    // label becomes numberType[code - 1] for type codes 1 to 8, stays as the
                    // custom label for any other code, and is an empty string when the type is
                    // null.
                    label = changeType(phoneCursor0.getString(1), phoneCursor0.getString(2));
                    Long contactid = phoneCursor0.getLong(3);

                    String check_b = "" + contactid + "-" + number + "-" + label;

                    if (!number_list.contains(check_b)) {

                        number_list.add(check_b);
                        mSQLiteDatabase.execSQL(
                                "insert into " + DATABASE_TABLE2 + "(ID,Number_Phone,Type)"
                                        + " values(" + contactid + ",'" + toSwitch(number_delStr) + "','" + toSwitch(label) + "'" + ");");
                    }

                }


            }

            phoneCursor0.close();
        }

        mSQLiteDatabase.close();

    }

    /**
     * Removes every "-" and every space, so "138-0000 1111" becomes "13800001111"; null comes back
     * as null.
     */
    public static String deleStr(String str) {

        String number_delStr = str;
        if (str != null) {
            if (str.contains("-")) {
                //filter '-'
                number_delStr = str.replaceAll("-", "");
            }
            if (str.contains(" ")) {
                number_delStr = number_delStr.replaceAll(" ", "");
            }

        }


        return number_delStr;
    }


    public static String filterEmoji(String source) {
        // Matches any supplementary code point from U+10000 to U+10FFFF, which covers most emoji,
        // and any lone surrogate, replacing each with one "*".
        return source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
    }

    public static String changeType(String Number_Type, String label) {
        int num;
        if (!(Number_Type == null)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric type; for example,
            // code 2 maps to numberType[1], while 0 or a code above 8 keeps the label passed in.
            num = Integer.parseInt(Number_Type);
            if (num != 0) {
                if (num <= 8) {
                    label = numberType[num - 1];
                }
            }
        } else {
            label = "";
        }
        return label;
    }

    /**
     * Reads the file with a single read call into an array sized from file.length(), and returns
     * null when an IOException occurs.
     */
    public static byte[] convertTo(File file) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] b = new byte[(int) file.length()];
            fis.read(b);
            buffer = b;
            fis.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public static void setPackageName(String name) {
        packageNameValue = name;
    }

    private static final int SEND_MSG = 1;
    private static final int RESEND_MSG = 2;
    private static final int RESEND_ADDRESSLIST = 3;

    SSP_MESSAGE_API msg_api = SSP_MESSAGE_API.getInstance();


    private String actionName = "";

    private String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";

    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    /**
     * Used only as an existence test: a failed read-only open is swallowed and reported as false,
     * and a successful open is closed at once.
     */
    public boolean checkDataBase(String dbfile) {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(dbfile, null, SQLiteDatabase.OPEN_READONLY + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    @Override
    public void onCreate() {
        MessageService.setPackageName(MessageService.this.getPackageName());
        context = MessageService.this;
        msg_api.setContext(context);

        msg_api.setListener(new MessageRequestListener(MessageService.this));

        // confirmIsReSendSMS later reads SimStateMonitor's static simReady and notInAirplaneMode
        // flags.
        new SimStateMonitor(MessageService.this);
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SmsReceivedListener(MessageService.this));


        selectLastId();


    }

    Object UserData = null;

    /**
     * Created during construction, so the handler is bound to the looper of the thread that
     * constructs the service.
     */
    Handler mHandler = new MessageHandler(this);

    static int Mylast_id;

    public void selectLastId() {
        Uri notiUri = Uri.parse("content://sms/inbox");
        Cursor cusror = context.getContentResolver().query(notiUri, null, null, null, "date desc");
        // With the rows sorted by date descending, the first row is the newest; its column 0 goes
        // into the static Mylast_id, which stays unchanged when the query returns null or no rows.
        if ((cusror != null) && (cusror.moveToFirst())) {
            Mylast_id = cusror.getInt(0);

        }
    }


    /**
     * Each entry must look like "<number>_<id>": "13800000000_42" gives msgID "13800000000" and id
     * 42, and an entry with no "_" or a non-numeric id throws out of the loop.
     */
    public void confirmIsReSendSMS(List<String> number_id, String msgContentBase64, Object UserData) throws JSONException, IOException {

        List<SSP_MESSAGE_API.MsgReExeData> list_msgReExeData = new ArrayList<SSP_MESSAGE_API.MsgReExeData>();
        String msgID;
        String[] id_id_array;

        int id;

        for (int i = 0; i < number_id.size(); i++) {

            id_id_array = number_id.get(i).split("_");
            msgID = id_id_array[0];
            id = Integer.parseInt(id_id_array[1]);

            FileLogUtil.fileLog("重发的id" + id);

            // One record is added per entry. A non-phone msgID gives id "-1" with simStatus 1.
            // When the SIM is not ready or airplane mode is on, the message is set to type "5"
            // with simStatus 1. Otherwise it is set to "4" and an SmsSender is built, giving
            // exeStatus 1, or type "5" and exeStatus 2 if that throws.
            if (SmsSender.isPhoneNumber(msgID)) {
                if (SimStateMonitor.simReady && SimStateMonitor.notInAirplaneMode) {
                    try {
                        SmsSender.updateSmsType(context, "4", id);
                        new SmsSender(UserData, msg_api, msgID, msgContentBase64, id, context);
                        JsonReSendMakeUp(msgID, Integer.toString(id), 0, 1, list_msgReExeData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SmsSender.updateSmsType(context, "5", id);
                        JsonReSendMakeUp(msgID, Integer.toString(id), 0, 2, list_msgReExeData);
                    }
                } else {
                    SmsSender.updateSmsType(context, "5", id);
                    JsonReSendMakeUp(msgID, Integer.toString(id), 1, 0, list_msgReExeData);
                }
            } else {
                JsonReSendMakeUp(msgID, "-1", 1, 0, list_msgReExeData);
            }
        }


        // A reply goes out only when number_id had at least one entry, since each entry adds
        // exactly one record.
        if ((list_msgReExeData != null && list_msgReExeData.size() > 0)) {
            reply_ReSendExecToCar(UserData, list_msgReExeData);

        }
    }

    /**
     * Appends one status record to the list that the caller later sends in a single reply.
     */
    public void JsonReSendMakeUp(String msgID, String MsgId, int simStatus, int exeStatus,
                                 List<SSP_MESSAGE_API.MsgReExeData> list_msgReExeData) {


        SSP_MESSAGE_API.MsgReExeData re_exeData = msg_api.newMsgReExeData();
        re_exeData.Id = MsgId;
        re_exeData.simStatus = simStatus;
        re_exeData.exeStatus = exeStatus;
        list_msgReExeData.add(re_exeData);


    }


    public void reply_ReSendExecToCar(Object UserData, List<SSP_MESSAGE_API.MsgReExeData> re_exedata_array) {
        // The list size is passed alongside the list as the record count.
        msg_api.replyMsgReSendExeStatus(UserData, re_exedata_array, re_exedata_array.size());
    }

    public void reply_SendExecToCar(Object UserData, List<SSP_MESSAGE_API.MsgExeData> exeData_array) {
        msg_api.replyMsgSendExeStatus(UserData, exeData_array, exeData_array.size());
    }

    public void sendStatusJson(Object UserData, int sendStatus, String id) {
        msg_api.replyMsgSendStatus(UserData, sendStatus, id);
    }


    /**
     * 回传收到的短信
     *
     * @param id
     * @param name
     * @param msgContent
     * @param dateStr
     */
    public void sendRecvJsonData(String id, String name, String msgContent, String dateStr) {
        msg_api.replyReceiveMsg(id, name, msgContent, dateStr);
    }

}
