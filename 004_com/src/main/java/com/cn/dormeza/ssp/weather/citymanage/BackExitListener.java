/*
 * Back-button handler for AddCityActivity whose action depends on two WeatherManager flags and the
 * activity's searchMode.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class BackExitListener implements View.OnClickListener {
	final AddCityActivity backActivity;
    
	BackExitListener(AddCityActivity addCityActivity){
		this.backActivity = addCityActivity;
	}

	@Override
	public void onClick(View v) {
		// With firstTimeEntry set, it shows a toast, hands result code 23 to the caller and
		// finishes. There is no return, so the firstRun checks below still run afterwards.
		if (WeatherManager.firstTimeEntry) {
			Toast.makeText(backActivity.getApplicationContext(), "晴朗天气已退出",
					Toast.LENGTH_SHORT).show();
			backActivity.setResult(23);
			backActivity.finish();
		}
		// With firstRun set, back leaves search mode for the hot-city view or else closes.
		// Otherwise it leaves search mode for the province list or else shows the hot-city view.
		if (WeatherManager.firstRun) {
			if (backActivity.searchMode){
				//搜索模式，解除搜索样式
				backActivity.setSearchMode(false);
				backActivity.showHotCityView();
				backActivity.searchMode = false;
			}
			else{
				//非搜索模式，直接退出
				backActivity.finish();
			}
		} else {
			if (backActivity.searchMode) {
				backActivity.setSearchMode(false);
				backActivity.showProvinceList();
				backActivity.searchMode = false;
			} else {
				backActivity.showHotCityView();
			}
		}
	}

}
