/*
 * Handles a delete tap on one city grid row, using the position captured when CityAdapter bound
 * the listener.
 */
package com.cn.dormeza.ssp.weather.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.citymanage.CityManagerActivity;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

class DeleteClickListener implements View.OnClickListener {

    final CityAdapter adapter;

    private final int position;

    DeleteClickListener(CityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The last remaining city is never deleted; a toast is shown instead.
        if (WeatherManager.cityWeatherLists.size() < 2) {
            Toast.makeText(adapter.context, "请至少保留一个城市", Toast.LENGTH_SHORT).show();
        } else {
            WeatherManager.deleteCity(adapter.context, position);
            // viewIndex drops by one while above zero, whichever position was removed, e.g. 2
            // becomes 1 and 0 stays 0; message 272 then goes to the manager screen's handler.
            if (WeatherManager.viewIndex > 0) {
                WeatherManager.viewIndex--;
            }
            Log.v("citylist", "当前城市序号为：" + WeatherManager.viewIndex);
            CityManagerActivity.refreshHandler.obtainMessage(272).sendToTarget();
        }
    }

}
