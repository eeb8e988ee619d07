/*
 * Runs as a foreground service that bridges this phone to a linked head unit through an ScManager
 * instance created in onCreate, to which most work is delegated. onCreate wires up the transfer
 * object, an accelerometer listener, screen and Bluetooth receivers and a non-counted wake lock,
 * and stopLink undoes that setup. Accelerometer events drive rotation and screen-size updates and,
 * when LinkState allows it, foreground or background events for this app. Outgoing payloads pass
 * through sendAppData, sendAppMsg and sendUpgradeData, which check LinkState screen, progress and
 * upgrade states, size limits and a 200 ms spacing before calling ScManager.
 */
package com.neusoft.hclink.aoa;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.neusoft.hclink.info.DeviceInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the accelerometer listener in onCreate, so onSensorChanged runs on each
 * sensor event rather than only on display rotation changes.
 */
public class ScmanagerServer extends Service implements SensorEventListener {

	public ScManager transfer = null;
	private int rotationDegrees = 0;
	private int lastRotationDegrees = -1;
	/**
	 * Orientation codes passed to ScManager.setScreenSize: rotations 0 and 180 map to 0, rotations
	 * 90 and 270 map to 1.
	 */
	private static int modePortrait = 0;
	private static int modeLandscape = 1;
	private int orientationMode = modePortrait;
	private int lastOrientationMode = -1;
	private boolean running = true;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private SensorManager sensorManager;
	private WindowManager windowManager;
	private Display display;
	private DisplayMetrics displayMetrics;
	private ActivityManager activityManager;
	private Context service;
	Transport transport = null;
	private BluetoothReceiver bluetoothReceiver;
	private ScreenStateReceiver screenReceiver;
	byte[] buffer = new byte[512];
	/**
	 * Starts as a placeholder that no foreground lookup returns, so the first non-null lookup in
	 * onSensorChanged always counts as a change and sends an event.
	 */
	private String lastForegroundPackage = "TMPAPP";
	/**
	 * Replaced in onCreate with the application's package name, which onSensorChanged compares
	 * against the foreground result.
	 */
	private String ownPackage = "com.";
	private String currentForegroundPackage = "";
	FileInputStream inputStream;
	LinkState linkManager;
	boolean linkStopped;
	private ServiceState state = new ServiceState();
	Context context;
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	protected BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Service client
	 */
	static ClientListener clientListener;
	private WindowManager baseWindowManager;

	/**
	 * The maximum amount of data allowed in a single message. This prevents
	 * accepting messages that have an invalid size.
	 */
	private final int maxLargeDataSize = 512 * 1024;
	/**
	 * 32 * 1024 = 32768 bytes, the limit used while LinkState screen state is 1.
	 */
	private final int maxSmallDataSize = 32 * 1024;

	String deviceAddress = null;

	boolean sendStarted = false;
	
	long lastActivityTime;
	
	private final int bufferSize = 65536;
	
	int messageCounter = 0; // send 累计计数
	/**
	 * Time of the last send in screen state 1; shared by sendAppData and sendAppMsg, so their 200
	 * ms spacing applies across both methods.
	 */
	long lastSendMillis = 0;
	long currentMillis = 0;
	private Thread sendThread = new Thread(new UpgradeTask(this));
	boolean sendThreadRunning = true;// 升级数据发送线程标志
	Thread clientThread = new Thread(new AppStatusTask(this));
	boolean clientThreadRunning = true;// 服务通知client
	Thread activityThread = new Thread(new ClientTask(this));
	private String pendingPackage = null;
	boolean connectionAlive = true;
	boolean sessionOpen = true;
	private BroadcastReceiver appFilterReceiver = new AppFilterReceiver(this);
	private BroadcastReceiver connectionStateReceiver = new ConnectionStateReceiver(
			this);

	public static Handler messageHandler = new MessageHandler();

