/*
 * Callback invoked when the core is neither stopping nor connecting.
 */
package com.neusoft.ssp.assis2.core;

interface IdleListener {
    void onIdle();
}
