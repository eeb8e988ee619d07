package com.neusoft.ssp.botai.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class AssisCheryServiceClosure4 extends BroadcastReceiver{

    AssisCheryServiceClosure4(AssisCheryService service){
    		super();
    		   this.service = service;
        }

	  final  AssisCheryService service;
        /**
         * Extra key and values that ACTION_CLOSE_SYSTEM_DIALOGS carries to say why system dialogs
         * are being closed.
         */
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";
    	@Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // 表示按了home键,程序到了后台
                    Log.v("AssisTagC","表示按了home键,程序到了后台");
                   
                    // The same teardown as on screen off: stop screen capture, tell the car the
                    // app exited, then clear the state so it runs once.
                    if(!"".equals(service.packageNameTopActivity) && service.flag){
                        Log.v("AssisTagC","home stop ml");
                         service.stopScreenService();
                      	 AssisCheryService.assisApi.replyAppExitToCar(service.packageNameTopActivity);
                         service.packageNameTopActivity = "";
                         service.flag = false;
                    }
                    
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    // 表示长按home键,显示最近使用的程序列表
                	Log.v("AssisTagC","表示长按home键,显示最近使用的程序列表");
                }
            }
        }

    	
    }
