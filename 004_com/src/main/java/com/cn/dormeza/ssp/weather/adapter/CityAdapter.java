/*
 * Feeds a city grid from WeatherManager.cityWeatherLists, where each city is a list whose entry 0
 * supplies the value matched against currentCity and the GPS flag, and whose entry 1 supplies the
 * shown values. Below nine cities a trailing extra slot is drawn as the add button. The shared
 * flags requestRunning and autoUpdating decide whether a row shows the refresh spinner and whether
 * delete icons appear, with a DeleteClickListener bound to each row in the latter case. Each call
 * also resizes the row so three rows fill the parent's height.
 */
package com.cn.dormeza.ssp.weather.adapter;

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
import com.cn.dormeza.ssp.weather.app.WeatherFigures;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

/**
 * 城市天气列表
 */
public class CityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;

	/** 城市列表中的holder */
	private CityItemHolder holder;

	/** 正在刷新的城市 */
	private String currentCity = "";

	/** 刷新动画 */
	private Animation refreshAnimation;

	public CityAdapter(Context context, String currentCity) {
		this.context = context;
		this.currentCity = currentCity;
		inflater = LayoutInflater.from(context);
		refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_roation_anim);
	}

	/**
	 * Binds to the holder last assigned by getView, not to a holder chosen by position, so it is
	 * only correct when called from getView after this row's holder has been set.
	 */
	public void bindDeleteClick(int position) {
		holder.deleteOneIcon.setOnClickListener(new DeleteClickListener(this, position));
	}

	@Override
	public int getCount() {
		// Nine cities fill the grid, so no add slot is counted; otherwise one extra row follows
		// the cities, e.g. 3 cities give 4 rows with the add slot at position 3.
		return WeatherManager.cityWeatherLists.size() == 9 ? WeatherManager.cityWeatherLists.size()
				: WeatherManager.cityWeatherLists.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item, null);

			holder = new CityItemHolder(this);
			holder.weatherIcon = (ImageView) convertView.findViewById(R.id.item_weather_icon);
			holder.gpsLeftIcon = (ImageView) convertView.findViewById(R.id.gps_left_icon);
			holder.maxTemp = (TextView) convertView.findViewById(R.id.item_max_temp);
			holder.minTemp = (TextView) convertView.findViewById(R.id.item_min_temp);
			holder.weatherCondition = (TextView) convertView.findViewById(R.id.weather_condition);
			holder.gpsCityIcon = (ImageView) convertView.findViewById(R.id.gps_city_icon);
			holder.gpsCity = (TextView) convertView.findViewById(R.id.gps_city);
			holder.deleteOneIcon = (ImageView) convertView.findViewById(R.id.delete_one_icon);
			holder.refreshBg = (ImageView) convertView.findViewById(R.id.refresh_bg);
			holder.refreshIcon = (ImageView) convertView.findViewById(R.id.refresh_img);

			convertView.setTag(holder);
		} else {
			holder = (CityItemHolder) convertView.getTag();
		}

		holder.cityLayout = (LinearLayout) convertView.findViewById(R.id.layout_city_item);
		// 控制itemHeight
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.activity_title_height);
		int gridviewTop = context.getResources().getDimensionPixelSize(R.dimen.gridview_top);
		// Three rows share the space left after the title, two gridview margins and 4 pixels, e.g.
		// height 1000, margin 20, title 96 gives (1000-4-40-96)/3 = 286 after integer division;
		// the refresh overlay gets the same height.
		int itemHeight = (parent.getHeight() - 4 - gridviewTop * 2 - titleHeight) / 3;
		params.height = itemHeight;
		holder.cityLayout.setLayoutParams(params);
		holder.refreshBg.setLayoutParams(params);

		// The loop shows the refresh state only on the row whose own city is being refreshed and
		// stops there; every other row is hidden.
		if (WeatherManager.requestRunning) {
			// When currentCity refers to the empty literal, or the city list is empty, the spinner
			// views are left exactly as this view last had them.
			if (currentCity != "") {
				for (int cityIndex = 0; cityIndex < WeatherManager.cityWeatherLists.size(); cityIndex++) {
					if (WeatherManager.cityWeatherLists.get(cityIndex).get(0).getDate().equals(currentCity)
							&& cityIndex == position) {
						holder.refreshIcon.startAnimation(refreshAnimation);
						holder.refreshIcon.setVisibility(View.VISIBLE);
						holder.refreshBg.setVisibility(View.VISIBLE);
						break;
					} else {
						holder.refreshIcon.setVisibility(View.GONE);
						holder.refreshBg.setVisibility(View.GONE);
						holder.refreshIcon.clearAnimation();
					}
				}
			}
		} else {
			holder.refreshIcon.setVisibility(View.GONE);
			holder.refreshBg.setVisibility(View.GONE);
			holder.refreshIcon.clearAnimation();
		}

		// 隐藏和显示
		if (!WeatherManager.autoUpdating) {
			holder.cityLayout.setVisibility(View.VISIBLE);
			holder.deleteOneIcon.setVisibility(View.GONE);
		} else {
			holder.deleteOneIcon.setVisibility(View.VISIBLE);
			// Each call replaces the listener with one holding the current position, so a recycled
			// row never keeps an earlier row's position.
			bindDeleteClick(position);
			if (position == WeatherManager.cityWeatherLists.size()) {
				holder.cityLayout.setVisibility(View.GONE);
			} else {
				holder.cityLayout.setVisibility(View.VISIBLE);
			}
		}

		if (position < WeatherManager.cityWeatherLists.size()) {
			// A humidity value of exactly 1 on entry 0 turns both GPS icons on; the add slot is
			// skipped here because it has no entry.
			if (WeatherManager.cityWeatherLists.get(position).get(0).getHumidity() == 1) {
				holder.gpsLeftIcon.setVisibility(View.VISIBLE);
				holder.gpsCityIcon.setVisibility(View.VISIBLE);
			} else {
				holder.gpsLeftIcon.setVisibility(View.GONE);
				holder.gpsCityIcon.setVisibility(View.GONE);
			}
		}

		// The add slot returns early with every data view hidden; without the return, the lines
		// below would call get(position) with position equal to the list size and throw.
		if (position == WeatherManager.cityWeatherLists.size()) {
			holder.cityLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.city_add_btn));
			holder.weatherIcon.setVisibility(View.GONE);
			holder.gpsLeftIcon.setVisibility(View.GONE);
			holder.maxTemp.setVisibility(View.GONE);
			holder.minTemp.setVisibility(View.GONE);
			holder.weatherCondition.setVisibility(View.GONE);
			holder.gpsCityIcon.setVisibility(View.GONE);
			holder.gpsCity.setVisibility(View.GONE);
			holder.deleteOneIcon.setVisibility(View.GONE);

			return convertView;
		} else {
			// Real rows restore the views the add slot hides, since a recycled view may have been
			// an add slot; gpsLeftIcon is left to the GPS check above.
			holder.cityLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.city));

			holder.weatherIcon.setVisibility(View.VISIBLE);
			holder.maxTemp.setVisibility(View.VISIBLE);
			holder.minTemp.setVisibility(View.VISIBLE);
			holder.weatherCondition.setVisibility(View.VISIBLE);
			holder.gpsCity.setVisibility(View.VISIBLE);

		}

		holder.maxTemp.setText(WeatherManager.cityWeatherLists.get(position).get(1).getAqiLevel());
		holder.minTemp.setText(WeatherManager.cityWeatherLists.get(position).get(1).getAqiText());
		// isTimeAfter on entry 1's getPm25 value picks the night figure when true and the day
		// figure when false; either figure uses the text before the first comma.
		if (!WeatherManager.isTimeAfter(WeatherManager.cityWeatherLists.get(position).get(1).getPm25())) {
			holder.weatherIcon.setImageBitmap(WeatherFigures.getGrayDayFigure(WeatherManager
					.cityWeatherLists.get(position).get(1).getTempHigh().split(",")[0]));
		} else {
			holder.weatherIcon.setImageBitmap(WeatherFigures.getGrayNightFigure(WeatherManager
					.cityWeatherLists.get(position).get(1).getTempLow().split(",")[0]));
		}
		// A getTempHigh value such as "a,b" shows "b" as the condition; without a comma the
		// condition is blank.
		if (WeatherManager.cityWeatherLists.get(position).get(1).getTempHigh().contains(",")) {
			holder.weatherCondition.setText(WeatherManager.cityWeatherLists.get(position).get(1).getTempHigh()
					.split(",")[1]);
		} else {
			holder.weatherCondition.setText("");
		}
		// A getWeek value "a.b.c" shows "b", the second dot-separated part; without a dot the
		// whole value is shown.
		if (WeatherManager.cityWeatherLists.get(position).get(1).getWeek().contains(".")) {
			holder.gpsCity.setText(WeatherManager.cityWeatherLists.get(position).get(1).getWeek().split("[.]")[1]);
		} else {
			holder.gpsCity.setText(WeatherManager.cityWeatherLists.get(position).get(1).getWeek());
		}

		return convertView;
	}
}
