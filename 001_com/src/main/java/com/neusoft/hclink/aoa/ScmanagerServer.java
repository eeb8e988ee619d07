/*
 * Runs a bound Android service that links the phone to a head unit through an AccessoryManager
 * ("core") and reports device state to it. onCreate builds the core, registers the accelerometer
 * listener and the broadcast receivers, and holds a wake lock. After that, each sensor event
 * pushes the current rotation and real screen size to the core. In mode 1 it also reports whether
 * this app is in the foreground. Callers send payloads through sendAppMessage, sendAppData and
 * sendUpgradeData, which check CarInfo status and size limits first, and stopLink undoes the setup
 * made in onCreate.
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

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;

public class ScmanagerServer extends Service implements SensorEventListener {
	/**
	 * Never assigned, so it is 0, which keeps portrait distinct from LANDSCAPE_MODE's 1.
	 */
	private static int PORTRAIT_MODE;

	private static int LANDSCAPE_MODE = 1;

	private ScreenHost hardwareState;
	private ActivityManager activityManager;

	Context context;
	public AccessoryManager core = null;

	private SensorManager sensorManager;
	/**
	 * The last values start at -1 so they can't match any real rotation or mode before the first
	 * sensor event.
	 */
	private int rotationDegrees = 0, lastRotationDegrees = -1;
	private int orientationMode = PORTRAIT_MODE, lastOrientationMode = -1;

	private WindowManager rotationWindowManager;
	private Display display;
	private DisplayMetrics displayMetrics;
	private WindowManager windowManager;
	private ScreenStateReceiver screenReceiver;
	private boolean running = true;
	CarInfo controller;
	private int screenWidth = 0;
	private int screenHeight = 0;
	ModeListener session;
	byte[] buffer = new byte[512];
	/**
	 * Static, so the static reportReceiveTimeout can reach the listener set through
	 * setClientListener.
	 */
	static ServerCallback deviceLink;
	static ConnectionListener clientListener;

	private String lastForegroundApp = "TMPAPP";
	private String ownPackage = "com.";
	private String foregroundApp = "";
	private ConfigHolder configHolder = new ConfigHolder();
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	protected BluetoothAdapter bluetoothAdapter = null;
	private ServerRefreshReceiver bluetoothReceiver;
	/**
	 * Size limits are checked against data.length: 524288 bytes when play state is 0 and 32768
	 * bytes when it is 1.
	 */
	private final int maxAppMsgSize = 512 * 1024;
	private final int maxAppDataSize = 32 * 1024;

	private Context service;
	String address;
	public static Handler mainHandler = new WriteFailHandler();
	boolean ready = false;

	private final int chunkSize = 64 * 1024;
	FileInputStream inputStream;

	private Timer screenCheckTimer = null;

	String message = "";
	int counter = 0;
	boolean linkStopped;
	long lastSendTime = 0;
	long currentSendTime = 0;
	private Thread connectThread = new Thread(new FirmwareUploadTask(this));
	boolean connectRunning = true;

	/**
	 * Started by setClientListener and interrupted and dropped by stopLink.
	 */
	Thread dataThread = new Thread(new CarInfoWaiter(this));
	boolean dataRunning = true;

	Thread appThread = new Thread(new ConnectTimeoutWatcher(this));

	private String pendingPackage = null;
	boolean timerEnabled = true;
	boolean sensorEnabled = true;
	long timestamp;

	/**
	 * Reports the timeout text to the listener registered through setClientListener and logs the
	 * same text.
	 */
	public static void reportReceiveTimeout() {
		clientListener
				.onStatusChanged("timeout:can not receive humsg after sendAppMsg");
		Logger.info("onfail========",
				"str:" + "timeout:can not receive humsg after sendAppMsg");
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new ServerBinder that wraps this service.
		return new ServerBinder(this);
	}

	/**
	 * Returns the foreground package, or null when it can't be found. On API 20 and below it reads
	 * the top task. Above that it scans processes with foreground importance and picks the first
	 * whose hidden processState field, read by reflection, equals 2. If the field is missing or
	 * can't be read, it returns null at once.
	 */
	public static String getTopPackage(ActivityManager activityManager) {
		String packageName = null;

		if (activityManager != null) {
			if (Build.VERSION.SDK_INT <= 20) {
			    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

			    if (tasks != null && !tasks.isEmpty()) {
			        ComponentName componentName = tasks.get(0).topActivity;

			        if (componentName != null) {
			            packageName = componentName.getPackageName();
			        }
			    }
			}
			else {
				Field processStateField;
			    try {
			    	processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
			    }
			    catch (Exception e) {
			    	return packageName;
			    }

			    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

			    if (processes != null && !processes.isEmpty()) {
			        for (ActivityManager.RunningAppProcessInfo process : processes) {
			            if (process != null && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
			                Integer processState;
			                try {
			                    processState = processStateField.getInt(process);
			                }
			                catch (Exception e) {
			                    return packageName;
			                }

			                if (processState != null && processState == 2) {
			                    // our top process
			                    packageName = process.processName;

			                    break;
			                }
			            }
			        }
			    }
			}
		}

		return packageName;
    }

	@Override
	public void onCreate() {
		super.onCreate();

		service = this;
		hardwareState = new ScreenHost();
		
        // Runs as a foreground service with notification id 1, which makes the system less likely
        // to stop it while the link is active.
        startForeground(1, new Notification());
		
		activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		ownPackage = this.getApplication().getPackageName();

		// The status object built here is passed to the core as its status reporter. The send
		// methods below read play, HU and upgrade states from it.
		controller = CarInfo.getInstance(context);
		controller.init();

		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL);
		rotationWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		display = rotationWindowManager.getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		windowManager = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		core = new AccessoryManager();
		
		((AccessoryManager) core).setStatusReporter(controller);
		((AccessoryManager) core).setService(this);
		core.setListener(new UpgradeCallback(this));
		// Fetches the real size before the first setScreenSize. If reflection fails, the size
		// stays 0 by 0.
		updateScreenMetrics();
		int width = getScreenWidth();
		int height = getScreenHeight();
		core.setScreenSize(width, height);
		screenReceiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.USER_PRESENT");
		registerReceiver(screenReceiver, filter);

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");
		// With reference counting off, one release in stopLink undoes this acquire however often
		// acquire runs.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		bluetoothReceiver = new ServerRefreshReceiver(this);
		IntentFilter btFilter = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bluetoothReceiver, btFilter);
		// Both receivers are created by field initializers, which run at construction, so they
		// exist before this registration.
		registerAppFilterReceiver();
		registerConnectionReceiver();
	}

	final void suspendCore() {
		core.pause();
	}

	final void resumeCore() {
		core.resume();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	/**
	 * Calls Display.getRealMetrics by reflection, which gives the full physical size including
	 * system bars. On any failure it logs the error and keeps the previous width and height.
	 */
	private void updateScreenMetrics() {
		try {
			Class<?> clazz = Class.forName("android.view.Display");
			Method mt = clazz.getMethod("getRealMetrics", DisplayMetrics.class);
			mt.invoke(display, displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the core's readInput result on success. It returns -2 when data.length is over the
	 * limit for the play state and -3 while the HU status is 1. Any other play state or HU status
	 * gives -1. Only HU status 0 lets the send go ahead, and it first marks the send state busy
	 * (1).
	 */
	public int sendAppMessage(byte[] data, int length) {
		int ret = -3;
		Logger.debug("humsg======sendAppMsg", "pkgSize:" + data.length + "|time:" + System.currentTimeMillis());
		int playState = controller.getPlayState();
		Logger.debug("play==", playState + "");
		// Play state 0 allows payloads up to 512 KB with no pacing.
		if (playState == 0) {
			if (data.length <= maxAppMsgSize) {
				int state = controller.getHuStatus();
				Logger.debug("humsg======huStatus", state + "");
				if (state == 0) {
					controller.setSendState(1);
					ret = core.readInput(data, length);
					counter++;
					Logger.debug("humsg======sendAppMsgok", "pkgSize:" + ret + "|counter:" + counter);
					return ret;
				} else if (state == 1) {
					return -3;
				}
			} else if (data.length > maxAppMsgSize) {
				Logger.error("hclink", "Exception: The data length is out of range,The maximum value is 512k", new RuntimeException());
				return -2;
			}
		} else if (playState == 1) {
			if (data.length <= maxAppDataSize) {
				int state = controller.getHuStatus();
				Logger.debug("humsg======huStatus", state + "");
				if (state == 0) {
					controller.setSendState(1);
					// keep at least 200 ms between two sends
					currentSendTime = System.currentTimeMillis();
					// Example: if the last send was 50 ms ago, the thread sleeps 150 ms. If the
					// sleep is interrupted, the send still goes ahead early.
					if (currentSendTime - lastSendTime < 200) {
						try {
							Thread.sleep(200 - (currentSendTime - lastSendTime));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					lastSendTime = System.currentTimeMillis();
					ret = core.readInput(data, length);
					counter++;
					Logger.debug("humsg======sendAppMsgok", "pkgSize:" + ret + "|counter:" + counter);
					return ret;
				} else if (state == 1) {
					return -3;
				}
			} else if (data.length > maxAppDataSize) {
				Logger.error("hclink", "Exception: The data length is out of range,The maximum value is 32k", new RuntimeException());
				return -2;
			}
		}
		return -1;
	}

	/**
	 * Same size limits and 200 ms pacing as sendAppMessage, but it skips the HU status check and
	 * does not change the send state. Too-large payloads give -2 and unknown play states give -1.
	 */
	public int sendAppData(byte[] data, int length) {
		int ret = -2;
		Logger.debug("humsg======sendAppData", "pkgSize:" + data.length + "|time:" + System.currentTimeMillis());
		int playState = controller.getPlayState();
		Logger.debug("play==", playState + "");
		if (playState == 0) {
			if (data.length <= maxAppMsgSize) {
				ret = core.readInput(data, length);
				counter++;
				Logger.debug("humsg======sendAppData", "pkgSize:" + ret + "|counter:" + counter);
				return ret;
			} else if (data.length > maxAppMsgSize) {
				Logger.error("hclink", "Exception: The data length is out of range,The maximum value is 512k", new RuntimeException());
				return ret;
			}
		} else if (playState == 1) {
			if (data.length <= maxAppDataSize) {
				// keep at least 200 ms between two sends
				currentSendTime = System.currentTimeMillis();
				if (currentSendTime - lastSendTime < 200) {
					try {
						Thread.sleep(200 - (currentSendTime - lastSendTime));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				lastSendTime = System.currentTimeMillis();
				ret = core.readInput(data, length);
				counter++;
				Logger.debug("humsg======sendAppMsgok", "pkgSize:" + ret + "|counter:" + counter);
				return ret;
			} else if (data.length > maxAppDataSize) {
				Logger.error("hclink", "Exception: The data length is out of range,The maximum value is 32k", new RuntimeException());
				return ret;
			}
		}
		return -1;
	}

	/**
	 * Sends only when the upgrade status is 0, and sets it to 1 before handing the data to the
	 * core. Status 1 gives -3, and any other status gives -1 without sending.
	 */
	protected int sendUpgradeData(byte[] data, int length) {
		int ret = -1;
		int state = controller.getUpgradeStatus();
		Logger.debug("upgrade======upgradeStatus", state + "");
		if (state == 0) {
			controller.setUpgradeStatus(1);
			ret = core.readData(data, length);
			counter++;
			Logger.debug("upgrade======sendupgradeok", "pkgSize:" + ret + "|counter:" + counter);
		} else if (state == 1) {
			return -3;
		}
		return ret;
	}

	public void stopScreenCheckTimer() {
		if (screenCheckTimer != null) {
			Logger.debug("stopCheckTimer=================screenCheckTimer", "");
			screenCheckTimer.cancel();
			screenCheckTimer = null;
		}
	}

	/**
	 * Undoes the setup from onCreate: it stops the sensor, resets the controller, shuts down the
	 * core's transport and timer, releases the wake lock and unregisters the receivers. It then
	 * clears the loop flags so the worker threads can end.
	 */
	public void stopLink() {
		AccessoryManager.runState = 0;
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		Logger.debug("exit=================", "linkStop");
		controller.init();
		if (core != null) {
			core.releaseTransport();
			core.exit();
			core.closeTransport();
			core.stopCheckTimer();
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
		stopScreenCheckTimer();
		// All four unregistrations share one try. An IllegalArgumentException from one of them,
		// such as a receiver that is not registered, skips the ones after it.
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
			Log.e("linkdebug", "linkstop is throw IllegalArgumentException：" + e.toString());
		}
		linkStopped = true;
		running = false;
		if (controller != null) {
			controller.release();
		}
		connectRunning = false;
		dataRunning = false;
		// Interrupting wakes the data thread if it is sleeping. Dropping the reference means this
		// thread can't be started again.
		if (dataThread != null) {
			dataThread.interrupt();
			dataThread = null;
		}
		try {
			// Gives the worker threads a short 100 ms window to see the cleared flags before
			// stopLink returns.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected int getScreenWidth() {
		return this.screenWidth;
	}

	/**
	 * Only unregisters the sensor. The rest of the teardown happens in stopLink.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		Logger.debug("exit=================", "serviceOnDestroy" + System.currentTimeMillis());
		Logger.debug("exit=================", "System.exit(0)" + System.currentTimeMillis());
	}

	protected int getScreenHeight() {
		return this.screenHeight;
	}

	public void resetCoreState() {
		core.openTransport();
	}

	/**
	 * Stores the context and passes it on to the core.
	 */
	public void attachContext(Context context) {
		 this.context = context;	
		 core.setContext(context);
	    }
	
	protected void sendAppStatus(int status) {
		core.sendCommand(status);
	}

	/**
	 * Flushes the core's pending sends once Bluetooth reaches ON or OFF. During the turning states
	 * it only logs.
	 */
	protected void checkBluetoothState() {
		int state = bluetoothAdapter.getState();
		if (state == BluetoothAdapter.STATE_ON) {
			Logger.debug("blue====", "ON");
			core.flushSend();
		} else if (state == BluetoothAdapter.STATE_OFF) {
			Logger.debug("blue====", "OFF");
			core.flushSend();
		} else if (state == BluetoothAdapter.STATE_TURNING_OFF
				|| state == BluetoothAdapter.STATE_TURNING_ON) {
			Logger.debug("blue====", "TURNING_ON");
		}
	}

	/**
	 * Uses each accelerometer event as a tick, not its values. Rotations 0 and 180 count as
	 * portrait and 90 and 270 as landscape. For example, ROTATION_270 gives 270 degrees and mode
	 * 1. Screen size is read again each time so a rotation swaps the width and height sent to the
	 * core.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (rotationWindowManager.getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			rotationDegrees = 0;
			orientationMode = PORTRAIT_MODE;
			break;
		case Surface.ROTATION_90:
			rotationDegrees = 90;
			orientationMode = LANDSCAPE_MODE;
			break;
		case Surface.ROTATION_180:
			rotationDegrees = 180;
			orientationMode = PORTRAIT_MODE;
			break;
		case Surface.ROTATION_270:
			rotationDegrees = 270;
			orientationMode = LANDSCAPE_MODE;
			break;
		}
		lastRotationDegrees = rotationDegrees;
		lastOrientationMode = orientationMode;
		core.setTouchPosition(lastRotationDegrees, lastOrientationMode);
		updateScreenMetrics();
		int width = getScreenWidth();
		int height = getScreenHeight();
		core.setScreenSize(width, height);

		// In controller mode 1, it sends status 3 when this app becomes the top package and 4 when
		// another package does. It sends only when the package changes, and ignores a null result.
		// The initial fixed string makes the first package that is found count as a change.
		if (controller.getMode() == 1) {
			foregroundApp = ScmanagerServer.getTopPackage(activityManager);

			if (foregroundApp != null) {
				if (!lastForegroundApp.equals(foregroundApp)) {
					lastForegroundApp = foregroundApp;

					if (ownPackage.equals(foregroundApp)) {
						sendAppStatus(3);
						Logger.debug("app", "APPFOREGROUND");
					} else {
						sendAppStatus(4);
						Logger.debug("app", "APPBACKGROUND");
					}
				}
			}
		}
	}

	/**
	 * Starts each worker thread only while it is still NEW, because calling start on a thread
	 * twice throws IllegalThreadStateException. This makes repeated calls harmless.
	 */
	public void setClientListener(ConnectionListener clientListener) {
		ScmanagerServer.clientListener = clientListener;
		Logger.info("connect", "clisenter===" + ScmanagerServer.clientListener);
		if (clientListener != null) {
			if (dataThread.getState() == Thread.State.NEW) {
				dataThread.start();
			}
			Logger.info("connect", "startActivity===start");
			if (appThread.getState() == Thread.State.NEW) {
				appThread.start();
			}
		}
	}

	public void setInputStream(FileInputStream inputStream) {
		core.setInputFile(inputStream);
	}

	private BroadcastReceiver appFilterReceiver = new AppFilterReceiver(this);
	private BroadcastReceiver connectionStateReceiver = new ConnectionStateReceiver(this);

	protected void registerAppFilterReceiver() {
		IntentFilter appFilterIntent = new IntentFilter();
		appFilterIntent.addAction("com.neusoft.hclink.appfilter");
		registerReceiver(appFilterReceiver, appFilterIntent);
	}

	protected void registerConnectionReceiver() {
		IntentFilter connectionStateIntent = new IntentFilter();
		connectionStateIntent.addAction("HCLink.action.request.connection.state");
		registerReceiver(connectionStateReceiver, connectionStateIntent);
	}

	public void setOutputStream(FileOutputStream fos) {
		core.setOutputFile(fos);
	}
}
