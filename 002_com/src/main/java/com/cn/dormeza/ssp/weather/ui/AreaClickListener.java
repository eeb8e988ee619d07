/*
 * A click opens AirQualityActivity with an "areaId" extra, the getDate value of the first entry of
 * the dailyCityGroups group at areaIndex, as text. It then starts AreaUploadTask on a new thread
 * to request seven-day AQI.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class AreaClickListener implements View.OnClickListener {
    final MainActivity2 activity;
    private final int areaIndex;

    AreaClickListener(final MainActivity2 activity, final int areaIndex) {
        this.activity = activity;
        this.areaIndex = areaIndex;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("areaId", new StringBuilder(String.valueOf(WeatherDataManager.dailyCityGroups.get(areaIndex)
        		.get(0).getDate())).toString());
        Log.v("chuxl", "areaId:101010100");
        Log.v("chuxl", "nIntent:" + intent);
        intent.setClass(this.activity, AirQualityActivity.class);
        this.activity.startActivity(intent);
        // The task reads currentIndex, not this listener's areaIndex, so both use the same group
        // only when those indexes match.
        new Thread(new AreaUploadTask(this)).start();
    }
}
