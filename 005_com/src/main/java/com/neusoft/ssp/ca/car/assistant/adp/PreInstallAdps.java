/*
 * Builds one page of pre-install entries. The constructor copies up to APP_PAGE_SIZE
 * AppInfoAllItem objects for pageNum into preAppList, which PreInstallAdpsListener reads. For each
 * item it also builds an IconInfo holding the Constants.bitmapMap entry keyed by the item's
 * absolute index.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.content.Context;
import android.graphics.Bitmap;

import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.entity.IconInfo;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;
import com.neusoft.sspmain.AppInfoAllItem;
import com.neusoft.sspmain.AssistantApi;

import java.util.ArrayList;
import java.util.List;

public class PreInstallAdps extends BaseAdp{
    public static final int APP_PAGE_SIZE = 8;
    Context mContext;
    private AdapterListener listener=new PreInstallAdpsListener(this);
    List preAppList;
    private List mList;
    private int i;
    private int iEnd;
    AssistantApi assApi;
    public PreInstallAdps( Context context ,List appInfoList,int pageNum){
        mContext=context;
        preAppList=new ArrayList();
        mList=new ArrayList();
        assApi = AssistantApi.getInstance(mContext, "GEELY_ASSISTANT");
        i=pageNum *APP_PAGE_SIZE;
        iEnd =i+APP_PAGE_SIZE;
        // Page 1 with 12 items copies indices 8 to 11 and ends with i at 12; i and iEnd stay as
        // fields after construction.
        while (i<appInfoList.size()&&i<iEnd) {
            AppInfoAllItem appInfo=(AppInfoAllItem)appInfoList.get(i);
            preAppList.add(appInfo);
            IconInfo ii=new IconInfo();
            ii.setBitmap((Bitmap) Constants.bitmapMap.get(i));
            mList.add(ii);
            i++;
        }
        setConditions(preAppList, listener);
    }

}
