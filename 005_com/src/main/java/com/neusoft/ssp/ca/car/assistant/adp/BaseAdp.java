package com.neusoft.ssp.ca.car.assistant.adp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list whose cells the subclass's AdapterListener builds; setConditions hands in
 * both.
 */
public class BaseAdp extends BaseAdapter {
    private List list = new ArrayList();
    private AdapterListener adapterListener;

    public void setConditions(List list, AdapterListener adapterListener) {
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
        return adapterListener.onGetView(position, convertView, parent);
    }
}
