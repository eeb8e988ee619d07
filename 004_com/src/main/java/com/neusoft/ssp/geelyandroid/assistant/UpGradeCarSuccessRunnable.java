/*
 * Delayed task for a completed car download that sets result code 3 on the upgrade screen and
 * finishes it.
 */
package com.neusoft.ssp.geelyandroid.assistant;

class UpGradeCarSuccessRunnable implements Runnable {

    final UpGradeCarCallBack callback;

    UpGradeCarSuccessRunnable(UpGradeCarCallBack view) {
        this.callback = view;
    }

    @Override
    public void run() {
        callback.progress.setResult(3);
        callback.progress.finish();
    }
}
