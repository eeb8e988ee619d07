// Stand-in for the music SDK's player (the SDK is not served by any registry): plays a list of songs
// through Android's MediaPlayer in the list's play mode.
package com.selvanix.sdk;

import android.media.MediaPlayer;
import android.util.Log;

import com.selvanix.player.PlayMode;
import com.selvanix.sdk.entities.BaseSong;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion(int status);
    }

    public interface OnErrorListener {
        void onError(int errorCode, int extra);
    }

    public interface OnSongChangedListener {
        void onSongChanged();
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Random random = new Random();
    private List<BaseSong> songs = new ArrayList<BaseSong>();
    private int index = -1;
    private int started;
    private boolean prepared;
    private PlayMode playMode = PlayMode.LOOP_LIST;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnSongChangedListener songChangedListener;
    private boolean autoPlayNext = true;

    MusicPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                int before = started;
                if (completionListener != null) {
                    completionListener.onCompletion(0);
                }
                // the listener may have started another song itself
                if (before == started && autoPlayNext) {
                    if (playMode == PlayMode.LOOP_SINGLE) {
                        play(index);
                    } else {
                        playNext();
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSongChangeListener(OnSongChangedListener listener) {
        songChangedListener = listener;
    }

    /** Whether the next song starts when one ends. */
    public void setAutoPlayNext(boolean auto) {
        autoPlayNext = auto;
    }

    /** Takes the list and plays it from index on. */
    public void setSongs(List<? extends BaseSong> list, int position) {
        setSongs(list);
        play(position);
    }

    /** Takes the list to play from; nothing starts until play(index). */
    public void setSongs(List<? extends BaseSong> list) {
        songs = list == null ? new ArrayList<BaseSong>() : new ArrayList<BaseSong>(list);
        index = -1;
    }

    public List<BaseSong> getSongs() {
        return songs;
    }

    /** Starts the song at index of the list; false if the list has none there. */
    public boolean play(int position) {
        if (position < 0 || position >= songs.size()) {
            return false;
        }
        index = position;
        started++;
        if (songChangedListener != null) {
            songChangedListener.onSongChanged();
        }
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(songs.get(position).getListenFile());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e("MusicPlayer", "cannot play " + songs.get(position).getListenFile(), e);
            if (errorListener != null) {
                errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
        return true;
    }

    /** Goes on with the paused song. */
    public void play() {
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** The next song of the list (after the last comes the first), a random one in SHUFFLE. */
    public boolean playNext() {
        if (songs.isEmpty()) {
            return false;
        }
        if (playMode == PlayMode.SHUFFLE) {
            return play(random.nextInt(songs.size()));
        }
        return play((index + 1) % songs.size());
    }

    /** The song before (before the first comes the last), a random one in SHUFFLE. */
    public boolean playPrev() {
        if (songs.isEmpty()) {
            return false;
        }
        if (playMode == PlayMode.SHUFFLE) {
            return play(random.nextInt(songs.size()));
        }
        return play((index - 1 + songs.size()) % songs.size());
    }

    public BaseSong getCurrentSong() {
        return index >= 0 && index < songs.size() ? songs.get(index) : null;
    }

    /** Milliseconds into the current song; -1 when no song is set. */
    public int getCurrentPosition() {
        if (getCurrentSong() == null) {
            return -1;
        }
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode mode) {
        if (mode != null) {
            playMode = mode;
        }
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }
}
