/*
 * Turns app-store, account, usage-reporting and activation operations into server requests. Most
 * methods follow one pattern: they build a JSONObject from their arguments and from the static
 * values in HttpUrl (key, vehicle factory and type, imei, msisdn), put its string form into the
 * single query parameter "params", and pass it with a URL constant and a callback object to
 * HttpNewGetJson.getJsonData; each callback object receives this instance and the listener. The
 * activation methods encrypt that whole string with DesCipher first, and gpsInfoUp encrypts single
 * fields. The reporting methods built from the Ali* beans skip HTTP and hand a coded NettyBean to
 * TcpClient.sendMsg. HttpUrl's statics are shared by every instance, and the constructor
 * overwrites the vehicle factory and type there, while getInstance keeps one lazily created
 * instance whose context the Dao and DownloadUtil lookups need.
 */
package com.neusoft.ssp.downloadfile;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.json.JsonConverter;
import com.neusoft.crypto.DesCipher;
import com.neusoft.ssp.download.http.HttpNewGetJson;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.download.http.NettyBean;
import com.neusoft.ssp.download.http.TcpClient;
import com.neusoft.ssp.downloadfile.bean.ActivationIMEITable;
import com.neusoft.ssp.downloadfile.bean.ActivationInfoTable;
import com.neusoft.ssp.downloadfile.bean.AliAppEnd;
import com.neusoft.ssp.downloadfile.bean.AliAppStart;
import com.neusoft.ssp.downloadfile.bean.AliGpsInfo;
import com.neusoft.ssp.downloadfile.bean.AliLinkEnd;
import com.neusoft.ssp.downloadfile.bean.AliLinkStart;
import com.neusoft.ssp.downloadfile.bean.AliUseApp;
import com.neusoft.ssp.downloadfile.bean.AppUseSituation;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.GpsInfo;
import com.neusoft.ssp.downloadfile.bean.WhetherActivationTemp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorApp;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadApi {

	/**
	 * Writes both arguments into HttpUrl's static fields rather than into this object. They become
	 * the vehicle factory and type for every later request from any instance, including the
	 * overloads that read HttpUrl directly.
	 */
	public DownLoadApi(String vendor_id, String model_id) {
		HttpUrl.setVehicleFactoryName(vendor_id);
		HttpUrl.setVehicleType(model_id);
	}

	/**
	 * The shared object returned by getInstance. It is created on the first call and never reset
	 * in this class.
	 */
	private static DownLoadApi instance;
	/**
	 * Only getInstance assigns this field. An object built directly with the constructor keeps
	 * null here, so getApp and downloadApp need an instance obtained through getInstance.
	 */
	private Context context;

	/**
	 * 车机镜像应用的事件: 安装前的权限请求和下载进度 (界面可换成自己的)
	 */
	public interface MirrorCallback {
		void onRequestPermission(String pkgName);

		/**
		 * status and progress arrive unchanged from MirrorConferenceCallback(String, String, int,
		 * int). Their ranges are fixed by that caller and are not checked here.
		 */
		void onDownloadUpdateInfo(String appId, String exeFileName, int status, int progress);
	}

	/**
	 * The default handler only logs. The field is public and not final, so a caller can put its
	 * own UI handler here before mirror events arrive.
	 */
	public MirrorCallback mCallback = new MirrorCallback() {
		public void onRequestPermission(String pkgName) {
			Log.v("xy", "mirror permission request: " + pkgName);
		}

		public void onDownloadUpdateInfo(String appId, String exeFileName, int status, int progress) {
			Log.v("xy", "mirror download " + appId + " " + exeFileName + " status " + status + " progress " + progress);
		}
	};

	/**
	 * 同一个下载对象, 车型取 HttpUrl 已设置的
	 */
	public static synchronized DownLoadApi getInstance(Context context) {
		// Creation passes HttpUrl's current values back into the constructor, which writes them to
		// HttpUrl again. The first call therefore leaves the vehicle settings as they were.
		if (instance == null) {
			instance = new DownLoadApi(HttpUrl.vehicleFactoryName, HttpUrl.vehicleType);
		}
		// Runs on every call, not only the first, so the stored context follows the latest caller.
		// The application context is preferred so the long-lived instance does not hold a
		// short-lived context; the given context is the fallback when that is null.
		instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return instance;
	}

	/** 应用商店列表中的应用 */
	public AppInfoBean getApp(String appId) {
		// Looks up the locally stored store entry by appId, using the context set by getInstance.
		return Dao.getInstance(context).getAppByAppId(appId);
	}

	/** 下载应用商店列表中的应用 */
	public void downloadApp(String appId) {
		// Whatever getApp returns, including the result for an unknown appId, is handed straight
		// to DownloadUtil with no check here.
		DownloadUtil.getInstance(context).download(getApp(appId));
	}

	/** 车机镜像应用的下载进度 */
	public void MirrorConferenceCallback(String appId, String exeFileName, int status, int progress) {
		// Forwards to whichever handler is in mCallback at the moment of the call.
		mCallback.onDownloadUpdateInfo(appId, exeFileName, status, progress);
	}

	/** 车机的镜像应用列表: 记入 Config.MirrorPushMap, 以appId为键 */
	public void MirrorConferenceCallback(List<MirrorApp> mirrorApps) {
		// A fresh map replaces Config.MirrorPushMap as a whole, so apps absent from this list
		// disappear from it. When two apps share an appId, the later one in the list wins. An
		// empty list leaves an empty map, and a null list throws NullPointerException from the
		// for-each loop.
		HashMap<String, MirrorApp> map = new HashMap<String, MirrorApp>();
		for (MirrorApp app : mirrorApps) {
			map.put(app.getAppId(), app);
		}
		Config.MirrorPushMap = map;
	}

	// 请求搜索app版本
	public void requestAppVersion(String vendor_id, String model_id,
			AppVersionListener listener, String appId) {
		Log.v("xy", "requestAppVersion start");
		String list_url = HttpUrl.URL_GET_VERSION; // Get方式获取最新版本和下载地址的URL地址
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		// With Android's JSONObject, putting a null value removes the key instead of storing null.
		// For example, an unset HttpUrl.msisdn is simply absent from the request.
		JSONObject jsonGet = new JSONObject();
		try {
			jsonGet.put("vehicleFactoryName", vendor_id);
			Log.v("xy", "list_urlvehicleFactoryName" + vendor_id);
			jsonGet.put("vehicleType", model_id);
			Log.v("xy", "list_urlvehicleType" + model_id);
			jsonGet.put("imei", HttpUrl.imei);
			Log.v("xy", "list_urlimei" + HttpUrl.imei);
			jsonGet.put("msisdn", HttpUrl.msisdn);
			jsonGet.put("appId", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The whole JSON document travels as one query parameter named "params". RequestParams
		// takes care of its URL encoding.
		params.addQueryStringParameter("params",
				jsonGet.toString());
		Log.v("xy", "getJsonData start");

		// The response goes to AppVersionCallback. The overload below uses DownLoadApiClosure2
		// instead, so changing one response path does not affect the other.
		httpNewGetJson.getJsonData(list_url, params,
				new AppVersionCallback(this, listener));
		Log.v("xy", "requestAppVersion end");
	}

	/**
	 * Sends the same request as the overload above, but vendor and model are read from HttpUrl,
	 * that is, from the values last written there.
	 */
	public void requestAppVersion(AppVersionListener listener,
			String appId) {
		Log.v("xy", "requestAppVersion start");
		String list_url = HttpUrl.URL_GET_VERSION; // Get方式获取最新版本和下载地址的URL地址
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonGet = new JSONObject();
		try {
			jsonGet.put("vehicleFactoryName", HttpUrl.vehicleFactoryName);
			Log.v("xy", "list_urlvehicleFactoryName"
					+ HttpUrl.vehicleFactoryName);
			jsonGet.put("vehicleType", HttpUrl.vehicleType);
			Log.v("xy", "list_urlvehicleType" + HttpUrl.vehicleType);
			jsonGet.put("imei", HttpUrl.imei);
			Log.v("xy", "list_urlimei" + HttpUrl.imei);
			jsonGet.put("msisdn", HttpUrl.msisdn);
			jsonGet.put("appId", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params",
				jsonGet.toString());
		Log.v("xy", "getJsonData start");

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure2(this, listener));
		Log.v("xy", "requestAppVersion end");
	}


	/**
	 * Unlike the version request, this one sends HttpUrl.key and no msisdn or appId. The list
	 * response is handled by DownLoadApiClosure3.
	 */
	public void requestAppList(DownLoadListener downLoadListener) {
		Log.v("xy", "requestAppList start");
		String list_url = HttpUrl.GET_LIST;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject jsonGet = new JSONObject();
		try {
			jsonGet.put("key", HttpUrl.key);
			Log.v("xy", "list_urlkey");
			jsonGet.put("vehicleFactoryName", HttpUrl.vehicleFactoryName);
			Log.v("xy", "list_urlvehicleFactoryName"
					+ HttpUrl.vehicleFactoryName);
			jsonGet.put("vehicleType", HttpUrl.vehicleType);
			Log.v("xy", "list_urlvehicleType" + HttpUrl.vehicleType);
			jsonGet.put("imei", HttpUrl.imei);
			Log.v("xy", "list_urlimei" + HttpUrl.imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params",
				jsonGet.toString());
		Log.v("xy", "getJsonData start");

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure3(this, downLoadListener));
		Log.v("xy", "requestAppList end");
	}

	/**
	 * Performs a synchronous POST on the calling thread, and the response is only logged: nothing
	 * is returned, and failures end in printed stack traces. The 5 * 1000 = 5000 ms timeout covers
	 * only establishing the connection, not reading the reply.
	 */
	public void connect(String url, String param) {
		HttpURLConnection connection = null;
		byte[] bt;
		InputStream is;
		try {
			URL url2 = new URL(url);
			connection = (HttpURLConnection) url2.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);

			DataOutputStream dos = new DataOutputStream(
					connection.getOutputStream());
			// param is sent as the raw UTF-8 request body. The stream is closed before any
			// response call, so the body is complete before the reply is requested.
			dos.write(param.getBytes("utf-8"));
			dos.flush();
			dos.close();
			// Starts empty, so a response with no body is logged as an empty string.
			String responsestr = "";
			// getContentLength returns -1 when the server sends no Content-Length, for example
			// with a chunked reply. That case selects the line-reading branch below.
			int contentLength = connection.getContentLength();
			if (contentLength != -1) {
				is = connection.getInputStream();
				// The buffer is sized to the announced length. Each read of up to 512 bytes is
				// copied at curSize, so a 1200-byte body might arrive as 512 + 512 + 176, each
				// chunk placed after the previous one.
				bt = new byte[contentLength];
				byte[] temp = new byte[512];
				int readsize = 0;
				int curSize = 0;
				while (true) {
					readsize = is.read(temp);
					// A read result of 0 or -1 ends the loop; -1 marks the end of the stream.
					if (readsize <= 0) {
						break;
					}
					System.arraycopy(temp, 0, bt, curSize, readsize);
					curSize += readsize;
				}
				responsestr = new String(bt, "UTF-8");
				is.close();
			} else {
				is = connection.getInputStream();
				// readLine drops line terminators, so a multi-line body is joined into one string
				// without newlines. This reader uses the platform default charset rather than
				// naming UTF-8.
				BufferedReader in = new BufferedReader(new InputStreamReader(
						is));
				String line = "";
				while ((line = in.readLine()) != null) {
					responsestr += line;
				}
				in.close();
			}
			connection.disconnect();
			Log.v("xy", "" + responsestr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 发送app下载量
	public void sendNetDownLoadCnt(String appId,
			DownLoadListener downLoadListener) {
		Log.v("xy", "sendNetDownLoadCnt start");
		// Reports one download of appId. Only HttpUrl.key and appId are sent, and
		// DownLoadCountCallback handles the reply.
		String list_url = HttpUrl.SEND_DOWNLOAD_CNT;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonGet = new JSONObject();
		try {
			jsonGet.put("key", HttpUrl.key);
			jsonGet.put("appId", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonGet.toString());
		Log.v("xy", "getJsonData start");

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadCountCallback(this, downLoadListener));
		Log.v("xy", "sendNetDownLoadCnt end");
	}

	/**
	 * Requests a code for phonNum. optType is always the fixed string "1" in this method.
	 */
	public void sendSMSCode(String phonNum, DownLoadListener downLoadListener) {
		Log.v("cl", "sendSMSCode start");
		String list_url = HttpUrl.SEND_POLL_CODE;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonGet = new JSONObject();
		try {
			jsonGet.put("key", HttpUrl.key);
			jsonGet.put("phone", phonNum);
			jsonGet.put("optType", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonGet.toString());
		httpNewGetJson.getJsonData(list_url, params,
				new SmsCodeCallback(this, downLoadListener));
		Log.v("cl", "sendSMSCode end");
	}

	/**
	 * Each argument is sent under a key of its own name, except phone, which goes as userPhone.
	 * Nothing is validated here.
	 */
	public void userAdviceUp(String phone, String adviceType,
			String adviceContent, String remarks, String appName,
			String terminalType, String vehicleType,
			DownLoadListener downLoadListener) {
		Log.v("cl", "userAdviceUp start");
		String list_url = HttpUrl.USER_ADVICE_UP;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", HttpUrl.key);
			jsonObject.put("userPhone", phone);
			jsonObject.put("adviceType", adviceType);
			jsonObject.put("adviceContent", adviceContent);
			jsonObject.put("remarks", remarks);
			jsonObject.put("appName", appName);
			jsonObject.put("terminalType", terminalType);
			jsonObject.put("vehicleType", vehicleType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());
		httpNewGetJson.getJsonData(list_url, params,
				new UserAdviceCallback(this, downLoadListener));
		Log.v("cl", "userAdviceUp end");
	}

	public void gpsInfoUp(String phone, GpsInfo gpsInfo,
			DownLoadListener downLoadListener) {
		// A new GpsInfo is filled, so the caller's object is not modified. clId and sbsj are
		// copied as they are and never pass through DesCipher.
		GpsInfo info = new GpsInfo();
		info.setG_clId(gpsInfo.getG_clId());
		info.setG_sbsj(gpsInfo.getG_sbsj());
		try {
			// Each of the remaining ten fields is passed through DesCipher.encrypt, in this order.
			info.setG_fx(DesCipher.encrypt(gpsInfo.getG_fx()));
			info.setG_gd(DesCipher.encrypt(gpsInfo.getG_gd()));
			info.setG_gysId(DesCipher.encrypt(gpsInfo.getG_gysId()));
			info.setG_jd(DesCipher.encrypt(gpsInfo.getG_jd()));
			info.setG_sbzt(DesCipher.encrypt(gpsInfo.getG_sbzt()));
			info.setG_sd(DesCipher.encrypt(gpsInfo.getG_sd()));
			info.setG_sjwzq(DesCipher.encrypt(gpsInfo.getG_sjwzq()));
			info.setG_sjxq(DesCipher.encrypt(gpsInfo.getG_sjxq()));
			info.setG_wd(DesCipher.encrypt(gpsInfo.getG_wd()));
			info.setG_wxsj(DesCipher.encrypt(gpsInfo.getG_wxsj()));
		} catch (Exception e) {
			// If any encrypt call throws, all ten fields are reset to the caller's values. This
			// overwrites the ones already encrypted before the failure, so these ten fields end up
			// either all encrypted or all as given.
			info.setG_fx(gpsInfo.getG_fx());
			info.setG_gd(gpsInfo.getG_gd());
			info.setG_gysId(gpsInfo.getG_gysId());
			info.setG_jd(gpsInfo.getG_jd());
			info.setG_sbzt(gpsInfo.getG_sbzt());
			info.setG_sd(gpsInfo.getG_sd());
			info.setG_sjwzq(gpsInfo.getG_sjwzq());
			info.setG_sjxq(gpsInfo.getG_sjxq());
			info.setG_wd(gpsInfo.getG_wd());
			info.setG_wxsj(gpsInfo.getG_wxsj());
		}

		Log.v("cl", "userAdviceUp start");
		String list_url = HttpUrl.GPS_INFO_UP;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", HttpUrl.key);
			jsonObject.put("phone", phone);
			// Constants.getObjectValue receives the prepared copy and an empty JSONObject, and its
			// result is stored under gpsInfo.
			jsonObject.put("gpsInfo",
					Constants.getObjectValue(info, new JSONObject()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString().replace("\\", ""));
		httpNewGetJson.getJsonData(list_url, params,
				new GpsInfoUpCallback(this, downLoadListener));
		Log.v("cl", "userAdviceUp end");
	}

	/**
	 * phone and pwd are put into the "params" JSON exactly as passed in, with no transformation in
	 * this method.
	 */
	public void login(String phone, String pwd, DownLoadListener downLoadListener) {
		Log.v("cl", "login start");
		String list_url = HttpUrl.LOGIN;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", HttpUrl.key);
			jsonObject.put("phone", phone);
			jsonObject.put("pwd", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new LoginCallback(this, downLoadListener));
		Log.v("cl", "login end");
	}

	/**
	 * Sends the same fields as resetPwd: key, phone, pwd and pollcode. Only the URL constant and
	 * the callback class differ.
	 */
	public void regist(String phone, String pwd, String pollcode,
			DownLoadListener downLoadListener) {
		Log.v("cl", "regist start");
		String list_url = HttpUrl.REGIST;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", HttpUrl.key);
			jsonObject.put("phone", phone);
			jsonObject.put("pwd", pwd);
			jsonObject.put("pollcode", pollcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new RegisterCallback(this, downLoadListener));
		Log.v("cl", "regist end");
	}

	public void resetPwd(String phone, String pwd, String pollcode,
			DownLoadListener downLoadListener) {
		Log.v("cl", "resetPwd start");
		String list_url = HttpUrl.RESET_PWD;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", HttpUrl.key);
			jsonObject.put("phone", phone);
			jsonObject.put("pwd", pwd);
			jsonObject.put("pollcode", pollcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new ResetPwdCallback(this, downLoadListener));
		Log.v("cl", "resetPwd end");
	}

	/**
	 * Sends both passwords, under oldPwd and newPwd, together with phone and key.
	 */
	public void updatePwd(String phone, String oldPwd, String newPwd,
			DownLoadListener downLoadListener) {
		Log.v("cl", "updatePwd start");
		String list_url = HttpUrl.UPDATE_PWD;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", HttpUrl.key);
			jsonObject.put("phone", phone);
			jsonObject.put("oldPwd", oldPwd);
			jsonObject.put("newPwd", newPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new UpdatePwdCallback(this, downLoadListener));
		Log.v("cl", "updatePwd end");
	}

	/**
	 * userPhone is sent under "phone" and appTime under "time". The remaining keys match their
	 * parameter names.
	 */
	public void appUseInfoUp(String userPhone, String appId, String appTime,
			String useType, String remarks, DownLoadListener downLoadListener) {
		Log.v("cl", "appUseInfoUp start");
		String list_url = HttpUrl.APP_USE_INFO_UP;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", HttpUrl.key);
			jsonObject.put("phone", userPhone);
			jsonObject.put("appId", appId);
			jsonObject.put("time", appTime);
			jsonObject.put("useType", useType);
			jsonObject.put("remarks", remarks);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new AppUseInfoCallback(this, downLoadListener));
		Log.v("cl", "appUseInfoUp end");
	}

	/**
	 * Uses the context parameter, not the stored field, so it works even on an instance that
	 * getInstance has not prepared. The request carries only the package name and no key.
	 */
	public void getKey(Context context, DownLoadListener downLoadListener) {
		Log.v("cl", "getKey start");
		String list_url = HttpUrl.GET_KEY;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			// A null context throws NullPointerException here. The catch below absorbs it, and an
			// empty JSON object is sent.
			jsonObject.put("packName", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new KeyCallback(this, downLoadListener));
		Log.v("cl", "getKey end");
	}

	/**
	 * Sends lowercase keys taken from the bean and no HttpUrl.key. A null appUseSituation fails
	 * inside the try, and an empty JSON object is sent.
	 */
	public void addAppUseSituation(AppUseSituation appUseSituation,
			DownLoadListener downLoadListener) {
		Log.v("cl", "addAppUseSituation start");
		String list_url = HttpUrl.ADD_APP_USE_SITUATION;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appid", appUseSituation.getAppid());
			jsonObject.put("endtime", appUseSituation.getEndTime());
			jsonObject.put("remarks", appUseSituation.getRemarks());
			jsonObject.put("starttime", appUseSituation.getStartTime());
			jsonObject.put("userid", appUseSituation.getUserId());
			jsonObject.put("usetype", appUseSituation.getUseType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new AppUseSituationCallback(this, downLoadListener));
		Log.v("cl", "addAppUseSituation end");
	}

	/**
	 * The keys are spelled vehiclefactoryName and vehicletypeName, which differ in case from the
	 * vehicleFactoryName and vehicleType used by the version and list requests.
	 */
	public void getDisableValue(DownLoadListener downLoadListener) {
		Log.v("cl", "getDisableValue start");
		String list_url = HttpUrl.GET_DISABLE_VALUE;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("vehiclefactoryName", HttpUrl.vehicleFactoryName);
			jsonObject.put("vehicletypeName", HttpUrl.vehicleType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure15(this, downLoadListener));
		Log.v("cl", "getDisableValue end");
	}

	/**
	 * Sends the same request for an explicitly given factory and type. Replies go to
	 * DownLoadApiClosure16 rather than 15, so the two overloads keep separate handling.
	 */
	public void getDisableValue(String vehiclefactoryName, String vehicletypeName,
			DownLoadListener downLoadListener) {
		Log.v("cl", "getDisableValue start");
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("vehiclefactoryName", vehiclefactoryName);
			jsonObject.put("vehicletypeName", vehicletypeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params", jsonObject.toString());
		httpNewGetJson.getJsonData(HttpUrl.GET_DISABLE_VALUE, params,
				new DownLoadApiClosure16(this, downLoadListener));
		Log.v("cl", "getDisableValue end");
	}

	/**
	 * Goes over TCP instead of HTTP. The JSON is wrapped in a NettyBean together with a code and
	 * the IMEI, and TcpClient.sendMsg receives the listener directly.
	 */
	public void gpsUpload(AliGpsInfo gpsInfo,
			DownLoadListener downLoadListener) {
		Log.v("cl", "gpsUpload start");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("IMEI", gpsInfo.getIMEI());
			jsonObject.put("Altitude", gpsInfo.getAltitude());
			jsonObject.put("Bearing", gpsInfo.getBearing());
			jsonObject.put("Latitude", gpsInfo.getLatitude());
			jsonObject.put("Longitude", gpsInfo.getLongitude());
			jsonObject.put("Speed", gpsInfo.getSpeed());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The bean is built after the JSON step, so a JSON object filled only partly before an
		// exception is still sent.
		NettyBean nettyBean = new NettyBean();
		// Each TCP method in this class sets a different code, from 300 to 305. This one,
		// gpsUpload, uses 300.
		nettyBean.setCode(300);
		nettyBean.setIMEI(gpsInfo.getIMEI());
		nettyBean.setJson(jsonObject.toString());
		try {
			// An exception from sendMsg is only printed. This method passes nothing to the
			// listener in that case.
			TcpClient.sendMsg(nettyBean, downLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("cl", "gpsUpload end");
	}

	/**
	 * Sends all sixteen start fields with capitalised keys under code 301. The IMEI appears both
	 * inside the JSON and on the bean.
	 */
	public void appStart(AliAppStart aliAppStart,
			DownLoadListener downLoadListener) {
		Log.v("cl", "appStart start");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppId", aliAppStart.getAppId());
			jsonObject.put("AppVer", aliAppStart.getAppVer());
			jsonObject.put("Brand", aliAppStart.getBrand());
			jsonObject.put("BTMac", aliAppStart.getBTMac());
			jsonObject.put("IMEI", aliAppStart.getIMEI());
			jsonObject.put("Operators", aliAppStart.getOperators());
			jsonObject.put("OS", aliAppStart.getOS());
			jsonObject.put("OSVer", aliAppStart.getOSVer());
			jsonObject.put("Start", aliAppStart.getStart());
			jsonObject.put("UserAddr", aliAppStart.getUserAddr());
			jsonObject.put("UserId", aliAppStart.getUserId());
			jsonObject.put("UserName", aliAppStart.getUserName());
			jsonObject.put("WMac", aliAppStart.getWMac());
			jsonObject.put("HU", aliAppStart.getHU());
			jsonObject.put("Models", aliAppStart.getModels());
			jsonObject.put("Factory", aliAppStart.getFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}

		NettyBean nettyBean = new NettyBean();
		nettyBean.setCode(301);
		nettyBean.setIMEI(aliAppStart.getIMEI());
		nettyBean.setJson(jsonObject.toString());
		try {
			TcpClient.sendMsg(nettyBean, downLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.v("cl", "appStart end");
	}

	/**
	 * Counterpart of appStart: only AppId, End and IMEI are sent, under code 302.
	 */
	public void appEnd(AliAppEnd aliAppEnd, DownLoadListener downLoadListener) {
		Log.v("cl", "getDisableValue start");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppId", aliAppEnd.getAppId());
			jsonObject.put("End", aliAppEnd.getEnd());
			jsonObject.put("IMEI", aliAppEnd.getIMEI());
		} catch (Exception e) {
			e.printStackTrace();
		}

		NettyBean nettyBean = new NettyBean();
		nettyBean.setCode(302);
		nettyBean.setIMEI(aliAppEnd.getIMEI());
		nettyBean.setJson(jsonObject.toString());
		try {
			TcpClient.sendMsg(nettyBean, downLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.v("cl", "getDisableValue end");
	}

	/**
	 * Sends the head-unit fields, including HUID, under code 303. linkEnd sends HUID as well.
	 */
	public void linkStart(AliLinkStart aliLinkStart,
			DownLoadListener downLoadListener) {
		Log.v("cl", "linkStart start");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppId", aliLinkStart.getAppId());
			jsonObject.put("Factory", aliLinkStart.getFactory());
			jsonObject.put("HU", aliLinkStart.getHU());
			jsonObject.put("HUID", aliLinkStart.getHUID());
			jsonObject.put("IMEI", aliLinkStart.getIMEI());
			jsonObject.put("Models", aliLinkStart.getModels());
			jsonObject.put("Version", aliLinkStart.getVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}

		NettyBean nettyBean = new NettyBean();
		nettyBean.setCode(303);
		nettyBean.setIMEI(aliLinkStart.getIMEI());
		nettyBean.setJson(jsonObject.toString());
		try {
			TcpClient.sendMsg(nettyBean, downLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.v("cl", "linkStart end");
	}

	/**
	 * Sends AppId, End, HUID and IMEI under code 304.
	 */
	public void linkEnd(AliLinkEnd aliLinkEnd, DownLoadListener downLoadListener) {
		Log.v("cl", "linkEnd start");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppId", aliLinkEnd.getAppId());
			jsonObject.put("End", aliLinkEnd.getEnd());
			jsonObject.put("HUID", aliLinkEnd.getHUID());
			jsonObject.put("IMEI", aliLinkEnd.getIMEI());
		} catch (Exception e) {
			e.printStackTrace();
		}

		NettyBean nettyBean = new NettyBean();
		nettyBean.setCode(304);
		nettyBean.setIMEI(aliLinkEnd.getIMEI());
		nettyBean.setJson(jsonObject.toString());
		try {
			TcpClient.sendMsg(nettyBean, downLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.v("cl", "linkEnd end");
	}

	/**
	 * Sends AppId, HU, IMEI, Factory and Models under code 305, with no time field.
	 */
	public void useApp(AliUseApp aliUseApp, DownLoadListener downLoadListener) {
		Log.v("cl", "useApp start");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppId", aliUseApp.getAppId());
			jsonObject.put("HU", aliUseApp.getHU());
			jsonObject.put("IMEI", aliUseApp.getIMEI());
			jsonObject.put("Factory", aliUseApp.getFactory());
			jsonObject.put("Models", aliUseApp.getModels());
		} catch (Exception e) {
			e.printStackTrace();
		}

		NettyBean nettyBean = new NettyBean();
		nettyBean.setCode(305);
		nettyBean.setIMEI(aliUseApp.getIMEI());
		nettyBean.setJson(jsonObject.toString());
		try {
			TcpClient.sendMsg(nettyBean, downLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.v("cl", "useApp end");
	}

	/**
	 * Only wx_code is sent. The callback here is an inline RequestCallBack rather than a separate
	 * class.
	 */
	public void getWxToken(String wx_code, DownLoadListener downLoadListener) {
		Log.v("cl", "getDisableValue start");
		String list_url = HttpUrl.GET_WX_TOKEN;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("wx_code", wx_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonObject.toString());

		httpNewGetJson.getJsonData(list_url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String result) {
						// The string argument is the failure message supplied by the library. It
						// is passed on only when a listener was given.
						Log.v("cl", "requestAppList fail error:" + result);
						if (downLoadListener != null) {
							downLoadListener.onFailure(result);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// trim removes surrounding whitespace, such as a trailing newline, before
						// the listener sees the body.
						if (downLoadListener != null) {
							downLoadListener.onSuccess(
									responseInfo.result.trim());
						}
					}
				});
		Log.v("cl", "getDisableValue end");
	}

	/**
	 * Encryption failures are not caught in this method: the declared checked exceptions reach the
	 * caller. Because encryption happens before getJsonData, no request is sent in that case.
	 */
	public void activecode(ActivationIMEITable activationIMEITable,
			DownLoadListener downLoadListener)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Log.v("cl", "activecode start");
		String list_url = HttpUrl.ACTIVE_CODE;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("IMEI", activationIMEITable.getIMEI());
			jsonObject.put("VehiclefactoryName",
					activationIMEITable.getVehiclefactoryName());
			jsonObject.put("VehicletypeName",
					activationIMEITable.getVehicletypeName());
			jsonObject.put("ActivationCode",
					activationIMEITable.getActivationCode());
			jsonObject.put("Host", activationIMEITable.getHost());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole JSON string is replaced by its DesCipher output, so "params" carries
		// ciphertext instead of readable JSON.
		params.addQueryStringParameter("params", DesCipher.encrypt(jsonObject
				.toString()));
		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure17(this, downLoadListener));
		Log.v("cl", "activecode end");
	}

	/**
	 * Follows the same encrypted pattern as activecode, sending only IMEI and ActivationCode. The
	 * reply goes to DownLoadApiClosure18.
	 */
	public void codecommite(ActivationInfoTable activationInfoTable,
			DownLoadListener downLoadListener)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Log.v("cl", "codecommite start");
		String list_url = HttpUrl.CODE_COMMITE;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("IMEI", activationInfoTable.getIMEI());
			jsonObject.put("ActivationCode", activationInfoTable
					.getActivationCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params", DesCipher.encrypt(jsonObject
				.toString()));

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure18(this, downLoadListener));
		Log.v("cl", "codecommite end");
	}

	/**
	 * Also sends encrypted params. It is the only method here that takes a RefListener instead of
	 * a DownLoadListener.
	 */
	public void WhetherActivation(WhetherActivationTemp whetherActivationTemp,
			RefListener refListener) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Log.v("cl", "WhetherActivation start");
		String list_url = HttpUrl.WHETHER_ACTIVATION;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ActivationCode",
					whetherActivationTemp.getActivationCode());
			jsonObject.put("VehiclefactoryName",
					whetherActivationTemp.getVehiclefactoryName());
			jsonObject.put("VehicletypeName",
					whetherActivationTemp.getVehicletypeName());
			jsonObject.put("Host", whetherActivationTemp.getHost());
			jsonObject.put("TestCode", whetherActivationTemp.getTestCode());
			jsonObject.put("IMEI", whetherActivationTemp.getIMEI());
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params", DesCipher.encrypt(jsonObject
				.toString()));

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure19(this, refListener));
		Log.v("cl", "WhetherActivation end");
	}

	// 发送app使用量
	public void sendNetUseCnt(String appId, DownLoadListener downLoadListener) {
		Log.v("xy", "sendNetUseCnt start");
		String list_url = HttpUrl.SEND_USE_CNT;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonGet = new JSONObject();
		try {
			jsonGet.put("key", HttpUrl.key);
			jsonGet.put("appId", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonGet.toString());
		Log.v("xy", "getJsonData start");

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure20(this, downLoadListener));
		Log.v("xy", "sendNetUseCnt end");
	}

	// 发送app使用信息
	public void sendNetAppData(String appId, byte[] data,
			DownLoadListener downLoadListener) {
		Log.v("xy", "sendNetAppData start");
		String list_url = HttpUrl.SEND_UPLOAD_DATA;
		HttpNewGetJson httpNewGetJson = new HttpNewGetJson();
		RequestParams params = new RequestParams();

		JSONObject jsonGet = new JSONObject();
		try {
			jsonGet.put("key", HttpUrl.key);
			jsonGet.put("vehicleFactoryName", HttpUrl.vehicleFactoryName);
			jsonGet.put("vehicleType", HttpUrl.vehicleType);
			jsonGet.put("imei", HttpUrl.imei);
			jsonGet.put("msisdn", HttpUrl.msisdn);
			jsonGet.put("appId", appId);
			// NO_WRAP keeps the Base64 text on one line without inserted newlines. For example, 3
			// bytes become 4 characters, and 4 bytes become 8 characters ending in "==" padding.
			jsonGet.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("params",
				jsonGet.toString());
		Log.v("xy", "getJsonData start");

		httpNewGetJson.getJsonData(list_url, params,
				new DownLoadApiClosure21(this, downLoadListener));
		Log.v("xy", "sendNetAppData end");
	}

	// 解析json数据的内容并赋值给bean
	public FirstJsonBean getJsonToObject(String httpJson) {
		// This default bean is returned when conversion throws, so malformed httpJson yields an
		// empty FirstJsonBean instead of an exception reaching the caller.
		FirstJsonBean bean = new FirstJsonBean();
		Log.v("xy", "httpJson:" + httpJson);
		Log.v("xy", "getJsonToObject start");
		JsonConverter jc = new JsonConverter();
		try {
			bean = jc.fromJson(httpJson, FirstJsonBean.class);
		} catch (Exception e) {
			Log.v("xy", "json Exception" + e.getMessage());
			return bean;
		}
		Log.v("xy", "getJsonToObject end");
		return bean;
	}

	/**
	 * Delegates to DataCleanManager.cleanApplicationData with the given context, which need not be
	 * the one stored by getInstance.
	 */
	public void ClearLuNing(Context context) {
		// 清空应用数据
		DataCleanManager.cleanApplicationData(context);
	}
}
