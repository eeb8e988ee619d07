/*
 * Gathers phone, app, head-unit and location details into static fields and sends them as usage
 * statistics through a DownLoadApi. The reports cover app start and end, link start and end, app
 * use and GPS position. getInstance must run first to set the shared context and API. init then
 * reads device identifiers and the values persisted earlier, and starts the uploads and location
 * sources. saveTimestamp persists exit times and head-unit details in PrefsStore files that init
 * reads back on the next launch; all state is static, so every caller shares one set of values.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.bean.AliAppEnd;
import com.neusoft.ssp.downloadfile.bean.AliAppStart;
import com.neusoft.ssp.downloadfile.bean.AliGpsInfo;
import com.neusoft.ssp.downloadfile.bean.AliLinkEnd;
import com.neusoft.ssp.downloadfile.bean.AliLinkStart;
import com.neusoft.ssp.downloadfile.bean.AliUseApp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传管理器。 管理统计信息与位置信息的上传，对外部提供调用接口。
 */
public class UploadManager {

	private static UploadManager instance;//本类实例对象
	private static Context context;//全局上下文
	private static DownLoadApi downloadApi;//下载接口API

	/**
	 * Each store is null until init creates it, so before then saveTimestamp updates only the
	 * in-memory fields.
	 */
	private static PrefsStore endStore;//应用退出时间存储
	private static PrefsStore linkEndStore;//车机退出时间存储
	private static PrefsStore huStore;//主机厂编号
	private static PrefsStore huIdStore;//用户标识号
	private static PrefsStore modelsStore;//车辆型号编号
	
	//定位与蓝牙
	static LocationManager locationManager;
	static BluetoothA2dp bluetoothA2dp;
	static BluetoothAdapter bluetoothAdapter;
	private static BluetoothProfile.ServiceListener profileListener;
	private static com.baidu.location.LocationClient baiduLocationClient;

	/*记录上传信息*/
	public static String altitude = "0"; // 海拔
	public static String bearing = "0"; // 方位角
	/**
	 * Defaults to "0", but init overwrites it with getDeviceId whenever the telephony service
	 * exists, so it can become null.
	 */
	public static String imei = "0"; // 设备识别号
	public static String latitude = ""; // 纬度
	public static String longitude = ""; // 经度
	public static String speed = "0"; // 速度
	public static String gpsTime = "0"; // 时间
	public static String province = ""; // 省
	public static String city = ""; // 市
	public static String district = ""; // 县

	public static String appId = "A03";//应用编号id
	public static String appVersion = "";//应用版本
	public static String brand = "";//终端型号
	public static String operators = "";
	public static String osVersion = "";
	public static String startTime = "";//应用开启时间
	public static String wifiMac = "";//wifi的mac地址
	public static String btMac = "";//手机蓝牙的mac地址
	
	public static String endTime  = ""; //应用退出时间
	public static String factory = "003";//厂家编号
	public static String hu = "105"; //主机厂编号
	/**
	 * Only init sets this, from the HUID store, so it holds the value stored when init ran.
	 * uploadLinkEnd sends it, while uploadLinkStart sends huId.
	 */
	public static String savedHuId = ""; //车机蓝牙地址或用户标识号
	public static String models = "213"; //车型编号ID
	public static String version = "";//车机版本
	public static String huId =  "";//用户标识号
	
	public static String linkEndTime  = "";//车机上传退出时间
	public static String useAppId = "AF0";//应用编号id

	public static boolean uploadEnabled = true;
	
	/*gps、网络、百度位置信息*/
	private static LocationListener gpsListener = new GpsLocationListener();
	private static LocationListener networkListener  = new NetLocationListener();
	private static Thread locationThread = new LocationPollThread(); 
	private static BaiduLocationListener baiduListener = new BaiduLocationListener();	

	/*handler*/
	static android.os.Handler handler = new android.os.Handler();
	static Runnable statusRefreshTask = new StatusRefreshTask();
	static Runnable networkTimeoutTask = new DelayedRefreshTask();
	
	/**
	 * Set to true when the GPS provider is missing or disabled, or when the network provider is
	 * disabled.
	 */
	static boolean locationUnavailable = false;//GPS或网络位置信息是否不可用
	

	/**
	 * 私有构造函数
	 * 
	 * @param context 上下文
	 */
	private UploadManager(Context context) {
		UploadManager.context = context;
	}

	/**
	 * 获取上传管理器实例（仅有 1 个）
	 * 
	 * @param context
	 *            上下文 可使用Activity的getApplicationContext()方法获取
	 * @return 上传管理器
	 */
	public static UploadManager getInstance(Context context) {
		// The API is created together with the instance, so the upload methods that use
		// downloadApi without a null check depend on getInstance having run.
		if (instance == null) {
			instance = new UploadManager(context);
			downloadApi = new DownLoadApi("Acme", "Acme");
		}
		return instance;
	}
	
