/*
 * Carries fixed header defaults for an InputChannel packet: a four-char magic, version 2, 512-byte
 * size limits, 64-byte chunks and a 32-byte payload. The channel sets type after construction.
 */
package com.neusoft.hclink.aoa;

public class PacketBuffer {
	final InputChannel owner;
	byte[] readBuffer;
	public char[] magic;
	public byte[] payload;
	public int version;
	public short sequence;
	public int type;
	public int maxSize;
	public int bufferSize;
	public int chunkSize;
	public int priority;
	public int flags;
	
	PacketBuffer(InputChannel source)
	{
		this.owner = source;
		magic = new char[4];
		payload = new byte[32];
		magic[0] = '!';
        magic[1] = 'B';
        magic[2] = 'I';
        magic[3] = 'N';
        version = 2;
        maxSize = 512;
        bufferSize = 512;
        chunkSize = 64;
        priority = 2;
        flags = 0;
        // Allocated after bufferSize is set, so it gets 512 bytes.
        readBuffer = new byte[bufferSize];
        payload = new byte[32];
        sequence = 2;
	}
}
