/*
 * Holds a favourites response: a visibility string and a list of Favourite wrappers, each holding
 * one Tweeter status, which getStatuses unwraps into a flat list.
 */
package com.example.okhttptest.bean;

import com.neusoft.ssp.api.SSP_WEIBO_API.Tweeter;

import java.util.ArrayList;

public class FavouritesStatusBean extends BaseBean {
    private String hasvisible;
    private ArrayList<Favourite> favorites;

    class Favourite {
        public Tweeter status;
    }

    class Status {
        public ArrayList<Tweeter> tweeters;

        @Override
        public String toString() {
            return "status [tweeters=" + tweeters + "]";
        }
    }

    public String getHasvisible() {
        return hasvisible;
    }

    /**
     * Builds a new list on every call, in the same order as favorites, and adds null for a
     * Favourite with no status; favorites must be set, since the loop dereferences it.
     */
    public ArrayList<Tweeter> getStatuses() {
        ArrayList<Tweeter> tweeters = new ArrayList<>();
        for (Favourite favourite : favorites) {
            tweeters.add(favourite.status);
        }
        return tweeters;
    }

    public void setHasvisible(String hasvisible) {
        this.hasvisible = hasvisible;
    }

    @Override
    public String toString() {
        return "PublicStatusBean [hasvisible=" + hasvisible + ", tweeters=]";
    }
}
