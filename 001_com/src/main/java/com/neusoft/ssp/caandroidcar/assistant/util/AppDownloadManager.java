/*
 * Coordinates fetching and installing app packages for the phone and the car side, keeping
 * progress in the static lists and maps of AppConfig and persisting each app's DownloadApp record
 * through AssistantDao. startInstall uses AppState.count to choose between a fresh download and
 * finishing a car install. startDownload queues the app in pendingApps, picks the phone or car URL
 * and save path, and stores the running HttpUtils handler in httpHandlerMap. Finished downloads
 * come back through callbacks into installApp, which marks the record, copies package files, moves
 * the app between the shared lists and refreshes the UI through DataRefresher. The one shared
 * instance also holds savePath, downloadUrl and dialog, and each call overwrites them.
 */
package com.neusoft.ssp.caandroidcar.assistant.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.fragment.InstalledAppFragment;
import com.neusoft.ssp.caandroidca.assistant.grid.GridAppAdapter;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppState;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.widget.DialogHelper;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;
import com.player.detect.PlayerAppChecker;

import java.io.File;
import java.io.IOException;

/**
 * @ClassName: AppDownloadManager
 * @Description: 应用下载
 */
public class AppDownloadManager {
    /**
     * Created lazily by the first getInstance call, and then shared by every caller and by the
     * callback classes.
     */
    private static AppDownloadManager instance;

    /**
     * The context from the first getInstance call; the callbacks reach it through owner.context
     * for storage paths and the DAO.
     */
    Context context;
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Recomputed only when startDownload sees a phone URL; otherwise it keeps the value from an
     * earlier call.
     */
    boolean inUpdateList = false;
    /**
     * Together with downloadUrl, set by every startDownload branch before the download check reads
     * them.
     */
    private String savePath = "";

    String downloadUrl = "";
    /**
     * Holds the most recent incomplete-download dialog so that RetryClickListener can dismiss it.
     */
    DialogHelper dialog = null;

