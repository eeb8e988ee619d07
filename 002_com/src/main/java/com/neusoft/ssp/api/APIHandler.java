/*
 * Holds the one shared assistant API instance, created when this class loads.
 */
package com.neusoft.ssp.api;

class APIHandler {
	static SSP_ASSISTANT_CHERY_API api = new SSP_ASSISTANT_CHERY_API("CHERY_ASSISTANT");
	private APIHandler() {}
}
