/*
 * Static values shared across the process: a default timeout of 1000 and a timed-out flag.
 */
package com.neusoft.hclink.aoa;

public final class TimeoutState
{
	public static int defaultTimeout = 1000;
	public static boolean connectionTimedOut = false;
}
