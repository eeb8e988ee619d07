/*
 * Drives downloading and installing apps. download picks an action from the global
 * DownloadConfig.progress value. downloadFromServer chooses the phone or car package URL and hands
 * it to the xUtils HttpUtils with a callback, and install saves the task status and updates the
 * shared app lists. Handlers go into AppGlobals.downloadHandlers and task records into
 * AppGlobals.downloadAppMap, both keyed by app id, which CacheCleaner also reads. targetUrl,
 * targetDir and phoneDownloaded are instance fields overwritten on each downloadFromServer call.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.RecommendDetail;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.AppGridAdapter;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.AppListFragment;
import com.neusoft.ssp.geelyandroid.assistant.widget.DialogHelper;

import java.io.File;
import java.util.Iterator;

/**
 * 应用下载控制类
 */
public class DownloadManager {
    /**
     * One HttpUtils is shared by every download started from this manager.
     */
    private HttpUtils http = new HttpUtils();

    /**
     * Created lazily without synchronization. The Context from the first getInstance call is kept
     * for the life of the process, and later contexts are ignored.
     */
    private static DownloadManager instance;
    Context context = null;
    /**
     * Set inside downloadFromServer to whether the app id is in updateApps. It is only meaningful
     * during that call.
     */
    boolean phoneDownloaded = false;
    /**
     * Overwritten on each downloadFromServer call with the chosen save path, together with
     * targetUrl.
     */
    private String targetDir = "";
    String targetUrl = "";
    /**
     * Holds the last dialog built by showIncompleteDialog.
     */
    DialogHelper alertDialog = null;

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * Installs straight away if a file named after the car package already exists in the car
     * download dir. The stored task is reused, or a new one with only the app id is saved first.
     * Otherwise the car package is downloaded.
     */
    final void startDownload(AppInfoBean appInfo) {
        DownloadUrlBean carBean = appInfo.getPackageInfo().getCar();
        String fileSavePath = StorageManager.getInstance(context)
                .getCarDownloadDir()
                + "/"
                + appInfo.getPackageInfo().getCar().getPackageName();
        File fileExist = new File(fileSavePath);
        if (fileExist.exists()) {
            DownloadApp app = AppDatabase.getInstance(context)
                    .getDownloadTask(appInfo.getAppId());
            if (app != null) {
                AppGlobals.downloadAppMap.put(appInfo.getAppId(), app);
                install(appInfo, app);
            } else {
                DownloadApp newTask = new DownloadApp();
                newTask.setAppId(appInfo.getAppId());
                AppDatabase.getInstance(context).saveDownloadTask(newTask);
                install(appInfo, newTask);
            }

        } else {
            // The target file is named by the package name's hashCode. For example, a name hashing
            // to 12345 saves to carDir/12345. The two true flags are xUtils' autoResume and
            // autoRename.
            HttpHandler<File> handler = http.download(carBean.getUrl(),
                    StorageManager.getInstance(context).getCarDownloadDir()
                            + "/" + carBean.getPackageName().hashCode(), true,
                    true, new AppDownloadCallback(this, appInfo));

            // Stored by app id so that CacheCleaner can cancel it later. Starting the same app
            // again replaces the earlier handler in the map.
            AppGlobals.downloadHandlers.put(appInfo.getAppId(), handler);
        }
    }

    /**
     * The dialog is only configured and shown when MainActivity.currentActivity is used. When
     * RecommendDetail.currentActivity is set, a helper is created but showWithLayout is not
     * called.
     */
    private void showIncompleteDialog(final AppInfoBean appInfo) {
        if (RecommendDetail.currentActivity != null) {
            alertDialog = new DialogHelper(RecommendDetail.currentActivity);
        } else if (MainActivity.currentActivity != null) {
            alertDialog = new DialogHelper(MainActivity.currentActivity);
            if (alertDialog != null) {
                // Reuses the delete layout, hiding both texts and the cancel button. The clear
                // button remains, relabelled "download again", and its click goes to
                // AppClickListener with this manager and the app.
                alertDialog.showWithLayout(R.layout.alert_del);
                Window window = alertDialog.getWindow();
                View view = window.findViewById(R.id.txtSure);
                view.setVisibility(View.GONE);
                view = window.findViewById(R.id.txtDel);
                view.setVisibility(View.GONE);

                TextView txtName = ((TextView) window
                        .findViewById(R.id.txtTitle));
                txtName.setText(appInfo.getName() + "下载文件不完整");

                View cancel = window.findViewById(R.id.btnCancel);
                cancel.setVisibility(View.GONE);
                Button clear = (Button) window.findViewById(R.id.btnClear);
                clear.setText("重新下载");
                clear.setOnClickListener(new AppClickListener(this, appInfo));
            }
        }
    }

