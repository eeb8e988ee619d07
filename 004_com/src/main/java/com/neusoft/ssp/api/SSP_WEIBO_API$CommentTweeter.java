package com.neusoft.ssp.api;

    /**
     * One comment entry as handed to callers; every field is set once from the constructor and
     * kept as received.
     */
    public class SSP_WEIBO_API$CommentTweeter{
        final SSP_WEIBO_API owner;
        public String created_at;
        public String id;
        public String text;
        public String source;
        public String uid;
        public String screen_name;
        public String description;
        public String profile_image_url;
        /**
         * owner ties the entry to the API instance that produced it; all other values are stored
         * unchanged, including nulls.
         */
        public SSP_WEIBO_API$CommentTweeter(SSP_WEIBO_API api,String created_at,String id,String text,String source,
        String uid,String screen_name,String description,String profile_image_url){
            this.owner=api;
            this.created_at=created_at;
            this.id=id;
            this.text=text;
            this.source=source;
            this.uid=uid;
            this.screen_name=screen_name;
            this.description=description;
            this.profile_image_url=profile_image_url;
        }
        @Override
        public String toString() {
            return "CommentTweeter [created_at=" + created_at + ", id=" + id
                    + ", text=" + text + ", source=" + source + ", uid=" + uid
                    + ", screen_name=" + screen_name + ", description="
                    + description + ", profile_image_url=" + profile_image_url
                    + "]";
        }
    }
