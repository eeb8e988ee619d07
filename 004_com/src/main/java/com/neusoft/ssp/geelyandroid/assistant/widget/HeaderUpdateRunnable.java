/*
 * Runs on the UI thread, posted by RefreshableWidget.startRefreshing, to set the pull header's
 * text. It shows txt_refresh_sucess when the widget's refreshed flag is true and txt_refresh_now
 * otherwise. Both branches hide the progress bar and the arrow.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.R;

class HeaderUpdateRunnable implements Runnable {
    final RefreshableWidget widget;

    HeaderUpdateRunnable(RefreshableWidget widget) {
        this.widget = widget;
    }

    public void run() {
        if(widget.refreshed) {
            widget.descriptionText.setText(widget.getResources().getString(R.string.txt_refresh_sucess));
            widget.progressBar.setVisibility(View.INVISIBLE);
            widget.arrowImage.setVisibility(View.INVISIBLE);
        } else {
            widget.descriptionText.setText(widget.getResources().getString(R.string.txt_refresh_now));
            widget.progressBar.setVisibility(View.INVISIBLE);
            widget.arrowImage.setVisibility(View.INVISIBLE);
        }
    }
}
