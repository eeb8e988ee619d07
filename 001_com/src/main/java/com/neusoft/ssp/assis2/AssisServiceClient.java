package com.neusoft.ssp.assis2;

import android.content.Context;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.assis2.core.AppUseListener;
import com.neusoft.ssp.assis2.core.ConnectCallback;
import com.neusoft.ssp.assis2.core.HclinkCallback;
import com.neusoft.ssp.assis2.core.LinkListener;
import com.neusoft.ssp.assis2.core.UsbConnectListener;
import com.neusoft.ssp.assis2.core.UsbLinkListener;

import java.util.HashMap;
import java.util.List;

/**
 * The link client under the name the caandroidcar screens use. It hands each call to AssisApi,
 * the link manager that holds the Wi-Fi and USB links, and mirrors AssisApi's link state in
 * ready and usbConnectFlag before each callback it passes on.
 */
public class AssisServiceClient {

	/** The link service is bound. */
	public static boolean ready = false;

	/** The car is on the USB link. */
	public static boolean usbConnectFlag = false;

	private static AssisServiceClient instance;

	private final AssisApi api;
	private HclinkCallback hclinkCallback;

	private AssisServiceClient(AssisApi api) {
		this.api = api;
	}

	public static synchronized AssisServiceClient getInstance(Context context, String systemType) {
		if (instance == null) {
			instance = new AssisServiceClient(AssisApi.getInstance(context, systemType));
		}
		syncState();
		return instance;
	}

	public static synchronized AssisServiceClient getCurrentInstance() {
		syncState();
		return instance;
	}

	private static void syncState() {
		ready = AssisApi.aidlServiceOk;
		usbConnectFlag = AssisApi.usbConnectFlag;
	}

	/** The action the link service is bound by. */
	public void setServiceName(String serviceName) {
		AssisApi.ACTION_SERVICE = serviceName;
	}

	public void setPlatform(String platform) {
		api.setSystemType(platform);
	}

	public void setPackageName(String platform) {
		api.setSystemType(platform);
	}

	/** Opens the Wi-Fi link on port; callback hears how it goes. */
	public void setCallback(final ConnectCallback callback, int port) {
		api.connectDevice(new LinkListener() {
			public void refreshList(List<HashMap<String, Object>> list) {
			}

			public void connectSuccess() {
				syncState();
				callback.connectSuccess();
			}

			public void connectFailed() {
				syncState();
				callback.connectFailed();
			}

			public void disConnect() {
				syncState();
				callback.disConnect();
			}
		}, port);
	}

	/** Hears the USB link start, stop and fail, beside the listener of setConnectCallback. */
	public void setHclinkCallback(HclinkCallback callback, int port) {
		hclinkCallback = callback;
	}

	/** Gets the USB accessory link ready; setConnectCallback then connects it. */
	public void connect() {
		api.usbNewHclink();
	}

	public void setConnectCallback(final UsbConnectListener listener) {
		api.usbConnect(new UsbLinkListener() {
			public void connectSuccess(ScmanagerServer server) {
				syncState();
				if (hclinkCallback != null) {
					hclinkCallback.onStart();
				}
				listener.connectSuccess(server);
			}

			public void connectFailed() {
				syncState();
				if (hclinkCallback != null) {
					hclinkCallback.onError();
				}
				listener.connectFailed();
			}

			public void disConnect() {
				syncState();
				if (hclinkCallback != null) {
					hclinkCallback.onStop();
				}
				listener.disConnect();
			}

			public void closeConnectPage() {
				syncState();
				if (hclinkCallback != null) {
					hclinkCallback.onStop();
				}
				listener.closeConnectPage();
			}
		});
	}

	/** Hears the car's use of the assistant, its apps and mirroring (AssisApi's app-use report). */
	public static void setListener(AppUseListener listener) {
		AssisApi.setAppUseListener(listener);
	}

	public void disconnect() {
		api.disconnectDevice();
		syncState();
	}

	public void usbDisconnect() {
		api.usbDisconnect();
		syncState();
	}
}
