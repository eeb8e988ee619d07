/*
 * Holds one history entry's name behind a getter and setter pair.
 */
package com.neusoft.ssp.qdriver.assistant.list;

public class History {

	private String name; // 名字

	public String getHName() {
		return name;
	}

	public void setHName(String name) {
		this.name = name;
	}
}
