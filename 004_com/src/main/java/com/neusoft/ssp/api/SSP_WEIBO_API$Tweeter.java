package com.neusoft.ssp.api;

import java.util.ArrayList;

    /**
     * A timeline post; user fields are copied flat into uid, screen_name and so on alongside the
     * optional user object.
     */
    public class SSP_WEIBO_API$Tweeter {
        public SSP_WEIBO_API$User user;
        final SSP_WEIBO_API owner;
        public String created_at;// 微博创建时间
        public String id;// 微博ID
        public String text;// 微博内容
        public String source;// 微博来源
        public boolean favorited;// 是否已收藏，true是，false否
        public int count;
        /**
         * Package-private, unlike the other fields, so only code in this package reads the picture
         * list directly.
         */
        ArrayList<SSP_WEIBO_API$PicUrls> pic_urls;//微博图片
        public int reposts_count;// 转发数
        public int comments_count;// 评论数
        public String uid;//微博用户ID
        public String screen_name;//微博昵称
        public String description;//微博用户简介
        public String profile_image_url;//微博用户头像 
        public int statuses_count;//微博数
        public int friends_count;//关注数 
        public int followers_count;//粉丝数 
        /**
         * Null for an original post; only set when this post forwards another.
         */
        public SSP_WEIBO_API$ReTweeter retweeted_status;// 转发微博
        /**
         * Takes the list and retweet references without copying, so later changes to them show
         * through here.
         */
        public SSP_WEIBO_API$Tweeter(SSP_WEIBO_API api, String created_at, String id, String text, String source,
                boolean favorited, int count, ArrayList<SSP_WEIBO_API$PicUrls> pic_urls,
                int reposts_count, int comments_count, String uid,
                String screen_name, String description,
                String profile_image_url, int statuses_count, int friends_count,
                int followers_count, SSP_WEIBO_API$ReTweeter retweeted_status) {
            super();
            this.owner = api;
            this.created_at = created_at;
            this.id = id;
            this.text = text;
            this.source = source;
            this.favorited = favorited;
            this.count = count;
            this.pic_urls = pic_urls;
            this.reposts_count = reposts_count;
            this.comments_count = comments_count;
            this.uid = uid;
            this.screen_name = screen_name;
            this.description = description;
            this.profile_image_url = profile_image_url;
            this.statuses_count = statuses_count;
            this.friends_count = friends_count;
            this.followers_count = followers_count;
            this.retweeted_status = retweeted_status;
        }
        @Override
        public String toString() {
            // Prints retweeted_status through its own toString, which fails if that retweet has no
            // user set.
            return "Tweeter [created_at=" + created_at + ", id=" + id + ", text="
                    + text + ", source=" + source + ", favorited=" + favorited
                    + ", count=" + count + ", pic_urls=" + pic_urls
                    + ", reposts_count=" + reposts_count + ", comments_count="
                    + comments_count + ", uid=" + uid + ", screen_name="
                    + screen_name + ", description=" + description
                    + ", profile_image_url=" + profile_image_url
                    + ", statuses_count=" + statuses_count + ", friends_count="
                    + friends_count + ", followers_count=" + followers_count
                    + ", retweeted_status=" + retweeted_status + "]";
        }
    }
