/*
 * Handles the two buttons of the upgrade-confirm dialog. The upgrade button dismisses the dialog
 * and calls MainActivity.installApk; the cancel button only dismisses it. Any other view id is
 * ignored and the dialog stays open.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.dialog.UpgradeClickListener;

class UpgradeConfirmClickListener implements UpgradeClickListener {
    final MainActivity activity;

    UpgradeConfirmClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onUpgradeClick(View v) {
        switch(v.getId()) {
            case R.id.upgrade_btn: {
                this.activity.upgradeDialog.dismiss();
                this.activity.installApk();
                break;
            }
            case R.id.upgrade_cancel_btn: {
                this.activity.upgradeDialog.dismiss();
                break;
            }
        }
    }
}
