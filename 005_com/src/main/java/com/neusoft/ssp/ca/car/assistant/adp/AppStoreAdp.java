/*
 * Pairs a given list with an AppStoreAdpListener through setConditions; the listener uses the
 * activity field only to inflate rows.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.app.Activity;

import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

import java.util.ArrayList;

public class AppStoreAdp extends BaseAdp {
    
    private AdapterListener listener=new AppStoreAdpListener(this);
    private ArrayList list;
    Activity activity;
    
    public AppStoreAdp(Activity activity,ArrayList list ){
        this.list=list;
        this.activity=activity;
        setConditions(list, listener);
    }
    
}
