/*
 * Local song record that has a songPath where the other song records have an id and url, plus a
 * play flag, times and the SSP_XIAMI_API in outer.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$LocalInfoItem
{
    public String songPath;
    public String songName;
    public String singerName;
    public int playFlag;
    public int curTime;
    public int totalTime;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$LocalInfoItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
