/*
 * Routes text frames between client apps, which register callbacks through this AIDL stub, and one
 * outside link: either a USB server object or a socket output stream. Incoming chunks are queued
 * by setReceiveData, decoded into the shared text buffer sb by a receive thread, cut into frames
 * at the "A6A6" marker by a read thread, and parsed by dataHandler. dataHandler hands each frame
 * to the callback registered for its app ID. Outgoing text goes through send, which picks the link
 * from the AssisApi flags and splits large payloads into chunks. startWork stops the old threads,
 * and the observer then restarts them along with a heartbeat sender and a receive watchdog.
 */
package com.neusoft.ssp.assis2.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.assis2.AppUseSituationAssis;
import com.neusoft.ssp.assis2.AssisApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AssisStub extends MyAIDL.Stub {
	/**
	 * Stores each registered appID with its package name in the private preference file named
	 * below.
	 */
	AssisStub.PreferenceHelper helper;
	InputStream is;
	private OutputStream os;
	private static final String PREFERENCE_NAME = "ssp_preference_v2";
	
	/**
	 * Told when a socket write fails in sendData, so the owner can react to the broken stream.
	 */
	public SocketStatusObserver socketObserver;
	/**
	 * Run flag for both worker threads: startThreads sets it, requestExitThreads clears it, and
	 * each thread loop ends once it reads false.
	 */
	boolean recvFlag = false;
	/**
	 * Set while RecvDataThread runs; startThreads and requestExitThreads use it with isReadRunning
	 * to tell whether an older pair is still alive.
	 */
	boolean isRecvRunning = false;
	boolean isReadRunning = false;
	/**
	 * Maps an app ID to its callback; a second register for the same ID replaces the earlier
	 * callback.
	 */
	HashMap<String, ITaskCallback> cbList = new HashMap<String, ITaskCallback>();
	
	LinkedList<String> msgList = new LinkedList<String>();
	/**
	 * Decoded text shared by both threads: RecvDataThread appends to the end and the slicing
	 * methods delete from the front.
	 */
	StringBuffer sb = new StringBuffer();
	DataParser parser = new DataParser();
	private TimerNotification sendTimer;
	/**
	 * One session record for whichever non-assistant app is active; only one app session is
	 * tracked at a time.
	 */
	private AppUseSituationAssis appUseSituation = new AppUseSituationAssis();
	public AppUseSituationAssis assistantUseSituation = new AppUseSituationAssis();
	private TimerNotification reciveTimer;
	/**
	 * Built once and resent by the heartbeat timer on each tick.
	 */
	String heartMsg = DataParser.createData(0, "HEARTBEAT", "heartbeat");
	
	/**
	 * Receive queue paired index by index with recByteSizeList; both are filled at the head and
	 * drained at the tail, so chunks are read oldest first.
	 */
	LinkedList<byte[]> recByteBufferList = new LinkedList<byte[]>();
	/**接收的数据大小**/
	LinkedList<Integer> recByteSizeList = new LinkedList<Integer>();
	/**
	 * Only cleared by startWork.
	 */
	private LinkedList<String> sendDataList = new LinkedList<String>();
	/**
	 * USB link used by send when AssisApi.usbConnectFlag is set, and by sendByte whatever the
	 * flag.
	 */
	private ScmanagerServer sendServer = null;
	Context context;

	/**
	 * Retry counter for busy-link resends, reset before each send and before each retry run.
	 */
	private int sendCnt = 0;
	/**
	 * Chunk size in KB: payloads over 512 * 1024 = 524288 bytes are split.
	 */
	private int sendSizeMaxValue = 512;//可以发送最大字节数Kb
	/**
	 * Busy retries stop after sendCnt passes this: 201 retries at 50 ms, about 10 s per payload or
	 * chunk.
	 */
	private int reSendMax = 200;//最多重发次数
	
	/**
	 * Only opens the preference store; links, streams and threads are attached later through the
	 * setters and startWork.
	 */
	public AssisStub(Context context) {

		this.context = context;

		helper = new PreferenceHelper(context, PREFERENCE_NAME);
	}

	public void setReceiveData(byte[] bufferList,int recvLen) {
		AssisLog.e("hcxy", "~~~setReceiveData start");
		AssisLog.e("hcxy", "recByteBufferList start");
		// RecvDataThread holds the buffer list whenever it takes a pair (even while it waits on the
		// size list), so the pair goes in whole under that lock alone.
		synchronized (recByteBufferList) {
			recByteBufferList.addFirst(bufferList);
			AssisLog.e("hcxy", "buffer list");
			AssisLog.e("hcxy", "recByteSizeList start");
			recByteSizeList.addFirst(recvLen);
		}
		AssisLog.e("hcxy", "buffer size");
		AssisLog.e("hcxy", "~~~setReceiveData end");
	}

	public void setSendServer(ScmanagerServer server) {
		sendServer = server;
	}

	/**
	 * The output stream is the wifi or bluetooth path for send.
	 */
	public void setIOS(InputStream is, OutputStream os) {
		this.is = is;
		this.os = os;
	}

	public void setSocketObserver(SocketStatusObserver observer) {
		this.socketObserver = observer;
	}

	/** 注册应用回调 */
	@Override
	public void register(String packageName_appID, ITaskCallback cb) {
		if (packageName_appID != null) {
			String[] str = packageName_appID.split(",");
			if (str != null && str.length == 2) {
				String packageName = str[0];
				String appID = str[1];
				cbList.put(appID, cb);
				xydebug_vlog("register appID:" + appID);
				xydebug_vlog("register packageName:" + packageName);
				xydebug_vlog("register packageName===" + cbList.get(appID));
				helper.setValue(appID, packageName);
			}

		}
	}

	/**
	 * Cancels any running heartbeat first so that two timers never send at once, then starts a new
	 * one whose every tick sends heartMsg through send, over whichever link is active.
	 */
	private void sendHeart(int time) {
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
		sendTimer = new TimerNotification(0, time, time);
		sendTimer.start(new TimerNotify() {

			@Override
			public void time(Message msg) {
				send(heartMsg);
			}

		});

	}

	/**
	 * Receive watchdog. Because dataHandler calls this on each batch, the timer keeps being
	 * replaced while data arrives, and its callback only gets to run when nothing resets it in
	 * time. It then tells each app ID in a fixed list that the link is gone (connectFail, exit, or
	 * both, depending on the ID) and closes the assistant use report. It is synchronized on this,
	 * the same lock send uses.
	 */
	final synchronized void reciveHeart() {
		if (reciveTimer != null) {
			reciveTimer.cancel();
			reciveTimer = null;
		}
		reciveTimer = new TimerNotification(0, 8000, 8000);
		reciveTimer.start(new TimerNotify() {

			@Override
			public void time(Message msg) {
				// Each ID has its own try block, so a RemoteException from one callback does not
				// skip the others.
				if (cbList.containsKey("KOALAFM")) {
					try {
						cbList.get("KOALAFM").notifyRequest(
								DataParser.createData(0, "KOALAFM",
										"connectFail"));
						cbList.get("KOALAFM").notifyRequest(
								DataParser.createData(0, "KOALAFM", "exit"));
						xydebug_vlog(" kkkkk KOALAFM connectFail msg notifyRequest");
						xydebug_vlog("reciveHeart recive time out notify exist");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				if (cbList.containsKey("QINGTING")) {
					try {
						cbList.get("QINGTING").notifyRequest(
								DataParser.createData(0, "QINGTING",
										"connectFail"));
						cbList.get("QINGTING").notifyRequest(
								DataParser.createData(0, "QINGTING", "exit"));
						xydebug_vlog(" kkkkk QINGTING connectFail msg notifyRequest");
						xydebug_vlog("reciveHeart recive time out notify exist");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				if (cbList.containsKey("Android_navi")) {
					try {
						cbList.get("Android_navi").notifyRequest(
								DataParser.createData(0, "Android_navi",
										"connectFail"));
						cbList.get("Android_navi").notifyRequest(
								DataParser.createData(0, "Android_navi", "exit"));
						xydebug_vlog(" kkkkk Android_navi connectFail msg notifyRequest");
						xydebug_vlog("reciveHeart recive time out notify exist");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				if (cbList.containsKey("Android_mirror_navi")) {
					try {
						cbList.get("Android_mirror_navi").notifyRequest(
								DataParser.createData(0, "Android_mirror_navi","exit"));
						xydebug_vlog(" kkkkk Android_mirror_navi connectFail msg notifyRequest");
						xydebug_vlog("reciveHeart recive time out notify exist");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				if (cbList.containsKey("QIEFM")) {
					try {
						cbList.get("QIEFM").notifyRequest(
								DataParser.createData(0, "QIEFM",
										"connectFail"));
						cbList.get("QIEFM").notifyRequest(
								DataParser.createData(0, "QIEFM", "exit"));
						xydebug_vlog(" kkkkk QIEFM connectFail msg notifyRequest");
						xydebug_vlog("reciveHeart recive time out notify exist");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				if (cbList.containsKey("android_navi_mx")) {
					try {
						cbList.get("android_navi_mx").notifyRequest(
								DataParser.createData(0, "android_navi_mx","connectFail"));
						Log.v("xy", " kkkkk android_navi_mx connectFail msg notifyRequest");
						xydebug_vlog("reciveHeart recive time out notify exist");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				if (cbList.containsKey("XIAMI")) {
					try {
						cbList.get("XIAMI").notifyRequest(
								DataParser.createData(0, "XIAMI", "connectFail"));
						xydebug_vlog(" kkkkk Xiami connectFail msg notifyRequest");
						xydebug_vlog("reciveHeart recive time out notify exist");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				if (cbList.containsKey("Weather")) {
					try {
						cbList.get("Weather").notifyRequest(
								DataParser.createData(0, "Weather", "connectFail"));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				// Only the assistant "close" notice is sent here, and isAppStart is cleared only
				// when that listener exists.
				if (isAppStart&&AssisApi.getAppUseListener()!=null) {
					AssisLog.e("lihua", "AppID===" + "助手" + "===end");
					AssisApi.getAppUseListener().notifyAssistantUse("close");
					isAppStart =false;
				}
			}

		});
	}

	/**
	 * Socket path. A string is written as bytes in the platform's default charset. On IOException
	 * the stream is closed and nulled, so later sends skip the wifi path, and the observer is
	 * told.
	 */
	final void sendData(String msg) {
		try {
			AssisLog.e("xy", "send.....................msg.getBytes()"+msg.getBytes());
			os.write(msg.getBytes());
			os.flush();
		} catch (IOException e) {

			e.printStackTrace();
			try {
				os.close();
			} catch (IOException e1) {

			}
			os = null;
			if (socketObserver != null)
				socketObserver.notifyStatusError();
		}

	}

	@Override
	public void send(final String msg) {
		if (msg == null) {
			xydebug_vlog("msg == null");
		} else {
			synchronized (this) {
				if (AssisApi.usbConnectFlag) {
					xydebug_vlog("send usb mode");
					if (sendServer != null) {
						AssisLog.e("linkssp", "119hclink....send goto..." + msg.getBytes().length);
						sendCnt = 0;
						String value = AssisApi.SYSTEM_TYPE;
						AssisLog.e("systemType:", value+"");
						if("android".equals(AssisApi.SYSTEM_TYPE) || "linux".equals(AssisApi.SYSTEM_TYPE)){
							sendDataToCar_Android(msg);
							AssisLog.e("systemType1:", value+"");
						}else if("wince".equals(AssisApi.SYSTEM_TYPE)){
							sendDataToCar_Wince(msg);
							AssisLog.e("systemType2:", value+"");
						}else{
							sendDataToCar_Wince(msg);
							AssisLog.e("systemType3:", value+"");
						}
					} else {
						xydebug_vlog("send server is null");
					}
				} else if (AssisApi.wifiConnectFlag || AssisApi.bluetoothConnectFlag) {
					xydebug_vlog("send wifi mode");
					if (os != null) {
						sendData(msg);
					}
				}

			}
		}

	}
	/**
	 * Sends raw bytes over the USB server only, without checking the connection flags.
	 */
	public void sendByte(final byte[] msg) {
			synchronized (this) {
					if (sendServer != null) {
						sendDataByteToCar(msg);
					} else {
						xydebug_vlog("send server is null");
					}

			}

	}

	/**
	 * 分包发送字节数据
	 */
	private int sendDataByteToCar(final byte[] buff_ret) {
		int length = buff_ret.length;
		int sendFlag = -1;
		/*发送的字节大于sendSizeMaxValue*1024，要分包发送*/
		if (length > sendSizeMaxValue*1024) {
			byte[] buff_send;
			int sendSizeMax = sendSizeMaxValue*1024;
			int forCnt = (int) Math.ceil((length) / (double)(sendSizeMaxValue*1024));
			AssisLog.e("linkssp", "forCnt:" + forCnt);
			int start = 0;
			for (int loop = 0; loop < forCnt; loop++) {
				// The last chunk takes what remains from start; the earlier chunks each advance
				// start by one full chunk.
				if (loop == (forCnt - 1)) {//剩下最后一包了
					buff_send = new byte[length - start];
					System.arraycopy(buff_ret, start , buff_send, 0, length - start);

				} else {
					buff_send = new byte[sendSizeMax];
					System.arraycopy(buff_ret, start , buff_send, 0, sendSizeMax);
					start = (loop+1)*sendSizeMax;
				}

				AssisLog.e("linkssp", "forCnt loop:" + loop);
				int sendLength = buff_send.length;
				
				if (sendServer != null) {
				
					sendFlag = sendServer.sendAppData(buff_send, sendLength);
					AssisLog.e("linkssp", "sendAppMsg");
					if (sendFlag == -1) {
						AssisLog.e("linkssp", "-1 发送异常，数据通道异常（如：USB断开）");
						return sendFlag;//返回
					} else if (sendFlag == -2) {
						AssisLog.e("linkssp", "-2 参数异常，buffer长度超出上限");
						return sendFlag;//返回
					} else if (sendFlag == sendLength) {
						AssisLog.e("linkssp", "发送成功for" + System.currentTimeMillis());
					} else {
						AssisLog.e("linkssp", "0未知");
						return 0;
					}
				} else {
					return -1;
				}

			}
			// Every chunk matched its length, so the whole length counts as sent.
			sendFlag = length;//分包发完了
			} else {
			
			byte[] buff = buff_ret;

			if (sendServer == null) {
				sendFlag = -1;
			} else {
				
				// A single send is judged the same way: -1 and -2 pass through, and any count
				// other than the full length becomes 0.
				sendFlag = sendServer.sendAppData(buff, length);
				if (sendFlag == -1) {
					sendFlag = -1;
				} else if (sendFlag == -2) {
					sendFlag = -2;
				} else if (sendFlag != length) {
					AssisLog.e("hcxy", "未知情况" + sendFlag);
					sendFlag = 0;
				}
			}
		}
		
		return sendFlag;
	
	}

	
	/**
	 * Same chunking and status codes as sendDataByteToCar, but the text is encoded first and
	 * offsets are kept as doubles and cast back when copying. Through sendAppData, a -3 reply has
	 * no special case and ends as 0.
	 */
	private int sendDataToCar_Wince(final String msg) {
		int length;
		int sendFlag = -1;
		AssisLog.e("linkssp", "sendMsg.getBytes() start");
		byte[] tempValue = msg.getBytes(); 
		length = tempValue.length;
		AssisLog.e("linkssp", "sendMsg.getBytes() end");
		/*发送的字节大于sendSizeMaxValue*1024，要分包发送*/
		if (length > sendSizeMaxValue*1024) {
			byte[] buff_ret = msg.getBytes(); 
			byte[] buff_send;
			double start = 0;
			double maxSizeToSend = buff_ret.length;
			double sendSizeMax = sendSizeMaxValue*1024;
			// Example: 600,000 bytes / 524288 = 1.14, which rounds up to 2 chunks of 524288 and
			// 75712 bytes.
			int forCnt = (int) Math.ceil(maxSizeToSend / sendSizeMax);
			AssisLog.e("linkssp", "forCnt:" + forCnt);
			for (int loop = 0; loop < forCnt; loop++) {
				if (loop == (forCnt - 1)) {//剩下的最后一次了
					buff_send = new byte[(int) (maxSizeToSend - start)];
					System.arraycopy(buff_ret, (int) start , buff_send, 0, (int) (maxSizeToSend - start));
					AssisLog.e("linkssp", "temp22:" + buff_send.length);

				} else {
					buff_send = new byte[(int) sendSizeMax];
					System.arraycopy(buff_ret, (int) start , buff_send, 0, (int) sendSizeMax);
					start = (loop+1)*(sendSizeMaxValue*1024);
					AssisLog.e("linkssp", "temp:" + buff_send.length);
				}

				AssisLog.e("linkssp", "forCnt loop:" + loop);
				int sendLength = buff_send.length;
				
				if (sendServer == null) {
					return -1;
				} else {
					AssisLog.e("linkssp", "sendSize：" + sendLength);
					AssisLog.e("linkssp", "sendData.length：" + buff_send.length);
					sendFlag = sendServer.sendAppData(buff_send, sendLength);
					AssisLog.e("linkssp", "sendAppData");
					if (sendFlag == -1) {
						AssisLog.e("linkssp", "-1 发送异常，数据通道异常（如：USB断开）");
						return sendFlag;//返回
					} else if (sendFlag == -2) {
						AssisLog.e("linkssp", "-2 参数异常，buffer长度超出上限");
						return sendFlag;//返回
					} else if (sendFlag == sendLength) {
						AssisLog.e("linkssp", "发送成功for" + System.currentTimeMillis());
					} else {
						AssisLog.e("linkssp", "0未知");
						return 0;
					}
				}

			}
			sendFlag = length;//分包发完了
		} else {
			AssisLog.e("linkssp", "send len:" + length);
			byte[] buff = msg.getBytes();

			// Only used for the log line that follows.
			String top4Chars = msg.substring(0, 4);
			AssisLog.e("linkssp", "sendMsg top 4 value:" + top4Chars);

			if (sendServer == null) {
				sendFlag = -1;
			} else {

				sendFlag = sendServer.sendAppData(buff, length);
				if (sendFlag == -1) {
					AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
					sendFlag = -1;
				} else if (sendFlag == -2) {
					AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");
					sendFlag = -2;
				}  else if (sendFlag == length) {
					AssisLog.e("linkssp", "发送成功" + System.currentTimeMillis());
				} else {
					AssisLog.e("hcxy", "未知情况" + sendFlag);
					sendFlag = 0;
				}
			}
		}
		
		return sendFlag;
	
	}

	
	/**
	 * Like the other text variant, but it uses sendAppMsg and treats -3 as a busy link. The same
	 * chunk is retried every 50 ms, and -3 is returned once sendCnt passes reSendMax. A successful
	 * retry moves on to the next chunk; -1, -2 or an unknown reply ends the whole send.
	 */
	private int sendDataToCar_Android(final String msg) {
		int length;
		int sendFlag = -1;
		AssisLog.e("linkssp", "sendMsg.getBytes() start");
		byte[] tempValue = msg.getBytes(); 
		length = tempValue.length;
		AssisLog.e("linkssp", "sendMsg.getBytes() end");
		/*发送的字节大于sendSizeMaxValue*1024，要分包发送*/
		if (length > sendSizeMaxValue*1024) {
			tempValue = msg.getBytes(); 
			byte[] buff_ret =tempValue;
			byte[] buff_send;
			double start = 0;
			double maxSizeToSend = buff_ret.length;
			double sendSizeMax = sendSizeMaxValue*1024;
			int forCnt = (int) Math.ceil(maxSizeToSend / sendSizeMax);
			AssisLog.e("linkssp", "forCnt:" + forCnt);
			for (int loop = 0; loop < forCnt; loop++) {
				if (loop == (forCnt - 1)) {//剩下的最后一次了
					buff_send = new byte[(int) (maxSizeToSend - start)];
					System.arraycopy(buff_ret, (int) start , buff_send, 0, (int) (maxSizeToSend - start));
					AssisLog.e("linkssp", "temp22:" + buff_send.length);

				} else {
					buff_send = new byte[(int) sendSizeMax];
					System.arraycopy(buff_ret, (int) start , buff_send, 0, (int) sendSizeMax);
					start = (loop+1)*(sendSizeMaxValue*1024);
					AssisLog.e("linkssp", "temp:" + buff_send.length);
				}

				AssisLog.e("linkssp", "forCnt loop:" + loop);
				int sendLength = buff_send.length;
				
				if (sendServer == null) {
					return -1;
				} else {
					AssisLog.e("linkssp", "sendSize：" + sendLength);
					AssisLog.e("linkssp", "sendData.length：" + buff_send.length);
					sendFlag = sendServer.sendAppMsg(buff_send, sendLength);
					AssisLog.e("linkssp", "sendAppMsg");
					if (sendFlag == -1) {
						AssisLog.e("linkssp", "-1 发送异常，数据通道异常（如：USB断开）");
						return sendFlag;//返回
					} else if (sendFlag == -2) {
						AssisLog.e("linkssp", "-2 参数异常，buffer长度超出上限");
						return sendFlag;//返回
					} else if (sendFlag == -3) {
						//链路繁忙，重发当前包
						sendCnt = 0;
						// sendCnt is checked before it is incremented, so the attempts run for
						// sendCnt = 1 through 201, and the check at 201 > 200 returns -3.
						while (true) {
							if (sendCnt > reSendMax) {
								AssisLog.e("linkssp", "重复发了，不发了，不然就死LOOP了");
								return -3;
							}
							try {
								Thread.sleep(50);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							
							sendCnt++;
							AssisLog.e("linkssp", 40 + "re send cnt:" + sendCnt);
							
							if (sendServer == null) {
								return -1;
							} else {
								
								int sendFlag2 = sendServer.sendAppMsg(buff_send, sendLength);
								if (sendFlag2 == -1) {
									AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
									return -1;//返回
								} else if (sendFlag2 == -2) {
									AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");
									return -2;//返回
								}  else if (sendFlag2 == -3) {
									AssisLog.e("linkssp", "-3:链路繁忙");
								}  else if (sendFlag2 == sendLength) {
										AssisLog.e("linkssp", "发送成功resend" + System.currentTimeMillis());
										// Leaves only the retry loop; the for loop goes on with
										// the next chunk.
										break;
									} else {
									AssisLog.e("linkssp", "未知情况");
									return 0;
								}
							}
							
						}
						
					} else if (sendFlag == sendLength) {
						AssisLog.e("linkssp", "发送成功for" + System.currentTimeMillis());
					} else {
						AssisLog.e("linkssp", "0未知");
						return 0;
					}
				}

			}
			sendFlag = length;//分包发完了
		} else {
			
			AssisLog.e("linkssp", "send len:" + length);

			String top4Chars = msg.substring(0, 4);
			AssisLog.e("linkssp", "sendMsg top 4 value:" + top4Chars);
			byte[] buff = msg.getBytes();
			if (sendServer == null) {
				sendFlag = -1;
			} else {

				sendFlag = sendServer.sendAppMsg(buff, length);
				if (sendFlag == -1) {
					AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
					sendFlag = -1;
				} else if (sendFlag == -2) {
					AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");
					sendFlag = -2;
				}  else if (sendFlag == -3) {
					//发送重试
					sendCnt = 0;
					// Single-payload retry: a matching count returns at once with the length, and
					// other codes map as in the chunked path.
					while (true) {
						if (sendCnt > reSendMax) {
							AssisLog.e("linkssp", "重复发了，不发了，不然就死LOOP了");
							return -3;
						}
						try {
							Thread.sleep(50);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						
						
						sendCnt++;
						AssisLog.e("linkssp", 40 + "re send cnt:" + sendCnt);
						
						if (sendServer == null) {
							return -1;
						} else {
							
							sendFlag = sendServer.sendAppMsg(buff, length);
							if (sendFlag == -1) {
								AssisLog.e("linkssp", "-1:发送异常，数据通道异常（如：USB断开）");
								return -1;//返回
							} else if (sendFlag == -2) {
								AssisLog.e("linkssp", "-2:参数异常，buffer长度超出上限");
								return -2;//返回
							}  else if (sendFlag == -3) {
								AssisLog.e("linkssp", "-3:链路繁忙");
							}  else if (sendFlag == length) {
									AssisLog.e("linkssp", "发送成功resend" + System.currentTimeMillis());
									return sendFlag;//返回
								} else {
								AssisLog.e("linkssp", "未知情况");
								return 0;
							}
						}
						
					}
					
				} else if (sendFlag == length) {
					AssisLog.e("linkssp", "发送成功" + System.currentTimeMillis());
				} else {
					AssisLog.e("hcxy", "未知情况" + sendFlag);
					sendFlag = 0;
				}
			}
		}
		
		return sendFlag;
	
	}

	
	
	
	/**
	 * Shows the slicing rule on text: 12 / 5 = 2.4 rounds up to 3 pieces, "abcqw", "ertyu" and the
	 * remainder "io" from start 10 to the end.
	 */
	public void testGetSubString() {
		String temp = null;
		final String test = "abcqwertyuio";
		
		double test2 = 12.0/5.0;
		int forCnt = (int) Math.ceil(test2);
		int start = 0;
		for (int loop = 0; loop < forCnt; loop++) {
			 if(loop == forCnt - 1){//剩下的最后一次了
					System.out.println("start last:" + start);
					System.out.println("end last:" + 12.0);
					temp = test.substring(start,(int)(12.0));
					System.out.println("temp last:" + temp);
				} else {
					System.out.println("start:"+start);
					System.out.println("end:"+(loop+1)*5);
					temp = test.substring(start, (loop+1)*5);
					start = (loop+1)*5;
					System.out.println("temp:" + temp);
				}
		}
	}


	/**
	 * Clearing recvFlag ends both thread loops. A helper thread then checks every 100 ms, up to 30
	 * times (about 3 s), for both running flags to drop, and calls the observer either way. If a
	 * thread is still running after the wait, startThreads refuses to restart.
	 */
	private void requestExitThreads(final AssisStub.ThreadStatusObserver observer) {
		recvFlag = false;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				int waitCnt = 0;
				while ((isRecvRunning || isReadRunning) && (waitCnt < 30)) {
					try {
						Thread.sleep(100);
						waitCnt++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (observer != null) {
					observer.notifyThreadsEnd();
				}

			}
		});
		thread.start();
	}

	/**
	 * Does nothing when no callback is registered, and only one fixed app ID is told of the
	 * connection.
	 */
	public void connectSuccess() {
		if (cbList.size() != 0) {
			xydebug_vlog( "connectSuccess start");
			String msgConnectSuccess = DataParser.createData(0,"KOALAFM", "connectSuccess");
			xydebug_vlog("connectSuccess msg:" + msgConnectSuccess);
			try {
				if(cbList.containsKey("KOALAFM")){
					cbList.get("KOALAFM").notifyRequest(msgConnectSuccess);
					xydebug_vlog("kkkkk KOALAFM connectSuccess msg notifyRequest");
				}
				xydebug_vlog("connectSuccess msg notifyRequest");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Does nothing when no callback is registered, which also leaves both timers running.
	 * Otherwise it stops the heartbeat and the watchdog, tells each known app ID that the link
	 * failed or exited, and closes any open app-use session. One try block covers all the notices,
	 * so a RemoteException from one callback skips every step after it.
	 */
	public void connectFail() {
		if (cbList.size() != 0) {
			xydebug_vlog("connectFail start");
			String msgConnectFail = DataParser.createData(0,"KOALAFM", "connectFail");
			String msgExit = DataParser.createData(0,"KOALAFM", "exit");
			String msgQT = DataParser.createData(0,"QINGTING", "connectFail");
			String msgQTExist = DataParser.createData(0,"QINGTING", "exit");
			String msgXiami = DataParser.createData(0,"XIAMI", "connectFail");
			String msgNaviExit = DataParser.createData(0,"Android_navi", "exit");
			String msgNaviCntFal = DataParser.createData(0,"Android_navi", "connectFail");
			String msgMirrorNaviExit  = DataParser.createData(0,"Android_mirror_navi", "exit");
			String msgQiFMCntFal  = DataParser.createData(0,"QIEFM", "connectFail");
			String msgQiFMExit  = DataParser.createData(0,"QIEFM", "exit");
			String msgMxNaviCntFal  = DataParser.createData(0,"android_navi_mx", "connectFail");
			String msgWeatherCntFal = DataParser.createData(0,"Weather", "connectFail");
			xydebug_vlog( "connectFail msg:" + msgConnectFail);
			xydebug_vlog( "connectFail msgQT:" + msgQT);
			AssisLog.e("chenfei", "connectFail msgXiami:" + msgXiami);
			if (sendTimer != null) {
				sendTimer.cancel();
				sendTimer = null;
			}

			if (reciveTimer != null) {
				reciveTimer.cancel();
				reciveTimer = null;
			}

			try {
				if (cbList.containsKey("KOALAFM")) {
					cbList.get("KOALAFM").notifyRequest(msgConnectFail);
					cbList.get("KOALAFM").notifyRequest(msgExit);
					xydebug_vlog( " kkkkk KOALAFM connectFail msg notifyRequest");
				}
				if (cbList.containsKey("QINGTING")) {
					cbList.get("QINGTING").notifyRequest(msgQT);
					cbList.get("QINGTING").notifyRequest(msgQTExist);
					xydebug_vlog( " kkkkk QINGTING connectFail msg notifyRequest");
				}
				if (cbList.containsKey("Android_navi")) {
					cbList.get("Android_navi").notifyRequest(msgNaviCntFal);
					cbList.get("Android_navi").notifyRequest(msgNaviExit);
					xydebug_vlog( " kkkkk Android_navi connectFail msg notifyRequest");
				}
				if (cbList.containsKey("Android_mirror_navi")) {
					cbList.get("Android_mirror_navi").notifyRequest(msgMirrorNaviExit);
					xydebug_vlog( " kkkkk Android_mirror_navi connectFail msg notifyRequest");
				}
				if (cbList.containsKey("QIEFM")) {
					cbList.get("QIEFM").notifyRequest(msgQiFMCntFal);
					cbList.get("QIEFM").notifyRequest(msgQiFMExit);
					xydebug_vlog( " kkkkk QIEFM connectFail msg notifyRequest");
				}
				if (cbList.containsKey("android_navi_mx")) {
					cbList.get("android_navi_mx").notifyRequest(msgMxNaviCntFal);
					Log.v("xy", " kkkkk android_navi_mx connectFail msg notifyRequest");
				}
				if (cbList.containsKey("XIAMI")) {
					cbList.get("XIAMI").notifyRequest(msgXiami);
					AssisLog.e("chenfei", " kkkkk Xiami connectFail msg notifyRequest");
				}
				if (cbList.containsKey("Weather")) {
					cbList.get("Weather").notifyRequest(msgWeatherCntFal);
				}

				// The app-use report goes out before isAppStart is cleared, because both checks
				// below rely on it still being true.
				if (isAppStart && AssisApi.getAppUseStituationListener() != null) {
					appUseSituation.setEndTime(Long.toString(System.currentTimeMillis()));
					AssisApi.getAppUseStituationListener().notifyAppUseSituation(appUseSituation);
				}
				if (isAppStart && AssisApi.getAppUseListener() != null) {
					AssisLog.e("lihua", "AppID===" + "助手" + "===end");
					AssisApi.getAppUseListener().notifyAssistantUse("close");
					isAppStart = false;
				}
				// the link's end ends the app's use, whoever hears of it
				isAppStart = false;


				xydebug_vlog( "connectFail msg notifyRequest");
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}

	}
	
	
	/**
	 * Stops both timers for any appID, even one not listed below. For the five handled IDs it
	 * sends an exit frame over the link when that ID is registered and matches appID; only the
	 * navigation ID's own callback is also given the frame.
	 */
	public void notifyExit(String appID) {
		if (cbList.size() != 0) {
			xydebug_vlog("notifyExit start");
			String msgExit = DataParser.createData(0,"KOALAFM", "exit");
			String msgQTExist = DataParser.createData(0,"QINGTING", "exit");
			String msgNaviExit = DataParser.createData(0,"Android_navi", "exit");
			String msgMirrorNaviExit = DataParser.createData(0,"Android_mirror_navi", "exit");
			String msgQiFMExit = DataParser.createData(0,"QIEFM", "exit");
			xydebug_vlog( "notifyExit msg:" + msgExit);
			xydebug_vlog( "notifyExit msgQT:" + msgQTExist);
			if (sendTimer != null) {
				sendTimer.cancel();
				sendTimer = null;
			}

			if (reciveTimer != null) {
				reciveTimer.cancel();
				reciveTimer = null;
			}

			try {
				
				if (cbList.containsKey("KOALAFM") && "KOALAFM".equals(appID)) {
					send(msgExit);
					xydebug_vlog(" KOALAFM msg eixt");
				}
				if (cbList.containsKey("QINGTING") && "QINGTING".equals(appID)) {
					send(msgQTExist);
					xydebug_vlog("QINGTING  msg exit");
				}
				if (cbList.containsKey("Android_navi") && "Android_navi".equals(appID)) {
					send(msgNaviExit);
					cbList.get("Android_navi").notifyRequest(msgNaviExit);
					xydebug_vlog("Android_navi  msg msgNaviExit");
				}
				if (cbList.containsKey("Android_mirror_navi") && "Android_mirror_navi".equals(appID)) {
					send(msgMirrorNaviExit);
					xydebug_vlog(" Android_mirror_navi msg msgMirrorNaviExit");
				}
				if (cbList.containsKey("QIEFM") && "QIEFM".equals(appID)) {
					send(msgQiFMExit);
					xydebug_vlog("QIEFM msg msgQiFMExit");
				}

				xydebug_vlog(" msg eixt");
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * True while an app-use session is open. setAppUseSituation opens and closes it, and
	 * connectFail and the watchdog also clear it.
	 */
	boolean isAppStart = false;
	
	/**
	 * The order matters: requestExitThreads starts the asynchronous stop and restart, then both
	 * receive queues are cleared together under the buffer lock so their pairs stay aligned. The
	 * restart runs on another thread and may come before or after these clears.
	 */
	public void startWork() {
		AssisLog.e("hcxy", "startWork start");
		requestExitThreads(observer);
		AssisLog.e("hcxy", "startWork middle");
		synchronized (recByteBufferList) {
			recByteBufferList.clear();
			recByteSizeList.clear();
		}
		sendDataList.clear();
		AssisLog.e("hcxy", "startWork end");
	}

	/**
	 * Starts the pair only when no flag shows an older pair alive, and returns false otherwise.
	 * The read thread gets a handler that wraps each single frame in a one-element array for the
	 * given handler.
	 */
	final boolean startThreads(final ReadDataHandler handler) {
		xydebug_vlog( "startThreads start");
		boolean rt = true;
		// 没有线程在运行是，才需要开启线程
		if (!recvFlag && !isReadRunning && !isRecvRunning) {
			xydebug_vlog( "startThreads ininin");
			recvFlag = true;
			new Thread(new com.neusoft.ssp.assis2.core.RecvDataThread(this)).start();
			new Thread(new com.neusoft.ssp.assis2.core.ReadDataThread(this,
					new com.neusoft.ssp.assis2.core.ReadDataHandler() {
						public void handleData(String data) {
							handler.handleDatas(new String[] { data });
						}
					})).start();
		} else {
			rt = false;
		}
		return rt;
	}

	interface ThreadStatusObserver {
		public void notifyThreadsEnd();

	}

	interface ReadDataHandler {
		public void handleDatas(String[] datas);
	}

	/**
	 * Tracks one app session at a time. For any ID that is neither a heartbeat nor one of the five
	 * assistant IDs, the first message opens a session and an "exit" or "connectFail" closes it.
	 * For example, "NAVI/wakeup" opens it, "NAVI/route" changes nothing, and "NAVI/exit" reports
	 * it and clears isAppStart. Without a usage listener the close is skipped and isAppStart stays
	 * true. For the listed IDs, one specific message also yields a fixed code for
	 * notifyThirdAppUse.
	 */
	final void setAppUseSituation(String appID, String messageID) {
		AssisLog.e("lihua", "appID==" + appID + "==funID==" + messageID);
		// the usage report is filled only for a listener: the user id needs the link's context
		boolean report = AssisApi.getAppUseStituationListener() != null;
		boolean assistant = "CAN_ASSISTANT".equals(appID) || "CHERY_ASSISTANT".equals(appID)
				|| "GAC_ASSISTANT".equals(appID)
				|| "GEELY_ASSISTANT".equals(appID)
				|| "QDRIVER_ASSISTANT".equals(appID);
		if (!assistant && !"HEARTBEAT".equals(appID)) {
			// an app's use: from its first message to its exit (or the link's end), reported once
			if ("exit".equals(messageID) || "connectFail".equals(messageID)) {
				if (isAppStart && AssisApi.getAppUseStituationListener() != null) {
					appUseSituation.setEndTime(Long.toString(System.currentTimeMillis()));
					AssisApi.getAppUseStituationListener().notifyAppUseSituation(appUseSituation);
					isAppStart = false;
				}
			} else if (!isAppStart) {
				isAppStart = true;
				if (report) {
					appUseSituation.setAppID(appID);
					appUseSituation.setRemarks("应用");
					appUseSituation.setUseType("1");
					appUseSituation.setUserID(AssisApi.getUseID());
				}
				// The start time is stamped even when no listener is set, so a listener added
				// later still gets a start time.
				appUseSituation.setStartTime(Long.toString(System.currentTimeMillis()));
			}
		}
		// Only the "ASSISTANT-01" message opens the assistant record and sets the global start
		// flag.
		if (assistant) {
			if ("ASSISTANT-01".equals(messageID)) {
				if (report) {
					assistantUseSituation.setAppID(appID);
					assistantUseSituation.setRemarks("助手");
					assistantUseSituation.setUserID(AssisApi.getUseID());
					assistantUseSituation.setUseType("0");
					assistantUseSituation.setStartTime(Long.toString(System.currentTimeMillis()));
				}
				if (AssisApi.getAppUseListener() != null) {
					AssisApi.getAppUseListener().notifyAssistantUse("open");
				}
				AssisApi.isAssistantStart= true;
			}
		} else if ("HEARTBEAT".equals(appID)) {
			AssisLog.e("lihua", "appID==" + appID + "==funID==" + messageID +"======");
		} else if ("android_navi".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF1");
				}
			} 
		} else if ("MUSIC".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF2");
				}
			} 
		}else if ("Calendar".equals(appID)) {
			if ("CalendarPhoneTime".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF3");
				}
			} 
		}else if ("Call".equals(appID)) {
			if ("addresslist".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF4");
				}
			} 
		}else if ("sms".equals(appID)) {
			if ("msg_addresslist".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF5");
				}
			} 
		}else if ("Weather".equals(appID)) {
			if ("WEATHER-C-01".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF6");
				}
			} 
		}else if ("XIAMI".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF7");
				}
			} 
		}else if ("KOALAFM".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF8");
				}
			} 
		}else if ("QINGTING".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AF9");
				}
			} 
		}else if ("ZARKER".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AFA");
				}
			} 
		}else if ("QIEFM".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AFB");
				}
			} 
		}else if ("DZDP".equals(appID)) {
			if ("DZDP_WAKEUP".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AFC");
				}
			} 
		}else if ("NEUTRAFFIC".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AFD");
				}
			} 
		}else if ("Android_mirror_navi".equals(appID)) {
			if ("wakeup".equals(messageID)) {
				if(AssisApi.getAppUseListener()!=null){
					AssisApi.getAppUseListener().notifyThirdAppUse("AFE");
				}
			} 
		}
	}

	/**
	 * Calls the single-frame slicer until it sets result.flag, which happens once no further
	 * complete frame can be found. The frames found along the way are returned in order. A null
	 * return that leaves the flag false means data was discarded and the search goes on.
	 */
	final String[] sliceDatasFromStringBuffer() {

		ArrayList<String> list = new ArrayList<String>();
		AssisStub.SliceResult result = new SliceResult();
		boolean flag = false;
		do {
			
			String separateStr = sliceDataFromStringBuffer(result);
			if (separateStr != null) {
				list.add(separateStr);
		
			}
			flag = result.flag;
		} while (!flag);

		return list.toArray(new String[] {});
	}

	/**
	 * 解析socket采集的数据
	 */
	private String sliceDataFromStringBuffer(SliceResult result) {
		while (true) {

			int start = sb.indexOf("A6A6");
			// No marker is present, so everything is dropped except a tail that could be the start
			// of a marker split across chunks. For example, "xyzA6A" keeps "A6A", and "xyA6" keeps
			// "A6". The longer endings are checked first, because "A6A" also ends with "A".
			if (start < 0) {
				int length = sb.length();
				if (length >= 4) {
					String endStr = sb.substring(length - 3, length);
					if (endStr.endsWith("A6A")) {
						sb.delete(0, length - 3);
					} else if (endStr.endsWith("A6")) {
						sb.delete(0, length - 2);
					} else if (endStr.endsWith("A")) {
						sb.delete(0, length - 1);
					} else {
						sb.delete(0, length);
					}
				} else if (length == 3) {
					if (!sb.toString().equalsIgnoreCase("A6A")) {
						sb.delete(0, sb.length());
					}
				} else if (length == 2) {
					if (!sb.toString().equalsIgnoreCase("A6")) {
						sb.delete(0, sb.length());
					}
				} else if (length == 1) {
					if (!sb.toString().equalsIgnoreCase("A")) {
						sb.delete(0, sb.length());
					}
				}
				result.flag = true;
				return null;
			}
			// Skips junk before the marker and searches again.
			if (start != 0) {
				sb.delete(0, start);
				continue;
			}
			// 14 characters or fewer means the length field is not complete yet.
			if (sb.length() <= 14) {
				result.flag = true;
				return null;
			}
			int start2 = sb.indexOf("A6A6", 1);
			String lenStr = sb.substring(6, 14);
			try {
				int len = Integer.parseInt(lenStr, 16);
				if (start2 > 0) {
					String str = sb.substring(0, start2);
					int length = str.getBytes().length;
					// The byte length is taken in the default charset, so multi-byte text counts
					// by bytes, not characters.
					if (length == len) {
						sb.delete(0, start2);
						return str;
					} else if (length > len) {
						sb.delete(0, start2);
						continue;
					} else {
						// Too short: the second marker may be part of the payload, so later
						// markers are tried until the length fits, or until it is passed and the
						// first candidate is dropped.
						int start3 = start2;
						while (true) {
							start3 = sb.indexOf("A6A6", start3 + 1);
							if (start3 > 0) {
								str = sb.substring(0, start3);
								length = str.getBytes().length;
								if (length == len) {
									sb.delete(0, start3);

									return str;
								} else if (length > len) {
									sb.delete(0, start2);

									break;
								} else {
									continue;
								}
							}
							// No later marker fits, so the first candidate is dropped and slicing
							// starts again at the next marker.
							sb.delete(0, start2);
							return sliceDataFromStringBuffer(result);
						}

					}
				} else {
					// No second marker: the whole buffer is the candidate. An exact match is
					// returned and ends the batch; a shorter buffer is kept and waits for more
					// data.
					String str = sb.substring(0, sb.length());
					int length = str.getBytes().length;
					if (length == len) {
						sb.delete(0, sb.length());
						result.flag = true;
						return str;
					} else if (length > len) {
						// The buffer is longer than the frame. It can still be a whole frame
						// followed by the start of the next marker, so the trailing "A6A", "A6" or
						// "A" is trimmed off and the length checked again.
						int length2 = sb.length();
						String endStr = sb.substring(length2 - 3, length2);
						if (endStr.endsWith("A6A")) {
							str = sb.substring(0, length2 - 3);
							if (str.getBytes().length == len) {
								sb.delete(0, length2 - 3);
								result.flag = true;
								return str;
							}
						} else if (endStr.endsWith("A6")) {
							str = sb.substring(0, length2 - 2);
							if (str.getBytes().length == len) {
								sb.delete(0, length2 - 2);
								result.flag = true;
								return str;
							}
						} else if (endStr.endsWith("A")) {
							str = sb.substring(0, length2 - 1);
							if (str.getBytes().length == len) {
								sb.delete(0, length2 - 1);
								result.flag = true;
								return str;
							}
						}
						/* 尚未进行判断，可能为无效包，需输出 */
						result.flag = true;

					} else {
						result.flag = true;
					}

				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				if (start2 > 0) {
					sb.delete(0, start2);
					continue;
				}
				sb.delete(0, sb.length());
			}
			break;
		}
		return null;
	}

	/**
	 * Scans every installed package and matches the name without regard to case.
	 */
	final boolean isAvilible(Context context, String packageName) {
		boolean found = false;
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
				found = true;
				break;
			}
		}
		return found;
	} 

	/**
	 * Runs on requestExitThreads' helper thread. The heartbeat every 5000 and the receive watchdog
	 * start only when the new threads were actually started.
	 */
	private final ThreadStatusObserver observer = new ThreadStatusObserver() {
		public void notifyThreadsEnd() {
			if (startThreads(dataHandler)) {
				sendHeart(5000);
				reciveHeart();
			}
		}
	};

	/**
	 * Each incoming batch first resets the watchdog. Each frame is then parsed: a null parse is
	 * skipped, usage tracking is updated, and the raw frame text goes to the callback registered
	 * for its app ID, if there is one.
	 */
	ReadDataHandler dataHandler = new ReadDataHandler() {
		@Override
		public void handleDatas(String[] datas) {
			// 收到数据即重置接收心跳超时
			reciveHeart();
			for (String data : datas) {
				String[] messages = parser.parseData(data);
				if (messages == null) {
					continue;
				}
				String appID = messages[DataParser.APPID];
				String funID = messages[DataParser.FUNID];
				setAppUseSituation(appID, funID);
				ITaskCallback cb = appID != null ? cbList.get(appID) : null;
				if (cb != null) {
					try {
						cb.notifyRequest(data);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Drains queued chunks oldest first into sb, and sleeps 100 ms whenever the queue is empty.
	 */
	class RecvDataThread implements Runnable {

		@Override
		public void run() {
			xydebug_vlog( "RecvDataThread" + "recvFlag" + recvFlag);
			isRecvRunning = true;
			while (recvFlag) {
				// The size check is made outside the lock, so the poll may still find the queue
				// empty; the null check below handles that case.
				if (recByteBufferList.size() > 0) {
					/**取出最早接收的一条数据及其大小**/
					byte[] bufferList;
					Integer recvLen;
					synchronized (recByteBufferList) {
						bufferList = recByteBufferList.pollLast();
						recvLen = recByteSizeList.pollLast();
					}
					// Copies at most recvLen bytes, capped by the buffer length, decoded in the
					// default charset.
					if(bufferList == null || recvLen == null){
						continue;
					}
					//添加到字符串
					sb.append(new String(bufferList, 0, Math.min(recvLen, bufferList.length)));
				}else{
					try {
						Thread.sleep((long) 100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				
			}
			recvFlag = false;
			isRecvRunning = false;
			xydebug_vlog( "RecvDataThread end" + "recvFlag" + recvFlag);
		}

	}

	/**
	 * Slices sb whenever it holds text and passes each non-empty batch to the handler; it sleeps
	 * 100 ms when nothing complete is found.
	 */
	class ReadDataThread implements Runnable {

		ReadDataHandler handler;

		public ReadDataThread(ReadDataHandler dataHandler) {
			this.handler = dataHandler;
		}

		@Override
		public void run() {
			xydebug_vlog( "ReadDataThread" + "recvFlag" + recvFlag);
			isReadRunning = true;
			while (recvFlag) {
				String[] datas = sb.length() > 0 ? sliceDatasFromStringBuffer() : null;
				if (datas == null || datas.length == 0) {
					try {
						Thread.sleep((long) 100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				handler.handleDatas(datas);
			}
			isReadRunning = false;
			xydebug_vlog( "ReadDataThread end" + "recvFlag" + recvFlag);
		}

	}
	
	/**
	 * Out-parameter: set true when the slicer finds no further complete frame.
	 */
	class SliceResult {
		boolean flag;
	}
	
	/**
	 * Looks at the first running process with the exact name: it reports true only for background
	 * importance, and false for any other importance or when no process matches.
	 */
	final boolean isBackground(final String appName){ 
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses(); 
		for(ActivityManager.RunningAppProcessInfo appProcess : list){ 
			if(appProcess.processName.equals(appName)){ 
				if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND){ 
					xydebug_vlog("后台"); 
						return true; 
				}else{ 
					xydebug_vlog("前台"); 
					return false; 
				} 
			}
		}
		xydebug_vlog("isBackground end");
		return false;
	}
	
	class PreferenceHelper {
		private SharedPreferences preferences;

		public PreferenceHelper(Context context, String preferenceName) {
			preferences = context.getSharedPreferences(preferenceName,
					Context.MODE_PRIVATE);
		}

		public String getShareString(String key) {
			return preferences.getString(key, "");
		}

		/**
		 * Empty keys or values are never stored. commit writes synchronously, and its result is
		 * not used.
		 */
		public void setValue(String key, String value) {
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				return;
			}
			preferences.edit().putString(key, value).commit();
		}
	}

	/**
	 * 验证是否安装包
	 * 
	 * @param packagename
	 * @return
	 */
	final boolean isPackageExist(String packagename,String appID) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
			xydebug_vlog("packageInfo:" + packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			xydebug_vlog("...NameNotFoundException");
			e.printStackTrace();
			packageInfo = null;
		}
		
		if (packageInfo == null) {
			xydebug_vlog("...packageInfo == null");
			xydebug_vlog("没有安装");
			if ("com.android".endsWith(packagename)) {
				ITaskCallback cb = cbList.get("ASSISTANT");
				AssisLog.e("xy","没有安装" + "ASSISTANT");
				if (cb != null) {
					try {
						xydebug_vlog("没有安装notifyRequest");
						cb.notifyRequest(appID);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else if ("com.itings.myradio".endsWith(packagename)) {
				xydebug_vlog("没有安装:" + packagename);
			}
			return false;
		} else {
			xydebug_vlog("已经安装");
			xydebug_vlog("...packageInfo != null");
			return true;
		}
	}

	/**
	 * Logs only while DEBUG_MODE is true.
	 */
	private void debug_vlog(String tag,String msg) {
		if (DEBUG_MODE) {
			Log.e(tag, msg);
		}

	}
	
	/**
	 * Logs under tag "xy" whether or not DEBUG_MODE is set.
	 */
	private void xydebug_vlog(String msg) {
		AssisLog.e("xy", msg);
	}
	
	private static boolean DEBUG_MODE = true;

}
