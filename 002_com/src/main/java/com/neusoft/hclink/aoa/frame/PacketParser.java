package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

/**
 * Package-name frame (type 7): kind at 28 (0 is an answer), the name length at 64 and the name
 * from 68.
 */
public final class PacketParser {

    public int type;
    public int length;
    public String name;

    private AccessoryConnection sink;

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    public final void parse(byte[] buff) {
        this.type = ByteUtil.readInt(buff, 28);
        this.length = ByteUtil.readInt(buff, 64);
        this.name = this.length > 0 && this.length <= 512 - 68 ? ByteUtil.readCString(buff, this.length, 68) : null;
    }
}
