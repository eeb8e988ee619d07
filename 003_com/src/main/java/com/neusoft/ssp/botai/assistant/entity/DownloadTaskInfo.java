/*
 * Plain data holder for one download task's id, state, string sizes, and speed and current as
 * longs, with getters, setters and a debug string.
 */
package com.neusoft.ssp.botai.assistant.entity;

/**
 * 功能描述：应用下载信息
 **/
public class DownloadTaskInfo {

	private String appId;
	/**
	 * status is an Integer, so it stays null until setStatus is called. Unboxing it to int before
	 * then throws NullPointerException.
	 */
	private Integer status;
	private String downloadSize;
	/** 下载文件的总大小 */
	private String size;
	private long speed;
	private long current;

	public String getAppId() {
		return appId;
	}

	public long getCurrent() {
		return current;
	}

	public String getDownloadSize() {
		return downloadSize;
	}

	/**
	 * Returns the primitive field boxed, so the result is never null.
	 */
	public Long getSpeed() {
		return speed;
	}

	public Integer getStatus() {
		return status;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setDownloadSize(String downloadSize) {
		this.downloadSize = downloadSize;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "DownloadApp [appId=" + appId + ", status=" + status + ", downloadSize=" + downloadSize + ", speed=" + speed + ", current=" + current + "]";
	}

}
