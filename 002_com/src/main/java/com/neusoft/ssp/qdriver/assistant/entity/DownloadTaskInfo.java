/*
 * Mutable holder for one download task: app id, status code, size text, speed, current count and a
 * Wi-Fi-only flag, read and written through plain accessors.
 */
package com.neusoft.ssp.qdriver.assistant.entity;

public class DownloadTaskInfo {
	private String appId;

	/**
	 * Boxed, so it is null until setStatus is called; unboxing getStatus() into an int before then
	 * throws NullPointerException.
	 */
	private Integer status;

	private String downloadSize;

	private long speed;
	private long current;
	private boolean isOnlyWifi;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(String downloadSize) {
		this.downloadSize = downloadSize;
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public long getCurrent() {
		return current;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public boolean getisOnlyWifi() {
		return isOnlyWifi;
	}

	public void setOnlyWifi(boolean isOnlyWifi) {
		this.isOnlyWifi = isOnlyWifi;
	}

	@Override
	public String toString() {
		// Leaves out isOnlyWifi.
		return "DownloadApp [appId=" + appId + ", status=" + status
				+ ", downloadSize=" + downloadSize + ", speed=" + speed
				+ ", current=" + current + "]";
	}

}
