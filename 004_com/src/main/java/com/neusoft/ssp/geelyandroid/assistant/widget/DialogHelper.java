/*
 * Wraps an AlertDialog.Builder so that callers can set title, message, neutral button and
 * cancelability before showing a dialog. show2 builds and shows a dialog without keeping a
 * reference to it. Only showWithLayout stores its dialog and window, so dismiss and getWindow act
 * only on dialogs shown that way.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
	private Context context=null;
	private AlertDialog.Builder builder;
	private	AlertDialog dialog;
	private Window window;
	public DialogHelper(Context context) {
		this.context=context;
		builder=new AlertDialog.Builder(this.context);
	}

	public void show2() {
		builder.create().show();
	}
	
	/**
	 * Always non-cancelable, whatever setCancelable was given, because the dialog's own flag is
	 * set after create.
	 */
	public void showWithLayout(int layoutid){
		dialog=builder.create();
		dialog.setCancelable(false);
		dialog.show();
		window=dialog.getWindow();
		// Clearing FLAG_ALT_FOCUSABLE_IM and asking for a visible keyboard with pan lets text
		// fields in the custom layout take typed input.
		window.clearFlags (WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		window.setContentView(layoutid);
	}
	
	/****
	 * 设置dialog的标题
	 * ***/
	public void setTitleText(String title) {

		builder.setTitle(title);
	}
	
	/***
	 * 设置dialog的中间按钮 ***/
	public void setNeutralButton(String info, DialogInterface.OnClickListener onClickListener) {
		builder.setNeutralButton(info, onClickListener);
	}
	/**
	 * 设置对话框是否可取消
	 * **/
	public void setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
	}
	
	/**
	 * Stays null until showWithLayout has run.
	 */
	public Window getWindow(){
		return window;
	}
	/***
	 * 设置对话框显示的消息
	 * **/
	public void setMessage(String msg) {
		builder.setMessage(msg);
	}
	
	/**
	 * Safe to call before anything was shown; dialogs from show2 are not reached.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
