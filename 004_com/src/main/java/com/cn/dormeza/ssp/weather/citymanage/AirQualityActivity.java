/*
 * Shows air-quality detail for one area and can switch to a ranking panel. onCreate reads the
 * areaId extra and picks the matching WeatherDetail out of WeatherManager.airQualityInfos. It then
 * binds the views and listeners and fills the detail panel. Tapping the pollute layout starts a
 * background load, and ranking results come back as messages to RankHandler, which calls
 * showRankPanel. WeatherManager.showWelcome marks which panel is up: showDetailPanel sets it true
 * and showRankPanel sets it false. Both the back key and AirBackListener read it to choose between
 * leaving the screen and returning to detail.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.app.Activity;
import android.content.Intent;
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
import com.cn.dormeza.ssp.weather.app.WeatherApplication;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;
import com.cn.dormeza.ssp.weather.view.WeekLinePicture;
import com.cn.dormeza.ssp.weather.database.CityDao;

import java.util.List;

public class AirQualityActivity extends Activity {
	String                  areaId;
	ListView                cityList;
	WeekLinePicture      weekLine;
	RankingListAdapter         rankAdapter;
	private CityDao         dao;
	/**
	 * Null until onCreate finds a matching entry; showAirData and showDetailPanel both check for
	 * null before reading it.
	 */
	WeatherDetail           airInfo         = null;
	private LinearLayout    detailLayout;
	private RelativeLayout  rankLayout;
	private RelativeLayout  bestLayout;
	private RelativeLayout  worstLayout;
	private RelativeLayout  polluteLayout;
	private TextView        titleView;
	private TextView        aqiView;
	private TextView        rankView;
	private TextView        conditionView;
	private TextView        pm25View;
	private TextView        pm10View;
	private TextView        no2View;
	private TextView        so2View;
	private TextView        updateTimeView;	
	private TextView        descView;
	private ImageView       backButton; 
	private String          titleText;
	ImageView               bestBg;
	ImageView               worstBg;
	/**
	 * Per-instance RankHandler that holds this activity and calls showRankPanel when the last-ten
	 * ranking arrives.
	 */
	public  Handler         handler   = new RankHandler(this);
	/**
	 * Shared NoopHandler that drops every message it receives.
	 */
	public  static Handler  noopHandler = new NoopHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_quality_main);
		WeatherApplication.getInstance().addActivity(this);
		Log.v("wxtrace", "AirQualityActivity....onCreate");
		this.dao        = new CityDao(this);
		Intent intent   = getIntent();
		// The launching intent must carry extras with an areaId string; it drives the lookup below
		// and the ranking refresh.
		this.areaId     = intent.getExtras().getString("areaId");
		Log.v("wxtrace","air...areaId"+this.areaId);
		List<WeatherDetail> airList = WeatherManager.airQualityInfos;
		// Matches each entry's getWindDirection value against areaId. There is no break, so the
		// last match wins. No match leaves airInfo null, and the detail views then keep their
		// layout text.
		for (int i=0;i<airList.size();i++){
			if (airList.get(i).getWindDirection().equals(this.areaId)){
				this.airInfo = airList.get(i);
			}
		}
		// Views are bound first because bindListeners and showAirData use those fields.
		this.bindViews();
		this.bindListeners();
		this.showAirData();
		Log.v("wxtrace", "AirQualityActivity....onCreate...end");
	}

	public void bindViews(){
        this.polluteLayout   = (RelativeLayout)findViewById(R.id.layout_pollute);
		this.backButton      = (ImageView)findViewById(R.id.air_quality_return);
		this.titleView       = (TextView)findViewById(R.id.air_quality_txt);
		this.detailLayout    = (LinearLayout)findViewById(R.id.layout_air_quality);
		this.aqiView         = (TextView)findViewById(R.id.air_aqi);
		this.conditionView   = (TextView)findViewById(R.id.air_condition);
		this.rankView        = (TextView)findViewById(R.id.aqi_rank);
		this.pm25View        = (TextView)findViewById(R.id.pm_25_value);
		this.pm10View        = (TextView)findViewById(R.id.pm_10_value);
		this.no2View         = (TextView)findViewById(R.id.no2_value);
		this.so2View         = (TextView)findViewById(R.id.so2_value);
		this.updateTimeView  = (TextView)findViewById(R.id.air_update_time);
		this.descView   = (TextView)findViewById(R.id.air_quality_discrib);  
		this.weekLine        = (WeekLinePicture)findViewById(R.id.my_weekline_picture);
	}
    
	public void fetchRank(String areaId){
    	// Runs WeatherLoadRunnable on a new thread and returns at once, so this method touches no
    	// views.
    	new Thread(new WeatherLoadRunnable(this)).start();  	    	
    }
	
    public String getAreaName(String areaId){
    	// A name with no match shows an empty province.
    	DayWeather city = dao.findCityByNamePrefix(areaId);
    	if (city == null) {
    		return "";
    	}
    	return city.getWeek();
    }
    
    public void showAirData(){
    	if (airInfo!=null){
    		titleView.setText(this.airInfo.getWindPower());
    		aqiView.setText(this.airInfo.getSunset());
    		// A condition text of up to two characters gets one line; three or more characters get
    		// two lines.
    		if (this.airInfo.getAqi().length() > 2) {
    			conditionView.setMaxLines(2);
			} else {
				conditionView.setMaxLines(1);
			}
    		
    		conditionView.setText(this.airInfo.getAqi());
    		rankView.setText(this.airInfo.getUpdateTime());
    		pm25View.setText(this.airInfo.getSunrise());
    		pm10View.setText(this.airInfo.getHumidity());
    		no2View.setText(this.airInfo.getVisibility());
    		so2View.setText(this.airInfo.getPressure());
    		String updateTime = this.airInfo.getWeatherText();
    		// Takes characters 11-12 and 14-15. For text laid out as yyyy-MM-dd HH:mm:ss, this
    		// shows HH:mm followed by 发布. Text shorter than 16 characters throws.
    		updateTimeView.setText(updateTime.substring(11, 13) + ":" +updateTime.substring(14, 16) + " 发布");
    		descView.setText(this.airInfo.getCloudiness());
    	}
    }
	
	public void bindListeners(){
		polluteLayout.setOnClickListener(new AreaRefreshListener(this));
		backButton.setOnClickListener(new AirBackListener(this));
	}


	public void showDetailPanel() {
		// Marks the detail panel as current, so the next back press or return tap leaves the
		// screen.
		WeatherManager.showWelcome = true;
		if (this.airInfo!=null){
    		titleText = this.airInfo.getWindPower();
		} else{
			titleText = "";
		}
		titleView.setText(titleText);
		// Looked up here because showRankPanel may not have run yet to set it.
		rankLayout = (RelativeLayout)findViewById(R.id.layout_pollute_rank);
		rankLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
	}
	
	public void showRankPanel() {
		// Marks the ranking panel as current, so back returns to the detail panel instead of
		// leaving.
		WeatherManager.showWelcome = false;
		titleView.setText(this.getResources().getString(R.string.air_quality_rank));
		
		rankLayout = (RelativeLayout)findViewById(R.id.layout_pollute_rank);
		rankLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		
		// A fresh adapter over WeatherManager.cityInfos is built on every call.
		cityList   = (ListView)findViewById(R.id.air_citylist);
		cityList.setDividerHeight(0);
		rankAdapter=new RankingListAdapter(this, this, WeatherManager.cityInfos);
		cityList.setAdapter(rankAdapter);
		// bestBg, worstBg and cityList are assigned here and used later by RankSwitchListener.
		bestBg     = (ImageView)findViewById(R.id.city_best_bg);
		worstBg    = (ImageView)findViewById(R.id.city_worst_bg);
		bestLayout = (RelativeLayout)findViewById(R.id.layout_pollute_best);
		worstLayout = (RelativeLayout)findViewById(R.id.layout_pollute_worst);
		// The best tab rebinds the list through RankSwitchListener; the worst tab goes to
		// TabClickListener.
		bestLayout.setOnClickListener(new RankSwitchListener(this));
		worstLayout.setOnClickListener(new TabClickListener(this));		
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Pairs the addActivity call in onCreate, so the application's registry no longer holds
		// this screen.
		WeatherApplication.getInstance().removeActivity(this);
    }
	
	/**
	 * The back key follows the same rule as AirBackListener; returning false reports the key as
	 * unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				if (WeatherManager.showWelcome) {
					AirQualityActivity.this.finish();
				} else {
					showDetailPanel();
				}
				break;
			default:
				break;
			}
		return false;
	}
	
}
