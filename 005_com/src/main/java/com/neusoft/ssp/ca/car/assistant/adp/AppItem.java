/*
 * Caches the icon and name views of one row and is stored as the row view's tag.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.widget.ImageView;
import android.widget.TextView;

class AppItem {
    ImageView appIcon;
    TextView appName;
}
