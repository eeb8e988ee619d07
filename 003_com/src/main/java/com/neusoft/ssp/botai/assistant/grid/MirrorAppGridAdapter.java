package com.neusoft.ssp.botai.assistant.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.R;

import java.util.List;

/**
 * @title: MirrorAppGridAdapter<br>
 * @description: adapter for grid view of mirror application<br>
 * 
 */

public class MirrorAppGridAdapter extends BaseAdapter {
	private Context context;
	private List<MirrorApp> grid;
	/**
	 * Static, so the last list passed to addList or subList is shared by every adapter instance.
	 */
	public static List<MirrorApp> PushList;
	public static int selected = -1;
	
	public MirrorAppGridAdapter(Context context, List<MirrorApp> mirrorAppList) {
		this.context = context;
		this.grid = mirrorAppList;
	}
	
	/**
	 * Appends the app at position from this adapter's own list. Calling it repeatedly adds
	 * duplicates.
	 */
	public void addList(int position, List<MirrorApp> list) {
		PushList = list;
		selected = position;
		list.add(grid.get(position));
	}
	
	public void subList(int position, List<MirrorApp> list) {
		PushList = list;
		selected = position;
		// Removes the app at position from this adapter's own list, undoing its addList.
		// It does nothing if the app is not in the list.
		list.remove(grid.get(position));
	}
	
	/**
	 * @Title: getCount
	 * @return int return
	 */
	@Override
	public int getCount() {
		// grid must not be null, since unlike GridAdapter there is no null check.
		return grid.size();
	}
	
	/**
	 * @Title: getItem
	 * @param position
	 * @return Object return
	 */
	@Override
	public Object getItem(int position) {
		return grid.get(position);
	}
	
	/**
	 * @Title: getItemId
	 * @param position
	 * @return long return
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * @Title: getView
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View return
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MirrorAppGridAdapterViewHolder holder = null;
		// Reuses convertView when it is given, so every field must be set below for each position.
		if (convertView == null) {
			holder = new MirrorAppGridAdapterViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mirror_grid_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.mirror_grid_item_icon);
			holder.icons = (ImageView) convertView.findViewById(R.id. mirror_grid_item_delete);
			holder.name = (TextView) convertView.findViewById(R.id.mirror_grid_item_name);
			convertView.setTag(holder);
		} else {
			holder = (MirrorAppGridAdapterViewHolder) convertView.getTag();
		}
		holder.icon.setImageBitmap(grid.get(position).getBitmap());
		holder.name.setText(grid.get(position).getAppName());
		// Values other than 0 or 1 leave the marker as it was on the recycled view, which may be
		// stale.
		if (grid.get(position).isClicked() == 1) {
			holder.icons.setVisibility(View.VISIBLE);
		} else if(grid.get(position).isClicked() == 0 ) {
			holder.icons.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}	
}
