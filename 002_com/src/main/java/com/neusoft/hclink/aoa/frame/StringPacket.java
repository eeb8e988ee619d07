package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.ByteUtil;

/**
 * Start-app frame (control function 14): the name length at 72 and the package name from 76.
 */
public final class StringPacket extends HeadUnitFrame {

    public int length;
    public String packageName;

    public StringPacket() {
        super(0, 1, 14);
    }

    @Override
    public final void parse(byte[] buff) {
        super.parse(buff);
        this.length = ByteUtil.readInt(buff, 72);
        this.packageName = this.length > 0 && this.length <= 512 - 76 ? ByteUtil.readCString(buff, this.length, 76) : null;
    }
}
