/*
 * Shows one swipeable weather page per stored city and answers weather queries that arrive through
 * SSP_WEATHER_API. ApiRequestListener turns each query into a message for ApiHandler. That handler
 * either replies at once from the local tables or leaves the reply to the result handlers. Those
 * handlers record each network result in static AppInfo fields and in carUrlFlagMap, and reply
 * once every expected result is in. The page views live in parallel arrays that have one slot per
 * entry of AppInfo.cityInfos, and AppInfo.img_num is the index of the page on screen; newArrayView
 * must run before initScrollView fills those slots.
 */
package com.cn.dormeza.ssp.weather.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.activity.adapter.CardAdapter;
import com.cn.dormeza.ssp.weather.activity.adapter.WeekMsgAdapter;
import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.WeatherBitMap;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.common.data.RealTimeData;
import com.cn.dormeza.ssp.weather.common.data.WarnData;
import com.cn.dormeza.ssp.weather.common.Constants;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;
import com.cn.dormeza.ssp.weather.sql.DBHelper;
import com.cn.dormeza.ssp.weather.view.CommonChartView;
import com.cn.dormeza.ssp.weather.view.CustomPullScrollView;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import com.cn.dormeza.ssp.weather.sql.WarnEdit;
import com.neusoft.weather.bean.WarnInfo;
import com.cn.dormeza.ssp.weather.sql.Hour24WeatherEdit;
import com.cn.dormeza.ssp.weather.sql.NineIndexEdit;
import com.cn.dormeza.ssp.weather.sql.RealTimeEdit;
import android.location.Location;
import android.location.LocationProvider;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.network.CarRequestUrl;
import android.widget.AdapterView;
import com.cn.dormeza.ssp.weather.network.RequestUrl;
import com.neusoft.ssp.api.Weather_RequestListener;
import java.util.Hashtable;
import java.util.TimerTask;

/**
 * The activity owns the page views, the dialogs and the reply handlers. Every nested helper class
 * is static and holds the activity through a field rather than an implicit outer reference.
 */
public class MainStartActivity extends Activity {
	private ImageView add_city;
	private TextView current_city;
	private ImageView gps_icon;
	private LinearLayout logoLayout;

	/**
	 * Text views of the day-detail dialog. showDayDetailDialog reassigns all of them from a
	 * freshly inflated layout on each call, so they only point at the dialog opened most recently.
	 */
	private TextView date_year_mouth, date_week, date_lunar,
			msg_weather_condition, msg_temp_range, msg_wind_power_direction,
			msg_rise_time, msg_sunset_time, prompt_detail; // 选中后对应的天的详情弹出框中的内容

	/**
	 * Static helper, created in onCreate. GpsResultHandler reaches it through the class to look up
	 * the located city, so onCreate must run before any GPS result is handled.
	 */
	static DBHelper db;
	/**
	 * One pull-to-refresh scroll view per city page. Index i matches entry i of AppInfo.cityInfos
	 * and child i of the flipper.
	 */
	CustomPullScrollView[] mScrollView;
	private RelativeLayout[] main_page;
	private RelativeLayout[] oLayout_top;
	private RelativeLayout oLayout, oLayout_detail, layout_card_detail;
	private Button close_detail;

	/**
	 * Per-page text views, one slot per city. newArrayView sizes them and initWeatherTop fills
	 * slot n from page n's layout.
	 */
	private TextView[] update_time, current_temperature, weather_status,
			min_max, windPowerDirection, humidity_data, feel_data,
			current_date, week_day, lunar_data;
	private TextView[] txt_rise, txt_sunset, current_max, current_min;
	CommonChartView[] myCommonView;
	RelativeLayout[] oLayout_warning;
	RelativeLayout[] oLayout_polluting;
	TextView[] warning_name;
	private TextView[] pollute_num;
	private TextView[] pollute_name;

	RelativeLayout[] chart_24h;
	/**
	 * Counts runs of WarnRequestTimerTask; the count is only logged.
	 */
	int warnCount = 0;
	private RelativeLayout[] btn_24h;
	ImageView[] chart_show_or_hide;
	private GridView[] weekGridView, cardGridView;
	/**
	 * Holds only the adapter created most recently by doWeekSome. GestureListener calls
	 * notifyDataSetChanged on it when the page changes.
	 */
	WeekMsgAdapter wAdapter;
	private CardAdapter cAdapter;
	private static TextView card_content;
	private ViewFlipper flipper;
	private GestureDetector detector;
	private ImageView card_img_right;
	// 定义各项指数的背景色对应id
	private int[] card_diaolog_bg = { R.drawable.card_clothes_box,
			R.drawable.card_car_box, R.drawable.card_sport_box,
			R.drawable.card_ultraviolet_box, R.drawable.card_cold_box,
			R.drawable.card_wash_box, R.drawable.card_fish_box,
			R.drawable.card_air_box, R.drawable.card_umbrella_box };
	/**
	 * All three colour and drawable arrays are indexed by the position clicked in the index-card
	 * grid, the same index used for AppInfo.card_name. Their order must therefore match the order
	 * of the cards. Each has nine entries, so a position of 9 or more throws
	 * ArrayIndexOutOfBoundsException in showCardDialog.
	 */
	private int[] dialog_txt_color = { R.color.card_clothes_color,
			R.color.card_car_color, R.color.card_sport_color,
			R.color.card_ultraviolet_color, R.color.card_cold_color,
			R.color.card_wash_color, R.color.card_fish_color,
			R.color.card_air_color, R.color.card_umbrella_color };
	/**
	 * Right-hand icon of the card dialog, indexed like the two arrays above.
	 */
	private int[] card_diaolog_right = { R.drawable.card_clothes,
			R.drawable.card_car, R.drawable.card_sport,
			R.drawable.card_ultraviolet, R.drawable.card_cold,
			R.drawable.card_wash, R.drawable.card_fish, R.drawable.card_air,
			R.drawable.card_umbrella };

	private TextView dialog_cardname;
	private static TextView dialog_cardmsg;
	private Dialog dialogCardDetail;
	/**
	 * Package-visible so CloseDetailClickListener can dismiss it; showDayDetailDialog replaces it
	 * on each call.
	 */
	Dialog dialogDayDetail;
	private RelativeLayout title_main;
	private ImageView weather_center_icon;

	private View scroll_bottom_line1;
	/**
	 * Static flag. It is true while a finger is down or moving on a 24-hour chart and false after
	 * release; ChartTouchListener keeps it current.
	 */
	public static boolean isTouchChart24h = false;

	private LinearLayout layout_img_point;
	/**
	 * One position dot per city. setImage marks the dot at the selected index as current and the
	 * rest as other cities.
	 */
	ImageView[] flipper_img = null;

	ArrayList<IndexInfo> indexInfos;
	private WeatherBitMap weatherBitMap;

	String rankAreaId = "101070101";
	/**
	 * 汽车服务接口
	 */
	SSP_WEATHER_API api = SSP_WEATHER_API.getInstance();

	/*
	 * 通知打开应用时携带的参数
	 */
	public static String isShow = null;

	/**
	 * Delay in milliseconds that the welcome logo stays on screen before OpenCityPickerTask or
	 * ShowMainPageTask runs.
	 */
	private static final int LOAD_DISPLAY_TIME = 1500; // 欢迎界面显示时长
	/**
	 * One flag shared by every page. true means the 24-hour chart is hidden and the next toggle
	 * click shows it. A swipe resets it to true.
	 */
	boolean chartShowFlag = true;
	/**
	 * City code of the latest today-weather query, or the code read back from the preferences;
	 * notifyTodayWeather and UpdateWeatherData write it.
	 */
	public String saveCityCode = null;

	private LocationManager locationManager = null;

	/**
	 * The voice button's running animation. It is kept so that initTitle can stop an animation
	 * still running from an earlier click.
	 */
	AnimationDrawable AniDraw;
	ImageView voice_btn;
	TextView txt_voice_speak;

	/**
	 * Set to this activity in onCreate.
	 */
	public MainStartActivity INSTANCE;

	/**
	 * Field initialisers run while the activity is constructed on the main thread, so each Handler
	 * binds to the main looper. Their handleMessage bodies can therefore touch views even when the
	 * messages are posted from background threads.
	 */
	public Handler updateUIHandler = new UpdateUiHandler(this);
	public Handler ApiHandler = new ApiRequestHandler(this);
	/**
	 * CarRequestTodayHandler and DBTodayHandler both feed isAirAndWarnRequestFinished, and
	 * RequestCarTodayHandler feeds isTodayRequestFinished. They are public so that request code
	 * elsewhere can post results to them.
	 */
	public Handler CarRequestTodayHandler = new AirAndWarnHandler(this);
	public Handler DBTodayHandler = new StoredAirAndWarnHandler(this);
	public Handler RequestCarTodayHandler = new TodayResultHandler(this);
	public Handler RequestFiveHandler = new SixDayReplyHandler(this);
	public Handler Request24hHandler = new Hour24ReplyHandler(this);
	public Handler RequestDetailHandler = new DetailReplyHandler(this);
	public Handler RequestIndexHandler = new IndexReplyHandler(this);
	public Handler RequestAirQualityHandler = new AirQualityReplyHandler(this);
	public Handler RequestAqiListHandler = new AqiRankReplyHandler(this);

	/**
	 * Time in milliseconds of the last Back press that was consumed; onKeyUp compares the next
	 * press against it.
	 */
	private long firstTime = 0;

	private final LocationListener locationListener = new GpsStatusListener(this);

	public Handler gpsHandler = new GpsResultHandler(this);

