/*
 * Shows the disclaimer layout, whose only control is a return image that closes the screen.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Class Name: Disclaimer
 * 
 * @description 声明
 */
public class Disclaimer extends Activity {
	private ImageView img_about_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_disclaimer);
		// findView must run before setListener, which attaches the handler to img_about_return.
		findView();
		setListener();
	}

	/**
	 * 设置事件监听器
	 */
	private void setListener() {
		img_about_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 找到控件
	 */
	private void findView() {
		img_about_return = (ImageView) findViewById(R.id.img_about_return);
	}
}
