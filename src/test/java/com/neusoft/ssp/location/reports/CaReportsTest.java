package com.neusoft.ssp.location.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.FreshProcess;
import com.neusoft.ssp.caandroidcar.assistant.LogoServer;
import com.neusoft.ssp.caandroidcar.assistant.WelcomeActivity;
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
 * 001's usage and GPS reports (AssistantReporter) as the CA main screen starts them: the app's
 * start, each phone fix, and the car's use of one of its apps go to the statistics link of the
 * store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CaReportsTest {

	private AppStoreServer store;
	private LogoServer logo;
	private WifiCar car;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FreshProcess.start();
		store = new AppStoreServer();
		store.start();
		logo = new LogoServer();
		logo.start();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
				Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service")));
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.4.3";
		app.getSharedPreferences("phone", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
	}

	@After
	public void tearDown() throws Exception {
		if (car != null) {
			car.close();
		}
		store.stop();
		logo.stop();
		FreshProcess.stop();
	}

	@Test
	public void mainScreenReportsTheStartTheFixAndACarAppsUse() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, WelcomeActivity.class.getName());
		final WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		splash.JUMP(null);
		final Intent[] next = new Intent[1];
		WifiCar.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		WifiCar.waitUntil(() -> !store.records("301").isEmpty());
		assertEquals("A00", store.records("301").get(0).getString("AppId"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.56);
		fix.setLongitude(106.55);
		fix.setSpeed(11.5f);
		fix.setBearing(180f);
		WifiCar.waitUntil(() -> {
			shadowOf(location).simulateLocation(fix);
			return !store.records("300").isEmpty();
		});
		JSONObject gps = store.records("300").get(0);
		assertEquals("29.56 106.55 11.5 180.0", gps.getString("Latitude") + " " + gps.getString("Longitude") + " "
				+ gps.getString("Speed") + " " + gps.getString("Bearing"));

		// the car joins over the Wi-Fi link (here on a free port) and asks for the weather
		car = new WifiCar(app, "com.neusoft.ssp.aidl.service");
		car.sendUntil(() -> !store.records("305").isEmpty(),
				DataParser.createData(1, "Weather", "WEATHER-C-01"));
		assertEquals("AF6", store.records("305").get(0).getString("AppId"));
	}
}
