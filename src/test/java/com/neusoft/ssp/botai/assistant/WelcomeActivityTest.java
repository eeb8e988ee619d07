package com.neusoft.ssp.botai.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import com.neusoft.ssp.botai.assistant.util.ServerControlUtil;
import com.neusoft.ssp.botai.assistant.viewpager.GuideViewPagersActivity;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The botai splash screen, started as the launcher starts it, against the app-store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private AppStoreServer server;

	@Before
	public void setUp() throws Exception {
		server = new AppStoreServer();
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void firstRunOpensTheGuideThenTheMainScreen() {
		Activity splash = launch();
		// none of the car side's connect buttons, which botai does not bind
		assertNull(splash.findViewById(R.id.btn_connect));
		assertEquals(GuideViewPagersActivity.class.getName(), nextScreen(splash));
		// the guide's three pages: the last dot turns to the last, whose button goes on to the main screen
		Activity guide = Robolectric.buildActivity(GuideViewPagersActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpagers);
		assertEquals(3, pages.getAdapter().getCount());
		guide.findViewById(R.id.image03).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, pages.getCurrentItem());
		guide.findViewById(R.id.button1).performClick();
		assertEquals(MainActivity.class.getName(),
				Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), nextScreen(launch()));
	}

	@Test
	public void disabledAnswerClosesTheSplash() {
		Activity splash = disabledFlagSetAndLaunched(true);
		assertTrue(splash.isFinishing());
		assertNull(nextScreen(splash));
		assertTrue(ServerControlUtil.getInstance(splash).xml.getBoolean("serverControl"));
	}

	@Test
	public void notDisabledAnswerClearsTheFlagAndStarts() {
		Activity splash = disabledFlagSetAndLaunched(false);
		assertFalse(splash.isFinishing());
		assertNotNull(nextScreen(splash));
		assertFalse(ServerControlUtil.getInstance(splash).xml.getBoolean("serverControl"));
	}

	/** The flag a former disabled answer left behind, then the start from the launcher. */
	private Activity disabledFlagSetAndLaunched(boolean disabled) {
		server.setDisabled(disabled);
		ServerControlUtil.getInstance(RuntimeEnvironment.getApplication()).xml
				.setBoolean("serverControl", true);
		return launch();
	}

	/** Starts the launcher entry of this package that the manifest declares. */
	private static Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0)) {
			if (info.activityInfo.name.equals(WelcomeActivity.class.getName())) {
				Intent start = new Intent(main).setClassName(info.activityInfo.packageName,
						info.activityInfo.name);
				return Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
			}
		}
		throw new AssertionError("no launcher entry for " + WelcomeActivity.class.getName());
	}

	/** The screen the splash moves on to once the server answered, or null once it closed. */
	private static String nextScreen(Activity splash) {
		long end = System.currentTimeMillis() + 10000;
		Intent next = null;
		boolean closed = false;
		while (next == null && !closed && System.currentTimeMillis() < end) {
			closed = splash.isFinishing();
			ShadowLooper.idleMainLooper();
			next = Shadows.shadowOf(splash).getNextStartedActivity();
			sleep();
		}
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
