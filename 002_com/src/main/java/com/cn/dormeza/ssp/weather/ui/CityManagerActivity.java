/*
 * Shows the saved cities in a grid with return, delete and refresh buttons, each wired to a
 * listener that takes this activity. The grid, refresh button, adapter and the activity itself sit
 * in static fields, so RefreshHandler, ManagerMessageHandler and the listeners can reach them
 * without a reference. WeatherDataManager.isLoading serves as the delete-mode flag toggled by
 * DeleteToggleListener, and onCreate clears it so the screen opens outside that mode. Adding a
 * city goes through AddCityActivity with request code 19.
 */
package com.cn.dormeza.ssp.weather.ui;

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
import com.cn.dormeza.ssp.weather.data.WeatherApp;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.ui.adapter.CityListAdapter;

public class CityManagerActivity extends Activity {
    private ImageView returnButton;
    static GridView cityGrid;
    ImageView deleteButton;
    static ImageView refreshButton;
    static CityListAdapter cityAdapter;
    static CityManagerActivity instance;
    Animation refreshAnimation;
    /**
     * Static and tied to no instance; it reaches the current screen only through the static
     * fields.
     */
    public static Handler refreshHandler = new RefreshHandler();
    /**
     * Created on the main thread during construction, so RefreshTask's per-city messages are
     * handled there.
     */
    public Handler workerHandler = new ManagerMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_manager);
        WeatherApp.getInstance().addActivity(this);
        // Set before the listeners exist because the handlers pass instance to new adapters and
        // toasts.
        instance = this;
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh_roation_anim);
        returnButton = (ImageView) findViewById(R.id.btn_return);
        cityGrid = (GridView) findViewById(R.id.city_layout);
        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        refreshButton = (ImageView) findViewById(R.id.btn_refresh);
        returnButton.setOnClickListener(new SaveCityClickListener(this));
        deleteButton.setOnClickListener(new DeleteToggleListener(this));
        refreshButton.setOnClickListener(new  RefreshClickListener(this));
        if (refreshButton != null) {
            refreshButton.clearAnimation();
        }
        cityAdapter = new CityListAdapter(this, "");
        cityGrid.setAdapter(cityAdapter);
        WeatherDataManager.isLoading = false;
        cityAdapter.notifyDataSetChanged();
        cityGrid.setOnItemClickListener(new CityItemClickListener(this));
        cityGrid.setOnTouchListener(new CityGridTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeatherApp.getInstance().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 20 from request 19. currentIndex moves to the last group: four
        // groups give index 3, and zero groups give 0.
        if ((requestCode == 19) && (resultCode == 20)) {
            if (refreshButton != null) {
                refreshButton.clearAnimation();
            }
            if (WeatherDataManager.dailyCityGroups.size() > 0) {
                WeatherDataManager.currentIndex = WeatherDataManager.dailyCityGroups.size() - 1;
            } else if(WeatherDataManager.dailyCityGroups.size() == 0){
                WeatherDataManager.currentIndex = 0;
            }
            Log.v("wxdev", "当前城市的序号是：" + WeatherDataManager.currentIndex);
            CityManagerActivity.cityAdapter.notifyDataSetChanged();
        }
    }
}
