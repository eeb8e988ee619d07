/*
 * Mirrors the feedback field into the Opinion screen and keeps it within maxLength. onTextChanged
 * stores the new text in tempText. afterTextChanged copies it to opinion.text, enables submit only
 * for non-empty text, cuts over-long input and updates the "/400" counter.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 输入框监听器
 */
class OpinionTextWatcher implements TextWatcher {
    final Opinion opinion;// 异常反馈窗体引用

    /**
     * 创建一个实例
     * @param opinion 异常反馈窗体引用
     */
    OpinionTextWatcher(Opinion opinion) {
        this.opinion = opinion;
    }

    @SuppressLint("NewApi")
    @Override
    public void afterTextChanged(Editable editor) {
        Editable editable = opinion.opinionField.getText();
        opinion.text = opinion.opinionField.getText().toString();
        if (!opinion.text.isEmpty()) {
            opinion.submitButton.setEnabled(true);
        } else {
            opinion.submitButton.setEnabled(false);
        }
        // tempText was set by onTextChanged, which Android calls before afterTextChanged, so it
        // holds the current content.
        if (opinion.tempText.length() > opinion.maxLength) {
            Toast toast = Toast.makeText(opinion, "您输入的字数已超过最大限制了！",
                    Toast.LENGTH_SHORT);
            toast.show();
            // The cursor end is read before setText, because setText replaces the Editable.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, opinion.maxLength);
            // setText fires this watcher again. That nested pass sees a length equal to maxLength,
            // so it only refreshes the state and the label.
            opinion.opinionField.setText(newStr);
            editable = opinion.opinionField.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                // Clamps the cursor to the new text. For example, with maxLength 400 and the
                // cursor at 405 after a paste, the cursor moves to 400; a cursor at 120 stays
                // where it is.
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
        // After a cut, the nested pass has already set tempText to the shortened text, so the
        // label shows the cut length, for example 400/400.
        opinion.numberText.setText(String.valueOf(opinion.tempText.length())
                + "/400");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        opinion.tempText = s;
    }
}
