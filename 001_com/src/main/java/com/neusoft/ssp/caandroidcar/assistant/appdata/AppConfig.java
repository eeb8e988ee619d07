/*
 * Holds process-wide static state for the assistant: fixed catalogues of app packages, display
 * names and icon resources, two lookup maps filled by init methods, and mutable lists and maps for
 * download, install and grid data. Every member is static, so any code that reads or changes a
 * field shares that value with all other callers. The two lookup maps stay empty until
 * initAppPackages and initVoicePackages run, so those calls must come before any lookup that
 * expects a hit. HashMap.get on a missing name returns null, so callers must check for it.
 */
package com.neusoft.ssp.caandroidcar.assistant.appdata;

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidca.assistant.grid.GridAppInfo;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.callback.Callback;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.player.detect.PlayerAppChecker;

import java.util.ArrayList;
import java.util.HashMap;

public class AppConfig {

    /**
     * None of the fields from here through callback is assigned in this class, so each stays null
     * until other code sets it, and readers must allow for null.
     */
    public static String phonePackSize;
    public static String carPackSize;
    public static String phoneApkPath;
    public static String carApkPath;
    public static String carAppUrl;
    public static AppInfoBean currentAppInfo;
    public static String phoneAppUrl;
    public static DownloadApp currentDownload;
    public static Callback callback;

    /**
     * Maps the display names used in appNames to package names; it is empty until initAppPackages
     * fills it.
     */
    public static HashMap<String, String> appPackageByName = new HashMap<String, String>();
    /**
     * Maps spoken app names to package names and is kept apart from appPackageByName, so a name
     * such as 微博 resolves to a different package here than there.
     */
    public static HashMap<String, String> packageByVoiceName = new HashMap<String, String>();

    /**
     * Each of the five arrays from here through appIconsDisabled holds 20 entries.
     */
    public static String[] appPackages = new String[]{
            "com.tencent.map",
            "com.baidu.BaiduMap",
            "com.autonavi.minimap",
            "com.tencent.qqmusic",
            "com.netease.cloudmusic",
            "cn.kuwo.player",
            "com.tencent.qqlive",
            "com.qiyi.video",
            "com.sohu.sohuvideo",
            "com.tencent.mm",
            "com.tencent.mobileqq",
            "com.sina.weibo",
            "com.cubic.autohome",
            "com.ss.android.article.news",
            "com.netease.newsreader.activity",
            "com.tencent.wecarphone",
            "com.baidu.carlife",
            "com.alensw.PicFolder",
            "com.tencent.tmgp.sgame",
            "com.netease.my.vivo"
    };

    /**
     * initAppPackages pairs entry i here with appPackages[i]; for example, index 0 pairs 腾讯地图 with
     * com.tencent.map.
     */
    public static String[] appNames = new String[]{
            "腾讯地图",
            "百度地图",
            "高德地图",
            "QQ音乐",
            "网易云音乐",
            "酷我音乐",
            "腾讯视频",
            "爱奇艺视频",
            "搜狐视频",
            "微信",
            "QQ",
            "微博",
            "汽车之家",
            "今日头条",
            "网易新闻",
            "腾讯车联",
            "百度 CarLife",
            "快图浏览",
            "王者荣耀",
            "梦幻西游"
    };

    /**
     * Resource ids from the generated R class; appIconsPressed and appIconsDisabled list the same
     * base names in the same order, with _p and _disable suffixes.
     */
    public static int[] appIcons = new int[]{
            R.drawable.com_tencent_map,
            R.drawable.com_baidu_baidumap,
            R.drawable.com_itings_myradio,
            R.drawable.com_tencent_qqmusic,
            R.drawable.com_netease_cloudmusic,
            R.drawable.com_kuwo_android,
            R.drawable.com_tencent_qqlive,
            R.drawable.com_qiyi_video,
            R.drawable.com_sohu_sohuvideo,
            R.drawable.com_tencent_mm,
            R.drawable.com_tencent_mobileqq,
            R.drawable.com_sina_weibo,
            R.drawable.com_qichezhijia,
            R.drawable.com_ss_android_article_news,
            R.drawable.com_netease_newsreader_activity,
            R.drawable.com_tencent,
            R.drawable.com_baidu_carlife,
            R.drawable.com_kuaitu,
            R.drawable.com_wangzhe,
            R.drawable.com_menghuan
    };
    public static int[] appIconsPressed = new int[]{
            R.drawable.com_tencent_map_p,
            R.drawable.com_baidu_baidumap_p,
            R.drawable.com_itings_myradio_p,
            R.drawable.com_tencent_qqmusic_p,
            R.drawable.com_netease_cloudmusic_p,
            R.drawable.com_kuwo_android_p,
            R.drawable.com_tencent_qqlive_p,
            R.drawable.com_qiyi_video_p,
            R.drawable.com_sohu_sohuvideo_p,
            R.drawable.com_tencent_mm_p,
            R.drawable.com_tencent_mobileqq_p,
            R.drawable.com_sina_weibo_p,
            R.drawable.com_qichezhijia_p,
            R.drawable.com_ss_android_article_news_p,
            R.drawable.com_netease_newsreader_activity_p,
            R.drawable.com_tencent_p,
            R.drawable.com_baidu_carlife_p,
            R.drawable.com_kuaitu_p,
            R.drawable.com_wangzhe_p,
            R.drawable.com_menghuan_p
    };
    public static int[] appIconsDisabled = new int[]{
            R.drawable.com_tencent_map_disable,
            R.drawable.com_baidu_baidumap_disable,
            R.drawable.com_itings_myradio_disable,
            R.drawable.com_tencent_qqmusic_disable,
            R.drawable.com_netease_cloudmusic_disable,
            R.drawable.com_kuwo_android_disable,
            R.drawable.com_tencent_qqlive_disable,
            R.drawable.com_qiyi_video_disable,
            R.drawable.com_sohu_sohuvideo_disable,
            R.drawable.com_tencent_mm_disable,
            R.drawable.com_tencent_mobileqq_disable,
            R.drawable.com_sina_weibo_disable,
            R.drawable.com_qichezhijia_disable,
            R.drawable.com_ss_android_article_news_disable,
            R.drawable.com_netease_newsreader_activity_disable,
            R.drawable.com_tencent_disable,
            R.drawable.com_baidu_carlife_disable,
            R.drawable.com_kuaitu_disable,
            R.drawable.com_wangzhe_disable,
            R.drawable.com_menghuan_disable
    };

