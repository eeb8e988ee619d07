/*
 * Runs on the UI thread when the first load times out, and switches the status area to its failure
 * state: the spinner is stopped, the retry button is shown, the loading image is hidden, and the
 * failure text is set.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.R;

class LoadFailedUpdater implements Runnable {

    final LoadTimeoutTask task;

    LoadFailedUpdater(LoadTimeoutTask pTask) {
        task = pTask;
    }

    @Override
    public void run() {
        task.fragment.stopLoadingAnimation();
        task.fragment.retryButton.setVisibility(View.VISIBLE);
        task.fragment.loadingImage.setVisibility(View.GONE);
        // refreshWidget is static, so the header hidden here belongs to the most recently bound
        // view.
        RecommendFragment.refreshWidget.headerView.setVisibility(View.INVISIBLE);
        task.fragment.statusText.setText(task.fragment.context.getResources().getString(R.string.txt_loading_fail));
    }
}
