/*
 * Callback interface with three methods, each handed one untyped Object payload for implementers
 * to cast.
 */
package com.neusoft.ssp.api;

public interface TT_NEWS_RequestListener {

	public void notifyTTNewsType(Object obj);
	public void notifyTTNewsListByType(Object obj);
	public void notifyNewsDetialImage(Object obj);
}
