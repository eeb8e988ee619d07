package com.neusoft.ssp.qdriver.assistant.adp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.ssp.qdriver.assistant.event.listener.AdapterListener;

import java.util.List;

/**
 * 适配器基类: a list of rows given by setConditions; each row's view comes from the
 * AdapterListener.
 */
public abstract class BaseAdp extends BaseAdapter {

	private List<?> list;
	private AdapterListener adapterListener;

	protected void setConditions(List<?> list, AdapterListener adapterListener) {
		this.list = list;
		this.adapterListener = adapterListener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapterListener.onGetView(position, convertView);
	}
}
