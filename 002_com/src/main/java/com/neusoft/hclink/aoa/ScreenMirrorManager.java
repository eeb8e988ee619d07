package com.neusoft.hclink.aoa;

import android.app.Service;
import android.content.Context;

import com.neusoft.hclink.aoa.frame.BluetoothFrameSender;
import com.neusoft.hclink.aoa.frame.CommandPacket;
import com.neusoft.hclink.aoa.frame.ConfigFrameHandler;
import com.neusoft.hclink.aoa.frame.FrameEncoder;
import com.neusoft.hclink.aoa.frame.FrameParser;
import com.neusoft.hclink.aoa.frame.InitFrameSender;
import com.neusoft.hclink.aoa.frame.LockScreenPacket;
import com.neusoft.hclink.aoa.frame.PacketEncoder;
import com.neusoft.hclink.aoa.frame.PacketParser;
import com.neusoft.hclink.aoa.frame.PacketWrapper;
import com.neusoft.hclink.aoa.frame.RawDataSender;
import com.neusoft.hclink.aoa.frame.SendablePacket;
import com.neusoft.hclink.aoa.frame.ServiceFrameBase;
import com.neusoft.hclink.aoa.frame.ServiceFrameSender;
import com.neusoft.hclink.aoa.frame.SimplePacketParser;
import com.neusoft.hclink.aoa.frame.StringPacket;
import com.neusoft.hclink.aoa.frame.VolumeController;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Manager class for the screen mirroring link. Connects the accessory
 * transport with the local mirroring server and handles mirror on/off control,
 * protocol commands and the frame buffers.
 * 
 */
public final class ScreenMirrorManager {

	/**
	 * This is the accessory transport. Every sender below is given it as its sink in the
	 * constructor.
	 */
	AccessoryConnection link;

	private ControlChannel scheduler;
	protected InitFrameSender commandB;
	protected RawDataSender statusC;
	protected BluetoothFrameSender encoderC;
	protected ServiceFrameBase eventC;
	protected PacketWrapper sourceC;
	protected VolumeController dataC;
	protected FrameParser statusD;
	protected FrameEncoder transportC;
	protected ServiceFrameSender flusherC;
	protected LockScreenPacket layerC;
	protected SimplePacketParser imageC;
	protected ConfigFrameHandler touchC;
	protected PacketParser readerC;
	protected CommandPacket sizeC;
	protected PacketEncoder packetC;
	protected StringPacket settingsC;
	protected SendablePacket streamC;

	/** Screen mirroring system state, 0 means off */
	public static int runState;
	private UpgradeCallback listener;
	public ScreenFrameBuilder headerBuilder;
	private Lock stateLock;
	
	/**
	 * ReceiveLoop holds this lock around each read of a frame body.
	 */
	Lock readLock;
	/** Keeps the send and receive loops running. */
	boolean sendRunning;
	/** Keeps the header thread running. */
	boolean receiveRunning;
	/** Cleared when the socket connection fails. */
	boolean socketActive;
	/** Set to make the receive loop send the mirror pause command. */
	boolean exitRequested;
	/** Set while header requests are streamed to the mirroring server. */
	boolean streaming;
	/** identify if is screen mirroring suspended */
	boolean suspended;

	OutputStream outputStream;
	InputStream inputStream;
	private byte[] tmpBuffer;
	/**local buffer for socket streaming data */
	byte[] readBuffer;
	/** socket send buffer size */
	int socketSendBufferSize;
	private int tmpCounter;

	/** Number of bytes read for the last frame */
	int lastReadLength;
	private int tmpIndex;
	private PacketHeader tmpHeader;
	 /**struct of socket message PacketHeader */
	PacketHeader sendCommand;
	/**
	 * This holds each 512-byte header read from the mirroring server, re-encoded before it is
	 * queued.
	 */
	PacketHeader receiveCommand;
	/** command sent when an exit is requested */
	PacketHeader mirrorPauseCommand;
	/** command sent when mirroring is suspended */
	PacketHeader pausedCommand;
	/**  state for screen mirroring message send frame slots*/
	FrameSlots frameSlots;