    /**
     * Appends to uninstallApps, plus a false entry in checkedStates so the two lists keep equal
     * length. This happens only if no entry has this app id and a car-package-named file exists in
     * the apk link dir. uninstallApps must be non-null.
     */
    private void addToPendingList(AppInfoBean appInfo) {
        boolean exist = false;
        for (int i = 0; i < AppGlobals.uninstallApps.size(); i++) {
            if (AppGlobals.uninstallApps.get(i).getAppId()
                    .equals(appInfo.getAppId())) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            String fileSavePath = StorageManager.getInstance(context)
                    .getApkLinkDir()
                    + "/"
                    + appInfo.getPackageInfo().getCar().getPackageName();
            File fileExist = new File(fileSavePath);
            if (fileExist.exists()) {
                AppGlobals.uninstallApps.add(appInfo);
                AppGlobals.checkedStates.add(false);
            }
        }
    }

    /**
     * Only progress 2 marks the app as skipped, and 4 does nothing. 0, 1, 3 and any other value
     * download from the server.
     */
    public void download(AppInfoBean appInfo) {
        int state = DownloadConfig.progress;
        switch (state) {
        case 0:
            downloadFromServer(appInfo);
            break;
        case 1:
            downloadFromServer(appInfo);
            break;
        case 2:
            handleSkipped(appInfo);
            break;
        case 3:
            downloadFromServer(appInfo);
            break;
        case 4:
            break;
        default:
            downloadFromServer(appInfo);
            break;
        }
    }

