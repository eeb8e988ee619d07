/*
 * Keeps app-wide state for the process: integer fields, a JSON config and a message list, exposed
 * through public getters and protected setters. It also starts and stops a screen-control service,
 * using serviceStarted as a 0/1 flag so repeated start or stop calls send no extra intent.
 * resetState zeroes every int field but keeps config, messages and version.
 */
package com.neusoft.hclink.aoa;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;

public class HCLinkApplication extends Application {

	/**
	 * Holds 1 after startHorizontalService has sent its intent, and 0 again once
	 * stopHorizontalService runs.
	 */
	private int serviceStarted = 0;
	
	private int reserved = 0;
	
	private int pending = 0;
	
    private int status = 0;
    
    private int temp = 0;
	
	private int mode = 0;
	
	private int level = 0;
	
	private int count = 0;
	
	private int index = 0;

	private JSONObject config = new JSONObject();
	
	private ArrayList<String> messages = new ArrayList<String>();

	private String version = "2015.06.04.1314";
	
	public int getServiceStarted() {
		
		return serviceStarted;
		
	}
	
    protected void setStatus(int status) {
    	
        this.status = status;
        
    }

	protected void addMessage(String newMessage) {
		
		messages.add(newMessage);
		
	}
	
	protected void setConfig(JSONObject newConfig) {
		
		config = newConfig;
		
	}
	
    public int getStatus() {
    	
        return status;
        
    }
    
	protected void setMode(int mode) {
		
		this.mode = mode;
	}

	public int getMode() {
		
		return mode;
		
	}
    
	protected void setLevel(int level) {
    	
    	this.level = level;
    	
    }
	
	public int getLevel() {
		
		return level;
		
	}
	
	protected void setCount(int count) {
		
		this.count = count;
		
	}
	
	public int getCount() {
		
		return count;
		
	}
	
	protected void setIndex(int index) {
		
		this.index = index;
		
	}
    
	public int getIndex() {
    	
    	return index;
    	
    }

	public void resetState() {
		
		// Clearing this flag does not stop a running service, so a later stopHorizontalService
		// call skips stopService.
		serviceStarted = 0;
		
		reserved = 0;
		
		pending = 0;
		
	    status = 0;
	    
	    temp = 0;
		
		mode = 0;
		
		count = 0;
		
		index = 0;
		
		level = 0;
		
	}
	
	protected void startHorizontalService() {
		
		if (0 == serviceStarted) {
		
			Intent intent = new Intent();
			
			intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
			
			// Limiting the intent to this app's own package makes it resolve only to the service
			// inside this app.
			intent.setPackage(this.getPackageName());
			
			startService(intent);
			
			// Set only after startService, so a second start call sends nothing until a stop.
			serviceStarted = 1;
			
		}
		
	}
	
	protected void stopHorizontalService() {
		
		if (1 == serviceStarted) {
		
			Intent intent = new Intent();
			
			intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
			
			intent.setPackage(this.getPackageName());
			
			stopService(intent);
			
			serviceStarted = 0;
			
		}
		
	}
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
    }

	
}
