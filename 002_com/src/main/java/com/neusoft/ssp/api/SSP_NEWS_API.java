/*
 * Bridges news requests from the protocol layer to an app-side NEWS_RequestListener and sends the
 * app's answers back. onRecvRequest copies funcID and flowID, plus a typeID decoded from the
 * payload for list requests, into a Hashtable. It tags that table with top4/focus markers and
 * passes it to one listener callback per function ID. The app later hands the same Hashtable to
 * replyNewsList or replyTypeList, which build nested SSPProtocol data, turn it into a string
 * through SSPProtocol's getStr, wrap it with DataParser.createData and send it with replay.
 * setListener must be called before requests arrive, or they are only logged.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * 新闻类- App接口
 */
public class SSP_NEWS_API extends SSP_API{
	/**
	 * Holder idiom: the single instance is created the first time getInstance touches this class,
	 * and JVM class initialisation makes that creation happen once.
	 */
	private static class APIHandler {
		static final SSP_NEWS_API api = new SSP_NEWS_API("News");
	}
	
	/**
	 * App ID written into every reply envelope; it matches the client ID given to the constructor
	 * in APIHandler.
	 */
	private static final String NEWS_APP_ID = "News";
	
	// 功能 列表--按照类型
	private static final String FUNC_ID_NEWS_TYPE = "FUNC_ID_NEWS_TYPE";
	
	private static final String FUNC_ID_NEWS_FOCUS_LIST_TOP4 = "FUNC_ID_NEWS_FOCUS_LIST_TOP4";
	private static final String FUNC_ID_NEWS_LIST_TOP4 = "FUNC_ID_NEWS_LIST_TOP4";
	
	private static final String FUNC_ID_NEWS_FOCUS_LIST_ALL = "FUNC_ID_NEWS_FOCUS_LIST_ALL";
	private static final String FUNC_ID_NEWS_LIST_ALL = "FUNC_ID_NEWS_LIST_ALL";
	
	/**
	 * Receiver of every request callback; while it is null, onRecvRequest only logs.
	 */
	private NEWS_RequestListener news_listener;
	
	SSP_NEWS_API(String clientID) {
		super(clientID);
	}
	
	/**
	 * One news entry to send back. Only title, link, description, pubDate, source, author and
	 * detail are serialised, in that order. The constructor is package-private, so apps obtain
	 * instances through newsItemNew.
	 */
	public static class NewsItem
	{
		public String title;
		public String link;
		public String description;
		public String pubDate;
		public String source;
		public String author;
		public String detail;
		SSP_NEWS_API API;
		
		NewsItem(SSP_NEWS_API api)
		{
			API = api;
		}
	}
	
	public NewsItem newsItemNew()
	{
		return new NewsItem(this);
	}
	
	public static SSP_NEWS_API getInstance()
	{
		return APIHandler.api;
	}
	
	public void setListener(NEWS_RequestListener listener)
	{
		this.news_listener = listener;
	}

