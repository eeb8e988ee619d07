// Stand-in for the music SDK (not served by any registry): an album of the music host.
package com.selvanix.sdk.entities;

public class OnlineAlbum {
    private long albumId;
    private String albumName;
    private String artistName;
    private String publishTime;
    private String logo;

    public long getAlbumId() { return albumId; }
    public void setAlbumId(long albumId) { this.albumId = albumId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public String getArtistName() { return artistName; }
    public void setArtistName(String artistName) { this.artistName = artistName; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getImageUrl() { return logo; }
}
