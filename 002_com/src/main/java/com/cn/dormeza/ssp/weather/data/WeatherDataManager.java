package com.cn.dormeza.ssp.weather.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cn.dormeza.ssp.weather.bean.DayForecast;
import com.cn.dormeza.ssp.weather.bean.ForecastDetail;
import com.cn.dormeza.ssp.weather.bean.HourlyForecast;
import com.cn.dormeza.ssp.weather.bean.LifeIndexInfo;
import com.cn.dormeza.ssp.weather.bean.WarningInfo;
import com.cn.dormeza.ssp.weather.data.bean.WeatherInfo;
import com.cn.dormeza.ssp.weather.database.AirQualityDao;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.Hour24WeatherDao;
import com.cn.dormeza.ssp.weather.database.NineIndexDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;
import com.cn.dormeza.ssp.weather.database.RecordStore;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.ui.AddCityActivity;
import com.cn.dormeza.ssp.weather.ui.CityManagerActivity;
import com.cn.dormeza.ssp.weather.ui.MainActivity2;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.weather.model.AirQuality;
import com.neusoft.weather.model.CityInfo;
import com.neusoft.weather.model.ForecastGroup;
import com.neusoft.weather.model.LifeIndexDetail;
import com.neusoft.weather.model.LifeIndexes;
import com.neusoft.weather.model.TemperatureRange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* description 声明数据封装变量，操作缓存数据，进行weatherInfo数据封装
 */
public final class WeatherDataManager {
    public static Handler mainHandler = null;

    static Animation loadingAnimation = null;
    static ImageView loadingImage = null;
    static Dialog loadingDialog = null;
    public static int pageIndex = 0;
    static int pendingRequests = 0;
    public static boolean isRefreshing = false;
    static int activeRequests = 0;
    public static final String[] lifeIndexNames = {
        "穿衣指数",
        "洗车指数",
        "运动指数",
        "紫外指数",
        "感冒指数",
        "化妆指数",
        "钓鱼指数",
        "晾晒指数",
        "雨伞指数"};

    public static boolean isLoading = false,
        isRequesting = false,
            isFirstLaunch = true;
    public static boolean isLocationEnabled = true;
    public static ArrayList<CityInfo> cityInfoList = new ArrayList<CityInfo>();
    public static ArrayList<CityInfo> cityInfoListCopy = new ArrayList<CityInfo>();
    public static List<List<ForecastDetail>> dailyCityGroups = new ArrayList<List<ForecastDetail>>();
    public static List<List<DayForecast>> hourlyCityGroups = new ArrayList<List<DayForecast>>();
    public static List<HourlyForecast> liveWeatherList = new ArrayList<HourlyForecast>();
    public static List<LifeIndexInfo> indexDataList = new ArrayList<LifeIndexInfo>();
    public static List<WeatherInfo> savedCities = new ArrayList<WeatherInfo>();
    public static WeatherInfo currentCity = new WeatherInfo();
    public static int currentIndex = 0;
    public static int[] temperatureSamples = {12,14,45,23,56,23,66};
    public static boolean isWeatherUpdated = false;
    public static String formatCurrentTime(String pattern){
    	SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String formatTimeNow = sdf.format(new Date());
    	return formatTimeNow;
    }
    public static String getServiceAddress(){
    	return WeatherService.todayDate;
    }
    /**
     * Returns the largest value by tracking its index. An empty array throws
     * ArrayIndexOutOfBoundsException at nums[0].
     */
    public static final int getMax(int[] nums){
    	int num = 0;
		for (int index = 0; index < nums.length; index++) {
			if (nums[index] > nums[num]) {
				num = index;                   //指向更大的元素的下标  
			}
		}
		return nums[num];
    }
    /**
     * Returns the smallest value. An empty array throws the same way.
     */
    public static final int getMin(int[] nums){
    	int num = 0;
		for (int index = 0; index < nums.length; index++) {
			if (nums[index]< nums[num]) {
				num = index;                   //指向更小的元素的下标  
			}
		}
		
		return nums[num];
    }
    public static int getScreenHeight(Activity activity){
    	DisplayMetrics display = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(display);
		int height = display.heightPixels;
		return height;
    
    }
	// 星期X 转为 周X，无法识别时返回null
	public static String toShortWeekName(String week) {
		String shortWeek = null;
		if (week.equals("星期一")) {
			shortWeek = "周一";
		} else if (week.equals("星期二")) {
			shortWeek = "周二";
		} else if (week.equals("星期三")) {
			shortWeek = "周三";
		} else if (week.equals("星期四")) {
			shortWeek = "周四";
		} else if (week.equals("星期五")) {
			shortWeek = "周五";
		} else if (week.equals("星期六")) {
			shortWeek = "周六";
		} else if (week.equals("星期日")) {
			shortWeek = "周日";
		}
		return shortWeek;
	}
	/**
	 * The position follows the order of lifeIndexNames, from 0 to 8. Any other position returns
	 * null. currentIndex must be a valid index into indexDataList.
	 */
	public static String getIndexValue(int position) {
	
		String tempValue = null;
		switch (position) {
		case 0:
			tempValue = indexDataList.get(currentIndex).b();

			break;
		case 1:
			tempValue = indexDataList.get(currentIndex).h();

			break;
		case 2:
			tempValue = indexDataList.get(currentIndex).i();

			break;
		case 3:
			tempValue = indexDataList.get(currentIndex).g();

			break;
		case 4:
			tempValue = indexDataList.get(currentIndex).d();

			break;
		case 5:
			tempValue = indexDataList.get(currentIndex).f();

			break;
		case 6:
			tempValue = indexDataList.get(currentIndex).c();

			break;
		case 7:
			tempValue = indexDataList.get(currentIndex).e();

			break;
		case 8:
			tempValue = indexDataList.get(currentIndex).j();

			break;

		default:
			break;
		}
		return tempValue;
	}
	/**
	 * Reloads one list of daily forecasts per city, in the order returned by groupDao.a().
	 */
	public static void loadCityGroups(Context context){
		FiveDataDao groupDao = new FiveDataDao(context);
		List<ForecastDetail> groups = groupDao.a();
		//清空并重新加载数据
		if(dailyCityGroups.size() > 0)dailyCityGroups.clear();
		if(groups.size() > 0){
			for (int i = 0; i < groups.size(); i++) {
				List<ForecastDetail> childrens = groupDao.d(groups.get(i).a());
				dailyCityGroups.add(childrens);
			}
		}
		groupDao.e();
	}
	public static void deleteCity(Context context,int position){
		FiveDataDao dao = new FiveDataDao(context);
		// The area and city keys are taken from the lists at the same position, so the daily,
		// index, live and hourly lists must stay in the same city order. Position 0 of each group
		// supplies the key.
		dao.b(dailyCityGroups.get(position).get(0).a());
		dao.e();
		NineIndexDao indexDao = new NineIndexDao(context);
		indexDao.b(indexDataList.get(position).k());
		indexDao.b();
		RealTimeDao realTimeDao = new RealTimeDao(context);
		realTimeDao.b(liveWeatherList.get(position).f());
		realTimeDao.b();
		Hour24WeatherDao hourDao = new Hour24WeatherDao(context);
		hourDao.b(hourlyCityGroups.get(position).get(0).e());
		hourDao.b();
		//清空并重新加载数据
		dailyCityGroups.remove(position);
		hourlyCityGroups.remove(position);
		liveWeatherList.remove(position);
		indexDataList.remove(position);
		loadCityGroups(context);
		loadIndexData(context);
		loadLiveData(context);
		loadHourlyForecast(context);	    
	}
	
