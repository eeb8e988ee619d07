/*
 * Sets the shared Constants.netType from the current network on each broadcast, gated by the
 * "download_wifi" value read through XmlUtil from "setting". With "on", Wi-Fi connected gives 1
 * and starts the main screen's download tasks. Mobile only gives 2 and pauses them when the
 * download list has entries. No available active network gives 0. Any value other than "on",
 * including a missing one, gives 3 without checking the network.
 */
package com.neusoft.ssp.botai.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.util.XmlUtil;

public class WifiBroadcastReceiver extends BroadcastReceiver
{
    
    /**
     * Returns the ConnectivityManager type constant of the active network when it is available. It
     * returns -1 for a null context, no active network, or an unavailable one; for example, active
     * Wi-Fi returns TYPE_WIFI.
     */
    public static int getConnectedType(Context context)
    {
        if (context != null)
        {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable())
            {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }
    
    
    public void checkNetworkType(Context context)
    {
        // Branch order matters: with Wi-Fi and mobile both connected, the first branch wins, with
        // the same effect as Wi-Fi alone. An available active network where neither Wi-Fi nor
        // mobile is CONNECTED matches no branch, and netType keeps its previous value.
        if (isNetworkConnected(context) && isMobileConnected(context) && isWifiConnected(context))
        {
            Log.i("zhang", "WIFI=========on and Mobile=========on");
            Constants.netType = 1;
            // getInstance is null when the main screen is not alive, and the download start is
            // then skipped.
            if (((MainActivity)MainActivity.getInstance()) != null)
            {
                ((MainActivity)MainActivity.getInstance()).setDownloadTaskStart();
            }
        }
        else if (isNetworkConnected(context) && isWifiConnected(context))
        {
            Log.i("zhang", "WIFI=========on");
            Constants.netType = 1;
            if (((MainActivity)MainActivity.getInstance()) != null)
            {
                ((MainActivity)MainActivity.getInstance()).setDownloadTaskStart();
            }
        }
        else if (isNetworkConnected(context) && isMobileConnected(context))
        {
            Log.i("zhang", "Mobile=========on");
            Constants.netType = 2;
            // Pausing needs a non-null, non-empty download list; a null or empty list leaves
            // netType at 2 with nothing paused.
            if (Config.DownloadAppInfoList != null)
            {
                if (Config.DownloadAppInfoList.size() > 0)
                {
                    if (((MainActivity)MainActivity.getInstance()) != null)
                    {
                        ((MainActivity)MainActivity.getInstance()).setDownloadTaskPause();
                    }
                }
                else
                {
                    Constants.netType = 2;
                }
            }
            
        }
        else if (!isNetworkConnected(context))
        {
            // Reached when there is no active network or it reports unavailable.
            Log.i("zhang", "nonetwork=========on");
            Constants.netType = 0;
        }
    }
    
    
    /**
     * A device without a mobile network gets null and false; only the CONNECTED state counts, so
     * CONNECTING returns false.
     */
    public boolean isMobileConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo == null)
            {
                return false;
            }
            NetworkInfo.State gprs = mMobileNetworkInfo.getState();
            if (NetworkInfo.State.CONNECTED == gprs)
            {
                Log.i("zhang", "GPRS网络已连接");
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * Uses the active network's isAvailable, not its connection state, and is false for a null
     * context or no active network.
     */
    public boolean isNetworkConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null)
            {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    
    
    /**
     * Same test as the mobile check, applied to TYPE_WIFI.
     */
    public boolean isWifiConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo == null)
            {
                return false;
            }
            NetworkInfo.State wifi = mWiFiNetworkInfo.getState();
            if (NetworkInfo.State.CONNECTED == wifi)
            {
                Log.i("zhang", "wifi网络已连接");
                return true;
            }
        }
        return false;
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The action is not checked, so every broadcast delivered to this receiver reruns the full
        // check.
        startCheckNetwork(context);
    }
    
    
    public void startCheckNetwork(Context context)
    {
        // The setting is reread on every broadcast, so a change takes effect on the next network
        // event.
        XmlUtil xmlUtil = new XmlUtil(context, "setting");
        if ("on".equals(xmlUtil.get("download_wifi")))
        {
            Log.i("zhang", "Constants.DOWNLOAD_WIFI========" + xmlUtil.get("download_wifi"));
            checkNetworkType(context);
        }
        else if ("off".equals(xmlUtil.get("download_wifi")))
        {
            Log.i("zhang", "Constants.DOWNLOAD_WIFI========" + xmlUtil.get("download_wifi"));
            Constants.netType = 3;
        }
        else
        {
            // A missing or unrecognised value is treated the same as "off".
            Constants.netType = 3;
            Log.i("zhang", "其他情况111========");
        }
    }
}
