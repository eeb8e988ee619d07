/*
 * Fixed-layout header for "!BIN" messages, written big-endian into a reused 512-byte buffer.
 * toBytes writes the magic and then each int field at 4-byte steps, with the 32-byte key after
 * checksum, so magnetY ends at byte 179. parse reads the same offsets, starting just after the
 * magic. copyFrom copies every field except the buffer. The constructor sets version 1, header 64,
 * payload 28, packet 88 and buffer 512.
 */
package com.neusoft.hclink.aoa;

public class MessageHeader {
	public char[] magic = new char[4]; // "!BIN"
	public int version; // 1, 2,...
	public int sequence;
	public int bufferSize;
	public int headerSize;
	public int payloadSize;
	public int packetSize;
	public int checksum;

	public byte[] key = new byte[32]; // 32 bytes

	public int timestamp;
	public int channelId;

	public int screenWidth;
	public int screenHeight;
	public int stride;
	public int colorDepth;
	public int frameCount;
	public int originX;
	public int originY;
	public int flags;
	public int delay;
	public int lastOriginX;
	public int lastOriginY;

	public int pointerCount;
	public int pressure;
	public int eventType;
	public int eventTime;
	public int axisX;
	public int axisY;
	public int axisZ;
	public int rotationX;
	public int rotationY;
	public int rotationZ;

	public int accelX;
	public int accelY;
	public int accelZ;
	public int gyroX;
	public int gyroY;
	public int gyroZ;
	public int magnetX;
	public int magnetY;

	/**
	 * The output array reused by every toBytes call. Its length stays 512 even if parse or
	 * copyFrom later change bufferSize.
	 */
	byte[] buffer;

	MessageHeader() {

		magic[0] = '!';
		magic[1] = 'B';
		magic[2] = 'I';
		magic[3] = 'N';
		version = 1; // this version, 1, 2,...  
		headerSize = 64;
		payloadSize = 28;
		packetSize = 88;
		// bufferSize is set first because the array length is taken from it.
		bufferSize = 512;
		buffer = new byte[bufferSize];
		key = new byte[32];

	}

	/**
	 * Copies element by element into this object's own magic and key arrays, so the two headers
	 * share no arrays. The source key must hold at least 32 bytes.
	 */
	public void copyFrom(MessageHeader messageHeader) {

		for (int i = 0; i < 4; i++) {

			this.magic[i] = messageHeader.magic[i];
		}
		this.version = messageHeader.version;
		this.sequence = messageHeader.sequence;

		this.bufferSize = messageHeader.bufferSize;
		this.headerSize = messageHeader.headerSize;
		this.payloadSize = messageHeader.payloadSize;
		this.packetSize = messageHeader.packetSize;
		this.checksum = messageHeader.checksum;

		for (int i = 0; i < 32; i++) {

			this.key[i] = messageHeader.key[i];

		}
		this.timestamp = messageHeader.timestamp;
		this.channelId = messageHeader.channelId;

		this.screenWidth = messageHeader.screenWidth;
		this.screenHeight = messageHeader.screenHeight;
		this.stride = messageHeader.stride;
		this.colorDepth = messageHeader.colorDepth;
		this.frameCount = messageHeader.frameCount;
		this.originX = messageHeader.originX;
		this.originY = messageHeader.originY;
		this.flags = messageHeader.flags;
		this.delay = messageHeader.delay;
		this.lastOriginX = messageHeader.lastOriginX;
		this.lastOriginY = messageHeader.lastOriginY;

		this.pointerCount = messageHeader.pointerCount;
		this.pressure = messageHeader.pressure;
		this.eventType = messageHeader.eventType;
		this.eventTime = messageHeader.eventTime;
		this.axisX = messageHeader.axisX;
		this.axisY = messageHeader.axisY;
		this.axisZ = messageHeader.axisZ;

		this.rotationX = messageHeader.rotationX;
		this.rotationY = messageHeader.rotationY;
		this.rotationZ = messageHeader.rotationZ;

		this.accelX = messageHeader.accelX;
		this.accelY = messageHeader.accelY;
		this.accelZ = messageHeader.accelZ;

		this.gyroX = messageHeader.gyroX;
		this.gyroY = messageHeader.gyroY;
		this.gyroZ = messageHeader.gyroZ;

		this.magnetX = messageHeader.magnetX;
		this.magnetY = messageHeader.magnetY;

	}

