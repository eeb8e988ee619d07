/*
 * ListView adapter for the update list: getView inflates item_update_listview, keeps its views in
 * a RecommendViewHolder tag, and fills version text, name, introduction and formatted size from
 * the row's AppInfoBean and the installed version in AppDatabase. A fixed set of display names
 * gets a bundled icon; other apps load the phone icon path through ImageDisplayHelper. The row's
 * DownloadApp in AppGlobals.downloadAppMap picks the button label, progress drawable and the
 * listener on the button layout. The download percentage picks the label color.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neu.radio.config.AppDetector;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.ImageDisplayHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.MathUtils;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.util.List;

public class UpdateAdapter extends BaseAdapter {
	Context context;
	List<AppInfoBean> appList;
	// 1.ImageLoader
	private ImageDisplayHelper imageLoader;
	
	/**
	 * Reassigned from the holder on each getView call, so these fields refer to the row bound
	 * last.
	 */
	private TextView appNameView;
	private ImageView iconView;
	private TextView versionView;
	private TextView introView;
	private TextView newVersionView;
	private TextView sizeView;
	private RelativeLayout buttonLayout;
	private ProgressBar progressBar;
	private TextView buttonText;
	TextView waitWifiView;
	/**
	 * maxSize and currentSize are set by the progress block in getView; the percent checks for
	 * statuses 0, 1, 5 and 6 read them, and those statuses always pass through that block first,
	 * so they hold the current row's values.
	 */
	private int maxSize;
	private int currentSize;
	
	DownloadManager imageCache;

	public UpdateAdapter(Context context, List<AppInfoBean> appList) {
		this.context = context;
		this.appList = appList;
		// 第二步： 完成ImageLoader 初始化
		imageLoader = new ImageDisplayHelper(context);
		imageLoader.setLoadingImage(R.drawable.pic_loading_icon);
		// DownloadManager singleton obtained for this context.
		imageCache = DownloadManager.getInstance(context);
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
		// The id is the position itself, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ViewHolder方式加快elsView的加载并初始化elsView中的组件
		final RecommendViewHolder holder;
		// A new row inflates the layout with a null parent and caches its views in the tag holder;
		// a recycled row reads them back from the tag.
		if (convertView == null) {
			holder = new RecommendViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_update_listview, null);
			iconView = (ImageView) convertView
					.findViewById(R.id.imageview_management_update_icon);
			appNameView = (TextView) convertView
					.findViewById(R.id.textview_management_update_appname);
			versionView = (TextView) convertView
					.findViewById(R.id.textview_management_update_version);
			newVersionView = (TextView) convertView
					.findViewById(R.id.textview_management_update_version_n);
			sizeView = (TextView) convertView
					.findViewById(R.id.textview_management_update_size_n);
			introView = (TextView) convertView
					.findViewById(R.id.textview_management_update_introduction);
			buttonLayout = (RelativeLayout) convertView.findViewById(R.id.rel_update_button);
			progressBar = (ProgressBar) convertView
					.findViewById(R.id.seekbar_update_button);
			buttonText = (TextView) convertView
					.findViewById(R.id.textview_update_button);
			waitWifiView = (TextView) convertView.findViewById(R.id.textview_update_waitwifi);
			holder.icon = iconView;
			holder.title = appNameView;
			holder.subtitle = versionView;
			holder.summary = newVersionView;
			holder.status = sizeView;
			// Holder fields are reused under other names: price holds the introduction, size the
			// button text and speed the wait-Wi-Fi label.
			holder.price = introView;
			holder.container = buttonLayout;
			holder.progress = progressBar;
			holder.size = buttonText;
			holder.speed = waitWifiView;
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
			iconView = holder.icon;
			appNameView = holder.title;
			versionView = holder.subtitle;
			newVersionView = holder.summary;
			sizeView = holder.status;
			introView = holder.price;
			buttonLayout = holder.container;
			progressBar = holder.progress;
			buttonText = holder.size;
			waitWifiView = holder.speed;
		}

		AppInfoBean app = appList.get(position);
		// Example: an installed version 1.2 shows "版本1.2 -> 新版"; a null version, meaning
		// AppDatabase has none, shows only "新版".
		String version = AppDatabase.getInstance(context).getInstalledVersion(app);
		//版本信息
		if(version != null){
			versionView.setText("版本" + version + " -> " + "新版");
		}else {
		    versionView.setText("新版");
        }
		//新版本号
		newVersionView.setText(app.getVersion());
		// 应用名称
		appNameView.setText(app.getName());
		//应用简介
		introView.setText(app.getDetailInfo());
		// 应用大小
		sizeView.setText(StorageManager.getInstance(context).formatSize(Long.parseLong(app.getSize())));
		
		// These built-in apps get a fixed local icon chosen by display name; any other name loads
		// its icon from the phone icon path.
		if (app.getName().equals("日历")) {
			holder.icon.setImageResource(R.drawable.icon_calendar);
		} else if (app.getName().equals("短信")) {
			holder.icon.setImageResource(R.drawable.icon_message);
		} else if (app.getName().equals("电话")) {
			holder.icon.setImageResource(R.drawable.icon_call);
		} else if (app.getName().equals("考拉车载电台")) {
			holder.icon.setImageResource(R.drawable.kaola_icon_new);
		} else if (app.getName().equals("虾米")){
			holder.icon.setImageResource(R.drawable.icon_xiami);
		} else if (app.getName().equals("天气")){
			holder.icon.setImageResource(R.drawable.icon_weather);
		} else if (app.getName().equals("蜻蜓FM")){
			holder.icon.setImageResource(R.drawable.icon_qingting);
		} else if (app.getName().equals("乐播投屏")){
			holder.icon.setImageResource(R.drawable.icon_lebo);
		} else if (app.getName().equals("考拉插件")){
			holder.icon.setImageResource(R.drawable.kaola_icon_new);
		} else if (app.getName().equals("萌驾地图")){
			holder.icon.setImageResource(R.drawable.icon_qdrive);
		} else {
			imageLoader.display(holder.icon, app.getIconPath().getPhone());
		}
		// A null task means the app has no download entry yet, which gives the update label.
		DownloadApp downloadTask = AppGlobals.downloadAppMap.get(app.getAppId());
		// 显示下载进度数据
		if (downloadTask != null
				&& downloadTask.getStatus().intValue() != 3
				&& downloadTask.getStatus().intValue() != 2) {
			//获取app大小
			maxSize = (int)Long.parseLong(appList.get(position).getSize());
			// The max is the parsed app size cast to int, and a non-numeric size makes parseLong
			// throw NumberFormatException. Statuses 2 and 3 skip this block and set the bar
			// themselves.
			progressBar.setMax(maxSize);
			//已下载的大小
			currentSize = (int) Long.parseLong(downloadTask.getDownloadSize());
			// Example: max 1000 with 250 downloaded draws a quarter-full bar.
			progressBar.setProgress(currentSize);
		}

		if (downloadTask == null) {
			//添加下载监听事件
			buttonText.setText(context.getString(R.string.txt_multifunctional_update));
			buttonText.setTextColor(context.getResources().getColor(R.color.yellow));
			// Progress is reset to 0 so a recycled row doesn't show another app's bar.
			progressBar.setProgress(0);
			waitWifiView.setVisibility(View.GONE);
			buttonLayout.setOnClickListener(new RecommendDownloadListener(this, position));
		} else if (downloadTask.getStatus().intValue() == 1) {
			//设置继续下载暂停事件
			buttonText.setText(context.getString(R.string.txt_multifunctional_continue));
			Drawable continueDrawable =  context
					.getResources().getDrawable(R.drawable.barcolorbtnyellow);
			progressBar.setProgressDrawable(continueDrawable);
			// The percent is divide(currentSize, maxSize, 2) times 100, truncated by the int cast.
			// For example, if divide yields 0.57 the value is 57, which is at least 50, so the
			// text turns old yellow; below 50 it is white.
			if((int) MathUtils.multiply(MathUtils.divide(currentSize, maxSize, 2), 100.0) >= 50){
			buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
			}else{
				//如果进度条显示为黄色，将字体颜色设置为白色
				buttonText.setTextColor(context.getResources().getColor(R.color.white));
			}
			waitWifiView.setVisibility(View.GONE);
			buttonLayout.setOnClickListener(new RecommendCancelListener(this, position));
		} else if (downloadTask.getStatus().intValue() == 0) {
			// 设置下载进度
			buttonText.setText(context.getString(R.string.txt_multifunctional_pause));	
			progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolorbtnyellow));
			// The same percent as the continue branch, shown as the label text.
			int progressNum = (int) MathUtils.multiply(MathUtils.divide(currentSize, maxSize, 2), 100.0);
			// Anything above 99 is shown as 100%; for example, 57 is shown as 57%.
			if (progressNum > 99) {
				buttonText.setText("100%");
			}else {
				//设置下载的百分比
				buttonText.setText(progressNum + "%");
			}
			if(progressNum >= 50){
				buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				}else{
					//如果进度条显示为黄色，将字体颜色设置为白色
					buttonText.setTextColor(context.getResources().getColor(R.color.white));
				}
			waitWifiView.setVisibility(View.GONE);
			buttonLayout.setOnClickListener(new RecommendResumeListener(this, position));
		} else if (downloadTask.getStatus().intValue() == 3) {
			//打开 or 设置
			String installPackage = AppDatabase.getInstance(context)
					.getInstallPackage(appList.get(position));
			// Status 3 hides the wait label and always shows a full bar.
			waitWifiView.setVisibility(View.GONE);
			if (installPackage != null) {
				//已安装后，设置text打开事件
				if (installPackage.equals(AppDetector.radioPackage)) {
					// For the radio package the done label is set here; after this if/else every
					// installed package gets the yellow drawable, old-yellow text, a full bar and
					// RecommendNoOpListener, so the radio lines set the same values twice.
					buttonText.setText(context.getString(R.string.txt_multifunctional_done));
					Drawable continueDrawable =  context
							.getResources().getDrawable(R.drawable.barcolorbtnyellow);
					progressBar.setProgressDrawable(continueDrawable);
					buttonText.setTextColor(context
							.getResources().getColor(R.color.oldyellow));
					progressBar.setProgress(progressBar.getMax());
				} else {
					buttonText.setText(context
							.getString(R.string.txt_multifunctional_open));
				}
				Drawable continueDrawable =  context
						.getResources().getDrawable(R.drawable.barcolorbtnyellow);
				progressBar.setProgressDrawable(continueDrawable);
				buttonText.setTextColor(context
						.getResources().getColor(R.color.oldyellow));
				progressBar.setProgress(progressBar.getMax());
				buttonLayout.setOnClickListener(new RecommendNoOpListener(this));
			} else {
				//设置text完成事件，
				buttonText.setText(context
						.getString(R.string.txt_multifunctional_done));
				buttonText.setTextColor(context
						.getResources().getColor(R.color.oldyellow));
				// With no install package, the row shows the done label with a full bar and binds
				// RecommendPlaceholderListener, which gets only the adapter.
				progressBar.setProgress(progressBar.getMax());
				buttonLayout.setOnClickListener(new RecommendPlaceholderListener(this));
			}	
		} else if (downloadTask.getStatus().intValue() == 2) {
			//下载完成 text设置为参数事件
			buttonText.setText(context
					.getString(R.string.txt_multifunctional_install));
			buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
			// Status 2 fills the bar to its max and binds RecommendDetailListener with the
			// position.
			progressBar.setProgress(progressBar.getMax());
			waitWifiView.setVisibility(View.GONE);
			buttonLayout.setOnClickListener(new RecommendDetailListener(this,position));
		} else if (downloadTask.getStatus().intValue() == 4) {
			//下载出错的话，设置重试事件
			buttonText.setText(context.getString(R.string.txt_multifunctional_retry));
			// Status 4 shows the retry label in white over the red drawable and binds
			// RecommendPauseListener.
			buttonText.setTextColor(context.getResources().getColor(R.color.white));
			Drawable errorDrawable =  context
					.getResources().getDrawable(R.drawable.barcolorbtnred2);
			progressBar.setProgressDrawable(errorDrawable);
			buttonLayout.setOnClickListener(new RecommendPauseListener(this,position));
		} else if (downloadTask.getStatus().intValue() == 5) {
			//等待下载添加事件
			buttonText.setText(context.getString(R.string.txt_multifunctional_waitting));
			if((int) MathUtils.multiply(MathUtils.divide(currentSize, maxSize, 2), 100.0) >= 50){
				buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				}else{
					//如果进度条显示为黄色，将字体颜色设置为白色
					buttonText.setTextColor(context.getResources().getColor(R.color.white));
				}
			Drawable continueDrawable =  context
					.getResources().getDrawable(R.drawable.barcolorbtnyellow);
			progressBar.setProgressDrawable(continueDrawable);
			waitWifiView.setVisibility(View.GONE);
			// Status 5 binds RecommendEmptyListener, which gets only the adapter.
			buttonLayout.setOnClickListener(new RecommendEmptyListener(this));
		} else if (downloadTask.getStatus().intValue() == 6) {
			//添加等待状态暂停事件
			buttonText.setText(context.getString(R.string.txt_multifunctional_continue));
			if((int) MathUtils.multiply(MathUtils.divide(currentSize, maxSize, 2), 100.0) >= 50){
				buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				}else{
					//如果进度条显示为黄色，将字体颜色设置为白色
					buttonText.setTextColor(context.getResources().getColor(R.color.white));
				}
			Drawable continueDrawable =  context
					.getResources().getDrawable(R.drawable.barcolorbtnyellow);
			progressBar.setProgressDrawable(continueDrawable);
			// Status 6 is the only branch that shows the wait label, and its listener also gets
			// the AppInfoBean along with the position.
			waitWifiView.setVisibility(View.VISIBLE);
			buttonLayout.setOnClickListener(new RecommendHideListener(this, position, app));
		}
		return convertView;
	}
}
