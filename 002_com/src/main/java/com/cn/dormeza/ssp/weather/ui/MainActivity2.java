/*
 * Runs the main weather screen and answers the requests that arrive through sspApi. onCreate
 * starts sspApi with a listener bound to this activity and loads cached data into
 * WeatherDataManager's static fields. It then either shows a logo and hands layout to a delayed
 * task, or builds one pull-to-refresh page per city inside a ViewFlipper. Each page reads
 * WeatherDataManager.dailyCityGroups, whose entry 0 carries the city code and name and whose entry
 * 1 carries the day's values, plus liveWeatherList for live readings. The reply methods turn
 * cached records into sspApi data objects and send them with WeatherDataManager.weatherLock and a
 * status flag. They then reset the shared static state (dataStage, noticeCount, lastErrorCode and
 * the per-city flags) so the next request starts from zero.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.database.CityDao;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.model.ForecastDay;
import com.cn.dormeza.ssp.weather.model.WeatherAlert;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.listener.PollutionChartView;
import com.cn.dormeza.ssp.weather.callback.WeatherRequester;
import com.cn.dormeza.ssp.weather.view.CustomPullScrollView;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.data.WeatherApp;
import com.cn.dormeza.ssp.weather.data.WeatherIconSheets;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.ui.adapter.CardAdapter;
import com.cn.dormeza.ssp.weather.ui.adapter.WeekAdapter;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.ssp.api.SSP_WEATHER_API.AirQualityInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API.AqiValue;
import com.neusoft.ssp.api.SSP_WEATHER_API.CityAqiValue;
import com.neusoft.ssp.api.SSP_WEATHER_API.IndexInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API.LiveWeahterData;
import com.neusoft.ssp.api.SSP_WEATHER_API.SixWeahterData;
import com.neusoft.ssp.api.SSP_WEATHER_API.TodayWeahterData;
import com.neusoft.ssp.api.SSP_WEATHER_API.WeatherDetailData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Much of the state lives outside this instance: the WeatherDataManager statics, the static card
 * text views and dataStore. The handler and listener objects below each receive this activity and
 * call back into its public methods.
 */
public class MainActivity2 extends Activity {
    /**
     * Static text views that each showCardDialog call rebinds to the newly inflated dialog layout.
     */
    private static TextView cardMsgText;
    private static TextView cardContentText;
    /**
     * Reassigned with a new CityDao on every onCreate, so all instances share whichever was
     * created last.
     */
    static CityDao dataStore;
    public static boolean isActive = false;
    /**
     * Holds the "carNotfiyOpen" extra of the launching intent; a non-null value makes onCreate
     * schedule WeatherCallTimerTask.
     */
    public static String carNotifyOpen = null;
    /**
     * These per-city view arrays are all sized in initWeatherViews to
     * WeatherDataManager.dailyCityGroups.size(), and the same index means the same city page
     * across every array. They stay null until that method runs.
     */
    RelativeLayout[] chartLayouts;
    PollutionChartView[] mCommonViews;
    private RelativeLayout[] btn24hLayouts;
    private TextView[] currentMaxTexts;
    private TextView[] currentMinTexts;
    private RelativeLayout cardDialogLayout;
    private RelativeLayout detailLayout;
    private RelativeLayout[] mainTopLayouts;
    RelativeLayout[] mPollutingViews;
    RelativeLayout[] cardLayouts;
    TextView[] warningNames;
    private TextView[] polluteNums;
    private TextView[] polluteNames;
    private ImageView addCityButton;
    private TextView cardNameText;
    TextView voiceSpeakText;
    private TextView currentCityText;
    private ImageView gpsIcon;
    private LinearLayout pointLayout;
    private View scrollBottomLine;
    private ImageView cardImage;
    ImageView voiceSpeakButton;
    AnimationDrawable anim;
    private Button closeDetailButton;
    Dialog detailDialog;
    CustomPullScrollView[] mViewPages;
    private LinearLayout logoLayout;
    private TextView[] currentDates;
    private TextView[] weekDays;
    private TextView[] lunarDates;
    private RelativeLayout[] weatherMainLayouts;
    private WeatherIconSheets weatherIcons;
    private ImageView weatherCenterIcon;
    private RelativeLayout detailTitleLayout;
    private TextView[] updateTimes;
    private TextView[] currentTemps;
    private TextView[] weatherStatuses;
    private TextView[] minMaxTvs;
    private TextView[] windTexts;
    private TextView[] humidityTexts;
    private TextView[] feelTexts;
    private TextView[] sunriseTexts;
    private TextView[] sunsetTexts;
    private TextView dateYearMonthText;
    private TextView dateWeekText;
    private TextView dateLunarText;
    private TextView weatherConditionText;
    private TextView tempRangeText;
    private TextView windPowerDirectionText;
    private TextView promptDetailText;
    private TextView riseTimeText;
    private TextView sunsetTimeText;
    private RelativeLayout cardDetailLayout;
    private Dialog cardDialog;
    public MainActivity2 instance;
    private GestureDetector gestureDetector;
    private ViewFlipper viewFlipper;
    private GridView[] mWeekTempGrids;
    private GridView[] mMoreGrids;
    WeekAdapter mWeekTempAdapter;
    private CardAdapter mAllCardAdapter;
    ImageView[] moreImages;
    /**
     * Not read or written by any of the methods below.
     */
    int currentPage = 0;
    /**
     * Parallel to cardColors and cardIcons: showCardDialog indexes all three with the same
     * position, so each holds nine entries in the same order and position must be 0 to 8.
     */
    private int[] cardBoxDrawables = { R.drawable.card_clothes_box,
	    R.drawable.card_car_box, R.drawable.card_sport_box,
	    R.drawable.card_ultraviolet_box,
	    R.drawable.card_cold_box, R.drawable.card_wash_box,
	    R.drawable.card_fish_box, R.drawable.card_air_box,
	    R.drawable.card_umbrella_box };
    private int[] cardColors = {
	    R.color.card_clothes_color,
	    R.color.card_car_color, R.color.card_sport_color,
	    R.color.card_ultraviolet_color,
	    R.color.card_cold_color,
	    R.color.card_wash_color,
	    R.color.card_fish_color,
	    R.color.card_air_color,
	    R.color.card_umbrella_color };
    private int[] cardIcons = {
	    R.drawable.card_clothes,
	    R.drawable.card_car, R.drawable.card_sport,
	    R.drawable.card_ultraviolet,
	    R.drawable.card_cold, R.drawable.card_wash,
	    R.drawable.card_fish, R.drawable.card_air,
	    R.drawable.card_umbrella };
    /**
     * Built by initPointLayout with one dot per city; highlightPoint indexes it with the same city
     * indexes.
     */
    ImageView[] pointImages = null;
    String defaultCityCode = "101070101";
    boolean isFirst = true;
    /**
     * Process-wide instance fetched when the activity is constructed; onCreate gives it this
     * activity as context and listener before calling startWork.
     */
    SSP_WEATHER_API sspApi = SSP_WEATHER_API.getInstance();
    private LocationManager locationManager = null;
    /**
     * Filled by refreshLocationCity with the city code last stored under "CITY_CODE".
     */
    public String savedCityCode = null;
    /**
     * Handlers built in field initialisers bind to the looper of the thread that constructs the
     * activity. weatherApi and cityHandler are two separate MainMessageHandler instances;
     * onActivityResult posts to weatherApi.
     */
    public Handler weatherApi = new MainMessageHandler(
	    this);
    public Handler weatherHandler = new WeatherHandler(this);
    public Handler requestHandler = new WarnStatusHandler(
	    this);
    public Handler rankHandler = new AqiStatusHandler(this);
    public Handler updateHandler = new CacheUpdateHandler(
	    this);
    public Handler cityHandler = new MainMessageHandler(
	    this);
    public Handler listViewHandler = new Hourly24Handler(
	    this);
    public Handler hourlyhandler = new WeatherDetailHandler(
	    this);
    public Handler dfwHandler = new WeatherIndexHandler(this);
    public Handler liveHandler = new AirQualityMessageHandler(
	    this);
    public Handler cityHandler1 = new ListMessageHandler(this);
    /**
     * Time of the last back press, compared against a 2000 ms window in onKeyUp.
     */
    private long lastBackTime = 0L;
    /**
     * The single repeating warning timer; startWarnTimer replaces it and onDestroy cancels it.
     */
    private Timer warnTimer;
    private final LocationListener locationListener = new GpsStatusListener(this);
    public Handler locationHandler = new LocationMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Read before sspApi starts so that the check below can decide whether to schedule the extra
	// call.
	carNotifyOpen = getIntent().getStringExtra("carNotfiyOpen");

	sspApi.setContext(this);
	// The listener receives this activity; only after both setContext and setListener does
	// startWork run.
	sspApi.setListener(new WeatherRequestListener(this));
	sspApi.startWork();

	// When the launch intent carries the extra, WeatherCallTimerTask runs once after 2000 ms on a
	// Timer thread, not on the UI thread.
	if (carNotifyOpen != null) {
	    Timer timer = new Timer();
	    timer.schedule(new WeatherCallTimerTask(this), 2000);
	}

	instance = this;

	WeatherApp.getInstance().addActivity(this);
	Log.v("weather_dev", "isShow:" + carNotifyOpen);

	// These loads fill the static WeatherDataManager caches; everything below reads
	// dailyCityGroups, so they must run first.
	dataStore = new CityDao(this);
	WeatherDataManager.loadCityGroups(this);
	WeatherDataManager.loadIndexData(this);
	WeatherDataManager.loadLiveData(this);
	WeatherDataManager.loadHourlyForecast(this);
	WeatherDataManager.loadAirQuality(this);

	// currentAreaCode is only overwritten when the DAO holds a GPS city; a null result keeps the
	// previous value.
	FiveDataDao fiveDataDao = new FiveDataDao(this);
	// 初始化定位城市代码
	if (fiveDataDao.queryGpsCity() != null) {
	    WeatherDataManager.currentAreaCode = fiveDataDao
		    .queryGpsCity();
	}
	fiveDataDao.close();

