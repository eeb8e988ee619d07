/*
 * Binds an AirQualityActivity's list of AirQualityRanking entries to listview_item rows. Each row
 * shows the rank, station name, AQI and an area name. getView caches the row's child views in a
 * CityViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.neusoft.weather.model.AirQualityRanking;

import java.util.ArrayList;

class RankingListAdapter extends BaseAdapter
{
	final AirQualityActivity activity;
	LayoutInflater inflater;
	ArrayList<AirQualityRanking> ranking;
	public RankingListAdapter( AirQualityActivity activity,Context context, ArrayList ranking)
	{
		this.activity = activity;
		// The inflater comes from the activity; the context argument is not used.
		this.inflater = activity.getLayoutInflater();
		this.ranking = ranking;

	}

	public int getCount()
	{
		return this.ranking.size();
	}

	public Object getItem(int position)
	{
		return 0;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView( int position, View convertView, ViewGroup parent)
	{
		View view;
		CityViewHolder holder;
	    // A new row is inflated with its holder attached through setTag. A recycled row gets its
	    // holder back through getTag.
	    if (convertView == null){
	    	view = this.inflater.inflate(R.layout.listview_item, null);
	    	holder = new CityViewHolder(this.activity);
	        holder.numText = ((TextView)view.findViewById(R.id.list_city_num));
	        holder.nameText = ((TextView)view.findViewById(R.id.list_cityname));
	        holder.aqiText = ((TextView)view.findViewById(R.id.list_aqi));
	        holder.underlineView = ((ImageView)view.findViewById(R.id.img_underline));
	        holder.provinceText = ((TextView)view.findViewById(R.id.list_provincename));
	      
	        view.setTag(holder);
	    }else {
	    	view = convertView;
	        holder =  ((CityViewHolder)convertView.getTag());
	     }
	    
	    // A null entry leaves the recycled row's earlier text unchanged.
	    if (this.ranking != null && this.ranking.get(position) != null)
	    {
	      // Numbers are turned into text before being set; for example, a rank of 3 becomes "3".
	      holder.numText.setText(new StringBuilder(String.valueOf(ranking.get(position).getRanking())).toString());
	      holder.nameText.setText(ranking.get(position).getStationName());
	      holder.aqiText.setText(new StringBuilder(String.valueOf(ranking.get(position).getAqi())).toString());
	      // The province column comes from the activity's getAreaName, looked up by station name.
	      holder.provinceText.setText(activity.getAreaName(ranking.get(position).getStationName()));
	     
	    }

	    return view ;
	}
}
