/*
 * Builds each row of an AppAdp page. It takes the ResolveInfo at the position from the adapter's
 * mList, reuses or inflates the row view with its AppAdpItem holder in the tag, and then loads the
 * icon and label through the adapter's PackageManager.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

class AppAdpListener implements AdapterListener {
    AppAdp appAdp;
    
    AppAdpListener(AppAdp appAdp){
        this.appAdp=appAdp;
    }
    
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        ResolveInfo appInfo=(ResolveInfo) appAdp.mList.get(position);
        System.out.println("appInfo.loadLabel(pm)|||"+appInfo.loadLabel(appAdp.pm)+"packageName||||"+appInfo.activityInfo.packageName);
        AppAdpItem item;
        // A null convertView means there is no row to recycle, so the layout is inflated once and
        // its views are cached in the tag; otherwise the cached holder is read back.
        if (convertView==null) {
            convertView=LayoutInflater.from(appAdp.mContext).inflate(R.layout.app_item , null);
            item= new AppAdpItem(appAdp);
            item.imgApp=(ImageView)convertView.findViewById(R.id.imageview_app);
            item.txtAppName=(TextView) convertView.findViewById(R.id.textview_appname);
            convertView.setTag(item);
        }else{
            item=(AppAdpItem) convertView.getTag();
        }
        item.imgApp.setImageDrawable(appInfo.loadIcon(appAdp.pm));
        item.txtAppName.setText(appInfo.loadLabel(appAdp.pm));
        
        return convertView;
    }
    

}
