/*
 * Leaves the phrase editor without saving. It hides the soft keyboard tied to the edit field's
 * window, then finishes without calling setResult, so the caller gets the default cancelled
 * result.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

/**
 * 取消按钮监听器
 */
class EditPhraseCancelListener implements View.OnClickListener {
    final EditPhrase phrase;// 编辑快捷短语窗体引用

    /**
     * 创建一个实例
     * @param phrase 编辑快捷短语窗体引用
     */
    EditPhraseCancelListener(EditPhrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public void onClick(View v) {
        phrase.inputMethodManager.hideSoftInputFromWindow(
                phrase.editField.getWindowToken(), 0);
        phrase.finish();
    }
}
