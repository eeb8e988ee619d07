package com.neusoft.ssp.download.http;

/**
 * The app-store server's addresses and the caller's identity sent with each request.
 * <p>
 * setURL chooses the server (true: the server listens on port 8080). The setting {@link #server}
 * (system property "ssp.store.server", e.g. "http://127.0.0.1:8080") replaces every server
 * address, the chosen one and the fixed one of the safety, disable and activation calls.
 */
public class HttpUrl {

	public static String server = System.getProperty("ssp.store.server");

	private static final String FIXED_SERVER = "http://203.0.113.10:8080";

	public static String key = "";
	public static String imei = "";
	public static String msisdn = "";
	public static String vehicleFactoryName = "";
	public static String vehicleType = "";

	public static String GET_LIST;
	public static String URL_GET_VERSION;
	public static String SEND_DOWNLOAD_CNT;
	public static String SEND_USE_CNT;
	public static String SEND_UPLOAD_DATA;
	public static String SEND_POLL_CODE;
	public static String LOGIN;
	public static String REGIST;
	public static String RESET_PWD;
	public static String UPDATE_PWD;
	public static String USER_ADVICE_UP;
	public static String GPS_INFO_UP;
	public static String APP_USE_INFO_UP;

	public static String GET_KEY;
	public static String ADD_APP_USE_SITUATION;
	public static String GET_DISABLE_VALUE;
	public static String GET_WX_TOKEN;
	public static String ACTIVE_CODE;
	public static String CODE_COMMITE;
	public static String WHETHER_ACTIVATION;

	static {
		setURL();
	}

	public static void setURL() {
		setURL("http://203.0.113.10", true);
	}

	public static void setURL(String url) {
		setBase(url);
	}

	public static void setURL(String url, boolean port8080) {
		setBase(port8080 ? url + ":8080" : url);
	}

	private static void setBase(String url) {
		String rest = (server != null ? server : url) + "/QDrive/rest/";
		GET_LIST = rest + "app/getAppList";
		URL_GET_VERSION = rest + "app/getAppVersion";
		SEND_DOWNLOAD_CNT = rest + "app/sendDownloadCnt";
		SEND_USE_CNT = rest + "app/sendUseCnt";
		SEND_UPLOAD_DATA = rest + "app/sendUploadData";
		SEND_POLL_CODE = rest + "user/sendPollCode";
		LOGIN = rest + "user/login";
		REGIST = rest + "user/regist";
		RESET_PWD = rest + "user/resetPwd";
		UPDATE_PWD = rest + "user/updatePwd";
		USER_ADVICE_UP = rest + "advice/userAdviceUp";
		GPS_INFO_UP = rest + "gps/gpsInfoUp";
		APP_USE_INFO_UP = rest + "appusesituation/appUseInfoUp";

		String fixed = (server != null ? server : FIXED_SERVER) + "/QDrive/rest/";
		GET_KEY = fixed + "safetycontrol/getKey";
		ADD_APP_USE_SITUATION = fixed + "appusesituation/addAppUseSituation";
		GET_DISABLE_VALUE = fixed + "disable/getDisableValue";
		GET_WX_TOKEN = fixed + "safetycontrol/getWxToken";
		ACTIVE_CODE = fixed + "activation/activecode";
		CODE_COMMITE = fixed + "activation/codecommite";
		WHETHER_ACTIVATION = fixed + "activation/WhetherActivation";
	}

	public static void setVehicleFactoryName(String name) {
		vehicleFactoryName = name;
	}

	public static void setVehicleType(String type) {
		vehicleType = type;
	}
}
