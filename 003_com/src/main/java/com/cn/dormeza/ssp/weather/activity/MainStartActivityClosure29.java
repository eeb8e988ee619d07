package com.cn.dormeza.ssp.weather.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cn.dormeza.ssp.weather.common.AppInfo;

/**
 * Click listener for one city entry; position indexes AppInfo.cityInfos and is fixed when the
 * listener is built.
 */
class MainStartActivityClosure29 implements View.OnClickListener {
    final MainStartActivity activity;
    private final int position;

    MainStartActivityClosure29(MainStartActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Concatenating with an empty string turns the city code into text whatever its type; the
        // first entry of the city's list supplies it.
        String areaId = "" + AppInfo.cityInfos.get(position).get(0).getmCitycode();
        intent.putExtra("areaId", areaId);
        Log.v("weatherlog", "areaId:101010100");
        Log.v("weatherlog", "nIntent:" + intent);
        intent.setClass(activity, AirQualityActivity.class);
        activity.startActivity(intent);
        // The background thread starts only after the air-quality screen has been requested.
        new Thread(new MainStartActivityClosure29x1(this)).start();
    }
}
