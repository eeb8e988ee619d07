package com.neusoft.hclink.aoa;

/**
 * Screen mirroring frame slot which defines screen mirroring slot output
 * slot state.
 * 
 *
 */
final class FrameSlot {
	/** Screen mirroring frame slot which defines screen mirroring slot output type */
	public PacketHeader header;
	/** Screen mirroring frame slot which defines screen mirroring slot output state */
	public int state;
	/** Screen mirroring frame slot which defines screen mirroring slot output data */
	public byte[] data;
	/**
	 * The manager that owns this slot; FrameSlots hands the same manager to each of its three
	 * slots.
	 */
	final ScreenMirrorManager manager;
	
	/**
	 * A new slot is free (state 0) and has no data buffer until FrameSlots.enqueueFrame allocates
	 * one from the first accepted header.
	 */
	FrameSlot(ScreenMirrorManager smm) {
		manager = smm;
		header=new PacketHeader();
		state=0;
		data=null;
	}
}
