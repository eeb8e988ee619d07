/*
 * Lists the given DayWeather entries by their getWeek text and colors each one by whether its
 * getDate value appears in cityNames, a list built by looking up every entry's getDate through
 * FiveDataDao. The constructor builds that list once; calling loadCityNames again rebuilds it from
 * the same list object the caller passed in.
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
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;

	private List<String> cityNames = new ArrayList<String>();

	private List<DayWeather> cities;

	public CityListAdapter(Context context, List<DayWeather> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.cities = list;
		loadCityNames(context);
	}

	public List<String> loadCityNames(Context context) {
		if (cityNames != null) {
			cityNames.clear();
		}
		FiveDataDao dao = new FiveDataDao(context);
		// Lookups that return null are dropped, so cityNames may hold fewer items than cities, and
		// an entry is highlighted only when some lookup result equals its getDate value.
		for (int cityIndex = 0; cityIndex < cities.size(); cityIndex++) {
			String city = dao.findCityCode(cities.get(cityIndex).getDate());
			if (city != null) {
				cityNames.add(city);
			}
		}
		dao.close();
		return cityNames;
	}

	@Override
	public int getCount() {
		return cities.size();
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
		CityListViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new CityListViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_item);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.img_right);

			convertView.setTag(holder);
		} else {
			holder = (CityListViewHolder) convertView.getTag();
		}

		holder.nameText.setText(cities.get(position).getWeek());
		holder.rightIcon.setVisibility(View.GONE);

		// Both branches set a color, so a recycled row never keeps the previous row's highlight.
		if (cityNames.contains(cities.get(position).getDate())) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.detail_secondary_color));
		}
		return convertView;
	}

}
