package cn.com.weather.fuwu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the weather data service (getPointForecast / getIndexData): a small HTTP server on
 * 127.0.0.1 that answers each request from the cities put in it, in the XML that
 * com.neusoft.ssp.weather.api.WeatherParser reads. An unknown city id gets 404, except for the
 * rankings, which cover all its cities.
 */
public class WeatherDataServer {

	/** One city's weather, as the caller sets it. */
	public static class City {
		public String id;
		public String name;
		/** Day and night temperature for today and the next five days; weather as "code,text". */
		public int[] dayTemp = { 8, 9, 10, 11, 12, 13 };
		public int[] nightTemp = { -2, -1, 0, 1, 2, 3 };
		public String dayPhen = "0,晴";
		public String nightPhen = "1,多云";
		public String windDirection = "北风";
		public String windPower = "3";
		public int liveTemp = 6;
		public int humidity = 40;
		public int aqi = 60;
		public int pm25 = 35;
		public String polluteGrade = "良";
		/** Advice of the nine indices, in the order dress, fish, cold, drying, makeup, UV, car wash, sports, umbrella. */
		public String[] index = { "较冷", "较适宜", "易发", "适宜", "保湿", "弱", "较适宜", "较适宜", "不带伞" };
		/** Level of the city's warning; null means no warning. */
		public String warnLevel = null;
		public String warnTitle = "";

