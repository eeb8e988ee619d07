/*
 * Enforces the 140-character limit on the feedback field and keeps the counter current.
 * onTextChanged stores the new text in opinion.temp, and afterTextChanged then checks its length,
 * truncates and repositions the cursor if needed, and writes the counter.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

class OpinionTextWatcher implements TextWatcher {
	final Opinion opinion;

	OpinionTextWatcher(Opinion opinion) {
		this.opinion = opinion;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		opinion.temp = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		Editable editable = opinion.et_opinion.getText();
		int len = opinion.temp.length();

		// For example, pasting text that reaches 150 characters shows a warning and resets the
		// field to the first 140. That setText fires this watcher again, and the nested call only
		// updates the counter.
		if (len > opinion.maxNumber) {
			Toast.makeText(opinion,
					"您输入的字数已超过最大限制了！", Toast.LENGTH_SHORT).show();
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, opinion.maxNumber);
			opinion.et_opinion.setText(newStr);
			editable = opinion.et_opinion.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				// The cursor clamp moves an old end position of 150 back to 140.
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);

		}
		// After a truncation, the nested onTextChanged has already replaced temp with the cut
		// text, so the counter reads 140/140.
		opinion.limit.setText(opinion.temp.length() + "/" + 140);

	}
}
