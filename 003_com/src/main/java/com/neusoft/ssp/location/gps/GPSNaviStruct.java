/*
 * Holds the settings of one location request: timeout, send interval and one-time or repeated
 * type. Every constructor resets defaults (12000 ms timeout, interval 0, one-time) and then calls
 * init with its arguments. init stamps the start time, bumps a static per-type counter and, for a
 * positive timeout, arms a one-shot Timer. When that timer fires, a Handler calls the listener's
 * onTimeOut. hasTimeout is a polling alternative to the timer, and timeToSendData throttles
 * delivery to one update per interval.
 */
package com.neusoft.ssp.location.gps;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 引航使用的定义包
 */
public class GPSNaviStruct {
	/*
	 * 刷新时间间隔
	 */
	int interval;
	/*
	 * 超时时间
	 */
	long timeout;
	/*
	 * 是否超时
	 */
	boolean hasTimeout;
	/*
	 * 开始时间
	 */
	long startTime;
	/*
	 * 类型、单次或长期
	 */
	GPSListener.LISTENER_TYPE type;
	
	long lastDataGotTime;
	private Timer timer;
	private TimerTask task;
	
	Handler handler = null;
	
	/**
	 * Only incremented, so these count how many requests of each type have been created in this
	 * process.
	 */
	static int oneTimeNum = 0;
	static int multiTimesNum = 0;
	
	GPSListener listner = null;
	
	public static int getOneTimeNum(){
		return oneTimeNum;
	}
	public static int getMultiTimeNum() {
		return multiTimesNum;
	}
	
	public GPSNaviStruct() {
		hasTimeout = false;
		timeout = 12000;
		interval = 0;
		lastDataGotTime = -1;
		type = GPSListener.LISTENER_TYPE.ONE_TIME;
		listner = null;
		init(timeout, interval, type);
	}
	
	/**
	 * The ONE_TIME default above is overwritten by _type inside init.
	 */
	public GPSNaviStruct(GPSListener.LISTENER_TYPE _type) {
		hasTimeout = false;
		timeout = 12000;
		interval = 0;
		lastDataGotTime = -1;
		type = GPSListener.LISTENER_TYPE.ONE_TIME;
		listner = null;
		init(timeout, interval, _type);
	}
	
	public GPSNaviStruct(long _timeout) {
		hasTimeout = false;
		timeout = 12000;
		interval = 0;
		lastDataGotTime = -1;
		type = GPSListener.LISTENER_TYPE.ONE_TIME;
		listner = null;
		init(_timeout, interval, type);
	}
	
	public GPSNaviStruct(long _timeout, GPSListener.LISTENER_TYPE _type) {
		hasTimeout = false;
		timeout = 12000;
		interval = 0;
		lastDataGotTime = -1;
		type = GPSListener.LISTENER_TYPE.ONE_TIME;
		listner = null;
		init(_timeout, interval, _type);
	}
	
	public GPSNaviStruct(long _timeout, int _interval, GPSListener.LISTENER_TYPE _type) {
		hasTimeout = false;
		timeout = 12000;
		interval = 0;
		lastDataGotTime = -1;
		type = GPSListener.LISTENER_TYPE.ONE_TIME;
		listner = null;
		init(_timeout, _interval, _type);
	}
	
	private void init(long time, int interval, GPSListener.LISTENER_TYPE _type){
		this.timeout = time;
		this.type = _type;
		this.interval = interval;
		this.startTime= System.currentTimeMillis();
		if(this.type == GPSListener.LISTENER_TYPE.MULTI_TIMES){
			multiTimesNum += 1;
		}else if(this.type == GPSListener.LISTENER_TYPE.ONE_TIME){
			oneTimeNum += 1;
		}
		// A zero or negative timeout arms no timer.
		if(timeout > 0){
			startTimer(timeout);
		}
	}
	
	public int getInterval() {
		return interval;
	}
	
	public void startTimer(long timeNum){
		if(timeNum == 0){
			return ;
		}
		
			timer = new Timer();
			// The Handler belongs to the thread that constructs this object, which must have a
			// Looper; onTimeOut therefore runs there rather than on the Timer thread.
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(listner != null){
						listner.onTimeOut();
					}
				}
			};
			task = new TimerTask(){
				@Override
				public void run() {
					Message msg = new Message();
					handler.sendMessage(msg);
					// Cancelling after sending sets timeout to 0, so hasTimeout returns false from
					// then on and the timeout is reported once.
					cancelTimer();
				}
				
			};
			timer.schedule(task, timeNum);
	}
	
	public void cancelTimer(){
		if(task != null){
			task.cancel();
			task = null;
		}
		handler = null;
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		timeout = 0;
	}
	
	public GPSListener.LISTENER_TYPE getLisenterType() {
		return type;
	}
	
	public boolean hasTimeout() {
		if(timeout > 0){
			// With startTime T and timeout 12000, this becomes true from T+12000 ms on.
			hasTimeout = (System.currentTimeMillis() >= (startTime + timeout));
			if(hasTimeout&&listner!=null){
				listner.onTimeOut();
				cancelTimer();
			}
			return hasTimeout;
		}
		return false;
	}
	
	/**
	 * With interval 0 every call returns true. With interval 1000, the first call records its time
	 * and returns true, a call 500 ms later returns false, and one 1200 ms after the recorded time
	 * returns true and becomes the new reference.
	 */
	public boolean timeToSendData() {
		if (interval > 0) {
			long time = System.currentTimeMillis();
			if (lastDataGotTime == -1) {
				lastDataGotTime = time;
			} else if ((time - lastDataGotTime) > interval) {
				lastDataGotTime = time;
				return true;		
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This only changes what hasTimeout checks; the already scheduled timer keeps its original
	 * delay.
	 */
	public void setTimeout(long timeout)
	{
		this.timeout=timeout;
	}
}
