/*
 * Activity that, on creation, fetches the assistant API and SSP SDK singletons, keeps them in
 * fields and shows the synch_preinstall_common layout. Its other lifecycle methods only log under
 * the hq tag.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.neusoft.sspmain.AssistantApi;
import com.neusoft.sspmain.MirrorActivity;
import com.neusoft.sspmain.SSPMainSDK;

public class SynchAndPreBaseActivity extends Activity {
	/* 镜像连接Activity */
	public static MirrorActivity instance = null;
	private Activity activity;
	SSPMainSDK sspMainSdk = null;
	private AssistantApi assApi= null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		assApi = AssistantApi.getInstance(activity, "GEELY_ASSISTANT");
		setContentView(R.layout.synch_preinstall_common);
		sspMainSdk = SSPMainSDK.getInstance();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static whenever any instance is destroyed, so code reading instance
		// must allow for null.
		instance = null;
		Log.e("hq", "SynchAndPreBaseActivity-------------onDestroy");
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		Log.e("hq", "SynchAndPreBaseActivity-------------onPause");
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		Log.e("hq", "SynchAndPreBaseActivity-------------onResume");
	}
}
