/*
 * Shares three BufferSlots between ConnectTask (producer) and SendTask (consumer). Each slot
 * cycles through state 0 free, 1 being filled, 2 filled and 3 claimed for sending, then back to 0.
 * enqueue claims a slot and copies in a header, markFilled publishes it, claimReadySlot hands one
 * to the sender, and releaseSlot frees it. All state changes except the two unlocked checks are
 * made under one lock. The three data arrays are sized once from the first header and reused until
 * something nulls slot 0's array.
 */
package com.neusoft.hclink.aoa;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class BufferPool {

	BufferPool(
			AccessoryManager manager) {
		slots = null;
		lock = new ReentrantLock();
		owner = manager;
		slots = new BufferSlot[3];
		slots[0] = new BufferSlot(owner);
		slots[1] = new BufferSlot(owner);
		slots[2] = new BufferSlot(owner);
	}

	/**
	 * The pairwise scan sets the result to the last index, in scan order, whose flags exceed
	 * another filled slot's flags. For example, flags 5, 9, 7 in slots 0, 1, 2 give 2.
	 */
	public int claimReadySlot() {
		this.lock.lock();
		int readyIndex = -1;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (this.slots[i].state == 2 && this.slots[j].state == 2
						&& i != j && this.slots[i].packet.flags > this.slots[j].packet.flags)
					readyIndex = i;
			}
		}
		// Runs when at most one slot is filled or all filled slots have equal flags; it takes the
		// highest-indexed filled slot.
		if (readyIndex == -1) {
			for (int i = 0; i < 3; i++) {
				if (this.slots[i].state == 2)
					readyIndex = i;
			}
		}
		// Setting state 3 under the lock keeps enqueue from evicting the slot while the sender
		// uses it.
		if (readyIndex != -1)
			this.slots[readyIndex].state = 3;
		this.lock.unlock();
		return readyIndex;
	}

	/**
	 * Takes the first slot in state 0. If none is free, it evicts the filled slot with the smaller
	 * flags from the first pair found filled, checking (0,1), (1,2) then (2,0); ties evict the
	 * pair's second slot. Slots in state 1 or 3 are never evicted, and if no pair qualifies the
	 * result is -1.
	 */
	public int enqueue(byte[] data, int length) {
		this.lock.lock();
		int availableIndex = 0;
		while ((availableIndex < 3)
				&& (this.slots[availableIndex].state != 0)) {
			availableIndex++;
		}
		if (availableIndex == 3) {
			if ((this.slots[0].state == 2) && (this.slots[1].state == 2)) {
				if (this.slots[0].packet.flags < this.slots[1].packet.flags) {
					availableIndex = 0;
				} else {
					availableIndex = 1;
				}
			}
			else if ((this.slots[1].state == 2) && (this.slots[2].state == 2)) {
				if (this.slots[1].packet.flags < this.slots[2].packet.flags) {
					availableIndex = 1;
				} else {
					availableIndex = 2;
				}
			}

			else if ((this.slots[2].state == 2) && (this.slots[0].state == 2)) {
				if (this.slots[2].packet.flags < this.slots[0].packet.flags) {
					availableIndex = 2;
				} else {
					availableIndex = 0;
				}
			}
		}
		if (availableIndex != 3) {
			this.slots[availableIndex].state = 1;
			this.slots[availableIndex].packet.parse(data);
			// The first stored header sizes all three arrays. With gyroZ 0 the size is totalLength
			// + gyroY*sensorZ*accelMode, and with gyroZ 2 it is totalLength + sensorZ*3*accelMode.
			// For example, totalLength 512, sensorZ 1280 and accelMode 720 with gyroZ 2 give
			// 2765312. Any other gyroZ leaves 0 and is rejected.
			if (this.slots[0].data == null) {
				long alloc = 0;
				if (this.slots[availableIndex].packet.gyroZ == 0) {
					alloc = (long) this.slots[availableIndex].packet.totalLength
							+ (long) this.slots[availableIndex].packet.gyroY
							* (long) this.slots[availableIndex].packet.sensorZ
							* (long) this.slots[availableIndex].packet.accelMode;
				}
				if (this.slots[availableIndex].packet.gyroZ == 2) {
					alloc = (long) this.slots[availableIndex].packet.totalLength
							+ (long) this.slots[availableIndex].packet.sensorZ * 3
							* (long) this.slots[availableIndex].packet.accelMode;
				}
				// The products are computed in long so overflow is caught here. A rejected slot
				// goes back to state 0 before returning -1.
				if (alloc < length || alloc > Integer.MAX_VALUE) {
					this.slots[availableIndex].state = 0;
					this.lock.unlock();
					return -1;
				}
				this.slots[0].data = new byte[(int) alloc];
				this.slots[1].data = new byte[(int) alloc];
				this.slots[2].data = new byte[(int) alloc];
			}
			// This covers a reused array that is shorter than the copy, or a source shorter than
			// the stated length.
			if (this.slots[availableIndex].data.length < length
					|| data.length < length) {
				this.slots[availableIndex].state = 0;
				this.lock.unlock();
				return -1;
			}
			// Only the header bytes are copied; ConnectTask reads the body straight into data
			// after them.
			int size = 0;
			while (size < length) {
				this.slots[availableIndex].data[size] = data[size];
				size++;
			}
			this.lock.unlock();
			return availableIndex;
		}
		this.lock.unlock();
		return -1;
	}

	/**
	 * Reads state without the lock and returns the slot only while it is being filled.
	 */
	public BufferSlot peekSlot(int index) {
		if (this.slots[index].state == 1) {
			return this.slots[index];
		}
		return null;
	}

	public void markFilled(int index) {
		this.lock.lock();
		this.slots[index].state = 2;
		this.lock.unlock();
	}

	/**
	 * Indices outside 0..2 or slots not claimed by claimReadySlot yield null.
	 */
	public BufferSlot takeForSend(int index) {
		if ((index >= 0) && (index <= 2) && (this.slots[index].state == 3)) {
			return this.slots[index];
		}
		return null;
	}

	/**
	 * Out-of-range indices are ignored.
	 */
	public void releaseSlot(int index) {
		if ((index >= 0) && (index <= 2)) {
			this.lock.lock();
			this.slots[index].state = 0;
			this.lock.unlock();
		}
	}

	final AccessoryManager owner;
	BufferSlot[] slots;
	private Lock lock;
}
