/*
 * Holds a public timeline response: a visibility string and the list of Tweeter statuses.
 */
package com.example.okhttptest.bean;

import com.neusoft.ssp.api.SSP_WEIBO_API.Tweeter;

import java.util.ArrayList;

public class PublicStatusBean extends BaseBean {
    private String hasvisible;
    private ArrayList<Tweeter> statuses;

    public String getHasvisible() {
        return hasvisible;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes affect this bean; it is
     * null if never set.
     */
    public ArrayList<Tweeter> getStatuses() {
        return statuses;
    }

    public void setHasvisible(String hasvisible) {
        this.hasvisible = hasvisible;
    }

    @Override
    public String toString() {
        // Prints only the first tweet, or null when statuses is null or empty.
        return "PublicStatusBean [hasvisible=" + hasvisible + ", tweeters=" + (statuses == null || statuses.isEmpty() ? null : String.valueOf(statuses.get(0))) + "]";
    }
}
