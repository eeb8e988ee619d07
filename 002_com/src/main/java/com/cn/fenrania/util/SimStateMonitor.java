package com.cn.fenrania.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Keeps SIM readiness and airplane mode in static flags that SmsSender reads before each send.
 */
public final class SimStateMonitor {
  /**
   * Both flags start out true, so sends go ahead until an instance is built.
   */
  public static boolean simReady = true;
  public static boolean notInAirplaneMode = true;
  public Context context = null;

  IntentFilter simFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
  BroadcastReceiver simReceiver = new SimStateReceiver(this);
  IntentFilter serviceFilter = new IntentFilter("android.intent.action.SERVICE_STATE");
  BroadcastReceiver serviceReceiver = new ServiceStateReceiver(this);
  static TelephonyManager telephony;

  public SimStateMonitor(Context context) {
	  this.context = context;
	  // This static is shared, and SimStateReceiver reads it; each new instance replaces it.
	  telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
	  // 5 is TelephonyManager.SIM_STATE_READY.
	  if (telephony.getSimState() == 5) {
		  simReady = true;
	  }
	  else {
		  simReady = false;
	  }
	  int state = Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0);
	  if (state != 1) {
		  notInAirplaneMode = true;
	  }
	  else {
		  notInAirplaneMode = false;
	  }
	  // Registers against the given context; nothing here unregisters these receivers.
	  this.context.registerReceiver(serviceReceiver, serviceFilter);
	  this.context.registerReceiver(simReceiver, simFilter);
  }
}
