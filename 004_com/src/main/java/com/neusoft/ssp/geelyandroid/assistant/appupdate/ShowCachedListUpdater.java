/*
 * A UI-thread task that replaces the loading state with the list of downloaded apps. It stops the
 * spinner, resets and shows the pull-to-refresh header, hides the status layout, then calls
 * showApps.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;


class ShowCachedListUpdater implements Runnable {

    final RecommendFragment fragment;

    ShowCachedListUpdater(RecommendFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void run() {
        fragment.stopLoadingAnimation();
        RecommendFragment.refreshWidget.resetHeaderPosition();
        RecommendFragment.refreshWidget.headerView.setVisibility(View.VISIBLE);
        fragment.recommendLayout.setVisibility(View.INVISIBLE);
        fragment.showApps();
    }
}
