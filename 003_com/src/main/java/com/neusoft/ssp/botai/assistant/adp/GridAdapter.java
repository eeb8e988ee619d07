/*
 * Draws a grid of Apps entries. Each time a cell is drawn, its icon view is also rendered to a
 * bitmap and saved as a SubApp, both in Config.SubAppIconMap and through the Dao, keyed by the
 * package name that Config.appPackageList maps from the entry's name. Delete badges follow the
 * isShowDelete flag set through setIsShowDelete, except for a typeSspOrMl 0 entry named "本地音乐",
 * which never shows one.
 */
package com.neusoft.ssp.botai.assistant.adp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.SubApp;
import com.neusoft.ssp.botai.assistant.grid.Apps;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class GridAdapter extends BaseAdapter{
	private List<Apps> grid;
	private Context context;
	private boolean isShowDelete = false;
	public GridAdapter(Context context, List<Apps> grid){
		this.context = context;
		this.grid = grid;
	}
	/**
	 * A null bitmap gives null; otherwise the bitmap is encoded as PNG, which is lossless, so the
	 * quality value of 100 has no effect.
	 */
	private static byte[] bitmapToBytes(Bitmap bitmap) {
		if (bitmap == null) return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * UNSPECIFIED specs let the view take its own natural size, so 50 is only a hint. The view is
	 * then laid out at the origin and its drawing cache returned, which may be null.
	 */
	public static Bitmap convertViewToBitmap(View view){
	    int w = 50;
	    int h = 50;

	    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.UNSPECIFIED);
	    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.UNSPECIFIED);
	    view.measure(widthMeasureSpec, heightMeasureSpec);
	    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	    view.buildDrawingCache();
	    return view.getDrawingCache();
	}
	@Override
	public int getCount() {
		// A null list counts as an empty grid.
		return grid==null?0:grid.size();
	}

	@Override
	public Object getItem(int position) {
		return grid==null?null:grid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Every call inflates a new cell and ignores the recycled view, so each cell gets a fresh
		// holder.
		ViewHolder holder = new ViewHolder();
		view = LayoutInflater.from(this.context).inflate(2130903059, null);
		holder.icon = (ImageView)view.findViewById(R.id.icon);
		holder.name = (TextView)view.findViewById(R.id.item_tv);
		holder.delete = (ImageView)view.findViewById(R.id.item_delete);
		view.setTag(holder);
		ViewHolder viewHolder = (ViewHolder)view.getTag();
		if(position < grid.size()) {
			viewHolder.name.setText(grid.get(position).getAname());
			viewHolder.icon.setImageDrawable(grid.get(position).getDrawable());
			// A type 0 entry named "本地音乐" always hides its delete badge; every other entry follows
			// isShowDelete.
			if(grid.get(position).typeSspOrMl==0){
				if(grid.get(position).getAname().equals("本地音乐")){
					viewHolder.icon.setImageDrawable(grid.get(position).getDrawable());
					viewHolder.delete.setVisibility(View.GONE);
				}else{
					viewHolder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
				}
			}
			else{
				viewHolder.name.setText(grid.get(position).getAname());
				viewHolder.icon.setImageDrawable(grid.get(position).getDrawable());
				viewHolder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
			}

		} else {
			if(position == grid.size()-1) {
				viewHolder.delete.setVisibility(View.GONE);
				if(isShowDelete) {
					viewHolder.icon.setVisibility(View.GONE);
					viewHolder.name.setVisibility(View.GONE);
				} else {
					viewHolder.name.setVisibility(View.VISIBLE);
					viewHolder.icon.setVisibility(View.VISIBLE);
					viewHolder.name.setText(grid.get(position).getAname());
					viewHolder.icon.setImageDrawable(grid.get(position).getDrawable());
				}
			}
		}
		
		// Runs for every drawn cell, so each redraw replaces the map entry for this package and
		// calls insertSubApp again.
		String packagename = Config.appPackageList.get(grid.get(position).getAname());
		Bitmap bitmap = convertViewToBitmap(viewHolder.icon);
		SubApp subapp;
		if(bitmap != null) {
			subapp = new SubApp();
			subapp.setSubapp_package(packagename);			
			subapp.setSubappicon(bitmap);			
			subapp.setBitmapbyte(Base64.encodeToString(bitmapToBytes(bitmap), Base64.DEFAULT));
			Config.SubAppIconMap.put(packagename, subapp);
			// The Dao is obtained with MainActivity's instance, not the adapter's context.
			Dao dao = Dao.getInstance(MainActivity.getInstance());
			dao.insertSubApp(subapp);
		}
		return view;
	}
	
	/**
	 * notifyDataSetChanged redraws every cell, so all badges change at once.
	 */
	public void setIsShowDelete(boolean isShow) {
		this.isShowDelete = isShow;
		notifyDataSetChanged();
	}
	public static class ViewHolder{
		public ImageView icon;
		public TextView name;
		ImageView delete;
	}
}
