/*
 * Keeps one shared location manager that starts a GPS provider and a network (wifi/cell) provider,
 * with itself as their listener. It passes each of their results on to the listeners held in a
 * static table keyed by listener. Each fix arrives in onReflashLocation, which stores the raw
 * degrees in static fields and splits the fix time into a week number and milliseconds within the
 * week. Network fixes are scaled and offset directly, while other fixes go through
 * GpsEncryption.getLongtitude before sendData delivers integer coordinates. Every registered
 * listener carries a GPSNaviStruct that decides when it is due, whether it has timed out and
 * whether one delivery removes it. A getInstance overload with a context must run before start,
 * and stop() tears everything down so that the next getInstance builds a fresh instance.
 */
package com.neusoft.ssp.location.gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * GPS管理
 *
 */
public class NaviLocationManager  implements GPSListener
{
	static {
		// libgps_Encryption.so is in no part; its native is played by the stand-in GpsEncryption
		// (stubs/).
		GpsEncryption.loadLibrary("gps_Encryption");
	}

    /**
     * Zero timeout that the shorter getInstance overloads put into a new GPSNaviStruct.
     */
    private static final long DEFAULT_TIMEOUT = 0;

    /**
     * 10,000 ms, used by the shorter getInstance overloads and as the starting value of interval.
     */
    private static final int DEFAULT_INTERVAL = 10 * 1000;		// 默认的循环时间

    /**
     * Listener type used when a getInstance overload is given none.
     */
    private static final LISTENER_TYPE default_listenser_type = LISTENER_TYPE.MULTI_TIMES;

    /**
     * The single shared instance: created by the private getInstance, cleared by stop() on that
     * same object, and passed by NaviPhoneStateListener to the GPS provider as its listener.
     */
    static NaviLocationManager naviLocM = null;

    // 注册listener列表。
    private static Hashtable<GPSListener, GPSNaviStruct> listenerList = new Hashtable<GPSListener, GPSNaviStruct>();

    private static Location locationTemp = null; // 返回的经纬度值
    /**
     * Longitude and latitude are set from every fix in onReflashLocation before any conversion,
     * and stay -1 until the first fix arrives.
     */
    private static double iLongitude = -1; // 经度值
    private static double iLatitude = -1; // 纬度值
    /**
     * Replaced on every getInstance call and by setContext; showDialog casts it to Activity, and
     * updateBroadcastReceiver moves the receiver from it to a new context.
     */
    private static Context g_context = null; // APP Context

    private static int interval = DEFAULT_INTERVAL; // wifi/cell 定位刷新时间，单位：毫秒，默认10s

    private static IntentFilter wifiIntentFilter = null;
    private static BroadcastReceiver wifiIntentReceiver = null;

    private static long lastLocGetTime = 0;

    /**
     * Written by getGPSWeeks and read back right afterwards by getWkAndTimes; reset to 0 when a
     * new instance is built.
     */
    private static long weeksNum = 0;

    /**
     * True while onReflashLocation is handling a fix, and false again once that fix is delivered;
     * start() and stop() also clear it.
     */
    static boolean bDataSending = false; // 是否正在发送定位数据

    /**
     * Updated by NaviPhoneStateListener on every call-state change.
     */
    public static int phoneCallState = TelephonyManager.CALL_STATE_IDLE; //当前通话状态，默认空闲

    /**
     * Written by checkDataConnect and by NaviPhoneStateListener from the telephony service state.
     */
    static boolean bNetConnectionWorked = false; //是否高速上网
    static boolean bWifiConnectionWorked = false; //是否wifi联网

    /**
     * Decides whether a "gps" fix is forwarded and whether it stops network positioning; stop()
     * resets it to false.
     */
    static boolean bfirstgetbygps = false; //第一次是否取到gps

    private TelephonyManager g_tm = null;
    LocationManager g_lm = null;
    private ConnectivityManager g_cm = null;

    private boolean bLocDataGeted = false;

