package com.neusoft.ssp.caandroidcar.assistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.LinkListener;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidcar.assistant.FreshProcess;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The assistant service started as the screens start it, answering a car on the Wi-Fi link. */
@RunWith(RobolectricTestRunner.class)
public class AssisCheryServiceTest {

	private Application app;
	private Car car;
	private AssisCheryService service;

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		app = RuntimeEnvironment.getApplication();
		IBinder link = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), link);
	}

	@After
	public void tearDown() throws Exception {
		if (car != null) {
			car.socket.close();
		}
		if (service != null && service.timer != null) {
			service.timer.cancel();
		}
		FreshProcess.stop();
	}

	@Test
	public void carAsksForThePhoneAppsAndOpensAMirroredOne() throws Exception {
		install("com.tencent.mm", "微信");
		MirrorAppItem wechat = new MirrorAppItem();
		wechat.setName("微信");
		wechat.setPackageName("com.tencent.mm");
		AppConfig.gridItemsFirst = new ArrayList<MirrorAppItem>();
		AppConfig.gridItemsFirst.add(wechat);
		AppConfig.downloadingApps = new ArrayList<AppInfoBean>();

		service = Robolectric.buildService(AssisCheryService.class).create().startCommand(0, 1).get();
		AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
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
		car = new Car(port);

		car.send(DataParser.createData(31, "CAN_ASSISTANT", "ASSISTANT-01"));
		DataParser reply = car.receive("ASSISTANT-01");
		assertEquals(31, reply.getFlowID());
		SSPProtocol protocol = SSPProtocol.getInstance();
		Object[] list = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(ii");
		assertEquals(0, list[0]);
		// the mirrored app, then the car assistant itself
		assertEquals(2, list[1]);
		assertTrue(reply.getData()[0].length() > 0);

		// opening the mirrored app: the phone goes to its home screen, then starts the app and
		// watches the top activity for it
		car.send(DataParser.createData(32, "CAN_ASSISTANT", "ASSISTANT-08", value("s", "com.tencent.mm")));
		Intent home = null;
		for (int i = 0; i < 100 && home == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			home = shadowOf(app).getNextStartedActivity();
			Thread.sleep(50);
		}
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals("com.tencent.mm", service.currentPackage);
	}

	/** An app on the phone with a launcher entry. */
	private void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "8.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = packageName;
		launcher.activityInfo.name = packageName + ".Launcher";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
	}

	/** A value in its text form, as the car builds it. */
	private static String value(String format, Object... args) throws Exception {
		SSPProtocol protocol = SSPProtocol.getInstance();
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(protocol, protocol.sspDataNewBaseType(format, args));
	}

	private static int freePort() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		return port;
	}

	/** The car end of the Wi-Fi link. */
	static class Car {
		final Socket socket;
		private final InputStream in;
		private final OutputStream out;
		private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

		Car(int port) throws Exception {
			Socket connected = null;
			for (int i = 0; connected == null; i++) {
				try {
					connected = new Socket("127.0.0.1", port);
				} catch (java.net.ConnectException e) {
					if (i > 50) {
						throw e;
					}
					Thread.sleep(100);
				}
			}
			socket = connected;
			socket.setSoTimeout(200);
			in = socket.getInputStream();
			out = socket.getOutputStream();
		}

		void send(String frame) throws Exception {
			out.write(frame.getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		/** Reads frames until one of funcID comes, within a few seconds. */
		DataParser receive(String funcID) throws Exception {
			long end = System.currentTimeMillis() + 5000;
			byte[] chunk = new byte[4096];
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				DataParser frame = nextFrame();
				if (frame != null) {
					if (funcID.equals(frame.getLogicID())) {
						return frame;
					}
					continue;
				}
				try {
					int n = in.read(chunk);
					if (n < 0) {
						break;
					}
					pending.write(chunk, 0, n);
				} catch (SocketTimeoutException e) {
					// nothing yet
				}
			}
			throw new AssertionError("no " + funcID + " frame from the phone");
		}

		private DataParser nextFrame() {
			String text = new String(pending.toByteArray(), StandardCharsets.UTF_8);
			int head = text.indexOf("A6A6");
			if (head < 0 || text.length() < head + 14) {
				return null;
			}
			byte[] bytes = text.substring(head).getBytes(StandardCharsets.UTF_8);
			int length = Integer.parseInt(text.substring(head + 6, head + 14), 16);
			if (bytes.length < length) {
				return null;
			}
			byte[] frame = new byte[length];
			System.arraycopy(bytes, 0, frame, 0, length);
			pending.reset();
			pending.write(bytes, length, bytes.length - length);
			DataParser parser = new DataParser();
			assertTrue(parser.parse(frame));
			return parser;
		}
	}
}
