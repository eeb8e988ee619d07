/*
 * Lists every launcher app on the device as pages of eight in four-column grids, with one
 * indicator dot per page, for picking an app to add as a shortcut. On creation it builds the base
 * frame and this layout and runs initView. It then hides the activity's bar and shows its content
 * area, reversing what DesktopManageFragment.showBar does. Tapping any app only shows a toast.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.ssp.ca.car.assistant.AppMainActivity;
import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.adp.ModifyShortcutAdp;
import com.neusoft.ssp.qdriver.assistant.util.ToastUtil;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget.OnPageChangeListener;

import java.util.ArrayList;

public class ModifyShortcutFragment extends BaseFragment {
	//内容图
	private View view;
	private DesktopManageFragment desktopManageFragment;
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
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.modify_shortcut);
		activity = getActivity();
		desktopManageFragment = new DesktopManageFragment();
		initView();
		// Runs after initView, so the content area is shown once the grids are in place.
		closeBar();
		return view;
	}
	private void closeBar() {
		AppMainActivity.txtBar.setVisibility(View.GONE);
		AppMainActivity.rltContent.setVisibility(View.VISIBLE);
	}
	/**
	 * @method initView()
	 * @role 初始全部app应用显示view对象
	 */
	private void initView() {
		mScrollLayout = (ScrollLayoutWidget) view
				.findViewById(2131296385);
		lltNavigation = (LinearLayout) view
				.findViewById(R.id.llt_navigation_active);
		PackageManager packageManager = activity.getPackageManager();
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final ArrayList<ResolveInfo> list = (ArrayList<ResolveInfo>) packageManager.queryIntentActivities(launcherIntent, 0);
		// Rounded up in the same way as in the app grid: 9 apps give ceil(1.125), which is 2
		// pages.
		final int pageCount = (int) Math.ceil(list.size() / APP_PAGE_SIZE);
		imgViews = new ArrayList();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.rightMargin = 5;
			params.leftMargin = 5;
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
			// Only the adapter for the first page gets true as its last argument.
			if(i == 0) {
				grid.setAdapter(new ModifyShortcutAdp(activity, list, i ,true));
			}else {
				grid.setAdapter(new ModifyShortcutAdp(activity, list, i ,false));
			}
			// No transparent selector is set here, unlike in the app grid, so the default press
			// highlight shows.
			grid.setNumColumns(4);
			grid.setOnItemClickListener(listener);
			mScrollLayout.addView(grid);
		}
		mScrollLayout.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageChangeListener(int indexNum) {
				// Highlights the dot for indexNum and resets every other dot.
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
			// The clicked position is ignored; every tap shows the same toast.
			ToastUtil.show(activity, "添加了该应用");
		}
	};
}
