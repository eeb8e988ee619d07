/*
 * Plain value holder for one history entry's name, which HistoryAdapter reads for each row.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

public class HistoryItem {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
