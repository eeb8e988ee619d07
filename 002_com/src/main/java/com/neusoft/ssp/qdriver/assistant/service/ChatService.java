package com.neusoft.ssp.qdriver.assistant.service;

/**
 * 车机对下载任务的请求 (暂停, 取消) 以广播发出时所用的动作
 */
public class ChatService {
	public static final String PAUSEDOWNLOAD_ACTION = "com.neusoft.ssp.qdriver.assistant.PAUSEDOWNLOAD";
	public static final String STOPDOWNLOAD_ACTION = "com.neusoft.ssp.qdriver.assistant.STOPDOWNLOAD";
}
