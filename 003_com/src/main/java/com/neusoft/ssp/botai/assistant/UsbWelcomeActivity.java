/*
 * Shows the welcome layout on the USB path, sets the download path through WelcomeInitUtil and,
 * 500 ms later, calls goToMain with 2. It stores itself in the static activity field, which
 * UpGradeProgress.closeApp finishes and clears.
 */
package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.botai.assistant.util.XmlUtil;
import com.neusoft.ssp.downloadfile.DownLoadApi;

public class UsbWelcomeActivity extends BaseActivity{
	
	private DownLoadApi downLoadApi;
	WelcomeInitUtil weclomeInitUtil=null;
	private XmlUtil xml;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	public static Activity activity=null;
	/**
	 * Returns null in every case; the live screen is reached through the activity field.
	 */
	public static Object getInstance(){
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		activity=this;
		weclomeInitUtil=WelcomeInitUtil.getInstance(activity);
		weclomeInitUtil.setDownloadPath();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				weclomeInitUtil.goToMain(2);
			}
		}, 500);
		FileCacheUtil.getInstance(UsbWelcomeActivity.this);
	}
}
