/*
 * Holds one song for a song-info reply. Name, singers, album, image URL and id come from a wrapped
 * OnlineSong, while position, duration, status and source are set on their own; the text getters
 * return an empty string when the wrapped song is null.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.entities.OnlineSong;

/**
 * a wrapper of online song
 */
public class SongInfo {

    private OnlineSong song;
    private int position;
    private int duration;
    private int status;
    private int source;

    public SongInfo() {
        // Wraps an empty OnlineSong so that setSongName has a target; XiamiService's no-network
        // replies use this form.
        song = new OnlineSong();
    }

    public SongInfo(OnlineSong baseSong) {
        // The song may be null; then setSongName does nothing and the text getters give empty
        // strings.
        this.song = baseSong;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSongName(String name) {
        if (song != null)
            song.setSongName(name);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSongName() {
        return song == null ? "" : song.getSongName();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSingers() {
        return song == null ? "" : song.getSingers();
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getImageUrl() {
        return song == null ? "" : song.getImageUrl();
    }

    public String getAlbumName() {
        return song == null ? "" : song.getAlbumName();
    }

    public int getStatus() {
        return status;
    }

    public int getSource() {
        return source;
    }

    public String getSongIdString() {
        // The id is turned into text; a null wrapped song gives an empty string.
        return song == null ? "" : String.valueOf(song.getSongId());
    }
}
