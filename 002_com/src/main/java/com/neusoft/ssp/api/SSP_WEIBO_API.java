/*
 * Bridges a remote peer's weibo requests to one local listener and turns the listener's answers
 * back into reply messages. onRecvRequest gets a function id, a flow id and encoded payloads. It
 * decodes the payload with SSPProtocol using a format chosen per function, stores the fields in a
 * Hashtable beside funcID and flowID, and calls the matching listener method. The listener later
 * hands that same Hashtable to a reply method, which reads funcID and flowID back out, encodes the
 * result with getProtocolStr and sends it through replay. Picture and call requests skip the
 * listener: they are answered directly from here.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * One listener is held per instance, so setListener must run before requests arrive, or they are
 * dropped without any reply.
 */
public class SSP_WEIBO_API extends SSP_API {
	/**
	 * App id written into every reply envelope, whatever appId the request arrived with.
	 */
	private static final String WEIBO_APP_ID = "APPLINK_WEIBO";
	/**
	 * Function ids are compared case-insensitively against the incoming funcID in onRecvRequest;
	 * each one selects one branch there.
	 */
	private static final String FUNC_ID_GET_USER_CONTACT_FLAG = "FUNC_ID_GET_USER_CONTACT_FLAG";
	private static final String FUNC_ID_GET_USER_INFO = "FUNC_ID_GET_USER_INFO";
	private static final String FUNC_ID_GET_WEIBOINF = "FUNC_ID_GET_WEIBOINF";
	private static final String FUNCID_SEND_PIC_REQESUT = "FUNCID_SEND_PIC_REQESUT";
	private static final String FUNCID_SEND_HEAD_PIC_REQESUT = "FUNCID_SEND_HEAD_PIC_REQESUT";
	private static final String FUNC_ID_OPER_ATTENTION = "FUNC_ID_OPER_ATTENTION";
	private static final String FUNC_ID_MYMSG_COMMENT = "FUNC_ID_MYMSG_COMMENT";
	private static final String FUNC_ID_GETWEIBOCOMMENTT = "FUNC_ID_GETWEIBOCOMMENTT";
	private static final String FUNC_ID_OPER_COLLECTION = "FUNC_ID_OPER_COLLECTION";
	private static final String FUNC_ID_GET_MYUSERINFO = "FUNC_ID_GET_MYUSERINFO";
	private static final String FUNC_ID_LOGOUT = "FUNC_ID_LOGOUT";
	private static final String FUNC_ID_LOGINSTATE = "FUNC_ID_LOGINSTATE";
	private static final String FUNC_ID_LOGIN = "FUNC_ID_LOGIN";
	private static final String FUNC_ID_CREATE_COMMENT = "FUNC_ID_CREATE_COMMENT";
	private static final String FUNC_ID_WEIBO_CALL = "FUNC_ID_WEIBO_CALL";
	/**
	 * Sole receiver of decoded requests; while it is null, onRecvRequest returns before decoding
	 * anything.
	 */
	private WEIBO_RequestListener weibo_listener;

	SSP_WEIBO_API(String appId) {
		super(appId);
	}

	/**
	 * These factories give callers fresh Status, User and Comment objects, whose fields the reply
	 * methods read when encoding.
	 */
	public Status statusNew() {
		return new Status();
	}

	public User userNew() {
		return new User();
	}

	public Comment commentNew() {
		return new Comment();
	}

	/**
	 * The instance comes from the static APIHandler.api field, so while that field is unchanged
	 * every caller gets the same object and shares its listener.
	 */
	public static SSP_WEIBO_API getInstance() {
		return APIHandler.api;
	}

	public void setListener(WEIBO_RequestListener listener) {
		this.weibo_listener = listener;
	}

