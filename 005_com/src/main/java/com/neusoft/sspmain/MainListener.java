/*
 * Receives the string that MainApi's receiver gets as the function name of incoming data.
 */
package com.neusoft.sspmain;

public interface MainListener{
	public abstract void getPhoneBtMacAddress(String deviceMacAddr);
}
