/*
 * Artist record with id, name and url, plus the SSP_XIAMI_API passed in and kept in outer.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$ArtistItem
{
    public int artistId;
    public String artistName;
    public String url;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$ArtistItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
