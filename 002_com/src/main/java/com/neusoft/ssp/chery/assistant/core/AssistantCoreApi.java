/*
 * Singleton that lists the phone's launchable apps for a car head unit, sends their icons and
 * files back, and opens apps on request. getAllApp scans installed packages, drops filtered ones
 * and fills appIconMap; the icon methods call it first and then encode icons as Base64 PNG through
 * bitmapToString. getFileByteToCar streams a file as Base64 chunks. Replies go through assisApi.
 * setAPI must run with a non-null api before getAllApp or setFilterPackageName, because it creates
 * the blacklist those read, which is null until then.
 */
package com.neusoft.ssp.chery.assistant.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_BASE_API;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.player.detect.PlayerAppChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

@SuppressLint("NewApi")
public class AssistantCoreApi {
	/**
	 * Created lazily by getInstance and reused for the life of the process.
	 */
	private static AssistantCoreApi instance = null;
	
	/**
	 * Default reply channel; setAPI replaces it.
	 */
	SSP_ASSISTANT_BASE_API assisApi = SSP_ASSISTANT_CHERY_API.getInstance();
	
	/**
	 * Blacklist of exact package names that getAllApp skips; created empty by each setAPI call.
	 */
	private ArrayList<String> filterMirroAppString = null;
	/**
	 * Off by default; when set, getAllApp skips packages whose ApplicationInfo has FLAG_SYSTEM.
	 */
	private boolean filterSysApp = false;
	/**
	 * On by default; getAllApp then skips packages whose name starts with "com.android.".
	 */
	private boolean filterAndroidApp = true;
	/**
	 * Maps package name to its Bitmap icon, or to null when the icon is not a BitmapDrawable;
	 * rebuilt on every getAllApp.
	 */
	public HashMap appIconMap = new HashMap();
	
	/**
	 * Icons supplied through setSubAppIcon; both icon methods check this map before appIconMap.
	 */
	public HashMap<String,Bitmap> subAppIconMap = new HashMap<String,Bitmap>();

	/** The car's pending requests (the car's request object to its parameters), kept for the reply. */
	private HashMap<Object, String[]> carToPhoneMap = new HashMap<Object, String[]>();

	public HashMap<Object, String[]> getCarToPhoneMap() {
		return carToPhoneMap;
	}

	public void setCarToPhoneMap(HashMap<Object, String[]> carToPhoneMap) {
		this.carToPhoneMap = carToPhoneMap;
	}
	
	/**
	 * Context passed to the first getInstance call; contexts passed to later calls are ignored.
	 */
	Context contextAll = null;
	
	/**
	 * Chunk size in KB for getFileByteToCar: 330 * 1024 = 337920 bytes per read.
	 */
	private int sizeMax = 330;
	/**
	 * Largest PNG byte size bitmapToString will encode: 50 * 1024 = 51200 bytes.
	 */
	private int iconSizeMax = 50 * 1024;
	
	private AssistantCoreApi(Context context){
		contextAll = context;
	}
	
	/**
	 * Double-checked creation: the context argument matters only on the call that builds the
	 * instance.
	 */
	public static AssistantCoreApi getInstance(Context context) {
		if(instance==null){ 
			synchronized(AssistantCoreApi.class){ 
				if(instance==null){
					instance=new AssistantCoreApi(context);
				}
			} 
		}
		return instance;
	}
	
	
	/**
	 * 设置过滤系统应用
	 */
	public void setfilterSysApp(){
		this.filterSysApp = true;
	}
	
	/**
	 * 
	 * 取消默认过滤android.系统app
	 */
	public void setNoFilterAndroidApp(){
		this.filterAndroidApp = false;
	}
	
	
	/**
	 * 设置从车联获取图标
	 * 
	 * @param appId
	 * @param bm
	 */
	public void setSubAppIcon(String appId,Bitmap bm){
		subAppIconMap.put(appId, bm);
	}
	
