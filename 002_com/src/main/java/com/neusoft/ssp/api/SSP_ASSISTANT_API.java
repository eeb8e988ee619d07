/*
 * Bridges the assistant protocol between incoming SSP requests and a business-layer listener.
 * onRecvRequest picks a branch by function id, compared case-insensitively. It decodes the first
 * message value through the SSPProtocol singleton and hands the listener a Hashtable holding
 * funcID, flowID and any decoded ids. The listener is expected to pass that same Hashtable back as
 * msgvalues to a reply method, which reads funcID and flowID from it so the answer carries the
 * request's numbering. Each reply builds a typed handle, turns it into a string through
 * SSPProtocol's getStr by reflection, releases the handle, wraps the string with
 * DataParser.createData and sends it with replay.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

/**
 * 功能描述 封装sspLib 的Assistant的接口, 业务层用
 * 
 */

public abstract class SSP_ASSISTANT_API extends SSP_API {
	/**
	 * App id written into every reply envelope built here, whatever APP_ID was given to the
	 * constructor.
	 */
	private static final String ASSISTANT_APP_ID = "ASSISTANT";

	/**
	 * Function ids matched against the incoming funcID; ASSISTANT-06 is used here only for the
	 * outgoing state-change notice.
	 */
	private static final String ASSISTANT_01 = "ASSISTANT-01";
	private static final String ASSISTANT_02 = "ASSISTANT-02";
	private static final String ASSISTANT_03 = "ASSISTANT-03";
	private static final String ASSISTANT_04 = "ASSISTANT-04";
    private static final String ASSISTANT_05 = "ASSISTANT-05";
    private static final String ASSISTANT_06 = "ASSISTANT-06";
	/**
	 * Set by setListener; while it is null, onRecvRequest logs the request and returns without
	 * dispatching.
	 */
	private ASSISTANT_RequestListener assistant_listener;

	/**
	 * 构造函数
	 * 
	 * @param APP_ID
	 */
	protected SSP_ASSISTANT_API(String APP_ID) {
		super(APP_ID);
	}

	/**
	 * 功能描述 获取对象
	 * 
	 * @return AppInfoItem
	 */
	public AppInfoItem appInfoItemNew() {
		// Each call makes a new item bound to this API instance; replyAppList, replyAppDetailToCar
		// and replyAppModifyStateToCar read their fields from such items.
		return new AppInfoItem(this);
	}
	/*
	 * abstract class 添加请求监听
	 */
	public void setListener(ASSISTANT_RequestListener listener) {
		// Replaces any earlier listener; passing null stops all dispatch in onRecvRequest.
		assistant_listener = listener;
	}

