package com.neusoft.ssp.caandroidcar.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.neusoft.hclink.aoa.ResultListener;
import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.service.AssisCheryService;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** The USB entry, started as the accessory-attached intent starts it, through the link's hand-over. */
@RunWith(RobolectricTestRunner.class)
public class USBAccessoryActivityTest {

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		MainActivity.currentActivity = null;
	}

	@After
	public void tearDown() throws Exception {
		MainActivity.currentActivity = null;
		FreshProcess.stop();
	}

	@Test
	public void accessoryAttachedStartsTheServiceAndTheLinksSuccessOpensTheMainScreenOrTheConnectedPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the car-link service that the entry binds, as the manifest joins it
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
				Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service")));
		Intent attached = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
				.setClassName(app, USBAccessoryActivity.class.getName());
		USBAccessoryActivity entry = Robolectric.buildActivity(USBAccessoryActivity.class, attached).setup().get();
		boolean serviceStarted = false;
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			serviceStarted |= started.getComponent() != null
					&& AssisCheryService.class.getName().equals(started.getComponent().getClassName());
		}
		assertTrue("the assistant service is started", serviceStarted);

		// the link hands the entry its service once the accessory is open ...
		ScmanagerServer link = Robolectric.buildService(ScmanagerServer.class).create().get();
		AssisApi.getUsbLinkListener().connectSuccess(link);
		assertEquals(link, entry.hclinkServer);
		// ... and reports the head unit to the listener the entry handed it: no main screen yet, so it opens
		connected();
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("yes", next.getStringExtra("is_from_accesory"));

		// with the main screen up, the next success shows the connected page
		MainActivity.currentActivity = Robolectric.buildActivity(MainActivity.class, next).create().get();
		connected();
		next = shadowOf(entry).getNextStartedActivity();
		assertEquals(LogoPageSuccessActivity.class.getName(), next.getComponent().getClassName());
		link.stopLink();
	}

	@Test
	public void aLaterAttachKeepsTheDownloadsOfTheFirst() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
				Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service")));
		Intent attached = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
				.setClassName(app, USBAccessoryActivity.class.getName());
		Robolectric.buildActivity(USBAccessoryActivity.class, attached).setup();
		// an app downloaded after the first attach
		File downloaded = new File(StoragePaths.getInstance(app).getDownloadApkDir(), "com.example.app.apk");
		downloaded.getParentFile().mkdirs();
		assertTrue(downloaded.createNewFile());

		// the car is attached again with no main screen up: only the very first start clears the app's folder
		MainActivity.currentActivity = null;
		Robolectric.buildActivity(USBAccessoryActivity.class, attached).setup();
		assertTrue(downloaded.exists());
	}

	private static void connected() throws Exception {
		Field listener = ScmanagerServer.class.getDeclaredField("connectListener");
		listener.setAccessible(true);
		((ResultListener) listener.get(null)).onSuccess();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
