/*
 * Downloads an app's phone APK and/or car package with a shared xUtils HttpUtils, records progress
 * in the static Config maps and lists and through Dao, and after download marks the app as
 * installed and moves it between the shared lists. download() checks Constants.netType and then
 * calls down(). down() picks one URL and target path from the package info, the update list and
 * what is already installed on the device. Its callback either goes on to donwloadCar() when the
 * phone APK finishes, or renames the car file and calls afterDownloaded(). afterDownloaded()
 * reports a download count, sets INSTALL or INSTALLED status, updates InstallList,
 * DownloadAppInfoList, UpdateInfoList and CAR_PACKAGE_LIST, and refreshes the adapters.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;
import com.neusoft.ssp.qdriver.assistant.AppInfoActivity;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.grid.GridAdapter;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * @Description : 此类用于下载应用包及安装
 */
public class DownloadUtil {

    @SuppressWarnings("unused")
    private AlertWidget alert;
    /**
     * Context from the first getInstance call. It is used for every FileCacheUtil, Dao and
     * PackageManager lookup here, and the nested callbacks read it through their DownloadUtil
     * reference.
     */
    Context context = null;
    /**
     * One HttpUtils serves every download started by this instance. Each download call returns its
     * own HttpHandler, which is stored per app id in Config.HttpHandlerMap.
     */
    private HttpUtils downloadHttp = new HttpUtils();
    /**
     * Set by scanning Config.UpdateInfoList in down() and read right after it to choose the update
     * branch.
     */
    private boolean isInUpdate = false;
    /**
     * Scratch list rebuilt from the names in Config.InstallList each time the update branch runs,
     * so a name lookup can be done with contains().
     */
    private ArrayList<String> installnamelst = new ArrayList<String>();

    /**
     * path and url are overwritten at the start of every down() call. The callback works from its
     * own final copy of url (taskUrl), because a later down() call replaces these fields.
     */
    private String path = "";
    String url = "";

    /**
     * Version string last read from PackageManager by down() or isInstall_QTorKL().
     */
    private String appVersion;

    /**
     * Lazily created singleton. Calls after the first return the existing instance and ignore the
     * context they pass.
     */
    private static DownloadUtil instance;

    private DownloadUtil(Context context) {
        this.context = context;
        alert = null;
    }

