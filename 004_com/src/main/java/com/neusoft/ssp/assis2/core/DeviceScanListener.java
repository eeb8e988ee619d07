/*
 * Callbacks for a scan starting and for each updated list of found devices.
 */
package com.neusoft.ssp.assis2.core;

import java.util.HashMap;
import java.util.List;

public interface DeviceScanListener {
    void onDevicesFound(List<HashMap<String, Object>> list);

    void onScanStarted();
}
