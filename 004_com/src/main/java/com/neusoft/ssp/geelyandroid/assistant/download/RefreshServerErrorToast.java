/*
 * Runnable that RefreshLoadListener posts to the UI thread when an entry fails validation; it
 * shows a server-data error toast.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

class RefreshServerErrorToast implements Runnable {
    final RefreshLoadListener listener;

    RefreshServerErrorToast(RefreshLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(this.listener.owner.context, "服务器数据异常！");
    }
}
