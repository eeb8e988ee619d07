/*
 * Reports an outcome: onSuccess, or onfail with an error code string.
 */
package com.neusoft.hclink.aoa;

public interface ResultListener {
	
	public void onSuccess();
	
	public void onfail(String errCode);

}
