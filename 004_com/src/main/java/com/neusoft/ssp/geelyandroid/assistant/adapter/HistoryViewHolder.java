/*
 * Keeps the name TextView of a history row so HistoryAdapter can get it from the row's tag.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.widget.TextView;

public class HistoryViewHolder {
	public TextView nameView;
	
}
