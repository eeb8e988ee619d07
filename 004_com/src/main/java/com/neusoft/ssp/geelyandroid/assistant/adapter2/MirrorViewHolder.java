/*
 * Holds a mirror grid cell's icon, selection mark and label views, stored as the cell's tag for
 * reuse.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

public class MirrorViewHolder {
    public ImageView icon;
    public ImageView selectedIcon;
    public TextView label;
}
