/*
 * Mutable record for one news article; replyTTNewsListByType reads every field, including
 * imageList, to build the article tuples it sends back.
 */
package com.neusoft.ssp.api;

public class SSP_TT_NEWS_API$NewsItem {
    public String title;
    public String link;
    public String description;
    public String pubDate;
    public String source;
    public String author;
    public String detail;
    public String[] imageList;
    final SSP_TT_NEWS_API api;

    public SSP_TT_NEWS_API$NewsItem(SSP_TT_NEWS_API api) {
        super();
        this.api = api;
    }
}
