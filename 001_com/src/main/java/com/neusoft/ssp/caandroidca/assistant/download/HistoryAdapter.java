/*
 * List adapter that shows each HistoryItem's text as one row of item_history_listview. It keeps
 * the caller's list by reference, so changes to that list appear once the list view asks again for
 * the count and the rows.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    
    private List<HistoryItem> items;
    private Context context;
    
    public HistoryAdapter(Context context, List<HistoryItem> list) {
        this.context = context;
        items = list;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with an item when the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        HistoryViewHolder holder = null;
        // A null convertView means a new row, which is inflated with its title view kept in the
        // tag; recycled rows get the holder back from the tag.
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_listview, null);
            holder.title = (TextView) convertView.findViewById(R.id.textview_history_name);
            convertView.setTag(holder);

        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).getText());
        return convertView;
    }
}
