/*
 * Shows the list of app downloads and runs bulk operations on them, mostly through static members
 * so listeners and helpers can reach them without a fragment reference. onCreateView fills those
 * statics (context, views, adapter, listeners) and shows either the list or an empty view,
 * depending on AppGlobals.systemApps. The static methods work on shared state in AppGlobals: the
 * systemApps list, downloadAppMap of tasks keyed by app id, and downloadHandlers of running
 * transfers. Status changes are saved through AppDatabase and views are refreshed afterwards.
 * Pausing stores status 1, stopping stores 6, and restarting hands the app back to
 * DownloadManager.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.adapter.DownloadAdapter;
import com.neusoft.ssp.geelyandroid.assistant.adapter.ItemPositionListener;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.io.File;

/**
 * 下载应用列表
 */
public class DownloadManageFragment extends Fragment {

    /**
     * Adapter over AppGlobals.systemApps, static so the row listeners can reset its selection. It
     * is replaced each time setupList runs.
     */
    public static DownloadAdapter appAdapter;

    /**
     * Set from getActivity() in onCreateView. The static methods and listeners read it, so they
     * need a view of this fragment to have been created first.
     */
    public static Context appContext;

    // 应用下载总数与总大小显示
    public static TextView numAndSizeText;

    // 全部暂停、开始、重试
    public static TextView pauseAllText;

    // 是否有下载应用标志
    private boolean hasApps;

    // 应用列表容器
    public static LinearLayout listContainer;

    // 无应用显示
    public static RelativeLayout emptyView;

    // 下载列表
    private ListView listView;

    /**
     * DownloadManager used to restart tasks. Each restart method reassigns it from the context
     * passed in.
     */
    private static DownloadManager downloadDb;

    /**
     * Detail-opening callback built in bindListeners and exposed statically; it is not handed to
     * the adapter here.
     */
    public static ItemPositionListener downloadListener;

    private View rootView;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static DownloadManageFragment newInstance() {
        DownloadManageFragment downloadApp = new DownloadManageFragment();
        return downloadApp;
    }

    /**
     * 删除应用
     * @param position 删除的应用在应用列表中的位置
     */
    public static void deleteApp (int position) {
        // position indexes AppGlobals.systemApps, the same list the adapter shows. An index
        // outside it throws before anything is removed.
        AppInfoBean appInfo = AppGlobals.systemApps.get(position);
        AppGlobals.systemApps.remove(position);

        Log.i("assistant", "AccountDownload delete appinfo = " + appInfo.getName());

        // 应用下载任务从内存中删除
        AppGlobals.downloadAppMap.remove(appInfo.getAppId());
        // 应用下载任务持久化栏删除
        DownloadApp downloadApp = new DownloadApp();
        // The delete call gets an object carrying only the app id.
        downloadApp.setAppId(appInfo.getAppId());
        AppDatabase.getInstance(appContext).deleteDownloadTask(downloadApp);
        // 删除应用下载文件
        deleteAppFiles (appInfo);
        // 取消下载任务并从内存删除
        HttpHandler handler = AppGlobals.downloadHandlers.get(appInfo.getAppId());
        // The transfer is cancelled only after the task and its files are gone, and its handler is
        // then dropped from the map. Apps with no handler skip this step.
        if (handler != null) {
            handler.cancel();
            AppGlobals.downloadHandlers.remove(appInfo.getAppId());
        }

        // Redraws the download views once every removal step has finished.
        DownloadStatusHelper.refreshViews();
    }

