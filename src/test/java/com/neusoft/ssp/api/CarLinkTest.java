package com.neusoft.ssp.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.hclink.aoa.UsbAccessoryConnector;
import com.neusoft.hclink.headunit.HeadUnit;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.LinkListener;
import com.neusoft.ssp.assis2.core.ProgressUtil;
import com.neusoft.ssp.assis2.core.UsbLinkListener;
import com.neusoft.ssp.assis2.core.UsbStatusListener;
import com.neusoft.ssp.libcore.JNILibCore;
import com.neusoft.ssp.libcore.JNILibCoreInterfaceRecvDataFromSDK;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;
import com.neusoft.ssp.zarkerssp.ZARKER;
import com.neusoft.ssp.zarkerssp.server.ZakerServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone side of the car link, as the apps join it: the link service bound by action, the
 * Wi-Fi link of AssisApi, and the weather handler registered by app id. The car is a socket made
 * here on loopback that speaks the frame protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLinkTest {

	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private final List<SSP_API> apis = new ArrayList<SSP_API>();
	private final List<Car> cars = new ArrayList<Car>();
	private UsbAccessoryConnector usbConnector;

	/** The link singletons are the process's; each test leaves them as it found them. */
	@After
	public void closeLink() throws Exception {
		if (usbConnector != null) {
			// the accessory's watchdogs end with the link
			for (String running : new String[] { "running", "chargeRunning" }) {
				Field field = UsbAccessoryConnector.class.getDeclaredField(running);
				field.setAccessible(true);
				field.set(usbConnector, false);
			}
			Thread.sleep(200);
		}
		for (Car car : cars) {
			if (car.socket != null) {
				car.socket.close();
			}
		}
		if (ProgressUtil.assisStub != null) {
			ProgressUtil.assisStub.connectFail();
		}
		for (SSP_API api : apis) {
			api.stopWork();
		}
		for (Class<?> manager : new Class<?>[] { AssisApi.class, SspAssisManager.class }) {
			Field instance = manager.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ProgressUtil.assisStub = null;
		AssisApi.setAppUseStituationListener(null);
		AssisApi.wifiConnectFlag = false;
		AssisApi.usbConnectFlag = false;
		AssisApi.bluetoothConnectFlag = false;
		AssisApi.aidlServiceOk = false;
		AssisApi.ACTION_SERVICE = "com.neusoft.ssp.aidl.service";
		AssisApi.SYSTEM_TYPE = "wince";
		AssisApi.PORT = 9998;
		SspAssisManager.systemTypeFlag = false;
		SspAssisManager.serviceAction = "com.neusoft.ssp.aidl.service";
		SspAssisManager.listenPort = 9998;
	}

	private <T extends SSP_API> T started(T api) {
		apis.add(api);
		return api;
	}

	private Car connected(Car car) {
		cars.add(car);
		return car;
	}

	@Test
	public void carRequestsReachTheAppAndItsRepliesGoBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);

		// the weather app registers with the link service
		SSP_WEATHER_API weather = started(new SSP_WEATHER_API("Weather"));
		weather.setContext(app);
		weather.setListener(weatherListener());
		assertTrue(weather.startWork());

		// the assistant opens the Wi-Fi link; its usage report hears each app's use
		AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
		AssisApi.setAppUseStituationListener(new com.neusoft.ssp.assis2.core.AppUseStituationListener() {
			public void notifyAppUseSituation(com.neusoft.ssp.assis2.AppUseSituationAssis use) {
				long start = Long.parseLong(use.getStartTime());
				events.add("use " + use.getAppID() + " " + use.getUseType() + " " + (Long.parseLong(use.getEndTime()) >= start));
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
		assisApi.connectDevice(linkListener(), port);
		Car car = connected(new Car(port));
		assertEquals("link connectSuccess", events.poll(5, TimeUnit.SECONDS));

		// a request of the weather app: the handler answers it itself and tells its listener
		car.send(DataParser.createData(9, "Weather", "WEATHER-C-10"));
		DataParser reply = car.receive("WEATHER-S-10");
		assertEquals(9, reply.getFlowID());
		assertEquals("Weather", reply.getAppID());
		assertEquals(value("i", 0), reply.getData()[0]);
		assertEquals("weather connectStatus 0", events.poll(5, TimeUnit.SECONDS));

		// a request with the city: the listener gets the city, its reply goes back by flow id
		car.send(DataParser.createData(11, "Weather", "WEATHER-C-09"));
		assertEquals("weather gps", events.poll(5, TimeUnit.SECONDS));
		car.send(DataParser.createData(12, "Weather", "WEATHER-C-01", value("s", "\u5317\u4eac")));
		assertEquals("weather today \u5317\u4eac", events.poll(5, TimeUnit.SECONDS));

		// a damaged frame, an unknown function id and a request without its data reach no listener;
		// the link goes on
		String damaged = DataParser.createData(14, "Weather", "WEATHER-C-09");
		car.send(damaged.substring(0, damaged.length() - 4) + "ffff");
		car.send(DataParser.createData(15, "Weather", "WEATHER-C-99"));
		car.send(DataParser.createData(15, "Weather", "WEATHER-C-01"));
		car.send(DataParser.createData(16, "Weather", "exit"));
		assertEquals("use Weather 1 true", events.poll(5, TimeUnit.SECONDS));
		assertEquals("weather exit", events.poll(5, TimeUnit.SECONDS));

		// the phone sends heartbeats; when the car's stop, the apps are told the link failed
		assertEquals("HEARTBEAT", car.receive("heartbeat").getAppID());
		assertEquals("weather connectStatus 1", events.poll(10, TimeUnit.SECONDS));

		// the assistant's own app id takes the weather ids through RequestSelector
		SSP_ASSISTANT_CHERY_API assistant = started(new SSP_ASSISTANT_CHERY_API("CHERY_ASSISTANT"));
		assistant.setContext(app);
		assistant.setListener(cheryListener());
		assertTrue(assistant.startWork());
		shadowOf(Looper.getMainLooper()).idle();
		weather.setAppId(assistant);
		weather.startWork();
		car.send(DataParser.createData(13, "CHERY_ASSISTANT", "WEATHER-C-10"));
		reply = car.receive("WEATHER-S-10");
		assertEquals("CHERY_ASSISTANT", reply.getAppID());
		assertEquals(13, reply.getFlowID());
	}

	@Test
	public void geelyLinkManagerCarriesTypedRequestsAndReplies() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);

		final SSP_NAVI_API navi = started(new SSP_NAVI_API("android_navi"));
		navi.setContext(app);
		navi.setListener(new NAVI_RequestListener() {
			public void notifyGetMapData(Object request) {
				java.util.Hashtable<?, ?> fields = (java.util.Hashtable<?, ?>) request;
				events.add("navi " + fields.get("level") + " " + fields.get("lon") + " " + fields.get("lat"));
				navi.replyMapData(request, 0, "L5", "\u5730\u56fe");
			}
		});
		assertTrue(navi.startWork());

		SspAssisManager manager = SspAssisManager.getInstance(app, "com.neusoft.ssp.geelyandroid.assistant");
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
		manager.setCallbackAndPort(new UsbStatusListener() {
			public void onClosed() {
				events.add("geely connectSuccess");
			}

			public void onFailed() {
				events.add("geely disConnect");
			}

			public void onOpened() {
				events.add("geely connectFailed");
			}
		}, port);
		Car car = connected(new Car(port));
		assertEquals("geely connectSuccess", events.poll(5, TimeUnit.SECONDS));

		car.send(DataParser.createData(21, "android_navi", "mapdata", value("(sii)", "L5", 116, 39)));
		assertEquals("navi L5 116 39", events.poll(5, TimeUnit.SECONDS));
		DataParser reply = car.receive("mapdata");
		assertEquals(21, reply.getFlowID());
		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle map = protocol.sspTrans(reply.getData()[0]);
		assertArrayEquals(new Object[] { 0, "L5", "\u5730\u56fe" }, protocol.sspDataGetBaseType(map, "(iss)"));
	}

	@Test
	public void carLinkCoreTalksToThePhoneLinkCore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);
		final SSP_NAVI_API navi = started(new SSP_NAVI_API("android_navi"));
		navi.setContext(app);
		navi.setListener(new NAVI_RequestListener() {
			public void notifyGetMapData(Object request) {
				navi.replyMapData(request, 0, "L7", "tile");
			}
		});
		assertTrue(navi.startWork());
		AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
		assisApi.connectDevice(linkListener(), port);
		Car car = connected(new Car(port));

		// the head unit's own link core, on the car end of the socket
		Constructor<JNILibCore> create = JNILibCore.class.getDeclaredConstructor();
		create.setAccessible(true);
		JNILibCore core = create.newInstance();
		core.Lib_Core_SSPLink_iInitSDK("android_navi");
		final BlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();
		core.Lib_Core_SSPLink_vRegisterCB(new JNILibCoreInterfaceRecvDataFromSDK() {
			public void LibCore_RecvData_CallBack(String functionName, int iSize, int[] data) {
				received.add(new Object[] { functionName, data });
			}
		}, null);
		core.setIOS(car.socket.getInputStream(), car.socket.getOutputStream());

		SSPProtocol protocol = SSPProtocol.getInstance();
		assertEquals(0, core.Lib_Core_SSPLink_iSendData("mapdata", false, 1, 1,
				new Handle[] { protocol.sspDataNewBaseType("(sii)", "L7", 100, 30) }));
		Object[] reply = received.poll(5, TimeUnit.SECONDS);
		assertNotNull(reply);
		assertEquals("mapdata", reply[0]);
		Handle map = new Handle(((int[]) reply[1])[0]);
		assertArrayEquals(new Object[] { 0, "L7", "tile" }, protocol.sspDataGetBaseType(map, "(iss)"));
	}

	@Test
	public void assistantServiceListenerAnswersTheCar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);

		// the assistant service's listener, as AssisCheryService sets it: it answers what it is asked
		final SSP_ASSISTANT_CHERY_API assistant = started(new SSP_ASSISTANT_CHERY_API("CHERY_ASSISTANT"));
		assistant.setContext(app);
		assistant.setListener((CallbackFromAssis) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { CallbackFromAssis.class }, new java.lang.reflect.InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						events.add(method.getName() + " " + (args.length > 1 ? args[1] : ""));
						if (method.getName().equals("onRequestInformation")) {
							assistant.replyAppInformation(args[0], (String) args[1], 6);
						} else if (method.getName().equals("onAppInstall")) {
							assistant.replyAppInstall(args[0], 2);
						}
						return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
					}
				}));
		assertTrue(assistant.startWork());
		SSP_MAIN_API main = started(SSP_MAIN_API.getInstance(app));
		assertTrue(main.startWork());
		AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
		assisApi.connectDevice(linkListener(), port);
		Car car = connected(new Car(port));
		assertEquals("link connectSuccess", events.poll(5, TimeUnit.SECONDS));

		car.send(DataParser.createData(31, "CHERY_ASSISTANT", "ASSISTANT-02", value("s", "com.qq.music")));
		assertEquals("onRequestInformation com.qq.music", events.poll(5, TimeUnit.SECONDS));
		DataParser reply = car.receive("ASSISTANT-02");
		assertEquals(31, reply.getFlowID());
		SSPProtocol protocol = SSPProtocol.getInstance();
		assertArrayEquals(new Object[] { "com.qq.music", 6 }, protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(si)"));
		car.send(DataParser.createData(32, "CHERY_ASSISTANT", "APP_INSTALL", value("s", "com.qq.music")));
		assertEquals("onAppInstall com.qq.music", events.poll(5, TimeUnit.SECONDS));
		assertEquals(value("i", 2), car.receive("APP_INSTALL").getData()[0]);

		// the car's main channel asks for the phone's Bluetooth address
		car.send(DataParser.createData(33, "SSPMAIN", "BTADDRESS"));
		reply = car.receive("BTADDRESS");
		assertEquals(33, reply.getFlowID());
		assertEquals("SSPMAIN", reply.getAppID());
		// ... and names its platform, three strings as the car writes them
		main.setListener(new MAIN_RequestListener() {
			public void notifyPlatform(String platform) {
				events.add("platform " + platform);
			}

			public void notifyGetBTAddress() {
			}

			public void notifyLinkSuccess() {
			}

			public void notifyLinkWait() {
			}

			public void notifyLinkSuccess(String dipsString) {
			}

			public void notifyLinkError() {
			}
		});
		car.send(DataParser.createData(37, "SSPMAIN", "platform", value("(sss)", "CHERY", "T19", "")));
		assertEquals("platform CHERY", events.poll(5, TimeUnit.SECONDS));

		// a request without its app id, or with a number for it, reaches no call; the link goes on
		car.send(DataParser.createData(34, "CHERY_ASSISTANT", "ASSISTANT-02"));
		car.send(DataParser.createData(35, "CHERY_ASSISTANT", "APP_UNINSTALL", value("i", 7)));
		car.send(DataParser.createData(36, "CHERY_ASSISTANT", "ASSISTANT-EXIT"));
		assertEquals("onCarDisconect ", events.poll(5, TimeUnit.SECONDS));
	}

	/** The assistant's API, its service not yet bound, with the navi app answering map data (L3, bt). */
	private AssisApi naviOverTheAssistant() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);
		final SSP_NAVI_API navi = started(new SSP_NAVI_API("android_navi"));
		navi.setContext(app);
		navi.setListener(new NAVI_RequestListener() {
			public void notifyGetMapData(Object request) {
				navi.replyMapData(request, 0, "L3", "bt");
			}
		});
		assertTrue(navi.startWork());
		return AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
	}

	/** Links the paired car over RFCOMM; the connect listener's answer goes to events. */
	private void connectTheCarByBluetooth(AssisApi assisApi) {
		android.bluetooth.BluetoothDevice device = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
		assisApi.connectBTDevice(device, new com.neusoft.ssp.assis2.core.BTConnectListener() {
			public void connectSuccess() {
				events.add("bt connectSuccess");
			}

			public void connectFailed() {
				events.add("bt connectFailed");
			}
		});
	}

	/** The car at the other end of the link's RFCOMM socket. */
	private Car carOnTheBluetoothSocket(AssisApi assisApi) throws Exception {
		Field linkUtil = AssisApi.class.getDeclaredField("linkUtil");
		linkUtil.setAccessible(true);
		Object link = linkUtil.get(assisApi);
		Field socket = link.getClass().getDeclaredField("mSocket");
		socket.setAccessible(true);
		android.bluetooth.BluetoothSocket rfcomm = (android.bluetooth.BluetoothSocket) socket.get(link);
		return connected(new Car(shadowOf(rfcomm).getOutputStreamSink(), shadowOf(rfcomm).getInputStreamFeeder()));
	}

	@Test
	public void bluetoothLinkCarriesFrames() throws Exception {
		AssisApi assisApi = naviOverTheAssistant();
		shadowOf(Looper.getMainLooper()).idle();

		// the car, paired, is linked over RFCOMM
		connectTheCarByBluetooth(assisApi);
		assertEquals("bt connectSuccess", events.poll(5, TimeUnit.SECONDS));
		Car car = carOnTheBluetoothSocket(assisApi);

		car.send(DataParser.createData(41, "android_navi", "mapdata", value("(sii)", "L3", 1, 2)));
		DataParser reply = car.receive("mapdata");
		assertEquals(41, reply.getFlowID());
		SSPProtocol protocol = SSPProtocol.getInstance();
		assertArrayEquals(new Object[] { 0, "L3", "bt" }, protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(iss)"));
	}

	@Test
	public void bluetoothLinkOpenedBeforeTheAssistantIsBoundStartsItOnceBound() throws Exception {
		AssisApi assisApi = naviOverTheAssistant();
		connectTheCarByBluetooth(assisApi);
		// the socket opens while the service's binding still waits for the main thread
		for (int i = 0; i < 100 && !AssisApi.bluetoothConnectFlag; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		assertNull(ProgressUtil.assisStub);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bt connectSuccess", events.poll(2, TimeUnit.SECONDS));
		Car car = carOnTheBluetoothSocket(assisApi);
		car.send(DataParser.createData(42, "android_navi", "mapdata", value("(sii)", "L3", 1, 2)));
		assertEquals(42, car.receive("mapdata").getFlowID());
	}

	@Test
	public void usbLinkCarriesFramesThroughTheHclinkService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.qdriver.assistant"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);
		// the link service of the hclink piece, which the link manager binds once the accessory is open
		ScmanagerServer hclink = Robolectric.buildService(ScmanagerServer.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ScmanagerServer.class),
				new ComponentName(app, ScmanagerServer.class), hclink.onBind(null));
		UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
		UsbAccessory accessory = new UsbAccessory("Neusoft", "HeadUnit", "", "1.0", "", "0001");
		shadowOf(usb).setAttachedUsbAccessory(accessory);
		shadowOf(usb).grantPermission(accessory);
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
		SSP_MAIN_API main = started(SSP_MAIN_API.getInstance(app));
		assertTrue(main.startWork());

		// as the USB entry of the assistants opens it, on the accessory the intent named
		final BlockingQueue<ScmanagerServer> linked = new LinkedBlockingQueue<ScmanagerServer>();
		AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.qdriver.assistant");
		shadowOf(Looper.getMainLooper()).idle();
		assisApi.usbNewHclink();
		assisApi.usbConnect(new UsbLinkListener() {
			public void connectSuccess(ScmanagerServer server) {
				linked.add(server);
			}

			public void connectFailed() {
				events.add("usb connectFailed");
			}

			public void disConnect() {
				events.add("usb disConnect");
			}

			public void closeConnectPage() {
				events.add("usb closeConnectPage");
			}
		});
		// the accessory's streams are the head unit stand-in's pipes
		HeadUnit headUnit = new HeadUnit(Files.createTempDirectory("hu").toFile());
		Field linkUtil = AssisApi.class.getDeclaredField("linkUtil");
		linkUtil.setAccessible(true);
		usbConnector = (UsbAccessoryConnector) linkUtil.get(assisApi).getClass().getField("hcLinkInit").get(linkUtil.get(assisApi));
		Field connection = UsbAccessoryConnector.class.getDeclaredField("connection");
		connection.setAccessible(true);
		Object streams = connection.get(usbConnector);
		for (Object[] stream : new Object[][] { { "inputStream", headUnit.phoneInput() }, { "outputStream", headUnit.phoneOutput() } }) {
			Field field = streams.getClass().getDeclaredField((String) stream[0]);
			field.setAccessible(true);
			((java.io.Closeable) field.get(streams)).close();
			field.set(streams, stream[1]);
		}
		try {
			ScmanagerServer server = null;
			for (int i = 0; i < 200 && server == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				server = linked.poll(25, TimeUnit.MILLISECONDS);
			}
			assertEquals(hclink, server);
			assertTrue("the link is up on USB", AssisApi.usbConnectFlag);

			// a request of the car's main channel goes in as a head-unit message, its reply comes out as one
			byte[] request = DataParser.createData(51, "SSPMAIN", "BTADDRESS").getBytes(StandardCharsets.UTF_8);
			headUnit.send(HeadUnit.header(3, 1, request.length, request.length), request);
			byte[] frame = null;
			for (int i = 0; i < 200 && frame == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				frame = headUnit.receive(3, -1, 25);
			}
			assertNotNull("a reply frame on USB", frame);
			DataParser reply = new DataParser();
			assertTrue(reply.parse(java.util.Arrays.copyOfRange(frame, 512, frame.length)));
			assertEquals("SSPMAIN", reply.getAppID());
			assertEquals("BTADDRESS", reply.getLogicID());
			assertEquals(51, reply.getFlowID());
			assertNull(events.poll());
		} finally {
			assisApi.usbDisconnect();
			headUnit.close();
		}
	}

	@Test
	public void zakerNewsServiceAnswersTheCarFromTheNewsHost() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);
		ZakerServer news = new ZakerServer();
		news.start();
		// the news service, bound by its action as the USB entry binds it
		Intent bind = new Intent("com.neusoft.ssp.zarkerssp.ZARKER").setPackage(app.getPackageName());
		assertEquals(ZARKER.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
		org.robolectric.android.controller.ServiceController<ZARKER> zaker = Robolectric.buildService(ZARKER.class, bind).create();
		zaker.get().onBind(bind);
		started(SSP_ZARKER_API.getInstance());
		try {
			AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
			shadowOf(Looper.getMainLooper()).idle();
			int port = freePort();
			assisApi.connectDevice(linkListener(), port);
			Car car = connected(new Car(port));
			assertEquals("link connectSuccess", events.poll(5, TimeUnit.SECONDS));
			SSPProtocol protocol = SSPProtocol.getInstance();

			// the channels, as the news host lists them
			car.send(DataParser.createData(61, "ZARKER", "channellist"));
			Object[] channels = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("channellist").getData()[0]), "(iiv)");
			assertEquals(0, channels[0]);
			assertEquals(news.channelIds().length, channels[1]);
			assertEquals("660", protocol.sspDataIterLoop((Handle) channels[2], 0, "(ss)")[0]);

			// a channel's articles; their thumbnails then download
			car.send(DataParser.createData(62, "ZARKER", "articlelist", value("(si)", "660", 0)));
			DataParser reply = car.receive("articlelist");
			assertEquals(62, reply.getFlowID());
			Object[] articles = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(iisiv)");
			assertArrayEquals(new Object[] { 0, 2, "660", 0 }, java.util.Arrays.copyOf(articles, 4));
			Object[] first = protocol.sspDataIterLoop((Handle) articles[4], 0, "(sssss)");
			assertEquals(news.articleIds("660")[0], first[0]);
			assertEquals("\u4e2d\u65b0\u7f51", first[4]);

			// an article's thumbnail, once downloaded; one without a thumbnail is refused
			car.send(DataParser.createData(63, "ZARKER", "picture", value("(ss)", "660", "5a1f01")));
			Object[] picture = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("picture").getData()[0]), "(issss)");
			assertEquals(0, picture[0]);
			assertEquals("5a1f01.png", picture[3]);
			assertTrue(((String) picture[4]).length() > 0);
			car.send(DataParser.createData(64, "ZARKER", "picture", value("(ss)", "660", "5a1f02")));
			assertEquals(1, protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("picture").getData()[0]), "(issss)")[0]);

			// an article's page as its blocks, then the picture it holds
			car.send(DataParser.createData(65, "ZARKER", "article", value("(ss)", "660", "5a1f01")));
			Object[] page = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("article").getData()[0]), "(iissv)");
			assertArrayEquals(new Object[] { 0, 3, "660", "5a1f01" }, java.util.Arrays.copyOf(page, 4));
			assertArrayEquals(new Object[] { "text", "\u5145\u7535\u66f4\u5feb\u3002" }, protocol.sspDataIterLoop((Handle) page[4], 0, "(ss)"));
			assertArrayEquals(new Object[] { "image", "0" }, protocol.sspDataIterLoop((Handle) page[4], 1, "(ss)"));
			car.send(DataParser.createData(66, "ZARKER", "contentPicture", value("(ssi)", "660", "5a1f01", 0)));
			Object[] content = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("contentPicture").getData()[0]), "(ississ)");
			assertEquals(0, content[0]);
			assertEquals(0, content[3]);
			assertEquals("5a1f01.png", content[4]);
			assertTrue(((String) content[5]).length() > 0);
		} finally {
			zaker.destroy();
			news.stop();
		}
	}

	@Test
	public void newsHandlersDecodeTheCarsNewsIdsAndEncodeTheirLists() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);
		// each news app answers the list it is asked for with one item
		final SSP_NEWS_API news = started(SSP_NEWS_API.getInstance());
		news.setContext(app);
		news.setListener(listener(NEWS_RequestListener.class, new Answer() {
			public void answer(String call, Object[] args) {
				events.add("News " + call + " " + ((java.util.Hashtable<?, ?>) args[0]).get("typeID"));
				SSP_NEWS_API.NewsItem item = news.newsItemNew();
				item.title = "Rain";
				news.replyNewsList(args[0], 0, 9, "ok", new ArrayList<SSP_NEWS_API.NewsItem>(java.util.Collections.singletonList(item)));
			}
		}));
		final SSP_TT_NEWS_API ttNews = started(SSP_TT_NEWS_API.getInstance());
		ttNews.setContext(app);
		ttNews.setListener(listener(TT_NEWS_RequestListener.class, new Answer() {
			public void answer(String call, Object[] args) {
				events.add("TT_News " + call + " " + ((java.util.Hashtable<?, ?>) args[0]).get("typeID"));
				SSP_TT_NEWS_API.NewsItem item = new SSP_TT_NEWS_API.NewsItem(ttNews);
				item.title = "Snow";
				item.imageList = new String[] { "http://127.0.0.1/a.png" };
				ttNews.replyTTNewsListByType(args[0], 0, 1, "ok", new ArrayList<SSP_TT_NEWS_API.NewsItem>(java.util.Collections.singletonList(item)));
			}
		}));
		final SSP_TT_API toutiao = started(SSP_TT_API.getInstance());
		toutiao.setContext(app);
		toutiao.setListener(listener(TT_RequestListener.class, new Answer() {
			public void answer(String call, Object[] args) {
				events.add("TOUTIAO " + call + " " + args[1]);
				SSP_TT_API.NewsItem item = toutiao.newNewsItem();
				item.nId = 5;
				item.title = "Wind";
				if (call.equals("notifyDetails")) {
					toutiao.replyNewsDetail(args[0], (Integer) args[1], item, new ArrayList<SSP_TT_API.ImageItem>());
				} else {
					toutiao.replyNewsList(args[0], (Integer) args[1], java.util.Collections.singletonList(item));
				}
			}
		}));
		assertTrue(news.startWork() && ttNews.startWork() && toutiao.startWork());
		AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
		assisApi.connectDevice(linkListener(), port);
		Car car = connected(new Car(port));
		assertEquals("link connectSuccess", events.poll(5, TimeUnit.SECONDS));
		SSPProtocol protocol = SSPProtocol.getInstance();

		car.send(DataParser.createData(71, "News", "FUNC_ID_NEWS_LIST_TOP4", value("s", "tech")));
		assertEquals("News notifyNewsListNewTop4 tech", events.poll(5, TimeUnit.SECONDS));
		Object[] list = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("FUNC_ID_NEWS_LIST_TOP4").getData()[0]), "(isiv)");
		assertArrayEquals(new Object[] { 0, "ok", 9 }, java.util.Arrays.copyOf(list, 3));
		assertEquals("Rain", protocol.sspDataIterLoop((Handle) list[3], 0, "(sssssss)")[0]);

		car.send(DataParser.createData(72, "TT_News", "FUNC_ID_TT_NEWS_LIST_BY_TYPE", value("s", "sport")));
		assertEquals("TT_News notifyTTNewsListByType sport", events.poll(5, TimeUnit.SECONDS));
		list = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("FUNC_ID_TT_NEWS_LIST_BY_TYPE").getData()[0]), "(isiv)");
		Object[] item = protocol.sspDataIterLoop((Handle) list[3], 0, "(sssssssiv)");
		assertEquals("Snow", item[0]);
		assertEquals(1, item[7]);

		car.send(DataParser.createData(73, "TOUTIAO", "newslist", value("i", 3)));
		assertEquals("TOUTIAO notifyNewsList 3", events.poll(5, TimeUnit.SECONDS));
		list = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("newslist").getData()[0]), "(iiv)");
		assertArrayEquals(new Object[] { 3, 1 }, java.util.Arrays.copyOf(list, 2));
		assertArrayEquals(new Object[] { 5, "Wind" }, java.util.Arrays.copyOf(protocol.sspDataIterLoop((Handle) list[2], 0, "(issis)"), 2));

		// the detail of an article with no saved images still carries the article
		car.send(DataParser.createData(77, "TOUTIAO", "details", value("i", 4)));
		assertEquals("TOUTIAO notifyDetails 4", events.poll(5, TimeUnit.SECONDS));
		Object[] detail = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("details").getData()[0]), "(iisssisiv)");
		assertArrayEquals(new Object[] { 4, 5, "Wind" }, java.util.Arrays.copyOf(detail, 3));

		// a News request without its type, or TOUTIAO's with a text for its number, reaches no listener
		car.send(DataParser.createData(74, "News", "FUNC_ID_NEWS_LIST_ALL", value("i", 1)));
		car.send(DataParser.createData(75, "TOUTIAO", "newslist", value("s", "3")));
		car.send(DataParser.createData(76, "TT_News", "FUNC_ID_TT_NEWS_LIST_BY_TYPE", value("s", "car")));
		assertEquals("TT_News notifyTTNewsListByType car", events.poll(5, TimeUnit.SECONDS));
		assertEquals(76, car.receive("FUNC_ID_TT_NEWS_LIST_BY_TYPE").getFlowID());
	}

	@Test
	public void voiceAndRadioHandlersDecodeTheCarsIdsAndEncodeTheirReplies() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);
		final SSP_VOICE_API voice = started(SSP_VOICE_API.getInstance());
		voice.setContext(app);
		voice.setListener(listener(VOICE_RequestListener.class, new Answer() {
			public void answer(String call, Object[] args) {
				events.add("SSPVOICE " + call);
				voice.replyVoiceStartVR(0);
			}
		}));
		final SSP_FM_API koala = started(SSP_FM_API.getInstance());
		koala.setContext(app);
		koala.setListener(listener(FM_RequestListener.class, new Answer() {
			public void answer(String call, Object[] args) {
				events.add("KOALAFM " + call + (args.length > 1 ? " " + args[1] : ""));
				if (call.equals("notifyPlayRadio")) {
					koala.replyPlayInfo("play", (Integer) args[1], "Jazz", "Night", "", "", 600, 12);
				}
			}
		}));
		final SSP_QT_FM_API qingting = started(SSP_QT_FM_API.getInstance());
		qingting.setContext(app);
		qingting.setListener(listener(QTFM_RequestListener.class, new Answer() {
			public void answer(String call, Object[] args) {
				events.add("QINGTING " + call + " " + args[1] + " " + args[2] + " " + args[3]);
				SSP_QT_FM_API.RadioItem radio = qingting.newRadioItem();
				radio.radioId = 386;
				radio.radioName = "News FM";
				qingting.replyRadioList(args[0], 0, (Integer) args[1], (Integer) args[2], 1, java.util.Collections.singletonList(radio));
			}
		}));
		assertTrue(voice.startWork() && koala.startWork() && qingting.startWork());
		AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
		assisApi.connectDevice(linkListener(), port);
		Car car = connected(new Car(port));
		assertEquals("link connectSuccess", events.poll(5, TimeUnit.SECONDS));
		SSPProtocol protocol = SSPProtocol.getInstance();

		car.send(DataParser.createData(81, "SSPVOICE", "startvr_req"));
		assertEquals("SSPVOICE notifyStartVR", events.poll(5, TimeUnit.SECONDS));
		assertEquals(value("i", 0), car.receive("startvr_rsp").getData()[0]);

		car.send(DataParser.createData(82, "KOALAFM", "play", value("i", 12)));
		assertEquals("KOALAFM notifyPlayRadio 12", events.poll(5, TimeUnit.SECONDS));
		Object[] playing = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("play").getData()[0]), "(issssii)");
		assertArrayEquals(new Object[] { 12, "Jazz", "Night", "", "", 600, 12 }, playing);

		car.send(DataParser.createData(83, "QINGTING", "radiolist", value("(iii)", 3, 1, 20)));
		assertEquals("QINGTING notifyRadioList 3 1 20", events.poll(5, TimeUnit.SECONDS));
		DataParser reply = car.receive("radiolist");
		assertEquals(83, reply.getFlowID());
		Object[] radios = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(iiiiv)");
		assertArrayEquals(new Object[] { 0, 3, 1, 1 }, java.util.Arrays.copyOf(radios, 4));
		assertArrayEquals(new Object[] { 386, "News FM" }, java.util.Arrays.copyOfRange(protocol.sspDataIterLoop((Handle) radios[4], 0, "(iisis)"), 1, 3));

		// a play request with a text for its station reaches no listener; the exit that follows does
		car.send(DataParser.createData(84, "KOALAFM", "play", value("s", "12")));
		car.send(DataParser.createData(85, "KOALAFM", "exit"));
		assertEquals("KOALAFM notifyExitApp", events.poll(5, TimeUnit.SECONDS));
		assertEquals(85, car.receive("exit").getFlowID());
	}

	@Test
	public void assistantVariantAnswersAppListOpenAndAddressMessages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class), binder);
		Settings.Secure.putString(app.getContentResolver(), "bluetooth_address", "22:33:44:55:66:77");
		final SSP_ASSISTANT_QDRIVE_API qdrive = started(SSP_ASSISTANT_QDRIVE_API.getInstance());
		qdrive.setContext(app);
		qdrive.setListener(listener(ASSISTANT_QDRIVE_RequestListener.class, new Answer() {
			public void answer(String call, Object[] args) {
				java.util.Hashtable<?, ?> request = (java.util.Hashtable<?, ?>) args[0];
				events.add("QDRIVE " + call + " " + (request.containsKey("appId") ? request.get("appId") : request.get("ip")));
				if (call.equals("notifyAppInfoList")) {
					AppInfoItem item = qdrive.appInfoItemNew();
					item.appId = "com.qq.music";
					item.appName = "QQ Music";
					qdrive.replyAppList(args[0], 0, java.util.Collections.singletonList(item));
				} else if (call.equals("notifyAppOpen")) {
					qdrive.replyAppOpenStateToCar(args[0], 1);
				}
			}
		}));
		assertTrue(qdrive.startWork());
		AssisApi assisApi = AssisApi.getInstance(app, "com.neusoft.ssp.aidl.service");
		shadowOf(Looper.getMainLooper()).idle();
		int port = freePort();
		assisApi.connectDevice(linkListener(), port);
		Car car = connected(new Car(port));
		assertEquals("link connectSuccess", events.poll(5, TimeUnit.SECONDS));
		SSPProtocol protocol = SSPProtocol.getInstance();

		car.send(DataParser.createData(91, "QDRIVE_ASSISTANT", "ASSISTANT-01"));
		assertEquals("QDRIVE notifyAppInfoList null", events.poll(5, TimeUnit.SECONDS));
		Object[] apps = protocol.sspDataGetBaseType(protocol.sspTrans(car.receive("ASSISTANT-01").getData()[0]), "(iiv)");
		assertArrayEquals(new Object[] { 0, 1 }, java.util.Arrays.copyOf(apps, 2));
		assertEquals("QQ Music", protocol.sspDataIterLoop((Handle) apps[2], 0, "(sisss)")[2]);

		car.send(DataParser.createData(92, "QDRIVE_ASSISTANT", "ASSISTANT-08", value("s", "com.qq.music")));
		assertEquals("QDRIVE notifyAppOpen com.qq.music", events.poll(5, TimeUnit.SECONDS));
		DataParser reply = car.receive("ASSISTANT-08");
		assertEquals(92, reply.getFlowID());
		assertEquals(value("i", 1), reply.getData()[0]);

		car.send(DataParser.createData(93, "QDRIVE_ASSISTANT", "WIFIADDRESS", value("s", "192.168.43.1")));
		assertEquals("QDRIVE notifyWifiAddress 192.168.43.1", events.poll(5, TimeUnit.SECONDS));
		car.send(DataParser.createData(94, "QDRIVE_ASSISTANT", "btaddressreq"));
		reply = car.receive("btaddressrsp");
		assertEquals(94, reply.getFlowID());
		assertArrayEquals(new Object[] { 0, "22:33:44:55:66:77" }, protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(is)"));

		// an open request with a number for its app, or an empty address, reaches no listener
		car.send(DataParser.createData(95, "QDRIVE_ASSISTANT", "ASSISTANT-08", value("i", 3)));
		car.send(DataParser.createData(96, "QDRIVE_ASSISTANT", "WIFIADDRESS", value("s", "")));
		car.send(DataParser.createData(97, "QDRIVE_ASSISTANT", "ASSISTANT-08", value("s", "com.tencent.mm")));
		assertEquals("QDRIVE notifyAppOpen com.tencent.mm", events.poll(5, TimeUnit.SECONDS));
		assertEquals(97, car.receive("ASSISTANT-08").getFlowID());
	}

	/** What a listener does with each call of the car. */
	interface Answer {
		void answer(String call, Object[] args);
	}

	/** A listener of type that hands each call with its arguments to answer. */
	private static <T> T listener(Class<T> type, final Answer answer) {
		return type.cast(java.lang.reflect.Proxy.newProxyInstance(CarLinkTest.class.getClassLoader(), new Class<?>[] { type },
				new java.lang.reflect.InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						answer.answer(method.getName(), args);
						return null;
					}
				}));
	}

	/** A value in its text form, as the car builds it. */
	private static String value(String format, Object... args) throws Exception {
		SSPProtocol protocol = SSPProtocol.getInstance();
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(protocol, protocol.sspDataNewBaseType(format, args));
	}

	private Weather_RequestListener weatherListener() {
		return new Weather_RequestListener() {
			public void notifyExitApp() {
				events.add("weather exit");
			}

			public void notifyConnectStatus(int status) {
				events.add("weather connectStatus " + status);
			}

			public void notifyTodayWeather(Object request, String city) {
				events.add("weather today " + city);
			}

			public void notifyIndexData(Object request, String city) {
			}

			public void notifyWeatherForecast(Object request, String city) {
			}

			public void notifyAqiRank(Object request, int rank) {
			}

			public void notifyWarningData(Object request, String city) {
			}

			public void notifyGPSTodayWeather(Object request) {
				events.add("weather gps");
			}

			public void notify24HourData(Object request, String city) {
			}

			public void notifyWeatherDetail(Object request, String city, int day) {
			}

			public void notifyAirQuality(Object request, String city) {
			}
		};
	}

	private ASSISTANT_CHERY_RequestListener cheryListener() {
		return new ASSISTANT_CHERY_RequestListener() {
			public void notifyNaviOn(Object response) {
			}

			public void notifyNaviOff(Object response) {
			}

			public void notifyAppOpen(Object response) {
			}

			public void notifyAppMlinkClose(Object response) {
			}

			public void notifyAppInfoList(Object response) {
			}

			public void notifyAppFileToCar(Object response) {
			}

			public void notifyAppIconToCar(Object response) {
			}
		};
	}

	private LinkListener linkListener() {
		return new LinkListener() {
			public void refreshList(List<HashMap<String, Object>> list) {
			}

			public void connectSuccess() {
				events.add("link connectSuccess");
			}

			public void connectFailed() {
				events.add("link connectFailed");
			}

			public void disConnect() {
				events.add("link disConnect");
			}
		};
	}

	private static int freePort() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		return port;
	}

	/** The car end of the Wi-Fi link. */
	static class Car {
		private final Socket socket;
		private final InputStream in;
		private final OutputStream out;
		private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

		/** The car end of the Bluetooth link: the RFCOMM socket's streams. */
		Car(InputStream in, OutputStream out) {
			socket = null;
			this.in = in;
			this.out = out;
		}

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
				// what the handlers post to the main thread (downloads, replies) runs meanwhile
				shadowOf(Looper.getMainLooper()).idle();
				DataParser frame = nextFrame();
				if (frame != null) {
					if (funcID.equals(frame.getLogicID())) {
						return frame;
					}
					continue;
				}
				if (socket == null && in.available() == 0) {
					// the RFCOMM stream has no timeout of its own
					Thread.sleep(50);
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
			assertNotNull(parser.getAppID());
			return parser;
		}
	}
}
