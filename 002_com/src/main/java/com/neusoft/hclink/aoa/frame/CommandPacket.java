package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.ByteUtil;

/**
 * Upgrade permission frame (action 2, function 13). send() asks the head unit for a firmware
 * upgrade and cancel() withdraws it; the answer comes
 * back at 72: 1 agrees, 2 refuses.
 */
public final class CommandPacket extends HeadUnitFrame {

    public int answer;

    public CommandPacket() {
        super(0, 2, 13);
    }

    @Override
    public final void parse(byte[] buff) {
        super.parse(buff);
        this.answer = ByteUtil.readInt(buff, 72);
    }

    public final void send() {
        write(1, 0);
    }

    /** Tells the head unit to cancel the upgrade. */
    public final void cancel() {
        write(2, 0);
    }
}
