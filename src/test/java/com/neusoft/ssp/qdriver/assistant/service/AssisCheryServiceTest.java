package com.neusoft.ssp.qdriver.assistant.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.neusoft.ssp.api.SSP_MAIN_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.ProgressUtil;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.dao.DBManager;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The qdriver assistant service as the app starts it, answering a car that speaks the frame
 * protocol over the main screen's Wi-Fi link (on loopback); its package, USB and Wi-Fi receivers
 * as the manifest joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AssisCheryServiceTest {

	private final SSPProtocol protocol = SSPProtocol.getInstance();
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private AppStoreServer store;
	private Socket car;

	private static void forget(Class<?> type, String field) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** The app from its start: service, store lists, main screen with its link, and the car on it. */
	private void startTheAppAndTheCar() throws Exception {
		forget(Dao.class, "dao");
		forget(DBManager.class, "instance");
		forget(WelcomeInitUtil.class, "instance");
		forget(MainActivity.class, "INSTANCE");
		forget(MainActivity.class, "instance");
		store = new AppStoreServer();
		store.start();
		store.addApp("3005", "\u65b0\u95fb", "1.3.0", "com.zaker.phone", "com.zaker.car");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
				Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.qdriver.assistant")));
		Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create().startCommand(0, 1);

		// what WelcomeActivity does: the store's apps into ca_assistant.db
		Config.AppInfoList = new ArrayList<>();
		Config.appPackageList = new HashMap<>();
		Config.InstallList = new ArrayList<>();
		Config.DownloadAppInfoList = new ArrayList<>();
		Config.CAR_PACKAGE_LIST = new ArrayList<>();
		Config.DownloadTaskMap = new HashMap<>();
		Config.HttpHandlerMap = new HashMap<>();
		Config.CLEAR_CHECK_LIST = new ArrayList<>();
		Config.UpdateInfoList = new ArrayList<>();
		Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
		WelcomeInitUtil.getInstance(welcome).getAppList(true);
		for (int i = 0; i < 400 && shadowOf(welcome).getNextStartedActivity() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// the main screen opens the Wi-Fi link, here on a free port
		ServerSocket probe = new ServerSocket(0);
		AssisApi.PORT = probe.getLocalPort();
		probe.close();
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; car == null; i++) {
			try {
				car = new Socket("127.0.0.1", AssisApi.PORT);
			} catch (java.net.ConnectException e) {
				assertTrue(i < 50);
				Thread.sleep(100);
			}
		}
		car.setSoTimeout(200);
	}

	@After
	public void closeCar() throws Exception {
		if (store != null) {
			store.stop();
		}
		if (car != null) {
			car.close();
		}
		// the link singletons are the process's; the next test starts without them
		if (ProgressUtil.assisStub != null) {
			ProgressUtil.assisStub.connectFail();
		}
		ProgressUtil.assisStub = null;
		forget(AssisApi.class, "instance");
		AssisApi.wifiConnectFlag = false;
		AssisApi.aidlServiceOk = false;
		AssisApi.PORT = 9998;
		SSP_ASSISTANT_CHERY_API.getInstance().stopWork();
		SSP_MAIN_API.getInstance(null).stopWork();
		Config.MirrorPushMap = null;
	}

	@Test
	public void theCarsDownloadIsInstalledListedAndRemoved() throws Exception {
		startTheAppAndTheCar();
		Application app = RuntimeEnvironment.getApplication();

		// two downloads under way, as the download list keeps them: the car pauses one, cancels the other
		for (String appId : new String[] { "3001", "3002" }) {
			DownloadTaskInfo running = new DownloadTaskInfo();
			running.setAppId(appId);
			running.setStatus(0);
			running.setDownloadSize("0");
			Config.DownloadTaskMap.put(appId, running);
			Config.DownloadAppInfoList.add(Dao.getInstance(app).getAppByAppId(appId));
			Dao.getInstance(app).insertOrUpdateDownloadApp(running);
		}
		send(3, "APP_PAUSE", value("s", "3001"));
		send(4, "APP_CANCEL", value("s", "3002"));
		for (int i = 0; i < 200 && Dao.getInstance(app).getDownloadAppByAppId("3002") != null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals("paused", Integer.valueOf(1), Dao.getInstance(app).getDownloadAppByAppId("3001").getStatus());
		assertEquals(null, Dao.getInstance(app).getDownloadAppByAppId("3002"));
		assertEquals(1, Config.DownloadAppInfoList.size());
		assertEquals("3001", Config.DownloadAppInfoList.get(0).getAppId());

		// the car asks for the news app: phone apk and car package come from the store
		send(5, "APP_DOWNLOAD", value("s", "{\"appinfo\":{\"appId\":\"3005\"}}"));
		DownloadTaskInfo task = null;
		for (int i = 0; i < 200 && (task == null || task.getStatus() == null || task.getStatus() < 2); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			task = Dao.getInstance(app).getDownloadAppByAppId("3005");
			Thread.sleep(25);
		}
		assertNotNull("the download is kept in ca_assistant.db", task);
		assertEquals("downloaded, waiting to install", Integer.valueOf(2), task.getStatus());

		// the phone installs it (the install step records the package of the apk it hands over);
		// the package receiver tells the car
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.zaker.phone";
		installed.versionName = "1.3.0";
		installed.applicationInfo = new android.content.pm.ApplicationInfo();
		installed.applicationInfo.packageName = "com.zaker.phone";
		shadowOf(app.getPackageManager()).installPackage(installed);
		AppInfoBean news = Dao.getInstance(app).getAppByAppId("3005");
		news.setAppPackageName("com.zaker.phone");
		Dao.getInstance(app).insertAppPackage(news);
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.zaker.phone")));
		assertArrayEquals(new Object[] { 1, "com.zaker.phone", 0, "\u65b0\u95fb", "com.zaker.car", "" },
				read(receive("ASSISTANT-06"), "(isisss)"));
		assertEquals(Integer.valueOf(3), Dao.getInstance(app).getDownloadAppByAppId("3005").getStatus());

		// the car's app list holds it, under the id the car knows the news app by
		send(7, "ASSISTANT-01", null);
		DataParser reply = receive("ASSISTANT-01");
		assertEquals(7, reply.getFlowID());
		Object[] list = read(reply, "(iiv)");
		assertEquals(0, list[0]);
		assertEquals(1, list[1]);
		assertArrayEquals(new Object[] { "com.zaker", 0, "\u65b0\u95fb", "com.zaker.car", "1.3.0" },
				protocol.sspDataIterLoop((Handle) list[2], 0, "(sisss)"));

		// uninstall requests name the app as the car shows it: a known one is stopped, others refused
		send(8, "APP_UNINSTALL", value("s", "\u65b0\u95fb"));
		reply = receive("APP_STOP_DOWNLOAD");
		assertEquals(8, reply.getFlowID());
		assertArrayEquals(new Object[] { "com.zaker", 0 }, read(reply, "(si)"));
		send(9, "APP_UNINSTALL", value("s", "Nothing"));
		assertEquals(1, read(receive("APP_UNINSTALL"), "i")[0]);

		// taken off the phone: the car hears of it, and the app is back on the installable list
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.zaker.phone")));
		assertArrayEquals(new Object[] { 0, "com.zaker.phone", 0, "\u65b0\u95fb", "com.zaker.car", "" },
				read(receive("ASSISTANT-06"), "(isisss)"));
		assertEquals(null, Dao.getInstance(app).getInstalledAppVersion(news));
	}

	@Test
	public void theCarAsksForAnAppsStateAndOpensIt() throws Exception {
		startTheAppAndTheCar();
		Application app = RuntimeEnvironment.getApplication();
		// linked over Wi-Fi, the main screen shows the success screen
		Intent success = null;
		for (int i = 0; i < 100 && success == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			success = shadowOf(app).getNextStartedActivity();
			Thread.sleep(20);
		}
		assertEquals(com.neusoft.ssp.qdriver.assistant.UsbSuccessActivity.class.getName(), success.getComponent().getClassName());
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ComponentName home = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
		homeFilter.addCategory(Intent.CATEGORY_HOME);
		homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
		ComponentName map = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(map);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(map, launcher);
		onTop("com.android.launcher");

		// linked, the car hands its mirror apps on its main channel
		send(1, "ASSISTANT-CONNECT", null);
		Handle apps = protocol.sspDataNewArrayType();
		protocol.dataAddArrayType(apps, protocol.sspDataNewBaseType("(sisss)", "com.baidu.BaiduMap", 1, "Map", "", ""));
		for (int i = 0; i < 100 && Config.MirrorPushMap == null; i++) {
			car.getOutputStream().write(DataParser.createData(2, "SSPMAIN", "MLAPPLIST",
					valueOf(protocol.sspDataNewBaseType("(iiv)", 0, 1, apps))).getBytes(StandardCharsets.UTF_8));
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Collections.singleton("com.baidu.BaiduMap"), Config.MirrorPushMap.keySet());

		// the state of a mirror app, and of one no longer on the phone (told a second later)
		send(3, "ASSISTANT-02", value("s", "com.baidu.BaiduMap"));
		assertArrayEquals(new Object[] { "com.baidu.BaiduMap", 0 }, read(receive("ASSISTANT-02"), "(si)"));
		send(4, "ASSISTANT-02", value("s", "com.gone"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertArrayEquals(new Object[] { "com.gone", 6 }, read(receive("ASSISTANT-02"), "(si)"));

		// may the car install a package: yes while the car's version is not checked
		send(5, "APP_INSTALL", value("s", "com.baidu.BaiduMap"));
		assertEquals(0, read(receive("APP_INSTALL"), "i")[0]);

		// the car opens the map: it is started, and once it is in front the car is told so
		send(6, "ASSISTANT-08", value("s", "com.baidu.BaiduMap"));
		Intent opened = null;
		for (int i = 0; i < 100 && opened == null; i++) {
			Thread.sleep(20);
			opened = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(map, opened.getComponent());
		onTop("com.baidu.BaiduMap");
		DataParser open = receive("ASSISTANT-08");
		assertEquals(6, open.getFlowID());
		assertEquals(0, read(open, "i")[0]);
		boolean mirroring = false;
		for (int i = 0; i < 100 && !mirroring; i++) {
			Thread.sleep(20);
			for (Intent started : shadowOf(app).getAllStartedServices()) {
				mirroring |= "com.neusoft.hclink.screencontrol.HorizontalScreenService".equals(started.getAction());
			}
		}
		assertTrue("the screen service is started for the mirror", mirroring);
		// the user leaves it: the phone goes home
		onTop("com.android.launcher");
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(20);
			next = shadowOf(app).getNextStartedActivity();
		}
		assertTrue(next.hasCategory(Intent.CATEGORY_HOME));

		// asked while another app is in front, the phone tells the car it is not home and answers the request
		onTop("com.other");
		send(7, "ASSISTANT-02", value("s", "com.baidu.BaiduMap"));
		assertEquals(0, read(receive("HOME_STATE"), "i")[0]);
		DataParser state = receive("ASSISTANT-02");
		assertEquals(7, state.getFlowID());
		assertArrayEquals(new Object[] { "com.baidu.BaiduMap", 2 }, read(state, "(si)"));
	}

	@Test
	public void usbAndWifiReceiversFollowTheirStates() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
		CommonLib.isOpened = false;

		// the USB cable in with debugging off: the developer settings open, once
		Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
		Intent plugged = new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true);
		broadcast(plugged);
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		broadcast(plugged);
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// unplugged, the next plug may ask again; with debugging on nothing opens
		broadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", false));
		assertFalse(CommonLib.isOpened);
		Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
		broadcast(plugged);
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// downloads over Wi-Fi only: the network change sets the type the downloads read
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		new XmlUtil(app, "setting").set("download_wifi", "on");
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(1, Constants.netType);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(0, Constants.netType);
		new XmlUtil(app, "setting").set("download_wifi", "off");
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(3, Constants.netType);
	}

	/** The process the phone shows in front. */
	private static void onTop(String process) throws Exception {
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(process, 1, null);
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(front, 2);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(front));
	}

	/** A system broadcast, to the qdriver receiver the manifest joins to it. */
	private static void broadcast(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int reached = 0;
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			if (receiver.activityInfo.name.startsWith("com.neusoft.ssp.qdriver.")) {
				((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
						.onReceive(app, intent);
				reached++;
			}
		}
		assertEquals(1, reached);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A request of the car on the assistant's app id. */
	private void send(int flowID, String funcID, String data) throws Exception {
		String frame = data == null ? DataParser.createData(flowID, "CHERY_ASSISTANT", funcID)
				: DataParser.createData(flowID, "CHERY_ASSISTANT", funcID, data);
		car.getOutputStream().write(frame.getBytes(StandardCharsets.UTF_8));
		car.getOutputStream().flush();
	}

	private Object[] read(DataParser reply, String format) {
		return protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), format);
	}

	/** A value in its text form, as the car builds it. */
	private String value(String format, Object... args) throws Exception {
		return valueOf(protocol.sspDataNewBaseType(format, args));
	}

	private String valueOf(Handle handle) throws Exception {
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(protocol, handle);
	}

	/** Frames from the phone until one of funcID comes, within a few seconds. */
	private DataParser receive(String funcID) throws Exception {
		InputStream in = car.getInputStream();
		byte[] chunk = new byte[4096];
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			String text = new String(pending.toByteArray(), StandardCharsets.UTF_8);
			int head = text.indexOf("A6A6");
			if (head >= 0 && text.length() >= head + 14) {
				byte[] bytes = text.substring(head).getBytes(StandardCharsets.UTF_8);
				int length = Integer.parseInt(text.substring(head + 6, head + 14), 16);
				if (bytes.length >= length) {
					byte[] frame = new byte[length];
					System.arraycopy(bytes, 0, frame, 0, length);
					pending.reset();
					pending.write(bytes, length, bytes.length - length);
					DataParser parser = new DataParser();
					assertTrue(parser.parse(frame));
					if (funcID.equals(parser.getLogicID())) {
						return parser;
					}
					continue;
				}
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
}