    /**
     * 重新开始已停止(状态6)的应用下载
     */
    public static void restoreDownloads (Context context) {
        // Reassigns the shared DownloadManager from the given context before any restart.
        downloadDb = DownloadManager.getInstance(context);
        if (AppGlobals.downloadAppMap != null) {
            for (String appId : AppGlobals.downloadAppMap.keySet()) {
                // Only tasks with status 6, the value cancelAllDownloads stores, are restarted
                // here.
                if (AppGlobals.downloadAppMap.get(appId).getStatus().intValue() == 6) {
                    // Only the status change depends on this check. A task that still has a
                    // handler is marked 5, while the save and restart below run for every status-6
                    // task.
                    if (AppGlobals.downloadHandlers.get(appId) != null)
                        AppGlobals.downloadAppMap.get(appId).setStatus(Integer.valueOf(5));
                    AppDatabase.getInstance(appContext).saveDownloadTask(AppGlobals.downloadAppMap.get(appId));
                    // Linear search for the AppInfoBean with the same id. The first match is
                    // downloaded and the loop stops. A task with no matching app is saved but not
                    // restarted.
                    for (int i = 0; i < AppGlobals.systemApps.size(); i++) {
                        if (AppGlobals.systemApps.get(i).getAppId().equals(appId)) {
                            downloadDb.download(AppGlobals.systemApps.get(i));
                            break;
                        }
                    }
                }
            }
            // Views refresh once after the whole loop. When downloadAppMap is null nothing runs,
            // not even the refresh.
            DownloadStatusHelper.refreshViews();
        }
    }

