// Stand-in for the music SDK (not served by any registry): one radio of a category.
package com.selvanix.music.model;

public class RadioInfo {
    private long radioId;
    private String radioName;

    public long getRadioId() { return radioId; }
    public void setRadioId(long radioId) { this.radioId = radioId; }
    public String getRadioName() { return radioName; }
    public void setRadioName(String radioName) { this.radioName = radioName; }
}
