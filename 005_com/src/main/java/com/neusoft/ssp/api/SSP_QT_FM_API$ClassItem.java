/*
 * Mutable record pairing a class name and id with an API reference.
 */
package com.neusoft.ssp.api;

public class SSP_QT_FM_API$ClassItem {
	public String className;
	public int classId;
	final SSP_QT_FM_API api;

	public SSP_QT_FM_API$ClassItem(SSP_QT_FM_API api) {
		super();
		this.api = api;
	}
}
