/*
 * Binds each PreInstallAdp row. It reuses or inflates the pre_install_item view, sets the app name
 * from the AppInfoAllItem at the position, looks up a bundled icon by exeFileName, and wires the
 * sync button. It stores the holder and the progress text view in the adapter's shared fields, so
 * after each call they point at the row just bound.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;
import com.neusoft.sspmain.AppInfoAllItem;

class PreInstallAdpListener implements AdapterListener {
    PreInstallAdp preInstallAdp;

    PreInstallAdpListener(PreInstallAdp preInstallAdp) {
        this.preInstallAdp = preInstallAdp;
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(preInstallAdp.activity).inflate(R.layout.pre_install_item, null);
          preInstallAdp.holder = new PreInstallAdpHolder(preInstallAdp);
            preInstallAdp.holder.preAppName = (TextView) convertView.findViewById(R.id.textview_appname);
            preInstallAdp.holder.preAppIcon = (ImageView) convertView.findViewById(R.id.pre_app_icon);
            preInstallAdp.holder.btn_synch = (ImageView) convertView.findViewById(R.id.button_synch);
            convertView.setTag( preInstallAdp.holder);
        } else {
           preInstallAdp.holder = (PreInstallAdpHolder) convertView.getTag();
        }
        // This view is looked up on every bind rather than cached, so tv_progress refers to the
        // last row returned.
        preInstallAdp.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
        // Each bind creates a new click listener that carries this row's position, so a recycled
        // button opens the app now shown in it.
        preInstallAdp.holder.btn_synch.setOnClickListener(new PreInstallAdpClickListener(this, position));
        Log.i("hq", "" + ((AppInfoAllItem) preInstallAdp.preAppList.get(position)).appName);
        preInstallAdp.holder.preAppName.setText(((AppInfoAllItem) preInstallAdp.preAppList.get(position)).appName);
        String exeFileName = ((AppInfoAllItem) preInstallAdp.preAppList.get(position)).exeFileName;
        // Only apps of a bundled icon get one.
        if (Config.appIcons.get(exeFileName) != null) {
            preInstallAdp.holder.preAppIcon.setImageResource((Integer) Config.appIcons.get(exeFileName));
        }

        return convertView;
    }
}
