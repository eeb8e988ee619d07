/*
 * Incoming request function names, each paired with a type string that has one letter per
 * argument. For example, playsong "iisss" matches the two Integers and three Strings that playSong
 * reads, and null means no arguments.
 */
package com.neusoft.ssp.xiami.sdk;

public enum RequestFunc{

    xiamiwakeup(null),
    recommendclasslist(null),
    songlist("ss"),
    albumlist("is"),
    rankclasslist(null),
    ranksonglist("s"),
    radioclasslist(null),
    radiolist("s"),
    radiosonglist("si"),
    playpause("i"),
    pre(null),
    next(null),
    setplaymode("i"),
    xiamiexit(null),
    getnetimage("ss"),
    playsong("iisss");


    private String params;

    RequestFunc(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "Func{" + " name= " + this.name() +" params='" + params + '\'' + '}';
    }
}
