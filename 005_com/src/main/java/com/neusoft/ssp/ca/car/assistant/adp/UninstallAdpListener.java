/*
 * Returns an uninstall_app_item row for any position and inflates one only when no view is offered
 * for reuse; it binds no data, so each row shows the layout as defined.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

class UninstallAdpListener implements AdapterListener {
    UninstallAdp uninstallAdp;
    
    UninstallAdpListener(UninstallAdp uninstallAdp){
        this.uninstallAdp=uninstallAdp;
    }
    
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        if (convertView==null) {
            convertView=LayoutInflater.from(uninstallAdp.activity).inflate(R.layout.uninstall_app_item , null);
        }
        return convertView;
    }
}
