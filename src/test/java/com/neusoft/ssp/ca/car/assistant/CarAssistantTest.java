package com.neusoft.ssp.ca.car.assistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.dialog.ConnFailDialog;
import com.neusoft.ssp.ca.car.assistant.dialog.WifiConnDialog;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget;
import com.neusoft.sspmain.PhoneStandIn;
import com.neusoft.sspmain.SSPMainLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The car side (part 005): each job from the entry the manifest joins it to, with the phone
 * played by PhoneStandIn.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(sdk = 35)
public class CarAssistantTest {
	private static final byte[] WEATHER_APK = new byte[10000];
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G' };

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Constants.sspSynFileList.clear();
		Constants.ConnectState = false;
		for (int i = 0; i < WEATHER_APK.length; i++) {
			WEATHER_APK[i] = (byte) i;
		}
	}

	private static final java.util.List<Activity> started = new java.util.ArrayList<Activity>();

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		started.add(activity);
		return activity;
	}

	/** The screens' clocks and timeouts run on Timers that outlive a test: stop them. */
	@After
	public void tearDown() throws Exception {
		SSPMainLink.phoneInReach(null);
		for (Activity activity : started) {
			for (java.lang.reflect.Field field : activity.getClass().getDeclaredFields()) {
				if (field.getType() == java.util.Timer.class) {
					field.setAccessible(true);
					java.util.Timer timer = (java.util.Timer) field.get(activity);
					if (timer != null) {
						timer.cancel();
					}
				}
			}
		}
		started.clear();
	}

	/** Runs the main looper (advancing its clock) until the condition holds. */
	private static void waitFor(Callable<Boolean> condition, long seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The system's broadcast to the receivers that the manifest joins to it. */
	private static void broadcast(Intent intent) {
		Context context = RuntimeEnvironment.getApplication();
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(intent)) {
			receiver.onReceive(context, intent);
		}
	}

	/** Starts the launcher splash and follows it to HelpActivity. */
	private static HelpActivity startFromLauncher() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(context, MainSplashActivity.class));
		assertNotNull(context.getPackageManager().resolveActivity(launch, 0));
		MainSplashActivity splash = start(MainSplashActivity.class, launch);
		android.view.ViewGroup content = splash.findViewById(android.R.id.content);
		TextView name = (TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(splash.getString(R.string.ca_car_app_name), name.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return start(HelpActivity.class, next);
	}

	private Intent preInstallIntent;

	/** HelpActivity's next screen, started for result PRECODE once the phone connects. */
	private PreInstallActivity connect(HelpActivity help, PhoneStandIn phone) {
		phone.comeIntoReach();
		shadowOf(Looper.getMainLooper()).idle();
		org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(help)
				.getNextStartedActivityForResult();
		assertEquals(PreInstallActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(HelpActivity.PRECODE, next.requestCode);
		preInstallIntent = next.intent;
		return start(PreInstallActivity.class, next.intent);
	}

	/** Job 1: splash, then HelpActivity starts the link server; the phone connects, PreInstallActivity opens. */
	@Test
	public void splashThenHelpConnectsThePhone() throws Exception {
		HelpActivity help = startFromLauncher();
		assertTrue(SSPMainLink.isServerStarted());
		assertEquals(R.id.tv_time, help.findViewById(R.id.tv_time).getId());

		PhoneStandIn phone = new PhoneStandIn(0).addApp("com.ca.neusoft.sspclendar", 0, "Calendar",
				"SSPClendar.apk", "1.0", PNG, new byte[] { 1, 2, 3 });
		PreInstallActivity pre = connect(help, phone);
		waitFor(() -> phone.received.contains("ASSISTANT-01"), 10);

		// the ringer turned on shows the sound icon in the pre-install title
		help.sendBroadcast(new Intent(android.media.AudioManager.RINGER_MODE_CHANGED_ACTION)
				.putExtra(android.media.AudioManager.EXTRA_RINGER_MODE, android.media.AudioManager.RINGER_MODE_NORMAL));
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ImageView voice = pre.findViewById(R.id.voice);
		assertEquals(View.VISIBLE, voice.getVisibility());
		assertEquals(R.drawable.title_icon_voice3, shadowOf(voice.getDrawable()).getCreatedFromResId());

		// exit path: the exit dialog's exit button ends the link and the app
		pre.findViewById(R.id.iv_exit).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.btn_exit).performClick();
		assertTrue(pre.isFinishing());
		shadowOf(help).receiveResult(preInstallIntent, shadowOf(pre).getResultCode(), null);
		waitFor(() -> phone.received.contains("ASSISTANT-EXIT"), 10);
		assertFalse(SSPMainLink.isServerStarted());
		assertTrue(help.isFinishing());
	}

	/** Job 1, no phone: after about six seconds HelpActivity asks to join the phone's Wi-Fi. */
	@Test
	public void helpWithoutPhoneShowsTheWifiHint() throws Exception {
		HelpActivity help = startFromLauncher();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof WifiConnDialog, 15);
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		hint.findViewById(R.id.btn_confirm).performClick();
		assertFalse(hint.isShowing());
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	/**
	 * Job 2: the phone's list is sorted into its three kinds, the mirrored app's icon is cached,
	 * the missing car app is pulled and installed when its tile is tapped; only car apps show.
	 */
	@Test
	public void preInstallSyncsThePhonesApps() throws Exception {
		HelpActivity help = startFromLauncher();
		PhoneStandIn phone = new PhoneStandIn(0)
				.addApp("com.neusoft.ssp.weather", 0, "Weather", "weather.apk", "2.0", PNG, WEATHER_APK)
				.addApp("com.example.mirror", 1, "Mirror", "mirror.apk", "1.0", PNG, null)
				.addApp("com.neusoft.ssp.ca.car.assistant", 2, "Car assistant", "carAssistant.apk", "1.2.7", null, null);
		PreInstallActivity pre = connect(help, phone);
		waitFor(() -> pre.mScrollLayout != null, 20);

		assertEquals(1, Constants.sspList.size());
		assertEquals(1, Constants.mirroList.size());
		assertEquals(2, Constants.phoneList.size());
		File pulled = new File((String) Config.nativeUrl.get("weather.apk"));
		assertEquals("weather.apk", pulled.getName());
		assertArrayEquals(WEATHER_APK, Files.readAllBytes(pulled.toPath()));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Ca_ImageCach/com.example.mirror").exists());
		assertTrue(phone.received.contains("ASSISTANT-05"));
		assertFalse(phone.received.contains("ASSISTANT-EXIT"));

		GridView page = (GridView) pre.mScrollLayout.getChildAt(0);
		assertEquals(1, pre.mScrollLayout.getChildCount());
		assertEquals(1, page.getAdapter().getCount());
		page.performItemClick(null, 0, 0);
		Intent install = shadowOf(pre).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(pulled), install.getData());

		// the app manager's pre-install tiles: the mirrored app's tile shows the icon fetched from the phone
		AppMainActivity main = start(AppMainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.ScrollLayoutContainer) != null
				&& ((ScrollLayoutWidget) main.findViewById(R.id.ScrollLayoutContainer)).getChildCount() > 0, 5);
		GridView tiles = (GridView) ((ScrollLayoutWidget) main.findViewById(R.id.ScrollLayoutContainer)).getChildAt(0);
		android.widget.ImageView mirrorIcon = tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.app_store_item_preApp_icon);
		assertNotNull(Constants.bitmapMap.get("com.example.mirror"));
		assertTrue(((android.graphics.drawable.BitmapDrawable) mirrorIcon.getDrawable()).getBitmap() == Constants.bitmapMap.get("com.example.mirror"));

		// the phone drops the Wi-Fi link: the lists are emptied and the screen closes
		SSPMainLink.phoneLeaves();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pre.isFinishing());
		assertTrue(Constants.phoneList.isEmpty());
	}

	/** Job 2: a newer car assistant on the phone is pulled, installed, and the app ends with 2577. */
	@Test
	public void newerCarAssistantUpdatesItself() throws Exception {
		HelpActivity help = startFromLauncher();
		PhoneStandIn phone = new PhoneStandIn(0)
				.addApp("com.neusoft.ssp.weather", 0, "Weather", "weather.apk", "2.0", PNG, WEATHER_APK)
				.addApp("com.neusoft.ssp.ca.car.assistant", 2, "Car assistant", "carAssistant.apk", "1.3.0", null,
						new byte[] { 7, 7, 7 });
		PreInstallActivity pre = connect(help, phone);
		waitFor(() -> pre.isFinishing(), 20);
		assertEquals(PreInstallActivity.UPDATE_CARASSISTANT, shadowOf(pre).getResultCode());
		Intent install = shadowOf(pre).getNextStartedActivity();
		File apk = new File(install.getData().getPath());
		assertEquals("carAssistant.apk", apk.getName());
		assertArrayEquals(new byte[] { 7, 7, 7 }, Files.readAllBytes(apk.toPath()));
		assertNull(pre.mScrollLayout);

		shadowOf(help).receiveResult(preInstallIntent, PreInstallActivity.UPDATE_CARASSISTANT, null);
		waitFor(() -> phone.received.contains("ASSISTANT-EXIT"), 10);
		assertTrue(help.isFinishing());
	}

	/** The phone's list must come within 8 s of the request, or the connect-fail dialog shows. */
	@Test
	public void noAppListWithinEightSecondsShowsConnectFail() throws Exception {
		long start = System.currentTimeMillis();
		PreInstallActivity pre = start(PreInstallActivity.class, null);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConnFailDialog, 15);
		assertTrue(System.currentTimeMillis() - start >= 7000);
		// 重新连接, and its countdown, restart at the car side's own splash screen
		Dialog fail = ShadowDialog.getLatestDialog();
		untilExit(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)));
		assertEquals(MainSplashActivity.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
		untilExit(() -> fail.findViewById(R.id.ll_restart).performClick());
		assertEquals(MainSplashActivity.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
	}

	/** The pre-install screen left before the phone's list came: no connect-fail dialog follows. */
	@Test
	public void leavingPreInstallEarlyShowsNoConnectFail() throws Exception {
		// the mirror-linking dialog is static: drop one that an earlier test's screen left
		java.lang.reflect.Field linking = PreInstallActivity.class.getDeclaredField("mirroLinkingDialog");
		linking.setAccessible(true);
		linking.set(null, null);
		org.robolectric.android.controller.ActivityController<PreInstallActivity> controller = Robolectric
				.buildActivity(PreInstallActivity.class).setup();
		started.add(controller.get());
		controller.get().finish();
		controller.pause().stop().destroy();
		long end = System.currentTimeMillis() + 9500;
		while (System.currentTimeMillis() < end && !(ShadowDialog.getLatestDialog() instanceof ConnFailDialog)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConnFailDialog);
	}

	/** The connect-fail dialog closed by the user does not go on to restart the app. */
	@Test
	public void cancelledConnectFailDoesNotRestart() {
		Activity activity = start(Activity.class, null);
		ConnFailDialog fail = new ConnFailDialog(activity, R.layout.dialog_connfail, R.style.MyDialog, v -> {
		});
		fail.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		fail.cancel();
		assertFalse(exits(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Runs a job that ends the process (System.exit) and returns when it would have. */
	private static void untilExit(Runnable job) {
		assertTrue("the process went on", exits(job));
	}

	/** Runs a job, stopping it where it would end the process (System.exit); tells whether it would have. */
	private static boolean exits(Runnable job) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			job.run();
			return false;
		} catch (SecurityException exit) {
			return true;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** A package the phone sent is installed: its downloaded APK is deleted. */
	@Test
	public void installedPackageDeletesItsApk() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File apk = new File(context.getCacheDir(), "weather.apk");
		new FileOutputStream(apk).close();
		Config.appsApkName.put("com.neusoft.ssp.weather", "weather.apk");
		Config.nativeUrl.put("weather.apk", apk.getPath());

		broadcast(new Intent("android.intent.action.PACKAGE_ADDED",
				Uri.parse("package:com.neusoft.ssp.weather")));

		assertFalse(apk.exists());
	}

	/** Job 3: the car desktop shows date and time and keeps its shortcut slots in ca_car.db. */
	@Test
	public void desktopKeepsItsShortcutsInTheDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (String pkg : new String[] { "com.example.radio", "com.example.navi", "com.example.phone" }) {
			android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
			info.activityInfo = new android.content.pm.ActivityInfo();
			info.activityInfo.packageName = pkg;
			info.activityInfo.name = pkg + ".Main";
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
		}
		java.util.List<android.content.pm.ResolveInfo> apps = context.getPackageManager()
				.queryIntentActivities(launcher, 0);
		DesktopMainActivity desktop = start(DesktopMainActivity.class, null);
		TextView time = desktop.findViewById(R.id.time);
		waitFor(() -> time.getText().length() > 0, 5);
		assertEquals(com.neusoft.ssp.ca.car.assistant.util.DateUtil.getDate(),
				((TextView) desktop.findViewById(R.id.date)).getText().toString());

		java.util.HashMap shortcuts = com.neusoft.ssp.ca.car.assistant.dao.Dao.getInstance(context).getShortcut();
		assertEquals(9, shortcuts.size());
		assertEquals(apps.get(apps.size() - 2).activityInfo.packageName, shortcuts.get(Constants.LEFT_1));
		assertEquals(apps.get(apps.size() - 3).activityInfo.packageName, shortcuts.get(Constants.RIGHT_1));
		assertEquals("", shortcuts.get(Constants.BOTTOM_5));
	}

	/** Shortcut slots: only the nine seeded positions hold an app; another position is not stored. */
	@Test
	public void onlyTheNineSlotsHoldShortcuts() {
		com.neusoft.ssp.ca.car.assistant.dao.Dao dao = com.neusoft.ssp.ca.car.assistant.dao.Dao
				.getInstance(RuntimeEnvironment.getApplication());
		java.util.HashMap change = new java.util.HashMap();
		change.put(Constants.BOTTOM_3, "com.example.navi");
		change.put("top_1", "com.example.radio");
		dao.modifyShortcut(change);
		java.util.HashMap shortcuts = dao.getShortcut();
		assertEquals(9, shortcuts.size());
		assertEquals("com.example.navi", shortcuts.get(Constants.BOTTOM_3));
		assertFalse(shortcuts.containsKey("top_1"));
	}

	/** Job 4: back from the reverse camera, TopAppService restarts the pre-install flow. */
	@Test
	public void topAppServiceRestartsThePreInstallAfterTheRadar() throws Exception {
		HelpActivity help = startFromLauncher();
		PhoneStandIn phone = new PhoneStandIn(0).addApp("com.ca.neusoft.sspclendar", 0, "Calendar",
				"SSPClendar.apk", "1.0", PNG, new byte[] { 1 });
		PreInstallActivity pre = connect(help, phone);
		Robolectric.buildService(com.neusoft.ssp.ca.car.assistant.service.TopAppService.class).create();
		Context context = RuntimeEnvironment.getApplication();

		context.sendBroadcast(new Intent("com.android.intent.action.RESUMED_ACTIVITY").putExtra("package",
				"com.norderex.radar"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Constants.isRadaring);

		context.sendBroadcast(new Intent("com.android.intent.action.RESUMED_ACTIVITY").putExtra("package",
				"com.neusoft.ssp.ca.car.assistant"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Constants.isRadaring);
		assertTrue(pre.isFinishing());
		org.robolectric.shadows.ShadowActivity.IntentForResult again = shadowOf(help)
				.getNextStartedActivityForResult();
		assertEquals(PreInstallActivity.class.getName(), again.intent.getComponent().getClassName());
	}

	/** Job 5: the SDK test screens start the server and show the phone's answers. */
	@Test
	public void sdkTestScreensShowThePhonesAnswers() throws Exception {
		start(com.neusoft.sspmain.MainActivity.class, null);
		assertEquals("ssp_ok", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		PhoneStandIn phone = new PhoneStandIn(0)
				.addApp("com.neusoft.ssp.server", 0, "Server", "server.apk", "1.0", PNG, null)
				.addApp("com.example.mirror", 1, "Mirror", "mirror.apk", "1.0", PNG, null);
		phone.comeIntoReach();
		shadowOf(Looper.getMainLooper()).idle();

		com.neusoft.sspmain.SubActivity sub = start(com.neusoft.sspmain.SubActivity.class, null);
		TextView title = sub.findViewById(R.id.textTitle);
		sub.findViewById(R.id.btn_applist).performClick();
		waitFor(() -> "list size:2".equals(title.getText().toString()), 10);
		sub.findViewById(R.id.btn_openapp).performClick();
		waitFor(() -> "open app ok".equals(title.getText().toString()), 10);
		assertEquals(com.neusoft.sspmain.MirrorActivity.class.getName(),
				shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
		assertTrue(phone.received.contains("MIRROR_ON"));
	}

	/**
	 * Version rule: an installed car app is pulled again only when the phone's version is newer
	 * than the installed one; a tile of an installed app opens that app.
	 */
	@Test
	public void installedAppIsPulledOnlyForANewerVersion() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (String[] installed : new String[][] { { "com.ca.neusoft.sspclendar", "1.0.1" },
				{ "com.example.ssp.message", "1.0.1" } }) {
			android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
			info.packageName = installed[0];
			info.versionName = installed[1];
			info.applicationInfo = new android.content.pm.ApplicationInfo();
			info.applicationInfo.packageName = installed[0];
			shadowOf(context.getPackageManager()).installPackage(info);
		}
		HelpActivity help = startFromLauncher();
		PhoneStandIn phone = new PhoneStandIn(0)
				.addApp("com.ca.neusoft.sspclendar", 0, "Calendar", "SSPClendar.apk", "1.0.2", PNG, new byte[] { 4 })
				.addApp("com.example.ssp.message", 0, "Message", "SSPMessage.apk", "1.0.1", PNG, new byte[] { 5 });
		PreInstallActivity pre = connect(help, phone);
		waitFor(() -> pre.mScrollLayout != null, 20);

		assertEquals(1, java.util.Collections.frequency(phone.received, "ASSISTANT-04"));
		assertNotNull(Config.nativeUrl.get("SSPClendar.apk"));
		assertNull(Config.nativeUrl.get("SSPMessage.apk"));

		GridView page = (GridView) pre.mScrollLayout.getChildAt(0);
		assertEquals(2, page.getAdapter().getCount());
		page.performItemClick(null, 1, 1);
		Intent open = shadowOf(pre).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.ssp.message", "com.neusoft.ssp.message.activity.Main_Message_Activity"),
				open.getComponent());
	}

	/** Job 3: the app manager opens on the phone's pre-installs and swaps a fragment per tab. */
	@Test
	public void appManagerTabsSwapTheirFragments() throws Exception {
		Constants.phoneList.clear();
		com.neusoft.sspmain.AppInfoAllItem weather = new com.neusoft.sspmain.AppInfoAllItem();
		weather.appName = "Weather";
		weather.exeFileName = "weather.apk";
		Constants.phoneList.add(weather);
		AppMainActivity main = start(AppMainActivity.class, null);
		android.support.v4.app.FragmentManager fragments = main.getSupportFragmentManager();
		waitFor(() -> fragments.findFragmentByTag("PreInstallFragments") != null, 5);
		ScrollLayoutWidget pages = main.findViewById(R.id.ScrollLayoutContainer);
		assertEquals(1, ((GridView) pages.getChildAt(0)).getAdapter().getCount());

		main.findViewById(R.id.txt_uninstall).performClick();
		waitFor(() -> fragments.findFragmentByTag("UninstallFragment") != null, 5);
		assertEquals(5, ((android.widget.ListView) main.findViewById(R.id.lViUninstall)).getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_content).getVisibility());

		main.findViewById(R.id.txt_desktop_manage).performClick();
		waitFor(() -> fragments.findFragmentByTag("DesktopManageFragment") != null, 5);
		main.findViewById(R.id.tvLeftAdd).performClick();
		waitFor(() -> fragments.findFragmentByTag("ModifyShortcutFragment") != null, 5);
		main.onBackPressed();
		waitFor(() -> fragments.findFragmentByTag("DesktopManageFragment").isVisible(), 5);
		assertFalse(main.isFinishing());
	}

	/** The update dialog's OK button reaches the listener it was given. */
	@Test
	public void updateDialogOkReachesItsListener() {
		java.util.List<View> clicked = new java.util.ArrayList<View>();
		com.neusoft.ssp.ca.car.assistant.dialog.updateDialog update = new com.neusoft.ssp.ca.car.assistant.dialog.updateDialog(
				start(Activity.class, null), R.layout.updata_dialog, R.style.MyDialog, clicked::add);
		update.show();
		update.findViewById(R.id.bt_ok).performClick();
		assertEquals(1, clicked.size());
	}

	/** The pre-install list fragment lists the phone's apps. */
	@Test
	public void preInstallFragmentListsThePhonesApps() {
		Constants.phoneList.clear();
		com.neusoft.sspmain.AppInfoAllItem mirror = new com.neusoft.sspmain.AppInfoAllItem();
		mirror.appName = "Mirror";
		mirror.exeFileName = "mirror.apk";
		Constants.phoneList.add(mirror);
		android.support.v4.app.FragmentActivity activity = start(android.support.v4.app.FragmentActivity.class, null);
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new com.neusoft.ssp.ca.car.assistant.fragment.PreInstallFragment()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView list = activity.findViewById(R.id.lViPreInstall);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Mirror", ((TextView) row.findViewById(R.id.textview_appname)).getText().toString());
	}

	/** A pre-install list handed a longer list counts all of its rows. */
	@Test
	public void preInstallListTakesItsNewList() {
		com.neusoft.sspmain.AppInfoAllItem app = new com.neusoft.sspmain.AppInfoAllItem();
		com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdp adp = new com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdp(
				start(Activity.class, null), java.util.Arrays.asList(app));
		adp.setShowList(java.util.Arrays.asList(app, app));
		assertEquals(2, adp.getCount());
	}

	/** The listener of app files, noting each result code. */
	private static com.neusoft.sspmain.AssistantListener fileResults(java.util.List<Object> results) {
		return (com.neusoft.sspmain.AssistantListener) java.lang.reflect.Proxy.newProxyInstance(
				CarAssistantTest.class.getClassLoader(), new Class[] { com.neusoft.sspmain.AssistantListener.class },
				(proxy, method, args) -> {
					if ("getAppFile".equals(method.getName())) {
						results.add(args[0]);
					}
					return null;
				});
	}

	/** A received app file that cannot be written tells the listener the transfer failed. */
	@Test
	public void unwritableAppFileReportsFailure() throws Exception {
		com.neusoft.sspmain.AssistantApi api = com.neusoft.sspmain.AssistantApi.getInstance(RuntimeEnvironment.getApplication(), "GEELY_ASSISTANT");
		java.util.List<Object> results = new java.util.ArrayList<Object>();
		api.setAssistantListener(fileResults(results));
		new File(api.path, "folder.apk").mkdirs();
		api.writeFileToNative(android.util.Base64.encodeToString(new byte[] { 1, 2 }, android.util.Base64.NO_WRAP), 2, 2, "folder.apk");
		assertEquals(java.util.Arrays.asList((Object) 1), results);
	}

	/** The phone's error in the middle of a file: the next file is written whole, from its start. */
	@Test
	public void phoneErrorMidFileLeavesTheNextFileWhole() throws Exception {
		com.neusoft.sspmain.AssistantApi api = com.neusoft.sspmain.AssistantApi.getInstance(RuntimeEnvironment.getApplication(), "GEELY_ASSISTANT");
		api.setAssistantListener(fileResults(new java.util.ArrayList<Object>()));
		com.neusoft.ssp.protocol.SSPProtocol p = com.neusoft.ssp.protocol.SSPProtocol.getInstance();
		api.parseAppFile(p.sspDataNewBaseType("(isiiss)", 0, "a", 4, 2, "a.apk", android.util.Base64.encodeToString(new byte[] { 1, 2 }, android.util.Base64.NO_WRAP)));
		api.parseAppFile(p.sspDataNewBaseType("(isiiss)", 1, "a", 0, 0, "", ""));
		api.parseAppFile(p.sspDataNewBaseType("(isiiss)", 0, "b", 2, 2, "b.apk", android.util.Base64.encodeToString(new byte[] { 9, 9 }, android.util.Base64.NO_WRAP)));
		assertArrayEquals(new byte[] { 9, 9 }, Files.readAllBytes(new File(api.path, "b.apk").toPath()));
	}

	/** Uninstalling by a file that is no package archive asks nothing and does not crash. */
	@Test
	public void uninstallByAFileThatIsNoArchiveDoesNotCrash() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File notApk = new File(context.getCacheDir(), "note.apk");
		Files.write(notApk.toPath(), PNG);
		com.neusoft.sspmain.AssistantApi.getInstance(context, "GEELY_ASSISTANT").unInstallApkFile(notApk.getPath());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Opening the archive of a package that has no launcher screen starts nothing and does not crash. */
	@Test
	public void openingAnArchiveWithoutLauncherDoesNotCrash() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		java.util.Properties config = new java.util.Properties();
		config.load(CarAssistantTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
		String apk = config.getProperty("android_resource_apk");
		android.content.pm.PackageManager pm = context.getPackageManager();
		for (android.content.pm.ResolveInfo launcher : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0)) {
			pm.setComponentEnabledSetting(new ComponentName(context, launcher.activityInfo.name),
					android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		}
		com.neusoft.sspmain.AssistantApi.getInstance(context, "GEELY_ASSISTANT").openApk(apk);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
