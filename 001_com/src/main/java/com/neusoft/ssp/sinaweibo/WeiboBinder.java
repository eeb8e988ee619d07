package com.neusoft.ssp.sinaweibo;

import android.os.Binder;

/**
 * What WeiboService's bind hands its screen: the service itself.
 */
public abstract class WeiboBinder extends Binder {
    public abstract WeiboService getService();
}
