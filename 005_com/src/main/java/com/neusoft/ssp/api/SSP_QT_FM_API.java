/*
 * Relays requests and replies between a car head unit and the phone app over the SSP channel
 * inherited from SSP_API. onRecvRequest matches the incoming function ID. Where the request has
 * parameters, it decodes the first one with SSPProtocol. It then hands a Hashtable holding the
 * function and flow IDs, plus the decoded values, to the registered QTFM_RequestListener. The
 * reply methods take that same table back. They turn item lists into nested SSPProtocol handles,
 * convert the top handle to a string through SSPProtocol's private getStr method called by
 * reflection, and send it with replay inside a MessageEnvelope. The send methods push messages
 * that are not tied to a request and use flow ID 0.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds a single instance created by APIHandler. The only field it assigns is fm_listener, and
 * onRecvRequest drops every request until setListener has supplied one.
 */
public class SSP_QT_FM_API extends SSP_API {

	//appID
	private final static String 	FM_APP_ID 				= "QINGTING";

	//应用端可收到的funcId
	private final static String 	FUNC_ID_WAKE_UP 		= "wakeup"; 		
	/**
	 * The function IDs in this block are compared with equalsIgnoreCase, so "PLAY" and "play"
	 * reach the same branch of onRecvRequest. The wakeup value is also the outgoing function ID of
	 * replyWakeUp.
	 */
	private final static String		FUNC_ID_PLAY			= "play";			//播放电台
	private final static String		FUNC_ID_PLAY_OR_PAUSE	= "playorpause";	//播放或暂停
	private final static String 	FUNC_ID_PRE 			= "pre"; 			//上一个电台节目
	private final static String 	FUNC_ID_NEXT 			= "next"; 			//下一个电台节目
	private final static String 	FUNC_ID_COLLECTION 		= "collect"; 		//收藏电台

	private final static String 	FUNC_ID_ALL_LIST 		= "classlist"; 		//分类列表   内容列表+收藏列表+下载  
	private final static String 	FUNC_ID_DIMENSION_LIST 	= "dimensionlist"; 	//维度列表
	private final static String 	FUNC_ID_RADIO_LIST 		= "radiolist"; 		//电台列表
	private final static String		FUNC_ID_PROGREAM_LIST	= "programlist"; 	//节目列表
	private final static String		FUNC_ID_COLLECT_LIST	= "collectlist";	//个人中心   收藏列表
	private final static String		FUNC_ID_RECENT_LIST		= "recentlist";		//个人中心   最近播放列表
	private final static String		FUNC_ID_DOWNRADIO_LIST	= "downradiolist";	//个人中心   下载电台列表
	private final static String		FUNC_ID_DOWNPROGRAM_LIST= "downprogramlist";//个人中心   下载电台节目列表
	private final static String		FUNC_ID_KEYWORD_LIST	= "keywordlist";	//语音  关键字列表
	private final static String		FUNC_ID_RESULT_LIST		= "resultlist";		//语音  搜索结果列表
	private final static String		FUNC_ID_EXIT			= "exit";			//退出App
	private final static String		FUNC_ID_CITY_LIST		= "citylist";		//城市列表   
	private final static String		FUNC_ID_LIVE_RADIO_LIST	= "liveradiolist";	//FM电台列表
	/**
	 * No branch of onRecvRequest checks for this ID. Only sendPlayOrPause uses it, as the function
	 * ID of its outgoing message.
	 */
	private final static String		FUNC_ID_PHONE_CTRL		= "phonectrl";		//手机控制车机播放
	private final static String		FUNC_ID_GET_RADIO_PICTURE= "getradiopic";   //获取电台图片
	
	/**
	 * Read on every incoming request and replaced only by setListener. While it is null,
	 * onRecvRequest returns at once and sends no reply, not even the empty acknowledgements.
	 */
	private QTFM_RequestListener fm_listener  = null ;

	/**
	 * Package-private, so outside code reaches the object through getInstance rather than creating
	 * its own.
	 */
	SSP_QT_FM_API(String app_id) {
		super(app_id);
	}

	/**
	 * The holder class is initialised on the first call to getInstance. The JVM's
	 * class-initialisation rules ensure the api field is assigned once, even when threads race.
	 */
	private static class APIHandler {
		private static final SSP_QT_FM_API api = new SSP_QT_FM_API(FM_APP_ID);
	}

	/**
	 * Returns the same object on every call. The first call triggers creation with FM_APP_ID.
	 */
	public static SSP_QT_FM_API getInstance() {
		return APIHandler.api;
	}
	/**
	 *  protocol字符串
	 * @return
	 */
	private String getProtocolStr(String pFmt, Object... parameters)
	{
		// Builds a base-type handle from the format letters and values, converts it to the wire
		// string through getStr, then releases the handle. Callers use it for flat tuples such as
		// "(iii)" that have no nested arrays.
		SSPProtocol prot = SSPProtocol.getInstance();
		
		Handle hArr = prot.sspDataNewBaseType(pFmt, parameters);
		String str = null;
		try {
			// getStr is looked up by name with a Handle parameter and made accessible, because it
			// is private in SSPProtocol. If any of the four caught reflection exceptions occurs,
			// str stays null.
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			
			str = (String) method.invoke(prot, hArr);
		} 
		catch (NoSuchMethodException e) 		{        	}
		catch (IllegalAccessException e) 		{        	}
		catch (IllegalArgumentException e) 		{        	}
		catch (InvocationTargetException e) 	{        	}
		
		// Runs after the conversion attempt whether it succeeded or hit one of the caught
		// exceptions. The string is therefore taken before the handle is released.
		prot.sspDataRelease(hArr);
		// Returns null when the reflection call failed. Callers such as replyCollectProgram and
		// sendProgramInfo still place that null into the envelope's parameter array.
		return str;
	}

	/**
	 * Formats a time given in seconds since the epoch using a fixed UTC+8 clock. For example,
	 * curTime 0 with "yyyy-MM-dd HH:mm:ss" gives "1970-01-01 08:00:00" in a locale with Western
	 * digits.
	 */
	public String getStandardTime(long curTime, String strFormat) 
    {
    	SimpleDateFormat format = new SimpleDateFormat(strFormat, Locale.getDefault());
    
    	// The zone is fixed, so the printed time does not change with the phone's own time zone
    	// setting.
    	format.setTimeZone(TimeZone.getTimeZone("GMT+8"));// 设置北京时间为当前的时区
    	// curTime is a long, so the multiplication by 1000 happens in long arithmetic. An int
    	// caller value of 2,000,000,000 seconds becomes 2,000,000,000,000 milliseconds without
    	// wrapping.
    	Date date = new Date(curTime * 1000);// 秒转为毫秒
    	return format.format(date);
    }
	/**
	 *  城市类
	 */
	public class CityItem
	{
		/**
		 * The item classes here are inner classes, not static nested ones, so each instance needs
		 * an enclosing SSP_QT_FM_API. replyCityList sends cityId and cityName as an "(is)" pair.
		 */
		public int		cityId;			//城市ID
		public String	cityName;		//城市名称
		
