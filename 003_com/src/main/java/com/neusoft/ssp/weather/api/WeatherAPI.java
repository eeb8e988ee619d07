/*
 * Builds signed query URLs for a set of weather, index and air-quality endpoints and hands them to
 * HttpUtil together with an AsyncHttpResponseHandler. Each public request method pairs with a
 * private URL builder. The builder appends the endpoint path and the id, date, code and key
 * parameters, the URL is logged on the way, and every public method ends in the single private
 * request method. That method wraps the caller's HttpRequestHandler so that both success and
 * failure callbacks are reposted to the main looper. Instances share only the static serverUrl,
 * while code and httpUtil are fixed per instance.
 */
package com.neusoft.ssp.weather.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.net.HttpUtil;
import com.neusoft.ssp.security.SecurityUtil;

import org.apache.http.Header;

public class WeatherAPI {

    /**
     * Read once when the instance is created, so every URL from this instance carries the same
     * code value; only the key varies, following the date argument.
     */
    private String code = SecurityUtil.getCode();

    /**
     * Where the weather data service is reached; every request URL starts with it.
     */
    public static String serverUrl = "http://data.fuwu.weather.com.cn";
    /**
     * Set only in the constructor, so every request of an instance goes through the same client
     * configuration.
     */
    private HttpUtil httpUtil;

    public WeatherAPI(boolean isLocal) {
        // The flag is read only here, so switching between the proxied client and the default one
        // needs a new WeatherAPI instance.
        if (isLocal == true) {
            // route requests through the local proxy
            httpUtil = new HttpUtil("192.168.2.49",
                    8080, "devuser",
                    "YOUR_PROXY_PASSWORD");
        } else {
            httpUtil = new HttpUtil();
        }
    }

    private String get24IndexURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        // serverUrl is joined into the pattern before String.format runs, so a percent sign in it
        // would be read as a format specifier. It is read at call time, so a change to the static
        // field applies to URLs built afterward.
        String url = String
                .format(serverUrl + "/getIndexData/index24?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);

        return url;
    }

