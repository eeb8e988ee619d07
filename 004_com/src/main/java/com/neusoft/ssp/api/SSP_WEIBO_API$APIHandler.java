/*
 * Holds a single SSP_WEIBO_API built with the name "WeiBo" when this class first loads.
 */
package com.neusoft.ssp.api;

class SSP_WEIBO_API$APIHandler {
		static SSP_WEIBO_API api = new SSP_WEIBO_API("WeiBo");

		private SSP_WEIBO_API$APIHandler() {
		}
	}
