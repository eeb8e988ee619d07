package com.neusoft.ssp.caandroidca.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.caandroidca.assistant.fragment.DownloadManagementFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.RecommendFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.UpdateListFragment;
import com.neusoft.ssp.caandroidcar.assistant.FreshProcess;
import com.neusoft.ssp.caandroidcar.assistant.LogoServer;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.WelcomeActivity;
import com.neusoft.ssp.caandroidcar.assistant.WelcomeActivityTest;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The main screen as the splash opens it, with the store stand-in's apps. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private AppStoreServer store;
	private LogoServer logo;
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		FreshProcess.start();
		store = new AppStoreServer();
		store.start();
		WelcomeActivityTest.listed(store);
		logo = new LogoServer();
		logo.start();
		// the car-link service that the main screen binds, as the manifest joins it
		IBinder link = Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.aidl.service"));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, AssisService.class), link);
		// the installed assistant's version, which the main screen compares with the server's
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.4.3";
		// not the first start, so the splash goes on to the main screen
		context.getSharedPreferences("phone", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
	}

	@After
	public void tearDown() throws Exception {
		store.stop();
		logo.stop();
		FreshProcess.stop();
	}

	@Test
	public void recommendedAppDownloadsAndGoesToTheInstaller() throws Exception {
		MainActivity main = startFromLauncher();
		ListView recommended = (ListView) main.findViewById(R.id.listview_recommend);
		assertEquals("no loading text that nothing clears", "", ((TextView) main.findViewById(R.id.textview_recommend_ddd)).getText().toString());
		// every app of the store is offered, none being on the phone yet
		int offered = RecommendFragment.recommendAdapter.getCount();
		assertEquals(AssistantDao.getInstance(main).getAllApps().size(), offered);
		View row = null;
		for (int i = 0; i < offered && row == null; i++) {
			View candidate = RecommendFragment.recommendAdapter.getView(i, null, recommended);
			if ("Weather".equals(((TextView) candidate.findViewById(R.id.textview_recommend_appname)).getText().toString())) {
				row = candidate;
			}
		}
		assertEquals("下载", ((TextView) row.findViewById(R.id.textview_recommend_button)).getText().toString());
		// an app of no built-in name gets its icon through the loader
		assertNotNull(((ImageView) row.findViewById(R.id.imageview_recommend_icon)).getDrawable());

		row.findViewById(R.id.rel_recommend_button).performClick();
		DownloadApp record = null;
		for (int i = 0; i < 100; i++) {
			idle();
			record = AssistantDao.getInstance(main).getDownloadRecord("3001");
			if (record != null && record.getStatus() == 2) {
				break;
			}
		}
		assertEquals(Integer.valueOf(2), record.getStatus());
		File sdcard = Environment.getExternalStorageDirectory();
		File phoneApk = new File(sdcard, "CaAssistant/Download/Apk/com.cn.dormeza.ssp.weather");
		assertTrue(phoneApk.exists());
		assertTrue(new File(sdcard, "CaAssistant/Download/Car/com.neusoft.car.weather").exists());
		for (int i = 0; i < 100 && store.getDownloadCount("3001") == 0; i++) {
			idle();
		}
		assertEquals(1, store.getDownloadCount("3001"));

		// the download tab offers the install of the finished download; a real package goes to the installer
		Files.copy(new File("target/resources.ap_").toPath(), phoneApk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// the management pages, opened on the download list
		ViewPager management = (ViewPager) main.findViewById(R.id.viewPagerAppManagement);
		management.setCurrentItem(1);
		idle();
		ListView downloads = (ListView) main.findViewById(R.id.listview_management_download);
		View download = DownloadManagementFragment.adapter.getView(0, null, downloads);
		assertNotNull(((ImageView) download.findViewById(R.id.imageview_management_download_icon)).getDrawable());
		TextView install = (TextView) download.findViewById(R.id.textview_management_download_button);
		assertEquals("安装", install.getText().toString());
		install.performClick();
		Intent installer = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(phoneApk.getPath(), installer.getData().getPath());
	}

	@Test
	public void tabsAreReachedByTappingTheirWords() throws Exception {
		MainActivity main = startFromLauncher();
		ViewPager apps = (ViewPager) main.findViewById(R.id.viewPagerAppList);
		ViewPager management = (ViewPager) main.findViewById(R.id.viewPagerAppManagement);
		// the help icon and the bottom tabs' images show their resting pictures before any touch
		for (int id : new int[] { R.id.imageview_search, R.id.img_bottom_left, R.id.img_bottom_right }) {
			assertTrue(main.findViewById(id).isShown() && main.findViewById(id).getHeight() > 0);
		}
		start.Launchers.tap(main.findViewById(R.id.textview_top_right));
		assertEquals(1, apps.getCurrentItem());
		start.Launchers.tap(main.findViewById(R.id.textview_top_left));
		assertEquals(0, apps.getCurrentItem());
		start.Launchers.tap(main.findViewById(R.id.textview_bottom_right));
		assertEquals(View.VISIBLE, management.getVisibility());
		int[] words = { R.id.textview_management_set_top_right, R.id.textview_management_download_top_middle, R.id.textview_management_update_top_left };
		for (int i = 0; i < words.length; i++) {
			start.Launchers.tap(main.findViewById(words[i]));
			assertEquals(2 - i, management.getCurrentItem());
		}
		start.Launchers.tap(main.findViewById(R.id.textview_bottom_left));
		assertEquals(View.VISIBLE, apps.getVisibility());
	}

	@Test
	public void wordsOnTheReturnAndTheDownloadRowsDeleteDoTheirButtonsJobs() throws Exception {
		MainActivity main = startFromLauncher();
		// 001's bottom tabs rest on 001's own pictures
		assertEquals(R.drawable.btn_all_pp, shadowOf(((android.widget.ImageView) main.findViewById(R.id.img_bottom_left)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.set_n, shadowOf(((android.widget.ImageView) main.findViewById(R.id.img_bottom_right)).getDrawable()).getCreatedFromResId());
		// About, as the settings' row opens it: 返回 closes it
		ViewPager management = (ViewPager) main.findViewById(R.id.viewPagerAppManagement);
		management.setCurrentItem(2);
		idle();
		main.findViewById(R.id.rel_management_set_7).performClick();
		About about = Robolectric.buildActivity(About.class, shadowOf(main).getNextStartedActivity()).setup().get();
		start.Launchers.tap(word(about.findViewById(R.id.imageview_about_return), "返回"));
		assertTrue(about.isFinishing());

		// a finished download: its row, tapped, shows its buttons' words
		ListView recommended = (ListView) main.findViewById(R.id.listview_recommend);
		for (int i = 0; i < RecommendFragment.recommendAdapter.getCount(); i++) {
			View candidate = RecommendFragment.recommendAdapter.getView(i, null, recommended);
			if ("Weather".equals(((TextView) candidate.findViewById(R.id.textview_recommend_appname)).getText().toString())) {
				candidate.findViewById(R.id.rel_recommend_button).performClick();
			}
		}
		for (int i = 0; i < 100 && (AssistantDao.getInstance(main).getDownloadRecord("3001") == null
				|| AssistantDao.getInstance(main).getDownloadRecord("3001").getStatus() != 2); i++) {
			idle();
		}
		File phoneApk = new File(Environment.getExternalStorageDirectory(), "CaAssistant/Download/Apk/com.cn.dormeza.ssp.weather");
		assertTrue(phoneApk.exists());
		start.Launchers.tap(main.findViewById(R.id.textview_bottom_right));
		management.setCurrentItem(1, false);
		idle();
		ListView downloads = (ListView) main.findViewById(R.id.listview_management_download);
		// 详情 opens the app's detail screen; 删除 takes the download away
		for (String button : new String[] { "详情", "删除" }) {
			downloads.performItemClick(downloads.getChildAt(0), 0, 0);
			idle();
			// the row is taller than the list on this small screen: scrolled to its buttons, as a finger would
			downloads.setSelectionFromTop(0, -downloads.getChildAt(0).findViewById(R.id.ll_hidden).getTop());
			idle();
			start.Launchers.tap(word(downloads.getChildAt(0).findViewById(button.equals("详情") ? R.id.ll_detail : R.id.ll_delete), button));
		}
		assertEquals(RecommendDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, AssistantDao.getInstance(main).getDownloadRecord("3001"));
		assertTrue(!phoneApk.exists());
		assertEquals(0, com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig.pendingApps.size());
	}

	/** The one word shown on a clicked view: in the view, or on it in its wrapper. */
	private static TextView word(View clicked, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		(clicked instanceof android.view.ViewGroup ? clicked : (View) clicked.getParent()).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return (TextView) found.get(0);
	}

	@Test
	public void appDetailShowsTheScreenshotsAndItsButtonDownloadsTheApp() throws Exception {
		MainActivity main = startFromLauncher();
		assertEquals(null, main.findViewById(R.id.btn_try_again)); // 004's retry on the recommend page
		ListView recommended = (ListView) main.findViewById(R.id.listview_recommend);
		int weather = -1;
		for (int i = 0; i < RecommendFragment.recommendAdapter.getCount(); i++) {
			View candidate = RecommendFragment.recommendAdapter.getView(i, null, recommended);
			if ("Weather".equals(((TextView) candidate.findViewById(R.id.textview_recommend_appname)).getText().toString())) {
				weather = i;
			}
		}
		recommended.performItemClick(null, weather, weather);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendDetail.class.getName(), open.getComponent().getClassName());
		RecommendDetail detail = Robolectric.buildActivity(RecommendDetail.class, open).setup().get();
		assertEquals("Weather", ((TextView) detail.findViewById(R.id.textview_detail_appname)).getText().toString());
		assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.ll_app_detailpng)).getChildCount());
		View button = detail.findViewById(R.id.download_detail);
		TextView label = (TextView) button.findViewById(R.id.txtMultifunctional);
		assertEquals("下载", label.getText().toString());

		button.performClick();
		for (int i = 0; i < 100 && !"安装".equals(label.getText().toString()); i++) {
			idle();
		}
		assertEquals("安装", label.getText().toString());
		assertEquals(Integer.valueOf(2), AssistantDao.getInstance(main).getDownloadRecord("3001").getStatus());
		for (int i = 0; i < 100 && store.getDownloadCount("3001") == 0; i++) {
			idle();
		}
		assertEquals(1, store.getDownloadCount("3001"));
		// the stand-in's package is no archive: the install fails and 001's dialog offers the
		// download again, without 002's buttons
		button.performClick();
		android.app.Dialog retry = ShadowDialog.getLatestDialog();
		assertEquals("Weather下载文件不完整", ((TextView) retry.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(null, retry.findViewById(R.id.dialog_button2_33));
	}

	@Test
	public void noticeThatTheAssistantIsTheLatestClosesWhenTapped() throws Exception {
		MainActivity main = startFromLauncher();
		((ViewPager) main.findViewById(R.id.viewPagerAppManagement)).setCurrentItem(2);
		idle();
		main.findViewById(R.id.rel_management_set_5).performClick();
		android.app.Dialog notice = ShadowDialog.getLatestDialog();
		notice.findViewById(R.id.dialog_content).performClick();
		assertTrue(!notice.isShowing());
	}

	@Test
	public void newerAssistantOnTheServerOffersTheUpgrade() throws Exception {
		store.addApp("2434", "CaMobileAssistant", "9.9.9", "com.neusoft.ssp.caandroidcar.assistant", "com.neusoft.ssp.ca.car.assistant");
		MainActivity main = startFromLauncher();
		for (int i = 0; i < 60 && ShadowDialog.getLatestDialog() == null; i++) {
			idle();
		}
		assertNotNull(ShadowDialog.getLatestDialog());
		TextView newVersion = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_new_version);
		assertTrue(newVersion.getText().toString().contains("9.9.9"));
		// the dialog of 001 and 004: no id for a text, and neither 002's nor botai's buttons
		android.app.Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("[]", start.Launchers.idTexts(offer.getWindow().getDecorView()).toString());
		assertEquals(null, offer.findViewById(R.id.upgradeBtn));
		assertEquals(null, offer.findViewById(R.id.delete_UpgradeBtn));
		ShadowDialog.getLatestDialog().dismiss();

		// the settings' version row offers the download, which the progress screen fetches
		ViewPager management = (ViewPager) main.findViewById(R.id.viewPagerAppManagement);
		management.setCurrentItem(2);
		idle();
		// (until the settings' own version request is answered, the row says there is no update)
		View upgrade = null;
		for (int i = 0; i < 60 && upgrade == null; i++) {
			idle();
			main.findViewById(R.id.rel_management_set_5).performClick();
			upgrade = ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn);
			ShadowDialog.getLatestDialog().dismiss();
		}
		upgrade.performClick();
		Intent progress = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(UpGradeProgress.class.getName(), progress.getComponent().getClassName());
		assertEquals(progress, shadowOf(main).getNextStartedActivity());
		UpGradeProgress upgrading = Robolectric.buildActivity(UpGradeProgress.class, progress).setup().get();
		Intent installer = null;
		for (int i = 0; i < 100 && installer == null; i++) {
			idle();
			installer = shadowOf(upgrading).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("com.neusoft.ssp.caandroidcar.assistant 9.9.9\n",
				new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath()), "UTF-8"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CaAssistant/Link/Car/CaCarAssistant.apk").isFile());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(3, shadowOf(upgrading).getResultCode());
	}

	@Test
	public void permissionDialogCancelOnlyClosesAndConfirmOpensTheSettingsAndTheNotice() throws Exception {
		// the phone has a usage-access settings screen and the app has no usage access yet
		Intent settings = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
		android.content.pm.ResolveInfo screen = new android.content.pm.ResolveInfo();
		screen.activityInfo = new android.content.pm.ActivityInfo();
		screen.activityInfo.packageName = "com.android.settings";
		screen.activityInfo.name = "UsageAccessSettings";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(settings, screen);
		MainActivity main = startFromLauncher();
		android.app.Dialog asked = main.authorityDialog;
		assertTrue(asked.isShowing());
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		asked.findViewById(R.id.authority_cancel_btn).performClick();
		assertTrue(!asked.isShowing());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		main.showAuthorityDialog();
		main.authorityDialog.findViewById(R.id.authority_btn).performClick();
		assertTrue(!main.authorityDialog.isShowing());
		// the notice is started after the settings, and the latest start is read first
		assertEquals(Authority.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(settings.getAction(), shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void serverVersionAlreadyLinkedForcesTheUpgradeAndEitherButtonClosesTheApp() throws Exception {
		// the store's version is newer than the installed one, and the link folder already holds that package
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
		store.addApp("2434", "CaMobileAssistant", "1.0", "com.neusoft.ssp.caandroidcar.assistant", "com.neusoft.ssp.ca.car.assistant");
		File linked = new File(Environment.getExternalStorageDirectory(), "CaAssistant/Link/Apk/CaMobileAssistant.apk");
		linked.getParentFile().mkdirs();
		Files.copy(new File("target/resources.ap_").toPath(), linked.toPath(), StandardCopyOption.REPLACE_EXISTING);
		MainActivity main = startFromLauncher();
		for (int i = 0; i < 60 && ShadowDialog.getLatestDialog() == null; i++) {
			idle();
		}
		android.app.Dialog forced = ShadowDialog.getLatestDialog();
		assertEquals("1.0", ((TextView) forced.findViewById(R.id.textview_new_version)).getText().toString());

		// upgrade, like cancel, closes the dialog and the main screen, and opens nothing
		forced.findViewById(R.id.upgrade_btn).performClick();
		assertTrue(!forced.isShowing());
		assertTrue(main.isFinishing());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void wifiOnlyDownloadWaitsOnMobileDataAndStartsWhenWifiComes() throws Exception {
		network(false);
		MainActivity main = startFromLauncher();
		ViewPager management = (ViewPager) main.findViewById(R.id.viewPagerAppManagement);
		management.setCurrentItem(2);
		idle();
		android.view.ViewGroup wifiOnly = (android.view.ViewGroup) main.findViewById(R.id.rel_management_set_1);
		wifiOnly.performClick();
		assertEquals("on", context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("download_wifi", ""));
		// the settings rows have a height and read what their clicks do; the row that does nothing is hidden
		assertTrue(wifiOnly.getLayoutParams().height > 0);
		assertEquals("仅WiFi下载", ((TextView) wifiOnly.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.btn_open, shadowOf(((android.widget.ImageView) wifiOnly.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals("帮助", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.rel_management_set_8)).getChildAt(0)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.rel_management_set_3).getVisibility());

		ListView recommended = (ListView) main.findViewById(R.id.listview_recommend);
		int weather = -1;
		for (int i = 0; i < RecommendFragment.recommendAdapter.getCount(); i++) {
			View candidate = RecommendFragment.recommendAdapter.getView(i, null, recommended);
			if ("Weather".equals(((TextView) candidate.findViewById(R.id.textview_recommend_appname)).getText().toString())) {
				weather = i;
				candidate.findViewById(R.id.rel_recommend_button).performClick();
			}
		}
		idle();
		assertEquals(Integer.valueOf(6), AssistantDao.getInstance(main).getDownloadRecord("3001").getStatus());
		View row = RecommendFragment.recommendAdapter.getView(weather, null, recommended);
		assertEquals("直接下载", ((TextView) row.findViewById(R.id.textview_recommend_button)).getText().toString());
		assertEquals(0, store.getDownloadCount("3001"));

		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(true)));
		DownloadApp record = null;
		for (int i = 0; i < 100; i++) {
			idle();
			record = AssistantDao.getInstance(main).getDownloadRecord("3001");
			if (record != null && record.getStatus() == 2) {
				break;
			}
		}
		assertEquals(Integer.valueOf(2), record.getStatus());
		for (int i = 0; i < 100 && store.getDownloadCount("3001") == 0; i++) {
			idle();
		}
		assertEquals(1, store.getDownloadCount("3001"));
	}

	@Test
	public void updateOfAnInstalledAppIsPausedResumedRetriedAndInstalled() throws Exception {
		// an app the assistant put on the phone and the car: its phone package and its car package in the link folder
		store.addApp("3003", "微博", "1.0.0", "com.neusoft.ssp.weibo", "com.neusoft.car.weibo");
		android.content.pm.PackageInfo weibo = new android.content.pm.PackageInfo();
		weibo.packageName = "com.neusoft.ssp.weibo";
		weibo.versionName = "1.0.0";
		weibo.applicationInfo = new android.content.pm.ApplicationInfo();
		weibo.applicationInfo.packageName = weibo.packageName;
		weibo.applicationInfo.nonLocalizedLabel = "微博";
		shadowOf(context.getPackageManager()).installPackage(weibo);
		File carPackage = new File(Environment.getExternalStorageDirectory(), "CaAssistant/Link/Car/com.neusoft.car.weibo");
		carPackage.getParentFile().mkdirs();
		Files.write(carPackage.toPath(), "com.neusoft.car.weibo 1.0.0\n".getBytes("UTF-8"));
		// the assistant's service, as the app starts it, hears of the phone's installs
		Robolectric.buildService(com.neusoft.ssp.caandroidcar.assistant.service.AssisCheryService.class).create();
		startFromLauncher();

		// the store publishes a newer version: the next start lists it among the updates
		store.addApp("3003", "微博", "1.1.0", "com.neusoft.ssp.weibo", "com.neusoft.car.weibo");
		MainActivity main = startFromLauncher();
		ViewPager management = (ViewPager) main.findViewById(R.id.viewPagerAppManagement);
		management.setCurrentItem(0);
		idle();
		ListView updates = (ListView) main.findViewById(R.id.listview_management_update);
		assertEquals(1, UpdateListFragment.adapter.getCount());
		// 001's main screen, its pages and an app's cell hold none of botai's views
		assertEquals(null, main.findViewById(R.id.viewpager_app_list));
		assertEquals(null, main.findViewById(R.id.gv_installed_app));
		assertEquals(null, main.findViewById(R.id.lv_management_update));
		android.widget.GridView apps = (android.widget.GridView) main.findViewById(R.id.gridView);
		assertEquals(null, apps.getAdapter().getView(0, null, apps).findViewById(R.id.icon));
		View update = UpdateListFragment.adapter.getView(0, null, updates);
		assertEquals("更新", label(update, R.id.textview_update_button));
		// the store holds the package back, so the transfer is still under way when it is paused
		store.holdFiles(true);
		update.findViewById(R.id.rel_update_button).performClick();
		// the transfer begins once the download's start has run
		shadowOf(Looper.getMainLooper()).idle();
		management.setCurrentItem(1);
		ListView downloads = (ListView) main.findViewById(R.id.listview_management_download);
		assertEquals("暂停", downloadLabel(downloads));

		downloadButton(downloads).performClick();
		assertEquals("继续", downloadLabel(downloads));
		for (int i = 0; i < 20; i++) {
			idle();
		}
		assertEquals(Integer.valueOf(1), status(main));
		assertEquals(0, store.getDownloadCount("3003"));

		// the download resumes but cannot write its file: it fails and offers a retry
		File phoneApk = new File(Environment.getExternalStorageDirectory(), "CaAssistant/Download/Apk/com.neusoft.ssp.weibo");
		phoneApk.delete();
		phoneApk.mkdirs();
		store.holdFiles(false);
		downloadButton(downloads).performClick();
		for (int i = 0; i < 100 && !Integer.valueOf(4).equals(status(main)); i++) {
			idle();
		}
		assertEquals("重试", downloadLabel(downloads));

		phoneApk.delete();
		downloadButton(downloads).performClick();
		for (int i = 0; i < 100 && !Integer.valueOf(2).equals(status(main)); i++) {
			idle();
		}
		assertEquals("安装", downloadLabel(downloads));

		// once the new version is on the phone, it leaves the download and update lists for my apps
		weibo.versionName = "1.1.0";
		shadowOf(context.getPackageManager()).installPackage(weibo);
		new com.neusoft.ssp.caandroidcar.assistant.service.AssisCheryService.AppStateReceiver().onReceive(context,
				new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.neusoft.ssp.weibo")));
		assertEquals(Integer.valueOf(3), status(main));
		assertEquals(0, DownloadManagementFragment.adapter.getCount());
		assertEquals(0, UpdateListFragment.adapter.getCount());
		boolean mine = false;
		for (com.neusoft.ssp.downloadfile.bean.AppInfoBean app : com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig.downloadingApps) {
			mine |= "3003".equals(app.getAppId());
		}
		assertTrue(mine);
		for (int i = 0; i < 100 && store.getDownloadCount("3003") == 0; i++) {
			idle();
		}
		assertEquals(1, store.getDownloadCount("3003"));
	}

	@Test
	public void anInstalledPlayerOfAShortVersionNameIsComparedWithItsBaseline() throws Exception {
		store.addApp("3004", "蜻蜓", "4.9.8", "fm.qingting.qtradio", "com.neusoft.car.qingting");
		MainActivity main = startFromLauncher();
		android.content.pm.PackageInfo qingting = new android.content.pm.PackageInfo();
		qingting.packageName = "fm.qingting.qtradio";
		qingting.versionName = "4.9";
		qingting.applicationInfo = new android.content.pm.ApplicationInfo();
		qingting.applicationInfo.packageName = qingting.packageName;
		shadowOf(context.getPackageManager()).installPackage(qingting);
		com.neusoft.ssp.downloadfile.bean.AppInfoBean app = AssistantDao.getInstance(main).getAppByName("蜻蜓");
		// 4.9 is below the baseline 4.9.8 and below the server's version: the phone package is fetched too
		assertTrue(com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils.checkAppVersion(main, app));
		assertTrue(com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils.shouldUpdate(main, app));
	}

	private static String label(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static TextView downloadButton(ListView downloads) {
		return (TextView) DownloadManagementFragment.adapter.getView(0, null, downloads).findViewById(R.id.textview_management_download_button);
	}

	private static String downloadLabel(ListView downloads) {
		return downloadButton(downloads).getText().toString();
	}

	private static Integer status(MainActivity main) {
		DownloadApp record = AssistantDao.getInstance(main).getDownloadRecord("3003");
		return record == null ? null : record.getStatus();
	}

	/** Mobile data only, or Wi-Fi as well. */
	private NetworkInfo network(boolean wifi) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	public void theDevelopmentServerAppMovesNoReleaseBuildOffItsServer() throws Exception {
		startFromLauncher();
		android.content.pm.PackageInfo dev = new android.content.pm.PackageInfo();
		dev.packageName = "com.example.gotoapk";
		dev.applicationInfo = new android.content.pm.ApplicationInfo();
		dev.applicationInfo.packageName = dev.packageName;
		shadowOf(context.getPackageManager()).installPackage(dev);
		// the marker that turns to the second server, as the settings page's check reads it
		File marker = new File(Environment.getExternalStorageDirectory(), "phoneassis/jwcl_zh");
		marker.mkdirs();
		com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils.configureServerUrl();
		assertEquals("2247", com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig.indent);
		marker.delete();
		com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils.configureServerUrl();
	}

	private MainActivity startFromLauncher() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(context, WelcomeActivity.class.getName());
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		splash.JUMP(null);
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle();
		return main;
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}
}