	/**
	 * Dispatches by funcID, compared ignoring case, so "func_id_news_list_all" matches
	 * FUNC_ID_NEWS_LIST_ALL. An unknown funcID builds the table but calls no listener method.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] datas) {
		Log.v("xy","ccccc->datas:"+(null == datas ? "null" : String.valueOf(datas.length)));
		for(int i=0;null != datas && i<datas.length;i++){
			Log.v("xy","ccccc->datas:"+i+":"+datas[i]);
		}
		Log.v("xy","ccccc->appID:"+appID);
		Log.v("xy","ccccc->funcID:"+funcID);
		Log.v("xy","ccccc->flowID:"+flowID);
			if(null != news_listener && null != appID && null != funcID){
			Log.v("xy","if..................");
			Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
			hashtable.put("funcID", funcID);
			hashtable.put("flowID", flowID);
			
			// Every function except the type query carries a payload whose first string is the
			// news type ID.
			if (!funcID.equalsIgnoreCase(FUNC_ID_NEWS_TYPE)) {
				if (null != datas && datas.length > 0) {
					Log.v("xy","datas != null");
					String data = datas[0];
					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					// A null Handle or one with address 0 means the payload could not be turned
					// into protocol data, so no typeID is added and the request still reaches the
					// listener.
					Handle handle = sspProtocol.sspTrans(data);
					if (null != handle && 0 != handle.getAddress()) {
						Log.v("xy","handle != null");
						String typeID = "";
						// Format "s" reads one string from the handle, and only the first element
						// is used.
						Object[] objs = sspProtocol.sspDataGetBaseType(handle, "s");
						Log.v("xy","objs.len:"+objs.length);
						if (objs[0] instanceof String) {
							typeID = (String) objs[0];
							hashtable.put("typeID", typeID);
						}
						// An empty or non-string type ID ends the request here, so no listener
						// callback runs and no reply is sent.
						if("".equals(typeID)) {
							Log.v("xy","type and statusid not has");
							return;
						}
						else{
							Log.v("xy","typeID !== ");
							Log.d("SSP", "notifyPlayInfo");
						}
				}
				sspProtocol.sspDataRelease(handle);
				}
			}
			
			if (funcID.equalsIgnoreCase(FUNC_ID_NEWS_TYPE)) {
				Log.v("xy","FUNC_ID_NEWS_TYPE ssplib start");
				news_listener.notifyNewsType(hashtable);
				Log.v("xy","FUNC_ID_NEWS_TYPE ssplib end");
			}
			else if (funcID.equalsIgnoreCase(FUNC_ID_NEWS_FOCUS_LIST_TOP4)) {
				Log.v("xy","FUNC_ID_NEWS_FOCUS_LIST_TOP4 ssplib start");
				hashtable.put("top4", "top4");
				hashtable.put("focus", "focus");
				news_listener.notifyNewsListFocusTop4(hashtable);
				Log.v("xy","FUNC_ID_NEWS_FOCUS_LIST_TOP4 ssplib end");
			}
			else if (funcID.equalsIgnoreCase(FUNC_ID_NEWS_LIST_TOP4)) {
				Log.v("xy","FUNC_ID_NEWS_LIST_TOP4 ssplib start");
				hashtable.put("top4", "top4");
				hashtable.put("focus", "new");
				news_listener.notifyNewsListNewTop4(hashtable);
				Log.v("xy","FUNC_ID_NEWS_LIST_TOP4 ssplib end");
			}
			else if (funcID.equalsIgnoreCase(FUNC_ID_NEWS_FOCUS_LIST_ALL)) {
				Log.v("xy","FUNC_ID_NEWS_FOCUS_LIST_ALL ssplib start");
				hashtable.put("top4", "all");
				hashtable.put("focus", "focus");
				news_listener.notifyNewsListFocusAll(hashtable);
				Log.v("xy","FUNC_ID_NEWS_FOCUS_LIST_ALL ssplib end");
			}
			else if (funcID.equalsIgnoreCase(FUNC_ID_NEWS_LIST_ALL)) {
				Log.v("xy","FUNC_ID_NEWS_LIST_ALL start");
				hashtable.put("top4", "all");
				hashtable.put("focus", "new");
				news_listener.notifyNewsListNewAll(hashtable);
				Log.v("xy","FUNC_ID_NEWS_LIST_ALL end");
			}
		}
		Log.v("xy","not if ......................");
	}

	/**
	 * hash must be the Hashtable the listener received, because funcID and flowID are read back
	 * from it so the reply matches the original request. The flowID cast unboxes an Integer, so a
	 * missing key throws.
	 */
	public void replyNewsList(Object hash,int result,int totalCount,String str,ArrayList<NewsItem> items){
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>)hash;
		Log.v("xy","replyNewsList start....ssplib");
		
