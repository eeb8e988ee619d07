/*
 * TimerTask that calls MainActivity.getWifiApState on the Timer's thread each time it fires.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask{
	final MainActivity activity;	
	RefreshTimerTask(MainActivity activity){
		this.activity = activity;
	}
	public void run() {
		activity.getWifiApState();
	}   
}
