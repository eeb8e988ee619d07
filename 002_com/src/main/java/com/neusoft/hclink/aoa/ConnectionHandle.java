package com.neusoft.hclink.aoa;

/**
 * Listener of a firmware upload: onModeChanged carries the upload percentage, onStateChanged the
 * result (1 done, 0 refused or failed, -1 aborted).
 */
public interface ConnectionHandle {

    void onModeChanged(int mode);

    void onStateChanged(int state);
}
