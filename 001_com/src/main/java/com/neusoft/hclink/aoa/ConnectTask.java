/*
 * Body of the receiver thread. It connects to a local server, then loops while running and
 * connected. Each iteration writes one header chosen by the flags: startPacket once after a pause,
 * outPacket while sending, stopPacket once on a stop request, or otherwise it just sleeps. Only
 * after writing outPacket does it read a frame: a 512-byte header into rxBuffer, then the body
 * into a BufferPool slot, published with markFilled for SendTask. An IOException or end of stream
 * returns, leaving connectState at 1 and connRunning true.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectTask implements Runnable {

	ConnectTask(
			AccessoryManager cm) {
		owner = cm;
	}

	@Override
	public void run() {
		// Run-once guard; only restartServer resets connectState so another run can proceed.
		if (this.owner.connectState == 1) {
			return;
		}
		this.owner.connRunning = true;
		this.owner.connectState = 1;
		// Newer SDKs connect over TCP loopback, and older ones over an Android local socket by
		// name. closeSocket uses the same test.
		if (owner.sdkLevel > 20) {

			// Allows five attempts 50 ms apart: counter values 1 to 4 retry, and the fifth failure
			// sets connected false so the main loop never runs.
			int counter = 0;
			while (true) {
				try {
					Logger.d("time======socket", "sdk:" + owner.sdkLevel);
					Logger.d("time======connect(Socket)Start",
							System.currentTimeMillis() + "");
					owner.socket = new Socket("127.0.0.1", 1236);
					owner.socket.setReceiveBufferSize(8294400);
					owner.socket.setSendBufferSize(this.owner.bufferSize);
					Logger.d("time======connect(Socket)end",
							System.currentTimeMillis() + "");
					break;
				} catch (UnknownHostException e) {
					e.printStackTrace();
					counter++;
					Logger.d("time========counter", counter + "");
					if (counter <= 4) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
					owner.connected = false;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					counter++;
					Logger.d("time========counter", counter + "");
					if (counter <= 4) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
					owner.connected = false;
					break;
				}
			}
			try {
				// The null check is needed because failed attempts leave socket null.
				if (owner.socket != null) {
					owner.outputStream = owner.socket.getOutputStream();
					owner.inputStream = owner.socket.getInputStream();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			LocalSocketAddress address = new LocalSocketAddress(
					"KORAL_20140613_OOOMSERVER");
			int counter = 0;
			while (true) {
				try {
					Logger.d("time======local", "sdk:" + owner.sdkLevel);
					Logger.d("time======connect(localSocketAddress)Start",
							System.currentTimeMillis() + "");
					owner.localSocket.connect(address);
					Logger.d("time======connect(localSocketAddress)end",
							System.currentTimeMillis() + "");
					owner.localSocket.setReceiveBufferSize(8294400);
					owner.localSocket.setSendBufferSize(this.owner.bufferSize);
					break;
				} catch (IOException e) {
					e.printStackTrace();
					counter++;
					Logger.d("time========counter", counter + "");
					if (counter <= 4) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
					owner.connected = false;
					break;
				}
			}
			// Runs even when the connect failed; any resulting IOException is only logged.
			try {
				owner.outputStream = owner.localSocket.getOutputStream();
				owner.inputStream = owner.localSocket.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Clears pause and stop and sets sending, so the first iteration writes outPacket.
		owner.paused = false;
		owner.sending = true;
		owner.stopRequested = false;
		while (owner.running && owner.connected) {
			try {
				if (owner.paused) {
					owner.outputStream.write(owner.startPacket.toBytes());
					Logger.d("time======pause",
							System.currentTimeMillis() + "");
					owner.outputStream.flush();
					owner.paused = false;
					owner.stopCheckTimer();
					continue;
				} else if (owner.sending) {
					// Latest touch and screen values are copied in just before each write, so
					// setter calls take effect on the next frame.
					owner.outPacket.screenDpi = owner.touchX;
					owner.outPacket.touchCount = owner.touchY;
					owner.inPacket.prevU = owner.screenWidth;
					owner.inPacket.prevV = owner.screenHeight;
					Logger.d("time======writebefore",
							System.currentTimeMillis() + "");
					owner.outputStream.write(owner.outPacket.toBytes());
					// The first data write starts the check timer, and checkTimerState stays 1
					// until stopCheckTimer clears it.
					if (owner.checkTimerState == 0) {
						owner.checkTimerState = 1;
						Logger.d("time======startCheckTimer", "start");
						owner.startCheckTimer();
						Logger.d("time======startCheckTimer", "end");
					}
					Logger.d("time======write", System.currentTimeMillis() + "");
					owner.outputStream.flush();
				} else if (owner.stopRequested) {
					owner.outputStream.write(owner.stopPacket.toBytes());
					owner.outputStream.flush();
					owner.stopCheckTimer();
					Logger.d("time======stop", owner.stopPacket.reserved2 + "");
					owner.stopRequested = false;
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					owner.outputStream.close();
					owner.outputStream = null;
					owner.inputStream.close();
					owner.inputStream = null;
					continue;
				} else {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			int len;
			try {
				Logger.d("time======beforeread",
						System.currentTimeMillis() + "");
				// Each successful read zeroes timeoutCount, which keeps CheckTimerTask from
				// reaching its limit.
				len = owner.inputStream.read(this.owner.rxBuffer, 0, 512);
				owner.timeoutCount = 0;
				Logger.d("time======afterread", System.currentTimeMillis() + ""
						+ len);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.d("time======readerror",
						System.currentTimeMillis() + "" + e.toString());
				return;
			}
			if (len == -1) {
				Logger.d("time======Len", len + "");
				return;
			}
			// 包头未读满512字节时补读
			while (len < 512) {
				// Reads only the bytes still missing, at offset len, until all 512 are present;
				// end of stream ends the thread.
				try {
					int leftSize = 512 - len;
					int tempLen = owner.inputStream.read(owner.rxBuffer, len,
							leftSize);
					if (tempLen == -1) {
						return;
					}
					owner.timeoutCount = 0;
					len += tempLen;
				} catch (IOException e) {
					Logger.d("time======readerror2",
							System.currentTimeMillis() + "" + e.toString());
					e.printStackTrace();
					return;
				}
			}

			// The header's sequence is the full frame length including its 512 header bytes. For
			// example, sequence 100512 leaves letfSize 100000 body bytes.
			owner.inPacket.parse(owner.rxBuffer);
			int readSize = owner.inPacket.sequence;
			// The slot receives toBytes() of the parsed header, not the raw received bytes.
			byte[] headerBuf = owner.inPacket.toBytes();
			int letfSize = readSize - len;
			for (int i = 0; i < 512; i++) {
				owner.rxBuffer[i] = headerBuf[i];
			}
			int slotId = owner.bufferPool.enqueue(owner.rxBuffer, 512);
			if (slotId != -1) {
				BufferSlot mBufferSlot = owner.bufferPool.peekSlot(slotId);
				if (mBufferSlot != null) {
					// A frame longer than the slot array ends the thread.
					if (readSize > mBufferSlot.data.length) {
						Logger.d("time======readSize", readSize + "|"
								+ mBufferSlot.data.length);
						return;
					}
					// The body is read directly after the header in the slot's array, with
					// readLock held for each read call.
					while (len < readSize) {
						try {
							this.owner.readLock.lock();
							int tempLen = owner.inputStream.read(
									mBufferSlot.data, len, letfSize);
							if (tempLen == -1) {
								this.owner.readLock.unlock();
								return;
							}
							len += tempLen;
							letfSize -= tempLen;
							this.owner.timeoutCount = 0;
						} catch (IOException e) {
							e.printStackTrace();
							Logger.d("null==================", e.toString());
							this.owner.readLock.unlock();
							break;
						}
						this.owner.readLock.unlock();
					}
					// State 2 is set only here, after the body read, so claimReadySlot cannot hand
					// SendTask a slot still being written.
					owner.bufferPool.markFilled(slotId);
					this.owner.lastReadCount = len;
					try {
						Thread.sleep(this.owner.sleepMs);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Logger.d("while==================end", "");
				}
			}
		}
	}

	final AccessoryManager owner;
}
