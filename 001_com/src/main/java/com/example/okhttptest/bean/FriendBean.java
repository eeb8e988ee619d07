/*
 * Holds a friends response as a visibility string and a list of FriendRes records, which
 * getFriends turns into Friend objects through the SSP_WEIBO_API singleton.
 */
package com.example.okhttptest.bean;

import com.neusoft.ssp.api.SSP_WEIBO_API;
import com.neusoft.ssp.api.SSP_WEIBO_API.Friend;

import java.util.ArrayList;

public class FriendBean extends BaseBean {
    private String hasvisible;
    private ArrayList<FriendRes> users;

    public ArrayList<Friend> getFriends() {
        ArrayList<Friend> friends = new ArrayList<>();
        for (FriendRes res : users) {
            // verified is passed as a number that is 0 when true and 1 when false; for example, a
            // verified user gives 0. users must be set, since the loop dereferences it.
            friends.add(SSP_WEIBO_API.getInstance().getFriend(res.id, res.screen_name, res.location, res.description,
                    res.profile_image_url, res.gender, res.followers_count, res.friends_count, res.statuses_count,
                    res.favorites_count, res.created_at, res.verified ? 0 : 1));
        }
        return friends;
    }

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
