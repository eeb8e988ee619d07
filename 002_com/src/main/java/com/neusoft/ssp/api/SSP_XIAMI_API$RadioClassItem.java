/*
 * Radio class record with an id and a name, plus the SSP_XIAMI_API passed to its constructor.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$RadioClassItem
{
    public int radioclassId;
    public String radioclassName;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$RadioClassItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
