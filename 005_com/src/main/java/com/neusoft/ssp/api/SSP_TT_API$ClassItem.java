package com.neusoft.ssp.api;

/**
 * One category entry with short names cName and cId.
 */
public class SSP_TT_API$ClassItem {
    public String cName;
    public int cId;
    final SSP_TT_API api;

    public SSP_TT_API$ClassItem(SSP_TT_API api) {
        super();
        this.api = api;
    }
}