    private AppDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Once the instance exists, later context arguments are ignored.
     */
    public static AppDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppDownloadManager(context);
        }
        return instance;
    }

    /**
     * @Title: downloadCarPackage
     * @Description: 下载车机安装包
     */
    final void downloadCarPackage(AppInfoBean app) {
        DownloadUrlBean downloadCar = app.getPackageInfo().getCar();
        // The final file name is the plain car package name, while an in-progress download uses
        // that name's hashCode, so finding this file means an earlier download finished and was
        // renamed.
        File carFile = new File(StoragePaths.getInstance(context).getDownloadCarDir() + "/"
                + app.getPackageInfo().getCar().getPackageName());
        if (carFile.exists()) {
            // 如果安装包存在，则返回下载完成
            DownloadApp downloadApp = AssistantDao.getInstance(context).getDownloadRecord(app.getAppId());
            if (downloadApp != null) {
                AppConfig.downloadAppMap.put(app.getAppId(), downloadApp);
                installApp(app, downloadApp);
            } else {
                // With no stored record, a new one carrying only the app id is saved before
                // installing.
                DownloadApp newDownloadApp = new DownloadApp();
                newDownloadApp.setAppId(app.getAppId());
                AssistantDao.getInstance(context).saveDownloadRecord(newDownloadApp);
                installApp(app, newDownloadApp);
            }
        } else {
            // Downloads to the hash-named temp file with the library's resume and rename flags on;
            // CarDownloadCallback renames the file to the package name on success.
            HttpHandler<File> carHandler = httpUtils.download(downloadCar.getUrl(),
                    StoragePaths.getInstance(context).getDownloadCarDir() + "/"
                            + downloadCar.getPackageName().hashCode(), true, true, new CarDownloadCallback(this, app));
            // Keyed by app id, so it replaces any handler already stored for this app.
            AppConfig.httpHandlerMap.put(app.getAppId(), carHandler);
        }
    }

    /**
     * Reuses the alert_del layout, hides its other controls and relabels btnClear as the retry
     * button; with no current activity, a dialog kept from an earlier call is shown again, and if
     * there was never one nothing appears.
     */
    private void showIncompleteDialog(AppInfoBean app) {
        if (MainActivity.currentActivity != null) {
            dialog = new DialogHelper(MainActivity.currentActivity);
        }

        if (dialog != null) {
            dialog.showWithLayout(R.layout.alert_del);
            Window window = dialog.getWindow();

            window.findViewById(R.id.txtSure).setVisibility(View.GONE);
            window.findViewById(R.id.txtDel).setVisibility(View.GONE);
            TextView txtTitle = (TextView) window.findViewById(R.id.txtTitle);
            txtTitle.setText(app.getName() + "下载文件不完整");
            window.findViewById(R.id.btnCancel).setVisibility(View.GONE);
            Button btnConfrim = (Button) window.findViewById(R.id.btnClear);
            btnConfrim.setText("重新下载");
            btnConfrim.setOnClickListener(new RetryClickListener(this, app));
        }
    }

    /**
     * Appends only when the id is not already in updatingApps and the package file exists in the
     * link APK directory; checkedFlags gets a matching false so the two lists stay index-aligned.
     */
    private void addToWaitingList(AppInfoBean apk) {
        boolean tip = false;
        for (int i = 0; i < AppConfig.updatingApps.size(); i++) {
            if (AppConfig.updatingApps.get(i).getAppId().equals(apk.getAppId())) {
                tip = true;
                break;
            }
        }
        if (tip == false) {
            File file = new File(StoragePaths.getInstance(context).getLinkApkDir() + "/"
                    + apk.getPackageInfo().getCar().getPackageName());
            if (file.exists()) {
                AppConfig.updatingApps.add(apk);
                AppConfig.checkedFlags.add(false);
            }

        }
    }

    /**
     * Count 2 finishes a car install, 4 does nothing, and every other value, including those
     * outside 0 to 4, starts a download.
     */
    public void startInstall(AppInfoBean app) {
        // 根据当前状态决定重新下载或直接完成
        switch (AppState.count) {
            case 0:
                startDownload(app);
                break;
            case 1:
                startDownload(app);
                break;
            case 2:
                finishCarInstall(app);
                break;
            case 3:
                startDownload(app);
                break;
            case 4:
                break;
            default:
                startDownload(app);
                break;
        }
    }

    /**
     * @Title: installApp
     * @Description: 安装APP
     */
    public void installApp(AppInfoBean app, DownloadApp downloadApka) {
        // Reports the download to the server; the listener only logs the reply.
        MainActivity.downLoadApi.sendNetDownLoadCnt(app.getAppId() ,new DownloadCountListener(this));

        // Status 2 is saved before either branch runs, so it stays 2 when the phone branch finds
        // no match.
        downloadApka.setStatus(2);
        AssistantDao.getInstance(context).saveDownloadRecord(downloadApka);
        // A null or empty phone package name means a car-only app, which is marked status 3 and
        // written to the installed table at once.
        if (app.getPackageInfo().getPhone().getPackageName() == null
        		|| "".equals(app.getPackageInfo().getPhone().getPackageName())) {
        	
            downloadApka.setStatus(3);
            AssistantDao.getInstance(context).saveDownloadRecord(downloadApka);
            AssistantDao.getInstance(context).saveInstalledVersion(app);
            Log.v("harlow","插入到已安装表中:" + app.getName());
            Log.v("harlow","插入到已安装表中:版本号:" + app.getVersion());
            Log.v("harlow","插入到已安装表中:appPackageName:" + app.getAppPackageName());

            AppUpdateUtils.copyPackageFiles(context,app);

            boolean isSame = false;
            for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
                if (app.getAppId().equals(AppConfig.downloadingApps.get(i).getAppId())) {
                    isSame = true;
                    break;
                }
            }
            if (isSame == false) {
            	// Added to downloadingApps only when it is not already there and its install
            	// package differs from PlayerAppChecker.myRadioNeuPackage.
            	if(!PlayerAppChecker.myRadioNeuPackage.equals(AssistantDao.getInstance(context).getInstallPackage(app))){
            		 AppConfig.downloadingApps.add(app);
            	}
            }
            if (AppConfig.downloadingApps.size() > 0) {
                GridAppAdapter gridAdapter = InstalledAppFragment.gridAdapter;
            }
            // When the app is pending, its finishedApps entries with the same id are dropped, it
            // leaves pendingApps and its download record is deleted.
            if (AppConfig.pendingApps != null) {
                boolean tip = false;
                int j = 0;
                for (int i = 0; i < AppConfig.pendingApps.size(); i++) {
                    if (AppConfig.pendingApps.get(i).getAppId().equals(app.getAppId())) {
                        tip = true;
                        j = i;
                        break;
                    }
                }
                if (tip) {
                    for (int k = 0; k < AppConfig.finishedApps.size(); k++) {
                        if (AppConfig.finishedApps.get(k).getAppId().equals(AppConfig.pendingApps.get(j).getAppId())) {
                            AppConfig.finishedApps.remove(k);
                        }
                    }
                    AppConfig.pendingApps.remove(j);
                    AssistantDao.getInstance(context).deleteDownloadRecord(downloadApka);
                    Log.v("harlow", "完成后删除下载列表中的数据");
                }
            }
            // Requires appListPager to have been set up.
            MainActivity.appListPager.getAdapter().notifyDataSetChanged();
            addToWaitingList(app);
        } else {
            // 判断应用是否存在于已安装列表中
            for (AppInfoBean ab : AppConfig.installedApps) {
                // 如果应用在软件列表，并且为已安装状态，则直接显示打开，不显示安装。
                if ((ab.getAppId().equals(app.getAppId()) && (AppUpdateUtils.isPackageInstalled(context, AssistantDao.getInstance(context).getInstallPackage(ab))))
                        || (ab.getAppId().equals(app.getAppId()) && (!AppUpdateUtils.checkAppVersion(context, ab)))) {
                    Log.e("harlow", "如果应用在软件列表，并且为已安装状态，则直接显示打开，不显示安装." + app.getName());
                    downloadApka.setStatus(3);
                    AssistantDao.getInstance(context).saveDownloadRecord(downloadApka);
                    AppUpdateUtils.clearPendingDownload(context, app);
                    Log.e("harlow", "插入" + app.getName());
                    AppUpdateUtils.copyPackageFiles(context, app);

                    boolean isSame = false;
                    for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
                        if (app.getAppId().equals(AppConfig.downloadingApps.get(i).getAppId())) {
                            isSame = true;
                            break;
                        }
                    }
                    // 如果列表中没有该应用，并且不是考拉插件，则添加
                    if (isSame == false && !"考拉插件".equals(app.getName())) {
                        AppConfig.downloadingApps.add(app);
                        Log.i("fenwick", "下载应用已安装，下载车机包后 添加到已安装=====" + app.getName());
                    }
                    if (AppConfig.downloadingApps.size() > 0) {
                        // Notifies the pager only after the installed-app grid adapter exists.
                        if (InstalledAppFragment.gridAdapter != null) {
                            MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                        }
                    }
                    if (AppConfig.pendingApps != null) {
                        boolean tip = false;
                        int j = 0;
                        for (int i = 0; i < AppConfig.pendingApps.size(); i++) {
                            if (AppConfig.pendingApps.get(i).getAppId().equals(app.getAppId())) {
                                tip = true;
                                j = i;
                                break;
                            }
                        }
                        // Unlike the car-only branch, this leaves finishedApps as it is.
                        if (tip) {
                            AppConfig.pendingApps.remove(j);
                            AssistantDao.getInstance(context).deleteDownloadRecord(downloadApka);
                        }
                    }
                    addToWaitingList(app);
                    break;
                }
            }
        }
        // Runs for every branch, including when no installed entry matched.
        DataRefresher.refresh();
    }

    /**
     * Needs a record for the app in downloadAppMap; without one, get returns null and setStatus
     * throws a NullPointerException.
     */
    public void finishCarInstall(AppInfoBean app) {
        addToUpdateList(app);
        AppConfig.downloadAppMap.get(app.getAppId()).setStatus(6);
        AssistantDao.getInstance(context).saveDownloadRecord(AppConfig.downloadAppMap.get(app.getAppId()));
        DataRefresher.refresh();
    }

    /**
     * Adds the app to pendingApps at most once per app id, and does nothing while pendingApps is
     * null.
     */
    public void addToUpdateList(AppInfoBean app) {
        if (AppConfig.pendingApps != null) {
            boolean tip = false;
            for (int i = 0; i < AppConfig.pendingApps.size(); i++) {
                if (AppConfig.pendingApps.get(i).getAppId().equals(app.getAppId())) {
                    tip = true;
                    break;
                }
            }
            if (tip == false) {
                AppConfig.pendingApps.add(app);
            }
        }
    }

    public void showIncompleteIfMissing(AppInfoBean app) {
        // The dialog appears only when AppUpdateUtils.installApp reports false.
        if(!AppUpdateUtils.installApp(context, app, true)){
            showIncompleteDialog(app);
        }
    }

    /**
     * @Title: startDownload
     * @Description: 开始下载
     */
    public void startDownload(AppInfoBean app) {
        // 如果正在下载则不添加
        if (AppConfig.pendingApps != null) {
            boolean tip = false;
            for (int i = 0; i < AppConfig.pendingApps.size(); i++) {
                if (AppConfig.pendingApps.get(i).getAppId().equals(app.getAppId())) {
                    tip = true;
                    break;
                }
            }
            if (tip == false) {
                AppConfig.pendingApps.add(app);
            }
        }

        // The app stays in pendingApps even if the download below is refused.
        PackageBean packageBean = app.getPackageInfo();

        String phonePath = StoragePaths.getInstance(context).getDownloadApkDir() + "/"
                + packageBean.getPhone().getPackageName();
        // Uses the same hash-based temp name as downloadCarPackage.
        String carPath = StoragePaths.getInstance(context).getDownloadCarDir() + "/"
                + packageBean.getCar().getPackageName().hashCode();

        // 首先判断是否更新列表，根据当前安装包更新与下载对应的安装包
        if (packageBean.getPhone().getUrl() != null && !packageBean.getPhone().getUrl().equals("")) {
            // 查看应用是否在更新列表中
            inUpdateList = false;
            // Ends true only when finishedApps holds this id; the break keeps a later mismatch
            // from resetting it.
            if (AppConfig.finishedApps != null) {
                for (int i = 0; i < AppConfig.finishedApps.size(); i++) {
                    if (AppConfig.finishedApps.get(i).getAppId().equals(app.getAppId())) {
                        inUpdateList = true;
                        break;
                    } else {
                        inUpdateList = false;
                    }
                }
            }

            // For example, an app in finishedApps for which shouldUpdate is true downloads the
            // phone URL to phonePath, and if false downloads the car URL to carPath; apps not in
            // finishedApps are decided the same way by checkAppVersion.
            if (inUpdateList) {
                if (AppUpdateUtils.shouldUpdate(context, app)) {
                    downloadUrl = packageBean.getPhone().getUrl();
                    savePath = phonePath;
                    Log.e("harlow","update path phone==========" + savePath);
                } else {
                    downloadUrl = packageBean.getCar().getUrl();
                    savePath = carPath;
                    Log.e("harlow","update path car ==========" + savePath);
                }
            } else {
                if (AppUpdateUtils.checkAppVersion(context, app)) {
                    downloadUrl = packageBean.getPhone().getUrl();
                    savePath = phonePath;
                    Log.e("fenwick", "path phone==========" + savePath);
                } else {
                    downloadUrl = packageBean.getCar().getUrl();
                    savePath = carPath;
                    Log.e("fenwick", "path car ==========" + savePath);
                }
            }
        } else {
            // Without a phone URL the car package is always chosen.
            downloadUrl = packageBean.getCar().getUrl();
            savePath = carPath;
        }

        // Starts only with a non-empty URL, and, when the target is phonePath, only if its
        // canonical parent is the download APK directory; a package name such as "../x" resolves
        // outside it and is refused.
        if (downloadUrl != null && !"".equals(downloadUrl)
                && (!savePath.equals(phonePath)
                        || isFileInDir(StoragePaths.getInstance(context).getDownloadApkDir(), phonePath))) {
            HttpHandler<File> phoneHandler = httpUtils.download(downloadUrl, savePath, true, true,
                    new DownloadCallback(this, packageBean, app));
            AppConfig.httpHandlerMap.put(app.getAppId(), phoneHandler);
        } else {
            // On refusal the app's record is removed from both the DAO and downloadAppMap before
            // the UI refresh and the connection-failure toast.
            if(AppConfig.downloadAppMap.get(app.getAppId()) != null){
                AssistantDao.getInstance(context).deleteDownloadRecord(AppConfig.downloadAppMap.get(app.getAppId()));
                AppConfig.downloadAppMap.remove(app.getAppId());
            }
            DataRefresher.refresh();
            ToastUtil.show(context,"服务器连接失败，请稍后再试！");
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison, and an IOException
     * counts as not inside.
     */
    private static boolean isFileInDir(String dir, String path) {
        try {
            File parent = new File(path).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(new File(dir + "/").getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
