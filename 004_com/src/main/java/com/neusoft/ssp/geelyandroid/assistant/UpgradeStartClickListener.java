/*
 * Handles the two buttons of the upgrade dialog. The upgrade button closes it and starts
 * UpGradeProgress for a result, passing the phone and car package URLs and sizes; cancel only
 * closes it. Other view ids leave the dialog open.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.dialog.UpgradeClickListener;

class UpgradeStartClickListener implements UpgradeClickListener {
    final MainActivity activity;

    UpgradeStartClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onUpgradeClick(View v) {
        switch(v.getId()) {
            case R.id.upgrade_btn: {
                this.activity.upgradeDialog.dismiss();
                Intent intent = new Intent();
                // The intent is built with the application context but started from the activity,
                // so the result comes back to the activity's onActivityResult with request code 1.
                intent.setClass(MainActivity.appContext, UpGradeProgress.class);
                // These values are copied onto the activity by VersionCheckListener.onGetVersion.
                intent.putExtra("phoneUrl", this.activity.phoneUrl);
                intent.putExtra("carUrl", this.activity.carUrl);
                intent.putExtra("phoneSize", this.activity.phoneSize);
                intent.putExtra("carSize", this.activity.carSize);
                this.activity.startActivityForResult(intent, 1);
                break;
            }
            case R.id.upgrade_cancel_btn: {
                this.activity.upgradeDialog.dismiss();
                break;
            }
        }
    }
}
