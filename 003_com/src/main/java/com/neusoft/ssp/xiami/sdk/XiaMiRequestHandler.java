/*
 * Serves requests that arrive through the SSP XIAMI_RequestListener interface. Each handler
 * unpacks named parameters from the Hashtable passed as userData, calls the music SDK or the
 * player held by XiaMiService, and answers through service.api. The reply echoes userData so that
 * it matches its request. Most list handlers are asynchronous: they reply from inside the SDK
 * callback, where result code 0 with a non-empty list counts as success and anything else as
 * failure. Playback handlers read and update state shared on the service, chiefly musicPlayer,
 * songId, curSongId, onlineSongList, songPic and rankSongMap; SongCompletionListener also reads
 * songId and curSongId.
 */
package com.neusoft.ssp.xiami.sdk;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API;
import com.neusoft.ssp.api.XIAMI_RequestListener;
import com.selvanix.music.model.RadioCategory;
import com.selvanix.player.PlayMode;
import com.selvanix.sdk.callback.OnlineAlbumCallback;
import com.selvanix.sdk.callback.OnlineArtistCallback;
import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.callback.RadioCategoriesCallback;
import com.selvanix.sdk.callback.RecommendCollectsCallback;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineAlbum;
import com.selvanix.sdk.entities.OnlineArtist;
import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class XiaMiRequestHandler
  implements XIAMI_RequestListener
{
  /**
   * The owning service, whose SDK client, player, API and shared fields the handlers read and
   * write.
   */
  final XiaMiService service;

  XiaMiRequestHandler(XiaMiService service)
  {
    this.service = service;
  }

  @Override
  public void notifyAlbumList(final Object userData)
  {
    if (userData == null)
      return;
    // The pageNum key must hold an Integer; a missing key fails on unboxing with a
    // NullPointerException before any SDK call is made.
    final int pageNum = ((Integer)((Hashtable)userData).get("pageNum")).intValue();
    // The SDK receives pageNum + 1 while the reply carries the unchanged pageNum, so a request for
    // page 0 fetches SDK page 1 and is answered as page 0; the artist and collect lists pass
    // pageNum through unchanged.
    this.service.mXiamiSDK.getWeekHotAlbums(this.service.PAGE_SIZE, pageNum + 1, new OnlineAlbumCallback()
    {
      @Override
      public void onResponse(int code, List<OnlineAlbum> list)
      {
        // Status 0 is sent only for result code 0 with at least one album; an empty or null list
        // and any other code both reply status 1 with getAlbumList(null).
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replyAlbumList(userData, 1, pageNum, service.getAlbumList(null));
            return;
          }
          service.api.replyAlbumList(userData, 0, pageNum, service.getAlbumList(list));
          return;
        default:
          service.api.replyAlbumList(userData, 1, pageNum, service.getAlbumList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyAlbumSongList(final Object userData)
  {
    if (userData == null)
      return;
    // albumId is captured as final so the callback can echo it in the reply.
    final int albumId = ((Integer)((Hashtable)userData).get("albumId")).intValue();
    this.service.mXiamiSDK.getAlbumsDetail(albumId, new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int code, List<OnlineSong> list)
      {
        switch (code)
        {
        case 0:
          // Same success rule as the album list: status 0 needs code 0 and a non-empty list.
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replySongListByAlbum(userData, 1, albumId, service.getSongList(null));
            return;
          }
          service.api.replySongListByAlbum(userData, 0, albumId, service.getSongList(list));
          return;
        default:
          service.api.replySongListByAlbum(userData, 1, albumId, service.getSongList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyArtistList(final Object userData)
  {
    if (userData == null)
      return;
    final int pageNum = ((Integer)((Hashtable)userData).get("pageNum")).intValue();
    // Unlike notifyAlbumList, pageNum is passed to the SDK as is.
    this.service.mXiamiSDK.getHotArtists(this.service.PAGE_SIZE, pageNum, new OnlineArtistCallback()
    {
      @Override
      public void onResponse(int code, List<OnlineArtist> list)
      {
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replyArtistList(userData, 1, pageNum, service.getArtistList(null));
            return;
          }
          service.api.replyArtistList(userData, 0, pageNum, service.getArtistList(list));
          return;
        default:
          service.api.replyArtistList(userData, 1, pageNum, service.getArtistList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyArtistSongList(final Object userData)
  {
    if (userData == null)
      return;
    final int artistId = ((Integer)((Hashtable)userData).get("artistId")).intValue();
    this.service.mXiamiSDK.fetchSongsByArtistId(artistId, new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int code, List<OnlineSong> list)
      {
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replySongListByArtist(userData, 1, artistId, service.getSongList(null));
            return;
          }
          service.api.replySongListByArtist(userData, 0, artistId, service.getSongList(list));
          return;
        default:
          service.api.replySongListByArtist(userData, 1, artistId, service.getSongList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyCollectList(final Object userData)
  {
    if (userData == null)
      return;
    final int pageNum = ((Integer)((Hashtable)userData).get("pageNum")).intValue();
    // pageNum goes to the SDK unchanged, as for artists.
    this.service.mXiamiSDK.getCollectsRecommend(this.service.PAGE_SIZE, pageNum, new RecommendCollectsCallback()
    {
      @Override
      public void onResponse(int code, List<OnlineCollect> list)
      {
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replyCollectList(userData, 1, pageNum, service.getCollectList(null));
            return;
          }
          service.api.replyCollectList(userData, 0, pageNum, service.getCollectList(list));
          return;
        default:
          service.api.replyCollectList(userData, 1, pageNum, service.getCollectList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyCollectSongList(final Object userData)
  {
    if (userData == null)
      return;
    final int collectId = ((Integer)((Hashtable)userData).get("collectId")).intValue();
    // The same getCollectDetail call backs source 2 of notifyPlayNetSong, which takes the collect
    // id from the id key instead.
    this.service.mXiamiSDK.getCollectDetail(collectId, new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int code, List<OnlineSong> list)
      {
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replySongListByCollect(userData, 1, collectId, service.getSongList(null));
            return;
          }
          service.api.replySongListByCollect(userData, 0, collectId, service.getSongList(list));
          return;
        default:
          service.api.replySongListByCollect(userData, 1, collectId, service.getSongList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyConnectStatus(int connectStatus)
  {
    // Only status 1 pauses the player; every other value is ignored and no reply is sent.
    if (connectStatus == 1)
    {
      Log.v("XiaMiService", "notifyConnectStatus:" + connectStatus);
      if (this.service.musicPlayer != null)
        this.service.musicPlayer.pause();
    }
  }

  @Override
  public void notifyExitApp(Object userData)
  {
    // Nothing happens unless the player exists and is playing; in that case it pauses, reports
    // flag 1 with the paused position, and releases audio focus using the service's
    // mAudioFocusListener.
    if ((this.service.musicPlayer != null) && (this.service.musicPlayer.isPlaying()))
    {
      this.service.musicPlayer.pause();
      this.service.api.sendPlayOrPause(1, this.service.musicPlayer.getCurrentPosition());
      if (this.service.audioManager != null)
        this.service.audioManager.abandonAudioFocus(this.service.mAudioFocusListener);
    }
  }

  @Override
  public void notifyGetLocalImg(Object userData)
  {
    if (userData == null)
      return;
    String songPath = (String)((Hashtable)userData).get("songPath");
    if (songPath != null)
    {
      // The decoded cover is stored in the shared songPic field, which notifyGetNetImg also
      // overwrites, and only then checked for null.
      this.service.songPic = this.service.mXiamiSDK.readAPIC(songPath, new BitmapFactory.Options());
      if (this.service.songPic != null)
      {
        this.service.api.replyLocalImgToCar(userData, this.service.RESULT_OK, songPath, this.service.songPic);
        return;
      }
      this.service.api.replyLocalImgToCar(userData, this.service.RESULT_FAILED, songPath, null);
      return;
    }
    // With no songPath key the reply still goes out, as a failure with an empty path.
    this.service.api.replyLocalImgToCar(userData, this.service.RESULT_FAILED, "", null);
  }

  @Override
  public void notifyGetNetImg(Object userData)
  {
    Log.e("XiaMiService", "notifyGetNetImg。。。");
    // A null userData gets no reply at all.
    if (userData != null)
    {
      Log.e("XiaMiService", "userData ！=null。。。");
      Hashtable params = (Hashtable)userData;
      // id and url are read before the try, so a missing id throws instead of producing a failure
      // reply.
      int id = ((Integer)params.get("id")).intValue();
      String imageUrl = (String)params.get("url");
      try
      {
        Log.e("XiaMiService", "111111");
        URL url = new URL(imageUrl);
        String protocol = url.getProtocol();
        // Only http and https are fetched; any other scheme, for example file or ftp, gets a
        // failure reply without a stream being opened.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol))
        {
          this.service.api.replyNetImgToCar(userData, this.service.RESULT_FAILED, id, null);
          return;
        }
        InputStream inputStream = url.openStream();
        // The finally block closes the stream even if decoding throws.
        try
        {
          this.service.songPic = BitmapFactory.decodeStream(inputStream);
        }
        finally
        {
          inputStream.close();
        }
        // decodeStream returns null when the bytes are not a decodable image, and that becomes a
        // failure reply.
        if (this.service.songPic != null)
        {
          Log.e("XiaMiService", "222222");
          this.service.api.replyNetImgToCar(userData, this.service.RESULT_OK, id, this.service.songPic);
          return;
        }
        Log.e("XiaMiService", "33333");
        this.service.api.replyNetImgToCar(userData, this.service.RESULT_FAILED, id, null);
        return;
      }
      catch (MalformedURLException e)
      {
        // A malformed URL and any I/O error while opening, reading or closing the stream each end
        // in a failure reply for the same id.
        Log.e("XiaMiService", "44444");
        this.service.api.replyNetImgToCar(userData, this.service.RESULT_FAILED, id, null);
        e.printStackTrace();
        return;
      }
      catch (IOException e)
      {
        Log.e("XiaMiService", "555555");
        this.service.api.replyNetImgToCar(userData, this.service.RESULT_FAILED, id, null);
        e.printStackTrace();
      }
    }
  }

  @Override
  public void notifyGetPlayMode(Object userData)
  {
    if (this.service.musicPlayer != null)
    {
      this.service.musicPlayer.getPlayMode();
      // Any mode other than the three mapped ones replies RESULT_FAILED with mode 0, as does a
      // missing player.
      PlayMode playMode = this.service.musicPlayer.getPlayMode();
      Log.e("XiaMiService", "playmode:" + playMode);
      // 0 = list loop, 1 = shuffle, 2 = single loop
      if (playMode.equals(PlayMode.LOOP_LIST))
      {
        this.service.api.replyPlayMode(userData, this.service.RESULT_OK, 0);
        return;
      }
      if (playMode.equals(PlayMode.SHUFFLE))
      {
        this.service.api.replyPlayMode(userData, this.service.RESULT_OK, 1);
        return;
      }
      if (playMode.equals(PlayMode.LOOP_SINGLE))
      {
        this.service.api.replyPlayMode(userData, this.service.RESULT_OK, 2);
        return;
      }
      this.service.api.replyPlayMode(userData, this.service.RESULT_FAILED, 0);
      return;
    }
    this.service.api.replyPlayMode(userData, this.service.RESULT_FAILED, 0);
  }

  @Override
  public void notifyLocalSongList(Object userData)
  {
    // The device scan runs before the null check, so it happens even when no reply will be sent.
    List<LocalSong> songs = AppInfo.getAllLocalMusic(this.service.getApplicationContext());
    if (userData == null)
      return;
    // A null scan result is reported as RESULT_FAILED; an empty list still counts as RESULT_OK.
    if (songs != null)
    {
      this.service.api.replyLocalSongList(userData, this.service.RESULT_OK, this.service.getLocalSongList(songs));
      return;
    }
    this.service.api.replyLocalSongList(userData, this.service.RESULT_FAILED, this.service.getLocalSongList(null));
  }

  @Override
  public void notifyNext(Object userData)
  {
    // Skipping forward needs a player whose getCurrentPosition() is not negative; otherwise the
    // request is dropped without a reply.
    if ((this.service.musicPlayer != null) && (this.service.musicPlayer.getCurrentPosition() >= 0))
      this.service.PlayerPlayNextFocus();
  }

  @Override
  public void notifyPlayLocalSong(Object userData)
  {
    List<LocalSong> songs = AppInfo.getAllLocalMusic(this.service.getApplicationContext());
    if (userData == null)
      return;
    Hashtable params = (Hashtable)userData;
    // position indexes the freshly scanned list, so it names the intended song only if the scan
    // order matches the list the requester saw; songPath serves only the existence check.
    int position = ((Integer)params.get("position")).intValue();
    String songPath = (String)params.get("songPath");
    if (new File(songPath).exists())
    {
      new LocalSong().setListenFile(songPath);
      this.service.PlayerPlayFocus(songs, position);
      return;
    }
    // A missing file is only logged; no reply is sent.
    Log.e("XiaMiService", "没有该歌曲");
  }

  @Override
  public void notifyPlayMode(Object userData)
  {
    if (userData != null)
    {
      // Codes follow the same mapping notifyGetPlayMode reports; unknown codes and a missing
      // player leave the mode unchanged, and no reply is sent in any case.
      int mode = ((Integer)((Hashtable)userData).get("mode")).intValue();
      if (this.service.musicPlayer != null)
        switch (mode)
        {
        case 0:
          this.service.musicPlayer.setPlayMode(PlayMode.LOOP_LIST);
          break;
        case 1:
          this.service.musicPlayer.setPlayMode(PlayMode.SHUFFLE);
          break;
        case 2:
          this.service.musicPlayer.setPlayMode(PlayMode.LOOP_SINGLE);
          break;
        default:
          break;
        }
    }
  }

  @Override
  public void notifyPlayNetSong(Object userData)
  {
    if (userData == null)
      return;
    // Clearing songId makes it differ from any non-zero curSongId, which is the condition
    // SongCompletionListener checks before calling getNetStatus.
    this.service.songId = 0L;
    Hashtable params = (Hashtable)userData;
    // All five keys are unboxed before the switch, so each must be present whatever the source,
    // e.g. radioClassId even for an album request.
    int songId = ((Integer)params.get("songId")).intValue();
    int source = ((Integer)params.get("source")).intValue();
    final int radioClassId = ((Integer)params.get("radioClassId")).intValue();
    final int id = ((Integer)params.get("id")).intValue();
    final int position = ((Integer)params.get("position")).intValue();
    Log.e("XiaMiService", "songId:" + songId);
    Log.e("XiaMiService", "source:" + source);
    Log.e("XiaMiService", "radioClassId:" + radioClassId);
    Log.e("XiaMiService", "id:" + id);
    Log.e("XiaMiService", "position:" + position);
    // curSongId first takes the requested id, and a successful callback later replaces it with the
    // id found at position in the fetched list.
    this.service.curSongId = (long) songId;
    // source: 0 radio, 1 recommend, 2 collect, 3 rank, 4 album, 5 artist
    switch (source)
    {
    case 0:
      // Only the radio branch checks the result code; a failure reports flag 1 at position 0,
      // while success with an empty list does nothing.
      this.service.mXiamiSDK.fetchRadioDetail(radioClassId, id, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int code, List<OnlineSong> list)
        {
          // onlineSongList is replaced even when list is null; position must lie inside the
          // returned list for get(position) to succeed.
          service.onlineSongList = list;
          switch (code)
          {
          case 0:
            if ((list != null) && (list.size() > 0))
            {
              service.curSongId = list.get(position).getSongId();
              service.PlayerPlayFocus(list, position);
            }
            break;
          default:
            service.api.sendPlayOrPause(1, 0);
            break;
          }
        }
      });
      break;
    case 1:
      // The remaining sources ignore the result code and start playback whenever a non-empty list
      // arrives; otherwise nothing is played or replied.
      this.service.mXiamiSDK.getRecommendSongs(new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int code, List<OnlineSong> list)
        {
          service.onlineSongList = list;
          if ((list != null) && (list.size() > 0))
          {
            service.curSongId = list.get(position).getSongId();
            service.PlayerPlayFocus(list, position);
          }
        }
      });
      break;
    case 2:
      this.service.mXiamiSDK.getCollectDetail(id, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int code, List<OnlineSong> list)
        {
          service.onlineSongList = list;
          if ((list != null) && (list.size() > 0))
          {
            service.curSongId = list.get(position).getSongId();
            service.PlayerPlayFocus(list, position);
          }
        }
      });
      break;
    case 3:
      // For rank requests, id is turned into the SDK's rank type through AppInfo.getRankType.
      this.service.mXiamiSDK.getRankSongs(AppInfo.getRankType(id).rankType, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int code, List<OnlineSong> list)
        {
          service.onlineSongList = list;
          if ((list != null) && (list.size() > 0))
          {
            service.curSongId = list.get(position).getSongId();
            service.PlayerPlayFocus(list, position);
          }
        }
      });
      break;
    case 4:
      this.service.mXiamiSDK.getAlbumsDetail(id, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int code, List<OnlineSong> list)
        {
          service.onlineSongList = list;
          if ((list != null) && (list.size() > 0))
          {
            service.curSongId = list.get(position).getSongId();
            service.PlayerPlayFocus(list, position);
          }
        }
      });
      break;
    case 5:
      this.service.mXiamiSDK.fetchSongsByArtistId(id, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int code, List<OnlineSong> list)
        {
          service.onlineSongList = list;
          if ((list != null) && (list.size() > 0))
          {
            service.curSongId = list.get(position).getSongId();
            service.PlayerPlayFocus(list, position);
          }
        }
      });
      break;
    default:
      break;
    }
    // getNetStatus runs immediately with the requested songId, without waiting for any SDK
    // callback above.
    this.service.getNetStatus(songId);
  }

  @Override
  public void notifyPlayOrPause(Object userData)
  {
    if (userData != null)
    {
      // playFlag 0 means play; any other value pauses.
      if (((Integer)((Hashtable)userData).get("playFlag")).intValue() == 0)
      {
        Log.e("XiaMiService", "musicPlayer...play");
        if (this.service.musicPlayer != null)
        {
          // Playback resumes before the reply: an online song defers the reply to getNetStatus2, a
          // local song replies PLAY_FLAG with the current position, and a null or other current
          // song gets no reply.
          this.service.PlayerPlayFocus();
          BaseSong song = this.service.musicPlayer.getCurrentSong();
          if ((song != null) && ((song instanceof OnlineSong)))
            this.service.getNetStatus2(userData);
          else if ((song != null) && ((song instanceof LocalSong)))
            this.service.api.replyPlayOrPause(userData, this.service.PLAY_FLAG, this.service.musicPlayer.getCurrentPosition());
        }
        else
        {
          Log.e("XiaMiService", "notifyPlayOrPause");
          // Without a player, a play request is answered as paused at position 0.
          this.service.api.replyPlayOrPause(userData, this.service.PAUSE_FLAG, 0);
        }
      }
      else if (this.service.musicPlayer != null)
      {
        this.service.musicPlayer.pause();
        this.service.api.replyPlayOrPause(userData, this.service.PAUSE_FLAG, this.service.musicPlayer.getCurrentPosition());
      }
      else
      {
        this.service.api.replyPlayOrPause(userData, this.service.PAUSE_FLAG, 0);
      }
    }
  }

  @Override
  public void notifyPre(Object userData)
  {
    Log.e("XiaMiService", "notifyPre");
    Log.e("XiaMiService", "musicPlayer:" + this.service.musicPlayer);
    // Mirrors notifyNext, delegating to PlayerPlayPreFocus under the same position check.
    if ((this.service.musicPlayer != null) && (this.service.musicPlayer.getCurrentPosition() >= 0))
    {
      Log.e("XiaMiService", "musicPlayer != null");
      this.service.PlayerPlayPreFocus();
    }
  }

  @Override
  public void notifyRadioClassList(final Object userData)
  {
    // There is no userData check here, and the reply uses RESULT_OK or RESULT_FAILED rather than
    // the numeric 0 and 1 the album and artist lists send.
    this.service.mXiamiSDK.fetchRadioLists(new RadioCategoriesCallback()
    {
      @Override
      public void onResponse(int code, List<RadioCategory> list)
      {
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replyRadioClassList(userData, service.RESULT_FAILED, service.getRadioClassList(null));
            return;
          }
          service.api.replyRadioClassList(userData, service.RESULT_OK, service.getRadioClassList(list));
          return;
        default:
          service.api.replyRadioClassList(userData, service.RESULT_FAILED, service.getRadioClassList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyRadioList(final Object userData)
  {
    if (userData == null)
      return;
    final int classId = ((Integer)((Hashtable)userData).get("classId")).intValue();
    // The full category list is fetched and getRadioList picks out classId; failures pass class 0
    // and a null list, but the reply still echoes the requested classId.
    this.service.mXiamiSDK.fetchRadioLists(new RadioCategoriesCallback()
    {
      @Override
      public void onResponse(int code, List<RadioCategory> list)
      {
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replyRadioList(userData, service.RESULT_FAILED, classId, service.getRadioList(0, null));
            return;
          }
          service.api.replyRadioList(userData, service.RESULT_OK, classId, service.getRadioList(classId, list));
          return;
        default:
          service.api.replyRadioList(userData, service.RESULT_FAILED, classId, service.getRadioList(0, null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyRankClassList(Object userData)
  {
    // Builds one RankItem per RankType constant, keyed by its ordinal and named through
    // AppInfo.getRankType.
    List<SSP_XIAMI_API.RankItem> rankItems = new ArrayList<SSP_XIAMI_API.RankItem>();
    if (RankType.values() != null)
    {
      for (int i = 0; i < RankType.values().length; i++)
      {
        SSP_XIAMI_API.RankItem rankItem = this.service.api.newRankItem();
        rankItem.rankclassId = RankType.values()[i].ordinal();
        rankItem.rankclassName = AppInfo.getRankType(RankType.values()[i].ordinal()).rankName;
        // Only the rankSongMap cache is read, with no SDK request, so a rank without cached songs
        // gets four empty strings.
        if (this.service.rankSongMap != null)
        {
          List<OnlineSong> songs = this.service.rankSongMap.get(AppInfo.getRankType(RankType.values()[i].ordinal()).rankType);
          if (songs != null)
          {
            // The first four cached songs become "song-artist" strings; e.g. a cached list of two
            // fills song1 and song2 and leaves song3 and song4 empty, and a null entry also yields
            // an empty string.
            if (songs.size() > 0 && songs.get(0) != null)
              rankItem.song1 = (songs.get(0).getSongName() + "-" + songs.get(0).getArtistName());
            else
              rankItem.song1 = "";
            if (songs.size() > 1 && songs.get(1) != null)
              rankItem.song2 = (songs.get(1).getSongName() + "-" + songs.get(1).getArtistName());
            else
              rankItem.song2 = "";
            if (songs.size() > 2 && songs.get(2) != null)
              rankItem.song3 = (songs.get(2).getSongName() + "-" + songs.get(2).getArtistName());
            else
              rankItem.song3 = "";
            if (songs.size() > 3 && songs.get(3) != null)
              rankItem.song4 = (songs.get(3).getSongName() + "-" + songs.get(3).getArtistName());
            else
              rankItem.song4 = "";
          }
          else
          {
            rankItem.song1 = "";
            rankItem.song2 = "";
            rankItem.song3 = "";
            rankItem.song4 = "";
          }
        }
        else
        {
          rankItem.song1 = "";
          rankItem.song2 = "";
          rankItem.song3 = "";
          rankItem.song4 = "";
        }
        rankItems.add(rankItem);
      }
      this.service.api.replyRankClassList(userData, this.service.RESULT_OK, rankItems);
      return;
    }
    this.service.api.replyRankClassList(userData, this.service.RESULT_FAILED, rankItems);
  }

  @Override
  public void notifyRankSongList(Object userData)
  {
    if (userData == null)
      return;
    int classId = ((Integer)((Hashtable)userData).get("classId")).intValue();
    // A cached list for the rank type is answered at once; a missing map or entry hands the
    // request, with userData, to requestRankSong.
    if ((this.service.rankSongMap == null) || (this.service.rankSongMap.get(AppInfo.getRankType(classId).rankType) == null))
    {
      this.service.requestRankSong(userData, classId);
      return;
    }
    if (this.service.rankSongMap.get(AppInfo.getRankType(classId).rankType) != null)
    {
      this.service.api.replyRankSongList(userData, this.service.RESULT_OK, classId, this.service.getSongList(this.service.rankSongMap.get(AppInfo.getRankType(classId).rankType)));
      return;
    }
    this.service.requestRankSong(userData, classId);
  }

  @Override
  public void notifyRecommendSongList(final Object userData)
  {
    // There is no userData check; the status is RESULT_OK only for code 0 with a non-empty list.
    this.service.mXiamiSDK.getRecommendSongs(new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int code, List<OnlineSong> list)
      {
        switch (code)
        {
        case 0:
          if ((list == null) || (list.size() <= 0))
          {
            service.api.replysongList(userData, service.RESULT_FAILED, service.getSongList(null));
            return;
          }
          service.api.replysongList(userData, service.RESULT_OK, service.getSongList(list));
          return;
        default:
          service.api.replysongList(userData, service.RESULT_FAILED, service.getSongList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyWakeUp()
  {
  }
}
