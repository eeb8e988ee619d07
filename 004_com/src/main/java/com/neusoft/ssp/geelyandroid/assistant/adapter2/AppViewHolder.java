/*
 * Holds the icon, label and delete badge views of one grid cell so getView can reach them from the
 * cell's tag.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder {
    public ImageView icon;
    public TextView label;

    ImageView deleteIcon;

}
