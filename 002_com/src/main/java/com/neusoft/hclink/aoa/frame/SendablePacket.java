package com.neusoft.hclink.aoa.frame;

/**
 * Touch-listener frame (control function 15): status 1 asks for the touch listener; setStatus
 * answers 1 when one is set and 2 when none is.
 */
public final class SendablePacket extends HeadUnitFrame {

    public SendablePacket() {
        super(0, 1, 15);
    }

    public final void setStatus(int answer) {
        write(this.status, answer);
    }
}
