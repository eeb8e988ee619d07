/*
 * Holds the weather app's shared state in static fields and moves weather data between network
 * results, the DAO classes and in-memory lists. A request starts in requestCityWeather or
 * requestGpsWeather. These record the calling activity and start a loader thread when the city has
 * no cached forecast or cityType is non-zero. onWeatherDataReady then reads five results from
 * requestCache, writes them through saveForecast, saveIndexData and the real-time and index DAOs,
 * reloads the lists and notifies the recorded activity; onWeatherRequestFailed sends that activity
 * a failure message instead. deleteCity expects dailyCityGroups, hourlyCityGroups, liveWeatherList
 * and indexDataList to hold the cities at the same positions.
 */
package com.cn.dormeza.ssp.weather.data;

import com.cn.dormeza.ssp.weather.database.Hour24Dao;
import com.cn.dormeza.ssp.weather.database.WarnDao;
import com.cn.dormeza.ssp.weather.model.AqiInfo;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.model.ForecastDay;
import com.cn.dormeza.ssp.weather.model.WeatherAlert;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.PointForeCastInfo;
import com.neusoft.weather.bean.PointForeCastInfos;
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

import com.cn.dormeza.ssp.weather.database.AirQualityDao;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.NineIndexDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.ui.AddCityActivity;
import com.cn.dormeza.ssp.weather.ui.CityManagerActivity;
import com.cn.dormeza.ssp.weather.ui.MainActivity2;
import com.neusoft.ssp.api.SSP_WEATHER_API;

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
    /**
     * Created in the static initializer as a MessageHandler, so it is set before any static method
     * of this class can run.
     */
    public static Handler mainHandler = null;

    /**
     * dismissLoading acts only when loadingAnimation, loadingImage and loadingDialog are all
     * non-null, and of the three it resets only loadingDialog to null.
     */
    static Animation loadingAnimation = null;
    static ImageView loadingImage = null;
    static Dialog loadingDialog = null;
    public static int pageIndex = 0;
    static int pendingRequests = 0;
    public static boolean isRefreshing = false;
    static int activeRequests = 0;
    /**
     * Order matches getIndexValue positions 0 to 8. onWeatherDataReady stores dress in so2 (0),
     * car wash in level (1), sports in publishTime (2), UV in quality (3), cold in o3 (4), make-up
     * in primaryPollutant (5), fish in co (6), drying in aqi (7) and umbrella in cityName (8).
     */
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
    // Set while the car asked for the weather of the located city, and by the GPS dialog of AddCityActivity.
    public static boolean isGpsRequest = false;
    public static boolean isGpsDialogShown = false;
    public static boolean isDataLoaded = false;
    public static ArrayList<AQI_Info> cityInfoList = new ArrayList<AQI_Info>();
    public static ArrayList<AQI_Info> cityInfoListCopy = new ArrayList<AQI_Info>();
    /**
     * One inner list per entry of queryDayForecasts, each holding the rows for one area code;
     * deleteCity addresses it by the same position as the other three lists.
     */
    public static List<List<DayWeather>> dailyCityGroups = new ArrayList<List<DayWeather>>();
    /**
     * One inner list of hourly rows per area code, grouped by the title field that saveIndexData
     * fills with the code.
     */
    public static List<List<com.cn.dormeza.ssp.weather.model.IndexInfo>> hourlyCityGroups = new ArrayList<List<com.cn.dormeza.ssp.weather.model.IndexInfo>>();
    /**
     * Real-time records whose name field holds the area code, as onWeatherDataReady writes them.
     */
    public static List<WeatherAlert> liveWeatherList = new ArrayList<WeatherAlert>();
    /**
     * Life-index records whose pm10 field holds the area code; getIndexValue reads the entry at
     * currentIndex.
     */
    public static List<AqiInfo> indexDataList = new ArrayList<AqiInfo>();
    public static List<WeatherDetail> savedCities = new ArrayList<WeatherDetail>();
    public static WeatherDetail currentCity = new WeatherDetail();
    /**
     * Position in indexDataList read by getIndexValue; an out-of-range value makes get throw
     * IndexOutOfBoundsException.
     */
    public static int currentIndex = 0;
    public static int[] temperatureSamples = {12,14,45,23,56,23,66};
    public static boolean isWeatherUpdated = false;
    /**
     * Builds a new SimpleDateFormat on every call with the default locale and time zone; for
     * example, pattern "HH" at 08:05 gives "08".
     */
    public static String formatCurrentTime(String pattern){
    	SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String formatTimeNow = sdf.format(new Date());
    	return formatTimeNow;
    }
    /**
     * Returns whatever WeatherService.Cur_Time holds at the moment of the call.
     */
    public static String getServiceAddress(){
    	return WeatherService.Cur_Time;
    }
    /**
     * Tracks the index of the largest value with a strict >, so the first of equal maxima wins.
     * For {12,14,45,23,56,23,66} the index moves 0, 1, 2, 4, 6 and 66 is returned. An empty array
     * throws ArrayIndexOutOfBoundsException, because nums[0] is still read.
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
     * Mirror of getMax with a strict <. For {12,14,45,23,56,23,66} the index stays at 0 and 12 is
     * returned; an empty array also throws.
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
    /**
     * Fills a fresh DisplayMetrics from the activity's default display and returns its
     * heightPixels.
     */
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
	 * Picks one string field of indexDataList.get(currentIndex) by position, following the
	 * lifeIndexNames order. Positions outside 0 to 8 return null without touching the list.
	 */
	public static String getIndexValue(int position) {
	
		String tempValue = null;
		switch (position) {
		case 0:
			tempValue = indexDataList.get(currentIndex).getSo2();

			break;
		case 1:
			tempValue = indexDataList.get(currentIndex).getLevel();

			break;
		case 2:
			tempValue = indexDataList.get(currentIndex).getPublishTime();

			break;
		case 3:
			tempValue = indexDataList.get(currentIndex).getQuality();

			break;
		case 4:
			tempValue = indexDataList.get(currentIndex).getO3();

			break;
		case 5:
			tempValue = indexDataList.get(currentIndex).getPrimaryPollutant();

			break;
		case 6:
			tempValue = indexDataList.get(currentIndex).getCo();

			break;
		case 7:
			tempValue = indexDataList.get(currentIndex).getAqi();

			break;
		case 8:
			tempValue = indexDataList.get(currentIndex).getCityName();

			break;

		default:
			break;
		}
		return tempValue;
	}
	/**
	 * Queries rows whose date field holds an area code (saveForecast writes the code there), then
	 * fetches every row for each code. This gives one inner list per entry, in the order of
	 * queryDayForecasts. With no rows the list is simply left empty.
	 */
	public static void loadCityGroups(Context context){
		FiveDataDao groupDao = new FiveDataDao(context);
		List<DayWeather> groups = groupDao.queryDayForecasts();
		//清空并重新加载数据
		if(dailyCityGroups.size() > 0)dailyCityGroups.clear();
		if(groups.size() > 0){
			for (int i = 0; i < groups.size(); i++) {
				List<DayWeather> childrens = groupDao.queryByCityCode(groups.get(i).getDate());
				dailyCityGroups.add(childrens);
			}
		}
		groupDao.close();
	}
	/**
	 * Removes the city at position from four tables and four lists. Each table is keyed by the
	 * area code, read from a different field per list: date, pm10, name and title. The deletes
	 * must run before the list removals because they read their keys from the lists. position must
	 * be valid in all four lists, and the inner lists must be non-empty.
	 */
	public static void deleteCity(Context context,int position){
		FiveDataDao dao = new FiveDataDao(context);
		dao.deleteByCityCode(dailyCityGroups.get(position).get(0).getDate());
		dao.close();
		NineIndexDao indexDao = new NineIndexDao(context);
		indexDao.delete(indexDataList.get(position).getPm10());
		indexDao.close();
		RealTimeDao realTimeDao = new RealTimeDao(context);
		realTimeDao.delete(liveWeatherList.get(position).getName());
		realTimeDao.close();
		Hour24Dao hourDao = new Hour24Dao(context);
		hourDao.delete(hourlyCityGroups.get(position).get(0).getTitle());
		hourDao.close();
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
	
	public static ArrayList<AQI_Info> gpsCityInfoCache = new ArrayList<AQI_Info>();
	/**
	 * Last activity that started a request through one of the three handled types. Both result
	 * callbacks route their message to it by its type; an activity of another type leaves it
	 * unchanged.
	 */
	public static Activity currentActivity = null;
	/**
	 * While true, a success reported to AddCityActivity finishes it and opens MainActivity2;
	 * onWeatherDataReady sets it false at that point.
	 */
	public static boolean isFirstRequest = true;
	/**
	 * onWeatherDataReady checks this together with currentAreaCode. When it is set and the codes
	 * match, it is reset and the GPS flag in FiveDataDao is moved to that area code.
	 */
	public static boolean isSyncPending = false;
	/**
	 * requestGpsWeather clears this list and then adds the located city, leaving one entry.
	 */
	public static List<DayWeather> gpsCityInfoList = new ArrayList<DayWeather>();
	public static List<WeatherDetail> cityAreaList = new ArrayList<WeatherDetail>();
	public static int refreshCount = 0,  updateCount = 0;
    public static boolean isDataPending = false;
    /**
     * Raw-typed map keyed by strings. The request methods put areaCode mapped to 0, and
     * onWeatherDataReady reads its results under areaCode followed by "five_list", "yester_list",
     * "live_info", "index" and "hour24".
     */
    public static Map requestCache = new HashMap();
    public static Map cityRequestCache = new HashMap();
    /**
     * loadAirQuality replaces this map wholesale with the one WarnDao returns.
     */
    public static Map<String, ForecastDay> airQualityCache = new HashMap<String, ForecastDay>();
	static {
		mainHandler = new MessageHandler();
	}
	 public static ArrayList<CityForeCastInfo> todayDetailCache,
	 											tomorrowDetailCache;
	 public static com.neusoft.weather.bean.WeatherInfo liveInfoCache;
	 public static com.neusoft.weather.bean.RichAQI_Info aqiInfoCache;
	 public static ArrayList<PointForeCastInfo> hourlyForecastCache = null;
	 public static int sortOrder = 0;
	 /**
	  * When this is 0, saveForecast takes each day one step earlier in its source lists; for
	  * example, day 3 uses fiveList[1] and [2] instead of [2] and [3]. Any other value, including
	  * the initial -1, uses the later indexes.
	  */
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
	
	
	/**
	 * Marks the code of cities.get(position) in requestCache and remembers the activity. It starts
	 * a FiveDayLoader thread when FiveDataDao holds no forecast for that code or when cityType is
	 * non-zero. So cityType 0 with an existing cache fetches nothing, and no callback follows from
	 * this method.
	 */
	public static void requestCityWeather(int position,
			List<DayWeather> cities, Activity activity, int cityType) {
		Log.v("chuxl", "requestAddCityAndGetData...areaCode=="
				+ cities.get(position).getDate());
		// Stores 0 under the bare area code; the result keys read in onWeatherDataReady add
		// suffixes to this same code.
		requestCache.put(cities.get(position).getDate(),0);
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
		if (weatherDao.findCityCode(cities.get(position).getDate()) == null||cityType !=0)
			new Thread(new FiveDayLoader(cities, position, cityType))
					.start();

		// The DAO serves only the cache lookup; the loader thread receives just the list, position
		// and cityType.
		weatherDao.close();
	}

	/**
	 * Same flow as requestCityWeather for one located city. It first replaces gpsCityInfoList with
	 * that city, then starts an AreaLoader thread when there is no cache or cityType is non-zero.
	 */
	public static void requestGpsWeather(DayWeather gpsCityInfo,
			Activity activity, int cityType) {
		Log.v("chuxl", "requestGpsCityAndGetData...areaCode=="
				+ gpsCityInfo.getDate());
		requestCache.put(gpsCityInfo.getDate(),0);
		if (activity instanceof MainActivity2) {
			currentActivity = (MainActivity2) activity;
		} else if (activity instanceof AddCityActivity) {
			currentActivity = (AddCityActivity) activity;
		} else if (activity instanceof CityManagerActivity) {
			currentActivity = (CityManagerActivity) activity;
		}
		if (gpsCityInfoList.size() > 0)
			gpsCityInfoList.clear();
		gpsCityInfoList.add(gpsCityInfo);
		// Opens the DAO on currentActivity, which the branches above set from the argument when it
		// is one of the three handled activity types.
		FiveDataDao weatherDao = new FiveDataDao(currentActivity);
		if (weatherDao.findCityCode(gpsCityInfo.getDate()) == null||cityType !=0)
			new Thread(new AreaLoader(gpsCityInfo, cityType)).start();
		weatherDao.close();
	}
	/**
	 * A showing dialog is dismissed and loadingDialog reset to null, so a repeated call then does
	 * nothing. The image animation is cleared even when the dialog was not showing.
	 */
	public static void dismissLoading(){
		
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
 
	/**
	 * Completes one area request. All five results must be present in requestCache. It then writes
	 * the daily forecast, the real-time record, the life-index record and the hourly forecast,
	 * reloads the four lists, routes the outcome to currentActivity by its type and dismisses the
	 * loading dialog.
	 */
	public static void onWeatherDataReady(String areaCode,Context context){
		
		 ArrayList<CityForeCastInfo> fiveList = (ArrayList<CityForeCastInfo>)requestCache.get(areaCode+"five_list");
		   ArrayList<CityForeCastInfo> yesterList = (ArrayList<CityForeCastInfo>)requestCache.get(areaCode+"yester_list");
		   com.neusoft.weather.bean.WeatherInfo liveInfos = (com.neusoft.weather.bean.WeatherInfo)requestCache.get(areaCode+"live_info");
		   List<IndexInfo> indexData = (List<IndexInfo>)requestCache.get(areaCode+"index");
		   PointForeCastInfos hour24Data = (PointForeCastInfos)requestCache.get(areaCode+"hour24");
		   Log.v("ssp", areaCode+"fiveList:"+fiveList);
		   Log.v("ssp", areaCode+"yesterList:"+yesterList);
		   Log.v("ssp", areaCode+"liveInfos:"+liveInfos);
		   Log.v("ssp", areaCode+"indexData:"+indexData);
		   Log.v("ssp", areaCode+"hour24Data:"+hour24Data);
		   // A single missing result fails the whole request through onWeatherRequestFailed, and
		   // nothing is written to the database in that case.
		   if(fiveList == null || yesterList == null || liveInfos== null ||indexData == null||hour24Data == null){
			   Activity activity = currentActivity;
			   onWeatherRequestFailed(areaCode);
			   return;
		   }
		   Log.v("chuxl", "请求"+areaCode+"的天气成功");
		   //更新缓存数据
		   saveForecast(context,areaCode,fiveList,yesterList);
		   // Runs only while a sync is pending for exactly this area code. It clears the GPS flags
		   // and sets flag 1 on this code, after saveForecast has already written the rows.
		   if(isSyncPending&&currentAreaCode.equals(areaCode)){
		        	isSyncPending= false;
		        	FiveDataDao dao =new FiveDataDao(context);
		        	currentAreaCode = areaCode;
		        	dao.clearGpsFlags();
		        	dao.updateGpsFlag(1, currentAreaCode);
		        	dao.close();
			   }
			   //      更新实时温度
			     RealTimeDao realTimeDao = new RealTimeDao(context);
			     // The real-time record reuses its fields: name holds the area code, code the city
			     // name, text the time, source the weather phenomenon, level the feels-like
			     // temperature, extra the humidity and tip the temperature. Whether a row already
			     // exists for the code decides between insert and update.
			     String liveCache = realTimeDao.queryCityCode(areaCode);
			     WeatherAlert liveRecords = new WeatherAlert();
			     liveRecords.setName(areaCode);
			     liveRecords.setCode(liveInfos.getName());
			     liveRecords.setText(liveInfos.getTime());
			     liveRecords.setSource(liveInfos.getWeatherPhen());
			     liveRecords.setLevel(""+liveInfos.getFeeltemp());
			     liveRecords.setExtra(""+liveInfos.getHumidity());
			     liveRecords.setTip(""+liveInfos.getTemperature());
			     Log.v("chuxl", "插入实时温度："+liveInfos.getTemperature());
			     if(liveCache == null)
			    	 realTimeDao.insert(liveRecords);
			     else
			    	 realTimeDao.update(liveRecords);
			     realTimeDao.close();
			     //      更新生活指数
			     NineIndexDao indexDao = new NineIndexDao(context);
			     // Only the first IndexInfo is used, so an empty indexData list throws
			     // IndexOutOfBoundsException below. pm10 carries the area code that deleteCity
			     // later deletes by, no2 the time and pm25 the name.
			     String indexCache = indexDao.queryCityCode(areaCode);
			     AqiInfo bean = new AqiInfo();
			     bean.setPm10(""+areaCode);
			     bean.setNo2(indexData.get(0).getTime());
			     bean.setPm25(indexData.get(0).getName());
			     bean.setO3(indexData.get(0).getColdIndex());
			     bean.setPublishTime(indexData.get(0).getSportsIndex());
			     bean.setCityName(indexData.get(0).getUmbrellaIndex());
			     bean.setPrimaryPollutant(indexData.get(0).getMakeUpIndex());
			     bean.setSo2(indexData.get(0).getDressIndex());
			     bean.setCo(indexData.get(0).getFishIndex());
			     bean.setLevel(indexData.get(0).getCarWashIndex());
			     bean.setAqi(indexData.get(0).getDryingIndex());
			     bean.setQuality(indexData.get(0).getUVIndex());
			     if(indexCache == null)
			    	 indexDao.insert(bean);
			     else
			    	 indexDao.update(bean);
			     indexDao.close();
			     //更新未来24小时天气
			     saveIndexData(context,hour24Data.infos,areaCode,hour24Data.cityName);
			     // All four lists are rebuilt after the writes, so the new or updated city appears
			     // in them.
			     loadCityGroups(context);
			     loadIndexData(context);
			     loadLiveData(context);
			     loadHourlyForecast(context);
		//添加城市
			     if (currentActivity instanceof AddCityActivity) {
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
			        // MainActivity2 gets message 310 above. CityManagerActivity gets 312 with the
			        // area code as arg1, so the code must parse as an int or Integer.parseInt
			        // throws NumberFormatException.
			        Message msg = new Message();
			        msg.what = 312;
			        msg.arg1 = Integer.parseInt(areaCode);
			        ((CityManagerActivity)currentActivity).workerHandler.sendMessage(msg);
			    }
			    // Runs for every outcome of the branches above, including an activity that matched
			    // none of them.
			    dismissLoading();
	}
	/**
	 * Mirror of the success routing. It clears isRequesting and sends 325 to AddCityActivity, 311
	 * to MainActivity2, or 320 to CityManagerActivity with the code parsed as an int in arg1.
	 */
	public static void onWeatherRequestFailed(String code) {
		Log.v("chuxl", "请求数据失败");
       // dismissLoading checks loadingDialog itself, so this outer test only skips the call.
       if(loadingDialog != null){
    	   dismissLoading();
       }
       isRequesting  = false;
	       if (currentActivity instanceof AddCityActivity) {
	            ((AddCityActivity)currentActivity).handler.obtainMessage(325).sendToTarget();
	        } else
	        if (currentActivity instanceof MainActivity2) {
	            ((MainActivity2)currentActivity).cityHandler.obtainMessage(311).sendToTarget();
	        }else
	        if (currentActivity instanceof CityManagerActivity) {
	        	Message msg = new Message();
		        msg.what = 320;
		        msg.arg1 = Integer.parseInt(code);
		        ((CityManagerActivity)currentActivity).workerHandler.sendMessage(msg);
	         	}
	
	}
	

	
    /**
     * Starts as an empty string, which equals no non-empty area code in the isSyncPending check
     * until it is set.
     */
    public static String currentAreaCode="";
	
	 public static boolean isAutoRefresh = true;
	 /**
	  * onWeatherDataReady sets this false when the first AddCityActivity success finishes that
	  * activity.
	  */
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
	 public static List<DayWeather> cityList = new ArrayList<DayWeather>();
	 public static int selectedCityPosition = -1;
	 public static int weatherLoadCount,weatherErrorCount;
	 public static ArrayList<CityForeCastInfo> todayDetailList;
	 public static ArrayList<CityForeCastInfo> tomorrowDetailList;
	 public static com.neusoft.weather.bean.WeatherInfo liveInfo;
	 public static List<IndexInfo> indexDataRecords;
	 public static PointForeCastInfos hour24Info;
	 public static DayWeather currentCityRecord;
	 public static List<DayWeather> cityRecords;
	 public static WeatherAlert currentLiveRecord;
	 public static List<com.cn.dormeza.ssp.weather.model.IndexInfo> currentIndexRecords;
	 public static List<AqiInfo> currentForecastRecords;
	 public static ForecastDay currentAirRecord;
	 public static boolean isRecordUpdated = false;
	
	
	
	// 保存未来24小时天气，已有缓存时按位置更新
	private static void saveIndexData(Context context,List<PointForeCastInfo> items,String cityId,String cityName){
		Hour24Dao dao = new Hour24Dao(context);
		if(dao.queryCityCode(cityId)==null){
			for(int j = 0;j < items.size(); j++){
				com.cn.dormeza.ssp.weather.model.IndexInfo source = new com.cn.dormeza.ssp.weather.model.IndexInfo();
				source.setTitle(cityId);
				source.setContent(cityName);
				source.setLevel(items.get(j).getTime());
				source.setCategory(items.get(j).getWeather_phen());
				source.setSuggestion(""+items.get(j).getTemperature());
				source.setType(""+items.get(j).getFeelsLike());
				dao.insert(source,j);
			}
		}else{
			for(int j = 0;j < items.size(); j++){
				com.cn.dormeza.ssp.weather.model.IndexInfo source = new com.cn.dormeza.ssp.weather.model.IndexInfo();
				source.setTitle(cityId);
				source.setContent(cityName);
				source.setLevel(items.get(j).getTime());
				source.setCategory(items.get(j).getWeather_phen());
				source.setSuggestion(""+items.get(j).getTemperature());
				source.setType(""+items.get(j).getFeelsLike());
				dao.update(source,j);
			}
		}
		
		dao.close();
	}	
	
	
	/**
	 * Clears and refills the same list object, so any reference to liveWeatherList sees the new
	 * rows.
	 */
	public static void loadLiveData(Context context){
		//清空并重新加载数据
		if(liveWeatherList.size() > 0) liveWeatherList.clear();
		RealTimeDao realTimeDao = new RealTimeDao(context);
		List<WeatherAlert> group = realTimeDao.getAllRealTime();
		liveWeatherList.addAll(group);
		realTimeDao.close();
	}

	/**
	 * Unlike the list loaders, this replaces the airQualityCache map object itself, so a reference
	 * taken earlier keeps the old map.
	 */
	public static void loadAirQuality(Context context){
		WarnDao airQualityDao = new WarnDao(context);
		airQualityCache = airQualityDao.queryAll();
		airQualityDao.close();
	}
	/**
	 * Makes one query for the row list, then one query per returned entry by its title (the area
	 * code from saveIndexData). This gives one inner list per entry.
	 */
	public static void loadHourlyForecast(Context context){
		Hour24Dao hourDao = new Hour24Dao(context);
		List<com.cn.dormeza.ssp.weather.model.IndexInfo> groups = hourDao.getHourlyForecasts();
		//清空并重新加载数据
		if(hourlyCityGroups.size() > 0) hourlyCityGroups.clear();
		for (int i = 0; i < groups.size(); i++) {
		List<com.cn.dormeza.ssp.weather.model.IndexInfo> childrens = hourDao.getHourlyForecastsByCode(groups.get(i).getTitle());
		hourlyCityGroups.add(childrens);
		}
		hourDao.close();
	    
	}
	
	/**
	 * Same clear-and-refill pattern as loadLiveData, which keeps the indexDataList object that
	 * getIndexValue reads.
	 */
	public static void loadIndexData(Context context){
		//清空并重新加载数据
		if(indexDataList.size() > 0) indexDataList.clear();
		NineIndexDao indexDao = new NineIndexDao(context);
		List<AqiInfo> group = indexDao.getNineIndexes();
		indexDataList.addAll(group);
		indexDao.close();
	}
	/**
	 * Same clear-and-refill pattern for savedCities, filled from AirQualityDao.queryAll.
	 */
	public static void loadSavedCities(Context context){
		if(savedCities.size() > 0)
		savedCities.clear();
		AirQualityDao airQualityDao = new AirQualityDao(context);
		List<WeatherDetail> group = airQualityDao.queryAll();
		savedCities.addAll(group);
		airQualityDao.close();
	}
	
	/**
	 * Upsert keyed by the bean's windDirection value: insert when findCityCode finds nothing for
	 * it, otherwise update the row with that key.
	 */
	public static void saveSavedCity(Context context, WeatherDetail bean){
		AirQualityDao dao = new AirQualityDao(context);
		if(dao.findCityCode(bean.getWindDirection()) == null)
		   dao.insert(bean);
		else
		   dao.update(bean,bean.getWindDirection());
		dao.close();
	}
	
	  // 当前时间是否已到达 "HH:mm" 格式的时刻
	  public static boolean isTimeReached(String clockString) {
	        if (clockString == null || "".equals(clockString)) {
	            return false;
	        }
	        int currentTime = Integer.parseInt(formatCurrentTime("HH"))
	                * 60 + Integer.parseInt(formatCurrentTime("mm"));
	        int reminderTime = Integer.parseInt(clockString.split(":")[0]) * 60
	                + Integer.parseInt(clockString.split(":")[1]);
	        return currentTime >= reminderTime;
	    }
	    /**
	     * Upsert into WarnDao keyed by the record's dateTime value, which is passed to both the
	     * lookup and updateByCityCode.
	     */
	    public static void saveAirQualityRecord(Context context, ForecastDay info){
	    	WarnDao dao = new WarnDao(context);
	    	if(dao.findCityCode(info.getDateTime()) == null)
	    	    dao.insert(info);
	    	else
	    	    dao.updateByCityCode(info,info.getDateTime());
	    	dao.close();
	    }
		/**
		 * Joins two weather texts with 转 and two wind levels with 级 and 转. For ("A","B","3","4")
		 * it returns "A转B3级转4级", and for equal pairs ("A","A","3","3") it returns "A3级". A pair
		 * with a null side adds an empty string, so all-null input gives "".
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
		private static String saveForecast(Context context,String areaCode,ArrayList<CityForeCastInfo> fiveList,ArrayList<CityForeCastInfo> yesterList) {
			// Twelve steps write six day rows, two steps per day. An even step sets the daytime
			// fields; the following odd step sets the night fields and stores the row. If
			// findCityCode finds nothing for the area, new rows are inserted; otherwise rows 1 to
			// 6 are updated. The returned string is that lookup result, so null means the rows
			// were inserted.
			FiveDataDao cityDao = new FiveDataDao(context);
			String cacheForecast = cityDao.findCityCode(areaCode);
			if(cacheForecast == null){
				DayWeather record = null;
				DayWeather item122 = null;
				DayWeather item124 = null;
				DayWeather item125 = null;
				DayWeather item126 = null;
				// Day 1 comes from yesterList[1] and [2]. Day 2 comes from yesterList[3] and [4]
				// when forecastOffset is 0, else from fiveList[0] and [1]. Days 3 to 6 use
				// fiveList pairs starting at 2, 4, 6 and 8, or at 1, 3, 5 and 7 when
				// forecastOffset is 0.
				for (int i = 0; i < 12; i++) {
					CityForeCastInfo item121;
					switch (i) {
					default:
						break;
						case 0:
							record = new DayWeather();
							// A missing or null source blanks the daytime half through
							// clearDailyRecord but keeps the area code, so the row is still stored
							// under this city.
							if(yesterList.size()>1&&yesterList.get(1)!=null){
							item121 = yesterList.get(1);
							record.setDate(areaCode);
							record.setWeek(item121.getName());
							// The daytime half reuses fields: aqiLevel takes the temperature,
							// tempHigh the phenomenon, windPowerDay the wind direction and windDay
							// the wind power. pm25 takes the sunset time, sunrise the date, sunset
							// the holiday (empty when null), moonset the week and moonrise the
							// lunar date.
							record.setAqiLevel(""+item121.getTemp());
							record.setTempHigh(item121.getWeather_phen());
							record.setWindPowerDay(item121.getWind_dir());
							record.setWindDay(item121.getWind_power());
							record.setPm25(item121.getTime_sun_fall());
							record.setSunrise(item121.getTime());
							if(item121.getHoliday() != null){
								record.setSunset(item121.getHoliday());
							}else{
								record.setSunset("");
							}
							record.setMoonset(item121.getWeek());
							record.setMoonrise(item121.getLunar_calendar());
							}else{
								//清空数据
								clearDailyRecord(record,areaCode);
							}
							break;
						case 1:
							if(yesterList.size()>2&&yesterList.get(2)!=null){
								item121 = yesterList.get(2);
								// The night half puts the temperature in aqiText, the phenomenon
								// in tempLow, the direction in windPowerNight, the power in
								// windNight and the sunrise time in humidityText. humidity is 0,
								// and uvIndex carries the day number, here 1.
								record.setAqiText(""+item121.getTemp());
								record.setTempLow(item121.getWeather_phen());
								record.setWindPowerNight(item121.getWind_dir());
								record.setWindNight(item121.getWind_power());
								record.setHumidityText(item121.getTime_sun_up());
								record.setHumidity(0);
								record.setUvIndex(1);
							}else{
								clearForecastRecord(record,1);
							}
							//保存数据
							cityDao.insert(record);
							break;
						case 2:
							record = new DayWeather();
							// Day 2 needs yesterList larger than 3 and a non-empty fiveList, with
							// both candidate entries non-null, before either source is read.
							if(yesterList.size()>3&&fiveList.size()>0&&yesterList.get(3)!=null&&fiveList.get(0)!=null){ 
							CityForeCastInfo item52 = null;
							if(forecastOffset == 0){
								item52 = yesterList.get(3);
							}else{
								item52 = fiveList.get(0);
							}
							record.setDate(areaCode);
							record.setWeek(item52.getName());
							record.setAqiLevel(""+item52.getTemp());
							record.setTempHigh(item52.getWeather_phen());
							record.setWindPowerDay(item52.getWind_dir());
							record.setWindDay(item52.getWind_power());
							record.setPm25(item52.getTime_sun_fall());
							record.setSunrise(item52.getTime());
							if(item52.getHoliday() != null){
								record.setSunset(item52.getHoliday());
							}else{
								record.setSunset("");
							}
							record.setMoonset(item52.getWeek());
							record.setMoonrise(item52.getLunar_calendar());
							}else{
								//清空数据
								clearDailyRecord(record,areaCode);
							}
							break;
						case 3:
							if(yesterList.size()>4&&fiveList.size()>1&&yesterList.get(4)!=null&&fiveList.get(1)!=null){
							CityForeCastInfo item53 = null;
							if(forecastOffset == 0){
								item53 = (CityForeCastInfo)yesterList.get(4);
							}else{
								item53 = (CityForeCastInfo)fiveList.get(1);
							}
							record.setAqiText(""+item53.getTemp());
							record.setTempLow(item53.getWeather_phen());
							record.setWindPowerNight(item53.getWind_dir());
							record.setWindNight(item53.getWind_power());
							record.setHumidityText(item53.getTime_sun_up());
							record.setHumidity(0);
							record.setUvIndex(2);
							}else{
								clearForecastRecord(record,2);
							}
							//保存数据
							cityDao.insert(record);
							break;
						case 4:
							// Days 3 to 6 repeat the two-step pattern on their own record
							// variables, with uvIndex 3 to 6 marking the day.
							item122 = new DayWeather();
							if(fiveList.size()>2&&fiveList.get(1)!=null&&fiveList.get(2)!=null){
							CityForeCastInfo item54 = null;
							if(forecastOffset == 0){
								item54 = (CityForeCastInfo)fiveList.get(1);
							}else{
								item54 = (CityForeCastInfo)fiveList.get(2);
							}
							item122.setDate(areaCode);
							item122.setWeek(item54.getName());
							item122.setAqiLevel(""+item54.getTemp());
							item122.setTempHigh(item54.getWeather_phen());
							item122.setWindPowerDay(item54.getWind_dir());
							item122.setWindDay(item54.getWind_power());
							item122.setPm25(item54.getTime_sun_fall());
							item122.setSunrise(item54.getTime());
							if(item54.getHoliday() != null){
								item122.setSunset(item54.getHoliday());
							}else{
								item122.setSunset("");
							}
							item122.setMoonset(item54.getWeek());
							item122.setMoonrise(item54.getLunar_calendar());
							}else{
								//清空数据
								clearDailyRecord(item122,areaCode);
							}
							break;
						case 5:
							if(fiveList.size()>3&&fiveList.get(2)!=null&&fiveList.get(3)!=null){
							CityForeCastInfo item55 = null;
							if(forecastOffset == 0){
							    item55 = (CityForeCastInfo)fiveList.get(2);
							}else{
								item55 = (CityForeCastInfo)fiveList.get(3);
							}
							item122.setAqiText(""+item55.getTemp());
							item122.setTempLow(item55.getWeather_phen());
							item122.setWindPowerNight(item55.getWind_dir());
							item122.setWindNight(item55.getWind_power());
							item122.setHumidityText(item55.getTime_sun_up());
							item122.setHumidity(0);
							item122.setUvIndex(3);
							}else{
								clearForecastRecord(item122,3);
							}
							//保存数据
							cityDao.insert(item122);
							break;
						case 6:
							item124 = new DayWeather();
							if(fiveList.size()>4&&fiveList.get(3)!=null&&fiveList.get(4)!=null){
							 CityForeCastInfo item56 = null;
							if(forecastOffset == 0){
								item56 = (CityForeCastInfo)fiveList.get(3);
							}else{
								item56 = (CityForeCastInfo)fiveList.get(4);
							}
							item124.setDate(areaCode);
							item124.setWeek(item56.getName());
							item124.setAqiLevel(""+item56.getTemp());
							item124.setTempHigh(item56.getWeather_phen());
							item124.setWindPowerDay(item56.getWind_dir());
							item124.setWindDay(item56.getWind_power());
							item124.setPm25(item56.getTime_sun_fall());
							item124.setSunrise(item56.getTime());
							if(item56.getHoliday() != null){
								item124.setSunset(item56.getHoliday());
							}else{
								item124.setSunset("");
							}
							item124.setMoonset(item56.getWeek());
							item124.setMoonrise(item56.getLunar_calendar());
							}else{
								//清空数据
								clearDailyRecord(item124,areaCode);
							}
							break;
						case 7:
							if(fiveList.size()>5&&fiveList.get(4)!=null&&fiveList.get(5)!=null){
							
							CityForeCastInfo item57 = null;
							if(forecastOffset == 0){
								item57 = (CityForeCastInfo)fiveList.get(4);
							}else{
								item57 = (CityForeCastInfo)fiveList.get(5);
							}
							item124.setAqiText(""+item57.getTemp());
							item124.setTempLow(item57.getWeather_phen());
							item124.setWindPowerNight(item57.getWind_dir());
							item124.setWindNight(item57.getWind_power());
							item124.setHumidityText(item57.getTime_sun_up());
							item124.setHumidity(0);
							item124.setUvIndex(4);
							}else{
								clearForecastRecord(item124,4);
							}
							//保存数据
							cityDao.insert(item124);
							break;
						case 8:
							item125 = new DayWeather();
							if(fiveList.size()>6&&fiveList.get(5)!=null&&fiveList.get(6)!=null){
	
							CityForeCastInfo item58 = null;
							if(forecastOffset == 0){
								item58 = (CityForeCastInfo)fiveList.get(5);
							}else{
								item58 = (CityForeCastInfo)fiveList.get(6);
							}
							item125.setDate(areaCode);
							item125.setWeek(item58.getName());
							item125.setAqiLevel(""+item58.getTemp());
							item125.setTempHigh(item58.getWeather_phen());
							item125.setWindPowerDay(item58.getWind_dir());
							item125.setWindDay(item58.getWind_power());
							item125.setPm25(item58.getTime_sun_fall());
							item125.setSunrise(item58.getTime());
							if(item58.getHoliday() != null){
								item125.setSunset(item58.getHoliday());
							}else{
								item125.setSunset("");
							}
							item125.setMoonset(item58.getWeek());
							item125.setMoonrise(item58.getLunar_calendar());
							}else{
								//清空数据
								clearDailyRecord(item125,areaCode);
							}
							break;
						case 9:
							if(fiveList.size()>7&&fiveList.get(6)!=null&&fiveList.get(7)!=null){
							CityForeCastInfo item59 = null;
							if(forecastOffset == 0){
								item59 = (CityForeCastInfo)fiveList.get(6);
							}else{
								item59 = (CityForeCastInfo)fiveList.get(7);
							}
							item125.setAqiText(""+item59.getTemp());
							item125.setTempLow(item59.getWeather_phen());
							item125.setWindPowerNight(item59.getWind_dir());
							item125.setWindNight(item59.getWind_power());
							item125.setHumidityText(item59.getTime_sun_up());
							item125.setHumidity(0);
							item125.setUvIndex(5);
							}else{
								clearForecastRecord(item125,5);
							}
							//保存数据
							cityDao.insert(item125);
							break;
						case 10:
							item126 = new DayWeather();
							if(fiveList.size()>8&&fiveList.get(7)!=null&&fiveList.get(8)!=null){

							CityForeCastInfo item510 = null;
							if(forecastOffset == 0){
								item510 = (CityForeCastInfo)fiveList.get(7);
							}else{
								item510 = (CityForeCastInfo)fiveList.get(8);
							}
							item126.setDate(areaCode);
							item126.setWeek(item510.getName());
							item126.setAqiLevel(""+item510.getTemp());
							item126.setTempHigh(item510.getWeather_phen());
							item126.setWindPowerDay(item510.getWind_dir());
							item126.setWindDay(item510.getWind_power());
							item126.setPm25(item510.getTime_sun_fall());
							item126.setSunrise(item510.getTime());
							if(item510.getHoliday() != null){
								item126.setSunset(item510.getHoliday());
							}else{
								item126.setSunset("");
							}
							item126.setMoonset(item510.getWeek());
							item126.setMoonrise(item510.getLunar_calendar());
							}else{
								clearDailyRecord(item126,areaCode);
							}
							break;
						case 11:
							if(fiveList.size()>9&&fiveList.get(8)!=null&&fiveList.get(9)!=null){
							CityForeCastInfo item511 = null;
							if(forecastOffset == 0){
								item511 = (CityForeCastInfo)fiveList.get(8);
							}else{
								item511 = (CityForeCastInfo)fiveList.get(9);
							}
							item126.setAqiText(""+item511.getTemp());
							item126.setTempLow(item511.getWeather_phen());
							item126.setWindPowerNight(item511.getWind_dir());
							item126.setWindNight(item511.getWind_power());
							item126.setHumidityText(item511.getTime_sun_up());
							item126.setHumidity(0);
							item126.setUvIndex(6);
							}else{
								clearForecastRecord(item126,6);
							}
							//保存数据
							cityDao.insert(item126);
							break;
				}
			}
			}else{
				// One ContentValues is reused across all steps. Even steps put the daytime
				// columns; odd steps put the night columns and then update row "1" to "6" for this
				// area code, the same day numbers the insert path stores in uvIndex.
				ContentValues values = new ContentValues();
				for (int i = 0; i < 12; i++) {
					switch (i) {
						case 0:
							if(yesterList.size()>1&&yesterList.get(1)!=null){
							CityForeCastInfo item1 = yesterList.get(1);
							values.put("city_name", ""+item1.getName());
							values.put("max_temp", ""+item1.getTemp());
							values.put("d_weather_phen", item1.getWeather_phen());
							values.put("d_wind_power", item1.getWind_power());
							values.put("d_wind_direction", item1.getWind_dir());
							values.put("f_sunset", item1.getTime_sun_fall());
							values.put("f_date", item1.getTime());
							if(item1.getHoliday() != null){
							   values.put("f_holiday", item1.getHoliday());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item1.getWeek());
							values.put("traditional_calendar", item1.getLunar_calendar());
							}else{
								// city_name is left as it was in values: absent for day 1,
								// otherwise the previous day's value.
								clearTodayValues(values);
							}
							break;
						case 1:
							if(yesterList.size()>2&&yesterList.get(2)!=null){
								CityForeCastInfo item2 = yesterList.get(2);
								values.put("min_temp",""+item2.getTemp());
								values.put("n_weather_phen", item2.getWeather_phen());
								values.put("n_wind_power", item2.getWind_power());
								values.put("n_wind_direction", item2.getWind_dir());
								values.put("f_sunrise", item2.getTime_sun_up());
							}else{
								clearTonightValues(values);
							}
							cityDao.updateValues(values,areaCode,"1");
							break;
						case 2:
							if(yesterList.size()>3&&fiveList.size()>0&&yesterList.get(3)!=null&&fiveList.get(0)!=null){
								CityForeCastInfo item52 = null;
								if(forecastOffset == 0){
									item52 = (CityForeCastInfo)yesterList.get(3);
								}else{
									item52 = (CityForeCastInfo)fiveList.get(0);
								}
								
								values.put("city_name", ""+item52.getName());
								values.put("max_temp", ""+item52.getTemp());
								values.put("d_weather_phen", item52.getWeather_phen());
								values.put("d_wind_power", item52.getWind_power());
								values.put("d_wind_direction", item52.getWind_dir());
								values.put("f_sunset", item52.getTime_sun_fall());
								values.put("f_date", item52.getTime());
								if(item52.getHoliday() != null){
									values.put("f_holiday", item52.getHoliday());
								}else{
									values.put("f_holiday", "");
								}
								values.put("week", item52.getWeek());
								values.put("traditional_calendar", item52.getLunar_calendar());
							}else{
								clearTodayValues(values);
							}
							break;
					    case 3:
					    	// The night of day 2 is read from fiveList[0] when forecastOffset is
					    	// 0, else from fiveList[1], and it needs both of those entries to be
					    	// non-null.
					    	if(fiveList.size()>1&&fiveList.get(0)!=null&&fiveList.get(1)!=null){
							CityForeCastInfo item53 = null;
							if(forecastOffset == 0){
								item53 = (CityForeCastInfo)fiveList.get(0);
							}else{
								item53 = (CityForeCastInfo)fiveList.get(1);
							}
					
							values.put("min_temp", ""+item53.getTemp());
							values.put("n_weather_phen", item53.getWeather_phen());
							values.put("n_wind_power", item53.getWind_power());
							values.put("n_wind_direction", item53.getWind_dir());
							values.put("f_sunrise", item53.getTime_sun_up());
					    	}else{
					    		clearTonightValues(values);
					    	}
					    	cityDao.updateValues(values,areaCode,"2");
							break;
						case 4:
							if(fiveList.size()>2&&fiveList.get(1)!=null&&fiveList.get(2)!=null){
							CityForeCastInfo item54 = null;
							if(forecastOffset == 0){
								item54 = (CityForeCastInfo)fiveList.get(1);
							}else{
								item54 = (CityForeCastInfo)fiveList.get(2);
							}
							values.put("city_name", ""+item54.getName());
							values.put("max_temp", ""+item54.getTemp());
							values.put("d_weather_phen", item54.getWeather_phen());
							values.put("d_wind_power", item54.getWind_power());
							values.put("d_wind_direction", item54.getWind_dir());
							values.put("f_sunset", item54.getTime_sun_fall());
							values.put("f_date", item54.getTime());
							if(item54.getHoliday() != null){
								values.put("f_holiday", item54.getHoliday());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item54.getWeek());
							values.put("traditional_calendar", item54.getLunar_calendar());
							}else{
								clearTodayValues(values);
							}
							break;
						case 5:
							
							if(fiveList.size()>3&&fiveList.get(2)!=null&&fiveList.get(3)!=null){
							CityForeCastInfo item55 = null;
							if(forecastOffset == 0){
								item55 = (CityForeCastInfo)fiveList.get(2);
							}else{
								item55 = (CityForeCastInfo)fiveList.get(3);
							}
							values.put("min_temp", ""+item55.getTemp());
							values.put("n_weather_phen", item55.getWeather_phen());
							values.put("n_wind_power", item55.getWind_power());
							values.put("n_wind_direction", item55.getWind_dir());
							values.put("f_sunrise", item55.getTime_sun_up());
							}else{
								clearTonightValues(values);
							}
							cityDao.updateValues(values,areaCode,"3");
							break;
					    case 6:
					    	if(fiveList.size()>4&&fiveList.get(3)!=null&&fiveList.get(4)!=null){
							CityForeCastInfo item56 = null;
							if(forecastOffset == 0){
								item56 = (CityForeCastInfo)fiveList.get(3);
							}else{
								item56 = (CityForeCastInfo)fiveList.get(4);
							}
							values.put("city_name", ""+item56.getName());
							values.put("max_temp", ""+item56.getTemp());
							values.put("d_weather_phen", item56.getWeather_phen());
							values.put("d_wind_power", item56.getWind_power());
							values.put("d_wind_direction", item56.getWind_dir());
							values.put("f_sunset", item56.getTime_sun_fall());
							values.put("f_date", item56.getTime());
							if(item56.getHoliday() != null){
								values.put("f_holiday", item56.getHoliday());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item56.getWeek());
							values.put("traditional_calendar", item56.getLunar_calendar());
					    	}else{
					    		clearTodayValues(values);
					    	}
							break;
						case 7:
							if(fiveList.size()>5&&fiveList.get(4)!=null&&fiveList.get(5)!=null){
							CityForeCastInfo item57 = null;
							if(forecastOffset == 0){
								item57 = (CityForeCastInfo)fiveList.get(4);
							}else{
								item57 = (CityForeCastInfo)fiveList.get(5);
							}
							values.put("min_temp", ""+item57.getTemp());
							values.put("n_weather_phen", item57.getWeather_phen());
							values.put("n_wind_power", item57.getWind_power());
							values.put("n_wind_direction", item57.getWind_dir());
							values.put("f_sunrise", item57.getTime_sun_up());
							}else{
								clearTonightValues(values);
							}
							cityDao.updateValues(values,areaCode,"4");
							break;
						case 8:
							if(fiveList.size()>6&&fiveList.get(5)!=null&&fiveList.get(6)!=null){
							CityForeCastInfo item58 = null;
							if(forecastOffset == 0){
								item58 = (CityForeCastInfo)fiveList.get(5);
							}else{
								item58 = (CityForeCastInfo)fiveList.get(6);
							}
							values.put("city_name", ""+item58.getName());
							values.put("max_temp", ""+item58.getTemp());
							values.put("d_weather_phen", item58.getWeather_phen());
							values.put("d_wind_power", item58.getWind_power());
							values.put("d_wind_direction", item58.getWind_dir());
							values.put("f_sunset", item58.getTime_sun_fall());
							values.put("f_date", item58.getTime());
							if(item58.getHoliday() != null){
								values.put("f_holiday", item58.getHoliday());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item58.getWeek());
							values.put("traditional_calendar", item58.getLunar_calendar());
							}else{
								clearTodayValues(values);
							}
							break;
						case 9:
							if(fiveList.size()>7&&fiveList.get(6)!=null&&fiveList.get(7)!=null){
							CityForeCastInfo item510 = null;
							if(forecastOffset == 0){
								item510 = (CityForeCastInfo)fiveList.get(6);
							}else{
								item510 = (CityForeCastInfo)fiveList.get(7);
							}
							values.put("min_temp", ""+item510.getTemp());
							values.put("n_weather_phen", item510.getWeather_phen());
							values.put("n_wind_power", item510.getWind_power());
							values.put("n_wind_direction", item510.getWind_dir());
							values.put("f_sunrise", item510.getTime_sun_up());
							}else{
								clearTonightValues(values);
							}
							cityDao.updateValues(values,areaCode,"5");
							break;
						case 10:
							if(fiveList.size()>8&&fiveList.get(7)!=null&&fiveList.get(8)!=null){
							CityForeCastInfo item511 = null;
							if(forecastOffset == 0){
								item511 = (CityForeCastInfo)fiveList.get(7);
							}else{
								item511 = (CityForeCastInfo)fiveList.get(8);
							}
							values.put("city_name", ""+item511.getName());
							values.put("max_temp", ""+item511.getTemp());
							values.put("d_weather_phen", item511.getWeather_phen());
							values.put("d_wind_power", item511.getWind_power());
							values.put("d_wind_direction", item511.getWind_dir());
							values.put("f_sunset", item511.getTime_sun_fall());
							values.put("f_date", item511.getTime());
							if(item511.getHoliday() != null){
								values.put("f_holiday", item511.getHoliday());
							}else{
								values.put("f_holiday", "");
							}
							values.put("week", item511.getWeek());
							values.put("traditional_calendar", item511.getLunar_calendar());
							}else{
								clearTodayValues(values);
							}
							break;
						case 11:
							if(fiveList.size()>9&&fiveList.get(8)!=null&&fiveList.get(9)!=null){
							CityForeCastInfo item512 = null;
							if(forecastOffset == 0){
								item512 = (CityForeCastInfo)fiveList.get(8);
							}else{
								item512 = (CityForeCastInfo)fiveList.get(9);
							}
							values.put("min_temp", ""+item512.getTemp());
							values.put("n_weather_phen", item512.getWeather_phen());
							values.put("n_wind_power", item512.getWind_power());
							values.put("n_wind_direction", item512.getWind_dir());
							values.put("f_sunrise", item512.getTime_sun_up());
							}else{
								clearTonightValues(values);
							}
							cityDao.updateValues(values,areaCode,"6");
							break;		
					}
				}
				// Only the update path reloads dailyCityGroups here; onWeatherDataReady reloads it
				// again afterwards on both paths.
				loadCityGroups(context);
			}
			cityDao.close();
			return cacheForecast;
	    }
		
		
		
     /**
      * Blanks every daytime field but keeps the area code in date, so a blank row is still found
      * by that city's code.
      */
     private static void clearDailyRecord(DayWeather record, String areaCode) {
    	 record.setDate(areaCode);
			record.setWeek("");
			record.setAqiLevel("");
			record.setTempHigh("");
			record.setWindPowerDay("");
			record.setWindDay("");
			record.setPm25("");
			record.setSunrise("");
			record.setSunset("");
			record.setMoonset("");
			record.setMoonrise("");	
			
			
		}
     /**
      * Blanks the night fields but still sets uvIndex to the day number i, so the row keeps its
      * place among days 1 to 6.
      */
     private static void clearForecastRecord(DayWeather record, int i) {
    	 record.setAqiText("");
		 record.setTempLow("");
		 record.setWindPowerNight("");
		 record.setWindNight("");
		 record.setHumidityText("");
	     record.setHumidity(0);
		 record.setUvIndex(i);
		}
     /**
      * Puts empty strings in every daytime column except city_name, which keeps whatever the
      * caller put earlier.
      */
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
     /**
      * Empties the five night columns that updateValues writes with the day's row.
      */
     private static void clearTonightValues(ContentValues values) {
			values.put("min_temp", "");
			values.put("n_weather_phen","");
			values.put("n_wind_power", "");
			values.put("n_wind_direction", "");
			values.put("f_sunrise", "");
     }
}
