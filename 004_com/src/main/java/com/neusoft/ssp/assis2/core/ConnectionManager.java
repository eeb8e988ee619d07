/*
 * Runs the phone side of a link to a head unit over Bluetooth, USB accessory or Wi-Fi, and tracks
 * that link's state in instance flags and in static fields of SspAssisManager, AssisApi,
 * AppConfig, SessionState, StreamHolder and ProgressUtil. For Bluetooth, connectDevice bonds the
 * device or requests the A2DP proxy, then opens an RFCOMM socket that a BtConnectThread connects.
 * For USB, createAccessory must run before detectUsb, and onAccessoryConnected binds the
 * ScmanagerServer service. onAccessoryReady then gives the accessory streams to that server and
 * starts it. disconnect tears down the USB side and resets the shared flags, and startWifiServer
 * clears old session state before it starts a server thread.
 */
package com.neusoft.ssp.assis2.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.neusoft.hclink.aoa.AccessoryLink;
import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.common.Constants;
import com.neusoft.ssp.assis2.state.AppConfig;
import com.neusoft.ssp.assis2.state.SessionState;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The helper receivers, listeners, handler and runnables all get this instance, so they share its
 * fields.
 */
public class ConnectionManager {
    BluetoothA2dp a2dpProfile;
    private BroadcastReceiver bondStateReceiver = new BondStateReceiver(this);
    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice btDevice = null;
    BluetoothSocket btSocket;
    Socket clientSocket;
    Context context;
    private final BroadcastReceiver deviceFoundReceiver = new DeviceFoundReceiver(this);
    @SuppressLint({"NewApi"})
    private BluetoothProfile.ServiceListener profileListener = new A2dpServiceListener(this);
    /**
     * ready and sessionReady start true, and disconnect sets them back to true.
     */
    boolean ready = true;
    /**
     * One-shot latch for stopServer: it starts true, stopServer clears it, and disconnect sets it
     * true again.
     */
    private boolean releasePending = true;
    /**
     * One-shot latch for reportConnectFailure: it is private and nothing here sets it back to
     * true, so connectFail is sent at most once per instance.
     */
    private boolean connectFailPending = true;
    private boolean receiverRegistered = false;
    ServerSocket serverSocket;
    boolean sessionReady = true;
    private final BroadcastReceiver stateReceiver = new DiscoveryReceiver(this);
    /**
     * Stays -1 until detectUsb stores the result of AccessoryLink.connect; onAccessoryConnected
     * binds the service only when it is 0, and disconnect restores -1.
     */
    int usbState = -1;
    ServiceConnection serviceConnection = new UsbServiceConnection(this);
    ScmanagerServer scManagerServer = null;
    boolean bound = false;
    Timer timer = null;
    TimerTask timerTask = null;
    public AccessoryLink accessoryLink = null;
    long timestamp = 0;
    public static Thread wifiThread;
    private BroadcastReceiver disconnectReceiver = new MirrorReceiver(this);

    Handler handler = new ServiceHandler(this);

    public Toast toast = null;
    /**
     * Each start wraps this Thread in a new Thread and uses it only as a Runnable, so it can be
     * launched more than once.
     */
    Thread progressThread = new Thread(new ProgressRunnable(this));
    Thread usbInitThread = new Thread(new UsbBindRunnable(this));

