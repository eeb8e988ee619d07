/*
 * Holds the one text string a HistoryAdapter row displays; null until set.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

public class HistoryItem {

    private String text;
    
    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
}
