/*
 * Gives subclass screens a shared frame made of a title bar and a content area. onCreate inflates
 * base_layout, looks up the frame views and wires the back image to finish. A subclass then calls
 * addContentLayout with its own layout, which also runs xUtils view injection. After that, the
 * title helpers change the header text, colour and visibility.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

/**
 * Class Name: BaseActivity
 * 
 * @description 基类Activity
 * 
 */
public class BaseActivity extends Activity {

	private RelativeLayout rltTitle;
	private RelativeLayout rltContent;
	private ImageView btnLeft;
	private TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_layout);
		rltTitle = (RelativeLayout) this.findViewById(R.id.rltTitle);
		rltContent = (RelativeLayout) this.findViewById(R.id.rltContent);
		btnLeft = (ImageView) this.findViewById(R.id.app_back);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		txtTitle = (TextView) this.findViewById(R.id.title);
	}

	/**
	 * 加入Content布局
	 * 
	 * @param layoutResID
	 *            Content布局资源ID
	 */
	protected void addContentLayout(int layoutResID) {
		// Inflating with a null parent means the root layout_ attributes of the child layout are
		// not applied when it is added to rltContent.
		rltContent.addView(
				LayoutInflater.from(this).inflate(layoutResID, null));
		// Injection runs after the content is added, so the subclass's ViewInject fields can find
		// views from that layout.
		ViewUtils.inject(this);
	}

	/**
	 * 设置标题字符串
	 * 
	 * @param title
	 *            标题字符串
	 */
	protected void setTitleTxt(String title) {
		txtTitle.setText(title);
	}

	/**
	 * 设置标题字符串颜色
	 * 
	 * @param color
	 *            标题字符串颜色
	 */
	protected void setTitleTxtColor(int color) {
		txtTitle.setTextColor(color);
	}

	/**
	 * 设置标题是否显示
	 * 
	 * @param bln
	 *            标题显示标志位
	 */
	protected void isShowTitle(boolean bln) {
		// GONE removes the title bar from the layout rather than leaving an empty gap.
		if (bln) {
			rltTitle.setVisibility(View.VISIBLE);
		} else {
			rltTitle.setVisibility(View.GONE);
		}
	}
}
