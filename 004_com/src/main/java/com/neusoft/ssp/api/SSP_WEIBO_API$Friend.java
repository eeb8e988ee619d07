package com.neusoft.ssp.api;

    /**
     * Profile of a followed or following account; counts are plain ints copied as passed.
     */
    public class SSP_WEIBO_API$Friend {
        final SSP_WEIBO_API owner;
        public String id;
        public String screen_name;
        public String location;
        public String description;
        public String profile_image_url;
        public String gender;
        public int followers_count;
        public int friends_count;
        public int statuses_count;
        public int favorites_count;
        public String created_at;
        /**
         * verified is an int here, not a boolean, so callers compare against numeric values.
         */
        public int verified;
        /**
         * Stores each argument as is; no range or null checks are made on counts or strings.
         */
        public SSP_WEIBO_API$Friend(SSP_WEIBO_API api, String id, String screen_name, String location,
                String description, String profile_image_url, String gender,
                int followers_count, int friends_count, int statuses_count,
                int favorites_count, String created_at, int verified) {
            super();
            this.owner = api;
            this.id = id;
            this.screen_name = screen_name;
            this.location = location;
            this.description = description;
            this.profile_image_url = profile_image_url;
            this.gender = gender;
            this.followers_count = followers_count;
            this.friends_count = friends_count;
            this.statuses_count = statuses_count;
            this.favorites_count = favorites_count;
            this.created_at = created_at;
            this.verified = verified;
        }
        @Override
        public String toString() {
            return "Friend [id=" + id + ", screen_name=" + screen_name
                    + ", location=" + location + ", description=" + description
                    + ", profile_image_url=" + profile_image_url + ", gender="
                    + gender + ", followers_count=" + followers_count
                    + ", friends_count=" + friends_count + ", statuses_count="
                    + statuses_count + ", favorites_count=" + favorites_count
                    + ", created_at=" + created_at + ", verified=" + verified
                    + "]";
        }
    }
