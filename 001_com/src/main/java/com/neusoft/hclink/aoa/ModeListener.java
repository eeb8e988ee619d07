/*
 * A pair of integer callbacks, one for a mode value and one for a state value.
 */
package com.neusoft.hclink.aoa;

public interface ModeListener {

    void onModeChanged(int mode);

    void onStateChanged(int state);
}
