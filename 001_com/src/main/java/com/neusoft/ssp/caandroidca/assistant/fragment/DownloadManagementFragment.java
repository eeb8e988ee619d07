/*
 * Shows and controls the download queue kept in the shared AppConfig state. pendingApps feeds the
 * list adapter, downloadAppMap holds each app's status by id, and httpHandlerMap holds running
 * transfers under the same id. The static methods change statuses and cancel handlers, save each
 * changed record through AssistantDao, then call DataRefresher.refresh. suspendAll moves status 0
 * or 5 to 6, and resumeAll restarts only status 6. pauseAll moves the same statuses to 1, which
 * resumeAll leaves alone. onCreateView must run first, because it sets the static context and
 * views that the other members use.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.download.DownloadAdapter;
import com.neusoft.ssp.caandroidca.assistant.download.OnItemSelectedListener;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;

public class DownloadManagementFragment extends Fragment {

	private View rootView;
	private ListView listView;
	/**
	 * Public static so that ListItemClickListener can reach it. A new adapter replaces it each
	 * time setupList runs.
	 */
	public static DownloadAdapter adapter;

	/**
	 * These static views are reassigned in every bindViews call, so they point at the layout of
	 * the last onCreateView.
	 */
	public static TextView pauseAllText;
	public static TextView numAndSizeText;
	public static LinearLayout downloadLayout;
	public static RelativeLayout emptyLayout;
	private boolean hasApps = false;

	/**
	 * Set in bindListeners to a DetailLaunchListener bound to this fragment.
	 */
	public static OnItemSelectedListener recommendClickListener;
	private static AppDownloadManager downloadManager;
	/**
	 * The activity captured in onCreateView. The DAO, storage and intent calls here and in the
	 * listeners use it, so it is null until a view has been created.
	 */
	static Context context;

	public static void resumeAll(Context mContext) {
		// The manager is built from the passed context, but the record saves below go through the
		// static context.
		downloadManager = AppDownloadManager.getInstance(mContext);
		if (AppConfig.downloadAppMap != null) {
			for (String key : AppConfig.downloadAppMap.keySet()) {
				if (AppConfig.downloadAppMap.get(key).getStatus() == 6) {
					// Only a download that still has a handler gets status 5. One without a
					// handler keeps status 6 but is still saved.
					if (AppConfig.httpHandlerMap.get(key) != null) {
						AppConfig.downloadAppMap.get(key).setStatus(5);
					}
					AssistantDao.getInstance(context).saveDownloadRecord(
							AppConfig.downloadAppMap.get(key));
					// Restarts the first pending app with the same id through startInstall. If no
					// id matches, nothing restarts.
					for (int j = 0; j < AppConfig.pendingApps.size(); j++) {
						if (AppConfig.pendingApps.get(j).getAppId().equals(key)) {
							downloadManager
									.startInstall(AppConfig.pendingApps.get(j));
							break;
						}
					}
				}
			}
			// One refresh after the whole pass, and none when the map is null.
			DataRefresher.refresh();
		}

	}

	public static void suspendAll() {
		if (AppConfig.downloadAppMap != null) {
			for (String key : AppConfig.downloadAppMap.keySet()) {
				if (AppConfig.downloadAppMap.get(key).getStatus() == 0
						|| AppConfig.downloadAppMap.get(key).getStatus() == 5) {
					if (AppConfig.httpHandlerMap.get(key) != null) {
						// The handler is cancelled but left in httpHandlerMap. That lets resumeAll
						// find it and set the entry back to status 5.
						AppConfig.httpHandlerMap.get(key).cancel();
					}
					AppConfig.downloadAppMap.get(key).setStatus(6);
					AssistantDao.getInstance(context).saveDownloadRecord(
							AppConfig.downloadAppMap.get(key));
				}
			}

			DataRefresher.refresh();

		}

	}

	/**
	 * Wi-Fi is back: restarts the downloads that reloadData suspended.
	 */
	public static void notifyList(MainActivity activity) {
		resumeAll(activity);
	}

	/**
	 * Only mobile data while downloads are pending: suspends the running ones until Wi-Fi returns.
	 */
	public static void reloadData() {
		suspendAll();
	}

	/**
	 * 删除条目
	 */
	public static void removeApp(int postion) {
		// The bean is read before removal so its id is still available for the map, database, file
		// and handler cleanup that follow.
		AppInfoBean deleteBean = AppConfig.pendingApps.get(postion);

		AppConfig.pendingApps.remove(postion);
		AppConfig.downloadAppMap.remove(deleteBean.getAppId());

		// The database delete is given a fresh DownloadApp that carries only the app id.
		DownloadApp delete = new DownloadApp();
		delete.setAppId(deleteBean.getAppId());
		AssistantDao.getInstance(context).deleteDownloadRecord(delete);

		deleteAppFiles(deleteBean);

		HttpHandler<File> httpHandler = AppConfig.httpHandlerMap.get(deleteBean
				.getAppId());
		// A running transfer is cancelled and its handler dropped from the map, unlike suspendAll
		// and pauseAll, which keep it.
		if (httpHandler != null) {
			httpHandler.cancel();
			AppConfig.httpHandlerMap.remove(deleteBean.getAppId());
		}

		DataRefresher.refresh();
	}

	private static void deleteAppFiles(AppInfoBean deleteBean) {
		// Files are named after package names. The phone package is removed from the APK dir, and
		// the car package is removed from the car dir both under its name and under its
		// String.hashCode value, a decimal that may be negative.
		String phoneVersionName = deleteBean.getPackageInfo().getPhone()
				.getPackageName();
		if (phoneVersionName != null) {
			// Each delete has its own try so one failure does not stop the next. A missing file
			// only makes File.delete return false.
			try {
				String file = StoragePaths.getInstance(context)
						.getDownloadApkDir() + "/" + phoneVersionName;
				File f = new File(file);
				f.delete();
			} catch (Exception e) {
			}
		}
		String carVersionName = deleteBean.getPackageInfo().getCar()
				.getPackageName();
		if (carVersionName != null) {
			try {
				String file = StoragePaths.getInstance(context)
						.getDownloadCarDir() + "/" + carVersionName;
				File f = new File(file);
				f.delete();
			} catch (Exception e) {
			}
			try {
				String file = StoragePaths.getInstance(context)
						.getDownloadCarDir() + "/" + carVersionName.hashCode();
				File f = new File(file);
				f.delete();
			} catch (Exception e) {
			}
			try {

				// Drops the first updatingApps entry with the same id. This runs only when the car
				// package name is non-null.
				if (AppConfig.updatingApps != null) {
					boolean hasThisApp = false;
					int delPosition = 0;
					for (int j = 0; j < AppConfig.updatingApps.size(); j++) {
						if (AppConfig.updatingApps.get(j).getAppId()
								.equals(deleteBean.getAppId())) {
							hasThisApp = true;
							delPosition = j;
							break;
						}
					}
					if (hasThisApp) {
						AppConfig.updatingApps.remove(delPosition);
					}
				}
			} catch (Exception e) {
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.viewpagerapplist_download,
				container, false);
		// Set before bindViews, bindListeners and setupList, since the listeners and adapter use
		// this static context.
		context = getActivity();
		bindViews();
		bindListeners();

		// With no pending apps the empty layout is shown in place of the download layout.
		if (AppConfig.pendingApps.size() == 0) {
			hasApps = false;
		} else {
			hasApps = true;
		}
		if (hasApps) {
			downloadLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			downloadLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		setupList();
		return rootView;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		pauseAllText.setOnClickListener(new PauseAllClickListener(this));
		recommendClickListener = new DetailLaunchListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void bindViews() {
		listView = (ListView) rootView
				.findViewById(R.id.listview_management_download);
		pauseAllText = (TextView) rootView
				.findViewById(R.id.textview_management_download_pauseall);
		numAndSizeText = (TextView) rootView
				.findViewById(R.id.textview_management_download_numandsize);
		downloadLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_management_download);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rel_no_app);
	}

	/**
	 * 初始化展示列表
	 */
	private void setupList() {
		// The adapter is handed the shared AppConfig.pendingApps list, the same list that
		// removeApp edits.
		adapter = new DownloadAdapter(context,
				AppConfig.pendingApps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * 停止下载
	 */
	final void pauseAll() {
		// Same pass as suspendAll, but the status becomes 1, which resumeAll does not restart.
		if (AppConfig.downloadAppMap != null) {
			for (String key : AppConfig.downloadAppMap.keySet()) {
				if (AppConfig.downloadAppMap.get(key).getStatus() == 0
						|| AppConfig.downloadAppMap.get(key).getStatus() == 5) {
					if (AppConfig.httpHandlerMap.get(key) != null) {
						AppConfig.httpHandlerMap.get(key).cancel();
					}
					AppConfig.downloadAppMap.get(key).setStatus(1);
					AssistantDao.getInstance(context).saveDownloadRecord(
							AppConfig.downloadAppMap.get(key));
				}
			}
			DataRefresher.refresh();
		}

	}

}
