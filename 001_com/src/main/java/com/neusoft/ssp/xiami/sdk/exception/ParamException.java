package com.neusoft.ssp.xiami.sdk.exception;

/**
 * A request's parameters are missing or can't be read.
 */
public class ParamException extends XiamiException {

    public ParamException() {
        super();
    }

    public ParamException(String message) {
        super(message);
    }
}
