/*
 * Shows a three-page operation guide in a ViewPager, with three dot images marking the current
 * page. onCreate sets the layout, records the static instance, finds the views, lights the first
 * dot and attaches listeners, then fills the pager with three step fragments. The dots and the
 * pager stay in step both ways: a swipe reaches PageChangeListener, which relights the dots, and a
 * dot tap handled by ImageOnClick moves the pager.
 */
package com.neusoft.ssp.caandroidca.assistant.viewpager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.neusoft.ssp.caandroidca.assistant.guide.GuidePagerAdapter;
import com.neusoft.ssp.caandroidca.assistant.guide.GuideStepOneFragment;
import com.neusoft.ssp.caandroidca.assistant.guide.GuideStepThreeFragment;
import com.neusoft.ssp.caandroidca.assistant.guide.GuideStepTwoFragment;
import com.neusoft.ssp.caandroidcar.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作指导activity
 */
public class OperateGuideActivity extends FragmentActivity {

	/**
	 * Holds the most recently created activity, assigned in onCreate; getInstance returns it typed
	 * as Activity.
	 */
	public static OperateGuideActivity instance = null;
	public static Activity getInstance(){
		return instance;
	}
	/**
	 * 指导页面点列表
	 */
	ImageView[] pageIndicators;
	
	
	private ViewPager pager;
	private ImageView backButton;


	/**
	 * With on true, sets FLAG_FULLSCREEN through the window attributes and adds
	 * FLAG_LAYOUT_NO_LIMITS; with false, clears both flags the same way. onCreate calls it with
	 * false.
	 */
	private void setFullscreen(boolean on) {   
        if (on) {   
            WindowManager.LayoutParams winParams = getWindow().getAttributes();    
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;   
            getWindow().setAttributes(winParams);   
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);   
        } else {   
            WindowManager.LayoutParams winParams = getWindow().getAttributes();   
            winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);    
            getWindow().setAttributes(winParams);   
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);   
        }   
    }   

	/**
	 * 初始化控件
	 */
	private void initViews() {
		pager = (ViewPager) findViewById(R.id.viewPagero);
		backButton = (ImageView) findViewById(R.id.imageview_setting_phrase_returno);
	}

	private void setListeners() {
		// Must run after initViews, because both listeners attach to views it finds; the page
		// listener also expects pageIndicators to be filled.
		backButton.setOnClickListener(new BackClickListener(OperateGuideActivity.this));
		pager.setOnPageChangeListener(new PageChangeListener(OperateGuideActivity.this));
	}


	/**
	 * 初始化指导页面点
	 */
	private void initIndicators() {
		// Dot i stands for pager page i, matching the fragment order built in onCreate.
		pageIndicators = new ImageView[3];
		pageIndicators[0] = (ImageView) findViewById(R.id.fragimg4);
        pageIndicators[1] = (ImageView) findViewById(R.id.fragimg5);
        pageIndicators[2] = (ImageView) findViewById(R.id.fragimg6);
        pageIndicators[0].setImageResource(R.drawable.point_p);

	}

	/**
	 * 重置指导页面点
	 */
    final void resetIndicators() {
		// Sets every dot to the unselected image; callers then light the dot for the current page.
		pageIndicators[0].setImageResource(R.drawable.point_n);
        pageIndicators[1].setImageResource(R.drawable.point_n);
        pageIndicators[2].setImageResource(R.drawable.point_n);
	}

	public void ImageOnClick(View v) {
		switch (v.getId()) {
		case R.id.fragimg4:
			resetIndicators();
			// Moving to a different page also fires onPageSelected, which repeats this reset and
			// highlight, so both paths end with one lit dot.
			pager.setCurrentItem(0);
			pageIndicators[0].setImageResource(R.drawable.point_p);
			break;
		case R.id.fragimg5:
			resetIndicators();
			pager.setCurrentItem(1);
			pageIndicators[1].setImageResource(R.drawable.point_p);
			break;
		case R.id.fragimg6:
			resetIndicators();
			pager.setCurrentItem(2);
			pageIndicators[2].setImageResource(R.drawable.point_p);
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guideviewpageroperete);
		instance = this;
		initViews();
		initIndicators();
		setListeners();
		
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new GuideStepOneFragment());
		fragments.add(new GuideStepTwoFragment());
		fragments.add(new GuideStepThreeFragment());
				
		pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), fragments) );
		pager.setCurrentItem(0);
		setFullscreen(false);
	}

}
