/*
 * Holds the one shared weather API, created when this holder class first loads.
 */
package com.neusoft.ssp.api;

class SSP_WEATHER_API$APIHandler
{
    static SSP_WEATHER_API api = new SSP_WEATHER_API("Weather");

    private SSP_WEATHER_API$APIHandler()
    {
    }
}
