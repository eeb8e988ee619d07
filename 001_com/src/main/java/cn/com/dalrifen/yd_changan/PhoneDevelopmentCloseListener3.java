package cn.com.dalrifen.yd_changan;

import android.view.View;

/**
 * Shown when deviceType is 2; a click only finishes PhoneDevelopment.
 */
class PhoneDevelopmentCloseListener3 implements View.OnClickListener {

    final PhoneDevelopment phoneDevelopmentActivity;

    PhoneDevelopmentCloseListener3(PhoneDevelopment phoneDevelopmentActivity) {
        this.phoneDevelopmentActivity = phoneDevelopmentActivity;
    }

    public void onClick(View v) {
        phoneDevelopmentActivity.finish();
    }
}
