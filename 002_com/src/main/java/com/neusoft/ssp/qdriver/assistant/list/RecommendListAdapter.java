/*
 * Binds a list of recommended apps to rows that show each app's icon, name, download count, size,
 * introduction and a download button whose look and click action depend on the app's download
 * task. getView looks up the task for each row in Config.DownloadTaskMap by app id and branches on
 * its status: no task, waiting for Wi-Fi, paused, downloading, installed, ready to install, failed
 * or waiting. Click listeners change that task's status in the shared map, persist it through Dao,
 * cancel or start the HTTP transfer, and call RefreshUtil.notifyAllAdp so the rows are rebound
 * with the new status. The Wi-Fi checks read the "download_wifi" and "isWifiCon" entries of the
 * "setting" XmlUtil store.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

import java.util.List;

/**
 * Adapter for the recommendation list; getView both renders each row and, for some statuses,
 * changes the task state and starts or cancels downloads while binding.
 */
@SuppressLint("ResourceAsColor") public class RecommendListAdapter extends BaseAdapter
{

	private TextView placeholderText;

	/**
	 * These view fields are overwritten on each getView call with the views of the row being
	 * bound; setWaitWifi and the anonymous click handlers read them, so they act on the most
	 * recently bound row.
	 */
	public ImageView icon;
	String status;
	String isWifiCon;
	Boolean wifiConnected;
	public TextView name;
	TextView waitwf;
	public TextView flag;
	public TextView number;
	public TextView size;
	/**
	 * Formatted total size computed for the row being bound, reused by the downloading, installed
	 * and install branches later in the same getView call.
	 */
	private String sizetotal;
	public TextView downloadstate;
	public TextView introduction;
	public RelativeLayout downloadbox;
	public ProgressBar downloadprogress;
	private LinearLayout speedLinear;
	private TextView currentTextView;
	private TextView totalTextView;
	private TextView speed;
	private int progressPercent;

	XmlUtil xml;
	Context context;
	List<AppInfoBean> list;
	/**
	 * Download task of the row being bound, taken from Config.DownloadTaskMap; null means no
	 * download was ever started for this app.
	 */
	private DownloadTaskInfo downloadApp;
	private AppInfoBean appInfo;
	private BitmapLoaderUtil bitLoader;
	DownloadUtil downloadUtil;
	private int current;
	private int max;
	private long max1;
	private String appVersion;
	
