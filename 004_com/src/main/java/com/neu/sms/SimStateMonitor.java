package com.neu.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SimStateMonitor {
	/**
	 * Static so that SimStateReceiver can query the SIM state; each new monitor replaces it.
	 */
	static TelephonyManager telephonyManager;
	/**
	 * Both flags are static and start true, so SmsSender treats the device as able to send until a
	 * monitor says otherwise.
	 */
	public static boolean simReady = true;
	public static boolean airplaneModeOff = true;
	
	
	public Context context = null;		
	IntentFilter simStateFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED"); 
	BroadcastReceiver simStateReceiver = new SimStateReceiver(this);
	
	
	IntentFilter serviceStateFilter = new IntentFilter("android.intent.action.SERVICE_STATE");
	BroadcastReceiver serviceStateReceiver = new ServiceStateReceiver(this);
	
	public SimStateMonitor(Context context){
		this.context = context;
		telephonyManager =         
	            (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
		// State is read before the receivers are registered, so the flags are valid before the
		// first broadcast arrives.
		refreshState();
		this.context.registerReceiver(serviceStateReceiver,serviceStateFilter);
		this.context.registerReceiver(simStateReceiver,simStateFilter);
	}
	
	public void refreshState(){
		//sim状态
		if(telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY){  
            simReady = false;
        }else{
        	simReady = true;
        }
		
		
		
		//飞行模式
		boolean airplaneModeOn = false ;
		
		// Reads the airplane-mode setting with a default of 0, meaning off, when it is unset; only
		// the value 1 counts as on.
		int ret = Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		if(ret == 1){
			airplaneModeOn = true;
		}else{
			airplaneModeOn = false;
		}
		
        if(!airplaneModeOn){
        	airplaneModeOff = true;
        }else{
        	airplaneModeOff = false;
        }
	}	
}
