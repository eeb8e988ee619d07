/*
 * Click handler that finishes the Suspension screen it holds, the same as
 * SuspensionHuaweiCloseListener.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;

class SuspensionXiaomiCloseListener implements View.OnClickListener {
    final Suspension suspensionActivity;

    SuspensionXiaomiCloseListener(Suspension suspensionActivity) {
        this.suspensionActivity = suspensionActivity;
    }

    public void onClick(View v) {
        suspensionActivity.finish();
    }
}
