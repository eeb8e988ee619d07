package com.neusoft.hclink.aoa;

/**
 * The connect-result listener under the name the USB screen of 003 uses; see ResultListener.
 */
public interface ClientListener extends ResultListener {
}
