/*
 * A click opens WarnActivity with an "areaId" extra set from getDate of the first entry of the
 * group at areaIndex.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.content.Intent;
import android.view.View;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class AreaDetailClickListener implements View.OnClickListener {
    final MainActivity2 activity;
    private final int areaIndex;

    AreaDetailClickListener(final MainActivity2 activity, final int areaIndex) {
        this.activity = activity;
        this.areaIndex = areaIndex;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        // Unlike AreaClickListener, the value is passed as is, so getDate's return type picks the
        // putExtra overload; an empty group throws before the activity starts.
        intent.putExtra("areaId", WeatherDataManager.dailyCityGroups.get(areaIndex).get(0).getDate());
        intent.setClass(this.activity, WarnActivity.class);
        this.activity.startActivity(intent);
    }
}
