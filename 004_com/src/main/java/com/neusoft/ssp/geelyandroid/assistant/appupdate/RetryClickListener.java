/*
 * Handles clicks on the retry button: it puts the status area back into its loading state (spinner
 * running, retry button hidden, loading text shown) and then asks the fragment to reload the app
 * list.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.R;

class RetryClickListener implements View.OnClickListener {

    final RecommendFragment fragment;

    RetryClickListener(RecommendFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoadingAnimation();
        fragment.retryButton.setVisibility(View.INVISIBLE);
        fragment.loadingImage.setVisibility(View.VISIBLE);
        fragment.statusText.setText(fragment.context.getResources().getString(R.string.txt_loading));
        fragment.reloadApps();
    }
}
