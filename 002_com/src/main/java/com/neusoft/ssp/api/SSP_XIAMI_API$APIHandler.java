/*
 * Holds one static SSP_XIAMI_API, built with app id XIAMI when this class is initialized.
 */
package com.neusoft.ssp.api;

class SSP_XIAMI_API$APIHandler
{
    static SSP_XIAMI_API api = new SSP_XIAMI_API("XIAMI");

    private SSP_XIAMI_API$APIHandler()
    {
    }
}
