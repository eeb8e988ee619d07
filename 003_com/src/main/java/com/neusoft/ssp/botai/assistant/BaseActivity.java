/*
 * Base activity that inflates a shared frame with a title bar and a content area, into which
 * subclasses place their own layout and whose title they can set or hide.
 */
package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

//添加Base布局
public class BaseActivity extends Activity {
	private RelativeLayout rltTitle, rltContent;
	private Button btnLeft;
	private TextView txtTitle;

	/**
	 * Needs onCreate to have run, since rltContent is bound there; ViewUtils.inject runs after the
	 * view is added so that annotated fields inside it can be found.
	 */
	protected void addContentLayout(int layoutID) {
		View view = LayoutInflater.from(this).inflate(layoutID, null);
		rltContent.addView(view);

		ViewUtils.inject(this);
	}

	protected void isShowTitle(boolean blShow) {
		if (blShow) {
			rltTitle.setVisibility(View.VISIBLE);
		} else {
			rltTitle.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base);

		rltTitle = (RelativeLayout) findViewById(R.id.rlt_base_title);
		rltContent = (RelativeLayout) findViewById(R.id.rlt_base_content);

		btnLeft = (Button) findViewById(R.id.btn_left);
		// The left title button only closes the activity.
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txtTitle = (TextView) findViewById(R.id.txt_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void setTitleTxt(String title) {
		txtTitle.setText(title);
	}

	protected void setTitleTxtColor(int color) {
		txtTitle.setTextColor(color);
	}

}
