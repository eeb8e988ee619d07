/*
 * Sends messages to a car head unit, reassembles framed text that comes back, and relays results
 * to client apps that registered callbacks by app ID. Outgoing text goes over USB through the
 * `ScmanagerServer` set by `setSendServer`, or over Wi-Fi through the output stream `os`, chosen
 * by the global flags in `AssisApi`. Large USB payloads are cut into 512 × 1024 byte chunks before
 * sending. Incoming text collects in `sb`, and `sliceDatasFromStringBuffer` pulls out frames that
 * begin with "A6A6" and carry a hex byte length. Heartbeat timers, the per-app callback map, the
 * received-buffer queues and the usage report state are shared across the methods. `startWork`
 * asks the worker threads to stop and clears the queues, and `startThreads` refuses to start again
 * while any run flag is still set.
 */
package com.neusoft.ssp.assis2.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.assis2.AppUseSituationAssis;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.common.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AssisStub extends MyAIDL.Stub {
	/**
	 * Gates only `debug_vlog`; `xydebug_vlog` and the `AssisLog` calls log whatever its value.
	 */
	private static boolean DEBUG_MODE = true;
	Context context;
	/**
	 * `startThreads` sets this true and `requestExitThreads` sets it false; `startThreads` will
	 * not start new threads while this flag or either running flag below is true.
	 */
	boolean recvFlag = false;
	boolean isRecvRunning = false;
	boolean isReadRunning = false;
	PreferenceHelper helper;
	private final static String PREFERENCE_NAME = "ssp_preference_v2";
	/**
	 * Keyed by the app ID passed to `register`, so registering the same ID again replaces the
	 * earlier callback.
	 */
	HashMap<String, ITaskCallback> cbList = new HashMap<String, ITaskCallback>();
	LinkedList<String> msgList = new LinkedList<String>();

	private OutputStream os;
	public SocketStatusObserver socketObserver;
	InputStream is;

	/**
	 * Receive text accumulates here; `sliceDataFromStringBuffer` consumes complete frames from the
	 * front and keeps any incomplete tail.
	 */
	StringBuffer sb = new StringBuffer();

	DataParser parser = new DataParser();

	private AppUseSituationAssis appUseSituation = new AppUseSituationAssis();
	public AppUseSituationAssis assistantUseSituation = new AppUseSituationAssis();
	/**
	 * Built once when the stub is created and reused for every heartbeat.
	 */
	String heartMsg = DataParser.createData(0, "HEARTBEAT", "heartbeat", new String[] {});

	private TimerNotification sendTimer;//心跳timer
	private TimerNotification reciveTimer;//收heartbeats

	public AssisStub(final android.content.Context context) {
		this.context = context;
		helper = new PreferenceHelper(this, context, PREFERENCE_NAME);
	}

	private void debug_vlog(String TAG, String msg) {
		if (DEBUG_MODE) {
			Log.e(TAG, msg);
		}
	}

	private void xydebug_vlog(String msg) {
		AssisLog.e("xy", msg);

	}

	public void setSocketObserver(SocketStatusObserver observer) {
		this.socketObserver = observer;
	}

	/**
	 * <p>
	 * 判断app是否在后台，在后台返回true，否则返回false
	 * 
	 */
	final boolean isBackground(String packageName) {//前后台切换
		// Stays false when no running process matches the package name, so an app that is not
		// running is reported as not in the background.
		boolean webIsbackground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo app : apps) {
			if (app.processName.equals(packageName)) {
				// Only `IMPORTANCE_BACKGROUND` counts as background; every other importance level
				// of the matching process returns false.
				if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					AssisLog.e("xy", "后台");
					webIsbackground = true;
				} else {
					AssisLog.e("xy", "前台");
					webIsbackground = false;
				}
				return webIsbackground;
			}
		}
		AssisLog.e("xy", "isBackground end");
		return webIsbackground;
	}

	/**
	 * <p>
	 * Function : 判断某一个应用程序是否安装了
	 * <p/>
	 * 
	 * @param packageName
	 *            要判断应用程序的包名
	 * @param msg
	 *            未安装时通知助手的消息
	 * @return true 安装了, false 没有安装
	 * 
	 */
	@SuppressWarnings("unused")
	final boolean isPackageExist(String packageName, String msg) {
		// Stays null when the package lookup throws, which is the case the method reports as not
		// installed.
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			AssisLog.e("xy", "packageInfo:" + packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			AssisLog.e("xy", "...NameNotFoundException");
			e.printStackTrace();

		}

		if (packageInfo == null) {
			AssisLog.e("xy", "...packageInfo == null");
			AssisLog.e("xy", "没有安装");
			// The callback branch runs when the given name is a trailing part of "com.android",
			// for example "android"; it forwards `msg` to the "ASSISTANT" callback only if one is
			// registered.
			if ("com.android".endsWith(packageName)) {
				ITaskCallback cb = cbList.get("ASSISTANT");
				AssisLog.e("xy", "没有安装" + "ASSISTANT");
				if (cb != null) {
					try {
						AssisLog.e("xy", "没有安装notifyRequest");
						cb.notifyRequest(msg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else if ("com.itings.myradio".endsWith(packageName)) {
				AssisLog.e("xy", "没有安装:" + packageName);
			}

			// Any uninstalled package returns false; only the branch above notifies a client.
			return false;
		} else {
			AssisLog.e("xy", "已经安装");
			AssisLog.e("xy", "...packageInfo != null");
			return true;
		}
	}

	/**
	 * <p>
	 * 启动接收心跳的计时器
	 */
	final void reciveHeart() {

		// Any running receive timer is cancelled first, so repeated calls restart the
		// heartbeat-receive task instead of stacking several timers.
		if (reciveTimer != null) {
			reciveTimer.cancel();
			reciveTimer = null;
		}

		reciveTimer = new TimerNotification(0, 8000L, 8000L);
		reciveTimer.start(new HeartReceiveTask(this));
	}

	/**
	 * <p>
	 * 请求退出线程
	 * </p>
	 * 
	 * @param observer
	 */
	private void requestExitThreads(ThreadStatusObserver observer) {
		// 请求退出线程
		recvFlag = false;
		// Returns right after starting the exit task, without waiting for the worker threads to
		// stop.
		new Thread(new ExitThreadsTask(this, observer)).start();
	}

	/**
	 * Writes the message bytes in the platform default charset. On an `IOException` it closes and
	 * discards `os`, so the Wi-Fi branch of `send` skips every later message until a new stream is
	 * set, and it reports the error to the socket observer if one exists.
	 */
	final void sendData(String msg) {
		try {
			AssisLog.e("xy", "send.....................msg.getBytes()" + msg.getBytes());
			os.write(msg.getBytes());
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				os.close();
			} catch (IOException ioe) {
			}
			os = null;
			if (socketObserver != null) {
				socketObserver.notifyStatusError();
			}
		}
	}

	/**
	 * A null message is only logged. The lock on `this` keeps USB and Wi-Fi writes from different
	 * callers from interleaving. USB is tried before Wi-Fi, so when both flags are set only USB is
	 * used. A system type other than "android" or "linux" takes the same path as "wince". The
	 * return code of the send is not used.
	 */
	@Override
	public void send(String msg) {
		if (msg == null) {
			AssisLog.e("xy", "msg == null");

		} else {
			synchronized (this) {
				if (AssisApi.usbConnectFlag) {
					AssisLog.e("xy", "send usb mode");
					if (sendServer != null) {
						AssisLog.e("linkssp", "119hclink....send goto..." + msg.getBytes().length);
						// Also reset inside `sendDataToCar_Android`, which counts busy retries in
						// this shared field.
						sendCnt = 0;

						AssisLog.e("systemType:", AssisApi.SYSTEM_TYPE + "");
						if ("android".equals(AssisApi.SYSTEM_TYPE) || "linux".equals(AssisApi.SYSTEM_TYPE)) {
							sendDataToCar_Android(msg);
							AssisLog.e("systemType1:", AssisApi.SYSTEM_TYPE + "");
						} else if ("wince".equals(AssisApi.SYSTEM_TYPE)) {

							sendDataToCar_Wince(msg);
							AssisLog.e("systemType2:", AssisApi.SYSTEM_TYPE + "");
						} else {
							sendDataToCar_Wince(msg);
							AssisLog.e("systemType3:", AssisApi.SYSTEM_TYPE + "");
						}

					} else {
						AssisLog.e("xy", "send server is null");
					}
				} else if (AssisApi.wifiConnectFlag) {
					AssisLog.e("xy", "send wifi mode");
					if (os != null) {
						sendData(msg);
					}
				}

			}
		}

	}

	/**
	 * Goes straight to the USB server without checking the connection flags, and it ignores the
	 * result code.
	 */
	public void sendByte(byte[] data) {
		synchronized (this) {

			if (sendServer != null) {

				sendDataByteToCar(data);

			} else {
				AssisLog.e("xy", "send server is null");
			}
		}
	}

	/**
	 * Splits data larger than 512 × 1024 = 524288 bytes into chunks. Example: 1,200,000 bytes
	 * gives ceil(1200000 / 524288) = 3 chunks of 524288, 524288 and 151424 bytes. It returns the
	 * full size on success and passes -1 or -2 back unchanged. It returns 0 when fewer bytes than
	 * asked are sent, and chunks already sent stay sent.
	 */
	private int sendDataByteToCar(byte[] sendData) {
		int sendSize = sendData.length;
		int sendRet = 0;

		// A payload of exactly 524288 bytes is not split.
		if (sendSize > sendSizeMaxValue * 1024) {
			double doublesendSize = sendData.length;
			double doublemaxSize = sendSizeMaxValue * 1024;
			int forCnt = (int) Math.ceil(doublesendSize / doublemaxSize);
			AssisLog.e("linkssp", "forCnt:" + forCnt);
			byte[] temp = new byte[sendSizeMaxValue * 1024];

			int startPtr = 0;

			for (int i = 0; i < forCnt; i++) {
				int start = startPtr;
				if (i == forCnt - 1) {
					temp = new byte[sendSize - start];
					System.arraycopy(sendData, start, temp, 0, sendSize - start);
				} else {
					temp = new byte[sendSizeMaxValue * 1024];
					System.arraycopy(sendData, start, temp, 0, sendSizeMaxValue * 1024);
					startPtr = (i + 1) * sendSizeMaxValue * 1024;
				}
				AssisLog.e("linkssp", "forCnt loop:" + i);

				int len = temp.length;
				// Checked before every chunk because `setSendServer` does not take the lock and
				// can clear the server partway through a transfer.
				if (sendServer == null) {
					//hclink close or error'
					return -1;
				}
				sendRet = sendServer.sendAppData(temp, len);
				AssisLog.e("linkssp", "sendAppMsg");
				if (sendRet == -1) {
					AssisLog.e("linkssp", "-1 发送异常，数据通道异常（如：USB断开）");
					return sendRet;
				} else if (sendRet == -2) {
					AssisLog.e("linkssp", "-2 参数异常，buffer长度超出上限");
					return sendRet;
				} else if (sendRet != len) {
					AssisLog.e("linkssp", "0未知");
					return 0;
				}

				else {
					AssisLog.e("linkssp", "发送成功for" + System.currentTimeMillis());
				}
			}
			return sendSize;

		} else {
			// Single send: any result other than -1, -2 or the full size, including -3, ends in a
			// return of 0.
			if (sendServer == null) {
				//hclink close or error'
				return -1;
			}
			sendRet = sendServer.sendAppData(sendData, sendSize);
			if (sendRet == -1) {

				return -1;
			} else if (sendRet == -2) {
				return -2;
			} else if (sendRet != sendSize) {
				AssisLog.e("hcxy", "未知情况" + sendRet);
				return 0;
			}
		}

		return sendRet;

	}

	/** 发送重试上限 */
	private int reSendMax = 200;
	/** 重复发送次数 */
	private int sendCnt = 0;
	/**
	 * Cleared by `startWork` together with the receive queues.
	 */
	private LinkedList<String> sendDataList = new LinkedList<String>();

	/**
	 * Passed to `requestExitThreads` when `startWork` asks the worker threads to stop.
	 */
	private final ThreadStatusObserver observer = new ThreadStatusObserverImpl(this);

	ReadDataHandler dataHandler = new ReadDataHandlerImpl(this);

	/**
	 * Null means no USB link; every USB send path checks it and returns -1 when it is null.
	 */
	private ScmanagerServer sendServer = null;//hclink

	//android
	private int sendDataToCar_Android(String msg) {
		// USB sending for Android and Linux units through `sendAppMsg`. A result of -3 is treated
		// as a busy link and retried after a 50 ms sleep. The size is measured with `getBytes()`,
		// so it counts bytes rather than characters, and a multi-byte character adds more than
		// one.
		int sendRet = 0;
		AssisLog.e("linkssp", "sendMsg.getBytes() start");

		//发送byte数组
		int sendSize = msg.getBytes().length;
		AssisLog.e("linkssp", "sendMsg.getBytes() end");
		// With `sendSizeMaxValue` at 512 the limit is 524288 bytes; an equal size goes through the
		// single-send branch.
		if (sendSize > sendSizeMaxValue * 1024) {//如果要发送的数据长度大于  sendSizeMaxValue(512)k
			byte[] sendData = msg.getBytes();
			double doublesendSize = sendData.length;
			double doublemaxSize = sendSizeMaxValue * 1024;
			int forCnt = (int) Math.ceil(doublesendSize / doublemaxSize);
			AssisLog.e("linkssp", "forCnt:" + forCnt);

			byte[] temp = new byte[sendSizeMaxValue * 1024];
			int startPtr = 0;
			for (int i = 0; i < forCnt; i++) {//对要发送的内容切片发送
				int start = startPtr;
				if (i == forCnt - 1) {
					// The last chunk carries whatever is left after the full chunks, which is
					// between 1 and 524288 bytes.
					temp = new byte[(int) (doublesendSize - start)];
					System.arraycopy(sendData, start, temp, 0, (int) (doublesendSize - start));
					AssisLog.e("linkssp", "temp22:" + temp.length);
				} else {
					temp = new byte[(sendSizeMaxValue * 1024)];
					System.arraycopy(sendData, start, temp, 0, (int) doublemaxSize);
					startPtr = (i + 1) * sendSizeMaxValue * 1024;
					AssisLog.e("linkssp", "temp:" + temp.length);
				}
				AssisLog.e("linkssp", "forCnt loop:" + i);

				int len = temp.length;
				if (sendServer == null) {
					//hclink close or error'
					return -1;
				}
				AssisLog.e("linkssp", "sendSize：" + len);
				AssisLog.e("linkssp", "sendData.length：" + temp.length);
				sendRet = sendServer.sendAppMsg(temp, len);
				AssisLog.e("linkssp", "sendAppMsg");
				// Each chunk gets its own busy retries. `sendCnt` starts at 0 and the loop runs
				// while it is at most 200, so there are up to 201 retries, at least about 10
				// seconds of sleeping, before the method gives up with -3.
				if (sendRet == -3) {
					sendCnt = 0;
					while (sendCnt <= reSendMax) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						sendCnt++;
						AssisLog.e("linkssp", "40re send cnt:" + sendCnt);
						if (sendServer == null) {
							//hclink close or error'
							return -1;
						}
						sendRet = sendServer.sendAppMsg(temp, len);
						if (sendRet == -1) {
							AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
							return -1;
						} else if (sendRet == -2) {
							AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");
							return -2;
						} else if (sendRet == -3) {
							AssisLog.e("linkssp", "-3:链路繁忙");
						} else {
							break;
						}
					}
					// 重试次数用完仍然繁忙
					if (sendRet == -3) {
						AssisLog.e("linkssp", "重复发了，不发了，不然就死LOOP了");
						return -3;
					}
					// Reached when the retry loop stopped on a result that is neither an error
					// code nor busy; any value other than the chunk length returns 0.
					if (sendRet != len) {
						AssisLog.e("linkssp", "未知情况");
						return 0;
					} else {
						AssisLog.e("linkssp", "发送成功resend" + System.currentTimeMillis());
					}
				}

				else if (sendRet == -1) {

					AssisLog.e("linkssp", "-1 发送异常，数据通道异常（如：USB断开）");
					return sendRet;
				} else if (sendRet == -2) {
					AssisLog.e("linkssp", "-2 参数异常，buffer长度超出上限");
					return sendRet;
				} else if (sendRet != len) {
					AssisLog.e("linkssp", "0未知");
					return 0;
				} else {
					AssisLog.e("linkssp", "发送成功for" + System.currentTimeMillis());
				}

			}
			// A fully sent chunked message returns the byte count of the whole message, not of the
			// last chunk.
			return sendSize;
		} else {
			byte[] sendData = msg.getBytes();

			AssisLog.e("linkssp", "send len:" + (sendSize));
			// The message needs at least four characters here, or `substring` throws before
			// anything is sent.
			AssisLog.e("linkssp", "sendMsg top 4 value:" + msg.substring(0, 4));

			if (sendServer == null) {
				//hclink close or error'
				return -1;
			}

			sendRet = sendServer.sendAppMsg(sendData, sendSize);

			// -1 and -2 are only logged here and reach the final return, so the caller still gets
			// the negative code.
			if (sendRet == -1) {
				AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
			} else if (sendRet == -2) {
				AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");
			} else if (sendRet == -3) {
				sendCnt = 0;
				// Same retry budget as the chunked path: up to 201 retries 50 ms apart, then -3 if
				// the link stays busy.
				while (sendCnt <= reSendMax) {

					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					sendCnt++;
					AssisLog.e("linkssp", "40re send cnt:" + sendCnt);

					if (sendServer == null) {
						//hclink close or error'
						return -1;
					}
					sendRet = sendServer.sendAppMsg(sendData, sendSize);
					if (sendRet == -1) {
						AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
						return -1;
					} else if (sendRet == -2) {
						AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");
						return -2;
					} else if (sendRet == -3) {
						AssisLog.e("linkssp", "-3:链路繁忙");
					} else {
						break;
					}
				}
				// 重试次数用完仍然繁忙
				if (sendRet == -3) {
					AssisLog.e("linkssp", "重复发了，不发了，不然就死LOOP了");
					return -3;
				}
				if (sendRet != sendSize) {
					AssisLog.e("linkssp", "未知情况");
					return 0;
				} else {
					AssisLog.e("linkssp", "发送成功resend" + System.currentTimeMillis());
					return sendRet;
				}

			} else if (sendRet == sendSize) {
				AssisLog.e("linkssp", "发送成功" + System.currentTimeMillis());
			} else {
				AssisLog.e("hcxy", "未知情况" + sendRet);
				return 0;
			}

		}

		// Reached on a first-try success with the full size, or with -1 or -2 from the first
		// attempt.
		return sendRet;

	}

	/**
	 * Same chunking as the Android path but through `sendAppData`, with no busy retries, so a -3
	 * result falls into the unknown case and returns 0.
	 */
	private int sendDataToCar_Wince(String msg) {
		int sendRet = 0;
		AssisLog.e("linkssp", "sendMsg.getBytes() start");

		//发送byte数组
		int sendSize = msg.getBytes().length;
		AssisLog.e("linkssp", "sendMsg.getBytes() end");
		if (sendSize > sendSizeMaxValue * 1024) {//如果要发送的数据长度大于  sendSizeMaxValue(512)k
			byte[] sendData = msg.getBytes();
			double doublesendSize = sendData.length;
			double doublemaxSize = sendSizeMaxValue * 1024;
			int forCnt = (int) Math.ceil(doublesendSize / doublemaxSize);
			AssisLog.e("linkssp", "forCnt:" + forCnt);

			byte[] temp = new byte[sendSizeMaxValue * 1024];
			int startPtr = 0;
			for (int i = 0; i < forCnt; i++) {//对要发送的内容切片发送
				int start = startPtr;
				if (i == forCnt - 1) {
					temp = new byte[(int) (doublesendSize - start)];
					System.arraycopy(sendData, start, temp, 0, (int) (doublesendSize - start));
					AssisLog.e("linkssp", "temp22:" + temp.length);
				} else {
					temp = new byte[(sendSizeMaxValue * 1024)];
					System.arraycopy(sendData, start, temp, 0, (int) doublemaxSize);
					startPtr = (i + 1) * sendSizeMaxValue * 1024;
					AssisLog.e("linkssp", "temp:" + temp.length);
				}
				AssisLog.e("linkssp", "forCnt loop:" + i);

				int len = temp.length;
				if (sendServer == null) {
					//hclink close or error'
					return -1;
				}
				AssisLog.e("linkssp", "sendSize：" + len);
				AssisLog.e("linkssp", "sendData.length：" + temp.length);
				// As in the other paths, an error on any chunk stops the transfer and leaves the
				// earlier chunks sent.
				sendRet = sendServer.sendAppData(temp, len);
				AssisLog.e("linkssp", "sendAppData");
				if (sendRet == -1) { // 发送异常，数据通道异常（如：USB断开）
					AssisLog.e("linkssp", "-1 发送异常，数据通道异常（如：USB断开）");
					return sendRet;
				} else if (sendRet == -2) { // 参数异常，buffer长度超出上限
					AssisLog.e("linkssp", "-2 参数异常，buffer长度超出上限");
					return sendRet;
				} else if (sendRet != len) {
					AssisLog.e("linkssp", "0未知");
					return 0;
				} else {
					AssisLog.e("linkssp", "发送成功for" + System.currentTimeMillis());
				}

			}
			return sendSize;
		} else {
			byte[] sendData = msg.getBytes();
			AssisLog.e("linkssp", "send len:" + (sendSize));
			AssisLog.e("linkssp", "sendMsg top 4 value:" + msg.substring(0, 4));

			if (sendServer == null) {
				//hclink close or error'
				return -1;
			}
			sendRet = sendServer.sendAppData(sendData, sendSize);
			// -1 and -2 are logged and reach the final return unchanged; the only other failure
			// path is the short-write return of 0.
			if (sendRet == -1) {

				AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
			} else if (sendRet == -2) {
				AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");

			} else if (sendRet == sendSize) {
				AssisLog.e("linkssp", "发送成功" + System.currentTimeMillis());
			} else {
				AssisLog.e("hcxy", "未知情况" + sendRet);
				return 0;
			}

		}

		return sendRet;

	}

	/**
	 * Passing null turns off every USB send path; this setter does not take the lock used by
	 * `send` and `sendByte`.
	 */
	public void setSendServer(ScmanagerServer obj) {
		sendServer = obj;
	}

	/**
	 * Replaces any running heartbeat-send timer and uses `time` for both the second and third
	 * timer arguments.
	 */
	private void sendHeart(int time) {
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
		sendTimer = new TimerNotification(0, time, time);
		sendTimer.start(new HeartSendTask(this));
	}

	final void setAppUseSituation(String appID, String funID) {

		// All three timestamps are taken on each call; only some of them are stored, depending on
		// the branch below.
		String startTime = Long.toString(System.currentTimeMillis());
		String assistantStartTime = Long.toString(System.currentTimeMillis());
		String endTime = Long.toString(System.currentTimeMillis());

		// While no app session is open, each call overwrites the app ID and start time, including
		// heartbeat and assistant calls. The ID that sticks is the one from the call that opens
		// the session.
		if (!isAppStart) {
			appUseSituation.setAppID(appID);

			appUseSituation.setStartTime(startTime);
		}
		appUseSituation.setEndTime(endTime);
		appUseSituation.setRemarks("应用");
		appUseSituation.setUseType("1");
		appUseSituation.setUserID(AssisApi.getUseID());

		// Assistant IDs never open or close the app session. Only the "ASSISTANT-01" function
		// records an assistant start and sets the global assistant flags.
		if ("CAN_ASSISTANT".equals(appID) || "CHERY_ASSISTANT".equals(appID) || "GAC_ASSISTANT".equals(appID) || "GEELY_ASSISTANT".equals(appID)
				|| "QDRIVER_ASSISTANT".equals(appID)) {
			if ("ASSISTANT-01".equals(funID)) {

				String assistantNowTime = Long.toString(System.currentTimeMillis());
				assistantUseSituation.setAppID(appID);

				assistantUseSituation.setRemarks("助手");
				assistantUseSituation.setUserID(AssisApi.getUseID());
				assistantUseSituation.setUseType("0");
				assistantUseSituation.setStartTime(assistantNowTime);

				Constants.assistantAppId = appID;
				AssisApi.isAssistantStart = true;
			}
		} else {
			// Heartbeat calls only log; they refresh the end time above but do not change the
			// session state.
			if ("HEARTBEAT".equals(appID)) {
				AssisLog.e("appuse", "appID==" + appID + "==funID==" + funID + "======");
			} else {
				// "exit" or "connectFail" from any non-assistant app closes the open session. The
				// report is sent only if a listener exists, and without a listener `isAppStart`
				// stays true.
				if ("exit".equals(funID) || "connectFail".equals(funID)) {
					if (isAppStart && AssisApi.getAppUseStituationListener() != null) {
						AssisLog.e("appuse", "appID==" + appID + "==funID==" + funID + "======end");
						String exitEndTime = Long.toString(System.currentTimeMillis());
						appUseSituation.setEndTime(exitEndTime);
						AssisApi.getAppUseStituationListener().notifyAppUseSituation(appUseSituation);
						isAppStart = false;

					}
				} else {
					// Example: ("KOALAFM", "play") with no open session stores KOALAFM and a start
					// time and sets `isAppStart`. A later ("KOALAFM", "exit") stamps the end time
					// and reports the session.
					if (!isAppStart) {
						isAppStart = true;
						String startTimeNext = Long.toString(System.currentTimeMillis());
						appUseSituation.setStartTime(startTimeNext);
						AssisLog.e("appuse", "appID==" + appID + "==funID==" + funID + "======start");
					}

				}
			}

		}
	}

	/**
	 * A frame starts with "A6A6", and characters 6 to 13 hold its total byte length in hex, header
	 * included. A frame ends where the next "A6A6" begins or at the end of the buffer. The method
	 * returns one frame or null and sets `flag` when nothing more can be taken until more data
	 * arrives. A null with `flag` unset means some data was dropped and the caller should try
	 * again.
	 */
	private String sliceDataFromStringBuffer(SliceResult sliceResult) {
		// With no marker in the buffer, only a tail that could begin a split marker ("A6A", "A6"
		// or "A") is kept. Example: "xyzA6" keeps "A6".
		int oneFirstIndex = sb.indexOf("A6A6");
		if (oneFirstIndex < 0) {
			int allSize = sb.length();
			if (allSize >= 4) {
				String temp = sb.substring((allSize - 3), allSize);
				if (temp.endsWith("A6A")) {
					sb.delete(0, allSize - 3);
				} else if (temp.endsWith("A6")) {
					sb.delete(0, allSize - 2);
				} else if (temp.endsWith("A")) {
					sb.delete(0, allSize - 1);
				} else {
					sb.delete(0, allSize);
				}

			} else if (allSize == 3) {
				// A short buffer survives only if it is exactly a marker prefix.
				if (!sb.toString().equalsIgnoreCase("A6A")) {
					sb.delete(0, sb.length());
				}
			} else if (allSize == 2) {
				if (!sb.toString().equalsIgnoreCase("A6")) {
					sb.delete(0, sb.length());
				}
			} else if (allSize == 1) {
				if (!sb.toString().equalsIgnoreCase("A")) {
					sb.delete(0, sb.length());
				}
			}
			sliceResult.flag = true;
		} else {
			if (oneFirstIndex != 0) {
				// Bytes before the first marker can never belong to a frame, so they are dropped
				// before the next try.
				sb.delete(0, oneFirstIndex);
				return sliceDataFromStringBuffer(sliceResult);
			} else {
				// 当前是"A6A6"开头
				if (sb.length() > 14) {
					// The buffer needs more than 14 characters before the length field at
					// characters 6 to 13 can be read; a shorter one waits with `flag` set.
					String dataCnt = "";
					// 取得下一个"A6A6"开头的index
					int twoFirstIndex = sb.indexOf("A6A6", 1);
					// The search for the next marker starts at 1 so that it skips the marker this
					// frame begins with.
					dataCnt = sb.substring(6, 14);// 取得数据长度表示

					try {
						// Example: a length field of "0000001E" means the frame is 30 bytes long.
						int dataCntInt = Integer.parseInt(dataCnt, 16);

						if (twoFirstIndex >= 1) {

							String subString = sb.substring(0, twoFirstIndex);// 父串
							int realLength = subString.getBytes().length;// 父串的真实长度

							//如果父串的真实长度等于数据长度表示数值
							if (realLength == dataCntInt) {
								// The text up to the next marker has exactly the declared length,
								// so it is returned as one frame and removed from the buffer.
								sb.delete(0, twoFirstIndex);
								return subString;
							} else if (realLength > dataCntInt) {

								// Longer than declared: this segment is dropped, and the method
								// returns null without setting `flag`, so the caller's loop tries
								// again.
								sb.delete(0, twoFirstIndex);

							} else {
								// Shorter than declared: the next marker may be payload, so later
								// markers are tried in turn until one gives the exact length. If
								// the length overshoots, or no marker is left, the first segment
								// is dropped.
								int tempIndex = twoFirstIndex;
								while (true) {
									int newIndex = sb.indexOf("A6A6", ++tempIndex);
									// `indexOf` returns -1 when no further marker exists.
									if (newIndex <= 0) {
										sb.delete(0, twoFirstIndex);
										return sliceDataFromStringBuffer(sliceResult);
									}
									tempIndex = newIndex;
									subString = sb.substring(0, newIndex);
									realLength = subString.getBytes().length;
									if (realLength == dataCntInt) {
										sb.delete(0, newIndex);
										return subString;
									} else if (realLength > dataCntInt) {
										sb.delete(0, twoFirstIndex);
										return sliceDataFromStringBuffer(sliceResult);
									}
								}
							}

						} else {
							// With no second marker the whole buffer is the candidate frame; if it
							// is shorter than declared it stays buffered until more data arrives.
							String subString = sb.substring(0, sb.length());// 父串
							int realLength = subString.getBytes().length;// 父串的真实长度

							//如果父串的真实长度等于数据长度表示数值
							if (realLength == dataCntInt) {
								sb.delete(0, sb.length());
								sliceResult.flag = true;
								return subString;
							} else if (realLength > dataCntInt) {
								// Longer than declared with no second marker: the excess may be
								// the first part of the next frame's marker, so a trailing "A6A",
								// "A6" or "A" is trimmed and the length is checked again.
								int currentSize = sb.length();
								String temp = sb.substring((currentSize - 3), currentSize);
								if (temp.endsWith("A6A")) {
									subString = sb.substring(0, currentSize - 3);
									realLength = subString.getBytes().length;// 父串的真实长度
									if (realLength == dataCntInt) {
										sb.delete(0, currentSize - 3);
										sliceResult.flag = true;
										return subString;
									}

								} else if (temp.endsWith("A6")) {
									subString = sb.substring(0, currentSize - 2);
									realLength = subString.getBytes().length;// 父串的真实长度
									if (realLength == dataCntInt) {
										sb.delete(0, currentSize - 2);
										sliceResult.flag = true;
										return subString;
									}
								} else if (temp.endsWith("A")) {
									subString = sb.substring(0, currentSize - 1);
									realLength = subString.getBytes().length;// 父串的真实长度
									if (realLength == dataCntInt) {
										sb.delete(0, currentSize - 1);
										sliceResult.flag = true;
										return subString;
									}
								}
								// If trimming does not give the declared length, nothing is
								// removed and the buffer waits for more data.
								sliceResult.flag = true;
							} else {
								sliceResult.flag = true;
							}

						}
					} catch (NumberFormatException e) {
						// A length field that is not valid hex drops this frame up to the next
						// marker and retries, or clears the buffer when no other marker exists.
						e.printStackTrace();
						if (twoFirstIndex >= 1) {
							sb.delete(0, twoFirstIndex);
							return sliceDataFromStringBuffer(sliceResult);
						} else {
							sb.delete(0, sb.length());
						}
					}

				} else {
					sliceResult.flag = true;
				}
			}
		}
		// Reached on the paths that only dropped data or that wait for more input.
		return null;
	}

	final String[] sliceDatasFromStringBuffer() {
		// Collects frames in the order they appear in `sb`, which gives an empty array when no
		// complete frame is buffered.
		ArrayList<String> list = new ArrayList<String>();
		SliceResult  sliceResult = new SliceResult(this);
		// The loop keeps calling while the slicer reports more work, including after null returns
		// that only discarded bad data.
		do {
			String slicedData = sliceDataFromStringBuffer(sliceResult);
			if (slicedData != null) {
				list.add(slicedData);
			}
			
		} while (!sliceResult.flag);
		
		return list.toArray(new String[0]);
	}

	@Override
	public void register(String msg, ITaskCallback cb) {
		// `msg` must be "packageName,appID" with exactly one comma; anything else, and null, is
		// ignored.
		if (msg != null) {
			String[] params = msg.split(",");
			if (params != null && params.length == 2) {
				String packageName = params[0];
				String appID = params[1];
				// A later registration for the same app ID replaces the callback. The package name
				// is also saved in preferences under that ID.
				cbList.put(appID, cb);
				AssisLog.e("xy", "register appID:" + appID);
				AssisLog.e("xy", "register packageName:" + packageName);

				AssisLog.e("xy", "register packageName===" + String.valueOf(cbList.get(appID)));
				helper.setValue(appID, packageName);
			}
		}
	}

	/**
	 * 开启发送接收线程
	 * 
	 * @param dataHandler 接收数据和 发生异常时接收到的消息处理对象
	 * @return boolean 是否启动成功
	 */
	final boolean startThreads(ReadDataHandler dataHandler) {
		// Returns false without starting anything if threads are running or `recvFlag` is still
		// set. Both new threads receive this stub, so they share its queues and flags.
		boolean flag = true;
		AssisLog.e("xy", "startThreads start");
		if (!recvFlag && !isReadRunning && !isRecvRunning) {
			AssisLog.e("xy", "startThreads ininin");
			recvFlag = true;
			new Thread(new RecvDataThread(this)).start();
			new Thread(new ReadDataThread(this, dataHandler)).start();
		} else {
			flag = false;
		}
		return flag;

	}

	public void connectSuccess() {
		// Only a registered "KOALAFM" client is told about a successful connection.
		if (cbList.size() != 0) {
			AssisLog.e("xy", "connectSuccess start");
			String msg = DataParser.createData(0, "KOALAFM", "connectSuccess", new String[0]);
			AssisLog.e("xy", "connectSuccess msg:" + msg);
			try {

				if (cbList.containsKey("KOALAFM")) {

					cbList.get("KOALAFM").notifyRequest(msg);
					AssisLog.e("xy", "kkkkk KOALAFM connectSuccess msg notifyRequest");

				}
				AssisLog.e("xy", "connectSuccess msg notifyRequest");
			} catch (RemoteException e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * Assumes a callback is registered for `appID`; every caller checks `containsKey` first.
	 */
	private void notifyClient(String appID, String msg) {
		try {
			cbList.get(appID).notifyRequest(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void connectFail() {

		// When no callback is registered the whole method is skipped, including cancelling the
		// heartbeat timers and sending the usage report.
		if (cbList.size() != 0) {
			AssisLog.e("xy", "connectFail start");
			String msg = DataParser.createData(0, "KOALAFM", "connectFail", new String[0]);
			String msgEnd = DataParser.createData(0, "KOALAFM", "exit", new String[0]);
			String msgQT = DataParser.createData(0, "QINGTING", "connectFail", new String[0]);
			String msgQTEnd = DataParser.createData(0, "QINGTING", "exit", new String[0]);
			String msgXiami = DataParser.createData(0, "XIAMI", "connectFail", new String[0]);
			String msgNavi = DataParser.createData(0, "Android_navi", "exit", new String[0]);
			String msgNaviFailed = DataParser.createData(0, "Android_navi", "connectFail", new String[0]);
			String msgMNEnd = DataParser.createData(0, "Android_mirror_navi", "exit", new String[0]);
			String msgQIEFM = DataParser.createData(0, "QIEFM", "connectFail", new String[0]);
			String msgQIEFMEnd = DataParser.createData(0, "QIEFM", "exit", new String[0]);
			String msgMx = DataParser.createData(0, "android_navi_mx", "connectFail", new String[0]);
			String msgWeather = DataParser.createData(0, "Weather", "connectFail", new String[0]);

			AssisLog.e("xy", "connectFail msg:" + msg);
			AssisLog.e("xy", "connectFail msgQT:" + msgQT);
			AssisLog.e("xiamitag", "connectFail msgXiami:" + msgXiami);
			// Both heartbeat timers stop so that no further heartbeats are sent or checked after
			// the connection is lost.
			if (sendTimer != null) {
				sendTimer.cancel();
				sendTimer = null;
			}
			if (reciveTimer != null) {
				reciveTimer.cancel();
				reciveTimer = null;
			}
			// A RemoteException from one client is logged, and the later callbacks and the usage
			// report still run.
			try {
				if (cbList.containsKey("KOALAFM")) {
					notifyClient("KOALAFM", msg);
					notifyClient("KOALAFM", msgEnd);
					AssisLog.e("xy", " kkkkk KOALAFM connectFail msg notifyRequest");
				}
				if (cbList.containsKey("QINGTING")) {
					notifyClient("QINGTING", msgQT);
					notifyClient("QINGTING", msgQTEnd);
					AssisLog.e("xy", " kkkkk QINGTING connectFail msg notifyRequest");
				}
				if (cbList.containsKey("Android_navi")) {
					notifyClient("Android_navi", msgNaviFailed);

					notifyClient("Android_navi", msgNavi);
					AssisLog.e("xy", " kkkkk Android_navi connectFail msg notifyRequest");
				}
				if (cbList.containsKey("Android_mirror_navi")) {
					notifyClient("Android_mirror_navi", msgMNEnd);
					AssisLog.e("xy", " kkkkk Android_mirror_navi connectFail msg notifyRequest");
				}
				if (cbList.containsKey("QIEFM")) {
					notifyClient("QIEFM", msgQIEFM);
					notifyClient("QIEFM", msgQIEFMEnd);
					AssisLog.e("xy", " kkkkk QIEFM connectFail msg notifyRequest");
				}
				if (cbList.containsKey("android_navi_mx")) {
					notifyClient("android_navi_mx", msgMx);
					Log.v("xy", " kkkkk android_navi_mx connectFail msg notifyRequest");
				}
				if (cbList.containsKey("XIAMI")) {
					notifyClient("XIAMI", msgXiami);
					AssisLog.e("xiamitag", " kkkkk Xiami connectFail msg notifyRequest");
				}
				if (cbList.containsKey("Weather")) {
					notifyClient("Weather", msgWeather);
				}
				// Closes the open usage session the same way as the "exit" branch of
				// `setAppUseSituation`.
				if (isAppStart && AssisApi.getAppUseStituationListener() != null) {
					AssisLog.e("appuse", "AppID===" + appUseSituation.getAppID() + "===end");
					String exitEndTime = Long.toString(System.currentTimeMillis());
					appUseSituation.setEndTime(exitEndTime);
					AssisApi.getAppUseStituationListener().notifyAppUseSituation(appUseSituation);
					isAppStart = false;

				}
				AssisLog.e("xy", "connectFail msg notifyRequest");
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * <p>
	 * 请求线程退出，清空接收和发送队列
	 * 
	 */
	public void startWork() {
		// The exit request only starts a task, so the worker threads may still be stopping while
		// the queues below are cleared.
		AssisLog.e("hcxy", "startWork start");
		// 请求线程退出
		requestExitThreads(observer);
		AssisLog.e("hcxy", "startWork middle");

		// Cleared under the buffer list's lock so that a receive thread taking a buffer and size
		// pair never sees only one of the two lists emptied.
		synchronized (recByteBufferList) {
			recByteBufferList.clear();
			recByteSizeList.clear();
		}
		sendDataList.clear();

		AssisLog.e("hcxy", "startWork end");

	}

	/** 返回数据队列BUFFER list */
	LinkedList<byte[]> recByteBufferList = new LinkedList<byte[]>();
	/** 返回数据队列SIZE list */
	LinkedList<Integer> recByteSizeList = new LinkedList<Integer>();

	/**
	 * <p>
	 * 接收数据
	 * 
	 * @param byteBuffer 接收的数据的缓冲区
	 * @param size 接收数据的长度
	 * 
	 */
	public void setReceiveData(byte[] byteBuffer, int size) {
		// The array is queued by reference, not copied, so the caller must not refill it after
		// this call.
		AssisLog.e("hcxy", "~~~setReceiveData start");
		AssisLog.e("hcxy", "recByteBufferList start");
		// Newest buffers go to the head. The size list is pushed in the same order, under the
		// buffer list's lock that the receive thread holds while it takes a pair, so both lists
		// stay index-aligned.
		synchronized (recByteBufferList) {
			recByteBufferList.addFirst(byteBuffer);
			AssisLog.e("hcxy", "buffer list");
			AssisLog.e("hcxy", "recByteSizeList start");
			recByteSizeList.addFirst(size);
		}
		AssisLog.e("hcxy", "buffer size");
		AssisLog.e("hcxy", "~~~setReceiveData end");
	}

	/**
	 * 分割要发送的数据时每片的最大值（单位k）
	 */
	private int sendSizeMaxValue = 512;

	/**
	 * Test函数使用切割字符串模拟切割byte数组
	 */
	public void testGetSubString() {
		// Applies the chunking arithmetic to a string. Twelve characters in chunks of 5 give
		// ceil(12 / 5) = 3 pieces: "abcqw", "ertyu" and "io". The local `sendSizeMaxValue` hides
		// the field of the same name.
		String text = "abcqwertyuio";
		double sendSize = 12;
		double sendSizeMaxValue = 5;
		// Rounding up makes the last, shorter piece one more pass of the loop.
		int forCnt = (int) Math.ceil(sendSize / sendSizeMaxValue); // 切割次数
		int startPtr = 0; // 指针
		// 循环拼字符串
		for (int i = 0; i < forCnt; i++) {
			int start = startPtr;
			// 如果是最后一个就一次处理完
			if (i == forCnt - 1) {
				System.out.println("start last:" + start);
				System.out.println("end last:" + sendSize);
				String temp = text.substring(start, (int) sendSize);
				System.out.println("temp last:" + temp);

			} else {
				System.out.println("start:" + start);
				System.out.println("end:" + (int) ((i + 1) * sendSizeMaxValue));
				String temp = text.substring(start, (int) ((i + 1) * sendSizeMaxValue));
				// 之后指针要增加
				startPtr = (int) ((i + 1) * sendSizeMaxValue); // next index
				System.out.println("temp:" + temp);
			}
		}

	}

	/** 判断是否启动标志位 */
	boolean isAppStart = false;

}
