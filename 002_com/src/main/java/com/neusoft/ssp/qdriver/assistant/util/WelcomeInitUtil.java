/*
 * Builds the app's in-memory app lists at startup and on refresh. It asks a DownLoadApi for the
 * remote app list and stores a fully valid result through Dao. It then derives Config.AppInfoList,
 * InstallList, UpdateInfoList, the download task map and the mirror lists from the local database,
 * installed packages and car plugin files. A process-wide singleton keeps the Activity and Context
 * in static fields that the static builders and nested classes read, so any path that navigates or
 * posts to the UI thread needs the singleton to have been created from an Activity. At startup the
 * list request and StartupTimeoutRunnable are coordinated through the isOnsuccess, isOnfailure and
 * is3s flags: each skips its work once the other has set its flag. The builders depend on order:
 * initApps loads AppInfoList, getInstallAndUpdateApps moves installed entries out of it, and
 * getDownloadApps then scans what remains.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import com.neusoft.ssp.botai.assistant.util.IntentUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.qdriver.assistant.viewpager.GuideViewPagersActivity;

public class WelcomeInitUtil {

    /**
     * Static, so every static builder and nested class reads the Activity passed to the first
     * getInstance(Activity) call; only the Activity constructor sets it, and it stays null if the
     * singleton was first built from a plain Context.
     */
    static Activity activity;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    XmlUtil xml;
    private DownLoadApi downLoadApi;
    private static WelcomeInitUtil instance;
    /**
     * Used by all static methods for Dao, FileCacheUtil and PackageManager lookups; both
     * constructors set it.
     */
    static Context context;
    /**
     * Set by StartupAppListListener once its success or failure callback passes the is3s check;
     * StartupTimeoutRunnable only does its work while both are still false.
     */
    boolean isOnsuccess, isOnfailure;
    /**
     * Set to true by StartupTimeoutRunnable when it takes the local-data path, after which both
     * StartupAppListListener callbacks return without doing anything. The is3s parameters of
     * getAppList and Next3s do not touch this field; they become the way flag instead.
     */
    boolean is3s;
    /**
     * Cleared by a listener when any entry of the received list fails CheckUtil.checkAppInfoValid,
     * which keeps that whole list out of the database.
     */
    boolean isPass = true;

    private WelcomeInitUtil(Activity activity) {
        context = activity;
        WelcomeInitUtil.activity = activity;
    }

    private WelcomeInitUtil(Context context) {
        WelcomeInitUtil.context = context;
    }

    /**
     * Lazy singleton without locking: only the first call of either overload constructs, and later
     * calls ignore their argument, so a later Activity never replaces the stored one.
     */
    public static WelcomeInitUtil getInstance(Activity activity) {
        if (null == instance) {
            instance = new WelcomeInitUtil(activity);
        }
        return instance;
    }


    public static WelcomeInitUtil getInstance(Context context) {
        if (null == instance) {
            instance = new WelcomeInitUtil(context);
        }
        return instance;
    }

    public String getVersion() {
        String version;
        try {
            // Reads the versionName of a fixed package name, which may differ from this app's own
            // package; for example versionName "2.1" yields "V2.1", and a package that is not
            // installed yields the fallback string instead.
            version = "V" + context.getPackageManager().getPackageInfo("com.neusoft.ssp.bjev.assistant", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "未知";
        }
        return version;
    }


    public void getAppList(boolean is3s) {
        Log.i("zhang", "getAppList start");
        // Whether the FileCacheUtil.sdTestPath file exists selects the vehicle type sent with the
        // request: Constants.VehcicleType when it exists, otherwise a fixed type string.
        // refreshAppList makes the same choice.
        if (new File(FileCacheUtil.sdTestPath).exists()) {
            downLoadApi = new DownLoadApi("JAC", Constants.VehcicleType);
        } else {
            downLoadApi = new DownLoadApi("JAC", "S2/S3(2)");
        }
        // The is3s argument only becomes the listener's way flag, which chooses between
        // guide-or-main routing and toMain. The result arrives later through
        // StartupAppListListener.
        downLoadApi.requestAppList(new StartupAppListListener(this, is3s));
    }

    final void toMain() {

        // Reads the intent that started the stored Activity, so this needs the singleton to have
        // been created from an Activity.
        Intent intent = activity.getIntent();
        String isFromAccesory = intent.getStringExtra(Constants.IS_FROM_ACCESORY);
        // Without the accessory extra no extras are forwarded to MainActivity; with it, every
        // extra of the incoming intent is passed on.
        if (isFromAccesory == null) {
            IntentUtil.toNewActivity(activity, com.neusoft.ssp.qdriver.assistant.MainActivity.class, null, true);

        } else {
            IntentUtil.toNewActivity(activity, com.neusoft.ssp.qdriver.assistant.MainActivity.class, intent.getExtras(),
                    true);
        }
    }


    public void refreshAppList() {
        if (new File(FileCacheUtil.sdTestPath).exists()) {
            downLoadApi = new DownLoadApi("JAC", Constants.VehcicleType);
        } else {
            downLoadApi = new DownLoadApi("JAC", "S2/S3(2)");
        }

        // Unlike getAppList, the refresh listener never navigates, does not rebuild the download
        // or mirror lists, and does not check the is3s field.
        downLoadApi.requestAppList(new RefreshAppListListener(this));
    }


    public static void initApps() {

        // Replaces Config.AppInfoList with the apps stored in the database; every later builder
        // reads this list, so initApps must run first.
        Config.AppInfoList = Dao.getInstance(context).getApps();

        ArrayList<String> AppNameS = new ArrayList<String>();
        for (int i = 0; i < Config.AppInfoList.size(); i++) {
            DownloadTaskInfo downloadApp =
                    Dao.getInstance(context).getDownloadAppByAppId(Config.AppInfoList.get(i).getAppId());


            // Only records whose status equals Constants.INSTALL are checked; the null test comes
            // first so a record with no status is skipped rather than compared.
            if (downloadApp != null && downloadApp.getStatus() != null && downloadApp.getStatus() == Constants.INSTALL) {
                String apkName =
                        Config.AppInfoList.get(i)
                                .getPackageInfo()
                                .getPhone()
                                .getPackageName();

                Log.v("hq", apkName + "===============apkName");

                String carName =
                        Config.AppInfoList.get(i).getPackageInfo().getCar().getPackageName();
                Log.v("hq", carName + "===============carName");

                // A record is deleted when the phone apk file is missing from the download app
                // folder, checked only for a non-null phone package name, or when the car package
                // file is missing from the download car folder; either missing file alone is
                // enough.
                boolean isDelete = false;
                if (apkName != null
                        && !new File(FileCacheUtil.getInstance(context).getDownloadAppPathName()
                        + "/" + apkName).exists()) {
                    isDelete = true;
                }

                if (!new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/"
                        + carName).exists()) {
                    isDelete = true;
                }
                if (isDelete) {
                    Dao.getInstance(context).delDownloadApp(downloadApp);
                }
            }
        }
    }

    /**
     * Appends a placeholder entry that carries only an app id and a name; neither this helper nor
     * the two below it checks whether the id is already in InstallList.
     */
    private static void addTempXiaMiApp(){
        AppInfoBean temp = new AppInfoBean();
        temp.setAppId("xiami_id");
        temp.setName("虾米音乐");
        Config.InstallList.add(temp);
    }

    /**
     * The name set here is the one addTempContactApp looks for.
     */
    private static void addLocalMsgApp(){
        AppInfoBean temp = new AppInfoBean();
        temp.setAppId("com.android.mms");
        temp.setName("短信");

        Config.InstallList.add(temp);
    }

    private static void addLocalCalendarApp(){
        AppInfoBean temp = new AppInfoBean();
        temp.setAppId("com.neusoft.ssp.bjev.car.calendar");
        temp.setName("日历");
        Config.InstallList.add(temp);
    }


    /**
     * Adds the contact placeholder only when InstallList already holds an entry named "短信", such
     * as the one addLocalMsgApp appends, so that entry must be added first; the phone icon path is
     * set to a fixed remote image.
     */
    private void addTempContactApp () {
        boolean isSMS = false;
        String name = "短信";
        for (AppInfoBean appInfoBean : Config.InstallList) {
            if (appInfoBean.getName().equals(name)) {
                isSMS = true;
                break;
            }
        }
        if (isSMS) {
            AppInfoBean temp = new AppInfoBean();
            temp.setAppId("contact_app_id");
            temp.setName("通讯录");
            IconPhoneCarBean iconPhoneCarBean = new IconPhoneCarBean();
            iconPhoneCarBean.setPhone("http://203.0.113.10:8080/upload/photo/contact.png");
            temp.setIconPath(iconPhoneCarBean);
            Config.InstallList.add(temp);
        }
    }

    /**
     * Appends to InstallList and UpdateInfoList without clearing either one, and only
     * UpdateInfoList passes through removeRepeatApp after each add. The first loop decides for
     * each app whether it counts as installed. The second compares installed versions and takes
     * installed entries out of AppInfoList. The last drops one plugin entry when PlayerAppChecker
     * reports its client as installed.
     */
    public static void getInstallAndUpdateApps() {
        String linkCarPath = FileCacheUtil.getInstance(context).getLinkCarPathName() + "/";
        for (int i = 0; i < Config.AppInfoList.size(); i++) {
            try{
                // Exceptions in this check are swallowed, so a failed lookup for one entry does
                // not stop the loop. When the Dao has no installed version, the package manager
                // version of PlayerAppChecker.myRadioNeuPackage is used instead; if
                // VersionUtil.compareVersion returns below zero, the entry goes into the update
                // list.
                if(Config.AppInfoList.get(i).getName().equals("考拉插件") && PlayerAppChecker.getInstance(context).isClientInstalled()){
                    String appVersion = Dao.getInstance(context).getInstalledAppVersion(Config.AppInfoList.get(i));
                    if(appVersion == null){
                        appVersion = getAppVersion( context, PlayerAppChecker.myRadioNeuPackage );
                    }
                    Log.e("jiang","appVersion"+appVersion);
                    Log.e("jiang","appgetVersion"+Config.AppInfoList.get(i).getVersion());
                    if(VersionUtil.compareVersion(appVersion, Config.AppInfoList.get(i).getVersion()) < 0){
                        Log.e("JYWW",Config.AppInfoList.get(i).getName());
                        Log.e("JYWW","考拉插件");
                        Log.e("JYWW",appVersion);

                        Config.UpdateInfoList.add(Config.AppInfoList.get(i));
                        Config.UpdateInfoList = removeRepeatApp(Config.UpdateInfoList);
                    }
                }
            }catch (Exception e){

            }

            // 下载APP列表，InstallList已安装列表，
            // InstallList中的APP需要在AppList中remove掉，
            Config.AppInfoList.get(i)
                    .getPackageInfo()
                    .getPhone();

            // The package name comes from Dao rather than from getPackageInfo().getPhone(), and
            // must pass both AppUtil.isAppInstalled and checkApkExist.
            String APKpackagename =  Dao.getInstance(context).getAppPackageName(Config.AppInfoList.get(i));

            Config.AppInfoList.get(i)
                    .getPackageInfo()
                    .getCar();
            // Installed version recorded in the database; a null value keeps the app out of
            // InstallList at the end of this iteration even when every install check passes.
            String versionName = Dao.getInstance(context).getInstalledAppVersion(Config.AppInfoList.get(i));

            boolean isInstall = false;
            // 检查apk或手机端apk包是否安装
            boolean isAPKExist= AppUtil.isAppInstalled( context, APKpackagename );
            if (isAPKExist) {
                isInstall = checkApkExist(context, APKpackagename);
            }
            // Car packages listed in Constants.OnlyCar7zList count as installed without a phone
            // package, but they still need the car file check that follows.
            if (!isInstall && Arrays.asList(Constants.OnlyCar7zList).contains(Config.AppInfoList.get(i).getPackageInfo().getCar().getPackageName())){
                isInstall = true;
            }

            String filePath = FileCacheUtil.getInstance(context).getLinkCarPathName()
                    + "/" + Config.AppInfoList.get(i).getPackageInfo().getCar().getPackageName();

            Log.v("xy", "filePath:" + filePath);
            // Being installed on the phone is not enough: the car plugin file must also exist
            // under the link car path. For example, an installed package with no file at
            // linkCarPath/carPackage ends this step with isInstall false.
            if (isInstall) {
                if (new File(filePath).exists()) {
                    isInstall = true;
                    Log.v("xy", "isInstall== true");
                } else {
                    isInstall = false;
                }
            }

            // 车机插件包名
            String packageName_car = Config.AppInfoList.get(i).getPackageInfo().getCar().getPackageName();
            // 车机插件文件路径
            File carPlugin = new File(FileCacheUtil.getInstance(context).getLinkCarPathName() + "/"
                    + packageName_car);

            // For these two names the while loop with an immediate break acts as a single if.
            // isInstall becomes true when the car plugin file exists and both install checks pass,
            // and it is never reset to false here, so an earlier true result stands.
            if("蜻蜓FM".equals(Config.AppInfoList.get(i).getName())){
                while(carPlugin.exists() && AppUtil.getInstalledAppByPackageName(context,  PlayerAppChecker.qingtingPackage) && PlayerAppChecker.getInstance(context).isQingtingInstalled()){
                    isInstall = true;
                    break;
                }
            }else if("考拉车载电台".equals(Config.AppInfoList.get(i).getName())){
                while(carPlugin.exists() && AppUtil.getInstalledAppByPackageName(context,  PlayerAppChecker.myRadioAutoPackage) && PlayerAppChecker.getInstance(context).isKaolaInstalled()){
                    isInstall = true;
                    break;
                }
            }else if("考拉插件".equals(Config.AppInfoList.get(i).getName())){
                // The entry with this name is always kept out of InstallList, because isInstall is
                // forced to false. It can only reach the update list, and only when a recorded
                // version is older than the list version.
                if(versionName != null && VersionUtil.compareVersion(versionName, Config.AppInfoList.get(i).getVersion())<0){
                    MainActivity.isupdate = true;
                    Config.UpdateInfoList.add(Config.AppInfoList.get(i));
                    Config.UpdateInfoList = removeRepeatApp(Config.UpdateInfoList);
                    Log.i("zhang", "Config.UpdateInfoList.add========"+Config.AppInfoList.get(i).getName());
                    Log.i("zhang", "appVersion========"+"appInfo.getVersion()" + versionName +"====="+Config.AppInfoList.get(i).getVersion());
                }
                isInstall = false;
            }

            // Worked case: phone package installed, car file present and recorded version "1.0"
            // gives an InstallList entry; the same app with no recorded version is not added.
            if (isInstall) {
                if(versionName != null) {
                    Config.InstallList.add(Config.AppInfoList.get(i));
                    Log.i("zhang", "WelcomeActivity Config.InstallList.add=======" + Config.AppInfoList.get( i ).getName());
                }
            }

        }
        for (int i = 0; i < Config.InstallList.size(); i++) {

            String appVersion = Dao.getInstance(context).getInstalledAppVersion( Config.InstallList.get( i ) );


            Log.i("zhang", "111111" + "appVersion========" + appVersion +"appInfo.getVersion()====="+Config.InstallList.get( i ).getVersion());
            // An installed entry whose recorded version is older than the server version goes to
            // UpdateInfoList and sets MainActivity.isupdate; a null recorded version skips the
            // comparison.
            if(appVersion != null && VersionUtil.compareVersion(appVersion, Config.InstallList.get( i ).getVersion())<0){
                MainActivity.isupdate = true;
                Config.UpdateInfoList.add( Config.InstallList.get( i ) );
                Config.UpdateInfoList = removeRepeatApp( Config.UpdateInfoList );
                Log.i("zhang", "Config.UpdateInfoList.add22========" + Config.InstallList.get( i ).getName());
                Log.i("zhang", "appVersion========" + "appInfo.getVersion()22" + appVersion +"====="+Config.InstallList.get( i ).getVersion());
            }
           // This path check and the version check below only log.
           String filePath1 = linkCarPath + "/"
                    + Config.InstallList.get(i).getPackageInfo().getCar().getPackageName();
            if(new File(filePath1).exists()){
                Log.i("zhang", "Config.AppInfoList======111"+Config.InstallList.get(i).getName());
            }
            if(appVersion != null && VersionUtil.compareVersion(appVersion, Config.InstallList.get(i).getVersion()) >= 0){
                Log.i("zhang", "Refresh remove====="+Config.InstallList.get(i).getName());
            }
            // Entries added to InstallList in the first loop are the same objects AppInfoList
            // holds, so this removes them from the downloadable list while they stay in
            // InstallList.
            Config.AppInfoList.remove(Config.InstallList.get(i));
        }
        //移除重复的考拉插件,考拉已安装
        for (int i = 0; i < Config.AppInfoList.size(); i++) {
            Log.i("zhang", "AppInfoList遍历考拉插件========"+Config.AppInfoList.get(i).getName());
            // The break ends the scan after the first match, so at most one entry with this name
            // is removed per call and index shifting after the removal never matters.
            if(PlayerAppChecker.getInstance(context).isClientInstalled() && Config.AppInfoList.get(i).getName().equals("考拉插件")){
                Log.e("zhang", "AppName: " + Config.AppInfoList.get(i).getName());
                Log.e("zhang", "AppId: " + Config.AppInfoList.get(i).getAppId());
                Config.AppInfoList.remove(i);
                Log.i("zhang", "考拉插件已安装，从应用列表中删除====");
                break;
            }
        }
    }


    public static void refreshDownloadApps() {
        // Collects every download record whose status differs from Constants.INSTALLED. The map is
        // keyed by appId, so a repeated id overwrites, while DownloadAppInfoList is appended
        // without clearing or a duplicate check.
        for (DownloadTaskInfo downloadApp : Dao.getInstance(context).getDownloadApps()) {
            String appId = downloadApp.getAppId();
            if (downloadApp.getStatus() != Constants.INSTALLED) {
                Config.DownloadTaskMap.put(downloadApp.getAppId(), downloadApp);
                AppInfoBean appInfoBean = Dao.getInstance(context).getAppByAppId(appId);
                Config.DownloadAppInfoList.add(appInfoBean);
                Log.i("zhang", "DownloadAppInfoList downloadApp = " + downloadApp.getAppId());
            }
        }
    }

    public static void getDownloadApps() {
        for (DownloadTaskInfo downloadApp : Dao.getInstance(context)
                .getDownloadApps()) {

            AppInfoBean tempApp = new AppInfoBean();
            // Only the appId is set before the package name lookup.
            tempApp.setAppId(downloadApp.getAppId());
            // The task for the package named by PlayerAppChecker.myRadioNeuPackage is kept out of the download lists.
            if (!PlayerAppChecker.myRadioNeuPackage.equals(Dao.getInstance(context).getAppPackageName(tempApp))){
                Config.DownloadTaskMap.put(downloadApp.getAppId(), downloadApp);
                AppInfoBean appInfoBean = Dao.getInstance(context).getAppByAppId(downloadApp.getAppId());
                Config.DownloadAppInfoList.add(appInfoBean);
            }

            // Runs once for each download record. When PlayerAppChecker.getInstance(context).isClientInstalled() is true the "考拉插件" entry
            // is stored as status 3, otherwise its record is deleted; filePath is computed but not
            // used.
            for (AppInfoBean appInfo : Config.AppInfoList) {
                // This scan reads AppInfoList as getInstallAndUpdateApps left it, so the order of
                // the two calls changes which entries are found here.
                if (appInfo.getName().equals("考拉插件")) {
                    if (PlayerAppChecker.getInstance(context).isClientInstalled()) {
                        DownloadTaskInfo downloadapp = new DownloadTaskInfo();
                        downloadapp.setAppId(appInfo.getAppId());
                        downloadapp.setStatus(Constants.INSTALLED);
                        Log.i("hq",appInfo.getName()  + "appInfo.getName()111");
                        Dao.getInstance(context).insertOrUpdateDownloadApp(downloadapp);
                        Config.DownloadTaskMap.put(appInfo.getAppId(), downloadapp);
                    } else {
                        String filePath = FileCacheUtil.getInstance(context).getLinkAppPathName()
                                + "/" + appInfo.getPackageInfo().getPhone().getPackageName();

                        DownloadTaskInfo downloadapp = new DownloadTaskInfo();
                        downloadapp.setAppId(appInfo.getAppId());

                        Dao.getInstance(context).delDownloadApp(downloadapp);
                        Config.DownloadTaskMap.remove(appInfo.getAppId());
                    }
                }
            }


        }
    }

    public static void reInitInstallApps() {
        ArrayList<AppInfoBean> temp = new ArrayList<AppInfoBean>();
        // Copies the current entries first because InstallList itself is cleared and refilled.
        for (AppInfoBean appInfoBean : Config.InstallList) {
            temp.add(appInfoBean);
        }
        Config.InstallList.clear();

        // 固定排序：日历、短信、电话、虾米音乐，其余应用排在后面
        for (AppInfoBean appInfoBean : temp) {
            // Each of the four fixed names contributes only its first match, and the final loop
            // skips all four names, so a second entry with one of them is dropped. Example: [A,
            // 短信, 日历, B, 短信] becomes [日历, 短信, A, B].
            if (appInfoBean.getName().equals("日历")) {
                Config.InstallList.add(appInfoBean);
                break;
            }
        }
        for (AppInfoBean appInfoBean : temp) {
            if (appInfoBean.getName().equals("短信")) {
                Config.InstallList.add(appInfoBean);
                break;
            }
        }
        for (AppInfoBean appInfoBean : temp) {
            if (appInfoBean.getName().equals("电话")) {
                Config.InstallList.add(appInfoBean);
                break;
            }
        }
        for (AppInfoBean appInfoBean : temp) {
            if (appInfoBean.getName().equals("虾米音乐")) {
                Config.InstallList.add(appInfoBean);
                break;
            }
        }
        for (AppInfoBean appInfoBean : temp) {
            if (!appInfoBean.getName().equals("短信") && !appInfoBean.getName().equals("日历")
                    && !appInfoBean.getName().equals("虾米音乐") && !appInfoBean.getName().equals("电话")) {
                Config.InstallList.add(appInfoBean);
            }
        }
    }

    public static void initMirrorList() {
        ArrayList<MirrorApp> PushMirrorList_temp = new ArrayList<MirrorApp>();

        // Starts from the mirror apps stored in the database.
        Config.PushMirrorList = Dao.getInstance(context).getAppM();


        SSP_ASSISTANT_CHERY_API ssp_service_api = SSP_ASSISTANT_CHERY_API.getInstance();
        AssistantCoreApi mAssistantCoreApi = AssistantCoreApi.getInstance(context);
        // The core API receives the service API and is told not to filter Android apps before
        // getAllApp is read.
        mAssistantCoreApi.setAPI(ssp_service_api);
        mAssistantCoreApi.setNoFilterAndroidApp();
        for (AppInfoItem appinfoitem_ : mAssistantCoreApi.getAllApp()) {
            AppInfoBean temp = Dao.
                    getInstance(context).getAppByAppPackageName(appinfoitem_.appId);
            // The "firstmirror" flag defaults to true and is only read in this method, so preset
            // mirror entries are built on every call while the stored list is empty.
            SharedPreferences sharedPreferences = context.getSharedPreferences("phone", Context.MODE_PRIVATE );
            Boolean bool = sharedPreferences.getBoolean("firstmirror", true);
            Log.e("jiang","bool~~~~~~~~~~~~~~~~~~~~"+bool);
            // Default mirror entries are built only when nothing is stored yet and the appId is in
            // PreMirroArray; they are saved through insertAppM at the end but are not added to
            // Config.PushMirrorList in this call.
            if(Config.PushMirrorList == null || Config.PushMirrorList.size() == 0 ){
                if(bool && PreMirroArray().contains(appinfoitem_.appId)){
                    Log.e("jiang","mirror appid"+appinfoitem_.appId);
                    MirrorApp mirrorApp = new MirrorApp();
                    mirrorApp.setBitmap((Bitmap) mAssistantCoreApi.appIconMap.get(appinfoitem_.appId));
                    mirrorApp.setIsClick(0);
                    mirrorApp.setAppName(appinfoitem_.appName);
                    mirrorApp.setAppId(appinfoitem_.appId);
                    mirrorApp.setVersion(appinfoitem_.version);
                    mirrorApp.setTypeSspOrMl(1);
                    mirrorApp.setExeFileName(appinfoitem_.exeFileName);
                    PushMirrorList_temp.add(mirrorApp);
                }
            }


            // An app unknown to both the Dao and the system app lookup is recorded in
            // Config.MirrorListappid; that list is appended without clearing, so ids from earlier
            // calls remain.
            if (null==temp){
                temp = AppUtil.getAppInfoBySystemAppPackageName(context,appinfoitem_.appId);

            }


            if(null==temp) {
                Config.MirrorListappid.add(appinfoitem_.appId);
            }

        }

        // Stored mirror entries whose appId is not in MirrorListappid are removed, and i-- keeps
        // the index on the element that slid into the removed slot. Example: ids [x, y] with only
        // y listed removes x at i=0, then checks y again at i=0.
        for (int i = 0; i < Config.PushMirrorList.size(); i++) {
            if (!(Config.MirrorListappid.contains(Config.PushMirrorList.get(i).getAppId()))) {
                Config.PushMirrorList.remove(i);
                i--;
            }
        }
        if(PushMirrorList_temp.size()>0){
            Dao.getInstance(context).insertAppM(PushMirrorList_temp);
        }
        PushMirrorList_temp.clear();
    }

    /**
     * Copies the asset in 1024-byte chunks until read returns -1. The result is true only when
     * opening, writing and closing all finish without an IOException, and an existing file at path
     * is overwritten.
     */
    public boolean copyApkFromAssets(Context context, String fileName, String path) {
        boolean copyIsFinish = false;
        try {
            InputStream is = context.getAssets().open(fileName);
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            copyIsFinish = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyIsFinish;
    }

    /**
     * A null or empty name returns false without a lookup; otherwise a successful
     * getApplicationInfo means installed, and GET_UNINSTALLED_PACKAGES also matches packages
     * removed with their data kept.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts StartupTimeoutRunnable at once on a new thread; nothing here delays it, and it does
     * its work only if neither list callback has set its flag by then.
     */
    private void Next3s(boolean is3s) {
        new Thread(new StartupTimeoutRunnable(this, is3s)).start();
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty directory; a null listFiles
     * result, which the platform returns on an I/O error, is treated like an empty directory.
     */
    public void DeleteFile(File file) {
        if (file.exists()) { //判断文件是否存在
            if (file.isFile()) { //判断是否是文件
                file.delete(); //删除文件
            } else if (file.isDirectory()) { //否则如果它是一个目录
                File[] files = file.listFiles(); //声明目录下所有的文件 files[];
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (File value : files) { //遍历目录下所有的文件
                    this.DeleteFile(value); //把每个文件用这个方法进行迭代
                }
                file.delete(); //删除文件夹
            }
        }
    }

    /**
     * Keeps the first item for each appId and preserves order, comparing each item against every
     * kept item, so cost grows with the square of the list size. isMultiple stays true only when
     * no kept item has the same id; for example, ids [a, b, a, c] give [a, b, c].
     */
    public static ArrayList<AppInfoBean> removeRepeatApp (ArrayList<AppInfoBean> oldlist) {
        ArrayList<AppInfoBean> newList = new ArrayList<>();
        for (int i=0;i<oldlist.size();i++) {
            AppInfoBean item = new AppInfoBean();
            item = oldlist.get(i);
            boolean isMultiple = true;
            for (int j = 0; j < newList.size(); j++) {
                if (newList.get(j).getAppId().equals(item.getAppId())) {
                    isMultiple = false;
                }
            }
            if (isMultiple) {
                newList.add(item);
            }

        }
        return newList;
    }
    /**
     * On NameNotFoundException pack keeps the instance created above, so the null check passes and
     * the result is whatever that instance's versionName holds rather than a looked-up version.
     */
    public static String getAppVersion ( Context ctx,String packageName ) {
        String versionName=null;
        PackageInfo pack = new PackageInfo();
        try {
            pack = ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pack != null) {
            versionName = pack.versionName;
        }
        return versionName;
    }

    /**
     * Builds a new list of fixed package ids on each call; initMirrorList calls it once per app
     * and uses membership to choose default mirror entries.
     */
    public static List<String> PreMirroArray(){
        List<String> packagelist = new ArrayList<String>();
        packagelist.add("com.baidu.BaiduMap");
        packagelist.add("com.tencent.map");
        packagelist.add("com.tencent.qqmusic");
        packagelist.add("com.netease.cloudmusic");
        packagelist.add("com.qiyi.video");
        packagelist.add("com.tencent.qqlive");
        packagelist.add("com.tencent.mm");
        packagelist.add("com.tencent.mobileqq");
        packagelist.add("com.android.mms");
        packagelist.add("com.android.calendar");
        packagelist.add("com.android.contacts");
        packagelist.add("com.android.mms.ui.ConversationList");
        return packagelist;
    }

    /**
     * 删除文件或目录
     *
     * @param file 要删除的文件或目录
     */
    public static void deleteFile(File file) {
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) { // 如果文件夹不为空，则递归删除文件夹下的所有文件
                // Children are removed first so the directory itself can be deleted after the
                // branch; a missing path is only logged.
                File[] objs = file.listFiles();
                if (objs.length > 0) {
                    for (int i=0;i<objs.length;i++) {
                        deleteFile(objs[i]);
                    }
                }
            }
            file.delete();
        }else {
            Log.v("xy", "要删除的文件不存在！");
        }
    }

	/**
	 * Handles the startup app-list request. The way flag comes from getAppList's argument: when
	 * true it routes to the guide pages or MainActivity, and when false it calls toMain.
	 */
	static class StartupAppListListener implements DownLoadListener {

	    final WelcomeInitUtil util;

	    private final boolean way;

	    // 访问成功
	    @Override
	    public void onSuccess(FirstJsonBean bean) {
	        // Does nothing once StartupTimeoutRunnable has set is3s, so a result that arrives
	        // after the local-data path has run is ignored.
	        if (!util.is3s) {
	            Log.e("jiang", "访问成功");

	            AppInfoBean[] appInfoBean = bean.getResult();
	            util.isOnsuccess = true;
	            util.isPass = true;
	            for (int i = 0; i < appInfoBean.length; i++) {
	                // One invalid entry rejects the whole list: the loop stops and insertApps is
	                // skipped, so the lists below are rebuilt from what the database already
	                // holds.
	                if (!CheckUtil.checkAppInfoValid(appInfoBean[i])) {
	                    WelcomeInitUtil.activity.runOnUiThread(new StartupInvalidEntryRunnable(this));
	                    util.isPass = false;
	                    break;
	                }
	            }
	            if (util.isPass) {
	                // 开始处理数据
	                new XmlUtil(WelcomeInitUtil.context, "is_first");
	                Dao.getInstance(WelcomeInitUtil.context).insertApps(appInfoBean);
	            }
	            /**
	             * 应用管理初始化
	             */
	            WelcomeInitUtil.initApps();
	            // getInstallAndUpdateApps needs the AppInfoList that initApps loads, and
	            // getDownloadApps below needs the AppInfoList this call leaves behind.
	            WelcomeInitUtil.getInstallAndUpdateApps();
	            Log.e("jiang", "可更新软件的数量" + Config.UpdateInfoList.size());
	            if (Config.UpdateInfoList.size() > 0) {
	                for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
	                    Log.e("jiang", "可更新软件的名称" + Config.UpdateInfoList.get(i).getName());
	                }
	            }
	            WelcomeInitUtil.activity.runOnUiThread(new StartupSuccessRunnable(this));
	            /**
	             * 下载管理初始化
	             */
	            WelcomeInitUtil.getDownloadApps();
	            WelcomeInitUtil.initMirrorList();
	            try {
	                // A failing database read leaves an empty list rather than the previous value.
	                Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
	            } catch (Exception e) {
	                Config.CAR_PACKAGE_LIST = new ArrayList<>();
	            }
	            util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);
	            if (way) {
	                // The "firststart" flag defaults to true. The first run clears it with commit,
	                // which writes synchronously, and opens the guide pages; later runs go to
	                // MainActivity without extras.
	                if (util.preferences.getBoolean("firststart", true)) {
	                    util.editor = util.preferences.edit();
	                    util.editor.putBoolean("firststart", false);
	                    util.editor.commit();
	                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, GuideViewPagersActivity.class, null, true);
	                } else {
	                    Log.i("zhang", "getAppList toNewActivity success== " + WelcomeInitUtil.activity);
	                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, MainActivity.class, null, true);
	                }
	            } else {
	                util.toMain();
	            }
	        }
	    }

	    // 访问失败
	    @Override
	    public void onFailure(String error) {
	        // Same is3s guard as onSuccess; the lists are rebuilt from local data only, and
	        // searverIsRunning is cleared.
	        if (!util.is3s) {
	            util.isOnfailure = true;
	            Log.e("jiang", "访问失败");
	            //访问失败
	            System.out.println("访问失败：" + error);
	            WelcomeInitUtil.initApps();
	            WelcomeInitUtil.getInstallAndUpdateApps();
	            WelcomeInitUtil.getDownloadApps();
	            WelcomeInitUtil.initMirrorList();
	            Constants.searverIsRunning = false;
	            try {
	                Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
	            } catch (Exception e) {
	                Config.CAR_PACKAGE_LIST = new ArrayList<>();
	            }
	            WelcomeInitUtil.activity.runOnUiThread(new StartupFailureRunnable(this));

	            util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);

	            if (way) {
	                if (util.preferences.getBoolean("firststart", true)) {
	                    util.editor = util.preferences.edit();
	                    util.editor.putBoolean("firststart", false);
	                    util.editor.commit();
	                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, GuideViewPagersActivity.class, null, true);
	                } else {
	                    Log.i("zhang", "getAppList toNewActivity fail== " + WelcomeInitUtil.activity);
	                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, MainActivity.class, null, true);
	                }
	            } else {
	                util.toMain();
	            }
	            Log.v("cn", error);
	        }
	    }

	    /**
	     * The raw-JSON callback is not used by this listener.
	     */
	    @Override
	    public void onSuccess(String json) {
	    }

	    StartupAppListListener(WelcomeInitUtil util, boolean way) {
	        this.util = util;
	        this.way = way;
	    }


	}

	/**
	 * Posted to the UI thread when an entry fails validation; it keeps the listener reference, and
	 * its run method does nothing.
	 */
	static class StartupInvalidEntryRunnable implements Runnable {
	    final StartupAppListListener outer;

	    StartupInvalidEntryRunnable( StartupAppListListener outer_) {
	        this.outer = outer_;
	    }

	    @Override
	    public void run() {
	    }
	}

	    /**
	     * Posted to the UI thread after a successful startup rebuild; its run method does nothing.
	     */
	    static class StartupSuccessRunnable implements Runnable {
	        final StartupAppListListener  outer;

	        StartupSuccessRunnable(StartupAppListListener outer_) {
	            this.outer = outer_;
	        }

	        @Override
	        public void run() {
	        }
	    }

	    /**
	     * Posted to the UI thread after the failure rebuild; its run method does nothing.
	     */
	    static class StartupFailureRunnable implements Runnable {
	        final StartupAppListListener  outer;

	        StartupFailureRunnable(StartupAppListListener  outer_) {
	            this.outer = outer_;
	        }

	    @Override
	    public void run() {
	    }
	}

	/**
	 * 应用管理类数据实时更新
	 */
	static class RefreshAppListListener implements DownLoadListener {

	    /**
	     * Listener for refreshAppList. It updates AppInfoList, InstallList, UpdateInfoList and
	     * CAR_PACKAGE_LIST, never navigates, and has no is3s guard.
	     */
	    final WelcomeInitUtil util;

	    // 访问成功
	    @Override
	    public void onSuccess(FirstJsonBean bean) {

	        AppInfoBean[] appInfoBean = bean.getResult();
	        util.isPass = true;
	        for (int i = 0; i < appInfoBean.length; i++) {
	            AppInfoBean appInfo = appInfoBean[i];
	            Log.i("zhang", "WelcomeActivity appInfo = "+ appInfo.getName());
	            // Same all-or-nothing validation as the startup listener: the first invalid entry
	            // keeps the whole list out of the database.
	            if (!CheckUtil.checkAppInfoValid(appInfo)) {
	                WelcomeInitUtil.activity.runOnUiThread(new RefreshInvalidEntryRunnable(this));
	                util.isPass = false;
	                break;
	            }
	        }
	        if (util.isPass) {
	            // 开始处理数据
	            util.xml = new XmlUtil(WelcomeInitUtil.context, "is_first");

	            Dao.getInstance(WelcomeInitUtil.context).insertApps(appInfoBean);

	        }
	        // Marks the server as reachable on every success callback, even when validation
	        // rejected the list.
	        Constants.searverIsRunning = true;
	        WelcomeInitUtil.initApps();

	        WelcomeInitUtil.getInstallAndUpdateApps();


	        Log.e("jiang", "" + Config.InstallList.size());
	        for (AppInfoBean a : Config.InstallList) {
	            Log.e("jiang", a.getName());
	        }

	        try {
	            Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
	        } catch (Exception e) {
	            Config.CAR_PACKAGE_LIST = new ArrayList<>();
	        }
	        util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);
	    }

	    // 访问失败
	    @Override
	    public void onFailure(String error) {
	        //访问失败
	        System.out.println("访问失败：" + error);

	        // On failure the lists are rebuilt from local data and searverIsRunning is cleared;
	        // RefreshFailureRunnable is posted afterwards, and its run method is empty.
	        WelcomeInitUtil.initApps();
	        WelcomeInitUtil.getInstallAndUpdateApps();
	        Constants.searverIsRunning = false;
	        try {
	            Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
	        } catch (Exception e) {
	            Config.CAR_PACKAGE_LIST = new ArrayList<>();
	        }
	        WelcomeInitUtil.activity.runOnUiThread(new RefreshFailureRunnable(this));

	        util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);
	        Log.v("cn", error);
	    }

	    @Override
	    public void onSuccess(String json) {

	    }

	    RefreshAppListListener(WelcomeInitUtil util) {
	        this.util = util;
	    }


	}

	/**
	 * Posted when a refreshed entry fails validation; its run method does nothing.
	 */
	static class RefreshInvalidEntryRunnable implements Runnable {

	    final RefreshAppListListener listener;

	    @Override
	    public void run() {
	    }

	    RefreshInvalidEntryRunnable(RefreshAppListListener listener) {
	        this.listener = listener;
	    }


	}

	/**
	 * Posted after a failed refresh; its run method does nothing.
	 */
	static class RefreshFailureRunnable implements Runnable {

	    final RefreshAppListListener listener;

	    @Override
	    public void run() {
	    }

	    RefreshFailureRunnable(RefreshAppListListener listener) {
	        this.listener = listener;
	    }


	}

	/**
	 * Runs from Next3s on a background thread and takes the local-data startup path when no list
	 * callback has arrived.
	 */
	static class StartupTimeoutRunnable implements Runnable{

	    final WelcomeInitUtil util;

	    private final boolean way;

	    @Override
	    public void run() {
	        Log.e("jiang", "js" + System.currentTimeMillis());
	        // neither callback has arrived yet: continue with the local data
	        if (!util.isOnsuccess && !util.isOnfailure) {

	            // Set before the rebuild so that a list callback arriving afterwards returns at
	            // its is3s check instead of rebuilding and navigating again.
	            util.is3s = true;



	            // Same order as the callbacks: initApps, then getInstallAndUpdateApps, then
	            // getDownloadApps and initMirrorList.
	            WelcomeInitUtil.initApps();
	            WelcomeInitUtil.getInstallAndUpdateApps();

	            WelcomeInitUtil.getDownloadApps();

	            WelcomeInitUtil.initMirrorList();
	            Constants.searverIsRunning = false;
	            try {
	                Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
	            } catch (Exception e) {
	                Config.CAR_PACKAGE_LIST = new ArrayList<>();
	            }
	            util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);

	            // Routing matches StartupAppListListener, with way taken from the argument given
	            // to Next3s.
	            if(way){
	                if(util.preferences.getBoolean("firststart",true)){
	                    util.editor = util.preferences.edit();
	                    util.editor.putBoolean("firststart", false);
	                    util.editor.commit();
	                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, GuideViewPagersActivity.class, null, true);
	                }
	                else{
	                    Log.i("zhang", "getAppList toNewActivity fail== " + WelcomeInitUtil.activity);
	                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, MainActivity.class, null, true);
	                }
	            }else{
	                util.toMain();
	            }
	        }


	        Log.e("jiang", "js" + System.currentTimeMillis());
	    }

	    StartupTimeoutRunnable(WelcomeInitUtil util, boolean way) {
	        this.util = util;
	        this.way = way;
	    }
	}
}
