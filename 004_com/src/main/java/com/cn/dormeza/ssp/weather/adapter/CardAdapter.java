/*
 * Supplies one card per entry of WeatherManager.indexNames, each showing that name, the text from
 * WeatherManager.getIndexValue and two drawables picked by position from parallel arrays. Row
 * views are inflated once, and their child views are cached in a CardViewHolder kept as the view's
 * tag so recycled views skip the lookups.
 */
package com.cn.dormeza.ssp.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

public class CardAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private Context context;

	public CardAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count follows indexNames while both drawable arrays hold nine entries, so indexNames
		// must not be longer than nine or getView indexes past the end of the arrays.
		return WeatherManager.indexNames.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 中间icon
	 */
	private int[] cardBackgrounds = { R.drawable.card_clothes_l, R.drawable.card_car_l, R.drawable.card_sport_l,
			R.drawable.card_ultraviolet_l, R.drawable.card_cold_l, R.drawable.card_wash_l, R.drawable.card_fish_l,
			R.drawable.card_air_l, R.drawable.card_umbrella_l };

	/**
	 * 右上角icon
	 */
	private int[] cardIcons = { R.drawable.card_clothes_icon, R.drawable.card_car_icon, R.drawable.card_sport_icon,
			R.drawable.card_ultraviolet_icon, R.drawable.card_cold_icon, R.drawable.card_wash_icon,
			R.drawable.card_fish_icon, R.drawable.card_air_icon, R.drawable.card_umbrella_icon };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_card_item, null);
			holder = new CardViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.card_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.card_icon);
			holder.messageText = (TextView) convertView.findViewById(R.id.card_msg);
			holder.topRightIcon = (ImageView) convertView.findViewById(R.id.right_top_icon);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		// Both arrays are read at the same position, so their order must match indexNames: entry 0
		// of each goes with indexNames[0], entry 1 with indexNames[1], and so on.
		holder.topRightIcon.setImageDrawable(context.getResources().getDrawable(cardIcons[position]));
		holder.iconView.setImageDrawable(context.getResources().getDrawable(cardBackgrounds[position]));

		holder.nameText.setText(WeatherManager.indexNames[position]);
		holder.messageText.setText(WeatherManager.getIndexValue(position));

		return convertView;
	}
}
