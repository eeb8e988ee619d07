/*
 * Shows a success message in a centered window sized from dp values, with no views bound. Tapping
 * outside closes it. The dismiss listener given to the constructor is attached in onCreate, so it
 * fires on any dismissal once the dialog has been shown.
 */
package com.neusoft.ssp.qdriver.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

public class UpdateSuccessDialog extends Dialog implements OnClickListener {

	private UpdateSuccessDialogListener listener = null;
	private Context context;
	private int width,height;
	private OnDismissListener onDismissListener;

	public interface UpdateSuccessDialogListener {
		void onClick(View v);
	}

	public UpdateSuccessDialog(Context context, int width, int height,
			int layout, int style, UpdateSuccessDialogListener listener,OnDismissListener onDismissListener) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.onDismissListener = onDismissListener;
	}

	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		int topBottomMargin = 10;
		// The dp values are scaled by density. For example, 250 by 150 at density 2.0 becomes 500
		// by 300 px.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);
		lp.gravity = Gravity.CENTER;
		lp.y = -topBottomMargin;
		dialogWindow.setAttributes(lp);
		// Unlike the upgrade dialogs, this one closes on an outside tap, and that close fires the
		// dismiss listener.
		setCanceledOnTouchOutside(true);
		setOnDismissListener(onDismissListener);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

}
