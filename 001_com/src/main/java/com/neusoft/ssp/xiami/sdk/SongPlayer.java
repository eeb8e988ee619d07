/*
 * Owns the MusicPlayer and the play thread's looper. run prepares a looper, builds the
 * PlayerHandler that receives commands, sends message 0 so the main side can fetch that handler,
 * then loops until message 9 quits it. The fields are package-visible so that PlayerHandler and
 * AudioFocusHandler can change player, state, songs and hasAudioFocus directly. Player events set
 * the state: prepared gives START and sends the current song as message 11, while completion and
 * error give IDE. Focus calls go through the AudioManager set by setAudioManager.
 */
package com.neusoft.ssp.xiami.sdk;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.common.log.Logger;
import com.selvanix.sdk.MusicPlayer;
import com.selvanix.sdk.MusicPlayer.OnCompletionListener;
import com.selvanix.sdk.MusicPlayer.OnErrorListener;
import com.selvanix.sdk.MusicPlayer.OnPreparedListener;
import com.selvanix.sdk.MusicPlayer.OnSongChangedListener;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

/**
 * this class play online song list, in a single thread
 */
public class SongPlayer implements OnCompletionListener,OnErrorListener,
        OnPreparedListener, OnSongChangedListener, Runnable{

    XiamiSDK sdk;
    /**
     * Null until the first init message sets IDE.
     */
    PlayerState state;
    MusicPlayer player;
    List<? extends BaseSong> songs;

    boolean hasAudioFocus;

    private AudioManager audioManager;
    /**
     * The same listener is passed to request and to abandon, so the AudioManager can match the two
     * calls.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusHandler(this);

    Handler callbackHandler;
    private Handler playHandler =  null;

    public SongPlayer(XiamiSDK sdk, Handler service) {
        super();
        this.sdk = sdk;
        this.callbackHandler = service;
    }

    /**
     * Message 10 carries the play flag (0 playing, 1 paused) in arg1 and the position in arg2;
     * nothing is sent when there is no callback handler.
     */
    final void sendPlayStatus(int play, int pos) {
        if (callbackHandler == null)
            return;
        callbackHandler.obtainMessage(
                10, play, pos).sendToTarget();
    }

    final void requestAudioFocus() {
        // Focus that is already held is not requested again. A refused request leaves
        // hasAudioFocus false, so the next call tries again.
        if (hasAudioFocus || audioManager == null)
            return;
        int result = audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Logger.log("audio focus:" + result);
        hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    final int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    final void abandonAudioFocus() {
        if (audioManager != null)
            audioManager.abandonAudioFocus(focusListener);
        // Cleared even when there is no AudioManager.
        hasAudioFocus =false;
    }

    /**
     * used to send message to the play thread
     * @return the play thread's handler, null until the thread runs
     */
    public Handler getPlayHandler() {
        return playHandler;
    }

    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void onCompletion(int completeSong) {
        state = PlayerState.IDE;
    }

    @Override
    public void onError(int what, int extra) {
        state = PlayerState.IDE;
    }

    @Override
    public void onPrepared() {
        // State becomes START before the null check, so it changes even when the player has been
        // released.
        state = PlayerState.START;
        if (player == null) {
            return;
        }

        // The current song is cast to OnlineSong. This report carries status 0; XiamiService's
        // no-network replies carry status 2.
        SongInfo info = new SongInfo((OnlineSong) player.getCurrentSong());
        int pos = player.getCurrentPosition();
        int drt = player.getDuration();
        info.setPosition(pos);
        info.setDuration(drt);
        info.setStatus(0);
        info.setSource(1);
        callbackHandler.obtainMessage(11, info).sendToTarget();

    }

    @Override
    public void onSongChanged() {}

    @Override
    public void run() {
        // prepare must come before the handler is built, because the handler binds to this
        // thread's looper. playHandler stays null until the next line runs, which is why the main
        // side waits for message 0.
        Looper.prepare();
        playHandler = new PlayerHandler(this);
        callbackHandler.sendEmptyMessage(0);
        // Blocks until PlayerHandler quits the looper on message 9.
        Looper.loop();
    }
}
