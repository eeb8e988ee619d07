package com.neusoft.ssp.assis2.core;

/**
 * State of the USB (hclink) link: it starts, it stops, it fails.
 */
public interface HclinkCallback {
	void onStart();

	void onStop();

	void onError();
}