		public CityItem(){}
	}
	
	/**
	 * 分类类
	 */
	public class ClassItem
	{
		/**
		 * replyAllList serialises each entry of all three of its lists as an "(is)" pair of
		 * classId and className.
		 */
		public int	classId;		//分类ID
		public String	className;	//分类名称
		
		public ClassItem(){}
	}
	
	/**
	 * 推荐电台
	 */
	public class RecommendItem
	{
		/**
		 * replyDimensionList sends radioId, id, type, name and thumb in that order as "(iiiss)".
		 * Note that radioId goes first, not in field order.
		 */
		public int id;
		public int radioId;		//电台ID
		public int type;		//1 推荐电台；其他标识专辑类型
		public String	name;	//电台或专辑名称 
		public String	thumb;	//电台或专辑封面URL+规格  
		
		public RecommendItem(){}
	}
	
	/**
	 * 电台分类类
	 */
	public class DimensionItem
	{
		/**
		 * replyDimensionList walks recmdList for each entry and sends its size as the count in
		 * front of the nested array. That count therefore always matches the array it precedes.
		 */
		public int		dimensionId;		//维度ID
		public String	dimensionName;		//维度名称
		public List<RecommendItem> recmdList;//推荐电台
		
		public DimensionItem(){}
	}
	/**
	 * 电台类
	 */
	public class RadioItem
	{
		/**
		 * Shared by five replies, each sending a different subset and order of fields.
		 * replyRadioList sends type, radioId, radioName, isCollect, thumb. replyCollectList sends
		 * radioId, type, radioName, newProgramName. replyDownLoadRadioList sends radioId,
		 * radioName, type, thumb, fileNum. replyResultList sends radioId, radioName, type,
		 * className. replyLiveRadioList sends radioId, radioName, playingRadio, isCollect.
		 */
		public int		radioId;		//电台ID
		public int      id;             //专辑id
		public int      type;           //电台类型
		public String	radioName;		//电台名称
		public int		isCollect;		//是否收藏：0否 1是
		public String	thumb;			//电台封面URL+规格
		public String	newProgramName;	//最新节目名称
		public String	className;		//电台分类名称
		public int		fileNum;		//下载节目数目
		public String  playingRadio;    //正在播放的电台名称
		
		public RadioItem(){}
	}
	
	/**
	 * 节目类
	 */
	public class ProgramItem
	{
		/**
		 * updateTime is read as seconds and sent as formatted text by replyProgramList. totalTime
		 * is sent as a raw int by replyDownLoadProgramList. radioType fills the fifth slot of each
		 * program tuple in replyResultList.
		 */
		public int  programId;		//节目ID
		public String programName;	//节目名称
		public int  startTime;		//开始时间
		public int  endTime;		//结束时间
		public int  totalTime;		//总共时间
		public int  updateTime;		//更新时间
		public int  fileSize;		//文件大下
		public String radioName;	//电台名称
		public int  radioId;		//电台ID
		public int	radioType;		//电台类型 1-内容
		public String thumb;        //电台封面
		public int      type;       //1回听可下载 2退出此页后缓存可下载  其他不能下载
		public ProgramItem(){}
	}
	/**
	 * 最近播放类
	 */
	public class RecentItem
	{
		/**
		 * listenTime is read as seconds and turned into "yyyy-MM-dd HH:mm:ss" text by
		 * replyRecentList. The type field is sent in the third slot of each tuple.
		 */
		public int		radioType;	//电台类型 1-内容
		public int		radioId;	//电台ID
		public int		type;		//1回听可下载 2退出此页后缓存可下载  其他不能下载
		public int		id;	//节目ID
		public String	thumb;      //电台封面
		public String	name;   //电台名称
		public int		listenTime;	//收听时间
		
		public RecentItem(){}
	}
	
	/**
	 * 工所厂   0
	 */
	public CityItem newCityItem(){
		// Because CityItem and the other item types are inner classes, outside code would
		// otherwise need the form instance.new CityItem(). These factory methods build each item
		// against this singleton instead.
		return new CityItem();
	}
	
	/**
	 * 工所厂   1
	 */
	public ClassItem newClassItem(){
		return new ClassItem();
	}
	/**
	 * 工所厂   2
	 */
	public DimensionItem newDimensionItem(){
		return new DimensionItem();
	}	
	/**
	 * 工所厂    3
	 */
	public ProgramItem newProgramItem(){
		return new ProgramItem();
	}
	/**
	 * 工所厂    4
	 */
	public RadioItem newRadioItem(){
		return new RadioItem();
	}
	/**
	 * 工所厂   5
	 */
	public RecentItem newRecentItem(){
		return new RecentItem();
	}
	/**
	 * 工所厂   6
	 */
	public RecommendItem newRecommendItem(){
		return new RecommendItem();
	}
	
