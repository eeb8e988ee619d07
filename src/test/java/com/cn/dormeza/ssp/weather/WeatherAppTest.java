package com.cn.dormeza.ssp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.weather.fuwu.WeatherDataServer;

import com.cn.dormeza.ssp.weather.activity.AddCityActivity;
import com.cn.dormeza.ssp.weather.activity.AirQualityActivity;
import com.cn.dormeza.ssp.weather.activity.CityManagerActivity;
import com.cn.dormeza.ssp.weather.activity.WarnActivity;
import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.Hour24WeatherData;
import com.cn.dormeza.ssp.weather.activity.MainStartActivity;
import com.cn.dormeza.ssp.weather.view.CommonChartView;
import com.loopj.android.http.AsyncHttpClient;
import com.neusoft.ssp.weather.api.WeatherAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherAppTest {
	WeatherDataServer server = new WeatherDataServer();

	@Before
	public void setUp() throws Exception {
		server.put(new WeatherDataServer.City("101010100", "北京"));
		WeatherDataServer.City shanghai = new WeatherDataServer.City("101020100", "上海");
		shanghai.liveTemp = 12;
		shanghai.aqi = 30;
		server.put(shanghai);
		WeatherAPI.serverUrl = server.start();
		copyCityList();
		oneRequestAtATime();
	}

	@After
	public void tearDown() throws Exception {
		settle();
		server.stop();
	}

	/**
	 * Waits until no other thread is still fetching (async-http) or running a task of the weather apps,
	 * so that nothing a test started answers into the next one: the apps' fetch counts and caches are
	 * static and keyed by city. What the finished work posted is dropped when Robolectric resets the
	 * main looper.
	 */
	public static void settle() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement frame : thread.getValue()) {
					busy |= thread.getKey() != Thread.currentThread() && (frame.getClassName().startsWith("com.loopj.")
							|| frame.getClassName().startsWith("com.cn.dormeza.ssp.weather."));
				}
			}
			if (!busy) {
				return;
			}
		}
	}

	/**
	 * The host assistant copies the city list from res/raw to external storage before the weather
	 * app runs (WeatherUtil / USBAccessoryActivity).
	 */
	public static void copyCityList() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "WeatherDB");
		dir.mkdirs();
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.weather_all_city);
		FileOutputStream out = new FileOutputStream(new File(dir, "weather_all_city.db"));
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
	}

	/**
	 * Each weather app's async-http client runs its requests side by side in one shared HttpContext. With this
	 * build's httpclient 4.5, a request reads the context's connection (for its proxy authentication and its user
	 * token), which may be another request's just as that one is released: it fails (ConnectionShutdownException),
	 * and the app reports the fetch as failed, so now and then a city is not added. The tests' clients run one
	 * request at a time.
	 */
	public static void oneRequestAtATime() throws Exception {
		for (String owner : new String[] { "com.cn.dormeza.ssp.weather.request.ScreenWeatherApi",
				"com.cn.dormeza.ssp.weather.network.RequestUrl", "com.cn.dormeza.ssp.weather.network.CarRequestUrl",
				"com.cn.dormeza.ssp.weather.callback.WeatherRequest", "com.cn.dormeza.ssp.weather.callback.WeatherRequester" }) {
			for (Field api : Class.forName(owner).getDeclaredFields()) {
				if (Modifier.isStatic(api.getModifiers())) {
					api.setAccessible(true);
					oneRequestAtATime(api.get(null));
				}
			}
		}
	}

	/** The async-http clients in a weather API object, through its HttpUtil or HttpClient2. */
	private static void oneRequestAtATime(Object holder) throws IllegalAccessException {
		if (holder instanceof AsyncHttpClient) {
			((AsyncHttpClient) holder).setThreadPool((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
		} else if (holder != null && holder.getClass().getName().startsWith("com.neusoft.ssp.")) {
			for (Field field : holder.getClass().getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					oneRequestAtATime(field.get(holder));
				}
			}
		}
	}

	/** Lets the fetch threads and the main looper run until the activity starts another screen (30 s at most). */
	public static Intent waitForNextActivity(Activity activity) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(25);
		}
		return null;
	}

	/** Starts the weather launcher as the manifest declares it. */
	static MainStartActivity startLauncher() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent start = null;
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			if (info.activityInfo.name.startsWith("com.cn.dormeza.ssp.weather.activity.")) {
				start = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		assertNotNull(start);
		return (MainStartActivity) Robolectric.buildActivity(
				Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
	}

	/** The first start: the city picker comes up, the city found by the name is added, the main page opens. */
	static MainStartActivity startWithCity(String name) throws Exception {
		MainStartActivity main = startLauncher();
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, waitForNextActivity(main)).setup().get();
		((EditText) add.findViewById(R.id.search_city)).setText(name);
		((ListView) add.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		main = Robolectric.buildActivity(MainStartActivity.class, waitForNextActivity(add)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Lets the fetch threads and the main looper run until the condition holds (30 s at most). */
	static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !condition.call();) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}

	@Test
	public void launcherAddsFirstCityThenShowsItsWeather() throws Exception {
		MainStartActivity main = startLauncher();
		// No city yet: the welcome logo with the version, then the city picker.
		TextView version = (TextView) main.getWindow().getDecorView().findViewById(R.id.logo_version);
		assertTrue(version.getText().toString().startsWith("版本:"));
		Intent next = waitForNextActivity(main);
		assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());

		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, next).setup().get();
		EditText search = (EditText) add.findViewById(R.id.search_city);
		assertEquals(null, add.findViewById(R.id.add_city_return)); // the other apps' return button
		search.setText("没有");
		assertEquals(View.VISIBLE, add.findViewById(R.id.not_result).getVisibility());
		search.setText("");
		assertEquals(View.VISIBLE, add.findViewById(R.id.layout_hot_city).getVisibility());
		// 广州 is a hot city the data service has no weather for: the add fails and says so
		((GridView) add.findViewById(R.id.hot_city_gridview)).performItemClick(null, 2, 2);
		waitFor(() -> "添加城市失败".equals(ShadowToast.getTextOfLatestToast()));
		search.setText("上");
		ListView results = (ListView) add.findViewById(R.id.search_list);
		assertEquals(1, results.getAdapter().getCount());
		// a city's row, without the views of botai's update rows
		assertEquals(null, results.getAdapter().getView(0, null, results).findViewById(R.id.download_state));
		results.performItemClick(null, 0, 0);

		next = waitForNextActivity(add);
		assertEquals(MainStartActivity.class.getName(), next.getComponent().getClassName());
		main = Robolectric.buildActivity(MainStartActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上海", ((TextView) main.findViewById(R.id.current_city)).getText().toString());
		// the voice button shows its resting image before any click; add-city shows its own
		assertEquals(R.drawable.voice_btn, shadowOf(main.findViewById(R.id.btn_voice_speak).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.city_add_btn, shadowOf(((android.widget.ImageView) main.findViewById(R.id.add_city)).getDrawable()).getCreatedFromResId());
		View page = main.findViewById(R.id.main_viewflipper);
		assertTrue(((TextView) page.findViewById(R.id.current_temperature)).getText().toString().contains("12"));
		assertEquals(9, ((GridView) page.findViewById(R.id.card_all)).getAdapter().getCount());
		// the week: yesterday, then today's day and night temperatures from the forecast
		GridView week = (GridView) page.findViewById(R.id.week_temp);
		View today = week.getAdapter().getView(1, null, week);
		assertEquals("8℃", ((TextView) today.findViewById(R.id.max_temp)).getText().toString());
		assertEquals("-2℃", ((TextView) today.findViewById(R.id.min_temp)).getText().toString());
		// the 24 hours stay hidden until the first click on the 24h button
		View hours = page.findViewById(R.id.chart_main);
		assertEquals(View.GONE, hours.getVisibility());
		page.findViewById(R.id.btn_24h).performClick();
		assertEquals(View.VISIBLE, hours.getVisibility());
	}

	@Test
	public void cityManagerAddsChoosesAndRemovesCities() throws Exception {
		MainStartActivity main = startWithCity("上海");
		main.findViewById(R.id.add_city).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class, next).setup().get();
		// its title buttons show their images: return, refresh, and delete at rest
		assertTrue(((android.widget.ImageView) manager.findViewById(R.id.btn_return)).getDrawable() != null
				&& ((android.widget.ImageView) manager.findViewById(R.id.btn_refresh)).getDrawable() != null);
		assertEquals(R.drawable.delete_btn, shadowOf(manager.findViewById(R.id.btn_delete).getBackground()).getCreatedFromResId());
		GridView cities = (GridView) manager.findViewById(R.id.city_layout);
		// The cell after the cities adds one: 北京 from the hot cities.
		cities.performItemClick(null, 1, 1);
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
		((GridView) add.findViewById(R.id.hot_city_gridview)).performItemClick(null, 0, 0);
		waitFor(() -> add.isFinishing());
		assertEquals(20, shadowOf(add).getResultCode());
		assertEquals(2, AppInfo.cityInfos.size());
		shadowOf(manager).receiveResult(new Intent(RuntimeEnvironment.getApplication(), AddCityActivity.class), 20, null);

		// Choosing 北京 returns it to the main page, which turns to it.
		cities.performItemClick(null, 1, 1);
		assertEquals(18, shadowOf(manager).getResultCode());
		Intent chosen = shadowOf(manager).getResultIntent();
		assertEquals("101010100", chosen.getStringExtra("areaID_result"));
		shadowOf(main).receiveResult(next, 18, chosen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京", ((TextView) main.findViewById(R.id.current_city)).getText().toString());

		// Delete mode, then 上海's delete icon removes it.
		manager = Robolectric.buildActivity(CityManagerActivity.class, next).setup().get();
		manager.findViewById(R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cities = (GridView) manager.findViewById(R.id.city_layout);
		cities.getChildAt(0).findViewById(R.id.delete_one_icon).performClick();
		assertEquals(1, AppInfo.cityInfos.size());
		assertEquals("101010100", AppInfo.cityInfos.get(0).get(0).getmCitycode());
	}

	@Test
	public void airQualityRankingAndWarning() throws Exception {
		WeatherDataServer.City shanghai = new WeatherDataServer.City("101020100", "上海");
		shanghai.aqi = 30;
		shanghai.warnLevel = "蓝色";
		shanghai.warnTitle = "大风蓝色预警";
		server.put(shanghai);
		MainStartActivity main = startWithCity("上海");
		View polluteCard = main.findViewById(R.id.layout_card_polluting);
		waitFor(() -> polluteCard.isEnabled());
		assertEquals("30", ((TextView) polluteCard.findViewById(R.id.pollute_num)).getText().toString());
		View warnCard = main.findViewById(R.id.layout_card_warning);
		waitFor(() -> warnCard.getVisibility() == View.VISIBLE);
		assertEquals("蓝色", ((TextView) warnCard.findViewById(R.id.warning_name)).getText().toString());

		warnCard.performClick();
		WarnActivity warn = Robolectric.buildActivity(WarnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("大风蓝色预警", ((TextView) warn.findViewById(R.id.title_content)).getText().toString());
		assertTrue(((android.widget.ImageView) warn.findViewById(R.id.warn_return)).getDrawable() != null);

		polluteCard.performClick();
		AirQualityActivity air = Robolectric.buildActivity(AirQualityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("30", ((TextView) air.findViewById(R.id.air_aqi)).getText().toString());
		assertTrue(((android.widget.ImageView) air.findViewById(R.id.air_quality_return)).getDrawable() != null);
		air.findViewById(R.id.layout_pollute).performClick();
		ListView ranking = (ListView) air.findViewById(R.id.air_citylist);
		waitFor(() -> ranking.getAdapter() != null);
		assertEquals(2, ranking.getAdapter().getCount());
	}

	@Test
	public void rankingListsAStationOutsideTheCityList() throws Exception {
		// 天津 is ranked by the data service but is not in the phone's city list
		WeatherDataServer.City tianjin = new WeatherDataServer.City("101030100", "天津");
		tianjin.aqi = 80;
		server.put(tianjin);
		MainStartActivity main = startWithCity("上海");
		View polluteCard = main.findViewById(R.id.layout_card_polluting);
		waitFor(() -> polluteCard.isEnabled());
		polluteCard.performClick();
		AirQualityActivity air = Robolectric.buildActivity(AirQualityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		air.findViewById(R.id.layout_pollute).performClick();
		ListView ranking = (ListView) air.findViewById(R.id.air_citylist);
		waitFor(() -> ranking.getAdapter() != null);
		assertEquals(3, ranking.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			View row = ranking.getAdapter().getView(i, null, ranking);
			String name = ((TextView) row.findViewById(R.id.list_cityname)).getText().toString();
			String province = ((TextView) row.findViewById(R.id.list_provincename)).getText().toString();
			assertEquals("天津".equals(name) ? "" : name, province);
		}
	}

	@Test
	public void refreshTappedAgainStopsRequestingTheCities() throws Exception {
		MainStartActivity main = startWithCity("上海");
		// forty more stored cities, which the data service does not know
		com.cn.dormeza.ssp.weather.sql.CityCardDataEdit db = new com.cn.dormeza.ssp.weather.sql.CityCardDataEdit(main);
		for (int i = 1; i <= 40; i++) {
			com.cn.dormeza.ssp.weather.common.data.CityCardData city = new com.cn.dormeza.ssp.weather.common.data.CityCardData();
			city.setmCitycode(String.valueOf(101190300 + i));
			city.setIsWitchDay(1);
			db.insertCardTable(city);
		}
		db.closeFiveDataTable();
		main.findViewById(R.id.add_city).performClick();
		CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		manager.findViewById(R.id.btn_refresh).performClick();
		for (int i = 0; i < 10000 && !AppInfo.urlFlagMap.containsKey("101190301"); i++) {
			Thread.sleep(1);
		}
		// tapped again while it runs, the refresh stops before the last city
		manager.findViewById(R.id.btn_refresh).performClick();
		settle();
		assertTrue(AppInfo.urlFlagMap.containsKey("101190301"));
		assertTrue(!AppInfo.urlFlagMap.containsKey("101190340"));
	}

	@Test
	public void aClosedScreenLeavesTheExitList() {
		int before = ActivityControl.getInstance().getSize();
		Robolectric.buildActivity(com.cn.dormeza.ssp.weather.activity.ShadowActivity.class).setup().destroy();
		assertEquals(before, ActivityControl.getInstance().getSize());
	}

	@Test
	public void hourChartDrawsADayOfOneTemperature() {
		// the 24 hours of a city whose temperature stays at 20 all day
		List<Hour24WeatherData> hours = new java.util.ArrayList<Hour24WeatherData>();
		for (int h = 0; h < 24; h++) {
			Hour24WeatherData hour = new Hour24WeatherData();
			hour.setLiveTemp("20");
			hour.setPredictTime(String.format("2026-12-14 %02d:00", h));
			hours.add(hour);
		}
		List<List<Hour24WeatherData>> saved = AppInfo.hour24List;
		int savedNum = AppInfo.img_num;
		try {
			AppInfo.hour24List = java.util.Collections.singletonList(hours);
			AppInfo.img_num = 0;
			CommonChartView chart = new CommonChartView(RuntimeEnvironment.getApplication());
			chart.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			chart.layout(0, 0, 450, 300);
			chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(450, 300, android.graphics.Bitmap.Config.ARGB_8888)));
		} finally {
			AppInfo.hour24List = saved;
			AppInfo.img_num = savedNum;
		}
	}
}
