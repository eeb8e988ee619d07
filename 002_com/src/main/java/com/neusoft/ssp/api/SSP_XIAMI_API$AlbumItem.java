/*
 * Album record with public fields; it keeps the SSP_XIAMI_API given to its constructor in outer.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$AlbumItem
{
    public int albumId;
    public String albumName;
    public String url;
    public String singerName;
    public String time;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$AlbumItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
