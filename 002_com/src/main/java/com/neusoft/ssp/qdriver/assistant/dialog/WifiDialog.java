/*
 * Shows a two-button prompt in a centered window sized from dp values the caller gives. The layout
 * is set in the constructor and must contain wificancleButton and wifiloginButton, which onCreate
 * binds. Both clicks go to the caller's listener, which tells them apart by view id.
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
import android.widget.Button;

import com.neusoft.ssp.qdriver.assistant.R;

public class WifiDialog extends Dialog implements OnClickListener {

	private Button cancelBtn,deleteBtn;
	private WifiDialogListener listener = null;
	private Context context;
	private int width,height;

	public interface WifiDialogListener {
		void onClick(View v);
	}

	public WifiDialog(Context context, int width, int height,
			int layout, int style, WifiDialogListener listener) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = listener;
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
		// For example, a width of 300 at density 2.0 gives 600 px. The cast truncates any
		// fractional pixel.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);
		lp.gravity = Gravity.CENTER;
		// Unlike the size, this offset is in raw pixels. At density 2.0, 10 px is only 5 dp above
		// center.
		lp.y = -topBottomMargin;
		dialogWindow.setAttributes(lp);
		cancelBtn = (Button) findViewById(R.id.wificancleButton);
		deleteBtn = (Button) findViewById(R.id.wifiloginButton);
		cancelBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

}
