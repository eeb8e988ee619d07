/*
 * Parses weather warning replies and posts them to the cityHandler of the MainActivity2 passed in.
 * It sends 297 with the first WarnInfo in obj, or 304 when the parse is null or the request fails.
 * arg1 carries the city code in every case.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.WarnInfo;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.ui.MainActivity2;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

final class WarnHandler implements HttpRequestHandler{
	private final String cityCode;
	private final MainActivity2 target;
		WarnHandler(String cityCode, MainActivity2 target) {
			this.cityCode = cityCode;
			this.target = target;
		}
		@Override
		public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
			String result = new String(response);

			Message msg = new Message();
			msg.arg1 = Integer.parseInt(cityCode);
			ArrayList<WarnInfo> warnInfo = WeatherParser.parseWarnInfo(result);
			if (warnInfo != null) {
				msg.what = 297;
				// Only the first warning of the parsed list is forwarded; a non-null but empty
				// list makes get(0) throw, and no message is sent.
				msg.obj = warnInfo.get(0);
				msg.arg1 = Integer.parseInt(cityCode);
				Log.v("log", "预警信息请求信息成功" + cityCode);
				target.cityHandler.sendMessage(msg);
			} else {
				msg.what = 304;
				target.cityHandler.sendMessage(msg);
				Log.v("log", "预警信息请求为空" + cityCode);
			}
		}
		@Override
		public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			Message msg = new Message();
			// As on success, a non-numeric cityCode throws before the 304 message is sent.
			msg.arg1 = Integer.parseInt(cityCode);
			msg.what = 304;
			target.cityHandler.sendMessage(msg);
			Log.v("log", "预警信息请求失败" + cityCode);
		}
}
