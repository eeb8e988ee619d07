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
  final XiaMiService service;

  XiaMiRequestHandler(XiaMiService paramXiaMiService)
  {
    this.service = paramXiaMiService;
  }

  @Override
  public void notifyAlbumList(final Object paramObject)
  {
    if (paramObject == null)
      return;
    final int i = ((Integer)((Hashtable)paramObject).get("pageNum")).intValue();
    this.service.mXiamiSDK.getWeekHotAlbums(this.service.PAGE_SIZE, i + 1, new OnlineAlbumCallback()
    {
      @Override
      public void onResponse(int paramInt, List<OnlineAlbum> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replyAlbumList(paramObject, 1, i, service.getAlbumList(null));
            return;
          }
          service.api.replyAlbumList(paramObject, 0, i, service.getAlbumList(paramList));
          return;
        default:
          service.api.replyAlbumList(paramObject, 1, i, service.getAlbumList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyAlbumSongList(final Object paramObject)
  {
    if (paramObject == null)
      return;
    final int i = ((Integer)((Hashtable)paramObject).get("albumId")).intValue();
    this.service.mXiamiSDK.getAlbumsDetail(i, new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int paramInt, List<OnlineSong> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replySongListByAlbum(paramObject, 1, i, service.getSongList(null));
            return;
          }
          service.api.replySongListByAlbum(paramObject, 0, i, service.getSongList(paramList));
          return;
        default:
          service.api.replySongListByAlbum(paramObject, 1, i, service.getSongList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyArtistList(final Object paramObject)
  {
    if (paramObject == null)
      return;
    final int i = ((Integer)((Hashtable)paramObject).get("pageNum")).intValue();
    this.service.mXiamiSDK.getHotArtists(this.service.PAGE_SIZE, i, new OnlineArtistCallback()
    {
      @Override
      public void onResponse(int paramInt, List<OnlineArtist> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replyArtistList(paramObject, 1, i, service.getArtistList(null));
            return;
          }
          service.api.replyArtistList(paramObject, 0, i, service.getArtistList(paramList));
          return;
        default:
          service.api.replyArtistList(paramObject, 1, i, service.getArtistList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyArtistSongList(final Object paramObject)
  {
    if (paramObject == null)
      return;
    final int i = ((Integer)((Hashtable)paramObject).get("artistId")).intValue();
    this.service.mXiamiSDK.fetchSongsByArtistId(i, new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int paramInt, List<OnlineSong> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replySongListByArtist(paramObject, 1, i, service.getSongList(null));
            return;
          }
          service.api.replySongListByArtist(paramObject, 0, i, service.getSongList(paramList));
          return;
        default:
          service.api.replySongListByArtist(paramObject, 1, i, service.getSongList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyCollectList(final Object paramObject)
  {
    if (paramObject == null)
      return;
    final int i = ((Integer)((Hashtable)paramObject).get("pageNum")).intValue();
    this.service.mXiamiSDK.getCollectsRecommend(this.service.PAGE_SIZE, i, new RecommendCollectsCallback()
    {
      @Override
      public void onResponse(int paramInt, List<OnlineCollect> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replyCollectList(paramObject, 1, i, service.getCollectList(null));
            return;
          }
          service.api.replyCollectList(paramObject, 0, i, service.getCollectList(paramList));
          return;
        default:
          service.api.replyCollectList(paramObject, 1, i, service.getCollectList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyCollectSongList(final Object paramObject)
  {
    if (paramObject == null)
      return;
    final int i = ((Integer)((Hashtable)paramObject).get("collectId")).intValue();
    this.service.mXiamiSDK.getCollectDetail(i, new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int paramInt, List<OnlineSong> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replySongListByCollect(paramObject, 1, i, service.getSongList(null));
            return;
          }
          service.api.replySongListByCollect(paramObject, 0, i, service.getSongList(paramList));
          return;
        default:
          service.api.replySongListByCollect(paramObject, 1, i, service.getSongList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyConnectStatus(int paramInt)
  {
    if (paramInt == 1)
    {
      Log.v("XiaMiService", "notifyConnectStatus:" + paramInt);
      if (this.service.musicPlayer != null)
        this.service.musicPlayer.pause();
    }
  }

  @Override
  public void notifyExitApp(Object paramObject)
  {
    if ((this.service.musicPlayer != null) && (this.service.musicPlayer.isPlaying()))
    {
      this.service.musicPlayer.pause();
      this.service.api.sendPlayOrPause(1, this.service.musicPlayer.getCurrentPosition());
      if (this.service.audioManager != null)
        this.service.audioManager.abandonAudioFocus(this.service.mAudioFocusListener);
    }
  }

  @Override
  public void notifyGetLocalImg(Object paramObject)
  {
    if (paramObject == null)
      return;
    String str = (String)((Hashtable)paramObject).get("songPath");
    if (str != null)
    {
      this.service.songPic = this.service.mXiamiSDK.readAPIC(str, new BitmapFactory.Options());
      if (this.service.songPic != null)
      {
        this.service.api.replyLocalImgToCar(paramObject, this.service.RESULT_OK, str, this.service.songPic);
        return;
      }
      this.service.api.replyLocalImgToCar(paramObject, this.service.RESULT_FAILED, str, null);
      return;
    }
    this.service.api.replyLocalImgToCar(paramObject, this.service.RESULT_FAILED, "", null);
  }

  @Override
  public void notifyGetNetImg(Object paramObject)
  {
    Log.e("XiaMiService", "notifyGetNetImg。。。");
    if (paramObject != null)
    {
      Log.e("XiaMiService", "userData ！=null。。。");
      Hashtable localHashtable = (Hashtable)paramObject;
      int i = ((Integer)localHashtable.get("id")).intValue();
      String str = (String)localHashtable.get("url");
      try
      {
        Log.e("XiaMiService", "111111");
        URL localURL = new URL(str);
        String protocol = localURL.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol))
        {
          this.service.api.replyNetImgToCar(paramObject, this.service.RESULT_FAILED, i, null);
          return;
        }
        InputStream localInputStream = localURL.openStream();
        try
        {
          this.service.songPic = BitmapFactory.decodeStream(localInputStream);
        }
        finally
        {
          localInputStream.close();
        }
        if (this.service.songPic != null)
        {
          Log.e("XiaMiService", "222222");
          this.service.api.replyNetImgToCar(paramObject, this.service.RESULT_OK, i, this.service.songPic);
          return;
        }
        Log.e("XiaMiService", "33333");
        this.service.api.replyNetImgToCar(paramObject, this.service.RESULT_FAILED, i, null);
        return;
      }
      catch (MalformedURLException localMalformedURLException)
      {
        Log.e("XiaMiService", "44444");
        this.service.api.replyNetImgToCar(paramObject, this.service.RESULT_FAILED, i, null);
        localMalformedURLException.printStackTrace();
        return;
      }
      catch (IOException localIOException)
      {
        Log.e("XiaMiService", "555555");
        this.service.api.replyNetImgToCar(paramObject, this.service.RESULT_FAILED, i, null);
        localIOException.printStackTrace();
      }
    }
  }

  @Override
  public void notifyGetPlayMode(Object paramObject)
  {
    if (this.service.musicPlayer != null)
    {
      this.service.musicPlayer.getPlayMode();
      PlayMode localPlayMode = this.service.musicPlayer.getPlayMode();
      Log.e("XiaMiService", "playmode:" + localPlayMode);
      // 0 = list loop, 1 = shuffle, 2 = single loop
      if (localPlayMode.equals(PlayMode.LOOP_LIST))
      {
        this.service.api.replyPlayMode(paramObject, this.service.RESULT_OK, 0);
        return;
      }
      if (localPlayMode.equals(PlayMode.SHUFFLE))
      {
        this.service.api.replyPlayMode(paramObject, this.service.RESULT_OK, 1);
        return;
      }
      if (localPlayMode.equals(PlayMode.LOOP_SINGLE))
      {
        this.service.api.replyPlayMode(paramObject, this.service.RESULT_OK, 2);
        return;
      }
      this.service.api.replyPlayMode(paramObject, this.service.RESULT_FAILED, 0);
      return;
    }
    this.service.api.replyPlayMode(paramObject, this.service.RESULT_FAILED, 0);
  }

  @Override
  public void notifyLocalSongList(Object paramObject)
  {
    List<LocalSong> localList = AppInfo.getAllLocalMusic(this.service.getApplicationContext());
    if (paramObject == null)
      return;
    if (localList != null)
    {
      this.service.api.replyLocalSongList(paramObject, this.service.RESULT_OK, this.service.getLocalSongList(localList));
      return;
    }
    this.service.api.replyLocalSongList(paramObject, this.service.RESULT_FAILED, this.service.getLocalSongList(null));
  }

  @Override
  public void notifyNext(Object paramObject)
  {
    if ((this.service.musicPlayer != null) && (this.service.musicPlayer.getCurrentPosition() >= 0))
      this.service.PlayerPlayNextFocus();
  }

  @Override
  public void notifyPlayLocalSong(Object paramObject)
  {
    List<LocalSong> localList = AppInfo.getAllLocalMusic(this.service.getApplicationContext());
    if (paramObject == null)
      return;
    Hashtable localHashtable = (Hashtable)paramObject;
    int i = ((Integer)localHashtable.get("position")).intValue();
    String str = (String)localHashtable.get("songPath");
    if (new File(str).exists())
    {
      new LocalSong().setListenFile(str);
      this.service.PlayerPlayFocus(localList, i);
      return;
    }
    Log.e("XiaMiService", "没有该歌曲");
  }

  @Override
  public void notifyPlayMode(Object paramObject)
  {
    if (paramObject != null)
    {
      int i = ((Integer)((Hashtable)paramObject).get("mode")).intValue();
      if (this.service.musicPlayer != null)
        switch (i)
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
  public void notifyPlayNetSong(Object paramObject)
  {
    if (paramObject == null)
      return;
    this.service.songId = 0L;
    Hashtable localHashtable = (Hashtable)paramObject;
    int i = ((Integer)localHashtable.get("songId")).intValue();
    int j = ((Integer)localHashtable.get("source")).intValue();
    final int k = ((Integer)localHashtable.get("radioClassId")).intValue();
    final int l = ((Integer)localHashtable.get("id")).intValue();
    final int i1 = ((Integer)localHashtable.get("position")).intValue();
    Log.e("XiaMiService", "songId:" + i);
    Log.e("XiaMiService", "source:" + j);
    Log.e("XiaMiService", "radioClassId:" + k);
    Log.e("XiaMiService", "id:" + l);
    Log.e("XiaMiService", "position:" + i1);
    this.service.curSongId = (long) i;
    // source: 0 radio, 1 recommend, 2 collect, 3 rank, 4 album, 5 artist
    switch (j)
    {
    case 0:
      this.service.mXiamiSDK.fetchRadioDetail(k, l, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int paramInt, List<OnlineSong> paramList)
        {
          service.onlineSongList = paramList;
          switch (paramInt)
          {
          case 0:
            if ((paramList != null) && (paramList.size() > 0))
            {
              service.curSongId = paramList.get(i1).getSongId();
              service.PlayerPlayFocus(paramList, i1);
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
      this.service.mXiamiSDK.getRecommendSongs(new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int paramInt, List<OnlineSong> paramList)
        {
          service.onlineSongList = paramList;
          if ((paramList != null) && (paramList.size() > 0))
          {
            service.curSongId = paramList.get(i1).getSongId();
            service.PlayerPlayFocus(paramList, i1);
          }
        }
      });
      break;
    case 2:
      this.service.mXiamiSDK.getCollectDetail(l, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int paramInt, List<OnlineSong> paramList)
        {
          service.onlineSongList = paramList;
          if ((paramList != null) && (paramList.size() > 0))
          {
            service.curSongId = paramList.get(i1).getSongId();
            service.PlayerPlayFocus(paramList, i1);
          }
        }
      });
      break;
    case 3:
      this.service.mXiamiSDK.getRankSongs(AppInfo.getRankType(l).rankType, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int paramInt, List<OnlineSong> paramList)
        {
          service.onlineSongList = paramList;
          if ((paramList != null) && (paramList.size() > 0))
          {
            service.curSongId = paramList.get(i1).getSongId();
            service.PlayerPlayFocus(paramList, i1);
          }
        }
      });
      break;
    case 4:
      this.service.mXiamiSDK.getAlbumsDetail(l, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int paramInt, List<OnlineSong> paramList)
        {
          service.onlineSongList = paramList;
          if ((paramList != null) && (paramList.size() > 0))
          {
            service.curSongId = paramList.get(i1).getSongId();
            service.PlayerPlayFocus(paramList, i1);
          }
        }
      });
      break;
    case 5:
      this.service.mXiamiSDK.fetchSongsByArtistId(l, new OnlineSongsCallback()
      {
        @Override
        public void onResponse(int paramInt, List<OnlineSong> paramList)
        {
          service.onlineSongList = paramList;
          if ((paramList != null) && (paramList.size() > 0))
          {
            service.curSongId = paramList.get(i1).getSongId();
            service.PlayerPlayFocus(paramList, i1);
          }
        }
      });
      break;
    default:
      break;
    }
    this.service.getNetStatus(i);
  }

  @Override
  public void notifyPlayOrPause(Object paramObject)
  {
    if (paramObject != null)
    {
      if (((Integer)((Hashtable)paramObject).get("playFlag")).intValue() == 0)
      {
        Log.e("XiaMiService", "musicPlayer...play");
        if (this.service.musicPlayer != null)
        {
          this.service.PlayerPlayFocus();
          BaseSong localBaseSong = this.service.musicPlayer.getCurrentSong();
          if ((localBaseSong != null) && ((localBaseSong instanceof OnlineSong)))
            this.service.getNetStatus2(paramObject);
          else if ((localBaseSong != null) && ((localBaseSong instanceof LocalSong)))
            this.service.api.replyPlayOrPause(paramObject, this.service.PLAY_FLAG, this.service.musicPlayer.getCurrentPosition());
        }
        else
        {
          Log.e("XiaMiService", "notifyPlayOrPause");
          this.service.api.replyPlayOrPause(paramObject, this.service.PAUSE_FLAG, 0);
        }
      }
      else if (this.service.musicPlayer != null)
      {
        this.service.musicPlayer.pause();
        this.service.api.replyPlayOrPause(paramObject, this.service.PAUSE_FLAG, this.service.musicPlayer.getCurrentPosition());
      }
      else
      {
        this.service.api.replyPlayOrPause(paramObject, this.service.PAUSE_FLAG, 0);
      }
    }
  }

  @Override
  public void notifyPre(Object paramObject)
  {
    Log.e("XiaMiService", "notifyPre");
    Log.e("XiaMiService", "musicPlayer:" + this.service.musicPlayer);
    if ((this.service.musicPlayer != null) && (this.service.musicPlayer.getCurrentPosition() >= 0))
    {
      Log.e("XiaMiService", "musicPlayer != null");
      this.service.PlayerPlayPreFocus();
    }
  }

  @Override
  public void notifyRadioClassList(final Object paramObject)
  {
    this.service.mXiamiSDK.fetchRadioLists(new RadioCategoriesCallback()
    {
      @Override
      public void onResponse(int paramInt, List<RadioCategory> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replyRadioClassList(paramObject, service.RESULT_FAILED, service.getRadioClassList(null));
            return;
          }
          service.api.replyRadioClassList(paramObject, service.RESULT_OK, service.getRadioClassList(paramList));
          return;
        default:
          service.api.replyRadioClassList(paramObject, service.RESULT_FAILED, service.getRadioClassList(null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyRadioList(final Object paramObject)
  {
    if (paramObject == null)
      return;
    final int i = ((Integer)((Hashtable)paramObject).get("classId")).intValue();
    this.service.mXiamiSDK.fetchRadioLists(new RadioCategoriesCallback()
    {
      @Override
      public void onResponse(int paramInt, List<RadioCategory> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replyRadioList(paramObject, service.RESULT_FAILED, i, service.getRadioList(0, null));
            return;
          }
          service.api.replyRadioList(paramObject, service.RESULT_OK, i, service.getRadioList(i, paramList));
          return;
        default:
          service.api.replyRadioList(paramObject, service.RESULT_FAILED, i, service.getRadioList(0, null));
          return;
        }
      }
    });
  }

  @Override
  public void notifyRankClassList(Object paramObject)
  {
    List<SSP_XIAMI_API.RankItem> localArrayList = new ArrayList<SSP_XIAMI_API.RankItem>();
    if (RankType.values() != null)
    {
      for (int i = 0; i < RankType.values().length; i++)
      {
        SSP_XIAMI_API.RankItem localRankItem = this.service.api.newRankItem();
        localRankItem.rankclassId = RankType.values()[i].ordinal();
        localRankItem.rankclassName = AppInfo.getRankType(RankType.values()[i].ordinal()).rankName;
        if (this.service.rankSongMap != null)
        {
          List<OnlineSong> localList = this.service.rankSongMap.get(AppInfo.getRankType(RankType.values()[i].ordinal()).rankType);
          if (localList != null)
          {
            if (localList.size() > 0 && localList.get(0) != null)
              localRankItem.song1 = (localList.get(0).getSongName() + "-" + localList.get(0).getArtistName());
            else
              localRankItem.song1 = "";
            if (localList.size() > 1 && localList.get(1) != null)
              localRankItem.song2 = (localList.get(1).getSongName() + "-" + localList.get(1).getArtistName());
            else
              localRankItem.song2 = "";
            if (localList.size() > 2 && localList.get(2) != null)
              localRankItem.song3 = (localList.get(2).getSongName() + "-" + localList.get(2).getArtistName());
            else
              localRankItem.song3 = "";
            if (localList.size() > 3 && localList.get(3) != null)
              localRankItem.song4 = (localList.get(3).getSongName() + "-" + localList.get(3).getArtistName());
            else
              localRankItem.song4 = "";
          }
          else
          {
            localRankItem.song1 = "";
            localRankItem.song2 = "";
            localRankItem.song3 = "";
            localRankItem.song4 = "";
          }
        }
        else
        {
          localRankItem.song1 = "";
          localRankItem.song2 = "";
          localRankItem.song3 = "";
          localRankItem.song4 = "";
        }
        localArrayList.add(localRankItem);
      }
      this.service.api.replyRankClassList(paramObject, this.service.RESULT_OK, localArrayList);
      return;
    }
    this.service.api.replyRankClassList(paramObject, this.service.RESULT_FAILED, localArrayList);
  }

  @Override
  public void notifyRankSongList(Object paramObject)
  {
    if (paramObject == null)
      return;
    int i = ((Integer)((Hashtable)paramObject).get("classId")).intValue();
    if ((this.service.rankSongMap == null) || (this.service.rankSongMap.get(AppInfo.getRankType(i).rankType) == null))
    {
      this.service.requestRankSong(paramObject, i);
      return;
    }
    if (this.service.rankSongMap.get(AppInfo.getRankType(i).rankType) != null)
    {
      this.service.api.replyRankSongList(paramObject, this.service.RESULT_OK, i, this.service.getSongList(this.service.rankSongMap.get(AppInfo.getRankType(i).rankType)));
      return;
    }
    this.service.requestRankSong(paramObject, i);
  }

  @Override
  public void notifyRecommendSongList(final Object paramObject)
  {
    this.service.mXiamiSDK.getRecommendSongs(new OnlineSongsCallback()
    {
      @Override
      public void onResponse(int paramInt, List<OnlineSong> paramList)
      {
        switch (paramInt)
        {
        case 0:
          if ((paramList == null) || (paramList.size() <= 0))
          {
            service.api.replysongList(paramObject, service.RESULT_FAILED, service.getSongList(null));
            return;
          }
          service.api.replysongList(paramObject, service.RESULT_OK, service.getSongList(paramList));
          return;
        default:
          service.api.replysongList(paramObject, service.RESULT_FAILED, service.getSongList(null));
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
