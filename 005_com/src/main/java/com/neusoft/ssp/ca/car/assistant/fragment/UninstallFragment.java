/*
 * Fills the lViUninstall list with five default-constructed AppInfo entries through an
 * UninstallAdp. onCreateView adds the fragment_uninstall layout and stores the host activity
 * before initView runs.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.adp.UninstallAdp;
import com.neusoft.ssp.ca.car.assistant.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class UninstallFragment extends BaseFragment {
	private View view;
	private ListView lViUninstall;
	private Activity activity;

	private void initView() {
		lViUninstall = (ListView) view.findViewById(R.id.lViUninstall);
		// Each entry holds whatever AppInfo's no-argument constructor sets; the list length of
		// five is fixed here.
		ArrayList appInfoList = new ArrayList();
		appInfoList.add(new AppInfo());
		appInfoList.add(new AppInfo());
		appInfoList.add(new AppInfo());
		appInfoList.add(new AppInfo());
		appInfoList.add(new AppInfo());
		lViUninstall.setAdapter(new UninstallAdp(activity, appInfoList));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.fragment_uninstall);
		// The stored activity is the context initView passes to the adapter.
		activity = getActivity();
		initView();
		return view;
	}
}