    /**
     * Provider name of the latest fix; NaviPhoneStateListener reads it and switches it to "gps"
     * when telephony service is lost.
     */
    String strLocType = "";

    private Timer timer = null;
    private Handler handler = null;
    private TimerTask task = null;

    private static enum LocTypeTemp
    {
        GPS, NETWORK;
    }

    private LocTypeTemp Loctype = LocTypeTemp.GPS;

    /**
     * Both providers call back into this object; stop() sets them to null, so a method that uses
     * them without a null check must not run after stop().
     */
    GPSGPSManager g_gpsManager = null; //gps
    GPSManager g_networkManager = null; //network(wifi cell)

    // GPS状态监听
    private GpsStatusListener locGpsStatusListener = null;

    /**
     * False until the first non-network fix, so the first conversion call gets flag 0 and every
     * later one gets 1.
     */
    private boolean gpsConvertFlag = false;

    /**
     * 搜星隐藏卫星数控制
     */
    int gpsSatelliteNum = 0;

    /**
     * 获取偏移处理后的经纬度坐标
     *
     * @param nConverFlag
     *            偏移处理标志,首次为0,之后为1
     * @param nLongitude
     *            经度值
     * @param nLatitude
     *            纬度值
     * @param nPrecision
     *            精度
     * @param nWeekNumber
     *            GPS周数
     * @param nTimenumber
     *            周内毫秒数
     * @return int型的整数数组
     */
    public int[] getLongtitude(int nConverFlag, int nLongitude, int nLatitude, int nPrecision, int nWeekNumber,
                                      int nTimenumber) { return GpsEncryption.getLongtitude(nConverFlag, nLongitude, nLatitude, nPrecision, nWeekNumber, nTimenumber); }

    /**
     * 提示对话框类型
     */
    private enum DiaLogType
    {
        /**
         * WIFI_CLOSED and NETWORK_CLOSED get no message text in showDialog, so their dialog has
         * only the title and the buttons.
         */
        LOCATION_CLOSED, CONNECTION_CLOSED, WIFI_CLOSED, NETWORK_CLOSED, NO_SIM, GPS_CLOSED;
    }

    /**
     * 显示相应的提示对话框。
     *
     * @param type
     */
    private void showDialog(DiaLogType type)
    {
        // Only three types get text: NO_SIM shares the connection message, and any other type
        // leaves strMsg null.
        String strMsg = null;
        switch (type)
        {
            case LOCATION_CLOSED:
                // 定位功能未开启，是否开启?
                strMsg = "定位功能未开启，是否开启?";
                break;
            case GPS_CLOSED:
                // GPS关闭提示
                strMsg = "导航需开启GPS定位功能，是否开启?";
                break;
            case NO_SIM:
            case CONNECTION_CLOSED:
                // WIFI及移动网络数据未启用
                strMsg = "WIFI及移动网络数据未启用";
                break;

            default:
                break;
        }

        // g_context must be an Activity at this point or the cast throws ClassCastException; the
        // latest getInstance or setContext call decides which context it is.
        Activity activity = (Activity)g_context;
        // The positive button is given the type so it knows whether to open settings; the negative
        // button stops the whole manager.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(strMsg).setTitle("提示")
                .setPositiveButton("确认", new PositiveClickListener(this, type, activity))
                .setNegativeButton("取消", new NegativeClickListener(this)).create();

        dialog.show();
    }

    /**
     * 确定对话框OnClickListener
     */
    static class PositiveClickListener implements OnClickListener
    {
        NaviLocationManager manager = null;
        DiaLogType type = null;

        Activity activity = null;

        public PositiveClickListener(NaviLocationManager manager, DiaLogType type,Activity activity)
        {
            this.manager = manager;
            this.type = type;
            this.activity = activity;
        }

