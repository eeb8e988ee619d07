/*
 * Connects an external call-control protocol, reached through the SSP_Call_API singleton, to the
 * phone's telephony, contacts and call log. onCreate installs a callback that maps protocol
 * commands to dialing, answering, hanging up, rebuilding a private contacts database, returning
 * call-log lists and switching the ringer to silent; most commands answer through call_api with
 * the parm token they arrived with. It also gets a telephony binder through reflection and starts
 * listening for call-state changes and for outgoing-call and screen-off broadcasts. The call-state
 * listener and the outgoing-call receiver share boolean fields such as incomFlag and ringFlag;
 * later state changes read them to pick reply codes. The call-log lists are instance fields, so
 * each request clears and refills them before replying.
 */
package com.neusoft.ssp.service;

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
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.telephony.remote.control.TelephonyControl;
import com.telephony.remote.control.TelephonyControlStub;
import com.neusoft.ssp.api.SSP_Call_API;
import com.neusoft.ssp.api.SSP_Call_API.CallLogsBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A sticky Android Service. It does no work in onStartCommand; its setup happens in onCreate, and
 * the protocol's work loop starts in onBind.
 */
public class CallService extends Service{
	
	private final static int CALLPHONE = 1;
	private final static int ANSWERCALL = 2;
	private final static int HANGOFF = 3;
	private final static int SILENCE = 4; 
	private final static int ADDRESSLIST = 5;
	private final static int CALLLOG = 6;
	private final static int CALLLOG_YJ = 7;
	private final static int CALLLOG_HC = 8;
	private final static int CALLLOG_WJ = 9;
	
	private final static String FUNC_ID_SC_CALLPHONE = "sc_callphone";
	private final static String FUNC_ID_SC_ANSWERCALL = "sc_answercall";
	private final static String FUNC_ID_SC_HANGOFF = "sc_hangoff";
	private final static String FUNC_ID_SC_SILENCE = "sc_silence";
	private final static String FUNC_ID_SC_REMIND = "sc_remind";

	/**
	 * Process-wide protocol object. onCreate gives it this service as context and the command
	 * listener, and every reply below goes out through it.
	 */
	SSP_Call_API  call_api = SSP_Call_API.getInstance();
	
	private TelephonyManager manager;
	private Method method = null;
	private IBinder binder = null;
	/**
	 * Stays null when the reflective lookup in onCreate fails. answerCall and endCall then throw
	 * inside their first try block, and the catch sends the emulated headset key instead.
	 */
	public TelephonyControl telephony = null;//ITelephony 接口代理
	/**
	 * The same action string serves as the receiver filter in onCreate and as the check in
	 * PhoneReceiver, so the two always agree.
	 */
	private String NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
	
	private IntentFilter mFilter1 = null;
	/**
	 * Static, so a listener can be set before the service instance exists or without a reference
	 * to it. The call-state code sends contact bitmaps to it through onPic when it is non-null.
	 */
	private static CallListener calllistener;
	public boolean incom = false; //来电 
	/**
	 * Set to true on RINGING. PhoneReceiver resets it to false on an outgoing call. IDLE and
	 * OFFHOOK read it to tell an incoming call from an outgoing one, and IDLE does not reset it.
	 */
	public boolean incomFlag = false; //来电标志
	/**
	 * These three flags are public. IDLE reads them in a fixed order (iscarOffLook, iscarCall,
	 * iscarEndCall) and resets only the first one it finds set, so each set flag produces one
	 * hang-off reply.
	 */
	public boolean iscarCall = false; //主动挂断	
	public boolean iscarOffLook = false; //愀然挂断
	public boolean iscarEndCall = false; //被动挂断
	/**
	 * Set on a ringing call that has no caller number and cleared when an outgoing call goes
	 * off-hook. In IDLE it turns the iscarEndCall reply from code 1 into code 4.
	 */
	boolean ringFlag = false;

	
	AudioManager aManager;
	/**
	 * Ringer mode saved in onCreate. The silence command restores it when the command data is -1.
	 */
	int silence;
	/**
	 * Column order is part of the contract: the PHONES_*_INDEX constants read positions 0 to 3,
	 * and the ringing path reads the contact id with getLong(4).
	 */
	private static final String[] PHONES_PROJECTION = new String[] { //查询联系人的字段
		Phone.DISPLAY_NAME, //联系人名字索引0
		Phone.NUMBER,//索引1
		Phone.TYPE,//索引2
		Phone.DATA3, //索引3
		Phone.CONTACT_ID //索引4
		 };
	/**
	 * CreatDatabase reads these columns by position: 0 is the display name, 1 is the raw contact
	 * _ID and 2 is the sort key, which CreatDatabase stores as pinyin.
	 */
	private static final String[] RAWCONTACTS_PROJECTION = new String[] {//查询联系人姓名段
		RawContacts.DISPLAY_NAME_PRIMARY, 
		RawContacts._ID, 
		RawContacts.SORT_KEY_PRIMARY
		};
	/**
	 * CreatDatabase reads these by position: 0 is the number, 1 the phone type code, 2 the custom
	 * label, and 3 the raw contact id, which links a number row to its raw contact row.
	 */
	private static final String[] DATA_PROJECTION = new String[] {//查询联系人数据的字段
		Data.DATA1, 
		Data.DATA2, 
		Data.DATA3,
		Data.RAW_CONTACT_ID
		};
	
	public static final int PHONES_DISPLAY_NAME_INDEX = 0;//联系人姓名索引
	public static final int PHONES_NUMBER_INDEX = 1;//联系人手机号码索引
	public static final int PHONES_TYPE_INDEX = 2;//联系人手机号码的类型
	public static final int PHONES_DATA3_INDEX = 3;
	/**
	 * CreatDatabase reopens these database and cursor fields on each run and closes them before it
	 * returns. They carry no state between runs.
	 */
	SQLiteDatabase mSQLiteDatabase;//创建数据库
	ContentResolver resolver;//创建内容索引（姓名id排序的拼音）
	ContentResolver resolver0;//创建内容索引（numberid）
	Uri uri;
	Cursor phoneCursor;//创建游标（姓名id排序的拼音）
	Cursor phoneCursor0;//创建游标（numberid）
	
	//通话记录用
	ArrayList<CallLogsBean> recordAll =new ArrayList<CallLogsBean>();
	/**
	 * The missed, answered and outgoing lists. getWJRecord, getYJRecord and getHCRecord fill one
	 * list each, and sendRecord fills all three.
	 */
	ArrayList<CallLogsBean> record_WJ =new ArrayList<CallLogsBean>();
	ArrayList<CallLogsBean> record_YJ =new ArrayList<CallLogsBean>();
	ArrayList<CallLogsBean> record_HC =new ArrayList<CallLogsBean>();
 	
	/**
	 * The most recent phone-type label computed by CreatDatabase, getIncomContacts or the ringing
	 * path. Each of them writes it just before using it.
	 */
	String label = null;
	public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Parallel lists filled by getIncomContacts: the same index in all three describes one entry.
	 * This class only appends to them.
	 */
	ArrayList<String> mContactsName = new ArrayList<String>();
	ArrayList<String> mContactsNumber = new ArrayList<String>();
	ArrayList<String> mPhoneType = new ArrayList<String>();
	/**
	 * The call-log rows are read by position: 1 is the date in epoch milliseconds stored as text,
	 * 2 the call type, 3 the cached name, 4 the number and 5 the cached number type. Nothing here
	 * reads positions 0 or 6.
	 */
	private String[] callLog=new String[]{CallLog.Calls._ID,
			CallLog.Calls.DATE,
			CallLog.Calls.TYPE,
			CallLog.Calls.CACHED_NAME,
			CallLog.Calls.NUMBER,
			CallLog.Calls.CACHED_NUMBER_TYPE,
			CallLog.Calls.CACHED_NUMBER_LABEL
	};

