package com.neusoft.ssp.assis2.core;

/**
 * MCS与应用程序之间交互的监听接口
 * Application uses this listener to interact with MCS
 *
 */
public interface StatusListener {
	/**
	 * 收到控制命令时被调用，例如"close"
	 *
	 * @param command
	 */
	void onCommand(String command);
	
	/**
	 * 手机镜像的状态变化时被调用
	 *
	 * @param status
	 */
	void onMirrorStatus(int status);
	
	/**
	 * 当有数据到来时被调用
	 *
	 * @param message
	 */
	void onMessage(String message); 
}
