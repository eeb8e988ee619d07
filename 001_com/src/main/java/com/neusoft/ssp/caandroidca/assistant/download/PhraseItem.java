/*
 * Holds one phrase string shown by PhraseAdapter; null until setText is called.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

public class PhraseItem {

    private String text;
    
    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
}
