package com.neusoft.ssp.api;

import java.util.ArrayList;

    /**
        * 转发微博
        */
    public class SSP_WEIBO_API$ReTweeter {
        public String screen_name;
        public String text;
        public String count;
        /**
         * May be null when the forwarded post has no pictures; toString then prints "null".
         */
        ArrayList<SSP_WEIBO_API$PicUrls> pic_urls;
        SSP_WEIBO_API$User user;
        final SSP_WEIBO_API owner;
        public SSP_WEIBO_API$ReTweeter(SSP_WEIBO_API api) {
            this.owner = api;
        }
        @Override
        public String toString() {
            // Dereferences user, so user must be set before this is printed or a
            // NullPointerException follows.
            return "ReTweeter [screen_name=" + screen_name + ", text=" + text
                    + ", count=" + count + ", pic_urls=" + pic_urls + ", user="
                    + user.screen_name + "]";
        }
    }
