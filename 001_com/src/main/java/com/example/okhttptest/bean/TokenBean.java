/*
 * Holds a token response's uid and a visibility string; only uid can be read, and only hasvisible
 * can be set.
 */
package com.example.okhttptest.bean;

public class TokenBean extends BaseBean {
    private String hasvisible;
    private String uid;

    public String getuid() {
        return uid;
    }

    public void setHasvisible(String hasvisible) {
        this.hasvisible = hasvisible;
    }

    @Override
    public String toString() {
        return "PublicStatusBean [hasvisible=" + hasvisible + ", tweeters=]";
    }
}
