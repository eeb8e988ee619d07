package com.neusoft.ssp.botai.assistant;

import android.view.View;

import com.neusoft.ssp.botai.assistant.dialog.UpGradeDialog;

/**
 * Listener for the install prompt; the confirm button dismisses the dialog before starting the
 * install.
 */
class MainActivityClosure14 implements UpGradeDialog.UpgradeDialogListener {

    final MainActivity activity;

    MainActivityClosure14(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_install_cancel_dialog:
                activity.upgradedialog.dismiss();
                break;
            case R.id.btn_install_again_dialog:
                activity.upgradedialog.dismiss();
                activity.installApk();
                break;
            // Unknown view ids leave the dialog open.
            default:
                break;
        }
    }

}
