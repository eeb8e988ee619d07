/*
 * Help screen that hosts one fragment, picked by the integer extra "help-key", inside the
 * FragmentHostActivity frame. initTitleBar reads the key (default 1), createFragment maps it to a
 * fragment and sets the matching title text, and onCreate passes that title to setTitle after
 * super.onCreate. The left button is shown and the next-step control hidden for every help type.
 */
package cn.com.dalrifen.yd_changan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.com.dalrifen.yd_changan.a.AddDelGuideFragment;
import cn.com.dalrifen.yd_changan.a.BluetoothConnectFragment;
import cn.com.dalrifen.yd_changan.a.ConnectHelpFragment;
import cn.com.dalrifen.yd_changan.a.ConnectStepsFragment;
import cn.com.dalrifen.yd_changan.a.ConnectedGuideFragment;
import cn.com.dalrifen.yd_changan.a.CustomAppFragment;
import cn.com.dalrifen.yd_changan.a.DeveloperFragment;
import cn.com.dalrifen.yd_changan.a.HelpIntroFragment;
import cn.com.dalrifen.yd_changan.a.ManageAppsFragment;
import cn.com.dalrifen.yd_changan.a.MediaDeviceFragment;
import cn.com.dalrifen.yd_changan.a.MirrorLandscapeFragment;
import cn.com.dalrifen.yd_changan.a.MirrorSettingFragment;
import cn.com.dalrifen.yd_changan.a.UpgradeFragment;

public class HelpsActivity extends FragmentHostActivity {

	/**
	 * Assigned in createFragment rather than onCreate, so getInstance returns null until a
	 * fragment has been created.
	 */
	public static HelpsActivity instance = null;

	public static Activity getInstance() {
		return instance;
	}

	private String title;

	/**
	 * Defaults to 1, the intro page, when the intent carries no "help-key".
	 */
	private int helpType = 1;

	@Override
	protected void bindTitleViews() {
		super.bindTitleViews();
		setLeftButtonVisible(true);
		setNextStepVisible(false);
	}

	@Override
	protected void initTitleBar() {
		// Reads the help type that createFragment branches on.
		helpType = this.getIntent().getIntExtra("help-key", 1);
	}

	@Override
	protected Fragment createFragment() {
		instance = this;
		// Types 1, 2 and 3 all show the intro fragment; only type 1 assigns a title (an empty
		// string), and types 2 and 3 leave title as it was.
		if (this.helpType == 1) {
			title = "";
			return HelpIntroFragment.newInstance();
		}
		else if (this.helpType == 2) {
			return HelpIntroFragment.newInstance();
		}
		else if (this.helpType == 3) {
			return HelpIntroFragment.newInstance();
		}
		else if (this.helpType == 4) {
			title = "车机手机连接步骤";
			return ConnectStepsFragment.newInstance();

		}
		else if (this.helpType == 5) {
			title = "连接失败处理";
			return DeveloperFragment.newInstance();
		}
		else if (this.helpType == 6) {
			title = "声音未从车机音响传出";
			return ConnectHelpFragment.newInstance();
		}
		else if (this.helpType == 7) {
			title = "定制应用和镜像应用区别";
			return CustomAppFragment.newInstance();
		}
		else if (this.helpType == 11) {
			title = "进入互联界面的显示情况";
			return ConnectedGuideFragment.newInstance();
		}
		else if (this.helpType == 12) {
			title = "添加、删除应用";
			return AddDelGuideFragment.newInstance();
		}
		else if (this.helpType == 13) {
			title = "管理应用";
			return ManageAppsFragment.newInstance();
		}
		else if (this.helpType == 15) {
			title = "如何连接蓝牙?";
			return BluetoothConnectFragment.newInstance();
		}
		else if (helpType == 14) {
			title = "车机助手升级";
			return UpgradeFragment.newInstance();
		}
		else if (helpType == 9) {
			title = "开启‘媒体设备’选项";
			return MediaDeviceFragment.newInstance();
		}else if (helpType == 16) {
			title = "镜像应用设置在车机上横屏";
			return MirrorLandscapeFragment.newInstance();
		}
		else if (helpType == 17) {
			title = "镜像应用设置在车机上横屏";
			return MirrorSettingFragment.newInstance();
		}
		else {
			// Any key not handled above, such as 8 or 10, gets an empty Fragment and no title
			// change.
			return new Fragment();
		}

	}

	protected void onPrepareViews() {

	}

	protected void onPrepareData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Uses whatever createFragment left in title; for types 2 and 3 it stays null unless set
		// earlier.
		setTitle(title);

		onPrepareViews();
		onPrepareData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("tag", "HelpsActivity-onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("tag", "HelpsActivity-onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("tag", "HelpsActivity-onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("tag", "HelpsActivity-onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("tag", "HelpsActivity-onStop");
	}

}
