/*
 * Produces a value of type T on demand; PollingTask calls it repeatedly.
 */
package com.neusoft.ssp.xiami.sdk;

public interface TextSupplier<T> {
    T getText();
}
