package com.neusoft.hclink.aoa.frame;

/**
 * Capture-reset frame (control function 6): status 1 restarts the capture.
 */
public final class PacketWrapper extends HeadUnitFrame {

    public PacketWrapper() {
        super(0, 1, 6);
    }
}
