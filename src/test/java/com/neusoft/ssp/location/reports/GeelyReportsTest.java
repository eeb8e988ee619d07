package com.neusoft.ssp.location.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.ConnectionManager;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.WelcomeActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 004's usage and GPS reports (UploadManager) as the Geely main screen starts them: the app's
 * start, each phone fix, and a mirrored app's use go to the statistics link of the store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GeelyReportsTest {

	private AppStoreServer server;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder link = Robolectric.buildService(AssisService.class).create().get()
				.onBind(new Intent("com.neusoft.ssp.geelyandroid.assistant"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), link);
		server = new AppStoreServer();
		server.start();
		app.getSharedPreferences("phone", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void mainScreenReportsTheStartTheFixAndAMirroredAppsUse() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, WelcomeActivity.class.getName());
		final WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		final Intent[] next = new Intent[1];
		WifiCar.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		WifiCar.waitUntil(() -> !server.records("301").isEmpty());
		assertEquals("A03", server.records("301").get(0).getString("AppId"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.17);
		fix.setSpeed(13.5f);
		fix.setBearing(45f);
		fix.setTime(1700000000000L);
		WifiCar.waitUntil(() -> {
			shadowOf(location).simulateLocation(fix);
			return !server.records("300").isEmpty();
		});
		JSONObject gps = server.records("300").get(0);
		assertEquals("30.25 120.17 13.5 45.0", gps.getString("Latitude") + " " + gps.getString("Longitude") + " "
				+ gps.getString("Speed") + " " + gps.getString("Bearing"));

		// once the accessory link is open, its mirror broadcast tells of the mirrored app's use
		Field engine = SspAssisManager.class.getDeclaredField("engine");
		engine.setAccessible(true);
		((ConnectionManager) engine.get(SspAssisManager.getInstance(app, "com.neusoft.ssp.geelyandroid.assistant")))
				.registerDisconnectReceiver();
		app.sendBroadcast(new Intent("com.neusoft.hclink.mirror").putExtra("com.neusoft.hclink.humsg.mirrorstatus", 1));
		WifiCar.waitUntil(() -> !server.records("305").isEmpty());
		assertEquals("AF0", server.records("305").get(0).getString("AppId"));

		// the link core tells the car's use of a phone app (here the calendar) to the same listener
		AssisApi.getAppUseListener().notifyThirdAppUse("AF3");
		WifiCar.waitUntil(() -> server.records("305").size() > 1);
		assertEquals("AF3", server.records("305").get(1).getString("AppId"));
	}
}