        /**
         * Both location-off types open the system location source settings screen, while the
         * connection and SIM types only close the dialog.
         */
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (type)
            {
                case LOCATION_CLOSED:
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    break;
                case GPS_CLOSED:
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    break;
                case CONNECTION_CLOSED:
                case NO_SIM:
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * 取消对话框OnClickListener
     *
     */
    static class NegativeClickListener implements OnClickListener
    {
        NaviLocationManager manager = null;

        public NegativeClickListener(NaviLocationManager manager)
        {
            this.manager = manager;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // stop() clears the static listener table and the singleton, so after the user
            // cancels, callers need a new instance and must register again.
            manager.stop();
        }
    }

    /**
     * 检查移动网络及wifi的连接状态
     */
    private void checkDataConnect()
    {
        // Both flags are cleared first, so a missing connectivity service leaves them false.
        bNetConnectionWorked = false;
        bWifiConnectionWorked = false;

        if (g_cm != null)
        {
            NetworkInfo[] networkInfos = g_cm.getAllNetworkInfo();
            if (networkInfos != null)
            {
                for (int i = 0; i < networkInfos.length; i++)
                {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        int type = networkInfos[i].getType();
                        if (type == ConnectivityManager.TYPE_MOBILE)
                        {
                            bNetConnectionWorked = true;
                        }
                        else if (type == ConnectivityManager.TYPE_WIFI)
                        {
                            bWifiConnectionWorked = true;
                        }
                    }
                }
            }

            bNetConnectionWorked = g_cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable();
            bWifiConnectionWorked = g_cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
        }
    }

    /**
     * Reports whether onReflashLocation is in the middle of handling a fix.
     */
    public static boolean cheekDataSending()
    {
        return bDataSending;
    }

    /**
     * Get WkAndTimes
     *
     * @param linTime
     * @param iLongitude
     * @param iLatitude
     * @return int[]
     */
    public int[] getWkAndTimes(long linTime, double iLongitude, double iLatitude)
    {
        // Result order: week number, milliseconds within the week, then longitude and latitude,
        // each in 1/1024 arc-second units.
        int[] array = new int[4];
        // 1970/1/1到当前时间的毫秒数
        long times = linTime;
        int mWeeks;
        int mTime;
        int iLongI;
        int iLatI;

        // Shifts the epoch time by eight hours (28,800,000 ms) before both the week count and the
        // time of week are taken from it.
        times = times + 3600 * 8 * 1000;
        // The return value is ignored; the week count comes back through the static weeksNum.
        getGPSWeeks(times);

        // A remainder modulo 604,800,000 ms always fits in an int.
        mTime = (int)(times % (3600 * 24 * 7 * 1000)); // 7*24*3600*1000，一周内毫秒数

        // 经纬度*3600*1024
        iLongI = (int)(iLongitude * 3600 * 1024);
        // Degrees times 3,686,400 gives 1/1024 arc-seconds; 180 degrees gives 663,552,000, well
        // inside the int range, and the cast drops the fraction toward zero.
        iLatI = (int)(iLatitude * 3600 * 1024);

        mWeeks = (int)weeksNum;

        array[0] = mWeeks;
        array[1] = mTime;

        array[2] = iLongI;
        array[3] = iLatI;

        return array;
    }

    /**
     * Get Utc Weeks
     *
     * @param milliSecond
     * @return long
     */
    private long getGPSWeeks(long milliSecond)
    {
        // Counts the days from 1970-01-01 to the week origin: ten years of 365 days, plus one day
        // each for 1972 and 1976, gives 3,652.
        int leapDays = 0;

        for (int i = 1970; i < 1980; i++)
        {
            leapDays = leapDays + 365; // 每年365天

            if (i % 4 == 0)
            {
                leapDays += 1; // 闰年多一天
            }
        }

        // 3,652 + 5 = 3,657 days in total.
        leapDays += 3 + 2; // 再加5天到1980/1/6

        // Subtracting one day per pass removes 3,657 × 86,400,000 = 315,964,800,000 ms in total.
        for (int i = 0; i < leapDays; i++)
        {
            milliSecond = milliSecond - 86400 * 1000;
        }

        // Whole weeks after that origin: for example, 315,964,800,000 + 2 × 604,800,000 ms gives
        // 2. The value is stored in weeksNum as well as returned.
        weeksNum = milliSecond / (1000 * 3600 * 24 * 7);

        return weeksNum;
    }