    public ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Calls BluetoothDevice.createBond through reflection and unboxes the Boolean it returns;
     * reflection errors reach the caller.
     */
    private boolean bondDevice(BluetoothDevice btDev) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Boolean returnValue = (Boolean) BluetoothDevice.class.getMethod("createBond").invoke(btDev,
                new Object[0]);
        AssisLogger.log("hg", "hg Bond returnValue===" + returnValue);
        return returnValue.booleanValue();
    }

    /**
     * An IOException from any close skips the closes after it, but the disconnect broadcast is
     * still sent.
     */
    final void notifyDisconnected() {
        try {
            if (StreamHolder.inputStream != null) {
                StreamHolder.inputStream.close();
            }
            if (StreamHolder.outputStream != null) {
                StreamHolder.outputStream.close();
            }
            if (this.btSocket != null) {
                this.btSocket.close();
            }
        } catch (IOException e) {
            AssisLogger.log("hg", "hg onDisCom IOException e===" + e.getMessage());
            e.printStackTrace();
        }
        Intent intent = new Intent("neusoft.applink.com_disconnected");
        this.context.sendBroadcast(intent);
    }

    /**
     * With usbState 0 the service is bound with flag 1 (BIND_AUTO_CREATE); any other state starts
     * the USB init runnable instead.
     */
    final void onAccessoryConnected() {
        Intent intent = new Intent(this.context, ScmanagerServer.class);
        AssisLogger.log("connection", "connection: usbOn = " + this.usbState);
        if (this.usbState == 0) {
            AssisLogger.log("linkssp", "getApplicationContext start");
            AssisLogger.log("zhang", "context===" + this.context);
            AssisLogger.log("zhang", "intent===" + intent);
            if (this.scManagerServer == null) {
                boolean result = this.context.getApplicationContext()
                        .bindService(
                                intent,
                                this.serviceConnection,
                                1);
                AssisLogger.log("zhang", "bindservice result========"
                        + result);
            } else {
                // Unbinding first, then binding again, makes the connection callbacks run again
                // for an existing server.
                AssisLogger.log("zhang", "scmanagerServer ========" + this.scManagerServer);
                this.context.getApplicationContext().unbindService(this.serviceConnection);
                this.context.getApplicationContext().bindService(intent,
                        this.serviceConnection, 1);
            }
            AssisLogger.log("linkssp", "getApplicationContext end");
            return;
        }
        AssisLogger.log("zhang", "start usbInitLisenerThread=======");
        new Thread(this.usbInitThread).start();
    }

    /**
     * If a close throws, the static session fields below are not reset and the exception reaches
     * the caller.
     */
    public void closeStreams() throws IOException {
        if (StreamHolder.inputStream != null) {
            StreamHolder.inputStream.close();
        }
        if (StreamHolder.outputStream != null) {
            StreamHolder.outputStream.close();
        }
        if (this.serverSocket != null) {
            this.serverSocket.close();
        }
        // Clears the session's static state so the next connection starts from zero: no action,
        // port 0, flags false.
        SspAssisManager.serviceAction = null;
        SspAssisManager.listenPort = 0;
        System.gc();
        SspAssisManager.systemTypeFlag = false;
        AssisApi.wifiConnectFlag = false;
    }

    /**
     * A device with no bond only starts bonding here and is stored in btDevice; the RFCOMM connect
     * needs a later call once the device is bonded.
     */
    @SuppressLint("NewApi")
    public void connectDevice(BluetoothDevice btDev) {
        AssisLogger.log("xy", "btDevice.adress:" + btDev.getAddress());
        AssisLogger.log("xy", "连接。。。。btDevice.getBondState():" + btDev.getBondState());
        if (btDev.getBondState() == BluetoothDevice.BOND_NONE) {
            AssisLogger.log("xy", "连接。。。。BluetoothDevice.BOND_NONE:10");
            try {
                bondDevice(btDev);
            } catch (Exception e) {
                AssisLogger.log("xy", "连接。。。。Exception:" + e);
                e.printStackTrace();
            }
            this.btDevice = btDev;
            AssisLogger.log("xy", "先配对再连接。。。。");
            return;
        }
        AssisLogger.log("xy", "再连接。。。。");
        AssisLogger.log("xy", "connectBTDevice start");
        // Discovery is cancelled before the socket is made, since an ongoing scan slows Bluetooth
        // connections.
        this.btAdapter.cancelDiscovery();
        SessionState.connectedDevice = btDev;
        try {
            if (btDev != null) {
                // Profile 2 is BluetoothProfile.A2DP; profileListener gets the proxy
                // asynchronously.
                BluetoothAdapter.getDefaultAdapter().getProfileProxy(this.context, this.profileListener,
                        2);
                AssisLogger.log("xy", "hg btDevice not is  null");
            } else {
                AssisLogger.log("xy", "hg btDevice is null");
            }
        } catch (Exception e) {
            AssisLogger.log("xy", "hg createBond Exception e===" + e);
            e.printStackTrace();
        }
        BluetoothSocket tempSocket = null;
        try {
            tempSocket = SessionState.connectedDevice.createRfcommSocketToServiceRecord(AppConfig.sppUuid);
        } catch (IOException e2) {
            AssisLogger.log("xy", "hg createRfcommSocketToServiceRecord IOException e===" + e2.getMessage());
            // Message 1 tells the handler that socket creation failed, and the method returns
            // without starting a connect thread.
            this.handler.obtainMessage(1).sendToTarget();
            return;
        }
        AssisLogger.log("xy", "mSocket = tempSocket");
        this.btSocket = tempSocket;
        AssisLogger.log("xy", "hg tempSocket===" + this.btSocket);
        new Thread(new BtConnectThread(this)).start();
    }

    /**
     * The USB teardown runs only while scManagerServer is set; the core "close" command below is
     * sent even when no USB server exists.
     */
    public void disconnect() {
        if (this.scManagerServer != null) {
            if (this.bound && this.context != null) {
                // bound is cleared before unbinding, so a second call skips unbindService;
                // IllegalArgumentException covers a binding the system no longer holds.
                this.bound = false;
                try {
                    this.context.getApplicationContext().unbindService(this.serviceConnection);
                } catch (IllegalArgumentException e) {
                    AssisLogger.log("zhang", "IllegalArgumentException:" + e.toString());
                }
            }
            stopServer();
            if (this.accessoryLink != null) {
                this.accessoryLink.disconnect();
            }
            AssisLogger.log("zhang", "disconnectFromAccessory.....");
            try {
                // unregisterReceiver throws IllegalArgumentException if the receiver was never
                // registered, for example when onAccessoryReady never ran.
                if (this.disconnectReceiver != null && this.context != null) {
                    this.context.unregisterReceiver(this.disconnectReceiver);
                    AssisLogger.log("zhang", "unregisterReceiver.....");
                }
            } catch (IllegalArgumentException ile) {
                Log.e("zhang", "assis IllegalArgumentException:" + ile.toString());
            }
            this.scManagerServer = null;
            Log.e("[home_jo]", "usbDisconnectHcLink ka.....error send server === null");
            if (ProgressUtil.assisStub != null) {
                ProgressUtil.assisStub.setSendServer((ScmanagerServer) null);
            }
            // After the first failure report for this instance, this call does nothing because
            // connectFailPending stays false.
            reportConnectFailure();
            AssisLogger.log("zhang", "exitSubApp=========usb拔线");
            this.usbState = -1;
            this.ready = true;
            this.sessionReady = true;
            this.releasePending = true;
            SspAssisManager.serviceAction = null;
            AppConfig.platformName = null;
            AssisLogger.log("zhang", "usbDisconnectHcLink SystemType:" + AppConfig.platformName);
            SspAssisManager.listenPort = 0;
        }
        if (SspAssisManager.readyFlag && SspAssisManager.getCoreManager() != null) {
            SspAssisManager.getCoreManager().onCommand("close");
            SspAssisManager.readyFlag = false;
        }
    }

    /**
     * Requires scManagerServer to be non-null; releasePending makes stop run once between resets
     * in disconnect.
     */
    public void stopServer() {
        if (this.releasePending) {
            this.scManagerServer.stop();
            this.releasePending = false;
        }
    }

    public void reportConnectFailure() {
        if (this.connectFailPending) {
            AssisLogger.log("zhang", "isConnectFail1=========" + this.connectFailPending);
            if (ProgressUtil.assisStub != null) {
                ProgressUtil.assisStub.connectFail();
            }
            this.connectFailPending = false;
            AssisLogger.log("zhang", "isConnectFail2=========" + this.connectFailPending);
        }
    }

    public void createAccessory() {
        this.accessoryLink = new AccessoryLink(this.context);
        AssisLogger.log("zhang", "usbNewHclink=========" + this.context);
    }

    public void detectUsb() {
        // accessoryLink must have been created by createAccessory first; connect reports its
        // result through AoaListener and returns the state code.
        this.usbState = this.accessoryLink.connect(new AoaListener(this));
    }

    /**
     * Does nothing unless the link has both streams; scManagerServer must already be set, and the
     * streams must really be FileInputStream and FileOutputStream, or the casts throw.
     */
    public void onAccessoryReady() {
        if (this.accessoryLink != null && this.accessoryLink.getInputStream() != null
                && this.accessoryLink.getOutputStream() != null) {
            this.scManagerServer.setInputStream((FileInputStream) this.accessoryLink.getInputStream());
            this.scManagerServer.setOutputStream((FileOutputStream) this.accessoryLink.getOutputStream());
            // The hclink receiver is registered before the server starts, so broadcasts that
            // arrive once it runs are received.
            registerDisconnectReceiver();
            this.scManagerServer.start();
            SspAssisManager.getListener().onServerReady(this.scManagerServer);
            AssisLogger.log("wanghongqiao", "wanghq open bt usb");
            AssisLogger.log("hcxy", "ProgressUtil.assisStub start");
            // With no assisStub yet, the USB flags are not set here and the progress runnable is
            // started instead.
            if (ProgressUtil.assisStub != null) {
                ProgressUtil.assisStub.setSendServer(this.scManagerServer);
                ProgressUtil.assisStub.startWork();
                AssisLogger.log("xy", "hclink usb 正常工作");
                SspAssisManager.usbDisconnectFlag = true;
                AssisApi.usbConnectFlag = true;
            } else {
                AssisLogger.log("zhang", "start progressInitThread========");
                new Thread(this.progressThread).start();
            }
            AssisLogger.log("hcxy", "ProgressUtil.assisStub end");
        }
    }

    public void registerDisconnectReceiver() {
        IntentFilter filterDisp = new IntentFilter();
        filterDisp.addAction("com.neusoft.hclink.humsg");
        filterDisp.addAction("com.neusoft.hclink.mirror");
        // Only senders that hold Constants.LINK_PERMISSION can deliver these two actions.
        this.context.registerReceiver(this.disconnectReceiver, filterDisp, Constants.LINK_PERMISSION, null);
        this.receiverRegistered = true;
    }

    public void startWifiServer() {
        try {
            // IOExceptions while closing the earlier session are only printed, so the Wi-Fi server
            // still starts.
            closeStreams();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The new thread is stored in the static wifiThread, replacing any earlier reference
        // without stopping it.
        wifiThread = new Thread(new WifiServerThread(this));
        wifiThread.start();
    }
}
