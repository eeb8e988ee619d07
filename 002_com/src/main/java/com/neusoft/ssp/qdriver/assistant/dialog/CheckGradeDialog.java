/*
 * Shows an upgrade prompt with a cancel button and an upgrade button, in a window sized from dp
 * values the caller passes in. The layout is set in the constructor, so onCreate can look up its
 * views, then size and place the window and bind both buttons. Each button click goes straight to
 * the caller's listener, which tells the buttons apart by view id.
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
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;

public class CheckGradeDialog extends Dialog implements OnClickListener {

	private Button cancelBtn,upgradeBtn;
	private UpgradeDialogListener listener = null;
	private Context context;
	private int width,height;
	private TextView tv_now_version,tv_new_version;
	private String nowversion,newversion;

	public interface UpgradeDialogListener {
		void onClick(View v);
	}

	/**
	 * The layout passed in must contain tv_now_version, tv_new_version, cancelBtn and upgradeBtn,
	 * because onCreate uses each lookup without a null check.
	 */
	public CheckGradeDialog(Context context, int width, int height,
			int layout, int style, UpgradeDialogListener listener,String nowversion,String newversion) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.nowversion = nowversion;
		this.newversion = newversion;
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
		// width and height are in dp. For example, 300 at density 2.0 gives 600 px, and 333 at
		// density 1.5 gives 499.5, which the cast truncates to 499.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);
		lp.gravity = Gravity.CENTER;
		// This offset is not scaled by density, so the window sits 10 px above center on every
		// screen.
		lp.y = -topBottomMargin;
		dialogWindow.setAttributes(lp);
		tv_now_version= (TextView) findViewById(R.id.tv_now_version);
		tv_now_version.setText(nowversion);
		tv_new_version = (TextView) findViewById(R.id.tv_new_version);
		tv_new_version.setText(newversion);
		// Both version texts are filled in and then hidden with GONE, so they take no space in the
		// laid-out dialog.
		tv_now_version.setVisibility(View.GONE);
		tv_new_version.setVisibility(View.GONE);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		upgradeBtn = (Button) findViewById(R.id.upgradeBtn);
		cancelBtn.setOnClickListener(this);
		upgradeBtn.setOnClickListener(this);
		
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

}