	/**
	 * 单例情况下设置api接口
	 * @param api
	 */
	public void setAPI(SSP_ASSISTANT_BASE_API api){
		// A null api is ignored, so the previous api and blacklist stay in place.
		if(api != null){
			assisApi = api;
			// Each call starts a new empty blacklist, so names added before a later setAPI call
			// are lost.
			filterMirroAppString= new ArrayList<String>();
		}
	}
	/**
	 * 设置黑名单
	 * @param sFilterPackageName
	 */
	public void setFilterPackageName(String sFilterPackageName){
		// Null or empty names are ignored; a repeated name is simply added again.
		if(sFilterPackageName!=null&&!"".equals(sFilterPackageName)){
			filterMirroAppString.add(sFilterPackageName);
		}
	}
	
	
	/**
	 * 屏解锁
	 */
	private void openLock(){
		Log.v("xy", "AssistantCoreApi openLock start");
		KeyguardManager keyguardManager = (KeyguardManager)contextAll.getSystemService(Context.KEYGUARD_SERVICE);
		// Disables the keyguard and then briefly takes a wake lock that turns the screen on, so
		// the app opened next is visible.
		KeyguardManager.KeyguardLock olock = keyguardManager.newKeyguardLock("unLock");
		olock.disableKeyguard();
		PowerManager pm = (PowerManager) contextAll.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl=pm.newWakeLock( PowerManager.ACQUIRE_CAUSES_WAKEUP |  PowerManager.FULL_WAKE_LOCK, "SimpleTimer");
		wl.acquire();
		wl.release();
		Log.v("xy", "AssistantCoreApi openLock end");
		}
	/**
	 * 打开指定应用apk
	 * @param packageName
	 */
	public void gotoApk(String packageName){
		// Unlocks first so the launched activity can come to the foreground.
		openLock();
		openPackage(contextAll, packageName);
	}
	
	
	/**
	 * 把对应的app设置到前台
	 * @param packageName
	 */
	private void moveTaskToFrontByPackageName(String packageName){
			boolean flag = false;
			ActivityManager mActivityManager =(ActivityManager) contextAll.getSystemService(Context.ACTIVITY_SERVICE);
			// Each running task is checked by its top activity's package; the first match is moved
			// to the front.
			List<ActivityManager.RunningTaskInfo> mRunningTask = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
			Log.v("xy", "moveTaskToFrontByPackageName start");
			for(int i = 0; i < mRunningTask.size() ; i++ ){
	            if(mRunningTask.get(i).topActivity.getPackageName().equals(packageName)){
	            	mActivityManager.moveTaskToFront(mRunningTask.get(i).id, 1);
	            	flag = true;
	                break;
	            }  
			}
			// No running task matched, so the app is started fresh from its launch intent, and
			// nothing happens if it has none.
			if(!flag){
				Log.v("xy", "go to new app");
				Intent appIntent = contextAll.getPackageManager().getLaunchIntentForPackage(packageName);//启动第1个应用程序
				if(appIntent!=null){
					appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					contextAll.startActivity(appIntent);	
				}
			}
	}
	
	private void doStartApplicationWithPackageName(Context context,String packagename) { 

		// 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等 
		PackageInfo packageinfo = null; 
		try { 
		packageinfo = contextAll.getPackageManager().getPackageInfo(packagename, 0); 
		} catch (PackageManager.NameNotFoundException e) { 
		e.printStackTrace(); 
		}
		// Package not installed: returns without starting anything.
		if (packageinfo == null) { 
		return; 
		} 

		 // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent 
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null); 
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
		resolveIntent.setPackage(packageinfo.packageName); 