    /**
     * getInstance
     *
     * @return LocationManager
     */
    public static NaviLocationManager getInstance()
    {
        // Never creates an instance, so it returns null before the first getInstance call with a
        // context and after stop().
        if (naviLocM != null)
        {
            return naviLocM;
        }
        else
        {
            return null;
        }
    }

    /**
     * Builds the singleton only once, but replaces the stored context on every call, so the most
     * recent caller's context is the one dialogs use.
     */
    private static NaviLocationManager getInstance(Context context,Context gpsContext)
    {
        if (null == naviLocM)
        {
            g_context = context;
            naviLocM = new NaviLocationManager(context, gpsContext);
            weeksNum = 0;
        }

        g_context = context;

        return naviLocM;
    }

    /**
     * getInstance
     *
     * @param context
     * @param Listener
     * @return LocationManager
     */
    public static NaviLocationManager getInstance(final Context context, final GPSListener Listener, Context gpsContext)
    {
        getInstance(context, Listener, DEFAULT_TIMEOUT, DEFAULT_INTERVAL, default_listenser_type,gpsContext);

        return naviLocM;
    }

    /**
     * getInstance
     *
     * @param context
     * @param Listener
     * @param type
     * @return LocationManager
     */
    public static NaviLocationManager getInstance(final Context context, final GPSListener Listener, final LISTENER_TYPE type,Context gpsContext)
    {
        getInstance(context, Listener, DEFAULT_TIMEOUT, DEFAULT_INTERVAL, type,gpsContext);

        return naviLocM;
    }

    /**
     * getInstance
     *
     * @param context
     * @param Listener
     * @param timeout
     * @param interval
     * @param type
     * @return LocationManager
     */
    public static NaviLocationManager getInstance(final Context context, final GPSListener Listener, final long timeout, final int interval, final LISTENER_TYPE type, Context gpsContext)
    {
        // Wraps the settings in a new GPSNaviStruct; registering the same listener again replaces
        // its earlier struct.
        getInstance(context, Listener, new GPSNaviStruct(timeout, interval, type), gpsContext);

        return naviLocM;
    }

    /**
     * getInstance
     *
     * @param context
     * @param Listener
     * @param strucet
     * @return LocationManager
     */
    public static NaviLocationManager getInstance(final Context context, final GPSListener Listener,
                                                  final GPSNaviStruct strucet, Context gpsContext)
    {
        naviLocM = getInstance(context, gpsContext);
        if (naviLocM != null)
        {
            // A null listener only makes sure the instance exists. Hashtable rejects null values,
            // so strucet must not be null when a listener is given.
            if ((Listener != null) && (listenerList != null))
            {
                listenerList.put(Listener, strucet);
            }

        }

        return naviLocM;
    }

    private NaviLocationManager(Context context,Context gpsContext)
    {
        // Recreates the table after stop() has set it to null, so a manager built after stop()
        // starts with no listeners.
        if (listenerList == null)
        {
            listenerList = new Hashtable<GPSListener, GPSNaviStruct>();
        }

        // These services come from context; gpsContext is used only for the network provider.
        g_tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        g_lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        g_cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NaviPhoneStateListener listener = new NaviPhoneStateListener(this, context);
        // Data-connection, call and service-state events update phoneCallState and
        // bNetConnectionWorked, and can switch network positioning over to GPS.
        g_tm.listen(listener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                | PhoneStateListener.LISTEN_CALL_STATE
                | PhoneStateListener.LISTEN_SERVICE_STATE);

        /** 增加GPS状态监听 */
        locGpsStatusListener = new GpsStatusListener(this);
        // Registered here and unregistered in stop().
        g_lm.registerGnssStatusCallback(locGpsStatusListener);

        // The GPS provider comes from its own getInstance, while a new network provider is created
        // for each manager.
        g_gpsManager = GPSGPSManager.getInstance(context);
        g_networkManager = new GPSManager(gpsContext);
    }

