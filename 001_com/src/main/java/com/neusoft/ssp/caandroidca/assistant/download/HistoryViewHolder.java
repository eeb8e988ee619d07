/*
 * Keeps a history row's title TextView so recycled rows skip findViewById.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.widget.TextView;

public class HistoryViewHolder {
    
    public TextView title;
}
