// Stand-in for the music SDK (not served by any registry): the play modes of MusicPlayer.
package com.selvanix.player;

public enum PlayMode {
    LOOP_LIST, SHUFFLE, LOOP_SINGLE
}
