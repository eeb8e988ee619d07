/*
 * Supplies grid cells for a list of AppItem entries, each showing a name, an icon and a delete
 * badge. The edit flag set through setEditMode decides whether delete badges appear, and setting
 * it triggers a redraw of every cell. getView builds a fresh cell from item_gridview on each call,
 * stores its views in an AppViewHolder tag and fills them from the item at the position.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {
    private Context context;
    private List<AppItem> apps;

    /**
     * When true, removable cells show their delete badge; it starts false so the grid opens in
     * normal mode.
     */
    private boolean editMode = false;



    public AppGridAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setEditMode(boolean flag) {
        editMode = flag;
        // Redraw so every visible cell runs getView again with the new flag.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and getView is not reached
        // with it.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps == null ? null : apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {

        AppViewHolder holder = new AppViewHolder();

        // A new cell is inflated on every call and the recycled convertView is discarded, so each
        // cell starts with the layout's default visibility.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, null);
        holder.icon = (ImageView)convertView.findViewById(R.id.imageview_icon);
        holder.label = (TextView)convertView.findViewById(R.id.textview_appname);
        holder.deleteIcon = (ImageView)convertView.findViewById(R.id.imageview_delete_);

        convertView.setTag(holder);

        AppViewHolder tag = (AppViewHolder)convertView.getTag();
        if (position < apps.size()) {
            // Category 0 items go through the name checks below; any other category just shows
            // name and icon, with the badge following editMode.
            if (apps.get(position).category == 0) {
                tag.label.setText(apps.get(position).getName2());
                tag.icon.setImageDrawable(apps.get(position).getIcon());

                // 内置软件不能删除
                if (apps.get(position).getName2().equals("本地音乐")) {
                    // Hidden whatever editMode is, so this item never shows a delete badge.
                    tag.deleteIcon.setVisibility(View.GONE);
                }
                else if (apps.get(position).getName2().equals("虾米") || apps.get(position).getName2().equals("电话") || apps.get(position).getName2().equals("萌驾地图")
                        || apps.get(position).getName2().equals("日历") || apps.get(position).getName2().equals("天气") || apps.get(position).getName2().equals("短信")) {
                    tag.icon.setImageDrawable(apps.get(position).getIcon());
                    // For these names the badge shows only in edit mode: editMode true gives
                    // VISIBLE, false gives GONE.
                    tag.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
                }
                else {
                    tag.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
                }
            } else {
                tag.label.setText(apps.get(position).getName2());
                tag.icon.setImageDrawable(apps.get(position).getIcon());
                tag.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
            }
        }else if (position == (apps.size() - 1)){
            tag.deleteIcon.setVisibility(View.GONE);
            if (editMode){
                tag.icon.setVisibility(View.GONE);
                tag.label.setVisibility(View.GONE);
            }else{
                tag.label.setVisibility(View.VISIBLE);
                tag.icon.setVisibility(View.VISIBLE);
                tag.label.setText(apps.get(position).getName2());
                tag.icon.setImageDrawable(apps.get(position).getIcon());
            }
        }
        return convertView;
    }

}
