/*
 * Runs as a sticky background service that links the phone to a car head unit through the static
 * assisApi singleton. onCreate registers broadcast receivers, hands assisApi to AssistantCoreApi,
 * and installs a listener whose callbacks answer the car's requests for app files, icons, the app
 * list, opening and closing apps, and platform data; it then calls startWork. The callbacks share
 * state through instance fields (the last file request, carType/huType, the package shown on the
 * car, flag) and through static Config lists. A one-second TimerTask, the home-key receiver and
 * the screen-off receiver each watch whether the opened app has left the foreground, and then
 * report its exit to the car. The static appInstall and changeUnInstalledApkStatus methods keep
 * Dao records and Config lists in step when packages are added or removed.
 */
package com.neusoft.ssp.botai.assistant.service;

import android.widget.Toast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.api.ASSISTANT_GEELY_RequestListener;
import com.neusoft.ssp.botai.assistant.USBAccessoryActivity;
import com.neusoft.ssp.botai.assistant.UsbSuccessActivity;
import com.neusoft.ssp.botai.assistant.util.ToastUtil;
import android.text.TextUtils;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.lidroid.xutils.HttpUtils;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.entity.SubApp;
import com.neusoft.ssp.botai.assistant.grid.MirrorApp;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * AssisCheryService is to listen data from car
 * 
 */

public class AssisCheryService extends Service {
	/**
	 * Static so that the static helpers (appInstall, changeUnInstalledApkStatus,
	 * getTopAppPackageName) can reach it; it stays null until onCreate runs, and while it is null
	 * getTopAppPackageName returns "" and appInstall only logs.
	 */
	static Context context = null;
	/**
	 * One shared API instance: the listener, the receivers and the static install hooks all send
	 * replies to the car through it.
	 */
	static SSP_ASSISTANT_GEELY_API assisApi = SSP_ASSISTANT_GEELY_API
			.getInstance();
	/**
	 * Set to true by notifyAppOpen and cleared once the app's exit has been reported; the timer,
	 * the home-key receiver and the screen-off receiver each require it, so one open produces at
	 * most one exit report.
	 */
	boolean flag = false;
	WifiBroadcastReceiver mWifiReceiver;
	/**
	 * Package of the app that the car last asked to open; "" means none is shown, and every
	 * exit-report path checks for "" first.
	 */
	String packageNameTopActivity = "";
	/**
	 * The car's open request, kept until getTopActivity first sees the app in front; it is then
	 * answered once and set back to null.
	 */
	Object carToPhoneObject = null;
	Timer timer = null;
	TimerTask task = null;
	/**
	 * Becomes true once the opened app has been seen on top; getTopActivity treats a later non-top
	 * reading as the moment the app went to the background.
	 */
	boolean appOpenFirstFlag = false;
	AssisApi connectAssisApi;
	HashMap<String, String> appApkList = new HashMap<String, String>();
	/**
	 * The last file request from the car; it is stored together with filePath, fileName and appId
	 * so that donwloadCar's success callback can resend the same request.
	 */
	Hashtable<String, Object> hash;
	private HttpUtils downloadHttp = new HttpUtils();
	String filePath;
	String appId;
	/**
	 * Filled by notifyPlayform and cleared after every app-list reply; while both are null,
	 * notifyAppInfoList sends only the local-music entry.
	 */
	String carType = null;
	String huType = null;
	String fileName = "TEO_CarAssistant.apk";
	AssistantCoreApi assisToolApi;

