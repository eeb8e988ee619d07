/*
 * Playback operations that the request handler calls when play, pause, list, mode and seek
 * requests arrive.
 */
package com.neusoft.ssp.xiami.sdk;

import java.util.List;

public interface PlayerCallback<T> {

    void pause();

    void play();

    void playAt(int position);

    void playList(List<T> songs, int index);

    void setPlayMode(int playMode);

    void seekTo(int time);

}
