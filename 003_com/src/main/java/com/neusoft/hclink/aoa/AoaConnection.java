/*
 * Decodes frames that arrive over an accessory stream pair and turns each one into an action.
 * dispatchPacket reads a data type at offset 4 and, for most types, a sub-action at offset 28 and
 * a message type at offset 68. From these it updates the ScManager and its reply packets, changes
 * LinkState, sends broadcast Intents or posts messages to a UI handler. For types 3 and 4 the
 * header says how large a body follows, and dispatchPacket pulls that body from the input stream
 * itself through read(), so the next bytes on the stream must be that body. read() and write()
 * each hold their own lock, and on IOException they clear running, drop their stream and set
 * AccessoryState.failed. Context, ScManager, LinkState, listeners and streams come in through
 * setters before start() launches the read thread and the one-shot idle timer.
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
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is built by each ScManager, which then calls setScManager and setSessionHandler on
 * it, so those two fields are non-null only after that wiring.
 */
public class AoaConnection {
    UpgradeListener upgradeListener;
    private AppLauncher appLauncher;
    /**
     * Reads and writes use separate locks, so a read that blocks on the input stream does not hold
     * up a writer, while two writers never interleave their bytes.
     */
    private Lock writeLock = new ReentrantLock();
    private Lock readLock = new ReentrantLock();
    /**
     * Set back to zero on every read or write attempt, whether or not the stream call succeeds.
     */
    int idleCount = 0;
    /**
     * Set by start(), and cleared by stop() and by any IOException in read or write.
     */
    boolean running = true;
    /**
     * Started once the screen-info frame (type 1, action 1) arrives on SDK 14 or later, with
     * scManager as its callback.
     */
    public ChannelSocket sender = new ChannelSocket();
    private ScManager scManager = null;
    public SessionHandler sessionHandler = null;
    /**
     * One Packet is reused for every type-1 frame; parse overwrites it, and its min and max fields
     * are reordered in place before it reaches scManager.setPacket.
     */
    private Packet packet = new Packet();
    private StatusInfo status = new StatusInfo();
    private FileInputStream inputStream = null;
    private FileOutputStream outputStream = null;
    Context context = null;
    private Service service = null;
    /**
     * Stays null until setDriverControl; many dispatchPacket branches call it without checking.
     */
    private LinkState driverControl = null;
    /**
     * Recomputed on each type-7 response, but only the payloadSize 2 branch adds it to or
     * subtracts it from sleepTime.
     */
    private int sleepStep = 5;
    /**
     * Shared by the humsg data path and by upgrade status 0; each of them increments it and logs
     * the value.
     */
    int counter = 0;
    /**
     * The same JSONObject is reused: every license frame overwrites the same eight keys and then
     * hands the object to setPayload.
     */
    private JSONObject infoJson = new JSONObject();
    private ArrayList<String> pendingPackages = new ArrayList<>();
    TouchListener touchListener = null;
    Toast toast = null;
    /**
     * Both objects are built during field initialisation and get this instance, so they exist
     * before any setter has run; readThread does not run until start().
     */
    private Handler uiHandler = new UiHandler(this);
    Thread readThread = new ReadThread(this);

