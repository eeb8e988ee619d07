/*
 * Sets the owner's service playlist from an online song list, starting at the index given on
 * construction.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayRankCallback implements OnlineSongsCallback
{
  final XiaMiRequestHandler owner;
  private final int index;
  
  PlayRankCallback(XiaMiRequestHandler xiaMiRequestHandler, int index)
  {
    owner = xiaMiRequestHandler;
    
    this.index = index;
  }
  
  public void handleSongs(int resultCode, List<OnlineSong> songList)
  {
    owner.service.songs = songList;
    if ((owner.service.songs != null) && (owner.service.songs.size() > 0)) {
      owner.service.songId = Long.valueOf(owner.service.songs.get(index).getSongId());
      owner.service.setPlaylist(songList, index);
    }
  }
  
  public void onResponse(int responseCode, Object o) {
    // The payload must be a List of OnlineSong, since it is cast without a check; the response
    // code is handed on as the result code.
    handleSongs(responseCode, (List<OnlineSong>)o);
  }
}
