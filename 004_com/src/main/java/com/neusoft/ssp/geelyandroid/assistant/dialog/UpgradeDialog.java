/*
 * Upgrade prompt showing the current and new version strings with cancel and upgrade buttons. The
 * constructor stores the sizes and texts, and onCreate scales the window from dp, fills the two
 * version fields and wires both buttons to one click handler. Unlike the delete dialog, a touch
 * outside the window cancels it.
 */
package com.neusoft.ssp.geelyandroid.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;

public class UpgradeDialog extends Dialog implements android.view.View.OnClickListener{
	private Context context;
	private int width;
	private int height;
	private TextView nowVersionText;
	private TextView newVersionText;

	private Button cancelButton;
	private Button upgradeButton;
	private String nowVersion;
	private String newVersion;
	private UpgradeClickListener listener = null;


	public UpgradeDialog(Context context, int width, int height, int layout,
						 int theme, UpgradeClickListener clickListener, String nowVersion, String newVersion) {
		super(context, theme);
		this.setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = clickListener;
		this.nowVersion = nowVersion;
		this.newVersion = newVersion;
	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}


	public void onClick(View view){
		// Both buttons arrive here and are passed on unchanged, so the listener picks the action
		// by view id; a null listener makes clicks throw.
		listener.onUpgradeClick(view);

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = getDensity(context);
		// For example, width 320 at density 3.0 gives 960 px, and a fractional product such as 320
		// × 1.33 is truncated to 425.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);

		lp.gravity = Gravity.CENTER;
		lp.y = -10;
		window.setAttributes(lp);

		nowVersionText = (TextView)findViewById(R.id.textview_now_version);
		nowVersionText.setText(nowVersion);
		newVersionText = (TextView)findViewById(R.id.textview_new_version);
		newVersionText.setText(newVersion);


		cancelButton = (Button)findViewById(R.id.upgrade_cancel_btn);
		upgradeButton = (Button)findViewById(R.id.upgrade_btn);
		cancelButton.setOnClickListener(this);
		upgradeButton.setOnClickListener(this);
		// A touch outside closes the dialog without going through onClick, so the listener gets no
		// call for it.
		this.setCanceledOnTouchOutside(true);
	}
}
