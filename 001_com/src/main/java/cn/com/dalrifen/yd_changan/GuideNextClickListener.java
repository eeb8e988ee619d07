package cn.com.dalrifen.yd_changan;

import android.view.View;

/**
 * Moves the guide to its next page when the next button is clicked.
 */
class GuideNextClickListener implements View.OnClickListener {

    final GuideViewActivity guideActivity;

    GuideNextClickListener(GuideViewActivity guideActivity){
        this.guideActivity = guideActivity;
    }

    public void onClick(View v) {
        guideActivity.onNextClick();
    }
}
