/*
 * Handles the ScmanagerServer binding. On connect it stores the server and, when usbState is 0,
 * gives it the context and calls owner.onAccessoryReady. On disconnect it reports onStop to the
 * listener, clears both USB-connected flags, stops the server and detaches it from owner and
 * ProgressUtil.assisStub.
 */
package com.neusoft.ssp.assis2.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.hclink.aoa.ServerBinder;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;

		class UsbServiceConnection implements ServiceConnection {
			UsbServiceConnection(ConnectionManager connMgr) {
				owner = connMgr;
			}

			@Override
			public void onServiceConnected(ComponentName name,
					IBinder service) {
				owner.bound = true;
				// The cast requires the binder to be a ServerBinder, which holds only for an
				// in-process service.
				owner.scManagerServer = ((ServerBinder) service)
						.getServer();
				if (owner.scManagerServer != null && owner.usbState == 0x00) {
					owner.scManagerServer.setContext(owner.context);
					AssisLogger.log("zhang", "usbNewHclink=========22"
							+ this.owner.context);
					owner.onAccessoryReady();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				owner.bound = true;
				Log.e("[home_jo]",
						"ka.....error send server === null");
				SspAssisManager.getListener().onStop();
				SspAssisManager.usbDisconnectFlag = false;
				AssisApi.usbConnectFlag = false;
				owner.stopServer();
				owner.scManagerServer = null;
				ProgressUtil.assisStub.setSendServer((ScmanagerServer) null);
			}

			final ConnectionManager owner;
		}
