/*
 * Builds the desktop management screen: two add slots, two preset app tiles on the left and right,
 * and five bottom shortcut tiles, all filled with fixed labels and drawables. Tapping the add text
 * of either slot hides the activity's content area, shows its bar, and swaps in a
 * ModifyShortcutFragment made in onCreateView. It relies on the static views and the INSTANCE held
 * by AppMainActivity.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.ca.car.assistant.AppMainActivity;
import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.widget.DesktopAppWidget;

public class DesktopManageFragment extends BaseFragment {
	private DesktopAppWidget app1;
	private DesktopAppWidget app2;
	private DesktopAppWidget app3;
	private DesktopAppWidget app4;
	//底部快捷栏
	private DesktopAppWidget appBottom1;
	private DesktopAppWidget appBottom2;
	private DesktopAppWidget appBottom3;
	private DesktopAppWidget appBottom4;
	private DesktopAppWidget appBottom5;
	//内容图
	private View view;
	ModifyShortcutFragment modifyShortcutFragment;
	
	private void initView() {
		app1 = (DesktopAppWidget) view.findViewById(R.id.appLheftBtn);
		app1.setAddAppItemLeft();
		app1.findViewById(R.id.tvLeftAdd).setOnClickListener(app1Listener);
		app2 = (DesktopAppWidget) view.findViewById(R.id.appLheftSmallBtn);
		app2.setAppInDesktopLeft("天气", R.drawable.test_weather);
		app3 = (DesktopAppWidget) view.findViewById(R.id.appRightBtn);
		app3.setAddAppItemRight();
		// The right add slot reuses the same listener, so both add slots open the same shortcut
		// editor.
		app3.findViewById(R.id.tvRightAdd).setOnClickListener(app1Listener);
		app4 = (DesktopAppWidget) view.findViewById(R.id.appRightSmallBtn);
		app4.setAppInDesktopRight("考拉FM电台", R.drawable.test_music);

		// Bottom tiles get only a drawable here, with no label.
		appBottom1 = (DesktopAppWidget) view
				.findViewById(R.id.bottom_add_first);
		appBottom1.setBottomAddIndesktop(R.drawable.test_country);
		appBottom2 = (DesktopAppWidget) view
				.findViewById(R.id.bottom_music_third);
		appBottom2.setBottomAddIndesktop(R.drawable.test_music1);
		appBottom3 = (DesktopAppWidget) view
				.findViewById(R.id.bottom_video_fourth);
		appBottom3.setBottomAddIndesktop(R.drawable.test_calendar);
		appBottom4 = (DesktopAppWidget) view.findViewById(R.id.bottom_house_fifth);
		appBottom4.setBottomAddIndesktop(R.drawable.test_apps_house);
		appBottom5 = (DesktopAppWidget) view
				.findViewById(R.id.bottom_service_second);
		appBottom5.setBottomAddIndesktop(R.drawable.test_island);

	}
	
	private View.OnClickListener app1Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showBar();
			System.out.println("点击了");
			// Replaces whatever is shown in R.id.blank and tags it with the fragment's simple
			// class name; the transaction is not added to the back stack.
			FragmentTransaction transaction = AppMainActivity.INSTANCE.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.blank, modifyShortcutFragment, modifyShortcutFragment.getClass().getSimpleName());
			transaction.commit();
		}
	};

	final void showBar() {
		AppMainActivity.rltContent.setVisibility(View.GONE);
		AppMainActivity.txtBar.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.fragment_desktopmanage);
		// Made once per view creation, so every click reuses this same editor instance.
		modifyShortcutFragment = new ModifyShortcutFragment();
		initView();
		return view;
	}
}