	/**
	 * Scratch values for a single contact row in CreatDatabase. Each loop pass overwrites them.
	 */
	private String pinyin = null;
	private String fpinyin = null;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Registered in onCreate for screen-off only. When the music mode is Bluetooth at that moment,
	 * it asks the car's CCU service to reset Bluetooth; other modes are left alone.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {  
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_OFF.equals(action)){   
				if( MusicState.getInstance().getMusicMode() ==  MusicState.MUSIC_BT){
					
					Log.e("devE", "当前为蓝牙播放模式 ，手机状态改变重置蓝牙状态");
					CarServiceImpl carServiceImpl = (CarServiceImpl) CarServiceHolder.getCarAdapterManager();
					carServiceImpl.getCcuService().resetBluetooth();
				}
			}   
		}
	};
	
	/**
	 * Replaces any earlier listener. Passing null stops the onPic callbacks, because every caller
	 * checks for null first.
	 */
	public static void setCallListener( CallListener listener ){
		
		Log.e("devA" , "setCallListener:" + listener );
		calllistener = listener;
	}
	
	public static CallListener getCallListener(){
		return calllistener;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		call_api.startWork();
		return null;
	}

	@Override
	public void onCreate() {
		MyApp.setPackageName(getPackageName());
		call_api.setContext(this);
		
		// The listener keeps the parm of the command it is handling in userData. Each reply hands
		// that token back so call_api can match the reply to its request.
		call_api.setListener(new SSP_Call_API.Listener(){

			Object userData;

			@Override
			public void onCallBack(int cmd, Object parm, Object data) {
				Log.w("CallService", "CallBack cmd:" + cmd);

				switch (cmd) 
				{
					case SSP_Call_API.CALLBACK_CALL_CALLPHONE:
						
						userData = parm;
						// The command data must be a String number. The cast throws on any other
						// type.
						startCall((String)data,parm);
						
						break;
						
					case SSP_Call_API.CALLBACK_CALL_ANSWERCALL: 
						
						Log.v("devB", "来电接听！！！");
						 userData = parm;
						 answerCall(userData);
					
						break;
						
					case SSP_Call_API.CALLBACK_CALL_HANGOFF:
						
						 userData = parm;						
						 endCall(userData);
						
						break;
						
					case SSP_Call_API.CALLBACK_CALL_ADDRESSLIST:
						
						userData = parm;
						// The pushed phone-book array is checked only for null. The database is
						// rebuilt from the phone's own contacts either way, and ret reports 1 for
						// a non-null array and 0 otherwise.
						SSP_Call_API.PhoneBookItemsBean[] dataBookBean = (SSP_Call_API.PhoneBookItemsBean[])data;
						
						CreatDatabase();
						
						SSP_Call_API.BookRetBean bookRet= call_api.bookRetBean();
						Log.e("devD" ," dataBookBean - " +dataBookBean);
						
						if( null != dataBookBean ){
							
							Log.e("devD" ," CreatDatabase");
							bookRet.ret = 1;
						}else{
							
							bookRet.ret = 0;
							
						}
						
						call_api.replyAddressList(userData, bookRet);
						
						break;
						
					case SSP_Call_API.CALLBACK_CALL_CALLLOG:
						
						userData = parm;
						
						// sendRecord refills all four lists, but this command returns only
						// recordAll, the list of at most 60 entries with one entry per number.
						sendRecord();
						call_api.replyCallLog(userData, recordAll);
						
						break;
						
					case SSP_Call_API.CALLBACK_CALL_CALLLOG_YJ:
						
						userData = parm;
						
						getYJRecord();
						call_api.replyCallLog(userData, record_YJ);
						
						break;
						
					case SSP_Call_API.CALLBACK_CALL_CALLLOG_HC:
						
						userData = parm;
						
						getHCRecord();
						call_api.replyCallLog(userData, record_HC);
						
						break;
						
					case SSP_Call_API.CALLBACK_CALL_CALLLOG_WJ:
						
						userData = parm;
						
						getWJRecord();
						call_api.replyCallLog(userData, record_WJ);
						break;
						
					case SSP_Call_API.CALLBACK_CALL_SILENCE:
						
						userData = parm;
						aManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						// The data must be an Integer. -1 restores the mode saved in onCreate, and
						// any other value forces silent. For example, 0 makes the ringer silent
						// and a later -1 restores the saved mode.
						int num = (Integer)data; 
						if(num == -1){
							num = (Integer) silence;
							  aManager.setRingerMode(num);
							Log.v("devB", "重新开启静音");
						}else {
							aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
							Log.v("devB", "进入静音");
						}
						
						call_api.replySilence(userData);
						break;
				}//end switch
				
			}
		});//end new Listener();
			
	
		// Looks up the hidden ServiceManager.getService by reflection and asks it for the "phone"
		// binder. asInterface wraps that binder so answerRingingCall and endCall can be called
		// directly. On any failure the error is logged and telephony stays null.
		try {
			method = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class);
			// 获取远程TELEPHONY_SERVICE的IBinder对象的代理
			binder = (IBinder) method.invoke(null,
					Context.TELEPHONY_SERVICE);
			// 将IBinder对象的代理转换为ITelephony对象
			telephony = TelephonyControlStub.asInterface(binder);

		} catch (Exception e) {
			Log.e("CallError", "Failed to creat telephony service", e);
		}
       
		Log.v("devB", "开始监听手机状态");
		// Subscribes only to call-state changes. Nothing keeps a reference to the listener, so the
		// subscription lasts as long as the TelephonyManager holds it.
		manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(new MyPhoneStateListener(),
				PhoneStateListener.LISTEN_CALL_STATE);
		
		aManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		silence = aManager.getRingerMode();
		
		 // Registered at runtime instead of in a manifest. Its only job is to clear incomFlag when
		 // an outgoing call starts.
		 PhoneReceiver receiver = new PhoneReceiver();
		 mFilter1 = new IntentFilter(NEW_OUTGOING_CALL);
		 registerReceiver(receiver, mFilter1);
		 Log.v("devB", "注册NEW_OUTGOING_CALL");
		 
		// Screen-off broadcasts reach only receivers registered at runtime, which is why this one
		// is registered in code.
		IntentFilter filter=new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mBatInfoReceiver, filter);
		
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it kills the process.
		// onCreate then runs again and repeats all registration.
		return START_STICKY;
	}
	
	/**
	 * Returns true only when every character is a digit, '*', '#' or '+'. An empty string returns
	 * true, and "+86 10" returns false because of the space. A null number throws.
	 */
	public static boolean checkPhone(String number){
		final String[] keyArray = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "*", "#", "+"};
		List<String> keyList = Arrays.asList(keyArray);
			for(int i = 0; i< number.length() ; i++){
				String key = String.valueOf(number.charAt(i));
				if(!keyList.contains(key)){
					return false;
				}
			}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public void startCall(String number,Object userData ){
		try 
		{
 			Log.v("devB", "进入拨打电话方法");
			// 紧急号码只打开拨号界面
			String action = number != null && PhoneNumberUtils.isEmergencyNumber(number) ? 
					   Intent.ACTION_DIAL:
						Intent.ACTION_CALL;
							   
				 Intent intent = new Intent(action,Uri.parse("tel:" + number));
				 // NEW_TASK is required because a Service context has no task of its own to start
				 // an activity into.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Log.v("devC","call startActivity");
				startActivity(intent);													
				call_api.replyCallPhone(userData,0,1);
				Log.v("devC","replyCallPhone(userData,0,1) end");
			
		}catch(Exception e){
			Log.v("devB", "进入startCall catch");
			Log.v("devB", "startCall e.getMessage()====" +e.getMessage());
			e.printStackTrace();
			Log.v("devB", "startCall反馈0,2 sim卡有效 ，拨打失败");
			//反馈0,2 sim卡有效 ，拨打失败
			call_api.replyCallPhone(userData,0,2);
		}	
	}
	
	/**
	 * Sends no reply on success. A reply (0,2) goes out only when both the telephony binder and
	 * the emulated headset key fail.
	 */
	public void answerCall(Object userData){
		
		try {

			Log.d("Phone", "autoAnswerPhone");

			// Throws when telephony is null or the hidden method is refused. Either way control
			// moves to the headset-key fallback below.
			telephony.answerRingingCall();

		} catch (Exception e) {
			
			Log.e("Phone", "answerCall in high version", e);
			e.printStackTrace();
			// 高版本情况下，模拟耳机按键接听
			 try {
				 Log.v("devB", "come answer 1");
				 // Sends a headset-hook key press as a down broadcast followed by an up broadcast.
				 // The ordered broadcasts reach only receivers that hold CALL_PRIVILEGED.
				 Intent buttonDown = new Intent(
							Intent.ACTION_MEDIA_BUTTON);
					KeyEvent downEvent = new KeyEvent(
							KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
					buttonDown.putExtra(Intent.EXTRA_KEY_EVENT,
							downEvent);
					sendOrderedBroadcast(buttonDown,
							"android.permission.CALL_PRIVILEGED");
					Log.v("devB", "come answer 2");
					// 再发送一次
					Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
					KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
							KeyEvent.KEYCODE_HEADSETHOOK);
					buttonUp.putExtra(Intent.EXTRA_KEY_EVENT,
							upEvent);
					sendOrderedBroadcast(buttonUp,
							"android.permission.CALL_PRIVILEGED");
					Log.v("devB", "come answer 3");
			}
			
			catch (Exception el) {
				Log.v("devB","Failed to answer"+el.getMessage());
				//反馈0,2通话建立失败
				call_api.replyCallPhone(userData,0,2);
			}
		}
	}

	
	/**
	 * Follows the same pattern as answerCall: the binder first, then emulated keys. The only reply
	 * is (0,2), sent when the fallback also throws.
	 */
	public void endCall(Object userData ){
		
		try {
				Log.v("devB", "endCall before");
				telephony.endCall();
				Log.v("devB", "endCall after");
				
		} catch (Exception e) {
			
		    Log.e("Phone", "endCall in high version",e);
	        try {
	             // 模拟耳机按键挂断
	             Log.d("Phone", "come answer 4");
	             // A headset-hook down and up pair stands in for a hang-up key.
	             Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
	             KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
	             KeyEvent.KEYCODE_HEADSETHOOK);
	             buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
	             sendOrderedBroadcast(buttonDown,"android.permission.CALL_PRIVILEGED");
	             Log.d("Phone", "come answer 5");
	             Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
	             KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
	             KeyEvent.KEYCODE_HEADSETHOOK);
	             buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
	             sendOrderedBroadcast(buttonUp,"android.permission.CALL_PRIVILEGED");
	             Log.d("Phone", "come answer 6");
	             
	             // A headset-plug broadcast with state 0 (unplugged) follows the key pair.
	             // FLAG_RECEIVER_REGISTERED_ONLY delivers it only to receivers registered at
	             // runtime.
	             Intent mIntent= new Intent(Intent.ACTION_HEADSET_PLUG);
	             mIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
	             //耳机状态
	             int state = 0; // 0 耳机拔出
	             mIntent.putExtra("state", state);
	             //是否有麦克风
	             mIntent.putExtra("microphone", 1);
	             //耳机名字
	             mIntent.putExtra("name", "Headset");
	             sendOrderedBroadcast(mIntent,"android.permission.CALL_PRIVILEGED");
	             
			 }
	         catch (Exception e1) {
                 Log.d("CallError", "Failed to endCall" + e1);
                 //反馈0,2失败
                 call_api.replyCallPhone(userData, 0, 2);
			 }
		}
	}

	// 创建数据库 获取联系人信息
	public void CreatDatabase(){
		Log.v("devB", "创建数据库！！！");
		// The old file is deleted first, so each run starts empty and a repeated request cannot
		// insert duplicate rows.
		if (CommonLibCall.checkDataBase(MyApp.getDATABASE_NAME())) {
			Log.v("devB", "异常22222");
			deleteDatabase(MyApp.getDATABASE_NAME());
		}
		Log.v("devB", "异常33333");
			
		mSQLiteDatabase = openOrCreateDatabase(MyApp.getDATABASE_NAME(), Context.MODE_PRIVATE, null);  
		Log.v("devB", "异常44444");
		mSQLiteDatabase.execSQL(MyApp.getDATABASE_CREATE1());
		Log.v("devB", "异常55555");
		mSQLiteDatabase.execSQL(MyApp.getDATABASE_CREATE2());
		Log.v("devB", "异常66666");
		// 联系人数据的uri，姓名，id，姓名拼音 
		uri = Uri.parse("content://com.android.contacts/raw_contacts");
		Log.v("devB", "异常77777");
		resolver = getContentResolver();//获取内容索引
		// DELETED = "0" keeps only live raw contacts. The sort order is left to the provider.
		phoneCursor = resolver.query(uri, RAWCONTACTS_PROJECTION, ContactsContract.RawContacts.DELETED + "=?",
				new String[] { "0" }, null);//已删除为0

		// 获得联系人姓名和id，然后存放到DATABASE_TABLE1
		Log.v("devB", "异常88888");
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				Log.v("devB", "异常99999");
				String name = phoneCursor.getString(0);//取出姓名
				Log.v("devB", "异常10101010   name ==" + name);
				Long contactid = phoneCursor.getLong(1);//取出指定列的值
				Log.v("devB", "异常11 11 11   contactid ==" + contactid);					
				pinyin = phoneCursor.getString(2);
				Log.v("devB", "异常12 12 12   pinyin ==" + pinyin);				
				// NameSZM is ShowA(name) followed by kongGe applied to the sort key. GroupName is
				// FirstA of the raw sort key.
				fpinyin = CommonLibCall.kongGe(pinyin);
				Log.v("devB", "异常13 13 13   fpinyin ==" + fpinyin);
				 //汉字转换成共同拼音 
				String name1 = CommonLibCall.ShowA(name);
				name1 = name1 + fpinyin;//把name1与fpinyin相连
				Log.v("devB", "异常14 14 14   name1 ==" + name1);
				//汉字转换成单个拼音
				String Fname = "";
				Fname = CommonLibCall.FirstA(pinyin);
				Log.v("devB", "异常15 15 15   Fname ==" + Fname);				
				// 组合成sql语句，把获得的联系人姓名，id，姓名拼音放到DATABASE_TABLE1表中
					String sql = "insert into "+ MyApp.getDATABASE_TABLE1()
							+ "(ID,Name,NameSZM,Sort,GroupName) values(?,?,?,?,?);";
					// The values are bound as arguments instead of spliced into the SQL text.
					// String.valueOf turns a null name or sort key into the text "null" instead of
					// leaving a SQL NULL.
					mSQLiteDatabase.execSQL(sql, new Object[] { contactid, String.valueOf(name),
							name1, String.valueOf(pinyin), String.valueOf(Fname) });
					Log.v("devB", "异常16 16 16 ");
			}//end while
			phoneCursor.close();
		}
		// 获得联系人电话号码，类型，id
		uri = Uri.parse("content://com.android.contacts/data");
		resolver0 = getContentResolver();
		// Selects only phone-number data rows by their MIME type. Other kinds of contact data are
		// left out.
		phoneCursor0 = resolver0.query(uri, DATA_PROJECTION, ContactsContract.Data.MIMETYPE + "=?",
				new String[] { "vnd.android.cursor.item/phone_v2" }, null);
		if (phoneCursor0 != null) {
			while (phoneCursor0.moveToNext()) {
				/**
				 * 得到手机号码
				 */
				String phoneNumber = phoneCursor0.getString(0);
				/** 
				 * 对手机号码进行格式化
				 * */
				String number = deleStr(phoneNumber);   
							
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				/**
				 * 得到联系人类型
				 */
				String phoneType = phoneCursor0.getString(1);
				String custom = phoneCursor0.getString(2);
				//获取标签名称
				 label = CommonLibCall.changeType(phoneType, custom);
				 Long numberid = phoneCursor0.getLong(3);
				// 组合成sql语句，把获得的联系人号码，id放到DATABASE_TABLE2表中
				String sql = "insert into " + MyApp.getDATABASE_TABLE2()
						+ "(ID,Number_Phone,Type) values(?,?,?);";
				mSQLiteDatabase.execSQL(sql, new Object[] { numberid, number, String.valueOf(label) });
			}//end while
			phoneCursor0.close();
		}
		// The connection is closed at the end of every rebuild. Nothing else in this class opens
		// the database.
		mSQLiteDatabase.close();
		Log.v("devB", "创建数据库完成！！！");
		
		}//end CreatDatabase()
		/**
		 * Clears all four lists and runs four queries. Answered (type 1), outgoing (type 2) and
		 * missed (type 3) calls, newest first, are capped at 30 each. The one-per-number list is
		 * capped at 60.
		 */
		public void sendRecord(){
			Log.v("devB", "进入sendRecord方法");
			recordAll.clear();
			record_YJ.clear();
			record_HC.clear();
			record_WJ.clear();
				//获取已接电话记录
				Cursor c1=getContentResolver().query(CallLog.Calls.CONTENT_URI,
						callLog,"type=1", null, "date DESC");
				//获取呼出电话记录
				Cursor c2=getContentResolver().query(CallLog.Calls.CONTENT_URI,
						callLog,"type=2", null, "date DESC");
				//获取未接电话记录
				Cursor c3=getContentResolver().query(CallLog.Calls.CONTENT_URI,
						callLog,"type=3", null, "date DESC");
				//获取所有电话记录
				Cursor c4 = null;
				try {
					Log.v("devC", "logs table");
					c4 = getContentResolver().query(CallLog.Calls.CONTENT_URI,
							callLog, "date in (select date from logs group by number)", null, "date desc");
					if (c4 == null) {
						Log.v("devC", "logs null calls table");
						c4 = getContentResolver().query(CallLog.Calls.CONTENT_URI,
								callLog, "date in (select date from calls group by number)", null, "date desc");
					}
				} catch (Exception e) {
					Log.v("devC", "logs error calls table");
					c4 = getContentResolver().query(CallLog.Calls.CONTENT_URI,
							callLog, "date in (select date from calls group by number)", null, "date desc");
				}
				Log.v("devB", "执行完查询语句");
				Log.v("devC", "c4.getCount():"+c4.getCount());
				// The cap is min(count, 60): 75 rows give 60 entries and 12 rows give 12. Only
				// these entries get record.type set; the three typed lists leave it unset.
				if(c4.getCount()>60){
			    	//限制60条
			    	for(int i = 0 ; i<60 ; i++){
			    		CallLogsBean record = call_api.callLogsBean();
				    	c4.moveToPosition(i);
				    	String name="";
				    	// When the cached name is empty or null, the number is used as the name.
				    	// equalsIgnoreCase returns false for a null argument, so the null check
				    	// after it still runs.
				    	if("".equalsIgnoreCase(c4.getString(3)) || c4.getString(3)==null){
				    		name = c4.getString(4);
				    	}else{
				    		name = c4.getString(3);
				    	}
				    	// The date column holds epoch milliseconds, which are parsed and formatted
				    	// as yyyy-MM-dd HH:mm:ss in the device's time zone.
				    	Date date = new Date(Long.parseLong(c4.getString(1)));
				    	String time  = sdf.format(date);   
				      
					    // The cached number type has no custom label here, so an empty string is
					    // passed as the second argument.
					    String numType = CommonLibCall.changeType(c4.getString(5),""); //号码类型
						record.date = time;
						record.type=c4.getInt(2);
						record.name=name;
						record.number=c4.getString(4);
						record.numType=numType;
						// The record lists are fields that are cleared at the start of each request.
						recordAll.add(record);
			    	}
			    }else{
			    	//所有此数量
			    	for(int i = 0 ; i<c4.getCount() ; i++){	
			    		CallLogsBean record = call_api.callLogsBean();
			    	c4.moveToPosition(i);
			    	Log.v("devC", "moveToPosition");
			    	String name="";
			    	if("".equalsIgnoreCase(c4.getString(3)) || c4.getString(3)==null){
			    		name = c4.getString(4);
			    	}else{
			    		name = c4.getString(3);
			    	}     	
					Log.v("devC", "11111111111"+c4.getString(1));
			    	Date date = new Date(Long.parseLong(c4.getString(1)));
			    	Log.v("devC", "aaaaaa");
			    	String time  = sdf.format(date);   //时间日期
			    	Log.v("devC", "bbbbbbb"+c4.getString(5));
				    String numType = CommonLibCall.changeType(c4.getString(5),""); //号码类型
					Log.v("devC", "22222222222222");
					record.date = time;
					record.type=c4.getInt(2);
					record.name=name;
					record.number=c4.getString(4);
					record.numType=numType;
					recordAll.add(record);
					Log.v("devC", "i:"+i);
			    	}
			    }
			    // The typed lists are capped at 30: 45 answered calls give 30 entries and 7 give
			    // 7. The missed and outgoing blocks below repeat the same logic.
			    if(c1.getCount()>30){
			    	for(int i = 0 ; i<30 ; i++){
			    		CallLogsBean recordYJ = call_api.callLogsBean();
				    	c1.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c1.getString(3)) || c1.getString(3)==null){
				    		name = c1.getString(4);
				    	}else{
				    		name = c1.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c1.getString(1)));
				    	String time  = sdf.format(date);   
					    String numType = CommonLibCall.changeType(c1.getString(5),""); //号码类型
						recordYJ.date = time;
						recordYJ.name=name;
						recordYJ.number=c1.getString(4);
						recordYJ.numType=numType;
						record_YJ.add(recordYJ);
			    	 }
			    	}else{
			    		for(int i = 0 ; i<c1.getCount() ; i++){
			    		CallLogsBean recordYJ = call_api.callLogsBean();
				    	c1.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c1.getString(3)) || c1.getString(3)==null){
				    		name = c1.getString(4);
				    	}else{
				    		name = c1.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c1.getString(1)));
				    	String time  = sdf.format(date);   
					    String numType = CommonLibCall.changeType(c1.getString(5),""); //号码类型
					    recordYJ.date = time;
					    recordYJ.name=name;
						recordYJ.number=c1.getString(4);
						recordYJ.numType=numType;
						record_YJ.add(recordYJ);
			    	}
			    }
			    if(c2.getCount()>30){
			    	for(int i = 0 ; i<30 ; i++){
			    		CallLogsBean recordHC = call_api.callLogsBean();
				    	c2.moveToPosition(i);
				    	String name="";	
				    	if("".equalsIgnoreCase(c2.getString(3)) || c2.getString(3)==null){
				    		name = c2.getString(4);
				    	}else{
				    		name = c2.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c2.getString(1)));
				    	String time  = sdf.format(date);   
				    	String numType = CommonLibCall.changeType(c2.getString(5),""); //号码类型
						recordHC.date = time;
						recordHC.name=name;
						recordHC.number=c2.getString(4);
						recordHC.numType=numType;
						record_HC.add(recordHC);
			    	}
			    }else{
			    	for(int i = 0 ; i<c2.getCount() ; i++){
			    		CallLogsBean recordHC = call_api.callLogsBean();
			    		c2.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c2.getString(3)) || c2.getString(3)==null){
				    		name = c2.getString(4);
				    	}else{
				    		name = c2.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c2.getString(1)));
				    	String time  = sdf.format(date);   
					    String numType = CommonLibCall.changeType(c2.getString(5),""); //号码类型
					    recordHC.date = time;
					    recordHC.name=name;
						recordHC.number=c2.getString(4);
						recordHC.numType=numType;
						record_HC.add(recordHC);
			    	}
			    }
			    if(c3.getCount()>30){
			    	for(int i = 0 ; i<30 ; i++){
			    		CallLogsBean recordWJ = call_api.callLogsBean();
				    	c3.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c3.getString(3)) || c3.getString(3)==null){
				    		name = c3.getString(4);
				    	}else{
				    		name = c3.getString(3);
				    	}
				    	 		    		
				    	Date date = new Date(Long.parseLong(c3.getString(1)));
				    	String time  = sdf.format(date);   
				    	String numType = CommonLibCall.changeType(c3.getString(5),""); //号码类型
						recordWJ.date = time;
						recordWJ.name=name;
						recordWJ.number=c3.getString(4);
						recordWJ.numType=numType;
						record_WJ.add(recordWJ);
			    	}
			    }else{
			    	for(int i = 0 ; i<c3.getCount() ; i++){
			    		CallLogsBean recordWJ = call_api.callLogsBean();
			    		c3.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c3.getString(3)) || c3.getString(3)==null){
				    		name = c3.getString(4);
				    	}else{
				    		name = c3.getString(3);
				    	}	   		    		
				    	Date date = new Date(Long.parseLong(c3.getString(1)));
				    	String time  = sdf.format(date);   
				    	String numType = CommonLibCall.changeType(c3.getString(5),""); //号码类型
					    recordWJ.date = time;
					    recordWJ.name=name;
						recordWJ.number=c3.getString(4);
						recordWJ.numType=numType;
						record_WJ.add(recordWJ);				    	
				 	}
			    }
			    // The cursors are closed only after all four lists are built.
			    if(c1!=null){c1.close();}
			    if(c2!=null){c2.close();}
			    if(c3!=null){c3.close();}
			    if(c4!=null){c4.close();}
		}
		
		/**
		 * Refreshes only the answered-call list (type 1): newest first, at most 30 entries, with
		 * the same name fallback and date format as sendRecord.
		 */
		public void getYJRecord(){
			Log.v("devB", "进入getYJRecord方法");
			record_YJ.clear();
				//获取已接电话记录
				Cursor c1=getContentResolver().query(CallLog.Calls.CONTENT_URI,
					callLog,"type=1", null, "date DESC");
			    if(c1.getCount()>30){
			    	for(int i = 0 ; i<30 ; i++){
			    		CallLogsBean recordYJ = call_api.callLogsBean();
				    	c1.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c1.getString(3)) || c1.getString(3)==null){
				    		name = c1.getString(4);
				    	}else{
				    		name = c1.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c1.getString(1)));
				    	String time  = sdf.format(date);   
					    String numType = CommonLibCall.changeType(c1.getString(5),""); //号码类型
						recordYJ.date = time;
						recordYJ.name=name;
						recordYJ.number=c1.getString(4);
						recordYJ.numType=numType;
						record_YJ.add(recordYJ);
			    	 }
			    	}else{
			    		for(int i = 0 ; i<c1.getCount() ; i++){
			    		CallLogsBean recordYJ = call_api.callLogsBean();
				    	c1.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c1.getString(3)) || c1.getString(3)==null){
				    		name = c1.getString(4);
				    	}else{
				    		name = c1.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c1.getString(1)));
				    	String time  = sdf.format(date);   
					    String numType = CommonLibCall.changeType(c1.getString(5),""); //号码类型
					    recordYJ.date = time;
					    recordYJ.name=name;
						recordYJ.number=c1.getString(4);
						recordYJ.numType=numType;
						record_YJ.add(recordYJ);
			    	}
			    }
			    if(c1!=null){c1.close();}		    
		}
		
		/**
		 * Refreshes only the outgoing-call list (type 2), capped at 30 the same way.
		 */
		public void getHCRecord(){
			Log.v("devB", "进入getHCRecord方法");
			record_HC.clear();
				//获取呼出电话记录
				Cursor c2=getContentResolver().query(CallLog.Calls.CONTENT_URI,callLog,"type=2", null, "date DESC");
			    if(c2.getCount()>30){
			    	for(int i = 0 ; i<30 ; i++){
			    		CallLogsBean recordHC = call_api.callLogsBean();
				    	c2.moveToPosition(i);
				    	String name="";	
				    	if("".equalsIgnoreCase(c2.getString(3)) || c2.getString(3)==null){
				    		name = c2.getString(4);
				    	}else{
				    		name = c2.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c2.getString(1)));
				    	String time  = sdf.format(date);   
				    	String numType = CommonLibCall.changeType(c2.getString(5),""); //号码类型
						recordHC.date = time;
						recordHC.name=name;
						recordHC.number=c2.getString(4);
						recordHC.numType=numType;
						record_HC.add(recordHC);
			    	}
			    }else{
			    	for(int i = 0 ; i<c2.getCount() ; i++){
			    		CallLogsBean recordHC = call_api.callLogsBean();
			    		c2.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c2.getString(3)) || c2.getString(3)==null){
				    		name = c2.getString(4);
				    	}else{
				    		name = c2.getString(3);
				    	}
				    	Date date = new Date(Long.parseLong(c2.getString(1)));
				    	String time  = sdf.format(date);   
					    String numType = CommonLibCall.changeType(c2.getString(5),""); //号码类型
					    recordHC.date = time;
					    recordHC.name=name;
						recordHC.number=c2.getString(4);
						recordHC.numType=numType;
						record_HC.add(recordHC);
			    	}
			    }
			    if(c2!=null){c2.close();}		    
		}
		/**
		 * Refreshes only the missed-call list (type 3), capped at 30 the same way.
		 */
		public void getWJRecord(){
			Log.v("devB", "进入getWJRecord方法");
			record_WJ.clear();
				//获取未接电话记录
				Cursor c3=getContentResolver().query(CallLog.Calls.CONTENT_URI,callLog,"type=3", null, "date DESC");
			    if(c3.getCount()>30){
			    	for(int i = 0 ; i<30 ; i++){
			    		CallLogsBean recordWJ = call_api.callLogsBean();
				    	c3.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c3.getString(3)) || c3.getString(3)==null){
				    		name = c3.getString(4);
				    	}else{
				    		name = c3.getString(3);
				    	}	   		    		
				    	Date date = new Date(Long.parseLong(c3.getString(1)));
				    	String time  = sdf.format(date);   
				    	String numType = CommonLibCall.changeType(c3.getString(5),""); //号码类型
						recordWJ.date = time;
						recordWJ.name=name;
						recordWJ.number=c3.getString(4);
						recordWJ.numType=numType;
						record_WJ.add(recordWJ);
			    	}
			    }else{
			    	for(int i = 0 ; i <c3.getCount() ; i++){
			    		CallLogsBean recordWJ = call_api.callLogsBean();
			    		c3.moveToPosition(i);
				    	String name="";
				    	if("".equalsIgnoreCase(c3.getString(3)) || c3.getString(3)==null){
				    		name = c3.getString(4);
				    	}else{
				    		name = c3.getString(3);
				    	}	   		    		
				    	Date date = new Date(Long.parseLong(c3.getString(1)));
				    	String time  = sdf.format(date);   
				    	String numType = CommonLibCall.changeType(c3.getString(5),""); //号码类型
					    recordWJ.date = time;
					    recordWJ.name=name;
						recordWJ.number=c3.getString(4);
						recordWJ.numType=numType;
						record_WJ.add(recordWJ);				    	
				 	}
			    }
			    if(c3!=null){c3.close();}
		
		}
		
		/**
		 * Appends phone rows that match the caller's selection to the three parallel lists. When
		 * nothing matches, selectionArgs[0] is stored as both name and number with an empty type,
		 * so selectionArgs must have at least one element.
		 */
		public void getIncomContacts(String where,String[] selectionArgs,String sortOrder){
			 uri = Phone.CONTENT_URI;                      
			Cursor cursor = getContentResolver().query(uri, PHONES_PROJECTION, where, selectionArgs, sortOrder);
			if(cursor.getCount()==0){//为陌生人打电话
				Log.v("devB", "陌生人电话！"+selectionArgs[0]);
				Log.v("devC", "陌生人电话！"+selectionArgs[0]);
				mContactsName.add(selectionArgs[0]);
				mContactsNumber.add(selectionArgs[0]);
				mPhoneType.add("");
			}else{
			if (cursor != null){
                while (cursor.moveToNext()){
                	//手机号码
                    String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
                    Log.v("devB", "来电号码:"+phoneNumber);
                    //当手机号码为空的或者为空字段 跳过当前循环
                    if (TextUtils.isEmpty(phoneNumber)){
                        continue;
                    }else{
                    //联系人名称
                    String contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    Log.v("devB", "联系人名称:"+contactName);
                    //联系电话类型
                    String contactNumber = cursor.getString(PHONES_TYPE_INDEX);
        			String customType = cursor.getString(PHONES_DATA3_INDEX);
        			label = CommonLibCall.changeType(contactNumber,customType);
        			//将取出的联系人信息放到ArrayList中
        			 mContactsName.add(contactName);
                     mContactsNumber.add(phoneNumber);
                     mPhoneType.add(label);
                    }
                }//end while
                
                cursor.close();
			}
			} 
			}
		
		/**
		 * Encodes the bitmap as PNG and then as one-line Base64 (NO_WRAP). The quality value 80
		 * has no effect on PNG. A null bitmap or a write error returns the empty string.
		 */
		private String bitmapToString(Bitmap bitmap){
			String string = "";
			if(bitmap != null){
				ByteArrayOutputStream bStream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, bStream);
				try {
					bStream.flush();
					byte[] bytes = bStream.toByteArray();
					bStream.close();
					Log.v("devA" , "bitmapToString:" + Base64.encodeToString(bytes, Base64.NO_WRAP));
					return Base64.encodeToString(bytes, Base64.NO_WRAP);
				} catch (IOException e) {
					e.printStackTrace();
					Log.v("devA" , "bitmapToString....IOException:");
				}
				
			}
			
			return string;
		}
		@SuppressWarnings("deprecation")
		public String getBitToStr(String c){
			Log.v("devB", "c:"+c);
			//通过联系人id查找
			long contactIdLong=0;
			if(c!=null && !"null".equals(c)){
				 contactIdLong = Long.parseLong(c);
				 Log.v("devB", "contactIdLong:"+contactIdLong);
			}
			
			ContentResolver resol = this.getContentResolver();
			Uri addr = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactIdLong);//通过单一联系人信息查找
			Log.v("devB", "uri..end");
			// Decodes the contact's photo stream. The result goes to bitmapToString, which returns
			// "" when nothing was decoded.
			Bitmap photo = BitmapFactory.decodeStream(Contacts.openContactPhotoInputStream(resol,addr));
			Log.v("devB", "photo:"+photo);
		  return  bitmapToString(photo);
			}
		
       //通过电话号码去查找
		public  static String getContactId(Context context,String phoneNumber){ 
			String contactId=null;
	        Cursor pCur = null; 
	        try { 
	            pCur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,new String[] { Phone.CONTACT_ID ,ContactsContract.CommonDataKinds.Phone.NUMBER}, 
	                                    null, 
	                                    null, 
	                                    null); 
	            if (pCur != null) {
	                if (pCur.moveToFirst()) { 
	                    while (!pCur.isAfterLast()) { 
	                        String phone_number = pCur.getString(1);
	                        if (PhoneNumberUtils.compare(phoneNumber, phone_number)) {//phoneNumber号码
	                            contactId = pCur.getString(0); 
	                            return contactId; 
	                        } 
	                        pCur.moveToNext(); 
	                    } 
	                } 
	            }
	        } catch (Exception e) { 
	        	Log.v("devA" , "getContactId error:"  , e);
	        }finally{
	        	if(pCur != null){
	        		pCur.close();
	        	}
	        }
	 
	        // Reached when no row matched, or after an exception was logged.
	        return null;
	    }//end getContactId(Context context,String phoneNumber)
		
		//格式化 数据
        public static String deleStr(String str){
        String resultStr= null ;
        if(str!=null){
       	 resultStr = str;
        	 if(str.contains("-")){
       	resultStr = str.replaceAll("-", "");
        	 }
        	 if(str.contains(" ")){
        	resultStr = resultStr.replaceAll(" ", "");
        }
        	}
        	return resultStr;
		 }
