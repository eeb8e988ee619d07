/*
 * Binds a list of AppInfoBean entries to rows. Each row shows an icon, name, version, size and
 * description, plus a download box whose label, colour, progress bar and tap action follow the
 * app's DownloadTaskInfo status in the shared Config.DownloadTaskMap. getView inflates or reuses a
 * row through ViewHolder, copies the holder's views into the adapter's own view fields, fills the
 * static text, then picks one status branch. Tap handlers move a task between statuses, persist it
 * through Dao, cancel any running handler in Config.HttpHandlerMap, call RefreshUtil.notifyAllAdp
 * and start work through DownloadUtil.
 */
package com.neusoft.ssp.botai.assistant.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.neusoft.ssp.botai.assistant.util.ArithUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.botai.assistant.util.DownloadUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.List;

/**
 * 软件列表适配器
 */
public class UpdateListAdapter extends BaseAdapter {

	/**
	 * These view fields point at the row being bound right now. getView reassigns them from the
	 * holder on every call, so they only match a row during that call.
	 */
	private RelativeLayout downloadbox;
	private ProgressBar downloadprogress;
	/** 下载状态 **/
	private TextView downloadstate;
	/**
	 * Loads icons for apps without a bundled drawable. It shows the loading drawable set in the
	 * constructor while it fetches.
	 */
	private BitmapLoaderUtil bitLoader;

	/**
	 * current holds the task's downloaded size and max holds the app size. Both are set together
	 * before the status branches and are then used to work out the percentage.
	 */
	private int current;
	private int max;
	DownloadUtil downloadUtil;
	List<AppInfoBean> list;
	Context context;
	private ImageView icon;
	private TextView name;
	private TextView localversion;
	private TextView version;
	private TextView size;
	private TextView introduction;
	TextView tv_update_waitwifi;

	/**
	 * Keeps the caller's list object itself, so getCount and getView see any later change to it.
	 * DownloadUtil comes from its getInstance factory, not from a new instance.
	 */
	public UpdateListAdapter(Context context, List<AppInfoBean> list) {
		this.context = context;
		this.list = list;
		bitLoader = new BitmapLoaderUtil(context);
		bitLoader.setDefaultLoadingImage(R.drawable.loading);
		downloadUtil = DownloadUtil.getInstance(context);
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets a fresh ViewHolder stored as its tag. A recycled row takes that holder
		// back, so findViewById runs only once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means the layout root's own layout params are not applied
			// by the inflater.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_botai, null);
			icon = (ImageView) convertView.findViewById(R.id.icon);

			name = (TextView) convertView.findViewById(R.id.name);
			
			localversion = (TextView) convertView.findViewById(R.id.update_tv_localversion);
			version = (TextView) convertView.findViewById(R.id.version);
			size = (TextView) convertView.findViewById(R.id.size);

			introduction = (TextView) convertView.findViewById(R.id.introduction);

			downloadbox = (RelativeLayout) convertView.findViewById(R.id.download_box);
			downloadprogress = (ProgressBar) convertView.findViewById(R.id.download_progressbar);

			downloadstate = (TextView) convertView.findViewById(R.id.download_state);
			tv_update_waitwifi = (TextView) convertView.findViewById(R.id.update_tv_waitwifi);
			holder.icon = icon;
			holder.name = name;
			holder.localversion = localversion;
			holder.version = version;
			holder.size = size;
			holder.introduction = introduction;
			holder.downloadbox = downloadbox;
			holder.downloadprogress = downloadprogress;
			holder.downloadstate = downloadstate;
			holder.tv_update_waitwifi = tv_update_waitwifi;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			icon = holder.icon;
			name = holder.name;
			localversion = holder.localversion;
			version = holder.version;
			size = holder.size;
			introduction = holder.introduction;
			downloadbox = holder.downloadbox;
			downloadprogress = holder.downloadprogress;
			downloadstate = holder.downloadstate;
			tv_update_waitwifi = holder.tv_update_waitwifi;
		}


		final AppInfoBean bean = list.get(position);
		// Dao returns null when no installed version is known, and then only the new-version text
		// is shown. For example, installed version 1.2 gives "版本1.2 -> 新版".
		String localversionStr = Dao.getInstance(context).getInstalledAppVersion(bean);
		if(localversionStr != null){
			localversion.setText("版本" + localversionStr + " -> 新版");
		}else{
			localversion.setText("新版");
		}
		version.setText(bean.getVersion());
		name.setText(bean.getName());

		introduction.setText(bean.getDetailInfo());

