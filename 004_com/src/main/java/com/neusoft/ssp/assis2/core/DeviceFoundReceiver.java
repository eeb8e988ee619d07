/*
 * Handles Bluetooth discovery broadcasts. Each found device whose bond state is not 12 is wrapped
 * in a map holding its state, name and device. The map is added to the shared SessionState.appList
 * unless an entry with the same address is already there, and the whole list is then pushed to the
 * config listener. Devices with bond state 12 are only logged.
 */
package com.neusoft.ssp.assis2.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.state.SessionState;

import java.util.HashMap;

class DeviceFoundReceiver extends BroadcastReceiver {
    final ConnectionManager manager;

    DeviceFoundReceiver(ConnectionManager manager) {
        this.manager = manager;
    }

    public void onReceive(Context context, Intent intent) {
        int i = 0;
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            AssisLogger.log("xy", "Action_found");
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            HashMap<String, Object> map = new HashMap<>();
            if (device.getBondState() != 12) {
                map.put("state", "NOBOND");
                AssisLogger.log("xy", "state:NOBOND");
                map.put("name", device.getName());
                AssisLogger.log("xy", "name:" + device.getName());
                map.put("device", device);
                AssisLogger.log("xy", "device:" + device);
                int size = SessionState.appList.size();
                // hasDevice true means no stored entry matched the address, so the new map is
                // added; for example, with entries A and B and a find with B's address, the loop
                // stops at index 1 with hasDevice false.
                boolean hasDevice = true;
                while (i < size) {
                    BluetoothDevice temp = (BluetoothDevice) ((HashMap)
                            SessionState.appList.get(i)).get("device");
                    AssisLogger.log("xy", "temp:" + temp);
                    if (device.getAddress().equals(temp.getAddress())) {
                        AssisLogger.log("xy", "device == temp");
                        hasDevice = false;
                        break;
                    }
                    i++;
                }
                AssisLogger.log("xy", "hasDevice:" + hasDevice);
                if (hasDevice) {
                    SessionState.appList.add(map);
                }
                // The listener gets the full list on every unbonded find, including repeat finds
                // that added nothing.
                if (SspAssisManager.getConfig() != null) {
                    SspAssisManager.getConfig().onDevicesFound(
                            SessionState.appList);
                    return;
                }
                return;
            }
            AssisLogger.log("xy", "state:BONDED");
        }
    }
}
