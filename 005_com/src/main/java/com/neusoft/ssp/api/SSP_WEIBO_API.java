/*
 * Connects a remote peer's function requests to an app-side WEIBO_RequestListener and turns the
 * listener's answers into reply messages. onRecvRequest receives an app ID, a function ID, a flow
 * ID and string payloads. It decodes the first payload through SSPProtocol handles and copies the
 * fields into a Hashtable together with funcID and flowID, then calls the matching listener
 * method. The listener later calls a reply method with that same Hashtable. The reply method packs
 * its values by SSPProtocol format letters, turns them into a string with the reflective getStr
 * call, wraps that in a MessageEnvelope under WEIBO_APP_ID and sends it with the inherited replay.
 * Picture requests and FUNC_ID_WEIBO_CALL are answered here directly; picture requests download
 * the image over HTTP and send it as Base64 PNG.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Inherits from SSP_API the constructor id, the onRecvRequest hook overridden below and the replay
 * method that every reply method uses to send its envelope.
 */
public class SSP_WEIBO_API extends SSP_API {
	/**
	 * Application ID written into every reply envelope this class builds, whatever the incoming
	 * appID was.
	 */
	private static final String WEIBO_APP_ID ="APPLINK_WEIBO";
	/**
	 * Function IDs that onRecvRequest matches with equalsIgnoreCase, so a differently cased ID
	 * still selects its branch. Reply methods send back the funcID stored in the request map, not
	 * these constants.
	 */
	private static final String FUNC_ID_LOGIN ="FUNC_ID_LOGIN"; 
	private static final String FUNC_ID_LOGOUT ="FUNC_ID_LOGOUT";
	private static final String FUNC_ID_LOGINSTATE ="FUNC_ID_LOGINSTATE";
	private static final String FUNC_ID_CREATE_COMMENT="FUNC_ID_CREATE_COMMENT";
	private static final String FUNC_ID_GET_MYUSERINFO ="FUNC_ID_GET_MYUSERINFO";
	private static final String FUNC_ID_MYMSG_COMMENT = "FUNC_ID_MYMSG_COMMENT";
	private static final String FUNC_ID_GETWEIBOCOMMENTT = "FUNC_ID_GETWEIBOCOMMENTT";
	private static final String FUNC_ID_OPER_COLLECTION = "FUNC_ID_OPER_COLLECTION";
	private static final String FUNC_ID_OPER_ATTENTION = "FUNC_ID_OPER_ATTENTION";
	private static final String FUNC_ID_GET_WEIBOINF = "FUNC_ID_GET_WEIBOINF";
	/**
	 * The two picture request IDs are answered inside onRecvRequest through replyPicInfo and never
	 * reach the listener.
	 */
	private static final String FUNCID_SEND_PIC_REQESUT = "FUNCID_SEND_PIC_REQESUT";
	private static final String FUNCID_SEND_HEAD_PIC_REQESUT = "FUNCID_SEND_HEAD_PIC_REQESUT";
	private static final String FUNC_ID_GET_USER_INFO = "FUNC_ID_GET_USER_INFO";
	private static final String FUNC_ID_GET_USER_CONTACT_FLAG = "FUNC_ID_GET_USER_CONTACT_FLAG";
	private static final String FUNC_ID_WEIBO_CALL = "FUNC_ID_WEIBO_CALL";
	/**
	 * Receiver of parsed requests. While it is null, onRecvRequest only logs, and no request is
	 * dispatched or answered.
	 */
	private WEIBO_RequestListener weibo_listener = null;

	/**
	 * Package-private, so instances are created only from this package; the id goes straight to
	 * SSP_API.
	 */
	SSP_WEIBO_API(String id) {
		super(id);
	}

