/*
 * Expandable list in which each group is a DayWeather from the given array, labelled by
 * getWeatherNight. Every group has the same children: one row per entry in
 * AddCityActivity.cityList, labelled by getWeek. While building a child row, it asks FiveDataDao
 * for a code matching that city's getDate and adds any hit to selectedCities. The row is tinted
 * title_txt_color when selectedCities contains the row's own getDate. Both group and child rows
 * inflate a new view on each call.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.ui.AddCityActivity;

import java.util.ArrayList;
import java.util.List;

public final class CityExpandableAdapter implements ExpandableListAdapter{

    private Context context;
	private DayWeather[] groups;
	/**
	 * Grows on every getChildView call that finds a code. It is cleared only in the constructor,
	 * so entries can repeat across redraws.
	 */
	private List<String> selectedCities = new ArrayList<String>();

    public CityExpandableAdapter(Context context, DayWeather[] array)
    {
        this.context = context;
        groups = array;
        if (selectedCities != null) {
        	selectedCities.clear();
		}
    }

    /**
     * Uses the child index j to look up the city, as getChildView does.
     */
    public Object getChild(int i, int j)
    {
        return AddCityActivity.cityList.get(j).getWeek();
    }

    public long getChildId(int i, int j)
    {
        return j;
    }

    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        view = LayoutInflater.from(context).inflate(R.layout.list_item_secondary, null);
        TextView textview = (TextView)view.findViewById(R.id.txt_item_secondary);
        textview.setTypeface(Typeface.MONOSPACE);
        textview.setText(AddCityActivity.cityList.get(j).getWeek().toString());
        
        // A DAO is opened for each child row and closed right after its single lookup.
        FiveDataDao dao = new FiveDataDao(context);
    	String levelCode = dao.findCityCode(AddCityActivity.cityList.get(j).getDate());
    	if (levelCode != null) {
    		selectedCities.add(levelCode);
		}
    	dao.close();
        if (selectedCities.contains(AddCityActivity.cityList.get(j).getDate())) {
        	textview.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		}
        return view;
    }

    /**
     * Every group reports the full city list as its children, whatever the group index.
     */
    public int getChildrenCount(int i)
    {
        return AddCityActivity.cityList.size();
    }

    public Object getGroup(int i)
    {
        return groups[i].getWeatherNight();
    }

    public int getGroupCount()
    {
        return groups.length;
    }

    public long getGroupId(int i)
    {
        // Every group id is 0, and the combined child and group ids below are also 0.
        return 0L;
    }

    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        view = LayoutInflater.from(context).inflate(R.layout.list_item, null);
        TextView textview = (TextView)view.findViewById(R.id.txt_item);
        textview.setTypeface(Typeface.MONOSPACE);
        textview.setText(getGroup(i).toString());
        return view;
    }

    public boolean hasStableIds()
    {
        return true;
    }

    public boolean isChildSelectable(int i, int j)
    {
        return true;
    }

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}

	/**
	 * Observers are not kept, so this adapter never tells the list about data changes.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}
}