	@Override
	public void onCreate() {
		context = this;
		setAppPackageList();
		// AssistantCoreApi gets the same assisApi, so the file and icon transfers it starts go out
		// over the same connection as the listener's replies.
		assisToolApi = AssistantCoreApi.getInstance(AssisCheryService.this);
		assisToolApi.setAPI(assisApi);
		mWifiReceiver = new WifiBroadcastReceiver();
		// The network check starts once here; mBatteryReceiver can start it again after the
		// battery drops to 30 or below.
		mWifiReceiver.startCheckNetwork(AssisCheryService.this);
		// Pressing the home key sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra, and
		// mHomeKeyEventReceiver uses that extra to stop mirroring.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// Only ACTION_SCREEN_OFF is in this filter.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
		registWifiReceiver();
		assisApi.setContext(this);
		assisApi.setServiceName("com.neusoft.ssp.botai.assistant");
		// Each callback receives its request as an Object and casts it to a Hashtable. The same
		// object is passed back unchanged in replies such as replyAppList, so that the car can
		// match each reply to its request.
		assisApi.setListener(new ASSISTANT_GEELY_RequestListener() {


			@Override
			public void notifyAppFileToCar(Object data) {
				//请求APP数据下载 data
				Log.v("AssisTagB","00000000000000000");
				Log.v("AssisTagC","notifyAppFileToCar...");
				// Stored in fields rather than locals so that donwloadCar can reuse the request
				// later.
				AssisCheryService.this.hash = (Hashtable) data;  
				AssisCheryService.this.appId = (String) AssisCheryService.this.hash.get("appId");
				Log.v("AssisTagC","appId:"+AssisCheryService.this.appId);
		
				 String  extar = (String) AssisCheryService.this.hash.get("extar");
				 Log.v("AssisTagC","extar:"+extar);
				// The car-assistant package chooses its apk by the "extar" value, using a
				// subfolder of the link-car directory for each value. Local music and mirror use
				// fixed apk names at the root of that directory. Any other appId is resolved
				// through the Dao or the system package list.
				if(AssisCheryService.this.appId.equals("com.neusoft.ssp.botai.car.assistant")){
					if(extar.equals("FE57")){
						AssisCheryService.this.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/GeelyLinkCarAssistants";
						AssisCheryService.this.fileName = "FE7SCarAssistant.apk";
						String filePathName = AssisCheryService.this.filePath +"/" +AssisCheryService.this.fileName;
						// With FE57, a missing apk still leads to a call with null path and name.
						// With FE34 or NL3, a missing apk means getFileByteToCar is not called at
						// all, and an unknown extar value calls nothing either.
						if(AssisCheryService.this.isCarAssistantExists(filePathName)){
							AssisCheryService.this.assisToolApi.getFileByteToCar(AssisCheryService.this.filePath, AssisCheryService.this.fileName, AssisCheryService.this.hash, AssisCheryService.this.appId,AssisCheryService.assisApi);
							 Log.i("AssisTagA", "FE57 filePath:"+AssisCheryService.this.filePath +":fileName:"+AssisCheryService.this.fileName);
						}else{
							AssisCheryService.this.assisToolApi.getFileByteToCar(null, null, AssisCheryService.this.hash, AssisCheryService.this.appId,AssisCheryService.assisApi);
						}
					}else if(extar.equals("FE34")){
						AssisCheryService.this.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/BorgWardCarAssistant";
						AssisCheryService.this.fileName = "FE34CarAssistant.apk";
						String filePathName = AssisCheryService.this.filePath +"/" +AssisCheryService.this.fileName;
						if(AssisCheryService.this.isCarAssistantExists(filePathName)){
							AssisCheryService.this.assisToolApi.getFileByteToCar(AssisCheryService.this.filePath, AssisCheryService.this.fileName, AssisCheryService.this.hash, AssisCheryService.this.appId,AssisCheryService.assisApi);
							 Log.i("AssisTagA", "FE34 filePath:"+AssisCheryService.this.filePath +":fileName:"+AssisCheryService.this.fileName);
						}
					}else if(extar.equals("NL3")){
						AssisCheryService.this.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/BorgWardCarAssistant";
						AssisCheryService.this.fileName = "NL-3CarAssistant.apk";
						String filePathName = AssisCheryService.this.filePath +"/" +AssisCheryService.this.fileName;
						if(AssisCheryService.this.isCarAssistantExists(filePathName)){
							AssisCheryService.this.assisToolApi.getFileByteToCar(AssisCheryService.this.filePath, AssisCheryService.this.fileName, AssisCheryService.this.hash, AssisCheryService.this.appId,AssisCheryService.assisApi);
							 Log.i("AssisTagA", "NL3 filePath:"+AssisCheryService.this.filePath +":fileName:"+AssisCheryService.this.fileName);
						}
					}
				}else if(AssisCheryService.this.appId.equals("com.neusoft.ssp.localmusiccar")){
					AssisCheryService.this.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName();
					AssisCheryService.this.fileName = "SSPLocalMusicCar.apk";
					String filePathName = AssisCheryService.this.filePath +"/" +AssisCheryService.this.fileName;
						// Unlike the car-assistant branch, this sends without checking that the
						// file exists.
						AssisCheryService.this.assisToolApi.getFileByteToCar(AssisCheryService.this.filePath, AssisCheryService.this.fileName, AssisCheryService.this.hash, AssisCheryService.this.appId,AssisCheryService.assisApi);
						 Log.i("AssisTagA", "本地音乐："+AssisCheryService.this.fileName);
				}else if(AssisCheryService.this.appId.equals("com.neusoft.ssp.botai.mirror")){
					AssisCheryService.this.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName();
					AssisCheryService.this.fileName = "mirror.apk";
					String filePathName = AssisCheryService.this.filePath +"/" +AssisCheryService.this.fileName;
						AssisCheryService.this.assisToolApi.getFileByteToCar(AssisCheryService.this.filePath, AssisCheryService.this.fileName, AssisCheryService.this.hash, AssisCheryService.this.appId,AssisCheryService.assisApi);
				}else{
					Log.v("AssisTagB", "appInfo:"+"111111111111111111111111111111111111111111111111111");
					// The app is looked up first among apps known to the Dao, then among apps
					// installed on the system.
					AppInfoBean appInfo = Dao.getInstance(AssisCheryService.context).getAppByAppPackageName(AssisCheryService.this.appId);
					Log.v("AssisTagB", "appInfo:"+"222222222222222222222222222222222222222222222222222222");
			
					if(appInfo == null){
						Log.v("AssisTagB", "11111111111");
						appInfo =  AppUtil.getAppInfoBySystemAppPackageName(AssisCheryService.context,AssisCheryService.this.appId);
					}
					Log.v("AssisTagB", "filePath："+"111111111111111111111111111");
					 // These locals shadow the fields, so the fields keep the path and name from
					 // an earlier request.
					 String filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName();
					 Log.v("AssisTagB", "filePath："+"2222222222222222222222222222222");
					String fileName = null;
					if(appInfo != null){
						Log.i("AssisTagA", "appInfo==========="+appInfo.getName());
						if(appInfo.getPackageInfo() != null){
							Log.i("AssisTagA", "appInfo.getPackageInfo() ==========="+appInfo.getPackageInfo().getPhone().getPackageName());
							// The car-side package name is used as the apk file name; it stays
							// null when no AppInfoBean or package info is found, and the null name
							// is then passed on to getFileByteToCar.
							fileName =  appInfo.getPackageInfo().getCar().getPackageName();
							Log.i("AssisTagA", "fileName ==========="+fileName);
					
						}
					}else{
						Log.i("AssisTagA", "appInfo is null");
					}
					Log.v("AssisTagB",fileName+"3333333333333333333");
					AssisCheryService.this.assisToolApi.getFileByteToCar(filePath, fileName, AssisCheryService.this.hash, AssisCheryService.this.appId,AssisCheryService.assisApi);
					Log.v("AssisTagC","notifyAppFileToCar...");
					Log.v("AssisTagB",fileName+"4444444444444444444444444444");
				}
			}

			@Override
			public void notifyAppIconToCar(Object data) {
				//请求APP图标
		
				Log.v("AssisTagC","notifyAppIconToCar...");
				Hashtable<String,String> hash = (Hashtable<String,String>) data;  
				String appId = hash.get("appId");
				Log.v("AssisTagC","appId:"+appId);
		
				// Reloads SubAppIconMap from the Dao before the icons are pushed.
				AssisCheryService.this.getSubAppIconList();
		
				 Log.e("AssisTagB", "------ Config.SubAppIconMap.size ------"+Config.SubAppIconMap.size());
		
				if(Config.SubAppIconMap.size()>0){
					// Display names are mapped to package ids through Config.appPackageList, for
					// example "电话" to "com.neusoft.ssp.car.sspcallcar", and that id is the key
					// into SubAppIconMap. Names that are not in the map give a null id, which
					// finds no icon.
					for(int i = 0;i < Config.InstallList.size();i++){
						String id = Config.appPackageList.get(Config.InstallList.get(i).getName());
				
						 Log.e("AssisTagB", "notifyAppIconToCar AppName ======"+Config.InstallList.get(i).getName() +"------AppId ====== "+id);
						Bitmap icon = null;
						if(Config.SubAppIconMap.get(id) != null){
							 Log.i("AssisTagB", "Config.SubAppIconMap.get(id) not null");
							 icon = Config.SubAppIconMap.get(id).getSubappicon();
						}else{
							 Log.i("AssisTagB", "Config.SubAppIconMap.get(id) is null");
					
						}
						if(icon != null){
							 Log.e("AssisTagB", "------ Bitmap icon not null ------");
							 AssisCheryService.this.assisToolApi.setSubAppIcon(id,icon);
						 }
				
					}
		
				}
			
					// After the cached icons are pushed, the icon of the requested appId is sent
					// as the direct answer to this request.
					AssisCheryService.this.assisToolApi.getAppIconBytAppId(data, appId);
			}

			@Override
			public void notifyAppInfoList(Object data) {
				//更新APP列表
				Log.v("AssisTagC","notifyAppInfoList...");
				 Hashtable<String,String> hashtable = (Hashtable<String,String>) data;
				  String type = hashtable.get("type");
				  Log.v("AssisTagA","notifyAppInfoList type:"+type);
				List<AppInfoItem> list = new ArrayList<AppInfoItem>();
				if(Config.InstallList != null){
					if(Config.InstallList!=null){
						AppInfoBean appInfo;
						boolean flag;
						// Removes entries with a repeated appId and keeps the first one: [A, B, A]
						// becomes [A, B]. The result replaces Config.InstallList.
						ArrayList<AppInfoBean> appInfos = new ArrayList<AppInfoBean>();
						for(int i=0;i<Config.InstallList.size();i++){
								appInfo = new AppInfoBean();
								appInfo = Config.InstallList.get(i);
								flag = true;
								for(int j=0;j<appInfos.size();j++){
									if(appInfos.get(j).getAppId().equals(appInfo.getAppId())){
										flag = false;
									}
								}
								if(flag){
									appInfos.add(appInfo);
								}
							}
							Config.InstallList = appInfos;
						}
			
						int instSize = Config.InstallList.size();
						Log.v("AssisTagC","instSize:"+instSize);
				
						for(int i = 0;i< instSize;i++){
							// Two display names get fixed entries. For any other name, appId comes
							// from Config.appPackageList by name rather than from the bean, and
							// exeFileName is the car-side package name.
							AppInfoItem appInfo = AssisCheryService.assisApi.appInfoItemNew();
							if(Config.InstallList.get(i).getName().equals("本地音乐")){
								appInfo.typeSspOrMl = 0;
								appInfo.appName = "本地音乐";
								appInfo.appId ="com.neusoft.ssp.localmusiccar";
								appInfo.exeFileName = "SSPLocalMusicCar.apk";
								appInfo.version ="1.0.0";
							}else if(Config.InstallList.get(i).getName().equals("腾讯车联")){
								  appInfo.typeSspOrMl = 1;
								  appInfo.appName = "腾讯车联";
								  appInfo.appId = "com.tencent.wecarphone";
								  appInfo.exeFileName = "Tencent.apk";
								  appInfo.version ="1.0" ; 
							}else {  
								appInfo.typeSspOrMl = 0;
								appInfo.appName = Config.InstallList.get(i).getName();
								appInfo.appId = Config.appPackageList.get(appInfo.appName);
								Log.v("AssisTagB","appInfo.appId:"+Config.InstallList.get(i).getAppId());
								appInfo.exeFileName = Config.InstallList.get(i).getPackageInfo().getCar().getPackageName();
								appInfo.version = Config.InstallList.get(i).getVersion(); 
							} 
							// The two radio packages are listed only when both isKaolaInstalled
							// and isClientInstalled hold; every other entry is always added.
							if(PlayerAppChecker.myRadioAutoPackage.equals(appInfo.appId) || PlayerAppChecker.myRadioNeuPackage.equals(appInfo.appId)){
								if(PlayerAppChecker.getInstance(AssisCheryService.context).isKaolaInstalled() && PlayerAppChecker.getInstance(AssisCheryService.context).isClientInstalled()){
									list.add(appInfo);
								}
							}else{
								list.add(appInfo);
							}
						}
					}
						// When the car has not sent platform data (carType and huType both null),
						// the list is cut down to the local-music item and a toast goes to
						// whichever activity instance exists.
						List<AppInfoItem> toCarList = new ArrayList<AppInfoItem>();
					//车机未上报平台信息时只同步本地音乐
					if(AssisCheryService.this.carType ==null && AssisCheryService.this.huType == null){
						for(int i = 0;i< list.size();i++){
							if(list.get(i).appName.equals("本地音乐")){
								toCarList.add(list.get(i));
							}
						}
						list.clear();
						list.add(toCarList.get(0));
				
						Log.v("AssisTagA","toCarList1.get(0):"+toCarList.get(0).appName);
						// Toasts are posted to an activity's UI thread because this callback does
						// not run on it; when neither activity exists, no toast is shown.
						if(USBAccessoryActivity.getInstance() != null){
							USBAccessoryActivity.getInstance().runOnUiThread(new Runnable() {
						
								@Override
								public void run() {
									ToastUtil.show(AssisCheryService.context,"版本不匹配，子应用未同步");
								}
							});
						}else if(MainActivity.getInstance() != null){
							MainActivity.getInstance().runOnUiThread(new Runnable() {
						
								@Override
								public void run() {
									ToastUtil.show(AssisCheryService.context,"版本不匹配，子应用未同步");
								}
							});
						}
					}
					Log.v("AssisTagA","Config.PushMirrorList:"+Config.PushMirrorList);
					// Mirror apps are added with type 1 and empty file name and version.
					if(Config.PushMirrorList != null){
						int mirrorSize = Config.PushMirrorList.size();
						Log.v("AssisTagA","mirror size"+mirrorSize);
						for(int i=0; i<mirrorSize; i++){
							AppInfoItem appInfo = AssisCheryService.assisApi.appInfoItemNew();
							appInfo.typeSspOrMl = 1;
							appInfo.exeFileName = "";
							appInfo.version = "";
							appInfo.appId = Config.PushMirrorList.get(i).getAppId();
							appInfo.appName = Config.PushMirrorList.get(i).getAppName();
							list.add(appInfo);
					
						}
					}
			
					//动态进行车机助手图标的显示
					AppInfoItem assistantInfo = AssisCheryService.assisApi.appInfoItemNew();
					// The assistant entry has type 2. Its version is read from the apk on disk, or
					// "0" when the apk is missing; all three types look under the same subfolder
					// here.
					assistantInfo.typeSspOrMl = 2;
					assistantInfo.appId = "com.neusoft.ssp.botai.car.assistant";
					assistantInfo.appName = "吉利车机助手";
		
					String path = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/GeelyLinkCarAssistants";
					Log.v("AssisTagA","path:"+path);
					// A null type adds a default assistant entry with version "0"; a non-null type
					// that matches none of the branches adds the entry without a file name or
					// version.
					if(type != null){
						if(type.equals("FE57")){
							assistantInfo.exeFileName = "FE7SCarAssistant.apk";
							String apkPath = path +"/"+assistantInfo.exeFileName;
							Log.v("AssisTagA","apkPath:"+apkPath);
							if((AssisCheryService.this.isCarAssistantExists(apkPath))){
								assistantInfo.version = AppUtil.getApkVersion(apkPath,AssisCheryService.context); 
								Log.v("AssisTagA","appInfo.version FE57:"+assistantInfo.version);
							}else{
								assistantInfo.version ="0";
								Log.v("AssisTagA","apk is not exist");
							}
					
						}else if(type.equals("FE34")){
							assistantInfo.exeFileName = "FE34CarAssistant.apk";
							String apkPath = path+"/"+assistantInfo.exeFileName;
							if(AssisCheryService.this.isCarAssistantExists(apkPath)){
								assistantInfo.version = AppUtil.getApkVersion(apkPath,AssisCheryService.context);
								Log.v("AssisTagA","appInfo.version FE34:"+assistantInfo.version);
							}else{
								assistantInfo.version ="0";
							}
					
						}else if(type.equals("NL3")){
							assistantInfo.exeFileName = "NL-3CarAssistant.apk";
							String apkPath = path +"/"+assistantInfo.exeFileName;
							if(AssisCheryService.this.isCarAssistantExists(apkPath)){
								assistantInfo.version =AppUtil.getApkVersion(apkPath,AssisCheryService.context);
								Log.v("AssisTagA","appInfo.version NL3:"+assistantInfo.version);
							}else{
								assistantInfo.version ="0";
							}
						}
						list.add(assistantInfo);
					}else{
						AppInfoItem carAssistantItem = AssisCheryService.assisApi.appInfoItemNew();
						carAssistantItem.typeSspOrMl = 2;
						carAssistantItem.exeFileName = "TEO_CarAssistant.apk";
						carAssistantItem.version ="0";
						carAssistantItem.appId = "com.neusoft.ssp.botai.car.assistant";
						carAssistantItem.appName = "吉利车机助手";
						list.add(carAssistantItem);
					}
			
					//添加手机镜像
					AppInfoItem mirror = AssisCheryService.assisApi.appInfoItemNew();
					// The mirror entry is always added last, with type 3.
					mirror.typeSspOrMl = 3;
					mirror.exeFileName = "mirror.apk";
					mirror.version ="1.0.0";
					mirror.appId = "com.neusoft.ssp.botai.mirror";
					mirror.appName = "手机镜像";
					list.add(mirror);
			
					for(int i = 0;i< list.size();i++){
						Log.v("AssisTagA","newlist:"+list.get(i).appId);
						Log.v("AssisTagA","newlist:"+list.get(i).appName);
						Log.v("AssisTagA","newlist:"+list.get(i).typeSspOrMl);
					}
				// Replies with status 0 and the assembled list, then clears the list.
				AssisCheryService.assisApi.replyAppList(data, 0, list);
				list.clear();
				//保证每次平台信息重新获取
				AssisCheryService.this.carType =null;
				AssisCheryService.this.huType = null;
			}

			@Override
			public void notifyAppOpen(Object carToPhoneObject) {
				//APP请求打开数据
				AssisCheryService.this.carToPhoneObject = carToPhoneObject;
				// Sets the state before launching the app, because the timer started at the end
				// reads flag and packageNameTopActivity, and appOpenFirstFlag must start false so
				// that the new app has to be seen in front before any exit is detected.
				AssisCheryService.this.flag = true;
				Hashtable<String,String> hashtable = (Hashtable<String,String>) carToPhoneObject;  
				String appId = hashtable.get("appId");
				AssisCheryService.this.appOpenFirstFlag= false;
				AssisCheryService.this.packageNameTopActivity = appId;
				Log.v("AssisTagC","ml open pageage:"+AssisCheryService.this.packageNameTopActivity);
		
				//打开APP
				AssisCheryService.this.assisToolApi.gotoApk(appId);
		
				//打开镜像服务，
				AssisCheryService.this.startScreenService();
		
				//将当前启动的页面进行保存
				AssisCheryService.this.AppStateTopOrBackground();
		
			}

			@Override
			public void notifyAppMlinkClose(Object appCloseObject) {
				//关闭镜像请求
				Log.v("AssisTagC","notifyAppMlinkClose start...");
				//关闭ML服务，停止截图，
				AssisCheryService.this.stopScreenService();
		
				//回到车机助手界面
				AssisCheryService.this.goHomePage();
		
				AssisCheryService.this.packageNameTopActivity = "";	
				Log.v("AssisTagC","notifyAppMlinkClose end...");
			}

			@Override
			public void notifyConnectExit(Object appCloseObject) {
				//连接退出
				Log.v("AssisTagC","notifyConnectExit start");
				// USB is disconnected and the connection activities are closed. UsbSuccessActivity
				// is finished only when AssisApi.wifiConnectFlag is false, and a pending Wi-Fi
				// connect is then accepted through MainActivity before connectWifiFlag is reset.
				AssisCheryService.this.connectAssisApi = AssisApi.getInstance(AssisCheryService.context,"com.neusoft.ssp.botai.assistant");
				if(AssisCheryService.this.connectAssisApi != null){
					AssisCheryService.this.connectAssisApi.usbDisconnect();
				}
				if(USBAccessoryActivity.getInstance() != null){
					USBAccessoryActivity.getInstance().finish();
					Log.v("AssisTagC","notifyConnectExit UsbSuccessActivity finish");
				}
				if((!AssisApi.wifiConnectFlag) && UsbSuccessActivity.getInstance() != null){
					UsbSuccessActivity.getInstance().finish();
					Log.v("AssisTagC","notifyConnectExit UsbSuccessActivity finish");
				}
		
				if(Constants.connectWifiFlag){
					if((MainActivity)MainActivity.getInstance() != null){
						((MainActivity)MainActivity.getInstance()).connectAccept();
					}
					Constants.connectWifiFlag = false;
				}
				Log.v("AssisTagC","notifyConnectExit end");
			}

			// The car's connect-auth request: this assistant answers nothing to it.
			@Override
			public void notifyAuth(String timeSp, String platformSign, String appId,
					String userData, String signature) {
			}

			@Override
			public void notifyCarBTAddress(Object data, String carBtAddr,
					String phonBTAddr) {
				//车机蓝牙地址   手机蓝牙地址
				Log.i("AssisTagA", "carAddress===="+carBtAddr+":phoneAddress===="+phonBTAddr);
			}

			@Override
			public void notifyPlayform(Object data) {
				//获取车机数据
				  Hashtable<String,String> hashtable = (Hashtable<String,String>) data;  
				  // The key is "HUType" with this exact case. These values decide whether the next
				  // notifyAppInfoList syncs more than local music, and the car is then told that
				  // the phone is ready.
				  AssisCheryService.this.carType = hashtable.get("carType");
				  AssisCheryService.this.huType = hashtable.get("HUType");
				  Log.i("AssisTagA", "carType=="+AssisCheryService.this.carType+" :huType=="+AssisCheryService.this.huType);
				  AssisCheryService.assisApi.replyPhoneInitOk();
			}
		});

		Log.i("kowal", "AssisCheryService oncreate start");
		// startWork is called only after the context, service name and listener have been set on
		// assisApi.
		assisApi.startWork();
		Log.i("kowal", "AssisCheryService oncreate end");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Starts itself again whenever it is destroyed; onStartCommand also asks the system to
		// recreate it after a kill.
		super.onDestroy();
		// restart the service when it gets destroyed
		Intent sevice = new Intent();
		sevice.setClass(this, AssisCheryService.class);
		startService(sevice);
	}

