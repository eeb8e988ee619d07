/*
 * Binds each PreInstallAdps row: it reuses or inflates adp_pre_install_item with an AppItem
 * holder, sets the name, and then picks the icon source by typeSspOrMl. Type 0 takes a resource id
 * from Config.appIcons keyed by exeFileName, and other types take a bitmap from
 * Constants.bitmapMap keyed by appId. When neither is found, the icon view is left as it was.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;
import com.neusoft.sspmain.AppInfoAllItem;

class PreInstallAdpsListener implements AdapterListener {
    PreInstallAdps preInstallAdps;
    
    PreInstallAdpsListener(PreInstallAdps preInstallAdps){
        this.preInstallAdps=preInstallAdps;
    }
    
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
          AppItem item;
          // A recycled row already carries its AppItem in the tag, so findViewById runs only for
          // newly inflated rows.
          if (convertView==null) {
              convertView=LayoutInflater.from(preInstallAdps.mContext).inflate(R.layout.adp_pre_install_item , null);
              item= new AppItem();
              item.appIcon=(ImageView)convertView.findViewById(R.id.app_store_item_preApp_icon);
              item.appName=(TextView) convertView.findViewById(R.id.app_store_item_preApp_name);
              convertView.setTag(item);
          }else{
              item=(AppItem) convertView.getTag();
          }
          
          item.appName.setText(((AppInfoAllItem)preInstallAdps.preAppList.get(position)).appName);
          // only local apps (type 0) get an icon from the bundled icon table
          if (((AppInfoAllItem)preInstallAdps.preAppList.get(position)).typeSspOrMl == 0) {
              // Config.appIcons maps exeFileName to an Integer drawable resource id, and a name
              // without an entry leaves the icon unchanged.
              if ((preInstallAdps.preAppList != null) && (preInstallAdps.preAppList.size() > 0) && (Config.appIcons.get(((AppInfoAllItem)preInstallAdps.preAppList.get(position)).exeFileName) != null)){
                  item.appIcon.setImageResource((Integer) Config.appIcons.get(((AppInfoAllItem)preInstallAdps.preAppList.get(position)).exeFileName));
              }
          } else if (Constants.bitmapMap.get(((AppInfoAllItem)preInstallAdps.preAppList.get(position)).appId) != null) {
              item.appIcon.setImageBitmap((Bitmap) Constants.bitmapMap.get(((AppInfoAllItem)preInstallAdps.preAppList.get(position)).appId));
          }
          return convertView;
    }
}
