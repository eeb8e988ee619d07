/*
 * Static registry that routes incoming requests by function ID to registered SSP_Local_API
 * objects. RegistLocalAPI stores each API under its app ID and, for five known app IDs, passes it
 * a preset array of function IDs through registFuncId. It then copies the API's funcIds into
 * FuncIdMap as function ID to app ID. Distribution follows function ID to app ID to API and calls
 * onRecvRequest. Both maps are static and shared by every caller, and in each map the first entry
 * for a key is kept.
 */
package com.neusoft.ssp.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 请求管理者 Describe : 用于分发android 到各功能的请求。
 * 
 */
public class RequestSelector {
	/* 存储 App ID 与 App API 的映射 */
	private static Map<String, SSP_Local_API> LocalAPI = new HashMap<String, SSP_Local_API>();
	/* 存储 FuncId 与 App ID 的映射 */
	private static Map<String, String> FuncIdMap = new HashMap<String, String>();

	/**
	 * These app IDs are compared case-sensitively with equals in RegistLocalAPI, so an app
	 * registered as "SMS" would not match "sms" and would get no preset function IDs.
	 */
	private static final String MESSAGE_APP_ID = "sms";
	private static final String Call_APP_ID = "Call";
	private static final String Calendar_APP_ID = "Calendar";
	private static final String WEATHER_APP_ID = "Weather";
	private static final String MUSIC_APP_ID = "MUSIC";

	/*** 短信 FuncIDs定义 ***/
	protected static final String FUNC_ID_SEND_EXECTUE_STATUS = "S-10-02";// 发送短信
	protected static final String FUNC_ID_RESEND_EXECTUE_STATUS = "S-10-04";// 重发短信
	protected static final String FUNC_ID_MSG_SEND_STATUS = "S-10-05";// 发送短信状态
	protected static final String FUNC_ID_RECEIVE_MSG = "S-10-06";// 接收短信
	protected static final String FUNC_ID_MSG_ADDRESSLIST = "msg_addresslist";// 获取联系人列表
	protected static final String FUNC_ID_PHONE_DATE = "phoneDateTime";// 设定用户手机时间
	protected static final String FUNC_ID_MSG_RECENTMSG = "msgdbreq";// 收件箱
	/**
	 * The same two strings are written as literals at the head of smsfuncids, so changing these
	 * constants does not change that array.
	 */
	protected static final String FUNC_ID_CAR_SEND_MSG = "C-10-01";// 发送消息
	protected static final String FUNC_ID_CAR_RESEND = "C-10-03";// 重发消息

	/*** 电话 FuncIDs定义 ***/
	protected static final String FUNC_ID_CALLPHONE = "callphone";// 拨打电话命令
	protected static final String FUNC_ID_ANSWERCALL = "answercall";// 接听来电
	protected static final String FUNC_ID_HANGOFF = "hangoff";// 挂断通话
	protected static final String FUNC_ID_SILENCE = "silence";// 静音；
	protected static final String FUNC_ID_ADDRESSLIST = "addresslist";// 获取通讯录
	protected static final String FUNC_ID_CALLINGLOG = "callinglog";// 通话记录
	protected static final String FUNC_ID_YJ_CALLINGLOG = "callinglog_YJ";
	protected static final String FUNC_ID_HC_CALLINGLOG = "callinglog_HC";
	protected static final String FUNC_ID_WJ_CALLINGLOG = "callinglog_WJ";
	protected static final String FUNC_ID_CALL_REPLY_SMS = "callReplySMS";// 马上回复

	/*** Calendar FuncIDs定义 ***/
	protected static final String Calendar_Event = "CalendarSyncEvent";// 日历同步数据
	protected static final String Calendar_Event_Search = "CalendarSyncEventSearch";// 日历查询数据
	protected static final String Calendar_Phone_time = "CalendarPhoneTime";// 用户手机时间

