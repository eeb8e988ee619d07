/*
 * Closes the GPS dialog held by AddCityActivity and updates the shared flags: automatic refresh
 * turns on, and the dialog is recorded as no longer shown.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

// 关闭GPS对话框事件
final class DialogCloseClickListener implements View.OnClickListener {
    
    final AddCityActivity owner;
    
    DialogCloseClickListener(AddCityActivity addCityActivity) {
        owner = addCityActivity;
    }

    @Override
    public final void onClick(View v) {
        owner.gpsDialog.dismiss();
        WeatherDataManager.isAutoRefresh = true;
        WeatherDataManager.isGpsDialogShown = false;
    }
}
