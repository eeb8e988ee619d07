/*
 * Builds and sends a 512-byte header that carries the local Bluetooth state. send reads whether
 * the default adapter is enabled and what its address is, fills the shared buffer through
 * buildHeader and hands it to the AoaConnection from setSender, which must be called before send.
 * buildHeader writes the magic bytes, int fields, 32 reserved bytes, sequence, version, the
 * enabled flag, the address length and a 20-byte address field.
 */
package com.neusoft.hclink.aoa.packet;

import android.bluetooth.BluetoothAdapter;

import com.neusoft.hclink.aoa.AoaConnection;
import com.neusoft.hclink.aoa.ByteUtil;

import java.io.UnsupportedEncodingException;

public class BluetoothPacket {

    // aoa
    private AoaConnection sender;
    public int type;// 4
    public int length;// 8
    public int bufferSize;// 12
    public int width;// 16
    public int height;// 20
    public int flags;// 24
    public int version;// 68
    public char[] magic = new char[4];// 4
    public byte[] reserved = new byte[32];// 32
    public int checksum;// 28

    public int sequence;// 64

    public int enabled;// 72
    public int addressLength;// 76
    public String address = null;// 80
    /**
     * Reused by every buildHeader call, so the array it returns is overwritten by the next build.
     */
    byte[] buffer;// 512

    public BluetoothPacket() {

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
        version = 2;// 0x00000002;
        checksum = 2;
        buffer = new byte[bufferSize];
        // Fills reserved with the bytes 32 through 63: reserved[0] = 32 and reserved[31] = 63.
        for (byte i = 0; i < 32; i++) {
            reserved[i] = (byte) (i + 32);
        }

    }

    public void setSender(AoaConnection sender) {
        this.sender = sender;
    }

    public byte[] buildHeader() throws UnsupportedEncodingException {
        int i = 0;
        // Zeroes all 512 bytes first, so nothing left from an earlier build survives.
        for (i = 0; i < 512; i++) {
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
        // checksum is written right after flags and before the reserved block; version comes
        // later, after sequence.
        offset = ByteUtil.putInt(checksum, buffer, offset);

        for (i = 0; i < 32; i++) {
            buffer[offset + i] = reserved[i];
        }

        offset = offset + 32;
        offset = ByteUtil.putInt(sequence, buffer, offset);
        offset = ByteUtil.putInt(version, buffer, offset);

        offset = ByteUtil.putInt(enabled, buffer, offset);
        offset = ByteUtil.putInt(addressLength, buffer, offset);
        // The address field is 20 bytes wide; a 17-character colon-separated address, like the
        // default, is shorter than that.
        ByteUtil.putString(address, buffer, offset, 20);

        return buffer;
    }

    public void readBluetoothState() {

        // Used when there is no adapter or it reports no address.
        final String DEFAULSTADDRESS = "00:00:00:00:00:00";

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // A missing adapter reads as disabled, so enabled = 0.
        if (adapter != null && adapter.isEnabled()) {
            enabled = 1;
        } else {
            enabled = 0;
        }

        if (adapter != null && adapter.getAddress() != null) {
            address = adapter.getAddress();
        } else {
            address = DEFAULSTADDRESS;
        }

        try {
            // Example: the default address gives 17 ASCII bytes, so addressLength = 17. US-ASCII
            // is a standard charset on every Java platform, so the catch is not expected to run.
            byte[] addresS = address.getBytes("US-ASCII");
            addressLength = addresS.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /*
     * 发送信息头
     */
    public void send() {

        // Refreshes enabled, address and addressLength just before building, so each send carries
        // the current state.
        readBluetoothState();
        try {
            byte[] headerBytes = this.buildHeader();
            sender.write(headerBytes, headerBytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
