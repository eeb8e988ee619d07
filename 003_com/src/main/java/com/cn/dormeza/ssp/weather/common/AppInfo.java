/*
 * Keeps the weather app's shared state in static fields and moves forecast data between network
 * replies, the table-editing helpers and the in-memory lists that screens read. A city request
 * first sets that city's counter in urlFlagMap to 0 and starts a worker thread that makes five
 * RequestUrl calls. RequestResultHandler stores each reply under the city code plus a suffix and
 * adds one to the counter, or sets it to -1 on a failure message. At a count of 5,
 * isRequestSuccess writes the card, real-time, index and 24-hour tables, reloads the cached lists
 * and notifies the screen held in activityAPP; at -1, isRequestFalied notifies it instead. Other
 * methods upsert air quality and warnings, delete a city across six tables, and format dates,
 * weekdays and winds.
 */
package com.cn.dormeza.ssp.weather.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.dormeza.ssp.weather.activity.AddCityActivity;
import com.cn.dormeza.ssp.weather.activity.CityManagerActivity;
import com.cn.dormeza.ssp.weather.activity.MainStartActivity;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.common.data.Hour24WeatherData;
import com.cn.dormeza.ssp.weather.common.data.NineIndexData;
import com.cn.dormeza.ssp.weather.common.data.RealTimeData;
import com.cn.dormeza.ssp.weather.common.data.WarnData;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.sql.AirQualityEdit;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;
import com.cn.dormeza.ssp.weather.sql.Hour24WeatherEdit;
import com.cn.dormeza.ssp.weather.sql.NineIndexEdit;
import com.cn.dormeza.ssp.weather.sql.RealTimeEdit;
import com.cn.dormeza.ssp.weather.sql.WarnEdit;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.PointForeCastInfo;
import com.neusoft.weather.bean.PointForeCastInfos;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Bundle;
import com.cn.dormeza.ssp.weather.network.RequestUrl;

/**
 * Every field and nested class is static and shared by all screens and threads; getWeek is the
 * only instance method.
 */
public class AppInfo {
	static int i = 0;
	static int m = 0;

	/**
	 * Loading dialog closed by progressDismiss, which sets it back to null only when it was
	 * showing; isRequestFalied tests it for null before calling progressDismiss.
	 */
	static Dialog proDialog = null;
	public static int gpscors = 0;
	public static boolean isInner = false;

	/**
	 * Nine index labels in the same order as showIndex's cases 0 to 8, so position n here names
	 * the value that showIndex(n) returns.
	 */
	public static final String[] card_name = new String[] { "穿衣指数" , "洗车指数" ,"运动指数" , "紫外指数" , 
																"感冒指数"  , "化妆指数"  , "钓鱼指数" , "晾晒指数"  , "雨伞指数"} ;

	/**
	 * Row of NineIndex that showIndex reads, so it must stay below NineIndex.size() whenever
	 * showIndex is called.
	 */
	public static int img_num = 0;
	public static boolean isDelete = false;
	/**
	 * Cleared by isRequestFalied when a request fails; the success path shown here does not change
	 * it.
	 */
	public static boolean isRefreshing = false;
	public static boolean isHotcityView = true;

	public static boolean isAirQuality = true;
	public static ArrayList<AQI_Info> aqi_first10 = new ArrayList<AQI_Info>();
	public static ArrayList<AQI_Info> aqi_last10 = new ArrayList<AQI_Info>();

	/**
	 * requestGpsCityAndGetData clears this list and leaves only the located city in it.
	 */
	public static List<com.cn.dormeza.ssp.weather.common.data.CityCardData> myDatas = new ArrayList<CityCardData>();


	// 首页数据展示内容
	public static List<List<CityCardData>> cityInfos = new ArrayList<List<CityCardData>>();
	/**
	 * One inner list per city, rebuilt in place by selectHour24Data in the order that
	 * selectHourOne returns the cities.
	 */
	public static List<List<Hour24WeatherData>> hour24List = new ArrayList<List<Hour24WeatherData>>();

	/**
	 * The field has the same name as its element type. In an expression the simple name
	 * RealTimeData resolves to this list, while in type positions such as the generic argument it
	 * still names the class.
	 */
	public static List<RealTimeData> RealTimeData = new ArrayList<RealTimeData>();
	public static List<NineIndexData> NineIndex = new ArrayList<NineIndexData>();
	public static List<AirQualityData> AirQualityDatas = new ArrayList<AirQualityData>();
	/**
	 * Replaced wholesale by selectAirQualityByCode. As with RealTimeData above, the simple name
	 * means this field in expressions and the class in type positions.
	 */
	public static AirQualityData AirQualityData = new AirQualityData();
	public static int[] weekValue = { 12, 14, 45, 23, 56, 23, 66 };
	static RelativeLayout mLayout;
	public static boolean controllerThread = false;
	static ImageView imgLoading;
	static Animation iconRoationAnimation;

	public static String[] HotCityCodeList = { "101010100", "101020100",
											   "101280101", "101280601", "101200101", "101190101", "101110101",
											   "101270101", "101210101", "101180101", "101040100", "101070101",
											   "101050101", "101250101", "101190401", "101070201", "101230201",
											   "101310201", "101120201", "101210401", "101190201", "101320101",
											   "101330101", "101340101", "101140101", "101130101", "101170101",
											   "101300101", "101080101", "101120101", "101060101", "101290101" };
	public static List<CityCardData> hotCityDatas = new ArrayList<CityCardData>();

	public static int gpsCityIndex = -1;

	/**
	 * Compared in isRequestSuccess with the replying city's code to decide whether that city
	 * receives the GPS mark.
	 */
	public static String gpsCityCode = "";
	public static boolean isCancelGps = true;//取消定位
	public static boolean isHasLogo = true;
	// 依次请求成功的标志
	public static int liveWeahterFlag = 0;
	/**
	 * These five request flags start at 0. RequestResultHandler sets each one to 1 after a success
	 * message and to -1 after a failure message of its kind. Each flag is a single value for the
	 * whole app, not a per-city value like the counters in urlFlagMap.
	 */
	public static int h24Flag = 0;
	public static int indexFlag = 0;
	public static int yestFlag = 0;
	public static int fiveWearherFlag = 0;

	/**
	 * Latest payloads stored by RequestResultHandler as messages arrive, whichever city they
	 * belong to; isRequestSuccess reads the per-city copies in urlFlagMap instead.
	 */
	public static ArrayList<CityForeCastInfo> m_five_list = null;
	public static ArrayList<CityForeCastInfo> m_yester_list = null;
	public static WeatherInfo m_livedata = null;
	public static List<IndexInfo> m_indexdata = null;
	public static PointForeCastInfos m_data24h_list =null;
	
	public static ArrayList<AQI_Info> aqi7_list = new ArrayList<AQI_Info>();
	/**
	 * Screen that receives success and failure notices. The request methods set it only when the
	 * given activity is one of the three screen classes; otherwise the previous value remains.
	 */
	public static Activity activityAPP = null;
	/**
	 * While true, the first success coming from AddCityActivity closes it and opens
	 * MainStartActivity. The flag then turns false, so later additions return a result code
	 * instead.
	 */
	public static boolean notAddCityActivityFirst = true;
	/**
	 * When true, a successful reply for gpsCityCode marks that city as the GPS city in the card
	 * table and resets this flag.
	 */
	public static boolean isGps = false;

	public static List<AirQualityData> AirQualityInfos = new ArrayList<AirQualityData>();
	public static int weekAqiFlag = 0;
	public static int phoneAirFlag = 0;
	public static boolean isNight = false;
	// 依次请求成功的标志
	public static Map urlFlagMap = new HashMap();

	// 车服务
	public static Map carUrlFlagMap = new HashMap();
	//各城市预警
	public static Map<String, WarnData> warnMap = new HashMap<String, WarnData>();
	/**
	 * Built with Handler's no-argument constructor during class initialization, so it binds to the
	 * Looper of the thread that first initializes AppInfo. Its messages drive urlFlagMap. That map
	 * holds a bare city code mapped to an Integer counter: 0 at start, one more per success, -1 on
	 * any failure. It also holds the code plus "five_list", "yester_list", "live_info", "index" or
	 * "hour24", each mapped to that request's payload.
	 */
	public static Handler requestUIHandler = new RequestResultHandler();

	public static ArrayList<CityForeCastInfo> five_list = null;
	public static ArrayList<CityForeCastInfo> yester_list = null;
	public static WeatherInfo liveData = null;
	public static RichAQI_Info airQualityInfo = null;
	public static ArrayList<PointForeCastInfo> hour24DataList = null;
	public static int whichDay = 0;
	/**
	 * Set from arg2 of a five-day success message. The value 0 makes insertSixTable take the day-2
	 * card from yesterday's entry 3 (and, on insert, entry 4), and later cards from five-day
	 * entries one position lower. Any other value, including the initial -1, takes the five-day
	 * entries at the higher positions.
	 */
	public static int yesterOrtoday = -1;
	public static int airFlag = 0;
	public static int aqiFlag = 0;
	public static int warnFlag = 0;
	public static String warnStr = null;
	public static int aqiValue =-1;
	public static String aqiGrade = null;
	public static SSP_WEATHER_API.AirQualityInfo airInfo = null;
	public static List<SSP_WEATHER_API.AqiValue> aqiValueList = null;
	public static Object UserData = null;
	public static CityCardData todayDatas = null;
	public static List<CityCardData> sixDatas = null;
	public static RealTimeData realDatas = null;
	public static List<Hour24WeatherData> hour24Datas = null;
	public static List<NineIndexData> indexDatas = null;
	public static WarnData warnData = null;
	public static boolean isRequestGps = false;


	//判断当前时间是否已过日落时间
	public static boolean IsSunset(String sunSetTime){
		// A null or empty sunset time returns false without reading the clock.
		if(sunSetTime!=null&&!"".equals(sunSetTime)){
			// Both times become minutes since midnight. At 18:45 the current value is
			// 18*60+45=1125; a sunset of "18:30" gives 1110, so the method returns true.
			// sunSetTime must contain a colon with numbers on both sides, or the split or parse
			// throws.
			int curTime = Integer.parseInt(getTime("HH"))*60+Integer.parseInt(getTime("mm"));
			int sunTime = Integer.parseInt(sunSetTime.split(":")[0])*60+Integer.parseInt(sunSetTime.split(":")[1]);
			if(curTime>=sunTime){
				return true;
			}
		}
		return false;
	}

