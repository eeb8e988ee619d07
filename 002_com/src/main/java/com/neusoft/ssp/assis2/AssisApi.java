/*
 * Gives callers one shared object for connecting to the car over Bluetooth, socket or USB, and for
 * files and services. getInstance must run first: its init sets the static context and
 * ProgressUtil that the static getUseID and isExistCar7zFileAndApk also read. Link calls go to one
 * LinkUtil. Each caller's listener is kept in a static field and read back through the static
 * getters. The news and calendar services keep state flags here. getFileByteToCar sends a
 * downloaded file to the car as Base64 chunks through SSP_ASSISTANT_API, and other methods check
 * or delete download folders and build a hashed device id.
 */
package com.neusoft.ssp.assis2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.neusoft.ssp.api.SSP_ASSISTANT_API;
import com.neusoft.ssp.assis2.core.AppUseListener;
import com.neusoft.ssp.assis2.core.AppUseStituationListener;
import com.neusoft.ssp.assis2.core.AssisLog;
import com.neusoft.ssp.assis2.core.BTConnectListener;
import com.neusoft.ssp.assis2.core.BoundLinkListener;
import com.neusoft.ssp.assis2.core.BtLinkListener;
import com.neusoft.ssp.assis2.core.LinkListener;
import com.neusoft.ssp.assis2.core.LinkUtil;
import com.neusoft.ssp.assis2.core.ProgressUtil;
import com.neusoft.ssp.assis2.core.UsbLinkListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

@SuppressLint("SdCardPath")
public class AssisApi {
	// 前后台连接链路标识
	public static boolean wifiConnectFlag = false;
	/**
	 * In this class this flag is only cleared, by usbDisconnect.
	 */
	public static boolean usbConnectFlag = false;
	/** The car is on the Bluetooth RFCOMM link, read and written as a stream like Wi-Fi. */
	public static boolean bluetoothConnectFlag = false;
	// aild服务启动标识
	public static boolean aidlServiceOk = false;
	// 标准service启动标识
	public static boolean isAssistantStart = false;
	// 系统类型
	public static String SYSTEM_TYPE = "wince";
	//Service_NAME 编号
	public static String ACTION_SERVICE = "com.neusoft.ssp.aidl.service";
	//端口号
	public static int PORT = 9998;
	
	

	/**
	 * Holds the application context set in init; the static getUseID and isExistCar7zFileAndApk
	 * read it, so both need getInstance to have run first.
	 */
	private static Context context;

	private LinkUtil linkUtil;

	private static AssisApi instance = null;

	private String sdcardPath = "" + Environment.getExternalStorageDirectory();

	/**
	 * The file id is appended with no separator, so id "7" gives the folder
	 * /mnt/sdcard/ssp_download_file/appid7.
	 */
	private String downLoadFilePath = "/mnt/sdcard/ssp_download_file/appid";

	private static AppUseListener appUseListener;
	private static AppUseStituationListener appUseStituationListener;

	private static BtLinkListener btLinkListener;
	private static BoundLinkListener boundListener;

	private static BTConnectListener btConnectListener;
	// 连接listener
	private static LinkListener linkListener;
	// usb连接listener
	private static UsbLinkListener usbLinkListener;
	// 进度控制
	public static ProgressUtil progressUtil;
	// NEWS服务
	private Context commContext = null;
	Intent newsInten = null;
	Intent calendarIntent = null;
	private boolean newsStateFlag = false;
	boolean calendarStateFlag = false;

	/**
	 * Only the first call creates the instance and sets ACTION_SERVICE; later calls ignore both
	 * arguments and return the existing object.
	 */
	public static AssisApi getInstance(Context context, String actionService) {
		if (instance == null) {
			synchronized (AssisApi.class) {
				if (instance == null) {
					aidlServiceOk = false;
					AssisApi.ACTION_SERVICE = actionService;
					instance = new AssisApi(context);
				}
			}
		}
		return instance;
	}

	private AssisApi(Context context) {
		this.commContext = context;
		init(context);
	}

