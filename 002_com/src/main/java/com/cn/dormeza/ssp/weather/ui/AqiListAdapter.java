/*
 * Supplies rows for an AQI ranking list in AirQualityActivity, one row per AQI_Info in the list
 * given to the constructor. getView inflates a row layout only when no recycled view exists,
 * caches its child views in a CityViewHolder stored as the view's tag, and fills in rank, place
 * name, AQI value and the name that the activity's getCityName returns for that place.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.neusoft.weather.bean.AQI_Info;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;

import java.util.ArrayList;

final class AqiListAdapter
  extends BaseAdapter
{
  final AirQualityActivity activity;
  LayoutInflater inflater;
  /**
   * The constructor stores the caller's list itself, so getCount follows changes the activity
   * makes to it.
   */
  ArrayList<AQI_Info> cities;
  
  public AqiListAdapter(AirQualityActivity context, ArrayList list)
  {
    this.activity = context;
    this.inflater = this.activity.getLayoutInflater();
    this.cities = list;
  }
  
  @Override
  public final int getCount()
  {
    return this.cities.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return 0;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    
    CityViewHolder cityViewHolder = null;
    // A null convertView means no recycled row is available, so a new row is inflated and its
    // views looked up once; reused rows read them back from the tag.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.listview_item, null);
      cityViewHolder = new CityViewHolder(this.activity);
      cityViewHolder.cityNumView = ((TextView) convertView.findViewById(R.id.list_city_num));
      cityViewHolder.cityNameView = ((TextView) convertView.findViewById(R.id.list_cityname));
      cityViewHolder.aqiView = ((TextView) convertView.findViewById(R.id.list_aqi));
      cityViewHolder.underlineView = ((ImageView) convertView.findViewById(R.id.img_underline));
      cityViewHolder.provinceNameView = ((TextView) convertView.findViewById(R.id.list_provincename));
      convertView.setTag(cityViewHolder);
    } else {
        cityViewHolder = (CityViewHolder) convertView.getTag();
    }
    // A null entry leaves the row with whatever text the recycled view last showed.
    if ((this.cities != null) && (this.cities.get(position) != null))
    {
      // Concatenating with an empty string turns the rank and AQI into text before setText.
      cityViewHolder.cityNumView.setText((this.cities.get(position).getAqi_rank()) + "");
      cityViewHolder.cityNameView.setText((this.cities.get(position).getPositionName()));
      cityViewHolder.aqiView.setText((this.cities.get(position).getAqi()) + "");
      cityViewHolder.provinceNameView.setText(this.activity.getCityName(cities.get(position).getPositionName())); 
    }
    return convertView;
  }
}
