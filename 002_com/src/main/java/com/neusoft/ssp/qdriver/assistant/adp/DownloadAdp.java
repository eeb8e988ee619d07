/*
 * Builds the rows of a download list: each row shows an app's icon, name, status text, progress
 * bar and a control button, and the button's label and click action depend on that app's task
 * status. The status is looked up by app id in the shared Config.DownloadTaskMap. Clicks change
 * that shared status and, when pausing, store it through Dao and cancel the app's HTTP handler.
 * They then call RefreshUtil.notifyAllAdp so that every adapter redraws. Row views are reused
 * through a Cache holder kept in the view's tag, and entries with no task are removed from the
 * list in a later main-thread post.
 */
package com.neusoft.ssp.qdriver.assistant.adp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.event.listener.AdapterListener;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.ArithUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

import java.util.ArrayList;

public class DownloadAdp extends BaseAdp {


	Activity activity;
	/**
	 * These view fields point at the row being bound and are reassigned on every onGetView call,
	 * so they are only meaningful within that call.
	 */
	ImageView imgApp;
	TextView txtAppName, txtStatus;
	ArrayList<AppInfoBean> list;
	BitmapLoaderUtil bitLoader;
	DownloadUtil downloadUtil;
	ProgressBar progressBar;
	Button btnControl;

	public DownloadAdp(Activity activity, ArrayList<AppInfoBean> list) {
		this.activity = activity;
		this.list = list;
		bitLoader = new BitmapLoaderUtil(activity);
		bitLoader.setDefaultLoadingImage(R.drawable.downloadfile_icon);
		// Field initializers run before the constructor body, so listener is already assigned when
		// it is passed to BaseAdp here.
		setConditions(list, listener);
		downloadUtil = DownloadUtil.getInstance(activity);
	}

