/*
 * Radio record with an id and a name, plus the SSP_XIAMI_API passed in.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$RadioItem
{
    public int radioId;
    public String radioName;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$RadioItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
