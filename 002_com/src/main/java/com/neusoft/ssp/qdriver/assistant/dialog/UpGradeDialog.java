/*
 * Shows an upgrade prompt with cancel and upgrade buttons, in a centered window whose size the
 * caller gives in dp. The constructor sets the layout, so onCreate can size the window, fill and
 * hide the version texts, and bind both buttons. Any button click is handed unchanged to the
 * caller's listener, which must separate cancel from upgrade by view id.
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

public class UpGradeDialog extends Dialog implements OnClickListener {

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
	 * The layout must provide tv_now_version, tv_new_version, cancelBtn and upgradeBtn, because
	 * onCreate uses every lookup without checking it.
	 */
	public UpGradeDialog(Context context, int width, int height,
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
		// The dp sizes are scaled by density and truncated. For example, 250 by 180 at density 1.5
		// becomes 375 by 270 px.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);
		lp.gravity = Gravity.CENTER;
		// This offset stays in raw pixels, so it is 10 px above center regardless of screen
		// density.
		lp.y = -topBottomMargin;
		dialogWindow.setAttributes(lp);
		tv_now_version= (TextView) findViewById(R.id.tv_now_version);
		tv_now_version.setText(nowversion);
		tv_new_version = (TextView) findViewById(R.id.tv_new_version);
		tv_new_version.setText(newversion);
		// Both texts are set and then marked GONE, so neither takes space in the layout.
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
