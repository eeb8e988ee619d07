/*
 * Feeds a list of Phrase objects to an Android list view, one row per element. getView inflates
 * the row layout only when no recycled view is offered. It caches the row's TextView in a
 * ViewHolder stored as the view tag, so reused rows skip the lookup. It then sets the phrase text
 * and a color chosen from that text.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;

import java.util.List;

public class PhraseListAdapter extends BaseAdapter {
	private Context context;;
	private List<Phrase> list;

	public PhraseListAdapter(Context context, List<Phrase> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ssp_qdriver_assistant_list_item_phrase, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.ssp_qdriver_assistant_list_text);
			// Storing the holder as the tag is what lets the else branch recover it when a view is
			// reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(list.get(position).getPText());
		// Only the exact string "请设置" gets the black color; any other text gets the base font
		// color.
		if (list.get(position).getPText().equals("请设置")) {
			holder.text.setTextColor(context.getResources().getColor(
					R.color.ssp_qdriver_assistant_black));
		} else {
			holder.text.setTextColor(context.getResources().getColor(
					R.color.ssp_qdriver_assistant_font_base));
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView text;

	}
}
