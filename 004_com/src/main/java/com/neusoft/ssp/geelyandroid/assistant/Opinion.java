/*
 * Feedback entry screen. onCreate inflates the layout, finds the back button, submit text, counter
 * and edit field, and attaches the close, submit and text-watch listeners. It then disables submit
 * before any text is entered and asks the input method to show the keyboard for the edit field.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.downloadfile.DownLoadApi;

/**
 * 意见反馈
 *
 */
public class Opinion extends Activity{
	private ImageView backButton;
	/**
	 * Package-private, so same-package classes such as the listeners built with this activity can
	 * reach these fields.
	 */
	TextView submitText;
	TextView numberText;
	EditText opinionEdit;
	InputMethodManager imm;
	DownLoadApi downLoadApi;
	CharSequence temp;
	String content = "";
	/**
	 * Length limit value of 140, stored for use outside this method set.
	 */
	int nMaxCount = 140;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		findView();
		bindListeners();
		// Captures the edit field's starting text, as set by the layout.
		content = opinionEdit.getText().toString();
		downLoadApi = new DownLoadApi("YOUR_APP_ID","YOUR_APP_ID");
		submitText.setEnabled(false);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(opinionEdit.getWindowToken(),0);
	}
	
	/**
	 * 控件的监听事件
	 */
	private void bindListeners(){
		backButton.setOnClickListener(new OpinionCloseClickListener(this));
		submitText.setOnClickListener(new OpinionSubmitListener((this)));
		opinionEdit.addTextChangedListener(new OpinionTextWatcher(this));
	}
	
	
	private void findView(){
		backButton = (ImageView) findViewById(R.id.imageview_opinion_return);
		submitText = (TextView) findViewById(R.id.textview_opinion);
		numberText = (TextView) findViewById(R.id.textview_number);
		opinionEdit = (EditText) findViewById(R.id.edittext_opinion);
	}
}
