/*
 * Combines a GPS-based locator and a second, network-based locator behind one process-wide
 * instance, and fans their results out to registered GPSListener objects. Callers get the instance
 * through the getInstance overloads, which also register a listener with its GPSNaviStruct, and
 * then call start(); both locators report back through this class's own GPSListener callbacks.
 * onReflashLocation converts each fix (network fixes by fixed scaling, GPS fixes through a native
 * routine fed GPS week and time) and sendData hands it to each listener whose struct says it is
 * due. Static fields hold the listener table, the last coordinates and flags shared with the inner
 * phone and GPS status listeners, and stop() releases it all.
 */
package com.neusoft.ssp.location.gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;


public class NaviLocationManager implements GPSListener {
    
    /**
     * Selects the message and the settings screen used by showDialog; WIFI_CLOSED and
     * NETWORK_CLOSED have no message text there.
     */
    public enum DiaLogType {
        LOCATION_CLOSED, CONNECTION_CLOSED, WIFI_CLOSED, NETWORK_CLOSED, NO_SIM, GPS_CLOSED
    }

    /**
     * Single shared instance, created on the first getInstance call that passes contexts; stop()
     * does not clear it.
     */
    private static NaviLocationManager naviLocM = null;
    /**
     * Listener table keyed by listener, so registering the same listener again replaces its
     * GPSNaviStruct. Set to null by stop().
     */
    private static Hashtable<GPSListener, GPSNaviStruct> listenerList = new Hashtable<GPSListener, GPSNaviStruct>();
    private static Location locationTemp = null;
    /**
     * Last longitude and latitude passed to onReflashLocation, in degrees; both stay -1 until the
     * first fix arrives.
     */
    private static double iLongitude = -1;
    private static double iLatitude = -1;
    /**
     * Context used for dialogs and receiver rebinding; showDialog casts it to Activity, so it must
     * be an Activity when a dialog is shown.
     */
    private static Context g_context = null;
    private static final int DEFAULT_INTERVAL = 10000;
    private static final long DEFAULT_TIMEOUT = 0;
    private static int interval = DEFAULT_INTERVAL;
    private static IntentFilter wifiIntentFilter;
    private static BroadcastReceiver wifiIntentReceiver;

    private static final GPSListener.LISTENER_TYPE default_listenser_type = GPSListener.LISTENER_TYPE.MULTI_TIMES;
    private static long lastLocGetTime = 0;
    private static long weeksNum = 0;

    /**
     * True while onReflashLocation is converting and dispatching a fix; start() and stop() reset
     * it to false.
     */
    static boolean bDataSending = false;
    public static int phoneCallState = 0;

    private TelephonyManager g_tm = null;
    LocationManager g_lm = null;
    private ConnectivityManager g_cm = null;

    static boolean bNetConnectionWorked = false;
    static boolean bWifiConnectionWorked = false;
    /**
     * Set by LocGpsStatusListener on the first GPS fix; until then, fixes whose source is "gps"
     * are not sent to listeners.
     */
    static boolean bfirstgetbygps = false;
    private boolean bLocDataGeted = false;
    String strLocType = "";
    private Timer timer = null;
    private Handler handler = null;
    private TimerTask task = null;
    /**
     * Source string of the latest fix; NaviPhoneStateListener switches it from "network" to "gps"
     * when telephony service is lost.
     */
    private LocTypeTemp Loctype = LocTypeTemp.GPS;

    private GPSGPSManager g_gpsManager = null;
    GPSManager g_networkManager = null;
    private LocGpsStatusListener locGpsStatusListener = null;
    /**
     * False until the first GPS fix is converted, so only that first native conversion gets an
     * isPoint argument of 0.
     */
    private boolean gpsConvertFlag = false;

    /**
     * Count of satellites used in the current fix, kept up to date by LocGpsStatusListener.
     */
    int gpsSatelliteNum = 0;

    static {
        // Loads the native library that provides getLongtitude; it runs once when the class is
        // loaded, before any instance can convert a GPS fix.
        System.loadLibrary("gps_Encryption");
    }


    enum LocTypeTemp {
        WIFI, NETWORK, GPS
    }

