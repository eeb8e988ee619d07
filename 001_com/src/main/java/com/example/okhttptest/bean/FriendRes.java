/*
 * Holds one friend's profile as public fields, read by FriendBean.getFriends when it builds Friend
 * objects.
 */
package com.example.okhttptest.bean;

public class FriendRes {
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
     * FriendBean.getFriends passes this on as 0 when true and 1 when false, not as a boolean.
     */
    public boolean verified;

    /**
     * Takes its arguments in field order and stores each one unchanged, with no null or range
     * checks, so the counts may be negative and the strings null.
     */
    public FriendRes(String id, String screen_name, String location, String description, String profile_image_url,
                     String gender, int followers_count, int friends_count, int statuses_count, int favorites_count, String created_at, boolean verified) {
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
}
