/*
 * Collects fixed strings and numeric codes shared across the app: keys for stored or passed
 * values, database file and table names, download status codes, service class names, package
 * names, app labels and action strings. A handful of fields are not final, so they can be
 * reassigned at runtime and act as shared flags and counters. Several arrays near the end pair
 * labels, archive file names and package names by index.
 */
package com.neusoft.ssp.qdriver.assistant.entity;



public class Constants {

	/**
	 * Switch states are kept as text, so comparisons must use equals on these strings rather than
	 * ==.
	 */
	public static final String OFF = "off";
	public static final String ON = "on";

	/**
	 * Each constant's value, not its name, is the key that is written and read. Renaming a field
	 * is harmless, but changing a value stops it matching anything stored under the old key.
	 */
	public static final String APP_VERSION = "app_version";
	public static final String IS_FIRST = "is_first";
	public static final String APP_IMG_DETAIL = "app_img_detail";
	public static final String APP_IMG_SIMPLE = "app_img_simple";
	public static final String APP_ICON = "app_icon";
	public static final String APP_PROCESS_NAME = "app_process_name";
	public static final String APP_PACKAGE_NAME = "app_package_name";
	public static final String CAR_PROCESS_NAME = "car_process_name";
	public static final String CAR_PACKAGE_NAME = "car_package_name";
	public static final String CAR_PROCESS_MMS = "message.exe";
	public static final String CAR_PROCESS_CALENDAR = "SSPChery_Calendar.exe";
	public static final String CAR_ICON = "car_icon";
	public static final String CAR_IMG_DETAIL = "car_img_detail";
	public static final String CAR_IMG_SIMPLE = "car_img_simple";
	public static final String CAR_7Z_MMS = "message.7z";
	public static final String CAR_7Z_CALENDAR = "calendar.7z";
	public static final String CAR_7Z_XIAMI= "xiami.7z";
	public static final String CAR_7Z_WEATHER= "weather.7z";
	public static final String CAR_7Z_ZARKER = "ZAKER.7z";
	public static final String CAR_NEWS_PROCESS = "com.zaker";
	public static final String APP_AUTHOR = "app_author";
	public static final String APP_NAME = "app_name";
	public static final String APP_SIZE = "app_size";
	public static final String APP_URL = "app_url";
	public static final String DOWNLOAD_WIFI = "download_wifi";
	/**
	 * Separator for joining or splitting several values in one string; a value that itself
	 * contains ';' would split into extra pieces.
	 */
	public static final String SPLIT = ";";
	public static final String APP_SUMMARY = "app_summary";
	public static final String APP_DESC_DETAIL = "app_desc_detail";
	public static final String APP_AMOUNT = "app_amount";
	public static final String APP_INSTALL_PACKAGE = "app_install_package";
	public static final String SETTING = "setting";
	public static final String UPDATE_WIFI = "update_wifi";

	// database
	public static final String DB = "ca_assistant.db";
	/**
	 * Table names within the DB file above.
	 */
	public static final String TB_APPS = "apps";
	public static final String TB_INSTALL = "install";
	public static final String TB_INSTALLED = "installed";
	public static final String TB_DOWNLOAD = "download";

	public static final String TB_PUSHMIRROR = "pushmirror";
	public static final String TB_APP_PACKAGE = "app_package";

	// download status
	public static final int DOWNLOADING = 0;
	/**
	 * Download status codes 0 to 6, each a distinct value; a new code needs an unused number so
	 * that checks against these stay unambiguous.
	 */
	public static final int PAUSE = 1;
	public static final int INSTALL = 2;
	public static final int INSTALLED = 3;
	public static final int DOWNLOAD_FAIL = 4;
	public static final int WAITTING = 5;
	public static final int DIRECTDOWNLOAD = 6;

	// intent name extra
	public static final String IS_FROM_UPDATE = "is_from_update";
	public static final String DOWNLOAD_STATUS = "download_status";
	public static final String DOWNLOAD_SIZE = "download_size";

	public static final String APP_SSPORMIRROR = "sspormirror";
	public static final String APP_ID = "app_id";
	public static final String APP_XIAMI = "虾米音乐";
	public static final String APP_PHONE_SIZE = "app_phone_size";
	public static final String APP_CAR_SIZE = "app_car_size";
	public static final String APP_GRADE = "app_grade";
	public static final String ERROR_FILE_HAS_DOWNLOADED_COMPLETELY = "maybe the file has downloaded completely";
	public static final String INSTALL_FAILED_TOAST = "源文件已经损坏，开始重新下载！";

