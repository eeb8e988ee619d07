/*
 * Combines Android GPS and Baidu positioning into one process-wide manager that keeps a table of
 * callbacks, each with its LocationRequest, and hands accepted fixes to them. The singleton is
 * created by requestLocation or registerListener, and its stop() starts GpsLocationListener and
 * BaiduLocator with this manager as their listener. Network fixes arriving at onLocationChanged
 * are converted to thousandths of an arc-second minus fixed offsets. Other fixes are turned into
 * week and time-of-week values and passed through the native getLongtitude. Every dispatch checks
 * the request's minimum interval and expiry, and one-time requests are removed after their first
 * delivery.
 */
package com.neusoft.ssp.location.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 导航定位管理类，管理GPS、基站定位、WIFI定位
 */
public class NaviLocationManager implements LocationCallback
{
	static
	{
		// Runs when the class is first used; if the library cannot be loaded, that first use
		// throws UnsatisfiedLinkError and no native call is possible.
		System.loadLibrary("gps_Encryption"); // 加载GPS链接库
	}

	private TelephonyManager telephonyManager = null; // 电话管理者
	LocationManager locationManager = null; // 定位管理者
	/**
	 * 连接管理者
	 */
	private ConnectivityManager connectivityManager = null;
	/**
	 * 是否有地理位置
	 */
	private boolean hasLocation = false;
	/**
	 * 当前定位提供者
	 */
	String provider = "";

	/**
	 * 全局唯一实例，根据需求唯一存在
	 */
	static NaviLocationManager instance = null;

	/**
	 * 监听列表
	 */
	private static Hashtable<LocationCallback, LocationRequest> listeners = new Hashtable<LocationCallback, LocationRequest>();

	private Timer timer = null; // 计时器
	private Handler handler = null; // 处理者
	private TimerTask timerTask = null; // 计时器任务

	private static Location lastLocation = null;
	/**
	 * These coordinates are static, so the values stored by onLocationChanged are shared across
	 * the class rather than held per instance.
	 */
	private static double longitude = -1;// 经度
	private static double latitude = -1;// 纬度
	private static Context appContext = null; // Context上下文
	private static int defaultInterval = 1000 * 10; /* 默认更新时间间隔：10秒 */
	private static IntentFilter intentFilter = null; // 意图过滤者
	private static BroadcastReceiver receiver = null; // 广播者

	// 默认模式：多次更新定位
	private static final UpdateMode mode = UpdateMode.MULTI_TIMES;

	/**
	 * 时间
	 */
	private static long startTime = 0; // 开始时间
	/**
	 * GPS周数
	 */
	private static long gpsWeek = 0;
	/**
	 * 是否在定位
	 */
	static boolean locating = false;
	/**
	 * 通话状态
	 */
	public static int callState = 0;
	/**
	 * 电话网络是否在服务中
	 */
	static boolean inService = false;
	static boolean statusFlag = false;
	/**
	 * GPS是否已首次定位
	 */
	static boolean gpsStarted = false;
	/**
	 * 定位源
	 */
	private LocationSource locationSource = LocationSource.GPS;
	/**
	 * GPS定位监听器
	 */
	GpsLocationListener gpsListener = null;
	/**
	 * 百度定位者
	 */
	BaiduLocator baiduLocator = null;
	/**
	 * GPS状态监听
	 */
	private GpsStatusListener gpsStatusListener = null;
	/**
	 * 参与定位的卫星数量
	 */
	int satelliteCount = 0;

	/**
	 * onLocationChanged calls this with a first-call flag, longitude and latitude in 1/1024
	 * arc-second units, the altitude, the GPS week and the milliseconds within the week, and it
	 * reads the first two elements of the result.
	 */
	public native int[] getLongtitude(int isSucceed, int jdint, int jdfloat,
			int altitude, int gps, int gps_floattime);// 对用户定位信息进行加密的本地函数

