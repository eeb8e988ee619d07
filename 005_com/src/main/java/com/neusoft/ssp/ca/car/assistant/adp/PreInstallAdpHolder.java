/*
 * Caches the name, icon and sync button views of one pre-install row and is kept in the row view's
 * tag.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.widget.ImageView;
import android.widget.TextView;

class PreInstallAdpHolder {
    TextView preAppName;
    ImageView preAppIcon;
    PreInstallAdp preInstallAdp;
    PreInstallAdpHolder(PreInstallAdp preInstallAdp){
        this.preInstallAdp=preInstallAdp;
    }
    ImageView btn_synch;
}