    /**
     * Get Longitude
     *
     * @return double
     */
    public static double getLongitude()
    {
        return iLongitude;
    }

    /**
     * Get Latitude
     *
     * @return double
     */
    public static double getLatitude()
    {
        return iLatitude;
    }

    /**
     * Get Location
     *
     * @return Location
     */
    public static Location getLocation()
    {
        return locationTemp;
    }

    /**
     * 设置wifi/cell刷新时间（当前不生效）
     *
     * @param ms
     *            milliSecond
     */
    public void setGpsWifiInterval(int ms)
    {
    }

    /**
     * 设置Gps刷新时间
     *
     * @param ms
     */
    public void setGpsGpsInterval(int ms)
    {
        // Uses g_gpsManager without a null check, so it throws NullPointerException after stop().
        g_gpsManager.setGpsGpsInterval(ms);
    }

    /**
     * 向已注册的监听者发送定位数据
     *
     * @param lon
     * @param lat
     * @param accuracy
     * @param altitude
     * @param speed
     * @param bearing
     * @param utctime
     * @param strLocType
     */
    private void sendData(int lon, int lat, double accuracy, double altitude, float speed, float bearing, long utctime, String strLocType)
    {
        // For each listener that its struct reports as due, a timed-out listener is dropped
        // without a call. A ONE_TIME listener has its timer cancelled and is removed before it is
        // called. Any other listener has its timeout reset to 0 and stays registered. Removing
        // entries during the walk works because Hashtable.keys() returns an Enumeration, not a
        // fail-fast iterator.
        Enumeration<GPSListener> ge = listenerList.keys();
        GPSListener Listener = null;

        while (ge.hasMoreElements())
        {
            Listener = ge.nextElement();

            GPSNaviStruct strucet = listenerList.get(Listener);
            if ((strucet != null) && strucet.timeToSendData())
            {
                if (strucet.hasTimeout())
                {
                    listenerList.remove(Listener);
                }
                else
                {
                	 // Because removal happens before the callback, a listener that registers
                	 // itself again inside onReflashLocation stays registered.
                	 if (strucet.getLisenterType() == LISTENER_TYPE.ONE_TIME)
                     {
                         strucet.cancelTimer();
                         listenerList.remove(Listener);
                     }
                     else
                     {
                         strucet.setTimeout(0);
                     }

                    Listener.onReflashLocation(lon, lat, accuracy, altitude, speed, bearing, utctime, strLocType);

                }
            }
        }
    }

    /**
     * @category onFailed
     */
    private void sendFailedData()
    {

        // Follows the same due, timeout and ONE_TIME rules as sendData, but calls onFailed.
        Enumeration<GPSListener> ge = listenerList.keys();
        GPSListener Listener = null;

        while (ge.hasMoreElements())
        {
            Listener = ge.nextElement();

            GPSNaviStruct strucet = listenerList.get(Listener);
            if ((strucet != null) && strucet.timeToSendData())
            {
                if (strucet.hasTimeout())
                {
                    listenerList.remove(Listener);
                }
                else
                {
                	 if (strucet.getLisenterType() == LISTENER_TYPE.ONE_TIME)
                     {
                         strucet.cancelTimer();
                         listenerList.remove(Listener);
                     }
                     else
                     {
                         strucet.setTimeout(0);
                     }
                    Listener.onFailed();
                }
            }
        }
    }

