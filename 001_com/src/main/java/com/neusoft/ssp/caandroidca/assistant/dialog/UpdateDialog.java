/*
 * Shows a dialog with a fixed style and the update_dialog layout, whose only clickable view is its
 * content text. Tapping that text dismisses the dialog and then notifies the UpdateListener.
 * Outside touches do not cancel it.
 */
package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
* 功能描述：更新弹窗
*
* @className UpdateDialog
*/
public class UpdateDialog extends Dialog implements View.OnClickListener{
	private TextView contentText;

	private UpdateListener listener;

	Context context;

	public UpdateDialog(Context context, UpdateListener listener) {
		super(context, R.style.MyDialog);

		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes first, so the dialog is already closing by the time the listener runs.
		dismiss();
		listener.handleClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_dialog);

		contentText = (TextView)findViewById(R.id.dialog_content);
		contentText.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}
}
