/*
 * Feeds a list or grid with one card per entry of AppInfo.card_name. Each card shows a name, a
 * message from AppInfo.showIndex and two drawables, both picked by the same position from two
 * parallel arrays. Rows reuse inflated views through a ViewHolder stored as the view's tag, so
 * findViewById runs only when a view is first inflated.
 */
package com.cn.dormeza.ssp.weather.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.common.AppInfo;

public class CardAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater mInflater;

	/**
	 * 对应的数据
	 */
	private int[] card_icon = { R.drawable.card_clothes_l,
			R.drawable.card_car_l, R.drawable.card_sport_l,
			R.drawable.card_ultraviolet_l, R.drawable.card_cold_l,
			R.drawable.card_wash_l, R.drawable.card_fish_l,
			R.drawable.card_air_l, R.drawable.card_umbrella_l };
	/**
	 * Parallel to card_icon and indexed by the same position. Both arrays hold nine entries, so
	 * AppInfo.card_name must have at most nine names, or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] card_right_icon = { R.drawable.card_clothes_icon,
			R.drawable.card_car_icon, R.drawable.card_sport_icon,
			R.drawable.card_ultraviolet_icon, R.drawable.card_cold_icon,
			R.drawable.card_wash_icon, R.drawable.card_fish_icon,
			R.drawable.card_air_icon, R.drawable.card_umbrella_icon };

	public CardAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return AppInfo.card_name.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's own layout params are not
			// applied.
			convertView = mInflater.inflate(R.layout.layout_card_item, null);
			// 获得控件对象
			holder = new ViewHolder();
			holder.card_name = (TextView) convertView
					.findViewById(R.id.card_name);
			holder.card_icon = (ImageView) convertView
					.findViewById(R.id.card_icon);
			holder.card_msg = (TextView) convertView.findViewById(R.id.card_msg);
			holder.right_icon = (ImageView) convertView
					.findViewById(R.id.right_top_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 为控件赋值
		holder.right_icon.setImageDrawable(context.getResources().getDrawable(
				card_right_icon[position]));
		holder.card_icon.setImageDrawable(context.getResources().getDrawable(
				card_icon[position]));
		// Every widget is assigned on each call, so a recycled view keeps nothing from the
		// position it showed before.
		holder.card_name.setText(AppInfo.card_name[position]);
		holder.card_msg.setText(AppInfo.showIndex(position));

		return convertView;
	}

	public final class ViewHolder {
		public TextView card_name;
		public ImageView card_icon;
		public TextView card_msg;
		public ImageView right_icon;
	}

}
