package com.neusoft.ssp.api;

import java.util.ArrayList;

/**
 * 消息类的监听器类
 *
 */
public interface Message_RequestListener
{
	/**
	 * 开机时，手机主动发送的手机上的消息通讯录<br>
	 * @param data 与请求一致的信息
	 */
	void notifyMSGAddressList(Object data);

	/**
	 * 当请求 {@link SSP_SMS_API#replySendMsg replySendMsg}的时候,此方法被回调<br>
	 * @param data 与请求一致的信息
	 */
	void notifySendMsg(Object data,ArrayList recipients,String message);
	
	/**
	 * 当请求 {@link SSP_SMS_API#replyReSendMsg replyReSendMsg}的时候,此方法被回调<br>
	 * @param data 与请求一致的信息
	 */
	void notifyReSendMsg(Object data,ArrayList recipients,String message);

}
