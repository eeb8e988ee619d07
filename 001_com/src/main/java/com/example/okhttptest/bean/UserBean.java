/*
 * Holds one user's profile as public fields, the same set FriendRes has, plus a private visibility
 * string; toString prints only hasvisible.
 */
package com.example.okhttptest.bean;

public class UserBean extends BaseBean {
    private String hasvisible;

    public String id;
    public String location;
    public String screen_name;
    public String description;
    public String gender;
    public String profile_image_url;
    public int followers_count;
    public int friends_count;
    public int statuses_count;
    public String created_at;
    public int favorites_count;
    public boolean verified;

    public String getHasvisible() {
        return hasvisible;
    }

    public void setHasvisible(String hasvisible) {
        this.hasvisible = hasvisible;
    }

    @Override
    public String toString() {
        return "PublicStatusBean [hasvisible=" + hasvisible + "]";
    }
}
