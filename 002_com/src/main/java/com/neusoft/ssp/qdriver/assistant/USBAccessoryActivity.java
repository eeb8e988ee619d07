/*
 * Sets up the phone side of a USB accessory link and rebuilds the list of apps offered for
 * mirroring. onCreate binds and starts the helper services, registers the main API, sets the
 * package filters on the core API and rebuilds the mirror list. Only then does it ask AssisApi to
 * open the USB link. The link listener drives everything after that: a successful link stores the
 * ScmanagerServer and registers a result listener that opens the next screen, while a failure or a
 * page close disconnects, records a time and finishes. The static context and the static Config
 * lists are state shared by both mirror-list methods.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.neusoft.hclink.aoa.ResultListener;
import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.MAIN_RequestListener;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.neusoft.ssp.api.SSP_MAIN_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.UsbLinkListener;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorApp;
import com.neusoft.ssp.qdriver.assistant.service.AssisCheryService;
import com.neusoft.ssp.qdriver.assistant.util.ActivityControl;
import com.neusoft.ssp.qdriver.assistant.util.AppAndGpsUseUtil;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.cn.dormeza.ssp.weather.common.FileLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class USBAccessoryActivity
extends Activity
{
  /**
   * Set in onCreate and cleared in onDestroy, so it is null before creation and after destruction;
   * the link callbacks pass it to AppAndGpsUseUtil.getInstance.
   */
  public static USBAccessoryActivity instance = null;
