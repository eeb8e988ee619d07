/*
 * Progress record for one download: app id, status code, size text, speed and current amount, with
 * a toString that lists all five.
 */
package com.neusoft.ssp.geelyandroid.assistant.data;

public class DownloadApp {
    private String appId;

    /**
     * Boxed, so it stays null until setStatus runs, and unboxing it before then throws.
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
     * Boxes the primitive speed into a Long, so unlike getStatus this never returns null.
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
