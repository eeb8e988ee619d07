/*
 * Bridges assistant-app requests to a registered listener and packs the listener's answers back
 * into replies. onRecvRequest logs the request and puts funcID and flowID into a Hashtable. For
 * the ASSISTANT-02..05 codes it also decodes the first data string with SSPProtocol, then calls
 * the matching listener method with that table. The reply methods read funcID and flowID back out
 * of the same table shape and build a typed SSPProtocol handle. They turn it into a string through
 * the private getStr method reached by reflection, wrap it with MessageEnvelope.pack and send it
 * through the inherited replay. One shared instance comes from getInstance, and setListener must
 * be called before requests are dispatched.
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

/**   
 * @ClassName:     SSP_ChangAn_ASSISTANT_API
 * 
 * @Description: 业务管理类
 *
 */
public class SSP_ChangAn_ASSISTANT_API extends SSP_API {
	/**
	 * Application ID put in the envelope of every list, detail, icon, file and state reply; the
	 * weather reply uses its own ID instead.
	 */
	private static final String ASSISTANT_APP_ID = "CA_ASSISTANT";
	/**
	 * Function codes are compared case-insensitively against funcID in onRecvRequest; ASSISTANT-06
	 * is only used as the function of the state-change message sent by replyAppModifyStateToCar.
	 */
	private static final String ASSISTANT_01 = "ASSISTANT-01";
	private static final String ASSISTANT_02 = "ASSISTANT-02";
	private static final String ASSISTANT_03 = "ASSISTANT-03";
	private static final String ASSISTANT_04 = "ASSISTANT-04";
	private static final String ASSISTANT_05 = "ASSISTANT-05";
	private static final String ASSISTANT_06 = "ASSISTANT-06";
	/**
	 * Receiver of decoded requests; while it is null, onRecvRequest only logs and drops every
	 * request, including the weather one.
	 */
	private ASSISTANT_RequestListener assistant_listener;

	/**
	 * Package-private, so callers outside the package go through getInstance; caller is handed
	 * unchanged to the base class.
	 */
	SSP_ChangAn_ASSISTANT_API(String caller) {
		super(caller);
		
	}
	
	/**
	 * 	获得类实例
	 * @return 接口类实例
	 */
	public static SSP_ChangAn_ASSISTANT_API getInstance() {
		// Returns the holder's single instance, which the JVM creates the first time APIHandler is
		// initialized.
		return APIHandler.api;
	}