// 监听电话状态-----------------------------------------------------------------------------------------
		class MyPhoneStateListener extends PhoneStateListener {

			Object userData;

			/**
			 * Keeps the last photo decoded by getBitmapByContactId.
			 */
			Bitmap contactPhoto ;
			
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:

					Log.v("devB", "当前状态：闲置,来电号码：" + incomingNumber);
					Log.v("devC","incomflag:" + incomFlag);
					// After an incoming call the hang-off code is 0. After an outgoing call the
					// first set flag decides it: iscarOffLook gives 4, iscarCall gives 0, and
					// iscarEndCall gives 4 when ringFlag is set and 1 otherwise. When no flag is
					// set, nothing is sent.
					if (incomFlag) {
						Log.d("devC","反馈0,2");
						call_api.replyHangOff(userData, 0); // 来电
					} else {
						Log.d("devC","反馈0,1或者4");
						if (iscarOffLook) {
							iscarOffLook = false;
							call_api.replyHangOff(userData, 4); // 拨打电话愀然挂断
						} else if (iscarCall) {
							iscarCall = false;
							call_api.replyHangOff(userData, 0); // 手动挂断
						} else if (iscarEndCall) {
							iscarEndCall = false;
							if (ringFlag) {
								call_api.replyHangOff(userData, 4); // 不接电话有未接电话
							} else {
								call_api.replyHangOff(userData, 1); // 不接电话
							}
						}
					}
					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:

					Log.d("devB", "当前状态：接听");
					// incomFlag is false, so this is an outgoing call. Every stored number is
					// stripped of dashes and spaces and compared with the line's number; the first
					// match sends hang-off code 1, sets incom and returns.
					if (!incomFlag) {

						/**********************关联下一个情况start********************/
						ContentResolver resolver1;
						Uri uri1;
						Cursor cursor1;
						incom = false;
						resolver1 = getContentResolver();

						uri1 = Phone.CONTENT_URI;
						cursor1 = resolver1.query(uri1, PHONES_PROJECTION,
								null, null, null);
						if (cursor1 != null) {
							while (cursor1.moveToNext()) {
								// 号码
								String phoneNumber = cursor1
										.getString(PHONES_NUMBER_INDEX);
								Log.v("devB", "电话号码：" + phoneNumber);
								String adds = deleStr(phoneNumber);
								Log.v("devB", "格式化后电话号码：" + adds);
								if (adds.equals(incomingNumber)) {
									Log.v("devB", "打电话接通");
									call_api.replyHangOff(userData, 1); // 不接电话
									incom = true;
									return;
								}
								/**
								 * 分隔符构造电话号码
								 * */
								formatNumber(incomingNumber);
								if (adds.equals(incomingNumber)) {
									Log.v("devB", "打电话接通");
									call_api.replyHangOff(userData, 1); // 不接电话
									incom = true;
									return;
								}

								/**
								 * 构造电话号码
								 * */
								constructNumber(incomingNumber);
								if (adds.equals(incomingNumber)) {
									Log.v("devB", "打电话接通");
									call_api.replyHangOff(userData, 1); // 不接电话
									incom = true;
									return;
								}
							}
							cursor1.close();
						}

						Log.v("devB", "打电话接通前来电号码：" + incomingNumber);
						
						//起别名，运行到这里，手机中没有存储这个号码，则弹出，否则不弹出来            
					
						String NAME = CallService.getContactId(CallService.this,incomingNumber);
						Log.v("devB", "查询电话号码联系人名称："+NAME);
						if( NAME==null ){
							Log.v("devB", "手机中名称为空查询不到相关名称:"+incomingNumber);
							NAME = incomingNumber;	
						}else{
							Log.v("devB", "手机中查询到相关名称:"+NAME);
						}
						/**********************关联下一个情况end********************/
						
						int flag= 0;
						ringFlag = false;
						//屏蔽来电
						call_api.replyCall(userData, flag,NAME,null, null);
						call_api.replyCall(userData, flag,NAME,"", "中国");
						
					} else {

						incom = false;
						CallState.isNoPickup = false;
						
						/***************增加通话相关功能start*****************/
						incom = true;
						//把数据转换成bean传给管理器
		              	call_api.replyCall(userData, 1,incomingNumber,null, null);
		        	   /***************增加通话相关功能end*****************/
					}
					break;

					
				case TelephonyManager.CALL_STATE_RINGING:
					Log.d("devB", "当前状态:响铃");
					
					//判断是不是npc 链接
					boolean ifNpclinked = Tools.ifProcessExist(CallService.this, "com.neusoft.ssp.app.npc");
					// When the power state is neither ACC nor ACCPG and the named process is not
					// running, the call is reported with flag 0 and handling stops. incomFlag is
					// not set on this path.
					if(CarServiceHolder.getCarAdapterManager().getMcuServiceImpl().getMCUPowerState()!=McuServiceIDefine.POWER_STATE_ACC
							&& CarServiceHolder.getCarAdapterManager().getMcuServiceImpl().getMCUPowerState()!=McuServiceIDefine.POWER_STATE_ACCPG){
						
						if(!ifNpclinked){
							Log.d("devE", "非npc连接与非acc 状态下  onCallStateChanged 不进行监听");
							call_api.replyCall(userData, 0,incomingNumber,null, null);  // 修改 屏蔽常量
							Log.v("devB", "来电回调:"+incomingNumber);
							call_api.replyCall(userData, 0,incomingNumber,"", "中国");
							return;
						}
					}
					
					/***********修改总线号码显示为空 更改手机 或电话号码为空字段 start *************/
					if(TextUtils.isEmpty(incomingNumber)){
						//100 修改手机 或电话号码为空字段
						incomingNumber = "000";
						Log.v("devB", "电话号码为空");
						ringFlag = true;
						 int lineType =  0;//1铃声短信 2铃声不弹窗 3铃声仅弹窗
						 //发送铃声给车机播放 或者不发铃声 
						 if( null == SettingsFunction.getInstanse(CallService.this).getPhoneSetting()){
							 //取不到值 默认播放铃声并弹窗
							 lineType = 1;
						 }else{
							 lineType =  SettingsFunction.getInstanse(CallService.this).getPhoneSetting().getLineType();
						 }
						
						
						 if(lineType ==1 || lineType ==2){
								//根据模块播放模式判断停止音乐播放方式 发送蓝牙 暂停 
							    // 非音乐播放中 停止音乐播放
									  int	ret =  CarServiceHolder.getCarAdapterManager().getMcuServiceImpl().getCurrentActiveMusic();
								 	// Any value other than -1 means an online source is active,
								 	// and that source is stopped. Otherwise the pause depends on
								 	// the music mode.
								 	if( -1 !=  ret){
								 		stopOnlineMusic();
										return;
									}else  {
										
										 //根据不同的播放模式 暂停
										switch (MusicState.getInstance().getMusicMode()) {
									    case MusicState.MUSIC_BT:
									    case MusicState.MUSIC_FM:
									    case MusicState.MUSIC_USB:
									    	
									    	PhoneState phoneState = PhoneState.newInstance();
											// While PhoneState reports ringing or off-hook, no
											// AVRCP pause is sent, because source control has no
											// effect then.
											if (phoneState.isRinging()||phoneState.isOffHook()){//铃声响或通话中 音源控制不生效 
												return ;
											}else {
												Log.d("ifplaysend", "蓝牙 fm usb 暂停 发送AVRCP");
									    		AVKey pause = new AVKey();
									    		pause.KeyValue = AVKey.KEY_PAUSE;
									    		
									    		CarServiceImpl carServiceImpl = (CarServiceImpl) CarServiceHolder
									    				.getCarAdapterManager();
									    		carServiceImpl.getCcuService().sendTWAVRCP(pause);
								    		} 										 
											break;
										case MusicState.MUSIC_SONGS:
											Log.d("ifplaysend", "音乐 类型 发送暂停音乐指令");

											Intent intent = new Intent(MusicService.ACTION_PAUSE);
											sendBroadcast(intent);
											break;

										default:
											break;
										}
										 
										
								 		return;
								 	}
						 }else{
							 Log.e("devE", "根据接口要求 车机不播放铃声不弹窗");
							 return;
						 }
						
					}
					
					/***********end*************/
					Log.v("devB", "来电号码：" + incomingNumber);
					// 起别名，运行到这里，手机中没有存储这个号码，则弹出，否则不弹出来
					incomFlag = true;
					
					String NAME =  null;
					int sex = -1;
					int flag = 0;
					// The cached contacts map supplies the display name and the sex map supplies
					// sex. A key mapped to null still shows the number.
					if(MyApp.getContactsMap().containsKey(incomingNumber)){
						NAME = MyApp.getContactsMap().get(incomingNumber);
						Log.v("devB", "查询电话号码联系人名称:"+NAME);
						
						if( NAME == null ){//手机有，但是contact_id 为空，则主题和电话号码是显示为电话号码
							NAME = incomingNumber;
							
						}
						
						if(MyApp.getsexMap().containsKey(incomingNumber)){
							sex = MyApp.getsexMap().get(incomingNumber);
						}
					}else{
						Log.v("devB", "手机中名称为空查询不到相关名称:"+incomingNumber);
						NAME = incomingNumber;	
					}
					
					ContentResolver resolver1;
					Uri uri1;
					Cursor cursor1;
					resolver1 = getContentResolver();
					
					uri1 = Phone.CONTENT_URI;
					// An exact match on the stored number, ordered by name. A number stored with
					// separators will not match here.
					cursor1 = resolver1.query(uri1, PHONES_PROJECTION,
							Phone.NUMBER + " = ?", new String[] { incomingNumber }, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");//姓名+电话
					
					// No exact match: the photo is looked up by fuzzy number comparison. When
					// there is no photo stream, the listener gets the default image and the
					// protocol gets either a key chosen by Sex.isMale or no icon.
					if(cursor1.getCount()==0){//为陌生人打电话
						Log.v("devB", "陌生人电话！没取得联系人名称："+incomingNumber);
						
						// 根据电话号码获取联系人头像
						InputStream input = getPic(incomingNumber);
						if (input != null) {
							Bitmap bitmap = BitmapFactory.decodeStream(input);
							
							Log.d("devA",	"getCallListener:" + getCallListener());

							if ( getCallListener() != null){
								getCallListener().onPic(bitmap);
							}
							if( bitmap != null){
								String contactIcon = bitmapToString(bitmap);
								Log.d("devA",	"getCallListener:" + contactIcon);
								call_api.replyCall(userData, flag, NAME, contactIcon, "中国");
							}else {
								call_api.replyCall(userData, flag, NAME, null,"中国");
							}
						} else {
							if ( getCallListener() != null){
								Bitmap bitmap = BitmapFactory.decodeResource( getResources() , R.drawable.call_defult_iamge);
								getCallListener().onPic( bitmap );
							}
							
							if( sex != -1){
								call_api.replyCall(userData, flag, NAME,Sex.isMale(sex)?"map":"maleImage" , "中国");
							}else {
								call_api.replyCall(userData, flag, NAME, null,"中国");
							}
							
						}
						
					}else{
					if (cursor1 != null) {
						// Every matching row sends its own replyCall, so a number stored in
						// several contacts produces several replies.
						while (cursor1.moveToNext()) {
							
							// 得到联系人ID
							long contactid = cursor1
									.getLong(4);
							
							Log.v("devB", "得到联系人ID:"+contactid);
							// 联系人头像
							if ( getCallListener() != null)
								getCallListener().onPic( getBitmapByContactId(""+contactid));
							
							// The Base64 photo string for this contact id goes out as the icon in
							// this row's reply.
							String photo = getBitToStr(""+contactid);
							Log.v("devB", "联系人头像:"+photo);
							
							
							// 联系人电话
							String phoneNumber = cursor1
									.getString(PHONES_NUMBER_INDEX);
							
							Log.v("devB", "联系人电话:"+phoneNumber);
							// A number that differs from the stored one goes through the same
							// stripped-number check as the OFFHOOK branch. A match sends hang-off
							// code 1 and returns, and the cursor is left unclosed on that path.
							if(!phoneNumber.equals(incomingNumber)){
								String adds = deleStr(phoneNumber);
								if (adds.equals(incomingNumber)) {
									Log.v("devB", "打电话接通");
									call_api.replyHangOff(userData, 1); // 不接电话
									incom = true;
									return;
								}

								/**
								 * 分隔符构造电话号码
								 * */
								formatNumber(incomingNumber);
								if (adds.equals(incomingNumber)) {
									Log.v("devB", "打电话接通");
									call_api.replyHangOff(userData, 1); // 不接电话
									incom = true;
									return;
								}

								/**
								 * 构造电话号码
								 * */
								constructNumber(incomingNumber);
								if (adds.equals(incomingNumber)) {
									Log.v("devB", "打电话接通");
									call_api.replyHangOff(userData, 1); // 不接电话
									incom = true;
									return;
								}
								phoneNumber = incomingNumber; 
							}
							
							// 联系人类型
							String contactNumber = cursor1
									.getString(PHONES_TYPE_INDEX);
							Log.v("devB", "联系人类型:"+contactNumber);
							String customType = cursor1.getString(PHONES_DATA3_INDEX);
							//获取标签名称
							 label = CommonLibCall.changeType(contactNumber,customType);
						
							// The row's display name applies unless the contacts map has an entry
							// for the number. A null map value falls back to the number.
							NAME = cursor1.getString(0);
							/*******获取电话号码中的联系人名称  根据默认编码*******/
							if(MyApp.getContactsMap().containsKey(incomingNumber)){
								NAME = MyApp.getContactsMap().get(incomingNumber);
								if(NAME==null){//手机有，但是contact_id 为空，则主题和电话号码是显示为电话号码
									NAME = incomingNumber;
								}
							}

							call_api.replyCall(userData, flag,NAME,photo, label);  // 修改为常量
						} // end while
						cursor1.close();
					} // end if
				}
		
					break;
				}

			}

			/**
			 * 根据电话号码获取联系人头像
			 * 
			 * @param phoneNum
			 * @return InputStream
			 */
			private InputStream getPic(String phoneNum) {

				InputStream inputStream = null;

				// 去掉+86前缀再查询
				if (phoneNum.startsWith("+86")) {
					phoneNum = phoneNum.substring(3, phoneNum.length());
				}

				ContentResolver mResolver = CallService.this
						.getContentResolver();

				String id = CallService.getContactId(CallService.this, phoneNum);
				if (id != null) {

					Uri uri = Contacts.CONTENT_URI;
					// The contact id is appended to the Contacts URI, and the photo stream is
					// opened for that contact.
					uri = Uri.withAppendedPath(uri, id);

					inputStream = Contacts.openContactPhotoInputStream(mResolver,
							uri);
				}

				return inputStream;
			}
			
			/**
			 * 判断电话号码格式 
			 * 转换成 含有- 格式电话号码
			 * */
			private String formatNumber(String number){
				 String resultStr= null ;
		        if(number.length()==11){
		        	resultStr= number.substring(0, 3) + "-" + number.substring(3, 7) + "-"+ number.substring(7, 11);
		        }
		        else if (number.length()==12){
		        	resultStr= number.substring(0, 4) + "-" + number.substring(4, 8) + "-"+ number.substring(8, 12);
		        }
			return number;
			}
			/**
			 * 判断电话号码格式 
			 * 转换成 无- 格式电话号码
			 * */
			private String constructNumber(String number){
				 String resultStr= null ;
				if(number!=null){
			       	 resultStr = number;
			        	 if(number.contains("-")){
			       	resultStr = number.replaceAll("-", "");
			        	 }
					}
			return number;
			}
			
			/**
			 * Returns the contact's stored photo, or the default drawable when the id is null or
			 * empty, when no row or photo is found, or when the query throws. A found photo is
			 * also kept in contactPhoto and sent to the listener.
			 */
			public  Bitmap getBitmapByContactId( String contactIdLong) { 
				Log.d("devA",	"getBitmapByContactId" + "getBitmapByContactId");
				
				if( contactIdLong == null || contactIdLong.isEmpty() ){
					Log.d("devA",	"topbar" + "空图片");
					return		BitmapFactory.decodeResource(CallService.this.getResources(), R.drawable.call_defult_iamge);
					
				}else{
					
					try{
						final Uri photoUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactIdLong);
						// Queries the Photo.PHOTO column under Contacts/<id> and reads the first
						// row's blob.
						final Cursor c = CallService.this.getContentResolver().query(photoUri,new String[] {Contacts.Photo.PHOTO}, null, null, null);
						if (c != null) {
							try {
								if (c.moveToFirst()){
									final byte[] data = c.getBlob(0);
									if (data != null){
										contactPhoto =  BitmapFactory.decodeStream(new ByteArrayInputStream(data));
										//联系人存在图片，那么进行回调的设置图片
										if ( getCallListener() != null)
											getCallListener().onPic( contactPhoto );
										
										return contactPhoto;
										
									}else{
										return BitmapFactory.decodeResource(CallService.this.getResources(), R.drawable.call_defult_iamge);
									}
								}
							} finally {
								// The finally block closes the cursor. When no row is found, the
								// default image is returned below.
								c.close();
							}
						}
						
						return		BitmapFactory.decodeResource(CallService.this.getResources(), R.drawable.call_defult_iamge);
						
					}catch (Exception e) {
						Log.e("devA", "获取用户头像失败:" +  contactIdLong);
						e.printStackTrace();
					}
					Log.d("devA",	"topbar" + "默认图片");
					return		BitmapFactory.decodeResource(CallService.this.getResources(), R.drawable.call_defult_iamge);
				

			}
			}
			
			/**
			 * 停止在线音源
			 */
			private void stopOnlineMusic() {
				
				Log.d("devF", "停止在线音乐");
				CCUService ccuservice = CarServiceHolder
						.getCarServiceImpl().getCcuService();
				
				ccuservice.stopOnlineMusic();
			}
		}

		// 监听拨出电话
		class PhoneReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (NEW_OUTGOING_CALL.equals(intent.getAction())) {
					Log.v("devB", "拨出电话");
					incomFlag = false;
				}
			}
		}
}