    /**
     * Unlike the other builders, this one logs its own URL, which is why request5DaysForeCast has
     * no log call of its own.
     */
    private String get5DaysForeCastURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getPointForecast/five?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        Log.v("devuser", "five==" + url);
        return url;
    }

    private String get72IndexURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getIndexData/index72?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);

        return url;
    }

    private String getAqi1DayURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getIndexData/AQI1d?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    private String getAqi7DayURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getIndexData/AQI7d?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    private String getButtom10URL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getIndexData/aft10?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    /**
     * The getPointForecast group (live here, plus point, five and yesterday) uses the same
     * parameter order as the getIndexData group; only the path differs.
     */
    private String getNormalWeatherURL(String date, String id) {
        String key = SecurityUtil.getKey(date);
        String url = String
                .format(serverUrl + "/getPointForecast/live?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    private String getPointURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getPointForecast/point?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    private String getRichAqiURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getIndexData/AQI?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    private String getTop10URL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getIndexData/bef10?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    private String getWarnURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getIndexData/warn?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    private String getYesterdayAndTodayURL(String date, String id) {
        String key = SecurityUtil.getKey(date);

        String url = String
                .format(serverUrl + "/getPointForecast/yesterday?id=%s&date=%s&code=%s&key=%s",
                        id, date, code, key);
        return url;
    }

    /**
     * With a null handler the method returns without calling httpUtil, so no request is sent and
     * nothing signals that.
     */
    private void request(String url, final HttpRequestHandler handler) {
        if (handler != null) {
            // The response handler only forwards the result unchanged; any parsing or error
            // handling is left to the caller's handler. Requests start on worker threads that
            // have no looper, so the result is delivered on the main looper.
            final Handler main = new Handler(Looper.getMainLooper());
            // A new wrapper is created for each call, so each caller's handler receives only the
            // result of its own request and no state carries over between calls.
            httpUtil.request(url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                    // The parameters are final so this Runnable can capture them; posting rather
                    // than calling directly means the caller's handler runs after the main thread
                    // finishes its current work.
                    main.post(new Runnable() {
                        public void run() {
                            handler.onSuccess(statusCode, headers, responseBody);
                        }
                    });
                }

                @Override
                public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                    // The failure is forwarded with all four values, including the Throwable, and
                    // nothing here retries or logs, so the caller's handler decides how to react.
                    main.post(new Runnable() {
                        public void run() {
                            handler.onFailure(statusCode, headers, responseBody, error);
                        }
                    });
                }

            });

        }
    }

    /**
     * Builds the URL on the calling thread, logs it at verbose level, then delegates; the method
     * returns nothing, so the result arrives only through the handler.
     */
    public void request24Index(String date, String id,
            final HttpRequestHandler handler) {
        String url = get24IndexURL(date, id);
        Log.v("devuser", "devuser24小时指数==" + url);
        request(url, handler);

    }

    /**
     * No log call here because get5DaysForeCastURL already logged the URL.
     */
    public void request5DaysForeCast(String date, String id,
            final HttpRequestHandler handler) {
        String url = get5DaysForeCastURL(date, id);

        request(url, handler);
    }

    public void request72Index(String date, String id,
            final HttpRequestHandler handler) {
        String url = get72IndexURL(date, id);
        Log.v("devuser", "devuser72时指数==" + url);
        request(url, handler);
    }

    /**
     * Like the other request methods, this builds and logs the URL even when the handler is null;
     * only the send is skipped in that case.
     */
    public void requestAqi1Day(String date, String id,
            final HttpRequestHandler handler) {
        String url = getAqi1DayURL(date, id);
        Log.v("devuser", "devuser过去24小时逐小时AQI==" + url);
        request(url, handler);
    }

    public void requestAqi7Day(String date, String id,
            final HttpRequestHandler handler) {
        String url = getAqi7DayURL(date, id);
        Log.v("devuser", "devuser7天空气质量==" + url);
        request(url, handler);
    }

    public void requestButtom10(String date, String id,
            final HttpRequestHandler handler) {
        String requestURL = getButtom10URL(date, id);
        Log.v("devuser", "devuserAQI后10排名==" + requestURL);
        request(requestURL, handler);
    }

    /**
     * Same three steps as request24Index: build the URL, log it under the devuser tag, then
     * delegate to request.
     */
    public void requestNormalWeather(String date, String id,
            final HttpRequestHandler handler) {

        String requestURL = getNormalWeatherURL(date, id);
        Log.v("devuser", "devuser常规实况天气==" + requestURL);
        request(requestURL, handler);
    }

    public void requestPoint(String date, String id,
            final HttpRequestHandler handler) {
        String requestURL = getPointURL(date, id);
        Log.v("devuser", "devuser逐小时预报==" + requestURL);
        request(requestURL, handler);
    }

    public void requestRichAQI(String date, String id,
            final HttpRequestHandler handler) {
        String requestURL = getRichAqiURL(date, id);
        Log.v("devuser", "devuser丰富空气质量==" + requestURL);
        request(requestURL, handler);
    }

    public void requestTop10(String date, String id,
            final HttpRequestHandler handler) {
        String requestURL = getTop10URL(date, id);
        Log.v("devuser", "devuserAQI前10排名==" + requestURL);
        request(requestURL, handler);
    }

    public void requestWarn(String date, String id,
            final HttpRequestHandler handler) {
        String requestURL = getWarnURL(date, id);
        Log.v("devuser", "devuser预警信息==" + requestURL);
        request(requestURL, handler);
    }

    /**
     * No state is kept between calls, so one instance may issue several of these requests, each
     * with its own handler.
     */
    public void requestYesterdayAndToday(String date, String id,
            final HttpRequestHandler handler) {
        String requestURL = getYesterdayAndTodayURL(date, id);
        Log.v("devuser", "devuser昨天与今天预报==" + requestURL);
        request(requestURL, handler);
    }
}
