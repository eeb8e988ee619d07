/*
 * Connects a car unit and a phone-side music player over the SSP protocol under the app id XIAMI.
 * Requests from the car arrive in onRecvRequest, which matches the function id without regard to
 * case and decodes any typed argument from data[0] through SSPProtocol. It puts that argument,
 * funcID and flowID into a Hashtable and hands the table to the registered XIAMI_RequestListener.
 * The listener later passes the same table to the matching reply method, so each reply goes back
 * under the request's funcID and flowID. Every reply and every unsolicited send builds a typed SSP
 * value, turns it into a string, wraps it with DataParser.createData and sends it through replay.
 * A single shared instance is reached through getInstance.
 */
package com.neusoft.ssp.api;

import android.graphics.Bitmap;
import android.graphics.Matrix;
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
 * Single SSP endpoint for the XIAMI app. It turns incoming car requests into listener callbacks
 * and turns listener answers into SSP messages. Reply methods cast their Object argument to the
 * Hashtable that onRecvRequest built, so they should only be given that table.
 */
public class SSP_XIAMI_API extends SSP_API {

	/**
	 * Function ids used on the wire. onRecvRequest compares incoming ids with equalsIgnoreCase, so
	 * "Next" and "next" reach the same branch.
	 */
	private static final String	FUNC_ID_EXIT				= "exit";
	private static final String	FUNC_ID_NEXT				= "next";
	private static final String	FUNC_ID_PRE					= "pre";
	private static final String	FUNC_ID_PLAY_PAUSE			= "playpause";
	/**
	 * Arrives from the car side. It carries no payload, and the listener gets only
	 * notifyConnectStatus(notShowShadow), not the request table.
	 */
	private static final String	FUNC_ID_CONNECT_FAIL		= "connectFail"; // 连接断开
	/**
	 * Only sent outward, by sendPlayOrPause, with flowID 0 because it does not answer a request.
	 */
	private static final String	FUNC_ID_PHONE_PL_PA			= "phoneplpa"; // 手机主动外发通知车机播放/暂停命令
	
	/**
	 * No argument is read for this id. The listener gets a table holding only funcID and flowID
	 * and is expected to answer through replyRecommendSongList.
	 */
	private static final String	FUNC_ID_RECOMMEND_SOUND		= "recommendlist";
	// 本地列表
	private static final String	FUNC_ID_LOCAL_LIST			= "locallist";
	
	/**
	 * Both ids carry one int. For selectlist it is stored under "pageNum" and for selectsublist
	 * under "collectId".
	 */
	private static final String	FUNC_ID_COLLECT_LIST		= "selectlist";
	private static final String	FUNC_ID_COLLECT_SONG_LIST	= "selectsublist";
	/**
	 * rankclasslist has no argument. ranksonglist carries one int stored under "classId", the same
	 * key radiolist uses, so listeners tell the two apart by funcID.
	 */
	private static final String	FUNC_ID_RANK_CLASS_LIST		= "rankclasslist";
	private static final String	FUNC_ID_RANK_SONG_LIST		= "ranksonglist";
	private static final String	FUNC_ID_RADIO_CLASS_LIST	= "radioclasslist";
	private static final String	FUNC_ID_RADIO_LIST			= "radiolist";
 
	/**
	 * An incoming "mode" request has its int stored under "mode". replyPlayMode nevertheless
	 * answers under FUNC_ID_GET_PLAY_MODE, not under this id.
	 */
	private static final String	FUNC_ID_PLAY_MODE			= "mode";
	private static final String	FUNC_ID_ALBUM_LIST			= "album";
	private static final String	FUNC_ID_ALBUM_SONG_LIST		= "albumsonglist";
	private static final String	FUNC_ID_ARTIST_LIST			= "artistlist";
	private static final String	FUNC_ID_ARTIST_HOT_SONG		= "artisthotsong";
	/**
	 * playlocalsong carries a "(si)" struct: song path, then position. playsong carries a
	 * "(iiiii)" struct of five ints.
	 */
	private static final String	FUNC_ID_PLAY_LOCAL_SONG		= "playlocalsong";
	private static final String	FUNC_ID_PLAY_SONG			= "playsong";
	
	/**
	 * wakeup is answered at once by replyWakeUp before the listener is told, so the car gets its
	 * acknowledgement even if the listener is slow.
	 */
	private static final String	FUNC_ID_WAKE_UP				= "wakeup";
	/**
	 * getnetimage carries "(is)" (id, url). getlocalimage carries "s" (song path). The listener
	 * answers through replyNetImgToCar or replyLocalImgToCar.
	 */
	private static final String	FUNC_ID_GET_NET_IMAGE		= "getnetimage"; // 获取封面图片
	private static final String	FUNC_ID_GET_LOCAL_IMAGE		= "getlocalimage";
	
