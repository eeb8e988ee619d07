package com.neusoft.ssp.qdriver.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.qdriver.assistant.viewpager.GuideViewPagersActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The qdriver assistant from the app list the welcome screen loads: first start goes through the
 * guide to the main screen, whose recommended page lists the store's apps; a download from that
 * list fetches the app from the store and is kept in ca_assistant.db.
 */
@RunWith(RobolectricTestRunner.class)
public class QdriverScreensTest {

	private AppStoreServer server;

	/** One process runs the app; each test here starts a fresh one, so the singletons go too. */
	private static void forget(Class<?> type, String field) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@Before
	public void setUp() throws Exception {
		forget(Dao.class, "dao");
		forget(com.neusoft.ssp.qdriver.assistant.dao.DBManager.class, "instance");
		forget(WelcomeInitUtil.class, "instance");
		forget(MainActivity.class, "INSTANCE");
		forget(MainActivity.class, "instance");
		server = new AppStoreServer();
		server.start();
		// the link service the assistant binds, as it runs beside the screens
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AssisService.class)
				.onBind(new Intent("com.neusoft.ssp.qdriver.assistant"));
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, AssisService.class), binder);
		AssisApi.getInstance(app, "com.neusoft.ssp.qdriver.assistant");
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** What WelcomeActivity does before it hands over to WelcomeInitUtil. */
	private static void welcomeLists() {
		Config.AppInfoList = new ArrayList<>();
		Config.appPackageList = new HashMap<>();
		Config.InstallList = new ArrayList<>();
		Config.DownloadAppInfoList = new ArrayList<>();
		Config.CAR_PACKAGE_LIST = new ArrayList<>();
		Config.DownloadTaskMap = new HashMap<>();
		Config.HttpHandlerMap = new HashMap<>();
		Config.CLEAR_CHECK_LIST = new ArrayList<>();
		Config.UpdateInfoList = new ArrayList<>();
	}

	private static Intent waitForNextActivity(Activity from) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = Shadows.shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(25);
		}
		return null;
	}

	@Test
	public void launcherWelcomeLoadsTheStoreAppsAndOpensTheGuide() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		Intent start = null;
		for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
			if (info.activityInfo.name.equals(WelcomeActivity.class.getName())) {
				start = new Intent(launch).setClassName(app, info.activityInfo.name);
			}
		}
		assertNotNull("the qdriver welcome screen is a launcher", start);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
		Intent next = null;
		for (int i = 0; i < 400 && next == null; i++) {
			next = waitForNextActivity(welcome);
		}
		assertNotNull("the welcome screen moves on once the store answers", next);
		assertEquals(GuideViewPagersActivity.class.getName(), next.getComponent().getClassName());
		// the store's apps (the stand-in's six) are kept in ca_assistant.db
		assertEquals(6, Dao.getInstance(welcome).getApps().size());
	}

	@Test
	public void usbAccessoryEntryStartsTheServiceAndOnTheLinksSuccessOpensTheUsbWelcome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent attached = new Intent(android.hardware.usb.UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
				.setClassName(app, USBAccessoryActivity.class.getName());
		assertNotNull("the manifest joins the accessory to the USB entry",
				app.getPackageManager().resolveActivity(attached, 0));
		USBAccessoryActivity entry = Robolectric.buildActivity(USBAccessoryActivity.class, attached).setup().get();
		boolean serviceStarted = false;
		for (Intent started : Shadows.shadowOf(app).getAllStartedServices()) {
			serviceStarted |= started.getComponent() != null && com.neusoft.ssp.qdriver.assistant.service.AssisCheryService.class
					.getName().equals(started.getComponent().getClassName());
		}
		assertTrue("the assistant service is started", serviceStarted);

		// the link hands the entry its link service once the accessory is open ...
		com.neusoft.hclink.aoa.ScmanagerServer link = Robolectric
				.buildService(com.neusoft.hclink.aoa.ScmanagerServer.class).create().get();
		AssisApi.getUsbLinkListener().connectSuccess(link);
		// ... and the link service reports the head unit to the listener the entry handed it
		java.lang.reflect.Field listener = com.neusoft.hclink.aoa.ScmanagerServer.class.getDeclaredField("connectListener");
		listener.setAccessible(true);
		((com.neusoft.hclink.aoa.ResultListener) listener.get(null)).onSuccess();
		Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
		assertEquals(UsbWelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("yes", next.getStringExtra(com.neusoft.ssp.qdriver.assistant.entity.Constants.IS_FROM_ACCESORY));
		link.stopLink();

		// the USB splash loads the store's apps and opens the main screen, marked as from the accessory
		UsbWelcomeActivity splash = Robolectric.buildActivity(UsbWelcomeActivity.class, next).setup().get();
		Intent main = null;
		for (int i = 0; i < 400 && main == null; i++) {
			main = waitForNextActivity(splash);
		}
		assertNotNull("the USB splash moves on once the store answers", main);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("yes", main.getStringExtra(com.neusoft.ssp.qdriver.assistant.entity.Constants.IS_FROM_ACCESORY));
		assertEquals(6, Dao.getInstance(splash).getApps().size());
	}

	@Test
	public void firstStartGoesThroughTheGuideToTheStoreApps() throws Exception {
		Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
		welcomeLists();
		WelcomeInitUtil.getInstance(welcome).getAppList(true);
		Intent next = waitForNextActivity(welcome);
		assertNotNull("the app list answer moves on", next);
		assertEquals(GuideViewPagersActivity.class.getName(), next.getComponent().getClassName());
		// the store's apps are kept in ca_assistant.db and listed for the recommended page
		ArrayList<AppInfoBean> stored = Dao.getInstance(welcome).getApps();
		assertEquals(6, stored.size());
		assertEquals(6, Config.AppInfoList.size());

		GuideViewPagersActivity guide = Robolectric.buildActivity(GuideViewPagersActivity.class, next).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vPager);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		Button go = (Button) guide.findViewById(R.id.btn);
		go.performClick();
		Intent main = Shadows.shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ViewPager appList = (ViewPager) screen.findViewById(R.id.viewPagerAppList);
		assertEquals(4, appList.getAdapter().getCount());
		ListView recommended = (ListView) screen.findViewById(R.id.recommend_listview);
		assertEquals(6, recommended.getAdapter().getCount());
		assertEquals(false, screen.getSharedPreferences("phone", 0).getBoolean("firststart", true));

		// download the first recommended app: phone apk and car package come from the store
		AppInfoBean first = (AppInfoBean) recommended.getAdapter().getItem(0);
		// its detail page shows the app with its screenshot
		recommended.performItemClick(recommended.getAdapter().getView(0, null, recommended), 0, 0);
		RecommendDetail detail = Robolectric.buildActivity(RecommendDetail.class,
				Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals(first.getName(), ((android.widget.TextView) detail.findViewById(R.id.tv_detail_appname)).getText().toString());
		assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.img_detail_return)).getDrawable());
		assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.ll_app_detailpng)).getChildCount());
		android.view.View row = recommended.getAdapter().getView(0, null, recommended);
		row.findViewById(R.id.re_download_recommend).performClick();
		com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo task = null;
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			task = Dao.getInstance(screen).getDownloadAppByAppId(first.getAppId());
			if (task != null && task.getStatus() != null && task.getStatus() >= 2) {
				break;
			}
			Thread.sleep(25);
		}
		assertNotNull("the download is kept in ca_assistant.db", task);
		assertEquals("downloaded, waiting to install", Integer.valueOf(2), task.getStatus());
		assertTrue(new java.io.File(com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil.getInstance(screen)
				.getDownloadAppPathName(), first.getPackageInfo().getPhone().getPackageName()).exists());
		// the download count goes to the store as the download ends; its request starts once the main thread runs
		for (int i = 0; i < 200 && server.getDownloadCount(first.getAppId()) == 0; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertEquals(1, server.getDownloadCount(first.getAppId()));
		// once installed, its row binds without asking every list to redraw (and so bind it) again
		Config.DownloadTaskMap.get(first.getAppId()).setStatus(com.neusoft.ssp.qdriver.assistant.entity.Constants.INSTALLED);
		final int[] redraws = { 0 };
		android.database.DataSetObserver counter = new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		};
		recommended.getAdapter().registerDataSetObserver(counter);
		recommended.getAdapter().getView(0, null, recommended);
		recommended.getAdapter().unregisterDataSetObserver(counter);
		assertEquals(0, redraws[0]);
		Config.DownloadTaskMap.get(first.getAppId()).setStatus(com.neusoft.ssp.qdriver.assistant.entity.Constants.INSTALL);

		// on the download screen a slide opens the row's delete button: the task and its file go
		screen.findViewById(R.id.btn_down).performClick();
		DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class,
				Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) downloads.findViewById(R.id.lv_global_download_app);
		assertNotNull(((android.widget.ImageView) downloads.findViewById(R.id.opinion_return)).getDrawable());
		assertEquals(1, rows.getAdapter().getCount());
		android.view.ViewGroup slid = (android.view.ViewGroup) rows.getAdapter().getView(0, null, rows);
		slid.getChildAt(slid.getChildCount() - 1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, Config.DownloadAppInfoList.size());
		assertEquals(null, Dao.getInstance(screen).getDownloadAppByAppId(first.getAppId()));
		assertTrue(!new java.io.File(com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil.getInstance(screen)
				.getDownloadAppPathName(), first.getPackageInfo().getPhone().getPackageName()).exists());
	}

	@Test
	public void anInstalledAppWithANewerStoreVersionIsOfferedAsAnUpdate() throws Exception {
		// the navigation app is installed at 1.9.0 with its car package; the store has 1.10.0
		server.addApp("3006", "Navi", "1.10.0", "com.example.navi", "com.example.navi.car");
		Application app = RuntimeEnvironment.getApplication();
		android.content.pm.PackageInfo navi = new android.content.pm.PackageInfo();
		navi.packageName = "com.example.navi";
		navi.versionName = "1.9.0";
		navi.applicationInfo = new android.content.pm.ApplicationInfo();
		navi.applicationInfo.packageName = "com.example.navi";
		Shadows.shadowOf(app.getPackageManager()).installPackage(navi);
		AppInfoBean installed = new AppInfoBean();
		installed.setAppId("3006");
		installed.setVersion("1.9.0");
		installed.setAppPackageName("com.example.navi");
		Dao.getInstance(app).insertAppPackage(installed);
		Dao.getInstance(app).insertInstalledApp(installed);
		java.io.File carPackage = new java.io.File(com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil.getInstance(app)
				.getLinkCarPathName(), "com.example.navi.car");
		carPackage.getParentFile().mkdirs();
		java.nio.file.Files.write(carPackage.toPath(), new byte[] { 1 });

		Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
		welcomeLists();
		WelcomeInitUtil.getInstance(welcome).getAppList(true);
		assertNotNull(waitForNextActivity(welcome));
		assertEquals(1, Config.UpdateInfoList.size());
		assertEquals("3006", Config.UpdateInfoList.get(0).getAppId());
		assertEquals("3006", Config.InstallList.get(0).getAppId());
	}

	@Test
	public void feedbackFromTheSettingsPageReachesTheStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.9.9";
		welcomeLists();
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager appList = (ViewPager) screen.findViewById(R.id.viewPagerAppList);
		appList.setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		// the page asks the store for this assistant under its own id: installed newer, the upgrade
		// mark (which starts hidden) stays hidden, and 检查手机端更新 says it is the latest
		View mark = screen.findViewById(R.id.img_Isupgride);
		java.lang.reflect.Field answer = com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentSet.class
				.getDeclaredField("newversion");
		answer.setAccessible(true);
		Object page = ((android.support.v4.app.FragmentPagerAdapter) appList.getAdapter()).getItem(3);
		for (int i = 0; i < 1200 && answer.get(page) == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertNotNull("the store answers the page's check", answer.get(page));
		assertEquals(View.GONE, mark.getVisibility());
		screen.findViewById(R.id.rel_management_set_5).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("已是最新版本", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// the settings page leads to the phrases and to About, which shows the disclaimer
		screen.findViewById(R.id.rel_management_set_3).performClick();
		assertEquals(com.neusoft.ssp.caandroidca.assistant.SetPhrase.class.getName(),
				Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.rel_management_set_7).performClick();
		About about = Robolectric.buildActivity(About.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("免责声明", ((android.widget.TextView) about.findViewById(R.id.disclaimer)).getText().toString());
		assertNotNull(((android.widget.ImageView) about.findViewById(R.id.img_about_return)).getDrawable());
		about.findViewById(R.id.disclaimer).performClick();
		Intent disclaimer = Shadows.shadowOf(about).getNextStartedActivity();
		assertEquals(Disclaimer.class.getName(), disclaimer.getComponent().getClassName());
		assertNotNull(((android.widget.ImageView) Robolectric.buildActivity(Disclaimer.class, disclaimer).setup().get()
				.findViewById(R.id.img_about_return)).getDrawable());

		screen.findViewById(R.id.rel_management_set_6).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(Opinion.class.getName(), next.getComponent().getClassName());

		Opinion opinion = Robolectric.buildActivity(Opinion.class, next).setup().get();
		assertEquals("提交", ((android.widget.TextView) opinion.findViewById(R.id.tv_opinion)).getText().toString());
		assertNotNull(((android.widget.ImageView) opinion.findViewById(R.id.img_opinion_return)).getDrawable());
		((android.widget.EditText) opinion.findViewById(R.id.et_opinion)).setText("the map app does not start");
		opinion.findViewById(R.id.tv_opinion).performClick();
		for (int i = 0; i < 200 && server.records("feedback").isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertEquals(1, server.records("feedback").size());
		assertTrue(server.records("feedback").get(0).toString().contains("the map app does not start"));
		assertTrue(opinion.isFinishing());
	}

	@Test
	public void newerVersionInTheStoreUpgradesPhoneAndCarAssistant() throws Exception {
		// this assistant, installed at 1.0; the store has 2.0.1 under the id its version check asks for
		server.addApp("2250", "Qdriver Assistant", "2.0.1", "com.neusoft.ssp.qdriver.assistant",
				"com.neusoft.ssp.qdriver.car.assistant");
		Application app = RuntimeEnvironment.getApplication();
		android.content.pm.PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		installed.versionName = "1.0";
		Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
		welcomeLists();
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.app.Dialog upgrade = null;
		for (int i = 0; i < 200 && upgrade == null; i++) {
			ShadowLooper.idleMainLooper();
			for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
				if (shown.isShowing() && shown.findViewById(R.id.upgradeBtn) != null) {
					upgrade = shown;
				}
			}
			Thread.sleep(25);
		}
		assertNotNull("the upgrade dialog", upgrade);
		upgrade.findViewById(R.id.upgradeBtn).performClick();
		Intent progress = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(UpGradeProgress.class.getName(), progress.getComponent().getClassName());
		assertEquals(server.getBaseUrl() + "/QDrive/files/2250/com.neusoft.ssp.qdriver.assistant.apk",
				progress.getStringExtra("phoneUrl"));

		UpGradeProgress upgrading = Robolectric.buildActivity(UpGradeProgress.class, progress).setup().get();
		for (int i = 0; i < 200 && !upgrading.isFinishing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertTrue(upgrading.isFinishing());
		assertEquals(3, Shadows.shadowOf(upgrading).getResultCode());
		// the phone assistant and then the car one are in the folders the install and the car link take them from
		com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil files =
				com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil.getInstance(upgrading);
		assertEquals("com.neusoft.ssp.qdriver.assistant 2.0.1\n", new String(java.nio.file.Files.readAllBytes(
				new java.io.File(files.getLinkAppPathName(), "QdriverMobileAssistant.apk").toPath()), "UTF-8"));
		assertTrue(new java.io.File(files.getLinkCarPathName(), "QdriverCarAssistant.apk").exists());
	}

	/** A list of download rows, as a screen lays it out: of a fixed height, or as high as its rows (AT_MOST). */
	private static ListView downloadRows(Activity screen, ArrayList<AppInfoBean> apps, int heightMode) {
		ListView rows = new ListView(screen);
		screen.setContentView(rows);
		rows.setAdapter(new com.neusoft.ssp.qdriver.assistant.adp.DownloadAdp(screen, apps));
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, heightMode));
		rows.layout(0, 0, 480, 800);
		return rows;
	}

	private static AppInfoBean downloadApp(String appId, Integer status) {
		AppInfoBean app = new AppInfoBean();
		app.setAppId(appId);
		app.setSize("2048");
		app.setIconPath(new com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean());
		app.getIconPath().setPhone("");
		if (status != null) {
			com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo task = new com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo();
			task.setAppId(appId);
			task.setStatus(status);
			Config.DownloadTaskMap.put(appId, task);
		}
		return app;
	}

	@Test
	public void aDownloadRowWithoutItsTaskLeavesTheListAfterItIsLaidOut() {
		welcomeLists();
		AppInfoBean kept = downloadApp("3102", com.neusoft.ssp.qdriver.assistant.entity.Constants.PAUSE);
		ArrayList<AppInfoBean> apps = new ArrayList<>(java.util.Arrays.asList(downloadApp("3101", null), kept));
		downloadRows(Robolectric.buildActivity(Activity.class).setup().get(), apps, View.MeasureSpec.AT_MOST);
		ShadowLooper.idleMainLooper();
		assertEquals(java.util.Collections.singletonList(kept), apps);
	}

	@Test
	public void aFailedDownloadLeavesTheOtherRowsButtonsShown() {
		welcomeLists();
		ArrayList<AppInfoBean> apps = new ArrayList<>(java.util.Arrays.asList(
				downloadApp("3103", com.neusoft.ssp.qdriver.assistant.entity.Constants.PAUSE),
				downloadApp("3104", com.neusoft.ssp.qdriver.assistant.entity.Constants.DOWNLOAD_FAIL)));
		ListView rows = downloadRows(Robolectric.buildActivity(Activity.class).setup().get(), apps, View.MeasureSpec.EXACTLY);
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.collect_btn).getVisibility());
	}

	@Test
	public void aDownloadNotYetSizedShowsNoneOfItDone() {
		welcomeLists();
		ArrayList<AppInfoBean> apps = new ArrayList<>(java.util.Collections.singletonList(
				downloadApp("3105", com.neusoft.ssp.qdriver.assistant.entity.Constants.DOWNLOADING)));
		ListView rows = downloadRows(Robolectric.buildActivity(Activity.class).setup().get(), apps, View.MeasureSpec.EXACTLY);
		assertEquals("0%", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.status_txt)).getText().toString());
	}

	@Test
	public void theUpdateServiceRestartedWithoutItsIntentStopsInsteadOfCrashing() {
		org.robolectric.android.controller.ServiceController<com.neusoft.ssp.qdriver.assistant.notification.UpdateNotificationService> update =
				Robolectric.buildService(com.neusoft.ssp.qdriver.assistant.notification.UpdateNotificationService.class).create();
		// what the system does when it brings back a sticky service it had killed
		assertEquals(android.app.Service.START_NOT_STICKY, update.get().onStartCommand(null, android.app.Service.START_FLAG_RETRY, 2));
		assertTrue(Shadows.shadowOf(update.get()).isStoppedBySelf());
	}

	@Test
	public void aPhoneAppChosenForTheCarJoinsMyApps() throws Exception {
		// a navigation app on the phone, one of those the car may show
		Application app = RuntimeEnvironment.getApplication();
		ComponentName map = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Main");
		android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(map);
		Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(map, launcher);
		welcomeLists();
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager appList = (ViewPager) screen.findViewById(R.id.viewPagerAppList);
		appList.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		android.widget.GridView myApps = (android.widget.GridView) screen.findViewById(R.id.grid_install);
		int addTile = myApps.getAdapter().getCount() - 1;
		myApps.performItemClick(myApps.getAdapter().getView(addTile, null, myApps), addTile, addTile);
		Intent add = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(AddMirrorAppActivity.class.getName(), add.getComponent().getClassName());

		AddMirrorAppActivity choose = Robolectric.buildActivity(AddMirrorAppActivity.class, add).setup().get();
		android.widget.GridView phoneApps = (android.widget.GridView) choose.findViewById(R.id.gridview_addmirror);
		assertEquals(1, phoneApps.getAdapter().getCount());
		assertEquals("添加", ((android.widget.TextView) choose.findViewById(R.id.tv_add_mirror)).getText().toString());
		assertNotNull(((android.widget.ImageView) choose.findViewById(R.id.img_return_add_mirror)).getDrawable());
		phoneApps.performItemClick(phoneApps.getAdapter().getView(0, null, phoneApps), 0, 0);
		View done = choose.findViewById(R.id.tv_add_mirror);
		long t = android.os.SystemClock.uptimeMillis();
		done.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		done.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(choose.isFinishing());
		assertEquals(2, Shadows.shadowOf(choose).getResultCode());
		assertEquals("com.baidu.BaiduMap", Config.PushMirrorList.get(Config.PushMirrorList.size() - 1).getAppId());
		int before = myApps.getAdapter().getCount();
		Shadows.shadowOf(screen).receiveResult(add, 2, new Intent());
		ShadowLooper.idleMainLooper();
		assertEquals(before + 1, ((android.widget.GridView) screen.findViewById(R.id.grid_install)).getAdapter().getCount());
	}
}
