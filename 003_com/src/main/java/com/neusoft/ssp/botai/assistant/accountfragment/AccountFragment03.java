/*
 * Inflates the accountfragment03 layout and binds its button1. A click calls goToNextPage on the
 * ListenerJump that is held in GuideViewPagersActivity's static field.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.viewpager.GuideViewPagersActivity;

public class AccountFragment03 extends Fragment {
	private View view;
	private Button btn;
	
	private void findView(){
		btn = (Button)view.findViewById(R.id.button1);
	}
	
	ListenerJump listenerj;//跳转监听
	private void setListener(){
		// The static listener is copied when the view is created, so GuideViewPagersActivity must
		// set it first; if it is null at that point, a click throws a NullPointerException.
		listenerj = GuideViewPagersActivity.listenerj;//跳转监听
		//button事件监听
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listenerj.goToNextPage();
				
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.accountfragment03, container, false);
		// findView must run before setListener, because setListener uses the btn field that
		// findView assigns.
		findView();
		setListener();
		return view;
	}
}
