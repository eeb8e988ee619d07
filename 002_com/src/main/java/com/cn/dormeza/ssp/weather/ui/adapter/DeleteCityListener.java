/*
 * Delete-button handler for one city tile, holding the position from the bind that created it.
 * With fewer than two groups it only shows a toast asking to keep at least one city. Otherwise it
 * deletes the city, steps currentIndex back unless it is 0, and posts message 272 to
 * CityManagerActivity.refreshHandler.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.ui.CityManagerActivity;

final class DeleteCityListener implements View.OnClickListener {
	final CityListAdapter adapter;
	private final int position;

	DeleteCityListener(CityListAdapter cityListAdapter, int position) {
		adapter = cityListAdapter;
		this.position = position;
	}

	public final void onClick(View view) {
		if (WeatherDataManager.dailyCityGroups.size() < 2) {
			Toast.makeText(adapter.context, "请至少保留一个城市", Toast.LENGTH_SHORT).show();
			return;
		} else {
			WeatherDataManager.deleteCity(adapter.context, position);
			if (WeatherDataManager.currentIndex > 0) {
				WeatherDataManager.currentIndex--;
			}
			Log.v("cityedit", "当前城市序号为："+WeatherDataManager.currentIndex);
			CityManagerActivity.refreshHandler.obtainMessage(272)
					.sendToTarget();
		}
	}
}
