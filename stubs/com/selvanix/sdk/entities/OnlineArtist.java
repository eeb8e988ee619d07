// Stand-in for the music SDK (not served by any registry): an artist of the music host.
package com.selvanix.sdk.entities;

public class OnlineArtist {
    private long artistId;
    private String artistName;
    private String logo;

    public long getArtistId() { return artistId; }
    public void setArtistId(long artistId) { this.artistId = artistId; }
    public String getArtistName() { return artistName; }
    public void setArtistName(String artistName) { this.artistName = artistName; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
}
