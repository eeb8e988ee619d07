/*
 * Click handler that finishes the Suspension screen it holds; SuspensionXiaomiCloseListener does
 * the same.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;

class SuspensionHuaweiCloseListener implements View.OnClickListener {
    final Suspension suspensionActivity;

    SuspensionHuaweiCloseListener(Suspension suspensionActivity) {
        this.suspensionActivity = suspensionActivity;
    }

    public void onClick(View v) {
        suspensionActivity.finish();
    }
}
