/*
 * Backs an expandable list whose groups are the given DayWeather array, labelled by
 * getWeatherNight, and whose children are the entries of AddCityActivity.cityList labelled by
 * getWeek, the same for every group. A child is drawn in the title color when its getDate value is
 * found in cityNames, which getChildView grows through loadChildNames just before checking. Every
 * view is inflated anew on each call, and convertView is not reused.
 */
package com.cn.dormeza.ssp.weather.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.citymanage.AddCityActivity;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的城市列表
 */
public class ExpandableCityAdapter implements ExpandableListAdapter {

	private Context context;
	private DayWeather[] groups;

	private List<String> cityNames = new ArrayList<String>();

	public ExpandableCityAdapter(Context context, DayWeather[] textListColors2) {
		this.context = context;
		this.groups = textListColors2;
		if (cityNames != null) {
			cityNames.clear();
		}
	}

	/**
	 * Appends without clearing, so cityNames grows by one non-null lookup per call and can hold
	 * duplicates; the parameter is used as an index into cityList, and getChildView passes a child
	 * position to it.
	 */
	public List<String> loadChildNames(Context context, int groupPosition) {
		FiveDataDao dao = new FiveDataDao(context);
		String city = dao.findCityCode(AddCityActivity.cityList.get(groupPosition).getDate());
		if (city != null) {
			cityNames.add(city);
		}
		dao.close();
		return cityNames;
	}

	/**
	 * Observers are dropped, so this adapter never sends change notifications to the list.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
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
	public Object getChild(int groupPosition, int childPosition) {
		// Each group repeats the same children: child content comes from the shared cityList, not
		// from the group, at the child position as in getChildView.
		return AddCityActivity.cityList.get(childPosition).getWeek();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A fresh view per child means the title color set below never carries over to another
		// child, so no reset branch is needed.
		ViewGroup childView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_secondary, null);
		TextView textView = (TextView) childView.findViewById(R.id.txt_item_secondary);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setText(AddCityActivity.cityList.get(childPosition).getWeek().toString());
		// The lookup runs before the check so that the current child's own match is already in
		// cityNames when contains is evaluated.
		loadChildNames(context, childPosition);
		if (cityNames.contains(AddCityActivity.cityList.get(childPosition).getDate())) {
			textView.setTextColor(context.getResources().getColor(R.color.title_txt_color));
		}
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports the same child count, the size of the shared cityList, regardless of
		// groupPosition.
		return AddCityActivity.cityList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition].getWeatherNight();
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RelativeLayout groupView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.list_item, null);
		TextView textView = (TextView) groupView.findViewById(R.id.txt_item);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setText(getGroup(groupPosition).toString());
		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when groups has no entries.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
