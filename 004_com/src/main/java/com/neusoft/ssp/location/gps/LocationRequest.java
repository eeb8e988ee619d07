/*
 * Describes one listener's subscription in NaviLocationManager: a timeout, a minimum spacing
 * between deliveries, and single or repeated mode. Creating one starts the clock, bumps a static
 * per-mode counter and, for a positive timeout, schedules a TimeoutTask that posts to a
 * TimeoutHandler. cancel tears this down and sets the timeout to zero.
 */
package com.neusoft.ssp.location.gps;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

//定位请求 默认单次定位
public class LocationRequest {
	Handler handler;
	LocationEventListener listener; 		// 监听器
	boolean expired = false; 				// 过期标志
	long timeoutMs = 12000; 				// 超时时间
	int minInterval = 0; 					// 最小间隔
	long lastTriggerTime = -1; 				// 触发时间
	LocationMode mode = LocationMode.ONE_TIME; 		// 默认定位模式： 单次
	long startTime; 				// 请求开始时间
	static int oneTimeCount = 0; 	// 单次定位
	static int multiTimeCount = 0; 	//多次定位
	private Timer timer; 			//计时器
	private TimerTask timerTask; 	//计时任务

	public static int getMultiTimeCount() {
		//取得多次定位请求数
		return multiTimeCount;
	}

	public LocationRequest() { // 默认连接构造函数
		// The defaults give a single-shot request with a 12000 ms timeout, so a timer is
		// scheduled.
		configure(timeoutMs, minInterval, mode);
	}

	// 定位请求
	public LocationRequest(long timeoutMs, int minInterval, LocationMode mode) {
		configure(timeoutMs, minInterval, mode);
	}

	// 私有方法，设置一些必要的环境变量
	private void configure(long timeoutMs, int minInterval, LocationMode mode) {
		this.timeoutMs = timeoutMs;
		this.mode = mode;
		this.minInterval = minInterval;
		startTime = System.currentTimeMillis();	//开始时间

		if (mode == LocationMode.MULTI_TIMES) {
			multiTimeCount++;	// 调用多次请求+1
		} else if (mode == LocationMode.ONE_TIME) {
			oneTimeCount++;		//单次+1
		}
		if (timeoutMs > 0) {
			// scheduleTimeout creates the Handler on the calling thread, which therefore needs a
			// Looper.
			scheduleTimeout(timeoutMs);
		}
	}

	//设置超时时间
	public void setTimeout(long timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	// 判断是否过时
	public boolean isExpired() {
		boolean result = false;
		if (timeoutMs > 0) {
			// With startTime 1000 and timeoutMs 12000, the request counts as expired from time
			// 13000 on. A timeout of 0, as after cancel or setTimeout(0), never expires.
			expired = System.currentTimeMillis() >= startTime + timeoutMs;
			if (expired && listener != null) {
				this.listener.onReflash();
				cancel();
			}
			result = expired;
		}
		return result;
	}

	public LocationMode getMode() {
		return mode;
	}

	// 计划：超时执行
	public void scheduleTimeout(long timeoutMs) {
		if (timeoutMs != 0) {
			timer = new Timer();
			handler = new TimeoutHandler(this);
			this.timerTask = new TimeoutTask(this);
			timer.schedule(this.timerTask, timeoutMs);
		}
	}

	// 取消
	public void cancel() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (handler != null) {
			handler = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timeoutMs = 0;
	}

	/**
	 * Every call that returns true records the trigger time, so calls within minInterval of the
	 * last trigger return false.
	 */
	public boolean shouldTrigger() {
		if (minInterval > 0) {
			long now = System.currentTimeMillis();
			if (lastTriggerTime == -1) { 		// never triggered
				lastTriggerTime = now;
				return true;
			} else {
				// With minInterval 10000 and a trigger at time 0, a call at 5000 returns false and
				// one at 10001 returns true.
				if (now - lastTriggerTime > minInterval) {
					lastTriggerTime = now;
					return true;
				} else
					return false;
			}
		}
		return true; 							// no minimum interval
	}
}
