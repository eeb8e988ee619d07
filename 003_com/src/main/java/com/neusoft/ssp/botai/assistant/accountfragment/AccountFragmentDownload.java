/*
 * Shows the app downloads kept in the shared Config collections and lets the user pause, start,
 * retry or delete them. onCreateView inflates the layout, keeps the activity and key views in
 * static fields, shows either the list panel or the empty panel depending on whether
 * Config.DownloadAppInfoList is empty, and binds a DownloadListAdapter to that same list. The
 * static methods walk Config.DownloadTaskMap, change each task's status, cancel transfers through
 * Config.HttpHandlerMap or restart them through DownloadUtil, save the task with Dao, and end with
 * RefreshUtil.notifyAllAdp so the lists redraw. They read the static context, so they rely on
 * onCreateView having run first.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.RecommendDetail;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.list.DownloadListAdapter;
import com.neusoft.ssp.botai.assistant.list.ListenerJumpDetail;
import com.neusoft.ssp.botai.assistant.util.DownloadUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.util.Iterator;

public class AccountFragmentDownload extends Fragment {

    /**
     * Assigned in onCreateView and read by every static method below for Dao and FileCacheUtil, so
     * it stays null until a view of this fragment has been created.
     */
    public static Context context;
    private View view;
    public static TextView tv_management_download_numandsize;
    public static TextView tv_management_download_pauseall;
    private ListView downloadListView;
    public static DownloadListAdapter downloadlistadapter;
    public static LinearLayout ll_management_download;
    public static RelativeLayout rel_no_app;
    public static ListenerJumpDetail listenerJD;
    private boolean isdownload = false;
    /**
     * Shared by the static start methods, which refresh it from their Context argument before use.
     */
    private static DownloadUtil downloadUtil;

    /**
     * Returns a new fragment on every call; nothing is cached here.
     */
    public static AccountFragmentDownload getInstance() {
        AccountFragmentDownload downloadfragment = new AccountFragmentDownload();
        return downloadfragment;
    }

    private void findView() {
        downloadListView = (ListView) view.findViewById(R.id.listview_download);
        tv_management_download_pauseall = (TextView) view.findViewById(R.id.tv_management_download_pauseall);
        tv_management_download_numandsize = (TextView) view
                .findViewById(R.id.tv_management_download_numandsize);
        ll_management_download = (LinearLayout) view.findViewById(R.id.ll_management_download);
        rel_no_app = (RelativeLayout) view.findViewById(R.id.rel_no_app);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_management_download, container, false);
        context = getActivity();
        findView();
        setListener();
        // Any non-empty download list counts as downloading: for example, three entries give true
        // and show the list panel, while zero entries show the no-app panel.
        if (Config.DownloadAppInfoList.size() == 0) {
            isdownload = false;
        } else {
            isdownload = true;
        }
        if (isdownload) {
            ll_management_download.setVisibility(View.VISIBLE);
            rel_no_app.setVisibility(View.GONE);
        } else {
            ll_management_download.setVisibility(View.GONE);
            rel_no_app.setVisibility(View.VISIBLE);
        }
        // Runs after findView so downloadListView is already bound when the adapter is attached.
        initdownloadlistview();
        downloadUtil = DownloadUtil.getInstance(context);
        return view;
    }

    private void setListener() {
        tv_management_download_pauseall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Constants.controlAllDownload selects the action: 0 pauses every task, while 1
                // and 2 both call setAllTaskStart and differ only in the label and toast. Any
                // other value does nothing.
                if (Constants.controlAllDownload == 0) {
                    tv_management_download_pauseall.setText(context.getResources().getString(
                            R.string.downloadcontent_allpause));
                    tv_management_download_pauseall.setTextColor(context.getResources().getColor(
                            R.color.deeporange));
                    setAllTaskPause();
                    Toast.makeText(context, "已全部暂停", Toast.LENGTH_SHORT).show();
                } else if (Constants.controlAllDownload == 1) {
                    tv_management_download_pauseall.setText(context.getResources().getString(
                            R.string.downloadcontent_allstart));
                    tv_management_download_pauseall.setTextColor(context.getResources().getColor(
                            R.color.deepskyblue));
                    setAllTaskStart(context);
                    Toast.makeText(context, "已全部开始", Toast.LENGTH_SHORT).show();
                } else if (Constants.controlAllDownload == 2) {
                    tv_management_download_pauseall.setText(context.getResources().getString(
                            R.string.downloadcontent_allretry));
                    tv_management_download_pauseall.setTextColor(context.getResources().getColor(
                            R.color.deepskyblue));
                    setAllTaskStart(context);
                    Toast.makeText(context, "已全部重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens RecommendDetail with flag "download" and the list position, so the detail screen
        // receives an index into the download list rather than an app id.
        listenerJD = new ListenerJumpDetail() {

            @Override
            public void goToDetailPage(int position) {
                Intent mIntent = new Intent();
                mIntent.putExtra("flag", "download");
                mIntent.putExtra("position", position);
                mIntent.setClass(context, RecommendDetail.class);
                startActivity(mIntent);
            }
        };
    }

    /**
     * Restarts tasks whose status is PAUSE or DOWNLOAD_FAIL; tasks in any other status are left
     * alone. Each matching task is saved, then its AppInfoBean is found in DownloadAppInfoList by
     * app id and handed to DownloadUtil.download.
     */
    public static void setAllTaskStart(Context context) {
        downloadUtil = DownloadUtil.getInstance(context);
        if (Config.DownloadTaskMap != null) {
            Iterator<String> itKeys = Config.DownloadTaskMap.keySet().iterator();
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                if (Config.DownloadTaskMap.get(key).getStatus() == Constants.PAUSE
                        || Config.DownloadTaskMap.get(key).getStatus() == Constants.DOWNLOAD_FAIL) {
                    // The status becomes WAITTING only when a handler is already registered for
                    // the key; without one the task is saved with its old status before download
                    // is called.
                    if (Config.HttpHandlerMap.get(key) != null) {
                        Config.DownloadTaskMap.get(key).setStatus(Constants.WAITTING);
                    }
                    Dao.getInstance(AccountFragmentDownload.context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
                    // Linear search by app id; the break stops at the first match, and a key with
                    // no matching list entry is saved but never downloaded.
                    for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                        if (Config.DownloadAppInfoList.get(i).getAppId().equals(key)) {
                            downloadUtil.download(Config.DownloadAppInfoList.get(i));
                            break;
                        }
                    }
                }
            }
            // Runs once after the loop, so the adapters redraw a single time no matter how many
            // tasks changed.
            RefreshUtil.notifyAllAdp();
        }
    }

    /**
     * Pauses tasks that are DOWNLOADING or WAITTING: each running transfer is cancelled through
     * its handler, then the status is set to PAUSE and saved, so setAllTaskStart can later pick
     * the task up again.
     */
    public static void setAllTaskPause() {
        if (Config.DownloadTaskMap != null) {
            Iterator<String> itKeys = Config.DownloadTaskMap.keySet().iterator();
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                if (Config.DownloadTaskMap.get(key).getStatus() == Constants.DOWNLOADING
                        || Config.DownloadTaskMap.get(key).getStatus() == Constants.WAITTING) {
                    if (Config.HttpHandlerMap.get(key) != null) {
                        Config.HttpHandlerMap.get(key).cancel();
                    }
                    Config.DownloadTaskMap.get(key).setStatus(Constants.PAUSE);
                    Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
                }
            }
            RefreshUtil.notifyAllAdp();
        }
    }

    /**
     * Same flow as setAllTaskStart, but only for tasks whose status is DIRECTDOWNLOAD, which is
     * the status setDownloadTaskPause gives them. Tasks paused by the user with setAllTaskPause
     * are therefore not restarted here.
     */
    public static void setDownloadTaskStart(Context context) {
        downloadUtil = DownloadUtil.getInstance(context);
        if (Config.DownloadTaskMap != null) {
            Iterator<String> itKeys = Config.DownloadTaskMap.keySet().iterator();
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                if (Config.DownloadTaskMap.get(key).getStatus() == Constants.DIRECTDOWNLOAD) {
                    if (Config.HttpHandlerMap.get(key) != null) {
                        Config.DownloadTaskMap.get(key).setStatus(Constants.WAITTING);
                    }
                    Dao.getInstance(AccountFragmentDownload.context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
                    for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
                        if (Config.DownloadAppInfoList.get(i).getAppId().equals(key)) {
                            downloadUtil.download(Config.DownloadAppInfoList.get(i));
                            break;
                        }
                    }
                }
            }
            RefreshUtil.notifyAllAdp();
        }
    }

    /**
     * Cancels DOWNLOADING and WAITTING tasks like setAllTaskPause, but marks them DIRECTDOWNLOAD
     * instead of PAUSE, so only setDownloadTaskStart resumes them.
     */
    public static void setDownloadTaskPause() {
        if (Config.DownloadTaskMap != null) {
            Iterator<String> itKeys = Config.DownloadTaskMap.keySet().iterator();
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                if (Config.DownloadTaskMap.get(key).getStatus() == Constants.DOWNLOADING
                        || Config.DownloadTaskMap.get(key).getStatus() == Constants.WAITTING) {
                    if (Config.HttpHandlerMap.get(key) != null) {
                        Config.HttpHandlerMap.get(key).cancel();
                    }
                    Config.DownloadTaskMap.get(key).setStatus(Constants.DIRECTDOWNLOAD);
                    Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
                }
            }
            RefreshUtil.notifyAllAdp();
        }
    }

    /**
     * Removes the entry at the given position, so the position must be a valid index into
     * DownloadAppInfoList, otherwise the list throws before anything else is removed. The app id
     * from that entry is then used to clear the task map, the stored row, the cached files and any
     * running handler.
     */
    public static void delDownloadTask(int position) {
        AppInfoBean appinfo = Config.DownloadAppInfoList.get(position);
        Config.DownloadAppInfoList.remove(position);
        Log.i("dltrace", "AccountDownload delete appinfo = " + appinfo.getName());
        Config.DownloadTaskMap.remove(appinfo.getAppId());
        // Dao deletes by this task object; only the app id is set, so the id is what identifies
        // the row.
        DownloadTaskInfo taskinfo = new DownloadTaskInfo();
        taskinfo.setAppId(appinfo.getAppId());
        Dao.getInstance(context).delDownloadApp(taskinfo);
        delDownloadFile(appinfo);
        HttpHandler handler = Config.HttpHandlerMap.get(appinfo.getAppId());
        // A handler exists only for tasks that were started, so this step is skipped for tasks
        // that never ran; when one exists it is cancelled and removed from the map.
        if (handler != null) {
            handler.cancel();
            Config.HttpHandlerMap.remove(appinfo.getAppId());
        }
        RefreshUtil.notifyAllAdp();
    }

    /**
     * Builds each file path from a cache directory plus a package name and deletes it. Each delete
     * has its own try, so one failure does not stop the others. Car files are only handled when
     * the car package name is non-null.
     */
    private static void delDownloadFile(AppInfoBean appinfo) {
        if (appinfo.getPackageInfo().getPhone().getPackageName() != null) {
            try {
                File downloadPhoneApkPath = new File(FileCacheUtil.getInstance(context).getDownloadAppPathName() + "/"
                        + appinfo.getPackageInfo().getPhone().getPackageName());
                downloadPhoneApkPath.delete();
            } catch (Exception e) {
            }
        }
        if (appinfo.getPackageInfo().getCar().getPackageName() != null) {
            try {
                File downloadCarApkPath = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/"
                        + appinfo.getPackageInfo().getCar().getPackageName());
                downloadCarApkPath.delete();
            } catch (Exception e) {
            }
            try {
                File downloadCarBinPath = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/"
                        + appinfo.getPackageInfo().getCar().getPackageName().hashCode());
                downloadCarBinPath.delete();
            } catch (Exception e) {
            }
            try {
                if (Config.CAR_PACKAGE_LIST != null) {
                    boolean hasApp = false;
                    int deletePosition = 0;
                    // Finds only the first CAR_PACKAGE_LIST entry with this app id, records its
                    // index, and removes it after the loop so the list is not changed while it is
                    // being searched.
                    for (int i = 0; i < Config.CAR_PACKAGE_LIST.size(); i++) {
                        if (Config.CAR_PACKAGE_LIST.get(i).getAppId().equals(appinfo.getAppId())) {
                            hasApp = true;
                            deletePosition = i;
                            break;
                        }
                    }
                    if (hasApp) {
                        Config.CAR_PACKAGE_LIST.remove(deletePosition);
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    public void initdownloadlistview() {

        // The adapter shares Config.DownloadAppInfoList itself, which is why delDownloadTask can
        // change that list and then just notify the adapters.
        downloadlistadapter = new DownloadListAdapter(context, Config.DownloadAppInfoList);
        downloadListView.setAdapter(downloadlistadapter);
        downloadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A normal tap clears the selection (-1) instead of opening anything.
                downloadlistadapter.setSelection(-1);
                downloadlistadapter.notifyDataSetChanged();
            }
        });

        downloadListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on the item that is already selected clears the selection, and a
                // long press on any other item selects it. Returning true consumes the event, so
                // the normal click handler does not also run and clear it.
                if (position == DownloadListAdapter.clicked) {
                    downloadlistadapter.setSelection(-1);
                } else {
                    downloadlistadapter.setSelection(position);
                }
                downloadlistadapter.notifyDataSetChanged();
                return true;
            }
        });
    }
}
