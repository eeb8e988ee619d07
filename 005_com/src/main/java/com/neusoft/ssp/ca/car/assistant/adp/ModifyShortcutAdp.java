/*
 * Builds one page of launcher entries for editing shortcuts, with the same paging as AppAdp. It
 * copies up to APP_PAGE_SIZE ResolveInfo items for the page into mList and records hasRemove,
 * which ModifyShortcutAdpListener reads to draw position 0 as a remove entry instead of an app.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

import java.util.ArrayList;

public class ModifyShortcutAdp extends BaseAdp{
    
    public static final int APP_PAGE_SIZE = 8;
    Context mContext;
    PackageManager pm;
    
    private AdapterListener listener=new ModifyShortcutAdpListener(this);
    ArrayList mList;
    boolean hasRemove;
    
    public ModifyShortcutAdp( Context context ,ArrayList appInfoList,int pageNum,boolean hasRemove){
        mContext=context;
        pm = mContext.getPackageManager();
        this.hasRemove=hasRemove;
        mList=new ArrayList();
        
        int iStart=pageNum *APP_PAGE_SIZE;
        int iEnd =iStart+APP_PAGE_SIZE;
        int i=iStart;
        // Page 1 of 10 entries copies only indices 8 and 9.
        while (i<appInfoList.size()&&i<iEnd) {
            ResolveInfo appInfo=(ResolveInfo)appInfoList.get(i);
            mList.add(appInfo);
            i++;
        }
        setConditions(mList, listener);
    }

}
