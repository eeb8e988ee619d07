/*
 * Links a local mirroring server to the USB accessory session. The constructor gives one shared
 * AoaSession to every packet handler. start2 then launches a receiver thread (ConnectTask) and a
 * sender thread (SendTask). The receiver reads frames from a local socket into a three-slot
 * BufferPool, and the sender drains filled slots out through the session. The threads coordinate
 * only through plain boolean flags (running, connected, paused, sending, stopRequested,
 * headerRunning), so pause, resume and stop work by flipping flags that the loops poll. A
 * Timer-driven CheckTimerTask restarts the server when reads stop arriving, and restartServer
 * dereferences statusReporter, so setCarInfo must run before that timer can fire.
 */
package com.neusoft.hclink.aoa;

import android.app.Service;
import android.content.Context;
import android.net.LocalSocket;
import android.os.Build;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * USB协议总管理类
 */
public class AccessoryManager {
	/** 程序运行状态 */
	public static int runState = 0;// start/restart
	/** 定时器状态 */
	public static int checkTimerState = 0;// 未启动/已启动
	/** 设置监听 */
	private UpgradeListener listener;
	/** 上下文信息 */
	public Context context;

	/**
	 * Streams of the local socket. ConnectTask sets them once connected, nulls them after writing
	 * a stop header, and closeSocket closes them.
	 */
	InputStream inputStream = null;
	OutputStream outputStream = null;

	/** 底层收发机 */
	AoaSession transport = new AoaSession();
	/** OOMserver服务器 */
	private DataHandler server = new DataHandler();
	/** 触摸包处理 */
	protected com.neusoft.hclink.aoa.handler.TouchHandler touchHandler = new com.neusoft.hclink.aoa.handler.TouchHandler();
	/** 按键包处理 */
	protected com.neusoft.hclink.aoa.handler.KeyHandler keyHandler = new com.neusoft.hclink.aoa.handler.KeyHandler();
	/** 鼠标包处理 */
	protected com.neusoft.hclink.aoa.handler.MouseHandler mouseHandler = new com.neusoft.hclink.aoa.handler.MouseHandler();
	/** 音频包处理 */
	protected com.neusoft.hclink.aoa.handler.AudioHandler audioHandler = new com.neusoft.hclink.aoa.handler.AudioHandler();
	/** 传感器包处理 */
	protected com.neusoft.hclink.aoa.handler.SensorHandler sensorHandler = new com.neusoft.hclink.aoa.handler.SensorHandler();
	/** GPS包处理 */
	protected com.neusoft.hclink.aoa.handler.GpsHandler gpsHandler = new com.neusoft.hclink.aoa.handler.GpsHandler();
	/** 摄像头包处理 */
	protected com.neusoft.hclink.aoa.handler.CameraHandler cameraHandler = new com.neusoft.hclink.aoa.handler.CameraHandler();
	/** 协议数据读 */
	protected com.neusoft.hclink.aoa.handler.ProtocolDataReader protocolReader = new com.neusoft.hclink.aoa.handler.ProtocolDataReader();
	/** Mic包处理 */
	protected com.neusoft.hclink.aoa.handler.MicHandler micHandler = new com.neusoft.hclink.aoa.handler.MicHandler();
	/** 车机显示配置数据处理 */
	protected com.neusoft.hclink.aoa.handler.DisplayHandler displayHandler = new com.neusoft.hclink.aoa.handler.DisplayHandler();
	/** 视频包处理 */
	protected com.neusoft.hclink.aoa.handler.VideoHandler videoHandler = new com.neusoft.hclink.aoa.handler.VideoHandler();
	/** HID包处理 */
	protected com.neusoft.hclink.aoa.handler.HidHandler hidHandler = new com.neusoft.hclink.aoa.handler.HidHandler();
	/** 蓝牙包处理 */
	protected com.neusoft.hclink.aoa.handler.BluetoothHandler bluetoothHandler = new com.neusoft.hclink.aoa.handler.BluetoothHandler();
	/** 配置包处理 */
	protected com.neusoft.hclink.aoa.handler.ConfigHandler configHandler = new com.neusoft.hclink.aoa.handler.ConfigHandler();
	/** 数据包处理 */
	protected com.neusoft.hclink.aoa.handler.DataCodec dataCodec = new com.neusoft.hclink.aoa.handler.DataCodec();
	/** SUA控制包处理 */
	protected com.neusoft.hclink.aoa.handler.EventHandler eventHandler = new com.neusoft.hclink.aoa.handler.EventHandler();
	/** 重置和休眠包处理 */
	protected com.neusoft.hclink.aoa.handler.ControlHandler controlHandler = new com.neusoft.hclink.aoa.handler.ControlHandler();

