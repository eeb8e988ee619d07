/*
 * Saves the edited phrase. It hides the keyboard, stores the trimmed text in the static
 * EditPhrase.initialText, returns that text under the extra "str" with RESULT_OK, and finishes.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 保存按钮监听器
 */
class EditPhraseSaveListener implements View.OnClickListener {
    final EditPhrase phrase;// 编辑快捷短语窗体引用

    /**
     * 创建一个实例
     * @param phrase 编辑快捷短语窗体引用
     */
    EditPhraseSaveListener(EditPhrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public void onClick(View v) {
        phrase.inputMethodManager.hideSoftInputFromWindow(
                phrase.editField.getWindowToken(), 0);
        // Trimming means an input of "  hi " comes back as "hi".
        EditPhrase.initialText = phrase.editField.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("str", EditPhrase.initialText);
        // The result must be set before finish() so that the launching activity receives it in
        // onActivityResult.
        phrase.setResult(Activity.RESULT_OK, intent);
        phrase.finish();
    }
}
