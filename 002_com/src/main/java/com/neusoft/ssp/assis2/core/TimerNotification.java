/*
 * Wraps a java.util.Timer that runs one TimerTask after delay ms, then every period ms. Each run
 * builds a fresh Message whose what is msgWhat and hands it to timerNotify, if one is set. cancel
 * drops the callback and stops the timer.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/* package */class TimerNotification {

  Message                    timeMsg;

  int                        msgWhat        ;

  // Milliseconds to wait before the first run
  private long               delay          ;

  // interval between 2 consecutive calls
  private long               period         ;

  TimerNotify                timerNotify    ;

  private Timer              timer          ;

  // Task that notifies timerNotify on each run
  private TimerTask          task           ;

  public TimerNotification(int what, long delayMs, long periodMs) {
    msgWhat = what;
    delay = delayMs;
    period = periodMs;
    task = new TimerTask() {

      public void run() {
        if (null != timerNotify) {
          // Runs on the Timer's background thread, not the main thread. timeMsg is overwritten on
          // every run.
          timeMsg = Message.obtain();
          timeMsg.what = msgWhat;
          timerNotify.time(timeMsg);
        }
      }

    };
    // Create timer
    timer = new Timer();
  }

  public void start(TimerNotify notifyCallback, boolean noticeBackupNow) {
    if (null != notifyCallback) {
      // When noticeBackupNow is true, the callback is not kept, so the timer runs but each run
      // delivers nothing.
      if (!noticeBackupNow) {
        timerNotify = notifyCallback;
      }
    }
    // A TimerTask can be scheduled only once, so a second start on the same instance throws
    // IllegalStateException.
    timer.schedule(task, delay, period);
  }

  public void start(TimerNotify notifyCallback) {
    start(notifyCallback, false);
  }

  public void cancel() {
    if (null != timerNotify) {
      timerNotify = null;
    }
    if (null != timer) {
      timer.cancel();
      timer = null;
    }
  }
}