    /**
     * Wires the platform services and both locators. The phone-state and GPS-status listeners are
     * registered here, so they are active from creation and not from start(). network_context is
     * used only for the network locator.
     */
    private NaviLocationManager(Context context, Context network_context) {

        g_tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        g_lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        g_cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NaviPhoneStateListener listenner = new NaviPhoneStateListener(context);
        g_tm.listen(listenner, PhoneStateListener.LISTEN_SERVICE_STATE
                        | PhoneStateListener.LISTEN_CALL_STATE
                        | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

        locGpsStatusListener = new LocGpsStatusListener();
        g_lm.addGpsStatusListener(locGpsStatusListener);

        g_gpsManager = GPSGPSManager.getInstance(context);
        g_networkManager = new GPSManager(network_context);
    }

    /**
     * Creates the singleton on the first call and resets the static week count; later calls only
     * replace g_context and return the existing object.
     */
    private static NaviLocationManager getInstance(Context context, Context network_context) {
        if (naviLocM == null) {
            g_context = context;
            naviLocM = new NaviLocationManager(context, network_context);
            weeksNum = 0;
        }
        g_context = context;
        return naviLocM;
    }

    public static NaviLocationManager getInstance() {
        // Returns the existing instance, or null if none has been created yet. Never creates one.
        return naviLocM != null ? naviLocM : null;
    }

    /**
     * Registers the listener with default timeout 0, interval 10000 and the MULTI_TIMES type by
     * way of the longer overloads.
     */
    public static NaviLocationManager getInstance(Context context,
            GPSListener paraListener , Context network_context) {
        getInstance(context, paraListener, DEFAULT_TIMEOUT, DEFAULT_INTERVAL,
                default_listenser_type,network_context);

        return naviLocM;
    }

    public static NaviLocationManager getInstance(Context context,
            GPSListener paraListener, GPSListener.LISTENER_TYPE type, Context network_context) {
        getInstance(context, paraListener, DEFAULT_TIMEOUT, DEFAULT_INTERVAL,
                type,network_context);

        return naviLocM;
    }

    public static NaviLocationManager getInstance(Context context,
            GPSListener paraListener, long timelimit, int time,
            GPSListener.LISTENER_TYPE type, Context network_context) {
        GPSNaviStruct naviStruct = new GPSNaviStruct(timelimit, time, type);
        getInstance(context, paraListener, naviStruct,network_context);
        return naviLocM;
    }

    /**
     * Every registering overload ends here. Hashtable.put replaces any earlier struct for the same
     * listener; a null listener is skipped. A null struct is not skipped, and Hashtable throws
     * NullPointerException for it.
     */
    public static NaviLocationManager getInstance(Context context,
            GPSListener paraListener, GPSNaviStruct paraNaviStruct, Context network_context) {
        naviLocM = getInstance(context, network_context);
        if (naviLocM != null) {
            if (paraListener != null && listenerList != null) {
                listenerList.put(paraListener, paraNaviStruct);
            }
        }
        return naviLocM;
    }

    public static boolean cheekDataSending() {
        return bDataSending;
    }

    /**
     * Returns the struct previously stored for this listener, or null if there was none or no
     * instance exists. A null key or value makes Hashtable throw NullPointerException.
     */
    public GPSNaviStruct registerGpsListener(GPSListener paraListener,
            GPSNaviStruct paraNaviStruct) {

        return naviLocM != null && listenerList != null ? listenerList.put(
                paraListener, paraNaviStruct) : null;
    }

    /**
     * Returns the removed struct, or null when the listener was not registered.
     */
    public GPSNaviStruct unRegisterGpsListener(GPSListener paraListener) {
        return naviLocM != null && listenerList != null
                && listenerList.containsKey(paraListener) ? listenerList
                .remove(paraListener) : null;
    }

    public void setContext(Context newContext) {
        g_context = newContext;
    }

    public boolean isGpsEnable() {
        return g_gpsManager != null ? g_gpsManager.isProviderEnabled() : false;
    }

    public boolean isNetworkEnable() {
        return g_networkManager != null ? g_networkManager
                .isProviderEnabled() : false;
    }

    /**
     * A null struct is replaced with a default GPSNaviStruct. A null listener does nothing at all:
     * it is not registered and the locators are not started.
     */
    public void start(GPSListener paraListener, GPSNaviStruct paraNaviStruct) {
        if (paraListener != null) {
            if (naviLocM != null && listenerList != null) {
                if (paraNaviStruct == null) {
                    listenerList.put(paraListener, new GPSNaviStruct());
                } else {
                    listenerList.put(paraListener, paraNaviStruct);
                }
            }

            start();
        }
    }

    public void start(GPSListener paraListener) {

        if (paraListener != null) {
            GPSNaviStruct naviStruct = new GPSNaviStruct();

            if (naviLocM != null && listenerList != null) {
                listenerList.put(paraListener, naviStruct);
            }

            start();
        }
    }

    /**
     * The interval argument is not used. After stop() the GPS manager is gone and counts as GPS
     * disabled.
     */
    public void start(int paraInteval) {

        // Shows the GPS_CLOSED dialog in place of starting when the GPS provider is off or the GPS
        // manager has been released.
        boolean isGpsOk = isGpsEnable();
        if (!isGpsOk) {
            showDialog(DiaLogType.GPS_CLOSED);
        } else {
            if (isGpsOk) {
                g_gpsManager.start(this);
            }
        }
    }

    /**
     * Starts both locators with this object as their callback. The network locator gets fixed
     * arguments, including a 1000 interval value, and starts only while the telephony manager is
     * still held, so after stop() neither branch runs.
     */
    public void start() {

        bDataSending = false;
        if (g_gpsManager != null) {
            g_gpsManager.start(this);
        }
        if (g_tm != null && g_networkManager != null) {
            g_networkManager.start(false, "bd09ll", "all", 1000, this);
        }
    }


    /**
     * Tears down everything. The listener table becomes null, so later register and start calls
     * are ignored until a new table exists. A missing GPS or network manager is skipped.
     */
    public void stop() {
        // The status listener is removed first, while g_lm is still set; g_lm is nulled later in
        // this method.
        if (g_lm != null && locGpsStatusListener != null) {
            g_lm.removeGpsStatusListener(locGpsStatusListener);
        }
        bfirstgetbygps = false;
        bDataSending = false;
        if (g_gpsManager != null) {
            g_gpsManager.stop();
        }
        if (g_networkManager != null) {
            g_networkManager.stop();
        }

        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
        timer = null;
        handler = null;
        task = null;
        wifiIntentFilter = null;
        wifiIntentReceiver = null;
        wifiIntentFilter = null;
        wifiIntentReceiver = null;
        g_gpsManager = null;
        g_networkManager = null;
        locGpsStatusListener = null;
        g_tm = null;
        g_lm = null;
        g_cm = null;
        bLocDataGeted = false;
        locationTemp = null;

    }

    /**
     * Pauses only the GPS locator; the network locator keeps running.
     */
    public void pause() {
        if (g_gpsManager != null) {
            g_gpsManager.pause();
        }
    }

    @Override
    public void onSetGpsSignal(int paraSignalStrong) {

    }

    /**
     * Receives fixes from both locators. It stores the raw degrees, chooses whether to stop the
     * network locator, converts the coordinates by source and dispatches them through sendData.
     */
    @Override
    public void onReflashLocation(double paraLongitude, double paraLatitude,
            double aliltude, double speed, float accuracy, float direction,
            long time, String paraSource) {
        bDataSending = true;

        iLongitude = paraLongitude;
        iLatitude = paraLatitude;
        bLocDataGeted = true;

        strLocType = paraSource;

        // With multi-time listeners present, the network locator is stopped on a "gps" fix only
        // after the first GPS fix. strLocType has just been set to paraSource, so the inner else
        // branch does not fire here. With none present it is stopped on every fix.
        if (GPSNaviStruct.getMultiTimeNum() != 0) {

            strLocType = paraSource;

            if (!paraSource.equals("network")) {
                if (paraSource.equals("gps")) {
                    if (bfirstgetbygps) {
                        g_networkManager.stop();
                    } else if (!bfirstgetbygps && !strLocType.equals("gps")) {
                        g_networkManager.stop();
                    }
                }
            }
        } else {

            g_networkManager.stop();
        }
        // GPS week, millisecond in week, and longitude and latitude in 1/1024 arc-seconds,
        // computed for every fix but used only on the GPS path.
        int[] wkandtimes = getWkAndTimes(time, iLongitude, iLatitude);
        if (paraSource.equals("network")) {
            // Network fixes become milliarc-seconds minus fixed offsets. For example, longitude
            // 120.0 gives 1000*120*3600 = 432,000,000, less 22727 = 431,977,273.
            sendData(((int) (1000 * paraLongitude * 60 * 60) - 22727),
                    ((int) (1000 * paraLatitude * 60 * 60) - 20618), aliltude,
                    speed, accuracy, direction, time, strLocType);
            bDataSending = false;
        } else {
            int ispoint0 = 0;
            if (gpsConvertFlag) {
                ispoint0 = 1;
            }
            gpsConvertFlag = true;

            // Native conversion. It is passed the scaled longitude and latitude, the altitude
            // truncated to whole units, the week number and the milliseconds in the week; only the
            // first two results are used.
            int[] locdadas = getLongtitude(ispoint0, wkandtimes[2],
                    wkandtimes[3], (int) (aliltude), wkandtimes[0],
                    wkandtimes[1]);

            // rescale from 1/1024 to 1/1000 units (factor 1000/1024)
            int sendLong = ((int) (locdadas[0] * 0.9765625));
            int sendLat = ((int) (locdadas[1] * 0.9765625));

            // strLocType equals paraSource here, so a "gps" fix is sent only after the first GPS
            // fix, while any other non-network source is always sent.
            if (bfirstgetbygps || (!bfirstgetbygps && !strLocType.equals("gps"))) {
                sendData(sendLong, sendLat, aliltude, speed, accuracy,
                        direction, time, strLocType);
            }
            bDataSending = false;
        }
    }

    @Override
    public void onDisable() {

    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(String address, double rawGPSLongitude, double rawGPSLatitude, String paraSource) {
        Log.e("chuxl", "NaviLocationManager...onSuccess");
        sendSuccessData(address, rawGPSLongitude, rawGPSLatitude, paraSource);
    }

    @Override
    public void onFailed() {
        sendFailedData();
    }

    @Override
    public void timerBack() {

    }

    public static Location getLocation() {

        return locationTemp;
    }

    public static double getLongitude() {
        return iLongitude;
    }

    public static double getLatitude() {
        return iLatitude;
    }

    public void stopNetworkManager() {
        if (g_networkManager != null) {
            g_networkManager.stop();
        }
    }

    public void stopGpsManager() {
        if (g_gpsManager != null) {
            g_gpsManager.stop();
        }
    }

    /**
     * Dereferences the GPS manager without a check, so it must be called before stop().
     */
    public void setGpsGpsInterval(int paraInterval) {
        g_gpsManager.setGpsGpsInterval(paraInterval);

    }

    public void setGpsWifiInterval(int paraInterval) {
    }

    /**
     * True only when both providers are enabled. GPS is checked first, so at most one dialog is
     * shown: GPS_CLOSED, or LOCATION_CLOSED when only the network provider is off.
     */
    public boolean checkPositionFunOpenOrNot() {
        boolean isGpsOk = false;
        boolean isWifiOk = false;
        isGpsOk = isGpsEnable();
        isWifiOk = isNetworkEnable();

        boolean isConnected = false;
        if (!isGpsOk) {
            showDialog(DiaLogType.GPS_CLOSED);
        } else {
            if (!isWifiOk) {
                showDialog(DiaLogType.LOCATION_CLOSED);
            } else {
                isConnected = true;
            }
        }

        return isConnected;
    }


    /**
     * Counts whole weeks since the GPS epoch. 1970 to 1979 gives 3650 days plus leap days 1972 and
     * 1976, which is 3652; adding 5 gives 3657 days, subtracted one day at a time. The result is
     * also written to the static weeksNum.
     */
    private long getGPSWeeks(long timeInMs) {

        int days = 0;
        for (int i = 1970; i < 1980; ++i) {
            days += 365;
            if (i % 4 == 0) {
                days++;
            }
        }

        // GPS time starts on 1980-01-06, five days after 1980-01-01
        days += 5;

        for (int i = 0; i < days; i++) {
            timeInMs -= 86400000L;
        }
        // 604800000 is 7 * 86,400,000 ms, one week.
        weeksNum = timeInMs / 604800000L;

        return weeksNum;
    }

    public int[] getWkAndTimes(long aGpsTimes, double paraLongtitude,
            double paraLatitude) {

        // Adds 8 * 3,600,000 ms, eight hours, before the week split.
        aGpsTimes = aGpsTimes + 1000 * 3600 * 8;

        long weeksNum = getGPSWeeks(aGpsTimes);

        // The remainder is the millisecond within a week of the shifted time.
        aGpsTimes %= 604800000;
        // Coordinates in 1/1024 arc-second units. For example, latitude 30.0 gives 30 * 3600 *
        // 1024 = 110,592,000, which fits in an int.
        return new int[] { (int) weeksNum, (int) aGpsTimes,
                (int) (paraLongtitude * 3600 * 1024),
                (int) (paraLatitude * 3600 * 1024) };

    }

    /**
     * For each listener whose struct is due, a timed-out struct is dropped without a callback. A
     * ONE_TIME listener has its timer cancelled and is removed, then still gets this one callback.
     * Any other type has its timeout reset to 0 and stays registered. Hashtable enumerations from
     * keys() are not fail-fast, so removing entries during the loop does not throw.
     */
    private void sendData(int paraSendedLong, int paraSendedLat,
            double alitude, double speed, float accuracy, float direction,
            long time, String strLocType) {

        Enumeration<GPSListener> es = listenerList.keys();
        while (es.hasMoreElements()) {
            GPSListener listener = es.nextElement();
            GPSNaviStruct struct = listenerList.get(listener);
            if (struct != null) {
                boolean sendFlag = struct.timeToSendData();

                if (sendFlag) {
                    if (struct.hasTimeout()) {

                        listenerList.remove(listener);
                        continue;
                    }

                    if (struct.getLisenterType() == GPSListener.LISTENER_TYPE.ONE_TIME) {

                        struct.cancelTimer();
                        listenerList.remove(listener);
                    } else {
                        struct.setTimeout(0);
                    }

                    listener.onReflashLocation(paraSendedLong, paraSendedLat,
                            alitude, speed, accuracy, direction, time,
                            strLocType);
                }
            }
        }
    }

    /**
     * Same due, timeout and ONE_TIME handling as sendData, but delivers onSuccess.
     */
    private void sendSuccessData(String address, double rawGPSLongitude, double rawGPSLatitude, String paraSource) {

        Enumeration<GPSListener> es = listenerList.keys();
        while (es.hasMoreElements()) {
            GPSListener listener = es.nextElement();
            GPSNaviStruct struct = listenerList.get(listener);
            if (struct != null) {
                boolean sendFlag = struct.timeToSendData();

                if (sendFlag) {
                    if (struct.hasTimeout()) {
                        listenerList.remove(listener);
                        continue;
                    }

                    if (struct.getLisenterType() == GPSListener.LISTENER_TYPE.ONE_TIME) {
                        struct.cancelTimer();
                        listenerList.remove(listener);
                    } else {
                        struct.setTimeout(0);
                    }

                    listener.onSuccess(address, rawGPSLongitude, rawGPSLatitude, paraSource);
                }
            }
        }
    }

    /**
     * Same gating again, delivering onFailed.
     */
    private void sendFailedData() {

        Enumeration<GPSListener> es = listenerList.keys();
        while (es.hasMoreElements()) {
            GPSListener listener = es.nextElement();
            GPSNaviStruct struct = listenerList.get(listener);
            if (struct != null) {
                boolean sendFlag = struct.timeToSendData();

                if (sendFlag) {
                    if (struct.hasTimeout()) {
                        listenerList.remove(listener);
                        continue;
                    }

                    if (struct.getLisenterType() == GPSListener.LISTENER_TYPE.ONE_TIME) {
                        struct.cancelTimer();
                        listenerList.remove(listener);
                    } else {
                        struct.setTimeout(0);
                    }
                    listener.onFailed();
                }
            }
        }

    }

    /**
     * Implemented in the gps_Encryption library loaded by the static block; returns an int array
     * whose first two entries are treated as longitude and latitude in 1/1024 units.
     */
    public native int[] getLongtitude(int paraIsPoint, int paraRawRfs,
            int paraRawCs, int paraZs, int paraTime, int paraTime2);


    /**
     * Builds a two-button dialog on g_context. Confirm opens the location settings for
     * LOCATION_CLOSED and GPS_CLOSED, or the wireless and then the Wi-Fi settings for
     * CONNECTION_CLOSED; the other types only dismiss. WIFI_CLOSED and NETWORK_CLOSED leave the
     * message null.
     */
    private void showDialog(final DiaLogType type) {
        String myText = null;
        switch (type) {
        case LOCATION_CLOSED:
            myText = "定位功能未开启，是否开启?";
            break;
        case CONNECTION_CLOSED:
            myText = "WIFI及移动网络数据未启用";
            break;
        case WIFI_CLOSED:
            break;
        case NETWORK_CLOSED:
            break;
        case NO_SIM:
            myText = "WIFI及移动网络数据未启用";
            break;
        case GPS_CLOSED:
            myText = "导航需开启GPS定位功能，是否开启?";
            break;
        default:
            break;
        }
        // ClassCastException if g_context is not an Activity.
        final Activity activity = (Activity) g_context;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(myText);
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == DiaLogType.LOCATION_CLOSED) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        } else if (type == DiaLogType.GPS_CLOSED) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        } else if (type == DiaLogType.CONNECTION_CLOSED) {
                            Intent intent = new Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS);
                            activity.startActivity(intent);
                            Intent intent2 = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                            activity.startActivity(intent2);
                        }
                    }
                }).setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
        builder.create().show();
    }



    
	/**
	 * Registered in the constructor for service, call and data-connection state. It writes to the
	 * outer class's static and instance fields.
	 */
	class NaviPhoneStateListener extends PhoneStateListener {

		Context context = null;

		public NaviPhoneStateListener(Context context) {
			super();
			this.context = context;
		}


		public void onCallStateChanged(int state, String incomingNumber) {

			// Stores the raw TelephonyManager call state for other code to read through the public
			// static field.
			phoneCallState = state;

			super.onCallStateChanged(state, incomingNumber);
		}

		public void onDataConnectionStateChanged(int state) {

			super.onDataConnectionStateChanged(state);
		}

		public void onMessageWaitingIndicatorChanged(boolean mwi) {
		}

		public void onServiceStateChanged(ServiceState serviceState) {


			// Losing service while the current source is "network" moves the source to "gps" and
			// stops the network locator. Otherwise the flag just mirrors whether service is in
			// place.
			if (serviceState.getState() != ServiceState.STATE_IN_SERVICE
					&& strLocType.equals("network")) {

				strLocType = "gps";
				bNetConnectionWorked = false;
				g_networkManager.stop();

			} else {

				bNetConnectionWorked = serviceState.getState() == ServiceState.STATE_IN_SERVICE;


			}

			super.onServiceStateChanged(serviceState);

		}
	}


	/**
	 * Tracks GPS engine events. The first fix hands positioning to GPS by stopping the network
	 * locator and opening the gate on GPS-source dispatch in onReflashLocation.
	 */
	class LocGpsStatusListener implements GpsStatus.Listener {

		public LocGpsStatusListener() {

		}

		@Override
		public void onGpsStatusChanged(int event) {
			switch (event) {
			case GpsStatus.GPS_EVENT_STOPPED:
				gpsSatelliteNum = 0;
				break;
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				if (g_networkManager != null) {
					g_networkManager.stop();
				}
				bfirstgetbygps = true;
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				int interationInUse = 0;
				// getGpsStatus(null) makes the location manager allocate a fresh status object on
				// each satellite event.
				for (GpsSatellite satellite : g_lm.getGpsStatus(null).getSatellites()) {
					if (satellite.usedInFix()) {
						interationInUse++;
					}
				}
				gpsSatelliteNum = interationInUse;

				break;
			default:
				break;
			}
		}
	}

	
	
	
	
    /**
     * The loop sets the flags from connected networks, but they are then overwritten by
     * isAvailable() for the mobile and Wi-Fi network info, so availability decides the final
     * values.
     */
    private void checkDataConnect() {
        bNetConnectionWorked = false;
        bWifiConnectionWorked = false;

        if (g_cm != null) {
            NetworkInfo[] networks = g_cm.getAllNetworkInfo();

            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        int type = networks[i].getType();
                        if (type == ConnectivityManager.TYPE_MOBILE) {
                            bNetConnectionWorked = true;
                        } else if (type == ConnectivityManager.TYPE_WIFI) {
                            bWifiConnectionWorked = true;
                        }
                    }
                }
            }

            bNetConnectionWorked = g_cm.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).isAvailable();
            bWifiConnectionWorked = g_cm.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).isAvailable();
        }

    }
    
    /**
     * Moves the Wi-Fi receiver to a new context: unregister from the old one, then register on the
     * new one. Returns when no context exists yet or it is unchanged. g_context is replaced only
     * when a receiver exists.
     */
    public static void updateBroadcastReceiver(Context newContext) {
		if (g_context == null || g_context == newContext) {
			return;
		}
		if (wifiIntentReceiver != null) {
			g_context.unregisterReceiver(wifiIntentReceiver);
			g_context = newContext;
			g_context.registerReceiver(wifiIntentReceiver, wifiIntentFilter);
		}
		return;
	}
}
