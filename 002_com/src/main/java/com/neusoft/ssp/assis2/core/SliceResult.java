/*
 * Carries a boolean flag, false on construction, alongside the owning stub.
 */
package com.neusoft.ssp.assis2.core;

/**
 * SliceResult
 * 
 */
class SliceResult {
	final AssisStub assisStub;
	SliceResult(AssisStub assisStub){
		this.assisStub = assisStub;
		flag= false;
	}
	boolean flag;
}