	/**
	 * 功能：更新首页数据库信息
	 */
	public static void UpdateCardTable(Context context,
			ArrayList<CityForeCastInfo> five_list, int areaCode) {
		// Copies the first ten entries of five_list onto five day rows of the city. Even entries
		// fill the daytime columns and odd entries fill the night columns of the same row, so
		// entries 0 and 1 go to row 1 and entries 8 and 9 go to row 5. five_list must hold at
		// least ten entries, or get(i) throws.
		int i = 0;
		// The row number equals i/2+1; for example, i=7 writes night values to row 4.
		int isWitchDay = 0;// 第几天的标志
		for (i = 0; i < 10; i++) {
			// A new editor is opened and closed on every pass, so each of the ten updates stands
			// alone.
			CityCardDataEdit cardEdit = new CityCardDataEdit(context);
			ContentValues values = new ContentValues();
			switch (i) {
			case 0:
				isWitchDay = 1;
				values.put("max_temp",
						five_list.get(i).getTemp());
				values.put("d_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("d_wind_power",
						five_list.get(i).getWind_power());
				values.put("d_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunset",
						five_list.get(i).getTime_sun_fall());
				break;
			case 1:
				isWitchDay = 1;
				values.put("min_temp",
						five_list.get(i).getTemp());
				values.put("n_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("n_wind_power",
						five_list.get(i).getWind_power());
				values.put("n_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunrise",
						five_list.get(i).getTime_sun_up());
				break;
			case 2:
				isWitchDay = 2;
				values.put("max_temp",
						five_list.get(i).getTemp());
				values.put("d_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("d_wind_power",
						five_list.get(i).getWind_power());
				values.put("d_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunset",
						five_list.get(i).getTime_sun_fall());
				break;
			case 3:
				isWitchDay = 2;
				values.put("min_temp",
						five_list.get(i).getTemp());
				values.put("n_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("n_wind_power",
						five_list.get(i).getWind_power());
				values.put("n_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunrise",
						five_list.get(i).getTime_sun_up());
				break;
			case 4:
				isWitchDay = 3;
				values.put("max_temp",
						five_list.get(i).getTemp());
				values.put("d_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("d_wind_power",
						five_list.get(i).getWind_power());
				values.put("d_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunset",
						five_list.get(i).getTime_sun_fall());
				break;
			case 5:
				isWitchDay = 3;
				values.put("min_temp",
						five_list.get(i).getTemp());
				values.put("n_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("n_wind_power",
						five_list.get(i).getWind_power());
				values.put("n_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunrise",
						five_list.get(i).getTime_sun_up());
				break;
			case 6:
				isWitchDay = 4;
				values.put("max_temp",
						five_list.get(i).getTemp());
				values.put("d_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("d_wind_power",
						five_list.get(i).getWind_power());
				values.put("d_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunset",
						five_list.get(i).getTime_sun_fall());
				break;
			case 7:
				isWitchDay = 4;
				values.put("min_temp",
						five_list.get(i).getTemp());
				values.put("n_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("n_wind_power",
						five_list.get(i).getWind_power());
				values.put("n_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunrise",
						five_list.get(i).getTime_sun_up());
				break;
			case 8:
				isWitchDay = 5;
				values.put("max_temp",
						five_list.get(i).getTemp());
				values.put("d_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("d_wind_power",
						five_list.get(i).getWind_power());
				values.put("d_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunset",
						five_list.get(i).getTime_sun_fall());
				break;
			case 9:
				isWitchDay = 5;
				values.put("min_temp",
						five_list.get(i).getTemp());
				values.put("n_weather_phen",
						five_list.get(i).getWeather_phen());
				values.put("n_wind_power",
						five_list.get(i).getWind_power());
				values.put("n_wind_direction",
						five_list.get(i).getWind_dir());
				values.put("f_sunrise",
						five_list.get(i).getTime_sun_up());
				break;
			default:
				break;
			}
			// These shared columns are written on both passes for a row, so the odd entry's date,
			// holiday, lunar date and week overwrite the values just written from the even entry.
			values.put("f_date", five_list.get(i).getTime());
			values.put("f_holiday", five_list.get(i).getHoliday());
			values.put("traditional_calendar", five_list.get(i)
					.getLunar_calendar());
			values.put("week", five_list.get(i).getWeek());
			cardEdit.updateCityData(values, "" + areaCode, "" + isWitchDay);
			cardEdit.closeFiveDataTable();
		}
		// Reloads cityInfos so that screens see the updated rows.
		selectAllCard(context);
	}

	/**
	 * 功能：更新首页昨天的数据
	 */
	public static void UpdateYesterdayTable(Context context,
			ArrayList<CityForeCastInfo> yester_list, int areaCode) {
		int i = 0;
		// Uses only entries 1 and 2 of yester_list, so the list needs at least three items. Entry
		// 1 fills the day columns and entry 2 fills the night columns.
		for (i = 1; i < 3; i++) {
			CityCardDataEdit cardEdit = new CityCardDataEdit(context);
			ContentValues values = new ContentValues();
			switch (i) {
			case 1:
				values.put("max_temp",
						yester_list.get(i).getTemp());
				values.put("d_weather_phen",
						yester_list.get(i).getWeather_phen());
				values.put("d_wind_power",
						yester_list.get(i).getWind_power());
				values.put("d_wind_direction",
						yester_list.get(i).getWind_dir());
				values.put("f_sunset",
						yester_list.get(i).getTime_sun_fall());
				break;
			case 2:
				values.put("min_temp",
						yester_list.get(i).getTemp());
				values.put("n_weather_phen",
						yester_list.get(i).getWeather_phen());
				values.put("n_wind_power",
						yester_list.get(i).getWind_power());
				values.put("n_wind_direction",
						yester_list.get(i).getWind_dir());
				values.put("f_sunrise",
						yester_list.get(i).getTime_sun_up());
				break;
			default:
				break;
			}
			values.put("f_date", yester_list.get(i).getTime());
			values.put("f_holiday",
					yester_list.get(i).getHoliday());
			values.put("traditional_calendar", yester_list
					.get(i).getLunar_calendar());
			values.put("week", yester_list.get(i).getWeek());
			// Both passes update the row whose day number is "0", so the shared date, holiday,
			// lunar and week columns end with entry 2's values.
			cardEdit.updateCityData(values, "" + areaCode, "0");
			cardEdit.closeFiveDataTable();
		}
		selectAllCard(context);
	}

