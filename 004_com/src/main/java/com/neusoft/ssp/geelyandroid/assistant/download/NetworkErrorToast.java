/*
 * Runnable that FirstLoadListener posts to the UI thread on failure; it shows a network-error
 * toast using the initializer's context.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

class NetworkErrorToast implements Runnable {
    final FirstLoadListener listener;

    NetworkErrorToast(FirstLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(this.listener.owner.context, "网络连接异常！");
    }
}
