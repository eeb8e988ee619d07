/*
 * Bridges a remote peer's SSP requests to a music-player listener and sends typed replies back
 * under one fixed app ID. onRecvRequest matches each incoming function ID without regard to case.
 * It decodes any typed parameter from the first data string through SSPProtocol, puts it in a
 * Hashtable with the function and flow IDs, and hands that table to the registered listener. The
 * listener later passes the same table to the matching reply method, which reads both IDs back so
 * the reply pairs with its request. Replies are built as SSPProtocol handles, turned into a string
 * through reflection, framed by DataParser.createData and sent with the inherited replay. A few
 * send methods push messages nobody asked for, always with flow ID 0.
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

public class SSP_XIAMI_API extends SSP_API
{
	/**
	 * Function IDs. onRecvRequest compares them to incoming requests without regard to case, and
	 * several are reused as the function ID of outgoing messages.
	 */
	private static final String FUNC_ID_GET_LOCAL_IMAGE = "getlocalimage";
	private static final String FUNC_ID_GET_NET_IMAGE = "getnetimage";
	private static final String FUNC_ID_ALBUM_SONG_LIST= "albumsonglist";
	private static final String FUNC_ID_ALBUM_LIST= "album";
	private static final String FUNC_ID_ARTIST_HOT_SONG = "artisthotsong";
	private static final String FUNC_ID_ARTIST_LIST = "artistlist";
	private static final String FUNC_ID_COLLECT_LIST = "selectlist";
	private static final String FUNC_ID_COLLECT_SONG_LIST = "selectsublist";
	private static final String FUNC_ID_EXIT = "exit";
	private static final String FUNC_ID_NEXT = "next";
	private static final String FUNC_ID_PRE = "pre";
	private static final String FUNC_ID_LOCAL_LIST = "locallist";
	private static final String FUNC_ID_PLAY_LOCAL_SONG = "playlocalsong";
	private static final String FUNC_ID_PLAY_MODE = "mode";
	private static final String FUNC_ID_PLAY_PAUSE = "playpause"; 
	private static final String FUNC_ID_PLAY_SONG = "playsong";
	private static final String FUNC_ID_RADIO_CLASS_LIST = "radioclasslist";
	private static final String FUNC_ID_RECOMMEND_SOUND = "recommendlist";
	private static final String FUNC_ID_RANK_CLASS_LIST = "rankclasslist";
	private static final String FUNC_ID_RANK_SONG_LIST = "ranksonglist";
	private static final String FUNC_ID_RADIO_LIST = "radiolist";
	private static final String FUNC_ID_WAKE_UP = "wakeup";
	/**
	 * App ID given to the base class at construction and placed in every outgoing message built
	 * here.
	 */
	private static final String XIAMI_APP_ID = "XIAMI";
	private static final String FUNC_ID_CONNECT_FAIL = "connectFail";
	/**
	 * Used only as the function ID of the pushes made by sendSongInfo; no incoming request is
	 * matched against it.
	 */
	private static final String FUNC_ID_SONG_INFO = "songinfo";
	/**
	 * Matched against incoming requests, and also used by replyPlayMode as the reply's function ID
	 * whatever the request's own ID was.
	 */
	private static final String FUNC_ID_GET_PLAY_MODE = "getplaymode";
	/**
	 * Used only as the function ID of the pushes made by sendPlayOrPause.
	 */
	private static final String FUNC_ID_PHONE_PL_PA = "phoneplpa";
	
	/**
	 * Status codes passed to notifyConnectStatus: 1 when a connectFail request arrives, 0 right
	 * after a wake-up has been answered.
	 */
	private static int notShowShadow = 1;
	private static int showShadow = 0;
	
	/**
	 * Returns the instance held by APIHandler. The holder class is initialized on the first call,
	 * and JVM class initialization runs once, so concurrent first calls still share one object.
	 */
	public static SSP_XIAMI_API getInstance(){
		return APIHandler.api;
	}
	
	/**
	 * Package-private, so code outside this package reaches the object only through getInstance;
	 * the app name goes to SSP_API.
	 */
	SSP_XIAMI_API(String appname){
		super(appname);
	}
	
	
	/**
	 * Holder class that defers creating the object until getInstance first touches it.
	 */
	private static class APIHandler{
		private static SSP_XIAMI_API api =
				new SSP_XIAMI_API(SSP_XIAMI_API.XIAMI_APP_ID);
	}
	
	/**
	 * The item classes below are inner (non-static) classes, so code outside needs an enclosing
	 * instance to create one; these factories use this object as that instance.
	 */
	public RadioItem newRadioItem(){
		return new RadioItem();
	}
	
	public RadioClassItem newRadioClassItem(){
		return new RadioClassItem();
	}
	
	public SongItem newSongItem(){
		return new SongItem();
	}
	
	public CollectItem newCollectItem(){
		return new CollectItem();
	}
	
	public RankItem newRankItem(){
		return new RankItem();
	}
	public ArtistItem newArtistItem(){
		return new ArtistItem();
	}
	public LocalInfoItem newLocalInfoItem(){
		return new LocalInfoItem();
	}
	public InfoItem newInfoItem(){
		return new InfoItem();
	}
	public AlbumItem newAlbumItem(){
		return new AlbumItem();
	}
	/**
	 * One entry of replyRadioList, sent as "(is)": radioId, then radioName.
	 */
	public class RadioItem{
		public int radioId;
		public String radioName;
		
		public RadioItem(){
			
		}
		
	}
	
	/**
	 * One entry of replyRadioClassList, sent as "(is)": radioclassId, then radioclassName.
	 */
	public class RadioClassItem{
		public int radioclassId;
		public String radioclassName;
		public RadioClassItem(){
			
		}
	}
	
	/**
	 * Song entry sent as "(isss)" in the order songId, songName, singerName, url. It is shared by
	 * the recommend, local, collect, rank, album and artist song-list replies.
	 */
	public class SongItem{
		public int songId;
		public String songName;
		public String singerName;
		public String url;
		public SongItem(){
			
		}
	}
	
	/**
	 * One entry of replyCollectList, sent as "(issss)": collectId, collectName, author, describe,
	 * url.
	 */
	public class CollectItem{
		public int collectId;
		public String collectName;
		public String author;
		public String describe;
		public String url;
		public CollectItem(){
			
		}
	}
	
	/**
	 * One entry of replyRankClassList, sent as "(isssss)": rankclassId, rankclassName, then song1
	 * to song4 in that order.
	 */
	public class RankItem{
		public int rankclassId;
		public String rankclassName;
		public String song1;
		public String song2;
		public String song3;
		public String song4;
		public RankItem(){
			
		}
		
	}
	
	/**
	 * One entry of replyArtistList, sent as "(iss)": artistId, artistName, url.
	 */
	public class ArtistItem{
		public int artistId;
		public String artistName;
		public String url;
		public ArtistItem(){
		}
	}
	
	public class LocalInfoItem{
		public int id;
		public String path;
		public LocalInfoItem(){
			
			
		}
	}
	
	/**
	 * Now-playing state read by sendSongInfo. After the caller's flag it sends playFlag, curTime,
	 * totalTime, songName, singerName, url, in that order.
	 */
	public class InfoItem{
		public int playFlag;
		public int curTime;
		public int totalTime;
		public String songName;
		public String singerName;
		public String url;
		public InfoItem(){
			
			
		}
		
	}

	/**
	 * One entry of replyAlbumList, sent as "(issss)". The time field travels as a string, not an
	 * int.
	 */
	public class  AlbumItem{
		
		public int albumId;
		public String albumName;
		public String singerName;
		public String time;
		public String url;
		public AlbumItem(){
			
		}
		
		
		
		
		
	}
	
	
	/**
	 * Null until setListener is called. While it is null, onRecvRequest drops every request
	 * without replying.
	 */
	private XIAMI_RequestListener xiami_listener;
	/**
	 * Replaces any earlier listener. Passing null stops all dispatch from onRecvRequest.
	 */
	public void setListener(XIAMI_RequestListener listener){
		this.xiami_listener = listener;
	}
	
	/**
	 * Called by SSP_API for each incoming request. It checks the listener and the IDs, then
	 * selects a branch by function ID. Branches with no parameters notify at once. Branches with a
	 * parameter decode data[0] first and notify only when every decoded value has the expected
	 * type. A request that fails a check is dropped with no reply and no notification.
	 */
	@Override
	protected void onRecvRequest(String remoteAppID, String funcID,
			int flowID, String[] data)
	{
		// Checked first because every branch below calls the listener.
		if(xiami_listener == null) 
			return;
		// funcID is needed for branch selection. remoteAppID is only null-checked here and not
		// used afterwards.
		if(remoteAppID == null || funcID == null) 
			return;
		// This table is the request token. The listener must pass this same object to the reply
		// method, which casts it back and reads "funcID" and "flowID". Function IDs that match no
		// branch below fall through and are ignored.
		Hashtable<String, Object> request = new Hashtable<String, Object>();
		request.put("funcID",funcID);
		// Stored as an autoboxed Integer; reply methods unbox it with intValue.
		request.put("flowID",flowID);
		// The wake-up reply is sent first, and replyWakeUp also reports connect status 0. Only
		// after both does the listener's notifyWakeUp run. The request table is not used in this
		// branch.
		if(funcID.equalsIgnoreCase(FUNC_ID_WAKE_UP)){	
			this.replyWakeUp();
			Log.v("jdoe","notifyWakeUp..start");
			xiami_listener.notifyWakeUp();	
			Log.v("jdoe","notifyWakeUp..end");
		}else if(funcID.equalsIgnoreCase(FUNC_ID_RECOMMEND_SOUND)){
			
			Log.v("jdoe","notifyRecommendSongList start...");
			// Requests without parameters hand over a table holding only funcID and flowID.
			xiami_listener.notifyRecommendSongList(request);
			Log.v("jdoe","notifyRecommendSongList end...");
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_LOCAL_LIST)){
			
			Log.v("jdoe","notifyLocalSongList start...");
			xiami_listener.notifyLocalSongList(request);
			Log.v("jdoe","notifyLocalSongList end...");
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_COLLECT_LIST)){
			// With null data the request is dropped. Only the first string of data is parsed; any
			// further strings are ignored.
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				// sspTrans turns the string into a native handle. A null handle or address 0
				// counts as a failed parse and skips the listener.
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					// Format "i" returns a one-element array. The instanceof test keeps a value of
					// another type from reaching the listener.
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object pageNum = param[0];
					if(pageNum instanceof Integer){
						// The decoded int is boxed into the table under "pageNum" before the
						// listener runs, so it stays readable after the handle is released.
						request.put("pageNum",((Integer) pageNum).intValue());
						Log.v("jdoe","notifyCollectList start..");
						xiami_listener.notifyCollectList(request);
						Log.v("jdoe","notifyCollectList end..");
						
					}
				}
				// Released once the branch is done, whether or not the listener was called.
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_COLLECT_SONG_LIST)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object collectId = param[0];
					if(collectId instanceof Integer){
						request.put("collectId",((Integer) collectId).intValue());
						Log.v("jdoe","notifyCollectSongList start..");
						xiami_listener.notifyCollectSongList(request);
						Log.v("jdoe","notifyCollectSongList end..");
						
					}
				}
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_RANK_CLASS_LIST)){
			// Rank classes take no parameter, so the table holds only the two IDs.
			Log.v("jdoe","notifyRankClassList start...");
			xiami_listener.notifyRankClassList(request);
			Log.v("jdoe","notifyRankClassList end...");
		}else if(funcID.equalsIgnoreCase(FUNC_ID_RANK_SONG_LIST)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object classId = param[0];
					if(classId instanceof Integer){
						request.put("classId",((Integer) classId).intValue());
						Log.v("jdoe","notifyRankSongList start..");
						xiami_listener.notifyRankSongList(request);
						Log.v("jdoe","notifyRankSongList end..");
						
					}
				}	
				protocol.sspDataRelease(handle);
			}
			

			// This log line runs whether or not data was present or the listener ran.
			Log.v("jdoe","dimensionList end...");
		}else if(funcID.equalsIgnoreCase(FUNC_ID_RADIO_CLASS_LIST)){
			// Radio classes take no parameter.
			Log.v("jdoe","notifyRadioClassList start...");
			xiami_listener.notifyRadioClassList(request);
			Log.v("jdoe","notifyRadioClassList end...");
		}else if(funcID.equalsIgnoreCase(FUNC_ID_RADIO_LIST)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object classId = param[0];
					if(classId instanceof Integer){
						request.put("classId",((Integer) classId).intValue());
						Log.v("jdoe","notifyRadioList start..");
						xiami_listener.notifyRadioList(request);
						Log.v("jdoe","notifyRadioList end..");
						
					}
				}
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_PLAY_PAUSE)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object playFlag = param[0];
					if(playFlag instanceof Integer){
						request.put("playFlag",((Integer) playFlag).intValue());
						Log.v("jdoe","notifyPlayOrPause start..");
						xiami_listener.notifyPlayOrPause(request);
						Log.v("jdoe","notifyPlayOrPause end..");
						
					}
				}	
				protocol.sspDataRelease(handle);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_PRE)){
			// Previous and next take no parameter.
			Log.v("jdoe","notifyPre start...");
			xiami_listener.notifyPre(request);
			Log.v("jdoe","notifyPre end...");
		}else if(funcID.equalsIgnoreCase(FUNC_ID_NEXT)){
			Log.v("jdoe","notifyNext start...");
			xiami_listener.notifyNext(request);
			Log.v("jdoe","notifyNext end...");
		}else if(funcID.equalsIgnoreCase(FUNC_ID_PLAY_MODE)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object playMode = param[0];
					if(playMode instanceof Integer){
						request.put("mode", ((Integer) playMode).intValue() );
						Log.v("jdoe","notifyPlayMode start..");
						xiami_listener.notifyPlayMode(request);
						Log.v("jdoe","notifyPlayMode end..");
					}
				}	
				protocol.sspDataRelease(handle);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_EXIT)){
			// The exit request passes only the two IDs to notifyExitApp.
			Log.v("jdoe","notifyExitApp start...");
			xiami_listener.notifyExitApp(request);
			Log.v("jdoe","notifyExitApp end...");
		}else if(funcID.equalsIgnoreCase(FUNC_ID_ALBUM_LIST)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object pageNum= param[0];
					if(pageNum instanceof Integer){
						// The cast stores the same boxed Integer that intValue plus autoboxing
						// would.
						request.put("pageNum", (Integer)pageNum );
						Log.v("jdoe","notifyAlbumList start..");
						xiami_listener.notifyAlbumList(request);
						Log.v("jdoe","notifyAlbumList end..");
					}
				}	
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_ALBUM_SONG_LIST)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object classId = param[0];
					if(classId instanceof Integer){
						request.put("albumId", (Integer) classId);
						Log.v("jdoe","notifyAlbumSongList start..");
						xiami_listener.notifyAlbumSongList(request);
						Log.v("jdoe","notifyAlbumSongList end..");
					}
				}	
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_ARTIST_LIST)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object pageNum = param[0];
					if(pageNum instanceof Integer){
						request.put("pageNum", (Integer)pageNum );
						Log.v("jdoe","notifyArtistList start..");
						xiami_listener.notifyArtistList(request);
						Log.v("jdoe","notifyArtistList end..");
					}
				}	
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_ARTIST_HOT_SONG)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "i");
					Object artistId = param[0];
					if(artistId instanceof Integer){
						request.put("artistId", ((Integer) artistId).intValue());
						Log.v("jdoe","notifyArtistSongList start..");
						xiami_listener.notifyArtistSongList(request);
						Log.v("jdoe","notifyArtistSongList end..");
					}
				}
				protocol.sspDataRelease(handle);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_GET_NET_IMAGE)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "(is)");
					Object cmd = param[0];
					Object pageNum = param[1];
					if(cmd instanceof Integer && pageNum instanceof String){
						int id = ((Integer) cmd).intValue();
						String path = (String) pageNum;
						request.put("id", id);
						request.put("url", path);
						Log.v("jdoe","notifyGetNetImg start..");
						xiami_listener.notifyGetNetImg(request);
						Log.v("jdoe","notifyGetNetImg end..");
						
					}
				}
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_GET_LOCAL_IMAGE)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "s");
					Object path = param[0];
					if(path instanceof String){
						request.put("songPath", (String)path );
						Log.v("jdoe","notifyGetLocalImg start..");
						xiami_listener.notifyGetLocalImg(request);
						Log.v("jdoe","notifyGetLocalImg end..");
						
					}
				}	
				protocol.sspDataRelease(handle);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_PLAY_LOCAL_SONG)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "(si)");
					Object path = param[0];
					Object position = param[1];
					if(path instanceof String && position instanceof Integer){
						String songPath = (String) path;
						int pos = ((Integer)position).intValue();
						request.put("songPath", songPath );
						request.put("position", pos);
						Log.v("jdoe","notifyPlayLocalSong start..");
						xiami_listener.notifyPlayLocalSong(request);
						Log.v("jdoe","notifyPlayLocalSong end..");
						
					}
				}	
				protocol.sspDataRelease(handle);
			}
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_PLAY_SONG)){
			if(data != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle handle = protocol.sspTrans(data[0]);
				if(handle != null && handle.getAddress() != 0){
					Object[] param = protocol.sspDataGetBaseType(handle, "(iiiii)");
					Object songId = param[0];
					Object source = param[1];
					Object radioClassId = param[2];
					Object id = param[3];
					Object position = param[4];
					if(songId instanceof Integer && source instanceof Integer
							&& radioClassId instanceof Integer
							&& id instanceof Integer && position instanceof Integer){
						int songId_ = ((Integer) songId).intValue();
						int source_ = ((Integer) source).intValue();
						int radioClassId_ = ((Integer) radioClassId).intValue();
						int id_ = ((Integer) id).intValue();
						int position_ = ((Integer) position).intValue();
						request.put("songId",songId_);
						request.put("source",source_);
						request.put("radioClassId",radioClassId_);
						request.put("id",id_);
						request.put("position",position_);
						Log.v("jdoe","notifyPlayNetSong start..");
						xiami_listener.notifyPlayNetSong(request);
						Log.v("jdoe","notifyPlayNetSong end..");
						
					}
				}	
				protocol.sspDataRelease(handle);
			}
		}else if(funcID.equalsIgnoreCase(FUNC_ID_CONNECT_FAIL)){
			Log.v("jdoe","notifyConnectStatus 连接断开 去掉遮罩");
			xiami_listener.notifyConnectStatus(notShowShadow);
			Log.v("jdoe","notifyConnectStatus end");
			
		}else if(funcID.equalsIgnoreCase(FUNC_ID_GET_PLAY_MODE)){
			Log.v("jdoe","notifyGetPlayMode start");
			xiami_listener.notifyGetPlayMode(request);
			Log.v("jdoe","notifyGetPlayMode end");
		
		}
		
	}
	// getStr is not public in SSPProtocol, so it is reached through reflection
	private String getProtocolStr(String fmt, Object... params){
		// Builds a base-type handle from fmt and params, serializes it with getStr, and releases
		// it. If any reflection step throws, the empty catches leave the result null.
		SSPProtocol protocol=SSPProtocol.getInstance();
		Handle instance=protocol.sspDataNewBaseType(fmt,params);
		String str=null;
		try{
			// getDeclaredMethod also finds non-public methods, and setAccessible lets invoke call
			// one from outside its class.
			Method method=SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			str=(String)method.invoke(protocol, instance);
		}catch(NoSuchMethodException e){
			
		}catch(IllegalAccessException e){
			
		}catch(IllegalArgumentException e){
			
		}catch(InvocationTargetException e){
			
		}
		// Placed after the try so the handle is released on success and after a caught failure
		// alike.
		protocol.sspDataRelease(instance);
		return str;
	}
	/**
	 * Answers a wake-up with flow ID 0 and an empty data array, then reports connect status 0. It
	 * calls the listener directly, so a listener must be set before it runs.
	 */
	public void replyWakeUp(){
		Log.v("jdoe","replyWakeUp start");
		replay(DataParser.createData(0,XIAMI_APP_ID,FUNC_ID_WAKE_UP,new String[]{}));
		Log.v("jdoe","replyWakeUp end");
		Log.v("jdoe","notifyConnectStatus 显示遮罩..start");
		xiami_listener.notifyConnectStatus(showShadow);
		Log.v("jdoe","notifyConnectStatus 显示遮罩..end");
	}
	
	
	
	
	
	/**
	 * Sends one page of songs as "(iiv)": the caller's pageNum, the list size, then an array of
	 * "(isss)" entries. For example, page 2 with 3 songs sends (2, 3, [three entries]). The
	 * request must be the table built by onRecvRequest. A null list sends the fixed empty reply in
	 * the else branch.
	 */
	public void replyRecommendSongList(Object request,int pageNum,List<SongItem> songList){
		
		
		Log.v("jdoe","replyRecommendSongList...");
		// Unchecked cast. Any object other than the request table fails here, and a missing
		// "flowID" fails at the unboxing below.
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			if(songList != null){				
				
				SSPProtocol protocol = SSPProtocol.getInstance();
				// Each song becomes its own tuple handle and is appended in list order, so the
				// peer sees the list's order.
				Handle array = protocol.sspDataNewArrayType();
				int length = songList.size();
				for(int i = 0;i < length;i ++){
					int id = songList.get(i).songId;
					String songName = songList.get(i).songName;
					String singerName = songList.get(i).singerName;
					String url = songList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(isss)", id,songName,singerName,url);
					protocol.dataAddArrayType(array, instance);
				}
				// The array handle fills the "v" slot, nested inside the outer tuple.
				Handle instance =protocol.sspDataNewBaseType("(iiv)", pageNum, length, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 // Only reached when invoke succeeds. If reflection throws, the catches do
					 // nothing, so no reply is sent at all.
					 protocol.sspDataRelease(instance);
					 Log.v("jdoe","replyRecommendSongList....start");
					 // Echoing the request's flowID and funcID lets the peer match this reply to
					 // its request.
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID,funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyRecommendSongList....msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
			}else{
				Log.v("jdoe","radiolist...spaceBaowen..start");
				// Hard-coded empty reply in the same "(iiv)" shape: first int 1, count 0, empty
				// array. Like the other list replies, it uses the request's flowID.
				replay(DataParser.createData(flowID,XIAMI_APP_ID,funcID,
						new String[]{"{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","radiolist...spaceBaowen..end");
			}
		
			
	}
	/**
	 * Sends "(iiv)" whose first int is the caller's length argument and whose second is the actual
	 * list size. For example, length 120 with 20 songs sends (120, 20, [20 entries]). A null list
	 * sends the fixed empty reply.
	 */
	public void replyLocalSongList(Object request,int length,List<SongItem> localList){
		
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
		
			
			if(localList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = localList.size();
				
				for(int i = 0;i < size;i ++){
					int id = localList.get(i).songId;
					String songName =localList.get(i).songName;
					String singerName = localList.get(i).singerName;
					String url = localList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(isss)", id,songName,singerName,url);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiv)", length, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyLocalSongList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				
				}else{
				// Fixed reply in the same shape: first int 1, count 0 and an empty array.
				Log.v("jdoe","replyLocalSongList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyLocalSongList...spaceBaowen..end");	
			}
			
			
		
			
	}
	/**
	 * Sends "(iiiv)": pageID, pageNum, the list size, then "(issss)" entries. For example, pageID
	 * 3 and pageNum 10 with 2 items send (3, 10, 2, [two entries]).
	 */
	public void replyCollectList(Object request, int pageID,int pageNum,
			List< CollectItem> collectList){
		
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(collectList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = collectList.size();
				
				for(int i = 0;i < size;i ++){
					int id = collectList.get(i).collectId;
					String songName = collectList.get(i).collectName;
					String singerName =collectList.get(i).author;
					String describe = collectList.get(i).describe;
					String url = collectList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(issss)", id,songName,singerName,describe,url);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiiv)", pageID, pageNum,size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyCollectList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				
				
			}else{
				// Fixed empty reply for the four-field shape: ints 1, 0 and 0, then an empty
				// array.
				Log.v("jdoe","replyCollectList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyCollectList...spaceBaowen..end");
			}
		
	}
	/**
	 * Sends "(iiiv)" with the caller's flag, pageNum and the list size, then song entries built as
	 * in the recommend reply.
	 */
	public void replyCollectSongList(Object request, int flag, int pageNum,
			List<SongItem> collectSongList){
		
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
		
			
			if(collectSongList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = collectSongList.size();
				
				for(int i = 0;i < size;i ++){
					int id = collectSongList.get(i).songId;
					String songName = collectSongList.get(i).songName;
					String singerName =collectSongList.get(i).singerName;
					String url = collectSongList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(isss)", id,songName,singerName,url);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiiv)", flag, pageNum,size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyCollectSongList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				

			}else{
				Log.v("jdoe","replyCollectSongList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyCollectSongList...spaceBaowen..end");
			}
			
		
	}
	/**
	 * Sends "(iiv)": pageNum, the list size, then one "(isssss)" entry per rank class.
	 */
	public void replyRankClassList(Object request, int pageNum,
			List<RankItem> rankClassList){
		
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(rankClassList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = rankClassList.size();
				
				for(int i = 0;i < size;i ++){
					int id = rankClassList.get(i).rankclassId;
					String songName = rankClassList.get(i).rankclassName;
					String collect1 = rankClassList.get(i).song1;
					String collect2 =rankClassList.get(i).song2;
					String collect3 = rankClassList.get(i).song3;
					String collect4 = rankClassList.get(i).song4;
					// Six fields per rank class: the id, the name, then four song strings.
					Handle instance = protocol.sspDataNewBaseType("(isssss)", id,songName,collect1,collect2,collect3,collect4);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiv)", pageNum, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyRankClassList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				

			}else{
				Log.v("jdoe","replyRankClassList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyRankClassList...spaceBaowen..end");
			}
		
	}
	/**
	 * Sends "(iiiv)": the caller's classId, pageNum and the list size, then song entries. A null
	 * list sends the fixed four-field empty reply.
	 */
	public void replyRankSongList(Object request,int classId,
			int pageNum,List<SongItem> rankSongList ){
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
		
		if(rankSongList != null){
			SSPProtocol protocol = SSPProtocol.getInstance();
			Handle array = protocol.sspDataNewArrayType();
			int size = rankSongList.size();
			
			for(int i = 0;i < size;i ++){
				int id = rankSongList.get(i).songId;
				String songName = rankSongList.get(i).songName;
				String singerName =rankSongList.get(i).singerName;
				String url = rankSongList.get(i).url;
				Handle instance = protocol.sspDataNewBaseType("(isss)", id,songName,singerName,url);
				protocol.dataAddArrayType(array, instance);
			}
			Handle instance =protocol.sspDataNewBaseType("(iiiv)", classId,pageNum, size, array);
			String str = null;
			try{
				Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				method.setAccessible(true);
				 str = (String)method.invoke(protocol, instance);
				 protocol.sspDataRelease(instance);
				 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
				 replay(msg);
				 Log.v("jdoe","replyRankSongList...Msg:"+msg);
			}catch(NoSuchMethodException e){
				
			}catch(IllegalAccessException e){
				
			}catch(IllegalArgumentException e){
				
			}catch(InvocationTargetException e){
				
			}
			
			

		}else{
			Log.v("jdoe","replyRankSongList...spaceBaowen..start");
			replay(
					DataParser.createData(flowID,XIAMI_APP_ID,funcID,
							new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
			Log.v("jdoe","replyRankSongList...spaceBaowen..end");
		}
	}
	
	
	/**
	 * Sends "(iiv)": the caller's radioClassListSize, the actual list size, then "(is)" entries.
	 */
	public void replyRadioClassList(Object request,int radioClassListSize,
			List<RadioClassItem> radioClassList){
		
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(radioClassList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = radioClassList.size();
				
				for(int i = 0;i < size;i ++){
					int id = radioClassList.get(i).radioclassId;
					String path = radioClassList.get(i).radioclassName;
					
					
					Handle instance = protocol.sspDataNewBaseType("(is)", id,path);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiv)", radioClassListSize, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyRadioClassList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				

			}else{
				Log.v("jdoe","replyRadioClassList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyRadioClassList...spaceBaowen..end");
			}
		
		
	}
	
	/**
	 * Sends "(iiiv)": classId, pageNum, the list size, then "(is)" radio entries.
	 */
	public void replyRadioList(Object request, int classId,
			int pageNum,List <RadioItem> radioList){
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(radioList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = radioList.size();
				
				for(int i = 0;i < size;i ++){
					int id = radioList.get(i).radioId;
					String path = radioList.get(i).radioName;
					
					Handle instance = protocol.sspDataNewBaseType("(is)", id,path);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiiv)", classId, pageNum, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyRadioList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				

			}else{
				Log.v("jdoe","replyRadioList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyRadioList...spaceBaowen..end");
			}
		
	}
	/**
	 * Sends "(iiiv)": pageID, pageNum, the list size, then "(issss)" album entries.
	 */
	public void replyAlbumList(Object request, int pageID,
			int pageNum,List <AlbumItem> albumList){
		
		
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(albumList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = albumList.size();
				
				for(int i = 0;i < size;i ++){
					int id = albumList.get(i).albumId;
					String path = albumList.get(i).albumName;
					String singerName = albumList.get(i).singerName;
					String time = albumList.get(i).time;
					String photo = albumList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(issss)", id,path,singerName,time,photo);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiiv)", pageID, pageNum, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyAlbumList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				

			}else{
				Log.v("jdoe","replyAlbumList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyAlbumList...spaceBaowen..end");
			}
		
	}
	/**
	 * Sends "(iiiv)": pageNum, the caller's SongListSize, the actual list size, then song entries.
	 */
	public void replyAlbumSongList(Object request, int pageNum,
			int SongListSize,List <SongItem> songList){
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(songList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = songList.size();
				
				for(int i = 0;i < size;i ++){
					int id = songList.get(i).songId;
					String path = songList.get(i).songName;
					String singerName = songList.get(i).singerName;
					
					String url = songList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(isss)", id,path,singerName,url);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiiv)", pageNum, SongListSize, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyAlbumSongList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				

			}else{
				Log.v("jdoe","replyAlbumSongList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyAlbumSongList...spaceBaowen..end");
			}
		
	}
	/**
	 * Sends "(iiiv)": pageID, pageNum, the list size, then "(iss)" artist entries.
	 */
	public void replyArtistList(Object request, int pageID, int pageNum,
			List <ArtistItem> artistList){
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(artistList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = artistList.size();
				
				for(int i = 0;i < size;i ++){
					int id = artistList.get(i).artistId;
					String path = artistList.get(i).artistName;
					String photo = artistList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(iss)", id,path,photo);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiiv)", pageID, pageNum, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyArtistList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}
				
				

			}else{
				Log.v("jdoe","replyArtistList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyArtistList...spaceBaowen..end");
			}
		
	}
	/**
	 * Sends "(iiiv)": pageNum, the caller's artistSongListSize, the actual list size, then song
	 * entries.
	 */
	public void replyArtistSongList(Object request, int pageNum,
			int artistSongListSize,List <SongItem> songList){
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
			
			if(songList != null){
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle array = protocol.sspDataNewArrayType();
				int size = songList.size();
				
				for(int i = 0;i < size;i ++){
					int id = songList.get(i).songId;
					String path = songList.get(i).songName;
					String singerName = songList.get(i).singerName;
					
					String url = songList.get(i).url;
					Handle instance = protocol.sspDataNewBaseType("(isss)", id,path,singerName,url);
					protocol.dataAddArrayType(array, instance);
				}
				Handle instance =protocol.sspDataNewBaseType("(iiiv)", pageNum, artistSongListSize, size, array);
				String str = null;
				try{
					Method method= SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					method.setAccessible(true);
					 str = (String)method.invoke(protocol, instance);
					 protocol.sspDataRelease(instance);
					 String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID , new String[]{str});
					 replay(msg);
					 Log.v("jdoe","replyArtistSongList...Msg:"+msg);
				}catch(NoSuchMethodException e){
					
				}catch(IllegalAccessException e){
					
				}catch(IllegalArgumentException e){
					
				}catch(InvocationTargetException e){
					
				}

			
				
				

			}else{
				Log.v("jdoe","replyArtistSongList...spaceBaowen..start");
				replay(
						DataParser.createData(flowID,XIAMI_APP_ID,funcID,
								new String[]{"{\"D\":1,\"T\":\"(iiiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}"}));
				Log.v("jdoe","replyArtistSongList...spaceBaowen..end");
			}
		
	}
	/**
	 * Replies "(ii)" with the two ints as given and echoes the request's funcID and flowID. If
	 * serialization fails, the data array holds a null string.
	 */
	public void replyPlayOrPause(Object request,int pasueOrPlay, int carOrPhone){
		Log.v("jdoe","replyPlayOrPause...start");
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		String str = getProtocolStr("(ii)",pasueOrPlay,carOrPhone);
		
		
		String msg = DataParser.createData(flowID, XIAMI_APP_ID, funcID, new String[]{str});
		replay(msg);
		Log.v("jdoe","replyPlayOrPause...Msg:"+msg);
		
		
	}
	
	/**
	 * Pushes now-playing state with flow ID 0 and the songinfo function ID, without any request.
	 * info must be non-null, since its fields are read directly.
	 */
	public void sendSongInfo(int flag, InfoItem info){
		
		
		String str = getProtocolStr("(iiiisss)",flag, info.playFlag,info.curTime,info.totalTime,info.songName,info.singerName, info.url);
		String msg = DataParser.createData(0, XIAMI_APP_ID, FUNC_ID_SONG_INFO, new String[]{str});
		replay(msg);
		Log.v("jdoe","sendProgramInfo...end");
		Log.v("jdoe","sendProgramInfo...Msg:"+msg);
	}
	
	
	
	/**
	 * Answers a local-image request. The bitmap is scaled to 100x100, encoded as PNG and Base64,
	 * and sent as "(iss)" with status, songPath and the image text. A null bitmap, or an
	 * IOException, sends the fixed reply with status 1 and two empty strings instead, ignoring the
	 * caller's status and songPath.
	 */
	public void replyLocalImgToCar(Object request,int status, String songPath,Bitmap bittt){
		String vString = null;
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		// Unboxed by the implicit conversion of the Integer cast.
		int flowID = ((Integer) param.get("flowID"));
		
		if(bittt!=null){
			Log.v("jdoe", "replyLocalImgToCar...bitmap != null");
			ByteArrayOutputStream baos=new ByteArrayOutputStream();          
			// Scaling first caps the payload at 100x100 pixels whatever the source size. PNG is
			// lossless, so the quality value 70 has no effect.
			zoomImage(bittt, 100, 100).compress(Bitmap.CompressFormat.PNG, 70, baos);
			
			
	        try {
				baos.flush();
				byte[] array=baos.toByteArray();
				baos.close();
				// Base64.DEFAULT inserts line breaks into long output; the string is sent with
				// them.
				vString =  Base64.encodeToString(array,Base64.DEFAULT);
 
			} catch (IOException e) {
				Log.v("jdoe", "IOException:"+e.getMessage());
			}
		}
		if (vString!=null) {
			
			String str = getProtocolStr("(iss)",status,songPath,vString);
			Log.v("jdoe","replyLocalImgToCar...start");
			replay(DataParser.createData(flowID, XIAMI_APP_ID, funcID, new String[]{str}));
			Log.v("jdoe","replyLocalImgToCar...end");
			
		}else{
			Log.v("jdoe","replyLocalImgToCar...spaceBaowen..start");
			replay(
					DataParser.createData(flowID,XIAMI_APP_ID, funcID ,
							new String[]{"{\"D\":1,\"T\":\"(iss)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},{\"D\":0,\"T\":\"s\",\"V\":\"\"},{\"D\":0,\"T\":\"s\",\"V\":\"\"}]}"}));
			Log.v("jdoe","replyLocalImgToCar...spaceBaowen..end");	
		}
			
			
	}
	/**
	 * Like the local-image reply, but the bitmap is compressed at its own size, with no scaling.
	 * The reply is "(iis)" with status, iId and the image text.
	 */
	public void replyNetImgToCar(Object request,int status, int iId,Bitmap bitmap){
		String vStr = null;
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		String funcID = (String)param.get("funcID");
		int flowID = ((Integer)param.get("flowID")).intValue();
		
		if(bitmap!=null){
			Log.v("jdoe", "replyNetImgToCar...bitmap != null");
			ByteArrayOutputStream baos=new ByteArrayOutputStream();          
			
			bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);		
			
	        try {
				baos.flush();
				byte[] array=baos.toByteArray();
				baos.close();
				vStr =  Base64.encodeToString(array,Base64.DEFAULT);

			} catch (IOException e) {
				Log.v("jdoe", "IOException:"+e.getMessage());
			}
		}
		if (vStr!=null) {
			String str = getProtocolStr("(iis)",status,iId,vStr);
			Log.v("jdoe","replyNetImgToCar...start");
			replay(DataParser.createData(flowID, XIAMI_APP_ID, funcID, new String[]{str}));
			Log.v("jdoe","replyNetImgToCar...end");
			
		}else{
			// Unlike the local-image reply, this failure path still echoes the caller's status and
			// iId, with an empty image string.
			String str = getProtocolStr("(iis)",status,iId,"");
			Log.v("jdoe","replyNetImgToCar...failBaowen..start");
			replay(DataParser.createData(flowID, XIAMI_APP_ID, funcID, new String[]{str}));
			Log.v("jdoe","replyNetImgToCar...failBaowen..end");
		}
	}
	
	/**
	 * Pushes the phone's play/pause state as "(ii)" with flow ID 0 and the phoneplpa function ID,
	 * without any request.
	 */
	public void sendPlayOrPause(int playOrPause,int carOrPhone){
		Log.v("jdoe","sendPlayOrPause...start...");
		String str = getProtocolStr("(ii)",playOrPause,carOrPhone);
		String msg = DataParser.createData(0, XIAMI_APP_ID,FUNC_ID_PHONE_PL_PA,
				new String[]{str});
		replay(msg);
		Log.v("jdoe","sendPlayOrPause...msg:"+msg);
	}
	
	/**
	 * Only flowID is read from the request. The function ID is always getplaymode, so a reply to a
	 * "mode" request also goes out under that ID.
	 */
	public void replyPlayMode(Object request,int modeId,int playPause){
		Log.v("jdoe","replyPlayMode...start...");
		Hashtable<String, Object> param = (Hashtable<String, Object>) request;
		int flowID = ((Integer)param.get("flowID")).intValue();
		
		String str = getProtocolStr("(ii)", modeId,playPause);
		
		String msg = DataParser.createData(flowID, XIAMI_APP_ID, FUNC_ID_GET_PLAY_MODE,
				new String[] {str });
			replay(msg);
		Log.v("jdoe","replyPlayMode...msg:"+msg);
		
		
	
	}
	
	/**
	 * Resizes to exactly newWidth by newHeight using separate factors, so the aspect ratio is not
	 * kept. For example, a 400x200 source gets factors 0.25 and 0.5 with targets 100 and 100,
	 * giving a 100x100 result.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,    
            double newHeight) {     
    float width = bgimage.getWidth();    
    float height = bgimage.getHeight();    
    Matrix matrix = new Matrix();    
    float scaleWidth = ((float) newWidth) / width;    
    float scaleHeight = ((float) newHeight) / height;    
    // postScale with two factors stretches each axis on its own.
    matrix.postScale(scaleWidth, scaleHeight);    
    // Takes the whole source as its region and applies the matrix. With filter set to true,
    // scaling is smoothed rather than nearest-neighbour.
    Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,    
            (int) height, matrix, true);    
    return bitmap;    
}  
	
	
	
}
