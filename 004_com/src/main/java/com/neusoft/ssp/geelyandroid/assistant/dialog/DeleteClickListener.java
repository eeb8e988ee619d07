/*
 * Callback that a DeleteDialog hands every button click to, along with the clicked view.
 */
package com.neusoft.ssp.geelyandroid.assistant.dialog;

import android.view.View;

public interface DeleteClickListener {
	public void onDeleteClick(View view);
}
