/*
 * Acts as the binder endpoint between client apps on the phone and a link to the car. Clients
 * register an ITaskCallback under an app ID, and send() pushes their text messages out. The path
 * is an HC-Link ScmanagerServer over USB or an output stream over Wi-Fi, chosen by static flags in
 * SspAssisManager. Incoming bytes are queued in paired lists by setReceiveData, and text gathered
 * in receiveBuffer is cut into A6A6-framed messages by extractMessage, which drainMessages calls
 * in a loop. On exit or link failure, notifyExit and notifyConnectFail stop the shared timers and
 * tell the registered clients. setServer or setStreams must be called before send can deliver
 * anything.
 */
package com.neusoft.ssp.assis2.core;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.state.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the MyAIDL binder interface, overriding register and send. The other public methods
 * are driven from outside this class. callbacks, receiveBuffer and the two received lists are
 * shared between binder threads and the worker threads started here.
 */
public class AssistantCore extends MyAIDL.Stub {
	private static boolean flagEnabled = true;
	/**
	 * Called by writeToStream when a write to the Wi-Fi output stream fails.
	 */
	public DisconnectCallback listener;// IO断开连接监听器
	private OutputStream outputStream;
	InputStream inputStream;
	/**
	 * Only ever stopped and set to null here, by notifyExit and notifyConnectFail.
	 */
	private RepeatingMessageTimer notifyTimer;
	/**
	 * Replaced by each call to startHeartbeat and stopped by notifyExit and notifyConnectFail.
	 */
	private RepeatingMessageTimer heartbeatTimer;
	/**
	 * Guards startThreads so the receive and dispatch threads are not started twice. startReceiver
	 * sets it back to false.
	 */
	boolean threadsStarted = false;// 收发消息线程
	boolean stopping = false;// 停止状态
	boolean connecting = false;// 连接状态
	/**
	 * 回调映射表（Map）
	 * key:appID; value:ITaskCallback
	 */
	HashMap<String, ITaskCallback> callbacks = new HashMap<String, ITaskCallback>();
	/**
	 * appID列表
	 */
	LinkedList<String> pendingIds = new LinkedList<String>();
	/**
	 * Text gathered from the link. extractMessage removes complete frames and junk from its front
	 * and leaves any incomplete tail for the next pass.
	 */
	StringBuffer receiveBuffer = new StringBuffer();
	DataParser dataParser = new DataParser();
	/**
	 * Built once with the HEARTBEAT app ID and reused for every heartbeat.
	 */
	String heartbeatMessage = DataParser.createData(0, "HEARTBEAT",
			"heartbeat");
	/**
	 * Parallel to receivedSizes: setReceiveData pushes a buffer here and its read size there under
	 * one lock, so entries at the same index belong together.
	 */
	LinkedList<byte[]> receivedBuffers = new LinkedList<byte[]>();
	LinkedList<Integer> receivedSizes = new LinkedList<Integer>();
	/**
	 * Emptied by startWork together with the receive lists.
	 */
	private LinkedList<String> pendingQueue = new LinkedList<String>();
	Context context;
	private ScmanagerServer server = null;// HC-Link通信接口
	/**
	 * When true, notifyConnectFail asks the core manager to close the assistant app and then sets
	 * it back to false.
	 */
	boolean assistantOpened = false;// 打开助手标记
	PrefsStore prefStore;// 偏好设置缓存器
	/**
	 * Shared retry counter for busy (-3) replies in sendUsbMessage. It is reset to 0 by send and
	 * at the start of each retry loop.
	 */
	private int resendCount = 0;// 阻塞重发次数
	/**
	 * Size in KB of one USB write. With 512, messages longer than 524288 bytes are split into
	 * chunks of that size.
	 */
	private int chunkSizeKb = 512;// 数据块大小
	/**
	 * Caps the busy retries. The loops run while the count is at most 200, so up to 201 retries
	 * with a 50 ms sleep each, about 10 seconds, before giving up with -3.
	 */
	private int maxResendCount = 200;// 最大重发次数
	/**
	 * 工作任务
	 */
	private final IdleListener workTask = new ResetHandler(this);
	/**
	 * 数据读写监听器
	 */
	MessageListener ioListener = new AssisDataHandler(this);

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AssistantCore(Context context) {
		this.context = context;
		// Backs register, which stores appID to package name pairs under this preference name.
		prefStore = new PrefsStore(this, context, "ssp_preference_v2");
	}

