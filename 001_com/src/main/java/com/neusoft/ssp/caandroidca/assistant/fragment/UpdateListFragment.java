/*
 * Shows the apps waiting for an update, taken from AppConfig.finishedApps, under a header giving
 * their count and total size, or an empty view when there are none. The update-all button reaches
 * updateAllApps through UpdateAllClickListener. For each app it creates or resets a download
 * record in AssistantDao, adds the app to AppConfig.pendingApps once, and hands it to
 * AppDownloadManager. The public static view and adapter fields are overwritten by every
 * onCreateView, so they refer to the views of the most recently created instance.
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

import com.neusoft.ssp.caandroidca.assistant.download.UpdateListAdapter;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

public class UpdateListFragment extends Fragment {
	public static TextView sizeText;
	public static LinearLayout headerLayout;
	public static UpdateListAdapter adapter;
	public static RelativeLayout emptyView;
	
	private TextView updateAllButton;
	private ListView listView;
	private Context context;
	private View rootView;
		private int[] appIcons = new int[]{R.drawable.icon_xiami,R.drawable.icon_qingting,R.drawable.icon_koala,R.drawable.icon_calendar,  R.drawable.icon_xiami, R.drawable.icon_qingting, R.drawable.icon_koala, R.drawable.icon_calendar,};
		private String[] appNames = new String[]{"虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条", "虾米音乐", "蜻蜓FM", "考拉FM电台","今日头条"};
		private String[] appVersions = new String[]{"4.7.7", "3.3.1", "4.7.7", "3.3.1", "4.7.7", "3.3.1", "4.7.7","3.3.1"};
		private double[] appSizes = new double[]{6.51, 4.17, 6.51, 4.17, 6.51, 4.17, 6.51,4.17};
		private String[] appDescriptions = new String[]{"1.广播设为起床闹铃，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
				"1.广播设为起床闹铃，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
				"1.广播设为起床闹铃，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
				"1.广播设为起床闹铃，心爱电台唤醒美好一天", "1.每天让音频助手考拉FM抢鲜劲爆新闻或激"};
	/**
	 * Recomputed from the list size in onCreateView; it decides whether the header or the empty
	 * view is visible.
	 */
	private boolean hasUpdates = true;
	
	private void setUpdateAllListener() {
		updateAllButton.setOnClickListener(new UpdateAllClickListener(UpdateListFragment.this));
	}
	
	private void findViews() {
		headerLayout=(LinearLayout)rootView.findViewById(R.id.ll_management_update);


		sizeText=(TextView)rootView.findViewById(R.id.textview_management_update_numandsize);


		updateAllButton=(TextView)rootView.findViewById(R.id.textview_management_update_updateall);


		listView=(ListView)rootView.findViewById(R.id.listview_management_update);
		emptyView = (RelativeLayout)rootView.findViewById(R.id.rel_no_app);
	}
	
	private void setupAdapter() {
		adapter = new UpdateListAdapter(context, AppConfig.finishedApps);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Adds up each app's size parsed as a long, skipping null entries and null sizes. For sizes
	 * "1048576" and "2097152", the total 3145728 goes through StoragePaths.formatSize. A size that
	 * is not a plain integer makes Long.parseLong throw NumberFormatException.
	 */
	private void refreshSummary() {
		long totalSize = 0;
		if (AppConfig.finishedApps != null) {
			for (int i=0; i<(AppConfig.finishedApps.size()); i++) {
				if (AppConfig.finishedApps.get(i) != null && AppConfig.finishedApps.get(i).getSize() != null) {
					totalSize += Long.parseLong(AppConfig.finishedApps.get(i).getSize());
				}
			}
		}
		if (AppConfig.finishedApps.size() > 0) {
			sizeText.setText("共" + AppConfig.finishedApps.size() + "个APP，全部更新只需要" + StoragePaths.getInstance(context).formatSize(totalSize));
		} else {
			sizeText.setText("当前没有需要更新的应用信息");
		}
		
	}
	
	final void updateAllApps() {
		// Does nothing when the shared list is null.
		if (AppConfig.finishedApps != null) {
			AssistantDao dao = AssistantDao.getInstance(context);
			for (AppInfoBean app : AppConfig.finishedApps) {
				boolean canDownloadNow = false;
				DownloadApp record = dao.getDownloadRecord(app.getAppId());
				// An app with no record gets a new one with status 0 and download size "0", and it
				// is started.
				if (record == null) {
					record = new DownloadApp();
					record.setAppId(app.getAppId());
					record.setStatus(0);
					record.setDownloadSize("0");
					dao.saveDownloadRecord(record);
					canDownloadNow = true;
				} else if (record.getStatus().intValue() != 3 && record.getStatus().intValue() != 2 && record.getStatus().intValue() != 0) {
					record.setStatus(0);
					dao.saveDownloadRecord(record);
					canDownloadNow = true;
				}
				if (canDownloadNow) {
					boolean inPendingApps = false;
					// Apps are matched by appId with equals, so an app already pending is not
					// added twice, but startInstall is still called for it.
					for (AppInfoBean tapp : AppConfig.pendingApps) {
						if (tapp.getAppId().equals(app.getAppId())) {
							inPendingApps =true;
							break;
						}
					}
					if (!inPendingApps) {
						AppConfig.pendingApps.add(app);
					}
					AppDownloadManager.getInstance(context).startInstall(app);
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.viewpagerapplist_update, container, false);

		context = this.getActivity();
		
		findViews();
		setUpdateAllListener();
		// The header and the empty view are shown exclusively: an empty list hides the header and
		// shows the empty view.
		if(AppConfig.finishedApps.size()==0){
			hasUpdates=false;
		}else{
			hasUpdates=true;
		}
		if(hasUpdates){
			headerLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}else{
			headerLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		setupAdapter();
		refreshSummary();
		
		return rootView;
	}
	
}
