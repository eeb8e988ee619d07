/*
 * Starts playback from a radio's song list once the SDK returns it. onResponse casts the result,
 * and handlePlayResult stores the list on the service, records the song id at position and hands
 * the list to setPlaylist.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayRadioCallback implements OnlineSongsCallback {
    final XiaMiRequestHandler owner;
    private final int position;

    PlayRadioCallback(XiaMiRequestHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * service.songs is replaced before the code is checked, so even a failed or empty reply
     * overwrites it. A non-zero code sends sendPlayOrPause(1, 0), the same first argument
     * notifyExitApp sends after pausing. Code 0 with no songs sends nothing.
     */
    public void handlePlayResult(int code, List<OnlineSong> songs) {
        owner.service.songs = songs;
        switch (code) {
            case 0:
                if (songs != null && songs.size() > 0) {
                    // position comes from the "position" key of the notifyPlayNetSong request and
                    // is used as an index into the list the SDK returned.
                    owner.service.songId = songs.get(position).getSongId();
                    owner.service.setPlaylist(songs, position);
                }
                break;
            default:
                owner.service.api.sendPlayOrPause(1, 0);
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handlePlayResult(code, (List<com.selvanix.sdk.entities.OnlineSong>) result);
    }
}
