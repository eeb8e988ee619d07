/*
 * Closes the feedback screen. It first hides the soft keyboard attached to the opinion field, then
 * finishes the activity without sending anything.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class OpinionCloseListener implements View.OnClickListener {
    final Opinion opinion;// 异常反馈窗体引用

    /**
     * 创建一个实例
     * @param opinion 异常反馈窗体引用
     */
    OpinionCloseListener(Opinion opinion) {
        this.opinion = opinion;
    }

    @Override
    public void onClick(View v) {
        opinion.inputMethodManager.hideSoftInputFromWindow(
                opinion.opinionField.getWindowToken(), 0);
        opinion.finish();
    }
}
