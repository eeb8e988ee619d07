/*
 * Shows a centered dialog with a single confirm button and passes its clicks to the listener
 * supplied at construction. The constructor sets the layout and a 500 by 250 size in
 * density-independent units. onCreate scales that size by screen density, applies it with center
 * gravity to the window, and sets this dialog as btn_confirm's click listener.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.neusoft.ssp.ca.car.assistant.R;

public class WifiConnDialog extends Dialog implements View.OnClickListener {
	//宽
	private int width;
	//高
	private int height;
	private Button btn_confirm;
	private Context context;
	private WifiConnDialogListener listener = null;
	/**
	 * 
	 * @param context
	 * @param layout 需要显示的内容布局资源
	 * @param style 主题样式，主要用户实现Dialog的效果
	 * @param listener 按钮按下事件接口
	 */
	public WifiConnDialog(Context context, int layout, int style, WifiConnDialogListener listener) {
		super(context,style);
		setContentView(layout);
		this.context = context;
		// These values are in density-independent units; onCreate scales them, so at density 1.5
		// the window becomes 750 by 375 pixels.
		this.width = 500;
		this.height = 250;
		this.listener = listener;
		}

	

	// 获取屏幕密度
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void onClick(View v) {
		
		// The listener is called without a null check, so callers must supply one.
		listener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置对象属性
		super.onCreate(savedInstanceState);
		// 设置窗口
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float d = getDensity(context);
		params.width = (int) (width * d);
		params.height = (int) (height * d);
		//设置居中
		params.gravity = Gravity.CENTER;
		// The constructor's layout must contain btn_confirm; if the lookup returns null,
		// setOnClickListener below throws.
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		window.setAttributes(params);
		btn_confirm.setOnClickListener(this);
	}

	/**
	 * Wifi连接对话框按钮事件接口
	 *
	 */
	public interface WifiConnDialogListener {
		void onClick(View v);
	}
}