    public static String version = "2.0";

    public static ArrayList<GridAppInfo> gridEntries = new ArrayList<GridAppInfo>();
    public static ArrayList<MirrorAppItem> gridItemsFirst = new ArrayList<MirrorAppItem>();
    public static ArrayList<MirrorAppItem> gridItemsSecond = new ArrayList<MirrorAppItem>();

    /**
     * These lists start empty and nothing in this class adds to them; checkedFlags holds boxed
     * Booleans, so an element can be null.
     */
    public static ArrayList<AppInfoItem> appInfoItems = new ArrayList<AppInfoItem>();
    public static ArrayList<AppInfoBean> installedApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> downloadingApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> pendingApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> finishedApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> updatingApps = new ArrayList<AppInfoBean>();
    public static ArrayList<Boolean> checkedFlags = new ArrayList<Boolean>();
    /**
     * Both maps start empty and are keyed by strings; a missing key yields null from get.
     */
    public static HashMap<String, DownloadApp> downloadAppMap = new HashMap<String, DownloadApp>();
    public static HashMap<String, HttpHandler> httpHandlerMap = new HashMap<String, HttpHandler>();
    /**
     * Starts false and is never changed in this class.
     */
    public static boolean initialized = false;

    public static String indent = "   ";

    /**
     * Puts the 20 names of appNames into appPackageByName, each keyed to the package at the same
     * index of appPackages. put replaces the value for an existing key, so calling this again
     * leaves the map as it was. It never clears the map, so entries added by other code remain.
     */
    public static void initAppPackages() {
        appPackageByName.put("百度地图", "com.baidu.BaiduMap");
        appPackageByName.put("高德地图", "com.autonavi.minimap");
        appPackageByName.put("腾讯地图", "com.tencent.map");
        appPackageByName.put("QQ音乐", "com.tencent.qqmusic");
        appPackageByName.put("网易云音乐", "com.netease.cloudmusic");
        appPackageByName.put("酷我音乐", "cn.kuwo.player");
        appPackageByName.put("爱奇艺视频", "com.qiyi.video");
        appPackageByName.put("腾讯视频", "com.tencent.qqlive");
        appPackageByName.put("搜狐视频", "com.sohu.sohuvideo");
        appPackageByName.put("微信", "com.tencent.mm");
        appPackageByName.put("QQ", "com.tencent.mobileqq");
        appPackageByName.put("微博", "com.sina.weibo");
        appPackageByName.put("汽车之家", "com.cubic.autohome");
        appPackageByName.put("今日头条", "com.ss.android.article.news");
        appPackageByName.put("网易新闻", "com.netease.newsreader.activity");
        appPackageByName.put("腾讯车联", "com.tencent.wecarphone");
        appPackageByName.put("百度 CarLife", "com.baidu.carlife");
        appPackageByName.put("快图浏览", "com.alensw.PicFolder");
        appPackageByName.put("王者荣耀", "com.tencent.tmgp.sgame");
        appPackageByName.put("梦幻西游", "com.netease.my.vivo");
    }

    /**
     * Puts 14 entries into packageByVoiceName. 考拉 and 考拉车载电台 both map to
     * PlayerAppChecker.myRadioAutoPackage, and 考拉插件 maps to myRadioNeuPackage. Repeated calls
     * overwrite the same keys and leave any other entries in place.
     */
    public static void initVoicePackages() {
        packageByVoiceName.put("考拉", PlayerAppChecker.myRadioAutoPackage);
        packageByVoiceName.put("考拉车载电台", PlayerAppChecker.myRadioAutoPackage);
        packageByVoiceName.put("蜻蜓", "fm.qingting.qtradio");
        packageByVoiceName.put("考拉插件", PlayerAppChecker.myRadioNeuPackage);
        packageByVoiceName.put("萌驾地图", "com.qdrive.navi");
        packageByVoiceName.put("虾米", "com.neusoft.ssp.xiami");
        packageByVoiceName.put("电话", "com.neusoft.ssp.car.sspcallcar");
        packageByVoiceName.put("短信", "com.android.mms");
        packageByVoiceName.put("日历", "com.android.calendar");
        packageByVoiceName.put("天气", "com.android");
        packageByVoiceName.put("虾米音乐", "com.neusoft.ssp.xiamimusic");
        packageByVoiceName.put("考拉FM电台", "com.itings.myradio");
        packageByVoiceName.put("企鹅FM", "com.tencent.radio");
        packageByVoiceName.put("微博", "com.neusoft.ssp.weibo");
    }
}
