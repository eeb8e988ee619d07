package com.cn.dormeza.ssp.weather.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.cn.dormeza.ssp.weather.R;

// The voice button starts or stops its animation and shows or hides the "speak" hint.
class MainStartActivityClosure18 implements View.OnClickListener {
	final MainStartActivity activity;

	MainStartActivityClosure18(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.voice_btn.setBackgroundResource(R.drawable.voice_animation);
		activity.AniDraw = (AnimationDrawable) activity.voice_btn.getBackground();
		if (activity.AniDraw.isRunning()) {
			activity.AniDraw.stop();
			activity.txt_voice_speak.setVisibility(View.GONE);
			activity.voice_btn.setBackgroundResource(R.drawable.voice_btn);
		} else {
			activity.txt_voice_speak.setVisibility(View.VISIBLE);
			activity.AniDraw.start();
		}
	}
}
