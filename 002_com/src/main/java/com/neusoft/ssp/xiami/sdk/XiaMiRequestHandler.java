/*
 * Handles each request from the remote side of the API link by reading parameters from the
 * Hashtable passed as userData. It then either answers at once from state on the shared service
 * (player, cached song lists, flags, last image) or starts an asynchronous SDK fetch. That fetch's
 * callback object is given this handler and the request data, and it sends the reply. Handlers
 * that read parameters skip a null userData entirely, so such requests get no reply. Previous,
 * next, play/pause and play-song requests are dropped, apart from a log line, while
 * mPausedByTransientLossOfFocus is set.
 */
package com.neusoft.ssp.xiami.sdk;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API$RankItem;
import com.neusoft.ssp.api.XIAMI_RequestListener;
import com.selvanix.player.PlayMode;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class XiaMiRequestHandler implements XIAMI_RequestListener {
	XiaMiRequestHandler(final XiaMiService service) {
		this.service = service;
	}

	/**
	 * Shared service whose player, API link, caches and flags these handlers read and write.
	 */
	final XiaMiService service;

	@Override
	public void notifyWakeUp() {
		// The player is created lazily, and listeners are attached only on creation; a repeated
		// wake-up keeps the existing player.
		if (service.musicPlayer == null) {
			service.musicPlayer = service.mXiamiSDK.createMusicPlayer();
			service.setMusicPlayerListener();
		}
	}

	@Override
	public void notifyRecommendSongList(final Object userData) {
		// The reply is sent from the callback, which is handed this handler and the request's
		// userData.
		service.mXiamiSDK.getRecommendSongs(new RecommendSongsCallback(this, userData));
	}

	@Override
	public void notifyRankSongList(Object userData) {
		if (userData != null) {
			// classId is the value sent out as rankclassId by notifyRankClassList, a RankType
			// ordinal that AppInfo.getRankType maps to the rankSongMap key; a missing key fails on
			// unboxing.
			int rankclassId = (Integer) ((Hashtable) userData)
					.get("classId");
			// A cached rank list is answered directly; when the map or this rank's entry is
			// absent, requestRankSong fetches it and replies.
			if (service.rankSongMap != null
					&& service.rankSongMap.get(AppInfo
							.getRankType(rankclassId).rankType) != null) {
				if (service.rankSongMap.get(AppInfo
						.getRankType(rankclassId).rankType) != null) {
					service.api.replyRankSongList(userData, service.RESULT_OK,
							rankclassId, service.getSongList(service.rankSongMap
									.get(AppInfo.getRankType(rankclassId).rankType)));
				} else {
					service.requestRankSong(userData, rankclassId);
				}
			} else {
				service.requestRankSong(userData, rankclassId);
			}
		}
	}

	@Override
	public void notifyRankClassList(Object userData) {
		// One item is built per RankType in ordinal order, each previewing up to four cached songs
		// as "name-artist"; a slot with no cached song gets an empty string.
		List<SSP_XIAMI_API$RankItem> rankItemList = new ArrayList<SSP_XIAMI_API$RankItem>();
		if (RankType.values() != null) {
			for (int i = 0; i < RankType.values().length; i++) {
				SSP_XIAMI_API$RankItem rankItem = service.api.newRankItem();
				rankItem.rankclassId = RankType.values()[i].ordinal();
				rankItem.rankclassName = AppInfo
						.getRankType(
								RankType.values()[i].ordinal()).rankName;
				// The preview comes only from rankSongMap and no fetch starts here, so a rank not
				// yet requested shows four empty slots.
				List<OnlineSong> songList = null;
				if (service.rankSongMap != null) {
					songList = (List<OnlineSong>) service.rankSongMap
							.get(AppInfo
									.getRankType(
											RankType.values()[i]
													.ordinal()).rankType);
					if (songList != null) {
						if (songList.size() > 0
								&& songList.get(0) != null) {
							rankItem.song1 = songList.get(0).getSongName()
									+ "-"
									+ songList.get(0).getArtistName();
						} else {
							rankItem.song1 = "";
						}
						if (songList.size() > 1
								&& songList.get(1) != null) {
							rankItem.song2 = songList.get(1).getSongName()
									+ "-"
									+ songList.get(1).getArtistName();
						} else {
							rankItem.song2 = "";
						}
						if (songList.size() > 2
								&& songList.get(2) != null) {
							rankItem.song3 = songList.get(2).getSongName()
									+ "-"
									+ songList.get(2).getArtistName();
						} else {
							rankItem.song3 = "";
						}
						if (songList.size() > 3
								&& songList.get(3) != null) {
							rankItem.song4 = songList.get(3).getSongName()
									+ "-"
									+ songList.get(3).getArtistName();
						} else {
							rankItem.song4 = "";
						}
					} else {
						rankItem.song1 = "";
						rankItem.song2 = "";
						rankItem.song3 = "";
						rankItem.song4 = "";
					}
				} else {
					rankItem.song1 = "";
					rankItem.song2 = "";
					rankItem.song3 = "";
					rankItem.song4 = "";
				}
				rankItemList.add(rankItem);
			}
			// A single reply carries the whole list after the loop.
			service.api.replyRankClassList(userData, service.RESULT_OK,
					rankItemList);
		} else {
			service.api.replyRankClassList(userData, service.RESULT_FAILED,
					rankItemList);
		}
	}

	@Override
	public void notifyRadioList(Object userData) {
		if (userData != null) {
			final int classId = (Integer) ((Hashtable) userData)
					.get("classId");
			// classId travels with the callback because the reply is built from the asynchronous
			// fetchRadioLists result.
			service.mXiamiSDK.fetchRadioLists(new RadioListCallback(this,
					userData, classId));
		}
	}

	@Override
	public void notifyRadioClassList(Object userData) {
		// Same fetch as notifyRadioList; only the callback differs, and it decides what is
		// replied.
		service.mXiamiSDK.fetchRadioLists(new RadioClassCallback(this, userData));
	}

	@Override
	public void notifyPre(Object userData) {
		if (service.mPausedByTransientLossOfFocus) {
			Log.e("HomeJo", "PausedByTransientLossOfFocus ");
		} else {
			Log.e("chuxl", "notifyPre");
			Log.e("chuxl", "musicPlayer:" + service.musicPlayer);
			if (service.musicPlayer != null) {
				Log.e("chuxl", "musicPlayer != null");
				// A non-negative position goes through playOnlineOk with -1. A negative one goes
				// through with 1, and only if hasStop4Net is set; otherwise the request is dropped
				// without a reply.
				if (service.musicPlayer.getCurrentPosition() >= 0) {
					service.playOnlineOk(service.curSongId, -1, -1L);
				} else {
					if (service.hasStop4Net) {
						service.playOnlineOk(service.curSongId, 1, -1L);
					}
				}
			}
		}
	}

	@Override
	public void notifyPlayOrPause(Object userData) {
		if (service.mPausedByTransientLossOfFocus) {
			Log.e("HomeJo", "PausedByTransientLossOfFocus ");
		} else {
			if (userData != null) {
				// playFlag 0 asks for play and any other value pauses; a missing key fails on
				// unboxing.
				int playFlag = (Integer) ((Hashtable) userData)
						.get("playFlag");
				if (playFlag == 0) { // 播放
					if (service.mPausedByTransientLossOfFocus) {
						Log.e("HomeJo", "PausedByTransientLossOfFocus ");
					} else {
						Log.e("chuxl", "musicPlayer...play");
						if (service.musicPlayer != null) {
							Log.e("chuxl",
									"musicPlayer"
											+ service.isNetSong()
											+ service.hasStop4Net);
							// Network songs resume through playOnlineOk with 0 and curSongId; any
							// other song goes through PlayerPlayFocus.
							if (service.isNetSong() == service.NET_FLAG) {
								service.playOnlineOk(service.curSongId, 0, -1L);
							} else {
								service.PlayerPlayFocus(); // 播放
							}
							BaseSong currnetSong = service.musicPlayer
									.getCurrentSong();
							// Online songs get their reply from getNetStatus2, which receives
							// userData. Local songs are answered here with PLAY_FLAG and the
							// position. A current song of neither kind, or none, gets no reply.
							if (currnetSong != null
									&& currnetSong instanceof OnlineSong) {
								// 在线音频
								service.getNetStatus2(userData);
							} else if (currnetSong != null
									&& currnetSong instanceof LocalSong) {
								// 本地音频
								service.api.replyPlayOrPause(
										userData,
										service.PLAY_FLAG,
										service.musicPlayer
												.getCurrentPosition());
							}
						} else {
							// Without a player the play request is answered as paused at position
							// 0.
							Log.e("chuxl", "notifyPlayOrPause");
							service.api.replyPlayOrPause(userData,
									service.PAUSE_FLAG, 0);
						}
					}
				} else { // 暂停
					if (service.musicPlayer != null) {
						// Pausing first makes the reply carry the position at which playback
						// stopped.
						service.musicPlayer.pause();
						service.api.replyPlayOrPause(userData,
								service.PAUSE_FLAG,
								service.musicPlayer.getCurrentPosition());
					} else {
						service.api.replyPlayOrPause(userData,
								service.PAUSE_FLAG, 0);
					}
				}
			}
		}
	}

	@Override
	public void notifyPlayNetSong(Object userData) { // songId, source,
														// radioClassId, id
														// position
		if (service.mPausedByTransientLossOfFocus) {
			Log.e("HomeJo", "PausedByTransientLossOfFocus ");
		} else {
			if (userData != null) {
				service.songId = 0L;
				// All five keys must be present as Integers; a missing one throws on unboxing
				// after songId has already been reset.
				int songId = (Integer) ((Hashtable) userData).get("songId");
				int source = (Integer) ((Hashtable) userData).get("source");
				int radioClassId = (Integer) ((Hashtable) userData)
						.get("radioClassId");
				int id = (Integer) ((Hashtable) userData).get("id");
				final int position = (Integer) ((Hashtable) userData)
						.get("position");
				service.curPositon = position;
				Log.e("chuxl", "songId:" + songId);
				Log.e("chuxl", "source:" + source);
				Log.e("chuxl", "radioClassId:" + radioClassId);
				Log.e("chuxl", "id:" + id);
				Log.e("chuxl", "position:" + position);
				service.curSongId = (long) songId;
				// source picks the list to play from: 0 radio, 1 recommendations, 2 collect, 3
				// rank (id is a RankType ordinal), 4 album, 5 artist. position is handed to the
				// callback, and an unknown source starts no fetch.
				switch (source) {
				case 0:
					service.mXiamiSDK.fetchRadioDetail(radioClassId, id,
							new PlayRadioCallback(this, position));
					break;
				case 1:
					service.mXiamiSDK
							.getRecommendSongs(new PlayRecommendCallback(this, position));
					break;
				case 2:
					service.mXiamiSDK.getCollectDetail(id,
							new PlayCollectCallback(this, position));
					break;
				case 3:
					service.mXiamiSDK.getRankSongs(
							AppInfo.getRankType(id).rankType,
							new PlayRankCallback(this, position));
					break;
				case 4:
					service.mXiamiSDK.getAlbumsDetail(id,
							new PlayAlbumCallback(this, position));
					break;
				case 5:
					service.mXiamiSDK.fetchSongsByArtistId(id,
							new PlayArtistCallback(this, position));
					break;
				default:
					break;
				}
				// Runs as soon as the fetch is started, not when it completes, and also for
				// unknown sources.
				service.getNetStatus(songId);
			}
		}
	}

	@Override
	public void notifyPlayMode(Object userData) {
		if (userData != null) {
			// Codes 0, 1 and 2 select list loop, shuffle and single loop. The reply reads the mode
			// back from the player, so an unknown code answers with whatever mode was already set.
			int mode = (Integer) ((Hashtable) userData).get("mode");
			if (service.musicPlayer != null) {
				switch (mode) {
				case 0:
					service.musicPlayer.setPlayMode(PlayMode.LOOP_LIST);
					break;
				case 1:
					service.musicPlayer.setPlayMode(PlayMode.SHUFFLE);
					break;
				case 2:
					service.musicPlayer.setPlayMode(PlayMode.LOOP_SINGLE);
					break;
				default:
					break;
				}
				service.musicPlayer.getPlayMode();
				PlayMode playmode = service.musicPlayer.getPlayMode();
				Log.e("chuxl", "playmode:" + playmode);
				// Mapping back uses the same 0/1/2 codes; any other mode replies RESULT_FAILED
				// with 0.
				if (playmode.equals(PlayMode.LOOP_LIST)) {
					service.api.replyPlayMode(userData, service.RESULT_OK, 0);
				} else if (playmode.equals(PlayMode.SHUFFLE)) {
					service.api.replyPlayMode(userData, service.RESULT_OK, 1);
				} else if (playmode.equals(PlayMode.LOOP_SINGLE)) {
					service.api.replyPlayMode(userData, service.RESULT_OK, 2);
				} else {
					service.api.replyPlayMode(userData, service.RESULT_FAILED, 0);
				}
			} else {
				service.api.replyPlayMode(userData, service.RESULT_FAILED, 0);
			}
		}
	}

	@Override
	public void notifyPlayLocalSong(Object userData) {
		if (service.mPausedByTransientLossOfFocus) {
			Log.e("HomeJo", "PausedByTransientLossOfFocus ");
		} else {
			if (userData != null) {
				int position = (Integer) ((Hashtable) userData)
						.get("position");
				String songPath = (String) ((Hashtable) userData)
						.get("songPath");
				// The file check only gates the request. Playback uses position in localSongList,
				// not songPath, and does nothing if that list was never loaded by
				// notifyLocalSongList. No branch sends a reply.
				File file = new File(songPath);
				if (file.exists()) {
					LocalSong song = new LocalSong();
					song.setListenFile(songPath);
					if (service.localSongList != null) {
						service.PlayerPlayFocus(service.localSongList,
								position);
						service.curPositon = position;
					}
				} else {
					Log.e("chuxl", "没有该歌曲");
				}
			}
		}
	}

	@Override
	public void notifyNext(Object userData) {
		if (service.mPausedByTransientLossOfFocus) {
			Log.e("HomeJo", "PausedByTransientLossOfFocus ");
		} else {
			if (service.musicPlayer != null) {
				// Same rule as notifyPre, with -2 and 2 in place of -1 and 1.
				if (service.musicPlayer.getCurrentPosition() >= 0) {
					service.playOnlineOk(service.curSongId, -2, -1L);
				} else {
					if (service.hasStop4Net) {
						service.playOnlineOk(service.curSongId, 2, -1L);
					}
				}
			}
		}
	}

	@Override
	public void notifyLocalSongList(Object userData) {
		// Rescans local music on every request, even with null userData, replacing the list that
		// notifyPlayLocalSong and the song-info task index into.
		service.localSongList = AppInfo.getAllLocalMusic(service.getApplicationContext());
		if (userData != null) {
			if (service.localSongList != null) {
				service.api.replyLocalSongList(
						userData,
						service.RESULT_OK,
						service.getLocalSongList(service.localSongList));
			} else {
				// A null scan result is still answered, with RESULT_FAILED and whatever
				// getLocalSongList builds from null.
				service.api.replyLocalSongList(userData,
						service.RESULT_FAILED,
						service.getLocalSongList(null));
			}
		}

	}

	@Override
	public void notifyGetNetImg(Object userData) {
        Log.e("chuxl", "notifyGetNetImg。。。");
        if (userData != null) {
        	Log.e("chuxl", "userData ！=null。。。");
        	// id is echoed back in every reply of this handler.
        	int Id = (Integer) ((Hashtable) userData)
                    .get("id");
            String imgurl = (String) ((Hashtable) userData)
                    .get("url");

            URL url;
    		try {
                Log.e("chuxl", "111111");
    	        url = new URL(imgurl);
    	        // Only http and https are fetched; other schemes, such as file, become a
    	        // MalformedURLException and are answered as failures.
    	        String protocol = url.getProtocol();
    	        if (!"http".equalsIgnoreCase(protocol)
    	        		&& !"https".equalsIgnoreCase(protocol)) {
    	        	throw new MalformedURLException(imgurl);
    	        }
    	        // The stream is opened and decoded on the calling thread and is closed after decoding.
    	        InputStream is = url.openStream();
    			try {
    				// The bitmap replaces service.songPic, including any image left there by
    				// notifyGetLocalImg.
    				service.songPic = BitmapFactory.decodeStream(is);
    			} finally {
    				is.close();
    			}
    			// decodeStream yields null for data it cannot decode, and that is replied as a
    			// failure.
    			if(service.songPic != null){
                    Log.e("chuxl", "222222");
    				service.api.replyNetImgToCar(userData, service.RESULT_OK,Id,service.songPic);
    			}else{
                    Log.e("chuxl", "33333");
    				service.api.replyNetImgToCar(userData, service.RESULT_FAILED,Id,null);
    			}
    		} catch (MalformedURLException e) {
                // URL and I/O failures are both answered with RESULT_FAILED and no bitmap, so such
                // a failed fetch still gets a reply.
                Log.e("chuxl", "44444");
				service.api.replyNetImgToCar(userData, service.RESULT_FAILED,Id,null);
    			e.printStackTrace();
    		} catch (IOException e) {
                Log.e("chuxl", "555555");
				service.api.replyNetImgToCar(userData, service.RESULT_FAILED,Id,null);
    			e.printStackTrace();
    		}
        }
	
	}

	@Override
	public void notifyGetLocalImg(Object userData) {
		if (userData != null) {
			String songPath = (String) ((Hashtable) userData)
					.get("songPath");
			if (songPath != null) {
				// The embedded picture is read with default decode options, and the result also
				// replaces service.songPic.
				service.songPic = service.mXiamiSDK.readAPIC(songPath,
						new BitmapFactory.Options());
				if (service.songPic != null) {
					service.api.replyLocalImgToCar(userData, service.RESULT_OK,
							songPath, service.songPic);
				} else {
					service.api.replyLocalImgToCar(userData, service.RESULT_FAILED,
							songPath, null);
				}
			} else {
				// A null path is answered with an empty path string.
				service.api.replyLocalImgToCar(userData, service.RESULT_FAILED, "",
						null);
			}
		}
	}

	@Override
	public void notifyExitApp(Object userData) {
		if (service.musicPlayer != null) {
			// The paused notice and focus release happen only if the player is playing. The player
			// is then released and nulled in every case, so the next notifyWakeUp creates a fresh
			// one.
			if (service.musicPlayer.isPlaying()) {
				service.api.sendPlayOrPause(1,
						service.musicPlayer
								.getCurrentPosition());
				service.musicPlayer.pause();
				// 释放焦点
				if(service.audioManager != null){
                    // Clearing hasGetFocus keeps the service's flag in step with the abandoned
                    // focus.
                    service.audioManager.abandonAudioFocus(service.mAudioFocusListener);
					service.hasGetFocus = false;
				}
			}
			Log.e("HOMEJO", "musicPlay release");
			service.musicPlayer.release();
			service.musicPlayer = null;
		}
		
	}

	@Override
	public void notifyConnectStatus(int connectStatus) {
		// Only status 1 pauses the player; nothing is sent over the API link here, and other
		// statuses are ignored.
		if(connectStatus == 1){
			Log.v("chuxl", "notifyConnectStatus:"+connectStatus);
			if (service.musicPlayer != null) {
				service.musicPlayer.pause();
			}
		}
	}

	@Override
	public void notifyCollectSongList(Object userData) {
		if(userData != null){
			// Each list request below reads one Integer key, starts the matching SDK fetch and
			// leaves the reply to the callback, which also receives that key.
			final int collectId = (Integer) ((Hashtable) userData).get("collectId");
			service.mXiamiSDK.getCollectDetail(collectId, new CollectSongsCallback(this, userData, collectId));
		}
	}

	@Override
	public void notifyCollectList(Object userData) {
		if(userData!=null){
			final int pageNum = (Integer) ((Hashtable) userData).get("pageNum");
			
			// PAGE_SIZE comes from the service; pageNum is passed on as received.
			service.mXiamiSDK.getCollectsRecommend(service.PAGE_SIZE, pageNum, new CollectsCallback(this, userData, pageNum));
		}
	}

	@Override
	public void notifyArtistSongList(Object userData) {
		if(userData != null){
			final int artistId = (Integer) ((Hashtable) userData).get("artistId");
			service.mXiamiSDK.fetchSongsByArtistId(artistId, new ArtistSongsCallback(this, userData, artistId));
		}
	}

	@Override
	public void notifyArtistList(Object userData) {
		if(userData != null){
			final int pageNum = (Integer) ((Hashtable) userData).get("pageNum");
			service.mXiamiSDK.getHotArtists(service.PAGE_SIZE, pageNum, new ArtistsCallback(this, userData, pageNum));
		}
	}

	@Override
	public void notifyAlbumSongList(Object userData) {
		if(userData != null){
			final int albumId = (Integer) ((Hashtable) userData).get("albumId");
			service.mXiamiSDK.getAlbumsDetail(albumId, new AlbumSongsCallback(this, userData, albumId));
		}
	}

	@Override
	public void notifyAlbumList(Object userData) {
		if(userData!=null){
			final int pageNum = (Integer) ((Hashtable) userData).get("pageNum");
			// The album fetch gets pageNum+1 while the callback keeps the received value; for
			// example, a request for page 0 fetches page 1.
			service.mXiamiSDK.getWeekHotAlbums(service.PAGE_SIZE, pageNum+1, new AlbumsCallback(this, userData, pageNum));
		}
	}

	@Override
	public void notifyGetPlayMode(Object userData) {
		// Uses the same read-back mapping as notifyPlayMode without changing the mode; userData is
		// not checked, so a null one is still replied to.
		if (service.musicPlayer != null) {
			service.musicPlayer.getPlayMode();
			PlayMode playmode = service.musicPlayer.getPlayMode();
			Log.e("chuxl", "playmode:" + playmode);
			if (playmode.equals(PlayMode.LOOP_LIST)) {
				service.api.replyPlayMode(userData, service.RESULT_OK, 0);
			} else if (playmode.equals(PlayMode.SHUFFLE)) {
				service.api.replyPlayMode(userData, service.RESULT_OK, 1);
			} else if (playmode.equals(PlayMode.LOOP_SINGLE)) {
				service.api.replyPlayMode(userData, service.RESULT_OK, 2);
			} else {
				service.api.replyPlayMode(userData, service.RESULT_FAILED, 0);
			}
		} else {
			service.api.replyPlayMode(userData, service.RESULT_FAILED, 0);
		}
	}
}
