/*
 * Builds the city-management grid from WeatherDataManager.dailyCityGroups. Each group fills one
 * tile from its element 1: the AQI level and text in the two temperature views, a gray day or
 * night icon, a condition, and a city label. A trailing add-city tile follows while there are
 * fewer than nine groups. Shared flags decide tile state: isRequesting shows a spinning overlay on
 * the tile matching currentCity, and isLoading shows delete icons. Tile height is set so that
 * three rows fill the parent.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.data.WeatherIconSheets;

public final class CityListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound. getView reassigns it on every call, so it only has meaning
	 * inside that call.
	 */
	private CityViewHolder holder;
	private Animation animation;
	/**
	 * Date key of the city being refreshed, compared with element 0's getDate of each group.
	 */
	private String currentCity = "";

	public CityListAdapter(Context context, String currentCity) {
		this.context = context;
		this.currentCity = currentCity;
		inflater = LayoutInflater.from(context);
		animation = AnimationUtils.loadAnimation(context,R.anim.refresh_roation_anim);
	}

	public int getCount() {
		// one extra slot for the "add city" item unless the list is full
		if (WeatherDataManager.dailyCityGroups.size() == 9) {
			return WeatherDataManager.dailyCityGroups.size();
		}
		return WeatherDataManager.dailyCityGroups.size() + 1;
	}

	public Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.city_item, null);
			this.holder = new CityViewHolder(this);
			holder.weatherIcon = (ImageView) view
					.findViewById(R.id.item_weather_icon);
			holder.gpsLeftIcon = (ImageView) view
					.findViewById(R.id.gps_left_icon);
			holder.maxTempText = (TextView) view
					.findViewById(R.id.item_max_temp);
			holder.minTempText = (TextView) view
					.findViewById(R.id.item_min_temp);
			holder.conditionText = (TextView) view
					.findViewById(R.id.weather_condition);
			holder.gpsCityIcon = (ImageView) view
					.findViewById(R.id.gps_city_icon);
			holder.gpsCityText = (TextView) view.findViewById(R.id.gps_city);
			holder.deleteIcon = (ImageView) view
					.findViewById(R.id.delete_one_icon);
			holder.refreshBg = (ImageView) view.findViewById(R.id.refresh_bg);
			holder.refreshImg = (ImageView) view.findViewById(R.id.refresh_img);
			view.setTag(holder);
		} else {
			holder = (CityViewHolder) view.getTag();
		}
		holder.cityItemLayout = (LinearLayout) view
				.findViewById(R.id.layout_city_item);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int titleTxtHeight = context.getResources().getDimensionPixelSize(
				R.dimen.activity_title_height);
		int gridViewTopPadding = context.getResources().getDimensionPixelSize(
				R.dimen.gridview_top);
		// Worked example: a 1000 px parent with 20 px grid padding and a 60 px title gives (1000 -
		// 4 - 40 - 60) / 3 = 298 px. A parent with height 0 gives a negative result.
		int cityItemHeight = (viewgroup.getHeight() - 4
				- gridViewTopPadding * 2 - titleTxtHeight) / 3;
		params.height = cityItemHeight;
		holder.cityItemLayout.setLayoutParams(params);
		holder.refreshBg.setLayoutParams(params);
		if (WeatherDataManager.isRequesting) {
			if (currentCity != "") {
				// Visibility is set from this row's own group. The spinner only shows on the row
				// whose group is the current city.
				for (int i = 0; i < WeatherDataManager.dailyCityGroups.size(); i++) {
					// The position < size test excludes the add tile, whose position equals the
					// group count and which has no group to read.
					if (position < WeatherDataManager.dailyCityGroups.size() && WeatherDataManager.dailyCityGroups.get(position).get(0).getDate().equals(currentCity)) {
						holder.refreshImg.startAnimation(animation);
						holder.refreshImg.setVisibility(View.VISIBLE);
						holder.refreshBg.setVisibility(View.VISIBLE);
					} else {
						holder.refreshImg.setVisibility(View.GONE);
						holder.refreshBg.setVisibility(View.GONE);
						holder.refreshImg.clearAnimation();
					}
				}
			}
		} else {
			holder.refreshImg.setVisibility(View.GONE);
			holder.refreshBg.setVisibility(View.GONE);
			holder.refreshImg.clearAnimation();
		}
		// While isLoading is set, each tile shows a delete icon bound to its own position, and the
		// add tile is hidden.
		if (!WeatherDataManager.isLoading) {
			holder.cityItemLayout.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			// A new listener captures the position on each bind, so a recycled view deletes the
			// group it currently shows.
			holder.deleteIcon.setOnClickListener(new DeleteCityListener(this,position));
			if (position == WeatherDataManager.dailyCityGroups.size()) {
				holder.cityItemLayout.setVisibility(View.GONE);
			} else {
				holder.cityItemLayout.setVisibility(View.VISIBLE);
			}
		}
		if (position < WeatherDataManager.dailyCityGroups.size()) {
			// A humidity of exactly 1 on element 0 turns on both location icons for this tile.
			if (WeatherDataManager.dailyCityGroups.get(position).get(0).getHumidity() == 1) {
				holder.gpsLeftIcon.setVisibility(View.VISIBLE);
				holder.gpsCityIcon.setVisibility(View.VISIBLE);
			} else {
				holder.gpsLeftIcon.setVisibility(View.GONE);
				holder.gpsCityIcon.setVisibility(View.GONE);
			}
		}
		// The add tile hides every data view, including deleteIcon, which overrides the isLoading
		// branch above.
		if (position == WeatherDataManager.dailyCityGroups.size()) {
			holder.cityItemLayout.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.city_add_btn));
			holder.weatherIcon.setVisibility(View.GONE);
			holder.gpsLeftIcon.setVisibility(View.GONE);
			holder.maxTempText.setVisibility(View.GONE);
			holder.minTempText.setVisibility(View.GONE);
			holder.conditionText.setVisibility(View.GONE);
			holder.gpsCityIcon.setVisibility(View.GONE);
			holder.gpsCityText.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.cityItemLayout.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.city));
			holder.weatherIcon.setVisibility(View.VISIBLE);
			holder.maxTempText.setVisibility(View.VISIBLE);
			holder.minTempText.setVisibility(View.VISIBLE);
			holder.conditionText.setVisibility(View.VISIBLE);
			holder.gpsCityText.setVisibility(View.VISIBLE);
			holder.maxTempText.setText(WeatherDataManager.dailyCityGroups.get(position).get(1).getAqiLevel());
			holder.minTempText.setText(WeatherDataManager.dailyCityGroups.get(position).get(1).getAqiText());
			// Element 1 supplies every value shown, so each group needs at least two entries.
			// isTimeReached on its pm25 field picks the icon: false uses the day sheet with the
			// first comma part of getTempHigh, and true uses the night sheet with the first comma
			// part of getTempLow.
			if (!WeatherDataManager.isTimeReached(WeatherDataManager.dailyCityGroups.get(position).get(1).getPm25())) {
				holder.weatherIcon.setImageBitmap(WeatherIconSheets.getGrayDayIcon((WeatherDataManager.dailyCityGroups.get(position).get(1).getTempHigh().split(","))[0]));
			} else {
				holder.weatherIcon.setImageBitmap(WeatherIconSheets.getGrayNightIcon((WeatherDataManager.dailyCityGroups.get(position).get(1).getTempLow().split(","))[0]));
			}
			// The text after the first comma is the condition, so "3,Cloudy" shows Cloudy; a value
			// with no comma shows nothing.
			if (WeatherDataManager.dailyCityGroups.get(position).get(1).getTempHigh().contains(",")) {
				holder.conditionText.setText((WeatherDataManager.dailyCityGroups.get(position).get(1).getTempHigh().split(","))[1]);
			} else {
				holder.conditionText.setText("");
			}
			// When there is a dot, only the part after the first dot is shown, so "X.Y" shows Y.
			// split takes a regex, which is why the dot is bracketed.
			if (WeatherDataManager.dailyCityGroups.get(position).get(1).getWeek().contains(".")) {
				holder.gpsCityText.setText((WeatherDataManager.dailyCityGroups.get(position).get(1).getWeek().split("[.]"))[1]);
			} else {
				holder.gpsCityText.setText(WeatherDataManager.dailyCityGroups.get(position).get(1).getWeek());
			}
		}
		return view;
	}
}
