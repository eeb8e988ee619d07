/*
 * On click, builds a sample GpsInfo record from fixed field values and uploads it through the
 * activity's DownLoadApi under the same fixed identifier, reporting to a GpsInfoUpListener.
 */
package com.neusoft.ssp.downloadfile;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.GpsInfo;

import java.util.Random;

class GpsInfoUpClickListener implements View.OnClickListener {
    final MainActivity activity;

    GpsInfoUpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Upload a sample GPS record with random direction and altitude
        GpsInfo item = new GpsInfo();
        item.setG_clId("13900000000");
        // Each click draws new values from 0 to 99,999,999, so successive uploads differ in these
        // two fields; the StringBuilder only turns the number into text.
        item.setG_fx(new StringBuilder(String.valueOf(new Random().nextInt(100000000))).toString());
        item.setG_gd(new StringBuilder(String.valueOf(new Random().nextInt(100000000))).toString());
        item.setG_gysId("示例公司");
        item.setG_jd("294967295");
        item.setG_sbsj("1435038080");
        item.setG_sbzt("1");
        item.setG_sd("30");
        item.setG_wd("294967295");
        item.setG_wxsj("15");
        this.activity.downLoadApi.gpsInfoUp("13900000000", item, new GpsInfoUpListener(this));
    }
}
