/*
 * Android service that sends and resends SMS, reports received SMS, and builds a SQLite copy of
 * the phone book for export through the message API. onCreate records the package name and
 * context, registers a ServiceRequestListener with the API, and gives the SMS receiver its
 * callback. Requests then arrive through that listener and the handler. rebuildContactDatabase
 * recreates the Contact and Contact_Data tables at getDatabasePath from the contacts provider,
 * with both tables keyed by raw contact id. Its shown callers hold the service's lock while
 * building and reading the file. The static string helpers derive the name, search, sort and group
 * columns stored there.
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
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.neu.sms.SimStateMonitor;
import com.neu.sms.SmsSender;
import com.neusoft.ssp.api.SSP_MESSAGE_API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageService extends Service {
    
    /**
     * Set from onCreate through setPackageName. getDatabasePath needs it to be non-null.
     */
    private static String packageName = null;
    /**
     * ServiceRequestListener posts send and resend requests here as messages with what 1 and 2.
     */
    Handler handler = new ServiceHandler(this);
    /**
     * Static, so it is shared by all instances. It holds column 0 of the newest inbox row, as read
     * by loadLastInboxId.
     */
    static int lastInboxId;
    
    Context context;
    /**
     * Overwritten for each phone row in rebuildContactDatabase with the resolved type name.
     */
    String phoneType = null;
    /**
     * Indexed by the provider's phone type minus one in resolvePhoneType, so types 1 to 8 map to
     * these eight entries in order.
     */
    public static String[] phoneTypeLabels = { "家庭", "手机", "工作", "工作传真", "家庭传真", "寻呼机", "其他", "回拨号码" };
    
    /**
     * The numbered comments give the column indexes read in rebuildContactDatabase. Queried on the
     * raw_contacts URI, _ID is the raw contact id, which matches Phone.RAW_CONTACT_ID in
     * phoneProjection.
     */
    private static final String[] contactProjection = { Contacts.DISPLAY_NAME, // 0
    		Contacts._ID, // 1
            Contacts.SORT_KEY_PRIMARY // 2
    };
    private static final String[] phoneProjection = { 
    		Phone.NUMBER, // 0 
    		Phone.TYPE, // 1
    		Phone.LABEL, // 2
    		Phone.RAW_CONTACT_ID, // 3
    };
    private static final String[] lookupProjection = { "display_name", "data1", "data2", "data3" };
    private static final Uri threadIdUri = Uri.parse("content://mms-sms/threadID");
    private static final String[] idProjection = { "_id" };
    Cursor contactCursor; // 用于Contact表
    SQLiteDatabase database; // 表对象
    Uri contactUri; // 查询用的contact地址
    ContentResolver contactResolver; // 内容解析器，用于Contact表
    ContentResolver dataResolver; // 内容解析器， 用于Contact_Data表
    Cursor dataCursor; // 用于Contact_Data表
    /**
     * Both sortName and initials are rewritten for each contact row during the rebuild.
     */
    private String sortName = null; // primary sort key
    private String initials = null; // sort key各部分的大写首字母
    private String placeholder = "";
    
    private String sendActionName = "SMS_SEND_ACTIOIN";
    /**
     * ServiceHandler sets this to the obj of each message it handles, so it holds the handle of
     * the most recent request.
     */
    Object replyHandle = null; // following functions call can pass this HLReplyHandle can get replies
    SSP_MESSAGE_API api = SSP_MESSAGE_API.getInstance();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /*
     * register callback for sms receiver
     */

    private SMSBroadcastReceiver smsReceiver;

    /**
     * For a package named "a.b" this gives "/data/data/a.b/databases/Cont.db". Called before
     * setPackageName, the null replacement makes replace throw NullPointerException.
     */
    public static String getDatabasePath()
    {
        return "/data/data/%s/databases/Cont.db".replace("%s", packageName);
    }
    
    // 把号码类型(int)转换成对应名称(String)
    public static String resolvePhoneType( String contactPhoneType,
            String contactPhoneTypeLabel )
    {
        // The label is the fallback and is kept when the numeric type is 0 or above 8. For
        // example, "2" gives the second entry of phoneTypeLabels. A null type gives "" whatever
        // the label is, and a non-numeric type throws NumberFormatException.
        String temp;
        temp = contactPhoneTypeLabel;
        if ( contactPhoneType != null )
        {
            int numberType = Integer.parseInt( contactPhoneType );
            if ( numberType != 0 && numberType <= 8 )
            {
                temp = phoneTypeLabels[numberType - 1];
            }
        }
        else
        {
            temp = "";
        }
        return temp;
    }
    
    public static void setPackageName(String pkgName)
    {
        packageName = pkgName;
    }
    
    /**
     * 读文件到字节流
     * */
    public static byte[] readFileBytes( File file )
    {
        // Returns null when the file can't be opened or read, because the IOException is only
        // printed. The array is sized from file.length() cast to int.
        byte[] fileBytes = null;
        try
        {
            InputStream inFile = new FileInputStream( file );
            fileBytes = new byte[(int) file.length()];
            inFile.read( fileBytes );
            inFile.close();
        } catch ( MalformedURLException e )
        {
            e.printStackTrace();
        } catch ( IOException e )
        {
            e.printStackTrace();
        }
        return fileBytes;
    }
    
    /**
     * 获取联系人Table名称
     * 
     * @return String
     */
    public static String getContactTableName() {
        return "Contact";
    }
    
    /**
     * 获取联系人数据Table名称
     * 
     * @return String
     */
    public static String getContactDataTableName() {
        return "Contact_Data";
    }
    
    /**
     * 将非BMP字符（比如emoj字符)快速替换为单个"*"
     */
    public static String removeSurrogates(String input) {
        //逻辑为当字符超出BMP平面时将利用代理项来自动进行分割成2个字符，表现为一个字符用对应的2个Unicode编码如\uD83D\uDC67来表示，所以用正则进行匹配来提高效率
        return input.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
    }

	/**
	 * 创建Contact表
	 */
    public static String getCreateContactTableSql() {
        // ID holds the raw contact id, Name the display name, NameSZM the search string, Sort the
        // sort key and GroupName the one-character group.
        return "create table " + getContactTableName() + "( ID integer ,Name varchar(20) ,NameSZM varchar(20), "
		+ "Sort varchar(50), GroupName varchar(20) " + " );";
    }

    /**
     * 取集合字符串,联系人名称的首字母
     * 
     * @param str
     * @return String
     */
    public static String getFirstLetter(String str) {
        // 如果输入为字母,且输入字母在A到Z(大小写),则转为大写字母
        String result = "";
        // str must be non-empty, as charAt(0) throws otherwise. Only ASCII letters count: "zhang"
        // gives 'z' (122), shifted by 65-97 to 90, which is "Z". "Anna" gives "A", and "3M" gives
        // "#".
        int item = str.charAt(0);
        if (item >= 65 && item <= 90) {
            result += (char) item;
        } else if (item >= 97 && item <= 122) {
            item += 65 - 97;
            result += (char) item;
        } else {
            result += "#";// 输入非字母,全部归入#类
        }
        return result;
    }

	/**
	 * 创建Contact_Data表
	 */
    public static String getCreateContactDataTableSql() {
        // ID joins to Contact.ID. rebuildContactDatabase inserts one row for each distinct raw
        // contact, number and type.
        return "create table " + getContactDataTableName() + "(ID integer,"
		+ "Number_Phone varchar(20),Type varchar(20)" + ");";
    }
    
    /**
     * 取集合字符串,名称全拼且大写
     * 
     * @param name
     * @return String
     */
	// 先去除名字中的空格,再把英文字母转换为大写
    public static String removeSpacesUpper(String name) {
        // Only ASCII a to z are uppercased. Every other character except the space is kept as it
        // is, so "li Ming" becomes "LIMING".
        String temp = "";
        for (int i = 0; i < name.length(); i++) {
            // 去除名称中的空格
            if (name.charAt(i) != ' ') {
                int item = name.charAt(i);
                // 如果输入为字母,且输入字母在A到Z(小写),则转为大写
                if (item >= 97 && item <= 122) {
                    item += 65 - 97;
                    temp += (char) item;
                } else {
                    temp += name.charAt(i);
                }
            }
        }
        return temp;
    }
    
    /**
     * 取集合字符串,名称首字母且大写
     * 
     * @param name
     * @return String
     */
	// 取得各部分字词的首字母,如果首字母在A到Z,输出大写的首字母,否则跳过
    public static String getInitials(String name) {
        String temp = "";
        // Splitting on a single space leaves empty parts where spaces repeat, and the check below
        // skips them. Parts that start with a non-letter add nothing. "zhang san  feng" gives
        // "ZSF", and "3 am" gives "A".
        String[] arryval = name.split(" ");
        for (int i = 0; i < arryval.length; i++) {
            if (!" ".equals(arryval[i]) && !"".equals(arryval[i])
				    && arryval[i] != null) {
                int item = arryval[i].charAt(0);
				// 如果首字母从A到Z,则输出首字母,
                if (item >= 65 && item <= 90) {
                    temp += (char) item;
				// 如果从小写a到z,则输出大写的首字母
                } else if (item >= 97 && item <= 122) {
                    item += 65 - 97;
                    temp += (char) item;
                }
            }
        }
        return temp;
    }




    /**
	 * 格式化电话号码，去除-和空格,比如：12 34 56 转换为123456
	 * @param phoneNumberString
	 * @return
     */
    public static String normalizePhoneNumber( String phoneNumberString )
    {
        // Null passes through unchanged. Only hyphens and spaces are removed, so "138-1234 5678"
        // becomes "13812345678" while "+" and brackets stay.
        String numberString = phoneNumberString;
        if ( numberString != null )
        {
            if ( numberString.contains( "-" ) )
            {
                numberString = numberString.replaceAll( "-", "" );
            }
            if ( numberString.contains( " " ) )
            {
                numberString = numberString.replaceAll( " ", "" );
            }
        }
        return numberString;
    }

    public void replyResendStatus( Object hHandle, List<SSP_MESSAGE_API.MsgReExeData> reExeList ) {
        api.replyMsgReSendExeStatus(hHandle, reExeList, reExeList.size());
    }

    public void addReExeData( String destination, String order,int simStatus,int exeStatus,List<SSP_MESSAGE_API.MsgReExeData> reExeList ) {
        // Only order, simStatus and exeStatus are copied into the record, as Id and the two status
        // fields.
        SSP_MESSAGE_API.MsgReExeData msgReExeData = api.newMsgReExeData();
        msgReExeData.Id = order;
        msgReExeData.simStatus = simStatus;
        msgReExeData.exeStatus = exeStatus;
        reExeList.add(msgReExeData);
    }

    public void replyReceivedMessage(String lastModified,String address,String content,String timeStr){
        api.replyReceiveMsg( lastModified, address, content, timeStr );
    }
    
    /**
     * 重发短信
     */
    public void resendMessages( List<String> ids, String Msg, Object hHandle ){
        // One record is added for each entry. Each entry is "number_id": for example,
        // "13800000000_42" gives the number and id 42.
        List<SSP_MESSAGE_API.MsgReExeData> reExeList = new ArrayList<>();
        int index = 0, id;
        String message = Msg;
        while( index < ids.size() ) {
            // 分割得Id
            String[] temp = ids.get(index).split("_");
            String number = temp[0];
            id = Integer.parseInt(temp[1]);
            AppLog.appendLog("重发的id" + id);
            try {
                if ( SmsSender.isValidPhoneNumber( number ) )
                {
                    // Statuses per outcome: sent gives (0,1) with the row marked "4"; a send
                    // exception gives (0,2) marked "5"; SIM not ready or airplane mode on gives
                    // (1,0) marked "5". An invalid number gives Id "-1" with (1,0) and leaves the
                    // row unmarked.
                    if ( SimStateMonitor.simReady && SimStateMonitor.airplaneModeOff )
                    {
                        try {
                            SmsSender.markSmsType( context, "4", id );
                            // 重发短信
                            new SmsSender(hHandle, api,
                                    number, message, id, context);
                            addReExeData(number, Integer.toString(id), 0, 1, reExeList);

                        } catch ( Exception e ) {
                            // 捕获重发异常
                            e.printStackTrace();
                            SmsSender.markSmsType( context, "5", id );
                            addReExeData(number, Integer.toString(id), 0, 2, reExeList);
                        }
                    } else {
                        // 有sim卡但开飞行模式或者sim卡不可用，
                        SmsSender.markSmsType( context, "5", id );
                        addReExeData(number, Integer.toString(id), 1, 0, reExeList);
                    }
                } else {
                    // 不是有效的电话号码
                    addReExeData(number, "-1", 1, 0, reExeList);
                }
            } finally {
                index++;
            }
        }
        // Every processed entry adds a record, so the status reply goes out exactly when ids was
        // non-empty.
        if (reExeList != null && reExeList.size() > 0) {
            // 重发状态回调
            replyResendStatus(hHandle, reExeList);
        }
    }
    
    /**
     * 判断数据库是否可用
     * 
     * @return boolean
     */
    public boolean isDatabaseValid( String database )
    {
        SQLiteDatabase base;
        base = null;
        try
        {
            // Opening read-only without collators is only a probe. Success closes the database at
            // once and returns true, and an SQLiteException returns false.
            base = SQLiteDatabase.openDatabase( database, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS
                            | SQLiteDatabase.OPEN_READONLY );
        } catch ( SQLiteException e )
        {
            base = null;
        }
        if ( base != null )
        {
            base.close();
        }
        return base != null;
    }
    
    public void loadLastInboxId() {
        Uri inboxContent = Uri.parse("content://sms/inbox");
        
        // Sorted newest first, so the first row is the latest inbox message. A null or empty
        // cursor leaves lastInboxId unchanged.
        Cursor cursor = this.context.getContentResolver().query(inboxContent, null, null, null, "date desc");
        
        if (cursor  != null && cursor.moveToFirst())
        {
            lastInboxId = cursor.getInt(0);
        }
        
    }
    
    /**
     * 取得当前电话簿信息，更新数据库
     * 
     * @return void
     */
    public void rebuildContactDatabase()
    {
        
        long contactId;
        
        // An existing database that opens is deleted so the create table statements below start
        // from no tables. Otherwise execSQL would fail because the tables already exist.
        if ( isDatabaseValid( getDatabasePath() ) )
        {
            deleteDatabase( getDatabasePath() );
        }
        
        database = this.openOrCreateDatabase( getDatabasePath(),
                android.content.Context.MODE_PRIVATE, null );
        // 创建Contact表
        database.execSQL( getCreateContactTableSql() );
        // 创建Contact_Data表
        database.execSQL( getCreateContactDataTableSql() );
        
        contactUri = Uri.parse( "content://com.android.contacts/raw_contacts" );

        contactResolver = this.getContentResolver();
        // DELETED=0 leaves out raw contacts that the provider has marked as deleted.
        String selection = ContactsContract.RawContacts.DELETED+"=?";
        String[] selectionArgs = new String[] { "0" };
        contactCursor = contactResolver.query(contactUri, contactProjection, selection, selectionArgs, null);
        if ( contactCursor != null )
        {
            while ( contactCursor.moveToNext() )
            {
                String dislayName = contactCursor.getString( 0 );
                // A contact row without a display name is skipped here. Its phone numbers are
                // still inserted into Contact_Data later, without a matching Contact row.
                if ( dislayName == null )
                {
                    continue;
                }
                dislayName = removeSurrogates(dislayName);
                
                contactId = contactCursor.getLong( 1 );
                sortName = contactCursor.getString( 2 );
                initials = getInitials( sortName );
                initials = getInitials( sortName );
                // When the sort key begins with a character in U+4E00 to U+9FA5, Sort is replaced
                // by the pinyin of the display name. GroupName is then taken from that, where
                // getFirstLetter would otherwise file the Chinese character under "#".
                if ( sortName.length() > 0 )
                {
                    // 匹配中文用正则匹配
                    String patternStr = "([\u4e00-\u9fa5])";
                    Pattern pattern = Pattern.compile( patternStr );
                    Matcher m = pattern.matcher( sortName.substring( 0, 1 ) );
                    // 用中文判断需要将int转成string
                    if ( m.find() )
                    {
                        sortName = PinyinUtil.getPinyin( dislayName );
                    }
                }
                // NameSZM joins the uppercase name without spaces to the pinyin text of the same
                // name.
                String nameSZM = removeSpacesUpper( dislayName ) + PinyinUtil.getPinyin(dislayName) ;
                String groupName = getFirstLetter( sortName );
                // Text values go through escapeSql before they are placed in quotes. The numeric
                // contactId is inserted bare.
                String sqlSave = "insert into " + getContactTableName()
                        + "(ID,Name,NameSZM,Sort,GroupName) values("
                        + contactId + ",'" + escapeSql( dislayName ) + "','"
                        + escapeSql( nameSZM ) + "','" + escapeSql( sortName )
                        + "','" + escapeSql( groupName ) + "');";
                        database.execSQL( sqlSave );
                    }
            contactCursor.close();
        }
        contactUri = Uri.parse( "content://com.android.contacts/data" );
          
        dataResolver = this.getContentResolver();
        dataCursor = dataResolver.query( contactUri, phoneProjection,
                ContactsContract.Data.MIMETYPE + "=?",
                new String[] { Phone.CONTENT_ITEM_TYPE }, null );
              
        if ( dataCursor != null )
        { String datakey;
          List<String> datakeys = new ArrayList<String>();
            while ( dataCursor.moveToNext() )
            {
                String numberStr = dataCursor.getString( 0 );
                // The emptiness test uses the raw number, but the stored number is the normalized
                // one.
                String number = normalizePhoneNumber( dataCursor.getString( 0 ) );
                                if ( !TextUtils.isEmpty( numberStr ) )
                {
                    phoneType = resolvePhoneType(dataCursor.getString( 1 ),dataCursor.getString( 2 ));
                    contactId = dataCursor.getLong( 3 );
                    // The duplicate key uses the raw number and the type name. For example, raw
                    // contact 5 with "138 0000" and type 2 gives "5-138 0000-" followed by the
                    // second label. Spellings that differ only in hyphens or spaces therefore both
                    // get stored under the same normalized number.
                    datakey = contactId +"-"+numberStr+"-"+phoneType;    
                    if(!datakeys.contains(datakey)){
                        datakeys.add(datakey);
                        String sqlSave = "insert into "+ getContactDataTableName()
                                + "(ID,Number_Phone,Type) values("
                                + contactId + ",'"
                                +escapeSql(number)+"','"
                                + escapeSql(phoneType) + "');";
                       database.execSQL( sqlSave );
                    }

                    }
                }
            dataCursor.close();
            }
        // The file is complete only after this close. The callers read its bytes only once the
        // method returns.
        database.close();
        // 更新数据库完毕
        
    }
    
    public String escapeSql( String strSQL )
    {
        // Each single quote is doubled, so "O'Neil" becomes "O''Neil". Null and quote-free strings
        // are returned unchanged.
        if ( ( strSQL != null ) && ( strSQL.contains( "'" ) ) )
            return strSQL.replace( "'", "''" );
        return strSQL;
    }

    /**********************************************************************************************************************************
     * 
     * 生命周期函数
     * 
     **********************************************************************************************************************************/

    /**
     * 绑定系统服务
     * 
     * @param intent
     * @return
     */
    @Override
    public IBinder onBind( Intent intent )
    {
        // Binding starts the API's work and returns null, so clients get no binder interface.
        api.startWork();
        
        return null;
    }
    
    /**
     * 创建系统服务
     */
    @Override
    public void onCreate()
    {
        
        // The package name is set first so that getDatabasePath works. The context is set before
        // loadLastInboxId, which queries through this.context.
        setPackageName( getPackageName() );
        context = this;
        
        api.setContext( this );
        api.setListener(new ServiceRequestListener(this));
        
        new SimStateMonitor( this );
        smsReceiver = new SMSBroadcastReceiver();
        // setSmsCallback stores the callback in a static field, so every SMSBroadcastReceiver
        // instance forwards to this listener.
        smsReceiver.setSmsCallback(new ContactNameSmsListener(this));
        
        loadLastInboxId();
        
    }
}