	/**send thread state */
	int sendState;
	/**receiving thread state */
	int receiveState;
	/**
	 * the resolution value request by the hmi system required screen mirroring
	 * state
	 */
	int requestedWidth;
	/**
	 * the resolution value request by the hmi system required screen mirroring
	 * state
	 */
	int requestedHeight;
	/** display width for screen mirroring */
	int displayWidth;
	/** display height for screen mirroring */
	int displayHeight;

	/**Maximum receive message buffer. */
	int maxBufferSize;
	byte[] spareBuffer;

	/**The system sleeps for a few milliseconds every time you read data.*/
	public long readDelay;
	/** local time stamp for test util */
	public long lastSeenTime;
	/** local time stamp for test util */
	public long lastSentTime;
	/** The callback function that responds to changes in the screen resolution*/
	public LandscapeController callback;

	/** Set while the send loop runs. */
	boolean sendThreadActive;
	/** Set while the receive loop runs. */
	boolean receiveThreadActive;
	
	Runnable sendRunnable;
	Runnable receiveRunnable;

	/**
	 * startReceive wraps this in a new Thread, so only its run() is used.
	 */
	Thread headerThread;
	/** Context used to start activities. */
	public Context context;
	int frameCount;
	
	/** Starts the header thread. */
	protected final void startReceive() {
		// The flag is set before the thread starts so its loop does not end at once.
		receiveRunning = true;
		Thread t = new Thread(headerThread);
		t.start();
	}
	/** Stops the header thread loop. */
	protected final void stopReceive() {
		receiveRunning = false;
	}
	
	/**
	 * All the senders share link. sendRunning, receiveRunning and socketActive start true, so the
	 * loops run once started.
	 */
	public ScreenMirrorManager() {
		link = new AccessoryConnection();
		scheduler = new ControlChannel();
		commandB = new InitFrameSender();
		statusC = new RawDataSender();
		encoderC = new BluetoothFrameSender();
		eventC = new ServiceFrameBase();
		sourceC = new PacketWrapper();
		dataC = new VolumeController();
		statusD = new FrameParser();
		transportC = new FrameEncoder();
		flusherC = new ServiceFrameSender();
		layerC = new LockScreenPacket();
		imageC = new SimplePacketParser();
		touchC = new ConfigFrameHandler();
		readerC = new PacketParser();
		sizeC = new CommandPacket();
		packetC = new PacketEncoder();
		settingsC = new StringPacket();
		streamC = new SendablePacket();
		headerBuilder = new ScreenFrameBuilder();
		stateLock = new ReentrantLock();
		readLock = new ReentrantLock();
		sendRunning = true;
		receiveRunning = true;
		socketActive = true;
		exitRequested = false;
		streaming = false;
		suspended = false;
		tmpBuffer = new byte[512];
		readBuffer = null;
		outputStream = null;
		inputStream = null;
		socketSendBufferSize = 512;
		tmpCounter = 0;
		lastReadLength = 0;
		tmpIndex = 0;
		tmpHeader = new PacketHeader();
		sendCommand = new PacketHeader();
		receiveCommand = new PacketHeader();
		mirrorPauseCommand = new PacketHeader();
		pausedCommand = new PacketHeader();
		frameSlots = new FrameSlots(this);
		sendState = 0;
		receiveState = 0;
		requestedWidth = 0;
		requestedHeight = 0;
		displayWidth = 0;
		displayHeight = 0;
		maxBufferSize = 0;
		spareBuffer = new byte[512];
		readDelay = 10;
		lastSeenTime = 0;
		lastSentTime = 0;
		callback = null;
		sendThreadActive = false;
		receiveThreadActive = false;
		sendRunnable = new SendLoop(this);
		receiveRunnable = new ReceiveLoop(this);
		headerThread = new HeaderThread(this);
		frameCount = 0;

		// runState is static, so constructing another manager resets the state seen by every
		// instance.
		runState = 0;

		// This equals the socket receive buffer size requested in ReceiveLoop, 0x7e9000 =
		// 8,294,400 bytes.
		maxBufferSize = 0x7e9000;
		// This holds exactly one 512-byte header, and ReceiveLoop never reads more than 512 bytes
		// into it.
		readBuffer = new byte[512];
		link.setHub(this);
		link.dataReceiver = scheduler;
		commandB.setSink(link);
		statusC.setSender(link);
		encoderC.setSink(link);
		eventC.setSink(link);
		sourceC.setSink(link);
		dataC.setSink(link);
		statusD.setSink(link);
		transportC.setSink(link);
		flusherC.setSink(link);
		layerC.setSink(link);
		imageC.setSink(link);
		touchC.setSink(link);
		readerC.setSink(link);
		sizeC.setSink(link);
		packetC.setSink(link);
		settingsC.setSink(link);
		streamC.setSink(link);
		
	}
	/**Sets the context*/
	public final void attachContext(Context context) {
		link.setContext(context);
		this.context = context;
	}
	/**Sets the service*/
	public final void attachService(Service service) {
		link.setService(service);
	}
	/**Sets the callback for changes in resolution*/
	public final void setCallback(LandscapeController cb) {
		link.setController(cb);
		callback = cb;
	}
	/**Sets the upgrade listener*/
	public final void setListener(UpgradeCallback listener) {
		this.listener = listener;
		link.upgrade = listener;
	}

