package com.neusoft.ssp.botai.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 广播接收者（监听锁屏和亮屏事件）
 * 
 */
class AssisCheryServiceClosure3 extends BroadcastReceiver{

    AssisCheryServiceClosure3(AssisCheryService service){
    		super();
    		 this.service = service;
        }

     
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(Intent.ACTION_SCREEN_OFF.equals(action)){ //锁屏
                Log.v("AssisTagC","锁屏了");
                // Teardown runs only while an app opened from the car is in front, and the fields
                // are cleared so a later home key press does not repeat it.
                if(!"".equals(service.packageNameTopActivity) && service.flag){
                    Log.v("AssisTagC","锁屏了 stop ml");
                    service.stopScreenService();
                  	AssisCheryService.assisApi.replyAppExitToCar(service.packageNameTopActivity);
                    service.packageNameTopActivity = "";
                    service.flag = false;
                }
            }
            else if(Intent.ACTION_SCREEN_ON.equals(action)){ //亮屏
                Log.v("AssisTagC","锁屏开了");
            }
        }
	final  AssisCheryService service;
    }
