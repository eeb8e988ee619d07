/*
 * Watches the feedback box: it copies the text into the Opinion screen, enables submit only for
 * non-empty text, cuts input longer than nMaxCount and shows the count against 140.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

class OpinionTextWatcher implements TextWatcher {

	final Opinion owner;

	OpinionTextWatcher(Opinion opinion) {
		this.owner = opinion;
	}

	@Override
	@SuppressLint("NewApi")
	public void afterTextChanged(Editable editable) {
		Editable text = this.owner.opinionEdit.getText();
		this.owner.content = this.owner.opinionEdit.getText().toString();

		if (!this.owner.content.isEmpty()) {
			this.owner.submitText.setEnabled(true);
		} else {
			this.owner.submitText.setEnabled(false);
		}
		// temp was set by onTextChanged, which runs before this method for the same edit.
		int inputLength = this.owner.temp.length();

		// Example: with a limit of 140, a paste leaving 143 characters and the cursor at 143 keeps
		// the first 140 and moves the cursor to 140.
		if (inputLength > this.owner.nMaxCount) {
			Toast.makeText(this.owner, "您输入的字数已超过最大限制了！",
					Toast.LENGTH_SHORT).show();
			int selectionEnd = Selection.getSelectionEnd(text);

			String truncated = text.toString().substring(0,
					this.owner.nMaxCount);
			// setText fires this watcher again with the shortened text.
			this.owner.opinionEdit.setText(truncated);
			Editable newText = this.owner.opinionEdit.getText();
			Selection.setSelection(newText,
					selectionEnd > newText.length() ? newText.length() : selectionEnd);
		}
		this.owner.numberText.setText(this.owner.temp.length() + "/140");
	}

	@Override
	public void beforeTextChanged(CharSequence sequence,
			int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence,
			int start, int before,
			int count) {
		this.owner.temp = sequence;
	}
}
