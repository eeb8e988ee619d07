/*
 * Reacts to package install and removal broadcasts. On install, it strips the "package:" prefix
 * from the intent data and maps the package name to an apk name and then to a local file path
 * through Config. It deletes that file if it exists. On removal, it only prints the package name.
 */
package com.neusoft.ssp.ca.car.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.ssp.ca.car.assistant.entity.Config;

import java.io.File;

public class AppStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            String packageName = intent.getDataString();
            Log.i("hq", "安装了:" + packageName + "包名的程序");
            // 获取安装程序的包名
            packageName = packageName.substring("package:".length(),
                    packageName.length());
            // 安装了Apk程序后删除该apk在sd卡中的安装文件
            try {
                // Any exception during the two lookups or the deletion is caught below and only
                // logged.
                String installApkName = (String) Config.appsApkName.get(packageName);
                Log.d("hq", installApkName + "===installApkName");
                File fileApk = new File((String) Config.nativeUrl.get(installApkName));
                if (fileApk != null) {
                    if (fileApk.exists()) {
                        Log.i("hq", "delete the appApk file--------"
                                + installApkName);
                        File file = new File(
                                (String) Config.nativeUrl.get(installApkName));
                        file.delete();
                    }
                }

            } catch (Exception e) {
                Log.d("hq", "install Exception--------------");
            }

        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            String packageName = intent.getDataString();
            System.out.println("卸载了:" + packageName + "包名的程序");
        }
    }

}
