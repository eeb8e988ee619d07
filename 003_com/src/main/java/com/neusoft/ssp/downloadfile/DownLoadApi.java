/*
 * Wraps a set of server requests: account actions (login, registration, password reset and change,
 * SMS code), usage and GPS reporting, app-list and version queries, and a flag lookup. Every
 * network call except connect builds a JSONObject, puts its text in one query parameter named
 * params, and hands it to HttpNewGetJson.getJsonData. Results reach the caller only through the
 * DownLoadListener or AppVersionListener passed in, so no method returns data. Most calls add
 * HttpUrl.key and take their URL from HttpUrl constants. Maker, type, imei and msisdn are read
 * from static HttpUrl state that the constructor partly sets; connect alone posts raw text with
 * HttpURLConnection.
 */
package com.neusoft.ssp.downloadfile;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.JsonParser;
import com.neusoft.convert.GpsValueConverter;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.download.http.HttpNewGetJson;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.bean.AppUseSituation;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.GpsInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadApi {
	/**
	 * The maker name and type go to static setters on HttpUrl, not to fields of this object, so
	 * they are shared by every DownLoadApi instance. requestAppList, sendNetAppData and
	 * requestAppVersion later read HttpUrl.vehicleFactoryName and HttpUrl.vehicleType when they
	 * build a request.
	 */
	public DownLoadApi(String vehicleFactoryName, String vehicleType) {
		HttpUrl.setVehicleFactoryName(vehicleFactoryName);
		HttpUrl.setVehicleType(vehicleType);
	}

	/**
	 * Delegates entirely to DataCleanManager.cleanApplicationData with the given context; no state
	 * of this object is involved.
	 */
	public void ClearLuNing(Context ctx) {
		DataCleanManager.cleanApplicationData(ctx);
	}

	/**
	 * Posts the text p, encoded as UTF-8, to url and reads the whole reply into dataString, which
	 * is only written to the log. Nothing is returned and no listener is called. Malformed URLs
	 * and I/O errors are caught and printed, so a failed request is silent to the caller.
	 */
	public void connect(final String url, final String p) {
		try {
			URL requestURL = new URL(url);
			final HttpURLConnection connection = (HttpURLConnection) requestURL
					.openConnection();
			// Only the connect phase is limited, to 5000 ms; no read timeout is set on this
			// connection.
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("POST");// 发送POST请求
			// setDoOutput must be on before getOutputStream is called, otherwise obtaining the
			// stream for the request body fails.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			StringBuffer dataString = new StringBuffer();
			// 判断链接是否为空
			if (requestURL != null) {
				// 新建一个DataOutputStream对象，将要传递的参数保存在里面
				DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());
				// Writing and closing the body sends the request; the content length and input
				// stream below are only available after this step.
				out.write(p.getBytes("utf-8"));
				out.flush();
				out.close();
				// getContentLength is -1 when the reply carries no Content-Length header, as with
				// a chunked reply, and that selects the line-reading branch below.
				int contentLength = connection.getContentLength();
				if (contentLength != -1) {
					InputStream inputStream = connection.getInputStream();
					// With a known length, bytes are gathered into an array of exactly that size
					// through 512-byte reads. For example, if reads return 512, 512 and 276 bytes,
					// pos goes 0 → 512 → 1024 → 1300. The array is decoded as UTF-8 only after the
					// loop, so a multi-byte character split across two reads is still decoded
					// whole.
					byte[] b = new byte[contentLength];
					byte[] buffer = new byte[512];
					int len = 0;
					int pos = 0;
					while ((len = inputStream.read(buffer)) > 0) {
						System.arraycopy(buffer, 0, b, pos, len);
						pos += len;
					}
					dataString = new StringBuffer(new String(b, "UTF-8"));
					inputStream.close();
				} else {
					// Without a length the reply is read line by line, and readLine drops line
					// terminators, so a two-line body "a" then "b" is logged as "ab".
					InputStream inputStream = connection.getInputStream();
					BufferedReader bufferReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String tempString = null;
					while ((tempString = bufferReader.readLine()) != null) {
						dataString.append(tempString);
					}
					bufferReader.close();
				}
				connection.disconnect();
				Log.v("xy", dataString + "");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传gps数据
	 *
	 * @param imei
	 * @param info
	 * @param callbackListerner
	 */
	public void gpsInfoUp(final String imei, final GpsInfo info,
			final DownLoadListener callbackListerner) {
		// A new GpsInfo is filled so that only getters are called on the caller's info. g_clId and
		// g_sbsj are copied unchanged; the other ten fields pass through
		// GpsValueConverter.convert.
		GpsInfo gpsInfo = new GpsInfo();
		gpsInfo.setG_clId(info.getG_clId());
		gpsInfo.setG_sbsj(info.getG_sbsj());
		try {
			gpsInfo.setG_fx(GpsValueConverter.convert(info.getG_fx()));
			gpsInfo.setG_gd(GpsValueConverter.convert(info.getG_gd()));
			gpsInfo.setG_gysId(GpsValueConverter.convert(info.getG_gysId()));
			gpsInfo.setG_jd(GpsValueConverter.convert(info.getG_jd()));
			gpsInfo.setG_sbzt(GpsValueConverter.convert(info.getG_sbzt()));
			gpsInfo.setG_sd(GpsValueConverter.convert(info.getG_sd()));
			gpsInfo.setG_sjwzq(GpsValueConverter.convert(info.getG_sjwzq()));
			gpsInfo.setG_sjxq(GpsValueConverter.convert(info.getG_sjxq()));
			gpsInfo.setG_wd(GpsValueConverter.convert(info.getG_wd()));
			gpsInfo.setG_wxsj(GpsValueConverter.convert(info.getG_wxsj()));
		} catch (Exception e) {
			gpsInfo.setG_fx(info.getG_fx());
			gpsInfo.setG_gd(info.getG_gd());
			gpsInfo.setG_gysId(info.getG_gysId());
			gpsInfo.setG_jd(info.getG_jd());
			gpsInfo.setG_sbzt(info.getG_sbzt());
			gpsInfo.setG_sd(info.getG_sd());
			gpsInfo.setG_sjwzq(info.getG_sjwzq());
			gpsInfo.setG_sjxq(info.getG_sjxq());
			gpsInfo.setG_wd(info.getG_wd());
			gpsInfo.setG_wxsj(info.getG_wxsj());
		}

		Log.v("cl", "userAdviceUp start");
		String url = HttpUrl.GPS_INFO_UP;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			// HttpUrl.key is read when the request is built, so the value it holds at that moment
			// is what gets sent.
			data.put("key", HttpUrl.key);
			data.put("phone", imei);
			// The nested gpsInfo JSON is built by Constants.getObjectValue from the copy above,
			// not from info.
			data.put("gpsInfo",
					Constants.getObjectValue(gpsInfo, new JSONObject()));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every backslash is stripped from the finished JSON text before sending. For example,
		// JSONObject writes a slash as \/ and this turns it back into /. Among the methods here,
		// only gpsInfoUp does this.
		params.addQueryStringParameter("params",
				data.toString().replace("\\", ""));

		// The raw reply goes to the listener unparsed. On failure, the request parameters are
		// logged and the listener gets a fixed message saying the server connection failed.
		httpjson.getJsonData(url, params,new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				Log.e("cl", requestParams.toString());
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "userAdviceUp end");
	}

	/**
	 * 使用次数
	 *
	 * @param appId
	 * @param callbackListerner
	 */
	public void appUseInfoUp(final String imei, final String appId,
			final String time, final String useType, final String remarks,
			final DownLoadListener callbackListerner) {
		// Sends one usage record with time, useType and remarks as the caller formatted them. The
		// imei argument is sent under the JSON name phone.
		Log.v("cl", "appUseInfoUp start");
		String url = HttpUrl.APP_USE_INFO_UP;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("phone", imei);
			data.put("appId", appId);
			data.put("time", time);
			data.put("useType", useType);
			data.put("remarks", remarks);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unlike gpsInfoUp, the JSON text is sent with its escape characters left in place.
		params.addQueryStringParameter("params", data.toString());

		// No status field is checked here, so an error reply from the server still arrives through
		// onSuccess as raw text. Only a transport failure produces onFailure with the fixed
		// connection-failed message.
		httpjson.getJsonData(url, params, 
				new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "appUseInfoUp end");
	}

	/**
	 * 登录接口
	 *
	 * @param phone
	 * @param pwd
	 * @param callbackListerner
	 */
	public void login(final String phone, final String pwd,
			final DownLoadListener callbackListerner) {
		// The password goes into the JSON as given, with no transformation in this method. Any
		// reply the transport delivers is reported as success, so the caller must read the
		// returned body to know whether login was accepted.
		Log.v("cl", "login start");
		String url = HttpUrl.LOGIN;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("phone", phone);
			data.put("pwd", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData(url, params,new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "login end");
	}

	/**
	 * 注册接口
	 *
	 * @param phone
	 * @param pwd
	 * @param pollCode
	 * @param callbackListerner
	 */
	public void regist(final String phone, final String pwd,
			final String pollCode, final DownLoadListener callbackListerner) {
		// regist and resetPwd build identical payloads (key, phone, pwd and the code under the
		// lower-case name pollcode) and differ only in the HttpUrl endpoint they call.
		Log.v("cl", "regist start");
		String url = HttpUrl.REGIST;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("phone", phone);
			data.put("pwd", pwd);
			data.put("pollcode", pollCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData(url, params,new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "regist end");
	}

	/**
	 * 重置密码接口
	 *
	 * @param phone
	 * @param pwd
	 * @param pollCode
	 * @param callbackListerner
	 */
	public void resetPwd(final String phone, final String pwd,
			final String pollCode, final DownLoadListener callbackListerner) {
		Log.v("cl", "resetPwd start");
		// Because the body matches regist's, the endpoint alone distinguishes a reset from a
		// registration.
		String url = HttpUrl.RESET_PWD;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("phone", phone);
			data.put("pwd", pwd);
			data.put("pollcode", pollCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData(url, params,new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "resetPwd end");
	}

	/**
	 * 获取key
	 *
	 * @param callbackListerner
	 */
	public void getKey(Context act, final DownLoadListener callbackListerner) {
		// Sends no HttpUrl.key, only the package name from the given context, to a URL written in
		// place rather than an HttpUrl constant. If act is null, the NullPointerException is
		// caught below and the request still goes out carrying an empty object {}.
		Log.v("cl", "getKey start");
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("packName", act.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData("http://203.0.113.10:8080/QDrive/rest/safetycontrol/getKey", params,
				new HttpGetJsonBackCall() {
					@Override
					public void onSuccessMessage(String jsonurl,
							RequestParams requestParams, String json) {
						callbackListerner.onSuccess(json);
					}

					@Override
					public void onFailureMessage(String jsonurl,
							RequestParams requestParams) {
						callbackListerner.onFailure("与服务器连接失败!");
					}
				});
		Log.v("cl", "getKey end");
	}

	/**
	 * 上报应用使用情况
	 *
	 * @param callbackListerner
	 */
	public void addAppUseSituation(AppUseSituation appUseSituation,
			final DownLoadListener callbackListerner) {
		// Field names here are all lower case (appid, starttime, userid) and no key is added. A
		// null appUseSituation throws inside the try and is caught, so {} is sent. Any getter
		// returning null leaves that name out, since JSONObject.put with a null value removes the
		// entry.
		Log.v("cl", "addAppUseSituation start");
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("appid", appUseSituation.getAppid());
			data.put("endtime", appUseSituation.getEndTime());
			data.put("remarks", appUseSituation.getRemarks());
			data.put("starttime", appUseSituation.getStartTime());
			data.put("userid", appUseSituation.getUserId());
			data.put("usetype", appUseSituation.getUseType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData("http://203.0.113.10:8080/QDrive/rest/appusesituation/addAppUseSituation", params,
				new HttpGetJsonBackCall() {
					@Override
					public void onSuccessMessage(String jsonurl,
							RequestParams requestParams, String json) {
						callbackListerner.onSuccess(json);
					}

					@Override
					public void onFailureMessage(String jsonurl,
							RequestParams requestParams) {
						callbackListerner.onFailure("与服务器连接失败!");
					}
				});
		Log.v("cl", "addAppUseSituation end");
	}

	/**
	 * 获取调用状态
	 *
	 * @param callbackListerner
	 */
	public void getDisableValue(final String vehiclefactoryName,
			final String vehicletypeName,
			final DownLoadListener callbackListerner) {
		// Maker and type come from the arguments, not from HttpUrl, so they can differ from what
		// the constructor set.
		Log.v("cl", "getDisableValue start");
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("vehiclefactoryName", vehiclefactoryName);
			data.put("vehicletypeName", vehicletypeName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData("http://203.0.113.10:8080/QDrive/rest/disable/getDisableValue", params,
				new HttpGetJsonBackCall() {
					@Override
					public void onSuccessMessage(String jsonurl,
							RequestParams requestParams, String json) {
						// The reply is parsed into a map, and only the disable entry, converted
						// with toString, reaches the listener; the rest of the body is not passed
						// on.
						JsonParser jp = new JsonParser();
						Map<String, String> result = jp.parse(json, HashMap.class);
						callbackListerner.onSuccess(result.get("disable")
								.toString());
					}

					@Override
					public void onFailureMessage(String jsonurl,
							RequestParams requestParams) {
						Log.e("cl", requestParams.toString());
						callbackListerner.onFailure("与服务器连接失败!");
					}
				});
		Log.v("cl", "getDisableValue end");
	}

	/**
	 * 获取验证码
	 *
	 * @param phone
	 * @param callbackListerner
	 */
	public void sendSMSCode(final String phone,
			final DownLoadListener callbackListerner) {
		// optType is always the string "1" in this method; callers cannot choose another value.
		Log.v("cl", "sendSMSCode start");
		String url = HttpUrl.SEND_POLL_CODE;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("phone", phone);
			data.put("optType", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData(url, params,new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "sendSMSCode end");
	}

	/**
	 * 更新密码
	 *
	 * @param phone
	 * @param oldPwd
	 * @param newPwd
	 * @param callbackListerner
	 */
	public void updatePwd(String phone, String oldPwd, String newPwd,
			final DownLoadListener callbackListerner) {
		// Both passwords are sent and nothing here compares them, so success only means a reply
		// arrived; the body says whether the change was accepted.
		Log.v("cl", "updatePwd start");
		String url = HttpUrl.UPDATE_PWD;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("phone", phone);
			data.put("oldPwd", oldPwd);
			data.put("newPwd", newPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData(url, params,new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "updatePwd end");
	}

	/**
	 * 上传使用建议
	 *
	 * @param userPhone
	 * @param adviceType
	 * @param adviceContent
	 * @param remarks
	 * @param appName
	 * @param terminalType
	 * @param vehicleType
	 * @param callbackListerner
	 */
	public void userAdviceUp(String userPhone, String adviceType,
			String adviceContent, String remarks, String appName,
			String terminalType, String vehicleType,
			final DownLoadListener callbackListerner) {
		// All seven strings go into the JSON as given. A null one is dropped from the payload
		// rather than sent as null, because JSONObject.put removes the name when the value is
		// null.
		Log.v("cl", "userAdviceUp start");
		String url = HttpUrl.USER_ADVICE_UP;
		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("userPhone", userPhone);
			data.put("adviceType", adviceType);
			data.put("adviceContent", adviceContent);
			data.put("remarks", remarks);
			data.put("appName", appName);
			data.put("terminalType", terminalType);
			data.put("vehicleType", vehicleType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		httpjson.getJsonData(url, params,new HttpGetJsonBackCall() {
			@Override
			public void onSuccessMessage(String jsonurl,
					RequestParams requestParams, String json) {
				callbackListerner.onSuccess(json);
			}

			@Override
			public void onFailureMessage(String jsonurl,
					RequestParams requestParams) {
				callbackListerner.onFailure("与服务器连接失败!");
			}
		});
		Log.v("cl", "userAdviceUp end");
	}

	/**
	 * 请求服务器端applist
	 */
	public void requestAppList(final DownLoadListener listener) {
		Log.v("xy", "requestAppList start");

		// Sends key, maker, type and imei as HttpUrl holds them at call time, so they should be
		// set before this call.
		String url = HttpUrl.GET_LIST;

		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			Log.v("xy", "list_urlkey" + HttpUrl.key);
			data.put("vehicleFactoryName", HttpUrl.vehicleFactoryName);
			Log.v("xy", "list_urlvehicleFactoryName" + HttpUrl.vehicleFactoryName);
			data.put("vehicleType", HttpUrl.vehicleType);
			Log.v("xy", "list_urlvehicleType" + HttpUrl.vehicleType);
			data.put("imei", HttpUrl.imei);
			Log.v("xy", "list_urlimei"+ HttpUrl.imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		Log.v("xy", "getJsonData start");

		// A transport failure reports "500", the same code used below when the body has no status,
		// so a caller cannot tell the two cases apart by code alone.
		httpjson.getJsonData(url, params, new HttpGetJsonBackCall() {

			// 访问请求返回失败
			public void onFailureMessage(String url, RequestParams param) {
				Log.v("xy", "onFailureMessage");
				listener.onFailure("500");
			}

			// 访问请求返回成功
			public void onSuccessMessage(String url, RequestParams param,
					String json) {
				// 解析json数据
				Log.v("xy", "reuslt json:" + json);
				// The listener first receives the raw body through onSuccess(String). One more
				// call then follows: onSuccess(FirstJsonBean) when status equals "200", onFailure
				// with the status otherwise, or onFailure("500") when there is none. For example,
				// status "404" yields onSuccess(json) then onFailure("404").
				listener.onSuccess(json);

				Log.v("xy", "onSuccessMessage");
				FirstJsonBean jsonBean = getJsonToObject(json);
				if (jsonBean.getStatus() != null
						&& jsonBean.getStatus().equals("200")) {
					listener.onSuccess(jsonBean);
				} else if (jsonBean.getStatus() != null) {
					listener.onFailure(jsonBean.getStatus());
				} else {
					listener.onFailure("500");
				}
			}

		});
		Log.v("xy", "requestAppList end");
	}

	/**
	 * Parses json into a FirstJsonBean with JsonParser. Any exception the parser throws is logged,
	 * and the freshly constructed bean is returned instead, so callers never see the error and
	 * must judge the result by getStatus.
	 */
	public FirstJsonBean getJsonToObject(String json) {
		FirstJsonBean mFirstjosn = new FirstJsonBean();
		Log.v("xy", "httpJson:" + json);
		Log.v("xy", "getJsonToObject start");
		JsonParser jp = new JsonParser();
		try {
			mFirstjosn = jp.parse(json, FirstJsonBean.class);
		} catch (Exception e) {
			Log.v("xy", "json Exception" + e.getMessage());
			return mFirstjosn;
		}
		Log.v("xy", "getJsonToObject end");
		return mFirstjosn;
	}

	/**
	 * 发送下载次数至服务器
	 */
	public void sendNetDownLoadCnt(String appId,
			final DownLoadListener listener) {
		// Reports one download of appId; only the key and appId are sent.
		Log.v("xy", "sendNetDownLoadCnt start");

		String url = HttpUrl.SEND_DOWNLOAD_CNT;

		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("appId", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		Log.v("xy", "getJsonData start");

		httpjson.getJsonData(url, params, new HttpGetJsonBackCall() {

			public void onFailureMessage(String url, RequestParams param) {
				Log.v("xy", "onFailureMessage");
				listener.onFailure("500");
			}

			// 访问请求返回成功
			public void onSuccessMessage(String url, RequestParams param,
					String json) {
				// 解析json数据
				Log.v("xy", "onSuccessMessage");
				FirstJsonBean jsonBean = getJsonToObject(json);
				Log.v("xy", "reuslt json:" + json);
				listener.onSuccess(json);

				Log.v("xy", "onSuccessMessage");
				// This second parse drives the status branch. The listener sees onSuccess(json)
				// first and then one status-based call, in the same order as requestAppList.
				FirstJsonBean jsonBean2 = getJsonToObject(json);
				if (jsonBean2.getStatus() != null
						&& jsonBean2.getStatus().equals("200")) {
					listener.onSuccess(jsonBean2);
				} else if (jsonBean2.getStatus() != null) {
					listener.onFailure(jsonBean2.getStatus());
				} else {
					listener.onFailure("500");
				}
			}

		});
		Log.v("xy", "sendNetDownLoadCnt end");
	}

	/**
	 * 发送使用次数至服务器
	 */
	public void sendNetUseCnt(String appId, final DownLoadListener listener) {
		// Same request shape and callback sequence as sendNetDownLoadCnt; only the
		// HttpUrl.SEND_USE_CNT endpoint differs.
		Log.v("xy", "sendNetUseCnt start");

		String url = HttpUrl.SEND_USE_CNT;

		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("key", HttpUrl.key);
			data.put("appId", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		Log.v("xy", "getJsonData start");

		httpjson.getJsonData(url, params, new HttpGetJsonBackCall() {

			public void onFailureMessage(String url, RequestParams param) {
				Log.v("xy", "onFailureMessage");
				listener.onFailure("500");
			}

			// 访问请求返回成功
			public void onSuccessMessage(String url, RequestParams param,
					String json) {
				// 解析json数据
				Log.v("xy", "onSuccessMessage");
				FirstJsonBean jsonBean = getJsonToObject(json);
				Log.v("xy", "reuslt json:" + json);
				listener.onSuccess(json);

				Log.v("xy", "onSuccessMessage");
				FirstJsonBean jsonBean2 = getJsonToObject(json);
				if (jsonBean2.getStatus() != null
						&& jsonBean2.getStatus().equals("200")) {
					listener.onSuccess(jsonBean2);
				} else if (jsonBean2.getStatus() != null) {
					listener.onFailure(jsonBean2.getStatus());
				} else {
					listener.onFailure("500");
				}
			}

		});
		Log.v("xy", "sendNetUseCnt end");
	}

	/**
	 * 发送使用数据至服务器
	 */
	public void sendNetAppData(String appId, byte[] data,
			final DownLoadListener listener) {
		// Sends appId and a binary payload along with key, maker, type, imei and msisdn taken from
		// HttpUrl at call time.
		Log.v("xy", "sendNetAppData start");

		String url = HttpUrl.SEND_UPLOAD_DATA;

		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject obj = new JSONObject();
		try {
			obj.put("key", HttpUrl.key);
			obj.put("vehicleFactoryName", HttpUrl.vehicleFactoryName);
			obj.put("vehicleType", HttpUrl.vehicleType);
			obj.put("imei", HttpUrl.imei);
			obj.put("msisdn", HttpUrl.msisdn);
			obj.put("appId", appId);
			// NO_WRAP keeps the Base64 text on one line so it fits in a single JSON string. n
			// bytes become 4·ceil(n/3) characters; for example, the bytes 0x01 0x02 0x03 become
			// "AQID".
			obj.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", obj.toString());

		Log.v("xy", "getJsonData start");

		httpjson.getJsonData(url, params, new HttpGetJsonBackCall() {

			public void onFailureMessage(String url, RequestParams param) {
				Log.v("xy", "onFailureMessage");
				listener.onFailure("500");
			}

			// 访问请求返回成功
			public void onSuccessMessage(String url, RequestParams param,
					String json) {
				// 解析json数据
				Log.v("xy", "onSuccessMessage");
				FirstJsonBean jsonBean = getJsonToObject(json);
				Log.v("xy", "reuslt json:" + json);
				listener.onSuccess(json);

				Log.v("xy", "onSuccessMessage");
				FirstJsonBean jsonBean2 = getJsonToObject(json);

				if (jsonBean2.getStatus() != null
						&& jsonBean2.getStatus().equals("200")) {
					listener.onSuccess(jsonBean2);
				} else if (jsonBean2.getStatus() != null) {
					listener.onFailure(jsonBean2.getStatus());
				} else {
					listener.onFailure("500");
				}
			}

		});
		Log.v("xy", "sendNetAppData end");
	}

	/**
	 * 请求服务器端获取应用版本
	 */
	public void requestAppVersion(AppVersionListener listener, String appId) {
		// Sends maker, type, imei, msisdn and appId, with no key.
		Log.v("xy", "requestAppVersion start");

		String url = HttpUrl.URL_GET_VERSION;

		HttpNewGetJson httpjson = new HttpNewGetJson();
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("vehicleFactoryName", HttpUrl.vehicleFactoryName);
			Log.v("xy", "list_urlvehicleFactoryName"
					+ HttpUrl.vehicleFactoryName);
			data.put("vehicleType", HttpUrl.vehicleType);
			Log.v("xy", "list_urlvehicleType" + HttpUrl.vehicleType);
			data.put("imei", HttpUrl.imei);
			Log.v("xy", "list_urlimei" + HttpUrl.imei);
			data.put("msisdn", HttpUrl.msisdn);
			data.put("appId", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.addQueryStringParameter("params", data.toString());

		Log.v("xy", "getJsonData start");

		httpjson.getJsonData(url, params, new HttpGetJsonBackCall() {

			// 访问请求返回失败
			public void onFailureMessage(String url, RequestParams param) {
				Log.v("xy", "onFailureMessage");
				listener.onFailure("500");
			}

			// 访问请求返回成功
			public void onSuccessMessage(String url, RequestParams param,
					String json) {
				// 解析json数据
				Log.v("xy", "onSuccessMessage");
				// Unlike requestAppList, this listener never receives the raw body. A reply yields
				// one call: onSuccess(FirstJsonBean) for status "200", onFailure with the status
				// otherwise, or onFailure("500") when the status is missing.
				FirstJsonBean jsonBean = getJsonToObject(json);
				Log.v("xy", "onSuccessMessage");
				if (jsonBean.getStatus() != null
						&& jsonBean.getStatus().equals("200")) {
					listener.onSuccess(jsonBean);
				} else if (jsonBean.getStatus() != null) {
					listener.onFailure(jsonBean.getStatus());
				} else {
					listener.onFailure("500");
				}
			}

		});
		Log.v("xy", "requestAppVersion end");
	}

}
