/*
 * Opens the first attached USB accessory and keeps the session alive until a detach, power loss,
 * ADB change or timeout ends it. connect registers the detach and power receivers, opens the
 * streams through AccessoryStreamOpener and starts AdbWatchdog and ChargeWatchdog. The watchdogs
 * read running, chargeRunning, context and listener from this object. closeConnection is the
 * shared teardown: it unregisters both receivers, closes the streams, resets the timeout flag and
 * clears state and both loop flags. It does nothing once connection is null.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UsbAccessoryConnector {
	private UsbManager usbManager = null;
	private AccessoryStreamOpener connection = null;

	UsbAccessory accessory = null;

	private String logTag = "HCLinkInit";
	private final BroadcastReceiver usbReceiver = new UsbDetachReceiver(this);
	private PowerStateReceiver powerReceiver;

	boolean running = true;
	Thread adbThread = new Thread(new AdbWatchdog(this));
	boolean chargeRunning = true;
	/**
	 * Each successful connect wraps these in a fresh Thread, so the watchdog runnables can run
	 * again after a disconnect.
	 */
	Thread chargeThread = new Thread(new ChargeWatchdog(this));
	private int state = -1;
	UsbConnectorListener listener;
	Context context;

	public UsbAccessoryConnector(Context ctx) {
		usbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
		context = ctx;
		// A new connector clears any timeout left by an earlier session, which would otherwise
		// stop ChargeWatchdog at once.
		TimeoutState.connectionTimedOut = false;
	}

	/**
	 * Returns 0 only after the streams open with state 1. Failure paths call onfail and leave
	 * state as it was, which is -1 after construction or teardown. A call while a connection is
	 * held closes it and reports failure, so the caller must connect again.
	 */
	public final int connect(UsbConnectorListener l) {
		listener = l;

		if (connection == null) {
			UsbAccessory[] accessories;
			int attempts = 0;
			// Polls the accessory list up to 5 times, 50 ms apart, and takes only the first entry.
			// A found accessory ends the loop whether or not permission was granted.
			while (attempts < 5) {
				accessories = usbManager.getAccessoryList();
				accessory = (accessories == null) ? null : accessories[0];
				if (accessory == null) {
					attempts++;
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Logger.logStatus(logTag, "mAccessory is null");
				} else {
					if (usbManager.hasPermission(accessory)) {
						IntentFilter filter1 = new IntentFilter(" com.neusoft.hclink.action.USB_PERMISSION");
						filter1.addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
						context.registerReceiver(usbReceiver, filter1);

						powerReceiver = new PowerStateReceiver(this, (byte) 0);
						IntentFilter filter = new IntentFilter();
						filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
						filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
						context.registerReceiver(powerReceiver, filter);

						connection = new AccessoryStreamOpener(context, usbManager, accessory);

						Logger.logEvent("time============mConnection", connection.state + "");

						// Only an opener state of 1 counts as open; any other value reports
						// failure without starting the watchdogs.
						if (connection == null || connection.state != 1) {
							listener.onfail();
							Logger.logEvent(logTag, "fail:mConnection is null or mConnection.streamStatus=1");
						} else {
							running = true;
							chargeRunning = true;
							new Thread(adbThread).start();
							new Thread(chargeThread).start();
							state = 0;
							listener.onConnected();
							Logger.logEvent(logTag, "onConnected");
						}

						Logger.logMessage("accessory=============", accessory.toString());

						break;
					}
					Logger.logStatus(logTag, "mUSBManager.hasPermission() return not true");
					listener.onfail();
					break;
				}
			}

			// attempts reaches 5 only when every poll found nothing, since the other branches
			// break out earlier.
			if (attempts >= 5) {
				listener.onfail();
				Logger.logEvent(logTag, "fail:mAccessory is null");
			}
		} else {
			Logger.logEvent("mConnection==", "mConnection!=null");
			try {
				connection.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			connection = null;
			accessory = null;
			state = -1;

			listener.onfail();
			Logger.logEvent(logTag, "fail:Connection!=null");
		}
		return state;
	}

	public final void disconnect() {
		closeConnection();
	}

	final void closeConnection() {
		if (connection != null) {
			try {
				// Receivers are unregistered before the streams close. The finally block clears
				// the fields and loop flags even if unregistering or closing throws.
				if (usbReceiver != null) {
					context.unregisterReceiver(usbReceiver);
				}
				if (powerReceiver != null) {
					context.unregisterReceiver(powerReceiver);
				}

				if (connection != null) {
					connection.close();
				}

				TimeoutState.connectionTimedOut = false;
				Logger.logEvent("exit===1", "closing accessory");
			} catch (IllegalArgumentException ex) {
				Logger.logNotice("usbReceiver is throw IllegalArgumentException:", ex.toString() + "");
			} catch (final IOException ioe) {
				ioe.printStackTrace();
			} finally {
				connection = null;
				accessory = null;
				state = -1;
				running = false;
				chargeRunning = false;
			}
		}
	}

	public final InputStream getInputStream() {
		return (connection != null) ? connection.inputStream : null;
	}

	public final OutputStream getOutputStream() {
		return (connection != null) ? connection.outputStream : null;
	}
}
