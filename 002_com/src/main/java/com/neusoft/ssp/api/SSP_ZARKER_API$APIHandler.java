package com.neusoft.ssp.api;

/**
 * The single shared instance, built on the first use of this holder class with the app id
 * "ZARKER".
 */
class SSP_ZARKER_API$APIHandler
{
    static SSP_ZARKER_API api = new SSP_ZARKER_API("ZARKER");

    private SSP_ZARKER_API$APIHandler()
    {
    }
}
