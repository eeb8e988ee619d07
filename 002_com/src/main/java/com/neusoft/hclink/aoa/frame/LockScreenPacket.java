package com.neusoft.hclink.aoa.frame;

/**
 * Lock-screen frame (control function 4): status 1 lock, 2 screen on, 3 unlock. apply() answers
 * the head unit with status; send() reports value to it.
 */
public final class LockScreenPacket extends HeadUnitFrame {

    public int value;

    public LockScreenPacket() {
        super(0, 1, 4);
    }

    public final void apply() {
        write(this.status, this.status);
    }

    public final void send() {
        write(this.value, this.value);
    }
}
