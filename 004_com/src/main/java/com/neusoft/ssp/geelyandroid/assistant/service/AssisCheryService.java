/*
 * Runs a long-lived Android service that starts the assistant API used to talk to the car and
 * registers receivers for system-dialog, screen-off and Wi-Fi changes. It also keeps the shared
 * AppGlobals lists and the AppDatabase in step when packages are installed or removed.
 * AppStateReceiver gets PACKAGE_ADDED and PACKAGE_REMOVED broadcasts and reports each change to
 * the car through replyAppModifyStateToCar. It then calls onAppInstalled with handleAppInstalled,
 * or onAppRemoved, which move the app between installedApps, systemApps, updateApps,
 * downloadedApps and uninstallApps and refresh the views. Those static paths use the static
 * appContext set in onCreate, so the service must be created first. onStartCommand asks for sticky
 * restarts, and onDestroy starts the service again.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.neu.radio.config.AppDetector;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API;
import com.neusoft.ssp.appinfo.AppInfoLoader;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.AppIcon;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AssisCheryService extends Service {
    Hashtable<String, Object> stateMap;
    boolean started=false;
    
    /**
     * Set to this service at the start of onCreate; the static install and removal handlers use it
     * for every database, storage and AppDetector lookup.
     */
    static Context appContext;
    
    /**
     * Runs during construction, before onCreate, with the service itself as context; onCreate
     * later hands it the assistant API.
     */
    AppInfoLoader packageHelper=AppInfoLoader.getInstance(this);
    
    NetworkReceiver wifiReceiver;

    //回到桌面时要关闭的应用包名
    String currentAppId="";

    String downloadUrl;
    String downloadPath;
    Timer timer = null;
    TimerTask timerTask = null;
    boolean timerStarted = false;
    HashMap<String, String> packageMap = new HashMap<>();
    
    /**
     * Fills the shared AppGlobals.downloadPaths map from display names to package names, with two
     * entries taken from AppDetector constants; calling it again just overwrites the same keys.
     */
    public void initAppNameMap(){
        AppGlobals.downloadPaths.put("虾米", "com.neusoft.ssp.xiami");
        AppGlobals.downloadPaths.put("电话", "com.neusoft.ssp.car.sspcallcar");
        AppGlobals.downloadPaths.put("考拉车载电台", AppDetector.radioPackage);
        AppGlobals.downloadPaths.put("蜻蜓FM", AppDetector.qingtingPackage);
        AppGlobals.downloadPaths.put("短信", "com.android.mms");
        AppGlobals.downloadPaths.put("日历", "com.ca.neusoft.sspclendar");
        AppGlobals.downloadPaths.put("天气", "com.neusoft.ssp.weather");
        AppGlobals.downloadPaths.put("萌驾地图", "com.neusoft.qdrive");
        AppGlobals.downloadPaths.put("乐播投屏", "com.hpplay.happycast");
    }
    
    SspAssisManager cheryApi;
    /**
     * One shared singleton, static so that the static install handlers can reply to the car
     * without a service instance.
     */
    static SSP_ASSISTANT_GEELY_API assistantApi = SSP_ASSISTANT_GEELY_API.getInstance();
    Object lock=null;
    
    @Override
    public IBinder onBind(Intent intent) {
        Log.v("xy", "AssisService ...onBind");
        return null;
    }

    @Override
    public void onCreate() {
        // Assigned first because the receivers, the package helper and the static handlers all
        // depend on a non-null context.
        appContext=AssisCheryService.this;
        initAppNameMap();
        assistantApi.setAllServiceName("com.neusoft.ssp.geely.service");
        packageHelper.setApi(assistantApi) ;
        wifiReceiver=new NetworkReceiver();
        
        // Download settings are applied on the receiver before registerWifiReceiver registers it
        // for broadcasts.
        wifiReceiver.applyDownloadSetting(appContext);
        
        // dialogReceiver is declared further down, but field initialisers run when the service is
        // constructed, so it already exists here.
        registerReceiver(dialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // 锁屏 监听
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        
     // WIFI 变化 监听
        registerWifiReceiver();
        
        
        //监听车控发来的消息
        assistantApi.setContext(this);
        assistantApi.setServiceName("com.neusoft.ssp.geelyandroid.assistant");
        assistantApi.setListener(new AppRequestListener(this));
        // Started only after the context, service name and listener are in place, so incoming car
        // requests find a configured API.
        assistantApi.startWork();
        super.onCreate();
    }

    private BroadcastReceiver packageReceiver = new WifiStateReceiver(this);
    private BroadcastReceiver screenReceiver = new BatteryReceiver(this);

    private BroadcastReceiver screenOffReceiver = new ScreenReceiver(this);

    //注册 wifi Recevier
    private void registerWifiReceiver() {
        // Wi-Fi network-state, Wi-Fi enable-state and connectivity-change actions all go to
        // wifiReceiver, which onCreate must build before this call.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(wifiReceiver , intentFilter);
    }

    //处理应用安装
    private static void handleAppInstalled(String packagename){
    	
    	//安装的包名
    	String packageName = packagename.substring("package:".length(), packagename.length());
    	    // The argument is the intent data string; its 8-character "package:" prefix is cut off
    	    // above, e.g. "package:com.neusoft.ssp.weather" gives "com.neusoft.ssp.weather". The
    	    // assistant's own package skips all the steps below, including the view refresh.
    	    if(!packageName.equals("com.neusoft.ssp.geelyandroid.assistant")){
    	
    		//1.通过包名拿AppInfoBean
    	AppInfoBean appInfo=AppDatabase.getInstance(appContext).getAppByInstallPackage(packageName);
    	//数据库
    	if (appInfo!=null) {
    		// Status 3 is the value written for an installed app; onAppInstalled later deletes
    		// every stored task that has this status.
    		DownloadApp tempApp = new DownloadApp();
			tempApp.setAppId(appInfo.getAppId());
			tempApp.setStatus(3);
			AppDatabase.getInstance(appContext).saveDownloadStatus(tempApp);
			
    		AppDatabase.getInstance(appContext).saveInstalledVersion(appInfo);
    	} 
    	//2.【安装成功时】在内存的下载后应用Map中，应把对应的已经安装的应用状态变成已安装状态
    	 if (appInfo!=null&&AppGlobals.downloadAppMap !=null) {
		 	// Either updates the existing in-memory entry or adds a new one, so after this step
		 	// the map holds this appId with status 3.
		 	if (AppGlobals.downloadAppMap.get(appInfo.getAppId())!=null) {
		 		 AppGlobals.downloadAppMap.get(appInfo.getAppId()).setStatus(3);
			}else {
				DownloadApp tempApp = new DownloadApp();
				tempApp.setAppId(appInfo.getAppId());
				tempApp.setStatus(3);
				AppGlobals.downloadAppMap.put(appInfo.getAppId(), tempApp);
			}
    	} 
    	    
    //3.安装成功后将应用加入到AppGlobals.installedApps列表中。 
    	 if(AppGlobals.installedApps !=null && appInfo!=null){
 			// Linear scan by appId, so an app already in installedApps is not added twice.
 			boolean isInstalled=false;
 			for (int i = 0; i < AppGlobals.installedApps.size(); i++) {
 				if(appInfo.getAppId().equals(AppGlobals.installedApps.get(i).getAppId())){
 					isInstalled=true;
 					break;
 				}
 			}
 			// The client radio package is never added. The two radio packages are added only when
 			// AppDetector reports Qingting or Kaola as installed; any other package is added
 			// directly.
 			if(!isInstalled && !packageName.equals(AppDetector.clientRadioPackage)) {  
			  if(packageName.equals(AppDetector.qingtingPackage) || packageName.equals(AppDetector.radioPackage)){
				  if(AppDetector.getInstance(appContext).isQingtingInstalled() || AppDetector.getInstance(appContext).isKaolaInstalled()){
					  AppGlobals.installedApps.add(appInfo); 
						Log.i("zhang","InstallList add222 ========" + appInfo.getName());
				  }
			  }else{
				  AppGlobals.installedApps.add(appInfo);
					Log.i("zhang","InstallList add11111 ========" + appInfo.getName());
			  }
			}
	}
	 //4. 应用安装成功后，则应该从系统应用列表中将该应用删除掉。 
    if (appInfo!=null) {
		// Only the first systemApps entry with a matching appId is found and removed.
		boolean isInstallSystemApp = false;
		int systemIndex = 0;
		if (AppGlobals.systemApps!=null) {
			for (int i = 0; i < AppGlobals.systemApps.size(); i++) {
				if (AppGlobals.systemApps.get(i).getAppId().equals(appInfo.getAppId())) {
					isInstallSystemApp = true;
					systemIndex = i;
					break;
					
				}
			}
			if (isInstallSystemApp) {
				AppGlobals.systemApps.remove(systemIndex);
			}
		}
    	
    	// Copies the package files first; addDownloadedApp then checks whether the car APK file
    	// exists.
    	AppUtils2.copyPackageFiles(appContext, appInfo);
        // 车机APK文件仍存在时加入未安装应用列表
        addDownloadedApp(appInfo);
    }
    // The flag is set before refreshViews so the refresh treats the lists as changed.
    AppGlobals.isRefreshing = true;
    DownloadStatusHelper.refreshViews(); 	
    }
    }
    
    /**
     * Adds the app to uninstallApps only if no entry has the same appId and the car APK still
     * exists. A false is appended to checkedStates in the same step so both lists keep matching
     * indexes.
     */
    private static void addDownloadedApp(AppInfoBean downloadApp) {
        boolean isAppDownloaded = false;
        for (int index = 0; index < AppGlobals.uninstallApps.size(); index++) {
            if (AppGlobals.uninstallApps.get(index).getAppId().equals(downloadApp.getAppId())) {
                isAppDownloaded = true;
                break;
            }
        }
        // 未安装应用列表中不存在这个应用时，检查车机应用文件
        if (!isAppDownloaded) {
            // The path is the car link directory plus "/" and the car package name from the app's
            // package info.
            File appFile = new File((StorageManager.getInstance(appContext).getCarLinkDir())
                    + "/" + downloadApp.getPackageInfo().getCar().getPackageName());
            // 如果车机APK文件还存在，则添加
            if (appFile.exists()) {
                AppGlobals.uninstallApps.add(downloadApp);
                AppGlobals.checkedStates.add(false);
            }
        }
    }
   /**
    * Removes the 8-character "package:" prefix, matching the prefix that handleAppInstalled
    * strips.
    */
   public static void onAppInstalled(String packageName) {
	   AppInfoItem item = assistantApi.appInfoItemNew();
		item.appId = packageName.substring(8);
		Log.v("xy", "appId:" + item.appId);

		// pass decides whether the car is told. For a radio package: with Kaola and the client
		// both installed the app is reported as radioPackage; with exactly one of them installed,
		// pass becomes false; with neither, it stays true. For Qingting, pass simply follows
		// isQingtingInstalled.
		boolean pass = true;

		if (AppDetector.radioPackage.equals(item.appId) || AppDetector.clientRadioPackage.equals(item.appId)) {
			if(AppDetector.getInstance(appContext).isKaolaInstalled() && AppDetector.getInstance(appContext).isClientInstalled()){
				pass = true;
				item.appId = AppDetector.radioPackage;
			}else{
				if(AppDetector.getInstance(appContext).isKaolaInstalled() && !AppDetector.getInstance(appContext).isClientInstalled()) {
					pass = false;
				}else if(!AppDetector.getInstance(appContext).isKaolaInstalled() && AppDetector.getInstance(appContext).isClientInstalled()) {
					pass = false;
				}
			}
		}else if(AppDetector.qingtingPackage.equals(item.appId)){
			if(AppDetector.getInstance(appContext).isQingtingInstalled()){
				pass = true;
			}else{
				pass = false;
			}
		}

		if(appContext !=null){
		    
		    Log.e("zhang", "助手安装2："+appContext);
		    
		    // The lookup uses item.appId, which the radio branch may already have replaced with
		    // radioPackage.
		    AppInfoBean bean = AppDatabase.getInstance(appContext)
                    .getAppByInstallPackage(item.appId);

            // 清除数据库中已安装状态的下载任务
            List<DownloadApp> allTasks = AppDatabase.getInstance(appContext).getAllDownloadTasks();
            // Deletes every stored task with status 3, not only this app's task, before this
            // install is handled.
            for (DownloadApp task : allTasks) {
            	if (task.getStatus()==3) {
            		AppDatabase.getInstance(appContext).deleteDownloadTask(task);
				}
            }
            
            if(bean != null){
            	// Removes systemApps by object, while updateApps entries are matched by appId in
            	// the loop below.
            	AppGlobals.systemApps.remove(bean);
            	for (int i = 0; i < AppGlobals.updateApps.size(); i++) {
            		Log.v("luning", "安装时删除更新列表for循环中："+AppGlobals.updateApps.get(i).getName());
                    if (AppGlobals.updateApps.get(i).getAppId().equals(bean.getAppId())) {
                        AppGlobals.updateApps.remove(i);
                        Log.v("luning","安装时删除更新列表for循环if中：删除后"+bean.getName());
                    }
                }
            }

			// Name and car process name come from the database record; unknown apps get only a
			// label from AppUtils2.
			if(bean != null){
				item.appName = bean.getName();
				item.exeFileName = bean.getPackageInfo().getCar().getProcessName();
			}else{
				item.appName = AppUtils2.getAppLabel(appContext, item.appId);
			}

			// The second argument is 1 here and 0 in the removal path of AppStateReceiver.
			if(pass)
				assistantApi.replyAppModifyStateToCar(0, 1, item);

		      // Any exception from the list updates or from notifying the adapter, including a
		      // null MainActivity.appListPager, is swallowed here and does not reach the receiver.
		      try {
		            handleAppInstalled(packageName);
		            // 更新应用列表界面
		                MainActivity.appListPager.getAdapter().notifyDataSetChanged();
		        } catch (Exception e) {
		        }
		      
		}else{
		    Log.e("zhang", "geely助手安装1："+appContext);
		}
    }
   
    /**
     * Static so it can be declared as a manifest receiver; it holds its own reference to the same
     * API singleton.
     */
    public static class AppStateReceiver extends BroadcastReceiver {
       SSP_ASSISTANT_GEELY_API assistantApi = SSP_ASSISTANT_GEELY_API
                .getInstance();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                String packageName = intent.getDataString();
                Log.v("xy", "安装了:xy" + packageName + "包名的程序");
                AssisCheryService.onAppInstalled(packageName);
            }

            if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                String packageName = intent.getDataString();
                if(!"com.neusoft.ssp.geelyandroid.assistant".equals(packageName)){
                	Log.v("xy", "卸载了:xy" + packageName + "包名的程序");

                	AppInfoItem item = assistantApi.appInfoItemNew();
					// Strips the "package:" prefix the same way as the install path.
					item.appId = packageName.substring(8);
					
					AppInfoBean bean = AppDatabase.getInstance(context)
						    .getAppByInstallPackage(item.appId);
					
					if(bean != null){
						item.appName = bean.getName();
						item.exeFileName = bean.getPackageInfo().getCar().getProcessName();
						//删除本地的carLink和phoneLink
						String localPhonePath=StorageManager.getInstance(context).getApkLinkDir()+"/"+bean.getPackageInfo().getPhone().getPackageName();
                		if(localPhonePath != null){
                    		try{
                    			new File(localPhonePath).delete();
                    		}catch(Exception e){
                    			e.printStackTrace();
                    		}
                    	}
                		
                		String localCarPath=StorageManager.getInstance(context).getCarLinkDir()+"/"+bean.getPackageInfo().getCar().getPackageName();
                		if(localCarPath != null){
                    		try{
                    			new File(localCarPath).delete();
                    		}catch(Exception e){
                    			e.printStackTrace();
                    		}
                    	}
						
					}else{
						item.appName = AppUtils2.getAppLabel(context, item.appId);
					}

					Log.v("xy", "appId:" + item.appId);

					// Both radio packages are reported to the car under radioPackage, matching how
					// the install path names them.
					if (AppDetector.radioPackage.equals(item.appId) || AppDetector.clientRadioPackage.equals(item.appId)) {
						item.appId = AppDetector.radioPackage;
					}
					
					assistantApi.replyAppModifyStateToCar(0, 0, item);
					
                }
                
                // Runs even when the reply step above is skipped; onAppRemoved has its own check
                // for the assistant's package, and errors are printed and otherwise ignored.
                try {
                	onAppRemoved(packageName);
                    // 更新应用列表界面
                        MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }



    }

    //处理应用卸载
    static void onAppRemoved(String packagename){
    	
    	// Removes the app's download task and installed-version record from the database. It then
    	// drops the in-memory download entry and cancels its handler. Unless the app is already
    	// listed or waiting for an update, it is put back in downloadedApps. It leaves
    	// installedApps and systemApps and the views are refreshed.
    	Log.v("cn", "卸载了"+packagename);
    	
    	//卸载的包名
    	String packageName = packagename.substring("package:".length(), packagename.length());
		
		// 判断如果是助手本身，则不处理
        if (packageName.equals("com.neusoft.ssp.geelyandroid.assistant")) {
            return;
        }
		
		//1.通过包名拿AppInfoBean
		AppInfoBean appInfo=AppDatabase.getInstance(appContext).getAppByInstallPackage(packageName);
		
		 //数据库
    	if (appInfo!=null) {
    		// The task passed for deletion carries only the appId.
    		DownloadApp tempApp = new DownloadApp();
			tempApp.setAppId(appInfo.getAppId());
			AppDatabase.getInstance(appContext).deleteDownloadTask(tempApp);
			
			AppDatabase.getInstance(appContext).deleteInstalledVersion(appInfo);
			
    	} 
        //2.在内存的下载后应用Map中，应删除对应的的应用ID
		if (appInfo!=null&&AppGlobals.downloadAppMap !=null&&AppGlobals.downloadAppMap.get(appInfo.getAppId())!=null) {
			// The download handler is cancelled only when the map had an entry for this appId.
			AppGlobals.downloadAppMap.remove(appInfo.getAppId());
			//2-1 取消对应的下载任务
	            if(AppGlobals.downloadHandlers.get(appInfo.getAppId()) != null){
	            	AppGlobals.downloadHandlers.get(appInfo.getAppId()).cancel();
	            }
		}
		 //3.如果不存已下载列表中，则添加到已下载列表中
		 if (AppGlobals.downloadedApps != null && appInfo != null) {
	            boolean isAppExist = false;
	            for (int cursearch = 0; cursearch < AppGlobals.downloadedApps.size(); cursearch++) {
	                if (AppGlobals.downloadedApps.get(cursearch).getAppId().equals(appInfo.getAppId())) {
	                    isAppExist = true;
	                    break;
	                }

	            }
	            // 已在已下载列表中，则删除数据库中的下载任务
	            if(isAppExist) {
	                // An app already in downloadedApps is not added again; only its stored
	                // download task is removed.
	                DownloadApp app = AppDatabase.getInstance(appContext).getDownloadTask(appInfo.getAppId());
	                if(app != null){
	                    AppDatabase.getInstance(appContext).deleteDownloadTask(app);
	                }

	            }else {
	                // 未在已下载列表中，并且也不在更新列表中，则添加到已下载列表中
	                boolean isInUpdate = false;
	                for (int i = 0; i < AppGlobals.updateApps.size(); i++) {
	                    if (AppGlobals.updateApps.get(i).getAppId().equals(appInfo.getAppId())) {
	                        isInUpdate = true;
	                        break;
	                    }
	                }
	                if (!isInUpdate) {
	                    AppGlobals.downloadedApps.add(appInfo);
	                }
	            }
		 }

	            // 在AppGlobals.installedApps集合中删除
	        	 if(AppGlobals.installedApps !=null && appInfo!=null){
	      			boolean isInstalled=false;
	      			int installedIndex = 0;
	      			for (int i = 0; i < AppGlobals.installedApps.size(); i++) {
	      				if(appInfo.getAppId().equals(AppGlobals.installedApps.get(i).getAppId())){
	      					isInstalled=true;
	      					installedIndex = i;
	      					break;
	      				}
	      			}
	      			// Only the first matching index is removed; the entries are logged before and
	      			// after, and the pager refreshes between the two logs.
	      			if (isInstalled){
		     			  
	      				for (AppInfoBean eachApp : AppGlobals.installedApps) {
	      					Log.i("zhang","assis delete before"  +eachApp.getName() );	     
	      		  }
	      				AppGlobals.installedApps.remove(installedIndex);
		                MainActivity.refreshAppListPager();
		                for (AppInfoBean eachApp : AppGlobals.installedApps) {
						Log.i("zhang","assis delete "  +eachApp.getName() );	     
				  }
	      			}

	
	          }
	        if(AppGlobals.systemApps !=null && appInfo!=null){
		      	 boolean isInstalled = false;
		      	 int systemIndex = 0;
					for (int cursearch = 0; cursearch < AppGlobals.systemApps.size(); cursearch++) {
						if (AppGlobals.systemApps.get(cursearch).getAppId()
								.equals(appInfo.getAppId())) {
							isInstalled = true;
							systemIndex = cursearch;
							break;
						}
					}
					if (isInstalled)
						AppGlobals.systemApps.remove(systemIndex);

	    	} 

	        // Sets status 3 on the shared downloadApp whatever package was removed.
	        if (AppGlobals.downloadApp != null) {
	             AppGlobals.downloadApp.setStatus(3);
	        }

	        AppGlobals.isRefreshing = true;
	        DownloadStatusHelper.refreshViews();
    }


    /**
     * Copies icons from the database into AppGlobals.appIcons keyed by icon name; icons without a
     * bitmap are skipped, and an existing entry with the same name is overwritten.
     */
    final void loadSubAppIcons() {
            ArrayList<AppIcon> iconList = AppDatabase.getInstance(appContext).getSubIcons();
            Log.e("luning", "AssisCheryService getSubAppIconList size " + iconList.size());
            for (AppIcon icon : iconList) {
                String id = icon.getName();
                Bitmap bm = icon.getIcon();
                Log.e("luning", "AssisCheryService getSubAppIconList id ====== " + id);
                if (bm != null) {
                    Log.e("luning", "AssisCheryService getSubAppIconList bm not null ");
                    AppGlobals.appIcons.put(id, icon);
                } else {
                    Log.e("luning", "AssisCheryService getSubAppIconList bm is null ");
                }
            }
    }

    

    //关闭app，先关闭Service,，然后kill进程
    private void closeApp(String packageName) {
        Log.v("xy", "closeApp START:" + packageName);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 20 running services. The process match is a substring test, so a
        // process such as "name:remote" also counts for "name".
        List<RunningServiceInfo> runningApps = am.getRunningServices(20);

        for (RunningServiceInfo ra : runningApps) {
            if (ra.process.contains(packageName)) {
                Log.v("xy", "closeApp---ra.processName=====service:" + packageName);
                // A SecurityException from stopping another app's service is only logged, and the
                // loop goes on to the next service.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(ra.service);
                    stopService(intent);
                } catch (SecurityException exception) {
                    Log.v("xy", "----closeApp---SecurityException");
                }
            }
        }

        Log.v("xy", "killBackgroundProcesses:" + packageName);
        
        // Runs after the services are stopped, so their processes can also be killed in the
        // background.
        am.killBackgroundProcesses(packageName);
    }

    /**
     * Only writes two log lines.
     */
    final void stopScreenService() {
        Log.v("xy", "stopScreenService start");
        Log.v("xy", "stopScreenService end");

    }

    // 回到桌面并关闭当前应用
    final void goHome() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
        // not from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(i);
        closeApp(currentAppId);

    }

    private BroadcastReceiver dialogReceiver = new HomeKeyReceiver(this);

    private boolean busy = false;

    private HttpUtils httpUtils = new HttpUtils();
    String apkFileName = "GeelyCarAssistant.apk";


    @Override
    public void onDestroy() {
        // Starts the service again right after it is destroyed.
        super.onDestroy();

        Intent i = new Intent();
        i.setClass(this, AssisCheryService.class);
        startService(i);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("luning", "后台服务器进程被杀死后自动重启");
        // START_STICKY asks the system to recreate the service after its process is killed; the
        // intent, which may then be null, is not read here.
        return START_STICKY;
    }

}
