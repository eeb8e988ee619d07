package com.neusoft.hclink.aoa;

/**
 * Marker type with no members.
 */
public interface ConnectionHandle {
}
