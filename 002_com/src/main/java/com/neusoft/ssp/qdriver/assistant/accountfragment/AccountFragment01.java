/*
 * Shows a guide page that only inflates activity_accountfragment01 without attaching it, leaving
 * the container to add the returned view.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.qdriver.assistant.R;

public class AccountFragment01 extends Fragment {

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.activity_accountfragment01,
				container, false);

		return view;
	}

}
