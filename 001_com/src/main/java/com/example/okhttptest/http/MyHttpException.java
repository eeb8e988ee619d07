package com.example.okhttptest.http;

/**
 * A request that failed: no answer, an error answer, or one that does not read.
 */
public class MyHttpException extends Exception {
    public MyHttpException(String message) {
        super(message);
    }
}
