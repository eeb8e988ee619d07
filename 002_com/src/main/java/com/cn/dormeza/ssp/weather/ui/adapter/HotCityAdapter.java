/*
 * Lists every city in WeatherDataManager.cityList, showing each name from getWeek, with row height
 * set so eight rows fit. At construction it looks up a code for each entry of
 * WeatherDataManager.cityCodes through FiveDataDao and keeps the codes it finds in cityNames. A
 * row whose getDate is in that list is tinted title_txt_color. The same pass sets the shared
 * selectedCityPosition, and getView marks that row with the location icon and
 * voice_speaking_color.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

import java.util.ArrayList;
import java.util.List;

public final class HotCityAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Codes found by loadHotCities. The list is filled once in the constructor and only read after
	 * that.
	 */
	private List<String> cityNames = new ArrayList<String>();
	LayoutInflater inflater;
	
	public HotCityAdapter(Context context)
    {
		this.context = context;
        inflater = LayoutInflater.from(context);
        loadHotCities(context);
    }

    public int getCount()
    {
        return WeatherDataManager.cityList.size();
    }

    public Object getItem(int i)
    {
        return Integer.valueOf(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
    	HotCityViewHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.layout_hot_city_item, null);
            holder = new HotCityViewHolder(this);
            holder.cityNameText = (TextView) view.findViewById(R.id.hot_city_name);
            holder.gpsIcon = (ImageView) view.findViewById(R.id.left_gps_icon);
            view.setTag(holder);
        } else
        {
            holder = (HotCityViewHolder)view.getTag();
        }
        holder.itemLayout = (RelativeLayout) view.findViewById(R.id.hot_city_item);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int titleSize = context.getResources().getDimensionPixelSize(R.dimen.hot_city_txt_size);
        int cityPadding = context.getResources().getDimensionPixelSize(R.dimen.hot_city_padding_bottom);
        int cityMoreButtonHeight = context.getResources().getDimensionPixelSize(R.dimen.city_more_btn_height);
        int cityMorePadding = context.getResources().getDimensionPixelSize(R.dimen.city_more_btn_padding);
        // Worked example: an 800 px parent with 10 px padding, a 16 px title, a 40 px button and 8
        // px button padding gives (800 - 36 - 56) / 8 = 88 px per row.
        int cityItemLayoutHeight = (viewgroup.getHeight() - ((2 * cityPadding) + titleSize) - ((cityMoreButtonHeight) + (2 * cityMorePadding))) / 8;
        params.height = cityItemLayoutHeight;
        holder.itemLayout.setLayoutParams(params);
        holder.cityNameText.setText(WeatherDataManager.cityList.get(i).getWeek());
        if (cityNames.contains(WeatherDataManager.cityList.get(i).getDate())) {
			holder.cityNameText.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		}
        // selectedCityPosition is an index into cityCodes but is compared here with a cityList
        // position. cityList and cityCodes must therefore list cities in the same order for the
        // icon to land on the matching row.
        if (WeatherDataManager.selectedCityPosition != -1 && WeatherDataManager.selectedCityPosition == i) {
        	holder.gpsIcon.setVisibility(View.VISIBLE);
        	holder.cityNameText.setTextColor(context.getResources().getColor(R.color.voice_speaking_color));
		} else {
			holder.gpsIcon.setVisibility(View.GONE);
		}
        return view;
    }
    
    private List<String> loadHotCities(Context context) {
    	if (cityNames != null) {
    		cityNames.clear();
		}
    	FiveDataDao dao = new FiveDataDao(context);
    	for (int i = 0; i < WeatherDataManager.cityCodes.length; i++) {
    		String levelCode = dao.findCityCode(WeatherDataManager.cityCodes[i]);
    		if (levelCode != null) {
    			cityNames.add(levelCode);
    			// currentAreaCode must be non-null, since equals is called on it.
    			// selectedCityPosition is only set here and never cleared, so an earlier value
    			// stays when nothing matches.
    			if (WeatherDataManager.currentAreaCode.equals(WeatherDataManager.cityCodes[i])) {
					WeatherDataManager.selectedCityPosition = i;
				}
			}
		}
    	dao.close();
    	return cityNames;
    }
}