private AppAndGpsUseUtil appAndGpsUseUtil;
long time = 0L;
  AssisApi assApi = null;
  /**
   * Static so that the static initMirrorList can reach the DAO and the preferences. onDestroy
   * clears only instance, so this field keeps the last created activity.
   */
  static Context context;
  SSP_ASSISTANT_CHERY_API assisApi = SSP_ASSISTANT_CHERY_API.getInstance();
  /**
   * Field initialisers run before onCreate, so getInstance receives this activity before any
   * lifecycle call has happened.
   */
  AssistantCoreApi assisToolApi = AssistantCoreApi.getInstance(this);
  /**
   * Package watched by the timer in AppStateTopOrBackground; the empty string means there is
   * nothing left to report.
   */
  String packageNameTopActivity = "";
  /**
   * Null until connectSuccess stores the server. hclinkConnect dereferences it, so hclinkConnect
   * may only run after that callback.
   */
  ScmanagerServer scmanagerServer = null;
  private ServiceConnection xiamiConnection, zakerConnection, msgConnection, addressConnection;
  
  /**
   * The order of steps matters here. instance and context are assigned before anything reads them,
   * and the filters are configured before initMirrorList calls getAllApp. The USB link is
   * requested last, after the services and the main API are in place.
   */
  protected final void onCreate(Bundle savedInstanceState)
  {
    Log.v("jl", "USBAccessoryActivity onCreate start");
    FileLogUtil.fileLog("USBAccessoryActivity....onCreate");
    super.onCreate(savedInstanceState);
    ActivityControl.getInstance().addActivity(this);
    System.out.println("USBAccessoryActivity---------------------Open");
    instance = this;
    context = this;
    assApi = AssisApi.getInstance(context, "com.neusoft.ssp.qdriver.assistant");
    startService();    
    assApi.usbNewHclink();    
    assisToolApi.setAPI(assisApi);
    // These filter settings come before initMirrorList, so its getAllApp call runs with this
    // configuration already applied.
    assisToolApi.setNoFilterAndroidApp();
    assisToolApi.setFilterPackageName("com.android");
    assisToolApi.setFilterPackageName("fm.qingting.qtradio");
    assisToolApi.setFilterPackageName(getPackageName());
    initMirrorList();
    hclinkUSBConnect();
  }
  
  private void startService()
  {
    FileLogUtil.fileLog("assis service");
    Log.v("xy", "usbwelcome startService start");
    // Services are bound within this package (explicit, as Android 5 requires). BIND_AUTO_CREATE creates the bound service if it is not
    // already running. Each connection is kept so that onDestroy unbinds it.
    bindService(new Intent("com.neusoft.ssp.xiami.sdk.XiaMiService").setPackage(getPackageName()), xiamiConnection = new ServiceConnection()
    {
      public void onServiceDisconnected(ComponentName name)
      {
        Log.v("chuxl", "xiamiConnection onServiceDisconnected");
      }
      
      public void onServiceConnected(ComponentName name, IBinder service)
      {
        Log.v("chuxl", "xiamiConnection onServiceConnected");
      }
    }, Context.BIND_AUTO_CREATE);
    bindService(new Intent("com.neusoft.ssp.zarkerssp.ZARKER").setPackage(getPackageName()), zakerConnection = new ServiceConnection()
    {
      public void onServiceDisconnected(ComponentName name)
      {
        Log.v("chuxl", "zakerConnection onServiceDisconnected");
      }
      
      public void onServiceConnected(ComponentName name, IBinder service)
      {
        Log.v("chuxl", "zakerConnection onServiceConnected");
      }
    }, Context.BIND_AUTO_CREATE);
    // AssisCheryService is started, not bound, so no connection is kept for it and onDestroy does
    // not unbind or stop it.
    startService(new Intent(this, AssisCheryService.class));
    Log.v("xy", "usbwelcome startService Assis");
    bindService(new Intent("com.neusoft.ssp.msg.service").setPackage(getPackageName()), msgConnection = new ServiceConnection()
    {
      public void onServiceDisconnected(ComponentName name) {}
      
      public void onServiceConnected(ComponentName name, IBinder service) {}
    }, Context.BIND_AUTO_CREATE);
    Log.v("xy", "usbwelcome startService sms");
    Log.v("xy", "usbwelcome startService calendar");
    bindService(new Intent("com.neusoft.ssp.AddressListService").setPackage(getPackageName()), addressConnection = new ServiceConnection()
    {
      public void onServiceDisconnected(ComponentName name) {}
      
      public void onServiceConnected(ComponentName name, IBinder service) {}
    }, Context.BIND_AUTO_CREATE);
    // The calendar service started here is stopped again in the link listener's disConnect
    // callback.
    assApi.startCalendarService();
    Log.v("xy", "calendar end");
    Log.v("xy", "usbwelcome startService end");
    Log.v("linkssp", "main api start");
    registerMainApi();
    Log.v("linkssp", "main api end");
  }
  
  /**
   * Gives SSP_MAIN_API this activity as its context and installs a listener whose callbacks all do
   * nothing. The listener is set before startWork, so it is already in place when the work begins.
   */
  private void registerMainApi()
  {
    SSP_MAIN_API mainApi = SSP_MAIN_API.getInstance(context);
    mainApi.setContext(this);
    mainApi.setListener(new MAIN_RequestListener()
    {
      public void notifyGetBTAddress() {}
      
      public void notifyLinkError() {}
      
      public void notifyLinkSuccess() {}
      
      public void notifyLinkWait() {}
      
      public void notifyPlatform(String platform) {}
      
      public void notifyLinkSuccess(String dipsString) {}
    });
    mainApi.startWork();
  }
  
  /**
   * Registers the result listener on the server delivered by connectSuccess. It opens nothing
   * itself; the screens are started from the listener's callbacks.
   */
  final void hclinkConnect()
  {
    Log.v("xy", "usbaccesssoryActi...hclinkConnect start");
    this.scmanagerServer.setConnectListener(new ResultListener()
    {
      // On failure the error is logged, a time is recorded through AppAndGpsUseUtil with argument
      // 1, and this activity closes. The same two calls appear before every finish in this file.
      public void onfail(String error)
      {
    	  Log.v("time=====",error);
          AppAndGpsUseUtil.getInstance(instance);
          AppAndGpsUseUtil.getCurrentTime(1);
    	  finish();
      }
      
      public void onSuccess()
      {
        // The target screen depends on MainActivity.INSTANCE. An existing main screen is started
        // directly; otherwise the welcome screen is used. Both intents carry IS_FROM_ACCESORY with
        // the value "yes".
        if (MainActivity.INSTANCE != null)
        {
          FileLogUtil.fileLog("USBAccessoryActivity-->MainActivity");
          Intent mainIntent = new Intent(USBAccessoryActivity.this, MainActivity.class);
          Bundle mainExtras = new Bundle();
          mainExtras.putString(Constants.IS_FROM_ACCESORY, "yes");
          mainIntent.putExtras(mainExtras);
          USBAccessoryActivity.this.startActivity(mainIntent);
        }
        else
        {
          FileLogUtil.fileLog("USBAccessoryActivity-->USBMainStartActivity");
          Intent welcomeIntent = new Intent(USBAccessoryActivity.this, UsbWelcomeActivity.class);
          Bundle welcomeExtras = new Bundle();
          welcomeExtras.putString(Constants.IS_FROM_ACCESORY, "yes");
          welcomeIntent.putExtras(welcomeExtras);
          USBAccessoryActivity.this.startActivity(welcomeIntent);
        }
      }
    });
  }
  
  /**
   * Opens the USB link with a listener that has four outcomes: connectFailed and closeConnectPage
   * end the activity, connectSuccess moves on to hclinkConnect, and disConnect only tears the link
   * down.
   */
  private void hclinkUSBConnect()
  {
    assApi.usbConnect(new UsbLinkListener()
    {
      public void connectFailed()
      {
        Log.v("hcxy", "connectFailed");
        // The link is disconnected before the activity finishes.
        assApi.usbDisconnect();
        runOnUiThread(new Runnable()
        {
          public void run() {}
        });
        AppAndGpsUseUtil.getInstance(instance);
        AppAndGpsUseUtil.getCurrentTime(1);
    	finish();
      }
      
      public void connectSuccess(ScmanagerServer server)
      {
    	// The server must be stored before hclinkConnect, because that method reads the field
    	// rather than taking a parameter.
    	scmanagerServer = server;
        hclinkConnect();
      }
      
      // Stops the calendar service and drops the link but leaves this activity running.
      public void disConnect()
      {
        assApi.stopCalendarService();
        assApi.usbDisconnect();
      }
      
      // Tears down in a fixed order: disconnect the link, stop the screen service, show the home
      // screen, finish, then exit. exit ends the process through System.exit, so nothing can run
      // after it.
      public void closeConnectPage()
      {
        Log.v("hclnk=================", "onDestroyCome");
        if (assApi != null) {
          assApi.usbDisconnect();
        }
        stopScreenService();
        goHomePage();
    	
        AppAndGpsUseUtil.getInstance(instance);
        AppAndGpsUseUtil.getCurrentTime(1);
    	finish();

			Log.e("jiang", "636exit0");
    	exit();
      }
    });
  }
  
  protected final void onResume()
  {
    Log.v("jl", "USBAccessoryActivity onResume start");
    super.onResume();
  }
  
  /**
   * Returns null before onCreate or after onDestroy.
   */
  public static Activity getInstance()
  {
    return instance;
  }
  
  /**
   * Each connection field is assigned in startService, which onCreate always calls, so all four
   * are set here.
   */
  protected final void onDestroy()
  {
    Log.v("jl", "USBAccessoryActivity onDestroy start");
    instance = null;
    unbindService(xiamiConnection);
    unbindService(zakerConnection);
    unbindService(msgConnection);
    unbindService(addressConnection);
    Log.v("hclnk=================", "onDestroyEnd");
    	Log.e("jiang", "exit0");
    super.onDestroy();
    ActivityControl.getInstance().removeActivity(this);
  }
  
  /**
   * Watches one package. After a one-second delay the timer checks it every 1000 ms. The first
   * time the package is in the background, the exit is reported to the car and the field is
   * emptied, so later ticks skip the check.
   */
  public final void AppStateTopOrBackground()
  {
    packageNameTopActivity = "com.neusoft.ssp.downloadfile";
    new Timer().schedule(new TimerTask()
    {
      public void run()
      {
        Log.v("hcxy", "run start");
        // Checking for the empty string first short-circuits the check, so isBackground is not
        // called once the package has been reported.
        if ((!"".equals(packageNameTopActivity)) && (assisToolApi.isBackground(packageNameTopActivity)))
        {
          Log.v("hcxy", "后台" + packageNameTopActivity);
          if (!"".equals(packageNameTopActivity))
          {
            assisApi.replyAppExitToCar(packageNameTopActivity);
            FileLogUtil.fileLog("手机应用异常退出");
            packageNameTopActivity = "";
          }
        }
      }
    }, 1000L, 1000L);
  }
  
  /**
   * Stops the service matched by this action, limited to this app's own package.
   */
  final void stopScreenService()
  {
    Log.v("xy", "usb unconnect stopScreenService start");
    Intent intent = new Intent();
    intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
    intent.setPackage(getPackageName());
    stopService(intent);
  }
  
  /**
   * Launches the home screen. FLAG_ACTIVITY_NEW_TASK lets the launch start a task of its own.
   */
  final void goHomePage()
  {
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.HOME");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    startActivity(intent);
  }
  
  /**
   * Reloads PushMirrorList from the DAO and then walks every app from getAllApp. A preset app is
   * wrapped as a MirrorApp when the firstmirror preference is true. An app with no AppInfoBean,
   * from either the DAO or the package manager, has its id added to MirrorListappid. Stored
   * entries whose ids are not in MirrorListappid are then dropped, and the presets are appended in
   * memory only.
   */
  public static void initMirrorList() {
		ArrayList<MirrorApp> insert_MirrorList = new ArrayList<>();// 待增加的mirror
		Config.PushMirrorList = Dao.getInstance(context).getAppM();
		SSP_ASSISTANT_CHERY_API assisApi = SSP_ASSISTANT_CHERY_API
				.getInstance();
		AssistantCoreApi assisToolApi = AssistantCoreApi
				.getInstance(context);

		assisToolApi.setAPI(assisApi);
		List<AppInfoItem> appBeans_local = assisToolApi.getAllApp();
		for (AppInfoItem item : appBeans_local) {
			AppInfoBean appInfoBean = Dao.getInstance(context)
					.getAppByAppPackageName(item.appId);

			// The preference is read once per app and defaults to true when the key is absent.
			Boolean firstMirror = context.getSharedPreferences("phone",
					Context.MODE_PRIVATE).getBoolean("firstmirror", true);
			Log.e("jiang", "bool~~~~~~~~~~~~~~~~~~~~" + firstMirror);

			if (Config.PushMirrorList != null
					|| Config.PushMirrorList.size() == 0) {
				if (firstMirror) {
					if (PreMirroArray().contains(item.appId)) {
						MirrorApp mirrorApp = new MirrorApp();
						// The icon comes from the core API's appIconMap; it is null when the map
						// has no entry for the id.
						Bitmap bitmap = (Bitmap) assisToolApi.appIconMap.get(item.appId);
						mirrorApp.setBitmap(bitmap);
						mirrorApp.setIsClick(0);
						mirrorApp.setAppName(item.appName);
						mirrorApp.setAppId(item.appId);
						mirrorApp.setVersion(item.version);
						mirrorApp.setTypeSspOrMl(1);
						mirrorApp.setExeFileName(item.exeFileName);
						insert_MirrorList.add(mirrorApp);
					}
				}

			}

			if (appInfoBean == null) {
				appInfoBean = AppUtil.getAppInfoBySystemAppPackageName(
						context, item.appId);// 如果控制类中为空，再次尝试从包管理中取
			}
			// True when either lookup found an AppInfoBean for the app.
			boolean currentV2M = appInfoBean != null;

			if (!currentV2M) {// 当前不可镜像
				// Ids are only ever added to MirrorListappid in this method, never removed, so
				// they build up across calls.
				Config.MirrorListappid.add(item.appId);
			}
		}
		// 遍历Config中的PushMirrorList，如果不在MirrorListappid里 则移除
		for (int i = 0; i < Config.PushMirrorList.size(); i++) {
			// Removing the entry at i shifts the later entries down, so i-- revisits the same
			// index. For example, with ids [a,b,c] and only c allowed: i=0 removes a, leaving
			// [b,c]; i returns to 0 and removes b; c is then kept.
			if (!Config.MirrorListappid.contains(Config.PushMirrorList.get(i)
					.getAppId())) {
				Config.PushMirrorList.remove(i);
				i--;
			}
		}

		// 将insert_MirrorList加入Config.PushMirrorList
		Config.PushMirrorList.addAll(insert_MirrorList);
		// The presets were appended after the pruning step, so they stay in PushMirrorList even
		// when their ids are not in MirrorListappid. Clearing the local list does not remove them.
		insert_MirrorList.clear();// 清空大列表
	}
  
  /**
   * Builds a new list on every call. initMirrorList calls it once per app, and contains uses exact
   * string equality.
   */
  public static List<String> PreMirroArray(){
		List<String> mirror_appid = new ArrayList<>();
		mirror_appid.add("com.baidu.BaiduMap");
		mirror_appid.add("com.tencent.map");
		mirror_appid.add("com.tencent.qqmusic");
		mirror_appid.add("com.netease.cloudmusic");
		mirror_appid.add("com.qiyi.video");
		mirror_appid.add("com.tencent.qqlive");
		mirror_appid.add("com.tencent.mm");		
		mirror_appid.add("com.tencent.mobileqq");
		mirror_appid.add("com.android.mms");
		mirror_appid.add("com.android.calendar");
		return mirror_appid;
	}
  /**
   * The finally block runs System.exit(0) even when ActivityControl.exit throws, so the process
   * always ends here.
   */
  public final void exit()
  {
	try {
    ActivityControl.getInstance().exit();
	} catch (Exception e) {
		e.printStackTrace();
	}
	finally{
		System.exit(0);
	}
  }
  
  /**
   * Follows the same walk and pruning as initMirrorList, but it also calls setNoFilterAndroidApp
   * before getAllApp. It writes the preset entries to the DAO through insertAppM instead of
   * appending them to PushMirrorList.
   */
  public final void initMirror() {
	  ArrayList<MirrorApp> insert_MirrorList = new ArrayList();
	  Config.PushMirrorList = Dao.getInstance(context).getAppM();
	  SSP_ASSISTANT_CHERY_API assisApi = SSP_ASSISTANT_CHERY_API.getInstance();
	  AssistantCoreApi assisToolApi = AssistantCoreApi.getInstance(context);
	  assisToolApi.setAPI(assisApi);
	  assisToolApi.setNoFilterAndroidApp();
	  List<AppInfoItem> appBeans_local = assisToolApi.getAllApp();
	  for (AppInfoItem item : appBeans_local) {

	    AppInfoBean appInfoBean = Dao.getInstance(context).getAppByAppPackageName(item.appId);

	    Boolean firstMirror = Boolean.valueOf(context.getSharedPreferences("phone", Context.MODE_PRIVATE).getBoolean("firstmirror", true));
	    Log.e("jiang", "bool~~~~~~~~~~~~~~~~~~~~" + firstMirror);
	    if ((Config.PushMirrorList != null || Config.PushMirrorList.size() == 0) && (firstMirror.booleanValue()) && 
	      (PreMirroArray().contains(item.appId))) {
	    	Log.e("jiang", "mirror appid" + item.appId);
	    	MirrorApp mirrorApp = new MirrorApp();
	    	Bitmap bitmap = (Bitmap)assisToolApi.appIconMap.get(item.appId);
	    	mirrorApp.setBitmap(bitmap);
	    	mirrorApp.setIsClick(0);
	    	mirrorApp.setAppName(item.appName);
	    	mirrorApp.setAppId(item.appId);
	    	mirrorApp.setVersion(item.version);
	    	mirrorApp.setTypeSspOrMl(1);
	    	mirrorApp.setExeFileName(item.exeFileName);
	    	insert_MirrorList.add(mirrorApp);
	    }

	    if (appInfoBean == null) {
	    	appInfoBean = AppUtil.getAppInfoBySystemAppPackageName(context, item.appId);
	    }
	    boolean currentV2M = appInfoBean != null;

	    if (!currentV2M)
	    	Config.MirrorListappid.add(item.appId);
	  }
	  for (int i = 0; i < Config.PushMirrorList.size(); i++) {
	    if (!Config.MirrorListappid.contains(Config.PushMirrorList.get(i).getAppId())) {
	      Config.PushMirrorList.remove(i);
	      i--;
	    }
	  }

	  // The DAO insert is skipped when no preset app was found.
	  if (insert_MirrorList.size() > 0) {
	    Dao.getInstance(context).insertAppM(insert_MirrorList);
	  }
	  insert_MirrorList.clear();
	}
  
  
}
