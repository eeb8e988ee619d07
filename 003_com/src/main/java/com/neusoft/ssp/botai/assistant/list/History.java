/*
 * Holds one history entry's name through getHName and setHName.
 */
package com.neusoft.ssp.botai.assistant.list;

public class History {
	private String name;
	
	public String getHName(){
		return name;
	}
	public void setHName(String name){
		this.name = name;
	}
}
