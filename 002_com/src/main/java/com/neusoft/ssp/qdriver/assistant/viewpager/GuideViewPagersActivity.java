package com.neusoft.ssp.qdriver.assistant.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.ssp.botai.assistant.accountfragment.FragmentAdapter;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragment004;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragment01;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragment02;
import com.neusoft.ssp.qdriver.assistant.accountfragment.ListenerJump;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动引导页: three pages; the button of the last page (AccountFragment004) goes on to
 * MainActivity through the static jumpListener.
 */
public class GuideViewPagersActivity extends FragmentActivity {

	private ViewPager viewPagers;
	ImageView[] imageViews;
	public static ListenerJump jumpListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operateguide);
		viewPagers = (ViewPager) findViewById(R.id.vPager);
		findViewById(R.id.imgReturn).setVisibility(View.GONE);
		imageViews = new ImageView[3];
		imageViews[0] = (ImageView) findViewById(R.id.point1);
		imageViews[1] = (ImageView) findViewById(R.id.point2);
		imageViews[2] = (ImageView) findViewById(R.id.point3);
		resetlaybg();
		imageViews[0].setImageResource(R.drawable.laydot1b);
		viewPagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int page) {
				resetlaybg();
				imageViews[page].setImageResource(R.drawable.laydot1b);
			}
		});
		jumpListener = new ListenerJump() {
			public void goToNextPage() {
				startActivity(new Intent(GuideViewPagersActivity.this, MainActivity.class));
				finish();
			}
		};
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new AccountFragment01());
		fragments.add(new AccountFragment02());
		fragments.add(new AccountFragment004());
		viewPagers.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
		viewPagers.setCurrentItem(0);
	}

	final void resetlaybg() {
		imageViews[0].setImageResource(R.drawable.laydot1a);
		imageViews[1].setImageResource(R.drawable.laydot1a);
		imageViews[2].setImageResource(R.drawable.laydot1a);
	}

	/** Taps on the dots (layout onClick) move to their page. */
	public void ImageOnClick(View v) {
		for (int i = 0; i < imageViews.length; i++) {
			if (imageViews[i] == v) {
				viewPagers.setCurrentItem(i);
			}
		}
	}
}