    /**
     * 删除手机端与车端下载的文件
     */
    private static void deleteAppFiles (AppInfoBean appInfo) {
        String appPackageName = appInfo.getPackageInfo().getPhone().getPackageName();
        // The phone-side file is named after the phone package and lives in the APK download
        // directory. A null package name skips it.
        if (appPackageName != null) {
            try {
                // File.delete returns false rather than throwing when the file is absent, and the
                // result is ignored, so a missing file is not an error.
                File apkFile = new File(StorageManager.getInstance(appContext).getApkDownloadDir() + "/" + appPackageName);
                apkFile.delete(); // 删除文件
            } catch (Exception e) {
            }
        }

        // The car side may hold one file named by the package name and another named by its
        // hashCode as a decimal int. Each delete has its own try, so a failure on one still
        // attempts the other.
        String carPackageName = appInfo.getPackageInfo().getCar().getPackageName();
        if (carPackageName != null) {
            try {
                File obbFile = new File(StorageManager.getInstance(appContext).getCarDownloadDir() + "/" + carPackageName);
                obbFile.delete(); // 删除文件 正常情况
            } catch (Exception e) {
            }
            try {
                File hashNamedFile = new File(StorageManager.getInstance(appContext).getCarDownloadDir() + "/" + carPackageName.hashCode());
                hashNamedFile.delete(); // 删除以hashcode命名的文件
            } catch (Exception e) {
            }

            try {
                // Removal from uninstallApps sits inside the car-package branch, so an app whose
                // car package name is null keeps its entry.
                if (AppGlobals.uninstallApps != null) {
                    int index = 0;
                    boolean found = false;
                    // Linear search by app id that records the first match and removes it after
                    // the loop, so the list is not changed while being indexed.
                    for (int i = 0; i < AppGlobals.uninstallApps.size(); i++) {
                        if (AppGlobals.uninstallApps.get(i).getAppId().equals(appInfo.getAppId())) {
                            index = i;
                            found = true;
                            break;
                        }
                    }
                    if (found)
                        AppGlobals.uninstallApps.remove(index);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 重新开始状态为1或4的应用下载
     */
    public static void startPendingDownloads (Context context) {
        // Same steps as restoreDownloads but for statuses 1 and 4. Status 1 is what
        // pauseAllDownloads stores, so this resumes paused tasks.
        downloadDb = DownloadManager.getInstance(context);
        if (AppGlobals.downloadAppMap != null) {
            for (String appId : AppGlobals.downloadAppMap.keySet()) {
                if (AppGlobals.downloadAppMap.get(appId).getStatus().intValue() == 1
                        || AppGlobals.downloadAppMap.get(appId).getStatus().intValue() == 4) {
                    // As in restoreDownloads, only the switch to 5 depends on an existing handler.
                    // The save and restart below run for every matching task.
                    if (AppGlobals.downloadHandlers.get(appId) != null)
                        AppGlobals.downloadAppMap.get(appId).setStatus(Integer.valueOf(5));
                    AppDatabase.getInstance(appContext).saveDownloadTask(AppGlobals.downloadAppMap.get(appId));
                    for (int i = 0; i < AppGlobals.systemApps.size(); i++) {
                        if (AppGlobals.systemApps.get(i).getAppId().equals(appId)) {
                            downloadDb.download(AppGlobals.systemApps.get(i));
                            break;
                        }
                    }
                }
            }
            DownloadStatusHelper.refreshViews();
        }

    }

    /**
     * 暂停所有正在下载的应用,并进行下载任务持久化
     */
    public static void pauseAllDownloads () {
        if (AppGlobals.downloadAppMap != null) {
            for (String appId : AppGlobals.downloadAppMap.keySet()) {
                // Statuses 0 and 5 count as running here; tasks in any other status are left as
                // they are.
                if (AppGlobals.downloadAppMap.get(appId).getStatus().intValue() == 0
                        || AppGlobals.downloadAppMap.get(appId).getStatus().intValue() == 5) {
                    // The transfer is cancelled, but its handler stays in downloadHandlers, unlike
                    // in deleteApp.
                    if (AppGlobals.downloadHandlers.get(appId) != null)
                        AppGlobals.downloadHandlers.get(appId).cancel();
                    // Status 1 is a value startPendingDownloads looks for, so a paused task can be
                    // resumed later.
                    AppGlobals.downloadAppMap.get(appId).setStatus(Integer.valueOf(1));
                    // Each paused task is saved at once so its new status is stored in the
                    // database.
                    AppDatabase.getInstance(appContext).saveDownloadTask(AppGlobals.downloadAppMap.get(appId));
                }
            }
            DownloadStatusHelper.refreshViews();
        }
    }

    /**
     * 停止所有正在下载的应用,并进行下载任务持久化
     */
    public static void cancelAllDownloads () {
        // Matches the same running tasks as pauseAllDownloads but stores status 6.
        // restoreDownloads picks that status up; startPendingDownloads does not.
        if (AppGlobals.downloadAppMap != null) {
            for (String appId : AppGlobals.downloadAppMap.keySet()) {
                if (AppGlobals.downloadAppMap.get(appId).getStatus().intValue() == 0
                        || AppGlobals.downloadAppMap.get(appId).getStatus().intValue() == 5) {
                    if (AppGlobals.downloadHandlers.get(appId) != null)
                        AppGlobals.downloadHandlers.get(appId).cancel();
                    AppGlobals.downloadAppMap.get(appId).setStatus(Integer.valueOf(6));
                    AppDatabase.getInstance(appContext).saveDownloadTask(AppGlobals.downloadAppMap.get(appId));
                }
            }
            DownloadStatusHelper.refreshViews();
        }
    }

    /**
     * Must run after findViews, because pauseAllText is read here.
     */
    private void bindListeners() {
        pauseAllText.setOnClickListener(new PauseAllClickListener(this));
        // The callback is rebuilt each time the view is created, replacing the static one.
        downloadListener = new DownloadDetailListener(this);
    }

    /**
     * Looks views up inside rootView, so onCreateView must inflate it before this call. The static
     * view fields are overwritten on every call.
     */
    private void findViews() {
        listView = (ListView)rootView.findViewById(R.id.listview_management_download);
        pauseAllText = (TextView)rootView.findViewById(R.id.textview_management_download_pauseall);
        numAndSizeText = (TextView)rootView.findViewById(R.id.textview_management_download_numandsize);
        listContainer = (LinearLayout)rootView.findViewById(R.id.ll_management_download);
        emptyView = (RelativeLayout)rootView.findViewById(R.id.rel_no_app);
    }

    /**
     * Builds a new adapter straight over AppGlobals.systemApps, so the rows reflect that shared
     * list. It needs findViews and appContext to have run first.
     */
    public void setupList() {
        appAdapter = new DownloadAdapter(appContext, AppGlobals.systemApps);
        listView.setAdapter(appAdapter);
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
        listView.setOnItemLongClickListener(new DownloadItemLongClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.viewpagerapplist_download, container, false);
        // appContext is set before findViews and bindListeners because later clicks and static
        // calls read it.
        appContext = getActivity();
        findViews();
        bindListeners();
        // The empty check is made only once, here. With no apps, the list container is hidden and
        // the empty view shown, yet the adapter is still set up below.
        if (AppGlobals.systemApps.size() == 0) {
            hasApps = false;
        } else {
            hasApps = true;
        }
        if (hasApps) {
            listContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        setupList();
        // Keeps the shared DownloadManager ready for the static methods; the restart methods also
        // reset it themselves.
        downloadDb = DownloadManager.getInstance(appContext);
        return rootView;
    }
}
