/*
 * Serves news requests from the car under the "News" app ID by passing them to a
 * NEWS_RequestListener and encoding its answers. For every request except the type list,
 * onRecvRequest first decodes a type ID from the payload. It stores that ID, the funcID, the
 * flowID and "top4"/"focus" tags in a Hashtable for the listener. replyNewsList and replyTypeList
 * take that Hashtable back, reuse its funcID and flowID, and build nested SSP array/struct
 * handles. The handles are serialised through SSPProtocol's getStr, called via reflection, and
 * sent.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class SSP_NEWS_API extends SSP_API {
	
	/*收到请求的回调*/
	private NEWS_RequestListener news_listener;
	
	/*SSP通信中的AppID*/
	private static final String NEWS_APP_ID = "News";
	
	/*收到请求的FuncID列表*/
	private static final String FUNC_ID_NEWS_TYPE = "FUNC_ID_NEWS_TYPE";
	private static final String FUNC_ID_NEWS_LIST_TOP4 = "FUNC_ID_NEWS_LIST_TOP4";
	private static final String FUNC_ID_NEWS_FOCUS_LIST_TOP4 = "FUNC_ID_NEWS_FOCUS_LIST_TOP4";
	private static final String FUNC_ID_NEWS_LIST_ALL = "FUNC_ID_NEWS_LIST_ALL";
	private static final String FUNC_ID_NEWS_FOCUS_LIST_ALL = "FUNC_ID_NEWS_FOCUS_LIST_ALL";
	/**
	 * Holder idiom: the singleton is built lazily on the first getInstance call.
	 */
	private static class APIHandler {
		static SSP_NEWS_API api = new SSP_NEWS_API(NEWS_APP_ID);
	}
	
	SSP_NEWS_API(String as_appID) {
		super(as_appID);
	}
	
	public static SSP_NEWS_API getInstance() {
		return APIHandler.api;
	}
	//新建NewsItem对象
	public NewsItem newsItemNew(){
		return new NewsItem();
	}
	/**
	 * Logs the raw request, then enriches ht_param and dispatches to the listener method matching
	 * the funcID, ignoring case.
	 */
	@Override
	protected void onRecvRequest(final String as_appID, final String as_funcID,
			int ai_flowID, String[] as_dataReq) {
		if (as_dataReq != null) {
			Log.v("xy", "ccccc->datas:" + as_dataReq.length);
			for (int _index = 0; _index < as_dataReq.length; _index++) {
				Log.v("xy", "ccccc->datas:" + _index + ":" + as_dataReq[_index]);
			}
		}
		Log.v("xy", "ccccc->appID:" + as_appID);
		Log.v("xy", "ccccc->funcID:" + as_funcID);
		Log.v("xy", "ccccc->flowID:" + ai_flowID);
		
		// The listener, the app ID and the funcID must all be non-null; otherwise the request is
		// only logged.
		if (news_listener != null && as_appID != null && as_funcID != null) {
			Log.v("xy", "if..................");
			Hashtable<String, Object> ht_param = new Hashtable<String, Object>();
			ht_param.put("funcID", as_funcID);
			ht_param.put("flowID", ai_flowID);
			
			// List requests carry a single-string payload holding a type ID; the type-list request
			// has none.
			if (!as_funcID.equalsIgnoreCase(FUNC_ID_NEWS_TYPE)) {
				if (as_dataReq != null && as_dataReq.length > 0) {
					Log.v("xy", "datas != null");
		            String strProto1 = as_dataReq[0];
		            SSPProtocol api = SSPProtocol.getInstance();
		            Handle handle1 = api.sspTrans(strProto1);
		            if (handle1 != null && handle1.getAddress() != 0) {
		            	Log.v("xy", "handle != null");
		                // Format "s" yields one string. When it is present it becomes ht_param's
		                // "typeID".
		                final Object[] objs = api.sspDataGetBaseType(handle1, "s");
		                String typeID = "";
		                Log.v("xy", "objs.len:" + objs.length);
		                if (objs[0] instanceof String) {
		                	//typeID
		                	typeID = (String) objs[0];
		                	ht_param.put("typeID", typeID);
		                }
		                // An empty or missing type ID ends handling before any listener call, so
		                // the car gets no reply. A payload that fails to decode or is absent skips
		                // this check, and the request is still dispatched without "typeID".
		                if("".equals(typeID)){
		                	Log.v("xy", "type and statusid not has");
		                	return;
		                	
		                }else{
		                	Log.v("xy", "typeID !== ");
							Log.d("SSP", "notifyPlayInfo");
		                }
		            }
		            
		            api.sspDataRelease(handle1);
				}
			}
			// Each list variant tags ht_param with "top4" ("top4" or "all") and "focus" ("focus"
			// or "new"). The listener can then serve all four through one code path and still
			// answer with replyNewsList.
			if (as_funcID.equalsIgnoreCase(FUNC_ID_NEWS_TYPE)) {
    			Log.v("xy", "FUNC_ID_NEWS_TYPE ssplib start");
    			news_listener.notifyNewsType(ht_param);
    			Log.v("xy", "FUNC_ID_NEWS_TYPE ssplib end");
	    	}else if (as_funcID.equalsIgnoreCase(FUNC_ID_NEWS_FOCUS_LIST_TOP4)) {
    			Log.v("xy", "FUNC_ID_NEWS_FOCUS_LIST_TOP4 ssplib start");
    			ht_param.put("top4", "top4");
    			ht_param.put("focus", "focus");
    			news_listener.notifyNewsListFocusTop4(ht_param);
    			Log.v("xy", "FUNC_ID_NEWS_FOCUS_LIST_TOP4 ssplib end");
	    	}else if (as_funcID.equalsIgnoreCase(FUNC_ID_NEWS_LIST_TOP4)) {
    			Log.v("xy", "FUNC_ID_NEWS_LIST_TOP4 ssplib start");
    			ht_param.put("top4", "top4");
    			ht_param.put("focus", "new");
    			news_listener.notifyNewsListNewTop4(ht_param);
    			Log.v("xy", "FUNC_ID_NEWS_LIST_TOP4 ssplib end");
	    	}else if (as_funcID.equalsIgnoreCase(FUNC_ID_NEWS_FOCUS_LIST_ALL)) {
    			Log.v("xy", "FUNC_ID_NEWS_FOCUS_LIST_ALL ssplib start");
    			ht_param.put("top4", "all");
    			ht_param.put("focus", "focus");
    			news_listener.notifyNewsListFocusAll(ht_param);
    			Log.v("xy", "FUNC_ID_NEWS_FOCUS_LIST_ALL ssplib end");
	    	}else if (as_funcID.equalsIgnoreCase(FUNC_ID_NEWS_LIST_ALL)) {
    			Log.v("xy", "FUNC_ID_NEWS_LIST_ALL start");
    			ht_param.put("top4", "all");
    			ht_param.put("focus", "new");
    			news_listener.notifyNewsListNewAll(ht_param);
    			Log.v("xy", "FUNC_ID_NEWS_LIST_ALL end");
	    	}

		}
		Log.v("xy", "not if ......................");
	}
	/**
	 * Encodes news items as structs of seven strings inside a struct (result, desc, number, item
	 * array) with format "(isiv)". Reusing the request's funcID means one method answers all four
	 * list requests.
	 */
	public void replyNewsList(Object ht_param, final int ai_result,final int as_number, final String as_desc,ArrayList<NewsItem> al_items){

		Hashtable htParam = (Hashtable) ht_param;
		Log.v("xy", "replyNewsList start....ssplib");
		String as_funcID = (String) htParam.get("funcID");
        int ai_flowID = (Integer) htParam.get("flowID");
        
        if (al_items != null && al_items.size() >0) {
        	SSPProtocol api = SSPProtocol.getInstance();
        	Handle handle = api.sspDataNewArrayType();
        	int loopCount = al_items.size();
        	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	for(int index = 0;index<loopCount;index++){
        		// Field order on the wire is title, link, description, pubDate, source, author,
        		// detail. NewsItem fields are sent as they are, with no defaults.
        		Handle h = api.sspDataNewBaseType("(sssssss)",al_items.get(index).title, al_items.get(index).link,
        				al_items.get(index).description,al_items.get(index).pubDate,
        				al_items.get(index).source,al_items.get(index).author,
        				al_items.get(index).detail);
        		api.dataAddArrayType(handle, h);
        	}
        	// ai_result and as_number are sent as given; as_number is not checked against the item
        	// count.
        	Handle handleStruct = api.sspDataNewBaseType("(isiv)", ai_result, as_desc,
	        		as_number,handle);
        	String protoData = null;
    		Method method = null;
    		try {
    			method = SSPProtocol.class.getDeclaredMethod("getStr",
    					Handle.class);
    			method.setAccessible(true);
    			protoData = (String) method.invoke(api, handleStruct);
    			api.sspDataRelease(handleStruct);
            	String[] replyData = new String[1];
            	replyData[0] = protoData;
            	String replyStr = MessageEnvelope.build(ai_flowID, NEWS_APP_ID, as_funcID, replyData);
            	Log.v("xy", " reply msg: "+replyStr);
            	replay(replyStr);
    		} catch (NoSuchMethodException e) {
    		} catch (IllegalAccessException e) {
    		} catch (IllegalArgumentException e) {
    		} catch (InvocationTargetException e) {
    		}
		}else{
			// A null or empty item list forces result 1 and count 0 with an empty array, whatever
			// ai_result and as_number the caller passed.
			Log.v("xy", "error.........................else");
			SSPProtocol api = SSPProtocol.getInstance();
        	Handle handle = api.sspDataNewArrayType();
			Log.v("xy", "error.........................else handle...");
			Handle handleStruct = api.sspDataNewBaseType("(isiv)", 1, as_desc,
	        		0,handle);
			String protoData = null;
    		Method method = null;
		    try {
						method = SSPProtocol.class.getDeclaredMethod("getStr",
								Handle.class);
						method.setAccessible(true);
						protoData = (String) method.invoke(api, handleStruct);
						
						api.sspDataRelease(handleStruct);
						Log.v("xy", "replay result==1"+protoData);
					    
					    replay(MessageEnvelope.build(ai_flowID, NEWS_APP_ID, as_funcID, new String[] {protoData}));
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Builds a two-level type tree: each top-level type carries its sub-types, which are looked up
	 * by type ID in the two HashMaps. as_typenames must be at least as long as as_typeids.
	 */
	public void replyTypeList(Object ht_param, final int ai_result, final String[] as_typeids, final String[] as_typenames,final HashMap as_typeSubids, final HashMap as_typeSubnames){
		Hashtable htParam = (Hashtable) ht_param;
		Log.v("xy", "replyTypeList start");
		String as_funcID = (String) htParam.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:"+as_funcID);
        int ai_flowID = (Integer) htParam.get("flowID");
        int loopCount = as_typeids.length;
        Log.v("xy", "replyTypeList start loopCount:"+loopCount);
        if (loopCount > 0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");
			SSPProtocol api = SSPProtocol.getInstance();
        	Handle handle = api.sspDataNewArrayType();
			for(int loopIndex = 0;loopIndex < loopCount;loopIndex++){
				String as_typeid = as_typeids[loopIndex];
				Log.v("xy", "typeId:"+as_typeid);
				String as_typename = as_typenames[loopIndex];
				Log.v("xy", "typeName:"+as_typename);
				
				// Every type ID needs a String[] entry in as_typeSubids, or .length below throws.
				// Its sub-name array must be at least as long.
				String[] typeSubIds = (String[]) as_typeSubids.get(as_typeid);
				String[] typeSubNames = (String[]) as_typeSubnames.get(as_typeid);
				Handle handleSub = api.sspDataNewArrayType();
				int subLen = typeSubIds.length;
				
				if(subLen > 0){
					for(int subIndex = 0;subIndex < subLen;subIndex++){
						Handle h = api.sspDataNewBaseType("(ss)", typeSubIds[subIndex],typeSubNames[subIndex]);
						Log.v("xy", "          typeSubId:"+typeSubIds[subIndex]);
						Log.v("xy", "          typeSubName:"+typeSubNames[subIndex]);
						api.dataAddArrayType(handleSub, h);
					}
				}
				// Each type encodes as (id, name, sub-count, sub-array). A type with zero
				// sub-types still sends an empty array handle.
				Handle h = api.sspDataNewBaseType("(ssiv)", as_typeid,as_typename,
						subLen,handleSub);
				api.dataAddArrayType(handle, h);
			}
			
			// The outer struct is (result, type count, type array). For example, three types give
			// loopCount 3 in the second field.
			Handle handleStruct = api.sspDataNewBaseType("(iiv)", ai_result, loopCount,handle);
	        	String protoData = null;
				Method method = null;
				try {
					method = SSPProtocol.class.getDeclaredMethod("getStr",
							Handle.class);
					method.setAccessible(true);
					protoData = (String) method.invoke(api, handleStruct);
					api.sspDataRelease(handleStruct);
		        	String[] replyData = new String[1];
					replyData[0] = protoData;
					String replyStr = MessageEnvelope.build(ai_flowID, NEWS_APP_ID, as_funcID, replyData);
					Log.v("xy", " reply msg: "+replyStr);
			        replay(replyStr);
				} catch (NoSuchMethodException e) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				} catch (InvocationTargetException e) {
				}
		}else{
			// With no types, the payload is the literal string "{}" rather than an encoded struct,
			// and ai_result is not sent.
			String replyStr = MessageEnvelope.build(ai_flowID, NEWS_APP_ID, as_funcID, new String[]{"{}"});
			replay(replyStr);
		}

	}
	public void setListener(NEWS_RequestListener listener){
		news_listener = listener;
	}

	/**
	 * A plain inner holder with no initialiser, so unset fields stay null when encoded; create
	 * instances through newsItemNew on the singleton.
	 */
	public class NewsItem {
		public String title;
		public String link;
		public String description;
		public String pubDate;
		public String source;
		public String author;
		public String detail;
	}
}
