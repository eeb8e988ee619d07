/*
 * Loads the songs from an online request into the owner's service and starts its playlist at the
 * stored index.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayArtistCallback implements OnlineSongsCallback
{
  final XiaMiRequestHandler owner;
  private final int index;
  
  PlayArtistCallback(XiaMiRequestHandler xiaMiRequestHandler, int index)
  {
    owner = xiaMiRequestHandler;
    
    this.index = index;
  }
  
  public void handleSongs(int responseCode, List<OnlineSong> resList) {
    // An empty or null result still overwrites service.songs but leaves songId and the playlist as
    // they were.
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
