package com.neusoft.ssp.botai.assistant;

import android.view.View;

import com.neusoft.ssp.botai.assistant.dialog.WifiDialog;
import com.neusoft.ssp.botai.assistant.entity.Constants;

/**
 * Listener for the no-Wi-Fi dialog; both buttons clear the shown flag so the dialog can appear
 * again.
 */
class MainActivityClosure15 implements WifiDialog.WifiDialogListener {

    final MainActivity activity;

    MainActivityClosure15(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nowifi_cancel_dialog:
                Constants.isShowWifiDialog = false;
                // Cancel stores network type 2, the other button stores 3.
                Constants.netType = 2;
                activity.wifidialog.dismiss();
                break;
            case R.id.btn_nowifi_again_dialog:
                Constants.isShowWifiDialog = false;
                activity.wifidialog.dismiss();
                Constants.netType = 3;
                break;
            default:
                break;
        }
    }

}