	/**
	 * Used both ways: an incoming request triggers notifyGetPlayMode, and replyPlayMode always
	 * sends its answer under this id.
	 */
	private static final String  FUNC_ID_GET_PLAY_MODE       = "getplaymode"; // 获取播放模式 手机接收
	/**
	 * Used only by sendSongInfo, which pushes playback state with message flowID 0.
	 */
	private static final String	FUNC_ID_SONG_INFO			= "songinfo"; // 通知播放信息
	
	/**
	 * Status codes for notifyConnectStatus. 1 is sent on connectFail and 0 from replyWakeUp. They
	 * are static and not final, so a write from anywhere changes every later status call.
	 */
	private static int notShowShadow=1; // 不需要显示遮罩
	private static int showShadow=0; // 需要显示遮罩

	/**
	 * App id given to every DataParser.createData call and to the constructor of the shared
	 * instance in APIHandler.
	 */
	private static final String	XIAMI_APP_ID				= "XIAMI";

	/**
	 * Callback target for every decoded request. It stays null until setListener is called, and
	 * while it is null onRecvRequest drops every request.
	 */
	private XIAMI_RequestListener xiami_listener;

	/**
	 * Dispatches one incoming request. It checks the listener, appId and funcID, builds the shared
	 * table, then picks the first branch whose id matches funcID. For typed requests it decodes
	 * data[0] and calls the listener only when every decoded value has the expected Java type. An
	 * unknown funcID, or data that does not match, ends the call with no callback and no reply.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] data) {

		if (xiami_listener == null) // 没有设置监听时
			return;

		if (appID == null || funcID == null) // 判断请求是否合法
			return;

		// Raw table passed to the listener and later back into a reply method. "funcID" (String)
		// and "flowID" (Integer) are always present, and each branch adds its own argument keys.
		@SuppressWarnings("rawtypes")
		Hashtable hashtable = new Hashtable();
		hashtable.put("funcID", funcID);
		hashtable.put("flowID", flowID);

		// Order matters here. replyWakeUp sends the acknowledgement and raises
		// notifyConnectStatus(showShadow), so the listener sees status 0 before notifyWakeUp runs.
		if (funcID.equalsIgnoreCase(FUNC_ID_WAKE_UP)) { // 连接车机完成
			replyWakeUp();
			Log.v("ssplog", "notifyWakeUp..start");
			xiami_listener.notifyWakeUp();
			Log.v("ssplog", "notifyWakeUp..end");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_RECOMMEND_SOUND)) { // 推荐歌单
			// Any data sent with this request is ignored.
			Log.v("ssplog", "notifyRecommendSongList start...");
			xiami_listener.notifyRecommendSongList(hashtable);
			Log.v("ssplog", "notifyRecommendSongList end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_LOCAL_LIST)) { // 本地列表
			Log.v("ssplog", "notifyLocalSongList start...");
			xiami_listener.notifyLocalSongList(hashtable);
			Log.v("ssplog", "notifyLocalSongList end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_COLLECT_LIST)) { // 精选集列表
			// Typed decode pattern used by most branches below. sspTrans parses data[0] into a
			// native handle, and an address of 0 means parsing failed. sspDataGetBaseType with "i"
			// returns a one-element array, and the listener is called only if that element is an
			// Integer.
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("pageNum", v0i);

						Log.v("ssplog", "notifyCollectList start..");
						xiami_listener.notifyCollectList(hashtable);
						Log.v("ssplog", "notifyCollectList end..");
					}
				}
				// The release sits outside the type check, so the handle is also released when the
				// value is not an Integer and no callback is made.
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_COLLECT_SONG_LIST)) { // 精选集歌曲列表
			// Same decode as the selectlist branch. The only difference is the key, "collectId"
			// instead of "pageNum".
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("collectId", v0i);

						Log.v("ssplog", "notifyCollectSongList start..");
						xiami_listener.notifyCollectSongList(hashtable);
						Log.v("ssplog", "notifyCollectSongList end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_RANK_CLASS_LIST)) { // 排行榜列表
			Log.v("ssplog", "notifyRankClassList start...");
			xiami_listener.notifyRankClassList(hashtable);
			Log.v("ssplog", "notifyRankClassList end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_RANK_SONG_LIST)) { // 排行榜歌曲列表
			// The decoded int goes under "classId". For example, a request whose payload decodes
			// to 12 reaches notifyRankSongList with classId 12.
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("classId", v0i);

						Log.v("ssplog", "notifyRankSongList start..");
						xiami_listener.notifyRankSongList(hashtable);
						Log.v("ssplog", "notifyRankSongList end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
			// This log line runs whether or not the listener was called, including when data is
			// null.
			Log.v("ssplog", "dimensionList end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_RADIO_CLASS_LIST)) { // 电台列表
			Log.v("ssplog", "notifyRadioClassList start...");
			xiami_listener.notifyRadioClassList(hashtable);
			Log.v("ssplog", "notifyRadioClassList end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_RADIO_LIST)) { // 电台歌曲列表
			// Same "classId" key as ranksonglist, with notifyRadioList as the target.
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("classId", v0i);

						Log.v("ssplog", "notifyRadioList start..");
						xiami_listener.notifyRadioList(hashtable);
						Log.v("ssplog", "notifyRadioList end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_PLAY_PAUSE)) { // 播放和暂停
			// The int is passed on as "playFlag" without interpretation. What its values mean is
			// settled between the car and the listener.
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int flag = (Integer) v0;
						hashtable.put("playFlag", flag);
						Log.v("ssplog", "notifyPlayOrPause start..");
						xiami_listener.notifyPlayOrPause(hashtable);
						Log.v("ssplog", "notifyPlayOrPause end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_PRE)) { // 上一首
			// Previous and next need no arguments, so their tables carry only funcID and flowID.
			Log.v("ssplog", "notifyPre start...");
			xiami_listener.notifyPre(hashtable);
			Log.v("ssplog", "notifyPre end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_NEXT)) { // 下一首
			Log.v("ssplog", "notifyNext start...");
			xiami_listener.notifyNext(hashtable);
			Log.v("ssplog", "notifyNext end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_PLAY_MODE)) { // 播放模式
			// The value is stored under "mode". The listener's answer, if it uses replyPlayMode,
			// goes out under getplaymode with this request's flowID.
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int flag = (Integer) v0;
						hashtable.put("mode", flag);
						Log.v("ssplog", "notifyPlayMode start..");
						xiami_listener.notifyPlayMode(hashtable);
						Log.v("ssplog", "notifyPlayMode end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_EXIT)) { // 退出APP
			// Exit needs no arguments. The listener gets only funcID and flowID.
			Log.v("ssplog", "notifyExitApp start...");
			xiami_listener.notifyExitApp(hashtable);
			Log.v("ssplog", "notifyExitApp end...");
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_ALBUM_LIST)) { // 专辑列表
			// The album, artist and collect list requests all store their single int under
			// "pageNum", so the same paging handling can serve all three.
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("pageNum", v0i);

						Log.v("ssplog", "notifyAlbumList start..");
						xiami_listener.notifyAlbumList(hashtable);
						Log.v("ssplog", "notifyAlbumList end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_ALBUM_SONG_LIST)) { // 专辑歌曲列表
			// Album song list requests store their int under "albumId".
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("albumId", v0i);

						Log.v("ssplog", "notifyAlbumSongList start..");
						xiami_listener.notifyAlbumSongList(hashtable);
						Log.v("ssplog", "notifyAlbumSongList end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_ARTIST_LIST)) { // 艺人列表
			// Artist list paging: the requested page number goes under "pageNum".
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("pageNum", v0i);

						Log.v("ssplog", "notifyArtistList start..");
						xiami_listener.notifyArtistList(hashtable);
						Log.v("ssplog", "notifyArtistList end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_ARTIST_HOT_SONG)) { // 艺人热门歌曲列表
			// The int goes under "artistId". The callback is notifyArtistSongList, whose name
			// differs from the id "artisthotsong".
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"i");
					Object v0 = values[0];
					if (v0 instanceof Integer) {
						int v0i = (Integer) v0;
						hashtable.put("artistId", v0i);

						Log.v("ssplog", "notifyArtistSongList start..");
						xiami_listener.notifyArtistSongList(hashtable);
						Log.v("ssplog", "notifyArtistSongList end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_GET_NET_IMAGE)) { // 获取网络图片
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					// "(is)" decodes to a two-element array. Both the Integer id and the String
					// url must match their types, or the listener is not called.
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"(is)");
					Object v0 = values[0];
					Object v1 = values[1];
					if (v0 instanceof Integer && v1 instanceof String) {
						int v0i = (Integer) v0;
						String v1s = (String) v1;
						// The id is kept so replyNetImgToCar can echo it and the car can match the
						// image to its request.
						hashtable.put("id", v0i);
						hashtable.put("url", v1s);

						Log.v("ssplog", "notifyGetNetImg start..");
						xiami_listener.notifyGetNetImg(hashtable);
						Log.v("ssplog", "notifyGetNetImg end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_GET_LOCAL_IMAGE)) { // 获取本地图片
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					// "s" decodes a single string, the song path, which replyLocalImgToCar echoes
					// back in its reply.
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"s");
					Object v0 = values[0];
					if (v0 instanceof String) {
						String v0s = (String) v0;
						hashtable.put("songPath", v0s);
						Log.v("ssplog", "notifyGetLocalImg start..");
						xiami_listener.notifyGetLocalImg(hashtable);
						Log.v("ssplog", "notifyGetLocalImg end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_PLAY_LOCAL_SONG)) { // 播放本地歌曲
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					// The order is string then int, the reverse of getnetimage. The path goes
					// under "songPath" and the int under "position".
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"(si)");
					Object v0 = values[0];
					Object v1 = values[1];
					if (v0 instanceof String && v1 instanceof Integer) {
						String v0s = (String) v0;
						int v1s = (Integer) v1;
						hashtable.put("songPath", v0s);
						hashtable.put("position", v1s);
						Log.v("ssplog", "notifyPlayLocalSong start..");
						xiami_listener.notifyPlayLocalSong(hashtable);
						Log.v("ssplog", "notifyPlayLocalSong end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}

		else if (funcID.equalsIgnoreCase(FUNC_ID_PLAY_SONG)) { // 播放网络歌曲
			if (data != null) {
				String str = data[0];
				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle handle = sspProtocol.sspTrans(str);
				if (handle != null && handle.getAddress() != 0) {
					// Five ints in fixed order: songId, source, radioClassId, id, position. If any
					// one is not an Integer the whole request is dropped.
					Object[] values = sspProtocol.sspDataGetBaseType(handle,
							"(iiiii)");
					Object v0 = values[0];// songId;
					Object v1 = values[1];// source;
					Object v2 = values[2];// radioClassId;
					Object v3 = values[3];// id;
					Object v4 = values[4];// position;
					if (v0 instanceof Integer && v1 instanceof Integer
							&& v2 instanceof Integer && v3 instanceof Integer
							&& v4 instanceof Integer) {

						int songId = (Integer) v0;
						int source = (Integer) v1;
						int radioClassId = (Integer) v2;
						int id = (Integer) v3;
						int position = (Integer) v4;

						hashtable.put("songId", songId);
						hashtable.put("source", source);
						hashtable.put("radioClassId", radioClassId);
						hashtable.put("id", id);
						hashtable.put("position", position);

						Log.v("ssplog", "notifyPlayNetSong start..");
						xiami_listener.notifyPlayNetSong(hashtable);
						Log.v("ssplog", "notifyPlayNetSong end..");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}
		
		else if (funcID.equalsIgnoreCase(FUNC_ID_CONNECT_FAIL)) { // 连接断开
			// The request table is not passed here. The listener receives only status 1
			// (notShowShadow).
			Log.v("ssplog", "notifyConnectStatus 连接断开 去掉遮罩");
			xiami_listener.notifyConnectStatus(notShowShadow);
			Log.v("ssplog", "notifyConnectStatus end");
	}
		
		else if (funcID.equalsIgnoreCase(FUNC_ID_GET_PLAY_MODE)) {
			// The listener is expected to answer with replyPlayMode, which reads only flowID from
			// this table.
			Log.v("ssplog", "notifyGetPlayMode start");
			xiami_listener.notifyGetPlayMode(hashtable);
			Log.v("ssplog", "notifyGetPlayMode end");
	}
	}

	/**
	 * Builds a typed SSP value from a type string such as "(ii)" plus matching arguments and
	 * returns it serialized as a string. For example, getProtocolStr("(ii)", 1, 30) yields a
	 * two-int struct holding 1 and 30. The handle is released after the attempt whether or not
	 * serialization worked, and the result is null if the reflective call fails.
	 */
	private String getProtocolStr(String type, Object... args) { // 获取自定义组合类型
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewBaseType(type, args);

		String bufferStr = null;
		try {
			// getStr is looked up reflectively, and setAccessible lets the call succeed even when
			// getStr is not public on SSPProtocol.
			Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m1.setAccessible(true);
			bufferStr = (String) m1.invoke(sspProtocol, handle);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			// 获取失败时返回 null
		}
		sspProtocol.sspDataRelease(handle);
		return bufferStr;
	}

