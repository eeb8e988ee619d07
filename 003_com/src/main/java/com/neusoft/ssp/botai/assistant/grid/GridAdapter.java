/*
 * Builds the grid cells for a list of Apps. Each getView call inflates a new cell and fills its
 * name and icon from the item at that position. It sets the delete marker from the shared
 * isShowDelete flag. setIsShowDelete changes that flag and asks the grid to redraw, so each
 * visible cell runs getView again with the new state.
 */
package com.neusoft.ssp.botai.assistant.grid;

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
 * @title: GridAdapter <br>
 * @description: adapter for grid view <br>
 * 
 */

public class GridAdapter extends BaseAdapter {
	private Context context;
	private List<Apps> grid;
	/**
	 * Starts false, so delete markers stay hidden until setIsShowDelete(true) is called.
	 */
	private boolean isShowDelete = false;
	
	public GridAdapter(Context context, List<Apps> grid) {
		this.context = context;
		this.grid = grid;
	}
	
	/**
	 * @Title: getCount
	 * @return int return
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid never asks getView for any position.
		return grid == null ? 0 : grid.size();
	}
	
	/**
	 * @Title: getItem
	 * @param position
	 * @return Object return
	 */
	@Override
	public Object getItem(int position) {
		return grid == null ? null : grid.get(position);
	}
	
	/**
	 * @Title: getItemId
	 * @param position
	 * @return long return
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id shifts when items before it are inserted or
		// removed.
		return position;
	}
	
	/**
	 * @Title: getView
	 * @param position
	 * @param cv
	 * @param parent
	 * @return View return
	 */
	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		GridAdapterViewHolder gridAdapterViewHolder = new GridAdapterViewHolder();
		// A fresh view is inflated on every call and the passed cv is never reused; with a null
		// parent, the root's XML layout params are not applied.
		cv = LayoutInflater.from(context).inflate(
				R.layout.assistant_grid_item, null);
		gridAdapterViewHolder.icon = ((ImageView) cv
				.findViewById(R.id.grid_item_icon));
		gridAdapterViewHolder.name = ((TextView) cv
				.findViewById(R.id.grid_item_name));
		gridAdapterViewHolder.delete = ((ImageView) cv
				.findViewById(R.id.grid_item_delete));
		cv.setTag(gridAdapterViewHolder);
		GridAdapterViewHolder holder = (GridAdapterViewHolder) cv.getTag();
		if (position < grid.size()) {
			holder.name.setText(grid.get(position).getAname());
			holder.icon.setImageDrawable(grid.get(position).getDrawable());
			// Type 0 items compare their name against fixed strings, so the name must not be null
			// or equals throws NullPointerException. One name always hides the marker, while the
			// five listed names and any other name follow isShowDelete.
			if (grid.get(position).typeSspOrMl == 0) {
				if(grid.get(position).getAname().equals("\u672c\u5730\u97f3\u4e50"))
				{
					holder.delete.setVisibility(View.GONE);//local music never shows the delete button
				}
				else if (grid.get(position).getAname().equals("\u867e\u7c73\u97f3\u4e50")||grid.get(position).getAname().equals("\u7535\u8bdd")||
						grid.get(position).getAname().equals("\u5929\u6c14")||grid.get(position).getAname().equals("\u65e5\u5386")||
						grid.get(position).getAname().equals("\u77ed\u4fe1")) {
					holder.icon.setImageDrawable(grid.get(position).getDrawable());
					holder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
				} else {
					holder.delete
							.setVisibility(isShowDelete ? View.VISIBLE
									: View.GONE);
				}
			}
			else {
				// Any non-zero type skips the name checks and lets the marker follow isShowDelete.
				holder.name.setText(grid.get(position).getAname());
				holder.icon.setImageDrawable(grid.get(position).getDrawable());
				holder.delete
						.setVisibility(isShowDelete ? View.VISIBLE
								: View.GONE);
			}
		} else {
			if (position == grid.size() - 1) {
				holder.delete.setVisibility(View.GONE);
				if (isShowDelete) {
					holder.icon.setVisibility(View.GONE);
					holder.name.setVisibility(View.GONE);
				} else {
					holder.name.setVisibility(View.VISIBLE);
					holder.icon.setVisibility(View.VISIBLE);
					holder.name.setText(grid.get(position).getAname());
					holder.icon.setImageDrawable(grid.get(position)
							.getDrawable());
				}
			}
		}
		return cv;
	}
	
	/**
	 * @Title: setIsShowDelete
	 * @param isShowDelete
	 *            void return
	 */
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		// This makes the attached grid call getView again for the positions it shows, which is
		// what applies the new flag.
		notifyDataSetChanged();
	}
}