	/** 数据包头生成 */
	public ProtocolReader headerBuilder = new ProtocolReader();

	private Lock stateLock = new ReentrantLock();

	/**
	 * Held by ConnectTask around each read of a frame body into a pool slot.
	 */
	Lock readLock = new ReentrantLock();

	/** 系统网络socket运行状态标志 */
	boolean running = true;

	/** Header包状态标志 */
	boolean headerRunning = true;

	/** 连接状态标志 */
	boolean connected = true;

	/** 暂停标志 */
	boolean paused = false;

	/** 发送状态标志 */
	boolean sending = false;

	/** 停止标志 */
	boolean stopRequested = false;
	/** buffer cache */
	private byte[] pendingBuffer = new byte[512];

	/**
	 * Holds each incoming 512-byte header; ConnectTask keeps reading until all 512 bytes are
	 * present before parsing it.
	 */
	byte[] rxBuffer = null;

	/**
	 * Used as the socket's send buffer size.
	 */
	int bufferSize = 512;
	/** 循环计数器 */
	private int counter = 0;

	/**
	 * Total byte count (header plus body) of the last frame ConnectTask stored.
	 */
	int lastReadCount = 0;

	private int pendingIndex = 0;

	private PacketHeader pausePacket = new PacketHeader();

	/**
	 * Header written on every sending iteration. setPacket fills it, and ConnectTask overwrites
	 * screenDpi and touchCount with touchX and touchY just before each write.
	 */
	PacketHeader outPacket = new PacketHeader();

	/**
	 * Parsed from each received header. Its sequence field gives the full frame length that
	 * ConnectTask must read.
	 */
	PacketHeader inPacket = new PacketHeader();

	/**
	 * Written once after pause(); setPacket gives it the same sequence and length as outPacket but
	 * reserved2 = 4.
	 */
	PacketHeader startPacket = new PacketHeader();

	/**
	 * Written once when stopRequested is set; same as startPacket except reserved2 = 8.
	 */
	PacketHeader stopPacket = new PacketHeader();

	BufferPool bufferPool = new BufferPool(this);

	/**
	 * Run-once guards: SendTask and ConnectTask return immediately while these are 1, and only
	 * restartServer resets them to 0.
	 */
	int sendState = 0;

	int connectState = 0;

	int touchX = 0;

	int touchY = 0;

	/**
	 * Copied into inPacket by ConnectTask and passed to the header builder by HeaderThread.
	 */
	int screenWidth = 0;

	int screenHeight = 0;

	/**
	 * ConnectTask passes the same 8294400 as a literal receive buffer size rather than reading
	 * this field.
	 */
	int receiveBufferSize = 0;

	byte[] scratch = new byte[512];

	/**
	 * Pause ConnectTask takes after storing each complete frame.
	 */
	public long sleepMs = 10L;

	public long lastTickA = 0L;

	public long lastTickB = 0L;

	/**
	 * Set by setCarInfo; restartServer calls setServerStatus(0) on it without a null check.
	 */
	public CarInfo statusReporter = null;

	/**
	 * Slot arrays are released only once both flags are false, so whichever thread finishes last
	 * frees them.
	 */
	boolean sendRunning = false;

	boolean connRunning = false;

	/** 超时计数器 */
	int timeoutCount = 0;

	/** 当前系统SDK版本号 */
	int sdkLevel = Build.VERSION.SDK_INT;

	/**
	 * Used when sdkLevel > 20; otherwise localSocket carries the connection.
	 */
	Socket socket = null;

	LocalSocket localSocket = null;

	/** 消息接收线程 */
	Thread connectThread = null;
	/** 消息发送线程 */
	private Thread sendThread = null;
	/** 定时器 */
	private Timer checkTimer = null;
	/** 定时器任务 */
	private TimerTask checkTask = null;
	/** 发送消息线程 */
	Runnable sendTaskRunnable = new SendTask(this);
	/** 建立连接线程 */
	Runnable connectTaskRunnable = new ConnectTask(this);

	/**
	 * 构造方法，对各类初始化
	 */
	public AccessoryManager() {
		runState = 0;
		receiveBufferSize = 8294400;
		rxBuffer = new byte[512];
		// All handlers share this single transport, so every outgoing packet goes through one
		// session.
		transport.setProtocolData(this);
		transport.setDataHandler(server);
		touchHandler.setSession(transport);
		keyHandler.setSession(transport);
		mouseHandler.setSession(transport);
		audioHandler.setSession(transport);
		sensorHandler.setSession(transport);
		gpsHandler.setSession(transport);
		cameraHandler.setSession(transport);
		protocolReader.setSession(transport);
		micHandler.setSession(transport);
		displayHandler.setSession(transport);
		videoHandler.setSession(transport);
		hidHandler.setSession(transport);
		bluetoothHandler.setSession(transport);
		configHandler.setSession(transport);
		dataCodec.setSession(transport);
		eventHandler.setSession(transport);
		controlHandler.setSession(transport);
		sdkLevel = Build.VERSION.SDK_INT;
		socket = null;
		// Created eagerly because the older-SDK branch of ConnectTask calls connect on it without
		// creating one.
		localSocket = new LocalSocket();
	}

