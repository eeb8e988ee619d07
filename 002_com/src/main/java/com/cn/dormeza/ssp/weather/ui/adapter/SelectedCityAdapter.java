/*
 * Plain list of the given DayWeather cities; each row shows getWeek, with the right-hand icon
 * hidden. At construction each city's getDate is looked up through FiveDataDao, and the codes
 * found are kept in cityNames. A row gets title_txt_color when its own getDate is in that list and
 * detail_secondary_color otherwise, so a recycled row always has its colour reset.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

import java.util.ArrayList;
import java.util.List;

public final class SelectedCityAdapter extends BaseAdapter{

	/**
	 * The caller's list is kept as given, not copied. Entries added after construction count in
	 * getCount but were never looked up.
	 */
	private List<DayWeather> cities;
	private List<String> cityNames = new ArrayList<String>();
	private Context context;
	LayoutInflater inflater;
	
	public SelectedCityAdapter(Context context, List<DayWeather> cities) {
		this.context = context;
        inflater = LayoutInflater.from(context);
        this.cities = cities;
		loadCityNames(context);
	}
    
    public int getCount()
    {
        return cities.size();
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
    	SelectedCityViewHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.list_item, null);
            holder = new SelectedCityViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.txt_item);
            holder.rightIcon = (ImageView) view.findViewById(R.id.img_right);
            view.setTag(holder);
        } else
        {
            holder = (SelectedCityViewHolder)view.getTag();
        }
        holder.nameText.setText(cities.get(i).getWeek());
        holder.rightIcon.setVisibility(View.GONE);
        if (cityNames.contains(cities.get(i).getDate())) {
        	holder.nameText.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.detail_secondary_color));
		}
        return view;
    }
    
    private List<String> loadCityNames(Context context) {
    	if (cityNames != null) {
    		cityNames.clear();
		}
    	// A single DAO serves every lookup and is closed once the loop ends.
    	FiveDataDao dao = new FiveDataDao(context);
    	for (int i = 0; i < cities.size(); i++) {
    		String levelCode = dao.findCityCode(cities.get(i).getDate());
    		if (levelCode != null) {
    			cityNames.add(levelCode);
			}
		}
    	dao.close();
    	return cityNames;
    }
}
