package com.example.okhttptest.http;

/**
 * Hears the answer of one Weibo request, read into clazz; subclasses take over onSuccess and
 * onFailure.
 */
public class CallbackImpl<T> {
    protected final Class<T> clazz;

    public CallbackImpl(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void onSuccess(T bean) {
    }

    public void onFailure(MyHttpException e) {
    }
}
