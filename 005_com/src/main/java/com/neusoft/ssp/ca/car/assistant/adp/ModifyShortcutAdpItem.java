/*
 * Caches the views of one shortcut row; a row fills either the app icon, label and add icon, or
 * the remove button and label.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ModifyShortcutAdpItem {
    ImageView imgApp;
    TextView txtAppName;
    ImageView imgAdd;
    Button btnRemove;
    ModifyShortcutAdp modifyShortcutAdp;
    ModifyShortcutAdpItem(ModifyShortcutAdp modifyShortcutAdp){
        this.modifyShortcutAdp=modifyShortcutAdp;
    }
}