	/**
	 * Blanks the daytime columns together with the date, holiday, week and lunar columns.
	 * insertSixTable's update path uses it when the source entries for a day half are missing. It
	 * leaves city_name as it is.
	 */
	public static void dayUpdateDataMake(ContentValues values) {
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
	 * Blanks only the night columns in values. Any day columns already in values are left in place
	 * and go out with the same update.
	 */
	public static void nightUpdateDataMake(int i, ContentValues values) {
		values.put("min_temp", "");
		values.put("n_weather_phen", "");
		values.put("n_wind_power", "");
		values.put("n_wind_direction", "");
		values.put("f_sunrise", "");
	}

	/**
	 * Fills a new card's day half with empty strings, keeping only the city code; the city name is
	 * blanked too.
	 */
	public static void dayDataMake(CityCardData CardData, String locationCode) {
		CardData.setmCitycode(locationCode);
		CardData.setmCityname("");
		CardData.setMaxTemp("");
		CardData.setmDWeatherPhen("");
		CardData.setmDWindDirection("");
		CardData.setmDWindPower("");
		CardData.setSunSet("");
		CardData.setDate("");
		CardData.setHoliday("");
		CardData.setWeek("");
		CardData.setTraditionCalendar("");
	}

	/**
	 * Blanks the night half, marks the card as not the GPS city and stores its day number, which
	 * the later insert needs to place the row.
	 */
	public static void nightDataMake(CityCardData CardData, int i) {
		CardData.setMinTemp("");
		CardData.setmNWeatherPhen("");
		CardData.setmNWindDirection("");
		CardData.setmNWindPower("");
		CardData.setSunRise("");
		CardData.setIsGPSCity(0);
		CardData.setIsWitchDay(i);
	}

	/**
	 * If the city at itemId already has card rows, returns its code. Otherwise it inserts six
	 * placeholder rows with day numbers 0 to 5, filled with "--", and returns null. Null data
	 * returns null without opening the table; itemId must be a valid index.
	 */
	public static String insertCardTable(Context context, int itemId,List<CityCardData> data) {

		String locationCode = null;
		if (data != null) {
			CityCardDataEdit cardEdit = new CityCardDataEdit(context);
			locationCode = cardEdit.isExistCard(data.get(itemId)
					.getmCitycode());
			if (locationCode == null) {
				for (int i = 0; i < 6; i++) {
					CityCardData CardData = new CityCardData();
					CardData.setmCitycode(data.get(itemId).getmCitycode());
					CardData.setmCityname(data.get(itemId)
							.getmCityname());
					CardData.setmDWeatherPhen("--");
					CardData.setmNWeatherPhen("--");
					CardData.setmDWindPower("--");
					CardData.setmNWindPower("--");
					CardData.setmDWindDirection("--");
					CardData.setmNWindDirection("--");
					CardData.setDate("--");
					CardData.setHoliday("--");
					CardData.setIsWitchDay(i);
					CardData.setSunRise("--");
					CardData.setSunSet("--");
					CardData.setTraditionCalendar("--");
					CardData.setMaxTemp("--");
					CardData.setMinTemp("--");
					CardData.setWeek("--");
					CardData.setIsGPSCity(0);
					cardEdit.insertCardTable(CardData);
				}
			}
			// Closed only inside the non-null branch, the only branch that opens the editor.
			cardEdit.closeFiveDataTable();
		}
		return locationCode;
	}

	//插入定位城市的占位数据到表中
	public static String insertGpsCityToTable(Context context,CityCardData CardData) {
		// Same placeholder logic as insertCardTable, but for a single card object; returns the
		// existing code, or null after inserting.
		String locationCode = null;
		if (CardData != null) {
			CityCardDataEdit cardEdit = new CityCardDataEdit(context);
			locationCode = cardEdit.isExistCard(CardData.getmCitycode());
			if (locationCode == null) {
				for (int i = 0; i < 6; i++) {
					CityCardData CardDataTem = new CityCardData();
					CardDataTem.setmCitycode(CardData.getmCitycode());
					CardDataTem.setmCityname(CardData.getmCityname());
					CardDataTem.setmDWeatherPhen("--");
					CardDataTem.setmNWeatherPhen("--");
					CardDataTem.setmDWindPower("--");
					CardDataTem.setmNWindPower("--");
					CardDataTem.setmDWindDirection("--");
					CardDataTem.setmNWindDirection("--");
					CardDataTem.setDate("--");
					CardDataTem.setHoliday("--");
					CardDataTem.setIsWitchDay(i);
					CardDataTem.setSunRise("--");
					CardDataTem.setSunSet("--");
					CardDataTem.setTraditionCalendar("--");
					CardDataTem.setMaxTemp("--");
					CardDataTem.setMinTemp("--");
					CardDataTem.setWeek("--");
					// The flag value 1 distinguishes these rows from the placeholders inserted by
					// insertCardTable.
					CardDataTem.setIsGPSCity(1);
					cardEdit.insertCardTable(CardDataTem);
				}
			}//end if(locationCode == null)
			cardEdit.closeFiveDataTable();
		}
		return locationCode;
	}

	public static void insertRealTimeData(Context context, WeatherInfo realData,
			                               String areaCode) {
		RealTimeEdit editReal = new RealTimeEdit(context);
		// A non-null result means a row already exists for areaCode, which selects update over
		// insert below.
		String locationCode = editReal.isExistData(areaCode);

		RealTimeData data = new RealTimeData();

		data.setmCitycode(areaCode);
		data.setmCityname(realData.getName());
		data.setPredictTime(realData.getTime());
		data.setWeatherPhen(realData.getWeatherPhen());
		// Numeric readings are stored as text through string concatenation.
		data.setHumidity("" + realData.getHumidity());
		data.setFeelTemp("" + realData.getFeeltemp());
		data.setLiveTemp("" + realData.getTemperature());
		Log.v("weather_dbg", "插入实时温度：" + realData.getTemperature());
		if (locationCode == null) {
			editReal.insertRealTable(data);
		} else {
			editReal.updateRealTimeData(data);
		}
		editReal.closeRealTimeTable();
	}

	/*
	 * 插入或更新首页对应城市的天气情况到表中
	 */
	public static String insertSixTable(Context context, String locationCode,
			ArrayList<CityForeCastInfo> list_five,
			ArrayList<CityForeCastInfo> list_yester, int num) {

		// Returns null when the city had no card rows and six were inserted, or the existing code
		// when rows were updated.
		String existLocationCode = null;
		CityCardDataEdit cityEdit = new CityCardDataEdit(context);
		existLocationCode = cityEdit.isExistCard(locationCode);

		// Insert path: twelve passes, two per card. Even passes create the card and fill its day
		// half; odd passes fill the night half and insert the card with day numbers 1 to 6. Card 1
		// comes from yesterday's entries 1 and 2. With yesterOrtoday 0, card k from 3 to 6 uses
		// five-day entries 2k-5 and 2k-4; otherwise it uses 2k-4 and 2k-3, so card 6 reads entries
		// 8 and 9.
		if (existLocationCode == null) {
			CityCardData CardData1 = null;
			CityCardData CardData2 = null;
			CityCardData CardData3 = null;
			CityCardData CardData4 = null;
			CityCardData CardData5 = null;
			CityCardData CardData6 = null;

			for (int i = 0; i < 12; i++) {
				switch (i) {
				case 0:
					CardData1 = new CityCardData();
					// Each day case ends with a break in both branches, so control never falls
					// through into the following night case.
					if (list_yester.size() > 1
							&& list_yester.get(1) != null) {
						CityForeCastInfo info = list_yester.get(1);
						CardData1.setmCitycode(locationCode);
						CardData1.setmCityname(info.getName());
						CardData1.setMaxTemp("" + info.getTemp());
						CardData1.setmDWeatherPhen(info.getWeather_phen());
						CardData1.setmDWindDirection(info.getWind_dir());
						CardData1.setmDWindPower(info.getWind_power());
						CardData1.setSunSet(info.getTime_sun_fall());
						CardData1.setDate(info.getTime());
						if (info.getHoliday() != null) {
							CardData1.setHoliday(info.getHoliday());
						} else {
							CardData1.setHoliday("");
						}
						CardData1.setWeek(info.getWeek());
						CardData1.setTraditionCalendar(info.getLunar_calendar());
						break;
					} else {
						// dayDataMake leaves empty strings when entry 1 is missing, but the night
						// half below still runs and the card is still inserted.
						dayDataMake(CardData1, locationCode);
						break;
					}
				case 1:
					if (list_yester.size() > 2
							&& list_yester.get(2) != null) {
						CityForeCastInfo info = list_yester.get(2);
						CardData1.setMinTemp("" + info.getTemp());
						CardData1.setmNWeatherPhen(info.getWeather_phen());
						CardData1.setmNWindDirection(info.getWind_dir());
						CardData1.setmNWindPower(info.getWind_power());
						CardData1.setSunRise(info.getTime_sun_up());
						CardData1.setIsGPSCity(0);
						CardData1.setIsWitchDay(1);

					} else {
						nightDataMake(CardData1, 1);
					}
					// The card is inserted only here, after its night half, so every card reaches
					// the table even when both halves were blanked.
					cityEdit.insertCardTable(CardData1);
					break;
				case 2:
					CardData2 = new CityCardData();
					// The guard needs both candidate entries, yesterday's 3 and five-day 0,
					// whichever one yesterOrtoday then picks. If either is absent, the whole day
					// half is blanked.
					if (list_yester.size() > 3
							&& list_five.size() > 0
							&& list_yester.get(3) != null
							&& list_five.get(0) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_yester.get(3);
						} else {
							info = list_five.get(0);
						}
						CardData2.setmCitycode(locationCode);
						CardData2.setmCityname(info.getName());
						CardData2.setMaxTemp("" + info.getTemp());
						CardData2.setmDWeatherPhen(info.getWeather_phen());
						CardData2.setmDWindDirection(info.getWind_dir());
						CardData2.setmDWindPower(info.getWind_power());
						CardData2.setSunSet(info.getTime_sun_fall());
						CardData2.setDate(info.getTime());
						if (info.getHoliday() != null) {
							CardData2.setHoliday(info.getHoliday());
						} else {
							CardData2.setHoliday("");
						}
						CardData2.setWeek(info.getWeek());
						CardData2.setTraditionCalendar(info.getLunar_calendar());
						break;
					} else {
						dayDataMake(CardData2, locationCode);
						break;
					}
				case 3:
					if (list_yester.size() > 4
							&& list_five.size() > 1
							&& list_yester.get(4) != null
							&& list_five.get(1) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_yester.get(4);
						} else {
							info = list_five.get(1);
						}
						CardData2.setMinTemp("" + info.getTemp());
						CardData2.setmNWeatherPhen(info.getWeather_phen());
						CardData2.setmNWindDirection(info.getWind_dir());
						CardData2.setmNWindPower(info.getWind_power());
						CardData2.setSunRise(info.getTime_sun_up());
						CardData2.setIsGPSCity(0);
						CardData2.setIsWitchDay(2);
					} else {
						nightDataMake(CardData2, 2);
					}
					cityEdit.insertCardTable(CardData2);
					break;
				case 4:
					CardData3 = new CityCardData();
					// From card 3 onward only list_five is read. The guard requires a size above
					// the larger candidate index, here 2, even when yesterOrtoday 0 selects entry
					// 1.
					if (list_five.size() > 2
							&& list_five.get(1) != null
							&& list_five.get(2) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(1);
						} else {
							info = list_five.get(2);
						}
						CardData3.setmCitycode(locationCode);
						CardData3.setmCityname(info.getName());
						CardData3.setMaxTemp("" + info.getTemp());
						CardData3.setmDWeatherPhen(info.getWeather_phen());
						CardData3.setmDWindDirection(info.getWind_dir());
						CardData3.setmDWindPower(info.getWind_power());
						CardData3.setSunSet(info.getTime_sun_fall());
						CardData3.setDate(info.getTime());
						if (info.getHoliday() != null) {
							CardData3.setHoliday(info.getHoliday());
						} else {
							CardData3.setHoliday("");
						}
						CardData3.setWeek(info.getWeek());
						CardData3.setTraditionCalendar(info.getLunar_calendar());
						break;
					} else {
						dayDataMake(CardData3, locationCode);
						break;
					}
				case 5:
					if (list_five.size() > 3
							&& list_five.get(2) != null
							&& list_five.get(3) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(2);
						} else {
							info = list_five.get(3);
						}
						CardData3.setMinTemp("" + info.getTemp());
						CardData3.setmNWeatherPhen(info.getWeather_phen());
						CardData3.setmNWindDirection(info.getWind_dir());
						CardData3.setmNWindPower(info.getWind_power());
						CardData3.setSunRise(info.getTime_sun_up());
						CardData3.setIsGPSCity(0);
						CardData3.setIsWitchDay(3);
					} else {
						nightDataMake(CardData3, 3);
					}
					cityEdit.insertCardTable(CardData3);
					break;
				case 6:
					CardData4 = new CityCardData();
					if (list_five.size() > 4
							&& list_five.get(3) != null
							&& list_five.get(4) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(3);
						} else {
							info = list_five.get(4);
						}
						CardData4.setmCitycode(locationCode);
						CardData4.setmCityname(info.getName());
						CardData4.setMaxTemp("" + info.getTemp());
						CardData4.setmDWeatherPhen(info.getWeather_phen());
						CardData4.setmDWindDirection(info.getWind_dir());
						CardData4.setmDWindPower(info.getWind_power());
						CardData4.setSunSet(info.getTime_sun_fall());
						CardData4.setDate(info.getTime());
						if (info.getHoliday() != null) {
							CardData4.setHoliday(info.getHoliday());
						} else {
							CardData4.setHoliday("");
						}
						CardData4.setWeek(info.getWeek());
						CardData4.setTraditionCalendar(info.getLunar_calendar());
						break;
					} else {
						dayDataMake(CardData4, locationCode);
						break;
					}
				case 7:
					if (list_five.size() > 5
							&& list_five.get(4) != null
							&& list_five.get(5) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(4);
						} else {
							info = list_five.get(5);
						}
						CardData4.setMinTemp("" + info.getTemp());
						CardData4.setmNWeatherPhen(info.getWeather_phen());
						CardData4.setmNWindDirection(info.getWind_dir());
						CardData4.setmNWindPower(info.getWind_power());
						CardData4.setSunRise(info.getTime_sun_up());
						CardData4.setIsGPSCity(0);
						CardData4.setIsWitchDay(4);
					} else {
						nightDataMake(CardData4, 4);
					}
					cityEdit.insertCardTable(CardData4);
					break;
				case 8:
					CardData5 = new CityCardData();
					if (list_five.size() > 6 && list_five.get(5) != null
							&& list_five.get(6) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(5);
						} else {
							info = list_five.get(6);
						}
						CardData5.setmCitycode(locationCode);
						CardData5.setmCityname(info.getName());
						CardData5.setMaxTemp("" + info.getTemp());
						CardData5.setmDWeatherPhen(info.getWeather_phen());
						CardData5.setmDWindDirection(info.getWind_dir());
						CardData5.setmDWindPower(info.getWind_power());
						CardData5.setSunSet(info.getTime_sun_fall());
						CardData5.setDate(info.getTime());
						if (info.getHoliday() != null) {
							CardData5.setHoliday(info.getHoliday());
						} else {
							CardData5.setHoliday("");
						}
						CardData5.setWeek(info.getWeek());
						CardData5.setTraditionCalendar(info.getLunar_calendar());
						break;
					} else {
						dayDataMake(CardData5, locationCode);
						break;
					}
				case 9:
					if (list_five.size() > 7 && list_five.get(6) != null
							&& list_five.get(7) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(6);
						} else {
							info = list_five.get(7);
						}
						CardData5.setMinTemp("" + info.getTemp());
						CardData5.setmNWeatherPhen(info.getWeather_phen());
						CardData5.setmNWindDirection(info.getWind_dir());
						CardData5.setmNWindPower(info.getWind_power());
						CardData5.setSunRise(info.getTime_sun_up());
						CardData5.setIsGPSCity(0);
						CardData5.setIsWitchDay(5);
					} else {
						nightDataMake(CardData5, 5);
					}
					cityEdit.insertCardTable(CardData5);
					break;
				case 10:
					CardData6 = new CityCardData();
					if (list_five.size() > 8 && list_five.get(7) != null
							&& list_five.get(8) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(7);
						} else {
							info = list_five.get(8);
						}
						CardData6.setmCitycode(locationCode);
						CardData6.setmCityname(info.getName());
						CardData6.setMaxTemp("" + info.getTemp());
						CardData6.setmDWeatherPhen(info.getWeather_phen());
						CardData6.setmDWindDirection(info.getWind_dir());
						CardData6.setmDWindPower(info.getWind_power());
						CardData6.setSunSet(info.getTime_sun_fall());
						CardData6.setDate(info.getTime());
						if (info.getHoliday() != null) {
							CardData6.setHoliday(info.getHoliday());
						} else {
							CardData6.setHoliday("");
						}
						CardData6.setWeek(info.getWeek());
						CardData6.setTraditionCalendar(info.getLunar_calendar());
						break;
					} else {
						dayDataMake(CardData6, locationCode);
						break;
					}
				case 11:
					if (list_five.size() > 9 && list_five.get(8) != null
							&& list_five.get(9) != null) {
						CityForeCastInfo info;
						if (yesterOrtoday == 0) {
							info = list_five.get(8);
						} else {
							info = list_five.get(9);
						}
						CardData6.setMinTemp("" + info.getTemp());
						CardData6.setmNWeatherPhen(info.getWeather_phen());
						CardData6.setmNWindDirection(info.getWind_dir());
						CardData6.setmNWindPower(info.getWind_power());
						CardData6.setSunRise(info.getTime_sun_up());
						CardData6.setIsGPSCity(0);
						CardData6.setIsWitchDay(6);
					} else {
						nightDataMake(CardData6, 6);
					}
					cityEdit.insertCardTable(CardData6);
					break;
				}
			}
		} else {
			// Update path: one ContentValues is reused for all twelve passes and never cleared, so
			// each odd pass sends that day's keys, overwritten by the current pair of entries.
			// dayUpdateDataMake does not blank city_name, so a missing day half keeps the name
			// from an earlier day.
			ContentValues values = new ContentValues();

			for (int i = 0; i < 12; i++) {
				switch (i) {
				case 0:
					if (list_yester.size() > 1
							&& list_yester.get(1) != null) {
						CityForeCastInfo info = list_yester.get(1);
						values.put("city_name", ""
								+ info.getName());
						values.put("max_temp", ""
								+ info.getTemp());
						values.put("d_weather_phen",
								info.getWeather_phen());
						values.put("d_wind_power",
								info.getWind_power());
						values.put("d_wind_direction",
								info.getWind_dir());
						values.put("f_sunset",
								info.getTime_sun_fall());
						values.put("f_date", info.getTime());
						if (info.getHoliday() != null) {
							values.put("f_holiday",
									info.getHoliday());
						} else {
							values.put("f_holiday", "");
						}
						values.put("week", info.getWeek());
						values.put("traditional_calendar",
								info.getLunar_calendar());
						break;
					} else {
						dayUpdateDataMake(values);
						break;
					}
				case 1:
					if (list_yester.size() > 2
							&& list_yester.get(2) != null) {
						CityForeCastInfo info2 = list_yester.get(2);
						values.put("min_temp", ""
								+ info2.getTemp());
						values.put("n_weather_phen",
								info2.getWeather_phen());
						values.put("n_wind_power",
								info2.getWind_power());
						values.put("n_wind_direction",
								info2.getWind_dir());
						values.put("f_sunrise",
								info2.getTime_sun_up());
					} else {
						nightUpdateDataMake(1, values);
					}
					// Updates are sent only on odd passes, one per day number from 1 to 6,
					// matching the rows the insert path creates.
					cityEdit.updateCityData(values, locationCode, 1 + "");
					break;

				case 2:
					if (list_yester.size() > 3
							&& list_five.size() > 0
							&& list_yester.get(3) != null
							&& list_five.get(0) != null) {
						CityForeCastInfo info3;
						if (yesterOrtoday == 0) {
							info3 = list_yester.get(3);
						} else {
							info3 = list_five.get(0);
						}
						values.put("city_name", ""
								+ info3.getName());
						values.put("max_temp", ""
								+ info3.getTemp());
						values.put("d_weather_phen",
								info3.getWeather_phen());
						values.put("d_wind_power",
								info3.getWind_power());
						values.put("d_wind_direction",
								info3.getWind_dir());
						values.put("f_sunset",
								info3.getTime_sun_fall());
						values.put("f_date", info3.getTime());
						if (info3.getHoliday() != null) {
							values.put("f_holiday",
									info3.getHoliday());
						} else {
							values.put("f_holiday", "");
						}
						values.put("week", info3.getWeek());
						values.put("traditional_calendar",
								info3.getLunar_calendar());
					} else {
						dayUpdateDataMake(values);
					}
					break;

				case 3:
					// This night half checks and reads only list_five: entry 0 when yesterOrtoday
					// is 0, otherwise entry 1.
					if (list_five.size() > 1
							&& list_five.get(0) != null
							&& list_five.get(1) != null) {
						CityForeCastInfo info4;
						if (yesterOrtoday == 0) {
							info4 = list_five.get(0);
						} else {
							info4 = list_five.get(1);
						}
						values.put("min_temp", ""
								+ info4.getTemp());
						values.put("n_weather_phen",
								info4.getWeather_phen());
						values.put("n_wind_power",
								info4.getWind_power());
						values.put("n_wind_direction",
								info4.getWind_dir());
						values.put("f_sunrise",
								info4.getTime_sun_up());
					} else nightUpdateDataMake(2, values);
					cityEdit.updateCityData(values, locationCode, 2 + "");
					break;

				case 4:
					if (list_five.size() > 2
							&& list_five.get(1) != null
							&& list_five.get(2) != null) {
						CityForeCastInfo info5;
						if (yesterOrtoday == 0) {
							info5 = list_five.get(1);
						} else {
							info5 = list_five.get(2);
						}
						values.put("city_name", ""
								+ info5.getName());
						values.put("max_temp", ""
								+ info5.getTemp());
						values.put("d_weather_phen",
								info5.getWeather_phen());
						values.put("d_wind_power",
								info5.getWind_power());
						values.put("d_wind_direction",
								info5.getWind_dir());
						values.put("f_sunset",
								info5.getTime_sun_fall());
						values.put("f_date", info5.getTime());
						if (info5.getHoliday() != null) {
							values.put("f_holiday",
									info5.getHoliday());
						} else {
							values.put("f_holiday", "");
						}
						values.put("week", info5.getWeek());
						values.put("traditional_calendar",
								info5.getLunar_calendar());
						break;
					} else {
						dayUpdateDataMake(values);
						break;
					}
				case 5:

					if (list_five.size() > 3
							&& list_five.get(2) != null
							&& list_five.get(3) != null) {
						CityForeCastInfo info6;
						if (yesterOrtoday == 0) {
							info6 = list_five.get(2);
						} else {
							info6 = list_five.get(3);
						}
						values.put("min_temp", ""
								+ info6.getTemp());
						values.put("n_weather_phen",
								info6.getWeather_phen());
						values.put("n_wind_power",
								info6.getWind_power());
						values.put("n_wind_direction",
								info6.getWind_dir());
						values.put("f_sunrise",
								info6.getTime_sun_up());
					} else nightUpdateDataMake(3, values);
					cityEdit.updateCityData(values,	locationCode, 3 + "");
					break;

				case 6:
					if (list_five.size() > 4
							&& list_five.get(3) != null
							&& list_five.get(4) != null) {
						CityForeCastInfo info7;
						if (yesterOrtoday == 0) {
							info7 = list_five.get(3);
						} else {
							info7 = list_five.get(4);
						}
						values.put("city_name", ""
								+ info7.getName());
						values.put("max_temp", ""
								+ info7.getTemp());
						values.put("d_weather_phen",
								info7.getWeather_phen());
						values.put("d_wind_power",
								info7.getWind_power());
						values.put("d_wind_direction",
								info7.getWind_dir());
						values.put("f_sunset",
								info7.getTime_sun_fall());
						values.put("f_date", info7.getTime());
						if (info7.getHoliday() != null) {
							values.put("f_holiday",
									info7.getHoliday());
						} else {
							values.put("f_holiday", "");
						}
						values.put("week", info7.getWeek());
						values.put("traditional_calendar",
								info7.getLunar_calendar());
						break;
					} else {
						dayUpdateDataMake(values);
						break;
					}
				case 7:
					if (list_five.size() > 5
							&& list_five.get(4) != null
							&& list_five.get(5) != null) {
						CityForeCastInfo info8;
						if (yesterOrtoday == 0) {
							info8 = list_five.get(4);
						} else {
							info8 = list_five.get(5);
						}
						values.put("min_temp", ""
								+ info8.getTemp());
						values.put("n_weather_phen",
								info8.getWeather_phen());
						values.put("n_wind_power",
								info8.getWind_power());
						values.put("n_wind_direction",
								info8.getWind_dir());
						values.put("f_sunrise",
								info8.getTime_sun_up());
					} else nightUpdateDataMake(4, values);
					cityEdit.updateCityData(values,	locationCode, 4 + "");
					break;
				case 8:
					if (list_five.size() > 6
							&& list_five.get(5) != null
							&& list_five.get(6) != null) {
						CityForeCastInfo info9;
						if (yesterOrtoday == 0) {
							info9 = list_five.get(5);
						} else {
							info9 = list_five.get(6);
						}
						values.put("city_name", ""
								+ info9.getName());
						values.put("max_temp", ""
								+ info9.getTemp());
						values.put("d_weather_phen",
								info9.getWeather_phen());
						values.put("d_wind_power",
								info9.getWind_power());
						values.put("d_wind_direction",
								info9.getWind_dir());
						values.put("f_sunset",
								info9.getTime_sun_fall());
						values.put("f_date", info9.getTime());
						if (info9.getHoliday() != null) {
							values.put("f_holiday",
									info9.getHoliday());
						} else {
							values.put("f_holiday", "");
						}
						values.put("week", info9.getWeek());
						values.put("traditional_calendar",
								info9.getLunar_calendar());
						break;
					} else {
						dayUpdateDataMake(values);
						break;
					}
				case 9:

					if (list_five.size() > 7
							&& list_five.get(6) != null
							&& list_five.get(7) != null) {
						CityForeCastInfo info10;
						if (yesterOrtoday == 0) {
							info10 = list_five.get(6);
						} else {
							info10 = list_five.get(7);
						}
						values.put("min_temp", ""
								+ info10.getTemp());
						values.put("n_weather_phen",
								info10.getWeather_phen());
						values.put("n_wind_power",
								info10.getWind_power());
						values.put("n_wind_direction",
								info10.getWind_dir());
						values.put("f_sunrise",
								info10.getTime_sun_up());
					} else nightUpdateDataMake(5, values);
					cityEdit.updateCityData(values, locationCode, 5 + "");
					break;

				case 10:
					if (list_five.size() > 8
							&& list_five.get(7) != null
							&& list_five.get(8) != null) {
						CityForeCastInfo info11;
						if (yesterOrtoday == 0) {
							info11 = list_five.get(7);
						} else {
							info11 = list_five.get(8);
						}
						values.put("city_name", ""
								+ info11.getName());
						values.put("max_temp", ""
								+ info11.getTemp());
						values.put("d_weather_phen",
								info11.getWeather_phen());
						values.put("d_wind_power",
								info11.getWind_power());
						values.put("d_wind_direction",
								info11.getWind_dir());
						values.put("f_sunset",
								info11.getTime_sun_fall());
						values.put("f_date", info11.getTime());
						if (info11.getHoliday() != null) {
							values.put("f_holiday",
									info11.getHoliday());
						} else {
							values.put("f_holiday", "");
						}
						values.put("week", info11.getWeek());
						values.put("traditional_calendar",
								info11.getLunar_calendar());
						break;
					} else {
						dayUpdateDataMake(values);
						break;
					}
				case 11:
					if (list_five.size() > 9
							&& list_five.get(8) != null
							&& list_five.get(9) != null) {
						CityForeCastInfo info12;
						if (yesterOrtoday == 0) {
							info12 = list_five.get(8);
						} else {
							info12 = list_five.get(9);
						}
						values.put("min_temp", ""
								+ info12.getTemp());
						values.put("n_weather_phen",
								info12.getWeather_phen());
						values.put("n_wind_power",
								info12.getWind_power());
						values.put("n_wind_direction",
								info12.getWind_dir());
						values.put("f_sunrise",
								info12.getTime_sun_up());
					} else {
						nightUpdateDataMake(6, values);
					}
					cityEdit.updateCityData(values, locationCode, 6 + "");
					break;
				}
			}
			// The cache reload happens only on the update path, before the editor is closed.
			selectAllCard(context);
		}
		cityEdit.closeFiveDataTable();
		return existLocationCode;
	}

	/*
	 * 数据插入表 关于空气质量的插入
	 */
	public static void insertAirQualityData(Context context, AirQualityData mAirQualityData) {
		AirQualityEdit editAir = new AirQualityEdit(context);
		// Upsert keyed on the data's own city code: insert when no row exists, otherwise update
		// that row.
		String locationCode = editAir.isExistData(mAirQualityData.getmCitycode());
		if (locationCode == null) {
			editAir.insertAirTable(mAirQualityData);
		} else {
			editAir.updateAirQualityData(mAirQualityData, mAirQualityData.getmCitycode());
		}
		editAir.closeAirQualityTable();
	}

	/**
	 * 插入预警数据
	 * @param context
	 * @param mWarnData
	 */
	public static void insertWarnData(Context context,WarnData mWarnData){
		WarnEdit warnEdit = new WarnEdit(context);
		// Same upsert-by-city-code pattern as insertAirQualityData, applied to the warning table.
		String locationCode = warnEdit.isExistData(mWarnData.getmCitycode());
		if(locationCode == null){
			warnEdit.insertWarnTable(mWarnData);
		}else {
			warnEdit.updateWarnData(mWarnData, mWarnData.getmCitycode());
		}
		warnEdit.closeWarnTable();
	}

	/**
	 * 插入24小时天气数据
	 * @param context
	 * @param h24WeatherData
	 * @param areaCode
	 * @param cityName
	 */
	public static void insert24HourData(Context context,List<PointForeCastInfo> h24WeatherData,String areaCode,String cityName) {
		Hour24WeatherEdit edit24 = new Hour24WeatherEdit(context);
		// Whether any row exists for areaCode decides insert or update for every entry. Each
		// entry's list position i is passed, so rows are addressed by position, and only positions
		// 0 to size-1 are written.
		String locationCode = edit24.isExistData(areaCode);

		if (locationCode==null){
			for (int i = 0; i < h24WeatherData.size(); i++) {
				// A fresh data object is built for each entry, so no entry's fields carry over
				// into the next.
				Hour24WeatherData data = new Hour24WeatherData();
				data.setmCitycode(areaCode);
				data.setmCityname(cityName);
				data.setPredictTime(h24WeatherData.get(i).getTime());
				data.setWeatherPhen(h24WeatherData.get(i).getWeather_phen());
				data.setFeelTemp("" + h24WeatherData.get(i).getFeelsLike());
				data.setLiveTemp("" + h24WeatherData.get(i).getTemperature());
				edit24.insert24HourTable(data, i);
			}
		} else {
			for (int i = 0; i < h24WeatherData.size(); i++) {
                Hour24WeatherData data = new Hour24WeatherData();
                data.setmCitycode(areaCode);
                data.setmCityname(cityName);
                data.setPredictTime(h24WeatherData.get(i).getTime());
                data.setWeatherPhen(h24WeatherData.get(i).getWeather_phen());
                data.setFeelTemp("" + h24WeatherData.get(i).getFeelsLike());
                data.setLiveTemp("" + h24WeatherData.get(i).getTemperature());
                edit24.update24HourData(data, i);
            }
		}
		edit24.close24HourTable();
	}

	/**
	 * 插入9項指數信息
	 * @param context
	 * @param IndexInfos
	 * @param areaCode
	 */
	public static void insertIndexData(Context context,List<IndexInfo> IndexInfos,String areaCode) {
		NineIndexEdit NineIndexEdit = new NineIndexEdit(context);
		// The local variable has the same name as its class, so NineIndexEdit.isExistData and the
		// calls below run on this instance, not as static calls.
		String locationCode = NineIndexEdit.isExistData(areaCode);
		NineIndexData data3 = new NineIndexData();
		data3.setmCitycode("" + areaCode);
		// Only the first IndexInfo is read. An empty list throws IndexOutOfBoundsException here,
		// before any table write.
		data3.setmCityname(IndexInfos.get(0).getName());
		data3.setPredictTime(IndexInfos.get(0).getTime());
		data3.setDressIndex(IndexInfos.get(0).getDressIndex());
		data3.setCarWashIndex(IndexInfos.get(0).getCarWashIndex());
		data3.setSportsIndex(IndexInfos.get(0).getSportsIndex());
		data3.setUvIntendsityIndex(IndexInfos.get(0).getUVIndex());
		data3.setColdIndex(IndexInfos.get(0).getColdIndex());
		data3.setMakeupIndex(IndexInfos.get(0).getMakeUpIndex());
		data3.setFishIndex(IndexInfos.get(0).getFishIndex());
		data3.setDryingIndex(IndexInfos.get(0).getDryingIndex());
		data3.setUmbrellaIndex(IndexInfos.get(0).getUmbrellaIndex());
		if (locationCode == null) {
			NineIndexEdit.insertIndexTable(data3);
		} else {
			NineIndexEdit.updateIndexata(data3);
		}
		NineIndexEdit.closeNineIndexTable();
	}

	/*
	 * 查询所有的天气情况 存入集合对象
	 */
	public static void selectAllCard(Context context) {
		CityCardDataEdit cardEdit = new CityCardDataEdit(context);
		// Each entry from selectOne is used only for its city code, which then loads all rows of
		// that city into one inner list.
		List<CityCardData> cardCityList = cardEdit.selectOne();
		// The list is cleared and refilled rather than replaced, so any other holder of the
		// cityInfos reference sees the new contents.
		if (cityInfos.size() > 0) {
			cityInfos.clear();
		}
		// An empty result from selectOne leaves cityInfos empty.
		if (cardCityList.size() > 0) {
			for (int i = 0; i < cardCityList.size(); i++) {
				List<CityCardData> mCardDatas = cardEdit
						.selectCardById(cardCityList.get(i).getmCitycode());
				cityInfos.add(mCardDatas);
			}
		}
		cardEdit.closeFiveDataTable();
	}

	/*
	 * 查询所有的实时数据
	 */
	public static void selectRealTime(Context context) {
		// Cleared and refilled in place, like cityInfos, so the list object itself never changes.
		if (RealTimeData.size() > 0) {
			RealTimeData.clear();
		}
		RealTimeEdit editReal = new RealTimeEdit(context);
		List<RealTimeData> RealTimeDataList = editReal.selectAllRealTime();
		RealTimeData.addAll(RealTimeDataList);

		editReal.closeRealTimeTable();
	}

	/*
	 * 查询所有的九项指数
	 */
	public static void selectIndexData(Context context) {
		if (NineIndex.size() > 0) {
			NineIndex.clear();
		}
		NineIndexEdit mNineIndexEdit = new NineIndexEdit(context);
		List<NineIndexData> mNineIndexDatas = mNineIndexEdit
				.selectAllIndex();
		NineIndex.addAll(mNineIndexDatas);

		mNineIndexEdit.closeNineIndexTable();
	}

	/*
	 * 删除一个城市：它的卡片、实况、24小时、指数、空气质量和预警数据
	 */
	public static void deleteOneItem(Context context, int position) {
		// position indexes cityInfos, so the list must be loaded and hold an entry at that
		// position; the city code is taken from that city's first row.
		String cityCode = cityInfos.get(position).get(0).getmCitycode();
		CityCardDataEdit cardEdit = new CityCardDataEdit(context);
		cardEdit.delOneCardData(cityCode);
		cardEdit.closeFiveDataTable();
		RealTimeEdit realEdit = new RealTimeEdit(context);
		realEdit.delOneRealData(cityCode);
		realEdit.closeRealTimeTable();
		Hour24WeatherEdit hourEdit = new Hour24WeatherEdit(context);
		hourEdit.delOneHourData(cityCode);
		hourEdit.close24HourTable();
		NineIndexEdit indexEdit = new NineIndexEdit(context);
		indexEdit.delOneIndexData(cityCode);
		indexEdit.closeNineIndexTable();
		AirQualityEdit airEdit = new AirQualityEdit(context);
		airEdit.delOneAirQualityData(cityCode);
		airEdit.closeAirQualityTable();
		WarnEdit warnEdit = new WarnEdit(context);
		warnEdit.delOneWarnData(cityCode);
		warnEdit.closeWarnTable();
		// After the reloads, the remaining cities shift down one place, so positions held by
		// callers now refer to different cities.
		selectAllCard(context);
		selectIndexData(context);
		selectRealTime(context);
		selectHour24Data(context);
		selectAirQuality(context);
		selectWarn(context);
	}

	/*
	 * 查询所有的空气质量数据
	 */
	public static void selectAirQuality(Context context) {
		if (AirQualityDatas.size() > 0) {
			AirQualityDatas.clear();
		}
		AirQualityEdit mAirQualityEdit = new AirQualityEdit(context);
		List<AirQualityData> mAirQualityDatas = mAirQualityEdit.selectAllAirData();
		AirQualityDatas.addAll(mAirQualityDatas);
		mAirQualityEdit.closeAirQualityTable();

	}

	/*
	 * 查询单项对应的空气质量指数
	 */
	public static void selectAirQualityByCode(Context context,String citycode) {
		AirQualityEdit mAirQualityEdit = new AirQualityEdit(context);
		// Replaces the static AirQualityData object, so references to the previous object keep the
		// old data.
		AirQualityData = mAirQualityEdit.selectAirDataByCode(citycode);
		mAirQualityEdit.closeAirQualityTable();
	}

	public static void selectWarn(Context context){
		WarnEdit mWarnEdit = new WarnEdit(context);
		// Unlike the other loaders, this replaces warnMap with the returned map, so a reference to
		// the old map taken earlier goes stale.
		warnMap =  mWarnEdit.selectAllWarn();
		mWarnEdit.closeWarnTable();
	}
	/*
	 * 查询所有的24小时数据
	 */
	public static void selectHour24Data(Context context) {
		Hour24WeatherEdit edit24 = new Hour24WeatherEdit(context);
		// This local list shadows the static field hour24Datas; it only supplies city codes for
		// the per-city queries below.
		List<Hour24WeatherData> hour24Datas = edit24.selectHourOne();

		if (hour24List.size() > 0) {
			hour24List.clear();
		}
		// hour24List ends with one inner list per code returned by selectHourOne.
		for (int i = 0; i < hour24Datas.size(); i++) {
			List<Hour24WeatherData> hour24 = edit24.select24HourData(hour24Datas.get(i).getmCitycode());
			hour24List.add(hour24);
		}
		edit24.close24HourTable();
	}

	public static String showWindDirectionAndPower(String dayWindDirection,
			String nightWindDirection, String dayWindPower,
			String nightWindPower) {

		String windDirection = null;
		String windPower = null;
		// Each part is chosen independently: a null on either side gives an empty part, differing
		// values are joined with 转, and equal values appear once.
		if (nightWindDirection == null || dayWindDirection == null) {
			windDirection = "";
		} else if (!dayWindDirection.equals(nightWindDirection)) {
			windDirection = dayWindDirection + "转" + nightWindDirection;
		} else {
			windDirection = dayWindDirection;
		}
		if (nightWindPower == null || dayWindPower == null) {
			windPower = "";
		} else if (!dayWindPower.equals(nightWindPower)) {
			// Powers "3" and "4" give 3级转4级, and "3" and "3" give just 3级. The result is the
			// direction text followed directly by the power text.
			windPower = dayWindPower + "级转" + nightWindPower + "级";
		} else {
			windPower = dayWindPower + "级";
		}
		return windDirection + windPower;
	}

	// 获取内容指数
	public static String showIndex(int current) {
		String indexValue = null;
		// A value of current outside 0 to 8 leaves the result null; every case reads the NineIndex
		// row at img_num.
		switch (current) {
		case 0:
			indexValue = NineIndex.get(img_num).getDressIndex(); // 穿衣指数
			break;
		case 1:
			indexValue = NineIndex.get(img_num).getCarWashIndex(); // 洗车
			break;
		case 2:
			indexValue = NineIndex.get(img_num).getSportsIndex(); // 运动指数
			break;
		case 3:
			indexValue = NineIndex.get(img_num).getUvIntendsityIndex(); // 紫外
			break;
		case 4:
			indexValue = NineIndex.get(img_num).getColdIndex(); // 感冒
			break;
		case 5:
			indexValue = NineIndex.get(img_num).getMakeupIndex(); // 化妆
			break;
		case 6:
			indexValue = NineIndex.get(img_num).getFishIndex(); // 钓鱼
			break;
		case 7:
			indexValue = NineIndex.get(img_num).getDryingIndex(); // 晾晒
			break;
		case 8:
			indexValue = NineIndex.get(img_num).getUmbrellaIndex(); // 雨伞
			break;
		}

		return indexValue;
	}

	// 当前城市定位
	public static void requestGpsCityAndGetData(CityCardData CardData,  Activity activityA,
												int type) {
		Log.v("weather_dbg", "requestGpsCityAndGetData...areaCode==" + CardData.getmCitycode());
		//当前城市定位，加入循环请求标志map
		urlFlagMap.put(CardData.getmCitycode(), 0);
		// Activities of other classes leave activityAPP unchanged, so notices go to whichever
		// screen was set last.
		if (activityA instanceof MainStartActivity) {//主页
			activityAPP = (MainStartActivity) activityA;
		}else if (activityA instanceof AddCityActivity) {
			activityAPP = (AddCityActivity) activityA;
		}else if (activityA instanceof CityManagerActivity) {
			activityAPP = (CityManagerActivity) activityA;
		}
		
		if (myDatas.size() > 0) {
			myDatas.clear();
		}
		myDatas.add(CardData);

		// activityAPP, not the passed activity, serves as the context for the lookup.
		CityCardDataEdit myEdit = new CityCardDataEdit(activityAPP);
		String locationCode = myEdit.isExistCard(CardData.getmCitycode());
		// A request starts when the city has no card rows yet or when type is non-zero; type
		// travels to RequestUrl as the insert-or-update value. Otherwise nothing is fetched and
		// the counter stays at 0.
		if (locationCode == null || type != 0) {
			new Thread(new CityRequestTask(CardData, type)).start();
		}
		myEdit.closeFiveDataTable();
	}
	
	// 通过接口获取选中城市的天气数据
	public static void requestAddCityAndGetData(int areaPosition,
			List<CityCardData> areaData, Activity activityA,
			int type) {
		//城市定位，加入循环请求标志map
		urlFlagMap.put(areaData.get(areaPosition).getmCitycode(), 0);

		Log.v("weather_dbg", "requestAddCityAndGetData...areaCode==" + areaData.get(areaPosition).getmCitycode());
		if (activityA instanceof MainStartActivity) {//主页
			activityAPP = (MainStartActivity) activityA;
		}else if (activityA instanceof AddCityActivity) {
			activityAPP = (AddCityActivity) activityA;
		}else if (activityA instanceof CityManagerActivity) {
			activityAPP = (CityManagerActivity) activityA;
		}
		// Here the passed activity itself serves as the context, not activityAPP.
		CityCardDataEdit myEdit = new CityCardDataEdit(activityA);
		String locationCode = myEdit.isExistCard(areaData.get(areaPosition).getmCitycode());

		// Same rule as for the GPS city: fetch when the code is not stored or type is non-zero, on
		// a new thread for each call.
		if (locationCode == null || type != 0 ) {
			new Thread(new AreaRequestTask(areaData, areaPosition, type)).start();
		}
		myEdit.closeFiveDataTable();
	}

	public static void isRequestSuccess(final int areaCode, String gpsCode,
			Context context, int isGpsCity) {
		ArrayList<CityForeCastInfo> five_list = null;// 未来5天天气情况
		ArrayList<CityForeCastInfo> yester_list = null;// 昨天天气情况
		WeatherInfo liveData = null;// 实时天气
		List<IndexInfo> IndexInfos = null;// 9个指数
		PointForeCastInfos h24WeatherData = null;
		
		// Payloads come from the per-city keys that RequestResultHandler wrote, not from the
		// shared m_ fields.
		five_list = (ArrayList<CityForeCastInfo>) urlFlagMap.get(gpsCode + "five_list");
		yester_list = (ArrayList<CityForeCastInfo>) urlFlagMap.get(gpsCode + "yester_list");
		liveData = (WeatherInfo) urlFlagMap.get(gpsCode + "live_info");
		IndexInfos = (List<IndexInfo>) urlFlagMap.get(gpsCode + "index");
		h24WeatherData = (PointForeCastInfos) urlFlagMap.get(gpsCode + "hour24");
		Log.v("ssp", gpsCode + "fiveList:" + five_list);
		Log.v("ssp", gpsCode + "yesterList:" + yester_list);
		Log.v("ssp", gpsCode + "liveInfos:" + liveData);
		Log.v("ssp", gpsCode + "indexData:" + IndexInfos);
		Log.v("ssp", gpsCode + "hour24Data:" + h24WeatherData);
		// All five payloads must be present. The handler calls this method only after five
		// successes, so a missing payload routes to the failure path.
		if (five_list != null && yester_list != null && liveData != null && IndexInfos != null && h24WeatherData != null) {
			Log.v("weather_dbg", "请求" + gpsCode + "的天气成功");
			// 插入天气情况到表中
			insertSixTable(context, gpsCode, five_list, yester_list, isGpsCity);

			// 判断是否是GPS的定位城市，如果是，那么更新首页的定位
			if (isGps) {
				// gpsCityCode must be non-null here; only a reply for that code clears isGps and
				// moves the GPS mark.
				if (AppInfo.gpsCityCode.equals(gpsCode)) {
					isGps = false;
					// 更新首页
					CityCardDataEdit gpsCityEdit = new CityCardDataEdit(context);
					AppInfo.gpsCityCode = gpsCode;
					// The clearing call runs before this code is marked, so the mark set next is
					// the last write to the GPS flags.
					gpsCityEdit.updateNotGpsCity();
					gpsCityEdit.updateIsGpsCity(1, gpsCode);
					gpsCityEdit.closeFiveDataTable();
				}
			}

			insertRealTimeData(context, liveData, gpsCode);
			insertIndexData(context, IndexInfos, gpsCode);
			// The 24-hour rows take their city name from the payload's cityName field.
			insert24HourData(context, h24WeatherData.infos, gpsCode, h24WeatherData.cityName);

			// Air quality and warnings are not reloaded here; only the four tables just written
			// are read back into their caches.
			selectAllCard(context);
			selectIndexData(context);
			selectRealTime(context);
			selectHour24Data(context);
			
			if (activityAPP instanceof AddCityActivity) {
				if (notAddCityActivityFirst) {
					notAddCityActivityFirst = false;
					activityAPP.finish();
					isHasLogo = false;
					Intent intent = new Intent();
					// The extra is added only when MainStartActivity.isShow is non-null.
					if (MainStartActivity.isShow != null) 
					{
						intent.putExtra("carNotfiyOpen", "carOpen");
					}
					intent.setClass(context, MainStartActivity.class);
					context.startActivity(intent);
					// The city code is saved with the finishing AddCityActivity as the context.
					MainStartActivity.saveCityCode(gpsCode, activityAPP);
				} else {
					// On later additions, the add screen reports
					// Constants.ACTIVITY_ADD_CITY_RESULT to its caller and closes.
					activityAPP.setResult(Constants.ACTIVITY_ADD_CITY_RESULT);
					activityAPP.finish();
				}
			} else if (activityAPP instanceof MainStartActivity) {
				((MainStartActivity) activityAPP).updateUIHandler.obtainMessage(Constants.PULL_REFRESH_SUCCESS).sendToTarget();
			} else if (activityAPP instanceof CityManagerActivity) {
				Message msgTemp = new Message();
				msgTemp.what = Constants.CARD_REFRESH_PAGE_SUCCESS;
				// The city code goes back into arg1 as an int, the same form RequestResultHandler
				// reads, so the code must be numeric.
				msgTemp.arg1 = Integer.parseInt(gpsCode);
				((CityManagerActivity) activityAPP).updateUIHandler.sendMessage(msgTemp);
			}

			//请求成功结束对话框
			progressDismiss();
		}else{
			// areaCode and isGpsCity are passed on unchanged, and activityAPP takes the place of
			// the given context.
			isRequestFalied(areaCode, gpsCode, activityAPP, isGpsCity);
		}
	}

	public static void isRequestFalied(final int areaCode, String gpsCode,
			Context context, int isGpsCity) {
		// Closes the dialog, clears isRefreshing and posts a failure code to whichever of the
		// three screens activityAPP holds; other screen types get no notice.
		Log.v("weather_dbg", "请求数据失败");
		//请求失败结束对话框
		if (proDialog != null) {
			progressDismiss();
		}
		//更新首页联网请求操作标志为false
		isRefreshing = false;

		//更新首页UI
		if (activityAPP instanceof AddCityActivity) {
			((AddCityActivity) activityAPP).mHandler.obtainMessage(Constants.REFRESH_FAILED).sendToTarget();
		} else if (activityAPP instanceof MainStartActivity) {
			((MainStartActivity) activityAPP).updateUIHandler.obtainMessage(Constants.PULL_REFRESH_FAILED).sendToTarget();
		} else if (activityAPP instanceof CityManagerActivity) {
			Message msgTemp = new Message();
			msgTemp.what = Constants.CARD_REFRESH_FAILED;
			// parseInt here requires a numeric city code, as in the success path.
			msgTemp.arg1 = Integer.parseInt(gpsCode);
			((CityManagerActivity) activityAPP).updateUIHandler.sendMessage(msgTemp);
		}
	}

	public static Bitmap loadBitMap(Context context, int resId)

	{

		BitmapFactory.Options opt = new BitmapFactory.Options();

		// ALPHA_8 asks the decoder for an alpha-only bitmap at one byte per pixel, so colour
		// information is not kept. The preferred config is a request that the decoder may
		// override.
		opt.inPreferredConfig = Bitmap.Config.ALPHA_8;

		// inPurgeable and inInputShareable let older Android versions release and re-decode pixel
		// memory; newer versions ignore them.
		opt.inPurgeable = true;

		opt.inInputShareable = true;

		InputStream is = context.getResources().openRawResource(resId);

		// A null result means the stream could not be decoded.
		return BitmapFactory.decodeStream(is, null, opt);

	}

	/**
	 * Same decoding as the Context overload, for callers that hold only Resources.
	 */
	public static Bitmap loadBitMap(Resources res, int resId)

	{

		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inPreferredConfig = Bitmap.Config.ALPHA_8;

		opt.inPurgeable = true;

		opt.inInputShareable = true;

		InputStream is = res.openRawResource(resId);

		return BitmapFactory.decodeStream(is, null, opt);

	}

	public static android.graphics.drawable.BitmapDrawable loadBitImage(
			Context context, int resId)

	{

		Bitmap bm = loadBitMap(context, resId);

		// Passing Resources sets the drawable's target density from the display, so it scales for
		// the screen.
		BitmapDrawable db = new BitmapDrawable(context.getResources(), bm);

		return db;

	}

	public static android.graphics.drawable.BitmapDrawable loadBitImage(
			Resources res, int resId)

	{

		Bitmap bm = loadBitMap(res, resId);

		return new BitmapDrawable(res, bm);

	}

	/**
	 * 关闭加载对话框并停止加载动画
	 */
	public static void progressDismiss() {
		// The animation, the image view and the dialog must all be set; otherwise the method does
		// nothing, not even dismiss the dialog.
		if(null!=iconRoationAnimation&&null!=imgLoading&&proDialog!=null){
			// proDialog is reset to null only when it was showing, so a hidden dialog stays
			// referenced.
			if (proDialog.isShowing()){
				proDialog.dismiss();
				proDialog = null;
			}
			if (imgLoading != null) {
				imgLoading.clearAnimation();	}
			}
	}

	// 获取屏幕高度
	public static int getDisplayHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// The height comes from the default display's metrics, in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;

	}

	// 获取数组中的最大值
	public static final int getMaxNum(int[] arr) {
		// Tracks the index of the largest value, and ties keep the first one. For weekValue {12,
		// 14, 45, 23, 56, 23, 66} the result is 66. An empty array throws at arr[k].
		int k = 0;
		for (int i = 0; i < arr.length; i++)
			if (arr[i] > arr[k]) {
				k = i;
			}
		return arr[k];
	}

	// 获取数组中的最小值
	public static final int getMinNum(int[] arr) {
		// Same scan for the smallest value; for weekValue it returns 12.
		int j = 0;
		for (int i = 0; i < arr.length; i++)
			if (arr[i] < arr[j]) {
				j = i;
			}
		return arr[j];
	}

	// 获取星期几
	public String getWeek() {
		int mWeek = 0;
		String mWeekStr = null;
		final Calendar c1 = Calendar.getInstance();
		// Calendar numbers days from 1 for Sunday to 7 for Saturday, which is why Monday is tested
		// as 2.
		mWeek = c1.get(Calendar.DAY_OF_WEEK);

		if (mWeek == 2) {
			mWeekStr = "周一";
		} else if (mWeek == 3) {
			mWeekStr = "周二";
		} else if (mWeek == 4) {
			mWeekStr = "周三";
		} else if (mWeek == 5) {
			mWeekStr = "周四";
		} else if (mWeek == 6) {
			mWeekStr = "周五";
		} else if (mWeek == 7) {
			mWeekStr = "周六";
		} else if (mWeek == 1) {
			mWeekStr = "周日";
		}
		return mWeekStr;
	}

	// 将“星期X”转换为“周X”
	public static String getWeekStr(String week) {
		String weekStr = null;
		// Any other text returns null, and a null week throws NullPointerException.
		if (week.equals("星期一")) {
			weekStr = "周一";
		} else if (week.equals("星期二")) {
			weekStr = "周二";
		} else if (week.equals("星期三")) {
			weekStr = "周三";
		} else if (week.equals("星期四")) {
			weekStr = "周四";
		} else if (week.equals("星期五")) {
			weekStr = "周五";
		} else if (week.equals("星期六")) {
			weekStr = "周六";
		} else if (week.equals("星期日")) {
			weekStr = "周日";
		}
		return weekStr;
	}

	public static String get_Time() {
		// Logged at error level; returns the static time kept by WeatherService without formatting
		// it.
		Log.e("time_dbg", "Cur_Time:" + WeatherService.Cur_Time);
		return WeatherService.Cur_Time;
	}

	public static String getTime(String patten) {
		// A new formatter is built per call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared between threads. It uses the default locale and time zone, and
		// "HH" yields the 24-hour hour that IsSunset needs.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patten);
		Date date = new Date();
		String result = simpleDateFormat.format(date);
		return result;
	}

	public static String getWeekByDateStr(String dateStr) {
		int year, month, date;
		// 日期格式如 2013-10-16
		year = Integer.parseInt(dateStr.substring(0, 4));
		// Fixed positions: characters 5-6 are the month and 8-9 the day, so both need two digits.
		month = Integer.parseInt(dateStr.substring(5, 7));
		date = Integer.parseInt(dateStr.substring(8, 10));
		// getInstance starts from the current moment, and only the year, month and day are
		// replaced. Calendar months start at 0, so a month of "10" is stored as 9.
		Calendar c1 = Calendar.getInstance();
		c1.set(Calendar.YEAR, year);
		c1.set(Calendar.MONTH, month - 1);
		c1.set(Calendar.DATE, date);
		int week = c1.get(Calendar.DAY_OF_WEEK);
		// All seven Calendar day constants are covered, so the initial empty string is always
		// replaced.
		String weekStr = "";
		switch (week) {
		case Calendar.MONDAY:
			weekStr = "周一";
			break;
		case Calendar.TUESDAY:
			weekStr = "周二";
			break;
		case Calendar.WEDNESDAY:
			weekStr = "周三";
			break;
		case Calendar.THURSDAY:
			weekStr = "周四";
			break;
		case Calendar.FRIDAY:
			weekStr = "周五";
			break;
		case Calendar.SATURDAY:
			weekStr = "周六";
			break;
		case Calendar.SUNDAY:
			weekStr = "周日";
			break;

		}
		return weekStr;
	}

	/**
	 * Counts the five replies per city in urlFlagMap and starts success or failure handling once
	 * the count settles.
	 */
	static class RequestResultHandler extends Handler {
	    @Override
	    public void handleMessage(Message msg) {
	        int pos = 0;
	        // The key is built from the int in arg1, so it must equal the code string the request
	        // methods put into urlFlagMap.
	        String areaId = "" + msg.arg1;

	        // The code must already be registered, or unboxing the null value throws. A counter of
	        // -1 means a reply already failed, so later replies for the city are dropped and the
	        // failure is reported once.
	        if ((Integer) AppInfo.urlFlagMap.get(areaId) == -1) {
	            return;
	        }
	        int insertFlag = 0;
	        switch (msg.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:// 请求5天天气预报成功
	                Log.v("ssp", "five成功+" + areaId);
	                Bundle data = msg.getData();
	                // Only the five-day message carries the insert flag and position in its
	                // Bundle. Live and yesterday replies carry the position in arg2, and index and
	                // 24-hour replies carry neither, so pos and insertFlag stay 0 for them.
	                insertFlag = data.getInt("isInsertOrUpdate");
	                pos = data.getInt("position");
	                AppInfo.fiveWearherFlag = 1;
	                // For this message, arg2 carries yesterOrtoday rather than a position.
	                AppInfo.yesterOrtoday = msg.arg2;
	                AppInfo.m_five_list = (ArrayList) msg.obj;
	                // Each success adds one to the counter; for example, after the five-day, live,
	                // yesterday and index replies it reads 4.
	                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
	                AppInfo.urlFlagMap.put(areaId + "five_list", msg.obj);
	                Log.v("log",
	                        "fiveList:" + AppInfo.urlFlagMap.get(areaId + "five_list"));
	                break;
	            case Constants.FIVE_WEATHER_FAILED:
	                // 请求5天天气预报失败
	                Log.v("ssp", "five失败" + areaId);
	                Bundle datab = msg.getData();
	                insertFlag = datab.getInt("isInsertOrUpdate");
	                pos = datab.getInt("position");
	                AppInfo.fiveWearherFlag = -1;
	                // Any failure sets the counter to -1, which the check below turns into a
	                // single failure notice.
	                AppInfo.urlFlagMap.put(areaId, -1);
	                break;
	            case Constants.LIVE_WEATHER_SUCCESS:// 请求实况天气成功
	                Log.v("ssp", "live成功" + areaId);
	                pos = msg.arg2;
	                AppInfo.liveWeahterFlag = 1;
	                AppInfo.m_livedata = (WeatherInfo) msg.obj;
	                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
	                AppInfo.urlFlagMap.put(areaId + "live_info", msg.obj);
	                Log.v("log",
	                        "liveInfos:" + AppInfo.urlFlagMap.get(areaId + "live_info"));
	                break;
	            case Constants.LIVE_WEATHER_FAILED:
	                // 请求实况天气失败
	                Log.v("ssp", "live失败" + areaId);
	                pos = msg.arg2;
	                AppInfo.liveWeahterFlag = -1;
	                AppInfo.urlFlagMap.put(areaId, -1);
	                break;
	            case Constants.INDEX_WEATHER_SUCCESS:
	                // 请求指数天气成功
	                Log.v("ssp", "index成功" + areaId);
	                AppInfo.indexFlag = 1;
	                AppInfo.m_indexdata = (List) msg.obj;
	                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
	                AppInfo.urlFlagMap.put(areaId + "index", msg.obj);
	                Log.v("log", "indexData:" + AppInfo.urlFlagMap.get(areaId + "index"));
	                break;
	            case Constants.INDEX_WEATHER_FAILED:
	                // 请求指数天气失败
	                Log.v("ssp", "index失败" + areaId);
	                AppInfo.indexFlag = -1;
	                AppInfo.urlFlagMap.put(areaId, -1);
	                break;
	            case Constants.YESTERDAY_WEATHER_SUCCESS:
	                // 请求昨天天气成功
	                Log.v("ssp", "yester成功" + areaId);
	                pos = msg.arg2;
	                AppInfo.m_yester_list = (ArrayList) msg.obj;
	                AppInfo.yestFlag = 1;
	                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
	                AppInfo.urlFlagMap.put(areaId + "yester_list", msg.obj);
	                Log.v("log",
	                        "yesterList:" + AppInfo.urlFlagMap.get(areaId + "yester_list"));
	                break;
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                // 请求昨天天气失败
	                Log.v("ssp", "yester失败" + areaId);
	                pos = msg.arg2;
	                AppInfo.yestFlag = -1;
	                AppInfo.urlFlagMap.put(areaId, -1);
	                break;
	            case Constants.HOUR24_WEATHER_SUCCESS:
	                // 请求24小时天气成功
	                Log.v("ssp", "24h成功" + areaId);
	                AppInfo.h24Flag = 1;
	                AppInfo.m_data24h_list = (PointForeCastInfos) msg.obj;
	                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
	                AppInfo.urlFlagMap.put(areaId + "hour24", msg.obj);
	                Log.v("log", "hour24Data:" + AppInfo.urlFlagMap.get(areaId + "hour24"));
	                break;
	            case Constants.HOUR24_WEATHER_FAILED:
	                // 请求24小时天气失败
	                Log.v("ssp", "24h失败" + areaId);
	                AppInfo.h24Flag = -1;
	                AppInfo.urlFlagMap.put(areaId, -1);
	                break;
	            default:
	                break;
	        }
	        if ((Integer) AppInfo.urlFlagMap.get(areaId) == -1) {
	            AppInfo.isRequestFalied(pos, areaId, AppInfo.activityAPP, insertFlag);
	        }
	        Log.v("ssp", areaId + "(Integer) AppInfo.urlFlagMap.get(areaID):" + (Integer) AppInfo.urlFlagMap.get(areaId));
	        // Exactly 5 means all five kinds succeeded, in any order. In the example above, the
	        // hour24 reply arriving fifth raises 4 to 5 and starts isRequestSuccess with this
	        // message's pos and insertFlag.
	        if ((Integer) AppInfo.urlFlagMap.get(areaId) == 5) {
	            Log.v("ssp", "请求数据成功" + areaId);
	            AppInfo.isRequestSuccess(pos, areaId, AppInfo.activityAPP, insertFlag);
	        }
	    }
	}

	static class AreaRequestTask implements Runnable {
	    /**
	     * The list is held by reference and read at run time, so changes made to it before the
	     * thread runs change which city is fetched.
	     */
	    private final List myDatas;
	    private final int pos;
	    private final int isInsertOrUpdate;

	    AreaRequestTask(List myDatas, int pos, int isInsertOrUpdate) {
	        this.myDatas = myDatas;
	        this.pos = pos;
	        this.isInsertOrUpdate = isInsertOrUpdate;
	    }

	    @Override
	    public void run() {
	        try {
	            // The five calls run one after another on this worker thread. An exception skips
	            // the remaining calls and is only printed.
	            RequestUrl.requestFiveWeather(((CityCardData) myDatas.get(pos)).getmCitycode(), isInsertOrUpdate,
	                    pos);//网络加载五日天气信息
	            RequestUrl.requestYesterDayWeather(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载昨日天气信息
	            RequestUrl.requestRealWeather(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载实况天气信息
	            RequestUrl.request24HourTemp(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载24小时天气信息
	            RequestUrl.requestIndex(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载指数信息
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	}

	/**
	 * Same five requests as AreaRequestTask but for one city, always using position 0.
	 */
	static class CityRequestTask implements Runnable {
	    private final CityCardData cityData;
	    private final int isInsertOrUpdate;

	    CityRequestTask(CityCardData cityData, int isInsertOrUpdate) {
	        this.cityData = cityData;
	        this.isInsertOrUpdate = isInsertOrUpdate;
	    }

	    @Override
	    public void run() {
	        try {
	            // Position 0 is passed to every call, and isInsertOrUpdate is the caller's type
	            // value.
	            RequestUrl.requestFiveWeather(cityData.getmCitycode(), isInsertOrUpdate, 0);//网络加载五日天气信息
	            RequestUrl.requestYesterDayWeather(cityData.getmCitycode(), 0);//网络加载昨日天气信息
	            RequestUrl.requestRealWeather(cityData.getmCitycode(), 0);//网络加载实况天气信息
	            RequestUrl.request24HourTemp(cityData.getmCitycode(), 0);//网络加载24小时天气信息
	            RequestUrl.requestIndex(cityData.getmCitycode(), 0);//网络加载指数信息
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	}
}
