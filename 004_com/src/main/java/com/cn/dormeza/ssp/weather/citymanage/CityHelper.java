package com.cn.dormeza.ssp.weather.citymanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.adapter.CardAdapter;
import com.cn.dormeza.ssp.weather.adapter.CityListAdapter;
import com.cn.dormeza.ssp.weather.adapter.WeekAdapter;
import com.cn.dormeza.ssp.weather.app.WeatherApplication;
import com.cn.dormeza.ssp.weather.app.WeatherFigures;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.database.CityDao;
import com.cn.dormeza.ssp.weather.database.WarnDao;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.model.ForecastDay;
import com.cn.dormeza.ssp.weather.model.IndexInfo;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;
import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.weather.model.AirQualityDetail;
import com.neusoft.weather.model.WarnInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 天气主界面：每个已添加的城市一页（今天的天气、24小时、六日预报和生活指数），左右滑动换城市；
 * 同时接收车机的天气请求（WeatherRequestCallback）并用本地缓存回复。
 * 没有城市时先打开添加城市界面。
 */
public class CityHelper extends Activity {

	/** 由车机打开时 intent 带 "carNotfiyOpen"，添加第一个城市后重新打开本界面时带回去 */
	public static String notifyInfo = null;
	/** 当前显示的主界面，静态的 selectCity/showCity 通过它换页 */
	static CityHelper instance = null;

	/** 车机天气协议 */
	public SSP_WEATHER_API weatherApi;
	/** 与 weatherApi 是同一个对象，车机回复处理类用这个名字 */
	public SSP_WEATHER_API weatherProtocol;
	/** 车机请求（528~537）交给 requestHandler，空气质量/预警（289~305）交给 airWarnHandler，310/311 为城市数据加载完成/失败 */
	public Handler handler = new CityMessageHandler(this);
	final WeatherRequestHandler requestHandler = new WeatherRequestHandler(this);
	final AirWarnHandler airWarnHandler = new AirWarnHandler(this);

	/** 车机请求的城市编码 */
	public String cityCode;
	/** true 时24小时详情收起 */
	public boolean expanded = true;
	public View[] expandButtons;
	public View[] detailViews;
	public ScrollView[] scrollViews;
	public WeatherView[] weatherViews;
	TextView[] polluteTexts;
	TextView[] warnTexts;
	/** 当前页城市的六日预报 */
	public WeekAdapter cityAdapter;
	CardAdapter cardAdapter;
	public boolean pageChanged = false;
	public int warnRequestCount = 0;
	/** 选择城市的对话框：省份列表，点省份后换成该省的城市 */
	public Dialog dialog;
	ListView dialogList;
	DayWeather[] provinces;
	List<DayWeather> provinceCities = new ArrayList<DayWeather>();

	ViewFlipper flipper;
	TextView currentCityText;
	GestureDetector gestureDetector;

	/** 页面上天气动画的图片，换页时停止动画 */
	public static class WeatherView extends ImageView {
		public WeatherView(Context context) {
			super(context);
		}

