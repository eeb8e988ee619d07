/*
 * Edits one phrase: the caller passes the current text in the extra "edit", and submit returns the
 * trimmed text in the extra "str" with result code -1, the value of Activity.RESULT_OK. The back
 * image and the cancel text both hide the keyboard and finish without a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EditPhrase extends Activity {
	private ImageView img_cancel;// 返回按钮
	private TextView submit;// 提交按钮
	private TextView canceledit;// 取消编辑
	EditText edit;
	/**
	 * Static, so the last value read or submitted stays readable by other classes after the
	 * activity closes.
	 */
	public static String str;
	InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editphrase);
		findView();
		setListener();
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// Requires extras holding a String under "edit". The placeholder "点击设置" or an empty string
		// leaves the field blank with a hint; any other value is preloaded.
		str = (String) mBundle.get("edit");
		if(str.equals("点击设置")||str.equals("")){
			edit.setHint("请输入常用短信");
		}else{
		edit.setText(str);
		}
		
		Editable etext = edit.getText();
		// Moves the cursor to the end of the preloaded text so typing appends to it.
		if (etext instanceof Spannable) {
			Selection.setSelection((Spannable) etext, etext.length());
		}

		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInputFromInputMethod(edit.getWindowToken(), 0);

	}

	private void setListener() {
		img_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); // 强制隐藏键盘
				finish();
			}
		});

		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); // 强制隐藏键盘

				// Trimmed, so "  abc " returns "abc" and an all-space entry returns an empty
				// string.
				str = edit.getText().toString().trim();
				// 返回输入的文本
				Intent intent = new Intent();
				intent.putExtra("str", str);
				setResult(-1, intent);
				finish();
			}
		});

		canceledit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); // 强制隐藏键盘
				finish();
			}
		});

	}

	private void findView() {
		img_cancel = (ImageView) findViewById(R.id.img_cancel);
		submit = (TextView) findViewById(R.id.tv_opinion_submit);
		edit = (EditText) findViewById(R.id.edt_content);
		canceledit = (TextView) findViewById(R.id.tv_opinion_cancel);
	}
}
