/*
 * Puts the song list of an online response on the owner's service and sets the playlist to begin
 * at the constructor's index.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayCollectCallback implements OnlineSongsCallback
{
  final XiaMiRequestHandler owner;
  private final int index;
  
  PlayCollectCallback(XiaMiRequestHandler xiaMiRequestHandler, int index)
  {
    owner = xiaMiRequestHandler;
    
    this.index = index;
  }
  
  public void handleSongs(int resultCode, List<OnlineSong> songList) {
    this.owner.service.songs = songList;
    if ((this.owner.service.songs != null) && (this.owner.service.songs.size() > 0)) {
      // songId is taken from the song at index, which must be inside the list, before setPlaylist
      // is called with the same list and index.
      this.owner.service.songId = Long.valueOf(this.owner.service.songs.get(this.index).getSongId());
      this.owner.service.setPlaylist(songList, this.index);
    }
  }
  
  public void onResponse(int responseCode, Object o) {
    handleSongs(responseCode, (List<OnlineSong>)o);
  }
}