    /**
     * The null check is not synchronized, so it creates one instance only when calls come from a
     * single thread.
     */
    public static DownloadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadUtil(context);
        }
        return instance;
    }

    /**
     * Dispatches on Constants.netType. Values 0, 1, 3 and any value not listed start down() at
     * once. Value 2 only shows MainActivity's Wi-Fi dialog and starts nothing. Value 4 does
     * nothing.
     */
    public void download(AppInfoBean appInfo) {
        switch (Constants.netType) {
        case 0:
            down(appInfo);
            break;
        case 1:
            down(appInfo);
            break;
        case 2:
            ((MainActivity) MainActivity.getInstance()).showWiFiDialog();
            // With other downloads already listed, value 2 pauses every task through MainActivity.
            // Otherwise it stores 2 again, which leaves netType unchanged.
            if (Config.DownloadAppInfoList.size() > 0) {
                ((MainActivity) MainActivity.getInstance()).setAllTaskPause();
            } else {
                Constants.netType = 2;
            }
            break;
        case 3:
            down(appInfo);
            break;
        case 4:
            break;
        default:
            down(appInfo);
        }
    }

    public void down(final AppInfoBean appInfo) {
        // Adds appInfo to the shared download list only when no entry has the same app id, so
        // repeated calls for one app keep a single entry.
        if (Config.DownloadAppInfoList != null) {
            boolean isContain = false;
            for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                if (Config.DownloadAppInfoList.get(i).getAppId()
                        .equals(appInfo.getAppId())) {
                    isContain = true;
                    break;
                }
            }

            if (!isContain) {
                Config.DownloadAppInfoList.add(appInfo);
            }

        }

        // getPhone() and getCar() are both dereferenced below without a null check, so every
        // AppInfoBean passed in must carry both parts.
        final PackageBean packageInfo = appInfo.getPackageInfo();

        // Phone target is the app download directory plus the phone package name. For example, a
        // directory "/d/app" and name "p.apk" give "/d/app/p.apk".
        String phoneDirName = FileCacheUtil.getInstance(context)
                .getDownloadAppPathName() + "/"
                + packageInfo.getPhone().getPackageName();

        // The car target uses the String hashCode of the car package name as a temporary file
        // name. The success callback renames it to the real package name. A negative hash gives a
        // name beginning with "-".
        String carDirName = FileCacheUtil.getInstance(context)
                .getDownloadCarPathName()
                + "/"
                + String.valueOf(packageInfo.getCar().getPackageName().hashCode());

        // Cleared so a URL or path chosen by an earlier call cannot be used when no branch below
        // sets a value.
        url = "";
        path = "";
        // phoneUrl 可能为 "" 而非 null
        if (packageInfo.getPhone().getUrl() == null
                || packageInfo.getPhone().getUrl().equals("")) {
            url = packageInfo.getCar().getUrl();
            path = carDirName;
        } else {
            // Marks whether this app id appears in the pending update list. The result picks
            // between the update branch and the fresh-install branch.
            if (Config.UpdateInfoList != null) {
                for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
                    if (Config.UpdateInfoList.get(i).getAppId()
                            .equals(appInfo.getAppId())) {
                        isInUpdate = true;
                        break;
                    } else {
                        isInUpdate = false;
                    }
                }
            }
            if (isInUpdate) {

                // For the one app name singled out here, an update always fetches the phone APK,
                // whatever is installed.
                if (appInfo.getName().equals("考拉插件")) {
                    url = packageInfo.getPhone().getUrl();
                    path = phoneDirName;
                } else {
                    // For other updates, an app whose name is not yet in InstallList gets the
                    // phone APK. An app already listed there gets only the car package.
                    installnamelst.clear();
                    for (AppInfoBean app : Config.InstallList) {
                        installnamelst.add(app.getName());
                    }
                    if (!installnamelst.contains(appInfo.getName())) {
                        url = packageInfo.getPhone().getUrl();
                        path = phoneDirName;
                    } else {

                        url = packageInfo.getCar().getUrl();
                        path = carDirName;
                    }

                }

            } else {

                // Not an update: check whether the package name that Dao stores for this app is
                // installed on the phone.
                if (!AppUtil.isAppInstalled(context,
                        Dao.getInstance(context).getAppPackageName(appInfo))) {

                    // When the player package is installed and the app name matches, the car
                    // package is fetched only if the installed version is at least the base
                    // version, and Dao records that package for the app. Below that version url
                    // stays empty, so the guard further down rejects the download and deletes the
                    // task record.
                    if (isAppInstalled(context, PlayerAppChecker.qingtingPackage)
                            && appInfo.getName().equals("蜻蜓FM")) {
                        appVersion = getAppVersion(context, PlayerAppChecker.qingtingPackage);
                        if (VersionUtil.compareVersion(appVersion,
                                Constants.baseQingVersion) >= 0) {

                            url = packageInfo.getCar().getUrl();
                            path = carDirName;
                            appInfo.setAppPackageName(PlayerAppChecker.qingtingPackage);
                            Dao.getInstance(context).insertAppPackage(appInfo);

                        }

                    } else if (isAppInstalled(context, PlayerAppChecker.myRadioAutoPackage)
                            && appInfo.getName().equals("考拉车载电台")) {
                        appVersion = getAppVersion(context, PlayerAppChecker.myRadioAutoPackage);
                        Log.e("jiang", "appVersion" + appVersion);
                        if (VersionUtil.compareVersion(appVersion,
                                Constants.baseKaoVersion) >= 0) {
                            Log.e("jiang", "appVersionbaseKaoVersion get Car");
                            url = packageInfo.getCar().getUrl();
                            path = carDirName;
                            appInfo.setAppPackageName(PlayerAppChecker.myRadioAutoPackage);
                            Dao.getInstance(context).insertAppPackage(appInfo);
                        }

                    } else {
                        // Any other app that is not installed gets its phone APK first. The car
                        // package follows from the success callback.
                        url = packageInfo.getPhone().getUrl();
                        path = phoneDirName;
                    }

                }
                else {
                    // The phone app is already installed, so only the car package is needed.
                    url = packageInfo.getCar().getUrl();
                    path = carDirName;
                }
            }

        }

        // Starts a download only when url is non-empty, the canonical target lies inside one of
        // the two download roots, and the final car file name resolves inside the car root. A car
        // package name such as "../x" fails the last check and sends control to the else branch.
        if (url != null && !"".equals(url)
                && (isInsideDir(FileCacheUtil.getInstance(context)
                        .getDownloadAppPathName(), path)
                        || isInsideDir(FileCacheUtil.getInstance(context)
                                .getDownloadCarPathName(), path))
                && isInsideDir(FileCacheUtil.getInstance(context)
                        .getDownloadCarPathName(),
                        FileCacheUtil.getInstance(context)
                                .getDownloadCarPathName()
                                + "/"
                                + packageInfo.getCar().getPackageName())) {
            // Final copy for the anonymous callback. It lets onLoading and onFailure tell the
            // phone URL from the car URL after the field has changed.
            final String taskUrl = url;
            // Downloads url to path, passing true for both of the library's flags (resume and
            // rename). Progress and the result arrive on the callback below.
            HttpHandler<File> httpHandler = downloadHttp.download(

                    url, path, true, true, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> result) {
                            // A result file named exactly like the phone package means the phone
                            // APK just finished, so the car package download follows. Any other
                            // name is the car file under its hash name: it is renamed to the car
                            // package name inside the car directory, and the install steps run.
                            if (packageInfo.getPhone().getPackageName() != null
                                    && result.result
                                            .getName()
                                            .equals(packageInfo.getPhone()
                                                    .getPackageName())) {
                                donwloadCar(appInfo);
                            } else {
                                File DownloadCarPath = new File(
                                        FileCacheUtil
                                                .getInstance(context)
                                                .getDownloadCarPathName());
                                result.result.renameTo(new File(DownloadCarPath,
                                        appInfo.getPackageInfo()
                                                .getCar().getPackageName()));
                                afterDownloaded(
                                        appInfo,
                                        Config.DownloadTaskMap.get(appInfo
                                                .getAppId()));
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Finds this app's task record in memory, then in the database, and
                            // creates one with size "0" if neither has it. It sets DOWNLOADING and
                            // persists the record. A record found in the map is not put back; any
                            // other record is put into the map, so onLoading and onFailure can
                            // look it up by app id.
                            DownloadTaskInfo downloadTaskInfo = null;
                            if (Config.DownloadTaskMap
                                    .get(appInfo.getAppId()) != null) {
                                downloadTaskInfo = Config.DownloadTaskMap
                                        .get(appInfo.getAppId());
                                downloadTaskInfo.setStatus(Constants.DOWNLOADING);
                                Dao.getInstance(context)
                                        .insertOrUpdateDownloadApp(
                                                downloadTaskInfo);
                            } else {
                                downloadTaskInfo = Dao.getInstance(context)
                                        .getDownloadAppByAppId(
                                                appInfo.getAppId());
                                if (downloadTaskInfo != null) {
                                    downloadTaskInfo.setStatus(Constants.DOWNLOADING);
                                    Dao.getInstance(context)
                                            .insertOrUpdateDownloadApp(
                                                    downloadTaskInfo);
                                } else {
                                    downloadTaskInfo = new DownloadTaskInfo();
                                    downloadTaskInfo.setAppId(appInfo
                                            .getAppId());
                                    downloadTaskInfo.setStatus(Constants.DOWNLOADING);
                                    downloadTaskInfo.setDownloadSize("0");
                                    Dao.getInstance(context)
                                            .insertOrUpdateDownloadApp(
                                                    downloadTaskInfo);
                                }
                                Config.DownloadTaskMap.put(appInfo.getAppId(),
                                        downloadTaskInfo);
                            }

                            // 用于返回时刷新AppInfo页面
                            if (AppInfoActivity.INSTANCE != null
                                    && Config.DownloadApp == null) {
                                Config.DownloadApp = Config.DownloadTaskMap
                                        .get(appInfo.getAppId());
                            }

                            RefreshUtil.notifyAllAdp();

                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            // Speed is the bytes received since the last callback. When current is
                            // below the stored value, as when a new file starts after the phone
                            // APK, the stored value is reset to 0. Example: stored 5000, current
                            // 1200 gives -3800, then after the reset speed is 1200.
                            DownloadTaskInfo downloadTaskInfo = Config.DownloadTaskMap
                                    .get(appInfo.getAppId());
                            // carOffset is 0 on both paths, so the stored current and download
                            // size equal the library's current byte count.
                            long carOffset = 0;
                            if (taskUrl.equals(packageInfo.getCar().getUrl())
                                    && packageInfo.getPhone().getSize() != null) {
                                carOffset = 0;
                            }
                            // Without a task record in the map, progress is not recorded or
                            // refreshed.
                            if (downloadTaskInfo != null) {
                                long temp = current
                                        - downloadTaskInfo.getCurrent();
                                if (temp < 0) {
                                    downloadTaskInfo.setCurrent(0);
                                    temp = current
                                            - downloadTaskInfo.getCurrent();
                                }
                                downloadTaskInfo.setSpeed(temp);
                                downloadTaskInfo
                                        .setCurrent(current + carOffset);
                                downloadTaskInfo
                                        .setDownloadSize(String
                                                .valueOf(current
                                                        + carOffset));
                                Dao.getInstance(context)
                                        .insertOrUpdateDownloadApp(
                                                downloadTaskInfo);

                                RefreshUtil.notifyAllAdp();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                           // The library reports this message when a resumed file is already
                           // complete. If that file is the phone APK, the task gets the phone size
                           // as its download size (only when no size is recorded or it is "0"),
                           // and the car package download follows.
                           if("maybe the file has downloaded completely".equals(msg) && packageInfo.getPhone().getUrl() != null
                                    && taskUrl.equals(packageInfo.getPhone()
                                    .getUrl())){
                                DownloadTaskInfo downloadTaskInfo = Config.DownloadTaskMap
                                        .get(appInfo.getAppId());
                                if (downloadTaskInfo == null) {
                                    downloadTaskInfo = new DownloadTaskInfo();
                                    downloadTaskInfo.setAppId(appInfo.getAppId());
                                    downloadTaskInfo
                                            .setDownloadSize(String
                                                    .valueOf(packageInfo.getPhone()
                                                            .getSize()));
                                    downloadTaskInfo.setStatus(Constants.DOWNLOADING);
                                    Dao.getInstance(context)
                                            .insertOrUpdateDownloadApp(
                                                    downloadTaskInfo);
                                    Config.DownloadTaskMap.put(appInfo.getAppId(),
                                            downloadTaskInfo);
                                } else {
                                    if (downloadTaskInfo.getDownloadSize() == null
                                            || downloadTaskInfo.getDownloadSize()
                                            .equals("0")) {
                                        downloadTaskInfo
                                                .setDownloadSize(String
                                                        .valueOf(packageInfo
                                                                .getPhone()
                                                                .getSize()));
                                    }
                                }
                                donwloadCar(appInfo);
                            }else if ("maybe the file has downloaded completely".equals(msg)) {
                                Config.DownloadTaskMap.get(appInfo.getAppId())
                                        .setStatus(Constants.INSTALL);
                                afterDownloaded(appInfo, Config.DownloadTaskMap
                                        .get(appInfo.getAppId()));
                            } else {
                                Config.DownloadTaskMap.get(appInfo.getAppId())
                                        .setStatus(Constants.DOWNLOAD_FAIL);
                                Dao.getInstance(context)
                                        .insertOrUpdateDownloadApp(
                                                Config.DownloadTaskMap
                                                        .get(appInfo.getAppId()));
                                RefreshUtil.notifyAllAdp();
                            }
                        }
                    });

            // Keeps the handler per app id so other code can reach the running request. A later
            // download for the same id replaces the entry.
            Config.HttpHandlerMap.put(appInfo.getAppId(), httpHandler);
        } else {
            // Rejected download: removes the task from the database and the map, refreshes, and
            // clears Constants.searverIsRunning.
            if (Config.DownloadTaskMap.get(appInfo.getAppId()) != null) {
                Dao.getInstance(context).delDownloadApp(
                        Config.DownloadTaskMap.get(appInfo.getAppId()));
                Config.DownloadTaskMap.remove(appInfo.getAppId());
            }
            RefreshUtil.notifyAllAdp();
            Constants.searverIsRunning = false;
        }
    }

    /**
     * @param appInfo
     * @Description 此函数用于下载扩展包(car)
     */
    final void donwloadCar(AppInfoBean appInfo) {
        // Second stage for apps that have both parts. It runs after the phone APK succeeds or is
        // reported complete.
        DownloadUrlBean car = appInfo.getPackageInfo().getCar();
        String carPath = FileCacheUtil.getInstance(context)
                .getDownloadCarPathName()
                + "/"
                + appInfo.getPackageInfo().getCar().getPackageName();

        final File carFile = new File(carPath);
        // If the car package already exists under its final name, nothing is downloaded. The
        // database record, or a new one keyed by app id, goes straight to afterDownloaded.
        if (carFile.exists()) {
            DownloadTaskInfo downloadTaskInfo = Dao.getInstance(context)
                    .getDownloadAppByAppId(appInfo.getAppId());
            if (downloadTaskInfo != null) {
                Config.DownloadTaskMap.put(appInfo.getAppId(), downloadTaskInfo);
                afterDownloaded(appInfo, downloadTaskInfo);
            } else {
                downloadTaskInfo = new DownloadTaskInfo();
                downloadTaskInfo.setAppId(appInfo.getAppId());
                Dao.getInstance(context).insertOrUpdateDownloadApp(
                        downloadTaskInfo);
                afterDownloaded(appInfo, downloadTaskInfo);
            }
        } else {

            // Otherwise the car package is fetched into the hash-named temporary file, as in
            // down(). CarDownloadCallback renames it on success.
            String carDownloadPath = FileCacheUtil.getInstance(context)
                    .getDownloadCarPathName()
                    + "/"
                    + String.valueOf(car.getPackageName().hashCode());

            HttpHandler<File> httpHandler = downloadHttp.download(

                    car.getUrl(), carDownloadPath, true, true,
                    new CarDownloadCallback(this, appInfo));

            // Replaces the phone download's handler for this app id, so the map always holds the
            // most recent request.
            Config.HttpHandlerMap.put(appInfo.getAppId(), httpHandler);
        }
    }

    /**
     * Returns true when the car file's length differs from the declared size, which Long.parseLong
     * reads (non-numeric text throws). A missing file has length 0. Example: declared "1024" and
     * 1000 bytes on disk returns true.
     */
    private boolean check7z(final AppInfoBean appInfo) {
        final File carFile = new File(FileCacheUtil.getInstance(context)
                .getDownloadCarPathName()
                + "/"
                + appInfo.getPackageInfo().getCar().getPackageName());
        if (carFile.length() != Long.parseLong(appInfo.getPackageInfo()
                .getCar().getSize())) {

            try {
                // Deletes the car file and the phone APK, each only when its canonical path lies
                // inside its download root.
                if (isInsideDir(FileCacheUtil.getInstance(context)
                        .getDownloadCarPathName(), carFile.getPath())) {
                    carFile.delete();
                }
                File tmpFile = new File(
                        FileCacheUtil.getInstance(context)
                                .getDownloadAppPathName()
                                + "/"
                                + appInfo.getPackageInfo().getPhone()
                                        .getPackageName());
                if (isInsideDir(FileCacheUtil.getInstance(context)
                        .getDownloadAppPathName(), tmpFile.getPath())) {
                    tmpFile.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also removes the app from the current-download slot, the task map and the shared
            // download list, so the UI stops showing it before the retry prompt.
            Config.DownloadApp = null;

            Config.DownloadTaskMap.remove(appInfo.getAppId());

            if (Config.DownloadAppInfoList != null) {
                boolean isContain = false;
                int j = 0;
                for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                    if (Config.DownloadAppInfoList.get(i).getAppId()
                            .equals(appInfo.getAppId())) {
                        j = i;
                        isContain = true;
                        break;
                    }
                }

                if (isContain) {
                    Config.DownloadAppInfoList.remove(j);
                    Log.v("luning",
                            "xxxxxxxxx");
                }
            }

            RefreshUtil.notifyAllAdp();
            alertRetry(appInfo);

            return true;
        } else {
            return false;
        }
    }

    private void alertRetry(AppInfoBean appInfo) {
    }

    /**
     * Compares canonical paths, which resolves ".." and links. The trailing separator stops a
     * sibling from matching a prefix: base "/d/car" becomes "/d/car/", so "/d/carx/a" is rejected.
     * An IOException from resolving counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String filePath) {
        try {
            String base = new File(baseDir + "/").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hands off to AppUtil.installAPK with its flag set to true.
     */
    public void installApk(AppInfoBean appInfo) {
        AppUtil.installAPK(context, appInfo, true);
    }

    /**
     * Adds the app to CAR_PACKAGE_LIST at most once per app id, and only when its car file exists
     * in the link directory. CLEAR_CHECK_LIST gets false at the same moment, so the two lists stay
     * index-aligned.
     */
    private void addCarPackageList(AppInfoBean appInfo) {
        boolean isContain = false;
        for (int j = 0; j < Config.CAR_PACKAGE_LIST.size(); j++) {
            if (Config.CAR_PACKAGE_LIST.get(j).getAppId()
                    .equals(appInfo.getAppId())) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            File carFile = new File(FileCacheUtil.getInstance(context)
                    .getLinkCarPathName()
                    + "/"
                    + appInfo.getPackageInfo().getCar().getPackageName());
            if (carFile.exists()) {
                Config.CAR_PACKAGE_LIST.add(appInfo);
                Config.CLEAR_CHECK_LIST.add(false);
            }
        }
    }

    /**
     * 查找应用是否已安装
     *
     * @param context
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        // Installed means the label lookup succeeded. A null package name gives false without
        // asking PackageManager.
        if (packagename == null || getAppNameByPackageName(context, packagename) == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取应用名称
     *
     * @param context
     * @param packagename
     * @return
     */
    public static String getAppNameByPackageName(Context context, String packagename) {
        // Returns the application label, or null when PackageManager throws NameNotFoundException.
        PackageManager pm = context.getPackageManager();
        String name = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packagename,
                    PackageManager.GET_META_DATA);
            name = pm.getApplicationLabel(info).toString();

            Log.e("jiang","name" + name);
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装时返回 null
        }
        return name;
    }

    /**
     * 获取应用AppVersion
     *
     * @param context
     * @param packAgeName
     * @return
     */
    public static String getAppVersion(Context context, String packAgeName) {
        String appVersion = null;

        // When the package is missing, pi keeps this empty PackageInfo, whose versionName is null,
        // so the method returns null.
        PackageInfo pi = new PackageInfo();

        try {
            pi = context.getPackageManager().getPackageInfo(packAgeName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if (pi != null) {
            appVersion = pi.versionName;
        }

        return appVersion;

    }

    /**
     * True only for the two player packages when they are installed and the app name matches. It
     * also stores the installed version in appVersion without comparing it to a base version.
     */
    private boolean isInstall_QTorKL(AppInfoBean appInfo) {
        boolean isInstallQtorKL = false;
        if (isAppInstalled(context, PlayerAppChecker.qingtingPackage)
                && appInfo.getName().equals("蜻蜓FM")) {
            appVersion = getAppVersion(context, PlayerAppChecker.qingtingPackage);

            isInstallQtorKL = true;
        } else if (isAppInstalled(context, PlayerAppChecker.myRadioAutoPackage)
                && appInfo.getName().equals("考拉车载电台")) {
            appVersion = getAppVersion(context, PlayerAppChecker.myRadioAutoPackage);

            isInstallQtorKL = true;
        }

        return isInstallQtorKL;

    }

    /**
     * @param appInfo
     * @Description 应用下载完成后的逻辑，判断是否已安装
     */
    @SuppressWarnings({ "unused", "unused" })
    public void afterDownloaded(final AppInfoBean appInfo,
            DownloadTaskInfo downloadApp) {
        // Reports the download to the count service first. DownloadCountListener raises the app's
        // amount when the report succeeds.
        MainActivity.downLoadApi.sendNetDownLoadCnt(appInfo.getAppId(),
                new DownloadCountListener(this, appInfo));
        // INSTALL is stored before any checks, so an app whose phone package is not yet installed
        // stays in INSTALL state.
        downloadApp.setStatus(Constants.INSTALL);
        Dao.getInstance(context).insertOrUpdateDownloadApp(downloadApp);
        // Apps with a phone package name take this branch. Among them, all except the two player
        // apps are marked INSTALLED only once their Dao-stored package shows as installed on the
        // phone.
        if (appInfo.getPackageInfo().getPhone().getPackageName() != null
                && !"".equals(appInfo.getPackageInfo().getPhone()
                        .getPackageName())) {
            if (!isInstall_QTorKL(appInfo)) {
                // Scans Config.AppInfoList for the same app id and stops at the first match whose
                // package is installed. With no match, the lists are left unchanged.
                for (AppInfoBean app : Config.AppInfoList) {
                    if (app.getAppId().equals(appInfo.getAppId())
                            && AppUtil.isAppInstalled(context, Dao
                                    .getInstance(context).getAppPackageName(
                                            app))) {
                        downloadApp.setStatus(Constants.INSTALLED);
                        Dao.getInstance(context).insertOrUpdateDownloadApp(
                                downloadApp);
                        Dao.getInstance(context).insertInstalledApp(appInfo);
                        Dao.getInstance(context).insertAppPackage(appInfo);
                        Log.i("zhang",
                                "afterDownload insertAppPackage======"
                                        + appInfo.getName());
                        AppUtil.moveDoneFile(context, appInfo);

                        boolean isContainInInstalledListYet = false;
                        for (int i = 0; i < Config.InstallList.size(); i++) {
                            if (appInfo.getAppId().equals(
                                    Config.InstallList.get(i).getAppId())) {
                                isContainInInstalledListYet = true;
                                break;
                            }
                        }
                        // Adds to InstallList once per app id and never for
                        // PlayerAppChecker.myRadioNeuPackage.
                        if (isContainInInstalledListYet == false && !PlayerAppChecker.myRadioNeuPackage
                                .equals(Dao.getInstance(context).getAppPackageName(appInfo))) {
                            Config.InstallList.add(appInfo);
                            Log.i("zhang",
                                    "Download Config.InstallList.add appInfo111==="
                                            + appInfo.getName());
                        }

                        // Refreshes all adapters only when the install grid's adapter does not
                        // exist.
                        if (Config.InstallList.size() > 0) {
                            if (AccountFragmentInstall.gridadapter == null) {
                                RefreshUtil.notifyAllAdp();
                            }
                        }

                        boolean isDownload = false;

                        // Drops this app's entry from the shared download list now that it is
                        // installed.
                        if (Config.DownloadAppInfoList != null) {
                            int pos = 0;
                            for (int i = 0; i < Config.DownloadAppInfoList
                                    .size(); i++) {
                                if (Config.DownloadAppInfoList.get(i).getAppId()
                                        .equals(appInfo.getAppId())) {
                                    isDownload = true;

                                    pos = i;
                                    break;
                                }
                            }

                            if (isDownload) {
                                Config.DownloadAppInfoList.remove(pos);
                            }
                        }

                        // Refreshes the pager adapter, then queues the car package for install on
                        // the car side if its file is present.
                        MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
                        // 添加车机端静默安装APK
                        addCarPackageList(appInfo);
                        break;
                    }
                }
            } else {
                // The two player apps are marked INSTALLED right away, because their phone app was
                // already on the device.
                downloadApp.setStatus(Constants.INSTALLED);
                Dao.getInstance(context).insertOrUpdateDownloadApp(downloadApp);
                Dao.getInstance(context).insertInstalledApp(appInfo);
                AppUtil.moveDoneFile(context, appInfo);

                boolean isContainInInstalledListYet = false;
                for (int i = 0; i < Config.InstallList.size(); i++) {
                    if (appInfo.getAppId().equals(
                            Config.InstallList.get(i).getAppId())) {
                        isContainInInstalledListYet = true;
                        break;
                    }
                }

                if (isContainInInstalledListYet == false && !PlayerAppChecker.myRadioNeuPackage
                        .equals(Dao.getInstance(context).getAppPackageName(appInfo))) {
                    Config.InstallList.add(appInfo);
                    Log.i("zhang",
                            "Download Config.InstallList.add appInfo===" + appInfo.getName());
                }
                if (Config.InstallList.size() > 0) {
                    if (AccountFragmentInstall.gridadapter != null) {
                    } else {
                    }
                }

                boolean isDownload = false;

                if (Config.DownloadAppInfoList != null) {
                    int pos = 0;
                    for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                        if (Config.DownloadAppInfoList.get(i).getAppId()
                                .equals(appInfo.getAppId())) {
                            isDownload = true;

                            pos = i;
                            break;
                        }
                    }

                    // When the app was in the download list, matching entries are also removed
                    // from the update list, and the task row is deleted from the database.
                    if (isDownload) {
                        // 应用安装完成后移除更新应用
                        for(int m=0;m<Config.UpdateInfoList.size();m++){
                            if(Config.UpdateInfoList.get(m).getAppId().equals(Config.DownloadAppInfoList.get(pos).getAppId())){
                                Config.UpdateInfoList.remove(m);
                                Log.i("zhang","downloadUtil Config.UpdateInfoList.remove========"+appInfo.getName());
                            }
                        }
                        Config.DownloadAppInfoList.remove(pos);
                        Dao.getInstance(context).delDownloadApp(downloadApp);
                        Log.v("luning",
                        		"完成后删除下载列表中的数据");
                        RefreshUtil.notifyAllAdp();
                    }
                }

                // A second scan removes one more entry with the same app id, if any remains. When
                // that entry's index equals Constants.pos, the selection is cleared: pos becomes
                // -1 and dx false.
                isContainInInstalledListYet = false;
                if (Config.DownloadAppInfoList != null) {
                    int pos = 0;
                    for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                        if (Config.DownloadAppInfoList.get(i).getAppId()
                                .equals(appInfo.getAppId())) {
                            isContainInInstalledListYet = true;
                            pos = i;
                            break;
                        }
                    }

                    if (isContainInInstalledListYet) {
                        if (Constants.pos == pos) {
                            Constants.pos = -1;
                            Constants.dx = false;
                        }
                        Config.DownloadAppInfoList.remove(pos);
                    }

                }
                MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();

                // 添加车机端静默安装APK
                addCarPackageList(appInfo);
            }
        } else {
            // Car-only apps (no phone package name) need no phone install, so they are marked
            // INSTALLED and go through the same list updates as the player apps.
            downloadApp.setStatus(Constants.INSTALLED);
            Dao.getInstance(context).insertOrUpdateDownloadApp(downloadApp);
            Dao.getInstance(context).insertInstalledApp(appInfo);
            AppUtil.moveDoneFile(context, appInfo);


            boolean isContainInInstalledListYet = false;
            for (int i = 0; i < Config.InstallList.size(); i++) {
                if (appInfo.getAppId().equals(
                        Config.InstallList.get(i).getAppId())) {
                    isContainInInstalledListYet = true;
                    break;
                }
            }

            if (isContainInInstalledListYet == false && !PlayerAppChecker.myRadioNeuPackage
                    .equals(Dao.getInstance(context).getAppPackageName(appInfo))) {
                Config.InstallList.add(appInfo);
                Log.i("zhang",
                        "Download Config.InstallList.add appInfo===" + appInfo.getName());
            }
            if (Config.InstallList.size() > 0) {
                GridAdapter gridAdapter =AccountFragmentInstall.gridadapter;
            }

            boolean isDownload = false;

            if (Config.DownloadAppInfoList != null) {
                int pos = 0;
                for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                    if (Config.DownloadAppInfoList.get(i).getAppId()
                            .equals(appInfo.getAppId())) {
                        isDownload = true;

                        pos = i;
                        break;
                    }
                }

                if (isDownload) {
                    // 应用安装完成后移除更新应用
                    for(int m=0;m<Config.UpdateInfoList.size();m++){
                        if(Config.UpdateInfoList.get(m).getAppId().equals(Config.DownloadAppInfoList.get(pos).getAppId())){
                            Config.UpdateInfoList.remove(m);
                            Log.i("zhang","downloadUtil Config.UpdateInfoList.remove========"+appInfo.getName());
                        }
                    }
                    Config.DownloadAppInfoList.remove(pos);
                    Dao.getInstance(context).delDownloadApp(downloadApp);
                    Log.v("luning",
                    		"完成后删除下载列表中的数据");
                    RefreshUtil.notifyAllAdp();
                }
            }

            isContainInInstalledListYet = false;
            if (Config.DownloadAppInfoList != null) {
                int pos = 0;
                for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                    if (Config.DownloadAppInfoList.get(i).getAppId()
                            .equals(appInfo.getAppId())) {
                        isContainInInstalledListYet = true;
                        pos = i;
                        break;
                    }
                }

                if (isContainInInstalledListYet) {
                    if (Constants.pos == pos) {
                        Constants.pos = -1;
                        Constants.dx = false;
                    }
                    Config.DownloadAppInfoList.remove(pos);
                }

            }

            MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
            addCarPackageList(appInfo);
        }

        // Final refresh so every adapter shows the new status, whichever branch ran.
        RefreshUtil.notifyAllAdp();
    }

	/**
	 * Callback for the car package stage. It keeps the DownloadUtil to reach its context and
	 * afterDownloaded. It does not create a task record, so the app's entry must already be in
	 * Config.DownloadTaskMap.
	 */
	static class CarDownloadCallback extends RequestCallBack<File> {

	    final DownloadUtil downloadUtil;
	    private final AppInfoBean appInfo;

		CarDownloadCallback(DownloadUtil downloadUtil, AppInfoBean appInfo){
			this.downloadUtil = downloadUtil;
			this.appInfo = appInfo;
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
		    // 下载成功后将文件重命名为车机包名
	        File file = new File(FileCacheUtil.getInstance(downloadUtil.context).getDownloadCarPathName());
	        // Renames the hash-named temporary file to the car package name inside the car
	        // directory, where donwloadCar and addCarPackageList look for it.
	        File result = responseInfo.result;
	        result.renameTo(new File(file,appInfo.getPackageInfo().getCar().getPackageName()));
	        downloadUtil.afterDownloaded(appInfo,Config.DownloadTaskMap.get(appInfo.getAppId()));
		}

		@Override
		public void onLoading(long total, long current,
		        boolean isUploading) {
		    // Unlike down()'s callback, this dereferences the task without a null check and sets
		    // DOWNLOADING on every progress event.
		    DownloadTaskInfo downloadTaskInfo = Config.DownloadTaskMap.get(appInfo.getAppId());
		    downloadTaskInfo.setStatus(Constants.DOWNLOADING);
		    long speed = current - downloadTaskInfo.getCurrent();
		    if(speed < 0){
		        downloadTaskInfo.setCurrent(0);
		        speed = current - downloadTaskInfo.getCurrent();
		    }
		    downloadTaskInfo.setSpeed(speed);
		    downloadTaskInfo.setCurrent(current);
		    // The download size grows by each speed step instead of being set to current, so it
		    // continues from the size stored by the phone stage. Example: size "3000" and a step
		    // of 500 give "3500". The stored size must parse as a long.
		    downloadTaskInfo.setDownloadSize(speed+Long.parseLong(downloadTaskInfo.getDownloadSize())+"");
		    // 更新好download的任务后,同时保存至数据库
		    Dao.getInstance(downloadUtil.context).insertOrUpdateDownloadApp(downloadTaskInfo);
		    RefreshUtil.notifyAllAdp();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
	        // A car file reported as already complete goes straight to INSTALL and the install
	        // steps. Any other failure persists DOWNLOAD_FAIL and refreshes.
	        if ("maybe the file has downloaded completely".equals(msg))
	        {
	            Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.INSTALL);
	            downloadUtil.afterDownloaded(appInfo,Config.DownloadTaskMap.get(appInfo.getAppId()));
	        }
	        else
	        {
	            Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.DOWNLOAD_FAIL);
	            // 更新好download的任务后,同时保存至数据库
	            Dao.getInstance(downloadUtil.context).insertOrUpdateDownloadApp(Config.DownloadTaskMap
	                    .get(appInfo.getAppId()));
	            RefreshUtil.notifyAllAdp();
	        }
		}

	}

	/**
	 * Result handler for the download-count report sent by afterDownloaded.
	 */
	static class DownloadCountListener implements DownLoadListener{

		final DownloadUtil downloadUtil;
		private final AppInfoBean appInfo;

		DownloadCountListener(DownloadUtil downloadUtil, AppInfoBean appInfo) {
			this.downloadUtil = downloadUtil;
			this.appInfo = appInfo;
		}

		@Override
		public void onSuccess(String result) {
			// On success, adds one to the app's amount string. For example, "41" becomes "42". A
			// non-numeric amount makes Integer.parseInt throw.
			int amount = Integer.parseInt(appInfo.getAmount())+1;
			appInfo.setAmount(amount+"");
			RefreshUtil.notifyAllAdp();
		}

		/**
		 * The other two outcomes only log and leave the amount unchanged.
		 */
		@Override
		public void onSuccess(FirstJsonBean result) {
			Log.i("alex", "下载次数成功2："+result);
		}

		@Override
		public void onFailure(String result) {
			Log.i("alex", "下载次数失败："+result);
		}

	}
}