	/*** 天气 FuncIDs定义 ***/
	protected static final String FUNC_ID_TODAY = "WEATHER-C-01";// 实时天气播报
	protected static final String FUNC_ID_WEATHER_FORECAST = "WEATHER-C-02";// 近期天气预报
	protected static final String FUNC_ID_INDEX = "WEATHER-C-04";// 生活指数
	protected static final String FUNC_ID_AIR_QUALITY = "WEATHER-C-05";// 空气质量
	protected static final String FUNC_ID_WARNING = "WEATHER-C-08";// 气象灾害预警
	protected static final String FUNC_ID_AIR_RANK = "WEATHER-C-07";// 空气质量排名
	protected static final String FUNC_ID_24_HOUR = "WEATHER-C-03";// 逐小时
	protected static final String FUNC_ID_DETAIL = "WEATHER-C-06";// 具体日期天气信息
	protected static final String FUNC_ID_GPS_CITY = "WEATHER-C-09";// 当前位置城市信息
	protected static final String FUNC_ID_WEATHER_CALL = "WEATHER-C-10";// 天气神曲

	/*** MUSIC FuncIDs定义 ***/
	protected static final String FUNC_ID_WAKE_UP = "wakeup";// 打开音乐界面
	protected static final String FUNC_ID_LOCAL_LIST = "locallist";// 本地音乐列表
	protected static final String FUNC_ID_COLLECT_LIST = "selectlist";// 收藏音乐列表
	protected static final String FUNC_ID_COLLECT_SONG_LIST = "selectsublist";// 收藏音乐歌曲列表
	protected static final String FUNC_ID_PLAY_PAUSE = "playpause";// 播放/暂停
	protected static final String FUNC_ID_PRE = "pre";// 上一曲
	protected static final String FUNC_ID_NEXT = "next";// 下一曲
	protected static final String FUNC_ID_PLAY_MODE = "mode";// 切换播放模式
	protected static final String FUNC_ID_PHONE_PL_PA = "phoneplpa";// 来电暂停
	protected static final String FUNC_ID_ALBUM_LIST = "album";// album列表
	/**
	 * Generic IDs such as "exit" share the single FuncIdMap namespace with every other app. If
	 * another app's funcIds held "exit" first, MUSIC would never receive it.
	 */
	protected static final String FUNC_ID_EXIT = "exit";// 退出
	protected static final String FUNC_ID_ALBUM_SONG_LIST = "albumsonglist";// album歌单列表
	protected static final String FUNC_ID_ARTIST_LIST = "artistlist";// artist列表
	protected static final String FUNC_ID_ARTIST_HOT_SONG = "artisthotsong";// artist热门50首列表
	protected static final String FUNC_ID_GET_LOCAL_IMAGE = "getlocalimage";// 获取本地歌曲图片
	protected static final String FUNC_ID_PLAY_LOCAL_SONG = "playlocalsong";// 播放本地曲目
	protected static final String FUNC_ID_SONG_INFO = "songinfo";// 获取曲目信息
	protected static final String FUNC_ID_GET_PLAY_MODE = "getplaymode";// getplaymode

	/* 注册短信功能ID */
	private static String[] smsfuncids = { "C-10-01", FUNC_ID_SEND_EXECTUE_STATUS, "C-10-03",
			FUNC_ID_RESEND_EXECTUE_STATUS, FUNC_ID_MSG_SEND_STATUS, FUNC_ID_RECEIVE_MSG, FUNC_ID_MSG_ADDRESSLIST,
			FUNC_ID_PHONE_DATE, FUNC_ID_MSG_RECENTMSG };

	/* 注册打电话功能ID */
	private static String[] callfuncids = { FUNC_ID_CALLPHONE, FUNC_ID_ANSWERCALL, FUNC_ID_HANGOFF, FUNC_ID_SILENCE,
			FUNC_ID_ADDRESSLIST, FUNC_ID_CALLINGLOG, FUNC_ID_YJ_CALLINGLOG, FUNC_ID_HC_CALLINGLOG,
			FUNC_ID_WJ_CALLINGLOG, FUNC_ID_CALL_REPLY_SMS };

