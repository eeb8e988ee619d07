/*
 * Bridges requests arriving over the inherited SSP transport to a news app listener, and
 * serializes the app's answers back into reply messages. onRecvRequest matches the function ID,
 * decodes the first parameter through SSPProtocol into typed values, and calls the matching
 * TT_RequestListener callback with a Hashtable holding funcID and flowID. The listener later
 * passes that same Hashtable into a reply method. The reply method builds nested SSPProtocol
 * handles, turns them into a string through the reflectively called getStr, wraps it with
 * DataParser.createData and hands it to the inherited replay. Wakeup, collect and quit are
 * answered inside this class without waiting for a reply call from the listener.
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

/**
 * 头条收音APP请求接口类
 *
 */
public class SSP_TT_API extends SSP_API {
	
	/**
	 * App ID written into every reply envelope built by DataParser.createData; the singleton also
	 * passes the same literal to the super constructor.
	 */
	private static final String TT_APP_ID = "TOUTIAO";
	/**
	 * Function IDs are compared with equalsIgnoreCase in onRecvRequest, so a request named
	 * "NewsList" selects the same branch as "newslist"; a funcID that matches none of these is
	 * dropped with no reply.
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
	 * Receives every decoded request; while it is null onRecvRequest returns at once, so even a
	 * wakeup request goes unanswered.
	 */
	private TT_RequestListener tt_listener;

	/**
	 * Package-private so outside code reaches the single instance through getInstance instead of
	 * constructing its own.
	 */
	SSP_TT_API(String appID) {
		super(appID);
	}

	/**
	 * 获取新闻频道ClassItem对象
	 * @return ClassItem对象
	 */
	public ClassItem newClassItem(){
		// ClassItem, NewsItem and ImageItem are inner, not static, classes, so outside this class
		// they need an enclosing SSP_TT_API instance; these factories supply it, e.g.
		// getInstance().newClassItem().
		return new ClassItem();
	}
	
	/**
	 * 获取新闻NewsItem对象
	 * @return NewsItem对象
	 */
	public NewsItem newNewsItem(){
		// Uses the enclosing instance for the inner NewsItem, as newClassItem does.
		return new NewsItem();
	}
	
	/**
	 * 获取新闻ImageItem对象
	 * @return ImageItem对象
	 */
	public ImageItem newImageItem(){
		// Uses the enclosing instance for the inner ImageItem, as newClassItem does.
		return new ImageItem();
	}

	/**
	 * 获取头条收音APP请求接口类实例
	 * @return SSP_TT_API实例
	 */
	public static SSP_TT_API getInstance(){
		// The JVM creates the instance when APIHandler is first initialized, which happens on the
		// first call here.
		return APIHandler.api;
	}

	/**
	 * 设置头条收音APP请求监听
	 * @param listener 头条收音APP请求监听接口类
	 */
	public void setListener(TT_RequestListener listener) {
		// Replaces any earlier listener; passing null makes onRecvRequest ignore all later
		// requests.
		this.tt_listener = listener;
	}
	