	public void parse(byte[] bytes) {
		// Starts at 4 because the magic is neither read nor checked here. bytes must hold at least
		// 180 bytes, or readInt goes past the end of the array.
		int offset = 4;

		this.version = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.sequence = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.bufferSize = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.headerSize = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.payloadSize = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.packetSize = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.checksum = ByteUtils.readInt(bytes, offset);
		offset += 4;

		// The key is copied raw, at bytes 32 to 63, with no byte-order conversion.
		for (int i = 0; i < 32; i++) {
			this.key[i] = bytes[i + offset];
		}
		offset += 32;

		this.timestamp = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.channelId = ByteUtils.readInt(bytes, offset);
		offset += 4;

		this.screenWidth = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.screenHeight = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.stride = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.colorDepth = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.frameCount = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.flags = ByteUtils.readInt(bytes, offset);
		offset += 4;

		this.delay = ByteUtils.readInt(bytes, offset);
		offset += 4;
		// Bytes 100 to 107 are stepped over. The lastOrigin fields take the current originX and
		// originY, which parse never reads.
		this.lastOriginX = this.originX;
		offset += 4;
		this.lastOriginY = this.originY;
		offset += 4;
		this.pointerCount = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.pressure = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.eventType = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.eventTime = ByteUtils.readInt(bytes, offset);
		offset += 4;

		this.axisX = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.axisY = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.axisZ = ByteUtils.readInt(bytes, offset);
		offset += 4;

		this.rotationX = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.rotationY = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.rotationZ = ByteUtils.readInt(bytes, offset);
		offset += 4;

		this.accelX = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.accelY = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.accelZ = ByteUtils.readInt(bytes, offset);
		offset += 4;

		this.gyroX = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.gyroY = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.gyroZ = ByteUtils.readInt(bytes, offset);
		offset += 4;

		this.magnetX = ByteUtils.readInt(bytes, offset);
		offset += 4;
		// magnetY sits at bytes 176 to 179, the last field of the layout.
		this.magnetY = ByteUtils.readInt(bytes, offset);

	}

	public byte[] toBytes() {

		// The whole array is zeroed so that values from a previous call do not stay in the unused
		// tail.
		for (int i = 0; i < 512; i++) {
			buffer[i] = 0;
		}

		// The cast keeps the low 8 bits of each char, which holds the ASCII magic unchanged.
		buffer[0] = (byte) magic[0];
		buffer[1] = (byte) magic[1];
		buffer[2] = (byte) magic[2];
		buffer[3] = (byte) magic[3];

		// writeInt returns offset plus 4, so chaining the calls places the fields back to back:
		// version at 4, sequence at 8, up to checksum at 28.
		int offset = ByteUtils.writeInt(this.version, buffer, 4);
		offset = ByteUtils.writeInt(this.sequence, buffer, offset);
		offset = ByteUtils.writeInt(this.bufferSize, buffer, offset);
		offset = ByteUtils.writeInt(this.headerSize, buffer, offset);
		offset = ByteUtils.writeInt(this.payloadSize, buffer, offset);
		offset = ByteUtils.writeInt(this.packetSize, buffer, offset);
		offset = ByteUtils.writeInt(this.checksum, buffer, offset);

		for (int i = 0; i < 32; i++) {
			buffer[i + offset] = this.key[i];
		}
		// offset + 32 skips the key, so timestamp starts at byte 64.
		offset = ByteUtils.writeInt(this.timestamp, buffer, offset + 32);
		offset = ByteUtils.writeInt(this.channelId, buffer, offset);

		offset = ByteUtils.writeInt(this.screenWidth, buffer, offset);
		offset = ByteUtils.writeInt(this.screenHeight, buffer, offset);
		offset = ByteUtils.writeInt(this.stride, buffer, offset);
		offset = ByteUtils.writeInt(this.colorDepth, buffer, offset);
		offset = ByteUtils.writeInt(this.frameCount, buffer, offset);
		offset = ByteUtils.writeInt(this.flags, buffer, offset);

		offset = ByteUtils.writeInt(this.delay, buffer, offset);
		offset = ByteUtils.writeInt(this.lastOriginX, buffer, offset);
		offset = ByteUtils.writeInt(this.lastOriginY, buffer, offset);
		offset = ByteUtils.writeInt(this.pointerCount, buffer, offset);
		offset = ByteUtils.writeInt(this.pressure, buffer, offset);
		offset = ByteUtils.writeInt(this.eventType, buffer, offset);
		offset = ByteUtils.writeInt(this.eventTime, buffer, offset);

		offset = ByteUtils.writeInt(this.axisX, buffer, offset);
		offset = ByteUtils.writeInt(this.axisY, buffer, offset);
		offset = ByteUtils.writeInt(this.axisZ, buffer, offset);

		offset = ByteUtils.writeInt(this.rotationX, buffer, offset);
		offset = ByteUtils.writeInt(this.rotationY, buffer, offset);
		offset = ByteUtils.writeInt(this.rotationZ, buffer, offset);

		offset = ByteUtils.writeInt(this.accelX, buffer, offset);
		offset = ByteUtils.writeInt(this.accelY, buffer, offset);
		offset = ByteUtils.writeInt(this.accelZ, buffer, offset);

		offset = ByteUtils.writeInt(this.gyroX, buffer, offset);
		offset = ByteUtils.writeInt(this.gyroY, buffer, offset);
		offset = ByteUtils.writeInt(this.gyroZ, buffer, offset);

		offset = ByteUtils.writeInt(this.magnetX, buffer, offset);
		// Ends at byte 179. Bytes 180 to 511 stay zero, and originX and originY are not written.
		ByteUtils.writeInt(this.magnetY, buffer, offset);

		// Returns the internal array itself, so the next toBytes call overwrites what a caller
		// holds.
		return buffer;
	}

}
