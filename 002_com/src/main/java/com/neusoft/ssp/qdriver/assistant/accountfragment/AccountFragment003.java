package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.qdriver.assistant.R;

public class AccountFragment003 extends Fragment {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflates the layout without attaching it to the container; the fragment adds it.
		view = inflater.inflate(R.layout.fragment003,
				container, false);

		return view;
	}

}
