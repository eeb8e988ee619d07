/*
 * Keeps a list of open activities in one shared instance so they can all be finished together.
 * Activities register with addActivity and leave with removeActivity, and exit finishes each one
 * still in the list.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class ActivityControl extends Application {
    private List<Activity> activityList = new LinkedList<>();
    private static ActivityControl instance;
    private ActivityControl(){}
    /**
     * Created lazily on first call through the private constructor; every later call returns the
     * same object.
     */
    public static ActivityControl getInstance(){
        if(instance==null){
            instance=new ActivityControl();
        }
        return instance;

    }

    public void addActivity(Activity activity){
        activityList.add(activity);
    }

    public void removeActivity(Activity activity){
        activityList.remove(activity);
    }

    public void exit(){
        if(activityList.size()!=0){
            // A copy, since each finished activity takes itself out of the list in its onDestroy.
            for(Activity activity:new LinkedList<>(activityList)){
                Log.v("act===========",activity.getClass()+"");
                activity.finish();
            }
        }
    }

    public int getSize(){
        return activityList.size();
    }
}
