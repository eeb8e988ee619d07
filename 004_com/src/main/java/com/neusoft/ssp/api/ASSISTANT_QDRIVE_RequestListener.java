package com.neusoft.ssp.api;

/**
 * Callback set for a third assistant variant; the platform callback also gets message type, view
 * type and a JSON string, and the phone-data callback takes no arguments.
 */
public interface ASSISTANT_QDRIVE_RequestListener {
/**
	 * appconnect 消息监听
	 * @param response
	 */
	void notifyPlayform( Object response, String messageType,
			String viewType, String jsonString);
	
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
	 * FUNC_appConnect_SSPHome 消息监听
	 * @param response
	 */
	 public  void notifySSPHome(Object response);
	 
	 /**
		 * FUNC_appConnect_ConnectExit 消息监听
		 * @param response
		 */
		 void notifyConnectExit(Object response);
		 
		  
		 /**
			 * FUNC_appConnect_ConnectBack 消息监听
			 * @param response
			 */
		 void notifyConnectBack(Object response);
		 
		  
		 /**
			 * FUNC_appConnect_PhoneData 消息监听
			 */
		 void notifyPhoneData();
		 
		  
		 /**
			 * FUNC_appConnect_WifiAddress 消息监听
			 * @param response
			 */
		 void notifyWifiAddress(Object response);
		 
		 /**
			 * FUNC_appConnect_BTDisconnect 消息监听
			 * @param response
			 */
			 void notifyBTDisconnect(Object response); 
			 
			 /**
			 * FUNC_appConnect_ConnectQuit 消息监听
			 * @param response
			 */	
		 void notifyConnectQuit(Object response);
		 
		 
		 /**
			 * FUNC_appConnect_VRSwitch 消息监听
			 * @param response
			 */
		 void notifyVRSwitch(Object response);
	
}
