/*
 * Receives each request from the car side through XIAMI_RequestListener and serves it from the
 * XiaMiService it holds. Most requests arrive with a Hashtable in userData whose keys carry the
 * parameters. The handler reads them, then either answers at once through service.api or starts an
 * SDK fetch with a callback object that gets this handler and userData, so the callback can answer
 * later. Playback requests act on service.player and the service's play methods, while image and
 * rank requests fill or read service.cover and service.rankSongs.
 */
package com.neusoft.ssp.xiami.sdk;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API.RankItem;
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
    /**
     * The service whose api, sdk, player and shared fields every callback reaches through
     * owner.service.
     */
    final XiaMiService service;

    XiaMiRequestHandler(XiaMiService service) {
        this.service = service;
    }

    /**
     * Reads "id" and "url" from userData, downloads the image and answers with replyNetImgToCar.
     * The answer is replyOk with the bitmap when decoding yields one, otherwise replyFail with
     * null. A malformed URL or an I/O error while opening or reading the stream also ends in
     * replyFail, and a null userData gets no reply at all.
     */
    @Override
    public void notifyGetNetImg(Object userData) {
        //handle net img
        Log.e("chuxl", "notifyGetNetImg。。。");
        if (userData != null) {
            Log.e("chuxl", "userData ！=null。。。");
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            // "id" is unboxed before the try, so it must be present as an Integer for the request
            // to be answered.
            int id = (Integer) ht.get("id");
            String url = (String) ht.get("url");
            URL imgUrl;
            try {
                Log.e("chuxl", "111111");
                imgUrl = new URL(url);
                InputStream is = imgUrl.openStream();
                // The decoded bitmap is kept in service.cover, which replaces any cover stored by
                // an earlier request, local or net. The stream is closed after decoding.
                try {
                    service.cover = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }

                // decodeStream returns null when the bytes cannot be decoded as an image, which
                // leads to the replyFail branch.
                if (service.cover != null) {
                    Log.e("chuxl", "222222");
                    service.api.replyNetImgToCar(userData, service.replyOk, id, service.cover);
                } else {
                    Log.e("chuxl", "33333");
                    service.api.replyNetImgToCar(userData, service.replyFail,
                            id, null);
                }
            } catch (MalformedURLException e) {
                Log.e("chuxl", "44444");
                service.api.replyNetImgToCar(userData, service.replyFail,
                        id, null);
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("chuxl", "555555");
                service.api.replyNetImgToCar(userData, service.replyFail,
                        id, null);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the embedded cover of a local file by giving the "songPath" value to readAPIC. The
     * result, stored in service.cover, decides between replyOk and replyFail. A missing path is
     * answered with replyFail and an empty path string, and a null userData gets no answer.
     */
    @Override
    public void notifyGetLocalImg(Object userData) {
        if (userData != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            String songPath = (String) ht.get("songPath");

            if (songPath != null) {
                service.cover = service.sdk.readAPIC(songPath, new BitmapFactory.Options());
                if (service.cover != null) {
                    service.api.replyLocalImgToCar(userData, service.replyOk,
                            songPath, service.cover);
                } else {
                    service.api.replyLocalImgToCar(userData, service.replyFail,
                            songPath, null);
                }
            } else {
                service.api.replyLocalImgToCar(userData, service.replyFail,
                        "", null);
            }
        }
    }

    /**
     * Maps the player's mode onto the numbers the caller uses: LOOP_LIST is 0, SHUFFLE is 1 and
     * LOOP_SINGLE is 2, the same codes notifyPlayMode accepts. Any other mode, or no player, is
     * answered with replyFail and 0.
     */
    @Override
    public void notifyGetPlayMode(Object userdata) {
        if (service.player != null) {
            service.player.getPlayMode();
            PlayMode mode = service.player.getPlayMode();
            Log.e("chuxl", "playmode:" + mode);
            if (mode.equals(PlayMode.LOOP_LIST)) {
                service.api.replyPlayMode(userdata, service.replyOk, 0);
            } else if (mode.equals(PlayMode.SHUFFLE)) {
                service.api.replyPlayMode(userdata, service.replyOk, 1);
            } else if (mode.equals(PlayMode.LOOP_SINGLE)) {
                service.api.replyPlayMode(userdata, service.replyOk, 2);
            } else {
                service.api.replyPlayMode(userdata, service.replyFail, 0);
            }
        } else {
            service.api.replyPlayMode(userdata, service.replyFail, 0);
        }
    }

    /**
     * The local library is read before userData is checked. A non-null list, even an empty one,
     * counts as success; only a null list gives replyFail, and a null userData means no reply.
     */
    @Override
    public void notifyLocalSongList(Object userdata) {
        List<LocalSong> localSongs = AppInfo.getAllLocalMusic(service.getApplicationContext());
        if (userdata != null) {
            if (localSongs != null) {
                service.api.replyLocalSongList(userdata, service.replyOk,
                        service.buildLocalSongItems(localSongs));
            } else {
                service.api.replyLocalSongList(userdata, service.replyFail,
                        service.buildLocalSongItems(null));
            }
        }
    }

    /**
     * Plays from the whole local library. If the file at "songPath" exists, the full list from
     * getAllLocalMusic is handed to setPlaylist with "position" as the start index, so position
     * refers to that list rather than to the path. A missing file is only logged, and nothing is
     * replied.
     */
    @Override
    public void notifyPlayLocalSong(Object userdata) {
        //play local song
        List<LocalSong> localSongs = AppInfo.getAllLocalMusic(service.getApplicationContext());
        if (userdata != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userdata;
            int position = (Integer) ht.get("position");
            String songPath = (String) ht.get("songPath");
            File file = new File(songPath);
            if (file.exists()) {
                LocalSong localSong = new LocalSong();
                localSong.setListenFile(songPath);
                service.setPlaylist(localSongs, position);
            } else {
                Log.e("chuxl", "没有该歌曲");
            }
        }
    }

    /**
     * Starts the recommended-song fetch; RecommendSongsCallback sends the reply later, and
     * userData is not checked here.
     */
    @Override
    public void notifyRecommendSongList(Object userData) {
        service.sdk.getRecommendSongs(new RecommendSongsCallback(this, userData));
    }

    /**
     * Fetches one page of week-hot albums holding service.listSize items. The SDK is asked for
     * pageNum + 1 while AlbumsCallback keeps pageNum, so a caller page 0 is fetched as page 1 and
     * answered as page 0.
     */
    @Override
    public void notifyAlbumList(Object userData) {
        if (userData != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            int pageNum = (Integer) ht.get("pageNum");
            service.sdk.getWeekHotAlbums(service.listSize, (pageNum + 1), new AlbumsCallback(this, userData, pageNum));
        }
    }

    /**
     * Fetches the detail of the album named by "albumId"; AlbumSongsCallback answers with that
     * same id.
     */
    @Override
    public void notifyAlbumSongList(Object userData) {
        if (userData != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            int albumId = (Integer) ht.get("albumId");
            service.sdk.getAlbumsDetail(albumId, new AlbumSongsCallback(this, userData, albumId));
        }
    }

    /**
     * Unlike the album list, the caller's pageNum is passed to getHotArtists as it is.
     */
    @Override
    public void notifyArtistList(Object userdata) {
        if (userdata != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userdata;
            int pageNum = (Integer) ht.get("pageNum");
            service.sdk.getHotArtists(service.listSize, pageNum, new ArtistsCallback(this, userdata, pageNum));
        }
    }

    /**
     * "artistId" picks the artist; ArtistSongsCallback sends the reply tagged with the same id.
     */
    @Override
    public void notifyArtistSongList(Object userdata) {
        if (userdata != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userdata;
            int artistId = (Integer) ht.get("artistId");
            service.sdk.fetchSongsByArtistId(artistId, new ArtistSongsCallback(this, userdata, artistId));
        }
    }

    /**
     * Sets the player's mode from "mode" using the codes 0, 1 and 2 that notifyGetPlayMode
     * reports. Other values, or a missing player, change nothing, and no reply is sent in any
     * case.
     */
    @Override
    public void notifyPlayMode(Object userdata) {
        if (userdata != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userdata;
            int mode = (Integer) ht.get("mode");
            if (service.player != null) {
                switch (mode) {
                    case 0://LOOP_LIST
                        service.player.setPlayMode(PlayMode.LOOP_LIST);
                        break;
                    case 1://SHUFFLE
                        service.player.setPlayMode(PlayMode.SHUFFLE);
                        break;
                    case 2://LOOP_SINGLE
                        service.player.setPlayMode(PlayMode.LOOP_SINGLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A "playFlag" of 0 means play; any other value means pause. For play, the reply depends on
     * the current song after service.play(): an OnlineSong is answered by service.replyPlayStatus,
     * a LocalSong by playCode and the current position, and a null or other song gets no reply.
     * Without a player, both branches reply pauseCode at position 0.
     */
    @Override
    public void notifyPlayOrPause(Object userdata) {
        if (userdata != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userdata;
            int playFlag = (Integer) ht.get("playFlag");
            if (playFlag == 0) {
                Log.e("chuxl", "musicPlayer...play");
                if (service.player != null) {
                    service.play();
                    BaseSong currentSong = service.player.getCurrentSong();
                    if (currentSong != null && currentSong instanceof OnlineSong) {
                        service.replyPlayStatus(userdata);
                    } else if (currentSong != null && currentSong instanceof LocalSong) {
                        service.api.replyPlayOrPause(userdata, service.playCode, service.player.getCurrentPosition());
                    }
                } else {
                    Log.e("chuxl", "notifyPlayOrPause");
                    service.api.replyPlayOrPause(userdata, service.pauseCode, 0);
                }
            } else {
                if (service.player != null) {
                    service.player.pause();
                    service.api.replyPlayOrPause(userdata, service.pauseCode, service.player.getCurrentPosition());
                } else {
                    service.api.replyPlayOrPause(userdata, service.pauseCode, 0);
                }

            }
        }
    }

    /**
     * Moves to the previous song only when a player exists and its current position is zero or
     * more; otherwise the request is ignored without a reply.
     */
    @Override
    public void notifyPre(Object userdata) {
        Log.e("chuxl", "notifyPre");
        Log.e("chuxl", "musicPlayer:" + service.player);
        if (service.player != null && service.player.getCurrentPosition() >= 0) {
            Log.e("chuxl", "musicPlayer != null");
            // set pre play
            service.playPrevious();
        }
    }

    /**
     * Uses the same guard as notifyPre, then calls service.playNext.
     */
    @Override
    public void notifyNext(Object userdata) {
        if (service.player != null && service.player.getCurrentPosition() >= 0) {
            // set next play
            service.playNext();
        }
    }

    @Override
    public void notifyWakeUp() {
    }

    /**
     * Fetches one page of recommended collects with the caller's pageNum unchanged;
     * CollectsCallback sends the reply.
     */
    @Override
    public void notifyCollectList(Object userData) {
        if (userData != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            int pageNum = (Integer) ht.get("pageNum");
            service.sdk.getCollectsRecommend(service.listSize, pageNum, new CollectsCallback(this, userData, pageNum));
        }
    }

    /**
     * "collectId" is both fetched and sent back by CollectSongsCallback.
     */
    @Override
    public void notifyCollectSongList(Object userData) {
        if (userData != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            int collectId = (Integer) ht.get("collectId");
            service.sdk.getCollectDetail(collectId, new CollectSongsCallback(this, userData, collectId));
        }
    }

    /**
     * Builds one rank entry per RankType constant, in declaration order, with the ordinal as
     * rankclassId and the name from AppInfo.getRankType. Each entry previews up to four songs as
     * "song name-artist name" from the rank lists cached in service.rankSongs. With no cache, or
     * no cached list for that rank, all four previews are empty strings. For example, a cached
     * list of two songs fills song1 and song2 and leaves song3 and song4 empty. The reply is sent
     * even when userData is null.
     */
    @Override
    public void notifyRankClassList(Object userData) {
        List<RankItem> rankItems = new ArrayList<RankItem>();
        if (RankType.values() != null) {
            RankItem item;
            for (int i = 0; i < RankType.values().length; i++) {
                item = service.api.newRankItem();
                item.rankclassId = RankType.values()[i].ordinal();
                item.rankclassName = AppInfo.getRankType(RankType.values()[i].ordinal()).rankName;

                if (service.rankSongs != null) {
                    // The cache is keyed by the rankType that AppInfo.getRankType returns for the
                    // ordinal, not by the ordinal itself.
                    List<OnlineSong> songs = service.rankSongs.get(AppInfo.getRankType(RankType.values()[i].ordinal()).rankType);
                    if (songs != null) {
                        // This reads indexes 0 to 3, and any index past the end of a cached rank
                        // list shorter than four songs gives an empty string.
                        if (songs.size() > 0 && songs.get(0) != null) {
                            item.song1 = songs.get(0).getSongName() + "-"
                                    + songs.get(0).getArtistName();
                        } else {
                            item.song1 = "";
                        }
                        if (songs.size() > 1 && songs.get(1) != null) {
                            item.song2 = songs.get(1).getSongName() + "-"
                                    + songs.get(1).getArtistName();
                        } else {
                            item.song2 = "";
                        }
                        if (songs.size() > 2 && songs.get(2) != null) {
                            item.song3 = songs.get(2).getSongName() + "-"
                                    + songs.get(2).getArtistName();
                        } else {
                            item.song3 = "";
                        }
                        if (songs.size() > 3 && songs.get(3) != null) {
                            item.song4 = songs.get(3).getSongName() + "-"
                                    + songs.get(3).getArtistName();
                        } else {
                            item.song4 = "";
                        }
                    } else {
                        item.song1 = "";
                        item.song2 = "";
                        item.song3 = "";
                        item.song4 = "";
                    }
                } else {
                    item.song1 = "";
                    item.song2 = "";
                    item.song3 = "";
                    item.song4 = "";
                }

                rankItems.add(item);
            }

            service.api.replyRankClassList(userData, service.replyOk, rankItems);
        } else {
            service.api.replyRankClassList(userData, service.replyFail, rankItems);
        }
    }

    /**
     * When a list for the class is cached in service.rankSongs, the rank's songs are answered at
     * once with replyOk. With no cache, or no list for that class, service.replyRankSongs produces
     * the answer.
     */
    @Override
    public void notifyRankSongList(Object userData) {
        if (userData != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            int classId = (Integer) ht.get("classId");
            // classId is turned into the cache key through AppInfo.getRankType, the same mapping
            // notifyRankClassList uses, so ids from that list find the same cached lists.
            if (service.rankSongs == null || service.rankSongs.get(AppInfo.getRankType(classId).rankType) == null) {
                service.replyRankSongs(userData, classId);
            } else {
                if (service.rankSongs.get(AppInfo.getRankType(classId).rankType) != null) {
                    service.api.replyRankSongList(userData, service.replyOk, classId,
                            service.buildSongItems(service.rankSongs.get(AppInfo.getRankType(classId).rankType)));
                } else {
                    service.replyRankSongs(userData, classId);
                }
            }
        }
    }

    /**
     * On exit, a playing player is paused and the pause is pushed to the car with
     * sendPlayOrPause(1, position). When nothing is playing, nothing is sent.
     */
    @Override
    public void notifyExitApp(Object userData) {
        if (service.player != null && service.player.isPlaying()) {
            service.player.pause();
            service.api.sendPlayOrPause(1, service.player.getCurrentPosition());
        }
    }

    /**
     * Only code 1 has an effect: it pauses the player if one exists, and no message is sent back.
     */
    @Override
    public void notifyConnectStatus(int code) {
        if (code == 1) {
            Log.v("chuxl", "notifyConnectStatus:" + code);
            if (service.player != null) {

                service.player.pause();

            }
        }
    }

    /**
     * Starts the radio fetch; RadioClassCallback answers with the class list, and userData is not
     * checked here.
     */
    @Override
    public void notifyRadioClassList(Object userData) {
        service.sdk.fetchRadioLists(new RadioClassCallback(this, userData));
    }

    /**
     * Makes the same fetchRadioLists call as the class list. Only the callback differs: it carries
     * "classId" so RadioListCallback builds the radios of that class.
     */
    @Override
    public void notifyRadioList(Object userData) {
        if (userData != null) {
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            int classId = (Integer) ht.get("classId");
            service.sdk.fetchRadioLists(new RadioListCallback(this, userData, classId));
        }
    }

    /**
     * Plays a net song by fetching the list it came from again and then starting the song by id.
     * service.lastSongId is reset to 0 and service.songId is set before the fetch. "source" picks
     * the list: 0 is the radio detail for radioClassId and id, 1 the recommended songs, 2 a
     * collect, 3 a rank, 4 an album and 5 an artist, each with a callback that keeps position.
     * Other source values fetch nothing.
     */
    @Override
    public void notifyPlayNetSong(Object userData) {
        if (userData != null) {
            service.lastSongId = 0;
            Hashtable<String, Object> ht = (Hashtable<String, Object>) userData;
            // All five keys are unboxed, so each must be present as an Integer even when the
            // source does not use it, such as radioClassId for an album.
            int songId = (Integer) ht.get("songId");
            int source = (Integer) ht.get("source");
            int radioClassId = (Integer) ht.get("radioClassId");
            int id = (Integer) ht.get("id");
            int position = (Integer) ht.get("position");
            Log.e("chuxl", "songId:" + songId);
            Log.e("chuxl", "source:" + source);
            Log.e("chuxl", "radioClassId:" + radioClassId);
            Log.e("chuxl", "id:" + id);
            Log.e("chuxl", "position:" + position);

            // songId is widened to long here; the play callbacks later overwrite service.songId
            // with the id at position in the fetched list.
            service.songId = (long) songId;
            switch (source) {
                case 0:
                    //收音机
                    service.sdk.fetchRadioDetail(radioClassId, id, new PlayRadioCallback(this, position));
                    break;
                case 1:
                    //推荐列表
                    service.sdk.getRecommendSongs(new PlayRecommendCallback(this, position));
                    break;
                case 2:
                    //精选集
                    service.sdk.getCollectDetail(id, new PlayCollectCallback(this, position));
                    break;
                case 3:
                    //排行
                    service.sdk.getRankSongs(AppInfo.getRankType(id).rankType, new PlayRankCallback(this, position));
                    break;
                case 4:
                    //专辑
                    service.sdk.getAlbumsDetail(id, new PlayAlbumCallback(this, position));
                    break;
                case 5:
                    //艺人
                    service.sdk.fetchSongsByArtistId(id, new PlayArtistCallback(this, position));
                    break;
                default:
                    break;
            }
            // playSongById runs as soon as the fetch call returns, without waiting here for the
            // callback. It also runs when source matched no case.
            service.playSongById(songId);
        }
    }
}
