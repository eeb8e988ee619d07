package cn.com.dalrifen.yd_changan;

import android.view.View;

/**
 * Tied to the second hint block; a click only finishes Suspension.
 */
class SuspensionCloseListener2 implements View.OnClickListener {
    final Suspension suspensionActivity;

    SuspensionCloseListener2(Suspension suspensionActivity) {
        this.suspensionActivity = suspensionActivity;
    }

    public void onClick(View v) {
        suspensionActivity.finish();
    }
}
