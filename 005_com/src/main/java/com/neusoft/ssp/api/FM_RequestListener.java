/*
 * Callbacks for radio and downloaded-program playback requests. Each method receives the request
 * object, and some also receive one int argument: a frequency, period, program index, seek
 * position or logo serial.
 */
package com.neusoft.ssp.api;

/**
 * Implementers get each request only as an opaque Object, so the caller defines what data holds.
 */
public interface FM_RequestListener {
	/**
	 * 播放电台FM
	 */
	void notifyPlayRadio(Object data,int frequency);
	/**
	 * 播放电台的信息
	 */
	void notifyPlayInfo(Object data);
	/**
	 * 获取可用的电台列表
	 */
	void notifyCheckRadioList(Object data);
	
	/**
	 * 判断某一档节目是否已经下载
	 */
	void notifyDownLoadPeriodList(Object data,int period);
	/**
	 * 获取所有下载完成的节目列表
	 */
	void notifyDownLoadList(Object data);
	/**
	 * 播放下载完成的节目
	 */
	void notifyPlayDownLoadProgram(Object data,int index);
	/**
	 * 播放或者暂停
	 */
	void notifyPlayOrPause(Object data,int index);
	/**
	 * 播放上一个
	 */
	void notifyPreProgram(Object data);
	/**
	 * 播放下一个
	 */
	void notifyNextProgram(Object data);
	/**
	 * 跳转到指定播放位置
	 */
	void notifySeekto(Object data,int position);
	/**
	 * 节目的缩影图
	 */
	void notifyProgramCoverImage(Object data);
	/**
	 * 退出
	 */
	void notifyExitApp(Object data);
	
	/**
	 * 电台logo图标
	 */
	void notifyRadioLogo(Object data,int programSerial);
}
