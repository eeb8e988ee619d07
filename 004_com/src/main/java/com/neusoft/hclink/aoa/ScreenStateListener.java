/*
 * Listener with two callbacks, one for screen state changes and one for accessory state changes.
 * Each receives an int state code.
 */
package com.neusoft.hclink.aoa;

public interface ScreenStateListener {
	public void onScreenStateChanged(int state);

	public void onAccessoryStateChanged(int state);
}
