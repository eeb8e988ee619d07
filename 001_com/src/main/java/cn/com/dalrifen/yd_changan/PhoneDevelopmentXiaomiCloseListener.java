/*
 * Click handler that finishes the PhoneDevelopment screen it holds, with the same effect as
 * PhoneDevelopmentCloseListener.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;

class PhoneDevelopmentXiaomiCloseListener implements View.OnClickListener {

    final PhoneDevelopment phoneDevelopmentActivity;

    PhoneDevelopmentXiaomiCloseListener(PhoneDevelopment phoneDevelopmentActivity) {
        this.phoneDevelopmentActivity = phoneDevelopmentActivity;
    }

    public void onClick(View v) {
        phoneDevelopmentActivity.finish();
    }
}
