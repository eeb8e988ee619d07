package com.neusoft.ssp.location.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fix from the phone's location reaches the listener of a started location client. */
@RunWith(RobolectricTestRunner.class)
public class LocationClientManagerTest {

	@Test
	public void gpsFixIsHandedToTheListener() {
		Application app = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.8);
		fix.setLongitude(123.4);
		fix.setSpeed(12.5f);
		fix.setAccuracy(8f);
		fix.setTime(1700000000000L);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		final List<String> heard = new ArrayList<String>();
		new LocationClientManager(app).start(true, "bd09ll", "all", 1000, new LocationEventListener() {
			public void onLocation(double longitude, double latitude, double altitude, double accuracy, float bearing, float speed, long time, String provider) {
				heard.add("location " + longitude + " " + latitude + " " + accuracy + " " + speed + " " + time);
			}

			public void onFail() {
				heard.add("fail");
			}

			public void onSuccess(String city, double longitude, double latitude, String time) {
				heard.add("success " + longitude + " " + latitude);
			}

			public void onReflash() {
			}

			public void onFinish() {
				heard.add("finish");
			}
		});
		assertEquals("[success 123.4 41.8, location 123.4 41.8 8.0 12.5 1700000000000]", heard.subList(0, 2).toString());
	}
}
