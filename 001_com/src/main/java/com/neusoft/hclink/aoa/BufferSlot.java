/*
 * Pairs one frame's byte array with its parsed header and the numeric state that BufferPool uses
 * to pass it between the receiver and sender threads.
 */
package com.neusoft.hclink.aoa;

class BufferSlot {

	BufferSlot(
			AccessoryManager manager) {
		packet = new PacketHeader();
		state = 0;
		data = null;
		owner = manager;
	}

	final AccessoryManager owner;
	public PacketHeader packet;
	public int state;
	public byte[] data;
}