    /**
     * @category onSuccess
     *
     * @param provider
     * @param accuracy
     * @param duration
     * @param status
     */
    private void sendSuccessData(String provider, double accuracy, double duration, String status)
    {

        // Follows the same due, timeout and ONE_TIME rules as sendData, but passes the provider's
        // success values to onSuccess.
        Enumeration<GPSListener> ge = listenerList.keys();
        GPSListener listener = null;
        while (ge.hasMoreElements())
        {
            listener = ge.nextElement();

            GPSNaviStruct strucet = listenerList.get(listener);
            if ((strucet != null) && strucet.timeToSendData())
            {
                if (strucet.hasTimeout())
                {
                    listenerList.remove(listener);
                }
                else
                {
                    if (strucet.getLisenterType() == LISTENER_TYPE.ONE_TIME)
                    {
                        strucet.cancelTimer();
                        listenerList.remove(listener);
                    }
                    else
                    {
                        strucet.setTimeout(0);
                    }
                    listener.onSuccess(provider, accuracy, duration, status);
                }
            }
        }

    }

    /**
     * checkPositionFunOpenOrNot
     *
     * @return true:開啓，false:關閉
     */
    public boolean checkPositionFunOpenOrNot()
    {
        boolean bOpen = false;

        boolean locGpsStatus = g_gpsManager.isProviderEnabled(); // 暂时用来获得GPS开关状态
        boolean locNetStatus = g_networkManager.isProviderEnabled();

        // GPS is checked first, so with both providers off only the GPS dialog appears; the method
        // returns true only when both report enabled.
        if (!locGpsStatus)
        {
            // GPS关闭提示
            showDialog(DiaLogType.GPS_CLOSED);
        }
        else if (!locNetStatus)
        {
            // 定位功能未开启，是否开启?
            showDialog(DiaLogType.LOCATION_CLOSED);
        }
        else
        {
            bOpen = true;
        }

        return bOpen;
    }

    /**
     * isGpsEnable
     *
     * @return true:開啓，false:關閉
     */
    public boolean isGpsEnable()
    {
        // Returns false when the GPS provider is gone, for example after stop().
        boolean bGpsOpen = false;
        //暂时用来获得GPS开关状态
        if (g_gpsManager != null)
        {
            bGpsOpen = g_gpsManager.isProviderEnabled();
        }
        return bGpsOpen;
    }

    /**
     * isNetworkEnable
     *
     * @return true:開啓，false:關閉
     */
    public boolean isNetworkEnable()
    {
        boolean bNetworkOpen = false;
        if (g_networkManager != null)
        {
            bNetworkOpen = g_networkManager.isProviderEnabled();
        }
        return bNetworkOpen;
    }

    public static void updateBroadcastReceiver(Context context)
    {
        // Only moves an existing receiver to a different context. With no stored context nothing
        // happens, and g_context changes only inside this branch.
        if ((null != g_context) && (g_context != context) && (wifiIntentReceiver != null))
        {
            g_context.unregisterReceiver(wifiIntentReceiver);
            g_context = context;
            g_context.registerReceiver(wifiIntentReceiver, wifiIntentFilter);
        }
    }

    /**
     * 开始使用GPS提供的定位服务。 <br/>
     *
     * 此后主要流程:若GPS服务正常，则通过onReflashLocation返回经纬度。
     *
     * @return void
     */
    public void start(GPSListener Listener)
    {
        if (Listener == null)
        {
            return;
        }

        GPSNaviStruct strucet = new GPSNaviStruct();

        // Registering needs an instance; without one the listener is not stored, but start() still
        // runs on this object.
        if (naviLocM != null && (listenerList != null))
        {
            listenerList.put(Listener, strucet);
        }

        start();
    }

    /**
     * 注册监听者后开始定位服务，strucet为null时使用默认设置。
     *
     * @param Listener
     * @param strucet
     */
    public void start(GPSListener Listener, GPSNaviStruct strucet)
    {
        if (Listener == null)
        {
            return;
        }

        if (naviLocM != null && (listenerList != null))
        {
            // Hashtable cannot hold null values, so a missing struct is replaced by a default one.
            if (strucet == null)
            {
                listenerList.put(Listener, new GPSNaviStruct());
            }
            else
            {
                listenerList.put(Listener, strucet);
            }
        }

        start();
    }