	/**
	 * 私有构造函数
	 * 
	 * @param context
	 * @param baiduContext
	 */
	private NaviLocationManager(Context context, Context baiduContext)
	{
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Listens for data connection, call state and service state changes; losing service while
		// on network positioning switches this manager to GPS.
		PhoneStateMonitor monitor = new PhoneStateMonitor(this, context);
		(this.telephonyManager).listen(
				monitor,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
						| PhoneStateListener.LISTEN_CALL_STATE
						| PhoneStateListener.LISTEN_SERVICE_STATE);
		gpsStatusListener = new GpsStatusListener(this);
		// The status listener reads this manager's locationManager, which is why that field is
		// assigned before this line.
		this.locationManager.addGpsStatusListener(gpsStatusListener);
		this.gpsListener = GpsLocationListener.getInstance(context);
		baiduLocator = new BaiduLocator(baiduContext);
	}

	/**
	 * 计算GPS周数
	 * 
	 * @return
	 */
	private long computeGpsWeek(long time)
	{
		long gps_time = time;
		// Counts 365 days for each year from 1970 to 1979 plus one day for the leap years 1972 and
		// 1976, giving 3652, then adds 5 more for 3657 days in all.
		int day = 0;
		// 减去1970年1月1日到1980年1月6日之间的天数
		for (int i = 1970; i < 1980; i++)
		{
			day = day + 365;
			if (i % 4 == 0)
			{
				day = day + 1;

			}
		}
		day = day + 5;
		// Each pass subtracts 86,400,000 ms, so 3657 days (315,964,800,000 ms) are removed in
		// total. The week is what remains divided by 604,800,000; for example, 315,964,800,000 +
		// 1,209,600,000 gives week 2, stored in the static gpsWeek.
		for (int i = 0; i < day; i++)
		{
			gps_time = gps_time - 1000 * 3600 * 24;
		}
		gpsWeek = gps_time / (1000 * 60 * 60 * 24 * 7);
		return gpsWeek;
	}

	/**
	 * 获取或创建定位管理者实例
	 * 
	 * @param context
	 * @param baiduContext
	 * @return 返回实例对象
	 */
	private static NaviLocationManager getOrCreate(Context context,
			Context baiduContext)
	{
		// The instance is built only once, so baiduContext matters only on the first call, while
		// appContext is replaced on every call.
		if (instance == null)
		{
			appContext = context;
			instance = new NaviLocationManager(context, baiduContext);
			gpsWeek = 0;
		}
		appContext = context;
		return instance;
	}

	/**
	 * 请求地理位置，使用默认超时和间隔
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            请求回调接口
	 * @param mode
	 *            定位模式
	 * @param baiduContext
	 * @return
	 */
	public static NaviLocationManager requestLocation(Context context,
			LocationCallback callback, UpdateMode mode, Context baiduContext)
	{
		// A timeout of 0 means no timer and no expiry, and defaultInterval (10,000 ms) becomes the
		// request's minimum gap between deliveries.
		requestLocation(context, callback, 0, defaultInterval, mode,
				baiduContext);
		return instance;
	}

	/**
	 * 请求地理位置
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            请求回调接口
	 * @param timeoutMs
	 *            超时时间
	 * @param interval
	 *            间隔时间
	 * @param mode
	 *            定位模式
	 * @return 返回实例对象
	 */
	public static NaviLocationManager requestLocation(Context context,
			LocationCallback callback, long timeoutMs, int interval,
			UpdateMode mode, Context baiduContext)
	{
		// Creating the request starts its timeout timer when timeoutMs is positive and increments
		// the static one-time or multi-time counter.
		LocationRequest request = new LocationRequest(timeoutMs, interval, mode);
		registerListener(context, callback, request, baiduContext);
		return instance;
	}

	/**
	 * 按照请求注册监听者
	 * 
	 * @param context
	 *            :上下文
	 * @param callback
	 *            :回调接口
	 * @param request
	 *            :定位请求
	 * @param baiduContext
	 * @return 返回实例对象
	 */
	public static NaviLocationManager registerListener(Context context,
			LocationCallback callback, LocationRequest request,
			Context baiduContext)
	{
		instance = getOrCreate(context, baiduContext);
		// A null callback is ignored, and registering the same callback again replaces its earlier
		// request.
		if ((instance != null) && (callback != null) && (listeners != null))
		{
			listeners.put(callback, request);
		}
		return instance;
	}

