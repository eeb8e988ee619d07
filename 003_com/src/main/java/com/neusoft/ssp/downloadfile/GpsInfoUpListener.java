/*
 * Receives the outcome of the sample GPS upload; all three callbacks are empty, so success,
 * failure and raw JSON alike have no visible effect.
 */
package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class GpsInfoUpListener implements DownLoadListener {
    final GpsInfoUpClickListener clickListener;

    GpsInfoUpListener(GpsInfoUpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(String errorMessage) {
    }

    @Override
    public void onSuccess(FirstJsonBean firstJson) {
    }

    @Override
    public void onSuccess(String jsonString) {
    }
}
