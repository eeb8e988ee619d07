/*
 * Sends the feedback text when the submit button is clicked. It hides the keyboard and, if text is
 * present, shows 发送中... and calls downloader.userAdviceUp with fixed fields and an
 * OpinionSubmitCallback.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

/**
 * 发送按钮监听器
 */
class OpinionSubmitListener implements View.OnClickListener {
    final Opinion opinion;// 异常反馈窗体引用

    /**
     * 创建一个实例
     * @param opinion 异常反馈窗体引用
     */
    OpinionSubmitListener(Opinion opinion) {
        this.opinion = opinion;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        opinion.inputMethodManager.hideSoftInputFromWindow(
                opinion.opinionField.getWindowToken(), 0);
        // opinion.text is refreshed by OpinionTextWatcher after each edit, so empty text sends
        // nothing.
        if (!opinion.text.isEmpty()) {
            Toast.makeText(opinion.getApplicationContext(), "发送中...",
                    Toast.LENGTH_SHORT).show();
            // The callback receives this listener so that it can reach opinion for toasts and
            // finish().
            opinion.downloader.userAdviceUp("10000000000", "error",
                    opinion.text, "异常反馈", "手机助手", "android", "CA",
                    new OpinionSubmitCallback(this));
        }
    }
}
