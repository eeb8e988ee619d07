/*
 * RecommendAdapter listener for rows whose installed package was found: a click passes the
 * adapter's context and that package name to AppUpdateUtils.isPreinstalled, and does nothing more.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;

class OpenAppClickListener implements View.OnClickListener {

    OpenAppClickListener(
            RecommendAdapter updateAdapter,
            String pkg) {
        super();
        this.owner = updateAdapter;
        this.packageName = pkg;
    }
    private final String packageName;
    @Override
    public void onClick(View v) {
        // 跳转到指定包名的应用程
        AppUpdateUtils.isPreinstalled(owner.context, packageName);
    }
    final RecommendAdapter owner;
}