	/**
	 * Reads versionName of this package. If the package manager cannot find its own package, the
	 * version_unknown string resource is returned instead.
	 */
	public static String getVersion(Context context) {
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = context.getString(R.string.version_unknown);
		}
		return version;
	}

	/**
	 * 第一次启动 显示欢迎图片和版本号
	 */
	private void loadLogoImage() {
		// The logo layout is inflated without a parent and becomes the whole content view. The
		// version label gets an extra suffix when AppInfo.isInner is set.
		logoLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.logo, null);
		TextView version = (TextView) logoLayout.findViewById(R.id.logo_version);
		if(AppInfo.isInner){
			version.setText("版本:"+getVersion(this)+"(内网)");
		}else{
			version.setText("版本:"+getVersion(this));
		}
		
		logoLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.weather_logo));
		setContentView(logoLayout);

	}
	/**
	 * 保存当前城市代码到本地
	 */
	public static void saveCityCode(String cityCode, Context ct) {

		// The code is written under key CITY_CODE in the private preferences file "SP".
		// UpdateWeatherData and notifyTodayWeather read the same file and key, so all three names
		// must stay in step. commit writes synchronously before returning.
		SharedPreferences sp = ct.getSharedPreferences("SP",
				Context.MODE_PRIVATE); // 私有数据
		SharedPreferences.Editor editor = sp.edit();// 获取编辑器
		editor.putString("CITY_CODE", cityCode);
		editor.commit();// 提交修改
	}

	/**
	 * 空气质量数据置空
	 */
	public SSP_WEATHER_API.AirQualityInfo AirToNUll() {
		// Placeholder air-quality record with every number 0 and every text empty.
		// IsCarAirQualityRequestFinished sends it in place of a part that failed or has no data.
		SSP_WEATHER_API.AirQualityInfo tinfo = api.newAirQualityInfo();
		tinfo.pm25 = 0;
		tinfo.aqi = 0;
		tinfo.pm10 = 0;
		tinfo.so2 = 0;
		tinfo.no2 = 0;
		tinfo.co = 0;
		tinfo.o3 = 0;
		tinfo.air_grade = "";
		tinfo.aqi_rank = 0;
		tinfo.aqi_discribe = "";
		return tinfo;
	}

	/*
	 * 汽车接口 实现初始化，设置当前上下文和开始工作
	 */
	public void ApiWeahter() {
		// The context and the listener are installed before startWork. Queries are delivered
		// through ApiRequestListener into ApiHandler. When the activity was opened from a
		// notification (isShow non-null), a one-shot Timer calls replyWeatherCall 2000 ms later on
		// the timer thread.
		api.setContext(this);

		/*
		 * 注册回调实现
		 */
		api.setListener(new ApiRequestListener(this));

		api.startWork();

		if (isShow != null) {
			Timer timer = new Timer();
			timer.schedule(new WeatherCallTimerTask(this), 2000);
		}
	}

	/**
	 * AQI数据置空
	 */
	public List<SSP_WEATHER_API.AqiValue> AqiValueToNUll() {
		// Returns a list holding one blank entry rather than an empty list, so a reply always
		// carries at least one AQI value.
		List<SSP_WEATHER_API.AqiValue> aList = new ArrayList<SSP_WEATHER_API.AqiValue>();
		SSP_WEATHER_API.AqiValue tValue = api.newAqiValue();
		tValue.aqi_time = "";
		tValue.aqi_value = 0;
		aList.add(tValue);
		return aList;
	}

	/*
	 * 制造实时天气数据
	 */
	public SSP_WEATHER_API.LiveWeahterData DBRealDataMakeUp(
			RealTimeData CityInfo) {
		// Builds the live-weather reply from a stored record. A null record yields weatherID -1,
		// while a record without a usable weather id yields 0, so the reply can tell "no record"
		// apart from "no id".
		SSP_WEATHER_API.LiveWeahterData tinfo = null;
		if (CityInfo != null) {
			tinfo = api.newLiveData();

			String updateTime = CityInfo.getPredictTime();
			// Expects a "yyyy-MM-dd HH:mm..." timestamp and keeps "MM-dd HH:mm". A string shorter
			// than 16 characters throws StringIndexOutOfBoundsException.
			if (updateTime != null) {
				tinfo.publisTime = updateTime.substring(5, 7) + "-"
						+ updateTime.substring(8, 10) + " "
						+ updateTime.substring(11, 13) + ":"
						+ updateTime.substring(14, 16);
			} else {
				tinfo.publisTime = "";
			}

			if (CityInfo.getLiveTemp() != null) {
				tinfo.currentTemp = "" + CityInfo.getLiveTemp();
			} else {
				tinfo.currentTemp = "";
			}

			// Weather phenomena are stored as "<id>,<text>". The id is the first field, and it is
			// used only when the string has at least two fields and that field is not the text
			// "null". For example, "5,abc" gives 5, while "5" alone gives 0.
			if (CityInfo.getWeatherPhen() != null
					&& !CityInfo.getWeatherPhen().split(",")[0].equals("null")) {
				if (CityInfo.getWeatherPhen().split(",").length > 1) {
					tinfo.weatherID = Integer.parseInt(CityInfo
							.getWeatherPhen().split(",")[0]);
				} else {
					tinfo.weatherID = 0;
				}
			} else {
				tinfo.weatherID = 0;
			}

			if (CityInfo.getmCityname() != null) {
				tinfo.cityName = CityInfo.getmCityname();
			} else {
				tinfo.cityName = "";
			}

			if (CityInfo.getHumidity() != null) {
				tinfo.humidity = "" + CityInfo.getHumidity();
			} else {
				tinfo.humidity = "";
			}
		} else {
			tinfo = api.newLiveData();
			tinfo.publisTime = "";
			tinfo.currentTemp = "";
			tinfo.weatherID = -1;
			tinfo.cityName = "";
			tinfo.humidity = "";
		}
		return tinfo;
	}

	/*
	 * 制造六天天气数据
	 */
	public List<SSP_WEATHER_API.SixWeahterData> DBSixDataMakeUp(List<CityCardData> CityInfo) {
		// Maps each stored day card to one SixWeahterData in list order. The log lines read
		// element 0 first, so an empty list throws IndexOutOfBoundsException before the loop runs.
		List<SSP_WEATHER_API.SixWeahterData> SixWInfo = new ArrayList<SSP_WEATHER_API.SixWeahterData>();
		SSP_WEATHER_API.SixWeahterData sixWinfo;

		Log.v("WeatherMain", "getmDWeatherPhen：" + CityInfo.get(0).getmDWeatherPhen());
		Log.v("WeatherMain", "getmNWeatherPhen：" + CityInfo.get(0).getmNWeatherPhen());

		int size = CityInfo.size();

		for (int i = 0; i < size; i++) {
			sixWinfo = api.newSixWeahterData();
			String wind_pw = "";
			// Both day and night powers are needed. Equal values give a single "N级", and different
			// values give "day级转night级"; for example, 3 and 4 give "3级转4级". If either value is
			// null the text is empty.
			if (CityInfo.get(i).getmDWindPower() == null
					|| CityInfo.get(i).getmNWindPower() == null) {
				wind_pw = "";
			} else if (CityInfo.get(i).getmDWindPower()
					.equals(CityInfo.get(i).getmNWindPower())) {
				wind_pw = CityInfo.get(i).getmDWindPower() + "级";
			} else {
				wind_pw = CityInfo.get(i).getmDWindPower() + "级" + "转"
						+ CityInfo.get(i).getmNWindPower() + "级";
			}

			// Wind direction follows the same rule as the power, without the 级 unit.
			String wind_dir = "";
			if (CityInfo.get(i).getmDWindDirection() == null
					|| CityInfo.get(i).getmNWindDirection() == null) {
				wind_dir = "";
			} else if (CityInfo.get(i).getmDWindDirection()
					.equals(CityInfo.get(i).getmNWindDirection())) {
				wind_dir = CityInfo.get(i).getmDWindDirection();
			} else {
				wind_dir = CityInfo.get(i).getmDWindDirection() + "转"
						+ CityInfo.get(i).getmNWindDirection();
			}

			// Only timestamps longer than 11 characters are used. Characters 5-7 and 8-10 of
			// "yyyy-MM-dd ..." become "MM/dd".
			if (CityInfo.get(i).getDate() == null
					|| "".equals(CityInfo.get(i).getDate())
					|| CityInfo.get(i).getDate().length() <= 11) {
				sixWinfo.date = "";
			} else {
				sixWinfo.date = CityInfo.get(i).getDate().substring(5, 7)
						+ "/" + CityInfo.get(i).getDate().substring(8, 10);
			}

			if (CityInfo.get(i).getWeek() != null) {
				sixWinfo.week = AppInfo.getWeekStr(CityInfo.get(i).getWeek());
			} else {
				sixWinfo.week = "";
			}

			// Temperatures are parsed as whole numbers; null or empty gives 0. Text with a decimal
			// point or any other non-integer text throws NumberFormatException.
			if (CityInfo.get(i).getMaxTemp() == null
					|| "".equals(CityInfo.get(i).getMaxTemp())) {
				sixWinfo.maxTemp = 0;
			} else {
				sixWinfo.maxTemp = Integer.parseInt(CityInfo.get(i)
						.getMaxTemp());
			}

			if (CityInfo.get(i).getMinTemp() == null
					|| "".equals(CityInfo.get(i).getMinTemp())) {
				sixWinfo.minTemp = 0;
			} else {
				sixWinfo.minTemp = Integer.parseInt(CityInfo.get(i)
						.getMinTemp());
			}

			// The day and night ids use the same "<id>,<text>" rule as the live id, with 0 for a
			// missing value, the text "null" or a single field.
			if (CityInfo.get(i).getmDWeatherPhen() == null
					|| CityInfo.get(i).getmDWeatherPhen().equals("null")) {
				sixWinfo.dayId = 0;
			} else {
				if (CityInfo.get(i).getmDWeatherPhen().split(",").length > 1) {
					sixWinfo.dayId = Integer.parseInt(CityInfo.get(i)
							.getmDWeatherPhen().split(",")[0]);
				} else {
					sixWinfo.dayId = 0;
				}
			}

			if (CityInfo.get(i).getmNWeatherPhen() == null
					|| CityInfo.get(i).getmNWeatherPhen().equals("null")) {
				sixWinfo.nightId = 0;
			} else {
				if (CityInfo.get(i).getmNWeatherPhen().split(",").length > 1) {
					sixWinfo.nightId = Integer.parseInt(CityInfo.get(i)
							.getmNWeatherPhen().split(",")[0]);
				} else {
					sixWinfo.nightId = 0;
				}
			}
			sixWinfo.windPower = wind_pw;
			sixWinfo.windDirection = wind_dir;
			SixWInfo.add(sixWinfo);
		}
		return SixWInfo;
	}

	/*
	 * 制造今天天气数据
	 */
	public SSP_WEATHER_API.TodayWeahterData DBTodayDataMakeUp(
			CityCardData CityInfo) {
		// Builds the today reply from a stored day card. The day phenomenon text is used alone
		// when the day and night strings are equal; otherwise the result is "day转night".
		// weatherPhen stays null when the night value is missing.
		SSP_WEATHER_API.TodayWeahterData todaywinfo = null;
		if (CityInfo != null) {
			todaywinfo = api.newTodayData();

			String weatherPhen = null;
			if (CityInfo.getmNWeatherPhen() != null
					&& !CityInfo.getmNWeatherPhen().equals("null")) {
				if (CityInfo.getmDWeatherPhen().split(",").length > 1) {
					if (CityInfo.getmDWeatherPhen().equals(
							CityInfo.getmNWeatherPhen())) {
						weatherPhen = CityInfo.getmDWeatherPhen()
								.split(",")[1];
					} else {
						weatherPhen = CityInfo.getmDWeatherPhen().split(",")[1]
								+ "转"
								+ CityInfo.getmNWeatherPhen().split(",")[1];
					}
				} else {
					weatherPhen = "";
				}
			}

			// winDir stays null unless both directions are present. The power appended is always
			// the day power; for example, directions A and B with power 3 give "A转B3级".
			String winDir = null;
			if (CityInfo.getmDWindDirection() != null
					&& CityInfo.getmNWindDirection() != null) {
				if (CityInfo.getmDWindDirection().equals(
						CityInfo.getmNWindDirection())) {
					winDir = CityInfo.getmDWindDirection()
							+ CityInfo.getmDWindPower() + "级";
				} else {
					winDir = CityInfo.getmDWindDirection() + "转"
							+ CityInfo.getmNWindDirection()
							+ CityInfo.getmDWindPower() + "级";
				}
			}

			todaywinfo.weatherPhen = weatherPhen;

			if (CityInfo.getTraditionCalendar() != null) {
				todaywinfo.lunar = CityInfo.getTraditionCalendar();
			} else {
				todaywinfo.lunar = "";
			}

			if (CityInfo.getMaxTemp() != null) {
				todaywinfo.maxTemp = "" + CityInfo.getMaxTemp();
			} else {
				todaywinfo.maxTemp = "";
			}

			if (CityInfo.getMinTemp() != null) {
				todaywinfo.minTemp = "" + CityInfo.getMinTemp();
			} else {
				todaywinfo.minTemp = "";
			}
			todaywinfo.wind = winDir;
		} else {
			todaywinfo = api.newTodayData();
			todaywinfo.weatherPhen = "";
			todaywinfo.lunar = "";
			todaywinfo.maxTemp = "";
			todaywinfo.minTemp = "";
			todaywinfo.wind = "";
		}
		return todaywinfo;
	}

	/*
	 * 数据库数据转变成CityCardData
	 */
	public boolean DataToList(List<CityCardData> info) {
		// Rebuilds day cards from forecast lists in which each day takes two consecutive entries.
		// setWeatherDay fills the maximum temperature and the day fields, and setWeatherNight
		// fills the minimum, the date, the week and the night fields. A card is appended only when
		// its night entry is reached. The result is false, and info is left unchanged, when
		// AppInfo.yesterOrtoday is neither 0 nor 1.
		boolean del = true;
		int size;
		// yesterOrtoday 0: yester_list entries 1-2 and 3-4 make two cards, then five_list pairs
		// 2-3, 4-5, 6-7 and 8-9 make up to four more, six in all. Entry 0 of yester_list and
		// entries 0-1 of five_list are skipped.
		if (AppInfo.yesterOrtoday == 0) {
			size = AppInfo.yester_list.size();
			CityCardData day = null;
			CityCardData day1 = null;
			CityCardData day2 = null;
			CityCardData day3 = null;
			CityCardData day4 = null;
			CityCardData day6 = null;
			for (int i = 1; i < size; i++) {
				switch (i) {
				case 1:
					day4 = new CityCardData();
					setWeatherDay(day4, AppInfo.yester_list, i);
					break;
				case 2:
					setWeatherNight(day4, AppInfo.yester_list, i);
					info.add(day4);
					break;
				case 3:
					day6 = new CityCardData();
					setWeatherDay(day6, AppInfo.yester_list, i);
					break;
				case 4:
					setWeatherNight(day6, AppInfo.yester_list, i);
					info.add(day6);
					break;
				}
			}

			size = AppInfo.five_list.size();
			for (int i = 0; i < size; i++) {
				switch (i) {
				case 2:
					day = new CityCardData();
					setWeatherDay(day, AppInfo.five_list, i);
					break;
				case 3:
					setWeatherNight(day, AppInfo.five_list, i);
					info.add(day);
					break;
				case 4:
					day1 = new CityCardData();
					setWeatherDay(day1, AppInfo.five_list, i);
					break;
				case 5:
					setWeatherNight(day1, AppInfo.five_list, i);
					info.add(day1);
					break;
				case 6:
					day2 = new CityCardData();
					setWeatherDay(day2, AppInfo.five_list, i);
					break;
				case 7:
					setWeatherNight(day2, AppInfo.five_list, i);
					info.add(day2);
					break;
				case 8:
					day3 = new CityCardData();
					setWeatherDay(day3, AppInfo.five_list, i);
					break;
				case 9:
					setWeatherNight(day3, AppInfo.five_list, i);
					info.add(day3);
					break;
				}
			}
		} else if (AppInfo.yesterOrtoday == 1) {
			CityCardData day = null;
			CityCardData day1 = null;
			CityCardData day2 = null;
			CityCardData day3 = null;
			CityCardData day4 = null;
			CityCardData day5 = null;

			size = AppInfo.yester_list.size();
			for (int i = 1; i < size; i++) {
				switch (i) {
				case 1:
					day = new CityCardData();
					setWeatherDay(day, AppInfo.yester_list, i);
					break;
				case 2:
					setWeatherNight(day, AppInfo.yester_list, i);
					info.add(day);
					break;
				}
			}
			size = AppInfo.five_list.size();
			for (int i = 0; i < size; i++) {
				switch (i) {
				case 0:
					day1 = new CityCardData();
					setWeatherDay(day1, AppInfo.five_list, i);
					break;
				case 1:
					setWeatherNight(day1, AppInfo.five_list, i);
					info.add(day1);
					break;
				case 2:
					day2 = new CityCardData();
					setWeatherDay(day2, AppInfo.five_list, i);
					break;
				case 3:
					setWeatherNight(day2, AppInfo.five_list, i);
					info.add(day2);
					break;
				case 4:
					day3 = new CityCardData();
					setWeatherDay(day3, AppInfo.five_list, i);
					break;
				case 5:
					setWeatherNight(day3, AppInfo.five_list, i);
					info.add(day3);
					break;
				case 6:
					day4 = new CityCardData();
					setWeatherDay(day4, AppInfo.five_list, i);
					break;
				case 7:
					setWeatherNight(day4, AppInfo.five_list, i);
					info.add(day4);
					break;
				case 8:
					day5 = new CityCardData();
					setWeatherDay(day5, AppInfo.five_list, i);
					break;
				case 9:
					setWeatherNight(day5, AppInfo.five_list, i);
					info.add(day5);
					break;
				}
			}
		} else {
			del = false;
		}
		return del;
	}

	/*
	 * 指数信息制造
	 */
	public SSP_WEATHER_API.IndexInfo IndexDataMakeUp(
			com.neusoft.weather.bean.IndexInfo index) {
		// The index values are copied one to one; every tip text is left empty. A null input
		// yields a record of empty strings, which IndexReplyHandler sends with the failure code.
		SSP_WEATHER_API.IndexInfo tinfo = null;
		tinfo = api.newIndexInfo();

		if (index != null) {
			tinfo.dressIndex = index.getDressIndex();
			tinfo.dressTip = "";
			tinfo.carwashIndex = index.getCarWashIndex();
			tinfo.carwashTip = "";
			tinfo.sportsIndex = index.getSportsIndex();
			tinfo.sportsTip = "";
			tinfo.uv_intensityIndex = index.getUVIndex();
			tinfo.uv_intensityTip = "";
			tinfo.coldIndex = index.getColdIndex();
			tinfo.coldTip = "";
			tinfo.makeupIndex = index.getMakeUpIndex();
			tinfo.makeupTip = "";
			tinfo.fishIndex = index.getFishIndex();
			tinfo.fishTip = "";
			tinfo.dryingIndex = index.getDryingIndex();
			tinfo.dryingTip = "";
			tinfo.umbrellaIndex = index.getUmbrellaIndex();
			tinfo.umbrellaTip = "";
		} else {
			tinfo.dressIndex = "";
			tinfo.dressTip = "";
			tinfo.carwashIndex = "";
			tinfo.carwashTip = "";
			tinfo.sportsIndex = "";
			tinfo.sportsTip = "";
			tinfo.uv_intensityIndex = "";
			tinfo.uv_intensityTip = "";
			tinfo.coldIndex = "";
			tinfo.coldTip = "";
			tinfo.makeupIndex = "";
			tinfo.makeupTip = "";
			tinfo.fishIndex = "";
			tinfo.fishTip = "";
			tinfo.dryingIndex = "";
			tinfo.dryingTip = "";
			tinfo.umbrellaIndex = "";
			tinfo.umbrellaTip = "";
		}
		return tinfo;
	}

	/*
	 * 判断是否已经全部返回结果,有请求失败的，针对失败的请求返回默认数据
	 */
	public void IsCarAirQualityRequestFinished() {
		// Two results feed this reply: current air quality sets airFlag and the 24-hour AQI list
		// sets aqiFlag. 1 means success, -1 failure and 0 pending. Nothing is sent while either
		// flag is 0. Code 0 is sent when at least one part succeeded, with any failed part
		// replaced by a placeholder. Both flags are reset to 0 after every reply so the next query
		// starts clean. For example, airFlag 1 and aqiFlag -1 send code 0 with the real air record
		// and a blank AQI list.
		if (AppInfo.airFlag == 1 && AppInfo.aqiFlag == 1
				&& AppInfo.airInfo != null && AppInfo.aqiValueList != null) {
			api.replyAirQualityInfo(AppInfo.UserData, 0, AppInfo.airInfo,
					AppInfo.aqiValueList);
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
			AppInfo.airInfo = null;
			AppInfo.aqiValueList = null;
		} else if (AppInfo.airFlag == 1 && AppInfo.aqiFlag == 1) {
			api.replyAirQualityInfo(AppInfo.UserData, 1, AirToNUll(),
					AqiValueToNUll());
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
		} else if (AppInfo.airFlag == 1 && AppInfo.aqiFlag == -1) {
			api.replyAirQualityInfo(AppInfo.UserData, 0, AppInfo.airInfo,
					AqiValueToNUll());
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
			AppInfo.airInfo = null;
		} else if (AppInfo.airFlag == -1 && AppInfo.aqiFlag == 1) {
			api.replyAirQualityInfo(AppInfo.UserData, 0, AirToNUll(),
					AppInfo.aqiValueList);
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
			AppInfo.aqiValueList = null;
		} else if (AppInfo.airFlag == -1 && AppInfo.aqiFlag == -1) {
			api.replyAirQualityInfo(AppInfo.UserData, 1, AirToNUll(),
					AqiValueToNUll());
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
		} else {
			Log.v("WeatherMain", "请求未完成");
		}
	}

	/**
	 * Stores the GPS city's code in AppInfo.gpsCityCode when one is recorded. Otherwise the
	 * previous value is left as it was.
	 */
	public void IsHaveGpsCity() {
		CityCardDataEdit db = new CityCardDataEdit(this);
		if (db.selectGpsCity() != null) {
			AppInfo.gpsCityCode = db.selectGpsCity();
		}
		db.closeFiveDataTable();
	}

	/*
	 * 实时天气制造
	 */
	public SSP_WEATHER_API.LiveWeahterData LiveDataMakeUp(WeatherInfo info) {

		// Same shape as DBRealDataMakeUp but from a network result. The publish time has two
		// spaces between date and time, and the temperature and humidity are always converted to
		// text, even when missing.
		SSP_WEATHER_API.LiveWeahterData tinfo = null;

		if (info != null) {
			tinfo = api.newLiveData();

			String updateTime = info.getTime();
			if (updateTime != null) {
				tinfo.publisTime = updateTime.substring(5, 7) + "-"
						+ updateTime.substring(8, 10) + "  "
						+ updateTime.substring(11, 13) + ":"
						+ updateTime.substring(14, 16);
			} else {
				tinfo.publisTime = "";
			}
			tinfo.currentTemp = "" + info.getTemperature();

			if (info.getWeatherPhen() != null
					&& !info.getWeatherPhen().split(",")[0].equals("null")) {
				if (info.getWeatherPhen().split(",").length > 1) {
					tinfo.weatherID = Integer.parseInt(info.getWeatherPhen()
							.split(",")[0]);
				} else {
					tinfo.weatherID = 0;
				}
			} else {
				tinfo.weatherID = 0;
			}

			tinfo.cityName = info.getName();
			tinfo.humidity = "" + info.getHumidity();
		} else {
			tinfo = api.newLiveData();
			tinfo.publisTime = "";
			tinfo.currentTemp = "";
			tinfo.weatherID = -1;
			tinfo.cityName = "";
			tinfo.humidity = "";
		}

		return tinfo;
	}

	/*
	 * 刷新完成后操作
	 */
	protected void OnReceiveData(int flipper_number) {
		// flipper_number must be a valid page index. The scroll view's onRefreshComplete call ends
		// the pull-to-refresh state that CityRefreshListener started.
		if (mScrollView.length > 0 && mScrollView[flipper_number] != null) {
			mScrollView[flipper_number].onRefreshComplete(); // 通知加载完成
		}

	}

	/*
	 * 今天天气制造
	 */
	public SSP_WEATHER_API.TodayWeahterData TodayDataMakeUp(
			CityForeCastInfo info1, CityForeCastInfo info2) {
		// info1 supplies the day half (phenomenon, lunar date, maximum temperature, wind power)
		// and info2 the night half (minimum temperature). Both phenomenon strings must contain a
		// comma, or split(",")[1] throws ArrayIndexOutOfBoundsException. If either argument is
		// null, every field is empty.
		String weather_phen, car_winDir, lunarStr, MaxTemp, MinTemp;

		SSP_WEATHER_API.TodayWeahterData tinfo = api.newTodayData();

		if (info1 != null && info2 != null) {
			String weatherPhen = info1.getWeather_phen();
			if (weatherPhen.equals(info2.getWeather_phen())) {
				weather_phen = info1.getWeather_phen().split(",")[1];
			} else {
				weather_phen = info1.getWeather_phen().split(",")[1] + "转"
						+ info2.getWeather_phen().split(",")[1];
			}

			if (info1.getWind_dir().equals(info2.getWind_dir())) {
				car_winDir = info1.getWind_dir() + info1.getWind_power() + "级";
			} else {
				car_winDir = info1.getWind_dir() + "转" + info2.getWind_dir()
						+ info1.getWind_power() + "级";
			}

			tinfo.weatherPhen = weather_phen;
			lunarStr = info1.getLunar_calendar();
			tinfo.lunar = lunarStr;
			MaxTemp = info1.getTemp() + "";
			tinfo.maxTemp = MaxTemp;
			MinTemp = info2.getTemp() + "";
			tinfo.minTemp = MinTemp;
			tinfo.wind = car_winDir;
		} else {
			tinfo.weatherPhen = "";
			tinfo.lunar = "";
			tinfo.maxTemp = "";
			tinfo.minTemp = "";
			tinfo.wind = "";
		}

		return tinfo;
	}

	/*
	 * 今天天气制造
	 */
	public SSP_WEATHER_API.TodayWeahterData TodayDataMakeUp(
			ArrayList<CityForeCastInfo> info) {

		// List form of the same build: entry 0 is the day half and entry 1 the night half, so a
		// non-null list needs at least two entries. The phenomenon text stays empty when entry 0
		// has no usable id.
		SSP_WEATHER_API.TodayWeahterData tinfo = null;

		if (info != null) {
			tinfo = api.newTodayData();

			String day_weatherPhen = "";
			if (info.get(0).getWeather_phen() != null
					&& !info.get(0).getWeather_phen().split(",")[0]
							.equals("null")) {
				if (info.get(0).getWeather_phen().split(",").length > 1) {
					if (info.get(0).getWeather_phen()
							.equals(info.get(1).getWeather_phen())) {
						day_weatherPhen = info.get(0).getWeather_phen()
								.split(",")[1];
					} else {
						day_weatherPhen = info.get(0).getWeather_phen()
								.split(",")[1]
								+ "转"
								+ info.get(1).getWeather_phen().split(",")[1];
					}
				}
			}

			String winDir = "";
			if (info.get(0).getWind_dir().equals(info.get(1).getWind_dir())) {

				winDir = info.get(0).getWind_dir() + info.get(0).getWind_power()
						+ "级";
			} else {
				winDir = info.get(0).getWind_dir() + "转"
						+ info.get(1).getWind_dir()
						+ info.get(0).getWind_power() + "级";
			}

			tinfo.weatherPhen = day_weatherPhen;

			tinfo.lunar = info.get(0).getLunar_calendar();
			tinfo.maxTemp = "" + info.get(0).getTemp();
			tinfo.minTemp = "" + info.get(1).getTemp();
			tinfo.wind = winDir;
		} else {
			tinfo = api.newTodayData();
			tinfo.weatherPhen = "";
			tinfo.lunar = "";
			tinfo.maxTemp = "";
			tinfo.minTemp = "";
			tinfo.wind = "";
		}

		return tinfo;
	}

	/*
	 * 定位城市和上次退出前当前城市天气刷新
	 */
	public void UpdateWeatherData() {
		// Shows the page of the city saved in the preferences, then asks for fresh data for that
		// city and for the GPS city. img_num falls back to 0 when no page's first card matches the
		// saved code. It is stored before setImage and setTitleNameAndIcon because both read that
		// index.
		Log.v("WeatherMain", "更新定位城市和上次退出前当前城市天气数据");
		SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE); // 私有数据
		final String city_code = sp.getString("CITY_CODE", "");
		saveCityCode = city_code;

		int img_num = 0;
		for (int flipper_number = 0; flipper_number < AppInfo.cityInfos.size(); flipper_number++) {
			if (city_code != null
					&& !city_code.equals("")
					&& city_code.equals(AppInfo.cityInfos.get(
							flipper_number).get(0).getmCitycode())) {
				img_num = flipper_number;
				break;
			}
		}
		AppInfo.img_num = img_num;
		setImage(img_num);
		setTitleNameAndIcon(AppInfo.img_num);

		if (flipper != null) {
			flipper.setDisplayedChild(img_num);
		}

		if (city_code != null && !city_code.equals("")) {
			CityCardDataEdit db = new CityCardDataEdit(MainStartActivity.this);
			List<CityCardData> a = db.selectCardById(city_code);
			db.closeFiveDataTable();

			// A refresh is started only when the saved code has stored cards; an unknown code just
			// leaves page 0 on screen.
			if (a.size() > 0) {
				Log.v("WeatherMain", "应用进入时刷新上次存储城市"
						+ a.get(0).getmCitycode());
				AppInfo.requestAddCityAndGetData(0, a,
						MainStartActivity.this, 1);
			}
		}

		CityCardDataEdit db1 = new CityCardDataEdit(MainStartActivity.this);
		CityCardData gpsCity = db1.selectGpsCityData();
		db1.closeFiveDataTable();

		// The GPS city is refreshed on its own only when its code differs from the saved city, so
		// the same city is not requested twice.
		if (gpsCity != null) {
			if (!gpsCity.getmCitycode().equals(city_code)) {
				Log.v("WeatherMain", "应用进入时刷新定位城市");
				AppInfo.requestGpsCityAndGetData(gpsCity,
						MainStartActivity.this, 1);
			}
		}
	}

	/**
	 * Stops each running service, among the first 20 the system reports, whose process name equals
	 * either fixed name. A SecurityException for a service this app may not stop is logged, and
	 * the loop moves on. notifyExitApp calls this before exiting.
	 */
	public void closeService() {
		String pn = "com.qualcomm.services.location";

		Log.v("WeatherService", "closeApp START:" + pn);

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(20);

		for (ActivityManager.RunningServiceInfo serviceinfo : list) {

			if (serviceinfo.process.equals(pn)
					|| serviceinfo.process.equals("com.android")) {
				try {
					Intent mIntent = new Intent();

					mIntent.setComponent(serviceinfo.service);

					stopService(mIntent);

				} catch (java.lang.SecurityException e) {
					Log.v("WeatherService", "----closeApp---SecurityException");
				}
			}
		}
	}

	public SSP_WEATHER_API.WeatherDetailData detailDataMakeUp(
			CityForeCastInfo info1, CityForeCastInfo info2) {
		String week, wind, sun_rise, sun_set, lunar, discribe, max, min, weatherPhen;
		// info1 is the day entry and info2 the night entry. Sunrise is taken from info2 and sunset
		// from info1. With either entry null, every field is empty.
		SSP_WEATHER_API.WeatherDetailData detail = api.newWeatherDetailData();

		if (info1 != null && info2 != null) {
			String time = info1.getTime();
			if (time != null) {
				// Only a 19-character "yyyy-MM-dd HH:mm:ss" timestamp is used, cut to
				// "yyyy-MM-dd"; any other length gives an empty publish time.
				if (time.length() == 19) {
					time = time.substring(0, 4) + "-" + time.substring(5, 7)
							+ "-" + time.substring(8, 10);
					detail.publisTime = time;
				} else {
					detail.publisTime = "";
				}
			} else {
				detail.publisTime = "";
			}

			String week_ch = info1.getWeek();
			if (week_ch != null) {
				week = AppInfo.getWeekStr(week_ch);
				detail.week = week;
			} else {
				detail.week = "";
			}

			String lunarInfo = info1.getLunar_calendar();
			if (lunarInfo != null) {
				lunar = lunarInfo;
				detail.lunar = lunar;
			} else {
				detail.lunar = "";
			}

			String festival = info1.getHoliday();
			if (festival == null) {
				festival = "";
				detail.holiday = festival;
			} else {
				detail.holiday = festival;
			}
			discribe = "说明";
			detail.discribe = discribe;

			String weatherphen = info1.getWeather_phen();
			String weatherphen2 = info2.getWeather_phen();
			// The phenomenon text needs both strings, at least two fields and a day id that is not
			// "null"; equal strings give the day text alone, different ones "day转night".
			if (weatherphen != null && weatherphen2 != null) {
				if (weatherphen.split(",").length > 1
						&& !weatherphen.split(",")[0].equals("null")) {
					if (weatherphen.equals(weatherphen2)) {
						weatherPhen = weatherphen.split(",")[1];
						detail.weatherPhen = weatherPhen;
					} else {
						weatherPhen = weatherphen.split(",")[1] + "转"
								+ weatherphen2.split(",")[1];
						detail.weatherPhen = weatherPhen;
					}
				} else {
					detail.weatherPhen = "";
				}
			} else {
				detail.weatherPhen = "";
			}

			max = info1.getTemp() + "";
			detail.maxTemp = max;

			min = info2.getTemp() + "";
			detail.minTemp = min;

			String winaDir = info1.getWind_dir();
			String winadir = info2.getWind_dir();
			if (winaDir != null && winadir != null) {
				if (winaDir.equals(winadir)) {
					wind = info1.getWind_dir() + info1.getWind_power() + "级";
					detail.wind = wind;
				} else {
					wind = info1.getWind_dir() + "转" + info2.getWind_dir()
							+ info1.getWind_power() + "级";
					detail.wind = wind;
				}
			} else {
				detail.wind = "";
			}

			if (info2.getTime_sun_up() == null) {
				sun_rise = "";
				detail.sunRise = sun_rise;
			} else {
				sun_rise = info2.getTime_sun_up();
				detail.sunRise = sun_rise;
			}

			if (info1.getTime_sun_fall() == null) {
				sun_set = "";
				detail.sunSet = sun_set;
			} else {
				sun_set = info1.getTime_sun_fall();
				detail.sunSet = sun_set;
			}
		} else {
			detail.discribe = "";
			detail.holiday = "";
			detail.lunar = "";
			detail.maxTemp = "";
			detail.minTemp = "";
			detail.publisTime = "";
			detail.sunRise = "";
			detail.sunSet = "";
			detail.weatherPhen = "";
			detail.week = "";
			detail.wind = "";
		}

		return detail;
	}

	// 卡片中GridView的相关adapter及action
	public void doCardSome(final int flipper_number) {
		// Each page gets its own CardAdapter; cAdapter keeps only the one created last. A tap on a
		// card opens showCardDialog for that position.
		cAdapter = new CardAdapter(this);
		cardGridView[flipper_number].setAdapter(cAdapter);

		cardGridView[flipper_number]
				.setOnItemClickListener(new CardItemClickListener(this));
	}

	// 未来天气最小值最大值Gridview的相关 adapter及action
	public void doWeekSome(final int flipper_number) {
		// Each page gets its own WeekMsgAdapter; the field keeps the one created last. A tap on a
		// day opens showDayDetailDialog for that position.
		wAdapter = new WeekMsgAdapter(this);
		weekGridView[flipper_number].setAdapter(wAdapter);
		for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
			weekGridView[flipper_number]
					.setOnItemClickListener(new DayDetailItemClickListener(this));
		}
	}

	public void getGps() {
	}

	/**
	 * Marks GPS as on and not cancelled, and records the mode value passed in; GpsPositionThread
	 * calls this off the main thread.
	 */
	public void gpsPosition(int temp) {
		AppInfo.isGps = true;
		AppInfo.isCancelGps = false;
		AppInfo.gpscors = temp;
	}

	// 底部视图初始化
	public void initBottomView(final int flipper_number) {
		// The views are looked up in page n's scroll view, so initScrollView must have added the
		// inflated page first. The arrow starts as the down arrow, which matches chartShowFlag
		// starting as true (chart hidden).
		weekGridView[flipper_number] = (GridView) mScrollView[flipper_number]
				.findViewById(R.id.week_temp); // 底部有关星期气温的GridView

		cardGridView[flipper_number] = (GridView) mScrollView[flipper_number]
				.findViewById(R.id.card_all); // 底部生活指数卡片的GridView

		btn_24h[flipper_number] = (RelativeLayout) mScrollView[flipper_number]
				.findViewById(R.id.btn_24h);

		chart_show_or_hide[flipper_number] = (ImageView)mScrollView[flipper_number]
				.findViewById(R.id.img_more);
		chart_show_or_hide[flipper_number].setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_24h_down));
		
		
		chart_24h[flipper_number] = (RelativeLayout) mScrollView[flipper_number]
				.findViewById(R.id.chart_main);
		chart_24h[flipper_number].setOnTouchListener(new ChartTouchListener(this));

		myCommonView[flipper_number] = (CommonChartView) mScrollView[flipper_number]
				.findViewById(R.id.myCommonView);

		scroll_bottom_line1 = mScrollView[flipper_number]
				.findViewById(R.id.scroll_bottom_line1);
		// The divider line under the scroll content is turned 180 degrees.
		float l = 180;
		scroll_bottom_line1.setRotation(l);
		btn_24h[flipper_number]
				.setOnClickListener(new ChartToggleClickListener(this, flipper_number));
	}

	/*
	 * 初始化中间控件
	 */
	public void initFlipper() {
		// newArrayView runs first because initScrollView writes into the arrays it allocates. The
		// GestureDetector is built before the pages because initScrollView hands it to every
		// scroll view. Old children are removed so that a rebuild after a refresh or a city change
		// does not duplicate pages.
		newArrayView();

		// 声明viewFlipper
		flipper = (ViewFlipper) findViewById(R.id.main_viewflipper);

		detector = new GestureDetector(this, new GestureListener(this,
				MainStartActivity.this, flipper));
		if (flipper.getChildCount() > 0) {
			flipper.removeAllViews(); // 去除所有的视图
		}

		for (int j = 0; j < AppInfo.cityInfos.size(); j++) {
			flipper.addView(initScrollView(j));
			flipper.clearAnimation();
		}

		if (flipper != null) {
			flipper.setDisplayedChild(AppInfo.img_num);
		}
	}

	/**
	 * 多城市展示初始化ImageView
	 */
	public void initFlipperImg() {
		// One dot per city, each a square of title_point_width pixels. Dot 0 is always marked
		// current here; callers that show another page call setImage afterwards. With a single
		// city its only dot is hidden, and with no cities nothing is added.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.width = getResources().getDimensionPixelOffset(
				R.dimen.title_point_width);
		lp.height = getResources().getDimensionPixelOffset(
				R.dimen.title_point_width);

		flipper_img = new ImageView[AppInfo.cityInfos.size()];
		layout_img_point.removeAllViews();
		if (flipper_img.length != 0) {
			for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
				flipper_img[i] = new ImageView(this);
				flipper_img[i].setLayoutParams(lp);
				flipper_img[i]
						.setImageResource(R.drawable.point_next_city);
				layout_img_point.addView(flipper_img[i], i);
			}
			flipper_img[0]
					.setImageResource(R.drawable.point_this_city);
		}

		if (AppInfo.cityInfos.size() == 1) {
			flipper_img[0].setVisibility(View.GONE);
		}
	}

	/*
	 * 空气质量接口数据展示
	 */
	public void initPolluteCard(final int flipper_number) {
		// The pollution card is pinned to the bottom right of the top area and starts disabled;
		// showAirQualityData enables it when fresh data for its city arrives. Stored values are
		// shown only when AirQualityInfos holds exactly one entry per city, so that index n refers
		// to page n.
		int polutediatance = getResources().getDimensionPixelSize(
				R.dimen.warning_card_padding);
		RelativeLayout.LayoutParams oPin = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		oPin.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		oPin.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		oPin.setMargins(0, 0, polutediatance, polutediatance);
		oLayout_polluting[flipper_number] = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.pollute_card, null);
		oLayout_polluting[flipper_number].setEnabled(false);

		pollute_num[flipper_number] = (TextView) oLayout_polluting[flipper_number]
				.findViewById(R.id.pollute_num);
		pollute_name[flipper_number] = (TextView) oLayout_polluting[flipper_number]
				.findViewById(R.id.pollute_name);
		pollute_num[flipper_number].setVisibility(View.VISIBLE);
		oLayout_polluting[flipper_number].setLayoutParams(oPin);

		AppInfo.selectAirQuality(this);
		if (AppInfo.AirQualityInfos != null
				&& AppInfo.AirQualityInfos.size() == AppInfo.cityInfos.size()) {
			pollute_name[flipper_number].setText(AppInfo.AirQualityInfos
					.get(flipper_number).getPOLLUTE_GRADE());
			pollute_num[flipper_number].setText(AppInfo.AirQualityInfos.get(
					flipper_number).getAQI());
		}

		oLayout_polluting[flipper_number]
				.setOnClickListener(new PolluteCardClickListener(this, flipper_number));
	}

	public View initScrollView(final int flipper_number) {
		// The inflated page is added to the scroll view before the init calls because they all
		// find their views through mScrollView[n]. The small initial scroll to y = 10 is the
		// starting position of the pull view.
		mScrollView[flipper_number] = new CustomPullScrollView(this);
		mScrollView[flipper_number].setGestureDetector(detector);
		mScrollView[flipper_number].smoothScrollTo(0, 10);
		LayoutInflater inflater = LayoutInflater.from(this);

		main_page[flipper_number] = (RelativeLayout) inflater.inflate(
				R.layout.weather_main, null);
		mScrollView[flipper_number].addChild(main_page[flipper_number], 1);
		mScrollView[flipper_number]
				.setonRefreshListener(new CityRefreshListener(this, flipper_number));

		initWeatherTop(flipper_number);
		initTopVaule(flipper_number);
		initBottomView(flipper_number);
		doWeekSome(flipper_number);
		doCardSome(flipper_number);

		return mScrollView[flipper_number];
	}

	/**
	 * title初始化
	 */
	public void initTitle() {

		// Must run after setContentView(R.layout.main) has put these views in place.
		// setTitleNameAndIcon(0) and initFlipperImg read AppInfo.cityInfos, so at least one city
		// must be stored.
		add_city = (ImageView) findViewById(R.id.add_city);
		voice_btn = (ImageView) findViewById(R.id.btn_voice_speak);
		txt_voice_speak =(TextView) findViewById(R.id.txt_voice_speak);
		current_city = (TextView) findViewById(R.id.current_city);
		gps_icon = (ImageView) findViewById(R.id.gps_icon);

		layout_img_point = (LinearLayout) findViewById(R.id.layout_img_point);
		setTitleNameAndIcon(0);
		initFlipperImg();

		add_city.setOnClickListener(new AddCityClickListener(this));
		// If a voice animation from an earlier setup is still running, it is stopped and the
		// button and hint are reset.
		if (AniDraw != null) {
			if (AniDraw.isRunning()) {
				AniDraw.stop();
				txt_voice_speak.setVisibility(View.GONE);
				voice_btn.setBackgroundResource(R.drawable.voice_btn);
			}
		}
		voice_btn.setOnClickListener(new VoiceClickListener(this));

	}

	/*
	 * 上方四个数据显示和温度、气象显示
	 */
	public void initTopVaule(int flipper_number) {
		// Entry 1 of each city's card list supplies the values shown at the top of the page, while
		// entry 0 supplies the code and name used elsewhere. A list with fewer than two cards
		// throws IndexOutOfBoundsException.
		if (AppInfo.cityInfos.get(flipper_number) != null) {

			if (AppInfo.cityInfos.get(flipper_number).get(1).getSunRise() != null) {
				txt_rise[flipper_number].setText(AppInfo.cityInfos
						.get(flipper_number).get(1).getSunRise());

			} else {
				txt_rise[flipper_number].setText("");
			}

			if (AppInfo.cityInfos.get(flipper_number).get(1).getSunSet() != null) {
				txt_sunset[flipper_number].setText(AppInfo.cityInfos
						.get(flipper_number).get(1).getSunSet());
			} else {
				txt_sunset[flipper_number].setText("");
			}

			if (AppInfo.cityInfos.get(flipper_number).get(1).getMinTemp() != null
					&& AppInfo.cityInfos.get(flipper_number).get(1).getMaxTemp() != null) {
				min_max[flipper_number].setText(AppInfo.cityInfos
						.get(flipper_number).get(1).getMinTemp()
						+ "~"
						+ AppInfo.cityInfos.get(flipper_number).get(1)
								.getMaxTemp() + "\u2103");
			} else {
				min_max[flipper_number].setText("");
			}
			String windDir = AppInfo.cityInfos.get(flipper_number).get(1)
					.getmDWindDirection();
			String windDirN = AppInfo.cityInfos.get(flipper_number).get(1)
					.getmNWindDirection();
			String windpw = AppInfo.cityInfos.get(flipper_number).get(1)
					.getmDWindPower();
			String windpwN = AppInfo.cityInfos.get(flipper_number).get(1)
					.getmNWindPower();
			String sunSet = AppInfo.cityInfos.get(flipper_number).get(1)
					.getSunSet();
			String setWindpwdir = "";
			// After sunset, as judged by AppInfo.IsSunset, the night wind is shown; otherwise, or
			// when sunset is unknown, the day wind. For example, direction "N" with power "3"
			// shows "N3 级".
			if (sunSet != null) {
				if (AppInfo.IsSunset(sunSet)) {
					setWindpwdir = windDirN + windpwN + " \u7EA7";
				} else {
					setWindpwdir = windDir + windpw + " \u7EA7";
				}
			} else {
				setWindpwdir = windDir + windpw + " \u7EA7";
			}
			windPowerDirection[flipper_number].setText(setWindpwdir);

			String current_date_str = AppInfo.cityInfos.get(flipper_number)
					.get(1).getDate();
			if (current_date_str != null) {
				// The date shows as "MM/dd" only for a 19-character timestamp; any other form
				// leaves it blank.
				if (current_date_str.length() == 19) {
					current_date_str = current_date_str.substring(5, 7) + "/"
							+ current_date_str.substring(8, 10);
					current_date[flipper_number].setText(current_date_str);
				} else {
					current_date[flipper_number].setText("");
				}
			} else {
				current_date[flipper_number].setText("");
			}

			String current_week_str = AppInfo.cityInfos.get(flipper_number)
					.get(1).getWeek();
			if (current_week_str != null) {
				current_week_str = AppInfo.getWeekStr(current_week_str);
				week_day[flipper_number].setText(current_week_str);
			} else {
				week_day[flipper_number].setText("");
			}

			String current_lunar_str = AppInfo.cityInfos.get(flipper_number)
					.get(1).getTraditionCalendar(); // 农历
			if (current_lunar_str != null) {
				lunar_data[flipper_number].setText(current_lunar_str);
			} else {
				lunar_data[flipper_number].setText("");
			}

			if (AppInfo.cityInfos.get(flipper_number).get(1).getMaxTemp() != null) {
				current_max[flipper_number].setText(AppInfo.cityInfos
						.get(flipper_number).get(1).getMaxTemp()
						+ "\u2103");
			} else {
				current_max[flipper_number].setText("");
			}

			if (AppInfo.cityInfos.get(flipper_number).get(1).getMinTemp() != null) {
				current_min[flipper_number].setText(AppInfo.cityInfos
						.get(flipper_number).get(1).getMinTemp()
						+ "\u2103");
			} else {
				current_min[flipper_number].setText("");
			}
		}

		// RealTimeData is indexed by page, so it must be in the same order as cityInfos.
		if (AppInfo.RealTimeData != null
				&& AppInfo.RealTimeData.get(flipper_number) != null) {
			if (AppInfo.RealTimeData.get(flipper_number).getFeelTemp() != null) {
				feel_data[flipper_number].setText(AppInfo.RealTimeData
						.get(flipper_number).getFeelTemp()
						+ "\u2103");
			} else {
				feel_data[flipper_number].setText("");
			}

			if (AppInfo.RealTimeData.get(flipper_number).getHumidity() != null) {
				humidity_data[flipper_number].setText(AppInfo.RealTimeData
						.get(flipper_number).getHumidity()
						+ "%");
			} else {
				humidity_data[flipper_number].setText("%");
			}

			// 更新的时间保存到变量update_time_String里面
			if (AppInfo.RealTimeData.get(flipper_number).getPredictTime() != null) {
				String update_time_String = AppInfo.RealTimeData.get(
						flipper_number).getPredictTime();
				update_time[flipper_number].setText(update_time_String
						.substring(11, 13)
						+ ":"
						+ update_time_String.substring(14, 16) + " 发布");
			} else {
				update_time[flipper_number].setText(""+" 发布");
			}

			if (AppInfo.RealTimeData.get(flipper_number).getLiveTemp() != null) {
				String temp = AppInfo.RealTimeData.get(flipper_number)
						.getLiveTemp();
				current_temperature[flipper_number].setText(temp + "");

				Log.v("WeatherMain", "实时温度 :" + temp);
			} else {
				current_temperature[flipper_number].setText("");
			}

			/*
			 * 气象显示
			 */
			RelativeLayout.LayoutParams current_paras = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The weather text sits to the right of the current temperature, aligned with its
			// bottom edge, lifted by the weather_phen_bottom margin.
			current_paras.addRule(RelativeLayout.ALIGN_BOTTOM,
					R.id.current_temperature);
			current_paras.addRule(RelativeLayout.RIGHT_OF,
					R.id.current_temperature);
			current_paras.bottomMargin = getResources().getDimensionPixelOffset(
					R.dimen.weather_phen_bottom);

			Log.v("WeatherMain", "getWeatherPhen = " +AppInfo.RealTimeData.get(flipper_number).getWeatherPhen());
			String weather = "";
			String weatherStrId = "0";
			String sunset = null;

			// The shown text is the second field of "<id>,<text>", and the id is the first field.
			// A field equal to "null" is treated as absent, with "0" kept as the id.
			if (AppInfo.RealTimeData.get(flipper_number).getWeatherPhen() != null
					&& !AppInfo.RealTimeData.get(flipper_number)
							.getWeatherPhen().split(",")[0].equals("null")) {

				if (AppInfo.RealTimeData.get(flipper_number).getWeatherPhen()
						.split(",").length > 1) {
					if (!AppInfo.RealTimeData.get(flipper_number)
							.getWeatherPhen().split(",")[1].equals("null")) {
						weather = AppInfo.RealTimeData.get(flipper_number)
								.getWeatherPhen().split(",")[1];

					} else {
						weather = "";
					}
					if (!AppInfo.RealTimeData.get(flipper_number)
							.getWeatherPhen().split(",")[0].equals("null")) {
						weatherStrId = AppInfo.RealTimeData.get(flipper_number)
								.getWeatherPhen().split(",")[0];
					}
				} else {
					weather = "";
				}
			} else {
				weather = "";
			}

			weather_status[flipper_number].setText(weather);

			if (mScrollView[flipper_number] != null) {
				if (AppInfo.cityInfos.size() > 0
						&& AppInfo.cityInfos.get(flipper_number) != null) {
					String sun_set = AppInfo.cityInfos.get(flipper_number)
							.get(1).getSunSet();
					if (sun_set != null) {
						sunset = sun_set;
					} else {
						sunset = null;
					}
				}
			}
			/*
			 * 根据文字长度动态适配
			 */
			if (weather.length() < 4) {
				// Width depends on text length. Below 4 characters the width is the size33
				// dimension × length × 2, with 33dip text on one line. 4 or 5 characters use the
				// size20 dimension × length, with 20dip text. From 6 characters up the text takes
				// two lines and the width is the size20 dimension × the characters per line. For
				// example, 7 characters give 4 per line, so the width is 4 × size20.
				current_paras.width = getResources()
						.getDimensionPixelOffset(R.dimen.weather_phen_size33)
						* weather.length() * 2;
				weather_status[flipper_number].setMaxLines(1);
				weather_status[flipper_number].setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 33);
			} else if (weather.length() >= 4 && weather.length() < 6) {
				current_paras.width = getResources()
						.getDimensionPixelOffset(R.dimen.weather_phen_size20)
						* weather.length();
				weather_status[flipper_number].setMaxLines(1);
				weather_status[flipper_number].setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 20);
			} else {
				int i;
				// Characters per line is the length divided by 2, rounded up: 6 gives 3, 7 gives
				// 4.
				if (weather.length() % 2 == 0) {
					i = weather.length() / 2;
				} else {
					i = weather.length() / 2 + 1;
				}
				current_paras.width = getResources()
						.getDimensionPixelOffset(R.dimen.weather_phen_size20)
						* i;
				weather_status[flipper_number].setMaxLines(2);
				weather_status[flipper_number].setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 20);
			}
			weather_status[flipper_number].setLayoutParams(current_paras);
		}
	}

	// 初始化ScrollView内预警卡片的相关参数
	public void initWarnCard(final int flipper_number) {
		// The warning card sits above the pollution card at the right edge and starts hidden. It
		// is shown only when warnMap has an entry under the city code followed by "warn", and that
		// entry's grade becomes its label.
		int warn_polutediatance = getResources().getDimensionPixelSize(
				R.dimen.warning_card_padding);

		RelativeLayout.LayoutParams oWap = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		oWap.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		oWap.addRule(RelativeLayout.ABOVE, R.id.layout_card_polluting);
		oWap.setMargins(0, 0, warn_polutediatance, warn_polutediatance);
		oLayout_warning[flipper_number] = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.warn_card, null);
		warning_name[flipper_number] = (TextView) oLayout_warning[flipper_number]
				.findViewById(R.id.warning_name);
		warning_name[flipper_number].setVisibility(View.VISIBLE);
		oLayout_warning[flipper_number].setVisibility(View.GONE);
		oLayout_warning[flipper_number].setLayoutParams(oWap);
		if (AppInfo.warnMap != null
				&& AppInfo.warnMap.get(AppInfo.cityInfos.get(flipper_number)
						.get(0).getmCitycode()
						+ "warn") != null) {
			oLayout_warning[flipper_number].setVisibility(View.VISIBLE);
			warning_name[flipper_number]
					.setText(AppInfo.warnMap.get(AppInfo.cityInfos.get(flipper_number).get(0).getmCitycode()
									+ "warn").getWarnGrade());
		}

		oLayout_warning[flipper_number]
				.setOnClickListener(new WarnCardClickListener(this, flipper_number));
	}

	public void initWarningCard(final int flipper_number) {
		// The pollution card is built before the warning card, and initWeatherTop adds them in
		// that order at child indexes 0 and 1. The warning card's layout rule places it above the
		// pollution card's view id.
		initPolluteCard(flipper_number);
		initWarnCard(flipper_number);
	}

	public void initWeatherTop(final int flipper_number) {
		// Every lookup goes through mScrollView[n], so initScrollView must already have attached
		// the inflated page.
		update_time[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.update_time); // 发布时间
		current_temperature[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.current_temperature); // 当前温度
		weather_status[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.weather_status); // 当前天气情况
		min_max[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.min_max); // 当前天气的最大最小值
		windPowerDirection[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.wind); // 风的大小和方向
		humidity_data[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.humidity_data); // 湿度
		feel_data[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.feel_data); // 体感数据
		txt_rise[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.txt_rise);
		txt_sunset[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.txt_sunset);
		current_date[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.current_date); // 发布日期
		week_day[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.week_day); // 发布日期（星期）
		lunar_data[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.lunar_data); // 农历时间
		current_max[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.current_max); // 最大气温
		current_min[flipper_number] = (TextView) mScrollView[flipper_number]
				.findViewById(R.id.current_min); // 最小气温

		initWarningCard(flipper_number);
		oLayout_top[flipper_number] = (RelativeLayout)mScrollView[flipper_number].findViewById(R.id.weather_main_top);
		RelativeLayout.LayoutParams oLayout_Param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top block's height is the display height minus the bottom area, the title bar and
		// the chart padding, so the top block fills the first screen of the page.
		oLayout_Param.height = AppInfo.getDisplayHeight(MainStartActivity.this)
				- getResources().getDimensionPixelOffset(R.dimen.bottom_height)
				- getResources().getDimensionPixelOffset(R.dimen.activity_title_height)
				- getResources().getDimensionPixelOffset(R.dimen.chart_padding_down);
		oLayout_top[flipper_number].setLayoutParams(oLayout_Param);

		oLayout_top[flipper_number].addView(oLayout_polluting[flipper_number], 0);
		oLayout_top[flipper_number].addView(oLayout_warning[flipper_number], 1);
	}

	/**
	 * 是否请求完成
	 */
	public void isAirAndWarnRequestFinished(String areaId) {
		// Replies to a today-weather query answered from the local tables. If either stored record
		// is missing, a failure reply with placeholders is sent at once. Otherwise the reply waits
		// until both airFlag and warnFlag are non-zero; a warnFlag of 2 means "no warning" and
		// counts as done. A GPS query clears isRequestGps and uses the GPS reply call. All shared
		// fields are reset after the reply.
		if (AppInfo.realDatas == null || AppInfo.todayDatas == null) {
			if (AppInfo.isRequestGps) {
				AppInfo.isRequestGps = false;
				api.replyGpsTodayWeather(AppInfo.UserData, 1, areaId,
						AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
						DBTodayDataMakeUp(AppInfo.todayDatas), AppInfo.aqiValue,
						AppInfo.aqiGrade);
			} else {
				api.replyTodayWeather(AppInfo.UserData, 1, areaId,
						AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
						DBTodayDataMakeUp(AppInfo.todayDatas), AppInfo.aqiValue,
						AppInfo.aqiGrade);
			}

			AppInfo.airFlag = 0;
			AppInfo.warnFlag = 0;
			AppInfo.todayDatas = null;
			AppInfo.realDatas = null;
		} else if (AppInfo.airFlag != 0 && AppInfo.warnFlag != 0) {
			if (AppInfo.isRequestGps) {
				AppInfo.isRequestGps = false;
				api.replyGpsTodayWeather(AppInfo.UserData, 0, areaId,
						AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
						DBTodayDataMakeUp(AppInfo.todayDatas), AppInfo.aqiValue,
						AppInfo.aqiGrade);
			} else {
				api.replyTodayWeather(AppInfo.UserData, 0, areaId,
						AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
						DBTodayDataMakeUp(AppInfo.todayDatas), AppInfo.aqiValue,
						AppInfo.aqiGrade);
			}
			AppInfo.airFlag = 0;
			AppInfo.warnFlag = 0;
			AppInfo.todayDatas = null;
			AppInfo.realDatas = null;
		} else {
			Log.v("WeatherMain", "...请求未完成");
		}
	}

	/**
	 * 是否请求完成
	 */
	public void isTodayRequestFinished(String areaId) {
		// Collects the network results for one city from carUrlFlagMap, whose keys are the area id
		// followed by a suffix. Flags are 0 while pending, 1 on success and -1 on failure. The
		// reply waits until the air, live, warning and five-day flags are all non-zero; the
		// yesterday flag is not awaited. Each flag must already be stored as an Integer, as
		// notifyTodayWeather and GpsResultHandler do, or unboxing a missing value throws
		// NullPointerException.
		List<CityForeCastInfo> fiveday = (List<CityForeCastInfo>) AppInfo.carUrlFlagMap
				.get(areaId + "fivelist");
		List<CityForeCastInfo> yestoday = (List<CityForeCastInfo>) AppInfo.carUrlFlagMap
				.get(areaId + "yesterlist");
		WeatherInfo liveInfo = (WeatherInfo) AppInfo.carUrlFlagMap.get(areaId
				+ "livedata");
		RichAQI_Info aqi = (RichAQI_Info) AppInfo.carUrlFlagMap.get(areaId
				+ "aqiInfo");
		String warn = (String) AppInfo.carUrlFlagMap.get(areaId + "warnStr");

		// 空气质量、实况、预警和五天四个请求都已返回结果
		if ((((Integer) AppInfo.carUrlFlagMap.get(areaId + "airflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
				.get(areaId + "airflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(areaId + "liveflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(areaId + "liveflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(areaId + "warnflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(areaId + "warnflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(areaId + "fiveflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(areaId + "fiveflag")) == -1)) {
			// Result code of the reply. It is 1 when air, live, warning and five-day all failed.
			// It is 0 when any of air, live or warning succeeded. Otherwise it is 0 only if both
			// five-day and yesterday succeeded. For example, three failures plus five-day success
			// but yesterday failure give 1.
			int civiProcess;// 返回给汽车的结果码
			String pollution;// 存储空气污染等级
			String warning_name = "";
			int aqiValue;

			// 根据yesterOrtoday赋值
			SSP_WEATHER_API.TodayWeahterData todayinfo;
			// yesterOrtoday 0 pairs yesterday-list entry 3 (day) with five-day entry 0 (night) for
			// today; any other value pairs five-day entries 0 and 1. If the yesterday result is
			// not a success, or a list is missing, every field is empty.
			if (AppInfo.yesterOrtoday == 0) {
				if (((Integer) AppInfo.carUrlFlagMap.get(areaId
						+ "yesterflag")) == 1) {
					if (fiveday == null || yestoday == null) {
						todayinfo = TodayDataMakeUp(null, null);
					} else {
						CityForeCastInfo info1 = yestoday.get(3);
						CityForeCastInfo info2 = fiveday.get(0);
						todayinfo = TodayDataMakeUp(info1, info2);
					}
				} else {
					todayinfo = TodayDataMakeUp(null, null);
				}
			} else {
				if (fiveday == null) {
					todayinfo = TodayDataMakeUp(null, null);
				} else {
					CityForeCastInfo info1 = fiveday.get(0);
					CityForeCastInfo info2 = fiveday.get(1);
					todayinfo = TodayDataMakeUp(info1, info2);
				}
			}

			SSP_WEATHER_API.LiveWeahterData live;
			if (liveInfo == null) {
				live = LiveDataMakeUp(null);
			} else {
				live = LiveDataMakeUp(liveInfo);
			}

			// Without an air result the reply carries AQI 0 and an empty grade. A missing warning
			// text becomes an empty string.
			if (aqi == null) {
				pollution = "";
				aqiValue = 0;
			} else {
				aqiValue = aqi.getAQI();
				pollution = aqi.getPolluteGrade();
			}

			if (warn == null) {
				warning_name = "";
			} else {
				warning_name = warn;
			}

			// 判断返回的结果码
			if (((Integer) AppInfo.carUrlFlagMap.get(areaId + "airflag")) == -1
					&& (((Integer) AppInfo.carUrlFlagMap.get(areaId
							+ "liveflag")) == -1)
					&& (((Integer) AppInfo.carUrlFlagMap.get(areaId
							+ "warnflag")) == -1)
					&& (((Integer) AppInfo.carUrlFlagMap.get(areaId
							+ "fiveflag")) == -1)) {
				// 四个请求全部失败
				civiProcess = 1;
			} else if ((((Integer) AppInfo.carUrlFlagMap.get(areaId
					+ "airflag")) == 1)
					|| (((Integer) AppInfo.carUrlFlagMap.get(areaId
							+ "liveflag")) == 1)
					|| (((Integer) AppInfo.carUrlFlagMap.get(areaId
							+ "warnflag")) == 1)) {
				// 空气质量、实况和预警三个请求中有一个成功
				civiProcess = 0;
			} else if ((((Integer) AppInfo.carUrlFlagMap.get(areaId
					+ "fiveflag")) == 1)
					&& (((Integer) AppInfo.carUrlFlagMap.get(areaId
							+ "yesterflag")) == 1)) {
				// 五天和昨天请求都成功
				civiProcess = 0;
			} else {
				// 五天或昨天请求未成功
				civiProcess = 1;
			}

			if (AppInfo.isRequestGps) {
				AppInfo.isRequestGps = false;
				api.replyGpsTodayWeather(AppInfo.UserData, civiProcess,
						areaId, warning_name, live, todayinfo, aqiValue,
						pollution);
			} else {
				api.replyTodayWeather(AppInfo.UserData, civiProcess,
						areaId, warning_name, live, todayinfo, aqiValue,
						pollution);
				Log.v("WeatherMain", "请求" + areaId + "今天天气数据结束："
						+ AppInfo.getTime("HH:mm:ss"));
			}

			// Only the flags go back to 0. The lists and payloads stay in the map until the next
			// results overwrite them.
			AppInfo.carUrlFlagMap.put(areaId + "fiveflag", 0);
			AppInfo.carUrlFlagMap.put(areaId + "liveflag", 0);
			AppInfo.carUrlFlagMap.put(areaId + "airflag", 0);
			AppInfo.carUrlFlagMap.put(areaId + "warnflag", 0);
			AppInfo.carUrlFlagMap.put(areaId + "yesterflag", 0);
		} else {
			Log.v("WeatherMain", areaId + "请求未完成");
		}
	}

	/*
	 * 初始化所有数组
	 */
	public void newArrayView() {
		// Allocates every per-page array with one slot per stored city. It must run again whenever
		// the city count changes, before any page is built.
		int size = AppInfo.cityInfos.size();
		mScrollView = new CustomPullScrollView[size];
		update_time = new TextView[size]; // 更新时间（实况也就是今天的
		main_page = new RelativeLayout[size];
		current_temperature = new TextView[size];
		weather_status = new TextView[size];
		min_max = new TextView[size];
		windPowerDirection = new TextView[size];
		humidity_data = new TextView[size]; // 湿度
		feel_data = new TextView[size]; // 体感温度
		current_date = new TextView[size]; // 发布日期
		week_day = new TextView[size];
		lunar_data = new TextView[size]; // 农历日期和日出时间 日落时间
		txt_rise = new TextView[size];
		txt_sunset = new TextView[size];
		current_max = new TextView[size]; // 今天的最大、最小气温
		current_min = new TextView[size];
		chart_24h = new RelativeLayout[size];

		btn_24h = new RelativeLayout[size];
		chart_show_or_hide = new ImageView[size];
		weekGridView = new GridView[size];
		cardGridView = new GridView[size];
		myCommonView = new CommonChartView[size];

		oLayout_warning = new RelativeLayout[size];
		oLayout_polluting = new RelativeLayout[size];
		oLayout_top = new RelativeLayout[size];
		warning_name = new TextView[size];
		pollute_num = new TextView[size];
		pollute_name = new TextView[size];

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The city manager returns the chosen code under "areaID_result". Air data is fetched
		// again, and MAIN_PAGE_DATA makes updateUIHandler reload the tables and show that city. A
		// matching result code without extras throws NullPointerException.
		super.onActivityResult(requestCode, resultCode, data);
		// 城市选择结果返回
		if (requestCode == Constants.ACTIVITY_MAIN_ACTIVITY_REQUEST) {
			if (resultCode == Constants.ACTIVITY_CITY_MANAGER_RESULT) {
				String areaCode = data.getExtras().getString("areaID_result");
				if (areaCode != null) {
					requestAirData();
					Message msg = new Message();
					Bundle bundle = new Bundle(); // 创建一个bundle传递数据
					bundle.putString("areaCode", areaCode);
					msg.what = Constants.MAIN_PAGE_DATA; // 切换当前城市
					msg.setData(bundle);
					updateUIHandler.sendMessage(msg);
				}
			}

		} else if (requestCode == Constants.ACTIVITY_TO_ADDCITY_ACTIVITY_REQUEST) {
			// The add-city screen's exit result ends the whole process.
			if (resultCode == Constants.EXIT_APP) {
				android.os.Process.killProcess(android.os.Process.myPid());
				Log.v("WeatherCity", "城市选择退出");
			}
		}
	}

	/**
	 * 当活动第一次被创建的时候会调用onCreat()方法 onCreate()方法中除了显示一个什么样的布局之外 还有
	 * 启动服务 加载广播接收器 等等一系列初始化的动作
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// isShow is read before ApiWeahter because ApiWeahter schedules its timer only when isShow
		// is set. The stored tables are loaded next, so the branch below can tell whether any city
		// exists. With none, the logo shows and OpenCityPickerTask opens the city picker. With
		// cities and isHasLogo set, the logo shows once before ShowMainPageTask builds the page.
		// Otherwise the page is built at once, without the UpdateWeatherData refresh.
		super.onCreate(savedInstanceState);
		isShow = getIntent().getStringExtra("carNotfiyOpen");// 获取消息参数
		ApiWeahter(); // 调用API

		this.INSTANCE = this;
		ActivityControl.getInstance().addActivity(this);
		Log.v("WeatherMain", "isShow:" + isShow);

		db = new DBHelper(MainStartActivity.this);
		AppInfo.selectAllCard(this); // 查询数据库中所有城市存到cityInfos里面
		AppInfo.selectIndexData(this); // 查询数据库中所有指数
		AppInfo.selectRealTime(this); // 查询数据库中所有实时状况
		AppInfo.selectHour24Data(this); // 查询所有城市24小时天气情况

		AppInfo.selectWarn(this); // 查询预警信息

		IsHaveGpsCity(); // 查询定位城市，有则获取
		weatherBitMap = new WeatherBitMap(this);
		if (AppInfo.cityInfos.size() > 0) { // 数据库中有城市
			AppInfo.notAddCityActivityFirst = false;
		} else {
			AppInfo.notAddCityActivityFirst = true;
		}

		if (AppInfo.notAddCityActivityFirst) {

			/*
			 * 数据库里无任何城市时，首先进行欢迎界面展示，然后延时执行后续操作
			 */

			loadLogoImage();
			Handler handler = new Handler();
			handler.postDelayed(new OpenCityPickerTask(this), LOAD_DISPLAY_TIME);

		} else {
			if(AppInfo.isHasLogo){
				AppInfo.isHasLogo = false;
				
				loadLogoImage();
				
				Handler handler = new Handler();
				handler.postDelayed(new ShowMainPageTask(this), LOAD_DISPLAY_TIME);
			}else{
				setContentView(R.layout.main);
				initTitle();
				initFlipper();
				requestAirData();
				requestWarnTimer();
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityControl.getInstance().removeActivity(this);
	}

	/**
	 * 按下后退键退出
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A first Back press shows a toast, records its time and is consumed. A second press
		// within 2000 ms kills the process. For example, presses at t and t + 1500 exit, while t +
		// 2500 only shows the toast again.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;// 更新firstTime
				return true;
			} else {// 两次按键小于2秒时，退出应用
				Toast.makeText(
						MainStartActivity.this.getApplicationContext(),
						"晴空天气已退出", Toast.LENGTH_SHORT).show();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("WeatherMain", "onResume");
		AppInfo.selectWarn(this);
	}

	/*
	 * 回复空气质量排行列表
	 */
	public void replyAirListToCar(ArrayList<AQI_Info> result) {
		// Each ranked entry becomes one CityAqiValue in list order, sent with code 0. A null list
		// sends code 1 with one blank entry.
		if (result != null) {
			List<SSP_WEATHER_API.CityAqiValue> Clist = new ArrayList<SSP_WEATHER_API.CityAqiValue>();

			for (int i = 0; i < result.size(); i++) {
				SSP_WEATHER_API.CityAqiValue cAqiValue;
				cAqiValue = api.newCityAqiValue();
				cAqiValue.cityRank = result.get(i).getAqi_rank();
				cAqiValue.cityName = result.get(i).getPositionName();
				cAqiValue.aqiValue = result.get(i).getAqi();

				Clist.add(cAqiValue);
			}

			api.replyAQIRank(AppInfo.UserData, 0, Clist.size(), Clist);
		} else {
			List<SSP_WEATHER_API.CityAqiValue> Clist = new ArrayList<SSP_WEATHER_API.CityAqiValue>();

			for (int i = 0; i < 1; i++) {
				SSP_WEATHER_API.CityAqiValue cAqiValue;
				cAqiValue = api.newCityAqiValue();
				cAqiValue.cityRank = 0;
				cAqiValue.cityName = "";
				cAqiValue.aqiValue = 0;

				Clist.add(cAqiValue);
			}
			api.replyAQIRank(AppInfo.UserData, 1, Clist.size(), Clist);
		}
	}

	/**
	 * flipper_number selects entries: 0 takes 1-2 (of the yesterday list, when called with it), 1
	 * takes 0-1, 2 takes 2-3, 3 takes 4-5 and 4 takes 6-7. Any other value leaves both entries
	 * null, so a blank detail goes out with code 0. yesterOrtoday is reset to -1 even when no
	 * reply is sent.
	 */
	public void replyDetailToCar(ArrayList<CityForeCastInfo> result,
			int flipper_number) {

		if (result != null) {
			CityForeCastInfo info1 = null, info2 = null;
			switch (flipper_number) {
			case 0:
				info1 = result.get(1);
				info2 = result.get(2);
				break;
			case 1:
				info1 = result.get(0);
				info2 = result.get(1);
				break;
			case 2:
				info1 = result.get(2);
				info2 = result.get(3);
				break;
			case 3:
				info1 = result.get(4);
				info2 = result.get(5);
				break;
			case 4:
				info1 = result.get(6);
				info2 = result.get(7);
				break;
			}
			SSP_WEATHER_API.WeatherDetailData detail = detailDataMakeUp(info1,
					info2);
			api.replyWeatherDetailInfo(AppInfo.UserData, 0, detail);
		}
		AppInfo.yesterOrtoday = -1;
	}

	/**
	 * Today's detail pairs yesterday-list entry 3 (day) with five-day entry 0 (night).
	 * yesterOrtoday is reset only on success; a missing list sends a blank detail with code 1.
	 */
	public void replyDetailTodayToCar(ArrayList<CityForeCastInfo> result,
			ArrayList<CityForeCastInfo> yesterday) {
		if (result != null && yesterday != null) {
			CityForeCastInfo info1 = null, info2 = null;
			info1 = yesterday.get(3);
			info2 = result.get(0);
			SSP_WEATHER_API.WeatherDetailData detail = detailDataMakeUp(info1,
					info2);
			api.replyWeatherDetailInfo(AppInfo.UserData, 0, detail);
			AppInfo.yesterOrtoday = -1;
		} else {
			SSP_WEATHER_API.WeatherDetailData detail = detailDataMakeUp(null,
					null);
			api.replyWeatherDetailInfo(AppInfo.UserData, 1, detail);
		}
	}

	/**
	 * 在后台线程中请求数据
	 */
	public void requestAirData() {
		// The per-city air-quality requests run on a new thread; their results come back as
		// messages.
		new Thread(new AirQualityRequestTask(this)).start();
	}

	/**
	 * 每十分钟执行一次预警任务
	 */
	public void requestWarnTimer() {
		// Each call schedules the warning task on a new Timer, running at once and then every
		// 600000 ms (10 minutes) on that timer's thread.
		Log.v("warn", "requestWarnTimer...start");
		Timer timer = new Timer();
		WarnRequestTimerTask task = new WarnRequestTimerTask(this);
		if (timer != null) {
			timer.schedule(task, 0, 1000 * 60 * 10);
		}

	}
	

	/**
	 * Marks the dot at select as the current city and every other dot as another city. flipper_img
	 * needs at least as many slots as there are cities.
	 */
	void setImage(int select) {
		for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
			if (i != select) {
				flipper_img[i]
						.setImageResource(R.drawable.point_next_city);
			} else if (i == select) {
				flipper_img[i].setImageResource(R.drawable.point_this_city);
			}
		}
	}

	/*
	 * 六天天气数据置空
	 */
	public List<SSP_WEATHER_API.SixWeahterData> setSixDayDataNull() {
		// A one-entry list with -1 numbers and empty texts, sent with code 1 when a six-day query
		// fails.
		List<SSP_WEATHER_API.SixWeahterData> SixWInfo = new ArrayList<SSP_WEATHER_API.SixWeahterData>();
		SSP_WEATHER_API.SixWeahterData sixWinfo;
		sixWinfo = api.newSixWeahterData();

		sixWinfo.date = "";
		sixWinfo.week = "";
		sixWinfo.maxTemp = -1;
		sixWinfo.minTemp = -1;
		sixWinfo.dayId = -1;
		sixWinfo.nightId = -1;
		sixWinfo.windPower = "";
		sixWinfo.windDirection = "";
		SixWInfo.add(sixWinfo);
		return SixWInfo;
	}

	/*
	 * 多城市展示设置城市名和定位城市为和图标显示
	 */
	void setTitleNameAndIcon(int select) {
		// Every loop pass repeats the same update for select. A first-card name containing "."
		// shows the part after the first dot, so "A.B" shows "B"; otherwise the name of card 1 is
		// shown. The GPS icon is visible only when the first card's GPS flag is 1.
		for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
			String cityName = AppInfo.cityInfos.get(select).get(0)
					.getmCityname();
			if (cityName.contains(".")) {
				current_city.setText(AppInfo.cityInfos.get(select).get(0)
						.getmCityname().split("[.]")[1]);
			} else {
				current_city.setText(AppInfo.cityInfos.get(select).get(1)
						.getmCityname());
			}
			if (AppInfo.cityInfos.get(select).get(0).getIsGPSCity() == 1) {
				gps_icon.setVisibility(View.VISIBLE);
			} else {
				gps_icon.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 数据分层，白天数据
	 */
	public void setWeatherDay(CityCardData day, List<CityForeCastInfo> info,
			int i) {
		// Fills the day half of a card from entry i: maximum temperature, day phenomenon,
		// direction and power.
		day.setMaxTemp(info.get(i).getTemp() + "");
		day.setmDWeatherPhen(info.get(i).getWeather_phen());
		day.setmDWindDirection(info.get(i).getWind_dir());
		day.setmDWindPower(info.get(i).getWind_power());
	}

	/*
	 * 数据分层，晚上数据
	 */
	public void setWeatherNight(CityCardData night,
			List<CityForeCastInfo> info, int i) {

		// Fills the night half of a card from entry i, plus the card's date and week.
		night.setMinTemp(info.get(i).getTemp() + "");
		night.setmNWeatherPhen(info.get(i).getWeather_phen());
		night.setDate(info.get(i).getTime());
		night.setWeek(info.get(i).getWeek());
		night.setmNWindDirection(info.get(i).getWind_dir());
		night.setmNWindPower(info.get(i).getWind_power());

	}

	/**
	 * 设置AQI，污染等级值
	 */
	public void showAirQualityData(AirQualityData data) {
		// Skips the update when the views were built for a different number of cities. Otherwise
		// the page whose first card's code equals the data's code gets an enabled, visible card
		// showing the grade and AQI.
		if (oLayout_polluting.length != AppInfo.cityInfos.size()) {
			return;
		}
		for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
			String areaID = AppInfo.cityInfos.get(i).get(0).getmCitycode();

			if (areaID.equals("" + data.getmCitycode())){
				Log.v("WeatherMain", "areaID" + data.getmCitycode());
				if (data != null && oLayout_polluting[i] != null
						&& pollute_name[i] != null && pollute_num[i] != null) {
					oLayout_polluting[i].setEnabled(true); 
					oLayout_polluting[i].setVisibility(View.VISIBLE);
					pollute_name[i].setText(data.getPOLLUTE_GRADE());
					pollute_num[i].setText(data.getAQI() + "");
				}

			}

		}
	}

	/**
	 * 生活信息小卡片详情弹出框
	 */
	public void showCardDialog(int position) {
		// Each call inflates a new layout and a new dialog. position selects the background, text
		// colour, name and icon, and AppInfo.showIndex(position) gives the body text. The dialog
		// size comes from the dialog_card dimensions, and a touch outside closes it.
		oLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.card_dialog, null);

		layout_card_detail = (RelativeLayout) oLayout.findViewById(R.id.layout_card_detail);
		dialog_cardname = (TextView) oLayout.findViewById(R.id.dialog_cardname);
		dialog_cardmsg = (TextView) oLayout.findViewById(R.id.dialog_cardmsg);
		card_content = (TextView) oLayout.findViewById(R.id.card_content);
		card_img_right = (ImageView) oLayout.findViewById(R.id.card_img_right);

		layout_card_detail.setBackgroundDrawable(getResources().getDrawable(card_diaolog_bg[position]));
		dialog_cardname.setTextColor(getResources().getColor(dialog_txt_color[position]));
		dialog_cardmsg.setTextColor(getResources().getColor(dialog_txt_color[position]));
		card_content.setTextColor(getResources().getColor(dialog_txt_color[position]));

		dialog_cardname.setText(AppInfo.card_name[position]);
		card_img_right.setBackgroundDrawable(getResources().getDrawable(card_diaolog_right[position]));

		int dialogWidth = getResources().getDimensionPixelSize(
				R.dimen.dialog_card_width);
		int dialogHeight = getResources().getDimensionPixelSize(
				R.dimen.dialog_card_height);
		dialog_cardmsg.setText(AppInfo.showIndex(position));
		dialogCardDetail = new Dialog(MainStartActivity.this,
				R.style.dialog_card);
		dialogCardDetail.setContentView(oLayout);
		dialogCardDetail.getWindow().setLayout(dialogWidth, dialogHeight);
		dialogCardDetail.show();
		dialogCardDetail.setCanceledOnTouchOutside(true);

	}

	/**
	 * 显示某一天的天气详情弹出框
	 */
	public void showDayDetailDialog(int position) {
		// The grid position indexes the shown city's card list directly, so grid item k opens card
		// k. The list must hold at least position + 1 cards.
		CityCardData oneCard = AppInfo.cityInfos.get(AppInfo.img_num).get(position);
		oLayout_detail = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.detail_main, null);
		close_detail = (Button) oLayout_detail.findViewById(R.id.close_detail);
		title_main = (RelativeLayout) oLayout_detail
				.findViewById(R.id.title_main);
		weather_center_icon = (ImageView) oLayout_detail
				.findViewById(R.id.weather_center_icon);
		date_year_mouth = (TextView) oLayout_detail
				.findViewById(R.id.date_year_mouth);
		date_week = (TextView) oLayout_detail.findViewById(R.id.date_week);
		date_lunar = (TextView) oLayout_detail.findViewById(R.id.date_lunar);
		msg_weather_condition = (TextView) oLayout_detail
				.findViewById(R.id.msg_weather_condition);
		msg_temp_range = (TextView) oLayout_detail
				.findViewById(R.id.msg_temp_range);
		msg_wind_power_direction = (TextView) oLayout_detail
				.findViewById(R.id.msg_wind_power_direction);
		prompt_detail = (TextView) oLayout_detail
				.findViewById(R.id.prompt_detail);
		msg_rise_time = (TextView) oLayout_detail
				.findViewById(R.id.msg_rise_time);
		msg_sunset_time = (TextView) oLayout_detail
				.findViewById(R.id.msg_sunset_time);

		if (AppInfo.RealTimeData != null) {
			int img_num = AppInfo.img_num;
			if (AppInfo.RealTimeData.get(img_num) != null) {
				String weatherPhen = AppInfo.RealTimeData.get(img_num)
						.getWeatherPhen();
				String weatherStrId = "";
				if (weatherPhen != null) {
					if (!weatherPhen.split(",")[0].equals("null")) {
						weatherStrId = weatherPhen.split(",")[0];// 天气id
					}
				}
				String sun_set = AppInfo.cityInfos.get(img_num).get(1)
						.getSunSet();
			}
		}

		// 显示日期年月日
		String mydate = oneCard.getDate();
		if (mydate != null) {
			// A 19-character timestamp is shown as "yyyy年MM月dd日"; any other form leaves the line
			// blank.
			if (mydate.length() == 19) {
				mydate = mydate.substring(0, 4) + "年" + mydate.substring(5, 7)
						+ "月" + mydate.substring(8, 10) + "日";
				date_year_mouth.setText(mydate);
			} else {
				date_year_mouth.setText("");
			}
		} else {
			date_year_mouth.setText("");
		}

		// 显示星期
		String myweek = "";
		if (oneCard.getWeek() != null) {
			myweek = oneCard.getWeek();
			myweek = AppInfo.getWeekStr(myweek);
		} else {
			myweek = "";
		}
		date_week.setText(myweek);

		// 显示农历
		if (oneCard.getTraditionCalendar() != null) {
			String mylunar = oneCard.getTraditionCalendar();
			mylunar = "农历" + mylunar;
			date_lunar.setText(mylunar);
		} else {
			date_lunar.setText("");
		}

		// 日出、日落
		if (oneCard.getSunRise() != null) {
			String sunrise = oneCard.getSunRise();
			msg_rise_time.setText(sunrise);
		} else {
			msg_rise_time.setText("");
		}
		if (oneCard.getSunSet() != null) {
			String sunset = oneCard.getSunSet();
			msg_sunset_time.setText(sunset);
		} else {
			msg_sunset_time.setText("");
		}

		// 处理白天和晚上的天气状况
		String mside = "";
		// The condition text needs both day and night strings, at least two day fields and a day
		// id that is not "null"; equal strings give the day text alone, different ones
		// "day转night".
		if (oneCard.getmDWeatherPhen() == null
				|| oneCard.getmNWeatherPhen() == null) {
			mside = "";
		} else {
			if (oneCard.getmDWeatherPhen().split(",").length <= 1
					|| oneCard.getmDWeatherPhen().split(",")[0].equals("null")) {
				mside = "";
			} else {
				if (oneCard.getmDWeatherPhen().equals(
						oneCard.getmNWeatherPhen())) {
					mside = oneCard.getmDWeatherPhen().split(",")[1];
				} else {
					mside = oneCard.getmDWeatherPhen().split(",")[1] + "转"
							+ oneCard.getmNWeatherPhen().split(",")[1];
				}
			}
		}
		msg_weather_condition.setText(mside);

		// 白天和晚上的气温范围
		if (oneCard.getMinTemp() == null || oneCard.getMaxTemp() == null) {
			mside = "";
		} else {
			mside = oneCard.getMinTemp() + "~" + oneCard.getMaxTemp() + "℃";
		}
		msg_temp_range.setText(mside);

		// 白天和晚上的风力风向
		String winDir = oneCard.getmDWindDirection();
		String winDirN = oneCard.getmNWindDirection();
		String winPw = oneCard.getmDWindPower();
		String winPwN = oneCard.getmNWindPower();
		String mside2 = AppInfo.showWindDirectionAndPower(winDir, winDirN,
				winPw, winPwN);
		msg_wind_power_direction.setText(mside2);

		// 提示语
		if (oneCard.getHoliday() != null) {
			prompt_detail.setText(oneCard.getHoliday());
		} else {
			prompt_detail.setText("");
		}

		// The icon uses the day id. After sunset the night variant is used, before sunset or with
		// sunset unknown the day variant, and id "0" when there is no usable id.
		String iconDay = oneCard.getmDWeatherPhen();
		if (iconDay != null) {
			if (iconDay.length() > 1 && !iconDay.split(",")[0].equals("null")) {
				if (oneCard.getSunSet() != null) {
					if (!AppInfo.IsSunset(oneCard.getSunSet())) {
						Bitmap bitMap = WeatherBitMap
								.getWhiteWeatherBitmap(iconDay.split(",")[0]);
						weather_center_icon.setImageBitmap(bitMap);
					} else {
						Bitmap bitMap = WeatherBitMap
								.getNightWhiteWeatherBitmap(iconDay.split(",")[0]);
						weather_center_icon.setImageBitmap(bitMap);
					}
				} else {
					Bitmap bitMap = WeatherBitMap
							.getWhiteWeatherBitmap(iconDay.split(",")[0]);
					weather_center_icon.setImageBitmap(bitMap);
				}
			} else {
				Bitmap bitMap = WeatherBitMap.getWhiteWeatherBitmap("0");
				weather_center_icon.setImageBitmap(bitMap);
			}
		} else {
			Bitmap bitMap = WeatherBitMap.getWhiteWeatherBitmap("0");
			weather_center_icon.setImageBitmap(bitMap);
		}

		close_detail.setOnClickListener(new CloseDetailClickListener(this));
		// Any dialog still open from an earlier tap is dismissed first, so only one day-detail
		// dialog is ever shown.
		if (dialogDayDetail != null) {
			dialogDayDetail.dismiss();
		}
		dialogDayDetail = new Dialog(MainStartActivity.this, R.style.dialog_card);
		dialogDayDetail.setContentView(oLayout_detail);
		dialogDayDetail.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialogDayDetail.show();
	}

	/**
	 * For each city, shows the warning card with its grade when warnMap has an entry under the
	 * code followed by "warn", and hides it otherwise. The view arrays need at least one slot per
	 * city.
	 */
	public void updateMainPageWarn() {
		if (AppInfo.cityInfos != null && AppInfo.cityInfos.size() > 0
				&& AppInfo.warnMap != null) {
			WarnData tempWarnData = null;
			for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
				tempWarnData = AppInfo.warnMap.get(AppInfo.cityInfos.get(i).get(0).getmCitycode()
								+ "warn");
				if (oLayout_warning != null && warning_name != null) {
					if (tempWarnData != null) {
						oLayout_warning[i].setVisibility(View.VISIBLE);
						warning_name[i].setText(tempWarnData.getWarnGrade());
					} else {
						oLayout_warning[i].setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Handles swipes between city pages; every callback except onFling only defers to the default.
	 */
	static class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    final MainStartActivity activity;
	    Context gContext;
	    ViewFlipper viewFlipper;

	    public GestureListener(MainStartActivity activity, Context gContext, ViewFlipper viewFlipper) {
	        this.activity = activity;
	        this.gContext = gContext;
	        this.viewFlipper = viewFlipper;
	    }

	    @Override
	    public boolean onDoubleTap(MotionEvent event) {
	        return super.onDoubleTap(event);
	    }

	    @Override
	    public boolean onDown(MotionEvent event) {
	        return super.onDown(event);
	    }

	    /**
	     * A swipe counts when the horizontal travel exceeds 120 px, the vertical drift stays under
	     * 50 px and the horizontal speed exceeds 10. Leftward travel shows the next city and
	     * rightward the previous, unless already at the last or first page. For example, a start
	     * at x = 400 and end at x = 250 travels 150, which moves to the next page. On each move
	     * the index, dots, chart, title and saved city code are all updated.
	     */
	    @Override
	    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
	        if (start != null) {
	            if (start.getX() - end.getX() > 120.0F && Math.abs(start.getY() - end.getY()) < 50.0F && Math.abs(velocityX) > 10.0F) {
	                if (AppInfo.img_num < AppInfo.cityInfos.size() - 1) {
	                    AppInfo.img_num = (1 + AppInfo.img_num);
	                    activity.setImage(AppInfo.img_num);
	                    activity.chartShowFlag = true;
	                    activity.myCommonView[AppInfo.img_num].initValue();
	                    activity.setTitleNameAndIcon(AppInfo.img_num);
	                    if (activity.wAdapter != null) {
	                        activity.wAdapter.notifyDataSetChanged();
	                    }
	                    if ((activity.mScrollView != null) && (activity.mScrollView[AppInfo.img_num] != null)) {
	                        activity.mScrollView[AppInfo.img_num].smoothScrollTo(0, 0);
	                    }
	                    MainStartActivity.saveCityCode(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), activity);
	                    this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_right_in));
	                    this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_left_out));
	                    this.viewFlipper.showNext();
	                }
	                return true;
	            }
	            if ((start.getX() - end.getX() < -120.0F) && (Math.abs(start.getY() - end.getY()) < 50.0F) && (Math.abs(velocityX) > 10.0F)) {
	                if (AppInfo.img_num > 0) {
	                    AppInfo.img_num = (-1 + AppInfo.img_num);
	                    activity.setImage(AppInfo.img_num);
	                    activity.myCommonView[AppInfo.img_num].initValue();
	                    activity.setTitleNameAndIcon(AppInfo.img_num);
	                    activity.chartShowFlag = true;
	                    if (activity.wAdapter != null) {
	                        activity.wAdapter.notifyDataSetChanged();
	                    }
	                    if ((activity.mScrollView != null) && (activity.mScrollView[AppInfo.img_num] != null)) {
	                        activity.mScrollView[AppInfo.img_num].smoothScrollTo(0, 0);
	                    }
	                    MainStartActivity.saveCityCode(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), activity);
	                    this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_left_in));
	                    this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_right_out));
	                    this.viewFlipper.showPrevious();
	                }
	                return true;
	            }
	            // One of these two tests holds for any travel, so every fling whose start event is
	            // present reports as handled.
	            if (start.getX() - end.getX() < 120.0F || start.getX() - end.getX() > -120.0F) {
	                return true;
	            }
	        }
	        return false;
	    }

	    @Override
	    public void onLongPress(MotionEvent event) {
	        super.onLongPress(event);
	    }

	    @Override
	    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
	        return super.onScroll(start, end, distanceX, distanceY);
	    }

	    @Override
	    public boolean onSingleTapUp(MotionEvent event) {
	        return super.onSingleTapUp(event);
	    }
	}

	/**
	 * Runs gpsPosition with the given mode off the main thread.
	 */
	static class GpsPositionThread extends Thread {
	    final MainStartActivity activity;
	    int mFlag = 0;

	    public GpsPositionThread(MainStartActivity activity, int mFlag) {
	        this.activity = activity;
	        this.mFlag = mFlag;
	    }

	    @Override
	    public void run() {
	        activity.gpsPosition(this.mFlag);
	    }
	}

	// Main page updates: air quality (289/290), warnings (297/304), the week's AQI (306/307), refresh
	// results (310/311) and the city chosen in the city manager (326).
	static class UpdateUiHandler extends Handler {
		final MainStartActivity activity;

		UpdateUiHandler(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// arg1 holds the numeric city code of the result, which is compared as text against
			// the stored codes.
			int cityCode = msg.arg1;
			switch (msg.what) {
			case Constants.AIR_QUALITY_SUCCESS:
				RichAQI_Info info = (RichAQI_Info) msg.obj;
				AirQualityData data = new AirQualityData();
				data.setmCitycode("" + cityCode);
				data.setmCityname(info.getPositionName());
				data.setPredictTime(info.getTime());
				data.setPM_25("" + info.getPM2_5());
				data.setAQI("" + info.getAQI());
				data.setPM_10("" + info.getPM10());
				data.setSO2("" + info.getSO2());
				data.setNO2("" + info.getNO2());
				data.setCO("" + info.getCO());
				data.setO3("" + info.getO3());
				data.setPOLLUTE_GRADE(info.getPolluteGrade());
				data.setGRADE_COLOR(info.getGradeColor());
				data.setEFFECT(info.getEffect());
				data.setADVISE(info.getAdvise());
				data.setAQI_RANK("" + info.getCurrentRank());
				activity.showAirQualityData(data);
				// Older entries for the same city are removed walking backwards, so removing one
				// does not skip the next. The new entry is then appended and stored, keeping one
				// entry per city.
				for (int i = AppInfo.AirQualityInfos.size() - 1; i >= 0; i--) {
					if (AppInfo.AirQualityInfos.get(i).getmCitycode().equals("" + cityCode)) {
						AppInfo.AirQualityInfos.remove(i);
					}
				}
				AppInfo.AirQualityInfos.add(data);
				AppInfo.insertAirQualityData(activity, data);
				break;
			case Constants.AIR_QUALITY_FAILED:
				AppInfo.progressDismiss();
				Toast.makeText(activity, "请求空气质量失败", Toast.LENGTH_SHORT).show();
				// On failure, every page's pollution card is hidden, not only the failing city's.
				if (activity.oLayout_polluting != null) {
					for (int i = 0; i < activity.oLayout_polluting.length; i++) {
						activity.oLayout_polluting[i].setVisibility(View.GONE);
					}
				}
				break;
			// The warning is stored, then warnings are reloaded from storage before the cards are
			// updated, so the cards show what was stored.
			case Constants.WARN_SUCCESS:
				WarnInfo warnInfo = (WarnInfo) msg.obj;
				WarnData warnData = new WarnData();
				warnData.setmCitycode("" + cityCode);
				warnData.setPredictTime(warnInfo.getTime());
				warnData.setWarnStatus(warnInfo.getStatus());
				warnData.setWarnCity(warnInfo.getCity());
				warnData.setWarnGrade(warnInfo.getLevel());
				warnData.setWarnTitle(warnInfo.getTitle());
				warnData.setWarnContent(warnInfo.getContent());
				AppInfo.insertWarnData(activity, warnData);
				AppInfo.selectWarn(activity);
				activity.updateMainPageWarn();
				break;
			case Constants.WARN_FAILED:
				// A failed warning request deletes any stored warning for that city, so its card
				// hides on the next update.
				WarnEdit warnEdit = new WarnEdit(activity);
				if (warnEdit.isExistData("" + cityCode) != null) {
					warnEdit.delOneWarnData("" + cityCode);
				}
				warnEdit.closeWarnTable();
				AppInfo.selectWarn(activity);
				activity.updateMainPageWarn();
				break;
			case Constants.SEVEN_AQI_SUCCESS:
				AppInfo.progressDismiss();
				ArrayList<AQI_Info> aqiList = (ArrayList<AQI_Info>) msg.obj;
				// The previous week's AQI list is replaced as a whole by the new result.
				if (AppInfo.aqi7_list.size() > 0) {
					AppInfo.aqi7_list.clear();
				}
				AppInfo.aqi7_list.addAll(aqiList);
				break;
			case Constants.SEVEN_AQI_FAILED:
				AppInfo.progressDismiss();
				Toast.makeText(activity, "请求过去一周AQI失败", Toast.LENGTH_SHORT).show();
				break;
			case Constants.PULL_REFRESH_SUCCESS:
				// After a successful pull refresh the dots and every page are rebuilt from the
				// reloaded data. Air data is fetched again, and the refreshing page is told it is
				// done.
				activity.initFlipperImg();
				activity.initFlipper();
				activity.setImage(AppInfo.img_num);
				activity.setTitleNameAndIcon(AppInfo.img_num);
				activity.requestAirData();
				activity.OnReceiveData(AppInfo.img_num);
				break;
			case Constants.PULL_REFRESH_FAILED:
				activity.OnReceiveData(AppInfo.img_num);
				Toast.makeText(activity, "刷新失败", Toast.LENGTH_SHORT).show();
				break;
			case Constants.MAIN_PAGE_DATA:
				// Every table is reloaded before the views are rebuilt. The page whose first card
				// matches the returned code becomes the shown page.
				AppInfo.selectAllCard(activity);
				AppInfo.selectIndexData(activity);
				AppInfo.selectRealTime(activity);
				AppInfo.selectHour24Data(activity);
				AppInfo.selectAirQuality(activity);
				activity.initFlipperImg();
				String areaCode = msg.getData().getString("areaCode");
				for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
					if (AppInfo.cityInfos.get(i).get(0).getmCitycode().equals(areaCode)) {
						AppInfo.img_num = i;
						activity.initFlipper();
						activity.setImage(i);
						activity.setTitleNameAndIcon(i);
						activity.OnReceiveData(i);
					}
				}
				activity.updateMainPageWarn();
				break;
			}
		}
	}

	// Answers weather requests from the stored tables; when nothing usable is stored the work goes to a background task.
	static class ApiRequestHandler
	  extends Handler
	{
	  final MainStartActivity activity;

	  ApiRequestHandler(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void handleMessage(Message msg)
	  {
	    // obj is the caller's token; it is kept in AppInfo.UserData and passed back with the
	    // reply. A newer query overwrites it, so a late reply for an earlier query carries the
	    // newer token.
	    int cityCode = msg.arg1;
	    Object userData = msg.obj;
	    if (AppInfo.UserData != null) {
	      AppInfo.UserData = null;
	    }
	    AppInfo.UserData = userData;
	    switch (msg.what)
	    {
	    // Loads the stored today card and live record into AppInfo. The reply is built later by
	    // isAirAndWarnRequestFinished, once the air and warning results are in.
	    case Constants.TODAY_WEATHER_DATA: 
	      {
	        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
	        AppInfo.todayDatas = cardEdit.carSelectCardById("" + cityCode);
	        cardEdit.closeFiveDataTable();
	        RealTimeEdit realTimeEdit = new RealTimeEdit(this.activity);
	        AppInfo.realDatas = realTimeEdit.selectRealTimeData("" + cityCode);
	        realTimeEdit.closeRealTimeTable();
	        new Thread(new TodayNoopTask(this, cityCode)).start();
	        break;
	      }
	    case Constants.FORECAST_WEATHER_DATA: 
	      {
	        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
	        AppInfo.sixDatas = cardEdit.selectCardById("" + cityCode);
	        cardEdit.closeFiveDataTable();
	        // Stored forecast cards are sent at once and the shared list is cleared.
	        if (AppInfo.sixDatas.size() > 0)
	        {
	          this.activity.api.replySixDayWeather(AppInfo.UserData, 0, this.activity.DBSixDataMakeUp(AppInfo.sixDatas));
	          AppInfo.sixDatas = null;
	          break;
	        }
	        new Thread(new SixDayNoopTask(this)).start();
	        break;
	      }
	    case Constants.HOUR24_WEATHER_DATA: 
	      {
	        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
	        AppInfo.todayDatas = cardEdit.carSelectCardById("" + cityCode);
	        cardEdit.closeFiveDataTable();
	        Hour24WeatherEdit hourEdit = new Hour24WeatherEdit(this.activity);
	        AppInfo.hour24Datas = hourEdit.select24HourData("" + cityCode);
	        hourEdit.close24HourTable();
	        // With both stored records present the reply is built at once. The hour is taken from
	        // characters 11-13 of each predict time, the id from the first phenomenon field, and
	        // the temperature truncated toward zero; for example, "23.7" gives 23.
	        if ((AppInfo.todayDatas != null) && (AppInfo.hour24Datas != null))
	        {
	          int size = AppInfo.hour24Datas.size();
	          String[] hours = new String[size];
	          int[] phens = new int[size];
	          int[] temps = new int[size];
	          for (int i = 0; i < size; i++)
	          {
	            hours[i] = AppInfo.hour24Datas.get(i).getPredictTime().substring(11, 13);
	            phens[i] = Integer.parseInt(AppInfo.hour24Datas.get(i).getWeatherPhen().split(",")[0]);
	            temps[i] = ((int)Double.parseDouble(AppInfo.hour24Datas.get(i).getLiveTemp()));
	          }
	          String sunRise = AppInfo.todayDatas.getSunRise() == null ? "" : AppInfo.todayDatas.getSunRise();
	          this.activity.api.reply24HData(AppInfo.UserData, 0, sunRise, AppInfo.todayDatas.getSunSet(), AppInfo.hour24Datas.size(), hours, phens, temps);
	          AppInfo.todayDatas = null;
	          AppInfo.hour24Datas = null;
	          break;
	        }
	        new Thread(new Hour24NoopTask(this)).start();
	        break;
	      }
	    case Constants.INDEX_WEATHER_DATA: 
	      {
	        NineIndexEdit indexEdit = new NineIndexEdit(this.activity);
	        AppInfo.indexDatas = indexEdit.selectIndexData("" + cityCode);
	        indexEdit.closeNineIndexTable();
	        // The stored index is used only when the first 10 characters of its predict time equal
	        // today's "yyyy-MM-dd".
	        if ((AppInfo.indexDatas.size() > 0) && (AppInfo.indexDatas.get(0).getPredictTime() != null) && (!"".equals(AppInfo.indexDatas.get(0).getPredictTime())) && (AppInfo.indexDatas.get(0).getPredictTime().substring(0, 10).equals(AppInfo.getTime("yyyy-MM-dd"))))
	        {
	          SSP_WEATHER_API.IndexInfo info = this.activity.api.newIndexInfo();
	          info.dressIndex = AppInfo.indexDatas.get(0).getDressIndex();
	          info.dressTip = "";
	          info.carwashIndex = AppInfo.indexDatas.get(0).getCarWashIndex();
	          info.carwashTip = "";
	          info.sportsIndex = AppInfo.indexDatas.get(0).getSportsIndex();
	          info.sportsTip = "";
	          info.uv_intensityIndex = AppInfo.indexDatas.get(0).getUvIntendsityIndex();
	          info.uv_intensityTip = "";
	          info.coldIndex = AppInfo.indexDatas.get(0).getColdIndex();
	          info.coldTip = "";
	          info.makeupIndex = AppInfo.indexDatas.get(0).getMakeupIndex();
	          info.makeupTip = "";
	          info.fishIndex = AppInfo.indexDatas.get(0).getFishIndex();
	          info.fishTip = "";
	          info.dryingIndex = AppInfo.indexDatas.get(0).getDryingIndex();
	          info.dryingTip = "";
	          info.umbrellaIndex = AppInfo.indexDatas.get(0).getUmbrellaIndex();
	          info.umbrellaTip = "";
	          this.activity.api.replyWeatherIndexInfo(AppInfo.UserData, 0, info);
	          AppInfo.indexDatas = null;
	          break;
	        }
	        new Thread(new IndexNoopTask(this)).start();
	        break;
	      }
	    case Constants.AIR_QUALITY_DATA: 
	      new Thread(new AirQualityNoopTask(this)).start();
	      break;
	    case Constants.WEATHER_DETAIL_DATA: 
	      {
	        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
	        // Reads the stored card of row whichDay + 1 for this city; whichDay was set by
	        // notifyWeatherDetail just before this message.
	        AppInfo.todayDatas = cardEdit.CarSelectOneDayDetail("" + cityCode, AppInfo.whichDay + 1);
	        cardEdit.CarSelectOneDayDetail("" + cityCode, 2);
	        cardEdit.closeFiveDataTable();
	        if (AppInfo.todayDatas != null)
	        {
	          SSP_WEATHER_API.WeatherDetailData detail = this.activity.api.newWeatherDetailData();
	          String date = AppInfo.todayDatas.getDate();
	          // Keeps "yyyy-MM-dd" from the stored date. Both phenomenon strings must contain a
	          // comma, as in the other detail builders.
	          detail.publisTime = (date.substring(0, 4) + "-" + date.substring(5, 7) + "-" + date.substring(8, 10));
	          detail.week = AppInfo.getWeekStr(AppInfo.todayDatas.getWeek());
	          detail.lunar = AppInfo.todayDatas.getTraditionCalendar();
	          detail.holiday = AppInfo.todayDatas.getHoliday();
	          detail.discribe = "说明";
	          if (AppInfo.todayDatas.getmDWeatherPhen().equals(AppInfo.todayDatas.getmNWeatherPhen())) {
	            detail.weatherPhen = AppInfo.todayDatas.getmDWeatherPhen().split(",")[1];
	          } else {
	            detail.weatherPhen = (AppInfo.todayDatas.getmDWeatherPhen().split(",")[1] + "转" + AppInfo.todayDatas.getmNWeatherPhen().split(",")[1]);
	          }
	          detail.maxTemp = AppInfo.todayDatas.getMaxTemp();
	          detail.minTemp = AppInfo.todayDatas.getMinTemp();
	          if (AppInfo.todayDatas.getmDWindDirection().equals(AppInfo.todayDatas.getmNWindDirection())) {
	            detail.wind = (AppInfo.todayDatas.getmDWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级");
	          } else {
	            detail.wind = (AppInfo.todayDatas.getmDWindDirection() + "转" + AppInfo.todayDatas.getmNWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级");
	          }
	          if (AppInfo.todayDatas.getSunRise() == null) {
	            detail.sunRise = "";
	          } else {
	            detail.sunRise = AppInfo.todayDatas.getSunRise();
	          }
	          if (AppInfo.todayDatas.getSunSet() == null) {
	            detail.sunSet = "";
	          } else {
	            detail.sunSet = AppInfo.todayDatas.getSunSet();
	          }
	          this.activity.api.replyWeatherDetailInfo(AppInfo.UserData, 0, detail);
	          break;
	        }
	        new Thread(new DetailNoopTask(this)).start();
	        break;
	      }
	    case Constants.AQI_RANK_DATA: 
	      {
	        int arg2 = msg.arg2;
	        new Thread(new AqiRankNoopTask(this)).start();
	        break;
	      }
	    case Constants.WARNING_WEATHER_DATA: 
	      {
	        // A stored warning goes back with code 0; otherwise a record of empty texts goes back
	        // with code 1.
	        WarnEdit warnEdit = new WarnEdit(this.activity);
	        WarnData warnData = warnEdit.selectWarnDataByCode("" + cityCode);
	        warnEdit.closeWarnTable();
	        SSP_WEATHER_API.WarnData reply = this.activity.api.newWarnData();
	        if (warnData != null)
	        {
	          reply.publishTime = warnData.getPredictTime();
	          reply.warnStatus = warnData.getWarnStatus();
	          reply.effectCity = warnData.getWarnCity();
	          reply.warnGrade = warnData.getWarnGrade();
	          reply.warnTitle = warnData.getWarnTitle();
	          reply.warnContent = warnData.getWarnContent();
	          this.activity.api.replyWarnInfo(AppInfo.UserData, 0, reply);
	          break;
	        }
	        reply.publishTime = "";
	        reply.warnStatus = "";
	        reply.effectCity = "";
	        reply.warnGrade = "";
	        reply.warnTitle = "";
	        reply.warnContent = "";
	        this.activity.api.replyWarnInfo(AppInfo.UserData, 1, reply);
	        break;
	      }
	    case Constants.GPS_WEATHER_DATA: 
	      {
	        // With a GPS city stored, its five flags are reset and its live record is loaded for
	        // the later reply. The GPS lookup itself is called only when no GPS city or no code is
	        // found.
	        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
	        AppInfo.todayDatas = cardEdit.selectGpsCityData();
	        cardEdit.closeFiveDataTable();
	        if (AppInfo.todayDatas != null)
	        {
	          String gpsCityCode = AppInfo.todayDatas.getmCitycode();
	          AppInfo.carUrlFlagMap.put(gpsCityCode + "fiveflag", 0);
	          AppInfo.carUrlFlagMap.put(gpsCityCode + "liveflag", 0);
	          AppInfo.carUrlFlagMap.put(gpsCityCode + "airflag", 0);
	          AppInfo.carUrlFlagMap.put(gpsCityCode + "warnflag", 0);
	          AppInfo.carUrlFlagMap.put(gpsCityCode + "yesterflag", 0);
	          RealTimeEdit realTimeEdit = new RealTimeEdit(this.activity);
	          AppInfo.realDatas = realTimeEdit.selectRealTimeData(gpsCityCode);
	          realTimeEdit.closeRealTimeTable();
	          if (gpsCityCode == null) {
	            this.activity.getGps();
	          }
	          break;
	        }
	        this.activity.getGps();
	        break;
	      }
	    // The API's exit request ends the process at once.
	    case Constants.CAR_EXIT_APP: 
	      android.os.Process.killProcess(android.os.Process.myPid());
	      break;
	    default: 
	      break;
	    }
	  }
	}

	// Started by ApiRequestHandler on 528. Does no work: the car's requests are fetched by
	// WeatherService.
	static class TodayNoopTask implements Runnable {
		final ApiRequestHandler handler;
		final int cityCode;

		TodayNoopTask(ApiRequestHandler handler, int cityCode) {
			this.handler = handler;
			this.cityCode = cityCode;
		}

		@Override
		public void run() {
		}
	}

	// Started by ApiRequestHandler when nothing usable is stored. Does no work: the car's
	// requests are fetched by WeatherService.
	static class SixDayNoopTask implements Runnable {
		final ApiRequestHandler handler;

		SixDayNoopTask(ApiRequestHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
		}
	}

	// Started by ApiRequestHandler when nothing usable is stored. Does no work: the car's
	// requests are fetched by WeatherService.
	static class Hour24NoopTask implements Runnable {
		final ApiRequestHandler handler;

		Hour24NoopTask(ApiRequestHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
		}
	}

	// Started by ApiRequestHandler when nothing usable is stored. Does no work: the car's
	// requests are fetched by WeatherService.
	static class DetailNoopTask implements Runnable {
		final ApiRequestHandler handler;

		DetailNoopTask(ApiRequestHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
		}
	}

	// Started by ApiRequestHandler when nothing usable is stored. Does no work: the car's
	// requests are fetched by WeatherService.
	static class IndexNoopTask implements Runnable {
		final ApiRequestHandler handler;

		IndexNoopTask(ApiRequestHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
		}
	}

	// Started by ApiRequestHandler when nothing usable is stored. Does no work: the car's
	// requests are fetched by WeatherService.
	static class AirQualityNoopTask implements Runnable {
		final ApiRequestHandler handler;

		AirQualityNoopTask(ApiRequestHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
		}
	}

	// Started by ApiRequestHandler when nothing usable is stored. Does no work: the car's
	// requests are fetched by WeatherService.
	static class AqiRankNoopTask implements Runnable {
		final ApiRequestHandler handler;

		AqiRankNoopTask(ApiRequestHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
		}
	}

	/**
	 * Records an air or warning result for a query answered from the tables, then lets
	 * isAirAndWarnRequestFinished decide whether the reply can go out. A failed air result sets
	 * AQI -1 and an empty grade. WARN_NULL sets warnFlag 2, meaning no warning.
	 */
	static class AirAndWarnHandler extends Handler {
	    final MainStartActivity activity;

	    AirAndWarnHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message message) {
	        int areaId = message.arg1;
	        switch (message.what) {
	            case Constants.AIR_QUALITY_SUCCESS: {
	                AppInfo.airFlag = 1;
	                RichAQI_Info aqiInfo = (RichAQI_Info) message.obj;
	                AppInfo.aqiValue = aqiInfo.getAQI();
	                AppInfo.aqiGrade = aqiInfo.getPolluteGrade();
	                break;
	            }
	            case Constants.AIR_QUALITY_FAILED:
	                AppInfo.airFlag = -1;
	                AppInfo.aqiValue = -1;
	                AppInfo.aqiGrade = "";
	                break;
	            case Constants.WARN_SUCCESS:
	                AppInfo.warnFlag = 1;
	                AppInfo.warnStr = (String) message.obj;
	                break;
	            case Constants.WARN_FAILED:
	                AppInfo.warnFlag = -1;
	                AppInfo.warnStr = "请求预警失败";
	                break;
	            case Constants.WARN_NULL:
	                AppInfo.warnFlag = 2;
	                AppInfo.warnStr = "";
	                break;
	            default:
	                break;
	        }
	        activity.isAirAndWarnRequestFinished("" + areaId);
	    }
	}

	/**
	 * Same bookkeeping as AirAndWarnHandler, but a successful air result arrives as a stored
	 * AirQualityData whose AQI text is parsed. Non-numeric AQI text throws NumberFormatException.
	 */
	static class StoredAirAndWarnHandler extends Handler {
	    final MainStartActivity activity;

	    StoredAirAndWarnHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message message) {
	        int areaId = message.arg1;
	        switch (message.what) {
	            case Constants.AIR_QUALITY_SUCCESS: {
	                AppInfo.airFlag = 1;
	                AirQualityData airQualityData = (AirQualityData) message.obj;
	                AppInfo.aqiValue = Integer.parseInt(airQualityData.getAQI());
	                AppInfo.aqiGrade = airQualityData.getPOLLUTE_GRADE();
	                break;
	            }
	            case Constants.AIR_QUALITY_FAILED:
	                AppInfo.airFlag = -1;
	                AppInfo.aqiValue = -1;
	                AppInfo.aqiGrade = "";
	                break;
	            case Constants.WARN_SUCCESS:
	                AppInfo.warnFlag = 1;
	                AppInfo.warnStr = (String) message.obj;
	                break;
	            case Constants.WARN_FAILED:
	                AppInfo.warnFlag = -1;
	                AppInfo.warnStr = "请求预警失败";
	                break;
	            case Constants.WARN_NULL:
	                AppInfo.warnFlag = 2;
	                AppInfo.warnStr = "";
	                break;
	            default:
	                break;
	        }
	        activity.isAirAndWarnRequestFinished("" + areaId);
	    }
	}

	static class TodayResultHandler extends Handler {
	    final MainStartActivity activity;

	    TodayResultHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message message) {
	        // Each result stores its flag and payload under the area id followed by a fixed
	        // suffix, then re-checks completion. Only the call that finds every awaited flag
	        // non-zero sends the reply.
	        int areaId = message.arg1;
	        switch (message.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:
	                // arg2 says how today's entries are laid out, and isTodayRequestFinished pairs
	                // the today entries accordingly.
	                AppInfo.yesterOrtoday = message.arg2;
	                if (AppInfo.five_list != null) {
	                    AppInfo.five_list = null;
	                }
	                AppInfo.five_list = (ArrayList) message.obj;
	                AppInfo.carUrlFlagMap.put(areaId + "fiveflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(areaId + "fivelist", AppInfo.five_list);
	                if (AppInfo.yesterOrtoday == 0) {
	                    new Thread(new TodayResultNoopTask(this)).start();
	                }
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.FIVE_WEATHER_FAILED:
	                AppInfo.carUrlFlagMap.put(areaId + "fiveflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(areaId + "fivelist", null);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.LIVE_WEATHER_SUCCESS:
	                AppInfo.liveData = (WeatherInfo) message.obj;
	                AppInfo.carUrlFlagMap.put(areaId + "liveflag", 1);
	                AppInfo.carUrlFlagMap.put(areaId + "livedata", AppInfo.liveData);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.LIVE_WEATHER_FAILED:
	                AppInfo.carUrlFlagMap.put(areaId + "liveflag", -1);
	                AppInfo.carUrlFlagMap.put(areaId + "livedata", null);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.YESTERDAY_WEATHER_SUCCESS:
	                if (AppInfo.yester_list != null) {
	                    AppInfo.yester_list = null;
	                }
	                AppInfo.yester_list = (ArrayList) message.obj;
	                AppInfo.carUrlFlagMap.put(areaId + "yesterflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(areaId + "yesterlist", AppInfo.yester_list);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                AppInfo.carUrlFlagMap.put(areaId + "yesterflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(areaId + "yesterlist", null);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.AIR_QUALITY_SUCCESS: {
	                RichAQI_Info aqiInfo = (RichAQI_Info) message.obj;
	                AppInfo.aqiValue = aqiInfo.getAQI();
	                AppInfo.aqiGrade = aqiInfo.getPolluteGrade();
	                AppInfo.carUrlFlagMap.put(areaId + "airflag", 1);
	                AppInfo.carUrlFlagMap.put(areaId + "aqiInfo", aqiInfo);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            }
	            case Constants.AIR_QUALITY_FAILED:
	                AppInfo.carUrlFlagMap.put(areaId + "airflag", -1);
	                AppInfo.carUrlFlagMap.put(areaId + "aqiInfo", null);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.WARN_SUCCESS: {
	                AppInfo.warnFlag = 1;
	                String warnStr = (String) message.obj;
	                AppInfo.carUrlFlagMap.put(areaId + "warnflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(areaId + "warnStr", warnStr);
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            }
	            case Constants.WARN_FAILED:
	                AppInfo.carUrlFlagMap.put(areaId + "warnflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(areaId + "warnStr", "请求预警失败");
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            case Constants.WARN_NULL:
	                // Here "no warning" is recorded as a failed warning (-1) with empty text, so
	                // it counts as a failure in the result code.
	                AppInfo.carUrlFlagMap.put(areaId + "warnflag", -1);
	                AppInfo.carUrlFlagMap.put(areaId + "warnStr", "");
	                activity.isTodayRequestFinished("" + areaId);
	                break;
	            default:
	                break;
	        }
	    }
	}

	/**
	 * Runnable started by TodayResultHandler; its run body does nothing.
	 */
	static class TodayResultNoopTask implements Runnable {
	    final TodayResultHandler handler;

	    TodayResultNoopTask(TodayResultHandler handler) {
	        this.handler = handler;
	    }

	    @Override
	    public void run() {
	    }
	}

	/**
	 * Collects the two lists a six-day query needs. The reply is sent when the yesterday list
	 * arrives, by merging both lists through DataToList with the layout arg2 gave for the five-day
	 * list.
	 */
	static class SixDayReplyHandler extends Handler {
	    final MainStartActivity activity;

	    SixDayReplyHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message message) {
	        switch (message.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:
	                AppInfo.yesterOrtoday = message.arg2;
	                AppInfo.five_list = (ArrayList) message.obj;
	                new Thread(new SixDayReplyNoopTask(this)).start();
	                break;
	            case Constants.FIVE_WEATHER_FAILED:
	                // A failed five-day result sends the placeholder only when a query token is
	                // present.
	                if (AppInfo.UserData != null) {
	                    activity.api.replySixDayWeather(AppInfo.UserData, 1, activity.setSixDayDataNull());
	                }
	                break;
	            case Constants.YESTERDAY_WEATHER_SUCCESS: {
	                AppInfo.yester_list = (ArrayList) message.obj;
	                ArrayList<CityCardData> list = new ArrayList<>();
	                // DataToList returns false when no layout is recorded, and the failure
	                // placeholder goes out instead.
	                if (activity.DataToList(list)) {
	                    activity.api.replySixDayWeather(AppInfo.UserData, 0, activity.DBSixDataMakeUp(list));
	                    break;
	                }
	                activity.api.replySixDayWeather(AppInfo.UserData, 1, activity.setSixDayDataNull());
	                break;
	            }
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                activity.api.replySixDayWeather(AppInfo.UserData, 1, activity.setSixDayDataNull());
	                break;
	            default:
	                break;
	        }
	    }
	}

	/**
	 * Runnable started by SixDayReplyHandler; its run body does nothing.
	 */
	static class SixDayReplyNoopTask implements Runnable {
	    final SixDayReplyHandler handler;

	    SixDayReplyNoopTask(SixDayReplyHandler handler) {
	        this.handler = handler;
	    }

	    @Override
	    public void run() {
	    }
	}

	/**
	 * Replies to a 24-hour query. The hourly list arrives last, and sunrise and sunset are taken
	 * from the day lists already received.
	 */
	static class Hour24ReplyHandler extends Handler {
	    final MainStartActivity activity;

	    Hour24ReplyHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message message) {
	        switch (message.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:
	                AppInfo.five_list = (ArrayList) message.obj;
	                AppInfo.yesterOrtoday = 1;
	                new Thread(new Hour24ForecastNoopTask(this)).start();
	                break;
	            case Constants.FIVE_WEATHER_FAILED:
	                activity.api.reply24HData(AppInfo.UserData, 1, "", "", 0, new String[0], new int[0], new int[0]);
	                break;
	            case Constants.YESTERDAY_WEATHER_SUCCESS:
	                AppInfo.yester_list = (ArrayList) message.obj;
	                new Thread(new Hour24YesterdayNoopTask(this)).start();
	                break;
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                // With a yesterday failure, a reply goes out only if an hourly list was
	                // received before, giving its size but empty arrays.
	                if (AppInfo.hour24DataList != null) {
	                    activity.api.reply24HData(AppInfo.UserData, 0, "", "", AppInfo.hour24DataList.size(), new String[0], new int[0], new int[0]);
	                }
	                break;
	            case Constants.HOUR24_WEATHER_SUCCESS: {
	                AppInfo.hour24DataList = (ArrayList) message.obj;
	                int size = AppInfo.hour24DataList.size();
	                String[] hours = new String[size];
	                int[] phenomena = new int[size];
	                int[] temperatures = new int[size];
	                for (int k = 0; k < size; k++) {
	                    // characters 11-13 of the time string hold the hour
	                    hours[k] = AppInfo.hour24DataList.get(k).getTime().substring(11, 13);
	                    phenomena[k] = Integer.parseInt(AppInfo.hour24DataList.get(k).getWeather_phen().split(",")[0]);
	                    temperatures[k] = (int) AppInfo.hour24DataList.get(k).getTemperature();
	                }
	                // Layout 0 takes sunrise from five-day entry 0 and sunset from yesterday entry
	                // 3; layout 1 takes sunrise from five-day entry 1 and sunset from entry 0. Any
	                // other layout sends code 1 with empty arrays.
	                if (AppInfo.yesterOrtoday == 0) {
	                    CityForeCastInfo yesterdayInfo = AppInfo.yester_list.get(3);
	                    activity.api.reply24HData(AppInfo.UserData, 0, AppInfo.five_list.get(0).getTime_sun_up(), yesterdayInfo.getTime_sun_fall(), size, hours, phenomena, temperatures);
	                    break;
	                }
	                if (AppInfo.yesterOrtoday == 1) {
	                    activity.api.reply24HData(AppInfo.UserData, 0, AppInfo.five_list.get(1).getTime_sun_up(), AppInfo.five_list.get(0).getTime_sun_fall(), size, hours, phenomena, temperatures);
	                    break;
	                }
	                activity.api.reply24HData(AppInfo.UserData, 1, "", "", size, new String[0], new int[0], new int[0]);
	                break;
	            }
	            case Constants.HOUR24_WEATHER_FAILED:
	                // A failed hourly result still sends sunrise and sunset from the five-day
	                // list, with no hours, so that list must already be present.
	                activity.api.reply24HData(AppInfo.UserData, 0, AppInfo.five_list.get(1).getTime_sun_up(), AppInfo.five_list.get(0).getTime_sun_fall(), 0, new String[0], new int[0], new int[0]);
	                break;
	            default:
	                break;
	        }
	    }
	}

	/**
	 * Runnable started by Hour24ReplyHandler for the forecast result; its run body does
	 * nothing.
	 */
	static class Hour24ForecastNoopTask implements Runnable {
	    final Hour24ReplyHandler handler;

	    Hour24ForecastNoopTask(Hour24ReplyHandler handler) {
	        this.handler = handler;
	    }

	    @Override
	    public void run() {
	    }
	}

	/**
	 * Runnable started by Hour24ReplyHandler for the yesterday list; its run body does nothing.
	 */
	static class Hour24YesterdayNoopTask implements Runnable {
	    final Hour24ReplyHandler handler;

	    Hour24YesterdayNoopTask(Hour24ReplyHandler handler) {
	        this.handler = handler;
	    }

	    @Override
	    public void run() {
	    }
	}

	/**
	 * whichDay 0 is answered from the yesterday list and 1 is today. For today, under layout 0 the
	 * reply waits for the yesterday list, and under layout 1 it comes from five-day entries 0 and
	 * 1. Days 2 to 4 come from the five-day list pairs.
	 */
	static class DetailReplyHandler extends Handler {
	    final MainStartActivity activity;

	    DetailReplyHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message message) {
	        switch (message.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:
	                AppInfo.five_list = (ArrayList) message.obj;
	                AppInfo.yesterOrtoday = message.arg2;
	                switch (AppInfo.whichDay) {
	                    case 1:
	                        if (AppInfo.yesterOrtoday == 0) {
	                            new Thread(new DetailReplyNoopTask(this)).start();
	                        } else if (AppInfo.yesterOrtoday == 1) {
	                            activity.replyDetailToCar(AppInfo.five_list, 1);
	                        }
	                        break;
	                    case 2:
	                        activity.replyDetailToCar(AppInfo.five_list, 2);
	                        break;
	                    case 3:
	                        activity.replyDetailToCar(AppInfo.five_list, 3);
	                        break;
	                    case 4:
	                        activity.replyDetailToCar(AppInfo.five_list, 4);
	                        break;
	                    default:
	                        break;
	                }
	                break;
	            case Constants.FIVE_WEATHER_FAILED:
	                activity.api.replyWeatherDetailInfo(AppInfo.UserData, 1, activity.detailDataMakeUp(null, null));
	                break;
	            case Constants.YESTERDAY_WEATHER_SUCCESS:
	                AppInfo.yester_list = (ArrayList) message.obj;
	                if (AppInfo.whichDay == 0) {
	                    activity.replyDetailToCar(AppInfo.yester_list, 0);
	                } else if (AppInfo.whichDay == 1) {
	                    activity.replyDetailTodayToCar(AppInfo.five_list, AppInfo.yester_list);
	                }
	                break;
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                activity.api.replyWeatherDetailInfo(AppInfo.UserData, 1, activity.detailDataMakeUp(null, null));
	                break;
	            default:
	                break;
	        }
	    }
	}

	/**
	 * Runnable started by DetailReplyHandler; its run body does nothing.
	 */
	static class DetailReplyNoopTask implements Runnable {
	    final DetailReplyHandler handler;

	    DetailReplyNoopTask(DetailReplyHandler handler) {
	        this.handler = handler;
	    }

	    @Override
	    public void run() {
	    }
	}

	/**
	 * An index result is mapped through IndexDataMakeUp; a failure sends the empty record with
	 * code 1.
	 */
	static class IndexReplyHandler extends Handler {
	    final MainStartActivity activity;

	    IndexReplyHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message message) {
	        switch (message.what) {
	            case Constants.INDEX_WEATHER_SUCCESS: {
	                IndexInfo indexInfo = (IndexInfo) message.obj;
	                activity.api.replyWeatherIndexInfo(AppInfo.UserData, 0, activity.IndexDataMakeUp(indexInfo));
	                break;
	            }
	            case Constants.INDEX_WEATHER_FAILED:
	                activity.api.replyWeatherIndexInfo(AppInfo.UserData, 1, activity.IndexDataMakeUp(null));
	                break;
	            default:
	                break;
	        }
	    }
	}

	//接收空气质量返回数据handled
	static class AirQualityReplyHandler extends Handler {
		final MainStartActivity activity;

		AirQualityReplyHandler(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.AIR_QUALITY_SUCCESS:
				RichAQI_Info info = (RichAQI_Info)msg.obj;
				SSP_WEATHER_API.AirQualityInfo aii = activity.api.newAirQualityInfo();
				AppInfo.airFlag = 1;
				aii.pm25 = info.getPM2_5();
				aii.aqi = info.getAQI();
				aii.pm10 = info.getPM10();
				aii.so2 = info.getSO2();
				aii.no2 = info.getNO2();
				aii.co = info.getCO();
				aii.o3 = info.getO3();
				aii.air_grade = info.getPolluteGrade();
				aii.aqi_rank = info.getCurrentRank();
				aii.aqi_discribe = info.getEffect();
				AppInfo.airInfo = aii;
				activity.IsCarAirQualityRequestFinished();
				break;
			case Constants.AIR_QUALITY_FAILED:
				AppInfo.airFlag = -1;
				activity.IsCarAirQualityRequestFinished();
				break;
			case Constants.AQI_24H_SUCCESS:
				AppInfo.aqiFlag = 1;
				ArrayList<AQI_Info> list = (ArrayList<AQI_Info>)msg.obj;
				AppInfo.aqiValueList = new ArrayList<>();
				for(int i=0; i<list.size(); i++)
				{
					SSP_WEATHER_API.AqiValue aqiValue = activity.api.newAqiValue();
					// 取时间字符串中的小时部分
					aqiValue.aqi_time = list.get(i).getTime().substring(11, 13);
					aqiValue.aqi_value = list.get(i).getAqi();
					AppInfo.aqiValueList.add(aqiValue);
				}
				activity.IsCarAirQualityRequestFinished();
				break;
			case Constants.AQI_24H_FAILED:
				AppInfo.aqiFlag = -1;
				activity.IsCarAirQualityRequestFinished();
				break;
			default :
				break;
			}
		}
	}

	/**
	 * Top and bottom rank lists share one reply path; a failure of either sends the single blank
	 * entry with code 1.
	 */
	static class AqiRankReplyHandler extends Handler {
	    final MainStartActivity activity;

	    AqiRankReplyHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        ArrayList mAQITopList;
	        switch (msg.what) {
	            case Constants.AQI_FIRST10_SUCCESS:
	                mAQITopList = (ArrayList) msg.obj;
	                activity.replyAirListToCar(mAQITopList);
	                return;
	            case Constants.AQI_FIRST10_FAILED:
	                activity.replyAirListToCar(null);
	                return;
	            case Constants.AQI_LAST10_SUCCESS:
	                mAQITopList = (ArrayList) msg.obj;
	                activity.replyAirListToCar(mAQITopList);
	                return;
	            case Constants.AQI_LAST10_FAILED:
	                activity.replyAirListToCar(null);
	                return;
	            default:
	                return;
	        }
	    }
	}

	// GPS status for the main page: a disabled provider closes the waiting dialog, a status change is
	// shown as a toast.
	static class GpsStatusListener implements LocationListener {
		final MainStartActivity activity;

		GpsStatusListener(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLocationChanged(Location location) {
			Log.v("WeatherMain", "onLocationChanged");
		}

		@Override
		public void onProviderDisabled(String provider) {
			AppInfo.progressDismiss();
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.v("WeatherMain", "onProviderEnabled");
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			switch (status) {
			case LocationProvider.AVAILABLE:
				Toast.makeText(activity, "当前GPS状态为可见状态", Toast.LENGTH_SHORT).show();
				break;
			case LocationProvider.OUT_OF_SERVICE:
				Toast.makeText(activity, "当前GPS状态为服务区外状态", Toast.LENGTH_SHORT).show();
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				Toast.makeText(activity, "当前GPS状态为暂停服务状态", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	static class GpsResultHandler extends Handler {
	    final MainStartActivity activity;

	    GpsResultHandler(MainStartActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        String gpsxy;
	        CityCardData mGpsCity;
	        switch (msg.what) {
	            case Constants.GPS_SUCCESS:
	                gpsxy = msg.obj.toString();
	                // the last character of the located position is dropped before the lookup
	                mGpsCity = MainStartActivity.db.QueryGpsCity(gpsxy.substring(0, gpsxy.length() - 1));
	                if (mGpsCity.getmCitycode() != null) {
	                    AppInfo.isRequestGps = true;
	                    MainStartActivity.saveCityCode(mGpsCity.getmCitycode(), activity);
	                    CityCardDataEdit cityCardDataGpsEdit = new CityCardDataEdit(activity);
	                    AppInfo.todayDatas = cityCardDataGpsEdit.carSelectCardById(mGpsCity.getmCitycode());
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "fiveflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "liveflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "airflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "warnflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "yesterflag", 0);
	                    cityCardDataGpsEdit.closeFiveDataTable();
	                    RealTimeEdit rEdit = new RealTimeEdit(activity);
	                    AppInfo.realDatas = rEdit.selectRealTimeData(mGpsCity.getmCitycode());
	                    rEdit.closeRealTimeTable();
	                    new Thread(new Runnable() {
	                        public void run() {
	                            try {
	                                CarRequestUrl.requestCarToadyWeather(mGpsCity.getmCitycode(), WeatherService.context);
	                                CarRequestUrl.requestCarLiveWeather(mGpsCity.getmCitycode(), WeatherService.context);
	                                CarRequestUrl.requestCarAirQuality(mGpsCity.getmCitycode(), WeatherService.context, 1);
	                                CarRequestUrl.requestWarnToday(mGpsCity.getmCitycode(), WeatherService.context, 1);
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    }).start();
	                    return;
	                }
	                Log.e("dev_user", "GPS_SUCCESS citycode is null");
	                return;
	            case Constants.GPS_FAILED:
	                // GPS failure clears the shared air and warning fields and sends a placeholder
	                // GPS reply with code 1 and an empty area id.
	                AppInfo.warnStr = "";
	                AppInfo.aqiValue = -1;
	                AppInfo.aqiGrade = "";
	                AppInfo.isRequestGps = false;
	                activity.api.replyGpsTodayWeather(AppInfo.UserData, 1, "", AppInfo.warnStr, activity.DBRealDataMakeUp(null), activity.DBTodayDataMakeUp(null), AppInfo.aqiValue, AppInfo.aqiGrade);
	                return;
	            default:
	                return;
	        }
	    }
	}

	// After the welcome logo, with no city stored yet: the city picker opens (request code 21).
	static class OpenCityPickerTask implements Runnable {
		final MainStartActivity activity;

		OpenCityPickerTask(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
			Intent intent = new Intent().setClass(activity, AddCityActivity.class);
			activity.startActivityForResult(intent, Constants.ACTIVITY_TO_ADDCITY_ACTIVITY_REQUEST);
		}
	}

	// After the welcome logo, with cities stored: the main page is built and its data refreshed.
	static class ShowMainPageTask implements Runnable {
		final MainStartActivity activity;

		ShowMainPageTask(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.setContentView(R.layout.main);
			activity.initTitle();
			activity.initFlipper();
			activity.UpdateWeatherData();
			activity.requestAirData();
			activity.requestWarnTimer();
		}
	}

	// Pull to refresh on a city page: that city's weather is requested again.
	static class CityRefreshListener implements CustomPullScrollView.OnRefreshListener {
		final MainStartActivity activity;
		final int flipper_number;

		CityRefreshListener(MainStartActivity activity, int flipper_number) {
			this.activity = activity;
			this.flipper_number = flipper_number;
		}

		@Override
		public void onRefresh() {
			// The stored cards are read and the requests issued on a new thread; completion
			// reaches the page through PULL_REFRESH_SUCCESS or PULL_REFRESH_FAILED.
			new Thread(new Runnable() {
				public void run() {
					CityCardDataEdit edit = new CityCardDataEdit(activity);
					List<CityCardData> city = edit.selectCardById(AppInfo.cityInfos.get(flipper_number).get(0).getmCitycode());
					edit.closeFiveDataTable();
					activity.requestAirData();
					AppInfo.requestAddCityAndGetData(0, city, activity, 1);
				}
			}).start();
		}
	}

	// The add-city button opens the city manager (request code 17).
	static class AddCityClickListener implements View.OnClickListener {
		final MainStartActivity activity;

		AddCityClickListener(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(activity, CityManagerActivity.class);
			activity.startActivityForResult(intent, Constants.ACTIVITY_MAIN_ACTIVITY_REQUEST);
		}
	}

	// The voice button starts or stops its animation and shows or hides the "speak" hint.
	static class VoiceClickListener implements View.OnClickListener {
		final MainStartActivity activity;

		VoiceClickListener(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The animation drawable is set fresh on every click, and the running check decides
			// whether this click starts it or stops it and restores the plain button.
			activity.voice_btn.setBackgroundResource(R.drawable.voice_animation);
			activity.AniDraw = (AnimationDrawable) activity.voice_btn.getBackground();
			if (activity.AniDraw.isRunning()) {
				activity.AniDraw.stop();
				activity.txt_voice_speak.setVisibility(View.GONE);
				activity.voice_btn.setBackgroundResource(R.drawable.voice_btn);
			} else {
				activity.txt_voice_speak.setVisibility(View.VISIBLE);
				activity.AniDraw.start();
			}
		}
	}

	// While the 24-hour chart is touched, page swipes leave it alone.
	static class ChartTouchListener implements View.OnTouchListener {
		final MainStartActivity activity;

		ChartTouchListener(MainStartActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event to the chart itself; only the flag changes.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				MainStartActivity.isTouchChart24h = false;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
				MainStartActivity.isTouchChart24h = true;
			}
			return false;
		}
	}

	static class ChartToggleClickListener
	  implements View.OnClickListener
	{
	  final MainStartActivity activity;
	  private final int position;

	  ChartToggleClickListener(MainStartActivity activity, int position)
	  {
	    this.activity = activity;
	    this.position = position;
	  }

	  public void onClick(View view)
	  {
	    // The arrow and chart visibility change for this page only, but the flag they test is
	    // shared by all pages.
	    if (this.activity.chartShowFlag)
	    {
	      this.activity.chart_show_or_hide[position].setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_24h_up));
	      this.activity.chart_24h[position].setVisibility(View.VISIBLE);
	      this.activity.chartShowFlag = false;
	      return;
	    }
	    this.activity.chart_show_or_hide[position].setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_24h_down));
	    this.activity.chart_24h[position].setVisibility(View.GONE);
	    this.activity.chartShowFlag = true;
	  }
	}

	static class DayDetailItemClickListener
	  implements AdapterView.OnItemClickListener
	{
	  final MainStartActivity activity;

	  DayDetailItemClickListener(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	  {
	    this.activity.showDayDetailDialog(position);
	  }
	}

	static class CardItemClickListener
	  implements AdapterView.OnItemClickListener
	{
	  final MainStartActivity activity;

	  CardItemClickListener(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	  {
	    this.activity.showCardDialog(position);
	  }
	}

	static class CloseDetailClickListener
	  implements View.OnClickListener
	{
	  final MainStartActivity activity;

	  CloseDetailClickListener(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  /**
	   * Dismisses the dialog opened most recently by showDayDetailDialog.
	   */
	  public void onClick(View view)
	  {
	    this.activity.dialogDayDetail.dismiss();
	  }
	}

	static class AirQualityRequestTask
	  implements Runnable
	{
	  final MainStartActivity activity;

	  AirQualityRequestTask(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void run()
	  {
	    // Runs off the main thread. The stored air-quality list is cleared, then one request is
	    // issued per city in page order. An exception is printed and ends the remaining requests.
	    try
	    {
	      if (AppInfo.AirQualityInfos.size() > 0) {
	        AppInfo.AirQualityInfos.clear();
	      }
	      int i = 0;
	      while (i < AppInfo.cityInfos.size())
	      {
	        if (AppInfo.cityInfos != null) {
	          if (AppInfo.cityInfos.get(i) != null) {
	            RequestUrl.requestAirQuality(AppInfo.cityInfos.get(i).get(0).getmCitycode(), this.activity);
	          }
	        }
	        i += 1;
	      }
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
	}

	// Turns incoming weather requests into handler messages; city codes that do not parse are sent as -1.
	static class ApiRequestListener
	  implements Weather_RequestListener
	{
	  final MainStartActivity activity;

	  ApiRequestListener(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  /**
	   * Each notify method parses the city code into arg1, falling back to -1 when parsing fails.
	   * It puts the caller's token in obj and posts to ApiHandler, so the handling runs on the
	   * main thread.
	   */
	  public void notify24HourData(Object userData, String cityCode)
	  {
	    Message message = new Message();
	    message.what = Constants.HOUR24_WEATHER_DATA;
	    int code = -1;
	    try
	    {
	      code = Integer.parseInt(cityCode);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    message.arg1 = code;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyAirQuality(Object userData, String cityCode)
	  {
	    Message message = new Message();
	    message.what = Constants.AIR_QUALITY_DATA;
	    int code = -1;
	    try
	    {
	      code = Integer.parseInt(cityCode);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    message.arg1 = code;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyAqiRank(Object userData, int rankStatus)
	  {
	    Message message = new Message();
	    message.what = Constants.AQI_RANK_DATA;
	    message.obj = userData;
	    message.arg2 = rankStatus;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyConnectStatus(int status)
	  {
	    Log.v("wxtrace", "notifyConnectStatus" + status);
	    // Status 0 opens ShadowActivity; any other status closes it if it is open.
	    if (status == 0)
	    {
	      this.activity.startActivity(new Intent().setClass(this.activity, ShadowActivity.class));
	      return;
	    }
	    if (ShadowActivity.INSTANCE != null) {
	      ShadowActivity.INSTANCE.finish();
	    }
	  }

	  public void notifyExitApp()
	  {
	    this.activity.runOnUiThread(new Runnable() {
	      public void run() {
	        // The toast is posted to the UI thread because this callback may run on another
	        // thread.
	        Toast.makeText(ApiRequestListener.this.activity, "天气退出", 500).show();
	      }
	    });
	    this.activity.closeService();
	    ActivityControl.getInstance().exit();
	  }

	  public void notifyGPSTodayWeather(Object userData)
	  {
	    Message message = new Message();
	    message.what = Constants.GPS_WEATHER_DATA;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyIndexData(Object userData, String cityCode)
	  {
	    Message message = new Message();
	    message.what = Constants.INDEX_WEATHER_DATA;
	    int code = -1;
	    try
	    {
	      code = Integer.parseInt(cityCode);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    message.arg1 = code;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyTodayWeather(Object userData, String cityCode)
	  {
	    // Falls back to the saved city, then to the default city code
	    if ((cityCode != null) && (!cityCode.equals("")))
	    {
	      this.activity.saveCityCode = cityCode;
	    }
	    else
	    {
	      String savedCode = this.activity.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("CITY_CODE", "");
	      if ((!"".equals(savedCode)) && (savedCode != null)) {
	        this.activity.saveCityCode = savedCode;
	      } else {
	        this.activity.saveCityCode = "101010100";
	      }
	    }
	    Log.v("wxtrace", "请求" + this.activity.saveCityCode + "今天天气数据开始：" + AppInfo.getTime("HH:mm:ss"));
	    Message message = new Message();
	    message.what = Constants.TODAY_WEATHER_DATA;
	    int code = -1;
	    try
	    {
	      code = Integer.parseInt(this.activity.saveCityCode);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    // The five flags are reset under the parsed code before the message is sent, so
	    // isTodayRequestFinished finds Integer values for this query. An unparsable code gives
	    // keys beginning with "-1".
	    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("fiveflag").toString(), 0);
	    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("liveflag").toString(), 0);
	    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("airflag").toString(), 0);
	    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("warnflag").toString(), 0);
	    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("yesterflag").toString(), 0);
	    message.arg1 = code;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyWarningData(Object userData, String cityCode)
	  {
	    Message message = new Message();
	    message.what = Constants.WARNING_WEATHER_DATA;
	    int code = -1;
	    try
	    {
	      code = Integer.parseInt(cityCode);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    message.arg1 = code;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyWeatherDetail(Object userData, String cityCode, int whichDay)
	  {
	    Message message = new Message();
	    message.what = Constants.WEATHER_DETAIL_DATA;
	    int code = -1;
	    try
	    {
	      code = Integer.parseInt(cityCode);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    message.arg1 = code;
	    // whichDay is stored globally before the message is posted, because the detail handlers
	    // read it rather than the message.
	    AppInfo.whichDay = whichDay;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }

	  public void notifyWeatherForecast(Object userData, String cityCode)
	  {
	    Message message = new Message();
	    message.what = Constants.FORECAST_WEATHER_DATA;
	    int code = -1;
	    try
	    {
	      code = Integer.parseInt(cityCode);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    message.arg1 = code;
	    message.obj = userData;
	    this.activity.ApiHandler.sendMessage(message);
	  }
	}

	static class WeatherCallTimerTask
	  extends TimerTask
	{
	  final MainStartActivity activity;

	  WeatherCallTimerTask(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  /**
	   * Runs once on the timer thread and sends replyWeatherCall with a table holding flowID 0.
	   */
	  public void run()
	  {
	    Hashtable hashtable = new Hashtable();
	    hashtable.put("flowID", 0);
	    this.activity.api.replyWeatherCall(hashtable);
	  }
	}

	static class WarnRequestTimerTask
	  extends TimerTask
	{
	  final MainStartActivity activity;

	  WarnRequestTimerTask(MainStartActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void run()
	  {
	    // Runs on the timer thread and requests the warning for the page shown at that moment, not
	    // for a fixed city.
	    RequestUrl.requestWarnInfo(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), this.activity);
	    Log.v("warn", "requestWarnTimer:" + this.activity.warnCount);
	    Log.v("warn", "citycode:" + AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode());
	    this.activity.warnCount = this.activity.warnCount + 1;
	  }
	}

	static class WarnCardClickListener
	  implements View.OnClickListener
	{
	  final MainStartActivity activity;
	  private final int position;

	  WarnCardClickListener(MainStartActivity activity, int position)
	  {
	    this.activity = activity;
	    this.position = position;
	  }

	  public void onClick(View view)
	  {
	    // Opens WarnActivity with this page's city code under "areaId".
	    Intent intent = new Intent();
	    intent.putExtra("areaId", AppInfo.cityInfos.get(position).get(0).getmCitycode());
	    intent.setClass(this.activity, WarnActivity.class);
	    this.activity.startActivity(intent);
	  }
	}

	static class PolluteCardClickListener implements View.OnClickListener {
	    final MainStartActivity activity;
	    private final int position;

	    PolluteCardClickListener(MainStartActivity activity, int position) {
	        this.activity = activity;
	        this.position = position;
	    }

	    @Override
	    public void onClick(View view) {
	        // Opens AirQualityActivity with this page's city code under "areaId", then starts the
	        // seven-day AQI request on a new thread.
	        Intent intent = new Intent();
	        String areaId = "" + AppInfo.cityInfos.get(position).get(0).getmCitycode();
	        intent.putExtra("areaId", areaId);
	        Log.v("weatherlog", "areaId:101010100");
	        Log.v("weatherlog", "nIntent:" + intent);
	        intent.setClass(activity, AirQualityActivity.class);
	        activity.startActivity(intent);
	        new Thread(new SevenDayAqiRequestTask(this)).start();
	    }
	}

	static class SevenDayAqiRequestTask
	  implements Runnable
	{
	  final PolluteCardClickListener owner;

	  SevenDayAqiRequestTask(PolluteCardClickListener owner)
	  {
	    this.owner = owner;
	  }

	  public void run()
	  {
	    // The seven-day request uses the page shown when it runs (AppInfo.img_num), passing that
	    // city's code and name; an exception is printed and logged.
	    try
	    {
	      RequestUrl.requestSevenAQI(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCityname(), this.owner.activity);
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      Log.v("wxtrace", "异常：" + e);
	    }
	  }
	}
}
