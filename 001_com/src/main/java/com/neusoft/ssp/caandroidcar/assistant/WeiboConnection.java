/*
 * Service callback for LogoPageSuccessActivity. On connect it casts the binder to WeiboBinder,
 * stores the service in the activity's weiboService field and hands the activity to the service.
 * On disconnect it only logs and leaves that field set.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.neusoft.ssp.sinaweibo.WeiboBinder;

class WeiboConnection implements ServiceConnection {
	WeiboConnection(LogoPageSuccessActivity logopagesuccessactivity) {
		activity = logopagesuccessactivity;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("chuxl", "WBConnection onServiceConnected");
		
		activity.weiboService = ((WeiboBinder) ibinder).getService();
		activity.weiboService.bindActivity(activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("chuxl", "WBConnection onServiceDisconnected");
	}
	
	final LogoPageSuccessActivity activity;
}
