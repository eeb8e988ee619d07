/*
 * Mutable record for one program: name, id, updateTime, type, its radio's name, id and type,
 * listenTime, totalTime and thumb, plus the API reference.
 */
package com.neusoft.ssp.api;

public class SSP_QT_FM_API$ProgramItem {
	public String programName;
	public int programId;
	public int updateTime;
	public int type;
	public String radioName;
	public int radioId;
	public int radioType;
	public int listenTime;
	public int totalTime;
	public String thumb;
	final SSP_QT_FM_API api;

	public SSP_QT_FM_API$ProgramItem(SSP_QT_FM_API api) {
		super();
		this.api = api;
	}
}
