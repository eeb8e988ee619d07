/*
 * Shows the apps that have updates, their count and total size, and an update-all button, all read
 * from the shared list AppGlobals.updateApps. onCreateView inflates the layout, looks up views,
 * wires the listeners, picks the list or the empty panel, then fills the list and the summary.
 * persistUpdateList and cancelDownloads change download tasks through AppGlobals and AppDatabase,
 * then refresh views with DownloadStatusHelper.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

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

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.adapter.UpdateAdapter;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.util.Iterator;
import java.util.Set;

public class AppUpdateFragment extends Fragment {
	// Data
	public static LinearLayout updateLayout;
	public static TextView sizeText;
	public static TextView updateAllButton;
	public static RelativeLayout emptyView;
	private View rootView;
	Context context;

	private ListView listView;

	public static UpdateAdapter appAdapter;

	private int[] iconIds = { R.drawable.icon_xiami, R.drawable.icon_qingting,
			R.drawable.icon_koala, R.drawable.icon_calendar,
			R.drawable.icon_xiami, R.drawable.icon_qingting,
			R.drawable.icon_koala, R.drawable.icon_calendar };
	private String[] appNames = { "虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条", "虾米音乐",
			"蜻蜓FM", "考拉FM电台", "今日头条" };
	private String[] appVersions = { "4.7.7", "3.3.1", "4.7.7", "3.3.1",
			"4.7.7", "3.3.1", "4.7.7", "3.3.1" };
	private double[] appSizes = { 6.51, 4.17, 6.51, 4.17, 6.51, 4.17, 6.51,
			4.17 };
	private String[] appDescriptions = {
			"1.广播设为起床闹钟，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
			"1.广播设为起床闹钟，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
			"1.广播设为起床闹钟，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
			"1.广播设为起床闹钟，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激" };

	private boolean hasUpdates = true;

	private void bindUpdateAll() {
		// Needs updateAllButton, so it must run after findViews.
		updateAllButton.setOnClickListener(new StatusButtonClickListener(this));
	}

	private void findViews() {
		updateLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_management_update);
		sizeText = (TextView) rootView
				.findViewById(R.id.textview_management_update_numandsize);
		updateAllButton = (TextView) rootView
				.findViewById(R.id.textview_management_update_updateall);
		listView = (ListView) rootView
				.findViewById(R.id.listview_management_update);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.rel_no_app);
	}

	private void setupList() {
		appAdapter = new UpdateAdapter(context, AppGlobals.updateApps);
		listView.setAdapter(appAdapter);
		listView.setOnItemClickListener(new UpdateItemClickListener(this));
	}

	private void updateSummary() {
		// Non-null sizes are parsed as whole numbers and summed, skipping null entries. Example:
		// sizes "1048576" and "2097152" give 3145728, shown as "共2个APP，全部更新只需要" plus
		// formatSize(3145728). An empty list shows the no-updates text instead.
		long requiredSize = 0L;
		if (AppGlobals.updateApps != null) {
			for (int i = 0; i < AppGlobals.updateApps.size(); i++) {
				if (AppGlobals.updateApps.get(i) != null
						&& AppGlobals.updateApps.get(i).getSize() != null)
					requiredSize += Long.parseLong(AppGlobals.updateApps
							.get(i).getSize());
			}
		}
		if (AppGlobals.updateApps.size() > 0)
			sizeText.setText((new StringBuilder()).append("共")
					.append(AppGlobals.updateApps.size()).append("个APP，全部更新只需要")
					.append(StorageManager.getInstance(context)
							.formatSize(requiredSize)).toString());
		else
			sizeText.setText("当前没有需要更新的应用信息");
	}

	/**
	 * Matches each update entry with the download task stored under its appId, and starts a
	 * download only for new or reset tasks.
	 */
	final void persistUpdateList() {
		if (AppGlobals.updateApps != null) {
			boolean startDownload = false;
			AppDatabase appDb = AppDatabase.getInstance(context);
			Iterator<AppInfoBean> infoBeanIterator = AppGlobals.updateApps.iterator();
			while (infoBeanIterator.hasNext()) {
				AppInfoBean infoBean = infoBeanIterator.next();
				DownloadApp downloadApp = appDb.getDownloadTask(infoBean
						.getAppId());
				// Reset per entry so one entry's decision does not carry into the next.
				startDownload = false;
				// With no stored task, one is created with status 0 and download size "0", saved,
				// and started. A stored status of 0, 2 or 3 leaves the task as it is and starts
				// nothing. Any other status is set back to 0, saved and started again.
				if (downloadApp == null) {
					downloadApp = new DownloadApp();
					downloadApp.setAppId(infoBean.getAppId());
					downloadApp.setStatus(Integer.valueOf(0));
					downloadApp.setDownloadSize("0");
					appDb.saveDownloadTask(downloadApp);
					startDownload = true;
				} else if (downloadApp.getStatus().intValue() == 3
						|| downloadApp.getStatus().intValue() == 2
						|| downloadApp.getStatus().intValue() == 0)
					startDownload = false;
				else {
					downloadApp.setStatus(Integer.valueOf(0));
					appDb.saveDownloadTask(downloadApp);
					startDownload = true;
				}
				if (startDownload) {
					// The entry joins AppGlobals.systemApps unless one with the same appId is
					// already there.
					boolean existsInDisplay = false;
					Iterator<AppInfoBean> existsIterator = AppGlobals.systemApps.iterator();
					while (existsIterator.hasNext()) {
						AppInfoBean otherInfo = existsIterator.next();
						if (otherInfo.getAppId().equals(infoBean.getAppId())) {
							existsInDisplay = true;
							break;
						}
					}
					if (!existsInDisplay) {
						AppGlobals.systemApps.add(infoBean);
					}
					DownloadManager.getInstance(context).download(infoBean);
				}
			}
			// Views are refreshed once, after all entries.
			DownloadStatusHelper.refreshViews();
		}
	}

	/**
	 * Only tasks in status 0 or 5 are changed: their handler in downloadHandlers is cancelled if
	 * one exists, the status becomes 1, and the task is saved. Example: A at 0, B at 2 and C at 5
	 * leave A and C at 1 and B at 2.
	 */
	public void cancelDownloads() {
		Set<String> storedKeys;
		if (AppGlobals.downloadAppMap != null) {
			storedKeys = AppGlobals.downloadAppMap.keySet();
			for (Iterator<String> iterator = storedKeys.iterator(); iterator
					.hasNext();) {
				String appId = iterator.next();
				if (AppGlobals.downloadAppMap.get(appId).getStatus()
						.intValue() != 0
						&& AppGlobals.downloadAppMap.get(appId).getStatus()
						.intValue() != 5)
					continue;
				if (AppGlobals.downloadHandlers.get(appId) != null) {
					AppGlobals.downloadHandlers.get(appId).cancel();
				}

				// The status is set even when no handler was registered for the appId.
				AppGlobals.downloadAppMap.get(appId).setStatus(Integer.valueOf(1));

				AppDatabase.getInstance(context).saveDownloadTask(AppGlobals.downloadAppMap.get(appId));

			}

			DownloadStatusHelper.refreshViews();
		}
	}


	/**
	 * findViews must come first, because the later steps all use the views it assigns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup mContentContainer, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.viewpagerapplist_update,
				mContentContainer, false);
		context = getActivity();
		findViews();
		bindUpdateAll();
		if (AppGlobals.updateApps.size() == 0)
			hasUpdates = false;
		else
			hasUpdates = true;
		if (hasUpdates) {
			updateLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			updateLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		setupList();
		updateSummary();
		return rootView;
	}
}