	/**
	 * read data from AccessoryManager
	 */
	public int readInput(byte[] data, int offset) {
		return protocolReader.read(data, offset);
	}

	/**
	 * start server
	 */
	public void startServer() {
		server.start();
	}

	/**
	 * send command
	 */
	public void sendCommand(int cmd) {
		// Commands are sent through the touch handler, which is given the command code and then
		// sent.
		touchHandler.setCommand(cmd);
		touchHandler.send();
	}

	/**
	 * set touch position
	 */
	public void setTouchPosition(int x, int y) {
		// Only stored; the values reach the peer on the next outPacket write in ConnectTask.
		touchX = x;
		touchY = y;
	}

	/**
	 * send service for USB
	 */
	public void setService(Service service) {
		transport.setService(service);
	}

	/**
	 * send context for USB
	 */
	public void setContext(Context context) {
		transport.setContext(context);
		this.context = context;
	}

	/**
	 * 填充包头
	 */
	public void setPacket(PacketHeader packet) {
		// The start and stop headers inherit sequence and totalLength from the copied header and
		// differ only in reserved2, so call this before start2 or pause.
		outPacket.copyFrom(packet);
		startPacket.sequence = outPacket.sequence;
		startPacket.totalLength = outPacket.totalLength;
		startPacket.reserved2 = 4;
		stopPacket.sequence = outPacket.sequence;
		stopPacket.totalLength = outPacket.totalLength;
		stopPacket.reserved2 = 8;
	}

	/**
	 * SetUpgradeListener notify monitoring info
	 * 
	 * @param listener
	 */
	public void setListener(UpgradeListener listener) {
		this.listener = listener;
		transport.setUpgradeCallback(listener);
	}

	/**
	 * set car info
	 */
	public void setCarInfo(CarInfo carInfo) {
		transport.setCarInfo(carInfo);
		statusReporter = carInfo;
	}

	/**
	 * send input file
	 */
	public void setInputFile(FileInputStream stream) {
		transport.setInputStream(stream);
	}

	/**
	 * send output file
	 */
	public void setOutputFile(FileOutputStream stream) {
		transport.setOutputStream(stream);
	}

	/**
	 * read data
	 */
	public int readData(byte[] data, int offset) {
		return dataCodec.read(data, offset);
	}

	/**
	 * close server
	 */
	public void stopServer() {
		server.stop();
	}

	/**
	 * send sensor command
	 */
	public void sendSensorCommand(int cmd) {
		// Goes through the display handler with mode 2, not through the sensor handler.
		displayHandler.setCommand(cmd);
		displayHandler.setMode(2);
		displayHandler.send();
	}

	/**
	 * set screen size
	 * 
	 * @param width
	 * @param height
	 */
	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * write data
	 */
	public int writeData(byte[] data, int offset) {
		return dataCodec.write(data, offset);
	}

	/**
	 * 开始/重启socket
	 */
	public void start2() {
		// The first call (runState 0) spawns both worker threads. Later calls only re-enable
		// sending through mirrorOn, because the threads are still looping.
		if (runState == 0) {
			Logger.d("time====", "Scmanager.start()");
			runState = 1;
			running = true;
			connected = true;
			sending = true;
			stopRequested = false;
			// The reference is kept so CheckTimerTask can interrupt this thread on timeout.
			connectThread = new Thread(connectTaskRunnable);
			connectThread.start();
			// Priority is raised after start, so the thread may briefly run at the default
			// priority.
			connectThread.setPriority(Thread.MAX_PRIORITY);
			sendThread = new Thread(sendTaskRunnable);
			sendThread.start();
			sendThread.setPriority(Thread.MAX_PRIORITY);
			server.begin();
		} else {
			Logger.d("time====", "Scmanager.mirroron");
			mirrorOn();
		}
	}

	/**
	 * set Option info
	 */
	public void setOption(int option) {
		configHandler.setOption(option);
	}

