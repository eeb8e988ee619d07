/*
 * Holds a repost response: a visibility string and a list of ReTweeter entries, returned as
 * stored; toString prints only hasvisible under the PublicStatusBean label.
 */
package com.example.okhttptest.bean;

import com.neusoft.ssp.api.SSP_WEIBO_API.ReTweeter;

import java.util.ArrayList;

public class RepostBean extends BaseBean {
    private String hasvisible;
    private ArrayList<ReTweeter> repostTweeters;

    public String getHasvisible() {
        return hasvisible;
    }

    public ArrayList<ReTweeter> getRepostTweeters() {
        return repostTweeters;
    }

    public void setHasvisible(String hasvisible) {
        this.hasvisible = hasvisible;
    }

    @Override
    public String toString() {
        return "PublicStatusBean [hasvisible=" + hasvisible + "]";
    }
}