	/**
	 * Returns the single instance held by APIHandler. Under standard JVM class initialization it
	 * is created on the first call and only once, even when several threads call at the same time.
	 */
	public static SSP_XIAMI_API getInstance() {
		return APIHandler.api;
	}
	
	/**
	 * Scales each axis on its own, so aspect ratio is not kept. For example, a 400x200 bitmap
	 * scaled to 100x100 gets scaleWidth 0.25 and scaleHeight 0.5 and comes out 100x100. Fractional
	 * target sizes are passed on as floats.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
	        double newHeight) { 
		      // 获取这个图片的宽和高 
		      float width = bgimage.getWidth(); 
		      float height = bgimage.getHeight(); 
		      // 创建操作图片用的matrix对象 
		      Matrix matrix = new Matrix(); 
		      // 计算缩放比例 
		      float scaleWidth = ((float) newWidth) / width; 
		      float scaleHeight = ((float) newHeight) / height; 
		      // 设置缩放比例 
		      matrix.postScale(scaleWidth, scaleHeight); 
		      // 建立新的bitmap，其内容是对原bitmap的缩放后的图 
		      Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, 
		        (int) height, matrix, true); 
		      return bitmap; 
		    }

	/**
	 * Sends the empty wakeup acknowledgement with flowID 0, then reports connect status 0 to the
	 * listener. When called from onRecvRequest, the listener has already been checked to be
	 * non-null.
	 */
	public void replyWakeUp() { // 连接车机完成发送
		Log.v("ssplog","replyWakeUp start");
		String message = DataParser.createData(0, XIAMI_APP_ID, FUNC_ID_WAKE_UP,
				new String[] {});
		replay(message);
		Log.v("ssplog","replyWakeUp end");
		
		Log.v("ssplog", "notifyConnectStatus 显示遮罩..start");
		xiami_listener.notifyConnectStatus(showShadow);
		Log.v("ssplog", "notifyConnectStatus 显示遮罩..end");
	}

