/*
 * A ScreenHost that exposes a given WeiboService; getService returns the instance passed to the
 * constructor.
 */
package com.neusoft.ssp.sinaweibo;

public class WeiboServiceHolder extends ScreenHost{
    final WeiboService service;

    public WeiboServiceHolder(WeiboService service) {
        this.service = service;
    }

    @Override
    public WeiboService getService() {
        return service;
    }
}