    /**
     * startLocationService
     *
     * @param mode
     * @return void
     */
    public void start(int mode)
    {
        // Starts only the GPS provider, with no network positioning, and shows the GPS dialog when
        // GPS is off; that dialog needs an Activity context.
        boolean locGpsStatus = g_gpsManager.isProviderEnabled(); // 暂时用来获得GPS开关状态

        if (!locGpsStatus)
        {
            // GPS关闭提示
            showDialog(DiaLogType.GPS_CLOSED);
        }
        else if (locGpsStatus)
        {
            g_gpsManager.start(this);
        }
    }

    /**
     * 开始使用GPS提供的定位服务。 <br/>
     *
     * 此后主要流程:若GPS服务正常，则通过onReflashLocation返回经纬度。
     *
     * @return void
     */
    public void start()
    {
        // Clears the sending flag before either provider can call back.
        bDataSending = false;

        if (g_gpsManager != null)
        {
            g_gpsManager.start(this);
        }

        // Network positioning starts only while the telephony service is held, and this object
        // receives its callbacks as well.
        if ((g_tm != null) && (g_networkManager != null))
        {
            g_networkManager.start(false, "bd09ll", "all", 1000, this);
        }
    }

    public GPSNaviStruct registerGpsListener(GPSListener Listener, GPSNaviStruct instance)
    {
        if ((naviLocM != null) && (listenerList != null))
        {
            // Returns the struct previously stored for this listener, or null; Hashtable rejects a
            // null listener or struct.
            return listenerList.put(Listener, instance);
        }

        return null;
    }

    public GPSNaviStruct unRegisterGpsListener(GPSListener Listener)
    {
        // Returns the removed struct, or null when the listener was not registered or the table is
        // gone.
        if ((naviLocM != null) && (listenerList != null) && (listenerList.containsKey(Listener)))
        {
            return listenerList.remove(Listener);
        }

        return null;
    }

