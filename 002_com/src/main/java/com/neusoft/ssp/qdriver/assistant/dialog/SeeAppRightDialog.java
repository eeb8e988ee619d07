/*
 * Shows a dialog with a title and two buttons, using the dialog_seeapp_right layout and the
 * BaseDialogTheme style. Unlike the other dialogs here, the layout is set in onCreate, so its
 * views exist only after the dialog has been shown. Callers set the title and the button handlers
 * after that.
 */
package com.neusoft.ssp.qdriver.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;

public class SeeAppRightDialog extends Dialog implements android.view.View.OnClickListener {
	Context context;
	private Button cancleButton, updatenow;
	private TextView title;
	private UpdateDialogListener listener;

	public interface UpdateDialogListener {
		void onClick(View v);
	}

	public SeeAppRightDialog(Context context) {
		super(context, R.style.BaseDialogTheme);
		this.context = context;
	}
	
	public SeeAppRightDialog(Context context, UpdateDialogListener listener) {
		super(context, R.style.BaseDialogTheme);
		this.listener = listener;
		this.context = context;
	}

	/** 关闭Dialog **/
	public void colseDialog() {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_seeapp_right);
		title = (TextView) findViewById(R.id.dialog_my_title);
		cancleButton = (Button) findViewById(R.id.dialog_my_cancleButton);
		updatenow = (Button) findViewById(R.id.dialog_my_updatenow);
		setCanceledOnTouchOutside(false);
	}

	/** 设置标题 **/
	public void setTitleText(String text) {
		// Before onCreate the title view is still null, so text set at that point is dropped and
		// not stored for later.
		if (title != null)
			title.setText(text);
	}

	/** 设置接口 **/
	public void setCancle(android.view.View.OnClickListener listener) {
		// cancleButton is looked up in onCreate. Calling this method or setUp before the dialog is
		// shown throws a NullPointerException.
		cancleButton.setOnClickListener(listener);
	}

	public void setUp(android.view.View.OnClickListener listener) {
		updatenow.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
	
	
}
