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

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.LinkListener;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.FreshProcess;
import com.neusoft.ssp.caandroidcar.assistant.LogoServer;
import com.neusoft.ssp.caandroidcar.assistant.WelcomeActivity;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 001's usage and GPS reports (AssistantReporter) as the CA main screen starts them: the app's
 * start, each phone fix, and the car's use of one of its apps go to the statistics link of the
 * store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CaReportsTest {

	private AppStoreServer store;
	private LogoServer logo;
	private Socket car;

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
		waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		waitUntil(() -> !store.records("301").isEmpty());
		assertEquals("A00", store.records("301").get(0).getString("AppId"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.56);
		fix.setLongitude(106.55);
		fix.setSpeed(11.5f);
		fix.setBearing(180f);
		waitUntil(() -> {
			shadowOf(location).simulateLocation(fix);
			return !store.records("300").isEmpty();
		});
		JSONObject gps = store.records("300").get(0);
		assertEquals("29.56 106.55 11.5 180.0", gps.getString("Latitude") + " " + gps.getString("Longitude") + " "
				+ gps.getString("Speed") + " " + gps.getString("Bearing"));

		// the car joins over the Wi-Fi link (here on a free port) and asks for the weather
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service").connectDevice(new LinkListener() {
			public void refreshList(List<HashMap<String, Object>> list) {
			}

			public void connectSuccess() {
			}

			public void connectFailed() {
			}

			public void disConnect() {
			}
		}, port);
		for (int i = 0; car == null; i++) {
			try {
				car = new Socket("127.0.0.1", port);
			} catch (ConnectException e) {
				assertTrue("no link on " + port, i < 300);
				Thread.sleep(100);
			}
		}
		// the link's threads start once it has taken the car; what they miss, the car sends again
		final long[] nextSend = { 0 };
		waitUntil(() -> {
			if (System.currentTimeMillis() >= nextSend[0]) {
				nextSend[0] = System.currentTimeMillis() + 2000;
				send(DataParser.createData(1, "Weather", "WEATHER-C-01"));
			}
			return !store.records("305").isEmpty();
		});
		assertEquals("AF6", store.records("305").get(0).getString("AppId"));
	}

	private void send(String... frames) {
		try {
			for (String frame : frames) {
				car.getOutputStream().write(frame.getBytes(StandardCharsets.UTF_8));
			}
		} catch (java.io.IOException e) {
			// the link let the car go (the screen's own link thread took its turn): the car joins again
			try {
				car = new Socket("127.0.0.1", car.getPort());
			} catch (java.io.IOException again) {
				// the next send tries again until the wait times out
			}
		}
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}
}
