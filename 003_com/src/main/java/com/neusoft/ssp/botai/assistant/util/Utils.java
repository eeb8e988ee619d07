package com.neusoft.ssp.botai.assistant.util;

/**
 * 合作应用的包名
 */
public class Utils {
	/** 蜻蜓FM */
	public static final String QINGTING_PACKAGE_NAME = "fm.qingting.qtradio";
	/** 考拉FM */
	public static final String KAOLA_PACKAGE_NAME = "com.itings.myradio";
	/** 考拉插件 */
	public static final String KAOLA_PLUGIN_PACKAGE_NAME = "com.vehicle.action.playerneu.kaola";
}
