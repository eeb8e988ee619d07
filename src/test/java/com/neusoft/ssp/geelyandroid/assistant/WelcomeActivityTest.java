package com.neusoft.ssp.geelyandroid.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.dialog.UpgradeDialog;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.AppInitializer;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;
import com.neusoft.ssp.geelyandroid.assistant.viewpager.GuideViewPagersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The splash as the launcher starts it, against the app-store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private AppStoreServer server;
    private int serverApps;

    @Before
    public void setUp() throws Exception {
        // the link service that the assistant binds, as the device would hand it over
        android.os.IBinder link = Robolectric.buildService(com.neusoft.ssp.assis2.core.AssisService.class).create().get().onBind(new Intent("com.neusoft.ssp.geelyandroid.assistant"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new android.content.ComponentName(
                RuntimeEnvironment.getApplication(), com.neusoft.ssp.assis2.core.AssisService.class), link);
        server = new AppStoreServer();
        server.start();
        serverApps = fillListFields(server);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the version this assistant is installed with (the manifest names none)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.4.2";
        // the splash keeps its first activity in these singletons
        reset(AppInitializer.class, "instance");
        reset(com.neusoft.ssp.geelyandroid.assistant.download.ServerControlManager.class, "instance");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        LinkReset.reset();
    }

    @Test
    public void firstStartLoadsTheServerAppsAndOpensTheGuide() {
        WelcomeActivity splash = launch();
        // the splash shows no id for a text, nor 001's skip link, which calls a method 004's splash has not
        assertEquals("[]", start.Launchers.idTexts(splash.getWindow().getDecorView()).toString());
        assertEquals(android.view.View.GONE, splash.findViewById(R.id.welcome_jump).getVisibility());
        Intent next = waitForNextActivity(splash);
        assertEquals(GuideViewPagersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(serverApps, AppGlobals.downloadedApps.size());
        assertTrue(splash.isFinishing());

        // the guide's last dot turns to the last page, whose button opens the main screen
        GuideViewPagersActivity guide = Robolectric.buildActivity(GuideViewPagersActivity.class, next).setup().get();
        guide.findViewById(R.id.fragimg3).performClick();
        ShadowLooper.idleMainLooper();
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.viewPager);
        assertEquals(2, pages.getCurrentItem());
        pages.findViewById(R.id.btn_go).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void appsInstalledOnPhoneAndCarLeaveTheStoreListAndOlderOnesAreOfferedForUpdate() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the weather app (3001, 1.2.0 in the store) is on the phone and its car package was sent,
        // at version 1.0.0
        android.content.pm.PackageInfo weather = new android.content.pm.PackageInfo();
        weather.packageName = "com.cn.dormeza.ssp.weather";
        weather.versionName = "1.0.0";
        weather.applicationInfo = new android.content.pm.ApplicationInfo();
        weather.applicationInfo.packageName = weather.packageName;
        shadowOf(app.getPackageManager()).installPackage(weather);
        com.neusoft.ssp.downloadfile.bean.AppInfoBean installed = new com.neusoft.ssp.downloadfile.bean.AppInfoBean();
        installed.setAppId("3001");
        installed.setVersion("1.0.0");
        installed.setAppPackageName(weather.packageName);
        AppDatabase.getInstance(app).saveAppPackage(installed);
        AppDatabase.getInstance(app).saveInstalledVersion(installed);
        java.io.File carLink = new java.io.File(StorageManager.getInstance(app).getCarLinkDir());
        carLink.mkdirs();
        assertTrue(new java.io.File(carLink, "com.neusoft.car.weather").createNewFile());

        waitForNextActivity(launch());
        assertEquals(java.util.Arrays.asList("3001"), ids(AppGlobals.installedApps));
        assertEquals(java.util.Arrays.asList("3001"), ids(AppGlobals.updateApps));
        assertTrue(!ids(AppGlobals.downloadedApps).contains("3001"));
        assertEquals(serverApps - 1, AppGlobals.downloadedApps.size());
        // an app of no built-in name gets its icon through the loader
        android.view.View row = new com.neusoft.ssp.geelyandroid.assistant.adapter.UpdateAdapter(app,
                AppGlobals.updateApps).getView(AppGlobals.updateApps.size() - 1, null, null);
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.imageview_management_update_icon)).getDrawable());
    }

    private static java.util.List<String> ids(java.util.List<com.neusoft.ssp.downloadfile.bean.AppInfoBean> apps) {
        java.util.List<String> ids = new java.util.ArrayList<String>();
        for (com.neusoft.ssp.downloadfile.bean.AppInfoBean app : apps) {
            if (!"本地音乐".equals(app.getName())) {
                ids.add(app.getAppId());
            }
        }
        return ids;
    }

    @Test
    public void laterStartsOpenTheMainScreen() {
        prefs("phone").edit().putBoolean("firststart", false).commit();
        Intent next = waitForNextActivity(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheStoreAppsAndTheManagementTabs() {
        prefs("phone").edit().putBoolean("firststart", false).commit();
        Intent next = waitForNextActivity(launch());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the recommend page starts loading: 重试 hidden until a load fails
        assertTrue(!main.findViewById(R.id.btn_try_again).isShown());
        ShadowLooper.idleMainLooper();
        // the list may be reloaded once by the pull-to-refresh header; it settles on the store's apps
        waitUntil(() -> {
            android.widget.ListView recommend = main.findViewById(R.id.listview_recommend);
            return recommend.getAdapter() != null && recommend.getAdapter().getCount() > 0
                    && recommend.getAdapter().getCount() == AppGlobals.downloadedApps.size();
        });
        assertTrue(!main.findViewById(R.id.imageview_recommend_fr).isShown()); // loading image gone with its state
        assertEquals(android.view.View.GONE, MainActivity.appManagementPager.getVisibility());
        // each tab is reached by tapping its word; the bottom tabs show their images before any touch
        assertTrue(main.findViewById(R.id.img_bottom_left).getHeight() > 0 && main.findViewById(R.id.img_bottom_right).getHeight() > 0);
        // on 004's own pictures for the left tab selected (its onTouch's), and 001's help word takes no room with its image hidden
        assertEquals(R.drawable.icon_pic_2_p, shadowOf(((android.widget.ImageView) main.findViewById(R.id.img_bottom_left)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_set_2_n, shadowOf(((android.widget.ImageView) main.findViewById(R.id.img_bottom_right)).getDrawable()).getCreatedFromResId());
        assertEquals(0, ((android.view.ViewGroup) main.findViewById(R.id.imageview_search).getParent()).getChildAt(1).getWidth());
        start.Launchers.tap(main.findViewById(R.id.textview_top_right));
        assertEquals(1, MainActivity.appListPager.getCurrentItem());
        start.Launchers.tap(main.findViewById(R.id.textview_bottom_right));
        assertEquals(android.view.View.VISIBLE, MainActivity.appManagementPager.getVisibility());
        assertEquals(android.view.View.GONE, MainActivity.appListPager.getVisibility());
        int[] words = { R.id.textview_management_set_top_right, R.id.textview_management_download_top_middle, R.id.textview_management_update_top_left };
        for (int i = 0; i < words.length; i++) {
            start.Launchers.tap(main.findViewById(words[i]));
            assertEquals(2 - i, MainActivity.appManagementPager.getCurrentItem());
        }
        // 004's main screen and its pages hold none of botai's views
        assertNull(main.findViewById(R.id.viewpager_app_list));
        assertNull(main.findViewById(R.id.gv_installed_app));
        assertNull(main.findViewById(R.id.lv_management_update));
        // the settings page: its rows read what their clicks do; 001's help row is not there
        MainActivity.appManagementPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup upgrade = main.findViewById(R.id.rel_management_set_5);
        assertEquals("检查更新", ((android.widget.TextView) upgrade.getChildAt(0)).getText().toString());
        assertNull(main.findViewById(R.id.rel_management_set_8));
    }

    @Test
    public void downloadFromTheRecommendListFetchesPhoneAndCarPackagesAndKeepsTheTaskDone() {
        prefs("phone").edit().putBoolean("firststart", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNextActivity(launch())).setup().get();
        android.widget.ListView recommend = main.findViewById(R.id.listview_recommend);
        com.neusoft.ssp.downloadfile.bean.AppInfoBean app =
                (com.neusoft.ssp.downloadfile.bean.AppInfoBean) recommend.getAdapter().getItem(0);
        android.view.View row = recommend.getAdapter().getView(0, null, recommend);
        row.findViewById(R.id.rel_recommend_button).performClick();

        waitUntil(() -> AppGlobals.downloadAppMap.get(app.getAppId()) != null
                && Integer.valueOf(2).equals(AppGlobals.downloadAppMap.get(app.getAppId()).getStatus()));
        StorageManager storage = StorageManager.getInstance(main);
        assertTrue(new java.io.File(storage.getApkDownloadDir(), app.getPackageInfo().getPhone().getPackageName()).isFile());
        assertTrue(new java.io.File(storage.getCarDownloadDir(), app.getPackageInfo().getCar().getPackageName()).isFile());
        assertEquals(Integer.valueOf(2), AppDatabase.getInstance(main).getDownloadTask(app.getAppId()).getStatus());
        waitUntil(() -> server.getDownloadCount(app.getAppId()) == 1);
    }

    @Test
    public void downloadListPausesResumesAndRetriesAFailedDownload() {
        prefs("phone").edit().putBoolean("firststart", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNextActivity(launch())).setup().get();
        android.widget.ListView recommend = main.findViewById(R.id.listview_recommend);
        // the last app: the other tests fetch the first two, and their downloads stay in the process's lists
        waitUntil(() -> recommend.getAdapter().getCount() == serverApps);
        int last = recommend.getAdapter().getCount() - 1;
        com.neusoft.ssp.downloadfile.bean.AppInfoBean app =
                (com.neusoft.ssp.downloadfile.bean.AppInfoBean) recommend.getAdapter().getItem(last);
        String name = app.getName();
        // the store holds the package back, so the transfer is still under way when it is paused
        server.holdFiles(true);
        recommend.getAdapter().getView(last, null, recommend).findViewById(R.id.rel_recommend_button).performClick();
        // the transfer begins once the download's start has run
        ShadowLooper.idleMainLooper();
        MainActivity.appManagementPager.setCurrentItem(1);
        android.widget.ListView downloads = main.findViewById(R.id.listview_management_download);
        assertEquals("暂停", downloadButton(downloads, name).getText().toString());
        assertEquals("[]", start.Launchers.idTexts(downloadButton(downloads, name).getRootView()).toString());

        downloadButton(downloads, name).performClick();
        assertEquals("继续", downloadButton(downloads, name).getText().toString());
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Integer.valueOf(1), AppDatabase.getInstance(main).getDownloadTask(app.getAppId()).getStatus());
        assertEquals(0, server.getDownloadCount(app.getAppId()));

        // resumed, the download cannot write its file: it fails and offers a retry
        java.io.File phoneApk = new java.io.File(StorageManager.getInstance(main).getApkDownloadDir(),
                app.getPackageInfo().getPhone().getPackageName());
        phoneApk.delete();
        phoneApk.mkdirs();
        server.holdFiles(false);
        downloadButton(downloads, name).performClick();
        waitUntil(() -> "重试".equals(downloadButton(downloads, name).getText().toString()));
        assertEquals(Integer.valueOf(4), AppDatabase.getInstance(main).getDownloadTask(app.getAppId()).getStatus());

        phoneApk.delete();
        downloadButton(downloads, name).performClick();
        waitUntil(() -> "安装".equals(downloadButton(downloads, name).getText().toString()));
        assertTrue(phoneApk.isFile());
        assertEquals(Integer.valueOf(2), AppDatabase.getInstance(main).getDownloadTask(app.getAppId()).getStatus());
        waitUntil(() -> server.getDownloadCount(app.getAppId()) == 1);
    }

    /** The download list's button of the app of that name. */
    private static android.widget.TextView downloadButton(android.widget.ListView downloads, String name) {
        android.widget.ListAdapter list = com.neusoft.ssp.geelyandroid.assistant.appupdate.DownloadManageFragment.appAdapter;
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getView(i, null, downloads);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.textview_management_download_appname)).getText().toString())) {
                return (android.widget.TextView) row.findViewById(R.id.textview_management_download_button);
            }
        }
        throw new AssertionError(name + " is not in the download list");
    }

    @Test
    public void appDetailShowsTheScreenshotsAndItsButtonDownloadsTheApp() {
        prefs("phone").edit().putBoolean("firststart", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNextActivity(launch())).setup().get();
        android.widget.ListView recommend = main.findViewById(R.id.listview_recommend);
        com.neusoft.ssp.downloadfile.bean.AppInfoBean app =
                (com.neusoft.ssp.downloadfile.bean.AppInfoBean) recommend.getAdapter().getItem(1);
        // the first app is the one the list download test fetches
        recommend.performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendDetail.class.getName(), open.getComponent().getClassName());
        RecommendDetail detail = Robolectric.buildActivity(RecommendDetail.class, open).setup().get();
        assertEquals(app.getName(), ((android.widget.TextView) detail.findViewById(R.id.textview_detail_appname)).getText().toString());
        assertEquals("[]", start.Launchers.idTexts(detail.getWindow().getDecorView()).toString());
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.imageview_detail_return)).getDrawable());
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.ll_app_detailpng)).getChildCount());
        com.neusoft.ssp.geelyandroid.assistant.widget.MultifunctionalCtrlWidget button = detail.findViewById(R.id.download_detail);
        assertEquals("下载", button.textView.getText().toString());

        button.performClick();
        waitUntil(() -> "安装".equals(button.textView.getText().toString()));
        assertEquals(Integer.valueOf(2), AppDatabase.getInstance(main).getDownloadTask(app.getAppId()).getStatus());
        waitUntil(() -> server.getDownloadCount(app.getAppId()) == 1);
    }

    @Test
    public void newerServerVersionOffersTheUpgradeScreenWithBothPackages() throws Exception {
        org.json.JSONObject geely = server.addApp("2423", "Geely Assistant", "9.9.9",
                "com.neusoft.ssp.geelyandroid.assistant", "com.neusoft.ssp.geely.car.assistant");
        prefs("phone").edit().putBoolean("firststart", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNextActivity(launch())).setup().get();
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog dialog = (UpgradeDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("9.9.9", main.latestVersion);
        dialog.findViewById(R.id.upgrade_btn).performClick();

        Intent progress = shadowOf(main).getNextStartedActivity();
        assertEquals(UpGradeProgress.class.getName(), progress.getComponent().getClassName());
        org.json.JSONObject packages = geely.getJSONObject("packageInfo");
        assertEquals(packages.getJSONObject("phone").getString("url"), progress.getStringExtra("phoneUrl"));
        assertEquals(packages.getJSONObject("car").getString("url"), progress.getStringExtra("carUrl"));
        assertEquals(packages.getJSONObject("phone").getString("size"), progress.getStringExtra("phoneSize"));

        // the phone package, then the car one; the phone one goes to the installer
        UpGradeProgress upgrading = Robolectric.buildActivity(UpGradeProgress.class, progress).setup().get();
        Intent install = waitForNextActivity(upgrading);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.neusoft.ssp.geelyandroid.assistant 9.9.9\n", new String(java.nio.file.Files.readAllBytes(
                new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));
        assertTrue(new java.io.File(StorageManager.getInstance(main).getCarLinkDir(), "GeelyCarAssistant.apk").isFile());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3, shadowOf(upgrading).getResultCode());
    }

    @Test
    public void aLatestPackageAlreadyDownloadedIsOfferedForInstallWithoutFetchingItAgain() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        server.addApp("2423", "Geely Assistant", "1.0",
                "com.neusoft.ssp.geelyandroid.assistant", "com.neusoft.ssp.geely.car.assistant");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // a package of version 1.0 (this build's own) lies where the upgrade screen leaves it
        java.io.File linked = new java.io.File(StorageManager.getInstance(app).getApkLinkDir(), "GeelyMobileAssistant.apk");
        linked.getParentFile().mkdirs();
        java.nio.file.Files.copy(new java.io.File("target/resources.ap_").toPath(), linked.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        prefs("phone").edit().putBoolean("firststart", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNextActivity(launch())).setup().get();
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn).performClick();

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(linked.getPath(), install.getData().getPath());
        assertEquals(0, server.getDownloadCount("2423"));
    }

    @Test
    public void remoteDisableKeepsTheAppClosedUntilTheServerLiftsIt() throws Exception {
        prefs("is_server_allow").edit().putBoolean("serverControl", true).commit();
        server.setDisabled(true);
        WelcomeActivity splash = launch();
        waitUntil(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(prefs("is_server_allow").getBoolean("serverControl", false));

        reset(com.neusoft.ssp.geelyandroid.assistant.download.ServerControlManager.class, "instance");
        server.setDisabled(false);
        Intent next = waitForNextActivity(launch());
        assertNotNull(next);
        assertEquals(false, prefs("is_server_allow").getBoolean("serverControl", true));
    }

    @Test
    public void aScreenshotWithoutItsLargePictureIsStoredAndReadBack() throws Exception {
        server.addApp("2424", "Notes", "1.0", "com.example.notes", "com.example.notes.car")
                .getJSONArray("phoneImage").getJSONObject(0).put("detail", "");
        prefs("phone").edit().putBoolean("firststart", false).commit();
        waitForNextActivity(launch());
        com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean shot =
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getAppById("2424").getPhoneImage()[0];
        assertTrue(shot.getSimple().endsWith("/2424/phone.png"));
        assertEquals("", shot.getDetail());
    }

    @Test
    public void aDownloadPutOffUntilWifiRecordsTheAppThatHadNoTaskYet() {
        android.app.Application context = RuntimeEnvironment.getApplication();
        com.neusoft.ssp.downloadfile.bean.AppInfoBean app = new com.neusoft.ssp.downloadfile.bean.AppInfoBean();
        app.setAppId("2425");
        // downloads on Wi-Fi only while only mobile data is up
        com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig.progress = 2;
        try {
            com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager.getInstance(context).download(app);
            assertEquals(Integer.valueOf(6), AppGlobals.downloadAppMap.get("2425").getStatus());
            assertEquals(Integer.valueOf(6), AppDatabase.getInstance(context).getDownloadTask("2425").getStatus());
        } finally {
            com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig.progress = 0;
            AppGlobals.systemApps.remove(app);
            AppGlobals.downloadAppMap.remove("2425");
            com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp task = new com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp();
            task.setAppId("2425");
            AppDatabase.getInstance(context).deleteDownloadTask(task);
        }
    }

    @Test
    public void theDevelopmentServerAppMovesNoReleaseBuildOffItsServer() {
        android.content.pm.PackageInfo dev = new android.content.pm.PackageInfo();
        dev.packageName = "com.example.gotoapk";
        dev.applicationInfo = new android.content.pm.ApplicationInfo();
        dev.applicationInfo.packageName = dev.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dev);
        waitForNextActivity(launch());
        assertEquals("2423", com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig.versionCode);
    }

    @Test
    public void directDownloadHidesTheWaitForWifiLabelOfTheTappedRow() {
        prefs("phone").edit().putBoolean("firststart", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNextActivity(launch())).setup().get();
        android.widget.ListView recommend = main.findViewById(R.id.listview_recommend);
        waitUntil(() -> recommend.getAdapter().getCount() == serverApps);
        // two apps put off until Wi-Fi, rows 2 and 3 (the other tests fetch the first two and the last)
        android.view.View[] rows = new android.view.View[2];
        for (int i = 0; i < 2; i++) {
            com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp task = new com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp();
            task.setAppId(((com.neusoft.ssp.downloadfile.bean.AppInfoBean) recommend.getAdapter().getItem(2 + i)).getAppId());
            task.setStatus(6);
            task.setDownloadSize("0");
            AppGlobals.downloadAppMap.put(task.getAppId(), task);
        }
        for (int i = 0; i < 2; i++) {
            rows[i] = recommend.getAdapter().getView(2 + i, null, recommend);
        }
        rows[0].findViewById(R.id.rel_recommend_button).performClick();
        assertEquals(android.view.View.GONE, rows[0].findViewById(R.id.textview_recommend_waitwifi).getVisibility());
        assertEquals(android.view.View.VISIBLE, rows[1].findViewById(R.id.textview_recommend_waitwifi).getVisibility());
        String fetched = ((com.neusoft.ssp.downloadfile.bean.AppInfoBean) recommend.getAdapter().getItem(2)).getAppId();
        waitUntil(() -> Integer.valueOf(2).equals(AppGlobals.downloadAppMap.get(fetched).getStatus()));
        AppGlobals.downloadAppMap.remove(((com.neusoft.ssp.downloadfile.bean.AppInfoBean) recommend.getAdapter().getItem(3)).getAppId());
    }

    @Test
    public void closingTheMainScreenUnbindsItsCalendarMusicAndWeatherServices() {
        prefs("phone").edit().putBoolean("firststart", false).commit();
        org.robolectric.android.controller.ActivityController<MainActivity> screen =
                Robolectric.buildActivity(MainActivity.class, waitForNextActivity(launch())).setup();
        screen.destroy();
        for (android.content.ServiceConnection bound : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            assertTrue(bound.getClass().getSimpleName(), !(bound instanceof MainServiceConnection
                    || bound instanceof XiamiServiceConnection || bound instanceof WeatherServiceConnection));
        }
    }

    @Test
    public void aSecondRecommendListLeavesThePulledListItsOwnHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.viewpagerapplist_recommend);
        ShadowLooper.idleMainLooper();
        com.neusoft.ssp.geelyandroid.assistant.widget.RefreshableWidget pulled = activity.findViewById(R.id.refreshable_view);
        android.view.LayoutInflater.from(activity).inflate(R.layout.viewpagerapplist_recommend, null);
        android.view.View list = pulled.getChildAt(1);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // pulled past the header's height twice: "release to refresh" on the pulled list's own header
        for (int i = 1; i <= 2; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10 * i, android.view.MotionEvent.ACTION_MOVE, 0, 1000, 0));
        }
        android.widget.TextView words = pulled.getChildAt(0).findViewById(R.id.txt_refresh_description);
        assertEquals(activity.getString(R.string.txt_push_to_refresh), words.getText().toString());
    }

    /** How many apps the store has. */
    static int fillListFields(AppStoreServer server) throws Exception {
        Field field = AppStoreServer.class.getDeclaredField("apps");
        field.setAccessible(true);
        return ((java.util.Map<?, ?>) field.get(server)).size();
    }

    private static WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Intent waitForNextActivity(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
