/*
 * Slides the RefreshableWidget pull header back up to hiddenMargin. The background thread lowers
 * the top margin by 20 pixels every 10 ms and publishes each value. onProgressUpdate applies those
 * values on the UI thread. onPostExecute pins the margin at hiddenMargin and sets the widget's
 * state to 3, the idle state.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Integer, Integer> {
    final RefreshableWidget widget;

    RefreshTask(RefreshableWidget widget) {
        this.widget = widget;
    }

    protected Integer animateHeader(Void... voids) {
        // Starts 20 below the current margin and stops before reaching hiddenMargin. For example,
        // topMargin 40 and hiddenMargin −100 publish 20, 0, −20, −40, −60 and −80, and the final
        // −100 comes from the return value.
        for(int i = widget.headerLayoutParams.topMargin - 20; i > widget.hiddenMargin; i -= 20) {
            Integer integer = Integer.valueOf(i);
            publishProgress(integer);
            widget.sleepMillis(10);
        }
        return Integer.valueOf(widget.hiddenMargin);
    }

    protected void finishRefresh(Integer integer) {
        widget.headerLayoutParams.topMargin = integer.intValue();
        widget.headerView.setLayoutParams(widget.headerLayoutParams);
        widget.state = 3;
    }

    protected void updateHeaderMargin(Integer... integers) {
        widget.headerLayoutParams.topMargin = integers[0].intValue();
        widget.headerView.setLayoutParams(widget.headerLayoutParams);
    }

    protected Integer doInBackground(Void[] avoid) {
        return animateHeader(avoid);
    }

    protected void onPostExecute(Integer result) {
        finishRefresh(result);
    }

    protected void onProgressUpdate(Integer[] values) {
        updateHeaderMargin(values);
    }
}