	/*
	 * 设置所有监听 响应功能编号的调用
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] msgvalues) {
		// msgvalues may be null; the branches below test it before use.
		Log.v("xy", "ccccc->datas:" + (null == msgvalues ? 0 : msgvalues.length));
		// The null test sits in the loop condition, so a null array logs only the count line.
		for (int i = 0; null != msgvalues && i < msgvalues.length; i++) {

			Log.v("xy", "ccccc->datas:" + i + ":" + msgvalues[i]);
		}

		Log.v("xy", "ccccc->appID:" + appID);
		Log.v("xy", "ccccc->funcID:" + funcID);
		Log.v("xy", "ccccc->flowID:" + flowID);
		// Requests are dropped silently when no listener is set or when appID or funcID is null;
		// funcID must be non-null for the equalsIgnoreCase calls below.
		if (assistant_listener == null) {
			return;
		}
		if (appID == null) {
			return;
		}
		if (funcID == null) {
			return;
		}
		Log.v("xy", "if..................");
		String value = "";
		// This table is the request context the listener receives and must hand back to a reply
		// method; flowID is boxed to Integer here, and the reply methods cast it back with
		// (Integer) before unboxing.
		Hashtable<Object, Object> updateInfo = new Hashtable<Object, Object>();
		// 添加函数编号和流水号
		updateInfo.put("funcID", funcID);
		updateInfo.put("flowID", flowID);

		/**
		 * 1. 响应API提供的请求监听,查找对应的消息响应函数 2. 调用相应处理函数
		 */
		/***************************************
		 * 获取应用列表 ASSISTANT-01
		 ***************************************/
		if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
			Log.v("xy", "sspLib appinfo list........start");
			assistant_listener.notifyAppInfoList(updateInfo);
			Log.v("xy", "sspLib appinfo list........end");
		}/***************************************
		 * 获取指定appid对应的应用信息 ASSISTANT-02
		 ***************************************/
		else if (funcID.equalsIgnoreCase(ASSISTANT_02)) {
			// Only msgvalues[0] is read; a null array ends the request with no callback and no
			// reply.
			if (msgvalues != null) {
				value = msgvalues[0];

				SSPProtocol sspprotocol = SSPProtocol.getInstance();
				Handle handle = sspprotocol.sspTrans(value);
				// A missing or zero-address handle means the value could not be decoded; it is
				// still passed to sspDataRelease before returning.
				if (handle == null || handle.getAddress() == 0) {
					sspprotocol.sspDataRelease(handle);
					return;
				}
				// The "s" signature decodes a single field; if it does not come back as a String,
				// appId stays empty and the listener is not called.
				Object[] datas = sspprotocol.sspDataGetBaseType(handle, "s");
				Log.v("xy", "objs.len:" + datas.length);
				String appId = "";
				if (datas[0] instanceof String) {
					appId = (String) datas[0];
					updateInfo.put("appId", appId);
				}

				if (!"".equals(appId)) {
					assistant_listener.notifyAppInfoDetailById(updateInfo);
				} else {
					Log.v("xy", "appid not has");
				}
				// Released on both the notified and the skipped path, after the listener call
				// returns.
				sspprotocol.sspDataRelease(handle);
			}
		}
		/***************************************
		 * 获取appid对应的应用信息的图标 ASSISTANT-03
		 ***************************************/
		else if (funcID.equalsIgnoreCase(ASSISTANT_03)) {
			if (msgvalues != null) {
				value = msgvalues[0];
				SSPProtocol sspprotocol = SSPProtocol.getInstance();
				Handle handle = sspprotocol.sspTrans(value);
				if (handle == null || handle.getAddress() == 0) {
					sspprotocol.sspDataRelease(handle);
					return;
				}
				// "(ss)" decodes two fields in order, the app id at index 0 and the icon id at
				// index 1; each goes into updateInfo only when it is a String.
				Object[] datas = sspprotocol.sspDataGetBaseType(handle, "(ss)");
				Log.v("xy", "objs.len:" + datas.length);

				String appId = "";
				String iconId = "";
				if (datas[0] instanceof String) {
					appId = (String) datas[0];
					updateInfo.put("appId", appId);
				}
				if (datas[1] instanceof String) {
					iconId = (String) datas[1];
					updateInfo.put("iconId", iconId);
				}
				if ("".equals(appId) || "".equals(appId)) {
					Log.v("xy", "appid not has");
				} else {
					assistant_listener.notifyAppInfoImageById(updateInfo);
				}
				sspprotocol.sspDataRelease(handle);
			}
		}
		
		/***************************************
		 * 获取应用程序文件 ASSISTANT-04
		 ***************************************/
        else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {


            if (msgvalues != null) {
                value = msgvalues[0];

                SSPProtocol sspprotocol = SSPProtocol.getInstance();
                Handle handle = sspprotocol.sspTrans(value);


                if (handle == null || handle.getAddress() == 0) {

                    sspprotocol.sspDataRelease(handle);
                    return;
                }
                // Same single-field decode as ASSISTANT-02, but a non-empty appId goes to
                // notifyAppFileToCar.
                Object[] datas = sspprotocol.sspDataGetBaseType(handle, "s");
                Log.v("xy", "objs.len:" + datas.length);
                String appId = "";

                if (datas[0] instanceof String) {
                    appId = (String) datas[0];
                    updateInfo.put("appId", appId);
                }
                if (!"".equals(appId)) {

                    assistant_listener.notifyAppFileToCar(updateInfo);

                } else {
                    Log.v("xy", "appid not has");
                }
                sspprotocol.sspDataRelease(handle);
            }
        }
		
		/***************************************
		 * 获取应用图标 ASSISTANT-05
		 ***************************************/
        else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {


            if (msgvalues != null) {
                value = msgvalues[0];

                SSPProtocol sspprotocol = SSPProtocol.getInstance();
                Handle handle = sspprotocol.sspTrans(value);


                if (handle == null || handle.getAddress() == 0) {

                    sspprotocol.sspDataRelease(handle);
                    return;
                }
                // Decoded exactly like ASSISTANT-03; only the callback differs,
                // notifyAppIconToCar.
                Object[] datas = sspprotocol.sspDataGetBaseType(handle, "(ss)");
                Log.v("xy", "objs.len:" + datas.length);
                String appId = "";
                String iconId = "";
                if (datas[0] instanceof String) {
                    appId = (String) datas[0];
                    updateInfo.put("appId", appId);
                }
                if (datas[1] instanceof String) {
                    iconId = (String) datas[1];
                    updateInfo.put("iconId", iconId);
                }
                if ("".equals(appId) || "".equals(appId)) {
                    Log.v("xy", "appid not has");
                } else {
                	assistant_listener.notifyAppIconToCar(updateInfo);
                }
                sspprotocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase("WEATHER-C-10")) {
        	Log.v("xy", "ssssWEATHER-C-10");
            replyWEATHER();
        }
	}

	// ---------------------------- 回应天气请求的方法 ----------------------------//
    public void replyWEATHER() {

        // Builds a one-int payload holding 0 and sends it with flow id 0 under app "Weather" and
        // function "WEATHER-S-NO".
        SSPProtocol sspprotocol = SSPProtocol.getInstance();
        Handle handle = sspprotocol.sspDataNewBaseType("i", 0);
        try {
            // getStr is reached through reflection with access checks switched off; if any
            // reflective step throws, the catch does nothing and no reply is sent.
            Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            method.setAccessible(true);
            java.lang.String value = (java.lang.String) method.invoke(sspprotocol, handle);
            sspprotocol.sspDataRelease(handle);
            java.lang.String msg= DataParser.createData(0,"Weather","WEATHER-S-NO",new java.lang.String[]{value});
            Log.v("xy", " reply msg length: " + msg.length());
            Log.v("xy", " reply msg: " + msg);
            replay(msg);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        }
    }

	// ---------------------------- 回应获取应用列表 ----------------------------//

	/*
	 * abstract class 回应获取应用列表请求
	 */
	public void replyAppList(Object msgvalues, int resultValue,
			List<AppInfoItem> appinfolist) {
		// msgvalues must be the Hashtable built in onRecvRequest; any other type throws
		// ClassCastException, and a missing flowID makes the Integer unboxing throw
		// NullPointerException.
		Hashtable value = (Hashtable) msgvalues;
		Log.v("xy", "replyAppList start");

		String msg = "";
		String funcID = (String) value.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:" + funcID);
		int flowID = (Integer) value.get("flowID");

		// appinfolist must not be null; its size becomes the count field of the reply.
		int loopCount = appinfolist.size();
		Log.v("xy", "replyTypeList start loopCount:" + loopCount);

		SSPProtocol sspprotocol = SSPProtocol.getInstance();
		// The array handle is created even for an empty list, so both branches send the same
		// "(iiv)" shape: result, count, array.
		Handle arysysscii = sspprotocol.sspDataNewArrayType();
		if (loopCount > 0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");
			for (int i = 0; i < loopCount; i++) {
				java.lang.String appId = appinfolist.get(i).appId;
				Log.v("xy", "appId" + appId);
				java.lang.String appName = appinfolist.get(i).appName;
				Log.v("xy", "appName:" + appName);
				java.lang.String exeFileName = appinfolist.get(i).exeFileName;
				Log.v("xy", "exeFileName:" + exeFileName);
				int downLoadCnt = appinfolist.get(i).downLoadCnt;
				// 文件大小
				int appSize = appinfolist.get(i).appSize;
				// 应用说明描述信息
				java.lang.String description = appinfolist.get(i).description;
				Log.v("xy", "description:" + description);
				// 添加应用图标id
				java.lang.String imageId = appinfolist.get(i).imageId;

				// Each item adds one seven-field tuple whose signature letters match the arguments
				// in order, strings to s and ints to i; for three items the reply is (result, 3,
				// [t1, t2, t3]).
				sspprotocol.dataAddArrayType(arysysscii, sspprotocol
						.sspDataNewBaseType("(sssiiss)", appId, appName,
								exeFileName, downLoadCnt, appSize, description,
								imageId));

			}
			// The array handle goes in as the v field of the outer tuple, next to the result code
			// and the count.
			Handle handle = sspprotocol.sspDataNewBaseType("(iiv)", resultValue,
					loopCount, arysysscii);

			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				java.lang.String value3 = (java.lang.String) method.invoke(
						sspprotocol, handle);
				sspprotocol.sspDataRelease(handle);
				msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID,
						new java.lang.String[] { value3 });
				Log.v("xy", " reply msg: " + msg);
				replay(msg);
				// The return keeps the empty-list code below from sending a second reply.
				return;
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) { }
			// Also reached after a reflective failure, so that case sends nothing instead of
			// falling through to the empty-list reply.
			return;
		}
		// Empty list: count 0 and an empty array, with resultValue passed through unchanged.
		Handle handle = sspprotocol.sspDataNewBaseType("(iiv)", resultValue,
				loopCount, arysysscii);
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			method.setAccessible(true);
			java.lang.String value2 = (java.lang.String) method.invoke(
					sspprotocol, handle);
			sspprotocol.sspDataRelease(handle);
			msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, new java.lang.String[] { value2 });
			Log.v("xy", " LIST = 0 ..." + "reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {}
	}

	// ---------------------------- 回应获取指定appid对应的应用信息
	// ----------------------------//

	/*
	 * abstract class 回应获取指定appid对应的应用信息请求
	 */
	public void replyAppDetailToCar(Object msgvalues, int resultValue,
			AppInfoItem appinfoitem, java.lang.String ptypes,
			java.lang.String labels) {
		// resultValue:0 正常 1异常
		Hashtable value = (Hashtable) msgvalues;
		Log.v("xy", "replyAppList start");

		String msg = "";
		String funcID = (String) value.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:" + funcID);
		int flowID = (Integer) value.get("flowID");

		SSPProtocol sspprotocol = SSPProtocol.getInstance();
		// Both array handles are built before the branch because the failure reply also needs them
		// as its empty v fields.
		Handle ptypehandle = sspprotocol.sspDataNewArrayType();
		Handle labelhandle = sspprotocol.sspDataNewArrayType();

		// Any non-zero result, or a null item, takes the else branch.
		if (resultValue == 0 && appinfoitem != null) {
			int ptypesloop = 0;
			String[] ptypeArray = null;
			// Semicolon-separated lists: "car;phone" splits into two entries and a count of 2,
			// while null or "" leaves the count 0 and the array empty. String.split drops trailing
			// empty strings, so "a;b;" still counts 2.
			if (ptypes != null && !"".equals(ptypes)) {
				ptypeArray = ptypes.split(";");
				ptypesloop = ptypeArray.length;
			}

			int laberloop = 0;
			String[] labelArray = null;
			if (labels != null && !"".equals(labels)) {
				labelArray = labels.split(";");
				laberloop = labelArray.length;
			}

			Log.v("xy", "replyTypeList start SSPProtocol start");
			if (ptypeArray != null) {
				for (int i = 0; i < ptypeArray.length; i++) {
					sspprotocol.dataAddArrayType(ptypehandle, sspprotocol
							.sspDataNewBaseType("s", ptypeArray[i]));
				}
			}
			if (labelArray != null) {
				for (int i = 0; i < labelArray.length; i++) {
					sspprotocol.dataAddArrayType(labelhandle, sspprotocol
							.sspDataNewBaseType("s", labelArray[i]));
				}
			}

			// Thirteen fields in signature order: result, appId, appName, imageId, downLoadCnt,
			// appSize, author, ptype count, ptype array, description, label count, label array and
			// a trailing empty string.
			Handle handle = sspprotocol
					.sspDataNewBaseType("(isssiisivsivs)", resultValue,
							appinfoitem.appId, appinfoitem.appName,
							appinfoitem.imageId, appinfoitem.downLoadCnt,
							appinfoitem.appSize, appinfoitem.author, ptypesloop,
							ptypehandle, appinfoitem.description, laberloop,
							labelhandle, "");
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				java.lang.String value1 = (java.lang.String) method.invoke(
						sspprotocol, handle);
				sspprotocol.sspDataRelease(handle);
				msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, new java.lang.String[] { value1 });
				Log.v("xy", " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) { }
		} else {
			// Same thirteen-field layout filled with empty strings, zero counts and the
			// still-empty arrays, keeping it identical in shape to the success reply.
			Handle handle = sspprotocol.sspDataNewBaseType(
					"(isssiisivsivs)", resultValue, "", "", "", 0, 0, "", 0,
					ptypehandle, "", 0, labelhandle, "");
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				java.lang.String value1 = (java.lang.String) method.invoke(sspprotocol, handle);
				sspprotocol.sspDataRelease(handle);
				msg = DataParser.createData(flowID,ASSISTANT_APP_ID,funcID, new java.lang.String[] { value1 });
				Log.v("xy", " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | 
					InvocationTargetException e) { }
		}
	}
	
	// ---------------------------- 回应获取appid对应的应用详细图片 ----------------------------//
	
	/*
	 * abstract class 回应获取指定appid对应的应用详细图片请求
	 */
	public void replyAppDetailImageToCar(Object msgvalues, int resultValue,
			java.lang.String appid, java.lang.String imageData) {
		Hashtable value = (Hashtable) msgvalues;
		Log.v("xy", "replyAppIconToCar start....ssplib");

		String msg = "";
		String funcID = (String) value.get("funcID");
		int flowID = (Integer) value.get("flowID");

		SSPProtocol sspprotocol = SSPProtocol.getInstance();
		// The reply carries the result code, then appid, then the image data.
		Handle handle = sspprotocol.sspDataNewBaseType("(iss)", resultValue,
				appid, imageData);
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			method.setAccessible(true);
			java.lang.String value1 = (java.lang.String) method.invoke(
					sspprotocol, handle);
			sspprotocol.sspDataRelease(handle);
			msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, new java.lang.String[] { value1 });

			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
	}

    // ---------------------------- 回应获取appid对应的应用信息的图标 ----------------------------//

    /**
     * 功能描述
     * <p>
     * Object msgvalues, int resultValue,
     * java.lang.String appId (未发送),
     * java.lang.String iconId,
     * java.lang.String iconData
     */
    public void replyAppIconToCar(Object msgvalues, int resultValue,
                                  java.lang.String appId,
                                  java.lang.String iconId,
                                  java.lang.String iconData) {
        Hashtable value = (Hashtable) msgvalues;

        Log.v("xy", "replyAppIconToCar start....ssplib");
        String msg = "";
        String funcID = (String) value.get("funcID");
        int flowID = (Integer) value.get("flowID");
        SSPProtocol sspprotocol = SSPProtocol.getInstance();
        // appId is accepted but not placed in the payload; the tuple is result, iconId, iconData.
        Handle handle = sspprotocol.sspDataNewBaseType("(iss)", resultValue, iconId, iconData);
        try {
            Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            method.setAccessible(true);
            java.lang.String value1 = (java.lang.String) method.invoke(sspprotocol, handle);
            sspprotocol.sspDataRelease(handle);
            msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, new java.lang.String[]{value1});

            Log.v("xy", " reply msg length: " + msg.length());
            Log.v("xy", " reply msg: " + msg);
            replay(msg);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        }
    }

	// ---------------------------- 回应获取应用程序文件 ----------------------------//

	/**
	 * 功能描述
	 * <p>
	 * Object msgvalues, int resultValue,
	 * java.lang.String exeFilename, int imgNo, int dataSize,
	 * java.lang.String data, java.lang.String eav
	 */
	public void replyAppFileToCar(Object msgvalues, int resultValue,
            java.lang.String exeFilename, int imgNo, int dataSize, java.lang.String data, java.lang.String eav) {
		Hashtable value = (Hashtable) msgvalues;

		Log.v("xy", "replyNewsList start....ssplib");
		String msg = "";
		String funcID = (String) value.get("funcID");
		int flowID = (Integer) value.get("flowID");
		SSPProtocol sspprotocol = SSPProtocol.getInstance();
        // Six fields in order: result, exeFilename, imgNo, dataSize, data and eav.
        Handle handle = sspprotocol.sspDataNewBaseType("(isiiss)", resultValue, exeFilename, imgNo, dataSize, data, eav);

		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			method.setAccessible(true);
			java.lang.String value1 = (java.lang.String) method.invoke(
					sspprotocol, handle);
			sspprotocol.sspDataRelease(handle);
			msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, new java.lang.String[]{value1});
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
		}
	}
	
	/**
	 * 功能描述 通知应用状态改变
	 * <p>
	 * result 结果(为0时才发送) modifyState 改变后的状态 appInfoItem 应用信息
	 */
	public void replyAppModifyStateToCar(int result, int modifyState,
			AppInfoItem appInfoItem) {
    
        Log.v("xy", "replyAppModifyStateToCar start....ssplib");

        String msg = "";

        // Nothing is built or sent unless result is 0 and appInfoItem is non-null.
        if (result == 0 && appInfoItem != null) {
            SSPProtocol sspprotocol = SSPProtocol.getInstance();

            // Eight fields: modifyState in the leading int slot, then the same seven item fields
            // that replyAppList sends for each entry.
            Handle handle = sspprotocol.sspDataNewBaseType(
    				"(isssiiss)", modifyState, appInfoItem.appId, appInfoItem.appName, appInfoItem.exeFileName,
                    appInfoItem.downLoadCnt, appInfoItem.appSize, appInfoItem.description, appInfoItem.imageId);
            try {
                Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                method.setAccessible(true);
                java.lang.String value1 = (java.lang.String) method.invoke(sspprotocol, handle);
                sspprotocol.sspDataRelease(handle);

                // Unsolicited notice with no request context, so flow id 0 and the fixed
                // ASSISTANT-06 function id are used.
                msg = DataParser.createData(0, ASSISTANT_APP_ID, ASSISTANT_06, new java.lang.String[]{value1});

                Log.v("xy", " reply msg length: " + msg.length());
                Log.v("xy", " reply msg: " + msg);

                replay(msg);
            } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e) {
            }

        }
    }
}
