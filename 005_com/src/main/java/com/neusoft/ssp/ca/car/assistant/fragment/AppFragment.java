/*
 * Shows every launcher activity installed on the device as pages of app icons, eight per page in
 * four-column grids, inside a horizontal scroll layout with one indicator dot per page.
 * onCreateView builds the base frame and adds the apps layout. initView then queries the package
 * manager, creates one dot and one grid per page, and links page changes to the dot highlight.
 * Tapping an icon launches that app's package in a new task.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.adp.AppAdp;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget.OnPageChangeListener;

import java.util.ArrayList;

/**
 * @Role app应用gridview应用选择界面管理.
 */
public class AppFragment extends BaseFragment {
	//内容图
	private View view;
	// Activity
	Activity activity;
	// ScrollViewLayout
	private ScrollLayoutWidget mScrollLayout;
	// Indicator LinearLayout
	private LinearLayout lltNavigation;
	// ImageView 数量
	ArrayList imgViews;
	// APP 数量
	private static final float APP_PAGE_SIZE = 8.0f;
	
	/**
	 * The base call must come first, because addContentView adds into the container it inflates;
	 * activity must also be set before initView uses it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.apps);
		activity = getActivity();
		initView();
		return view;
	}
	
	/**
	 * @method initView()
	 * @role 初始全部app应用显示view对象
	 */
	private void initView() {
		mScrollLayout = (ScrollLayoutWidget) view
				.findViewById(R.id.ScrollLayoutTest);
		lltNavigation = (LinearLayout) view
				.findViewById(R.id.llt_navigation_active);
		PackageManager packageManager = activity.getPackageManager();
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final ArrayList<ResolveInfo> list = (ArrayList<ResolveInfo>) packageManager.queryIntentActivities(launcherIntent, 0);
		// Pages are rounded up: 17 apps give 17 / 8.0 = 2.125, so 3 pages. With no apps there are
		// no pages, no dots and no grids.
		final int pageCount = (int) Math.ceil(list.size() / APP_PAGE_SIZE);
		imgViews = new ArrayList();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.rightMargin = 5;
			params.leftMargin = 5;
			// Only the first dot starts highlighted.
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageView.setBackgroundResource(R.drawable.page_indicator);
			}
			lltNavigation.addView(imageView, params);
			imgViews.add(imageView);
		}
		for (int i = 0; i < pageCount; i++) {
			GridView grid = new GridView(activity);
			// Each grid gets the full app list together with its own page index.
			grid.setAdapter(new AppAdp(activity, list, i));
			grid.setNumColumns(4);
			// A transparent selector hides the default pressed highlight.
			grid.setSelector(new ColorDrawable(0));
			grid.setOnItemClickListener(listener);
			mScrollLayout.addView(grid);
		}
		mScrollLayout.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageChangeListener(int indexNum) {
				// Highlights the dot at indexNum and resets all others; imgViews must hold one dot
				// per page, as built above.
				for (int i = 0; i < pageCount; i++) {
					if (i == indexNum) {
						((ImageView) imgViews.get(i))
								.setBackgroundResource(R.drawable.page_indicator_focused);
					} else {
						((ImageView) imgViews.get(i))
								.setBackgroundResource(R.drawable.page_indicator);
					}
				}
			}
		});
	}
	
	/**
	 * @role app应用项点击事件
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked item is read from the grid's adapter as a ResolveInfo.
			ResolveInfo info = (ResolveInfo) parent.getItemAtPosition(position);
			Intent i = activity.getPackageManager()
					.getLaunchIntentForPackage(
							info.activityInfo.packageName);
			// Starts the app in its own task, because the intent is launched from a fragment's
			// activity context with this flag.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "Package not found!", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
