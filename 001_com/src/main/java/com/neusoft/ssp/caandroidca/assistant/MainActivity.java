/*
 * Runs the assistant's main screen, which holds two ViewPagers: an app list (installed and
 * recommended apps) and a management area (updates, downloads, settings), switched by the bottom
 * bar and highlighted by the top tab bars. onCreate publishes the activity through static fields,
 * checks whether earlier app state is usable, binds views and touch handling, starts and binds the
 * background services, and on the phone screen checks usage access and asks the server for the
 * latest version. Many views and flags are static so that the static setup methods and other
 * classes can reach them, which only works after onCreate has bound them. onDestroy pauses running
 * downloads, drops finished download records, clears shared state and ends the process.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.neusoft.ssp.assis2.AssisServiceClient;
import com.neusoft.ssp.caandroidca.assistant.guide.GuidePagerAdapter;
import com.neusoft.ssp.caandroidca.assistant.dialog.AuthorityDialog;
import com.neusoft.ssp.caandroidca.assistant.dialog.UpgradeDialog;
import com.neusoft.ssp.caandroidca.assistant.dialog.UpgradeListener;
import com.neusoft.ssp.caandroidca.assistant.fragment.DownloadManagementFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.InstalledAppFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.RecommendFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.SettingsFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.UpdateListFragment;
import com.neusoft.ssp.caandroidcar.assistant.LogoPageSuccessActivity;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.USBAccessoryActivity;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppState;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.service.AssisCheryService;
import com.neusoft.ssp.caandroidcar.assistant.service.NetworkStateReceiver;
import com.neusoft.ssp.caandroidcar.assistant.util.ActivityUtil;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.AssistantReporter;
import com.neusoft.ssp.caandroidcar.assistant.util.PrefStore;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.caandroidcar.assistant.util.ToastUtil;
import com.neusoft.ssp.caandroidcar.assistant.widget.DialogHelper;
import com.neusoft.ssp.downloadfile.DownLoadApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements OnTouchListener {
    /**
     * Read-only in this class: onCreate uses it to choose the start screen, and the management
     * tabs use it to show or hide the update badge. When it is true, the activity opens on the
     * management pager with the update tab highlighted.
     */
    public static boolean updateAvailable = false;
    /**
     * Read-only here, like updateAvailable; it decides whether the download badge
     * (flagManagementDownload) is shown when the management area or its download tab is opened.
     */
    public static boolean downloadAvailable = false;
    /**
     * Assigned only in initWindow and cleared in onDestroy; onCreate passes it to StoragePaths to
     * build the car directory path.
     */
    public static Activity currentActivity = null;
    /**
     * These badge views are static so that setupManagementPages and other classes can toggle them.
     * Each new instance's bindViews replaces them with views from its own layout.
     */
    public static ImageView flagManagementUpdate;
    public static ImageView flagManagementDownload;
    /**
     * Set before super.onCreate and set back to null in onDestroy. getInstance, isAssisReady,
     * notifyFragmentList and the force-upgrade dialog read it, so any of them used outside that
     * window sees null.
     */
    public static MainActivity instance = null;
    private ImageView imageSearch;
    private ImageView imgBottomLeft, imgBottomRight;
    private LinearLayout topBox, managementTopBox;
    /**
     * The onTouch bottom-bar handlers keep only one of appListPager and managementPager visible at
     * a time. Both are static because setupAppListPages and setupManagementPages are static.
     */
    public static ViewPager appListPager;
    private static ViewPager managementPager;
    private LinearLayout layoutMyApp, layoutRecommend,
            layoutManagementUpdate, layoutManagementDownload, layoutManagementSet;

    private ImageView flagManagementSet;

    /**
     * The static setup methods build their adapters from these fields, so onCreate and bindViews
     * must have assigned them before either method is called.
     */
    static FragmentManager fragmentManager;
    static Context appContext;
    static TextView textTopLeft, textTopRight;
    static ImageView imageTopLeft, imageTopRight;
    TextView textManagementUpdate,
            textManagementDownload, textManagementSet;
    ImageView imageManagementUpdate,
            imageManagementDownload, imageManagementSet;
    private PrefStore settingPrefs;
    UpgradeDialog upgradeDialog;
    AuthorityDialog authorityDialog;
    String phoneAppUrl, phonePackSize, carAppUrl, carPackSize, phoneApkPath, carApkPath;
    private NetworkStateReceiver stateReceiver;
    AssistantReporter usageHelper;

    LinearLayout layoutBottomLeft, layoutBottomRight;
    private LinearLayout layoutTop;

    private TextView textBottomLeft, textBottomRight;

    /**
     * This flag is never changed in this class, so startTimer and cancelTimer always act.
     */
    private boolean timerEnabled = true;

    /**
     * Created only on the phone-screen path of onCreate. On the accessory path it keeps whatever
     * value it had before.
     */
    public static DownLoadApi downLoadApi;

    /**
     * Must run after bindViews, because every listener is attached to a view that bindViews looked
     * up. All eight touchable views share onTouch, which decides what to do from the view id. The
     * two page listeners repeat the tab highlighting for swipes, since onTouch only covers taps.
     */
    private void bindListeners() {
        layoutMyApp.setOnTouchListener(this);
        layoutRecommend.setOnTouchListener(this);
        layoutBottomLeft.setOnTouchListener(this);
        layoutBottomRight.setOnTouchListener(this);
        layoutManagementUpdate.setOnTouchListener(this);
        layoutManagementDownload.setOnTouchListener(this);
        layoutManagementSet.setOnTouchListener(this);
        imageSearch.setOnTouchListener(this);
        settingPrefs = new PrefStore(this, "setting");
        appListPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Only two pages exist in the app list adapters built in this class. Page 0 highlights
            // "my apps" and page 1 highlights "recommend"; any other index leaves the highlight
            // unchanged.
            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        textTopLeft.setTextColor(getResources().getColor(R.color.blue));
                        textTopRight.setTextColor(getResources().getColor(R.color.whitetop));
                        imageTopLeft.setVisibility(View.VISIBLE);
                        imageTopRight.setVisibility(View.GONE);
                        break;
                    case 1:
                        textTopRight.setTextColor(getResources().getColor(R.color.blue));
                        textTopLeft.setTextColor(getResources().getColor(R.color.whitetop));
                        imageTopRight.setVisibility(View.VISIBLE);
                        imageTopLeft.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        managementPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Indexes 0, 1 and 2 match the update, download and settings fragments in the order
            // onCreate and setupManagementPages add them. There is no default case, so an extra
            // page added later would leave the highlight unchanged.
            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        textManagementUpdate.setTextColor(getResources().getColor(R.color.blue));
                        textManagementDownload.setTextColor(getResources().getColor(R.color.whitetop));
                        textManagementSet.setTextColor(getResources().getColor(R.color.whitetop));
                        imageManagementUpdate.setVisibility(View.VISIBLE);
                        imageManagementDownload.setVisibility(View.INVISIBLE);
                        imageManagementSet.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        textManagementDownload.setTextColor(getResources().getColor(R.color.blue));
                        textManagementUpdate.setTextColor(getResources().getColor(R.color.whitetop));
                        textManagementSet.setTextColor(getResources().getColor(R.color.whitetop));
                        imageManagementDownload.setVisibility(View.VISIBLE);
                        imageManagementUpdate.setVisibility(View.INVISIBLE);
                        imageManagementSet.setVisibility(View.INVISIBLE);

                        break;
                    case 2:
                        textManagementSet.setTextColor(getResources().getColor(R.color.blue));
                        textManagementUpdate.setTextColor(getResources().getColor(R.color.whitetop));
                        textManagementDownload.setTextColor(getResources().getColor(R.color.whitetop));
                        imageManagementSet.setVisibility(View.VISIBLE);
                        imageManagementUpdate.setVisibility(View.INVISIBLE);
                        imageManagementDownload.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

    }

    /**
     * Only looks up views, so it must follow setContentView. The static fields it fills are
     * overwritten each time a new instance is created.
     */
    private void bindViews() {
        layoutMyApp = (LinearLayout) findViewById(R.id.ll_myapp);
        layoutRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
        textTopLeft = (TextView) findViewById(R.id.textview_top_left);
        textTopRight = (TextView) findViewById(R.id.textview_top_right);
        layoutTop = (LinearLayout) findViewById(R.id.ll_top);
        imageTopLeft = (ImageView) findViewById(R.id.imageview_top_left);
        imageTopRight = (ImageView) findViewById(R.id.imageview_top_right);
        textBottomLeft = (TextView) findViewById(R.id.textview_bottom_left);
        textBottomRight = (TextView) findViewById(R.id.textview_bottom_right);
        imgBottomLeft = (ImageView) findViewById(R.id.img_bottom_left);
        imgBottomRight = (ImageView) findViewById(R.id.img_bottom_right);
        layoutBottomLeft = (LinearLayout) findViewById(R.id.ll_bottom_left);
        layoutBottomRight = (LinearLayout) findViewById(R.id.ll_bottom_right);
        managementTopBox = (LinearLayout) findViewById(R.id.lll_management_top_box);
        topBox = (LinearLayout) findViewById(R.id.ll_management_top_box);
        layoutManagementUpdate = (LinearLayout) findViewById(R.id.ll_management_update_top_left);
        layoutManagementDownload = (LinearLayout) findViewById(R.id.ll_management_download_top_middle);
        layoutManagementSet = (LinearLayout) findViewById(R.id.ll_management_set_top_right);
        textManagementUpdate = (TextView) findViewById(R.id.textview_management_update_top_left);
        textManagementDownload = (TextView) findViewById(R.id.textview_management_download_top_middle);
        textManagementSet = (TextView) findViewById(R.id.textview_management_set_top_right);
        flagManagementUpdate = (ImageView) findViewById(R.id.imageview_flag_management_update_top_left);
        flagManagementDownload = (ImageView) findViewById(R.id.imageview_flag_management_download_top_middle);
        flagManagementSet = (ImageView) findViewById(R.id.imageview_flag_management_set_top_right);
        imageManagementUpdate = (ImageView) findViewById(R.id.imageview_management_update_top_left);
        imageManagementDownload = (ImageView) findViewById(R.id.imageview_management_download_top_middle);
        imageManagementSet = (ImageView) findViewById(R.id.imageview_management_set_top_right);
        imageSearch = (ImageView) findViewById(R.id.imageview_search);
        appListPager = (ViewPager) findViewById(R.id.viewPagerAppList);
        managementPager = (ViewPager) findViewById(R.id.viewPagerAppManagement);

    }

    /**
     * Expects appContext to be set already, so it must come after the assignments at the start of
     * onCreate. When launched from the accessory activity (the "is_from_accesory" extra is
     * present), the callback registration in initAssisApi is skipped and only AppState.enabled is
     * set. The five bindService calls use action intents, bound within this package (Android 5 refuses implicit ones), and share the activity's
     * lifetime.
     */
    private void initServices() {
        assisApi = AssisServiceClient.getInstance(appContext, "com.neusoft.ssp.caandroidcar.assistant");
        // The client's package name is set to "android" right after each getInstance call.
        // initAssisApi and isAssisReady repeat the same two steps.
        assisApi.setPackageName("android");
        // 初始化框架接口
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("is_from_accesory") != null) {
            AppState.enabled = true;
        } else {
            initAssisApi();
        }
        // 绑定服务
        bindService(new Intent("com.neusoft.ssp.CalendarService.ca").setPackage(getPackageName()),
                calendarConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent("com.neusoft.ssp.msg.service.ca").setPackage(getPackageName()),
                messageConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent("com.neusoft.ssp.xiami.sdk.XiaMiService.ca").setPackage(getPackageName()),
                xiamiConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent("com.cn.dormeza.ssp.weather.service.WeatherService.ca").setPackage(getPackageName()),
                weatherConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent("com.neusoft.ssp.call.service.ca").setPackage(getPackageName()),
                callConnection, Context.BIND_AUTO_CREATE);
    }

    /*
     * 系统中是否存在“使用情况访问权限”设置页面
     */
    private boolean hasUsageAccessSettings() {
        // Counts the activities that can handle the usage-access settings action with
        // MATCH_DEFAULT_ONLY. A count of zero means the device has no such page, and onCreate then
        // skips the permission prompt.
        return getApplicationContext().getPackageManager()
                .queryIntentActivities(new Intent("android.settings.USAGE_ACCESS_SETTINGS"),
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /*
     * 能否读取到应用使用情况（即是否已授予访问权限）
     */
    private boolean hasUsageStats() {
        // Asks for usage stats from time 0 up to now. Without usage access the manager returns no
        // entries, so a null or empty list is read as "not granted", and onCreate then shows the
        // authority dialog.
        long now = System.currentTimeMillis();
        List<UsageStats> stats = ((UsageStatsManager) getApplicationContext()
                .getSystemService(Context.USAGE_STATS_SERVICE))
                .queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, now);
        return stats != null && !stats.isEmpty();
    }

    /**
     * Returns false and shows a blocking dialog when AppConfig.installedApps is null, or when
     * there are no downloading and no installed apps while the "is_first" preference holds a
     * non-empty value. For example, two installed apps give true at once. onCreate still continues
     * on false; it only skips injection and initWindow.
     */
    private boolean checkFirstRun() {
        boolean doInit = false;
        if (AppConfig.installedApps == null
                || (AppConfig.downloadingApps.size() == 0
                && AppConfig.installedApps.size() == 0 && !new PrefStore(
                this, "is_first").getString("is_first").equals(""))) {
            final DialogHelper dialog = new DialogHelper(this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("因外部原因出现了进程异常，请关闭后重新打开");
            dialog.setNeutralButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // sendKeyDownUpSync waits until the key event is handled and may not be called
                    // on the main thread, so the simulated BACK press runs on its own thread.
                    new Thread(new Runnable() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void run() {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        }
                    }).start();
                }
            });
            // With cancelling disabled, pressing back or touching outside cannot dismiss the
            // dialog; only the close button leaves it.
            dialog.setCancelable(false);
            dialog.show2();
        } else {
            doInit = true;
        }
        return doInit;
    }

    /*
     * 初始化配置信息
     */
    private void initWindow() {
        // currentActivity is only set here, so on the checkFirstRun-false path onCreate sees
        // whatever value it held before. The soft keyboard stays hidden when the window opens.
        currentActivity = this;
        getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.logAccessoryState();
    }

    /**
     * Uses the same "is_from_accesory" extra test as initServices. When the extra is present it
     * also opens the connection-success page on top of this activity.
     */
    private void logAccessoryState() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.getString("is_from_accesory") != null) {
            ActivityUtil.startActivity(this, LogoPageSuccessActivity.class, null, false);
            Log.e("AssistantLog", "判断是否需要启动与车机连接成功的画页: true");
        } else {
            Log.e("AssistantLog", "判断是否需要启动与车机连接成功的画页: false");
        }
    }

    /**
     * stopService matches the service by action and by this package. The "orientation" extra plays
     * no part in the match.
     */
    private void stopHorizontalService() {
        Intent intent = new Intent();
        intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
        intent.putExtra("orientation", "Landscape");
        intent.setPackage(appContext.getPackageName());
        stopService(intent);
    }

    /*
     * 安装按要求下载的App
     */
    final void installUpdateApk() {
        // The path is the link APK directory plus "/CaMobileAssistant.apk". If no file is there,
        // the method returns without any message.
        StringBuilder loc = new StringBuilder();
        loc.append(StoragePaths.getInstance(this).getLinkApkDir()).append(
                "/CaMobileAssistant.apk");
        String inputLoc = loc.toString();
        File file = new File(inputLoc);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            // The result of request code 1 is not acted on, because onActivityResult only calls
            // super.
            startActivityForResult(intent, 1);
        }
    }

    /*
     * 读取安装包文件的版本号，读取失败时为 "1.0"
     */
    public String getApkVersion(String path) {
        // Reads the archive with getPackageArchiveInfo. A path that cannot be parsed returns the
        // default "1.0", and an archive with no versionName returns null. The label and package
        // name it reads are not returned.
        String verStrs = "1.0";
        PackageManager pm = this.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);

        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;
            verStrs = pkgInfo.versionName;
        }
        return verStrs;
    }

    /**
     * Both methods only pass the call on to DownloadManagementFragment's static methods.
     * notifyList receives the static instance rather than this, so it gets null once onDestroy has
     * run.
     */
    public void reloadFragmentData() {
        DownloadManagementFragment.reloadData();
    }

    public void notifyFragmentList() {
        DownloadManagementFragment.notifyList(instance);
    }

    /*
     * 订阅服务
     */
    public void initAssisApi() {
        // 初始化框架接口
        assisApi = AssisServiceClient.getInstance(this, "com.neusoft.ssp.caandroidcar.assistant");
        assisApi.setPackageName("android");
        // Registers a ConnectionStateListener built with this activity, passing 9998 as the second
        // argument. initServices calls this method only when the activity was not opened from the
        // accessory.
        assisApi.setCallback(new ConnectionStateListener(this), 9998);
    }

    /**
     * Returns the activity typed as Activity; the result is null before onCreate and after
     * onDestroy.
     */
    public static Activity getInstance() {
        return MainActivity.instance;
    }

    /*
     * 向应用管理添加更新ListView
     */

    public static void setupManagementPages() {
        // Rebuilds the management pager with three new fragments and a new adapter, then opens
        // index 1 (downloads) instead of the 0 that onCreate uses. The badge is synced from
        // downloadAvailable. It needs managementPager, fragmentManager and flagManagementDownload
        // from a prior onCreate.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList
                .add(new com.neusoft.ssp.caandroidca.assistant.fragment.UpdateListFragment());
        fragmentList
                .add(new com.neusoft.ssp.caandroidca.assistant.fragment.DownloadManagementFragment());
        fragmentList
                .add(new com.neusoft.ssp.caandroidca.assistant.fragment.SettingsFragment());
        ViewPager pager = managementPager;
        GuidePagerAdapter adapter = new GuidePagerAdapter(fragmentManager,
                fragmentList);
        pager.setAdapter(adapter);
        // 添加ListView时，重置page
        managementPager.setCurrentItem(1);
        if (MainActivity.downloadAvailable) {
            flagManagementDownload.setVisibility(View.VISIBLE);
        } else {
            flagManagementDownload.setVisibility(View.INVISIBLE);
        }

    }

    /*
     * 重置默认的ListView
     */

    public static void setupAppListPages() {
        // Replaces both app list fragments with new ones and resets to page 0. The top highlight
        // is set directly, through appContext's resources, because a static method cannot use
        // getResources.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new InstalledAppFragment());
        fragmentList.add(new RecommendFragment());
        ViewPager pager = appListPager;
        GuidePagerAdapter adapter = new GuidePagerAdapter(fragmentManager,
                fragmentList);
        pager.setAdapter(adapter);
        // 重置ListView时，重置page
        pager.setCurrentItem(0);
        // 我的应用和推荐按钮颜色重置
        textTopLeft.setTextColor(appContext.getResources().getColor(R.color.blue));
        textTopRight.setTextColor(appContext.getResources().getColor(R.color.whitetop));
        // 我的应用和推荐按钮左边标志重置
        imageTopLeft.setVisibility(View.VISIBLE);
        imageTopRight.setVisibility(View.GONE);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startTimer creates a new Timer and
     * task after calling this. Null checks cover the case where no timer has been started.
     */
    public void cancelTimer() {
        if (timerEnabled) {
            if (timer != null) timer.cancel();
            if (timerTask != null) timerTask.cancel();
        }
    }

    /**
     * Cancels any earlier timer first, so only one CheckTimerTask runs at a time. The task first
     * runs after 1000 ms and then every 1000 ms; calling it twice leaves one timer running.
     */
    public void startTimer() {
        if (timerEnabled) {
            cancelTimer();
            timer = new Timer();
            timerTask = new CheckTimerTask(this);
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * 通过反射读取热点状态并写入日志；状态为 11 时断开框架连接并停止计时器。
     *
     * @return 热点状态，读取失败时为 14
     */
    @SuppressWarnings("deprecation")
    public int getWifiApState() {
        // The starting 0 is always replaced, either by the value returned through reflection or by
        // 14 in the catch. Any failure to find or call the method, or to cast its result, ends up
        // in the catch.
        int i = 0;
        WifiManager wifimanager = (WifiManager) MainActivity.this.getSystemService(Context.WIFI_SERVICE);
        try {
            i = ((Integer) wifimanager.getClass()
                    .getMethod("getWifiApState").invoke(wifimanager)).intValue();
            String html = "wifi state:  " + i;
            Log.v("xy", html);
            if (i == 11) {
                Log.v("xy", "wifi state:disConnect");
                // The disconnect, and the cancelTimer call with it, happen only when a current
                // client exists. With state 11 and no client, only the log lines are written.
                if (AssisServiceClient.getCurrentInstance() != null) {
                    AssisServiceClient.getCurrentInstance().disconnect();
                    cancelTimer();
                }
            }
        } catch (Exception exception) {
            Log.v("xy", "Cannot get WiFi AP state" + exception);
            i = 14;
        }
        return i;
    }

    /**
     * showAuthorityDialog(). 显示权限对话框
     */
    public void showAuthorityDialog() {
        // Built on the static appContext, which is this activity, so the dialog belongs to the
        // activity window. 330 and 200 are passed straight to the dialog. Cancelling only closes
        // it; confirming opens the system usage-access settings and the Authority notice, and the
        // result is not checked on return.
        authorityDialog = new AuthorityDialog(MainActivity.appContext, 330, 200,
                R.layout.authoritydialog, R.style.MyDialog, new AuthorityClickListener(this));
        authorityDialog.show();

    }

    /**
     * showUpgradeDialog. 显示升级提示对话框
     */
    public void showUpgradeDialog() {
        // Confirming dismisses the dialog and then tries to install the downloaded APK. The
        // versions shown are currentVersion, set in onCreate on the phone path, and latestVersion,
        // which is "2.0" unless other code changes it.
        upgradeDialog = new UpgradeDialog(MainActivity.appContext,
                330, 240, R.layout.upgradedialog, R.style.MyDialog,
                new UpgradeListener() {

                    @Override
                    public void handleClick(View v) {
                        upgradeDialog.dismiss();
                        installUpdateApk();
                    }
                }, currentVersion, latestVersion);
        upgradeDialog.show();
    }

    /**
     * showForceUpgradeDialog. 显示版本强制更新提示对话框
     */
    public void showForceUpgradeDialog() {
        // Confirming finishes the activity through the static instance, which leads to onDestroy
        // and its System.exit call. The user therefore cannot keep using this version from this
        // dialog.
        upgradeDialog = new UpgradeDialog(MainActivity.appContext, 330, 240,
                R.layout.upgradedialog, R.style.MyDialog, new UpgradeListener() {

            @Override
            public void handleClick(View v) {
                upgradeDialog.dismiss();
                MainActivity.instance.finish();
            }
        }, currentVersion, latestVersion);
        upgradeDialog.show();
    }


    /**
     * Refreshes assisApi on every call, then returns the client's static ready flag, not a value
     * taken from the instance.
     */
    public boolean isAssisReady() {
        assisApi = AssisServiceClient.getInstance(instance, "com.neusoft.ssp.caandroidcar.assistant");
        assisApi.setPackageName("android");
        return AssisServiceClient.ready;
    }

    PackageManager packageManager;

    /**
     * Parallel arrays: the icon and the title at the same index describe one sidebar entry, so
     * both must keep the same length, six now.
     */
    private int[] sidebarIcons = {R.drawable.icon_weather, R.drawable.icon_message,
            R.drawable.icon_calendar, R.drawable.icon_xiami,
            R.drawable.icon_koala, R.drawable.icon_qingting};
    private String[] sidebarTitles = {"晴空天气", "通讯录", "日历",
            "虾米音乐", "考拉FM电台", "蜻蜓FM"};
    /**
     * Each of these arrays has eight entries; one index selects the matching icon, title, state,
     * counts, score, description, size and duration. Adding or removing an entry means changing
     * every array so the lengths stay equal.
     */
    private int[] playlistIcons = {R.drawable.icon_xiami, R.drawable.icon_qingting, R.drawable.icon_koala,
            R.drawable.icon_calendar, R.drawable.icon_xiami, R.drawable.icon_qingting,
            R.drawable.icon_koala, R.drawable.icon_calendar};
    private String[] playlistTitles = {"虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条",
            "虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条"};
    private int stateFlags[] = {1, 2, 0, 0, 0, 0, 0, 0};
    private int index = 0;// 测试接口时的数据index
    private double[] downloadCounts = {1126, 530.3, 408, 6661, 1126, 530.3, 408, 6661};
    private double[] scores = {16.26, 6.51, 4.17, 9.87,
            16.26, 6.51, 4.17, 9.87};
    private String[] descriptions = {"海量原创优质精选集，让你每天有新的音乐惊喜！", "下载量第一的电台收音机，新闻音乐相声全收罗。",
            "新闻，音乐，小说，相声娱乐电台！", "用户量过亿的新闻阅读客户端",
            "海量原创优质精选集，让你每天有新的音乐惊喜！", "下载量第一的电台收音机，新闻音乐相声全收罗。",
            "新闻，音乐，小说，相声娱乐电台！", "用户量过亿的新闻阅读客户端"};
    private int[] appIcons = {R.drawable.icon_xiami, R.drawable.icon_qingting, R.drawable.icon_koala,
            R.drawable.icon_calendar, R.drawable.icon_xiami, R.drawable.icon_qingting,
            R.drawable.icon_koala, R.drawable.icon_calendar};
    private String[] appNames = {"虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条",
            "虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条"};
    private double[] sizes = {8.18, 1.03, 2.11, 8.18, 1.03, 2.11, 8.18, 1.03};
    private double[] durations = {16.26, 6.51, 4.17, 16.26,
            6.51, 4.17, 16.26, 6.51};
    private double[] counts = {212, 154, 123, 211, 112, 223, 231, 123};
    // 框架API

    AssisServiceClient assisApi = null;
    boolean isLoading = false;
    private int tabIndex = 0;

    /**
     * Default values shown by the upgrade dialogs; currentVersion is replaced from the installed
     * package only on the phone-screen path of onCreate.
     */
    String currentVersion = "1.0", latestVersion = "2.0";
    PackageInfo packageInfo = null;
    boolean pendingFlag = false;
    private HttpUtils httpUtils = new HttpUtils();

    /**
     * Only calls super, so the install request started by installUpdateApk gets no follow-up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 电话服务
    private ServiceConnection callConnection = new CallServiceConnection(this);
    // 虾米音乐
    private ServiceConnection xiamiConnection = new XiamiServiceConnection(this);
    // 天气
    private ServiceConnection weatherConnection = new WeatherServiceConnection(this);

    /**
     * Replaced together by startTimer and cancelled together by cancelTimer; both stay null until
     * the first startTimer call.
     */
    Timer timer = null;
    TimerTask timerTask = null;

    // 消息
    private ServiceConnection messageConnection = new MessageServiceConnection(this);
    // 日历
    private ServiceConnection calendarConnection = new CalendarServiceConnection(this);

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything reached during that call, such as fragments
        // restored from saved state, already finds the static instance and context.
        instance = this;
        appContext = this;
        super.onCreate(savedInstanceState);
        Log.i("AssistantLog", "MainActivity onCreate start");
        // When this is false the dialog is already showing, yet layout, services and pagers below
        // are still set up behind it.
        if (this.checkFirstRun()) {
            ViewUtils.inject(this);
            initWindow();
            Log.v("AssistantLog", "initView()");
        } else {
            Log.v("AssistantLog", "initView(): else");
        }
        // The content view is set after checkFirstRun, so the dialog it may show does not depend
        // on this layout.
        setContentView(R.layout.activity_mainn);
        Log.e("AssistantLog", "MainActivity");
        StringBuilder inputLoc = new StringBuilder();
        // Builds the car directory path with a trailing "/" from currentActivity, which initWindow
        // sets on the checkFirstRun-true path.
        inputLoc = inputLoc.append(StoragePaths.getInstance(currentActivity).getLinkCarDir()).append("/");
        final String appsJsonPath = inputLoc.toString();

        // bind view
        bindViews();
        // Must follow bindViews, because it attaches listeners to the views that bindViews looked
        // up.
        bindListeners();
        // 异步调用服务初始化线程
        new ServiceInitThread(this).start();
        // fragment管理器
        fragmentManager = getSupportFragmentManager();
        // 启动辅助服务
        Intent i_assis = new Intent(this, AssisCheryService.class);
        // The service is started before initServices binds the five others and registers the
        // framework callback.
        startService(i_assis);
        // 初始化订阅服务
        initServices();

        // The blocks below, which prompt for usage access and check the app's version, run only
        // when no USBAccessoryActivity exists.
        if (USBAccessoryActivity.getActivity() == null) {// 判断是否是手机画面
            packageManager = appContext.getPackageManager();
            // The prompt appears only when the settings page exists and no usage stats can be
            // read. On a device without the page, no prompt is shown.
            if (hasUsageAccessSettings()) {
                if (!hasUsageStats()) {
                    showAuthorityDialog();
                }
            }
            try {
                packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            AppUpdateUtils.configureServerUrl();
            currentVersion = packageInfo.versionName;
            // 调 获取版本接口的 侦听器
            downLoadApi = new DownLoadApi("CA", "CS75");
            // The listener gets this activity so it can act on the server's answer.
            // AppConfig.indent is passed as the second argument.
            downLoadApi.requestAppVersion(new VersionCheckListener(this), AppConfig.indent);
        }
        Log.v("AssistantLog", "viewpaper before--------------------------------");
        // 初始化viewpaper
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // The adapters are built here directly instead of through setupAppListPages and
        // setupManagementPages. One difference: the management pager starts at index 0 here, and
        // at index 1 there.
        fragmentList.add(new InstalledAppFragment());
        fragmentList.add(new RecommendFragment());
        ViewPager pager = appListPager;
        GuidePagerAdapter adapter = new GuidePagerAdapter(
                getSupportFragmentManager(), fragmentList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        Log.v("AssistantLog", "viewpaper middle--------------------------------");
        List<Fragment> managementFragments = new ArrayList<Fragment>();
        managementFragments.add(new UpdateListFragment());
        managementFragments.add(new DownloadManagementFragment());
        managementFragments.add(new SettingsFragment());
        GuidePagerAdapter managementAdapter = new GuidePagerAdapter(
                getSupportFragmentManager(), managementFragments);
        managementPager.setAdapter(managementAdapter);
        managementPager.setCurrentItem(0);

        // Opens straight on the management area: the bottom-right tab gets the pressed background,
        // the top bar switches to the management tabs, and the update tab is highlighted.
        if (updateAvailable) {
            imgBottomLeft.setImageResource(R.drawable.btn_all_pp);
            imgBottomRight.setImageResource(R.drawable.set_n);
            textBottomLeft.setTextColor(getResources().getColor(R.color.white));
            textBottomRight.setTextColor(getResources().getColor(R.color.whitebottom));
            layoutBottomLeft.setBackgroundResource(R.color.transparent);
            layoutBottomRight.setBackgroundResource(R.drawable.bg_down_p);
            layoutTop.setVisibility(View.INVISIBLE);
            managementTopBox.setVisibility(View.VISIBLE);
            if (MainActivity.downloadAvailable) {
                MainActivity.flagManagementDownload.setVisibility(View.VISIBLE);
            } else {
                MainActivity.flagManagementDownload.setVisibility(View.INVISIBLE);
            }
            textManagementUpdate.setTextColor(getResources().getColor(R.color.blue));
            textManagementDownload.setTextColor(getResources().getColor(R.color.whitetop));
            textManagementSet.setTextColor(getResources().getColor(R.color.whitetop));
            imageManagementUpdate.setVisibility(View.VISIBLE);
            imageManagementDownload.setVisibility(View.INVISIBLE);
            imageManagementSet.setVisibility(View.INVISIBLE);
            appListPager.setVisibility(View.INVISIBLE);
            managementPager.setVisibility(View.VISIBLE);
            flagManagementUpdate.setVisibility(View.VISIBLE);
            // While AppConfig.pendingApps has items, the bottom-left tab is disabled for 2000 ms.
            // The Handler is created on the main thread, so it is enabled again there. With an
            // empty list it stays enabled.
            if (AppConfig.pendingApps.size() != 0) {
                layoutBottomLeft.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        layoutBottomLeft.setEnabled(true);
                    }
                }, 2000);
            }
        } else {
            // Without an update, the update tab starts without its selection marker.
            imageManagementUpdate.setVisibility(View.INVISIBLE);
        }
        // applyDownloadPolicy gets the activity once before the receiver is registered for the
        // Wi-Fi state, Wi-Fi enabled-state and connectivity broadcasts.
        stateReceiver = new NetworkStateReceiver();
        stateReceiver.applyDownloadPolicy(MainActivity.instance);
        registerStateReceiver();

        Log.v("AssistantLog", "viewpaper after--------------------------------");
        Log.i("AssistantLog", "MainActivity onCreate end");
    }

    /**
     * 注册网络状态变化的广播接收器
     */
    private void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(stateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        Log.i("AssistantLog", "MainActivity onDestroy start");
        Log.i("AssistantLog", "退出时间 --- ");
        // Saves a timestamp of 0 through AssistantReporter before the download cleanup starts.
        AssistantReporter.saveTimestamp(0);
        if (AppConfig.httpHandlerMap != null) {
            // Only downloads with a handler and status 0 are stopped. Each one is set to status 1
            // and saved. For example, if "a" has status 0 and "b" has status 2, only "a" is
            // cancelled and stored as 1.
            Iterator<String> it = AppConfig.httpHandlerMap.keySet().iterator();
            while (it.hasNext()) {
                String appId = it.next();
                if (AppConfig.downloadAppMap.get(appId) != null
                        && AppConfig.downloadAppMap.get(appId).getStatus() != null
                        && AppConfig.downloadAppMap.get(appId).getStatus().intValue() == 0) {
                    AppConfig.httpHandlerMap.get(appId).cancel();
                    AppConfig.downloadAppMap.get(appId).setStatus(1);
                    AssistantDao.getInstance(this).saveDownloadRecord(
                            AppConfig.downloadAppMap.get(appId));
                    Log.v("AssistantLog",
                            "onDestroy 暂停" + AppConfig.downloadAppMap.get(appId).getAppId());
                }
            }

        }

        // After the loop above, every stored record with status 3 is deleted, and
        // resetDownloadStatus then runs over what is left.
        List<DownloadApp> list = AssistantDao.getInstance(this).getAllDownloadRecords();
        for (DownloadApp each : list) {
            if (each.getStatus().intValue() == 3) {
                AssistantDao.getInstance(this).deleteDownloadRecord(each);
                Log.v("AssistantLog", "onDestroy 完成" + each.getAppId());
            }


        }
        AssistantDao.getInstance(this).resetDownloadStatus();


        // Clears the shared AppConfig and toast references so nothing holds this activity once it
        // is gone.
        AppConfig.currentAppInfo = null;
        AppConfig.currentDownload = null;
        AppConfig.callback = null;
        AppConfig.currentAppInfo = null;
        AppConfig.currentDownload = null;
        ToastUtil.toast = null;
        currentActivity = null;
        // Stops the landscape service and finishes the accessory activity if one exists, so no
        // other screen of this app stays open.
        stopHorizontalService();
        if (USBAccessoryActivity.getActivity() != null) USBAccessoryActivity.getActivity().finish();

        // Cleared before replacePushMirror, which therefore gets MainActivity.this rather than the
        // static field.
        instance = null;
        Log.e("AssistantLog", "insertAppM MainActivity");
        AssistantDao.getInstance(MainActivity.this)
                .replacePushMirror(AppConfig.gridItemsFirst);

        Log.i("AssistantLog", "MainActivity onDestroy end");
        super.onDestroy();
        // Ends the whole process after the activity is destroyed, so static fields start fresh on
        // the next launch and nothing after this line runs.
        System.exit(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN changes the highlight at once and ACTION_UP applies the page or screen
        // change. Other actions, such as MOVE or CANCEL, do nothing.
        switch (v.getId()) {
            case R.id.ll_myapp:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        textTopLeft.setTextColor(getResources().getColor(R.color.blue));
                        textTopRight.setTextColor(getResources().getColor(R.color.whitetop));
                        imageTopLeft.setVisibility(View.VISIBLE);
                        imageTopRight.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        appListPager.setCurrentItem(0);
                        break;
                }
                break;
            case R.id.ll_recommend:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        textTopLeft.setTextColor(getResources().getColor(R.color.whitetop));
                        textTopRight.setTextColor(getResources().getColor(R.color.blue));
                        imageTopLeft.setVisibility(View.INVISIBLE);
                        imageTopRight.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        appListPager.setCurrentItem(1);
                        break;
                }
                break;
            // ACTION_DOWN styles the bottom-left tab as pressed. ACTION_UP switches screens only
            // when the app list is hidden, so tapping it while already shown only changes the
            // style.
            case R.id.ll_bottom_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        imgBottomLeft.setImageResource(R.drawable.btn_all_pp);
                        imgBottomRight.setImageResource(R.drawable.set_n);
                        textBottomLeft.setTextColor(getResources().getColor(R.color.white));
                        textBottomRight.setTextColor(getResources().getColor(R.color.whitebottom));
                        layoutBottomLeft.setBackgroundResource(R.drawable.bg_down_p);
                        layoutBottomRight.setBackgroundResource(R.color.transparent);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!(appListPager.getVisibility() == View.VISIBLE)) {// 首次或者应用图标界面不可见时
                            textTopLeft.setTextColor(getResources().getColor(R.color.blue));
                            textTopRight.setTextColor(getResources().getColor(R.color.whitetop));
                            imageTopLeft.setVisibility(View.VISIBLE);
                            imageTopRight.setVisibility(View.GONE);
                            layoutTop.setVisibility(View.VISIBLE);
                            managementTopBox.setVisibility(View.GONE);
                            appListPager.setVisibility(View.VISIBLE);
                            appListPager.setCurrentItem(0);
                            managementPager.setVisibility(View.INVISIBLE);

                            // With pending apps, the opposite bottom tab is locked for 2000 ms.
                            // This stops a quick tab switch right after the screen change; the
                            // Handler enables it again on the main thread.
                            if (AppConfig.pendingApps.size() != 0) {
                                layoutBottomRight.setEnabled(false);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        layoutBottomRight.setEnabled(true);
                                    }
                                }, 2000);
                            }
                        }
                        break;
                }
                break;
            // The badges are refreshed on every ACTION_UP, even when the management area is
            // already showing.
            case R.id.ll_bottom_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        imgBottomLeft.setImageResource(R.drawable.btn_all_nn);
                        imgBottomRight.setImageResource(R.drawable.set_p);
                        textBottomLeft.setTextColor(getResources().getColor(R.color.whitebottom));
                        textBottomRight.setTextColor(getResources().getColor(R.color.white));
                        layoutBottomLeft.setBackgroundResource(R.color.transparent);
                        layoutBottomRight.setBackgroundResource(R.drawable.bg_down_p);
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutTop.setVisibility(View.INVISIBLE);
                        managementTopBox.setVisibility(View.VISIBLE);

                        if (updateAvailable) {
                            MainActivity.flagManagementUpdate.setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.flagManagementUpdate.setVisibility(View.INVISIBLE);
                        }
                        if (MainActivity.downloadAvailable) {
                            MainActivity.flagManagementDownload.setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.flagManagementDownload.setVisibility(View.INVISIBLE);
                        }


                        // The switch, the reset to the update page and the 2000 ms lock on the
                        // bottom-left tab happen only when managementPager was hidden.
                        if (managementPager.getVisibility() != View.VISIBLE) {
                            textManagementUpdate.setTextColor(getResources().getColor(R.color.blue));
                            textManagementDownload.setTextColor(getResources().getColor(
                                    R.color.whitetop));
                            textManagementSet.setTextColor(getResources().getColor(R.color.whitetop));
                            imageManagementUpdate.setVisibility(View.VISIBLE);
                            imageManagementDownload.setVisibility(View.INVISIBLE);
                            imageManagementSet.setVisibility(View.INVISIBLE);
                            appListPager.setVisibility(View.INVISIBLE);
                            managementPager.setVisibility(View.VISIBLE);
                            managementPager.setCurrentItem(0);
                            if (AppConfig.pendingApps.size() != 0) {
                                layoutBottomLeft.setEnabled(false);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        layoutBottomLeft.setEnabled(true);
                                    }
                                }, 2000);
                            }
                        }
                        break;
                }
                break;
            case R.id.ll_management_update_top_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        textManagementUpdate.setTextColor(getResources().getColor(R.color.blue));
                        textManagementDownload.setTextColor(getResources().getColor(
                                R.color.whitetop));
                        textManagementSet.setTextColor(getResources().getColor(R.color.whitetop));
                        imageManagementUpdate.setVisibility(View.VISIBLE);
                        imageManagementDownload.setVisibility(View.INVISIBLE);
                        imageManagementSet.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The update badge is refreshed from updateAvailable before the pager
                        // moves to the update page.
                        if (updateAvailable) {
                            MainActivity.flagManagementUpdate.setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.flagManagementUpdate.setVisibility(View.INVISIBLE);
                        }
                        managementPager.setCurrentItem(0);
                        break;
                }
                break;
            case R.id.ll_management_download_top_middle:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        textManagementUpdate.setTextColor(getResources().getColor(
                                R.color.whitetop));
                        textManagementDownload.setTextColor(getResources().getColor(R.color.blue));
                        textManagementSet.setTextColor(getResources().getColor(R.color.whitetop));
                        imageManagementUpdate.setVisibility(View.INVISIBLE);
                        imageManagementDownload.setVisibility(View.VISIBLE);
                        imageManagementSet.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The download badge follows downloadAvailable before the pager moves to
                        // index 1.
                        if (MainActivity.downloadAvailable) {
                            MainActivity.flagManagementDownload.setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.flagManagementDownload.setVisibility(View.INVISIBLE);
                        }
                        managementPager.setCurrentItem(1);
                        break;
                }
                break;
            // The settings tab changes only the highlight and the page; it has no badge refresh.
            case R.id.ll_management_set_top_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        textManagementUpdate.setTextColor(getResources().getColor(
                                R.color.whitetop));
                        textManagementDownload.setTextColor(getResources().getColor(
                                R.color.whitetop));
                        textManagementSet.setTextColor(getResources().getColor(R.color.blue));
                        imageManagementUpdate.setVisibility(View.INVISIBLE);
                        imageManagementDownload.setVisibility(View.INVISIBLE);
                        imageManagementSet.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        managementPager.setCurrentItem(2);
                        break;
                }
                break;
            // The help image uses the "n" drawable while pressed and the "p" drawable after
            // release.
            case R.id.imageview_search:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 点击时
                        imageSearch.setImageResource(R.drawable.btn_help_n);
                        break;
                    case MotionEvent.ACTION_UP:
                        imageSearch.setImageResource(R.drawable.btn_help_p);
                        // The other package's MainActivity is started only when its getInstance
                        // returns null, so tapping again while it runs does not start another one.
                        if (cn.com.dalrifen.yd_changan.MainActivity.getInstance() == null) {
                            Intent i = new Intent();
                            i.setClass(this, cn.com.dalrifen.yd_changan.MainActivity.class);
                            startActivity(i);
                        }
                        break;
                }
                break;

            default:
                break;
        }
        // Returning true consumes every touch on these views, so no click listener or default
        // pressed-state handling receives it.
        return true;
    }

}
