/*
 * Moves filled packet slots from the server's data handler to the link connection while
 * sendEnabled stays true. frameCount serves as a run-once guard, and captureOn marks this sender
 * as active. When the sender ends and the mirror side (mirrorOn) has also stopped, all three slots
 * are cleared. A send result of -1 stops the connection and the loop.
 */
package com.neusoft.hclink.aoa;

class LocalSendTask implements Runnable {
	final ScManager server;

	LocalSendTask(ScManager server) {
		this.server = server;
	}

	@Override
	public void run() {
		DebugLog.d("time=========", "start_local_send");
		// frameCount 1 means a sender is already running, so a second start returns at once;
		// SocketConnectTask sets it back to 0 when it ends.
		if (this.server.frameCount == 1)
			return;
		this.server.captureOn = true;
		this.server.frameCount = 1;
		DebugLog.d("time=========", "start_local_send_ok");
		// Sequence of the last packet sent; starting at -1 lets the first packet with any sequence
		// of 0 or more go out.
		int i = -1;
		while (this.server.sendEnabled) {
			DebugLog.d("time=========mRunning", this.server.sendEnabled + "");
			int j = this.server.dataHandler.nextSlot();
			// Only slot ids 0 to 2 exist; any other id waits 50 ms and polls again.
			if ((j < 0) || (j > 2)) {
				DebugLog.d("time=========", "id < 0 || id > 2");
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				SendPacket sendPacket = this.server.dataHandler.getPacket(j);
				if (sendPacket == null) {
					DebugLog.d("time=========", "sendData == null");
				} else {
					// Only packets newer than the last one sent go out
					if (sendPacket.header.sequence > i) {
						i = sendPacket.header.sequence;
						int k = this.server.connection.send(sendPacket.buffer,
								sendPacket.header.length);
						if (k == -1) {
							this.server.stopConnection();
							this.server.sendEnabled = false;
							try {
								Thread.sleep(100L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							DebugLog.d("time======send", k + "|" + "exit");
							break;
						}
						DebugLog.d("time======send", k + "");
					}
					// The slot is released even when its packet was skipped as not newer, so the
					// handler can refill it.
					this.server.dataHandler.releaseSlot(j);
					try {
						Thread.sleep(10L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		this.server.captureOn = false;
		// captureOn was just cleared, so whether the slots are cleared depends only on mirrorOn.
		if (!this.server.captureOn && !this.server.mirrorOn) {
			this.server.dataHandler.slots[0].state = 0;
			this.server.dataHandler.slots[0].buffer = null;
			this.server.dataHandler.slots[1].state = 0;
			this.server.dataHandler.slots[1].buffer = null;
			this.server.dataHandler.slots[2].state = 0;
			this.server.dataHandler.slots[2].buffer = null;
			DebugLog.d("thread======send", "end");
		}
	}
}
