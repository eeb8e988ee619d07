package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import com.neusoft.ssp.assis2.SspAssisManager;

/**
 * 绑定Assis服务的辅助工具类
 * Utility for binding the Assis service
 *
 */
public class ProgressUtil {
	/**
	 * 绑定得到的Assist服务
	 * Assist service obtained by binding
	 *
	 */
	public static AssistantCore service = null;

	/**
	 * Public and mutable; the service connection reaches the owner through this object.
	 */
	public Context context = null;
	
	public ServiceConnection connection = new ProgressServiceConnection(this);
	
	public ProgressUtil(Context context) {
		
		AssisLogger.log("xy", "ProgressUtil start");
		
		this.context = context;

		String servicename = SspAssisManager.serviceAction;
		AssisLogger.log("zhang", "servicename:" + servicename + ":" + context);

		// Resolves the action to an explicit component; on newer Android versions an
		// implicit bindService intent throws.
		Intent intent = new Intent(servicename);
		ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
		if (info != null && info.serviceInfo != null) {
			intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		context.bindService(intent, this.connection,
				Context.BIND_AUTO_CREATE);
		AssisLogger.log("xy", "ProgressUtil end");

	}
}
