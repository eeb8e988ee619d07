package com.neusoft.ssp.geelyandroid.assistant;

class UpGradePhoneFinishRunnable implements Runnable {

    final UpGradePhoneCallBack callback;

    UpGradePhoneFinishRunnable(UpGradePhoneCallBack view) {
        this.callback = view;
    }

    @Override
    public void run() {
        // Result 4 is the same value the car failure path returns.
        callback.progress.setResult(4);
        callback.progress.finish();
    }
}
