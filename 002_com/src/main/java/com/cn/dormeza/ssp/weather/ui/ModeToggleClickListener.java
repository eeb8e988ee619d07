/*
 * Handles AddCityActivity's toggle button, choosing between leaving search mode, switching the
 * list shown, and finishing, based on WeatherDataManager flags and owner.searching.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

// 切换各搜索结果展示模式事件

final class ModeToggleClickListener implements View.OnClickListener {
    
    final AddCityActivity owner;

    ModeToggleClickListener(AddCityActivity addCityActivity) {
        owner = addCityActivity;
    }

    public final void onClick(View v) {
    	
    	// No return follows finish, so the launch checks below still run in the same click.
    	if (WeatherDataManager.isFirstRequest) {
    		Toast.makeText(owner.getApplicationContext(), "示例天气已退出", Toast.LENGTH_SHORT).show();
			owner.setResult(23);
			owner.finish();
        }
        // On first launch, search mode falls back to hot cities and a plain tap closes the screen;
        // otherwise search falls back to provinces and a plain tap shows hot cities.
        if (WeatherDataManager.isFirstLaunch) {
            if (owner.searching) {
            	owner.setSearchMode(false);
            	owner.showHotCities();
            	owner.searching = false;
            } else {
            	owner.finish();
            }
        } else {
            if (owner.searching) {
            	owner.setSearchMode(false);
                owner.showProvinces();
                owner.searching = false;
            } else {
            	owner.showHotCities();
            }
        }

    }
}
