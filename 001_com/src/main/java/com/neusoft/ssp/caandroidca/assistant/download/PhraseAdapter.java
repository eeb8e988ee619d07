/*
 * List adapter that shows each PhraseItem's text as one row of item_setting_phrase_listview and
 * colors the row by that text. It keeps the caller's list by reference and uses the position as
 * the row id.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

import java.util.List;

public class PhraseAdapter extends BaseAdapter {
    
    private List<PhraseItem> phrases;
    private Context context;

    public PhraseAdapter(Context context, List<PhraseItem> list) {
        this.context = context;
        phrases = list;
    }
    
    @Override
    public int getCount() {
        return phrases.size();
    }
    
    @Override
    public Object getItem(int position) {
        return phrases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        PhraseViewHolder holder = null;
        // New rows are inflated with their text view cached in the tag; recycled rows read the
        // holder back from the tag.
        if (convertView == null) {
            holder = new PhraseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_phrase_listview, null);
            holder.text = (TextView) convertView.findViewById(R.id.textview_setting_phrase_context);
            convertView.setTag(holder);
        } else {
            holder = (PhraseViewHolder) convertView.getTag();
        }
        
        holder.text.setText(phrases.get(position).getText());
        // Rows whose text is exactly "请设置" get the whitetop color and all others get white. Both
        // branches set a color because a recycled row would otherwise keep the previous row's
        // color. A null text throws NullPointerException here.
        if (phrases.get(position).getText().equals("请设置")) {
            holder.text.setTextColor(context.getResources().getColor(R.color.whitetop));
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }
}
