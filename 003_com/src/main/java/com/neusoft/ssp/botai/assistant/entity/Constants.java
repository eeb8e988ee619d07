/*
 * Collects fixed values shared across the app: integer download-state codes, integer values for
 * true and false, package, service, process and archive names, field-name strings, display texts,
 * setting names and table names. A few mutable static flags and counters follow at the end. The
 * static final int and String fields are compile-time constants that Java copies into the classes
 * that use them, so changing one means rebuilding those classes.
 */
package com.neusoft.ssp.botai.assistant.entity;

/**
 * @类描述 常量类
 * 
 **/
public class Constants {

	/* 下载升级状态 */
	public static final int DOWNLOADING = 0;// 下载中

	/**
	 * The download-state codes run from 0 to 6 with no gaps or repeats, so a new state needs an
	 * unused number.
	 */
	public static final int PAUSE = 1;// 暂停
	public static final int INSTALL = 2;// 可以安装
	public static final int INSTALLED = 3;// 已安装
	public static final int DOWNLOAD_FAIL = 4;// 下载失败
	public static final int WAITTING = 5;// 等待下载
	public static final int DIRECTDOWNLOAD = 6;// 直接下载

	/* 文件下载失败类型 */
	public static final String ERROR_FILE_HAS_DOWNLOADED_COMPLETELY = "maybe the file has downloaded completely";

	public static final int TRUE = 1; // true
	public static final int FALSE = 0; // false
	/**
	 * This value matches the package prefix of this source tree, which also holds the R class the
	 * dialogs import.
	 */
	public static final String MY_APP_PACKAGE = "com.neusoft.ssp.botai.assistant";
	public static final String MY_LOG_TAB = "cn";

	/* 地址簿 */
	public static final String ADDRESS_SERVICE = "com.neusoft.ssp.AddressListService";

	/* 消息 */
	public static final String MSG_SERVICE = "com.neusoft.ssp.msg.service";
	
	/* call */
	public static final String PACKAGE_TELEPHONE = "com.neusoft.ssp.car.sspcallcar";

	/* 日历 */
	public static final String CANLENDAR_SERVICE = "com.neusoft.ssp.CalendarService";
	/**
	 * Each feature below pairs a phone package name with an executable name and a .7z archive
	 * name. Keep the three in step when renaming.
	 */
	public static final String PACKAGE_CALENDAR = "com.android.calendar";
	public static final String CAR_PROCESS_CALENDAR = "SSPChery_Calendar.exe";
	public static final String CAR_7Z_CALENDAR = "CheryLink_Calendar.7z";
	/* 短信 */
	public static final String PACKAGE_MMS = "com.android.mms";
	public static final String CAR_PROCESS_MMS = "SSPChery_Message.exe";
	public static final String CAR_7Z_MMS = "CheryLink_Message.7z";

	/* 汽车镜像专属服务 */
	public static final String ASSIS_CHERY_SERVICE = "com.neusoft.ssp.botai.assistant.service.AssisCheryService";

	/**
	 * Each value in this group equals its constant's name in lower case, so CAR_IMG_DETAIL is
	 * car_img_detail and a value can be read straight off the name.
	 */
	public static final String APP_ID = "app_id";
	public static final String APP_NAME = "app_name";
	public static final String APP_VERSION = "app_version";
	public static final String APP_SUMMARY = "app_summary";
	public static final String APP_SIZE = "app_size";
	public static final String APP_URL = "app_url";
	public static final String APP_PACKAGE_NAME = "app_package_name";
	public static final String APP_PROCESS_NAME = "app_process_name";	
	public static final String APP_ICON = "app_icon";
	public static final String APP_AMOUNT = "app_amount";
	public static final String APP_GRADE = "app_grade";
	public static final String APP_IMG_SIMPLE = "app_img_simple";
	public static final String APP_IMG_DETAIL = "app_img_detail";
	public static final String APP_AUTHOR = "app_author";
	public static final String APP_DESC_DETAIL = "app_desc_detail";
	public static final String APP_PHONE_SIZE = "app_phone_size";
	public static final String APP_CAR_SIZE = "app_car_size";
	public static final String CAR_PROCESS_NAME = "car_process_name";	
	public static final String CAR_PACKAGE_NAME = "car_package_name";
	public static final String APP_INSTALL_PACKAGE = "app_install_package";
	public static final String CAR_URL = "car_url";
	public static final String CAR_ICON = "car_icon";
	public static final String CAR_IMG_SIMPLE = "car_img_simple";
	public static final String CAR_IMG_DETAIL = "car_img_detail";

