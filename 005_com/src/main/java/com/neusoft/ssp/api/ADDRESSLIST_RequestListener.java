package com.neusoft.ssp.api;

/**
 *地址簿的监听器类
 *
 */
public interface ADDRESSLIST_RequestListener
{
	/**
	 * 当请求 {@link SSP_ADDRESSlIST_API#replyAddressList replyAddressList}的时候,此方法被回调.其中包含funcID和flowID<br>
	 * @param data 请求Obj
	 */
	void notifyAddressList(Object data);

}