		String funcID = (String) hashtable.get("funcID");
		int flowID = (int) hashtable.get("flowID");
		
		
		if(null != items && items.size() > 0){
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			Handle array = sspProtocol.sspDataNewArrayType();
			
			int loopCount = items.size();
			for(int i=0;i<loopCount;i++){
				String title = items.get(i).title;
				String link = items.get(i).link;
				String description = items.get(i).description;
				String pubDate = items.get(i).pubDate;
				String source = items.get(i).source;
				String author = items.get(i).author;
				String detail = items.get(i).detail;
				
				// Each item becomes a tuple of seven strings, in the same order as the NewsItem
				// fields.
				Handle handleBaseType = sspProtocol.sspDataNewBaseType("(sssssss)", title,link,description,pubDate,source,author,detail);
				sspProtocol.dataAddArrayType(array, handleBaseType);
			}
			
			// Envelope is (result, message, totalCount, array), with "v" embedding the array
			// handle built above.
			Handle sspData = sspProtocol.sspDataNewBaseType("(isiv)",result,str,totalCount,array);
			try {
				// getStr is looked up reflectively and setAccessible lets the call go through even
				// though it is not part of SSPProtocol's normal call path here; it yields the
				// string form of the handle.
				Method declaredMethod = SSPProtocol.class.getDeclaredMethod("getStr",new Class[]{Handle.class});
				declaredMethod.setAccessible(true);
				String newsTypeList = (String) declaredMethod.invoke(sspProtocol, sspData);
				sspProtocol.sspDataRelease(sspData);
				
				// The encoded data becomes the single data string of a message addressed by
				// flowID, app ID and funcID.
				String replyMsg = DataParser.createData(flowID, NEWS_APP_ID, funcID, new String[]{newsTypeList});
				Log.v("xy"," reply msg: "+replyMsg);
				
				//调用 回复方法 
				replay(replyMsg);
				
				
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
		else{
			// With no items, the reply is forced to result 1 with totalCount 0 and an empty array,
			// while keeping the caller's message str.
			Log.v("xy","error.........................else");
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			Handle sspData = sspProtocol.sspDataNewArrayType();
			Log.v("xy","error.........................else handle...");
			Handle baseType = sspProtocol.sspDataNewBaseType("(isiv)",1,str,0,sspData);
			
			try {
			
				Method declaredMethod = SSPProtocol.class.getDeclaredMethod("getStr",new Class[]{Handle.class});
				declaredMethod.setAccessible(true);
				String newList = (String) declaredMethod.invoke(sspProtocol, baseType);
				sspProtocol.sspDataRelease(baseType);
				
				Log.v("xy","replay result=="+1+newList);
				String replyMsg = DataParser.createData(flowID, NEWS_APP_ID, funcID, new String[]{newList});
				
				//调用 回复方法 
				replay(replyMsg);
			
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Builds a two-level type tree. newTypeNames must be at least as long as newTypeids, and each
	 * type ID needs entries in both maps, with sub-type names at least as long as sub-type IDs.
	 * Otherwise an exception is thrown.
	 */
	public void replyTypeList(Object hash,int result,String[] newTypeids,String[] newTypeNames,HashMap<String, String[]> newsTypeId2SubTypeIDs,HashMap<String, String[]> newsTypeId2SubTypeNames){
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>)hash;
		Log.v("xy","replyTypeList start");
		
		String funcID = (String) hashtable.get("funcID");
		Log.v("xy","replyTypeList start"+"funcID:"+funcID);
		int flowID = (int) hashtable.get("flowID");
		
		// newTypeids must not be null; its length becomes the count field of the reply.
		int loopCount = newTypeids.length;
		Log.v("xy","replyTypeList start"+"loopCount:"+loopCount);
		if(loopCount > 0){
			Log.v("xy","replyTypeList start"+" SSPProtocol start");
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			Handle array = sspProtocol.sspDataNewArrayType();
				for(int i=0;i<loopCount;i++){
					String typeId = newTypeids[i];
					Log.v("xy","typeId:"+typeId);
					String typeName = newTypeNames[i];
					Log.v("xy","typeName:"+typeName);
					String[] subTypeIDs = newsTypeId2SubTypeIDs.get(typeId);
					
					String[] subTypeNames = newsTypeId2SubTypeNames.get(typeId);
				
					Handle subArray = sspProtocol.sspDataNewArrayType();
					int i2Count = subTypeIDs.length;
					if(i2Count > 0){
						for(int i2=0;i2<i2Count;i2++){
							Handle sub = sspProtocol.sspDataNewBaseType("(ss)", subTypeIDs[i2],subTypeNames[i2]);
							Log.v("xy","          typeSubId:"+subTypeIDs[i2]);
							Log.v("xy","          typeSubName:"+subTypeNames[i2]);
							sspProtocol.dataAddArrayType(subArray, sub);
						}
					}
					
					// Per type: (id, name, subCount, subArray). For example, id "a" with sub IDs
					// {"a1","a2"} gives ("a", name, 2, [("a1",n1),("a2",n2)]).
					Handle sub = sspProtocol.sspDataNewBaseType("(ssiv)",typeId,typeName,i2Count,subArray);
					sspProtocol.dataAddArrayType(array, sub);
				}
				
			// Top level is (result, typeCount, array of types).
			Handle sspData = sspProtocol.sspDataNewBaseType("(iiv)",result,loopCount,array);
			try {
				
				Method declaredMethod = SSPProtocol.class.getDeclaredMethod("getStr",new Class[]{Handle.class});
				declaredMethod.setAccessible(true);
				String newsTypeList = (String) declaredMethod.invoke(sspProtocol, sspData);
				sspProtocol.sspDataRelease(sspData);
				
				String replyMsg = DataParser.createData(flowID, NEWS_APP_ID, funcID, new String[]{newsTypeList});
				Log.v("xy"," reply msg: "+replyMsg);
				//调用 回复方法 
				replay(replyMsg);
			
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
		else{
			// With no types, the reply carries the literal "{}" instead of encoded protocol data.
			String resultJson = "{}";
			String replyMsg = DataParser.createData(flowID, NEWS_APP_ID, funcID, new String[]{resultJson});
			//调用 回复方法 
			replay(replyMsg);
		}
	}
}
