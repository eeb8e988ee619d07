package com.neusoft.hclink.aoa.frame;

/**
 * Mirror pause/play frame (control function 12): status 0 pauses, 1 plays.
 */
public final class SimplePacketParser extends HeadUnitFrame {

    public SimplePacketParser() {
        super(0, 1, 12);
    }
}
