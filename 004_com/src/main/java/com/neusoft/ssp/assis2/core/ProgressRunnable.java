/*
 * Thread body that polls every 10 ms until the AIDL service is ready and ProgressUtil.assisStub
 * exists. It then gives the stub owner.scManagerServer, starts its work and sets both
 * USB-connected flags. The loop ends on the first pass that finds owner.sessionReady false. That
 * happens right after its own handoff clears the flag, or earlier if another thread clears it.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;

class ProgressRunnable implements Runnable {
		/**
		 * 线程等待Assis服务绑定完成后启动工作
		 */
		ProgressRunnable(ConnectionManager connMgr){
			owner = connMgr;
		}
		
		final ConnectionManager owner;
		
		@Override
		public void run() {
			AssisLogger.log("zhang", "thread progressInitFlag" + "===" + owner.sessionReady);
			do {
				if (!owner.sessionReady) {
					break;
				}
				if (AssisApi.aidlServiceOk && ProgressUtil.assisStub != null) {
					AssisLogger.log("zhang", "thread progress scmanagerServer" + "===" + owner.scManagerServer);
					ProgressUtil.assisStub.setSendServer(owner.scManagerServer);

					ProgressUtil.assisStub.startWork();
					AssisLogger.log("xy",
							"hclink usb 正常工作111");
					SspAssisManager.usbDisconnectFlag = true;
					AssisApi.usbConnectFlag = true;
					owner.sessionReady = false;
					AssisLogger.log("zhang", "thread bindservice progressInitFlag" + "========"
							+ owner.sessionReady);
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (true);
		}
}
