package com.neusoft.ssp.qdriver.assistant;

import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.qdriver.assistant.entity.Config;

class MainActivityClosure7 implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final MainActivity activity;

	MainActivityClosure7(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	/**
	 * Page index 0-3 picks which tab icon and label get highlighted after all are reset to gray.
	 */
	public void onPageSelected(int i) {
		int k = 0;
		if (i == 0) {
			activity.allConvertGray();
			MainActivity.img_top_left.setImageResource(R.drawable.pic_main_mine_bg);
			activity.textview_bottom_left
					.setTextColor(activity.getResources().getColor(
							R.color.main_textview_bottom_icon_hl));
			// k and gridsize are computed but not used by this method.
			k = Config.InstallList.size() + Config.PushMirrorList.size();
			 int gridsize= AccountFragmentInstall.gridsize;
		} else if (i == 1) {
			activity.allConvertGray();
			MainActivity.img_top_right
					.setImageResource(R.drawable.pic_main_right_bg);
			activity.textview_bottom_mine
					.setTextColor(activity.getResources().getColor(
							R.color.main_textview_bottom_icon_hl));
			k = Config.InstallList.size() + Config.PushMirrorList.size();
			int gridsize = AccountFragmentInstall.gridsize;
		} else if (i == 2) {
			activity.allConvertGray();
			activity.img_bottom_left
					.setImageResource(R.drawable.pic_main_update_bg);
			activity.textview_bottom_update
					.setTextColor(activity.getResources().getColor(
							R.color.main_textview_bottom_icon_hl));
		} else if (i == 3) {
			activity.allConvertGray();
			activity.img_bottom_right
					.setImageResource(R.drawable.pic_main_install_bg);
			activity.textview_bottom_right
					.setTextColor(activity.getResources().getColor(
							R.color.main_textview_bottom_icon_hl));
		}
	}
}
