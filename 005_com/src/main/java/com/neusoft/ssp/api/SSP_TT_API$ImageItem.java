package com.neusoft.ssp.api;

/**
 * One image entry pairing a url with its imgId.
 */
public class SSP_TT_API$ImageItem {
    public String url;
    public int imgId;
    final SSP_TT_API api;

    public SSP_TT_API$ImageItem(SSP_TT_API api) {
        super();
        this.api = api;
    }
}
