/*
 * Plain public-field holder for one app's data, passed to the getAppList and getAppDetail
 * callbacks of AssistantListener and AssistantDataListener.
 */
package com.neusoft.sspmain;

public class AppInfoItem {
	public String appId;
	public String appName;
	public String description;
	public String imageId;
	public String exeFileName;
	public int appSize;
	public String newFunctions;
	public String author;
	public int downLoadCnt;
	public String detailImages;
	public String imageData;
	public String appInfoVlaue;
}
