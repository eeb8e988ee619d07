/*
 * Holds one process-wide static boolean, false until other code sets it.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

public class ServiceFlags {
    public static boolean enabled = false;
}
