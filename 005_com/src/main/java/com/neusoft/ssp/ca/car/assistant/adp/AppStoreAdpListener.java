/*
 * Returns an app_store_item row for any position and inflates one only when no view is offered for
 * recycling; it binds no item data, so every row looks the same.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

class AppStoreAdpListener implements AdapterListener {
    AppStoreAdp appStoreAdp;
    
    AppStoreAdpListener(AppStoreAdp appStoreAdp){
        this.appStoreAdp=appStoreAdp;
    }
    
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        if (convertView==null) {
            convertView=LayoutInflater.from(appStoreAdp.activity).inflate(R.layout.app_store_item , null);
        }
        return convertView;
    }
}
