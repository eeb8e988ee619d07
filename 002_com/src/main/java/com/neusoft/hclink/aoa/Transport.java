package com.neusoft.hclink.aoa;

/**
 * Base type for connections such as AccessoryStreamOpener (001's files name it AccessoryTransport).
 */
public abstract class Transport
{
  /** The ADB prompt was shown for this connection (UsbBroadcastReceiver sets and resets it). */
  public static boolean adbPromptShown;
}