		public City(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	private final Map<String, City> cities = new LinkedHashMap<String, City>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public void put(City city) {
		cities.put(city.id, city);
	}

	/** Paths with query of the requests served so far. */
	public List<String> requests() {
		return requests;
	}

	/** Starts on a free port of 127.0.0.1 and returns the base URL. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(path + "?" + query);
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		City city = cities.get(params.get("id"));
		String body = null;
		int status = 200;
		if (!params.containsKey("date") || !params.containsKey("code") || !params.containsKey("key")) {
			status = 400;
		} else if (city == null && !path.endsWith("10")) {
			// the rankings (bef10, aft10) are the whole country's, whatever the id
			status = 404;
		} else {
			body = answer(path, city);
			if (body == null) {
				status = 404;
			}
		}
		byte[] bytes = (body == null ? "" : body).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	private String answer(String path, City city) {
		if (path.endsWith("/getPointForecast/five")) {
			StringBuilder sb = new StringBuilder("<预报列表>");
			for (int day = 0; day < 6; day++) {
				sb.append(forecast(city, day, true)).append(forecast(city, day, false));
			}
			return sb.append("</预报列表>").toString();
		} else if (path.endsWith("/getPointForecast/yesterday")) {
			return "<预报列表>" + forecast(city, -2, false) + forecast(city, -1, true) + forecast(city, -1, false)
					+ forecast(city, 0, true) + forecast(city, 0, false) + "</预报列表>";
		} else if (path.endsWith("/getPointForecast/live")) {
			return "<实况><站点名称 名称=\"" + city.name + "\"/><起报时间>" + time(0, now()) + "</起报时间><温度>"
					+ city.liveTemp + "</温度><湿度>" + city.humidity + "</湿度><天气现象>" + city.dayPhen
					+ "</天气现象><体感温度>" + (city.liveTemp - 2) + "</体感温度></实况>";
		} else if (path.endsWith("/getPointForecast/point")) {
			StringBuilder sb = new StringBuilder("<forecast><city name=\"" + city.name + "\">");
			for (int h = 1; h <= 24; h++) {
				sb.append("<step time=\"").append(time(0, now() + h)).append("\"><temperature>")
						.append(city.liveTemp + h % 5).append("</temperature><feelsLike>").append(city.liveTemp)
						.append("</feelsLike><icon>").append(city.dayPhen).append("</icon></step>");
			}
			return sb.append("</city></forecast>").toString();
		} else if (path.endsWith("/getIndexData/index24")) {
			String[] names = { "穿衣指数", "钓鱼指数", "感冒指数", "晾晒指数", "化妆指数", "紫外线强度指数", "洗车指数", "运动指数", "雨伞指数" };
			StringBuilder sb = new StringBuilder("<指数><站点名 名称=\"" + city.name + "\"><起报时间>" + time(0, 8) + "</起报时间>");
			for (int i = 0; i < names.length; i++) {
				sb.append('<').append(names[i]).append("><建议>").append(city.index[i]).append("</建议></").append(names[i]).append('>');
			}
			return sb.append("</站点名></指数>").toString();
		} else if (path.endsWith("/getIndexData/AQI")) {
			return "<空气质量><站点名称 名称=\"" + city.name + "\"/><起报时间>" + time(0, now()) + "</起报时间><PM2.5>" + city.pm25
					+ "</PM2.5><AQI>" + city.aqi + "</AQI><PM10>" + (city.pm25 + 20) + "</PM10><SO2>10</SO2><NO2>20</NO2><CO>1</CO><O3>30</O3><污染级别>"
					+ city.polluteGrade + "</污染级别><级别颜色>2</级别颜色><影响>" + city.polluteGrade + "</影响><建议>" + city.polluteGrade
					+ "</建议><排名>" + rank(city) + "</排名></空气质量>";
		} else if (path.endsWith("/getIndexData/AQI7d")) {
			StringBuilder sb = new StringBuilder("<空气质量>");
			for (int day = -6; day <= 0; day++) {
				sb.append(aqi(city, time(day, 8), city.aqi + day, 0));
			}
			return sb.append("</空气质量>").toString();
		} else if (path.endsWith("/getIndexData/AQI1d")) {
			StringBuilder sb = new StringBuilder("<空气质量>");
			for (int h = -23; h <= 0; h++) {
				sb.append(aqi(city, time(0, now() + h), city.aqi + h % 3, 0));
			}
			return sb.append("</空气质量>").toString();
		} else if (path.endsWith("/getIndexData/bef10") || path.endsWith("/getIndexData/aft10")) {
			List<City> ranked = ranked();
			if (path.endsWith("aft10")) {
				Collections.reverse(ranked);
			}
			StringBuilder sb = new StringBuilder("<空气质量>");
			for (int i = 0; i < ranked.size() && i < 10; i++) {
				City c = ranked.get(i);
				sb.append(aqi(c, time(0, now()), c.aqi, rank(c)));
			}
			return sb.append("</空气质量>").toString();
		} else if (path.endsWith("/getIndexData/warn")) {
			if (city.warnLevel == null) {
				return "<预警列表></预警列表>";
			}
			return "<预警列表><预警><发布时间>" + time(0, now()) + "</发布时间><预警状态>发布</预警状态><影响城市>" + city.name
					+ "</影响城市><预警等级>" + city.warnLevel + "</预警等级><预警标题>" + city.warnTitle + "</预警标题><预警内容>"
					+ city.warnTitle + "</预警内容></预警></预警列表>";
		}
		return null;
	}

	private String forecast(City city, int day, boolean daytime) {
		int i = Math.max(0, Math.min(5, day));
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, day);
		String week = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" }[cal.get(Calendar.DAY_OF_WEEK) - 1];
		return "<预报 时间=\"" + time(day, daytime ? 8 : 20) + "\"><城市>" + city.name + "</城市><温度>"
				+ (daytime ? city.dayTemp[i] : city.nightTemp[i]) + "</温度><风向>" + city.windDirection + "</风向><风力>"
				+ city.windPower + "</风力><农历>初一</农历><星期>" + week + "</星期><节日></节日><日落时间>17:00</日落时间><日出时间>07:00</日出时间><天气现象>"
				+ (daytime ? city.dayPhen : city.nightPhen) + "</天气现象></预报>";
	}

	private String aqi(City city, String time, int value, int rank) {
		return "<站点名称 名称=\"" + city.name + "\"><起报时间>" + time + "</起报时间><AQI>" + value + "</AQI><排名>" + rank + "</排名></站点名称>";
	}

	private List<City> ranked() {
		List<City> list = new ArrayList<City>(cities.values());
		Collections.sort(list, new Comparator<City>() {
			public int compare(City a, City b) {
				return a.aqi - b.aqi;
			}
		});
		return list;
	}

	private int rank(City city) {
		return ranked().indexOf(city) + 1;
	}

	private static int now() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/** "yyyy-MM-dd HH:00" for the given day offset from today and hour (which may leave the day). */
	private static String time(int day, int hour) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.add(Calendar.DAY_OF_MONTH, day);
		cal.add(Calendar.HOUR_OF_DAY, hour);
		return new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date(cal.getTimeInMillis()));
	}
}
