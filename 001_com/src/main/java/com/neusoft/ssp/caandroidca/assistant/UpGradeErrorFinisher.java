/*
 * Posted two seconds after UpGradeFailureCallback.onFailure. It sets result code 4 on
 * UpGradeProgress and finishes it, matching UpGradeCopyErrorFinisher.
 */
package com.neusoft.ssp.caandroidca.assistant;

/**
 * 异常事件监听器
 */
class UpGradeErrorFinisher implements Runnable {
    final UpGradeFailureCallback callback;// 文件下载失败回调监听器引用

    /**
     * 创建一个实例
     * @param callback 文件下载失败回调监听器引用
     */
    UpGradeErrorFinisher(UpGradeFailureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progress.setResult(4);
        callback.progress.finish();
    }

}
