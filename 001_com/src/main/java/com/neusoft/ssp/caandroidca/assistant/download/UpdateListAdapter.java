/*
 * Feeds a list of apps offered for update. Each row shows the installed and new version, the size,
 * a description and an icon, plus one action button whose label, progress bar and click listener
 * follow the app's entry in the shared AppConfig.downloadAppMap. The listeners in this package
 * read the adapter's context, apps and updateManager, change that map, and call
 * DataRefresher.refresh. With no entry the button offers an update; status 0 shows a percentage
 * and pauses, 1 resumes, 2 installs, 3 opens or ignores taps, 4 retries, 5 waits and 6 starts
 * directly.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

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

import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.BitmapLoader;
import com.neusoft.ssp.caandroidcar.assistant.util.MathUtil;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.List;

/**
 * 升级适配器
 */
public class UpdateListAdapter extends BaseAdapter {
	
	/**
	 * The list is kept by reference, so the count and rows follow later changes to it. The image
	 * loader is given the loading drawable as its placeholder, and the download manager comes from
	 * its shared getInstance.
	 */
	public UpdateListAdapter(Context context, List<AppInfoBean> apps){
		this.context = context;
		this.apps = apps;
		this.imageLoader = new BitmapLoader(context);
		imageLoader.setLoadingImage(R.drawable.pic_loading_icon);
		this.updateManager = AppDownloadManager.getInstance(context);
	}

	Context context;
	List<AppInfoBean> apps;
	/**
	 * Views of the row bound in the current getView call; every call overwrites them, so they only
	 * mean something inside that call.
	 */
	private ImageView icon;
	private TextView name;
	private TextView introduction;
	private TextView version;
	private TextView newVersion;
	private TextView size;
	private RelativeLayout buttonLayout;
	private ProgressBar progressBar;
	private TextView buttonText;
	private BitmapLoader imageLoader;
	/**
	 * Size and downloaded bytes of the last row that passed the progress check; the status-0 label
	 * uses them to compute its percentage.
	 */
	private int totalSize;
	private int downloaded;
	AppDownloadManager updateManager;

	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id moves with its row when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UpdateItemHolder holder;

