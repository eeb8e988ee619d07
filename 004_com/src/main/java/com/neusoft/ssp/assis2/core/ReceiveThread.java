/*
 * Reads incoming data and splits it into messages for the dispatch thread. In USB mode
 * (usbDisconnectFlag set) it consumes byte chunks queued in receivedBuffers and receivedSizes. In
 * Wi-Fi mode (systemTypeFlag set) it reads the core's inputStream directly. Either way the text is
 * appended to receiveBuffer, drainMessages extracts the messages, and each one is pushed onto
 * pendingIds with a notify. The loop runs while threadsStarted holds.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.SspAssisManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ReceiveThread implements Runnable {
    final AssistantCore manager;

    ReceiveThread(AssistantCore manager) {
        this.manager = manager;
    }

    public void run() {
        AssisLogger.log("xy", "RecvDataThread....run...start");
        // Wi-Fi mode with no stream fails at once; the listener gets onFailure and no flags are
        // changed.
        if (!SspAssisManager.usbDisconnectFlag && SspAssisManager.systemTypeFlag && this.manager.inputStream == null) {
            AssisLogger.log("xy", "is == null");
            if (this.manager.listener != null) {
                AssisLogger.log("xy", "is == null socketObserver.notifyStatusError");
                this.manager.listener.onFailure();
            }
        } else {
            // While stopping is true StatusPoller does not call onIdle, though in USB mode the
            // poller clears it.
            this.manager.stopping = true;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            try {
                AssisLogger.log("xy", "recvFlag:" + this.manager.threadsStarted);
                int iRecvLen = 0;
                while (this.manager.threadsStarted) {
                    AssisLogger.log("xy", "usbConnectFlag:" + SspAssisManager.usbDisconnectFlag);
                    AssisLogger.log("xy", "wifiConnectFlag:" + SspAssisManager.systemTypeFlag);
                    // The USB flag is checked first on every pass, so it wins when both flags are
                    // set, and the mode can change between passes.
                    if (SspAssisManager.usbDisconnectFlag) {
                        AssisLogger.log("xy", "Usbmode");
                        synchronized (this.manager.receivedSizes) {
                            synchronized (this.manager.receivedBuffers) {
                                if (this.manager.receivedSizes.size() > 0) {
                                    AssisLogger.log("hcxy", "iRecvLen start:" + iRecvLen);
                                    // The two lists are parallel: the last buffer goes with the
                                    // last size, and only the first tempBufSize bytes of that
                                    // buffer are used.
                                    byte[] tempBuf = (byte[]) this.manager.receivedBuffers.removeLast();
                                    int tempBufSize = ((Integer) this.manager.receivedSizes.removeLast()).intValue();
                                    AssisLogger.log("hcxy", "tempBufSize:" + tempBufSize);
                                    bOut.write(tempBuf, 0, tempBufSize);
                                    AssisLogger.log("hcxy", "iRecvLen end:" + iRecvLen);
                                    bOut.flush();
                                    // toString decodes with the platform default charset; reset
                                    // empties bOut for the next chunk.
                                    this.manager.receiveBuffer.append(bOut.toString());
                                    AssisLogger.log("hcxy", "sb:" + this.manager.receiveBuffer);
                                    bOut.reset();
                                    String[] msgs = this.manager.drainMessages();
                                    AssisLogger.log("hcxy", "msgs.len:" + msgs.length);
                                    if (msgs != null) {
                                        String[] batch = msgs;
                                        int count = batch.length;
                                        int index = 0;
                                        while (index < count) {
                                            String nextId = batch[index];
                                            synchronized (this.manager.pendingIds) {
                                                this.manager.pendingIds.addFirst(nextId);
                                                this.manager.pendingIds.notify();
                                            }
                                            index++;
                                        }
                                    }
                                } else {
                                    try {
                                        // wait releases only the receivedSizes monitor, so
                                        // receivedBuffers stays locked for up to 30 ms.
                                        this.manager.receivedSizes.wait(30);
                                    } catch (InterruptedException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (SspAssisManager.systemTypeFlag) {
                        AssisLogger.log("xy", "wifimode");
                        if (this.manager.inputStream == null) {
                            AssisLogger.log("xy", "is == null");
                            break;
                        }
                        AssisLogger.log("xy", "is.read");
                        // read blocks until data, end of stream or an error arrives; a result of 0
                        // or -1, such as -1 when the peer closes, ends the loop.
                        iRecvLen = this.manager.inputStream.read(buffer);
                        AssisLogger.log("xy", "iRecvLen:" + iRecvLen);
                        if (iRecvLen <= 0) {
                            AssisLogger.log("xy", "break799--iRecvLen:" + iRecvLen);
                            break;
                        }
                        bOut.write(buffer, 0, iRecvLen);
                        // Bytes collect in bOut across reads until nothing more is buffered, so a
                        // burst is decoded together: 1500 bytes read as 1024 and then 476 are
                        // appended only after the second read.
                        if (this.manager.inputStream.available() <= 0) {
                            System.out.println("available <= 0");
                            bOut.flush();
                            this.manager.receiveBuffer.append(bOut.toString());
                            bOut.reset();
                            String[] messages = this.manager.drainMessages();
                            if (messages != null) {
                                String[] msgs = messages;
                                int count = msgs.length;
                                int index = 0;
                                while (index < count) {
                                    String nextId = msgs[index];
                                    synchronized (this.manager.pendingIds) {
                                        this.manager.pendingIds.addFirst(nextId);
                                        this.manager.pendingIds.notify();
                                    }
                                    index++;
                                }
                                // The heartbeat restarts after each Wi-Fi batch for which
                                // drainMessages returned non-null.
                                this.manager.startHeartbeat();
                            }
                        } else {
                            continue;
                        }
                    } else {
                        AssisLogger.log("xy", "not wifi not usb break go");
                        break;
                    }
                }
            } catch (IOException e) {
                AssisLogger.log("xy", "IOException");
                e.printStackTrace();
                AssisLogger.log("xy", "socketObserver == null?");
                if (this.manager.listener != null) {
                    AssisLogger.log("xy", "socketObserver.notifyStatusError825");
                    this.manager.listener.onFailure();
                }
            }
            // The stream is closed only if the flags still show Wi-Fi mode; a failing close is
            // just logged, and the field is cleared anyway.
            if (!SspAssisManager.usbDisconnectFlag && SspAssisManager.systemTypeFlag) {
                try {
                    if (this.manager.inputStream != null) {
                        this.manager.inputStream.close();
                    }
                } catch (IOException e2) {
                    AssisLogger.log("xy", "is.close() IOException");
                }
                AssisLogger.log("xy", "lihaid is = null");
                this.manager.inputStream = null;
            }
            // Clearing threadsStarted also ends MessageDispatchThread's loop, which checks the
            // same flag.
            this.manager.threadsStarted = false;
            this.manager.stopping = false;
        }
    }
}
