/*
 * Feeds MirrorApp entries to a grid, drawing each as an icon and label with a selection mark
 * driven by the app's state. Unlike the app grid, it reuses recycled cells through a
 * MirrorViewHolder tag. Two helpers add or drop entries in a caller's list and record that list
 * and the given position in static fields shared by every instance.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;

import java.util.List;

public class MirrorAppAdapter extends BaseAdapter {

    private List<MirrorApp> apps;
    private Context context;

    /**
     * The last list passed to addAppToList or removeLastFromList, reachable by any code through
     * the class.
     */
    public static List<MirrorApp> sharedList;
    /**
     * -1 until one of the list helpers runs, then the position last passed to it.
     */
    public static int selectedPosition = -1;

    public MirrorAppAdapter(Context context, List<MirrorApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void addAppToList(int position, List<MirrorApp> list) {
        sharedList = list;
        selectedPosition = position;
        // Appends the entry at position in this adapter's list, so position must lie within it;
        // adding the same app twice gives a duplicate.
        list.add(apps.get(position));
    }

    public void removeLastFromList(int position, List<MirrorApp> list) {
        sharedList = list;
        selectedPosition = position;

        int i = list.size();

        // Removes the last entry whatever position says; on an empty list size() - 1 is -1 and
        // remove throws IndexOutOfBoundsException.
        list.remove(i-1);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MirrorViewHolder holder;
        // Only a fresh inflate builds a holder; a recycled cell brings its holder back through the
        // tag.
        if (convertView == null) {
            holder = new MirrorViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mirror_app_gridview, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.imageview_mirror_app_icon);
            holder.selectedIcon = (ImageView)convertView.findViewById(R.id.imageview_mirror_app_icon_s);
            holder.label = (TextView)convertView.findViewById(R.id.textview_mirror_app_appname);
            convertView.setTag(holder);
        } else {
            holder = (MirrorViewHolder) convertView.getTag();
        }

        holder.icon.setImageBitmap(apps.get(position).getIcon());
        holder.label.setText(apps.get(position).getLabel());

        if (apps.get(position).getState() == 1){

            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else if (apps.get(position).getState() == 0){
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;

    }

}
