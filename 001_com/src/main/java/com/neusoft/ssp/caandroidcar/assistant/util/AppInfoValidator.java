/*
 * Decides whether an app description from the server is complete enough to use. It checks the
 * car-side package entry and the app's own descriptive fields, and isAppInfoValid returns true
 * only when both checks pass. isNullOrEmpty supplies the emptiness test for every string field.
 */
package com.neusoft.ssp.caandroidcar.assistant.util;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;

public class AppInfoValidator {
	/**
     * 检查获取的appInfo的信息
     * @param appInfo
     * @return
     */
    public static boolean isAppInfoValid(AppInfoBean appInfo) {
        // Starts false so that a null bean, or any missing field, ends in a false result without
        // another assignment.
        boolean isAppInfoValid = false;
        Log.v("xy", "checkAppInfoValid start");
        boolean isCarInfoValid = true;
        if (appInfo == null)
        {
        	Log.v("luning", "111111111111111111111111111111111111");
        }
        else
        {
	        //检查获得的应用中 车机包的信息
	        DownloadUrlBean carbean = appInfo.getPackageInfo() == null ? null : appInfo.getPackageInfo().getCar();
	        
	        Log.v("luning", "" + appInfo.getName());
	        
	        // A null package info or car entry leaves carbean null, so the first call here throws
	        // and the catch marks the car entry invalid. A size such as "1.5MB" that is not a
	        // plain integer does the same, while "2048" passes.
	        try {
	        	//车机包大小必须是数字
				Long.parseLong(carbean.getSize());
				
		        Log.v("xy", "carBean.getPackageName():" + carbean.getPackageName());
		        Log.v("xy", "carBean.getProcessName():" + carbean.getProcessName());
		        Log.v("xy", "carBean.getUrl():" + carbean.getUrl());
		        if(isNullOrEmpty(carbean.getPackageName()) || isNullOrEmpty(carbean.getProcessName()) || isNullOrEmpty(carbean.getUrl()))
		        {
		            isCarInfoValid = false;
		        }
			}
			catch (Exception e) {
				Log.v("luning", "222222222222222222222222222222");
				isCarInfoValid = false;
			}
	        
	        //检查app相关信息
	        if(isNullOrEmpty(appInfo.getAmount())){
	        	Log.v("luning", "3333333333333333333333333333");
	        }
	        else if(isNullOrEmpty(appInfo.getAppId())){
	        	Log.v("luning", "4444444444444444444444444444444444");
	        }
	        else if(isNullOrEmpty(appInfo.getName())){
	        	Log.v("luning", "55555555555555555555555555555555");
	        	}
	        else if(isNullOrEmpty(appInfo.getVersion())){
	        	Log.v("luning", "6666666666666666666666666666666666");
	        	}
	        else if(isNullOrEmpty(appInfo.getDetailInfo())){
	        	Log.v("luning", "7777777777777777777777777777777777");
	        	}
	        else if(isNullOrEmpty(appInfo.getGrade())){
	        	Log.v("luning", "888888888888888888888888888");
	        	}
	        else if(appInfo.getIconPath() == null || isNullOrEmpty(appInfo.getIconPath().getCar())){
	        	Log.v("luning", "9999999999999999999999999999999999");
	        	}
	        else if(isNullOrEmpty(appInfo.getIconPath().getPhone())){
	        	Log.v("luning", "10101010101010101010101010101010101010");
	        	}
	        else if(isNullOrEmpty(appInfo.getAuthor())){
	        	Log.v("luning", "9999999999999999999999999999999999111111111111111111111111111111");
	        	}
	        else if(isNullOrEmpty(appInfo.getSummary())){
	        	Log.v("luning", "9999999999999999999999999999999999222222222222222222222222222222222");
	        	}
	        else {
	        	// Reached only when every required field is present, so the car-package check
	        	// alone then decides the result.
	        	isAppInfoValid = isCarInfoValid;
	        }
        }
        return isAppInfoValid;
    }
    
    /**
     * 检查字符串是否为空
     * @param str
     * @return
     */
    public static boolean isNullOrEmpty(String str)
    {
        // Only null and the zero-length string count as empty; a string of spaces is accepted.
        if(str == null || "".equals(str))
        {
            return true;
        }
        return false;
    }
}
