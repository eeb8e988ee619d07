// Stand-in for the music SDK (not served by any registry): one radio of a category.
package com.selvanix.music.model;

public class RadioInfo {
    private long radioId;
    private String radioName;
    private int type;
    private String imageUrl;

    public long getRadioId() { return radioId; }
    public void setRadioId(long radioId) { this.radioId = radioId; }
    public String getRadioName() { return radioName; }
    public void setRadioName(String radioName) { this.radioName = radioName; }
    public String getName() { return radioName; }
    /** The id of the radio's category. */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
