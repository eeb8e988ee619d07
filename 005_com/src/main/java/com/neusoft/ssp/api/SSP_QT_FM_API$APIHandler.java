/*
 * Holds the shared instance, built with id "QINGTING" when this holder class first loads.
 */
package com.neusoft.ssp.api;

class SSP_QT_FM_API$APIHandler {
    static SSP_QT_FM_API api;

    static {
        api = new SSP_QT_FM_API("QINGTING");
    }

    private SSP_QT_FM_API$APIHandler() {
        super();
    }
}
