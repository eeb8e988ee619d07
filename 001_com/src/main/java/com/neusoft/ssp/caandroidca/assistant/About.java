/*
 * Shows an about page whose only control is a return image. onCreate inflates the layout, stores
 * the activity in the static instance that getActivity returns, and sends return clicks to
 * CloseAboutListener.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class About extends Activity {
	/** 返回键 */
	private ImageView returnButton;
	/** 当前Activity */
	public static About instance = null;

	/**
	 * 获得activity实例
	 * 
	 * @return 实例
	 */
	public static Activity getActivity() {
		return instance;
	}

	/** 绑定监听 */
	private void bindListeners() {
		// 返回
		returnButton.setOnClickListener(new CloseAboutListener(this));
	}

	/** 绑定控件 */
	private void bindViews() {
		// 返回
		returnButton = (ImageView) findViewById(R.id.imageview_about_return);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about2);
		instance = this;
		// Views are bound before listeners because bindListeners dereferences returnButton.
		bindViews();
		bindListeners();
	}
}
