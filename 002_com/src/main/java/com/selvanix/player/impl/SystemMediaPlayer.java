/*
 * Adapts Android's MediaPlayer to the Player interface. The constructor registers this object as
 * the platform's prepared, completion and error listener, and each callback is relayed to the
 * matching Player listener with this wrapper as the source. Setting a data source also starts
 * asynchronous preparation, so onPrepared fires without a separate prepare call.
 */
package com.selvanix.player.impl;

import android.media.MediaPlayer;

import com.selvanix.player.Player;

import java.io.IOException;

/**
 * android系统提供的播放器 的一个简单封装
 */
public class SystemMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
	MediaPlayer.OnPreparedListener, Player {

    private Player.CompletionListener completionListener;
    private Player.ErrorListener errorListener;
    private Player.PreparedListener preparedListener;

    @Override
    public int getBufferPercent() {
	// Buffer progress is not tracked, so this always returns 0.
	return 0;
    }

    protected SystemMediaPlayer() {
	super.setOnPreparedListener(this);
	super.setOnCompletionListener(this);
	super.setOnErrorListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
	if (completionListener != null) {
	    completionListener.onCompletion(this);
	}
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
	// When no listener is set this returns false, which under MediaPlayer's documented contract
	// leads it to call onCompletion next.
	boolean handled = false;
	if (errorListener != null) {
	    // Any value of what other than the two named constants is reported as 1, while extra is
	    // passed on unchanged.
	    int errCode = 1;
	    if (what == MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
		errCode = MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
	    } else if (what == MEDIA_ERROR_SERVER_DIED) {
		errCode = MEDIA_ERROR_SERVER_DIED;
	    }
	    handled = errorListener.onError(this, errCode, extra);
	}
	return handled;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
	if (preparedListener != null) {
	    preparedListener.onPrepared(this);
	}
    }

    @Override
    public void setAutoDownload(boolean auto) {
    }

    @Override
    public void setAutoDownloadFilePath(String filePath) {
    }

    @Override
    public void setDataSource(String path) {
	try {
	    super.setDataSource(path);
	    // If setDataSource fails, the IOException is printed and preparation is skipped, so no
	    // prepared callback follows.
	    prepareAsync();
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void setOnAutoDownloadCompleteListener(AutoDownloadCompleteListener listener) {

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
}
