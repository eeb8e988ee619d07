package com.neusoft.hclink.aoa;

/**
 * Base type for connections such as AccessoryConnection2 (001's files name it AccessoryTransport).
 */
public abstract class Transport
{
  /** The ADB prompt was shown for this connection (UsbBroadcastReceiver sets and resets it). */
  public static boolean adbPromptShown;
}
