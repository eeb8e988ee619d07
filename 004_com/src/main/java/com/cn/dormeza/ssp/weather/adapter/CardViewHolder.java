/*
 * Caches one card row's four views so getView can refill a recycled row without searching its
 * layout again.
 */
package com.cn.dormeza.ssp.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
	public ImageView iconView;

	public TextView nameText;

	public TextView messageText;

	public ImageView topRightIcon;

	final CardAdapter adapter;

	public CardViewHolder(CardAdapter adapter) {
		this.adapter = adapter;
	}

}
