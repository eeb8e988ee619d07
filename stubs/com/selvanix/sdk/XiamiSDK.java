// Stand-in for the music SDK (not served by any registry): answers the list queries from the
// catalogue in the app's assets (xiami/catalogue.json), its songs and covers on the music host that
// `host` names (a stand-in on 127.0.0.1), and makes the MusicPlayer. Answers come on the SDK's own
// thread, as the SDK's do.
package com.selvanix.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.selvanix.music.model.RadioCategory;
import com.selvanix.music.model.RadioInfo;
import com.selvanix.sdk.callback.OnlineAlbumsCallback;
import com.selvanix.sdk.callback.OnlineArtistsCallback;
import com.selvanix.sdk.callback.OnlineCollectsCallback;
import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.callback.RadioCategoriesCallback;
import com.selvanix.sdk.entities.OnlineAlbum;
import com.selvanix.sdk.entities.OnlineArtist;
import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XiamiSDK {

    /** The music host the catalogue's songs and covers lie on. */
    public static String host = "http://127.0.0.1:8765";

    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = 1;

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private JSONObject catalogue;

    public XiamiSDK(Context context) {
        this.context = context;
    }

    public MusicPlayer createMusicPlayer() {
        return new MusicPlayer();
    }

    private interface Query {
        Object run() throws Exception;
    }

    private interface Answer {
        void send(int code, Object result);
    }

    private void ask(final Query query, final Answer answer) {
        worker.execute(new Runnable() {
            public void run() {
                Object result;
                try {
                    result = query.run();
                } catch (Exception e) {
                    Log.e("XiamiSDK", "query failed", e);
                    answer.send(CODE_FAILED, null);
                    return;
                }
                answer.send(CODE_OK, result);
            }
        });
    }

    private synchronized JSONObject catalogue() throws IOException, JSONException {
        if (catalogue == null) {
            InputStream in = context.getAssets().open("xiami/catalogue.json");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                catalogue = new JSONObject(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        }
        return catalogue;
    }

    private JSONObject find(String table, String key, long id) throws Exception {
        JSONArray rows = catalogue().getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getLong(key) == id) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private OnlineSong song(JSONObject row) throws Exception {
        OnlineSong song = new OnlineSong();
        song.setSongId(row.getLong("id"));
        song.setSongName(row.getString("name"));
        JSONObject artist = find("artists", "id", row.getLong("artist"));
        song.setArtistName(artist == null ? "" : artist.getString("name"));
        JSONObject album = find("albums", "id", row.getLong("album"));
        song.setAlbumName(album == null ? "" : album.getString("name"));
        song.setListenFile(host + "/song/" + row.getLong("id") + ".mp3");
        song.setLogo(host + "/cover/album" + row.getLong("album") + ".png");
        return song;
    }

    /** The songs whose field equals id, in catalogue order. */
    private List<OnlineSong> songsWhere(String field, long id) throws Exception {
        List<OnlineSong> list = new ArrayList<OnlineSong>();
        JSONArray rows = catalogue().getJSONArray("songs");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getLong(field) == id) {
                list.add(song(rows.getJSONObject(i)));
            }
        }
        return list;
    }

    /** The songs of a list of ids, in that order; ids not in the catalogue are skipped. */
    private List<OnlineSong> songsOf(JSONArray ids) throws Exception {
        List<OnlineSong> list = new ArrayList<OnlineSong>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject row = find("songs", "id", ids.getLong(i));
            if (row != null) {
                list.add(song(row));
            }
        }
        return list;
    }

    /** Page `page` (from 1) of `size` rows of a table. */
    private List<JSONObject> page(String table, int size, int page) throws Exception {
        JSONArray rows = catalogue().getJSONArray(table);
        List<JSONObject> list = new ArrayList<JSONObject>();
        int from = Math.max(0, (Math.max(1, page) - 1) * size);
        for (int i = from; i < rows.length() && i < from + size; i++) {
            list.add(rows.getJSONObject(i));
        }
        return list;
    }

    private List<OnlineAlbum> albums(int size, int page) throws Exception {
        List<OnlineAlbum> albums = new ArrayList<OnlineAlbum>();
        for (JSONObject row : page("albums", size, page)) {
            OnlineAlbum album = new OnlineAlbum();
            album.setAlbumId(row.getLong("id"));
            album.setAlbumName(row.getString("name"));
            JSONObject artist = find("artists", "id", row.getLong("artist"));
            album.setArtistName(artist == null ? "" : artist.getString("name"));
            album.setPublishTime(row.optString("published"));
            album.setLogo(host + "/cover/album" + row.getLong("id") + ".png");
            albums.add(album);
        }
        return albums;
    }

    private List<OnlineArtist> artists(int size, int page) throws Exception {
        List<OnlineArtist> artists = new ArrayList<OnlineArtist>();
        for (JSONObject row : page("artists", size, page)) {
            OnlineArtist artist = new OnlineArtist();
            artist.setArtistId(row.getLong("id"));
            artist.setArtistName(row.getString("name"));
            artist.setLogo(host + "/cover/artist" + row.getLong("id") + ".png");
            artists.add(artist);
        }
        return artists;
    }

    private List<OnlineCollect> collects(int size, int page) throws Exception {
        List<OnlineCollect> collects = new ArrayList<OnlineCollect>();
        for (JSONObject row : page("collects", size, page)) {
            OnlineCollect collect = new OnlineCollect();
            collect.setListId(row.getLong("id"));
            collect.setCollectName(row.getString("name"));
            collect.setUserName(row.optString("user"));
            collect.setDescription(row.optString("description"));
            collect.setLogo(host + "/cover/collect" + row.getLong("id") + ".png");
            collects.add(collect);
        }
        return collects;
    }

    private List<OnlineSong> collectSongs(long collectId) throws Exception {
        JSONObject row = find("collects", "id", collectId);
        return songsOf(row == null ? null : row.getJSONArray("songs"));
    }

    private List<RadioCategory> radioCategories() throws Exception {
        List<RadioCategory> categories = new ArrayList<RadioCategory>();
        JSONArray rows = catalogue().getJSONArray("radioClasses");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            RadioCategory category = new RadioCategory();
            category.setCategoryId(row.getLong("id"));
            category.setCategoryName(row.getString("name"));
            JSONArray radios = row.getJSONArray("radios");
            for (int j = 0; j < radios.length(); j++) {
                RadioInfo radio = new RadioInfo();
                radio.setRadioId(radios.getJSONObject(j).getLong("id"));
                radio.setRadioName(radios.getJSONObject(j).getString("name"));
                radio.setType((int) row.getLong("id"));
                radio.setImageUrl(host + "/cover/radio" + radio.getRadioId() + ".png");
                category.getRadios().add(radio);
            }
            categories.add(category);
        }
        return categories;
    }

    private List<OnlineSong> radioSongs(long categoryId, long radioId) throws Exception {
        JSONObject category = find("radioClasses", "id", categoryId);
        JSONArray radios = category == null ? new JSONArray() : category.getJSONArray("radios");
        for (int i = 0; i < radios.length(); i++) {
            if (radios.getJSONObject(i).getLong("id") == radioId) {
                return songsOf(radios.getJSONObject(i).getJSONArray("songs"));
            }
        }
        return new ArrayList<OnlineSong>();
    }

    /** What a query gives, or null where it fails (the answers of the *Sync calls). */
    private static <T> T now(Query query) {
        try {
            return (T) query.run();
        } catch (Exception e) {
            Log.e("XiamiSDK", "query failed", e);
            return null;
        }
    }

    public void getRecommendSongs(OnlineSongsCallback callback) {
        ask(() -> songsOf(catalogue().optJSONArray("recommend")), callback::onResponse);
    }

    public List<OnlineSong> getRecommendSongsSync() {
        return now(() -> songsOf(catalogue().optJSONArray("recommend")));
    }

    public void getRankSongs(RankType type, OnlineSongsCallback callback) {
        ask(() -> songsOf(catalogue().getJSONObject("ranks").optJSONArray(type.name())), callback::onResponse);
    }

    public List<OnlineSong> getRankSongsSync(RankType type) {
        return now(() -> songsOf(catalogue().getJSONObject("ranks").optJSONArray(type.name())));
    }

    public void getWeekHotAlbums(int size, int page, OnlineAlbumsCallback callback) {
        ask(() -> albums(size, page), callback::onResponse);
    }

    public List<OnlineAlbum> getWeekHotAlbumsSync(int size, int page) {
        return now(() -> albums(size, page));
    }

    public void getAlbumsDetail(long albumId, OnlineSongsCallback callback) {
        ask(() -> songsWhere("album", albumId), callback::onResponse);
    }

    public List<OnlineSong> getAlbumsDetailSync(Long albumId) {
        return now(() -> songsWhere("album", albumId));
    }

    public void getHotArtists(int size, int page, OnlineArtistsCallback callback) {
        ask(() -> artists(size, page), callback::onResponse);
    }

    public void fetchSongsByArtistId(long artistId, OnlineSongsCallback callback) {
        ask(() -> songsWhere("artist", artistId), callback::onResponse);
    }

    public void getCollectsRecommend(int size, int page, OnlineCollectsCallback callback) {
        ask(() -> collects(size, page), callback::onResponse);
    }

    public List<OnlineCollect> getCollectsRecommendSync(int size, int page) {
        return now(() -> collects(size, page));
    }

    public void getCollectDetail(long collectId, OnlineSongsCallback callback) {
        ask(() -> collectSongs(collectId), callback::onResponse);
    }

    public List<OnlineSong> getCollectDetailSync(Long collectId) {
        return now(() -> collectSongs(collectId));
    }

    public void fetchRadioLists(RadioCategoriesCallback callback) {
        ask(() -> radioCategories(), callback::onResponse);
    }

    public List<RadioCategory> fetchRadioListsSync() {
        return now(() -> radioCategories());
    }

    public void fetchRadioDetail(long categoryId, long radioId, OnlineSongsCallback callback) {
        ask(() -> radioSongs(categoryId, radioId), callback::onResponse);
    }

    public List<OnlineSong> fetchRadioDetailSync(int categoryId, Integer radioId) {
        return now(() -> radioSongs(categoryId, radioId));
    }

    /** The cover picture embedded in a song file (its ID3 APIC frame), or null. */
    public Bitmap readAPIC(String path, BitmapFactory.Options options) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing held
            }
        }
    }
}
