/*
 * Holds the icon and label views of one inflated app row, so a recycled row skips findViewById.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.widget.ImageView;
import android.widget.TextView;

class AppAdpItem {
    ImageView imgApp;
    TextView txtAppName;
    AppAdp appAdp;
    AppAdpItem(AppAdp appAdp){
        this.appAdp=appAdp;
    }
}
