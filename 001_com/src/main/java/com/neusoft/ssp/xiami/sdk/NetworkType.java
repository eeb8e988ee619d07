/*
 * Enumerates four network kinds; it is package-private, so only code in this package can use it.
 */
package com.neusoft.ssp.xiami.sdk;

enum NetworkType {
    WIFI, WAP, NET, NONE
}
