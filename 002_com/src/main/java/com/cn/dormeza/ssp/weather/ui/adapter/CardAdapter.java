/*
 * Supplies the life-index cards, one per entry in WeatherDataManager.lifeIndexNames. Each card
 * shows that name, the text from WeatherDataManager.getIndexValue, and two images picked by
 * position from the parallel drawable arrays. Recycled rows reuse a CardViewHolder kept as the
 * view's tag.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

public final class CardAdapter extends BaseAdapter {
	/**
	 * Large card images, indexed by the same position as lifeIndexNames. getView reads this array
	 * for every position below getCount, so it needs at least as many entries as there are names,
	 * in the same order.
	 */
	private int cardLargeImages[] = {
			R.drawable.card_clothes_l,
			R.drawable.card_car_l,
			R.drawable.card_sport_l,
			R.drawable.card_ultraviolet_l,
			R.drawable.card_cold_l,
			R.drawable.card_wash_l,
			R.drawable.card_fish_l,
			R.drawable.card_air_l,
			R.drawable.card_umbrella_l
	};
	/**
	 * Small corner icons, in the same order and with the same length rule as cardLargeImages.
	 */
	private int cardIcons[] = {
			R.drawable.card_clothes_icon,
			R.drawable.card_car_icon,
			R.drawable.card_sport_icon,
			R.drawable.card_ultraviolet_icon,
			R.drawable.card_cold_icon,
			R.drawable.card_wash_icon,
			R.drawable.card_fish_icon,
			R.drawable.card_air_icon,
			R.drawable.card_umbrella_icon
	};
    LayoutInflater inflater;
    private Context context;

    public CardAdapter(Context context)
    {
    	this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        // The card count comes from the name table, not from the image arrays.
        return WeatherDataManager.lifeIndexNames.length;
    }

    public Object getItem(int i)
    {
        return Integer.valueOf(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        CardViewHolder holder;
        // Child views are looked up only when a row is inflated; a recycled row takes the holder
        // from its tag.
        if(view == null)
        {
            view = inflater.inflate(R.layout.layout_card_item, null);
            holder = new CardViewHolder(this);
            holder.nameText = (TextView)view.findViewById(R.id.card_name);
            holder.iconImage = (ImageView)view.findViewById(R.id.card_icon);
            holder.msgText = (TextView)view.findViewById(R.id.card_msg);
            holder.topIconImage = (ImageView) view.findViewById(R.id.right_top_icon);
            view.setTag(holder);
        } else
        {
            holder = (CardViewHolder)view.getTag();
        }
        holder.topIconImage.setImageDrawable(context.getResources().getDrawable(cardIcons[i]));
        holder.iconImage.setImageDrawable(context.getResources().getDrawable(cardLargeImages[i]));
        holder.nameText.setText(WeatherDataManager.lifeIndexNames[i]);
        holder.msgText.setText(WeatherDataManager.getIndexValue(i));
        return view;
    }
}
