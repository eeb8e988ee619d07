/*
 * ListView adapter for the download-management list: getView inflates item_download_listview,
 * keeps its child views in a DownloadListViewHolder stored as the row tag, and fills the row from
 * the AppInfoBean at that position and its DownloadApp in the shared AppGlobals.downloadAppMap.
 * The task's status picks the label, colors, progress drawable and the click listener put on the
 * action text. Each listener is built with this adapter, and most also get the position. The
 * static currentPosition, set through setSelected, decides which row shows its hidden panel. Sizes
 * are strings parsed with Long.parseLong and formatted by StorageManager.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neu.radio.config.AppDetector;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.DownloadManageFragment;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.ImageDisplayHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {
	Context context;
	List<AppInfoBean> appList;
	// 1.ImageLoader
	private ImageDisplayHelper imageLoader;
	
	/**
	 * These view fields are reassigned from the holder on every getView call, so after a call they
	 * point at the views of the row just bound, not at any fixed row.
	 */
	private TextView appNameView;
	private ImageView iconView;
	private TextView progressView;
	private TextView speedView;
	private ProgressBar progressBar;
	private LinearLayout hiddenLayout;
	private LinearLayout deleteLayout;
	private LinearLayout detailLayout;
	private ImageView deleteIcon; 
	private ImageView detailIcon;
	private TextView actionButton;
	TextView waitWifiView;

	/**
	 * Scratch values for the row being bound; every getView call overwrites them.
	 */
	private AppInfoBean appInfo;
	private String totalSizeText;
	private String downloadedText;
	private DownloadApp downloadTask;
	/**
	 * Static, so the selection is shared by every DownloadAdapter instance and outlives any single
	 * adapter; -1 matches no position, so every hidden panel stays collapsed.
	 */
	public static int currentPosition = -1;
	DownloadManager imageCache;
	
	/**
	 * Copied from the static DownloadManageFragment.downloadListener once, in the constructor; a
	 * later change to that static field does not reach an adapter that already exists.
	 */
	ItemPositionListener listener; 
	/**
	 * Set by the update-list scan in getView and read right after it to choose which size field is
	 * the total.
	 */
	boolean sameAppFound = false;
	
	public DownloadAdapter(Context context, List<AppInfoBean> appList) {
		this.context = context;
		this.appList = appList;
		imageLoader = new ImageDisplayHelper(context);
		imageLoader.setLoadingImage(R.drawable.pic_loading_icon);
		imageCache = DownloadManager.getInstance(context);
		listener = DownloadManageFragment.downloadListener;
	}
	
	/**
	 * Only stores the position; rows change when getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelected(int position) {
		currentPosition = position;
	}
	
	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when items are added to or removed from
		// appList.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// ViewHolder方式加快elsView的加载并初始化elsView中的组件
		final DownloadListViewHolder holder;
		// A new row inflates the layout with a null parent and stores the holder as its tag; a
		// recycled row takes the holder from its tag, so findViewById runs only once per row view.
		if (convertView == null) {
			holder = new DownloadListViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_download_listview, null);
			iconView = (ImageView) convertView
					.findViewById(R.id.imageview_management_download_icon);
			appNameView = (TextView) convertView
					.findViewById(R.id.textview_management_download_appname);
			progressView = (TextView) convertView
					.findViewById(R.id.textview_management_download_progress);
			speedView = (TextView) convertView
					.findViewById(R.id.textview_management_download_speed);
			progressBar = (ProgressBar) convertView.findViewById(R.id.seekBar);
			hiddenLayout = (LinearLayout) convertView.findViewById(R.id.ll_hidden);
			deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
			detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			deleteIcon = (ImageView) convertView.findViewById(R.id.imageview_delete);
			detailIcon = (ImageView) convertView.findViewById(R.id.imageview_detail);
			actionButton = (TextView) convertView.findViewById(R.id.textview_management_download_button);
			waitWifiView = (TextView) convertView.findViewById(R.id.textview_management_download_waitwifi);
			holder.icon = iconView;
			holder.title = appNameView;
			holder.subtitle = progressView;
			holder.status = speedView;
			holder.progress = progressBar;
			holder.leftContainer = hiddenLayout;
			holder.rightContainer = deleteLayout;
			holder.buttonContainer = detailLayout;
			holder.actionIcon = deleteIcon;
			holder.secondaryIcon = detailIcon;
			holder.primaryText = actionButton;
			holder.secondaryText = waitWifiView;

			convertView.setTag(holder);
		} else {
			holder = (DownloadListViewHolder) convertView.getTag();
			iconView = holder.icon;
			appNameView = holder.title;
			progressView = holder.subtitle;
			speedView = holder.status;
			progressBar = holder.progress;
			hiddenLayout = holder.leftContainer;
			deleteLayout = holder.rightContainer;
			detailLayout = holder.buttonContainer;
			deleteIcon = holder.actionIcon;
			detailIcon = holder.secondaryIcon;
			actionButton = holder.primaryText;
			waitWifiView = holder.secondaryText;
		}
		// Kept so the update-list scan below can compare appIds with this row's bean.
		appInfo = appList.get(position);

		// Display is skipped only when the ImageView's tag already equals this phone icon path;
		// any other tag, including null, loads the icon again.
		if(!appList.get(position).getIconPath().getPhone().equals(holder.icon.getTag())){
			imageLoader.display(holder.icon, appList.get(position).getIconPath().getPhone());
		}
		holder.title.setText(appList.get(position).getName());
		// Example: an installed app, while AppGlobals.isRefreshing is false, whose appId is in
		// AppGlobals.updateApps shows getSize() as its total; an installed app not in that list
		// shows getPackageInfo().getCar().getSize(); an app that is not installed, or any app
		// while refreshing, shows getSize().
		if (AppUtils2.isAppInstalled(context, AppDatabase
				.getInstance(context).getInstallPackage(appList.get(position))) && !AppGlobals.isRefreshing) {
			if(AppGlobals.updateApps != null){
				// Linear scan by appId; break keeps the flag true at the first match, and each
				// non-matching entry before it sets the flag to false.
				for(int i=0; i<AppGlobals.updateApps.size(); i++){
					if(AppGlobals.updateApps.get(i).getAppId().equals(appInfo.getAppId())){
						sameAppFound = true;
						break;
					}else{
						sameAppFound = false;
					}
				}
			}
			if(sameAppFound){
				totalSizeText = StorageManager.getInstance(context).formatSize(
						Long.parseLong(appList.get(position).getSize()));
			}else{
				totalSizeText = StorageManager.getInstance(context).formatSize(
						Long.parseLong(appList.get(position).getPackageInfo().getCar().getSize()));
			}
			
		} else {
			totalSizeText = StorageManager.getInstance(context).formatSize(
					Long.parseLong(appList.get(position).getSize()));
		}
		// A null task means the app has no entry in the shared download map yet.
		downloadTask = AppGlobals.downloadAppMap.get(appList.get(position)
				.getAppId());
		// 显示下载进度数据
		if (downloadTask != null
				&& downloadTask.getStatus().intValue() != 3
				&& downloadTask.getStatus().intValue() != 2) {
			//判断应用是否安装，设置maxSize
			if (AppUtils2.isAppInstalled(context,
					AppDatabase.getInstance(context).getInstallPackage(
							appList.get(position))) && !AppGlobals.isRefreshing) {
				// The bar max uses the same installed-and-not-refreshing test as the size text but
				// without the update-list lookup; the parsed long is cast to int, and a
				// non-numeric size string makes parseLong throw NumberFormatException.
				holder.progress.setMax((int) Long.parseLong(appList.get(position).getPackageInfo().getCar().getSize()));
			} else {
				holder.progress.setMax((int) Long.parseLong(appList.get(position).getSize()));
			}
			// Example: with max 2000000 and a download size of 500000 the bar is a quarter full.
			holder.progress.setProgress((int) Long.parseLong(downloadTask.getDownloadSize()));
			downloadedText = StorageManager.getInstance(context)
					.formatSize(Long.parseLong(downloadTask.getDownloadSize()));
			// The subtitle reads as downloaded/total, both formatted by StorageManager.formatSize.
			holder.subtitle.setText(downloadedText + "/" + totalSizeText);
			holder.status.setText(StorageManager.getInstance(context).formatSize(downloadTask.getSpeed()) + "/s");
		}

		//下面判断downloadTask状态显示对应的下载状态内容

		if (downloadTask == null) {
			//添加下载监听事件
			holder.primaryText.setText(context.getString(R.string.txt_multifunctional_download));
			// With no task, progress, subtitle and speed are cleared so a recycled row doesn't
			// keep another app's values.
			holder.progress.setProgress(0);
			holder.subtitle.setText("");
			holder.status.setText("");
			holder.primaryText.setTextColor(context.getResources().getColor(R.color.yellow));
			holder.primaryText.setBackgroundResource(R.drawable.box1_loading_n);
			holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcoloryellow));
			holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
			holder.secondaryText.setVisibility(View.INVISIBLE);
			// Each bind builds a new listener for this position, replacing the one left on the
			// recycled view.
			holder.primaryText.setOnClickListener(new DownloadListStartListener(this, position));
			
		} else if (downloadTask.getStatus().intValue() == 1) {
			//设置继续下载暂停事件
			holder.primaryText.setText(context.getString(R.string.txt_multifunctional_continue));
			holder.primaryText.setTextColor(context.getResources().getColor(R.color.yellow));
			holder.primaryText.setBackgroundResource(R.drawable.box1_loading_n);
			holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolorbtnoldyellow));
			// Status 1 shows the continue label, the old-yellow bar and 已暂停, and binds
			// DownloadListCancelListener.
			holder.status.setText("已暂停");
			holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
			holder.secondaryText.setVisibility(View.INVISIBLE);
			holder.primaryText.setOnClickListener(new DownloadListCancelListener(this, position));
		} else if (downloadTask.getStatus().intValue() == 0) {
			//设置暂停事件
			holder.primaryText.setText(context.getString(R.string.txt_multifunctional_pause));
			holder.primaryText.setTextColor(context.getResources().getColor(R.color.red));
			holder.primaryText.setBackgroundResource(R.drawable.box_loading_red);
			holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcoloryellow));
			holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
			holder.secondaryText.setVisibility(View.INVISIBLE);
			// Status 0 shows the pause label in red on the red box and binds
			// DownloadListResumeListener; its progress, sizes and speed come from the block above.
			holder.primaryText.setOnClickListener(new DownloadListResumeListener(this, position));
		} else if (downloadTask.getStatus().intValue() == 3) {
			//打开 or 设置
			String installPackage = AppDatabase.getInstance(context)
					.getInstallPackage(appList.get(position));
			// Statuses 3 and 2 are skipped by the progress block, so status 3 clears the bar,
			// subtitle and speed here.
			holder.progress.setProgress(0);
			holder.subtitle.setText("");
			holder.status.setText("");
			holder.secondaryText.setVisibility(View.INVISIBLE);
			//已安装后，设置text打开事件
			if (installPackage != null) {
				// The package equal to AppDetector.radioPackage gets the done label and any other
				// installed package gets the open label; both bind DownloadListNoOpListener.
				if (installPackage.equals(AppDetector.radioPackage)) {
					holder.primaryText.setText(context.getString(R.string.txt_multifunctional_done));
					holder.primaryText.setTextColor(context.getResources().getColor(R.color.yellow));
					holder.primaryText.setBackgroundResource(R.drawable.box1_loading_n);
					holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcoloryellow));
					holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
				} else {
					holder.primaryText.setText(context.getString(R.string.txt_multifunctional_open));
					holder.primaryText.setTextColor(context.getResources().getColor(R.color.yellow));
					holder.primaryText.setBackgroundResource(R.drawable.box1_loading_n);
					holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcoloryellow));
					holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
				}
				holder.primaryText.setOnClickListener(new DownloadListNoOpListener(this));

			} else {
				// With no install package recorded, the row shows the done label in old yellow on
				// the pressed box and binds DownloadListPlaceholderListener.
				holder.primaryText.setText(context.getString(R.string.txt_multifunctional_done));
				holder.primaryText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				holder.primaryText.setBackgroundResource(R.drawable.box1_loading_p);
				holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcoloryellow));
				holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
				holder.primaryText.setOnClickListener(new DownloadListPlaceholderListener(this));
			}
		} else if (downloadTask.getStatus().intValue() == 2) {
			//下载完成 text设置为参数事件
			holder.primaryText.setText(context.getString(R.string.txt_multifunctional_install));
			holder.primaryText.setTextColor(context.getResources().getColor(R.color.oldyellow));
			holder.primaryText.setBackgroundResource(R.drawable.box1_loading_p);
			holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcoloryellow));
			holder.status.setText("下载完成");
			holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
			// Status 2 shows the total size on both sides of the slash and fills the bar to its
			// max, since the progress block did not run for it.
			holder.subtitle.setText(totalSizeText + "/" + totalSizeText);
			holder.progress.setProgress(holder.progress.getMax());
			holder.secondaryText.setVisibility(View.INVISIBLE);
			holder.primaryText.setOnClickListener(new DownloadListDetailListener(this,position));
		} else if (downloadTask.getStatus().intValue() == 4) {
			//下载出错的话，设置重试事件
			holder.primaryText.setText(context.getString(R.string.txt_multifunctional_retry));
			holder.primaryText.setTextColor(context.getResources().getColor(R.color.red));
			holder.primaryText.setBackgroundResource(R.drawable.box_loading_red);
			holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolorbtnred));
			// Status 4 shows the retry label, a red bar and red 下载失败 text, and binds
			// DownloadListPauseListener.
			holder.status.setText("下载失败");
			holder.status.setTextColor(context.getResources().getColor(R.color.red));
			holder.secondaryText.setVisibility(View.INVISIBLE);
			holder.primaryText.setOnClickListener(new DownloadListPauseListener(this,position));
		} else if (downloadTask.getStatus().intValue() == 5) {
			//等待下载添加事件
			holder.primaryText.setText(context.getString(R.string.txt_multifunctional_waitting));
			holder.primaryText.setTextColor(context.getResources().getColor(R.color.yellow));
			holder.primaryText.setBackgroundResource(R.drawable.box1_loading_n);
			holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcoloryellow));
			holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
			holder.secondaryText.setVisibility(View.INVISIBLE);
			// Status 5 shows the waiting label and binds DownloadListEmptyListener, which gets
			// only the adapter.
			holder.primaryText.setOnClickListener(new DownloadListEmptyListener(this));
		} else if (downloadTask.getStatus().intValue() == 6) {
			//添加等待状态暂停事件
			holder.primaryText.setText(context.getString(R.string.txt_multifunctional_continue));
			holder.primaryText.setTextColor(context.getResources().getColor(R.color.yellow));
			holder.primaryText.setBackgroundResource(R.drawable.box1_loading_n);
			holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolorbtnoldyellow));
			holder.status.setText("已暂停");
			holder.status.setTextColor(context.getResources().getColor(R.color.whitetop));
			// Status 6 is the only branch that makes the secondary label visible; every other
			// branch sets it INVISIBLE.
			holder.secondaryText.setVisibility(View.VISIBLE);
			holder.primaryText.setOnClickListener(new DownloadListHideListener(this,position));
		}
		
		// Only the row equal to currentPosition shows ll_hidden; every other row sets it GONE so a
		// recycled view doesn't keep it open. The delete and remove listeners below are bound on
		// every row whatever its status.
		if (currentPosition == position) {
			holder.leftContainer.setVisibility(View.VISIBLE);
		}else {
			holder.leftContainer.setVisibility(View.GONE);
		}
		//添加删除事件
		deleteLayout.setOnClickListener(new DownloadListDeleteListener(this,position));
		//添加移除事件
		detailLayout.setOnClickListener(new DownloadListRemoveListener(this,position));
		
		return convertView;
	}
	
}
