package com.neusoft.ssp.assis2;

/**
 * One use of a car app or of the assistant, as the link records it for the usage report: the app
 * id, the user, the use type ("0" the assistant, "1" an app), start and end time in ms, remarks.
 */
public class AppUseSituationAssis {

	private String appID;
	private String userID;
	private String useType;
	private String startTime;
	private String endTime;
	private String remarks;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
