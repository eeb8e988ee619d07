/*
 * Serves the "TT_News" app's requests for news types, news lists by type and detail images through
 * a TT_NEWS_RequestListener, and encodes the replies. onRecvRequest stores funcID and flowID in a
 * Hashtable, adds a decoded typeID or Url for the list and image functions, and calls the matching
 * listener method. The app answers by passing that Hashtable back to replyTTNewsTypeList,
 * replyTTNewsListByType or replyTTNewsImage. Each of these builds SSPProtocol data, converts it
 * with SSPProtocol's getStr, wraps it with DataParser.createData using the stored flowID and
 * funcID, and sends it with replay. A listener must be set via setListener first, or requests are
 * only logged.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class SSP_TT_NEWS_API extends SSP_API{
	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialisation
	 * ensures it is built once.
	 */
	private static class APIHandler {
		static final SSP_TT_NEWS_API api = new SSP_TT_NEWS_API("TT_News");
	}
	
	/**
	 * App ID stamped on every reply; it equals the client ID passed to the constructor.
	 */
	private static final String NEWS_APP_ID = "TT_News";
	
	// 功能 列表--按照类型
	private static final String FUNC_ID_TT_NEWS_TYPE = "FUNC_ID_TT_NEWS_TYPE";
	
	private static final String FUNC_ID_TT_NEWS_LIST_BY_TYPE = "FUNC_ID_TT_NEWS_LIST_BY_TYPE";
	
	private static final String FUNC_ID_TT_NEWS_DETAIL_IMAGE = "FUNC_ID_TT_NEWS_DETAIL_IMAGE";
	
	/**
	 * Target of all request callbacks; while it is null, requests produce log output only.
	 */
	private TT_NEWS_RequestListener tt_news_listener;
	
	SSP_TT_NEWS_API(String clientID) {
		super(clientID);
	}
	
	/**
	 * News entry for TT_News replies; unlike the plain news item it also carries image URLs. The
	 * constructor is package-private, so instances come from newsItemNew.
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
		/**
		 * May be null or empty, and then the entry is sent with an image count of 0 and an empty
		 * array.
		 */
		public String[] imageList;
		SSP_TT_NEWS_API API;
		
		NewsItem(SSP_TT_NEWS_API api)
		{
			API = api;
		}
	}
	
	public NewsItem newsItemNew()
	{
		return new NewsItem(this);
	}
	
	public static SSP_TT_NEWS_API getInstance()
	{
		return APIHandler.api;
	}
	
	public void setListener(TT_NEWS_RequestListener listener)
	{
		this.tt_news_listener = listener;
	}
	
	
	/**
	 * funcID is matched ignoring case. A funcID outside the three known ones builds the table but
	 * calls no listener method.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] datas) {
		// datas may be null here, so the logging below checks it before reading its length.
		Log.v("xy","ccccc->datas:"+(null == datas ? 0 : datas.length));
		for(int i=0;null != datas && i<datas.length;i++){
			Log.v("xy","ccccc->datas:"+i+":"+datas[i]);
		}
		Log.v("xy","ccccc->appID:"+appID);
		Log.v("xy","ccccc->funcID:"+funcID);
		Log.v("xy","ccccc->flowID:"+flowID);
			// Requests are dropped unless a listener is set and both appID and funcID are present.
			if(null != tt_news_listener && null != appID && null != funcID){
			Log.v("xy","if..................");
			Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
			hashtable.put("funcID", funcID);
			hashtable.put("flowID", flowID);
			
			// The type query needs no payload, so only funcID and flowID reach the listener.
			if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_TYPE)) {
				Log.v("xy","FUNC_ID_TT_NEWS_TYPE ssplib start");
				tt_news_listener.notifyTTNewsType(hashtable);
				Log.v("xy","FUNC_ID_TT_NEWS_TYPE ssplib end");
			}
			else if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_LIST_BY_TYPE)) {
				if (null != datas && datas.length > 0) {
					Log.v("xy","datas != null");
					String data = datas[0];
					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle handle = sspProtocol.sspTrans(data);
					// A null Handle or address 0 skips decoding, but the listener is still
					// notified without a typeID.
					if (null != handle && 0 != handle.getAddress()) {
						Log.v("xy","handle != null");
						String typeID = "";
						// Format "s" reads one string, and only the first element is used as the
						// type ID.
						Object[] objs = sspProtocol.sspDataGetBaseType(handle, "s");
						Log.v("xy","objs.len:"+objs.length);
						if (objs[0] instanceof String) {
							typeID = (String) objs[0];
							hashtable.put("typeID", typeID);
						}
						// An empty or non-string type ID returns before the listener is called, so
						// no reply is sent for that request.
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
				
				tt_news_listener.notifyTTNewsListByType(hashtable);
			}
			else if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_DETAIL_IMAGE)) {
				// Decoded the same way as the list request, but the first payload string is an
				// image URL.
				if (null != datas && datas.length > 0) {
					Log.v("xy","datas != null");
					String data = datas[0];
					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle handle = sspProtocol.sspTrans(data);
					if (null != handle && 0 != handle.getAddress()) {
						Log.v("xy","handle != null");
						String url = "";
						Object[] objs = sspProtocol.sspDataGetBaseType(handle, "s");
						Log.v("xy","objs.len:"+objs.length);
						// Stored under the key "Url", with a capital U, which is the key the
						// listener reads.
						if (objs[0] instanceof String) {
							url= (String) objs[0];
							hashtable.put("Url", url);
						}
						if("".equals(url)) {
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
				Log.v("xy","FUNC_ID_NEWS_DETAIL_IMAGE ssplib start");
				tt_news_listener.notifyNewsDetialImage(hashtable);
				Log.v("xy","FUNC_ID_NEWS_DETAIL_IMAGE ssplib end");
			}
			
		}
		Log.v("xy","not if ......................");

	}
	
	/**
	 * Flat variant of the type list: each entry is just (id, name). newTypeNames must be at least
	 * as long as newTypeids, and newTypeids must not be null.
	 */
	public void replyTTNewsTypeList(Object hash,int result,String[] newTypeids,String[] newTypeNames){
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>)hash;
		Log.v("xy","replyTtTypeList start");
		
		String funcID = (String) hashtable.get("funcID");
		Log.v("xy","replyTypeList start"+"funcID:"+funcID);
		int flowID = (int) hashtable.get("flowID");
		
		int loopCount = newTypeids.length;
		Log.v("xy","replyTtTypeList start"+"loopCount:"+loopCount);
		if(loopCount > 0){
			Log.v("xy","replyTypeList start"+" SSPProtocol start");
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			Handle array = sspProtocol.sspDataNewArrayType();
				for(int i=0;i<loopCount;i++){
					String typeId = newTypeids[i];
					Log.v("xy","typeId:"+typeId);
					String typeName = newTypeNames[i];
					Log.v("xy","typeName:"+typeName);

					Handle sub = sspProtocol.sspDataNewBaseType("(ss)",typeId,typeName);
					sspProtocol.dataAddArrayType(array, sub);
				}
				
			// Reply is (result, typeCount, array of (id, name)). For example, two types give
			// (result, 2, [(id1,n1),(id2,n2)]).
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
			// No types are answered with the literal "{}" in place of encoded protocol data.
			String resultJson = "{}";
			String replyMsg = DataParser.createData(flowID, NEWS_APP_ID, funcID, new String[]{resultJson});
			//调用 回复方法 
			replay(replyMsg);
		}
	}

	/**
	 * hash must be the table from onRecvRequest so the reply is addressed with the same flowID and
	 * funcID. Entries are encoded in list order, and totalCount is sent as given, not counted from
	 * items.
	 */
	public void replyTTNewsListByType(Object hash,int result,int totalCount,String str,ArrayList<NewsItem> items){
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
				
				Handle array2 = sspProtocol.sspDataNewArrayType();
				int sub2Count = 0;
				
				// sub2Count stays 0 when imageList is null or empty, and the empty array2 is still
				// embedded so every entry has the same shape.
				if(null != items.get(i).imageList && 0 != items.get(i).imageList.length){
					sub2Count=items.get(i).imageList.length;
					for(int i2=0;i2<sub2Count;i2++){
						String imageUrl = items.get(i).imageList[i2];
						Log.v("xy", "image url"+i2+" " +imageUrl);
						// Each image URL is added as a bare string, not a tuple.
						Handle handleBaseType2 = sspProtocol.sspDataNewBaseType("s",imageUrl);
						sspProtocol.dataAddArrayType(array2, handleBaseType2);
					}
				}
				
				// Nine fields per entry: seven strings, then the image count and the image array.
				// For example, two URLs give (..., detail, 2, ["u1","u2"]).
				Handle handleBaseType = sspProtocol.sspDataNewBaseType("(sssssssiv)", title,link,description,pubDate,source,author,detail,sub2Count,array2);
				sspProtocol.dataAddArrayType(array, handleBaseType);
			}
			
			//result总结果  str 消息内容 、总个数 计数  array 列表内容 
			Handle sspData = sspProtocol.sspDataNewBaseType("(isiv)",result,str,totalCount,array);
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
			// Without items, result is forced to 1 with count 0 and an empty array, and the
			// caller's message str is kept.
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
	 * Answers an image request with (result, url, imageData). url is echoed back so the requester
	 * can match the image to the URL it asked for.
	 */
	public void replyTTNewsImage(Object hash,int result,String url,String imageData){
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>)hash;
		Log.v("xy","replyTTNewsListByType start....ssplib");
		Log.v("xy","url:"+url);
		Log.v("xy","imageData:"+imageData);
		
		String funcID = (String) hashtable.get("funcID");
		Log.v("xy","funcID:"+funcID);
		int flowID = (int) hashtable.get("flowID");
		
		
		// Success needs result 0 and non-empty imageData. Any other result, or empty or null data,
		// falls to the failure reply.
		if(0 == result && null != imageData && !"".equals(imageData)){
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			
			// Result is written as a literal 0 here because this branch runs only when result is
			// 0.
			Handle sspData = sspProtocol.sspDataNewBaseType("(iss)", 0, url, imageData);
			try {
				Method declaredMethod = SSPProtocol.class.getDeclaredMethod("getStr",new Class[]{Handle.class});
				declaredMethod.setAccessible(true);
				String imageStr = (String) declaredMethod.invoke(sspProtocol, sspData);
				sspProtocol.sspDataRelease(sspData);
				
				String replyMsg = DataParser.createData(flowID, NEWS_APP_ID, funcID, new String[]{imageStr});
				Log.v("xy"," reply msg: "+replyMsg);
				
				//调用 回复方法 
				replay(replyMsg);
				
				
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
		else{
			Log.v("xy","error.........................else");
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			// Failure reply is (1, url, "") whatever non-zero result was passed in, so the
			// requester sees only success or failure.
			Handle baseType = sspProtocol.sspDataNewBaseType("(iss)",1,url,"");
			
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
}
