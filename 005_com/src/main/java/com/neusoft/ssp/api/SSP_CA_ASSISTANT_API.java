/*
 * Routes requests for the CHANGAN_ASSISTANT app ID to a listener and sends that listener's answers
 * back. onRecvRequest stores funcID and flowID in a Hashtable and, for ASSISTANT-04 and
 * ASSISTANT-05, decodes the payload through SSPProtocol before handing that table to the listener.
 * The reply methods take the same table back, pack their fields into an SSPProtocol handle and
 * read it out as a string by reflectively calling the private getStr. They then wrap the string
 * with MessageEnvelope.build under the stored flowID and funcID and send it with replay.
 * replyAppModifyStateToCar needs no request and sends with flowID 0 under ASSISTANT-06.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

public class SSP_CA_ASSISTANT_API extends SSP_API {
	
	/**
	 * 助手APPID
	 */
	private final static String ASSISTANT_APP_ID = "CHANGAN_ASSISTANT";
	/**
	 * APP列表获取
	 */
	private final static String ASSISTANT_01 = "ASSISTANT-01";
	
	/**
	 * APP包文件传输
	 */
	private final static String ASSISTANT_04 = "ASSISTANT-04";
	
	/**
	 * APP图标传输
	 */
	private final static String ASSISTANT_05 = "ASSISTANT-05";
	
	/**
	 * APP刷新
	 */
	private final static String ASSISTANT_06 = "ASSISTANT-06";

	/**
	 * While this is null, onRecvRequest returns before decoding anything, so every incoming
	 * request is dropped; setListener is the only place it is assigned.
	 */
	private CA_ASSISTANT_RequestListener assistant_listener;
	
	/**
	 * The nested holder class is initialised only when getInstance first reads it, so the single
	 * instance is created lazily and once, by the JVM's class-initialisation guarantee.
	 */
	private static class APIHandler {
		static SSP_CA_ASSISTANT_API api = new SSP_CA_ASSISTANT_API(ASSISTANT_APP_ID);
	}

	public static SSP_CA_ASSISTANT_API getInstance() {
		return APIHandler.api;
	}
	
	/**
	 * Package-private, so code outside com.neusoft.ssp.api can only reach the instance through
	 * getInstance.
	 */
	SSP_CA_ASSISTANT_API(String appID) {
		super(appID);
	}

	/**
	 * AppInfoItem is a non-static inner class and needs an enclosing instance, so callers outside
	 * use this factory to build items for replyAppList and replyAppModifyStateToCar.
	 */
	public AppInfoItem appInfoItemNew(){
		return new AppInfoItem();
	}

	/**
	 * Dispatches on funcID compared case-insensitively; a funcID matching none of the three
	 * branches is ignored after the table is built, and no reply is sent.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] datas) {
		// datas may be null; the later datas == null guards handle it.
		Log.v("xy", "ca->datas:" + (null == datas ? 0 : datas.length));
		for(int i=0;null != datas && i<datas.length;i++){
			Log.v("xy", "ca->datas:" + i +":"+datas[i]);
		}
		
		Log.v("xy", "ca->appID:" + appID);
		Log.v("xy", "ca->funcID:" + funcID);
		Log.v("xy", "ca->flowID:" + flowID);
		if (assistant_listener == null)
			return; // 该服务没有listener，直接丢弃不处理
		if (appID == null || funcID == null)
			return; // 必要的参数为null时，丢弃不处理
		Log.v("xy","if..................");
		// APP需要保存funcID、flowID，用于答复时设置参数。
		// 本API底层对这两个参数不感兴趣，只是原样传递给APP，并且就不出现在本API的接口中
		// 因为一般情况下Map更好用，所以使用了Map方式保存
		Hashtable<String, Object> request = new Hashtable<String, Object>();
		// Hashtable rejects null values, which the null check above rules out for funcID; flowID
		// is autoboxed to Integer and each reply method unboxes it again.
		request.put("funcID", funcID);
		request.put("flowID", flowID);

		// ASSISTANT-01 carries no payload that is read; the listener gets only funcID and flowID,
		// which replyAppList reads back.
		if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
			Log.v("xy","sspLib appinfo list........start");
			assistant_listener.notifyAppInfoList(request);
			Log.v("xy","sspLib appinfo list........end");
		} else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
			// 请求格式、取到的值、以及要访问的变量都不一样，需要分别分析
			if (datas == null)
				return;
			// Only the first element is read; it holds the serialized payload that sspTrans turns
			// into a native handle.
			String data = datas[0];

				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle result = sspProtocol.sspTrans(data);
				// A null handle or address 0 means the payload could not be parsed, so the
				// listener is not called.
				if (result != null && result.getAddress() != 0) {
				String format = "s";
				// 这个地方其实不用干什么的，也许直接给format赋值就行了
				Object[] objs = sspProtocol.sspDataGetBaseType(result, format);
				Log.v("xy","objs.len:"+objs.length);
					String appid = "";
					if (objs[0] instanceof String) {
						appid = (String) objs[0];
						// 把得到的值加入到Map中
						request.put("appId", appid);
					}
					if(!"".equals(appid))
						assistant_listener.notifyAppFileToCar(request);
					else
					Log.v("xy", "appid not has");
				}
				// 句柄无效时也同样释放
				sspProtocol.sspDataRelease(result);
		} else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
			if (datas == null)
				return;
			String data = datas[0];

			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			Handle result = sspProtocol.sspTrans(data);
			if (result != null && result.getAddress() != 0) {
			// Format "(ss)" reads a tuple of two strings: objs[0] becomes the appId key and
			// objs[1] the iconId key.
			String format = "(ss)";
			// 这个地方其实不用干什么的，也许直接给format赋值就行了
			Object[] objs = sspProtocol.sspDataGetBaseType(result, format);
			Log.v("xy","objs.len:"+objs.length);
				String appid = "";
				if (objs[0] instanceof String) {
					appid = (String) objs[0];
					// 把得到的值加入到Map中
					request.put("appId", appid);
				}
				
				String picid = "";
				if (objs[1] instanceof String) {
					picid = (String) objs[1];
					// 把得到的值加入到Map中
					request.put("iconId", picid);
				}
				// Whether the listener is called depends on appid alone; with an empty icon id the
				// table just lacks the iconId key.
				if(!"".equals(appid) && !"".equals(appid))
					assistant_listener.notifyAppIconToCar(request);
				else
				Log.v("xy", "appid not has");
			}
			// 句柄无效时也同样释放
			sspProtocol.sspDataRelease(result);
		}
	}

	/**
	 * request must be the table passed to notifyAppFileToCar. The handle is built with "(isiiss)",
	 * so the six arguments are packed in exactly this order and with these types: status, message,
	 * fileNum, appId, mappicid, fileData.
	 */
	public void replyAppFileToCar(Object request, int status, String statusErrerMsg,
			int fileNum,int appId,String mappicid,String fileData) {
		Hashtable<String, Object> req = (Hashtable<String, Object>) request;
		Log.v("xy","replyAppFileToCar start....ssplib");
		String funcID = (String) req.get("funcID");
		int flowID = (Integer) req.get("flowID");

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle h = sspProtocol.sspDataNewBaseType("(isiiss)", status,
				statusErrerMsg, fileNum, appId, mappicid,fileData);

		try {
			// getStr is private in SSPProtocol, so it is looked up and opened with setAccessible;
			// if any reflection step throws, the catch blocks end the method and no reply is sent.
			Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			String str = (String) m.invoke(sspProtocol, h);
			// The handle is released as soon as its string form has been taken, before the
			// envelope is built.
			sspProtocol.sspDataRelease(h);
			// Reusing the request's flowID and funcID lets the receiver match this reply to the
			// request it answers.
			String msg = MessageEnvelope.build(flowID, ASSISTANT_APP_ID, funcID,
					new String[] { str });
			Log.v("xy"," reply msg length: "+msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg); // 答复给CA
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	/**
	 * Counterpart of notifyAppIconToCar; "(isss)" packs status, the result text, strid and
	 * fileData, in that order.
	 */
	public void replyAppIconToCar(Object request, int status, String result,
			String strid,String fileData) {
		Hashtable<String, Object> req = (Hashtable<String, Object>) request;
		Log.v("xy","replyAppIconToCar start....ssplib");
		String funcID = (String) req.get("funcID");
		int flowID = (Integer) req.get("flowID");

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle h = sspProtocol.sspDataNewBaseType("(isss)", status,
				result, strid,fileData);

		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			String str = (String) m.invoke(sspProtocol, h);
			sspProtocol.sspDataRelease(h);
			String msg = MessageEnvelope.build(flowID, ASSISTANT_APP_ID, funcID,
					new String[] { str });
			Log.v("xy"," reply msg length: "+msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg); // 答复给CA
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
		// 1.整理list中的数据到数组中
		// 2.计算数组的长度并插入到正确的位置
		// 3.打包其他数据
		// 4.取值
		public void replyAppList(Object request, int status,
				List list) {
		Hashtable<String, Object> req = (Hashtable<String, Object>) request;
		Log.v("xy","replyAppList start");
		String funcID = (String) req.get("funcID");
		Log.v("xy","replyTypeList startfuncID:"+funcID);
		int flowID = (Integer) req.get("flowID");

		// The list size is sent as the item count ahead of the array, so it must be taken from the
		// same list that is serialized.
		int loopCount = list.size();
		Log.v("xy","replyTypeList start loopCount:"+loopCount);

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		// The array handle is created even for an empty list, because both branches embed it
		// through the "v" slot of "(iiv)".
		Handle array = sspProtocol.sspDataNewArrayType();
 		if (loopCount > 0) {
			// 如果list无效，循环跳过，不需要创建j数据
			// 注意：循环中需要声明的变量需要单独概括在循环体中，不能放在循环外
 			Log.v("xy","replyTypeList start SSPProtocol start");
			// Each element is cast to AppInfoItem, and only appId, appName, exeFileName and
			// imageId are packed as an "(ssss)" tuple and appended to the array.
			for (int j = 0; j < loopCount; j++) {
				String appId = ((AppInfoItem) list.get(j)).appId;
				Log.v("xy","appId"+appId);
				String appName = ((AppInfoItem) list.get(j)).appName;
				Log.v("xy","appName:"+appName);
				String exeFileName = ((AppInfoItem) list.get(j)).exeFileName;
				Log.v("xy","exeFileName:"+exeFileName);
				String imageId = ((AppInfoItem) list.get(j)).imageId;
				Log.v("xy","imageId:"+imageId);
				
				Handle newType = sspProtocol.sspDataNewBaseType("(ssss)",appId,appName, exeFileName, imageId);
				sspProtocol.dataAddArrayType(array, newType);
			}
			// Packs status, the count and the array; for example, three items with status 0 give
			// (0, 3, [three 4-string tuples]).
			Handle h = sspProtocol.sspDataNewBaseType("(iiv)", status, loopCount,
					array);

			try {
				// SSP_Protocol源码中getStr是private权限，这里直接调用会报错，需要暴力反射一下
				Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				String str = (String) m.invoke(sspProtocol, h);
				sspProtocol.sspDataRelease(h);
				String msg = MessageEnvelope.build(flowID, ASSISTANT_APP_ID, funcID,
						new String[] { str });
				Log.v("xy"," reply msg: "+msg);
				replay(msg); // 答复给CA
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
 		else{
			// With an empty list the same layout is sent with count 0 and an empty array, so the
			// requester still receives a reply under its flowID.
			Handle h = sspProtocol.sspDataNewBaseType("(iiv)", status, loopCount,
					array);
			try {
				// SSP_Protocol源码中getStr是private权限，这里直接调用会报错，需要暴力反射一下
				Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				String str = (String) m.invoke(sspProtocol, h);
				sspProtocol.sspDataRelease(h);
				String msg = MessageEnvelope.build(flowID, ASSISTANT_APP_ID, funcID,
						new String[] { str });
				Log.v("xy"," LIST = 0 ...reply msg: "+msg);
				replay(msg); // 答复给CA
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
 		}
	}
		/**
		 * Sends an unsolicited update that is not tied to a request table: only when status is 0
		 * and appInfoItem is non-null, and then with flowID 0 and funcID ASSISTANT-06; in any
		 * other case nothing is sent.
		 */
		public void replyAppModifyStateToCar(int status, int fileNum,
				AppInfoItem appInfoItem) {
			Log.v("xy", "replyAppModifyStateToCar start....ssplib");
			if ( status == 0 && appInfoItem != null) {

				SSPProtocol sspProtocol = SSPProtocol.getInstance();

				Handle h = sspProtocol.sspDataNewBaseType("(isss)", fileNum,
						appInfoItem.appId,appInfoItem.appName,
						appInfoItem.exeFileName,appInfoItem.imageId);
				try {
					Method m = SSPProtocol.class.getDeclaredMethod("getStr",
							Handle.class);
					m.setAccessible(true);
					String str = (String) m.invoke(sspProtocol, h);
					sspProtocol.sspDataRelease(h);
					String msg = MessageEnvelope.build(0, ASSISTANT_APP_ID,
							ASSISTANT_06, new String[] { str });
					Log.v("xy"," reply msg length: "+msg.length());
					Log.v("xy", " reply msg: " + msg);
					replay(msg); // 答复给CA
				} catch (NoSuchMethodException e) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				} catch (InvocationTargetException e) {
				}
			}
		}
		
		 /**
		  * appInfo对象
		  */
		 public class AppInfoItem {
				/**
				 * Of these fields, only appId, appName, exeFileName and imageId are read by this
				 * class; the rest are carried but never serialized here.
				 */
				public String appId;               // APPID；
				public String appName;       // APP 的中文名称；
				public String exeFileName;     // APP 的可执行文件名称；
				public String imageId; // APP对应的提示图标、；
				public String description;           // APP的更新功能的详细说明；
				public String newFunctions;           // APP的新增功能的详细说明；
				public int downLoadCnt;             // APP下载次数；
				public int appSize;				//APP文件大小
				public String author;        // APP的作者信息；
				public String detailImages;     // APP的详细说明对应的图标Id，多个Id间用","分割；
				public String imageData;		//图片实体数据，车机自己实现将数据生成文件，文件名称为IconID（ImageID）
				public String appInfoVlaue;
		    }

		/**
		 * Passing null makes onRecvRequest discard every later request again.
		 */
		public void setListener(CA_ASSISTANT_RequestListener assistant_listener) {
			this.assistant_listener = assistant_listener;
		}
		
}
