/*
 * Finds an attached USB accessory, opens it through UsbConnection and watches the link until it
 * ends. start3 stores the listener. checkAccessory then polls UsbManager up to five times and,
 * once permission is held, registers the detach and power receivers and calls connect. When the
 * stream opens, connect starts the ADB and charge monitor threads. Those threads and both
 * receivers share the running and chargeRunning flags, the accessory field and close, which
 * unregisters the receivers and resets the connection fields.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 初始连接阶段：获取USB accessory并建立连接
 */
public class AccessoryConnection {
    /**
     * Set only by start3. connect, checkAccessory and the monitor threads and receivers all call
     * it without a null check, so start3 must run before anything else.
     */
    ConnectionListener listener;
    private PowerReceiver powerReceiver;
    private UsbManager usbManager;
    private UsbConnection connection = null;
    /**
     * Package-visible so AccessoryDetachReceiver can compare the detached accessory with it; close
     * clears it to null.
     */
    UsbAccessory accessory = null;
    private String tag = "HCLinkInit";

    /**
     * 以该context获取USB 系统服务
     */
    public AccessoryConnection(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.context = context;
        // Clears a leftover exit flag so ChargeMonitorThread does not close the new session at its
        // first poll.
        AccessoryState.exit = false;
    }

    /**
     * Created once per instance, so close unregisters the same object that checkAccessory
     * registered.
     */
    private final BroadcastReceiver detachReceiver = new AccessoryDetachReceiver(
            this);

    /**
     * 将Connection连接信息交给UsbConnection类,连接成功时开启监控线程。
     *
     * @param accessory
     */
    private void connect(UsbAccessory accessory) {
        // open the accessory for input/output
        connection = new UsbConnection(getContext(),
                usbManager, accessory);

        DebugLog.debug("time============mConnection",
                connection.streamStatus + "");

        // Only streamStatus 1 counts as open. Any other value reports onfail and starts no
        // threads.
        if (connection != null && (connection.streamStatus == 1)) {
            // Both flags are set before the threads start, because each loop exits as soon as its
            // flag is false. After a close they stay false until the next successful connect.
            running = true;
            chargeRunning = true;
            // Each call wraps the stored Thread object as a Runnable inside a fresh Thread, so the
            // same monitor runnables are reused across connects.
            new Thread(adbThread).start();
            new Thread(chargeThread).start();
            // we're connected
            state = 0;
            // state was set to 0 just before this call, and start3 returns that value to its
            // caller.
            listener.onConnected();
            DebugLog.debug(tag, "onConnected");
        } else {
            listener.onfail();
            DebugLog.debug(tag,
                    "fail:mConnection is null or mConnection.streamStatus=1");
        }
    }

    boolean running = true;// 休眠线程开关
    Thread adbThread = new Thread(new AdbMonitorThread(this));
    boolean chargeRunning = true;
    Thread chargeThread = new Thread(new ChargeMonitorThread(this));
    /**
     * -1 means not connected. connect sets 0 and close resets it to -1; start3 returns whatever it
     * holds after checkAccessory.
     */
    private int state = -1;

    /*
     * 在检测mAccessory前，先检测mConnection是否不为null，再取Accessory
     * 如果mAccessory不为null，用mUSBManager查询是否拥有该accessory的权限，
     * 有权限则注册广播接收器并建立连接
     */
    private void checkAccessory() {
        // An attach while already connected tears down the old connection and reports failure
        // instead of reconnecting.
        if (connection == null) {
            int i;
            // Up to five polls with a 50 ms pause after each miss, about 250 ms in all before
            // giving up.
            for (i = 0; i < 5; i++) {

                // get the list of attached devices
                UsbAccessory[] accessories = usbManager
                        .getAccessoryList();
                // Only the first listed accessory is ever used.
                accessory = (accessories == null ? null : accessories[0]);

                if (accessory != null) {
                    if (usbManager
                            .hasPermission(accessory)) {
                        // AccessoryDetachReceiver acts only on the detach action, so other actions
                        // in this filter are just logged there.
                        IntentFilter f = new IntentFilter(
                                " com.neusoft.hclink.action.USB_PERMISSION");
                        f.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
                        context.registerReceiver(detachReceiver, f);
                        powerReceiver = new PowerReceiver(this);
                        IntentFilter ff = new IntentFilter();
                        ff.addAction(Intent.ACTION_POWER_CONNECTED);
                        ff.addAction(Intent.ACTION_POWER_DISCONNECTED);
                        context.registerReceiver(powerReceiver, ff);
                        connect(accessory);
                        DebugLog.info("accessory=============",
                                accessory.toString());
                    } else {
                        DebugLog.warn(tag,
                                "mUSBManager.hasPermission() return not true");
                        listener.onfail();
                    }
                    // Any accessory that is found ends the loop, with or without permission. i
                    // then stays below 5, so the check after the loop does not report a second
                    // failure.
                    break;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DebugLog.warn(tag, "mAccessory is null");
                    continue;
                }
            }

            // True only when all five polls found no accessory.
            if (i >= 5) {
                listener.onfail();
                DebugLog.debug(tag, "fail:mAccessory is null");
            }
        } else {
            // trying to attach while an accessory is already connected
            DebugLog.debug("mConnection==", "mConnection!=null");
            try {
                connection.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection = null;
            accessory = null;
            listener.onfail();
            DebugLog.debug(tag, "fail:Connection!=null");
        }
    }

    /**
     * 该方法把以注册的receiver解注册，并把accessory 和Connection重置为null
     */
    final void close() {
        // Returns at once when not connected, so a repeated call from a receiver or a monitor
        // thread does not unregister twice.
        if (connection != null) {
            try {
                if (detachReceiver != null) {
                    context.unregisterReceiver(detachReceiver);
                }

                if (powerReceiver != null) {
                    context.unregisterReceiver(powerReceiver);
                }

                if (connection != null) {
                    connection.close();
                }

                AccessoryState.exit = false;
                DebugLog.debug("exit===1", "closing accessory");
            } catch (IllegalArgumentException mE) {
                DebugLog.error(
                        "usbReceiver is throw IllegalArgumentException:",
                        "" + mE.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                connection = null;
                accessory = null;
                state = -1;
                running = false;
                chargeRunning = false;
            }
        }
    }

    Context context;

    private Context getContext() {
        return context;
    }

    /**
     * Reads the ADB setting with 0 as its default, so a missing value counts as disabled.
     * AdbMonitorThread polls this method.
     */
    final Boolean isAdbEnabled() {
        if (context == null) {
            return false;
        }
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * Needs a non-null listener and may block for about 250 ms while polling. Returns 0 after a
     * successful connect; otherwise it returns the state left from before, -1 unless an earlier
     * connection is still open.
     */
    public int start3(ConnectionListener listener) {
        this.listener = listener;
        checkAccessory();
        return state;
    }

    public void stop() {
        close();
    }

    /**
     * 返回连接的输入流,未连接时返回null
     */
    public InputStream getInputStream() {
        // Reads connection on every call, so it returns null after close.
        return connection != null ? connection.getInputStream() : null;
    }

    public OutputStream getOutputStream() {
        return connection != null ? connection.getOutputStream() : null;
    }
}