	/**
	 * 接收车机  点播请求
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] tParamList) {
		
		// The guard covers the listener and the two IDs only. tParamList may still be null, and
		// each branch that reads parameters checks it before indexing element 0.
		if( null == fm_listener || null == appID || null == funcID  ) return ;
		
		Hashtable<String, Object> htRecv = null ;
		
		// The listener gets this table, and the reply methods later cast it back and read "funcID"
		// as a String and "flowID" as an Integer. The int flowID is autoboxed here, which is what
		// makes that Integer cast succeed.
		htRecv = new Hashtable<String, Object>();
		htRecv.put("funcID", funcID);
		htRecv.put("flowID", flowID);
		
		//唤醒请求  wakeup
		if( funcID.equalsIgnoreCase(FUNC_ID_WAKE_UP) ){
			
			Log.v("chuxl", "replyWakeUp start...");
			// Wake-up is answered at once, and its reply uses flow ID 0, not the flowID of this
			// request.
			this.replyWakeUp();
			Log.v("chuxl", "replyWakeUp end...");
		}
		// 播放请求   play
		else if( funcID.equalsIgnoreCase(FUNC_ID_PLAY) ){
			
			if( null != tParamList ){
				// Only the first element of tParamList is decoded; any further elements are
				// ignored.
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				// sspTrans parses the parameter string into a handle. A null handle or one with
				// address 0 skips decoding, so the listener is not told, yet the acknowledgement
				// below is still sent.
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{
					int flag = -1;
					int radioId = -1;
					int radioType = -1;
					int programId = -1;
					
					// "(iiii)" reads a four-int tuple, and objArr follows tuple order: flag,
					// radioId, radioType, programId. The listener is called only when the first
					// two items are Integers.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "(iiii)"); 
					Object item1 = objArr[0];
					Object item2 = objArr[1];
					Object item3 = objArr[2];
					Object item4 = objArr[3];
					
					if( item1 instanceof Integer 
							&& item2 instanceof Integer
							){					
						// 应该对fun进行通知，而不是在这直接对应用操作。
						flag      = (Integer) item1;
						radioId   = (Integer) item2;
						radioType = (Integer) item3;
						programId = (Integer) item4;
						
						Log.v("chuxl", "notifyPlayRadio start..");
						fm_listener.notifyPlayRadio(htRecv, flag, radioId, radioType, programId);
						Log.v("chuxl", "notifyPlayRadio end..");
					}
				}
				
				// Placed outside the address check, so the handle returned by sspTrans is passed
				// to release whether or not decoding went ahead.
				prot.sspDataRelease(hArr);
			}

			Log.v("chuxl", "play baowen return start..");
			// Sent with a null parameter list on every path through this branch, including a
			// missing tParamList or a failed decode. The car gets an acknowledgement either way.
			this.replay(MessageEnvelope.build(flowID, appID, funcID, null ));
			Log.v("chuxl", "play baowen return end..");

		}
		// 播放或暂停   playorpause
		else if( funcID.equalsIgnoreCase(FUNC_ID_PLAY_OR_PAUSE) ){
			
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{
					int playOrPause = -1;				
					
					// A single "i" value carries the play or pause state. The acknowledgement
					// below follows the same rule as for play: it is sent even if decoding fails.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "i"); 
					Object item1 = objArr[0];
											
					if( item1 instanceof Integer ){											
						playOrPause = (Integer) item1;
						
						Log.v("chuxl", "notifyPlayOrPause...start");
						fm_listener.notifyPlayOrPause(htRecv, playOrPause);					
						Log.v("chuxl", "notifyPlayOrPause...end");
					}
				}				
				prot.sspDataRelease(hArr);

			}
			
			Log.v("chuxl", "playorpause spaceBaowen start...");
			this.replay(MessageEnvelope.build(flowID, appID, funcID, null ));
			Log.v("chuxl", "playorpause spaceBaowen end...");
			
		}
		// 节目上一首   pre
		else if( funcID.equalsIgnoreCase(FUNC_ID_PRE) ) {
			
			Log.v("chuxl", "notifyPreProgram start...");
			// Previous and next carry no parameters, so the listener is told at once and the empty
			// acknowledgement follows.
			fm_listener.notifyPreProgram(htRecv);
			Log.v("chuxl", "notifyPreProgram end...");

			Log.v("chuxl", "Pre baowen return start..");
			this.replay(MessageEnvelope.build(flowID, appID, funcID, null ));
			Log.v("chuxl", "Pre baowen return end..");

		}
		// 节目下一首   next
		else if( funcID.equalsIgnoreCase(FUNC_ID_NEXT) ) {
			
			Log.v("chuxl", "notifyNextProgram start...");
			fm_listener.notifyNextProgram(htRecv);
			Log.v("chuxl", "notifyNextProgram end...");

			Log.v("chuxl", "next baowen return start..");
			this.replay(MessageEnvelope.build(flowID, appID, funcID, null ));
			Log.v("chuxl", "next baowen return end..");

		}
		// 收藏电台   collect
		else if( funcID.equalsIgnoreCase(FUNC_ID_COLLECTION) ) {
			
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{
					int collectFlag 	= -1;
					int radioId			= -1;
					int programId 		= -1;
					// "(iii)" is read as collect flag, radio ID and program ID, in that order.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "(iii)"); 
					Object item1 = objArr[0];
					Object item2 = objArr[1];
					
					Object item3 = objArr[2];
											
					if( item1 instanceof Integer &&
						item2 instanceof Integer 
							){											
						collectFlag 	 	= (Integer) item1;
						radioId				= (Integer) item2;
						
						programId = (Integer) item3;
						
						Log.v("chuxl", "notifyCollectProgram start..");
						fm_listener.notifyCollectProgram(htRecv, collectFlag, radioId, programId);
						Log.v("chuxl", "notifyCollectProgram end..");

						Log.v("chuxl", "replyCollectProgram  return start..");
						// The reply goes out only when decoding succeeds, and it is sent after the
						// listener has returned. It fills replyCollectProgram's cityCode, radioId
						// and programId slots with 0, collectFlag and radioId. For flag 1 and
						// radio 42, the car gets the tuple 0, 1, 42. The decoded programId is not
						// echoed back.
						replyCollectProgram(htRecv, 0, collectFlag, radioId);
						Log.v("chuxl", "replyCollectProgram return end..");
					}
				}				
				prot.sspDataRelease(hArr);

			}
		}
		// 全部列表     
		else if( funcID.equalsIgnoreCase(FUNC_ID_ALL_LIST) ) {
			
			Log.v("chuxl", "notifyAllList start...");
			// This branch sends nothing itself. The car receives data only if replyAllList is
			// later called with this htRecv.
			fm_listener.notifyAllList(htRecv);
			Log.v("chuxl", "notifyAllList end...");

		}
		// 内容维度列表   dimensionlist
		else if( funcID.equalsIgnoreCase(FUNC_ID_DIMENSION_LIST) ) {
			
			// -1 stays in classId when decoding fails, but the listener is then not called, so
			// that default is never passed on. No reply is sent here; the answer is
			// replyDimensionList.
			int classId = -1;
			Log.v("chuxl", "dimensionList start...");
			
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{

											
					Object objArr[] = prot.sspDataGetBaseType(hArr, "i"); 
					Object item1 = objArr[0];
					if( item1 instanceof Integer ) {											
						classId = (Integer) item1;
						
						Log.v("chuxl", "dimensionList start..");
						fm_listener.notifyDimensionList(htRecv, classId);
						Log.v("chuxl", "dimensionList end..");
					}
				}
				prot.sspDataRelease(hArr);
			}
			Log.v("chuxl", "dimensionList end...");
			
		}
		// 电台列表      radiolist
		else if( funcID.equalsIgnoreCase(FUNC_ID_RADIO_LIST) ) {
			
			int dimenticalNum	= -1;
			int pageNum			= -1;
			int	allRadioNum		= -1;
			
			Log.v("chuxl", "radiolist start...");
			
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{

											
					// The tuple order is dimension number, page number, then total radio count,
					// and it is passed to the listener in that order. The matching answer is
					// replyRadioList.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "(iii)"); 
					Object item1 = objArr[0];
					Object item2 = objArr[1];
					Object item3 = objArr[2];											
					if( item1 instanceof Integer &&
						item2 instanceof Integer
							){											
						dimenticalNum	= (Integer) item1;
						pageNum			= (Integer) item2;
						allRadioNum		= (Integer) item3;
						
						Log.v("chuxl", "notifyRadioList start..");
						fm_listener.notifyRadioList(htRecv, dimenticalNum, pageNum, allRadioNum);
						Log.v("chuxl", "notifyRadioList end..");
					}
				}
				prot.sspDataRelease(hArr);
			}
			Log.v("chuxl", "radiolist end...");
		}
		// 节目列表      programlist
		else if( funcID.equalsIgnoreCase(FUNC_ID_PROGREAM_LIST) ) {
			
			int radio_id	= -1;
			int pageNum		= -1;
			int	allProgramNum= -1;
			
			Log.v("chuxl", "programlist start...");
			
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{

											
					// The tuple order is radio ID, page number, then total program count. The
					// answer goes out through replyProgramList with the same htRecv.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "(iii)"); 
					Object item1 = objArr[0];
					Object item2 = objArr[1];
					Object item3 = objArr[2];											
					if( item1 instanceof Integer &&
						item2 instanceof Integer
							){											
						radio_id	= (Integer) item1;
						pageNum		= (Integer) item2;
						allProgramNum= (Integer) item3;
						
						Log.v("chuxl", "notifyProgramList start..");
						fm_listener.notifyProgramList(htRecv, radio_id, pageNum, allProgramNum);
						Log.v("chuxl", "notifyProgramList end..");
					}
				}
				prot.sspDataRelease(hArr);
			}
			Log.v("chuxl", "programlist end...");
		}
		// 收藏列表       collectlist
		else if( funcID.equalsIgnoreCase(FUNC_ID_COLLECT_LIST) ) {
			
			Log.v("chuxl", "collectlist start...");
			// No parameters are read. replyCollectList answers this request.
			fm_listener.notifyCollectList(htRecv);
			Log.v("chuxl", "collectlist end...");

		}
		// 最近播放列表    recentlist
		else if( funcID.equalsIgnoreCase(FUNC_ID_RECENT_LIST) ) {
			
			Log.v("chuxl", "recentlist start...");
			// No parameters are read. replyRecentList answers this request.
			fm_listener.notifyRecentList(htRecv);
			Log.v("chuxl", "recentlist end...");
		}
		// 下载电台列表     downradiolist
		else if( funcID.equalsIgnoreCase(FUNC_ID_DOWNRADIO_LIST) ) {
			
			Log.v("chuxl", "notifyDownLoadRadioList start...");
			// No parameters are read. replyDownLoadRadioList answers this request.
			fm_listener.notifyDownLoadRadioList(htRecv);
			Log.v("chuxl", "notifyDownLoadRadioList end...");

		}
		// 下载节目列表      downprogramlist
		else if( funcID.equalsIgnoreCase(FUNC_ID_DOWNPROGRAM_LIST) ) {
			
			int radio_id = -1;
			Log.v("chuxl", "downProgramList start...");
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{

											
					// A single int radio ID selects whose downloaded programs are wanted.
					// replyDownLoadProgramList answers this request.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "i"); 
					Object item1 = objArr[0];
											
					if( item1 instanceof Integer ) {											
						radio_id = (Integer) item1;				
						
						Log.v("chuxl", "notifyDownLoadProgramList start..");
						fm_listener.notifyDownLoadProgramList(htRecv, radio_id);
						Log.v("chuxl", "notifyDownLoadProgramList end..");
					}
				}
				prot.sspDataRelease(hArr);
			}
			Log.v("chuxl", "downProgramList end...");
		}
		// 所有关键词     keywordlist
		else if( funcID.equalsIgnoreCase(FUNC_ID_KEYWORD_LIST) ) {
			Log.v("chuxl", "keywordlist start...");
			// No parameters are read. replyKeyWordList answers this request.
			fm_listener.notifyKeyWordList(htRecv);
			Log.v("chuxl", "keywordlist end...");			
		}
		// 搜索结果列表     resultlist
		else if( funcID.equalsIgnoreCase(FUNC_ID_RESULT_LIST) ) {
			
			String str_asr_content = null;
			
			Log.v("chuxl", "resultList start...");
			if( null != tParamList )
			{
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{

											
					// An "s" format yields one String, the search text. It reaches the listener
					// only if the decoded item really is a String.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "s"); 
					Object item1 = objArr[0];
											
					if( item1 instanceof String ) {											
						str_asr_content = (String) item1;				
						
						Log.v("chuxl", "notifyResultList start..");
						fm_listener.notifyResultList(htRecv, str_asr_content);
						Log.v("chuxl", "notifyResultList end..");
					}
				}
				prot.sspDataRelease(hArr);

			}
			Log.v("chuxl", "resultList end...");
		}
		// 退出App   exit
		else if( funcID.equalsIgnoreCase(FUNC_ID_EXIT) ) {
			Log.v("chuxl", "exit start...");
			// The listener runs before the acknowledgement, so the app handles exit before
			// replyExitApp answers the car with an empty parameter list.
			fm_listener.notifyExitApp(htRecv);
			Log.v("chuxl", "exit end...");
			replyExitApp(htRecv);
		}
		// 城市列表      citylist
		else if( funcID.equalsIgnoreCase(FUNC_ID_CITY_LIST) ) {
			Log.v("chuxl", "notifyCityList start...");
			// No parameters are read. replyCityList answers this request.
			fm_listener.notifyCityList(htRecv);
			Log.v("chuxl", "notifyCityList end...");
		}
		// FM列表     liveradiolist
		else if( funcID.equalsIgnoreCase(FUNC_ID_LIVE_RADIO_LIST) ) {
			
			int city_id = -1;
			Log.v("chuxl", "fmList start...");
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{

											
					// A single int city ID is passed on. replyLiveRadioList answers this request.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "i"); 
					Object item1 = objArr[0];
											
					if( item1 instanceof Integer ) {											
						city_id = (Integer) item1;				
						
						Log.v("chuxl", "notifyLiveRadioList start..");
						fm_listener.notifyLiveRadioList(htRecv, city_id);
						Log.v("chuxl", "notifyLiveRadioList end..");
					}
				}
				prot.sspDataRelease(hArr);
			}
			Log.v("chuxl", "fmList end...");
		}
		
		// 获取电台的图片     getradiopic
		else if( funcID.equalsIgnoreCase(FUNC_ID_GET_RADIO_PICTURE) ) {
			String thumb = null;
			int radioID = -1;

			Log.v("chuxl", "getRadioPic start...");
			if( null != tParamList ){
				
				String str = tParamList[0];
				
				SSPProtocol prot = SSPProtocol.getInstance();
				Handle hArr = prot.sspTrans(str);
				if (null != hArr && hArr.getAddress() != 0)
				{

											
					// "(si)" yields the thumb string first and the radio ID second. Both types are
					// checked before the listener is told.
					Object objArr[] = prot.sspDataGetBaseType(hArr, "(si)"); 
					Object item1 = objArr[0];
					Object item2 = objArr[1];
											
					if( item1 instanceof String &&
						item2 instanceof Integer
							) {											
						thumb = (String) item1;
						radioID = (Integer) item2;				
						
						Log.v("chuxl", "notifyGetRadioPic start..");
						fm_listener.notifyGetRadioPic(htRecv, thumb, radioID);
						Log.v("chuxl", "notifyGetRadioPic end..");
					}
				}
				prot.sspDataRelease(hArr);
			}
			Log.v("chuxl", "getRadioPic end...");
		}
	}

	/**
	 * 1   所有列表
	 */
	public void replyAllList(Object htRecv, int cityCode, int pageNum, List<ClassItem> contentList, int pageNum_1, List<ClassItem> collectList, int pageNum_2,
			List<ClassItem> downloadList) 
	{
		// Builds three arrays of (classId, className) pairs, nests them in one tuple with a page
		// number before each, and sends the result as the single parameter of the reply.
		Log.v("chuxl", "replyAllList...");
		// htRecv must be the table that onRecvRequest created. Any other object makes this cast,
		// or the reads below, fail at runtime.
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		// flow_id receives the function ID string and func_id the integer flow ID. They are then
		// passed to MessageEnvelope.build in the same slots onRecvRequest uses: flow ID first,
		// function ID third.
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");

		// If any of the three lists is null, the car receives "{}" in place of the structure.
		if( null == contentList || null == collectList || null == downloadList ) {
			Log.v("chuxl", "replyAllList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"}));
			Log.v("chuxl", "replyAllList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			// List order is kept: element i of contentList becomes element i of arr_class. An
			// empty list gives an empty array, not the "{}" reply.
			for( int i = 0 ; i < contentList.size(); i++ ){
				
				int class_id = contentList.get(i).classId;
				String class_name = contentList.get(i).className;
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(is)", class_id, class_name));		
			}

			//数组C
			Handle arr_collect = prot.sspDataNewArrayType();
			for( int i = 0 ; i < collectList.size(); i++ ){
				
				int class_id = collectList.get(i).classId;
				String class_name = collectList.get(i).className;
				prot.dataAddArrayType(arr_collect, prot.sspDataNewBaseType("(is)", class_id, class_name));		
			}
			
			//数组D
			Handle arr_down = prot.sspDataNewArrayType();
			for( int i = 0 ; i < downloadList.size(); i++ ){
				
				int class_id = downloadList.get(i).classId;
				String class_name = downloadList.get(i).className;
				prot.dataAddArrayType(arr_down, prot.sspDataNewBaseType("(is)", class_id, class_name));		
			}
			
			// Each "v" takes one of the array handles built above. Each array is preceded by its
			// page number: pageNum with the content list, pageNum_1 with the collect list, and
			// pageNum_2 with the download list.
			Handle h = prot.sspDataNewBaseType("(iiviviv)",
					 						cityCode,
					 						pageNum	,
					 						arr_class,
					 						pageNum_1,
					 						arr_collect,
					 						pageNum_2,
					 						arr_down
					 						);
			
			String str = null;
			// If getStr cannot be found or called, the method returns inside the catch, and the
			// car gets no reply for this flow.
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyAllList..start.");
			// The whole serialised structure travels as one string in a one-element parameter
			// array.
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyAllList...end");	
			Log.v("chuxl", "replyAllList...Msg:" + msg);
		}
	}

	/**
	 * 推荐电台类别     2
	 */
	public void replyDimensionList( Object htRecv,
									int cityCode,
									int classId,
									int dimensionNum,
									List<DimensionItem> dimenList
									) 
	{
		Log.v("chuxl", "replyDimensionList...11111");
		Log.v("chuxl", "classId  :" + classId );
		Log.v("chuxl", "dimensionNum  :" + dimensionNum );
		// The size is guarded here because this log line runs before the null check below.
		Log.v("chuxl", "dimenList.size()  :" + (null == dimenList ? 0 : dimenList.size()) );
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		Log.v("chuxl", "replyDimensionList...22222");
		
		if( null == dimenList ){
			
			Log.v("chuxl", "replyDimensionList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyDimensionList...spaceBaowen..end");
		}
		else {

			Log.v("chuxl", "dimenList  != null..");
			SSPProtocol prot = SSPProtocol.getInstance();	
			//数组外
			Handle arr_dimen = prot.sspDataNewArrayType();
			// Each dimension gets its own recommendation array, built fully before it is wrapped
			// as "(isiv)". The inner handle must be complete before the dimension tuple that holds
			// it is created.
			for( int i = 0 ; i < dimenList.size() ; i++ ){
				Log.v("chuxl", "iLoop  ..." + i );
				//描述信息
				int dimenId = dimenList.get(i).dimensionId;
				String dimenInfo = dimenList.get(i).dimensionName;
				List<RecommendItem> recommendList = dimenList.get(i).recmdList;
				Handle arr_recommend = prot.sspDataNewArrayType();
				//内循环
				for( int j = 0 ; j < recommendList.size() ; j ++ ){
			
					int radioId = recommendList.get(j).radioId;
					int id = recommendList.get(j).id;
					int type = recommendList.get(j).type;
					String name = recommendList.get(j).name;
					String thumb = recommendList.get(j).thumb;
	
					prot.dataAddArrayType(arr_recommend, prot.sspDataNewBaseType("(iiiss)", radioId, id ,type ,name,thumb));
				}
				Log.v("chuxl", "dimenList.get(" + i + ").dimensionId  ..." + dimenId );
				Log.v("chuxl", "dimenList.get(" + i + ").dimensionName  ..." + dimenInfo );
				prot.dataAddArrayType(arr_dimen, prot.sspDataNewBaseType(
																		"(isiv)",
																		dimenId,
																		dimenInfo,
																		recommendList.size(),								
																		arr_recommend
																		)
						);
			}
			//外循环
			Handle h = prot.sspDataNewBaseType(
											"(iiiv)",
											cityCode,
											classId,
											dimensionNum,
											arr_dimen
											) ;
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyDimensionList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyDimensionList...end");
			Log.v("chuxl", "replyDimensionList...Msg:" + msg);
		}
	}
	
	
	/**
	 * 推荐电台列表   3
	 */
	public void replyRadioList(	Object htRecv,
								int cityCode, 		
								int dimen_id,	
								int pageNum,
								int allRadioNum,
								List<RadioItem> radioList) 
	{
		Log.v("chuxl", "replyRadioList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == radioList ){
			
			Log.v("chuxl", "replyRadioList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyRadioList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < radioList.size() ; i++ ){
				
				int type = radioList.get(i).type;
				int radioId = radioList.get(i).radioId;
				String name  = radioList.get(i).radioName;
				int isCollect = radioList.get(i).isCollect;
				String thumb = radioList.get(i).thumb;
				// The tuple puts type before radioId, unlike the field order in RadioItem.
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(iisis)", type, radioId, name, isCollect, thumb));		
			}
			
			// The order is cityCode, dimen_id, pageNum, allRadioNum, then the radio array.
			Handle h = prot.sspDataNewBaseType("(iiiiv)",
					 						cityCode,
					 						dimen_id	,
					 						pageNum,
					 						allRadioNum,
					 						arr_class
											 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyRadioList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyRadioList...end");		
			Log.v("chuxl", "replyRadioList...Msg:" + msg);
		}
	}
	
/**
 * 节目列表   4
 */
	public void replyProgramList(	Object htRecv,
									int cityCode, 		
									String radioName,	
									int dimen_id,
									int radioId,
									String thumb,
									int allProgramNum,
									List<ProgramItem> programList) 
	{
		Log.v("chuxl", "replyProgramList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == programList ){
			
			Log.v("chuxl", "replyProgramList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyProgramList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < programList.size() ; i++ ){
				
				int programId = programList.get(i).programId;
				String programName  = programList.get(i).programName;
				int update = programList.get(i).updateTime;
				
				// Example: an updateTime of 0 formats as "1970年01月01日 08:00:00", because
				// getStandardTime uses UTC+8.
				String upTime = getStandardTime(update, "yyyy年MM月dd日 HH:mm:ss");
				Log.v("chuxl","updateTime：" + update);
				Log.v("chuxl","upTime："+ upTime );
				// The update time goes out as formatted text in the third slot, not as an int.
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(iss)", programId, programName, upTime));		
			}
			
			// The program array is preceded by six header values: cityCode, radioName, dimen_id,
			// radioId, thumb and allProgramNum.
			Handle h = prot.sspDataNewBaseType("(isiisiv)",
					 						cityCode,
 											radioName,
					 						dimen_id,
					 						radioId,
					 						thumb,
					 						allProgramNum,
					 						arr_class
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyProgramList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyProgramList...end");		
			Log.v("chuxl", "replyProgramList...Msg:" + msg);
		}
	}
/**
 * 收藏列表   5
 *
 */
	public void replyCollectList(	Object htRecv,
									int cityCode, 		
									int pageNum,
									List<RadioItem> collectList) 
	{
		Log.v("chuxl", "replyCollectList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == collectList ){
			
			Log.v("chuxl", "replyCollectList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyCollectList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < collectList.size() ; i++ ){
				
				int radioId = collectList.get(i).radioId;
				int type = collectList.get(i).type;
				String radioName = collectList.get(i).radioName;
				String newProgramName = collectList.get(i).newProgramName;
				// Four values per favourite: radioId, type, radioName, newProgramName. isCollect
				// and thumb are not sent.
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(iiss)", radioId, type, radioName, newProgramName));		
			}
			
			Handle h = prot.sspDataNewBaseType("(iiv)",
					 						cityCode,	
					 						pageNum,
					 						arr_class
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyCollectList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyCollectList...end");		
			Log.v("chuxl", "replyCollectList...Msg:" + msg);
		}
	}
	/**
	 * 收藏结果   6
	 */
	public void replyCollectProgram(Object htRecv,
									int cityCode,
									int radioId,
									int programId	)
	{
		Log.v("chuxl", "replyCollectProgram start");
		// With a null htRecv nothing is sent. onRecvRequest always passes a non-null table.
		if( htRecv != null ){
			
			Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
			
			String flow_id = (String) ht.get("funcID");

			Log.v("chuxl", "funcID:" + flow_id);
			int func_id = (Integer) ht.get("flowID");
			Log.v("chuxl", "flowID:" + func_id);
			
			// Uses getProtocolStr because the tuple has no nested array. If reflection fails,
			// strProt is null and is still placed in the envelope.
			String strProt = getProtocolStr("(iii)", cityCode, radioId, programId);
			Log.v("chuxl", "replyCollectProgram...start");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{strProt} );
			this.replay(msg);
			Log.v("chuxl", "replyCollectProgram...end");
			Log.v("chuxl", "replyCollectProgram...Msg:" + msg);
		}
	}
	/**
	 * 最近播放列表	7
	 */
	public void replyRecentList(Object htRecv,
								int cityCode,
								int pageNum,
								List<RecentItem> programList )
	{
		Log.v("chuxl", "replyRencentList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == programList ){
			
			Log.v("chuxl", "replyRencentList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyRencentList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < programList.size() ; i++ ){
				
				int type = programList.get(i).radioType;
				int radioId = programList.get(i).radioId;
				// aoType carries the item's type field, while the first slot of the tuple carries
				// radioType.
				int aoType = programList.get(i).type;
				int programId = programList.get(i).id;
				String thumb = programList.get(i).thumb;
				String name = programList.get(i).name;
				int listen = programList.get(i).listenTime;
				
				// Uses a dash-separated pattern, unlike replyProgramList. A listenTime of 86400
				// gives "1970-01-02 08:00:00".
				String lsTime = getStandardTime(listen, "yyyy-MM-dd HH:mm:ss");
				Log.v("chuxl","listenTime："+ listen);
				Log.v("chuxl","lsTime："+ lsTime );
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(iiiisss)",
											type,
 											radioId,
 											aoType,
					 						programId,
					 						thumb,
					 						name,
					 						lsTime
					 						));		
			}
			
			Handle h = prot.sspDataNewBaseType("(iiv)",
					 						cityCode,
					 						pageNum,
					 						arr_class
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyRencentList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyRencentList...end");
			Log.v("chuxl", "replyRencentList...Msg:" + msg);
		}
	
	}
	/**
	 * 下载电台节目列表	8
	 */
	public void replyDownLoadProgramList(Object htRecv,
										int cityCode,
										int radioID,
										int programNum,
										List<ProgramItem> programList
										)
	{
		Log.v("chuxl", "replyDownLoadRadioList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == programList ){
			
			Log.v("chuxl", "replyDownLoadRadioList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyDownLoadRadioList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < programList.size() ; i++ ){
				
				int programId = programList.get(i).programId;
				String programName = programList.get(i).programName;
				int totalTime = programList.get(i).totalTime;
				// totalTime is sent as the raw int. It is not formatted through getStandardTime.
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(isi)", programId, programName, totalTime));		
			}
					
			// programNum is the caller's count and is not computed from programList.size().
			Handle h = prot.sspDataNewBaseType("(iiiv)",
					 						cityCode,
					 						radioID,
					 						programNum,
					 						arr_class
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyDownLoadRadioList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyDownLoadRadioList...end");
			Log.v("chuxl", "replyDownLoadRadioList...Msg:" + msg);
		}	
	}
	/**
	 * 下载电台列表	9
	 */
	public void replyDownLoadRadioList(	Object htRecv,
										int cityCode,
										int downNum,
										List<RadioItem> radioList
										)
	{
		Log.v("chuxl", "replyDownLoadRadioList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == radioList ){
			
			Log.v("chuxl", "replyDownLoadRadioList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyDownLoadRadioList...spaceBaowen..end");
		}
		else {
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < radioList.size() ; i++ ){
				
				int radioId = radioList.get(i).radioId;
				String radioName = radioList.get(i).radioName;
				int type = radioList.get(i).type;
				String thumb = radioList.get(i).thumb;
				int fileNum = radioList.get(i).fileNum;
				// Five values per downloaded radio, with fileNum last.
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(isisi)",
																		radioId,
																		radioName,
																		type,
																		thumb,
																		fileNum
																		)
																		);		
			}
					
			Handle h = prot.sspDataNewBaseType("(iiv)",
					 						cityCode,
					 						downNum,
					 						arr_class
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyDownLoadRadioList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyDownLoadRadioList...end");
			Log.v("chuxl", "replyDownLoadRadioList...Msg:" + msg);
		}	
	}
	/**
	 * 所有关键词	10
	 */
	public void replyKeyWordList(	Object htRecv,
									int cityCode,
									int num,
									String[] keywordList)
	{
		Log.v("chuxl", "replyKeyWordList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		// Only a null array gives "{}". An empty array produces an empty nested list.
		if( null == keywordList ){
			
			Log.v("chuxl", "replyKeyWordList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyKeyWordList...spaceBaowen..end");
		}
		else {
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < keywordList.length ; i++ ){
				
				// Each keyword becomes a bare "s" element, not a one-field tuple.
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("s",keywordList[i]));		
			}
					
			Handle h = prot.sspDataNewBaseType("(iiv)",
					 						cityCode,
					 						num,
					 						arr_class
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyKeyWordList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyKeyWordList...end");
			Log.v("chuxl", "replyKeyWordList...Msg:" + msg);
		}	
	}
	/**
	 * 搜索结果列表	11
	 */
	public void replyResultList(	Object htRecv,
									int cityCode,
									int radioNum,
									int liveNum,
									List<RadioItem> keywordRadioList,
	 								int dimenDadioNum,
									List<RadioItem> dimenRadioList,
									int programNum,
									List<ProgramItem> programList)
	{
		Log.v("chuxl", "replyResultList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		// A null in any of the three lists replaces the whole reply with "{}", even when the other
		// two lists are present.
		if( null == keywordRadioList || null == dimenRadioList || null == programList ){
			
			Log.v("chuxl", "replyResultList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyResultList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			
			//数组C
			Handle arr_keywordRadio = prot.sspDataNewArrayType();
			for( int i = 0 ; i < keywordRadioList.size() ; i++ ){
				
				int radioId = keywordRadioList.get(i).radioId;
				String radioName = keywordRadioList.get(i).radioName;
				int type = keywordRadioList.get(i).type;
				String className = keywordRadioList.get(i).className;
				prot.dataAddArrayType(arr_keywordRadio, prot.sspDataNewBaseType("(isis)",
																		radioId,
																		radioName,
																		type,
																		className 
																		));		
			}
			//数组D
			Handle arr_dimenRadio = prot.sspDataNewArrayType();
			for( int i = 0 ; i < dimenRadioList.size() ; i++ ){
				
				int radioId = dimenRadioList.get(i).radioId;
				String radioName = dimenRadioList.get(i).radioName;
				int type = dimenRadioList.get(i).type;
				String className = dimenRadioList.get(i).className;
				prot.dataAddArrayType(arr_dimenRadio, prot.sspDataNewBaseType("(isis)",
																			radioId,
																			radioName,
																			type,
																			className
																			));		
			}
			//数组E
			Handle arr_program = prot.sspDataNewArrayType();
			for( int i = 0 ; i < programList.size() ; i++ ){
				
				int programId = programList.get(i).programId;
				String programName = programList.get(i).programName;
				String radioName = programList.get(i).radioName;
				int radioId = programList.get(i).radioId;
				// The program's radioType fills the fifth slot of each program tuple.
				int dimenId = programList.get(i).radioType;
				String thumb = programList.get(i).thumb;
				prot.dataAddArrayType(arr_program, prot.sspDataNewBaseType("(issiis)",
																			programId,
																			programName,
																			radioName,
																			radioId,
																			dimenId,
																			thumb
																			));		
			}	
						
			// cityCode, radioNum and liveNum come first. dimenDadioNum precedes the second array,
			// and programNum precedes the third. The keyword array directly follows liveNum.
			Handle h = prot.sspDataNewBaseType("(iiiviviv)",
					 						cityCode,
					 						radioNum,
					 						liveNum,
					 						arr_keywordRadio,
					 						dimenDadioNum,
					 						arr_dimenRadio,
					 						programNum,
					 						arr_program
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyResultList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);			
			Log.v("chuxl", "replyResultList...Msg:" + msg);
			Log.v("chuxl", "replyResultList...end");
		}	
	}
	/**
	 * 城市列表	12
	 */
	public void replyCityList(	Object htRecv,
								int cityNum,
								int allCityNum,
								List<CityItem> cityList)
	{
		Log.v("chuxl", "replyCityList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == cityList ){
			
			Log.v("chuxl", "replyCityList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyCityList...spaceBaowen..end");
		}
		else {
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_class = prot.sspDataNewArrayType();
			for( int i = 0 ; i < cityList.size() ; i++ ){
				
				int cityNo = cityList.get(i).cityId;
				String cityName = cityList.get(i).cityName;		
				prot.dataAddArrayType(arr_class, prot.sspDataNewBaseType("(is)",
																		cityNo,
																		cityName
																		));		
			}
					
			// The header holds cityNum and allCityNum; there is no city code in this reply.
			Handle h = prot.sspDataNewBaseType("(iiv)",
					 						cityNum,
					 						allCityNum,
					 						arr_class
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyCityList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyCityList...end");
			Log.v("chuxl", "replyCityList...Msg:" + msg);
		}	
	}
	/**	
	 * FM电台列表	13
	 */
	public void replyLiveRadioList( Object htRecv,
									int cityCode,
									int pageNum,
									int radioNum,
									List<RadioItem> radioList)
	{
		Log.v("chuxl", "replyLiveRadioList...");
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
		
		if( null == radioList ){
			
			Log.v("chuxl", "replyLiveRadioList...spaceBaowen..start");
			replay(MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyLiveRadioList...spaceBaowen..end");
		}
		else{
			
			SSPProtocol prot = SSPProtocol.getInstance();
			//数组C
			Handle arr_program = prot.sspDataNewArrayType();
			for( int i = 0 ; i < radioList.size() ; i++ ){
				
				int radioId = radioList.get(i).radioId;
				String radioName = radioList.get(i).radioName;
				String playingRadio = radioList.get(i).playingRadio;
				int isCollect = radioList.get(i).isCollect;
				// playingRadio is sent in the third slot of each tuple.
				prot.dataAddArrayType(arr_program, prot.sspDataNewBaseType("(issi)",
															radioId,
															radioName,
															playingRadio,
															isCollect
															));		
			}
			
			Handle h = prot.sspDataNewBaseType("(iiiv)",
					 						cityCode,
 											pageNum,
 											radioNum,
					 						arr_program
												 						);
			
			String str = null;
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				
				str = (String) method.invoke(prot, h);
			} 
			catch (NoSuchMethodException e) 		{ return; }
			catch (IllegalAccessException e) 		{ return; }
			catch (IllegalArgumentException e) 		{ return; }
			catch (InvocationTargetException e) 	{ return; }
			
			prot.sspDataRelease(h);
			Log.v("chuxl", "replyLiveRadioList..start.");
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{str});
			this.replay(msg);
			Log.v("chuxl", "replyLiveRadioList...end");		
			Log.v("chuxl", "replyLiveRadioList...Msg:" + msg);
		}
	}
	/**
	 * 唤醒请求
	 */
	public void replyWakeUp(){		
		Log.v("chuxl", "replyWakeUp start");
		// Uses flow ID 0 and an empty, non-null parameter array. It is not tied to the flowID of
		// the request that caused it.
		this.replay(MessageEnvelope.build(0, FM_APP_ID, FUNC_ID_WAKE_UP, new String[]{} ));
		Log.v("chuxl", "replyWakeUp end");
	}
	
	/* 发送节目信息
	 * 
	 * */
	public void sendProgramInfo(
	                            String flowId,
	                            int cityCode,
	                            int play_or_pause,
	                            int curTime,
	                            int totalTime ,
	                            int startTime,
	                            int endTime,
	                            String programName,
	                            String detailInfo,
	                            int radioId ,
	                            int radioType,
	                            String radioName
	                            ){
        
	    Log.v("chuxl", "sendProgramInfo...totalTime:"+ totalTime);
	    Log.v("chuxl", "sendProgramInfo...curTime:"+ curTime);
	    
	    // Eleven fields in this order: cityCode, play state, current time, total time, start time,
	    // end time, programName, detailInfo, radioId, radioType, radioName. If reflection fails,
	    // protStr is null and is still sent.
	    String protStr = getProtocolStr("(iiiiiissiis)", cityCode,
	    		play_or_pause,
	    		curTime,
	    		totalTime,
	    		startTime,
	    		endTime,
	    		programName,
	    		detailInfo,
	    		radioId,
	    		radioType,
	    		radioName
	    		 );
        
        Log.v("chuxl", "sendProgramInfo...start");
        
		Log.v("chuxl", "curTime"+curTime);
        Log.v("chuxl", "totalTime"+totalTime);
        Log.v("chuxl", "startTime"+startTime);
        Log.v("chuxl", "endTime"+endTime);
        Log.v("chuxl", "radioId"+radioId);
        Log.v("chuxl", "radioType"+radioType);
        Log.v("chuxl", "radioName"+radioName);
        
        // The flowId argument goes into the slot that onRecvRequest fills with the function ID,
        // and the integer flow slot is 0.
        String msg = MessageEnvelope.build(0,FM_APP_ID,flowId, new String[]{protStr} );
        this.replay(msg);
        Log.v("chuxl", "sendProgramInfo...end");
		Log.v("chuxl", "sendProgramInfo...Msg:" + msg);
	}
	
	/**发送 图片到车机
	 * 
	 *  */
	public void sendImageToCar( String flow_id ,String picName ,Bitmap bitmap)
	{
		//Base64保存的字符串
		String img_base64 = null;
		//bitmap转byte数组
		if( bitmap != null ){
            
		    // A null bitmap leaves img_base64 null, so the "{}" message below is sent instead of
		    // an image.
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 70 does not change the encoded bytes.
			bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
			try {
	            baos.flush();
				byte[] arr_img = baos.toByteArray();
	            baos.close();
				// Base64.DEFAULT wraps lines, so the encoded text holds newline characters every
				// 76 output characters.
				img_base64 = Base64.encodeToString(arr_img, Base64.DEFAULT);
			}
			catch (IOException e) {}
		}
		// An IOException during flush or close also leaves img_base64 null, so the car then gets
		// "{}".
		if( img_base64 != null )
		{
            
			// The picture is sent as a (picName, base64 text) pair, with flow ID 0.
			String protStr = getProtocolStr("(ss)", picName, img_base64);
			Log.v("chuxl", "sendImageToCar...start");
			String msg = MessageEnvelope.build(0,FM_APP_ID,flow_id, new String[]{protStr} );
            this.replay(msg);
			Log.v("chuxl", "sendImageToCar...end");
		}
		else
		{
            
            Log.v("chuxl", "sendImageToCar...spaceBaowen..start");
			replay(MessageEnvelope.build(0,FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "sendImageToCar...spaceBaowen..end");
		}
	}
	
	/**
	 * 回复车机图片请求
	 */
	public void replyImageToCar( Object htRecv,
									int cityCode, 
									int radioId,
									String picName ,
									Bitmap bitmap)
	{
		// As in the other reply methods, flow_id holds the function ID string and func_id the flow
		// number from the request table.
		Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
		
		String flow_id = (String) ht.get("funcID");
		int func_id = (Integer) ht.get("flowID");
	    String img_base64 = null;
		if( bitmap != null )
		{
			Log.v("chuxl", "replyImageToCar...bitmap != null");
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
					try{
	                	baos.flush();
						byte[] arr_img = baos.toByteArray();
	               		baos.close();
						img_base64 = Base64.encodeToString(arr_img, Base64.DEFAULT);
						
					}
					catch( IOException e){
						Log.v("chuxl", "IOException:"+e.getMessage());
					}
		
		}
		if( img_base64 != null )
		{
            
			// The car gets cityCode, radioId, picName and the Base64 PNG text, in that order.
			String protStr = getProtocolStr("(iiss)", cityCode, radioId, picName, img_base64);
			Log.v("chuxl", "replyImageToCar...start");
			replay(MessageEnvelope.build(func_id,FM_APP_ID, flow_id, new String[]{protStr}));
			Log.v("chuxl", "replyImageToCar...end");
		}
		else
		{
            
            Log.v("chuxl", "replyImageToCar...spaceBaowen..start");
			// Sent when the bitmap is null or encoding threw IOException. The request still gets
			// an answer on the same flow.
			replay(MessageEnvelope.build(func_id,FM_APP_ID, flow_id, new String[]{"{}"})); 									
			Log.v("chuxl", "replyImageToCar...spaceBaowen..end");
		}
	}
	
	/**
	 * 车机退出App 响应
	 * 	
	 */
	public void replyExitApp(Object htRecv){
		
		Log.v("chuxl", "replyExitApp...");
		// A null htRecv sends nothing. onRecvRequest calls this with its own non-null table after
		// notifyExitApp returns.
		if( null != htRecv )
		{
			Hashtable<String, Object> ht = (Hashtable<String, Object>) htRecv;
			
			String flow_id = (String) ht.get("funcID");
			Log.v("chuxl", "funcID:" + flow_id);
			int func_id = (Integer) ht.get("flowID");
					
			Log.v("chuxl", "replyExitApp...start");
			// The acknowledgement carries an empty parameter array rather than a serialised tuple.
			String msg = MessageEnvelope.build(func_id, FM_APP_ID, flow_id, new String[]{} );
			this.replay(msg);
			Log.v("chuxl", "replyExitApp...end");
			Log.v("chuxl", "replyExitApp...Msg:" + msg);
		}		
	}
	
	
	/*手机 -> 车机 发送 播放 暂停
	 * 
	 * */
	public void sendPlayOrPause(int cityCode, int curTime, int play_or_pause)
	{
	    Log.v("chuxl", "sendPlayOrPause...");
	    Log.v("chuxl", "sendPlayOrPause...curTime:"+curTime);
        // The tuple order is cityCode, curTime, then play_or_pause. Note that the state comes
        // last, unlike the argument order of sendProgramInfo.
        String protStr = getProtocolStr("(iii)", cityCode, curTime, play_or_pause);
        Log.v("chuxl", "sendPlayOrPause...start...");
        // Flow ID 0 with the phonectrl function ID: the message starts on the phone and answers no
        // car request.
        String msg = MessageEnvelope.build(0,FM_APP_ID,FUNC_ID_PHONE_CTRL, new String[]{protStr} );
        this.replay(msg);
        Log.v("chuxl", "sendPlayOrPause...msg:" + msg);
        Log.v("chuxl", "sendPlayOrPause...end...");
	}

	public void setListener(QTFM_RequestListener listener )
    {
        // Passing null stops request handling again, because onRecvRequest checks this field
        // first.
        fm_listener = listener;
    }
}
