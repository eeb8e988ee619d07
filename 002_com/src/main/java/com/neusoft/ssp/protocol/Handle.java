/*
 * Wraps an int address that anyone may read; only subclasses and classes in the same package may
 * change it.
 */
package com.neusoft.ssp.protocol;

/**
 * 
 * Handle entry represents an instance
 *
 */
public class Handle {
	protected int address;	
	
	public Handle(int address){
		this.address=address;
	}
	public int getAddress(){
		return this.address;
	}
	protected void setAddress(int address){
		this.address=address;
	}
}
