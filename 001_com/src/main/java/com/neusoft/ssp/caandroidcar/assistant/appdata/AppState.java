/*
 * Two shared static values: an enabled flag starting false and a counter starting at zero.
 */
package com.neusoft.ssp.caandroidcar.assistant.appdata;

public class AppState {

    public static boolean enabled = false;
    public static int count = 0;

}
