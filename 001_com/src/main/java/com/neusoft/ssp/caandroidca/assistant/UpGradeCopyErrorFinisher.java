/*
 * Posted two seconds after UpGradeSuccessCallback fails. It ends the UpGradeProgress screen with
 * result code 4, the same code UpGradeErrorFinisher returns.
 */
package com.neusoft.ssp.caandroidca.assistant;

/**
 * 异常事件监听器
 */
class UpGradeCopyErrorFinisher implements Runnable {
    final UpGradeSuccessCallback callback;// 文件下载成功回调监听器引用

    /**
     * 创建一个实例
     * @param callback 文件下载成功回调监听器引用
     */
    UpGradeCopyErrorFinisher(UpGradeSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progress.setResult(4);
        callback.progress.finish();
    }
}