	/**
	 * The list is kept by reference, so getCount, getItem and the click listeners see later
	 * changes to it once the adapter is refreshed.
	 */
	public RecommendListAdapter(Context context, List<AppInfoBean> list)
	{
		this.context = context;
		this.list = list;
		bitLoader = new BitmapLoaderUtil(context);
		bitLoader.setDefaultLoadingImage(R.drawable.app_icon_defaut);
		downloadUtil = DownloadUtil.getInstance(context);
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the item id.
		return position;
	}
	/**
	 * Builds or recycles a row, fills the static app details, then picks one status branch to set
	 * the button text, colours, progress and click listener; statuses matched by no branch leave
	 * the recycled row as it was.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		RecommendListAdapter.ViewHolder holder;
		// First use of a row view: inflate the layout, find every child view once and keep them in
		// a ViewHolder stored as the view's tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_list_item_recommend, null);
			icon = (ImageView) convertView.findViewById(R.id.iv_recommend_img);
			name = (TextView) convertView
					.findViewById(R.id.tv_recommend_item_title);
			flag = (TextView) convertView
					.findViewById(R.id.tv_recommend_item_tag);
			number = (TextView) convertView
					.findViewById(R.id.tv_recommend_item_nums);
			size = (TextView) convertView
					.findViewById(R.id.tv_recommend_item_size);
			introduction = (TextView) convertView
					.findViewById(R.id.textView_introduce);
			downloadbox = (RelativeLayout) convertView
					.findViewById(R.id.re_download_recommend);
			downloadprogress = (ProgressBar) convertView
					.findViewById(R.id.download_progress_seekbar);
			downloadstate = (TextView) convertView
					.findViewById(R.id.tv_downloadState);
			waitwf = (TextView) convertView
					.findViewById(R.id.tv_wait_wf_flag);
			speedLinear = (LinearLayout) convertView
					.findViewById(R.id.seekbar_speedview);
			currentTextView = (TextView) convertView
					.findViewById(R.id.current_downloadsize);
			totalTextView = (TextView) convertView
					.findViewById(R.id.downloadsize);
			speed = (TextView) convertView
					.findViewById(R.id.download_speed);
			holder.icon = icon;
			holder.name = name;
			holder.flag = flag;
			holder.number = number;
			holder.size = size;
			holder.introduction = introduction;
			holder.shu = placeholderText;
			holder.waitwf = waitwf;
			holder.downloadbox = downloadbox;
			holder.downloadprogress = downloadprogress;
			holder.downloadstate = downloadstate;
			holder.speedLinear = speedLinear;
			holder.currentTextView = currentTextView;
			holder.totalTextView = totalTextView;
			holder.speed = speed;
			convertView.setTag(holder);
		}
		else
		{
			// Recycled row: take the views from the tag instead of calling findViewById again, and
			// copy them into the adapter's fields for the code below.
			holder = (RecommendListAdapter.ViewHolder) convertView.getTag();
			icon = holder.icon;
			name = holder.name;
			flag = holder.flag;
			number = holder.number;
			size = holder.size;
			introduction = holder.introduction;
			downloadbox = holder.downloadbox;
			downloadprogress = holder.downloadprogress;
			downloadstate = holder.downloadstate;
			speedLinear = holder.speedLinear;
			currentTextView = holder.currentTextView;
			totalTextView = holder.totalTextView;
			speed = holder.speed;
			waitwf = holder.waitwf;
		}
		
		try
		{
			appInfo = list.get(position);
		} catch (Exception e)
		{

		}
		
		/** 显示图标 */
		if (!appInfo.getIconPath().getPhone().equals(holder.icon.getTag()))
		{
			bitLoader.display(holder.icon, appInfo.getIconPath().getPhone());
		}
		name.setText(appInfo.getName());
		// The download count is followed by a literal Chinese suffix and comma, so the size text
		// can follow it on the same line.
		number.setText(appInfo.getAmount()+"次下载，");
		
		// The car package size is shown when the app's package is installed and
		// Config.IS_SHOW_ALL_SIZE is off, or when isInstall_QTorKL accepts the app; otherwise the
		// full app size is shown. Both sizes are strings parsed with Long.parseLong before
		// formatting.
		if ((AppUtil.isAppInstalled(context,Dao.getInstance(context).getAppPackageName(appInfo)) && !Config.IS_SHOW_ALL_SIZE)|| (isInstall_QTorKL(appInfo)))
		{
			
			size.setText(FileCacheUtil.getInstance(context).formatFileSize(Long
					.parseLong(appInfo.getPackageInfo().getCar().getSize())));
			sizetotal = FileCacheUtil.getInstance(context).formatFileSize(Long
					.parseLong(appInfo.getPackageInfo().getCar().getSize()));
			
			totalTextView.setText(FileCacheUtil.getInstance(context).formatFileSize(Long
					.parseLong(appInfo.getPackageInfo().getCar().getSize())));
		} else
		{
			size.setText(FileCacheUtil.getInstance(context).formatFileSize(Long
					.parseLong(appInfo.getSize())));
			sizetotal = FileCacheUtil.getInstance(context).formatFileSize(Long
					.parseLong(appInfo.getSize()));
			totalTextView.setText(FileCacheUtil.getInstance(context).formatFileSize(Long
					.parseLong(appInfo.getSize())));
		}
		
		introduction.setText(appInfo.getDetailInfo());

		try
		{
			// The task is looked up by app id on every bind, so a status changed elsewhere in the
			// shared map shows up after the next notifyAllAdp.
			downloadApp = Config.DownloadTaskMap.get(list.get(position)
					.getAppId());
		} catch (Exception e)
		{

		}