    /**
     * 安装——apk文件已下载成功
     * 
     * @param appInfo
     * @param app
     */
    public void install(AppInfoBean appInfo, DownloadApp app) {
        // 上报下载次数
        MainActivity.downLoadApi.sendNetDownLoadCnt(appInfo.getAppId(),
                new DownloadLogListener(DownloadManager.this));
        // Status 2 is saved before branching. It stays 2 when the phone-side app is not installed
        // yet; otherwise it becomes 3 below.
        app.setStatus(Integer.valueOf(2));
        AppDatabase.getInstance(context).saveDownloadTask(app);
        // 协助端apk
        if (appInfo.getPackageInfo().getPhone().getPackageName() != null
                && !"".equals(appInfo.getPackageInfo().getPhone()
                        .getPackageName())) {
            // 协助端未安装时只刷新界面
            Iterator<AppInfoBean> iterator = AppGlobals.downloadedApps.iterator();
            // The do-while looks in downloadedApps for an entry with this app id whose install
            // package is installed on the phone. If none is found, views refresh and install
            // returns early. downloadedApps must be non-null.
            AppInfoBean downloadedApp;
            do {
                if (!iterator.hasNext()) {
                    DownloadStatusHelper.refreshViews();
                    return;
                }
                downloadedApp = iterator.next();
            } while (!downloadedApp.getAppId().equals(appInfo.getAppId())
                    || !AppUtils2.isAppInstalled(context, AppDatabase
                            .getInstance(context).getInstallPackage(downloadedApp)));
            // 安装
            app.setStatus(Integer.valueOf(3));
            // Reached only when the matching phone-side app is installed, so the task is recorded
            // as status 3 with its installed version.
            AppDatabase.getInstance(context).saveDownloadTask(app);
            AppDatabase.getInstance(context).saveInstalledVersion(appInfo);
            AppUtils2.copyPackageFiles(context, appInfo);

            // 加入已安装列表
            boolean exist = false;
            // Deduplicates by app id. An app with the one name checked below is never added to
            // installedApps, though its status and version are still saved.
            for (int i = 0; i < AppGlobals.installedApps.size(); i++) {
                if (appInfo.getAppId().equals(
                        AppGlobals.installedApps.get(i).getAppId())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                if (!"考拉插件".equals(appInfo.getName())) {
                    AppGlobals.installedApps.add(appInfo);
                    Log.i("wren",
                            "Download Config.InstallList.add appInfo111==="
                                    + appInfo.getName());
                }
            }

            // This refresh runs only while AppListFragment.adapter is null. refreshViews is also
            // called again at the end of install.
            if (AppGlobals.installedApps.size() > 0) {
                if (AppListFragment.adapter == null) {
                    DownloadStatusHelper.refreshViews();
                }
            }

            // 从系统应用中删除
            if (AppGlobals.systemApps != null) {
                boolean inSystemApp = false;
                int i = 0;
                // i is kept after the loop so the found index can be removed with remove(int).
                for (i = 0; i < AppGlobals.systemApps.size(); i++) {
                    if (AppGlobals.systemApps.get(i).getAppId()
                            .equals(appInfo.getAppId())) {
                        inSystemApp = true;
                        break;
                    }
                }

                if (inSystemApp) {
                    AppGlobals.systemApps.remove(i);
                }
            }
            // 刷新列表
            MainActivity.appListPager.getAdapter().notifyDataSetChanged();
            // Called after the lists are updated. addToPendingList needs AppGlobals.uninstallApps
            // to be non-null.
            addToPendingList(appInfo);
        } else {
            // With no phone package name, the download is treated as installed at once, with no
            // check on the phone side.
            app.setStatus(Integer.valueOf(3));
            AppDatabase.getInstance(context).saveDownloadTask(app);
            AppDatabase.getInstance(context).saveInstalledVersion(appInfo);
            AppUtils2.copyPackageFiles(context, appInfo);

            // 加入已安装列表
            boolean exist = false;
            for (int i = 0; i < AppGlobals.installedApps.size(); i++) {
                if (appInfo.getAppId().equals(
                        AppGlobals.installedApps.get(i).getAppId())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                if (!"考拉插件".equals(appInfo.getName())) {
                    AppGlobals.installedApps.add(appInfo);
                    Log.i("wren", "Download Config.InstallList.add appInfo==="
                            + appInfo.getName());
                }
            }

            if (AppGlobals.installedApps.size() > 0) {
                AppGridAdapter adapter = AppListFragment.adapter;
            }

            // 从系统应用中删除
            if (AppGlobals.systemApps != null) {
                boolean inSystemApp = false;
                int i = 0;
                for (i = 0; i < AppGlobals.systemApps.size(); i++) {
                    if (AppGlobals.systemApps.get(i).getAppId()
                            .equals(appInfo.getAppId())) {
                        inSystemApp = true;
                        break;
                    }
                }

                // When the app was in systemApps, updateApps entries with the same id are removed.
                // The systemApps entry is then dropped and the download task is deleted from the
                // database.
                if (inSystemApp) {
                    // 删除更新列表中也存在的应用
                    for (int k = 0; k < AppGlobals.updateApps.size(); k++) {
                        if (AppGlobals.updateApps.get(k).getAppId()
                                .equals(AppGlobals.systemApps.get(i).getAppId())) {
                            AppGlobals.updateApps.remove(k);//删除更新列表中的数据
                            Log.i("wren", "downloadUtil Config.UpdateInfoList.remove========"+ appInfo.getName());
                        }
                    }
                    // Removed only after the updateApps loop, because that loop reads
                    // systemApps.get(i) for the id.
                    AppGlobals.systemApps.remove(i);
                    //完成后删除下载列表中的数据
                    AppDatabase.getInstance(context).deleteDownloadTask(app);
                    Log.v("finch", "完成后删除下载列表中的数据");
                    DownloadStatusHelper.refreshViews();
                }
            }
            // 刷新列表
            MainActivity.appListPager.getAdapter().notifyDataSetChanged();
            addToPendingList(appInfo);
        }
        // Runs on both branches, except the early return, which refreshes itself.
        DownloadStatusHelper.refreshViews();
    }

    /**
     * 添加到下载列表并更新状态
     * 
     * @param appInfo
     */
    public void handleSkipped(AppInfoBean appInfo) {
        // An app with no entry in downloadAppMap (e.g. a new update task) gets one here; status 6
        // marks the app as skipped.
        this.addToDownloadList(appInfo);
        if (AppGlobals.downloadAppMap.get(appInfo.getAppId()) == null) {
            DownloadApp app = new DownloadApp();
            app.setAppId(appInfo.getAppId());
            app.setDownloadSize("0");
            AppGlobals.downloadAppMap.put(appInfo.getAppId(), app);
        }
        // Reached whether the entry existed or was just created, so any earlier status is
        // overwritten.
        AppGlobals.downloadAppMap.get(appInfo.getAppId()).setStatus(
                Integer.valueOf(6));
        // The same map object is saved, so the in-memory record and the database row carry the
        // same status.
        AppDatabase.getInstance(context).saveDownloadTask(
                AppGlobals.downloadAppMap.get(appInfo.getAppId()));
        DownloadStatusHelper.refreshViews();
    }

    /**
     * 加入下载列表
     * 
     * @param appInfo
     */
    public void addToDownloadList(AppInfoBean appInfo) {
        // Adds the app to AppGlobals.systemApps unless an entry with the same id exists. Nothing
        // happens when systemApps is null.
        boolean exist = false;

        if (AppGlobals.systemApps != null) {
            for (int i = 0; i < AppGlobals.systemApps.size(); i++) {
                if (AppGlobals.systemApps.get(i).getAppId()
                        .equals(appInfo.getAppId())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                AppGlobals.systemApps.add(appInfo);
            }
        }
    }

    /**
     * 从服务器下载
     * 
     * @param appInfo
     */
    public void downloadFromServer(AppInfoBean appInfo) {
        addToDownloadList(appInfo);
        Log.e("wren", "download appInfo ==============" + appInfo.getName());

        // Both candidate paths are built up front. The phone path is the apk download dir plus the
        // package name; the car path is the car download dir plus the package name's hashCode.
        // Both phone and car entries must be non-null.
        PackageBean appPackage = appInfo.getPackageInfo();
        String phoneSaveDirectory = StorageManager.getInstance(context)
                .getApkDownloadDir()
                + "/"
                + appPackage.getPhone().getPackageName();
        String carSaveDirectory = StorageManager.getInstance(context)
                .getCarDownloadDir()
                + "/"
                + appPackage.getCar().getPackageName().hashCode();
        // 协助端Url是否为空
        // 如果协助端不为空，检查是否安装过软件，是：下载车机端url，否：下载协助端url
        if (appPackage.getPhone().getUrl() != null
                && !appPackage.getPhone().getUrl().equals("")) {
            // 检查已更新列表
            phoneDownloaded = false;
            // phoneDownloaded ends true only if updateApps holds this app id. It stays false when
            // updateApps is null or empty.
            if (AppGlobals.updateApps != null) {
                for (int i = 0; i < AppGlobals.updateApps.size(); i++) {
                    if (AppGlobals.updateApps.get(i).getAppId()
                            .equals(appInfo.getAppId())) {
                        phoneDownloaded = true;
                        break;
                    } else {
                        phoneDownloaded = false;
                    }
                }
            }
            // An app in updateApps gets the phone URL. Otherwise an installed install package gets
            // the car URL, and anything else gets the phone URL. For example, a new app with both
            // URLs downloads its phone package first.
            if (phoneDownloaded) {
                targetUrl = appPackage.getPhone().getUrl();
                targetDir = phoneSaveDirectory;
            } else if (AppUtils2.isAppInstalled(context, AppDatabase
                    .getInstance(context).getInstallPackage(appInfo))) {
                targetUrl = appPackage.getCar().getUrl();
                targetDir = carSaveDirectory;
            } else {
                targetUrl = appPackage.getPhone().getUrl();
                targetDir = phoneSaveDirectory;
            }
            // 协助端Url为空，下载车机端url
        } else {
            targetUrl = appPackage.getCar().getUrl();
            targetDir = carSaveDirectory;
        }

        // A phone target is accepted only when its package name is a single plain file name
        // directly under the apk dir. Car targets skip this test. String.valueOf turns a null name
        // into the text "null", which passes.
        boolean validDir = !phoneSaveDirectory.equals(targetDir)
                || isPlainFileName(String.valueOf(appPackage.getPhone()
                        .getPackageName()));

        // 判断下载地址是否有效
        if (targetUrl != null && !"".equals(targetUrl) && validDir) {
            // The callback receives both the package and the app record, so it can act on the
            // finished file.
            HttpHandler<File> handler = http.download(targetUrl, targetDir,
                    true, true, new ApkDownloadCallback(this, appPackage,
                            appInfo));
            // 保存handler
            AppGlobals.downloadHandlers.put(appInfo.getAppId(), handler);
        } else {
            // 取消当前下载
            if (AppGlobals.downloadAppMap.get(appInfo.getAppId()) != null) {
                // With no usable URL or name, any stored task is deleted from the database and the
                // map. Views then refresh and a "server connection failed" toast is shown.
                AppDatabase.getInstance(context).deleteDownloadTask(
                        AppGlobals.downloadAppMap.get(appInfo.getAppId()));
                AppGlobals.downloadAppMap.remove(appInfo.getAppId());
            }
            DownloadStatusHelper.refreshViews();
            ToastUtil2.showToast(context, "服务器连接失败，请稍后再试！");
        }
    }

    /**
     * For example, "com.a.b" passes, while "", "..", "a/b" and "a\b" fail. Comparing with new
     * File(name).getName() also rejects any name the platform splits as a path.
     */
    private static boolean isPlainFileName(String name) {
        return name.length() > 0 && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.equals(new File(name).getName());
    }

    /**
     * 安装apk，失败时提示下载文件不完整
     * 
     * @param appInfo
     */
    public void verifyInstall(AppInfoBean appInfo) {
        // auto is always true here. A false result from installApk opens the incomplete-file
        // dialog, which offers to download again.
        boolean auto = true;
        boolean success = AppUtils2.installApk(context, appInfo, auto);
        if (!success) {
            // 弹出对话框
            this.showIncompleteDialog(appInfo);
        }
    }
}
