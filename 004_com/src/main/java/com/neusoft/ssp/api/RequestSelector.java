/*
 * Routes incoming requests to the local app API that owns each function ID. RegistLocalAPI stores
 * an API under its sign, gives it a preset function ID list when the sign is one of the known app
 * IDs, and then records each of the API's funcIds against that sign in FuncIdMap. Distribution
 * later resolves a function ID to a sign through FuncIdMap, resolves that sign to an API through
 * LocalAPI, and calls the API's onRecvRequest. Both maps are static and shared by every caller, so
 * an API must be registered before requests for its IDs arrive or those requests are dropped.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSelector {
    
	/**
	 * Maps each sign to the one API registered under it; a later registration with the same sign
	 * does not replace the first.
	 */
	private static Map<String, SSP_Local_API> LocalAPI = new HashMap<String, SSP_Local_API>();
	
	/**
	 * Maps each function ID to the sign of the first API that listed it; Distribution picks its
	 * target from this map alone and never from the incoming appId.
	 */
	private static Map<String, String>  FuncIdMap = new HashMap<String, String>();
	
	/**
	 * The app ID constants are the signs that RegistLocalAPI compares against to choose a preset
	 * function ID list for the API being registered.
	 */
	private static final String MESSAGE_APP_ID = "sms";
	
	private static final String VOICE_APP_ID = "SSPVOICE"; 
	
	private static final String Call_APP_ID = "Call";
	
	private static final String Calendar_APP_ID = "Calendar";
	
	private static final String WEATHER_APP_ID = "Weather";
	
	private static final String MUSIC_APP_ID = "MUSIC";
	
	private static final String WEIBO_APP_ID ="APPLINK_WEIBO" ;
	
	// 语音
	private static final String FUNC_ID_REQUEST_VR = "startvr_req";
	private static final String FUNC_ID_RESPONSE_VR = "startvr_rsp";
	private static final String FUNC_ID_END_VR_REQ = "voiceend_req";
	private static final String FUNC_ID_END_VR_RSP = "voiceend_rsp";
	private static final String FUNC_ID_STOP_VR_RSP = "stopvr_rsp";
	private static final String FUNC_ID_STOP_VR_REQ = "stopvr_req";
	private static final String FUNC_ID_VOICE_RESULT = "vrresult";
	private static final String FUNC_ID_START_APP = "vrstartapp";
	
	// 短信
	protected static final String FUNC_CAR_SEND_MSG = "C-10-01";
	protected static final String FUNC_ID_SEND_EXECTUE_STATUS = "S-10-02";
	protected static final String FUNC_ID_CAR_RESEND = "C-10-03";
	protected static final String FUNC_ID_RESEND_EXECTUE_STATUS = "S-10-04";
	protected static final String FUNC_ID_MSG_SEND_STATUS = "S-10-05";
	protected static final String FUNC_ID_RECEIVE_MSG = "S-10-06";
	protected static final String FUNC_ID_MSG_ADDRESSLIST = "msg_addresslist";
	protected static final String FUNC_ID_PHONE_DATE = "phoneDateTime";
	protected static final String FUNC_ID_MSG_RECENTMSG = "msgdbreq";
	protected static final String FUNC_ID_MSG_SINGLE_CONTACT_ICON = "contact_single_iconreq";
	private static final String FUNC_ID_CONTACT_ICON_DATA_REQ = "contact_icon_data_req";
	private static final String FUNC_ID_CONTACT_ICON_DATA_RSP = "contact_icon_data_rsp";
	
	// 电话
	protected static final String FUNC_ID_CALLPHONE = "callphone";
	protected static final String FUNC_ID_ANSWERCALL = "answercall";
	protected static final String FUNC_ID_HANGOFF = "hangoff";
	protected static final String FUNC_ID_SILENCE = "silence";
	protected static final String FUNC_ID_ADDRESSLIST = "addresslist";
	protected static final String FUNC_ID_CALLINGLOG = "callinglog";
	protected static final String FUNC_ID_YJ_CALLINGLOG = "callinglog_YJ";
	protected static final String FUNC_ID_HC_CALLINGLOG = "callinglog_HC";
	protected static final String FUNC_ID_WJ_CALLINGLOG = "callinglog_WJ";
	protected static final String FUNC_ID_CALL_REPLY_SMS = "callReplySMS";
	
	// 日程
	protected static final String Calendar_Event = "CalendarSyncEvent";
	protected static final String Calendar_Event_Search = "CalendarSyncEventSearch";
	protected static final String Calendar_Phone_time = "CalendarPhoneTime";
	
	// 天气
	protected static final String FUNC_ID_TODAY = "WEATHER-C-01";
	protected static final String FUNC_ID_WEATHER_FORECAST = "WEATHER-C-02";
	protected static final String FUNC_ID_24_HOUR = "WEATHER-C-03";
	protected static final String FUNC_ID_INDEX = "WEATHER-C-04";
	protected static final String FUNC_ID_AIR_QUALITY = "WEATHER-C-05";
	protected static final String FUNC_ID_DETAIL = "WEATHER-C-06";
	protected static final String FUNC_ID_AIR_RANK = "WEATHER-C-07";
	protected static final String FUNC_ID_WARNING = "WEATHER-C-08";
	protected static final String FUNC_ID_GPS_CITY = "WEATHER-C-09";
	protected static final String FUNC_ID_WEATHER_CALL = "WEATHER-C-10";
	
	// 音乐
	protected static final String FUNC_ID_WAKE_UP = "music_wakeup";
	protected static final String FUNC_ID_LOCAL_LIST = "locallist";
	protected static final String FUNC_ID_COLLECT_LIST = "selectlist";
	protected static final String FUNC_ID_COLLECT_SONG_LIST = "selectsublist";
	protected static final String FUNC_ID_PLAY_PAUSE = "playpause";
	protected static final String FUNC_ID_PRE = "pre";
	protected static final String FUNC_ID_NEXT = "next";
	protected static final String FUNC_ID_PLAY_MODE = "mode";
	protected static final String FUNC_ID_PHONE_PL_PA = "phoneplpa";
	protected static final String FUNC_ID_ALBUM_LIST = "album";
	protected static final String FUNC_ID_EXIT = "music_exit";
	protected static final String FUNC_ID_ALBUM_SONG_LIST = "albumsonglist";
	protected static final String FUNC_ID_ARTIST_LIST = "artistlist";
	protected static final String FUNC_ID_ARTIST_HOT_SONG = "artisthotsong";
	protected static final String FUNC_ID_GET_LOCAL_IMAGE = "getlocalimage";
	protected static final String FUNC_ID_PLAY_LOCAL_SONG = "playlocalsong";
	protected static final String FUNC_ID_SONG_INFO = "songinfo";
	protected static final String FUNC_ID_GET_PLAY_MODE = "getplaymode";
	protected static final String FUNC_ID_GET_SONGINFO = "getsonginfo";
	
	// 微博
	private static final String FUNC_WAKE_UP = "wb_weakup";
	private static final String FUNC_AUTHORIZE = "authorize";
	private static final String FUNC_PUBLIC_STATUSES = "public_statuses";
	private static final String FUNC_FRIENDS_STATUSES = "friends_statuses";
	private static final String FUNC_NEARBY_STATUSES = "nearby_statuses";
	private static final String FUNC_REPOST_STATUSES = "repost_statuses";
	private static final String FUNC_COMMENTS_STATUSES = "comments_statuses";
	private static final String FUNC_FAVORITES = "favorites";
	private static final String FUNC_BATCH_STATUSES = "batch_statuses";
	private static final String FUNC_FRIENDS = "friends";
	private static final String FUNC_FOLLOWERS = "followers";
	private static final String FUNC_USER = "user";
	private static final String FUNC_FAVORITES_STATUSES = "favorites_statuses";
	private static final String FUNC_DESTROY_FAVORITES = "destroy_favorites";
	private static final String FUNC_DESTROY_BATCH_FAVORITES = "destroy_batch_favorites";
	private static final String FUNC_DESTROY_STATUSES = "destroy_statuses";
	private static final String FUNC_MENTIONS = "mentions";
	private static final String FUNC_STATUS_IMAGE = "status_image";
	private static final String FUNC_USER_IMAGE = "user_image";
	private static final String FUNC_WB_EXIT = "wb_exit";
	
	/**
	 * Preset function ID lists, one per known app ID; RegistLocalAPI passes the matching array to
	 * the API's registFuncId.
	 */
	private static String[] voicefuncids = new String[]{
		 FUNC_ID_REQUEST_VR,//语音请求
		 FUNC_ID_RESPONSE_VR,
		 FUNC_ID_END_VR_REQ,
		 FUNC_ID_END_VR_RSP,
		 FUNC_ID_STOP_VR_RSP,
		 FUNC_ID_STOP_VR_REQ, 
		 FUNC_ID_VOICE_RESULT,
		FUNC_ID_START_APP,
	};
	private static String[] smsfuncids = new String[]{
	    	FUNC_CAR_SEND_MSG,//车机发送短信
	    	FUNC_ID_SEND_EXECTUE_STATUS,//发送执行状态
	    	FUNC_ID_CAR_RESEND,//短信重新发送
	    	FUNC_ID_RESEND_EXECTUE_STATUS,//重新发送执行状态
	    	FUNC_ID_MSG_SEND_STATUS,//短信发送状态
	    	FUNC_ID_RECEIVE_MSG,//接收短信
	    	FUNC_ID_MSG_ADDRESSLIST,//联系人列表
	    	FUNC_ID_PHONE_DATE,//手机时间
	    	FUNC_ID_MSG_RECENTMSG,//近期短信
	    	FUNC_ID_MSG_SINGLE_CONTACT_ICON,//单个联系人头像
	    	FUNC_ID_CONTACT_ICON_DATA_REQ,//联系人头像数据
    }; 
	/**
	 * Contains "addresslist". FuncIdMap keeps only the first sign that lists an ID, so whichever
	 * registered API lists "addresslist" first receives every request with that ID.
	 */
	private static String[] callfuncids = new String[]{
			 FUNC_ID_CALLPHONE,	 //拨打电话
			 FUNC_ID_ANSWERCALL,
			 FUNC_ID_HANGOFF,
			 FUNC_ID_SILENCE,
			 FUNC_ID_ADDRESSLIST,
			 FUNC_ID_CALLINGLOG,
			 FUNC_ID_YJ_CALLINGLOG,
			 FUNC_ID_HC_CALLINGLOG,
			 FUNC_ID_WJ_CALLINGLOG,
			 FUNC_ID_CALL_REPLY_SMS,//来电回复短信
		}; 
	private static String[] calendarfuncids = new String[]{
		Calendar_Event,//同步车主日程
		Calendar_Event_Search,//查询车机日程表
		Calendar_Phone_time
		}; 
	private static String[] weatherfuncids = new String[]{
		FUNC_ID_TODAY, //今日天气
		FUNC_ID_WEATHER_FORECAST,
		FUNC_ID_24_HOUR,
		FUNC_ID_INDEX,
		FUNC_ID_AIR_QUALITY,
		FUNC_ID_DETAIL,
		FUNC_ID_AIR_RANK,
		FUNC_ID_WARNING,
		FUNC_ID_GPS_CITY, 
		FUNC_ID_WEATHER_CALL, 
		}; 
	private static String[] musicfuncids = new String[]{
		FUNC_ID_WAKE_UP,
		FUNC_ID_LOCAL_LIST,
		FUNC_ID_COLLECT_LIST,
		FUNC_ID_COLLECT_SONG_LIST,
		FUNC_ID_PLAY_PAUSE,
		FUNC_ID_PRE,
		FUNC_ID_NEXT,
		FUNC_ID_PLAY_MODE,
		FUNC_ID_PHONE_PL_PA,
		FUNC_ID_ALBUM_LIST,
		FUNC_ID_EXIT,
		FUNC_ID_ALBUM_SONG_LIST,
		FUNC_ID_ARTIST_LIST,
		FUNC_ID_ARTIST_HOT_SONG,
		FUNC_ID_GET_LOCAL_IMAGE,
		FUNC_ID_PLAY_LOCAL_SONG,
		FUNC_ID_SONG_INFO,
		FUNC_ID_GET_PLAY_MODE,
		FUNC_ID_GET_SONGINFO,
		}; 
	private static String[] Webofuncids = new String[]{
		WEIBO_APP_ID,
		FUNC_WAKE_UP,
		FUNC_AUTHORIZE,
		FUNC_PUBLIC_STATUSES,
		FUNC_FRIENDS_STATUSES,
		FUNC_NEARBY_STATUSES,
		FUNC_REPOST_STATUSES,
		FUNC_COMMENTS_STATUSES,
		FUNC_FAVORITES,
		FUNC_BATCH_STATUSES,
		FUNC_FRIENDS,
		FUNC_FOLLOWERS,
		FUNC_USER,
		FUNC_FAVORITES_STATUSES,
		FUNC_DESTROY_FAVORITES,
		FUNC_DESTROY_BATCH_FAVORITES,
		FUNC_DESTROY_STATUSES,
		FUNC_MENTIONS,
		FUNC_STATUS_IMAGE,
		FUNC_USER_IMAGE,
		FUNC_WB_EXIT,
		}; 
	/**
	 * Dispatches one request. The function ID alone selects the target, and Sign is forwarded
	 * unchanged as the appId argument. For example, if "callphone" was registered under "Call", it
	 * reaches the API stored as "Call" whatever Sign holds. An unregistered function ID produces
	 * no callback and no error.
	 */
	public static void Distribution(String Sign,String FuncId, int flowID,String[] datapkt)
	{
		Log.e("RequestSelector", "消息分发appId : "+Sign + ">< funcID : "+FuncId);
		if(FuncIdMap.containsKey(FuncId))
		{
			String send_sign = FuncIdMap.get(FuncId);
			Log.e("RequestSelector", "可以找到注册的fidsign : "+send_sign + ">< funcID : "+FuncId);
			// The ID can still map to a sign whose API was removed by Release; such requests stop
			// here.
			if(LocalAPI .containsKey(send_sign))
			{
				SSP_Local_API sendApi= LocalAPI .get(send_sign);
				Log.e("RequestSelector", "发送了 消息 send sign : "+send_sign + ">< funcID : "+FuncId);
				sendApi.onRecvRequest(Sign, FuncId, flowID,datapkt);
			}
		}

	}
	
	/**
	 * Copies the API's funcIds into FuncIdMap under sign and skips any ID already present. The
	 * first registration of an ID therefore wins, and registering the same sign again adds only
	 * new IDs. A null API, or a null or empty list, leaves the map unchanged.
	 */
	private static void RegistFuncIdForDis(SSP_Local_API  api, String sign)
	{
		if(FuncIdMap==null)
			 FuncIdMap = new HashMap<String, String>();
		if(api==null||api.funcIds==null||api.funcIds.size()<=0)
			 return ;
		List<String>  dfuncids = api.funcIds;
		String tmp = "";
		for(int k=0;k<dfuncids.size();k++)
		{
			tmp = dfuncids.get(k);
			if(!FuncIdMap .containsKey(tmp))
			{
				FuncIdMap .put(tmp, sign);
			}
		}
	}
	
	/**
	 * Registers api under sign and wires its function IDs for routing. A null sign or api does
	 * nothing. If the sign is already taken, the new api is not stored, but its preset list and
	 * funcIds are still processed; any IDs it newly adds map to the sign and so reach the API
	 * stored first.
	 */
	public static void RegistLocalAPI(SSP_Local_API api, String sign)
	{
		if(LocalAPI==null)
			LocalAPI = new HashMap<String, SSP_Local_API>();
		if(sign==null||api==null)
		{
			return ;
		}
		if(!LocalAPI .containsKey(sign))
		{
			LocalAPI .put(sign, api);
		}
		Log.e("RequestSelector", "注册 sign: "+sign);
		// Only these six signs receive a preset list; any other sign depends entirely on the
		// funcIds the API already holds.
		if(MESSAGE_APP_ID.equals( sign))
		{
			api.registFuncId(smsfuncids);
		}
		else if(Call_APP_ID.equals(sign))
		{
			api.registFuncId(callfuncids);
		}else if(Calendar_APP_ID.equals( sign))
		{
			api.registFuncId(calendarfuncids);
		}else if(WEATHER_APP_ID.equals(sign))
		{
			api.registFuncId(weatherfuncids);
		}else if(MUSIC_APP_ID.equals(sign))
		{
			api.registFuncId(musicfuncids);
		}	else if(VOICE_APP_ID .equals(sign))
		{
			Log.e("RequestSelector", "api.registFuncId(voicefuncids); 语音注册消息");
			api.registFuncId(voicefuncids);
		}
		// Runs after the sign-specific registFuncId call, so the funcIds read here include
		// whatever that call changed.
		RegistFuncIdForDis(api,sign);
	}
	/**
	 * Removes only the API; FuncIdMap keeps its entries. Later requests for those IDs are dropped
	 * in Distribution until an API is registered again under the same sign, and no other sign can
	 * take over those IDs meanwhile.
	 */
	public static void Release(String sign)
	{
		LocalAPI .remove(sign);
	}

}
