/*
 * Lets the user choose which configured apps go to the mirror screen. onCreate fills the grid with
 * disabled placeholders from AppConfig and starts AddMirrorAppLoadThread. loadInstalledApps
 * matches the phone's installed apps against that configuration, rebuilds the list and adapter,
 * and posts AddMirrorAppSetAdapterTask to the UI thread. The grid, the adapter and the activity
 * are static, so the listener and task classes can reach them. The back key is ignored, and
 * releasing the return image runs saveMirrorApps, which stores the chosen items and finishes.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CAN_API;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppAdapter;
import com.neusoft.ssp.caandroidca.assistant.grid.MyGridView;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AddMirrorAppActivity extends Activity implements OnTouchListener {

	public static Activity activity = null;

	public static Activity getActivity() {
		return activity;
	}

	/** 返回键 */
	private ImageView returnButton;
	/** 表格控件 */
	public static MyGridView gridView;

	TextView countText;
	/** 表格适配器 */
	public static MirrorAppAdapter adapter;
	/** 数据源 */
	List<MirrorAppItem> mirrorApps;

	private ScrollView scrollView;

	/** 已选数量 */
	int selectedCount = 0;
	private int selectedIndex = -1;

	/**
	 * Returns true when PackageManager knows the package, and GET_UNINSTALLED_PACKAGES also
	 * matches packages removed with their data kept. A null or empty name returns false without a
	 * lookup.
	 */
	public static boolean isAppInstalled(Context context, String uri) {

		if (uri == null || "".equals(uri))
			return false;
		PackageManager packageManager = context.getPackageManager();
		boolean installed = false;
		try {
			packageManager.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/** 初始化适配器数据 */
	private void loadDefaultApps() {
		// Builds one placeholder per entry of AppConfig.appNames, using the same index into
		// appIconsDisabled. Type 0 and status 0 mark each entry as not installed and not selected
		// until loadInstalledApps replaces the list.
		mirrorApps = new ArrayList<MirrorAppItem>();
		for (int i = 0; i < AppConfig.appNames.length; i++) {
			MirrorAppItem info = new MirrorAppItem();
			info.setName(AppConfig.appNames[i]);
			info.setDefaultIcon(AppConfig.appIconsDisabled[i]);
			info.setType(0);
			info.setStatus(0);
			mirrorApps.add(info);
		}
		adapter = new MirrorAppAdapter(this, mirrorApps);
		gridView.setAdapter(adapter);
		gridView.setFocusable(false);
		scrollView.scrollTo(0, 0);
	}

	/** 绑定触摸监听 */
	private void bindTouchListener() {
		// 返回
		returnButton.setOnTouchListener(this);
	}

	/** 绑定控件 */
	private void bindViews() {
		// 返回
		returnButton = (ImageView) findViewById(R.id.imageview_add_mirror_app_top_lable_return);
		// 表格
		gridView = (MyGridView) findViewById(R.id.gridView_addmirrorapp);
		// 已选个数
		countText = (TextView) findViewById(R.id.tv_number);

		scrollView = (ScrollView) findViewById(R.id.scrollview_mirrior);
	}

	/** 返回时保存选中的应用信息 */
	private void saveMirrorApps() {
		// 获取GridView中当前选中的应用信息
		AppConfig.gridItemsFirst = new ArrayList<MirrorAppItem>();
		// Only items that are both installed (type 1) and selected (status 1) are kept.
		for (int i = 0; i < mirrorApps.size(); i++) {
			if (mirrorApps.get(i).getType() == 1) {
				if (mirrorApps.get(i).getStatus() == 1) {
					AppConfig.gridItemsFirst.add(mirrorApps.get(i));
				}
			}
		}
		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
			Log.v("devtrace", "appid:" + AppConfig.gridItemsFirst.get(i).packageName);
			if (!isAppInstalled(this, AppConfig.gridItemsFirst.get(i).packageName)) {
				Log.v("devtrace", "AddMirrorAppActivity: remove:" + AppConfig.gridItemsFirst.get(i).name);
				AppConfig.gridItemsFirst.remove(i);
				// Steps back after a removal so the element that shifted into slot i is still
				// checked; e.g. with [A, B] and A removed, i becomes -1, the loop raises it to 0
				// and B is tested.
				i--;
			}
		}
		// 保存到数据库
		AssistantDao.getInstance(this).replacePushMirror(AppConfig.gridItemsFirst);
		// 关闭当前页面
		setResult(2, new Intent());
		// The caller gets result code 2 with an empty Intent after the selection has been written
		// through replacePushMirror.
		finish();
	}

	/** 加载手机中已经安装的应用 */
	public void loadInstalledApps() {
		// 已安装应用的list
		AppConfig.appInfoItems = new ArrayList<AppInfoItem>();

		final AssistantCoreApi appInfoManager = AssistantCoreApi.getInstance(this);
		appInfoManager.setAPI(SSP_ASSISTANT_CAN_API.getInstance());
		// 获取所有安装的应用
		List<AppInfoItem> appInfoItemsAll = appInfoManager.getAllApp();
		Log.e("devtrace", "AddMirrorAppActivity: all size" + appInfoItemsAll.size());
		for (AppInfoItem infoItem : appInfoItemsAll) {
			AppInfoBean bean = null;
			try {
				// A lookup that throws is logged and handled like a missing record, so
				// AppUpdateUtils is tried next.
				bean = AssistantDao.getInstance(this).getAppByInstallPackage(infoItem.appId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bean == null) {
				bean = AppUpdateUtils.getAppBeanByPackage(this, infoItem.appId);
			}
			if (null == bean) {
				Log.e("devtrace", "AddMirrorAppActivity: " + infoItem.appName);
				Log.e("devtrace", "AddMirrorAppActivity: " + infoItem.appId);
				// Only apps with no bean from either source are kept, and only if their name is a
				// key or their package is a value of appPackageByName.
				if (AppConfig.appPackageByName.containsKey(infoItem.appName) || AppConfig.appPackageByName.containsValue(infoItem.appId)) {
					AppConfig.appInfoItems.add(infoItem);
					Log.e("devtrace", "AddMirrorAppActivity: add " + infoItem.appName);
				}
			}

		}

		mirrorApps = new ArrayList<MirrorAppItem>();
		// 遍历appInfoItems元素，得到类型
		for (int i = 0; i < AppConfig.appNames.length; i++) {
			MirrorAppItem info = new MirrorAppItem();
			info.setName(AppConfig.appNames[i]);
			info.setDefaultIcon(AppConfig.appIconsDisabled[i]);
			info.setStatusOffIcon(AppConfig.appIcons[i]);
			info.setStatusOnIcon(AppConfig.appIconsPressed[i]);
			for (int j = 0; j < AppConfig.appInfoItems.size(); j++) {
				// Matches configured entry i against the installed apps, by name or by the package
				// at the same index of appPackages. The first match fills in the icon from
				// appIconMap (null when absent), the package, the version as title, rank 1 and
				// exeFileName as detail, and then stops the search. Each miss before it sets type
				// 0. With no installed apps the loop never runs and the type keeps MirrorAppItem's
				// default.
				if (AppConfig.appNames[i].equals(AppConfig.appInfoItems.get(j).appName) || AppConfig.appPackages[i].equals(AppConfig.appInfoItems.get(j).appId)) {
					info.setType(1);
					info.setBitmap(appInfoManager.appIconMap.get(AppConfig.appInfoItems.get(j).appId) == null ? null : (Bitmap) appInfoManager.appIconMap
							.get(AppConfig.appInfoItems.get(j).appId));
					info.setPackageName(AppConfig.appInfoItems.get(j).appId);
					info.setTitle(AppConfig.appInfoItems.get(j).version);
					info.setRank(1);
					info.setDetail(AppConfig.appInfoItems.get(j).exeFileName);
					Log.e("devtrace", "AddMirrorAppActivity: set " + AppConfig.appInfoItems.get(j).appName);
					break;
				} else {
					info.setType(0);
				}
			}
			// 是否被选中状态
			for (int k = 0; k < AppConfig.gridItemsFirst.size(); k++) {
				// An entry counts as selected when it matches a previously saved item by name or
				// package, with the same first-match rule.
				if (AppConfig.appNames[i].equals(AppConfig.gridItemsFirst.get(k).name)
						|| AppConfig.appPackages[i].equals(AppConfig.gridItemsFirst.get(k).packageName)) {
					info.setStatus(1);
					break;
				} else {
					info.setStatus(0);
				}
			}
			mirrorApps.add(info);

		}

		// The grid is refreshed through AddMirrorAppSetAdapterTask, which runOnUiThread posts so
		// that the view work happens on the main thread.
		adapter = new MirrorAppAdapter(this, mirrorApps);

		// 已安装应用信息加载完成并赋值后，在主线程中对GridView进行重新刷新
		runOnUiThread(new AddMirrorAppSetAdapterTask(this));

		// 注册点击事件监听器
		gridView.setOnItemClickListener(new AddMirrorAppItemClickListener(this));

		bindTouchListener();
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Left empty so the back key does not close the page; saving happens only through the return
	 * image.
	 */
	@Override
	public void onBackPressed() {
	}

	/** 创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmirrorapp);
		// bindViews runs first because loadDefaultApps uses gridView and scrollView, and countText
		// is set right after; e.g. three saved apps show 添加(3).
		bindViews();
		activity = this;
		selectedCount = AppConfig.gridItemsFirst.size();
		countText.setText("添加(" + selectedCount + ")");
		loadDefaultApps();
		new AddMirrorAppLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		Log.e("devtrace", "insertAppM AddMirrorAppActivity");
		activity = null;
		super.onDestroy();
	}

	/** 触摸 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		// 返回
		case R.id.imageview_add_mirror_app_top_lable_return:
			switch (event.getAction()) {
			// Returning true on ACTION_DOWN keeps the gesture coming to this view, so the matching
			// ACTION_UP arrives here. Other events are consumed by the final return.
			case MotionEvent.ACTION_DOWN:
				returnButton.setImageResource(R.drawable.btn_back_p);
				return true;

			case MotionEvent.ACTION_UP:
				// 保存并返回activity
				returnButton.setImageResource(R.drawable.btn_back_n);
				saveMirrorApps();
				return true;

			default:
				break;
			}

			break;

		default:
			break;
		}
		return true;
	}

}
