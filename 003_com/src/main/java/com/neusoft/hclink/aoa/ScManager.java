/*
 * Runs the screen-capture session for one accessory link. Its constructor builds a single
 * AoaConnection, links that connection back to this manager and to a SessionHandler, and gives the
 * connection to every reply packet object as its sender, so outgoing replies and the dispatcher's
 * callbacks meet in one place. Callers pass in context, service, LinkState, listener and streams
 * through setters that mostly forward to the connection, then call startConnection. The static
 * state field decides whether start() launches the receive and send threads or only resumes, and
 * whether stop() shuts the session down or pauses it; being static, it is shared by every
 * instance.
 */
package com.neusoft.hclink.aoa;

import android.app.Service;
import android.content.Context;

import com.neusoft.hclink.aoa.packet.ActionPacket;
import com.neusoft.hclink.aoa.packet.BasePacket;
import com.neusoft.hclink.aoa.packet.BluetoothPacket;
import com.neusoft.hclink.aoa.packet.CapturePacket;
import com.neusoft.hclink.aoa.packet.CommandPacket;
import com.neusoft.hclink.aoa.packet.ContextPacket;
import com.neusoft.hclink.aoa.packet.ControlPacket;
import com.neusoft.hclink.aoa.packet.DataPacket;
import com.neusoft.hclink.aoa.packet.EncryptedPacket;
import com.neusoft.hclink.aoa.packet.LockScreenPacket;
import com.neusoft.hclink.aoa.packet.RequestPacket;
import com.neusoft.hclink.aoa.packet.ResponsePacket;
import com.neusoft.hclink.aoa.packet.SensorPacket;
import com.neusoft.hclink.aoa.packet.StatusPacket;
import com.neusoft.hclink.aoa.packet.StringPacket;
import com.neusoft.hclink.aoa.packet.TextPacket;
import com.neusoft.hclink.aoa.packet.VersionPacket;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ScManager {
    /**
     * Static, so all ScManager instances share it; the constructor resets it to 0, and start()
     * moves it to 1.
     */
    public static int state = 0;
    private UpgradeListener upgradeListener;
    public Context context;
    /**
     * These two stream fields stay null here: setInputStream and setOutputStream forward their
     * streams to the connection instead.
     */
    InputStream inputStream;
    OutputStream outputStream;
    AoaConnection connection;
    private SessionHandler sessionHandler;
    protected StatusPacket statusPacket;
    protected VersionPacket versionPacket;
    protected BluetoothPacket bluetoothPacket;
    protected DataPacket dataPacket;
    protected CapturePacket capturePacket;
    protected SensorPacket sensorPacket;
    protected ResponsePacket responsePacket;
    protected RequestPacket requestPacket;
    protected ControlPacket controlPacket;
    protected LockScreenPacket lockScreenPacket;
    protected BasePacket basePacket;
    protected ContextPacket contextPacket;
    protected TextPacket textPacket;
    protected CommandPacket commandPacket;
    protected EncryptedPacket encryptedPacket;
    protected StringPacket stringPacket;
    protected ActionPacket actionPacket;
    public SessionTimer sessionTimer;
    private Lock stateLock;
    Lock readLock;
    boolean sendEnabled;
    boolean receiveEnabled;
    boolean loopEnabled;
    boolean paused;
    boolean active;
    boolean stopping;
    private byte[] recvBuffer;
    byte[] sendBuffer;
    int sendBufferSize;
    private int sendOffset;
    int sendCount;
    private int recvOffset;
    private Packet pendingPacket;
    Packet lastPacket;
    Packet touchPacket;
    Packet videoPacket;
    Packet audioPacket;
    DataHandler dataHandler;
    int frameCount;
    int errorCount;
    int screenWidth;
    int screenHeight;
    int touchX;
    int touchY;
    int screenSize;
    byte[] scratchBuffer;
    /**
     * Starts at 10 and is adjusted by the frame-rate feedback in AoaConnection.dispatchPacket.
     */
    public long sleepTime;
    public long lastTime;
    public long startTime;
    public LinkState driverControl;
    boolean captureOn;
    boolean mirrorOn;
    Runnable sendTask;
    Runnable recvTask;
    Thread readTask;
    int retryCount;

    public ScManager() {
        this.inputStream = null;
        this.outputStream = null;
        this.connection = new AoaConnection();
        this.sessionHandler = new SessionHandler();
        this.statusPacket = new StatusPacket();
        this.versionPacket = new VersionPacket();
        this.bluetoothPacket = new BluetoothPacket();
        this.dataPacket = new DataPacket();
        this.capturePacket = new CapturePacket();
        this.sensorPacket = new SensorPacket();
        this.responsePacket = new ResponsePacket();
        this.requestPacket = new RequestPacket();
        this.controlPacket = new ControlPacket();
        this.lockScreenPacket = new LockScreenPacket();
        this.basePacket = new BasePacket();
        this.contextPacket = new ContextPacket();
        this.textPacket = new TextPacket();
        this.commandPacket = new CommandPacket();
        this.encryptedPacket = new EncryptedPacket();
        this.stringPacket = new StringPacket();
        this.actionPacket = new ActionPacket();
        this.sessionTimer = new SessionTimer();
        this.stateLock = new ReentrantLock();
        this.readLock = new ReentrantLock();
        this.sendEnabled = true;
        this.receiveEnabled = true;
        this.loopEnabled = true;
        this.paused = false;
        this.active = false;
        this.stopping = false;
        this.recvBuffer = new byte[512];
        this.sendBuffer = null;
        this.sendBufferSize = 512;
        this.sendOffset = 0;
        this.sendCount = 0;
        this.recvOffset = 0;
        this.pendingPacket = new Packet();
        this.lastPacket = new Packet();
        this.touchPacket = new Packet();
        this.videoPacket = new Packet();
        this.audioPacket = new Packet();
        this.dataHandler = new DataHandler(this);
        this.frameCount = 0;
        this.errorCount = 0;
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.touchX = 0;
        this.touchY = 0;
        this.screenSize = 0;
        this.scratchBuffer = new byte[512];
        this.sleepTime = 10L;
        this.lastTime = 0L;
        this.startTime = 0L;
        this.driverControl = null;
        this.captureOn = false;
        this.mirrorOn = false;
        this.sendTask = new LocalSendTask(this);
        this.recvTask = new SocketConnectTask(this);
        this.readTask = new ReadTask(this);
        this.retryCount = 0;
        state = 0;
        this.screenSize = 8294400;
        this.sendBuffer = new byte[512];
        // The connection reads many of the packet fields below directly, so this back-link must be
        // set before any frame is dispatched.
        this.connection.setScManager(this);
        this.connection.setSessionHandler(this.sessionHandler);
        // Each packet gets the same connection as its sender.
        this.statusPacket.setSender(this.connection);
        this.versionPacket.setSender(this.connection);
        this.bluetoothPacket.setSender(this.connection);
        this.dataPacket.setSender(this.connection);
        this.capturePacket.setSender(this.connection);
        this.sensorPacket.setSender(this.connection);
        this.responsePacket.setSender(this.connection);
        this.requestPacket.setSender(this.connection);
        this.controlPacket.setSender(this.connection);
        this.lockScreenPacket.setSender(this.connection);
        this.basePacket.setSender(this.connection);
        this.contextPacket.setSender(this.connection);
        this.textPacket.setSender(this.connection);
        this.commandPacket.setSender(this.connection);
        this.encryptedPacket.setSender(this.connection);
        this.stringPacket.setSender(this.connection);
        this.actionPacket.setSender(this.connection);
    }

    /**
     * Hands output and length to requestPacket.send and returns its result; nothing is read from a
     * stream here.
     */
    public int readPacket(byte[] output, int length) {
        return this.requestPacket.send(output, length);
    }

    public void startSession() {
        this.sessionHandler.start();
    }

    /**
     * Same effect as sendOk, without the log line.
     */
    public void sendStatusValue(int state) {
        this.statusPacket.setStatus(state);
        this.statusPacket.send();
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setService(Service service) {
        this.connection.setService(service);
    }

    public void setContext(Context context) {
        this.connection.setContext(context);
        this.context = context;
    }

    /**
     * lastPacket takes its values from source via copyFrom. videoPacket and audioPacket then take
     * width and height from lastPacket and get actions 4 and 8.
     */
    public void setPacket(Packet source) {
        this.lastPacket.copyFrom(source);
        this.videoPacket.width = this.lastPacket.width;
        this.videoPacket.height = this.lastPacket.height;
        this.videoPacket.action = 4;
        this.audioPacket.width = this.lastPacket.width;
        this.audioPacket.height = this.lastPacket.height;
        this.audioPacket.action = 8;
    }

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
        this.connection.setUpgradeListener(upgradeListener);
    }

    public void setDriverControl(LinkState driverControl) {
        this.connection.setDriverControl(driverControl);
        this.driverControl = driverControl;
    }

    /**
     * Goes to the connection only; this class keeps no reference to the stream.
     */
    public void setInputStream(FileInputStream inputStream) {
        this.connection.setInputStream(inputStream);
    }

    public void setOutputStream(FileOutputStream outputStream) {
        this.connection.setOutputStream(outputStream);
    }

    /**
     * Passes the bytes to encryptedPacket.encryptAndSend and returns its result; readData does the
     * same through encryptAndSendAlt.
     */
    public int readTouch(byte[] output, int length) {
        return this.encryptedPacket.encryptAndSend(output, length);
    }

    public void stopSession() {
        this.sessionHandler.stop();
    }

    /**
     * Sends the given value as a lock-screen packet with action 2.
     */
    public void sendTouchEvent(int action) {
        this.lockScreenPacket.setValue(action);
        this.lockScreenPacket.setAction(2);
        this.lockScreenPacket.send();
    }

    /**
     * Only stores the coordinates; nothing is sent from here.
     */
    public void setTouchPosition(int touchX, int touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public int readData(byte[] output, int length) {
        return this.encryptedPacket.encryptAndSendAlt(output, length);
    }

    /**
     * Starts the capture threads on the first call; later calls only switch mirroring back on.
     */
    public void start() {
        // On the first call (state 0) it sets state to 1, clears stopping and starts the receive
        // and send threads at maximum priority before starting the session. Nothing in this class
        // sets state back to 0, so later calls take the resume branch.
        if (state == 0) {
            Logger.debug("time====", "Scmanager.start()");
            state = 1;
            this.sendEnabled = true;
            this.loopEnabled = true;
            this.active = true;
            this.stopping = false;
            Thread recvThread = new Thread(this.recvTask);
            recvThread.start();
            recvThread.setPriority(Thread.MAX_PRIORITY);
            Thread sendThread = new Thread(this.sendTask);
            sendThread.start();
            sendThread.setPriority(Thread.MAX_PRIORITY);
            this.sessionHandler.startSession();
        } else {
            Logger.debug("time====", "Scmanager.mirroron");
            resumeSession();
        }
    }

    public void sendStatus(int command) {
        this.commandPacket.setValueAndSend(command);
    }

    public void stop() {
        Logger.debug("exit=================", "scmanagerStop");
        // Before any start it stops the session and clears active, sendEnabled and receiveEnabled.
        // After a start it goes through pauseSession instead.
        if (state == 0) {
            this.sessionHandler.stopSession();
            this.active = false;
            this.sendEnabled = false;
            this.receiveEnabled = false;
            return;
        }
        pauseSession();
    }

    public void sendOk(int state) {
        this.statusPacket.setStatus(state);
        this.statusPacket.send();
        Logger.debug("ooo=====", "sendok");
    }

    public void closeConnection() {
        // Stops the connection's sender (the ChannelSocket), not the read thread.
        this.connection.sender.stop();
    }

    /**
     * pause and resume only change flags, and both clear stopping.
     */
    public void pause() {
        this.paused = true;
        this.active = false;
        this.stopping = false;
    }

    public void resume() {
        this.paused = false;
        this.active = true;
        this.stopping = false;
    }

    /**
     * Sets the resume flags, then calls stopSession on the session handler.
     */
    public void resumeSession() {
        resume();
        stopSession();
    }

    /**
     * Sets the pause flags, then calls startSession on the session handler.
     */
    public void pauseSession() {
        pause();
        startSession();
    }

    public void sendBluetoothInfo() {
        this.bluetoothPacket.sendInfo();
    }

    public void startConnection() {
        // Can succeed only once per manager, since the connection's read thread can be started
        // only once.
        this.connection.start();
    }

    public void stopConnection() {
        this.connection.stop();
    }

    /**
     * Each call starts a new thread running the same readTask instance.
     */
    protected void startReceiving() {
        this.receiveEnabled = true;
        new Thread(this.readTask).start();
    }

    /**
     * Only clears the flag; no running thread is interrupted here.
     */
    protected void stopReceiving() {
        this.receiveEnabled = false;
    }
}
