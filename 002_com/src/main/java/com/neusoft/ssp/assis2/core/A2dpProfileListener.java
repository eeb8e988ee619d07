/*
 * Manages the A2DP profile proxy for LinkUtil. When the service connects, the proxy is stored in
 * the shared linkUtil.a2dp field, and its connect(BluetoothDevice) method is called through
 * reflection with AppInfo.mDevice. The outcome is logged. When the service disconnects, the field
 * is cleared.
 */
package com.neusoft.ssp.assis2.core;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.neusoft.ssp.assis2.common.AppInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A2DP服务检测回调
 * 
 * 
 */
class A2dpProfileListener implements BluetoothProfile.ServiceListener{
    
    final LinkUtil linkUtil;

    /* package */A2dpProfileListener(LinkUtil link) {
        linkUtil = link;
    }

    @Override
    public void onServiceDisconnected(int profile) {
        // Clearing the field stops other LinkUtil code from using a proxy whose service has gone.
        linkUtil.a2dp = null;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        boolean ret = false;
        // The proxy is stored before the connect attempt, so it stays in linkUtil.a2dp even if
        // that attempt fails.
        linkUtil.a2dp = (BluetoothA2dp) proxy;
        if (linkUtil.a2dp != null) {
            try {
                // connect is looked up at run time, so a platform without that method lands in the
                // NoSuchMethodException branch instead of crashing.
                Method connectMethod = BluetoothA2dp.class.getMethod("connect",
                        BluetoothDevice.class);
                // The Boolean result is unboxed into ret. If invoke throws, ret stays false and
                // the failure message below is logged.
                ret = (Boolean) connectMethod.invoke(linkUtil.a2dp, AppInfo.mDevice);
            } catch (NoSuchMethodException e) {
                AssisLog.e("hg", "hg A2DP NoSuchMethodException e=" + e);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                AssisLog.e("hg", "hg A2DP IllegalAccessException e=" + e);
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                AssisLog.e("hg", "hg A2DP IllegalArgumentException e=" + e);
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                AssisLog.e("hg", "hg A2DP InvocationTargetException e=" + e);
                e.printStackTrace();
            }

            if (ret) {
                AssisLog.e("hg", "hg 连接A2DP成功");
            } else {
                AssisLog.e("hg", "hg 连接A2DP失败");
            }
        } else {
            AssisLog.e("hg", "hg 连接A2DP失败");
        }
    }
    
}