	/**
	 * 	收到的请求消息
	 * @param appID   接入方ID
	 * @param funcID  接入口ID
	 * @param flowID  流水号
	 * @param datas   消息列表 
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] datas) {
		// datas may be null, which the later "datas != null" tests handle; an empty array makes
		// datas[0] throw in the ASSISTANT-02..05 branches.
		int count = null == datas ? 0 : datas.length;
		Log.v("xy","ccccc->datas:"+count);
		for(int index = 0;index<count;index++)
		{
			Log.v("xy","ccccc->datas:"+index+":"+datas[index]);
		}
		Log.v("xy","ccccc->appID:"+appID);
		Log.v("xy","ccccc->funcID:"+funcID);
		Log.v("xy","ccccc->flowID:"+flowID);
		
		// All three must be present or the request is dropped. params is the context table each
		// listener call receives, and the reply methods later cast their arg1 back to it to
		// recover funcID and flowID; flowID is stored autoboxed as an Integer.
		if(assistant_listener != null && appID!=null && funcID!=null)
		{
			Log.v("xy","if..................");
			Hashtable<String, Object> params= new Hashtable<String, Object>();
			params.put("funcID", funcID);
			params.put("flowID", flowID);
			SSPProtocol sspp = null;
			// ASSISTANT-01 has no payload to decode, so the listener gets only funcID and flowID.
			if(funcID.equalsIgnoreCase(ASSISTANT_01)){
				Log.v("xy","sspLib appinfo list........start");
				assistant_listener.notifyAppInfoList(params);
				Log.v("xy","sspLib appinfo list........end");
			}else if(funcID.equalsIgnoreCase(ASSISTANT_02)) {
				if(datas!=null)
				{
					String json = datas[0];
					sspp = SSPProtocol.getInstance();
					// sspTrans parses the first data string into a native handle; a null handle or
					// an address of 0 means parsing failed and the listener is not called.
					Handle handle = sspp.sspTrans(json);
					if (handle != null && handle.getAddress() != 0) {
						// Descriptor "s" asks for one string. The instanceof test checks the
						// decoded type and also keeps null out of params, since Hashtable.put
						// throws on a null value.
						Object[] objs = sspp.sspDataGetBaseType(handle,"s");
						Log.v("xy", "objs.len:" + objs.length);
						int i = 0;
						String appid_;//App Id
						if (objs[i] instanceof String) {
							appid_  = (String)objs[i];
							params.put("appId", appid_);
					    }else{
					    	appid_ = "";
					    }
					    // Only a non-empty app ID reaches the listener; an empty or non-string
					    // first field is logged and dropped, and no reply is produced.
					    if(!"".equals(appid_))
						assistant_listener.notifyAppInfoDetailById(params);
					    else
						Log.v("xy","appid not has"); 
					}
					// Frees the parsed handle after its fields have been read into Java strings.
					sspp.sspDataRelease(handle);
				}
			}else if(funcID.equalsIgnoreCase(ASSISTANT_03)) {
				if(datas!=null)
				{
					String json = datas[0];
					sspp = SSPProtocol.getInstance();
					Handle handle = sspp.sspTrans(json);
					if (handle != null && handle.getAddress() != 0) {
						// Descriptor "(ss)" yields two strings in order, app ID then icon ID; each
						// is added to params only when it decoded as a String.
						Object[] objs = sspp.sspDataGetBaseType(handle,"(ss)");
						Log.v("xy", "objs.len:" + objs.length);
						int i = 0;
						String appid_;//App Id
						String image_id_;//App Icon ID	
						if (objs[i] instanceof String) {
							appid_  = (String)objs[i];
							params.put("appId", appid_);
					    }else{
					    	appid_ = "";
					    }
						i++;
						if (objs[i] instanceof String) {
							image_id_  = (String)objs[i];
							params.put("iconId", image_id_);
						}else{
							image_id_  = "";
						}
						
					    if(!"".equals(appid_) && !"".equals(appid_))
						assistant_listener.notifyAppInfoImageById(params);
					    else
						Log.v("xy","appid not has"); 
					}
					sspp.sspDataRelease(handle);
				}			
			}else if(funcID.equalsIgnoreCase(ASSISTANT_04)) {
				if(datas!=null)
				{
					String json = datas[0];
					sspp = SSPProtocol.getInstance();
					Handle handle = sspp.sspTrans(json);
					if (handle != null && handle.getAddress() != 0) {
						// Same single-string decoding as ASSISTANT-02, but a non-empty app ID goes
						// to notifyAppFileToCar.
						Object[] objs = sspp.sspDataGetBaseType(handle,"s");
						Log.v("xy", "objs.len:" + objs.length);
						int i = 0;
						String appid_;//App Id
						if (objs[i] instanceof String) {
							appid_  = (String)objs[i];
							params.put("appId", appid_);
					    }else{
					    	appid_ = "";
					    }
					    if(!"".equals(appid_))
						assistant_listener.notifyAppFileToCar(params);
					    else
						Log.v("xy","appid not has"); 
					}
					sspp.sspDataRelease(handle);
				}
			}else if(funcID.equalsIgnoreCase(ASSISTANT_05)) {
				if(datas!=null)
				{
					String json = datas[0];
					sspp = SSPProtocol.getInstance();
					Handle handle = sspp.sspTrans(json);
					if (handle != null && handle.getAddress() != 0) {
						// Same two-field decoding as ASSISTANT-03; the result goes to
						// notifyAppIconToCar.
						Object[] objs = sspp.sspDataGetBaseType(handle,"(ss)");
						Log.v("xy", "objs.len:" + objs.length);
						int i = 0;
						String appid_;//App Id
						String image_id_;//App Icon ID	
						if (objs[i] instanceof String) {
							appid_  = (String)objs[i];
							params.put("appId", appid_);
					    }else{
					    	appid_ = "";
					    }
						i++;
						if (objs[i] instanceof String) {
							image_id_  = (String)objs[i];
							params.put("iconId", image_id_);
						}else{
							image_id_  = "";
						}
						
					    if(!"".equals(appid_) && !"".equals(appid_))
						assistant_listener.notifyAppIconToCar(params);
					    else
						Log.v("xy","appid not has"); 
					}
					sspp.sspDataRelease(handle);
				}
			}else if (funcID.equalsIgnoreCase("WEATHER-C-10")){
				Log.v("xy","ssssWEATHER-C-10");
				replyWEATHER();
			}
		}
		
	}
	
	/**
	 * 	获得天气命令，并回复
	 */
	public void replyWEATHER() {
		// The payload is a single integer 0 packed with descriptor "i".
		int flag = 0;
        SSPProtocol sspp = SSPProtocol.getInstance();
		Handle sendData = sspp.sspDataNewBaseType("i", flag);
		try {
			// getStr is not public on SSPProtocol, so it is looked up by reflection and made
			// accessible on every call. Any reflection failure is caught with no action, and then
			// no reply is sent.
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			m.setAccessible(true);
			String arg = (String) m.invoke(sspp, sendData);
			sspp.sspDataRelease(sendData);
			// The envelope uses flow number 0, app "Weather" and function WEATHER-S-NO, regardless
			// of the incoming request's flowID.
			String msg = MessageEnvelope.pack(0, "Weather", "WEATHER-S-NO", new String[]{arg});
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e2) {
		} catch (IllegalArgumentException e3) {
		} catch (InvocationTargetException e4) {
		}
		
	}

