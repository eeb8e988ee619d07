/*
 * Handles the last guide page: inflates fragment004, finds its button and attaches a click
 * handler. The handler asks the guide activity's shared jumpListener to advance, then stores
 * firststart=false in the "phone" preferences so later launches see the guide as done.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.viewpager.GuideViewPagersActivity;

public class AccountFragment004 extends Fragment {
	private Button btn;
	private View view;
	ListenerJump jumpListener;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment004, container,
				false);
		findView();
		setListener();
		return view;
	}

	private void setListener() {
		// Read once when the view is created; if the static is still null then, the click throws a
		// NullPointerException.
		jumpListener = GuideViewPagersActivity.jumpListener;
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpListener.goToNextPage();
				preferences = getActivity().getSharedPreferences(
						"phone", Context.MODE_PRIVATE);
				editor = preferences.edit();
				editor.putBoolean("firststart", false); // 表示已经不是第一次启动
				// commit writes to disk synchronously on the UI thread; apply would write
				// asynchronously.
				editor.commit();
			}
		});

	}

	private void findView() {

		btn = (Button) view.findViewById(R.id.btn);
	}
}
