package com.neu.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class SimStateReceiver extends BroadcastReceiver{
    final SimStateMonitor monitor;
    
    SimStateReceiver(SimStateMonitor monitor){
            this.monitor = monitor;
    }
    
	/**
	 * Every SIM state except READY, including UNKNOWN and unlisted states, makes simReady false.
	 * The state is re-read from TelephonyManager, not from the intent extras.
	 */
	@Override      
	public void onReceive(Context context, Intent intent) {     
		if(intent.getAction().equals("android.intent.action.SIM_STATE_CHANGED")){            
			// Depends on SimStateMonitor having set telephonyManager before this receiver is
			// registered.
			switch(SimStateMonitor.telephonyManager.getSimState() ){
			case TelephonyManager.SIM_STATE_ABSENT:                      
				SimStateMonitor.simReady = false;
				break;                             
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:                  
				SimStateMonitor.simReady = false;
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:                 
				SimStateMonitor.simReady = false;
					break;             
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:                  
				SimStateMonitor.simReady = false;
					break;       
			case TelephonyManager.SIM_STATE_READY:                   
				if(! SimStateMonitor.simReady){
					SimStateMonitor.simReady = true;
				}
				break;                
			case TelephonyManager.SIM_STATE_UNKNOWN:                 
				SimStateMonitor.simReady = false;
				break;   
            default:
            	SimStateMonitor.simReady = false;
	} 
    
	return; 
	}    
	}
}