    /**
     * Handles one received frame; the data type is read from offset 4 of the header.
     */
    final int dispatchPacket(byte[] buffer, int totalLength) {
        // Frames of type 1 return early; for the other types the checks below run in sequence, but
        // each frame matches at most one of them because dataType is a single value.
        int dataType = ByteUtil.readInt(buffer, 4);
        if (dataType == 1) {
            packet.parse(buffer);
            // Action 1 carries screen info; actions 2, 4 and 8 map to pause, resume and stop on
            // scManager; any other action is ignored.
            switch (packet.action) {
                case 1:
                    Logger.debug("time=========getmsgscreen", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
                    // The two values are sorted so that minValue is never larger than maxValue.
                    // For example, 800 and 480 become min 480 and max 800.
                    int first = packet.minValue;
                    int second = packet.maxValue;
                    packet.minValue = first > second ? second : first;
                    packet.maxValue = first > second ? first : second;
                    Logger.debug("receive===========", new StringBuilder(String.valueOf(packet.minValue)).append("|").append(packet.maxValue).toString());
                    scManager.setPacket(packet);
                    // Announces the connection by broadcast, then on SDK 14 or later starts sender
                    // directly; on older SDKs it posts message 3 to uiHandler instead.
                    int sdkVersion = Build.VERSION.SDK_INT;
                    Intent connectedIntent = new Intent();
                    connectedIntent.setAction("HCLink.action.connected");
                    connectedIntent.putExtra("HeadUnit.screen.type", 0);
                    context.sendBroadcast(connectedIntent);
                    if (sdkVersion >= 14) {
                        sender.setCallback(scManager);
                        sender.start();
                    } else {
                        Message msgCallback = uiHandler.obtainMessage();
                        msgCallback.what = 3;
                        uiHandler.sendMessage(msgCallback);
                    }
                    return 0;
                case 2:
                    scManager.pause();
                    return 0;
                case 4:
                    scManager.resume();
                    return 0;
                case 8:
                    scManager.stop();
                    return 0;
                default:
                    return 0;
            }
        }
        if (dataType == 9) {
            String str = "";
            // Logs the whole frame as comma-separated signed byte values.
            for (int index = 0; index < buffer.length; index++) {
                str = new StringBuilder(String.valueOf(str)).append(buffer[index]).append(",").toString();
            }
            Logger.debug("event======", str);
            // Touch coordinates and pressure are big enough to be read as three shorts at offsets
            // 66, 68 and 70, so a type-9 frame needs at least 72 bytes.
            short x = ByteUtil.readShort(buffer, 66);
            short y = ByteUtil.readShort(buffer, 68);
            short pres = ByteUtil.readShort(buffer, 70);
            Logger.debug("event======", new StringBuilder(String.valueOf(x)).append("|").append(y).append("|").append(pres).toString());
            // The same touch is delivered twice: as an "x|y|pres" string in message 4 on
            // uiHandler, and as a short array in a broadcast.
            Message msgTouch = uiHandler.obtainMessage();
            msgTouch.what = 4;
            msgTouch.obj = x + "|" + y + "|" + pres;
            uiHandler.sendMessage(msgTouch);
            Intent touchIntent = new Intent();
            touchIntent.setAction("com.neusoft.hclink.event");
            touchIntent.putExtra("com.neusoft.hclink.event.touch", new short[]{x, y, pres});
            context.sendBroadcast(touchIntent);
        }
        if (dataType == 2) {
            // Session-data frames go whole to the SessionHandler together with the length reported
            // by the caller.
            sessionHandler.dispatch(buffer, totalLength);
        }
        if (dataType == 0) {
            // Action 1 marks requests from the other side that this code answers; action 2 marks
            // replies to something this side sent. msgType picks the kind of message within each.
            int action = ByteUtil.readInt(buffer, 28);
            int msgType = ByteUtil.readInt(buffer, 68);
            switch (action) {
                case 1:
                    switch (msgType) {
                        case 3:
                            Logger.debug("time=========getmsgversion", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
                            // The version exchange sets the pause state to 1 before the version
                            // packet parses the frame and sends both its own message and a reply.
                            driverControl.setPauseState(1);
                            Logger.debug("receive====Version", "sendVersion");
                            scManager.versionPacket.parse(buffer);
                            scManager.versionPacket.send();
                            scManager.versionPacket.sendReply();
                            break;
                        case 4:
                            // Only value 2 has an effect: it wakes the screen and echoes value 2
                            // back. Values 1 and 3 are just logged.
                            scManager.lockScreenPacket.parse(buffer);
                            if (scManager.lockScreenPacket.value == 1) {
                                Logger.debug("receive====lockScreen", "锁屏");
                                Logger.debug("receive====lockScreen1", "锁屏");
                            }
                            if (scManager.lockScreenPacket.value == 2) {
                                Logger.debug("receive====lockScreen", "开屏");
                                wakeScreen(context);
                                scManager.lockScreenPacket.setValue(2);
                                scManager.lockScreenPacket.send();
                                Logger.debug("receive====lockScreen1", "开屏");
                            }
                            if (scManager.lockScreenPacket.value == 3) {
                                Logger.debug("receive====lockScreen", "解锁");
                                Logger.debug("receive====lockScreen1", "解锁");
                            }
                            break;
                        case 5:
                            // Value 1 starts the landscape service and value 2 starts the
                            // screen-on service. Each replies with ret equal to the value
                            // received, and any other value gets no reply.
                            scManager.dataPacket.parse(buffer);
                            if (scManager.dataPacket.value == 1) {
                                Logger.debug("receive====openLandMode", "openLandMode");
                                driverControl.startLandscapeService();
                                scManager.dataPacket.setRet(1);
                                scManager.dataPacket.send();
                                Logger.debug("receive====openLandMode1", "openLandMode");
                            }
                            if (scManager.dataPacket.value == 2) {
                                Logger.debug("receive====closeLandMode", "closeLandMode");
                                driverControl.startScreenOnService();
                                scManager.dataPacket.setRet(2);
                                scManager.dataPacket.send();
                                Logger.debug("receive====closeLandMode1", "closeLandMode");
                            }
                            break;
                        case 6:
                            scManager.capturePacket.parse(buffer);
                            Logger.debug("receive========ResetCapture", new StringBuilder(String.valueOf(scManager.capturePacket.value)).toString());
                            if (scManager.capturePacket.value == 1) {
                                Logger.debug("receive========ResetCapture", "restart");
                                // Whether this launches the capture threads or only resumes
                                // mirroring depends on ScManager.state; see ScManager.start.
                                scManager.start();
                            }
                            break;
                        case 7:
                            // Frame-rate feedback adjusts scManager.sleepTime. payloadSize 0
                            // resets it to 10, payloadSize 1 moves it by one toward a flags value
                            // of 67, and payloadSize 2 moves it by a step toward a flags value of
                            // 100.
                            scManager.responsePacket.parse(buffer);
                            Logger.debug("receive========DriveMode", new StringBuilder(String.valueOf(scManager.responsePacket.payloadSize)).toString());
                            if (scManager.responsePacket.payloadSize == 0) {
                                scManager.sleepTime = 10L;
                            }
                            if (scManager.responsePacket.payloadSize == 1) {
                                int width = scManager.responsePacket.width;
                                int height = scManager.responsePacket.height;
                                int flags = scManager.responsePacket.flags;
                                Logger.debug("time3===========", new StringBuilder(String.valueOf(flags)).toString());
                                // Example: flags 60 gives sleepStep 3 and adds 1 to sleepTime;
                                // flags 70 subtracts 1, but only while sleepTime is above 0, so it
                                // cannot go negative.
                                sleepStep = Math.abs(67 - flags) / 2;
                                if (flags < 67) {
                                    scManager.sleepTime += 1L;
                                } else if (flags > 67 && scManager.sleepTime > 0L) {
                                    scManager.sleepTime -= 1L;
                                }
                            }
                            if (scManager.responsePacket.payloadSize == 2) {
                                int width = scManager.responsePacket.width;
                                int height = scManager.responsePacket.height;
                                int flags = scManager.responsePacket.flags;
                                Logger.debug("time3===========", width + "|" + height + "|" + flags);
                                // Example: flags 80 gives sleepStep 10 and sleepTime rises by 10.
                                // Flags 130 gives step 15, subtracted only if sleepTime is above
                                // 15. Flags of exactly 100 leave sleepTime unchanged.
                                sleepStep = Math.abs(100 - flags) / 2;
                                if (flags < 100) {
                                    scManager.sleepTime = scManager.sleepTime + sleepStep;
                                } else if (flags > 100 && scManager.sleepTime > sleepStep) {
                                    scManager.sleepTime = scManager.sleepTime - sleepStep;
                                }
                                Logger.debug("time3===========mScmanager.sleepTime", new StringBuilder(String.valueOf(scManager.sleepTime)).toString());
                            }
                            break;
                        // Message type 8 is accepted and produces no action or reply.
                        case 8:
                            break;
                        case 9:
                            scManager.sensorPacket.parse(buffer);
                            // Value 1 is echoed back as is. Value 2 sends a freshly read value
                            // instead, and the packet needs the context set first so that
                            // readValue can run.
                            if (scManager.sensorPacket.value == 1) {
                                scManager.sensorPacket.setValue(1);
                                scManager.sensorPacket.send();
                            }
                            if (scManager.sensorPacket.value == 2) {
                                scManager.sensorPacket.setContext(context);
                                int sensorValue = scManager.sensorPacket.readValue();
                                scManager.sensorPacket.setValue(sensorValue);
                                scManager.sensorPacket.send();
                            }
                            break;
                        case 10:
                            scManager.controlPacket.parse(buffer);
                            // A heartbeat with payloadSize 1 is answered with command 1; other
                            // sizes get no answer.
                            if (scManager.controlPacket.payloadSize == 1) {
                                scManager.controlPacket.setCommand(1);
                                scManager.controlPacket.send();
                                Logger.debug("receive====heartBeatMsg", "heartBeatMsg");
                            }
                            break;
                        case 12:
                            scManager.basePacket.parse(buffer);
                            if (scManager.basePacket.value == 0) {
                                Logger.debug("receive====pause", "pause");
                                // The screen-state guards make a repeated pause or play message do
                                // nothing: pause only acts when the state is 1 and play only when
                                // it is 0.
                                if (driverControl.getScreenState() == 1) {
                                    driverControl.setScreenState(0);
                                    Logger.debug("receive====pause1", "" + driverControl.getScreenState());
                                    scManager.stop();
                                }
                            }
                            if (scManager.basePacket.value == 1) {
                                Logger.debug("receive====play", "play");
                                if (driverControl.getScreenState() == 0) {
                                    driverControl.setScreenState(1);
                                    Logger.debug("receive====play1", ":" + driverControl.getOrientationState());
                                    // Play sets the screen state to 1 in any case, but capture
                                    // restarts only when the orientation state is 1.
                                    if (driverControl.getOrientationState() == 1) {
                                        Logger.debug("receive====play2", ":" + driverControl.getScreenState());
                                        scManager.start();
                                    }
                                }
                            }
                            break;
                        case 14:
                            Logger.debug("receive====StartApp", "StartApp");
                            scManager.stringPacket.parse(buffer);
                            Logger.debug("receive====pkgNameLength", new StringBuilder(String.valueOf(scManager.stringPacket.value)).toString());
                            Logger.debug("receive====pkgname", scManager.stringPacket.text);
                            String packageName = scManager.stringPacket.text;
                            Logger.debug("receive====pkgName", packageName);
                            // A null name is ignored. A foreign package is launched, while this
                            // app's own package is only brought to the front. appLauncher exists
                            // only after setService has run.
                            if (packageName != null) {
                                if (!packageName.equals(context.getPackageName())) {
                                    appLauncher.launch(packageName);
                                    break;
                                }
                                appLauncher.bringToFront();
                                break;
                            }
                            break;
                        case 15:
                            scManager.actionPacket.parse(buffer);
                            // Value 1 asks to start touch forwarding: the reply is 1 when a
                            // touchListener is set and it was started, and 2 when none is set.
                            if (scManager.actionPacket.value == 1) {
                                if (touchListener != null) {
                                    touchListener.start();
                                    scManager.actionPacket.setRetAndSend(1);
                                } else {
                                    scManager.actionPacket.setRetAndSend(2);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (msgType) {
                        case 13:
                            Logger.debug("upgrade====upgradeMsgRespouce", "upgradeMsg");
                            scManager.commandPacket.parse(buffer);
                            Logger.debug("upgrade====upgradeMsgRespouce", new StringBuilder(String.valueOf(scManager.commandPacket.ret)).toString());
                            // ret 1 means the upgrade was accepted and calls onAccept; ret 2
                            // reports result 0 to the listener.
                            if (scManager.commandPacket.ret == 1) {
                                Logger.debug("upgrade====yes", "yes");
                                upgradeListener.onAccept();
                            }
                            if (scManager.commandPacket.ret == 2) {
                                Logger.debug("upgrade====no", "no");
                                upgradeListener.onResult(0);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        if (dataType == 3) {
            Logger.debug("humsg=======receTime", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
            // Head-unit message: action 1 carries a data body to rebroadcast, and action 2 carries
            // a response status at offset 68.
            int humsgAction = ByteUtil.readInt(buffer, 28);
            Logger.debug("humsg======action", new StringBuilder(String.valueOf(humsgAction)).toString());
            if (humsgAction == 1) {
                int totalSize = ByteUtil.readInt(buffer, 8);
                int headerSize = ByteUtil.readInt(buffer, 12);
                int length = ByteUtil.readInt(buffer, 64);
                // The body size is the total minus the header. For example, total 1100 and header
                // 100 give bodySize 1000, and with a data length of 600 only the first 600 bytes
                // are broadcast.
                int bodySize = totalSize - headerSize;
                Logger.debug("humsg======", "dataBlockSize" + bodySize);
                Logger.debug("humsg======", "dataSize" + length);
                // Negative sizes, or a data length larger than the body, drop the frame before
                // anything is allocated or read.
                if (bodySize < 0 || length < 0 || length > bodySize) {
                    return 0;
                }
                byte[] tmp = new byte[length];
                byte[] body = new byte[bodySize];
                int j = 0;
                int remaining = bodySize;
                // the message body follows the header and is read from the stream
                while (j < bodySize) {
                    int receiveLen = read(body, j, remaining);
                    Logger.debug("humsg======", "receiveLen" + receiveLen);
                    if (receiveLen != -1) {
                        j += receiveLen;
                        remaining -= receiveLen;
                        Logger.debug("humsg======", "offset" + j);
                    } else {
                        break;
                    }
                }
                // Only the first length bytes of the body go into the broadcast; any trailing
                // padding is dropped.
                System.arraycopy(body, 0, tmp, 0, length);
                if (tmp.length > 0) {
                    Logger.debug("humsg======buffer", tmp[0] + "|" + tmp[tmp.length - 1]);
                }
                Logger.debug("humsg======counter", new StringBuilder(String.valueOf(counter++)).toString());
                Intent humsgIntent = new Intent();
                humsgIntent.setAction("com.neusoft.hclink.humsg");
                humsgIntent.putExtra("com.neusoft.hclink.humsg.datasize", length);
                humsgIntent.putExtra("com.neusoft.hclink.humsg.databuffer", tmp);
                context.sendBroadcast(humsgIntent);
            } else if (humsgAction == 2) {
                int responseStatus = ByteUtil.readInt(buffer, 68);
                Logger.debug("humsg======ResponseStatus", new StringBuilder(String.valueOf(responseStatus)).toString());
                // The response status is stored on LinkState and nothing is sent back.
                driverControl.setHuMsgStatus(responseStatus);
            }
        }
        if (dataType == 4) {
            scManager.contextPacket.parse(buffer);
            // Only context type 0 carries the license record, and its body is read from the stream
            // in the same way as the humsg body above.
            if (scManager.contextPacket.type == 0) {
                int licenseTotalSize = scManager.contextPacket.totalSize;
                int licenseDataSize = scManager.contextPacket.dataLength;
                int licenseHeaderSize = scManager.contextPacket.headerSize;
                Logger.debug("license====licenseTotalSize", new StringBuilder(String.valueOf(licenseTotalSize)).toString());
                Logger.debug("license====licenseDataSize", new StringBuilder(String.valueOf(licenseDataSize)).toString());
                Logger.debug("license====licenseHeaderSize", new StringBuilder(String.valueOf(licenseHeaderSize)).toString());
                int licenseBlockSize = licenseTotalSize - licenseHeaderSize;
                if (licenseBlockSize < 0 || licenseDataSize < 0 || licenseDataSize > licenseBlockSize) {
                    return 0;
                }
                byte[] licenseTemp = new byte[licenseDataSize];
                byte[] licenseBody = new byte[licenseBlockSize];
                int j = 0;
                int remaining = licenseBlockSize;
                while (j < licenseBlockSize) {
                    int receiveLen = read(licenseBody, j, remaining);
                    if (receiveLen != -1) {
                        j += receiveLen;
                        remaining -= receiveLen;
                    } else {
                        break;
                    }
                }
                System.arraycopy(licenseBody, 0, licenseTemp, 0, licenseDataSize);
                // The fields sit back to back in the record: 64 bytes at 0, 32 at 64, 64 at 96, 64
                // at 160, 4 at 224, 32 at 228, 32 at 260 and 16 at 292, so the whole record spans
                // 308 bytes.
                scManager.contextPacket.licenseInfo.vehicleFactoryName = ByteUtil.readString(licenseTemp, 64, 0);
                Logger.debug("license=======vehicleFactoryName", scManager.contextPacket.licenseInfo.vehicleFactoryName);
                scManager.contextPacket.licenseInfo.vehicleType = ByteUtil.readString(licenseTemp, 32, 64);
                Logger.debug("license=======vehicleType", scManager.contextPacket.licenseInfo.vehicleType);
                scManager.contextPacket.licenseInfo.headUnitFactoryName = ByteUtil.readString(licenseTemp, 64, 96);
                Logger.debug("license=======headUnitFactoryName", scManager.contextPacket.licenseInfo.headUnitFactoryName);
                scManager.contextPacket.licenseInfo.headUnitModel = ByteUtil.readString(licenseTemp, 64, 160);
                Logger.debug("license=======headUnitModel", scManager.contextPacket.licenseInfo.headUnitModel);
                scManager.contextPacket.licenseInfo.headunitType = ByteUtil.readString(licenseTemp, 4, 224);
                Logger.debug("license=======headunitType", scManager.contextPacket.licenseInfo.headunitType);
                scManager.contextPacket.licenseInfo.productID = ByteUtil.readString(licenseTemp, 32, 228);
                Logger.debug("license=======productID", scManager.contextPacket.licenseInfo.productID);
                scManager.contextPacket.licenseInfo.license = ByteUtil.readString(licenseTemp, 32, 260);
                // The license value itself is kept out of the log.
                Logger.debug("license=======license", "<hidden>");
                scManager.contextPacket.licenseInfo.vehicleVersion = ByteUtil.readString(licenseTemp, 16, 292);
                Logger.debug("license=======vehicleVersion", scManager.contextPacket.licenseInfo.vehicleVersion);
                // The context is set before load() runs.
                scManager.contextPacket.setContext(context);
                scManager.contextPacket.licenseInfo.load();
                try {
                    infoJson.put("vehicleFactoryName", scManager.contextPacket.licenseInfo.vehicleFactoryName);
                    infoJson.put("vehicleType", scManager.contextPacket.licenseInfo.vehicleType);
                    infoJson.put("headUnitFactoryName", scManager.contextPacket.licenseInfo.headUnitFactoryName);
                    infoJson.put("headUnitModel", scManager.contextPacket.licenseInfo.headUnitModel);
                    infoJson.put("headunitType", scManager.contextPacket.licenseInfo.headunitType);
                    infoJson.put("productID", scManager.contextPacket.licenseInfo.productID);
                    infoJson.put("license", scManager.contextPacket.licenseInfo.license);
                    infoJson.put("vehicleVersion", scManager.contextPacket.licenseInfo.vehicleVersion);
                    // setPayload receives the shared infoJson object, so later license frames
                    // change the same object it was given.
                    driverControl.setPayload(infoJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (dataType == 7) {
            scManager.textPacket.parse(buffer);
            Logger.debug("pkname=======dataType", new StringBuilder(String.valueOf(dataType)).toString());
            String name = scManager.textPacket.text;
            Logger.debug("pkname=======type", new StringBuilder(String.valueOf(scManager.textPacket.type)).toString());
            Logger.debug("pkname=======len", new StringBuilder(String.valueOf(scManager.textPacket.dataLength)).toString());
            Logger.debug("pkname=======name", "name:" + name);
            if (scManager.textPacket.type == 0) {
                // Only text type 0 adds a tag; any other type is just logged.
                driverControl.addTag(name);
            }
        }
        if (dataType == 5) {
            Logger.debug("upgrade=======receTime", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
            int action1 = ByteUtil.readInt(buffer, 28);
            Logger.debug("upgrade======action", new StringBuilder(String.valueOf(action1)).toString());
            // Upgrade progress: only action 2 is handled, with its status at offset 68.
            if (action1 == 2) {
                int upgradeStatus = ByteUtil.readInt(buffer, 68);
                Logger.debug("upgrade======upgradeStatus", new StringBuilder(String.valueOf(upgradeStatus)).toString());
                switch (upgradeStatus) {
                    case 0:
                        // Status 0 is stored as the upgrade state; statuses 2 to 5 are passed
                        // unchanged to onResult, and any other status is ignored.
                        driverControl.setUpgradeState(upgradeStatus);
                        counter++;
                        Logger.debug("upgrade======counter", new StringBuilder(String.valueOf(counter)).toString());
                        break;
                    case 2:
                        upgradeListener.onResult(2);
                        break;
                    case 3:
                        upgradeListener.onResult(3);
                        break;
                    case 4:
                        upgradeListener.onResult(4);
                        break;
                    case 5:
                        upgradeListener.onResult(5);
                        break;
                    default:
                        break;
                }
            }
        }
        // Every path through the method returns 0, whatever the frame held.
        return 0;
    }

    /**
     * Briefly acquires a wake lock that turns the screen on.
     */
    public static void wakeScreen(Context context) {
        // Acquires and then immediately releases a wake lock built from the flags in the literal,
        // tagged "bright"; nothing is held after the method returns.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(268435462, "bright");
        lock.acquire();
        lock.release();
    }

    /**
     * Accepts a frame, ignores it and returns 0, the same result dispatchPacket gives.
     */
    final int handleUnused(byte[] buffer, int totalLength) {
        return 0;
    }

    final int handleIgnored(byte[] buffer, int totalLength) {
        return 0;
    }

    /**
     * Returns size once the whole buffer has been written, and -1 when no stream is set or the
     * write fails. The lock is held for the full write call.
     */
    public int write(byte[] buffer, int size) {
        writeLock.lock();
        if (this.outputStream != null) {
            try {
                this.idleCount = 0;
                this.outputStream.write(buffer, 0, size);
            } catch (IOException e) {
                Logger.debug("time=========write_fail", "write_fail");
                // After a failure the output stream is dropped, so every later write returns -1
                // until setOutputStream supplies a new stream.
                stop();
                e.printStackTrace();
                this.outputStream = null;
                Logger.debug("hclink write=============", "write fail");
                AccessoryState.failed = true;
                size = -1;
            }
        } else {
            size = -1;
        }
        writeLock.unlock();
        return size;
    }

    /**
     * Returns the byte count from the stream, -1 at end of stream, or -1 when there is no stream
     * or an IOException happened, in which case the input stream is dropped.
     */
    public int read(byte[] buffer, int offset, int length) {
        this.readLock.lock();
        int ret = -1;
        if (this.inputStream != null) {
            try {
                this.idleCount = 0;
                ret = this.inputStream.read(buffer, offset, length);
            } catch (IOException e) {
                stop();
                e.printStackTrace();
                this.inputStream = null;
                Logger.debug("hclink read=============", "read fail");
                AccessoryState.failed = true;
            }
        }
        this.readLock.unlock();
        return ret;
    }

    /**
     * readThread is a single Thread made when the object was built, so a second start() on the
     * same instance throws IllegalThreadStateException.
     */
    public void start() {
        running = true;
        readThread.start();
        readThread.setPriority(Thread.MAX_PRIORITY);
        // The idle task runs once, after AccessoryState.delay milliseconds; it does not repeat.
        new Timer().schedule(new IdleTimerTask(this), AccessoryState.delay);
    }

    public void setService(Service service) {
        this.service = service;
        // appLauncher is created here, so the start-app message (type 0, message 14) needs
        // setService to have run first.
        this.appLauncher = new AppLauncher(this.service);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setScManager(ScManager scManager) {
        this.scManager = scManager;
    }

    public void setUpgradeListener(UpgradeListener l) {
        this.upgradeListener = l;
    }

    public void setDriverControl(LinkState driverControl) {
        this.driverControl = driverControl;
    }

    public void setSessionHandler(SessionHandler handler) {
        this.sessionHandler = handler;
    }

    public void setInputStream(FileInputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setOutputStream(FileOutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Only clears running: the streams stay open and no thread is interrupted here.
     */
    public void stop() {
        this.running = false;
    }
}
