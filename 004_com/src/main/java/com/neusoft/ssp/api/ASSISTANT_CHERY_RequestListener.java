package com.neusoft.ssp.api;

/**
 * Callback set for one assistant app; each method receives the message payload as an opaque
 * object, and implementations decide how to read it.
 */
public interface ASSISTANT_CHERY_RequestListener {
/**
	 * appconnect 消息监听
	 * @param response
	 */
	void notifyNaviOn(Object response);
	
	/**
	 * FunID_AppConnect_NaviOFF 消息监听
	 * @param response
	 */
	void notifyNaviOff(Object response);
	
	/**
	 * FunID_AppConnect_AppOpen 消息监听
	 * @param response
	 */
	void notifyAppOpen(Object response); 
	
	/**
	 * FunID_AppConnect_AppMlinkClose 消息监听
	 * @param response
	 */
	void notifyAppMlinkClose(Object response);
	
	/**
	 * FunID_AppInfoList 消息监听
	 * @param response
	 */
	void notifyAppInfoList(Object response);
	
	/**
	 * FunID_AppFileToCar 消息监听
	 * @param response
	 */
	void notifyAppFileToCar(Object response); 
	
	/**
	 * FunID_AppIconToCar 消息监听
	 * @param response
	 */
	void notifyAppIconToCar(Object response); 
}
