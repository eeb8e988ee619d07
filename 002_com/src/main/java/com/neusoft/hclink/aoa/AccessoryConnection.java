/*
 * Runs one accessory link over a pair of file streams, with lock-guarded reads and writes, and
 * routes each received frame header to the screen-mirroring manager, the landscape controller, the
 * upgrade callback or an Android broadcast. Callers wire in the streams, context, service, hub and
 * controller through setters, then call start(), which launches the receive thread and a repeating
 * CountTimerTask. dispatchMessage picks a branch by the int at offset 4 of the header. For some
 * frame types it pulls the payload that follows straight from the input stream. The running flag
 * and ioCounter are shared with the I/O methods: any I/O failure clears running and sets
 * TimeoutState.connectionTimedOut, and each I/O attempt resets ioCounter.
 */
package com.neusoft.hclink.aoa;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import com.neusoft.hclink.aoa.frame.RawDataSender;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessoryConnection {
	/**
	 * Never assigned in this class. Type 0 side 2 and type 5 frames call it without a null check,
	 * so it must be set before those frames arrive.
	 */
	UpgradeCallback upgrade;
	private AppForegroundHelper launcher;
	/**
	 * Reads and writes use separate locks, so a read and a write can overlap, while two writes (or
	 * two reads) run one at a time.
	 */
	private Lock writeLock;
	private Lock readLock;
	/**
	 * Reset to 0 by every read or write that finds its stream present, even if the call then
	 * fails.
	 */
	int ioCounter;
	/**
	 * Starts true and is cleared by stop() or by any failed read or write.
	 */
	boolean running;
	public LinkMonitor capture;
	private ScreenMirrorManager hub;
	public ControlChannel dataReceiver;
	private PacketHeader screenMessage;
	private StatusHeader statusMessage;
	private FileInputStream inputStream;
	private FileOutputStream outputStream;
	Context context;
	private Service service;
	private LandscapeController hostController;
	/**
	 * Step size worked out from drive-mode reports (type 0, command 7). It starts at 5.
	 */
	private int sleepTime;
	/**
	 * Bumped once per forwarded head-unit message and once per type 5 frame with status 0.
	 */
	int counter;
	/**
	 * A single instance, refilled and handed to the controller on every license frame.
	 */
	private JSONObject vehicleInfo;
	private ArrayList<String> filterNames;
	ConnectionListener notifier;
	Toast toast;
	/**
	 * Receives what=3 when the monitor cannot start and what=4 for touch events.
	 */
	private Handler handler;
	/**
	 * Built once here, so start() works only once: a second Thread.start throws
	 * IllegalThreadStateException.
	 */
	Thread thread;

	/**
	 * The streams, context, service, hub and controller all begin null and must be set before
	 * frames are dispatched, because dispatchMessage dereferences hub, context and hostController
	 * without checks.
	 */
	public AccessoryConnection() {
		this.writeLock = new ReentrantLock();
		this.readLock = new ReentrantLock();
		this.ioCounter = 0;
		this.running = true;
		this.capture = new LinkMonitor();
		this.hub = null;
		this.dataReceiver = null;
		this.screenMessage = new PacketHeader();
		this.statusMessage = new StatusHeader();
		this.inputStream = null;
		this.outputStream = null;
		this.context = null;
		this.service = null;
		this.hostController = null;
		this.sleepTime = 5;
		this.counter = 0;
		this.vehicleInfo = new JSONObject();
		this.filterNames = new ArrayList<String>();
		this.notifier = null;
		this.toast = null;
		this.handler = new ToastHandler(this);
		this.thread = new ReceiveThread(this);
	}

	public final void setInputStream(final FileInputStream in) {
		this.inputStream = in;
	}

	public final void setOutputStream(final FileOutputStream out) {
		this.outputStream = out;
	}

	public final void setHub(final ScreenMirrorManager hub) {
		this.hub = hub;
	}

	public final void setContext(final Context context) {
		this.context = context;
	}

	/**
	 * Also builds the launcher that the app-start command (type 0, command 14) needs, so this must
	 * run before such frames arrive.
	 */
	public final void setService(final Service service) {
		this.service = service;
		this.launcher = new AppForegroundHelper(this.service);
	}

	public final void setController(final LandscapeController controller) {
		this.hostController = controller;
	}

	/**
	 * Priority 10 is Thread.MAX_PRIORITY. The Timer uses TimeoutState.defaultTimeout as both its
	 * first delay and its period, and no reference to it is kept.
	 */
	public final void start() {
		this.running = true;
		this.thread.start();
		this.thread.setPriority(10);
		new Timer().schedule(new CountTimerTask(this), TimeoutState.defaultTimeout, TimeoutState.defaultTimeout);
	}

	/**
	 * Only clears running. Streams stay set and the timer keeps its schedule.
	 */
	public final void stop() {
		this.running = false;
	}

	/**
	 * Returns length on success and -1 when no stream is set or the write throws. For example,
	 * write(buf, 100) returns 100. After a failure the stream is nulled, so every later write
	 * returns -1 at once until setOutputStream is called again.
	 */
	public final int write(final byte[] buffer, final int length) {
		int ret = length;
		this.writeLock.lock();
		if (this.outputStream != null) {
			try {
				// Reset before the write, so an attempt counts as activity even if it then fails.
				this.ioCounter = 0;
				this.outputStream.write(buffer, 0, length);
			} catch (IOException e) {
				Logger.logEvent("time=========write_fail", "write_fail");
				this.running = false;
				e.printStackTrace();
				this.outputStream = null;
				Logger.logEvent("hclink write=============", "write fail");
				TimeoutState.connectionTimedOut = true;
				ret = -1;
			}
		} else {
			ret = -1;
		}
		this.writeLock.unlock();
		return ret;
	}

	/**
	 * Returns the byte count from FileInputStream.read, which is -1 at end of stream. It also
	 * returns -1 when no stream is set or the read throws. A failure nulls the stream, so later
	 * reads return -1 without blocking.
	 */
	public final int read(final byte[] buffer, final int index, final int length) {
		int ret = -1;
		this.readLock.lock();
		if (this.inputStream != null) {
			try {
				this.ioCounter = 0;
				ret = this.inputStream.read(buffer, index, length);
			} catch (IOException e) {
				this.running = false;
				e.printStackTrace();
				this.inputStream = null;
				Logger.logEvent("hclink read=============", "read fail");
				TimeoutState.connectionTimedOut = true;
			}
		}
		this.readLock.unlock();
		return ret;
	}

	/**
	 * buffer holds one frame header, and the int at offset 4 is the frame type. The if blocks are
	 * independent, but only the one matching that single value runs. Types 3 and 4 go on to read
	 * their payload from the stream themselves, so the caller must not consume those bytes.
	 */
	final int dispatchMessage(final byte[] buffer, final int length) {
		int ret = 0;
		int type = ByteUtil.readInt(buffer, 4);
		// Type 1 is screen-session control, chosen by sessionId: 1 starts the session, 2 exits, 4
		// resumes and 8 stops.
		if (type == 1) {
			this.screenMessage.fromBytes(buffer);
			switch (this.screenMessage.sessionId) {
				case 1 : {
					Logger.logEvent("time=========getmsgscreen", new StringBuilder(String.valueOf(System
							.currentTimeMillis())).toString());
					// Normalises the size so that entry64 holds the shorter side and entry68 the
					// longer one. For example, 1280 and 720 become 720 and 1280.
					int width = this.screenMessage.entry64;
					int height = this.screenMessage.entry68;
					this.screenMessage.entry64 = width > height ? height : width;
					this.screenMessage.entry68 = width > height ? width : height;
					Logger.logEvent("receive===========", new StringBuilder(String.valueOf(this.screenMessage.entry64))
							.append("|").append(this.screenMessage.entry68).toString());
					// The hub gets the header before the connected broadcast goes out and
					// monitoring starts.
					this.hub.copyHeader(this.screenMessage);
					Intent intentConnected= new Intent();
					intentConnected.setAction("HCLink.action.connected");
					intentConnected.putExtra("HeadUnit.screen.type", 0);
					this.context.sendBroadcast(intentConnected);
					// On API 14 and above the LinkMonitor is tied to the hub and started. Older
					// devices only send handler message 3.
					if (Build.VERSION.SDK_INT >= 14) {
						this.capture.setController(this.hub);
						this.capture.startMonitor();
					} else {
						this.handler.sendMessage(this.handler.obtainMessage(3));
					}
					break;
				}
				case 2 : {
					this.hub.requestExit();
					break;
				}
				case 4 : {
					this.hub.resumeMirroring();
					break;
				}
				case 8 : {
					this.hub.stop();
					break;
				}
			}
		}
		// A type 9 frame carries a touch event: x, y and status are shorts at offsets 66, 68 and
		// 70. They go to the handler as an "x|y|status" string and out in a broadcast as a short
		// array.
		if (type == 9) {
			String str = "";
			// Logs every byte of the whole buffer, not just the first length bytes.
			for (int i = 0; i < buffer.length; ++i) {
				str = new StringBuilder(String.valueOf(str)).append(buffer[i]).append(",").toString();
			}
			Logger.logEvent("event======", str);
			final short axisX = ByteUtil.readShort(buffer, 66);
			final short axisY = ByteUtil.readShort(buffer, 68);
			final short status = ByteUtil.readShort(buffer, 70);
			Logger.logEvent("event======", new StringBuilder(String.valueOf(axisX)).append("|").append(axisY)
					.append("|").append(status).toString());
			Message message = this.handler.obtainMessage();
			message.what = 4;
			message.obj = new StringBuilder(String.valueOf(axisX)).append("|").append(axisY).append("|").append(status)
					.toString();
			this.handler.sendMessage(message);
			Intent touchIntent = new Intent();
			touchIntent.setAction("com.neusoft.hclink.event");
			touchIntent.putExtra("com.neusoft.hclink.event.touch", new short[] { axisX, axisY, status });
			this.context.sendBroadcast(touchIntent);
		}
		// Type 2 frames are passed on with their length. dataReceiver is a public field and must
		// be set before this.
		if (type == 2) {
			this.dataReceiver.write(buffer, length);
		}
		// In a type 0 frame, the int at offset 28 selects the side and the int at offset 68
		// selects the command. Side 1 handles many commands; side 2 handles only 13.
		if (type == 0) {
			final int side = ByteUtil.readInt(buffer, 28);
			final int partA = ByteUtil.readInt(buffer, 68);
			if (side == 1) {
				switch (partA) {
					case 3 : {
						Logger.logEvent("time=========getmsgversion",
								new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
						// Version exchange: the orientation is marked, the frame is parsed into
						// statusC, sdkLevel is set, and statusC sends the reply.
						this.hostController.markOrientation();
						Logger.logMessage("Version==", Arrays.toString(buffer));
						Logger.logEvent("receive====Version", "sendVersion");
						this.hub.statusC.parse(buffer);
						final RawDataSender statusC = this.hub.statusC;
						// API 14 and 15 map to 0, and 16 through 19 map to 1 through 4. Any other
						// level is sent as is, so API 21 sends 21.
						switch (Build.VERSION.SDK_INT) {
							case 16 : {
								statusC.sdkLevel = 1;
								break;
							}
							case 17 : {
								statusC.sdkLevel = 2;
								break;
							}
							case 18 : {
								statusC.sdkLevel = 3;
								break;
							}
							case 19 : {
								statusC.sdkLevel = 4;
								break;
							}
							case 14 : {
								statusC.sdkLevel = 0;
								break;
							}
							case 15 : {
								statusC.sdkLevel = 0;
								break;
							}
							default : {
								statusC.sdkLevel = Build.VERSION.SDK_INT;
								break;
							}
						}
						this.hub.statusC.send();
						break;
					}
					case 4 : {
						// Status 1 (lock) and 3 (unlock) are only logged. Status 2 acquires and at
						// once releases a wake lock with these flags, then applies status 2 back
						// through layerC.
						this.hub.layerC.parse(buffer);
						if (this.hub.layerC.status == 1) {
							Logger.logEvent("receive====lockScreen", "锁屏");
							Logger.logEvent("receive====lockScreen1", "锁屏");
						}
						if (this.hub.layerC.status == 2) {
							Logger.logEvent("receive====lockScreen", "开屏");
							final PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
							final PowerManager.WakeLock wakeLock = pm.newWakeLock(268435462, "bright");
							wakeLock.acquire();
							wakeLock.release();
							this.hub.layerC.status = 2;
							this.hub.layerC.apply();
							Logger.logEvent("receive====lockScreen1", "开屏");
						}
						if (this.hub.layerC.status == 3) {
							Logger.logEvent("receive====lockScreen", "解锁");
							Logger.logEvent("receive====lockScreen1", "解锁");
						}
						break;
					}
					case 5 : {
						// Status 1 starts landscape and replies mode 1. Status 2 restores the
						// screen-on state and replies mode 2.
						this.hub.eventC.parse(buffer);
						if (this.hub.eventC.status == 1) {
							Logger.logEvent("receive====openLandMode", "openLandMode");
							this.hostController.startLandscape();
							this.hub.eventC.mode = 1;
							this.hub.eventC.apply();
							Logger.logEvent("receive====openLandMode1", "openLandMode");
						}
						if (this.hub.eventC.status == 2) {
							Logger.logEvent("receive====closeLandMode", "closeLandMode");
							this.hostController.restoreScreenOn();
							this.hub.eventC.mode = 2;
							this.hub.eventC.apply();
							Logger.logEvent("receive====closeLandMode1", "closeLandMode");
							break;
						}
						break;
					}
					case 6 : {
						// Only status 1 restarts capture, through start2.
						this.hub.sourceC.parse(buffer);
						Logger.logEvent("receive========ResetCapture", new StringBuilder(String
								.valueOf(this.hub.sourceC.status)).toString());
						if (this.hub.sourceC.status == 1) {
							Logger.logEvent("receive========ResetCapture", "restart");
							this.hub.start2();
						}
						break;
					}
					case 7 : {
						// Drive mode sets the hub's readDelay. Status 0 resets it to 10.
						this.hub.statusD.parse(buffer);
						Logger.logEvent("receive========DriveMode", new StringBuilder(String
								.valueOf(this.hub.statusD.status)).toString());
						if (this.hub.statusD.status == 0) {
							this.hub.readDelay = 10L;
						}
						// Nudge the capture delay toward the reported target value
						if (this.hub.statusD.status == 1) {
							final int x = this.hub.statusD.x;
							final int y = this.hub.statusD.y;
							final int value = this.hub.statusD.value;
							Logger.logEvent("time3===========", new StringBuilder(String.valueOf(value)).toString());
							// Target 67 moves readDelay by exactly 1 per frame. sleepTime is
							// stored but not used in this branch. For example, value 60 gives
							// readDelay + 1, while value 80 with readDelay 0 leaves it at 0.
							this.sleepTime = Math.abs(67 - value) / 2;
							if (value < 67) {
								final ScreenMirrorManager hub3 = this.hub;
								++hub3.readDelay;
							} else if (value > 67 && this.hub.readDelay > 0L) {
								final ScreenMirrorManager hub4 = this.hub;
								--hub4.readDelay;
							}
						}
						if (this.hub.statusD.status == 2) {
							final int x = this.hub.statusD.x;
							final int y = this.hub.statusD.y;
							final int value = this.hub.statusD.value;
							Logger.logEvent("time3===========", new StringBuilder(String.valueOf(x)).append("|")
									.append(y).append("|").append(value).toString());
							// Target 100 uses a step of half the distance. Value 80 gives a step
							// of 10, so readDelay rises by 10. Value 130 gives a step of 15, taken
							// off only when readDelay is above 15, so readDelay stays positive.
							// Value 100 gives a step of 0.
							this.sleepTime = Math.abs(100 - value) / 2;
							if (value < 100) {
								final ScreenMirrorManager hub5 = this.hub;
								hub5.readDelay += this.sleepTime;
							} else if (value > 100 && this.hub.readDelay > this.sleepTime) {
								final ScreenMirrorManager hub6 = this.hub;
								hub6.readDelay -= this.sleepTime;
							}
							Logger.logEvent("time3===========mScmanager.sleepTime",
									new StringBuilder(String.valueOf(this.hub.readDelay)).toString());
						}
						break;
					}
					case 8 : {
						// Command 8 is accepted and ignored.
						break;
					}
					case 9 : {
						// Status 1 replies mode 1. Status 2 first binds dataC to the context and
						// replies with the value readValue returns.
						this.hub.dataC.parse(buffer);
						if (this.hub.dataC.status == 1) {
							this.hub.dataC.mode = 1;
							this.hub.dataC.apply();
						}
						if (this.hub.dataC.status == 2) {
							this.hub.dataC.bind(this.context);
							this.hub.dataC.mode = this.hub.dataC.readValue();
							this.hub.dataC.apply();
						}
						break;
					}
					case 10 : {
						// Heartbeat: status 1 is answered with mode 1. Other statuses get no
						// reply.
						this.hub.flusherC.parse(buffer);
						if (this.hub.flusherC.status == 1) {
							this.hub.flusherC.mode = 1;
							this.hub.flusherC.apply();
							Logger.logEvent("receive====heartBeatMsg", "heartBeatMsg");
							break;
						}
						break;
					}
					case 15 : {
						// The stream request is answered 1 when a ConnectionListener is set and 2
						// when none is.
						this.hub.streamC.parse(buffer);
						if (this.hub.streamC.status == 1) {
							if (this.notifier != null) {
								this.hub.streamC.setStatus(1);
							} else {
								this.hub.streamC.setStatus(2);
							}
						}
						break;
					}
					case 12 : {
						// The controller's dpi value serves as the playing flag (1 playing, 0
						// paused), so a repeated pause or play frame does nothing. Pause stops the
						// hub and broadcasts 0. Play sets dpi to 1 but starts the hub and
						// broadcasts 1 only if isReady() returns 1.
						this.hub.imageC.parse(buffer);
						if (this.hub.imageC.status == 0) {
							Logger.logEvent("receive====pause", "pause");
							if (this.hostController.getDpi() == 1) {
								this.hostController.setDpi(0);
								Logger.logEvent("receive====pause1", "" + this.hostController.getDpi());
								this.hub.stop();
                                sendMirrorStatus(context, 0);
							}
						}
						if (this.hub.imageC.status == 1) {
							Logger.logEvent("receive====play", "play");
							if (this.hostController.getDpi() == 0) {
								this.hostController.setDpi(1);
								Logger.logEvent("receive====play1", ":" + this.hostController.isReady());
								if (this.hostController.isReady() == 1) {
									Logger.logEvent("receive====play2", ":" + this.hostController.getDpi());
									this.hub.start2();
                                    sendMirrorStatus(context, 1);
								}
							}
						}
						break;
					}
					case 14 : {
						Logger.logEvent("receive====StartApp", "StartApp");
						// If the requested package is this app, the launcher brings it to the
						// front. For any other package its launch intent is started. A package
						// with no launch activity gives null, and nothing happens.
						this.hub.settingsC.parse(buffer);
						Logger.logEvent("receive====pkgNameLength",
								new StringBuilder(String.valueOf(this.hub.settingsC.length)).toString());
						Logger.logEvent("receive====pkgname", this.hub.settingsC.packageName);
						final String pkgName = this.hub.settingsC.packageName;
						Logger.logEvent("receive====pkgName", pkgName);
						if (pkgName != null) {
							if (pkgName.equals(this.context.getPackageName())) {
								this.launcher.bringAppToFront();
							} else {
								final AppForegroundHelper helper = this.launcher;
								if (helper.context != null && pkgName != null) {
									PackageManager packageManager = helper.context.getPackageManager();
									new Intent();
									Intent launchIntent = packageManager.getLaunchIntentForPackage(pkgName);
									if (launchIntent != null) {
										helper.context.startActivity(launchIntent);
									}
								}
							}
						}
						break;
					}
				}
			} else if (side == 2) {
				switch (partA) {
					// Upgrade reply: answer 1 calls onAgree. Answer 2 reports result 0. Other
					// answers are ignored.
					case 13 : {
						Logger.logEvent("upgrade====upgradeMsgRespouce", "upgradeMsg");
						this.hub.sizeC.parse(buffer);
						Logger.logEvent("upgrade====upgradeMsgRespouce",
								new StringBuilder(String.valueOf(this.hub.sizeC.answer)).toString());
						if (this.hub.sizeC.answer == 1) {
							Logger.logEvent("upgrade====yes", "yes");
							this.upgrade.onAgree();
						}
						if (this.hub.sizeC.answer == 2) {
							Logger.logEvent("upgrade====no", "no");
							this.upgrade.onUpgradeResult(0);
						}
						break;
					}
				}
			}
		}
		// Type 3 carries a head-unit message. The int at offset 28 is the action: 1 forwards a
		// payload, 2 passes a status to setWidth.
		if (type == 3) {
			Logger.logEvent("humsg=======receTime",
					new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
			final int humsgAction = ByteUtil.readInt(buffer, 28);
			Logger.logEvent("humsg======action", new StringBuilder(String.valueOf(humsgAction)).toString());
			if (humsgAction == 1) {
				// The header gives the total length at offset 8, the header length at 12 and the
				// used data size at 64. For total 1100 and header 100 the block is 1000 bytes. A
				// data size of 900 passes the check; 1200 is rejected and nothing is read.
				final int totalLen = ByteUtil.readInt(buffer, 8);
				final int headerLen = ByteUtil.readInt(buffer, 12);
				final int dataSize = ByteUtil.readInt(buffer, 64);
				final int dataBlockSize = totalLen - headerLen;
				Logger.logEvent("humsg======", new StringBuilder("dataBlockSize").append(dataBlockSize).toString());
				Logger.logEvent("humsg======", new StringBuilder("dataSize").append(dataSize).toString());
				if (dataBlockSize < 0 || dataSize < 0 || dataSize > dataBlockSize) {
					Logger.logEvent("humsg======", "invalid size");
					return ret;
				}
				final byte[] dataBlock = new byte[dataBlockSize];
				final byte[] data = new byte[dataSize];
				int offset = 0;
				int receiveLen = 0;
				receiveLen = dataBlockSize;
				// The payload follows the header and may arrive in several reads
				while (offset < dataBlockSize) {
					// receiveLen shrinks by each count read, so no read writes past the end of the
					// block.
					final int offLen = this.read(dataBlock, offset, receiveLen);
					Logger.logEvent("humsg======", new StringBuilder("receiveLen").append(offLen).toString());
					// On -1 the loop ends early. Unread bytes stay zero, and the copy and
					// broadcast still happen.
					if (offLen == -1) {
						break;
					}
					offset += offLen;
					receiveLen -= offLen;
					Logger.logEvent("humsg======", new StringBuilder("offset").append(offset).toString());
				}
				// Only the first dataSize bytes of the block are forwarded. The rest of the block
				// is dropped.
				System.arraycopy(dataBlock, 0, data, 0, dataSize);
				// Guards the first and last element access, since dataSize may be 0.
				if (data.length > 0) {
					Logger.logEvent("humsg======buffer",
							new StringBuilder(String.valueOf(data[0])).append("|").append(data[data.length - 1]).toString());
				}
				Logger.logEvent("humsg======counter", new StringBuilder(String.valueOf(this.counter++)).toString());
				Intent intent = new Intent();
				intent.setAction("com.neusoft.hclink.humsg");
				intent.putExtra("com.neusoft.hclink.humsg.datasize", dataSize);
				intent.putExtra("com.neusoft.hclink.humsg.databuffer", data);
				this.context.sendBroadcast(intent);
			} else if (humsgAction == 2) {
				final int responseStatus = ByteUtil.readInt(buffer, 68);
				Logger.logEvent("humsg======ResponseStatus", new StringBuilder(String.valueOf(responseStatus))
						.toString());
				this.hostController.setWidth(responseStatus);
			}
		}
		// Type 4 carries the license record. touchC.length is the total size, seq the data size
		// and bufferSize the header size. The payload is read and checked in the same way as for
		// type 3.
		if (type == 4) {
			this.hub.touchC.parse(buffer);
			if (this.hub.touchC.status == 0) {
				final int totalSize = this.hub.touchC.length;
				final int dataSize = this.hub.touchC.seq;
				final int headerSize = this.hub.touchC.bufferSize;
				Logger.logEvent("license====licenseTotalSize", new StringBuilder(String.valueOf(totalSize)).toString());
				Logger.logEvent("license====licenseDataSize", new StringBuilder(String.valueOf(dataSize)).toString());
				Logger.logEvent("license====licenseHeaderSize",
						new StringBuilder(String.valueOf(headerSize)).toString());
				final int allocSize = totalSize - headerSize;
				if (allocSize < 0 || dataSize < 0 || dataSize > allocSize) {
					Logger.logEvent("license====", "invalid size");
					return ret;
				}
				final byte[] dataBlock2 = new byte[allocSize];
				final byte[] data2 = new byte[dataSize];
				int receiveLen2 = 0;
				int offset2 = 0;
				receiveLen2 = allocSize;
				while (offset2 < allocSize) {
					final int offLen2 = this.read(dataBlock2, offset2, receiveLen2);
					if (offLen2 == -1) {
						break;
					}
					offset2 += offLen2;
					receiveLen2 -= offLen2;
				}
				System.arraycopy(dataBlock2, 0, data2, 0, dataSize);
				// The record has a fixed layout. Each field starts where the previous one ends (0,
				// 64, 96, 160, 224, 228, 260, 292), so the fields span 308 bytes.
				final String name = ByteUtil.readCString(data2, 64, 0);
				this.hub.touchC.vehicleData.vehicleFactoryName = name;
				Logger.logEvent("license=======vehicleFactoryName", name);
				final String type2 = ByteUtil.readCString(data2, 32, 64);
				this.hub.touchC.vehicleData.vehicleType = type2;
				Logger.logEvent("license=======vehicleType", type2);
				final String headname = ByteUtil.readCString(data2, 64, 96);
				this.hub.touchC.vehicleData.headUnitFactoryName = headname;
				Logger.logEvent("license=======headUnitFactoryName", headname);
				final String unitname = ByteUtil.readCString(data2, 64, 160);
				this.hub.touchC.vehicleData.headUnitModel = unitname;
				Logger.logEvent("license=======headUnitModel", unitname);
				final String headtype = ByteUtil.readCString(data2, 4, 224);
				this.hub.touchC.vehicleData.headunitType = headtype;
				Logger.logEvent("license=======headunitType", headtype);
				final String productID = ByteUtil.readCString(data2, 32, 228);
				this.hub.touchC.vehicleData.productID = productID;
				Logger.logEvent("license=======productID", productID);
				final String license = ByteUtil.readCString(data2, 32, 260);
				this.hub.touchC.vehicleData.license = license;
				// The license value itself is kept out of the log.
				Logger.logEvent("license=======license", "[hidden]");
				final String configVersion = ByteUtil.readCString(data2, 16, 292);
				this.hub.touchC.vehicleData.vehicleVersion = configVersion;
				Logger.logEvent("license=======vehicleVersion", configVersion);
				this.hub.touchC.setContext(this.context);
				// The JSON is filled from vehicleData after load(), so the JSON holds whatever
				// values load() leaves there.
				this.hub.touchC.vehicleData.load();
				try {
					this.vehicleInfo.put("vehicleFactoryName", this.hub.touchC.vehicleData.vehicleFactoryName);
					this.vehicleInfo.put("vehicleType", this.hub.touchC.vehicleData.vehicleType);
					this.vehicleInfo.put("headUnitFactoryName",
							this.hub.touchC.vehicleData.headUnitFactoryName);
					this.vehicleInfo.put("headUnitModel", this.hub.touchC.vehicleData.headUnitModel);
					this.vehicleInfo.put("headunitType", this.hub.touchC.vehicleData.headunitType);
					this.vehicleInfo.put("productID", this.hub.touchC.vehicleData.productID);
					this.vehicleInfo.put("license", this.hub.touchC.vehicleData.license);
					this.vehicleInfo.put("vehicleVersion", this.hub.touchC.vehicleData.vehicleVersion);
					// The controller receives the same JSONObject instance on every license frame.
					this.hostController.setConfig(this.vehicleInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Type 7 carries a named entry. Only readerC.type 0 adds the name to the controller's
		// pending list.
		if (type == 7) {
			this.hub.readerC.parse(buffer);
			Logger.logEvent("pkname=======dataType", new StringBuilder(String.valueOf(type)).toString());
			final String name2 = this.hub.readerC.name;
			Logger.logEvent("pkname=======type", new StringBuilder(String.valueOf(this.hub.readerC.type)).toString());
			Logger.logEvent("pkname=======len",
					new StringBuilder(String.valueOf(this.hub.readerC.length)).toString());
			Logger.logEvent("pkname=======name", "name:" + name2);
			if (this.hub.readerC.type == 0) {
				this.hostController.addPending(name2);
			}
		}
		// In a type 5 frame, the int at offset 28 is the action. Only action 2 is handled, with
		// its status read from offset 68.
		if (type == 5) {
			Logger.logEvent("upgrade=======receTime",
					new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
			final int upgradeAction = ByteUtil.readInt(buffer, 28);
			Logger.logEvent("upgrade======action", new StringBuilder(String.valueOf(upgradeAction)).toString());
			if (upgradeAction == 2) {
				final int upgradeStatus = ByteUtil.readInt(buffer, 68);
				Logger.logEvent("upgrade======upgradeStatus",
						new StringBuilder(String.valueOf(upgradeStatus)).toString());
				// Statuses 2 through 5 go unchanged to onUpgradeResult. Status 0 calls
				// setHeight(0) and increments counter. Any other status is ignored.
				switch (upgradeStatus) {
					case 2 : {
						this.upgrade.onUpgradeResult(2);
						break;
					}
					case 3 : {
						this.upgrade.onUpgradeResult(3);
						break;
					}
					case 4 : {
						this.upgrade.onUpgradeResult(4);
						break;
					}
					case 5 : {
						this.upgrade.onUpgradeResult(5);
						break;
					}
					case 0 : {
						this.hostController.setHeight(upgradeStatus);
						Logger.logEvent("upgrade======counter",
								new StringBuilder(String.valueOf(++this.counter)).toString());
						break;
					}
				}
			}
		}
		// Every path returns 0, including the early returns on invalid sizes.
		return ret;
	}

	/**
	 * Broadcasts the mirroring state from the pause/play command: 0 when paused, 1 when playing.
	 */
	private static void sendMirrorStatus(Context context, int status) {
        Logger.logEvent("sendMirrorStatus===", "start");
        Intent intent = new Intent();
        intent.setAction("com.neusoft.hclink.mirror");
        intent.putExtra("com.neusoft.hclink.humsg.mirrorstatus", status);
        context.sendBroadcast(intent);
        Logger.logEvent("sendMirrorStatus===", "end");
    }
}