		// The size string is parsed as a long. A non-numeric size throws NumberFormatException
		// here.
		size.setText(FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(bean.getSize())));
		// These exact names get a bundled icon. Any other name loads its icon from the phone icon
		// path.
		if (bean.getName().equals("日历")) {
			holder.icon.setImageResource(R.drawable.calendar_icon);
		} else if (bean.getName().equals("短信")) {
			holder.icon.setImageResource(R.drawable.sms_icon);
		} else if (bean.getName().equals("电话")) {
			holder.icon.setImageResource(R.drawable.phone_icon);
		} else if (bean.getName().equals("考拉车载电台")) {
			holder.icon.setImageResource(R.drawable.kaolaradio_icon);
		} else if (bean.getName().equals("虾米音乐")) {
			holder.icon.setImageResource(R.drawable.music_icon);
		} else if (bean.getName().equals("天气")) {
			holder.icon.setImageResource(R.drawable.weather_icon);
		} else if (bean.getName().equals("蜻蜓")) {
			holder.icon.setImageResource(R.drawable.cc_icon);
		} else if (bean.getName().equals("腾讯车联")) {
			holder.icon.setImageResource(R.drawable.vehicleaccount_icon);
		} else if (bean.getName().equals("考拉插件")) {
			holder.icon.setImageResource(R.drawable.kaolaradio_icon);
		} else if (bean.getName().equals("萌驾")) {
			holder.icon.setImageResource(R.drawable.mengjia_icon);
		} else {
			bitLoader.display(holder.icon, bean.getIconPath().getPhone());
		}
		// Status is looked up by appId. A null result means no download has been recorded for this
		// app.
		DownloadTaskInfo task = Config.DownloadTaskMap.get(bean.getAppId());
		if (task != null) {
			// The bar's range and position are set from sizes only for states before install. The
			// install states fill the bar to its current max instead.
			if (task.getStatus() != Constants.INSTALLED && task.getStatus() != Constants.INSTALL) {
				max = (int) Long.parseLong(list.get(position).getSize());
				downloadprogress.setMax(max);
				current = (int) Long.parseLong(task.getDownloadSize());
				downloadprogress.setProgress(current);
			}
		}
		// A recycled row may still show another app's state, so the label, colour, progress and
		// wait-wifi label are all reset.
		if (task == null) {
			downloadstate.setText(context.getString(R.string.download_init));
			downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title));
			downloadprogress.setProgress(0);
			tv_update_waitwifi.setVisibility(View.GONE);

			// The first tap creates a WAITTING task with size "0". It registers the task in
			// DownloadTaskMap and the bean in DownloadAppInfoList, persists it through Dao, then
			// starts the download.
			downloadbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DownloadTaskInfo task = new DownloadTaskInfo();

					task.setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					task.setAppId(list.get(position).getAppId());
					task.setDownloadSize("0");
					Config.DownloadTaskMap.put(list.get(position).getAppId(), task);
					Config.DownloadAppInfoList.add(list.get(position));
					Dao.getInstance(context).insertOrUpdateDownloadApp(task);
					downloadUtil.download(list.get(position));
				}
			});
		} else if (task.getStatus() == Constants.PAUSE) {
			downloadstate.setText(context.getString(R.string.download_suspended));
			
			// The highlighted progress drawable is used for the paused, waiting, direct-download
			// and installed states.
			Drawable d = context.getResources().getDrawable(R.drawable.update_progress_color_hl);
			downloadprogress.setProgressDrawable(d);
			// The percentage is current over max times 100, truncated by the int cast. For
			// example, 512 of 1024 bytes gives 50.
			int x = (int) ArithUtil.mul(
					ArithUtil.div(current, max, 2),
					100);
			// The label switches to the highlight colour at 50% or more. So 49 stays black and 50
			// turns highlighted, and the same threshold is repeated in the other branches.
			if(x >= 50){
				downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
			}else{
				downloadstate.setTextColor(context.getResources().getColor(R.color.black));
			}
			tv_update_waitwifi.setVisibility(View.GONE);

			downloadbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resuming marks the task waiting and saves it. It cancels any handler still
					// held for this app before DownloadUtil.download starts a new request.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
					Dao.getInstance(context).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(list.get(position).getAppId()));
					if (Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
						Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
					}

					RefreshUtil.notifyAllAdp();
					downloadUtil.download(list.get(position));
					Log.e("devtag", "Recommend appInfo=============111111" + list.get(position).getName());
				}
			});
		} else if (task.getStatus() == Constants.DOWNLOADING) {
			downloadstate.setText(context.getString(R.string.Continue_to_download));
			int x = (int) ArithUtil.mul(
					ArithUtil.div(current, max, 2),
					100);
			// Values above 99 are shown as "100%", so the label never passes 100.
			if (x > 99) {
				downloadstate.setText("100%");
			} else {
				downloadstate.setText(x + "%");			
			}
			if(x >= 50){
				downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
			}else{
				downloadstate.setTextColor(context.getResources().getColor(R.color.black));
			}
			
			tv_update_waitwifi.setVisibility(View.GONE);

			downloadbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Pausing saves PAUSE first, then cancels the live handler. The task stays in
					// the map, so the next bind takes the paused branch.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.PAUSE);
					
					Dao.getInstance(context).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(list.get(position).getAppId()));
					if (Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
						Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
					}

					RefreshUtil.notifyAllAdp();
				}
			});
		} else if (task.getStatus() == Constants.INSTALLED) {
			// The package name comes from Dao. A null result skips the package comparison and
			// shows the normal installed label.
			String packageName = Dao.getInstance(context).getAppPackageName(list.get(position));
			
			tv_update_waitwifi.setVisibility(View.GONE);

			if(packageName != null){
				// Compares the stored package name with PlayerAppChecker.myRadioNeuPackage to choose between the normal installed
				// label and the foreign-install label. The drawable, colour and full bar below are
				// applied in both cases.
				if(packageName.equals(PlayerAppChecker.myRadioNeuPackage)){
					downloadstate.setText(context.getString(R.string.downloadfile_install));
					Drawable d = context.getResources().getDrawable(R.drawable.update_progress_color_hl);
					downloadprogress.setProgressDrawable(d);
					downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
					downloadprogress.setProgress(downloadprogress.getMax());
				}else{
					downloadstate.setText(context.getString(R.string.foreign_install));
				}
				Drawable d = context.getResources().getDrawable(R.drawable.update_progress_color_hl);
				downloadprogress.setProgressDrawable(d);
				
				downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
				downloadprogress.setProgress(downloadprogress.getMax());
				// This empty listener replaces any listener left on a recycled row, so tapping an
				// installed app does nothing.
				downloadbox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}else{
				downloadstate.setText(context.getString(R.string.downloadfile_install));
				downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
				downloadprogress.setProgress(downloadprogress.getMax());
				downloadbox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}
		} else if (task.getStatus() == Constants.INSTALL) {
			// INSTALL marks a finished download that is not yet installed. Tapping hands the bean
			// to DownloadUtil.installApk.
			downloadstate.setText(context.getString(R.string.download_install));
			downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
			downloadprogress.setProgress(downloadprogress.getMax());
			tv_update_waitwifi.setVisibility(View.GONE);

			downloadbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					downloadUtil.installApk(list.get(position));
				}
			});
		} else if (task.getStatus() == Constants.DOWNLOAD_FAIL) {

			// A failed download shows a red progress drawable.
			downloadstate.setText(context.getString(R.string.download_fail));
			downloadstate.setTextColor(context.getResources().getColor(R.color.black));
			Drawable d = context.getResources().getDrawable(R.drawable.progress_red);
			downloadprogress.setProgressDrawable(d);
			downloadbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Retrying sets the task to waiting, refreshes, and calls download again for
					// the same bean.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					downloadUtil.download(list.get(position));
				}
			});
		} else if (task.getStatus() == Constants.WAITTING) {
			// A waiting task keeps its percentage colour, and its empty tap handler ignores taps
			// until the status changes.
			downloadstate.setText(context.getString(R.string.download_wait));
			int x = (int) ArithUtil.mul(
					ArithUtil.div(current, max, 2),
					100);
			if(x >= 50){
				downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
			}else{
				downloadstate.setTextColor(context.getResources().getColor(R.color.black));
			}
			Drawable d = context.getResources().getDrawable(R.drawable.update_progress_color_hl);
			downloadprogress.setProgressDrawable(d);
			tv_update_waitwifi.setVisibility(View.GONE);

			downloadbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else if (task.getStatus() == Constants.DIRECTDOWNLOAD) {
			
			// DIRECTDOWNLOAD reuses the suspended label. It is the only branch that shows the
			// wait-wifi text.
			downloadstate.setText(context.getString(R.string.download_suspended));
			int x = (int) ArithUtil.mul(
					ArithUtil.div(current, max, 2),
					100);
			if(x >= 50){
				downloadstate.setTextColor(context.getResources().getColor(R.color.class_item_title_hl));
			}else{
				downloadstate.setTextColor(context.getResources().getColor(R.color.black));
			}
			Drawable d = context.getResources().getDrawable(R.drawable.update_progress_color_hl);
			downloadprogress.setProgressDrawable(d);
			tv_update_waitwifi.setVisibility(View.VISIBLE);

			downloadbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping sets the task to waiting, hides the wait-wifi text and starts the
					// transfer with DownloadUtil.down, not download.
					Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					tv_update_waitwifi.setVisibility(View.GONE);
					downloadUtil.down(bean);
				}
			});
		} 

		// Returns the same row view, whether it was inflated in this call or recycled.
		return convertView;
	}

	/**
	 * 保存下载控件的对像
	 */
	public static class ViewHolder {
		/**
		 * The holder is filled once when a row is inflated. On reuse, getView copies these
		 * references into the adapter's view fields.
		 */
		public ImageView icon;
		public TextView name;
		public TextView localversion;
		public TextView version;
		public TextView size;

		public TextView introduction;

		public RelativeLayout downloadbox;
		public ProgressBar downloadprogress;
		/** 下载状态 **/
		public TextView downloadstate;
		public TextView tv_update_waitwifi;
	}
}
