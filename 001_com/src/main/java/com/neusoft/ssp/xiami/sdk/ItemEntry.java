package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

/**
 * A song list the handler has sent to the car, kept under the two keys the car names it by (its
 * source and its id) so that a later play request can find it.
 */
class ItemEntry {
    final String key1;
    final String key2;
    final List<OnlineSong> items;

    ItemEntry(String key1, String key2, List<OnlineSong> items) {
        this.key1 = key1;
        this.key2 = key2;
        this.items = items;
    }
}
