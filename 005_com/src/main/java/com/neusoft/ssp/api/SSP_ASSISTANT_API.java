/*
 * Bridges a car-side "ASSISTANT" service to an app-catalogue listener over the SSP message
 * protocol. Incoming requests arrive in onRecvRequest, which decodes any payload, records the
 * function ID and flow ID in a Hashtable, and forwards that table to the registered
 * ASSISTANT_RequestListener. The reply methods expect that same table back as their Object flowID
 * argument, so each reply goes out under the request's funcID and flowID. Every reply is built the
 * same way: construct an SSP data handle, serialise it through SSPProtocol's getStr by reflection,
 * release the handle, wrap the string in a MessageEnvelope and send it with replay.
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
 * Process-wide singleton bound to the "ASSISTANT" app ID; getInstance is the intended entry point.
 */
public class SSP_ASSISTANT_API extends SSP_API {
	/**
	 * Function IDs for requests; onRecvRequest compares them case-insensitively, and ASSISTANT_06
	 * is only ever sent outward, by replyAppModifyStateToCar.
	 */
	private static final String ASSISTANT_01 = "ASSISTANT-01";
    private static final String ASSISTANT_02 = "ASSISTANT-02";
    private static final String ASSISTANT_03 = "ASSISTANT-03";
    private static final String ASSISTANT_04 = "ASSISTANT-04";
    private static final String ASSISTANT_05 = "ASSISTANT-05";
    private static final String ASSISTANT_06 = "ASSISTANT-06";
    
    private static final String ASSISTANT_APP_ID = "ASSISTANT";

    /**
     * Target for every decoded request; while it is null, onRecvRequest drops every request,
     * including the weather one.
     */
    private ASSISTANT_RequestListener assistant_listener;

   
	/**
	 * Holder idiom: the JVM creates the instance when APIHandler is first initialised, which
	 * happens once and is thread-safe by the class-initialisation rules.
	 */
	public static SSP_ASSISTANT_API getInstance() {
        return APIHandler.api;
    }
     /**
      * Package-private so that the only instance comes from APIHandler.
      */
     SSP_ASSISTANT_API(String appId) {
        super(appId);
    }
    
