/*
 * Shows the weather warning for one area, read from WeatherDataManager.airQualityCache under the
 * key areaId + "warn"; the back key and the back button both close it.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.ForecastDay;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherApp;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * 天气应用预警页面
 */
public class WarnActivity extends Activity {
	private String areaId;

	private ImageView returnButton;
	private TextView timeText;
	private TextView cityText;
	private TextView statusText;
	private TextView gradeText;
	private TextView titleText;
	private TextView contentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_main);
		WeatherApp.getInstance().addActivity(WarnActivity.this);
		// getExtras() is dereferenced directly, so the intent must carry extras; a missing areaId
		// makes the lookup key "nullwarn".
		areaId = getIntent().getExtras().getString("areaId");

		returnButton = (ImageView) findViewById(R.id.warn_return);
		timeText = (TextView) findViewById(R.id.time_content);
		cityText = (TextView) findViewById(R.id.city_name);
		statusText = (TextView) findViewById(R.id.status_content);
		gradeText = (TextView) findViewById(R.id.grade_content);
		titleText = (TextView) findViewById(R.id.title_content);
		contentText = (TextView) findViewById(R.id.warn_content);
		
		returnButton.setOnClickListener(new WarnBackClickListener(this));
		

		// With no cache entry, the text views keep whatever the layout defines.
		ForecastDay warnInfo = WeatherDataManager.airQualityCache.get(areaId + "warn");
		if (warnInfo != null) {
			// The ForecastDay getters map as they stand: getWeekDay to time, getWeather to city,
			// getConditionCode to status, getHigh to grade, getLow to title, and getWind to
			// content.
			timeText.setText(warnInfo.getWeekDay());
			cityText.setText(warnInfo.getWeather());
			statusText.setText(warnInfo.getConditionCode());
			gradeText.setText(warnInfo.getHigh());
			titleText.setText(warnInfo.getLow());
			contentText.setText(warnInfo.getWind());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WeatherApp.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key; only back finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
