/*
 * Shows a three-page guide in a ViewPager with a row of three dot images that mark the current
 * page. onCreate inflates the layout, finds the pager, builds the dots and attaches listeners
 * before it sets an adapter over three fragments. Dots change in two ways: a swipe fires
 * GuidePageChangeListener, and tapping a dot calls ImageOnClick, which jumps the pager. Both paths
 * clear every dot with resetIndicators and then mark one. The activity also publishes a
 * GuideHelperImpl in the static pageHelper so other classes can reach it.
 */
package com.neusoft.ssp.geelyandroid.assistant.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.FragmentListPagerAdapter;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.GuideGoFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.GuideGoListener;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.HighlightTextFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.PlaceholderFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPagersActivity extends FragmentActivity {

	/**
	 * Package-private so GuidePageChangeListener can mark the selected dot; index i is the dot for
	 * page i.
	 */
	ImageView[] indicators;
	private ViewPager viewPager;
	/**
	 * Static, so it outlives this activity instance; each run of onCreate replaces it through
	 * initListeners.
	 */
	public static GuideGoListener pageHelper;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	private void initListeners() {
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		pageHelper = new GuideHelperImpl(this);
	}

	private void initIndicators() {
		indicators = new ImageView[3];
		indicators[0] = (ImageView) findViewById(R.id.fragimg1);
		indicators[1] = (ImageView) findViewById(R.id.fragimg2);
		indicators[2] = (ImageView) findViewById(R.id.fragimg3);
		// Page 0 is shown first, so its dot starts selected without waiting for a page-change
		// event.
		indicators[0].setImageResource(R.drawable.point_p);
	}

	final void resetIndicators() {
		indicators[0].setImageResource(R.drawable.point_n);
		indicators[1].setImageResource(R.drawable.point_n);
		indicators[2].setImageResource(R.drawable.point_n);
	}

	/**
	 * 图片点击事件 点击实现viewpager跳转
	 * @param v
	 */
	public void ImageOnClick(View v) {
		// setCurrentItem fires onPageSelected only when the page actually changes. The explicit
		// point_p set in each case covers a tap on the dot of the page already shown, where no
		// event arrives.
		switch (v.getId()) {
		case R.id.fragimg1:
			resetIndicators();
			viewPager.setCurrentItem(0);
			indicators[0].setImageResource(R.drawable.point_p);
			break;
		case R.id.fragimg2:
			resetIndicators();
			viewPager.setCurrentItem(1);
			indicators[1].setImageResource(R.drawable.point_p);
			break;
		case R.id.fragimg3:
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
		setContentView(R.layout.guideviewpager);

		// The order matters: initIndicators and initListeners use views found here, and the page
		// listener reads indicators.
		initViews();
		initIndicators();
		initListeners();

		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new PlaceholderFragment());
		list.add(new HighlightTextFragment());
		list.add(new GuideGoFragment());
		// Fragment order must match dot order: page 0 goes with fragimg1, page 1 with fragimg2,
		// page 2 with fragimg3.
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), list));
		viewPager.setCurrentItem(0);
	}
	
}
