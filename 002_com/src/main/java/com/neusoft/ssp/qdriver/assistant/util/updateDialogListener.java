/*
 * Single-method callback that receives the clicked View.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.view.View;

public interface updateDialogListener {
	public void onClick(View v);
}
