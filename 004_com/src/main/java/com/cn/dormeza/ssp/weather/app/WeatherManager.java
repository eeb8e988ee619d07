/*
 * Keeps weather data shared across the app's screens in static fields, moves it between SQLite
 * DAOs and in-memory lists, and routes each city request from start to result. The load methods
 * rebuild one list per table from its DAO, and the save methods insert or update rows from parsed
 * response objects. requestCityWeather and requestGpsCityWeather start a background FetchTask or
 * SaveTask unless the city is already stored and flag is 0. onWeatherLoaded reads five results
 * cached under areaCode plus a suffix, stores them, reloads every list and then tells the current
 * activity, or calls onWeatherLoadFailed if any result is missing. The per-city lists are kept in
 * the same order, and deleteCity relies on that order.
 */
package com.cn.dormeza.ssp.weather.app;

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

import com.cn.dormeza.ssp.weather.model.AqiInfo;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.model.ForecastDay;
import com.cn.dormeza.ssp.weather.model.IndexInfo;
import com.cn.dormeza.ssp.weather.model.WeatherAlert;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;
import com.cn.dormeza.ssp.weather.citymanage.AddCityActivity;
import com.cn.dormeza.ssp.weather.citymanage.CityHelper;
import com.cn.dormeza.ssp.weather.citymanage.CityManagerActivity;
import com.cn.dormeza.ssp.weather.database.AirQualityDao;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.Hour24Dao;
import com.cn.dormeza.ssp.weather.database.NineIndexDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;
import com.cn.dormeza.ssp.weather.database.WarnDao;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.weather.model.AirQualityDetail;
import com.neusoft.weather.model.AirQualityRanking;
import com.neusoft.weather.model.CityCache;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.weather.model.HourlyForecast;
import com.neusoft.weather.model.HourlyWeatherReport;
import com.neusoft.weather.model.LifeIndexReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the activities and the threads started here all read and write one
 * shared copy of each field.
 */
public class WeatherManager {
	
	static int refreshCount = 0;
	static int retryCount = 0;
	public static int currentPage = 0;
	public static boolean dataReady = false;

	/**
	 * The nine labels follow the order of getIndexValue's cases 0 to 8, which read the AqiInfo
	 * fields that saveIndexData fills from the life-index report: dressing, car wash, sport,
	 * ultraviolet, cold, makeup, fishing, drying and umbrella.
	 */
	public static final String[] indexNames = { "穿衣指数", "洗车指数", "运动指数",
			"紫外指数", "感冒指数", "化妆指数", "钓鱼指数", "晾晒指数", "雨伞指数" };
	
