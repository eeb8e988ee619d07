/*
 * Callback with a single method for moving on to the next page.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

public interface ListenerJump {
	public void goToNextPage();
}
