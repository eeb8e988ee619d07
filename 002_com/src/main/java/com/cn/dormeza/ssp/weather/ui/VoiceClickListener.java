/*
 * Toggles the voice animation on each click. The button background is reset to the animation
 * drawable, and its running state decides the branch. If it is running, the animation stops, the
 * text is hidden and the plain button image comes back; otherwise the text is shown and the
 * animation starts.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.cn.dormeza.ssp.weather.R;

/**
 * 语音按钮点击监听器，控制语音播报动画和文本提示的显示隐藏
 */
final class VoiceClickListener implements View.OnClickListener {

	final MainActivity2 activity;

	VoiceClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.voiceSpeakButton
				.setBackgroundResource(R.drawable.voice_animation);
		// The cast requires voice_animation to be an AnimationDrawable resource.
		activity.anim = (AnimationDrawable) activity.voiceSpeakButton
				.getBackground();
		if (activity.anim.isRunning()) {
			activity.anim.stop();
			activity.voiceSpeakText.setVisibility(View.GONE);
			activity.voiceSpeakButton.setBackgroundResource(R.drawable.voice_btn);
		} else {
			activity.voiceSpeakText.setVisibility(View.VISIBLE);
			activity.anim.start();
		}
	}

}
