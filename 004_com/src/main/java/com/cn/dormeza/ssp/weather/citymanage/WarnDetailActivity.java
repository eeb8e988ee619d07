/*
 * Shows one weather warning for an area. onCreate reads the areaId extra, binds the views and the
 * return listener, then fills six text views from the ForecastDay stored in
 * WeatherManager.airCityMap under areaId followed by "warn". The back key and WarnReturnListener
 * both just finish the activity.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherApplication;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.ForecastDay;

public class WarnDetailActivity extends Activity {
	private String          areaId;
	private ImageView       returnButton; 
	private TextView        timeView;
	private TextView        cityView;
	private TextView        statusView;
	private TextView        gradeView;
	private TextView        titleView;
	private TextView        warnView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_main);
		WeatherApplication.getInstance().addActivity(this);

		Intent intent = getIntent();
		// The launching intent must carry extras with an areaId string; it forms the lookup key.
		this.areaId   = intent.getExtras().getString("areaId");
		// bindViews runs first because bindListeners and showWarnInfo use the view fields it sets.
		this.bindViews();
		this.bindListeners();
		this.showWarnInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the addActivity call in onCreate, removing this screen from the application's
		// registry.
		WeatherApplication.getInstance().removeActivity(this);
	}

	public void bindViews(){
		this.returnButton   = (ImageView)findViewById(R.id.warn_return);
		this.timeView       = (TextView)findViewById(R.id.time_content);
		this.cityView       = (TextView)findViewById(R.id.city_name);
		this.statusView     = (TextView)findViewById(R.id.status_content);
		this.gradeView       = (TextView)findViewById(R.id.grade_content);
		this.titleView      = (TextView)findViewById(R.id.title_content);
		this.warnView       = (TextView)findViewById(R.id.warn_content);

	}

	public void bindListeners(){
		this.returnButton.setOnClickListener(new WarnReturnListener(this));
	}

	public void showWarnInfo(){
		// For areaId X the key is Xwarn. With no entry, the views keep their layout text.
		ForecastDay forecastDay = WeatherManager.airCityMap.get(areaId + "warn");
		if (forecastDay != null) {
			timeView.setText(forecastDay.getWeekDay());
			cityView.setText(forecastDay.getWeather());
			statusView.setText(forecastDay.getConditionCode());
			gradeView.setText(forecastDay.getHigh());
			titleView.setText(forecastDay.getLow());
			warnView.setText(forecastDay.getWind());
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				WarnDetailActivity.this.finish();
				break;
			default:
				break;
		}
		// Returning false reports the key as unhandled even after back has requested finish.
		return false;
	}
}
