// Stand-in for the music SDK (not served by any registry): a song file on the phone.
package com.selvanix.sdk.entities;

public class LocalSong extends BaseSong {
}
