/*
 * Binds a list of mirror shortcuts to a GridView and reuses recycled cells through a
 * MirrorAppViewHolder stored as the view tag. Each cell shows the item's name. Its icon resource
 * is picked from the item's type and, for status shortcuts, from its on/off status.
 */
package com.neusoft.ssp.caandroidca.assistant.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

import java.util.List;

/**
 * 
 * 镜像主界面GridView适配器。
 * <br>功能详细描述:镜像主界面GridView适配器
 * 
 * 
 *
 */
public class MirrorAppAdapter extends BaseAdapter {

	private List<MirrorAppItem> items;

	private Context context;
	public static int selectedPosition = -1;


	public MirrorAppAdapter(Context context, List<MirrorAppItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// getCount calls size() directly, so the list given to the constructor must not be null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MirrorAppViewHolder holder = null;
		// Only a new view needs inflating and view lookup; a recycled view already carries its
		// holder in its tag.
		if (convertView == null) {
			// 获得容器
			holder = new MirrorAppViewHolder();
			// 获得每一个item的容器
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mirror_app_gridview, null);
			// 获得每一个item容器其中的布局的对象	
			holder.icon = (ImageView) convertView.findViewById(R.id.imageview_mirror_app_icon);
			holder.secondaryIcon = (ImageView) convertView.findViewById(R.id.imageview_mirror_app_icon_s);
			holder.label = (TextView) convertView.findViewById(R.id.textview_mirror_app_appname);
			convertView.setTag(holder);
		} else {
			holder = (MirrorAppViewHolder) convertView.getTag();
		}
		
		holder.label.setText(items.get(position).getName());
		
		// 小车快捷方式
		if (items.get(position).getType() == 0) {			
			holder.icon.setImageResource(items.get(position).getDefaultIcon());
		} else if (items.get(position).getType() == 1) {		// 小车状态快捷方式
			if (items.get(position).getStatus() == 0) {	
				holder.icon.setImageResource(items.get(position).getStatusOffIcon());					
			} else if (items.get(position).getStatus() == 1) {
				holder.icon.setImageResource(items.get(position).getStatusOnIcon());					
			}			
		}
		
		return convertView;
	}
}
