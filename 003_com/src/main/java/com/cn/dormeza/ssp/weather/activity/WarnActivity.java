/*
 * Displays one disaster warning for the area whose id arrives in the launching intent's "areaId"
 * extra. onCreate inflates warn_main, registers with ActivityControl and reads the id. It then
 * finds the views, attaches the return-button listener and fills the text fields, in that order
 * because the later two steps use the views found first. The warning itself comes from the shared
 * AppInfo.warnMap, and onDestroy unregisters the activity again.
 */
package com.cn.dormeza.ssp.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.WarnData;

/**
 * 灾害预警页面
 */
public class WarnActivity extends Activity {

	private ImageView warn_return;
	private TextView time_content;
	private TextView city_name;
	private TextView status_content;
	private TextView grade_content;
	private TextView title_content;
	private TextView warn_content;
	private String areaId;

	/**
	 * 填充数据
	 */
	public void initValue() {
		// Keys in warnMap are the area id followed by the literal "warn", so an area id of 101
		// looks up "101warn". With no entry, every field keeps the text from the layout.
		WarnData wd = AppInfo.warnMap.get(areaId + "warn");
		if (wd != null) {
			time_content.setText(wd.getPredictTime());
			city_name.setText(wd.getWarnCity());
			status_content.setText(wd.getWarnStatus());
			grade_content.setText(wd.getWarnGrade());
			title_content.setText(wd.getWarnTitle());
			warn_content.setText(wd.getWarnContent());
		}
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		warn_return = (ImageView) findViewById(R.id.warn_return);
		time_content = (TextView) findViewById(R.id.time_content);
		city_name = (TextView) findViewById(R.id.city_name);
		status_content = (TextView) findViewById(R.id.status_content);
		grade_content = (TextView) findViewById(R.id.grade_content);
		title_content = (TextView) findViewById(R.id.title_content);
		warn_content = (TextView) findViewById(R.id.warn_content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_main);
		ActivityControl.getInstance().addActivity(this);
		// getExtras() must be non-null, so starting this screen without extras throws a
		// NullPointerException. A missing key yields null, which turns the lookup key into
		// "nullwarn".
		areaId = getIntent().getExtras().getString("areaId");
		// 初始化view
		initView();
		// 设置监听器
		setClickListener();
		// 填充数据
		initValue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityControl.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here, because the default handling is bypassed by returning
		// false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 设置监听事件
	 */
	public void setClickListener() {
		warn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

}
