/*
 * Gates app startup on an optional server check, then opens a USB link to the head unit and tears
 * the whole app down when that link ends. onCreate reads a persisted flag; if set, it asks the
 * server whether use is disabled and proceeds to beginToUseApp only on a non-true answer.
 * beginToUseApp resets the shared Config lists, fills them, starts and binds services, and
 * registers a UsbLinkListener. That listener stores the ScmanagerServer and calls hclinkConnect,
 * which opens a welcome or success screen. Disconnect, failure or page close finish the activity
 * or call eixtAndFinishAPP; both paths end by killing the process through exit().
 */
package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.neusoft.hclink.aoa.ClientListener;
import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.UsbLinkListener;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.grid.MirrorApp;
import com.neusoft.ssp.botai.assistant.service.AssisCheryService;
import com.neusoft.ssp.botai.assistant.util.ServerControlUtil;
import com.neusoft.ssp.botai.assistant.util.WeatherUtil;
import com.neusoft.ssp.botai.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.botai.assistant.viewpager.GuideViewPagersActivity;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class USBAccessoryActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in closeConnectPage. It is passed to WelcomeInitUtil and
     * returned by getInstance, so it is null before creation and after the link page closes.
     */
    public static USBAccessoryActivity instance = null;
    /**
     * Created only in beginToUseApp, so it stays null when the server check finishes the activity
     * first; teardown code null-checks it for that reason.
     */
    public static AssisApi assApi = null;
    long time = 0;
    private Context context;
    private WeatherUtil weatherUtil;
    /**
     * Makes usbDisconnect run at most once across eixtAndFinishAPP and onDestroy, whichever
     * reaches the check first.
     */
    private boolean isUsbOut = false;
    String packageNameTopActivity = "";
    private WelcomeInitUtil weclomeInitUtil = null;
    /**
     * Assigned in connectSuccess just before hclinkConnect dereferences it, so hclinkConnect must
     * not run before a successful link.
     */
    ScmanagerServer scmanagerServer = null;
    /**
     * Set only after both bindService calls in startService.
     */
    private boolean isServiceBound = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.v("jl", "USBAccessoryActivity onCreate start");
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "USB等待连接", 500).show();
        System.out.println("USBAccessoryActivity---------------------Open");
        USBAccessoryActivity.instance = this;
        this.context = this;
        // The persisted serverControl flag decides whether the remote disable check runs at all.
        final ServerControlUtil serverControlUtils = ServerControlUtil.getInstance(context);
        boolean serverValue = serverControlUtils.xml.getBoolean("serverControl");
        if (serverValue) {
            Log.i("zhang", "serverControl=============" + serverControlUtils.xml.getBoolean("serverControl"));
            serverControlUtils.downLoadApi.getDisableValue("Geely", "NL3-16", new DownLoadListener() {
                // Only the String overload carries the answer here; the bean overload is left
                // empty.
                @Override
                public void onSuccess(FirstJsonBean result) {

                }

                @Override
                public void onSuccess(String returnData) {
                    // parseBoolean is true only for "true" in any letter case, so "TRUE" finishes
                    // the activity, while "1", "yes" or null all count as not disabled and start
                    // the app.
                    boolean disableValue = Boolean.parseBoolean(returnData);
                    if (disableValue) {
                        Log.i("zhang", "finish=============" + returnData);
                        USBAccessoryActivity.this.finish();
                    } else {
                        // Clearing the flag means later launches skip the server check and go
                        // straight to beginToUseApp.
                        serverControlUtils.xml.setBoolean("serverControl", false);
                        beginToUseApp();
                        Log.i("zhang", "request onSuccess11=============" + returnData);
                    }
                }

                @Override
                public void onFailure(String throwable) {
                    Log.i("zhang", "request onFailure11=============" + throwable);
                    // Any request failure ends the activity while the flag stays set, so the check
                    // is retried on the next launch.
                    USBAccessoryActivity.this.finish();
                }
            });
        }else{
            beginToUseApp();
        }

    }

    /**
     * Builds MirrorApp entries for installed apps that appear in Config.WhiteList and appends them
     * to Config.PushMirrorList. The list is not cleared here, so a second call appends the same
     * apps again.
     */
    private void addAllInstallMirror() {
        Log.i("zhang", "context:" + context);
        AssistantCoreApi assistantCoreApi = AssistantCoreApi.getInstance(context);
        Log.i("zhang", "assisToolApi:" + assistantCoreApi);
        // The API must be set before getAllApp so the core knows which interface to query.
        assistantCoreApi.setAPI(SSP_ASSISTANT_GEELY_API.getInstance());//设置接口
        List<AppInfoItem> mirrorList = assistantCoreApi.getAllApp();//获取已安装的应用列表
        Log.e("zhang", "AddMirrorAppActivity: all size" + mirrorList.size());
        for (AppInfoItem appInfoItem : mirrorList) {
            // An app qualifies if its name is a whitelist key or its id is a whitelist value;
            // either match is enough.
            if (Config.WhiteList.containsKey(appInfoItem.appName) || Config.WhiteList.containsValue(appInfoItem.appId)) {
                Log.e("zhang", "AddMirror3: add " + appInfoItem.appName);
                MirrorApp mirrorApp = new MirrorApp();
                Bitmap bitmap = null;
                // Icons are keyed by appId, so an app without an id keeps a null bitmap.
                if (appInfoItem.appId != null) {
                    bitmap = (Bitmap) assistantCoreApi.appIconMap.get(appInfoItem.appId);
                }

                mirrorApp.setAppName(appInfoItem.appName);
                mirrorApp.setBitmap(bitmap);
                mirrorApp.setAppId(appInfoItem.appId);
                mirrorApp.setVersion(appInfoItem.version);
                mirrorApp.setTypeSspOrMl(1);
                mirrorApp.setExeFileName(appInfoItem.exeFileName);
                Log.e("zhang", "AddMirrorAppActivity: set " + appInfoItem.appName);
                Config.PushMirrorList.add(mirrorApp);
            }
        }

        // Logs every entry in the shared list, including any added before this call.
        for (MirrorApp mirrorApps : Config.PushMirrorList) {
            Log.i("zhang", "镜像应用:" + mirrorApps.appId + "==" + mirrorApps.appName);
        }

    }

    /**
     * Order matters: the whitelist must exist before addAllInstallMirror filters against it, and
     * assApi must exist before startService calls startCalendarService on it.
     */
    final void beginToUseApp() {
        Config.setWhiteListPackageList();
        addAllInstallMirror();
        /******************************************应用初始化*******************************************************/
        //应用初始化
        weclomeInitUtil = WelcomeInitUtil.getInstance(instance);
        weclomeInitUtil.setDownloadPath();



        // Fresh empty containers replace any from an earlier run before the WelcomeInitUtil calls
        // below fill them.
        Config.AppInfoList = new ArrayList();//应用详情列表
        Config.InstallList = new ArrayList();//系统安装列表
        Config.DownloadAppInfoList = new ArrayList();//下载应用列表
        Config.CAR_PACKAGE_LIST = new ArrayList();//下载应用包名列表
        Config.DownloadTaskMap = new HashMap();//下载过程任务列表
        Config.HttpHandlerMap = new HashMap();//Http下载列表
        Config.CLEAR_CHECK_LIST = new ArrayList();//清空的索引列表
        Config.UpdateInfoList = new ArrayList();//更新详情列表
        weclomeInitUtil.initApps();//获取服务器推荐应用列表
        weclomeInitUtil.getInstallAndUpdateApps();//获取安装应用列表
        weclomeInitUtil.getDownloadApps();//获取下载应用列表
        weclomeInitUtil.reInitInstallApps();//安装列表重置

        // Any open guide screen is closed once the app starts in USB mode.
        if (GuideViewPagersActivity.getInstance()!=null) {
            GuideViewPagersActivity.getInstance().finish();
        }
        weatherUtil = WeatherUtil.getInstance(context);
        weatherUtil.openCityDB();

        // Creating assApi here, before startService, avoids a null dereference in
        // startCalendarService.
        assApi = AssisApi.getInstance(context, "com.neusoft.ssp.botai.assistant");
        assApi.setSystemType("android");
        startService();
        // A new link is prepared first, then hclinkUSBConnect registers the listener that reacts
        // to its outcome.
        assApi.usbNewHclink();
        hclinkUSBConnect();
    }

    /**
     * Registers the result callback on the ScmanagerServer stored by connectSuccess.
     */
    final void hclinkConnect() {
        Log.v("zhang", "usbaccesssoryActi...hclinkConnect start");
        scmanagerServer.setClientListener(
                new ClientListener() {

                    @Override
                    public void onSuccess() {
                        // Records a live connection; closeConnectPage sets it back to false.
                        Constants.connectSuccess = true;
                        // When neither MainActivity nor the guide screen exists,
                        // UsbWelcomeActivity opens with the is_from_accesory extra; otherwise
                        // UsbSuccessActivity opens.
                        if (MainActivity.INSTANCE == null && GuideViewPagersActivity.getInstance() == null) {
                            if (GuideViewPagersActivity.getInstance() != null) {
                                GuideViewPagersActivity.getInstance().finish();
                            }
                            Log.i("zhang", "USBAccessoryActivity to UsbWelcomeActivity");
                            Intent welcomeIntent = new Intent(USBAccessoryActivity.this, UsbWelcomeActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("is_from_accesory", "yes");
                            welcomeIntent.putExtras(extras);
                            startActivity(welcomeIntent);
                        } else {
                            Log.v("zhang", "usb onSuccess1");
                            if (GuideViewPagersActivity.getInstance()!=null) {
                                GuideViewPagersActivity.getInstance().finish();
                            }
                            Log.v("zhang", "usb onSuccess2");
                            Log.v("zhang", "usbwifi false");
                            Intent intent = new Intent(USBAccessoryActivity.this,
                                    UsbSuccessActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onfail(String time) {
                        Log.v("time=====", time);
                        // Finishing leads to onDestroy, which disconnects, unbinds and ends the
                        // process.
                        finish();
                    }
                });
    }

    /**
     * Starts AssisCheryService and binds two services by action name.
     */
    private void startService() {
        Log.v("zhang", "usbwelcome startService start");
        Intent intentHclink = new Intent(this, AssisCheryService.class);
        startService(intentHclink);
        Intent startIntent = new Intent(
                "com.cn.dormeza.ssp.weather.service.WeatherService");
        // setPackage makes the implicit action intent explicit to this app, which bindService
        // requires on Android 5.0 and later.
        startIntent.setPackage(getPackageName());
        bindService(startIntent, weatherConnection, Service.BIND_AUTO_CREATE);
        Intent xiamiIntent = new Intent("com.neusoft.ssp.xiami.sdk.XiaMiService");
        xiamiIntent.setPackage(getPackageName());
        bindService(xiamiIntent, xiamiConnection, Service.BIND_AUTO_CREATE);
        isServiceBound = true;
        Log.v("zhang", "usbwelcome startService calendar");
        assApi.startCalendarService();
        Log.v("zhang", "calendar end");
        Log.v("zhang", "usbwelcome startService end");
    }

    private ServiceConnection weatherConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v("chuxl", "weatherConnection onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v("chuxl", "weatherConnection onServiceConnected");
        }
    };

    /**
     * Each outcome of the USB link is handled here; three of the four callbacks end the activity
     * or the whole app.
     */
    private void hclinkUSBConnect() {
        assApi.usbConnect(new UsbLinkListener() {

            @Override
            public void disConnect() {
                Log.i("zhang", "disconnect");
                assApi.stopCalendarService();
                assApi.usbDisconnect();
                finish();
            }

            @Override
            public void connectSuccess(final ScmanagerServer scmserver) {
                Log.i("zhang", "connectSuccess");
                // Must be stored before hclinkConnect, which uses the field.
                scmanagerServer = scmserver;
                hclinkConnect();
            }

            @Override
            public void closeConnectPage() {
                USBAccessoryActivity.instance = null;
                Constants.connectSuccess = false;
                Log.v("hclnk=================", "onDestroyCome");
                Log.i("zhang", "closeConnectPage finish ===start ");
                eixtAndFinishAPP();
                Log.i("zhang", "closeConnectPage finish ===end ");

            }

            @Override
            public void connectFailed() {
                Log.v("zhang", "connectFailed");
                assApi.usbDisconnect();
                runOnUiThread(new Runnable() {
                    public void run() {
                    }

                });
                finish();
            }
        });
    }

    /**
     * Disconnects once, exits sub apps, stops the screen service, goes to the launcher, finishes
     * the tracked activities and then kills the process. exit() must stay last because nothing
     * runs after the process is killed.
     */
    final void eixtAndFinishAPP() {
        if (assApi != null && !isUsbOut) {
            isUsbOut = true;
            assApi.usbDisconnect();
        }
        if (assApi != null) {//删除所有的子程序
            Log.i("zhang", "accessory start===exitSubExit");
            assApi.exitSubApp();
            Log.i("zhang", "accessory end===exitSubExit");
        }
        stopScreenService();
        goHomePage();
        closeApp();
        exit();
    }

    /**
     * Finishes each tracked activity that is still alive. It nulls the static references of
     * MainActivity, WelcomeActivity and UsbWelcomeActivity so later checks see them as gone.
     */
    private void closeApp() {
        if (UsbSuccessActivity.getInstance() != null) {
            UsbSuccessActivity.getInstance().finish();
            Log.v("zhang", "closeApp...usbsuccessActivity finish");
        }
        if (MainActivity.INSTANCE != null) {
            MainActivity.INSTANCE.finish();
            Log.v("zhang", "closeApp...MainActivity finish");
            MainActivity.INSTANCE = null;
        }
        if (WelcomeActivity.INSTANCE != null) {
            WelcomeActivity.INSTANCE.finish();
            WelcomeActivity.INSTANCE = null;
            Log.v("zhang", "closeApp...WelcomeActivity finish");
        }
        if (UsbWelcomeActivity.activity != null) {
            UsbWelcomeActivity.activity.finish();
            UsbWelcomeActivity.activity = null;
            Log.v("zhang", "closeApp...UsbWelcomeActivity finish");
        }
    }

    /**
     * Stops the service by action name, restricted to this app's package.
     */
    private void stopScreenService() {
        Log.v("zhang", "usb unconnect stopScreenService start");
        final Intent startIntent = new Intent();
        startIntent.setAction(
                "com.neusoft.hclink.screencontrol.HorizontalScreenService");
        startIntent.setPackage(context.getPackageName());
        stopService(startIntent);
    }

    /**
     * Reuses this package's launch intent but retargets it to WelcomeActivity.
     */
    private void wakeUpAppToTopActivity() {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(getPackageName()).setClass(this, WelcomeActivity.class);
        startActivity(intent);
    }

    private void goHomePage() {
        // Sends the user to the launcher; FLAG_ACTIVITY_NEW_TASK lets the home screen open outside
        // this app's task.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(homeIntent);
    }

    private ServiceConnection xiamiConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v("chuxl", "xiamiConnection onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v("chuxl", "xiamiConnection onServiceConnected");
        }
    };

    @Override
    protected void onResume() {
        Log.v("jl", "USBAccessoryActivity onResume start");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.v("jl", "USBAccessoryActivity onDestroy start");
        // Covers exits that never went through eixtAndFinishAPP, such as connectFailed or onfail.
        if (assApi != null && !isUsbOut) {
            isUsbOut = true;
            assApi.usbDisconnect();
            Log.i("zhang", "ondestory usbdiconnect ");
        }
        Log.v("hclnk=================", "onDestroyEnd");
        // Both services are unbound only if startService has bound them; the activity may finish
        // before that, for example when the server disabled it.
        if (isServiceBound) {
            isServiceBound = false;
            unbindService(weatherConnection);
            unbindService(xiamiConnection);
        }
        // Runs the same activity cleanup as the full teardown, then ends the process through
        // exit().
        closeApp();
        finish();
        exit();
        super.onDestroy();
    }

    /**
     * Static so any screen can end the app; killProcess ends this app's own process by its pid,
     * and System.exit follows it.
     */
    public static void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Returns null before onCreate runs and after closeConnectPage clears the reference.
     */
    public static Activity getInstance() {
        return instance;
    }

}
