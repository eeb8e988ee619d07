/*
 * Binds a list of AppInfoBean to rows of the recommendation list and turns each app's download
 * task into row state and a click action. getView fills the icon, name, download count, size and
 * description. It then looks up the app's task in the shared Config.DownloadTaskMap by app id, and
 * the task's status picks the label, colour, progress drawable and click listener. The click
 * listeners change that shared map, persist the change through Dao, cancel any handler in
 * Config.HttpHandlerMap and call RefreshUtil.notifyAllAdp. Where needed they also start work
 * through DownloadUtil, so every adapter that is notified redraws from the same map.
 */
package com.neusoft.ssp.botai.assistant.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.ArithUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.botai.assistant.util.DownloadUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.List;

/**
 * 应用推荐列表适配器
 */
@SuppressLint("ResourceAsColor")
public class RecommendListAdapter extends BaseAdapter{
	Context context;
	List<AppInfoBean> list;
	AppInfoBean appInfo;
	private String s;
	private DownloadTaskInfo downloadApp;
	/**
	 * Loads the app icons and shows icon_default while an icon is loading.
	 */
	private BitmapLoaderUtil bitLoader;
	/**
	 * Progress bar maximum and downloaded amount for the row being bound. getView sets both before
	 * any status branch that reads them.
	 */
	private int max;
	private int mark = 0;
	private int current;
	private boolean isFromUpdate = false;
	private ViewHolder viewHolder;

	/** 下载工具类 **/
	DownloadUtil downloadUtil;

