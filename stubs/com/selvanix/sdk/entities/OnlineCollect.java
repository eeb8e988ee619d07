// Stand-in for the music SDK (not served by any registry): a user's collection of songs on the music host.
package com.selvanix.sdk.entities;

public class OnlineCollect {
    private long listId;
    private String collectName;
    private String userName;
    private String description;
    private String logo;

    public long getListId() { return listId; }
    public void setListId(long listId) { this.listId = listId; }
    public String getCollectName() { return collectName; }
    public void setCollectName(String collectName) { this.collectName = collectName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getImageUrl() { return logo; }
}
