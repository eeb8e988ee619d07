/*
 * Shows a three-page operation guide in a ViewPager under a row of three dot images, with a return
 * image that finishes the activity. Dots and pages stay in step both ways: a tap on a dot calls
 * setCurrentItem, a swipe fires onPageSelected, and each path clears all dots with resetlaybg
 * before checking the dot for the current page. Pages AccountFragment04, 05 and 06 appear in list
 * order, matching dots image04 to image06.
 */
package com.neusoft.ssp.botai.assistant.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragment04;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragment05;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragment06;
import com.neusoft.ssp.botai.assistant.accountfragment.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class OperateGuideActivity extends FragmentActivity {

	private ViewPager viewPagers;
	private ImageView img_return;
	ImageView[] imageViews;

	private void findView() {
		viewPagers = (ViewPager) findViewById(R.id.about);
		img_return =(ImageView) findViewById(R.id.img_return);
	}

	/**
	 * instructions for reset
	 */
	final void resetlaybg() {
		// Needs setimageview to have run first; before then the entries are null.
		imageViews[0].setImageResource(R.drawable.wv_nor);
		imageViews[1].setImageResource(R.drawable.wv_nor);
		imageViews[2].setImageResource(R.drawable.wv_nor);
	}

	/*
	 * operation instructions pop tag viewpager page switch
	 */
	public void ImageOnClick(View v) {
		switch (v.getId()) {
		case R.id.image04:
			// For example, tapping image05 clears all three dots, moves the pager to page 1 and
			// checks imageViews[1].
			resetlaybg();
			viewPagers.setCurrentItem(0);
			imageViews[0].setImageResource(R.drawable.wv_checked);
			break;
		case R.id.image05:
			resetlaybg();
			viewPagers.setCurrentItem(1);
			imageViews[1].setImageResource(R.drawable.wv_checked);
			break;
		case R.id.image06:
			resetlaybg();
			viewPagers.setCurrentItem(2);
			imageViews[2].setImageResource(R.drawable.wv_checked);
			break;
		default:
			break;
		}
	}

	private void setListener() {
		img_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Removes this screen; nothing is passed back to the caller.
				OperateGuideActivity.this.finish();
			}
		});
		
		viewPagers.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				resetlaybg();
				// position maps straight to imageViews, so the fragment count must stay at three,
				// or the array must grow with it.
				if (position == 0) {
					imageViews[position].setImageResource(R.drawable.wv_checked);
				} else if (position == 1) {
					imageViews[position].setImageResource(R.drawable.wv_checked);
				} else {
					imageViews[position].setImageResource(R.drawable.wv_checked);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void setimageview() {
		imageViews = new ImageView[3];
		imageViews[0] = (ImageView) findViewById(R.id.image04);
		imageViews[1] = (ImageView) findViewById(R.id.image05);
		imageViews[2] = (ImageView) findViewById(R.id.image06);
		// The pager starts on page 0, so the first dot is checked here during setup.
		imageViews[0].setImageResource(R.drawable.wv_checked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_bottom);
		// findView and setimageview must run before setListener, whose callbacks read both
		// viewPagers and imageViews.
		findView();
		setimageview();
		setListener();
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new AccountFragment04());
		fragments.add(new AccountFragment05());
		fragments.add(new AccountFragment06());
		viewPagers.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				fragments));
		viewPagers.setCurrentItem(0);
	}
}
