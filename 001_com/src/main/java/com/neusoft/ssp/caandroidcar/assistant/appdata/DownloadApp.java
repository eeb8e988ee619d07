/*
 * Mutable record of one app download, holding an id, a status, a size string, a speed and a
 * current value, with a getter and setter for each and a toString that prints all five fields.
 */
package com.neusoft.ssp.caandroidcar.assistant.appdata;

public class DownloadApp {
	
	private String appId;
	/**
	 * status is a boxed Integer, so it reads null until setStatus runs; speed and current are
	 * primitives and start at 0.
	 */
	private Integer status;
	private String downloadSize;
	private long speed;
	private long current;
	
	public String getAppId() {
		return appId;
	}
	
	public void setSpeed(long speed) {
		this.speed = speed;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public Integer getStatus() {
		return status;
	}
	public void setCurrent(long current) {
		this.current = current;
	}
	public void setDownloadSize(String downloadSize) {
		this.downloadSize = downloadSize;
	}
	
	
	public String getDownloadSize() {
		return downloadSize;
	}

	/**
	 * Autoboxes the primitive field, so the result is never null.
	 */
	public Long getSpeed() {
		return speed;
	}
	
	
	public long getCurrent() {
		return current;
	}

	@Override
	public String toString() {
		return "DownloadApp [appId=" + appId + ", status=" + status
				+ ", downloadSize=" + downloadSize + ", speed=" + speed
				+ ", current=" + current + "]";
	}

}
