/*
 * Pairs a given list with an UninstallAdpListener through setConditions; the listener reads only
 * the activity field, to inflate rows.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.app.Activity;

import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

import java.util.ArrayList;

public class UninstallAdp extends BaseAdp {
    
    private AdapterListener listener=new UninstallAdpListener(this);
    private ArrayList list;
    Activity activity;
    
    public UninstallAdp(Activity activity,ArrayList list ){
        this.list=list;
        this.activity=activity;
        setConditions(list, listener);
    }
    
}
