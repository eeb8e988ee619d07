/*
 * Collection record with id, url, name, description and author, plus the constructor's
 * SSP_XIAMI_API kept in outer.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$CollectItem
{
    public int collectId;
    public String url;
    public String collectName;
    public String describe;
    public String author;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$CollectItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
