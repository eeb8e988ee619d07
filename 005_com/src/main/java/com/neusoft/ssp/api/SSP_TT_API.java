/*
 * Bridges requests from a remote news client to an app-side TT_RequestListener, and sends the
 * app's answers back in serialized form. Each request arrives as a string function ID plus
 * serialized parameters. onRecvRequest stores the function ID and flow ID in a Hashtable, decodes
 * the parameters with SSPProtocol, and calls the matching listener method with that Hashtable as
 * an opaque session object. The listener answers later by passing the same object to a reply
 * method, which builds SSPProtocol handles, renders them to text through a reflective getStr call,
 * and sends the text with MessageEnvelope.build and replay. Wake-up, collect and quit requests are
 * answered here without waiting for the listener.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

/**
 * replay, inherited from SSP_API, sends every envelope that this class builds.
 */
public class SSP_TT_API extends SSP_API {

	/**
	 * One news entry. List replies send nId, title, source, isCollect and url, while the detail
	 * reply sends time and content instead of url. Being an inner class, it needs an enclosing
	 * instance, which newNewsItem supplies.
	 */
	public class NewsItem {
		public int nId;
		public String title;
		public String source;
		public String time;
		public int isCollect;
		public String content;
		public String url;
	}

	/**
	 * Category entry, sent by replyClassList as an (is) pair of cId and cName.
	 */
	public class ClassItem {
		public int cId;
		public String cName;
	}

	/**
	 * Image reference, sent inside replyNewsDetail as an (is) pair of imgId and url.
	 */
	public class ImageItem {
		public int imgId;
		public String url;
	}

	/**
	 * Function IDs are matched case-insensitively against sendID in onRecvRequest. They are echoed
	 * back as the reply's function ID through the session Hashtable.
	 */
	private static final String FUNC_ID_CLASS_LIST = "classlist";
	private static final String FUNC_ID_NEWS_LIST = "newslist";
	private static final String FUNC_ID_REFRESH = "refresh";
	private static final String FUNC_ID_LOAD_MORE = "loadmore";
	private static final String FUNC_ID_DETAILS = "details";
	private static final String FUNC_ID_COLLECT = "collect";
	private static final String FUNC_ID_REQUEST_PIC = "picture";
	private static final String FUNC_ID_SEARCH = "search";
	private static final String FUNC_ID_HOT_SEARCH_LIST = "popsearch";
	private static final String FUNC_ID_QUIT = "quit";
	private static final String FUNC_ID_COLLECT_LIST = "collectlist";
	private static final String FUNC_ID_WAKEUP = "wakeup";//启动，保活
	/**
	 * Application ID placed in every outgoing envelope.
	 */
	private static final String TT_APP_ID = "TOUTIAO";

	/**
	 * Receives decoded requests. While it is null, onRecvRequest drops every incoming request,
	 * wake-up included.
	 */
	private TT_RequestListener tt_listener;

	/**
	 * Outside this package, instances come only from getInstance.
	 */
	SSP_TT_API(String serviceName) {
		super(serviceName);
	}

	/**
	 * Returns the one instance that is created when APIHandler is first initialized, which happens
	 * on the first call here. JVM class initialization makes that creation thread-safe.
	 */
	public static SSP_TT_API getInstance() {
		return APIHandler.api;
	}

	// Lazily initialized singleton holder
	private static class APIHandler {
		private static final SSP_TT_API api = new SSP_TT_API("987");
	}

	/**
	 * Serializes the arguments under an SSPProtocol format string and returns the text; for
	 * example, ("(ii)", 0, 5) builds a two-integer tuple handle and renders it. getStr is reached
	 * by reflection with setAccessible(true). If the lookup or the call throws, the exception is
	 * swallowed and null is returned. The temporary handle is released in both cases.
	 */
	private String getProtocolStr(String format, Object... args) {
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		String str = null;
		Handle sspHandle = sspProtocol.sspDataNewBaseType(format, args);
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			str = (String) method.invoke(sspProtocol, sspHandle);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
		sspProtocol.sspDataRelease(sspHandle);
		return str;
	}

