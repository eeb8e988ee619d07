/*
 * Supplies cells for a grid of MirrorApp entries, each showing the app's bitmap, name and a marker
 * icon when it is clicked. Cells are recycled through a view holder kept in the view tag. addList
 * and subList copy or drop the entry at a grid index into a caller's list and record that list and
 * index in static fields shared by every adapter instance.
 */
package com.neusoft.ssp.qdriver.assistant.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;

import java.util.List;

public class MirrorAppGridAdapter extends BaseAdapter {

	private Context context;
	private List<MirrorApp> grid;
	/**
	 * Both static fields hold whatever the most recent addList or subList call passed, across all
	 * instances.
	 */
	public static int selected = -1;
	public static List<MirrorApp> PushList;

	public void addList(int sel ,List<MirrorApp> list){
		PushList= list;
		selected = sel;
		list.add(grid.get(sel));
	}
	
	/**
	 * Drops the entry at sel of this grid from the given list; nothing if it is not there.
	 */
	public void subList(int sel, List<MirrorApp> list){
		PushList= list;
		selected = sel;
		// MirrorApp does not override equals, so removal matches the same object instance, not an
		// equal-looking copy.
		list.remove(grid.get(sel));
	}

	public MirrorAppGridAdapter(Context context, List<MirrorApp> grid) {
		this.context = context;
		this.grid = grid;
	}

	@Override
	public int getCount() {
		return  grid.size();
	}

	@Override
	public Object getItem(int position) {
		return   grid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			MirrorAppGridAdapterViewHolder holder = null;
			if (convertView == null) {
				holder = new MirrorAppGridAdapterViewHolder();
		    convertView = LayoutInflater.from(context).inflate(R.layout.activity_mirrorlink_app_grid_item, null);
		      holder.icon = (ImageView) convertView.findViewById(R.id.mirrorlink_icon);
		      holder.icons = (ImageView) convertView.findViewById(R.id.mirricon);
		      holder.name = (TextView) convertView.findViewById(R.id.mirrorlink_name);
		      
		     convertView.setTag(holder);
		      } else {
		    	  holder = (MirrorAppGridAdapterViewHolder) convertView.getTag();
		      }
		   
		       holder.icon.setImageBitmap(grid.get(position).getBitmap());
		       holder.name.setText(grid.get(position).getAppName());
			     
		       // Values other than 0 or 1 leave the marker as the recycled view had it.
		       if(grid.get(position).isClicked()==1){
					
						holder.icons.setVisibility(View.VISIBLE);
				}else if(grid.get(position).isClicked()==0){
					holder.icons.setVisibility(View.INVISIBLE);
				}
			    
		 return convertView;
	}
	 

}