	/**
	 * 通知监听者，传递参数封装
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param altitude
	 *            高度
	 * @param accuracy
	 *            准确度
	 * @param bearing
	 *            方向
	 * @param speed
	 *            速度
	 * @param time
	 *            时间
	 * @param provider
	 *            提供者
	 */
	private void notifyListeners(int longitude, int latitude,
			double altitude, double accuracy, float bearing,
			float speed, long time, String provider)
	{
		// For each callback, isDue runs first and advances the interval clock even if the request
		// then proves expired. An expired request is removed without receiving the fix.
		Enumeration enumeration = listeners.keys();
		while (enumeration.hasMoreElements())
		{
			LocationCallback callback = null;
			callback = (LocationCallback) enumeration.nextElement();
			LocationRequest request = listeners.get(callback);
			if (null != request && request.isDue())
			{
				if (request.isExpired())
				{
					listeners.remove(callback);
				} else
				{
					// A one-time request is cancelled and removed before its callback runs. A
					// multi-time request gets timeout 0, so isExpired reports false for it
					// afterwards unless a timeout is set again.
					if (request.getMode() == UpdateMode.ONE_TIME)
					{
						request.cancel();
						listeners.remove(callback);
					} else
					{
						request.setTimeoutMs(0);
					}
					callback.onLocationChanged(longitude, latitude,
							altitude, accuracy, bearing,
							speed, time, provider);
				}
			}
		}
	}

	/**
	 * 通知监听者城市名
	 * 
	 * @param province
	 */
	private void notifyCity(String province, double longtitude, double latitude)
	{
		// Applies the same due, expiry and one-time rules as notifyListeners, so a city result
		// uses up a one-time request just as a fix does.
		Enumeration enumeration = listeners.keys();
		while (enumeration.hasMoreElements())
		{
			LocationCallback callback = null;
			callback = (LocationCallback) enumeration.nextElement();
			LocationRequest request = listeners.get(callback);
			if (null != request && request.isDue())
			{
				if (request.isExpired())
				{
					listeners.remove(callback);
				} else
				{
					if (request.getMode() == UpdateMode.ONE_TIME)
					{
						request.cancel();
						listeners.remove(callback);
					} else
					{
						request.setTimeoutMs(0);
					}
					callback.onCityFound(province, longtitude, latitude);
				}
			}
		}
	}

	/**
	 * 通知监听者当前无地址信息
	 */
	private void notifyNoLocation()
	{
		// Follows those rules too, so a no-location event also consumes a one-time request and
		// counts against the minimum interval.
		Enumeration enumeration = listeners.keys();
		while (enumeration.hasMoreElements())
		{
			LocationCallback callback = null;
			callback = (LocationCallback) enumeration.nextElement();
			LocationRequest request = listeners.get(callback);
			if (null != request && request.isDue())
			{
				if (request.isExpired())
				{
					listeners.remove(callback);
				} else
				{
					if (request.getMode() == UpdateMode.ONE_TIME)
					{
						request.cancel();
						listeners.remove(callback);
					} else
					{
						request.setTimeoutMs(0);
					}
					callback.onNoLocation();
				}
			}
		}
	}

	@Override
	public void onFail()
	{

	}

