/*
 * Runs a three-page swipe guide and, while it starts, rebuilds the list of apps shown in the
 * mirror grid. onCreate inflates the pages, builds a row of dot indicators under the pager, then
 * initialises AppConfig and calls loadAppList. loadAppList collects apps from the assistant core
 * API into the static AppConfig.appInfoItems, turns AppConfig's fixed name table into
 * MirrorAppItem entries, and hands off to filterInstalledApps, which keeps matched and installed
 * entries in AppConfig.gridItemsFirst and saves them through AssistantDao. The static instance is
 * set in onCreate and cleared in onDestroy.
 */
package cn.com.dalrifen.yd_changan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CAN_API;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity extends Activity {

	/**
	 * Set at the end of onCreate and reset to null in onDestroy, so getInstance returns null
	 * whenever no guide is alive.
	 */
	public static GuideViewActivity instance = null;

	private Button endButton;

	/**
	 * Moves to the next page; hidden on the last page, where endButton finishes the guide.
	 */
	Button nextButton;

	private TextView textOne;

	private TextView textTwo;

	private TextView textThree;

	public static Activity getInstance() {
		return instance;
	}

	/**
	 * A null or empty package name returns false without asking the package manager.
	 */
	public static boolean isPackageInstalled(final Context context, final String packageName) {
		if ((null != packageName) && !"".equals(packageName)) {
			try {
				// The flag widens the lookup to packages whose data is retained after uninstall;
				// only NameNotFoundException turns into false.
				context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			}
			catch (final PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * Holds the three guide pages in display order; its size also sets the number of dots and the
	 * last page index.
	 */
	ArrayList<View> pageViews;

	ViewGroup indicatorContainer;

	private ViewGroup rootView;

	private ImageView dotIndicator;

	/**
	 * One indicator per page; index 0 starts with the selected drawable.
	 */
	ImageView[] dots;

	private ViewPager pager;

	private List<MirrorAppItem> appItems;

	private View pageOne;

	private View pageTwo;

	/**
	 * Each model branch starts Home1Activity and then finishes this activity, so the guide is not
	 * left behind it.
	 */
	final void openHome() {
		final String modelName = Build.MODEL;

		if (modelName.contains("HUAWEI") || modelName.equals("H60-L01") || modelName.equals("Che1-CL10") || modelName.equals("ATH-UL00")
				|| modelName.equals("EVA-TL00")) {
			this.startActivity(new Intent(this, Home1Activity.class));
			this.finish();
		}
		else if (modelName.contains("HM") || modelName.contains("XM") || modelName.contains("MI") || modelName.contains("Mi") || modelName.equals("Redmi Note 2")) {
			this.startActivity(new Intent(this, Home1Activity.class));
			this.finish();

		}
		else {
			this.startActivity(new Intent(this, Home1Activity.class));
			this.finish();
		}

	}

	/**
	 * Next page, or the home screen from the last page.
	 */
	final void onNextClick() {
		// With three pages the limit is 2: pages 0 and 1 advance by one, and page 2 opens the home
		// screen.
		if (this.pager.getCurrentItem() < this.pageViews.size() - 1) {
			this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
		}
		else {
			openHome();
		}
	}

	/**
	 * Overwrites the static AppConfig.appInfoItems, so any earlier contents are dropped.
	 */
	private void loadAppList() {
		// 所有可用应用列表初始化
		AppConfig.appInfoItems = new ArrayList<AppInfoItem>();
		final AssistantCoreApi appManager = AssistantCoreApi.getInstance(this);
		appManager.setAPI(SSP_ASSISTANT_CAN_API.getInstance());
		final List<AppInfoItem> appInfoItems = appManager.getAllApp();
		Log.e("applog", "AddMirrorAppActivity: all size" + appInfoItems.size());
		// An app is looked up first in the DAO and then through AppUpdateUtils; a DAO exception is
		// only printed, and the second lookup still runs.
		for (final AppInfoItem appInfoItem : appInfoItems) {

			AppInfoBean appBean = null;
			try {
				appBean = AssistantDao.getInstance(this).getAppByInstallPackage(appInfoItem.appId);
			}
			catch (final Exception e) {
				e.printStackTrace();
			}

			if (null == appBean) {
				appBean = AppUpdateUtils.getAppBeanByPackage(this, appInfoItem.appId);
			}

			if (null == appBean) {
				Log.e("applog", "AddMirrorAppActivity: " + appInfoItem.appName);
				Log.e("applog", "AddMirrorAppActivity: " + appInfoItem.appId);
				// Only apps that neither lookup found are kept, and only when their name or
				// package appears in appPackageByName.
				if (AppConfig.appPackageByName.containsKey(appInfoItem.appName) || AppConfig.appPackageByName.containsValue(appInfoItem.appId)) {
					AppConfig.appInfoItems.add(appInfoItem);
					Log.e("applog", "AddMirrorAppActivity: add " + appInfoItem.appName);
				}
			}
		}

		this.appItems = new ArrayList<MirrorAppItem>();
		// Builds one item per entry in AppConfig.appNames; appIconsDisabled, appIcons,
		// appIconsPressed and appPackages are read at the same index, so these arrays must be at
		// least as long as appNames.
		for (int index = 0; index < AppConfig.appNames.length; index++) {
			final MirrorAppItem item = new MirrorAppItem();
			item.setName(AppConfig.appNames[index]);
			item.setDefaultIcon(AppConfig.appIconsDisabled[index]);
			item.setStatusOffIcon(AppConfig.appIcons[index]);
			item.setStatusOnIcon(AppConfig.appIconsPressed[index]);
			// The first app whose name or package matches marks the item as type 1 and fills it
			// from that app, and break keeps that result; a non-match sets type 0, which a later
			// match overwrites.
			for (int i = 0; i < AppConfig.appInfoItems.size(); i++) {
				if (AppConfig.appNames[index].equals(AppConfig.appInfoItems.get(i).appName) || AppConfig.appPackages[index].equals(AppConfig.appInfoItems.get(i).appId)) {
					item.setType(1);
					// The icon comes from the core API's appIconMap keyed by package, and stays
					// null when no icon is stored.
					item.setBitmap(appManager.appIconMap.get(AppConfig.appInfoItems.get(i).appId) != null ? (Bitmap) appManager.appIconMap.get(AppConfig.appInfoItems.get(i).appId) : null);
					item.setPackageName(AppConfig.appInfoItems.get(i).appId);
					item.setTitle(AppConfig.appInfoItems.get(i).version);
					item.setRank(1);
					item.setDetail(AppConfig.appInfoItems.get(i).exeFileName);
					Log.e("applog", "AddMirrorAppActivity: set " + AppConfig.appInfoItems.get(i).appName);
					break;
				}
				else {
					item.setType(0);
				}
			}
			this.appItems.add(item);
		}

		// 过滤显示已安装的应用
		this.filterInstalledApps();
	}

	/**
	 * Rebuilds AppConfig.gridItemsFirst from scratch on each call.
	 */
	private void filterInstalledApps() {
		AppConfig.gridItemsFirst = new ArrayList<MirrorAppItem>();
		for (int i = 0; i < this.appItems.size(); i++) {
			if (this.appItems.get(i).getType() == 1) {
				AppConfig.gridItemsFirst.add(this.appItems.get(i));
			}
		}

		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
			Log.v("applog", "appid:" + AppConfig.gridItemsFirst.get(i).packageName);
			// Removing shifts later entries down by one; i-- makes the loop test the same index
			// again, so with [a, b] and a removed, b is still checked at index 0.
			if (!isPackageInstalled(this, AppConfig.gridItemsFirst.get(i).packageName)) {
				Log.v("applog", "GuideViewPagersActivity: remove:" + AppConfig.gridItemsFirst.get(i).name);
				AppConfig.gridItemsFirst.remove(i);
				i--;
			}
		}

		// Stores only the matched, installed entries that remain after filtering.
		AssistantDao.getInstance(this).replacePushMirror(AppConfig.gridItemsFirst);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final LayoutInflater inflater = getLayoutInflater();

		// Pages are added in order one, two, three; page three carries endButton.
		this.pageViews = new ArrayList<View>();

		this.pageOne = inflater.inflate(R.layout.guide_item_one, null);
		this.textOne = (TextView) this.pageOne.findViewById(R.id.tv_guide_1);
		this.textOne.setText(Html.fromHtml("1.首先，在<font color='#00b7ee'>示例车载应用</font>下载您喜欢的APP！"));
		this.pageViews.add(this.pageOne);

		this.pageTwo = inflater.inflate(R.layout.guide_item_two, null);
		this.textTwo = (TextView) this.pageTwo.findViewById(R.id.tv_guide_2);
		this.textTwo.setText(Html.fromHtml("2.其次，将安卓手机的<font color='#00b7ee'>蓝牙+USB</font>与车机连接！连接成功后，车机自动同步手机助手里预先下载的APP，点击即可使用。"));
		this.pageViews.add(this.pageTwo);

		final View pageThree = inflater.inflate(R.layout.guide_item_four, null);
		this.textThree = (TextView) pageThree.findViewById(R.id.tv_guide_3);
		this.textThree.setText(Html.fromHtml("3.使用过程中如遇到问题，请随时点击手机端右上角<font color='#00b7ee'>帮助</font>按钮，进行详细查看。"));

		this.endButton = (Button) pageThree.findViewById(R.id.btn_guide_end);
		this.endButton.setOnClickListener(new GuideNextClickListener(this));
		this.pageViews.add(pageThree);

		this.rootView = (ViewGroup) inflater.inflate(R.layout.guide_main, null);

		// view底部的指示点
		this.dots = new ImageView[this.pageViews.size()];

		this.indicatorContainer = (ViewGroup) this.rootView.findViewById(R.id.viewGroup);

		this.pager = (ViewPager) this.rootView.findViewById(R.id.guidePages);

		this.nextButton = (Button) this.rootView.findViewById(R.id.next_step_btn);
		this.nextButton.setOnClickListener(new GuideNextClickListener(this));

		// Each dot is sized from guide_indicator_size, and every dot after the first is preceded
		// by a square spacer of guide_indicator_padding.
		for (int i = 0; i < this.pageViews.size(); i++) {
			this.dotIndicator = new ImageView(this);

			final int indicatorSize = this.getResources().getDimensionPixelSize(R.dimen.guide_indicator_size);
			final ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(indicatorSize, indicatorSize);
			this.dotIndicator.setLayoutParams(imgParams);

			final int imgPadding = this.getResources().getDimensionPixelSize(R.dimen.guide_indicator_padding);

			this.dots[i] = this.dotIndicator;
			if (i == 0) {
				this.dots[i].setBackgroundResource(R.drawable.ic_dot_selected);
			}
			else {
				this.dots[i].setBackgroundResource(R.drawable.ic_dot_default);
			}

			if (i != 0) {// 第一个视图的位置不显示
				final TextView tips = new TextView(this);
				final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imgPadding, imgPadding);
				tips.setLayoutParams(params);
				this.indicatorContainer.addView(tips);
			}

			this.indicatorContainer.addView(this.dots[i]);
		}
		// The indicators and pager are fully built before the root view becomes the content view.
		setContentView(this.rootView);

		this.pager.setAdapter(new GuidePagerAdapter(this));
		this.pager.setOnPageChangeListener(new GuidePageChangeListener(this));

		instance = this;

		// AppConfig is initialised before loadAppList reads its name, package and icon tables.
		AppConfig.initAppPackages();
		this.loadAppList();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
