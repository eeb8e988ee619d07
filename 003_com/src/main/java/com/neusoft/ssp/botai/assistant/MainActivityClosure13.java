package com.neusoft.ssp.botai.assistant;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.botai.assistant.dialog.UpGradeDialog;

/**
 * Listener for the upgrade download dialog; both known buttons dismiss it first.
 */
class MainActivityClosure13 implements UpGradeDialog.UpgradeDialogListener {

    final MainActivity activity;

    MainActivityClosure13(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upgrade_cancel_dialog:
                activity.upgradedialog.dismiss();
                break;
            case R.id.btn_upgrade_again_dialog:
                activity.upgradedialog.dismiss();
                // Passes both package URLs and sizes to the progress screen; request code 1
                // identifies its result in MainActivity.
                Intent intent = new Intent();
                intent.setClass(MainActivity.context, UpGradeProgress.class);
                intent.putExtra("phoneUrl", activity.phoneUrl);
                intent.putExtra("carUrl", activity.carUrl);

                intent.putExtra("phoneSize", activity.phoneSize);
                intent.putExtra("carSize", activity.carSize);

                activity.startActivityForResult(intent, 1);
                break;
            // Unknown view ids leave the dialog open.
            default:
                break;
        }
    }
}
