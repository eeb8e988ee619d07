package com.neusoft.ssp.caandroidcar.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The splash screen, started as the launcher starts it, against the app-store and logo stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private AppStoreServer store;
	private LogoServer logo;

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		store = new AppStoreServer();
		store.start();
		listed(store);
		logo = new LogoServer();
		logo.start();
	}

	@After
	public void tearDown() throws Exception {
		store.stop();
		logo.stop();
		FreshProcess.stop();
	}

	@Test
	public void splashShowsTheLogoLoadsTheAppsAndOpensTheGuideThenTheMainScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		Intent launch = null;
		List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
		for (ResolveInfo entry : entries) {
			if (entry.activityInfo.name.equals(WelcomeActivity.class.getName())) {
				launch = new Intent(launcher).setClassName(context, entry.activityInfo.name);
			}
		}
		assertNotNull("WelcomeActivity is a launcher entry", launch);

		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		Intent next = nextStarted(first);
		assertEquals("cn.com.dalrifen.yd_changan.GuideViewActivity", next.getComponent().getClassName());
		assertTrue(logo.requests > 0);
		assertNotNull(((ImageView) first.findViewById(R.id.welcome_img)).getDrawable());
		assertEquals(View.VISIBLE, first.findViewById(R.id.welcome_jump).getVisibility());
		assertEquals("[]", start.Launchers.idTexts(first.getWindow().getDecorView()).toString());
		assertEquals(listed(store), AssistantDao.getInstance(context).getAllApps().size());

		WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		second.JUMP(null);
		next = nextStarted(second);
		assertEquals("com.neusoft.ssp.caandroidca.assistant.MainActivity", next.getComponent().getClassName());
	}

	/**
	 * Gives each app of the store stand-in the fields the assistant checks before it keeps a list
	 * (download count, grade, author); returns how many apps the store lists.
	 */
	@SuppressWarnings("unchecked")
	public static int listed(AppStoreServer store) throws Exception {
		Field field = AppStoreServer.class.getDeclaredField("apps");
		field.setAccessible(true);
		Map<String, JSONObject> apps = (Map<String, JSONObject>) field.get(store);
		for (JSONObject app : apps.values()) {
			app.put("amount", "0").put("grade", "5").put("author", "Neusoft");
		}
		return apps.size();
	}

	/** Runs the main looper until the screen starts the next one (the splash waits on threads). */
	private static Intent nextStarted(Activity activity) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no screen started");
	}
}
