/*
 * Watches USB_STATE broadcasts. On a connect with ADB disabled, it opens developer settings with a
 * toast, unless a settings sub page is already on top, then finishes the USB activities.
 * UsbFlags.handled stops this from repeating until a disconnect, or a connect with ADB enabled,
 * resets it.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.neusoft.ssp.geelyandroid.assistant.USBAccessoryActivity;
import com.neusoft.ssp.geelyandroid.assistant.UsbSuccessActivity;

import java.util.List;

public class UsbBroadcastReceiver extends BroadcastReceiver {

	private Boolean isAdbEnabled(Context context) {
		// A missing setting reads as 0, which means disabled.
		int enabled = Settings.Secure.getInt(context.getContentResolver(),
				Settings.Secure.ADB_ENABLED, 0);
		if (enabled > 0) {
			return true;
		} else {
			return false;
		}

	}

	// Returns false while a settings sub page is the top activity
	public boolean isNotInSettings(Context mContext) {
		boolean isForbid = true;
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> runningTask = am.getRunningTasks(1);

		if (runningTask != null && !runningTask.isEmpty()) {

			String name = runningTask.get(0).topActivity.getClassName();

			Log.v("xy", "setting class name:" + name);
			Log.v("xy", "setting class name getPackageName:"
					+ runningTask.get(0).topActivity.getPackageName());

			// Only an exact SubSettings class name counts as being in settings; any other top
			// activity allows the jump.
			if (("com.android.settings.SubSettings").equals(name)) {
				Log.v("xy", "usb调试 前台");
				isForbid = false;
			} else {
				Log.v("xy", "usb调试\u3000后台");
				isForbid = true;
			}
		} else {
			Log.v("xy", "usb调试\u3000后台");

			isForbid = true;
		}

		return isForbid;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.hardware.usb.action.USB_STATE")) {

			// getBoolean gives false when the extra is missing, which takes the disconnect branch.
			Boolean connected = intent.getExtras().getBoolean("connected");

			if (connected) {
				Log.v("cn", "usb connected");
				if (!isAdbEnabled(context)) {
					Log.v("xy", "usb调试未打开");

					if (UsbFlags.handled == false) {

						Log.v("xy", "跳画面打开");
						Log.v("cn", "start intent new task");

						if (isNotInSettings(context)) {
							// NEW_TASK is required to start an activity from a receiver context;
							// CLEAR_TOP and SINGLE_TOP reuse an existing settings instance.
							Intent intentsettings = new Intent(
									"android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
							intentsettings
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intentsettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intentsettings.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(intentsettings);

							Log.v("cn", "end intent new task");
							Toast.makeText(context, "请选择USB调试",
									500).show();
						}
						// The flag is set even when the settings jump was skipped, so one prompt
						// decision holds for the whole connection.
						UsbFlags.handled = true;
						if (USBAccessoryActivity.getInstance() != null) {

							USBAccessoryActivity.getInstance().finish();
						}
						if (UsbSuccessActivity.getInstance() != null) {

							UsbSuccessActivity.getInstance().finish();
						}
					}

				} else {
					UsbFlags.handled = false;
				}

			} else {
				Log.v("cn", "usb disconnected");
				UsbFlags.handled = false;
				System.out.println("断开了");

			}

		}

	}

}