	/**
	 * 获取前台activity
	 */
	public static String getForegroundPackage(ActivityManager activityManager) {
		// Returns null when the manager is null or nothing qualifies. On the newer path it returns
		// the process name, not a component package name.
		String packageName = null;
		if (activityManager == null) {
			return packageName;
		}
		// API 20 and below can read the top task directly. Later versions take the process-list
		// branch instead.
		if (Build.VERSION.SDK_INT <= 20) {
			List<ActivityManager.RunningTaskInfo> linkTasks = activityManager.getRunningTasks(1);
			if (linkTasks != null && !linkTasks.isEmpty()) {
				ComponentName topActivity = linkTasks.get(0).topActivity;
				if (topActivity != null) {
					packageName = topActivity.getPackageName();
				}
			}
		} else {
			Field processStateField;
			try {
				// processState is not a public field, so it is read by reflection. If it cannot be
				// found, null is returned rather than guessing.
				processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
			} catch (Exception e) {
				return packageName;
			}
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			if (processes != null && !processes.isEmpty()) {
				ActivityManager.RunningAppProcessInfo foreground = null;
				for (ActivityManager.RunningAppProcessInfo process : processes) {
					// Requires both importance 100 and a processState of 2, and takes the first
					// process that matches. Any reflection failure inside the loop ends the lookup
					// with null.
					if (process != null && process.importance == 100) {
						Integer processState;
						try {
							processState = processStateField.getInt(process);
						} catch (Exception e) {
							return packageName;
						}
						if (processState != null && processState.intValue() == 2) {
							foreground = process;
							break;
						}
					}
				}
				return foreground != null ? foreground.processName : null;
			}
		}
		return packageName;
	}

	public static void notifyTimeout() {
		String reason = "timeout:can not receive humsg after sendAppMsg";
		clientListener.onfail(reason);
		LogUtil.i("onfail========", "str:" + reason);
	}

	/**
	 * Thin delegates to the transfer object. They need onCreate to have run first, since transfer
	 * is null until then.
	 */
	final void pauseTransfer() {
		transfer.pause();
	}