		// For any existing task that is neither installed nor ready to install, the count and size
		// are made visible first; the status branches below may hide them again.
		if (null != downloadApp
				&& (Constants.INSTALLED != downloadApp.getStatus() && Constants.INSTALL != downloadApp.getStatus()))
		{
			if ((AppUtil.isAppInstalled(
					context,
					Dao.getInstance(context).getAppPackageName(
							list.get(position))) && !Config.IS_SHOW_ALL_SIZE))
			{
				max = (int) Long.parseLong(list.get(position)
						.getPackageInfo().getCar().getSize());
				max1 = Long.parseLong(list.get(position)
						.getPackageInfo().getCar().getSize());
			} else
			{
				max = (int) Long.parseLong(list.get(position).getSize());
				max1 = Long.parseLong(list.get(position)
						.getSize());
			}
			
			current = (int) Long.parseLong(downloadApp.getDownloadSize());
			number.setVisibility(View.VISIBLE);
			size.setVisibility(View.VISIBLE);
		}

		// No task yet: show the start label and border, restore the details hidden by download
		// states, and hide the speed row and the Wi-Fi wait flag.
		if (null == downloadApp)
		{
			downloadstate.setText(context
					.getString(R.string.download_recommend_start));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.title_bar_background));
			downloadbox
					.setBackgroundDrawable(context
							.getResources()
							.getDrawable(
									R.drawable.appwall_downloadicon_bd));
			introduction.setVisibility(View.VISIBLE);
			number.setVisibility(View.VISIBLE);
			size.setVisibility(View.VISIBLE);
			speedLinear.setVisibility(View.GONE);
			waitwf.setVisibility(View.GONE);
			downloadbox.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					// Wi-Fi-only mode without Wi-Fi: a task with a download size of "0" is
					// registered in the shared map and download list and persisted, then marked
					// DIRECTDOWNLOAD so a later bind on Wi-Fi starts it; nothing is downloaded
					// yet.
					if(isOnlyWifi())
					{
						downloadstate.setText(context.getString(R.string.download_recommend_wait_for_wifi));
						DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
						Log.v("RecommendDownload", "5");
						downloadTaskInfo.setAppId(list.get(position).getAppId());
						downloadTaskInfo.setDownloadSize("0");
						Config.DownloadTaskMap.put(list.get(position)
								.getAppId(), downloadTaskInfo);
						Config.DownloadAppInfoList.add(list
								.get(position));
						Dao.getInstance(context).insertOrUpdateDownloadApp(
								downloadTaskInfo);
						downloadTaskInfo.setStatus(Constants.DIRECTDOWNLOAD);
						RefreshUtil.notifyAllAdp();
						
					}else{
						// Otherwise the task starts as WAITTING with size "0", is added to the
						// shared map, the download list and the database, and
						// DownloadUtil.download is started for it.
						DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
						downloadTaskInfo.setStatus(Constants.WAITTING);
						downloadprogress.setProgress(0);
						RefreshUtil.notifyAllAdp();
						downloadTaskInfo.setAppId(list.get(position).getAppId());
						downloadTaskInfo.setDownloadSize("0");
						Config.DownloadTaskMap.put(list.get(position)
								.getAppId(), downloadTaskInfo);
						Config.DownloadAppInfoList.add(list
								.get(position));
						Dao.getInstance(context).insertOrUpdateDownloadApp(
								downloadTaskInfo);
						downloadUtil.download(list.get(position));
					}
				}
			});
		} else if (Constants.DIRECTDOWNLOAD == downloadApp.getStatus())
		{
			// DIRECTDOWNLOAD means waiting for Wi-Fi; once isOnWifi reports a connection, binding
			// the row itself switches the task to WAITTING and starts the download.
			if (isOnWifi())
			{
				Config.DownloadTaskMap.get(list.get(position).getAppId())
				.setStatus(Constants.WAITTING);
				RefreshUtil.notifyAllAdp();
				Log.v("RecommendDownload", "6");
				downloadUtil.download(list.get(position));
				waitwf.setVisibility(View.GONE);
			} else
			{
				// Still off Wi-Fi: the task is persisted, any running HTTP request for it is
				// cancelled, and the row shows the wait-for-Wi-Fi state.
				Dao.getInstance(context).insertOrUpdateDownloadApp(
						Config.DownloadTaskMap.get(list.get(position)
								.getAppId()));
				if (Config.HttpHandlerMap.get(list.get(position).getAppId()) != null)
				{
					Config.HttpHandlerMap.get(list.get(position).getAppId())
							.cancel();
				}
				setWaitWifi();
				// Clicking while waiting for Wi-Fi forces the download on the current connection.
				downloadbox.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Dao.getInstance(context).insertOrUpdateDownloadApp(
								Config.DownloadTaskMap.get(list.get(position)
										.getAppId()));
						if (Config.HttpHandlerMap.get(list.get(position).getAppId()) != null)
						{
							Config.HttpHandlerMap.get(list.get(position).getAppId())
								.cancel();
						}
						Config.DownloadTaskMap.get(list.get(position)
								.getAppId()).setStatus(Constants.WAITTING);
						downloadUtil.download(list.get(position));
						waitwf.setVisibility(View.GONE);
						// The onlyWifi flag set here exempts this task from the check in the
						// DOWNLOADING branch, so it is not sent back to waiting for Wi-Fi.
						Config.DownloadTaskMap.get(list.get(position)
								.getAppId()).setOnlyWifi(true);
					}
				});
			}

		} else if (Constants.PAUSE == downloadApp.getStatus())
		{
			// A paused task loses its onlyWifi exemption, so resuming it is subject to the
			// Wi-Fi-only setting again.
			Config.DownloadTaskMap.get(list.get(position).getAppId())
					.setOnlyWifi(false);
			waitwf.setVisibility(View.GONE);
			introduction.setVisibility(View.GONE);
			downloadstate.setText(context
					.getString(R.string.download_recommend_start_download));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.title_bar_title));
			downloadbox.setBackgroundResource(R.drawable.icon_bd);

			if ((AppUtil.isAppInstalled(context,Dao.getInstance(context).getAppPackageName(appInfo)) && !Config.IS_SHOW_ALL_SIZE)|| (isInstall_QTorKL(appInfo)))
			{
				// Percent is downloaded bytes times 100 divided by the chosen total and truncated,
				// e.g. 3,000,000 of 12,000,000 gives 25; the multiplication is done on long values
				// before the int cast.
				progressPercent = (int) ((Long.parseLong(downloadApp
						.getDownloadSize()) * 100) / (Long
						.parseLong(appInfo.getPackageInfo().getCar().getSize())));
			} else
			{
				progressPercent = (int) ((Long.parseLong(downloadApp
						.getDownloadSize()) * 100) / (Long
						.parseLong(appInfo.getSize())));
			}

			downloadprogress.setVisibility(View.VISIBLE);
			downloadprogress.setProgress(progressPercent);
			speed.setText("已暂停");
			String curSize = FileCacheUtil.getInstance(context)
					.formatFileSize(Long.parseLong(downloadApp.getDownloadSize()));
			if(curSize == ""){
				curSize = "0k";
			}
			currentTextView.setText(""+curSize+"/");
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.title_bar_title));
			totalTextView.setVisibility(View.VISIBLE);
			number.setVisibility(View.GONE);
			size.setVisibility(View.GONE);
			speedLinear.setVisibility(View.VISIBLE);
			// Resume is chosen at click time: wait for Wi-Fi or restart the download, see
			// ResumeClickListener.
			downloadbox
					.setOnClickListener(new ResumeClickListener(this, position));

		} else if (Constants.DOWNLOADING == downloadApp.getStatus())
		{
			// Wi-Fi-only mode without Wi-Fi and no onlyWifi exemption: the task is moved to
			// DIRECTDOWNLOAD, persisted and its request cancelled; this bind changes no views, and
			// the next refresh draws the waiting state.
			if (isOnlyWifi() && !downloadApp.getisOnlyWifi())
			{
				downloadApp.setStatus(Constants.DIRECTDOWNLOAD);
				Dao.getInstance(context).insertOrUpdateDownloadApp(
						Config.DownloadTaskMap.get(list.get(position)
								.getAppId()));
				if (null != Config.HttpHandlerMap.get(list.get(position)
						.getAppId()))
				{
					Config.HttpHandlerMap.get(list.get(position).getAppId())
							.cancel();
				}

			} else
			{
				// Normal download display: hide the details, show the speed row and the progress
				// as a percentage of 100.
				waitwf.setVisibility(View.GONE);
				speedLinear.setVisibility(View.VISIBLE);
				introduction.setVisibility(View.GONE);
				downloadstate.setText(context
						.getString(R.string.download_recommend_downloading));
				downloadstate.setTextColor(context.getResources().getColor(
						R.color.title_bar_title));
				downloadbox.setBackgroundResource(R.drawable.icon_bd);

				if ((AppUtil.isAppInstalled(
						context,
						Dao.getInstance(context).getAppPackageName(appInfo)) && !Config.IS_SHOW_ALL_SIZE)
						|| (isInstall_QTorKL(appInfo)))
				{
					progressPercent = (int) ((Long.parseLong(downloadApp
							.getDownloadSize()) * 100) / (Long
							.parseLong(appInfo.getPackageInfo().getCar()
									.getSize())));
				} else
				{
					progressPercent = (int) ((Long.parseLong(downloadApp
							.getDownloadSize()) * 100) / (Long
							.parseLong(appInfo.getSize())));
				}
				// The maximum is fixed at 100 because progressPercent is a percentage, not a byte
				// count.
				downloadprogress.setMax(100);
				downloadprogress.setProgress(progressPercent);
				Log.e("RecommendList", "aaaaaaaaaaaaaaaaa"+downloadprogress.getMax());

				String curSize = FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(downloadApp.getDownloadSize()));
				if(curSize == ""){
					curSize = "0k";
				}
				currentTextView.setText(""+curSize+"/");
				totalTextView.setText(""+sizetotal);
				// a zero speed turns the "/s" suffix into "0k/s"
				speed.setText(""+ FileCacheUtil.getInstance(context).formatFileSize(downloadApp.getSpeed())+"/s".replace(downloadApp.getSpeed() == 0 ? "/s":" ","0k/s"));
				number.setVisibility(View.GONE);
				size.setVisibility(View.GONE);
				downloadbox
						.setOnClickListener(new PauseClickListener(this, position));
			}

		} else if (Constants.INSTALLED == downloadApp.getStatus())
		{
			// Installed: the label depends on whether Dao returns a package name and whether it
			// equals PlayerAppChecker.myRadioNeuPackage.
			String str = Dao.getInstance(context).getAppPackageName(list.get(position));
			introduction.setVisibility(View.VISIBLE);
			speedLinear.setVisibility(View.GONE);
			number.setVisibility(View.VISIBLE);
			size.setVisibility(View.VISIBLE);
			downloadbox.setBackgroundResource(R.drawable.icon_bd);
			size.setText(sizetotal);
			waitwf.setVisibility(View.GONE);
			if(str != null){

				if(str.equals(PlayerAppChecker.myRadioNeuPackage)){
					downloadstate.setText(context
							.getString(R.string.local_create));
				}else{
					downloadstate.setText(context
							.getString(R.string.downloaded_root));
				}
				downloadstate.setTextColor(context.getResources().getColor(
						R.color.title_bar_title));
				/** 动态设置下载状态 */
				downloadprogress.setProgress(100);
				
				downloadbox.setOnClickListener(new InstalledRadioClickListener(this));
			}else{
				downloadstate.setText(context
						.getString(R.string.local_create));
				introduction.setVisibility(View.VISIBLE);
				speedLinear.setVisibility(View.GONE);
				downloadstate.setTextColor(context.getResources().getColor(
						R.color.title_bar_title));
				/** 动态设置下载状态 */
				downloadprogress.setProgress(100);
				downloadbox.setBackgroundResource(R.drawable.icon_bd);
				downloadbox.setOnClickListener(new InstalledClickListener(this));
			}
			

		}
		else if (Constants.INSTALL == downloadApp.getStatus())
		{
			// INSTALL means the package is downloaded and awaits installation: the bar is filled
			// to its maximum and a click hands the app to DownloadUtil.installApk.
			number.setVisibility(View.VISIBLE);
			size.setVisibility(View.VISIBLE);
			number.setText(appInfo.getAmount()+"次下载，");
			size.setText(sizetotal);
			waitwf.setVisibility(View.GONE);
			downloadstate.setText(context
					.getString(R.string.download_error));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.title_bar_title));
			introduction.setVisibility(View.VISIBLE);
			speedLinear.setVisibility(View.GONE);
			downloadprogress.setProgress(downloadprogress.getMax());
			downloadbox.setBackgroundResource(R.drawable.icon_bd);
			downloadbox
					.setOnClickListener(new InstallClickListener(this, position));
		} 
		else if (Constants.DOWNLOAD_FAIL == downloadApp.getStatus())
		{
			// Failed download: the speed row shows a literal Chinese failure text in place of a
			// speed, and a click retries through RetryClickListener.
			downloadstate.setText(context
					.getString(R.string.download_pause));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.title_bar_title));
			number.setVisibility(View.GONE);
			size.setVisibility(View.GONE);
			introduction.setVisibility(View.GONE);
			speedLinear.setVisibility(View.VISIBLE);
			speed.setText("下载失败");
			waitwf.setVisibility(View.GONE);
			downloadbox.setBackgroundResource(R.drawable.icon_bd);
			downloadbox
					.setOnClickListener(new RetryClickListener(this, position));
		} else if (Constants.WAITTING == downloadApp.getStatus())
		{
			// Waiting tasks show zero speed.
			waitwf.setVisibility(View.GONE);
			speed.setText("0k/s");
			// Whether the details are shown is decided by the speed row's current visibility,
			// which a recycled row keeps from its previous bind; a row that was paused or
			// downloading keeps its compact layout.
			if(speedLinear.getVisibility() == View.VISIBLE){
				number.setVisibility(View.GONE);
				size.setVisibility(View.GONE);
				introduction.setVisibility(View.GONE);
			}else{
				number.setVisibility(View.VISIBLE);
				size.setVisibility(View.VISIBLE);
				introduction.setVisibility(View.VISIBLE);
			}
			downloadstate.setText(context
					.getString(R.string.download_recommend_waiting));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.title_bar_background));
			if (((AppUtil.isAppInstalled(
					context,
					Dao.getInstance(context).getAppPackageName(appInfo)) && !Config.IS_SHOW_ALL_SIZE))
					|| (isInstall_QTorKL(appInfo)))
			{
				progressPercent = (int) ((Long.parseLong(downloadApp
						.getDownloadSize()) * 100) / (Long
						.parseLong(appInfo.getPackageInfo().getCar()
								.getSize())));
			} else
			{
				progressPercent = (int) ((Long.parseLong(downloadApp
						.getDownloadSize()) * 100) / (Long
						.parseLong(appInfo.getSize())));
			}
			downloadprogress.setMax(100);
			downloadprogress.setProgress(progressPercent);
			downloadbox.setBackgroundResource(R.drawable.icon_bd);
			downloadbox
					.setOnClickListener(new WaitingClickListener(this));
		}
		return convertView;
	}
	
	/** 判断是否安装 */
	public static boolean isAppInstalled(Context context, String packagename)
	{
		// Treats a package as installed when the PackageManager can return its label; a null
		// package name is reported as not installed without querying.
		if (packagename == null)
		{
			return false;
		}
		String s = getAppNameByPackageName(context, packagename);
		if (s == null)
		{
			return false;
		} else
		{
			return true;
		}
	}

	/** 返回应用名称 */
	public static String getAppNameByPackageName(Context context,
			String packageName)
	{
		// Returns the application label as a string, or null when the package is not found.
		PackageManager pm = context.getPackageManager();
		String name = null;
		try
		{
			name = pm.getApplicationLabel(
					pm.getApplicationInfo(packageName, 128)).toString();
			Log.e("RecommendList", "name" + name);
		} catch (PackageManager.NameNotFoundException e)
		{
		}
		return name;
	}

	/** 返回应用版本 */
	public static String getAppVersion(Context context, String packageName)
	{
		String version = null;
		// A missing package leaves the freshly built PackageInfo, whose versionName is unset, so
		// null is returned.
		PackageInfo packageInfo = new PackageInfo();
		try
		{
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		if (packageInfo != null)
		{
			version = packageInfo.versionName;
		}
		return version;
	}

	/** 蜻蜓FM或考拉车载电台已安装且版本不低于基准版本时返回true */
	private boolean isInstall_QTorKL(AppInfoBean info) {
		// Only a bean whose name equals one of the two radio app names can pass, and only when
		// that app's package is installed; the installed version is stored in appVersion.
		if (isAppInstalled(context, PlayerAppChecker.qingtingPackage) && info.getName().equals("蜻蜓FM")) {
			appVersion = getAppVersion(context, PlayerAppChecker.qingtingPackage);
			Log.e("RecommendList", "Recommend_QTappVesrion" + appVersion);
			// True when the installed version compares equal to or newer than the base version
			// from Constants.
			if (VersionUtil.compareVersion(appVersion, Constants.baseQingVersion) >= 0) {
				return true;
			}
		} else if (isAppInstalled(context, PlayerAppChecker.myRadioAutoPackage) && info.getName().equals("考拉车载电台")) {
			appVersion = getAppVersion(context, PlayerAppChecker.myRadioAutoPackage);
			Log.e("RecommendList", "Recommend_KLappVesrion" + appVersion);
			if (VersionUtil.compareVersion(appVersion, Constants.baseKaoVersion) >= 0) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Returns true when the Wi-Fi-only setting is "on" and the Wi-Fi flag is not "true";
	 * Boolean.parseBoolean reads a missing or other flag as false.
	 */
	final boolean isOnlyWifi()
	{
		xml = new XmlUtil(context, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);

		// Example: download_wifi "on" with isWifiCon "false" gives true, and with isWifiCon "true"
		// gives false; any other download_wifi value gives false.
		return !wifiConnected && status.equals("on");
	}
	/**
	 * Reports only the stored Wi-Fi flag; the download_wifi setting is read but does not affect
	 * the result.
	 */
	private boolean isOnWifi(){
		xml = new XmlUtil(context, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);
		return wifiConnected;
	}
	
	/**
	 * Switches the views in the adapter's fields to the wait-for-Wi-Fi look and shows the Wi-Fi
	 * wait flag.
	 */
	final void setWaitWifi(){
		downloadstate
				.setText(context
						.getString(R.string.download_recommend_wait_for_wifi));
				downloadstate.setTextColor(context.getResources().getColor(
						R.color.title_bar_title));
				downloadbox.setBackgroundResource(R.drawable.icon_bd);
				waitwf.setVisibility(View.VISIBLE);
				introduction.setVisibility(View.GONE);
	}


	/**
	 * Holds the looked-up child views of one row so recycled rows skip findViewById; it is stored
	 * as the row view's tag.
	 */
	public static class ViewHolder {

	    public TextView currentTextView;
	    public TextView totalTextView;
	    public TextView shu;
	    public TextView flag;
	    public ImageView icon;
	    public TextView name;
	    public TextView introduction;
	    public TextView number;
	    public TextView size;
	    public RelativeLayout downloadbox;
	    public ProgressBar downloadprogress;
	    public LinearLayout speedLinear;
	    public TextView downloadstate;
	    public TextView speed;
	    public TextView waitwf;
	}

	/**
	 * Each listener keeps the row position and reads the app from the adapter's list only when
	 * clicked.
	 */
	static class ResumeClickListener implements View.OnClickListener {

	    final RecommendListAdapter adapter;
	    private final int position;

	    ResumeClickListener(RecommendListAdapter adapter, int i) {
	        this.adapter = adapter;
	        position = i;
	    }

	    public void onClick(View view) {
	        // Wi-Fi-only mode without Wi-Fi: the task is marked DIRECTDOWNLOAD and the views in
	        // the adapter fields show the waiting look; the download starts from getView once
	        // Wi-Fi is reported.
	        if (adapter.isOnlyWifi()) {
	            adapter.setWaitWifi();
	            Config.DownloadTaskMap.get(adapter.list.get(position).getAppId()).setStatus(Constants.DIRECTDOWNLOAD);
	            RefreshUtil.notifyAllAdp();
	        } else {
	            // The WAITTING status is set before persisting so the database stores it, and any
	            // old request is cancelled before download starts a new one.
	            Config.DownloadTaskMap.get(adapter.list.get(position).getAppId()).setStatus(Constants.WAITTING);
	            Dao.getInstance(adapter.context).insertOrUpdateDownloadApp(
	                    Config.DownloadTaskMap.get(adapter.list.get(position).getAppId()));
	            if (Config.HttpHandlerMap.get(adapter.list.get(position).getAppId()) != null) {
	                Config.HttpHandlerMap.get(adapter.list.get(position).getAppId()).cancel();
	            }
	            RefreshUtil.notifyAllAdp();
	            adapter.downloadUtil.download(adapter.list.get(position));
	        }
	    }
	}

	/**
	 * Pauses by setting PAUSE, persisting it, cancelling the HTTP request and refreshing all
	 * adapters; the downloaded size is not reset, so the paused row still shows its progress.
	 */
	static class PauseClickListener implements View.OnClickListener {

	    final RecommendListAdapter adapter;
	    private final int position;

	    PauseClickListener(RecommendListAdapter adapter, int i) {
	        this.adapter = adapter;
	        position = i;
	    }

	    public void onClick(View view) {
	        // Status is set first so the record written by insertOrUpdateDownloadApp already holds
	        // PAUSE.
	        Config.DownloadTaskMap.get(adapter.list.get(position).getAppId()).setStatus(Constants.PAUSE);
	        Dao.getInstance(adapter.context).insertOrUpdateDownloadApp(
	                Config.DownloadTaskMap.get(adapter.list.get(position).getAppId()));
	        if (Config.HttpHandlerMap.get(adapter.list.get(position).getAppId()) != null) {
	            Config.HttpHandlerMap.get(adapter.list.get(position).getAppId()).cancel();
	        }
	        RefreshUtil.notifyAllAdp();
	    }
	}

	static class InstalledRadioClickListener implements View.OnClickListener {

	    final RecommendListAdapter adapter;

	    InstalledRadioClickListener(RecommendListAdapter adapter) {
	        this.adapter = adapter;
	    }

	    public void onClick(View v) {
	    }
	}

	static class InstalledClickListener implements View.OnClickListener {

	    final RecommendListAdapter adapter;

	    InstalledClickListener(RecommendListAdapter adapter) {
	        this.adapter = adapter;
	    }

	    public void onClick(View v) {
	    }
	}

	/**
	 * Hands the app at the stored position to DownloadUtil.installApk.
	 */
	static class InstallClickListener implements View.OnClickListener {

	    final RecommendListAdapter adapter;
	    private final int position;

	    InstallClickListener(RecommendListAdapter adapter, int i) {
	        this.adapter = adapter;
	        position = i;
	    }

	    public void onClick(View view) {
	        adapter.downloadUtil.installApk(adapter.list.get(position));
	    }
	}

	/**
	 * Like the Wi-Fi and status 5 path in ResumeClickListener, but it neither persists status
	 * 5 nor cancels an existing request before calling download().
	 */
	static class RetryClickListener implements View.OnClickListener {

	    final RecommendListAdapter adapter;
	    private final int position;

	    RetryClickListener(RecommendListAdapter adapter, int i) {
	        this.adapter = adapter;
	        position = i;
	    }

	    public void onClick(View view) {
	        if (adapter.isOnlyWifi()) {
	            adapter.setWaitWifi();
	            Config.DownloadTaskMap.get(adapter.list.get(position).getAppId()).setStatus(Constants.DIRECTDOWNLOAD);
	            RefreshUtil.notifyAllAdp();
	        } else {
	            Config.DownloadTaskMap.get(adapter.list.get(position).getAppId()).setStatus(Constants.WAITTING);
	            RefreshUtil.notifyAllAdp();
	            adapter.downloadUtil.download(adapter.list.get(position));
	        }
	    }
	}

	static class WaitingClickListener implements View.OnClickListener {

	    final RecommendListAdapter adapter;

	    WaitingClickListener(RecommendListAdapter adapter) {
	        this.adapter = adapter;
	    }

	    public void onClick(View v) {
	    }
	}
}
