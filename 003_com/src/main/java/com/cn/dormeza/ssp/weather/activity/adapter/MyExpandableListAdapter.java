/*
 * Fills an ExpandableListView with provinces as groups and cities as children. Groups come from
 * the CityCardData array passed in. Every group shows the same child list, the static
 * AddCityActivity.childDatas. When a child row is drawn, its city is looked up through
 * CityCardDataEdit and any non-null result is kept in cardCodeArr. Rows whose city code appears
 * there get the title text color. Group methods need the array given to the two-argument
 * constructor.
 */
package com.cn.dormeza.ssp.weather.activity.adapter;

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
import com.cn.dormeza.ssp.weather.activity.AddCityActivity;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListAdapter implements ExpandableListAdapter {

	private Context context;
	private CityCardData[] mData;
	/**
	 * Holds strings collected from the database lookups. Entries are appended as rows are drawn
	 * and only cleared in the constructors, so once a city is found it stays highlighted.
	 */
	private List<String> cardCodeArr = new ArrayList<String>();

	public MyExpandableListAdapter(Context context){
		this.context = context;
		if(cardCodeArr !=null){
			cardCodeArr.clear();
		}
	}
	public MyExpandableListAdapter(Context context ,CityCardData[] data) {
		this.context = context;
		this.mData=data;
		if(cardCodeArr !=null){
			cardCodeArr.clear();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// groupPosition is ignored because the child list is shared by all groups, so a given
		// childPosition returns the same city under any province.
		return  AddCityActivity.childDatas.get(childPosition).getmCityname();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
    //获取二级列表下面每个条目的控件
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused. The default text
		// color therefore holds unless the match below changes it.
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate( R.layout.list_item_secondary, null);

		TextView textView = (TextView) viewGroup.findViewById(R.id.txt_item_secondary);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setText(AddCityActivity.childDatas.get(childPosition).getmCityname().toString());
        // This lookup must run before the contains check, because it is what adds this city's
        // entry to cardCodeArr. It opens and closes a database helper for each row drawn.
        getCardCodeList(context, childPosition);
        if(cardCodeArr.contains(AddCityActivity.childDatas.get(childPosition).getmCitycode())){
        	textView.setTextColor(context.getResources().getColor(R.color.title_txt_color));        	
        }
		return viewGroup;
	}
  //获取二级列表的总数
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports the same count, which is the size of the shared static list.
		return AddCityActivity.childDatas.size();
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
	public Object getGroup(int groupPosition) {
		return mData[groupPosition].getmProvincename();
	}

	@Override
	public int getGroupCount() {
		return mData.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
    //获得父ListView中每个条目的控件
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate( R.layout.list_item, null);
		TextView textView = (TextView) relativeLayout.findViewById(R.id.txt_item);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setText(getGroup(groupPosition).toString());
		return relativeLayout;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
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

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	/**
	 * Looks up the city at position in childDatas and appends a non-null result to cardCodeArr. It
	 * then closes the helper and returns the same growing list. Repeated entries for one row leave
	 * the contains check unchanged.
	 */
	public List<String> getCardCodeList(Context context , int position){
		CityCardDataEdit edit = new CityCardDataEdit(context);
		String postion = edit.isExistCard(AddCityActivity.childDatas.get(position).getmCitycode());
		if(postion !=null){
			cardCodeArr.add(postion);
		}	
		edit.closeFiveDataTable();
		return cardCodeArr;
	}
}
