package com.neusoft.ssp.api;

    /**
        * 微博图片
        */
    public class SSP_WEIBO_API$PicUrls {
        /**
         * toString returns only this URL, so a list of PicUrls prints as its thumbnail URLs.
         */
        String thumbnail_pic;
        final SSP_WEIBO_API owner;
        public SSP_WEIBO_API$PicUrls(SSP_WEIBO_API api) {
            this.owner = api;
        }
        @Override
        public String toString() {
            return thumbnail_pic;
        }
    }