	/**
	 * Dispatches on funcID. Where a payload is needed, only datas[0] is decoded, and the listener
	 * is notified only when every required field decoded to the expected type and value.
	 */
	@Override
	protected void onRecvRequest(String appId, String funcID, int flowID,
			String[] datas) {
		// datas may be null here; the branches below also test it for null.
		if (datas != null) {
			Log.v("xy", "ccccc->datas:" + datas.length);
			for (int i = 0; i < datas.length; i++) {
				Log.v("xy", "ccccc->datas:" + i + ":" + datas[i]);
			}
		}

		Log.v("xy", "appID:" + appId);
		Log.v("xy", "recvi.....funcID:" + funcID);
		Log.v("xy", "weibo_listener:" + weibo_listener);
		// Requests lacking a listener, appId or funcID end here with no reply for that flowID.
		if (weibo_listener == null || appId == null || funcID == null) {
			return;
		}
		Log.v("xy", "if...............");

		// funcID and flowID travel in the hash so a reply method can address its answer; each
		// reply method casts flowID back to Integer.
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put("funcID", funcID);
		hash.put("flowID", flowID);

		// Login, logout and login-state requests carry no payload fields, so the listener gets
		// only funcID and flowID.
		if (funcID.equalsIgnoreCase(FUNC_ID_LOGIN)) {
			weibo_listener.notifyLogin(hash);
			Log.d("SSP", "notifyPlayInfo");

		} else if (funcID.equalsIgnoreCase(FUNC_ID_LOGOUT)) {
			weibo_listener.notifyLogout(hash);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_LOGINSTATE)) {
			weibo_listener.notifyLoginState(hash);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_CREATE_COMMENT)) {
			Log.v("xy", "FUNC_ID_CREATE_COMMENT ssplib start");
			// The payload is decoded with format (ss) into the comment text, then the status id.
			if (datas != null) {
				String str = datas[0];

				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				// A null handle or zero address means decoding failed; the handle is still passed
				// to sspDataRelease below.
				if (data != null && 0 != data.getAddress()) {
					Object[] params = sspPro.sspDataGetBaseType(data, "(ss)");
					Log.v("xy", "objs.len:" + params.length);

					Object obj = params[0];
					// Empty strings act as missing markers: a non-String param leaves the value
					// empty, which suppresses the notification below.
					String text = new String();
					if (obj instanceof String) {
						text = (String) obj;
						hash.put("commentText", text);
					}

					obj = params[1];
					String id = new String();
					if (obj instanceof String) {
						id = (String) obj;
						hash.put("statusId", id);
					}

					// Both fields must be non-empty; otherwise only a log line is written and this
					// branch sends no reply.
					if ("".equals(text) || "".equals(id)) {
						Log.v("xy", "type and statusid not has");
					} else {
						weibo_listener.notifyCreateComment(hash);
					}
				}

				// Release runs whether or not decoding succeeded, as long as datas was present.
				sspPro.sspDataRelease(data);


			}

		} else if (funcID.equalsIgnoreCase(FUNC_ID_GET_MYUSERINFO)) {

			if (datas != null) {
				String str = datas[0];
				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					// (iis) decodes to user type, page number and user id, and -1 marks an int
					// that did not arrive as Integer. Example: [2, 1, "42"] stores all three and
					// notifies; [null, 1, "42"] leaves apptype at -1 and notifies nothing.
					Object[] params = sspPro.sspDataGetBaseType(data,
							"(iis)");
					Log.v("xy", "objs.len:" + params.length);

					Object obj = params[0];
					int apptype = -1;
					if (obj instanceof Integer) {
						apptype = (Integer) obj;
						hash.put("userType", apptype);
					}

					obj = params[1];
					int pageNo = -1;
					if (obj instanceof Integer) {
						pageNo = (Integer) obj;
						hash.put("pageNo", pageNo);
					}

					obj = params[2];
					String id = new String();
					if (obj instanceof String) {
						id = (String) obj;
						hash.put("userID", id);
					}

					if (apptype == -1 || pageNo == -1 || "".equals(id)) {
						Log.v("xy", "type and statusid not has");
					} else {
						weibo_listener.notifyMyUserInfo(hash);
					}

				}
				sspPro.sspDataRelease(data);
			}

		} else if (funcID.equalsIgnoreCase(FUNC_ID_MYMSG_COMMENT)) {

			// The my-comments request carries no payload fields.
			weibo_listener.notifyMyCommentInfo(hash);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_GETWEIBOCOMMENTT)) {
			if (datas != null) {
				String str = datas[0];

				SSPProtocol sspPro = SSPProtocol.getInstance();

				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					// The single s format yields a one-element params holding the status id,
					// stored under statusID; the comment and collection branches use statusId
					// instead.
					Object[] params = sspPro.sspDataGetBaseType(data, "s");
					Log.v("xy", "objs.len:" + params.length);

					Object obj = params[0];
					String statusId = new String();
					if (obj instanceof String) {
						statusId = (String) obj;
						hash.put("statusID", statusId);
					}

					if ("".equals(statusId)) {
						Log.v("xy", "type and statusid not has");
					} else {
						weibo_listener.notifyMyStatusCommentInfo(hash);
					}

				}
				sspPro.sspDataRelease(data);
			}

		} else if (funcID.equalsIgnoreCase(FUNC_ID_OPER_COLLECTION)) {

			if (datas != null) {
				String str = datas[0];
				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					// (is) holds the collection type, then the status id; both must decode, and
					// replyCollectionInfo later reads collType back from the hash.
					Object[] params = sspPro.sspDataGetBaseType(data, "(is)");
					Log.v("xy", "objs.len:" + params.length);

					Object obj = params[0];
					int type = -1;
					if (obj instanceof Integer) {
						type = (Integer) obj;
						hash.put("collType", type);
					}

					obj = params[1];
					String statusId = new String();
					if (obj instanceof String) {
						statusId = (String) obj;
						hash.put("statusId", statusId);
					}

					if (type == -1 || "".equals(statusId)) {
						Log.v("xy", "type and statusid not has");
					} else {
						weibo_listener.notifyCollection(hash);
					}
				}
				sspPro.sspDataRelease(data);

			}

		} else if (funcID.equalsIgnoreCase(FUNC_ID_OPER_ATTENTION)) {
			Log.v("xy", FUNC_ID_OPER_ATTENTION);

			if (datas != null) {
				String str = datas[0];
				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					// (iss) holds the attention type, user name and user id; replyAttentionInfo
					// later reads attType back from the hash.
					Object[] params = sspPro.sspDataGetBaseType(data,
							"(iss)");
					Log.v("xy", "objs.len:" + params.length);

					Object obj = params[0];
					int type = -1;
					if (obj instanceof Integer) {
						type = (Integer) obj;
						hash.put("attType", type);
					}

					obj = params[1];
					String tname = new String();
					if (obj instanceof String) {
						tname = (String) obj;
						hash.put("userName", tname);
					}

					obj = params[2];
					String tid = new String();
					if (obj instanceof String) {
						tid = (String) obj;
						hash.put("userID", tid);
					}

					if (type == -1 || "".equals(tname) || "".equals(tid)) {
						Log.v("xy", "type and statusid not has");
					} else {
						weibo_listener.notifyAttention(hash);
					}

				}
				sspPro.sspDataRelease(data);
			}

		} else if (funcID.equalsIgnoreCase(FUNC_ID_GET_WEIBOINF)) {

			if (datas != null) {
				String str = datas[0];

				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					// Each Integer param goes into iValue at its index; an entry of another type
					// stays 0, so this branch validates no field.
					Object[] params = sspPro.sspDataGetBaseType(data,
							"(iii)");
					int iValue[] = new int[3];
					for (int i = 0; i < params.length; i++) {
						Object obj = params[i];
						if (obj instanceof Integer) {
							iValue[i] = ((Integer) obj).intValue();
							Log.v("xy", "param:" + i + ":" + iValue[i]);
						}
					}

					hash.put("statusType", iValue[0]);
					hash.put("statusReqType", iValue[1]);
					hash.put("pageNo", iValue[2]);
				}

				sspPro.sspDataRelease(data);

			}

			// Notified even when datas is null or decoding failed; the hash then holds only funcID
			// and flowID, while replyStatusList reads statusType from it.
			weibo_listener.notifyGetStatusList(hash);
			Log.d("SSP", "notifyNextProgram");

		} else if (funcID.equalsIgnoreCase(FUNCID_SEND_PIC_REQESUT)) {

			// Picture requests are answered here without the listener: the id is turned into a
			// URL, fetched over the network on this thread, and sent back Base64-encoded.
			if (datas != null) {
				String str = datas[0];
				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					Object[] params = sspPro.sspDataGetBaseType(data,
							"s");
					Object obj = params[0];
					if (obj instanceof String) {
						String picID = (String) obj;

						// Request type 0 builds the URL with transIdToPicUrl; the head-picture
						// branch below passes 1, which selects transIDToHeadPicUrl.
						String retString = getWeiboPicString(picID, 0);


						// An empty result covers an unmappable id, a failed download and an
						// undecodable image alike; flag 0 reports data, 1 none, and the empty
						// string is still sent.
						if (!"".equals(retString)) {
							replyPicInfo(hash, 0, picID, retString);
						} else {
							replyPicInfo(hash, 1, picID, retString);
						}

					}

				}
				sspPro.sspDataRelease(data);

			}

		} else if (funcID.equalsIgnoreCase(FUNCID_SEND_HEAD_PIC_REQESUT)) {
			if (datas != null) {
				String str = datas[0];
				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					Object[] params = sspPro.sspDataGetBaseType(data,
							"s");
					Object obj = params[0];
					if (obj instanceof String) {
						String picID = (String) obj;

						String retString = getWeiboPicString(picID, 1);


						if (!"".equals(retString)) {
							replyPicInfo(hash, 0, picID, retString);
						} else {
							replyPicInfo(hash, 1, picID, retString);
						}

					}
				}
				sspPro.sspDataRelease(data);

			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_GET_USER_INFO)) {
			if (datas != null) {
				String str = datas[0];
				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					// The user id is stored under userId, with a lowercase d, a different key from
					// the userID used by the other branches.
					Object[] params = sspPro.sspDataGetBaseType(data, "s");
					Log.v("xy", "objs.len:" + params.length);
					Object obj = params[0];
					String userID = new String();
					if (obj instanceof String) {
						userID = (String) obj;
						hash.put("userId", userID);
					}

					if ("".equals(userID)) {
						Log.v("xy", "type and statusid not has");
					} else {
						weibo_listener.notifyGetUserInfo(hash);
					}

				}
				sspPro.sspDataRelease(data);
			}
		} else if (funcID.equalsIgnoreCase(FUNC_ID_GET_USER_CONTACT_FLAG)) {
			if (datas != null) {
				String str = datas[0];
				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle data = sspPro.sspTrans(str);
				if (data != null && 0 != data.getAddress()) {
					// (ss) holds the source user id, then the target one; replyUserContactFlag
					// echoes both back from SrcUserId and TgtUserId.
					Object[] params = sspPro.sspDataGetBaseType(data,
							"(ss)");
					Log.v("xy", "objs.len:" + params.length);

					Object obj = params[0];
					String myUserID = new String();
					if (obj instanceof String) {
						myUserID = (String) obj;
						hash.put("SrcUserId", myUserID);
					}

					obj = params[1];
					String destUserID = new String();
					if (obj instanceof String) {
						destUserID = (String) obj;
						hash.put("TgtUserId", destUserID);
					}

					if ("".equals(myUserID) || "".equals(destUserID)) {
						Log.v("xy", "type and statusid not has");
					} else {
						weibo_listener.notifyGetUserContactFlag(hash);
					}

				}
				sspPro.sspDataRelease(data);
			}
		} else if (funcID.equalsIgnoreCase(FUNC_ID_WEIBO_CALL)) {
			// Call requests are acknowledged at once with a fixed 0 result, without the listener.
			replyWeiBoCall(hash);
		}

	}

	/**
	 * Encodes the values by the given format into a native handle, turns it into a string through
	 * SSPProtocol's declared getStr method reached by reflection, then releases the handle. In the
	 * formats used here, i pairs with an int, s with a String and v with an array handle, and
	 * parentheses group fields into a tuple. If the lookup or the call throws, str stays null and
	 * null is returned.
	 */
	private String getProtocolStr(String format, Object... values) {
		SSPProtocol sspPro = SSPProtocol.getInstance();
		Handle handle = sspPro.sspDataNewBaseType(format, values);
		String str = null;
		try {
			Method declaredMethod = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);			
			declaredMethod.setAccessible(true);
			str = (String) declaredMethod.invoke(sspPro, handle);
		} catch (NoSuchMethodException vari) {

		} catch (IllegalAccessException vari) {

		}catch(IllegalArgumentException vari){
			
		}catch(InvocationTargetException vari){
			
		}
		
		// The release comes after the reflective block, so it runs whether or not the conversion
		// succeeded.
		sspPro.sspDataRelease(handle);
		return str;
	}
	
	/**
	 * The reply methods share one pattern: a null request sends nothing, otherwise funcID and
	 * flowID are read from the hash built in onRecvRequest and the encoded payload goes out
	 * through replay under the app id.
	 */
	public void replyWeiBoCall(Object request) {
		Log.v("xy", "replyWeiBoCall start");

		if (request != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("i", 0)}));
		}
		
		
	}
	
	/**
	 * Sends reqResult as a single int; the log text says login, but the funcID in the hash decides
	 * which request is answered.
	 */
	public void replyLoginOutInfo(Object request, int reqResult) {
		Log.v("xy", "replyLoginInfo start");
		Log.v("xy", "successFlag:" + reqResult);

		if (request != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("i", reqResult)}));
		}
	}

	public void replyCollectionInfo(Object request, int successFlag) {
		Log.v("xy", "replyCollectionInfo start");
		Log.v("xy", "successFlag:" + successFlag);

		if (request != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			// collType was stored by the collection branch of onRecvRequest; the reply echoes it
			// after the success flag as (ii).
			int type = (Integer) hash.get("collType");
			Log.v("xy", "collType:" + type);

			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("(ii)", successFlag, type)}));
		}
	}



	/**
	 * With a user, sends the success flag, six strings and four counts as (issssssiiii); a null
	 * user sends flag 1 with empty strings and zero counts in the same shape, so the peer decodes
	 * one layout either way.
	 */
	public void replyUserInfo(Object request, int successFlag, User user) {
		Log.v("xy", "replyCollectionInfo start");
		Log.v("xy", "successFlag:" + successFlag);

		if (user != null) {
			User u = user;
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);





			replay(DataParser
					.createData(
							flowID,
							WEIBO_APP_ID,
							funcID,
							new String[] { getProtocolStr(
									"(issssssiiii)",
									successFlag,
									u.idstr,
									u.screen_name,
									u.name, u.location, u.description,
									u.gender,
									u.followers_count, u.friends_count,
									u.statuses_count, u.favourites_count) }));

		} else {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);
			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("(issssssiiii)", 1,
							"",
							"",
							"",
							"",
							"",
							"",
							0,
							0,
							0,
							0)
					}));
		}
	}

	public void replyUserContactFlag(Object request, int successFlag, int flag) {
		Log.v("xy", "replyUserContactFlag start");
		Log.v("xy", "successFlag:" + successFlag);
		Log.v("xy", "contactFlag:" + flag);

		if (request != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			String myUserID = (String) hash.get("SrcUserId");
			String destUserID = (String) hash.get("TgtUserId");

			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("(issi)", successFlag,
							myUserID, destUserID, flag) }));
		}
	}

	/**
	 * Each user becomes an (ssss) tuple of id, name, description and head-picture id, appended to
	 * an array handle. The reply is (iiiiiiv): success flag, userType from the hash, pageNo,
	 * pageMax, userCount, list size and the array. Example: two users with pageNo 1, pageMax 3 and
	 * userCount 25 send 1, 3, 25, 2 after the flag and type.
	 */
	public void replyMyUserInfo(Object request, int successFlag,
			ArrayList<User> userList, int pageNo, int pageMax, int userCount) {
		Log.v("xy", "replyMyUserInfo start");
		if (userList != null) {
			Log.v("xy", "userList.size:" + userList.size());
			Log.v("xy", "successFlag:" + successFlag);
			if (request != null) {
				Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
				String funcID = (String) hash.get("funcID");
				Log.v("xy", "funcID:" + funcID);
				int flowID = (Integer) hash.get("flowID");
				Log.v("xy", "flowID:" + flowID);

				SSPProtocol sspPro = SSPProtocol.getInstance();
				Handle argv = sspPro.sspDataNewArrayType();
				if (userList != null && userList.size() > 0) {
					int nloop = userList.size();
					for (int i = 0; i < nloop; i++) {
						// This reads the id field, while replyUserInfo sends idstr.
						String idstr = userList.get(i).id;
						String desc = userList.get(i).description;
						String purl = userList.get(i).profile_image_url;
						String name = userList.get(i).name;
						
						// The head-picture URL is shortened to an id with transHeadPicUrlToID; a
						// null or short URL gives null in that slot.
						Handle userHandle = sspPro.sspDataNewBaseType("(ssss)", idstr,
								name, desc, transHeadPicUrlToID(purl));
							
						sspPro.dataAddArrayType(argv, userHandle);
					}
				}

				int userType = (Integer) hash.get("userType");
				Log.v("xy", "userType:" + userType);

				replay(DataParser
						.createData(
								flowID,
								WEIBO_APP_ID,
								funcID,
								new String[] { getProtocolStr("(iiiiiiv)",
										successFlag, userType, pageNo,
										pageMax, userCount, userList.size(),
										argv) }));
			}

		} else {
			
			// A null list sends the literal {} payload instead of an encoded tuple.
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);
			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,new String[] { "{}"}));
		}
	}

	/**
	 * Each comment becomes an (ssssss) tuple: author head-picture id, comment id, author name,
	 * text, formatted creation time and source. The reply is (iiv) with the success flag, the
	 * count and the array. commentList must be non-null, since its size is read on the first line.
	 */
	public void replyCommentInfo(Object request, int successFlag, ArrayList<Comment> commentList) {
		Log.v("xy", "commentList.size:" + commentList.size());
		Log.v("xy", "replyCollectionInfo start");
		Log.v("xy", "successFlag:" + successFlag);

		if (request != null) {

			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			
			SSPProtocol sspPro = SSPProtocol.getInstance();
			Handle argv = sspPro.sspDataNewArrayType();
			if (commentList != null && commentList.size() > 0) {
				int nloop = commentList.size();
				// created_at goes into new Date, so it is read as epoch milliseconds, and it is
				// printed in the device's default time zone.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				for (int i = 0; i < nloop; i++) {
					String exit_value_1 = commentList.get(i).idstr;
					String exit_value_2 = commentList.get(i).text;
					String exit_user_value_3 = "";
					String exit_user_value_4 = "";

					// A comment without a user keeps empty strings for the picture id and the
					// author name.
					if (commentList.get(i).user != null) {
						exit_user_value_3 = transHeadPicUrlToID(commentList
								.get(i).user.profile_image_url);
						exit_user_value_4 = commentList.get(i).user.name;
					}

					String exit_value_5 = formatter.format(
							new Date(commentList.get(i).created_at)).toString();
					String exit_value_6 = commentList.get(i).source;
					
					
					Handle commentHandle = sspPro.sspDataNewBaseType("(ssssss)", exit_user_value_3, 
							exit_value_1, exit_user_value_4, exit_value_2, exit_value_5, exit_value_6);
					
					sspPro.dataAddArrayType(argv, commentHandle);
				}
			}

			replay(DataParser
					.createData(flowID, WEIBO_APP_ID, funcID,
							new String[] { getProtocolStr("(iiv)",
									successFlag, commentList.size(), argv) }));
		}
	}

	public void replyAttentionInfo(Object request, int successFlag) {
		Log.v("xy", "replyAttentionInfo start");
		Log.v("xy", "successFlag:" + successFlag);

		if (request != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			// attType comes from the attention branch of onRecvRequest and is echoed after the
			// success flag as (ii).
			int attType = (Integer) hash.get("attType");
			Log.v("xy", "attType:" + attType);


			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("(ii)", successFlag,
							attType) }));
		}
	}

	public void replyCreateComment(Object request, int successFlag) {
		Log.v("xy", "replyCreateComment start");

		Log.v("xy", "successFlag:" + successFlag);

		if (request != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("i", successFlag) }));
		}
	}

	/**
	 * Builds one tuple per status and replies (iiiv) with the success flag, statusType from the
	 * hash, reqResult and the array; a null or empty list sends {} instead. The hash must hold
	 * funcID, flowID and statusType, which are cast without null checks.
	 */
	public void replyStatusList(Object request, int successFlag, int reqResult,
			ArrayList<Status> statusList) {

		Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
		String funcID = (String) hash.get("funcID");
		int flowID = (Integer) hash.get("flowID");

		int statusType = (Integer) hash.get("statusType");

		if (statusList != null && statusList.size() > 0) {
			SSPProtocol sspPro = SSPProtocol.getInstance();
			Handle argv = sspPro.sspDataNewArrayType();

			int nloop = statusList.size();

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Log.v("xy", "loopCount:" + nloop);
			for (int i = 0; i < nloop; i++) {
				// type is 1 when the status has a non-empty source, else 0; it leads each status
				// tuple.
				int type = 0;
				if (statusList.get(i).source != null
						&& !"".equals(statusList.get(i).source)) {
					type = 1;
				}

				String exit_value_0 = statusList.get(i).idstr;

				String exit_value_4 = "";
				String exit_value_5 = "";
				String exit_user_value_1 = "";
				if (statusList.get(i).user != null) {
					exit_value_4 = statusList.get(i).user.name;
					String _url = statusList.get(i).user.profile_image_url;
					// An empty profile URL leaves the picture id empty instead of converting it.
					if (!"".equals(_url)) {
						exit_value_5 = transHeadPicUrlToID(_url);
					}
					exit_user_value_1 = statusList.get(i).user.idstr;
					String exit_user_desc = statusList.get(i).user.description;
					int exit_user_favourites = statusList.get(i).user.favourites_count;
					int exit_user_followers = statusList.get(i).user.followers_count;
					int exit_user_friends = statusList.get(i).user.friends_count;
					int exit_user_statuses = statusList.get(i).user.statuses_count;
				}

				String exit_value_6 = statusList.get(i).text;
				// The picture count equals pic_urls.size() whenever the list is non-null, and 0
				// otherwise.
				int exit_num_img = 0;

				if (statusList.get(i).pic_urls != null
						&& !"".equals(statusList.get(i).pic_urls)) {

					exit_num_img = statusList.get(i).pic_urls.size();
				}


				// Each picture URL is shortened by transPicUrlToId and added as its own s element
				// to imgArray, which fills the v slot of the status tuple.
				Handle imgArray = sspPro.sspDataNewArrayType();

				if (statusList.get(i).pic_urls != null) {
					int nPicLoop = statusList.get(i).pic_urls.size();
					Object[] params = new Object[nPicLoop];
					for (int j = 0; j < nPicLoop; j++) {
						Log.v("xy", i + " pic_url" + j + ":" + statusList.get(i).pic_urls.get(j));
						params[j] = transPicUrlToId(statusList.get(i).pic_urls.get(j));
						sspPro.dataAddArrayType(imgArray, sspPro.sspDataNewBaseType("s", params[j]));
					}
					
				}
				

				String exit_value_7 = formatter.format(
						new Date(statusList.get(i).created_at)).toString();
				Log.v("xy", "created_at:" + statusList.get(i).created_at);
				Log.v("xy", "reportTime:" + exit_value_7);
				int exit_num_dzcount = 0;

				// The favorited flag is sent as the int 1 or 0.
				boolean bloop = statusList.get(i).favorited;

				if (bloop) {
					exit_num_dzcount = 1;
				} else {
					exit_num_dzcount = 0;
				}
				Log.v("xy", "ddddddddddddddddddddddd");

				int exit_num_ztcount = 0;
				int exit_num_plcount = 0;
				int exit_num_dzcount2 = 0;
				String exit_value_8 = "";
				String exit_value_9 = "";
				String exit_user_value_4 = "";

				String exit_value_10 = "";
				int exit_num_ztcount_2 = 0;
				int exit_num_plcount_2 = 0;
				int exit_num_dzcount3 = 0;
				
				exit_num_ztcount = statusList.get(i).reposts_count;
				exit_num_plcount = statusList.get(i).comments_count;
				exit_num_dzcount2 = statusList.get(i).attitudes_count;
				exit_value_8 = statusList.get(i).source;
				Log.v("xy", "33333333333333333333333333333");

				// When a status has no retweeted_status, the reposted id and text stay empty and
				// its three counts stay 0.
				if (statusList.get(i).retweeted_status != null) {
					exit_value_9 = statusList.get(i).retweeted_status.idstr;
					exit_value_10 = statusList.get(i).retweeted_status.text;
					exit_num_ztcount_2 = statusList.get(i).retweeted_status.reposts_count;
					exit_num_plcount_2 = statusList.get(i).retweeted_status.comments_count;
					exit_num_dzcount3 = statusList.get(i).retweeted_status.attitudes_count;
				}

				Log.v("xy", "44444444444444444444444444444444444444444");
				Log.v("xy", "twtype:" + type);
				Log.v("xy", "tw_id:" + exit_value_0);
				Log.v("xy", "tw_user:" + exit_value_4);
				Log.v("xy", "tw_text:" + exit_value_6);
				Log.v("xy", "user_image_id:" + exit_value_5);
				Log.v("xy", "picCount:" + exit_num_img);
				Log.v("xy", "reportTime:" + exit_value_7);
				Log.v("xy", "bCollect:" + exit_num_dzcount);
				Log.v("xy", "tw_RepostsCount:" + exit_num_ztcount);
				Log.v("xy", "tw_CommentsCount:" + exit_num_plcount);
				Log.v("xy", "tw_AttitudesCount:" + exit_num_dzcount2);
				Log.v("xy", "tw_Source:" + exit_value_8);
				Log.v("xy", "ret_tw_id:" + exit_value_9);
				Log.v("xy", "ret_user_id:" + exit_user_value_4);
				Log.v("xy", "ret_text:" + exit_value_10);
				Log.v("xy", "rtw_RepostsCount:" + exit_num_ztcount_2);
				Log.v("xy", "rtw_CommentsCount:" + exit_num_plcount_2);
				Log.v("xy", "rtw_AttitudesCount:" + exit_num_dzcount3);


				// The field order must match the format: type, id, user id, user name, text,
				// head-picture id, picture count, picture array, time, favorited, reposts,
				// comments, attitudes, source, reposted id, an empty string, reposted text, and
				// the reposted status's three counts.
				Handle infoPer = sspPro.sspDataNewBaseType("(isssssivsiiiissssiii)", 
					type, exit_value_0, exit_user_value_1, exit_value_4,
					exit_value_6, exit_value_5, exit_num_img,
					imgArray, exit_value_7,
					exit_num_dzcount, exit_num_ztcount,
					exit_num_plcount, exit_num_dzcount2,
					exit_value_8, exit_value_9,
					exit_user_value_4, exit_value_10,
					exit_num_ztcount_2, exit_num_plcount_2,
					exit_num_dzcount3);
				Log.v("xy", "9999999999999999999999999999999999999999999");
				
				sspPro.dataAddArrayType(argv, infoPer);
				Log.v("xy", "00000000000000000000000000000000000");
			}
			Log.v("xy", "55555555555555555555555555555555");

			
			Handle data = sspPro.sspDataNewBaseType("(iiiv)",
					successFlag, statusType, 
					reqResult, argv);

			// The same reflective getStr conversion as in getProtocolStr is done inline here; if
			// reflection throws, the exception is dropped and no reply is sent.
			try {
				Log.v("xy", "77777777777777777777777777777777777");
				Method declaredMethod = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				declaredMethod.setAccessible(true);
				String msg = (String) declaredMethod.invoke(sspPro, data);
				sspPro.sspDataRelease(data);
				Log.v("xy", "msg222222222222222222222222 start");
				String replyMsg = DataParser.createData(flowID, WEIBO_APP_ID, funcID, new String[] { msg });
				Log.v("xy", " reply msg: " + replyMsg);
				replay(replyMsg);
				Log.v("xy", "msg222222222222222222222222:" + replyMsg);
				Log.v("xy", "msg222222222222222222222222 start");


			} catch (NoSuchMethodException vari) {

			} catch (IllegalAccessException vari) {

			}catch(IllegalArgumentException vari){
				
			}catch(InvocationTargetException vari){
				
			}
		} else {
			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { "{}" }));
		}

	}


	/**
	 * Sends (iss): the flag, the picture id and the Base64 string. onRecvRequest calls it with the
	 * request hash.
	 */
	public void replyPicInfo(Object request, int successFlag, String picID,
			String picString) {
		Log.v("xy", "replyPicInfo start");
		Log.v("xy", "retValue:" + successFlag);
		Log.v("xy", "picID:" + picID);
		Log.v("xy", "picString:" + picString);


		if (request != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) request;
			String funcID = (String) hash.get("funcID");
			Log.v("xy", "funcID:" + funcID);
			int flowID = (Integer) hash.get("flowID");
			Log.v("xy", "flowID:" + flowID);

			replay(DataParser.createData(flowID, WEIBO_APP_ID, funcID,
					new String[] { getProtocolStr("(iss)", successFlag, picID,
							picString) }));
		}
	}

	 
	/**
	 * Shortens a picture URL to an id made of the character at index 9 followed by everything from
	 * index 32; a null URL or one under 60 characters gives null. transIdToPicUrl splits an id the
	 * same way, into its first character and the rest, to build a URL.
	 */
	private String transPicUrlToId(String url) {
		String ret = null;
		if (url == null || url.length()<60) {
			return ret;
		}
		
		String test2 = url.substring(9, 10);
		test2 = test2 + url.substring(32);
		return test2;
	}

	/**
	 * Same scheme for head pictures: the character at index 9 plus the tail from index 22, and
	 * null for a null URL or one under 23 characters. Example: a 30-character URL yields 1 + 8 = 9
	 * characters.
	 */
	private String transHeadPicUrlToID(String url) {
		String ret = null;
		if (url == null || url.length()<23) {
			return ret;
		}
		
		String test2 = url.substring(9, 10);
		test2 = test2 + url.substring(22);
		return test2;
	}

	/**
	 * Accepts only ASCII digits and letters; it screens the first id character before that
	 * character is placed into a host name.
	 */
	private static boolean isHostLabelChar(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
				|| (c >= 'A' && c <= 'Z');
	}

	/**
	 * Rebuilds a head-picture URL: the first character fills the template's first slot and the
	 * rest of the id fills the path slot. A null or empty id, or one with a non-alphanumeric first
	 * character, returns null.
	 */
	private String transIDToHeadPicUrl(String id) {
		if (id == null || id.length() < 1 || !isHostLabelChar(id.charAt(0))) {
			return null;
		}
		String picId = id.substring(0, 1);
		String newid = id.substring(1);

		String format = "http://tp%s.sinaimg.cn/%s";
		String url = String.format(format, picId, newid);
		return url;

	}

	/**
	 * reqType 0 uses the picture template and any other value the head-picture one. It returns an
	 * empty string when no URL can be built, the download fails or decoding yields no bitmap.
	 */
	private String getWeiboPicString(String picId, int reqType) {

		String url = "";
		if (reqType == 0) {
			url = transIdToPicUrl(picId);
		} else {
			url = transIDToHeadPicUrl(picId);
		}

		Bitmap bitmap_img = null;
		if (url != null) {
			bitmap_img = returnBitMap(url);
		}
		String picString = "";
		if (bitmap_img != null) {
			picString = bitmapToString(bitmap_img);
		}
		return picString;
	}

	private String transIdToPicUrl(String id) {
		String ret = null;
		// Needs at least 35 characters and an alphanumeric first character; otherwise no URL is
		// built.
		if (id == null || id.length()<35 || !isHostLabelChar(id.charAt(0))) {
			return ret;
		}
		
		String picId = id.substring(0, 1);
		String newid = id.substring(1);
		String format = "http://ww%s.sinaimg.cn/thumbnail/%s";
		String url = String.format(format, picId, newid);
		return url;
	}

	/**
	 * Blocking HTTP fetch decoded straight from the response stream; an IOException is printed and
	 * null returned, and BitmapFactory also returns null for data it cannot decode.
	 */
	private Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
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

	private String bitmapToString(Bitmap bitmap) {
		String string = "";
		if (bitmap == null) {
			return string;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 80 does not change the bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
		try {
			output.flush();
			byte[] bytes = output.toByteArray();
			output.close();
			// Base64.DEFAULT inserts line breaks into long output, so the string sent by
			// replyPicInfo can contain newlines.
			string = Base64.encodeToString(bytes, Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return string;
	}

	
	/**
	 * Builds a format of size s characters: 1 gives the bare s, 3 gives (sss) and 0 gives ().
	 */
	public String makeFormat(int size){
		Log.v("xy", "makeFormat size;"+size);
		String ret = "(";
		
		if(size ==1){
			Log.v("xy", "makeFormat size ret:"+"s");
			return "s";
		}

		for(int i=0;i<size;i++){
			ret += "s";
		}
		
		ret += ")";
		Log.v("xy", "makeFormat size ret:"+ret);
		return ret;

	}
}