	/**
	 * Tracks the index of the largest element and returns that element; ties keep the first index.
	 * For sampleValues {12,14,45,23,56,23,66} it returns 66. An empty array throws
	 * ArrayIndexOutOfBoundsException because values[0] is read before any check.
	 */
	public static final int findMax(int values[]) {
		int max = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] > values[max])
				max = i;
		}
		return values[max];
	}

	/**
	 * Mirror of findMax using a strict less-than: for sampleValues it returns 12. An empty array
	 * throws in the same way.
	 */
	public static final int findMin(int values[]) {
		int min = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] < values[min])
				min = i;
		}
		return values[min];
	}
	
	/**
	 * Passes back whatever WeatherService.Cur_Time holds when called; nothing is built or cached
	 * here.
	 */
	public static String getServiceUrl() {
		return WeatherService.Cur_Time;
	}
	
	/**
	 * Reads one life-index string from the forecastList entry at viewIndex. type 0 to 8 follows
	 * the order of indexNames, and any other type returns null. viewIndex must be below
	 * forecastList.size(), or get throws IndexOutOfBoundsException.
	 */
	public static String getIndexValue(int type) {
		String value = null;
		switch (type) {
		case 0:
			value = forecastList.get(viewIndex).getSo2();
			break;
		case 1:
			value = forecastList.get(viewIndex).getLevel();
			break;
		case 2:
			value = forecastList.get(viewIndex).getPublishTime();
			break;
		case 3:
			value = forecastList.get(viewIndex).getQuality();
			break;
		case 4:
			value = forecastList.get(viewIndex).getO3();
			break;
		case 5:
			value = forecastList.get(viewIndex).getPrimaryPollutant();
			break;
		case 6:
			value = forecastList.get(viewIndex).getCo();
			break;
		case 7:
			value = forecastList.get(viewIndex).getAqi();
			break;
		case 8:
			value = forecastList.get(viewIndex).getCityName();
			break;
		default:
			break;
		}
		return value;
	}
	
	/**
	 * Fills a DisplayMetrics from the activity window's default display and returns its pixel
	 * height. The activity must still have a window manager.
	 */
	public static int getScreenHeight(Activity activity) {
		// 创建DisplayMetrics对象
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// 获取屏幕信息
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		return displayMetrics.heightPixels;
	}
	
	public static boolean autoUpdating = false;
	public static boolean requestRunning = false;
	public static boolean firstRun = true;
	public static boolean showWelcome = true;
	public static ArrayList<AirQualityRanking> cityInfos = new ArrayList<AirQualityRanking>();
	public static ArrayList<AirQualityRanking> savedCityInfos = new ArrayList<AirQualityRanking>();
	//---所有城市列表天气
	public static List<List<DayWeather>> cityWeatherLists = new ArrayList<List<DayWeather>>();
	/**
	 * One inner list per city, built by loadHourForecasts. Its position must match
	 * cityWeatherLists, liveWeatherList and forecastList, because deleteCity removes the same
	 * index from all four.
	 */
	public static List<List<IndexInfo>> hourlyForecastLists = new ArrayList<List<IndexInfo>>();
	/**
	 * One WeatherAlert per city, refilled by loadLiveWeather. The name field holds the areaCode
	 * that saveLiveWeather wrote.
	 */
	public static List<WeatherAlert> liveWeatherList = new ArrayList<WeatherAlert>();
	/**
	 * One AqiInfo per city, refilled by loadDailyForecasts. pm10 holds the areaCode, and the other
	 * fields hold the life-index strings that getIndexValue reads.
	 */
	public static List<AqiInfo> forecastList = new ArrayList<AqiInfo>();
	public static List<WeatherDetail> airQualityHistory = new ArrayList<WeatherDetail>();
	public static WeatherDetail currentCity = new WeatherDetail();
	/**
	 * Position in forecastList that getIndexValue reads. It has to be moved back when forecastList
	 * shrinks.
	 */
	public static int viewIndex = 0;
	public static int[] sampleValues = new int[] { 12, 14, 45, 23, 56, 23, 66 };
	public static boolean isCurrentGps = false;
	
	public static String[] cityCodes = new String[] { "101010100", "101020100",
			"101280101", "101280601", "101200101", "101190101", "101110101",
			"101270101", "101210101", "101180101", "101040100", "101070101",
			"101050101", "101250101","101190401", "101070201", 
			"101230201", "101310201", "101120201", "101210401", "101190201",
			"101320101", "101330101", "101340101", "101140101",
			"101130101", "101170101", "101300101", "101080101", "101120101",
			"101060101", "101290101" };
	
	public static List<DayWeather> currentCityList = new ArrayList<DayWeather>();
	
	public static int selectedCityIndex = -1;
	public static String currentAreaCode = "";//当前的城市的areaCode
	public static boolean canRefresh = true;
	/** true while the GPS prompt of the add-city screen is showing */
	public static boolean gpsDialogShowing = false;
	/**
	 * onWeatherLoaded sets this to false when the first successful add-city load closes
	 * AddCityActivity and opens CityHelper.
	 */
	public static boolean exitPending = true;

	public static int pendingTasks = 0;
	public static int failCount = 0;
	public static int successCount = 0;
	public static int dayCount = 0;
	public static int hourCount = 0;

	
	/**
	 * loadAndStoreWeather has parameters with these same names, so inside that method they hide
	 * these statics and the statics are not read there.
	 */
	public static ArrayList<DayInfo> fiveDayData = null;
	public static ArrayList<DayInfo> yesterdayData = null;
	public static CityCache liveInfo = null;
	public static List<LifeIndexReport> indexDataList = null;
	public static HourlyWeatherReport hourForecast = null;
	/**
	 * Holds at most the one city most recently passed to requestGpsCityWeather, which clears the
	 * list before adding.
	 */
	public static List<DayWeather> gpsCityCache = new ArrayList<DayWeather>();
	
	
	/**
	 * dismissLoading acts only when this dialog, loadingAnimation and loadingImage are all
	 * non-null. It sets the dialog back to null after dismissing, so a new dialog must be assigned
	 * before the next dismissal can happen.
	 */
	static Dialog loadingDialog = null;
	static Animation loadingAnimation;
	static ImageView loadingImage;//loadingAnimation的所依赖的View
	
	public static ArrayList<AirQualityRanking> citySearchResults = new ArrayList<AirQualityRanking>();
	
	/**
	 * The request methods change this only for CityHelper, AddCityActivity or CityManagerActivity.
	 * For any other activity it keeps its previous value, and the result and failure callbacks
	 * then notify that older screen.
	 */
	public static Activity currentActivity = null;//当前使用的Activity
	/**
	 * Chooses what a successful load on AddCityActivity does. The first time, it finishes
	 * AddCityActivity and opens CityHelper. Later, it finishes with result code 20.
	 * onWeatherLoaded clears it on first use.
	 */
	public static boolean firstTimeEntry = true;
	
	/**
	 * When true and the city just loaded equals currentAreaCode, onWeatherLoaded moves the stored
	 * GPS flag to that city and then resets this to false.
	 */
	public static boolean pendingReload = false;
	public static List<WeatherDetail> airQualityInfos = new ArrayList<WeatherDetail>();

	public static int refreshTick = 0;
	public static int tempCount = 0;
	public static boolean isUpdatingCity = false;

	// 以 areaCode 加后缀（five_list、yester_list、live_info、index、hour24）为键缓存请求结果
	public static Map dataCache = new HashMap();
	
	public static Map requestCache = new HashMap();
	
	/**
	 * loadAirQualityMap replaces this reference with a new map from WarnDao instead of merging
	 * into it, so code holding the old map does not see the reload.
	 */
	public static Map<String, ForecastDay> airCityMap = new HashMap<String, ForecastDay>();

	public static Handler uiHandler = new MessageHandler();

	public static ArrayList<DayInfo> fiveDayCache = null;
	public static ArrayList<DayInfo> yesterdayCache = null;
	public static CityCache liveCache = null;
	public static AirQualityDetail indexCache = null;
	public static ArrayList<HourlyForecast> hourlyCache = null;

	public static int requestTag = 0;
	/**
	 * Chooses which response list supplies the later forecast slots in loadAndStoreWeather. At 0,
	 * each slot reads one index earlier than it does for any other value, and slot 2's day half
	 * comes from yesterdayData[3] instead of fiveDayData[0]. Starts at -1, which takes the
	 * non-zero path.
	 */
	public static int dataSource = -1;
	public static int updateCount = 0;
	public static int cityCount = 0;
	public static int mainTabIndex = 0;
	
	public static String currentCityName = null;
	public static int lastCityIndex = -1;
	public static String currentCityCode = null;
	public static SSP_WEATHER_API.AirQualityInfo airQualityInfo = null;
	public static List<SSP_WEATHER_API.AqiValue> aqiValues = null;
	public static Object lockObject = null;
	
	public static DayWeather selectedCity = null;
	public static List<DayWeather> selectedCityList = null;
	public static WeatherAlert liveWeather = null;
	public static List<IndexInfo> hourlyForecasts = null;
	public static List<AqiInfo> dailyForecasts = null;
	public static ForecastDay airQuality = null;
	public static boolean isBusy = false;
	
	/**
	 * 刷新城市列表
	 * @param context
	 */
   public static void refreshCityList(Context context){
	   // Rebuilds cityWeatherLists as one list of stored day rows per city. queryDayForecasts
	   // supplies one row per city, and that row's date field, which holds the areaCode, selects
	   // all of that city's rows.
	   FiveDataDao dataDao = new FiveDataDao(context);
	   List<DayWeather> weatherlist = dataDao.queryDayForecasts();
	   // The list is cleared before refilling, so an empty table leaves cityWeatherLists empty and
	   // not stale.
	   if(cityWeatherLists.size()>0){
		   cityWeatherLists.clear();
	   }
	   if(weatherlist.size()>0){//循环添加
		for(int i = 0;i<weatherlist.size();i++){
			// getDate here returns the areaCode, because loadAndStoreWeather and initDayWeather
			// store the areaCode with setDate.
			List<DayWeather> weatherlist1 = dataDao.queryByCityCode(weatherlist.get(i).getDate());
			cityWeatherLists.add(weatherlist1);
		}
	   }
	  
	  // The DAO is opened and closed inside each call, so no connection lasts between loads.
	  dataDao.close();
  }
   
   /**
	 * 对所有城市   实时天气的加载
	 * @param context
	 */
  public static void loadLiveWeather(Context context){
	  // Cleared first and then refilled in DAO order, which must stay the same as the other
	  // per-city lists for index lookups to line up.
	  if(liveWeatherList.size()>0){
		  liveWeatherList.clear();
	  }
	  RealTimeDao dataDao = new RealTimeDao(context);
	  List<WeatherAlert> realTimeAlerts = dataDao.getAllRealTime();
	  liveWeatherList.addAll(realTimeAlerts);
	  dataDao.close();
  }
  
  /**
   * 加载预警数据
   * @param context
   */
  public static void loadAirQualityMap(Context context){
	  // Replaces the whole map; see airCityMap.
	  WarnDao warnDao = new WarnDao(context);
	  airCityMap = warnDao.queryAll();
	  warnDao.close();
  }
  
  /**
   * 对所有的城市九项指标的加载
   * @param context
   */
  public static void loadDailyForecasts(Context context){
	  // Same clear-then-fill pattern as loadLiveWeather. forecastList order must match the other
	  // per-city lists.
	  if(forecastList.size()>0){
		  forecastList.clear();
	  }
	  NineIndexDao indexDao = new NineIndexDao(context);
	  List<AqiInfo> aqiInfos =indexDao.getNineIndexes();
	  forecastList.addAll(aqiInfos);
	  indexDao.close();
  }
  
  /**
	 * 24小时预测
	 * @param context
	 */
  public static void loadHourForecasts(Context context){
	  // Rebuilds hourlyForecastLists as one list per city. getHourlyForecasts supplies one row per
	  // city, and that row's title, the areaCode written by saveHourForecast, loads the city's
	  // hourly rows.
	  Hour24Dao hourDao = new Hour24Dao(context);
	  List<IndexInfo> hournforecasts = hourDao.getHourlyForecasts();
	  if(hourlyForecastLists.size()>0){
		  hourlyForecastLists.clear();
	  }
	  for(int i = 0; i<hournforecasts.size();i++){
		  // The lookup runs once for each city row, so a city with no hourly rows still gets an
		  // entry and list positions stay aligned.
		  List<IndexInfo> hourForecast = hourDao.getHourlyForecastsByCode(hournforecasts.get(i).getTitle());
		  hourlyForecastLists.add(hourForecast);
	  }
	  hourDao.close();
  }
  
  /**
   * 删除指定下标的城市及其所有天气数据，并重新加载列表
   * @param context
   * @param index
   */
  public static void deleteCity(Context context, int index){
	  // Removes the city at index from four tables, then from the four in-memory lists, then
	  // reloads all four lists from the database. Each table is keyed by the field that holds the
	  // areaCode: date, pm10, name and title.
	  FiveDataDao dataDao = new FiveDataDao(context);
	  // index must be valid in all four lists, and cityWeatherLists.get(index) must be non-empty.
	  // The deletes run one after another, so an exception on a later get leaves the earlier
	  // tables already changed.
	  dataDao.deleteByCityCode(cityWeatherLists.get(index).get(0).getDate());
	  dataDao.close();
	  NineIndexDao indexDao = new NineIndexDao(context);
	  indexDao.delete(forecastList.get(index).getPm10());
	  indexDao.close();
	  RealTimeDao realDao = new RealTimeDao(context);
	  realDao.delete(liveWeatherList.get(index).getName());
	  realDao.close();
	  Hour24Dao hourDao = new Hour24Dao(context);
	  hourDao.delete(hourlyForecastLists.get(index).get(0).getTitle());
	  hourDao.close();
	  cityWeatherLists.remove(index);
	  liveWeatherList.remove(index);
	  forecastList.remove(index);
	  hourlyForecastLists.remove(index);
	  // The reloads rebuild every list from the tables, so the final contents and order come from
	  // the database and not from the remove calls above.
	  refreshCityList(context);
	  loadDailyForecasts(context);
	  loadLiveWeather(context);
	  loadHourForecasts(context);
  }
  
  /**
	 * 保存空气质量
	 * @param context
	 * @param weatherdetail
	 */
	public static void saveAirQuality(Context context,WeatherDetail weatherdetail){
		// Inserts when no stored row matches the getWindDirection() value and updates that row
		// otherwise, so repeated saves for one key keep a single row.
		AirQualityDao aqDao = new AirQualityDao(context);
		if(aqDao.findCityCode(weatherdetail.getWindDirection())==null){
			aqDao.insert(weatherdetail);
		}else{
			aqDao.update(weatherdetail, weatherdetail.getWindDirection());
		}
		aqDao.close();
	}
	
	/**
	 * 保存预警数据
	 * @param context
	 * @param forecastDay
	 */
	public static void saveForecast(Context context,ForecastDay forecastDay){
		// Same insert-or-update rule as saveAirQuality, keyed by forecastDay.getDateTime().
		WarnDao warnDao = new WarnDao(context);
		if(warnDao.findCityCode(forecastDay.getDateTime())==null){
			warnDao.insert(forecastDay);
		}else{
			warnDao.updateByCityCode(forecastDay, forecastDay.getDateTime());
		}
		warnDao.close();
	}
	
	/**
	 * 保存实时温度
	 * @param context
	 * @param cityCache
	 * @param areaCode
	 */
	public static void saveLiveWeather(Context context,CityCache cityCache,String areaCode){
		// Copies the live report into a WeatherAlert row for areaCode, inserting when
		// queryCityCode finds nothing and updating otherwise.
		RealTimeDao realDao = new RealTimeDao(context);
		String areaCodetemp = realDao.queryCityCode(areaCode);
		// Field mapping: name = areaCode, code = station name, text = report time, source =
		// weather, extra = humidity, level = feels-like and tip = temperature. The numeric values
		// become strings through +"".
		WeatherAlert weatherAlert = new WeatherAlert();
		weatherAlert.setName(areaCode);
		weatherAlert.setCode(cityCache.getStationName());
		weatherAlert.setText(cityCache.getReportTime());
		weatherAlert.setSource(cityCache.getWeather());
		weatherAlert.setExtra(cityCache.getHumidity()+"");
		weatherAlert.setLevel(cityCache.getFeelsLike()+"");
		weatherAlert.setTip(cityCache.getTemperature()+"");
		Log.v("devlog", "插入实时温度："+cityCache.getTemperature());
		// Insert versus update depends on the lookup made before the object was built; the object
		// is the same in both cases.
		if(areaCodetemp==null){
			realDao.insert(weatherAlert);
		}else{
			realDao.update(weatherAlert);
		}
		realDao.close();
	}
	
	/**
	 * 保存 九项指标
	 * @param context
	 * @param indexData
	 * @param areaCode
	 */
	public static void saveIndexData(Context context,List<LifeIndexReport>  indexData,String areaCode){
		// Stores only the first LifeIndexReport in the list as one AqiInfo row for areaCode. An
		// empty list throws IndexOutOfBoundsException before anything is written.
		NineIndexDao indexDao = new NineIndexDao(context);
		String areaCodeTemp = indexDao.queryCityCode(areaCode);
		AqiInfo aqiInfo = new AqiInfo();
		// pm10 carries the areaCode that deleteCity and loadDailyForecasts use as the row key; the
		// +"" turns a null areaCode into the string "null".
		aqiInfo.setPm10(areaCode+"");
		// From here on each AqiInfo setter receives a life-index value, in the order that
		// getIndexValue's cases and indexNames expect.
		aqiInfo.setPm25(indexData.get(0).getStationName());
		aqiInfo.setNo2(indexData.get(0).getReportTime());
		aqiInfo.setSo2(indexData.get(0).getDressing());
		aqiInfo.setLevel(indexData.get(0).getCarWash());
		aqiInfo.setPublishTime(indexData.get(0).getSport());
		aqiInfo.setQuality(indexData.get(0).getUltraviolet());
		aqiInfo.setO3(indexData.get(0).getCold());
		aqiInfo.setPrimaryPollutant(indexData.get(0).getMakeup());
		aqiInfo.setCo(indexData.get(0).getFishing());
		aqiInfo.setAqi(indexData.get(0).getDrying());
		aqiInfo.setCityName(indexData.get(0).getUmbrella());
		if(areaCodeTemp== null){ 
			indexDao.insert(aqiInfo);
		}else{  
			indexDao.update(aqiInfo);
		}
		indexDao.close();
	}
	
	/**
	 * 保存24小时天气预报
	 * @param context
	 * @param hourlyForecast
	 * @param areaCode
	 * @param cityName
	 */
	
	public static void saveHourForecast(Context context,List<HourlyForecast> hourlyForecast,
			String areaCode,String cityName){
		// Writes one IndexInfo per hourly entry, with the entry's position i passed as its slot.
		// Every row carries the areaCode as title and the city name as content, and the hour's
		// time, icon, feels-like and temperature as level, category, type and suggestion.
		Hour24Dao hourDao = new Hour24Dao(context);
		String areaCodeTemp = hourDao.queryCityCode(areaCode);
		// If the city has no rows yet, every slot is inserted; otherwise every slot is updated in
		// place. An update call leans on rows already stored under areaCode for the same slot
		// numbers.
		if(areaCodeTemp == null){
			for(int i = 0; i<hourlyForecast.size(); i++){
				IndexInfo indexInfo = new IndexInfo();
				indexInfo.setTitle(areaCode);
				indexInfo.setContent(cityName);
				indexInfo.setLevel(hourlyForecast.get(i).getTime());
				indexInfo.setCategory(hourlyForecast.get(i).getIcon());
				indexInfo.setType(hourlyForecast.get(i).getFeelsLike()+"");
				indexInfo.setSuggestion(hourlyForecast.get(i).getTemperature()+"");
				hourDao.insert(indexInfo,i);
			}
			
		}else{
			for(int i = 0; i<hourlyForecast.size(); i++){
				IndexInfo indexInfo = new IndexInfo();
				indexInfo.setTitle(areaCode);
				indexInfo.setContent(cityName);
				indexInfo.setLevel(hourlyForecast.get(i).getTime());
				indexInfo.setCategory(hourlyForecast.get(i).getIcon());
				indexInfo.setType(hourlyForecast.get(i).getFeelsLike()+"");
				indexInfo.setSuggestion(hourlyForecast.get(i).getTemperature()+"");
				hourDao.update(indexInfo,i);
			}
		}
		hourDao.close();
	}
	
	/**
	 * 对DayWeather进行初始化
	 * @param dayWeather
	 * @param areaCode
	 */
	public static void initDayWeather(DayWeather dayWeather,String areaCode){
		// Fills the day half of a DayWeather with empty strings, but keeps the areaCode in date so
		// the row still belongs to its city when the response had no data for that day.
		dayWeather.setDate(areaCode);
		dayWeather.setWeek("");
		dayWeather.setAqiLevel("");
		dayWeather.setTempHigh("");
		dayWeather.setWindPowerDay("");
		dayWeather.setWindDay("");
		dayWeather.setPm25("");
		dayWeather.setSunrise("");
		dayWeather.setSunset("");
		dayWeather.setMoonset("");
		dayWeather.setMoonrise("");
	}
	
	/**
	 * 对DayWeather的夜间数据进行初始化
	 * @param dayWeather
	 * @param i
	 */
	public static void initDayWeatherIndex(DayWeather dayWeather,int i){
		// Fills the night half with empty strings and humidity 0, and stores i in uvIndex. In
		// loadAndStoreWeather uvIndex holds the row's slot number, 1 to 6, so a blank row still
		// takes its place.
		dayWeather.setAqiText("");
		dayWeather.setTempLow("");
		dayWeather.setWindPowerNight("");
		dayWeather.setWindNight("");
		dayWeather.setHumidityText("");
		dayWeather.setHumidity(0);
		dayWeather.setUvIndex(i);
	}
	
	/**
	 * 请求天气数据
	 * @param index 列表的下标
	 * @param weatherlist 城市列表
	 * @param activity
	 * @param flag 为0时，只有数据库中没有该城市才请求
	 */
	public static void requestCityWeather(int index, List<DayWeather> weatherlist,Activity activity,int flag) {
		//标记该城市的请求状态
		dataCache.put(weatherlist.get(index).getDate(), 0);
		 // Before this log, dataCache has already had the areaCode stored with the value 0.
		 Log.v("devlog", "requestAddCityAndGetData...areaCode=="+weatherlist.get(index).getDate());
						
		// Only these three activity types are remembered for the result callbacks. The casts do
		// not change the stored object.
		if (activity instanceof CityHelper)
			currentActivity = (CityHelper) activity;
		else if (activity instanceof AddCityActivity)
			currentActivity = (AddCityActivity) activity;
		else if (activity instanceof CityManagerActivity)
			currentActivity = (CityManagerActivity) activity;	
	      //请求数据
		FiveDataDao dataDao = new FiveDataDao(activity);
		// flag 0 fetches only when FiveData has no row for the city; any other flag always
		// fetches, refreshing a city already stored.
		if(dataDao.findCityCode(weatherlist.get(index).getDate())== null||flag != 0){
			// The fetch runs on a plain new Thread; this method returns at once and the DAO is
			// closed without waiting for it.
			new Thread(new FetchTask(weatherlist,index,flag)).start();
		}
		dataDao.close();
			
	}
	
	/**
	 * Joins two optional pairs into one text. Example: ("晴","多云","3","4") gives "晴转多云3级转4级", and
	 * ("晴","晴","3","3") gives "晴3级".
	 */
	public static String buildLocationText(String cityText, String tab,
			String code, String level) {
		StringBuilder sb = new StringBuilder();

		// A pair is skipped when either of its values is null, so all nulls give "".
		if (cityText != null && tab != null) {
			if (cityText.equals(tab))
				sb.append(cityText);
			else
				sb.append(cityText).append("转").append(tab);
		}

		if (code != null && level != null) {
			if (code.equals(level))
				sb.append(code).append("级");
			else
				sb.append(code).append("级转").append(level).append("级");
		}

		return sb.toString();
	}
	
	/**
	 * 在FiveData表中保存城市的天气数据，城市不存在时插入，否则更新
	 * @param areaCode 城市的areaCode
	 * @return 保存前表中查到的areaCode，新城市时为null
	 */
	
	public static String loadAndStoreWeather(final Context context,final String areaCode,
			final ArrayList<DayInfo> fiveDayData, final ArrayList<DayInfo> yesterdayData,int flag) {
		// Stores six day rows for areaCode in FiveData, each with a day half and a night half
		// built from the two response lists. A city that findCityCode does not find gets new rows
		// inserted; a known city has slots 1 to 6 updated in place.
		FiveDataDao gpsDao = new FiveDataDao(context);
		ContentValues valuesTemp = new ContentValues();
		// This lookup decides the branch and is also the return value: null means the city was new
		// and rows were inserted.
		String areaCodeTemp = gpsDao.findCityCode(areaCode);
		DayInfo tempDay;
		if(areaCodeTemp == null){
			DayWeather jRealTime = null;
			DayWeather j1ForeCast = null;
			DayWeather j1RealTime = null;
			DayWeather j2RealTime = null;
			DayWeather j2ForeCast = null;
			DayWeather j3ForeCast = null;
			//每两次循环组成一天：偶数次填写白天数据，奇数次填写夜间数据并写入数据库
			for(int j =0 ; j < 12;j++){
				switch (j) {
				// Slot 1 comes from yesterdayData[1] (day) and yesterdayData[2] (night) whatever
				// dataSource is.
				case 0:
					jRealTime  = new DayWeather();
					// Each case checks the list size and that its elements are non-null before
					// reading. A short or patchy response leaves that half blank through
					// initDayWeather or initDayWeatherIndex instead of throwing.
					if(yesterdayData.size()>1&&yesterdayData.get(1)!=null){
						tempDay = yesterdayData.get(1);
						jRealTime.setDate(areaCode);
						// Day mapping: week = city, aqiLevel = temperature, tempHigh = weather,
						// windPowerDay = wind direction, windDay = wind scale, pm25 = sunset,
						// sunrise = date, sunset = holiday or "", moonset = week and moonrise =
						// lunar date.
						jRealTime.setWeek(tempDay.getCity());
						jRealTime.setAqiLevel(tempDay.getTemperature()+"");
						jRealTime.setTempHigh(tempDay.getWeather());
						jRealTime.setWindPowerDay(tempDay.getWindDirection());
						jRealTime.setWindDay(tempDay.getWindScale());
						jRealTime.setPm25(tempDay.getSunset());
						jRealTime.setSunrise(tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							jRealTime.setSunset(tempDay.getHoliday());
						}else {
							jRealTime.setSunset("");
						}
						jRealTime.setMoonset(tempDay.getWeek());
						jRealTime.setMoonrise(tempDay.getChinaCalendar());
					}else{
						initDayWeather(jRealTime, areaCode);
					}
					break;
				case 1:
					if(yesterdayData.size()>2&&yesterdayData.get(2)!=null){
						tempDay = yesterdayData.get(2);
						// Night mapping: aqiText = temperature, tempLow = weather, windPowerNight
						// = wind direction, windNight = wind scale, humidityText = sunrise,
						// humidity = 0, and uvIndex = slot number.
						jRealTime.setAqiText(tempDay.getTemperature()+"");
						jRealTime.setTempLow(tempDay.getWeather());
						jRealTime.setWindPowerNight(tempDay.getWindDirection());
						jRealTime.setWindNight(tempDay.getWindScale());
						jRealTime.setHumidityText(tempDay.getSunrise());
						jRealTime.setHumidity(0);
						jRealTime.setUvIndex(1);
					}else {
						initDayWeatherIndex(jRealTime,1);
					}
					// The row is inserted only on the odd step, after both halves are set, so each
					// of the six rows is written once and complete.
					gpsDao.insert(jRealTime);
					break;
				case 2:
					j1ForeCast = new DayWeather();
					// Slot 2 needs both candidate sources present whichever one dataSource picks:
					// yesterdayData[3] at 0, fiveDayData[0] otherwise.
					if(yesterdayData.size()>3&&fiveDayData.size()>0
							&&yesterdayData.get(3)!=null&&fiveDayData.get(0)!=null){
					if(dataSource == 0){
						tempDay = yesterdayData.get(3);
					}else{
						tempDay = fiveDayData.get(0);
						}	
						
						j1ForeCast.setDate(areaCode);
						j1ForeCast.setWeek(tempDay.getCity());
						j1ForeCast.setAqiLevel(tempDay.getTemperature()+"");
						j1ForeCast.setTempHigh(tempDay.getWeather());
						j1ForeCast.setWindPowerDay(tempDay.getWindDirection());
						j1ForeCast.setWindDay(tempDay.getWindScale());
						j1ForeCast.setPm25(tempDay.getSunset());
						j1ForeCast.setSunrise(tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							j1ForeCast.setSunset(tempDay.getHoliday());
						}else {
							j1ForeCast.setSunset("");
						}
						j1ForeCast.setMoonset(tempDay.getWeek());
						j1ForeCast.setMoonrise(tempDay.getChinaCalendar());
					}else{
						initDayWeather(j1ForeCast, areaCode);
					}
					break;
				case 3:
					// Slot 2's night half reads yesterdayData[4] at dataSource 0 and
					// fiveDayData[1] otherwise; both must exist.
					if(yesterdayData.size()>4&&fiveDayData.size()>1
							&&yesterdayData.get(4)!=null&&fiveDayData.get(1)!=null){
							if(dataSource == 0){
								tempDay = yesterdayData.get(4);
							}else{
								tempDay = fiveDayData.get(1);
							}
							j1ForeCast.setAqiText(tempDay.getTemperature()+"");
							j1ForeCast.setTempLow(tempDay.getWeather());
							j1ForeCast.setWindPowerNight(tempDay.getWindDirection());
							j1ForeCast.setWindNight(tempDay.getWindScale());
							j1ForeCast.setHumidityText(tempDay.getSunrise());
							j1ForeCast.setHumidity(0);
							j1ForeCast.setUvIndex(2);
							}else{
								initDayWeatherIndex(j1ForeCast,2);
							}
					gpsDao.insert(j1ForeCast);
					break;
				case 4:
					j1RealTime = new DayWeather();
					// From slot 3 on, the sources are fiveDayData only. At dataSource 0 the
					// day/night indices run 1/2, 3/4, 5/6 and 7/8; otherwise 2/3, 4/5, 6/7 and
					// 8/9. Example: with ten fiveDayData entries every slot is filled; with six
					// entries, slots 5 and 6 come out blank.
					if(fiveDayData.size()>2&&fiveDayData.get(1)!=null&&fiveDayData.get(2)!=null){
							if(dataSource == 0){
								tempDay = fiveDayData.get(1);
							}else{
									tempDay = fiveDayData.get(2);
							}
							
							j1RealTime.setDate(areaCode);
							j1RealTime.setWeek(tempDay.getCity());
							j1RealTime.setAqiLevel(tempDay.getTemperature()+"");
							j1RealTime.setTempHigh(tempDay.getWeather());
							j1RealTime.setWindPowerDay(tempDay.getWindDirection());
							j1RealTime.setWindDay(tempDay.getWindScale());
							j1RealTime.setPm25(tempDay.getSunset());
							j1RealTime.setSunrise(tempDay.getDate());
							if(tempDay.getHoliday()!=null){
								j1RealTime.setSunset(tempDay.getHoliday());
							}else {
								j1RealTime.setSunset("");
							}
							j1RealTime.setMoonset(tempDay.getWeek());
							j1RealTime.setMoonrise(tempDay.getChinaCalendar());
					}else{
						initDayWeather(j1RealTime, areaCode);
					}
					break;
				case 5:
					if(fiveDayData.size()>3&&fiveDayData.get(2)!=null&&fiveDayData.get(3)!=null){
							if(dataSource == 0){
								tempDay = fiveDayData.get(2);
							}else {
								tempDay = fiveDayData.get(3);
							}
							j1RealTime.setAqiText(tempDay.getTemperature()+"");
							j1RealTime.setTempLow(tempDay.getWeather());
							j1RealTime.setWindPowerNight(tempDay.getWindDirection());
							j1RealTime.setWindNight(tempDay.getWindScale());
							j1RealTime.setHumidityText(tempDay.getSunrise());
							j1RealTime.setHumidity(0);
							j1RealTime.setUvIndex(3);
					}else{
						initDayWeatherIndex(j1RealTime,3);
					}
					gpsDao.insert(j1RealTime);
					break;
				case 6:
					j2RealTime = new DayWeather();
					if(fiveDayData.size()>4&&fiveDayData.get(3)!=null&&fiveDayData.get(4)!=null){
						if(dataSource == 0){
							tempDay =fiveDayData.get(3);
						}else {
							tempDay = fiveDayData.get(4);
						}					
							j2RealTime.setDate(areaCode);
							j2RealTime.setWeek(tempDay.getCity());
							j2RealTime.setAqiLevel(tempDay.getTemperature()+"");
							j2RealTime.setTempHigh(tempDay.getWeather());
							j2RealTime.setWindPowerDay(tempDay.getWindDirection());
							j2RealTime.setWindDay(tempDay.getWindScale());
							j2RealTime.setPm25(tempDay.getSunset());
							j2RealTime.setSunrise(tempDay.getDate());
							if(tempDay.getHoliday()!=null){
								j2RealTime.setSunset(tempDay.getHoliday());
							}else {
								j2RealTime.setSunset("");
							}
							j2RealTime.setMoonset(tempDay.getWeek());
							j2RealTime.setMoonrise(tempDay.getChinaCalendar());
					}else{
						initDayWeather(j2RealTime, areaCode);
					}
					break;
				case 7:
					if(fiveDayData.size()>5&&fiveDayData.get(4)!=null&&fiveDayData.get(5)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(4);
						}else {
							tempDay = fiveDayData.get(5);
						}			
						j2RealTime.setAqiText(tempDay.getTemperature()+"");
						j2RealTime.setTempLow(tempDay.getWeather());
						j2RealTime.setWindPowerNight(tempDay.getWindDirection());
						j2RealTime.setWindNight(tempDay.getWindScale());
						j2RealTime.setHumidityText(tempDay.getSunrise());
						j2RealTime.setHumidity(0);
						j2RealTime.setUvIndex(4);
					}else{
						initDayWeatherIndex(j2RealTime,4);
					}
					gpsDao.insert(j2RealTime);
					break;
				case 8:
					j2ForeCast = new DayWeather();	
						// Slot 5 day needs at least seven fiveDayData entries; the guard checks
						// both candidate indices.
						if(fiveDayData.size()>6&&fiveDayData.get(5)!=null&&fiveDayData.get(6)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(5);
						}else {
							tempDay = fiveDayData.get(6);
						}		
						
						j2ForeCast.setDate(areaCode);
						j2ForeCast.setWeek(tempDay.getCity());
						j2ForeCast.setAqiLevel(tempDay.getTemperature()+"");
						j2ForeCast.setTempHigh(tempDay.getWeather());
						j2ForeCast.setWindPowerDay(tempDay.getWindDirection());
						j2ForeCast.setWindDay(tempDay.getWindScale());
						j2ForeCast.setPm25(tempDay.getSunset());
						j2ForeCast.setSunrise(tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							j2ForeCast.setSunset(tempDay.getHoliday());
						}else {
							j2ForeCast.setSunset("");
						}
						j2ForeCast.setMoonset(tempDay.getWeek());
						j2ForeCast.setMoonrise(tempDay.getChinaCalendar());
					}else{
						initDayWeather(j2ForeCast, areaCode);
					}
					break;
				case 9:
					if(fiveDayData.size()>7&&fiveDayData.get(6)!=null&&fiveDayData.get(7)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(6);
						}else {
							tempDay = fiveDayData.get(7);
						}			
					j2ForeCast.setAqiText(tempDay.getTemperature()+"");
					j2ForeCast.setTempLow(tempDay.getWeather());
					j2ForeCast.setWindPowerNight(tempDay.getWindDirection());
					j2ForeCast.setWindNight(tempDay.getWindScale());
					j2ForeCast.setHumidityText(tempDay.getSunrise());
					j2ForeCast.setHumidity(0);
					j2ForeCast.setUvIndex(5);
				
					}else{
						initDayWeatherIndex(j2ForeCast,5);
					}
					gpsDao.insert(j2ForeCast);
					break;
				case 10:
					j3ForeCast = new DayWeather();
					
					if(fiveDayData.size()>8&&fiveDayData.get(7)!=null&&fiveDayData.get(8)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(7);
						}else {
							tempDay = fiveDayData.get(8);
						}		
						j3ForeCast.setDate(areaCode);
						j3ForeCast.setWeek(tempDay.getCity());
						j3ForeCast.setAqiLevel(tempDay.getTemperature()+"");
						j3ForeCast.setTempHigh(tempDay.getWeather());
						j3ForeCast.setWindPowerDay(tempDay.getWindDirection());
						j3ForeCast.setWindDay(tempDay.getWindScale());
						j3ForeCast.setPm25(tempDay.getSunset());
						j3ForeCast.setSunrise(tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							j3ForeCast.setSunset(tempDay.getHoliday());
						}else {
							j3ForeCast.setSunset("");
						}
						j3ForeCast.setMoonset(tempDay.getWeek());
						j3ForeCast.setMoonrise(tempDay.getChinaCalendar());
					}else{
						initDayWeather(j3ForeCast, areaCode);
					}
					break;
				case 11:
					// The last slot needs ten fiveDayData entries, which is the largest size the
					// method reads.
					if(fiveDayData.size()>9&&fiveDayData.get(8)!=null&&fiveDayData.get(9)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(8);
						}else {
							tempDay = fiveDayData.get(9);
						}
					j3ForeCast.setAqiText(tempDay.getTemperature()+"");
					j3ForeCast.setTempLow(tempDay.getWeather());
					j3ForeCast.setWindPowerNight(tempDay.getWindDirection());
					j3ForeCast.setWindNight(tempDay.getWindScale());
					j3ForeCast.setHumidityText(tempDay.getSunrise());
					j3ForeCast.setHumidity(0);
					j3ForeCast.setUvIndex(6);
					}else{
						initDayWeatherIndex(j3ForeCast,6);
					}
					gpsDao.insert(j3ForeCast);
					break;
				}
			
			}
		}else{
			
			// Update branch. One ContentValues object is reused for all six slots, and a put
			// replaces its earlier value for the same column, so each slot writes over the
			// previous one's values.
			for(int j =0 ; j < 12;j++){
				switch (j) {
				case 0:
					// Slot 1 reads yesterdayData[1]; column names here match the DayWeather fields
					// used in the insert branch.
					if(yesterdayData.size()>1&&yesterdayData.get(1)!=null){
						tempDay = yesterdayData.get(1);
						// city_name is the only column that fillEmptyDay does not reset, so a
						// blank day keeps the city_name from the earlier slot (slot 1 then sends
						// none).
						valuesTemp.put("city_name", tempDay.getCity()+"");
						valuesTemp.put("max_temp", tempDay.getTemperature()+"");
						valuesTemp.put("d_weather_phen", tempDay.getWeather());
						valuesTemp.put("d_wind_power", tempDay.getWindScale());
						valuesTemp.put("d_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunset", tempDay.getSunset());
						valuesTemp.put("f_date", tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							valuesTemp.put("f_holiday", tempDay.getHoliday());
						}else{
							valuesTemp.put("f_holiday", "");
						}
						valuesTemp.put("week", tempDay.getWeek());
						valuesTemp.put("traditional_calendar", tempDay.getChinaCalendar());
					}else{
						// Blanks the day columns when the response has no data for this half, so
						// values from the slot before are not written into this one.
						fillEmptyDay(valuesTemp);
					}
					break;
				case 1:
					if(yesterdayData.size()>2&&yesterdayData.get(2)!=null){
						tempDay = yesterdayData.get(2);
						valuesTemp.put("min_temp",tempDay.getTemperature()+"");
						valuesTemp.put("n_weather_phen", tempDay.getWeather());
						valuesTemp.put("n_wind_power", tempDay.getWindScale());
						valuesTemp.put("n_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunrise", tempDay.getSunrise());
	
					}else{
						fillEmptyNight(1,valuesTemp);
					}
					// Writes the day and night columns built so far to the row whose slot is "1";
					// later slots follow with "2" to "6".
					gpsDao.updateValues(valuesTemp,areaCode,1+"");
					break;
				case 2:
					// Slot 2's day half uses the same sources as the insert branch:
					// yesterdayData[3] at dataSource 0, fiveDayData[0] otherwise.
					if(yesterdayData.size()>3&&fiveDayData.size()>0
					&& yesterdayData.get(3)!=null&&fiveDayData.get(0)!=null){
						
						if(dataSource == 0){
							tempDay = yesterdayData.get(3);
						}else {
							tempDay = fiveDayData.get(0);
						}		
						
						valuesTemp.put("city_name", tempDay.getCity()+"");
						valuesTemp.put("max_temp", tempDay.getTemperature()+"");
						valuesTemp.put("d_weather_phen", tempDay.getWeather());
						valuesTemp.put("d_wind_power", tempDay.getWindScale());
						valuesTemp.put("d_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunset", tempDay.getSunset());
						valuesTemp.put("f_date", tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							valuesTemp.put("f_holiday", tempDay.getHoliday());
						}else{
							valuesTemp.put("f_holiday", "");
						}
						valuesTemp.put("week", tempDay.getWeek());
						valuesTemp.put("traditional_calendar", tempDay.getChinaCalendar());
					}else{
						fillEmptyDay(valuesTemp);
					}
					break;
				case 3:

					// Slot 2's night half here needs fiveDayData[0] and [1] and reads index 0 at
					// dataSource 0 and index 1 otherwise, and yesterdayData is not read.
					if(fiveDayData.size()>1&&fiveDayData.get(0)!=null&&fiveDayData.get(1)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(0);
						}else {
							tempDay = fiveDayData.get(1);
							}	
						
						valuesTemp.put("min_temp", tempDay.getTemperature()+"");
						valuesTemp.put("n_weather_phen", tempDay.getWeather());
						valuesTemp.put("n_wind_power", tempDay.getWindScale());
						valuesTemp.put("n_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunrise", tempDay.getSunrise());
					}else{
						fillEmptyNight(2,valuesTemp);
					}
					gpsDao.updateValues(valuesTemp,areaCode,2+"");
					break;
				case 4:
					// From here the update branch reads the same fiveDayData indices as the insert
					// branch's slots 3 to 6.
					if(fiveDayData.size()>2&&fiveDayData.get(1)!=null&&fiveDayData.get(2)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(1);
						}else {
							tempDay = fiveDayData.get(2);
						}	
						valuesTemp.put("city_name", tempDay.getCity()+"");
						valuesTemp.put("max_temp", tempDay.getTemperature()+"");
						valuesTemp.put("d_weather_phen",tempDay.getWeather());
						valuesTemp.put("d_wind_power", tempDay.getWindScale());
						if(tempDay.getHoliday()!=null){
							valuesTemp.put("f_holiday", tempDay.getHoliday());
						}else{
							valuesTemp.put("f_holiday", "");
						}
						valuesTemp.put("d_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunset", tempDay.getSunset());
						valuesTemp.put("f_date", tempDay.getDate());
						valuesTemp.put("week", tempDay.getWeek());
						valuesTemp.put("traditional_calendar", tempDay.getChinaCalendar());
					}else{
						fillEmptyDay(valuesTemp);
					}
					break;
				case 5:
					if(fiveDayData.size()>3&&fiveDayData.get(2)!=null&&fiveDayData.get(3)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(2);
						}else {
							tempDay = fiveDayData.get(3);
						}	
						valuesTemp.put("min_temp", tempDay.getTemperature()+"");
						valuesTemp.put("n_weather_phen", tempDay.getWeather());
						valuesTemp.put("n_wind_power", tempDay.getWindScale());
						valuesTemp.put("n_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunrise", tempDay.getSunrise());
					}else{
						fillEmptyNight(3,valuesTemp);
					}
					gpsDao.updateValues(valuesTemp,areaCode,3+"");
					break;
				case 6:
					if(fiveDayData.size()>4&&fiveDayData.get(3)!=null&&fiveDayData.get(4)!=null){
						if(dataSource == 0){
							tempDay =fiveDayData.get(3);
						}else {
							tempDay = fiveDayData.get(4);
						}	
						
						valuesTemp.put("city_name", tempDay.getCity()+"");
						valuesTemp.put("max_temp", tempDay.getTemperature()+"");
						valuesTemp.put("d_weather_phen", tempDay.getWeather());
						valuesTemp.put("d_wind_power", tempDay.getWindScale());
						valuesTemp.put("d_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunset", tempDay.getSunset());
						valuesTemp.put("f_date", tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							valuesTemp.put("f_holiday", tempDay.getHoliday());
						}else{
							valuesTemp.put("f_holiday", "");
						}
						valuesTemp.put("week", tempDay.getWeek());
						valuesTemp.put("traditional_calendar", tempDay.getChinaCalendar());
					}else{
						fillEmptyDay(valuesTemp);
					}
					break;
				case 7:
					
					if(fiveDayData.size()>5&&fiveDayData.get(4)!=null&&fiveDayData.get(5)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(4);
						}else {
							tempDay = fiveDayData.get(5);
						}		
						valuesTemp.put("min_temp", tempDay.getTemperature()+"");
						valuesTemp.put("n_weather_phen", tempDay.getWeather());
						valuesTemp.put("n_wind_power", tempDay.getWindScale());
						valuesTemp.put("n_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunrise", tempDay.getSunrise());
					}else{
						fillEmptyNight(4,valuesTemp);
					}
					gpsDao.updateValues(valuesTemp,areaCode,4+"");
					break;
				case 8:
					if(fiveDayData.size()>6&&fiveDayData.get(5)!=null&&fiveDayData.get(6)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(5);
						}else {
							tempDay = fiveDayData.get(6);
						}		
						valuesTemp.put("city_name", tempDay.getCity()+"");
						valuesTemp.put("max_temp", tempDay.getTemperature()+"");
						valuesTemp.put("d_weather_phen", tempDay.getWeather());
						valuesTemp.put("d_wind_power", tempDay.getWindScale());
						valuesTemp.put("d_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunset", tempDay.getSunset());
						valuesTemp.put("f_date", tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							valuesTemp.put("f_holiday", tempDay.getHoliday());
						}else{
							valuesTemp.put("f_holiday", "");
						}
						valuesTemp.put("week", tempDay.getWeek());
						valuesTemp.put("traditional_calendar", tempDay.getChinaCalendar());
					}else{
						fillEmptyDay(valuesTemp);
					}
					break;
				case 9:
					if(fiveDayData.size()>7&&fiveDayData.get(6)!=null&&fiveDayData.get(7)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(6);
						}else {
							tempDay = fiveDayData.get(7);
						}		
						valuesTemp.put("min_temp", tempDay.getTemperature()+"");
						valuesTemp.put("n_weather_phen", tempDay.getWeather());
						valuesTemp.put("n_wind_power", tempDay.getWindScale());
						valuesTemp.put("n_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunrise", tempDay.getSunrise());
					}else{
						fillEmptyNight(5,valuesTemp);
					}
					gpsDao.updateValues(valuesTemp,areaCode,5+"");
					break;
				case 10:
					
					if(fiveDayData.size()>8&&fiveDayData.get(7)!=null&&fiveDayData.get(8)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(7);
						}else {
							tempDay = fiveDayData.get(8);
						}
						valuesTemp.put("city_name", tempDay.getCity()+"");
						valuesTemp.put("max_temp", tempDay.getTemperature()+"");
						valuesTemp.put("d_weather_phen", tempDay.getWeather());
						valuesTemp.put("d_wind_power", tempDay.getWindScale());
						valuesTemp.put("d_wind_direction", tempDay.getWindDirection());
						valuesTemp.put("f_sunset", tempDay.getSunset());
						valuesTemp.put("f_date", tempDay.getDate());
						if(tempDay.getHoliday()!=null){
							valuesTemp.put("f_holiday", tempDay.getHoliday());
						}else{
							valuesTemp.put("f_holiday", "");
						}
						valuesTemp.put("week", tempDay.getWeek());
						valuesTemp.put("traditional_calendar", tempDay.getChinaCalendar());
					}else{
						fillEmptyDay(valuesTemp);
					}
					break;
				case 11:
					if(fiveDayData.size()>9&&fiveDayData.get(8)!=null&&fiveDayData.get(9)!=null){
						if(dataSource == 0){
							tempDay = fiveDayData.get(8);
						}else {
							tempDay = fiveDayData.get(9);
						}	
					valuesTemp.put("min_temp", tempDay.getTemperature()+"");
					valuesTemp.put("n_weather_phen", tempDay.getWeather());
					valuesTemp.put("n_wind_power", tempDay.getWindScale());
					valuesTemp.put("n_wind_direction", tempDay.getWindDirection());
					valuesTemp.put("f_sunrise", tempDay.getSunrise());
					}else{
						fillEmptyNight(6,valuesTemp);
					}
					gpsDao.updateValues(valuesTemp,areaCode,6+"");
					break;
				}
			}
			// Only the update branch reloads cityWeatherLists here. New cities appear in the list
			// when the caller reloads, as onWeatherLoaded does.
			refreshCityList(context);
	}
	gpsDao.close();
	return areaCodeTemp;
}

	/**
	 * Puts empty strings into the five night columns of the shared ContentValues, which
	 * updateValues then writes. The slot argument does not change what is written.
	 */
	public static void fillEmptyNight(int j,ContentValues valuesTemp ) {
		valuesTemp.put("min_temp","");
		valuesTemp.put("n_weather_phen", "");
		valuesTemp.put("n_wind_power", "");
		valuesTemp.put("n_wind_direction", "");
		valuesTemp.put("f_sunrise", "");
		
	}
	
	/**
	 * Formats the current time with a new SimpleDateFormat each call, using the default locale and
	 * time zone.
	 */
	public static String formatDate(String formatStr) {
		SimpleDateFormat formater = new SimpleDateFormat(formatStr);
		return formater.format(new Date());
	}
	
	/**
	 * Tells whether the current time of day has reached an "HH:mm" time, comparing minutes since
	 * midnight. Null or "" gives false.
	 */
	public static boolean isTimeAfter(String timestr) {
		if (timestr == null || "".equals(timestr))
			return false;

		// Example: at 07:30 this is 7*60+30 = 450.
		int nowMin = Integer.parseInt(formatDate("HH")) * 60
				+ Integer.parseInt(formatDate("mm"));
		// Example: "06:15" gives 375, so at 07:30 the result is true. A string without ':' throws
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		int temp = Integer.parseInt(timestr.split(":")[0]) * 60
				+ Integer.parseInt(timestr.split(":")[1]);

		// Equal times count as reached, so "07:30" at 07:30 gives true.
		return nowMin >= temp;
	}
	
	/**
	 * 把“星期X”转换为“周X”，无法识别时返回null
	 * @param week
	 */
	public static String toShortWeek(String week) {
		// week must be non-null, because week.equals is called on it. Any text other than the
		// seven full weekday names returns null.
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
	 * Blanks the day columns in the shared ContentValues, except city_name.
	 */
	public static void fillEmptyDay(ContentValues valuesTemp ){
		valuesTemp.put("max_temp", "");
		valuesTemp.put("d_weather_phen", "");
		valuesTemp.put("d_wind_power", "");
		valuesTemp.put("d_wind_direction", "");
		valuesTemp.put("f_sunset", "");
		valuesTemp.put("f_date", "");
		valuesTemp.put("f_holiday","");
		valuesTemp.put("week", "");
		valuesTemp.put("traditional_calendar","");
	}
  
  /**
	 * 开启一个线程请求单个城市的天气
	 * @param dayWeather 要请求的城市
	 * @param activity
	 * @param flag 为0时，只有数据库中没有该城市才请求
	 */
	public static void requestGpsCityWeather(DayWeather dayWeather,Activity activity,int flag) {
		 // GPS version of requestCityWeather. It marks the city in dataCache, remembers the
		 // activity, stores the city as the single entry of gpsCityCache, and starts a SaveTask
		 // thread under the same flag rule.
		 Log.v("devlog", "requestGpsCityAndGetData...areaCode=="+dayWeather.getDate());
		dataCache.put(dayWeather.getDate(), 0);
	
		if (activity instanceof CityHelper)
			currentActivity = (CityHelper) activity;
		else if (activity instanceof AddCityActivity)
			currentActivity = (AddCityActivity) activity;
		else if (activity instanceof CityManagerActivity)
			currentActivity = (CityManagerActivity) activity;
		
		
		// Clearing first keeps gpsCityCache at one entry, the city requested last.
		if(gpsCityCache.size()>0){
			gpsCityCache.clear();
		}
		gpsCityCache.add(dayWeather);
		
		// The DAO is opened on currentActivity, not on the activity argument. If that argument is
		// none of the three known types, the previous screen is used, and if none has been stored
		// yet the context is null.
		FiveDataDao dataDao = new FiveDataDao(currentActivity);
		
		// flag 0 skips the fetch when the city is already stored; any other flag always starts it.
		if(dataDao.findCityCode(dayWeather.getDate())== null||flag != 0){
			//请求数据
			new Thread(new SaveTask(dayWeather,flag)).start();
		}
		dataDao.close();
          
	}
	
	/**
	 * Clear-then-fill reload of airQualityHistory from AirQualityDao.
	 */
	public static void loadAirQualityList(Context context){
		if(airQualityHistory.size()>0){
			airQualityHistory.clear();
		}
		AirQualityDao aqDao = new AirQualityDao(context);
		List<WeatherDetail> airQuaInfos =aqDao.queryAll();
		airQualityHistory.addAll(airQuaInfos);
		aqDao.close();
	}
	
	/**
	 * Closes the loading dialog if it is showing and stops the image animation. It does nothing
	 * unless the dialog, animation and image are all set.
	 */
	public static void dismissLoading(){
		if(loadingAnimation!=null&&loadingImage!=null&&loadingDialog!=null){
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			// Runs even when the dialog was no longer showing, so the animation is cleared either
			// way.
			if(loadingImage!=null)
				loadingImage.clearAnimation();
		}
	}
	
	/**
	 * Completes a city request once its results are cached. Success requires all five entries
	 * under cityCode plus "five_list", "yester_list", "live_info", "index" and "hour24"; for
	 * cityCode "A" the first key is "Afive_list". Any missing entry sends the request to
	 * onWeatherLoadFailed.
	 */
	public static void onWeatherLoaded(int j, String cityCode, Context context, int flag) {
    	// dataCache is a raw Map, so these casts are checked only at run time: a value of another
    	// type under one of these keys throws ClassCastException.
    	ArrayList fiveDataList = (ArrayList) dataCache.get(cityCode+"five_list");
    	ArrayList temArrayList = (ArrayList) dataCache.get(cityCode+"yester_list");
    	CityCache liveInfos = (CityCache) dataCache.get(cityCode+"live_info");
    	List indexData = (List) dataCache.get(cityCode+"index");
    	HourlyWeatherReport hour24Data = (HourlyWeatherReport) dataCache.get(cityCode+"hour24");
    	
    	Log.v("ssp", cityCode + "fiveList:" + fiveDataList);
    	Log.v("ssp", cityCode + "yesterList:" + temArrayList);
    	Log.v("ssp", cityCode + "liveInfos:" +liveInfos);
    	Log.v("ssp", cityCode + "indexData:" +indexData);
    	Log.v("ssp", cityCode + "hour24Data:" +hour24Data);
    	
    	if (fiveDataList != null && temArrayList != null
    			&& liveInfos != null && indexData != null
    			&& hour24Data != null) {
    		Log.v("devlog", "请求"+cityCode+"的天气成功");
    		// Day rows are stored first, so a new city has its FiveData rows before the reloads
    		// below read them.
    		loadAndStoreWeather(context, cityCode, (ArrayList<DayInfo>)fiveDataList, 
    				(ArrayList<DayInfo>)temArrayList, flag);
    		
    		// currentAreaCode starts as "", so this matches only after it has been set to a real
    		// code.
    		if (pendingReload && currentAreaCode.equals(cityCode)) {
    			pendingReload = false;
    			
    			FiveDataDao dataDao = new FiveDataDao(context);
    			currentAreaCode = cityCode;
    			// Clears the GPS flag on every stored row and then sets it on this city, so
    			// exactly one row is marked afterward.
    			dataDao.clearGpsFlags();
    			dataDao.updateGpsFlag(1, cityCode);
    			dataDao.close();
    		}
    		
    		//指数信息保存
    		saveLiveWeather(context, liveInfos, cityCode);
    		// Both calls read only the first element of the index list; see saveIndexData.
    		saveIndexData(context, indexData, cityCode);
    		// hour24Data.getHourlyForecasts() is passed straight to saveHourForecast and is read by index
    		// there, so its order fixes each saved row's slot.
    		saveHourForecast(context, hour24Data.getHourlyForecasts(), cityCode,hour24Data.getCityName());
    		
    		//重新加载显示的数据
    		refreshCityList(context);
    		// All four per-city lists are reloaded after every table write, so they stay aligned
    		// with each other.
    		loadDailyForecasts(context);
    		loadLiveWeather(context);
    		loadHourForecasts(context);
    			
    		// Chooses the notice by the type of currentActivity. AddCityActivity is finished,
    		// CityHelper gets message 310, and CityManagerActivity gets 312 carrying the code.
    		if (currentActivity instanceof AddCityActivity) {
				// On the first load the add-city screen closes and CityHelper opens showing this
				// city; afterward it closes with result code 20 for its caller.
				if (firstTimeEntry) {
					firstTimeEntry = false;

					currentActivity.finish();
					exitPending = false;
					Intent intent = new Intent();
					// The extra is added only when CityHelper.notifyInfo is non-null.
					if (CityHelper.notifyInfo != null)
						intent.putExtra("carNotfiyOpen", "carOpen");
					intent.setClass(
							 context,
							 CityHelper.class);
					context.startActivity(intent);
					CityHelper.showCity(cityCode, currentActivity);

				} else {
					currentActivity.setResult(20);
					currentActivity.finish();

				}
			}else if(currentActivity instanceof CityHelper){
				((CityHelper) currentActivity).handler.obtainMessage(310)
							.sendToTarget();
			} else if (currentActivity instanceof CityManagerActivity){
				Message updateMsg = new Message();
				updateMsg.what = 312;
				// cityCode must parse as an int. A nine-digit numeric code fits, but non-digits
				// throw NumberFormatException before the message is sent.
				updateMsg.arg1 = Integer.parseInt(cityCode);
				((CityManagerActivity)currentActivity).updateHandler.sendMessage(updateMsg);
			}
    			// The dialog is dismissed after the screen is notified, whichever branch ran.
    			dismissLoading();
    	} else {
    		// The failure notice goes to currentActivity, not to the context passed in.
    		onWeatherLoadFailed(j, cityCode, currentActivity, flag);
    	}
    }
	
	/**
	 * 下载天气失败
	 * 参数：cityCode:请求城市的城市编码
	 */
    public static void onWeatherLoadFailed(int j,String cityCode,Context activity,int flag) {
    	// Ends a failed request. It hides the loading dialog, sets requestRunning back to false
    	// and sends each known screen its failure code: 325 to AddCityActivity, 311 to CityHelper,
    	// and 320 with the city code to CityManagerActivity.
    	Log.v("devlog", "请求数据失败");
      // dismissLoading runs only if a dialog exists, and inside it still needs the animation and
      // image to be set.
      if(loadingDialog != null){
       dismissLoading();
      }
        requestRunning = false;
		if (currentActivity instanceof AddCityActivity) {
			((AddCityActivity) currentActivity).handler.obtainMessage(325)
					.sendToTarget();
		}else if(currentActivity instanceof CityHelper){
			((CityHelper) currentActivity).handler.obtainMessage(311).sendToTarget();
		}else if(currentActivity instanceof CityManagerActivity){
				// arg1 carries the numeric city code, as in the success message 312, so cityCode
				// must parse as an int here too.
				Message updateMsg = new Message();
				updateMsg.what = 320;
				updateMsg.arg1 = Integer.parseInt(cityCode);
				((CityManagerActivity)currentActivity).updateHandler.sendMessage(updateMsg);
		}
	}
	
}
