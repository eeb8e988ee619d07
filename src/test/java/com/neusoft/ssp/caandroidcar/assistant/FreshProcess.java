package com.neusoft.ssp.caandroidcar.assistant;

import android.os.Environment;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.ProgressUtil;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * Each Robolectric test is a new process for the app, but the JVM keeps the app's static
 * singletons between tests: this clears them, and points the storage paths at this test's card.
 */
public final class FreshProcess {

	public static void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		clear("com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao", "instance");
		clear("com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDbHelper", "instance");
		clear("com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths", "instance");
		clear("com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager", "instance");
		clear("com.neusoft.ssp.caandroidcar.assistant.util.AssistantReporter", "instance");
		clear("com.neusoft.ssp.chery.assistant.core.AssistantCoreApi", "instance");
		clear("com.player.detect.PlayerAppChecker", "instance");
		String card = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CaAssistant";
		Class<?> paths = Class.forName("com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths");
		set(paths, "appDir", card);
		set(paths, "downloadCarDir", card + "/Download/Car");
		set(paths, "downloadApkDir", card + "/Download/Apk");
		set(paths, "linkCarDir", card + "/Link/Car");
		set(paths, "linkApkDir", card + "/Link/Apk");
		set(paths, "linkDir", card + "/Link");
		WelcomeActivity.hasNetwork = true;
		WelcomeActivity.jumpedToMain = true;
		com.neusoft.ssp.caandroidca.assistant.MainActivity.updateAvailable = false;
	}

	/**
	 * Ends what the app leaves running for the next test: the location reports and the car link.
	 */
	public static void stop() throws Exception {
		set(Class.forName("com.neusoft.ssp.caandroidcar.assistant.util.AssistantReporter"), "active", false);
		if (ProgressUtil.assisStub != null) {
			ProgressUtil.assisStub.connectFail();
		}
		ProgressUtil.assisStub = null;
		// the Wi-Fi link's socket is let go, and no link thread still running reaches this test's screens
		Field api = AssisApi.class.getDeclaredField("instance");
		api.setAccessible(true);
		if (api.get(null) != null) {
			((AssisApi) api.get(null)).disconnectDevice();
		}
		clear("com.neusoft.ssp.assis2.AssisApi", "instance");
		clear("com.neusoft.ssp.assis2.AssisServiceClient", "instance");
		AssisApi.wifiConnectFlag = false;
		AssisApi.usbConnectFlag = false;
		AssisApi.aidlServiceOk = false;
	}

	private static void clear(String className, String field) throws Exception {
		set(Class.forName(className), field, null);
	}

	private static void set(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
