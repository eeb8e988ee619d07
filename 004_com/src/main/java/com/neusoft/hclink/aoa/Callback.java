/*
 * A callback with a single method, onComplete, which takes no arguments and returns nothing.
 */
package com.neusoft.hclink.aoa;

public interface Callback {

	/**
	 * 回调
	 */
	public void onComplete();

}