	/* 注册日历功能ID */
	private static String[] calendarfuncids = { Calendar_Event, Calendar_Event_Search, Calendar_Phone_time };
	/* 注册天气功能ID */
	private static String[] weatherfuncids = { FUNC_ID_TODAY, FUNC_ID_WEATHER_FORECAST, FUNC_ID_24_HOUR, FUNC_ID_INDEX,
			FUNC_ID_AIR_QUALITY, FUNC_ID_DETAIL, FUNC_ID_AIR_RANK, FUNC_ID_WARNING, FUNC_ID_GPS_CITY,
			FUNC_ID_WEATHER_CALL };
	/* 注册音乐功能ID */
	private static String[] musicfuncids = { FUNC_ID_WAKE_UP, FUNC_ID_LOCAL_LIST, FUNC_ID_COLLECT_LIST,
			FUNC_ID_COLLECT_SONG_LIST, FUNC_ID_PLAY_PAUSE, FUNC_ID_PRE, FUNC_ID_NEXT, FUNC_ID_PLAY_MODE,
			FUNC_ID_PHONE_PL_PA, FUNC_ID_ALBUM_LIST, FUNC_ID_EXIT, FUNC_ID_ALBUM_SONG_LIST, FUNC_ID_ARTIST_LIST,
			FUNC_ID_ARTIST_HOT_SONG, FUNC_ID_GET_LOCAL_IMAGE, FUNC_ID_PLAY_LOCAL_SONG, FUNC_ID_SONG_INFO,
			FUNC_ID_GET_PLAY_MODE };

	/**
	 * 通知App注册
	 * 
	 * @param api
	 *            外部提供的API；
	 * @param appId
	 *            app id;
	 */
	public static void RegistLocalAPI(SSP_Local_API api, String appId) {

		if (LocalAPI == null) {
			LocalAPI = new HashMap<String, SSP_Local_API>();
		}

		// A null appId or api makes registration a silent no-op.
		if (appId != null && api != null) {
			// The first API registered for an appId is kept. A later API with the same appId still
			// has its function IDs mapped to that appId, so its requests reach the first API.
			if (!LocalAPI.containsKey(appId)) {
				LocalAPI.put(appId, api);
			}

			// An appId outside these five gets no preset IDs, but whatever its funcIds already
			// holds is still mapped below.
			if (MESSAGE_APP_ID.equals(appId)) {
				api.registFuncId(smsfuncids);
			} else if (Call_APP_ID.equals(appId)) {
				api.registFuncId(callfuncids);
			} else if (Calendar_APP_ID.equals(appId)) {
				api.registFuncId(calendarfuncids);
			} else if (WEATHER_APP_ID.equals(appId)) {
				api.registFuncId(weatherfuncids);
			} else if (MUSIC_APP_ID.equals(appId)) {
				api.registFuncId(musicfuncids);
			}

			// registFuncId runs first, so the mapping sees funcIds as it stands after that call.
			RegistFuncIdForDis(api, appId);
		}
	}

	/**
	 * 存储 FUNC ID对应的App
	 * 
	 * @param api
	 *            外部提供的API；
	 * @param appId
	 *            app id;
	 */
	private static void RegistFuncIdForDis(SSP_Local_API api, String appId) {
		if (FuncIdMap == null) {
			FuncIdMap = new HashMap<String, String>();
		}

		// An API with no function IDs adds nothing to FuncIdMap, so Distribution can never reach
		// it.
		if (api == null || api.funcIds == null || api.funcIds.size() <= 0) {
			return;
		}
		List<String> funcids = api.funcIds;
		int count = funcids.size();
		for (int i = 0; i < count; i++) {
			String s = funcids.get(i);
			// The first app to claim a function ID keeps it. A later claim of the same ID by a
			// different app is ignored.
			if (!FuncIdMap.containsKey(s)) {
				FuncIdMap.put(s, appId);
			}
		}
	}

	/**
	 * 应用退出时调用该方法
	 * 
	 * @param appId
	 *            要删除的id；
	 */
	public static void Release(String appId) {
		// Only the API is dropped; its FuncIdMap entries stay. Requests for those IDs then find no
		// API and are discarded, and registering again under the same appId restores routing.
		LocalAPI.remove(appId);
	}

	/**
	 * 应用分发、
	 * 
	 * @param sendActionID
	 * @param functionID
	 * @param dataSize
	 * @param receivedData
	 */
	public static void Distribution(String sendActionID, String functionID, int dataSize, String[] receivedData) {
		// An unknown function ID, or one whose app has been released, is dropped with no reply or
		// error.
		if (FuncIdMap.containsKey(functionID)) {
			String curId = FuncIdMap.get(functionID);
			if (LocalAPI.containsKey(curId)) {
				// Arguments are passed through unchanged, and the handler runs synchronously on
				// the caller's thread.
				LocalAPI.get(curId).onRecvRequest(sendActionID, functionID, dataSize, receivedData);
			}
		}
	}
}
