/*
 * Click handler that finishes the PhoneDevelopment screen it holds, with the same effect as
 * PhoneDevelopmentCloseListener.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;

class PhoneDevelopmentHuaweiCloseListener implements View.OnClickListener {

    final PhoneDevelopment phoneDevelopmentActivity;

    PhoneDevelopmentHuaweiCloseListener(PhoneDevelopment phoneDevelopmentActivity) {
        this.phoneDevelopmentActivity = phoneDevelopmentActivity;
    }

    public void onClick(View v) {
        phoneDevelopmentActivity.finish();
    }
}
