/*
 * Runs as a sticky Android service through which the SSP_Call_API singleton places, answers and
 * ends phone calls, and reads the device's contacts and call log. onCreate connects the API to
 * this service, gets a telephony binder by reflection for answering and hanging up, and registers
 * a call-state listener plus receivers for new outgoing calls and screen-off. createDatabase
 * copies raw contacts and their phone numbers into two tables of a private SQLite database whose
 * name and schema come from MessageService. The record methods and addContactInfo fill shared list
 * fields, appending without clearing them first.
 */
package com.neusoft.ssp.service;

import com.neusoft.ssp.message.MessageService;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.neusoft.ssp.api.SSP_Call_API;
import com.telephony.remote.control.TelephonyControl;
import com.telephony.remote.control.TelephonyControlStub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CallService extends Service {

	/**
	 * Column order is name, number, type, label; addContactInfo reads the cursor by positions 0 to
	 * 3, so this order must match those reads.
	 */
	private static final String[] phoneProjection = new String[] {
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.CommonDataKinds.Phone.TYPE,
		ContactsContract.CommonDataKinds.Phone.LABEL };
	/**
	 * createDatabase reads these by position: 0 is the display name, 1 the raw contact _id (stored
	 * as ID), and 2 the sort key (passed to the MessageService helpers).
	 */
	private static final String[] rawContactProjection = new String[] {
		ContactsContract.Data.DISPLAY_NAME_PRIMARY,
		"_id",
		"sort_key" };
	/**
	 * For phone rows, DATA1 holds the number, DATA2 the type code and DATA3 the custom label.
	 * createDatabase reads positions 0 to 3 in this order.
	 */
	private static final String[] dataProjection = new String[] {
		ContactsContract.Data.DATA1,
		ContactsContract.Data.DATA2,
		ContactsContract.Data.DATA3,
		ContactsContract.Data.RAW_CONTACT_ID };

	/**
	 * Scratch query state. contentUri is reassigned by both createDatabase and addContactInfo, so
	 * it holds whatever URI the latest of those calls set.
	 */
	Cursor dataCursor;
	ContentResolver dataResolver;
	Uri contentUri;
	Cursor contactsCursor;
	ContentResolver contentResolver;

	/**
	 * Opened and closed inside createDatabase; it is not left open between calls.
	 */
	SQLiteDatabase database;

	/**
	 * ssp call get instance
	 */
	SSP_Call_API callApi = SSP_Call_API.getInstance();
	

	
	/**
	 * telephony and ringer state
	 */
	private TelephonyManager telephonyManager;
	/**
	 * ringerMode is a snapshot taken once in onCreate; nothing in this class refreshes it.
	 */
	AudioManager audioManager;
	int ringerMode;
	
	/**
	 * use to dial
	 */
	private Method serviceGetter = null;
	/**
	 * Raw binder for the telephony system service, fetched through the hidden ServiceManager. If
	 * the reflection in onCreate fails, both this and phoneService stay null. answerCall and
	 * endCall then fail inside their try blocks and take the headset-button fallback.
	 */
	private IBinder phoneBinder = null;
	public TelephonyControl phoneService = null;
	
	/**
	 * call out handle
	 */
	private String newOutgoingCallAction = Intent.ACTION_NEW_OUTGOING_CALL;
	/**
	 * Built in onCreate to match only ACTION_NEW_OUTGOING_CALL.
	 */
	private IntentFilter outgoingCallFilter = null;
	
	public boolean isListening = false;
	public boolean isCallActive = false;
	public boolean isRinging = false;
	public boolean isOffHook = false;
	public boolean isIdle = false;
	boolean isReceiverRegistered = false;

	/**
	 * call log
	 */
	ArrayList<SSP_Call_API.CallLogsBean> allCallLogs = new ArrayList<SSP_Call_API.CallLogsBean>();
	/**
	 * Each list receives beans from sendRecord and from its matching get*Record method. Calling
	 * both appends a second batch to the same list.
	 */
	ArrayList<SSP_Call_API.CallLogsBean> missedLogs = new ArrayList<SSP_Call_API.CallLogsBean>();
	ArrayList<SSP_Call_API.CallLogsBean> incomingLogs = new ArrayList<SSP_Call_API.CallLogsBean>();
	ArrayList<SSP_Call_API.CallLogsBean> outgoingLogs = new ArrayList<SSP_Call_API.CallLogsBean>();
	/**
	 * Record methods read by position: 0 id, 1 date in epoch milliseconds, 2 call type, 3 cached
	 * name, 4 number, 5 cached number type, 6 cached label. Reordering this array breaks every
	 * loop below.
	 */
	private String[] callLogProjection = new String[] { CallLog.Calls._ID, CallLog.Calls.DATE, CallLog.Calls.TYPE,
			CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
			CallLog.Calls.CACHED_NUMBER_LABEL };
	
	/**
	 * inquiry Incall information
	 */
	ArrayList<String> contactNames = new ArrayList<String>();
	/**
	 * Parallel lists: addContactInfo adds to all three together, so index i in each list refers to
	 * the same match.
	 */
	ArrayList<String> phoneNumbers = new ArrayList<String>();
	ArrayList<String> phoneTypes = new ArrayList<String>();
	
	/**
	 * date format
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	
	/**
	 * Per-row scratch values that createDatabase overwrites for each contact. phoneType is also
	 * overwritten by addContactInfo.
	 */
	private String pinyin = null;
	private String pinyinLetters = null;
	String phoneType = null;
	Handler handler = new ServiceHandler(this);
	
	/**
	 * Field initializers, including screenOffReceiver and handler, have already run before this
	 * method, so both exist when the receivers are registered below.
	 */
	@Override
	public void onCreate() {
		
		// Sets the package name on MessageService before any of its database or helper calls are
		// used.
		MessageService.setPackageName(getPackageName());
		
		callApi.setContext(this);
		
		// Requests arriving through the API are passed to a CallRequestRelay that holds this
		// service.
		callApi.setListener(new CallRequestRelay(this));

		//=========================use to dial===========================//
		try {
			// ServiceManager.getService is a static method, so invoke takes a null receiver. Any
			// failure in these three steps is caught and only logged.
			serviceGetter = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
			phoneBinder = (IBinder) serviceGetter.invoke(null, Context.TELEPHONY_SERVICE);
			phoneService = TelephonyControlStub.asInterface(phoneBinder);
		} catch (Exception e) {
			Log.e("CallError", "Failed to creat telephony service", e);
		}
		
		//==============physical simulation system========================//
		Log.v("ccy", "开始监听手机状态");
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state changes from here on go to a PhoneStateHandler that holds this service.
		telephonyManager.listen(new PhoneStateHandler(this), PhoneStateListener.LISTEN_CALL_STATE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		ringerMode = audioManager.getRingerMode();
		
		OutgoingCallReceiver outCallReceiver = new OutgoingCallReceiver(this);
		outgoingCallFilter = new IntentFilter(newOutgoingCallAction);
		// Delivers ACTION_NEW_OUTGOING_CALL broadcasts to an OutgoingCallReceiver that holds this
		// service.
		registerReceiver(outCallReceiver, outgoingCallFilter);  
		Log.v("ccy", "注册NEW_OUTGOING_CALL");
		
		IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");//屏幕被关闭之后的广播
		registerReceiver(screenOffReceiver, filter);
	}
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	/**
	 * Rebuilds the contact cache from scratch. It deletes any existing database first, fills table
	 * 1 from raw contacts, fills table 2 from phone data rows, then closes the database.
	 */
	public void createDatabase() {
		
		Log.v("ccy", "创建数据库！！！");
		
		if (MessageService.checkDataBase(MessageService.getDATABASE_NAME())) {
			Log.v("ccy", "异常22222");
			// Dropping the old file means repeated calls replace rows rather than inserting
			// duplicate IDs.
			deleteDatabase(MessageService.getDATABASE_NAME());
		}
		Log.v("ccy", "异常33333");
		database = openOrCreateDatabase(MessageService.getDATABASE_NAME(),
				Context.MODE_PRIVATE, null);
		
		Log.v("ccy", "异常44444");
		
		// Both tables must exist before the insert loops below run.
		database.execSQL(MessageService.getDATABASE_CREATE1());
		
		Log.v("ccy", "异常55555");
		
		database.execSQL(MessageService.getDATABASE_CREATE2());
		
		Log.v("ccy", "异常66666");
		
		contentUri = Uri.parse("content://com.android.contacts/raw_contacts");
		
		Log.v("ccy", "异常77777");
		
		contentResolver = getContentResolver();
		
		// Passing "0" for the deleted column skips raw contacts that are marked deleted but not
		// yet purged.
		String selection = ContactsContract.CommonDataKinds.Phone.DELETED + "=?";
		contactsCursor = contentResolver.query(contentUri, rawContactProjection,selection, new String[]{"0"}, null);
		//初始化数据库
		
		Log.v("ccy", "异常88888");
		
		if (contactsCursor != null) {
			// One row goes into table 1 per raw contact. ID is the raw contact _id, Name is the
			// display name, NameSZM is ShowA(name) followed by kongGe(sort_key), Sort is the sort
			// key, and GroupName is FirstA(sort_key).
			while (contactsCursor.moveToNext()) {
				
				Log.v("ccy", "异常99999");
				
				String name = contactsCursor
						.getString(0);
				
				Log.v("ccy", "异常10101010   name ==" + name);
				
				Long contactid = contactsCursor.getLong(1);
				
				Log.v("ccy", "异常11 11 11   contactid ==" + contactid);
				
				pinyin = contactsCursor.getString(2);
				
				Log.v("ccy", "异常12 12 12   pinyin ==" + pinyin);
				
				pinyinLetters = MessageService.kongGe(pinyin);
				
				Log.v("ccy", "异常13 13 13   fpinyin ==" + pinyinLetters);
				
				String name1 = MessageService.ShowA(name) + pinyinLetters;
			
				Log.v("ccy", "异常14 14 14   name1 ==" + name1);
				
				String Fname = MessageService.FirstA(pinyin);
				Log.v("ccy", "异常15 15 15   Fname ==" + Fname);
				// The table name is concatenated, but the values are bound as arguments, so names
				// containing quotes don't break the SQL.
				database.execSQL("insert into " + MessageService.getDATABASE_TABLE1()
						+ "(ID,Name,NameSZM,Sort,GroupName) values(?,?,?,?,?);",
						new Object[] { contactid, name, name1, pinyin, Fname });
				
				Log.v("ccy", "异常16 16 16 ");
			}
			contactsCursor.close();
		}
		
		contentUri = Uri.parse("content://com.android.contacts/data");
		dataResolver = this.getContentResolver();
		selection = ContactsContract.Data.MIMETYPE + "=?";
		// The MIME type value matches phone number rows only. Email, address and other data kinds
		// are excluded.
		dataCursor = dataResolver.query(contentUri, dataProjection, selection, new String[]{"vnd.android.cursor.item/phone_v2"}, null);
		if (dataCursor != null) {
			while (dataCursor.moveToNext()) {
				String rawNumber = dataCursor.getString(0);
				// Spaces are stripped before storing, e.g. "12 34 56" is stored as "123456".
				String number = rawNumber == null ? null : rawNumber.replaceAll(" ", "");
				// The emptiness test is on rawNumber, so null or "" rows are skipped. A number
				// made only of spaces passes and is stored as "".
				if (TextUtils.isEmpty(rawNumber)) {
					continue;
				} 
				phoneType = MessageService.changeType(dataCursor.getString(1), dataCursor.getString(2));
				// RAW_CONTACT_ID is stored as ID, so table 2 rows join to table 1 rows, whose ID
				// came from raw_contacts._id.
				Long contactid = dataCursor.getLong(3);
				database.execSQL("insert into " + MessageService.getDATABASE_TABLE2() + "(ID,Number_Phone,Type) values(?,?,?);",
						new Object[] { contactid, number, phoneType });
			}
			dataCursor.close();
		}
		database.close();
		
		Log.v("ccy", "创建数据库完成！！！");
	}
	
	/**
	 * reply call State phone
	 * @param userData
	 */
	public void answerCall(Object userData) {
		// First asks the telephony binder to answer the ringing call. If that throws, including
		// when phoneService is null, it simulates a headset hook press. No reply is sent on either
		// success path.
		try {
			Log.d("Phone", "autoAnswerPhone");
			this.phoneService.answerRingingCall();
		}catch (Exception e) {
			Log.e("Phone", "answerCall in high version", e);
			e.printStackTrace();			
			try {
				Log.v("ccy","come answer 1");
				// A press is sent as a key-down followed by a key-up; receivers act on the
				// complete pair.
				Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
				buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
				// Only receivers holding CALL_PRIVILEGED get these ordered broadcasts.
				sendOrderedBroadcast(buttonDown,"android.permission.CALL_PRIVILEGED");
				Log.v("ccy","come answer 2");
				Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
				buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
				sendOrderedBroadcast(buttonUp,"android.permission.CALL_PRIVILEGED");
				Log.v("ccy","come answer 3");
			} 
			catch (Exception ex) {
				Log.v("ccy", "Failed to answer"+ex.getMessage());
				// Status 2 is the same value startCall sends when dialing throws.
				callApi.replyCallPhone(userData, 0, 2);
				
			}
		}
	}

	/**
	 * 拨打电话
	 * @param phone
	 * @param userData
	 */
	public void startCall(String phone, Object userData) {
		// Launches the system dialer with ACTION_CALL. FLAG_ACTIVITY_NEW_TASK is needed because a
		// Service is not an Activity context. Status 1 is replied once startActivity returns,
		// before the call connects.
		try {
			Log.v("ccy", "进入拨打电话方法");
			// The number is appended as-is, e.g. phone "123" gives "tel:123".
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.v("xy", "call startActivity");
			startActivity(callIntent);
			
			//只要方法执行完即默认为成功
			callApi.replyCallPhone(userData, 0, 1);
			Log.v("xy", "replyCallPhone(userData,0,1) end");
		}catch (Exception e) {
			Log.v("ccy", "进入startCall catch");
			Log.v("ccy", "startCall e.getMessage()===="+e.getMessage());
			e.printStackTrace();
			Log.v("ccy", "startCall反馈0,2 sim卡有效 ，拨打失败");
			// Any exception from building or starting the intent, such as a missing activity or
			// permission, is replied as status 2.
			callApi.replyCallPhone(userData, 0, 2);
		}
	}

	
	/**
	 * Look up the contact name, number and type for an incoming number
	 * @param selection
	 * @param selectionArgs
	 * @param sortOrder
	 */
	public void addContactInfo(String selection, String[] selectionArgs,
			String sortOrder) {
		// Queries phone rows with the caller's filter and appends one entry per non-empty number
		// to the three parallel lists.
		contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		Cursor ca = this.getContentResolver().query(contentUri,
				phoneProjection, selection, selectionArgs, sortOrder);

		// On no match, selectionArgs[0] (expected to be the number) is used as both name and
		// number with an empty type. So selectionArgs must contain at least one element.
		if (ca.getCount() == 0) {
			Log.v("ccy", "陌生人电话！"+selectionArgs[0]);
			
			Log.v("xy", "陌生人电话！"+selectionArgs[0]);
			
			contactNames.add(selectionArgs[0]);
			phoneNumbers.add(selectionArgs[0]);
			phoneTypes.add("");
		} else {
			if (ca != null) {

				while (ca.moveToNext()) {
					String phoneNumber = ca.getString(1);
					Log.v("ccy", "来电号码:"+phoneNumber);
					// Skipping an empty number skips all three adds, which keeps the parallel
					// lists aligned.
					if (TextUtils.isEmpty(phoneNumber)) {
						continue;
					}
					String name = ca.getString(0);
					
					Log.v("ccy", "联系人名称:"+name);
					
					// Type code and custom label are turned into phoneType by
					// MessageService.changeType.
					phoneType = MessageService.changeType(ca.getString(2),
							ca.getString(3));

					contactNames.add(name);
					phoneNumbers.add(phoneNumber);
					phoneTypes.add(phoneType);
				}
				ca.close();
			}
		}
	}
	
	
	/**
	 * Returns the contact's photo as a Base64 PNG string. A null id or the literal "null" leaves
	 * id at 0, while a non-numeric id throws NumberFormatException. When the contact has no photo
	 * the stream is null, no bitmap is decoded, and the result is "".
	 */
	public String getContactPhoto(String nId){
		Log.v("ccy","c:"+nId);
		
		long id=0L;	
		
		if(nId!=null&&!"null".equals(nId)){
			id = Long.parseLong(nId);
			Log.v("ccy","contactIdLong:"+id);
		}
		
	    ContentResolver cr = getContentResolver();
	    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,id);
	    Log.v("ccy","uri..end");
	    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
	                
	    Bitmap map = BitmapFactory.decodeStream(input);
		
	    Log.v("ccy","photo:"+map);
	    
		return bitmapToString(map);
		
	}
	
	/**
	 * Encodes a bitmap as PNG bytes, then as Base64 without line breaks. A null bitmap or an
	 * IOException yields "". PNG is lossless, so the quality value 80 has no effect.
	 */
	private String bitmapToString(Bitmap bitmap){     
        //将Bitmap转换成字符串  
        String string="";    
        if (bitmap!=null) {
		        
        	ByteArrayOutputStream bStream = new ByteArrayOutputStream();     
	        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bStream);     
	        
		        try {
					bStream.flush();
					byte[] bytes = bStream.toByteArray();  
			        bStream.close();
			        Log.v("chuxl", "bitmapToString:"+Base64.encodeToString(bytes, Base64.NO_WRAP));
			        string= Base64.encodeToString(bytes, Base64.NO_WRAP);
					
				} catch (IOException e) {
					e.printStackTrace();
					Log.v("chuxl", "bitmapToString....IOException:");
				}     
		          
        }
        
       return string;     
      
  } 

	/**
	 * collect the call log records
	 */
	public void sendRecord() {
		// Runs four call-log queries. The deduplicated recent list is capped at 60 rows, and the
		// incoming, outgoing and missed lists at 30 each, all newest first. Results are appended
		// to allCallLogs, incomingLogs, outgoingLogs and missedLogs.
		Log.v("ccy", "进入sendRecord方法");
		
		Cursor incomingCallLog = this.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				callLogProjection, CallLog.Calls.TYPE + "=" + CallLog.Calls.INCOMING_TYPE, null,
				CallLog.Calls.DATE + " DESC");
		
		Cursor outgoingCallLog = this.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				callLogProjection, CallLog.Calls.TYPE + "=" + CallLog.Calls.OUTGOING_TYPE, null,
				CallLog.Calls.DATE + " DESC");
		
		Cursor missedCallLog = this.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				callLogProjection, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null,
				CallLog.Calls.DATE + " DESC");
		
		Cursor recentCalls = null;
		
		try {
			Log.v("xy","logs table");
			// The subquery keeps only rows whose date is picked from each number's group in table
			// logs. If that query returns null or throws, the same filter is run against table
			// calls.
			recentCalls = this.getContentResolver().query(CallLog.Calls.CONTENT_URI, callLogProjection,
					CallLog.Calls.DATE+" in (select date from logs group by number)", null,
					CallLog.Calls.DATE + " desc");
			if(recentCalls==null){
				Log.v("xy","logs null calls table");
				recentCalls = this.getContentResolver().query(CallLog.Calls.CONTENT_URI, callLogProjection,
						CallLog.Calls.DATE+" in (select date from calls group by number)", null,
						CallLog.Calls.DATE + " desc");				
			}
		} catch (Exception e) {
			Log.v("xy","logs error calls table");
			recentCalls = this.getContentResolver().query(CallLog.Calls.CONTENT_URI, callLogProjection,
					CallLog.Calls.DATE+" in (select date from calls group by number)", null,
					CallLog.Calls.DATE + " desc");			
		}
		
		Log.v("ccy", "执行完查询语句");
		
		Log.v("xy","c4.getCount():"+recentCalls.getCount());
		// With 75 rows, positions 0 to 59 are read; with 12 rows, all 12 are read.
		if(recentCalls.getCount() >60 ){
			for (int i = 0; i < 60; i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				recentCalls.moveToPosition(i);				
				// "".equalsIgnoreCase(null) is false, so a null cached name falls through to the
				// == null test instead of throwing. Either way the number becomes the name.
				String name = ("".equalsIgnoreCase(recentCalls.getString(3)) || recentCalls.getString(3)
						== null) ? recentCalls.getString(4) : recentCalls.getString(3);
				// The date column holds epoch milliseconds as text, which is formatted with
				// dateFormat in local time, e.g. "yyyy-MM-dd HH:mm:ss".
				Date date1 = new Date(Long.parseLong(recentCalls.getString(1)));
				String dateStr = dateFormat.format(date1);
				// No label is passed, so changeType works from the cached type code alone.
				String numType = MessageService.changeType(recentCalls.getString(5), "");
				callLogs.setDate(dateStr);
				// Only the recent list records the call type, because each of the other lists
				// already holds a single type.
				callLogs.setType(recentCalls.getInt(2));
				callLogs.setName(name);
				callLogs.setNumber(recentCalls.getString(4));
				callLogs.setNumType(numType);
				allCallLogs.add(callLogs);
			}
		}
		else{
			for (int i = 0; i < recentCalls.getCount(); i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				recentCalls.moveToPosition(i);
				Log.v("xy","moveToPosition");
				String name = ("".equalsIgnoreCase(recentCalls.getString(3)) || recentCalls.getString(3)
						== null) ? recentCalls.getString(4) : recentCalls.getString(3);
				Log.v("xy","11111111111"+recentCalls.getString(1));
				Date date1 = new Date(Long.parseLong(recentCalls.getString(1)));
				Log.v("xy","aaaaaa");
				String dateStr = dateFormat.format(date1);
				Log.v("xy","bbbbbbb"+recentCalls.getString(5));
				String numType = MessageService.changeType(recentCalls.getString(5), "");
				Log.v("xy","22222222222222");
				callLogs.setDate(dateStr);
				callLogs.setType(recentCalls.getInt(2));
				callLogs.setName(name);
				callLogs.setNumber(recentCalls.getString(4));
				callLogs.setNumType(numType);
				allCallLogs.add(callLogs);
				Log.v("xy","i:"+i);
			}			
		}

		//------------------------------------------------------------------
		//接入记录
		if (incomingCallLog.getCount() > 30) {
			for (int i = 0; i < 30; i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				incomingCallLog.moveToPosition(i);				
				String name = ("".equalsIgnoreCase(incomingCallLog.getString(3)) || incomingCallLog.getString(3)
						== null) ? incomingCallLog.getString(4) : incomingCallLog.getString(3);
				Date date1 = new Date(Long.parseLong(incomingCallLog.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(incomingCallLog.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(incomingCallLog.getString(4));
				callLogs.setNumType(numType);
				incomingLogs.add(callLogs);
			}
		} 
		else {
			for (int i = 0; i < incomingCallLog.getCount(); i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				incomingCallLog.moveToPosition(i);				
				String name = ("".equalsIgnoreCase(incomingCallLog.getString(3)) || incomingCallLog.getString(3)
						== null) ? incomingCallLog.getString(4) : incomingCallLog.getString(3);
				Date date1 = new Date(Long.parseLong(incomingCallLog.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(incomingCallLog.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(incomingCallLog.getString(4));
				callLogs.setNumType(numType);
				incomingLogs.add(callLogs);
			}
		}
		
		//------------------------------------------------------------------
		//拨打记录
		if (outgoingCallLog.getCount() > 30) {
			for (int i = 0; i < 30; i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				outgoingCallLog.moveToPosition(i);
				String name = ("".equalsIgnoreCase(outgoingCallLog.getString(3)) || outgoingCallLog
						.getString(3) == null) ? outgoingCallLog
						.getString(4) : outgoingCallLog.getString(3);
				Date date1 = new Date(Long.parseLong(outgoingCallLog
						.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(outgoingCallLog.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(outgoingCallLog.getString(4));
				callLogs.setNumType(numType);
				outgoingLogs.add(callLogs);
			}
		} 
		else {
			for (int i = 0; i < outgoingCallLog.getCount(); i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				outgoingCallLog.moveToPosition(i);
				String name = ("".equalsIgnoreCase(outgoingCallLog.getString(3)) || outgoingCallLog
						.getString(3) == null) ? outgoingCallLog
						.getString(4) : outgoingCallLog.getString(3);
				Date date1 = new Date(Long.parseLong(outgoingCallLog
						.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(outgoingCallLog.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(outgoingCallLog.getString(4));
				callLogs.setNumType(numType);
				outgoingLogs.add(callLogs);
			}
		}
		
		//------------------------------------------------------------------
		//未接电话						
		if (missedCallLog.getCount() > 30) {
			for (int i = 0; i < 30; i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				missedCallLog.moveToPosition(i);
				String name = ("".equalsIgnoreCase(missedCallLog.getString(3)) || missedCallLog
						.getString(3) == null) ? missedCallLog
						.getString(4) : missedCallLog.getString(3);
				Date date1 = new Date(Long.parseLong(missedCallLog
						.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(missedCallLog.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(missedCallLog.getString(4));
				callLogs.setNumType(numType);
				missedLogs.add(callLogs);
			}
		} 
		else {
			for (int i = 0; i < missedCallLog.getCount(); i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				missedCallLog.moveToPosition(i);
				String name = ("".equalsIgnoreCase(missedCallLog.getString(3)) || missedCallLog
						.getString(3) == null) ? missedCallLog
						.getString(4) : missedCallLog.getString(3);
				Date date1 = new Date(Long.parseLong(missedCallLog.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(missedCallLog.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(missedCallLog.getString(4));
				callLogs.setNumType(numType);
				missedLogs.add(callLogs);
			}
		}
		
		// All four cursors are closed only after every loop has finished.
		if (incomingCallLog != null) {
			incomingCallLog.close();
		}

		if (outgoingCallLog != null) {
			outgoingCallLog.close();
		}

		if (missedCallLog != null) {
			missedCallLog.close();
		}
		if (recentCalls != null) {
			recentCalls.close();
		}
	}

	
	
	/**
	 * end the current call
	 * @param userData
	 */
	public void endCall(Object userData) {
		
		// Same approach as answerCall: first the binder's endCall, then on failure a simulated
		// headset hook press. The fallback also sends a headset-unplug broadcast. Status 2 is
		// replied only if the fallback itself throws.
		try {
			Log.v("ccy", "endCall before");
			this.phoneService.endCall();
			Log.v("ccy", "endCall after");
		} catch (Exception e) {
			Log.e("Phone", "endCall in high version", e);
			try {
				Log.d("Phone", "come answer 4");
				
				Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
				buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
						KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
				sendOrderedBroadcast(buttonDown,
						"android.permission.CALL_PRIVILEGED");
				Log.d("Phone", "come answer 5");
				Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
				buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
						KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
				sendOrderedBroadcast(buttonUp,
						"android.permission.CALL_PRIVILEGED");

				Log.d("Phone", "come answer 6");	
				
				Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
				// FLAG_RECEIVER_REGISTERED_ONLY limits delivery to dynamically registered
				// receivers. State 0 signals unplugged.
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				intent.putExtra("state", 0);
				intent.putExtra("microphone", 1);
				intent.putExtra("name", "Headset");
				sendOrderedBroadcast(intent,
						"android.permission.CALL_PRIVILEGED");				
			} catch (Exception ex) {
				Log.d("CallError", "Failed to endCall" + ex);
				callApi.replyCallPhone(userData, 0, 2);
			}
		}
	}

	/**
	 * Collects up to 30 INCOMING_TYPE rows, newest first, into incomingLogs.
	 */
	public void getIncomingRecord() {		
		Log.v("ccy", "进入getYJRecord方法");
		
		Cursor c = this.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				callLogProjection, CallLog.Calls.TYPE + "=" + CallLog.Calls.INCOMING_TYPE, null,
				CallLog.Calls.DATE + " DESC");
		
		// With 45 rows the loop reads positions 0 to 29; with 8 rows it reads 0 to 7.
		if (c.getCount() > 30) {			
			for (int i = 0; i < 30; i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				c.moveToPosition(i);
				String name = ("".equalsIgnoreCase(c.getString(3)) || c.getString(3)
						== null) ? c.getString(4) : c.getString(3);
				Date date1 = new Date(Long.parseLong(c.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(c.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(c.getString(4));
				callLogs.setNumType(numType);
				incomingLogs.add(callLogs);
			}
		} 
		else {
			for (int i = 0; i < c.getCount(); i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				c.moveToPosition(i);
				String name = ("".equalsIgnoreCase(c.getString(3)) || c.getString(3)
						== null) ? c.getString(4) : c.getString(3);
				Date date1 = new Date(Long.parseLong(c.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(c.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(c.getString(4));
				callLogs.setNumType(numType);
				incomingLogs.add(callLogs);
			}
		}
		
		if (c != null) {
			c.close();
		}
	
	}

	/**
	 * Collects up to 30 OUTGOING_TYPE rows, newest first, into outgoingLogs.
	 */
	public void getOutgoingRecord() {

		Log.v("ccy", "进入getHCRecord方法");
		Cursor outgoingCalls = this.getContentResolver().query(
				CallLog.Calls.CONTENT_URI,
				callLogProjection,
				CallLog.Calls.TYPE + "=" + CallLog.Calls.OUTGOING_TYPE, null,
				CallLog.Calls.DATE + " DESC");
		// Same cap as getIncomingRecord: no more than 30 beans are appended per call.
		if (outgoingCalls.getCount() > 30) {
			for (int i = 0; i < 30; i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				outgoingCalls.moveToPosition(i);
				String name = ("".equalsIgnoreCase(outgoingCalls.getString(3)) || outgoingCalls
						.getString(3) == null) ? outgoingCalls.getString(4) : outgoingCalls
						.getString(3);
				Date date1 = new Date(Long.parseLong(outgoingCalls.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(outgoingCalls.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(outgoingCalls.getString(4));
				callLogs.setNumType(numType);
				outgoingLogs.add(callLogs);
			}
		} 
		else {
			for (int i = 0; i < outgoingCalls.getCount(); i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				outgoingCalls.moveToPosition(i);
				String name = ("".equalsIgnoreCase(outgoingCalls.getString(3)) || outgoingCalls
						.getString(3) == null) ? outgoingCalls.getString(4) : outgoingCalls
						.getString(3);
				Date date1 = new Date(Long.parseLong(outgoingCalls.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(outgoingCalls.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(outgoingCalls.getString(4));
				callLogs.setNumType(numType);
				outgoingLogs.add(callLogs);
			}
		}
		
		if (outgoingCalls != null) {
			outgoingCalls.close();
		}
	
	}

	/**
	 * Collects up to 30 MISSED_TYPE rows, newest first, into missedLogs. The cap, name fallback
	 * and date formatting match the incoming and outgoing versions.
	 */
	public void getMissedRecord() {
		Log.v("ccy", "进入getWJRecord方法");
		
		Cursor missedCalls = this.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				callLogProjection, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null,
				CallLog.Calls.DATE + " DESC");
		
		if (missedCalls.getCount() > 30) {
			for (int i = 0; i < 30; i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				missedCalls.moveToPosition(i);
				String name = ("".equalsIgnoreCase(missedCalls.getString(3)) || missedCalls
						.getString(3) == null) ? missedCalls.getString(4) : missedCalls
						.getString(3);
				Date date1 = new Date(Long.parseLong(missedCalls.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(missedCalls.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(missedCalls.getString(4));
				callLogs.setNumType(numType);
				missedLogs.add(callLogs);
			}
		} 
		else {
			for (int i = 0; i < missedCalls.getCount(); i++) {
				SSP_Call_API.CallLogsBean callLogs = callApi.callLogsBean();
				missedCalls.moveToPosition(i);
				String name = ("".equalsIgnoreCase(missedCalls.getString(3)) || missedCalls
						.getString(3) == null) ? missedCalls.getString(4) : missedCalls
						.getString(3);
				Date date1 = new Date(Long.parseLong(missedCalls.getString(1)));
				String dateStr = dateFormat.format(date1);
				String numType = MessageService.changeType(missedCalls.getString(5), "");
				callLogs.setDate(dateStr);
				callLogs.setName(name);
				callLogs.setNumber(missedCalls.getString(4));
				callLogs.setNumType(numType);
				missedLogs.add(callLogs);
			}
		}
		
		if (missedCalls != null) {
			missedCalls.close();
		}
	
	}

	/**
	 * Each bind starts the API's work. Returning null gives binding clients no interface to call.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		callApi.startWork();
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, calling this
		// again with a null intent.
		return START_STICKY;
	}
	
	// To determine whether this is a phone number class method
	public static boolean isPhoneNumber(String number) {
		
		// True only when every character is a digit or one of * # +. E.g. "+123#" gives true and
		// "12-34" gives false at '-'. An empty string gives true, and a null string throws.
		boolean flag = true;

		List<String> numbers = Arrays.asList("1", "2", "3", "4", "5", "6", "7",
				"8", "9", "0", "*", "#", "+");
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			if (!numbers.contains(String.valueOf(c))) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}
	
	/**
	 * Scans every phone row in order and returns the CONTACT_ID of the first whose number
	 * PhoneNumberUtils.compare treats as equal, so differences in formatting still match. Returns
	 * null when nothing matches or the query fails.
	 */
	public static String getContactId(Context context, String number) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						String databaseNumber = cursor.getString(1);
						if (PhoneNumberUtils
								.compare(number, databaseNumber)) {
							// Returning from inside the try still runs the finally block, so the
							// cursor is closed on this path too.
							return cursor.getString(0);
						}
						cursor.moveToNext();
					}
				}
			} 
		} catch (Exception ex) {
			Log.v("chuxl", "getContactId error:", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}	
}
