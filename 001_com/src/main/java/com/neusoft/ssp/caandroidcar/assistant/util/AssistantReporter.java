package com.neusoft.ssp.caandroidcar.assistant.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AppUseListener;
import com.neusoft.ssp.location.GpsInfo;
import com.neusoft.ssp.location.GpsInfoCallback;
import com.neusoft.ssp.location.LocationReporter;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AliAppEnd;
import com.neusoft.ssp.downloadfile.bean.AliAppStart;
import com.neusoft.ssp.downloadfile.bean.AliGpsInfo;
import com.neusoft.ssp.downloadfile.bean.AliLinkEnd;
import com.neusoft.ssp.downloadfile.bean.AliLinkStart;
import com.neusoft.ssp.downloadfile.bean.AliUseApp;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AssistantReporter {
	
    public static String altitude = "0";//高度
    public static String bearing = "0";//方向角
    public static String imei = "0";//手机IMEI号
    public static String latitude = "";//纬度
    public static String longitude = "";//经度
    public static String speed = "0";//速度
    public static String time = "0";//定位时间
    public static String province = "";//省
    public static String city = "";//市
    public static String district = "";//区
    
    public static String appId = "A00";//小助手ID
    public static String appVersion = "";//小助手版本号
    public static String brand = "";//手机品牌
    public static String operators = "";//运营商
    public static String osVersion = "";//系统版本
    public static String startTime = "";//开始时间
    public static String wifiMac = "";//WIFI MAC地址
    public static String btMac = "";//BT MAC地址
    public static String endTime = "";//上次退出时间
    public static String factory = "002";
    public static String huNumber = "103";//主机编号
    public static String huIdStored = "";
    public static String models = "205";//车型编号ID
    public static String linkVersion = "";
    public static String huIdConfig = "";
    public static String linkEndTime = "";//上次退出互联时间
    public static String useAppId = "AF0";//小助手ID
    public static boolean active = true;

	private static AssistantReporter instance = null;
    private static Context appContext = null;
    static DownLoadApi downloadApi = null;

    private static PrefStore endRecord = null;
    private static PrefStore linkEndRecord = null;
    private static PrefStore huRecord = null;
    private static PrefStore huIdRecord = null;
    private static PrefStore modelsRecord = null;

    static LocationManager locationManager = null;
    static BluetoothA2dp bluetoothA2dp = null;
    static BluetoothAdapter bluetoothAdapter = null;
    private static BluetoothProfile.ServiceListener profileListener = null;
    private static LocationClient baiduLocationClient = null;
    private static LocationListener gpsListener = new GpsLocationListener();
    private static LocationListener networkListener = new NetworkLocationListener();
    static Handler handler = new Handler();
    static Runnable gpsRefreshTask = new GpsRefreshTask();
    static Runnable networkRefreshTask = new NetworkRefreshTask();
    private static Thread locationThread = new LocationThread();
    private static BaiduLocationListener baiduListener = new BaiduLocationListener();

    static boolean gpsUnavailable = false;

    private AssistantReporter(Context context) {
        this.appContext = context;
    }

    public static AssistantReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AssistantReporter(context);
            downloadApi = new DownLoadApi("CA","CS75");
        }
        return instance;
    }

    /**
     * 记录相关时间
     * @param type 0:记录退出时间 1:记录退出互联时间 2:仅返回当前时间 3:记录互联关联的硬件设备信息。
     * @return 当前时间
     */
    @SuppressLint("SimpleDateFormat")
	public static String saveTimestamp(int type){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String  currentTime = formatter.format(curDate);
        Log.i("TraceLog", "getCurrentTime --- " + currentTime);
        long mSeconds = System.currentTimeMillis();
        String seconds = mSeconds + "";
        switch (type) {
            case 0:
                endTime = seconds;
                if (endRecord != null) {
                    endRecord.put("END",  endTime);
                    Log.i("TraceLog", "set END xml --- " + seconds);
                }
                break;
            case 1:
                linkEndTime = seconds;
                if (linkEndRecord != null) {
                    linkEndRecord.put("LINKEND",  linkEndTime);
                    Log.i("TraceLog", "set xml LinkEnd--- " + seconds);
                }
                break;
            case 3:
                if (huRecord != null) {
                    huRecord.put("HU", huNumber);
                    Log.i("TraceLog", "set xml HU--- " + huNumber);
                }
                if (huIdRecord != null) {
                    huIdRecord.put("HUID", huIdConfig);
                    Log.i("TraceLog", "set xml HUID--- " + huIdConfig);
                }
                if (modelsRecord != null) {
                    modelsRecord.put("MODELS", models);
                    Log.i("TraceLog", "set xml Models--- " + models);
                }
                break;
        }
        return seconds;
    }

    /** 
     * @Title: initDeviceInfo()
     * @Description: 初始化本地参数
     * @return void
     */ 
    public static void initDeviceInfo(Activity activity) {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            imei = tm.getDeviceId();
            operators = tm.getSimOperatorName();
        }
        WifiManager wifi = ( WifiManager ) appContext.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null) {
                wifiMac = wifiInfo.getMacAddress();
            }
        }
        Log.e("TraceLog", "转换前  --- " + wifiMac);
        if (wifiMac != null) {
            wifiMac = wifiMac.toUpperCase();
        }
        
        int version = Build.VERSION.SDK_INT;
        Log.e("TraceLog", "Android SDK === " + version);
        
        if (version < 23) {
            Log.e("TraceLog", "Android SDK === " + version + " < 23");
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                if (!defaultAdapter.isEnabled()) {
                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(enabler, 3);
                }
                btMac = defaultAdapter.getAddress();
            }
        } else {
            if (appContext != null) {
                btMac = android.provider.Settings.Secure.getString(appContext.getContentResolver(), "bluetooth_address");
            }
        }
        Log.e("TraceLog", "转换前  --- " + btMac);
        if (btMac != null) {
            btMac = btMac.toUpperCase();
        }
		PackageManager pm = appContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(appContext.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        brand = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        
        Log.i("TraceLog", "开始时间 --- ");
        startTime = saveTimestamp(2) + "";

        endRecord = new PrefStore(appContext, "END");
        endTime = endRecord.get("END");
        
        linkEndRecord = new PrefStore(appContext, "LINKEND");
        linkEndTime = linkEndRecord.get("LINKEND");

        huRecord = new PrefStore(appContext, "HU");
        if (!"".equals(huRecord.get("HU"))) {
            huNumber = huRecord.get("HU");
        }
        
        huIdRecord = new PrefStore(appContext, "HUID");
        if (!"".equals(huIdRecord.get("HUID"))) {
            huIdStored = huIdRecord.get("HUID");
        }
        modelsRecord = new PrefStore(appContext, "MODELS");
        if (!"".equals(modelsRecord.get("MODELS"))) {
            models = modelsRecord.get("MODELS");
        }
        Log.i("TraceLog", "IMEI --- " + imei);
        Log.i("TraceLog", "编号ID --- " + appId);
        Log.i("TraceLog", "版本号 --- " + appVersion);
        Log.i("TraceLog", "手机品牌 --- " + brand);
        Log.i("TraceLog", "运营商 --- " + operators);
        Log.i("TraceLog", "系统版本 --- " + osVersion);
        Log.i("TraceLog", "开始时间 --- " + startTime);
        Log.i("TraceLog", "WIFI MAC地址 --- " + wifiMac);
        Log.i("TraceLog", "BT MAC地址 --- " + btMac);
        Log.i("TraceLog", "上次退出时间 --- " + endTime);
        Log.i("TraceLog", "上次退出互联时间 --- " + linkEndTime);
        Log.i("TraceLog", "主机厂编号ID --- " + huNumber);
        Log.i("TraceLog", "车机蓝牙地址或其他唯一标识符,不填 --- " + huIdStored);
        Log.e("TraceLog", "车型编号ID --- " + models);
        
        startReporting();
    }

    /**
     * 上报位置信息
     */
    public static void reportGps() {
        AliGpsInfo aliGpsInfo = new AliGpsInfo();
        aliGpsInfo.setAltitude(altitude);
        aliGpsInfo.setBearing(bearing);
        aliGpsInfo.setIMEI(imei);
        aliGpsInfo.setLatitude(latitude);
        aliGpsInfo.setLongitude(longitude);
        aliGpsInfo.setSpeed(speed);
        aliGpsInfo.setTime(time);
        aliGpsInfo.setProvince(province);
        aliGpsInfo.setCity(city);
        aliGpsInfo.setDistrict(district);
        Log.i("wawa","gpsUpload Altitude==" + altitude);
        Log.i("wawa","gpsUpload Bearing==" + bearing);
        Log.i("wawa","gpsUpload IMEI==" + imei);
        Log.i("wawa","gpsUpload Latitude==" + latitude);
        Log.i("wawa","gpsUpload Longitude==" + longitude);
        Log.i("wawa","gpsUpload Speed==" + speed);
        Log.i("wawa","gpsUpload Time==" + time);
        Log.i("wawa","gpsUpload Province==" + province);
        Log.i("wawa","gpsUpload City==" + city);
        Log.e("wawa","gpsUpload District==" + district);
        downloadApi.gpsUpload(aliGpsInfo, new GpsUploadCallback());
    }

    /**
     * 上报应用开始
     */
    public static void reportAppStart() {
        AliAppStart aliAppStart = new AliAppStart();
        aliAppStart.setAppId(appId);
        aliAppStart.setAppVer(appVersion);
        aliAppStart.setBrand(brand);
        aliAppStart.setBTMac(btMac);
        aliAppStart.setIMEI(imei);
        aliAppStart.setOperators(operators);
        aliAppStart.setOS("android");
        aliAppStart.setOSVer(osVersion);
        aliAppStart.setStart(startTime);
        aliAppStart.setUserAddr("");
        aliAppStart.setUserId("");
        aliAppStart.setUserName("");
        aliAppStart.setWMac(wifiMac);
        aliAppStart.setHU(huNumber);
        aliAppStart.setFactory(factory);
        aliAppStart.setModels(models);
        downloadApi.appStart(aliAppStart, new AppStartCallback());
    }
    
    /**
     * 上报应用退出
     */
    public static void reportAppEnd() {
        AliAppEnd aliAppEnd = new AliAppEnd();
        aliAppEnd.setAppId(appId);
        aliAppEnd.setEnd(endTime);
        aliAppEnd.setIMEI(imei);
        downloadApi.appEnd(aliAppEnd, new AppEndCallback());
    }
    
    /**
     * 上报开始互联
     */
    public static void reportLinkStart() {
        AliLinkStart aliLinkStart = new AliLinkStart();
        aliLinkStart.setAppId(appId);
        aliLinkStart.setFactory(factory);
        aliLinkStart.setHU(huNumber);
        aliLinkStart.setHUID(huIdConfig);
        aliLinkStart.setIMEI(imei);
        aliLinkStart.setModels(models);
        aliLinkStart.setVersion(linkVersion);
        saveTimestamp(3);
        downloadApi.linkStart(aliLinkStart, new LinkStartCallback());
    }
    
    
    /**
     * 上报结束互联
     */
    public static void reportLinkEnd() {
        AliLinkEnd aliLinkEnd = new AliLinkEnd();
        aliLinkEnd.setAppId(appId);
        aliLinkEnd.setEnd(linkEndTime);
        aliLinkEnd.setHUID(huIdStored);
        aliLinkEnd.setIMEI(imei);
        downloadApi.linkEnd(aliLinkEnd, new LinkEndCallback());
    }

    @SuppressLint("NewApi")
	private static String initBluetoothProfile() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        profileListener = new BluetoothProfileListener();
        bluetoothAdapter.getProfileProxy(appContext.getApplicationContext(), profileListener, BluetoothProfile.A2DP);

        return null;
    }
    
    private static void startReporting() {
        locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
        reportAppStart();
        reportAppEnd();
        reportLinkEnd();
        initBluetoothProfile();
        
        requestGpsLocation();
        requestNetworkLocation();
        // One location thread per process: a second main screen finds it running.
        if (locationThread.getState() == Thread.State.NEW) {
            locationThread.start();
        }
        startBaiduLocation();
    }

    static void requestGpsLocation() {
        String useable = LocationManager.GPS_PROVIDER;
        LocationProvider provider = locationManager.getProvider(useable);;
        if (provider != null) {
            if (locationManager.isProviderEnabled(useable)) {
                Log.e("hehe", "requestLocationBygps --- true");
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, gpsListener);
            } else {
                Log.e("hehe", "requestLocationBygps --- false");
                gpsUnavailable = true;
            }
        } else {
            Log.e("hehe", "requestLocationBygps --- null");
            gpsUnavailable = true;
        }
    }
    
    static void requestNetworkLocation() {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Log.e("hehe", "requestLocationBynet --- true");
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, networkListener);
            } else {
                Log.e("hehe", "requestLocationBynet --- false");
                gpsUnavailable = true;
            }
    }

    private static void startBaiduLocation() {
        baiduLocationClient = new LocationClient(appContext);
        baiduLocationClient.registerLocationListener(baiduListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("wgs84");
        option.setScanSpan(3000);
        option.disableCache(true);
        baiduLocationClient.setLocOption(option);
        baiduLocationClient.start();
    }
    
    public void loadAssistantData() {
        AssisApi.setAppUseListener(new AssistantLoadCallback(this));
    }

    public void startDownloadSync() {
        LocationReporter.getInstance(appContext).setCallback(new DownloadSyncCallback(this));
    }

    /**
     * 上报小助手使用
     * */
    public void reportUseApp() {
        AliUseApp aliUseApp = new AliUseApp();
        aliUseApp.setAppId(useAppId);
        aliUseApp.setIMEI(imei);
        aliUseApp.setHU(huNumber);
        aliUseApp.setFactory(factory);
        aliUseApp.setModels(models);
        downloadApi.useApp(aliUseApp, new UseAppCallback(this));
    }
    
    public void refreshLinkEnd() {
    	linkEndTime = saveTimestamp(2) + "";
    	reportLinkEnd();
    }

    /** GPS定位监听器: one fix, then a new request 3 seconds later. */
    static class GpsLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            gpsUnavailable = false;
            storeLocation(location);
            locationManager.removeUpdates(this);
            handler.postDelayed(gpsRefreshTask, 3000);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
            requestGpsLocation();
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /** 网络定位监听器: one fix, then a new request 3 seconds later. */
    static class NetworkLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            gpsUnavailable = false;
            storeLocation(location);
            locationManager.removeUpdates(this);
            handler.postDelayed(networkRefreshTask, 3000);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    static void storeLocation(Location location) {
        altitude = location.getAltitude() + "";
        bearing = location.getBearing() + "";
        latitude = location.getLatitude() + "";
        longitude = location.getLongitude() + "";
        speed = location.getSpeed() + "";
        time = location.getTime() + "";
    }

    /** GPS定位请求任务 */
    static class GpsRefreshTask implements Runnable {
        public void run() {
            requestGpsLocation();
        }
    }

    /** 网络定位请求任务 */
    static class NetworkRefreshTask implements Runnable {
        public void run() {
            requestNetworkLocation();
        }
    }

    /** 轮询上报位置线程: every 3 seconds while active, once a position is known. */
    static class LocationThread extends Thread {
        public void run() {
            while (active) {
                if (!"".equals(latitude) && !"".equals(longitude)) {
                    reportGps();
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 百度定位监听器: region always, position only while no system fix has come. */
    static class BaiduLocationListener implements BDLocationListener {
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            if (gpsUnavailable) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                speed = location.getSpeed() + "";
            }
        }

        public void onReceivePoi(BDLocation location) {
        }
    }

    /** A2DP服务监听器: the connected head units' addresses become huIdConfig. */
    static class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            bluetoothA2dp = (BluetoothA2dp) proxy;
            StringBuffer paired = new StringBuffer();
            for (BluetoothDevice device : bluetoothA2dp.getConnectedDevices()) {
                paired.append(device.getAddress());
            }
            huIdConfig = paired.toString();
        }

        public void onServiceDisconnected(int profile) {
            bluetoothA2dp = null;
        }
    }

    /** 位置同步: a fix from LocationReporter is stored and reported. */
    static class DownloadSyncCallback implements GpsInfoCallback {
        final AssistantReporter owner;

        DownloadSyncCallback(AssistantReporter owner) {
            this.owner = owner;
        }

        public void onGpsInfo(GpsInfo gpsInfo) {
            latitude = gpsInfo.getLat();
            longitude = gpsInfo.getLon();
            speed = gpsInfo.getSpeed();
            bearing = gpsInfo.getDirection();
            altitude = gpsInfo.getHeight();
            time = gpsInfo.getUpTime();
            reportGps();
        }
    }

    /** Reply of one upload to the server; only logged. */
    static class UploadCallback implements DownLoadListener {
        final String name;

        UploadCallback(String name) {
            this.name = name;
        }

        public void onSuccess(String json) {
            Log.i("TraceLog", name + " onSuccess --- " + json);
        }

        public void onSuccess(FirstJsonBean bean) {
            Log.i("TraceLog", name + " onSuccess --- ");
        }

        public void onFailure(String json) {
            Log.i("TraceLog", name + " onFailure --- " + json);
        }
    }

    static class GpsUploadCallback extends UploadCallback {
        GpsUploadCallback() {
            super("gpsUpload");
        }
    }

    static class AppStartCallback extends UploadCallback {
        AppStartCallback() {
            super("appStart");
        }
    }

    static class AppEndCallback extends UploadCallback {
        AppEndCallback() {
            super("appEnd");
        }
    }

    static class LinkStartCallback extends UploadCallback {
        LinkStartCallback() {
            super("linkStart");
        }
    }

    static class LinkEndCallback extends UploadCallback {
        LinkEndCallback() {
            super("linkEnd");
        }
    }

    static class UseAppCallback extends UploadCallback {
        UseAppCallback(AssistantReporter owner) {
            super("useApp");
        }
    }

    /** 应用感知回调: the link's start and end, and the use of car apps and mirroring, reported. */
    static class AssistantLoadCallback implements AppUseListener {
        final AssistantReporter owner;

        AssistantLoadCallback(AssistantReporter owner) {
            this.owner = owner;
        }

        /** "open" when the car link starts, "close" when it ends. */
        public void notifyAssistantUse(String message) {
            if ("open".equals(message)) {
                reportLinkStart();
            } else if ("close".equals(message)) {
                saveTimestamp(1);
            }
        }

        public void notifyThirdAppUse(String appId) {
            useAppId = appId;
            owner.reportUseApp();
        }

        /** 1 when a mirrored app starts on the car. */
        public void notifyMirrprUse(int status) {
            if (status == 1) {
                useAppId = "AF0";
                owner.reportUseApp();
            }
        }
    }
}
