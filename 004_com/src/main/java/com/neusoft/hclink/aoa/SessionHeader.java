/*
 * Default session header values: the "!BIN" magic, version 0, buffer sizes of 512, header size 64,
 * and payload and packet limits of 128. The 32-byte key holds the values 32 through 63. sequence
 * stays 0, and the class has no methods beyond its constructor.
 */
package com.neusoft.hclink.aoa;

public class SessionHeader {
	public char[] magic = new char[4];// header 4 char "!BIN"

	public int version;

	public int bufferSize;

	public int headerSize;	//64    
	public int maxPayloadSize;//128    
	public int maxPacketSize;	//max packet size in bytes

	public int maxBufferSize;	// max size of input/output buffers (512)

	public int sequence;

	public byte[] key;      // 32 bytes

	byte[] buffer;//512  

	/**
	 * 初始化
	 */
	SessionHeader() {
		int bufferSize_ = 512;
		magic = new char[4];
		key = new byte[32];

		magic[0] = '!';
		magic[1] = 'B';
		magic[2] = 'I';
		magic[3] = 'N';
		version = 0;
		bufferSize = bufferSize_;
		maxBufferSize = bufferSize_;
		headerSize = 64;
		maxPayloadSize = 128;
		maxPacketSize = 128;
		buffer = new byte[bufferSize];
		key = new byte[32];
		// The byte counter stays below 32, so it never overflows.
		for(byte i=0; i < 32; i++) {
			key[i] = (byte) (i + 32);
		}
	}

}
