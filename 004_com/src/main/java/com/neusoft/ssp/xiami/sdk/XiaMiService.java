package com.neusoft.ssp.xiami.sdk;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API;
import com.neusoft.ssp.api.SSP_XIAMI_API.AlbumItem;
import com.neusoft.ssp.api.SSP_XIAMI_API.ArtistItem;
import com.neusoft.ssp.api.SSP_XIAMI_API.CollectItem;
import com.neusoft.ssp.api.SSP_XIAMI_API.RadioClassItem;
import com.neusoft.ssp.api.SSP_XIAMI_API.RadioItem;
import com.neusoft.ssp.api.SSP_XIAMI_API.SongItem;
import com.selvanix.music.model.RadioCategory;
import com.selvanix.music.model.RadioInfo;
import com.selvanix.sdk.MusicPlayer;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineAlbum;
import com.selvanix.sdk.entities.OnlineArtist;
import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The music service the assistant screens bind: XiaMiRequestHandler answers the car's XIAMI requests
 * through api, the music SDK gives the lists and the player plays them; the player's prepared,
 * completion and error listeners report the song to the car.
 */
public class XiaMiService extends Service {

    final int replyOk = 0;
    final int replyFail = 1;
    final int playCode = 0;
    final int pauseCode = 1;
    // the flags sendSongInfo leads with: a local song, an online song
    final int localFlag = 1;
    final int netFlag = 0;
    final int listSize = 20;

    SSP_XIAMI_API api;
    XiamiSDK sdk;
    MusicPlayer player;
    Handler handler = new Handler(Looper.getMainLooper());
    Bitmap cover;
    /** The song the car asked for last, and the last one this service started. */
    Long songId;
    long lastSongId;
    List<OnlineSong> songs;
    Map<RankType, List<OnlineSong>> rankSongs = new HashMap<RankType, List<OnlineSong>>();

    /** Serves the car's XIAMIMUSIC requests (001's screens' protocol) beside the XIAMI ones. */
    private XiamiService controller;

    @Override
    public void onCreate() {
        super.onCreate();
        sdk = new XiamiSDK(getApplicationContext());
        player = sdk.createMusicPlayer();
        player.setOnPreparedListener(new SongPreparedListener(this));
        player.setOnCompletionListener(new SongCompletionListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
        api = SSP_XIAMI_API.getInstance();
        api.setContext(getApplicationContext());
        api.setListener(new XiaMiRequestHandler(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v("XiaMiService", "onBind " + intent);
        api.startWork();
        // The controller is created once and reused across binds, but its context is reset and
        // startWork runs again on every bind.
        if (controller == null)
            controller = new XiamiService();

        controller.setContext(getApplicationContext());
        controller.startWork();
        return new Binder();
    }

    @Override
    public void onDestroy() {
        api.stopWork();
        player.release();
        super.onDestroy();
    }

    /** Plays list from the song at index on. */
    void setPlaylist(List<? extends BaseSong> list, int index) {
        player.setSongs(list);
        if (player.play(index)) {
            lastSongId = player.getCurrentSong().getSongId();
        }
    }

    /** Plays the song of that id in the player's list; an id the list does not hold changes nothing. */
    void playSongById(long id) {
        List<BaseSong> list = player.getSongs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSongId() == id) {
                lastSongId = id;
                player.play(i);
                return;
            }
        }
        Log.e("XiaMiService", "no song " + id + " in the list");
    }

    void play() {
        player.play();
    }

    void playNext() {
        if (player.playNext()) {
            lastSongId = player.getCurrentSong().getSongId();
            songId = lastSongId;
        }
    }

    void playPrevious() {
        if (player.playPrev()) {
            lastSongId = player.getCurrentSong().getSongId();
            songId = lastSongId;
        }
    }

    void replyPlayStatus(Object userData) {
        api.replyPlayOrPause(userData, player.isPlaying() ? playCode : pauseCode, player.getCurrentPosition());
    }

    /** Fetches the chart of classId, keeps it in rankSongs and replies it. */
    void replyRankSongs(final Object userData, final int classId) {
        final RankType type = AppInfo.getRankType(classId).rankType;
        sdk.getRankSongs(type, new OnlineSongsCallback() {
            public void onResponse(int code, Object result) {
                List<OnlineSong> list = (List<OnlineSong>) result;
                if (code == 0 && list != null && list.size() > 0) {
                    rankSongs.put(type, list);
                    api.replyRankSongList(userData, replyOk, classId, buildSongItems(list));
                } else {
                    api.replyRankSongList(userData, replyFail, classId, buildSongItems(null));
                }
            }
        });
    }

    List<SongItem> buildSongItems(List<? extends OnlineSong> list) {
        List<SongItem> items = new ArrayList<SongItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            SongItem item = api.newSongItem();
            item.songId = (int) list.get(i).getSongId();
            item.songName = list.get(i).getSongName();
            item.singerName = list.get(i).getArtistName();
            item.url = list.get(i).getLogo();
            items.add(item);
        }
        return items;
    }

    List<SongItem> buildLocalSongItems(List<LocalSong> list) {
        List<SongItem> items = new ArrayList<SongItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            SongItem item = api.newSongItem();
            item.songId = (int) list.get(i).getSongId();
            item.songName = list.get(i).getSongName();
            item.singerName = list.get(i).getArtistName();
            item.url = list.get(i).getListenFile();
            items.add(item);
        }
        return items;
    }

    List<AlbumItem> buildAlbumItems(List<OnlineAlbum> list) {
        List<AlbumItem> items = new ArrayList<AlbumItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            AlbumItem item = api.newAlbumItem();
            item.albumId = (int) list.get(i).getAlbumId();
            item.albumName = list.get(i).getAlbumName();
            item.singerName = list.get(i).getArtistName();
            item.time = list.get(i).getPublishTime();
            item.url = list.get(i).getLogo();
            items.add(item);
        }
        return items;
    }

    List<ArtistItem> buildArtistItems(List<OnlineArtist> list) {
        List<ArtistItem> items = new ArrayList<ArtistItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            ArtistItem item = api.newArtistItem();
            item.artistId = (int) list.get(i).getArtistId();
            item.artistName = list.get(i).getArtistName();
            item.url = list.get(i).getLogo();
            items.add(item);
        }
        return items;
    }

    List<CollectItem> buildCollectItems(List<OnlineCollect> list) {
        List<CollectItem> items = new ArrayList<CollectItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            CollectItem item = api.newCollectItem();
            item.collectId = (int) list.get(i).getListId();
            item.collectName = list.get(i).getCollectName();
            item.author = list.get(i).getUserName();
            item.describe = list.get(i).getDescription();
            item.url = list.get(i).getLogo();
            items.add(item);
        }
        return items;
    }

    List<RadioClassItem> buildRadioClassItems(List<RadioCategory> list) {
        List<RadioClassItem> items = new ArrayList<RadioClassItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            RadioClassItem item = api.newRadioClassItem();
            item.radioclassId = (int) list.get(i).getCategoryId();
            item.radioclassName = list.get(i).getCategoryName();
            items.add(item);
        }
        return items;
    }

    /** The radios of the category classId. */
    List<RadioItem> buildRadioItems(int classId, List<RadioCategory> list) {
        List<RadioItem> items = new ArrayList<RadioItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getCategoryId() != classId) {
                continue;
            }
            for (RadioInfo radio : list.get(i).getRadios()) {
                RadioItem item = api.newRadioItem();
                item.radioId = (int) radio.getRadioId();
                item.radioName = radio.getRadioName();
                items.add(item);
            }
        }
        return items;
    }
}
