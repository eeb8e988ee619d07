/*
 * Callback that receives one result value of type T through onResult.
 */
package com.neusoft.ssp.xiami.sdk;

public interface ResultCallback<T> {
    public void onResult(T proxy);
}
