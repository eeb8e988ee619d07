// Stand-in for the music SDK (not served by any registry): a song of the music host.
package com.selvanix.sdk.entities;

public class OnlineSong extends BaseSong {
    private String logo;

    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getImageUrl() { return logo; }
    public String getSingers() { return getArtistName(); }
}
