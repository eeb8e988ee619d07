package com.neusoft.hclink.aoa;

/**
 * Listener of an AccessoryLink; the same three callbacks as ConnectionListener.
 */
public interface AccessoryLinkListener extends ConnectionListener {
}
