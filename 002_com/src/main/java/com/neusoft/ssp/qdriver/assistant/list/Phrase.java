/*
 * Holds one phrase's text, read and written through getPText and setPText.
 */
package com.neusoft.ssp.qdriver.assistant.list;

public class Phrase {

	private String text; // 内容

	public String getPText() {
		return text;
	}

	public void setPText(String text) {
		this.text = text;
	}

}
