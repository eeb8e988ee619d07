/*
 * Starts the main SSP server when the activity is created, reports the result in a short toast,
 * and registers an empty disconnect callback.
 */
package com.neusoft.sspmain;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		SSPMainSDK ssp = SSPMainSDK.getInstance();
		int ret = ssp.JNI_SSP_MainAPP_iStartServer();
		// A return of 0 (_SSP_OK) or 1 (_SSP_ERROR) gets its own toast; any other value falls
		// through to the last branch.
		if(ret==SSPMainSDK._SSP_OK)
		{
			Toast.makeText(MainActivity.this, "ssp_ok", 500).show();
		}
		else if(ret==SSPMainSDK._SSP_ERROR)
		{
			Toast.makeText(MainActivity.this, "ssp_error", 500).show();
		}
		else
		{
			Toast.makeText(MainActivity.this, "else....", 500).show();
		}
		
		ssp.JNI_SSP_MainAPP_vRegisterCB_Disconnect(new JNIInterfaceDisconnect(){
			@Override
			public void SSPMainDisconnect() {
			}
			
		});
	}


	/**
	 * Returns true without adding any items, so the options menu has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}
	

}