	public static ArrayList<CityInfo> gpsCityInfoCache = new ArrayList<CityInfo>();
	public static Activity currentActivity = null;
	public static boolean isFirstRequest = true;
	public static boolean isSyncPending = false;
	public static List<ForecastDetail> gpsCityInfoList = new ArrayList<ForecastDetail>();
	public static List<WeatherInfo> cityAreaList = new ArrayList<WeatherInfo>();
	public static int refreshCount = 0,  updateCount = 0;
    public static boolean isDataPending = false;
    public static Map requestCache = new HashMap();
    public static Map cityRequestCache = new HashMap();
    public static Map<String, WarningInfo> airQualityCache = new HashMap<String, WarningInfo>();
	static {
		mainHandler = new MessageHandler();
	}
	 public static ArrayList<LifeIndexDetail> todayDetailCache,
	 											tomorrowDetailCache;
	 public static AirQuality liveInfoCache;
	 public static com.neusoft.weather.model.WeatherInfo aqiInfoCache;
	 public static ArrayList<TemperatureRange> hourlyForecastCache = null;
	 public static int sortOrder = 0;
	 public static int forecastOffset = -1;
	 public static int dataStage = 0;
     public static int  noticeCount = 0;
     public static int lastErrorCode = 0;
     public static String currentCityName = null;
     public static int selectedDistrictId = -1;
     public static String currentAreaName = null;
     public static SSP_WEATHER_API.AirQualityInfo airQualityInfo = null;
     public static List<SSP_WEATHER_API.AqiValue> aqiValues = null;
     public static Object weatherLock = null;
	
	
	public static void requestCityWeather(int position,
			List<ForecastDetail> cities, Activity activity, int cityType) {
		Log.v("chuxl", "requestAddCityAndGetData...areaCode=="
				+ cities.get(position).a());
		// Marks the area as requested. The fetched parts are stored later under the area code plus
		// a suffix, and onWeatherDataReady reads them back.
		requestCache.put(cities.get(position).a(),0);
		if (activity instanceof MainActivity2) {
			currentActivity = ((MainActivity2) activity);
		} else if (activity instanceof AddCityActivity) {
			currentActivity = (AddCityActivity) activity;
		} else if (activity instanceof CityManagerActivity) {
			currentActivity = (CityManagerActivity) activity;
		}
		FiveDataDao weatherDao = new FiveDataDao(activity);
		/*
		 * 如果本地缓存不存，则去更新数据
		 */
		if (weatherDao.c(cities.get(position).a()) == null||cityType !=0)
			new Thread(new FiveDayLoader(cities, position, cityType))
					.start();

		weatherDao.e();
	}

