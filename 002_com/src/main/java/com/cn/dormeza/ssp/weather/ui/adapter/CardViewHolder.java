/*
 * Caches the four child views of one life-index card, so CardAdapter.getView can rebind a recycled
 * row without calling findViewById again.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
	public TextView nameText;
    public ImageView iconImage;
    public TextView msgText;
    public ImageView topIconImage;
    final CardAdapter adapter;

    public CardViewHolder(CardAdapter cardadapter)
    {
        adapter = cardadapter;
    }
}
