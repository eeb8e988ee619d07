/*
 * Callback contract of three no-argument void methods for call-state notifications.
 */
package com.neusoft.ssp.service;

public interface CallListener {
    /**
     *始呼过程
     */
	public abstract void callout();
	/**
	 *终呼过程
	 */
	public abstract void incoming();
	
	/**
	 *挂机过程
	 */
	public abstract void hangoff();
}
