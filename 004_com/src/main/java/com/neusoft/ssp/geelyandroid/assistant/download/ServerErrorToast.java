/*
 * Runnable posted by FirstLoadListener when a catalogue entry fails validation; it shows a
 * server-data error toast.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

class ServerErrorToast implements Runnable {
    final FirstLoadListener listener;

    ServerErrorToast(FirstLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(this.listener.owner.context, "服务器数据异常！");
    }
}
