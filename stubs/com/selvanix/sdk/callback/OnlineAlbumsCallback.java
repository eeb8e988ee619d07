// Stand-in for the music SDK (not served by any registry): the callback of XiamiSDK's list queries.
package com.selvanix.sdk.callback;

public interface OnlineAlbumsCallback {
    /** code 0 with the list, else the error code and null. */
    void onResponse(int code, Object result);
}
