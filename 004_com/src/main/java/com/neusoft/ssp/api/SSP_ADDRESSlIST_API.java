/*
 * Serves contact-list requests for the app ID "Contact" through a single shared instance.
 * onRecvRequest wraps each incoming function ID and flow ID in a Hashtable token and hands it to
 * the listener set through setListener. The listener later passes that token back to
 * replyAddressList, which encodes the status and list, frames them with the same IDs, and sends
 * the result through replay.
 */
package com.neusoft.ssp.api;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class SSP_ADDRESSlIST_API extends SSP_API {
	
	private static final String Address_APP_ID = "Contact";
	
	private static final String FUNC_ID_ADDRESSLIST = "addresslist";
	
	private ADDRESSLIST_RequestListener address_listener;


	protected SSP_ADDRESSlIST_API( String appId) {
		super( appId);
	}
	
	public static SSP_ADDRESSlIST_API getInstance() {
		return APIHandler.api;
	}
	
	private static class APIHandler {

		static SSP_ADDRESSlIST_API api = null;

		static {
			api = new SSP_ADDRESSlIST_API(Address_APP_ID);
		}
	}
	
	/**
	 * Encodes args under fmt into a protocol handle and reads the resulting string through
	 * SSPProtocol's private getStr by reflection. The handle is always released afterwards. The
	 * method returns null if the reflective call fails, because every exception is swallowed.
	 */
	private String getProtocolStr(String fmt,Object ...args){
		String fun_result = null;
		SSPProtocol proc = SSPProtocol.getInstance();
		Handle hd = proc.sspDataNewBaseType(fmt, args);
		try {
			 Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			 m.setAccessible(true);
			 fun_result = (String)m.invoke(proc, hd);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		proc.sspDataRelease(hd);
		return fun_result;
	}

	@Override
	protected void onRecvRequest(String appId, String funcId, int flowId,
			String[] datapkt) {
        // Requests that arrive before setListener is called are dropped. Because funcId is checked
        // here, the Hashtable puts below never receive a null value.
        if(address_listener==null||appId==null||funcId==null){
    		return ;	
    	}
    	  Hashtable<String,Object> map = new Hashtable<String, Object>();
    	  map.put("funcID", funcId);
    	  map.put("flowID", flowId);
    	  
      	// Only "addresslist", in any letter case, reaches the listener.
      	if(funcId.equalsIgnoreCase(FUNC_ID_ADDRESSLIST)){
    		
    		address_listener.notifyAddressList(map);
    	} 
    	
	}
   
	/**
	 * 回复联系人列表请求
	 */
     public void replyAddressList(Object funcId, int response_status,String list){
    	  
    	  // funcId must be the token built by onRecvRequest; any other object fails this cast.
    	  Hashtable<String,Object> map = (Hashtable<String, Object>) funcId;
    	  String funcID = (String) map.get("funcID");
    	  int flowID =  ((Integer) map.get("flowID")).intValue();
			// The format takes response_status and list as its two arguments, in that order.
			String temp="(is)";
    	  
    	  String data= DataParser.createData(flowID, Address_APP_ID,
    			  funcID,new String[]{getProtocolStr(temp,response_status,list)});
          replay(data);
    	 
    	
     }
     public void setListener(ADDRESSLIST_RequestListener listener) {
    	 address_listener = listener;
	}
   
    
	
   
     
	
}