		// A null convertView means there is no recycled row: a new one is inflated, its children
		// are looked up once and kept in the tag. Otherwise the tag gives the same views back.
		if (convertView == null) {
			holder = new UpdateItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_update_listview, null);
			this.icon = (ImageView) convertView.findViewById(R.id.imageview_management_update_icon);
			this.name = (TextView) convertView.findViewById(R.id.textview_management_update_appname);
			this.version = (TextView) convertView.findViewById(R.id.textview_management_update_version);
			this.newVersion = (TextView) convertView.findViewById(R.id.textview_management_update_version_n);
			this.size = (TextView) convertView.findViewById(R.id.textview_management_update_size_n);
			this.introduction = (TextView) convertView.findViewById(R.id.textview_management_update_introduction);
			this.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.rel_update_button);
			this.progressBar = (ProgressBar) convertView.findViewById(R.id.seekbar_update_button);
			this.buttonText  = (TextView) convertView.findViewById(R.id.textview_update_button);
			holder.icon = icon;
			holder.name = name;
			holder.version = version;
			holder.newVersion = newVersion;
			holder.size = size;
			holder.introduction = introduction;
			holder.buttonLayout = buttonLayout;
			holder.progressBar = progressBar;
			holder.buttonText = buttonText;

			convertView.setTag(holder);
		} else {
			holder = (UpdateItemHolder) convertView.getTag();
			icon = holder.icon;
			name = holder.name;
			version = holder.version;
			newVersion = holder.newVersion;
			size = holder.size;
			introduction = holder.introduction;
			buttonLayout = holder.buttonLayout;
			progressBar = holder.progressBar;
			buttonText = holder.buttonText;
		}
		
		//检测应用是否存在于内置，及显示版本更新信息。
		AppInfoBean appInfo = apps.get(position);
		
		// Null means the DAO knows no installed version, so only the new-version label is shown;
		// otherwise the old version is put in front of it.
		String oldVersion = AssistantDao.getInstance(context).getInstalledVersion(appInfo);
		
		if(oldVersion != null){
			version.setText("版本" + oldVersion + " -> " + "新版");
		}
		else{
			version.setText("新版");
		}
		newVersion.setText(appInfo.getVersion());
		name.setText(appInfo.getName());
		introduction.setText(appInfo.getDetailInfo());
		// The size arrives as a string; a value that is not a decimal long throws
		// NumberFormatException, and the row is not drawn.
		long apkSize = Long.parseLong(appInfo.getSize());
		size.setText(StoragePaths.getInstance(context).formatSize(apkSize));
		
		//图标按应用名写死
		if(appInfo.getName().equals("日历")){
			holder.icon.setImageResource(R.drawable.icon_calendar);
		} else if(appInfo.getName().equals("短信")){
			holder.icon.setImageResource(R.drawable.icon_message);
		} else if(appInfo.getName().equals("电话")){
			holder.icon.setImageResource(R.drawable.icon_call);
		} else if(appInfo.getName().equals("考拉")){
			holder.icon.setImageResource(R.drawable.icon_koala);
		} else if(appInfo.getName().equals("考拉车载电台")){
			holder.icon.setImageResource(R.drawable.icon_koala);
		} else if(appInfo.getName().equals("考拉FM电台")){
			holder.icon.setImageResource(R.drawable.icon_koala);
		} else if(appInfo.getName().equals("虾米")){
			holder.icon.setImageResource(R.drawable.icon_xiami);
		} else if(appInfo.getName().equals("虾米音乐")){
			holder.icon.setImageResource(R.drawable.icon_xiami);
		} else if(appInfo.getName().equals("天气")){
			holder.icon.setImageResource(R.drawable.icon_weather);
		} else if(appInfo.getName().equals("蜻蜓")){
			holder.icon.setImageResource(R.drawable.icon_qingting);
		} else if(appInfo.getName().equals("考拉插件")){
			holder.icon.setImageResource(R.drawable.icon_koala);
		} else if(appInfo.getName().equals("企鹅FM")){
			holder.icon.setImageResource(R.drawable.icon_qie_n);
		} else if(appInfo.getName().equals("萌驾地图")){
			holder.icon.setImageResource(R.drawable.icon_qdrive);
		} else if(appInfo.getName().equals("微博")){
			holder.icon.setImageResource(R.drawable.com_sina_weibo);
		} else {
			imageLoader.display(holder.icon, appInfo.getIconPath().getPhone());
		}
		
		// Null when no download was ever started for this app id, which leads into the first
		// branch below.
		DownloadApp downloadApp = AppConfig.downloadAppMap.get(appInfo.getAppId());
		
		// Statuses 2 and 3 skip this because their branches set the bar themselves (full and
		// empty). Example: a size of "2048000" with a downloadSize of "1024000" gives a
		// half-filled bar.
		if(downloadApp !=null && downloadApp.getStatus() != 3 && downloadApp.getStatus() != 2) {
			totalSize = (int) Long.parseLong(apps.get(position).getSize());
			progressBar.setMax(totalSize);
			downloaded = (int) Long.parseLong(downloadApp.getDownloadSize());
			progressBar.setProgress(downloaded);
		}
				
		// Each branch sets a new listener because a recycled view may still hold the listener of
		// another row or status. A status outside 0 to 6 matches no branch, so the recycled row
		// keeps its old label and listener.
		if(downloadApp == null){
			buttonText.setText(context.getString(R.string.txt_multifunctional_update));
			buttonText.setTextColor(context.getResources().getColor(R.color.blue));
			progressBar.setProgress(0);
			// Reset to 0 because no entry exists and the progress check above was skipped.
			buttonLayout.setOnClickListener(new StartDownloadListener(UpdateListAdapter.this,position));
		}
		else if(downloadApp.getStatus() == 1){
			// The pause listeners write status 1; this button resumes through
			// RestartDownloadListener.
			buttonText.setText(context.getString(R.string.txt_multifunctional_continue));
			buttonText.setTextColor(context.getResources().getColor(R.color.orange));
			buttonText.setTextColor(context.getResources().getColor(R.color.white));
			buttonLayout.setOnClickListener(new RestartDownloadListener(UpdateListAdapter.this,position));
		}
		else if(downloadApp.getStatus() == 0){
			buttonText.setText(context.getString(R.string.txt_multifunctional_pause));
			// The percentage is downloaded divided by totalSize through MathUtil, times 100, cut
			// to an int: 300000 of 1200000 bytes gives 25%. Both fields are current here because
			// status 0 passed the progress check.
			buttonText.setText(new StringBuilder().append((int)MathUtil.multiply(MathUtil.divide(downloaded, totalSize,2),100.0)).append("%").toString());
			// Downloaded bytes can go past the stated size, which would give a figure above 100,
			// so the label is capped.
			if(downloaded > totalSize) {
				buttonText.setText("100%");
			}
			buttonText.setTextColor(context.getResources().getColor(R.color.white));
			buttonLayout.setOnClickListener(new PauseDownloadListener(UpdateListAdapter.this,position));
		}
		else if(downloadApp.getStatus() == 3){
			// For status 3 the DAO is asked for an install package path: with a path the button
			// opens through OpenAppListener, without one it shows done and ignores taps.
			String path = AssistantDao.getInstance(context).getInstallPackage(apps.get(position));
			if(path != null){
				buttonText.setText(context.getString(R.string.txt_multifunctional_open));
				buttonText.setTextColor(context.getResources().getColor(R.color.white));
				progressBar.setProgress(0);
				buttonLayout.setOnClickListener(new OpenAppListener(UpdateListAdapter.this,path));
			}
			else{
				buttonText.setText(context.getString(R.string.txt_multifunctional_done));
				buttonText.setTextColor(context.getResources().getColor(R.color.white));
				progressBar.setProgress(0);
				buttonLayout.setOnClickListener(new NoOpListener(UpdateListAdapter.this));
			}
		}
		else if(downloadApp.getStatus() == 2){
			buttonText.setText(context.getString(R.string.txt_multifunctional_install));
			buttonText.setTextColor(context.getResources().getColor(R.color.white));
			// Status 2 skipped the progress check, so the bar is filled to its current max.
			progressBar.setProgress(progressBar.getMax());
			buttonLayout.setOnClickListener(new InstallListener(UpdateListAdapter.this,position));
		}
		else if(downloadApp.getStatus() == 4){
			buttonText.setText(context.getString(R.string.txt_multifunctional_retry));
			buttonText.setTextColor(context.getResources().getColor(R.color.white));
			// Only statuses 4, 5 and 6 change the progress drawable, red for 4 and blue for 5 and
			// 6; every other status keeps the drawable the view last had.
			Drawable progressDrawable = context.getResources().getDrawable(
					R.drawable.barcolorbtnred2);
			progressBar.setProgressDrawable(progressDrawable);
			buttonLayout.setOnClickListener(new RetryDownloadListener(UpdateListAdapter.this,position));
		}
		else if(downloadApp.getStatus() == 5){
			buttonText.setText(context.getString(R.string.txt_multifunctional_waitting));
			buttonText.setTextColor(context.getResources().getColor(R.color.white));
			Drawable progressDrawable = context.getResources().getDrawable(
					R.drawable.barcolorbtnblue);
			progressBar.setProgressDrawable(progressDrawable);
			buttonLayout.setOnClickListener(new WaitingClickListener(UpdateListAdapter.this));
		}
		else if(downloadApp.getStatus() == 6){
			buttonText.setText(context.getString(R.string.txt_multifunctional_directdownload));
			buttonText.setTextColor(context.getResources().getColor(R.color.white));
			Drawable progressDrawable = context.getResources().getDrawable(
					R.drawable.barcolorbtnblue);
			progressBar.setProgressDrawable(progressDrawable);
			buttonLayout.setOnClickListener(new DirectDownloadListener(UpdateListAdapter.this,position));
		}
		
		
		return convertView;
	}

}