	/**Set resolution value for system request*/
	public final void setRequestedSize(int width, int height) {
		this.requestedWidth = width;
		this.requestedHeight = height;
	}

	/**Sets the resolution displayed by the system*/
	public final void setDisplaySize(int width, int height) {
		this.displayWidth = width;
		this.displayHeight = height;
	}

	/**Sets the input stream*/
	public final void attachInputStream(FileInputStream inoutputstream) {
		link.setInputStream(inoutputstream);
	}

	/**Sets the output stream*/
	public final void attachOutputStream(FileOutputStream inoutputstream) {
		link.setOutputStream(inoutputstream);
	}
	/**Copy header information*/
	public final void copyHeader(PacketHeader pack) {
		// These three headers are what ReceiveLoop writes to the server. sendCommand is a full
		// copy of the template.
		for (int i = 0; i < 4; i++) {
			sendCommand.magic[i] = pack.magic[i];
		}

		sendCommand.version = pack.version;
		sendCommand.typeCode = pack.typeCode;
		sendCommand.packetSize = pack.packetSize;
		sendCommand.headerLength = pack.headerLength;
		sendCommand.reserved1 = pack.reserved1;
		sendCommand.reserved2 = pack.reserved2;
		sendCommand.sessionId = pack.sessionId;
		for (int i = 0; i < 32; i++) {
			sendCommand.digest[i] = pack.digest[i];
		}
		sendCommand.entry64 = pack.entry64;
		sendCommand.entry68 = pack.entry68;
		sendCommand.entry72 = pack.entry72;
		sendCommand.entry76 = pack.entry76;
		sendCommand.entry80 = pack.entry80;
		sendCommand.entry84 = pack.entry84;
		sendCommand.entry88 = pack.entry88;
		sendCommand.extraQ = pack.extraQ;
		sendCommand.extraR = pack.extraR;
		sendCommand.entry92 = pack.entry92;
		sendCommand.entry96 = pack.entry96;
		sendCommand.entry100 = pack.entry100;
		sendCommand.entry104 = pack.entry104;
		sendCommand.entry108 = pack.entry108;
		sendCommand.entry112 = pack.entry112;
		sendCommand.entry116 = pack.entry116;
		sendCommand.entry120 = pack.entry120;
		sendCommand.entry124 = pack.entry124;
		sendCommand.entry128 = pack.entry128;
		sendCommand.entry132 = pack.entry132;
		sendCommand.entry136 = pack.entry136;
		sendCommand.entry140 = pack.entry140;
		sendCommand.entry144 = pack.entry144;
		sendCommand.entry148 = pack.entry148;
		sendCommand.entry152 = pack.entry152;
		sendCommand.entry156 = pack.entry156;
		sendCommand.entry160 = pack.entry160;
		sendCommand.entry164 = pack.entry164;
		sendCommand.entry168 = pack.entry168;
		sendCommand.entry172 = pack.entry172;
		sendCommand.entry176 = pack.entry176;

		// The two pause commands share typeCode and packetSize with sendCommand and differ only by
		// sessionId: 4 on exit, 8 on suspend.
		mirrorPauseCommand.typeCode = sendCommand.typeCode;
		mirrorPauseCommand.packetSize = sendCommand.packetSize;
		mirrorPauseCommand.sessionId = 4;

		pausedCommand.typeCode = sendCommand.typeCode;
		pausedCommand.packetSize = sendCommand.packetSize;
		pausedCommand.sessionId = 8;   
	}

