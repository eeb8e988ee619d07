package com.neusoft.ssp.botai.assistant.service;

import android.graphics.Bitmap;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.api.ASSISTANT_GEELY_RequestListener;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.USBAccessoryActivity;
import com.neusoft.ssp.botai.assistant.UsbSuccessActivity;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.ToastUtil;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class AssisCheryServiceClosure5 implements ASSISTANT_GEELY_RequestListener{

     AssisCheryServiceClosure5(AssisCheryService service){
    	 this.service = service;
     }

	@Override
	public void notifyAppFileToCar(Object data) {
		//请求APP数据下载 data
		Log.v("AssisTagB","00000000000000000");
		Log.v("AssisTagC","notifyAppFileToCar...");
		// Stores the request on the service; the stored hash and appId are passed on to
		// getFileByteToCar below.
		service.hash = (Hashtable) data;  
		service.appId = (String) service.hash.get("appId");
		Log.v("AssisTagC","appId:"+service.appId);
		
		 String  extar = (String) service.hash.get("extar");
		 Log.v("AssisTagC","extar:"+extar);
		if(service.appId.equals("com.neusoft.ssp.botai.car.assistant")){
			// extar picks which car assistant APK to send. Only FE57 sends a request with null
			// path and name when the file is absent; FE34, NL3 and unknown values send nothing.
			if(extar.equals("FE57")){
				service.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/GeelyLinkCarAssistants";
				service.fileName = "FE7SCarAssistant.apk";
				String filePathName = service.filePath +"/" +service.fileName;
				if(service.isCarAssistantExists(filePathName)){
					service.assisToolApi.getFileByteToCar(service.filePath, service.fileName, service.hash, service.appId,AssisCheryService.assisApi);
					 Log.i("AssisTagA", "FE57 filePath:"+service.filePath +":fileName:"+service.fileName);
				}else{
					service.assisToolApi.getFileByteToCar(null, null, service.hash, service.appId,AssisCheryService.assisApi);
				}
			}else if(extar.equals("FE34")){
				service.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/BorgWardCarAssistant";
				service.fileName = "FE34CarAssistant.apk";
				String filePathName = service.filePath +"/" +service.fileName;
				if(service.isCarAssistantExists(filePathName)){
					service.assisToolApi.getFileByteToCar(service.filePath, service.fileName, service.hash, service.appId,AssisCheryService.assisApi);
					 Log.i("AssisTagA", "FE34 filePath:"+service.filePath +":fileName:"+service.fileName);
				}
			}else if(extar.equals("NL3")){
				service.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/BorgWardCarAssistant";
				service.fileName = "NL-3CarAssistant.apk";
				String filePathName = service.filePath +"/" +service.fileName;
				if(service.isCarAssistantExists(filePathName)){
					service.assisToolApi.getFileByteToCar(service.filePath, service.fileName, service.hash, service.appId,AssisCheryService.assisApi);
					 Log.i("AssisTagA", "NL3 filePath:"+service.filePath +":fileName:"+service.fileName);
				}
			}
		}else if(service.appId.equals("com.neusoft.ssp.localmusiccar")){
			service.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName();
			service.fileName = "SSPLocalMusicCar.apk";
			String filePathName = service.filePath +"/" +service.fileName;
				// Local music and mirror are sent without the existence check used for the car
				// assistant APKs.
				service.assisToolApi.getFileByteToCar(service.filePath, service.fileName, service.hash, service.appId,AssisCheryService.assisApi);
				 Log.i("AssisTagA", "本地音乐："+service.fileName);
		}else if(service.appId.equals("com.neusoft.ssp.botai.mirror")){
			service.filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName();
			service.fileName = "mirror.apk";
			String filePathName = service.filePath +"/" +service.fileName;
				service.assisToolApi.getFileByteToCar(service.filePath, service.fileName, service.hash, service.appId,AssisCheryService.assisApi);
		}else{
			Log.v("AssisTagB", "appInfo:"+"111111111111111111111111111111111111111111111111111");
			AppInfoBean appInfo = Dao.getInstance(AssisCheryService.context).getAppByAppPackageName(service.appId);
			Log.v("AssisTagB", "appInfo:"+"222222222222222222222222222222222222222222222222222222");
			
			// Falls back to the installed system app when the local database has no entry for this
			// package.
			if(appInfo == null){
				Log.v("AssisTagB", "11111111111");
				appInfo =  AppUtil.getAppInfoBySystemAppPackageName(AssisCheryService.context,service.appId);
			}
			Log.v("AssisTagB", "filePath："+"111111111111111111111111111");
			 String filePath = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName();
			 Log.v("AssisTagB", "filePath："+"2222222222222222222222222222222");
			// fileName stays null when no app info or package info is found, and the request is
			// still forwarded with that null name.
			String fileName = null;
			if(appInfo != null){
				Log.i("AssisTagA", "appInfo==========="+appInfo.getName());
				if(appInfo.getPackageInfo() != null){
					Log.i("AssisTagA", "appInfo.getPackageInfo() ==========="+appInfo.getPackageInfo().getPhone().getPackageName());
					fileName =  appInfo.getPackageInfo().getCar().getPackageName();
					Log.i("AssisTagA", "fileName ==========="+fileName);
					
				}
			}else{
				Log.i("AssisTagA", "appInfo is null");
			}
			Log.v("AssisTagB",fileName+"3333333333333333333");
			service.assisToolApi.getFileByteToCar(filePath, fileName, service.hash, service.appId,AssisCheryService.assisApi);
			Log.v("AssisTagC","notifyAppFileToCar...");
			Log.v("AssisTagB",fileName+"4444444444444444444444444444");
		}
	}

	@Override
	public void notifyAppIconToCar(Object data) {
		//请求APP图标
		
		Log.v("AssisTagC","notifyAppIconToCar...");
		Hashtable<String,String> hash = (Hashtable<String,String>) data;  
		String appId = (String) hash.get("appId");
		Log.v("AssisTagC","appId:"+appId);
		
		// Refreshes Config.SubAppIconMap before it is read below.
		service.getSubAppIconList();
		
		 Log.e("AssisTagB", "------ Config.SubAppIconMap.size ------"+Config.SubAppIconMap.size());
		
		if(Config.SubAppIconMap.size()>0){
			for(int i = 0;i < Config.InstallList.size();i++){
				// The app id is looked up by display name through Config.appPackageList, so an app
				// whose name is missing there gets a null id and no icon.
				String id = (String) Config.appPackageList.get(Config.InstallList.get(i).getName());
				
				 Log.e("AssisTagB", "notifyAppIconToCar AppName ======"+Config.InstallList.get(i).getName() +"------AppId ====== "+id);
				Bitmap icon = null;
				if(Config.SubAppIconMap.get(id) != null){
					 Log.i("AssisTagB", "Config.SubAppIconMap.get(id) not null");
					 icon = (Bitmap) Config.SubAppIconMap.get(id).getSubappicon();
				}else{
					 Log.i("AssisTagB", "Config.SubAppIconMap.get(id) is null");
					
				}
				if(icon != null){
					 Log.e("AssisTagB", "------ Bitmap icon not null ------");
					 service.assisToolApi.setSubAppIcon(id,icon);
				 }
				
			}
		
		}
			
			// Always runs, whether or not any sub-app icons were pushed above.
			service.assisToolApi.getAppIconBytAppId(data, appId);
	}

	@Override
	public void notifyAppInfoList(Object data) {
		//更新APP列表
		Log.v("AssisTagC","notifyAppInfoList...");
		 Hashtable<String,String> hashtable = (Hashtable<String,String>) data;
		  String type = (String) hashtable.get("type");
		  Log.v("AssisTagA","notifyAppInfoList type:"+type);
		List<AppInfoItem> list = new ArrayList<AppInfoItem>();
		// Drops entries with a repeated appId, keeping the first one, and writes the deduplicated
		// list back to Config.InstallList.
		if(Config.InstallList != null){
			if(Config.InstallList!=null){
				AppInfoBean appInfo;
				boolean flag;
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
					AppInfoItem appInfo = AssisCheryService.assisApi.appInfoItemNew();
					// Local music and Tencent are matched by display name and given fixed ids,
					// file names and versions instead of the values from their entries.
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
						// Assumes every other installed entry has package info with a car package;
						// a null there throws.
						appInfo.exeFileName = Config.InstallList.get(i).getPackageInfo().getCar().getPackageName();
						appInfo.version = (String) Config.InstallList.get(i).getVersion(); 
					} 
					// These two app ids are listed only when both checks on a.a(context) pass; all
					// other apps are always listed.
					if(PlayerAppChecker.myRadioAutoPackage.equals(appInfo.appId) || PlayerAppChecker.myRadioNeuPackage.equals(appInfo.appId)){
						if(PlayerAppChecker.getInstance(AssisCheryService.context).isKaolaInstalled() && PlayerAppChecker.getInstance(AssisCheryService.context).isClientInstalled()){
							list.add(appInfo);
						}
					}else{
						list.add(appInfo);
					}
				}
			}
				List<AppInfoItem> toCarList = new ArrayList<AppInfoItem>();
			//车机未上报平台信息时只同步本地音乐
			if(service.carType ==null && service.huType == null){
				for(int i = 0;i< list.size();i++){
					if(list.get(i).appName.equals("本地音乐")){
						toCarList.add(list.get(i));
					}
				}
				list.clear();
				list.add(toCarList.get(0));
				
				Log.v("AssisTagA","toCarList1.get(0):"+toCarList.get(0).appName);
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
			// typeSspOrMl values used in this list: 0 for SSP apps, 1 for mirror-link apps, 2 for
			// the car assistant, 3 for phone mirroring.
			assistantInfo.typeSspOrMl = 2;
			assistantInfo.appId = "com.neusoft.ssp.botai.car.assistant";
			assistantInfo.appName = "吉利车机助手";
		
			String path = FileCacheUtil.getInstance(AssisCheryService.context).getLinkCarPathName()+"/GeelyLinkCarAssistants";
			Log.v("AssisTagA","path:"+path);
			// For FE57, FE34 or NL3 the version is read from the cached APK, or "0" if it is
			// absent. Any other non-null type keeps the item's default exeFileName and version.
			if(type != null){
				if(type.equals("FE57")){
					assistantInfo.exeFileName = "FE7SCarAssistant.apk";
					String apkPath = path +"/"+assistantInfo.exeFileName;
					Log.v("AssisTagA","apkPath:"+apkPath);
					if((service.isCarAssistantExists(apkPath))){
						assistantInfo.version = AppUtil.getApkVersion(apkPath,AssisCheryService.context); 
						Log.v("AssisTagA","appInfo.version FE57:"+assistantInfo.version);
					}else{
						assistantInfo.version ="0";
						Log.v("AssisTagA","apk is not exist");
					}
					
				}else if(type.equals("FE34")){
					assistantInfo.exeFileName = "FE34CarAssistant.apk";
					String apkPath = path+"/"+assistantInfo.exeFileName;
					if(service.isCarAssistantExists(apkPath)){
						assistantInfo.version = AppUtil.getApkVersion(apkPath,AssisCheryService.context);
						Log.v("AssisTagA","appInfo.version FE34:"+assistantInfo.version);
					}else{
						assistantInfo.version ="0";
					}
					
				}else if(type.equals("NL3")){
					assistantInfo.exeFileName = "NL-3CarAssistant.apk";
					String apkPath = path +"/"+assistantInfo.exeFileName;
					if(service.isCarAssistantExists(apkPath)){
						assistantInfo.version =AppUtil.getApkVersion(apkPath,AssisCheryService.context);
						Log.v("AssisTagA","appInfo.version NL3:"+assistantInfo.version);
					}else{
						assistantInfo.version ="0";
					}
				}
				list.add(assistantInfo);
			}else{
				AppInfoItem appInfo2 = AssisCheryService.assisApi.appInfoItemNew();
				appInfo2.typeSspOrMl = 2;
				appInfo2.exeFileName = "TEO_CarAssistant.apk";
				appInfo2.version ="0";
				appInfo2.appId = "com.neusoft.ssp.botai.car.assistant";
				appInfo2.appName = "吉利车机助手";
				list.add(appInfo2);
			}
			
			//添加手机镜像
			AppInfoItem mirror = AssisCheryService.assisApi.appInfoItemNew();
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
		// replyAppList runs before the list is cleared and the platform fields are reset.
		AssisCheryService.assisApi.replyAppList(data, 0, list);
		list.clear();
		//保证每次平台信息重新获取
		service.carType =null;
		service.huType = null;
	}

	@Override
	public void notifyAppOpen(Object carToPhoneObject) {
		//APP请求打开数据
		service.carToPhoneObject = carToPhoneObject;
		// flag and packageNameTopActivity mark an open app; the screen-off and home-key receivers
		// use them to decide on teardown.
		service.flag = true;
		Hashtable<String,String> hashtable = (Hashtable<String,String>) carToPhoneObject;  
		String appId = (String) hashtable.get("appId");
		service.appOpenFirstFlag= false;
		service.packageNameTopActivity = appId;
		Log.v("AssisTagC","ml open pageage:"+service.packageNameTopActivity);
		
		//打开APP
		service.assisToolApi.gotoApk(appId);
		
		//打开镜像服务，
		service.startScreenService();
		
		//将当前启动的页面进行保存
		service.AppStateTopOrBackground();
		
	}

	@Override
	public void notifyAppMlinkClose(Object appCloseObject) {
		//关闭镜像请求
		Log.v("AssisTagC","notifyAppMlinkClose start...");
		//关闭ML服务，停止截图，
		service.stopScreenService();
		
		//回到车机助手界面
		service.goHomePage();
		
		// Unlike the receivers, this leaves flag set.
		service.packageNameTopActivity = "";	
		Log.v("AssisTagC","notifyAppMlinkClose end...");
	}

	@Override
	public void notifyConnectExit(Object appCloseObject) {
		//连接退出
		Log.v("AssisTagC","notifyConnectExit start");
		// Disconnects USB through a separate AssisApi instance for this package, then closes the
		// connection screens.
		service.connectAssisApi = AssisApi.getInstance(AssisCheryService.context,"com.neusoft.ssp.botai.assistant");
		if(service.connectAssisApi != null){
			service.connectAssisApi.usbDisconnect();
		}
		if(USBAccessoryActivity.getInstance() != null){
			USBAccessoryActivity.getInstance().finish();
			Log.v("AssisTagC","notifyConnectExit UsbSuccessActivity finish");
		}
		// The success screen stays open while wifiConnectFlag is set.
		if((!AssisApi.wifiConnectFlag) && UsbSuccessActivity.getInstance() != null){
			UsbSuccessActivity.getInstance().finish();
			Log.v("AssisTagC","notifyConnectExit UsbSuccessActivity finish");
		}
		
		// Accepts a pending Wi-Fi connection once, then clears the flag.
		if(Constants.connectWifiFlag){
			if((MainActivity)MainActivity.getInstance() != null){
				((MainActivity)MainActivity.getInstance()).connectAccept();
			}
			Constants.connectWifiFlag = false;
		}
		Log.v("AssisTagC","notifyConnectExit end");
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
		  service.carType = (String) hashtable.get("carType");
		  service.huType = (String) hashtable.get("HUType");
		  Log.i("AssisTagA", "carType=="+service.carType+" :huType=="+service.huType);
		  // Acknowledges the platform report; notifyAppInfoList relies on carType and huType set
		  // here.
		  AssisCheryService.assisApi.replyPhoneInitOk();
	}


	 final  AssisCheryService service;
	
}
