/*
 * Feeds a list of app entries to a GridView, inflating a fresh cell for every position and showing
 * delete buttons according to an edit-mode flag. Callers change the flag with setEditMode, which
 * redraws every cell. The last list entry is handled as a separate trailing cell: it never shows a
 * delete button and is hidden entirely while editing. In every branch of getView the CA flag view
 * is set to GONE.
 */
package com.neusoft.ssp.caandroidca.assistant.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

import java.util.List;

public class GridAppAdapter extends BaseAdapter {

	private List<GridAppInfo> items;

	private Context context;
	/**
	 * When true, app cells show their delete button and the trailing cell is blanked.
	 */
	private boolean editMode = false;
	public GridAppAdapter(Context context, List<GridAppInfo> items) {

		this.context = context;
		this.items = items;

	}
	
	/**
	 * 设置编辑模式
	 */
	public void setEditMode(boolean mode) {
		editMode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem likewise returns null instead of indexing.
		return items == null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		AppViewHolder holder = new AppViewHolder();
		// A new view is inflated on every call and convertView is not read, so each cell starts
		// from the layout defaults rather than from another position's visibility settings.
		view = LayoutInflater.from(context).inflate(R.layout.item_gridview, null);
		holder.icon = (ImageView) view.findViewById(R.id.imageview_icon);		
		holder.label = (TextView) view.findViewById(R.id.textview_appname);
		holder.deleteButton = (ImageView) view.findViewById(R.id.imageview_delete_);
		holder.caFlagView = (ImageView) view.findViewById(R.id.imageview_ca_flag);
		view.setTag(holder);  
			holder = (AppViewHolder) view.getTag();  
			// Positions before the last are ordinary apps; with five items, positions 0 to 3 take
			// this branch and position 4 takes the next one.
			if (position < items.size()-1) {
				holder.label.setText(items.get(position).getAppName());
				holder.icon.setImageDrawable(items.get(position).getIcon());
				   
			//区分CA标志：0：未获得CA认证的手机APP、1：获得CA认证的手机APP
			if(items.get(position).caFlag==0){
				holder.caFlagView.setVisibility(View.GONE);
					// For these names the icon is set a second time; both branches set the delete
					// button from editMode.
					if(items.get(position).getAppName().equals("虾米")
							||items.get(position).getAppName().equals("虾米音乐") 
							||items.get(position).getAppName().equals("电话") 
							||items.get(position).getAppName().equals("日历") 
							||items.get(position).getAppName().equals("短信") 
							||items.get(position).getAppName().equals("天气") 
							||items.get(position).getAppName().equals("微博")){
							holder.icon
							.setImageDrawable(items.get(position).getIcon());
							holder.deleteButton.setVisibility(editMode ? View.VISIBLE
									: View.GONE); 
					}else{ 
						holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
				    }				
			}else{
				
				holder.label.setText(items.get(position).getAppName());
				holder.icon
						.setImageDrawable(items.get(position).getIcon());
				holder.deleteButton.setVisibility(editMode ? View.VISIBLE
						: View.GONE);
				holder.caFlagView.setVisibility(View.GONE);
			}
				
			}else if(position == items.size()-1){
				holder.deleteButton.setVisibility(View.GONE);
				holder.caFlagView.setVisibility(View.GONE);
				if(editMode){
					holder.icon.setVisibility(View.GONE);
					holder.label.setVisibility(View.GONE);
				}else{
				holder.label.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.label.setText(items.get(position).getAppName());
				holder.icon.setImageDrawable(items.get(position).getIcon());
				}
			}
		
		return view;
	}

	

	

}
