package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.Toast;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * 连接AIDLService服务
 *
 */
public class ProgressUtil{
    
    public static AssisStub assisStub;
	private static final int MSG_CODE_SHOW_TOAST = 0;
	private static final int MSG_CODE_SET_TVP = 1;
	private Toast toast;
	public Context thisContext;
	 public ServiceConnection serviceConnection = new ProgressUtil$1(this);


	public ProgressUtil(Context context) {
	    AssisLog.e("xy", "ProgressUtil start");
	    thisContext = context;
        String servicename = AssisApi.ACTION_SERVICE;
        AssisLog.e("zhang", "servicename:"+servicename+":"+context);
        Intent intent = new Intent(servicename);
        context.bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE);
        AssisLog.e("xy", "ProgressUtil end");
    }


}
