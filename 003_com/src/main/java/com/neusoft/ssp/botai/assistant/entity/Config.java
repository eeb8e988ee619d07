/*
 * Holds process-wide mutable state as public static fields. These include lists and maps of app
 * records, download tasks and handlers keyed by string, icon cache entries, current download
 * details, and two arrays of package names and display names. Any class can read and write every
 * field. This class only declares and seeds them, so callers share one copy for the life of the
 * process and must clear or refill the collections themselves.
 */
package com.neusoft.ssp.botai.assistant.entity;

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.botai.assistant.event.listener.DownloadStatusListener;
import com.neusoft.ssp.botai.assistant.grid.Apps;
import com.neusoft.ssp.botai.assistant.grid.MirrorApp;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述： 变量类
 **/
public class Config {
	// 当前新版本
	public static String newversion = "2.0";
	// apk文件路径
	public static String apkPath;

	public static ArrayList<Apps> Grids = new ArrayList<Apps>(); // 车镜像列表
	public static HashMap<String, String> WhiteList = new HashMap<String, String>(); // WhiteList
	public static ArrayList<MirrorApp> PushMirrorList = new ArrayList<MirrorApp>();
	public static ArrayList<MirrorApp> PushMirrorList2 = new ArrayList<MirrorApp>();
	public static ArrayList<AppInfoItem> MirrorList = new ArrayList<AppInfoItem>(); // 手机镜像		
	public static ArrayList<AppInfoBean> AppInfoList = new ArrayList<AppInfoBean>();
	public static ArrayList<AppInfoBean> InstallList = new ArrayList<AppInfoBean>(); // 已安装列表
	public static ArrayList<AppInfoBean> DownloadAppInfoList = new ArrayList<AppInfoBean>();
	public static ArrayList<AppInfoBean> UpdateInfoList = new ArrayList<AppInfoBean>();
	public static ArrayList<AppInfoBean> CAR_PACKAGE_LIST = new ArrayList<AppInfoBean>();
	public static ArrayList<Boolean> CLEAR_CHECK_LIST = new ArrayList<Boolean>();
	/**
	 * Keys are strings, so putting an existing key replaces the earlier task or handler.
	 */
	public static HashMap<String, DownloadTaskInfo> DownloadTaskMap = new HashMap<String, DownloadTaskInfo>();
	public static HashMap<String, HttpHandler> HttpHandlerMap = new HashMap<String, HttpHandler>();
	public static HashMap<String, String> appPackageList = new HashMap<String, String>(); // 收到的包名
	public static HashMap<String, SubApp> SubAppIconMap = new HashMap<String, SubApp>(); // 二级图片缓存列表
	public static boolean IS_SHOW_ALL_SIZE = false;

	public static String carSize;
	public static String carUrl;
	public static String carPath;
	public static AppInfoBean AppInfo;
	public static String phoneUrl;
	public static String phoneSize;
	// 当前正在下载的应用
	public static DownloadTaskInfo DownloadApp;
	public static DownloadStatusListener DownloadListener;

	/**
	 * This array runs parallel to MirrorAppNameList. Both hold 17 entries, and index i in one
	 * matches index i in the other, so add or remove entries in both at the same position.
	 */
	public static String[] MirrorAppPacketList = { "com.tencent.map",
			"com.baidu.BaiduMap", "com.autonavi.minimap",
			"com.tencent.qqmusic", "com.netease.cloudmusic", "cn.kuwo.player",
			"com.tencent.qqlive", "com.qiyi.video", "com.sohu.sohuvideo",
			"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo",
			"com.cubic.autohome", "com.ss.android.article.news",
			"com.netease.newsreader.activity", "com.baidu.carlife",
			"com.alensw.PicFolder" };

	public static String[] MirrorAppNameList = { "腾讯地图", "百度地图", "高德地图",
			"QQ音乐", "网易云音乐", "酷我音乐", "腾讯视频", "爱奇艺视频", "搜狐视频", "微信", "QQ", "微博",
			"汽车之家", "今日头条", "网易新闻", "百度 CarLife", "快图浏览" };

	/**
	 * 白名单软件
	 */
	public static void setWhiteListPackageList() {
		// Entries are keyed by display name with the package as the value. Calling this again
		// overwrites the same two keys instead of adding duplicates. Both pairs match the entries
		// at index 1 and 2 of the two arrays above.
		WhiteList.put("百度地图", "com.baidu.BaiduMap"); // 百度地图
		WhiteList.put("高德地图", "com.autonavi.minimap"); // 高德地图
	}
}
