/*
 * Renders a fixed six-row week forecast for the city selected by AppInfo.img_num, reading
 * everything from the static AppInfo.cityInfos. Before binding each row, getView recomputes all
 * highs, lows and the derived padding. That padding shifts a vertical bar so its ends track each
 * day's high and low relative to the week's extremes. Row 1 is treated as today and uses the
 * pressed color and blue icons. Other rows use white icons and a weekday name, and the wind
 * columns follow today's sunset time.
 */
package com.cn.dormeza.ssp.weather.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.WeatherBitMap;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class WeekMsgAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater mInflater;
	ViewHolder holder;
	/**
	 * Gives the pixels of padding per degree of difference. With the cap of 5, a bar end moves at
	 * most 75 px.
	 */
	private int paddingValue = 15;
	/**
	 * These arrays are sized once from the selected city's list when the adapter is created. A new
	 * adapter is needed if img_num or the list length changes.
	 */
	private int [] maxTempArrs = new int[AppInfo.cityInfos.get(AppInfo.img_num).size()];
	private int [] minTempArrs = new int [AppInfo.cityInfos.get(AppInfo.img_num).size()];
	private int [] maxTempPadding = new int [AppInfo.cityInfos.get(AppInfo.img_num).size()];
	private int [] minTempPadding = new int [AppInfo.cityInfos.get(AppInfo.img_num).size()];



	public  WeekMsgAdapter(Context c) {
		this.context = c;
		mInflater = LayoutInflater.from(c);
	}


	/**
	 * Parses with the pattern yyyMMddHH. If the text does not parse, it prints the stack trace and
	 * returns null.
	 */
	public Date StringToDate(String dateStr) {
		DateFormat df = new SimpleDateFormat("yyyMMddHH");
		Date date = null;
		try {
			date = df.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}



	@Override
	public int getCount() {
		// Always reports six rows, so the selected city's list needs at least six entries.
		return  6 ;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//读取每天的最高气温和最低气温，无数据时记为0
	public void getMaxAndMinTempValue()
	{
		// Only the high is checked for null or empty. When the high is present, the low is parsed
		// as well, and parseInt throws if the low is not an integer.
		for(int i = 0 ; i < AppInfo.cityInfos.get(AppInfo.img_num).size() ;i++){
			List<CityCardData> temp = AppInfo.cityInfos.get(AppInfo.img_num);
			if(temp !=null && temp.get(i)!=null && 
					temp.get(i).getMaxTemp() != null && !"".equals(temp.get(i).getMaxTemp())){
				maxTempArrs[i] = Integer.parseInt(AppInfo.cityInfos.get(AppInfo.img_num).get(i).getMaxTemp());
				minTempArrs[i] = Integer.parseInt(AppInfo.cityInfos.get(AppInfo.img_num).get(i).getMinTemp());
			}else{
				maxTempArrs[i] = 0;
				minTempArrs[i] = 0;				
			}
		}
	}
	public void getPaddingvalue(){
		for(int i = 0 ; i < AppInfo.cityInfos.get(AppInfo.img_num).size() ; i++){
			// Top padding is how far this high sits below the week's highest, and bottom padding
			// is how far this low sits above the lowest. For example, if getMaxNum returns 30 and
			// this high is 22, the difference 8 is capped to 5, which gives 5 × 15 = 75 px.
			maxTempPadding[i] = AppInfo.getMaxNum(maxTempArrs) - maxTempArrs[i];
			minTempPadding[i] = minTempArrs[i] - AppInfo.getMinNum(minTempArrs);
			if(maxTempPadding[i] >5){
				maxTempPadding[i] = 5;
			}
			if(minTempPadding[i] > 5){
				minTempPadding[i] =5;
			}
		}
	}
	/**
	 * 根据不同卡片来添加相应的风信息，图标信息等等
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		// Runs in this order for every row, since the padding is computed from the freshly filled
		// temperature arrays.
		getMaxAndMinTempValue();
		getPaddingvalue();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_week_item, null);
			holder = new ViewHolder(this);
			holder.week_item = (LinearLayout) convertView.findViewById(R.id.week_item);
			holder.week_name = (TextView) convertView.findViewById(R.id.week_name);
			holder.date_name = (TextView) convertView.findViewById(R.id.date_name);
			holder.rise_icon = (ImageView) convertView.findViewById(R.id.rise_icon);
			holder.max_temp = (TextView) convertView.findViewById(R.id.max_temp);
			holder.vertical_img = (ImageView) convertView.findViewById(R.id.vertical_img);
			holder.min_temp = (TextView) convertView.findViewById(R.id.min_temp);
			holder.sunset_icon = (ImageView) convertView.findViewById(R.id.sunset_icon);
			holder.wind_direction = (TextView) convertView.findViewById(R.id.wind_direction);
			holder.wind_power = (TextView) convertView.findViewById(R.id.wind_power);
			holder.layout_vertical_img = (RelativeLayout) convertView.findViewById(R.id.layout_vertical_img);
			convertView.setTag(holder);	
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		String windPower = "";
		String windDirection ="";

		holder.rise_icon.setImageBitmap(WeatherBitMap.white0);
		holder.sunset_icon.setImageBitmap(WeatherBitMap.white0);
		if(position == 1){
			int color = context.getResources().getColor(R.color.week_pressed_color);
			holder.week_name.setTextColor(color);
			holder.date_name.setTextColor(color);
			holder.max_temp.setTextColor(color);
			holder.min_temp.setTextColor(color);
			holder.wind_direction.setTextColor(color);
			holder.wind_power.setTextColor(color);
			// Only the text before the first comma of the weather phenomenon picks the icon.
			holder.rise_icon.setImageBitmap(WeatherBitMap.getBlueWeatherBitmap(AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmDWeatherPhen().
					split(",")[0]));
			holder.sunset_icon.setImageBitmap(WeatherBitMap.getNightBlueWeatherBitmap(AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmNWeatherPhen().
					split(",")[0]));
			String cucrentdate = "今天";
			holder.week_name.setText(cucrentdate);
			holder.vertical_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.post_today));
		}else{
			holder.rise_icon.setImageBitmap(WeatherBitMap.getWhiteWeatherBitmap(AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmDWeatherPhen().
					split(",")[0]));
			holder.sunset_icon.setImageBitmap(WeatherBitMap.getNightWhiteWeatherBitmap(AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmNWeatherPhen().
					split(",")[0]));
			String week = AppInfo.getWeekStr(AppInfo.cityInfos.get(AppInfo.img_num).get(position).getWeek());
			holder.week_name.setText(week);
		}
		holder.max_temp.setText(AppInfo.cityInfos.get(AppInfo.img_num).get(position).getMaxTemp()+"\u2103");
		holder.min_temp.setText(AppInfo.cityInfos.get(AppInfo.img_num).get(position).getMinTemp()+"\u2103");
		String date = AppInfo.cityInfos.get(AppInfo.img_num).get(position).getDate();
		if(!"".equals(date)){
			// Takes characters 5–6 and 8–9, so a value shaped like yyyy-MM-dd shows as MM/dd. The
			// value needs at least 10 characters.
			date = date.substring(5, 7)+"/"+date.substring(8, 10);
			holder.date_name.setText(date);
		}else{
			holder.date_name.setText(date);
		}

		// Today's sunset time in row 1 decides day or night wind for every row. If it is null,
		// both wind texts stay empty.
		String sunset = AppInfo.cityInfos.get(AppInfo.img_num).get(1).getSunSet();
		if(sunset != null){
			// When AppInfo.IsSunset returns false the daytime wind values are used, otherwise the
			// night ones. The power gets the 级 suffix.
			if(!AppInfo.IsSunset(sunset)){
				windDirection =AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmDWindDirection();	
				windPower =AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmDWindPower()+"级";
			}else{
				windDirection =AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmNWindDirection();	
				windPower =AppInfo.cityInfos.get(AppInfo.img_num).get(position).getmNWindPower()+"级";
			}
		}
		
		holder.wind_direction.setText(windDirection);
		holder.wind_power.setText(windPower);	
		// Applies the capped differences as top and bottom pixel padding around the vertical bar.
		holder.layout_vertical_img.setPadding(0,maxTempPadding[position]*paddingValue, 0, minTempPadding[position]*paddingValue);	
		return convertView;	
	}

	public final static class ViewHolder {
		public LinearLayout week_item;
		public TextView  week_name;
		public TextView  date_name;
		public ImageView  rise_icon;
		public TextView  wind_direction;
		public ImageView  vertical_img;
		public TextView  wind_power;
		public TextView  max_temp;
		public TextView  min_temp;
		public ImageView  sunset_icon;
		public RelativeLayout layout_vertical_img;
		final WeekMsgAdapter adapter;
	
		public ViewHolder(WeekMsgAdapter adapter)
		{
			this.adapter = adapter;
		}
	}
}
