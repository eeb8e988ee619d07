/*
 * Shows a guide page that inflates activity_accountfragment03 and keeps the view.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.viewpager.GuideViewPagersActivity;

public class AccountFragment03 extends Fragment {
	private Button btn;
	private View view;

	ListenerJump jumpListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.activity_accountfragment03,
				container, false);

		return view;
	}

	/**
	 * Forwards a click on btn to GuideViewPagersActivity.jumpListener as read here; findView must
	 * have set btn first, or setOnClickListener throws.
	 */
	private void setListener() {
		jumpListener = GuideViewPagersActivity.jumpListener;
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpListener.goToNextPage();
			}
		});

	}

	private void findView() {

		// Needs view from onCreateView; before that, view is null.
		btn = (Button) view.findViewById(R.id.btn);
	}
}