		// 通过getPackageManager()的queryIntentActivities方法遍历 
		List<ResolveInfo> resolveinfoList = contextAll.getPackageManager() 
		.queryIntentActivities(resolveIntent, 0); 
		// Takes the first launcher activity the package manager resolves for the package.
		ResolveInfo resolveinfo = resolveinfoList.iterator().next(); 
		if (resolveinfo != null) { 
		 // packagename = 参数packname 
		String packageName = resolveinfo.activityInfo.packageName; 
		 // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname] 
		String className = resolveinfo.activityInfo.name; 
		// LAUNCHER Intent 
		Intent intent = new Intent(Intent.ACTION_MAIN); 
		intent.addCategory(Intent.CATEGORY_LAUNCHER); 

		 // 设置ComponentName参数1:packagename参数2:MainActivity路径 
		 ComponentName cn = new ComponentName(packageName, className); 

		intent.setComponent(cn); 
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent); 
		} 
	}
	
	public static Intent getAppOpenIntentByPackageName(Context context, String packageName){

	    PackageManager pm = context.getPackageManager();
	    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER  );
	    
	    //要启动的Activity的Intent
	    Intent schemeLauncher  = null;
	    // NEW_TASK is needed because the intent may be started from a non-Activity context.
	    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 1  );

	    String className = null;
	    // Walks every launcher activity on the device and keeps the first one in the requested
	    // package; returns null when there is none.
	    for (int i = 0; i < apps.size(); i++)    {
            ResolveInfo info = apps.get(i);
            if (info.activityInfo.packageName.equals(packageName)){
                    className = info.activityInfo.name;
                    break;
            }
	    }
	    if (TextUtils.isEmpty(className)){
			//找不到要打开的程序
	    }else{
	        //如果找到要启动的程序的className不为空，则新建一个与用户点击的程序的包相同的Intent
	        schemeLauncher = mainIntent;
	        schemeLauncher.setComponent(new ComponentName(packageName, 
	        className));
	    }
	    return schemeLauncher;
	}
	
	public static Context getPackageContext(Context context, String packageName)
	{
	    Context pkgContext = null;
	    // The own package reuses the given context; any other package gets a context from
	    // createPackageContext, or null if it is not installed.
	    if(context.getPackageName().equals(packageName))
	    {
	            pkgContext = context;
	    }
	    else
	    {
	       //创建第三方应用的上下文环境
	    	try
			{
	    		pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
			}
	    	catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
	    }
	    return pkgContext;
	}   
	
	//跳到第三方应用
	public static boolean openPackage(Context context, String packageName)
	{    
	    Context pkgContext = getPackageContext(context, packageName);
	    Intent intent  = getAppOpenIntentByPackageName(context, packageName);
	    // Returns false without launching when either the package context or the launcher intent
	    // could not be found.
	    if (pkgContext != null&& intent!=null )
	    {
	        pkgContext.startActivity(intent);
	        return true;
	    }
	    return false;
	}
	
	/**
	 * 获取应用列表
	 * @return
	 */
	public List<AppInfoItem> getAllApp() {
		// A fresh map on each scan, so icons of apps uninstalled since the last call drop out.
		appIconMap = new HashMap();
		List<AppInfoItem> list = new ArrayList<AppInfoItem>();//用来存储获取的应用信息数据
		List<AppInfoSystem> newList = new ArrayList<AppInfoSystem>();//用来存储获取的应用信息数据
		List<PackageInfo> packages = contextAll.getPackageManager().getInstalledPackages(0);
		String appAndroid = "com.android.";
		int strLength = appAndroid.length();
		// Filters run in order: system flag when enabled, no launch intent, blacklist, the two
		// PlayerAppChecker packages, then the "com.android." prefix.
		for(int i=0;i<packages.size();i++) {
			PackageInfo packageInfo = packages.get(i);
			if(filterSysApp){
				if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
					continue;
				}
			}
			if(contextAll.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName)==null){
				continue;
			}
			if(!filterMirroAppString.isEmpty()){
				boolean isMirro = false;
				for(String sFilterApp:filterMirroAppString){
					if(sFilterApp != null && sFilterApp.equals(packageInfo.packageName)){
						isMirro = true;
						break;
					}
				}
				if(isMirro){
					isMirro = false;
					continue;
				}
				
			}
			if(PlayerAppChecker.myRadioAutoPackage.equals(packageInfo.packageName)||PlayerAppChecker.myRadioNeuPackage.equals(packageInfo.packageName)){
				continue;
			}
			
			if(filterAndroidApp){
				// The length check keeps substring in range. "com.android.settings" has the
				// 12-character prefix and is skipped, while "com.androidx.demo" begins
				// "com.androidx" and is kept.
				if(packageInfo.packageName.length()>=strLength){//过滤以com.android.开头的应用
					String appTemp = packageInfo.packageName.substring(0, strLength);
					if(appAndroid.equals(appTemp))
						continue;
				}
			}
            AppInfoSystem appSys = new AppInfoSystem();
            appSys.appName = packageInfo.applicationInfo.loadLabel(contextAll.getPackageManager()).toString();
            appSys.packageName = packageInfo.packageName;
            appSys.versionName = packageInfo.versionName;
            appSys.versionCode = packageInfo.versionCode;
            appSys.appIcon = packageInfo.applicationInfo.loadIcon(contextAll.getPackageManager());
            newList.add(appSys);
            Bitmap mybmp = null;
            try{
            	// Icons that are not BitmapDrawable throw on this cast. The catch still stores the
            	// key with null, so icon requests for that app reply with "".
            	mybmp = ((BitmapDrawable)appSys.appIcon).getBitmap();
            	appIconMap.put(appSys.packageName, mybmp);
            }catch(Exception e){
            	Log.e("[SSP_Link]", "ICON get erro", e);
            	appIconMap.put(appSys.packageName, null);
            }
     }
     
     for(int i=0;i<newList.size(); i++){
    	// Second pass turns each kept app into the api's item type, with typeSspOrMl 1, an empty
    	// exeFileName and versionName as the version.
    	AppInfoItem appInfo = assisApi.appInfoItemNew();
 		appInfo.appId =  newList.get(i).packageName;
 		String pkName = newList.get(i).appName;
 		// Strips one leading and one trailing no-break space from the label. An empty label is
 		// left as it is.
 		if(pkName.length()>0&&pkName.charAt(0)=='\u00a0'){
 			pkName = pkName.substring(1);
 		}
 		if(pkName.length()>0&&pkName.charAt(pkName.length()-1)=='\u00a0'){
 			pkName = pkName.substring(0,pkName.length()-1);
 		}
 		appInfo.appName = pkName;
 		appInfo.typeSspOrMl = 1;
 		appInfo.exeFileName = "";
 		appInfo.version = newList.get(i).versionName;
 		list.add(appInfo);
     }
     return list;
	}

		/**
		 * 将字符串逐字符转换为大写十六进制字符串
		 * 
		 * @param chinese 传入的字符串
		 * 
		 */
		public static String toHexString(String chinese) {
			// Appends each char's code as uppercase hex with no padding or separator, and prints
			// each step to stdout. For example, "A\n" gives "41" + "A" = "41A".
			String pinyinStr = "";
			String temp="";
			for (int i = 0; i < chinese.length(); i++) {
				   temp= Integer.toHexString((int)chinese.charAt(i)).toUpperCase();
				   System.out.println(i + ":"+ temp);
				   pinyinStr += temp;
				}
			return pinyinStr;
		}
	
	
	/**
	 * 图片转码
	 * @param appId
	 * 
	 */
	@SuppressLint("DefaultLocale")
	public void getAppIconBytAppId(Object object, String appId) {
		Log.v("xy", "getAppIconBytAppId start");
		// Rescans all installed apps on every request, so appIconMap is current before the lookup.
		getAllApp();
		String string;
		// A sub-app icon takes priority over the scanned icon. A null bitmap, or a PNG over 51200
		// bytes, gives "".
		if(subAppIconMap.containsKey(appId)){
			if(subAppIconMap.get(appId)==null){
				string = "";
			}else{
				string = bitmapToString(subAppIconMap.get(appId));	
			}
			
			// Every branch replies with status 0; a missing or unencodable icon is sent as an
			// empty string.
			if(!"".equals(string)){
				assisApi.replyAppIconToCar(object, 0, appId,string);
			}else{
				assisApi.replyAppIconToCar( object,0, appId, "");
			}
		}else if(appIconMap.containsKey(appId)){
			if(appIconMap.get(appId)==null){
				string = "";
			}else{
				string = bitmapToString((Bitmap) appIconMap.get(appId));	
			}
			
			if(!"".equals(string)){
				assisApi.replyAppIconToCar(object, 0, appId,string);
			}else{
				assisApi.replyAppIconToCar(object, 0,appId, "");
			}
		}else{
			assisApi.replyAppIconToCar(object, 0, appId, "");
		}
		Log.v("xy", "getAppIconBytAppId end");
	}
	
	public void getAppIconBytAppId(Object object, List<String> appIdList){
		Log.e("icon_batch", "getAppIconBytAppId start");
		this.getAllApp(); 
		// iconList stays index-aligned with appIdList, with "" for unknown ids. An empty id list
		// still sends one reply with two empty lists.
		int appCount = appIdList.size();
		List<String> iconList = new ArrayList<String>();
		if(appCount > 0){
			for(int i=0; i<appCount; i++)
			{
				String appId = appIdList.get(i);
				Log.e("icon_batch", "appId :" + appId);
				if(this.subAppIconMap != null && this.subAppIconMap.containsKey(appId)){
					Bitmap bm = this.subAppIconMap.get(appId);
					String iconStr = this.bitmapToString(this.subAppIconMap.get(appId));
					Log.e("icon_sub", "appId :" + appId +" icon add success; icon size:" + (bm != null ? bm.getHeight() + ", " + bm.getWidth() : "null"));
					iconList.add(iconStr);
				}else if(this.appIconMap.containsKey(appId)){
					iconList.add(bitmapToString((Bitmap) appIconMap.get(appId)));
				}else{
					iconList.add("");
				}
			}
		}
		assisApi.replyAppIconToCar(object, 0, appIdList, iconList);
		Log.v("xy", "getAppIconBytAppId end");
	}
	
	
	public boolean getFileByteToCar(String path, String fileName, Hashtable<String, Object> ObTable, String command, SSP_ASSISTANT_BASE_API assistApi){
		
		String pathName = path + "/" +fileName;
	   String b = "";
	   File file = new File(pathName);
	   boolean inBaseFolder;
	   try {
		   // A fileName such as "../x" whose canonical path leaves path fails this check and is
		   // answered like a missing file, as is a canonicalisation error.
		   inBaseFolder = isInsideFolder(new File(path + "/"), file);
	   } catch (IOException e) {
		   e.printStackTrace();
		   inBaseFolder = false;
	   }
	    if(inBaseFolder && file.exists()){
	    	try {
				java.io.InputStream is = new FileInputStream(file);
				byte[] temp = new byte[sizeMax*1024];
				//copy,没有文件结束的时候一直循环 
				int lenth;
				int length = 0;
				// Each read is encoded and sent as its own reply, carrying the total file length
				// and this chunk's length. A 700000-byte file read in full blocks goes out as
				// 337920, 337920 and 24160 bytes.
				while ((lenth = is.read(temp, 0, sizeMax*1024)) != -1) { // 读取一块数据
					Log.v("linkssp", "start while time:"+ System.currentTimeMillis());
					// A short read is copied into an exact-size array so only the bytes actually
					// read are encoded.
					if(lenth!=sizeMax*1024){
						byte[] bb= new byte[lenth];
						for(int i=0;i<lenth;i++){
							bb[i] = temp[i];
						}
						Log.v("xy", "NO_WRAP bb:"+bb);
						// Flag 0x2 is Base64.NO_WRAP, so each chunk is one line without line
						// breaks.
						b = Base64.encodeToString(bb, 0x2);
					}else{
						Log.v("xy", "NO_WRAP b:"+temp);
						b = Base64.encodeToString(temp, 0x2);
					}
					Log.v("linkssp", "end while time:"+ System.currentTimeMillis());
					
					length++;
					Log.v("linkssp", "loop:"+length);
					assistApi.replyAppFileToCar(ObTable, 0, command, (int)file.length(), lenth, fileName, b);
				} 
				Log.v("linkssp", "loop end:"+length);
				Log.v("linkssp", "end downfile time:"+ System.currentTimeMillis());
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Returns true on every path, including read errors after some chunks were already
				// sent; the reply status carries the outcome.
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return true;
			}
	    }else{//如果文件不存在,该文件长度为0,内容为空
				// Missing or out-of-folder file: status 1 with zero lengths and empty data.
				assistApi.replyAppFileToCar(ObTable, 1, command, 0,0, fileName, "");
	    }
	   return true;
	}
	
	
	private static boolean isInsideFolder(File baseFolder, File file) throws IOException {
		// Canonical paths resolve "..", "." and symbolic links. The trailing separator stops
		// "/data/app" from matching "/data/apple/x".
		String basePath = baseFolder.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	/**
	 * True when the given package is not the one owning the top activity.
	 */
	public boolean isBackground(String appPackageName) {
		return getTopActivity(appPackageName);
	}		
	
	public boolean  getTopActivity(String appPackageName){ 
		   boolean bool = false;
		   ActivityManager am = (ActivityManager) contextAll.getSystemService(Context.ACTIVITY_SERVICE);   
		   // Only the single most recent task is requested; its top activity decides the result.
		   List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);   
		   if (runningTaskInfos != null) {   
		       ComponentName f=runningTaskInfos.get(0).topActivity;   
		       String packageName =f.getPackageName();
		 
		       if(packageName.equals(appPackageName)){
		    	   Log.v("xy","TOP前台"+appPackageName);
		    	   bool = false;
		       }else{
		    	   Log.v("xy","TOP后台"+appPackageName);
		    	   bool = true;
		       }
		   }else{
			   Log.v("xy","TOP后台"+appPackageName);
			   bool = true;
		   }
		   return bool;
		}

	private String bitmapToString(Bitmap bitmap) {
		Bitmap newbm;
		String string = "";
		
		// A null bitmap gives "".
		if(bitmap!=null){
			// The icon is forced to 80x80 before compressing, so any source size is sent at the
			// same dimensions.
			newbm = zoomImage(bitmap,80,80);
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				// The quality argument is ignored for PNG, which is lossless; only the byte size
				// check below limits the result.
				newbm.compress(Bitmap.CompressFormat.PNG, 80, baos);
				baos.flush();
				byte[] buffer = baos.toByteArray();
				baos.close();
				Log.v("xy", "50 * 1024"+"icon size:"+buffer.length);
				// PNG bytes over 51200 return "" instead of an oversized icon; at most 51200
				// yields Base64 without line breaks.
				if(buffer.length <= iconSizeMax){//图片大小不得超过50K
					Log.v("xy", "base64");
					string = Base64.encodeToString(buffer, 0x2);
				}else{
					Log.v("xy", "big not base64");
					return "";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return string;
	}
	
	/** 
	* 缩放Bitmap到指定大小 
	*  
	* @param bitmap 
	* @param newWidth 
	* @param newHeight 
	* @return 缩放后的Bitmap 
	*/ 
	public static Bitmap zoomImage(Bitmap bitmap, double newWidth,double newHeight) { 
		float width = bitmap.getWidth(); 
		float height = bitmap.getHeight(); 
		Matrix matrix = new Matrix(); 
		// Width and height are scaled separately, so the aspect ratio is not kept. For 192x192
		// both factors are 80/192 ≈ 0.417; for 160x80 they are 0.5 and 1.0, and both end at 80x80.
		float scaleWidht = (float) newWidth / width; 
		float scaleHeight = (float) newHeight / height; 
		matrix.postScale(scaleWidht, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, (int)width, (int)height, matrix, true); 
	}
}
