/*
 * Supplies grid cells for a list of Apps, each showing the app's name and drawable plus a delete
 * badge. The caller owns the list; the adapter reads it on each call and never changes it.
 * setIsShowDelete flips the shared flag and triggers a redraw, after which getView shows or hides
 * every badge by that flag.
 */
package com.neusoft.ssp.qdriver.assistant.grid;

import com.neusoft.ssp.botai.assistant.grid.Apps;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {

	private Context context;
	private List<Apps> grid;
	//判断是否显示删除按钮
	private boolean isShowDelete = false;
 
	public GridAdapter(Context context, List<Apps> grid) {
		this.context = context;
		this.grid = grid;
	}
	//设置是否显示删除按钮
	public void setIsShowDelete(boolean b){
		isShowDelete = b;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return grid == null ? 0 : grid.size();
	}

	@Override
	public Object getItem(int position) {
		return grid == null ? null : grid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell and holder are built on every call and convertView is not reused, so no state
		// carries over from earlier cells.
		GridAdapterViewHolder holder = new GridAdapterViewHolder();
		 View view = LayoutInflater.from(context).inflate(
				R.layout.activity_new_app_grid_item, null);
		 holder.icon=(ImageView)view.findViewById(R.id.icon);
		 holder.name=(TextView)view.findViewById(R.id.name);
		 holder.delete=(ImageView)view.findViewById(R.id.delete);
		 view.setTag(holder);
		 // The holder is read back through the tag, so tag and holder are the same object.
		 GridAdapterViewHolder tag = (GridAdapterViewHolder)view.getTag();
		if (position < grid.size()) {
			tag.name.setText(grid.get(position).getAname());
			tag.icon.setImageDrawable(grid.get(position).getDrawable());
			//判断装包类型
			if(grid.get(position).typeSspOrMl==0){
			tag.delete.setVisibility(isShowDelete ? View.VISIBLE: View.GONE);
			}else{
				tag.name.setText(grid.get(position).getAname());
				tag.icon.setImageDrawable(grid.get(position).getDrawable());
				tag.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
			}
		} else if (position == grid.size() - 1) {
			tag.delete.setVisibility(View.GONE);
			if(isShowDelete){
				tag.icon.setVisibility(View.GONE);
				tag.name.setVisibility(View.GONE);
			}else{
				tag.name.setVisibility(View.VISIBLE);
				tag.icon.setVisibility(View.VISIBLE);
				tag.name.setText(grid.get(position).getAname());
				tag.icon.setImageDrawable(grid.get(position).getDrawable());
				
			}
		}
		return view;
	}
}
