/*
 * Runs the two-step AQI ranking fetch on the main thread for AirQualityActivity: a top-ten result
 * starts the bottom-ten request, and a bottom-ten result switches the screen to the rank view.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class RankMessageHandler extends Handler {
    
    final AirQualityActivity owner;

    RankMessageHandler(AirQualityActivity airQualityActivity) {
    	owner = airQualityActivity;
    }
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 291:
                // An empty-string obj means no data; any other obj is cast to ArrayList unchecked,
                // and only then does RankRequestRunnable fetch the bottom list on a new thread.
                if (!"".equals(msg.obj)) {
                    WeatherDataManager.cityInfoList = (ArrayList) msg.obj;
                    Thread thread = new Thread(new RankRequestRunnable(this));
                    thread.start();
                } else {
                    Toast.makeText(owner, "请求AQI前10名数据为空", Toast.LENGTH_SHORT).show();
                }
                WeatherDataManager.dismissLoading();
                break;
                
            // Cases 292 and 294 report failure of the top and bottom requests respectively.
            case 292:
            	WeatherDataManager.dismissLoading();
                Toast.makeText(owner, "请求AQI前10名失败", Toast.LENGTH_SHORT).show();
                break;
                
            case 293:
                if (!"".equals(msg.obj)) {
                    // showRank then builds its adapter from cityInfoList, which case 291 stored
                    // earlier.
                    WeatherDataManager.cityInfoListCopy = (ArrayList) msg.obj;
                    owner.showRank();
                } else {
                    Toast.makeText(owner, "请求AQI后10名数据为空", Toast.LENGTH_SHORT).show();
                }
                WeatherDataManager.dismissLoading();
                break;
                
            case 294:
            	WeatherDataManager.dismissLoading();
                Toast.makeText(owner, "请求AQI后10名失败", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
