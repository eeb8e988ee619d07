/*
 * Bridges a request/reply protocol for a news client. onRecvRequest receives a function id, flow
 * id and encoded payload from SSP_API, decodes the payload with SSPProtocol, and forwards the
 * values to the registered TT_RequestListener together with a Hashtable holding the function and
 * flow ids. The listener answers by calling the matching reply method with that same Hashtable,
 * which each reply method casts back to recover the ids for the outgoing message. Replies build a
 * nested SSPProtocol structure, turn it into a string through a reflective call to
 * SSPProtocol.getStr, wrap it with DataParser.createData and hand it to replay. Collect and quit
 * requests are acknowledged here right after the listener returns, and wakeup is answered without
 * notifying the listener.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

public class SSP_TT_API extends SSP_API {
	
	/**
	 * Application id written into every outgoing message that DataParser.createData builds in this
	 * class.
	 */
	private static final String TT_APP_ID = "TOUTIAO";
	
	/**
	 * Function ids of incoming requests. onRecvRequest compares them with equalsIgnoreCase, so
	 * "NewsList" also matches FUNC_ID_NEWS_LIST. FUNC_ID_WAKEUP is also the function id of the
	 * message sent by replyWakeUp.
	 */
	private static final String FUNC_ID_WAKEUP = "wakeup";
	private static final String FUNC_ID_CLASS_LIST = "classlist";
	private static final String FUNC_ID_NEWS_LIST = "newslist";
	private static final String FUNC_ID_COLLECT = "collect";
	private static final String FUNC_ID_COLLECT_LIST = "collectlist";
	private static final String FUNC_ID_REFRESH = "refresh";
	private static final String FUNC_ID_LOAD_MORE = "loadmore";
	private static final String FUNC_ID_DETAILS = "details";
	private static final String FUNC_ID_REQUEST_PIC = "picture";
	private static final String FUNC_ID_SEARCH = "search";
	private static final String FUNC_ID_HOT_SEARCH_LIST = "popsearch";
	private static final String FUNC_ID_QUIT = "quit";
	/**
	 * Receiver of decoded requests. While it is null, onRecvRequest returns before doing anything,
	 * so no request gets a reply, wakeup included.
	 */
	private TT_RequestListener tt_listener;

	/**
	 * Package-private; ttId is passed unchanged to SSP_API.
	 */
	SSP_TT_API(String ttId) {
		super(ttId);
	}
	
	/**
	 * Returns the shared instance held in APIHandler.api instead of creating a new one.
	 */
	public static SSP_TT_API getInstance() {
		return SSP_TT_API.APIHandler.api;
	}
	
	/**
	 * Encodes aObjs according to formatStr (for example "(ii)" for two ints) and returns the
	 * protocol string. getStr is looked up with getDeclaredMethod and made accessible, so it need
	 * not be public. Any reflection exception is caught and null is returned. The handle is
	 * released on both paths because the release comes after the try block.
	 */
	private String getProtocolStr(String formatStr, Object... aObjs) {
		SSPProtocol ssp_protocol = SSPProtocol.getInstance();
		Handle handle = ssp_protocol.sspDataNewBaseType(formatStr, aObjs);
		String friendlyTestStr = null;
		try {
			Method getStrMethod = SSPProtocol.class
					.getDeclaredMethod("getStr",Handle.class);
			getStrMethod.setAccessible(true);
			friendlyTestStr = (String) getStrMethod.invoke(ssp_protocol,handle);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
		ssp_protocol.sspDataRelease(handle);
		return friendlyTestStr;
	}
	
	/**
	 * Factories for the item types used by the reply methods; each item is constructed with this
	 * instance.
	 */
	public ClassItem newClassItem() {
		return new ClassItem(this);
	}
	
	public ImageItem newImageItem() {
		return new ImageItem(this);
	}
	
	public NewsItem newNewsItem() {
		return new NewsItem(this);
	}

	@Override
	protected void onRecvRequest(String fromAppId, String mFunctionId, int flowId, String[] msgStrs) {
		// Requests are dropped with no reply when there is no listener or when the sender or
		// function id is missing.
		if (tt_listener == null || fromAppId == null || mFunctionId == null) {
			return;
		}
		SSPProtocol ssp_protocol = null;
		Handle handle = null;
		Object REQUEST_ID = null;
		// This map is the opaque request id given to the listener. Every reply method casts it
		// back to Hashtable and unboxes "flowID", so the listener must pass back this object or
		// one with the same two keys. Anything else throws ClassCastException or
		// NullPointerException inside the reply method.
		Hashtable REQUEST_ID_MAP = new Hashtable();
		REQUEST_ID_MAP.put("funcID", mFunctionId);
		REQUEST_ID_MAP.put("flowID", flowId);
		// Wakeup carries no payload and is answered immediately without notifying the listener.
		// The reply uses flow id 0 rather than this request's flowId.
		if (mFunctionId.equalsIgnoreCase(FUNC_ID_WAKEUP)) {
			replyWakeUp();
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_CLASS_LIST)) {
			// Class list, collect list and hot search list carry no payload; the listener receives
			// only the request map.
			Log.v("devlog", "notifyClassList start...");
			tt_listener.notifyClassList(REQUEST_ID_MAP);
			Log.v("devlog", "notifyClassList end...");
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_NEWS_LIST)){
			// A null payload array skips the branch, so the listener is not called and nothing is
			// replied.
			if (msgStrs != null) {
				String tempStr = msgStrs[0];
				ssp_protocol = SSPProtocol.getInstance();
				// sspTrans parses the payload string into a handle. A null handle or address 0
				// means parsing failed and no values are read.
				handle = ssp_protocol.sspTrans(tempStr);
				if (handle != null && handle.getAddress() != 0) {
					// Format "i" yields one value, the class id. For example, a payload encoding 7
					// leads to notifyNewsList(map, 7).
					Object[] pageIDs = ssp_protocol.sspDataGetBaseType(handle, "i");
					// REQUEST_ID holds the decoded value, not the request map; it is reused for
					// this purpose in several branches.
					REQUEST_ID = pageIDs[0];
					if (REQUEST_ID instanceof Integer) {
						int classId = (Integer) REQUEST_ID;
						Log.v("devlog", "notifyNewsList start..");
						tt_listener.notifyNewsList(REQUEST_ID_MAP, classId);
						Log.v("devlog", "notifyNewsList end..");
					}
				}
				// The release runs after the check, whether or not values were read.
				ssp_protocol.sspDataRelease(handle);
			}
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_COLLECT)) {
			if (msgStrs != null) {
				String tempStr = msgStrs[0];
				ssp_protocol = SSPProtocol.getInstance();
				handle = ssp_protocol.sspTrans(tempStr);
				if (handle != null && handle.getAddress() != 0) {
					// Format "(ii)" yields two ints in order: news id, then collect flag.
					Object[] collectInfo = ssp_protocol.sspDataGetBaseType(handle, "(ii)");
					Object mNewsID = collectInfo[0];
					Object mIsCollect = collectInfo[1];
					if (mNewsID instanceof Integer && mIsCollect instanceof Integer) {
						int newsId = (Integer) mNewsID;
						int isCollect = (Integer) mIsCollect;
						Log.v("devlog", "notifyCollect start..");
						tt_listener.notifyCollect(REQUEST_ID_MAP, newsId, isCollect);
						Log.v("devlog", "notifyCollect end..");
						// The collect request is acknowledged here with status 0 and the same news
						// id as soon as the listener returns. A reply from the listener would
						// therefore be a second message for the same flow id.
						replyCollect(REQUEST_ID_MAP, 0, newsId);
					}
				}
				ssp_protocol.sspDataRelease(handle);
			}
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_COLLECT_LIST)) {
			Log.v("devlog", "notifyCollectList start...");
			tt_listener.notifyCollectList(REQUEST_ID_MAP);
			Log.v("devlog", "notifyCollectList end...");
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_REFRESH)) {
			if (msgStrs != null) {
				String tempStr = msgStrs[0];
				ssp_protocol = SSPProtocol.getInstance();
				handle = ssp_protocol.sspTrans(tempStr);
				if (handle != null && handle.getAddress() != 0) {
					// Decoded the same way as the news list branch: one int, the class id, passed
					// to notifyRefresh.
					Object[] pageIDs = ssp_protocol.sspDataGetBaseType(handle, "i");
					REQUEST_ID = pageIDs[0];
					if (REQUEST_ID instanceof Integer) {
						int classId = (Integer) REQUEST_ID;
						Log.v("devlog", "notifyRefresh start...");
						tt_listener.notifyRefresh(REQUEST_ID_MAP, classId);
						Log.v("devlog", "notifyRefresh end...");
					}
				}
				ssp_protocol.sspDataRelease(handle);
			}
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_LOAD_MORE)) {
			if (msgStrs != null) {
				String tempStr = msgStrs[0];
				ssp_protocol = SSPProtocol.getInstance();
				handle = ssp_protocol.sspTrans(tempStr);
				if (handle != null && handle.getAddress() != 0) {
					// Format "(ii)" yields the class id, then the news id, forwarded as cId and
					// nId. For example, values 3 and 120 call notifyLoadMore(map, 3, 120).
					Object[] pageIDInfo = ssp_protocol.sspDataGetBaseType(handle, "(ii)");
					Object cIdObj = pageIDInfo[0];
					Object nIdObj = pageIDInfo[1];
					if (cIdObj instanceof Integer && nIdObj instanceof Integer) {
						int cId = (Integer) cIdObj;
						int nId = (Integer) nIdObj;
						Log.v("devlog", "notifyLoadMore start..");
						tt_listener.notifyLoadMore(REQUEST_ID_MAP, cId, nId);
						Log.v("devlog", "notifyLoadMore end..");
					}
				}
				ssp_protocol.sspDataRelease(handle);
			}
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_DETAILS)) {
			if (msgStrs != null) {
				String tempStr = msgStrs[0];
				ssp_protocol = SSPProtocol.getInstance();
				handle = ssp_protocol.sspTrans(tempStr);
				if (handle != null && handle.getAddress() != 0) {
					// One int: the news id whose details are requested.
					Object[] pageID = ssp_protocol.sspDataGetBaseType(handle, "i");
					REQUEST_ID = pageID[0];
					if (REQUEST_ID instanceof Integer) {
						int newsId = (Integer) REQUEST_ID;
						Log.v("devlog", "notifyDetails end...");
						tt_listener.notifyDetails(REQUEST_ID_MAP, newsId);;
						Log.v("devlog", "notifyDetails end...");
					}
				}
				ssp_protocol.sspDataRelease(handle);
			}
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_REQUEST_PIC)) {
			if (msgStrs != null) {
				String tempStr = msgStrs[0];
				ssp_protocol = SSPProtocol.getInstance();
				handle = ssp_protocol.sspTrans(tempStr);
				if (handle != null && handle.getAddress() != 0) {
					// Format "(is)" yields the picture id and its URL; both must decode with those
					// types.
					Object[] picInfo = ssp_protocol.sspDataGetBaseType(handle, "(is)");
					Object pictureIDObj = picInfo[0];
					Object pictureURLObj = picInfo[1];
					if (pictureIDObj instanceof Integer && pictureURLObj instanceof String) {
						int pictureID = (Integer) pictureIDObj;
						String pictureURL = (String) pictureURLObj;
						Log.v("devlog", "notifyRequestPic start..");
						tt_listener.notifyRequestPic(REQUEST_ID_MAP, pictureID, pictureURL);
						Log.v("devlog", "notifyRequestPic end..");
					}
				}
				ssp_protocol.sspDataRelease(handle);
			}
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_SEARCH)) {
			if (msgStrs != null) {
				String tempStr = msgStrs[0];
				ssp_protocol = SSPProtocol.getInstance();
				handle = ssp_protocol.sspTrans(tempStr);
				if (handle != null && handle.getAddress() != 0) {
					// Format "s" yields the search keyword string.
					Object[] keywords = ssp_protocol.sspDataGetBaseType(handle, "s");
					Object keyword = keywords[0];
					if (keyword instanceof String) {
						String search = (String) keyword;
						Log.v("devlog", "notifySearch end...");
						tt_listener.notifySearch(REQUEST_ID_MAP, search);
						Log.v("devlog", "notifySearch end...");
					}
				}
				ssp_protocol.sspDataRelease(handle);
			}
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_HOT_SEARCH_LIST)) {
			Log.v("devlog", "notifySearchList... start");
			tt_listener.notifySearchList(REQUEST_ID_MAP);
			Log.v("devlog", "notifySearchList... end");
		} else if (mFunctionId.equalsIgnoreCase(FUNC_ID_QUIT)) {
			// Quit is acknowledged here by replyExitApp, with an empty payload, right after the
			// listener returns.
			Log.v("devlog", "notifyExitApp...reply start");
			tt_listener.notifyExitApp(REQUEST_ID_MAP);
			Log.v("devlog", "notifyExitApp...reply end");
			replyExitApp(REQUEST_ID_MAP);
		}
	}
	
	/**
	 * Replies to a class list request. Status and item count are sent only when the list is
	 * non-empty. A null or empty list sends the bare payload "{}" instead, so mStatus is not
	 * transmitted on that path.
	 */
	public void replyClassList(Object requestId, int mStatus ,List<ClassItem> classInfos) {
		Log.v("devlog", "replyClassList...");
		// requestId must be the Hashtable from onRecvRequest; a missing "flowID" unboxes null and
		// throws.
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (classInfos != null && classInfos.size() > 0) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			long arrLen = classInfos.size();
			// Each ClassItem becomes an "(is)" tuple of id and name, appended to a protocol array
			// handle.
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				ClassItem item = classInfos.get(i);
				int cIdObj = item.cId;
				String cNameObj = item.cName;
				baseType_item = ssp_protocol.sspDataNewBaseType("(is)", cIdObj, cNameObj);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			// The outer "(iiv)" holds status, count and the array. For example, status 0 with
			// items (3,"News") and (5,"Tech") encodes 0, then 2, then an array of two tuples.
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iiv)", mStatus, classInfos.size(), baseTypeArr);
			try {
				// Serializes through the reflective getStr, as getProtocolStr does. If reflection
				// throws, the exception is caught and no reply is sent.
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				// Only the outer handle is released here; the item and array handles were passed
				// into it.
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replyClassList....start");
				// The payload goes into a one-element string array, together with the request's
				// flow id, its function id and TT_APP_ID.
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replyClassList....msg:" + msg);
				Log.v("devlog", "replyClassList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replyClassList...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyClassList...spaceBaowen..end");
		}
	}

	/**
	 * Replies to a news list request with the same layout as replyClassList, but each item is an
	 * "(issis)" tuple: id, title, source, collect flag, URL.
	 */
	public void replyNewsList(Object requestId, int mStatus,
			List<NewsItem> newsInfos) {
		Log.v("devlog", "replyNewsList...");
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (newsInfos != null && newsInfos.size() > 0) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			long arrLen = newsInfos.size();
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				NewsItem item = newsInfos.get(i);
				int nIdObj = item.nId;
				String titleObj = item.title;
				String sourceObj = item.source;
				int isCollectObj = item.isCollect;
				String urlObj = item.url;
				// NewsItem time and content are not sent in list replies; only replyNewsDetail
				// includes them.
				baseType_item = ssp_protocol.sspDataNewBaseType(
						"(issis)", nIdObj, titleObj, sourceObj, isCollectObj, urlObj);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iiv)", mStatus, newsInfos.size(), baseTypeArr);
			try {
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replyClassList....start");
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replyClassList....msg:" + msg);
				Log.v("devlog", "replyClassList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replyClassList...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyClassList...spaceBaowen..end");
		}
	}
	
	/**
	 * Sends "(ii)" holding the status and the news id. A null requestId sends nothing.
	 * onRecvRequest calls this with status 0 right after notifyCollect.
	 */
	public void replyCollect(Object requestId, int mStatus, int nId) {
		if (requestId == null) {
			return;
		}
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		Log.v("devlog", "funcID:" + functionId);
		int flowId = (Integer) requestMap.get("flowID");
		Log.v("devlog", "flowID:" + flowId);
		// getProtocolStr returns null if reflection fails, and that null is placed in the payload
		// array unchanged.
		String msgStr = getProtocolStr("(ii)", mStatus, nId);
		Log.v("devlog", "replyCollect...start");
		String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{msgStr});
		replay(msg);
		Log.v("devlog", "replyCollect...end");
		Log.v("devlog", "replyCollect...Msg:" + msg);
	}
	
	/**
	 * Replies to a collect list request with the same "(iiv)" of "(issis)" items as replyNewsList;
	 * a null or empty list sends "{}".
	 */
	public void replyCollectList(Object requestId, int mStatus, List<NewsItem> newsInfos) {
		Log.v("devlog", "replyCollectList...");
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (newsInfos != null && newsInfos.size() > 0) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			long arrLen = newsInfos.size();
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				NewsItem item = newsInfos.get(i);
				int nIdObj = item.nId;
				String titleObj = item.title;
				String sourceObj = item.source;
				int isCollectObj = item.isCollect;
				String urlObj = item.url;
				baseType_item = ssp_protocol.sspDataNewBaseType(
						"(issis)", nIdObj, titleObj, sourceObj, isCollectObj, urlObj);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iiv)", mStatus, newsInfos.size(), baseTypeArr);
			try {
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replyCollectList....start");
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replyCollectList....msg:" + msg);
				Log.v("devlog", "replyCollectList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replyCollectList...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyCollectList...spaceBaowen..end");
		}
	}
	
	/**
	 * Refresh reply, encoded the same way as replyNewsList.
	 */
	public void replyRefreshList(Object requestId, int mStatus, List<NewsItem> newsInfos) {
		Log.v("devlog", "replyRefreshList...");
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (newsInfos != null && newsInfos.size() > 0) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			long arrLen = newsInfos.size();
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				NewsItem item = newsInfos.get(i);
				int nIdObj = item.nId;
				String titleObj = item.title;
				String sourceObj = item.source;
				int isCollectObj = item.isCollect;
				String urlObj = item.url;
				baseType_item = ssp_protocol.sspDataNewBaseType(
						"(issis)", nIdObj, titleObj, sourceObj, isCollectObj, urlObj);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iiv)", mStatus, newsInfos.size(), baseTypeArr);
			try {
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replyRefreshList....start");
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replyRefreshList....msg:" + msg);
				Log.v("devlog", "replyRefreshList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replyRefreshList...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyRefreshList...spaceBaowen..end");
		}
	}
	
	/**
	 * Load-more reply, encoded the same way as replyNewsList. An empty list sends "{}", so the
	 * status is not transmitted in that case.
	 */
	public void replyLoadMoreList(Object requestId, int mStatus, List<NewsItem> newsInfos) {
		Log.v("devlog", "replyLoadMoreList...");
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (newsInfos != null && newsInfos.size() > 0) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			long arrLen = newsInfos.size();
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				NewsItem item = newsInfos.get(i);
				int nIdObj = item.nId;
				String titleObj = item.title;
				String sourceObj = item.source;
				int isCollectObj = item.isCollect;
				String urlObj = item.url;
				baseType_item = ssp_protocol.sspDataNewBaseType(
						"(issis)", nIdObj, titleObj, sourceObj, isCollectObj, urlObj);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iiv)", mStatus, newsInfos.size(), baseTypeArr);
			try {
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replyLoadMoreList....start");
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replyLoadMoreList....msg:" + msg);
				Log.v("devlog", "replyLoadMoreList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replyLoadMoreList...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyLoadMoreList...spaceBaowen..end");
		}
	}
	
	/**
	 * Sends one news item's details as "(iisssisiv)": status, id, title, source, time, collect
	 * flag, content, image count, then an array of "(is)" image id and URL pairs. When imageItems
	 * is null or empty the count is 0; "{}" is sent only when item is null.
	 */
	public void replyNewsDetail(Object requestId, int mStatus, NewsItem item, List<ImageItem> imageItems) {
		Log.v("devlog", "replyNewsDetail...");
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (item != null) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			// A null imageItems counts as zero images; the array handle is still created and sent
			// empty.
			int arrLen = imageItems == null ? 0 : imageItems.size();
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				ImageItem imgItem = imageItems.get(i);
				int imgIdObj = imgItem.imgId;
				String urlObj = imgItem.url;
				baseType_item = ssp_protocol.sspDataNewBaseType("(is)", imgIdObj, urlObj);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			// Unlike the list replies, time and content are sent here. arrLen is the image count:
			// two images give a count of 2 followed by an array of two "(is)" tuples.
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iisssisiv)", mStatus, item.nId, item.title,
					item.source, item.time, item.isCollect, item.content, arrLen, baseTypeArr);
			// A reflection failure is caught and nothing is sent.
			try {
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replyNewsDetail....start");
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replyNewsDetail....msg:" + msg);
				Log.v("devlog", "replyNewsDetail....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replyNewsDetail...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyNewsDetail...spaceBaowen..end");
		}
	}
	
	/**
	 * Sends a bitmap as Base64-encoded PNG for a picture request. If img is null, or if flushing
	 * or reading the stream throws IOException, base64 stays null and "{}" is sent instead.
	 */
	public void replyPicToCar(Object requestId, int pictureId, String url, Bitmap img) {
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		String base64 = null;
		if (img != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality value 70.
			img.compress(Bitmap.CompressFormat.PNG, 70, os);
			byte[] byteArray = null;
			try {
				os.flush();
				byteArray = os.toByteArray();
				os.close();
				// Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
				base64 = Base64.encodeToString(byteArray, 0);
			} catch (IOException e) {
			}
		}
		if (base64 != null) {
			// Encoded through getProtocolStr; if that returns null, null is still placed in the
			// payload.
			String msgStr = getProtocolStr("(is)", pictureId, url, base64);
			Log.v("devlog", "replyPicToCar...start");
			String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{msgStr});
			replay(msg);
			Log.v("devlog", "replyPicToCar...end");
		} else {
			Log.v("devlog", "replyPicToCar...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyPicToCar...spaceBaowen..end");
		}
	}
	
	/**
	 * Search result reply, encoded the same way as replyNewsList.
	 */
	public void replySearchResultList(Object requestId, int mStatus, List<NewsItem> newsInfos) {
		Log.v("devlog", "replySearchResultList...");
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (newsInfos != null && newsInfos.size() > 0) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			long arrLen = newsInfos.size();
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				NewsItem item = newsInfos.get(i);
				int nIdObj = item.nId;
				String titleObj = item.title;
				String sourceObj = item.source;
				int isCollectObj = item.isCollect;
				String urlObj = item.url;
				baseType_item = ssp_protocol.sspDataNewBaseType(
						"(issis)", nIdObj, titleObj, sourceObj, isCollectObj, urlObj);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iiv)", mStatus, newsInfos.size(), baseTypeArr);
			try {
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replySearchResultList....start");
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replySearchResultList....msg:" + msg);
				Log.v("devlog", "replySearchResultList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replySearchResultList...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replySearchResultList...spaceBaowen..end");
		}
	}
	
	/**
	 * Hot search reply whose array items are bare "s" strings. For example, ["a","b"] with status
	 * 0 encodes 0, then 2, then a two-string array.
	 */
	public void replyHotSearchList(Object requestId, int mStatus, List<String> hotSearchList) {
		Log.v("devlog", "replyHotSearchList...");
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		int flowId = (Integer) requestMap.get("flowID");
		if (hotSearchList != null && hotSearchList.size() > 0) {
			SSPProtocol ssp_protocol = SSPProtocol.getInstance();
			Handle baseTypeArr = ssp_protocol.sspDataNewArrayType();
			long arrLen = hotSearchList.size();
			for (int i = 0; i < arrLen; i++) {
				Handle baseType_item = null;
				String item = hotSearchList.get(i);
				baseType_item = ssp_protocol.sspDataNewBaseType("s", item);
				ssp_protocol.dataAddArrayType(baseTypeArr, baseType_item);
			}
			Handle baseType = ssp_protocol.sspDataNewBaseType("(iiv)", mStatus, hotSearchList.size(), baseTypeArr);
			try {
				Method getStrMethod = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				getStrMethod.setAccessible(true);
				String tempMsg = (String) getStrMethod.invoke(ssp_protocol,baseType);
				ssp_protocol.sspDataRelease(baseType);
				Log.v("devlog", "replyHotSearchList....start");
				String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{tempMsg});
				replay(msg);
				Log.v("devlog", "replyHotSearchList....msg:" + msg);
				Log.v("devlog", "replyHotSearchList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			Log.v("devlog", "replyHotSearchList...spaceBaowen..start");
			String spaceMsg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{"{}"});
			replay(spaceMsg);
			Log.v("devlog", "replyHotSearchList...spaceBaowen..end");
		}
	}
	
	/**
	 * Needs no request map: it uses flow id 0, function id FUNC_ID_WAKEUP and an empty payload
	 * array.
	 */
	public void replyWakeUp() {
		Log.v("devlog", "replyWakeUp start");
		String msg = DataParser.createData(0, TT_APP_ID, FUNC_ID_WAKEUP, new String[]{});
		replay(msg);
		Log.v("devlog", "replyWakeUp msg:" + msg);
		Log.v("devlog", "replyWakeUp end");
	}
	
	/**
	 * Sends an empty payload for the request's flow and function id; a null requestId sends
	 * nothing. onRecvRequest calls this after notifyExitApp.
	 */
	public void replyExitApp(Object requestId) {
		Log.v("devlog", "replyExitApp...");
		if (requestId == null) {
			return;
		}
		Hashtable requestMap = (Hashtable) requestId;
		String functionId = (String) requestMap.get("funcID");
		Log.v("devlog", "funcID:" + functionId);
		int flowId = (Integer) requestMap.get("flowID");
		Log.v("devlog", "replyExitApp...start");
		String msg = DataParser.createData(flowId, TT_APP_ID, functionId, new String[]{});
		replay(msg);
		Log.v("devlog", "replyExitApp...end");
		Log.v("devlog", "replyExitApp...Msg:" + msg);
	}

	/**
	 * Replaces any previous listener. Passing null makes onRecvRequest drop every request.
	 */
	public void setListener(TT_RequestListener listener) {
		this.tt_listener = listener;
	}
}
