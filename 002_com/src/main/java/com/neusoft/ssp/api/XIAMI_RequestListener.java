package com.neusoft.ssp.api;

/**
 * 
 *  function: 虾米音乐请求
 */
public interface XIAMI_RequestListener {
    // 退出APP
    public void notifyExitApp(Object obj_info);

    // socket连接状态
    public void notifyConnectStatus(int status);

    // 获取虾米歌曲分类列表
    public void notifyRankClassList(Object obj_info);

    // 获取当前分类下的所有歌曲
    public void notifyRankSongList(Object obj_info);

    // 根据AlbumId获取Album歌曲列表
    public void notifyAlbumSongList(Object obj_info);

    // 根据ArtistId获取所有相关歌曲
    public void notifyArtistSongList(Object obj_info);

    // 获取虾米推荐歌曲列表
    public void notifyRecommendSongList(Object obj_info);

    // 获取虾米精选集列表
    public void notifyCollectList(Object obj_info);

    // 获取精选集歌曲列表
    public void notifyCollectSongList(Object obj_info);

    // 根据歌曲名称获取专辑列表
    public void notifyAlbumList(Object obj_info);

    // 根据歌手名称获取歌手列表
    public void notifyArtistList(Object obj_info);

    // 获取虾米电台分类列表
    public void notifyRadioClassList(Object obj_info);

    // 获取当前分类下的电台列表
    public void notifyRadioList(Object obj_info);

    // 类似豆瓣，播放下一曲
    public void notifyNext(Object obj_info);

    // 类似豆瓣，播放前一曲
    public void notifyPre(Object obj_info);

    // 类似豆瓣，播放/暂停
    public void notifyPlayOrPause(Object obj_info);

    // 类似豆瓣，获取当前歌曲信息
    public void notifyGetLocalImg(Object obj_info);

    // 类似豆瓣，获取当前歌曲图片信息
    public void notifyGetNetImg(Object obj_info);

    // 虾米本地播放，接收本地歌曲列表
    public void notifyLocalSongList(Object obj_info);

    // 虾米本地播放，播放本地歌曲
    public void notifyPlayLocalSong(Object obj_info);

    // 虾米本地播放，设置播放模式
    public void notifyPlayMode(Object obj_info);

    // 虾米本地播放，获取播放模式
    public void notifyGetPlayMode(Object obj_info);

    // 虾米端播放网络歌曲
    public void notifyPlayNetSong(Object obj_info);

    // Car发送语音唤醒信息
    public void notifyWakeUp();
}