	/**
	 * Answers a getnetimage request with the cover encoded as Base64 PNG at its original size,
	 * unlike the local variant, which shrinks it first. obj must be the request table, because
	 * funcID and flowID are cast straight out of it. id and posion are echoed in the reply.
	 */
	public void replyNetImgToCar(Object obj, int id, int posion, Bitmap bitmap) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String func = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		String bitmapBase64str = null;
		if (bitmap != null) {
			Log.v("ssplog", "replyNetImgToCar...bitmap != null");
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality value 70 for this format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 70, bo);

			try {
				bo.flush();
				byte[] data = bo.toByteArray();
				bo.close();
				// Base64.DEFAULT inserts line breaks into long output, so the string sent to the
				// car contains newlines.
				bitmapBase64str = Base64.encodeToString(data, Base64.DEFAULT);
			} catch (IOException e1) {
				Log.v("ssplog", "IOException:" + e1.getMessage());
			}
		}

		if (bitmapBase64str != null) { // 将Bitmap转换为Base64字符串在转为String
			// The reply struct is "(iis)": id, posion, then the Base64 image.
			String bufferStr = getProtocolStr("(iis)", id, posion,
					bitmapBase64str);

			String[] values = { bufferStr };
			
			Log.v("ssplog", "replyNetImgToCar...start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID, func,
					values);
			replay(message);
			Log.v("ssplog", "replyNetImgToCar...end");
		} else { // 回复图片失败，也要发送对应状态
			// Same struct with an empty image string. A null bitmap or an IOException still
			// produces a reply the car can match by id.
			String bufferStr = getProtocolStr("(iis)", id, posion, "");
			
			String[] values = { bufferStr };
			
			Log.v("ssplog", "replyNetImgToCar...failBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID, func,
					values);
			replay(message);
			Log.v("ssplog", "replyNetImgToCar...failBaowen..end");
		}
	}

	/**
	 * Answers a getlocalimage request. The bitmap is first shrunk to 100x100, then sent as Base64
	 * PNG in a "(iss)" struct of id, songPath and image.
	 */
	public void replyLocalImgToCar(Object obj, int id, String songPath,
			Bitmap bitmap) {

		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;
		String func = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		String bitmapBase64str = null;
		if (bitmap != null) {
			Log.v("ssplog", "replyLocalImgToCar...bitmap != null");
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// A fixed 100x100 target keeps the payload small. A 1000x1000 cover becomes scale 0.1
			// on both axes before compression.
			Bitmap compressBitmap = zoomImage(bitmap, 100.0, 100.0);
			compressBitmap.compress(Bitmap.CompressFormat.PNG, 70, bo);
			try {
				bo.flush();
				byte[] data = bo.toByteArray();
				bo.close();
				bitmapBase64str = Base64.encodeToString(data, Base64.DEFAULT);
			} catch (IOException e1) {
				Log.v("ssplog", "IOException:" + e1.getMessage());
			}
		}

		if (bitmapBase64str != null) {
			String bufferStr = getProtocolStr("(iss)", id, songPath,
					bitmapBase64str);

			String[] values = { bufferStr };
			Log.v("ssplog", "replyLocalImgToCar...start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID, func,
					values);
			replay(message);
			Log.v("ssplog", "replyLocalImgToCar...end");
		} else { // 回复图片失败，也要发送对应状态
			// Fixed "(iss)" reply whose first int is 1 and whose two strings are empty. The
			// caller's id and songPath are not included in this branch.
			String[] values = { "{\"D\":1,\"T\":\"(iss)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"s\",\"V\":\"\"},{\"D\":0,\"T\":\"s\",\"V\":\"\"}]}"};
			Log.v("ssplog", "replyLocalImgToCar...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID, func,
					values);
			replay(message);
			Log.v("ssplog", "replyLocalImgToCar...spaceBaowen..end");
		}
	}

	/**
	 * Answers recommendlist with code, item count and an array of songs. A non-null list, even an
	 * empty one, is built through SSPProtocol with count list.size(). Only a null list takes the
	 * fixed literal below.
	 */
	public void replyRecommendSongList(Object obj, int code,
			List<SongItem> list) {
		Log.v("ssplog", "replyRecommendSongList...");
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;
		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");
		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int songId = list.get(i).songId;
				String songName = list.get(i).songName;
				String singerName = list.get(i).singerName;
				String pictureUrl = list.get(i).url;

				// int songId, Sting songName,String singerName, String url
				Handle songHandle = sspProtocol.sspDataNewBaseType("(isss)",
						songId, songName, singerName, pictureUrl);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiv)", code,
					size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				// The outer handle is released only after getStr has produced the string. If
				// reflection throws, the catch below sends no reply.
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End
				
				Log.v("ssplog", "replyRecommendSongList....start");
				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog", "replyRecommendSongList....msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			// Fixed "(iiv)" reply used when the list is null: first int 1, a count of 0 and an
			// empty array, so the car side still receives a well-formed answer. Like the filled
			// reply, it uses the request's flowID.
			String[] values = { "{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "radiolist...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "radiolist...spaceBaowen..end");
		}
	}

	/**
	 * Same layout and behaviour as replyRecommendSongList, for the local song list.
	 */
	public void replyLocalSongList(Object obj, int code,
			List<SongItem> list) {
		// Casts obj the same way as the other replies, so it must be the Hashtable built in
		// onRecvRequest.
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		// As in the recommend reply, an empty list still takes this branch and produces count 0
		// with an array built through SSPProtocol.
		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int songId = list.get(i).songId;
				String songName = list.get(i).songName;
				String singerName = list.get(i).singerName;
				String pictureUrl = list.get(i).url;

				// int songId, Sting songName,String singerName, String url
				Handle songHandle = sspProtocol.sspDataNewBaseType("(isss)",
						songId, songName, singerName, pictureUrl);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiv)", code,
					size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyLocalSongList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			// The fallback reply for the local list has the same shape as the recommend list
			// fallback: first int 1, count 0, empty array.
			String[] values = { "{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyLocalSongList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyLocalSongList...spaceBaowen..end");
		}
	}

	/**
	 * Answers rankclasslist with a "(iiv)" struct: code, count, and an array of rank classes.
	 */
	public void replyRankClassList(Object obj, int code,
			List<RankItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {

			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int rankclassId = list.get(i).rankclassId;
				String rankclassName = list.get(i).rankclassName;

				String song1 = list.get(i).song1;
				String song2 = list.get(i).song2;
				String song3 = list.get(i).song3;
				String song4 = list.get(i).song4;

				// Each RankItem is one int and five strings: rankclassId, rankclassName, then
				// song1 to song4 in that order.
				Handle songHandle = sspProtocol.sspDataNewBaseType(
						"(isssss)", rankclassId, rankclassName, song1,
						song2, song3, song4);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiv)", code,
					size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyRankClassList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			// When the list is null, this "(iiv)" literal is sent, with first int 1, count 0 and
			// an empty array. The caller's code is not used.
			String[] values = { "{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyRankClassList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyRankClassList...spaceBaowen..end");
		}
	}

	/**
	 * Paged reply for ranksonglist. total comes from the caller and is sent unchanged. The third
	 * field is the number of songs actually in this page.
	 */
	public void replyRankSongList(Object obj, int pageNum, int total,
			List<SongItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {

			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int songId = list.get(i).songId;
				String songName = list.get(i).songName;
				String singerName = list.get(i).singerName;
				String pictureUrl = list.get(i).url;

				// int songId, Sting songName,String singerName, String url
				Handle songHandle = sspProtocol.sspDataNewBaseType("(isss)",
						songId, songName, singerName, pictureUrl);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyRankSongList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			// Paged fallback for a null list: pageNum 1, total 0, size 0 and an empty array.
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyRankSongList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyRankSongList...spaceBaowen..end");
		}
	}

	/**
	 * Answers radioclasslist. Each class is an "(is)" struct of radioclassId and radioclassName
	 * inside a "(iiv)" code/count/array reply.
	 */
	public void replyRadioClassList(Object obj, int code,
			List<RadioClassItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {

			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int radioclassId = list.get(i).radioclassId;
				String radioclassName = list.get(i).radioclassName;

				Handle classHandle = sspProtocol.sspDataNewBaseType("(is)",
						radioclassId, radioclassName);
				sspProtocol.dataAddArrayType(arrayHandle, classHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiv)", code,
					size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyRadioClassList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyRadioClassList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyRadioClassList...spaceBaowen..end");
		}
	}

	/**
	 * Paged reply for radiolist. Each station is an "(is)" struct of radioId and radioName inside
	 * the same "(iiiv)" header as the other paged lists.
	 */
	public void replyRadioList(Object obj, int pageNum, int total,
			List<RadioItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;
		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int radioId = list.get(i).radioId;
				String radioName = list.get(i).radioName;

				Handle RadioHandle = sspProtocol.sspDataNewBaseType("(is)",
						radioId, radioName);
				sspProtocol.dataAddArrayType(arrayHandle, RadioHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End
				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyRadioList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyRadioList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyRadioList...spaceBaowen..end");
		}
	}

	/**
	 * Paged reply for selectlist. Each collection is "(issss)": collectId, collectName, author,
	 * describe, url.
	 */
	public void replyCollectList(Object obj, int pageNum, int total,
			List<CollectItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int collectId = list.get(i).collectId;
				String collectName = list.get(i).collectName;
				String author = list.get(i).author;
				String describe = list.get(i).describe;
				String url = list.get(i).url;

				Handle songHandle = sspProtocol.sspDataNewBaseType("(issss)",
						collectId, collectName, author, describe, url);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End
				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyCollectList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyCollectList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyCollectList...spaceBaowen..end");
		}
	}

	/**
	 * Paged reply for selectsublist. The song layout "(isss)" is the same as in the recommend
	 * reply.
	 */
	public void replyCollectSongList(Object obj, int pageNum, int total,
			List<SongItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int songId = list.get(i).songId;
				String songName = list.get(i).songName;
				String singerName = list.get(i).singerName;
				String pictureUrl = list.get(i).url;

				// int songId, Sting songName,String singerName, String url
				Handle songHandle = sspProtocol.sspDataNewBaseType("(isss)",
						songId, songName, singerName, pictureUrl);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyCollectSongList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyCollectSongList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyCollectSongList...spaceBaowen..end");
		}
	}

	/**
	 * Answers playpause with a "(ii)" struct of flag and playPosition. There is no list and no
	 * fallback branch. flowID is unboxed directly from the table, so the table must hold an
	 * Integer there.
	 */
	public void replyPlayOrPause(Object obj, int flag, int playPosition) {
		Log.v("ssplog", "replyPlayOrPause...start");
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");

		String bufferStr = getProtocolStr("(ii)", flag, playPosition);

		String message = DataParser.createData((Integer) hashtable.get("flowID"), XIAMI_APP_ID, funcID,
				new String[] { bufferStr });
		replay(message);
		Log.v("ssplog","replyPlayOrPause...Msg:"+message);
	}

	/**
	 * Paged reply for album requests. Each entry is "(issss)": albumId, albumName, singerName,
	 * time and url, in that order.
	 */
	public void replyAlbumList(Object obj, int pageNum, int total,
			List<AlbumItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int cartoonId = list.get(i).albumId;
				String cartoonName = list.get(i).albumName;
				String singerName = list.get(i).singerName;
				String time = list.get(i).time;
				String pictureUrl = list.get(i).url;
				Handle cartoonHandle = sspProtocol.sspDataNewBaseType(
						"(issss)", cartoonId, cartoonName, singerName, time, pictureUrl);
				sspProtocol.dataAddArrayType(arrayHandle, cartoonHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyAlbumList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyAlbumList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyAlbumList...spaceBaowen..end");
		}
	}

	/**
	 * Paged reply for albumsonglist, using the shared "(isss)" song layout.
	 */
	public void replyAlbumSongList(Object obj, int pageNum, int total,
			List<SongItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int songId = list.get(i).songId;
				String songName = list.get(i).songName;
				String singerName = list.get(i).singerName;
				String pictureUrl = list.get(i).url;

				// int songId, Sting songName,String singerName, String url
				Handle songHandle = sspProtocol.sspDataNewBaseType("(isss)",
						songId, songName, singerName, pictureUrl);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyAlbumSongList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyAlbumSongList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyAlbumSongList...spaceBaowen..end");
		}
	}

	/**
	 * Paged reply for artistlist. Each entry is "(iss)": artistId, artistName, then the logo url.
	 */
	public void replyArtistList(Object obj, int pageNum, int total,
			List<ArtistItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int artists_id = list.get(i).artistId;
				String artists_name = list.get(i).artistName;
				String logoUrl = list.get(i).url;

				Handle songHandle = sspProtocol.sspDataNewBaseType(
						"(iss)", artists_id, artists_name, logoUrl);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyArtistList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyArtistList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyArtistList...spaceBaowen..end");
		}
	}

	/**
	 * Paged reply for artisthotsong, using the shared "(isss)" song layout.
	 */
	public void replyArtistSongList(Object obj, int pageNum, int total,
			List<SongItem> list) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;

		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");

		if (list != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();

			// -------------- 创建数组
			Handle arrayHandle = sspProtocol.sspDataNewArrayType();
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				int songId = list.get(i).songId;
				String songName = list.get(i).songName;
				String singerName = list.get(i).singerName;
				String pictureUrl = list.get(i).url;

				// int songId, Sting songName,String singerName, String url
				Handle songHandle = sspProtocol.sspDataNewBaseType("(isss)",
						songId, songName, singerName, pictureUrl);
				sspProtocol.dataAddArrayType(arrayHandle, songHandle);
			}
			// ------------------ 创建数组 End

			// ------------------ 创建结构体
			Handle sstHandle = sspProtocol.sspDataNewBaseType("(iiiv)",
					pageNum, total, size, arrayHandle);
			try {
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				m1.setAccessible(true);
				String bufferStr = (String) m1.invoke(sspProtocol, sstHandle);
				sspProtocol.sspDataRelease(sstHandle);
				// -------------- 创建结构体 End

				String message = DataParser.createData(flowID, XIAMI_APP_ID,
						funcID, new String[] { bufferStr });
				replay(message);
				Log.v("ssplog","replyArtistSongList...Msg:"+message);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				// 序列化失败时不回复
			}
		} else {
			String[] values = { "{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}" };
			Log.v("ssplog", "replyArtistSongList...spaceBaowen..start");
			String message = DataParser.createData(flowID, XIAMI_APP_ID,
					funcID, values);
			replay(message);
			Log.v("ssplog", "replyArtistSongList...spaceBaowen..end");
		}
	}

	/**
	 * Sends a "(ii)" struct of flag and playPosition under the getplaymode id whatever funcID the
	 * table holds. The request's flowID is still echoed, so the car can pair the answer with its
	 * request.
	 */
	public void replyPlayMode(Object obj, int flag, int playPosition) {
		Log.v("ssplog", "replyPlayMode...start...");
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) obj;
		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");
		// 创建结构体
		String bufferStr = getProtocolStr("(ii)", flag, playPosition);

		String message = DataParser.createData(flowID, XIAMI_APP_ID,
				FUNC_ID_GET_PLAY_MODE, new String[] { bufferStr });
		replay(message);
		Log.v("ssplog","replyPlayMode...msg:"+message);
	}

	/**
	 * Unsolicited push of play/pause state to the car. It uses flowID 0 and the phoneplpa id, with
	 * the same "(ii)" layout as replyPlayOrPause.
	 */
	public void sendPlayOrPause(int flag, int playPosition) { // 通知暂停或播放状态
		Log.v("ssplog","sendPlayOrPause...start...");
		 String bufferStr = getProtocolStr("(ii)", flag, playPosition);

		 String message = DataParser.createData(0, XIAMI_APP_ID,
				 FUNC_ID_PHONE_PL_PA, new String[] { bufferStr });
		 replay(message);
		 Log.v("ssplog","sendPlayOrPause...msg:"+message);
	 }

	/**
	 * Pushes now-playing info as "(iiiisss)": flowID, playFlag, curTime, totalTime, songName,
	 * singerName, url. The flowID argument is carried only inside the payload, and the message
	 * itself always goes out with flowID 0. songInfo is read directly, so it must not be null.
	 */
	public void sendSongInfo(int flowID, InfoItem songInfo) {
		String funcID = FUNC_ID_SONG_INFO;
		String bufferStr = getProtocolStr("(iiiisss)", flowID, songInfo.playFlag,
				songInfo.curTime, songInfo.totalTime, songInfo.songName,
				songInfo.singerName, songInfo.url);
		String message = DataParser.createData(0, XIAMI_APP_ID, funcID,
				new String[] { bufferStr });
		replay(message);
		Log.v("ssplog","sendProgramInfo...end");
		Log.v("ssplog","sendProgramInfo...Msg:"+message);
	}
	
	/**
	 * Package-private, so code outside this package gets the instance through getInstance. The app
	 * name is passed up to SSP_API.
	 */
	SSP_XIAMI_API(String appName) {
		super(appName);
	}

	/**
	 * Holder class. Its static field is initialized only when getInstance first touches
	 * APIHandler, which gives lazy, one-time creation.
	 */
	private static class APIHandler {
		public static final SSP_XIAMI_API api = new SSP_XIAMI_API(XIAMI_APP_ID);
	}
	
	/**
	 * Replaces any earlier listener. Requests are dispatched only while a non-null listener is
	 * set, and passing null makes onRecvRequest drop all later requests.
	 */
	public void setListener(XIAMI_RequestListener listener) {
		xiami_listener = listener;
	}

	/* 需要接口供外界申请内存 */
	public InfoItem newInfoItem() {
		// Each factory returns a new default-constructed item on every call. The caller fills its
		// fields before passing it to sendSongInfo or putting it in a list for a reply method.
		return new InfoItem();
	}

	public AlbumItem newAlbumItem() {
		return new AlbumItem();
	}

	public ArtistItem newArtistItem() {
		return new ArtistItem();
	}

	public CollectItem newCollectItem() {
		return new CollectItem();
	}

	public LocalInfoItem newLocalInfoItem() {
		return new LocalInfoItem();
	}

	/**
	 * RankItem supplies rankclassId, rankclassName and song1 to song4 to replyRankClassList.
	 */
	public RankItem newRankItem() {
		return new RankItem();
	}

	public RadioClassItem newRadioClassItem() {
		return new RadioClassItem();
	}

	public RadioItem newRadioItem() {
		return new RadioItem();
	}
	
	/**
	 * SongItem is the element type of six reply methods: recommend, local, rank song, collect
	 * song, album song and artist song lists. Each reads songId, songName, singerName and url.
	 */
	public SongItem newSongItem() {
		return new SongItem();
	}
}
