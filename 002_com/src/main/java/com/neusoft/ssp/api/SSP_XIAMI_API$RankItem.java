/*
 * Rank class record with an id, a name and four song strings, plus the SSP_XIAMI_API kept in
 * outer.
 */
package com.neusoft.ssp.api;

public class SSP_XIAMI_API$RankItem
{
    public int rankclassId;
    public String rankclassName;
    public String song1;
    public String song2;
    public String song3;
    public String song4;
    final SSP_XIAMI_API outer;

    public SSP_XIAMI_API$RankItem(SSP_XIAMI_API api)
    {
        outer = api;
    }
}
