/*
 * Broadcast receiver for two actions. A head-unit message carries a byte buffer, which is
 * forwarded to ProgressUtil.assisStub as received data. A mirror-status change is passed to the
 * core manager's onMirrorStatus. Each target is a static that may be unset, and a broadcast that
 * arrives while its target is null is only logged.
 */
package com.neusoft.ssp.assis2.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.assis2.SspAssisManager;

/**
	 * 接收HU消息和镜像状态广播
	 *
	 */
	class MirrorReceiver extends BroadcastReceiver {
		MirrorReceiver(ConnectionManager connMgr){
			owner = connMgr;
		}
		
		final ConnectionManager owner;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			AssisLogger.log("hcxy", "onReceive start");
			if (action.equals("com.neusoft.hclink.humsg")) {
				AssisLogger.log("hcxy", "receive..." + "111111111111111" + System.currentTimeMillis());
				// dataSize defaults to 0 and is only logged; the length passed on below is the
				// buffer's own length.
				int dataSize = intent.getIntExtra("com.neusoft.hclink.humsg.datasize", 0);
				byte[] buffer = intent.getByteArrayExtra("com.neusoft.hclink.humsg.databuffer");
				AssisLogger.log("hcxy", "receive..." + "dataSize:" + dataSize);
				AssisLogger.log("hcxy", "receive..." + "buffer.length:" + buffer.length);
				AssisLogger.log("hcxy", "receive..." + "buffer.toString:" + buffer.toString());
				AssisLogger.log("hcxy", "ProgressUtil.assisStub:" + ProgressUtil.assisStub);
				if (ProgressUtil.assisStub != null) {
					AssisLogger.log("hcxy", "ProgressUtil.assisStub if in");
					ProgressUtil.assisStub.setReceiveData(buffer, buffer.length);
				}
			} else if (action.equals("com.neusoft.hclink.mirror")) {
				// A missing status extra is reported as 0.
				int status = intent.getIntExtra("com.neusoft.hclink.humsg.mirrorstatus", 0);
				AssisLogger.log("zhang", "mirror status===" + status);
				if (SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().onMirrorStatus(status);
				}
			}
		}
}
