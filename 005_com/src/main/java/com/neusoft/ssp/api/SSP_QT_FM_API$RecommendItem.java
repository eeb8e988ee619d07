/*
 * Mutable record for one recommendation: id, name, type, radioId and thumb, plus the API
 * reference.
 */
package com.neusoft.ssp.api;

public class SSP_QT_FM_API$RecommendItem {
	public int id;
	public String name;
	public int type;
	public int radioId;
	public String thumb;
	final SSP_QT_FM_API api;

	public SSP_QT_FM_API$RecommendItem(SSP_QT_FM_API api) {
		super();
		this.api = api;
	}
}
