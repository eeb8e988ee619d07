/*
 * Handles USB state broadcasts. On connect with ADB off and no prompt shown yet, it opens
 * developer settings unless a settings sub-screen is already in front. It then marks the prompt as
 * shown and closes the accessory waiting screen and the success screen. ADB being on clears the
 * shared flag. A disconnect also clears it, and if a car connection had succeeded, it ends the
 * process.
 */
package com.neusoft.ssp.botai.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.neusoft.ssp.botai.assistant.USBAccessoryActivity;
import com.neusoft.ssp.botai.assistant.UsbSuccessActivity;
import com.neusoft.ssp.botai.assistant.entity.Constants;

import java.util.List;

public class UsbBroadcastReceiver extends BroadcastReceiver
{
    
    // 判断adb调试是否被打开--true:打开
    private Boolean adbis(Context context)
    {
        // Defaults to 0 when the setting is missing, so an absent value counts as off; any
        // positive value counts as on.
        int enableADB = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        if (enableADB > 0)
        {
            return true;
        }
        return false;
    }
    
    
    // 判断设置画面是否在前台--true：不在前台
    public boolean getTopActivity(Context mContext)
    {
        // Starts as true, meaning "not in front"; only a top activity whose class is exactly
        // SubSettings sets it to false.
        boolean isRuning = true;
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // runningTasks is checked for emptiness before get(0); an empty list counts as not in front.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty())
        {
            String className = runningTasks.get(0).topActivity.getClassName();
            Log.v("xy", "setting class name:" + className);
            Log.v("xy", "setting class name getPackageName:"
                + runningTasks.get(0).topActivity.getPackageName());
            // Exact class match: any other settings screen counts as not in front, and developer
            // settings would be opened over it.
            if (className.equals("com.android.settings.SubSettings"))
            {
                isRuning = false;
                Log.v("xy", "usb调试 前台");
            }
            else
            {
                Log.v("xy", "usb调试　后台");
            }
        }
        else
        {
            Log.v("xy", "usb调试　后台");
        }
        return isRuning;
        
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("android.hardware.usb.action.USB_STATE"))
        {
            // Reads the boolean "connected" extra; the extras bundle is expected to be present on
            // this broadcast.
            if (intent.getExtras().getBoolean("connected"))
            {
                Log.v("cn", "usb connected");
                if (!adbis(context))
                {
                    Log.v("xy", "usb调试未打开");
                    if (!CommonLib.isOpened)
                    {
                        Log.v("xy", "跳画面打开");
                        Log.v("cn", "start intent new task");
                        // Opening is skipped when a settings sub-screen is already on top, so
                        // developer settings is not pushed over it again.
                        if (getTopActivity(context))
                        {
                            Intent it = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                            // setFlags replaces all flags, so it must come before the addFlags
                            // calls; NEW_TASK is needed to start an activity from a receiver
                            // context.
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(it);
                            Log.v("cn", "end intent new task");
                            Toast.makeText(context, "请选择USB调试", 500).show();
                        }
                        // Set even when the settings screen was not opened, so later connected
                        // broadcasts with ADB still off do nothing until a disconnect or ADB-on
                        // broadcast clears it.
                        CommonLib.isOpened = true;
                        // Each screen is finished only when its static getInstance returns a live
                        // instance.
                        if (USBAccessoryActivity.getInstance() != null)
                        {
                            Toast.makeText(context, "usb等待连接画面消去。。。", 500).show();
                            USBAccessoryActivity.getInstance().finish();
                        }
                        if (UsbSuccessActivity.getInstance() != null)
                        {
                            Toast.makeText(context, "已连接画面消去。。。", 500).show();
                            UsbSuccessActivity.getInstance().finish();
                        }
                    }
                }
                else
                {
                    // Clearing here means that if ADB is later turned off during the same
                    // connection, the next broadcast prompts again.
                    CommonLib.isOpened = false;
                }
            }
            else
            /**
             * USB断开
             */
            {
                
                Log.v("cn", "usb disconnected");
                CommonLib.isOpened = false;
                System.out.println("断开了");
                if (Constants.connectSuccess)// 已连接过车机时，USB断开则结束进程
                {
                    // killProcess normally ends the process at once; System.exit follows in case
                    // execution continues.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
            
        }
        
    }
}
