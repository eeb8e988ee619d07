// Stand-in for the music SDK (not served by any registry): what online and local songs share.
package com.selvanix.sdk.entities;

public class BaseSong {
    private long songId;
    private String songName;
    private String artistName;
    private String albumName;
    private String listenFile;

    public long getSongId() { return songId; }
    public void setSongId(long songId) { this.songId = songId; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public String getArtistName() { return artistName; }
    public void setArtistName(String artistName) { this.artistName = artistName; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public String getListenFile() { return listenFile; }
    public void setListenFile(String listenFile) { this.listenFile = listenFile; }
}
