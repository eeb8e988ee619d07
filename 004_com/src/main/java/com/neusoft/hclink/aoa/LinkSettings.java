/*
 * Static settings shared across the process: a poll interval of 1000 by default, and the timedOut
 * flag that ConnectionTimeoutTask sets.
 */
package com.neusoft.hclink.aoa;

/**
 * 配置
 */
public class LinkSettings {
	public static int pollIntervalMillis = 1000;

	public static boolean timedOut = false;

}
