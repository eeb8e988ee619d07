/*
 * HclinkCallback whose onStart, onStop and onError all do nothing, so those events are ignored for
 * the activity passed in.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import com.neusoft.ssp.assis2.core.HclinkCallback;

class NoOpHclinkCallback implements HclinkCallback {

    NoOpHclinkCallback(USBAccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError() {
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