		public void stopAnimation() {
			clearAnimation();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeatherApplication.getInstance().addActivity(this);
		if (getIntent() != null && getIntent().getStringExtra("carNotfiyOpen") != null) {
			notifyInfo = getIntent().getStringExtra("carNotfiyOpen");
		}
		weatherApi = SSP_WEATHER_API.getInstance();
		weatherProtocol = weatherApi;
		weatherApi.setContext(this);
		weatherApi.setListener(new WeatherRequestCallback(this));
		weatherApi.startWork();
		new WeatherFigures(this);

		loadCities(this);
		if (WeatherManager.cityWeatherLists.size() < 1) {
			// 还没有城市：先添加，第一个城市的数据到达后 WeatherManager 重新打开本界面
			WeatherManager.firstTimeEntry = true;
			startActivity(new Intent(this, AddCityActivity.class));
			finish();
			return;
		}
		WeatherManager.firstTimeEntry = false;
		setContentView(R.layout.main_citymanage);
		instance = this;
		currentCityText = (TextView) findViewById(R.id.current_city);
		flipper = (ViewFlipper) findViewById(R.id.main_viewflipper);
		gestureDetector = new GestureDetector(this, new ForecastFlingListener(this, this, flipper));
		findViewById(R.id.add_city).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(CityHelper.this, CityManagerActivity.class), 17);
			}
		});
		findViewById(R.id.current_city).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCityDialog();
			}
		});
		showPages();
		// 由车机打开时，2秒后回复车机的图标点击
		if (notifyInfo != null) {
			new Timer().schedule(new WeatherCallTimerTask(this), 2000);
		}
		// 当前城市的预警：马上请求一次，之后每10分钟一次
		new Timer().schedule(new WarnRequestTimerTask(this), 0, 10 * 60 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WeatherApplication.getInstance().removeActivity(this);
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 城市管理界面选了城市（18）或返回时，按库里的城市重画
		loadCities(this);
		if (WeatherManager.cityWeatherLists.size() < 1) {
			finish();
			return;
		}
		if (resultCode == 18 && data != null) {
			selectCity(data.getStringExtra("areaID_result"), this);
		}
		showPages();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 从数据库读出所有城市的天气 */
	static void loadCities(Context context) {
		WeatherManager.refreshCityList(context);
		WeatherManager.loadDailyForecasts(context);
		WeatherManager.loadLiveWeather(context);
		WeatherManager.loadHourForecasts(context);
		WeatherManager.loadAirQualityMap(context);
		if (WeatherManager.viewIndex >= WeatherManager.cityWeatherLists.size() || WeatherManager.viewIndex < 0) {
			WeatherManager.viewIndex = 0;
		}
	}

	/** 每个城市一页 */
	void showPages() {
		int size = WeatherManager.cityWeatherLists.size();
		expandButtons = new View[size];
		detailViews = new View[size];
		scrollViews = new ScrollView[size];
		weatherViews = new WeatherView[size];
		polluteTexts = new TextView[size];
		warnTexts = new TextView[size];
		cityAdapter = new WeekAdapter(this);
		cardAdapter = new CardAdapter(this);
		flipper.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < size; i++) {
			RelativeLayout page = (RelativeLayout) inflater.inflate(R.layout.city_page, null);
			scrollViews[i] = new ScrollView(this);
			scrollViews[i].addView(page);
			weatherViews[i] = new WeatherView(this);
			((RelativeLayout) page.findViewById(R.id.weather_main_top)).addView(weatherViews[i]);
			expandButtons[i] = page.findViewById(R.id.img_more);
			detailViews[i] = page.findViewById(R.id.chart_main);
			detailViews[i].setVisibility(View.GONE);
			page.findViewById(R.id.btn_24h).setOnClickListener(new ExpandToggleListener(this, i));
			((GridView) page.findViewById(R.id.week_temp)).setAdapter(cityAdapter);
			((GridView) page.findViewById(R.id.card_all)).setAdapter(cardAdapter);

			View polluteCard = inflater.inflate(R.layout.pollute_card, null);
			polluteTexts[i] = (TextView) polluteCard.findViewById(R.id.pollute_num);
			polluteCard.setOnClickListener(new CityReportClickListener(this, i));
			View warnCard = inflater.inflate(R.layout.warn_card, null);
			warnTexts[i] = (TextView) warnCard.findViewById(R.id.warning_name);
			warnCard.setOnClickListener(new CityOpenClickListener(this, i));
			page.addView(polluteCard);
			page.addView(warnCard);
			refreshAirWarn(WeatherManager.cityWeatherLists.get(i).get(0).getDate());
			fillPage(page, i);
			flipper.addView(scrollViews[i]);
		}
		flipper.setDisplayedChild(WeatherManager.viewIndex);
		updateCityView(WeatherManager.viewIndex);
		// 所有城市的空气质量
		new Thread(new AirQualityFetchTask(this)).start();
	}

	/** 今天（第二行，is_witch_day 为 2）的天气、实况和24小时 */
	void fillPage(View page, int index) {
		List<DayWeather> days = WeatherManager.cityWeatherLists.get(index);
		DayWeather today = days.size() > 1 ? days.get(1) : days.get(0);
		if (index < WeatherManager.liveWeatherList.size()) {
			((TextView) page.findViewById(R.id.current_temperature)).setText(WeatherManager.liveWeatherList.get(index).getTip() + "\u2103");
			((TextView) page.findViewById(R.id.humidity_data)).setText(WeatherManager.liveWeatherList.get(index).getExtra() + "%");
			((TextView) page.findViewById(R.id.feel_data)).setText(WeatherManager.liveWeatherList.get(index).getLevel() + "\u2103");
		}
		String weather = today.getTempHigh().contains(",") ? today.getTempHigh().split(",")[1] : today.getTempHigh();
		((TextView) page.findViewById(R.id.weather_status)).setText(weather);
		((TextView) page.findViewById(R.id.min_max)).setText(today.getAqiText() + "~" + today.getAqiLevel() + "\u2103");
		((TextView) page.findViewById(R.id.wind)).setText(WeatherManager.buildLocationText(today.getWindPowerDay(), today.getWindPowerNight(), today.getWindDay(), today.getWindNight()));
		((TextView) page.findViewById(R.id.current_date)).setText(today.getSunrise());
		((TextView) page.findViewById(R.id.week_day)).setText(today.getMoonset());
		((TextView) page.findViewById(R.id.lunar_data)).setText(today.getMoonrise());
		((TextView) page.findViewById(R.id.current_max)).setText(today.getAqiLevel());
		((TextView) page.findViewById(R.id.current_min)).setText(today.getAqiText());
		((TextView) page.findViewById(R.id.txt_rise)).setText(today.getHumidityText());
		((TextView) page.findViewById(R.id.txt_sunset)).setText(today.getPm25());

		// 24小时：时间、温度、天气
		LinearLayout hours = new LinearLayout(this);
		hours.setOrientation(LinearLayout.VERTICAL);
		if (index < WeatherManager.hourlyForecastLists.size()) {
			for (IndexInfo hour : WeatherManager.hourlyForecastLists.get(index)) {
				TextView line = new TextView(this);
				String time = hour.getLevel() != null && hour.getLevel().length() >= 16 ? hour.getLevel().substring(11, 16) : hour.getLevel();
				String phen = hour.getCategory() != null && hour.getCategory().contains(",") ? hour.getCategory().split(",")[1] : hour.getCategory();
				line.setText(time + "  " + hour.getSuggestion() + "\u2103  " + phen);
				hours.addView(line);
			}
		}
		((RelativeLayout) detailViews[index]).addView(hours);
	}

	/** 换到第 index 个城市 */
	public void updateCityView(int index) {
		if (index < 0 || index >= WeatherManager.cityWeatherLists.size()) {
			return;
		}
		String name = WeatherManager.cityWeatherLists.get(index).get(0).getWeek();
		currentCityText.setText(name);
		if (cardAdapter != null) {
			cardAdapter.notifyDataSetChanged();
		}
	}

	/** 记住当前城市，车机请求不带城市时用它 */
	public void storeCurrentCity(int index) {
		SharedPreferences sharedPreferences = getSharedPreferences("SP", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("CITY_CODE", WeatherManager.cityWeatherLists.get(index).get(0).getDate()).commit();
	}

	/** 请求该城市的空气质量和预警，结果回到 handler */
	public static void loadCityData(String cityCode, CityHelper owner) {
		ScreenWeatherApi.fetchAirQuality(cityCode, owner);
		ScreenWeatherApi.fetchWarning(cityCode, owner);
	}

	/** 选中城市：主界面换到该城市那一页 */
	public static void selectCity(String cityCode, Activity activity) {
		for (int i = 0; i < WeatherManager.cityWeatherLists.size(); i++) {
			if (WeatherManager.cityWeatherLists.get(i).get(0).getDate().equals(cityCode)) {
				WeatherManager.viewIndex = i;
				if (activity != null) {
					activity.getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putString("CITY_CODE", cityCode).commit();
				}
			}
		}
		if (instance != null && activity != instance) {
			instance.handler.obtainMessage(310).sendToTarget();
		}
	}

	/** 新加的城市的数据已存好：打开该城市 */
	public static void showCity(String cityCode, Activity activity) {
		selectCity(cityCode, activity);
	}

	/** 建页时和 AirWarnHandler 更新了空气质量或预警之后，按 errorno 所指城市自己的空气质量和存下的预警刷新它的页 */
	public void refreshAirWarn(String errorno) {
		for (int i = 0; i < WeatherManager.cityWeatherLists.size() && i < polluteTexts.length; i++) {
			if (!WeatherManager.cityWeatherLists.get(i).get(0).getDate().equals(errorno)) {
				continue;
			}
			for (WeatherDetail air : WeatherManager.airQualityInfos) {
				if (errorno.equals(air.getWindDirection())) {
					polluteTexts[i].setText(air.getSunset() + " " + air.getAqi());
				}
			}
			ForecastDay warn = WeatherManager.airCityMap.get(errorno + "warn");
			if (warn != null) {
				warnTexts[i].setText(warn.getLow());
			}
			((View) warnTexts[i].getParent()).setVisibility(warn != null ? View.VISIBLE : View.GONE);
		}
	}

	/** 空气质量到达：存入 airQualityInfos 和缓存，空气质量界面从这里读 */
	void storeAirQuality(String code, AirQualityDetail aqi) {
		WeatherDetail detail = new WeatherDetail();
		detail.setWindDirection(code);
		detail.setWindPower(aqi.getStationName());
		detail.setWeatherText(aqi.getReportTime());
		detail.setSunrise(aqi.getPm25() + "");
		detail.setSunset(aqi.getAqi() + "");
		detail.setHumidity(aqi.getPm10() + "");
		detail.setPressure(aqi.getSo2() + "");
		detail.setVisibility(aqi.getNo2() + "");
		detail.setUvIndex(aqi.getCo() + "");
		detail.setAirQuality(aqi.getO3() + "");
		detail.setAqi(aqi.getPollutionLevel());
		detail.setFeelsLike(aqi.getLevelColor());
		detail.setDewPoint(aqi.getInfluence());
		detail.setCloudiness(aqi.getSuggestion());
		detail.setUpdateTime(aqi.getRanking() + "");
		for (int i = WeatherManager.airQualityInfos.size() - 1; i >= 0; i--) {
			if (code.equals(WeatherManager.airQualityInfos.get(i).getWindDirection())) {
				WeatherManager.airQualityInfos.remove(i);
			}
		}
		WeatherManager.airQualityInfos.add(detail);
		WeatherManager.saveAirQuality(this, detail);
	}

	/** 预警到达：存入缓存（预警详情界面从 airCityMap 读） */
	void storeWarning(String code, WarnInfo warn) {
		ForecastDay forecastDay = new ForecastDay();
		forecastDay.setDateTime(code);
		forecastDay.setWeekDay(warn.getPublishTime());
		forecastDay.setConditionCode(warn.getStatus());
		forecastDay.setWeather(warn.getCities());
		forecastDay.setHigh(warn.getLevel());
		forecastDay.setLow(warn.getTitle());
		forecastDay.setWind(warn.getContent());
		WeatherManager.saveForecast(this, forecastDay);
		WeatherManager.loadAirQualityMap(this);
	}

	/** 库里六日的天气转成车机的六日天气 */
	public List<SSP_WEATHER_API.SixWeahterData> convertForecasts(List<DayWeather> days) {
		List<SSP_WEATHER_API.SixWeahterData> list = new ArrayList<SSP_WEATHER_API.SixWeahterData>();
		for (DayWeather day : days) {
			SSP_WEATHER_API.SixWeahterData data = weatherApi.newSixWeahterData();
			data.date = day.getSunrise();
			data.week = WeatherManager.toShortWeek(day.getMoonset());
			try {
				data.maxTemp = Integer.parseInt(day.getAqiLevel());
				data.minTemp = Integer.parseInt(day.getAqiText());
				data.dayId = Integer.parseInt(day.getTempHigh().split(",")[0]);
				data.nightId = Integer.parseInt(day.getTempLow().split(",")[0]);
			} catch (Exception e) {
				Log.v("chuxl", "六日天气数据不完整：" + e);
			}
			data.windPower = WeatherManager.buildLocationText(null, null, day.getWindDay(), day.getWindNight());
			data.windDirection = WeatherManager.buildLocationText(day.getWindPowerDay(), day.getWindPowerNight(), null, null);
			list.add(data);
		}
		return list;
	}

	/** 没有 GPS 城市的缓存：回复车机失败 */
	public void handleMissingWeather() {
		if (WeatherManager.lockObject != null) {
			weatherApi.replyGpsTodayWeather(WeatherManager.lockObject, 1, "", "", weatherApi.newLiveData(), weatherApi.newTodayData(), 0, "");
		}
	}

	/** 省份选择对话框 */
	void showCityDialog() {
		CityDao dao = new CityDao(this);
		provinces = dao.getCapitalCities();
		dao.close();
		dialogList = new ListView(this);
		List<DayWeather> list = new ArrayList<DayWeather>();
		for (DayWeather province : provinces) {
			list.add(province);
		}
		dialogList.setAdapter(new CityListAdapter(this, list));
		dialogList.setOnItemClickListener(new ProvinceClickListener(this));
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new DialogCloseListener(this));
		content.addView(close);
		content.addView(dialogList);
		dialog = new Dialog(this);
		dialog.setContentView(content);
		dialog.show();
	}

	/** 点了省份：列出该省的城市 */
	public void onProvinceClick(int position) {
		CityDao dao = new CityDao(this);
		provinceCities = dao.findCitiesByCode(provinces[position].getDate().substring(0, 5));
		dao.close();
		dialogList.setAdapter(new CityListAdapter(this, provinceCities));
		dialogList.setOnItemClickListener(new CityClickListener(this));
	}

	/** 点了城市：已添加就换到该城市，否则请求它的天气并添加 */
	public void onCityClick(int position) {
		dialog.dismiss();
		String code = provinceCities.get(position).getDate();
		for (int i = 0; i < WeatherManager.cityWeatherLists.size(); i++) {
			if (WeatherManager.cityWeatherLists.get(i).get(0).getDate().equals(code)) {
				selectCity(code, this);
				handler.obtainMessage(310).sendToTarget();
				return;
			}
		}
		WeatherManager.requestCityWeather(position, provinceCities, this, 0);
	}

	/** 车机让天气退出 */
	public void exitApp() {
		notifyInfo = null;
		finish();
	}

	/** CityHelper.handler：按消息号分给各处理类 */
	static class CityMessageHandler extends Handler {
		final CityHelper owner;

		CityMessageHandler(CityHelper owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what >= 528) {
				owner.requestHandler.handleMessage(msg);
				return;
			}
			switch (msg.what) {
			case 289:
				owner.storeAirQuality(msg.arg1 + "", (AirQualityDetail) msg.obj);
				owner.airWarnHandler.handleMessage(msg);
				break;
			case 297:
				WarnInfo warn = (WarnInfo) msg.obj;
				owner.storeWarning(msg.arg1 + "", warn);
				msg.obj = warn.getTitle();
				owner.airWarnHandler.handleMessage(msg);
				break;
			case 305:
				// 该城市没有预警：删掉存下的预警（卡片和车机的预警都读它）
				WarnDao warnDao = new WarnDao(owner);
				warnDao.deleteByCityCode(msg.arg1 + "");
				warnDao.close();
				WeatherManager.loadAirQualityMap(owner);
				owner.airWarnHandler.handleMessage(msg);
				break;
			case 290:
			case 304:
				owner.airWarnHandler.handleMessage(msg);
				break;
			case 310:
				loadCities(owner);
				owner.showPages();
				break;
			case 311:
				Toast.makeText(owner, "请求天气数据失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