	private AdapterListener listener = new AdapterListener() {

		@Override
		public View onGetView(final int position, View convertView) {
			
			Cache cache ;
			// A new row is inflated and its views looked up only when there is no recycled view;
			// recycled rows take their views from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_infor_download_adp, null);
				imgApp = (ImageView) convertView.findViewById(R.id.img_icon);
				txtAppName = (TextView) convertView.findViewById(R.id.txt_app_name);

				// 进度条的样式
				progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
				txtStatus = (TextView) convertView.findViewById(R.id.status_txt);
				btnControl = (Button) convertView.findViewById(R.id.collect_btn);
				
				cache = new Cache();
				cache.imgApp = imgApp;
				cache.txtAppName = txtAppName;
				cache.progressBar = progressBar;
				cache.txtStatus = txtStatus;
				cache.btnControl = btnControl;
				
				convertView.setTag(cache);
				
			}else {
				cache = (Cache) convertView.getTag();
				imgApp = cache.imgApp;
				txtAppName = cache.txtAppName;
				progressBar = cache.progressBar;
				txtStatus = cache.txtStatus;
				btnControl = cache.btnControl;
			}
			
			final AppInfoBean bean = list.get(position);
			// The icon is loaded only when the view's tag differs from the phone icon path, so a
			// recycled row that already shows this app keeps its image.
			if (!bean.getIconPath().getPhone().equals(imgApp.getTag())) {
				bitLoader.display(cache.imgApp, bean.getIconPath().getPhone());
			}
			txtAppName.setText(bean.getName());
			// A null result means the app has no download task, which sends the row to the removal
			// branch at the end.
			DownloadTaskInfo info = Config.DownloadTaskMap.get(bean.getAppId());
			if (info != null) {
				if (info.getStatus() == Constants.DOWNLOADING) {
					// 计算百分比
					int percent = (int) ArithUtil.mul(100,ArithUtil.div(Long.parseLong(info.getDownloadSize() == null ? "0" : info.getDownloadSize()), Long.parseLong(bean.getSize()), 2));

					// The percentage is downloaded bytes over the total size times 100. For
					// example, 512 of 2048 gives 0.25 and then 25. The value is capped so that a
					// download size larger than the listed size still shows 100%.
					percent = percent >= 100 ? 100 : percent;
					txtStatus.setText(percent+ "%");
					btnControl.setText(activity.getString(R.string.appstore_app_dowload_stop));
					btnControl.setText(activity .getString(R.string.appstore_app_download_pause));
					btnControl.setOnClickListener(new OnClickListener() {			
						@Override
						public void onClick(View v) {
							
							// Pausing sets the shared task to PAUSE and stores it, then cancels
							// the running HTTP handler if there is one. Finally it refreshes all
							// adapters so every list shows the new state.
							Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.PAUSE);
							
							Dao.getInstance(activity).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(bean.getAppId()));
							if (Config.HttpHandlerMap.get(bean.getAppId()) != null) {
								Config.HttpHandlerMap.get(bean.getAppId()).cancel();
							}
							RefreshUtil.notifyAllAdp();
						}
					});
				} else if (info.getStatus() == Constants.PAUSE) {
					
					txtStatus.setText(activity.getString(R.string.appstore_app_download_stop));
					btnControl.setText(activity.getString(R.string.appstore_app_download_still));
					btnControl.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The status is set to DOWNLOADING before the refresh so that rows
							// redraw as downloading, and then the download is started again for
							// this app.
							Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.DOWNLOADING);
							RefreshUtil.notifyAllAdp();
							downloadUtil.download(bean);
						}
					});
					
				} else if (info.getStatus() == Constants.INSTALLED) {
					txtStatus.setText("100%");
					// A max and progress of 1 fill the bar whatever the package size is.
					progressBar.setMax(1);
					progressBar.setProgress(1);
					
					// With a known package name the button opens the app; without one it only
					// shows the done label.
					final String appPackageName = Dao.getInstance(activity).getAppPackageName(bean);
					if(appPackageName != null){
						btnControl.setText(activity.getString(R.string.appstore_app_download_start));
						btnControl.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								AppUtil.openApp(activity, appPackageName);
							}
						});
					}else{
						btnControl.setText(activity.getString(R.string.appstore_app_download_done));
						btnControl.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
							}
						});
					}
					// Returning here skips the size-based progress setup below, so the full bar
					// set above stays.
					return convertView;
				} else if (info.getStatus() == Constants.INSTALL) {
					
					btnControl.setText(activity.getString(R.string.appstore_app_download_install));
					txtStatus.setText("100%");
					progressBar.setMax(1);
					progressBar.setProgress(1);
					btnControl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							downloadUtil.installApk(bean);
						}
					});
					return convertView;
				}else if(info.getStatus()  == Constants.DOWNLOAD_FAIL){
					btnControl.setVisibility(View.GONE);
					btnControl.setText(activity.getString(R.string.appstore_app_download_retry));
					btnControl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							downloadUtil.download(bean);
							v.setVisibility(View.VISIBLE);
						}
					});
				}else if(info.getStatus()  == Constants.WAITTING){
					btnControl.setText(activity.getString(R.string.appstore_app_dowload_stop));
					btnControl.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
				}
				// For the remaining statuses, the bar's max is the car package size when the app
				// is installed and IS_SHOW_ALL_SIZE is off; otherwise it is the app's full size.
				// Both sizes are decimal strings parsed as long and then cast to int.
				boolean isInstall = AppUtil.isAppInstalled(activity, Dao.getInstance(activity).getAppPackageName(bean));
				if (isInstall&&!Config.IS_SHOW_ALL_SIZE) {
					progressBar.setMax((int)Long.parseLong(bean.getPackageInfo().getCar().getSize()));
				}else {
					progressBar.setMax((int)Long.parseLong(bean.getSize()));
				}
				// A null download size counts as zero progress.
				progressBar.setProgress((int)Long.parseLong(info.getDownloadSize() == null ? "0" : info.getDownloadSize()));
			}else {
				// An entry with no task in the map is dropped from the list once the list has laid
				// out its rows, and the adapter is told its data changed.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// remove returns false when the entry is already gone, so repeated posts
						// for the same bean do not notify twice.
						if (list.remove(bean)) {
							notifyDataSetChanged();
						}
					}
				});
			}
			return convertView;
		}
	};
	
	/**
	 * Holds a row's looked-up views in its tag so that reused rows skip findViewById.
	 */
	class Cache{
		ImageView imgApp;
		TextView txtAppName;
		TextView txtStatus;
		ProgressBar progressBar;
		Button btnControl;
	}
		
	
	
}
