package com.cn.dormeza.ssp.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.weather.fuwu.WeatherDataServer;

import com.cn.dormeza.ssp.weather.R;
import com.neusoft.ssp.weather.api.WeatherAPI;

import java.time.Duration;
import java.util.concurrent.Callable;


import static com.cn.dormeza.ssp.weather.WeatherAppTest.waitForNextActivity;

import com.cn.dormeza.ssp.weather.WeatherAppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/** 002's weather app (package ui), started from its launcher, against the weather data stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUiTest {
	WeatherDataServer server = new WeatherDataServer();

	@Before
	public void setUp() throws Exception {
		server.put(new WeatherDataServer.City("101010100", "北京"));
		WeatherDataServer.City shanghai = new WeatherDataServer.City("101020100", "上海");
		shanghai.liveTemp = 12;
		shanghai.aqi = 30;
		server.put(shanghai);
		WeatherAPI.serverUrl = server.start();
		WeatherAppTest.copyCityList();
		WeatherAppTest.oneRequestAtATime();
	}

	@After
	public void tearDown() throws Exception {
		WeatherAppTest.settle();
		server.stop();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}

	static MainActivity2 startLauncher() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent start = null;
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			if (info.activityInfo.name.equals(MainActivity2.class.getName())) {
				start = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		assertNotNull(start);
		return Robolectric.buildActivity(MainActivity2.class, start).setup().get();
	}

	/** The first start: the launcher's logo, then the add-city screen; the city found by the search is added. */
	static AddCityActivity addFirstCity(MainActivity2 main, String search) throws Exception {
		Intent next = waitForNextActivity(main);
		assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.search_city)).setText(search);
		((ListView) add.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		return add;
	}

	static String text(Object parent, int id) {
		View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	@Test
	public void startScreenAddsFirstCityWithItsWeather() throws Exception {
		MainActivity2 main = startLauncher();
		Intent next = waitForNextActivity(main);
		assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, next).setup().get();
		EditText search = (EditText) add.findViewById(R.id.search_city);
		search.setText("没有");
		assertEquals(View.VISIBLE, add.findViewById(R.id.not_result).getVisibility());
		search.setText("");
		assertEquals(View.VISIBLE, add.findViewById(R.id.layout_hot_city).getVisibility());
		// 广州, a hot city, has no weather on the data service: the fetch fails and says so
		((GridView) add.findViewById(R.id.hot_city_gridview)).performItemClick(null, 2, 2);
		waitFor(() -> "请求天气数据失败".equals(ShadowToast.getTextOfLatestToast()));

		search.setText("上");
		ListView results = (ListView) add.findViewById(R.id.search_list);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);
		next = waitForNextActivity(add);
		assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
		// the restarted start screen shows the city's page: today's weather, the forecast, 24 hours, the indices
		MainActivity2 page = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
		assertEquals("上海", text(page, R.id.current_city));
		assertEquals(R.drawable.voice_btn, shadowOf(page.findViewById(R.id.btn_voice_speak).getBackground()).getCreatedFromResId());
		assertEquals("12", text(page, R.id.current_temperature));
		assertEquals("晴", text(page, R.id.weather_status));
		assertEquals("-2~8℃", text(page, R.id.min_max));
		GridView week = (GridView) page.findViewById(R.id.week_temp);
		assertEquals(6, week.getAdapter().getCount());
		assertEquals("今天", text(week.getAdapter().getView(1, null, week), R.id.week_name));
		assertEquals("9℃", text(week.getAdapter().getView(2, null, week), R.id.max_temp));
		// the 24 h button opens the chart, which draws the stored hours
		page.findViewById(R.id.btn_24h).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.chart_main).getVisibility());
		View chart = page.findViewById(R.id.myCommonView);
		chart.layout(0, 0, 450, 300);
		chart.draw(new Canvas(Bitmap.createBitmap(450, 300, Bitmap.Config.ARGB_8888)));
		GridView cards = (GridView) page.findViewById(R.id.card_all);
		assertEquals(9, cards.getAdapter().getCount());
		assertEquals("较冷", text(cards.getAdapter().getView(0, null, cards), R.id.card_msg));
		assertEquals("不带伞", text(cards.getAdapter().getView(8, null, cards), R.id.card_msg));
	}

	@Test
	public void airQualityOfTheCityOpensItsRanking() throws Exception {
		MainActivity2 main = startLauncher();
		MainActivity2 page = Robolectric.buildActivity(MainActivity2.class,
				waitForNextActivity(addFirstCity(main, "上"))).setup().get();
		waitFor(() -> "30".equals(text(page, R.id.pollute_num)));
		assertEquals("良", text(page, R.id.pollute_name));
		// the pollution card of the start screen opens the city's air quality
		page.findViewById(R.id.layout_card_polluting).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		AirQualityActivity air = Robolectric.buildActivity(AirQualityActivity.class, next).setup().get();
		assertEquals("30", text(air, R.id.air_aqi));
		assertEquals(R.drawable.btn_back_n, shadowOf(((android.widget.ImageView) air.findViewById(R.id.air_quality_return)).getDrawable()).getCreatedFromResId());
		assertEquals("35", text(air, R.id.pm_25_value));
		assertEquals("良", text(air, R.id.air_condition));
		// the week's AQI line draws
		View week = air.findViewById(R.id.my_weekline_picture);
		week.layout(0, 0, 450, 300);
		Canvas canvas = new Canvas(Bitmap.createBitmap(450, 300, Bitmap.Config.ARGB_8888));
		week.draw(canvas);
		// with its bands' size, its line's colour and its labels' colour and size
		org.robolectric.shadows.ShadowCanvas drawn = shadowOf(canvas);
		assertTrue(drawn.getLastDrawnRect().right > drawn.getLastDrawnRect().left && drawn.getLastDrawnRect().bottom > drawn.getLastDrawnRect().top);
		assertTrue(drawn.getDrawnLine(0).paint.getColor() != 0);
		assertTrue(drawn.getDrawnTextEvent(0).paint.getColor() != 0 && drawn.getDrawnTextEvent(0).paint.getTextSize() > 0);
		// the ranking: the best cities first, the worst on the other tab
		air.findViewById(R.id.layout_pollute).performClick();
		ListView ranks = (ListView) air.findViewById(R.id.air_citylist);
		waitFor(() -> ranks.getAdapter() != null);
		assertEquals(2, ranks.getAdapter().getCount());
		View first = ranks.getAdapter().getView(0, null, ranks);
		assertEquals("1", text(first, R.id.list_city_num));
		assertEquals("上海", text(first, R.id.list_cityname));
		assertEquals("30", text(first, R.id.list_aqi));
		air.findViewById(R.id.layout_pollute_worst).performClick();
		assertEquals("北京", text(ranks.getAdapter().getView(0, null, ranks), R.id.list_cityname));
	}

	@Test
	public void cityManagerAddsChoosesAndRemovesCities() throws Exception {
		MainActivity2 main = startLauncher();
		waitForNextActivity(addFirstCity(main, "上"));
		WeatherDataManager.loadCityGroups(main);
		// the city button of the start screen opens the manager
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class,
				new Intent(main, CityManagerActivity.class)).setup().get();
		GridView cities = (GridView) manager.findViewById(R.id.city_layout);
		assertEquals(2, cities.getAdapter().getCount());
		// the city's cell: its name, today's weather and temperatures
		View cell = cities.getAdapter().getView(0, null, cities);
		assertEquals("上海", ((TextView) cell.findViewById(R.id.gps_city)).getText().toString());
		assertEquals("晴", ((TextView) cell.findViewById(R.id.weather_condition)).getText().toString());
		assertEquals("8", ((TextView) cell.findViewById(R.id.item_max_temp)).getText().toString());
		assertEquals("-2", ((TextView) cell.findViewById(R.id.item_min_temp)).getText().toString());
		// the cell after the cities adds one: 北京 from the hot cities
		cities.performItemClick(null, 1, 1);
		Intent next = shadowOf(manager).getNextStartedActivity();
		assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, next).setup().get();
		((GridView) add.findViewById(R.id.hot_city_gridview)).performItemClick(null, 0, 0);
		waitFor(() -> {
			WeatherDataManager.loadCityGroups(add);
			return WeatherDataManager.dailyCityGroups.size() == 2;
		});
		assertEquals("101010100", WeatherDataManager.dailyCityGroups.get(1).get(0).getDate());

		// choosing 北京 hands it back to the start screen
		cities.performItemClick(null, 1, 1);
		assertEquals(18, shadowOf(manager).getResultCode());
		assertEquals("101010100", shadowOf(manager).getResultIntent().getStringExtra("areaID_result"));

		// delete mode, then 上海's delete icon removes it; the last city stays
		manager = Robolectric.buildActivity(CityManagerActivity.class, new Intent(main, CityManagerActivity.class)).setup().get();
		manager.findViewById(R.id.btn_delete).performClick();
		cities = (GridView) manager.findViewById(R.id.city_layout);
		cities.getAdapter().getView(0, null, cities).findViewById(R.id.delete_one_icon).performClick();
		WeatherDataManager.loadCityGroups(manager);
		assertEquals(1, WeatherDataManager.dailyCityGroups.size());
		assertEquals("101010100", WeatherDataManager.dailyCityGroups.get(0).get(0).getDate());
		cities.getAdapter().getView(0, null, cities).findViewById(R.id.delete_one_icon).performClick();
		assertEquals("请至少保留一个城市", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void warningOfTheCityIsFetchedAndShown() throws Exception {
		WeatherDataServer.City shanghai = new WeatherDataServer.City("101020100", "上海");
		shanghai.warnLevel = "蓝色";
		shanghai.warnTitle = "大风蓝色预警";
		server.put(shanghai);
		MainActivity2 main = startLauncher();
		waitForNextActivity(addFirstCity(main, "上"));
		WeatherDataManager.loadCityGroups(main);
		main.startWarnTimer();
		waitFor(() -> WeatherDataManager.airQualityCache.get("101020100warn") != null);
		// the warning card of the start screen opens the detail
		Intent detail = new Intent(main, WarnActivity.class).putExtra("areaId", "101020100");
		WarnActivity warn = Robolectric.buildActivity(WarnActivity.class, detail).setup().get();
		assertEquals("大风蓝色预警", ((TextView) warn.findViewById(R.id.title_content)).getText().toString());
		assertEquals("蓝色", ((TextView) warn.findViewById(R.id.grade_content)).getText().toString());
	}

	@Test
	public void refreshRefetchesTheStoredWeatherAndReportsAFailedFetch() throws Exception {
		MainActivity2 main = startLauncher();
		waitForNextActivity(addFirstCity(main, "上"));
		// the data service has new weather for the city since it was stored
		WeatherDataServer.City shanghai = new WeatherDataServer.City("101020100", "上海");
		shanghai.dayTemp = new int[] { 20, 21, 22, 23, 24, 25 };
		server.put(shanghai);
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class,
				new Intent(main, CityManagerActivity.class)).setup().get();
		manager.findViewById(R.id.btn_refresh).performClick();
		waitFor(() -> {
			WeatherDataManager.loadCityGroups(manager);
			return "20".equals(WeatherDataManager.dailyCityGroups.get(0).get(1).getAqiLevel());
		});
		waitFor(() -> !WeatherDataManager.isRequesting);

		// without the data service the refresh fails and says for which city
		server.stop();
		manager.findViewById(R.id.btn_refresh).performClick();
		waitFor(() -> "请求101020100天气数据失败".equals(ShadowToast.getTextOfLatestToast()));
		WeatherDataManager.loadCityGroups(manager);
		assertEquals("20", WeatherDataManager.dailyCityGroups.get(0).get(1).getAqiLevel());
	}

	@Test
	public void refreshTappedAgainStopsRequestingTheCities() throws Exception {
		MainActivity2 main = startLauncher();
		waitForNextActivity(addFirstCity(main, "上"));
		// forty more stored cities, which the data service does not know
		com.cn.dormeza.ssp.weather.database.FiveDataDao dao = new com.cn.dormeza.ssp.weather.database.FiveDataDao(main);
		for (int i = 1; i <= 40; i++) {
			com.cn.dormeza.ssp.weather.model.DayWeather city = new com.cn.dormeza.ssp.weather.model.DayWeather();
			city.setDate(String.valueOf(101190100 + i));
			city.setUvIndex(1);
			dao.insert(city);
		}
		dao.close();
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class,
				new Intent(main, CityManagerActivity.class)).setup().get();
		manager.findViewById(R.id.btn_refresh).performClick();
		for (int i = 0; i < 10000 && !WeatherDataManager.requestCache.containsKey("101190101"); i++) {
			Thread.sleep(1);
		}
		// tapped again while it runs, the refresh stops before the last city
		manager.findViewById(R.id.btn_refresh).performClick();
		WeatherAppTest.settle();
		assertTrue(WeatherDataManager.requestCache.containsKey("101190101"));
		assertTrue(!WeatherDataManager.requestCache.containsKey("101190140"));
	}

	@Test
	public void hourChartDrawsADayOfOneTemperature() throws Exception {
		// 24 hours at the same 10 degrees
		java.util.List<com.cn.dormeza.ssp.weather.model.IndexInfo> hours = new java.util.ArrayList<com.cn.dormeza.ssp.weather.model.IndexInfo>();
		for (int h = 0; h < 24; h++) {
			com.cn.dormeza.ssp.weather.model.IndexInfo hour = new com.cn.dormeza.ssp.weather.model.IndexInfo();
			hour.setLevel(String.format("2026-12-14 %02d:00", h));
			hour.setSuggestion("10");
			hours.add(hour);
		}
		WeatherDataManager.hourlyCityGroups.add(0, hours);
		WeatherDataManager.currentIndex = 0;
		try {
			View chart = new com.cn.dormeza.ssp.weather.listener.PollutionChartView(RuntimeEnvironment.getApplication(), null);
			chart.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			chart.layout(0, 0, 450, 300);
			chart.draw(new Canvas(Bitmap.createBitmap(450, 300, Bitmap.Config.ARGB_8888)));
		} finally {
			WeatherDataManager.hourlyCityGroups.remove(0);
		}
	}
}
