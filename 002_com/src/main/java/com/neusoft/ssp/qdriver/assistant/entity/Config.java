/*
 * Keeps app-wide state as public static fields that any class can read and overwrite:
 * index-aligned lookup arrays for mirror apps, lists of app records, maps used for download
 * bookkeeping, and connection and power flags. There are no methods, locks or accessors, and
 * ArrayList and HashMap are not thread-safe, so callers on different threads need their own
 * coordination.
 */
package com.neusoft.ssp.qdriver.assistant.entity;

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.event.listener.DownloadStatusListener;
import com.neusoft.ssp.botai.assistant.grid.Apps;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorApp;

import java.util.ArrayList;
import java.util.HashMap;

public class Config {
	public static boolean IS_SHOW_ALL_SIZE = false;
	/**
	 * Index-aligned with MirrorAppNameList and the three icon arrays. Each of the five holds 16
	 * entries, so index 0 here, the name at index 0 and the icon at index 0 of each icon array all
	 * describe one app. Adding or reordering an app means changing all five at the same position,
	 * or lookups by index go out of step or throw ArrayIndexOutOfBoundsException.
	 */
	public static String[] MirrorAppPacketList = {"com.tencent.map",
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
				"com.tencent.news",
				"com.ss.android.article.news",
				"com.netease.newsreader.activity",
				"com.baidu.carlife"};
	public static String[] MirrorAppNameList = {"腾讯地图",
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
				"腾讯新闻",
				"今日头条",
				"网易新闻",
				"百度 CarLife"};
	// drawable resource ids, one per entry of MirrorAppPacketList
	public static int[] iMirrorAppIconList ={2130837637,
		2130837598,
		2130837607,
		2130837652,
		2130837616,
		2130837613,
		2130837649,
		2130837622,
		2130837631,
		2130837640,
		2130837643,
		2130837628,
		2130837646,
		2130837634,
		2130837619,
		2130837601};
		
	/**
	 * Another icon set, in the same order and length as iMirrorAppIconList.
	 */
	public static int[] sMirrorAppIconList ={2130837639,
		2130837600,
		2130837609,
		2130837654,
		2130837618,
		2130837615,
		2130837651,
		2130837624,
		2130837633,
		2130837642,
		2130837645,
		2130837630,
		2130837648,
		2130837636,
		2130837621,
		2130837603};
	
	public static int[] uMirrorAppIconList ={2130837638,
		2130837599,
		2130837608,
		2130837653,
		2130837617,
		2130837614,
		2130837650,
		2130837623,
		2130837632,
		2130837641,
		2130837644,
		2130837629,
		2130837647,
		2130837635,
		2130837620,
		2130837602};
	
	public static String newversion = "2.0";
	/**
	 * These six strings stay null until some code assigns them, so readers must handle null.
	 */
	public static String carSize;
	public static String phoneSize;
	public static String carUrl;
	public static String phoneUrl;
	public static String carPath;
	public static String apkPath;
	/**
	 * The collections from here start empty rather than null, so readers can iterate them before
	 * anything is added.
	 */
	public static ArrayList<Apps> Grids = new ArrayList<Apps>();
	public static ArrayList<MirrorApp> PushMirrorList = new ArrayList<MirrorApp>();
	public static ArrayList<MirrorApp> tempMirrorList = new ArrayList<MirrorApp>();
	public static ArrayList<AppInfoItem> MirrorList = new ArrayList<AppInfoItem>();
	//mirrorList仅存储appId的收集列表
	public static ArrayList<String> MirrorListappid = new ArrayList<String>();
	public static ArrayList<AppInfoBean> AppInfoList = new ArrayList<AppInfoBean>();
	public static ArrayList<AppInfoBean> InstallList = new ArrayList<AppInfoBean>();  //安装完成的任务
	public static ArrayList<AppInfoBean> DownloadAppInfoList = new ArrayList<AppInfoBean>();
	public static ArrayList<AppInfoBean> UpdateInfoList = new ArrayList<AppInfoBean>();
	//车载系统已安装软件
	public static ArrayList<AppInfoBean> CAR_PACKAGE_LIST = new ArrayList<AppInfoBean>();
	public static ArrayList<Boolean> CLEAR_CHECK_LIST = new ArrayList<Boolean>();

    //后台下载列表信息
	public static DownloadStatusListener DownloadListener = null;
	/**
	 * A second put with an existing key replaces the earlier task info, and get on an unknown key
	 * returns null.
	 */
	public static HashMap<String, DownloadTaskInfo> DownloadTaskMap = new HashMap<String, DownloadTaskInfo>();
	//当前下载信息
	public static DownloadTaskInfo DownloadApp;
	//下载列表
	public static HashMap<String, HttpHandler> HttpHandlerMap = new HashMap<String, HttpHandler>();
	public static HashMap<String, String> appPackageList = new HashMap<String, String>();
	public static AppInfoBean AppInfo;
	/** 车机连接状态: 0 未连接 */
	public static int carConnectState = 0;
	/** 推送到车机的镜像应用, 以appId为键 */
	public static HashMap<String, MirrorApp> MirrorPushMap;
	/** 车机连接时传来的对象 */
	public static Object carToPhoneObject;
	public static int KALALI_POWER = 0;
	public static int RADIO_POWER = 0;
	public static int progzy = 0;
	public static int MAX_BUTTON_STATE = 0;
}
