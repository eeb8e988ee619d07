/*
 * Connects requests arriving under the KOALAFM app id to an FM_RequestListener and builds the FM
 * replies sent back to the car side. onRecvRequest picks a branch by funcId, ignoring case. Where
 * a request carries an integer argument, it parses the first transport parameter with SSPProtocol.
 * It then calls the listener with a Hashtable token holding funcID and flowID. The two
 * download-list reply methods take that token back so their replies echo the request's flow id;
 * the other reply and send methods use flow id 0. Payloads are built as SSPProtocol handles from
 * format strings, turned into text through the reflectively called getStr, and then released. A
 * single instance is held by APIHandler, and setListener must run before any request is
 * dispatched.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * FM应用的API
 */
public class SSP_FM_API  extends SSP_API{

	/** appId  */
	private static final String FM_APP_ID = "KOALAFM";
	
	/** 与车机交互FuncId--->info */
	private static final String FUNC_ID_INFO = "info";
	/** 与车机交互FuncId--->next  */
	private static final String FUNC_ID_NEXT = "next";
	/** 与车机交互FuncId--->pre  */
	private static final String FUNC_ID_PRE = "pre";
	/** 与车机交互FuncId--->play  */
	private static final String FUNC_ID_PLAY = "play";
	/** 与车机交互FuncId--->radiolist  */
	private static final String FUNC_ID_RADIO_LIST = "radiolist"; 
	/** 与车机交互FuncId--->seek  */
	private static final String FUNC_ID_SEEK = "seek";
	/** 与车机交互FuncId--->programcover */
	private static final String FUNC_ID_PRO_COVER = "programcover";
	/** 与车机交互FuncId--->radiologo  */
	private static final String FUNC_ID_RADIO_LOGO = "radiologo";
	/** 与车机交互FuncId--->播放/暂停 */
	private static final String FUNC_ID_PLAY_OR_PAUSE = "playorpause";
	/** 与车机交互FuncId--->下载列表 */
	private static final String FUNC_ID_DOWNLOAD_LIST = "downloadlist";
	/** 与车机交互FuncId--->下载周期列表 */
	private static final String FUNC_ID_DOWNLOAD_PERIODLIST = "downloadPeriodlist";
	/** 与车机交互FuncId--->退出FM*/
	private static final String FUNC_ID_EXIT = "exit";
	/** 与车机交互FuncId--->唤醒FM*/
	private static final String FUNC_ID_WAKE_UP = "wakeup";	
	/** 与车机交互FuncId--->播放下载节目 */
	private static final String FUNC_ID_PLAY_DOWNLOAD = "playdownload";
	/** 与车机交互FuncId--->手机控制 */
	private static final String FUNC_ID_PHONE_CTRL = "phonectrl";
	
	/** 电台请求监听器 */
	private FM_RequestListener fm_listener;
	
	/**
	 * 构造方法
	 * 
	 * @param appId appId
	 */
	SSP_FM_API(String appId) {
		// Passes the id on to SSP_API. The only caller shown is APIHandler, which passes
		// "KOALAFM", the same value as FM_APP_ID.
		super(appId);
	}
	
