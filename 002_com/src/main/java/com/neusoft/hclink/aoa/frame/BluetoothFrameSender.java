/*
 * Reports the default Bluetooth adapter's enabled state and address in one 512-byte frame written
 * to the sink set by setSink. sendBluetoothInfo first reads the adapter to fill btEnabled,
 * btAddress and addressLength. It then writes, in order into the reused buffer: the header fields,
 * the 32 pad bytes, seq, channel, btEnabled, addressLength and the ASCII address. setSink must be
 * called before sendBluetoothInfo.
 */
package com.neusoft.hclink.aoa.frame;

import android.bluetooth.BluetoothAdapter;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

import java.io.UnsupportedEncodingException;

public final class BluetoothFrameSender {

    public char[] magic;
    public int type;
    public int length;
    public int bufferSize;
    public int width;
    public int height;
    public int flags;
    public int channel;
    public int seq;
    public byte[] pad;
    public int code;
    public String btAddress;
    public int btEnabled;
    public int addressLength;

    private AccessoryConnection sink;

    byte[] buffer;

    /**
     * type is 0 and code is 2, and both length and bufferSize start at 512, the size of the
     * allocated buffer. pad gets the ascending values 0x20 through 0x3F, 32 + i for i from 0 to
     * 31.
     */
    public BluetoothFrameSender() {
        this.magic = new char[4];
        this.pad = new byte[32];
        this.btAddress = null;
        this.magic[0] = '!';
        this.magic[1] = 'B';
        this.magic[2] = 'I';
        this.magic[3] = 'N';
        this.type = 0;
        this.bufferSize = 512;
        this.length = this.bufferSize;
        this.width = 0x40;
        this.height = 0x80;
        this.flags = 128;
        this.channel = 2;
        this.code = 2;
        this.buffer = new byte[this.bufferSize];
        this.pad = new byte[32];
        for (byte i = 0; i < 32; i++) {
            this.pad[i] = (byte) (0x20 + i);
        }
    }

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    /**
     * btEnabled is 1 only for a non-null adapter that is enabled. A missing adapter or null
     * address gives 0 and the fallback address string.
     */
    public final void sendBluetoothInfo() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            this.btEnabled = 1;
        } else {
            this.btEnabled = 0;
        }
        if (adapter != null && adapter.getAddress() != null) {
            this.btAddress = adapter.getAddress();
        } else {
            this.btAddress = "00:00:00:00:00:00";
        }
        try {
            byte[] tmp1;
            // addressLength is the address's ASCII byte count, 17 for a colon-separated address
            // such as the fallback. If the encoding throws, it keeps its previous value.
            tmp1 = this.btAddress.getBytes("US-ASCII");
            this.addressLength = tmp1.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            int afterSize = 0;
            // The buffer is reused between calls, so it is zeroed first to keep bytes after the
            // address from holding an older frame's data.
            for (int i = 0; i < 512; i++) {
                this.buffer[i] = 0;
            }
            this.buffer[0] = (byte) this.magic[0];
            this.buffer[1] = (byte) this.magic[1];
            this.buffer[2] = (byte) this.magic[2];
            this.buffer[3] = (byte) this.magic[3];
            afterSize = 4;
            // Each writeInt returns the next offset. Going by the four-byte offsets the parse
            // methods in this package read, type lands at 4, length at 8, bufferSize at 12, width
            // at 16, height at 20, flags at 24 and code at 28.
            afterSize = ByteUtil.writeInt(this.type, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.length, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.bufferSize, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.width, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.height, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.flags, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.code, this.buffer, afterSize);
            // The pad fills bytes 32 to 63, but the copy loop does not advance afterSize, hence
            // afterSize + 32. seq then lands at 64, channel at 68, btEnabled at 72, addressLength
            // at 76, and the address starts at 80.
            for (int i = 0; i < 32; i++) {
                this.buffer[i + afterSize] = this.pad[i];
            }
            afterSize = ByteUtil.writeInt(this.seq, this.buffer, afterSize + 32);
            afterSize = ByteUtil.writeInt(this.channel, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.btEnabled, this.buffer, afterSize);
            afterSize = ByteUtil.writeInt(this.addressLength, this.buffer, afterSize);
            ByteUtil.writeAscii(this.btAddress, this.buffer, afterSize);
            // All 512 bytes are sent however much of the buffer was filled, and the sink's result
            // is not checked.
            this.sink.write(this.buffer, this.buffer.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
