/*
 * Body of the sender thread. While running, it claims a filled BufferPool slot, writes its frame
 * through the transport if it is newer than the last one sent, releases the slot and sleeps 10 ms.
 * When no slot is ready it sleeps 50 ms. A write result of -1 shuts the transport down and ends
 * both worker loops, and the last of the two threads to finish frees the slot arrays.
 */
package com.neusoft.hclink.aoa;

class SendTask implements Runnable {

	SendTask(AccessoryManager manager) {
		owner = manager;
	}

	@Override
	public void run() {
		Logger.d("time=========", "start_local_send");
		// Run-once guard; restartServer resets sendState to allow another run.
		if (this.owner.sendState == 1) {
			return;
		}
		this.owner.sendRunning = true;
		this.owner.sendState = 1;
		Logger.d("time=========", "start_local_send_ok");
		// Only frames whose flags exceed the last sent value are written. For example, after
		// sending flags 7, a slot with flags 6 or 7 is released unsent.
		int lastSeq = -1;
		while (this.owner.running) {

			Logger.d("time=========mRunning", this.owner.running + "");
			int slotId = this.owner.bufferPool.claimReadySlot();
			Logger.d("time=========id", slotId + "");
			if (slotId < 0 || slotId > 2) {
				Logger.d("time=========", "id < 0 || id > 2");
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			BufferSlot mBufferSlot = this.owner.bufferPool
					.takeForSend(slotId);
			if (mBufferSlot == null) {
				Logger.d("time=========", "sendData == null");
				continue;
			} else {
				if (mBufferSlot.packet.flags > lastSeq) {
					lastSeq = mBufferSlot.packet.flags;
					// packet.sequence is the whole frame length, header plus body, as stored by
					// ConnectTask.
					int ret = this.owner.transport.writeData(
							mBufferSlot.data, mBufferSlot.packet.sequence);
					// Clearing running also ends ConnectTask's loop.
					if (ret == -1) {
						this.owner.closeTransport();
						this.owner.running = false;
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Logger.d("time======send", ret + "|exit");
						break;
					} else {
						Logger.d("time======send", ret + "");
					}
				}
				// Runs for both written and skipped frames, returning the slot to state 0.
				this.owner.bufferPool.releaseSlot(slotId);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Nulling slot 0's array makes the next enqueue size all three arrays again from a new
		// header.
		this.owner.sendRunning = false;
		if (!this.owner.sendRunning && !this.owner.connRunning) {
			this.owner.bufferPool.slots[0].state = 0;
			this.owner.bufferPool.slots[0].data = null;
			this.owner.bufferPool.slots[1].state = 0;
			this.owner.bufferPool.slots[1].data = null;
			this.owner.bufferPool.slots[2].state = 0;
			this.owner.bufferPool.slots[2].data = null;
			Logger.d("thread======send", "end");
		}
	}

	final AccessoryManager owner;
}
