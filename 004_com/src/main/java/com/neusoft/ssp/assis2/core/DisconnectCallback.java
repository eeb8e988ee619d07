/*
 * A single callback, onDisconnect, which DisconnectHandler implements to react to connection loss.
 */
package com.neusoft.ssp.assis2.core;

/**
 * 连接断开监听接口
 *
 */
public interface DisconnectCallback {
	void onDisconnect();
}
