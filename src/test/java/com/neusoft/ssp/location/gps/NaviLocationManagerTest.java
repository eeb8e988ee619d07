package com.neusoft.ssp.location.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.neusoft.ssp.location.MainsActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The location screen's button asks MyLocation for a fix through NaviLocationManager: the network
 * fix's city, coordinates and time reach the screen and the location service's callbacks; a
 * navigation listener registered for every fix
 * then gets a GPS fix (shifted, with speed, bearing and time) once GPS has its first fix.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviLocationManagerTest {

	/** The managers are process-wide singletons: each test starts and leaves as a fresh process would. */
	@Before
	@After
	public void freshProcess() throws Exception {
		GPSGPSManager.getInstance(RuntimeEnvironment.getApplication()).stop();
		setStatic(MyLocation.class, "myLocation", null);
		setStatic(GpsLocationService.class, "instance", null);
		setStatic(GPSGPSManager.class, "s_oGps", null);
		setStatic(NaviLocationManager.class, "naviLocM", null);
		setStatic(NaviLocationManager.class, "listenerList", new Hashtable<GPSListener, GPSNaviStruct>());
		NaviLocationManager.bfirstgetbygps = false;
	}

	@Test
	public void fixesReachTheScreenAndTheNavigationListener() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		network.setLatitude(41.8);
		network.setLongitude(123.4);
		network.setAccuracy(30f);
		network.setTime(1700000000000L);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);

		MainsActivity screen = Robolectric.buildActivity(MainsActivity.class).setup().get();
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("辽宁省");
		address.setLocality("沈阳市");
		Field geocoder = LocationClient.class.getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		shadowOf((Geocoder) geocoder.get(MyLocation.getInstance(screen).getLocationClient()))
				.setFromLocation(Collections.singletonList(address));
		LocationManager screenLocation = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(screenLocation).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		screen.button1.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L));
		assertTrue(ShadowToast.showedToast("沈阳市"));
		assertTrue(ShadowToast.showedToast("41.8,123.4"));
		assertTrue(ShadowToast.showedToast(time));

		// the location service's callbacks (the weather service's way in) get the same fix
		final List<String> heard = new ArrayList<String>();
		GpsLocationService service = GpsLocationService.initialize(app);
		service.addCallback(new LocationCallback() {
			public void onCity(String city) {
				heard.add(city);
			}

			public void onCoordinates(double latitude, double longitude) {
				heard.add(latitude + "," + longitude);
			}

			public void onTime(String time) {
				heard.add(time);
			}
		});
		service.startLocating();
		assertEquals("[沈阳市, 41.8,123.4, " + time + "]", heard.toString());
		heard.clear();

		NaviLocationManager.getInstance(screen, new GPSListener() {
			public void onSuccess(String city, double longitude, double latitude, String time) {
			}

			public void onFailed() {
				heard.add("failed");
			}

			public void onFail() {
			}

			public void onTimeOut() {
			}

			public void onDisable() {
			}

			public void onReflashLocation(double longitude, double latitude, double altitude, double accuracy,
					float bearing, float speed, long time, String provider) {
				heard.add(longitude + " " + latitude + " " + altitude + " " + accuracy + " " + bearing + " " + speed
						+ " " + time + " " + provider);
			}

			public void onSetGpsSignal(int signal) {
			}

			public void timerBack() {
			}
		}, screen);
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(41.8);
		gps.setLongitude(123.4);
		gps.setAltitude(55);
		gps.setAccuracy(5f);
		gps.setSpeed(16.5f);
		gps.setBearing(90f);
		gps.setTime(1700000060000L);
		shadowOf(screenLocation).simulateGnssStatusFirstFix(1000);
		shadowOf(screenLocation).simulateLocation(gps);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(heard.toString(), 1, heard.size());
		String[] fix = heard.get(0).split(" ");
		// milliarcseconds, moved onto the Chinese map grid by some hundred metres
		double east = Double.parseDouble(fix[0]) / 3600000 - 123.4;
		double north = Double.parseDouble(fix[1]) / 3600000 - 41.8;
		assertTrue(heard.get(0), east > 0.001 && east < 0.01 && north > 0.0005 && north < 0.01);
		assertEquals("55.0 5.0 90.0 16.5 1700000060000 gps", heard.get(0).substring(heard.get(0).indexOf(fix[2])));
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