	public static void requestGpsWeather(ForecastDetail gpsCityInfo,
			Activity activity, int cityType) {
		Log.v("chuxl", "requestGpsCityAndGetData...areaCode=="
				+ gpsCityInfo.a());
		requestCache.put(gpsCityInfo.a(),0);
		if (activity instanceof MainActivity2) {
			currentActivity = (MainActivity2) activity;
		} else if (activity instanceof AddCityActivity) {
			currentActivity = (AddCityActivity) activity;
		} else if (activity instanceof CityManagerActivity) {
			currentActivity = (CityManagerActivity) activity;
		}
		// Only one GPS city is kept; each new request replaces the previous one.
		if (gpsCityInfoList.size() > 0)
			gpsCityInfoList.clear();
		gpsCityInfoList.add(gpsCityInfo);
		FiveDataDao weatherDao = new FiveDataDao(currentActivity);
		if (weatherDao.c(gpsCityInfo.a()) == null||cityType !=0)
			new Thread(new AreaLoader(gpsCityInfo, cityType)).start();
		weatherDao.e();
	}
	public static void dismissLoading(){
		
		// The dialog is dismissed only when the animation, image and dialog are all set. The
		// animation is cleared whether or not the dialog was showing.
		if(loadingAnimation != null){
			if(loadingImage != null){
				if(loadingDialog !=null){
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
						loadingDialog = null;
					}
					if(loadingImage != null) loadingImage.clearAnimation();
				}
			}
		}
	}
 
	public static void onWeatherDataReady(String areaCode,Context context){
		
		 ArrayList<LifeIndexDetail> fiveList = (ArrayList<LifeIndexDetail>)requestCache.get(areaCode+"five_list");
		   ArrayList<LifeIndexDetail> yesterList = (ArrayList<LifeIndexDetail>)requestCache.get(areaCode+"yester_list");
		   AirQuality liveInfos = (AirQuality)requestCache.get(areaCode+"live_info");
		   List<LifeIndexes> indexData = (List<LifeIndexes>)requestCache.get(areaCode+"index");
		   ForecastGroup hour24Data = (ForecastGroup)requestCache.get(areaCode+"hour24");
		   Log.v("ssp", areaCode+"fiveList:"+fiveList);
		   Log.v("ssp", areaCode+"yesterList:"+yesterList);
		   Log.v("ssp", areaCode+"liveInfos:"+liveInfos);
		   Log.v("ssp", areaCode+"indexData:"+indexData);
		   Log.v("ssp", areaCode+"hour24Data:"+hour24Data);
		   // All five parts of the response must already be in requestCache under the area code
		   // plus its suffix. If any part is missing, the whole update is abandoned and treated as
		   // a failure.
		   if(fiveList == null || yesterList == null || liveInfos== null ||indexData == null||hour24Data == null){
			   Activity activity = currentActivity;
			   onWeatherRequestFailed(areaCode);
			   return;
		   }
		   Log.v("chuxl", "请求"+areaCode+"的天气成功");
		   //更新缓存数据
		   saveForecast(context,areaCode,fiveList,yesterList);
		   // currentAreaCode is reassigned to the same value it already equals. The effect is that
		   // the DAO re-records this area once the pending sync flag is set.
		   if(isSyncPending&&currentAreaCode.equals(areaCode)){
		        	isSyncPending= false;
		        	FiveDataDao dao =new FiveDataDao(context);
		        	currentAreaCode = areaCode;
		        	dao.b();
		        	dao.a(currentAreaCode);
		        	dao.e();
			   }
			   //      更新实时温度
			     RealTimeDao realTimeDao = new RealTimeDao(context);
			     String liveCache = realTimeDao.c(areaCode);
			     HourlyForecast liveRecords = new HourlyForecast();
			     liveRecords.f(areaCode);
			     liveRecords.g(liveInfos.b());
			     liveRecords.a(liveInfos.c());
			     liveRecords.e(liveInfos.a());
			     liveRecords.d(""+liveInfos.e());
			     liveRecords.c(""+liveInfos.f());
			     liveRecords.b(""+liveInfos.d());
			     Log.v("chuxl", "插入实时温度："+liveInfos.d());
			     // Insert when no live row exists for the area, otherwise update it, so there is
			     // at most one live row per area.
			     if(liveCache == null)
			    	 realTimeDao.a(liveRecords);
			     else
			    	 realTimeDao.b(liveRecords);
			     realTimeDao.b();
			     //      更新生活指数
			     NineIndexDao indexDao = new NineIndexDao(context);
			     String indexCache = indexDao.c(areaCode);
			     LifeIndexInfo bean = new LifeIndexInfo();
			     bean.k(""+areaCode);
			     // Only the first element of indexData is read, and an empty list throws here.
			     bean.l(indexData.get(0).a());
			     bean.a(indexData.get(0).b());
			     bean.b(indexData.get(0).c());
			     bean.h(indexData.get(0).i());
			     bean.i(indexData.get(0).j());
			     bean.g(indexData.get(0).h());
			     bean.d(indexData.get(0).e());
			     bean.f(indexData.get(0).g());
			     bean.c(indexData.get(0).d());
			     bean.e(indexData.get(0).f());
			     bean.j(indexData.get(0).k());
			     if(indexCache == null)
			    	 indexDao.a(bean);
			     else
			    	 indexDao.b(bean);
			     indexDao.b();
			     //更新未来24小时天气
			     saveIndexData(context,hour24Data.items,areaCode,hour24Data.name);
			     // The in-memory lists are rebuilt from the database after writing, so their order
			     // follows the DAO queries rather than the order of requests.
			     loadCityGroups(context);
			     loadIndexData(context);
			     loadLiveData(context);
			     loadHourlyForecast(context);
		//添加城市
			     if (currentActivity instanceof AddCityActivity) {
		        	 // Only the first city added starts MainActivity2 and saves the city code.
		        	 // Later additions return result 20 to the caller.
		        	 if (isFirstRequest) {
		        		 isFirstRequest = false;
		        		 currentActivity.finish();
		        		 isNetworkAvailable= false;
		        		 Intent intent = new Intent();
		        		 if(MainActivity2.carNotifyOpen != null){
		        			 intent.putExtra("carNotfiyOpen", "carOpen");
		        		 }
		        		 intent.setClass(context,MainActivity2.class);
		        		 context.startActivity(intent);
		        		 MainActivity2.saveCityCode(areaCode,currentActivity);
					}else{
						((AddCityActivity)currentActivity).setResult(20);
						currentActivity.finish();
					}
				}
			     else
			     if (currentActivity instanceof MainActivity2) {
				        ((MainActivity2)currentActivity).cityHandler.obtainMessage(310).sendToTarget();
			        }	
			   else
			     if (currentActivity instanceof CityManagerActivity) {
			        Message msg = new Message();
			        msg.what = 312;
			        // arg1 carries the area code as an int. This throws if the code is not all
			        // digits, for example "101010100" parses but a code with letters does not.
			        msg.arg1 = Integer.parseInt(areaCode);
			        ((CityManagerActivity)currentActivity).workerHandler.sendMessage(msg);
			    }
			    dismissLoading();
	}
	public static void onWeatherRequestFailed(String code) {
		Log.v("chuxl", "请求数据失败");
       // isRequesting is reset on every failure, so another request may start afterwards.
       if(loadingDialog != null){
    	   dismissLoading();
       }
       isRequesting  = false;
	       if (currentActivity instanceof AddCityActivity) {
	            ((AddCityActivity)currentActivity).locationHandler.obtainMessage(325).sendToTarget();
	        } else
	        if (currentActivity instanceof MainActivity2) {
	            ((MainActivity2)currentActivity).cityHandler.obtainMessage(311).sendToTarget();
	        }else
	        if (currentActivity instanceof CityManagerActivity) {
	        	Message msg = new Message();
		        msg.what = 320;
		        // Throws NumberFormatException if the code is not numeric.
		        msg.arg1 = Integer.parseInt(code);
		        ((CityManagerActivity)currentActivity).workerHandler.sendMessage(msg);
	         	}
	
	}
	

	
    public static String currentAreaCode="";
	
	 public static boolean isAutoRefresh = true;
	 public static boolean isNetworkAvailable = true;
	 public static int refreshStep = 0,
	                                retryCount  = 0,
	                               forecastDayCount = 0;
	 
	 public static String[] cityCodes = {
		        "101010100",
		        "101020100",
		        "101280101",
		        "101280601",
		        "101200101",
		        "101190101",
		        "101110101",
		        "101270101",
		        "101210101",
		        "101180101",
		        "101040100",
		        "101070101",
		        "101050101",
		        "101250101",
		        "101190401",
		        "101070201",
		        "101230201",
		        "101310201",
		        "101120201",
		        "101210401",
		        "101190201",
		        "101320101",
		        "101330101",
		        "101340101",
		        "101140101",
		        "101130101",
		        "101170101",
		        "101300101",
		        "101080101",
		        "101120101",
		        "101060101",
		        "101290101"
		    };
	 public static List<ForecastDetail> cityList = new ArrayList<ForecastDetail>();
	 public static int selectedCityPosition = -1;
	 public static int weatherLoadCount,weatherErrorCount;
	 public static ArrayList<LifeIndexDetail> todayDetailList;
	 public static ArrayList<LifeIndexDetail> tomorrowDetailList;
	 public static AirQuality liveInfo;
	 public static List<LifeIndexes> indexDataRecords;
	 public static ForecastGroup hour24Info;
	 public static ForecastDetail currentCityRecord;
	 public static List<ForecastDetail> cityRecords;
	 public static HourlyForecast currentLiveRecord;
	 public static List<DayForecast> currentIndexRecords;
	 public static List<LifeIndexInfo> currentForecastRecords;
	 public static WarningInfo currentAirRecord;
	 public static boolean isRecordUpdated = false;
	
	
	
	// 保存未来24小时天气，已有缓存时按位置更新
	private static void saveIndexData(Context context,List<TemperatureRange> items,String cityId,String cityName){
		Hour24WeatherDao dao = new Hour24WeatherDao(context);
		// If no hourly rows exist for the city, each item is inserted at its index. Otherwise the
		// rows are updated by index, so a shorter list leaves old rows past its end unchanged.
		if(dao.c(cityId)==null){
			for(int j = 0;j < items.size(); j++){
				DayForecast source = new DayForecast();
				source.e(cityId);
				source.f(cityName);
				source.a(items.get(j).b());
				source.d(items.get(j).a());
				source.c(""+items.get(j).d());
				source.b(""+items.get(j).c());
				dao.a(source,j);
			}
		}else{
			for(int j = 0;j < items.size(); j++){
				DayForecast source = new DayForecast();
				source.e(cityId);
				source.f(cityName);
				source.a(items.get(j).b());
				source.d(items.get(j).a());
				source.c(""+items.get(j).d());
				source.b(""+items.get(j).c());
				dao.b(source,j);
			}
		}
		
		dao.b();
	}	
	
	
	public static void loadLiveData(Context context){
		//清空并重新加载数据
		if(liveWeatherList.size() > 0) liveWeatherList.clear();
		RealTimeDao realTimeDao = new RealTimeDao(context);
		List<HourlyForecast> group = realTimeDao.a();
		liveWeatherList.addAll(group);
		realTimeDao.b();
	}

	public static void loadAirQuality(Context context){
		RecordStore airQualityDao = new RecordStore(context);
		airQualityCache = airQualityDao.a();
		airQualityDao.b();
	}
	/**
	 * Builds one list of hourly rows per city, keyed by the city id of each group head.
	 */
	public static void loadHourlyForecast(Context context){
		Hour24WeatherDao hourDao = new Hour24WeatherDao(context);
		List<DayForecast> groups = hourDao.a();
		//清空并重新加载数据
		if(hourlyCityGroups.size() > 0) hourlyCityGroups.clear();
		for (int i = 0; i < groups.size(); i++) {
		List<DayForecast> childrens = hourDao.a(groups.get(i).e());
		hourlyCityGroups.add(childrens);
		}
		hourDao.b();
	    
	}
	
	public static void loadIndexData(Context context){
		//清空并重新加载数据
		if(indexDataList.size() > 0) indexDataList.clear();
		NineIndexDao indexDao = new NineIndexDao(context);
		List<LifeIndexInfo> group = indexDao.a();
		indexDataList.addAll(group);
		indexDao.b();
	}
	public static void loadSavedCities(Context context){
		if(savedCities.size() > 0)
		savedCities.clear();
		AirQualityDao airQualityDao = new AirQualityDao(context);
		List<WeatherInfo> group = airQualityDao.a();
		savedCities.addAll(group);
		airQualityDao.b();
	}
	
	/**
	 * Inserts the city if it is not yet stored, otherwise updates it by its key.
	 */
	public static void saveSavedCity(Context context, WeatherInfo bean){
		AirQualityDao dao = new AirQualityDao(context);
		if(dao.a(bean.b()) == null)
		   dao.a(bean);
		else
		   dao.a(bean,bean.b());
		dao.b();
	}
	
	  // 当前时间是否已到达 "HH:mm" 格式的时刻
	  public static boolean isTimeReached(String clockString) {
	        if (clockString == null || "".equals(clockString)) {
	            return false;
	        }
	        // Both times are turned into minutes since midnight. For example, 14:05 gives 14*60+5
	        // = 845. The clock string must be "H:m" with numbers in both parts, or it throws.
	        int currentTime = Integer.parseInt(formatCurrentTime("HH"))
	                * 60 + Integer.parseInt(formatCurrentTime("mm"));
	        int reminderTime = Integer.parseInt(clockString.split(":")[0]) * 60
	                + Integer.parseInt(clockString.split(":")[1]);
	        // Returns true at the exact minute, since the check is greater than or equal.
	        return currentTime >= reminderTime;
	    }
	    /**
	     * Inserts the record if it is not yet stored, otherwise updates it by its key.
	     */
	    public static void saveAirQualityRecord(Context context, WarningInfo info){
	    	RecordStore dao = new RecordStore(context);
	    	if(dao.c(info.b()) == null)
	    	    dao.a(info);
	    	else
	    	    dao.a(info,info.b());
	    	dao.b();
	    }
		/**
		 * Joins the two values with "转" only when they differ. For example, "晴","阴","3","4" gives
		 * "晴转阴3级转4级". If either value of a pair is null, that pair gives an empty string.
		 */
		public static String buildRangeText(String max, String min,
				String valueMax, String valueMin) {
			String temp = null;
			String value = null;
			if (max != null && min != null ) {
				if(!max.equals(min))temp =  max + "转" + min;
				else
					temp = max;
			}else{
				temp =  "";
			}
			if(valueMin != null && valueMax != null ){
				if(!valueMax.equals(valueMin))value = valueMax + "级" + "转" + valueMin + "级";
				else
					value = valueMax + "级";
			}else{
				value =  "";
			}
			return temp+value;
		}

		// 按天写入昨日及未来预报（白天/夜间各一步），已有缓存时更新；forecastOffset为0时从昨日列表取数据
		private static String saveForecast(Context context,String areaCode,ArrayList<LifeIndexDetail> fiveList,ArrayList<LifeIndexDetail> yesterList) {
			FiveDataDao cityDao = new FiveDataDao(context);
			String cacheForecast = cityDao.c(areaCode);
			if(cacheForecast == null){
				ForecastDetail record = null;
				ForecastDetail item122 = null;
				ForecastDetail item124 = null;
				ForecastDetail item125 = null;
				ForecastDetail item126 = null;
				// Twelve steps build six stored days: an even step fills a day's daytime fields
				// and the odd step after it fills the night fields and saves the row. Day 1 comes
				// from yesterList index 1 and 2.
				for (int i = 0; i < 12; i++) {
					LifeIndexDetail item121;
					switch (i) {
					default:
						break;
						case 0:
							record = new ForecastDetail();
							if(yesterList.size()>1&&yesterList.get(1)!=null){
							item121 = yesterList.get(1);
							record.a(areaCode);
							record.b(item121.d());
							record.e(""+item121.e());
							record.g(item121.a());
							record.k(item121.f());
							record.i(item121.g());
							record.r(item121.k());
							record.m(item121.c());
							if(item121.b() != null){
								record.n(item121.b());
							}else{
								record.n("");
							}
							record.p(item121.i());
							record.o(item121.h());
							}else{
								//清空数据
								clearDailyRecord(record,areaCode);
							}
							break;
						case 1:
							if(yesterList.size()>2&&yesterList.get(2)!=null){
								item121 = yesterList.get(2);
								record.f(""+item121.e());
								record.h(item121.a());
								record.l(item121.f());
								record.j(item121.g());
								record.q(item121.j());
								record.a(0);
								record.b(1);
							}else{
								// The night half is blanked but the day number is still set, so
								// day 1 is saved as a row even when the source data is short.
								clearForecastRecord(record,1);
							}
							//保存数据
							cityDao.a(record);
							break;
						case 2:
							record = new ForecastDetail();
							if(yesterList.size()>3&&fiveList.size()>0&&yesterList.get(3)!=null&&fiveList.get(0)!=null){ 
							LifeIndexDetail item52 = null;
							// When forecastOffset is 0, each day is taken one slot earlier, so
							// this day reads from yesterList index 3 instead of fiveList index 0.
							// Each later day likewise shifts back by one index in fiveList.
							if(forecastOffset == 0){
								item52 = yesterList.get(3);
							}else{
								item52 = fiveList.get(0);
							}
							record.a(areaCode);
							record.b(item52.d());
							record.e(""+item52.e());
							record.g(item52.a());
							record.k(item52.f());
							record.i(item52.g());
							record.r(item52.k());
							record.m(item52.c());
							if(item52.b() != null){
								record.n(item52.b());
							}else{
								record.n("");
							}
							record.p(item52.i());
							record.o(item52.h());
							}else{
								//清空数据
								clearDailyRecord(record,areaCode);
							}
							break;
						case 3:
							if(yesterList.size()>4&&fiveList.size()>1&&yesterList.get(4)!=null&&fiveList.get(1)!=null){
							LifeIndexDetail item53 = null;
							if(forecastOffset == 0){
								item53 = (LifeIndexDetail)yesterList.get(4);
							}else{
								item53 = (LifeIndexDetail)fiveList.get(1);
							}
							record.f(""+item53.e());
							record.h(item53.a());
							record.l(item53.f());
							record.j(item53.g());
							record.q(item53.j());
							record.a(0);
							record.b(2);
							}else{
								clearForecastRecord(record,2);
							}
							//保存数据
							cityDao.a(record);
							break;
						case 4:
							item122 = new ForecastDetail();
							if(fiveList.size()>2&&fiveList.get(1)!=null&&fiveList.get(2)!=null){
							LifeIndexDetail item54 = null;
							if(forecastOffset == 0){
								item54 = (LifeIndexDetail)fiveList.get(1);
							}else{
								item54 = (LifeIndexDetail)fiveList.get(2);
							}
							item122.a(areaCode);
							item122.b(item54.d());
							item122.e(""+item54.e());
							item122.g(item54.a());
							item122.k(item54.f());
							item122.i(item54.g());
							item122.r(item54.k());
							item122.m(item54.c());
							if(item54.b() != null){
								item122.n(item54.b());
							}else{
								item122.n("");
							}
							item122.p(item54.i());
							item122.o(item54.h());
							}else{
								//清空数据
								clearDailyRecord(item122,areaCode);
							}
							break;
						case 5:
							if(fiveList.size()>3&&fiveList.get(2)!=null&&fiveList.get(3)!=null){
							LifeIndexDetail item55 = null;
							if(forecastOffset == 0){
							    item55 = (LifeIndexDetail)fiveList.get(2);
							}else{
								item55 = (LifeIndexDetail)fiveList.get(3);
							}
							item122.f(""+item55.e());
							item122.h(item55.a());
							item122.l(item55.f());
							item122.j(item55.g());
							item122.q(item55.j());
							item122.a(0);
							item122.b(3);
							}else{
								clearForecastRecord(item122,3);
							}
							//保存数据
							cityDao.a(item122);
							break;
						case 6:
							item124 = new ForecastDetail();
							if(fiveList.size()>4&&fiveList.get(3)!=null&&fiveList.get(4)!=null){
							 LifeIndexDetail item56 = null;
							if(forecastOffset == 0){
								item56 = (LifeIndexDetail)fiveList.get(3);
							}else{
								item56 = (LifeIndexDetail)fiveList.get(4);
							}
							item124.a(areaCode);
							item124.b(item56.d());
							item124.e(""+item56.e());
							item124.g(item56.a());
							item124.k(item56.f());
							item124.i(item56.g());
							item124.r(item56.k());
							item124.m(item56.c());
							if(item56.b() != null){
								item124.n(item56.b());
							}else{
								item124.n("");
							}
							item124.p(item56.i());
							item124.o(item56.h());
							}else{
								//清空数据
								clearDailyRecord(item124,areaCode);
							}
							break;
						case 7:
							if(fiveList.size()>5&&fiveList.get(4)!=null&&fiveList.get(5)!=null){
							
							LifeIndexDetail item57 = null;
							if(forecastOffset == 0){
								item57 = (LifeIndexDetail)fiveList.get(4);
							}else{
								item57 = (LifeIndexDetail)fiveList.get(5);
							}
							item124.f(""+item57.e());
							item124.h(item57.a());
							item124.l(item57.f());
							item124.j(item57.g());
							item124.q(item57.j());
							item124.a(0);
							item124.b(4);
							}else{
								clearForecastRecord(item124,4);
							}
							//保存数据
							cityDao.a(item124);
							break;
						case 8:
							item125 = new ForecastDetail();
							if(fiveList.size()>6&&fiveList.get(5)!=null&&fiveList.get(6)!=null){
	
							LifeIndexDetail item58 = null;
							if(forecastOffset == 0){
								item58 = (LifeIndexDetail)fiveList.get(5);
							}else{
								item58 = (LifeIndexDetail)fiveList.get(6);
							}
							item125.a(areaCode);
							item125.b(item58.d());
							item125.e(""+item58.e());
							item125.g(item58.a());
							item125.k(item58.f());
							item125.i(item58.g());
							item125.r(item58.k());
							item125.m(item58.c());
							if(item58.b() != null){
								item125.n(item58.b());
							}else{
								item125.n("");
							}
							item125.p(item58.i());
							item125.o(item58.h());
							}else{
								//清空数据
								clearDailyRecord(item125,areaCode);
							}
							break;
						case 9:
							if(fiveList.size()>7&&fiveList.get(6)!=null&&fiveList.get(7)!=null){
							LifeIndexDetail item59 = null;
							if(forecastOffset == 0){
								item59 = (LifeIndexDetail)fiveList.get(6);
							}else{
								item59 = (LifeIndexDetail)fiveList.get(7);
							}
							item125.f(""+item59.e());
							item125.h(item59.a());
							item125.l(item59.f());
							item125.j(item59.g());
							item125.q(item59.j());
							item125.a(0);
							item125.b(5);
							}else{
								clearForecastRecord(item125,5);
							}
							//保存数据
							cityDao.a(item125);
							break;
						case 10:
							item126 = new ForecastDetail();
							if(fiveList.size()>8&&fiveList.get(7)!=null&&fiveList.get(8)!=null){

							LifeIndexDetail item510 = null;
							if(forecastOffset == 0){
								item510 = (LifeIndexDetail)fiveList.get(7);
							}else{
								item510 = (LifeIndexDetail)fiveList.get(8);
							}
							item126.a(areaCode);
							item126.b(item510.d());
							item126.e(""+item510.e());
							item126.g(item510.a());
							item126.k(item510.f());
							item126.i(item510.g());
							item126.r(item510.k());
							item126.m(item510.c());
							if(item510.b() != null){
								item126.n(item510.b());
							}else{
								item126.n("");
							}
							item126.p(item510.i());
							item126.o(item510.h());
							}else{
								clearDailyRecord(item126,areaCode);
							}
							break;
						case 11:
							if(fiveList.size()>9&&fiveList.get(8)!=null&&fiveList.get(9)!=null){
							LifeIndexDetail item511 = null;
							if(forecastOffset == 0){
								item511 = (LifeIndexDetail)fiveList.get(8);
							}else{
								item511 = (LifeIndexDetail)fiveList.get(9);
							}
							item126.f(""+item511.e());
							item126.h(item511.a());
							item126.l(item511.f());
							item126.j(item511.g());
							item126.q(item511.j());
							item126.a(0);
							item126.b(6);
							}else{
								clearForecastRecord(item126,6);
							}
							//保存数据
							cityDao.a(item126);
							break;
				}
			}
			}else{
				// One ContentValues is reused across all steps. A day whose daytime data is
				// missing keeps the city_name left by the previous day, because clearTodayValues
				// does not reset that key.
				ContentValues values = new ContentValues();
				for (int i = 0; i < 12; i++) {
					switch (i) {
						case 0:
							if(yesterList.size()>1&&yesterList.get(1)!=null){
							LifeIndexDetail item1 = yesterList.get(1);
							values.put("city_name", ""+item1.d());
							values.put("max_temp", ""+item1.e());
							values.put("d_weather_phen", item1.a());
							values.put("d_wind_power", item1.g());
							values.put("d_wind_direction", item1.f());
							values.put("f_sunset", item1.k());
							values.put("f_date", item1.c());
							if(item1.b() != null){
							   values.put("f_holiday", item1.b());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item1.i());
							values.put("traditional_calendar", item1.h());
							}else{
								clearTodayValues(values);
							}
							break;
						case 1:
							if(yesterList.size()>2&&yesterList.get(2)!=null){
								LifeIndexDetail item2 = yesterList.get(2);
								values.put("min_temp",""+item2.e());
								values.put("n_weather_phen", item2.a());
								values.put("n_wind_power", item2.g());
								values.put("n_wind_direction", item2.f());
								values.put("f_sunrise", item2.j());
							}else{
								clearTonightValues(values);
							}
							// The update is keyed by area code plus a day number from "1" to "6",
							// which matches the b(1)..b(6) day numbers used on insert.
							cityDao.a(values,areaCode,"1");
							break;
						case 2:
							if(yesterList.size()>3&&fiveList.size()>0&&yesterList.get(3)!=null&&fiveList.get(0)!=null){
								LifeIndexDetail item52 = null;
								if(forecastOffset == 0){
									item52 = (LifeIndexDetail)yesterList.get(3);
								}else{
									item52 = (LifeIndexDetail)fiveList.get(0);
								}
								
								values.put("city_name", ""+item52.d());
								values.put("max_temp", ""+item52.e());
								values.put("d_weather_phen", item52.a());
								values.put("d_wind_power", item52.g());
								values.put("d_wind_direction", item52.f());
								values.put("f_sunset", item52.k());
								values.put("f_date", item52.c());
								if(item52.b() != null){
									values.put("f_holiday", item52.b());
								}else{
									values.put("f_holiday", "");
								}
								values.put("week", item52.i());
								values.put("traditional_calendar", item52.h());
							}else{
								clearTodayValues(values);
							}
							break;
					    case 3:
					    	// This check only tests fiveList, while the daytime step above may
					    	// have read yesterList when forecastOffset is 0.
					    	if(fiveList.size()>1&&fiveList.get(0)!=null&&fiveList.get(1)!=null){
							LifeIndexDetail item53 = null;
							if(forecastOffset == 0){
								item53 = (LifeIndexDetail)fiveList.get(0);
							}else{
								item53 = (LifeIndexDetail)fiveList.get(1);
							}
					
							values.put("min_temp", ""+item53.e());
							values.put("n_weather_phen", item53.a());
							values.put("n_wind_power", item53.g());
							values.put("n_wind_direction", item53.f());
							values.put("f_sunrise", item53.j());
					    	}else{
					    		clearTonightValues(values);
					    	}
					    	cityDao.a(values,areaCode,"2");
							break;
						case 4:
							if(fiveList.size()>2&&fiveList.get(1)!=null&&fiveList.get(2)!=null){
							LifeIndexDetail item54 = null;
							if(forecastOffset == 0){
								item54 = (LifeIndexDetail)fiveList.get(1);
							}else{
								item54 = (LifeIndexDetail)fiveList.get(2);
							}
							values.put("city_name", ""+item54.d());
							values.put("max_temp", ""+item54.e());
							values.put("d_weather_phen", item54.a());
							values.put("d_wind_power", item54.g());
							values.put("d_wind_direction", item54.f());
							values.put("f_sunset", item54.k());
							values.put("f_date", item54.c());
							if(item54.b() != null){
								values.put("f_holiday", item54.b());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item54.i());
							values.put("traditional_calendar", item54.h());
							}else{
								clearTodayValues(values);
							}
							break;
						case 5:
							
							if(fiveList.size()>3&&fiveList.get(2)!=null&&fiveList.get(3)!=null){
							LifeIndexDetail item55 = null;
							if(forecastOffset == 0){
								item55 = (LifeIndexDetail)fiveList.get(2);
							}else{
								item55 = (LifeIndexDetail)fiveList.get(3);
							}
							values.put("min_temp", ""+item55.e());
							values.put("n_weather_phen", item55.a());
							values.put("n_wind_power", item55.g());
							values.put("n_wind_direction", item55.f());
							values.put("f_sunrise", item55.j());
							}else{
								clearTonightValues(values);
							}
							cityDao.a(values,areaCode,"3");
							break;
					    case 6:
					    	if(fiveList.size()>4&&fiveList.get(3)!=null&&fiveList.get(4)!=null){
							LifeIndexDetail item56 = null;
							if(forecastOffset == 0){
								item56 = (LifeIndexDetail)fiveList.get(3);
							}else{
								item56 = (LifeIndexDetail)fiveList.get(4);
							}
							values.put("city_name", ""+item56.d());
							values.put("max_temp", ""+item56.e());
							values.put("d_weather_phen", item56.a());
							values.put("d_wind_power", item56.g());
							values.put("d_wind_direction", item56.f());
							values.put("f_sunset", item56.k());
							values.put("f_date", item56.c());
							if(item56.b() != null){
								values.put("f_holiday", item56.b());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item56.i());
							values.put("traditional_calendar", item56.h());
					    	}else{
					    		clearTodayValues(values);
					    	}
							break;
						case 7:
							if(fiveList.size()>5&&fiveList.get(4)!=null&&fiveList.get(5)!=null){
							LifeIndexDetail item57 = null;
							if(forecastOffset == 0){
								item57 = (LifeIndexDetail)fiveList.get(4);
							}else{
								item57 = (LifeIndexDetail)fiveList.get(5);
							}
							values.put("min_temp", ""+item57.e());
							values.put("n_weather_phen", item57.a());
							values.put("n_wind_power", item57.g());
							values.put("n_wind_direction", item57.f());
							values.put("f_sunrise", item57.j());
							}else{
								clearTonightValues(values);
							}
							cityDao.a(values,areaCode,"4");
							break;
						case 8:
							if(fiveList.size()>6&&fiveList.get(5)!=null&&fiveList.get(6)!=null){
							LifeIndexDetail item58 = null;
							if(forecastOffset == 0){
								item58 = (LifeIndexDetail)fiveList.get(5);
							}else{
								item58 = (LifeIndexDetail)fiveList.get(6);
							}
							values.put("city_name", ""+item58.d());
							values.put("max_temp", ""+item58.e());
							values.put("d_weather_phen", item58.a());
							values.put("d_wind_power", item58.g());
							values.put("d_wind_direction", item58.f());
							values.put("f_sunset", item58.k());
							values.put("f_date", item58.c());
							if(item58.b() != null){
								values.put("f_holiday", item58.b());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item58.i());
							values.put("traditional_calendar", item58.h());
							}else{
								clearTodayValues(values);
							}
							break;
						case 9:
							if(fiveList.size()>7&&fiveList.get(6)!=null&&fiveList.get(7)!=null){
							LifeIndexDetail item510 = null;
							if(forecastOffset == 0){
								item510 = (LifeIndexDetail)fiveList.get(6);
							}else{
								item510 = (LifeIndexDetail)fiveList.get(7);
							}
							values.put("min_temp", ""+item510.e());
							values.put("n_weather_phen", item510.a());
							values.put("n_wind_power", item510.g());
							values.put("n_wind_direction", item510.f());
							values.put("f_sunrise", item510.j());
							}else{
								clearTonightValues(values);
							}
							cityDao.a(values,areaCode,"5");
							break;
						case 10:
							if(fiveList.size()>8&&fiveList.get(7)!=null&&fiveList.get(8)!=null){
							LifeIndexDetail item511 = null;
							if(forecastOffset == 0){
								item511 = (LifeIndexDetail)fiveList.get(7);
							}else{
								item511 = (LifeIndexDetail)fiveList.get(8);
							}
							values.put("city_name", ""+item511.d());
							values.put("max_temp", ""+item511.e());
							values.put("d_weather_phen", item511.a());
							values.put("d_wind_power", item511.g());
							values.put("d_wind_direction", item511.f());
							values.put("f_sunset", item511.k());
							values.put("f_date", item511.c());
							if(item511.b() != null){
								values.put("f_holiday", item511.b());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item511.i());
							values.put("traditional_calendar", item511.h());
							}else{
								clearTodayValues(values);
							}
							break;
						case 11:
							if(fiveList.size()>9&&fiveList.get(8)!=null&&fiveList.get(9)!=null){
							LifeIndexDetail item512 = null;
							if(forecastOffset == 0){
								item512 = (LifeIndexDetail)fiveList.get(8);
							}else{
								item512 = (LifeIndexDetail)fiveList.get(9);
							}
							values.put("min_temp", ""+item512.e());
							values.put("n_weather_phen", item512.a());
							values.put("n_wind_power", item512.g());
							values.put("n_wind_direction", item512.f());
							values.put("f_sunrise", item512.j());
							}else{
								clearTonightValues(values);
							}
							cityDao.a(values,areaCode,"6");
							break;		
					}
				}
				// The daily groups are reloaded here only on the update path. The insert path
				// relies on the caller reloading afterwards.
				loadCityGroups(context);
			}
			cityDao.e();
			// Returns the cached value read before writing, so null means this call inserted new
			// rows.
			return cacheForecast;
	    }
		
		
		
     /**
      * Blanks every daytime field but keeps the area code, so the row still belongs to the city.
      */
     private static void clearDailyRecord(ForecastDetail record, String areaCode) {
    	 record.a(areaCode);
			record.b("");
			record.e("");
			record.g("");
			record.k("");
			record.i("");
			record.r("");
			record.m("");
			record.n("");
			record.p("");
			record.o("");	
			
			
		}
     /**
      * Blanks the night fields but still sets the day number i, so the row is saved in its slot.
      */
     private static void clearForecastRecord(ForecastDetail record, int i) {
    	 record.f("");
		 record.h("");
		 record.l("");
		 record.j("");
		 record.q("");
	     record.a(0);
		 record.b(i);
		}
     private static void clearTodayValues(ContentValues values) {
 			values.put("max_temp", "");
 			values.put("d_weather_phen", "");
 			values.put("d_wind_power", "");
 			values.put("d_wind_direction", "");
 			values.put("f_sunset", "");
 			values.put("f_date", "");
 			values.put("f_holiday", "");
 			values.put("week", "");
 			values.put("traditional_calendar", "");		
 	}
     private static void clearTonightValues(ContentValues values) {
			values.put("min_temp", "");
			values.put("n_weather_phen","");
			values.put("n_wind_power", "");
			values.put("n_wind_direction", "");
			values.put("f_sunrise", "");
     }
}
