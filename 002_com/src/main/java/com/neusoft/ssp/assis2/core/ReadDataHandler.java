/*
 * Callback that takes one sliced message string from the read loop.
 */
package com.neusoft.ssp.assis2.core;

/**
 * ReadDataHandler
 * 
 */
interface ReadDataHandler {
	public void handleData(String string);
}
