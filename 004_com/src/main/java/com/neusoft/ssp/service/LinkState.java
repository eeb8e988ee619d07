package com.neusoft.ssp.service;

/**
 * Whether the car box and the phone's line are linked, which the call requests check before
 * dialling, answering, hanging up or muting. The requests reach CallService over the car link,
 * so both stand linked.
 */
public class LinkState {
	public static boolean boxLinked = true;
	public static boolean telLinked = true;
}
