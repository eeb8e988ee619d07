/*
 * Routes incoming requests by function id to registered local API handlers through two static
 * maps: one from function id to app id, and one from app id to handler. RegistLocalAPI stores a
 * handler under its app id and gives known app ids a fixed function id list through registFuncId.
 * It then maps each id in the handler's funcIds to that app id. Distribution follows both maps and
 * calls onRecvRequest, and requests that match neither are dropped without notice. Release removes
 * only the handler and leaves its function id mappings in place.
 */
package com.neusoft.ssp.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSelector {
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

    //消息查询
    protected static final String FUNC_ID_MSG_ADDRESSLIST = "msg_addresslist"; //短信获取联系人列表
    protected static final String FUNC_ID_PHONE_DATE = "phoneDateTime"; //消息获取当前时间
    protected static final String FUNC_ID_MSG_RECENTMSG = "msgdbreq"; //最近联系人
    /**
     * Although it is listed with the message ids, this id is routed to the Call app through
     * callfuncids.
     */
    protected static final String FUNC_ID_CALL_REPLY_SMS = "callReplySMS"; //电话列表回复短信
    //消息发送
    protected static final String FUNC_CAR_SEND_MSG = "C-10-01"; //车机请求发送短信
    protected static final String FUNC_ID_SEND_EXECTUE_STATUS = "S-10-02"; //手机返回发送结果
    protected static final String FUNC_ID_CAR_RESEND = "C-10-03";
    protected static final String FUNC_ID_RESEND_EXECTUE_STATUS = "S-10-04";
    protected static final String FUNC_ID_MSG_SEND_STATUS = "S-10-05"; //手机端主动通知发送结果
    protected static final String FUNC_ID_RECEIVE_MSG = "S-10-06"; //收到新短信通知

    protected static final String FUNC_ID_CALLPHONE = "callphone";
    protected static final String FUNC_ID_ANSWERCALL = "answercall";
    protected static final String FUNC_ID_HANGOFF = "hangoff";
    protected static final String FUNC_ID_SILENCE = "silence";
    protected static final String FUNC_ID_ADDRESSLIST = "addresslist";
    protected static final String FUNC_ID_CALLINGLOG = "callinglog";
    protected static final String FUNC_ID_HC_CALLINGLOG = "callinglog_HC";
    protected static final String FUNC_ID_WJ_CALLINGLOG = "callinglog_WJ";
    protected static final String FUNC_ID_YJ_CALLINGLOG = "callinglog_YJ";

    protected static final String FUNC_ID_SONG_INFO = "songinfo";
    protected static final String FUNC_ID_WAKE_UP = "wakeup";
    protected static final String FUNC_ID_LOCAL_LIST = "locallist";
    protected static final String FUNC_ID_COLLECT_LIST = "selectlist";
    protected static final String FUNC_ID_COLLECT_SONG_LIST = "selectsublist";
    protected static final String FUNC_ID_PLAY_PAUSE = "playpause";
    protected static final String FUNC_ID_PRE = "pre";
    protected static final String FUNC_ID_NEXT = "next";
    protected static final String FUNC_ID_PLAY_MODE = "mode";
    protected static final String FUNC_ID_PHONE_PL_PA = "phoneplpa";
    protected static final String FUNC_ID_ALBUM_LIST = "album";
    protected static final String FUNC_ID_EXIT = "exit";
    protected static final String FUNC_ID_ALBUM_SONG_LIST = "albumsonglist";
    protected static final String FUNC_ID_ARTIST_LIST = "artistlist";
    protected static final String FUNC_ID_ARTIST_HOT_SONG = "artisthotsong";
    protected static final String FUNC_ID_GET_LOCAL_IMAGE = "getlocalimage";
    protected static final String FUNC_ID_PLAY_LOCAL_SONG = "playlocalsong";
    protected static final String FUNC_ID_GET_PLAY_MODE = "getplaymode";

    protected static final String Calendar_Event = "CalendarSyncEvent"; //日程查询
    protected static final String Calendar_Event_Search = "CalendarSyncEventSearch";    //日程语音查询
    protected static final String Calendar_Phone_time = "CalendarPhoneTime";	//日程获取手机时间

    /**
     * App ids are matched with equals, so case must match exactly: "MUSIC" gets the music ids and
     * "Music" gets none.
     */
    private static final String MESSAGE_APP_ID = "sms";
    private static final String Call_APP_ID = "Call";
    private static final String Calendar_APP_ID = "Calendar";
    private static final String WEATHER_APP_ID = "Weather";
    private static final String MUSIC_APP_ID = "MUSIC";

    //保存所有接口实现者
    private static Map<String, SSP_Local_API> LocalAPI = new HashMap<String, SSP_Local_API>();
    //保存分发对应关系
    private static Map<String, String> FuncIdMap = new HashMap<String, String>();

    /**
     * Fixed id lists handed to handlers by app id; an id that appeared in two lists would go to
     * whichever app registered first.
     */
    private static String[] smsfuncids = new String[]{FUNC_CAR_SEND_MSG, FUNC_ID_SEND_EXECTUE_STATUS, FUNC_ID_CAR_RESEND,
            FUNC_ID_RESEND_EXECTUE_STATUS, FUNC_ID_MSG_SEND_STATUS, FUNC_ID_RECEIVE_MSG, FUNC_ID_MSG_ADDRESSLIST,
            FUNC_ID_PHONE_DATE, FUNC_ID_MSG_RECENTMSG};

    private static String[] callfuncids = new String[]{FUNC_ID_CALLPHONE, FUNC_ID_ANSWERCALL, FUNC_ID_HANGOFF,
            FUNC_ID_SILENCE, FUNC_ID_ADDRESSLIST, FUNC_ID_CALLINGLOG, FUNC_ID_YJ_CALLINGLOG, FUNC_ID_HC_CALLINGLOG,
            FUNC_ID_WJ_CALLINGLOG, FUNC_ID_CALL_REPLY_SMS};

    private static String[] calendarfuncids = new String[]{Calendar_Event, Calendar_Event_Search, Calendar_Phone_time};

    private static String[] weatherfuncids = new String[]{FUNC_ID_TODAY, FUNC_ID_WEATHER_FORECAST,
            FUNC_ID_24_HOUR, FUNC_ID_INDEX, FUNC_ID_AIR_QUALITY, FUNC_ID_DETAIL, FUNC_ID_AIR_RANK,
            FUNC_ID_WARNING, FUNC_ID_GPS_CITY, FUNC_ID_WEATHER_CALL};

    private static String[] musicfuncids = new String[]{FUNC_ID_WAKE_UP, FUNC_ID_LOCAL_LIST,
            FUNC_ID_COLLECT_LIST, FUNC_ID_COLLECT_SONG_LIST, FUNC_ID_PLAY_PAUSE, FUNC_ID_PRE,
            FUNC_ID_NEXT, FUNC_ID_PLAY_MODE, FUNC_ID_PHONE_PL_PA, FUNC_ID_ALBUM_LIST,
            FUNC_ID_EXIT, FUNC_ID_ALBUM_SONG_LIST, FUNC_ID_ARTIST_LIST, FUNC_ID_ARTIST_HOT_SONG,
            FUNC_ID_GET_LOCAL_IMAGE, FUNC_ID_PLAY_LOCAL_SONG, FUNC_ID_SONG_INFO, FUNC_ID_GET_PLAY_MODE};

    //实现类调用
    public static void Distribution( String hmi_appid, String funcid, int Content_count, String[] ConentData) {
        // Example: funcid "pre" maps to "MUSIC", so the music handler's onRecvRequest gets the
        // call. hmi_appid and the content are passed along unchanged and play no part in routing.
        if (FuncIdMap.containsKey(funcid)) {
            String appidtemp = FuncIdMap.get(funcid);
            // After Release the function id still maps to its app id, so this check is what drops
            // requests for a removed handler.
            if (LocalAPI.containsKey(appidtemp)) {
                LocalAPI.get(appidtemp).onRecvRequest(hmi_appid, funcid, Content_count, ConentData);
            }
        }
    }

    //向通道分发对象中添加数据
    private static void RegistFuncIdForDis(SSP_Local_API api, String appId) {
        if (FuncIdMap == null) {
            FuncIdMap = new HashMap<String, String>();
        }
        // A handler with no function ids is still stored in the handler map but gets nothing
        // mapped here.
        if (api == null || api.funcIds == null || api.funcIds.size() <= 0) {
            return;
        }
        List<String> funcids = api.funcIds;
        for (int i = 0; i < funcids.size(); i++) {
            String funcidtemp = funcids.get(i);
            // First mapping wins: an id already claimed by another app id keeps its owner, and
            // registering the same handler again adds no duplicates.
            if (!FuncIdMap.containsKey(funcidtemp)) {
                FuncIdMap.put(funcidtemp, appId);
            }
        }
    }

    //外部调用
    public static void RegistLocalAPI(SSP_Local_API api, String appId) {

        if (LocalAPI == null) {
            LocalAPI = new HashMap<String, SSP_Local_API>();
        }
        // A null app id or handler registers nothing, not even function ids.
        if (appId == null || api == null) {
            return;
        }
        // If the app id is already taken, the new handler is not stored. Its ids are still mapped
        // to this app id, so those requests reach the first handler.
        if (!LocalAPI.containsKey(appId)) {
            //注册appid
            LocalAPI.put(appId, api);
        }

        // App ids outside the five known ones get no list added, and only ids already on the
        // handler get mapped.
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

        // Runs after registFuncId and reads api.funcIds as that call leaves them.
        RegistFuncIdForDis(api, appId);
    }

    /**
     * Only the handler is removed and the function id mappings stay, so registering a handler
     * under the same app id later restores routing without remapping.
     */
    public static void Release(String appId) {
        // 实现类不响应时，删除Map中的数据，不再向此类分发数据
        LocalAPI.remove(appId);
    }
}
