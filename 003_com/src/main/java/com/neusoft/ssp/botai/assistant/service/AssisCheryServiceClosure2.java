package com.neusoft.ssp.botai.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.ssp.botai.assistant.entity.Constants;

/*
 * 广播接收器，监听电池电量
 */
class AssisCheryServiceClosure2 extends BroadcastReceiver{

     AssisCheryServiceClosure2(AssisCheryService service) 
	{
	     super();
    	 this.service = service;
     }
	
	public void onReceive(Context content,Intent intent) {
		//判断当前广播是否为电池电量变化广播
		if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
			// A missing "level" extra reads as 0, which falls into the low-battery branch.
			int level = intent.getIntExtra("level", 0);
			if(level <= 30){
				// The network check starts only on the first transition from above 30 to 30 or
				// below, not on every low-battery broadcast.
				if(Constants.batteryLevel == 1){
					service.mWifiReceiver.startCheckNetwork(AssisCheryService.context);
				}
				Constants.batteryLevel = 2;
				Log.i("AssisTagA", "Constants.batteryLevel========="+Constants.batteryLevel);
			}else{
				Constants.batteryLevel = 1;
			}
		}
	}

final  AssisCheryService service;
}
