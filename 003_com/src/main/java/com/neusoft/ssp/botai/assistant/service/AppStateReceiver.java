/*
 * Tells the car about app removals and passes app installs on to the service. An install passes
 * the raw data string to the service's static appInstall. A removal builds an app info item from
 * the app record stored in Dao, or from the installed app's label when no record exists, and
 * deletes the cached phone-side and car-side package files. It then reports the item to the car
 * through the assistant API. After that, the service updates its stored uninstall status.
 */
package com.neusoft.ssp.botai.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;

public class AppStateReceiver extends BroadcastReceiver
{
    /**
     * Singleton fetched once per receiver instance; it both creates the item and sends it to the
     * car.
     */
    SSP_ASSISTANT_GEELY_API assisApi          = SSP_ASSISTANT_GEELY_API.getInstance();
    
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The added and removed checks are independent ifs, and a given intent's action can match
        // at most one of them.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
        {
            String dataString = intent.getDataString();
            Log.v("xy", "安装了:xy" + dataString + "包名的程序");
            // The data string is passed unchanged, prefix included, so the service receives the
            // URI form and not the bare package name.
            AssisCheryService.appInstall(dataString);
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
        {
            String dataString = intent.getDataString();
            
            if (!"com.neusoft.ssp.botai.assistant".equals(dataString))
            {
                Log.v("xy", "卸载了:xy" + dataString + "包名的程序");
                AppInfoItem item = assisApi.appInfoItemNew();
                // 去掉 "package:" 前缀
                item.appId = dataString.substring(8);
                // The lookup uses the stripped package name; a null result means no stored record
                // exists, and the label fallback below is used.
                AppInfoBean app = Dao.getInstance(context).getAppByAppPackageName(item.appId);
                if (app != null)
                {
                    item.appName = app.getName();
                    // exeFileName takes the car-side process name from the stored package info,
                    // not the phone package name.
                    item.exeFileName = app.getPackageInfo().getCar().getProcessName();
                    
                    // 删除手机端文件
                    String phonePackageName = FileCacheUtil.getInstance(context).getLinkAppPathName() + "/"
                        + app.getPackageInfo().getPhone().getPackageName();
                    // The cached phone package file sits under the link app directory; File.delete
                    // reports a missing file by returning false, and that result is ignored here.
                    if (phonePackageName != null)
                    {
                        try
                        {
                            new File(phonePackageName).delete();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    
                    // 删除车机端文件
                    String carPackageName = FileCacheUtil.getInstance(context).getLinkCarPathName() + "/"
                        + app.getPackageInfo().getCar().getPackageName();
                    // Car-side counterpart of the deletion above, using the link car directory and
                    // the car package name.
                    if (carPackageName != null)
                    {
                        try
                        {
                            new File(carPackageName).delete();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    // Without a stored record only the name is filled in, and exeFileName keeps
                    // whatever appInfoItemNew gave it.
                    item.appName = AppUtil.getAppNameByPackageName(context, item.appId);
                }
                
                Log.v("xy", "appId:" + item.appId);
                
                // Either of the two ids is reported to the car as the single id PlayerAppChecker.myRadioAutoPackage.
                if (PlayerAppChecker.myRadioAutoPackage.equals(item.appId) || PlayerAppChecker.myRadioNeuPackage.equals(item.appId))
                {
                    item.appId = PlayerAppChecker.myRadioAutoPackage;
                }
                // The item reaches the car after the radio id mapping, so the car sees the mapped
                // id.
                assisApi.replyAppModifyStateToCar(0, 0, item);
            }
            
            try
            {
                // This runs for every removal, including the data string skipped above, and
                // receives the raw string; exceptions are only printed so the receiver still
                // returns normally.
                AssisCheryService.changeUnInstalledApkStatus(dataString);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
        }
    }
    
}
