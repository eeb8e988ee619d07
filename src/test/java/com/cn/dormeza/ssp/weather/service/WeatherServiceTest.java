package com.cn.dormeza.ssp.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.com.weather.fuwu.WeatherDataServer;

import com.cn.dormeza.ssp.weather.WeatherAppTest;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.api.SSP_Local_API;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;
import com.neusoft.ssp.weather.api.WeatherAPI;
import com.neusoft.weather.bean.IndexInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car asks the weather service over the link, as the assistant binds it. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	WeatherDataServer server = new WeatherDataServer();

	/** The assistant's link: the service registers on it and sends its replies to the car through it. */
	static class Link extends MyAIDL.Stub {
		ITaskCallback car;
		final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

		public void register(String packageName_appID, ITaskCallback cb) {
			car = cb;
		}

		public void send(String msg) {
			sent.add(msg);
		}
	}

	Link link = new Link();

	@Before
	public void setUp() throws Exception {
		WeatherDataServer.City shanghai = new WeatherDataServer.City("101020100", "上海");
		shanghai.liveTemp = 12;
		shanghai.warnLevel = "蓝色";
		shanghai.warnTitle = "大风蓝色预警";
		server.put(shanghai);
		server.put(new WeatherDataServer.City("101010100", "北京"));
		WeatherAPI.serverUrl = server.start();
		WeatherAppTest.oneRequestAtATime();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.neusoft.ssp.aidl.service").setPackage(pkg), new ComponentName(pkg, "Link"), link);

		// the weather API is one for the process: an earlier screen or test may have bound it,
		// joined it to an assistant's app id or named another link; it goes back to its own id
		// and the default link, unbound
		SSP_WEATHER_API api = SSP_WEATHER_API.getInstance();
		Field local = SSP_Local_API.class.getDeclaredField("local");
		local.setAccessible(true);
		local.setBoolean(api, false);
		api.stopWork();
		Field appId = SSP_Local_API.class.getDeclaredField("AppId");
		appId.setAccessible(true);
		appId.set(api, "Weather");
		api.setAppId("Weather");
		// an assistant may have named its own link service for all the apps
		api.setAllServiceName("com.neusoft.ssp.aidl.service");
		// singletons live as long as the process: each test's application gets its own
		for (String[] single : new String[][] { { "com.neusoft.ssp.location.gps.GpsLocationService", "instance" },
				{ "com.neusoft.ssp.location.gps.NaviLocationManager", "naviLocM" },
				{ "com.neusoft.ssp.location.gps.MyLocation", "myLocation" },
				{ "com.neusoft.ssp.location.gps.GPSGPSManager", "s_oGps" },
				{ "com.neusoft.ssp.botai.assistant.util.WeatherUtil", "instance" } }) {
			Field field = Class.forName(single[0]).getDeclaredField(single[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		// the assistant copies the city list out of its resources when it starts
		com.neusoft.ssp.botai.assistant.util.WeatherUtil.getInstance(RuntimeEnvironment.getApplication()).openCityDB();
		// The assistant binds the weather service by its action.
		Intent bind = new Intent("com.cn.dormeza.ssp.weather.service.WeatherService").setPackage(pkg);
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0);
		assertEquals(WeatherService.class.getName(), found.serviceInfo.name);
		Robolectric.buildService(WeatherService.class, bind).create().bind();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(link.car != null);
	}

	@After
	public void tearDown() throws Exception {
		WeatherAppTest.settle();
		server.stop();
	}

	/** Sends one car request and returns the values of the service's answer. */
	Object[] ask(String funcId, String param, String answerId, String format) throws Exception {
		link.sent.clear();
		link.car.notifyRequest(DataParser.createData(5, "Weather", funcId, param));
		for (int i = 0; i < 600 && link.sent.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		DataParser reply = new DataParser();
		assertTrue(link.sent.toString(), reply.parse(link.sent.get(0).getBytes("UTF-8")));
		assertEquals(answerId, reply.getLogicID());
		assertEquals(5, reply.getFlowID());
		return SSPProtocol.getInstance().sspDataGetBaseType(SSPProtocol.getInstance().sspTrans(reply.getData()[0]), format);
	}

	/** A request parameter as the car writes it. */
	static String value(String format, Object... args) throws Exception {
		SSPProtocol protocol = SSPProtocol.getInstance();
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(protocol, protocol.sspDataNewBaseType(format, args));
	}

	int requests(String path) {
		int n = 0;
		for (String r : new ArrayList<String>(server.requests())) {
			if (r.contains(path + "?")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void answersEachRequestFromFreshFetches() throws Exception {
		Object[] today = ask("WEATHER-C-01", value("s", "101020100"), "WEATHER-S-01", "(isssssissssssis)");
		assertEquals(0, today[0]);
		assertEquals("12", today[5]);
		assertEquals("上海", today[7]);

		Object[] forecast = ask("WEATHER-C-02", value("s", "101020100"), "WEATHER-S-02", "(iiv)");
		assertEquals(6, forecast[1]);
		assertEquals(0, forecast[0]);

		Object[] hours = ask("WEATHER-C-03", value("s", "101020100"), "WEATHER-S-03", "(issiv)");
		assertEquals(0, hours[0]);
		assertEquals(24, hours[3]);

		Object[] air = ask("WEATHER-C-05", value("s", "101020100"), "WEATHER-S-05", "(iiiiiiiivsis)");
		assertEquals(0, air[0]);
		assertEquals(60, air[2]);

		Object[] detail = ask("WEATHER-C-06", value("(si)", "101020100", 2), "WEATHER-S-06", "(isssssssssss)");
		assertEquals(0, detail[0]);

		Object[] rank = ask("WEATHER-C-07", value("i", 1), "WEATHER-S-07", "(iiv)");
		assertEquals(0, rank[0]);
		assertEquals(2, rank[1]);

		Object[] warning = ask("WEATHER-C-08", value("s", "101020100"), "WEATHER-S-08", "(issssss)");
		assertEquals(0, warning[0]);
		assertEquals("大风蓝色预警", warning[5]);
	}

	@Test
	public void gpsCityIsTheCityOfThePhonesPosition() throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.22);
		fix.setLongitude(121.46);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

		Object[] gps = ask("WEATHER-C-09", value("s", ""), "WEATHER-S-09", "(isssssissssssis)");
		assertEquals(0, gps[0]);
		assertEquals("上海", gps[7]);
		assertEquals("12", gps[5]);

		// a later today request is answered as one, not as a GPS-city reply
		Object[] today = ask("WEATHER-C-01", value("s", "101010100"), "WEATHER-S-01", "(isssssissssssis)");
		assertEquals("北京", today[7]);
	}

	@Test
	public void indexComesFromTodaysCacheElseIsFetchedAndAFailedFetchAnswersOne() throws Exception {
		IndexInfo cached = new IndexInfo();
		cached.setName("上海");
		cached.setTime(AppInfo.getTime("yyyy-MM-dd") + " 08:00");
		cached.setDressIndex("缓存");
		List<IndexInfo> list = new ArrayList<IndexInfo>();
		list.add(cached);
		AppInfo.insertIndexData(RuntimeEnvironment.getApplication(), list, "101020100");

		Object[] index = ask("WEATHER-C-04", value("s", "101020100"), "WEATHER-S-04", "(issssssssssssssssss)");
		assertEquals("缓存", index[1]);
		assertEquals(0, requests("/getIndexData/index24"));

		// yesterday's index is stale: the service fetches today's
		cached.setTime("2000-01-01 08:00");
		AppInfo.insertIndexData(RuntimeEnvironment.getApplication(), list, "101020100");
		index = ask("WEATHER-C-04", value("s", "101020100"), "WEATHER-S-04", "(issssssssssssssssss)");
		assertEquals(0, index[0]);
		assertEquals("较冷", index[1]);
		assertEquals(1, requests("/getIndexData/index24"));

		// a city the data service does not know
		index = ask("WEATHER-C-04", value("s", "101280101"), "WEATHER-S-04", "(issssssssssssssssss)");
		assertEquals(1, index[0]);
	}
}
