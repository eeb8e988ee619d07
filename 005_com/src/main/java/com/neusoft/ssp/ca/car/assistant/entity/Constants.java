/*
 * Gathers shared string keys for the local database and the shortcut slots, sync-state codes, and
 * the mutable static lists, maps and flags that other classes read and write as global state. Only
 * the string and int constants are final, so any class can reassign the lists and flags at any
 * time. The collections are raw-typed and unsynchronized.
 */
package com.neusoft.ssp.ca.car.assistant.entity;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {
	/**
	 * Static and never assigned here, so it starts at 0 until other code sets it.
	 */
	public static int gridPosition;
	// 应用的名称
	public static String APPNAME_DESK = "appName";
	// 应用的ICON
	public static Drawable APPICON_DESK = null;
	//快捷栏的位置  1 2 3 4 5 左A 右B 底C
	public static final String BOTTOM_1 = "bottom_1";
	/**
	 * Bottom slots run from 1 to 5, and left and right slots from 1 to 2, following the A/B/C note
	 * above.
	 */
	public static final String BOTTOM_2 = "bottom_2";
	public static final String BOTTOM_3 = "bottom_3";
	public static final String BOTTOM_4 = "bottom_4";
	public static final String BOTTOM_5 = "bottom_5";
	public static final String LEFT_1 = "left_1";
	public static final String LEFT_2 = "left_2";
	public static final String RIGHT_1 = "right_1";
	public static final String RIGHT_2 = "right_2";
	//数据库相关
	public static final String DB_NAME = "ca_car.db";
	/**
	 * Name strings used with the database named above.
	 */
	public static final String DESKTOPAPPS = "deskTopApps";
	public static final String SHORT_CUT_POSITION = "short_cut_position";
	public static final String APP_ID = "app_id";
	public static final String EMPTY = "";
	public static final String TB_SHORT_CUT = "tb_short_cut";
	//手机数据库同步状态
	public static final int SYNCH = 0;
	/**
	 * The codes run from 0 to 2 and must stay distinct for comparisons against them to work.
	 */
	public static final int INSTALL = 1;
	public static final int OPEN = 2;
	/**
	 * Starts empty and is shared by reference, so every reader sees the same instance.
	 */
	public static List bitmapList = new ArrayList();
	public static Map bitmapMap = new HashMap();
	// 手机数据库
	public static List phoneList = new ArrayList();
	/**
	 * Sits beside phoneList and also starts empty.
	 */
	public static List phoneTempList = new ArrayList();
	// 服务器数据库
	public static List sspList = new ArrayList();
	/**
	 * The server-side lists start empty and are filled only by code elsewhere.
	 */
	public static List sspTempList = new ArrayList();
	public static List sspSynFileList = new ArrayList();
	// 手机镜像
	public static List mirroList = new ArrayList();
	/**
	 * False at class load, and changed only by other classes.
	 */
	public static boolean IsSynchComplete = false;
	// apk/icon名称
	public static String fileName = null;
	// flag : 1 蓝牙是否连接，，2 点击mirrol  ,3 flg文件
	public static String flagConnectFlag ="";
	//蓝牙当前是否连接
	public static boolean ConnectState=false;
	//蓝牙是否曾经连接
	public static boolean isHaveConnBt=false;
	//蓝牙是否重连
	public static boolean isReConnBt=false;
	//是否已经连接成功
	public static boolean flagConnectSuccess=false;
	// 手机与车机Socket链接标志位
	public static boolean isConnBtCarAndPhone = false;
	//语音链接 
	public static boolean voiceState =false;
	//倒车中（TopAppService）
	public static boolean isRadaring = false;
	//从idle界面回来（TopAppService）
	public static boolean isFromIdleBT = false;
	//车机助手正在更新
	public static boolean updateDodCArAssistant = false;
}
