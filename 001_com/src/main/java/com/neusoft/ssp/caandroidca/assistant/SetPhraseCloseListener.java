/*
 * Closes the quick-phrase settings screen by finishing the SetPhrase activity when its close
 * button is clicked.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class SetPhraseCloseListener implements View.OnClickListener {
    final SetPhrase phrase;// 设置快捷短语窗体引用

    /**
     * 创建一个实例
     * @param phrase 设置快捷短语窗体引用
     */
    SetPhraseCloseListener(SetPhrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public void onClick(View v) {
        phrase.finish();
    }
}
