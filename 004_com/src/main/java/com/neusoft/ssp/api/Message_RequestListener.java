package com.neusoft.ssp.api;

import java.util.ArrayList;

/**
 * Message callbacks; the funcId argument is the context object that must be passed back unchanged
 * in the matching reply so the reply reaches the right request.
 */
public interface Message_RequestListener {
/**
	 * MSG_ADDRESSLIST 联系人监听  收到该接口需要回复
	 * @param funcId 
	 * 
	 */

	void notifyMSGAddressList(Object funcId);

	/**
	 * MSG_RECENTLIST 近期消息监听  收到该接口需要回复reply_RecentMSG
	 * @param funcId
	 */

	void notifyMSGRecentDB( Object funcId);

	/**
	 * MSG_READTHISSMS 读取短信监听  收到该接口需要回复
	 * @param funcId 
	 * 
	 */

	void notifyMSG2read( Object funcId,
			String userID) ;

	/**
	 * FunID_APPData_ContactSingleIconReq 单个联系人头像监听   
	 * 收到该接口需要回复 要是有头像回复headPotrait attachment 返回数据信息   没有头像 回复notWH
	 * @param funcId
	 */

	void notifyContSingleIcon( Object funcId, String userid);

	/**
	 * FunID_APPData_ContactIconReq 多个联系人头像监听
	 * 可分为一次性传输 与 分组传输
	 * @param funcId 
	 * 
	 */

	void notifyContsIcon( Object funcId, int reqIndex,
			ArrayList<String> userlist);

	/**
	 * MSG_AccontIconREQ 复合帐号头像监听  收到该接口不需要回复
	 * @param funcId 
	 * 
	 */

	void notifyContact_icon_data_req( Object funcId,
			int errorno);

	/**
	 * MSG_SEND 发送短信监听 收到该接口需要回复
	 * @param funcId
	 */

	void notifySendMsg( Object funcId,
			ArrayList<String> numbers, String msg);

	/**
	 * MSG_RESEND 重新发送短信 收到该接口需要回复
	 * @param funcId 
	 * 
	 */

	void notifyReSendMsg( Object funcId,
			ArrayList<String> numbers, String msg);
	

}
