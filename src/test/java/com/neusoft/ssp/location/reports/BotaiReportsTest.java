package com.neusoft.ssp.location.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.neusoft.crypto.DesCipher;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.WelcomeActivity;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 003's GPS and app-use reports (AppAndGpsUseUtil) as the botai main screen starts them: each
 * phone fix, and the use of a car app over the Wi-Fi link, go to the store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BotaiReportsTest {

	private AppStoreServer server;
	private WifiCar car;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
				Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service")));
		server = new AppStoreServer();
		server.start();
		app.getSharedPreferences("phone", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.2.0";
	}

	@After
	public void tearDown() throws Exception {
		if (car != null) {
			car.close();
		}
		server.stop();
		AssisApi.getInstance(RuntimeEnvironment.getApplication(), "com.neusoft.ssp.botai.assistant").disconnectDevice();
	}

	@Test
	public void mainScreenReportsEachFixAndACarAppsUse() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, WelcomeActivity.class.getName());
		final WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		final Intent[] next = new Intent[1];
		WifiCar.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		Robolectric.buildActivity(MainActivity.class, next[0]).setup();

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		fix.setSpeed(8.5f);
		fix.setTime(1700000000000L);
		shadowOf(location).simulateLocation(fix);
		WifiCar.waitUntil(() -> !server.records("gps").isEmpty());
		JSONObject gps = server.records("gps").get(0).getJSONObject("gpsInfo");
		// the position goes enciphered, as DownLoadApi sends it
		assertEquals(DesCipher.encrypt("121.47") + " " + DesCipher.encrypt("31.23") + " " + DesCipher.encrypt("8.5") + " 1700000000000",
				gps.getString("g_jd") + " " + gps.getString("g_wd") + " " + gps.getString("g_sd") + " " + gps.getString("g_sbsj"));

		// the car joins over the Wi-Fi link (here on a free port), uses its weather app, and leaves it
		car = new WifiCar(app, "com.neusoft.ssp.botai.assistant");
		car.sendUntil(() -> !server.records("appUseSituation").isEmpty(),
				DataParser.createData(1, "Weather", "WEATHER-C-01"), DataParser.createData(2, "Weather", "exit"));
		JSONObject use = server.records("appUseSituation").get(0);
		assertEquals("Geely-NL3-16-Weather 1", use.getString("appid") + " " + use.getString("usetype"));
		assertTrue(use.getLong("endtime") >= use.getLong("starttime"));
	}
}
