/*
 * Shows a dialog of a caller-chosen size with cancel and setting buttons and hands each click to a
 * caller-supplied listener, which tells them apart by view id. onCreate converts the stored sizes
 * to pixels, centers the window and wires both buttons; this dialog has no text to fill in.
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

import com.neusoft.ssp.botai.assistant.R;

public class WifiDialog extends Dialog implements View.OnClickListener{
	/**
	 * deleteBtn holds the setting button that onCreate looks up, not a delete action.
	 */
	private Button cancelBtn,deleteBtn; 
	private WifiDialogListener listener = null;
	private Context context;
	private int width;
	private int height;
	public WifiDialog(Context context, int width, int height, int layout,
			int style,WifiDialogListener listener) {
	  super(context, style);
	  setContentView(layout);
	  this.context = context;
	  this.width = width;
	  this.height = height;
	  this.listener = listener;
	 }
	 //得到屏幕的密度
	 private float getDensity(Context context) {
	  return context.getResources().getDisplayMetrics().density;
	 }
	 @Override
	 public void onClick(View v) {
	  // This only forwards the click. The listener must be non-null and must dismiss the dialog
	  // itself.
	  listener.onClick(v);
	 }
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  Window dialogWindow = this.getWindow();
	  WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	  // 设置显示位置
	  float density = getDensity(this.context);
	  // Sizes are dp times density, truncated: 320 at density 2.0 gives 640 pixels.
	  lp.width = (int) (width * density);
	  lp.height = (int) (height * density);
	  lp.gravity = Gravity.CENTER;
	  lp.y = -10;
	  
	  dialogWindow.setAttributes(lp);
	  cancelBtn = (Button) this.findViewById(R.id.wifi_cancel);
	  deleteBtn = (Button) this.findViewById(R.id.wifi_setting);
	  cancelBtn.setOnClickListener(this);
	  deleteBtn.setOnClickListener(this);
	 }

	public interface WifiDialogListener {
		public abstract void onClick(View v);
	}
	}
