/*
 * Holds one control message in the 512-byte header format: parse fills the fields from a received
 * array, and buildHeader and send write them out through the AoaConnection from setSender. parse
 * reads fields in the order buildHeader writes them: seven ints from offset 4, 32 reserved bytes
 * from offset 32, then sequence, status and payloadSize from offset 64, and command at the fixed
 * offset 192.
 */
package com.neusoft.hclink.aoa.packet;

import com.neusoft.hclink.aoa.AoaConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public class ControlPacket {

    // aoa
    private AoaConnection sender;
    public int type;
    public int length;
    public int bufferSize;
    public int width;
    public int height;
    public int flags;

    public byte[] reserved = new byte[32];
    public char[] magic = new char[4];

    public int sequence;
    public int status;
    public int payloadSize;
    /**
     * The constructor does not set this, so it stays 0 until parse or a caller assigns it.
     */
    public int checksum;
    public int command;
    byte[] buffer;

    public ControlPacket() {
        magic[0] = '!';
        magic[1] = 'B';
        magic[2] = 'I';
        magic[3] = 'N';
        type = 0;
        bufferSize = 512;
        length = bufferSize;// total length,defaut not include bulk
        width = 0x00000040;
        height = 0x00000080;
        flags = 0x00000080;

        buffer = new byte[bufferSize];
        for (byte i = 0; i < 32; i++) {
            reserved[i] = (byte) (i + 32);
        }
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setSender(AoaConnection sender) {
        this.sender = sender;
    }

    /*
     * 解析收到的信息
     */
    public void parse(byte[] packet) {
        // The magic bytes at 0 to 3 are neither read nor checked. packet needs at least 64 bytes
        // for the reserved copy, plus room at offset 192 for command.
        this.type = ByteUtil.getInt(packet, 4);
        this.length = ByteUtil.getInt(packet, 8);
        this.bufferSize = ByteUtil.getInt(packet, 12);
        this.width = ByteUtil.getInt(packet, 16);
        this.height = ByteUtil.getInt(packet, 20);
        this.flags = ByteUtil.getInt(packet, 24);
        this.checksum = ByteUtil.getInt(packet, 28);

        for (int i = 0; i < 32; i++) {
            this.reserved[i] = packet[32 + i];
        }

        this.sequence = ByteUtil.getInt(packet, 64);
        this.status = ByteUtil.getInt(packet, 68);
        this.payloadSize = ByteUtil.getInt(packet, 72);
        // command sits apart at 192; this class neither reads nor writes the bytes between
        // payloadSize and it.
        this.command = ByteUtil.getInt(packet, 192);
    }

    public byte[] buildHeader() {
        int i = 0;
        for (i = 0; i < 512; i++) {
            // Zeroing the reused buffer keeps the gap before offset 192, and everything after
            // command, at 0.
            buffer[i] = (byte) 0;
        }
        buffer[0] = (byte) magic[0];
        buffer[1] = (byte) magic[1];
        buffer[2] = (byte) magic[2];
        buffer[3] = (byte) magic[3];
        // 所有信息的起始位置
        int offset = 4;
        offset = ByteUtil.putInt(type, buffer, offset);
        offset = ByteUtil.putInt(length, buffer, offset);
        offset = ByteUtil.putInt(bufferSize, buffer, offset);
        offset = ByteUtil.putInt(width, buffer, offset);
        offset = ByteUtil.putInt(height, buffer, offset);
        offset = ByteUtil.putInt(flags, buffer, offset);
        offset = ByteUtil.putInt(checksum, buffer, offset);
        for (i = 0; i < 32; i++) {
            buffer[offset + i] = reserved[i];
        }
        offset = offset + 32;
        offset = ByteUtil.putInt(sequence, buffer, offset);
        offset = ByteUtil.putInt(status, buffer, offset);
        // The returned offset is not needed, because command goes to its fixed slot.
        ByteUtil.putInt(payloadSize, buffer, offset);
        ByteUtil.putInt(command, buffer, 192);
        return buffer;
    }

    /*
     * 发送信息头
     */
    public void send() {
        byte[] headerBytes = this.buildHeader();
        // Needs setSender first. The same buffer array is passed on every call.
        sender.write(headerBytes, headerBytes.length);
    }
}
