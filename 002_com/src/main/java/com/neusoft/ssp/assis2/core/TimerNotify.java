/*
 * Receives the Message built on each TimerNotification run, on the timer's thread.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

/**
 * 定时器接口。
 */
interface TimerNotify {
  public void time(Message msg);
}