	this.weatherIcons = new WeatherIconSheets(this);
	// With no cached city groups, isFirstRequest becomes true and the logo branch below is taken.
	if (WeatherDataManager.dailyCityGroups.size() > 0) {
	    WeatherDataManager.isFirstRequest = false;
	} else {
	    WeatherDataManager.isFirstRequest = true;
	}
	// With no city data the main layout cannot be built, since initViews indexes group 0. The logo
	// is shown, RestartTask is posted for 1500 ms later and onCreate returns early.
	if (WeatherDataManager.isFirstRequest) {
	    showLogo();
	    new Handler().postDelayed(new RestartTask(this),
		    1500);
	    return;
	}
	// The flag is consumed here (set back to false), so only one onCreate takes this logo path;
	// LayoutInitTask then runs after 1500 ms.
	if (WeatherDataManager.isNetworkAvailable) {
	    WeatherDataManager.isNetworkAvailable = false;
	    showLogo();
	    new Handler().postDelayed(new LayoutInitTask(this), 1500);
	    return;
	}
	// The layout must be set before initViews, because each findViewById there searches it. At
	// least one city group exists on this path, which updateCityTitle(0) needs.
	setContentView(R.layout.main);
	initViews();
	initWeatherViews();
	loadWeatherData();
	startWarnTimer();
    }

    /**
     * Binds the title bar views and sets the title and dots for city 0. It relies on
     * dailyCityGroups having at least one entry, because updateCityTitle reads groups.get(0).
     */
    public final void initViews() {
	addCityButton = (ImageView) findViewById(R.id.add_city);
	voiceSpeakButton = (ImageView) findViewById(R.id.btn_voice_speak);
	voiceSpeakText = (TextView) findViewById(R.id.txt_voice_speak);
	currentCityText = (TextView) findViewById(R.id.current_city);
	gpsIcon = (ImageView) findViewById(R.id.gps_icon);
	pointLayout = (LinearLayout) findViewById(R.id.layout_img_point);

	updateCityTitle(0);
	initPointLayout();
	addCityButton.setOnClickListener(new CityClickListener(this));
	// If a voice animation is still running from earlier, it is stopped and the voice controls go
	// back to their idle look before the click listener is reattached.
	if (anim != null && anim.isRunning()) {
	    anim.stop();

	    voiceSpeakText.setVisibility(View.GONE);
	    voiceSpeakButton.setBackgroundResource(R.drawable.voice_btn);
	}
	voiceSpeakButton.setOnClickListener(new VoiceClickListener(this));
    }

    /**
     * Ends the pull-to-refresh state of one page. The length check only covers an empty array, so
     * index must still be below the page count.
     */
    protected final void refreshPage(int index) {
	if (mViewPages.length > 0 && mViewPages[index] != null) {
	    mViewPages[index].onRefreshComplete();
	}
    }

    /**
     * Gives the week grid of page index its own new WeekAdapter. The mWeekTempAdapter field ends
     * up holding only the adapter of the last page built.
     */
    private void initCardGrid(int index) {
	mWeekTempAdapter = new WeekAdapter(this);
	mWeekTempGrids[index].setAdapter(mWeekTempAdapter);

	for (int j1 = 0; j1 < WeatherDataManager.dailyCityGroups
		.size(); ++j1) {
	    mWeekTempGrids[index]
		    .setOnItemClickListener(new SelectCityClickListener(this));
	}
    }

    /**
     * Builds a fresh dialog for life-index card position on each call; nothing is reused from the
     * previous dialog. Position indexes cardBoxDrawables, cardColors, cardIcons and
     * WeatherDataManager.lifeIndexNames, and it is also passed to getIndexValue, so it must be
     * valid for all of them.
     */
    public final void showCardDialog(int position) {
	// 动态加载 layout
	LayoutInflater inflater = LayoutInflater
		.from(this);

	cardDialogLayout = (RelativeLayout) inflater.inflate(
		R.layout.card_dialog, null);

	cardDetailLayout = (RelativeLayout) cardDialogLayout
		.findViewById(R.id.layout_card_detail);
	cardNameText = (TextView) cardDialogLayout
		.findViewById(R.id.dialog_cardname);
	cardMsgText = (TextView) cardDialogLayout
		.findViewById(R.id.dialog_cardmsg);
	cardContentText = (TextView) cardDialogLayout
		.findViewById(R.id.card_content);
	cardImage = (ImageView) cardDialogLayout
		.findViewById(R.id.card_img_right);

	cardDetailLayout.setBackgroundDrawable(getResources().getDrawable(
		cardBoxDrawables[position]));
	// One colour from cardColors is applied to all three texts, so the dialog text matches the
	// card background.
	int textColor = getResources().getColor(cardColors[position]);
	cardNameText.setTextColor(textColor);
	cardMsgText.setTextColor(textColor);
	cardContentText.setTextColor(textColor);

	cardNameText.setText(WeatherDataManager.lifeIndexNames[position]);
	cardImage.setBackgroundDrawable(getResources()
		.getDrawable(cardIcons[position]));

	// The dialog window takes its width from dialog_card_width and its height from
	// dialog_card_height through setLayout, after the content view is set.
	int gvHeight = getResources().getDimensionPixelSize(
		R.dimen.dialog_card_width);
	int testHeight = getResources().getDimensionPixelSize(
		R.dimen.dialog_card_height);
	cardMsgText.setText(WeatherDataManager.getIndexValue(position));
	cardDialog = new Dialog(this, R.style.dialog_card);
	cardDialog.setContentView(cardDialogLayout);
	cardDialog.getWindow().setLayout(gvHeight, testHeight);

	cardDialog.show();
	cardDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Opens a full-screen dialog for one forecast day, DayWeather entry position of the current
     * city's group. Each field falls back to an empty string when its source is null or in an
     * unexpected form.
     */
    public final void showDetailDialog(int position) {
	final DayWeather forecastDetail = WeatherDataManager.dailyCityGroups
		.get(WeatherDataManager.currentIndex).get(position);

	LayoutInflater inflater = LayoutInflater
		.from(this);
	detailLayout = (RelativeLayout) inflater.inflate(
		R.layout.detail_main, null);

	closeDetailButton = (Button) detailLayout
		.findViewById(R.id.close_detail);
	detailTitleLayout = (RelativeLayout) detailLayout
		.findViewById(R.id.title_main);
	weatherCenterIcon = (ImageView) detailLayout
		.findViewById(R.id.weather_center_icon);
	dateYearMonthText = (TextView) detailLayout
		.findViewById(R.id.date_year_mouth);
	dateWeekText = (TextView) detailLayout.findViewById(R.id.date_week);
	dateLunarText = (TextView) detailLayout.findViewById(R.id.date_lunar);
	weatherConditionText = (TextView) detailLayout.findViewById(R.id.msg_weather_condition);
	tempRangeText = (TextView) detailLayout.findViewById(R.id.msg_temp_range);
	windPowerDirectionText = (TextView) detailLayout
		.findViewById(R.id.msg_wind_power_direction);
	promptDetailText = (TextView) detailLayout
		.findViewById(R.id.prompt_detail);
	riseTimeText = (TextView) detailLayout.findViewById(R.id.msg_rise_time);
	sunsetTimeText = (TextView) detailLayout.findViewById(R.id.msg_sunset_time);

	if (WeatherDataManager.liveWeatherList != null) {
	    int areaIndex = WeatherDataManager.currentIndex;
	    if (WeatherDataManager.liveWeatherList.get(areaIndex) != null) {
		String mDWeatherPhen1 = WeatherDataManager.liveWeatherList.get(areaIndex).getSource();
		if (mDWeatherPhen1 != null && !mDWeatherPhen1.split(",")[0].equals("null")) {
		    mDWeatherPhen1.split(",");
		}
		WeatherDataManager.dailyCityGroups.get(areaIndex).get(1).getPm25();
	    }
	}

	// getSunrise() is read as a 19-character timestamp: characters 0-3 give the year, 5-6 the
	// month and 8-9 the day, shown as YYYY年MM月DD日. Any other length, or null, shows an empty date.
	String publisTime = forecastDetail.getSunrise();

	if (publisTime != null) {
	    if (publisTime.length() == 19) {
		String month = publisTime.substring(5, 7);
		String day = publisTime.substring(8, 10);
		dateYearMonthText.setText(publisTime.substring(0, 4)
			+ "年" + month + "月" + day + "日");
	    } else {
		dateYearMonthText.setText("");
	    }
	} else {
	    dateYearMonthText.setText("");
	}
	String week1 = "";
	if (forecastDetail.getMoonset() != null) {
	    String week = forecastDetail.getMoonset();

	    // 获取日期所对应的星期
	    week1 = WeatherDataManager.toShortWeekName(week);
	}
	dateWeekText.setText(week1);

	// The getMoonrise() value is shown with the 农历 prefix, or as empty when null.
	if (forecastDetail.getMoonrise() != null) {
	    dateLunarText.setText("农历" + forecastDetail.getMoonrise());

	} else {
	    dateLunarText.setText("");
	}

	if (forecastDetail.getHumidityText() != null) {

	    riseTimeText.setText(forecastDetail.getHumidityText());
	} else {

	    riseTimeText.setText("");
	}

	if (forecastDetail.getPm25() != null) {
	    sunsetTimeText.setText(forecastDetail.getPm25());
	} else {

	    sunsetTimeText.setText("");
	}

	// getTempHigh and getTempLow hold "code,text" strings. When the high part has at least two
	// fields and its code is not "null", its text is shown. Identical strings show one text;
	// otherwise the result is "highText转lowText", so "a,X" and "b,Y" give "X转Y". In that second
	// case getTempLow must contain a comma as well.
	if (forecastDetail.getTempHigh() != null
		&& forecastDetail.getTempLow() != null) {
	    String[] phenStrs = forecastDetail.getTempHigh().split(",");
	    if (phenStrs.length > 1
		    && !phenStrs[0].equals("null")) {
		String[] phenStrs2 = forecastDetail.getTempHigh()
			.split(",");
		String wphen1 = phenStrs2[1];
		if ((forecastDetail.getTempHigh())
			.equals(forecastDetail.getTempLow())) {
		    weatherConditionText.setText(wphen1);
		} else {
		    String[] phenStrs3 = forecastDetail.getTempLow()
			    .split(",");
		    String wphen2 = phenStrs3[1];
		    weatherConditionText.setText(wphen1
			    + "转" + wphen2);
		}

	    } else {
		weatherConditionText.setText("");
	    }
	} else {
	    weatherConditionText.setText("");
	}
	String minTemp;
	// getAqiText supplies the low end and getAqiLevel the high end, for example "3" and "12" give
	// "3~12℃". If either is null the range stays empty.
	if (forecastDetail.getAqiText() == null
		|| forecastDetail.getAqiLevel() == null) {
	    tempRangeText.setText("");

	} else {
	    minTemp = forecastDetail.getAqiText();
	    String maxTemp = forecastDetail.getAqiLevel();

	    tempRangeText.setText(minTemp + "~" + maxTemp
		    + "℃");
	}

	// buildRangeText combines the day and night wind values into the single line shown in the
	// dialog.
	String windTotal = WeatherDataManager.buildRangeText(
		forecastDetail.getWindPowerDay(),
		forecastDetail.getWindPowerNight(),
		forecastDetail.getWindDay(),
		forecastDetail.getWindNight());

	windPowerDirectionText.setText(windTotal);

	if (forecastDetail.getSunset() != null) {
	    promptDetailText.setText(forecastDetail.getSunset());
	} else {
	    promptDetailText.setText("");
	}
	// Picks the icon from the code before the first comma of getTempHigh. A null value, a value of
	// one character, or a "null" code falls back to code "0". The night sheet is used when
	// isTimeReached(getPm25()) returns true; the day sheet is used otherwise or when getPm25 is
	// null.
	String mdayWeatherPhen = forecastDetail.getTempHigh();

	if (mdayWeatherPhen == null) {
	    weatherCenterIcon.setImageBitmap(WeatherIconSheets
		    .getWhiteDayIcon("0"));
	} else {
	    if (mdayWeatherPhen.length() > 1
		    && !mdayWeatherPhen.split(",")[0].equals("null")) {
		String strSunset = forecastDetail.getPm25();
		if (strSunset != null) {

		    boolean isNight = WeatherDataManager
			    .isTimeReached(strSunset);

		    if (!isNight) {
			weatherCenterIcon.setImageBitmap(WeatherIconSheets.getWhiteDayIcon(
				mdayWeatherPhen.split(",")[0]));
		    } else {
			weatherCenterIcon.setImageBitmap(WeatherIconSheets.getWhiteNightIcon(
				mdayWeatherPhen.split(",")[0]));
		    }
		} else {
		    weatherCenterIcon.setImageBitmap(WeatherIconSheets.getWhiteDayIcon(
			    mdayWeatherPhen.split(",")[0]));
		}
	    } else {
		weatherCenterIcon.setImageBitmap(WeatherIconSheets.getWhiteDayIcon("0"));
	    }
	}

	closeDetailButton.setOnClickListener(new DismissClickListener(this));

	// The earlier detail dialog is dismissed first, so only one stays on screen; setLayout(-1, -1)
	// makes the window match the parent in both directions.
	if (detailDialog != null) {
	    detailDialog.dismiss();
	}
	detailDialog = new Dialog(this, R.style.dialog_card);
	detailDialog.setContentView(detailLayout);
	detailDialog.getWindow().setLayout(-1, -1);
	detailDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode,
	    int resultCode, Intent intent) {
	super.onActivityResult(requestCode, resultCode, intent);

	// Request 17 with result 18 reloads the cache and posts message 326 to weatherApi, carrying
	// the returned id under "areaCode". It assumes the returned intent has extras. Request 21 with
	// result 23 ends the process.
	switch (requestCode) {
	    case 17:
		if (resultCode == 18) {
		    String areaId = intent.getExtras().getString(
			    "areaID_result");

		    if (areaId != null) {

			// The cache reload runs on its own thread while the message is queued at once, so the
			// handler may run before that thread finishes.
			loadWeatherData();
			Message message = new Message();
			Bundle pack = new Bundle();
			pack.putString("areaCode", areaId);
			message.what = 326;
			message.setData(pack);
			weatherApi.sendMessage(message);
		    }
		}
		break;
	    case 21:
		if (resultCode == 23) {
		    Process.killProcess(Process.myPid());
		    Log.v("weather_dev", "城市选择退出");
		}
		break;
	    default:
		break;
	}
    }

    /**
     * Replaces the whole content view with the logo layout. The version line carries the (内网)
     * suffix while WeatherDataManager.isRefreshing is true.
     */
    private void showLogo() {
	logoLayout = (LinearLayout) LayoutInflater.from(this).inflate(
		R.layout.logo, null);
	TextView versionText = (TextView) logoLayout
		.findViewById(R.id.logo_version);
	if (WeatherDataManager.isRefreshing) {
	    versionText.setText("版本:" + getVersionName(this) + "(内网)");
	} else {
	    versionText.setText("版本:" + getVersionName(this));
	}
	logoLayout.setBackgroundDrawable(getResources().getDrawable(
		R.drawable.weather_logo));
	setContentView(logoLayout);
    }

    /**
     * Rebuilds every city page from scratch. All the per-city arrays are re-created at the current
     * group count so their indexes stay aligned. Flipper children are removed first so a rebuild
     * does not stack new pages on old ones. Each page gets a pull-to-refresh view, a pollution
     * card, a warning card, today's values from group entry 1, live values from liveWeatherList
     * and the week and card grids.
     */
    public final void initWeatherViews() {
	int size = WeatherDataManager.dailyCityGroups.size();
	mViewPages = new CustomPullScrollView[size];
	updateTimes = new TextView[size];
	weatherMainLayouts = new RelativeLayout[size];
	currentTemps = new TextView[size];
	weatherStatuses = new TextView[size];
	minMaxTvs = new TextView[size];
	windTexts = new TextView[size];
	humidityTexts = new TextView[size];
	feelTexts = new TextView[size];
	currentDates = new TextView[size];
	weekDays = new TextView[size];
	lunarDates = new TextView[size];
	sunriseTexts = new TextView[size];
	sunsetTexts = new TextView[size];
	currentMaxTexts = new TextView[size];
	currentMinTexts = new TextView[size];
	chartLayouts = new RelativeLayout[size];
	btn24hLayouts = new RelativeLayout[size];
	moreImages = new ImageView[size];
	mWeekTempGrids = new GridView[size];
	mMoreGrids = new GridView[size];
	mCommonViews = new PollutionChartView[size];
	cardLayouts = new RelativeLayout[size];
	mPollutingViews = new RelativeLayout[size];
	mainTopLayouts = new RelativeLayout[size];
	warningNames = new TextView[size];
	polluteNums = new TextView[size];
	polluteNames = new TextView[size];

	viewFlipper = (ViewFlipper) findViewById(R.id.main_viewflipper);

	// One gesture detector is shared by every page, so a swipe on any page reaches
	// SwipeGestureListener with the same flipper.
	gestureDetector = new GestureDetector(this, new SwipeGestureListener(this, this, viewFlipper));

	if (viewFlipper.getChildCount() > 0) {
	    viewFlipper.removeAllViews();
	}

	for (int idx = 0; idx < WeatherDataManager.dailyCityGroups
		.size(); ++idx) {
	    ViewFlipper flipper = viewFlipper;
	    mViewPages[idx] = new CustomPullScrollView(this);
	    mViewPages[idx].setGestureDetector(gestureDetector);
	    mViewPages[idx].smoothScrollTo(0, 10);

	    LayoutInflater inflater = LayoutInflater
		    .from(this);
	    weatherMainLayouts[idx] = ((RelativeLayout) inflater
		    .inflate(R.layout.weather_main_ui, null));

	    mViewPages[idx].addChild(weatherMainLayouts[idx], 0);
	    // The refresh callback keeps idx, so a pull on a page refreshes that city only.
	    mViewPages[idx].setonRefreshListener(new RefreshCallback(this, idx));

	    updateTimes[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.update_time));
	    currentTemps[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.current_temperature));
	    weatherStatuses[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.weather_status));
	    minMaxTvs[idx] = ((TextView) mViewPages[idx].findViewById(R.id.min_max));
	    windTexts[idx] = ((TextView) mViewPages[idx].findViewById(R.id.wind));
	    humidityTexts[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.humidity_data));
	    feelTexts[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.feel_data));
	    sunriseTexts[idx] = ((TextView) mViewPages[idx].findViewById(R.id.txt_rise));
	    sunsetTexts[idx] = ((TextView) mViewPages[idx].findViewById(R.id.txt_sunset));

	    currentDates[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.current_date));
	    weekDays[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.week_day));
	    lunarDates[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.lunar_data));
	    currentMaxTexts[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.current_max));
	    currentMinTexts[idx] = ((TextView) mViewPages[idx]
		    .findViewById(R.id.current_min));

	    // The pollution card is anchored to the bottom-right of the top area, inset by
	    // warning_card_padding on the right and bottom.
	    int marginPolluteCard = getResources().getDimensionPixelSize(
		    R.dimen.warning_card_padding);
	    RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.WRAP_CONTENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    mLayoutParams.setMargins(0, 0, marginPolluteCard,
		    marginPolluteCard);

	    mPollutingViews[idx] = (RelativeLayout) LayoutInflater
		    .from(this).inflate(R.layout.pollute_card, null);
	    // The card starts disabled; updatePollutionCard enables it once AQI data arrives for this
	    // city.
	    mPollutingViews[idx].setEnabled(false);
	    polluteNums[idx] = ((TextView) mPollutingViews[idx]
		    .findViewById(R.id.pollute_num));
	    polluteNames[idx] = ((TextView) mPollutingViews[idx]
		    .findViewById(R.id.pollute_name));
	    polluteNums[idx].setVisibility(View.VISIBLE);
	    mPollutingViews[idx].setLayoutParams(mLayoutParams);
	    // The saved-city list is reloaded on every pass of the loop, before its values are read
	    // for this page.
	    WeatherDataManager.loadSavedCities(this);
	    // The AQI name (getAqi) and value (getSunset) are shown only when cityAreaList has exactly
	    // one entry per page, so that idx points at the same city in both lists.
	    if (WeatherDataManager.cityAreaList != null
		    && WeatherDataManager.cityAreaList.size() == WeatherDataManager.dailyCityGroups
			    .size()) {

		polluteNames[idx]
			.setText(WeatherDataManager.cityAreaList
				.get(idx).getAqi());
		polluteNums[idx]
			.setText(WeatherDataManager.cityAreaList
				.get(idx).getSunset());
	    }
	    mPollutingViews[idx]
		    .setOnClickListener(new AreaClickListener(this,
			    idx));

	    // The warning card sits above layout_card_polluting with the same right and bottom inset.
	    int marginLLCard = getResources().getDimensionPixelSize(
		    R.dimen.warning_card_padding);
	    RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.WRAP_CONTENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    mLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    mLayoutParams2.addRule(RelativeLayout.ABOVE, R.id.layout_card_polluting);
	    mLayoutParams2.setMargins(0, 0, marginLLCard,
		    marginLLCard);

	    cardLayouts[idx] = (RelativeLayout) LayoutInflater
		    .from(this).inflate(R.layout.warn_card, null);
	    warningNames[idx] = ((TextView) cardLayouts[idx]
		    .findViewById(R.id.warning_name));
	    warningNames[idx].setVisibility(View.VISIBLE);
	    cardLayouts[idx].setVisibility(View.GONE);
	    cardLayouts[idx].setLayoutParams(mLayoutParams2);
	    // The warning cache is keyed by the city code from group entry 0 plus "warn". The card
	    // becomes visible only when that key has an entry, and its text is that entry's getLow().
	    if (WeatherDataManager.airQualityCache != null
		    && WeatherDataManager.airQualityCache
			    .get(WeatherDataManager.dailyCityGroups
				    .get(idx).get(0).getDate()
				    + "warn") != null) {
		cardLayouts[idx]
			.setVisibility(View.VISIBLE);
		warningNames[idx]
			.setText(WeatherDataManager.airQualityCache
				.get(WeatherDataManager.dailyCityGroups
					.get(idx).get(0).getDate()
					+ "warn").getLow());
	    }
	    cardLayouts[idx]
		    .setOnClickListener(new AreaDetailClickListener(
			    this, idx));

	    mainTopLayouts[idx] = ((RelativeLayout) mViewPages[idx]
		    .findViewById(R.id.weather_main_top));
	    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.MATCH_PARENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // The top area's height is the screen height minus the bottom, title and chart-padding
	    // dimensions, so the main block fills the first screen. For example, 1920 px - 200 - 120 -
	    // 40 = 1560 px.
	    param.height = WeatherDataManager
		    .getScreenHeight(this)
		    - getResources().getDimensionPixelOffset(
			    R.dimen.bottom_height)
		    - getResources().getDimensionPixelOffset(
			    R.dimen.activity_title_height)
		    - getResources().getDimensionPixelOffset(
			    R.dimen.chart_padding_down);
	    mainTopLayouts[idx].setLayoutParams(param);

	    // Adding at child indexes 0 and 1 puts the two cards under the layout's existing children
	    // in drawing order.
	    mainTopLayouts[idx].addView(mPollutingViews[idx], 0);
	    mainTopLayouts[idx].addView(cardLayouts[idx], 1);

	    // From here on, entry 1 of each group holds the day's values, so every group needs at
	    // least two entries.
	    if (WeatherDataManager.dailyCityGroups.get(idx) != null) {
		if (WeatherDataManager.dailyCityGroups.get(idx).get(1)
			.getHumidityText() != null) {

		    sunriseTexts[idx].setText(WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getHumidityText());
		} else {
		    sunriseTexts[idx].setText("");
		}
		if (WeatherDataManager.dailyCityGroups.get(idx).get(1)
			.getPm25() != null) {

		    sunsetTexts[idx].setText(WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getPm25());
		} else {

		    sunsetTexts[idx].setText("");
		}
		String minTemp;
		if (WeatherDataManager.dailyCityGroups.get(idx).get(1)
			.getAqiText() == null
			|| WeatherDataManager.dailyCityGroups.get(
				idx).get(1).getAqiLevel() == null) {
		    minMaxTvs[idx].setText("");

		} else {
		    minTemp = WeatherDataManager.dailyCityGroups.get(
			    idx).get(1).getAqiText();
		    String maxTemp = WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getAqiLevel();

		    minMaxTvs[idx]
			    .setText(minTemp
				    + "~"
				    + maxTemp
				    + "℃");
		}

		// 风级风向组装
		String mMcPhen1 = WeatherDataManager.dailyCityGroups
			.get(idx).get(1).getWindPowerDay();

		String mMcWinddiretion1 = WeatherDataManager
			.dailyCityGroups.get(idx).get(1).getWindPowerNight();

		String mMcdayWind = WeatherDataManager.dailyCityGroups
			.get(idx).get(1).getWindDay();
		String mMcnightwind = WeatherDataManager
			.dailyCityGroups.get(idx).get(1).getWindNight();
		String strToDay1 = WeatherDataManager.dailyCityGroups
			.get(idx).get(1).getPm25();

		String descrption = null;
		if (strToDay1 != null) {
		    boolean isNight1 = WeatherDataManager.isTimeReached(strToDay1);
		    if (!isNight1) {
			descrption = mMcPhen1 + mMcdayWind + " 级";
		    } else {
			descrption = mMcWinddiretion1 + mMcnightwind
				+ " 级";

		    }
		} else {

		    descrption = mMcPhen1 + mMcdayWind + " 级";

		}
		windTexts[idx].setText(descrption);

		if (WeatherDataManager.dailyCityGroups.get(idx)
			.get(1).getSunrise() != null) {
		    String publisTime = WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getSunrise();

		    // Only a 19-character timestamp is turned into MM/DD, from characters 5-6 and 8-9; any
		    // other length shows nothing.
		    if (publisTime.length() == 19) {
			currentDates[idx].setText(publisTime.substring(5, 7)
				+ "/" + publisTime.substring(8, 10));
		    } else {

			currentDates[idx].setText("");
		    }
		} else {

		    currentDates[idx].setText("");
		}
		if (WeatherDataManager.dailyCityGroups.get(idx)
			.get(1).getMoonset() != null) {
		    String str = WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getMoonset();
		    str = WeatherDataManager.toShortWeekName(str);
		    weekDays[idx].setText(str);
		} else {
		    weekDays[idx].setText("");
		}
		if (WeatherDataManager.dailyCityGroups.get(idx)
			.get(1).getMoonrise() != null) {
		    lunarDates[idx].setText(WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getMoonrise());
		} else {
		    lunarDates[idx].setText("");
		}
		// getAqiLevel is shown as the high temperature and getAqiText as the low temperature, each
		// with ℃ added.
		String maxTemp;
		if (WeatherDataManager.dailyCityGroups.get(idx)
			.get(1).getAqiLevel() != null) {

		    maxTemp = WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getAqiLevel();
		    currentMaxTexts[idx].setText(maxTemp
			    + "℃");
		} else {
		    currentMaxTexts[idx].setText("");
		}
		if (WeatherDataManager.dailyCityGroups.get(idx)
			.get(1).getAqiText() != null) {

		    maxTemp = WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getAqiText();
		    currentMinTexts[idx].setText(maxTemp
			    + "℃");
		} else {
		    currentMinTexts[idx].setText("");
		}
	    }

	    // Live values need both a non-null list and a non-null entry at idx; otherwise the
	    // humidity, feel, time, temperature and status views keep their layout defaults.
	    if (WeatherDataManager.liveWeatherList != null && WeatherDataManager.liveWeatherList.get(idx) != null) {
		if (WeatherDataManager.liveWeatherList.get(idx)
			.getLevel() != null) {
		    feelTexts[idx]
			    .setText(WeatherDataManager.liveWeatherList
				    .get(idx).getLevel()
				    + "℃");
		} else {
		    feelTexts[idx].setText("");
		}
		if (WeatherDataManager.liveWeatherList.get(idx)
			.getExtra() != null) {
		    // A null humidity still shows the bare % sign.
		    humidityTexts[idx]
			    .setText(WeatherDataManager.liveWeatherList
				    .get(idx).getExtra()
				    + "%");
		} else {
		    humidityTexts[idx].setText("%");
		}
		if (WeatherDataManager.liveWeatherList.get(idx)
			.getText() != null) {
		    // Characters 11-12 and 14-15 of the live timestamp become "HH:MM 发布", so the string
		    // must be at least 16 characters long.
		    String publisTime = WeatherDataManager.liveWeatherList
			    .get(idx).getText();
		    updateTimes[idx]
			    .setText(publisTime
				    .substring(11, 13)
				    + ":"
				    + publisTime.substring(14, 16)
				    + " 发布");
		} else {
		    updateTimes[idx].setText("" + " 发布");
		}
		if (WeatherDataManager.liveWeatherList.get(idx)
			.getTip() != null) {
		    String tempTV = WeatherDataManager.liveWeatherList
			    .get(idx).getTip();
		    currentTemps[idx].setText("" + tempTV);
		    Log.v("weather_dev", "实时温度 :" + tempTV);
		} else {
		    currentTemps[idx].setText("");
		}

		// The status text is placed to the right of the current temperature and aligned with its
		// bottom edge, raised by weather_phen_bottom.
		RelativeLayout.LayoutParams lrParams = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.MATCH_PARENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lrParams.addRule(RelativeLayout.ALIGN_BOTTOM,
		    R.id.current_temperature);
		lrParams.addRule(RelativeLayout.RIGHT_OF,
		    R.id.current_temperature);
		lrParams.bottomMargin = getResources()
		    .getDimensionPixelOffset(
			R.dimen.weather_phen_bottom);

		String mWeatherPhen = "";
		Log.v("weather_dev", "getWeatherPhen = "
		    + WeatherDataManager.liveWeatherList.get(idx)
			.getSource());
		// The status text is the part after the comma of getSource's "code,text". A "null" code or
		// a "null" text leaves it empty.
		if (WeatherDataManager.liveWeatherList.get(idx)
		    .getSource() != null
		    && !WeatherDataManager.liveWeatherList
			.get(idx).getSource().split(",")[0]
			.equals("null")) {
		    String[] mSplitstr = WeatherDataManager.liveWeatherList
			.get(idx).getSource().split(",");
		    if (mSplitstr.length > 1) {
			mWeatherPhen = mSplitstr[1].equals("null") ? ""
			    : mSplitstr[1];

			if (!mSplitstr[0].equals("null")) {

			}
		    }
		}

		// 天气状况
		weatherStatuses[idx].setText(mWeatherPhen);

		if (mViewPages[idx] != null
			&& WeatherDataManager.dailyCityGroups.size() > 0
			&& WeatherDataManager.dailyCityGroups
				.get(idx) != null) {
		    WeatherDataManager.dailyCityGroups
			    .get(idx).get(1).getPm25();
		}

		// Width follows text length. Under 4 characters it is size33 × length × 2, on one line at
		// 33dip. Four or five characters give size20 × length, on one line at 20dip. Longer text
		// uses two lines at 20dip, with width ceil(length/2) × size20: for example, 7 characters
		// give 4 × size20. Empty text gives width 0.
		if (mWeatherPhen.length() < 4) {
		    lrParams.width = getResources()
			    .getDimensionPixelOffset(
				    R.dimen.weather_phen_size33)
			    * mWeatherPhen.length()
			    * 2;
		    weatherStatuses[idx].setMaxLines(1);
		    weatherStatuses[idx].setTextSize(TypedValue.COMPLEX_UNIT_DIP,
			    33.0F);
		} else if (mWeatherPhen.length() >= 4
			&& mWeatherPhen.length() < 6) {
		    lrParams.width = getResources()
			    .getDimensionPixelOffset(
				    R.dimen.weather_phen_size20)
			    * mWeatherPhen.length();
		    weatherStatuses[idx].setMaxLines(1);
		    weatherStatuses[idx].setTextSize(TypedValue.COMPLEX_UNIT_DIP,
			    20.0F);
		} else {
		    lrParams.width = ((mWeatherPhen.length() % 2 == 0) ? mWeatherPhen
			    .length() / 2
			    : (mWeatherPhen.length() / 2 + 1))
			    * getResources()
				    .getDimensionPixelOffset(
					    R.dimen.weather_phen_size20);
		    weatherStatuses[idx].setMaxLines(2);
		    weatherStatuses[idx].setTextSize(TypedValue.COMPLEX_UNIT_DIP,
			    20.0F);
		}
		weatherStatuses[idx].setLayoutParams(lrParams);
	    }

	    mWeekTempGrids[idx] = ((GridView) mViewPages[idx]
		    .findViewById(R.id.week_temp));

	    mMoreGrids[idx] = ((GridView) mViewPages[idx]
		    .findViewById(R.id.card_all));
	    btn24hLayouts[idx] = ((RelativeLayout) mViewPages[idx]
		    .findViewById(R.id.btn_24h));

	    moreImages[idx] = ((ImageView) mViewPages[idx]
		    .findViewById(R.id.img_more));

	    moreImages[idx]
		    .setBackgroundDrawable(getResources()
			    .getDrawable(R.drawable.btn_24h_down));

	    chartLayouts[idx] = ((RelativeLayout) mViewPages[idx]
		    .findViewById(R.id.chart_main));
	    chartLayouts[idx]
		    .setOnTouchListener(new TouchStateListener(this));

	    mCommonViews[idx] = ((PollutionChartView) mViewPages[idx]
		    .findViewById(R.id.myCommonView));

	    // 设置line向上
	    scrollBottomLine = mViewPages[idx]
		    .findViewById(R.id.scroll_bottom_line1);
	    scrollBottomLine.setRotation(180.0F);

	    // Each toggle keeps its own idx, so it opens or closes the 24-hour view of that page only.
	    btn24hLayouts[idx]
		    .setOnClickListener(new ForecastToggleListener(
			    this, idx));

	    initCardGrid(idx);
	    // Each page gets a new CardAdapter; the field keeps only the adapter of the last page.
	    mAllCardAdapter = new CardAdapter(this);
	    mMoreGrids[idx].setAdapter(mAllCardAdapter);
	    mMoreGrids[idx]
		    .setOnItemClickListener(new CityListClickListener(
			    this));
	    // Pages are added in idx order, so a flipper child index equals the city index used
	    // everywhere else.
	    flipper.addView(mViewPages[idx]);
	    viewFlipper.clearAnimation();
	}
	// Shows the current city's page. WeatherDataManager.currentIndex must be lower than the number
	// of pages just built.
	if (viewFlipper != null) {
	    viewFlipper.setDisplayedChild(WeatherDataManager.currentIndex);
	}
    }

    /**
     * Marks the dot at position as current and every other dot as inactive. pointImages must
     * already hold one image per city group, which initPointLayout provides.
     */
    final void highlightPoint(int position) {
	for (int idx = 0; idx < WeatherDataManager.dailyCityGroups
		.size(); ++idx) {
	    if (idx != position) {
		pointImages[idx]
			.setImageResource(R.drawable.point_next_city);
	    } else {
		pointImages[idx]
			.setImageResource(R.drawable.point_this_city);
	    }
	}
    }

    /**
     * Sets the title from group index. If entry 0's getWeek() contains a dot, the text after the
     * first dot is used ("X.Y" gives "Y"); otherwise entry 1's getWeek() is used. The GPS icon
     * shows only when entry 0's getHumidity() equals 1.
     */
    final void updateCityTitle(int index) {
	for (int idx = 0; idx < WeatherDataManager.dailyCityGroups
		.size(); ++idx) {

	    if (WeatherDataManager.dailyCityGroups.get(index)
		    .get(0).getWeek().contains(".")) {
		currentCityText
			.setText(WeatherDataManager.dailyCityGroups
				.get(index).get(0).getWeek().split("[.]")[1]);
	    } else {
		currentCityText
			.setText(WeatherDataManager.dailyCityGroups
				.get(index).get(1).getWeek());
	    }

	    if (WeatherDataManager.dailyCityGroups.get(index)
		    .get(0).getHumidity() == 1) {
		gpsIcon.setVisibility(View.VISIBLE);
	    } else {
		gpsIcon.setVisibility(View.GONE);
	    }
	}
    }

    /**
     * Rebuilds the page-indicator dots, one square of title_point_width per city, with the first
     * dot marked as current.
     */
    public final void initPointLayout() {
	LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);

	pointParams.width = getResources().getDimensionPixelOffset(
		R.dimen.title_point_width);
	pointParams.height = getResources().getDimensionPixelOffset(
		R.dimen.title_point_width);
	pointImages = new ImageView[WeatherDataManager.dailyCityGroups
		.size()];
	pointLayout.removeAllViews();
	// The early return covers an empty city list, so pointImages[0] below is never read from an
	// empty array.
	if (0 == pointImages.length) {
	    return;
	}
	for (int idx = 0; idx < WeatherDataManager.dailyCityGroups
		.size(); ++idx) {
	    pointImages[idx] = new ImageView(this);
	    pointImages[idx].setLayoutParams(pointParams);
	    pointImages[idx]
		    .setImageResource(R.drawable.point_next_city);
	    pointLayout.addView(pointImages[idx], idx);
	}
	pointImages[0].setImageResource(R.drawable.point_this_city);

	// With a single city the one dot is hidden, since there are no other pages to point to.
	if (WeatherDataManager.dailyCityGroups.size() == 1) {
	    pointImages[0].setVisibility(View.GONE);
	}
    }

    /**
     * Applies AQI data to the page whose city code (group entry 0's getDate) equals
     * dataMap.getWindDirection() as a string. The loop only runs when mPollutingViews was built
     * for the current group count. Every matching page is enabled, made visible and given the name
     * and value.
     */
    public final void updatePollutionCard(WeatherDetail dataMap) {
	if (mPollutingViews.length == WeatherDataManager.dailyCityGroups
		.size()) {

	    for (int i = 0; i < WeatherDataManager.dailyCityGroups
		    .size(); i++) {

		if (WeatherDataManager.dailyCityGroups.get(i)
			.get(0).getDate().equals(
				"" + dataMap.getWindDirection())) {
		    Log.v("weather_dev", "areaID" + dataMap.getWindDirection());
		    if (dataMap != null
			    && mPollutingViews[i] != null
			    && polluteNames[i] != null
			    && polluteNums[i] != null) {

			mPollutingViews[i].setEnabled(true);
			mPollutingViews[i].setVisibility(View.VISIBLE);

			polluteNames[i]
				.setText(dataMap.getAqi());
			polluteNums[i]
				.setText("" + dataMap.getSunset());
		    }
		}
	    }
	}
    }

    /**
     * Asks for the warnings and the air quality of the city that a swipe has brought up.
     */
    public static void requestWeather(String areaCode, MainActivity2 activity) {
	WeatherRequester.requestWarnings(areaCode, activity);
	WeatherRequester.requestAqi(areaCode, activity);
    }

    /**
     * Each call starts a new background thread running CityCacheUpdater and returns at once;
     * nothing waits for it to finish.
     */
    public final void loadWeatherData() {
	// 加载城市气象
	new Thread(new CityCacheUpdater(
		this)).start();
    }

    /**
     * Sends today's weather for strCityId, through the GPS reply when isGpsRequest is set and the
     * plain reply otherwise; that flag is cleared once used. The success path needs both cached
     * records, and also dataStage and lastErrorCode both non-zero. Without the latter it only logs
     * and keeps the state for a later call.
     */
    public final void replyTodayWeather(String strCityId) {
	if (WeatherDataManager.currentLiveRecord != null && WeatherDataManager.currentCityRecord != null)// 成功
	{
	    if (WeatherDataManager.dataStage != 0
		    && WeatherDataManager.lastErrorCode != 0) {
		if (WeatherDataManager.isGpsRequest)// 定位
		{
		    WeatherDataManager.isGpsRequest = false;
		    sspApi.replyGpsTodayWeather(
			    WeatherDataManager.weatherLock, 0, strCityId,
			    WeatherDataManager.currentCityName,
			    buildLiveData(WeatherDataManager.currentLiveRecord),
			    buildTodayWeather(WeatherDataManager.currentCityRecord), WeatherDataManager.selectedDistrictId,
			    WeatherDataManager.currentAreaName);
		} else {

		    sspApi.replyTodayWeather(WeatherDataManager.weatherLock, 0,
			    strCityId, WeatherDataManager.currentCityName,
			    buildLiveData(WeatherDataManager.currentLiveRecord),
			    buildTodayWeather(WeatherDataManager.currentCityRecord), WeatherDataManager.selectedDistrictId,
			    WeatherDataManager.currentAreaName);
		}
		// Clearing the stage, error code and both records after replying means the next request
		// cannot resend stale data.
		WeatherDataManager.dataStage = 0;
		WeatherDataManager.lastErrorCode = 0;
		WeatherDataManager.currentCityRecord = null;
		WeatherDataManager.currentLiveRecord = null;
	    } else {
		// 请求未完成
		Log.v("weather_dev", "...请求未完成");
	    }

	} else // 失败
	{
	    if (WeatherDataManager.isGpsRequest)// 定位
	    {
		WeatherDataManager.isGpsRequest = false;

		sspApi
			.replyGpsTodayWeather(
				WeatherDataManager.weatherLock, 1,
				strCityId, WeatherDataManager.currentCityName,
				buildLiveData(WeatherDataManager.currentLiveRecord),
				buildTodayWeather(WeatherDataManager.currentCityRecord),
				WeatherDataManager.selectedDistrictId, WeatherDataManager.currentAreaName);

	    } else {
		sspApi
			.replyTodayWeather(
				WeatherDataManager.weatherLock, 1,
				strCityId,
				WeatherDataManager.currentCityName,
				buildLiveData(WeatherDataManager.currentLiveRecord),
				buildTodayWeather(WeatherDataManager.currentCityRecord),
				WeatherDataManager.selectedDistrictId,
				WeatherDataManager.currentAreaName);
	    }

	    WeatherDataManager.dataStage = 0;
	    WeatherDataManager.lastErrorCode = 0;
	    WeatherDataManager.currentCityRecord = null;
	    WeatherDataManager.currentLiveRecord = null;
	}
    }

    /**
     * Picks a pair of forecast entries by index: 0 uses entries 1 and 2, 1 uses 0 and 1, 2 uses 2
     * and 3, 3 uses 4 and 5, and 4 uses 6 and 7. So index 4 needs at least eight entries. Any
     * other index leaves both null, and buildWeatherDetail then sends all-empty fields with status
     * 0.
     */
    public final void replyWeatherDetail(
	    ArrayList<CityForeCastInfo> mylist, int index) {
	CityForeCastInfo detail1;
	CityForeCastInfo detail2 = null;

	if (mylist != null) {
	    switch (index) {
		case 0:
		    detail1 = mylist.get(1);
		    detail2 = mylist.get(2);
		    break;
		case 1:
		    detail1 = mylist.get(0);
		    detail2 = mylist.get(1);
		    break;
		case 2:
		    detail1 = mylist.get(2);
		    detail2 = mylist.get(3);
		    break;
		case 3:
		    detail1 = mylist.get(4);
		    detail2 = mylist.get(5);
		    break;
		case 4:
		    detail1 = mylist.get(6);
		    detail2 = mylist.get(7);
		    break;
		default:
		    detail1 = null;
		    break;
	    }
	    sspApi.replyWeatherDetailInfo(
		    WeatherDataManager.weatherLock, 0, buildWeatherDetail(
			    detail1, detail2));
	}
	// forecastOffset is reset even when mylist is null and no reply was sent.
	WeatherDataManager.forecastOffset = -1;

    }

    /**
     * Pairs entry 3 of m2 with entry 0 of m1. forecastOffset is reset only when both lists exist;
     * otherwise an empty detail is sent with status 1.
     */
    public final void replyWeatherDetailPair(
	    ArrayList<CityForeCastInfo> m1, ArrayList<CityForeCastInfo> m2) {

	if (m1 != null && m2 != null) {
	    CityForeCastInfo detailToday = m2.get(3);
	    CityForeCastInfo detailTomorrow = m1.get(0);

	    sspApi.replyWeatherDetailInfo(
		    WeatherDataManager.weatherLock, 0, buildWeatherDetail(
			    detailToday, detailTomorrow));
	    WeatherDataManager.forecastOffset = -1;
	} else {
	    sspApi.replyWeatherDetailInfo(
		    WeatherDataManager.weatherLock, 1, buildWeatherDetail(
			    null, null));
	}

    }

    /**
     * Checks the two halves of an air-quality request: dataStage for the air info and noticeCount
     * for the AQI values, where 1 means ready and -1 means failed. Only the four combinations of 1
     * and -1 send a reply. Any value of 0 is logged as unfinished and leaves the state for a later
     * call. Every reply resets both counters to 0.
     */
    public final void replyAirQuality() {
	if (WeatherDataManager.dataStage == 1
		&& WeatherDataManager.noticeCount == 1) {
	    if (WeatherDataManager.airQualityInfo != null
		    && WeatherDataManager.aqiValues != null) {
		sspApi.replyAirQualityInfo(
			WeatherDataManager.weatherLock, 0,
			WeatherDataManager.airQualityInfo,
			WeatherDataManager.aqiValues);

		WeatherDataManager.dataStage = 0;
		WeatherDataManager.noticeCount = 0;
		WeatherDataManager.airQualityInfo = null;
		WeatherDataManager.aqiValues = null;
	    } else {
		sspApi.replyAirQualityInfo(
			WeatherDataManager.weatherLock, 1,
			emptyAirQuality(), emptyAqiList());
		WeatherDataManager.dataStage = 0;
		WeatherDataManager.noticeCount = 0;

	    }

	} else if (WeatherDataManager.dataStage == 1
		&& WeatherDataManager.noticeCount == -1) {

	    // The values half failed, so the air info is sent with a one-entry placeholder list under
	    // status 0.
	    sspApi.replyAirQualityInfo(
		    WeatherDataManager.weatherLock, 0, WeatherDataManager.airQualityInfo,
		    emptyAqiList());
	    WeatherDataManager.dataStage = 0;
	    WeatherDataManager.noticeCount = 0;
	    WeatherDataManager.airQualityInfo = null;

	} else if (WeatherDataManager.dataStage == -1
		&& WeatherDataManager.noticeCount == 1) {

	    sspApi.replyAirQualityInfo(
		    WeatherDataManager.weatherLock, 0, emptyAirQuality(),
		    WeatherDataManager.aqiValues);

	    WeatherDataManager.dataStage = 0;
	    WeatherDataManager.noticeCount = 0;
	    WeatherDataManager.aqiValues = null;

	}

	else if (WeatherDataManager.dataStage == -1
		&& WeatherDataManager.noticeCount == -1) {

	    sspApi.replyAirQualityInfo(
		    WeatherDataManager.weatherLock, 1, emptyAirQuality(),
		    emptyAqiList());
	    WeatherDataManager.dataStage = 0;
	    WeatherDataManager.noticeCount = 0;
	} else {
	    Log.v("weather_dev", "请求未完成");
	}

    }

    /**
     * Maps each AQI_Info to a CityAqiValue holding rank, city name and AQI, and passes the list's
     * size as the count. A non-empty list sends status 0 with that count; an empty list sends
     * status 0 with count 0.
     */
    public final void replyAqiRank(
	    ArrayList<AQI_Info> mylist) {
	if (mylist != null)// 成功
	{
	    List<CityAqiValue> aqiRankValue = new ArrayList<CityAqiValue>();
	    CityAqiValue certainValue = null;
	    for (int i = 0; i < mylist.size(); i++) {
		certainValue = sspApi.newCityAqiValue();
		certainValue.cityRank = mylist.get(i).getAqi_rank();
		certainValue.cityName = mylist.get(i).getPositionName();
		certainValue.aqiValue = mylist.get(i).getAqi();

		aqiRankValue.add(certainValue);
	    }
	    sspApi.replyAQIRank(
		    WeatherDataManager.weatherLock, 0,
		    aqiRankValue.size(), aqiRankValue);
	} else {
	    // A null list sends status 1 with one placeholder entry (rank 0, name "", AQI 0), so the
	    // count is 1.
	    List<CityAqiValue> aqiRankValue = new ArrayList<CityAqiValue>();
	    CityAqiValue certainValue = null;
	    for (int i = 0; i <= 0; i++) {

		certainValue = sspApi.newCityAqiValue();
		certainValue.cityRank = 0;
		certainValue.cityName = "";
		certainValue.aqiValue = 0;
		aqiRankValue.add(certainValue);
	    }
	    sspApi.replyAQIRank(
		    WeatherDataManager.weatherLock, 1,
		    aqiRankValue.size(), aqiRankValue);
	}

    }

    /**
     * Assembles today's reply for areacode from the cityRequestCache entries stored under areacode
     * plus a suffix. Each "...flag" key must hold an Integer, because the (int) casts unbox it.
     */
    public final void replyCityWeather(
	    String areacode) {
	ArrayList<CityForeCastInfo> fiveList = (ArrayList<CityForeCastInfo>) WeatherDataManager.cityRequestCache
		.get(areacode + "fivelist");
	ArrayList<CityForeCastInfo> mydata1 = (ArrayList<CityForeCastInfo>) WeatherDataManager.cityRequestCache
		.get(areacode + "yesterlist");
	com.neusoft.weather.bean.WeatherInfo mydata2 = (com.neusoft.weather.bean.WeatherInfo) WeatherDataManager.cityRequestCache
		.get(areacode + "livedata");
	RichAQI_Info mydata3 = (RichAQI_Info) WeatherDataManager.cityRequestCache
		.get(areacode + "aqiInfo");
	String mydata4 = (String) WeatherDataManager.cityRequestCache
		.get(areacode + "warnStr");

	// Replies only once airflag, liveflag, warnflag and fiveflag are each 1 or -1. If any is still
	// another value (such as the 0 the reset below writes), it logs and returns without touching
	// the flags.
	if (!(((int) WeatherDataManager.cityRequestCache
		.get(areacode + "airflag") == 1) || (((int) WeatherDataManager.cityRequestCache
		.get(areacode + "airflag") == -1)))
		|| !(((int) WeatherDataManager.cityRequestCache
			.get(areacode + "liveflag") == 1) || (((int) WeatherDataManager.cityRequestCache
			.get(areacode + "liveflag") == -1)))
		|| !(((int) WeatherDataManager.cityRequestCache
			.get(areacode + "warnflag") == 1) || (((int) WeatherDataManager.cityRequestCache
			.get(areacode + "warnflag") == -1)))
		|| !(((int) WeatherDataManager.cityRequestCache
			.get(areacode + "fiveflag") == 1) || (((int) WeatherDataManager.cityRequestCache
			.get(areacode + "fiveflag") == -1)))) {
	    Log.v("weather_dev", areacode + "请求未完成");
	    return;
	}

	LiveWeahterData liveData_4 = null;

	TodayWeahterData todayDetail = null;
	// With forecastOffset 0 and yesterflag 1, entry 3 of the yesterday list is paired with entry 0
	// of the five-day list. Otherwise entries 0 and 1 of the five-day list are used. Missing lists
	// give an empty TodayWeahterData.
	if (WeatherDataManager.forecastOffset == 0) {

	    if ((int) WeatherDataManager.cityRequestCache
		    .get(areacode
			    + "yesterflag") == 1) {
		if (fiveList != null && mydata1 != null) {

		    todayDetail = (buildTodayWeatherPair(
			    mydata1.get(3), fiveList.get(0)));
		} else {
		    todayDetail = (buildTodayWeatherPair(
			    null, null));
		}

	    } else {
		todayDetail = (buildTodayWeatherPair(
			null, null));
	    }
	} else {
	    if (fiveList != null) {

		todayDetail = (buildTodayWeatherPair(
			fiveList.get(0), fiveList.get(1)));
	    } else {
		todayDetail = (buildTodayWeatherPair(
			null, null));
	    }
	}

	if (mydata2 != null) {

	    liveData_4 = (buildLiveDataSimple(mydata2));
	} else {
	    liveData_4 = (buildLiveDataSimple(null));
	}
	// Without AQI data, 0 and an empty time are sent.
	int aqi = 0;
	String timestamp = "";
	if (mydata3 != null) {
	    aqi = (mydata3.getAQI());
	    timestamp = (mydata3.getTime());
	}

	String warnStr = "";
	if (mydata4 != null) {

	    warnStr = mydata4;
	}

	// Status is 1 when all four main flags are -1. Otherwise it is 0 if air, live or warn is 1. If
	// none of those is 1, it is 0 only when both fiveflag and yesterflag are 1. Trace: air, live
	// and warn at -1, five at 1 and yester at 0 give status 1.
	int myflag = 0;
	if (((int) WeatherDataManager.cityRequestCache
		.get(areacode + "airflag") != -1)
		|| ((int) WeatherDataManager.cityRequestCache
			.get(areacode + "liveflag") != -1)
		|| ((int) WeatherDataManager.cityRequestCache
			.get(areacode + "warnflag") != -1)
		|| ((int) WeatherDataManager.cityRequestCache
			.get(areacode + "fiveflag") != -1)) {

	    if (((int) WeatherDataManager.cityRequestCache
		    .get(areacode + "airflag") == 1)
		    || ((int) WeatherDataManager.cityRequestCache
			    .get(areacode + "liveflag") == 1)
		    || ((int) WeatherDataManager.cityRequestCache
			    .get(areacode + "warnflag") == 1)) {
		myflag = 0;

	    } else if (((int) WeatherDataManager.cityRequestCache
		    .get(areacode + "fiveflag") == 1)
		    && ((int) WeatherDataManager.cityRequestCache
			    .get(areacode + "yesterflag") == 1)) {
		myflag = 0;
	    } else {

		myflag = 1;
	    }

	} else {

	    myflag = 1;
	}

	// Per-city flags are reset to 0 after the GPS reply and the plain reply alike.
	if (WeatherDataManager.isGpsRequest) {
	    WeatherDataManager.isGpsRequest = false;
	    sspApi.replyGpsTodayWeather(
		    WeatherDataManager.weatherLock, myflag, areacode,
		    warnStr, liveData_4, todayDetail, aqi,
		    timestamp);

	} else {

	    sspApi.replyTodayWeather(WeatherDataManager.weatherLock,
		    myflag, areacode, warnStr, liveData_4,
		    todayDetail, aqi, timestamp);

	    Log.v("weather_dev", "请求" + areacode + "今天天气数据结束："
		    + WeatherDataManager.formatCurrentTime("HH:mm:ss"));
	}

	// Writing 0 to all five flags closes the gate above until each request stores a fresh 1 or -1.
	WeatherDataManager.cityRequestCache.put(
		areacode + "fiveflag", 0);
	WeatherDataManager.cityRequestCache.put(
		areacode + "liveflag", 0);
	WeatherDataManager.cityRequestCache.put(
		areacode + "airflag", 0);
	WeatherDataManager.cityRequestCache.put(
		areacode + "warnflag", 0);
	WeatherDataManager.cityRequestCache.put(
		areacode + "yesterflag", 0);

    }

    /**
     * A single placeholder day with empty strings and -1 for every number.
     */
    public final List<SixWeahterData> emptySixDayList() {
	List<SixWeahterData> sixDayList = new ArrayList<SixWeahterData>();
	SixWeahterData sixWeatherData = sspApi
		.newSixWeahterData();
	sixWeatherData.date = "";
	sixWeatherData.week = "";

	sixWeatherData.maxTemp = -1;
	sixWeatherData.minTemp = -1;
	sixWeatherData.dayId = -1;
	sixWeatherData.nightId = -1;
	sixWeatherData.windPower = "";
	sixWeatherData.windDirection = "";
	sixDayList.add(sixWeatherData);
	return sixDayList;
    }

    /**
     * Appends DayWeather days to forecastlist, built from pairs of cache entries: the first entry
     * of a pair fills the day half and the second fills the night half, date and week, then
     * appends the day. The caller's list is not cleared. Returns false and adds nothing when
     * forecastOffset is neither 0 nor 1.
     */
    public static boolean fillWeatherList(
		List<DayWeather> forecastlist) {

	    DayWeather forecastDetail1 = null;

	    DayWeather forecastDetail2 = null;

	    DayWeather forecastDetail3 = null;

	    DayWeather forecastDetail4 = null;

	    DayWeather forecastDetail5 = null;

	    // Offset 0 takes pairs (1,2) and (3,4) from tomorrowDetailCache, then (2,3), (4,5), (6,7)
	    // and (8,9) from todayDetailCache. A shorter cache stops the loop early, and a pair whose
	    // second index is not reached is never appended.
	    if (WeatherDataManager.forecastOffset == 0) {
		for (int i = 1; i < WeatherDataManager.tomorrowDetailCache
			.size(); i++) {
		    switch (i) {
			case 1:
			    forecastDetail1 = new DayWeather();
			    fillWeatherItem(forecastDetail1,
				    WeatherDataManager.tomorrowDetailCache, i);
			    break;
			case 2:
			    fillWeatherItemDetail(forecastDetail1,
				    WeatherDataManager.tomorrowDetailCache, i);
			    forecastlist.add(forecastDetail1);
			    break;
			case 3:
			    forecastDetail2 = new DayWeather();
			    fillWeatherItem(forecastDetail2,
				    WeatherDataManager.tomorrowDetailCache, i);
			    break;
			case 4:
			    fillWeatherItemDetail(forecastDetail2,
				    WeatherDataManager.tomorrowDetailCache, i);
			    forecastlist.add(forecastDetail2);
			    break;

		    }
		}

		for (int i = 0; i < WeatherDataManager.todayDetailCache
			.size(); i++) {
		    switch (i) {
			case 2:
			    forecastDetail3 = new DayWeather();
			    fillWeatherItem(forecastDetail3,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 3:
			    fillWeatherItemDetail(forecastDetail3,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail3);
			    break;
			case 4:
			    forecastDetail4 = new DayWeather();
			    fillWeatherItem(forecastDetail4,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 5:
			    fillWeatherItemDetail(forecastDetail4,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail4);
			    break;
			case 6:
			    forecastDetail5 = new DayWeather();
			    fillWeatherItem(forecastDetail5,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 7:
			    fillWeatherItemDetail(forecastDetail5,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail5);
			    break;
			case 8:
			    forecastDetail2 = new DayWeather();
			    fillWeatherItem(forecastDetail2,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 9:
			    fillWeatherItemDetail(forecastDetail2,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail2);

		    }
		}

	    } else if (WeatherDataManager.forecastOffset == 1) {

		for (int i = 1; i < WeatherDataManager.tomorrowDetailCache
			.size(); i++) {
		    switch (i) {
			case 1:
			    forecastDetail1 = new DayWeather();
			    fillWeatherItem(forecastDetail1,
				    WeatherDataManager.tomorrowDetailCache, i);
			    break;
			case 2:
			    fillWeatherItemDetail(forecastDetail1,
				    WeatherDataManager.tomorrowDetailCache, i);
			    forecastlist.add(forecastDetail1);
			    break;
		    }
		}

		for (int i = 0; i < WeatherDataManager.todayDetailCache
			.size(); i++) {
		    switch (i) {
			case 0:
			    forecastDetail5 = new DayWeather();
			    fillWeatherItem(forecastDetail5,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 1:
			    fillWeatherItemDetail(forecastDetail5,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail5);
			    break;

			case 2:
			    forecastDetail3 = new DayWeather();
			    fillWeatherItem(forecastDetail3,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 3:
			    fillWeatherItemDetail(forecastDetail3,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail3);
			    break;

			case 4:
			    forecastDetail4 = new DayWeather();
			    fillWeatherItem(forecastDetail4,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 5:
			    fillWeatherItemDetail(forecastDetail4,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail4);
			    break;
			case 6:
			    forecastDetail2 = new DayWeather();
			    fillWeatherItem(forecastDetail2,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 7:
			    fillWeatherItemDetail(forecastDetail2,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail2);
			    break;
			case 8:
			    forecastDetail1 = new DayWeather();
			    fillWeatherItem(forecastDetail1,
				    WeatherDataManager.todayDetailCache, i);
			    break;
			case 9:
			    fillWeatherItemDetail(forecastDetail1,
				    WeatherDataManager.todayDetailCache, i);
			    forecastlist.add(forecastDetail1);
			    break;

		    }
		}
	    } else {
		return false;
	    }
	    return true;
	}

    /**
     * Fills the day half of a DayWeather. Temperature goes into AqiLevel, the phenomenon into
     * TempHigh, wind_dir into WindPowerDay and wind_power into WindDay. The readers in this class
     * use these same fields for those meanings.
     */
    private static void fillWeatherItem(
	    DayWeather mcforecastDetail, List<CityForeCastInfo> tomorrowDetailCache, int index) {
	mcforecastDetail.setAqiLevel(tomorrowDetailCache
		.get(index).getTemp()
		+ "");
	mcforecastDetail.setTempHigh(tomorrowDetailCache
		.get(index).getWeather_phen());
	mcforecastDetail.setWindPowerDay(tomorrowDetailCache
		.get(index).getWind_dir());
	mcforecastDetail.setWindDay(tomorrowDetailCache
		.get(index).getWind_power());
    }

    /**
     * Fills the night half: temperature into AqiText, phenomenon into TempLow, wind_dir into
     * WindPowerNight and wind_power into WindNight. It also copies the time into Date and the
     * week.
     */
    private static void fillWeatherItemDetail(
	    DayWeather mcforecastDetail, List<CityForeCastInfo> tomorrowDetailCache, int index) {
	mcforecastDetail.setAqiText(tomorrowDetailCache
		.get(index).getTemp()
		+ "");
	mcforecastDetail.setTempLow(tomorrowDetailCache
		.get(index).getWeather_phen());
	mcforecastDetail.setDate(tomorrowDetailCache
		.get(index).getTime());
	mcforecastDetail.setWeek(tomorrowDetailCache
		.get(index).getWeek());

	mcforecastDetail.setWindPowerNight(tomorrowDetailCache
		.get(index).getWind_dir());
	mcforecastDetail.setWindNight(tomorrowDetailCache
		.get(index).getWind_power());
    }

    /**
     * Builds the detail record from a day entry (detail1) and a night entry (detail2). If either
     * is null, every string field is empty. Otherwise the date becomes YYYY-MM-DD from a
     * 19-character time, and maxTemp and minTemp come from the day and night temperatures. Sunrise
     * comes from detail2 and sunset from detail1.
     */
    public final WeatherDetailData buildWeatherDetail(
	    CityForeCastInfo detail1, CityForeCastInfo detail2) {
	WeatherDetailData sixDWeatherData = sspApi
		.newWeatherDetailData();
	if (detail1 != null && detail2 != null) {
	    if (detail1.getTime() != null) {
		String publisTime1 = detail1.getTime();
		if (publisTime1.length() == 19) {

		    sixDWeatherData.publisTime = publisTime1
			    .substring(0, 4)
			    + "-"
			    + publisTime1.substring(5, 7)
			    + "-" + publisTime1.substring(8, 10);
		} else {

		    sixDWeatherData.publisTime = "";

		}
	    } else {

		sixDWeatherData.publisTime = "";
	    }

	    if (detail1.getWeek() != null) {
		String week1 = detail1.getWeek();
		week1 = WeatherDataManager.toShortWeekName(week1);
		sixDWeatherData.week = week1;
	    } else {
		sixDWeatherData.week = "";
	    }
	    if (detail1.getLunar_calendar() != null) {
		sixDWeatherData.lunar = detail1.getLunar_calendar();

	    } else {
		sixDWeatherData.lunar = "";
	    }
	    if (detail1.getHoliday() == null) {
		sixDWeatherData.holiday = "";
	    } else {

		sixDWeatherData.holiday = detail1.getHoliday();
	    }
	    sixDWeatherData.discribe = "说明";

	    // The day phenomenon needs at least two fields and a code other than "null". If the night
	    // one differs and has a text part, the result is "X转Y". If it has no comma, the day text
	    // alone is used.
	    if (detail1.getWeather_phen() != null
		    && detail2.getWeather_phen() != null) {
		if (detail1.getWeather_phen().split(",").length > 1
			&& !detail1.getWeather_phen().split(",")[0].equals("null")) {

		    if (detail1.getWeather_phen().equals(detail2.getWeather_phen())) {
			String weatherphen = detail1.getWeather_phen().split(",")[1];
			sixDWeatherData.weatherPhen = weatherphen;
		    } else {
			String weatherphen = detail1.getWeather_phen().split(",")[1];
			String[] phenStrs2 = detail2.getWeather_phen().split(",");
			String wphen = phenStrs2.length > 1 ? weatherphen + "转" + phenStrs2[1] : weatherphen;
			sixDWeatherData.weatherPhen = wphen;
		    }

		} else {

		    sixDWeatherData.weatherPhen = "";
		}
	    } else {
		sixDWeatherData.weatherPhen = "";
	    }

	    sixDWeatherData.maxTemp = detail1.getTemp()
		    + "";
	    sixDWeatherData.minTemp = detail2.getTemp()
		    + "";
	    String windtemp1 = detail1.getWind_dir();
	    String windtemp2 = detail2.getWind_dir();

	    // The same direction gives direction + day power + 级. A change gives "A转B" + day power +
	    // 级; for example, A, B and power 3 give "A转B3级". The night power is not used.
	    if (windtemp1 != null && windtemp2 != null) {
		if (windtemp1.equals(windtemp2)) {
		    String mdataforHourly = detail1.getWind_dir()
			    + detail1.getWind_power() + "级";
		    sixDWeatherData.wind = mdataforHourly;
		} else {
		    String mdataforHourly = detail1.getWind_dir() + "转"
			    + detail2.getWind_dir() + detail1.getWind_power() + "级";
		    sixDWeatherData.wind = mdataforHourly;
		}

	    } else {
		sixDWeatherData.wind = "";
	    }

	    if (detail2.getTime_sun_up() == null) {
		sixDWeatherData.sunRise = "";
	    } else {

		sixDWeatherData.sunRise = detail2.getTime_sun_up();
	    }
	    if (detail1.getTime_sun_fall() == null) {
		sixDWeatherData.sunSet = "";
	    } else {

		sixDWeatherData.sunSet = detail1.getTime_sun_fall();
	    }
	} else {
	    sixDWeatherData.discribe = "";
	    sixDWeatherData.holiday = "";
	    sixDWeatherData.lunar = "";
	    sixDWeatherData.maxTemp = "";
	    sixDWeatherData.minTemp = "";

	    sixDWeatherData.publisTime = "";

	    sixDWeatherData.sunRise = "";
	    sixDWeatherData.sunSet = "";
	    sixDWeatherData.weatherPhen = "";
	    sixDWeatherData.week = "";
	    sixDWeatherData.wind = "";
	}
	return sixDWeatherData;

    }

    /**
     * Copies the nine index values and leaves every tip empty. A null source gives all-empty
     * strings.
     */
    public final IndexInfo buildIndexInfo(
	    com.neusoft.weather.bean.IndexInfo myindexes) {
	IndexInfo srcIndexInfo = sspApi.newIndexInfo();
	if (myindexes != null) {
	    srcIndexInfo.dressIndex = myindexes.getDressIndex();
	    srcIndexInfo.dressTip = "";

	    srcIndexInfo.carwashIndex = myindexes.getCarWashIndex();
	    srcIndexInfo.carwashTip = "";

	    srcIndexInfo.sportsIndex = myindexes.getSportsIndex();
	    srcIndexInfo.sportsTip = "";

	    srcIndexInfo.uv_intensityIndex = myindexes.getUVIndex();
	    srcIndexInfo.uv_intensityTip = "";

	    srcIndexInfo.coldIndex = myindexes.getColdIndex();
	    srcIndexInfo.coldTip = "";

	    srcIndexInfo.makeupIndex = myindexes.getMakeUpIndex();
	    srcIndexInfo.makeupTip = "";

	    srcIndexInfo.fishIndex = myindexes.getFishIndex();

	    srcIndexInfo.fishTip = "";

	    srcIndexInfo.dryingIndex = myindexes.getDryingIndex();

	    srcIndexInfo.dryingTip = "";

	    srcIndexInfo.umbrellaIndex = myindexes.getUmbrellaIndex();
	    srcIndexInfo.umbrellaTip = "";
	} else {
	    srcIndexInfo.dressIndex = "";
	    srcIndexInfo.dressTip = "";

	    srcIndexInfo.carwashIndex = "";
	    srcIndexInfo.carwashTip = "";

	    srcIndexInfo.sportsIndex = "";
	    srcIndexInfo.sportsTip = "";

	    srcIndexInfo.uv_intensityIndex = "";
	    srcIndexInfo.uv_intensityTip = "";

	    srcIndexInfo.coldIndex = "";
	    srcIndexInfo.coldTip = "";

	    srcIndexInfo.makeupIndex = "";
	    srcIndexInfo.makeupTip = "";

	    srcIndexInfo.fishIndex = "";

	    srcIndexInfo.fishTip = "";

	    srcIndexInfo.dryingIndex = "";

	    srcIndexInfo.dryingTip = "";

	    srcIndexInfo.umbrellaIndex = "";
	    srcIndexInfo.umbrellaTip = "";
	}

	return srcIndexInfo;
    }

    /**
     * Converts a WeatherAlert into live data. getText must be at least 16 characters long and
     * becomes "MM-DD HH:MM". A null record gives empty strings and weatherID -1.
     */
    public final LiveWeahterData buildLiveData(
	    WeatherAlert mlivedata) {
	LiveWeahterData dstLiveData = null;
	if (mlivedata != null) {
	    dstLiveData = sspApi.newLiveData();
	    if (mlivedata.getText() != null) {

		String publisTime = mlivedata.getText();
		String month = publisTime.substring(5, 7);
		String day = publisTime.substring(8, 10);
		String hour = publisTime.substring(11, 13);
		String min = publisTime.substring(14, 16);
		dstLiveData.publisTime = month
			+ "-"
			+ day
			+ " " + hour + ":" + min;
	    } else {

		dstLiveData.publisTime = "";
	    }

	    if (mlivedata.getTip() != null) {
		String currentTemp = mlivedata.getTip();
		dstLiveData.currentTemp = currentTemp
			+ "";
	    } else {
		dstLiveData.currentTemp = "";
	    }
	    // weatherID is the integer code before the comma in getSource. A non-numeric code throws
	    // NumberFormatException. A value without a second field, or a null or "null" source, gives
	    // 0.
	    if (mlivedata.getSource() != null
		    && !mlivedata.getSource().split(",")[0].equals("null")) {
		String mLiveDayDeatil = mlivedata.getSource();
		if (mLiveDayDeatil.split(",").length > 1) {
		    String weatherCode = mLiveDayDeatil
			    .split(",")[0];
		    int weatherID = Integer.parseInt(weatherCode);
		    dstLiveData.weatherID = weatherID;
		} else {

		    dstLiveData.weatherID = 0;
		}

	    } else {
		dstLiveData.weatherID = 0;
	    }

	    if (mlivedata.getCode() != null) {

		dstLiveData.cityName = mlivedata.getCode();
	    } else {

		dstLiveData.cityName = "";
	    }

	    if (mlivedata.getExtra() != null) {

		String humid = mlivedata.getExtra();
		dstLiveData.humidity = humid + "";
	    } else {

		dstLiveData.humidity = "";

	    }

	} else {
	    dstLiveData = sspApi.newLiveData();
	    dstLiveData.publisTime = "";
	    dstLiveData.currentTemp = "";
	    dstLiveData.weatherID = -1;
	    dstLiveData.cityName = "";
	    dstLiveData.humidity = "";
	}
	return dstLiveData;
    }

    /**
     * Converts each DayWeather into a six-day entry in list order. The list must not be empty,
     * because entry 0 is read for logging before the loop.
     */
    public final List<SixWeahterData> buildSixDayWeather(
		List<DayWeather> lifeIndexdetail) {
	List<SixWeahterData> sixDayList = new ArrayList<SixWeahterData>();
	Log.v("weather_dev",
		"getmDWeatherPhen："
			+ lifeIndexdetail.get(0).getTempHigh());
	Log.v("weather_dev",
		"getmNWeatherPhen："
			+ lifeIndexdetail.get(0).getTempLow());
	String windPower = "";
	String windDirection = "";
	String dayID = "";
	String nightID = "";
	int MAXDay = lifeIndexdetail.size();
	for (int i = 0; i < MAXDay; i++) {
	    SixWeahterData sixWeatherData = sspApi
		    .newSixWeahterData();

	    // WindDay and WindNight become "N级" when equal, and "N级转M级" otherwise (3 and 4 give
	    // "3级转4级"). Either value null leaves the text empty.
	    if (lifeIndexdetail.get(i).getWindDay() != null
		    && lifeIndexdetail.get(i).getWindNight() != null) {
		if (lifeIndexdetail.get(i).getWindDay().equals(
			lifeIndexdetail.get(i).getWindNight())) {

		    windPower = lifeIndexdetail.get(i).getWindDay()
			    + "级";

		} else {

		    windPower = lifeIndexdetail.get(i).getWindDay()
			    + "级" + "转"
			    + lifeIndexdetail.get(i).getWindNight()
			    + "级";

		}
	    } else {

		windPower = "";

	    }

	    if (lifeIndexdetail.get(i).getWindPowerDay() != null
		    && lifeIndexdetail.get(i).getWindPowerNight() != null) {
		if (lifeIndexdetail.get(i).getWindPowerDay().equals(
			lifeIndexdetail.get(i).getWindPowerNight())) {

		    windDirection = lifeIndexdetail.get(i).getWindPowerDay();

		} else {

		    windDirection = lifeIndexdetail.get(i)
			    .getWindPowerDay()
			    + "转"
			    + lifeIndexdetail.get(i)
				    .getWindPowerNight();

		}
	    } else {

		windDirection = "";

	    }
	    // The date is MM/DD from characters 5-6 and 8-9, taken only when the sunrise string is
	    // longer than 11 characters.
	    if (lifeIndexdetail.get(i).getSunrise() != null
		    && !"".equals(lifeIndexdetail.get(i)
			    .getSunrise())
		    && lifeIndexdetail.get(i).getSunrise()
			    .length() > 11) {
		sixWeatherData.date = lifeIndexdetail.get(i)
			.getSunrise().substring(5, 7)
			+ "/"
			+ lifeIndexdetail.get(i).getSunrise()
				.substring(8, 10);

	    } else {

		sixWeatherData.date = "";
	    }
	    if (lifeIndexdetail.get(i).getMoonset() != null) {
		sixWeatherData.week = WeatherDataManager.toShortWeekName(lifeIndexdetail.get(i).getMoonset());
	    } else {
		sixWeatherData.week = "";
	    }

	    // The temperatures are parsed as integers, so a non-numeric value throws; null or empty
	    // gives 0.
	    if (lifeIndexdetail.get(i).getAqiLevel() != null
		    && !"".equals(lifeIndexdetail.get(i).getAqiLevel())) {
		int maxTemp = Integer.parseInt(lifeIndexdetail
			.get(i).getAqiLevel());
		sixWeatherData.maxTemp = maxTemp;
	    } else {

		sixWeatherData.maxTemp = 0;
	    }
	    if (lifeIndexdetail.get(i).getAqiText() != null
		    && !"".equals(lifeIndexdetail.get(i).getAqiText())) {

		int minTemp = Integer.parseInt(lifeIndexdetail
			.get(i).getAqiText());
		sixWeatherData.minTemp = minTemp;
	    } else {

		sixWeatherData.minTemp = 0;
	    }

	    // The day and night icon ids come from the code before the comma in TempHigh and TempLow.
	    // Without a comma, or with the whole value "null", the id is 0.
	    if (lifeIndexdetail.get(i).getTempHigh() != null
		    && !lifeIndexdetail.get(i).getTempHigh()
			    .equals("null")) {
		if (lifeIndexdetail.get(i).getTempHigh().split(",").length > 1) {

		    dayID = lifeIndexdetail.get(i).getTempHigh()
			    .split(",")[0];
		    int mdayId = Integer.parseInt(dayID);
		    sixWeatherData.dayId = mdayId;
		} else {

		    sixWeatherData.dayId = 0;
		}
	    } else {

		sixWeatherData.dayId = 0;
	    }
	    if (lifeIndexdetail.get(i).getTempLow() != null
		    && !lifeIndexdetail.get(i).getTempLow()
			    .equals("null")) {
		if (lifeIndexdetail.get(i).getTempLow().split(",").length > 1) {

		    nightID = lifeIndexdetail.get(i).getTempLow()
			    .split(",")[0];
		    int mNightIda = Integer.parseInt(nightID);
		    sixWeatherData.nightId = mNightIda;
		} else {
		    sixWeatherData.nightId = 0;
		}
	    } else {
		sixWeatherData.nightId = 0;
	    }
	    sixWeatherData.windPower = windPower;
	    sixWeatherData.windDirection = windDirection;
	    sixDayList.add(sixWeatherData);

	}
	return sixDayList;
    }

    /**
     * Builds today's reply from one DayWeather, or all-empty fields for null. weatherPhen stays
     * null when TempLow is null or "null", and wind stays null when either wind-power field is
     * null.
     */
    public final TodayWeahterData buildTodayWeather(
	    DayWeather list) {
	TodayWeahterData sixDWeatherData = null;
	DayWeather item = list;
	if (item != null) {
	    sixDWeatherData = sspApi.newTodayData();
	    String wphen = null;
	    String wdirection = null;
	    if (item.getTempLow() != null
		    && !item.getTempLow().equals("null")) {

		// The check above covers TempLow, but TempHigh is the string split here, so TempHigh must
		// not be null. When the two differ, TempLow needs a comma too.
		String[] phenStrs = item.getTempHigh().split(",");
		if (phenStrs.length > 1) {
		    String[] phenStrs2 = item.getTempHigh().split(",");
		    String wphen1 = phenStrs2[1];

		    if ((item.getTempHigh()).equals(item.getTempLow())) {
			wphen = wphen1;
		    } else {
			String[] phenStrs3 = item.getTempLow().split(",");
			String wphen2 = phenStrs3[1];
			wphen = wphen1 + "转" + wphen2;
		    }

		} else {

		    wphen = "";
		}
	    }
	    // The same direction gives direction + WindDay + 级. A change gives "A转B" + WindDay + 级.
	    if (item.getWindPowerDay() != null && item.getWindPowerNight() != null) {
		if (item.getWindPowerDay().equals(item.getWindPowerNight())) {
		    wdirection = item.getWindPowerDay()
			    + item.getWindDay() + "级";
		} else {
		    wdirection = item.getWindPowerDay() + "转"
			    + item.getWindPowerNight() + item.getWindDay()
			    + "级";
		}
	    }
	    sixDWeatherData.weatherPhen = wphen;

	    if (item.getMoonrise() != null) {

		sixDWeatherData.lunar = item.getMoonrise();
	    } else {

		sixDWeatherData.lunar = "";
	    }

	    if (item.getAqiLevel() != null) {
		sixDWeatherData.maxTemp = item.getAqiLevel() + "";
	    } else {
		sixDWeatherData.maxTemp = "";
	    }

	    if (item.getAqiText() != null) {

		sixDWeatherData.minTemp = item.getAqiText() + "";
	    } else {

		sixDWeatherData.minTemp = "";
	    }

	    sixDWeatherData.wind = wdirection;
	} else {
	    sixDWeatherData = sspApi.newTodayData();
	    sixDWeatherData.weatherPhen = "";

	    sixDWeatherData.lunar = "";

	    sixDWeatherData.maxTemp = "";

	    sixDWeatherData.minTemp = "";
	    sixDWeatherData.wind = "";
	}
	return sixDWeatherData;
    }

    /**
     * Builds today's reply from a day entry and a night entry, or empty strings when either is
     * null. The day phenomenon must contain a comma. If the two match, or the night value has no
     * text part, the day text alone is used; otherwise the result is "X转Y".
     */
    private TodayWeahterData buildTodayWeatherPair(
	    CityForeCastInfo item, CityForeCastInfo item1) {

	TodayWeahterData sixDWeatherData = sspApi.newTodayData();

	if (item != null && item1 != null) {
	    String wphen = null;
	    String wdirection = null;

	    // The first phenomenon must be "code,text"; a second one without a comma is left out.
	    String[] phenStrs1 = item1.getWeather_phen().split(",");
	    wphen = item.getWeather_phen()
		    .equals(item1.getWeather_phen()) || phenStrs1.length < 2 ? item.getWeather_phen().split(",")[1] : item
				.getWeather_phen().split(",")[1]
			+ "转"
			+ phenStrs1[1];

	    wdirection = item
		    .getWind_dir()
		    .equals(item1.getWind_dir()) ? item.getWind_dir() + item.getWind_power() + "级"
		: item.getWind_dir() + "转" + item1.getWind_dir()
			+ item.getWind_power() + "级";

	    sixDWeatherData.weatherPhen = wphen;

	    sixDWeatherData.lunar = item.getLunar_calendar();
	    sixDWeatherData.maxTemp = item.getTemp() + "";
	    sixDWeatherData.minTemp = item1.getTemp() + "";

	    sixDWeatherData.wind = wdirection;
	} else {
	    sixDWeatherData.weatherPhen = "";

	    sixDWeatherData.lunar = "";

	    sixDWeatherData.maxTemp = "";

	    sixDWeatherData.minTemp = "";
	    sixDWeatherData.wind = "";
	}
	return sixDWeatherData;
    }

    /**
     * Converts the cached WeatherInfo into live data. The time becomes "MM-DD  HH:MM", with two
     * spaces and at least 16 characters needed. A null input gives empty strings and weatherID -1.
     */
    private LiveWeahterData buildLiveDataSimple(
	    com.neusoft.weather.bean.WeatherInfo dataMapLiveData) {
	LiveWeahterData liveData_1 = null;
	if (dataMapLiveData != null) {
	    liveData_1 = sspApi.newLiveData();
	    if (dataMapLiveData.getTime() != null) {

		String publisTime = dataMapLiveData.getTime();
		String month = publisTime.substring(5, 7);
		String day = publisTime.substring(8, 10);
		String hour = publisTime.substring(11, 13);
		String min = publisTime.substring(14, 16);
		liveData_1.publisTime = month + "-" + day
			+ "  " + hour + ":" + min;
	    } else {

		liveData_1.publisTime = "";
	    }
	    liveData_1.currentTemp = dataMapLiveData
		    .getTemperature()
		    + "";

	    if (dataMapLiveData.getWeatherPhen() != null
		    && !dataMapLiveData.getWeatherPhen().split(",")[0]
			    .equals("null")) {
		if (dataMapLiveData.getWeatherPhen().split(",").length > 1) {
		    String weatherCode = dataMapLiveData.getWeatherPhen()
			    .split(",")[0];
		    int weatherID = Integer.parseInt(weatherCode);
		    liveData_1.weatherID = weatherID;
		} else {
		    liveData_1.weatherID = 0;
		}

	    } else {
		liveData_1.weatherID = 0;
	    }
	    liveData_1.cityName = dataMapLiveData.getName();

	    String humid = "" + dataMapLiveData.getHumidity();
	    liveData_1.humidity = humid + "";

	} else {
	    liveData_1 = sspApi.newLiveData();
	    liveData_1.publisTime = "";
	    liveData_1.currentTemp = "";
	    liveData_1.weatherID = -1;
	    liveData_1.cityName = "";
	    liveData_1.humidity = "";
	}
	return liveData_1;

    }

    /**
     * Placeholder with zero numbers and empty strings, sent when the air info half has failed or
     * is missing.
     */
    private AirQualityInfo emptyAirQuality() {
	AirQualityInfo airQuality = sspApi.newAirQualityInfo();
	airQuality.aqi = 0;
	airQuality.aqi_discribe = "";
	airQuality.aqi_rank = 0;
	airQuality.air_grade = "";

	airQuality.pm25 = 0;
	airQuality.pm10 = 0;

	airQuality.so2 = 0;
	airQuality.no2 = 0;
	airQuality.co = 0;
	airQuality.o3 = 0;

	return airQuality;
    }

    /**
     * A one-entry placeholder list (empty time, value 0) used when no AQI values can be sent.
     */
    private List<AqiValue> emptyAqiList() {

	List<AqiValue> aqiValueList = new ArrayList<AqiValue>();
	AqiValue aqiValue = sspApi.newAqiValue();
	aqiValue.aqi_time = "";
	aqiValue.aqi_value = 0;
	aqiValueList.add(aqiValue);
	return aqiValueList;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
	boolean result;
	// The first back press shows a toast, records the time and consumes the event. A second press
	// within 2000 ms shows the exit toast and ends the process.
	switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
		long ca = System.currentTimeMillis();
		if (ca - lastBackTime > 2000) {
		    Toast.makeText(this, "再按一次退出程序",
			    Toast.LENGTH_SHORT).show();
		    lastBackTime = ca;
		    result = true;
		    break;
		}
		Toast.makeText(getApplicationContext(),
			"晴空天气已退出", Toast.LENGTH_SHORT).show();
		Process.killProcess(Process.myPid());
		// falls through
	    default:
		result = super.onKeyUp(keyCode, event);
		break;
	}
	return result;
    }

    /**
     * Cancelling the previous timer first keeps at most one warning timer running when this is
     * called again.
     */
    public final void startWarnTimer() {
	Log.v("warn", "requestWarnTimer...start");
	if (warnTimer != null) {
	    warnTimer.cancel();
	}
	Timer timer = new Timer();
	warnTimer = timer;
	// Runs the warning request at once and then every 600000 ms (10 minutes). Each call replaces
	// the previous Timer, and the current one is cancelled in onDestroy.
	timer.schedule(new WarnRequestTimerTask(this), 0, 10 * 60 * 1000);
    }

    /**
     * Restores the city saved under "CITY_CODE". The current index is the first page whose group
     * entry 0 has that code, or 0 when none matches. The dots, title and flipper are updated, and
     * then fresh data is requested for that city.
     */
    public final void refreshLocationCity() {
	Log.v("weather_dev", "更新定位城市和上次退出前当前城市天气数据");
	SharedPreferences me = getSharedPreferences("SP",
		Context.MODE_PRIVATE);
	// getString falls back to "", so city_code is never null here.
	String city_code = me.getString("CITY_CODE", "");
	savedCityCode = city_code;

	int mCurrentIndex = 0;
	for (int idx = 0; idx < WeatherDataManager.dailyCityGroups
		.size(); ++idx) {
	    if (city_code == null || city_code == ""
		    || !city_code
			    .equals(WeatherDataManager.dailyCityGroups
				    .get(idx).get(0).getDate())) {
		continue;
	    } else {
		mCurrentIndex = idx;
		break;
	    }
	}
	// 更新当前城市
	WeatherDataManager.currentIndex = mCurrentIndex;
	highlightPoint(WeatherDataManager.currentIndex);
	updateCityTitle(WeatherDataManager.currentIndex);
	if (viewFlipper != null) {
	    viewFlipper.setDisplayedChild(WeatherDataManager.currentIndex);
	}

	if (city_code != null && city_code != "") {
	    FiveDataDao fiveDataDao = new FiveDataDao(this);
	    List<DayWeather> fiveList = fiveDataDao
		    .queryByCityCode(city_code);
	    fiveDataDao.close();
	    if (fiveList.size() > 0) {
		Log.v("weather_dev", "应用进入时刷新上次存储城市"
			+ fiveList.get(0).getDate());
		// A refresh is requested only when the DAO holds stored days for the saved city.
		WeatherDataManager.requestCityWeather(0,
			fiveList, this, 1);
	    }

	}

	// 定位城市
	FiveDataDao fiveDataDao = new FiveDataDao(this);
	DayWeather gpsDay2 = fiveDataDao.queryGpsNight();
	fiveDataDao.close();
	// The GPS city is refreshed separately only when it is stored and its code differs from the
	// saved city, so one city is not requested twice.
	if (gpsDay2 != null
		&& !gpsDay2.getDate().equals(city_code)) {
	    Log.v("weather_dev", "应用进入时刷新定位城市");
	    WeatherDataManager.requestGpsWeather(gpsDay2, this,
		    1);
	}
    }

    public static void saveCityCode(
	    String city_code, Context mainActivity) {
	SharedPreferences me = mainActivity.getSharedPreferences(
		"SP", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = me.edit();
	editor.putString("CITY_CODE", city_code);
	// commit writes synchronously and returns after the write.
	editor.commit();
    }

    @Override
    protected void onDestroy() {
	// The timer is cancelled before super.onDestroy so no warning request runs against a destroyed
	// activity.
	if (warnTimer != null) {
	    warnTimer.cancel();
	    warnTimer = null;
	}
	super.onDestroy();
	WeatherApp.getInstance().removeActivity(this);
    }

    private static String getVersionName(
	    Context context_2) {
	String strVersionName = null;
	try {
	    strVersionName = context_2
		    .getPackageManager().getPackageInfo(
			    context_2.getPackageName(), 0).versionName;
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	    strVersionName = context_2.getString(R.string.version_unknown);
	}
	return strVersionName;
    }

    @Override
    public void onResume() {
	super.onResume();
	Log.v("weather_dev", "onResume");
	// The air-quality cache is reloaded on every resume, not only at creation.
	WeatherDataManager.loadAirQuality(this);
    }

    // 刷新警告数据
    public final void refreshWarnCards() {

	// For each page, the card is shown with getLow() when the cache holds cityCode + "warn", and
	// hidden otherwise. cardLayouts and warningNames must have been built for the current group
	// count by initWeatherViews.
	if (WeatherDataManager.dailyCityGroups != null
		&& WeatherDataManager.dailyCityGroups.size() > 0
		&& WeatherDataManager.airQualityCache != null) {
	    for (int i = 0; i < WeatherDataManager.dailyCityGroups
		    .size(); i++) {
		ForecastDay mWarningInfo = WeatherDataManager.airQualityCache
			.get(WeatherDataManager.dailyCityGroups.get(i)
				.get(0).getDate()
				+ "warn");

		if (cardLayouts != null && warningNames != null) {

		    if (mWarningInfo != null) {
			cardLayouts[i].setVisibility(View.VISIBLE);
			warningNames[i].setText(mWarningInfo.getLow());

		    } else {
			cardLayouts[i].setVisibility(View.GONE);

		    }
		}
	    }
	}
    }

    public static void clearState() {
    }

    /**
     * Looks at up to 20 running services and tries to stop each one whose process name matches one
     * of the two fixed names. A SecurityException is logged and the loop moves on to the next
     * service.
     */
    public final void closeLocationServices() {
	Log.v("svc_dev",
		"closeApp START:"
			+ "com.qualcomm.services.location");
	ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(20);
	for (int i = 0; i < runningService.size(); i++) {
	    if (runningService.get(i).process
		    .equals("com.qualcomm.services.location")
		    || runningService.get(i).process
			    .equals("com.android")) {
		try {
		    Intent mIntent = new Intent();
		    mIntent.setComponent(runningService.get(i).service);
		    stopService(mIntent);
		} catch (SecurityException e) {
		    Log.v("svc_dev", "----closeApp---SecurityException");
		}
	    }
	}
    }
}
