package com.example.okhttptest.bean;

import com.neusoft.ssp.api.SSP_WEIBO_API.Tweeter;

import java.util.ArrayList;

public class PublicStatusBean extends BaseBean {
    private String hasvisible;
    private ArrayList<Tweeter> statuses;

    public String getHasvisible() {
        return hasvisible;
    }

    public ArrayList<Tweeter> getStatuses() {
        return statuses;
    }

    public void setHasvisible(String hasvisible) {
        this.hasvisible = hasvisible;
    }

    @Override
    public String toString() {
        // Throws when statuses is null or empty, since it prints only the first tweet.
        return "PublicStatusBean [hasvisible=" + hasvisible + ", tweeters=" + statuses.get(0).toString() + "]";
    }
}
