/*
 * Bridges assistant requests that arrive over the SSP link to an app-supplied listener, and
 * encodes that app's answers back onto the link. onRecvRequest picks a branch by function ID,
 * decodes the first data string into fields, stores them with funcID and flowID in a Hashtable,
 * and calls the listener. The app later hands that same table to a reply method, so the answer
 * echoes the request's function ID and flow ID. Each reply builds a typed SSPProtocol handle from
 * a format string, turns it into text through the reflected getStr method, releases the handle,
 * wraps the text with DataParser.createData and sends it with replay. The one singleton instance
 * and its listener are the only state shared across calls.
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

public class SSP_ChangAn_ASSISTANT_API extends SSP_API{

	
	private  final static String ASSISTANT_01="ASSISTANT-01";//手机应用列表(适配通知)(请求)
	
	private  final static String ASSISTANT_02="ASSISTANT-02";//手机应用详情信息(请求)
	
	private  final static String ASSISTANT_03="ASSISTANT-03";//手机应用详情图片（请求）
	
	private  final static String ASSISTANT_04="ASSISTANT-04";//下载应用文件内容（请求）
	
	private  final static String ASSISTANT_05="ASSISTANT-05";//下载应用图标内容（请求）
	
	private  final static String ASSISTANT_06="ASSISTANT-06";//应用状态变化通知（通知）
	
	/**
	 * App ID stamped on each outgoing assistant reply, and also passed to the singleton's
	 * constructor; the weather reply uses "Weather" instead.
	 */
	private final static String ASSISTANT_APP_ID="CA_ASSISTANT";
	/**
	 * Non-static inner class, so creating one needs an outer instance, which appInfoItemNew
	 * supplies to outside code. The constructor sets every string to "" and every number to 0, so
	 * fields left unset still encode as empty values rather than null.
	 */
	public class AppInfoItem{
		public String appId;
		public String appName;
		public String exeFileName;
		public int downLoadCnt;
		public int appSize;
		public String description;
		public String imageId;
		public int appState;
		public String author;
		public int classifyCnt;
        public String classify;
        public int tagCnt;
        public String tag;
        public String filePath;
		public  AppInfoItem(){
			appId="";
			appName="";
			exeFileName="";
			downLoadCnt=0;
		    appSize=0;
			description="";
			imageId="";
			appState=0;
			author="";
			classifyCnt=0;
	        classify="";
	        tagCnt=0;
	        tag="";
	        filePath="";
		}
		
		/**
		 * Fills only the seven fields that a replyAppList entry encodes, in the same order; the
		 * other fields keep their current values.
		 */
		void set(String appId,String appName,String exeFileName,int downLoadCnt,int appSize,String description,String imageId){
			this.appId=appId;
			this.appName=appName;
			this.exeFileName=exeFileName;
			this.downLoadCnt=downLoadCnt;
			this.appSize=appSize;
			this.description=description;
			this.imageId=imageId;
		}
	}
	
	
	public AppInfoItem appInfoItemNew(){
		return new AppInfoItem();
	}	
	
	/**
	 * Package-private; outside code reaches the single instance through getInstance.
	 */
	SSP_ChangAn_ASSISTANT_API(String AppID) {
		super(AppID);
	}

	public static SSP_ChangAn_ASSISTANT_API getInstance(){
		return APIHandler.api;
	}
	
	/**
	 * Holder idiom: the JVM initializes this class, and so builds the instance, only on the first
	 * getInstance call, and runs class initialization once even when calls are concurrent.
	 */
	private static class APIHandler{
		private static final SSP_ChangAn_ASSISTANT_API api = new SSP_ChangAn_ASSISTANT_API(ASSISTANT_APP_ID);
	}
	
	/**
	 * Receives every decoded request; while it is null, onRecvRequest only logs the input and
	 * drops the request.
	 */
	private ASSISTANT_RequestListener assistant_listener;
	
	public void setListener(ASSISTANT_RequestListener listener){
		assistant_listener=listener;
	}

	/**
	 * Each branch decodes only the first element of datas. IDs are compared ignoring case, so
	 * "assistant-02" selects the same branch as "ASSISTANT-02". An unknown funcID gets neither a
	 * reply nor a listener call.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] datas) {
		// datas may be null; the later null checks handle it.
		Log.v("xy", "ccccc->datas:"+(null == datas ? 0 : datas.length));
		for(int i=0;null != datas && i<datas.length;i++){
			Log.v("xy", "ccccc->datas:"+i+":"+datas[i]);
		}
		Log.v("xy", "ccccc->appID:"+appID);
		Log.v("xy", "ccccc->funcID:"+funcID);
		Log.v("xy", "ccccc->flowID:"+flowID);
		if(assistant_listener!=null&&appID!=null&&funcID!=null){
			Log.v("xy", "if..................");
			// A new table is made per request, so requests never share entries; flowID is
			// autoboxed to Integer, and the reply methods unbox it again.
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("funcID", funcID);
			params.put("flowID", flowID);
			if(funcID.equalsIgnoreCase(ASSISTANT_01)){  //手机应用列表
				Log.v("xy", "sspLib appinfo list........start");
				assistant_listener.notifyAppInfoList(params);
				Log.v("xy", "sspLib appinfo list........end");
			}else if(funcID.equalsIgnoreCase(ASSISTANT_02)){  //手机应用详细信息
				if (datas != null) {
					String sspProtocolData = datas[0];
					
			        	SSPProtocol sp = SSPProtocol.getInstance();
			    		
			    		// SSP struct data --> struct data(handle reference address)
			    		Handle handle = sp.sspTrans(sspProtocolData); 

			    		// A null handle or a zero address means the text did not decode, so the
			    		// listener is not called; the release below still runs in either case.
			    		if (handle != null && handle.getAddress() != 0) {

			    			// SSP struct data --> basic type data
			    			Object[] objs = sp.sspDataGetBaseType(handle, "s");
			    			Log.v("xy", "objs.len:"+objs.length);
			    			// Format "s" yields one value; it goes into the table only when it
			    			// really is a String.
			    			Object obj = objs[0];
			    			String appid="";
			    			if (obj instanceof String) {
			    				appid=(String)obj;
			    				params.put("appId", appid);
			    			}
			    			// An empty appId, whether it was sent as "" or was not a String, is
			    			// logged and not passed on.
			    			if(!"".equals(appid)){
			    				assistant_listener.notifyAppInfoDetailById(params);
			    			} else{
			    				Log.v("xy", "appid not has");
			    			}

			    			
			    		}
			    		
			    		sp.sspDataRelease(handle);
				}
				
			}else if(funcID.equalsIgnoreCase(ASSISTANT_03)){  //手机应用详细图片
				if (datas != null) {
					String sspProtocolData = datas[0];
					
			        	SSPProtocol sp = SSPProtocol.getInstance();
			    		
			    		// SSP struct data --> struct data(handle reference address)
			    		Handle handle = sp.sspTrans(sspProtocolData); 

			    		if (handle != null && handle.getAddress() != 0) {

			    			// SSP struct data --> basic type data
			    			Object[] objs = sp.sspDataGetBaseType(handle, "(ss)");
			    			Log.v("xy", "objs.len:"+objs.length);
			    			// Format "(ss)" yields two values in order, the app ID then the image
			    			// ID, stored under "appId" and "iconId".
			    			Object obj = objs[0];
			    			Object obj1=objs[1];
			    			String appid="";
			    			String imageid="";
			    			if (obj instanceof String) {
			    				appid=(String)obj;
			    				params.put("appId", appid);
			    			}
			    			if(obj1 instanceof String){
			    				imageid=(String)obj1;
			    				params.put("iconId", imageid);
			    			}
			    			// The listener runs when appId is non-empty; the table then lacks
			    			// "iconId" if the second value was not a String.
			    			if(!"".equals(appid)&&!"".equals(appid)){
			    				assistant_listener.notifyAppInfoImageById(params);
			    			} else{
			    				Log.v("xy", "appid not has");
			    			}

			    			
			    		}
			    		
			    		sp.sspDataRelease(handle);
				}
			}else if(funcID.equalsIgnoreCase(ASSISTANT_04)){ //下载应用文件（请求）
				if (datas != null) {
					String sspProtocolData = datas[0];
					
			        	SSPProtocol sp = SSPProtocol.getInstance();
			    		
			    		// SSP struct data --> struct data(handle reference address)
			    		Handle handle = sp.sspTrans(sspProtocolData); 

			    		if (handle != null && handle.getAddress() != 0) {

			    			// SSP struct data --> basic type data
			    			Object[] objs = sp.sspDataGetBaseType(handle, "s");
			    			Log.v("xy", "objs.len:"+objs.length);
			    			Object obj = objs[0];
			    			String appid="";
			    			if (obj instanceof String) {
			    				appid=(String)obj;
			    				params.put("appId", appid);
			    			}
			    			if(!"".equals(appid)){
			    				// replyAppFileToCar reads funcID and flowID back from this table,
			    				// so passing it there answers this request's flow.
			    				assistant_listener.notifyAppFileToCar(params);
			    			} else{
			    				Log.v("xy", "appid not has");
			    			}

			    			
			    		}
			    		
			    		sp.sspDataRelease(handle);
				}
			}else if(funcID.equalsIgnoreCase(ASSISTANT_05)){ //下载应用图标（请求）
				if (datas != null) {
					String sspProtocolData = datas[0];
					
			        	SSPProtocol sp = SSPProtocol.getInstance();
			    		
			    		// SSP struct data --> struct data(handle reference address)
			    		Handle handle = sp.sspTrans(sspProtocolData); 

			    		if (handle != null && handle.getAddress() != 0) {

			    			// SSP struct data --> basic type data
			    			Object[] objs = sp.sspDataGetBaseType(handle, "(ss)");
			    			Log.v("xy", "objs.len:"+objs.length);
			    			// Same "(ss)" layout as ASSISTANT-03; the answer goes out through
			    			// replyAppIconToCar with this table.
			    			Object obj = objs[0];
			    			Object obj1=objs[1];
			    			String appid="";
			    			String iconid="";
			    			if (obj instanceof String) {
			    				appid=(String)obj;
			    				params.put("appId", appid);
			    			}
			    			if (obj1 instanceof String) {
			    				iconid=(String)obj1;
			    				params.put("iconId", iconid);
			    			}
			    			if(!"".equals(appid)&&!"".equals(appid)){
			    				assistant_listener.notifyAppIconToCar(params);
			    			} else{
			    				Log.v("xy", "appid not has");
			    			}

			    			
			    		}
			    		
			    		sp.sspDataRelease(handle);
				}
			}else if(funcID.equalsIgnoreCase("WEATHER-C-10")){
					Log.v("xy", "ssssWEATHER-C-10");
					replyWEATHER();
			}
		}
		
		
		
		
	}


	/**
	 * Sends the integer 0, encoded with format "i", under app ID "Weather" and function
	 * "WEATHER-S-NO", with flow ID 0 rather than the request's flow ID. Any reflection failure is
	 * swallowed, and nothing is sent.
	 */
	public void replyWEATHER(){
		String strMsg="";
		SSPProtocol sp = SSPProtocol.getInstance();

		Handle replyHandle = sp.sspDataNewBaseType("i", 0);
		
		Method m;
		try {
			// getStr is looked up by reflection and made callable with setAccessible(true); each
			// reply method repeats this lookup.
			m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			strMsg = (String)m.invoke(sp, replyHandle);
    		// Released only after getStr has produced the text, because that text is read from the
    		// handle.
    		sp.sspDataRelease(replyHandle);
			strMsg = DataParser.createData(0, "Weather", "WEATHER-S-NO", strMsg);
			Log.v("xy", " reply msg length: "+strMsg.length());
			Log.v("xy", " reply msg: "+strMsg);
			replay(strMsg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			
		}		

	}
	
	

	  
	//应用文件下载(响应)
	public void replyAppFileToCar(Object params, int appRespState,String appId, int downLoadSize, int recvSize, String filePath, String fileChkSum ) {
		
			// Answers ASSISTANT-04. params must be the table from onRecvRequest, because funcID
			// and flowID are read from it; a missing flowID fails when it is unboxed to int. The
			// six values map one to one onto "(isiiss)": appRespState, appId, downLoadSize,
			// recvSize, filePath, fileChkSum.
			String strMsg="";
			Hashtable<String, Object> hash = (Hashtable<String, Object>)params;
			Log.v("xy", "replyNewsList start....ssplib");
			
			String funcID=(String)hash.get("funcID");
			int flowID=(Integer)hash.get("flowID");
			
			SSPProtocol sp = SSPProtocol.getInstance();

			Handle replyHandle = sp.sspDataNewBaseType("(isiiss)", appRespState,appId,downLoadSize,recvSize,filePath,fileChkSum);
			
			Method m;
			try {
				m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				strMsg = (String)m.invoke(sp, replyHandle);
        		sp.sspDataRelease(replyHandle);
				// The echoed flowID lets the peer match this answer to its request.
				strMsg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, strMsg);
				Log.v("xy", " reply msg length: "+strMsg.length());
				Log.v("xy", " reply msg: "+strMsg);
				replay(strMsg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}

		
	}
	

	
	//	ASSISTANT-06 //应用状态变化通知
	public  void replyAppModifyStateToCar(int appNum,int appState,AppInfoItem item){
		// Sends an unsolicited ASSISTANT-06 notice, so it uses flow ID 0 and the fixed function ID
		// instead of a request table. Nothing is sent unless appNum is 0 and item is non-null.
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");
		String strMsg="";
		if(appNum==0&&item!=null){
			SSPProtocol sp = SSPProtocol.getInstance();

			// "(isssiiss)" takes appState, then the seven fields that set() fills, in the same
			// order as a replyAppList entry.
			Handle replyHandle = sp.sspDataNewBaseType("(isssiiss)",appState,item.appId,item.appName,item.exeFileName,item.downLoadCnt,item.appSize,item.description,item.imageId);
			
			Method m;
			try {
				m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				strMsg = (String)m.invoke(sp, replyHandle);
        		sp.sspDataRelease(replyHandle);
				strMsg = DataParser.createData(0, ASSISTANT_APP_ID, ASSISTANT_06, strMsg);
				Log.v("xy", " reply msg length: "+strMsg.length());
				Log.v("xy", " reply msg: "+strMsg);
				replay(strMsg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}
			
			
		}
		
	}
	
	//	ASSISTANT-05 //获取应用图标信息（响应）
	public  void replyAppIconToCar(Object params,int appNum, String iconId ,String filePath, String fileFormat ){
		// Answers ASSISTANT-05 with "(isss)": appNum, iconId, filePath, fileFormat; params
		// supplies the echoed funcID and flowID.
		String strMsg="";
		Hashtable<String, Object> hash = (Hashtable<String, Object>)params;
		Log.v("xy", "replyAppIconToCar start....ssplib");

		
		String funcID=(String)hash.get("funcID");
		int flowID=(Integer)hash.get("flowID");
		
		
		SSPProtocol sp = SSPProtocol.getInstance();

		Handle replyHandle = sp.sspDataNewBaseType("(isss)", appNum,iconId,filePath,fileFormat);
		
		Method m;
		try {
			m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			strMsg = (String)m.invoke(sp, replyHandle);
    		sp.sspDataRelease(replyHandle);
			strMsg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, strMsg);
			Log.v("xy", " reply msg length: "+strMsg.length());
			Log.v("xy", " reply msg: "+strMsg);
			replay(strMsg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			
		}

		
	}
	
	
	//	ASSISTANT-02 //获取应用详细信息(响应)
	public  void replyAppDetailToCar(Object params,int appNum,AppInfoItem item,String tags,String classifiy){
		
		// Answers ASSISTANT-02. A full record is sent only when appNum is 0 and item is non-null.
		// Otherwise the same 13-field layout goes out with appNum, empty strings, zero counts and
		// the two empty arrays.
		String strMsg="";
		Hashtable<String, Object> hash = (Hashtable<String, Object>)params;
		
		Log.v("xy", "replyAppList start");
		String funcID=(String)hash.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:"+funcID);
		int flowID=(Integer)hash.get("flowID");
		
		int tagCnt=0;
		String[] tagStr=null;
		int classifyCnt=0;
		String[] classifyStr=null;
		
		SSPProtocol sp = SSPProtocol.getInstance();
		// Both array handles are created up front, so either branch can embed them as "v" fields
		// even when they stay empty.
		Handle tagHandle = sp.sspDataNewArrayType();
		Handle classifyHandle = sp.sspDataNewArrayType();
		Handle replyHandle=null;
		if(appNum==0&&item!=null){
		if(tags!=null&&!"".equals(tags)){	
			 // Tags arrive as one ";"-separated string: "a;b;c" gives tagCnt 3, while "a;b;" gives
			 // 2, because String.split drops trailing empty parts.
			 tagStr = tags.split(";");
			 tagCnt=tagStr.length;
		}
		
		if(classifiy!=null&&!"".equals(classifiy)) {
			classifyStr = classifiy.split(";");
			classifyCnt=classifyStr.length;
		}

		Log.v("xy", "replyTypeList start SSPProtocol start");
		// Each entry becomes its own "s" handle appended to the array, so the array length equals
		// classifyCnt.
		if(classifyStr!=null){
		for(int j = 0; j<classifyStr.length; j++) {    			
			Handle classifyhandle_in = sp.sspDataNewBaseType("s", classifyStr[j]);
			sp.dataAddArrayType(classifyHandle, classifyhandle_in);
    	}
		}
	
		if(tagStr!=null){
		for(int j = 0; j<tagStr.length; j++) {   			
			Handle tag_in = sp.sspDataNewBaseType("s", tagStr[j]);
			sp.dataAddArrayType(tagHandle, tag_in);
		}
		}
		
		 // Letters pair with the arguments in order: i appNum, s appId, s appName, s imageId, i
		 // downLoadCnt, i appSize, s author, i tagCnt, v tag array, s description, i classifyCnt,
		 // v classify array, s "".
		 replyHandle=sp.sspDataNewBaseType("(isssiisivsivs)", appNum,
					item.appId,item.appName,item.imageId,
					item.downLoadCnt, item.appSize, item.author, 
					tagCnt, tagHandle, item.description,
					classifyCnt, classifyHandle, "");
		
		
		Method m;
		try {
			m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			strMsg = (String)m.invoke(sp, replyHandle);
			
			
    		sp.sspDataRelease(replyHandle);
			strMsg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, strMsg);
			Log.v("xy", " reply msg: "+strMsg);
			replay(strMsg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			
		}
		
		} else{
			
			 replyHandle=sp.sspDataNewBaseType("(isssiisivsivs)", appNum,
						"","","",
						0, 0, "", 
						0, tagHandle, "",
						0, classifyHandle, "");

			Method m;
			try {
				m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				strMsg = (String)m.invoke(sp, replyHandle);
				
				
	    		sp.sspDataRelease(replyHandle);
				strMsg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, strMsg);
				Log.v("xy", " reply msg: "+strMsg);
				replay(strMsg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}
			
			
		}
		
		
	}
	
	//	ASSISTANT-03 //获取详细截图(响应)
	public  void replyAppDetailImageToCar(Object params,int appNum,String iconId,String filePath,String format){
		
		// Answers ASSISTANT-03 with the same "(isss)" layout as replyAppIconToCar: appNum, iconId,
		// filePath, format.
		String strMsg="";
		Hashtable<String, Object> hash = (Hashtable<String, Object>)params;
		Log.v("xy", "replyAppIconToCar start....ssplib");
		String funcID=(String)hash.get("funcID");
		int flowID=(Integer)hash.get("flowID");
		
		SSPProtocol sp = SSPProtocol.getInstance();

		Handle replyHandle = sp.sspDataNewBaseType("(isss)", appNum,iconId,filePath,format);
		
		Method m;
		try {
			m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			strMsg = (String)m.invoke(sp, replyHandle);
    		sp.sspDataRelease(replyHandle);
			strMsg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, strMsg);
			Log.v("xy", " reply msg length: "+strMsg.length());
			Log.v("xy", " reply msg: "+strMsg);
			replay(strMsg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			
		}

		
	}
	
	//	ASSISTANT-01 //获取应用列表(响应)
	public  void replyAppList(Object params,int appNum, List<AppInfoItem> list){
		// Answers ASSISTANT-01. list must be non-null, because size() is called on it. Each item
		// becomes a "(sssiiss)" entry, and the whole reply is "(iiv)": appNum, the entry count,
		// then the array.
		String strMsg="";
		Hashtable<String, Object> hash = (Hashtable<String, Object>)params;
		
		Log.v("xy", "replyAppList start");
		String funcID=(String)hash.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:"+funcID);
		int flowID=(Integer)hash.get("flowID");
		int loopCount = list.size();
		Log.v("xy", "replyTypeList start loopCount:"+loopCount);
		SSPProtocol sp = SSPProtocol.getInstance();
		Handle list_handle = sp.sspDataNewArrayType();
		if(loopCount>0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");
			
			for(int j = 0; j<loopCount; j++) {    			
    			
				String appId = list.get(j).appId;
				Log.v("xy", "appId"+appId);
				String appName = list.get(j).appName;
				Log.v("xy", "appName:"+appName);
				String exeFileName =list.get(j).exeFileName;
				Log.v("xy", "exeFileName:"+exeFileName);
				int downLoadCnt = list.get(j).downLoadCnt;
				int appSize = list.get(j).appSize;
				String description = list.get(j).description;
				Log.v("xy", "description:"+description);
				String imageId = list.get(j).imageId;
				
    			
    			Handle typelist_in = sp.sspDataNewBaseType("(sssiiss)", appId,appName,exeFileName,downLoadCnt,appSize,description,imageId);
    			sp.dataAddArrayType(list_handle, typelist_in);
        	}
		
			// The count sent before the array is loopCount, not appNum, so it matches the number
			// of appended entries.
			Handle handle = sp.sspDataNewBaseType("(iiv)", appNum,loopCount,list_handle);
			
			Method m;
			try {
				m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				strMsg = (String)m.invoke(sp, handle);	
				
	    		sp.sspDataRelease(handle);
				strMsg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, strMsg);
				Log.v("xy", " reply msg: "+strMsg);
				replay(strMsg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}

			
		} else{
			// An empty list sends the same "(iiv)" layout with count 0 and the empty array, e.g.
			// appNum, 0, [].
			Handle handle = sp.sspDataNewBaseType("(iiv)",appNum,loopCount, list_handle);
			
			Method m;
			try {
				m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				strMsg = (String)m.invoke(sp, handle);
				
	    		sp.sspDataRelease(handle);
				strMsg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, strMsg);
				Log.v("xy", " LIST = 0 ..."+"reply msg: "+strMsg);
				replay(strMsg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}

			
		}
	}
	
}
