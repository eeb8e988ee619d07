/*
 * Opens the first USB accessory the system lists, keeps it open, and tears it down on request or
 * when the accessory is detached, power is lost or the link times out. connect stores the listener
 * and runs tryConnect. tryConnect polls for an accessory, registers the detach and power receivers
 * and hands off to openAccessory. On success openAccessory starts the ADB watch and timeout watch
 * tasks and calls onConnected. closeConnection is the teardown that disconnect, both receivers and
 * ChargeOnlyTask call: it unregisters the receivers, closes the connection and clears the flags
 * that end both task loops. Every path reports through the listener, so connect must run before
 * anything else.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AccessoryManager{
    /**
     * Null until openAccessory builds it and null again after closeConnection; tryConnect and
     * closeConnection test whether it is null to decide whether a link exists.
     */
    private AccessoryConnection connection = null;
    private UsbManager usbManager;
    /**
     * Accessory picked by tryConnect; UsbDetachReceiver compares each detached device against it,
     * and closeConnection clears it.
     */
    UsbAccessory accessory = null;
    Context context;
    private String logTag = "HCLinkInit";
    /**
     * Created once per manager and registered in tryConnect only when permission is granted;
     * closeConnection unregisters it.
     */
    private final BroadcastReceiver usbDetachReceiver = new UsbDetachReceiver(
            this);
    /**
     * Loop flag for AdbWatchTask; raised when a link opens and cleared on teardown.
     */
    boolean running = true;
    /**
     * Never started directly: openAccessory wraps it in a new Thread, whose run delegates to this
     * Thread's run and so to the task.
     */
    Thread connectThread = new Thread(new AdbWatchTask(this));
    ConnectionListener listener;
    private PowerReceiver powerReceiver;
    /**
     * Loop flag for ChargeOnlyTask, raised and cleared at the same points as running.
     */
    boolean chargeOnlyRunning = true;
    Thread chargeOnlyThread = new  Thread(new ChargeOnlyTask(this));
	/**
	 * -1 while no link is open and 0 after openAccessory succeeds; closeConnection puts it back to
	 * -1, and connect returns it.
	 */
	private int state = -1;

    public AccessoryManager(Context context) {
        this.usbManager = (UsbManager) context
                .getSystemService(Context.USB_SERVICE);
        this.context = context;
        // Clears a timeout left from earlier use, because ChargeOnlyTask closes the link as soon
        // as it sees this flag set.
        LinkSettings.timedOut = false;
    }

    /**
     * Wraps the accessory in an AccessoryConnection and treats a connection state of 1 as opened.
     * Both loop flags are raised before the tasks start so their loops do not end at once. The
     * listener then hears onConnected; otherwise it hears onConnectFailed.
     */
    private void openAccessory(UsbAccessory accessory) {
        connection = new AccessoryConnection(getContext(), usbManager,
                accessory);
        DebugLog.logEvent("time============mConnection", "" + connection.state);
        if (connection != null&& connection.state == 1) {
            running = true;
            chargeOnlyRunning = true;
            new Thread (connectThread).start();
            new Thread (chargeOnlyThread).start();
            state  = 0;
            listener.onConnected();
            DebugLog.logEvent(logTag, "onConnected");
        } else {
            listener.onConnectFailed();
            DebugLog.logEvent(logTag, "fail:mConnection is null or mConnection.streamStatus=1");
        }
    }

	/**
	 * Polls the USB manager up to five times, 50 ms apart, and takes the first listed accessory;
	 * five empty polls (about 250 ms) end in onConnectFailed. If an accessory is found but
	 * permission is missing, it fails without opening anything. If a connection already exists, it
	 * is closed and cleared and the call reports failure instead of reconnecting.
	 */
	private void tryConnect()
	{
        if (this.connection == null) {
            UsbAccessory[] accessories;
            int i = 0;
            while (true) {
                // i counts empty polls only; a found accessory leaves the loop through the break
                // below whether or not it opens.
                if (i >= 5) {
                    if (i >= 5) {
                        listener.onConnectFailed();
                        DebugLog.logEvent(logTag,
                                "fail:mAccessory is null");
                    }
                    break;
                }
                accessories = this.usbManager
                        .getAccessoryList();
                if (accessories == null) {
                    this.accessory = null;
                } else {
                    this.accessory = accessories[0];
                }
                if (this.accessory == null) {
                    i++;

                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DebugLog.logNote(logTag,
                            "mAccessory is null");
                } else {
                    // Receivers are registered only when permission is held, and before
                    // openAccessory runs.
                    if (usbManager.hasPermission(accessory)) {
                        IntentFilter filter = new IntentFilter(
                                " com.neusoft.hclink.action.USB_PERMISSION");
                        filter
                                .addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
                        context.registerReceiver(usbDetachReceiver,
                                filter);
                        powerReceiver = new PowerReceiver(this);
                        IntentFilter powerFilter = new IntentFilter();
                        powerFilter
                                .addAction("android.intent.action.ACTION_POWER_CONNECTED");
                        powerFilter
                                .addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                        context.registerReceiver(powerReceiver,
                                powerFilter);
                        openAccessory(accessory);
                        DebugLog.logMessage("accessory=============",
                                accessory.toString());
                    } else {
                        DebugLog.logNote(logTag,
                                "mUSBManager.hasPermission() return not true");
                        listener.onConnectFailed();
                    }
                    break;
                }
            }
        } else {
            DebugLog.logEvent("mConnection==",
                    "mConnection!=null");
            // Drops the existing link and forgets the accessory so the next connect call polls
            // afresh.
            try {
                this.connection.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.connection = null;
            this.accessory = null;
            this.listener.onConnectFailed();
            DebugLog.logEvent(this.logTag,
                    "fail:Connection!=null");
        }
    }

    /**
     * Does nothing when no connection is open, so when several callers tear down, only the first
     * does any work. An IllegalArgumentException from unregisterReceiver skips the rest of the try
     * block, but the finally block still clears connection, accessory and state and both loop
     * flags. LinkSettings.timedOut is reset so a later link does not start out timed out.
     */
    final void closeConnection() {
        if (this.connection != null) {
            try {
                if (this.usbDetachReceiver != null) {
                    this.context.unregisterReceiver(this.usbDetachReceiver);
                }
                if (this.powerReceiver != null) {
                    this.context.unregisterReceiver(this.powerReceiver);
                }
                if (this.connection != null) {
                    this.connection.close();
                }
                LinkSettings.timedOut = false;
                DebugLog.logEvent("exit===1",
                        "closing accessory");
            } catch (IllegalArgumentException e) {
            	DebugLog.logDetail("usbReceiver is throw IllegalArgumentException:", e.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                this.connection = null;
                this.accessory = null;
                this.state = -1;
                this.running = false;
                this.chargeOnlyRunning = false;
            }
        }
    }

    private Context getContext() {
        return context;
    }

    /**
     * Reads the ADB-enabled setting and defaults to 0 when it is unset; any value above 0 counts
     * as enabled, and a null context yields false.
     */
    final Boolean isAdbEnabled() {
        if (context != null) {
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0;
        }
        return false;
    }

    /**
     * The listener is stored before trying because every outcome of tryConnect reports through it;
     * the returned value is the state field afterwards.
     */
    public int connect(ConnectionListener l) {
        this.listener = l;
        tryConnect();
        return state;
    }
    
    public void disconnect() {
    	closeConnection();
    }

    /**
     * Returns null while no connection is open, so callers must check before reading.
     */
    public InputStream getInputStream() {
        if (connection != null) {
            return connection.getInputStream();
        }
        return null;
    }

    /**
     * Same null rule as getInputStream.
     */
    public OutputStream getOutputStream() {
        if (connection != null) {
            return connection.getOutputStream();
        }

        return null;
    }
}
