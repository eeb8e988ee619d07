/*
 * Generic single-method source of a value of type T, read through getValue.
 */
package com.neusoft.ssp.xiami.sdk;

public interface ValueSupplier<T> {
    T getValue();
}
