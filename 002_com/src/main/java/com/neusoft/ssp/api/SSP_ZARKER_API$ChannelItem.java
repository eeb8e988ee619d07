package com.neusoft.ssp.api;

/**
 * One channel row; replyChannelList sends ChannelId before ChannelTitle.
 */
public class SSP_ZARKER_API$ChannelItem
{
    public String ChannelTitle;
    public String ChannelId;
    final SSP_ZARKER_API outer;

    public SSP_ZARKER_API$ChannelItem(SSP_ZARKER_API api)
    {
        outer = api;
    }
}