    /**
     * Dispatches one inbound request by funcID; for those that carry data, only datas[0] is
     * decoded and any further elements are ignored.
     */
    @Override
    protected void onRecvRequest(String appID, String funcID, int flowID,
                                 String[] datas) {
    	Log.v("xy", "ccccc->datas:" + (null == datas ? 0 : datas.length));
        for (int i = 0; null != datas && i < datas.length; i++) {
        	Log.v("xy", "ccccc->datas:"+i+":" + datas[i]);
        }
        Log.v("xy", "ccccc->appID:"+ appID);
        Log.v("xy", "ccccc->funcID:"+ funcID);
        Log.v("xy", "ccccc->flowID:"+ flowID);
        
        // A missing listener, appID or funcID ends the request with no callback and no reply.
        if (null == assistant_listener || null == appID || null == funcID) {
			return;
		}
        
        Log.v("xy", "if..................");
        
        // This table is the flow token handed to the listener; the reply methods cast it back and
        // read the "funcID" String and the "flowID" Integer, so both keys must stay present with
        // those types.
        Hashtable<String, Object> flowTable = new Hashtable<String, Object>();
		flowTable.put("funcID", funcID);
		flowTable.put("flowID", flowID);
		
		// equalsIgnoreCase means "assistant-01" is dispatched the same as "ASSISTANT-01"; this
		// request has no payload and goes straight to the listener.
		if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
			Log.v("xy", "sspLib appinfo list........start");
			assistant_listener.notifyAppInfoList(flowTable);
			Log.v("xy", "sspLib appinfo list........end");
		}else if (funcID.equalsIgnoreCase(ASSISTANT_02)) {
			// A null datas array skips decoding and the callback, so the request gets no reply
			// from this class.
			if (null != datas ) {
				String dataStr = datas[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				// sspTrans parses the wire string into a native handle; a null handle or address 0
				// means it could not be parsed, and the listener is not called.
				Handle handle = sspProtocol.sspTrans(dataStr);
				if (null == handle ||  0 == handle.getAddress()) {
					
				} else {
					// Signature "s" decodes one string value; if it is not a String, appId stays
					// empty and the listener is not notified.
					Object[] pVal =  sspProtocol.sspDataGetBaseType(handle, "s");
					Log.v("xy", "objs.len:"+pVal.length);
					
					String appId = "";
					if (pVal[0] instanceof String) {
						appId = (String) pVal[0];
						flowTable.put("appId", appId);
					} 
					
					// Only a non-empty appId reaches the listener, so the table always carries an
					// "appId" key when notifyAppInfoDetailById runs.
					if ( !"".equals(appId) ) {
						assistant_listener.notifyAppInfoDetailById(flowTable);
					} else {
						Log.v("xy", "appid not has");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}else if (funcID.equalsIgnoreCase(ASSISTANT_03)) {
			if (null != datas ) {
				String dataStr = datas[0];
				
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(dataStr);
				if (null == handle ||  0 == handle.getAddress()) {
					
				} else {
					Object[] pVal =  sspProtocol.sspDataGetBaseType(handle, "(ss)");
					Log.v("xy", "objs.len:"+pVal.length);
					
					String appId = "";
					if (pVal[0] instanceof String) {
						appId = (String) pVal[0];
						flowTable.put("appId", appId);
					} 
					
					String iconId = "";
					if (pVal[1] instanceof String) {
						iconId = (String) pVal[1];
						flowTable.put("iconId", iconId);
					} 
					
					if ( !"".equals(appId) && !"".equals(appId)) {
						assistant_listener.notifyAppInfoImageById(flowTable);
					} else {
						Log.v("xy", "appid not has");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
			if (null != datas ) {
				String dataStr = datas[0];
				
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(dataStr);
				if (null == handle ||  0 == handle.getAddress()) {
					
				} else {
					Object[] pVal =  sspProtocol.sspDataGetBaseType(handle, "s");
					Log.v("xy", "objs.len:"+pVal.length);
					
					String appId = "";
					if (pVal[0] instanceof String) {
						appId = (String) pVal[0];
						flowTable.put("appId", appId);
					} 
					
					if ( !"".equals(appId) ) {
						assistant_listener.notifyAppFileToCar(flowTable);
					} else {
						Log.v("xy", "appid not has");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
			if (null != datas ) {
				String dataStr = datas[0];
				
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(dataStr);
				if (null == handle ||  0 == handle.getAddress()) {
					
				} else {
					Object[] pVal =  sspProtocol.sspDataGetBaseType(handle, "(ss)");
					Log.v("xy", "objs.len:"+pVal.length);
					
					String appId = "";
					if (pVal[0] instanceof String) {
						appId = (String) pVal[0];
						flowTable.put("appId", appId);
					} 
					
					String iconId = "";
					if (pVal[1] instanceof String) {
						iconId = (String) pVal[1];
						flowTable.put("iconId", iconId);
					} 
					
					if ( !"".equals(appId) && !"".equals(appId)) {
						assistant_listener.notifyAppIconToCar(flowTable);
					} else {
						Log.v("xy", "appid not has");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}
        else if (funcID.equalsIgnoreCase("WEATHER-C-10")) {
        	Log.v("xy", "ssssWEATHER-C-10");
        	replyWEATHER();
        }
        
    }
    
	
	/**
	 * Replies with a three-field tuple of flow state, image ID and image value under the request's
	 * funcID and flowID.
	 */
	public void replyAppDetailImageToCar(Object flowID, int flowstate, String image_id, String value){
		
    	// The Object parameter must be the Hashtable built in onRecvRequest; any other type fails
    	// the cast with ClassCastException.
    	Hashtable<?, ?> flowTable = (Hashtable<?, ?>) flowID;
    	Log.v("xy", "replyAppIconToCar start....ssplib");
		String funcID = (String)flowTable.get("funcID");
		int flowID_x = (Integer)flowTable.get("flowID");
		
		String response_data = "";
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewBaseType("(iss)", flowstate, image_id, value);
		
		try {
			// getStr is not called directly, so it is looked up on SSPProtocol and invoked with
			// access checks suppressed; it turns the handle into the string payload.
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			response_data = (String) method.invoke(sspProtocol, handle);
			// Release comes after getStr because serialisation still reads the handle; if any
			// reflective step throws, the exception is dropped and no reply is sent.
			sspProtocol.sspDataRelease(handle);
			// The envelope reuses the request's flowID and funcID so the car can pair the reply
			// with its request.
			String outStr = MessageEnvelope.build(
					flowID_x, ASSISTANT_APP_ID, funcID, new String[] { response_data });
			
			Log.v("xy", " reply msg length: " + outStr.length());
			Log.v("xy", " reply msg: " + outStr);
			replay(outStr);
			
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
	}

	/**
	 * Sends one app's detail record; the two image lists arrive as ';'-separated strings and are
	 * sent as string arrays together with their lengths.
	 */
	public void replyAppDetailToCar(Object flowID, int flowstate, AppInfoItem appInfoItem, String images, String detailImages){
		
		Hashtable<?, ?> flowTable = (Hashtable<?, ?>) flowID;
		String [] _images = null;
		String [] _detailImages = null;
		int loop_images = 0;
		int loop_detailImages = 0;
		
		Log.v("xy", "replyAppList start");
		String funcID = (String)flowTable.get("funcID");
        Log.v("xy", "replyTypeList startfuncID:"+ funcID);
 		int flowID_x = (Integer)flowTable.get("flowID");
 		String response_data = "";
 		
 		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle sspImages = sspProtocol.sspDataNewArrayType();
		Handle sspDetailImages = sspProtocol.sspDataNewArrayType();
		
 		
		// Only a success state (0) with an item fills in real data; otherwise the reply carries
		// the state with empty strings, zero counts and the two empty arrays.
		if (0 == flowstate && (null != appInfoItem)) {
			//此处需要对images 和 detailImages 解析 （以；分隔）
			if (null != images && !"".equals(images)) {
				// For example "a.png;b.png" gives two entries and loop_images 2; String.split
				// drops trailing empty parts, so "a.png;" gives one.
				_images = images.split(";");
				loop_images = _images.length;
			}
			if (null != detailImages && !"".equals(detailImages)) {
				_detailImages = detailImages.split(";");
				loop_detailImages = _detailImages.length;
			}
			
 			
		 			Log.v("xy", "replyTypeList start SSPProtocol start");
		 			// Each list entry becomes its own string handle appended to the array handle.
		 			for (int j = 0; null != _images &&  j < _images.length ; j++) {
		 				sspProtocol.dataAddArrayType(
		 		 				sspImages, 
		 		 				sspProtocol.sspDataNewBaseType("s",  _images[j])
		 		 				);
		 			}
		 			
		 			for (int j = 0; null != _detailImages && j < _detailImages.length ; j++) {
		 				sspProtocol.dataAddArrayType(
		 						sspDetailImages, 
		 		 				sspProtocol.sspDataNewBaseType("s",  _detailImages[j])
		 		 				);
		 			}
		 			
		 			
		 			// Thirteen signature letters pair in order with thirteen arguments; each count
		 			// (loop_images, loop_detailImages) comes right before its array, and the final
		 			// field is always an empty string.
		 			Handle handle = sspProtocol.sspDataNewBaseType("(isssiisivsivs)",
		 					flowstate,
		 					appInfoItem.appId,
		 					appInfoItem.appName,
		 					appInfoItem.imageId,
		 					appInfoItem.downLoadCnt,
		 					appInfoItem.appSize,
		 					appInfoItem.author,
	 						loop_images,
		 					sspImages ,
		 					appInfoItem.description,
		 					loop_detailImages, 
		 					sspDetailImages,
		 					"");
		 			try {
		 				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		 				method.setAccessible(true);
		 				response_data = (String) method.invoke(sspProtocol, handle);
		 				sspProtocol.sspDataRelease(handle);
		 				String outStr = MessageEnvelope.build(
		 						flowID_x, ASSISTANT_APP_ID, funcID,
		 						new String[] { response_data });
		 				Log.v("xy", " reply msg: " + outStr);
		 				replay(outStr);
		 			} catch (NoSuchMethodException | IllegalAccessException
		 					| IllegalArgumentException | InvocationTargetException e) {
		 			}
			
			
		} else {
			
			// Same thirteen-field layout as the success branch, so the car can parse both replies
			// the same way.
			Handle handle = sspProtocol.sspDataNewBaseType("(isssiisivsivs)",
					flowstate,
					"",
					"",
					"",
					0,
					0,
					"",
 					0,
					sspImages ,
					"",
					0, 
					sspDetailImages,
					"");
 			try {
 				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
 				method.setAccessible(true);
 				response_data = (String) method.invoke(sspProtocol, handle);
 				sspProtocol.sspDataRelease(handle);
 				String outStr = MessageEnvelope.build(
 						flowID_x, ASSISTANT_APP_ID, funcID,
 						new String[] { response_data });
 				Log.v("xy", " reply msg: " + outStr);
 				replay(outStr);
 			} catch (NoSuchMethodException | IllegalAccessException
 					| IllegalArgumentException | InvocationTargetException e) {
 			}
		}
		
		
	}

	/**
	 * Replies to ASSISTANT-04 with six fields: flow state, app ID, size, download count,
	 * executable file name and APK URL prefix.
	 */
	public void replyAppFileToCar(Object flowID, int flowstate,String appId, int appSize,
			int downLoadCnt, String exeFileName, String apkUrlPrefix){
		
    	Hashtable<?, ?> flowTable = (Hashtable<?, ?>) flowID;
    	Log.v("xy", "replyNewsList start....ssplib");
		String funcID = (String)flowTable.get("funcID");
		int flowID_x = (Integer)flowTable.get("flowID");
		
		String response_data = "";
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewBaseType("(isiiss)", flowstate, appId, appSize, downLoadCnt, exeFileName, apkUrlPrefix);
		
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			response_data = (String) method.invoke(sspProtocol, handle);
			sspProtocol.sspDataRelease(handle);
			String outStr = MessageEnvelope.build(
					flowID_x, ASSISTANT_APP_ID, funcID, new String[] { response_data });
			
			Log.v("xy", " reply msg length: " + outStr.length());
			Log.v("xy", " reply msg: " + outStr);
			replay(outStr);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
	}

	/**
	 * Replies to ASSISTANT-05 with flow state, image ID and file path; the appId parameter does
	 * not appear in the payload.
	 */
	public void replyAppIconToCar(Object flowID, int flowstate, String appId, String image_id, String file_path){
    	Hashtable<?, ?> flowTable = (Hashtable<?, ?>) flowID;
    	Log.v("xy", "replyAppIconToCar start....ssplib");
		String funcID = (String)flowTable.get("funcID");
		int flowID_x = (Integer)flowTable.get("flowID");
		
		String response_data = "";
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewBaseType("(iss)", flowstate, image_id, file_path);
		
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			response_data = (String) method.invoke(sspProtocol, handle);
			sspProtocol.sspDataRelease(handle);
			String outStr = MessageEnvelope.build(
					flowID_x, ASSISTANT_APP_ID, funcID, new String[] { response_data });
			
			Log.v("xy", " reply msg length: " + outStr.length());
			Log.v("xy", " reply msg: " + outStr);
			replay(outStr);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
	}


	/**
	 * Replies to ASSISTANT-01 with the flow state, the item count and an array of per-app tuples.
	 */
	public void replyAppList(Object flowID, int flowstate, List appInfoList){
		
		Hashtable<?, ?> flowTable = (Hashtable<?, ?>) flowID;
		
		Log.v("xy", "replyAppList start");
		String funcID = (String)flowTable.get("funcID");
        Log.v("xy", "replyTypeList startfuncID:"+ funcID);
 		int flowID_x = (Integer)flowTable.get("flowID");
 		String response_data = "";
 		// appInfoList must be non-null, and every element must be an AppInfoItem or the casts
 		// below throw.
 		int loopCount = appInfoList.size();
 		Log.v("xy", "replyTypeList start loopCount:"+ loopCount);
 		
 		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle sspAppInfo = sspProtocol.sspDataNewArrayType();
 		
 		if (loopCount > 0) {
 			Log.v("xy", "replyTypeList start SSPProtocol start");
 			for (int i = 0; i < loopCount; i++) {
 				// Seven fields per app are sent (ID, name, executable, download count, size,
 				// description, image ID); author and the other item fields are left out.
 				String appId = ((AppInfoItem) appInfoList.get(i)).appId;
 				Log.v("xy", "appId"+appId);
 				String appName = ((AppInfoItem) appInfoList.get(i)).appName;
 				Log.v("xy", "appName:"+appName);
 				String exeFileName = ((AppInfoItem) appInfoList.get(i)).exeFileName;
 				Log.v("xy", "exeFileName:"+exeFileName);
 				int downLoadCnt = ((AppInfoItem) appInfoList.get(i)).downLoadCnt;
 				int appSize = ((AppInfoItem) appInfoList.get(i)).appSize;
 				String description = ((AppInfoItem) appInfoList.get(i)).description;
 				Log.v("xy", "description:"+description);
 				String imageId = ((AppInfoItem) appInfoList.get(i)).imageId;
 				
 				sspProtocol.dataAddArrayType(
 						sspAppInfo, 
 						sspProtocol.sspDataNewBaseType("(sssiiss)", 
 								appId,
 								appName,
 								exeFileName,
 								downLoadCnt, 
 								appSize,
 								description,
 								imageId)
 						);
 			}
 			
 			// The count sits before the array so the car knows how many tuples follow; e.g. three
 			// apps give (flowstate, 3, array of 3).
 			Handle handle = sspProtocol.sspDataNewBaseType("(iiv)", flowstate, loopCount ,sspAppInfo);
 			try {
 				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
 				method.setAccessible(true);
 				response_data = (String) method.invoke(sspProtocol, handle);
 				sspProtocol.sspDataRelease(handle);
 				String outStr = MessageEnvelope.build(
 						flowID_x, ASSISTANT_APP_ID, funcID,
 						new String[] { response_data });
 				Log.v("xy", " reply msg: " + outStr);
 				replay(outStr);
 			} catch (NoSuchMethodException | IllegalAccessException
 					| IllegalArgumentException | InvocationTargetException e) {
 			}
 		} else {
			// The empty case sends the same layout with count 0 and an empty array, so the car
			// still gets a reply.
			Handle handle = sspProtocol.sspDataNewBaseType("(iiv)", flowstate, loopCount ,sspAppInfo);
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				response_data = (String) method.invoke(sspProtocol, handle);
				sspProtocol.sspDataRelease(handle);
				String outStr = MessageEnvelope.build(
						flowID_x, ASSISTANT_APP_ID, funcID,
						new String[] { response_data });
				Log.v("xy", " LIST = 0 ...reply msg: " + outStr);
				replay(outStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
    
    }
	
	/**
	 * Unsolicited state push, sent with flow ID 0 under ASSISTANT_06 instead of a request's flow
	 * token.
	 */
	public void replyAppModifyStateToCar(int flowstate, int flowID, AppInfoItem appInfoItem){
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");
		
		// Nothing is sent unless flowstate is 0 and an item is supplied.
		if (0 == flowstate && (null != appInfoItem)) {
		 			SSPProtocol sspProtocol = SSPProtocol.getInstance();
		 			
		 			// The first tuple field is filled from the flowID parameter; the remaining
		 			// seven follow the per-app order used in replyAppList.
		 			Handle handle = sspProtocol.sspDataNewBaseType("(isssiiss)",
		 					flowID,
		 					appInfoItem.appId,
		 					appInfoItem.appName,
		 					appInfoItem.exeFileName,
		 					appInfoItem.downLoadCnt,
		 					appInfoItem.appSize,
		 					appInfoItem.description,
		 					appInfoItem.imageId
		 					);
		 			try {
		 				Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		 				method.setAccessible(true);
		 				String response_data = (String) method.invoke(sspProtocol, handle);
		 				sspProtocol.sspDataRelease(handle);
		 				String outStr = MessageEnvelope.build(
		 						0, ASSISTANT_APP_ID, ASSISTANT_06,
		 						new String[] { response_data });
		 				Log.v("xy", " reply msg length: " + outStr.length());
		 				Log.v("xy", " reply msg: " + outStr);
		 				replay(outStr);
		 			} catch (NoSuchMethodException | IllegalAccessException
		 					| IllegalArgumentException | InvocationTargetException e) {
		 			}
			
		} 
		
    	
	}
	

        /**
         * Answers the WEATHER-C-10 probe with a single integer 0, addressed to the "Weather" app
         * as WEATHER-S-NO with flow ID 0.
         */
        public void replyWEATHER(){
    		SSPProtocol sspProtocol = SSPProtocol.getInstance();
        	Handle handle = sspProtocol.sspDataNewBaseType("i", 0);
	        try {
					Method method = SSPProtocol.class.getDeclaredMethod("getStr",
							Handle.class);
					method.setAccessible(true);
					String response_data = (String) method.invoke(sspProtocol,
							handle);
					sspProtocol.sspDataRelease(handle);
					String outStr = MessageEnvelope.build(
							0, "Weather", "WEATHER-S-NO",
							new String[] { response_data });
					Log.v("xy", " reply msg length: " + outStr.length());
					Log.v("xy", " reply msg: " + outStr);
					replay(outStr);
	        } catch (NoSuchMethodException | IllegalAccessException
	                | IllegalArgumentException | InvocationTargetException e) {
	        }
        }
        
        /**
         * Replaces any earlier listener; passing null makes onRecvRequest ignore all later
         * requests.
         */
        public void setListener(ASSISTANT_RequestListener listener) {
            assistant_listener = listener;
        }
        
        /**
         * Lazy-initialisation holder for the singleton; its static field is built on the first
         * call to getInstance.
         */
        static class APIHandler {
            static SSP_ASSISTANT_API api = new SSP_ASSISTANT_API(ASSISTANT_APP_ID);

            private APIHandler() {}
        }
        
        /**
         * AppInfoItem is a non-static inner class and needs an enclosing instance, so callers
         * outside this class get one through this factory, typically via
         * getInstance().appInfoItemNew().
         */
        public AppInfoItem appInfoItemNew(){
        	return new AppInfoItem();
        }
        
        /**
         * Plain mutable record filled by the caller; replyAppList and replyAppModifyStateToCar
         * read the seven list fields, while replyAppDetailToCar also reads author and leaves out
         * exeFileName.
         */
        public class AppInfoItem {
        	public String appId;   
        	public String imageData;
        	public String appName;   
        	public String exeFileName;   
        	public int downLoadCnt;   
        	public int appSize;   
        	public String author;    
        	public String description;   
        	public String imageId;   
        	public String appInfoVlaue;   
        	public String newFunctions;   
        	public String detailImages;
        }
    
}
