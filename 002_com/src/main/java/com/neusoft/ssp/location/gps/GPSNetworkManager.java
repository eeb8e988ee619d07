/*
 * Receives locations from Android's network location provider in two ways: the LocationManager
 * callback (onLocationChanged) and a background thread that polls getLastKnownLocation every 5
 * seconds while the provider is enabled. Both hand each Location to onGetLocation, except while
 * NaviLocationManager.cheekDataSending() is true. onGetLocation passes the fix to the current
 * GPSListener, or caches it when no listener is set. One shared instance comes from getInstance.
 * start registers for updates and launches the thread, stop removes updates, interrupts the thread
 * and clears the listener, and pause/resume wrap stop/start while keeping the listener.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/*
 * Description：GPS网络定位相关处理类
 */
public class GPSNetworkManager implements android.location.LocationListener, Runnable {
    // 模块实例
    private static GPSNetworkManager s_oGps = null;

    // 定位管理器
    private LocationManager s_oLocManager = null;
    // 定位监听器
    private GPSListener s_oListener = null;
    // 暂停前的监听器
    private GPSListener pausedListener = null;
    // 监听线程
    private Thread s_oThread = null;
    // 定位精度
    private float sfAcc = 0;
    /**
     * Set only when a fix arrives while no listener is registered; getLocation returns it, and it
     * stays null until then.
     */
    private Location locationTemp = null;
    /**
     * Stays -1, like iLatitude, until a fix is cached with no listener present.
     */
    private double iLongitude = -1;
    private double iLatitude = -1;

    private Context context_loc = null;
    // 启动标识
    private boolean bStarted = false;

    private int interval = 10000;

    /**
     * Becomes true on the first onLocationChanged callback. Until then, polled fixes are not
     * forwarded to the listener.
     */
    private boolean bDataValid = false;

    /**
     * Description：构造方法
     *
     */
    private GPSNetworkManager(Context context) {
        this.context_loc = context;
        s_oLocManager = (LocationManager) context_loc.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Description：获取实例
     * @param mLoc Context
     * @return 实例
     */
    public static GPSNetworkManager getInstance(Context mLoc) {
        // The context is used only on the first call. Later calls return the existing instance and
        // ignore their argument.
        if (s_oGps == null) {
            s_oGps = new GPSNetworkManager(mLoc);
        }
        return s_oGps;
    }

    public boolean isProviderEnabled() {
        if (null != s_oLocManager) {
                return s_oLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return false;
    }

    /**
     * Description：启动网络定位
     * @param mListener GPSListener
     */
    public void start(GPSListener mListener) {
        // When the network provider is off, nothing happens and the listener is not recorded.
        if (!isProviderEnabled()) {
            return;
        }

        // bStarted is set by run() on the worker thread, not here. A second start before that
        // thread runs gets past this check.
        if (bStarted) {
            return;
        }

        // 先停止线程
        stop();

        // 记录监听器
        s_oListener = mListener;

        try {
            // Minimum time 0 and minimum distance 0 ask for every update. A failure here is only
            // printed, and the polling thread is still started.
            s_oLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                                                 s_oGps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 启动主线程
        s_oThread = new Thread(s_oGps);

        s_oThread.start();

    }

    /**
     * Description：暂停
     *
     */
    public void pause() {
        // Saved first, because stop() clears s_oListener.
        pausedListener = s_oListener;
        stop();
    }

    public void resume() {
        // pause() calls stop(), which clears s_oListener, so the listener kept by pause() is
        // passed when there is one.
        start(null != pausedListener ? pausedListener : s_oListener);
    }

    /**
     * Description：终止
     *
     */
    public void stop() {

        // 关闭管理器
        if (bStarted) {
            // Updates are removed here only once run() has set bStarted. bStarted is cleared with
            // them, so a later start() can run.
            if (null != s_oGps) {
                if (null != s_oLocManager) {
                        s_oLocManager.removeUpdates(s_oGps);
                        bStarted = false;
                }
            }
        }

        if (null != s_oThread) {
            // The interrupt makes the 5-second sleep in run() throw, so the loop ends through the
            // catch and the finally block.
            s_oThread.interrupt();
            s_oThread = null;
        }
        if (null != s_oListener) {
            s_oListener = null;
        }
    }

    /**
     * Description：重写方法
     *
     * @param location Location
     *
     */
    @Override
    public void onLocationChanged(Location location) {
        // Marks data as valid before forwarding, so onGetLocation will notify the listener for
        // this fix and for later polled fixes.
        bDataValid = true;
        sfAcc = location.getAccuracy();

        if (!NaviLocationManager.cheekDataSending()) {
            onGetLocation(location);
        }

    }

    /**
     * Description：重写方法
     *
     * @param provider String
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Description：重写方法
     *
     * @param provider String
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * Description：重写方法
     *
     * @param provider String
     * @param status int
     * @param extras Bundle
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Description：主线程方法
     *
     */
    @Override
    public void run() {

        try {
            bStarted = true;
            Location loc_ = null;
            // The loop ends when the provider is disabled, when bStarted turns false, or when the
            // sleep is interrupted.
            while (isProviderEnabled()) {
                if (bStarted) {

                    if (null != s_oLocManager) {
                        // When the manager is null, loc_ keeps the previous fix, which is then
                        // sent again.
                        loc_ = s_oLocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); // 获取最近一次网络定位结果
                    }

                    if (null != loc_) {

                        if (!NaviLocationManager.cheekDataSending()) {
                            onGetLocation(loc_);
                        }
                    }

                    Thread.sleep(5000);// 5s
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Whatever ended the loop, any listener still set at that moment gets onFail, and
            // updates are removed again.
            if (null != s_oListener) {
                s_oListener.onFail();
            }
            if (null != s_oLocManager) {
                s_oLocManager.removeUpdates(s_oGps);
            }
        }
    }

    /**
     * Description：得到位置信息
     */
    private void onGetLocation(Location loc) {
        // Without accuracy in this fix, sfAcc keeps its previous value and is reported with this
        // fix.
        if (loc.hasAccuracy()) {
            sfAcc = loc.getAccuracy();
        }
        // -1 marks a missing speed or bearing, for example a fix without bearing is reported with
        // fBearing -1.
        float fSpeed = -1;
        if (loc.hasSpeed()) {
            fSpeed = loc.getSpeed();
        }
        float fBearing = -1;
        if (loc.hasBearing()) {
            fBearing = loc.getBearing();
        }

        long times = loc.getTime();
        double altitude = loc.getAltitude();
        // With a listener present, the fix is forwarded only after bDataValid is set; otherwise it
        // is cached for the getters.
        if (null != s_oListener) {
            if (bDataValid) {
                s_oListener.onReflashLocation(loc.getLongitude(), loc.getLatitude(), altitude,
                                              sfAcc, fBearing, fSpeed, times,
                                              LocationManager.NETWORK_PROVIDER);
            }
        } else {
            locationTemp = loc;
            iLongitude = loc.getLongitude();
            iLatitude = loc.getLatitude();
            return;
        }
    }

    public Location getLocation() {
        return locationTemp;
    }

    public double getLongitude() {
        return iLongitude;
    }

    public double getLatitude() {
        return iLatitude;
    }

    public void setbIsEnable(boolean mb_) {
    }

    public void setGpsNetInterval(int i) {
        interval = i;
    }
}
