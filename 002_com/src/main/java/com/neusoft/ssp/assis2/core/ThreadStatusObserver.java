package com.neusoft.ssp.assis2.core;

/**
 * ThreadStatusObserver
 *
 */
interface ThreadStatusObserver {

	/**
	 * 线程结束
	 */
	public void notifyThreadsExited();

}
