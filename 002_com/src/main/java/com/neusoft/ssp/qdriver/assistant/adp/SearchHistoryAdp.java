/*
 * Shows search history strings, one per row, each in a single text view. Inflated rows are reused
 * through a Cache holder kept in the view's tag. The constructor passes the list and the row
 * listener to BaseAdp.
 */
package com.neusoft.ssp.qdriver.assistant.adp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.event.listener.AdapterListener;

import java.util.ArrayList;

public class SearchHistoryAdp extends BaseAdp {
	Activity activity;
	TextView txtAppName;
	ArrayList<String> list;

	public SearchHistoryAdp(Activity activity, ArrayList<String> list) {
		this.activity = activity;
		this.list = list;
		// adpListener is already assigned here because field initializers run before the
		// constructor body.
		setConditions(list, adpListener);
	}

	private AdapterListener adpListener = new AdapterListener() {

		@Override
		public View onGetView(int position, View convertView) {
			Cache cache ;
			if (convertView == null) {
				convertView =LayoutInflater.from(activity).inflate(R.layout.dialog_search_history, null);
				txtAppName = (TextView) convertView.findViewById(R.id.txt_app_name);
				cache = new Cache();
				cache.txtAppName = txtAppName;
				convertView.setTag(cache);
			}else {
				cache = (Cache) convertView.getTag();
				txtAppName = cache.txtAppName;
			}
			// Each row shows the string stored at its position in the list.
			txtAppName.setText(list.get(position));
			return convertView;
		}
	};

	
	class Cache{
		TextView txtAppName;
	}

}
