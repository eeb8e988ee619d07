package com.neusoft.ssp.qdriver.assistant.service;

import android.telephony.PhoneStateListener;
import android.util.Log;

import com.cn.dormeza.ssp.weather.common.FileLogUtil;

/**
 * This listener stores the current call state on the service's RING field so the service can read
 * it.
 */
class AssisCheryService$PhoneListener extends PhoneStateListener {
    private AssisCheryService$PhoneListener(AssisCheryService service) {
        super();
        assisCheryService = service;
    }

    final AssisCheryService assisCheryService;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // 0: 空闲, 1: 来电, 2: 接听
        switch (state) {
            // The case values follow TelephonyManager's CALL_STATE_IDLE, CALL_STATE_RINGING and
            // CALL_STATE_OFFHOOK, and RING takes the same value as the state.
            case 0:
                assisCheryService.RING = 0;
                FileLogUtil.fileLog("空闲");
                Log.v("jyw", "空闲");
                break;
            case 1:
                assisCheryService.RING = 1;
                Log.v("jyw", "来电");
                FileLogUtil.fileLog("来电");
                break;
            case 2:
                assisCheryService.RING = 2;
                FileLogUtil.fileLog("接听");
                Log.v("jyw", "接听");
                break;
            // Any other value leaves RING unchanged.
            default:
                break;
        }
    }
}
