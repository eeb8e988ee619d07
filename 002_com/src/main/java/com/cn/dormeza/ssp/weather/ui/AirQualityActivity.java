/*
 * Shows air-quality details for one area and, on request, a ranked city list, switching between
 * two layouts within one screen. onCreate picks the area's WeatherDetail out of
 * WeatherDataManager.cityAreaList and fills the detail views; tapping the pollution panel calls
 * refreshRank, and showRank builds the list from WeatherDataManager.cityInfoList. The static
 * WeatherDataManager.isLocationEnabled records which view is up: showDetail sets it true, showRank
 * sets it false, and both back paths read it to choose between finishing and returning to the
 * detail view.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.database.CityDao;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherApp;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.listener.TrendChartView;

public class AirQualityActivity extends Activity {
	ListView cityList;
	/**
	 * Static and shared by all instances; EmptyHandler discards whatever is posted to it.
	 */
	public static Handler sharedHandler = new EmptyHandler();

	/**
	 * Stays null when no cityAreaList entry matches areaId; onCreate and showDetail both check for
	 * that.
	 */
	WeatherDetail airData = null;
	private String cityName;
	
	private ImageView returnButton;
	private CityDao dataLoader;
	private LinearLayout detailLayout;
	private TextView titleText;
	private TextView aqiText;
	private TextView conditionText;
	private TextView rankText;
	private TextView pm25Text;
	private TextView pm10Text;
	private TextView no2Text;
	private TextView so2Text;
	private TextView updateTimeText;
	private TextView descriptionText;
	private RelativeLayout polluteLayout;
	private RelativeLayout rankLayout;

	ImageView bestBg;
	ImageView worstBg;
	TrendChartView weeklinePicture;
	private RelativeLayout bestLayout;
	private RelativeLayout worstLayout;
	String areaId;

	AqiListAdapter rankAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_quality_main_ui);
		WeatherApp.getInstance().addActivity(AirQualityActivity.this);

		Log.v("chuxl", "AirQualityActivity....onCreate");

		dataLoader = new CityDao(this);

		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		areaId = getIntent().getExtras().getString("areaId");
		Log.v("chuxl", "air...areaId" + areaId);

		// There is no break, so when several entries have a getWindDirection value equal to
		// areaId, the last one wins.
		for (int i = 0; i < WeatherDataManager.cityAreaList.size(); i++) {
			if (WeatherDataManager.cityAreaList.get(i).getWindDirection().equals(areaId)) {
				airData = WeatherDataManager.cityAreaList.get(i);
			}
		}

		polluteLayout = (RelativeLayout) findViewById(R.id.layout_pollute);
		returnButton = (ImageView) findViewById(R.id.air_quality_return);
		titleText = (TextView) findViewById(R.id.air_quality_txt);
		detailLayout = (LinearLayout) findViewById(R.id.layout_air_quality);
		aqiText = (TextView) findViewById(R.id.air_aqi);
		conditionText = (TextView) findViewById(R.id.air_condition);
		rankText = (TextView) findViewById(R.id.aqi_rank);
		pm25Text = (TextView) findViewById(R.id.pm_25_value);
		pm10Text = (TextView) findViewById(R.id.pm_10_value);
		no2Text = (TextView) findViewById(R.id.no2_value);
		so2Text = (TextView) findViewById(R.id.so2_value);
		updateTimeText = (TextView) findViewById(R.id.air_update_time);
		descriptionText = (TextView) findViewById(R.id.air_quality_discrib);
		weeklinePicture = (TrendChartView) findViewById(R.id.my_weekline_picture);

		polluteLayout.setOnClickListener(new PolluteClickListener(this));
		returnButton.setOnClickListener(new AirBackClickListener(this));

		if (airData != null) {

			titleText.setText(airData.getWindPower());
			aqiText.setText(airData.getSunset());

			// More than two characters allows two lines: a four-character condition may wrap,
			// while a two-character one gets one line.
			if (airData.getAqi().length() > 2) {
				conditionText.setMaxLines(2);
			} else {
				conditionText.setMaxLines(1);
			}
			conditionText.setText(airData.getAqi());

			rankText.setText(airData.getUpdateTime());
			pm25Text.setText(airData.getSunrise());
			pm10Text.setText(airData.getHumidity());
			no2Text.setText(airData.getVisibility());
			so2Text.setText(airData.getPressure());

			// Expects text laid out like yyyy-MM-dd HH:mm with at least 16 characters; indexes
			// 11-12 and 14-15 become HH:mm before the publish suffix, and shorter text throws
			// StringIndexOutOfBoundsException.
			String updateTiem = airData.getWeatherText();
			updateTimeText.setText(updateTiem.substring(11, 13) + ":"
					+ updateTiem.substring(14, 16) + " 发布");
			descriptionText.setText(airData.getCloudiness());
		}
		
		Log.v("chuxl", "AirQualityActivity....onCreate...end");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key; back either finishes from the detail view or swaps back
		// from the rank view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (WeatherDataManager.isLocationEnabled) { 
				finish();
			} else {
				showDetail();
			}
		}
		return false;
	}

	/*
	 * 方法描述：点击显示详细数据 参数：无
	 * 
	 * @return void
	 */
	public final void showDetail() {
		// rankLayout is assigned only in showRank, so this expects showRank to have run first.
		WeatherDataManager.isLocationEnabled = true;
		if (airData != null) {
			cityName = airData.getWindPower();
		} else {
			cityName = "";
		}
		titleText.setText(cityName);

		rankLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
	}

	/*
	 * 方法描述：点击前10，后10tab显示排名城市 参数：无
	 * 
	 * @return void
	 */
	public final void showRank() {
		// Each call looks the rank views up again and sets a fresh AqiListAdapter over the list
		// that WeatherDataManager.cityInfoList holds at that moment.
		WeatherDataManager.isLocationEnabled = false;
		titleText.setText(getResources().getString(R.string.air_quality_rank));
		rankLayout = (RelativeLayout) findViewById(R.id.layout_pollute_rank);
		rankLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);

		cityList = (ListView) findViewById(R.id.air_citylist);
		cityList.setDividerHeight(0);

		rankAdapter = new AqiListAdapter(this, WeatherDataManager.cityInfoList);
		cityList.setAdapter(rankAdapter);

		bestBg = (ImageView) findViewById(R.id.city_best_bg);
		worstBg = (ImageView) findViewById(R.id.city_worst_bg);

		bestLayout = (RelativeLayout) findViewById(R.id.layout_pollute_best);
		worstLayout = (RelativeLayout) findViewById(R.id.layout_pollute_worst);

		bestLayout.setOnClickListener(new TabClickListener(this));
		worstLayout.setOnClickListener(new SecondTabClickListener(this));
	}
	
	
	
	/***************************空气质量排名*****************************************************/
	public Handler rankHandler = new RankMessageHandler(this);

	public final void refreshRank() {
        // Each call starts its own thread running WeatherUpdateTask with this activity.
        new Thread(new WeatherUpdateTask(this)).start();
	}

	/**
	 * Resolves a code prefix to a city name. If nothing is found, the name is empty.
	 */
	public final String getCityName(String code) {
		// The name comes from getWeek of the matched DayWeather.
		DayWeather city = dataLoader.findCityByNamePrefix(code);
		if (city == null) {
			return "";
		}
		return city.getWeek();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate so the app-wide activity list drops this instance.
		WeatherApp.getInstance().removeActivity(this);
	}
}