	/**
	 * The static context gets the application context, while commContext keeps the context passed
	 * in and is used to start and bind the services.
	 */
	private void init(Context context) {
		this.setContext(context.getApplicationContext());
		progressUtil = new ProgressUtil(context);
		this.setProgressUtil(progressUtil);
		linkUtil = new LinkUtil(context);
	}

	/**
	 * BT开启
	 * */
	public void openBT() {
		linkUtil.openBT();
	}

	/**
	 * 获得蓝牙名称
	 * 
	 * @return 蓝牙名称
	 */
	public String getBTName() {
		return linkUtil.getBTName();
	}

	/**
	 * BT方式搜索设备
	 * 
	 * @param btLinkListener
	 *            搜索结果返回回调
	 * */
	public void searchBTDevice(BtLinkListener btLinkListener) {
		// The listener is stored before the search starts, so it is already in place when
		// getBtLinkListener is read.
		AssisApi.btLinkListener = btLinkListener;
		linkUtil.searchBTDevice();
	}

	/**
	 * 已绑定设备列表
	 * 
	 * @param boundListener
	 *            已绑定设备回调
	 * */
	public void searchBTBondedDevice(BoundLinkListener boundListener) {
		AssisApi.boundListener = boundListener;
		linkUtil.searchBTBondedDevice();
	}

	/**
	 * 开启蓝牙可见性时间
	 * */
	public void setBTDiscoverableTimeout() {
		linkUtil.setDiscoverableTimeout();
	}

	/**
	 * 关闭蓝牙可见性时间
	 * */
	public void closeBTDiscoverableTimeout() {
		linkUtil.closeDiscoverableTimeout();
	}

	/**
	 * BT方式连接设备
	 * 
	 * @param bd
	 *            搜索设备
	 * @param btConnectListener
	 *            硬链回调
	 * */
	public void connectBTDevice(BluetoothDevice bd,
			BTConnectListener btConnectListener) {
		AssisApi.btConnectListener = btConnectListener;
		linkUtil.connectBTDevice(bd);
	}

	/**
	 * BT硬链接断开
	 * */
	public void UnConnectBTDevice() {
		linkUtil.UnConnectBTDevice();
	}

