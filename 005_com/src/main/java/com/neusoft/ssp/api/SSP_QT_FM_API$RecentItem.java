/*
 * Mutable record for one recent entry: listenTime, id, name, radio id and type, type and thumb.
 */
package com.neusoft.ssp.api;

public class SSP_QT_FM_API$RecentItem {
	public int listenTime;
	public int id;
	public String name;
	public int radioId;
	public int radioType;
	public int type;
	public String thumb;
	final SSP_QT_FM_API api;

	public SSP_QT_FM_API$RecentItem(SSP_QT_FM_API api) {
		super();
		this.api = api;
	}
}