	/**
	 * sendID names the requested function, sessionID numbers the exchange, and parameters[0]
	 * carries the serialized arguments for functions that take any. An unknown function ID matches
	 * no branch and gets no reply.
	 */
	@Override
	protected void onRecvRequest(String myID, String sendID, int sessionID, String[] parameters) {
		// Without a listener, or without IDs to dispatch on, the request has nowhere to go and is
		// dropped unanswered.
		if (tt_listener == null || myID == null || sendID == null) {
			return;
		}

		// Session object handed to the listener. Every reply method except replyWakeUp reads
		// funcID and flowID from it, so the answer carries the caller's function name and flow
		// number. flowID is stored as a boxed Integer, which the reply methods unbox.
		Hashtable<String,Object> sessionHashtable = new Hashtable<String,Object>();
		sessionHashtable.put("funcID", sendID);
		sessionHashtable.put("flowID", sessionID);
		// 保活
		if (sendID.equalsIgnoreCase(FUNC_ID_WAKEUP)) {
			// Answered at once with flow ID 0 and no parameters; the listener is not told.
			replyWakeUp();
		}

		// 请求分类列表
		else if (sendID.equalsIgnoreCase(FUNC_ID_CLASS_LIST)) {
			Log.v("chuxl", "notifyClassList start...");
			tt_listener.notifyClassList(sessionHashtable);
			Log.v("chuxl", "notifyClassList end...");
		}

		// 请求新闻列表
		else if (sendID.equalsIgnoreCase(FUNC_ID_NEWS_LIST)) {
			// Each parameterized branch follows the same steps: parse parameters[0], check the
			// handle, extract values with a format string, check their types, and only then call
			// the listener. A failure at any step leaves the request unanswered.
			if (parameters != null) {
				String param = parameters[0];
				int classId = 0;
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				// sspTrans turns the parameter text into a handle. A null handle or an address of
				// 0 is treated as unusable.
				Handle handle = sspProtocol.sspTrans(param);
				if (handle != null && handle.getAddress() != 0) {
					// "i" reads a single integer, here the category ID.
					Object[] objects = sspProtocol.sspDataGetBaseType(handle, "i");
					Object o = objects[0];
					if (o instanceof Integer) {
						classId = ((Integer) o).intValue();
						Log.v("chuxl", "notifyNewsList start..");
						tt_listener.notifyNewsList(sessionHashtable, classId);
						Log.v("chuxl", "notifyNewsList end..");
					}
				}
				// Release runs whether or not parsing succeeded.
				sspProtocol.sspDataRelease(handle);
			}
		}

		// 新闻收藏
		else if (sendID.equalsIgnoreCase(FUNC_ID_COLLECT)) {
			if (parameters != null) {
				String param = parameters[0];
				int cmd = 0, newsId = 0;
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(param);
				if (handle != null && handle.getAddress() != 0) {
					// "(ii)" reads a tuple of two integers: the collect command first, then the
					// news ID.
					Object[] objects = sspProtocol.sspDataGetBaseType(handle, "(ii)");
					Object o = objects[0];
					Object o2 = objects[1];
					if (o instanceof Integer && o2 instanceof Integer) {
						cmd = ((Integer) o).intValue();
						newsId = ((Integer) o2).intValue();
						Log.v("chuxl", "notifyCollect start..");
						tt_listener.notifyCollect(sessionHashtable, cmd, newsId);
						Log.v("chuxl", "notifyCollect end..");
						// The reply goes out as soon as the listener returns, with ret 0 and the
						// received cmd as its second integer. A listener that also called
						// replyCollect would send a second reply.
						replyCollect(sessionHashtable, 0, cmd);
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		// 请求新闻收藏列表
		else if (sendID.equalsIgnoreCase(FUNC_ID_COLLECT_LIST)) {
			Log.v("chuxl", "notifyCollectList start...");
			tt_listener.notifyCollectList(sessionHashtable);
			Log.v("chuxl", "notifyCollectList end...");
		}

		// 请求拉取新闻下拉刷新
		else if (sendID.equalsIgnoreCase(FUNC_ID_REFRESH)) {
			if (parameters != null) {
				String param = parameters[0];
				int classID = 0;
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(param);
				if (handle != null && handle.getAddress() != 0) {
					// Same single-integer format as the news list, read here as the category to
					// refresh.
					Object[] objects = sspProtocol.sspDataGetBaseType(handle, "i");
					Object o = objects[0];
					if (o instanceof Integer) {
						classID = ((Integer) o).intValue();
						Log.v("chuxl", "notifyRefresh start...");
						tt_listener.notifyRefresh(sessionHashtable, classID);
						Log.v("chuxl", "notifyRefresh end...");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		// 请求更多新闻
		else if (sendID.equalsIgnoreCase(FUNC_ID_LOAD_MORE)) {
			if (parameters != null) {
				String param = parameters[0];
				int classId = 0, newsId = 0;
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(param);
				if (handle != null && handle.getAddress() != 0) {
					// Tuple of category ID then news ID, passed to notifyLoadMore in that order.
					Object[] objects = sspProtocol.sspDataGetBaseType(handle, "(ii)");
					Object o = objects[0];
					Object o2 = objects[1];
					if (o instanceof Integer && o2 instanceof Integer) {
						classId = ((Integer) o).intValue();
						newsId = ((Integer) o2).intValue();
						Log.v("chuxl", "notifyLoadMore start..");
						tt_listener.notifyLoadMore(sessionHashtable, classId, newsId);
						Log.v("chuxl", "notifyLoadMore end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		// 请求新闻详情
		else if (sendID.equalsIgnoreCase(FUNC_ID_DETAILS)) {
			if (parameters != null) {
				String param = parameters[0];
				int newsId = 0;
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(param);
				if (handle != null && handle.getAddress() != 0) {
					// Single integer read as the news ID whose details are requested.
					Object[] objects = sspProtocol.sspDataGetBaseType(handle, "i");
					Object o = objects[0];
					if (o instanceof Integer) {
						newsId = ((Integer) o).intValue();
						Log.v("chuxl", "notifyDetails end...");
						tt_listener.notifyDetails(sessionHashtable, newsId);
						Log.v("chuxl", "notifyDetails end...");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		// 请求图片
		else if (sendID.equalsIgnoreCase(FUNC_ID_REQUEST_PIC)) {
			if (parameters != null) {
				String param = parameters[0];
				int imgId = 0;
				String imgUrl = null;
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(param);
				if (handle != null && handle.getAddress() != 0) {
					// "(is)" reads the image ID and then its URL. Both values must have the
					// expected types, or the request is dropped.
					Object[] objects = sspProtocol.sspDataGetBaseType(handle, "(is)");
					Object o = objects[0];
					Object o2 = objects[1];
					if (o instanceof Integer && o2 instanceof String) {
						imgId = ((Integer) o).intValue();
						imgUrl = ((String) o2);
						Log.v("chuxl", "notifyRequestPic start..");
						tt_listener.notifyRequestPic(sessionHashtable, imgId, imgUrl);
						Log.v("chuxl", "notifyRequestPic end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		// 新闻搜索
		else if (sendID.equalsIgnoreCase(FUNC_ID_SEARCH)) {
			if (parameters != null) {
				String param = parameters[0];
				String search = null;
				SSPProtocol sspProtocol = SSPProtocol.getInstance();

				Handle handle = sspProtocol.sspTrans(param);
				if (handle != null && handle.getAddress() != 0) {
					// "s" reads one string, the search text.
					Object[] objects = sspProtocol.sspDataGetBaseType(handle, "s");
					Object o = objects[0];
					if (o instanceof String) {
						search = ((String) o);
						Log.v("chuxl", "notifySearch end...");
						tt_listener.notifySearch(sessionHashtable, search);
						Log.v("chuxl", "notifySearch end...");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		// 请求搜索热词列表
		else if (sendID.equalsIgnoreCase(FUNC_ID_HOT_SEARCH_LIST)) {
			Log.v("chuxl", "notifySearchList... start");
			tt_listener.notifySearchList(sessionHashtable);
			Log.v("chuxl", "notifySearchList... end");
		}

		// 退出应用
		else if (sendID.equalsIgnoreCase(FUNC_ID_QUIT)) {
			Log.v("chuxl", "notifyExitApp...reply start");
			// The listener runs first, and then the exit confirmation is sent here with the same
			// session.
			tt_listener.notifyExitApp(sessionHashtable);
			Log.v("chuxl", "notifyExitApp...reply end");
			replyExitApp(sessionHashtable);
		}

	}

	/**
	 * Replies to a class-list request. sessionObj must be the Hashtable passed to the listener; a
	 * null or any other object fails on the cast or the unboxing. For two items (1, "News") and
	 * (2, "Sports"), it builds two (is) elements in an array and sends the tuple (ret, 2, array).
	 */
	public void replyClassList(Object sessionObj, int ret, List<ClassItem> list) {
		Log.v("chuxl", "replyClassList...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		// A null or empty list is answered with a bare "{}" parameter, not a tuple with a zero
		// count.
		if (list == null || list.size() <= 0) {
			Log.v("chuxl", "replyClassList...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyClassList...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		// Array handle; each element is appended in list order.
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		int length = list.size();
		for (int i = 0; i < length; i++) {
			int cId = list.get(i).cId;
			String cName = list.get(i).cName;
			elementHandle = sspProtocol.sspDataNewBaseType("(is)", cId, cName);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		// "(iiv)" holds the result code, the element count, and the array handle in the v slot.
		// This outer handle is the one that is serialized and released.
		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iiv)", ret, list.size(), handle);

		String msgStr = null;
		try {
			// The reflective lookup repeats on every call. If it throws, the exception is
			// swallowed and nothing is sent.
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			// Released once msgStr holds the text, before the message is sent.
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replyClassList....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replyClassList....msg:" + sendMsg);
			Log.v("chuxl", "replyClassList....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}

	}

	/**
	 * Replies to a news-list request, sending each NewsItem as (issis): nId, title, source,
	 * isCollect, url. Time and content are not sent here. The session, empty-list and result-tuple
	 * rules are the same as in replyClassList.
	 */
	public void replyNewsList(Object sessionObj, int ret, List<NewsItem> list) {
		Log.v("chuxl", "replyNewsList...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		if (list == null || list.size() <= 0) {
			Log.v("chuxl", "replyClassList...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyClassList...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		int length = list.size();
		for (int i = 0; i < length; i++) {
			int id = list.get(i).nId;
			String title = list.get(i).title;
			String source = list.get(i).source;
			int isCollect = list.get(i).isCollect;
			String url = list.get(i).url;
			// The argument order must match the format string: int, string, string, int, string.
			elementHandle = sspProtocol.sspDataNewBaseType("(issis)", id, title, source, isCollect, url);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iiv)", ret, list.size(), handle);

		String msgStr = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replyClassList....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replyClassList....msg:" + sendMsg);
			Log.v("chuxl", "replyClassList....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
	}

	/**
	 * Same wire layout as replyNewsList, answering a refresh request.
	 */
	public void replyRefreshList(Object sessionObj, int ret, List<NewsItem> list) {
		Log.v("chuxl", "replyRefreshList...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		if (list == null || list.size() <= 0) {
			Log.v("chuxl", "replyRefreshList...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyRefreshList...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		int length = list.size();
		for (int i = 0; i < length; i++) {
			int id = list.get(i).nId;
			String title = list.get(i).title;
			String source = list.get(i).source;
			int isCollect = list.get(i).isCollect;
			String url = list.get(i).url;
			elementHandle = sspProtocol.sspDataNewBaseType("(issis)", id, title, source, isCollect, url);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iiv)", ret, list.size(), handle);

		String msgStr = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replyRefreshList....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replyRefreshList....msg:" + sendMsg);
			Log.v("chuxl", "replyRefreshList....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
	}

	/**
	 * Same wire layout as replyNewsList, answering a load-more request.
	 */
	public void replyLoadMoreList(Object sessionObj, int ret, List<NewsItem> list) {
		Log.v("chuxl", "replyLoadMoreList...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		if (list == null || list.size() <= 0) {
			Log.v("chuxl", "replyLoadMoreList...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyLoadMoreList...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		int length = list.size();
		for (int i = 0; i < length; i++) {
			int id = list.get(i).nId;
			String title = list.get(i).title;
			String source = list.get(i).source;
			int isCollect = list.get(i).isCollect;
			String url = list.get(i).url;
			elementHandle = sspProtocol.sspDataNewBaseType("(issis)", id, title, source, isCollect, url);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iiv)", ret, list.size(), handle);

		String msgStr = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replyLoadMoreList....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replyLoadMoreList....msg:" + sendMsg);
			Log.v("chuxl", "replyLoadMoreList....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
	}

	/**
	 * Sends one article with its images; an empty or null imgGroup sends an image count of 0.
	 * Only a null description answers "{}".
	 */
	public void replyNewsDetail(Object sessionObj, int ret, NewsItem description, List<ImageItem> imgGroup) {
		Log.v("chuxl", "replyNewsDetail...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		if (description == null) {
			Log.v("chuxl", "replyNewsDetail...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyNewsDetail...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		// A null imgGroup counts as zero images, so the tuple carries a count of 0 and an empty
		// array. The same length value is sent as the image count.
		int length = imgGroup == null ? 0 : imgGroup.size();
		for (int i = 0; i < length; i++) {
			int id = imgGroup.get(i).imgId;
			String url = imgGroup.get(i).url;
			elementHandle = sspProtocol.sspDataNewBaseType("(is)", id, url);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		// "(iisssisiv)" holds ret, nId, title, source, time, isCollect, content, the image count
		// and the image array. The description's url field is not sent.
		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iisssisiv)", ret, description.nId,
				description.title, description.source, description.time, description.isCollect, description.content,
				length, handle);

		String msgStr = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replyNewsDetail....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replyNewsDetail....msg:" + sendMsg);
			Log.v("chuxl", "replyNewsDetail....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
	}

	/**
	 * Sends (ret, newsId) back under the session's function and flow IDs. A null sessionObj is
	 * ignored here instead of failing on the cast.
	 */
	public void replyCollect(Object sessionObj, int ret, int newsId) {
		if (sessionObj != null) {
			Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
			String funcId = (String) sessionHashtable.get("funcID");
			Log.v("chuxl", "funcID:" + funcId);
			int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();
			Log.v("chuxl", "flowID:" + flowId);
			// If getProtocolStr returns null, that null goes into the parameter array as is.
			String param = getProtocolStr("(ii)", ret, newsId);
			Log.v("chuxl", "replyCollect...start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[] { param });
			replay(sendMsg);
			Log.v("chuxl", "replyCollect...end");
			Log.v("chuxl", "replyCollect...Msg:" + sendMsg);
		}
	}

	/**
	 * Same wire layout as replyNewsList, answering a collect-list request.
	 */
	public void replyCollectList(Object sessionObj, int ret, List<NewsItem> list) {
		Log.v("chuxl", "replyCollectList...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		if (list == null || list.size() <= 0) {
			Log.v("chuxl", "replyCollectList...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyCollectList...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		int length = list.size();
		for (int i = 0; i < length; i++) {
			int id = list.get(i).nId;
			String title = list.get(i).title;
			String source = list.get(i).source;
			int isCollect = list.get(i).isCollect;
			String url = list.get(i).url;
			elementHandle = sspProtocol.sspDataNewBaseType("(issis)", id, title, source, isCollect, url);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iiv)", ret, list.size(), handle);

		String msgStr = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replyCollectList....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replyCollectList....msg:" + sendMsg);
			Log.v("chuxl", "replyCollectList....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
	}

	/**
	 * Sends an image back as the Base64 text of its PNG encoding. A null image, or an IOException
	 * while reading the stream, leads to a "{}" reply instead. sessionObj must be the Hashtable
	 * from onRecvRequest.
	 */
	public void replyPicToCar(Object sessionObj, int imgId, String url, Bitmap image) {
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		String encodedString = null;
		if (image != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality value of 70 here.
			image.compress(Bitmap.CompressFormat.PNG, 70, stream);
			byte[] byte_arr = {};
			try {
				stream.flush();
				byte_arr = stream.toByteArray();
				stream.close();
				// Base64.DEFAULT inserts line breaks into the output. This line runs only if
				// flush, toByteArray and close all succeed; otherwise encodedString stays null.
				encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
			} catch (IOException e) {
			}
		}

		if (encodedString != null) {
			String param = getProtocolStr("(is)", imgId, url, encodedString);
			Log.v("chuxl", "replyPicToCar...start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{param}));
			Log.v("chuxl", "replyPicToCar...end");
		} else {
			// Reached for a null image or a failed stream step.
			Log.v("chuxl", "replyPicToCar...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyPicToCar...spaceBaowen..end");
		}
	}

	/**
	 * Confirms a wake-up request. The flow ID is fixed at 0 and the function ID is always the
	 * wake-up constant, so no session object is needed.
	 */
	public void replyWakeUp() {
		Log.v("chuxl", "replyWakeUp start");
		// The empty parameter array means the envelope carries only the IDs.
		String sendMsg = MessageEnvelope.build(0, TT_APP_ID, FUNC_ID_WAKEUP, new String[0]);
		replay(sendMsg);
		Log.v("chuxl", "replyWakeUp msg:" + sendMsg);
		Log.v("chuxl", "replyWakeUp end");
	}

	/**
	 * Confirms an exit request with an empty parameter array. A null sessionObj sends nothing.
	 */
	public void replyExitApp(Object sessionObj) {
		Log.v("chuxl", "replyExitApp...");
		if (sessionObj != null) {
			Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
			String funcId = (String) sessionHashtable.get("funcID");
			Log.v("chuxl", "funcID:" + funcId);
			int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();
			Log.v("chuxl", "replyExitApp...start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[0]);
			replay(sendMsg);
			Log.v("chuxl", "replyExitApp...end");
			Log.v("chuxl", "replyExitApp...Msg:" + sendMsg);
		}
	}

	/**
	 * Same wire layout as replyNewsList, answering a search request.
	 */
	public void replySearchResultList(Object sessionObj, int ret, List<NewsItem> list) {
		Log.v("chuxl", "replySearchResultList...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		if (list == null || list.size() <= 0) {
			Log.v("chuxl", "replySearchResultList...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replySearchResultList...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		int length = list.size();
		for (int i = 0; i < length; i++) {
			int id = list.get(i).nId;
			String title = list.get(i).title;
			String source = list.get(i).source;
			int isCollect = list.get(i).isCollect;
			String url = list.get(i).url;
			elementHandle = sspProtocol.sspDataNewBaseType("(issis)", id, title, source, isCollect, url);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iiv)", ret, list.size(), handle);

		String msgStr = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replySearchResultList....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replySearchResultList....msg:" + sendMsg);
			Log.v("chuxl", "replySearchResultList....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
	}

	/**
	 * Replies to a hot-search request with each term as a single "s" value in the array, wrapped
	 * in the usual (ret, count, array) tuple; for ["a", "b"], the count is 2. A null or empty list
	 * is answered with "{}".
	 */
	public void replyHotSearchList(Object sessionObj, int ret, List<String> list) {
		Log.v("chuxl", "replyHotSearchList...");
		Hashtable<String,Object> sessionHashtable = (Hashtable<String,Object>) sessionObj;
		String funcId = (String) sessionHashtable.get("funcID");
		int flowId = ((Integer) sessionHashtable.get("flowID")).intValue();

		if (list == null || list.size() <= 0) {
			Log.v("chuxl", "replyHotSearchList...spaceBaowen..start");
			replay(MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{"{}"}));
			Log.v("chuxl", "replyHotSearchList...spaceBaowen..end");
			return;
		}

		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewArrayType();
		Handle elementHandle;
		int length = list.size();
		for (int i = 0; i < length; i++) {
			String name = list.get(i);
			// Each element here is a bare string rather than a tuple.
			elementHandle = sspProtocol.sspDataNewBaseType("s", name);
			sspProtocol.dataAddArrayType(handle, elementHandle);
		}

		Handle newsListHandelTemp = sspProtocol.sspDataNewBaseType("(iiv)", ret, list.size(), handle);

		String msgStr = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			msgStr = (String) method.invoke(sspProtocol, newsListHandelTemp);
			sspProtocol.sspDataRelease(newsListHandelTemp);
			Log.v("chuxl", "replyHotSearchList....start");
			String sendMsg = MessageEnvelope.build(flowId, TT_APP_ID, funcId, new String[]{msgStr});
			replay(sendMsg);
			Log.v("chuxl", "replyHotSearchList....msg:" + sendMsg);
			Log.v("chuxl", "replyHotSearchList....end");
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {

		}
	}

	/**
	 * onRecvRequest reads this field on every request, so it must be set before requests arrive
	 * for any of them to be handled.
	 */
	public void setListener(TT_RequestListener listener) {
		tt_listener = listener;
	}

	/**
	 * ClassItem, NewsItem and ImageItem are inner classes, so code outside this class needs an
	 * instance of it to create them. These factories bind each new item to the instance they are
	 * called on.
	 */
	public ClassItem newClassItem() {
		return new ClassItem();
	}

	public NewsItem newNewsItem() {
		return new NewsItem();
	}

	public ImageItem newImageItem() {
		return new ImageItem();
	}

}