	final void resumeTransfer() {
		transfer.resume();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.service = this;
		// Promotes the service to the foreground at once, with notification id 1.
		startForeground(1, new Notification());
		this.activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		this.ownPackage = getApplication().getPackageName();
		linkManager = LinkState.getInstance(context);
		this.linkManager.reset();
		this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		this.display = windowManager.getDefaultDisplay();
		this.displayMetrics = new DisplayMetrics();
		this.baseWindowManager = (WindowManager) this.getBaseContext().getSystemService(WINDOW_SERVICE);
		// The transfer object must exist before updateScreenSize and setTouchPosition below, which
		// push the initial real screen size into it.
		transfer = new ScManager();
		transfer.setDriverControl(linkManager);
		transfer.setService(this);
		transfer.setUpgradeListener(new UpgradeCallback(this));
		updateScreenSize();
		int screenwidth = this.getScreenWidth();
		int screenheight = this.getScreenHeight();
		transfer.setTouchPosition(screenwidth, screenheight);
		screenReceiver = new ScreenStateReceiver(this);
		IntentFilter screenstatus = new IntentFilter();
		screenstatus.addAction(Intent.ACTION_SCREEN_ON);
		screenstatus.addAction(Intent.ACTION_SCREEN_OFF);
		screenstatus.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, screenstatus);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Non-reference-counted, so the single release in stopLink frees it however many times
		// acquire ran.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		bluetoothReceiver = new BluetoothReceiver(this);
		IntentFilter intentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
		registerReceiver(bluetoothReceiver, intentFilter);
		registerAppFilter();
		registerConnectionState();

	}

	@Override
	public void onStart(Intent intent, int startId) {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	/**
	 * Delegates reconnection to the transfer object's startConnection.
	 */
	public void resetTransfer() {
		transfer.startConnection();
	}

	protected void checkBluetoothState() {
		int blueState = bluetoothAdapter.getState();
		// Both a stable ON state and a stable OFF state send a heartbeat. Either transitional
		// state is only logged, under the same TURNING_ON tag.
		if (blueState == BluetoothAdapter.STATE_ON) {
			LogUtil.d("blue====", "ON");
			transfer.sendHeartbeat();
		} else if (blueState == BluetoothAdapter.STATE_OFF) {
			LogUtil.d("blue====", "OFF");
			transfer.sendHeartbeat();
		} else if (blueState == BluetoothAdapter.STATE_TURNING_OFF || blueState == BluetoothAdapter.STATE_TURNING_ON) {
			LogUtil.d("blue====", "TURNING_ON");
		}
	}

	protected void registerAppFilter() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.neusoft.hclink.appfilter");
		registerReceiver(appFilterReceiver, iFilter);
	}

	protected void registerConnectionState() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("HCLink.action.request.connection.state");
		registerReceiver(connectionStateReceiver, iFilter);
	}

	/*
	 * 注册
	 */
	public void setClientListener(ClientListener cl) {
		// Both threads can only be started once, so each is started only while it is still new.
		clientListener = cl;
		LogUtil.i("connect", "clisenter===" + clientListener);
		// A null listener is still stored, but no thread is started. The null check on
		// clientThread matters because stopLink sets it to null, so a listener set after stopping
		// starts only activityThread.
		if(cl!=null){
			if (clientThread != null && clientThread.getState() == Thread.State.NEW) {
				clientThread.start();
			}
			LogUtil.i("connect", "startActivity===start");
			if (activityThread.getState() == Thread.State.NEW) {
				activityThread.start();
			}
		}
	}

	protected void sendEvent(int event) {
		transfer.sendEvent(event);

	}

	public void stopLink() {
		// The static ScManager state is cleared before anything is closed, and LinkState is reset
		// before the transfer is shut down.
		ScManager.state = 0;
		LogUtil.d("exit=================", "linkStop");
		linkManager.reset();
		if (transfer != null) {
			transfer.closeConnection();
			transfer.stop();
			transfer.stopConnection();
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		// All four unregistrations share one try block, so an IllegalArgumentException from one
		// skips the rest of the unregistrations.
		try {
			if (screenReceiver != null) {
				unregisterReceiver(screenReceiver);
			}
			if (bluetoothReceiver != null) {
				unregisterReceiver(bluetoothReceiver);
			}
			if (appFilterReceiver != null) {
				unregisterReceiver(appFilterReceiver);
			}
			if (connectionStateReceiver != null) {
				unregisterReceiver(connectionStateReceiver);
			}
		} catch (IllegalArgumentException e) {
			Log.e("hcdebug","linkstop is throw IllegalArgumentException："+e.toString());
		}
		linkStopped = true;

		running = false;
		if (this.linkManager != null) {
			this.linkManager.stopLandscapeService();
		}

		// Loop flags are cleared and clientThread is interrupted and dropped. The 100 ms sleep
		// that follows gives the worker threads time to see the flags before stopLink returns.
		sendThreadRunning = false;// 升级
		clientThreadRunning = false;// 通知车机状态
		if(clientThread!=null){
			clientThread.interrupt();
			clientThread = null;
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Forwards the context to the transfer object as well. getDeviceInfo reads device info from
	 * this field, so it returns data only after this call.
	 */
	public void setContext(Context context) {
		this.context = context;
		transfer.setContext(context);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d("exit=================", "serviceOnDestroy" + System.currentTimeMillis());
		LogUtil.d("exit=================", "System.exit(0)" + System.currentTimeMillis());

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * The streams go straight to ScManager, and this service keeps no reference to them.
	 */
	public void setInputStream(FileInputStream inputStream) {
		this.transfer.setInputStream(inputStream);
	}

	public void setOutputStream(FileOutputStream outputStream) {
		this.transfer.setOutputStream(outputStream);
	}

	protected int getScreenWidth() {
		return screenWidth;
	}

	protected int getScreenHeight() {
		return screenHeight;
	}

	protected JSONObject getDeviceInfo() {
		return DeviceInfo.toJson(context);
	}

	/**
	 * Display.getRealMetrics is called by reflection. If the call fails, the previous width and
	 * height stay in place, which are 0 before the first success.
	 */
	private void updateScreenSize() {
		try {
			Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
					.invoke(display, displayMetrics);
			this.screenWidth = displayMetrics.widthPixels;
			this.screenHeight = displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 发送数据
	 */
	public int sendAppData(byte[] appData, int msgID) {
		// Return codes are the packet size from readPacket on success, -1 when the screen state is
		// neither 0 nor 1, and -2 for an oversize payload.
		int packageSize = -2;// -1状态不允许，-2数据异常，-3正在处理
		LogUtil.d("humsg======sendAppData", "pkgSize:" + appData.length + "|time:" + System.currentTimeMillis());
		int screenStatu = this.linkManager.getScreenState();
		LogUtil.d("play==", "" + screenStatu);
		if (screenStatu == 0) {
			if (appData.length <= maxLargeDataSize) {
				packageSize = transfer.readPacket(appData, msgID);
				messageCounter++;
				LogUtil.d("humsg======sendAppData", "pkgSize:" + packageSize + "|counter:" + messageCounter);
				return packageSize;
			} else if (appData.length > maxLargeDataSize) {
				LogUtil.i("hclink", "Exception: The data length is out of range," + "The maximum value is 512k",
						new RuntimeException());
				return packageSize;
			}
		} else if (screenStatu == 1) {
			// In screen state 1, payloads are capped at 32 KiB and spaced at least 200 ms apart.
			// Example: if the last send was at 1000 ms and now is 1050 ms, the call sleeps 150 ms
			// before sending.
			if (appData.length <= maxSmallDataSize) {
				currentMillis = System.currentTimeMillis();
				if (currentMillis - lastSendMillis < 200)
					try {
						Thread.sleep(200 - (currentMillis - lastSendMillis));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				// The timestamp is taken after any sleep, so the next 200 ms window starts at this
				// send.
				lastSendMillis = System.currentTimeMillis();
				packageSize = transfer.readPacket(appData, msgID);
				messageCounter++;
				LogUtil.d("humsg======sendAppMsgok", "pkgSize:" + packageSize + "|counter:" + messageCounter);
				return packageSize;
			} else if (appData.length > maxSmallDataSize) {

				LogUtil.i("hclink", "Exception: The data length is out of range,The maximum value is 32k",
						new RuntimeException());
				return packageSize;
			}
		} else {
			return -1;
		}
		return -1;
	}
	/*
	 * 发送string
	 */
	public int sendAppMsg(byte[] appData, int msgID) {
		// Adds a one-at-a-time gate on top of sendAppData's rules. With progress 0 it sets
		// progress to 1 and sends. With progress 1 it returns -3, and any other progress value
		// falls through to -1.
		int packageSize = -3;// -1状态不允许，-2数据异常，-3正在处理
		LogUtil.d("humsg======sendAppMsg", "pkgSize:" + appData.length + "|time:" + System.currentTimeMillis());
		int screenStatu = this.linkManager.getScreenState();
		LogUtil.d("play==", "" + screenStatu);
		if (screenStatu == 0) {
			if (appData.length <= maxLargeDataSize) {
				int huStatus = this.linkManager.getProgress();
				LogUtil.d("humsg======huStatus", "" + huStatus);
				if (huStatus == 0) {
					// Progress is set to 1 before readPacket runs, so a call that overlaps this
					// one already sees 1 and gets -3.
					this.linkManager.setProgress(1);
					packageSize = transfer.readPacket(appData, msgID);
					messageCounter++;
					LogUtil.d("humsg======sendAppMsgok", "pkgSize:" + packageSize + "|counter:" + messageCounter);
					return packageSize;
				} else if (huStatus == 1) {
					return packageSize;
				}
			} else if (appData.length > maxLargeDataSize) {

				LogUtil.i("hclink", "Exception: The data length is out of range,The maximum " + "value is 512k",
						new RuntimeException());
				return -2;
			}

		} else if (screenStatu == 1) {
			if (appData.length <= maxSmallDataSize) {
				int huStatus = this.linkManager.getProgress();
				LogUtil.d("humsg======huStatus", "" + huStatus);
				if (huStatus == 0) {
					this.linkManager.setProgress(1);
					currentMillis = System.currentTimeMillis();
					// Uses the same 200 ms spacing as sendAppData, sharing lastSendMillis, but the
					// wait happens after progress has already been set to 1.
					if (currentMillis - lastSendMillis < 200)
						try {
							Thread.sleep(200 - (currentMillis - lastSendMillis));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					lastSendMillis = System.currentTimeMillis();
					packageSize = transfer.readPacket(appData, msgID);
					messageCounter++;
					LogUtil.d("humsg======sendAppMsgok", "pkgSize:" + packageSize + "|counter:" + messageCounter);
					return packageSize;
				} else if (huStatus == 1) {
					return packageSize;
				}
			} else if (appData.length > maxSmallDataSize) {

				LogUtil.i("hclink", "Exception: The data length is out of range,The maximum value is 32k",
						new RuntimeException());
				return -2;
			}
		}
		return -1;
	}

	/**
	 * Sends through readTouch, not readPacket, and only when the upgrade state is 0, then sets the
	 * state to 1. It returns -3 while the state is 1 and -1 for any other state.
	 */
	protected int sendUpgradeData(byte[] upgradeData, int msgID) {
		int packageSize = -3;// -1状态不允许，-2数据异常，-3正在处理
		int upgradeStatus = this.linkManager.getUpgradeState();
		LogUtil.d("upgrade======upgradeStatus", "" + upgradeStatus);
		if (upgradeStatus == 0) {
			packageSize = transfer.readTouch(upgradeData, msgID);
			messageCounter++;
			LogUtil.d("upgrade======sendupgradeok", "pkgSize:" + packageSize + "|counter:" + messageCounter);
			this.linkManager.setUpgradeState(1);
		} else if (upgradeStatus == 1) {
			return packageSize;
		} else {
			return -1;
		}
		return packageSize;
	}

	/**
	 * Sets sendStarted before starting the upgrade task on a new thread wrapped around sendThread.
	 */
	protected void startSendThread() {
		sendStarted = true;
		new Thread(sendThread).start();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Reads the current display rotation on every event instead of deriving it from the
		// accelerometer values. A rotation outside the four cases leaves the previous degrees and
		// mode unchanged.
		switch (windowManager.getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			this.rotationDegrees = 0;
			this.orientationMode = modePortrait;
			break;
		case Surface.ROTATION_90:
			this.rotationDegrees = 90;
			this.orientationMode = modeLandscape;
			break;
		case Surface.ROTATION_180:
			this.rotationDegrees = 180;
			this.orientationMode = modePortrait;
			break;
		case Surface.ROTATION_270:
			this.rotationDegrees = 270;
			this.orientationMode = modeLandscape;
			break;
		}
		lastRotationDegrees = rotationDegrees;
		lastOrientationMode = orientationMode;
		this.transfer.setScreenSize(lastRotationDegrees, lastOrientationMode);
		// The real size is refreshed after each rotation update, because width and height swap
		// between portrait and landscape.
		updateScreenSize();
		int screenwidth = this.getScreenWidth();
		int screenheight = this.getScreenHeight();
		this.transfer.setTouchPosition(screenwidth, screenheight);

		// Foreground tracking runs only while LinkState orientation state is 1. A null lookup
		// returns early and keeps the last known package, so a lookup failure never sends an
		// event.
		if (this.linkManager.getOrientationState() == 1) {
			this.currentForegroundPackage = getForegroundPackage(this.activityManager);
			if (this.currentForegroundPackage == null) {
				return;
			}
			// Events are sent only on a change: 3 when this app's package comes to the front and 4
			// for any other package. Repeated events with the same foreground result send nothing.
			if (!this.lastForegroundPackage.equals(this.currentForegroundPackage)) {
				this.lastForegroundPackage = this.currentForegroundPackage;
				if (this.ownPackage.equals(this.currentForegroundPackage)) {
					this.sendEvent(3);
					LogUtil.d("app", "APPFOREGROUND");
				} else {
					this.sendEvent(4);
					LogUtil.d("app", "APPBACKGROUND");
				}
			}
		}
	}
}
