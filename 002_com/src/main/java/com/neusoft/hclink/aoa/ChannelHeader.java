/*
 * Holds the fixed parameters for one direction of a ControlChannel: a "!BIN" magic, size limits
 * and a sequence value. The owner sets type to 1 for its input header and 8 for its output header.
 */
package com.neusoft.hclink.aoa;

public final class ChannelHeader {
	public char[] magic = new char[4];
	public byte[] keys = new byte[32];
	public int version = 2;
	public int maxSize = 512;
	public int type;
	public int bufferSize = 512;
	public int chunkSize = 64;
	public int rxLimit = 2;
	public int txLimit = 0;
	public short sequence = 2;
	final ControlChannel owner;

	/**
	 * Sized from bufferSize's initializer, so it is always 512 bytes.
	 */
	byte[] buffer = new byte[bufferSize];

	ChannelHeader(final ControlChannel ownerIn) {
		owner = ownerIn;
		magic[0] = '!';
		magic[1] = 'B';
		magic[2] = 'I';
		magic[3] = 'N';

		version = 2;
		maxSize = 512;
		bufferSize = 512;
		chunkSize = 64;
		rxLimit = 2;
		txLimit = 0;

		// Keys are left all zero, unlike StatusHeader.
		keys = new byte[32];
		sequence = 2;
	}
}