	/**
	 * 获取APP数据包上下文
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            数据包名
	 * @return
	 */
	public static Context getPackageContext(final Context context,
			String packageName) {
		// Returns the given context itself when it already belongs to packageName. Otherwise it
		// builds a context for that package with its code loaded and security checks ignored. The
		// result stays null when the package is not installed, and launchApp treats that as
		// failure.
		Context pkgContext = null;
		if (context.getPackageName().equals(packageName)) {
			pkgContext = context;
		} else {
			try {
				pkgContext = context.createPackageContext(packageName,
						Context.CONTEXT_INCLUDE_CODE
								| Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return pkgContext;
	}

	/**
	 * 提取消息解析信息
	 * 
	 * @param state
	 * @return
	 */
	private String extractMessage(ConnectionFlags state) {
		// Frames start with the marker "A6A6", and characters 6 to 13 hold eight hex digits giving
		// the frame length. That length is compared with the default-charset byte count of the
		// whole frame string, marker included. A non-null return is one complete frame. Setting
		// state.connected to true ends the drainMessages loop, meaning nothing more can be taken
		// until more data arrives.
		String buf = null;
		int position = receiveBuffer.indexOf("A6A6");
		// No marker anywhere: drop everything except a tail that could be the start of a marker
		// split across reads. For example, "xyzA6" keeps "A6".
		if (position < 0) {
			position = receiveBuffer.length();
			if (position >= 4) {
				String str = receiveBuffer
						.substring(position - 3, position);
				if (str.endsWith("A6A")) {
					receiveBuffer.delete(0, position - 3);
				} else if (str.endsWith("A6")) {
					receiveBuffer.delete(0, position - 2);
				} else if (str.endsWith("A")) {
					receiveBuffer.delete(0, position - 1);
				} else {
					receiveBuffer.delete(0, position);
				}
			} else if (position == 3) {
				String str = receiveBuffer.toString();
				if (!str.equalsIgnoreCase("A6A")) {
					receiveBuffer.delete(0, receiveBuffer.length());
				}
			} else if (position == 2) {
				String str = receiveBuffer.toString();
				if (!str.equalsIgnoreCase("A6")) {
					receiveBuffer.delete(0, receiveBuffer.length());
				}
			} else if (position == 1) {
				String str = receiveBuffer.toString();
				if (!str.equalsIgnoreCase("A")) {
					receiveBuffer.delete(0, receiveBuffer.length());
				}
			}
			state.connected = true;
		} else if (position != 0) {
			receiveBuffer.delete(0, position);
			return extractMessage(state);
		} else if (receiveBuffer.length() > 14) {
			int additionPosition = receiveBuffer.indexOf("A6A6", 1);
			String str = receiveBuffer.substring(6, 14);
			try {
				// Example: header digits "0000001C" give rvlen 28, so a frame is complete once its
				// string encodes to 28 bytes.
				int rvlen = Integer.parseInt(str, 16);
				// Another marker follows, so the text up to it is a candidate frame. An exact byte
				// count returns it and removes it from the buffer.
				if (additionPosition >= 1) {
					String buf1 = receiveBuffer.substring(0,
							additionPosition);
					int tLen = buf1.getBytes().length;
					if (tLen == rvlen) {
						receiveBuffer.delete(0, additionPosition);
						return buf1;
					} else if (tLen <= rvlen) {
						int nextPosition = additionPosition;
						while (true) {
							nextPosition = receiveBuffer.indexOf(
									"A6A6", nextPosition + 1);
							if (nextPosition > 0) {
								buf1 = receiveBuffer.substring(0,
										nextPosition);
								tLen = buf1.getBytes().length;
								if (tLen == rvlen) {
									receiveBuffer.delete(0,
											nextPosition);
									return buf1;
								} else if (tLen <= rvlen) {
									continue;
								}
							}
							// No later marker gives the exact length, either because the count
							// overshoots or because no marker remains. The first frame is dropped
							// up to the second marker and parsing restarts from there.
							receiveBuffer.delete(0, additionPosition);
							return extractMessage(state);
						}
					}
					// A candidate longer than rvlen is dropped up to the next marker. null is
					// returned without ending the drain loop, so the next call parses from that
					// marker.
					receiveBuffer.delete(0, additionPosition);
				} else {
					// Without a second marker, the whole buffer is the candidate. An exact match
					// empties the buffer and ends the loop.
					buf = receiveBuffer.substring(0,
							receiveBuffer.length());
					int x = buf.getBytes().length;
					if (x == rvlen) {
						receiveBuffer
								.delete(0, receiveBuffer.length());
						state.connected = true;
						return buf;
					} else if (x > rvlen) {
						position = receiveBuffer.length();
						String excess = receiveBuffer.substring(
								position - 3, position);
						if (excess.endsWith("A6A")) {
							buf = receiveBuffer.substring(0,
									position - 3);
							if (buf.getBytes().length == rvlen) {
								receiveBuffer.delete(0, position - 3);
								state.connected = true;
								return buf;
							}
						} else if (excess.endsWith("A6")) {
							buf = receiveBuffer.substring(0,
									position - 2);
							if (buf.getBytes().length == rvlen) {
								receiveBuffer.delete(0, position - 2);
								state.connected = true;
								return buf;
							}
						} else if (excess.endsWith("A")) {
							buf = receiveBuffer.substring(0,
									position - 1);
							if (buf.getBytes().length == rvlen) {
								receiveBuffer.delete(0, position - 1);
								state.connected = true;
								return buf;
							}
						}
						state.connected = true;
					} else {
						state.connected = true;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				if (additionPosition >= 1) {
					receiveBuffer.delete(0, additionPosition);
					return extractMessage(state);
				} else {
					receiveBuffer.delete(0, receiveBuffer.length());
				}
			}
		} else {
			state.connected = true;
		}
		return null;
	}

	/**
	 * 开启接收状态任务
	 * 
	 * @param handler 闲置监听器
	 */
	private void startReceiver(IdleListener handler) {
		// Cleared before the poller starts so that a later startThreads call is not refused by a
		// flag left from an earlier run.
		threadsStarted = false;
		new Thread(new StatusPoller(this, handler)).start();
	}

	/**
	 * 开启收发消息线程
	 * 
	 * @param listener 消息监听器
	 * @return boolean 是否启动成功
	 */
	private boolean startThreads(MessageListener listener) {
		AssisLogger.log("xy", "startThreads start");
		boolean started = true;
		// Refuses, returning false, when threads are already running or the core is connecting or
		// stopping. Otherwise the flag is set before both threads start.
		if (threadsStarted || connecting || stopping) {
			started = false;
		} else {
			AssisLogger.log("xy", "startThreads ininin");
			threadsStarted = true;
			new Thread(new ReceiveThread(this)).start();
			new Thread(new MessageDispatchThread(this, listener)).start();
		}
		return started;
	}

	/**
	 * 查询软件包是否已经安装成功
	 * 
	 * @param packageName
	 * @return boolean 是否存在
	 */
	private boolean checkAppInstalled(String packageName, String funID) {
		// Looks the package up by exact name. Returns false when it is missing, and in one case
		// also notifies the ASSISTANT callback with funID.
		boolean result = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
			AssisLogger.log("xy", "packageInfo:" + packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			AssisLogger.log("xy", "...NameNotFoundException");
			e.printStackTrace();
			packageInfo = null;
		}

		if (packageInfo == null) {
			AssisLogger.log("xy", "...packageInfo == null");
			AssisLogger.log("xy", "没有安装");
			// The test asks whether the literal ends with packageName. Only names passing that
			// test notify the registered ASSISTANT callback (if any) with funID. The second branch
			// only logs.
			if ("com.android".endsWith(packageName)) {
				ITaskCallback callback = callbacks
						.get("ASSISTANT");
				AssisLogger.log("xy",
						"没有安装"
								+ "ASSISTANT");
				if (callback != null) {
					try {
						AssisLogger.log("xy", "没有安装notifyRequest");
						callback.notifyRequest(funID);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else if ("com.itings.myradio".endsWith(packageName)) {
				AssisLogger.log("xy", "没有安装:" + packageName);
			}
		} else {
			AssisLogger.log("xy", "已经安装");
			result = true;
			AssisLogger.log("xy", "...packageInfo != null");
		}
		return result;
	}

	/**
	 * 获取APP启动意图
	 * 
	 * @param context
	 * @param packageName
	 *            数据包名称
	 * @return
	 */
	public static Intent getLaunchIntent(
			Context context, String packageName) {
		// Lists every launcher activity, takes the first whose package equals packageName, and
		// returns the MAIN/LAUNCHER intent aimed at that component. Returns null when the package
		// has no launcher activity.
		Intent intent = null;
		final PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// NEW_TASK is needed because launchApp starts the activity from a non-activity context.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> resolvedInfoList = pm.queryIntentActivities(
				mainIntent, 1);
		String className = null;
		for (int i = 0; i < resolvedInfoList.size(); ++i) {
			ResolveInfo ri = resolvedInfoList.get(i);
			if (ri.activityInfo.packageName.equals(packageName)) {
				className = ri.activityInfo.name;
				break;
			}
		}
		if (!TextUtils.isEmpty(className)) {
			intent = mainIntent;
			final ComponentName cn = new ComponentName(packageName,
					className);
			intent.setComponent(cn);
		}
		return intent;
	}

	/**
	 * 根据appID执行相应命令
	 * 
	 * @param appID
	 * @param funID
	 */
	private void dispatchCommand(String appID, String funID) {
		// Maps an appID/funID pair to one action. The five assistant IDs with ASSISTANT-01 open
		// the assistant app through the core manager and set readyFlag. HEARTBEAT is only logged.
		// Each other listed pair forwards its own three-character code to the core manager's
		// notifyExit. A pair not listed does nothing.
		AssisLogger.log("assis_cmd", "appID==" + appID + "==funID==" + funID);
		if ("CAN_ASSISTANT".equals(appID)
				|| "CHERY_ASSISTANT"
						.equals(appID)
				|| "GAC_ASSISTANT".equals(appID)
				|| "GEELY_ASSISTANT"
						.equals(appID)
				|| "QDRIVER_ASSISTANT"
						.equals(appID)) {
			if ("ASSISTANT-01"
					.equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().launchAssistantApp(
							"open");
				}
				// readyFlag is set even when the core manager is null and nothing was launched.
				SspAssisManager.readyFlag = true;
			}
		} else if ("HEARTBEAT".equals(appID)) {
			AssisLogger.log("assis_cmd", "appID==" + appID + "==funID==" + funID
					+ "======");
		} else if ("android_navi".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF1");
				}
			}
		} else if ("MUSIC".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF2");
				}
			}
		} else if ("Calendar".equals(appID)) {
			if ("CalendarPhoneTime".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF3");
				}
			}
		} else if ("Call".equals(appID)) {
			if ("addresslist".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF4");
				}
			}
		} else if ("sms".equals(appID)) {
			if ("msg_addresslist".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF5");
				}
			}
		} else if ("Weather".equals(appID)) {
			if ("WEATHER-C-01".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF6");
				}
			}
		} else if ("XIAMI".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF7");
				}
			}
		} else if ("XIAMIMUSIC".equals(appID)) {
			if ("xiamiwakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AFF");
				}
			}
		} else if ("KOALAFM".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF8");
				}
			}
		} else if ("KAOLA".equals(appID)) {
			if ("kaolawakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("B00");
				}
			}
		} else if ("QINGTING".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AF9");
				}
			}
		} else if ("ZARKER".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AFA");
				}
			}
		} else if ("QIEFM".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AFB");
				}
			}
		} else if ("DZDP".equals(appID)) {
			if ("DZDP_WAKEUP".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AFC");
				}
			}
		} else if ("NEUTRAFFIC".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AFD");
				}
			}
		} else if ("Android_mirror_navi".equals(appID)) {
			if ("wakeup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("AFE");
				}
			}
		} else if ("WeiBo".equals(appID)) {
			if ("wb_weakup".equals(funID)) {
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().notifyExit("B01");
				}
			}
		}
	}

	/**
	 * 开启心跳交互计时器
	 */
	final void startHeartbeat() {
		// Stops and drops any running heartbeat timer first so an earlier timer is not left
		// running beside the new one.
		if (heartbeatTimer != null) {
			heartbeatTimer.stop();
			heartbeatTimer = null;
		}
		heartbeatTimer = new RepeatingMessageTimer(0, 8000L, 8000L);
		heartbeatTimer.start(new ExitHandler(this));
	}

	/**
	 * 向输出流写入消息
	 * 
	 * @param data
	 */
    private void writeToStream(String data) {
		try {
			AssisLogger.log("xy", "send.....................msg.getBytes()"
					+ data.getBytes());
			// Writes the message as default-charset bytes and flushes at once, so each send
			// reaches the stream without buffering delay.
			outputStream.write(data.getBytes());
			outputStream.flush();
		} catch (IOException e) {
			// On a write failure the stream is closed and nulled, so later Wi-Fi sends are skipped
			// until setStreams supplies a new one. The disconnect listener is told once, here.
			e.printStackTrace();
			try {
				outputStream.close();
			} catch (IOException e1) {
			}
			outputStream = null;
			if (listener != null) {
				listener.onDisconnect();
			}
		}
	}

	/**
	 * 启动应用
	 * 
	 * @param context 上下文
	 * @param pkg 应用包名
	 */
	public static boolean launchApp(Context context, String pkg) {
		// Both the package context and the launch intent must resolve. The activity is then
		// started from the package's own context. Returns false, starting nothing, when either is
		// null.
		boolean bRun = false;
		Context refContext = getPackageContext(context, pkg);
		Intent intent = getLaunchIntent(context, pkg);
		if (refContext != null && intent != null) {
			refContext.startActivity(intent);
			bRun = true;
		}
		return bRun;
	}

	/**
	 * 向USB物理链路写入字节消息
	 * 
	 * @param data 字节消息
	 * @return
	 */
	private int sendUsbBytes(String data) {
		// Sends over the HC-Link data channel with no retry on a busy link. Returns the full byte
		// length when every write succeeds. It returns -1 when there is no server or a channel
		// error, -2 for a parameter error, and 0 when a write reports any other count.
		int val = 0;
		byte[] sendData;
		AssisLogger.log("linkssp", "sendMsg.getBytes() start");
		int len = data.getBytes().length;
		AssisLogger.log("linkssp", "sendMsg.getBytes() end");
		// Only messages longer than one chunk are split. A message of exactly 524288 bytes goes as
		// a single write.
		if (len > this.chunkSizeKb * 1024) {
			byte[] sendBufTmp = data.getBytes();
			// Example with 512 KB chunks: 1,200,000 bytes gives ceil(1200000 / 524288) = 3 writes
			// of 524288, 524288 and 151424 bytes.
			int forCnt = (int) Math.ceil((double) sendBufTmp.length
					/ (double) (this.chunkSizeKb * 1024));
			int temp_i = 0;
			AssisLogger.log("linkssp", "forCnt:" + forCnt);
			for (int i = 0; i < forCnt; i++) {
				byte[] temp = new byte[this.chunkSizeKb * 1024];
				if (i == forCnt - 1) {
					temp = new byte[(int) ((double) sendBufTmp.length - temp_i)];
					System.arraycopy(sendBufTmp, temp_i, temp, 0,
							(int) ((double) sendBufTmp.length - temp_i));
					AssisLogger.log("linkssp", "temp22:" + temp.length);
				} else {
					temp = new byte[1024 * this.chunkSizeKb];
					System.arraycopy(sendBufTmp, temp_i, temp, 0,
							this.chunkSizeKb * 1024);
					// temp_i is the start of the next chunk. The last pass copies whatever remains
					// from that offset.
					temp_i = this.chunkSizeKb * 1024 * (i + 1);
					AssisLogger.log("linkssp", "temp:" + temp.length);
				}
				AssisLogger.log("linkssp", "forCnt loop:" + i);
				int sendSize = temp.length;
				sendData = temp;
				// The server is checked before each chunk because setServer can null it between
				// writes. Chunks already sent are not undone.
				if (this.server == null) {
					return -1;
				}
				AssisLogger.log("linkssp", "sendSize：" + sendSize);
				AssisLogger.log("linkssp", "sendData.length："
						+ sendData.length);
				val = this.server.sendAppData(sendData, sendSize);
				AssisLogger.log("linkssp", "sendAppData");
				if (val == -1) {
					AssisLogger.log("linkssp",
							"-1 发送异常，数据通道异常（如：USB断开）");
					return val;
				} else if (val == -2) {
					AssisLogger.log("linkssp",
							"-2 参数异常，buffer长度超出上限");
					return val;
				} else if (val == sendSize) {
					AssisLogger.log("linkssp",
							"发送成功for" + System.currentTimeMillis());
				} else {
					AssisLogger.log("linkssp", "0未知");
					return 0;
				}
			}
			return len;
		}
		AssisLogger.log("linkssp", "send len:" + len);
		AssisLogger.log("linkssp", "sendMsg top 4 value:"
				+ data.substring(0, 4));
		sendData = data.getBytes();
		if (this.server == null) {
			val = -1;
		} else {
			val = this.server.sendAppData(sendData, len);
			if (val == -1) {
				AssisLogger.log("linkssp",
						"-1:发送异常，数据通道异常（如：USB断开）");
				val = -1;
			} else if (val == -2) {
				AssisLogger.log("linkssp", "-2:参数异常，buffer长度超出上限");
				val = -2;
			} else if (val == len) {
				AssisLogger.log("linkssp", "发送成功"
						+ System.currentTimeMillis());
			} else {
				AssisLogger.log("hcxy", "未知情况" + val);
				val = 0;
			}
		}
		return val;
	}

	/**
	 * 检查APP是否安装
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @return
	 */
	final boolean isPackageInstalled(Context context,
			String packageName) {
		// Scans every installed package and compares names ignoring case. Unlike
		// checkAppInstalled, it sends no callback when the package is missing.
		boolean installed = false;
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		for (int j = 0; j < packages.size(); j++) {
			if (packages.get(j).packageName.equalsIgnoreCase(packageName)) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	/**
	 * 获取接收到的消息
	 * 
	 * @return
	 */
	final String[] drainMessages() {
		// A fresh ConnectionFlags is made for each call. extractMessage is called until it sets
		// connected, and every non-null frame is kept in arrival order. Example: with two complete
		// frames buffered, the first call returns frame one. The second returns frame two and ends
		// the loop.
		ArrayList<String> messages = new ArrayList<String>();
		ConnectionFlags flags = new ConnectionFlags(this);
		do {
			String msg = extractMessage(flags);
			if (msg != null) {
				messages.add(msg);
			}
		} while (!flags.connected);
		return messages.toArray(new String[0]);
	}

	/**
	 * 向USB发送消息
	 * 
	 * @param data
	 *            发送的消息
	 * @return int
	 */
	private int sendUsbMessage(String data) {
		// Same chunking and return codes as sendUsbBytes, but through sendAppMsg. A busy reply
		// (-3) is retried every 50 ms up to the resend limit. Running out of retries returns -3.
		int val = 0;
		byte[] sendData;
		AssisLogger.log("linkssp", "sendMsg.getBytes() start");
		int len = data.getBytes().length;
		AssisLogger.log("linkssp", "sendMsg.getBytes() end");
		if (len > this.chunkSizeKb * 1024) {
			byte[] sendBufTmp = data.getBytes();
			int forCnt = (int) Math.ceil((double) sendBufTmp.length
					/ (double) (this.chunkSizeKb * 1024));
			int temp_i = 0;
			AssisLogger.log("linkssp", "forCnt:" + forCnt);
			for (int i = 0; i < forCnt; i++) {
				byte[] temp = new byte[this.chunkSizeKb * 1024];
				if (i == forCnt - 1) {
					temp = new byte[(int) ((double) sendBufTmp.length - temp_i)];
					System.arraycopy(sendBufTmp, temp_i, temp, 0,
							(int) ((double) sendBufTmp.length - temp_i));
					AssisLogger.log("linkssp", "temp22:" + temp.length);
				} else {
					temp = new byte[1024 * this.chunkSizeKb];
					System.arraycopy(sendBufTmp, temp_i, temp, 0,
							this.chunkSizeKb * 1024);
					temp_i = this.chunkSizeKb * 1024 * (i + 1);
					AssisLogger.log("linkssp", "temp:" + temp.length);
				}
				AssisLogger.log("linkssp", "forCnt loop:" + i);
				int sendSize = temp.length;
				sendData = temp;
				if (this.server == null) {
					return -1;
				}
				AssisLogger.log("linkssp", "sendSize：" + sendSize);
				AssisLogger.log("linkssp", "sendData.length："
						+ sendData.length);
				val = this.server.sendAppMsg(sendData, sendSize);
				AssisLogger.log("linkssp", "sendAppMsg");
				// Busy on a chunk: resend the same chunk until the reply is not -3. A retry that
				// then reports anything other than the chunk size returns 0.
				if (val == -3) {
					this.resendCount = 0;
					while (true) {
						if (this.resendCount <= this.maxResendCount) {
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							this.resendCount++;
							AssisLogger.log("linkssp",
									"40re send cnt:" + this.resendCount);
							if (this.server == null) {
								return -1;
							}
							val = this.server.sendAppMsg(sendData, sendSize);
							if (val == -1) {
								AssisLogger.log("linkssp",
										"-1:发送异常，数据通道异常（如：USB断开）");
								return -1;
							} else if (val == -2) {
								AssisLogger.log("linkssp",
										"-2:参数异常，buffer长度超出上限");
								return -2;
							} else if (val != -3) {
								break;
							}
							AssisLogger.log("linkssp", "-3:链路繁忙");
						} else {
							// The limit stops a permanently busy link from holding the send lock
							// forever, since send calls this inside synchronized(this).
							AssisLogger.log("linkssp", "重复发了，不发了，不然就死LOOP了");
							return -3;
						}
					}
					if (val == sendSize) {
						AssisLogger.log("linkssp", "发送成功resend"
								+ System.currentTimeMillis());
					} else {
						AssisLogger.log("linkssp", "未知情况");
						return 0;
					}
				} else if (val == -1) {
					AssisLogger.log("linkssp", "-1 发送异常，数据通道异常（如：USB断开）");
					return val;
				} else if (val == -2) {
					AssisLogger.log("linkssp", "-2 参数异常，buffer长度超出上限");
					return val;
				} else if (val == sendSize) {
					AssisLogger.log("linkssp",
							"发送成功for" + System.currentTimeMillis());
				} else {
					AssisLogger.log("linkssp", "0未知");
					return 0;
				}
			}
			return len;
		}
		AssisLogger.log("linkssp", "send len:" + len);
		AssisLogger.log("linkssp", "sendMsg top 4 value:"
				+ data.substring(0, 4));
		sendData = data.getBytes();
		if (this.server == null) {
			val = -1;
		} else {
			val = this.server.sendAppMsg(sendData, len);
			if (val == -1) {
				AssisLogger.log("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
				return -1;
			} else if (val == -2) {
				AssisLogger.log("linkssp", "-2:参数异常，buffer长度超出上限");
				return -2;
			} else {
				// Busy on a single write: a later success returns the length at once, and any
				// other reply ends with its own code.
				if (val == -3) {
					this.resendCount = 0;
					while (resendCount <= maxResendCount) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						this.resendCount++;
						AssisLogger.log("linkssp",
								"40re send cnt:" + this.resendCount);
						if (this.server == null) {
							return -1;
						}
						val = this.server.sendAppMsg(sendData, len);
						if (val == -1) {
							AssisLogger.log("linkssp",
									"-1:发送异常，数据通道异常（如：USB断开）");
							return -1;
						} else if (val == -2) {
							AssisLogger.log("linkssp", "-2:参数异常，buffer长度超出上限");
							return -2;
						} else if (val == -3) {
							AssisLogger.log("linkssp", "-3:链路繁忙");
						} else if (val == len) {
							AssisLogger.log("linkssp", "发送成功resend"
									+ System.currentTimeMillis());
							return val;
						} else {
							AssisLogger.log("linkssp", "未知情况");
							return 0;
						}
					}
					AssisLogger.log("linkssp", "重复发了，不发了，不然就死LOOP了");
					return -3;
				}
				if (val == len) {
					AssisLogger.log("linkssp",
							"发送成功" + System.currentTimeMillis());
				} else {
					AssisLogger.log("hcxy", "未知情况" + val);
					val = 0;
				}
			}
		}
		return val;
	}

	/**
	 * 锁屏控制
	 */
	private void unlockScreen() {
		// 得到键盘管理器对象
		KeyguardManager km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// 参数是LogCat里用的Tag
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
		// 解锁
		kl.disableKeyguard();
		// 获取电源管理器对象
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// 点亮屏幕
		PowerManager.WakeLock wl = pm.newWakeLock(
				PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.FULL_WAKE_LOCK, "SimpleTimer");
		// Taking a full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on at once.
		// Releasing it right after leaves the screen on its normal timeout.
		wl.acquire();
		// 释放
		wl.release();
		Log.v("xy", "AssistantCoreApi openLock end");
	}

	/**
	 * 检测是否在后台运行
	 * 
	 * @param packageName
	 * @return boolean
	 */
	final boolean isAppInBackground(String packageName) {
		// A process counts as this package when its process name equals the package name. Returns
		// true only for IMPORTANCE_BACKGROUND and returns false when no such process is running.
		boolean isBackground = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcess = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcess) {
			String processName = processInfo.processName;
			if (processName.equals(packageName)) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					AssisLogger.log("xy", "后台");
					isBackground = true;
				} else {
					AssisLogger.log("xy", "前台");
				}
				return isBackground;
			}
		}
		AssisLogger.log("xy", "isBackground end");
		return isBackground;
	}

	/**
	 * 开启工作任务
	 */
	public void startWork() {
		AssisLogger.log("hcxy", "startWork start");
		// The status poller is started with workTask. The receive lists are then emptied under the
		// same lock setReceiveData uses, so a pair is never half removed.
		startReceiver(workTask);// 开启接收状态任务
		AssisLogger.log("hcxy", "startWork middle");
		synchronized (receivedBuffers) {
			receivedBuffers.clear();
			receivedSizes.clear();
		}
		pendingQueue.clear();
		AssisLogger.log("hcxy", "startWork end");
	}

	/**
	 * 设置server
	 * 
	 * @param server
	 */
	public void setServer(ScmanagerServer server) {
		// Must be set before USB sends. While it is null, send only logs, and the USB send methods
		// return -1.
		this.server = server;
	}

	/**
	 * 设置连接监听器
	 */
	public void setConnectionListener(DisconnectCallback listener) {
		this.listener = listener;
	}

	/**
	 * 设置Stream
	 */
	public void setStreams(InputStream is, OutputStream os) {
		// The output stream is what Wi-Fi sends write to. writeToStream nulls it after a failed
		// write, so it must be set again before Wi-Fi sends resume.
		this.inputStream = is;
		this.outputStream = os;
	}

	/**
	 * 通知APP退出命令
	 * 
	 * @param appID
	 *            需要退出的APP ID
	 */
	public void notifyExit(String appID) {
		// Does nothing, not even stopping the timers, while no client is registered. Otherwise
		// both timers are stopped first.
		if (callbacks.size() != 0) {
			AssisLogger.log("xy", "notifyExit start");
			String msgKoala = DataParser.createData(0, "KOALAFM","exit");
			String msgKaoLa = DataParser.createData(0, "KAOLA","kaolaexit");
			String msgQT = DataParser.createData(0, "QINGTING","exit");
			String msgNaviExit = DataParser.createData(0, "Android_navi", "exit");
			String msgMirrorNaviExit = DataParser.createData(0, "Android_mirror_navi", "exit");
			String msgQiFMExit = DataParser.createData(0, "QIEFM", "exit");
			AssisLogger.log("xy", "notifyExit msg:" + msgKoala);
			AssisLogger.log("xy", "notifyExit msgQT:" + msgQT);
			if (notifyTimer != null) {// 通知退出Timer开启状态
				notifyTimer.stop();
				notifyTimer = null;
			}
			if (heartbeatTimer != null) {// 关闭心跳更新Timer
				heartbeatTimer.stop();
				heartbeatTimer = null;
			}
			// Only the exit message for the given appID is sent over the link, and only if that
			// appID has a registered callback. For example, "QINGTING" sends the QINGTING exit
			// message. KAOLA uses "kaolaexit" instead of "exit".
			try {
				if (callbacks.containsKey("KOALAFM")) {
					if ("KOALAFM".equals(appID)) {
						this.send(msgKoala);
						AssisLogger.log("xy", " KOALAFM msg eixt");
					}
				}
				
				if (callbacks.containsKey("KAOLA")) {
					if ("KAOLA".equals(appID)) {
						this.send(msgKaoLa);
						AssisLogger.log("xy", " KAOLA msg eixt");
					}
				}
				
				if (callbacks.containsKey("QINGTING")) {
					if ("QINGTING".equals(appID)) {
						this.send(msgQT);
						AssisLogger.log("xy", "QINGTING  msg exit");
					}
				}
				
				if (callbacks.containsKey("Android_navi")) {
					if ("Android_navi".equals(appID)) {
						this.send(msgNaviExit);
						// Android_navi is the one client that is also told of its exit directly
						// through its callback. That call is what can raise the RemoteException
						// caught below.
						callbacks.get("Android_navi").notifyRequest(
								msgNaviExit);
						AssisLogger.log("xy", "Android_navi  msg msgNaviExit");
					}
				}
				
				if (callbacks.containsKey("Android_mirror_navi")) {
					if ("Android_mirror_navi".equals(appID)) {
						this.send(msgMirrorNaviExit);
						AssisLogger.log("xy",
								" Android_mirror_navi msg msgMirrorNaviExit");
					}
				}
				
				if (callbacks.containsKey("QIEFM")) {
					if ("QIEFM".equals(appID)) {
						this.send(msgQiFMExit);
						AssisLogger.log("xy", "QIEFM msg msgQiFMExit");
					}	
				}
				AssisLogger.log("xy", " msg eixt");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收数据存入队列
	 * 
	 * @param receiveBuffBytes
	 *            消息队列
	 * @param readSize
	 *            消息大小
	 */
	public void setReceiveData(byte[] receiveBuffBytes, int readSize) {
		AssisLogger.log("hcxy", "~~~setReceiveData start");
		AssisLogger.log("hcxy", "recByteBufferList start");
		// ReceiveThread holds the buffer list whenever it takes a pair (even while it waits on the
		// size list), so the pair goes in whole under that lock alone.
		synchronized (receivedBuffers) {
			// The array is stored as given, so the caller must not refill it for a later read.
			receivedBuffers.addFirst(receiveBuffBytes);
			AssisLogger.log("hcxy", "buffer list");
			AssisLogger.log("hcxy", "recByteSizeList start");
			receivedSizes.addFirst(readSize);
		}
		AssisLogger.log("hcxy", "buffer size");
		AssisLogger.log("hcxy", "~~~setReceiveData end");
	}

	/**
	 * Callers check containsKey first, because get returns null for an appID that was never
	 * registered.
	 */
	private void notifyClient(String appID, String msg) {
		try {
			callbacks.get(appID).notifyRequest(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通知连接失败
	 */
	public void notifyConnectFail() {
		// Like notifyExit, does nothing while no client is registered. Unlike notifyExit, it tells
		// each registered client directly through its callback rather than over the link.
		if (callbacks.size() != 0) {
			AssisLogger.log("xy", "connectFail start");
			String connectFailMsg = DataParser.createData(0, "KOALAFM","connectFail");
			String connectExitFailMsg = DataParser.createData(0, "KOALAFM", "exit");
			
			String connectFailMsgKaoLa = DataParser.createData(0, "KAOLA", "connectFail");
			String connectExitFailMsgKaoLa = DataParser.createData(0, "KAOLA", "kaolaexit");
			
			String connectFailMsgQT = DataParser.createData(0, "QINGTING","connectFail");
			String connectExitFailMsgQT = DataParser.createData(0, "QINGTING", "exit");
			
			String connectFailMsgXiami = DataParser.createData(0, "XIAMI","connectFail");
			
			String connectExitFailMsgNavi = DataParser.createData(0, "Android_navi","exit");
			String connectFailMsgNavi = DataParser.createData(0, "Android_navi","connectFail");
			
			String connectExitFailMsgMirrorNavi = DataParser.createData(0, "Android_mirror_navi","exit");
			
			String connectFailMsgQiFM = DataParser.createData(0, "QIEFM", "connectFail");
			String connectFailExitMsgQiFM = DataParser.createData(0, "QIEFM", "exit");
			
			String connectFailMsgMxNavi = DataParser.createData(0, "android_navi_mx", "connectFail");
			String connectFailMsgWeather = DataParser.createData(0, "Weather", "connectFail");
			AssisLogger.log("xy", "connectFail msg:" + connectFailMsg);
			AssisLogger.log("xy", "connectFail msgQT:" + connectFailMsgQT);
			AssisLogger.log("assis_dev", "connectFail msgXiami:" + connectFailMsgXiami);
			if (notifyTimer != null) {
				notifyTimer.stop();
				notifyTimer = null;
			}
			if (heartbeatTimer != null) {
				heartbeatTimer.stop();
				heartbeatTimer = null;
			}
			// A RemoteException from one client is logged, and the later callbacks still run.
			try {
				if (callbacks.containsKey("KOALAFM")) {
					notifyClient("KOALAFM", connectFailMsg);
					notifyClient("KOALAFM", connectExitFailMsg);
					AssisLogger.log("xy", " kkkkk KOALAFM connectFail msg notifyRequest");
				}
				
				if (callbacks.containsKey("KAOLA")) {
					notifyClient("KAOLA", connectFailMsgKaoLa);
					notifyClient("KAOLA", connectExitFailMsgKaoLa);
					AssisLogger.log("xy", " kkkkk KAOLA connectFail msg notifyRequest");
				}
				
				if (callbacks.containsKey("QINGTING")) {
					notifyClient("QINGTING", connectFailMsgQT);
					notifyClient("QINGTING", connectExitFailMsgQT);
					AssisLogger.log("xy", " kkkkk QINGTING connectFail msg notifyRequest");
				}
				
				// Most clients get both a connectFail and an exit message, in that order.
				// Android_mirror_navi gets only exit, while android_navi_mx, XIAMI and Weather get
				// only connectFail.
				if (callbacks.containsKey("Android_navi")) {
					notifyClient("Android_navi", connectFailMsgNavi);
					notifyClient("Android_navi", connectExitFailMsgNavi);
					AssisLogger.log("xy", " kkkkk Android_navi connectFail msg notifyRequest");
				}
				
				if (callbacks.containsKey("Android_mirror_navi")) {
					notifyClient("Android_mirror_navi", connectExitFailMsgMirrorNavi);
					AssisLogger.log("xy",
							" kkkkk Android_mirror_navi connectFail msg notifyRequest");
				}
				
				if (callbacks.containsKey("QIEFM")) {
					notifyClient("QIEFM", connectFailMsgQiFM);
					notifyClient("QIEFM", connectFailExitMsgQiFM);
					AssisLogger.log("xy", " kkkkk QIEFM connectFail msg notifyRequest");
				}
				
				if (callbacks.containsKey("android_navi_mx")) {
					notifyClient("android_navi_mx", connectFailMsgMxNavi);
					Log.v("xy", " kkkkk android_navi_mx connectFail msg notifyRequest");
				}
				
				if (callbacks.containsKey("XIAMI")) {
					notifyClient("XIAMI", connectFailMsgXiami);
					AssisLogger.log("assis_dev", " kkkkk Xiami connectFail msg notifyRequest");
				}
				//天气失败处理
				if (callbacks.containsKey("Weather")) {
					notifyClient("Weather", connectFailMsgWeather);
				}
				// The assistant app is closed only if it was marked open, and the mark is cleared
				// only when the core manager exists.
				if (this.assistantOpened) {
					if (SspAssisManager.getCoreManager() != null) {
						AssisLogger.log("assis_cmd", "AppID===" + "助手" + "===end");
						SspAssisManager.getCoreManager().launchAssistantApp("close");
						assistantOpened = false;
					}
				}
				AssisLogger.log("xy", "connectFail msg notifyRequest");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 启动车载助手
	 * 
	 * @param pkgName
	 */
	public void launchAssistantApp(String pkgName) {
		// The screen is unlocked and woken first so the launched activity is visible. launchApp's
		// result is not checked.
		unlockScreen();
		launchApp(this.context, pkgName);
	}

	@Override
	public void register(String appIdKey, ITaskCallback callback) {
		// 格式: 包名,appID
		if (appIdKey != null) {
			// Expects "package,appID". Anything that does not split into exactly two parts is
			// ignored. For example, "com.example.radio,QINGTING" maps QINGTING to that callback
			// and stores QINGTING to com.example.radio in the preferences. "pkg," splits into one
			// part and is ignored.
			String[] keys = appIdKey.split(",");
			if (keys != null && keys.length == 2) {
				String packageName = keys[0];
				String appId = keys[1];
				callbacks.put(appId, callback);
				AssisLogger.log("xy", "register appID:"
						+ appId);
				AssisLogger.log("xy", "register packageName:"
						+ packageName);
				AssisLogger.log("xy",
						"register packageName==="
								+ String.valueOf(callbacks.get(appId)));
				prefStore.putString(appId, packageName);
			}
		}
	}

	@Override
	public void send(String msg) {
		// A null message is logged and dropped.
		if (msg == null) {
			AssisLogger.log("xy", "msg == null");
		} else {
			// Locking on this keeps concurrent binder calls from interleaving chunks or sharing
			// resendCount mid-send.
			synchronized (this) {
				if (SspAssisManager.usbDisconnectFlag) {
					AssisLogger.log("xy", "send usb mode");
					if (this.server != null) {
						AssisLogger
								.log("linkssp", "119hclink....send goto..."
										+ msg.getBytes().length);
						resendCount = 0;
						AssisLogger.log("systemType:",""+ AppConfig.platformName);
						// The android and linux platforms use sendUsbMessage, which retries a busy
						// link. Every other platform name, wince included, uses sendUsbBytes
						// without retry. Return codes are not passed back to the caller.
						if ("android".equals(AppConfig.platformName)
								|| "linux".equals(AppConfig.platformName)) {
							sendUsbMessage(msg);// USB发送消息
							AssisLogger.log("systemType1:",
									"" + AppConfig.platformName);
						} else if ("wince".equals(AppConfig.platformName)) {
							sendUsbBytes(msg);
							AssisLogger.log("systemType2:",
									"" +AppConfig.platformName);
						} else {
							sendUsbBytes(msg);
							AssisLogger.log("systemType3:",
									"" + AppConfig.platformName);
						}
					} else {
						AssisLogger.log("xy", "send server is null");
					}
				} else if (SspAssisManager.systemTypeFlag) {
					AssisLogger.log("xy", "send wifi mode");
					if (this.outputStream != null) {
						writeToStream(msg);// 输出流写消息
					}
				}
			}
		}
	}
}
