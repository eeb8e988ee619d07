package com.neusoft.ssp.downloadfile;

/**
 * Result callback for a request: success with the JSON text, failure with an error code, or an
 * exception message.
 */
public interface RefListener {

	/**
	 * On success.
	 * 
	 * @param json
	 */
	public abstract void onSuccess(String json);

	/**
	 * On failure.
	 * 
	 * @param errorCode
	 */
	public abstract void onFailure(String errorCode);

	/**
	 * On exception.
	 * 
	 * @param message
	 */
	public abstract void onException(String message);
}
