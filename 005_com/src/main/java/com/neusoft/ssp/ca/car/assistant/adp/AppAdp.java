/*
 * Builds one page of launcher entries for a grid: the constructor copies a slice of the full
 * ResolveInfo list into mList, and AppAdpListener reads mList, pm and mContext back from this
 * object to draw each row.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

import java.util.ArrayList;

public class AppAdp extends BaseAdp{
    public static final int APP_PAGE_SIZE = 8;
    Context mContext;
    PackageManager pm;
    
    private AdapterListener listener=new AppAdpListener(this);
    ArrayList mList;
    
    public AppAdp( Context context ,ArrayList appInfoList,int pageNum){
        mContext=context;
        pm = mContext.getPackageManager();
        mList=new ArrayList();
        
        int iStart=pageNum *APP_PAGE_SIZE;
        int iEnd =iStart+APP_PAGE_SIZE;
        int i=iStart;
        // Each page holds eight items, so pageNum 2 with 20 entries copies indices 16 to 19, and a
        // page past the end leaves mList empty.
        while (i<appInfoList.size()&&i<iEnd) {
            ResolveInfo appInfo=(ResolveInfo)appInfoList.get(i);
            mList.add(appInfo);
            i++;
        }
        setConditions(mList, listener);
    }
    


}