	/**
	 * Fully qualified service class names kept as strings, so a class rename needs these updated
	 * by hand.
	 */
	public static final String ASSIS_CHERY_SERVICE = "com.neusoft.ssp.bjev.assistant.service.AssisCheryService";
	public static final String CAR_URL = "car_url";
	public static final String PACKAGE_KAOLA = "com.ca.neusoft.sspkoalafm";
	public static final String APP_KOALA = "考拉车载电台";
	public static final String APP_KOALA_CLIENT = "考拉插件";
	public static final String CANLENDAR_SERVICE = "com.neusoft.ssp.CalendarService";
	public static final String USB_ACCESS_SERVICE = "com.neusoft.hclink.aoa.ScmanagerServer";
	public static final String MSG_SERVICE = "com.neusoft.ssp.msg.service";
	public static final String ID = "id";
	public static final String APP_NEWS = "新闻";
	public static final String ADDRESS_SERVICE = "com.neusoft.ssp.AddressListService";
	public static final String FUNCTION_NOT_OPEN = "此功能尚未开放！";
	public static String IS_FROM_ACCESORY = "is_from_accesory";

	// 在线电台
	public static final String APP_QING = "蜻蜓FM";
	// 车载端蜻蜓App包名
	public static final String PACKAGE_QING = "com.neusoft.ssp.bjev.car.bjevqingtingfm";
	public static final String SYSTEM_APP = "system_app";
	public static final String PACKAGE_XIAMI = "com.neusoft.ssp.xiami.sdk";
	public static final String PACKAGE_NAVI = "com.neusoft.ssp.bjev.car.navigation";
	public static final String PACKAGE_WEATHER = "com.android";
	public static final String PACKAGE_TELEPHONE = "com.neusoft.ssp.car.sspcallcar";
	public static final String PACKAGE_MMS = "com.android.mms";
	public static final String PACKAGE_CALENDAR = "com.jac.calendar";
	/**
	 * Fields from here that lack final are shared mutable state and change only by assignment. pos
	 * starts at -1, a value no list index takes.
	 */
	public static int pushHead = 0;
	public static int pos = -1;

	public static boolean dx = false;

	public static boolean connectWifiFlag = false;
	public static int netType = 1;
	/**
	 * Integer forms of true and false, 1 and 0, for places that need a number.
	 */
	public static final int TRUE = 1;
	public static final int FALSE = 0;
	public static final String MY_APP_PACKAGE = "com.neusoft.ssp.bjev.assistant";
	public static boolean searverIsRunning = true;
	public static boolean TEST = true;
	public static String baseQingVersion = "4.9.8";
	public static String baseKaoVersion = "3.2.3";
	public static final String MY_LOG_TAB = "cn";

	public static final String APP_TELEPHONE = "电话";
	public static final String APP_WEATHER = "天气";
	public static final String APP_CALENDAR = "日历";
	public static final String APP_CONTACT = "通讯录";
	public static final String APP_MMS = "短信";
	public static final String APP_BIT = "bit";

	/**
	 * Three index-aligned arrays of five entries each: index 0 pairs the label "短信" with
	 * "message.7z" and "com.android.mms", and the same pairing holds through index 4. The entries
	 * repeat the literals of the APP_*, CAR_7Z_* and PACKAGE_* constants rather than referring to
	 * them, so changing one of those constants leaves these arrays unchanged.
	 */
	public static String[] OnlyCarList = {"短信","日历","虾米音乐","天气","新闻"};
	public static String[] OnlyCar7zList = {"message.7z","calendar.7z","xiami.7z","weather.7z","ZAKER.7z"};
	public static String[] OnlyCarFalseList = {"com.android.mms","com.jac.calendar","com.neusoft.ssp.xiami.sdk","com.android","com.zaker"};

	/**
	 * Index-aligned with PreSubAppPkgNameList: "koalafm.7z" goes with PACKAGE_KAOLA and
	 * "qingtingfm.7z" with PACKAGE_QING.
	 */
	public static String[] PreSubAppCarName = {"koalafm.7z",
			"qingtingfm.7z" };
	public static String[] PreSubAppPkgNameList = {
			PACKAGE_KAOLA, PACKAGE_QING };

	public static String VehcicleType = "S2";
	public static int batteryLevel = 0;

	public static boolean usbConnectSuccess = false;
	/**
	 * Four action strings, each the assistant package path plus a distinct suffix, so no two are
	 * equal.
	 */
	public static final String MainActivity_CarConnect = "com.neusoft.ssp.qdriver.assistant.MainActivity_CarConnect";
	public static final String MainActivity_LostConnent = "com.neusoft.ssp.qdriver.assistant.MainActivity_LostConnent";
	public static final String MainActivity_AppUpdate = "com.neusoft.ssp.qdriver.assistant.MainActivity_AppUpdate";
	public static final String Activity_CLOSE = "com.neusoft.ssp.qdriver.assistant.Activity_CLOSE";
}
