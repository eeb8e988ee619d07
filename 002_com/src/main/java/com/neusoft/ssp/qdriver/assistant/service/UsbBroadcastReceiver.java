/*
 * Reacts to USB state broadcasts in two ways: it steers the user to developer settings when USB
 * debugging is off, and it shuts the app down on disconnect. On a connect with ADB_ENABLED at 0,
 * it opens the development settings screen unless that sub page is already on top, then finishes
 * the two USB status activities. CommonLib.isOpened stops this from repeating until debugging is
 * found on or the cable is removed. On disconnect it clears that flag. Then, on a worker thread,
 * it calls exit if UsbSuccessActivity has a live instance, which finishes every activity in
 * ActivityControl and ends the process.
 */
package com.neusoft.ssp.qdriver.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.neusoft.ssp.qdriver.assistant.USBAccessoryActivity;
import com.neusoft.ssp.qdriver.assistant.UsbSuccessActivity;
import com.neusoft.ssp.qdriver.assistant.util.ActivityControl;

import java.util.List;

public class UsbBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.hardware.usb.action.USB_STATE")) {
                // The "connected" extra tells a plug-in from an unplug; a missing extra reads as
                // false and takes the disconnect path.
                if (intent.getExtras().getBoolean("connected")) {
                    Log.v("cn","usb connected");

                    if(!adbis(context)){
                        Log.v("xy","usb调试未打开");
                        // Only the first connect broadcast after a reset acts; later ones in the
                        // same session fall through.
                        if(!CommonLib.isOpened){
                            Log.v("xy","跳画面打开");
                        Log.v("cn","start intent new task");
                        // getTopActivity returns false when SubSettings is already in front, so
                        // the settings screen is not pushed again over itself.
                        if (getTopActivity(context)){
                            Intent startActivity = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                            startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(startActivity);
                            Log.v("cn","end intent new task");
                        }
                        // Set even when the launch was skipped, so the in-front case also counts
                        // as handled.
                        CommonLib.isOpened=true;
                        if(USBAccessoryActivity.getInstance()!=null){
                            USBAccessoryActivity.getInstance().finish();
                        }
                        if(UsbSuccessActivity.getInstance()!=null){
                            UsbSuccessActivity.getInstance().finish();
                        }
                    }
                    }else{
                       //如果当前调试模式已打开,则将判断usb调试打开的标志位设为false
                        CommonLib.isOpened=false;
                    }

                } else {
                    Log.v("cn","usb disconnected");
                    CommonLib.isOpened=false;
                    System.out.println("断开了");

                    //增加断开USB时关闭手机端程序功能
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (UsbSuccessActivity.getInstance() != null) {
                                Log.e("jiang","usbbroad---exit");;
                                exit();

                            }
                        }
                    }).start();
                }
            }

        }

    private Boolean adbis(Context resolver) {
        // Reads the ADB_ENABLED value with a default of 0, so a missing setting counts as
        // debugging off.
        int enable = Settings.Secure.getInt(resolver.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        return (enable > 0) ? true : false;
    }
    /**
     * Returns false only when the top activity of the most recent task is the settings sub page; a
     * null or empty task list counts as background and returns true.
     */
    public boolean getTopActivity(Context context){
        boolean flag;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
            String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();//一级页面名称
            Log.v("xy","setting class name:"+cmpNameTemp);
            Log.v("xy","setting class name getPackageName:"+runningTaskInfos.get(0).topActivity.getPackageName());
            if(cmpNameTemp.equals("com.android.settings.SubSettings")){
                flag=false;
                Log.v("xy","usb调试 前台");
            }else{
                flag=true;
                Log.v("xy","usb调试　后台");
            }
        }else{
            flag=true;
            Log.v("xy","usb调试　后台");
        }
        return flag;
    }
        public void exit(){
            try {
                ActivityControl.getInstance().exit();
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                // In finally, so the process ends even if finishing the activities throws.
                System.exit(0);
            }
        }
    }
