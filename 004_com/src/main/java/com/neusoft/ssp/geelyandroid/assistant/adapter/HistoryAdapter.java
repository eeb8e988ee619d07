/*
 * List adapter that shows each HistoryItem's name in a row inflated from item_history_listview. A
 * HistoryViewHolder is stored as the row's tag, so recycled rows skip the view lookup.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter{

	/**
	 * Kept by reference; changes to the caller's list appear once notifyDataSetChanged is called.
	 */
	private List<HistoryItem> items;
	
	private Context context;
	
	public HistoryAdapter(Context context,List<HistoryItem> items){
		this.context = context;
		this.items = items;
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
		// The position serves as the id, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder viewHolder;
		// A null convertView means no recycled row is available. A new row is inflated, and its
		// TextView is found once and kept in the tag; recycled rows reuse that holder.
		if(convertView == null){
			viewHolder = new HistoryViewHolder();
			// With a null parent, the root layout parameters of the inflated layout are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history_listview, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.textview_history_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder  = (HistoryViewHolder) convertView.getTag();
		}
		// Rebound on every call, because a recycled row still shows the previous item's name.
		viewHolder.nameView.setText(items.get(position).getName());
		return convertView;
	}

}
