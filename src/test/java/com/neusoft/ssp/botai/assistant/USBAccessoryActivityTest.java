package com.neusoft.ssp.botai.assistant;

import static com.neusoft.hclink.headunit.HeadUnit.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.neusoft.hclink.aoa.LandscapeController;
import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.hclink.headunit.HeadUnit;
import com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.LinkUtil;
import com.neusoft.ssp.assis2.core.ProgressUtil;
import com.neusoft.ssp.botai.assistant.service.AssisCheryService;
import com.neusoft.ssp.botai.assistant.service.CommonLib;
import com.neusoft.ssp.botai.assistant.service.UsbBroadcastReceiver;
import com.neusoft.ssp.botai.assistant.util.ServerControlUtil;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The botai USB entry as the accessory-attached intent starts it: the accessory is opened, the
 * link service bound and handed to the entry, and the head unit's answer (or its silence) decides
 * the next screen. The disconnect task ends the process (System.exit), so no test goes there.
 */
@RunWith(RobolectricTestRunner.class)
public class USBAccessoryActivityTest {

	private Application app;
	private HeadUnit headUnit;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// each test is a fresh process for the app: its link singletons start empty
		set(LandscapeController.class, "instance", null);
		set(LandscapeController.class, "appContext", null);
		set(AssisApi.class, "instance", null);
		set(ServerControlUtil.class, "instance", null);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
				Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service")));
		Intent link = new Intent(app, ScmanagerServer.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(link, new ComponentName(app, ScmanagerServer.class),
				Robolectric.setupService(ScmanagerServer.class).onBind(link));
		// the phone has USB debugging on, which the link watches (its watchdog reports a disconnect once it is off)
		ShadowSettings.setAdbEnabled(true);
	}

	@After
	public void tearDown() throws Exception {
		unplug();
		if (headUnit != null) {
			headUnit.close();
		}
		SSP_ASSISTANT_GEELY_API.getInstance().stopWork();
		ProgressUtil.assisStub = null;
		USBAccessoryActivity.assApi = null;
		MainActivity.INSTANCE = null;
	}

