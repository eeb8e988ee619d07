/*
 * Holds the fields of one type-4 frame and refreshes them from received bytes with parse. The
 * VehicleInfo is built at the start of construction, before magic, type and the other defaults are
 * assigned. seq and status both start at 0.
 */
package com.neusoft.hclink.aoa.frame;

import android.content.Context;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

/**
 * Holds the fields of a type-4 config frame: total size at 8, header size at 12, data size at 64.
 * VehicleInfo is created with a reference back to this
 * handler.
 */
public final class ConfigFrameHandler {

    public VehicleInfo vehicleData;
    Context context;
    public char[] magic;
    public int type;
    public int length;
    public int bufferSize;
    public int width;
    public int height;
    public int flags;
    public int channel;
    public int seq;
    public int status;
    public byte[] pad;

    private AccessoryConnection sink;

    byte[] buffer;

    public ConfigFrameHandler() {
        this.magic = new char[4];
        this.pad = new byte[32];
        this.seq = 0;
        // VehicleInfo receives this handler while type, bufferSize and the other ints are still 0
        // and buffer is still null. If its constructor reads them, those are the values it sees.
        this.vehicleData = new VehicleInfo(this);
        this.magic[0] = '!';
        this.magic[1] = 'B';
        this.magic[2] = 'I';
        this.magic[3] = 'N';
        this.type = 4;
        this.bufferSize = 512;
        this.length = this.bufferSize;
        this.width = 0x40;
        this.height = 0x40;
        this.flags = 0;
        this.channel = 2;
        this.buffer = new byte[this.bufferSize];
        this.pad = new byte[32];
        for (byte i = 0; i < 32; i++) {
            this.pad[i] = (byte) (0x20 + i);
        }
        this.seq = 0;
        this.status = 0;
    }

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * buff must hold at least 72 bytes, since the last read is status at 68. The magic bytes at 0
     * to 3 are neither read nor checked. In this class offset 28 goes into channel and 64 into
     * seq.
     */
    public final void parse(byte[] buff) {
        this.type = ByteUtil.readInt(buff, 4);
        this.length = ByteUtil.readInt(buff, 8);
        this.bufferSize = ByteUtil.readInt(buff, 12);
        this.width = ByteUtil.readInt(buff, 16);
        this.height = ByteUtil.readInt(buff, 20);
        this.flags = ByteUtil.readInt(buff, 24);
        this.channel = ByteUtil.readInt(buff, 28);
        for (int i = 0; i < 32; i++) {
            this.pad[i] = buff[32 + i];
        }
        this.seq = ByteUtil.readInt(buff, 64);
        this.status = ByteUtil.readInt(buff, 68);
    }
}
