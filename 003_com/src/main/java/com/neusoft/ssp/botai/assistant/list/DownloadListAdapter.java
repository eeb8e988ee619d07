/*
 * Binds a list of AppInfoBean entries to download rows showing icon, name, size progress, speed
 * and one action button, all driven by the app's DownloadTaskInfo in the shared
 * Config.DownloadTaskMap. getView sets the row's label, colors, progress drawable and click action
 * from that task's status. Clicks change the status, persist it through Dao, cancel any handler in
 * Config.HttpHandlerMap, call RefreshUtil.notifyAllAdp and start or resume transfers through
 * DownloadUtil. The static clicked index, written by setSelection, picks the single row whose
 * action box with delete and detail buttons is expanded.
 */
package com.neusoft.ssp.botai.assistant.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.botai.assistant.util.DownloadUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
    Context context;
    ListenerJumpDetail listenerJD;
    List<AppInfoBean> list;
    private AppInfoBean appInfo;
    private BitmapLoaderUtil bitLoader;
    /**
     * These view fields are overwritten from the row's holder on every getView call, so between
     * calls they point at the views of the most recently bound row.
     */
    private ImageView icon;
    private TextView name;
    private TextView speed;
    private TextView download;
    private TextView progress;
    private ProgressBar seekbar;
	private LinearLayout box;
	TextView tv_download_waitwifi;
	private LinearLayout ll_delete;
	private LinearLayout ll_detail;
	private ImageView img_delete;
	private ImageView img_detail;
	DownloadUtil downloadUtil ;
	private DownloadTaskInfo downloadApp;
	/**
	 * Kept between getView calls; it only matters for rows whose app is installed while
	 * Config.IS_SHOW_ALL_SIZE is false.
	 */
	boolean isInUpdate = false;
    /**
     * Static, so every instance of this adapter shares the one expanded row; -1 matches no
     * position and keeps all boxes collapsed.
     */
    public static int clicked=-1;
    private String totalsize,currentsize;
    /**
     * The caller's list object is used directly, so later changes to it appear once the adapter is
     * refreshed. listenerJD is read once here from the static AccountFragmentDownload.listenerJD,
     * so that field must already be set when this adapter is built.
     */
    public DownloadListAdapter(Context context, List<AppInfoBean> list) {
        this.context = context;
        this.list = list;

    	bitLoader=new BitmapLoaderUtil(context);
		bitLoader.setDefaultLoadingImage(R.drawable.default_loading);
		downloadUtil = DownloadUtil.getInstance(context);
		listenerJD = AccountFragmentDownload.listenerJD;
    }
    /**
     * Parses the number before the first "M", for example "12.5M" splits to "12.5" and returns
     * 12.5; a string without "M" is parsed whole, and a non-numeric prefix throws
     * NumberFormatException.
     */
    private double Stringtoint(String s)
    {
    	String strings[]=s.split("M");
		return Double.valueOf(strings[0]);
    }
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        // Only a fresh row calls findViewById; the found views are stored both in the holder and
        // in the shared fields.
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_download, null);
            icon = (ImageView) convertView.findViewById(R.id.thumb);
            name = (TextView) convertView.findViewById(R.id.name);
            progress = (TextView) convertView.findViewById(R.id.progress);
            speed = (TextView) convertView.findViewById(R.id.speed);
            seekbar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            box=(LinearLayout) convertView.findViewById(R.id.box);
            ll_delete = (LinearLayout) convertView.findViewById(R.id.download_delete);
            ll_detail = (LinearLayout) convertView.findViewById(R.id.download_detail);
            img_delete = (ImageView) convertView.findViewById(R.id.ivDeleteDownloadApp);
            img_detail = (ImageView) convertView.findViewById(R.id.ivSeeDownloadDetail);
            download = (TextView) convertView.findViewById(R.id.download_status);
            tv_download_waitwifi = (TextView) convertView.findViewById(R.id.download_wifi);
            holder.icon = icon;
            holder.name = name;
            holder.progress = progress;
            holder.speed = speed;
            holder.seekbar = seekbar;
            holder.box=box;
            holder.ll_delete=ll_delete;
            holder.ll_detail=ll_detail;
            holder.img_delete=img_delete;
            holder.img_detail=img_detail;
            holder.download=download;
            holder.tv_download_waitwifi=tv_download_waitwifi;
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached views, and the fields are pointed at them so the
            // code below updates this row and not the one bound before.
            holder = (ViewHolder) convertView.getTag();
            icon = holder.icon;
            name = holder.name;
            progress = holder.progress;
            speed = holder.speed;
            seekbar = holder.seekbar;
            box=holder.box;
            ll_delete=holder.ll_delete;
            ll_detail=holder.ll_detail;
            img_delete=holder.img_delete;
            img_detail=holder.img_detail;
            download=holder.download;
            tv_download_waitwifi=holder.tv_download_waitwifi;
        }
        appInfo=list.get(position);

    	// When the icon view's tag already equals this phone icon path the image is not loaded
    	// again; any other tag, including null, makes bitLoader display the path.
    	if (list.get(position).getIconPath().getPhone().equals(holder.icon.getTag())) {
        } else {
    	bitLoader.display(holder.icon, list.get(position).getIconPath().getPhone());
        }
        holder.name.setText(list.get(position).getName());

        // Total size source: an installed app with IS_SHOW_ALL_SIZE false uses the bean size if
        // its appId is in Config.UpdateInfoList, otherwise the car package size; every other case
        // uses the bean size. Sizes are numeric strings parsed with Long.parseLong.
        if(AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(list.get(position))) && !Config.IS_SHOW_ALL_SIZE)
        {
        	if(Config.UpdateInfoList != null)
        	{
        		// Stops at the first entry with a matching appId, so isInUpdate ends true only if
        		// a match exists; each non-matching entry before that sets it false.
        		for(int i = 0 ; i < Config.UpdateInfoList.size() ; i ++){
            		if(Config.UpdateInfoList.get(i).getAppId().equals( appInfo.getAppId())){
            			isInUpdate = true;
            			break;
            		}else{
            			isInUpdate = false;
            		}
            	}
        	}
        	if(isInUpdate){
        		totalsize = FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(list.get(position).getSize()));
        	}else{
        		totalsize = FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(list.get(position).getPackageInfo().getCar().getSize()));
        	}
        }else{
        	totalsize = FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(list.get(position).getSize()));
        }

        // A null task means no download was ever recorded for this appId, which selects the first
        // branch below.
        downloadApp=Config.DownloadTaskMap.get(list.get(position).getAppId());
	    if(downloadApp != null){
	        // INSTALL and INSTALLED rows skip this live progress update; the INSTALL branch below
	        // shows a full bar instead.
	        if(downloadApp.getStatus() != Constants.INSTALLED && downloadApp.getStatus() != Constants.INSTALL){
	        	boolean appIsInstalled = AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(list.get(position)));
		        if(appIsInstalled && !Config.IS_SHOW_ALL_SIZE){
		        	// The bar's max follows the same installed-app rule as totalsize, with byte
		        	// counts narrowed to int so max and progress use the same unit.
		        	seekbar.setMax((int) Long.parseLong(list.get(position).getPackageInfo().getCar().getSize()));
		        }else{
		        	seekbar.setMax((int) Long.parseLong(list.get(position).getSize()));
		        }
		        seekbar.setProgress((int) Long.parseLong(downloadApp.getDownloadSize()));
		        currentsize = FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(downloadApp.getDownloadSize()));
		        // Shows downloaded over total, both formatted by formatFileSize, and speed as a
		        // formatted byte count followed by "/s".
		        progress.setText(currentsize + "/" + totalsize);
		        speed.setText(FileCacheUtil.getInstance(context).formatFileSize(downloadApp.getSpeed())+"/s");
	        }
	    }
        if (downloadApp == null) {
        	// No task yet: the button starts a new download.
        	download.setText(context.getString(R.string.download_remain));
        	download.setTextColor(context.getResources().getColor(R.color.black));
        	download.setBackgroundResource(R.drawable.remain);
        	seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_downloading));
        	speed.setTextColor(context.getResources().getColor(R.color.nocolor));
        	tv_download_waitwifi.setVisibility(View.INVISIBLE);
        	download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new task starts as WAITTING with a download size of "0", is stored in
					// DownloadTaskMap under the appId, its bean is appended to
					// DownloadAppInfoList, the task is persisted, and only then is the download
					// started.
					DownloadTaskInfo temp = new DownloadTaskInfo();
	                temp.setStatus(Constants.WAITTING);
	                RefreshUtil.notifyAllAdp();
	                temp.setAppId(list.get(position).getAppId());
	                temp.setDownloadSize("0");
	                Config.DownloadTaskMap.put(list.get(position).getAppId(), temp);
	                Config.DownloadAppInfoList.add(list.get(position));
	                Dao.getInstance(context).insertOrUpdateDownloadApp(temp);
	                downloadUtil.download(list.get(position));
				}
			});

        } else if (downloadApp.getStatus() == Constants.PAUSE) {
        	//已暂停
        	download.setText(context.getString(R.string.download_continue));
        	// Paused task: the button resumes it.
        	download.setTextColor(context.getResources().getColor(R.color.black));
        	download.setBackgroundResource(R.drawable.remain);
        	seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pause));
        	speed.setText("\u5df2\u6682\u505c");
        	speed.setTextColor(context.getResources().getColor(R.color.nocolor));
        	tv_download_waitwifi.setVisibility(View.INVISIBLE);
        	download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks the existing task WAITTING and persists it, cancels any handler still
					// registered for this appId, refreshes adapters, then calls download again.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
                    Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(list.get(position).getAppId()));
                    if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null){
                    	Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
                    }
                    RefreshUtil.notifyAllAdp();
                    downloadUtil.download(list.get(position));
				}
			});
        } else if (downloadApp.getStatus() == Constants.DOWNLOAD_FAIL) {
        	//下载失败
        	download.setText(context.getString(R.string.download_redownload));
        	// Failed task: the button retries.
        	download.setTextColor(context.getResources().getColor(R.color.failed));
        	download.setBackgroundResource(R.drawable.download_background_failed);
        	seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_failed));
        	speed.setText("\u4e0b\u8f7d\u5931\u8d25");
        	speed.setTextColor(context.getResources().getColor(R.color.failed));
        	tv_download_waitwifi.setVisibility(View.INVISIBLE);
        	download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the resume path, a retry neither persists the new status nor cancels
					// a handler before calling download.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					downloadUtil.download(list.get(position));
				}
			});
        } else if (downloadApp.getStatus() == Constants.WAITTING) {
        	//准备下载
        	download.setText(context.getString(R.string.download_prepare));
        	// Waiting task: the button shows the prepare label only.
        	download.setTextColor(context.getResources().getColor(R.color.black));
        	download.setBackgroundResource(R.drawable.remain);
        	seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_downloading));
        	speed.setTextColor(context.getResources().getColor(R.color.nocolor));
        	tv_download_waitwifi.setVisibility(View.INVISIBLE);
        	// A no-op listener is still set so a recycled view does not keep the action of the row
        	// it showed before.
        	download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
        } else if (downloadApp.getStatus() == Constants.INSTALL) {
        	//下载完成
        	download.setText(context.getString(R.string.download_install));
        	// Finished download: the button installs it.
        	download.setTextColor(context.getResources().getColor(R.color.more));
        	download.setBackgroundResource(R.drawable.downloaded);
        	seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_downloading));
        	speed.setText("\u4e0b\u8f7d\u5b8c\u6210");
        	speed.setTextColor(context.getResources().getColor(R.color.nocolor));
            // Progress text repeats the total on both sides, and the bar is filled to whatever max
            // it holds.
            progress.setText(totalsize + "/" + totalsize);
            seekbar.setProgress(seekbar.getMax());
            tv_download_waitwifi.setVisibility(View.INVISIBLE);
        	download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the bean to downloadUtil.installApk; the status is not changed here.
					downloadUtil.installApk(list.get(position));
				}
			});
        } else if(downloadApp.getStatus() == Constants.DOWNLOADING){
        	//下载中，点击暂停
            download.setText(context.getString(R.string.download_pause));
        	// Running task: the button pauses it.
        	download.setTextColor(context.getResources().getColor(R.color.failed));
        	download.setBackgroundResource(R.drawable.download_background_failed);
        	seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_downloading));
        	speed.setTextColor(context.getResources().getColor(R.color.nocolor));
        	tv_download_waitwifi.setVisibility(View.INVISIBLE);
        	download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets PAUSE, persists it and cancels the active handler for this appId;
					// unlike the resume paths, no new download is started.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.PAUSE);
                    Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(list.get(position).getAppId()));
                    if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null){
                    	Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
                    }
                    RefreshUtil.notifyAllAdp();
				}
			});
        }else if(downloadApp.getStatus() == Constants.INSTALLED)
        {
            // Installed app: the label depends on the package name from Dao. A null name or
            // PlayerAppChecker.myRadioNeuPackage gives the system maintenance label, any other
            // name the update label; both variants get no-op click listeners.
            String packageName = Dao.getInstance(context).getAppPackageName(list.get(position));
        	tv_download_waitwifi.setVisibility(View.INVISIBLE);
            if(packageName != null){
            	if(packageName.equals(PlayerAppChecker.myRadioNeuPackage)){
					download.setText(context.getString(R.string.download_systemmaintenance));
					download.setTextColor(context.getResources().getColor(R.color.black));
					download.setBackgroundResource(R.drawable.remain);
					seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_downloading));
					speed.setTextColor(context.getResources().getColor(R.color.nocolor));
            	}else{
					download.setText(context.getString(R.string.download_update));
					download.setTextColor(context.getResources().getColor(R.color.black));
					download.setBackgroundResource(R.drawable.remain);
					seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_downloading));
					speed.setTextColor(context.getResources().getColor(R.color.nocolor));
            	}
				download.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
			}else{
				// With no package name, the label matches the myRadioNeuPackage case, but the
				// color and background match the install button.
				download.setText(context.getString(R.string.download_systemmaintenance));
				download.setTextColor(context.getResources().getColor(R.color.more));
				download.setBackgroundResource(R.drawable.downloaded);
				seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_downloading));
				speed.setTextColor(context.getResources().getColor(R.color.nocolor));
				download.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
			}
        }else if(downloadApp.getStatus() == Constants.DIRECTDOWNLOAD){
        	//暂停并等待WIFI
        	download.setText(context.getString(R.string.download_continue));
        	// Waiting for Wi-Fi: looks like the paused state, but the Wi-Fi notice stays visible.
        	download.setTextColor(context.getResources().getColor(R.color.black));
        	download.setBackgroundResource(R.drawable.remain);
        	seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pause));
        	speed.setText("\u5df2\u6682\u505c");
        	speed.setTextColor(context.getResources().getColor(R.color.nocolor));
        	tv_download_waitwifi.setVisibility(View.VISIBLE);
        	download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resumes like a paused task but hides the Wi-Fi notice at once and restarts
					// through downloadUtil.down instead of download.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
					tv_download_waitwifi.setVisibility(View.INVISIBLE);
                    Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(list.get(position).getAppId()));
                    if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null){
                    	Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
                    }
                    RefreshUtil.notifyAllAdp();
                    downloadUtil.down(list.get(position));
				}
			});
        }
		// Only the row equal to the static clicked index shows its action box; every other row,
		// including recycled views, is set to GONE.
		if(clicked==position){
		holder.box.setVisibility(View.VISIBLE);
		}else{
		holder.box.setVisibility(View.GONE);
		}
        ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the task by list position through AccountFragmentDownload, collapses the
				// box, logs, then refreshes the download page through MainActivity.
				AccountFragmentDownload.delDownloadTask(position);
				setSelection(-1);
				Log.i("DownloadListAdapter", "DownLoadListAdpter delete download task");
				MainActivity.refreshviewpaperdownload();
			}
		});
        ll_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the row position to the listener captured in the constructor, then
				// collapses the box.
				listenerJD.goToDetailPage(position);
				setSelection(-1);
			}
		});
        return convertView;
    }

	/**
	 * Stored as the row view's tag so a recycled row finds its child views without another
	 * findViewById.
	 */
	public static class ViewHolder {
		//选中项展开的操作栏
		public LinearLayout box;
		/**
		 * 标题文本
		 */
		public TextView name;
		public TextView download;
		/**
		 * 封面图片
		 */
		public ImageView icon;
		public ImageView img_delete;
		public ImageView img_detail;
		//下载进度文本
		public TextView progress;
		//下载速度文本
		public TextView speed;
		//进度条指示图
		public ProgressBar seekbar;
		//等待WIFI文本
		public TextView tv_download_waitwifi;
		//下载管理删除项
		public LinearLayout ll_delete;
		//进入详情页
		public LinearLayout ll_detail;
	}
	/**
	 * Only writes the shared clicked index; rows change when the list is next redrawn, and -1
	 * collapses every row.
	 */
	public void setSelection(int position){
		clicked=position;
	}

}