	/**
	 * 是否已调用过加密函数
	 */
	private boolean started = false;
	@Override
	public void onLocationChanged(double longitude, double latitude,
			double altitude, double accuracy, float bearing, float speed,
			long time, String provider)
	{
		// locating is true only while a fix is being handled here and is reset at the end of both
		// branches.
		locating = true;
		NaviLocationManager.longitude = longitude;
		this.latitude = latitude;
		hasLocation = true;
		this.provider = provider;

		// getMultiCount counts the multi-time requests created so far; with none, a single fix is
		// enough and both sources are stopped.
		if (LocationRequest.getMultiCount() == 0)
		{
			gpsListener.stop();
			baiduLocator.stop();
		} else
		{
			// Since this.provider now equals provider, the test below reduces to provider being
			// "gps" after GpsStatusListener has seen the first fix.
			this.provider = provider;
			// 收到GPS的数据，就不再接收WIFI的定位
			if (!provider.equals("network") && provider.equals("gps")
					&& (gpsStarted || !gpsStarted && !this.provider.equals("gps")))
			{
				baiduLocator.stop();
			}
		}
		// Also recomputes the stored GPS week for every fix, although only the non-network branch
		// passes the result on.
		int[] gpsFormat = toGpsFormat(time, longitude, latitude);
		// 基站或WIFI定位，用百度计算出来的经纬度换算
		if (provider.equals("network"))
		{
			// Degrees are multiplied by 3,600,000 into thousandths of an arc-second, truncated,
			// and reduced by a fixed offset. Longitude 116.0 gives 417,600,000 - 22,727 =
			// 417,577,273, and latitude 40.0 gives 144,000,000 - 20,618 = 143,979,382.
			notifyListeners(
					(int) (longitude * 1000 * 60 * 60) - 22727, (int) (latitude * 1000 * 60
							* 60) - 20618, altitude, accuracy,
					bearing, speed, time, this.provider);
			locating = false;
		} else
		{

			// 加密后的GPS数据
			int isSucceed;
			// The native call receives 0 for the first non-network fix this manager handles and 1
			// for every later one.
			if (started)
				isSucceed = 1;
			else
				isSucceed = 0;

			started = true;
			int[] longtitude = null;
			longtitude = getLongtitude(isSucceed, gpsFormat[2],
					gpsFormat[3], (int) altitude, gpsFormat[0],
					gpsFormat[1]);

			// Both elements of the native result are scaled by 0.9765625 and truncated, so 1024
			// becomes 1000; the second element goes out in the latitude slot.
			int jdint = (int) (longtitude[0] * 0.9765625); // 加密经度
			int jdfloat = (int) (0.9765625 * longtitude[1]); // 加密纬度

			// A fix from the "gps" provider is delivered only after the first GPS fix event;
			// before that, only fixes from other non-network providers pass.
			if (gpsStarted)
			{
				notifyListeners(jdint, jdfloat, altitude, accuracy, bearing,
						speed, time, provider);
			} else if (!gpsStarted && !provider.equals("gps"))
			{
				notifyListeners(jdint, jdfloat, altitude, accuracy, bearing,
						speed, time, provider);
			}

			locating = false;
		}
	}

	/**
	 * Clears locating and then starts both sources with this manager as listener. GPS starts if it
	 * is enabled. Baidu starts with GPS off, "bd09ll" coordinates, "all" address and a scan span
	 * of 1000, but only when telephonyManager is set.
	 */
	public void stop()
	{
		locating = false;
		if (this.gpsListener != null)
		{
			this.gpsListener.start(this);
		}
		if ((this.telephonyManager != null) && (this.baiduLocator != null))
		{
			this.baiduLocator.start(false, "bd09ll", "all", 1000, this);
		}

	}

	@Override
	public void onCityFound(String province, double longtitude, double latitude)
	{
		Log.e("chuxl", "NaviLocationManager...onSuccess");
		// notifyCity applies each request's interval and expiry before calling it.
		notifyCity(province, longtitude, latitude);
	}

	public int[] toGpsFormat(long timeInMillis, double longitude2,
			double latitude2)
	{
		Calendar calendar_sysTime = null;
		calendar_sysTime = new GregorianCalendar();
		// Setting the hour to 8 and reading it back always yields 8, so every timestamp is moved
		// forward by 28,800,000 ms whatever the device's time zone.
		calendar_sysTime.set(Calendar.HOUR_OF_DAY, 8);
		// 转换为东八区时间
		timeInMillis = timeInMillis + calendar_sysTime.get(Calendar.HOUR_OF_DAY)
				* 3600 * 1000;
		computeGpsWeek(timeInMillis);
		// The remainder is below 604,800,000, which fits in an int when stored in result[1].
		long differ = timeInMillis % (1000 * 60 * 60 * 24 * 7);

		int[] result = new int[4];
		result[0] = (int) this.gpsWeek;
		result[1] = (int) differ;
		// Degrees become 1/1024 arc-second units, so 116.0 gives 116 * 3600 * 1024 = 427,622,400.
		result[2] = (int) (longitude2 * 3600 * 1024);
		result[3] = (int) (latitude2 * 3600 * 1024);
		return result;
	}

	@Override
	public void onLocationRefresh()
	{

	}

	@Override
	public void onNoLocation()
	{
		notifyNoLocation();
	}
}
