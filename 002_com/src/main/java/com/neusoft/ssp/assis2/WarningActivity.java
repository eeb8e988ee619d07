/*
 * Shows the warning layout only briefly: a Handler posts finish() to run 500 milliseconds after
 * creation, which closes the screen.
 */
package com.neusoft.ssp.assis2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class WarningActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_waring);
		 
		//延迟关闭此页面
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				finish();
			}
			
		}, 500);//0.5秒之后要做的事情
	}
	
}
