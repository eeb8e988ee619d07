/*
 * Mutable record for one radio: id, name, type, className, newProgramName, playingRadio, fileNum,
 * isCollect and thumb, plus the API reference.
 */
package com.neusoft.ssp.api;

public class SSP_QT_FM_API$RadioItem {
	public int radioId;
	public String radioName;
	public int type;
	public String className;
	public String newProgramName;
	public String playingRadio;
	public int fileNum;
	public int isCollect;
	public String thumb;
	final SSP_QT_FM_API api;

	public SSP_QT_FM_API$RadioItem(SSP_QT_FM_API api) {
		super();
		this.api = api;
	}
}
