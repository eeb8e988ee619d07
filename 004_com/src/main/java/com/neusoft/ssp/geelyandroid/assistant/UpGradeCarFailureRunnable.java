/*
 * Delayed task for a failed car download that sets result code 4 on the upgrade screen and
 * finishes it.
 */
package com.neusoft.ssp.geelyandroid.assistant;

class UpGradeCarFailureRunnable implements Runnable {

    final UpGradeCarCallBack callback;

    UpGradeCarFailureRunnable(UpGradeCarCallBack view) {
        this.callback = view;
    }

    @Override
    public void run() {
        callback.progress.setResult(4);
        callback.progress.finish();
    }
}
