/*
 * Outgoing response function names, each with two type strings that getRequestParams and
 * getResponseParams return: the top-level fields, then the fields of each list entry, or null when
 * none. For example, songlist entries are five strings, matching the arrays sendSongList builds,
 * and recommendclasslist "iss" matches each {int, id, label} entry of sendSongTypes.
 */
package com.neusoft.ssp.xiami.sdk;

public enum ResponseFunc{

    xiamiwakeup(null, null),
    recommendclasslist("iiv", "iss"),
    songlist("iisv", "sssss"),
    albumlist("iiisv", "ssss"),
    rankclasslist("iiv", "ss"),
    ranksonglist("iisv", "sssss"),
    radioclasslist("iiv", "sss"),
    radiolist("iisv", "ssis"),
    radiosonglist("iiv", "sssss"),
    playpause("ii", null),
    songinfo("iiiisssss", null),
    sendplaymode("i",null),
    getnetimage("iss", null),
    pushpicture("s",null);


    private String requestParams;
    private String responseParams;

    ResponseFunc(String requestParams, String responseParams) {
        this.requestParams = requestParams;
        this.responseParams = responseParams;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public String getResponseParams() {
        return responseParams;
    }

    @Override
    public String toString() {
        return "Func1{" + " name = " + this.name() + " params='" + requestParams + '\''
                + ", params1='" + responseParams + '\''  + '}';

    }
}
