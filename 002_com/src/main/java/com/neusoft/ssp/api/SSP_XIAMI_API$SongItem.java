/*
 * Song record with id, url, song name and singer name, plus the SSP_XIAMI_API kept in outer.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$SongItem
{
    public int songId;
    public String url;
    public String songName;
    public String singerName;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$SongItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
