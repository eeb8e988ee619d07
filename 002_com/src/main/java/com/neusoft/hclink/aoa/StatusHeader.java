/*
 * Holds a fixed "!BIN" header description with 512-byte sizes, receive and send limits of 128, and
 * a 32-byte key table. Unlike ChannelHeader it has no owner or sequence, and mode is left at 0.
 */
package com.neusoft.hclink.aoa;

public final class StatusHeader {
	public char[] magic = new char[4];
	public byte[] keys = new byte[32];
	public int state = 0;
	public int maxSize = 512;
	public int mode;
	public int bufferSize = 512;
	public int chunkSize = 64;
	public int rxLimit = 128;
	public int txLimit = 128;
	byte[] buffer = new byte[maxSize];

	StatusHeader() {
		magic[0] = '!';
		magic[1] = 'B';
		magic[2] = 'I';
		magic[3] = 'N';

		state = 0;
		maxSize = 512;
		bufferSize = 512;
		chunkSize = 64;
		rxLimit = 128;
		txLimit = 128;

		// key bytes are 32..63
		keys = new byte[32];
		for (byte i = 0; i < keys.length; i++) {
			keys[i] = (byte) (i + 32);
		}
	}
}
