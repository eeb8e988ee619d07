/*
 * Tracks how the device is connected, records it in Constants.netType, and pauses downloads when
 * only mobile data is available. Each broadcast reads the download_wifi setting. With "on" it
 * classifies the network through checkNetworkType; otherwise it sets netType to 3. Classification
 * checks wifi before mobile, so wifi wins when both are up. On mobile-only with queued downloads
 * it pauses all tasks through MainActivity. The isWifi field links successive checks so the wifi
 * warning dialog appears once per switch from wifi to mobile.
 */
package com.neusoft.ssp.qdriver.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

public class WifiBroadcastReceiver extends BroadcastReceiver {
    /**
     * True after a check saw wifi; cleared when the dialog is shown, so it marks a pending
     * wifi-to-mobile switch.
     */
    boolean isWifi=false;

    @Override
    public void onReceive(Context context, Intent intent) {
        startCheckNetwork(context);
    }
    /**
     * Counts dialogs shown; only logged.
     */
    int count=0;

    public void startCheckNetwork(Context context) {
        XmlUtil xmlUtil = new XmlUtil(context, "setting");
        // Any value other than "on", including none, ends with netType 3.
        if ("on".equals(xmlUtil.get("download_wifi"))) {
            Log.i("zhang", "Constants.DOWNLOAD_WIFI========" + xmlUtil.get("download_wifi"));
            checkNetworkType(context, false);

        } else if ("off".equals(xmlUtil.get("download_wifi"))) {
            Log.i("zhang", "Constants.DOWNLOAD_WIFI========" + xmlUtil.get("download_wifi"));
            Constants.netType = 3;
        } else {
            Constants.netType = 3;
            Log.i("zhang", "其他情况111========");
        }
    }

    /**
     * Values written are 1 for wifi, 2 for mobile only and 0 for no active network. With isStart
     * true it resumes all tasks on wifi and skips the dialog on mobile; the broadcast path passes
     * false.
     */
    public void checkNetworkType(Context context, boolean isStart) {
        /*********************************************************************
         * 网络状况分为四种：
         * 1.无网络连接时 isNetworkConnected()=false，
         * 2.wifi已经连接，
         * 3.移动网络已连接，有下载任务时暂停任务并提示用户，
         * 4.wifi和移动网络都已连接则优先使用wifi，
         ***********************************************************************/
        if (isNetworkConnected(context) && isMobileConnected(context) && isWifiConnected(context)) {
            Log.i("zhang", "WIFI=========on and Mobile=========on");
            //当前网络连接方式——wifi
            Constants.netType = 1;
            isWifi=true;
            if(isStart){
                ((MainActivity)MainActivity.getInstance()).setAllTaskStart();
            }
        } else if (isNetworkConnected(context) && isWifiConnected(context)){
            Log.i("zhang", "WIFI=========on");
            //当前网络连接方式——wifi
            Constants.netType = 1;
            isWifi=true;
            if(isStart){
                ((MainActivity)MainActivity.getInstance()).setAllTaskStart();
            }
        }else if(isNetworkConnected(context) && isMobileConnected(context)){
            Log.i("zhang", "Mobile=========on");
            //需要考虑的网络类型——移动网络
            Constants.netType = 2;
            //有下载安装的任务
            if(Config.DownloadAppInfoList.size()>0){
                //所有任务暂停setAllTaskPause()
                ((MainActivity)MainActivity.getInstance()).setAllTaskPause();
                // Example: a check sees wifi and sets isWifi. The next broadcast finds only mobile
                // with tasks queued, so the dialog shows, count becomes 1 and isWifi clears. A
                // further mobile broadcast pauses again but shows no dialog.
                if(!isStart){
                    if(isWifi){
                        count++;
                        isWifi=false;
                        //提示用户
                        ((MainActivity)MainActivity.getInstance()).showWiFiDialog();
                        Log.i("zhang","showWifiDialog count========"+count);
                    }
                }
            }else{//没有任务就不暂停
                Constants.netType = 2;
            }
        }else if(!isNetworkConnected(context)){
            Log.i("zhang", "nonetwork=========on");
            Constants.netType = 0;
        }
    }

    /**
     * 判断网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Uses isAvailable of the active network, not its connected state.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断 WIFI 网络是否可用
     */
    public boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                // Queries the wifi info a second time for its state; only CONNECTED counts.
                NetworkInfo.State state = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    Log.i("zhang", "wifi网络已连接");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断移动网络是否连接
     */
    public boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                // Same check as for wifi, against TYPE_MOBILE.
                NetworkInfo.State state = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    Log.i("zhang", "GPRS网络已连接");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前网络连接的类型信息
     */
    public static int getConnectedType(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }
}
