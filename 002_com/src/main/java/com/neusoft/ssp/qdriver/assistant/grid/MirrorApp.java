/*
 * Carries one app entry for the mirror grid: name, version, id, executable name, install type, a
 * bitmap and four icon resource ids, plus click and install flags. It can be filled from an
 * MLAppInfoItem or field by field through setters. MirrorAppGridAdapter reads the bitmap, name and
 * click flag to draw a cell.
 */
package com.neusoft.ssp.qdriver.assistant.grid;

import com.neusoft.ssp.api.MLAppInfoItem;
import android.graphics.Bitmap;

public class MirrorApp {

	private Bitmap bitmap;
	private int micon; // mirrorlink-icon
	private int iicon; // ipod-icon
	private int uicon; // usb-icon
	private int sicon; // sspinstall-icon
	public String appName;
	public String version;
	public String appId;	//ml
	public String exeFileName;	//ml
	/**
	 * Kept as an int: MirrorAppGridAdapter shows the marker icon for 1 and hides it for 0.
	 */
	private int click=0;
	private int install = 0;//0未安装，1安装过
	public int typeSspOrMl;//判断安装包类型

	public MirrorApp() {
	}

	/** 车机镜像列表中的一项 */
	public MirrorApp(MLAppInfoItem item) {
		appId = item.appId;
		appName = item.appName;
		version = item.version;
		exeFileName = item.exeFileName;
		typeSspOrMl = item.typeSspOrMl;
	}

	 public String getAppId() {
			return appId;
		} 
	  public void setAppId(String appId) { 
		  this.appId = appId;
		  }
	 
	public int getTypeSspOrMl() {
		return typeSspOrMl;
	}

	public void setTypeSspOrMl(int typeSspOrMl) {
		this.typeSspOrMl = typeSspOrMl;
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	
	public String getExeFileName() {
		return exeFileName;
	}

	public void setExeFileName(String exeFileName) {
		this.exeFileName = exeFileName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public int isClicked() {
		return click;
	}
	public void setIsClick(int click) {
		this.click = click;
	}
	
	public int isInstall() {
		return install;
	}
	public void setInstall(int install) {
		this.install = install;
	}

	public int getMIcon() {
		return micon;
	}
	public void setMIcon(int icon) {
		this.micon = icon;
	}
	public int getIIcon() {
		return iicon;
	}
	public void setIIcon(int icon) {
		this.iicon = icon;
	}
	public int getUIcon() {
		return uicon;
	}
	public void setUIcon(int icon) {
		this.uicon = icon;
	}
	public int getSIcon() {
		return sicon;
	}
	public void setSIcon(int icon) {
		this.sicon = icon;
	}
	
}
