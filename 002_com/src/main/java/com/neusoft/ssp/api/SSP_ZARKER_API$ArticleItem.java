package com.neusoft.ssp.api;

/**
 * One article row, sent as a five-string tuple in this field order by replyArticleList.
 */
public class SSP_ZARKER_API$ArticleItem
{
    public String ArticleID;
    public String ArticleTitle;
    public String ArticleDate;
    public String ArticleClassifying;
    public String AricleMediaSource;
    final SSP_ZARKER_API outer;

    public SSP_ZARKER_API$ArticleItem(SSP_ZARKER_API api)
    {
        outer = api;
    }
}
