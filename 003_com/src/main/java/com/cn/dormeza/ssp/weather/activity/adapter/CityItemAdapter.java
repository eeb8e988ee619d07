/*
 * Backs a city grid in which each of the first AppInfo.cityInfos.size() cells shows one saved
 * city. While there are not exactly nine cities, one trailing cell shows an add button. Each city
 * entry is a list: element 0 supplies the city code and GPS flag, and element 1 supplies
 * temperatures, weather phenomena, sunset time and name. Shared AppInfo flags drive the display:
 * isRefreshing shows a spinning overlay on the row matching the constructor's areaID, and isDelete
 * shows per-cell delete icons. A deletion goes through AppInfo.deleteOneItem and then posts
 * REFRESH_PAGE_FLAG to CityManagerActivity.mHandler.
 */
package com.cn.dormeza.ssp.weather.activity.adapter;

import android.content.Context;
import android.util.Log;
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
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.activity.CityManagerActivity;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.WeatherBitMap;
import com.cn.dormeza.ssp.weather.common.Constants;

public class CityItemAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater mInflater;

	/**
	 * A single holder shared across calls, pointing at whichever cell getView handled last.
	 * deleteBtnListener reads it, so that method must run right after getView assigns it.
	 */
	private ViewHolder holder;

	/**
	 * Loaded once in the constructor and started on the matching row's refresh image.
	 */
	private Animation iconRoationAnimation;
	
	/**
	 * City code of the row that gets the refresh spinner while AppInfo.isRefreshing is set.
	 */
	private String areaID = "";

	public CityItemAdapter(Context context, String areaID) {
		this.context = context;
		this.areaID = areaID;
		this.mInflater = LayoutInflater.from(this.context);
		iconRoationAnimation = AnimationUtils.loadAnimation(context,
				R.anim.refresh_roation_anim);
	}

	/**
	 * Attaches the delete handler for the given position to the current holder's icon. A click
	 * with fewer than two cities only shows a toast, so at least one city always remains.
	 * Otherwise the click removes the entry, steps img_num back and tells the manager screen to
	 * refresh.
	 */
	public void deleteBtnListener(final int position) {
		holder.delete_one_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (AppInfo.cityInfos.size() < 2) {
					Toast.makeText(context, "请至少保留一个城市", Toast.LENGTH_SHORT)
							.show();

				} else {
					AppInfo.deleteOneItem(context, position);

					// img_num never drops below zero: 3 becomes 2, while 0 stays 0.
					if (AppInfo.img_num > 0) {
						AppInfo.img_num--;
					}
					Log.v("weather_debug", "当前城市序号为：" + AppInfo.img_num);

					// 通知CityManagerActivity ，已经删除完成
					CityManagerActivity.mHandler
							.obtainMessage(Constants.REFRESH_PAGE_FLAG)
							.sendToTarget();

				}

			}
		});
	}

	@Override
	public int getCount() {
		// With exactly nine cities the add cell is dropped. For example, 9 cities give 9 cells,
		// while 5 cities give 6 cells with the sixth being the add cell.
		return AppInfo.cityInfos.size() == 9 ? AppInfo.cityInfos.size()
				: AppInfo.cityInfos.size() + 1;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 获得控件对象

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.city_item, null);
			holder = new ViewHolder();

			holder.item_weather_icon = (ImageView) convertView
					.findViewById(R.id.item_weather_icon);
			holder.gps_left_icon = (ImageView) convertView
					.findViewById(R.id.gps_left_icon);
			holder.item_max_temp = (TextView) convertView
					.findViewById(R.id.item_max_temp);
			holder.item_min_temp = (TextView) convertView
					.findViewById(R.id.item_min_temp);
			holder.weather_condition = (TextView) convertView
					.findViewById(R.id.weather_condition);
			holder.gps_city_icon = (ImageView) convertView
					.findViewById(R.id.gps_city_icon);
			holder.gps_city = (TextView) convertView
					.findViewById(R.id.gps_city);
			holder.delete_one_icon = (ImageView) convertView
					.findViewById(R.id.delete_one_icon);
			holder.refresh_bg = (ImageView) convertView
					.findViewById(R.id.refresh_bg);
			holder.refresh_img = (ImageView) convertView
					.findViewById(R.id.refresh_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Looked up on every call rather than cached at inflation, so recycled views resolve it
		// too.
		holder.layout_city_item = (LinearLayout) convertView
				.findViewById(R.id.layout_city_item);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		int activity_title_height = context.getResources()
				.getDimensionPixelSize(R.dimen.activity_title_height);

		int gridview_top = context.getResources().getDimensionPixelSize(
				R.dimen.gridview_top);
		// Splits the parent's height into three rows after subtracting the title height, twice the
		// grid top margin and a fixed 4 px. For example, parent 1000, gridview_top 20 and title 96
		// give (1000-4-40-96)/3 = 286. Before layout the parent height is 0, so the result can be
		// negative.
		int height = (parent.getHeight() - 2 * 2 - 2 * gridview_top - activity_title_height) / 3;

		params.height = height;
		holder.layout_city_item.setLayoutParams(params);
		// The overlay gets the same params object, and so the same size, as the cell.
		holder.refresh_bg.setLayoutParams(params);
		
		//设置更新动画
		if (AppInfo.isRefreshing) {
			if (areaID != "") {
				// The spinner shows only when this row's city code matches areaID and this is not
				// the add cell.
				for (int i=0; i < AppInfo.cityInfos.size(); i++) {
					// The position bound is checked first, so the add cell, whose index equals
					// size, never indexes cityInfos.
					if (position < AppInfo.cityInfos.size()&&AppInfo.cityInfos.get(position).get(0).getmCitycode().equals(areaID)) {
						holder.refresh_img.startAnimation(iconRoationAnimation);
						holder.refresh_img.setVisibility(View.VISIBLE);
						holder.refresh_bg.setVisibility(View.VISIBLE);
					} else {
						holder.refresh_img.setVisibility(View.GONE);
						holder.refresh_bg.setVisibility(View.GONE);
						// Clearing matters because a recycled view may still run a spinner started
						// for another row.
						holder.refresh_img.clearAnimation();
					}
				}
			}
		} else {
			holder.refresh_img.setVisibility(View.GONE);
			holder.refresh_bg.setVisibility(View.GONE);
			holder.refresh_img.clearAnimation();
		}

		// Outside delete mode every cell, the add cell included, shows its content and hides the
		// delete icon.
		if (!AppInfo.isDelete) {
			// 为控件赋值
			holder.layout_city_item.setVisibility(View.VISIBLE);
			holder.delete_one_icon.setVisibility(View.GONE);
		} else {
			holder.delete_one_icon.setVisibility(View.VISIBLE);

			//删除一个城市按钮
			deleteBtnListener(position);

			// In delete mode the add cell's layout is hidden, leaving only city cells visible.
			if (position == AppInfo.cityInfos.size()) {
				holder.layout_city_item.setVisibility(View.GONE);
			} else {
				holder.layout_city_item.setVisibility(View.VISIBLE);
			}
		}

		// 设置城市图标
		if (position < AppInfo.cityInfos.size()) {

			// A GPS flag of 1 marks the located city and shows both GPS icons; any other value
			// hides them.
			if (AppInfo.cityInfos.get(position).get(0).getIsGPSCity() == 1) {
				holder.gps_left_icon.setVisibility(View.VISIBLE);
				holder.gps_city_icon.setVisibility(View.VISIBLE);
			} else {
				holder.gps_left_icon.setVisibility(View.GONE);
				holder.gps_city_icon.setVisibility(View.GONE);
			}
		}

		// 添加城市界面
		if (position == AppInfo.cityInfos.size()) {
			// The add cell hides every city widget, including the delete icon even in delete mode.
			holder.layout_city_item.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.city_add_btn));
			holder.item_weather_icon.setVisibility(View.GONE);
			holder.gps_left_icon.setVisibility(View.GONE);
			holder.item_max_temp.setVisibility(View.GONE);
			holder.item_min_temp.setVisibility(View.GONE);
			holder.weather_condition.setVisibility(View.GONE);
			holder.gps_city_icon.setVisibility(View.GONE);
			holder.gps_city.setVisibility(View.GONE);

			holder.delete_one_icon.setVisibility(View.GONE);
		} else {
			// The city background is set again here because a recycled view may have shown the add
			// cell.
			holder.layout_city_item.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.city));
			holder.item_weather_icon.setVisibility(View.VISIBLE);
			holder.item_max_temp.setVisibility(View.VISIBLE);
			holder.item_min_temp.setVisibility(View.VISIBLE);
			holder.weather_condition.setVisibility(View.VISIBLE);
			holder.gps_city.setVisibility(View.VISIBLE);

			holder.item_max_temp.setText(AppInfo.cityInfos.get(position).get(1)
					.getMaxTemp());
			holder.item_min_temp.setText(AppInfo.cityInfos.get(position).get(1)
					.getMinTemp());

			// Before sunset, the first comma-separated part of the day phenomenon picks a gray day
			// icon; after sunset, the night phenomenon picks a night icon. For example, a day
			// value "a,b" gives icon key "a" and condition text "b".
			if (!AppInfo.IsSunset((AppInfo.cityInfos.get(position).get(1)
					.getSunSet()))) {
				holder.item_weather_icon.setImageBitmap(WeatherBitMap
						.getGrayWeatherBitmap(AppInfo.cityInfos.get(position)
								.get(1).getmDWeatherPhen().split(",")[0]));
			} else {
				holder.item_weather_icon.setImageBitmap(WeatherBitMap
						.getNightGrayWeatherBitmap(AppInfo.cityInfos
								.get(position).get(1).getmNWeatherPhen()
								.split(",")[0]));
			}
			// Without a comma the condition text is cleared, so a recycled view does not keep
			// another city's text.
			if (AppInfo.cityInfos.get(position).get(1).getmDWeatherPhen()
					.contains(",")) {
				holder.weather_condition.setText(AppInfo.cityInfos
						.get(position).get(1).getmDWeatherPhen().split(",")[1]);
			} else {
				holder.weather_condition.setText("");
			}
			
			// Names containing a dot show only the part after the first dot, so "x.y.z" shows "y".
			// split takes a regex, hence the bracketed dot.
			if (AppInfo.cityInfos.get(position).get(1).getmCityname()
					.contains(".")) {
				holder.gps_city.setText(AppInfo.cityInfos.get(position).get(1)
						.getmCityname().split("[.]")[1]);
			} else {
				holder.gps_city.setText(AppInfo.cityInfos.get(position).get(1)
						.getmCityname());
			}
		}
		

		return convertView;
	}

	public final class ViewHolder {
		public LinearLayout layout_city_item;
		public ImageView item_weather_icon;
		public ImageView gps_left_icon;
		public TextView item_max_temp;
		public TextView item_min_temp;
		public TextView weather_condition;
		public ImageView gps_city_icon;
		public TextView gps_city;

		public ImageView delete_one_icon;

		public ImageView refresh_bg;
		public ImageView refresh_img;
	}

}