	/**
	 * Entry point for each request from the inherited transport. appID is only checked for null
	 * and is never compared with TT_APP_ID.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,String[] params) {
		
		// Any of these three being null ends handling before kv is built, so no callback runs and
		// no reply is sent.
		if(tt_listener == null || appID == null || funcID == null){
			return;
		}
		// kv is the request object handed to each callback; the reply methods cast it back to a
		// Hashtable and read these two keys, so the listener must pass it on unchanged. flowID is
		// stored boxed as an Integer.
		Hashtable<String,Object> kv = new Hashtable<String, Object>();
		kv.put("funcID", funcID);
		kv.put("flowID", flowID);
		
		if(funcID.equalsIgnoreCase(FUNC_ID_WAKEUP)){
			
			// Answered at once with no listener callback; replyWakeUp sends flow ID 0, not the
			// incoming flowID.
			replyWakeUp();
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_CLASS_LIST)){
			
			Log.v("sspdev","notifyClassList start...");
			// Class list, collect list, hot search list and quit read no parameters, so the
			// callback gets only kv.
			tt_listener.notifyClassList((Object)kv);
			Log.v("sspdev","notifyClassList end...");
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_NEWS_LIST)){
			
			// Only params[0] is read, a serialized SSPProtocol string that sspTrans turns into a
			// handle. A null or zero-address handle, or a first value that is not an Integer,
			// skips the callback and sends no reply.
			if(params != null){
				String protocolStr = params[0];
				SSPProtocol pro=SSPProtocol.getInstance();
				Handle h=pro.sspTrans(protocolStr);
				if(h!=null&&h.getAddress()!=0){
					// The element types are checked with instanceof before unboxing, so a payload
					// of the wrong shape is dropped instead of throwing ClassCastException.
					Object[] temp = pro.sspDataGetBaseType(h, "i");
					Object obj = temp[0];
					if(obj instanceof Integer){
						int cmd = (Integer)obj;
						Log.v("sspdev","notifyNewsList start..");
						tt_listener.notifyNewsList((Object)kv, cmd);
						Log.v("sspdev","notifyNewsList end..");
					}
				}
				// Runs after the checks whether or not the callback ran, so each handle from
				// sspTrans reaches this release call.
				pro.sspDataRelease(h);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_COLLECT)){
			
			if(params != null){
				String protocolStr = params[0];
				SSPProtocol pro=SSPProtocol.getInstance();
				Handle h=pro.sspTrans(protocolStr);
				if(h!=null&&h.getAddress()!=0){
					// Expects the command, then the collect flag; e.g. a payload decoded as (7, 1)
					// calls notifyCollect(kv, 7, 1).
					Object[] temp = pro.sspDataGetBaseType(h, "(ii)");
					Object obj1 = temp[0];
					Object obj2 = temp[1];
					if(obj1 instanceof Integer&&obj2 instanceof Integer){
						int cmd = (Integer)obj1;
						int isCollect=(Integer)obj2;
						Log.v("sspdev","notifyCollect start..");
						tt_listener.notifyCollect((Object)kv, cmd, isCollect);
						Log.v("sspdev","notifyCollect end..");
						// The acknowledgement is sent here with result 0 once notifyCollect
						// returns, so its value does not depend on what the listener did.
						replyCollect((Object)kv, 0, cmd);
					}
				}
				pro.sspDataRelease(h);
			}
		
		}else if(funcID.equalsIgnoreCase(FUNC_ID_COLLECT_LIST)){
			
			Log.v("sspdev","notifyCollectList start...");
			// Answered later through replyCollectList with the same kv.
			tt_listener.notifyCollectList((Object)kv);
			Log.v("sspdev","notifyCollectList end...");
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_REFRESH)){
			
			if(params != null){
				String protocolStr = params[0];
				SSPProtocol pro=SSPProtocol.getInstance();
				Handle h=pro.sspTrans(protocolStr);
				if(h!=null&&h.getAddress()!=0){
					Object[] temp = pro.sspDataGetBaseType(h, "i");
					Object obj = temp[0];
					if(obj instanceof Integer){
						int id = (Integer)obj;
						Log.v("sspdev","notifyRefresh start...");
						// Answered later through replyRefreshList.
						tt_listener.notifyRefresh((Object)kv, id);
						Log.v("sspdev","notifyRefresh end...");
					}
				}
				pro.sspDataRelease(h);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_LOAD_MORE)){
			
			if(params != null){
				String protocolStr = params[0];
				SSPProtocol pro=SSPProtocol.getInstance();
				Handle h=pro.sspTrans(protocolStr);
				if(h!=null&&h.getAddress()!=0){
					// The first int is the channel ID and the second the refresh ID, in that
					// order; the answer comes through replyLoadMoreList.
					Object[] temp = pro.sspDataGetBaseType(h, "(ii)");
					Object obj1 = temp[0];
					Object obj2 = temp[1];
					if(obj1 instanceof Integer&&obj2 instanceof Integer){
						int chnID = (Integer)obj1;
						int refreshID=(Integer)obj2;
						Log.v("sspdev","notifyLoadMore start..");
						tt_listener.notifyLoadMore((Object)kv, chnID, refreshID);
						Log.v("sspdev","notifyLoadMore end..");
					}
				}
				pro.sspDataRelease(h);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_DETAILS)){
			
			if(params != null){
				String protocolStr = params[0];
				SSPProtocol pro=SSPProtocol.getInstance();
				Handle h=pro.sspTrans(protocolStr);
				if(h!=null&&h.getAddress()!=0){
					Object[] temp = pro.sspDataGetBaseType(h, "i");
					Object obj = temp[0];
					if(obj instanceof Integer){
						int cmd = (Integer)obj;
						Log.v("sspdev","notifyDetails end...");
						// Answered later through replyNewsDetail.
						tt_listener.notifyDetails((Object)kv, cmd);
						Log.v("sspdev","notifyDetails end...");
					}
				}
				pro.sspDataRelease(h);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_REQUEST_PIC)){
			
			if(params != null){
				String protocolStr = params[0];
				SSPProtocol pro=SSPProtocol.getInstance();
				Handle h=pro.sspTrans(protocolStr);
				if(h!=null&&h.getAddress()!=0){
					// Carries an int image ID and a URL string; both types must match before
					// notifyRequestPic runs, and the answer comes through replyPicToCar.
					Object[] temp = pro.sspDataGetBaseType(h, "(is)");
					Object obj1 = temp[0];
					Object obj2 = temp[1];
					if(obj1 instanceof Integer&&obj2 instanceof String){
						int id = (Integer)obj1;
						String url=(String)obj2;
						Log.v("sspdev","notifyRequestPic start..");
						tt_listener.notifyRequestPic((Object)kv, id, url);
						Log.v("sspdev","notifyRequestPic end..");
					}
				}
				pro.sspDataRelease(h);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_SEARCH)){
			
			if(params != null){
				String protocolStr = params[0];
				SSPProtocol pro=SSPProtocol.getInstance();
				Handle h=pro.sspTrans(protocolStr);
				if(h!=null&&h.getAddress()!=0){
					// The single string is the search keyword; the answer comes through
					// replySearchResultList.
					Object[] temp = pro.sspDataGetBaseType(h, "s");
					Object obj = temp[0];
					if(obj instanceof String){
						String keyword = (String)obj;
						Log.v("sspdev","notifySearch end...");
						tt_listener.notifySearch((Object)kv, keyword);
						Log.v("sspdev","notifySearch end...");
					}
				}
				pro.sspDataRelease(h);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_HOT_SEARCH_LIST)){
			
			Log.v("sspdev","notifySearchList... start");
			// Answered later through replyHotSearchList.
			tt_listener.notifySearchList((Object)kv);
			Log.v("sspdev","notifySearchList... end");
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_QUIT)){
			
			Log.v("sspdev","notifyExitApp...reply start");
			// notifyExitApp returns before replyExitApp runs, so the listener's exit work is done
			// before the quit reply is sent.
			tt_listener.notifyExitApp((Object)kv);
			Log.v("sspdev","notifyExitApp...reply end");
			
		    replyExitApp((Object)kv);
		}
		
	}
	
	/**
	 * 回复新闻频道列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param cmd 请求命令
	 * @param classList 频道列表
	 */
	public void replyClassList(Object requestObj, int cmd,List<ClassItem> classList) {
		
		Log.v("sspdev","replyClassList...");
		
		String protocolStr = null;

		// requestObj must be the Hashtable built by onRecvRequest; another type fails this cast,
		// and a missing flowID fails the Integer unboxing below.
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		// A null or empty list is answered with the literal payload "{}" instead of an encoded
		// record, under the same flowID and funcID.
		if(classList!=null&&classList.size()>0){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			int size=classList.size();
			for(int i=0;i<size;i++){
				// Each channel becomes a record of cId then cName; e.g. channels {3,"Sport"} and
				// {5,"Tech"} give two records and an outer record (cmd, 2, array).
				Handle itemHandle = pro.sspDataNewBaseType("(is)", classList.get(i).cId,classList.get(i).cName);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			// The outer record is (cmd, item count, array), and the count is taken from the list
			// so it always matches the number of entries added to arrayHandle.
			Handle replyHandle=pro.sspDataNewBaseType("(iiv)", cmd,classList.size(),arrayHandle);
			try {
				// Looked up on each call; if lookup or invocation throws, the catch below does
				// nothing and no message is sent for this request.
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				// Only the outer handle replyHandle is released here; the per-item handles and the array
				// handle arrayHandle were attached inside it and are not released one by one.
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replyClassList....start");
				// The envelope reuses the request's flowID and funcID, and the encoded string is
				// its only parameter.
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replyClassList....msg:"+msg);
				Log.v("sspdev","replyClassList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replyClassList...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyClassList...spaceBaowen..end");
		}
	}
	
	/**
	 * 回复新闻列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param chnID 频道ID
	 * @param newsList 新闻列表
	 */
	public void replyNewsList(Object requestObj, int chnID,List<NewsItem> newsList) {
		
		Log.v("sspdev","replyNewsList...");
		
		String protocolStr = null;

		// Encodes like replyClassList, but each item is a five-field record and chnID is the outer
		// first field.
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		if(newsList!=null&&newsList.size()>0){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			int size=newsList.size();
			for(int i=0;i<size;i++){
				int nid = newsList.get(i).nId;
				String title = newsList.get(i).title;
				String source = newsList.get(i).source;
				int isCollect = newsList.get(i).isCollect;
				String url = newsList.get(i).url;
				// Record order is nId, title, source, isCollect, url; time and content are not
				// sent in list replies, only in replyNewsDetail.
				Handle itemHandle = pro.sspDataNewBaseType("(issis)", nid,title,source,isCollect,url);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			Handle replyHandle=pro.sspDataNewBaseType("(iiv)", chnID,newsList.size(),arrayHandle);
			try {
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replyClassList....start");
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replyClassList....msg:"+msg);
				Log.v("sspdev","replyClassList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replyClassList...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyClassList...spaceBaowen..end");
		}
	}

	/**
	 * 回复收藏列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param dir 请求参数
	 * @param newsList 新闻列表
	 */
	public void replyCollectList(Object requestObj, int dir,List<NewsItem> newsList){

		Log.v("sspdev","replyCollectList...");
		
		String protocolStr = null;

		// Encodes exactly as replyNewsList, with dir as the outer first field.
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		if(newsList!=null&&newsList.size()>0){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			int size=newsList.size();
			for(int i=0;i<size;i++){
				int nid = newsList.get(i).nId;
				String title = newsList.get(i).title;
				String source = newsList.get(i).source;
				int isCollect = newsList.get(i).isCollect;
				String url = newsList.get(i).url;
				Handle itemHandle = pro.sspDataNewBaseType("(issis)", nid,title,source,isCollect,url);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			Handle replyHandle=pro.sspDataNewBaseType("(iiv)", dir,newsList.size(),arrayHandle);
			try {
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replyCollectList....start");
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replyCollectList....msg:"+msg);
				Log.v("sspdev","replyCollectList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replyCollectList...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyCollectList...spaceBaowen..end");
		}
	}

	/**
	 * 回复刷新列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param dir 请求参数
	 * @param newsList 新闻列表
	 */
	public void replyRefreshList(Object requestObj, int dir,List<NewsItem> newsList) {

		Log.v("sspdev","replyRefreshList...");
		
		String protocolStr = null;

		// The funcID in the envelope comes from requestObj, so the reply carries the ID of the
		// request it was given, e.g. "refresh" for the object passed to notifyRefresh.
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		if(newsList!=null&&newsList.size()>0){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			int size=newsList.size();
			for(int i=0;i<size;i++){
				int nid = newsList.get(i).nId;
				String title = newsList.get(i).title;
				String source = newsList.get(i).source;
				int isCollect = newsList.get(i).isCollect;
				String url = newsList.get(i).url;
				Handle itemHandle = pro.sspDataNewBaseType("(issis)", nid,title,source,isCollect,url);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			Handle replyHandle=pro.sspDataNewBaseType("(iiv)", dir,newsList.size(),arrayHandle);
			try {
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replyRefreshList....start");
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replyRefreshList....msg:"+msg);
				Log.v("sspdev","replyRefreshList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replyRefreshList...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyRefreshList...spaceBaowen..end");
		}
	
	}

	/**
	 * 回复加载列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param dir 请求参数
	 * @param newsList 新闻列表
	 */
	public void replyLoadMoreList(Object requestObj, int dir,List<NewsItem> newsList){
		
		Log.v("sspdev","replyLoadMoreList...");
		
		String protocolStr = null;

		// Same encoding as replyNewsList; the funcID comes from requestObj, e.g. "loadmore" for
		// the object passed to notifyLoadMore.
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		if(newsList!=null&&newsList.size()>0){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			int size=newsList.size();
			for(int i=0;i<size;i++){
				int nid = newsList.get(i).nId;
				String title = newsList.get(i).title;
				String source = newsList.get(i).source;
				int isCollect = newsList.get(i).isCollect;
				String url = newsList.get(i).url;
				Handle itemHandle = pro.sspDataNewBaseType("(issis)", nid,title,source,isCollect,url);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			Handle replyHandle=pro.sspDataNewBaseType("(iiv)", dir,newsList.size(),arrayHandle);
			try {
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replyLoadMoreList....start");
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replyLoadMoreList....msg:"+msg);
				Log.v("sspdev","replyLoadMoreList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replyLoadMoreList...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyLoadMoreList...spaceBaowen..end");
		}
	}

	/**
	 * 回复新闻详情列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param cmd 请求命令
	 * @param newsDetail 新闻详情
	 * @param saveUrlList 保存图片URL列表
	 */
	public void replyNewsDetail(Object requestObj, int cmd,NewsItem newsDetail,List<ImageItem> saveUrlList) {

		Log.v("sspdev","replyNewsDetail...");
		
		String protocolStr = null;

		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		// The empty "{}" payload answers only a missing newsDetail; an article with no saved
		// images is sent with an image count of 0.
		if(newsDetail!=null){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			// size is 0 when saveUrlList is null, so the loop is skipped and an empty array handle
			// is still attached with count 0.
			int size=saveUrlList==null?0:saveUrlList.size();
			for(int i=0;i<size;i++){
				// Each image record is imgId then url.
				int imgID = saveUrlList.get(i).imgId;
				String url = saveUrlList.get(i).url;
				Handle itemHandle = pro.sspDataNewBaseType("(is)", imgID,url);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			// Detail fields are written in the order cmd, nId, title, source, time, isCollect,
			// content, image count, image array.
			Handle replyHandle=pro.sspDataNewBaseType("(iisssisiv)",cmd,newsDetail.nId, newsDetail.title,
					newsDetail.source, newsDetail.time, newsDetail.isCollect, newsDetail.content,size,arrayHandle);
			try {
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replyNewsDetail....start");
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replyNewsDetail....msg:"+msg);
				Log.v("sspdev","replyNewsDetail....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replyNewsDetail...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyNewsDetail...spaceBaowen..end");
		}
	}

	/**
	 * 回复搜索结果列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param dir 请求参数
	 * @param newsList 新闻列表
	 */
	public void replySearchResultList(Object requestObj, int dir,List<NewsItem> newsList) {
		
		Log.v("sspdev","replySearchResultList...");
		
		String protocolStr = null;

		// Same encoding as replyNewsList, with dir as the outer first field and funcID taken from
		// requestObj.
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		if(newsList!=null&&newsList.size()>0){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			int size=newsList.size();
			for(int i=0;i<size;i++){
				int nid = newsList.get(i).nId;
				String title = newsList.get(i).title;
				String source = newsList.get(i).source;
				int isCollect = newsList.get(i).isCollect;
				String url = newsList.get(i).url;
				Handle itemHandle = pro.sspDataNewBaseType("(issis)", nid,title,source,isCollect,url);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			Handle replyHandle=pro.sspDataNewBaseType("(iiv)", dir,newsList.size(),arrayHandle);
			try {
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replySearchResultList....start");
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replySearchResultList....msg:"+msg);
				Log.v("sspdev","replySearchResultList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replySearchResultList...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replySearchResultList...spaceBaowen..end");
		}
	}

	/**
	 * 回复热搜榜列表
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param dir 请求参数
	 * @param popKeywordsList 热搜关键词列表
	 */
	public void replyHotSearchList(Object requestObj, int dir,
			List<String> popKeywordsList) {
		
		Log.v("sspdev","replyHotSearchList...");
		
		String protocolStr = null;

		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		
		// Each keyword is a bare string value, not a record; e.g. ["a","b"] gives (dir, 2, [a,
		// b]).
		if(popKeywordsList!=null&&popKeywordsList.size()>0){
			
			SSPProtocol pro=SSPProtocol.getInstance();
			Handle arrayHandle=pro.sspDataNewArrayType();
			int size=popKeywordsList.size();
			for(int i=0;i<size;i++){
				String keyword = popKeywordsList.get(i);
				Handle itemHandle = pro.sspDataNewBaseType("s",keyword);
				pro.dataAddArrayType(arrayHandle, itemHandle);
			}
			
			Handle replyHandle=pro.sspDataNewBaseType("(iiv)", dir,popKeywordsList.size(),arrayHandle);
			try {
				Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m.setAccessible(true);
				protocolStr=(String) m.invoke(pro, replyHandle);
				pro.sspDataRelease(replyHandle);
				Log.v("sspdev","replyHotSearchList....start");
				String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
				replay(msg);
				Log.v("sspdev","replyHotSearchList....msg:"+msg);
				Log.v("sspdev","replyHotSearchList....end");
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				
			}	//通过反射访问SSPProtocol的getStr()
		}else{
			Log.v("sspdev","replyHotSearchList...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyHotSearchList...spaceBaowen..end");
		}
	}
	
	public void replyWakeUp(){
		Log.v("sspdev","replyWakeUp start");
		// No request object is available here, so the envelope uses flow ID 0, the literal funcID
		// "wakeup" and an empty parameter array.
		String msg = DataParser.createData(0, TT_APP_ID, "wakeup", new String[]{});
		replay(msg);
		Log.v("sspdev","replyWakeUp msg:"+msg);
		Log.v("sspdev","replyWakeUp end");
	}

	/**
	 * 回复收藏结果
	 * @param requestObj：编排框架自动传递收到请求对象
	 * @param result：收藏结果
	 * @param cmd：请求命令
	 */
	public void replyCollect(Object requestObj, int result,int cmd) {
		
		String protocolStr = null;

		// A null requestObj returns without sending anything.
		if(requestObj == null){
			return ;
		}
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		Log.v("sspdev","funcID:"+funcID);
		int flowID = (Integer)h.get("flowID");
		Log.v("sspdev","flowID:"+flowID);
		
		// Result is written first and cmd second, the reverse of the incoming (cmd, isCollect)
		// order.
		protocolStr=getProtocolStr("(ii)", result,cmd);
		
		Log.v("sspdev","replyCollect...start");
		String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
		replay(msg);
		Log.v("sspdev","replyCollect...end");
		Log.v("sspdev","replyCollect...Msg:"+msg);
	}

	/**
	 * 回复图片到车机端
	 * @param requestObj 编排框架自动传递收到请求对象
	 * @param urlID 图片ID
	 * @param picFilePath 车机端图片路径
     * @param bitmap 图片位图数据
     */
	public void replyPicToCar(Object requestObj, int urlID,String picFilePath,Bitmap bitmap) {
		
		String protocolStr = null;
		

		// requestObj must not be null here, because the get calls on the next lines need it.
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		int flowID = (Integer)h.get("flowID");
		String imgStr=null;
		// The bitmap is compressed to PNG in memory and Base64-encoded with flag 0
		// (Base64.DEFAULT); a null bitmap or an IOException leaves imgStr null.
		if (bitmap!=null){
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG,70,bos);
            try {
                bos.flush();
       	     	byte buf[]=bos.toByteArray();
       	     	bos.close();
           	 	imgStr= Base64.encodeToString(buf, 0);
           	 	
			} catch (IOException e) {
			}	
		}
		// A null imgStr sends the "{}" payload, so the picture request still receives an answer.
		if(imgStr!=null){
		 protocolStr=getProtocolStr("(is)", urlID,picFilePath,imgStr);
			Log.v("sspdev","replyPicToCar...start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{protocolStr});
			replay(msg);
			Log.v("sspdev","replyPicToCar...end");
		}else{
			Log.v("sspdev","replyPicToCar...spaceBaowen..start");
			String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{"{}"});
			replay(msg);
			Log.v("sspdev","replyPicToCar...spaceBaowen..end");
		}
	
		
	}

	/**
	 * 回复退出APP
	 * @param requestObj 编排框架自动传递收到请求对象
     */
	public void replyExitApp(Object requestObj) {
		
		Log.v("sspdev","replyExitApp...");

		// A null requestObj returns without sending the quit reply.
		if(requestObj == null){
			return ;
		}
		Hashtable h = (Hashtable)requestObj;
		
		String funcID = (String)h.get("funcID");
		Log.v("sspdev","funcID:"+funcID);
		int flowID = (Integer)h.get("flowID");

		Log.v("sspdev","replyExitApp...start");
		// The quit reply has no parameters, only the request's flowID and funcID.
		String msg = DataParser.createData(flowID, TT_APP_ID, funcID, new String[]{});
		replay(msg);
		Log.v("sspdev","replyExitApp...end");
		Log.v("sspdev","replyExitApp...Msg:"+msg);
	}
	
	/**
	 * Builds one handle from type and params, serializes it through the reflective getStr, and
	 * releases the handle whether or not the call threw; on a reflection failure it returns null,
	 * which callers put into the reply unchanged.
	 */
	private String getProtocolStr(String type,Object... params){
		SSPProtocol pro=SSPProtocol.getInstance();
		Handle h=pro.sspDataNewBaseType(type,params);
		String protocolStr = null;
		try {
			Method m=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			protocolStr=(String) m.invoke(pro, h);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			
		}	
		pro.sspDataRelease(h);
		return protocolStr;
	}
	

	/**
	 * Channel entry that replyClassList writes as cId then cName.
	 */
	public class ClassItem {
	    public String cName;
	    public int cId;

	    public ClassItem() {
	        super();
	    }
	}

	/**
	 * List replies send nId, title, source, isCollect and url; replyNewsDetail sends nId, title,
	 * source, time, isCollect and content, but not url.
	 */
	public class NewsItem {
		public String title;
		public String time;
		public String source;
		public String url;
		public int nId;
		public String content;
		public int isCollect;

		public NewsItem() {
			super();
		}
	}

	/**
	 * Saved image entry that replyNewsDetail writes as imgId then url.
	 */
	public class ImageItem {
	    public String url;
	    public int imgId;

	    public ImageItem() {
	        super();
	    }
	}

	/**
	 * Holder class: api is built when the JVM initializes APIHandler, which it does once and under
	 * its own locking, on first access from getInstance.
	 */
	private static class APIHandler {
	    static SSP_TT_API api = new SSP_TT_API("TOUTIAO");

	    private APIHandler() {
	        super();
	    }
	}
}
