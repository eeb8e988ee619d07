package com.cn.dormeza.ssp.weather.citymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.weather.fuwu.WeatherDataServer;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.database.WarnDao;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.api.SSP_API;
import com.neusoft.ssp.api.SSP_Local_API;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;
import com.neusoft.ssp.weather.WeatherApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import com.cn.dormeza.ssp.weather.WeatherAppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 004's weather app: the start screen CityHelper, city management, air quality and warnings. */
@RunWith(RobolectricTestRunner.class)
public class CityHelperTest {
	WeatherDataServer server = new WeatherDataServer();
	WeatherDataServer.City shanghai = new WeatherDataServer.City("101020100", "上海");

	@Before
	public void setUp() throws Exception {
		shanghai.liveTemp = 12;
		shanghai.aqi = 30;
		shanghai.warnLevel = "蓝色";
		shanghai.warnTitle = "大风蓝色预警";
		server.put(shanghai);
		server.put(new WeatherDataServer.City("101010100", "北京"));
		WeatherApi.serverUrl = server.start();
		WeatherAppTest.copyCityList();
		WeatherAppTest.oneRequestAtATime();
	}

	@After
	public void tearDown() throws Exception {
		WeatherAppTest.settle();
		server.stop();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !condition.call() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}

	/** The next screen started, by any activity of the app. */
	static Intent nextActivity() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts 004's weather launcher as the manifest declares it; no city yet, so it opens the city picker. */
	static AddCityActivity startLauncher() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent start = null;
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			if (info.activityInfo.name.equals(CityHelper.class.getName())) {
				start = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		assertNotNull(start);
		CityHelper first = Robolectric.buildActivity(CityHelper.class, start).setup().get();
		assertTrue(first.isFinishing());
		Intent next = nextActivity();
		assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AddCityActivity.class, next).setup().get();
	}

	/** Adds the city found by the name from the picker; the start screen opens on it. */
	static CityHelper startWithCity(String name) throws Exception {
		AddCityActivity add = startLauncher();
		((EditText) add.findViewById(R.id.search_city)).setText(name);
		((ListView) add.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		Intent next = nextActivity();
		assertEquals(CityHelper.class.getName(), next.getComponent().getClassName());
		CityHelper main = Robolectric.buildActivity(CityHelper.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void startScreenShowsTheAddedCitysWeather() throws Exception {
		CityHelper main = startWithCity("上海");
		assertEquals("上海", ((TextView) main.findViewById(R.id.current_city)).getText().toString());
		// neither the other apps' voice button and prompt nor the assis2 demo's buttons
		assertTrue(main.findViewById(R.id.btn_voice_speak) == null && main.findViewById(R.id.txt_voice_speak) == null
				&& main.findViewById(R.id.connect) == null);
		View page = main.findViewById(R.id.main_viewflipper);
		assertEquals("12℃", ((TextView) page.findViewById(R.id.current_temperature)).getText().toString());
		assertEquals("晴", ((TextView) page.findViewById(R.id.weather_status)).getText().toString());
		// the week: yesterday first, then today's day and night temperatures
		GridView week = (GridView) page.findViewById(R.id.week_temp);
		View today = week.getAdapter().getView(1, null, week);
		assertEquals("8℃", ((TextView) today.findViewById(R.id.max_temp)).getText().toString());
		assertEquals("-2℃", ((TextView) today.findViewById(R.id.min_temp)).getText().toString());
		// nine life indices, the first the dress index of the data service
		GridView cards = (GridView) page.findViewById(R.id.card_all);
		assertEquals(9, cards.getAdapter().getCount());
		assertEquals("较冷", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.card_msg)).getText().toString());
		// 24 hours behind the 24h button
		View hours = page.findViewById(R.id.chart_main);
		assertEquals(View.GONE, hours.getVisibility());
		page.findViewById(R.id.btn_24h).performClick();
		assertEquals(View.VISIBLE, hours.getVisibility());
		assertEquals(24, ((android.view.ViewGroup) ((android.view.ViewGroup) hours).getChildAt(((android.view.ViewGroup) hours).getChildCount() - 1)).getChildCount());
	}

	@Test
	public void cityManagerAddsChoosesAndRemovesCities() throws Exception {
		CityHelper main = startWithCity("上海");
		View shanghaiWarn = main.findViewById(R.id.layout_card_warning);
		waitFor(() -> shanghaiWarn.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.add_city).performClick();
		Intent toManager = shadowOf(main).getNextStartedActivity();
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class, toManager).setup().get();
		GridView cities = (GridView) manager.findViewById(R.id.city_layout);
		// the cell after the cities adds one: 北京, the first hot city
		cities.performItemClick(null, 1, 1);
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
		((GridView) add.findViewById(R.id.hot_city_gridview)).performItemClick(null, 0, 0);
		waitFor(() -> add.isFinishing());
		assertEquals(20, shadowOf(add).getResultCode());
		assertEquals(2, WeatherManager.cityWeatherLists.size());

		// choosing 北京 returns it to the start screen, which turns to it
		cities.performItemClick(null, 1, 1);
		assertEquals(18, shadowOf(manager).getResultCode());
		Intent chosen = shadowOf(manager).getResultIntent();
		assertEquals("101010100", chosen.getStringExtra("areaID_result"));
		shadowOf(main).receiveResult(toManager, 18, chosen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京", ((TextView) main.findViewById(R.id.current_city)).getText().toString());
		// a later start on 北京: each page's warning card shows its own city's stored warning from the start,
		// and after 北京's warning answer each page still shows its own air value
		CityHelper again = Robolectric.buildActivity(CityHelper.class, new Intent(RuntimeEnvironment.getApplication(), CityHelper.class)).setup().get();
		assertEquals(View.VISIBLE, ((View) again.warnTexts[0].getParent()).getVisibility());
		assertEquals("大风蓝色预警", again.warnTexts[0].getText().toString());
		assertEquals(View.GONE, ((View) again.warnTexts[1].getParent()).getVisibility());
		waitFor(() -> WeatherManager.refreshTick == 2);
		waitFor(() -> again.polluteTexts[0].getText().toString().startsWith("30") && again.polluteTexts[1].getText().toString().startsWith("60"));
		assertEquals(View.GONE, ((View) again.warnTexts[1].getParent()).getVisibility());

		// delete mode, then 上海's delete icon removes it
		manager = Robolectric.buildActivity(CityManagerActivity.class, toManager).setup().get();
		manager.findViewById(R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cities = (GridView) manager.findViewById(R.id.city_layout);
		cities.getChildAt(0).findViewById(R.id.delete_one_icon).performClick();
		assertEquals(1, WeatherManager.cityWeatherLists.size());
		assertEquals("101010100", WeatherManager.cityWeatherLists.get(0).get(0).getDate());
		// the last city stays
		shadowOf(Looper.getMainLooper()).idle();
		manager.findViewById(R.id.city_layout);
		((GridView) manager.findViewById(R.id.city_layout)).getChildAt(0).findViewById(R.id.delete_one_icon).performClick();
		assertEquals(1, WeatherManager.cityWeatherLists.size());
	}

	@Test
	public void airQualityWithRankingAndWarning() throws Exception {
		CityHelper main = startWithCity("上海");
		TextView pollute = (TextView) main.findViewById(R.id.pollute_num);
		waitFor(() -> pollute.getText().toString().startsWith("30"));
		View warnCard = main.findViewById(R.id.layout_card_warning);
		waitFor(() -> warnCard.getVisibility() == View.VISIBLE);
		assertEquals("大风蓝色预警", ((TextView) warnCard.findViewById(R.id.warning_name)).getText().toString());

		warnCard.performClick();
		WarnDetailActivity warn = Robolectric.buildActivity(WarnDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("大风蓝色预警", ((TextView) warn.findViewById(R.id.title_content)).getText().toString());
		assertEquals("蓝色", ((TextView) warn.findViewById(R.id.grade_content)).getText().toString());

		main.findViewById(R.id.layout_card_polluting).performClick();
		AirQualityActivity air = Robolectric.buildActivity(AirQualityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("30", ((TextView) air.findViewById(R.id.air_aqi)).getText().toString());
		assertEquals("上海", ((TextView) air.findViewById(R.id.air_quality_txt)).getText().toString());
		// the ranking of the whole country, best first
		air.findViewById(R.id.layout_pollute).performClick();
		waitFor(() -> air.findViewById(R.id.air_citylist) != null && ((ListView) air.findViewById(R.id.air_citylist)).getAdapter() != null);
		ListView ranking = (ListView) air.findViewById(R.id.air_citylist);
		assertEquals(2, ranking.getAdapter().getCount());
		View first = ranking.getAdapter().getView(0, null, ranking);
		assertEquals("上海", ((TextView) first.findViewById(R.id.list_cityname)).getText().toString());

		// a failed warning request keeps the stored warning; an answer with none takes it away, also from later starts and the car
		String url = WeatherApi.serverUrl;
		WeatherApi.serverUrl = "http://127.0.0.1:1";
		CityHelper failed = Robolectric.buildActivity(CityHelper.class, new Intent(RuntimeEnvironment.getApplication(), CityHelper.class)).setup().get();
		waitFor(() -> WeatherManager.refreshTick == -1);
		assertEquals(View.VISIBLE, ((View) failed.warnTexts[0].getParent()).getVisibility());
		WeatherApi.serverUrl = url;
		shanghai.warnLevel = null;
		CityHelper lifted = Robolectric.buildActivity(CityHelper.class, new Intent(RuntimeEnvironment.getApplication(), CityHelper.class)).setup().get();
		waitFor(() -> WeatherManager.refreshTick == 2);
		assertEquals(View.GONE, ((View) lifted.warnTexts[0].getParent()).getVisibility());
		CityHelper later = Robolectric.buildActivity(CityHelper.class, new Intent(RuntimeEnvironment.getApplication(), CityHelper.class)).setup().get();
		assertEquals(View.GONE, ((View) later.warnTexts[0].getParent()).getVisibility());
		assertNull(new WarnDao(later).queryByCityCode("101020100"));
	}

	@Test
	public void airQualityOpenedAgainAfterTheRankingStepsBackToItsDetail() throws Exception {
		CityHelper main = startWithCity("上海");
		TextView pollute = (TextView) main.findViewById(R.id.pollute_num);
		waitFor(() -> pollute.getText().toString().startsWith("30"));
		main.findViewById(R.id.layout_card_polluting).performClick();
		Intent toAir = shadowOf(main).getNextStartedActivity();
		AirQualityActivity air = Robolectric.buildActivity(AirQualityActivity.class, toAir).setup().get();
		// the ranking is left open when the screen goes away
		air.findViewById(R.id.layout_pollute).performClick();
		waitFor(() -> air.findViewById(R.id.air_citylist) != null && ((ListView) air.findViewById(R.id.air_citylist)).getAdapter() != null);

		AirQualityActivity again = Robolectric.buildActivity(AirQualityActivity.class, toAir).setup().get();
		again.findViewById(R.id.air_quality_return).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.layout_air_quality).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.layout_pollute_rank).getVisibility());
		assertEquals("上海", ((TextView) again.findViewById(R.id.air_quality_txt)).getText().toString());
	}

	@Test
	public void failedFetchIsToldAndTheCacheServesTheNextStart() throws Exception {
		AddCityActivity add = startLauncher();
		// 广州, a hot city, has no weather at the data service: the add fails and says so
		((GridView) add.findViewById(R.id.hot_city_gridview)).performItemClick(null, 2, 2);
		waitFor(() -> "请求天气数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, WeatherManager.cityWeatherLists.size());
		((EditText) add.findViewById(R.id.search_city)).setText("上海");
		((ListView) add.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		Robolectric.buildActivity(CityHelper.class, nextActivity()).setup();

		// with the data service gone the next start shows the city from the SQLite cache
		WeatherApi.serverUrl = "http://127.0.0.1:1";
		CityHelper again = Robolectric.buildActivity(CityHelper.class, new Intent(RuntimeEnvironment.getApplication(), CityHelper.class)).setup().get();
		assertEquals("上海", ((TextView) again.findViewById(R.id.current_city)).getText().toString());
		assertEquals("12℃", ((TextView) again.findViewById(R.id.current_temperature)).getText().toString());
		GridView week = (GridView) again.findViewById(R.id.week_temp);
		assertEquals("9℃", ((TextView) week.getAdapter().getView(2, null, week).findViewById(R.id.max_temp)).getText().toString());
	}

	/** The link to the car: the start screen's answers go out through it. */
	static class Link extends MyAIDL.Stub {
		final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

		public void register(String packageName_appID, ITaskCallback cb) {
		}

		public void send(String msg) {
			sent.add(msg);
		}
	}

	/** Sends the API's replies to the given link instead of this process; returns the link it had. */
	private static Object linkTo(SSP_WEATHER_API api, Object link) throws Exception {
		Field local = SSP_Local_API.class.getDeclaredField("local");
		local.setAccessible(true);
		local.setBoolean(api, false);
		Field aidl = SSP_API.class.getDeclaredField("myAIDL");
		aidl.setAccessible(true);
		Object before = aidl.get(api);
		aidl.set(api, link);
		return before;
	}

	@Test
	public void carGetsTheForecastFromTheCache() throws Exception {
		startWithCity("上海");
		SSP_WEATHER_API api = SSP_WEATHER_API.getInstance();
		Link link = new Link();
		Object before = linkTo(api, link);
		int fetched = server.requests().size();

		SSPProtocol protocol = SSPProtocol.getInstance();
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		String city = (String) getStr.invoke(protocol, protocol.sspDataNewBaseType("s", "101020100"));
		api.request.notifyRequest(DataParser.createData(5, "Weather", "WEATHER-C-02", city));
		waitFor(() -> !link.sent.isEmpty());
		DataParser reply = new DataParser();
		assertTrue(reply.parse(link.sent.get(0).getBytes("UTF-8")));
		assertEquals("WEATHER-S-02", reply.getLogicID());
		Object[] forecast = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(iiv)");
		assertEquals(0, forecast[0]);
		assertEquals(6, forecast[1]);
		// answered from the SQLite cache: nothing more was asked of the data service
		assertEquals(fetched, server.requests().size());
		linkTo(api, before);
	}

	/** A 24-hour reply from the cached hourly list sends those hours, not only their count. */
	@Test
	public void cachedHourlyReplySendsTheCachedHours() throws Exception {
		CityHelper helper = Robolectric.buildActivity(CityHelper.class).setup().get();
		SSP_WEATHER_API api = helper.weatherProtocol;
		Link link = new Link();
		Object before = linkTo(api, link);
		com.neusoft.weather.model.HourlyForecast hour = new com.neusoft.weather.model.HourlyForecast();
		hour.setTime("2020-01-01 08:00");
		hour.setIcon("1,多云");
		hour.setTemperature(12);
		WeatherManager.hourlyCache = new ArrayList<>(Collections.singletonList(hour));
		java.util.Hashtable<String, Object> request = new java.util.Hashtable<>();
		request.put("flowID", 7);
		WeatherManager.lockObject = request;

		new Hourly24Handler(helper).handleMessage(android.os.Message.obtain(null, 280));
		linkTo(api, before);
		WeatherManager.hourlyCache = null;
		WeatherManager.lockObject = null;
		DataParser reply = new DataParser();
		assertTrue(reply.parse(link.sent.get(0).getBytes("UTF-8")));
		assertEquals("WEATHER-S-03", reply.getLogicID());
		SSPProtocol protocol = SSPProtocol.getInstance();
		Object[] hours = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(issiv)");
		assertEquals(1, hours[3]);
		assertEquals("08", protocol.sspDataIterLoop((Handle) hours[4], 0, "(sii)")[0]);
	}

	@Test
	public void refreshFetchesTheStoredCitiesAgain() throws Exception {
		CityHelper main = startWithCity("上海");
		assertEquals("8", WeatherManager.cityWeatherLists.get(0).get(1).getAqiLevel());
		shanghai.dayTemp[0] = 15;
		main.findViewById(R.id.add_city).performClick();
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		manager.findViewById(R.id.btn_refresh).performClick();
		waitFor(() -> !WeatherManager.requestRunning);
		assertEquals(1, WeatherManager.cityWeatherLists.size());
		assertEquals("15", WeatherManager.cityWeatherLists.get(0).get(1).getAqiLevel());
		GridView cities = (GridView) manager.findViewById(R.id.city_layout);
		assertEquals("15", ((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.item_max_temp)).getText().toString());
	}

	@Test
	public void refreshTappedAgainStopsRequestingTheCities() throws Exception {
		CityHelper main = startWithCity("上海");
		// forty more stored cities, which the data service does not know
		com.cn.dormeza.ssp.weather.database.FiveDataDao dao = new com.cn.dormeza.ssp.weather.database.FiveDataDao(main);
		for (int i = 1; i <= 40; i++) {
			com.cn.dormeza.ssp.weather.model.DayWeather city = new com.cn.dormeza.ssp.weather.model.DayWeather();
			city.setDate(String.valueOf(101190200 + i));
			city.setUvIndex(1);
			dao.insert(city);
		}
		dao.close();
		main.findViewById(R.id.add_city).performClick();
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		manager.findViewById(R.id.btn_refresh).performClick();
		for (int i = 0; i < 10000 && !WeatherManager.dataCache.containsKey("101190201"); i++) {
			Thread.sleep(1);
		}
		// tapped again while it runs, the refresh stops before the last city
		manager.findViewById(R.id.btn_refresh).performClick();
		WeatherAppTest.settle();
		assertTrue(WeatherManager.dataCache.containsKey("101190201"));
		assertTrue(!WeatherManager.dataCache.containsKey("101190240"));
	}
}