	// Speech_APPNAME
	public static final String APP_TELEPHONE = "电话";
	/**
	 * These are display texts in Chinese: app titles plus two user messages.
	 */
	public static final String APP_CONTACT = "通讯录";
	public static final String APP_MMS = "短信";
	public static final String APP_CALENDAR = "日历";
	public static final String APP_MUSIC = "本地音乐";
	public static final String APP_KOALA = "考拉车载电台";
	public static final String APP_KOALA_CLIENT = "考拉插件";
	public static final String APP_WEATHER = "天气";
	public static final String APP_SSPORMIRROR = "sspormirror";
	public static final String FUNCTION_NOT_OPEN = "此功能尚未开放！";
	public static final String INSTALL_FAILED_TOAST = "源文件已经损坏，开始重新下载！";
	public static final String APP_XIAMI = "虾米音乐";

	/* 软件升级的一些设置 */
	public static final String UPDATE_WIFI = "update_wifi";// 仅wifi情况下更新
	public static final String DOWNLOAD_SIZE = "download_size";// 下载大小
	public static final String DOWNLOAD_WIFI = "download_wifi";// 仅wifi情况下下载
	public static final String SYSTEM_APP = "system_app";// 只显示系统应用
	public static final String IS_SERVER_ALLOW = "is_server_allow";// 服务器端是否允许下载
	public static final String IS_FIRST = "is_first";// 首次启动程序
	public static final String SETTING = "setting";// 设置
	/**
	 * ON and OFF are Strings, so compare them with equals rather than ==. The == check can fail
	 * for equal text built at run time.
	 */
	public static final String ON = "on";
	public static final String OFF = "off";

	public static final String IS_FROM_ACCESORY = "is_from_accesory";// 是否从设置界面跳转过来
	public static final String IS_FROM_UPDATE = "is_from_update";// 是否从我的下载界面跳转过来

	public static final String DOWNLOAD_STATUS = "download_status"; // 下载标志
	public static final String ID = "id"; // ID

	/**
	 * This value breaks the lower-case-name pattern and is just bit.
	 */
	public static final String APP_BIT = "bit";// 位数

	public static final String SUBAPP_PACKAGE = "subapp_package";
	public static final String SUBAPP_ICON = "subapp_icon";

	// 数据库数据
	public static final String DB = "pateo_assistant.db";
	/**
	 * These are seven distinct lower-case names. TB_INSTALL and TB_INSTALLED differ only by a
	 * trailing ed, so mixing them up still compiles.
	 */
	public static final String TB_INSTALL = "install";
	public static final String TB_INSTALLED = "installed";
	public static final String TB_PUSHMIRROR = "pushmirror";
	public static final String TB_APPS = "apps";
	public static final String TB_APP_PACKAGE = "app_package";
	public static final String TB_SUBICON = "subicon";
	public static final String TB_DOWNLOAD = "download";

	/**
	 * SPLIT is a String, not a char, so it can be passed to String.split. A semicolon has no
	 * special regex meaning, so split matches it literally.
	 */
	public static final String SPLIT = ";";

	// 存储单次推荐列表显示到第几个应用
	public static int pushHead;
	// 控制下载列表显示
	public static boolean connectWifiFlag = false;
	// 控制网络下载
	public static int controlAllDownload = 0;
	// 控制网络更新
	public static int controlAllUpdate = 0;
	/**
	 * From here down the fields are not final. Any class can change them, and they return to these
	 * starting values only when the process starts again.
	 */
	public static int netType = 0;
	public static int batteryLevel = 0;
	public static boolean isShowWifiDialog = false;
	// 连接成功
	public static boolean connectSuccess = false;
	/**
	 * This is a String that holds digits, so compare it with equals, not as a number.
	 */
	public static String id = "2213";
	public static boolean isHasApp = false;// 是否获取到正确的app列表

}
