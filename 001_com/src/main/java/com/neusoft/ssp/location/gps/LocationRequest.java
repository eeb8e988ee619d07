package com.neusoft.ssp.location.gps;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class LocationRequest {
	long startTime;// 开始时间
	private Timer timer;// 计时器
	Handler handler;// 处理者
	private TimerTask timerTask;// 计时器任务

	boolean expired = false;// 是否过期

	long timeoutMs = 12 * 1000;// 超时时间
	int minInterval = 0;// 最小间隔
	long lastCheck = -1;// 最后校验

	UpdateMode mode = UpdateMode.ONE_TIME;// 定位模式
	LocationCallback listener = null;// 位置监听回调接口

	/**
	 * Shared across all requests, incremented once per construction and never decremented here.
	 */
	static int multiCount = 0;// 多次定位计数
	static int oneTimeCount = 0;// 单次计数

	/**
	 * 初始化定位请求
	 */
	public LocationRequest() {
		// Defaults are a 12 s timeout, no minimum interval and ONE_TIME.
		configure(timeoutMs, minInterval, mode);
	}

	/**
	 * 重载构造，细化自定义定位请求
	 * 
	 * @param timeoutMs
	 *            超时时间
	 * @param minInterval
	 *            最小间隔
	 * @param mode
	 *            定位模式
	 */
	public LocationRequest(long timeoutMs, int minInterval, UpdateMode mode) {
		configure(timeoutMs, minInterval, mode);
	}

	/**
	 * 配置定位实体：超时时间、最小间隔、定位模式
	 * 
	 * @param timeoutMs
	 *            超时时间
	 * @param minInterval
	 *            最小间隔
	 * @param mode
	 *            定位模式
	 * @see UpdateMode 枚举UpdateMode定义定位模式
	 */
	private void configure(long timeoutMs, int minInterval, UpdateMode mode) {
		this.timeoutMs = timeoutMs;
		this.mode = mode;
		this.minInterval = minInterval;
		startTime = System.currentTimeMillis();

		if (mode == UpdateMode.MULTI_TIMES) {
			multiCount++;
		} else if (mode == UpdateMode.ONE_TIME) {
			oneTimeCount++;
		}
		// A zero or negative timeout schedules no timer.
		if (timeoutMs > 0) {
			scheduleTimeout(timeoutMs);
		}
	}

	/**
	 * 获取多次定位次数
	 * 
	 * @return
	 */
	public static int getMultiCount() {
		return multiCount;
	}

	/**
	 * 设置超时时间
	 * 
	 * @param timeoutMs
	 *            超时时间，参数单位：毫秒
	 */
	public void setTimeoutMs(long timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	/**
	 * 是否过期
	 * 
	 * @return 是否过期标志
	 */
	public boolean isExpired() {
		// cancel() sets timeoutMs to 0, so once a request is cancelled every later call returns
		// false.
		if (timeoutMs > 0) {
			expired = false;
			if (System.currentTimeMillis() >= startTime + timeoutMs) {
				expired = true;
			}
			if (expired && this.listener != null) {
				this.listener.onLocationRefresh();
				cancel();
			}
			return expired;
		} else {
			return false;
		}
	}

	/**
	 * 获取定位模式
	 * 
	 * @return
	 */
	public UpdateMode getMode() {
		return mode;
	}

	/**
	 * 调度超时
	 * 
	 * @param delay
	 *            延时
	 */
	public void scheduleTimeout(long delay) {
		if (delay != 0) {
			// Handler is created on the calling thread, so that thread needs a Looper.
			timer = new Timer();
			handler = new TimeoutHandler(this);
			timerTask = new TimeoutTask(this);
			timer.schedule(timerTask, delay);
		}
	}

	/**
	 * 取消定位请求
	 */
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
		// With timeoutMs at 0, isExpired returns false from now on.
		timeoutMs = 0;
	}

	/**
	 * 检查是否满足最小间隔，可以通知
	 * 
	 * @return
	 */
	public boolean isDue() {
		// The first call records the time and returns true. lastCheck is advanced on every due
		// call, so with minInterval 10000, calls within 10 s of the last due call are not due.
		if (minInterval > 0) {
			long time = System.currentTimeMillis();
			if (lastCheck == -1)
				lastCheck = time;
			else if ((time - lastCheck) <= minInterval)
				return false;
			lastCheck = time;
		}
		return true;
	}
}
