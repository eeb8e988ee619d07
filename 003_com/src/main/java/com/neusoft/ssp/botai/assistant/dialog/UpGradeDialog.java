/*
 * Shows an upgrade prompt of a caller-chosen size with the current and new version texts and
 * cancel and upgrade buttons, forwarding each button click to a caller-supplied listener. The
 * layout is set in the constructor so that onCreate can look up its views. onCreate then converts
 * the sizes to pixels, centers the window, fills in both version strings and wires the buttons.
 */
package com.neusoft.ssp.botai.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.R;

public class UpGradeDialog extends Dialog implements View.OnClickListener{
	private Button cancelBtn,upgradeBtn; 
	private UpgradeDialogListener listener = null;
	private Context context;
	private TextView tv_now_version;
	private int width;
	private int height;
	private TextView tv_new_version;
	private String nowversion;
	private String newversion;
	public UpGradeDialog(Context context, int width, int height, int layout,
			int style,UpgradeDialogListener listener,String nowversion,String newversion) {
	  super(context, style);
	  setContentView(layout);
	  this.context = context;
	  this.width = width;
	  this.height = height;
	  this.listener = listener;
	  this.nowversion=nowversion;
	  this.newversion=newversion;
	 }
	 //得到屏幕的密度
	 private float getDensity(Context context) {
	  return context.getResources().getDisplayMetrics().density;
	 }
	 @Override
	 public void onClick(View v) {
	  // This only forwards the click. Closing the dialog after a button is pressed is up to the
	  // listener, which must be non-null.
	  listener.onClick(v);
	 }
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  Window dialogWindow = this.getWindow();
	  WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	  // 设置显示位置
	  float density = getDensity(this.context);
	  lp.width = (int) (width * density);
	  lp.height = (int) (height * density);
	  lp.gravity = Gravity.CENTER;
	  // Moves the centered window up by 10 raw pixels.
	  lp.y = -10;
	  
	  dialogWindow.setAttributes(lp);
	  tv_now_version = (TextView)findViewById(R.id.tv_now_version);
	  tv_now_version.setText(nowversion);
	  tv_new_version = (TextView)findViewById(R.id.tv_new_version);
	  tv_new_version.setText(newversion);
	  cancelBtn = (Button) this.findViewById(R.id.upgrade_cancelBtn);
	  upgradeBtn = (Button) this.findViewById(R.id.delete_UpgradeBtn);
	  cancelBtn.setOnClickListener(this);
	  upgradeBtn.setOnClickListener(this);
	  // A tap outside the window cancels the dialog without any call to the listener.
	  setCanceledOnTouchOutside(true);
	 }

	public interface UpgradeDialogListener {
		public abstract void onClick(View v);
	}
	}
