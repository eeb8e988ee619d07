package com.neusoft.ssp.api;

/**
 * 通过该接口可实现在某项功能的接收请求。
 */
public interface RequestReceive {

	/**
	 * 处理该请求
	 * @param sendActionID 发来的ActionID
	 */
	void notifyRequest(String sendActionID);
}
