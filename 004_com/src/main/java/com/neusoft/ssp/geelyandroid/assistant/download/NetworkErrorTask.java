package com.neusoft.ssp.geelyandroid.assistant.download;

/** 网络断开任务 */
final class NetworkErrorTask implements Runnable {
    final RefreshLoadListener owner;

    NetworkErrorTask(RefreshLoadListener refreshLoadListener) {
	owner = refreshLoadListener;
    }

    /**
     * Shows the toast through the owning manager's context, so that context must still be valid
     * when this runs.
     */
    public void run() {
	ToastUtil2.showToast(owner.owner.context, "网络连接异常！");
    }
}
