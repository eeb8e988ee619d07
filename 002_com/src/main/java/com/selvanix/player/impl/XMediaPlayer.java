/*
 * Adapts AudioPlayer to the Player interface. The constructor hooks this object into AudioPlayer's
 * prepared, completion, error and auto-download callbacks, and each one is forwarded to the
 * listener set through the Player methods. The class converts AudioPlayer's long millisecond
 * values to int and remaps error codes. AudioPlayerException and IOException from seek, start,
 * stop and setDataSource become printed stack traces, so callers never see those failures.
 */
package com.selvanix.player.impl;

import com.selvanix.audio.AudioPlayer;
import com.selvanix.audio.AudioPlayer.OnAutoDownloadCompleteListener;
import com.selvanix.audio.AudioPlayer.OnCompletionListener;
import com.selvanix.audio.AudioPlayer.OnErrorListener;
import com.selvanix.audio.AudioPlayer.OnPreparedListener;
import com.selvanix.audio.exception.AudioPlayerException;
import com.selvanix.player.Player;

import java.io.IOException;

/**
 * 播放器封装类
 */
public class XMediaPlayer extends AudioPlayer implements OnAutoDownloadCompleteListener, OnCompletionListener,
        OnErrorListener, OnPreparedListener, Player {

    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private PreparedListener preparedListener;
    private AutoDownloadCompleteListener autoDownloadListener;

    protected XMediaPlayer() {
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
        super.setAutoDownloadCompleteListener(this);
    }

    @Override
    public int getBufferPercent() {
        // Reports AudioPlayer's cache percentage as buffer progress.
        return super.getCachePercent();
    }

    @Override
    public int getCurrentPosition() {
        // The long-to-int cast truncates positions above Integer.MAX_VALUE ms, about 24.8 days.
        return (int) super.getCurrentPositionMS();
    }

    @Override
    public int getDuration() {
        return (int) super.getDurationMS();
    }

    @Override
    public void onAutoDownloadComplete(String url) {
        if (autoDownloadListener != null) {
            // The downloaded url is ignored; instead the listener gets the temp file that
            // AudioPlayer reports.
            autoDownloadListener.onDownloaded(getAutoDownloadTempFile());
        }
    }

    @Override
    public void onCompletion(AudioPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(AudioPlayer mp, int what, int extra) {
        boolean handled = false;
        if (errorListener != null) {
            int errCode = 1;
            // The incoming extra is discarded, and errExtra is derived only from what. For
            // example, what=7 with extra=99 reaches the listener as (200, 17), and what=1 arrives
            // as (1, 0).
            int errExtra = 0;
            // 除 1 以外的错误统一上报为 200，错误 7 和 8 分别附带 17 和 18
            if (what != 1) {
                if (what == 7) {
                    errExtra = 17;
                } else if (what == 8) {
                    errExtra = 18;
                }
                errCode = 200;
            }
            handled = errorListener.onError(this, errCode, errExtra);
        }
        return handled;
    }

    @Override
    public void onPrepared(AudioPlayer mp) {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public synchronized void release() {
        // Releases the player first, then drops the completion, error and prepared listeners so
        // they receive nothing further, all under this object's lock.
        super.release();
        completionListener = null;
        errorListener = null;
        preparedListener = null;
    }

    @Override
    public void seekTo(int milliseconds) {
        try {
            // Widens the int milliseconds to long for AudioPlayer; a failed seek is only printed.
            super.seekTo((long) milliseconds);
        } catch (AudioPlayerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAutoDownload(boolean auto) {
        super.setAutoDownload(auto);
    }

    @Override
    public void setAutoDownloadFilePath(String filePath) {
        super.setAutoDownloadFilePath(filePath);
    }

    @Override
    public void setDataSource(String path) {
        try {
            // Unlike SystemMediaPlayer, this does not start preparation.
            super.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnAutoDownloadCompleteListener(AutoDownloadCompleteListener listener) {
        autoDownloadListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void start() {
        try {
            // A failed start or stop is printed and otherwise ignored, so the caller cannot tell
            // whether the playback state changed.
            super.start();
        } catch (AudioPlayerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            super.stop();
        } catch (AudioPlayerException e) {
            e.printStackTrace();
        }
    }
}
