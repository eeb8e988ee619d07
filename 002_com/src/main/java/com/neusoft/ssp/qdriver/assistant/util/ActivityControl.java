package com.neusoft.ssp.qdriver.assistant.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every added activity so exit() can finish them all; getInstance uses a private constructor
 * with no locking, so it is not thread safe.
 */
public class ActivityControl extends Application {
    private List<Activity> activityList = new LinkedList<>();
    private static ActivityControl instance;
    private ActivityControl(){}
    public static ActivityControl getInstance(){
        if(instance==null){
            instance=new ActivityControl();
        }
        return instance;

    }

    public void addActivity(Activity activity){
        activityList.add(activity);
    }

    public void exit(){
        if(activityList.size()!=0){
            // Activities are never removed from the list, so finished ones stay referenced and are
            // finished again on a later exit.
            for(Activity activity:activityList){
                Log.v("act===========",activity.getClass()+"");
                activity.finish();
            }
        }
    }

    public int getSize(){
        return activityList.size();
    }
}
