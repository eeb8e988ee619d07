package com.neusoft.ssp.geelyandroid.assistant.viewpager;

import android.content.Intent;

import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.GuideGoListener;

/**
 * The go button of the last guide page: opens the main screen and closes the guide.
 */
class GuideHelperImpl implements GuideGoListener {

	final GuideViewPagersActivity activity;

	GuideHelperImpl(GuideViewPagersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGuideGo() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
