package com.neusoft.ssp.sinaweibo;

/**
 * The binder under the name WeiboServiceHolder extends.
 */
public abstract class ScreenHost extends WeiboBinder {
}
