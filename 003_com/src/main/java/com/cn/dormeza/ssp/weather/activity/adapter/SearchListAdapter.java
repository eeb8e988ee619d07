/*
 * Shows search results as a flat list of city names and highlights the cities that
 * CityCardDataEdit reports. The constructor runs the lookup once for the whole list and stores the
 * non-null results in cardCodeArr. getView only compares each city code against that list, so no
 * database work happens while scrolling.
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
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	private List<CityCardData> searchCityDatas;
	private List<String> cardCodeArr = new ArrayList<String>();
	private Context context;
	LayoutInflater mInflater;
	public SearchListAdapter(Context context, List<CityCardData> searchCityDatas)
	{
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.searchCityDatas = searchCityDatas;
		getCardCodeList(context);
	}

	/**
	 * Rebuilds cardCodeArr from scratch for the current searchCityDatas, using one helper for all
	 * rows. Call it again before notifyDataSetChanged whenever the list contents change, or the
	 * highlights will still match the old list.
	 */
	public List<String> getCardCodeList(Context context){
		if(cardCodeArr !=null){
			cardCodeArr.clear();
		}
		CityCardDataEdit edit = new CityCardDataEdit(context);
		for(int i = 0; i < searchCityDatas.size(); i++){
			String postion = edit.isExistCard(searchCityDatas.get(i).getmCitycode());			
			if(postion !=null){
				cardCodeArr.add(postion);				
			}			
		}
		edit.closeFiveDataTable();
		return cardCodeArr;
	}

	@Override
	public int getCount() {
		return searchCityDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CityCardData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through the ViewHolder tag, so every property that varies by row must
		// be set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder(this);
			holder.txt_item = (TextView) convertView.findViewById(R.id.txt_item);
			holder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_item.setText(searchCityDatas.get(position).getmCityname());
		holder.img_right.setVisibility(View.GONE);
		// Both colors are set explicitly because a recycled view may still carry another city's
		// highlight color.
		if(cardCodeArr.contains(searchCityDatas.get(position).getmCitycode())){
			holder.txt_item.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		}else{
			holder.txt_item.setTextColor(context.getResources().getColor(R.color.detail_secondary_color));
		}
		
		return convertView;
	}

	public final static class ViewHolder {
		public TextView txt_item;
		public ImageView img_right;
		final SearchListAdapter adapter;
	
		public ViewHolder(SearchListAdapter adapter)
		{
			this.adapter = adapter;
		}
	}
}
