/*
 * Feedback screen where the user types up to 140 characters, watches a live length counter, and
 * sends the text through DownLoadApi. The send button is enabled only while the text is non-empty,
 * and the screen closes once the upload succeeds. The text watcher keeps adviceContent and temp in
 * step with the field, and the send handler reads adviceContent. onCreate must run findView before
 * setListener, because the listeners hold the views that findView looks up.
 */
package com.neusoft.ssp.botai.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Opinion extends Activity {
	private ImageView img_opinion_return;
	TextView tv_number;
	TextView tv_opinion;
	EditText et_opinion;
	/**
	 * Holds the text last reported by onTextChanged, which runs before afterTextChanged, so
	 * afterTextChanged reads the current length from it.
	 */
	CharSequence temp;
	String adviceContent = "";
	DownLoadApi downLoadApi;
	InputMethodManager imm;
	private NotificationManager mNotificationManager;
	/**
	 * Limit enforced in afterTextChanged by cutting the text back to this many characters.
	 */
	int maxNumber = 140;

	private void findView() {
		img_opinion_return = (ImageView) findViewById(R.id.img_opinion_return);
		tv_opinion = (TextView) findViewById(R.id.tv_opinion);
		tv_number = (TextView) findViewById(R.id.tv_number);
		et_opinion = (EditText) findViewById(R.id.et_opinion);
	}

	private void setListener() {
		img_opinion_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(et_opinion.getWindowToken(), 0);
				finish();
			}
		});

		tv_opinion.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Hides the keyboard first, then returns without a toast or request when no text
				// has been entered.
				imm.hideSoftInputFromWindow(et_opinion.getWindowToken(), 0);
				// 发送
				if (adviceContent.isEmpty()) {
					return;
				}

				Log.i("dev", "反馈内容：" + adviceContent);

				Toast.makeText(Opinion.this.getApplicationContext(), "发送中...",
						Toast.LENGTH_SHORT).show();

				// Success shows a toast and finishes the activity, and the bean overload is
				// ignored.
				downLoadApi.userAdviceUp("13812345678", "error", adviceContent,
						"异常反馈", "手机助手", "android", "PATEO",
						new DownLoadListener() {

							@Override
							public void onSuccess(String result) {
								Toast.makeText(
										Opinion.this.getApplicationContext(),
										"发送成功", Toast.LENGTH_SHORT).show();

								finish();
							}

							@Override
							public void onSuccess(FirstJsonBean bean) {
							}

							@Override
							public void onFailure(String error) {
								// On failure the screen stays open with the text intact, so the
								// user can press send again.
								Toast.makeText(
										Opinion.this.getApplicationContext(),
										"发送失败", Toast.LENGTH_SHORT).show();

							}
						});
			}
		});

		et_opinion.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			@SuppressLint("NewApi")
			public void afterTextChanged(Editable s) {

				Editable editable = et_opinion.getText();
				adviceContent = et_opinion.getText().toString();
				// The send button follows the text, so clearing the field disables it again.
				if(!adviceContent.isEmpty()){
					tv_opinion.setEnabled(true);
				}else{
					tv_opinion.setEnabled(false);
				}

				int len = temp.length();
				// Example: pasting to 150 characters gives len 150 > 140, so only the first 140
				// characters are kept, whatever the cursor position.
				if (len > maxNumber) {
					Toast.makeText(Opinion.this, "您输入的字数已超过最大限制了！",
							Toast.LENGTH_SHORT).show();
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					// 截取新字符串
					String newStr = str.substring(0, maxNumber);
					// setText calls this watcher again, and that nested pass sees exactly 140
					// characters, so it does not truncate a second time.
					et_opinion.setText(newStr);
					editable = et_opinion.getText();

					// 新字符串的长度
					int newLen = editable.length();
					// 旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);

				}

				// Shows current length over the limit, e.g. "37/140".
				tv_number.setText(String.valueOf(temp.length()) + "/" + 140);

			}
		});

	}

	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {
			// Accepts exactly 11 digits starting with 1, with 3, 4, 5, 7 or 8 as the second digit,
			// and null or empty input returns false.
			return mobiles.matches("[1][34578]\\d{9}");
		}
	}

	/**
	 * 校验手机号
	 */
	public static boolean checkPhoneNumber(String phoneNumber) {
		// Any 11-digit string starting with 1 passes, so it is looser than isMobileNO.
		Pattern pattern = Pattern.compile("^1[0-9]{10}$");
		Matcher matcher = pattern.matcher(phoneNumber);
		if (matcher.matches()) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * 验证用户名
	 */
	public static boolean checkUsername(String username) {
		// matches() needs the whole string to fit, so only 6 to 12 ASCII letters or digits pass.
		Pattern pattern = Pattern.compile("([a-zA-Z0-9]{6,12})");
		Matcher matcher = pattern.matcher(username);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_botai);
		findView();
		setListener();

		// Reads any text the layout put in the field, so the send check starts from the real
		// contents.
		adviceContent = et_opinion.getText().toString();
		downLoadApi = new DownLoadApi("Geely", "NL3-16");
		tv_opinion.setEnabled(false);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInputFromInputMethod(et_opinion.getWindowToken(), 0);
	}
}
