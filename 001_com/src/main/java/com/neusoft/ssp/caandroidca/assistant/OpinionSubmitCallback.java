/*
 * Receives the result of the feedback upload started by OpinionSubmitListener and reports it with
 * a short toast, using the Opinion screen's application context.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.widget.Toast;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * 发送成功处理逻辑回调
 */
class OpinionSubmitCallback implements DownLoadListener {
    final OpinionSubmitListener submitListener;// 发送按钮监听器引用

    OpinionSubmitCallback(OpinionSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onFailure(String info) {
        // On failure it only shows 发送失败 and leaves the screen open, so the typed text is kept.
        Toast.makeText(submitListener.opinion.getApplicationContext(), "发送失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(FirstJsonBean jsonBean) {
    }

    @Override
    public void onSuccess(String info) {
        // Only this String variant reacts to success: it shows 发送成功 and finishes the Opinion
        // screen. The FirstJsonBean variant is left empty.
        Toast.makeText(submitListener.opinion.getApplicationContext(), "发送成功",
                Toast.LENGTH_SHORT).show();
        submitListener.opinion.finish();
    }
}