	/**
	 * 获取当前的时间戳并保存到文件中。
	 * 
	 * @param mode 0:应用退出时间 1：车机退出时间  3保存上传信息
	 * @return 系统当前毫秒数
	 */
	@SuppressLint("SimpleDateFormat")
	public static String saveTimestamp(int mode) {
		// 获取当前系统时间，检测生成的时间戳是否正常
		Log.i("uplog","getCurrentTime --- "+new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ").format(new Date(System.currentTimeMillis())));
		
		// Epoch milliseconds as a decimal string; every mode returns it, including modes that
		// store nothing.
		String endTime = ""+System.currentTimeMillis();

		// Mode 0 records the app exit time and mode 1 the link exit time, both in memory and in
		// their store. Mode 3 persists hu, huId and models. Any other mode, such as 2, stores
		// nothing and only returns the time.
		switch (mode) {
		case 0:
			UploadManager.endTime = endTime;
			if (UploadManager.endStore != null) {
				endStore.putString("END", UploadManager.endTime);
				Log.i("uplog","set END xml --- "+endTime);
			}
			break;
		case 1:
			UploadManager.linkEndTime = endTime;
			if (UploadManager.linkEndStore != null) {
				linkEndStore.putString("LINKEND", UploadManager.linkEndTime);
				Log.i("uplog","set xml LinkEnd--- "+endTime);
			}
			break;
		case 3:

        	if(UploadManager.huStore != null){
        	    huStore.putString("HU", UploadManager.hu);
        		Log.i("uplog","set xml HU--- "+UploadManager.hu);
        	}
        	
        	if(UploadManager.huIdStore != null){
        		huIdStore.putString("HUID", UploadManager.huId);
        		Log.i("uplog","set xml HUID--- "+UploadManager.huId);
        	}
        	
        	if(UploadManager.modelsStore != null){
        		modelsStore.putString("MODELS", UploadManager.models);
        		Log.i("uplog","set xml Models--- "+UploadManager.models);
        	}
			break;

		default:
			break;
		}
		return endTime;
	}
	
	/**
	 * 初始化部分参数
	 * @param activity 用于请求开启蓝牙
	 */
	public static void init(Activity activity) {
		// 获取手机的IMEI
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			imei = telManager.getDeviceId();
			operators = telManager.getSimOperatorName();
		}
		
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				wifiMac= wifiInfo.getMacAddress();
			}
		}
		Log.e("uplog","转换前  --- " + wifiMac);
		// The MAC strings are upper-cased only when present, since a lookup may have produced
		// null.
		if(wifiMac != null){
			wifiMac = wifiMac.toUpperCase();
		}
		
		int currentapiVersion = Build.VERSION.SDK_INT;
		// SDK版本 < android6.0 
		Log.e("uplog","Android SDK === "+currentapiVersion);
		// Below API 23 the address comes from the adapter, and a disabled adapter triggers a
		// request to enable it with request code 3. From API 23 the address is read from the
		// secure setting "bluetooth_address" instead.
		if (currentapiVersion < 23) {
			Log.e("uplog","Android SDK === "+currentapiVersion +" < 23");
			
			BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                if (!btAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(enableBtIntent, 3);
                }
				btMac = btAdapter.getAddress();
            }
		} else if(context != null){
			btMac = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
		}
		Log.e("uplog","转换前  --- " + btMac);
		if(btMac != null){
			btMac = btMac.toUpperCase();
		}
		
		
		PackageManager pm = context.getPackageManager();
		try {
			// A failed lookup leaves appVersion as the empty string.
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),0);
			appVersion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		brand = android.os.Build.MODEL;
		osVersion = android.os.Build.VERSION.RELEASE;
		Log.i("uplog","开始时间 --- ");
		// Mode 2 stores nothing, so this only takes the launch time.
		startTime = ""+saveTimestamp(2);
		
        // 读取上次保存的退出时间及车机信息
        endStore     = new PrefsStore(context, "END");
        endTime      = endStore.getString("END");
        
        linkEndStore = new PrefsStore(context, "LINKEND");
        linkEndTime  = linkEndStore.getString("LINKEND");
        
        huStore = new PrefsStore(context, "HU");
        // Stored values replace the defaults only when non-empty, so hu keeps "105" until a
        // non-empty value has been saved.
        if(!"".equals(huStore.getString("HU"))){
        	hu      = huStore.getString("HU");
        }
        
        huIdStore = new PrefsStore(context, "HUID");
        if(!"".equals(huIdStore.getString("HUID"))){
        	savedHuId = huIdStore.getString("HUID");
        }
        
        modelsStore = new PrefsStore(context, "MODELS");
        if(!"".equals(modelsStore.getString("MODELS"))){
        	models = modelsStore.getString("MODELS");
        }
		
		Log.i("uplog","IMEI --- " + imei);
		Log.i("uplog","编号ID --- " + appId);
		Log.i("uplog","版本号 --- " + appVersion);
		Log.i("uplog","手机品牌 --- " + brand);
		Log.i("uplog","运营商 --- " + operators);
		Log.i("uplog","系统版本 --- " + osVersion);
		Log.i("uplog","开始时间 --- " + startTime);
		Log.i("uplog","WIFI MAC地址 --- " + wifiMac);
		Log.i("uplog","BT MAC地址 --- " + btMac);
		Log.i("uplog","上次退出时间 --- " + endTime);
		Log.i("uplog","上次退出互联时间 --- " + linkEndTime);
		Log.i("uplog","主机厂编号ID --- " + hu);
		Log.i("uplog","车机蓝牙地址或其他唯一标识符,不填 --- " + savedHuId);
		Log.e("uplog","车型编号ID --- " + models);

		// Runs last so that the uploads inside it see the identifiers and saved times loaded
		// above.
		startServices();
	}

	/**
	 * 主动向远端点上传GPS信息，供外部调用。
	 */
	public static void uploadGps() {
		// Sends a snapshot of the static location fields as they are now; latitude, longitude and
		// the place names stay empty strings until something sets them.
		AliGpsInfo gpsInfo = new AliGpsInfo();
		gpsInfo.setAltitude(altitude);
		gpsInfo.setBearing(bearing);
		gpsInfo.setIMEI(imei);
		gpsInfo.setLatitude(latitude);
		gpsInfo.setLongitude(longitude);
		gpsInfo.setSpeed(speed);
		gpsInfo.setTime(gpsTime);
		gpsInfo.setProvince(province);
		gpsInfo.setCity(city);
		gpsInfo.setDistrict(district);

		Log.e("wawa","gpsUpload Altitude=="+altitude) ;
		Log.e("wawa","gpsUpload Bearing=="+bearing) ;
		Log.e("wawa","gpsUpload IMEI=="+imei) ;
		Log.e("wawa","gpsUpload Latitude=="+latitude) ;
		Log.e("wawa","gpsUpload Longitude=="+longitude) ;
		Log.e("wawa","gpsUpload Speed=="+speed) ;
		Log.e("wawa","gpsUpload Time=="+gpsTime) ;
		Log.e("wawa","gpsUpload Privince=="+province) ;
		Log.e("wawa","gpsUpload City=="+city) ;
		Log.e("wawa","gpsUpload District=="+district) ;
		downloadApi.gpsUpload(gpsInfo, new GpsUploadListener());
	}
	
	/**
	 * 手机主动上传应用启动时的信息
	 */
	public static void uploadAppStart() {
		AliAppStart appStart = new AliAppStart();
		appStart.setAppId(appId);
		appStart.setAppVer(appVersion);
		appStart.setBrand(brand);
		appStart.setBTMac(btMac);
		appStart.setIMEI(imei);
		appStart.setOperators(operators);
		// The OS is the fixed "android", and the user address, id and name below are sent as empty
		// strings.
		appStart.setOS("android");
		appStart.setOSVer(osVersion);
		appStart.setStart(startTime);
		appStart.setUserAddr("");
		appStart.setUserId("");
		appStart.setUserName("");
		appStart.setWMac(wifiMac);
		appStart.setHU(hu);
		appStart.setFactory(factory);
		appStart.setModels(models);
		downloadApi.appStart(appStart, new AppStartListener());
	}

	/**
	 * 手机主动上传应用退出信息
	 */
	public static void uploadAppEnd() {
		AliAppEnd appEnd = new AliAppEnd();
		appEnd.setAppId(appId);
		// endTime holds the exit time loaded by init, or whatever saveTimestamp(0) has set since.
		appEnd.setEnd(endTime);
		appEnd.setIMEI(imei);
		downloadApi.appEnd(appEnd, new AppEndListener());
	}
	
	/**
	 * 上传车机连接信息
	 */
	public static void uploadLinkStart() {
		AliLinkStart appStart = new AliLinkStart();
		appStart.setAppId(appId);
		appStart.setFactory(factory);
		appStart.setHU(hu);
		appStart.setHUID(huId);
		appStart.setIMEI(imei);
		appStart.setModels(models);
		appStart.setVersion(version);
		// Persists hu, huId and models before sending, so that a later init can restore them.
		saveTimestamp(3);
		
		downloadApi.linkStart(appStart, new LinkStartListener());
	}
	
	/**
	 * 上传车机退出信息
	 */
	public static void uploadLinkEnd() {
	
		AliLinkEnd appEnd = new AliLinkEnd();
		appEnd.setAppId(appId);
		appEnd.setEnd(linkEndTime);
		appEnd.setHUID(savedHuId);
		appEnd.setIMEI(imei);
		// Created lazily, so this method can run before getInstance.
		if(downloadApi == null)
			downloadApi = new DownLoadApi("Acme", "Acme");
		
		downloadApi.linkEnd(appEnd, new LinkEndListener());
	}
		
	/**
	 * 使用系统自带方法监听蓝牙A2DP接口
	 * @return 始终为 null
	 */
	@SuppressLint("NewApi")
	private static String initBluetoothProfile() {	
		// The proxy is delivered asynchronously to profileListener; nothing is requested when the
		// device has no adapter.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();	
		profileListener = new A2dpServiceListener();
		if (bluetoothAdapter != null) {
			bluetoothAdapter.getProfileProxy(context.getApplicationContext(),
					profileListener, BluetoothProfile.A2DP);
		}

		return null;
	}
	
	/**
	 * 上传启动信息，并启动GPS、NET、百度监听
	 */
	private static void startServices() {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	
		uploadAppStart();//手机开机上传程序状态
		uploadAppEnd();//开机尝试上传手机程序退出状态
		uploadLinkEnd();//开机尝试上传车机程序退出状态

		initBluetoothProfile();
		requestGpsLocation();
		requestNetworkLocation();
		// The thread object is created once per class load: a second main screen starts it no more.
		if (locationThread.getState() == Thread.State.NEW) {
			// Starting a thread a second time throws IllegalThreadStateException, which the state
			// check prevents.
			locationThread.start();
		}
		startBaiduLocation();
	
	}
	

	/**
	 * 请求GPS位置信息
	 */
	static void requestGpsLocation() {
		
		// Asks for a fix at most every 2000 ms with no minimum distance; a missing or disabled GPS
		// provider only sets locationUnavailable.
		if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {	
				Log.e("hehe", "requestLocationBygps --- true");  
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,	2000, 0, gpsListener);	
			}else{
				Log.e("hehe", "requestLocationBygps --- false"); 
				locationUnavailable = true;
			}
		}else{
			Log.e("hehe", "requestLocationBygps --- null"); 
			locationUnavailable = true;
		}
	}

	/**
	 * 请求网络位置信息
	 */
	static void requestNetworkLocation() {
		// Unlike the GPS path, this checks only whether the provider is enabled, not whether it
		// exists.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			Log.e("hehe", "requestLocationBynet --- true"); 
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, networkListener);
		}else{
			Log.e("hehe", "requestLocationBynet --- false");
			locationUnavailable = true;
		}
	}

	/**
	 * 启动百度位置接口
	 */
	private static void startBaiduLocation() {
		// Creates a new client on each call. It requests WGS84 coordinates with full address data
		// every 3000 ms, with GPS on and the cache off.
		baiduLocationClient = new com.baidu.location.LocationClient(context);

		baiduLocationClient.registerLocationListener(baiduListener);

		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		//设置坐标类型
		option.setCoorType("wgs84");
		option.setScanSpan(3000);
		option.disableCache(true);

		baiduLocationClient.setLocOption(option);
		baiduLocationClient.start();
	}	
	

	
	
	/**
	 * Reports use of the app identified by useAppId together with the head-unit details; the
	 * result listener receives this instance.
	 */
	public void uploadAppUse(){
		AliUseApp usedApp = new AliUseApp();
		usedApp.setAppId(useAppId);
		usedApp.setIMEI(imei);
		usedApp.setHU(hu);
		usedApp.setFactory(factory);
		usedApp.setModels(models);
	
		downloadApi.useApp(usedApp, new UseAppListener(this));
		
	}
	

	/**
	 * One listener object serves both as the core manager callback and as the app-use listener,
	 * and both are tied to this instance.
	 */
	public void startAssistant(){
		AssistantCallbackListener listener = new AssistantCallbackListener(this);
		SspAssisManager.setCoreManager(listener);
		AssisApi.setAppUseListener(listener);
	}

	
	// 以当前时间作为车机退出时间并上传
	public void refreshLinkEnd() {
		// Mode 2 persists nothing, so the new link exit time is kept only in memory and the
		// LINKEND store keeps its previous value.
		linkEndTime = "" + saveTimestamp(2);
		uploadLinkEnd();
	}
}
