package com.neusoft.ssp.api;

/**
 * One content block of an article, sent as (WapType, Wapcontent) by replyArticle.
 */
public class SSP_ZARKER_API$Wap
{
    public String WapType;
    public String Wapcontent;
    final SSP_ZARKER_API outer;

    public SSP_ZARKER_API$Wap(SSP_ZARKER_API api)
    {
        outer = api;
    }
}
