/*
 * Reacts to bond-state broadcasts. When a device becomes bonded, its entry is removed from
 * AppInfo.deviceList and the Bluetooth link listener gets the shortened list. If LinkUtil was
 * waiting to connect this same device, that connection is started and the pending device is
 * cleared.
 */
package com.neusoft.ssp.assis2.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.common.AppInfo;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 蓝牙配对状态变化广播
 * 
 * 
 */
class PairingReceiver extends BroadcastReceiver{
    
    final LinkUtil linkUtil;

    /* package */PairingReceiver(LinkUtil link) {
        super();
        linkUtil = link;
    }

    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            BluetoothDevice btdevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only the bonded state is handled; bonding and unbonded changes are ignored.
            if (btdevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                HashMap tempMap;
                for (Iterator iterator = AppInfo.deviceList.iterator(); iterator.hasNext();) {
                    tempMap = (HashMap) iterator.next();
                    // Entries are matched by device name, not address. Entries without a "name"
                    // key are skipped, and only the first match is removed.
                    if (tempMap.get("name") != null && tempMap.get("name").equals(btdevice.getName())) {
                        AssisLog.e("xy", "remove start size:" + AppInfo.deviceList.size());
                        // The entry is removed from the list while iterating it; the break at the
                        // end exits right away, so the iterator is never advanced after the
                        // change.
                        AppInfo.deviceList.remove(tempMap);
                        AssisLog.e("xy", "remove end size:" + AppInfo.deviceList.size());
                        if (AssisApi.getBtLinkListener() != null) {
                            AssisApi.getBtLinkListener().refreshList(AppInfo.deviceList);
                        }
                        if (linkUtil.connectDeviceValue != null) {
                            AssisLog.e("xy", "connectDeviceValue != null");
                            // connectDeviceValue is compared by address, so a pending connection
                            // starts only for the device that just bonded. Clearing it afterwards
                            // keeps a later bond event from connecting it again.
                            if (linkUtil.connectDeviceValue.getAddress().equals(btdevice.getAddress())) {
                                linkUtil.connectBTDevice(linkUtil.connectDeviceValue);
                                linkUtil.connectDeviceValue = null;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
    
}
