/*
 * Holds the shared news API instance, built with id "TT_News" when this holder class first loads.
 */
package com.neusoft.ssp.api;

class SSP_TT_NEWS_API$APIHandler {
    static SSP_TT_NEWS_API api;

    static {
        api = new SSP_TT_NEWS_API("TT_News");
    }

    private SSP_TT_NEWS_API$APIHandler() {
        super();
    }
}