	/**
	 * Java 传递的返回消息
	 * @param arg1  接口参数1
	 */
	public void replyAppFileToCar(Object arg1, int filesize,
			String Filename, int funcID, int Fileidx,String md5, String arg3
			) {
		Log.v("xy", "replyNewsList start....ssplib");
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = ((Hashtable<String, Object>) arg1);
		// arg1 must be the params table from onRecvRequest. funcIDCar echoes the request's
		// function code, and unboxing flowID throws NullPointerException if that key is absent.
		String funcIDCar  = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		SSPProtocol sspp = SSPProtocol.getInstance();
		// Descriptor letters follow the argument order, i for an int and s for a String, so
		// (isiiss) packs filesize, Filename, funcID, Fileidx, md5 and arg3 as one tuple. Here
		// funcID is the int parameter, while the envelope uses funcIDCar from the table.
		Handle dataTmp = sspp.sspDataNewBaseType("(isiiss)",filesize, Filename, funcID, Fileidx,md5, arg3);

		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			m.setAccessible(true);
			String arg = (String) m.invoke(sspp, dataTmp);
			// The handle is released only after getStr has produced its string and before the
			// envelope is built.
			sspp.sspDataRelease(dataTmp);
			String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcIDCar, new String[]{arg});
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e2) {
		} catch (IllegalArgumentException e3) {
		} catch (InvocationTargetException e4) {
		}
		
	
	}

	/**
	 * Java 传递的返回消息
	 * @param arg1  接口参数1
	 */
	public void replyAppIconToCar( Object arg1, int Result, String AppID, String Message, String imageData) {
		Log.v("xy", "replyAppIconToCar start....ssplib");
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = ((Hashtable<String, Object>) arg1);
		String funcID = (String) hashtable.get("funcID");
		int flowID    = (Integer) hashtable.get("flowID");
		SSPProtocol sspp = SSPProtocol.getInstance();
		// Packs result code, app ID, message and image data as the four-field tuple (isss). The
		// reply goes back under the request's own funcID and flowID so the sender can match it.
		Handle sendData = sspp.sspDataNewBaseType("(isss)", Result,AppID,  Message, imageData);

		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			m.setAccessible(true);
			String arg = (String) m.invoke(sspp, sendData);
			sspp.sspDataRelease(sendData);
			String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcID, new String[]{arg});
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e2) {
		} catch (IllegalArgumentException e3) {
		} catch (InvocationTargetException e4) {
		}
		

	}

	/**
	 * Java 传递的返回消息
	 * @param arg1  接口参数1
	 */
	public void replyAppDetailImageToCar( Object arg1, int Result, String AppID, String Message, String imageData) {
		
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = ((Hashtable<String, Object>) arg1);
		Log.v("xy", "replyAppIconToCar start....ssplib");
		String funcID = (String) hashtable.get("funcID");
		int flowID    = (Integer) hashtable.get("flowID");
		SSPProtocol sspp = SSPProtocol.getInstance();
		// Builds the same (isss) tuple as replyAppIconToCar; only the function code and flow
		// number taken from arg1 set the two replies apart.
		Handle sendData = sspp.sspDataNewBaseType("(isss)", Result,AppID, Message, imageData);

		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			m.setAccessible(true);
			String arg = (String) m.invoke(sspp, sendData);
			sspp.sspDataRelease(sendData);
			String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcID, new String[]{arg});
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e2) {
		} catch (IllegalArgumentException e3) {
		} catch (InvocationTargetException e4) {
		}
		

	}
	
	/**
	 * Java 传递的返回消息
	 * @param arg1  接口参数1
	 * @param RESULT 接口返回结果
	 * @param currItem 接口应用信息
	 */
	public void replyAppDetailToCar( Object arg1, int RESULT,
			AppInfoItem currItem,
			String typeCode1, String typeCode2) {
		String [] typeCode1_Array;
		String [] typeCode2_Array;
		// The counts stay 0 when a type-code string is null or empty, and each is sent next to its
		// array.
		int typeCode1_Array_length = 0;
		int typeCode2_Array_length = 0;
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = ((Hashtable<String, Object>) arg1);
		Log.v("xy", "replyAppList start");
		String funcID = (String) hashtable.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:"+funcID);
		int flowID    = (Integer) hashtable.get("flowID");
		SSPProtocol sspp = SSPProtocol.getInstance();
		// Both array handles are created up front so that every branch, including the failure and
		// null-item ones, can fill the v slots.
		Handle sendData1 = sspp.sspDataNewArrayType();
		Handle sendData2 = sspp.sspDataNewArrayType();

		 if(RESULT == 0)
		       {
			         if ((currItem != null))
			         { 
						if(typeCode1 != null && !"".equals(typeCode1))
						{
							// Splitting on ';' turns "a;b;c" into three codes. String.split drops
							// trailing empty strings, so "a;b;" gives two, and the count matches
							// the elements added below.
							typeCode1_Array = typeCode1.split(";");
							typeCode1_Array_length = typeCode1_Array.length;
						}
						else
						{
							typeCode1_Array = null;
						}
						
						if(typeCode2 != null && !"".equals(typeCode2))
						{
							typeCode2_Array = typeCode2.split(";");
							typeCode2_Array_length = typeCode2_Array.length;
						}
						else
						{
							typeCode2_Array = null;
						}

						Log.v("xy", "replyTypeList start SSPProtocol start");
						if(typeCode1_Array!= null )
						{
							for(int i = 0; i < typeCode1_Array.length; i++){
								// Each code is wrapped as a single-string handle and appended to
								// the array in input order.
								Handle dataTmp1 = sspp.sspDataNewBaseType("s", typeCode1_Array[i]);
								sspp.dataAddArrayType(sendData1, dataTmp1);
							}
						}
						if(typeCode2_Array!= null )
						{
							for(int i = 0; i < typeCode2_Array.length; i++){
								Handle dataTmp1 = sspp.sspDataNewBaseType("s", typeCode2_Array[i]);
								sspp.dataAddArrayType(sendData2, dataTmp1);
							}
						}
				
						// Thirteen fields in the order of (isssiisivsivs): result, ID, name, image
						// ID, download count, size and author. Then come the count and array of
						// the first codes, the description, the count and array of the second
						// codes, and a trailing empty string; v marks a handle slot.
						Handle sendData = sspp.sspDataNewBaseType("(isssiisivsivs)",RESULT,currItem.appId,currItem.appName,
								currItem.imageId,currItem.downLoadCnt,currItem.appSize,currItem.author,typeCode1_Array_length,sendData1,
								currItem.description,typeCode2_Array_length,sendData2,"");
						try {
							Method m = SSPProtocol.class.getDeclaredMethod("getStr",
									Handle.class);
							m.setAccessible(true);
							String arg = (String) m.invoke(sspp, sendData);
							sspp.sspDataRelease(sendData);
							String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcID, new String[]{arg});
							Log.v("xy", " reply msg: " + msg);
							replay(msg);
						} catch (NoSuchMethodException e1) {
						} catch (IllegalAccessException e2) {
						} catch (IllegalArgumentException e3) {
						} catch (InvocationTargetException e4) {
						}
			         }
			         else
			         {
						// On success with no item, the same layout is sent with empty strings,
						// zero counts and the empty arrays, so the receiver still gets thirteen
						// fields.
						Handle sendData = sspp.sspDataNewBaseType("(isssiisivsivs)", RESULT,"", "", "",0,0,"",0,sendData1,"",0,sendData2,"");
						try {
							Method m = SSPProtocol.class.getDeclaredMethod("getStr",
									Handle.class);
							m.setAccessible(true);
							String arg = (String) m.invoke(sspp, sendData);
							sspp.sspDataRelease(sendData);
							String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcID, new String[]{arg});
							Log.v("xy", " reply msg: " + msg);
							replay(msg);
						} catch (NoSuchMethodException e1) {
						} catch (IllegalAccessException e2) {
						} catch (IllegalArgumentException e3) {
						} catch (InvocationTargetException e4) {
						}
			         }
		       }
		       else
		       {
					// Any non-zero RESULT sends that code with the same placeholder fields.
					Handle sendData = sspp.sspDataNewBaseType("(isssiisivsivs)", RESULT,"", "", "",0,0,"",0,sendData1,"",0,sendData2,"");
					try {
						Method m = SSPProtocol.class.getDeclaredMethod("getStr",
								Handle.class);
						m.setAccessible(true);
						String arg = (String) m.invoke(sspp, sendData);
						sspp.sspDataRelease(sendData);
						String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcID, new String[]{arg});
						Log.v("xy", " reply msg: " + msg);
						replay(msg);
					} catch (NoSuchMethodException e1) {
					} catch (IllegalAccessException e2) {
					} catch (IllegalArgumentException e3) {
					} catch (InvocationTargetException e4) {
					}
					
				}
	}

	/**
	 * Java 传递的返回消息
	 * @param arg1  接口参数1
	 * @param resultPos 接口返回结果
	 * @param lst  应用信息列表
	 */
	public void replyAppList(Object arg1, int resultPos,
			List lst) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = ((Hashtable<String, Object>) arg1);
		Log.v("xy", "replyAppList start");
		String funcID = (String) hashtable.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:"+funcID);
		int flowID    = (Integer) hashtable.get("flowID");
		// lst must be non-null, and every element is cast to AppInfoItem, so any other element
		// type throws ClassCastException.
		int recordNum = lst.size();
		Log.v("xy", "replyTypeList start loopCount:"+recordNum);
		SSPProtocol sspp    = SSPProtocol.getInstance();
		Handle sendDataTmp  = sspp.sspDataNewArrayType();
		if (recordNum > 0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");
			for (int i = 0; i < recordNum; i++) {
					String appId         = ((AppInfoItem)lst.get(i)).appId;
					Log.v("xy", "appId"+appId);
					String appName       = ((AppInfoItem)lst.get(i)).appName;
					Log.v("xy", "appName:"+appName);
					String exeFileName   = ((AppInfoItem)lst.get(i)).exeFileName;
					Log.v("xy", "exeFileName:"+exeFileName);
					int downLoadCnt      = ((AppInfoItem)lst.get(i)).downLoadCnt;
					int appSize          = ((AppInfoItem)lst.get(i)).appSize;
					String description   = ((AppInfoItem)lst.get(i)).description;
					Log.v("xy", "description:"+description);
					String imageId       = ((AppInfoItem)lst.get(i)).imageId;
					// Each item becomes the seven-field tuple (sssiiss): ID, name, executable
					// name, download count, size, description and image ID. It is appended to the
					// array in list order.
					Handle dataTmp = sspp.sspDataNewBaseType(
							"(sssiiss)", appId,appName,exeFileName,downLoadCnt,appSize,description,imageId);
					sspp.dataAddArrayType(sendDataTmp, dataTmp);
			}
			// The outer (iiv) tuple carries resultPos, the record count and the array handle; for
			// three items recordNum is 3 and the array holds three tuples.
			Handle sendData = sspp.sspDataNewBaseType("(iiv)",resultPos,recordNum,sendDataTmp);
			try {
				Method m = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m.setAccessible(true);
				String arg = (String) m.invoke(sspp, sendData);
				sspp.sspDataRelease(sendData);
				String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcID, new String[]{arg});
				Log.v("xy", " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException e1) {
			} catch (IllegalAccessException e2) {
			} catch (IllegalArgumentException e3) {
			} catch (InvocationTargetException e4) {
			}
		} else {
			// An empty list still sends the (iiv) reply, with a count of 0 and the empty array.
			Handle sendData = sspp.sspDataNewBaseType("(iiv)",resultPos,recordNum,sendDataTmp);
			try {
				Method m = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m.setAccessible(true);
				String arg = (String) m.invoke(sspp, sendData);
				sspp.sspDataRelease(sendData);
				String msg = MessageEnvelope.pack(flowID, ASSISTANT_APP_ID, funcID, new String[]{arg});
				Log.v("xy", " LIST = 0 ...reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException e1) {
			} catch (IllegalAccessException e2) {
			} catch (IllegalArgumentException e3) {
			} catch (InvocationTargetException e4) {
			}
		}

	}

	/**
	 * Java 传递的返回消息
	 * @param Result  接口返回结果
	 * @param flowID  流水号
	 * @param currITem 接口应用信息
	 */
	public void replyAppModifyStateToCar(int Result, int flowID,
			AppInfoItem currITem ) {
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");
		// Nothing is sent unless Result is 0 and an item is given.
		if(Result == 0)
		{
			if ((currITem != null))
		    {  
				SSPProtocol sspp = SSPProtocol.getInstance();
				// Unlike the other replies, flowID travels inside the payload as the first field
				// of (isssiiss). The envelope itself uses flow 0 and function ASSISTANT-06.
				Handle sendData = sspp.sspDataNewBaseType("(isssiiss)", flowID,currITem.appId,currITem.appName
						,currITem.exeFileName,currITem.downLoadCnt,currITem.appSize,
						currITem.description, currITem.imageId);
				try {
					Method m = SSPProtocol.class.getDeclaredMethod("getStr",
							Handle.class);
					m.setAccessible(true);
					String arg = (String) m.invoke(sspp, sendData);
					sspp.sspDataRelease(sendData);
					String msg = MessageEnvelope.pack(0, ASSISTANT_APP_ID, ASSISTANT_06, new String[]{arg});
					Log.v("xy", " reply msg length: " + msg.length());
					Log.v("xy", " reply msg: " + msg);
					replay(msg);
				} catch (NoSuchMethodException e1) {
				} catch (IllegalAccessException e2) {
				} catch (IllegalArgumentException e3) {
				} catch (InvocationTargetException e4) {
				}
				
		    }
			
		}
		
	}
	
	/**
	 * 	java传递给lib层的请求命令反馈
	 * @param listener 请求监听类
	 */
	public void setListener(ASSISTANT_RequestListener listener) {
		// Replaces any previous listener; passing null makes onRecvRequest drop requests.
		assistant_listener = listener;
	}

	/**
	 * AppInfoItem is a non-static inner class and needs an enclosing instance, which this method
	 * supplies from this API object.
	 */
	public AppInfoItem appInfoItemNew(){
		return new AppInfoItem();
	}

	/**   
	 * @ClassName:     APIHandler
	 * 
	 * @Description: 业务接口初始化类
	 *
	 */
	static class APIHandler {
		/**
		 * Initialized when APIHandler is first used, which the JVM does once under its
		 * class-initialization lock, so the single instance is created lazily and without races.
		 */
		static SSP_ChangAn_ASSISTANT_API api = 
				new SSP_ChangAn_ASSISTANT_API("CA_ASSISTANT");
		
		private APIHandler() {
		}

	}

	/**   
	 * @ClassName:     AppInfoItem
	 * 
	 * @Description: 应用信息结构体
	 *
	 */
	public class AppInfoItem {
		/**
		 * Plain mutable holder filled by the caller; the reply methods read appId, appName,
		 * exeFileName, downLoadCnt, appSize, description, author and imageId.
		 */
		public String appId;
		public String appName;
		public String exeFileName;
		public int downLoadCnt;
		public int appSize;
		public String description;
		public String author;
		public String newFunctions;	//新功能
		public String detailImages;	//详情图片列表
		public String imageId;	//图片id
		public String imageData;
		public String appInfoVlaue;

		public AppInfoItem(){
		}	
	}
}