	/**
	 * The list is kept by reference, so getCount and getView see later changes to it, once the
	 * adapter has been notified.
	 */
	public RecommendListAdapter(Context context, List<AppInfoBean> list){
		this.context = context;
		this.list = list;
		bitLoader = new BitmapLoaderUtil(context);
		bitLoader.setDefaultLoadingImage(R.drawable.icon_default);
		downloadUtil = DownloadUtil.getInstance(context);
	}
	/**
	 * Widgets of the row most recently bound by getView, overwritten on every call; holder keeps
	 * the per-row references.
	 */
	public RelativeLayout downloadbox;
	public ProgressBar downloadprogress;
	public TextView downloadstate;
	public ImageView icon;
	public TextView name;
	public TextView flag;
	public TextView number;
	public TextView size;
	public TextView introduction;
	public TextView textview_recommend_waitwifi;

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
		// The position doubles as the id, so an id follows the slot, not the app, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			// Inflating with a null parent means the root's layout_* attributes from XML are not
			// resolved against the list.
			view = LayoutInflater.from(context).inflate(R.layout.assistant_recommendlist_item, null);
			icon = (ImageView)view.findViewById(R.id.iv_recommendlist_icon);
			name = (TextView)view.findViewById(R.id.tv_recommendlist_name);
			flag = (TextView)view.findViewById(R.id.tv_recommendlist_flag);
			number = (TextView)view.findViewById(R.id.tv_recommendlist_number);
			size = (TextView)view.findViewById(R.id.tv_recommendlist_size);
			introduction = (TextView)view.findViewById(R.id.tv_recommendlist_introduction);
			downloadbox = (RelativeLayout) view.findViewById(R.id.re_recommendlist_downloadbox);
			downloadprogress = (ProgressBar) view.findViewById(R.id.pb_downloaditem_progress);
			downloadstate = (TextView) view.findViewById(R.id.tv_recommendlist_downloadstate);
			textview_recommend_waitwifi = (TextView) view.findViewById(R.id.textview_recommend_waitwifi);
			holder.icon = icon;
			holder.name = name;
			holder.flag = flag;
			holder.number = number;
			holder.size = size;
			holder.introduction = introduction;
			holder.downloadbox = downloadbox;
			holder.downloadprogress = downloadprogress;
			holder.downloadstate = downloadstate;
			holder.textview_recommend_waitwifi = textview_recommend_waitwifi;
			view.setTag(holder);
		}else{
			// A recycled row reuses the widgets cached in its tag instead of calling findViewById
			// again.
			holder = (ViewHolder)view.getTag();
			icon = holder.icon;
			name = holder.name;
			flag = holder.flag;
			number = holder.number;
			size = holder.size;
			introduction = holder.introduction;
			downloadbox = holder.downloadbox;
			downloadprogress = holder.downloadprogress;
			downloadstate = holder.downloadstate;
			textview_recommend_waitwifi = holder.textview_recommend_waitwifi;
		}

		appInfo = list.get(position);

		// The icon is only reloaded when the view's tag differs from this app's phone icon path.
		// equals is called on the path, so a null path throws.
		if (!appInfo.getIconPath().getPhone().equals(holder.icon.getTag())) {
			bitLoader.display(holder.icon, appInfo.getIconPath().getPhone());
		}

		name.setText(appInfo.getName());
		flag.setVisibility(View.GONE);
		number.setText(appInfo.getAmount() + "次下载");

		// 判断应用要显示的大小
		if(AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(appInfo)) && !Config.IS_SHOW_ALL_SIZE){
			// Installed apps show the car package size unless Config.IS_SHOW_ALL_SIZE is set;
			// other apps show the full size. Both strings must parse as a long, or parseLong
			// throws NumberFormatException.
			size.setText(FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(appInfo.getPackageInfo().getCar().getSize())));
			s = appInfo.getPackageInfo().getCar().getSize();
		}else{
			size.setText(FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(appInfo.getSize())));
			s = appInfo.getSize();
		}

		introduction.setText(appInfo.getDetailInfo());

		// A null result means the app has never been queued and selects the "download" branch
		// below.
		downloadApp = Config.DownloadTaskMap.get(list.get(position)
				.getAppId());
		// Progress is only set for a task that is not INSTALLED or INSTALL. The bar's maximum uses
		// the same size choice as the size text. For example, a size of "2097152" and a
		// downloadSize of "1048576" give max 2097152 and a half-full bar. The (int) casts truncate
		// values beyond int range.
		if (downloadApp != null && downloadApp.getStatus() != Constants.INSTALLED && downloadApp.getStatus() != Constants.INSTALL) {
			//            计算需要显示的包大小
			if(AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(list.get(position)))
					&& !Config.IS_SHOW_ALL_SIZE){
				max = (int) Long.parseLong(list.get(position).getPackageInfo().getCar().getSize());
				downloadprogress.setMax(max);
			}else{
				max = (int) Long.parseLong(list.get(position).getSize());
				downloadprogress.setMax(max);
			}

			current = (int) Long.parseLong(downloadApp.getDownloadSize());
			downloadprogress.setProgress(current);
		}

		// A row with no task shows the download label, an empty bar and no wait-for-wifi hint.
		if (downloadApp == null) {
			// 没下载过显示下载态
			downloadstate.setText(context.getString(R.string.assistant_download_state_download));
			downloadstate.setTextColor(context.getResources().getColor(R.color.assistant_list_number));
			downloadprogress.setProgress(0);
			textview_recommend_waitwifi.setVisibility(View.GONE);

			// 设置点击事件
			downloadbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 点击改变状态
					DownloadTaskInfo info = new DownloadTaskInfo();
					info.setStatus(Constants.WAITTING);
					// 进行通知
					RefreshUtil.notifyAllAdp();
					info.setAppId(list.get(position).getAppId());
					info.setDownloadSize("0");
					// 放到下载map里
					Config.DownloadTaskMap.put(list.get(position).getAppId(),
							info);
					Config.DownloadAppInfoList.add(list.get(position));
					Dao.getInstance(context).insertOrUpdateDownloadApp(info);
					downloadUtil.download(list.get(position));
				}

			});
		} else if (downloadApp.getStatus() == Constants.PAUSE) {
			// 下载中显示
			downloadstate.setText(context.getString(R.string.assistant_download_state_downding));
            Drawable drawable = context.getResources().getDrawable(R.drawable.pb_downloading_bg);
            downloadprogress.setProgressDrawable(drawable);

			// i is the progress as an integer percentage from ArithUtil; a quotient of 0.5 gives
			// 50, and 50 or more picks the downloaded colour.
			int i = (int)ArithUtil.mul(ArithUtil.div(current, max, 2), 100);
			if (i >= 50) {
				downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
			} else {
				downloadstate.setTextColor(context.getResources().getColor(R.color.assistant_list_size));
			}
			textview_recommend_waitwifi.setVisibility(View.GONE);

			// 设置点击事件
			downloadbox.setOnClickListener(new OnClickListener() {
				// Resume from pause: the click expects the map still to hold this app's task, or
				// get returns null and setStatus throws. The task is set to WAITTING and saved,
				// any live HTTP handler is cancelled, and then a new download starts.
				public void onClick(View v) {
					Config.DownloadTaskMap.get(list.get(position).getAppId())
					.setStatus(Constants.WAITTING);
					Dao.getInstance(context).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(list.get(position)
									.getAppId()));
					
					if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null){
						Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
					}
					RefreshUtil.notifyAllAdp();
					downloadUtil.download(list.get(position));
					Log.e("dev", "Recommend appInfo=============111111" +list.get(position).getName());
				}
			});
		} else if (downloadApp.getStatus() == Constants.DOWNLOADING) {
			// This label is replaced at once by the percentage below.
			downloadstate.setText(context.getString(R.string.assistant_download_state_stop));
			downloadprogress.setProgressDrawable(context.getResources().getDrawable(R.drawable.pb_downloading_bg));
			int i = (int)ArithUtil.mul(ArithUtil.div(current, max, 2), 100);
			// The label is capped: any i of 100 or more shows "100%", while 42 shows "42%".
			if (i > 99) {
				downloadstate.setText("100%");
			} else {
				downloadstate.setText(i + "%");
			}
			if (i >= 50) {
				downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
			} else {
				downloadstate.setTextColor(context.getResources().getColor(R.color.assistant_list_size));
			}
			textview_recommend_waitwifi.setVisibility(View.GONE);
			downloadbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Pause: status becomes PAUSE, is saved, and the HTTP handler is cancelled. No
					// new download is started, so the row stays paused until clicked again.
					Config.DownloadTaskMap.get(list.get(position).getAppId())
							.setStatus(Constants.PAUSE);
					Dao.getInstance(context).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(list.get(position)
									.getAppId()));
					if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null){
						Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
					}
					RefreshUtil.notifyAllAdp();
				}
			});
		} else if (downloadApp.getStatus() == Constants.INSTALLED) {
			// This local s hides the field s and holds the package name Dao stores for the app.
			String s = Dao.getInstance(context).getAppPackageName(list.get(position));
			if(s != null){
				// When the stored package name equals PlayerAppChecker.myRadioNeuPackage the row shows the installed text;
				// otherwise the downloaded text.
				if(s.equals(PlayerAppChecker.myRadioNeuPackage)){
					downloadstate.setText(context.getString(R.string.assistant_install_state_installed));
		            Drawable drawable = context.getResources().getDrawable(R.drawable.pb_downloading_bg);
		            downloadprogress.setProgressDrawable(drawable);
		            downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
		            downloadprogress.setProgress(downloadprogress.getMax());
				}else{
					downloadstate.setText(context.getString(R.string.assistant_downloaded_state_installed));
				}
				// These lines run for both package cases above, so both end with a full bar in the
				// downloaded colour.
				Drawable drawable = context.getResources().getDrawable(R.drawable.pb_downloading_bg);
				downloadprogress.setProgressDrawable(drawable);
				downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
				downloadprogress.setProgress(downloadprogress.getMax());
				textview_recommend_waitwifi.setVisibility(View.GONE);
				downloadbox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 已安装，点击无操作
					}
				});
			}else{
				// With no stored package name, the installed label is shown and the progress
				// drawable is left as it is.
				downloadstate.setText(context.getString(R.string.assistant_install_state_installed));
				downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
				downloadprogress.setProgress(downloadprogress.getMax());
				textview_recommend_waitwifi.setVisibility(View.GONE);
				downloadbox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 已安装，点击无操作
					}
				});
			}
		} else if (downloadApp.getStatus() == Constants.INSTALL) {
			// The download is complete and the app is not yet installed; a click hands the APK to
			// DownloadUtil.installApk.
			downloadstate.setText(context.getString(R.string.assistant_install_state_downding));
            downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
            downloadprogress.setProgress(downloadprogress.getMax());
			textview_recommend_waitwifi.setVisibility(View.GONE);
			downloadbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					downloadUtil.installApk(list.get(position));
				}
			});
		} else if (downloadApp.getStatus() == Constants.DOWNLOAD_FAIL) {
			// Failed download: the error drawable is shown. The click sets the task to WAITTING
			// and starts again, without writing to Dao or cancelling a handler.
			downloadstate.setText(context.getString(R.string.assistant_download_state_error));
			downloadstate.setTextColor(context.getResources().getColor(R.color.assistant_list_size));
			Drawable drawable = context.getResources().getDrawable(R.drawable.pb_downloaderror_bg);
            downloadprogress.setProgressDrawable(drawable);
			textview_recommend_waitwifi.setVisibility(View.GONE);
			downloadbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Config.DownloadTaskMap.get(list.get(position).getAppId())
							.setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					downloadUtil.download(list.get(position));
				}
			});
		} else if (downloadApp.getStatus() == Constants.WAITTING) {
			// A waiting task gets the installing label, and its click listener does nothing.
			downloadstate.setText(context.getString(R.string.assistant_install_state_installing));
			int i = (int)ArithUtil.mul(ArithUtil.div(current, max, 2), 100);
			if(i >= 50){
				downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
			}else{
				downloadstate.setTextColor(context.getResources().getColor(R.color.assistant_list_size));
			}
			Drawable drawable = context.getResources().getDrawable(R.drawable.pb_downloading_bg);
            downloadprogress.setProgressDrawable(drawable);
            textview_recommend_waitwifi.setVisibility(View.GONE);
			downloadbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				}
			});
		} else if (downloadApp.getStatus() == Constants.DIRECTDOWNLOAD) {
			// 修改为等待wifi
			downloadstate.setText(context.getString(R.string.assistant_download_state_downding));
			int i = (int)ArithUtil.mul(ArithUtil.div(current, max, 2), 100);
			if(i >= 50){
				downloadstate.setTextColor(context.getResources().getColor(R.color.disk_progress_downloaded));
			}else{
				downloadstate.setTextColor(context.getResources().getColor(R.color.assistant_list_size));
			}
			Drawable drawable = context.getResources().getDrawable(R.drawable.pb_downloading_bg);
            downloadprogress.setProgressDrawable(drawable);
            textview_recommend_waitwifi.setVisibility(View.VISIBLE);
			downloadbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Config.DownloadTaskMap.get(list.get(position).getAppId())
							.setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					textview_recommend_waitwifi.setVisibility(View.GONE);
					downloadUtil.down(list.get(position));
				}
			});
		}
		return view;
	}

	/**
	 * Stored as each row's tag so that a recycled row finds its widgets without another lookup.
	 */
	public static class ViewHolder{
		public RelativeLayout downloadbox;
		public ProgressBar downloadprogress;
		public TextView downloadstate;
		public ImageView icon;
		public TextView name;
		public TextView flag;
		public TextView number;
		public TextView size;
		public TextView introduction;
		public TextView textview_recommend_waitwifi;
	}

}
