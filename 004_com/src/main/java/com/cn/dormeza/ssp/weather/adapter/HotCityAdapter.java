/*
 * Fills a grid from WeatherManager.currentCityList, sized so eight rows fit below a text block and
 * the more button. The constructor's loadCityNames pass looks up every entry of
 * WeatherManager.cityCodes, keeps the non-null results in savedCities, and records in
 * selectedCityIndex the index of the code equal to currentAreaCode. getView then colors names
 * found in savedCities and marks the row at selectedCityIndex with the GPS icon and the speaking
 * color.
 */
package com.cn.dormeza.ssp.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市适配器
 */
public class HotCityAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<String> savedCities = new ArrayList<String>();

	public HotCityAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		loadCityNames(context);
	}

	public List<String> loadCityNames(Context context) {
		if (savedCities != null) {
			savedCities.clear();
		}
		FiveDataDao dao = new FiveDataDao(context);
		for (int cityIndex = 0; cityIndex < WeatherManager.cityCodes.length; cityIndex++) {
			String city = dao.findCityCode(WeatherManager.cityCodes[cityIndex]);
			if (city != null) {
				savedCities.add(city);
				// The match only counts when the lookup succeeded, and the index stored is a
				// position in cityCodes that getView compares against positions in
				// currentCityList.
				if (WeatherManager.currentAreaCode.equals(WeatherManager.cityCodes[cityIndex])) {
					WeatherManager.selectedCityIndex = cityIndex;
				}
			}
		}
		dao.close();
		return savedCities;
	}

	@Override
	public int getCount() {
		return WeatherManager.currentCityList.size();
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
		HotCityViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hot_city_item, null);
			holder = new HotCityViewHolder(this);
			holder.cityName = (TextView) convertView.findViewById(R.id.hot_city_name);
			holder.leftGpsIcon = (ImageView) convertView.findViewById(R.id.left_gps_icon);
			convertView.setTag(holder);
		} else {
			holder = (HotCityViewHolder) convertView.getTag();
		}
		holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.hot_city_item);
		// 控制itemHeight
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int textHeight = context.getResources().getDimensionPixelSize(R.dimen.hot_city_txt_size)
				+ context.getResources().getDimensionPixelSize(R.dimen.hot_city_padding_bottom) * 2;
		int moreButtonHeight = context.getResources().getDimensionPixelSize(R.dimen.city_more_btn_height)
				+ context.getResources().getDimensionPixelSize(R.dimen.city_more_btn_padding) * 2;
		// Eight rows share what is left after the text block and the button, each counted with two
		// paddings, e.g. height 900, text 30+2*10=50, button 60+2*15=90 gives (900-50-90)/8 = 95.
		int itemHeight = (parent.getHeight() - textHeight - moreButtonHeight) / 8;

		params.height = itemHeight;
		holder.itemLayout.setLayoutParams(params);

		holder.cityName.setText(WeatherManager.currentCityList.get(position).getWeek());

		if (savedCities.contains(WeatherManager.currentCityList.get(position).getDate())) {
			holder.cityName.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		}

		// 高亮
		if (WeatherManager.selectedCityIndex != -1 && WeatherManager.selectedCityIndex == position) {
			holder.leftGpsIcon.setVisibility(View.VISIBLE);
			holder.cityName.setTextColor(context.getResources().getColor(R.color.voice_speaking_color));
		} else {
			holder.leftGpsIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
