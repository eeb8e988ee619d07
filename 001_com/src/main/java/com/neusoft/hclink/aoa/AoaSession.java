/*
 * Decodes the messages a head unit sends over an accessory stream pair and answers or forwards
 * each one. dispatchMessage reads an opcode at byte offset 4 and, for opcodes 0, 3, 4 and 5, a
 * subtype at offset 28 and a status or function at offset 68. It then calls the handlers held by
 * the AccessoryManager, sends broadcasts through the context or updates the CarInfo. Opcodes 3 and
 * 4 also pull a payload straight from the input stream through readData. Context,
 * AccessoryManager, CarInfo and the upgrade listener are used without null checks, so their
 * setters must run before any message is dispatched; start then launches the read thread and the
 * check timer, and shutdown or an I/O failure stops it.
 */
package com.neusoft.hclink.aoa;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class AoaSession {
	/**
	 * Reads and writes use separate locks, so one thread can block in a read while another writes;
	 * each lock only serializes callers of its own stream.
	 */
	private Lock writeLock = new ReentrantLock();
	private Lock readLock = new ReentrantLock();
	/**
	 * readData, writeData and stopCheckTimer set this back to 0 on every attempt; nothing in this
	 * class increments it.
	 */
	int idleCount = 0;
	UpgradeListener upgradeCallback;
	/**
	 * start sets this to true and shutdown clears it, including a shutdown caused by a failed read
	 * or write.
	 */
	boolean running = true;
	public MirrorController mirrorController = new MirrorController();
	private AccessoryManager protocolData = null;
	public DataHandler dataHandler = null;
	/**
	 * A single header object is parsed in place for every opcode 1 message, so its fields always
	 * hold the most recent one.
	 */
	private PacketHeader screenInfo = new PacketHeader();
	private StatusInfo statusInfo = new StatusInfo();
	private FileInputStream inputStream = null;
	private FileOutputStream outputStream = null;
	Context context = null;
	private Service service = null;
	private CarInfo headUnitControl = null;
	private int adjustStep = 5;
	int messageCounter = 0;
	/**
	 * One JSON object is reused, so each license message overwrites the same keys and passes the
	 * same instance to the CarInfo again.
	 */
	private JSONObject licenseJson = new JSONObject();
	private ArrayList<String> pendingNames = new ArrayList<String>();
	private AppLauncher appLauncher;
	AppStatusListener appStatusListener = null;

	/**
	 * Static, so it needs only a context; the dispatcher calls it with 0 when mirroring stops and
	 * 1 when it restarts.
	 */
	public static void sendMirrorStatus(Context context, int mirrorStatus) {
		Logger.d("sendMirrorStatus===", "start");
		Intent intent = new Intent(); // Itent就是我们要发送的内容
		intent.setAction("com.neusoft.hclink.mirror");
		intent.putExtra("com.neusoft.hclink.humsg.mirrorstatus", mirrorStatus);
		context.sendBroadcast(intent);
		Logger.d("sendMirrorStatus===", "end");
	}

	/**
	 * startCheckTimer replaces the timer and task together, and stopCheckTimer clears both.
	 */
	public Timer checkTimer = null;
	public TimerTask checkTask = null;
	/**
	 * Lets stopCheckTimer cancel only once until startCheckTimer runs again.
	 */
	private boolean checkStopped = false;

	Toast toast = null;

	// 打开屏幕使用
	public static void wakeScreen(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire; the lock is released at once, so
		// the screen falls back to its normal timeout instead of being held on.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		wl.acquire();
		wl.release();
	}

	final int handleNoop(byte[] buffer, int size) {
		return 0;
	}

	final int handleAck(byte[] buffer, int size) {
		return 0;
	}

	/**
	 * Each opcode is tested in its own if, and because the header holds one opcode at most one
	 * branch runs. The method returns 0 in every case, including when a size check rejects the
	 * message.
	 */
	final int dispatchMessage(byte[] msg, int msgSize) {
		PacketHeader packetHeader = null;
		int opCode = ByteUtils.readInt(msg, 4);
		if (opCode == 1) {
			packetHeader = screenInfo;
			packetHeader.parse(msg);
			// The values 1, 2, 4 and 8 are matched exactly, so a combined value such as 3 triggers
			// no action.
			switch (packetHeader.reserved2) {
			case 1:
				Logger.d("time=========getmsgscreen",
						System.currentTimeMillis() + "");
				int ti = (packetHeader.deviceId);
				int temp = (packetHeader.vendorId);
				// Orders the pair so that deviceId holds the smaller value; e.g. 900 and 400 give
				// deviceId 400 and vendorId 900.
				packetHeader.deviceId = ti > temp ? temp : ti;
				packetHeader.vendorId = ti > temp ? ti : temp;
				Logger.d("receive===========", packetHeader.deviceId + "|"
						+ packetHeader.vendorId);
				protocolData.setPacket(packetHeader);
				int version = Build.VERSION.SDK_INT;

				Intent intent = new Intent();
				intent.setAction("HCLink.action.connected");
				intent.putExtra("HeadUnit.screen.type", 0);
				context.sendBroadcast(intent);

				// On SDK 14 and above the mirror controller is started with the manager; older
				// systems get message 3 on the UI handler instead.
				if (version >= 14) {
					mirrorController.setManager(protocolData);
					mirrorController.start();
				} else {
					Message message = uiHandler.obtainMessage();
					message.what = 3;
					uiHandler.sendMessage(message);
				}

				break;
			case 2:
				protocolData.pause();
				break;
			case 4:
				protocolData.resume();
				break;
			case 8:
				protocolData.exit();
				break;
			}
		}

		if (opCode == 9) {
			String s = "";
			// Builds a comma list of every byte for logging only.
			for (int i = 0; i < msg.length; i++) {
				s = s + msg[i] + ",";
			}
			Logger.d("event======", s);
			// The touch values are shorts at offsets 66, 68 and 70. The same triple goes to the UI
			// handler as "x|y|z" text and into the broadcast as a short array.
			short touchX = ByteUtils.readShort(msg, 66);
			short touchY = ByteUtils.readShort(msg, 68);
			short touchZ = ByteUtils.readShort(msg, 70);
			Logger.d("event======", touchX + "|" + touchY + "|" + touchZ);
			Message message = uiHandler.obtainMessage();
			message.what = 4;
			message.obj = touchX + "|" + touchY + "|" + touchZ;
			uiHandler.sendMessage(message);

			Intent intent = new Intent();
			intent.setAction("com.neusoft.hclink.event");
			short[] buffer = { touchX, touchY, touchZ };
			intent.putExtra("com.neusoft.hclink.event.touch", buffer);
			context.sendBroadcast(intent);

		}

		if (opCode == 2) {
			// Opcode 2 is handed whole, with its size, to the data handler.
			dataHandler.handle(msg, msgSize);
		}

		if (opCode == 0) {
			int action = ByteUtils.readInt(msg, 28);// マネージャーサブタイプ
			// Both fields are read before branching, even though only some functions use the value
			// at offset 68.
			int functions = ByteUtils.readInt(msg, 68);// 车机返回的配置结果
			if (action == 1) {// マネージャーリクエスト
				switch (functions) {
				case 3: {// 版本信息
					Logger.d("tiVersionme=========getmsgversion",
							System.currentTimeMillis() + "");
					Logger.print("Version==", Arrays.toString(msg));
					protocolData.keyHandler.parse(msg);
					// 存headUnit
					headUnitControl.setVersion(1);
					headUnitControl.setVersion(protocolData.keyHandler.version);
					headUnitControl.notifyStatus(protocolData.keyHandler.carType);

					Logger.d("receive====Version", "sendVersion");
					Logger.d("receive====carType", protocolData.keyHandler.carType
							+ "");
					Logger.d("receive====carVersion",
							protocolData.keyHandler.version + "");

					// The version reply is sent before its acknowledgement.
					protocolData.keyHandler.send();
					protocolData.keyHandler.sendAck();
				}
					break;
				case 4:// 锁屏
					protocolData.displayHandler.parse(msg);
					// The statuses are tested one by one; only status 2 wakes the screen and
					// replies with result 2, while 1 and 3 only log and send no reply.
					if (protocolData.displayHandler.status == 1) {// 锁屏
						Logger.d("receive====lockScreen", "锁屏");
						Logger.d("receive====lockScreen1", "锁屏");
					}
					if (protocolData.displayHandler.status == 2) {// 开屏
						Logger.d("receive====lockScreen", "开屏");
						wakeScreen(context);

						protocolData.displayHandler.setResult(2);// 配置生效
						protocolData.displayHandler.send();
						Logger.d("receive====lockScreen1", "开屏");
					}
					if (protocolData.displayHandler.status == 3) {// 解锁
						Logger.d("receive====lockScreen", "解锁");
						Logger.d("receive====lockScreen1", "解锁");
					}
					break;

				case 5:// 横竖屏
					// Orientation requests arrive through the audio handler; the reply result
					// always equals the status that was applied.
					protocolData.audioHandler.parse(msg);
					if (protocolData.audioHandler.status == 1) {// 横屏
						Logger.d("receive====openLandMode", "openLandMode");
						headUnitControl.toLandscape();// 变横屏
						protocolData.audioHandler.setResult(1);// 配置生效
						protocolData.audioHandler.send();
						Logger.d("receive====openLandMode1", "openLandMode");
					}
					if (protocolData.audioHandler.status == 2) {// 竖屏
						Logger.d("receive====closeLandMode", "closeLandMode");
						headUnitControl.toPortrait();// 变竖屏
						protocolData.audioHandler.setResult(2);// 配置生效
						protocolData.audioHandler.send();
						Logger.d("receive====closeLandMode1", "closeLandMode");
					}
					break;

				case 6: {
					protocolData.sensorHandler.parse(msg);
					Logger.d("receive========ResetCapture",
							protocolData.sensorHandler.status + "");
					// Only status 1 restarts capture through start2; other statuses are just
					// logged.
					if (protocolData.sensorHandler.status == 1) {
						Logger.d("receive========ResetCapture", "restart");
						protocolData.start2();// restart
					}
				}
					break;

				case 7:
					protocolData.cameraHandler.parse(msg);
					Logger.d("receive========DriveMode",
							protocolData.cameraHandler.status + "");
					// Status 0 resets the delay to 10. Status 1 moves it one step toward a bitrate
					// of 67: a bitrate of 60 adds 1, and 70 subtracts 1 unless the delay is
					// already 0, so it never goes negative.
					if (protocolData.cameraHandler.status == 0) {
						protocolData.sleepMs = 10;
					}
					if (protocolData.cameraHandler.status == 1) {
						int iFps = protocolData.cameraHandler.fps;
						int iQuality = protocolData.cameraHandler.quality;
						int iBitrate = protocolData.cameraHandler.bitrate;
						Logger.d("time3===========", iBitrate + "");
						adjustStep = Math.abs(67 - iBitrate) / 2;// 误差补偿
						if (iBitrate < 67) {
							protocolData.sleepMs++;
						} else if (iBitrate > 67 && protocolData.sleepMs > 0) {
							protocolData.sleepMs--;
						}
					}
					if (protocolData.cameraHandler.status == 2) {
						int iFps = protocolData.cameraHandler.fps;
						int iQuality = protocolData.cameraHandler.quality;
						int iBitrate = protocolData.cameraHandler.bitrate;
						Logger.d("time3===========", iFps + "|" + iQuality
								+ "|" + iBitrate);
						// Status 2 steps by half the distance from 100, using integer division. A
						// bitrate of 90 gives a step of 5 and adds 5. A bitrate of 113 gives a
						// step of 6, which is subtracted only while the delay exceeds 6. A bitrate
						// of 100 changes nothing.
						adjustStep = Math.abs(100 - iBitrate) / 2;// 误差补偿
						if (iBitrate < 100) {
							protocolData.sleepMs += adjustStep;
						} else if (iBitrate > 100 && protocolData.sleepMs > adjustStep) {
							protocolData.sleepMs -= adjustStep;
						}
						Logger.d("time3===========mScmanager.sleepTime",
								protocolData.sleepMs + "");
					}
				break;
				case 8:
					break;
				case 9:
					// Status 1 is acknowledged with result 1; status 2 refreshes the handler from
					// the context and replies with the speed value as the result.
					protocolData.gpsHandler.parse(msg);
					if (protocolData.gpsHandler.status == 1) {
						protocolData.gpsHandler.setResult(1);
						protocolData.gpsHandler.send();
					}
					if (protocolData.gpsHandler.status == 2) {
						protocolData.gpsHandler.update(context);
						int data = protocolData.gpsHandler.getSpeed();
						protocolData.gpsHandler.setResult(data);
						protocolData.gpsHandler.send();
					}
					break;
				case 10:
					protocolData.micHandler.parse(msg);
					// Only status 1 gets a reply, with result 1; the log marks it as a heartbeat.
					if (protocolData.micHandler.status == 1) {
						protocolData.micHandler.setResult(1);// 配置生效
						protocolData.micHandler.send();
						Logger.d("receive====heartBeatMsg", "heartBeatMsg");
					}
					break;
				case 12:
					protocolData.videoHandler.parse(msg);
					// The mirror-status checks make repeated pause or play messages harmless.
					// Pause stops only while the status is 1. Play sets the status to 1 but
					// restarts capture and broadcasts only when the mirror mode is 1, so in other
					// modes the status changes with no restart.
					if (protocolData.videoHandler.status == 0) {
						Logger.d("receive====pause", "pause");
						if (headUnitControl.getMirrorStatus() == 1) {// 车机镜像
							headUnitControl.setMirrorStatus(0);// 车机当前镜像状态
							Logger.d("receive====pause1",
									headUnitControl.getMirrorStatus() + "");
							protocolData.exit();
							sendMirrorStatus(context, 0);
						}
					}

					if (protocolData.videoHandler.status == 1) {
						Logger.d("receive====play", "play");
						if (headUnitControl.getMirrorStatus() == 0) {// 车机没镜像
							headUnitControl.setMirrorStatus(1);
							Logger.d("receive====play1",
									":" + headUnitControl.getMirrorMode());
							if (headUnitControl.getMirrorMode() == 1) {// 车机为镜像模式
								Logger.d("receive====play2",
										":" + headUnitControl.getMirrorStatus());
								protocolData.start2();
								sendMirrorStatus(context, 1);
							}
						}
					}
					break;
				case 14:
					Logger.d("receive====StartApp", "StartApp");
					protocolData.eventHandler.parse(msg);
					Logger.d("receive====pkgNameLength",
							protocolData.eventHandler.nameLength + "");
					Logger.d("receive====pkgname", protocolData.eventHandler.packageName);
					String pkgName = protocolData.eventHandler.packageName;
					Logger.d("receive====pkgName", pkgName);
					// A null name is ignored; this app's own package is brought to the front, and
					// any other name is launched.
					if (pkgName != null) {
						if (pkgName.equals(context.getPackageName())) {
							appLauncher.bringToFront();
						} else {
							appLauncher.launch(pkgName);
						}
					}
					break;
				case 15://查询，确认APP是否在手机端安装成功
					protocolData.controlHandler.parse(msg);
					// Replies 1 after notifying a registered listener and 2 when none is set;
					// statuses other than 1 get no reply.
					if (protocolData.controlHandler.status == 1) {//查询
						if (appStatusListener != null) {
							appStatusListener.onQuery();
							protocolData.controlHandler.setResult(1);
						} else {
							protocolData.controlHandler.setResult(2);
						}
						protocolData.controlHandler.send();
					}
					break;
				default:
					break;
				}
			} else if (action == 2) {// マネージャーようきゅう
				// Function 13 is the only one handled for responses. Response 1 allows the
				// upgrade, 2 reports status 0 and 0 reports 1000; other values are ignored.
				if(functions == 13){
					Logger.d("upgrade====upgradeMsgRespouce", "upgradeMsg");
					protocolData.configHandler.parse(msg);
					Logger.d("upgrade====upgradeMsgRespouce",
							protocolData.configHandler.response + "");
					if (protocolData.configHandler.response == 1) {// 允许升级
						Logger.d("upgrade====yes", "yes");
						upgradeCallback.onUpgradeAllowed();
					}
					if (protocolData.configHandler.response == 2) {// 不允许升级
						Logger.d("upgrade====no", "no");
						upgradeCallback.onUpgradeStatus(0);
					}
					if (protocolData.configHandler.response == 0) {
						Logger.d("upgrade====response", "| response");
						upgradeCallback.onUpgradeStatus(1000);
					}
				}
			}
		}

		if (opCode == 3) {
			Logger.d("humsg=======receTime", System.currentTimeMillis() + "");
			int action = ByteUtils.readInt(msg, 28);// マネージャーサブタイプ
			Logger.d("humsg======action", action + "");
			if (action == 1) {// リクエストを受ける
				// The payload follows the header on the stream. The block size is the field at
				// offset 8 minus the header size at offset 12, and the field at offset 64 gives
				// the useful prefix; e.g. 200 and 72 give 128 bytes to read, and a dataSize of 100
				// keeps the first 100.
				int dataBlockSize = ByteUtils.readInt(msg, 8);
				int headSize = ByteUtils.readInt(msg, 12);
				int dataSize = ByteUtils.readInt(msg, 64);
				int blockSize = dataBlockSize - headSize;
				Logger.d("humsg======", "dataBlockSize" + blockSize);
				Logger.d("humsg======", "dataSize" + dataSize);
				// Negative or oversized values are rejected before any allocation, so the copy
				// below stays inside dataBuffer.
				if (blockSize < 0 || dataSize < 0 || dataSize > blockSize) {
					Logger.d("humsg======", "invalid size");
					return 0;
				}
				byte[] buffer = new byte[dataSize];
				byte[] dataBuffer = new byte[blockSize];
				int offset = 0;
				int length = blockSize;
				// Reads continue with the remaining length until the block is full. A -1 ends the
				// loop early, and any bytes not yet read stay zero in dataBuffer.
				while (offset < blockSize) {
					int receiveLen = readData(dataBuffer, offset, length);
					Logger.d("humsg======", "receiveLen" + receiveLen);
					if (receiveLen == -1) {
						break;
					}

					offset += receiveLen;
					length -= receiveLen;
					Logger.d("humsg======", "offset" + offset);

				}

				// Only the declared data prefix is broadcast; any padding after it in the block is
				// dropped.
				System.arraycopy(dataBuffer, 0, buffer, 0, dataSize);
				if (buffer.length > 0) {
					Logger.d("humsg======buffer", buffer[0] + "|"
							+ buffer[buffer.length - 1]);
				}

				Logger.d("humsg======counter", (messageCounter++) + "");
				Intent intent = new Intent(); // Itent就是我们要发送的内容
				intent.setAction("com.neusoft.hclink.humsg");
				intent.putExtra("com.neusoft.hclink.humsg.datasize", dataSize);
				intent.putExtra("com.neusoft.hclink.humsg.databuffer", buffer);

				context.sendBroadcast(intent);

			} else if (action == 2) {// レスポンスを受ける
				// The response status at offset 68 goes straight to the CarInfo.
				int responseStatus = ByteUtils.readInt(msg, 68);
				Logger.d("humsg======ResponseStatus", responseStatus + "");
				headUnitControl.notifyStatus(responseStatus);
			}
		}

		if(opCode == 4){
			protocolData.hidHandler.parse(msg);
			// Only status 0 carries license data; the sizes come from the parsed header, not from
			// fixed offsets.
			if (protocolData.hidHandler.status == 0) {
				int licenseTotalSize = protocolData.hidHandler.totalSize;
				int licenseDataSize = protocolData.hidHandler.dataSize;
				int licenseHeaderSize = protocolData.hidHandler.headerSize;
				Logger.d("license====licenseTotalSize",licenseTotalSize + "");
				Logger.d("license====licenseDataSize",licenseDataSize + "");
				Logger.d("license====licenseHeaderSize",licenseHeaderSize + "");

				// Uses the same framing as opcode 3: total size minus header size is read from the
				// stream, and the declared data size must fit inside it.
				int dataBlockSize = licenseTotalSize - licenseHeaderSize;
				if (dataBlockSize < 0 || licenseDataSize < 0
						|| licenseDataSize > dataBlockSize) {
					Logger.d("license====", "invalid size");
					return 0;
				}
				int length = dataBlockSize;// 剩余长度，后面用此值多次递减
				byte[] buffer = new byte[licenseDataSize];
				byte[] dataBuffer = new byte[dataBlockSize];
				int offset = 0 ;

				while (offset < dataBlockSize) {
					int receiveLen = readData(dataBuffer, offset, length);
					if (receiveLen == -1) {
						break;
					}

					offset += receiveLen;
					length -= receiveLen;

				}
				System.arraycopy(dataBuffer, 0, buffer, 0, licenseDataSize);

				// The fields are fixed-width C strings, given as width then offset: 0/64, 64/32,
				// 96/64, 160/64, 224/4, 228/32, 260/32 and 292/16, which spans 308 bytes.
				protocolData.hidHandler.licenseInfo.vehicleFactoryName = ByteUtils.readCString(buffer,64,0);
				Logger.d("license=======vehicleFactoryName",protocolData.hidHandler.licenseInfo.vehicleFactoryName);
				protocolData.hidHandler.licenseInfo.vehicleType = ByteUtils.readCString(buffer,32,64);
				Logger.d("license=======vehicleType",protocolData.hidHandler.licenseInfo.vehicleType);
				protocolData.hidHandler.licenseInfo.headUnitFactoryName = ByteUtils.readCString(buffer,64,32+64);
				Logger.d("license=======headUnitFactoryName",protocolData.hidHandler.licenseInfo.headUnitFactoryName);
				protocolData.hidHandler.licenseInfo.headUnitModel = ByteUtils.readCString(buffer,64,64+96);
				Logger.d("license=======headUnitModel",protocolData.hidHandler.licenseInfo.headUnitModel);
				protocolData.hidHandler.licenseInfo.headUnitType = ByteUtils.readCString(buffer,4,64+160);
				Logger.d("license=======headunitType",protocolData.hidHandler.licenseInfo.headUnitType);
				protocolData.hidHandler.licenseInfo.productId = ByteUtils.readCString(buffer,32,4+224);
				Logger.d("license=======productID",protocolData.hidHandler.licenseInfo.productId);
				protocolData.hidHandler.licenseInfo.license = ByteUtils.readCString(buffer,32,32+228);
				// The license value is masked in the log.
				Logger.d("license=======license", "***");
				protocolData.hidHandler.licenseInfo.vehicleVersion = ByteUtils.readCString(buffer,16,32+260);
				Logger.d("license=======vehicleVersion",protocolData.hidHandler.licenseInfo.vehicleVersion);


				// The reply to the head unit is sent before the JSON copy is built.
				protocolData.hidHandler.sendLicense(context);//发送软件License版本信息（发送给车机端）
				protocolData.hidHandler.licenseInfo.dump();
				try {
					// Some keys are spelled differently from the fields they hold, e.g.
					// headunitType and productID.
					licenseJson.put("vehicleFactoryName",protocolData.hidHandler.licenseInfo.vehicleFactoryName );
					licenseJson.put("vehicleType",protocolData.hidHandler.licenseInfo.vehicleType );
					licenseJson.put("headUnitFactoryName",protocolData.hidHandler.licenseInfo.headUnitFactoryName );
					licenseJson.put("headUnitModel",protocolData.hidHandler.licenseInfo.headUnitModel );
					licenseJson.put("headunitType",protocolData.hidHandler.licenseInfo.headUnitType );
					licenseJson.put("productID",protocolData.hidHandler.licenseInfo.productId );
					licenseJson.put("license",protocolData.hidHandler.licenseInfo.license );
					licenseJson.put("vehicleVersion",protocolData.hidHandler.licenseInfo.vehicleVersion );
					headUnitControl.setLicense(licenseJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		}

		if(opCode == 7){
			protocolData.bluetoothHandler.parse(msg);
			Logger.d("pkname=======dataType", opCode+"");
			String name = protocolData.bluetoothHandler.name;
			Logger.d("pkname=======type", protocolData.bluetoothHandler.type+"");
			Logger.d("pkname=======len", protocolData.bluetoothHandler.length+"");
			Logger.d("pkname=======name",  "name:" + name);
			// Only type 0 stores the received name on the CarInfo.
			if (protocolData.bluetoothHandler.type == 0) {//应答
				headUnitControl.setPackageName(name);
			}
		}

		if (opCode == 5) {
			Logger.d("upgrade=======receTime",System.currentTimeMillis() + "");
			int action= ByteUtils.readInt(msg, 28);// マネージャーのサブタイプ
			Logger.d("upgrade======action", action + "");
			if(action == 2) {// マネージャーレスポンス
				Logger.d("upgradeStatus==",Arrays.toString(msg));
				int upgradeStatus = ByteUtils.readInt(msg, 68);
				Logger.d("upgrade======upgradeStatus", upgradeStatus + "");
				// Statuses 2 to 5 go unchanged to the upgrade listener. Status 0 goes to the
				// CarInfo and bumps the same counter used for forwarded payloads, and any other
				// value is ignored.
				switch (upgradeStatus) {
					case 2:
						upgradeCallback.onUpgradeStatus(upgradeStatus);
						break;
					case 3:
						upgradeCallback.onUpgradeStatus(upgradeStatus);
						break;
					case 4:
						upgradeCallback.onUpgradeStatus(upgradeStatus);
						break;
					case 5:
						upgradeCallback.onUpgradeStatus(upgradeStatus);
						break;
					case 0:
						headUnitControl.setUpgradeStatus(upgradeStatus);
						messageCounter++;
						Logger.d("upgrade======counter", messageCounter + "");
						break;
					default:
						break;

				}
			}
		}
		return 0;
	}

	/**
	 * Returns length on success, or -1 when no stream is set or the write fails. A failure shuts
	 * the session down, drops the stream so later calls return -1 at once, and sets
	 * AppConfig.ioError.
	 */
	public int writeData(byte[] buffer, int length) {
		int result = -1;
		writeLock.lock();
		if (outputStream != null) {
			try {
				idleCount = 0;
				outputStream.write(buffer, 0, length);
				result = length;
			} catch (IOException e) {
				Logger.d("time=========write_fail", "write_fail");
				shutdown();
				e.printStackTrace();
				outputStream = null;
				Logger.d("hclink write=============", "write fail");
				AppConfig.ioError = true;
			}
		}
		writeLock.unlock();
		return result;
	}

	/**
	 * Returns the count from InputStream.read, which is -1 at end of stream, or -1 when no stream
	 * is set or an IOException occurs, after the same teardown as writeData. The lock is held
	 * during the blocking read, so a second reader waits.
	 */
	public int readData(byte[] buffer, int offset, int length) {
		readLock.lock();
		int result = -1;
		if (inputStream != null) {
			try {
				idleCount = 0;
				result = inputStream.read(buffer, offset, length);
			} catch (IOException e) {
				shutdown();
				e.printStackTrace();
				inputStream = null;
				Logger.d("hclink read=============", "read fail");
				AppConfig.ioError = true;
			}
		}
		readLock.unlock();
		return result;
	}

	/**
	 * The dispatcher posts message 3 on old SDKs and message 4 with touch text to this handler.
	 */
	private Handler uiHandler = new ToastHandler(this);

	Thread readThread = new ReaderThread(this);//读线程

	/**
	 * A Thread object can be started only once, so calling start twice on one session throws
	 * IllegalThreadStateException. The priority is raised after the thread is running.
	 */
	public void start() {
		running = true;
		readThread.start();
		readThread.setPriority(Thread.MAX_PRIORITY);
		startCheckTimer();
	}

	public void setService(Service serviceA) {
		this.service = serviceA;
		// The launcher is built from the service here, and opcode 0 function 14 needs it.
		appLauncher = new AppLauncher(service);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setProtocolData(AccessoryManager protocolData) {
		this.protocolData = protocolData;
	}

	public void setUpgradeCallback(UpgradeListener callback) {
		this.upgradeCallback = callback;
	}

	public void setHeadUnitControl(CarInfo headUnitControlA) {
		this.headUnitControl = headUnitControlA;
	}

	public void setDataHandler(DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}


	public void setInputStream(FileInputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setOutputStream(FileOutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * Cancels any existing timer and task before scheduling a new pair, so repeated calls never
	 * leave two tasks running. AppConfig.checkInterval is both the first delay and the fixed-delay
	 * period.
	 */
	public void startCheckTimer() {
		Logger.d("startCheckDataTimer=======Timer", "");
		if (checkTimer != null) {
			Logger.d("checkDateTimer=================!=null", "");
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		if (checkTask != null) {
			Logger.d("checkDateTask=================!=null", "");
			checkTask.cancel();
			checkTask = null;
		}
		checkStopped = false;
		checkTimer = new Timer();
		checkTask = new CheckDataTask(this);
		checkTimer.schedule(checkTask, AppConfig.checkInterval,
				AppConfig.checkInterval);

	}

	public void stopCheckTimer() {
		Logger.d("stopCheckDataTimer=======", "isStopCheckTimer:"
				+ checkStopped);
		// The guard makes repeated stops harmless, while idleCount is reset on every call.
		if (checkStopped == false) {
			checkStopped = true;
			if (checkTimer != null) {
				checkTimer.cancel();
				checkTimer.purge();
				checkTimer = null;
			}
			if (checkTask != null) {
				checkTask.cancel();
				checkTask = null;
			}
		}
		idleCount = 0;
	}

	/**
	 * Clears the running flag and stops the check timer without closing the streams; readData and
	 * writeData call it on I/O failure.
	 */
	public void shutdown() {
		running = false;
		stopCheckTimer();
	}
}
