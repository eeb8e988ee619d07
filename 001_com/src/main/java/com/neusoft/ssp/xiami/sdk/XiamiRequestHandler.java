/*
 * Answers protocol requests for music data and playback. Each send method reads typed arguments
 * from a ProtocolData, fetches data synchronously from the sdk, flattens it into nested Object
 * arrays, and sendResponse encodes the result and queues it. Song lists are cached in itemEntries
 * by list type and id so that playSong can later hand them to the PlayerCallback, and radio lists
 * cached by sendRadioClasses let sendRadioInfos answer without a fetch. Image requests are
 * downloaded, shrunk, PNG-encoded to Base64 and queued directly. play, pause, setPlayMode and
 * seekTo call the listener without a null check, so setSongListener must run first.
 */
package com.neusoft.ssp.xiami.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.base.log.Logger;
import com.neusoft.ssp.xiami.sdk.exception.ParamException;
import com.selvanix.music.model.RadioCategory;
import com.selvanix.music.model.RadioInfo;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.OnlineAlbum;
import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XiamiRequestHandler {
	/**
	 * Song lists cached by key1 = list type and key2 = list id. The set is searched linearly by
	 * getItemEntry rather than through set lookup.
	 */
	private final Set<ItemEntry> itemEntries = new HashSet<ItemEntry>();
	private XiamiSDK sdk;
	private DataResponseQueue responseQueue;
	private PlayerCallback<OnlineSong> songListener;
	/**
	 * The "type:id" key of the list last handed to the listener through playList, or null before
	 * any such call.
	 */
	private String selectionKey = null;

	/**
	 * Radio lists per category id string, filled by sendRadioClasses and read by sendRadioInfos.
	 */
	private Map<String, List<RadioInfo>> radioInfos = new HashMap<String, List<RadioInfo>>();

	public XiamiRequestHandler(XiamiSDK sdk, DataResponseQueue queue) {
		this.sdk = sdk;
		responseQueue = queue;
	}

	/**
	 * Decodes the bytes with a power-of-two downsampling factor and returns null for null or empty
	 * data, or for bytes BitmapFactory cannot decode.
	 */
	public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth,
			int reqHeight) {

		if (data == null || data.length == 0) {
			return null;
		}

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		// Calculate inSampleSize
		options.inSampleSize = 1;
		final int halfHeight = options.outHeight;
		final int halfWidth = options.outWidth;
		// The factor doubles while either dimension divided by it still exceeds its bound. For a
		// 600x1000 image with bounds of 240, the height goes 1000, 500, 250, 125, so the factor
		// ends at 8.
		while (halfHeight / options.inSampleSize > reqWidth
				|| halfWidth / options.inSampleSize > reqHeight) {
			options.inSampleSize *= 2;
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// The second pass decodes for real at the chosen factor.
		return BitmapFactory
				.decodeByteArray(data, 0, data.length, options);

	}

	/**
	 * Returns the first cached entry whose key1 and key2 both equal the given keys, or null. Every
	 * entry visited is logged.
	 */
	private ItemEntry getItemEntry(String key1, String key2) {

		ItemEntry entry;

		Iterator<ItemEntry> iterator = itemEntries.iterator();
		while (iterator.hasNext()) {
			entry = iterator.next();
			Logger.log("缓存：key1:" + entry.key1 + " key2:" + entry.key2
					+ "s:" + key1 + " s1:" + key2);
			if (entry != null && entry.key1.equals(key1)
					&& entry.key2.equals(key2)) {
				return entry;
			}
		}
		Logger.log("getItemEntry");
		return null;
	}

	/**
	 * Caches a fetched song list. When no entry matches, a new one is added; otherwise the
	 * existing list object is cleared and refilled under its own lock, so the same object an
	 * earlier playList call received now holds the new songs.
	 */
	private void addItems(String key1, String key2, List<OnlineSong> songs) {
		ItemEntry entry = getItemEntry(key1, key2);
		if (entry == null || entry.items == null) {
			Logger.log("缓存：s:" + key1 + " s1:" + key2);
			itemEntries.add(new ItemEntry(key1, key2, songs));
		} else {
			if (entry.items != null) {
				synchronized (entry.items) {
					entry.items.clear();
					entry.items.addAll(songs);
				}
			} else {
				Logger.log("异常：e.items is null!");
			}
		}
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks and returns all the bytes, which is an empty
	 * array for an empty stream.
	 */
	public static byte[] readStream(InputStream is) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		return baos.toByteArray();

	}

	/**
	 * True only when "key:key1" equals the stored selection. For example, source 1 and list 42
	 * match "1:42", and nothing matches before setSelectionKey has run.
	 */
	private boolean isSelectionKey(String key, String key1) {
		return selectionKey != null
				&& selectionKey
						.equals((new StringBuilder()).append(key).append(":")
								.append(key1).toString());
	}

	/**
	 * Records the list now playing, in the same "key:key2" form that isSelectionKey compares.
	 */
	private void setSelectionKey(String key, String key2) {
		selectionKey = (new StringBuilder()).append(key).append(":")
				.append(key2).toString();
	}

	/**
	 * PNG-compresses the bitmap and returns it as Base64 text, or null for a null bitmap or an I/O
	 * failure. PNG is lossless, so the quality value 70 is ignored, and Base64.DEFAULT breaks the
	 * output into lines.
	 */
	public String encodeBitmap(Bitmap bitmap) {
		String encoded = null;
		if (bitmap != null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.PNG, 70, outStream);// 把压缩后的数据存放到outStream中
			try {
				outStream.flush();

				byte[] bytes = outStream.toByteArray();
				outStream.close();
				encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
				if (encoded != null) {
					encoded.getBytes();
				}
			} catch (IOException ex) {
			}

		}
		return encoded;
	}

	/**
	 * Replies with a fixed three-entry list of {int, id, label}. The ids 1, 2 and 3 are the list
	 * types that sendSongList and sendRecommendList accept.
	 */
	public void sendSongTypes(ProtocolData data) {
		Object[] response = new Object[] {
				new Object[] { 1, "1", "热门专辑" },
				new Object[] { 0, "2", "热门歌曲" },
				new Object[] { 1, "3", "精选集" }

		};

		data.setResponse(response, 0, response.length);
		sendResponse(data);
	}

	public void setSongListener(PlayerCallback<OnlineSong> listener) {
		songListener = listener;
	}

	/**
	 * Downloads the image, shrinks it so that neither side exceeds 240 pixels, and queues it as a
	 * pushpicture message. The message is queued even when the request or the read failed,
	 * carrying a null image.
	 */
	public void pushImage(String urlstring) {
		Logger.log("pushImage " + urlstring);
		Request req = new Request.Builder().url(urlstring).get().build();
		// A new client for each call, and execute is synchronous, so the calling thread blocks for
		// the whole download.
		OkHttpClient client = new OkHttpClient();
		Response res = null;

		try {
			res = client.newCall(req).execute();
		} catch (IOException e) {
			Logger.log("getNetImage IOException1!", e);
		}
		String encoded = null;
		if (res != null) {
			InputStream is = res.body().byteStream();
			try {
				byte[] byteArray = readStream(is);
				encoded = encodeBitmap(decodeSampledBitmap(byteArray, 240, 240));

			} catch (IOException e) {
				Logger.log("getNetImage IOException2!", e);
			}
		} else {
			Logger.log("pushImage response is null");
		}

		if (responseQueue != null) {
			String result = ProtocolHelper.encodeRequest(
					ResponseFunc.pushpicture, encoded);
			responseQueue.addResponse(result);
		}
	}

	/**
	 * Expects [listType, listId] as Strings. Type 1 loads an album and type 3 a collection, both
	 * needing a numeric id; type 2 loads the recommended songs. Any other type, or type 1 or 3
	 * with an empty id, is logged and gets no reply.
	 */
	public void sendSongList(ProtocolData data) {
		String listType, listId;

		if (data == null || data.requestParams == null) {
			Logger.log("data.requestParams is null");
			return;
		}

		try {
			listType = (String) data.requestParams[0];
			listId = (String) data.requestParams[1];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}

		if (TextUtils.isEmpty(listType)) {
			Logger.log("params s or s1 exception!", new ParamException(
					"s or s1 is null"));
			return;
		}
		List<OnlineSong> songs = null;
		Logger.log("songlist s:" + listType + " s1:" + listId);
		if ("1".equals(listType) && !TextUtils.isEmpty(listId)) {
			// A non-numeric id makes Long.valueOf throw NumberFormatException out of this method.
			songs = sdk.getAlbumsDetailSync(Long.valueOf(listId));
		} else if ("3".equals(listType) && !TextUtils.isEmpty(listId)) {
			songs = sdk.getCollectDetailSync(Long.valueOf(listId));
		} else if ("2".equals(listType)) {
			songs = sdk.getRecommendSongsSync();
			// Recommended songs have no id, so "0" becomes the cache key, and playSong must send
			// "0" as its key to find this list.
			listId = "0";
		} else {
			Logger.log("params " + listId + " is error!");
			return;
		}
		if (songs != null) {
			// The list is cached before replying so that a later playSong with this type as source
			// and this id as key can find it.
			addItems(listType, listId, songs);
			Object[] response = new Object[songs.size()];
			try {
				for (int i = 0; i < response.length; ++i) {
					OnlineSong onlineSong = songs.get(i);
					// Each entry is {songId, name, artist, imageUrl, albumName}.
					response[i] = new Object[] {
							String.valueOf(onlineSong.getSongId()),
							new String(onlineSong.getSongName().getBytes(
									"UTF-8")),
							new String(onlineSong.getArtistName().getBytes(
									"UTF-8")),
							new String(onlineSong.getImageUrl()
									.getBytes("UTF-8")),
							new String(onlineSong.getAlbumName().getBytes(
									"UTF-8")) };
				}
			} catch (UnsupportedEncodingException ex) {
				Logger.log("UnsupportedEncodingException", ex);
			}
			data.setResponse(response, 0, response.length, listType);
		} else {
			// A failed fetch still sends a reply, with a null list and a count of 0.
			data.setResponse(null, 0, 0, listType);
		}
		sendResponse(data);

	}

	/**
	 * Expects [page as Integer, listType as String] and fetches 20 items per page. Type 1 returns
	 * weekly hot albums and type 3 recommended collections, each entry {id, name, artist or user
	 * name, imageUrl}. Other types get no reply.
	 */
	public void sendRecommendList(ProtocolData data) {
		if (data == null || data.requestParams == null)
			return;
		int page;
		String listType;
		try {
			page = (Integer) data.requestParams[0];
			listType = (String) data.requestParams[1];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}

		if (TextUtils.isEmpty(listType)) {
			Logger.log("params id exception!", new ParamException(
					"id is null"));
			return;
		}

		if ("1".equals(listType)) {
			List<OnlineAlbum> result = sdk
					.getWeekHotAlbumsSync(20 /* page size */, page);
			List<OnlineAlbum> weekHotAlbums = result == null ? null
					: Collections.synchronizedList(result);
			if (weekHotAlbums != null && !weekHotAlbums.isEmpty()) {
				Object[] response = new Object[weekHotAlbums.size()];
				for (int i = 0; i < response.length; ++i) {
					OnlineAlbum onlineAlbum = weekHotAlbums.get(i);
					response[i] = new Object[] {
							String.valueOf(onlineAlbum.getAlbumId()),
							onlineAlbum.getAlbumName(),
							onlineAlbum.getArtistName(),
							onlineAlbum.getImageUrl() };
				}
				// Albums report page + 1. A null or empty result passes 2 as the second argument
				// and no list.
				data.setResponse(response, 0, page + 1, response.length, listType);
			} else {
				data.setResponse(null, 2, page + 1, 0, listType);
			}
			sendResponse(data);
		} else if ("3".equals(listType)) {
			List<OnlineCollect> result = sdk
					.getCollectsRecommendSync(20, page);
			if (result != null) {
				Object[] response = new Object[result.size()];
				for (int i = 0; i < response.length; ++i) {
					OnlineCollect onlineCollect = result.get(i);
					response[i] = new Object[] {
							String.valueOf(onlineCollect.getListId()),
							onlineCollect.getCollectName(),
							onlineCollect.getUserName(),
							onlineCollect.getImageUrl() };
				}
				// Collections pass the page through unchanged. Only a null result passes 2 here;
				// an empty list still passes 0.
				data.setResponse(response, 0, page, response.length, listType);
			} else {
				data.setResponse(null, 2, page, 0, listType);
			}
			sendResponse(data);
		}
	}

	/**
	 * Lists every ChartType as {code, displayName}. These codes are what sendRankSongs later
	 * receives.
	 */
	public void sendRankClasses(ProtocolData data) {
		if (data == null) {
			return;
		}

		ChartType[] ctList = ChartType.values();

		Object[] response = new Object[ctList.length];

		for (int i = 0; i < ChartType.values().length; ++i) {
			ChartType ct = ctList[i];
			response[i] = new Object[] { ct.getCode(), ct.getDisplayName() };
		}
		data.setResponse(response, 0, response.length);
		sendResponse(data);
	}

	/**
	 * Expects [chart code]. A null requestParams is caught by the generic catch rather than by a
	 * null check. Replies with {songId, name, singers, imageUrl, albumName} entries and echoes the
	 * code.
	 */
	public void sendRankSongs(ProtocolData data) {
		if (data == null) return;

		String params;
		try {
			params = (String) data.requestParams[0];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}

		if (TextUtils.isEmpty(params)) {
			Logger.log("params id exception!", new ParamException(
					"id is null"));
			return;
		}

		ChartType ct = ChartType.fromCode(params);
		// The ChartType constant name must also name a RankType constant, or RankType.valueOf
		// throws IllegalArgumentException.
		List<OnlineSong> songList = sdk.getRankSongsSync(RankType.valueOf(ct
				.name()));
		if (songList != null) {
			Object[] response = new Object[songList.size()];
			for (int i = 0; i < response.length; ++i) {
				OnlineSong song = songList.get(i);
				response[i] = new Object[] {
						String.valueOf(song.getSongId()), song.getSongName(),
						song.getSingers(), song.getImageUrl(),
						song.getAlbumName() };
			}
			data.setResponse(response, 0, response.length, params);
		} else {
			data.setResponse(null, 0, 0, params);
		}
		sendResponse(data);
	}

	/**
	 * Fetches the radio categories and replies with {typeId, typeName, ""} for each one. Each
	 * category's radio list is also stored in radioInfos under its id string, which sendRadioInfos
	 * depends on.
	 */
	public void sendRadioClasses(ProtocolData data) {
		if (data == null)
			return;
		List<RadioCategory> radios = sdk.fetchRadioListsSync();
		if (radios != null) {
			Object[] response = new Object[radios.size()];
			for (int i = 0; i < response.length; ++i) {
				RadioCategory radio = radios.get(i);
				if (radioInfos != null
						&& !radioInfos.containsKey(radio.getTypeId())) {
					radioInfos.put(String.valueOf(radio.getTypeId()),
							radio.getRadios());
				}
				response[i] = new Object[] {
						String.valueOf(radio.getTypeId()), radio.getTypeName(),
						"" };
			}
			data.setResponse(response, 0, response.length);
		} else {
			// A failed fetch replies with no list and leaves radioInfos as it was.
			data.setResponse(null, 0, 0);
		}
		sendResponse(data);
	}

	/**
	 * Expects [typeId] and answers only from radioInfos, with no fetch. An id not loaded by an
	 * earlier sendRadioClasses is logged and gets no reply.
	 */
	public void sendRadioInfos(ProtocolData data) {
		if (data == null || data.requestParams == null) {
			Logger.log("data requestParams is null", new ParamException());
			return;
		}

		String typeId;
		try {
			typeId = (String) data.requestParams[0];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}

		if (TextUtils.isEmpty(typeId)) {
			Logger.log("params s exception!", new ParamException("s is null"));
			return;
		}

		if (radioInfos == null) {
			Logger.log("radioInfos exception!", new ParamException(
					"radioInfos is null"));
			return;
		}

		List<RadioInfo> radioInfoList = radioInfos.get(typeId);

		if (radioInfoList == null) {
			Logger.log("RadioInfo is null exception!", new ParamException(
					"RadioInfo is null"));
			return;
		}

		Object[] response = new Object[radioInfoList.size()];
		for (int i = 0; i < response.length; i++) {
			RadioInfo radioInfo = radioInfoList.get(i);
			// Each entry is {radioId, name, type, imageUrl}, and the reply echoes typeId.
			response[i] = new Object[] { String.valueOf(radioInfo.getRadioId()),
					radioInfo.getName(), radioInfo.getType(),
					radioInfo.getImageUrl() };
		}
		data.setResponse(response, 0, response.length, typeId);

		sendResponse(data);
	}

	/**
	 * Expects [radioId as a numeric String, type as Integer]. A non-numeric id makes
	 * Integer.valueOf throw NumberFormatException. Unlike the other list replies, no key is
	 * echoed.
	 */
	public void sendRadioSongs(ProtocolData data) {

		if (data == null || data.requestParams == null) {
			Logger.log("data requestParams is null", new ParamException());
			return;
		}

		String radioId;
		int type;
		try {
			radioId = (String) data.requestParams[0];
			type = (Integer) data.requestParams[1];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}
		// fetchRadioDetailSync takes the type first and the parsed id second, the reverse of the
		// request order.
		List<OnlineSong> songList = sdk.fetchRadioDetailSync(type,
				Integer.valueOf(radioId));
		if (songList != null) {
			Object[] response = new Object[songList.size()];
			for (int i = 0; i < response.length; ++i) {
				OnlineSong song = songList.get(i);
				response[i] = new Object[] {
						String.valueOf(song.getSongId()), song.getSongName(),
						song.getSingers(), song.getImageUrl(),
						song.getAlbumName() };
			}
			data.setResponse(response, 0, response.length);
		} else {
			data.setResponse(null, 0, 0);
		}
		sendResponse(data);

	}

	/**
	 * Expects [source, position, selectedKey, playSongKey, songId]. Only source and playSongKey
	 * locate the cached list; the other two Strings are only logged. For example, source 2 with
	 * key "0" finds the recommended list cached by sendSongList. Nothing is sent back.
	 */
	public void playSong(ProtocolData data) {

		int source, position;

		String selectedKey, playSongKey, songId;

		if (((data != null ? 1 : 0) & (data.requestParams == null ? 0 : 1)) == 0) {
			Logger.log("data requestParams is null", new ParamException());
			return;
		}

		try {
			source = (Integer) data.requestParams[0];
			position = (Integer) data.requestParams[1];

			selectedKey = (String) data.requestParams[2];
			playSongKey = (String) data.requestParams[3];
			songId = (String) data.requestParams[4];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}
		Logger.log("source:" + source + " position:" + position
				+ " id:" + selectedKey + " id1:" + playSongKey
				+ " songId:" + songId);
		ItemEntry item = getItemEntry(String.valueOf(source), playSongKey);
		if (item != null && item.items != null) {
			// When this list is already selected, the listener only jumps to position. Otherwise
			// the list becomes the selection and is handed over whole.
			if (isSelectionKey(String.valueOf(source), playSongKey)) {
				if (songListener != null) {
					Logger.log("isSelectionKey");
					songListener.playAt(position);
				}
			} else if (songListener != null) {
				Logger.log("isSelectionKey not");
				setSelectionKey(String.valueOf(source), playSongKey);
				songListener.playList(item.items, position);
			}
		} else {
			// If no list is cached for these keys, which happens when playSong comes before the
			// matching sendSongList, the request is only logged.
			Logger.log("ItemEntry is null", new ParamException());
		}
	}

	/**
	 * Any non-null request resumes playback, and its params are ignored.
	 */
	public void play(ProtocolData data) {
		if (data != null) {
			songListener.play();
		}
	}

	/**
	 * Any non-null request pauses playback, and its params are ignored.
	 */
	public void pause(ProtocolData data) {
		if (data != null) {
			songListener.pause();
		}
	}

	/**
	 * Passes params[0] unchanged as the mode; its meaning is left to the listener.
	 */
	public void setPlayMode(ProtocolData data) {
		if (data == null || data.requestParams == null) {
			Logger.log("data requestParams is null", new ParamException());
			return;
		}
		int playMode;
		try {
			playMode = (Integer) data.requestParams[0];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}
		songListener.setPlayMode(playMode);
	}

	/**
	 * Passes params[0] unchanged to the listener's seekTo.
	 */
	public void seekTo(ProtocolData data) {
		if (data == null || data.requestParams == null) {
			Logger.log("data requestParams is null", new ParamException());
			return;
		}
		int seekPosition;
		try {
			seekPosition = (Integer) data.requestParams[0];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}
		songListener.seekTo(seekPosition);
	}

	/**
	 * Expects [songId, url]. Downloads and shrinks the image as pushImage does, but replies as
	 * getnetimage with a leading 0 and the songId. A failed request sends nothing, while a failed
	 * read still sends a null image.
	 */
	public void fetchNetImage(ProtocolData data) {
		if (data == null || data.requestParams == null) {
			Logger.log("data requestParams is null", new ParamException());
			return;
		}

		String songId, urlstring;
		try {
			songId = (String) data.requestParams[0];
			urlstring = (String) data.requestParams[1];
		} catch (Exception ex) {
			Logger.log("data convert params exception!", new ParamException());
			return;
		}

		Request req = new Request.Builder().url(urlstring).get().build();
		OkHttpClient client = new OkHttpClient();
		Response res = null;

		try {
			res = client.newCall(req).execute();
		} catch (IOException e) {
			Logger.log("getNetImage IOException1!", e);
		}
		String encoded = null;
		if (res != null) {
			InputStream is = res.body().byteStream();
			byte[] byteArray = null;
			try {
				byteArray = readStream(is);
			} catch (IOException e) {
				Logger.log("getNetImage IOException2!", e);
			}
			encoded = encodeBitmap(decodeSampledBitmap(byteArray, 240, 240));
			if (responseQueue != null) {
				String result = ProtocolHelper.encodeRequest(
						ResponseFunc.getnetimage, 0, songId, encoded);
				responseQueue.addResponse(result);
			}
		}
	}

	/**
	 * Encodes the ProtocolData and queues the text. Without a queue the reply is dropped. Each
	 * send method that replies calls setResponse on the data before reaching here.
	 */
	public void sendResponse(ProtocolData data) {
		if (responseQueue != null) {
			String result = ProtocolHelper.parseResponseData2(data);
			responseQueue.addResponse(result);
		}
	}

}
