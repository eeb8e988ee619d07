package com.neusoft.ssp.api;

/**
 * Holds the single instance under the id "TOUTIAO", created on first class load.
 */
class SSP_TT_API$APIHandler {
    static SSP_TT_API api = new SSP_TT_API("TOUTIAO");

    private SSP_TT_API$APIHandler() {
        super();
    }
}
