/*
 * Builds each row of a ModifyShortcutAdp page from the app_item layout, which holds two blocks: an
 * app block with an icon, a label and an add icon, and a second block with a remove button.
 * Position 0 of a page with hasRemove set gets the second block, and every other row gets the app
 * block. The same test is made twice: once when inflating, to pick which views the holder caches,
 * and again when binding data.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

class ModifyShortcutAdpListener implements AdapterListener {
    ModifyShortcutAdp modifyShortcutAdp;
    
    ModifyShortcutAdpListener(ModifyShortcutAdp modifyShortcutAdp){
        this.modifyShortcutAdp=modifyShortcutAdp;
    }
    
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        ResolveInfo appInfo=(ResolveInfo) modifyShortcutAdp.mList.get(position);
        ModifyShortcutAdpItem item;
        if (convertView==null) {
            convertView=LayoutInflater.from(modifyShortcutAdp.mContext).inflate(R.layout.app_item , null);
            item= new ModifyShortcutAdpItem(modifyShortcutAdp);
            // When hasRemove is false, every position, including 0, is an app row; when it is
            // true, only position 0 switches to the remove block.
            if (position!=0||!modifyShortcutAdp.hasRemove) {
                convertView.findViewById(R.id.app_item_1).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.app_item_2).setVisibility(View.GONE);
                item.imgApp=(ImageView)convertView.findViewById(R.id.imageview_app);
                item.txtAppName=(TextView) convertView.findViewById(R.id.textview_appname);
                item.imgAdd=(ImageView)convertView.findViewById(R.id.add_icon);
                item.imgAdd.setVisibility(View.VISIBLE);
            }else{
                convertView.findViewById(R.id.app_item_1).setVisibility(View.GONE);
                convertView.findViewById(R.id.app_item_2).setVisibility(View.VISIBLE);
                item.btnRemove=(Button)convertView.findViewById(R.id.button_remove);
                item.txtAppName=(TextView) convertView.findViewById(R.id.textview_appname);
            }
            convertView.setTag(item);
        }else{
            item=(ModifyShortcutAdpItem) convertView.getTag();
        }
        // App rows load their icon and label from the ResolveInfo through the adapter's
        // PackageManager and draw the label in white.
        if (position!=0||!modifyShortcutAdp.hasRemove) {
            item.imgApp.setImageDrawable(appInfo.loadIcon(modifyShortcutAdp.pm));
            item.txtAppName.setText(appInfo.loadLabel(modifyShortcutAdp.pm));
            item.txtAppName.setTextColor(modifyShortcutAdp.mContext.getResources().getColor(android.R.color.white));
        }else{
            item.btnRemove.setOnClickListener(new ModifyShortcutAdpRemoveListener(this));
            item.txtAppName.setText(modifyShortcutAdp.mContext.getString(R.string.add_shortcut));
            item.txtAppName.setTextColor(modifyShortcutAdp.mContext.getResources().getColor(R.color.color_991f4dc9));
        }
        
        return convertView;
    }
    

}
