/*
 * Polls the frame slots for a ready frame, writes its buffer through the accessory link and frees
 * the slot, taking the frames that ReceiveLoop puts in. Frames whose entry96 is not above the last
 * written one are dropped. A write result of -1 stops the link and clears sendRunning, which ends
 * both loops.
 */
package com.neusoft.hclink.aoa;

/**
 * A loop that sends ready frame slots through the accessory link.
 *
 */
final class SendLoop implements Runnable {
	final ScreenMirrorManager manager;

	SendLoop(ScreenMirrorManager smm) {
		manager = smm;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		FrameSlot sendData;
		int id;
		// -1 lets the first frame pass, since entry96 must rise strictly for a frame to be
		// written.
		int lastSended = -1;

		Logger.logEvent("time=========", "start_local_send");

		if (manager.sendState != 1) {
			manager.sendThreadActive = true;
			manager.sendState = 1;
			Logger.logEvent("time=========", "start_local_send_ok");
			while (manager.sendRunning) {
				Logger.logEvent("time=========mRunning",
						manager.sendRunning + "");
				id = manager.frameSlots.takeReadySlot();
				Logger.logEvent("time=========id", id + "");
				// takeReadySlot returns -1 when no slot is ready; poll again in 50 ms.
				if (id < 0 || id > 2) {
					Logger.logEvent("time=========", "id < 0 || id > 2");

					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				else {

					// only a slot marked as being sent is used
					if (manager.frameSlots.slots[id].state == 3) {
						sendData = manager.frameSlots.slots[id];
					} else {
						sendData = null;
					}
					if ( sendData == null) {

						Logger.logEvent("time=========", "sendData == null");

					} else {
						if (sendData.header.entry96 > lastSended) {
							lastSended = sendData.header.entry96;
							
							// Writes typeCode bytes, the total frame length ReceiveLoop read into
							// this buffer.
							int sent = manager.link.write(sendData.data, sendData.header.typeCode);
							if (sent == -1) {
								manager.stopLink();
								manager.sendRunning = false;
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Logger.logEvent("time======send",""+sent+"|exit");
								break;
							}
                        	Logger.logEvent("time======send",""+sent);
						}
				
						// Freed whether the frame was written or dropped.
						manager.frameSlots.freeSlot(id);
						try {
							Thread.sleep(10L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}
			}

			// Same last-finisher release as in ReceiveLoop; sendState is reset there.
			manager.sendThreadActive=false;
			if (!manager.sendThreadActive && !manager.receiveThreadActive) {
				manager.frameSlots.slots[0].state= 0;
				manager.frameSlots.slots[0].data=null;
				
				manager.frameSlots.slots[1].state= 0;
				manager.frameSlots.slots[1].data=null;
				
				manager.frameSlots.slots[2].state= 0;
				manager.frameSlots.slots[2].data=null;
				Logger.logEvent("thread======send", "end");
			}
		}
	}
	//state: EMPTY(0), BUSY(1), READY(2), SENT(3)
}