	/**
	 * 硬链断开但是已绑定信息未删除,此方法删除已绑定信息
	 * */
	public void unBondBTDevice(BluetoothDevice bt)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		linkUtil.unConnectBTBond(bt);
	}

	/**
	 * 连接car或者模拟器端 建立socket连接
	 * 
	 * @param listener
	 *            连接结果回调
	 * @param port
	 *            端口号
	 * */
	public void connectDevice(LinkListener listener, int port) {
		// PORT is set only after connectDevice returns, so anything connectDevice reads at once
		// still sees the earlier value, 9998 on first use.
		AssisApi.linkListener = listener;
		linkUtil.connectDevice();
		PORT = port;

	}

	/**
	 * 手机端socket断开
	 * */
	public void disconnectDevice() {
		// The listener is cleared before the disconnect, so getLinkListener returns null while the
		// link closes; an IOException is only printed.
		linkListener = null;
		try {
			linkUtil.disConnectDevice();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * usb初始化连接对象
	 */
	public void usbNewHclink() {
		linkUtil.usbNewHclink();
	}

	/**
	 * USB方式连接设备
	 * 
	 * @param listener
	 *            连接结果回调
	 * */
	public void usbConnect(UsbLinkListener listener) {
		AssisApi.usbLinkListener = listener;
		linkUtil.usbConnectHcLink();
	}

	/**
	 * USB断开
	 * */
	public void usbDisconnect() {
		linkUtil.usbDisconnectHcLink();
		// The flag is cleared once the USB teardown call returns.
		AssisApi.usbConnectFlag = false;
		AssisLog.e("xy", "usb discont flg:"+AssisApi.usbConnectFlag);
	}

	/**
	 * 启动NewsService服务
	 */
	public void startNewsService() {
		AssisLog.e("xy", "startNewsService start");
		// setPackage limits the intent to this app's own package. stopNewsService reuses this
		// intent, so start must run before stop.
		newsInten = new Intent("com.neusoft.newsservice.NewsService");
		newsInten.setPackage(commContext.getPackageName());
		commContext.startService(newsInten);
		newsStateFlag = true;
		AssisLog.e("xy", "startNewsService end");
	}

	/**
	 * 停止NewsService服务
	 */
	public void stopNewsService() {
		commContext.stopService(newsInten);
		newsStateFlag = false;
	}

	/**
	 * NewsService状态
	 */
	public boolean stateNewsService() {
		return newsStateFlag;
	}

	/**
	 * 启动Calendar服务（数据使用服务）
	 */
	public void startCalendarService() {
		AssisLog.e("xy", "startCalendarService start");
		calendarIntent = new Intent("com.neusoft.ssp.CalendarService");
		calendarIntent.setPackage(commContext.getPackageName());
		// bind方式启动，当需要时会自动启动service
		commContext.bindService(calendarIntent, serviceCalendarConnection,
				Context.BIND_AUTO_CREATE);
		// The flag is set as soon as bindService is called, before onServiceConnected; the
		// connection callbacks below then keep it current.
		calendarStateFlag = true;
		AssisLog.e("xy", "startCalendarService end");
	}

	/**
	 * CalendarService服务
	 */
	private ServiceConnection serviceCalendarConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			AssisLog.e("xy", "calendar onServiceDisconnected");
			calendarStateFlag = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			AssisLog.e("xy", "calendar onServiceConnected");
			calendarStateFlag = true;
		}
	};

	/**
	 * Calendar停止服务
	 */
	public void stopCalendarService() {
		AssisLog.e("xy", "stopCalendarService start");
		// Android rejects unbinding a connection that was never bound, so this needs
		// startCalendarService to have run first.
		commContext.unbindService(serviceCalendarConnection);
		AssisLog.e("xy", "stopCalendarService end");
		calendarStateFlag = false;
	}

	/**
	 * Calendar服务状态
	 */
	public boolean stateCalendarService() {
		return calendarStateFlag;
	}

	/**
	 * 设置AppListener回调
	 * 
	 * @param listener1
	 *            应用通知回调
	 * */
	public static void setAppUseListener(AppUseListener listener1) {
		AssisApi.appUseListener = listener1;
	}

	public static AppUseListener getAppUseListener() {
		return appUseListener;
	}

	/** Hears each finished use of an app or of the assistant, with its times. */
	public static void setAppUseStituationListener(AppUseStituationListener listener) {
		AssisApi.appUseStituationListener = listener;
	}

	public static AppUseStituationListener getAppUseStituationListener() {
		return appUseStituationListener;
	}

	public static BtLinkListener getBtLinkListener() {
		return btLinkListener;
	}

	public static LinkListener getLinkListener() {
		return linkListener;
	}

	public static BoundLinkListener getBoundListener() {
		return boundListener;
	}

	public static BTConnectListener getBTConnectListener() {
		return btConnectListener;
	}

	public static void setLinkListener(LinkListener linkListener) {
		AssisApi.linkListener = linkListener;
	}

	public static UsbLinkListener getUsbLinkListener() {
		return usbLinkListener;
	}

	public static void setUsbLinkListener(UsbLinkListener linkListener) {
		AssisApi.usbLinkListener = linkListener;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		AssisApi.context = context;
	}

	public ProgressUtil getProgressUtil() {
		return progressUtil;
	}

	public void setProgressUtil(ProgressUtil progressUtil) {
		AssisApi.progressUtil = progressUtil;
	}

	//请求车端功能传送文件字节形式
	
	public boolean getFileByteToCar(final String fileName,final String fileId,SSP_ASSISTANT_API assistantApi,int flowId,final String fileType){
		// Replies to the car's file request. It builds the path, checks that the file lies inside
		// the download folder, then sends every chunk as its own reply.
		AssisLog.e("xy", "assistantApi.startWork start");
		
		Hashtable<String, Object> outputTable = new Hashtable<String, Object>();
		
		outputTable.put("funcID", "ASSISTANT-04");
		outputTable.put("flowID", flowId);
		
		AssisLog.e("xy", "fileName:"+fileName);
		AssisLog.e("xy", "appId:"+fileId);
		AssisLog.e("xy", "flowId:"+flowId);
		AssisLog.e("xy", "pcOrWince:"+fileType);
		
		
		// For example fileId "7", fileType "PC" and fileName "a.7z" give
		// /mnt/sdcard/ssp_download_file/appid7/PC/a.7z.
		String path = downLoadFilePath+fileId + "/" + fileType+ "/" + fileName;
		File fileDir = new File(downLoadFilePath + fileId);
		File file = new File(path);
		// The folder must lie under /mnt/sdcard/ssp_download_file and the file under the folder,
		// using canonical paths, so names that resolve elsewhere get the error reply.
		boolean inDownLoadDir = isInsideDir(new File(downLoadFilePath).getParentFile(), fileDir)
				&& isInsideDir(fileDir, file);
		if (inDownLoadDir && file.exists()) {
			try {
				InputStream is = new FileInputStream(file);
				// Reads up to 512 KiB at a time. A full read is encoded as is. A short read is
				// first copied to an array of its exact length, so no stale trailing bytes are
				// encoded. A 1,200,000-byte file read in full blocks gives chunks of 524288,
				// 524288 and 151424 bytes.
				int length = 512 * 1024;
				while (true) {
					byte[] b = new byte[length];
					int bLength = is.read(b, 0, length);
					if (bLength != -1) {
						String base64Str;
						
						if (bLength == length) {
							AssisLog.e("xy", "NO_WRAP b:"+b);
							base64Str = Base64.encodeToString(b, Base64.NO_WRAP);
						} else {
							byte[] bb = new byte[bLength];
							for (int i = 0; i < bLength; i++) {
								bb[i] = b[i];
							}
							AssisLog.e("xy", "NO_WRAP bb:"+bb);
							base64Str = Base64.encodeToString(bb, Base64.NO_WRAP);
						}
						
						// Every chunk reply carries error 0, the whole file length and this
						// chunk's length, so the car can put the chunks back together.
						int errorid = 0;
						assistantApi.replyAppFileToCar(outputTable, errorid, fileId, (int)file.length(), bLength, fileName, base64Str);
					} else {
						is.close();
						break;
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		else{
			// A file that is missing or outside the folder gets error 1 with zero lengths and
			// empty data.
			assistantApi.replyAppFileToCar(outputTable, 1, fileId, 0,0,fileName, "");
		}
		// Returns true in every case, including the error reply and a caught IOException.
		return true;
	}
	
	/**
	 * Adding the separator means /a/bc does not count as inside /a/b, and a folder is never inside
	 * itself; a null folder or an IOException gives false.
	 */
	private static boolean isInsideDir(File dir, File file) {
		if (dir == null) {
			return false;
		}
		try {
			String dirPath = dir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(dirPath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	//清除下载文件
	
	private static boolean deleteDir(File dir) {
		// Deletes depth first and stops at the first failure, leaving the rest; the result is
		// whether the folder itself could be deleted.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}
	
	//删除所有下载文件
	
	public void deleteDownLoadFileAll(){
		// Removes the download root itself as well as everything in it.
		deleteDir(new File("/mnt/sdcard/ssp_download_file"));
	}
	
	//删除单个下载文件
	
	public void deleteDownLoadFileById(String fileId){
		File dir = new File(downLoadFilePath +fileId);
		// The check uses the parent of downLoadFilePath, because "appid" is only a name prefix and
		// not a folder.
		if (isInsideDir(new File(downLoadFilePath).getParentFile(), dir)) {
			deleteDir(dir);
		}
	}
	
	/**
	 * Returns true only when the PC and WinCE copies of carFileName both exist. If apkName is not
	 * empty, the APK archive must also parse and its package must be installed. The base path here
	 * comes from Environment, not from downLoadFilePath.
	 */
	public boolean isExistCar7zFileAndApk(String appId,String apkName,String carFileName){
		boolean isExit = false;
		
		PackageManager pm;
		String carFileNamePathE;
		
		String carFileNamePath = Environment.getExternalStorageDirectory()+"/ssp_download_file/appid"+appId;			
		
		// "".endsWith(apkName) is true only for an empty apkName, so the APK check runs for any
		// non-empty name.
		if (!"".endsWith(apkName)) {
			pm = context.getPackageManager();
			String pathApk = carFileNamePath+"/"+apkName;
			PackageInfo info = pm.getPackageArchiveInfo(pathApk, PackageManager.GET_ACTIVITIES);

			if (info == null) {
				return isExit;

			}
			ApplicationInfo appInfo = info.applicationInfo;
			//  包名 
			String packageName = appInfo.packageName;
			// 检查该包是否已安装
			PackageInfo packageInfo = null;
			try {
				// NameNotFoundException means the package is not installed; packageInfo stays null
				// and the method returns false.
				packageInfo = pm.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo == null) {
				return isExit;

			}		
		}
		
		carFileNamePathE=carFileNamePath+"/"+"PC"+"/"+carFileName;
		String carFileNamePathP=carFileNamePath+"/"+"WinCE"+"/"+carFileName;
		File cloudFilePathF= new File(carFileNamePathE);
		File cloudFilePathFe=new File(carFileNamePathP);
		if(cloudFilePathF.exists()&&cloudFilePathFe.exists()){
			isExit = true;
		}
		return isExit;
	}
	
	//退出combox软件
	public void exitSubApp() {
		AssisLog.e("zhang","exitSubApp=========start");
		 linkUtil.exitSubApp();
		 AssisLog.e("zhang","exitSubApp=========end");
	}
	
	public void setSystemType(String system){
		AssisApi.SYSTEM_TYPE = system;
		AssisLog.e("zhang","setSystemType:"+SYSTEM_TYPE);
	}
	
	/*
	 * 断开usb和wifi连接
	 */
	public void disConnectUsbAndWifi(){
		if(linkUtil != null){
			linkUtil.usbDisconnectHcLink();
		}
		// Each link in the chain is checked for null before reporting a status error through the
		// shared stub's socket observer.
		if(progressUtil != null && ProgressUtil.assisStub != null && ProgressUtil.assisStub.socketObserver != null){
			ProgressUtil.assisStub.socketObserver.notifyStatusError();
		}
	}
	/**
	 * Joins the telephony device id, "35", the last digit of the length of 13 Build fields, the
	 * Android ID, the Wi-Fi MAC and the Bluetooth address. It then returns their MD5 digest as 32
	 * upper-case hex characters. A MODEL 12 characters long adds "2". It returns "" if MD5 is
	 * unavailable.
	 */
	public static String getUseID(){
		String telephoneNum = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String BOARD = Build.BOARD.length()%10+"";
		String BRAND = Build.BRAND.length()%10+"";
		String CPU_ABI = Build.CPU_ABI.length()%10+"";
		String DEVICE = Build.DEVICE.length()%10+"";
		String DISPLAY = Build.DISPLAY.length()%10+"";
		String HOST = Build.HOST.length()%10+"";
		String ID = Build.ID.length()%10+"";
		String MANUFACTURER = Build.MANUFACTURER.length()%10+"";
		String MODEL = Build.MODEL.length()%10+"";
		String PRODUCT = Build.PRODUCT.length()%10+"";
		String TAGS = Build.TAGS.length()%10+"";
		String TYPE = Build.TYPE.length()%10+"";
		String USER = Build.USER.length()%10+"";
		StringBuilder s1 = new StringBuilder();
		s1.append("35"+BOARD+BRAND+CPU_ABI+DEVICE+DISPLAY+HOST+ID+MANUFACTURER+MODEL+PRODUCT+TAGS+TYPE+USER);
		String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String wifiMac = info.getMacAddress();
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		String btooth = ba.getAddress();
		StringBuilder builder = new StringBuilder();
		builder.append(telephoneNum).append(s1).append(androidID).append(wifiMac).append(btooth);
		String id = "";
		try{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(builder.toString().getBytes(), 0, builder.toString().length());
			byte[] md5Data = md.digest();
			String strTemp = new String();
			for (int i = 0; i < md5Data.length; i++) {
			
					// Each byte is padded to two hex digits: 0x0A becomes "0" + "a", and 0xFF
					// stays "ff", before the final upper-casing.
					int temp = md5Data[i] & 0xFF;
					if(temp <= 0xF){
						strTemp += "0";
					}
					strTemp +=Integer.toHexString(temp);
			}
			id = strTemp.toUpperCase();
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return id;
	}
}
