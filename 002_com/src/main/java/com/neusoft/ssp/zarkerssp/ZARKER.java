/*
 * Runs as an Android service that answers requests arriving through the SSP API listener with news
 * channels, article lists, article bodies and pictures fetched over HTTP. A channel-list request
 * fills channelMap, an article-list request reads it and fills articleListMap and ArticlePics, and
 * an article request reads articleListMap and fills ContentPics. A picture request is matched
 * against those lists: a cached bitmap is sent at once, otherwise the request is queued in
 * mustReply_l or mustReply_c until the download callback for the same url answers it. Requests
 * therefore depend on order: channels before article lists, and lists or articles before their
 * pictures.
 */
package com.neusoft.ssp.zarkerssp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.china.zaker.entry.ArticleBean;
import cn.china.zaker.entry.ChannelBean;

import com.neusoft.ssp.api.SSP_ZARKER_API;
import com.neusoft.ssp.api.SSP_ZARKER_API.ArticleItem;
import com.neusoft.ssp.api.SSP_ZARKER_API.ChannelItem;
import com.neusoft.ssp.api.SSP_ZARKER_API.Wap;
import com.neusoft.ssp.api.ZARKER_RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ZARKER extends Service 
{
    /**
     * Single API instance that delivers every request to the listener installed in onCreate and
     * through which every reply is sent.
     */
    SSP_ZARKER_API api = SSP_ZARKER_API.getInstance();
    /**
     * Maps "channelId#articleId" to the article page URL; it is replaced on each article-list
     * fetch, so it holds only the most recently fetched channel's articles.
     */
    HashMap<String, String> articleListMap;
    /**
     * Maps channel pk to the channel's article-list URL; null until the first channel list is
     * fetched, and replaced rather than merged on each later fetch.
     */
    HashMap<String, String> channelMap;
    /**
     * Kept so handlers can be built on this service's main looper.
     */
    Context context;
    ImageDownLoader imageLoader;
    /**
     * Thumbnail requests that arrived before their bitmap was cached, each with the request's
     * userData and ids so the download callback can reply to the right request.
     */
    List<Map<String, Object>> mustReply_l = new ArrayList<Map<String, Object>>();
    /**
     * Thumbnail descriptors keyed by "channelId*articleId"; entries with url "null" and size 0
     * mark articles that have no usable thumbnail.
     */
    List<Map<String, Object>> ArticlePics = new ArrayList<Map<String, Object>>();
    /**
     * Content-picture requests waiting for their download, matched to the finished download by
     * url.
     */
    List<Map<String, Object>> mustReply_c = new ArrayList<Map<String, Object>>();
    /**
     * Picture descriptors taken from parsed article pages, matched by channel, article and picture
     * id.
     */
    List<Map<String, Object>> ContentPics = new ArrayList<Map<String, Object>>();
   
    /**
     * Gives the API this service as context, creates the image loader used both for cache lookups
     * and downloads, then installs the listener that handles each request type; the listener must
     * be set before any request arrives.
     */
    public void onCreate()
    {
        super.onCreate();
        api.setContext(this);
        imageLoader = new ImageDownLoader(this);
        context = this;
        api.setListener(new ZARKER_RequestListener() 
        {
            // Answers a thumbnail request whose userData is a Hashtable with ChannelID and
            // ArticleID, joined as for example "5*123" to match the imagekey written by
            // notifyArticleList.
            @Override
            public void notifyPicture(Object userData)
            {
                Log.e("zaker_svc", "notifyPicture userData:" + userData);
                if (userData != null) {
                    Hashtable<String, String> PicHashtable = (Hashtable<String, String>) userData;
                    final String ChannelID = PicHashtable.get("ChannelID");
                    final String ArticleID = PicHashtable.get("ArticleID");
                    String imgKey = ChannelID + "*" + ArticleID;
                    Log.e("zaker_svc", "notifyPicture imgKey:" + imgKey);
                    // With no descriptors yet, no reply is sent at all; only a log line records
                    // that the article list has not been fetched.
                    if (ArticlePics.size() > 0) {
                        for (int i = 0; i < ArticlePics.size(); i++) {
                            String imagekey = ArticlePics.get(i).get("imagekey").toString();
                            String width = ArticlePics.get(i).get("width").toString();
                            String height = ArticlePics.get(i).get("height").toString();
                            String name = ArticlePics.get(i).get("name").toString();
                            final String url = ArticlePics.get(i).get("url").toString();
                            // Every entry is scanned, and each one with the same key gets its own
                            // reply; removeArticlePics keeps one entry per key.
                            if (imgKey.equals(imagekey)) {
                                // Placeholder entries store integer 0 and the string "null", whose
                                // toString values are "0" and "null", so they land here and are
                                // answered with status 1 and no image.
                                if (url.equals("null") || width.equals("0") || height.equals("0") || name.equals("null")) {
                                    api.replyPicture(userData, 1, ChannelID, ArticleID, null, null, "0", "0");
                                } else {
                                    // A null result means the download started by
                                    // notifyArticleList has not finished, so the request is queued
                                    // with its userData for the download callback to answer.
                                    Bitmap ArticlePicture = imageLoader.getBitmapCache(url);
                                    if (ArticlePicture == null) {
                                        Map<String, Object> l_must = new HashMap<String, Object>();
                                        l_must.put("url", url);
                                        l_must.put("imagekey", imgKey);
                                        l_must.put("width", width);
                                        l_must.put("height", height);
                                        l_must.put("name", name);
                                        l_must.put("userData", userData);
                                        l_must.put("ChannelID", ChannelID);
                                        l_must.put("ArticleID", ArticleID);
                                        mustReply_l.add(l_must);
                                    } else {
                                        Log.e("zaker_svc", "notifyPicture replyPicture:" + ChannelID + "~" + ArticleID);
                                        api.replyPicture(userData, 0, ChannelID, ArticleID, name, ArticlePicture, width, height);
                                    }
                                }
                            } else {
                                Log.e("zaker_svc", "!imgKey.equals(imagekey)");
                            }
                        }
                    } else {
                        Log.e("zaker_svc", "notifyPicture 时序问题");
                    }
                }
            }
            // Answers a picture inside an article; userData carries ChannelID2, ArticleID2 and an
            // Integer PictureNum.
            @Override
            public void notifyContentPicture(Object userData)
            {
                Log.e("zaker_svc", "notifyContentPicture userdata:" + userData);
                if (userData != null) {
                    Hashtable<String, Object> ContentPic = (Hashtable<String, Object>) userData;
                    String ChannelID2 = (String) ContentPic.get("ChannelID2");
                    String ArticleID2 = (String) ContentPic.get("ArticleID2");
                    Integer PictureId = (Integer) ContentPic.get("PictureNum");
                    Log.e("zaker_svc", "notifyContentPicture:ChannelID2~" + ChannelID2 + ",ArticleID2~" + ArticleID2 + ",PictureNum~" + PictureId);
                    if (ContentPics.size() > 0) {
                        for (int i = 0; i < ContentPics.size(); i++) {
                            final String PicUrl = ContentPics.get(i).get("url").toString();
                            String PicWidth = ContentPics.get(i).get("width").toString();
                            String PicHeight = ContentPics.get(i).get("height").toString();
                            String PicId = ContentPics.get(i).get("id").toString();
                            String PicName = ContentPics.get(i).get("name").toString();
                            String Channel = ContentPics.get(i).get("ChannelID").toString();
                            String Article = ContentPics.get(i).get("ArticleID").toString();
                            // PictureNum is compared as text with the stored id, so Integer 2
                            // becomes "2" and matches an id of "2".
                            if (Channel.equals(ChannelID2) && Article.equals(ArticleID2) && PicId.equals(PictureId + "")) {
                                Bitmap ContentPicture = imageLoader.getBitmapCache(PicUrl);
                                Log.e("zaker_svc", "信息 相等");
                                // The queued entry keeps the Integer id, but the download callback
                                // matches queued entries by url alone.
                                if (ContentPicture == null) {
                                    Map<String, Object> c_must = new HashMap<String, Object>();
                                    c_must.put("ChannelID", ChannelID2);
                                    c_must.put("ArticleID", ArticleID2);
                                    c_must.put("name", PicName);
                                    c_must.put("url", PicUrl);
                                    c_must.put("id", PictureId);
                                    c_must.put("width", PicWidth);
                                    c_must.put("height", PicHeight);
                                    c_must.put("userData", userData);
                                    mustReply_c.add(c_must);
                                    Log.e("zaker_svc", "notifyContentPicture mustReply_c add");
                                } else {
                                    Log.e("zaker_svc", "notifyContentPicture replyContentPicture ok [id]~" + ChannelID2 + "~" + ArticleID2 + "~" + PictureId);
                                    api.replyContentPicture(userData, 0, ChannelID2, ArticleID2, PictureId, PicName, ContentPicture);
                                }
                            }
                        }
                    } else {
                        Log.e("zaker_svc", "notifyContentPicture:时序问题");
                    }
                }
            }
            // A wake-up request is acknowledged directly with no other work.
            @Override
            public void notifyWakeUp()
            {
                api.replyWakeUp();
            }
            // Connection-status and exit notices are accepted without any action.
            @Override
            public void notifyConnectStatus(int status)
            {

            }
            @Override
            public void notifyExitApp(Object userData)
            {

            }
            // Fetches the channel list over HTTP, replies with at most 12 channels and records
            // every channel's article-list URL in channelMap.
            @Override
            public void notifyChannelList(Object userData)
            {
                List<ChannelItem> items = new ArrayList<ChannelItem>();
                List<ChannelBean.DataEntity.ListEntity> list = null;
                try
                {
                    // If getData throws, the exception is printed and list stays null; if it
                    // returns null, the return still runs the finally block; in both cases no
                    // reply is sent.
                    list = HttpUtils.getData("http://iphone.myzaker.com/zaker/apps_telecom.php?for=YOUR_PARTNER_ID");
                    if(null == list)
                    {
                        return;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if(null != list)
                    {
                        // Only the first 12 channels become reply items, but channelMap below gets
                        // the URL of every channel in the list, so later channels stay resolvable
                        // by id.
                        int num = 0;
                        //取前12个
                        for(ChannelBean.DataEntity.ListEntity listEntity: list)
                        {
                            //最大12个
                            if(num >= 12)
                            {
                                break;
                            }
                            ChannelItem item = SSP_ZARKER_API.getInstance().new ChannelItem();
                            item.ChannelId = listEntity.getPk();
                            item.ChannelTitle = listEntity.getTitle();
                            Log.e("zaker_img",  "~~~~~dev,channel>id :"+ item.ChannelId+",title :"+ item.ChannelTitle);
                            items.add(item);
                            num ++;
                        }
                        // A fresh map replaces the old one, so ids from a previous channel list
                        // are dropped.
                        channelMap = new HashMap<String, String>(list.size());
                        for (ChannelBean.DataEntity.ListEntity listEntity : list) {
                            channelMap.put(listEntity.getPk(), listEntity.getApi_url());
                        }
                        api.replyChannelList(userData, 0, items);
                    }
                }
            }
            // Handles an article-list request whose userData holds the channel "ID" and an Integer
            // "Num"; only Num 0 triggers a fetch, and any other value is answered with an empty
            // list and that Num.
            @Override
            public void notifyArticleList(Object userData)
            {
                if (userData != null) {
                    Hashtable<String, Object> artlist = (Hashtable<String, Object>) userData;
                    final String ChannelID = (String) artlist.get("ID");
                    /**NUM 是该内容的个数*/
                    int num = (int) artlist.get("Num");
                    List<ArticleItem> Articlebean = new ArrayList<ArticleItem>();
                    ArticleBean.DataEntity list = null;
                    if (num == 0) {
                        // The URL is null when no channel list has been fetched yet or the channel
                        // id is not in channelMap.
                        String url = channelMap == null ? null : channelMap.get(ChannelID);
                        try {
                            list = HttpUtils.getData1(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (list != null) {
                            String nt1 = list.getNext_url();
                            Log.e("zaker_svc", "nt:" + nt1);
                            Log.e("zaker_svc", "ntStr:" + "&nt=".length());
                            if (nt1 != null && !"".equals(nt1)) {
                                int ss = nt1.lastIndexOf("&nt=") + "&nt=".length();
                                int s1 = nt1.indexOf("&since_");
                                Log.e("zaker_svc", "" + nt1.lastIndexOf("&nt="));
                                Log.e("zaker_svc", ss + "," + s1);
                                String nt2 = nt1.substring(ss, s1);
                                Integer.parseInt(nt2);
                            }
                            int maxsize;
                            // Rebuilt for every fetch, so notifyArticle can only resolve articles
                            // from the latest fetched list.
                            articleListMap = new HashMap<String, String>(list.getList().size());
                            maxsize = 0;
                            // At most 20 articles are sent and recorded; the rest of the list is
                            // ignored.
                            for (ArticleBean.DataEntity.ListEntity listEntity : list.getList()) {
                                if (maxsize >= 20) {
                                    break;
                                }
                                maxsize++;
                                String articleid = listEntity.getPk();
                                String urlnew = listEntity.getUrl();
                                // The "channel#article" key is the one notifyArticle builds to
                                // find the page URL.
                                String ID = ChannelID + "#" + articleid;
                                articleListMap.put(ID, urlnew);
                                ArticleItem item = SSP_ZARKER_API.getInstance().new ArticleItem();
                                item.ArticleID = listEntity.getPk();
                                item.ArticleTitle = listEntity.getTitle();
                                item.ArticleDate = listEntity.getDate();
                                item.ArticleClassifying = listEntity.getCategory();
                                item.AricleMediaSource = listEntity.getAuthor_name();
                                Articlebean.add(item);
                                Log.e("zaker_img",  "~~~~~dev,article>id :"+ item.ArticleID+",title :"+ item.ArticleTitle);
                                final String thumbnail_pic_m = listEntity.getThumbnail_pic_m();
                                final String thumbnail_pic_w = listEntity.getThumbnail_pic_w();
                                final String thumbnail_pic_h = listEntity.getThumbnail_pic_h();
                                // Removing any older descriptor with this "channel*article" key
                                // first keeps one entry per article when the list is fetched
                                // again.
                                String imgkey = ChannelID + "*" + listEntity.getPk();
                                removeArticlePics(imgkey);
                                // A missing size or an empty image url yields a placeholder that
                                // notifyPicture answers with status 1.
                                if (thumbnail_pic_m == null || thumbnail_pic_w == null || thumbnail_pic_h == null
                                        || TextUtils.isEmpty(thumbnail_pic_m)) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("url", "null");
                                    map.put("width", 0);
                                    map.put("height", 0);
                                    map.put("imagekey", imgkey);
                                    map.put("name", "null");

                                    ArticlePics.add(map);
                                    Log.e("zaker_svc", "notifyArticleList ArticlePics add");
                                } else {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("url", thumbnail_pic_m);
                                    map.put("width", thumbnail_pic_w);
                                    map.put("height", thumbnail_pic_h);
                                    map.put("imagekey", imgkey);
                                    map.put("name", thumbnail_pic_m.split("/")[4].toString());
                                    ArticlePics.add(map);

                                    final String imgKey = imgkey;
                                    final String channel = ChannelID;
                                    // The download is started from a handler on the main looper,
                                    // so loadImage runs on the main thread whichever thread
                                    // delivered the request.
                                    Handler l_handler = new Handler(context.getMainLooper()) {
                                        public void handleMessage(final Message msg) {
                                            if (msg != null) {
                                                switch (msg.what) {
                                                    case 2:
                                                        // Width and height must be integer strings, or
                                                        // parseInt throws inside handleMessage.
                                                        imageLoader.loadImage(thumbnail_pic_m, Integer.parseInt(thumbnail_pic_w),
                                                                Integer.parseInt(thumbnail_pic_h),
                                                                new AsyncImageLoaderListener(  channel, imgKey,
                                                                        thumbnail_pic_m.split("/")[4].toString(), thumbnail_pic_m, 0) {
                                                                    @Override
                                                                    public void onImageLoader(Bitmap bitmap) {
                                                                        // Each queued request for this thumbnail url is
                                                                        // answered with the downloaded bitmap; a request
                                                                        // that arrives after the download finishes is
                                                                        // answered from the cache in notifyPicture instead.
                                                                        if (mustReply_l.size() > 0) {
                                                                            Log.e("zaker_img", "notifyArticleList replyPicture:" + ChannelID + "~" + ArticleID);
                                                                            for (int i1 = 0; i1 < mustReply_l.size(); i1++) {
                                                                                if (thumbnail_pic_m.equals(mustReply_l.get(i1).get("url"))) {
                                                                                    // Width and height come from the queued entry, which
                                                                                    // copied them from the ArticlePics descriptor.
                                                                                    String width = mustReply_l.get(i1).get("width").toString();
                                                                                    String height = mustReply_l.get(i1).get("height").toString();
                                                                                    // img_name here resolves to the listener's field.
                                                                                    // The request context and ids come from the
                                                                                    // queued entry.
                                                                                    api.replyPicture(mustReply_l.get(i1).get("userData"), 0, (String) mustReply_l.get(i1).get("ChannelID"),
                                                                                            (String) mustReply_l.get(i1).get("ArticleID"), img_name, bitmap, width, height);
                                                                                    synchronized (mustReply_l.get(i1)) {
                                                                                        mustReply_l.remove(i1);
                                                                                    }
                                                                                }
                                                                            }
                                                                        } else {
                                                                            Log.e("zaker_svc", "mustReply_l is null");
                                                                        }
                                                                    }
                                                                });

                                                        break;

                                                    default:
                                                        break;
                                                }
                                            }
                                            super.handleMessage(msg);
                                        }
                                    };
                                    // Message 2 is the only one this handler acts on, so this
                                    // starts the download.
                                    l_handler.sendEmptyMessage(2);
                                }
                            }
                        } else {
                            // A failed or empty fetch is reported with status 1 before the general
                            // reply below.
                            api.replyArticleList(userData, 1, ChannelID, 0, null);
                        }
                    }
                    // Sends the collected items, which stay empty unless Num was 0 and the fetch
                    // succeeded.
                    api.replyArticleList(userData, 0, ChannelID, num, Articlebean);
                }
            }
            // Looks up the page URL under "channel#article"; an unknown article gets status 1 with
            // an empty list, otherwise the page is parsed and its text and pictures come back
            // through two callbacks.
            @Override
            public void notifyArticle(Object userData)
            {
                if (userData != null) {
                    Hashtable<String, Object> artlist = (Hashtable<String, Object>) userData;
                    final String ChannelID = (String) artlist.get("ChannelID");
                    final String ArticleID = (String) artlist.get("ArticleID");
                    String ChannelArticle = ChannelID + "#" + ArticleID;
                    String html_url = articleListMap == null ? null : articleListMap.get(ChannelArticle);
                    if (html_url == null || "".equals(html_url)) {
                        api.replyArticle(userData, 1, ChannelID, ArticleID, new ArrayList<Wap>());
                    } else {
                        parseHtml Html = new parseHtml();
                        Html.parseTheHtml(html_url, new parseHtml.HtmlCallback() {
                            @Override
                            public void theHtmlList(List<Wap> wapContentList) {
                                // Text content is sent with status 0, using the request's userData
                                // captured from the enclosing call.
                                api.replyArticle(userData, 0, ChannelID, ArticleID, wapContentList);
                            }

                            @Override
                            public void theHtmlList1(List<Map<String, Object>> pic3) {
                                Log.e("zaker_svc", "notifyArticle theHtmlList1 callback");
                                Log.e("zaker_svc", "notifyArticle theHtmlList1 ChannelID~" + ChannelID + ",ArticleID~" + ArticleID);
                                // Each picture descriptor is stored in ContentPics so
                                // notifyContentPicture can match it, then its download starts on
                                // the main looper.
                                if (pic3.size() > 0) {
                                    for (int i = 0; i < pic3.size(); i++) {
                                        final String url = pic3.get(i).get("url").toString();
                                        final String width = pic3.get(i).get("width").toString();
                                        final String height = pic3.get(i).get("height").toString();
                                        final String id = pic3.get(i).get("id").toString();
                                        final String name = pic3.get(i).get("name").toString();
                                        if (url == null || width == null || height == null || id == null || name == null) {
                                        } else {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("ChannelID", ChannelID);
                                            map.put("ArticleID", ArticleID);
                                            map.put("url", url);
                                            map.put("width", width);
                                            map.put("height", height);
                                            map.put("name", name);
                                            map.put("id", id);
                                            ContentPics.add(map);
                                            // One handler per picture, on the main looper, so each
                                            // download starts on the main thread.
                                            Handler l_handler = new Handler(context.getMainLooper()) {
                                                public void handleMessage(final Message msg) {
                                                    if (msg != null) {
                                                        switch (msg.what) {
                                                            case 1:
                                                                // Width, height and id must be integer strings; the
                                                                // parsed id becomes the listener's int id.
                                                                imageLoader.loadImage(url, Integer.parseInt(width), Integer.parseInt(height),
                                                                        new AsyncImageLoaderListener(ChannelID, ArticleID, name, url, Integer.parseInt(id)) {
                                                                            @Override
                                                                            public void onImageLoader(Bitmap bitmap) {
                                                                                Log.e("zaker_svc", "notifyArticle download over :" + url);
                                                                                if (mustReply_c.size() > 0) {
                                                                                    for (int i1 = 0; i1 < mustReply_c.size(); i1++) {
                                                                                        // Here ChannelID, ArticleID, id and img_name resolve
                                                                                        // to the listener's fields, so the reply carries the
                                                                                        // int id given to its constructor, not the string
                                                                                        // local.
                                                                                        if (url.equals(mustReply_c.get(i1).get("url"))) {
                                                                                            api.replyContentPicture(mustReply_c.get(i1).get("userData"), 0, ChannelID, ArticleID,
                                                                                                    id, img_name, bitmap);
                                                                                            synchronized (mustReply_c.get(i1)) {
                                                                                                mustReply_c.remove(i1);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                break;

                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    super.handleMessage(msg);
                                                }
                                            };
                                            // Message 1 is the only one this handler acts on, so
                                            // this starts the download.
                                            l_handler.sendEmptyMessage(1);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only delegates to Service; all work is driven by the API listener.
     */
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
    }
    
    /**
     * Cancels the image loader's tasks before the service is torn down.
     */
    public void onDestroy()
    {
        stopLoadImage();
        super.onDestroy();
    }
    
    /**
     * Starts the API's work on every bind and returns null, so binding clients get no interface;
     * the service is driven through the API instead.
     */
    public IBinder onBind(Intent intent)
    {
        api.startWork();
        return null;
    }

    /**
     * Delegates to the loader's cancelTasks; onDestroy calls it on shutdown.
     */
    public void  stopLoadImage() 
    {
        imageLoader.cancelTasks();
    }

    /**
     * Walks backwards so that removing index i does not shift entries not yet checked; every entry
     * with the given key is removed.
     */
    private void removeArticlePics(String imgkey)
    {
        for (int i = ArticlePics.size() - 1; i >= 0; i--) {
            if (imgkey.equals(ArticlePics.get(i).get("imagekey"))) {
                ArticlePics.remove(i);
            }
        }
    }

    /** Image load callback that carries the picture's channel, article, name, url and id. */
    abstract class AsyncImageLoaderListener implements ImageDownLoader.AsyncImageLoaderListener {
        /**
         * The anonymous subclasses read these fields unqualified, where they shadow the enclosing
         * locals of the same name.
         */
        String ChannelID;
        String ArticleID;
        String img_name;
        String url;
        int id;
        /**
         * Stores the picture's identifiers; onImageLoader is left to the anonymous subclasses,
         * which reply to the queued requests.
         */
        public AsyncImageLoaderListener(String ChannelID,String ArticleID,String img_name,String url,int id) {
            super();
            this.ChannelID = ChannelID;
            this.ArticleID = ArticleID;
            this.img_name = img_name;
            this.url = url;
            this.id = id;
        }
    }

}
