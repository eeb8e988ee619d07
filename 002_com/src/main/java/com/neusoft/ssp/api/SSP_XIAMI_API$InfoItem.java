/*
 * Song state record with id, url, song and singer names, a play flag, and current and total time,
 * plus the SSP_XIAMI_API kept in outer.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$InfoItem
{
    public int songId;
    public String url;
    public String songName;
    public String singerName;
    public int playFlag;
    public int curTime;
    public int totalTime;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$InfoItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
