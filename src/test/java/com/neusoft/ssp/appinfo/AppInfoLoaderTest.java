package com.neusoft.ssp.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The installed apps as the assistant service hands them to the car and the mirror-app screen. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoLoaderTest {

	@Test
	public void launchableAppsAreListedWithoutRadioAndAndroidApps() {
		Application app = RuntimeEnvironment.getApplication();
		install(app, "com.example.navi", "\u00A0Navi\u00A0", true);
		install(app, "com.itings.myradio.auto", "Radio", true);
		install(app, "com.android.calendar", "Calendar", true);
		install(app, "com.example.sync", "Sync", false);

		AppInfoLoader loader = AppInfoLoader.getInstance(app);
		loader.setApi(SSP_ASSISTANT_CHERY_API.getInstance());
		Map<String, AppInfoItem> listed = new HashMap<String, AppInfoItem>();
		for (AppInfoItem item : loader.getInstalledAppItems()) {
			listed.put(item.appId, item);
		}

		assertEquals("Navi", listed.get("com.example.navi").appName);
		assertEquals("1.0", listed.get("com.example.navi").version);
		assertFalse(listed.containsKey("com.itings.myradio.auto"));
		assertFalse(listed.containsKey("com.android.calendar"));
		assertFalse(listed.containsKey("com.example.sync"));
	}

	private static void install(Application app, String packageName, String label,
			boolean launchable) {
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		packages.installPackage(info);
		if (launchable) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			packages.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(main, filter);
		}
	}
}
