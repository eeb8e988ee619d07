/*
 * Holds a live-broadcast response whose result carries a LiveResult.
 */
package com.example.okhttptest.bean;

public class Live extends BaseBean {
    public LiveResult result;

    @Override
    public String toString() {
        return "Live{" +
                "result=" + result +
                '}';
    }
}
