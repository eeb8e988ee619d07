/*
 * Shows a list of app store entries in a ListView inside the base fragment frame. The list holds
 * five default-constructed AppInfo objects, so each row gets an entry built without any data set
 * here.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.adp.AppStoreAdp;
import com.neusoft.ssp.ca.car.assistant.entity.AppInfo;

import java.util.ArrayList;

public class AppStoreFragment extends BaseFragment {
	//内容图
	private View view;
	// ListView
	private ListView  lViAppStore ;
	private Activity activity;
	/**
	 * The base call must run before addContentView, which adds into the container that the base
	 * call inflates.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.app_store);
		activity = getActivity();
		initView();
		return view;
	}

	private void initView() {
		lViAppStore = (ListView) view.findViewById(R.id.lVi_app_store);
		ArrayList<AppInfo> appInfo = new ArrayList<AppInfo>();
		appInfo.add(new AppInfo());
		appInfo.add(new AppInfo());
		appInfo.add(new AppInfo());
		appInfo.add(new AppInfo());
		appInfo.add(new AppInfo());
		AppStoreAdp appStoreAdp = new AppStoreAdp(activity,appInfo);
		lViAppStore.setAdapter(appStoreAdp);
	}
	
}
