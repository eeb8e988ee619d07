/*
 * Inflates the accountfragment01 layout without attaching it to the container and keeps it in the
 * view field; it binds no widgets and sets no listeners.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.botai.assistant.R;

public class AccountFragment01 extends Fragment {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.accountfragment01, container, false);
		return view;
	}
}