	/**
	 * Only logs Wi-Fi connects and disconnects reported through CONNECTIVITY_ACTION.
	 */
	private BroadcastReceiver wifiLogReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ConnectivityManager connectivityManager = (ConnectivityManager) AssisCheryService.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				NetworkInfo networkInfo = (NetworkInfo) intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

				if (networkInfo.getState() == NetworkInfo.State.CONNECTED
						&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					Log.v("cn", "wifi connected");
				} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED
						&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					Log.v("cn", "wifi disconnected");
				}
			}
		}
	};
	/**
	 * Keeps Constants.batteryLevel at 1 above 30 percent and at 2 at 30 or below, and restarts the
	 * network check only on the step from 1 to 2. For example, readings of 50, 25 and 20 set 1,
	 * then call startCheckNetwork and set 2, then do nothing.
	 */
	private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {

	
		public void onReceive(Context content,Intent intent) {
			//判断当前广播是否为电池电量变化广播
			if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
				// A missing level extra reads as 0 and therefore counts as low.
				int level = intent.getIntExtra("level", 0);
				if(level <= 30){
					if(Constants.batteryLevel == 1){
						AssisCheryService.this.mWifiReceiver.startCheckNetwork(AssisCheryService.context);
					}
					Constants.batteryLevel = 2;
					Log.i("AssisTagA", "Constants.batteryLevel========="+Constants.batteryLevel);
				}else{
					Constants.batteryLevel = 1;
				}
			}
		}
	};

	// 广播接收者（监听锁屏和亮屏事件）
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {


     
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // On screen off, a shown app is handled as the timer handles it: mirroring stops,
	            // its exit is reported to the car and the state is cleared.
	            String action = intent.getAction();
	            if(Intent.ACTION_SCREEN_OFF.equals(action)){ //锁屏
	                Log.v("AssisTagC","锁屏了");
	                if(!"".equals(AssisCheryService.this.packageNameTopActivity) && AssisCheryService.this.flag){
	                    Log.v("AssisTagC","锁屏了 stop ml");
	                    AssisCheryService.this.stopScreenService();
	                  	AssisCheryService.assisApi.replyAppExitToCar(AssisCheryService.this.packageNameTopActivity);
	                    AssisCheryService.this.packageNameTopActivity = "";
	                    AssisCheryService.this.flag = false;
	                }
	            }
	            else if(Intent.ACTION_SCREEN_ON.equals(action)){ //亮屏
	                Log.v("AssisTagC","锁屏开了");
	            }
	        }
	};

	/**
	 * Expects the "package:<name>" form of a package broadcast's data: "package:com.foo" becomes
	 * "com.foo". This app's own package is ignored.
	 */
	static void changeUnInstalledApkStatus(String packageName) {
		Log.v("cn",
				"卸载了"
						+ packageName);
		packageName = packageName.substring("package:".length(),
				packageName.length());
		if (packageName.equals("com.neusoft.ssp.botai.assistant")) {
			return;
		}
		AppInfoBean app = Dao.getInstance(AssisCheryService.context)
				.getAppByAppPackageName(packageName);

		// Drops the app's download record and installed record from the Dao.
		if (app != null) {
			DownloadTaskInfo task = new DownloadTaskInfo();
			task.setAppId(app.getAppId());
			Dao.getInstance(AssisCheryService.context)
					.delDownloadApp(task);
			Dao.getInstance(AssisCheryService.context)
					.delInstalledApp(app);
		}
		// A download still in progress for the app is removed from DownloadTaskMap and its
		// HttpHandler is cancelled.
		if (app == null || Config.DownloadTaskMap == null
				|| Config.DownloadTaskMap.get(app.getAppId()) == null) {
		} else {
			Config.DownloadTaskMap.remove(app.getAppId());
			if (Config.HttpHandlerMap.get(app.getAppId()) != null) {
				com.lidroid.xutils.http.HttpHandler handlerTemp = Config.HttpHandlerMap
						.get(app.getAppId());
				handlerTemp.cancel();
			}
		}
		// If the app is in AppInfoList, only its download record is deleted. Otherwise it is added
		// back to AppInfoList unless it is already in UpdateInfoList.
		if (Config.AppInfoList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.AppInfoList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			if (b) {
				DownloadTaskInfo task = Dao.getInstance(AssisCheryService.context)
						.getDownloadAppByAppId(app.getAppId());
				if (task != null) {
					Dao.getInstance(AssisCheryService.context).delDownloadApp(
							task);
				}
			} else {
				b = false;
				i = 0;
				for (AppInfoBean aif : Config.UpdateInfoList) {
					if (aif.getAppId().equals(app.getAppId())) {
						b = true;
						break;
					}
					i++;
				}
				if (!b) {
					Config.AppInfoList.add(app);
				}
			}
		}
		// Removes the app at the index found by appId and then refreshes the main view pager.
		if (Config.InstallList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.InstallList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			if (b) {
				for (AppInfoBean a1 : Config.InstallList) {
					Log.i("kowal", "assis delete before" + a1.getName());
				}
				Config.InstallList.remove(i);
				MainActivity.refreshviewpaperinstall();
				for (AppInfoBean a1 : Config.InstallList) {
					Log.i("kowal", "assis delete " + a1.getName());
				}
			}
		}
		if (Config.DownloadAppInfoList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.DownloadAppInfoList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			if (b) {
				Config.DownloadAppInfoList.remove(i);
			}
		}
		// Whatever Config.DownloadApp holds is set to INSTALLED, whichever package was removed.
		if (Config.DownloadApp != null) {
			Config.DownloadApp.setStatus(Constants.INSTALLED);
		}

		// Sets the flag before notifyAllAdp so that the adapters redraw with it.
		Config.IS_SHOW_ALL_SIZE = true;
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * Adds the app only when no entry has its appId and its car apk exists in the link-car
	 * directory. CLEAR_CHECK_LIST receives a matching false, so both lists grow together.
	 */
	private static void addCarPackageList(AppInfoBean app) {
		boolean b = false;
		for (AppInfoBean a : Config.CAR_PACKAGE_LIST) {
			if (a.getAppId().equals(app.getAppId())) {
				b = true;
				break;
			}
		}
		if (!b) {
			String path = FileCacheUtil.getInstance(context).getLinkCarPathName();
			File file = new File(path + "/" + app.getPackageInfo().getCar().getPackageName());
			if (file.exists()) {
				Config.CAR_PACKAGE_LIST.add(app);
				Config.CLEAR_CHECK_LIST.add(false);
			}
		}
	}

	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {


	        // Keys and values of the ACTION_CLOSE_SYSTEM_DIALOGS "reason" extra: "homekey" stops
	        // mirroring and reports the exit, "recentapps" only logs.
	        String SYSTEM_REASON = "reason";
	        String SYSTEM_HOME_KEY = "homekey";
	        String SYSTEM_HOME_KEY_LONG = "recentapps";
	    	@Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	                String reason = intent.getStringExtra(SYSTEM_REASON);
	                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
	                    // 表示按了home键,程序到了后台
	                    Log.v("AssisTagC","表示按了home键,程序到了后台");
                   
	                    if(!"".equals(AssisCheryService.this.packageNameTopActivity) && AssisCheryService.this.flag){
	                        Log.v("AssisTagC","home stop ml");
	                         AssisCheryService.this.stopScreenService();
	                      	 AssisCheryService.assisApi.replyAppExitToCar(AssisCheryService.this.packageNameTopActivity);
	                         AssisCheryService.this.packageNameTopActivity = "";
	                         AssisCheryService.this.flag = false;
	                    }
                    
	                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
	                    // 表示长按home键,显示最近使用的程序列表
	                	Log.v("AssisTagC","表示长按home键,显示最近使用的程序列表");
	                }
	            }
	        }
	};

	/**
	 * Brings the launcher to the front, then closes the shown app's services and background
	 * process.
	 */
	final void goHomePage() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(home);
		closeApp(packageNameTopActivity);
	}

	/**
	 * Dao is opened with MainActivity's instance as its context. Only sub-apps that have a bitmap
	 * go into SubAppIconMap, keyed by package; entries are replaced, never removed.
	 */
	final void getSubAppIconList() {
		ArrayList<SubApp> subAppIconList = Dao.getInstance(
				MainActivity.getInstance()).getSubApps();
		Log.e("brenner",
				"AssisCheryService getSubAppIconList size "
						+ subAppIconList.size());
		for (SubApp s : subAppIconList) {
			String packageName = s.getSubapp_package();
			Bitmap bm = s.getSubappicon();
			Log.e("brenner",
					"AssisCheryService getSubAppIconList id ====== "
							+ packageName);
			if (bm != null) {
				Log.e("brenner",
						"AssisCheryService getSubAppIconList bm not null ");
				Config.SubAppIconMap.put(packageName, s);
			} else {
				Log.e("brenner", "AssisCheryService getSubAppIconList bm is null ");
			}
		}
	}

	/**
	 * Receives Wi-Fi network-state, Wi-Fi on/off and connectivity changes in mWifiReceiver.
	 */
	private void registWifiReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(mWifiReceiver, filter);
	}

	private void registBatteryService() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatteryReceiver, filter);
	}

	final void startScreenService() {

	}

	final void stopScreenService() {
		Log.v("xy", "stopScreenService start");
		Log.v("xy", "stopScreenService end");
	}

	/**
	 * Checks only whether a file exists at the path, not whether it is a valid apk.
	 */
	final boolean isCarAssistantExists(String carPath) {
		File carApk = new File(carPath);
		return carApk.exists();
	}

	/**
	 * Called with a "package:<name>" string. It reports the installed app to the car with
	 * replyAppModifyStateToCar(0, 1, item), unless the radio rules suppress the report, and then
	 * updates local records.
	 */
	public static void appInstall(String app) {
		boolean needSendDownloadSuccess = true;
		AppInfoItem appInfoItem = assisApi.appInfoItemNew();
		appInfoItem.appId = app.substring("package:".length(), app.length());
		Log.v("xy", "appId:" + appInfoItem.appId);

		// For the packages named by PlayerAppChecker.myRadioAutoPackage, PlayerAppChecker.myRadioNeuPackage and PlayerAppChecker.qingtingPackage, whether success is reported depends on the
		// checks isKaolaInstalled, isClientInstalled and isQingtingInstalled. If the first two both hold, the id is rewritten to PlayerAppChecker.myRadioAutoPackage. If
		// exactly one of them holds, nothing is reported.
		if (PlayerAppChecker.myRadioAutoPackage.equals(appInfoItem.appId)
				|| PlayerAppChecker.myRadioNeuPackage.equals(appInfoItem.appId)) {
			// When neither check holds, needSendDownloadSuccess stays true and the original id is
			// reported.
			if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
					&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
				appInfoItem.appId = PlayerAppChecker.myRadioAutoPackage;
			} else if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
					&& !PlayerAppChecker.getInstance(context).isClientInstalled()) {
				needSendDownloadSuccess = false;
			} else if (!PlayerAppChecker.getInstance(context).isKaolaInstalled()
					&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
				needSendDownloadSuccess = false;
			}
		} else if (PlayerAppChecker.qingtingPackage.equals(appInfoItem.appId)) {
			if (!PlayerAppChecker.getInstance(context).isQingtingInstalled()) {
				needSendDownloadSuccess = false;
			}
		}
		if (context != null){
			Log.e("kowal", "助手安装2："+context);
			// Every download record with status INSTALLED is deleted, not only this app's.
			AppInfoBean installeInfoBean = Dao.getInstance(context).getAppByAppPackageName(appInfoItem.appId);
			List<DownloadTaskInfo> downloadTaskList = Dao.getInstance(context).getDownloadApps();
			for (DownloadTaskInfo downloadTaskInfo : downloadTaskList) {
				if(downloadTaskInfo.getStatus()==Constants.INSTALLED){
					Dao.getInstance(context).delDownloadApp(downloadTaskInfo);
				}
			}
			if (installeInfoBean != null)
				Config.DownloadAppInfoList.remove(installeInfoBean);
			if (installeInfoBean != null) {
				// Removes this app's entries from UpdateInfoList by appId.
				for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
					Log.v("brenner","安装时删除更新列表for循环中："+ Config.UpdateInfoList.get(i).getName());
					if (Config.UpdateInfoList.get(i).getAppId().equals(installeInfoBean.getAppId())) {
						Config.UpdateInfoList.remove(i);
						Log.v("brenner","安装时删除更新列表for循环中if中：删除后"+ installeInfoBean.getName());
					}
				}
			}
			// For a known app the car gets the car-side process name as exeFileName; otherwise
			// only the system app name is filled in.
			if (installeInfoBean != null) {
				appInfoItem.appName = installeInfoBean.getName();
				appInfoItem.exeFileName = installeInfoBean.getPackageInfo().getCar()
						.getProcessName();
			} else {
				appInfoItem.appName = AppUtil.getAppNameByPackageName(
						context, appInfoItem.appId);
			}
			if (needSendDownloadSuccess)
				assisApi.replyAppModifyStateToCar(0, 1, appInfoItem);
			// Receives the raw "package:" string because it strips the prefix itself; any
			// exception from it or from the adapter refresh is swallowed.
			try {
				changeInstalledApkStatus(app);
				MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
			} catch (Exception e) {
			}

		}else {
			Log.e("kowal", "Pateo助手安装1："+context);
		}
	}

	/**
	 * Marks the app INSTALLED in the Dao and in DownloadTaskMap, creating a task when none exists.
	 * It adds the app to InstallList under the radio rules, removes it from DownloadAppInfoList,
	 * moves its finished files and registers its car apk.
	 */
	private static void changeInstalledApkStatus(String packageName) {

		packageName = packageName.substring("package:".length(),
				packageName.length());

		if (packageName.equals("com.neusoft.ssp.botai.assistant")) {
			return;
		}
		AppInfoBean app = Dao.getInstance(AssisCheryService.context)
				.getAppByAppPackageName(packageName);

		if (app != null) {
			DownloadTaskInfo task = new DownloadTaskInfo();
			task.setAppId(app.getAppId());
			task.setStatus(Constants.INSTALLED);
			Dao.getInstance(AssisCheryService.context).setDownloadStatus(task);
			Dao.getInstance(AssisCheryService.context).insertInstalledApp(app);
		}
		if (app == null || Config.DownloadTaskMap == null) {
		} else {
			if (Config.DownloadTaskMap.get(app.getAppId()) != null) {
				Config.DownloadTaskMap.get(app.getAppId()).setStatus(Constants.INSTALLED);
			} else {
				DownloadTaskInfo task = new DownloadTaskInfo();
				task.setAppId(app.getAppId());
				task.setStatus(Constants.INSTALLED);
				Config.DownloadTaskMap.put(app.getAppId(), task);
			}
		}

		if (Config.InstallList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.InstallList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			// The package PlayerAppChecker.myRadioNeuPackage is never shown in InstallList. The packages PlayerAppChecker.myRadioAutoPackage and PlayerAppChecker.qingtingPackage are shown
			// only when the check a() or c() holds. All other packages are always added.
			if (!b && !packageName.equals(PlayerAppChecker.myRadioNeuPackage)) {
				if (!packageName.equals(PlayerAppChecker.qingtingPackage) && !packageName.equals(PlayerAppChecker.myRadioAutoPackage)) {
					Config.InstallList.add(app);
					Log.i("kowal",
							"InstallList add11111 ========" + app.getName());
				} else if (PlayerAppChecker.getInstance(AssisCheryService.context).isQingtingInstalled()
						|| PlayerAppChecker.getInstance(AssisCheryService.context).isKaolaInstalled()) {
					Config.InstallList.add(app);
					Log.i("kowal",
							"InstallList add222 ========" + app.getName());
				}
			}
		}
		if (app != null) {
			if (Config.DownloadAppInfoList != null) {
				int i = 0;
				boolean b = false;
				for (AppInfoBean aif : Config.DownloadAppInfoList) {
					if (aif.getAppId().equals(app.getAppId())) {
						b = true;
						break;
					}
					i++;
				}
				if (b) {
					Config.DownloadAppInfoList.remove(i);
				}
			}
			// Runs before addCarPackageList, which adds the app only if its car apk is present in
			// the link-car directory.
			AppUtil.moveDoneFile(AssisCheryService.context, app);
			addCarPackageList(app);
		}
		Config.IS_SHOW_ALL_SIZE = true;
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * Stops every running service, among the first 20 returned, whose process name contains the
	 * package as a substring, so "com.a" also matches "com.ab". A SecurityException only gets
	 * logged, and the package's background processes are killed afterwards.
	 */
	private void closeApp(String targetPackage) {
		Log.v("xy", "closeApp START:" + targetPackage);
		if (TextUtils.isEmpty(targetPackage)) {
			return;
		}
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager
				.getRunningServices(20);
		for (ActivityManager.RunningServiceInfo ra : serviceInfos) {
			if (ra.process.contains(targetPackage)) {
				Log.v("xy",
						"closeApp---ra.processName=====service:"
								+ targetPackage);
				try {
					Intent intent = new Intent();
					intent.setComponent(ra.service);
					stopService(intent);
				} catch (java.lang.SecurityException e) {
					Log.v("xy", "----closeApp---SecurityException");
				}
			}
		}
		Log.v("xy", "killBackgroundProcesses:" + targetPackage);
		activityManager.killBackgroundProcesses(targetPackage);
	}

	/**
	 * Downloads Config.carUrl to Config.carPath with xUtils, with automatic resume and automatic
	 * rename turned on. On failure both Config.apkPath and Config.carPath are deleted; on success
	 * the file is moved into the link-car directory and the stored request is sent to the car.
	 */
	protected void donwloadCar() {
		downloadHttp = new HttpUtils();
		Log.v("brenner", "1111111111111111");
		downloadHttp.download(Config.carUrl, Config.carPath, true,
				true, new RequestCallBack<File>() {


				    @Override
				    public void onFailure(HttpException httpException, String msg)
				    {
				        Log.v("luning", "99999999999999999999999999");
				        if (Config.apkPath != null)
				            try
				            {
				                new File(Config.apkPath).delete();
				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            }
				        if (Config.carPath != null)
				            try
				            {
				                new File(Config.carPath).delete();
				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            }
				        Toast.makeText(AssisCheryService.context, "下载车机包失败", Toast.LENGTH_SHORT).show();
				        Log.v("luning", "10101010101010101010101010");
				    }


				    @Override
				    public void onLoading(long total, long current, boolean isUploading)
				    {
				        super.onLoading(total, current, isUploading);
				    }


				    @Override
				    public void onStart()
				    {
				        super.onStart();
				        Log.v("luning", "8888888888888888888888888888888888");
				    }


				    @Override
				    public void onSuccess(ResponseInfo<File> responseinfo)
				    {
				        Log.v("luning", "2222222222222222222");
				        try
				        {
				            FileCacheUtil filecacheutil;
				            filecacheutil = FileCacheUtil.getInstance(AssisCheryService.context);
				            Log.v("luning", "333333333333333333333333");
				            if (Config.carPath != null)
				            {
				                FileCacheUtil.moveFileToDir(Config.carPath, filecacheutil.getLinkCarPathName());
				                Log.v("luning", "4444444444444444444444444");
				            }
				            Log.v("luning", "555555555555555555555");
				        }
				        catch (Exception exception)
				        {
				            exception.printStackTrace();
				        }
				        // The success toast and the send run even when the move threw.
				        Toast.makeText(AssisCheryService.context, "下载车机包成功", Toast.LENGTH_SHORT).show();
				        Log.v("luning", "666666666666666666666666666");
				        AssisCheryService.this.assisToolApi.getFileByteToCar(AssisCheryService.this.filePath, AssisCheryService.this.fileName, AssisCheryService.this.hash, AssisCheryService.this.appId, AssisCheryService.assisApi);// 发给车端
				        Log.v("luning", "7777777777777777777777777777");
				    }
				});
	}

	/**
	 * Each app whose name is a WhiteList key, or whose id is a WhiteList value, becomes a type-1
	 * MirrorApp. Its icon comes from assisToolApi.appIconMap, and it is appended to PushMirrorList
	 * without any duplicate check.
	 */
	private void addAllInstallMirror() {
		List<AppInfoItem> appInfoItems = assisToolApi.getAllApp();
		Log.e("kowal", "AddMirrorAppActivity: all size" + appInfoItems.size());

		// 安装的服务添加图标
		for (AppInfoItem a : appInfoItems) {
			if ((Config.WhiteList.containsKey(a.appName)
					|| Config.WhiteList.containsValue(a.appId))) {
				Log.e("kowal", "AddMirror3: add " + a.appName);
				MirrorApp ma=new MirrorApp();
				Bitmap bm = null;
				if (a.appId != null) {
					bm = (Bitmap) assisToolApi.appIconMap
							.get(a.appId);
				}
				ma.setAppName(a.appName);
				ma.setBitmap(bm);
				ma.setAppId(a.appId);
				ma.setVersion(a.version);
				ma.setTypeSspOrMl(1);
				ma.setExeFileName(a.exeFileName);
				Log.e("kowal", "AddMirrorAppActivity: set " + a.appName);
				Config.PushMirrorList.add(ma);
			}
		}
	}

	/**
	 * Only started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.v("xy", "AssisService ...onBind");
		return null;
	}

	/**
	 * Maps display names to package ids; notifyAppIconToCar and notifyAppInfoList resolve app ids
	 * through this map, and names missing from it give null.
	 */
	public void setAppPackageList() {
		Config.appPackageList.put("虾米音乐", "com.neusoft.ssp.xiami");
		Config.appPackageList.put("电话", "com.neusoft.ssp.car.sspcallcar");

		Config.appPackageList.put("考拉车载电台", PlayerAppChecker.myRadioAutoPackage);
		Config.appPackageList.put("蜻蜓FM", PlayerAppChecker.qingtingPackage);
		Config.appPackageList.put("短信", "com.android.mms");
		Config.appPackageList.put("日历", "com.android.calendar");
		Config.appPackageList.put("天气", "com.android");
		Config.appPackageList.put("腾讯车联", "com.tencent.wecarphone");
		Config.appPackageList.put("萌驾", "com.neusoft.ssp.assistant");
	}

	/**
	 * START_STICKY makes the system recreate the service after its process is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("brenner", "后台服务器进程被杀死后自动重启");
		return START_STICKY;
	}

	/**
	 * Polls every second, after a one-second delay. The timer is cancelled only inside the exit
	 * branch; if packageNameTopActivity is cleared elsewhere, later ticks find "" and do nothing.
	 */
	public void AppStateTopOrBackground() {
		timer = new Timer();
		task = new TimerTask() {


		    // 记录的应用转入后台时，停止送显并通知车机端该应用退出
		    @Override
		    public void run()
		    {
		        Log.v("xy", "run start" + AssisCheryService.this.packageNameTopActivity);
		        if (!"".equals(AssisCheryService.this.packageNameTopActivity))
		        {
		            if (AssisCheryService.this.getTopActivity(AssisCheryService.this.packageNameTopActivity))
		            {
		                Log.v("xy", "后台" + AssisCheryService.this.packageNameTopActivity);
		                if (!"".equals(AssisCheryService.this.packageNameTopActivity))
		                {
		                    if (AssisCheryService.this.flag)
		                    {
		                        AssisCheryService.this.timer.cancel();
		                        AssisCheryService.this.task.cancel();
		                        Log.v("xy", "后台 stop ml");
		                        AssisCheryService.this.stopScreenService();
		                        AssisCheryService.assisApi.replyAppExitToCar(AssisCheryService.this.packageNameTopActivity);// 通知车机端此应用退出
		                        AssisCheryService.this.packageNameTopActivity = "";
		                        AssisCheryService.this.timer.cancel();
		                        AssisCheryService.this.flag = false;
		                    }
		                }
		            }
		        }
		    }
		};
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * 判断指定包名的应用是否在前台
	 * 
	 * @param targetPackage
	 * 
	 * @return 应用刚从前台切到后台时返回 true
	 */
	public boolean getTopActivity(String targetPackage) {
		// A two-step detector. Tick 1 finds the package on top: appOpenFirstFlag becomes true and
		// the pending open request is answered with 0. Tick 2 finds another package: the method
		// returns true once and resets the flag. Tick 3 returns false. An app that is never seen
		// on top never produces true.
		boolean changeState = false;
		String pkgName = getTopAppPackageName();
		Log.v("xy", "topPackageName:" + pkgName);
		if (pkgName != null && pkgName.equals(targetPackage)) {
			Log.v("xy", "TOP前台" + targetPackage);
			appOpenFirstFlag = true;
			if (carToPhoneObject != null) {
				assisApi.replyAppOpenStateToCar(carToPhoneObject, 0);
				carToPhoneObject = null;
			}
		} else {
			Log.v("xy", "TOP后台" + targetPackage);
			if (appOpenFirstFlag) {
				Log.v("xy", "TOP后台" + appOpenFirstFlag);
				changeState = true;
				appOpenFirstFlag = false;
			} else {
				Log.v("xy", "TOP后台" + appOpenFirstFlag);
			}
		}

		return changeState;
	}

	/**
	 * Up to API 20 this returns the package of the top activity of the first running task. Later
	 * versions read the processState field by reflection from IMPORTANCE_FOREGROUND processes and
	 * return the name of the matching process. It returns "" when there is no context, no manager,
	 * or a reflection failure, and null when the process list has no match.
	 */
	public static String getTopAppPackageName() {
		if (context == null)
			return "";

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		if (activityManager == null)
			return "";

		if (Build.VERSION.SDK_INT <= 20) {
			List<ActivityManager.RunningTaskInfo> taskList = activityManager
					.getRunningTasks(1);
			if (taskList != null && !taskList.isEmpty()) {
				ComponentName component = taskList.get(0).topActivity;
				if (component != null) {
					return component.getPackageName();
				}
			}
		} else {
			// processState is looked up by reflection; if the field is absent or unreadable, the
			// method returns "".
			Field processStateField;
			try {
				processStateField = ActivityManager.RunningAppProcessInfo.class
						.getDeclaredField("processState");
			} catch (Exception e) {
				return "";
			}

			List<ActivityManager.RunningAppProcessInfo> procList = activityManager
					.getRunningAppProcesses();

			if (procList != null && !procList.isEmpty()) {
				ActivityManager.RunningAppProcessInfo foregroundProcess = null;

				for (ActivityManager.RunningAppProcessInfo process : procList) {
					if (process == null
							|| process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
						continue;

					// check the process state
					Integer processState = null;

					try {
						processState = processStateField.getInt(process);
					} catch (Exception e) {
						return "";
					}

					// process state 2 marks the top process
					if (processState != null
							&& processState == 2) {
						// found the process in the foreground
						foregroundProcess = process;
						break;
					}
				}

				return foregroundProcess != null ? foregroundProcess.processName : null;
			}
		}
		return "";
	}
}