	/** Suspends the control channel. */
	public final void pauseScheduler() {
		scheduler.suspend();
	}
	/** Resumes the control channel. */
	public final void resumeScheduler() {
		scheduler.resume();
	}

	/**
	 * start the mirror streaming service, or resume mirroring when it is
	 * already started
	 */
	public final void start2() {
		// The first start creates the receive and send loop threads. Later calls only resume
		// streaming and the control channel.
		if (ScreenMirrorManager.runState == 0) {
			Logger.logEvent("time====", "Scmanager.start()");
			ScreenMirrorManager.runState = 1;
			sendRunning = true;
			socketActive = true;
			streaming = true;
			suspended = false;
			Thread receiveThread = new Thread(receiveRunnable);
			receiveThread.start();
			// Priority is set after start, so each thread may begin at normal priority.
			receiveThread.setPriority(Thread.MAX_PRIORITY);
			Thread sendThread = new Thread(sendRunnable);
			sendThread.start();
			sendThread.setPriority(Thread.MAX_PRIORITY);
			this.scheduler.start3();
		} else {
			Logger.logEvent("time====", "Scmanager.mirroron");
			resumeMirroring();
			this.scheduler.resume();
		}

	}

	/**
	 * stop the mirror streaming service, or pause mirroring when it is
	 * already started
	 */
	public final void stop() {
		Logger.logEvent("exit=================", "scmanagerStop");
		// Before the first start this stops everything. After it, mirroring is only paused and
		// both loop threads keep running.
		if (ScreenMirrorManager.runState == 0) {
			scheduler.stop();
			streaming = false;
			sendRunning = false;
			receiveRunning = false;
		} else {
			 requestExit();
             scheduler.suspend();
		}
	}

	public final void closeTransport() {
		link.capture.stopMonitor();
	}

	/**
	 * Makes the receive loop send the mirror pause command and stop streaming.
	 */
	public final void requestExit() {
		// Clearing streaming makes ReceiveLoop, after sending the pause command, wait in its idle
		// branch instead of requesting frames.
		exitRequested = true;
		streaming = false;
		suspended = false;
	}

	/** Streams header requests again. */
	public final void resumeMirroring() {
		exitRequested = false;
		streaming = true;
		suspended = false;
	}

	public final void flushEncoder() {
		encoderC.sendBluetoothInfo();
	}

	public final int readFrame(byte[] data, int length) {
		return transportC.encode(data, length);
	}

	public final int receiveFrame(byte[] data, int length) {
		return packetC.encode(data, length);
	}

	public final int sendFrame(byte[] data, int length) {
		return packetC.encodeAlternate(data, length);
	}

	public final void sendControl(int sreamdata) {
		commandB.status = sreamdata;
		commandB.send();
	}

	/**
	 * Sends a lock screen packet with the given value.
	 */
	public final void sendLayerControl(int data) {
		layerC.value = data;
		layerC.action = 2;
		layerC.send();
	}

	public final void sendIdle() {
		sizeC.send();
	}

	/**
	 * Sends the control packet with status 2.
	 */
	public final void sendOk() {
		// ReceiveLoop also sends this status when its loop ends while sendRunning is still set.
		commandB.status = 2;
		commandB.send();
		Logger.logEvent("ooo=====", "sendok");
	}

	public final void startLink() {
		this.link.start();
	}

	public final void stopLink() {
		this.link.stop();
	}
}
