/*
 * Caches a phrase row's TextView in the row tag for reuse.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.widget.TextView;

public class PhraseViewHolder {
    public TextView text;
}
