/*
 * Callbacks for news types and for the new and focus news lists; each receives only the request
 * object.
 */
package com.neusoft.ssp.api;

public interface NEWS_RequestListener
{
	void notifyNewsType(Object data);

	void notifyNewsListNewTop4(Object data);

	void notifyNewsListNewAll(Object data);

	void notifyNewsListFocusTop4(Object data);

	void notifyNewsListFocusAll(Object data);

}
