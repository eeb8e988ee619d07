/*
 * Holds the single SSP_NAVI_API instance, created when the class loads.
 */
package com.neusoft.ssp.api;

class SSP_NAVI_APIHandler {

	static SSP_NAVI_API api;
	static {
		api = new SSP_NAVI_API("android_navi");
	}

	private SSP_NAVI_APIHandler() {

	}
}