	/**
	 * Ends the link as a detach ends it, without the process exit that follows one here: its
	 * watchdogs stop, and the I/O timer of its accessory connection, never cancelled (the process
	 * goes), is kept from flagging the next test's link as timed out.
	 */
	private static void unplug() throws Exception {
		if (USBAccessoryActivity.assApi == null) {
			return;
		}
		LinkUtil link = (LinkUtil) get(USBAccessoryActivity.assApi, "linkUtil");
		if (link.hcLinkInit != null) {
			set(link.hcLinkInit, "running", false);
			set(link.hcLinkInit, "chargeRunning", false);
		}
		ScmanagerServer server = (ScmanagerServer) get(link, "scmanagerServer");
		if (server != null) {
			set(get(server.linkManager, "link"), "ioCounter", Integer.MIN_VALUE);
		}
		USBAccessoryActivity.assApi.usbDisconnect();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theHeadUnitsAnswerOpensTheUsbWelcomeThenTheMainScreen() throws Exception {
		USBAccessoryActivity entry = attachAndStart(true);
		boolean serviceStarted = false;
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			serviceStarted |= started.getComponent() != null
					&& AssisCheryService.class.getName().equals(started.getComponent().getClassName());
		}
		assertTrue("the assistant service is started", serviceStarted);
		ScmanagerServer server = linkedServer(entry);

		// Robolectric's accessory is a plain file: the head-unit stand-in's pipes take the place of its
		// streams, and the head unit answers the phone's state with its version
		headUnit = new HeadUnit(Files.createTempDirectory("hu").toFile());
		server.setInputStream(headUnit.phoneInput());
		server.setOutputStream(headUnit.phoneOutput());
		assertNotNull(headUnit.receive(0, 1, 3000));
		headUnit.send(control(1, 3, 0), null);
		Intent next = nextStarted(entry);
		assertEquals(UsbWelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("yes", next.getStringExtra("is_from_accesory"));
		unplug();

		Activity welcome = Robolectric.buildActivity(UsbWelcomeActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent main = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("yes", main.getStringExtra("is_from_accesory"));
	}

	@Test
	public void withTheMainScreenUpTheAnswerShowsTheConnectedPage() throws Exception {
		MainActivity.INSTANCE = Robolectric.buildActivity(Activity.class).create().get();
		USBAccessoryActivity entry = attachAndStart(true);
		ScmanagerServer server = linkedServer(entry);
		headUnit = new HeadUnit(Files.createTempDirectory("hu").toFile());
		server.setInputStream(headUnit.phoneInput());
		server.setOutputStream(headUnit.phoneOutput());
		headUnit.send(control(1, 3, 0), null);
		assertEquals(UsbSuccessActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
	}

	@Test
	public void withoutPermissionTheConnectFailsAndASilentHeadUnitTimesOut() throws Exception {
		USBAccessoryActivity refused = attachAndStart(false);
		assertTrue("the connect failure closes the entry", refused.isFinishing());

		USBAccessoryActivity entry = attachAndStart(true);
		linkedServer(entry);
		// nobody answers on the accessory's stream: the link gives up after five seconds
		long end = System.currentTimeMillis() + 10000;
		while (!entry.isFinishing() && System.currentTimeMillis() < end) {
			idle();
		}
		assertTrue("the link's timeout closes the entry", entry.isFinishing());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	@Test
	public void aDisabledAnswerStopsTheEntryBeforeTheLink() throws Exception {
		AppStoreServer store = new AppStoreServer();
		store.start();
		try {
			// a former poll found the app disabled, and the server still says so
			store.setDisabled(true);
			ServerControlUtil.getInstance(app).xml.setBoolean("serverControl", true);
			USBAccessoryActivity entry = attachAndStart(true);
			long end = System.currentTimeMillis() + 10000;
			while (!entry.isFinishing() && System.currentTimeMillis() < end) {
				idle();
			}
			assertTrue(entry.isFinishing());
			assertNull("the link never starts", USBAccessoryActivity.assApi);
			assertTrue(ServerControlUtil.getInstance(app).xml.getBoolean("serverControl"));
		} finally {
			store.stop();
		}
	}

	@Test
	public void usbPluggedInWithDebuggingOffOpensTheDeveloperSettings() {
		ShadowSettings.setAdbEnabled(false);
		CommonLib.isOpened = false;
		// the home screen in front, as the receiver looks for the settings page there
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
		// the manifest's USB state receiver, as the system hands it the plug-in
		new UsbBroadcastReceiver().onReceive(app, new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", settings.getAction());
		assertTrue(CommonLib.isOpened);
	}

	/** The car's accessory attached (its use granted or not), then the entry the manifest joins to it. */
	private USBAccessoryActivity attachAndStart(boolean granted) {
		UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
		UsbAccessory car = new UsbAccessory("Neusoft", "HeadUnit", "head unit", "1.0", "http://127.0.0.1", "1");
		shadowOf(usb).setAttachedUsbAccessory(car);
		if (granted) {
			shadowOf(usb).grantPermission(car);
		} else {
			shadowOf(usb).revokePermission(car, app.getPackageName());
		}
		Intent attached = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
				.setClassName(app, USBAccessoryActivity.class.getName()).putExtra(UsbManager.EXTRA_ACCESSORY, car);
		assertNotNull("the manifest joins the accessory to the USB entry", app.getPackageManager().resolveActivity(attached, 0));
		return Robolectric.buildActivity(USBAccessoryActivity.class, attached).setup().get();
	}

	/** The link service that the link binds once the accessory is open and hands to the entry. */
	private static ScmanagerServer linkedServer(USBAccessoryActivity entry) {
		long end = System.currentTimeMillis() + 10000;
		while (entry.scmanagerServer == null && System.currentTimeMillis() < end) {
			idle();
		}
		assertNotNull("the link hands the entry its link service", entry.scmanagerServer);
		return entry.scmanagerServer;
	}

	private static Intent nextStarted(Activity screen) {
		long end = System.currentTimeMillis() + 10000;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		assertNotNull(next);
		return next;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void set(Object owner, String name, Object value) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner instanceof Class ? null : owner, value);
	}
}
