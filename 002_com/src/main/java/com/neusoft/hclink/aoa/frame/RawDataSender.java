/*
 * Holds the parameters of a fixed-layout frame that begins with the four characters !BIN. The
 * constructor sets defaults. parse overwrites them from a received payload, and send writes them
 * into a 512-byte buffer and pushes it through the AccessoryConnection passed to setSender. parse
 * reads seven ints at offsets 4 to 28, the 32 key bytes at 32, deviceId and sessionId at 64 and
 * 68, and sdkLevel at 192. send writes the fields in the same order and puts sdkLevel at 192 too.
 * setSender must be called before send.
 */
package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;
import com.neusoft.hclink.aoa.Logger;

import java.util.Arrays;

// 以“!BIN”开头的版本帧：解析收到的参数，或将当前参数写入缓冲区后发送。
public final class RawDataSender {
    public char[] header = new char[4];
    public int version;
    public int sendBufferSize;
    public int recvBufferSize;
    public int heartbeatInterval;
    public int retryCount;
    public int pollInterval;
    public int serialNo;
    public byte[] sessionKey = new byte[32];
    public int deviceId;
    public int sessionId;
    public int sdkLevel;

    private AccessoryConnection sender;

    byte[] buffer;

    public RawDataSender() {
        this.header[0] = '!';//初始化协议“！BIN”
        this.header[1] = 'B';
        this.header[2] = 'I';
        this.header[3] = 'N';
        this.version = 0x0;
        this.sendBufferSize = 512;
        this.recvBufferSize = 512;
        this.heartbeatInterval = 64;
        this.retryCount = 128;
        this.pollInterval = 128;

        // The buffer is sized from recvBufferSize while that still holds its default of 512, which
        // is the byte count send clears. A later parse that changes recvBufferSize does not resize
        // it.
        this.buffer = new byte[this.recvBufferSize];

        this.sessionKey = new byte[32];
        // The default key is the ascending byte sequence 32, 33 ... 63. parse replaces it with
        // bytes 32 to 63 of the payload.
        for (byte index = 0; index < 32; index++) {
            this.sessionKey[index] = (byte) (32 + index);//初始化密钥
        }
    }

    public final void setSender(AccessoryConnection connection) {
        this.sender = connection;
    }

    //解析
    public final void parse(byte[] payload) {
        // Bytes 0 to 3, the header, are neither read nor checked. The payload must reach the int
        // at offset 192, and bytes 72 to 191 are skipped.
        this.version = ByteUtil.readInt(payload, 4);
        this.sendBufferSize = ByteUtil.readInt(payload, 8);
        this.recvBufferSize = ByteUtil.readInt(payload, 12);
        this.heartbeatInterval = ByteUtil.readInt(payload, 16);
        this.retryCount = ByteUtil.readInt(payload, 20);
        this.pollInterval = ByteUtil.readInt(payload, 24);
        this.serialNo = ByteUtil.readInt(payload, 28);
        for (int index = 0; index < 32; index++) {
            this.sessionKey[index] = payload[(32 + index)];
        }
        this.deviceId = ByteUtil.readInt(payload, 64);
        this.sessionId = ByteUtil.readInt(payload, 68);
        this.sdkLevel = ByteUtil.readInt(payload, 192);
    }

    //发送
    public final void send() {
        // Zeroing first leaves every byte not written below, such as 72 to 191 and those after
        // sdkLevel, at 0 rather than left over from an earlier send.
        for (int index = 0; index < 512; index++)
            this.buffer[index] = 0;
        this.buffer[0] = (byte) this.header[0];
        this.buffer[1] = (byte) this.header[1];
        this.buffer[2] = (byte) this.header[2];
        this.buffer[3] = (byte) this.header[3];

        int offset = ByteUtil.writeInt(this.version, this.buffer, 4);
        offset = ByteUtil.writeInt(this.sendBufferSize, this.buffer, offset);
        offset = ByteUtil.writeInt(this.recvBufferSize, this.buffer, offset);
        offset = ByteUtil.writeInt(this.heartbeatInterval, this.buffer, offset);
        offset = ByteUtil.writeInt(this.retryCount, this.buffer, offset);
        offset = ByteUtil.writeInt(this.pollInterval, this.buffer, offset);
        offset = ByteUtil.writeInt(this.serialNo, this.buffer, offset);

        for (int index = 0; index < 32; index++) {
            this.buffer[(offset + index)] = this.sessionKey[index];
        }
        // The key copy indexes from offset without moving it, so offset is advanced past the 32
        // key bytes here.
        offset += 32;
        offset = ByteUtil.writeInt(this.deviceId, this.buffer, offset);
        offset = ByteUtil.writeInt(this.sessionId, this.buffer, offset);
        // sdkLevel goes to the fixed offset 192 that parse reads, not to the running offset.
        ByteUtil.writeInt(this.sdkLevel, this.buffer, 192);
        byte[] out2 = this.buffer;
        Logger.logMessage("sendVersion==", Arrays.toString(out2));
        // Sends the whole buffer, 512 bytes, however many were filled. This throws
        // NullPointerException if setSender was never called.
        sender.write(out2, out2.length);
    }
}
