package com.neusoft.ssp.api;

    /**
     * Minimal author record kept package-private; only id, name and avatar URL are held.
     */
    class SSP_WEIBO_API$User {
         String id;
         String screen_name;
         String profile_image_url;
         final SSP_WEIBO_API owner;
         SSP_WEIBO_API$User(SSP_WEIBO_API api) {
             this.owner = api;
         }
    }
