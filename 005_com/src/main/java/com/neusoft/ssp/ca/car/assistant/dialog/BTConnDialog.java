/*
 * Shows a centered dialog with one confirm button and sends its clicks to the listener given at
 * construction. The constructor sets the content layout and a 500 by 250 size in
 * density-independent units. onCreate converts that size to pixels using screen density, applies
 * it to the window, and sets this dialog as btn_confirm's click listener so it can forward the
 * click.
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

public class BTConnDialog extends Dialog implements View.OnClickListener {
	//宽
	private int width;
	//高
	private int height;
	private Button btn_confirm;
	private Context context;
	private BTConnDialogListener listener = null;
	/**
	 * 
	 * @param context
	 * @param layout 需要显示的内容布局资源
	 * @param style 主题样式，主要用户实现Dialog的效果
	 * @param listener 按钮按下事件接口
	 */
	public BTConnDialog(Context context, int layout, int style, BTConnDialogListener listener) {
		super(context,style);
		setContentView(layout);
		this.context = context;
		// Multiplied by density in onCreate; for example, on a density-2.0 screen the window
		// becomes 1000 by 500 pixels.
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
		
		// The listener is used without a null check, so the constructor must receive a non-null
		// one.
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
		// The layout given to the constructor must contain btn_confirm; otherwise findViewById
		// returns null and the setOnClickListener call below throws.
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		window.setAttributes(params);
		btn_confirm.setOnClickListener(this);
	}

	/**
	 * 蓝牙连接对话框按钮事件接口
	 *
	 */
	public interface BTConnDialogListener {
		void onClick(View v);
	}
}
