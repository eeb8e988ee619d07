package com.neusoft.ssp.xiami.sdk.exception;

/**
 * A fault of the music bridge, logged where a request can't be served.
 */
public class XiamiException extends Exception {

    public XiamiException() {
        super();
    }

    public XiamiException(String message) {
        super(message);
    }
}
