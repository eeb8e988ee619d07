/*
 * Opens an editing screen for one phrase. onCreate shows the text passed in the intent's edit
 * extra, puts the cursor at its end and asks for the soft keyboard. EditPhraseCancelListener and
 * EditPhraseSaveListener handle the two image buttons. initialText is public static, so the
 * original value stays readable from other classes.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class EditPhrase extends Activity {

	/** 返回按钮 */
	private ImageView cancelButton;
	/** 确定按钮 */
	private ImageView okButton;
	/** 编辑框初始文本 */
	public static String initialText;
	/** 编辑框 */
	EditText editField;
	/** 键盘弹出交互类 */
	InputMethodManager inputMethodManager;

	/** 绑定监听 */
	private void bindListeners() {
		// 返回
		cancelButton.setOnClickListener(new EditPhraseCancelListener(this));
		// 确定
		okButton.setOnClickListener(new EditPhraseSaveListener(this));
	}

	/** 绑定控件 */
	private void bindViews() {
		// 返回
		cancelButton = (ImageView) findViewById(R.id.imageview_edit_phrase_cancel);
		// 确定
		okButton = (ImageView) findViewById(R.id.imageview_edit_phrase_ok);
		// 编辑框
		editField = (EditText) findViewById(R.id.edittext_edit_phrase);
	}

	/** 创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editphrase);
		bindViews();
		bindListeners();
		// The launching intent must carry a String extra under edit; missing extras or a null
		// value would throw here or in the check below.
		initialText = (String) getIntent().getExtras().get("edit");
		// Both the placeholder 请设置 and an empty string leave the field empty, with 请设置 as its
		// hint.
		if (initialText.equals("请设置") || initialText.equals("")) {
			// editview显示默认值，判断显示设置
			editField.setHint("请设置");
		} else {
			editField.setText(initialText);

		}

		// 获取输入框文字
		CharSequence text = editField.getText();

		// Placing the selection at text.length() puts the cursor after the last character, e.g.
		// after position 5 for a five-character phrase.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;

			// 设置光标位置
			Selection.setSelection(spanText, text.length());

		}
		// 显示键盘
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInputFromInputMethod(editField.getWindowToken(), 0);
	}
}
