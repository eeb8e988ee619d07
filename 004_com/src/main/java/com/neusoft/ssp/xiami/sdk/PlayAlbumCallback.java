/*
 * Installs an online request's song list on the owner's service as the playlist, starting at the
 * index fixed at construction.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayAlbumCallback implements OnlineSongsCallback
{
  final XiaMiRequestHandler owner;
  private final int index;
  
  PlayAlbumCallback(XiaMiRequestHandler xiaMiRequestHandler, int index)
  {
    owner = xiaMiRequestHandler;
    
    this.index = index;
  }
  
  public void handleSongs(int resultCode, List<OnlineSong> resList) {
    // The response replaces service.songs even when null or empty; only a non-empty list moves
    // songId and the playlist, and index must lie within it.
    owner.service.songs = resList;
    if ((owner.service.songs != null) && (owner.service.songs.size() > 0)) {
      owner.service.songId = Long.valueOf(owner.service.songs.get(index).getSongId());
      owner.service.setPlaylist(resList, index);
    }
  }
  
  public void onResponse(int requestCode, Object object) {
    handleSongs(requestCode, (List<OnlineSong>)object);
  }
}
