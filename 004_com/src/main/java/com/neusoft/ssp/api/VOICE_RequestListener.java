/*
 * Callback contract for the start, stop and end events of a voice-recognition session.
 */
package com.neusoft.ssp.api;

public interface VOICE_RequestListener {

	void notifyEndVR(Object instance);

	void notifyStartVR(Object instance);

	void notifyStopVR(Object instance);

}
