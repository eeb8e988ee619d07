/*
 * Callback for something that can be told to move to its next page.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

/** 
 * activity跳转需要实现的接口
 */
public interface ListenerJump {
	public void goToNextPage();
}
