/*
 * Shows a three-page first-run guide in a ViewPager, with a row of three dot images that mirror
 * the current page. Tapping a dot moves the pager, and swiping fires onPageSelected; both paths
 * clear every dot with resetlaybg and then check the dot for the new page, so one dot stays
 * checked. setListener also publishes the static listenerj hook. Its goToNextPage opens
 * MainActivity and finishes this guide, so Back does not return to it.
 */
package com.neusoft.ssp.botai.assistant.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragment01;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragment03;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragment05;
import com.neusoft.ssp.botai.assistant.accountfragment.FragmentAdapter;
import com.neusoft.ssp.botai.assistant.accountfragment.ListenerJump;
import com.neusoft.ssp.botai.assistant.entity.Config;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPagersActivity extends FragmentActivity {

	private ViewPager viewPagers;
	ImageView[] imageViews;
	public static ListenerJump listenerj;
	private static GuideViewPagersActivity guideViewPagersActivity=null;
	private void findView() {
		viewPagers = (ViewPager) findViewById(R.id.viewpagers);
	}

	public static GuideViewPagersActivity getInstance() {
		return guideViewPagersActivity;
	}

	/**
	 * 重置
	 */
	final void resetlaybg() {
		// Assumes setimageview has already filled all three slots; called earlier, this throws
		// NullPointerException.
		imageViews[0].setImageResource(R.drawable.wv_nor);
		imageViews[1].setImageResource(R.drawable.wv_nor);
		imageViews[2].setImageResource(R.drawable.wv_nor);
	}

	/*
	 * 按下图片标签 viewpager的页面切换
	 */
	public void ImageOnClick(View v) {
		switch (v.getId()) {
		case R.id.image01:
			// Reset comes first, then the new dot is checked, so the dot of the page being left is
			// cleared.
			resetlaybg();
			viewPagers.setCurrentItem(0);
			imageViews[0].setImageResource(R.drawable.wv_checked);
			break;
		case R.id.image02:
			resetlaybg();
			viewPagers.setCurrentItem(1);
			imageViews[1].setImageResource(R.drawable.wv_checked);
			break;
		case R.id.image03:
			resetlaybg();
			viewPagers.setCurrentItem(2);
			imageViews[2].setImageResource(R.drawable.wv_checked);
			break;
		default:
			break;
		}
	}

	private void setListener() {
		viewPagers.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				resetlaybg();
				// All three branches do the same thing. position indexes imageViews directly, so
				// adding a fourth fragment without a fourth dot would throw
				// ArrayIndexOutOfBoundsException.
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

		// The field is static, so it outlives any one call and is replaced each time setListener
		// runs.
		listenerj = new ListenerJump() {
			@Override
			public void goToNextPage() {
				Log.i("guide", " guideviewpaper start to MainActivity");
				Intent intent = new Intent();
				intent.setClass(GuideViewPagersActivity.this,
						MainActivity.class);

				GuideViewPagersActivity.this.startActivity(intent);
				GuideViewPagersActivity.this.finish();
			}
		};
	}

	private void setimageview() {
		imageViews = new ImageView[3];
		imageViews[0] = (ImageView) findViewById(R.id.image01);
		imageViews[1] = (ImageView) findViewById(R.id.image02);
		imageViews[2] = (ImageView) findViewById(R.id.image03);
		// The pager opens on page 0, so the first dot is checked here during setup.
		imageViews[0].setImageResource(R.drawable.wv_checked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_top);
		// Order matters: findView sets viewPagers and setimageview fills imageViews before
		// setListener and the adapter use them.
		findView();
		setimageview();
		setListener();
		List<Fragment> fragments = new ArrayList<Fragment>();
		// List order sets page order, so page 1 is AccountFragment05 and page 2 is
		// AccountFragment03, matching dots image02 and image03.
		fragments.add(new AccountFragment01());
		fragments.add(new AccountFragment05());
		fragments.add(new AccountFragment03());
		viewPagers.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				fragments));
		viewPagers.setCurrentItem(0);

        // 设置白名单
        Config.setWhiteListPackageList();

	}
}
