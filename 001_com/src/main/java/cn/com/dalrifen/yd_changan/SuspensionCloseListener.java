package cn.com.dalrifen.yd_changan;

import android.view.View;

/**
 * Tied to the first hint block; a click only finishes Suspension.
 */
class SuspensionCloseListener implements View.OnClickListener {
    final Suspension suspensionActivity;

    SuspensionCloseListener(Suspension suspensionActivity) {
        this.suspensionActivity = suspensionActivity;
    }

    public void onClick(View v) {
        suspensionActivity.finish();
    }
}
