package com.neusoft.ssp.ca.car.assistant;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.neusoft.ssp.ca.car.assistant.entity.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The car side (part 005): each job from the entry the manifest joins it to.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(sdk = 35)
public class CarAssistantTest {

	/** The system's broadcast to the receivers that the manifest joins to it. */
	private static void broadcast(Intent intent) {
		Context context = RuntimeEnvironment.getApplication();
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(intent)) {
			receiver.onReceive(context, intent);
		}
	}

	/** A package the phone sent is installed: its downloaded APK is deleted. */
	@Test
	public void installedPackageDeletesItsApk() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File apk = new File(context.getCacheDir(), "weather.apk");
		new FileOutputStream(apk).close();
		Config.appsApkName.put("com.neusoft.ssp.weather", "weather.apk");
		Config.nativeUrl.put("weather.apk", apk.getPath());

		broadcast(new Intent("android.intent.action.PACKAGE_ADDED",
				Uri.parse("package:com.neusoft.ssp.weather")));

		assertFalse(apk.exists());
	}
}
