/*
 * Slides a header view back up on an AsyncTask and then triggers or retries a refresh.
 * doInBackground runs animateMargin on a worker thread. Each publishProgress reaches setTopMargin
 * on the UI thread, which moves the header. onPostExecute hands over to applyLayout once the loop
 * and the refresh check end.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.os.AsyncTask;
import android.util.Log;

class WidgetRefreshTask extends AsyncTask<Void, Integer, Void> {

    final RefreshableWidget widget;

    WidgetRefreshTask(RefreshableWidget widget) {// 构造方法
        this.widget = widget;
    }

    protected Void animateMargin(Void... params) {
        int topMargin = widget.headerLayoutParams.topMargin;

        while (true) {
            // Starting at 100, the published margins are 80, 60, 40 and 20; the step to 0 breaks
            // out of the loop, and the final publish below sends 0, so the header never gets a
            // negative margin.
            topMargin = topMargin - 20;// 每次滑动上升20个单位
            if (topMargin <= 0) {
                break;
            }

            publishProgress(new Integer[]{topMargin});

            widget.sleepMillis(10);// 每次滑动停留10毫秒
        }

        widget.state = 2;

        publishProgress(new Integer[]{0});// 最后刷新到0的位置

        // With no listener the task only finishes the slide, and refreshed keeps its previous
        // value.
        if (widget.refreshListener != null) {
            widget.refreshed = widget.shouldRefresh();// 检查是否需要刷新

            if (widget.refreshed) {
                // This call runs on the worker thread, not the UI thread.
                widget.refreshListener.onRefresh();// 开始刷新
                Log.i("refresh_dev", "刷新有效");
            } else {
                widget.sleepMillis(1000);
                widget.startRefreshing();
                Log.i("refresh_dev", "刷新无效");
            }
        }

        return null;
    }

    protected void applyLayout(Void result) {
        // Runs on the UI thread after the animation, so the final layout params reach the header
        // view.
        widget.headerView.setLayoutParams(widget.headerLayoutParams);// 确认动作，重新绑定到headerView

        super.onPostExecute(result);
    }

    protected void setTopMargin(Integer... progress) {
        widget.updateHeader();

        widget.headerLayoutParams.topMargin = progress[0];

        widget.headerView.setLayoutParams(widget.headerLayoutParams);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return animateMargin(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyLayout(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        setTopMargin(progress);
    }
}