	/**
	 * FMAPI单例
	 * @return FMAPI单例
	 */
	public static SSP_FM_API getInstance() {
		// Holder idiom: the JVM runs APIHandler's static initializer once, on first access, so
		// every call returns the same instance.
		return APIHandler.api;
	}
	
	
	/**
	 * 获取协议字符 
	 * @param dataType 数据类型
	 * @param dataValues 填入数值序列
	 * @return 协议字符串
	 */
	private String getProtocolStr(String dataType, Object ... dataValues) {
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		// The format string lists one letter per value, in order. For example, "(iii)" with 1, 30
		// and 300 builds a tuple of three ints.
		Handle handle = sspProtocol.sspDataNewBaseType(dataType, dataValues);
		String str = null;
		try {
			// getStr is reached through reflection with setAccessible. If the lookup or the
			// invocation throws, the exception is swallowed, str stays null, and null is returned.
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			str = (String) method.invoke(sspProtocol, handle);
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		
		// The handle is released after getStr has read it, whether or not serialization succeeded.
		sspProtocol.sspDataRelease(handle);
		return str;
	}
	
	
	/**
	 * DownLoadItem is a non-static inner class and needs an enclosing instance. This factory lets
	 * outside callers create items through the singleton.
	 */
	public DownLoadItem newDownLoadItem() {
		return new DownLoadItem();
	}
	
	/**
	 * 处理接收请求
	 */
	@Override
	protected void onRecvRequest(String appId, String funcId, int flowId, String[] transParams) {
		// Until setListener has run, every request is dropped with no reply. This includes seek,
		// radiologo, exit and wakeup, which otherwise always answer.
		if (fm_listener == null || appId == null || funcId == null) { //listener为null时不处理
			return;
		}
		
		// This table is the opaque token passed to the listener. flowID is autoboxed to Integer
		// here and unboxed again in the reply methods.
		Hashtable<String, Object> convertHashtable = new Hashtable<String, Object>();
		convertHashtable.put("funcID", funcId);
		convertHashtable.put("flowID", flowId);
		// Matching ignores case, so a funcId of "INFO" also takes this branch.
		if (funcId.equalsIgnoreCase(FUNC_ID_INFO)) { //收到了info
			Log.v("FmTrace", "info start...");
			fm_listener.notifyPlayInfo(convertHashtable);
			Log.v("FmTrace", "info end...");
		} else if (funcId.equalsIgnoreCase(FUNC_ID_NEXT)) { //收到了next
			Log.v("FmTrace", "next start...");
			fm_listener.notifyNextProgram(convertHashtable);
			Log.v("FmTrace", "next end...");
		} else if (funcId.equalsIgnoreCase(FUNC_ID_PRE)) { //收到pre
			Log.v("FmTrace", "pre start...");
			fm_listener.notifyPreProgram(convertHashtable);
			Log.v("FmTrace", "pre end...");
		} else if (funcId.equalsIgnoreCase(FUNC_ID_PLAY)) { //收到play
			if (transParams != null) {
				// Only the first transport parameter is read, so a non-null array must hold at
				// least one element.
				String iJsonString = transParams[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle sspData = sspProtocol.sspTrans(iJsonString);
				// A null handle, or one whose address is 0, means parsing produced nothing, and
				// the listener is not called.
				if (sspData != null && sspData.getAddress() != 0) {
					// The "i" format reads a single integer. If the first field is not an Integer,
					// no notification is made, but the handle below is still released.
					Object[] fields = sspProtocol.sspDataGetBaseType(sspData, "i");
					if (fields[0] instanceof Integer) {
						int radioID = (Integer) fields[0]; //转成电台ID
						Log.v("FmTrace", "play start..");
						fm_listener.notifyPlayRadio(convertHashtable, radioID);
						Log.v("FmTrace", "play end..");
					}
				}
				
				sspProtocol.sspDataRelease(sspData);
			}
		} else if (funcId.equalsIgnoreCase(FUNC_ID_RADIO_LIST)) { //收到了radiolist
			if (transParams != null) {
				String iJsonString = transParams[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle sspData = sspProtocol.sspTrans(iJsonString);
				ArrayList<String> radioNames = new ArrayList<String>();
				if (sspData != null && sspData.getAddress() != 0) {
					int i = 0;
					// Reads string element i, moving i up by one each pass, until sspDataIterLoop
					// returns null. For three entries, calls with indexes 0, 1 and 2 return data
					// and the call with index 3 ends the loop.
					for (Object[] objs = sspProtocol.sspDataIterLoop(sspData, i, "s"); objs != null; objs = sspProtocol.sspDataIterLoop(sspData, ++i, "s")) {
						radioNames.add((String) objs[0]);
					}
				}
				sspProtocol.sspDataRelease(sspData);
				Log.v("FmTrace", "radiolist start...");
				// The listener gets only the token. It is reached only when transParams is
				// non-null, even if parsing failed.
				fm_listener.notifyCheckRadioList(convertHashtable);
				Log.v("FmTrace", "radiolist end...");
			}
		}else if (funcId.equalsIgnoreCase(FUNC_ID_SEEK)) { //收到了seek
			if (transParams != null) {
				String iJsonString = transParams[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle sspData = sspProtocol.sspTrans(iJsonString);
				if (sspData != null && sspData.getAddress() != 0) {
					Object[] fields = sspProtocol.sspDataGetBaseType(sspData, "i");
					if (fields[0] instanceof Integer) {
						// The integer is passed to notifySeekto as the playback position.
						int playTime = (Integer) fields[0]; //转成播放节目时间点
						Log.v("FmTrace", "seek start...");
						fm_listener.notifySeekto(convertHashtable, playTime);
						Log.v("FmTrace", "seek end...");
					}
				}
				
				sspProtocol.sspDataRelease(sspData);
			}
			
			Log.v("FmTrace", "seek spaceBaowen start...");
			//空包报文
			String replyExitAppMsg = MessageEnvelope.build(flowId, appId, funcId, null);
			replay(replyExitAppMsg);
			Log.v("FmTrace", "seek spaceBaowen end...");
			
		} else if (funcId.equalsIgnoreCase(FUNC_ID_PRO_COVER)) { //收到programcover
			Log.v("FmTrace", "programCoverImage....start");
			fm_listener.notifyProgramCoverImage(convertHashtable);
			Log.v("FmTrace", "programCoverImage end...");
		} else if (funcId.equalsIgnoreCase(FUNC_ID_RADIO_LOGO)) { //收到radiologo
			if (transParams != null) {
				String iJsonString = transParams[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle sspData = sspProtocol.sspTrans(iJsonString);
				if (sspData != null && sspData.getAddress() != 0) {
					Object[] fields = sspProtocol.sspDataGetBaseType(sspData, "i");
					if (fields[0] instanceof Integer) {
						int radioID = (Integer) fields[0]; //转成电台ID
						Log.v("FmTrace", "radiologo end...");
						fm_listener.notifyRadioLogo(convertHashtable, radioID);
						Log.v("FmTrace", "radiologo end...");
					}
				}
				
				sspProtocol.sspDataRelease(sspData);
			}
			
			Log.v("FmTrace", "radioLogo start...");
			//空包报文
			String replyExitAppMsg = MessageEnvelope.build(flowId, appId, funcId, null);
			replay(replyExitAppMsg);
			Log.v("FmTrace", "radioLogo end...");	
		}  else if (funcId.equalsIgnoreCase(FUNC_ID_PLAY_OR_PAUSE)) { //收到playorpause
			if (transParams != null) {
				String iJsonString = transParams[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle sspData = sspProtocol.sspTrans(iJsonString);
				if (sspData != null && sspData.getAddress() != 0) {
					Object[] fields = sspProtocol.sspDataGetBaseType(sspData, "i");
					if (fields[0] instanceof Integer) {
						// The raw integer is handed to notifyPlayOrPause unchanged; this code
						// gives no meaning to its values.
						int playOrPause = (Integer) fields[0];
						Log.v("FmTrace", "playOrPause...start");
						fm_listener.notifyPlayOrPause(convertHashtable, playOrPause);
						Log.v("FmTrace", "playOrPause...end");
					}
				}
				
				sspProtocol.sspDataRelease(sspData);
			}
		    
		} else if (funcId.equalsIgnoreCase(FUNC_ID_WAKE_UP)) { //唤醒FM
			Log.v("FmTrace","wakeup...car...request start");
			// Wakeup is answered directly, without consulting the listener. The listener must
			// still be set, because of the guard at the top.
			replyWakeUp();
		} else if (funcId.equalsIgnoreCase(FUNC_ID_DOWNLOAD_LIST)) { //查询所有节目下载列表
			Log.v("FmTrace", "notifyDownLoadList...car...request start");
			fm_listener.notifyDownLoadList(convertHashtable);
			Log.v("FmTrace", "notifyDownLoadList...car...request end");
		} else if (funcId.equalsIgnoreCase(FUNC_ID_DOWNLOAD_PERIODLIST)) { //查询节目下载周期列表
			if (transParams != null) {
				String iJsonString = transParams[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle sspData = sspProtocol.sspTrans(iJsonString);
				if (sspData != null && sspData.getAddress() != 0) {
					Object[] fields = sspProtocol.sspDataGetBaseType(sspData, "i");
					if (fields[0] instanceof Integer) {
						int programID = (Integer) fields[0]; //转成节目ID
						Log.v("FmTrace", "downloadPeriodList...start");
						fm_listener.notifyDownLoadPeriodList(convertHashtable, programID);
						Log.v("FmTrace", "downloadPeriodListv...end");
					}
				}
				
				sspProtocol.sspDataRelease(sspData);
			}
		} else if (funcId.equalsIgnoreCase(FUNC_ID_PLAY_DOWNLOAD)) { //播放下载好的节目
			if (transParams != null) {
				String iJsonString = transParams[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle sspData = sspProtocol.sspTrans(iJsonString);
				if (sspData != null && sspData.getAddress() != 0) {
					Object[] fields = sspProtocol.sspDataGetBaseType(sspData, "i");
					if (fields[0] instanceof Integer) {
						int programID = (Integer) fields[0]; //转成节目ID
						Log.v("FmTrace", "notifyPlayDownLoadProgram...start");
						fm_listener.notifyPlayDownLoadProgram(convertHashtable, programID);
						Log.v("FmTrace", "notifyPlayDownLoadProgram...end");
					}
				}
				
				sspProtocol.sspDataRelease(sspData);
			}
		} else if (funcId.equalsIgnoreCase(FUNC_ID_EXIT)) { //收到exit,退出fm
			Log.v("FmTrace", "notifyExitApp...reply start");
			// Exit first notifies the listener, then sends an empty acknowledgment that echoes the
			// request's flowId.
			fm_listener.notifyExitApp(convertHashtable);
			Log.v("FmTrace", "notifyExitApp...reply end");
			//回复车机
			Log.v("FmTrace", "exitApp...reply start");
			String replydownLoadListMsg = MessageEnvelope.build(flowId, appId, funcId, null);
			replay(replydownLoadListMsg);
			Log.v("FmTrace", "exitApp...reply msg:" + replydownLoadListMsg);
			Log.v("FmTrace", "exitApp...reply end");
		}
	}
	
	/**
	 * 回传下载列表
	 * @param message 
	 * @param result
	 * @param totalResult
	 * @param items
	 */
	public void replyDownLoadList(Object message, int result, int totalResult, List<DownLoadItem> items) {
		Log.v("FmTrace", "replyDownLoadList...");
		// message must be the Hashtable token built in onRecvRequest. Any other object throws
		// ClassCastException, and a missing flowID fails on unboxing.
		Hashtable<String, Object> convertHashtable = (Hashtable<String, Object>) message;
		String funcID = (String) convertHashtable.get("funcID");
		int flowID = (Integer) convertHashtable.get("flowID");
		if (items != null) { //有列表时组装报文
			//组装协议数据
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			Handle sspArray = sspProtocol.sspDataNewArrayType();
			int length = items.size();
			for (int i = 0; i < length; i++) {
				int programId = items.get(i).programId;
				String programName = items.get(i).programName;
				int period = items.get(i).period;
				// Each item becomes an (isi) tuple of programId, programName and period. For
				// example, item 7, "A", 3 becomes (7, "A", 3), and the tuples are appended to the
				// array in list order.
				Handle item = sspProtocol.sspDataNewBaseType("(isi)", programId, programName, period);
				sspProtocol.dataAddArrayType(sspArray, item);
			}
			
			// The "v" slot embeds the array handle, giving an outer tuple of result, totalResult
			// and the list.
			Handle sspData = sspProtocol.sspDataNewBaseType("(iiv)", result, totalResult, sspArray);
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				String str = (String) method.invoke(sspProtocol, sspData);
				sspProtocol.sspDataRelease(sspData);
				//回复车机
				Log.v("FmTrace", "replyDownLoadList....start");
				// The reply reuses the request's flowID and funcID, so it answers that specific
				// request.
				String replydownLoadListMsg = MessageEnvelope.build(flowID, FM_APP_ID, funcID, new String[] {str});
				replay(replydownLoadListMsg);
				Log.v("FmTrace", "replyDownLoadList....msg:" + replydownLoadListMsg);
				Log.v("FmTrace", "replyDownLoadList....end");
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Returning here keeps the "{}" reply below for a null list only. An empty list still
			// takes this path and sends an empty array.
			return;
		}
		
		//空包报文
		Log.v("FmTrace", "replyDownLoadList...spaceBaowen..start");
		// A null list is answered with "{}" under the echoed flowID.
		String resultBaowen = "{}";
		String replydownLoadListMsg = MessageEnvelope.build(flowID, FM_APP_ID, funcID, new String[] {resultBaowen});
		replay(replydownLoadListMsg);
		Log.v("FmTrace", "replyDownLoadList...spaceBaowen..end");
	}
	
	/**
	 * 回传节目下载周期列表
	 * @param message
	 * @param result
	 * @param totalResult
	 * @param list
	 */
	public void replyDownLoadPeriodList(Object message, int result, int totalResult, List<DownLoadItem> list) {
		Log.v("FmTrace", "replyDownLoadPeriodList...");
		Hashtable<String, Object> convertHashtable = (Hashtable<String, Object>) message;
		String funcID = (String) convertHashtable.get("funcID");
		int flowID = (Integer) convertHashtable.get("flowID");
		if (list != null) { //有列表时组装报文
			//组装协议数据
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			Handle sspArray = sspProtocol.sspDataNewArrayType();
			int length = list.size();
			for (int i = 0; i < length; i++) {
				// The three tuple fields come from programId, programName and size, in that order.
				// Callers must fill those fields of each DownLoadItem for this reply; period is
				// not read.
				int period = list.get(i).programId;
				String cycle = list.get(i).programName;
				int size = list.get(i).size;
				Handle item = sspProtocol.sspDataNewBaseType("(isi)", period, cycle, size);
				sspProtocol.dataAddArrayType(sspArray, item);
			}
			
			// Same outer shape as the download list: result, totalResult, then the array.
			Handle sspData = sspProtocol.sspDataNewBaseType("(iiv)", result, totalResult, sspArray);
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				String str = (String) method.invoke(sspProtocol, sspData);
				sspProtocol.sspDataRelease(sspData);
				//回复车机
				Log.v("FmTrace", "replyDownLoadPeriodList....start");
				String replyDownLoadPeriodListMsg = MessageEnvelope.build(flowID, FM_APP_ID, funcID, new String[] {str});
				replay(replyDownLoadPeriodListMsg);
				Log.v("FmTrace", "replyDownLoadPeriodList....msg:" + replyDownLoadPeriodListMsg);
				Log.v("FmTrace", "replyDownLoadPeriodList....end");
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			return;
		}
		
		//空包报文
		Log.v("FmTrace", "replyDownLoadPeriodList...spaceBaowen..start");
		String resultBaowen = "{}";
		String replyDownLoadPeriodListMsg = MessageEnvelope.build(flowID, FM_APP_ID, funcID, new String[] {resultBaowen});
		replay(replyDownLoadPeriodListMsg);
		Log.v("FmTrace", "replyDownLoadPeriodList...spaceBaowen..end");
	}
	
	/**
	 * 自动退出fm
	 */
	public void replyExitApp() {
		Log.v("FmTrace", "replyExitApp start");
		//回复报文
		String replyMsg = MessageEnvelope.build(0, FM_APP_ID, FUNC_ID_EXIT, new String[] {});
		replay(replyMsg);
		Log.v("FmTrace", "replyExitApp msg:" + replyMsg);
		Log.v("FmTrace", "replyExitApp end");
	}
	
	/**
	 * 回复播放信息
	 * @param funcId funcId
	 * @param radioId 电台ID
	 * @param radioName 电台名
	 * @param programName 节目名
	 * @param programUrl 节目url
	 * @param programCover 节目封面
	 * @param totalTime 节目总时长
	 * @param currentTime 节目当前位置
	 */
	public void replyPlayInfo(String funcId, int radioId, 
			String radioName, String programName, String programUrl,
			String programCover, int totalTime, int currentTime) {
		// A null funcId sends nothing.
		if (funcId != null) {
			Log.v("FmTrace", "replyPlayInfo...");
			Log.v("FmTrace", "replyPlayInfo...totalTime:" + totalTime);
			Log.v("FmTrace", "replyPlayInfo...start...");
			Log.v("FmTrace", "replyPlayInfo...radioId:" + radioId);
			Log.v("FmTrace", "replyPlayInfo...radioName:" + radioName);
			//返回播放信息
			String str = getProtocolStr("(issssii)", radioId, radioName, programName, programUrl, programCover, totalTime, currentTime);
			// Flow id 0 is used even though this answers an info request, so the reply does not
			// reference that request's flowID.
			String replyMsg = MessageEnvelope.build(0, FM_APP_ID, funcId, new String[] {str});
			replay(replyMsg);
			Log.v("FmTrace", "replyPlayInfo...msg:" + replyMsg);
			Log.v("FmTrace", "replyPlayInfo...end...");
		}
	}
	
	/**
	 * 回复电台列表
	 * @param funcId funcId
	 * @param result 结果
	 * @param pageIndex 页码
	 * @param totalPages 总页数
	 * @param radios 电台名集合
	 * @param ids 电台ID集合(电台名与ID顺序一致)
	 */
	public void replyRadioList(String funcId, int result,
			int pageIndex, int totalPages, String [] radios, int[] ids) {
		Log.v("FmTrace", "replyRadioList...");
		// Names and ids are paired by index, so the arrays must have equal length. For example, 3
		// names with 2 ids gets the empty "{}" reply.
		if (radios == null || ids == null || radios.length != ids.length) { //参数无效时回复空包
			//空包报文
			Log.v("FmTrace", "radiolist...spaceBaowen..start");
			String replyMsg = MessageEnvelope.build(0, FM_APP_ID, funcId, new String[] {"{}"});
			replay(replyMsg);
			Log.v("FmTrace", "radiolist...spaceBaowen..end");
			return;
		}
			
		//组装协议数据
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle sspArray = sspProtocol.sspDataNewArrayType();
		int length = radios.length;
		for (int i = 0; i < length; i++) {
			String radioName = radios[i];
			// Each entry is (id, name), taken from ids[i] and radios[i].
			Handle radio = sspProtocol.sspDataNewBaseType("(is)", ids[i], radioName);
			sspProtocol.dataAddArrayType(sspArray, radio);
		}
		
		// The outer tuple is result, pageIndex, totalPages, then the array of (is) entries.
		Handle sspData = sspProtocol.sspDataNewBaseType("(iiiv)", result, pageIndex, totalPages, sspArray);
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			String str = (String) method.invoke(sspProtocol, sspData);
			sspProtocol.sspDataRelease(sspData);
			//回复车机
			Log.v("FmTrace", "replyRadiolist....start");
			String replyMsg = MessageEnvelope.build(0, FM_APP_ID, funcId, new String[] {str});
			replay(replyMsg);
			Log.v("FmTrace", "replyRadiolist....msg:" + replyMsg);
			Log.v("FmTrace", "replyRadiolist....end");
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * 回传电台的图标和封面
	 * @param funcId funcId
	 * @param url 图片url
	 * @param image
	 */
	public void replyRadioLogoOrCoverImage(String funcId, String url, Bitmap image) {
		Log.v("FmTrace", "replyRadioLogoOrCoverImage...");
		String imageString = null;
		if (image != null) {
			ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
		    // PNG is lossless, so Android ignores the quality value 70 here.
		    image.compress(Bitmap.CompressFormat.PNG, 70, outPutStream);//压缩为PNG
		    try {
				outPutStream.flush();
				byte[] bytes = outPutStream.toByteArray();
				outPutStream.close();
			    //Base64编码图片
			    imageString = Base64.encodeToString(bytes, Base64.DEFAULT);
			    
			} catch (IOException e) {
			}
		}
		
		// A null image, or an IOException while reading the stream, leaves imageString null and
		// leads to the empty "{}" reply.
		if (imageString != null) { //回传图片
			// The tuple is the url first, then the Base64 image text.
			String radiologo = getProtocolStr("(ss)", url, imageString);
			String[] transParams = new String[] {radiologo};
			String replyMsg = null;
			Log.v("FmTrace", "coverimage....start");
			replyMsg = MessageEnvelope.build(0, FM_APP_ID, funcId, transParams);
			replay(replyMsg);
			Log.v("FmTrace", "coverimage....msg:" + replyMsg);
			Log.v("FmTrace", "coverimage....end");
		} else { //不回传图片
			//空包报文
			Log.v("FmTrace", "coverimage...spaceBaowen..start");
			String replyMsg = MessageEnvelope.build(0, FM_APP_ID, funcId, new String[] {"{}"});
			replay(replyMsg);
			Log.v("FmTrace", "coverimage...spaceBaowen..end");
		}
	}

	
	/**
	 * 唤醒FM
	 */
	public void replyWakeUp() {
		Log.v("FmTrace", "replyWakeUp start");
		//回复报文
		String replyMsg = MessageEnvelope.build(0, FM_APP_ID, FUNC_ID_WAKE_UP, new String[] {});
		replay(replyMsg);
		Log.v("FmTrace", "replyWakeUp msg:" + replyMsg);
		Log.v("FmTrace", "replyWakeUp end");
	}
	
	
	/**
	 * 发送播放暂停信息
	 * @param playOrPause
	 * @param currentTime
	 * @param totalTime
	 */
	public void sendPlayOrPause(int playOrPause, int currentTime , int totalTime) {
		Log.v("FmTrace", "sendPlayOrPause...");
		Log.v("FmTrace", "sendPlayOrPause...curTime:" + currentTime);
		Log.v("FmTrace", "sendPlayOrPause...start...");
		//发送播放信息
		String str = getProtocolStr("(iii)", playOrPause, currentTime, totalTime);
		String sendMsg = MessageEnvelope.build(0, FM_APP_ID, FUNC_ID_PHONE_CTRL, new String[] {str});
		replay(sendMsg);
		Log.v("FmTrace", "sendPlayOrPause...msg:" + sendMsg);
		Log.v("FmTrace", "sendPlayOrPause...end...");
	}

	/**
	 * 设置监听器
	 *
	 * @param listener 监听器
	 */
	public void setListener(FM_RequestListener listener) {
		// Replacing the listener affects only requests received afterwards. Passing null makes
		// onRecvRequest drop every request.
		fm_listener = listener;
	}

	/**
	 * 单例持有类
	 */
	static class APIHandler {

		/** FM API单例 */
		static SSP_FM_API api = new SSP_FM_API("KOALAFM");
		
		/**
		 * 私有构造方法
		 */
		private APIHandler(){}
	}

	/**
	 * 下载节目项
	 */
	public class DownLoadItem {
		/** 节目ID */
		public int programId;
		/** 节目名称 */
		public String programName;
		/** 周期 */
		public int period;
		/** 节目大小 */
		public int size;
		
		/**
		 * programName defaults to "" so an item left unset serializes an empty string; the int
		 * fields default to 0.
		 */
		public DownLoadItem() {
			this.programName = "";
		}
	}
	
}