	/**
	 * Turns a bitmap into Base64 text of its PNG bytes. Returns "" rather than null when the
	 * bitmap is null or the stream throws, so callers test the result against "".
	 */
	private String bitmapToString(Bitmap bitmap){
		String string=null;
		if(bitmap!=null){
		    ByteArrayOutputStream bStream=new ByteArrayOutputStream();
		    // PNG is lossless, so Android ignores the quality value 80 for this format.
		    bitmap.compress(CompressFormat.PNG, 80, bStream);
		    try {
				bStream.flush();
				byte[]bytes=bStream.toByteArray();
			    bStream.close();
			    // Base64.DEFAULT inserts line breaks into long output, so the picture string sent
			    // to the peer is multi-line for any real image.
			    string=Base64.encodeToString(bytes,Base64.DEFAULT);
					
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(string==null)
		{
			return "";
		}
	    return string;
	}

	/**
	 * Returns the shared instance held by APIHandler rather than creating one.
	 */
	public static SSP_WEIBO_API getInstance() {
        return APIHandler.api;
	}

	/**
	 * Builds a protocol value from a format string such as "(ii)" and its arguments, then turns it
	 * into a string through SSPProtocol's getStr. Returns null if the reflective call throws,
	 * because every exception is swallowed; callers then put null into the envelope.
	 */
	private String getProtocolStr(String typeFormat,Object... varParams){
		 String str=null;
		 SSPProtocol protocol = SSPProtocol.getInstance();
		 Handle tempStrHandle=protocol.sspDataNewBaseType(typeFormat, varParams);
		 Method method;
		 try {
			 // getStr is found with getDeclaredMethod and setAccessible(true), so this call works
			 // even when getStr is not public; the lookup is repeated on every call.
			 method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			 method.setAccessible(true);
			 str=(String) method.invoke(protocol, tempStrHandle);
		 } catch (NoSuchMethodException e) {
		 } catch (IllegalAccessException e) {
		 } catch (IllegalArgumentException e) {
		 } catch (InvocationTargetException e) {
		 }
		 // Only the temporary wrapper handle is released here. Array handles passed in through
		 // varParams are released only as far as the release of their wrapper covers them.
		 protocol.sspDataRelease(tempStrHandle);
		 return str;
	}

	/**
	 * Downloads a picture by ID and returns it as Base64 PNG, or "" on any failure. A flag of 0
	 * selects the content picture URL and any other value the head picture URL. For example, a
	 * 20-character content ID fails the 35-character check in transIdToPicUrl, no download
	 * happens, and "" comes back.
	 */
	private String getWeiboPicString(String id,int flag){
		Bitmap bitMap = null;
		String temp="";
		String urlPic;
		String urlPicHead;
		if(flag==0){
			urlPic=transIdToPicUrl(id);
			if(urlPic!=null){
				bitMap = returnBitMap(urlPic);
			}
			if(bitMap!=null){
				temp=bitmapToString(bitMap);
			}else{
				temp="";
			}
		}else{
			urlPicHead=transIDToHeadPicUrl(id);
			if(urlPicHead!=null){
				bitMap = returnBitMap(urlPicHead);
			}
			if(bitMap!=null){
				temp=bitmapToString(bitMap);
			}else{
				temp="";
			}
		}
		return temp;
	}

	/**
	 * Opens a plain HttpURLConnection, reads the whole body through BitmapFactory and returns null
	 * on IOException. decodeStream also returns null when the body is not a decodable image, so
	 * null covers both network and format failures.
	 */
	private Bitmap returnBitMap(String url){ 
		   Bitmap bitmap = null; 
		   try { 
		     HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection(); 
		     conn.setDoInput(true); 
		     conn.connect(); 
		     InputStream is = conn.getInputStream(); 
		     bitmap = BitmapFactory.decodeStream(is); 
		     is.close(); 
		   } catch (IOException e) { 
		     e.printStackTrace(); 
		   } 
		        return bitmap; 
	}

	/**
	 * Reverses transIDToHeadPicUrl by fixed offsets. The first 9 characters are the scheme and the
	 * two-letter host prefix, and index 9 holds the one character the forward method put into the
	 * host. After the fixed host name ends, the path starts at index 22. A URL built from ID
	 * "3abc" therefore yields "3abc" again. Inputs under 23 characters, or null, give null.
	 */
	private String transHeadPicUrlToID(String preStrUrl){
		if(preStrUrl!=null&&preStrUrl.length()>=23){
			String HeadIdFixedLenPre=preStrUrl.substring(9, 10);
			String HeadIdFixedLenNext=preStrUrl.substring(22);
			return HeadIdFixedLenPre+HeadIdFixedLenNext;
		}else{
			return null;
		}
	}

	/**
	 * Accepts only ASCII digits and letters, so the ID's first character can be used as part of a
	 * host label without adding dots, slashes or other separators.
	 */
	private static boolean isHostLabelChar(char c){
		return (c>='0'&&c<='9')||(c>='a'&&c<='z')||(c>='A'&&c<='Z');
	}

	/**
	 * Builds the head picture URL by putting the ID's first character into the host name and the
	 * rest into the path. An ID "3abc" puts 3 after the tp prefix and abc into the path. Null,
	 * empty or IDs with a non-alphanumeric first character give null.
	 */
	private String transIDToHeadPicUrl(String imageID){
		 String strUrl=null;  
		 if(imageID!=null&&imageID.length()>=1&&isHostLabelChar(imageID.charAt(0))){
			 strUrl = String.format("http://tp%s.sinaimg.cn/%s",imageID.substring(0,1), imageID.substring(1));
		 }
		 return strUrl; 
	}
	/**
	 * Content picture variant of transIDToHeadPicUrl, with a fixed path segment before the rest of
	 * the ID. IDs shorter than 35 characters give null.
	 */
	private String transIdToPicUrl(String imageID){
		String strUrl=null;
		if(imageID!=null&&imageID.length()>=35&&isHostLabelChar(imageID.charAt(0))){
			strUrl=String.format("http://ww%s.sinaimg.cn/thumbnail/%s", imageID.substring(0,1),imageID.substring(1));
		}
		return strUrl;
	}

	/**
	 * Reverses transIdToPicUrl by fixed offsets. Index 9 is the host character, and the path after
	 * the fixed host name and the 10-character path segment starts at 9 + 1 + 12 + 10 = 32. URLs
	 * under 60 characters, or null, give null.
	 */
	private String transPicUrlToId(String preStrUrl){
		if(preStrUrl!=null&&preStrUrl.length()>=60){
			String PicIdFixedLenPre=preStrUrl.substring(9, 10);
			String PicIdFixedLenNext=preStrUrl.substring(32);
			return PicIdFixedLenPre+PicIdFixedLenNext;
		}else{
			return null;
		}
	}

	/**
	 * Factory for Comment objects tied to this API instance, for building the list passed to
	 * replyCommentInfo.
	 */
	public Comment commentNew() { 
		return new Comment(this);
	}

	/**
	 * Builds a format of size "s" letters in parentheses. For example, 3 gives "(sss)", 0 or any
	 * negative size gives "()", and exactly 1 gives a bare "s" with no parentheses.
	 */
	public String makeFormat(int size){
		String vwStr = "(";
		String ret = null;

		Log.v("xy","makeFormat size;"+size);
		if(size!=1){
			for(int i=0;i<size;i++){
				vwStr+="s";
			}
			vwStr+=")";
			ret = vwStr;
			Log.v("xy","makeFormat size ret:"+ret);
		}else{
			ret = "s";
			Log.v("xy","makeFormat size ret:s");
		}
		return ret;
	}

	/**
	 * Dispatches one incoming request by funcID. Payload branches decode only datas[0] and call
	 * the listener only when every required field arrived non-empty, or non-negative for ints. If
	 * any check fails, nothing is sent back and the peer gets no reply for that flow. An unknown
	 * funcID is also ignored without a reply.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] datas) {
		// datas may be null; the branches below test it with datas != null.
		Log.v("xy","ccccc->datas:"+(null == datas ? 0 : datas.length));
		// The null check in the loop condition lets a null datas skip the per-item log without a
		// separate branch.
		for(int i=0;null != datas && i<datas.length;i++)
		{
			Log.v("xy","ccccc->datas:"+i+":"+datas[i]);
		}
		Log.v("xy","appID:"+appID);
		Log.v("xy","recvi.....funcID:"+funcID);
		Log.v("xy","weibo_listener:"+weibo_listener);
		if(weibo_listener != null) {
			String strArg = null;
			if(appID != null){
				if(funcID != null){
					Log.v("xy","if...............");
					// This map is the request token. Every reply method reads funcID and flowID
					// back from it, so the listener must pass this same object to the reply method
					// it calls.
					Hashtable<String, Object> reqObject = new Hashtable<String, Object>();
					reqObject.put("funcID", funcID);
					reqObject.put("flowID", flowID);
					// Login, logout and login-state requests carry no payload; only funcID and
					// flowID reach the listener.
					if(funcID.equalsIgnoreCase(FUNC_ID_LOGIN)){
						weibo_listener.notifyLogin(reqObject);				
						Log.d("SSP", "notifyPlayInfo");
					}else if(funcID.equalsIgnoreCase(FUNC_ID_LOGOUT)){
						weibo_listener.notifyLogout(reqObject);	
					}else if(funcID.equalsIgnoreCase(FUNC_ID_LOGINSTATE)){
						weibo_listener.notifyLoginState(reqObject);	
					}else if(funcID.equalsIgnoreCase(FUNC_ID_CREATE_COMMENT)){
						Log.v("xy","FUNC_ID_CREATE_COMMENT ssplib start");
						if(datas !=null ){
							// Only the first payload string is used; any further entries in datas
							// are ignored.
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							// A null handle or one with address 0 means the payload could not be
							// turned into protocol data. Decoding is then skipped and nothing is
							// sent.
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "(ss)";
								// "(ss)" yields the comment text first and the status ID second. A
								// field of the wrong type stays "" and so blocks the notify below.
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								Log.v("xy","objs.len:"+objs.length);
								String inputText="";
								String statusID="";
								Object object1 = objs[0];
								Object object2 = objs[1];
								if(object1 instanceof String)
								{
									inputText = (String) object1;
									reqObject.put("commentText", inputText);
								}
								if(object2 instanceof String)
								{
									statusID = (String) object2;
									reqObject.put("statusId", statusID);
								}
								// An empty string is treated the same as a missing field, so a
								// comment with empty text is never forwarded.
								if("".equals(inputText)||"".equals(statusID)){
									Log.v("xy","type and statusid not has");
								}else{
									weibo_listener.notifyCreateComment(reqObject);
								} 
							}
							// The decoded handle is released once per branch, after the fields
							// have been copied into reqObject as plain Java values.
							protocol.sspDataRelease(tempStrHandle);
						}
					}else if(funcID.equalsIgnoreCase(FUNC_ID_GET_MYUSERINFO)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "(iis)";
								// The first int is stored as userType and the second as pageNo. -1
								// is the sentinel for "not received", so a peer that sends -1 on
								// purpose is treated as missing.
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								Log.v("xy","objs.len:"+objs.length);
								int pageNo=-1;
								int usertype = -1;
								String userID="";
								Object object3 = objs[0];
								Object object1 = objs[1];
								Object object2 = objs[2];
								if(object3 instanceof Integer)
								{
									usertype = (Integer) object3;
									reqObject.put("userType", usertype);
								}
								if(object1 instanceof Integer)
								{
									pageNo = (Integer) object1;
									reqObject.put("pageNo", pageNo);
								}

								if(object2 instanceof String)
								{
									userID = (String) object2;
									reqObject.put("userID", userID);
								}
								if(usertype==-1||pageNo==-1||"".equals(userID)){
									Log.v("xy","type and statusid not has");
								}else{
									
									weibo_listener.notifyMyUserInfo(reqObject);
								} 
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}else if(funcID.equalsIgnoreCase(FUNC_ID_MYMSG_COMMENT)){
						// No payload is decoded for this ID; the listener gets only funcID and
						// flowID.
						weibo_listener.notifyMyCommentInfo(reqObject);
					}
					else if(funcID.equalsIgnoreCase(FUNC_ID_GETWEIBOCOMMENTT)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "s";
								// A single "s" format still returns an Object array, read at index
								// 0, holding the status ID stored under key "statusID".
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								Log.v("xy","objs.len:"+objs.length);
								String statusID="";
								Object object1 = objs[0];
								if(object1 instanceof String)
								{
									statusID = (String) object1;
									reqObject.put("statusID", statusID);
								}
								if("".equals(statusID)){
									Log.v("xy","type and statusid not has");
								}else{
									weibo_listener.notifyMyStatusCommentInfo(reqObject);
								} 
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}else if(funcID.equalsIgnoreCase(FUNC_ID_OPER_COLLECTION)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "(is)";
								// "(is)" gives the collection type, then the status ID, stored
								// under "collType" and "statusId"; replyCollectionInfo later reads
								// "collType" back.
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								Log.v("xy","objs.len:"+objs.length);
								int collType=-1;
								String statusID="";
								Object object1 = objs[0];
								Object object2 = objs[1];
								if(object1 instanceof Integer)
								{
									collType = (Integer) object1;
									reqObject.put("collType", collType);
								}
								if(object2 instanceof String)
								{
									statusID = (String) object2;
									reqObject.put("statusId", statusID);
								}
								if(collType==-1||"".equals(statusID)){
									Log.v("xy","type and statusid not has");
								}else{
									weibo_listener.notifyCollection(reqObject);
								} 
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}else if(funcID.equalsIgnoreCase(FUNC_ID_OPER_ATTENTION)){
						Log.v("xy","FUNC_ID_OPER_ATTENTION");
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "(iss)";
								// "(iss)" gives the attention type and two strings. The first
								// string is stored under key "userName" and the second under
								// "userID". replyAttentionInfo later needs "attType" from this
								// map.
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								Log.v("xy","objs.len:"+objs.length);
								int attType=-1;
								String statusID="";
								String userID="";
								Object object1 = objs[0];
								Object object2 = objs[1];
								Object object3 = objs[2];
								if(object1 instanceof Integer)
								{
									attType = (Integer) object1;
									reqObject.put("attType", attType);
								}
								if(object2 instanceof String)
								{
									statusID = (String) object2;
									reqObject.put("userName", statusID);
								}
								if(object3 instanceof String)
								{
									userID = (String) object3;
									reqObject.put("userID", userID);
								}
								if(attType==-1||"".equals(statusID)||"".equals(userID)){
									Log.v("xy","type and statusid not has");
								}else{
									weibo_listener.notifyAttention(reqObject);
								} 
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}else if(funcID.equalsIgnoreCase(FUNC_ID_GET_WEIBOINF)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								// All three ints are optional. Any entry that is not an Integer
								// keeps its default 0 in params, and the loop writes no more than
								// three entries.
								String type = "(iii)";
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								int params[] = new int[3];
								Object object = null;
								for(int i=0;i<objs.length;i++){
									object = objs[i];
									if( object instanceof Integer){
										params[i] = ((Integer) object).intValue();
										Log.v("xy","param:"+i+":"+params[i]);
									}
								}
								reqObject.put("statusType", params[0]);
								reqObject.put("statusReqType", params[1]);
								reqObject.put("pageNo",params[2]);
							}
							protocol.sspDataRelease(tempStrHandle);
						}
						// Unlike the other payload branches, this notify runs even when datas is
						// null or decoding failed. In that case the map holds no statusType, which
						// replyStatusList reads.
						weibo_listener.notifyGetStatusList(reqObject);
						Log.d("SSP", "notifyNextProgram");
					}else if (funcID.equalsIgnoreCase(FUNCID_SEND_PIC_REQESUT)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Object object1 =null;
							Object[] objs =null;
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "s";
								objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								object1 = objs[0];
								String picUrlTemp="";
								if(object1 instanceof String)
								{
									picUrlTemp = (String) object1;
									// A non-empty Base64 result is sent back with code 0, and a
									// failed download or decode with code 1 and an empty picture
									// string. The requested ID is sent back in both cases.
									String retPic=getWeiboPicString(picUrlTemp,0);
									if(!"".equals(retPic)){
										replyPicInfo(reqObject, 0, picUrlTemp, retPic);
									}else{
										replyPicInfo(reqObject, 1, picUrlTemp, retPic);
									}
								}
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}
					else if (funcID.equalsIgnoreCase(FUNCID_SEND_HEAD_PIC_REQESUT)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Object object1 =null;
							Object[] objs =null;
							Handle tempStrHandle=protocol.sspTrans(strArg);

							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "s";
								objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								object1 = objs[0];
								String picUrlTemp="";
								if(object1 instanceof String)
								{
									picUrlTemp = (String) object1;
									// Same as the content picture branch, but flag 1 makes
									// getWeiboPicString build the head picture URL.
									String retPic=getWeiboPicString(picUrlTemp,1);
									if(!"".equals(retPic)){
										replyPicInfo(reqObject, 0, picUrlTemp, retPic);
									}else{
										replyPicInfo(reqObject, 1, picUrlTemp, retPic);
									}
								}
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}
					else if(funcID.equalsIgnoreCase(FUNC_ID_GET_USER_INFO)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "s";
								// The single user ID is stored under key "userId", spelled
								// differently from the "userID" key used by the attention and
								// user-list branches.
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								Log.v("xy","objs.len:"+objs.length);
								String userID="";
								Object object1 = objs[0];

								if(object1 instanceof String)
								{
									userID = (String) object1;
									reqObject.put("userId", userID);
								}
								if("".equals(userID)){
									Log.v("xy","type and statusid not has");
								}else{
									weibo_listener.notifyGetUserInfo(reqObject);
								} 
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}else if(funcID.equalsIgnoreCase(FUNC_ID_GET_USER_CONTACT_FLAG)){
						if(datas !=null ){
							strArg = datas[0];
							SSPProtocol protocol = SSPProtocol.getInstance();
							Handle tempStrHandle=protocol.sspTrans(strArg);
							if(tempStrHandle!=null&&tempStrHandle.getAddress()!=0){
								String type = "(ss)";
								// The source and target user IDs are stored under "SrcUserId" and
								// "TgtUserId", the exact keys replyUserContactFlag reads back.
								Object[] objs = (Object[]) protocol.sspDataGetBaseType(tempStrHandle, type);
								Log.v("xy","objs.len:"+objs.length);
								String srcUserID="";
								String TgtUserID="";
								Object object1 = objs[0];
								Object object2 = objs[1];

								if(object1 instanceof String)
								{
									srcUserID = (String) object1;
									reqObject.put("SrcUserId", srcUserID);
								}
								if(object2 instanceof String)
								{
									TgtUserID = (String) object2;
									reqObject.put("TgtUserId", TgtUserID);
								}
								if("".equals(srcUserID)||"".equals(TgtUserID)){
									Log.v("xy","type and statusid not has");
								}else{
									weibo_listener.notifyGetUserContactFlag(reqObject);
								} 
							}
							protocol.sspDataRelease(tempStrHandle);
						}
					}else if(funcID.equalsIgnoreCase(FUNC_ID_WEIBO_CALL)){
						// Answered at once with success code 0. The listener is not told about
						// this request.
						replyWeiBoCall(reqObject);
					}
				}
			}
		}
	}

	/**
	 * Sends the attention result back as "(ii)": the result code first, then the attention type
	 * from the request. The map must hold funcID, flowID and attType, which onRecvRequest stores
	 * before notifyAttention. A missing Integer makes the unboxing throw NullPointerException.
	 */
	public void replyAttentionInfo(Object ObjectAttentionInfo,int retValue){
		Log.v("xy","replyAttentionInfo start");
		Log.v("xy","successFlag:"+retValue);
		String temp = null;
		if(ObjectAttentionInfo != null){
			Hashtable<String, Object> reqAttentionInfo = (Hashtable<String, Object>)ObjectAttentionInfo;
			//funcid
			temp =(String)reqAttentionInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqAttentionInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			//attentionType
			int attentionType =(Integer)reqAttentionInfo.get("attType");
			Log.v("xy","attType:"+attentionType);
			//msg
			int msg =retValue;
			//build
			String jsonReply= getProtocolStr("(ii)",msg,attentionType);
			// The flowID from the request goes into the envelope, so the peer can match this reply
			// to its original request.
			String msgReply =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msgReply);
		}
	}
	/**
	 * Sends the collection result back as "(ii)": the result code, then the collection type read
	 * from the request map. A null request object sends nothing.
	 */
	public void replyCollectionInfo(Object ObjectCollectionInfo,int retValue){
		Log.v("xy","replyCollectionInfo start");
		Log.v("xy","successFlag:"+retValue);
		String temp = null;
		if(ObjectCollectionInfo != null){
			Hashtable<String, Object> reqCollectionInfo = (Hashtable<String, Object>)ObjectCollectionInfo;
			//funcid
			temp =(String)reqCollectionInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqCollectionInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			//collectType
			int collectTpype =(Integer)reqCollectionInfo.get("collType");
			Log.v("xy","collType:"+collectTpype);
			//msg
			int msg =retValue;
			//build
			String jsonReply= getProtocolStr("(ii)",msg,collectTpype);
			String msgReply =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msgReply);
		}
	}
	/**
	 * Packs a list of Comment objects into an array and sends "(iiv)": result code, list size,
	 * array. commentList must be non-null, because its size is read before any check. An empty
	 * list still sends a reply, with size 0 and an empty array.
	 */
	public void replyCommentInfo(Object ObjectCommentInfo,int retValue,ArrayList commentList){
		Log.v("xy","commentList.size:"+commentList.size());
		Log.v("xy","replyCollectionInfo start");
		Log.v("xy","successFlag:"+retValue);
		String temp = null;
		if(ObjectCommentInfo != null){
			Hashtable<String, Object> reqCommentInfo = (Hashtable<String, Object>)ObjectCommentInfo;
			//funcid
			temp =(String)reqCommentInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqCommentInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			SSPProtocol mSSpProtocol = SSPProtocol.getInstance();
			// The outer array handle receives one "(ssssss)" entry per comment and is passed into
			// getProtocolStr as the v field.
			Handle tmpHandle = mSSpProtocol.sspDataNewArrayType();
			//array
			if(commentList!=null&&commentList.size()>0){
				int sizeListIntent = commentList.size();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String Headpicurl="";
				String statusID="";
				String username="";
				String text="";
				String createTime="";
				String source="";
				for(int i=0;i<sizeListIntent;i++){
					Headpicurl="";
					statusID=((Comment)commentList.get(i)).idstr;
					text=((Comment)commentList.get(i)).text;
					username="";
					if(((Comment)commentList.get(i)).user!=null){
						// The head picture URL is turned back into the short ID the peer uses; it
						// becomes null when the URL is under 23 characters. Head picture and user
						// name stay "" when the comment has no user.
						Headpicurl=transHeadPicUrlToID(((Comment)commentList.get(i)).user.profile_image_url);
						username=((Comment)commentList.get(i)).user.name;
					}
					createTime=sdf.format(new Date(((Comment)commentList.get(i)).created_at)).toString();
					source=((Comment)commentList.get(i)).source;
					// Field order is head picture ID, comment idstr, user name, text, creation
					// time as yyyy-MM-dd HH:mm:ss, then source. The receiver depends on this
					// order.
					Handle formatHandle = mSSpProtocol.sspDataNewBaseType("(ssssss)",Headpicurl,statusID,username,text,createTime,source);
					mSSpProtocol.dataAddArrayType(tmpHandle, formatHandle);
				}
			}
			int msg =retValue;
			int commentListSize = commentList.size();
			String jsonReply= getProtocolStr("(iiv)",msg,commentListSize,tmpHandle);
			String msgReply =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msgReply);
		}
	}

	/**
	 * Replies to a create-comment request with just the result code under format "i". Does nothing
	 * when the request object is null.
	 */
	public void replyCreateComment(Object ObjectCreateCommentt,int retValue){
		Log.v("xy","replyCreateComment start");
		Log.v("xy","successFlag:"+retValue);
		String temp = null;
		if(ObjectCreateCommentt != null){
			Hashtable<String, Object> reqLoginInfo = (Hashtable<String, Object>)ObjectCreateCommentt;
			//funcid
			temp =(String)reqLoginInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqLoginInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;

			String jsonMsgparams = getProtocolStr("i",retValue);
			String jsonReply= jsonMsgparams;
			String msg =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msg);
		}
	}

	/**
	 * Replies with the result code under format "i", using the funcID stored in the request. That
	 * funcID may be the logout or another ID, depending on which request the listener passes in.
	 */
	public void replyLoginOutInfo(Object ObjectLoginOutInfo,int retValue){
		Log.v("xy","replyLoginInfo start");
		Log.v("xy","successFlag:"+retValue);
		String temp = null;
		if(ObjectLoginOutInfo != null){
			Hashtable<String, Object> reqLoginInfo = (Hashtable<String, Object>)ObjectLoginOutInfo;
			//funcid
			temp =(String)reqLoginInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqLoginInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;

			String jsonMsgparams = getProtocolStr("i",retValue);
			String jsonReply= jsonMsgparams;
			String msg =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msg);
		}
	}
	/**
	 * Factory for User objects tied to this API instance, for the lists passed to replyMyUserInfo.
	 */
	public User userNew() { 
		return new User(this);
	}
	/**
	 * Sends a page of users. When usersList is null, an envelope with "{}" is sent. That path
	 * casts and reads objReqUserInfoList without a null check, so the request object must be
	 * non-null. When usersList is non-null but the request object is null, nothing is sent.
	 */
	public void replyMyUserInfo(Object objReqUserInfoList,int msg, ArrayList usersList, int userType,int pageNo,int needrefresh){
		String temp = null;
		Log.v("xy","replyMyUserInfo start");
		if(usersList!=null){
			Log.v("xy","userList.size:"+usersList.size());
			Log.v("xy","successFlag:"+msg);
			if(objReqUserInfoList != null){
				Hashtable<String, Object> reqHandleUserInfo = (Hashtable<String, Object>)objReqUserInfoList;
				//funcid
				temp =(String)reqHandleUserInfo.get("funcID");
				Log.v("xy","funcID:"+temp);
				String funcID = temp;
				//flowid
				int tempInt =(Integer)reqHandleUserInfo.get("flowID");
				Log.v("xy","flowID:"+tempInt);
				int flowID = tempInt;
				SSPProtocol mSSpProtocol = SSPProtocol.getInstance();
				Handle tmpHandle = mSSpProtocol.sspDataNewArrayType();
				//array
				if(usersList!=null&&usersList.size()>0){
					int sizeUserList = usersList.size();
					String userID="";
					String username="";
					String description="";
					String profile_image_url="";
					for(int i=0;i<sizeUserList;i++){
						Handle formatHandle =null;
						userID=((User)usersList.get(i)).id;
						username=((User)usersList.get(i)).name;
						description=((User)usersList.get(i)).description;
						profile_image_url=((User)usersList.get(i)).profile_image_url;
						// The profile image URL is replaced by its short ID before packing. URLs
						// under 23 characters become null.
						profile_image_url=transHeadPicUrlToID(profile_image_url);
						formatHandle = mSSpProtocol.sspDataNewBaseType("(ssss)",userID,username,description,profile_image_url);
						mSSpProtocol.dataAddArrayType(tmpHandle, formatHandle);
					}
				}
				// user type as sent in the original request
				int requestUserType =(Integer)reqHandleUserInfo.get("userType");
				Log.v("xy","userType:"+requestUserType);
				// Sends seven fields: result code, the user type from the request, then the
				// caller's userType, pageNo, needrefresh, the list size and the user array. The
				// two user type values can differ.
				String jsonMsgparams = getProtocolStr("(iiiiiiv)",msg,requestUserType,userType,pageNo,needrefresh,usersList.size(),tmpHandle);
				String jsonReply= jsonMsgparams;
				String msgs =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
				replay(msgs);}
		}else{
			Hashtable<String, Object> reqHandleUserInfo = (Hashtable<String, Object>)objReqUserInfoList;
			//funcid
			temp =(String)reqHandleUserInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqHandleUserInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			String jsonReply ="{}";
			String msgs =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msgs);

		}
	}
	/**
	 * Sends "(iss)": result code, the picture ID as requested and the Base64 picture text. Both
	 * picture branches of onRecvRequest call this method directly.
	 */
	public void replyPicInfo(Object objReqPicInfo,int retValue,String picID,String picString){
		Log.v("xy","replyPicInfo start");
		Log.v("xy","retValue:"+retValue);
		Log.v("xy","picID:"+picID);
		Log.v("xy","picString:"+picString);
		String temp = null;
		if(objReqPicInfo != null){
			Hashtable<String, Object> reqHandlePicInfo = (Hashtable<String, Object>)objReqPicInfo;
			//funcid
			temp =(String)reqHandlePicInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqHandlePicInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;

			String jsonMsgparams = getProtocolStr("(iss)",retValue,picID,picString);
			String jsonReply= jsonMsgparams;
			String msg =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msg);
		}		
	}
	/**
	 * Packs a list of Status objects into one array and sends "(iiiv)": result code, status type
	 * from the request, flags and the array. objReqStatusList must be non-null and must hold
	 * flowID and statusType. onRecvRequest stores statusType only after the payload decoded.
	 */
	public void replyStatusList(Object objReqStatusList,int msg,int flags, ArrayList statuses){
		Hashtable<String, Object> reqHandleStatusList = (Hashtable<String, Object>)objReqStatusList;
		String temp = null;
		//funcid
		temp =(String)reqHandleStatusList.get("funcID");
		String funcID = temp;
		//flowid
		int tempInt =(Integer)reqHandleStatusList.get("flowID");
		int flowID = tempInt;
		int statusType =(Integer)reqHandleStatusList.get("statusType");
		if (statuses != null && statuses.size() > 0) {
			SSPProtocol mSSpProtocol = SSPProtocol.getInstance();
			Handle tmpHandle = mSSpProtocol.sspDataNewArrayType();
			int loopCount = statuses.size();
			//can change format
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Log.v("xy","loopCount:"+loopCount);
			for (int i = 0; i < loopCount; i++) {
				int twType=0;
				String tw_id="";
				String tw_user="";
				String tw_text="";
				String user_image_id="";
				String tw_user_id="";
				Object[] pic_urls = null;
				String reportTime="";
				int bCollect=0;
				int tw_RepostsCount=0;
				int tw_CommentsCount=0;
				int tw_AttitudesCount=0;
				int tw_Favourites=0;    
				int tw_Followers=0;    
				int tw_Friends=0;    
				int tw_Statuses=0;  
				String tw_Source="";
				String ret_tw_id="";
				String ret_user_id="";
				String ret_text="";
				int rtw_RepostsCount=0;
				int rtw_CommentsCount=0;
				int rtw_AttitudesCount=0;
				int picCount=0;
				// twType is 1 when the status has a non-empty source and 0 when the source is null
				// or empty.
				if(((Status)statuses.get(i)).source!=null&&!"".equals(((Status)statuses.get(i)).source)){
						twType=1;
					}else{
						twType=0;
					}
				tw_id=((Status)statuses.get(i)).idstr;
				tw_user="";
				if(((Status)statuses.get(i)).user!=null){
					tw_user=((Status)statuses.get(i)).user.name;
					user_image_id=((Status)statuses.get(i)).user.profile_image_url;
					if(!"".equals(user_image_id)){
						// The head picture URL is shortened to its ID unless it is empty. An empty
						// URL is sent as "".
						user_image_id=transHeadPicUrlToID(user_image_id);
					}
					tw_user_id=((Status)statuses.get(i)).user.idstr;
					tw_text=((Status)statuses.get(i)).user.description;
					tw_Favourites=((Status)statuses.get(i)).user.favourites_count;
					tw_Followers=((Status)statuses.get(i)).user.followers_count;
					tw_Friends=((Status)statuses.get(i)).user.friends_count;
					tw_Statuses=((Status)statuses.get(i)).user.statuses_count;
				}
				tw_text=((Status)statuses.get(i)).text;
				picCount=0;
				if(((Status)statuses.get(i)).pic_urls!=null&&!"".equals(((Status)statuses.get(i)).pic_urls)){
						picCount =((Status)statuses.get(i)).pic_urls.size();
				}
				Handle 	allPicIdsHandle =null;
				// Each status gets its own nested array of picture IDs. It is created even when
				// pic_urls is null, so the v field is always a valid handle, possibly empty.
				allPicIdsHandle = mSSpProtocol.sspDataNewArrayType();
				if(((Status)statuses.get(i)).pic_urls!=null){
					int picLenth=((Status)statuses.get(i)).pic_urls.size();
					pic_urls=new Object[picLenth];
						for(int j=0;j<picLenth;j++){
							Log.v("xy",i+" pic_url"+j+":"+((Status)statuses.get(i)).pic_urls.get(j));
							String picUrl = ((Status)statuses.get(i)).pic_urls.get(j);
							// Each picture URL is replaced by its short ID. A URL under 60
							// characters turns into null, and that null is still added to the
							// array.
							picUrl=transPicUrlToId(((Status)statuses.get(i)).pic_urls.get(j));
							pic_urls[j] = picUrl;
							Handle 	tempStringHandle = mSSpProtocol.sspDataNewBaseType("s",picUrl);
							mSSpProtocol.dataAddArrayType(allPicIdsHandle, tempStringHandle);
						}
					}
				// created_at is formatted with the pattern above in the device's default time
				// zone.
				reportTime=sdf.format(new Date(((Status)statuses.get(i)).created_at)).toString();
				Log.v("xy","created_at:"+((Status)statuses.get(i)).created_at);
				Log.v("xy","reportTime:"+reportTime);
				bCollect=0;
				// The favorited flag is sent as an int, 1 for true and 0 for false.
				if(((Status)statuses.get(i)).favorited){
					bCollect=1;
				}
				Log.v("xy","ddddddddddddddddddddddd");
				tw_RepostsCount=((Status)statuses.get(i)).reposts_count;
				tw_CommentsCount=((Status)statuses.get(i)).comments_count;
				tw_AttitudesCount=((Status)statuses.get(i)).attitudes_count;
				tw_Source=((Status)statuses.get(i)).source;
				Log.v("xy","33333333333333333333333333333");
				// Retweet fields stay "" and 0 when the status is not a retweet, so every entry
				// keeps the same layout.
				if(((Status)statuses.get(i)).retweeted_status!=null){
					ret_tw_id=((Status)statuses.get(i)).retweeted_status.idstr;
					ret_text=((Status)statuses.get(i)).retweeted_status.text;
					rtw_RepostsCount=((Status)statuses.get(i)).retweeted_status.reposts_count;
					rtw_CommentsCount=((Status)statuses.get(i)).retweeted_status.comments_count;
					rtw_AttitudesCount=((Status)statuses.get(i)).retweeted_status.attitudes_count;
				}
				Log.v("xy","44444444444444444444444444444444444444444");
				Log.v("xy","twtype:"+twType);
				Log.v("xy","tw_id:"+tw_id);
				Log.v("xy","tw_user:"+tw_user);
				Log.v("xy","tw_text:"+tw_text);
				Log.v("xy","user_image_id:"+user_image_id);
				Log.v("xy","picCount:"+picCount);
				Log.v("xy","reportTime:"+reportTime);
				Log.v("xy","bCollect:"+bCollect);
				Log.v("xy","tw_RepostsCount:"+tw_RepostsCount);
				Log.v("xy","tw_CommentsCount:"+tw_CommentsCount);
				Log.v("xy","tw_AttitudesCount:"+tw_AttitudesCount);
				Log.v("xy","tw_Source:"+tw_Source);
				Log.v("xy","ret_tw_id:"+ret_tw_id);
				Log.v("xy","ret_user_id:"+ret_user_id);
				Log.v("xy","ret_text:"+ret_text);
				Log.v("xy","rtw_RepostsCount:"+rtw_RepostsCount);
				Log.v("xy","rtw_CommentsCount:"+rtw_CommentsCount);
				Log.v("xy","rtw_AttitudesCount:"+rtw_AttitudesCount);

				// The 20 values must follow the 20 format letters one to one. For example, the v
				// at position 8 takes the nested picture array, and the three trailing i letters
				// take the retweet counts.
				Handle formatHandle = mSSpProtocol.sspDataNewBaseType("(isssssivsiiiissssiii)",twType,tw_id,tw_user_id,tw_user,tw_text,user_image_id,picCount,allPicIdsHandle,
						reportTime,bCollect,tw_RepostsCount,tw_CommentsCount,tw_AttitudesCount,tw_Source,ret_tw_id,ret_user_id,
						ret_text,rtw_RepostsCount,rtw_CommentsCount,rtw_AttitudesCount);
				Log.v("xy","9999999999999999999999999999999999999999999");
				mSSpProtocol.dataAddArrayType(tmpHandle, formatHandle);
				Log.v("xy","00000000000000000000000000000000000");
			}
			Log.v("xy","55555555555555555555555555555555");
			String reToJson=null;
			// Wraps the filled array with the result code, the request's statusType and the
			// caller's flags.
			Handle formatHandleReplay = mSSpProtocol.sspDataNewBaseType("(iiiv)",msg,statusType,flags,tmpHandle);
			Method method;
			try {
				Log.v("xy","77777777777777777777777777777777777");
				// Same reflective getStr call as getProtocolStr, written inline. If it throws, the
				// exception is swallowed and no reply is sent for this flow.
				method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
				method.setAccessible(true);
				reToJson = (String) method.invoke(mSSpProtocol, formatHandleReplay);
				// The wrapper handle is released only after getStr succeeds; on a reflection
				// failure it is not released here.
				mSSpProtocol.sspDataRelease(formatHandleReplay);
				Log.v("xy","msg222222222222222222222222 start");
				String msgs =
					MessageEnvelope.build(
							flowID,
							WEIBO_APP_ID,
							funcID,
							new String[] { reToJson });
				Log.v("xy"," reply msg: "+msgs);
				replay(msgs);
				Log.v("xy","msg222222222222222222222222:"+msgs);
				Log.v("xy","msg222222222222222222222222 start");
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}

		} else {
		
			// An empty or null status list is answered with "{}" instead of a packed structure.
			String jsonReply ="{}";
			String msgs =
				MessageEnvelope.build(
						flowID,
						WEIBO_APP_ID,
						funcID,
						new String[] { jsonReply });
			replay(msgs);
		}
		
	}
	/**
	 * Sends "(issi)": result code, the source and target user IDs from the request, and the
	 * contact flag. Sends nothing when the request object is null.
	 */
	public void replyUserContactFlag(Object objReqUserContactFlag,int retValue,int contactFlag){
		Log.v("xy","replyUserContactFlag start");
		Log.v("xy","successFlag:"+retValue);
		String temp = null;
		Log.v("xy","contactFlag:"+contactFlag);
		if(objReqUserContactFlag != null){
			Hashtable<String, Object> reqHandleUserContactFlag = (Hashtable<String, Object>)objReqUserContactFlag;
			//funcid
			temp =(String)reqHandleUserContactFlag.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqHandleUserContactFlag.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			String SrcUserId =(String)reqHandleUserContactFlag.get("SrcUserId");
			String TgtUserId =(String)reqHandleUserContactFlag.get("TgtUserId");
			String jsonMsgparams = getProtocolStr("(issi)",retValue,SrcUserId,TgtUserId,contactFlag);
			String jsonReply= jsonMsgparams;
			String msg =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msg);
		}		
	}
	/**
	 * Sends eleven user fields under "(issssssiiii)". With a null userInfo it sends code 1 with
	 * empty strings and zero counts in the same layout, so the receiver always parses one shape.
	 * objReqUserInfo must be non-null in both paths.
	 */
	public void replyUserInfo(Object objReqUserInfo,int retValue,User userInfo){
		Log.v("xy","replyCollectionInfo start");
		Log.v("xy","successFlag:"+retValue);
		String temp = null;
		String id="";
		String screenname="";
		String name="";
		String localtion="";
		String description="";
		String gender="";
		int folloCount=0;
		int friendCounts=0;
		int statusesCount=0;
		int favouritesCounts=0;
		if(userInfo != null){
			Hashtable<String, Object> reqUserInfo = (Hashtable<String, Object>)objReqUserInfo;
			//funcid
			temp =(String)reqUserInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqUserInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			//msg
			int msg =retValue;
			id=userInfo.idstr;
			screenname=userInfo.screen_name;
			name=userInfo.name;
			localtion=userInfo.location;
			description=userInfo.description;
			gender=userInfo.gender;
			folloCount=userInfo.followers_count;
			friendCounts=userInfo.friends_count;
			statusesCount=userInfo.statuses_count;
			favouritesCounts=userInfo.favourites_count;
			//build
			String jsonReply= getProtocolStr("(issssssiiii)",msg,id,screenname,name,localtion,
					description,gender,folloCount,friendCounts,statusesCount,favouritesCounts);
			String msgReply =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msgReply);
		}else{
			// Code 1 is hard-wired for the missing-user case, whatever retValue the caller passed.
			int msg =1;
			Hashtable<String, Object> reqUserInfo = (Hashtable<String, Object>)objReqUserInfo;
			//funcid
			temp =(String)reqUserInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqUserInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			//build
			String jsonReply= getProtocolStr("(issssssiiii)",msg,id,screenname,name,localtion,
					description,gender,folloCount,friendCounts,statusesCount,favouritesCounts);
			String msgReply =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msgReply);
		}
	}
	/**
	 * Acknowledges a call request with code 0 under format "i". It is invoked from onRecvRequest
	 * with the request map, and does nothing when that map is null.
	 */
	public void replyWeiBoCall(Object objCall){
		Log.v("xy","replyWeiBoCall start");
		String temp = null;
		if(objCall != null){
			Hashtable<String, Object> reqCallInfo = (Hashtable<String, Object>)objCall;
			//funcid
			temp =(String)reqCallInfo.get("funcID");
			Log.v("xy","funcID:"+temp);
			String funcID = temp;
			//flowid
			int tempInt =(Integer)reqCallInfo.get("flowID");
			Log.v("xy","flowID:"+tempInt);
			int flowID = tempInt;
			//msg
			int msg =0;
			String jsonReply= getProtocolStr("i",msg);
			String msgReply =MessageEnvelope.build(flowID,WEIBO_APP_ID,funcID,new String[] {jsonReply});
			replay(msgReply);
		}
	}
	/**
	 * Replaces the current listener. Passing null makes onRecvRequest drop all later requests
	 * without replying.
	 */
	public void setListener(WEIBO_RequestListener listener) {
		weibo_listener = listener;
	}
	/**
	 * Factory for Status objects tied to this API instance, for the list passed to
	 * replyStatusList.
	 */
	public Status statusNew() { 
		return new Status(this);
	}
}
