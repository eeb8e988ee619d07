/*
 * Posted two seconds after a successful copy in UpGradeSuccessCallback. It sets result code 3 on
 * UpGradeProgress and finishes it, unlike the failure finishers, which return 4.
 */
package com.neusoft.ssp.caandroidca.assistant;

/**
 * 安装结束处理
 */
class UpGradeSuccessFinisher implements Runnable {
    final UpGradeSuccessCallback callback;// 文件下载成功回调监听器引用

    /**
     * 创建一个实例
     * @param callback 文件下载成功回调监听器引用
     */
    UpGradeSuccessFinisher(UpGradeSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progress.setResult(3);
        callback.progress.finish();
    }
}
