/*
 * Shows a three-page operation guide in a ViewPager with three dot images marking the current
 * page, plus a return image that closes the activity. onCreate inflates the layout, finds the
 * views, builds the dots and attaches listeners before it sets a FragmentListPagerAdapter over
 * three fragments. A swipe updates the dots through OperatePageChangeListener. Tapping a dot calls
 * ImageOnClick, which jumps the pager. Both paths clear all dots with resetIndicators and then
 * mark one.
 */
package com.neusoft.ssp.geelyandroid.assistant.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.DescriptionFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.FragmentListPagerAdapter;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.IntroFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.SecondHighlightFragment;

import java.util.ArrayList;
import java.util.List;

public class OperateGuideActivity extends FragmentActivity {

	/**
	 * Package-private so OperatePageChangeListener can mark the selected dot; index i is the dot
	 * for page i.
	 */
	ImageView[] indicators;
	private ViewPager viewPager;
	private ImageView returnButton;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPagero);
		returnButton = (ImageView) findViewById(R.id.imageview_setting_phrase_returno);
	}

	private void initListeners() {
		// OperateBackClickListener calls finish on this activity.
		returnButton.setOnClickListener(new OperateBackClickListener(this));
		viewPager.setOnPageChangeListener(new OperatePageChangeListener(this));
	}

	private void initIndicators() {
		indicators = new ImageView[3];
		indicators[0] = (ImageView) findViewById(R.id.fragimg4);
		indicators[1] = (ImageView) findViewById(R.id.fragimg5);
		indicators[2] = (ImageView) findViewById(R.id.fragimg6);
		// Page 0 is shown first, so its dot starts selected without a page-change event.
		indicators[0].setImageResource(R.drawable.point_p);
	}

	final void resetIndicators() {
		indicators[0].setImageResource(R.drawable.point_n);
		indicators[1].setImageResource(R.drawable.point_n);
		indicators[2].setImageResource(R.drawable.point_n);
	}

	/**
	 * 点击图片时进行跳转
	 * @param v
	 */
	public void ImageOnClick(View v) {
		// When a dot for another page is tapped, setCurrentItem also fires onPageSelected. The
		// direct point_p set here still matters when the tapped page is already current and no
		// event fires.
		switch (v.getId()) {
		case R.id.fragimg4:
			resetIndicators();
			viewPager.setCurrentItem(0);
			indicators[0].setImageResource(R.drawable.point_p);
			break;
		case R.id.fragimg5:
			resetIndicators();
			viewPager.setCurrentItem(1);
			indicators[1].setImageResource(R.drawable.point_p);
			break;
		case R.id.fragimg6:
			resetIndicators();
			viewPager.setCurrentItem(2);
			indicators[2].setImageResource(R.drawable.point_p);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guideviewpageroperete);

		// initIndicators and initListeners depend on the views found by initViews, and the page
		// listener reads indicators.
		initViews();
		initIndicators();
		initListeners();

		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new IntroFragment());// 导入的fragment页面
		list.add(new SecondHighlightFragment());
		list.add(new DescriptionFragment());
		// Page order here must line up with the dot order fragimg4, fragimg5, fragimg6.
		viewPager.setAdapter(new FragmentListPagerAdapter(
				getSupportFragmentManager(), list));
		viewPager.setCurrentItem(0);
	}
}
