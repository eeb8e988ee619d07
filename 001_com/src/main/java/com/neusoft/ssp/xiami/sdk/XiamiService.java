/*
 * Ties the request queue, the request handler and the player together across the main, worker,
 * reply and play threads. The constructor starts a DispatchThread with this service as its
 * ResultCallback and the api as its ValueSupplier. Requests reach onResult on that worker. A
 * wakeup request makes MainHandler, on the main thread, create the SDK, the reply queue and the
 * request handler, then start whichever threads are not running. onResult passes the other
 * requests to the request handler or answers them directly. The PlayerCallback methods post
 * numbered commands to the play thread. Player news comes back to MainHandler, which encodes it
 * into the reply queue handed to the reply thread together with the api.
 */
package com.neusoft.ssp.xiami.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.log.Logger;
import com.neusoft.ssp.xiami.sdk.exception.XiamiException;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * the main thread's service
 */
public class XiamiService  implements ResultCallback<ProtocolData>,
        PlayerCallback<OnlineSong> {

    /**
     * The shared instance; it is both the supplier of requests and the sink for replies.
     */
    XiamiApi api;

    /**
     * Volatile because the main thread creates these on wakeup while the worker thread reads them
     * in onResult; exit sets both to null.
     */
    volatile XiamiRequestHandler dataSource;
    volatile DataResponseQueue songSource;

    Context context;
    XiamiSDK xiamiSdk;

    public XiamiService() {

        // Only the worker starts here. The other threads wait for a wakeup request, and that
        // request itself arrives through this worker.
        api = XiamiApi.getInstance();

        startDataWorkThread(this, api);

    }

    /**
     * this thread handles with api's requests
     * @param callback data callback
     */
    private void startDataWorkThread(ResultCallback callback,
                                     ValueSupplier supplier) {

        // The null check keeps the wakeup message from starting a second worker; once exit has
        // cleared the field, a new one can start.
        if (dataWorkerThread == null) {
            Logger.log("startDataWorkThread-----------");
            dataWorkerThread = new DispatchThread<>(callback, supplier);
            dataWorkerThread.setName("DataWorkerThread");
            dataWorkerThread.start();
        }
    }

    /**
     * this thread process data reply (reply to ssp)
     */
    private void startDataReplyThread(TextSupplier<String> source, TextConsumer sink) {
        // Started once per wakeup; the queue is the source and the api the sink.
        if (replyThread == null) {
            Logger.log("startDataReplyThread-----------");
            replyThread = new Thread(new PollingTask(source, sink));
            replyThread.setName("DataReplayThread");
            replyThread.start();
        }
    }

    /**
     * start thread to play songs
     */
    private void startPlayThread(XiamiSDK sdk) {

        // The player gets mainHandler as its callback handler, so its messages 0, 3, 10, 11 and 12
        // are handled on the main thread.
        if (playThread == null) {
            Logger.log("startPlayThread-----------");
            player = new SongPlayer(sdk, mainHandler);
            playThread = new Thread(player);
            playThread.setName("PlayThread");
            // The AudioManager is set before the thread starts. Without a context the player gets
            // none, and requestAudioFocus does nothing.
            if (context != null) {
                player.setAudioManager((AudioManager) context.getSystemService(
                        Context.AUDIO_SERVICE));
            }
            playThread.start();
        }
    }

    /**
     * Posts message 0 (create the player) to the play thread. Until MainHandler has stored the
     * play handler, this is only logged and no player is created.
     */
    private void initPlayer() {
        if (playHandler != null)
            playHandler.obtainMessage(0).sendToTarget();
        else {
            Logger.log("playHandler is null");
        }
    }

    /* main thread handler*/
    private Handler mainHandler = new MainHandler(this);

    private Thread dataWorkerThread = null;
    private Thread playThread = null;
    private Thread replyThread = null;

    SongPlayer player = null;

    /**
     * Set by MainHandler on message 0, once the play thread has built its handler; every play
     * command is dropped while it is null.
     */
    Handler playHandler = null;

    Executor executor = null;

    /**
     * Posts message 9 so the play thread releases the player and quits its looper, interrupts the
     * reply and worker threads, and drops the references so that the next wakeup builds everything
     * again.
     */
    private void onXiamiExit() {
        Logger.log("onXiamiExit-----------");
        if (playHandler != null)
            playHandler.obtainMessage(9).sendToTarget();
        if (replyThread != null) {
            replyThread.interrupt();
            replyThread = null;
        }
        if (dataWorkerThread != null) {
            // onResult runs on the worker, so this sets the current thread's own interrupt flag;
            // the next takeRequest on it returns null, whether or not a request is queued.
            dataWorkerThread.interrupt();
            dataWorkerThread = null;
        }
        // With the thread fields cleared, the start methods create new threads on the next wakeup.
        playThread = null;
        dataSource = null;
        songSource = null;
        xiamiSdk = null;
    }

    /**
     * Needs setContext to have run. No active network gives NONE, and Wi-Fi gives WIFI. A mobile
     * network gives NET when its extra info is "cmnet" in any letter case and WAP for any other
     * non-empty extra info. A mobile network with empty extra info, or any other type, falls
     * through to NONE.
     */
    private NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info == null) {
            return NetworkType.NONE;
        }

        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String strNetworkType = info.getExtraInfo();
            if(!TextUtils.isEmpty(strNetworkType)) {
                if(strNetworkType.equalsIgnoreCase("cmnet")) {
                    return NetworkType.NET;
                } else {
                    return NetworkType.WAP;
                }
            }
        } else if(nType == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        return NetworkType.NONE;
    }

    /**
     * Posts message 5, which PlayerHandler carries out as previous song.
     */
    @Override
    public void play() {
        Logger.log("onPlayPre");
        if (playHandler != null) {
            playHandler.obtainMessage(5).sendToTarget();
        } else {
            Logger.log("playHandler is null");
        }
    }

    /**
     * Message 2 replays the stored list from pos, and does nothing if no list was played before.
     */
    @Override
    public void playAt(int pos) {
        Logger.log("onPlayPos pos:" + pos);
        if (playHandler != null) {
            playHandler.obtainMessage(2, pos, 0).sendToTarget();
        } else {
            Logger.log("playHandler is null");
        }
    }

    /**
     * The list travels in obj and the start index in arg1; PlayerHandler keeps the list for later
     * message 2 requests.
     */
    @Override
    public void playList(List<OnlineSong> lst, int pos) {
        Logger.log("onPlayList pos:" + pos);
        if (playHandler != null) {
            playHandler.obtainMessage(1, pos, 0, lst).sendToTarget();
        } else {
            Logger.log("playHandler is null");
        }
    }

    /**
     * Posts message 6, which PlayerHandler carries out as next song.
     */
    @Override
    public void pause() {
        Logger.log("onPlayNext");
        if (playHandler != null) {
            playHandler.obtainMessage(6).sendToTarget();
        } else {
            Logger.log("playHandler is null");
        }

    }

    /**
     * Posts message 4 with play in arg1: 0 resumes from PAUSE and 1 pauses from START. The
     * no-network branches of onResult call this with 1.
     */
    @Override
    public void setPlayMode(int play) {
        Logger.log("onPlayPause play:" + play);
        if (playHandler != null) {
            playHandler.obtainMessage(4, play, 0).sendToTarget();
        } else {
            Logger.log("playHandler is null");
        }
    }

    /**
     * Posts message 8 with mode in arg1, read there as 0 list loop, 1 shuffle, 2 single loop.
     */
    @Override
    public void seekTo(int mode) {
        Logger.log("onPlayMode mode:" + mode);
        if (playHandler != null) {
            playHandler.obtainMessage(8, mode, 0).sendToTarget();
        } else {
            Logger.log("playHandler is null");
        }
    }

    /**
     * Must run before wakeup: the SDK, the AudioManager and getNetworkType all take the context
     * from here.
     */
    public void setContext(Context context) {
        this.context = context;
        Logger.log("setContext-----------");
        api.setContext(context);
    }

    /**
     * dispatches a request from SSP to the data source or the player
     * @param pd the request
     */
    @Override
    public void onResult(ProtocolData pd) {
        // Called on the worker thread. A null request is logged and dropped. Until a wakeup has
        // created dataSource, every request other than wakeup and exit is logged and dropped.
        if (pd == null) {
            Logger.error("data is null", new XiamiException());
            return;
        }
        Logger.log("onCall Thread name:" + Thread.currentThread().getName() + " " + pd.toString());
        if (pd.matchFunc(RequestFunc.xiamiwakeup)) {

            // Wakeup goes to the main thread, where the SDK, the queue and the threads are built.
            // The return skips the final message 2.
            mainHandler.sendEmptyMessage(1);
            return;

        } else if (dataSource == null) {
            Logger.error("dataRequest is null", new XiamiException());
            return;
        }

        if (pd.matchFunc(RequestFunc.recommendclasslist)) {
            //推荐分类
            dataSource.sendSongTypes(pd);

        } else if (pd.matchFunc(RequestFunc.songlist)) {
            //推荐音乐
            dataSource.sendSongList(pd);

        } else if (pd.matchFunc(RequestFunc.albumlist)) {
            //推荐专辑
            dataSource.sendRecommendList(pd);

        } else if (pd.matchFunc(RequestFunc.rankclasslist)) {
            //排行榜分类
            dataSource.sendRankClasses(pd);

        } else if (pd.matchFunc(RequestFunc.ranksonglist)) {
            //获取排行榜音乐列表
            dataSource.sendRankSongs(pd);

        } else if (pd.matchFunc(RequestFunc.radioclasslist)) {
            //电台类别
            dataSource.sendRadioClasses(pd);

        } else if (pd.matchFunc(RequestFunc.radiolist)) {
            //获取电台
            dataSource.sendRadioInfos(pd);

        } else if (pd.matchFunc(RequestFunc.radiosonglist)) {
            //获取电台音乐列表
            dataSource.sendRadioSongs(pd);

        } else if (pd.matchFunc(RequestFunc.playpause)) {
            //播放/暂停
            dataSource.setPlayMode(pd);

        } else if (pd.matchFunc(RequestFunc.pre)) {
            //前一首
            if(getNetworkType() != NetworkType.NONE) {
                dataSource.play(pd);
            } else {
                // Without a network, a pause (message 4 with 1) is posted, and a songinfo reply
                // with an empty song, status 2, source 1 and zero position and duration is queued
                // through MainHandler.
                setPlayMode(1);
                SongInfo info = new SongInfo();
                info.setSongName("");
                info.setPosition(0);
                info.setDuration(0);
                info.setStatus(2);
                info.setSource(1);
                mainHandler.obtainMessage(11, info).sendToTarget();
            }
        } else if (pd.matchFunc(RequestFunc.next)) {
            //下一首
            if(getNetworkType() != NetworkType.NONE) {
                dataSource.pause(pd);
            } else {
                // The same no-network reply as for the previous-song request.
                setPlayMode(1);
                SongInfo info = new SongInfo();
                info.setSongName("");
                info.setPosition(0);
                info.setDuration(0);
                info.setStatus(2);
                info.setSource(1);
                mainHandler.obtainMessage(11, info).sendToTarget();
            }
        } else if (pd.matchFunc(RequestFunc.setplaymode)) {
            //设置播放模式
            initPlayer();
            // The initPlayer call just before this one posts message 0 first. The play thread
            // handles its queue in order, so any command queued after it finds the player created.
            dataSource.seekTo(pd);

        } else if (pd.matchFunc(RequestFunc.xiamiexit)) {
            //退出虾米
            onXiamiExit();
            // Returns so that no message 2 is posted after shutdown.
            return;
        }
        else if (pd.matchFunc(RequestFunc.getnetimage)) {
            //获取专辑封面
            dataSource.fetchNetImage(pd);
        }
        else if (pd.matchFunc(RequestFunc.playsong)) {
            //播放指定的歌曲
            initPlayer();
            // The player is created (message 0) whether or not there is a network; without one,
            // the same status-2 reply as above is sent.
            if(getNetworkType() != NetworkType.NONE) {
                dataSource.playSong(pd);
            }else {
                setPlayMode(1);
                SongInfo info = new SongInfo();
                info.setSongName("");
                info.setPosition(0);
                info.setDuration(0);
                info.setStatus(2);
                info.setSource(1);
                mainHandler.obtainMessage(11, info).sendToTarget();
            }
        }

        // Message 2 marks a request as done; MainHandler takes no action on it. Requests that
        // match no known function also end here.
        mainHandler.sendEmptyMessage(2);
    }


    /**
     * Starts the base api's work and returns its result unchanged.
     */
    public boolean startWork() {
        Logger.log("startWork-----------");
        return api.startWork();
    }



    /**
     * The main thread's side: sets the data and play threads up on wakeup, takes the play thread's
     * handler once it runs, and sends the player's news (play status, song info, play mode) to the
     * car through the reply queue.
     */
    static class MainHandler extends Handler {
        final XiamiService service;

        MainHandler(XiamiService service) {
            // Bound to the main looper, so every message here is handled on the main thread,
            // whichever thread sent it.
            super(Looper.getMainLooper());
            this.service = service;
        }

        /**
         * Before wakeup or after exit the queue is null, and the reply is dropped.
         */
        private void reply(String text) {
            DataResponseQueue queue = service.songSource;
            if (queue != null && text != null) {
                queue.addResponse(text);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // the play thread runs
                    if (service.player != null) {
                        // SongPlayer.run sends message 0 only after its handler exists, so
                        // getPlayHandler no longer returns null here.
                        service.playHandler = service.player.getPlayHandler();
                    }
                    break;
                case 1: // wakeup
                    // Each object is built only if missing, so a repeated wakeup reuses them and
                    // starts only threads that are not running. The wakeup reply is queued after
                    // the threads start.
                    if (service.xiamiSdk == null) {
                        service.xiamiSdk = new XiamiSDK(service.context);
                    }
                    if (service.songSource == null) {
                        service.songSource = new DataResponseQueue();
                    }
                    if (service.dataSource == null) {
                        // The request handler writes into the same queue the reply thread reads,
                        // and gets this service as its song listener, whose methods post play
                        // commands.
                        service.dataSource = new XiamiRequestHandler(service.xiamiSdk, service.songSource);
                        service.dataSource.setSongListener(service);
                    }
                    service.startDataReplyThread(service.songSource, service.api);
                    service.startPlayThread(service.xiamiSdk);
                    // Starts a worker only if exit has cleared it; otherwise the constructor's
                    // worker is still running.
                    service.startDataWorkThread(service, service.api);
                    reply(ProtocolHelper.encodeRequest(ResponseFunc.xiamiwakeup));
                    break;
                case 10: // play (0) or pause (1), and the position
                    // Example: arg1 1 and arg2 the position give a playpause reply for paused at
                    // that position.
                    reply(ProtocolHelper.encodeRequest(ResponseFunc.playpause, msg.arg1, msg.arg2));
                    break;
                case 11: // the song now playing
                    // The info comes from onPrepared with status 0, or from onResult's no-network
                    // branches with status 2 and an empty song.
                    SongInfo info = (SongInfo) msg.obj;
                    reply(ProtocolHelper.encodeRequest(ResponseFunc.songinfo, info.getStatus(),
                            info.getSource(), info.getPosition(), info.getDuration(),
                            info.getSongIdString(), info.getSongName(), info.getSingers(),
                            info.getAlbumName(), info.getImageUrl()));
                    break;
                case 12: // the play mode
                    // arg1 is the mode code, either echoed from a set request or read from the
                    // player.
                    reply(ProtocolHelper.encodeRequest(ResponseFunc.sendplaymode, msg.arg1));
                    break;
                default: // 2: a request is done, 3: the player is made
                    break;
            }
        }
    }
}
