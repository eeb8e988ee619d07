/*
 * Bridges an SSP request channel and a Weibo client that registers as a WEIBO_RequestListener.
 * Incoming requests reach onRecvRequest, which decodes the first data string with SSPProtocol
 * against a per-function format, checks the value types and calls the matching listener callback
 * with a Hashtable carrying funcID and flowID. The listener later hands that same table back to a
 * reply method. The reply reads flowID from it, builds a protocol handle tree of tuples and arrays
 * of tweet or friend records, serializes it through SSPProtocol's getStr by reflection, releases
 * it, wraps it with DataParser.createData and sends it with replay. Nested record classes carry
 * the data, and private helpers map picture URLs to short ids and fetch images as Base64 PNG text.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * One instance serves every request and reply; the app ID string passed to the superclass is also
 * stamped into every outgoing message.
 */
public class SSP_WEIBO_API extends SSP_API {
    /**
     * Sent as the application ID in every DataParser.createData call below; the peer routes
     * replies by it.
     */
    private final static String WEIBO_APP_ID="WeiBo";
    /**
     * Function IDs: onRecvRequest compares the incoming funcID against these with equals, and each
     * reply sends the same constant back, so a value must match the peer's spelling exactly,
     * including "wb_weakup".
     */
    private final static String  FUNC_WAKE_UP="wb_weakup";
    private final static String  FUNC_WB_EXIT="wb_exit";
    private final static String  FUNC_AUTHORIZE="authorize";
    private final static String  FUNC_BATCH_STATUSES="batch_statuses";
    private final static String  FUNC_COMMENTS_STATUSES="comments_statuses";
    private final static String  FUNC_DESTROY_BATCH_FAVORITES="destroy_batch_favorites";
    private final static String  FUNC_DESTROY_FAVORITES="destroy_favorites";
    private final static String  FUNC_DESTROY_STATUSES="destroy_statuses";
    private final static String  FUNC_FAVORITES="favorites";
    private final static String  FUNC_FAVORITES_STATUSES="favorites_statuses";    
    private final static String  FUNC_FOLLOWERS="followers";
    private final static String  FUNC_FRIENDS="friends";
    private final static String  FUNC_FRIENDS_STATUSES="friends_statuses";
    private final static String  FUNC_MENTIONS="mentions";
    private final static String  FUNC_NEARBY_STATUSES="nearby_statuses";
    private final static String  FUNC_REPOST_STATUSES="repost_statuses";
    private final static String  FUNC_STATUS_IMAGE="status_image";
    private final static String  FUNC_USER="user";
    private final static String  FUNC_USER_IMAGE="user_image";
    private final static String  FUNC_USER_TIMELINE="user_timeline";
    private final static String  FUNC_PUBLIC_STATUSES="public_statuses";
    /**
     * Stays null until setListener is called; while it is null, onRecvRequest drops every request
     * without calling anything.
     */
    private WEIBO_RequestListener weibo_listener;
    /**
     * Encodes a bitmap as Base64 text of its PNG bytes; a null bitmap yields the empty string. PNG
     * is lossless, so Android ignores the quality value 80. Base64.DEFAULT inserts line breaks in
     * long output, so a receiver must accept wrapped text.
     */
    private String bitmapToString(Bitmap bitmap){  
    	String string=""; 
    	if(bitmap!=null){
    		 ByteArrayOutputStream bStream=new ByteArrayOutputStream();  
    	        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bStream);
    	        // Stream failures are only printed; encoding still goes ahead with whatever bytes
    	        // were captured.
    	        try {
    				bStream.flush();
    			} catch (IOException e) {
    				e.printStackTrace();
    			} 
    	        // The bytes are taken before close so the encoded result does not depend on the
    	        // stream's state afterwards.
    	        byte[] bytes=bStream.toByteArray(); 
    	        try {
    				bStream.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			} 
    	        string=Base64.encodeToString(bytes, Base64.DEFAULT);         
    	    } 
    	    return string;  
    	}
	/**
	 * Holder idiom: the JVM initializes this nested class, and so builds the single instance, the
	 * first time getInstance reads its field, and class initialization runs only once.
	 */
	private static class APIHandler{
    	private static SSP_WEIBO_API api = new SSP_WEIBO_API(SSP_WEIBO_API.WEIBO_APP_ID);
    }
    /**
     * Returns the shared instance that carries the registered listener, so every caller must use
     * it rather than the package-private constructor.
     */
    public static SSP_WEIBO_API getInstance(){
        return APIHandler.api;
    }
    /**
     * Serializes a flat payload in one step: builds a base-type handle from the format and values,
     * turns it into a string with the non-public getStr, then releases the handle. For example,
     * "(is)" with {1, "ok"} gives the tuple string for one int and one string. If any reflective
     * step fails, the exceptions are swallowed and null is returned; callers pass that null on as
     * the message argument unchanged.
     */
    private String getProtocolStr(String format,Object[] datas)
    {
        SSPProtocol protocol=SSPProtocol.getInstance();
        Handle root_handle=protocol.sspDataNewBaseType(format, datas);
        Method getStr_method;
        String str = null;
        try {
            // getDeclaredMethod can find non-public methods, and setAccessible lets invoke call
            // one; renaming or changing getStr's signature in SSPProtocol makes this silently
            // return null.
            getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
            getStr_method.setAccessible(true);
            str = (String) getStr_method.invoke(protocol,root_handle);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        // The release sits outside the try, so the native handle is freed whether serialization
        // worked or not.
        protocol.sspDataRelease(root_handle);
        return str;
    }
    /**
     * Turns a picture id into Base64 image text: type 0 builds a thumbnail URL, any other type
     * builds an avatar URL, and then the image is downloaded and encoded. An id too short for a
     * thumbnail, or a failed download, gives "". The avatar branch calls substring directly, so
     * the id must be non-null and at least one character long.
     */
    private String getWeiboPicString(String picUrl,int resourceType) { // 获取微博缩略图或头像
    	String resultStr = "";     
    	if(resourceType == 0) { 
    		picUrl = transIdToPicUrl(picUrl);
    	} else{
    		picUrl = transIDToHeadPicUrl(picUrl);   		
    	}    	
    	Bitmap bitmap = null;    	
    	// transIdToPicUrl returns null for short ids; skipping the download keeps the result at
    	// "".
    	if (picUrl != null) {
    		bitmap = returnBitMap(picUrl);
    	}    	
    	if (bitmap != null) { // 获取Bitmap成功
    		resultStr = bitmapToString(bitmap);
    	}    	
    	return resultStr;
    }
    /**
     * Downloads and decodes an image with blocking network I/O on the caller's thread, which
     * Android rejects on the main thread. It returns null on an IOException or when BitmapFactory
     * cannot decode the bytes.
     */
    private Bitmap returnBitMap(String url) {
    	Bitmap bitmap = null;
    	try {
    		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    		conn.setDoInput(true);
    		conn.connect();
    		InputStream is = conn.getInputStream();
    		bitmap = BitmapFactory.decodeStream(is);
    		// The stream is closed only on the success path; an exception thrown by decodeStream
    		// skips this line.
    		is.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return bitmap;
    }
    // 头像地址 -> ID: 服务器编号 + 路径
    private String transHeadPicUrlToID(String headPicUrl) {
    	String id;
    	if (headPicUrl != null && headPicUrl.length() >= 23) {
    		String serverNo = headPicUrl.substring(9, 10);
    		String path = headPicUrl.substring(22);
    		id = serverNo + path;
    	} else {
    		id = null;
    	}
    	return id;
    }
    private String transIDToHeadPicUrl(String id) {
    	return String.format("http://tp%s.sinaimg.cn/%s", id.substring(0, 1), id.substring(1));
    }
    private String transIdToPicUrl(String id) {
    	if (id != null && id.length() >= 35) {
    		return String.format("http://ww%s.sinaimg.cn/thumbnail/%s", id.substring(0, 1), id.substring(1));
    	}
    	return null;
    }
    // 缩略图地址 -> ID: 服务器编号 + 文件名
    private String transPicUrlToId(String picUrl) {
    	String id;
    	if (picUrl != null && picUrl.length() >= 60) {
    		String serverNo = picUrl.substring(9, 10);
    		String fileName = picUrl.substring(32);
    		id = serverNo + fileName;
    	} else {
    		id = null;
    	}
    	return id;
    }
    /**
     * Builds the shared tweet-array handle used by most status replies. Each tweet becomes one
     * 20-field tuple appended to a fresh array handle. A null list yields an empty array handle
     * instead of null, so the caller's "v" slot is always filled. The array is not released here;
     * callers embed it in their root tuple and release only that root.
     */
    private Handle getTweeterOneHandle(ArrayList<Tweeter> tweeters)
    {
    	SSPProtocol protocol=SSPProtocol.getInstance();
        Handle array_handle = protocol.sspDataNewArrayType();
        
        if (tweeters != null) {
        	int len=tweeters.size();
            for (int i = 0; i < len; i++) {
            	// The raw creation time goes out only after TimeFormatUtil.getInterval has
            	// formatted it, so the receiver gets that formatted form.
            	String created_at = TimeFormatUtil.getInterval(tweeters.get(i).created_at);
            	Log.e("weiboservice","weibotime:"+created_at);
            	String id = tweeters.get(i).id;
                String text = tweeters.get(i).text;
                // The non-greedy pattern strips every HTML tag but keeps the text between tags, so
                // "<a href=\"x\">Phone</a>" becomes "Phone". source must be non-null or this line
                // throws.
                String source = tweeters.get(i).source.replaceAll("<.*?>","");                
                Log.e("weiboservice","weibotime:"+tweeters.get(i).source);
                Log.e("weiboservice","weibotime:"+tweeters.get(i).source.replaceAll("<.*?>",""));
                Log.e("weiboservice","source:"+source);
                // The record format has no boolean letter, so favorited travels as an int: 1 for
                // true, 0 for false.
                int favorited = 0;
                if (tweeters.get(i).favorited == true) {
					favorited = 1;
				}
                int reposts_count = tweeters.get(i).reposts_count;
                int comments_count = tweeters.get(i).comments_count;
                // The picture count is sent next to the picture array; it stays 0 when pic_urls is
                // null, and then the loop below adds nothing.
                int pUrlrsS= 0;
	    		ArrayList<PicUrls> picUrls = tweeters.get(i).pic_urls;	    		
	    		if (tweeters.get(i).pic_urls != null) {
	    			pUrlrsS = tweeters.get(i).pic_urls.size();
	    		}	    		
	    		// Without a retweeted status, the retweet name and text stay null and the retweet
	    		// picture count stays 0, but both still fill their slots in the tuple.
	    		int reTweetPicUrlsS = 0;
	    		String re_screen_name = null;
	    		String re_text = null;
	    		ArrayList<PicUrls> re_picUrls = null;
	    		if (tweeters.get(i).retweeted_status != null) {
	    			re_screen_name = tweeters.get(i).retweeted_status.screen_name;
	    			Log.e("weibotime", "re screen_name:"+re_screen_name);
	    			re_text = tweeters.get(i).retweeted_status.text;
	    			re_picUrls = tweeters.get(i).retweeted_status.pic_urls;
	    			if (tweeters.get(i).retweeted_status.pic_urls != null){
	    				reTweetPicUrlsS = tweeters.get(i).retweeted_status.pic_urls.size();
	    			}
	    		}
	    		
	    		// Without a user object, the flat uid, screen_name and profile_image_url fields are used.
	    		String puid = tweeters.get(i).user != null ? tweeters.get(i).user.id : tweeters.get(i).uid;
	    		Log.e("weibotime", "1349uid:"+puid);
	    		String pscreen_name = tweeters.get(i).user != null ? tweeters.get(i).user.screen_name : tweeters.get(i).screen_name;
	    		Log.e("weibotime", "1351screen name:"+pscreen_name);
	    		// Unlike uid, screen name and avatar, the description and the three counts are
	    		// always read from the tweet's own fields, even when user is set.
	    		String pdescription = tweeters.get(i).description;
	    		String pprofile_image_url = tweeters.get(i).user != null ? tweeters.get(i).user.profile_image_url : tweeters.get(i).profile_image_url;
	    		Log.e("weibotime", "profile_image_url1376:"+pprofile_image_url);
	    		int pstatuses_count = tweeters.get(i).statuses_count;
	    		int pfriends_count = tweeters.get(i).friends_count;
	    		int pfollowers_count = tweeters.get(i).followers_count;
	    		
	    		// Both picture arrays are created for every tweet, even when empty, so the two "v"
	    		// positions in the record never receive null.
	    		Handle p_PUrl_handle=protocol.sspDataNewArrayType();
	    		Handle p_ReTwPUrl_handle=protocol.sspDataNewArrayType();
	    		if (pUrlrsS > 0) {
					for(int j=0;j<pUrlrsS;j++)
					{
						// Each thumbnail URL is wrapped as its own "s" base handle before being
						// appended.
						protocol.dataAddArrayType(p_PUrl_handle, protocol.sspDataNewBaseType("s", picUrls.get(j).thumbnail_pic));  
					}	    					    			
				}	    		
	    		if (reTweetPicUrlsS > 0) {
                    for(int j=0;j<reTweetPicUrlsS;j++)
                    {
                    	protocol.dataAddArrayType(p_ReTwPUrl_handle, protocol.sspDataNewBaseType("s", re_picUrls.get(j).thumbnail_pic));
                    }
                }
	    				    		
                // Field order must match the format letters: four strings (time, id, text,
                // source), four ints (favorited, reposts, comments, picture count), the picture
                // array, retweet name and text, the retweet picture count, the retweet picture
                // array, four strings (uid, name, description, avatar) and three ints (statuses,
                // friends, followers).
                protocol.dataAddArrayType(array_handle, protocol.sspDataNewBaseType("(ssssiiiivssivssssiii)", 
                		created_at,
                		id, text, source, favorited, reposts_count, comments_count, pUrlrsS, p_PUrl_handle, 
                		re_screen_name, re_text, reTweetPicUrlsS, p_ReTwPUrl_handle, puid, pscreen_name, pdescription, pprofile_image_url, 
                		pstatuses_count, pfriends_count, pfollowers_count));
            }
            return array_handle;
        } else {
        	Log.e("weiboservice", "1228tweeters==null");
        	return array_handle;
        }        
    }

	/**
	 * Dispatches one incoming request to the listener. It proceeds only when a listener is set and
	 * appID and funcID are non-null, and appID is not checked against WEIBO_APP_ID. datas is
	 * dereferenced by the logging loop first, so it must be non-null, and requests with parameters
	 * read only datas[0]. A funcID that matches no constant is ignored.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] datas) {
		/*wakeup:no paremeter*/
		Log.e("xy","ccccc->datas:"+datas.length);   
		for(int i=0;i<datas.length;i++)
		{
			Log.e("xy","ccccc->datas:"+i+":"+datas[i]);
		}
		Log.i("xy", "appID:"+appID);
		Log.e("xy", "recvi.....funcID:"+funcID);	
		Log.i("xy","weibo_listener:"+weibo_listener);
		if(weibo_listener != null && appID != null && funcID != null)
		{
			Log.e("xy", "if...............");
			// This table is the eventSrc token: every reply method casts its eventSrc back to a
			// Hashtable and reads "flowID", so the listener must pass this exact object back.
			// Hashtable rejects null values, which both entries here satisfy.
			Hashtable<String,Object> map = new Hashtable<String,Object>();
			map.put("funcID", funcID);
			map.put("flowID",flowID);
			// Wake-up, authorize and exit carry no payload and go straight to the listener with
			// just the table.
			if(funcID.equals(FUNC_WAKE_UP))
			{
				weibo_listener.notifyWakeup(map);
			}
			else if(funcID.equals(FUNC_AUTHORIZE))
			{
				weibo_listener.notifyAuthorize(map);
			}else if(funcID.equals(FUNC_BATCH_STATUSES))            //(s,i,i) ranger,maxid,since_id
			{
				if (datas!=null)
				{
					// Every parameterized branch follows the same steps: decode datas[0] into a
					// handle, skip it if the handle is null or its address is 0, read typed values
					// with a format string, type-check them and only then call the listener. If
					// any check fails the request is dropped and no reply follows.
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // The returned array holds one entry per format letter, in order; here
					        // index 0 is a String and indices 1 and 2 are Integers. Reading three
					        // entries assumes the decoder always returns that many for "(sii)".
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(sii)");
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        if(obj instanceof String  &&obj1 instanceof Integer && obj2 instanceof Integer)
					        {				        	
					        	String ranger = (String)obj;
					        	int maxId=(Integer)obj1;
					        	int sinceId = (Integer)obj2;
					        	Log.e("apidev", "notifybatch_statuses...start");
					        	weibo_listener.notifybatch_statuses(map,ranger,maxId,sinceId);
					        	Log.e("apidev", "notifybatch_statuses...end");
					        }
				        }
					}
			        // The release runs even when the handle was null or had address 0, and it runs
			        // after the listener returns, so the listener must not keep references into
			        // the handle.
			        ssp_protocol.sspDataRelease(data_handle);
				}			
			}else if(funcID.equals(FUNC_COMMENTS_STATUSES))                 //(s,s,s,i) statusId,accessToken,ranger,page
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Four values in order: three strings then one int, passed to the
					        // listener in the same order.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(sssi)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        Object obj3=obj_a[3];
					        if(obj instanceof String&&obj1 instanceof String&&obj2 instanceof String&&obj3 instanceof Integer)
					        {
					        	String statusesId=(String)obj;
					        	String accessToken=(String)obj1;
					        	String ranger=(String)obj2;
					        	int page=(Integer)obj3;
					        	Log.e("apidev", "notifycomments_statuses...start");
					        	weibo_listener.notifycomments_statuses(map,statusesId,accessToken,ranger,page);
					        	Log.e("apidev", "notifycomments_statuses...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_USER_TIMELINE))                //(s,s,s,i) userId,accessToken,ranger,page
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Same four-value layout as comment statuses; the first string is
					        // passed on as the user id.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(sssi)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        Object obj3=obj_a[3];
					        if(obj instanceof String&&obj1 instanceof String&&obj2 instanceof String&&obj3 instanceof Integer)
					        {
					        	String user_id=(String)obj;
					        	String accessToken=(String)obj1;
					        	String ranger=(String)obj2;
					        	int page=(Integer)obj3;
					        	Log.v("apidev", "notifycomments_statuses...start");
					        	weibo_listener.notifyuesr_timeline(map,user_id,accessToken,ranger,page);
					        	Log.v("apidev", "notifycomments_statuses...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_DESTROY_BATCH_FAVORITES))              //(s) accessToken
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // A bare "s" without parentheses decodes a single string, not a
					        // one-element tuple; the result is still read from index 0, matching
					        // what makeFormat(1) produces.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"s");	
					        Object obj=obj_a[0];
					        if(obj instanceof String)
					        {
					        	String accessToken=(String)obj;
					        	
					        	Log.v("apidev", "notifydestroy_batch_favorites...start");
					        	weibo_listener.notifydestroy_batch_favorites(map,accessToken);				        	
					        	Log.v("apidev", "notifydestroy_batch_favorites...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}			
			}else if(funcID.equals(FUNC_DESTROY_FAVORITES))                //(s) accessToken
			{
				if (datas!=null)
				{
					 String data=datas[0];
					 SSPProtocol ssp_protocol=SSPProtocol.getInstance();
				     Handle data_handle=ssp_protocol.sspTrans(data	);
				     if (data_handle!=null) 
				     {
				    	 if(data_handle.getAddress()!=0)
					     {	
						     Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"s");	
						     Object obj=obj_a[0];
						     if(obj instanceof String)
						     {
						        String accessToken=(String)obj;						        
						        Log.v("apidev", "notifydestroy_favorites...start");
						        weibo_listener.notifydestroy_favorites(map,accessToken);						        
						        Log.v("apidev", "notifydestroy_favorites...end");
						    }
					    }
		            }
			        ssp_protocol.sspDataRelease(data_handle);
			    }	
			}else if(funcID.equals(FUNC_DESTROY_STATUSES))                //(s) statuses_id
			{
				if (datas!=null)
				{
					 String data=datas[0];
					 SSPProtocol ssp_protocol=SSPProtocol.getInstance();
				     Handle data_handle=ssp_protocol.sspTrans(data	);
				     if (data_handle!=null) 
				     {
				    	 if(data_handle.getAddress()!=0)
					     {	
						     // The lone string is passed on as the status id.
						     Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"s");	
						     Object obj=obj_a[0];
						     if(obj instanceof String)
						     {
						        String statuses_id=(String)obj;
						        Log.v("apidev", "notifydestroy_statuses...start");
						        weibo_listener.notifydestroy_statuses(map,statuses_id);
						        Log.v("apidev", "notifydestroy_statuses...end");
						    }
					    }
		            }
			        ssp_protocol.sspDataRelease(data_handle);
			    }	
			}else if(funcID.equals(FUNC_FAVORITES))                          //(s) accessToken
			{
				if (datas!=null)
				{
					 String data=datas[0];
					 SSPProtocol ssp_protocol=SSPProtocol.getInstance();
				     Handle data_handle=ssp_protocol.sspTrans(data	);
				     if (data_handle!=null) 
				     {
				    	 if(data_handle.getAddress()!=0)
					     {	
						     Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"s");	
						     Object obj=obj_a[0];
						     if(obj instanceof String)
						     {
						        String accessToken=(String)obj;						        
						        Log.v("apidev", "notifyfavorites...start");
						        weibo_listener.notifyfavorites(map,accessToken);						        
						        Log.v("apidev", "notifyfavorites...end");
						    }
					    }
		            }
			        ssp_protocol.sspDataRelease(data_handle);
			    }
			}else if(funcID.equals(FUNC_FAVORITES_STATUSES))   //(i,i)
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Two ints, passed on in decoded order as page and count.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(ii)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];					        
					        if(obj instanceof Integer  &&obj1 instanceof Integer)
					        {				        	
					        	int page=(Integer)obj;
					        	int count=(Integer)obj1;
					        	
					        	Log.v("apidev", "notifyfavorites_statuses...start");
					        	weibo_listener.notifyfavorites_statuses(map,page,count);
					        	Log.v("apidev", "notifyfavorites_statuses...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_FOLLOWERS))            //(s,i,i) uid, cursor,count
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					       // Followers and friends share this layout: one string then two ints,
					       // passed as uid, cursor and count.
					       Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(sii)");				      
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        if(obj instanceof String&&obj1 instanceof Integer&&obj2 instanceof Integer)
					        {
					        	String uid=(String)obj;
					        	int cursor=(Integer)obj1;
					        	int count=(Integer)obj2;
					        	
					        	Log.v("apidev", "notifyfollowers...start");
					        	weibo_listener.notifyfollowers(map,uid,cursor,count);				        	
					        	Log.v("apidev", "notifyfollowers...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}			
			}else if(funcID.equals(FUNC_FRIENDS))            //(s,i,i) uid, cursor,count
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					       Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(sii)");				      
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        if(obj instanceof String&&obj1 instanceof Integer&&obj2 instanceof Integer)
					        {
					        	String uid=(String)obj;
					        	int cursor=(Integer)obj1;
					        	int count=(Integer)obj2;
					        	
					        	Log.v("apidev", "notifyfriends...start");
					        	weibo_listener.notifyfriends(map,uid,cursor,count);				        	
					        	Log.v("apidev", "notifyfriends...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}			
			}else if(funcID.equals(FUNC_FRIENDS_STATUSES))                 //(s,s,i) uid,ranger, page
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Two strings and an int, passed as uid, ranger and page.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(ssi)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        if(obj instanceof String&&obj1 instanceof String&&obj2 instanceof Integer)
					        {
					        	String uid=(String)obj;
					        	String ranger=(String)obj1;
					        	int page=(Integer)obj2;
					        	
					        	Log.v("apidev", "notifyfriends_statuses...start");
					        	weibo_listener.notifyfriends_statuses(map,uid,ranger,page);				        	
					        	Log.v("apidev", "notifyfriends_statuses...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_MENTIONS))                                                   //(s,s,i) ranger,page,type
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // The second value is typed as a String and passed on as page, unlike
					        // the int page of the other list requests.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(ssi)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        if(obj instanceof String&&obj1 instanceof String&&obj2 instanceof Integer)
					        {
					        	String ranger=(String)obj;
					        	String page=(String)obj1;
					        	int type=(Integer)obj2;
					        	
					        	Log.v("apidev", "notifymentions...start");
					        	weibo_listener.notifymentions(map,ranger,page,type);				        	
					        	Log.v("apidev", "notifymentions...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_NEARBY_STATUSES))                  //(i,i,i) latitude,longitude,radius
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Three ints passed as latitude, longitude and radius; the coordinates
					        // arrive as whole numbers, not decimals.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(iii)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];
					        if(obj instanceof Integer&&obj1 instanceof Integer&&obj2 instanceof Integer)
					        {
					        	int latitude=(Integer)obj;
					        	int longitude=(Integer)obj1;
					        	int radius=(Integer)obj2;
					        	
					        	Log.v("apidev", "notifynearby_statuses...start");
					        	weibo_listener.notifynearby_statuses(map,latitude,longitude,radius);				        	
					        	Log.v("apidev", "notifynearby_statuses...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_PUBLIC_STATUSES))                 //(i,i)   page,count
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Two ints passed as page and count.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(ii)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];					        	
					        if(obj instanceof Integer&&obj1 instanceof Integer)
					        {
					        	int page=(Integer)obj;
					        	int count=(Integer)obj1;					        	
					        	Log.v("apidev", "notifypublic_statuses...start");
					        	weibo_listener.notifypublic_statuses(map,page,count);				        	
					        	Log.v("apidev", "notifypublic_statuses...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}			
			}else if(funcID.equals(FUNC_REPOST_STATUSES))                 //(s,s,s,i)  statusId, page,accessToken,count
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // The values reach the listener in decoded order: first string as
					        // status id, second as access token, third as ranger, and the int as
					        // page.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(sssi)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];
					        Object obj2=obj_a[2];					        
					        Object obj3=obj_a[3];
					        if(obj instanceof String&&obj1 instanceof String&&obj2 instanceof String&&obj3 instanceof Integer)
					        {
					        	String statusId=(String)obj;
					        	String accessToken=(String)obj1;
					        	String ranger=(String)obj2;
					        	int page=(Integer)obj3;
					        	Log.v("apidev", "notifyrepost_statuses...start");
					        	weibo_listener.notifyrepost_statuses(map,statusId,accessToken,ranger,page);				        	
					        	Log.v("apidev", "notifyrepost_statuses...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_STATUS_IMAGE))                 //(s,s)  status_id, accessToken
			{
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Two strings passed as status id and access token.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(ss)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];					        
					        if(obj instanceof String&&obj1 instanceof String)
					        {
					        	String status_id=(String)obj;
					        	String accessToken=(String)obj1;					        	
					        	Log.v("apidev", "notifystatus_image...start");
					        	weibo_listener.notifystatus_image(map,status_id,accessToken);				        	
					        	Log.v("apidev", "notifystatus_image...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}else if(funcID.equals(FUNC_USER))                 //(s) uid
			{
				if (datas!=null)
				{
					 String data=datas[0];
					 SSPProtocol ssp_protocol=SSPProtocol.getInstance();
				     Handle data_handle=ssp_protocol.sspTrans(data	);
				     if (data_handle!=null) 
				     {
				    	 if(data_handle.getAddress()!=0)
					     {	
						     // The lone string is passed on as the user id.
						     Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"s");	
						     Object obj=obj_a[0];
						     if(obj instanceof String)
						     {
						        String uid=(String)obj;						        
						        Log.v("apidev", "notifyuser...start");
						        weibo_listener.notifyuser(map,uid);						        
						        Log.v("apidev", "notifyuser...end");
						    }
					    }
		            }
			        ssp_protocol.sspDataRelease(data_handle);
			    }				
			}else if(funcID.equals(FUNC_USER_IMAGE))                 //(s,s)  uid, accessToken
			{
				Log.e("apidev","-------------------------490");
				if (datas!=null)
				{
					String data=datas[0];
					SSPProtocol ssp_protocol=SSPProtocol.getInstance();
			        Handle data_handle=ssp_protocol.sspTrans(data	);
			        if (data_handle!=null) 
			        {
			        	if(data_handle.getAddress()!=0)
				        {	
					        // Two strings are decoded, but only the first is type-checked before
					        // the callback.
					        Object[] obj_a=ssp_protocol.sspDataGetBaseType(data_handle,"(ss)");	
					        Object obj=obj_a[0];
					        Object obj1=obj_a[1];					        
					        Log.e("apidev", "----------------------obj obj1"+obj+" "+obj1);
					        if(obj instanceof String)
					        {
					        	String uid=(String)obj;
					        	String accessToken=(String)obj1;					        	
					        	Log.v("apidev", "notifyuser_image...start");
					        	weibo_listener.notifyuser_image(map,uid,accessToken);				        	
					        	Log.v("apidev", "notifyuser_image...end");
					        }
				        }
					}
			        ssp_protocol.sspDataRelease(data_handle);
				}				
			}  
			else if(funcID.equals(FUNC_WB_EXIT))
			{
				// Exit, like wake-up, sends only the table to the listener.
				weibo_listener.notifyWb_exit(map);
			}		
		}	
	}
	/**
	 * Answers a wake-up with an empty argument list. A null eventSrc sends nothing. The flow ID is
	 * fixed at 0 instead of being read from the table.
	 */
	public void replyWakeup(Object eventSrc){
		/*need 0 para*/
	    if(null == eventSrc)
	    	return;
		Log.v("weibo", "replyWakeUp start");
		replay(DataParser.createData(0, WEIBO_APP_ID,FUNC_WAKE_UP, new String[]{}));
		Log.v("weibo", "replyWakeUp end");
	}
	/**
	 * Answers an exit request the same way as wake-up: nothing is sent for a null eventSrc, and
	 * flow ID 0 with no arguments otherwise.
	 */
	public void replyExit(Object eventSrc)
	{
	    Log.v("xy", "replyExit start");
	    //时间监听队列中无传送消息events者不填写
	    if(null == eventSrc)
	    	return;
	    Log.v("weibo", "replyExit start");
		replay(DataParser.createData(0, WEIBO_APP_ID,FUNC_WB_EXIT, new String[]{}));
		Log.v("weibo", "replyExit end");
	}
	/**
	 * Sends the authorization result as one int and one string; for example, isSuccess 0 with an
	 * error text lets the receiver show why. eventSrc must be the table from onRecvRequest,
	 * otherwise the cast throws ClassCastException.
	 */
	public void replyAuthorize(Object eventSrc,int isSuccess,String errInfo)    	//(is)
	{
	 	if(null == eventSrc)
	 		return;
	 	String args=getProtocolStr("(is)", new Object[]{isSuccess,errInfo});
	 	String event = DataParser.createData((Integer)(((Hashtable<?, ?>) eventSrc).get("flowID")), WEIBO_APP_ID,FUNC_AUTHORIZE, new String[]{args});	
    	Log.e("weibo","replyAuthorize:" + event);	
    	replay(event);
	}
	/**
	 * Replies to batch statuses with three ints and the tweet array from getTweeterOneHandle, so a
	 * null list sends an empty array. The root handle is released only after getStr succeeds. If
	 * reflection throws, the catch blocks swallow it and no reply is sent.
	 */
	public void replyBatch_statuses(Object eventSrc,int totalResults,int nextCursor,int preCursor,ArrayList<Tweeter> tweeters)         //(iii_v(just one handle)
	{
		Log.v("xy", "replyBatch_statuses start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		Log.v("xy", "flowID:"+flowID);
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		
		Handle root_handle=sspProtocol.sspDataNewBaseType("(iiiv)",totalResults,nextCursor,preCursor,getTweeterOneHandle(tweeters));
		Method getStr_method;
		try {
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_BATCH_STATUSES, new String[]{str});	
	    	Log.e("weibo","replyBatch_statuses:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}			
	}
	/**
	 * Replies with comment records, each a tuple of eight strings, inside a root of count, two
	 * string cursors, total and the array. tweeters.size() is called directly, so a null list
	 * throws here, unlike the replies that use getTweeterOneHandle.
	 */
	public void replyComments_statuses(Object eventSrc,int count,String previous_cursor,String next_cursor,int total_number,ArrayList<CommentTweeter> tweeters)         //s(i,s,s,i_v)
	{
		Log.v("xy", "replyComments_statuses start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		
		Handle tweeter_array_handle = sspProtocol.sspDataNewArrayType();
		int len=tweeters.size();	     
        for (int i = 0; i < len; i++) 
        {	
    		String created_at = TimeFormatUtil.getInterval(tweeters.get(i).created_at);
    		String id = tweeters.get(i).id;
    		String text = tweeters.get(i).text;
            // Tags are stripped as in the tweet records, so each comment's source must be
            // non-null.
            String source = tweeters.get(i).source.replaceAll("<.*?>","");	
            String uid=tweeters.get(i).uid;
            String screen_name=tweeters.get(i).screen_name;
    		Log.e("weibotime","768screen_name:"+screen_name);
    		String description=tweeters.get(i).description;
    		String profile_image_url=tweeters.get(i).profile_image_url;
    		              		
    		// The string order matches CommentTweeter's fields: time, id, text, source, uid, name,
    		// description, avatar.
    		Handle tweeter_handle=sspProtocol.sspDataNewBaseType("(ssssssss)",created_at,
    				id,text,source,uid,screen_name,description,profile_image_url);
    		
            sspProtocol.dataAddArrayType(tweeter_array_handle, tweeter_handle);
        }
		
		// Five root fields in "(issiv)" order: count, previous cursor, next cursor, total, then
		// the comment array.
		Handle root_handle=sspProtocol.sspDataNewBaseType("(issiv)",count,previous_cursor,next_cursor,total_number,tweeter_array_handle);
		Method getStr_method;
		try 
		{
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_COMMENTS_STATUSES, new String[]{str});	
	    	Log.e("weibo","replyComments_statuses:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}				
	}
	/**
	 * Sends a single int as a bare "i" value, not a tuple; the destroy and favorite replies below
	 * share this one-int shape.
	 */
	public void replyDestroy_batch_favorites(Object eventSrc,int totalNumber)   //i
	{
	    Log.v("xy", "replyDestroy_batch_favorites start");    
	    //时间监听队列中无传送消息events者不填写
	    if(null == eventSrc)
	    	return;
	    // Reading flowID needs the Hashtable from onRecvRequest; any other eventSrc type throws
	    // ClassCastException.
	    int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
	    String arg=getProtocolStr("i", new Object[]{totalNumber});
		String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_DESTROY_BATCH_FAVORITES, new String[]{arg});	
    	Log.e("weibo","replyDestroy_batch_favorites:" + event);	
    	replay(event);
	}
	/**
	 * One-int reply to a single favorite removal, built through getProtocolStr.
	 */
	public void replyDestroy_favorites(Object eventSrc,int flag)  //i
	{
	    Log.v("xy", "replyDestroy_favorites start");
	    //时间监听队列中无传送消息events者不填写
	    if(null == eventSrc)
	    	return;
	    int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
	    String arg=getProtocolStr("i", new Object[]{flag});
		String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_DESTROY_FAVORITES, new String[]{arg});	
    	Log.e("weibo","replyDestroy_favorites:" + event);	
    	replay(event);
	}
	/**
	 * One-int reply to a status deletion; the flag is sent unchanged.
	 */
	public void replyDestroy_statuses(Object eventSrc,int flag)    //  i
	{
	    Log.v("xy", "replyDestroy_statuses start");
		 //时间监听队列中无传送消息events者不填写
	    if(null == eventSrc)
	    	return;
	    int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
	    String arg=getProtocolStr("i", new Object[]{flag});
		String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_DESTROY_STATUSES, new String[]{arg});	
    	Log.e("weibo","replyDestroy_statuses:" + event);	
    	replay(event);
		
	}
	
	/**
	 * One-int reply to a favorite request; unlike the others, it writes no start log before the
	 * null check.
	 */
	public void replyFavorites(Object eventSrc,int flag)   //  i
	{
	    //时间监听队列中无传送消息events者不填写
	    if(null == eventSrc)
	    	return;
	    int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
	    String arg=getProtocolStr("i", new Object[]{flag});
		String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_FAVORITES, new String[]{arg});	
    	Log.e("weibo","replyFavorites:" + event);	
    	replay(event);
	}
	/**
	 * Same shape as the batch-status reply, three ints and the shared tweet array, but sent under
	 * the favorites-statuses function ID.
	 */
	public void replyFavorites_statuses(Object eventSrc,int totalResults,int nextCursor,int preCursor,ArrayList<Tweeter> tweeters)   //(iii_v(just one handle)
	{
		Log.v("xy", "replyFavorites_statuses start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		Log.v("xy", "flowID:"+flowID);
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		
		Handle root_handle=sspProtocol.sspDataNewBaseType("(iiiv)",totalResults,nextCursor,preCursor,getTweeterOneHandle(tweeters));
		Method getStr_method;
		try {
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_FAVORITES_STATUSES, new String[]{str});	
	    	Log.e("weibo","replyFavorites_statuses:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}		
	}
	/**
	 * Followers and friends use the same record layout: six strings, four counts, a formatted
	 * creation time and a verified flag. A null list (the failure path) gives an empty array.
	 */
	public void replyFollowers(Object eventSrc,int total_number,int previous_cursor,int next_cursor,int flag,ArrayList<Friend> friends) //(iiii_v)
	{
		Log.v("xy", "replyFollowers start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		
		// Each friend becomes a 12-field tuple appended to this array; with zero friends the array
		// is sent empty.
		Handle root_array_handle=sspProtocol.sspDataNewArrayType();
		int len=friends==null?0:friends.size();
		for (int i=0;i<len;i++)
		{
			String id=friends.get(i).id;
			String screen_name=friends.get(i).screen_name;
			Log.e("weibotime","one handle screen_name:"+screen_name);
			String location=friends.get(i).location;
			String description=friends.get(i).description;
			String profile_image_url=friends.get(i).profile_image_url;
			String gender=friends.get(i).gender;
			int followers_count=friends.get(i).followers_count;
			int friends_count=friends.get(i).friends_count;
			int statuses_count=friends.get(i).statuses_count;
			int favorites_count=friends.get(i).favorites_count;
			String created_at=TimeFormatUtil.getInterval(friends.get(i).created_at);
			int verified=friends.get(i).verified;
			
			// Field order must match the format: id, name, location, description, avatar, gender
			// (six strings), followers, friends, statuses, favorites (four ints), the formatted
			// creation time, then verified.
			Handle root_handle=sspProtocol.sspDataNewBaseType("(ssssssiiiisi)",id, screen_name,
					location, description, profile_image_url, gender,  followers_count,
					friends_count, statuses_count, favorites_count, created_at, verified);
			sspProtocol.dataAddArrayType(root_array_handle, root_handle);
		}
		
		// The root adds four ints before the array: total, previous cursor, next cursor and the
		// flag.
		Handle root_handle=sspProtocol.sspDataNewBaseType("(iiiiv)", total_number, previous_cursor, next_cursor, flag,root_array_handle);
		Method getStr_method;
		try 
		{
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_FOLLOWERS, new String[]{str});	
	    	Log.e("weibo","replyFollowers:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}				
	}
	/**
	 * Same record and root layout as replyFollowers, including the empty array for a null list,
	 * but sent under the friends function ID.
	 */
	public void replyFriends(Object eventSrc,int total_number,int previous_cursor,int next_cursor,int flag,ArrayList<Friend> friends) //(iiii_v)
	{
		Log.v("xy", "replyFriends start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle root_array_handle=sspProtocol.sspDataNewArrayType();
		int len=friends==null?0:friends.size();
		for (int i=0;i<len;i++)
		{
			String id=friends.get(i).id;
			String screen_name=friends.get(i).screen_name;
			Log.e("weibotime","friend screen_name:"+screen_name);
			String location=friends.get(i).location;
			String description=friends.get(i).description;
			String profile_image_url=friends.get(i).profile_image_url;
			String gender=friends.get(i).gender;
			int followers_count=friends.get(i).followers_count;
			int friends_count=friends.get(i).friends_count;
			int statuses_count=friends.get(i).statuses_count;
			int favorites_count=friends.get(i).favorites_count;
			String created_at=TimeFormatUtil.getInterval(friends.get(i).created_at);
			int verified=friends.get(i).verified;
			
			Handle root_handle=sspProtocol.sspDataNewBaseType("(ssssssiiiisi)",id, screen_name,
					location, description, profile_image_url, gender,  followers_count,
					friends_count, statuses_count, favorites_count, created_at, verified);
			
			sspProtocol.dataAddArrayType(root_array_handle, root_handle);
		}
		
		Handle root_handle=sspProtocol.sspDataNewBaseType("(iiiiv)", total_number, previous_cursor, next_cursor, flag,root_array_handle);
		Method getStr_method;
		try 
		{
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_FRIENDS, new String[]{str});	
	    	Log.e("weibo","replyFriends:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}				
	}
	/**
	 * Root "(issiv)": an int, two string cursors, a final int (the parameter named preCursor) and
	 * the shared tweet array.
	 */
	public void replyFriends_statuses(Object eventSrc,int totalResults,String previousCursor,String nextCursor,int preCursor,ArrayList<Tweeter> tweeters)   //(issiv)
	{
		Log.v("xy", "replyFriends_statuses start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		
		Handle root_handle=sspProtocol.sspDataNewBaseType("(issiv)",totalResults,previousCursor,nextCursor,preCursor,getTweeterOneHandle(tweeters));
		Method getStr_method;
		try {
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_FRIENDS_STATUSES, new String[]{str});	
	    	Log.e("weibo","replyFriends_statuses:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}						
	}
	/**
	 * Mentions use the "(issiv)" root: total, two string cursors, count and the shared tweet
	 * array.
	 */
	public void replyMentions(Object eventSrc,int totalresults,String prevcursor,String nextcursor,int count,ArrayList<Tweeter> tweeters)         //issiv
	{
		Log.v("xy", "replyMentions start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		Log.v("xy", "flowID:"+flowID);
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		
		Handle root_handle=sspProtocol.sspDataNewBaseType("(issiv)",totalresults,prevcursor,nextcursor,count,getTweeterOneHandle(tweeters));
		Method getStr_method;
		try {
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_MENTIONS, new String[]{str});	
	    	Log.e("weibo","replyFavorites_statuses:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}				
	}
	/**
	 * Nearby statuses use three int fields (total and two cursors) before the tweet array.
	 */
	public void replyNearby_statuses(Object eventSrc,int totalResults,int previousCursor,int nextCursor,ArrayList<Tweeter> tweeters)         //(iiiv)
	{
		Log.v("xy", "replyNearby_statuses start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		Log.v("xy", "flowID:"+flowID);
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		
		Handle root_handle=sspProtocol.sspDataNewBaseType("(iiiv)", totalResults,previousCursor,nextCursor,getTweeterOneHandle(tweeters));
		Method getStr_method;
		try {
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_NEARBY_STATUSES, new String[]{str});	
	    	Log.e("weibo","replyNearby_statuses:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}						
	}
	/**
	 * Unlike the other status replies, this one sends nothing when tweeters is null, and it builds
	 * its records inline instead of calling getTweeterOneHandle. The inline tuple uses the same
	 * 20-field layout, so a layout change has to be made in both places.
	 */
	public void replyPublic_statuses(Object eventSrc,int totalResults,int preCursort,int nextCursor,ArrayList<Tweeter> tweeters)   //(iii_v(just one handle)
	{
		Log.v("xy", "replyPublic_statuses start");
		if (null == eventSrc||null == tweeters)
			return;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		SSPProtocol sspProtocol = SSPProtocol.getInstance();		
        Handle tweeters_array_handle = sspProtocol.sspDataNewArrayType();
        int len=tweeters.size();
        for (int i=0;i<len;i++)
        {
    		// Each step mirrors getTweeterOneHandle: formatted time, tag-stripped source,
    		// favorited as 0 or 1, picture counts of 0 for null lists, and user fields in place of
    		// the flat ones when user is set.
    		String created_at = TimeFormatUtil.getInterval(tweeters.get(i).created_at);    		
    		String id = tweeters.get(i).id;
    		String text = tweeters.get(i).text;
            String source = tweeters.get(i).source.replaceAll("<.*?>","");
            Log.e("weibotime","source:"+source);
            int favorited = 0;
            if (tweeters.get(i).favorited == true) {
				favorited = 1;
			}
            int reposts_count = tweeters.get(i).reposts_count;
            int comments_count = tweeters.get(i).comments_count;
            int pUrlrsS= 0;
    		ArrayList<PicUrls> picUrls = tweeters.get(i).pic_urls;    		
    		if (tweeters.get(i).pic_urls != null) {
    			pUrlrsS = tweeters.get(i).pic_urls.size();
    		}            
    		int reTweetPicUrlsS = 0;
    		String re_screen_name = null;
    		String re_text = null;
    		ArrayList<PicUrls> re_picUrls = null;
    		if (tweeters.get(i).retweeted_status != null) {
    			re_screen_name = tweeters.get(i).retweeted_status.screen_name;
    			re_text = tweeters.get(i).retweeted_status.text;
    			re_picUrls = tweeters.get(i).retweeted_status.pic_urls;
    			if (tweeters.get(i).retweeted_status.pic_urls != null){
    				reTweetPicUrlsS = tweeters.get(i).retweeted_status.pic_urls.size();
    			}
    		}    		
    		String puid = tweeters.get(i).user != null ? tweeters.get(i).user.id : tweeters.get(i).uid;
    		Log.e("weibotime", "screen_name601:"+puid);
    		String pscreen_name = tweeters.get(i).user != null ? tweeters.get(i).user.screen_name : tweeters.get(i).screen_name;
    		Log.e("weibotime", "screen_name604:"+pscreen_name);
    		String pdescription = tweeters.get(i).description;
    		String pprofile_image_url = tweeters.get(i).user != null ? tweeters.get(i).user.profile_image_url : tweeters.get(i).profile_image_url;
    		Log.e("weibotime", "profile_image_url:"+pprofile_image_url);
    		int pstatuses_count = tweeters.get(i).statuses_count;
    		int pfriends_count = tweeters.get(i).friends_count;
    		int pfollowers_count = tweeters.get(i).followers_count;
    		
    		// Both picture arrays are always created, so the two "v" slots stay filled even
    		// without pictures.
    		Handle p_PUrl_handle=sspProtocol.sspDataNewArrayType();
    		Handle p_ReTwPUrl_handle=sspProtocol.sspDataNewArrayType();
    		if (pUrlrsS > 0) {
				for(int j=0;j<pUrlrsS;j++)
				{
					sspProtocol.dataAddArrayType(p_PUrl_handle, sspProtocol.sspDataNewBaseType("s", picUrls.get(j).thumbnail_pic));
				}	    					    			
    		}	    					    			
    		if (reTweetPicUrlsS > 0) {
                for(int j=0;j<reTweetPicUrlsS;j++)
                {
                	sspProtocol.dataAddArrayType(p_ReTwPUrl_handle, sspProtocol.sspDataNewBaseType("s", re_picUrls.get(j).thumbnail_pic));
                }
            }
            
            Handle tweeter_handle=sspProtocol.sspDataNewBaseType("(ssssiiiivssivssssiii)",
            		created_at,id,text,source,favorited,reposts_count,comments_count,pUrlrsS,p_PUrl_handle,
            		re_screen_name,re_text,reTweetPicUrlsS,p_ReTwPUrl_handle,puid,pscreen_name,pdescription,pprofile_image_url,
            		pstatuses_count,pfriends_count,pfollowers_count);
            sspProtocol.dataAddArrayType(tweeters_array_handle, tweeter_handle);
        }
        // Root "(iiiv)": total, previous cursor, next cursor, then the array built above.
        Handle root_handle=sspProtocol.sspDataNewBaseType("(iiiv)",totalResults,preCursort,nextCursor,tweeters_array_handle);		                
		Method getStr_method;
		try 
		{
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_PUBLIC_STATUSES, new String[]{str});					
	        replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}						
	}
	/**
	 * Reposts share the "(issiv)" root of mentions: total, two string cursors, count and the tweet
	 * array.
	 */
	public void replyRepost_statuses(Object eventSrc,int totalResults,String preCursor,String nextCursor,int count,ArrayList<Tweeter> tweeters)      //issiv
	{
		Log.v("xy", "replyRepost_statuses start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		Log.v("xy", "flowID:"+flowID);
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle root_handle = sspProtocol.sspDataNewBaseType("(issiv)", totalResults, preCursor, nextCursor, count, getTweeterOneHandle(tweeters));
		Method getStr_method;
		try {
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_REPOST_STATUSES, new String[]{str});	
	    	Log.e("weibo","replyNearby_statuses:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}						
		
	}
	/**
	 * Sends the status-image result as one int followed by three strings (id, screen name, uid) in
	 * a single tuple.
	 */
	public void replyStatus_image(Object eventSrc,int totalResults,String id, String screen_name, String uid)       //isss
	{
		Log.v("xy", "replyStatus_image start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		// A null result from getProtocolStr is passed straight to createData as the only argument.
		String Arg=getProtocolStr("(isss)", new Object[]{totalResults,id,screen_name,uid});			
		String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_STATUS_IMAGE, new String[]{Arg});	
    	Log.e("weibo","replyStatus_image:" + event);	
    	replay(event);
	}
	/**
	 * Sends the user profile as a 13-field tuple: step, six strings (location, follow state,
	 * image, type, name, icon), four ints (followers, follows, tweets, favorites), introduction
	 * and sex.
	 */
	public void replyUser(Object eventSrc,int step,String location,String isFollowed,String image_uri,String tx_type,String name,String iconUrl,int beFollowsCount,int followsCount,int tweetsCount,int favoritesCount,String introduction,int sex)             //(issssssiiiisi)
	{
		Log.v("xy", "replyUser start");
		if (null == eventSrc)
			return ;		
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		String Arg=getProtocolStr("(issssssiiiisi)", new Object[]{step,location,isFollowed,image_uri,tx_type,name,iconUrl,beFollowsCount,followsCount,tweetsCount,favoritesCount,introduction,sex});			
		String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_USER, new String[]{Arg});	
    	Log.e("weibo","replyUser:" + event);	
    	replay(event);
	}
	/**
	 * Sends the user-image result as one int and three strings, matching the status-image reply
	 * shape.
	 */
	public void replyUser_image(Object eventSrc,int step, String location,String image_uri,String tx_type)     //s(isss)
	{
		Log.v("xy", "replyUser_image start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		String Arg=getProtocolStr("(isss)", new Object[]{step,location,image_uri,tx_type});
		String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_USER_IMAGE, new String[]{Arg});	
    	Log.e("weibo","replyUser_image:" + event);	
    	replay(event);
	}
	/**
	 * Root "(issiv)": an int, the uid string, a string cursor, the total and the shared tweet
	 * array.
	 */
	public void  replyuser_timeline(Object eventSrc,int previous_cursor,String uid,String next_cursor,int total_number,ArrayList<Tweeter> tweeters)         //(iss_v(just one handle)   
	{
		Log.v("xy", "replyuser_timeline start");
		if (null == eventSrc)
			return ;
		int flowID = (Integer)(((Hashtable<?, ?>) eventSrc).get("flowID"));
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle root_handle=sspProtocol.sspDataNewBaseType("(issiv)",previous_cursor,uid,next_cursor,total_number,getTweeterOneHandle(tweeters));
		Method getStr_method;
		try {
			getStr_method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			getStr_method.setAccessible(true);
			String str = (String) getStr_method.invoke(sspProtocol,root_handle);
			sspProtocol.sspDataRelease(root_handle);
			String event = DataParser.createData(flowID, WEIBO_APP_ID,FUNC_USER_TIMELINE, new String[]{str});	
	    	Log.e("weibo","replyuser_timeline:" + event);	
	    	replay(event);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}						
	}
	/**
	 * Replaces any earlier listener; passing null stops all dispatch in onRecvRequest.
	 */
	public void setListener(WEIBO_RequestListener listener){
		weibo_listener = listener;
	}

	/**
	 * Package-private; outside code gets the shared instance through getInstance.
	 */
	SSP_WEIBO_API(String appID) {
		super(appID);
	}
	
	/**
	 * Tweeter is an inner class and needs an enclosing instance, so outside code builds tweets
	 * through this factory. The argument order differs from the constructor's, and attitudes_count
	 * is stored in the count field. The user field is left null, so getTweeterOneHandle falls back
	 * to the flat uid, screen_name and profile_image_url given here.
	 */
	public Tweeter getTweeterInstance(String id, String created_at,
			String source, String text, boolean boolFavorited, int reposts_count,
			ArrayList<PicUrls> pic_urls, int comments_count, int attitudes_count,
			String uid, String screen_name,
			String description, String profile_image_url,int statuses_count,
			int friends_count,int followers_count,ReTweeter retweeted_status){
		Tweeter instance = new Tweeter(created_at,id,text,source,boolFavorited,attitudes_count,pic_urls,reposts_count,comments_count,uid,
				 screen_name,description,profile_image_url,statuses_count,friends_count,followers_count,retweeted_status);
		return instance;
	}
	/**
	 * Factory for the inner CommentTweeter class, with the arguments passed in the same order as
	 * the constructor's.
	 */
	public CommentTweeter getCommentTweeter(String created_at, 
			String id, 
			String text, 
			String source,
			String uid, 
			String screen_name,
			String description, 
			String profile_image_url)
	{
		CommentTweeter instance = new CommentTweeter(created_at, id,
				text, source,uid, screen_name, description,
				profile_image_url);
		return instance;
	}
	/**
	 * Factory for the inner Friend class; the first argument, named uid here, is stored in
	 * Friend.id and sent as the record's first field.
	 */
	public Friend getFriend(String uid,String screen_name,String location,String description,String profile_image_url,
			String gender,int followers_count,int friends_count,int statuses_count,int favorites_count,String created_at,int verified)
	{
		Friend instance = new Friend(uid,screen_name,location,description,profile_image_url,
				gender,followers_count,friends_count,statuses_count,favorites_count,created_at,verified);
		return instance;
	}
	
	 /**
	  * Builds a decode format of s string letters: 3 gives "(sss)", while 1 gives a bare "s",
	  * matching how single-string requests are read in onRecvRequest. Zero or a negative count
	  * gives "()".
	  */
	 public String makeFormat(int s){
			String string = "(";
			Log.v("xy", "makeFormat size;"+s);
			if(s != 1){
				for(int i= 0 ; i < s; ++i){
					string += "s";
				}
				string += ")";
			}
			else{
				Log.v("xy", "makeFormat size ret:s");
				return "s";
			}
			Log.v("xy", "makeFormat size ret:"+string);
			return string;
		}

    /**
     * Comment record; replyComments_statuses sends its eight strings in declaration order.
     */
    public class CommentTweeter{
        public String created_at;
        public String id;
        public String text;
        public String source;
        public String uid;
        public String screen_name;
        public String description;
        public String profile_image_url;
        public CommentTweeter(String created_at,String id,String text,String source,
        String uid,String screen_name,String description,String profile_image_url){
            // All eight fields are stored as given; null values are kept and later sent in their
            // "s" slots.
            this.created_at=created_at;
            this.id=id;
            this.text=text;
            this.source=source;
            this.uid=uid;
            this.screen_name=screen_name;
            this.description=description;
            this.profile_image_url=profile_image_url;
        }
        @Override
        public String toString() {
            // Used only for logging; it prints every field, including nulls.
            return "CommentTweeter [created_at=" + created_at + ", id=" + id
                    + ", text=" + text + ", source=" + source + ", uid=" + uid
                    + ", screen_name=" + screen_name + ", description="
                    + description + ", profile_image_url=" + profile_image_url
                    + "]";
        }
    }

    /**
     * Follower or friend record; replyFollowers and replyFriends send its fields in declaration
     * order.
     */
    public class Friend {
        public String id;
        public String screen_name;
        public String location;
        public String description;
        public String profile_image_url;
        public String gender;
        public int followers_count;
        public int friends_count;
        public int statuses_count;
        public int favorites_count;
        /**
         * Holds the raw time; replies format it with TimeFormatUtil.getInterval before sending.
         */
        public String created_at;
        /**
         * Kept as an int so it fits the final "i" field of the record.
         */
        public int verified;
        public Friend(String id, String screen_name, String location,
                String description, String profile_image_url, String gender,
                int followers_count, int friends_count, int statuses_count,
                int favorites_count, String created_at, int verified) {
            super();
            this.id = id;
            this.screen_name = screen_name;
            this.location = location;
            this.description = description;
            this.profile_image_url = profile_image_url;
            this.gender = gender;
            this.followers_count = followers_count;
            this.friends_count = friends_count;
            this.statuses_count = statuses_count;
            this.favorites_count = favorites_count;
            this.created_at = created_at;
            this.verified = verified;
        }
        @Override
        public String toString() {
            return "Friend [id=" + id + ", screen_name=" + screen_name
                    + ", location=" + location + ", description=" + description
                    + ", profile_image_url=" + profile_image_url + ", gender="
                    + gender + ", followers_count=" + followers_count
                    + ", friends_count=" + friends_count + ", statuses_count="
                    + statuses_count + ", favorites_count=" + favorites_count
                    + ", created_at=" + created_at + ", verified=" + verified
                    + "]";
        }
    }

    /**
        * 微博图片
        */
    public class PicUrls {
        /**
         * Package-private with no setter; the no-argument constructor leaves it null, so only code
         * in this package can fill it.
         */
        String thumbnail_pic;
        public PicUrls() {
        }
        @Override
        public String toString() {
            // Prints the URL itself, so a list of these logs as its URLs.
            return thumbnail_pic;
        }
    }

    /**
        * 转发微博
        */
    public class ReTweeter {
        /**
         * The retweet's screen name, text and pictures are the only fields the tweet records send.
         */
        public String screen_name;
        public String text;
        public String count;
        ArrayList<PicUrls> pic_urls;
        User user;
        public ReTweeter() {
        }
        @Override
        public String toString() {
            // Reads user.screen_name, so it needs user to be set.
            return "ReTweeter [screen_name=" + screen_name + ", text=" + text
                    + ", count=" + count + ", pic_urls=" + pic_urls + ", user="
                    + user.screen_name + "]";
        }
    }

    /**
     * Tweet record that getTweeterOneHandle and replyPublic_statuses read. When user is set, its
     * id, name and avatar take the place of uid, screen_name and profile_image_url.
     */
    public class Tweeter {
        public User user;
        public String created_at;// 微博创建时间
        public String id;// 微博ID
        public String text;// 微博内容
        public String source;// 微博来源
        public boolean favorited;// 是否已收藏，true是，false否
        /**
         * Filled from attitudes_count by getTweeterInstance; no reply sends it.
         */
        public int count;
        /**
         * A null list is sent as a picture count of 0 with an empty array.
         */
        ArrayList<PicUrls> pic_urls;//微博图片
        public int reposts_count;// 转发数
        public int comments_count;// 评论数
        public String uid;//微博用户ID
        public String screen_name;//微博昵称
        public String description;//微博用户简介
        public String profile_image_url;//微博用户头像 
        public int statuses_count;//微博数
        public int friends_count;//关注数 
        public int followers_count;//粉丝数 
        /**
         * When null, the retweet name and text go out as null and the retweet picture count as 0.
         */
        public ReTweeter retweeted_status;// 转发微博
        public Tweeter(String created_at, String id, String text, String source,
                boolean favorited, int count, ArrayList<PicUrls> pic_urls,
                int reposts_count, int comments_count, String uid,
                String screen_name, String description,
                String profile_image_url, int statuses_count, int friends_count,
                int followers_count, ReTweeter retweeted_status) {
            super();
            this.created_at = created_at;
            this.id = id;
            this.text = text;
            this.source = source;
            this.favorited = favorited;
            this.count = count;
            this.pic_urls = pic_urls;
            this.reposts_count = reposts_count;
            this.comments_count = comments_count;
            this.uid = uid;
            this.screen_name = screen_name;
            this.description = description;
            this.profile_image_url = profile_image_url;
            this.statuses_count = statuses_count;
            this.friends_count = friends_count;
            this.followers_count = followers_count;
            this.retweeted_status = retweeted_status;
        }
        @Override
        public String toString() {
            return "Tweeter [created_at=" + created_at + ", id=" + id + ", text="
                    + text + ", source=" + source + ", favorited=" + favorited
                    + ", count=" + count + ", pic_urls=" + pic_urls
                    + ", reposts_count=" + reposts_count + ", comments_count="
                    + comments_count + ", uid=" + uid + ", screen_name="
                    + screen_name + ", description=" + description
                    + ", profile_image_url=" + profile_image_url
                    + ", statuses_count=" + statuses_count + ", friends_count="
                    + friends_count + ", followers_count=" + followers_count
                    + ", retweeted_status=" + retweeted_status + "]";
        }
    }

    /**
     * Optional author data; only its id, screen_name and profile_image_url are read, and only when
     * it is non-null.
     */
    class User {
         String id;
         String screen_name;
         String profile_image_url;
         User() {
         }
    }
}
