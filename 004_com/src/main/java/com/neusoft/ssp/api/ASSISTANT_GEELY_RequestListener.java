package com.neusoft.ssp.api;

/**
 * Callback set for another assistant variant; the auth and Bluetooth-address callbacks also
 * receive parsed fields as strings next to or instead of the raw payload.
 */
public interface ASSISTANT_GEELY_RequestListener {
/**
	 * appconnect 消息监听
	 * @param response
	 */
	void notifyPlayform( Object response);
	
	/**
	 * FUNC_appConnect_AppOpen 消息监听
	 * @param response
	 */
	void notifyAppOpen( Object response); 
	
	/**
	 * FUNC_appConnect_AppMlinkClose 消息监听
	 * @param response
	 */
	void notifyAppMlinkClose( Object response);
	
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
	
	/**
	 * FunID_AppConnectAuth 消息监听
	 */
	public  void notifyAuth(String timeSp, String platformSign, String appId,
			String userData, String signature); 
	
	/**
	 * FUNC_appConnect_CarBTAddress 消息监听
	 * @param response
	 */
	 void notifyCarBTAddress( Object response, String timeSp,
		String appId) ;
	 
		/**
		 * FUNC_appConnect_ConnectExit 消息监听
		 * @param response
		 */
	 void notifyConnectExit(Object response);
	 
	
}
