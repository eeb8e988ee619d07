/*
 * Lists the hot cities held in AppInfo.hotCityDatas, highlighting those that already have a saved
 * card and marking the GPS city. At construction it checks each code in AppInfo.HotCityCodeList
 * with CityCardDataEdit.isExistCard, collects the returned codes into cardCodeArr, records the GPS
 * city's index in the shared AppInfo.gpsCityIndex, and then closes the table. getView matches each
 * row's code against cardCodeArr and its position against gpsCityIndex. Positions in hotCityDatas
 * are therefore taken to line up with indexes in HotCityCodeList.
 */
package com.cn.dormeza.ssp.weather.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	private List<String> cardCodeArr = new ArrayList<String>();

	public HotCityAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
		getCardCodeList(context);
	}

	/**
	 * Clears and refills the same list on each call, and that list is returned, so callers holding
	 * it see later rebuilds. gpsCityIndex is only set when the GPS city has a card and is never
	 * reset here.
	 */
	public List<String> getCardCodeList(Context context) {
		if (cardCodeArr != null) {
			cardCodeArr.clear();
		}
		CityCardDataEdit mCityCardDataEdit = new CityCardDataEdit(context);
		for (int i = 0; i < AppInfo.HotCityCodeList.length; i++) {
			String city_card_code = mCityCardDataEdit
					.isExistCard(AppInfo.HotCityCodeList[i]);
			if (city_card_code != null) {
				cardCodeArr.add(city_card_code);
				if (AppInfo.gpsCityCode.equals(AppInfo.HotCityCodeList[i])) {
					AppInfo.gpsCityIndex = i;
				}
			}
		}
		mCityCardDataEdit.closeFiveDataTable();
		return cardCodeArr;
	}

	@Override
	public int getCount() {
		return AppInfo.hotCityDatas.size();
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

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_hot_city_item, null);
			// 获得控件对象
			holder = new ViewHolder();
			holder.hot_city_name = (TextView) convertView.findViewById(R.id.hot_city_name);
			holder.left_gps_icon = (ImageView) convertView.findViewById(R.id.left_gps_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.hot_city_item = (RelativeLayout) convertView.findViewById(R.id.hot_city_item);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int hot_city_txt_size = context.getResources().getDimensionPixelSize(R.dimen.hot_city_txt_size);
		int hot_city_padding_bottom = context.getResources()
				.getDimensionPixelSize(R.dimen.hot_city_padding_bottom);

		int hot_city_height = hot_city_txt_size + hot_city_padding_bottom * 2;
		int city_more_btn_height = context.getResources()
				.getDimensionPixelSize(R.dimen.city_more_btn_height);
		int city_more_btn_padding = context.getResources().getDimensionPixelSize(R.dimen.city_more_btn_padding);
		int moreHeight = city_more_btn_height + city_more_btn_padding * 2;

		// Height of one of eight rows, after subtracting the header (text size plus twice its
		// bottom padding) and the more button (height plus twice its padding). For example, parent
		// 900, header 60 and more 80 give (900-60-80)/8 = 95.
		int height = (parent.getHeight() - hot_city_height - moreHeight) / 8;
		params.height = height;
		holder.hot_city_item.setLayoutParams(params);

		holder.hot_city_name.setText(AppInfo.hotCityDatas.get(position).getmCityname());

		// Rows whose code has a card take title_txt_color; other rows keep whatever color the view
		// already has.
		if (cardCodeArr.contains(AppInfo.hotCityDatas.get(position).getmCitycode())) {
			holder.hot_city_name.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		}

		// A gpsCityIndex of -1 means no GPS city. The GPS color is applied after the card color,
		// so it wins when both apply.
		if (AppInfo.gpsCityIndex != -1) {
			if (AppInfo.gpsCityIndex == position) {
				holder.left_gps_icon.setVisibility(View.VISIBLE);
				holder.hot_city_name.setTextColor(context.getResources().getColor(R.color.voice_speaking_color));
			} else {
				holder.left_gps_icon.setVisibility(View.GONE);
			}
		} else {
			holder.left_gps_icon.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final class ViewHolder {

		public RelativeLayout hot_city_item;
		public TextView hot_city_name;
		public ImageView left_gps_icon;

	}

}