    /**
     * 移除定位服务对象的状态对象和监听器，并完全停止定位服务。用于服务停止。<br/>
     * 重新调用start()，将重得到新的定位服务对象。<br/>
     *
     * @return void
     */
    public void stop()
    {
        // Everything is torn down, including the static listener table. This manager can't be
        // restarted afterwards, because its providers and system services are set to null, so the
        // singleton is cleared and the next getInstance call builds a new one.
        if ((null != g_lm) && (locGpsStatusListener != null))
        {
            // Unregistered before g_lm is set to null further down, because after that the
            // callback could no longer be removed.
            g_lm.unregisterGnssStatusCallback(locGpsStatusListener);
        }

        bfirstgetbygps = false;
        bDataSending = false;
        if (g_gpsManager != null)
        {
            g_gpsManager.stop();
        }
        if (g_networkManager != null)
        {
            g_networkManager.stop();
        }

        if (listenerList != null)
        {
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

        // The singleton is cleared only when it is this object, so stopping an older instance
        // leaves a newer one in place.
        if (naviLocM == this)
        {
            naviLocM = null;
        }
    }

    /**
     * stopGpsManager
     *
     * @return void
     */
    public void stopGpsManager()
    {
        // Stops only the GPS provider; listeners and the network provider stay as they are.
        if (g_gpsManager != null)
        {
            g_gpsManager.stop();
        }
    }

    /**
     * stopNetworkManager
     *
     * @return void
     */
    public void stopNetworkManager()
    {
        if (g_networkManager != null)
        {
            g_networkManager.stop();
        }
    }

    public void setContext(Context context)
    {
        // Affects showDialog the same way as the context passed to getInstance does: it must be an
        // Activity when a dialog is shown.
        g_context = context;
    }

    /**
     * 暂停使用GPS提供的定位服务。<br/>
     *
     * @return void
     */
    public void pause()
    {
        // Throws NullPointerException if called after stop(), which sets g_gpsManager to null.
        g_gpsManager.pause();
    }

    @Override
    public void onReflashLocation(double longitude, double latitude, double accuracy, double altitude,
                                  float speed, float bearing,long locTime, String strLocType)
    {
        // Marks a fix as being handled; both branches below clear the flag again after delivery.
        bDataSending = true;

        //GPS or 网络定位经度
        iLongitude = longitude;
        // Raw degrees are stored before any conversion, so getLongitude and getLatitude return the
        // latest provider values.
        iLatitude = latitude;
        bLocDataGeted = true;

        this.strLocType = strLocType;

        // When GPSNaviStruct.getMultiTimeNum() is 0, network positioning is stopped on every fix,
        // whatever its type.
        if (GPSNaviStruct.getMultiTimeNum() == 0)
        {
            // 关闭网络定位
            g_networkManager.stop();
        }
        else
        {
            this.strLocType = strLocType;
            // 成功获取GPS坐标
            if (!strLocType.equals("network"))
            {
                if (strLocType.equals("gps"))
                {
                    // A "gps" fix stops network positioning only while bfirstgetbygps is set.
                    if (bfirstgetbygps)
                    {
                        //第一次首先GPS，那么在取得一次后关闭掉Network定位操作
                        g_networkManager.stop();
                    }
                    else
                    {
                        if (!bfirstgetbygps)
                        {
                           if (!this.strLocType.equals("gps"))
                           {
                               g_networkManager.stop();
                           }
                        }
                    }
                }
            }
        }

        // Computed for every fix, although only the non-network branch uses it; the call also
        // refreshes weeksNum.
        int[] time = getWkAndTimes(locTime, longitude, latitude);

        //NETWORK
        if (strLocType.equals("network"))
        {
            // Network fixes skip the conversion. Degrees × 3,600,000 gives thousandths of an
            // arc-second, and then fixed offsets are subtracted; for example, 116.4° gives
            // 419,040,000 − 22,727 = 419,017,273.
            sendData((int)(longitude * 1000 * 60 * 60) - 22727, (int)(latitude * 1000 * 60 * 60) - 20618
                    , (double)accuracy, (double)altitude, speed,bearing, locTime, this.strLocType);
            bDataSending = false;
        }
        else
        {
            //GPS
            int convertFlag = gpsConvertFlag ? 1 : 0;

            // The flag is read before it is set, so only the first non-network fix after
            // construction gets 0.
            gpsConvertFlag = true;

            // Passes the 1/1024 arc-second coordinates, the accuracy truncated to int, the week
            // number and the time of week.
            int[] index = getLongtitude(convertFlag, time[2], time[3], (int)accuracy, time[0], time[1]);
            // 0.9765625 is 1000/1024, so each returned value is rescaled by that factor; for
            // example, 1024 becomes 1000.
            int _longitude = (int)(index[0] * 0.9765625);
            int _latitude = (int)(index[1] * 0.9765625);

            // A "gps" fix is forwarded only while bfirstgetbygps is set; any other non-network
            // type is forwarded either way.
            if (bfirstgetbygps)//Gps连续获取的情况
            {
                sendData(_longitude, _latitude, accuracy , altitude, speed, bearing, locTime, this.strLocType);
            }
            else
            {
                if (!bfirstgetbygps)
                {
                   if (!this.strLocType.equals("gps"))
                   {
                       sendData(_longitude, _latitude, accuracy, altitude, speed, bearing, locTime, this.strLocType);
                   }
                }
            }

            bDataSending = false;
        }
    }

    @Override
    public void onFailed()
    {
        // Provider failures reach the registered listeners under the same due and timeout rules as
        // fixes.
        sendFailedData();
    }

    /**
     * Satellite count, timeout, timer, failure and disable callbacks are accepted and ignored.
     */
    @Override
    public void onSetGpsSignal(int naviSatelliteCount)
    {
    }

    @Override
    public void onTimeOut()
    {
    }

    @Override
    public void timerBack()
    {
    }

    @Override
    public void onFail()
    {
    }

    @Override
    public void onDisable()
    {
    }

	@Override
	public void onSuccess(String provider, double accuracy, double duration, String status)
	{
        Log.e("locdev", "NaviLocationManager...onSuccess");
        sendSuccessData(provider, accuracy, duration, status);
	}
}
