/*
 * Connects this app to a paired phone through a native link library: requests go out by command
 * name, and the phone's replies come back as listener callbacks. Each request method packs its
 * arguments into a handle with SSPProtocol and passes it to JNILibCore's send call. The dispatcher
 * registered in the constructor carries replies to the parse methods. Those unpack a handle by a
 * type-signature string, keep each slot only if it has the expected Java type, and report to the
 * static listeners, which must be set before replies arrive because most parse methods call them
 * directly. File replies keep state across calls (running count, open stream, target path), so the
 * chunks of one file must all arrive before the next file begins.
 */
package com.neusoft.sspmain;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.libcore.JNILibCore;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AssistantApi {
	
	
	/**
	 * Receives app list, detail, icon, file and state results. It is static, so one listener
	 * serves the whole process no matter which call set it.
	 */
	private static AssistantListener assitListener;

	static AssistantListener getAssistantListener()
	{
		return assitListener;
	}

	public void setAssistantListener(AssistantListener assitListener)
	{
		
		// The field is static, so this replaces the listener for every caller, not just for this
		// instance.
		this.assitListener = assitListener;
		
	}

	/**
	 * The only listener that a parse method checks for null before use (parseIphoenBackground);
	 * when it is unset, the background state is dropped.
	 */
	private static AssistantiPhoneListener iphoneAssitListener;

	private static AssistantiPhoneListener getAssistantiPhoneListener()
	{
		return iphoneAssitListener;
	}

	public void setAssistantiPhoneListener(
			
			AssistantiPhoneListener iphoneAssitListener)
	{
		
		this.iphoneAssitListener = iphoneAssitListener;
		
	}
	/**
	 * Receives open results and close notices. Each requestopenApp call replaces it with that
	 * call's listener.
	 */
	private static OpenAppListener openAppListener;
	public static OpenAppListener getOpenAppListener()
	{
	  return openAppListener;
	} 
	public static void setOpenAppListener(OpenAppListener openAppListener)
	{
	  AssistantApi.openAppListener = openAppListener;
	  
	}
	
  /**
   * Receives the phone Bluetooth address; requestPhoneBtMacAddress sets it before sending the
   * request.
   */
  private static MainListener btAddressListener;

	public static MainListener getBtAddressListener()
	{
	  return btAddressListener;
	}

	public static void setBtAddressListener(MainListener btAddressListener)
	{
	  AssistantApi.btAddressListener = btAddressListener;
	}

	private static AssistantApi instance = null;
	/**
	 * Used unless the constructor receives a non-null, non-empty id.
	 */
	private String APP_ID = "CAN_ASSISTANT";
	/**
	 * Taken from the first getInstance call only; the install and open helpers start activities on
	 * it.
	 */
	static Context context = null;
	/**
	 * Full target path of the file being received. It is set when a file's first chunk arrives and
	 * reported when the file completes.
	 */
	String nativeUrl;
	/**
	 * Sum of the chunk sizes the phone has reported for the current file. Zero means the next
	 * chunk opens a new file.
	 */
	private int recvSize = 0;
	public JNILibCore core = null;
	/**
	 * Stays open across chunk calls until the reported sizes add up to the total or an error
	 * occurs.
	 */
	FileOutputStream fout = null;
	
	public AppInfoItem AppInfoItem() {
		return new AppInfoItem();
	}

	/**
	 * Only the first call's context and appId take effect; later calls ignore both and return the
	 * same object.
	 */
	public static AssistantApi getInstance(Context cont, String appId) {

		if (instance == null) {
			synchronized (AssistantApi.class) {
				if (instance == null) {
					context = cont;
					instance = new AssistantApi(appId);
				}
			}

		}
		// Runs on every call, so cont must be non-null even after the instance exists.
		Log.v("xy", "packageName:" + cont.getPackageName());
		return instance;
	}

	// 防止外部用new来创建对象
	private AssistantApi(String appId) {

		if (appId != null && !"".equals(appId)) {
			APP_ID = appId;
		}

		// The SDK is initialised with the app id before the reply dispatcher is registered.
		core = JNILibCore.getInstance();
		core.Lib_Core_SSPLink_iInitSDK(APP_ID);

		Handle cbInfo = SSPProtocol.getInstance().sspDataNewBaseType("s", "1");
		core.Lib_Core_SSPLink_vRegisterCB(new AssistantDataDispatcher(this), cbInfo);
	}
	
	/**
	 * Accepts only a bare name with no directory part. "a.apk" passes; "../a.apk" and "d/a.apk"
	 * fail because getName() returns only "a.apk"; "." and ".." are rejected outright.
	 */
	private static boolean isPlainFileName(String name)
	{
		return !".".equals(name) && !"..".equals(name)
				&& name.equals(new File(name).getName());
	}

	/**
	 * Returns true if the directory already exists or mkdirs created it and any missing parents.
	 */
	private boolean isDirectoryExists(String url)
	{
		File file=new File(url);
	      return file.isDirectory() ? true:file.mkdirs();
	}
	
	

	/**
	 * 
	 * Describe:安装apk
	 * 
	 * @param url
	 *            ：目录地址（包含文件名）
	 * 
	 * @param packageName
	 * 
	 *            String:包名
	 * 
	 */
	public void InstallApkSilent(Context context, String url, String packageName)
	{

        Log.v("xy", "sendInstall start:"+url+packageName);
		
		// Same action as installBra. The package name goes into both the "ID" and "packageName"
		// extras.
		Intent intent = new Intent("norderex.intent.action.PACKAGE_INSTALL");

		intent.putExtra("path", url);

		intent.putExtra("ID", packageName);

		intent.putExtra("packageName", packageName);

		context.sendBroadcast(intent);

		Log.v("xy", "sendInstall end");
		
	}

	public void UnInstallApkSilent(Context context, String packageName)
	{

		Log.v("xy","sendUnInstall start:"+packageName);
		
		// Same action as uninstallBra; the package name again fills both extras.
		Intent intent = new Intent("norderex.intent.action.PACKAGE_UNINSTALL");

		intent.putExtra("packageName", packageName);

		intent.putExtra("ID", packageName);

		context.sendBroadcast(intent);

	}
	
	public final String installBra = "norderex.intent.action.PACKAGE_INSTALL";

	public final String uninstallBra = "norderex.intent.action.PACKAGE_UNINSTALL";

	/**
	 * Changes the folder for later downloads. Null or empty leaves it as is and returns null. The
	 * name is joined directly to the file name, so "/x/dl" with "a.apk" gives "/x/dla.apk"; a
	 * trailing separator is needed.
	 */
	public String setPath(String dir)
	{
		if (dir != null && !"".equals(dir))
		{
			path = dir;
			return path;
		}
		return null;
	}

	/**
	 * Default download folder. It ends with a separator, which writeFileToNative relies on when it
	 * appends the file name.
	 */
	public String path = Environment.getExternalStorageDirectory()

			+ "/CaAssistant/";

	/**
	 * mkdir creates only the last level, so the parent must already exist.
	 */
	private void isFolderExists(String strFolder) {

		File file = new File(strFolder);
		if (!file.exists()) {
			file.mkdir();
		}
	}
	
	
	// install apk
	public void installApkFile(String apkPath) {
		// Opens the system installer for the file through the context stored by getInstance.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		Log.v("xy", "startActivity start");
		context.startActivity(intent);
		Log.v("xy", "startActivity end");
	}
	
	// uninstall apk
	public void unInstallApkFile(String apkPath) {
		PackageManager pm1 = context.getPackageManager(); // 获得PackageManager对象
		// Reads the package name from the archive itself. An unreadable archive makes the method
		// return with nothing started.
		PackageInfo info = pm1.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		if (info == null)
			return;

		Intent intent = new Intent();
		intent.setAction("android.intent.action.DELETE");
		intent.setData(Uri.parse("package:" + info.packageName));
		context.startActivity(intent);
	}
	
	// open apk
	public void openApk(String apkPath) {
		PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
		// Launches only when the archive parses and an installed package with that name has a
		// launch entry.
		PackageInfo info = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			Intent launchIntent = pm
					.getLaunchIntentForPackage(info.applicationInfo.packageName);
			if (launchIntent != null)
				context.startActivity(launchIntent);
		}
	}
	
	
	
	/**
	 * 
	 * 
	 *   请求源数据
	 */
	public void requestAppList() {
		Log.v("chuxl", "requestAppList...start");

		// The fourth argument always equals the length of the handle array, here 0 with an empty
		// one. The one-argument overload sends the same command with the language packed in.
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-01", false, 1, 0,
				new Handle[] {});

		Log.v("chuxl", "requestAppList...end");
	}
	
	/**
	 * 
	 * 
	 *   请求源数据
	 */
	public void requestPlatform(String secret,String interval,String policyId) {
		Log.v("chuxl", "requestPlatform...start");
		SSPProtocol protocol = SSPProtocol.getInstance();

		// Packs the three strings into a single tuple handle, so one handle is sent.
		Handle ret = protocol.sspDataNewBaseType("(sss)",secret, interval, policyId);
		core.Lib_Core_SSPLink_iSendData("platform", false, 1, 1,
				new Handle[] { ret });

		Log.v("chuxl", "requestPlatform...end：" + interval);
	}
	
	
	
	/**
	 * 
	 * 
	 * 请求 APP 列表
	 */
	public void requestAppList(String language) {
		Log.v("chuxl", "requestAppList...start");
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", language);
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-01", false, 1, 1,
				new Handle[] { ret });

		Log.v("chuxl", "requestAppList...end：" + language);
	}

	/**
	 * 
	 * 
	 * 请求 Detail
	 */
	public void requestDetail(String language) {
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", language);
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-02", false, 1, 1,
				new Handle[] { ret });

	}

	/**
	 * 
	 * 
	 * 请求 Detail File
	 */
	public void requestApp(String language) {
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", language);
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-04", false, 1, 1,
				new Handle[] { ret });

	}

	/**
	 * 
	 * 
	 * 请求 Icon
	 */
	public void requestAppIcon(String language, String imageId) {
		SSPProtocol protocol = SSPProtocol.getInstance();

		// Sends the language and image id as one tuple. requestAppIconUsb sends the same command
		// with the language only.
		Handle ret = protocol.sspDataNewBaseType("(ss)", language, imageId);
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-05", false, 1, 1,
				new Handle[] { ret });

	}

	public void requestAppIconUsb(String language) {
		Log.v("xy", "requestAppIconUsb start");
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", language);
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-05", false, 1, 1,
				new Handle[] { ret });
		Log.v("xy", "requestAppIconUsb end");
	}


	/**
	 * 
	 * 
	 * 请求 App
	 */
	public void requestApp(String language, String xx) {
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("(ss)", language, xx);
		// Same command as requestApp(String), but the two strings go out as one tuple.
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-04", false, 1, 1,
				new Handle[] { ret });

	}

	/**
	 * 
	 * 
	 * 请求 OpenApp
	 */
	public void requestopenApp(String pkgName, OpenAppListener listener) {
		Log.v("xy", "requestopenApp start");
		// The listener is stored before sending, so that parseOpenApp finds it when the reply
		// comes back.
		this.setOpenAppListener(listener);
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", pkgName);
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-08", false, 1, 1,
				new Handle[] { ret });
		Log.v("xy", "requestopenApp end");
	}
	/**
	 * 
	 * 
	 * 请求 Close App
	 */
	public void requestCloseApp(String pkgName) {
		Log.v("xy","requestCloseApp...start:"+pkgName);
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", pkgName);
		// This request and the car Bluetooth, disconnect, Wi-Fi and mirror requests pass true as
		// the second argument; the rest pass false.
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-09", true, 1, 1,
				new Handle[] { ret });
		Log.v("xy","requestCloseApp...end");

	}

	/**
	 * 获取手机蓝牙Mac地址
	 */
	public void requestPhoneBtMacAddress(MainListener btListener) {
		// Set before sending so that parsePhoneBtAddress can report the reply.
		this.setBtAddressListener(btListener);
		Log.v("xy","requestPhoneBtMacAddress...start");
		core.Lib_Core_SSPLink_iSendData("BTADDRESS", false, 1, 0,
				new Handle[] { });
		Log.v("xy","requestPhoneBtMacAddress...end");

	}
	
	/**
	 * 发送车机蓝牙地址
	 */
	public void requestSendCarBTAddress(String address) {
		Log.v("homejo","requestSendCarBTAddress...start");
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", address);
		core.Lib_Core_SSPLink_iSendData("CARBTADDRESS", true, 1, 1,
				new Handle[] { ret });
		Log.v("homejo","requestSendCarBTAddress...end");

	}
	
	/**
	 * 获取车机蓝牙断开通知
	 */
	public void requestBTDisconnect() {
		Log.v("homejo","requestBTDisconnect...start");
		core.Lib_Core_SSPLink_iSendData("BTDISCONNECT", true, 1, 0,
				new Handle[] { });

		Log.v("homejo","requestBTDisconnect...end");

	}
	
	/**
	 * 发送WiFi地址
	 */
	public void requestSendWifiAddress(String wifiaddr) {
		Log.v("homejo","requestWifiAddress...start");
		SSPProtocol protocol = SSPProtocol.getInstance();

		Handle ret = protocol.sspDataNewBaseType("s", wifiaddr);
		core.Lib_Core_SSPLink_iSendData("WIFIADDRESS", true, 1, 1,
				new Handle[] { ret });
		Log.v("homejo","requestWifiAddress...end");

	}
	
	/**
	 * Mirror on 
	 */
	public int requestMirrorOn() {
		Log.v("xy","requestMirrorOn...start");
		// Returns the send call's result unchanged; requestMirrorOff does the same.
		int i = core.Lib_Core_SSPLink_iSendData("MIRROR_ON", true, 1, 0,
				new Handle[] { });
		Log.v("xy","requestMirrorOn...end");
		return i;
	}
	
	/**
	 * Mirror off 
	 */
	public int requestMirrorOff() {
		Log.v("xy","requestMirrorOff...start");
		int i = core.Lib_Core_SSPLink_iSendData("MIRROR_OFF", true, 1, 0,
				new Handle[] { });
		Log.v("xy","requestMirrorOff...end");
		return i;
	}
	
	/**
	 * Host BackGround
	 */
	public void requestConnectBack() {
		Log.v("home_jo","requestConnectBack...start");
		core.Lib_Core_SSPLink_iSendData("ASSISTANT_BACK", false, 1, 0,
				new Handle[] { });
		Log.v("home_jo","requestConnectBack...end");
	}
	
	
	/**
	 * Host Quit
	 */
	public void requestConnectQuit() {
		Log.v("home_jo","requestConnectQuit...start");
		core.Lib_Core_SSPLink_iSendData("ASSISTANT_QUIT", false, 1, 0,
				new Handle[] { });
		Log.v("home_jo","requestConnectQuit...end");
	}
	
	
	
	/**
	 * Host Exit
	 */
	public void requestConnectExit() {
		Log.v("xy","requestConnectExit...start");
		core.Lib_Core_SSPLink_iSendData("ASSISTANT-EXIT", false, 1, 0,
				new Handle[] { });
		Log.v("xy","requestConnectExit...end");
	}




	/**
	 * Parse App List
	 */
	public void parseAppList(Handle info) {
		ArrayList<AppInfoItem> listitem = new ArrayList<AppInfoItem>();
		SSPProtocol protocol = SSPProtocol.getInstance();
		if (info != null && info.getAddress() != 0) {
			// Expects an int, an element count and an iterable list; slot 0 is not read.
			Object[] result = protocol.sspDataGetBaseType(info, "(iiv)");

			int appCount = 0;
			if (result[1] instanceof Integer) {
				appCount = (Integer) result[1];
			}

			if (result[2] instanceof Handle) {
				Handle iterList = (Handle) result[2];

				if (appCount > 0) {
					for (int i = 0; i < appCount; i++) {

						AppInfoItem appItem = new AppInfoItem();
						// Each element is read as a seven-field tuple. A null element stops the
						// loop, so with a count of 3 and a null second element the listener gets
						// one item.
						Object[] appInfo = protocol.sspDataIterLoop(iterList, i,
								"(sssiiss)");
						if (appInfo == null)
							break;
						if (appInfo[0] instanceof String) {
							appItem.appId = (String) appInfo[0];
						}

						if (appInfo[1] instanceof String) {
							appItem.appName = (String) appInfo[1];
						}

						if (appInfo[2] instanceof String) {
							appItem.exeFileName = (String) appInfo[2];
						}

						if (appInfo[3] instanceof Integer) {
							appItem.downLoadCnt = (Integer) appInfo[3];
						}

						if (appInfo[4] instanceof Integer) {
							appItem.appSize = (Integer) appInfo[4];
						}

						if (appInfo[5] instanceof String) {
							appItem.description = (String) appInfo[5];
						}

						if (appInfo[6] instanceof String) {
							appItem.imageId = (String) appInfo[6];
						}
						listitem.add(appItem);
					}
					// Called with code 0 whether the list is full or empty. It is not called at
					// all when the handle is invalid or slot 2 is not a list.
					getAssistantListener().getAppList(0, listitem);
				} else {
					getAssistantListener().getAppList(0, listitem);
				}
			}
		}

		// Release runs on every path and only after the listener returns; the listener receives
		// only Java values taken from the handle.
		protocol.sspDataRelease(info);
	}
	
	
	/**
	 * 获取源列表MediaLink
	 */
	public void parseAppListUsb(Handle info) {
		ArrayList<AppInfoAllItem> listitem = new ArrayList<AppInfoAllItem>();
		SSPProtocol protocol = SSPProtocol.getInstance();
		if (info != null && info.getAddress() != 0) {
			// Same layout as parseAppList. Each element is a five-field tuple: id, int type, name,
			// executable and version.
			Object[] result = protocol.sspDataGetBaseType(info, "(iiv)");

			int appCount = 0;
			if (result[1] instanceof Integer) {
				appCount = (Integer) result[1];
			}

			if (result[2] instanceof Handle) {
				Handle iterList = (Handle) result[2];

				if (appCount > 0) {
					for (int i = 0; i < appCount; i++) {

						AppInfoAllItem appItem = new AppInfoAllItem();
						Object[] appInfo = protocol.sspDataIterLoop(iterList, i,
								"(sisss)");
						if (appInfo == null){
							break;
						}
						if (appInfo[0] instanceof String) {
							appItem.appId = (String) appInfo[0];
						}

						if (appInfo[1] instanceof Integer) {
							appItem.typeSspOrMl = (Integer) appInfo[1];
						}

						if (appInfo[2] instanceof String) {
							appItem.appName = (String) appInfo[2];
						}

						if (appInfo[3] instanceof String) {
							appItem.exeFileName = (String) appInfo[3];
						}

						if (appInfo[4] instanceof String) {
							appItem.version = (String) appInfo[4];
						}
						listitem.add(appItem);
					}
					// Called with code 0 for both the filled and the empty list.
					getAssistantListener().getAppListSspAndMl(0, listitem);
				} else {
					getAssistantListener().getAppListSspAndMl(0, listitem);
				}
			}
		}

		protocol.sspDataRelease(info);
	}

	
	
	/**
	 * 
	 * 
	 * parse App Detail
	 */
	public void parseAppDetail(Handle info) {
		AppInfoItem item = new AppInfoItem();
		List<String> weacList = new ArrayList<String>();
		List<String> reguList = new ArrayList<String>();
		SSPProtocol protocol = SSPProtocol.getInstance();
		if (info != null && info.getAddress() != 0) {

			// Slot 0 is not read. Slots 7 and 8, and 10 and 11, are count-and-list pairs; the
			// other slots fill the item's fields.
			Object[] result = protocol.sspDataGetBaseType(info,
					"(isssiisivsivs)");

			if (result[1] instanceof String) {
				item.appId = (String) result[1];

			}
			if (result[2] instanceof String) {
				item.appName = (String) result[2];

			}
			if (result[3] instanceof String) {
				item.imageId = (String) result[3];

			}
			if (result[4] instanceof Integer) {
				item.downLoadCnt = (Integer) result[4];

			}
			if (result[5] instanceof Integer) {
				item.appSize = (Integer) result[5];

			}
			if (result[6] instanceof String) {
				item.author = (String) result[6];

			}
			int counter1 = 0;
			if (result[7] instanceof Integer) {
				counter1 = (Integer) result[7];
			}
			if (result[8] instanceof Handle) {
				Handle iterList = (Handle) result[8];
				if (counter1 > 0) {
					// Collects up to counter1 strings and stops at the first null element.
					// Non-string elements are skipped and do not end the loop.
					for (int i = 0; i < counter1; i++) {
						Object[] current = protocol
								.sspDataIterLoop(iterList, i, "s");
						if (current == null)
							break;
						if (current[0] instanceof String) {
							String str = (String) current[0];
							weacList.add(str);
						}
					}
				}
			}
			if (result[9] instanceof String) {
				item.description = (String) result[9];

			}
			int counter2 = 0;
			if (result[10] instanceof Integer) {
				counter2 = (Integer) result[10];
			}
			if (result[11] instanceof Handle) {
				Handle iterList = (Handle) result[11];
				if (counter2 > 0) {
					for (int i = 0; i < counter2; i++) {
						Object[] current = protocol
								.sspDataIterLoop(iterList, i, "s");
						if (current == null)
							break;
						if (current[0] instanceof String) {
							String str = (String) current[0];
							reguList.add(str);
						}
					}
				}
			}
			if (result[12] instanceof String) {
				item.appInfoVlaue = (String) result[12];

			}
			// Reported only for a valid handle; an invalid one is just released without a
			// callback.
			this.getAssistantListener().getAppDetail(0, item, weacList, reguList);
		}
		protocol.sspDataRelease(info);
	}

	/**
	 * 
	 * 
	 * Parse Close App
	 */
	public void parseCloseApp(Handle info) {

		String appName = "";
		SSPProtocol protocol = SSPProtocol.getInstance();
		Log.v("xy","parseCloseApp....start");
		if (info == null) {
			return;
		}
		if (info.getAddress() == 0) {
			return;
		}
		// The reply carries only the closed app's name.
		Object[] result = protocol.sspDataGetBaseType(info, "s");
		if (result[0] instanceof String) {
			appName = (String) result[0];
		}
		Log.v("xy","parseCloseApp....start ret:"+appName);
		// The empty string ends only with the empty string, so this is true for any non-empty
		// name; an empty or missing name sends no notice.
		if(!"".endsWith(appName))
		{
			Log.v("xy","notifyAppClose....to hmi start");
			getOpenAppListener().notifyAppClose(appName);
			Log.v("xy","notifyAppClose....to hmi end");
		}
		
	}
	
	  /**
		 * 
		 * 
		 * parse openApp is open
		 */
		public void parseOpenApp(Handle info) {
			Log.v("xy","parseOpenApp11");
			SSPProtocol protocol = SSPProtocol.getInstance();
			Log.v("xy","parseOpenApp22");
			if (info != null && info.getAddress() != 0) {
				// Starts at 1, so a missing handle or a non-integer slot counts as failure; only a
				// reply of 0 reports success.
				int res = 1;
				Object[] result = protocol.sspDataGetBaseType(info, "i");	
				if (result[0] instanceof Integer) {
					res = (Integer) result[0];
				}
				if(res==0)
				{
					Log.v("xy","parseOpenApptrue");
					getOpenAppListener().notifyOpenResult(true);
					return;
				}
			}
			Log.v("xy","parseOpenApp33");
			getOpenAppListener().notifyOpenResult(false);
		}
		
	  
	  public void parseIphoenBackground(Handle info)
	  {
		Log.v("home_jo","parseIphoenBackground");
	    // Stays -1 when the handle is invalid or the slot is not an integer, and the listener
	    // still receives it.
	    int res = -1;
	    SSPProtocol protocol = SSPProtocol.getInstance();
	    if ((info != null) && (info.getAddress() != 0)) {
	      Object[] result = protocol.sspDataGetBaseType(info, "i");
	      Log.v("home_jo","parseIphoenBackground data ok");
	      if ((result[0] instanceof Integer)) {
	        res = ((Integer)result[0]).intValue();
	      }
	      Log.v("home_jo","iPhone background data :"+res);
	    }
	    if(iphoneAssitListener != null)
	    {
	    	getAssistantiPhoneListener().onBackgroundOrTop(res);
	    }
	  }
	
	

	/**
	 * 获取手机BtAddress
	 */
	public void parsePhoneBtAddress(Handle info) {
		Log.v("xy","parsePhoneBtAddress start");
		// Reported as "" when the reply has no usable address.
		String btAddress = "";
		SSPProtocol protocol = SSPProtocol.getInstance();
		Log.v("xy","parsePhoneBtAddress22");
		if (info != null && info.getAddress() != 0) {
			Object[] result = protocol.sspDataGetBaseType(info, "s");
			if (result[0] instanceof String) {
				btAddress = (String) result[0];
				Log.v("xy","parsePhoneBtAddress22"+btAddress);
			}
		}

		getBtAddressListener().getPhoneBtMacAddress(btAddress);
		
		Log.v("xy","parsePhoneBtAddress33");
	}

	
	public void parseAppIconUsb(Handle info) {
		SSPProtocol protocol = SSPProtocol.getInstance();
		if (info == null) {
			return;
		}
		if (info.getAddress() == 0) {
			return;
		}
		
		// Slot 1 is reported as the value; slot 3 holds the Base64 image, which is decoded before
		// the callback.
		Object[] result = protocol.sspDataGetBaseType(info, "(isis)");

		String value = null;
		if (result[1] instanceof String) {
			value = (String) result[1];
		}
		String imageId = null;
		if (result[3] instanceof String) {
			imageId = (String) result[3];
		}
		getAssistantListener().getAppIconUsb(
				0, value, this.getAppIcon(imageId));
	}
	
	/**
	 * 
	 * 
	 * request icon info
	 */
	public void parseAppIcon(Handle info) {
		SSPProtocol protocol = SSPProtocol.getInstance();
		if (info == null) {
			return;
		}
		if (info.getAddress() == 0) {
			return;
		}
		// Slots 1 to 3 are the value, version and Base64 image; slot 0 is not read.
		Object[] result = protocol.sspDataGetBaseType(info, "(isss)");

		String value = null;
		if (result[1] instanceof String) {
			value = (String) result[1];
		}
		String versions = null;
		if (result[2] instanceof String) {
			versions = (String) result[2];
		}
		String imageId = null;
		if (result[3] instanceof String) {
			imageId = (String) result[3];
		}
		getAssistantListener().getAppIcon(
				0, value, versions, this.getAppIcon(imageId));
	}

	/**
	 * return iconImage
	 * 
	 * @param image Base64 encoded image data
	 * @return
	 */
	public Bitmap getAppIcon(String image) {
		Bitmap bitmap = null;
		byte[] bitmapArray;
		// NO_WRAP decodes text with no line breaks. Empty input gives zero bytes and a null
		// result; BitmapFactory also returns null for bytes that are not an image.
		bitmapArray = Base64.decode(image, Base64.NO_WRAP);
		if (!(bitmapArray.length == 0)) {
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		}

		return bitmap;
	}

	/**
	 * Address of the first bonded Bluetooth device, or "" if none
	 */
	public String getConnectBtAddress() {
		// Returns the first device in the bonded set whose state is BOND_BONDED; the order of the
		// set is not defined here.
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter()
				.getBondedDevices()) {
			if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
				return device.getAddress();
			}
		}
		return "";
	}

	/**
	 * Parse App Data
	 */
	public void parseAppFile(Handle info) {
		SSPProtocol protocol = SSPProtocol.getInstance();
		String value = null;
		if (info == null) {
			return;
		}
		if (info.getAddress() == 0) {
			return;
		}

		// Slot 0 is the phone's result code, slot 2 the file's total size, slot 3 this chunk's
		// size, slot 4 the file name and slot 5 the Base64 chunk.
		Object[] result = protocol.sspDataGetBaseType(info, "(isiiss)");

		int res = 0;
		if (result[0] instanceof Integer) {
			res = (Integer) result[0];
			Log.v("chuxl", "ret==:" + res);
		}
		String value1 = null;
		if (result[1] instanceof String) {
			value1 = (String) result[1];
		}
		int size = 0;
		if (result[2] instanceof Integer) {
			size = (Integer) result[2];
		}
		int didn = 0;
		if (result[3] instanceof Integer) {
			didn = (Integer) result[3];
		}
		String fileName = null;
		if (result[4] instanceof String) {
			fileName = (String) result[4];
		}
		if (result[5] instanceof String) {
			value = (String) result[5];
		}

		// Locking on this keeps a chunk write and an error reset from running at the same time on
		// the shared count and stream.
		synchronized (this) {
			// A chunk is written only when it has data and the result code is 0.
			if (value != null && res == 0) {
				this.writeFileToNative(value, size, didn, fileName);
			} else {
				// the phone's error ends the file being received: the next one starts afresh
				recvSize = 0;
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Code 1 with empty path and name tells the listener the transfer failed.
				getAssistantListener().getAppFile(1, "", "");
			}
		}
	}

	
	/**
	 * Adds the reported chunk size, not the decoded byte count, to recvSize. With a total of 300
	 * and chunks of 100, recvSize goes 100, 200, 300; at 300 the stream is closed, the count reset
	 * and code 0 reported with the full path.
	 */
	public void writeFileToNative(String value, int totalSize, int curSize,
			String fileName) {
		Log.v("chuxl", "totalSize" + totalSize);
		Log.v("chuxl", "curSize" + curSize);
		try {
			if (recvSize == 0) {
				Log.v("chuxl", "recvSize==0");
				// A name with a directory part, ".", or ".." is rejected before anything is
				// created, and the catch below reports failure.
				if (fileName != null && !isPlainFileName(fileName)) {
					throw new IOException("Invalid file name: " + fileName);
				}
				nativeUrl = path + fileName;
				File file = new File(nativeUrl);
				
				// The result is only logged; if the folder is still missing, opening the stream
				// throws and the catch handles it.
				if(isDirectoryExists(path))
				{
					Log.e("homejo", "create dir ok:"+path);
				}
				
				// Truncates any existing file of the same name.
				fout = new FileOutputStream(file);
			}
			recvSize += curSize;
			Log.v("chuxl", "recvSize==" + recvSize);

			byte[] data = Base64.decode(value, Base64.NO_WRAP);
			synchronized (data) {

				fout.write(data);
			}

			// Completion needs an exact match; only then is the listener told the file is ready.
			if (recvSize == totalSize) {
				Log.v("chuxl", "recvSize == totalSize");
				fout.close();
				recvSize = 0;
				getAssistantListener().getAppFile(0, nativeUrl, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// the file is given up and the listener told; its later chunks are only counted (the
			// closed stream takes none), so the next file starts afresh
			try {
				if (fout != null) {
					fout.close();
				}
			} catch (IOException closing) {
			}
			// The count is cleared only once the reported sizes reach the total. Until then, later
			// chunks of the failed file keep being counted.
			if (recvSize >= totalSize) {
				recvSize = 0;
			}
			getAssistantListener().getAppFile(1, "", "");
		}
	}

	/**
	 * 
	 * 
	 * parse App State change
	 */
	public void parseAppStateModify(Handle info) {
		AppInfoAllItem item = new AppInfoAllItem();
		SSPProtocol protocol = SSPProtocol.getInstance();
		if(info == null){
			// Logs the handle state before the validity checks below.
			Log.v("Home_JO", "App State Change Data null");
		} else 
			Log.v("Home_JO", "handle address : " + info.getAddress());
		if (info == null) {
			return;
		}
		if (info.getAddress() == 0) {
			return;
		}
		// Slot 0 is a status value; slots 1 to 5 have the same order as an element of
		// parseAppListUsb.
		Object[] result = protocol.sspDataGetBaseType(info, "(isisss)");
		int res = 0;
		if (result[0] instanceof Integer) {
			res = (Integer) result[0];
		}
		
		if (result[1] instanceof String) {
			item.appId = (String) result[1];
		}
		
		if (result[2] instanceof Integer) {
			item.typeSspOrMl = (Integer) result[2];
		}
		
		if (result[3] instanceof String) {
			item.appName = (String)result[3];
		}
	
		if (result[4] instanceof String) {
			item.exeFileName = (String)result[4];
		}
		
		if (result[5] instanceof String) {
			item.version = (String)result[5];
		}
		
		synchronized(this){
		if (item != null ) {
				Log.v("Home_JO", "App State send success");
				// The reply's status goes to the listener as its second argument, with 0 as the
				// first.
				getAssistantListener().AppStateModify(0,res,item);
			} else {
				Log.v("Home_JO", "App State send fail");
				getAssistantListener().AppStateModify(1,0,null);
		}
		}
		
	}
}