	/**
	 * 启动定时器
	 */
	public void startCheckTimer() {
		// Any previous timer and task are cancelled first, so only one check timer ever runs.
		// AppConfig.checkInterval serves as both the initial delay and the period.
		if (checkTimer != null) {
			Logger.d("startCheckTimer=================!=null", "");
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		if (checkTask != null) {
			Logger.d("checkOmsTask=================!=null", "");
			checkTask.cancel();
			checkTask = null;
		}
		checkTimer = new Timer();
		checkTask = new CheckTimerTask(this);
		checkTimer.schedule(checkTask, AppConfig.checkInterval, AppConfig.checkInterval);
	}

	/**
	 * 停止定时器
	 */
	public void stopCheckTimer() {
		if (checkTimer != null) {
			Logger.d("stopCheckTimer=================TimerStatus", "" + checkTimerState);
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		if (checkTask != null) {
			checkTask.cancel();
			checkTask = null;
		}
		// Resetting checkTimerState to 0 lets ConnectTask start a fresh timer on its next
		// outPacket write.
		timeoutCount = 0;
		checkTimerState = 0;
	}

	/**
	 * 服务退出停止运行
	 */
	public void exit() {
		Logger.d("exit=================", "scmanagerStop");
		// If start2 never spawned threads, the server is released and the loop flags are cleared.
		// Otherwise the work goes to stopAll, which only pauses sending and calls startServer.
		if (runState == 0) {
			server.release();
			sending = false;
			running = false;
			headerRunning = false;
		} else {
			stopAll();
		}
	}

	/**
	 * 释放连接
	 */
	public void releaseTransport() {
		transport.mirrorController.release();
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// ConnectTask sees paused first, writes startPacket once and clears paused. Because
		// sending is now false, it then idles in 50 ms sleeps.
		paused = true;
		sending = false;
		stopRequested = false;
	}

	/**
	 * 恢复
	 */
	public void resume() {
		// With sending true, each ConnectTask iteration writes outPacket and then reads one frame.
		paused = false;
		sending = true;
		stopRequested = false;
	}

	/**
	 * ON
	 */
	public void mirrorOn() {
		resume();
		stopServer();
	}

	/**
	 * OFF
	 */
	public void stopAll() {
		pause();
		startServer();
	}

	/**
	 * 重启server
	 */
	public void restartServer() {
		// Resetting the run-once guards lets new worker threads enter their bodies. Setting
		// running to false ends the existing send and receive loops.
		connectState = 0;
		sendState = 0;
		connRunning = false;
		// connRunning was just cleared, so this effectively tests only whether the send thread has
		// finished.
		if (!sendRunning && !connRunning) {
			bufferPool.slots[0].state = 0;
			bufferPool.slots[0].data = null;
			bufferPool.slots[1].state = 0;
			bufferPool.slots[1].data = null;
			bufferPool.slots[2].state = 0;
			bufferPool.slots[2].data = null;
			Logger.d("timeout======reStartOoomserver", "end");
		}
		running = false;
		Logger.d("timeout======restatServerReq", "start");
		transport.dataHandler.release();
		// Throws NullPointerException if setCarInfo was never called.
		statusReporter.setServerStatus(0);
		Logger.d("timeout======setOoomserverStatus", statusReporter.getServerStatus() + "");
		transport.mirrorController.restart();
		Logger.d("timeout======restatServerReq", "end");
	}

	/**
	 * 关闭Socket
	 */
	public void closeSocket() {
		// Picks the socket type by the same sdkLevel > 20 test ConnectTask uses. It does nothing
		// unless both streams are set, and an IOException skips the remaining close calls.
		Logger.d("timeout======closeSocket", "sdkLevel|" + sdkLevel);
		if (sdkLevel > 20) {
			if (outputStream != null && inputStream != null && socket != null) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
					outputStream.close();
					inputStream.close();
					localSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (outputStream != null && inputStream != null
					&& localSocket != null) {
				try {
					localSocket.shutdownInput();
					localSocket.shutdownOutput();
					outputStream.close();
					inputStream.close();
					localSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void flushSend() {
		mouseHandler.flush();
	}

	/**
	 * 开启数据传输
	 */
	public void openTransport() {
		transport.start();
	}

	/**
	 * 断开数据传输
	 */
	public void closeTransport() {
		transport.shutdown();
	}

	/**
	 * 开启包头线程
	 */
	protected void startHeaderThread() {
		// The HeaderThread object is run as a Runnable inside a fresh Thread, so this can be
		// called again after stopHeaderLoop. headerRunning is set first because run() loops on it.
		headerRunning = true;
		new Thread(this.headerThread).start();
	}

	/**
	 * 停止包头线程
	 */
	protected void stopHeaderLoop() {
		// The header loop exits after finishing its current write and 40 ms sleep.
		headerRunning = false;
	}

	/** 包头发送线程 */
	Thread headerThread = new HeaderThread(this);
	int headerCount = 0;
}
