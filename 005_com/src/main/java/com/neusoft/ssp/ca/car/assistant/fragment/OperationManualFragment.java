/*
 * Shows the operation manual layout inside the base fragment frame; initView does nothing, so the
 * screen is only the inflated layout.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.ca.car.assistant.R;

public class OperationManualFragment extends BaseFragment {
	//内容图
	private View view;
	// Activity
	private Activity activity;
	/**
	 * super.onCreateView must run first so that addContentView has a container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.operational_manual);
		activity = getActivity();
		initView();
		return view;
	}

	private void initView() {
	}
}
