/*
 * Runs on the play thread's looper and carries out the numbered commands XiamiService posts:
 * create the player, play a new list or the stored list from a position, previous, next, play or
 * pause, set or report the play mode, and release. It changes the SongPlayer's player, state and
 * songs fields in place and answers through its callbackHandler: 3 after init, 10 with the play
 * flag and position after play or pause, and 12 with a mode code. Mode codes are 0 list loop, 1
 * shuffle, 2 single loop. Message 9 quits the looper, so no later command is handled.
 */
package com.neusoft.ssp.xiami.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.log.Logger;
import com.neusoft.ssp.xiami.sdk.exception.XiamiException;
import com.selvanix.player.PlayMode;
import com.selvanix.sdk.entities.BaseSong;

import java.util.Arrays;
import java.util.List;

/**
 * a message handler for player
 */
class PlayerHandler extends Handler {

    /**
     * The SongPlayer owning the fields used here; player.player is the MusicPlayer itself.
     */
    final SongPlayer player;

    PlayerHandler(SongPlayer player) {
        // The no-argument Handler constructor binds to the calling thread's looper, so this must
        // be built on the play thread after Looper.prepare, as SongPlayer.run does.
        super();
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0: // init player
                Logger.log("MSG_PLAYER_INIT");
                // The player is created once; a repeated init only sends message 3 again. State
                // stays IDE until onPrepared sets START.
                if (player.player == null) {
                    player.state = PlayerState.IDE;
                    player.player = player.sdk.createMusicPlayer();
                    // The SongPlayer itself receives the prepared, change, completion and error
                    // events, and these set its state.
                    player.player.setOnPreparedListener(player);
                    player.player.setOnSongChangeListener(player);
                    player.player.setOnCompletionListener(player);
                    player.player.setOnErrorListener(player);

                    //set default mode to be list loop
                    player.player.setPlayMode(PlayMode.LOOP_LIST);
                    player.player.setAutoPlayNext(true);
                }
                // Message 3 tells the main handler that the player exists; MainHandler takes no
                // action on it.
                player.callbackHandler.sendEmptyMessage(3);
                break;

            case 5: // previous song
                // Skipping is ignored while the state is IDE or STOP, for example before the first
                // song is prepared or after a completion or an error.
                if (player.player != null
                 && (player.state == PlayerState.PAUSE || player.state == PlayerState.START)) {
                    player.player.playPrev();
                }
                break;

            case 6: // next song
                if (player.player != null
                 && (player.state == PlayerState.PAUSE || player.state == PlayerState.START)) {
                    player.player.playNext();
                }
                break;

            case 4: // play (0) or pause (1)
                int play = msg.arg1;
                if (player.player == null)
                    break;

                // Only PAUSE to START and START to PAUSE are carried out. Any other pairing, or an
                // arg1 other than 0 or 1, is only logged and sends no status.
                if (play == 0) {
                    if (player.state == PlayerState.PAUSE) {
                        // Focus is asked for before resuming; requestAudioFocus skips the request
                        // when focus is already held.
                        player.requestAudioFocus();
                        player.player.play();
                        player.state = PlayerState.START;
                    } else {
                        Logger.log("play status is not pause or start! ");
                        break;
                    }
                } else if (play == 1) {
                    if (player.state == PlayerState.START) {
                        player.player.pause();
                        player.state = PlayerState.PAUSE;
                    } else {
                        Logger.log("play status is not pause or start! ");
                        break;
                    }
                } else {
                    Logger.log("play status is not pause or start! ");
                    break;
                }
                // Example: arg1 0 from PAUSE sends message 10 with arg1 0 and arg2 the current
                // position.
                if (player.callbackHandler != null)
                    player.callbackHandler
                    .obtainMessage(10,
                            play, player.player.getCurrentPosition()).sendToTarget();

                break;

            case 1: // play a new list from a position
                // The list is kept so that message 2 can replay it from another position. The cast
                // is unchecked, and a null list is logged as "null".
                player.songs = (List<? extends BaseSong>) msg.obj;
                Logger.log("MSG_PLAY_LIST_POS onPlayList List:" + (player.songs == null ? "null" :
                        Arrays.toString(player.songs.toArray())));
                if (player.player != null) {
                    player.requestAudioFocus();
                    // The state is not changed here; onPrepared sets START once the song is ready.
                    player.player.setSongs(player.songs, msg.arg1);
                } else {
                    Logger.log("musicPlayer is null");
                }
                break;

            case 2: // play the current list from a position
                int pos = msg.arg1;
                // Without a list stored by an earlier message 1, this does nothing.
                if (player.player != null && player.songs != null) {
                    player.requestAudioFocus();
                    player.player.setSongs(player.songs, pos);
                }
                break;


            case 8: // set play mode
                if (player.player == null)
                    break;

                PlayMode mode = null;
                switch (msg.arg1) {//mode code
                    case 1:
                        mode = PlayMode.SHUFFLE;
                        break;
                    case 0:
                        mode = PlayMode.LOOP_LIST;
                        break;
                    case 2:
                        mode = PlayMode.LOOP_SINGLE;
                        break;

                    // An unknown code returns at once: the mode stays as it was and no message 12
                    // is sent.
                    default:
                        Logger.error("playmode is null"
                                , new XiamiException());
                        return;
                }

                player.player.setPlayMode(mode);
                // The requested code is sent back, not a value read from the player.
                if (player.callbackHandler != null)
                    player.callbackHandler.obtainMessage(12,
                            msg.arg1, 0).sendToTarget();

                break;

            case 7: // report current play mode
                // Defaults to 0 (list loop) when there is no player, so a reply is still sent.
                int current = 0;
                if (player.player != null) {
                    PlayMode cur = player.player.getPlayMode();
                    switch (cur) {
                    case LOOP_LIST:
                        current = 0;
                        break;

                    case LOOP_SINGLE:
                        current = 2;
                        break;
                    case SHUFFLE:
                        current = 1;
                        break;
                    }
                }
                if (player.callbackHandler != null)
                    player.callbackHandler.obtainMessage(
                            12, current, 0)
                            .sendToTarget();
                break;

            case 9: // release player and stop the looper
                if (player.player != null) {
                    // The player is released on the same thread that created it, before the looper
                    // stops.
                    player.player.release();
                    player.player = null;
                    player.state = PlayerState.IDE;
                }
                // Quitting ends Looper.loop in SongPlayer.run, so the play thread finishes;
                // messages still queued are dropped.
                Looper.myLooper().quit();
                break;
        }
    }
}
