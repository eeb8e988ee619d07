package com.neusoft.ssp.caandroidca.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidcar.assistant.FreshProcess;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Choosing the installed apps the car may mirror; the choice is kept in the pushmirror table. */
@RunWith(RobolectricTestRunner.class)
public class AddMirrorAppActivityTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		context = RuntimeEnvironment.getApplication();
		AppConfig.gridItemsFirst = new ArrayList<MirrorAppItem>();
		AppConfig.initAppPackages();
		install("com.tencent.mm", "微信");
	}

	@Test
	public void installedMirrorAppChosenIsSavedWhenLeaving() {
		AddMirrorAppActivity screen = Robolectric.buildActivity(AddMirrorAppActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gridView_addmirrorapp);
		// 001's picker holds neither 004's 完成 nor botai's grid
		assertEquals(null, screen.findViewById(R.id.textview_complete));
		assertEquals(null, screen.findViewById(R.id.gridview_main));
		int wechat = -1;
		for (int i = 0; i < 100 && wechat < 0; i++) {
			idle();
			List<MirrorAppItem> items = screen.mirrorApps;
			for (int p = 0; p < items.size(); p++) {
				if ("com.tencent.mm".equals(items.get(p).getPackageName()) && items.get(p).getType() == 1) {
					wechat = p;
				}
			}
		}
		// only installed apps of the preset table can be chosen
		assertEquals("微信", screen.mirrorApps.get(wechat).getName());
		grid.performItemClick(null, wechat, wechat);
		assertEquals("添加(1)", screen.countText.getText().toString());

		assertEquals(R.drawable.btn_back_n, shadowOf(((android.widget.ImageView) screen.findViewById(
				R.id.imageview_add_mirror_app_top_lable_return)).getDrawable()).getCreatedFromResId());
		long now = SystemClock.uptimeMillis();
		screen.findViewById(R.id.imageview_add_mirror_app_top_lable_return)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		List<MirrorAppItem> saved = AssistantDao.getInstance(context).getAllPushMirrors();
		assertEquals(1, saved.size());
		assertEquals("com.tencent.mm", saved.get(0).getPackageName());
		assertEquals(2, shadowOf(screen).getResultCode());
	}

	/** An app on the phone with a launcher entry, as the mirror list finds them. */
	private void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "8.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = packageName;
		launcher.activityInfo.name = packageName + ".Launcher";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		SystemClock.sleep(50);
	}
}
