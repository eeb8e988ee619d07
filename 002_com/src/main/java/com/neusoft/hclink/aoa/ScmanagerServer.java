/*
 * Android service that keeps a phone-to-head-unit mirroring link running. onCreate goes to the
 * foreground, holds a wake lock, registers a sensor listener and four broadcast receivers, and
 * wires a ScreenMirrorManager to a LandscapeController; stopLink undoes all of this. Each sensor
 * event pushes the current display rotation and real screen size to the link manager and, once the
 * controller reports ready, tells the head unit whether this app's package is in front. Callers
 * hand in streams and a context through the attach/set methods, then send app messages, app data
 * or upgrade frames, with LandscapeController values serving as mode and busy flags.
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
import android.view.WindowManager;

import com.neusoft.hclink.upgrade.UpgradeInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ScmanagerServer extends Service
  implements SensorEventListener
{
  private static int ORIENT_PORTRAIT = 0;
  private static int ORIENT_LANDSCAPE = 1;
  /**
   * Static, so the static notifyTimeout can reach it without an instance; each setConnectListener
   * call replaces it for every instance.
   */
  static ResultListener connectListener;
  public static Handler uiHandler = new WriteFailHandler();
  public ScreenMirrorManager linkManager = null;
  Context context;
  FileInputStream inputStream;
  private WindowManager windowManager;
  private SensorManager sensorManager;
  private int rotation = 0;

  /**
   * Last rotation in degrees handed to the link manager; -1 until the first sensor event.
   */
  private int rotationSent = -1;

  private int orientation = 0;

  /**
   * Last orientation, ORIENT_PORTRAIT or ORIENT_LANDSCAPE, handed to the link manager; -1 until
   * the first sensor event.
   */
  private int orientationSent = -1;

  private boolean running = true;

  /**
   * Real pixel size set by updateScreenSize; stays 0 if the reflective getRealMetrics call fails
   * before it has ever succeeded.
   */
  private int screenWidth = 0;

  private int screenHeight = 0;

  byte[] buffer = new byte[512];

  private ActivityManager activityManager;
  /**
   * Last foreground package seen by onSensorChanged; it starts as a placeholder so the first real
   * reading counts as a change.
   */
  private String foregroundApp = "TMPAPP";
  /**
   * Replaced in onCreate by this app's package name and compared with the foreground package to
   * choose control state 3 or 4.
   */
  private String appPackage = "com.";
  private String currentApp = "";
  private Display display;
  private DisplayMetrics displayMetrics;
  private WindowManager baseWindowManager;
  private Constants2 stats = new Constants2();

  LandscapeController statusController;
  PowerManager powerManager = null;
  PowerManager.WakeLock wakeLock = null;
  private Context serviceContext;
  protected BluetoothAdapter bluetoothAdapter = null;
  private ScreenStateReceiver screenReceiver;
  private ServiceRestartReceiver bluetoothReceiver;
  /**
   * Equals the 524288-byte (512 KiB) limit written as a literal in sendAppMsg and sendAppData for
   * mode 0.
   */
  private final int maxBigSize = 524288;

  /**
   * Equals the 32768-byte (32 KiB) limit written as a literal in sendAppMsg and sendAppData for
   * mode 1.
   */
  private final int maxSmallSize = 32768;

  String pendingName = null;
  boolean upgradeStarted = false;
  /** Set while a firmware upload runs; endUpgrade clears it and the upload loops stop. */
  boolean upgradeRunning = false;
  /**
   * 65536 bytes, the 64 KiB upgrade chunk size.
   */
  private final int maxSize = 65536;
  /**
   * Counts hand-offs to the link manager across sendAppMsg, sendAppData and sendUpgrade; here it
   * appears only in logs.
   */
  int msgCounter = 0;
  /**
   * Time of the previous paced send; in mode 1, a new send waits until 200 ms have passed since
   * this time.
   */
  long lastSendTime = 0L;
  long sendTime = 0L;
  long timestamp;
  ConnectionHandle helper;

  /**
   * Built once with the service; startUpgrade runs it inside a new wrapping thread.
   */
  private Thread upgradeThread = new Thread(new UpgradeTransferTask(this));
  boolean linkStopped;
  boolean sendRunning = true;
  /**
   * Not started until setConnectListener gets a non-null listener; stopLink clears sendRunning and
   * interrupts it.
   */
  Thread sendThread = new Thread(new AppStatusSender(this));

  boolean receiveRunning = true;
  /**
   * Started together with sendThread in setConnectListener; stopLink only clears receiveRunning
   * for it.
   */
  Thread receiveThread = new Thread(new TimeoutWatcher(this));
  private String lastMessage = null;
  boolean enabled = true;
  boolean ready = true;
  private BroadcastReceiver appFilterReceiver = new AppFilterReceiver(this);
  private BroadcastReceiver stateReceiver = new ConnectionStateReceiver(this);

  public IBinder onBind(Intent intent)
  {
    return new ServerBinder(this);
  }

 
  /**
   * Order matters: linkManager must exist and have its callback, service and listener before the
   * size from updateScreenSize goes to setDisplaySize, and everything registered here is undone in
   * stopLink.
   */
  public void onCreate()
  {  super.onCreate();
 
    this.serviceContext = this;
    // Keeps the service in the foreground under notification id 1.
    startForeground(1, new Notification());
    this.activityManager = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
    this.appPackage = getApplication().getPackageName();
    this.statusController = LandscapeController.getInstance(this.context);
    this.statusController.reset();
    this.sensorManager = ((SensorManager)getSystemService(Context.SENSOR_SERVICE));
    Sensor gravitySensor = this.sensorManager.getDefaultSensor(1);
    this.sensorManager.registerListener(this, gravitySensor, 3);
    this.windowManager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));

    this.display = this.windowManager.getDefaultDisplay();
    this.displayMetrics = new DisplayMetrics();
    this.baseWindowManager = ((WindowManager)getBaseContext().getSystemService(Context.WINDOW_SERVICE));
    this.linkManager = new ScreenMirrorManager();
    this.linkManager.setCallback(this.statusController);
    this.linkManager.attachService(this);
    this.linkManager.setListener(new UpgradeCallbackAdapter(this));
    updateScreenSize();
    this.linkManager.setDisplaySize(this.screenWidth, this.screenHeight);
    this.screenReceiver = new ScreenStateReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_ON");
    filter.addAction("android.intent.action.SCREEN_OFF");
    filter.addAction("android.intent.action.USER_PRESENT");
    registerReceiver(this.screenReceiver, filter);
    this.powerManager = ((PowerManager)getSystemService(Context.POWER_SERVICE));
    this.wakeLock = this.powerManager.newWakeLock(26, "My Lock");

    // Not reference counted, so the single release in stopLink frees it however often acquire ran.
    this.wakeLock.setReferenceCounted(false);
    this.wakeLock.acquire();

    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    this.bluetoothReceiver = new ServiceRestartReceiver(this);
    IntentFilter btFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    registerReceiver(this.bluetoothReceiver, btFilter);
    IntentFilter appFileterFilter = new IntentFilter();
    appFileterFilter.addAction("com.neusoft.hclink.appfilter");
    registerReceiver(this.appFilterReceiver, appFileterFilter);
    IntentFilter stateFilter = new IntentFilter();
    stateFilter.addAction("HCLink.action.request.connection.state");
    registerReceiver(this.stateReceiver, stateFilter);
  }


  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  /**
   * Uses each event only as a tick: the sensor reading is ignored and the display rotation is read
   * instead. Rotations 1 (90°) and 3 (270°) count as landscape, 0 and 2 as portrait; any other
   * value keeps the previous rotation and orientation.
   */
  public void onSensorChanged(SensorEvent event)
  {
    switch (this.windowManager.getDefaultDisplay().getRotation()) {
    case 0:
      this.rotation = 0;
      this.orientation = ORIENT_PORTRAIT;
      break;
    case 1:
      this.rotation = 90;
      this.orientation = ORIENT_LANDSCAPE;
      break;
    case 2:
      this.rotation = 180;
      this.orientation = ORIENT_PORTRAIT;
      break;
    case 3:
      this.rotation = 270;
      this.orientation = ORIENT_LANDSCAPE;
    }

    this.rotationSent = this.rotation;
    this.orientationSent = this.orientation;
    this.linkManager.setRequestedSize(this.rotationSent, this.orientationSent);
    updateScreenSize();
    this.linkManager.setDisplaySize(this.screenWidth, this.screenHeight);
    // Example: when this app's own package comes to the front after another app, foregroundApp
    // changes to it and control 3 goes out; moving to another app then sends 4. A null or
    // unchanged package sends nothing.
    if (this.statusController.isReady() == 1) {
      this.currentApp = getForegroundPackage(this.activityManager);
      if (this.currentApp != null)
        if (!this.foregroundApp.equals(this.currentApp)) {
          this.foregroundApp = this.currentApp;

          if (this.appPackage.equals(this.currentApp)) {
            notifyAppState(3);
            Logger.logEvent("app", "APPFOREGROUND");
            
          }
          else {
            notifyAppState(4);
            Logger.logEvent("app", "APPBACKGROUND");
          }
        }
    }
  }

  /**
   * On API 20 and below, returns the package of the front task. Above that, returns the
   * processName of the first running process whose importance is 100 and whose processState field,
   * read by reflection, is 2. Returns null when actMag is null, nothing matches or any reflective
   * step fails.
   */
  private static String getForegroundPackage(ActivityManager actMag) {
    String foreActivityName = null;
    Field f = null;
    if (actMag != null) {
      if (Build.VERSION.SDK_INT <= 20)
      {
        List<ActivityManager.RunningTaskInfo> runningTasks = actMag.getRunningTasks(1);
        if ((runningTasks != null) && (!runningTasks.isEmpty())) {
          ComponentName componentName = runningTasks.get(0).topActivity;
          if (componentName != null)
            foreActivityName = componentName.getPackageName();
        }
      }
      else
      {
        try {
          f = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
          return foreActivityName;
        }
        List<ActivityManager.RunningAppProcessInfo> appList = actMag.getRunningAppProcesses();
        if ((appList != null) && (!appList.isEmpty())) {
          ActivityManager.RunningAppProcessInfo foregroundProcess = null;
          for (ActivityManager.RunningAppProcessInfo app : appList) {
            if ((app != null) && (app.importance == 100)) {
              Integer state = null;
              try { state = Integer.valueOf(f.getInt(app));
              } catch (Exception e) {
                return foreActivityName;
              }
              if ((state != null) && (state.intValue() == 2)) {
                foregroundProcess = app;
                break;
              }
            }
          }
          if (foregroundProcess != null) {
            foreActivityName = foregroundProcess.processName;
          }
        }
      }
    }
    return foreActivityName;
  }

  /**
   * Skips stopLink when it already ran, so the wake lock and receivers are not released a second
   * time.
   */
  public void onDestroy()
  {
    super.onDestroy();
    if (!this.linkStopped) {
      stopLink();
    }
    Logger.logEvent("exit=================", "serviceOnDestroy" + System.currentTimeMillis());

    Logger.logEvent("exit=================", "System.exit(0)" + System.currentTimeMillis());
  }

  public void onStart(Intent intent, int startid)
  {
  }

  public final void attachInputStream(FileInputStream inputStream)
  {
    this.linkManager.attachInputStream(inputStream);
  }

  public final void attachOutputStream(FileOutputStream outputStream)
  {
    this.linkManager.attachOutputStream(outputStream);
  }

  /**
   * Clears the static runState first, then resets the controller and tears down the transport and
   * the link manager, before releasing the wake lock, stopping sensor events and unregistering the
   * receivers.
   */
  public final void stopLink() {
    ScreenMirrorManager.runState = 0;
    Logger.logEvent("exit=================", "linkStop");
    this.statusController.reset();
    if (this.linkManager != null) {
      this.linkManager.closeTransport();
      this.linkManager.stop();
      this.linkManager.stopLink();
    }
    if (this.wakeLock != null)
      this.wakeLock.release();

    if (this.sensorManager != null)
      this.sensorManager.unregisterListener(this);

    // An IllegalArgumentException from unregisterReceiver is logged, and teardown goes on after
    // this block.
    try
    {
      if (this.screenReceiver != null) {
        unregisterReceiver(this.screenReceiver);
      }
      if (this.bluetoothReceiver != null) {
        unregisterReceiver(this.bluetoothReceiver);
      }
      if (this.appFilterReceiver != null) {
        unregisterReceiver(this.appFilterReceiver);
      }
      if (this.stateReceiver != null) {
        unregisterReceiver(this.stateReceiver);
      }
    } catch (IllegalArgumentException e) {
      Log.e("dev", "linkstop is throw IllegalArgumentException\uff1a" + e.toString());
    }
    // linkStopped lets onDestroy skip a second stopLink.
    this.linkStopped = true;
    this.running = false;
    if (this.statusController != null) {
      LandscapeController.stopLandscapeService();
    }
    this.sendRunning = false;
    this.receiveRunning = false;
    if (this.sendThread != null) {
      this.sendThread.interrupt();
      this.sendThread = null;
    }
    // Gives the threads 100 ms to see the cleared flags before returning.
    try {
      Thread.sleep(100L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Calls Display.getRealMetrics by reflection to get the full pixel size; on any failure the
   * previous width and height stay.
   */
  private void updateScreenSize()
  {
    try
    {
      Class<?> class1 = Class.forName("android.view.Display");
      Method method = class1.getMethod("getRealMetrics", new Class[] { DisplayMetrics.class });
      method.invoke(this.display, new Object[] { this.displayMetrics });
      this.screenWidth = this.displayMetrics.widthPixels;
      this.screenHeight = this.displayMetrics.heightPixels;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the context here, where getUpgradeInfo reads through it, and passes it on to the link
   * manager.
   */
  public final void attachContext(Context con)
  {
    this.context = con;
    this.linkManager.attachContext(con);
  }

  /**
   * Sent as a control message: 3 when this app comes to the front, 4 when another app does.
   */
  private void notifyAppState(int state) {
    this.linkManager.sendControl(state);
  }

  /**
   * The mode comes from getDpi: 0 allows up to 524288 bytes, and 1 allows up to 32768 bytes with
   * 200 ms pacing. getWidth acts as a busy flag: at 0 it is set to 1 and the frame is sent,
   * returning readFrame's result; at 1 the call returns -3. Oversized data returns -2, and any
   * other mode or flag value returns -1.
   */
  public final int sendAppMsg(byte[] pkg, int len)
  {
    int size = -3;
    Logger.logEvent("humsg======sendAppMsg", "pkgSize:" + pkg.length + "|time:" + System.currentTimeMillis());
    int play = this.statusController.getDpi();
    Logger.logEvent("play==", String.valueOf(play));
    if (play == 0)
    {
      if (pkg.length <= 524288) {
        int dis = this.statusController.getWidth();
        Logger.logEvent("humsg======huStatus", String.valueOf(dis));

        if (dis == 0) {
          this.statusController.setWidth(1);
          size = this.linkManager.readFrame(pkg, len);
          this.msgCounter += 1;
          Logger.logEvent("humsg======sendAppMsgok", "pkgSize:" + size + "|counter:" + this.msgCounter);
          return size; }
        if (dis == 1)
          return size;
      } else {
        Logger.logException("hclink", "Exception: The data length is out of range,The maximum value is 512k",
            new RuntimeException());
        return -2;
      }
    }
    else if (play == 1)
    {
      if (pkg.length <= 32768) {
        int dis = this.statusController.getWidth();
        Logger.logEvent("humsg======huStatus", String.valueOf(dis));

        if (dis == 0) {
          this.statusController.setWidth(1);
          this.sendTime = System.currentTimeMillis();
          // Example: if the last send was 50 ms ago, this sleeps 150 ms, so sends stay at least
          // 200 ms apart.
          if (this.sendTime - this.lastSendTime < 200L)
            try {
              Thread.sleep(200L - (this.sendTime - this.lastSendTime));
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          this.lastSendTime = System.currentTimeMillis();
          size = this.linkManager.readFrame(pkg, len);
          this.msgCounter += 1;
          Logger.logEvent("humsg======sendAppMsgok", "pkgSize:" + size + "|counter:" + this.msgCounter);
          return size; }
        if (dis == 1)
          return size;
      } else {
        Logger.logException("hclink", "Exception: The data length is out of range,The maximum value is 32k",
            new RuntimeException());
        return -2;
      }
    }
    return -1;
  }

  /**
   * Uses the same size limits and mode-1 pacing as sendAppMsg but no getWidth busy flag, so in
   * mode 0 frames go out back to back. Oversized data returns -2 and an unknown mode returns -1.
   */
  public final int sendAppData(byte[] data, int off)
  {
    int size = -2;
    Logger.logEvent("humsg======sendAppData", "pkgSize:" + data.length + "|time:" + System.currentTimeMillis());
    int play = this.statusController.getDpi();
    Logger.logEvent("play==", String.valueOf(play));
    if (play == 0)
    {
      if (data.length <= 524288) {
        size = this.linkManager.readFrame(data, off);
        this.msgCounter += 1;
        Logger.logEvent("humsg======sendAppData", "pkgSize:" + size + "|counter:" + this.msgCounter);
        return size; }
      Logger.logException("hclink", "Exception: The data length is out of range,The maximum value is 512k",
          new RuntimeException());
      return size;
    }
    else if (play == 1)
    {
      if (data.length <= 32768) {
        this.sendTime = System.currentTimeMillis();
        if (this.sendTime - this.lastSendTime < 200L)
          try {
            Thread.sleep(200L - (this.sendTime - this.lastSendTime));
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        this.lastSendTime = System.currentTimeMillis();
        size = this.linkManager.readFrame(data, off);
        this.msgCounter += 1;
        Logger.logEvent("humsg======sendAppMsgok", "pkgSize:" + size + "|counter:" + this.msgCounter);
        return size; }
      Logger.logException("hclink", "Exception: The data length is out of range,The maximum value is 32k",
          new RuntimeException());
      return size;
    }
    return -1;
  }

  /**
   * Returns null when upgrade_package_info is missing, unreadable or not JSON.
   */
  protected final JSONObject getUpgradeInfo()
  {
    return UpgradeInfo.readUpgradeInfo(this.context);
  }

  /**
   * getHeight serves as the upgrade busy flag: 0 sets it to 1 and sends, so the head unit's
   * ready report can only clear it after the send; 1 returns -3, any other value returns -1.
   */
  protected final int sendUpgrade(byte[] data, int off)
  {
    int size = 0;
    int dis = this.statusController.getHeight();
    Logger.logEvent("upgrade======upgradeStatus", String.valueOf(dis));

    if (dis == 0) {
      this.statusController.setHeight(1);
      size = this.linkManager.receiveFrame(data, off);
      this.msgCounter += 1;
      Logger.logEvent("upgrade======sendupgradeok", "pkgSize:" + size + "|counter:" + this.msgCounter); }
    else if (dis == 1) {
      size = -3;
    }
    else {
      size = -1;
    }
    return size;
  }

  /**
   * Thread implements Runnable, so the new thread runs upgradeThread's run method rather than
   * starting upgradeThread itself.
   */
  protected final void startUpgrade()
  {
    this.upgradeStarted = true;
    new Thread(this.upgradeThread).start();
  }

  /**
   * Restarts the link through startLink; resetTransfer and start both forward here.
   */
  public final void flushLink() {
    this.linkManager.startLink();
  }

  /** Same as flushLink, under the name the link manager of 003 calls. */
  public final void resetTransfer() {
    flushLink();
  }

  /** Same as flushLink, under the name the connection manager of 004 calls. */
  public final void start() {
    flushLink();
  }

  /** Same as stopLink, under the name the connection manager of 004 calls. */
  public final void stop() {
    stopLink();
  }

  public final void setInputStream(FileInputStream inputStream) {
    attachInputStream(inputStream);
  }

  public final void setOutputStream(FileOutputStream outputStream) {
    attachOutputStream(outputStream);
  }

  public final void setContext(Context con) {
    attachContext(con);
  }

  /** Suspends the touch channel while the screen is off or the mirror is paused. */
  final void pauseLink() {
    this.linkManager.pauseScheduler();
  }

  /**
   * Undoes pauseLink.
   */
  final void resumeLink() {
    this.linkManager.resumeScheduler();
  }

  /**
   * Asks the head unit for a firmware upgrade. Once it agrees, the file at path goes out in 64 KiB
   * chunks, then the MD5 kept under "md" in upgrade_package_info; progress and result go to the
   * listener.
   */
  public final void upgrade(String path, ConnectionHandle listener) {
    this.pendingName = path;
    this.helper = listener;
    // The path, the listener and the flag are all stored before sendIdle goes out.
    this.upgradeRunning = true;
    this.linkManager.sendIdle();
  }

  final void endUpgrade() {
    this.upgradeRunning = false;
  }

  /**
   * State 12, logged as ON, and state 10, logged as OFF, both flush the encoder; 13 and 11 are
   * only logged, and any other state does nothing.
   */
  protected final void onBluetoothStateChanged() {
    int blue = this.bluetoothAdapter.getState();

    if (blue == 12) {
      Logger.logEvent("blue====", "ON");
      this.linkManager.flushEncoder();
    }
    else if (blue == 10) {
      Logger.logEvent("blue====", "OFF");
      this.linkManager.flushEncoder();
    }
    else if ((blue == 13) || (blue == 11)) {
      Logger.logEvent("blue====", "TURNING_ON");
    }
  }

  /** Same as setConnectListener, under the name and listener the USB screen of 004 uses. */
  public final void connect(final AccessoryConnectionListener listener) {
    // Success maps to onConnected, and failure passes the error code to onFinish.
    setConnectListener(new ResultListener() {
      public void onSuccess() {
        listener.onConnected();
      }

      public void onfail(String errCode) {
        listener.onFinish(errCode);
      }
    });
  }

  /** Same as setConnectListener, under the name and listener the USB screen of 001 uses. */
  public final void setClientListener(final ConnectionListener listener) {
    // Success maps to onConnected, and failure passes the error code to onStatusChanged.
    setConnectListener(new ResultListener() {
      public void onSuccess() {
        listener.onConnected();
      }

      public void onfail(String errCode) {
        listener.onStatusChanged(errCode);
      }
    });
  }

  /** Same as setConnectListener, under the name the USB screen of 003 calls. */
  public final void setClientListener(ResultListener listener) {
    setConnectListener(listener);
  }

  public final void setConnectListener(ResultListener smListener) {
    connectListener = smListener;
    Logger.logMessage("connect", "clisenter===" + connectListener);
    // The sender and watcher threads start on the first non-null listener; later calls leave
    // them as they are, since a Thread can be started only once.
    if (smListener != null) {
      if (this.sendThread != null && this.sendThread.getState() == Thread.State.NEW) {
        this.sendThread.start();
      }
      Logger.logMessage("connect", "startActivity===start");
      if (this.receiveThread != null && this.receiveThread.getState() == Thread.State.NEW) {
        this.receiveThread.start();
      }
    }
  }

  /**
   * Reports a fixed timeout reason to the static listener left by the last setConnectListener
   * call.
   */
  public static void notifyTimeout() {
    String reason = "timeout:can not receive humsg after sendAppMsg";
    connectListener.onfail(reason);
    Logger.logMessage("onfail========", "str:" + reason);
  }
}
