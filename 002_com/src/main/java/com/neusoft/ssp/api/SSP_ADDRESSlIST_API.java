/*
 * Forwards address-list requests from the SSP layer to one registered listener and sends its
 * answers back. onRecvRequest wraps the request's funcID and flowID in a Hashtable and hands it to
 * the listener. The listener later passes that same table to replyAddressList. replyAddressList
 * encodes the code and content and replies under the stored flowID.
 */
package com.neusoft.ssp.api;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class SSP_ADDRESSlIST_API extends SSP_API{

	private static final String FUNC_ID_ADDRESSLIST = "addresslist";
	private static final String Address_APP_ID = "Contact";
	private ADDRESSLIST_RequestListener address_listener;
	protected SSP_ADDRESSlIST_API(String appId) {
		super(appId);
	}
	private static class APIHandler {  
        /**
         * Created once, on the first getInstance call, through the holder class. The super
         * constructor gets "SSPContact", while replies are sent under Address_APP_ID.
         */
        private final static SSP_ADDRESSlIST_API api = new SSP_ADDRESSlIST_API("SSPContact");  
    } 
	
	public static SSP_ADDRESSlIST_API getInstance(){
		return APIHandler.api;
	}
	
	public void setListener(ADDRESSLIST_RequestListener addresslist_listener) {
		address_listener = addresslist_listener;
	}

	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] args) {
		// Requests are silently dropped until setListener has supplied a listener.
		if (address_listener == null || appID == null || funcID == null) {
			return ;
		}
		// This table is the token the listener must return to replyAddressList to match the reply
		// to its request.
		Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
		hashtable.put("funcID", funcID);
		hashtable.put("flowID", flowID);
		if (funcID.equalsIgnoreCase(FUNC_ID_ADDRESSLIST)) {
			address_listener.notifyAddressList(hashtable);
		} 

	}
	/**
	 * Returns null when the reflective call fails, since the exceptions are swallowed.
	 */
	private String getProtocolStr(String contentType, Object... values) {
		SSPProtocol mSSPP = SSPProtocol.getInstance();
		Handle handle = mSSPP.sspDataNewBaseType(contentType, values);

		String str = null;
		try {
			// getStr is not public, so it is called through reflection
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			str = (String) method.invoke(mSSPP, handle);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
		}
		// Runs even after a reflection failure, so the handle is released in every case.
		mSSPP.sspDataRelease(handle);
		return str;
	}

	/**
	 * 功能：通赛录应用返回当前通
	 赛录的详细信息。
	 * @param obj
	 * @param code
	 * @param content
	 */
	public void replyAddressList(Object obj, int code, String content) {
		// obj must be the table built in onRecvRequest. Any other object fails the cast, and a
		// missing flowID fails unboxing.
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;
		String funcID = (String) hashtable.get("funcID");
		int flowID = (int) hashtable.get("flowID");
		// The "(is)" type string pairs the int code with the String content.
		String param  = getProtocolStr("(is)", code, content);
		replay(DataParser.createData(flowID, Address_APP_ID, funcID, new String[]{param}));
	}
}
