/*
 * Collects a feedback text. onCreate binds the return image, the submit text and the input field,
 * and attaches OpinionCloseListener, OpinionSubmitListener and OpinionTextWatcher. It then
 * disables submit and asks for the soft keyboard. The fields are package-visible, so classes in
 * this package can read the field, the counter, the downloader, text and the 400-character
 * maxLength.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.downloadfile.DownLoadApi;

public class Opinion extends Activity {

	/** 返回键 */
	private ImageView returnButton;
	/** 输入框 */
	EditText opinionField;
	/** 发送按钮 */
	TextView submitButton;
	/** 字数显示 */
	TextView numberText;
	/** 软键盘显示控制类 */
	InputMethodManager inputMethodManager;
	/** 当前Activity */
	public static Opinion instance = null;
	/** 下载API */
	DownLoadApi downloader;
	/** 输入框字符 */
	CharSequence tempText;
	/** 提交字符串 */
	String text = "";
	/** 最大可输入字符数 */
	int maxLength = 400;
	
	public static Activity getActivity() {
		return instance;
	}

	/** 绑定监听 */
	private void bindListeners() {
		// 返回
		returnButton.setOnClickListener(new OpinionCloseListener(this));
		// 提交
		submitButton.setOnClickListener(new OpinionSubmitListener(this));
		// 设置文本变化监听
		opinionField.addTextChangedListener(new OpinionTextWatcher(this));
	}

	/** 绑定控件 */
	private void bindViews() {
		// 返回
		returnButton = (ImageView) findViewById(R.id.imageview_opinion_return);
		// 发送
		submitButton = (TextView) findViewById(R.id.textview_opinion);
		// 字数显示
		numberText = (TextView) findViewById(R.id.textview_number);
		// 输入框
		opinionField = (EditText) findViewById(R.id.edittext_opinion);
	}

	/** 创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		bindViews();
		// Views must be bound before the listeners are attached, since bindListeners dereferences
		// all three controls.
		bindListeners();
		// text starts as the field's content right after inflation, before anything has been
		// typed.
		text = opinionField.getText().toString();
		downloader = new DownLoadApi("CA", "CS75");
		// Submit starts disabled, and no code in this class enables it.
		submitButton.setEnabled(false);// 发送按钮默认禁用
		// 设置键盘弹出
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInputFromInputMethod(opinionField.getWindowToken(), 0);
	}
}
