/*
 * Screen that manages the saved cities, shown as a grid with return, delete and refresh buttons.
 * The adapter, grid, refresh button and current instance are static so that CityManagerHandler,
 * RefreshMessageHandler and the click listeners can reach them without holding the activity.
 * onCreate records the instance, wires the views and then builds the adapter. When AddCityActivity
 * returns result 20, viewIndex moves to the newest city and the grid is redrawn.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.app.WeatherApplication;
import com.cn.dormeza.ssp.weather.adapter.CityAdapter;

public class CityManagerActivity extends Activity {
	static CityAdapter cityAdapter;
	static GridView cityGrid;
	static CityManagerActivity instance;
	static ImageView refreshButton;
	ImageView deleteButton;
	private ImageView returnButton;
	Animation refreshAnimation;
	/**
	 * Created once when the class loads and shared by every instance; it acts only through the
	 * static fields.
	 */
	public static Handler refreshHandler = new RefreshMessageHandler();
	static{
		instance = null;
	}
	
	/**
	 * Each instance has its own handler; WeatherRefreshTask posts its per-city 313 messages here.
	 */
	public Handler updateHandler = new CityManagerHandler(this);
	public void initViews(){
		//加载刷新动画和城市GridView控件
		this.refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh_roation_anim);
		returnButton = (ImageView) findViewById(R.id.btn_return);
		CityManagerActivity.cityGrid = ((GridView)findViewById(R.id.city_layout));
		deleteButton = (ImageView)findViewById(R.id.btn_delete);
		// refreshButton is static, so this assignment is visible to the handlers and listeners of
		// any instance.
		this.refreshButton = (ImageView)findViewById(R.id.btn_refresh);
		returnButton.setOnClickListener(new ConfirmClickListener(this));
		deleteButton.setOnClickListener(new DeleteModeClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}
	public void initAdapter(){
	    this.cityAdapter = new CityAdapter(this,"");
	    CityManagerActivity.cityGrid .setAdapter(this.cityAdapter);
	    // A false autoUpdating means delete mode is off (see DeleteModeClickListener), so the grid
	    // starts in normal mode.
	    WeatherManager.autoUpdating = false;
	    this.cityAdapter.notifyDataSetChanged();
	    CityManagerActivity.cityGrid.setOnItemClickListener(new CityItemClickListener(this));
	    // MoveTouchListener consumes move events so the grid does not scroll.
	    CityManagerActivity.cityGrid.setOnTouchListener(new MoveTouchListener(this));
	}
	
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only an add started from CityItemClickListener (code 19) that returns 20 is handled
		// here.
		if((requestCode==19)&&(resultCode ==20)){
			if (refreshButton != null) {
				refreshButton.clearAnimation();
			}
			   if (WeatherManager.cityWeatherLists.size() > 0){
				   // Selects the last city, which is taken to be the one just added. For example,
				   // 4 lists give viewIndex 3, and an empty list gives 0.
				   WeatherManager.viewIndex = -1 + WeatherManager.cityWeatherLists.size();
			   }else if(WeatherManager.cityWeatherLists.size()==0){
				   WeatherManager.viewIndex = 0;
			   }
			   Log.v("chuxl","当前城市的序号是："+ WeatherManager.viewIndex);
			   CityManagerActivity.cityAdapter.notifyDataSetChanged();
		}
			
	}
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.city_manager);
		WeatherApplication.getInstance().addActivity(this);
		// Set before initViews so that the handlers can use instance as a Context once messages
		// arrive.
		instance = this;
		initViews();
		if(refreshButton != null)
			refreshButton.clearAnimation();
		initAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WeatherApplication.getInstance().removeActivity(this);
	}
}
