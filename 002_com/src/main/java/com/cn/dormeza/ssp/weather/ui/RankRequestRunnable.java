/*
 * Requests the bottom-ten AQI cities in the background for the city group at
 * WeatherDataManager.currentIndex, handing the activity behind RankMessageHandler to
 * WeatherRequester.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.callback.WeatherRequester;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class RankRequestRunnable implements Runnable {
    
    final RankMessageHandler owner;

    RankRequestRunnable(RankMessageHandler rankMessageHandler){
        owner = rankMessageHandler;
    }

    @Override
    public final void run() {
        try {
            WeatherRequester.requestBottom10Cities(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex)
                    .get(0).getDate(), owner.owner);
        } catch (Exception e) {
            // Any exception, including an empty group or an out-of-range index, is only printed.
            e.printStackTrace();
        }
    }
}
