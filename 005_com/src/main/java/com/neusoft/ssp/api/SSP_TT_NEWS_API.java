/*
 * Bridges SSP news requests to an app-side listener and packs the listener's answers into replies.
 * onRecvRequest records each request's funcID and flowID in a Hashtable, may add a typeID or Url
 * decoded from the first data string, and hands that table to the matching listener callback. The
 * listener later passes the same table back to a reply method, which builds an SSPProtocol data
 * tree, turns it into a string through getStr by reflection, wraps it with MessageEnvelope.pack
 * and sends it with replay. Until setListener has been called, requests are only logged.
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
import java.util.Hashtable;

public class SSP_TT_NEWS_API extends SSP_API {
	private static final String NEWS_APP_ID = "TT_News";
	private static final String FUNC_ID_TT_NEWS_TYPE = "FUNC_ID_TT_NEWS_TYPE";
	private static final String FUNC_ID_TT_NEWS_LIST_BY_TYPE = "FUNC_ID_TT_NEWS_LIST_BY_TYPE";
	private static final String FUNC_ID_TT_NEWS_DETAIL_IMAGE = "FUNC_ID_TT_NEWS_DETAIL_IMAGE";
	/**
	 * Stays null until setListener is called, and while null onRecvRequest dispatches nothing.
	 */
	private TT_NEWS_RequestListener tt_news_listener;

	/**
	 * Package-private; the holder class calls it with "TT_News".
	 */
	SSP_TT_NEWS_API(String id) {
		super(id);
	}

	/**
	 * Returns the holder's static instance, which Java creates when the holder class is first
	 * accessed.
	 */
	public static SSP_TT_NEWS_API getInstance() {
		return SSP_TT_NEWS_API$APIHandler.api;
	}

	/**
	 * Creates an empty NewsItem bound to this API, for callers that fill items for
	 * replyTTNewsListByType.
	 */
	public SSP_TT_NEWS_API$NewsItem newsItemNew() {
		return new SSP_TT_NEWS_API$NewsItem(this);
	}

	/**
	 * Dispatches one incoming request by funcID, compared case-insensitively against the three
	 * FUNC_ID constants; an unknown funcID, a null appID or funcID, or a missing listener leads to
	 * logging only.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] datas) {
		// A null datas array is logged as length 0.
		Log.v("xy", "ccccc->datas:" + (null == datas ? 0 : datas.length));
		for (int i = 0; null != datas && i < datas.length; i++) {
			Log.v("xy", "ccccc->datas:" + i + ":" + datas[i]);
		}

		Log.v("xy", "ccccc->appID:" + appID);
		Log.v("xy", "ccccc->funcID:" + funcID);
		Log.v("xy", "ccccc->flowID:" + flowID);

		if (tt_news_listener != null && appID != null && funcID != null) {

			Log.v("xy", "if..................");
			// This table acts as the request handle: the listener must hand it back to a reply
			// method, which reads funcID and flowID from it to address the reply.
			Hashtable<String, Object> obj = new Hashtable<String, Object>();
			obj.put("funcID", funcID);
			obj.put("flowID", Integer.valueOf(flowID));

			if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_TYPE)) {
				Log.v("xy", "FUNC_ID_TT_NEWS_TYPE ssplib start");
				tt_news_listener.notifyTTNewsType(obj);
				Log.v("xy", "FUNC_ID_TT_NEWS_TYPE ssplib end");
			} else if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_LIST_BY_TYPE)) {
				if (datas != null && datas.length > 0) {
					Log.v("xy", "datas != null");
					String str = datas[0];

					SSPProtocol mSSPProtocol = SSPProtocol.getInstance();
					// Only datas[0] is converted into a protocol handle; any further entries are
					// ignored.
					Handle mHandle = mSSPProtocol.sspTrans(str);

					// A zero address is treated like a null handle: decoding is skipped and the
					// listener is still notified, just without a typeID.
					if (mHandle != null && mHandle.getAddress() != 0) {
						Log.v("xy", "handle != null");
						// 解析数据协议构造
						String typeID = "";
						// The "s" format reads a single string from the handle into objs[0].
						Object[] objs = mSSPProtocol.sspDataGetBaseType(
								mHandle, "s");
						Log.v("xy", "objs.len:" + objs.length);

						// A non-string first element leaves typeID empty, which the next check
						// turns into an early return.
						if (objs[0] instanceof String) {
							typeID = (String) objs[0];
							obj.put("typeID", typeID);
						}

						// An empty typeID ends the method here, so the listener gets no callback
						// for this request.
						if ("".equals(typeID)) {
							Log.v("xy", "type and statusid not has");
							return;
						} else {
							Log.v("xy", "typeID !== ");
						}

						Log.d("SSP", "notifyPlayInfo");
					}
					mSSPProtocol.sspDataRelease(mHandle);
				}
				// Also reached when datas is null or empty, so the listener may receive a table
				// holding only funcID and flowID.
				tt_news_listener.notifyTTNewsListByType(obj);
			} else if (funcID.equalsIgnoreCase(FUNC_ID_TT_NEWS_DETAIL_IMAGE)) {
				if (datas != null && datas.length > 0) {
					Log.v("xy", "datas != null");
					String str = datas[0];

					SSPProtocol mSSPProtocol = SSPProtocol.getInstance();
					Handle mHandle = mSSPProtocol.sspTrans(str);

					if (mHandle != null && mHandle.getAddress() != 0) {
						Log.v("xy", "handle != null");
						// 解析数据协议构造
						String url = "";
						Object[] objs = mSSPProtocol.sspDataGetBaseType(
								mHandle, "s");
						Log.v("xy", "objs.len:" + objs.length);

						if (objs[0] instanceof String) {
							url = (String) objs[0];
							obj.put("Url", url);
						}

						if ("".equals(url)) {
							Log.v("xy", "type and statusid not has");
							return;
						} else {
							Log.v("xy", "typeID !== ");
						}

						Log.d("SSP", "notifyPlayInfo");
					}
					mSSPProtocol.sspDataRelease(mHandle);
				}
				Log.v("xy", "FUNC_ID_NEWS_DETAIL_IMAGE ssplib start");
				tt_news_listener.notifyNewsDetialImage(obj);
				Log.v("xy", "FUNC_ID_NEWS_DETAIL_IMAGE ssplib end");
			}
		}
		// Logged after every path that does not return early, including those that did dispatch.
		Log.v("xy", "not if ......................");
	}

	/**
	 * Answers a detail-image request; reqObj must be the table from onRecvRequest, since funcID
	 * and flowID come from it and a missing flowID fails when unboxed to int.
	 */
	public void replyTTNewsImage(Object reqObj, int ret, String url,
			String imageData) {
		Hashtable<String, Object> obj = (Hashtable<String, Object>) reqObj;

		Log.v("xy", "replyTTNewsListByType start....ssplib");

		Log.v("xy", "url:" + url);
		Log.v("xy", "imageData:" + imageData);

		String funcID = (String) obj.get("funcID");
		Log.v("xy", "funcID:" + funcID);
		int flowID = (Integer) obj.get("flowID");

		// Success needs ret 0 and non-empty imageData; otherwise the reply carries ret 1 with the
		// same url and empty image data, so a caller's ret of 5 goes out as 1.
		if (ret == 0 && imageData != null && !imageData.equals("")) {
			SSPProtocol mSSPProtocol = SSPProtocol.getInstance();
			// "(iss)" packs ret, url and imageData into one tuple handle.
			Handle mHandle = mSSPProtocol.sspDataNewBaseType("(iss)", ret, url,
					imageData);

			// getStr is looked up with getDeclaredMethod and made accessible before invoking; if
			// any of the caught reflection exceptions occurs, nothing is sent.
			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				getStr.setAccessible(true);
				String result = (String) getStr.invoke(mSSPProtocol, mHandle);

				// The handle is released only after getStr has turned it into a string.
				mSSPProtocol.sspDataRelease(mHandle);

				// get result stream
				String replyStr = MessageEnvelope.pack(flowID, NEWS_APP_ID,
						funcID, new String[] { result });

				// replay result string to request
				Log.v("xy", " reply msg: " + replyStr);
				// Sends the packed envelope, tagged with the original flowID so it matches the
				// request.
				replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {
			}

		} else {
			Log.v("xy", "error.........................else");

			SSPProtocol mSSPProtocol = SSPProtocol.getInstance();
			Handle mHandle1 = mSSPProtocol.sspDataNewBaseType("(iss)", 1, url,
					"");

			try {
				Method getStr1 = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				getStr1.setAccessible(true);
				String result = (String) getStr1.invoke(mSSPProtocol, mHandle1);

				mSSPProtocol.sspDataRelease(mHandle1);

				Log.v("xy", "replay result==1" + result);

				// get result stream
				String replyStr = MessageEnvelope.pack(flowID, NEWS_APP_ID,
						funcID, new String[] { result });

				// replay result string to request
				replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {
			}
		}
	}

	/**
	 * Answers a list-by-type request with an "(isiv)" tree: ret, errorMsg, total, and an array of
	 * "(sssssssiv)" article tuples whose last field is an array of image-url strings.
	 */
	public void replyTTNewsListByType(Object reqObj, int ret, int total,
			String errorMsg, ArrayList<SSP_TT_NEWS_API$NewsItem> infolist) {
		Hashtable<String, Object> obj = (Hashtable<String, Object>) reqObj;

		Log.v("xy", "replyNewsList start....ssplib");

		String funcID = (String) obj.get("funcID");
		int flowID = (Integer) obj.get("flowID");

		// A null or empty infolist leads to the error reply below with ret 1, total 0 and an empty
		// array, whatever ret and total the caller gave.
		if (infolist != null && infolist.size() > 0) {
			SSPProtocol mSSPProtocol = SSPProtocol.getInstance();
			Handle curNodeListValue = mSSPProtocol.sspDataNewArrayType();
			int playinfosListCount = infolist.size();
			SimpleDateFormat dateformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < playinfosListCount; i++) {
				String title = infolist.get(i).title;
				String link = infolist.get(i).link;
				String description = infolist.get(i).description;
				String pubDate = infolist.get(i).pubDate;
				String source = infolist.get(i).source;
				String author = infolist.get(i).author;
				String detail = infolist.get(i).detail;

				// Stays 0 when imageList is null or empty, so the count field matches the image
				// array's length; three urls give 3 and three entries.
				int imagelistcount = 0;

				// A fresh image array is made for every article, even one without images, so the
				// "v" field always has an array.
				Handle imageValue = mSSPProtocol.sspDataNewArrayType();
				if (infolist.get(i).imageList != null
						&& infolist.get(i).imageList.length != 0) {
					imagelistcount = infolist.get(i).imageList.length;
					for (int k = 0; k < imagelistcount; k++) {
						String imageStr = infolist.get(i).imageList[k];
						Log.v("xy", "image url" + k + " " + imageStr);
						Handle currImageValue = mSSPProtocol
								.sspDataNewBaseType("s", imageStr);
						// Each url becomes its own "s" handle appended to this article's image
						// array.
						mSSPProtocol.dataAddArrayType(imageValue,
								currImageValue);
					}
				}

				Handle currNodeValue = mSSPProtocol.sspDataNewBaseType(
						"(sssssssiv)", title, link, description, pubDate,
						source, author, detail, imagelistcount, imageValue);

				// Articles are appended in infolist order.
				mSSPProtocol.dataAddArrayType(curNodeListValue, currNodeValue);
			}
			// The caller's total is sent as given and need not equal infolist.size().
			Handle rootValue = mSSPProtocol.sspDataNewBaseType("(isiv)", ret,
					errorMsg, total, curNodeListValue);

			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				getStr.setAccessible(true);
				String result = (String) getStr.invoke(mSSPProtocol, rootValue);

				mSSPProtocol.sspDataRelease(rootValue);

				// get result stream
				String replyStr = MessageEnvelope.pack(flowID, NEWS_APP_ID,
						funcID, new String[] { result });

				// replay result string to request
				Log.v("xy", " reply msg: " + replyStr);
				replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {
			}
		} else {
			Log.v("xy", "error.........................else");
			SSPProtocol mSSPProtocol = SSPProtocol.getInstance();

			Handle curNodeListValue = mSSPProtocol.sspDataNewArrayType();
			Log.v("xy", "error.........................else handle...");
			// ret 1 and total 0 are fixed here; errorMsg still comes from the caller.
			Handle rootValue = mSSPProtocol.sspDataNewBaseType("(isiv)", 1,
					errorMsg, 0, curNodeListValue);

			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				getStr.setAccessible(true);
				String result = (String) getStr.invoke(mSSPProtocol, rootValue);

				mSSPProtocol.sspDataRelease(rootValue);

				Log.v("xy", "replay result==1" + result);

				// get result stream
				String replyStr = MessageEnvelope.pack(flowID, NEWS_APP_ID,
						funcID, new String[] { result });

				// replay result string to request
				replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {
			}
		}
	}

	/**
	 * 回复新闻类型列表请求
	 * 
	 * @param objReq
	 *            请求对象
	 * @param types
	 *            类型ID数组
	 * @param typenames
	 *            类型名数组
	 */
	public void replyTTNewsTypeList(Object objReq, int total, String[] types,
			String[] typenames) {
		// objReq must be the table from onRecvRequest; funcID and flowID are read from it.
		Hashtable<String, Object> obj = (Hashtable<String, Object>) objReq;

		Log.v("xy", "replyTtTypeList start");
		String funcID = (String) obj.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:" + funcID);
		int flowID = (Integer) obj.get("flowID");

		// types must be non-null, and typenames must be at least as long as types because it is
		// indexed in the same loop; extra typenames are ignored.
		int loopCount = types.length;

		Log.v("xy", "replyTtTypeList start loopCount:" + loopCount);

		if (loopCount > 0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");
			SSPProtocol mSSPProtocol = SSPProtocol.getInstance();
			Handle typelistResult = mSSPProtocol.sspDataNewArrayType();

			// for each type and typenames
			for (int i = 0; i < loopCount; i++) {

				String type = types[i];
				Log.v("xy", "typeId:" + type);
				String typename = typenames[i];
				Log.v("xy", "typeName:" + typename);

				// Each pair becomes a "(ss)" tuple of type id and type name.
				Handle typeResult = mSSPProtocol.sspDataNewBaseType("(ss)",
						type, typename);
				mSSPProtocol.dataAddArrayType(typelistResult, typeResult);
			}

			// "(iiv)" carries the caller's total, the count actually sent and the array; types of
			// length 2 with total 10 give 10, 2 and two tuples.
			Handle rootValue = mSSPProtocol.sspDataNewBaseType("(iiv)", total,
					loopCount, typelistResult);
			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				getStr.setAccessible(true);
				String result = (String) getStr.invoke(mSSPProtocol, rootValue);

				mSSPProtocol.sspDataRelease(rootValue);

				// get result stream
				String replyStr = MessageEnvelope.pack(flowID, NEWS_APP_ID,
						funcID, new String[] { result });

				// replay result string to request
				Log.v("xy", " reply msg: " + replyStr);
				replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {
			}
		} else {
			// With no types, the payload is the literal "{}" rather than an "(iiv)" tree, and no
			// protocol handle is built.
			String s = "{}";
			replay(MessageEnvelope.pack(flowID, NEWS_APP_ID, funcID,
					new String[] { s }));
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops all dispatch from onRecvRequest.
	 */
	public void setListener(TT_NEWS_RequestListener listener) {
		this.tt_news_listener = listener;
	}

}
