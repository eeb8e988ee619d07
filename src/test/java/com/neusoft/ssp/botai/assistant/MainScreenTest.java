package com.neusoft.ssp.botai.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.bridges.CarLink;
import com.neusoft.ssp.bridges.TableProvider;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.dialog.UpGradeDialog;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.grid.Apps;
import com.neusoft.ssp.botai.assistant.grid.MirrorApp;
import com.neusoft.ssp.botai.assistant.service.AppStateReceiver;
import com.neusoft.ssp.botai.assistant.service.AssisCheryService;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.viewpager.OperateGuideActivity;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The botai main screen as the splash opens it: the recommended apps of the app-store stand-in,
 * an app's detail screen and its download, kept in the assistant's database.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private AppStoreServer server;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
				Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service")));
		server = new AppStoreServer();
		server.start();
		// the store's apps with every field the assistant checks before it keeps the list
		String[][] apps = { { "2434", "CA Assistant", "com.neusoft.ssp.caandroidcar.assistant" },
				{ "2213", "Botai Assistant", "com.neusoft.ssp.botai.assistant" },
				{ "2423", "Geely Assistant", "com.neusoft.ssp.geelyandroid.assistant" },
				{ "3001", "Weather", "com.cn.dormeza.ssp.weather" }, { "3002", "Music", "com.neusoft.ssp.xiami" },
				{ "4001", "Navi", "com.example.navi" } };
		for (String[] a : apps) {
			JSONObject entry = server.addApp(a[0], a[1], "1.0.1", a[2], a[2] + ".car");
			entry.put("amount", "12");
			entry.put("grade", "5");
			entry.put("author", "Neusoft");
		}
		app.getSharedPreferences("phone", 0).edit().putBoolean("firststart", false).commit();
		// the installed assistant's version, which the shipped package carries
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.2.0";
	}

	@After
	public void tearDown() {
		server.stop();
		// the Wi-Fi link the main screen opened
		AssisApi.getInstance(RuntimeEnvironment.getApplication(), "com.neusoft.ssp.botai.assistant").disconnectDevice();
	}

	@Test
	public void recommendedAppDownloadsAndInstalls() throws Exception {
		Activity main = mainScreen();

		ListView recommended = (ListView) main.findViewById(R.id.lay_accountcenter_recommendapplist);
		assertEquals(7, recommended.getAdapter().getCount());
		int navi = 0;
		while (!"4001".equals(((AppInfoBean) recommended.getAdapter().getItem(navi)).getAppId())) {
			navi++;
		}
		recommended.performItemClick(recommended.getAdapter().getView(navi, null, recommended), navi, navi);
		Intent toDetail = nextStarted(main);
		Activity detail = Robolectric.buildActivity(RecommendDetail.class, toDetail).setup().get();
		assertEquals("Navi", ((TextView) detail.findViewById(R.id.tv_detail_appname)).getText());

		detail.findViewById(R.id.iv_multifunctionalctrl_detail).performClick();
		TextView button = (TextView) detail.findViewById(R.id.txtMultifunctional);
		long end = System.currentTimeMillis() + 10000;
		while (!"安装".contentEquals(button.getText()) && System.currentTimeMillis() < end) {
			idle();
		}
		assertEquals("安装", button.getText().toString());
		assertEquals(Integer.valueOf(2), downloadStatus(detail, "4001"));

		// the downloaded phone app goes to the system installer (Robolectric reads the stand-in's
		// file as the archive of the store's package)
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(FileCacheUtil.getInstance(detail).getDownloadAppPathName(), "com.example.navi");
		assertTrue(apk.exists());
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.example.navi";
		archive.versionName = "1.0.1";
		archive.applicationInfo = new ApplicationInfo();
		archive.applicationInfo.packageName = archive.packageName;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
		detail.findViewById(R.id.iv_multifunctionalctrl_detail).performClick();
		Intent installer = nextStarted(detail);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(apk.getPath(), installer.getData().getPath());

		// once installed, the package receiver marks it installed through the service the main screen started
		shadowOf(app.getPackageManager()).installPackage(archive);
		Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create();
		new AppStateReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.navi")));
		idle();
		assertEquals(Integer.valueOf(3), downloadStatus(detail, "4001"));
	}

	private static Integer downloadStatus(Activity screen, String appId) {
		for (DownloadTaskInfo task : Dao.getInstance(screen).getDownloadApps()) {
			if (appId.equals(task.getAppId())) {
				return task.getStatus();
			}
		}
		return null;
	}

	@Test
	public void newerStoreVersionOffersTheUpgradeAndDownloadsIt() {
		// 2.10.0 is newer than 2.9.0, though it sorts before it as text
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9.0";
		server.addApp("2271", "Botai Assistant", "2.10.0", "com.neusoft.ssp.botai.assistant",
				"com.neusoft.ssp.botai.car.assistant");
		Activity main = mainScreen();
		idle();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof UpGradeDialog && offer.isShowing());
		assertEquals("2.10.0", ((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString());
		// botai's dialog holds none of the other assistants' buttons
		assertNull(offer.findViewById(R.id.upgrade_btn));
		assertNull(offer.findViewById(R.id.upgradeBtn));
		offer.findViewById(R.id.delete_UpgradeBtn).performClick();
		Activity progress = Robolectric.buildActivity(UpGradeProgress.class, nextStarted(main)).setup().get();
		File car = new File(FileCacheUtil.getInstance(progress).getLinkCarPathName(), "GeelyLinkCarAssistants.7z");
		long end = System.currentTimeMillis() + 10000;
		while (!progress.isFinishing() && System.currentTimeMillis() < end) {
			idle();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertTrue(progress.isFinishing());
		assertTrue(car.exists());
	}

	@Test
	public void installedAppWithANewerStoreVersionIsListedForUpdate() throws Exception {
		// 1.10.0 is newer than 1.9.0, though it sorts before it as text
		server.addApp("4001", "Navi", "1.10.0", "com.example.navi", "com.example.navi.car");
		installNavi("1.9.0");
		Activity main = mainScreen();
		touch(main, R.id.ll_bottom_right);
		ListView updates = (ListView) main.findViewById(R.id.lv_management_update);
		assertNull(main.findViewById(R.id.listview_management_update));
		assertEquals(1, updates.getAdapter().getCount());
		assertEquals("4001", ((AppInfoBean) updates.getAdapter().getItem(0)).getAppId());
		// an app of no built-in name gets its icon through the loader, not the layout's stand-in
		android.widget.ImageView icon = (android.widget.ImageView) updates.getAdapter().getView(0, null, updates).findViewById(R.id.icon);
		assertTrue(shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.icon_default);
	}

	@Test
	public void tabsAreReachedByTappingTheirWords() {
		Activity main = mainScreen();
		idle();
		ViewPager apps = (ViewPager) main.findViewById(R.id.viewpager_app_list);
		ViewPager management = (ViewPager) main.findViewById(R.id.viewpager_app_management);
		// the bottom tabs show their images before any touch
		assertTrue(main.findViewById(R.id.img_bottom_left).getHeight() > 0 && main.findViewById(R.id.img_bottom_right).getHeight() > 0);
		start.Launchers.tap(main.findViewById(R.id.tv_top_right));
		assertEquals(1, apps.getCurrentItem());
		start.Launchers.tap(main.findViewById(R.id.tv_top_left));
		assertEquals(0, apps.getCurrentItem());
		start.Launchers.tap(main.findViewById(R.id.tv_bottom_right));
		assertEquals(View.VISIBLE, management.getVisibility());
		int[] words = { R.id.tv_management_set_top_right, R.id.tv_management_download_top_middle, R.id.tv_management_update_top_left };
		for (int i = 0; i < words.length; i++) {
			start.Launchers.tap(main.findViewById(words[i]));
			assertEquals(2 - i, management.getCurrentItem());
		}
	}

	@Test
	public void installedPageUninstallsAnAppAndDropsItsCarPackage() throws Exception {
		File car = installNavi("1.0.1");
		Activity main = mainScreen();
		GridView installed = (GridView) main.findViewById(R.id.gv_installed_app);
		int navi = 0;
		while (!"Navi".equals(((Apps) installed.getAdapter().getItem(navi)).getAname())) {
			navi++;
		}
		// botai's main screen, its pages and dialogs hold none of 001's and 004's views
		assertNull(main.findViewById(R.id.viewPagerAppList));
		assertNull(main.findViewById(R.id.gridView));
		// a long press shows the delete marks and the done button, a tap on the app asks to uninstall it
		assertEquals(View.GONE, main.findViewById(R.id.tv_delete_complete).getVisibility());
		installed.getOnItemLongClickListener().onItemLongClick(installed, null, navi, navi);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_delete_complete).getVisibility());
		installed.performItemClick(null, navi, navi);
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.uninstall_delete_btn));
		ShadowDialog.getLatestDialog().findViewById(R.id.uninstall_deleteBtn).performClick();
		Intent uninstall = nextStarted(main);
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.navi", uninstall.getDataString());
		assertFalse(car.exists());
	}

	@Test
	public void mirrorAppPickerKeepsTheChosenAppForTheCar() {
		Application app = RuntimeEnvironment.getApplication();
		installLaunchable("com.example.chat");
		// the assistant service sets the link's app filters up, as the running app has it
		Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create();

		ActivityController<AddMirrorAppActivity> picker = Robolectric.buildActivity(AddMirrorAppActivity.class,
				new Intent(app, AddMirrorAppActivity.class)).setup();
		GridView grid = (GridView) picker.get().findViewById(R.id.gridview_main);
		assertNull(picker.get().findViewById(R.id.gridView_addmirrorapp));
		int position = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("com.example.chat".equals(((MirrorApp) grid.getAdapter().getItem(i)).getAppId())) {
				position = i;
			}
		}
		assertTrue("the installed app is offered", position >= 0);
		grid.performItemClick(null, position, position);
		assertEquals("添加(1)", picker.get().tv_complete.getText().toString());
		picker.get().onTouch(picker.get().tv_complete, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(2, shadowOf(picker.get()).getResultCode());
		picker.pause().stop().destroy();
		boolean kept = false;
		for (MirrorApp saved : Dao.getInstance(app).getAppM()) {
			kept |= "com.example.chat".equals(saved.getAppId());
		}
		assertTrue("the choice is kept in the mirror table", kept);
	}

	/** A phone app with a launcher entry, which the car may mirror. */
	private static void installLaunchable(String packageName) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = packageName;
		launcher.activityInfo.name = packageName + ".Launcher";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
	}

	@Test
	public void mirrorAppPickerDropsTheAppTappedAgain() {
		Application app = RuntimeEnvironment.getApplication();
		installLaunchable("com.example.notes");
		installLaunchable("com.example.maps");
		Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create();

		ActivityController<AddMirrorAppActivity> picker = Robolectric.buildActivity(AddMirrorAppActivity.class,
				new Intent(app, AddMirrorAppActivity.class)).setup();
		GridView grid = (GridView) picker.get().findViewById(R.id.gridview_main);
		int notes = -1;
		int maps = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			String id = ((MirrorApp) grid.getAdapter().getItem(i)).getAppId();
			if ("com.example.notes".equals(id)) {
				notes = i;
			} else if ("com.example.maps".equals(id)) {
				maps = i;
			}
		}
		assertTrue("both apps are offered", notes >= 0 && maps >= 0);
		// notes chosen, then maps, then notes tapped again: only maps stays chosen
		grid.performItemClick(null, notes, notes);
		grid.performItemClick(null, maps, maps);
		grid.performItemClick(null, notes, notes);
		assertEquals("添加(1)", picker.get().tv_complete.getText().toString());
		picker.get().onTouch(picker.get().tv_complete, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		picker.pause().stop().destroy();
		boolean notesKept = false;
		boolean mapsKept = false;
		for (MirrorApp saved : Dao.getInstance(app).getAppM()) {
			notesKept |= "com.example.notes".equals(saved.getAppId());
			mapsKept |= "com.example.maps".equals(saved.getAppId());
		}
		assertTrue("the app still chosen is kept", mapsKept);
		assertFalse("the app tapped again is not kept", notesKept);
	}

	@Test
	public void mirrorAppPickerLeftWithBackKeepsTheAppsChosenBefore() {
		Application app = RuntimeEnvironment.getApplication();
		installLaunchable("com.example.chat");
		Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create();
		// an app the user chose for the car earlier
		MirrorApp earlier = new MirrorApp();
		earlier.setAppId("com.example.earlier");
		earlier.setAppName("Earlier");
		earlier.setVersion("1.0");
		Config.PushMirrorList.clear();
		Config.PushMirrorList.add(earlier);

		ActivityController<AddMirrorAppActivity> picker = Robolectric.buildActivity(AddMirrorAppActivity.class,
				new Intent(app, AddMirrorAppActivity.class)).setup();
		GridView grid = (GridView) picker.get().findViewById(R.id.gridview_main);
		int position = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("com.example.chat".equals(((MirrorApp) grid.getAdapter().getItem(i)).getAppId())) {
				position = i;
			}
		}
		assertTrue("the installed app is offered", position >= 0);
		grid.performItemClick(null, position, position);
		// Back drops this visit's choice only
		picker.get().onBackPressed();
		picker.pause().stop().destroy();
		assertEquals(1, Config.PushMirrorList.size());
		assertEquals("com.example.earlier", Config.PushMirrorList.get(0).getAppId());
		assertEquals(1, Dao.getInstance(app).getAppM().size());
		assertEquals("com.example.earlier", Dao.getInstance(app).getAppM().get(0).getAppId());
	}

	/** Navi stands on the phone at this version, its car package in the link folder. */
	private static File installNavi(String version) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo navi = new PackageInfo();
		navi.packageName = "com.example.navi";
		navi.versionName = version;
		navi.applicationInfo = new ApplicationInfo();
		navi.applicationInfo.packageName = navi.packageName;
		shadowOf(app.getPackageManager()).installPackage(navi);
		File car = new File(FileCacheUtil.getInstance(app).getLinkCarPathName(), "com.example.navi.car");
		car.getParentFile().mkdirs();
		car.createNewFile();
		AppInfoBean installed = new AppInfoBean();
		installed.setAppId("4001");
		installed.setVersion(version);
		Dao.getInstance(app).insertInstalledApp(installed);
		return car;
	}

	@Test
	public void wifiOnlyDownloadWaitsOnMobileDataAndRunsWhenWifiComes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		network(false);
		Activity main = mainScreen();
		touch(main, R.id.ll_bottom_right);
		touch(main, R.id.ll_management_set_top_right);
		idle();
		// the main screen sets Wi-Fi only on; the switch turns it off and on again
		main.findViewById(R.id.rel_management_set_1).performClick();
		assertEquals("off", app.getSharedPreferences("setting", 0).getString("download_wifi", ""));
		main.findViewById(R.id.rel_management_set_1).performClick();
		assertEquals("on", app.getSharedPreferences("setting", 0).getString("download_wifi", ""));

		ListView recommended = (ListView) main.findViewById(R.id.lay_accountcenter_recommendapplist);
		int weather = 0;
		while (!"3001".equals(((AppInfoBean) recommended.getAdapter().getItem(weather)).getAppId())) {
			weather++;
		}
		recommended.performItemClick(recommended.getAdapter().getView(weather, null, recommended), weather, weather);
		Activity detail = Robolectric.buildActivity(RecommendDetail.class, nextStarted(main)).setup().get();
		detail.findViewById(R.id.iv_multifunctionalctrl_detail).performClick();
		idle();
		// on mobile data the download waits in the downloads list
		assertEquals(Integer.valueOf(6), downloadStatus(detail, "3001"));
		assertEquals(0, server.getDownloadCount("3001"));
		touch(main, R.id.ll_management_download_top_middle);
		android.widget.Adapter downloads = ((ListView) main.findViewById(R.id.listview_download)).getAdapter();
		assertEquals("3001", ((AppInfoBean) downloads.getItem(downloads.getCount() - 1)).getAppId());

		// the service the main screen starts hears Wi-Fi come and the download runs
		Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(true)));
		long end = System.currentTimeMillis() + 10000;
		while (!Integer.valueOf(2).equals(downloadStatus(detail, "3001")) && System.currentTimeMillis() < end) {
			idle();
		}
		assertEquals(Integer.valueOf(2), downloadStatus(detail, "3001"));
		assertEquals(1, server.getDownloadCount("3001"));
	}

	/** Mobile data only, or Wi-Fi as well. */
	private static NetworkInfo network(boolean wifi) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		NetworkInfo wireless = ShadowNetworkInfo.newInstance(
				wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wireless);
		shadowOf(connectivity).setActiveNetworkInfo(wifi ? wireless : mobile);
		return wifi ? wireless : mobile;
	}

	@Test
	public void sameStoreVersionOffersNothing() {
		server.addApp("2271", "Botai Assistant", "2.2.0", "com.neusoft.ssp.botai.assistant",
				"com.neusoft.ssp.botai.car.assistant");
		mainScreen();
		for (int i = 0; i < 50; i++) {
			idle();
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void feedbackFromTheSettingsReachesTheStore() throws Exception {
		Activity main = mainScreen();
		touch(main, R.id.ll_bottom_right);
		touch(main, R.id.ll_management_set_top_right);
		idle();
		main.findViewById(R.id.rel_management_set_6).performClick();
		Activity opinion = Robolectric.buildActivity(Opinion.class, nextStarted(main)).setup().get();
		assertEquals("0/140", ((TextView) opinion.findViewById(R.id.tv_number)).getText().toString());
		((EditText) opinion.findViewById(R.id.et_opinion)).setText("列表刷新太慢");
		opinion.findViewById(R.id.tv_opinion).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (!opinion.isFinishing() && System.currentTimeMillis() < end) {
			idle();
		}
		assertTrue(opinion.isFinishing());
		assertTrue(server.records("feedback").get(0).toString().contains("列表刷新太慢"));
	}

	@Test
	public void settingsOpenTheOperationGuideAndAbout() {
		Activity main = mainScreen();
		touch(main, R.id.ll_bottom_right);
		touch(main, R.id.ll_management_set_top_right);
		idle();
		// each row says what its click does; the auto-update row switches auto-update
		int[] rows = { R.id.rel_management_set_1, R.id.rel_management_set_2, R.id.rel_management_set_4,
				R.id.rel_management_set_5, R.id.rel_management_set_6, R.id.rel_management_set_7 };
		String[] labels = { "仅WiFi下载", "自动更新", "操作指南", "检查更新", "意见反馈", "关于" };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(labels[i], ((TextView) ((ViewGroup) main.findViewById(rows[i])).getChildAt(0)).getText().toString());
		}
		String auto = main.getSharedPreferences("setting", 0).getString("update_wifi", "");
		main.findViewById(R.id.rel_management_set_2).performClick();
		assertFalse(auto.equals(main.getSharedPreferences("setting", 0).getString("update_wifi", "")));
		main.findViewById(R.id.rel_management_set_4).performClick();
		Activity guide = Robolectric.buildActivity(OperateGuideActivity.class, nextStarted(main)).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.about);
		assertEquals(3, pages.getAdapter().getCount());
		// its second dot turns to the connect page, which marks its words in colour
		guide.findViewById(R.id.image05).performClick();
		idle();
		assertEquals(1, pages.getCurrentItem());
		TextView connect = (TextView) guide.findViewById(R.id.textView03);
		assertTrue(connect.getText() instanceof Spanned);
		assertEquals(2, ((Spanned) connect.getText()).getSpans(0, connect.length(), ForegroundColorSpan.class).length);

		main.findViewById(R.id.rel_management_set_7).performClick();
		Intent about = nextStarted(main);
		assertEquals(About.class.getName(), about.getComponent().getClassName());
		// the installed program's version (set up above) and the size of its apk
		Activity shown = Robolectric.buildActivity(About.class, about).setup().get();
		assertEquals("2.2.0", ((TextView) shown.findViewById(R.id.tv_about_version)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.tv_about_size)).getText().toString().matches("\\d+\\.\\d\\dM"));
		assertNull(shown.findViewById(R.id.imageview_about_return)); // 004's return icon
	}

	@Test
	public void theCarsContactsAndMessagesRequestsAreAnsweredFromTheLauncher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new File("/data/data/" + app.getPackageName() + "/databases").mkdirs();
		TableProvider.register("com.android.contacts",
				"create table raw_contacts(_id integer primary key, display_name text, sort_key text, deleted integer)",
				"create table data(_id integer primary key, raw_contact_id integer, mimetype text, data1 text, data2 text, data3 text)");
		TableProvider.register("sms", "create table sms(_id integer primary key, address text, body text, date integer, type text, read integer)");
		// the car's link for the SSP APIs; every other service is created only when the app binds it
		CarLink car = CarLink.plugIn();
		shadowOf(app).setComponentNameAndServiceForBindService(null, null);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.neusoft.ssp.aidl.service").setPackage(app.getPackageName()),
				new ComponentName(app, AssisService.class), car);
		System.setProperty("robolectric.bindRealServices", "true");
		try {
			mainScreen();
			idle();
		} finally {
			System.clearProperty("robolectric.bindRealServices");
		}
		car.request(5, "Contact", "addresslist");
		idle();
		assertEquals(0, CarLink.values(car.await("addresslist", 10000), "(is)")[0]);
		car.request(6, "sms", "msgdbreq");
		idle();
		assertEquals(0, CarLink.values(car.await("msgdbrsp", 10000), "(is)")[0]);
	}

	/** A tap as MainActivity's tab bars take it: press, then release. */
	private static void touch(Activity screen, int id) {
		View view = screen.findViewById(id);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}

	/** The main screen as the launcher's splash opens it. */
	private static Activity mainScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		return Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
	}

	private static Intent nextStarted(Activity screen) {
		long end = System.currentTimeMillis() + 10000;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		assertNotNull(next);
		return next;
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
