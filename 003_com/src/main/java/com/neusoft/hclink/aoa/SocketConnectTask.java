package com.neusoft.hclink.aoa;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

class SocketConnectTask implements Runnable {
	final ScManager server;

	SocketConnectTask(ScManager server) {
		this.server = server;
	}

	@Override
	public void run() {
		// errorCount 1 means this task is already running; it is set here and cleared to 0 at the
		// end.
		if (this.server.errorCount == 1)
			return;
		this.server.mirrorOn = true;
		this.server.errorCount = 1;
		// The SDK level picks the transport here and again in the cleanup after the loop, so both
		// checks must stay in step.
		int i = Build.VERSION.SDK_INT;
		LocalSocket localSocket = new LocalSocket();
		int j = 0;
		Socket socket = null;
		if (i > 20) {
			while (true) {
				try {
					DebugLog.d("time======socket", "sdk:" + i);
					DebugLog.d("time======connect(Socket)Start",
							System.currentTimeMillis() + "");
					// A failed attempt is retried up to 4 times, 50 ms apart; the fifth failure
					// clears loopEnabled, so the exchange loop below never runs.
					socket = new Socket("127.0.0.1", 1236);
					socket.setReceiveBufferSize(8294400);
					socket.setSendBufferSize(this.server.sendBufferSize);
					DebugLog.d("time======connect(Socket)end",
							System.currentTimeMillis() + "");
				} catch (UnknownHostException e) {
					e.printStackTrace();
					j++;
					DebugLog.d("time========counter", j + "");
					if (j <= 4) {
						try {
							Thread.sleep(50L);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
					this.server.loopEnabled = false;
				} catch (IOException e) {
					e.printStackTrace();

					j++;
					DebugLog.d("time========counter", j + "");
					if (j <= 4) {
						try {
							Thread.sleep(50L);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
					this.server.loopEnabled = false;
				}
				// After the fifth failure, socket is still null, so no streams are taken.
				if (socket != null) {
					try {
						this.server.outputStream = socket
								.getOutputStream();
						this.server.inputStream = socket.getInputStream();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		} else {
			LocalSocketAddress localSocketAddress = new LocalSocketAddress(
					"KORAL_20140613_OOOMSERVER");
			while (true) {
				try {
					DebugLog.d("time======local", "sdk:" + i);
					DebugLog.d("time======connect(localSocketAddress)Start",
							System.currentTimeMillis() + "");
					localSocket.connect(localSocketAddress);
					DebugLog.d("time======connect(localSocketAddress)end",
							System.currentTimeMillis() + "");
					localSocket.setReceiveBufferSize(8294400);
					localSocket.setSendBufferSize(this.server.sendBufferSize);
				} catch (IOException e) {
					e.printStackTrace();
					j++;
					DebugLog.d("time========counter", j + "");
					if (j <= 4) {
						try {
							Thread.sleep(50L);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
					this.server.loopEnabled = false;
				}
				try {
					this.server.outputStream = localSocket
							.getOutputStream();
					this.server.inputStream = localSocket.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
		}

		// These flags steer the loop: paused writes videoPacket once, active false with stopping
		// true sends the stop packet and closes the streams, and active false alone idles in 50 ms
		// steps.
		this.server.paused = false;
		this.server.active = true;
		this.server.stopping = false;

		while ((this.server.sendEnabled) && (this.server.loopEnabled)) {
			try {
				if (this.server.paused) {
					this.server.outputStream
							.write(this.server.videoPacket.build());
					this.server.outputStream.flush();
					this.server.paused = false;
					// A round that only wrote videoPacket reads no header before the next round.
					continue;
				}

				if (!this.server.active) {
					if (this.server.stopping) {
						// After the stop packet, a 100 ms wait comes before both streams are
						// closed and nulled; active stays false, so the loop then idles until
						// sendEnabled or loopEnabled is cleared.
						this.server.outputStream
								.write(this.server.audioPacket.build());
						this.server.outputStream.flush();
						DebugLog.d("stop==",
								this.server.audioPacket.action + "");
						this.server.stopping = false;

						try {
							Thread.sleep(100L);
						} catch (InterruptedException e2) {
							e2.printStackTrace();
						}
						this.server.outputStream.close();
						this.server.outputStream = null;
						this.server.inputStream.close();
						this.server.inputStream = null;
						continue;
					}
					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				// Normal round: the current screen size and touch coordinates are copied into the
				// outgoing packet objects, then lastPacket is written.
				this.server.lastPacket.screenWidth = this.server.screenWidth;
				this.server.lastPacket.screenHeight = this.server.screenHeight;
				this.server.touchPacket.touchX = this.server.touchX;
				this.server.touchPacket.touchY = this.server.touchY;
				this.server.outputStream
						.write(this.server.lastPacket.build());
				DebugLog.d("time======write",
						System.currentTimeMillis() + "");
				this.server.outputStream.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
				break;
			}

			int k;
			try {
				k = this.server.inputStream.read(
						this.server.readBuffer, 0, 512);
			} catch (IOException e) {
				e.printStackTrace();
				DebugLog.d("time======readerror",
						System.currentTimeMillis() +
								e.toString());
				break;
			}
			if (k == -1) {
				DebugLog.d("time======Len", k + "");
				break;
			}
			// A short read is repeated until the whole header has arrived or the stream ends.
			boolean headerEnded = false;
			// For example, a first read of 300 bytes asks for the remaining 212 at offset 300, and
			// so on until k reaches 512.
			while (k < 512) {
				int r;
				try {
					r = this.server.inputStream.read(
							this.server.readBuffer, k, 512 - k);
				} catch (IOException e) {
					e.printStackTrace();
					headerEnded = true;
					break;
				}
				if (r == -1) {
					headerEnded = true;
					break;
				}
				k += r;
			}
			if (headerEnded)
				break;
			// The header is parsed for the body length, then rebuilt by touchPacket.build and
			// copied back over readBuffer, so the slot receives the rebuilt header rather than the
			// raw bytes.
			this.server.touchPacket.parse(this.server.readBuffer);
			int length = this.server.touchPacket.length;
			byte[] packet = this.server.touchPacket.build();
			for (int a = 0; a < 512; a++)
				this.server.readBuffer[a] = packet[a];

			int n = this.server.dataHandler.writeSlot(
					this.server.readBuffer, 512);
			// The body is read only when writeSlot returns an index other than -1.
			if (n != -1) {
				SendPacket sendPacket = this.server.dataHandler
						.getWritePacket(n);

				if (sendPacket != null) {
					// A slot with no buffer, or a body longer than that buffer, ends the whole
					// exchange loop, not just this packet.
					if (sendPacket.buffer == null
							|| length > sendPacket.buffer.length) {
						DebugLog.d("time======Len", length + "");
						break;
					}
					// Read the rest of the packet body into the slot buffer
					int remaining = length - k;
					while (k < length) {
						// The lock covers one read call at a time, not the whole body, so it is
						// released after each chunk as well as on the error paths.
						this.server.readLock.lock();
						int m;
						try {
							m = this.server.inputStream
									.read(sendPacket.buffer, k, remaining);
						} catch (IOException e) {
							e.printStackTrace();
							DebugLog.d(
									"null==================",
									e.toString());
							// readLock is released before breaking.
							this.server.readLock.unlock();
							break;
						}
						if (m == -1) {
							this.server.readLock.unlock();
							break;
						}
						k += m;
						remaining -= m;
						this.server.readLock.unlock();
					}

					// sendCount then holds the header plus body bytes read, 2048 in the example
					// above, and the task sleeps for sleepTime before the next header.
					this.server.dataHandler.finishSlot(n);
					this.server.sendCount = k;
					try {
						Thread.sleep(this.server.sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Streams are closed here only if both are still set; the stop path above nulls them after
		// closing them itself.
		if (i > 20) {
			if ((this.server.outputStream != null)
					&& (this.server.inputStream != null) && (socket != null)) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
					this.server.outputStream.close();
					this.server.inputStream.close();
					localSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		} else if ((this.server.outputStream != null)
				&& (this.server.inputStream != null) && (localSocket != null)) {
			try {
				localSocket.shutdownInput();
				localSocket.shutdownOutput();
				this.server.outputStream.close();
				this.server.inputStream.close();
				localSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Resetting frameCount to 0 lets a new LocalSendTask run; with mirrorOn now false,
		// clearing the slots depends only on captureOn.
		this.server.errorCount = 0;
		this.server.frameCount = 0;
		this.server.mirrorOn = false;

		if (!this.server.captureOn && !this.server.mirrorOn) {
			this.server.dataHandler.slots[0].state = 0;
			this.server.dataHandler.slots[0].buffer = null;
			this.server.dataHandler.slots[1].state = 0;
			this.server.dataHandler.slots[1].buffer = null;
			this.server.dataHandler.slots[2].state = 0;
			this.server.dataHandler.slots[2].buffer = null;
			DebugLog.d("thread======receive", "end");
		}
		// If sendEnabled is still true, for example because a stream error or failed connection
		// ended the loop, the flag is cleared, sendOk(2) is called, and the session and transport
		// are shut down.
		if (this.server.sendEnabled) {
			this.server.sendEnabled = false;
			this.server.sendOk(2);
			this.server.connection.session.stop();
			this.server.connection.transport.close();
		}

	}

}
