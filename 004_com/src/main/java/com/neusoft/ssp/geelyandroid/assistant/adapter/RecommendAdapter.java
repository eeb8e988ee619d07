/*
 * Feeds a list of recommended apps to an Android list view and draws each row's icon, name, rank
 * label, download count, size, description and action button. getView recycles rows through
 * DownloadViewHolder, then reads the app's entry in AppGlobals.downloadAppMap. The entry's status
 * picks the button text, colours, progress and one of the package's click listeners. Those
 * listeners reach back through the package-private fields, change the shared entry and trigger a
 * redraw, so the next getView shows the new status.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.annotation.SuppressLint;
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
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.download.ImageDisplayHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.MathUtils;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class RecommendAdapter extends BaseAdapter {
	
	/**
	 * Package-private so the click listeners can reach the context, the list and the download
	 * manager through the adapter.
	 */
	Context context;
	List<AppInfoBean> appList;
	private boolean recycled = false;
	private ImageDisplayHelper imageLoader;
	private AppInfoBean currentItem;
	private DownloadApp downloadState;
	/**
	 * These are overwritten on every getView call, so they point at the views of the row drawn
	 * most recently, not at any fixed row.
	 */
	public TextView nameView,flagView,downloadCountView,sizeView,introView;
	public RelativeLayout buttonLayout;
	public ProgressBar progressBar;
	public TextView buttonText,waitWifiView;
	public ImageView iconView;
	/**
	 * These keep their values between calls and are only reassigned for a row whose entry has a
	 * status other than 2 or 3.
	 */
	private int progress,maxProgress;
	private String currentSize;
	DownloadManager downloadManager;
	
	/**
	 * The list is held by reference, not copied, so changes made to it elsewhere change what
	 * getCount and getView see.
	 */
	public RecommendAdapter(Context context,List<AppInfoBean> list) {
		this.context=context;
		this.appList = list;
		imageLoader = new ImageDisplayHelper(context);
		imageLoader.setLoadingImage(R.drawable.pic_loading_icon);
		downloadManager = DownloadManager.getInstance(context);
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
		// Row IDs are positions, so they change whenever items are inserted or removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		// A new row is inflated and its children are looked up once, then kept in the holder so a
		// recycled row skips findViewById.
		if (convertView == null) {
				holder = new DownloadViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_listview,null);
				iconView = (ImageView)convertView.findViewById(R.id.imageview_recommend_icon);
				nameView = (TextView)convertView.findViewById(R.id.textview_recommend_appname);
				flagView = (TextView)convertView.findViewById(R.id.textview_recommend_flag);
				downloadCountView = (TextView)convertView.findViewById(R.id.textview_recommend_downed_number);
				sizeView = (TextView)convertView.findViewById(R.id.textview_recommend_appsize);
				introView = (TextView)convertView.findViewById(R.id.textview_recommend_introduction);
				buttonLayout = (RelativeLayout)convertView.findViewById(R.id.rel_recommend_button);
				progressBar = (ProgressBar)convertView.findViewById(R.id.seekbar_recommend_button);
				buttonText = (TextView)convertView.findViewById(R.id.textview_recommend_button);
				waitWifiView = (TextView)convertView.findViewById(R.id.textview_recommend_waitwifi);
				//保存View
				holder.iconView = iconView;
				// The holder slots do not match the view names: flagView goes into versionView,
				// introView into sizeView and so on. The recycling branch reads them back with the
				// same pairing, so the two branches must change together.
				holder.appNameView = nameView;
				holder.versionView = flagView;
				holder.newVersionView = downloadCountView;
				holder.versionNumView = sizeView;
				holder.sizeView = introView;
				holder.buttonLayout = buttonLayout;
				holder.progressBar = progressBar;
				holder.buttonText = buttonText;
				holder.waitWifiView = waitWifiView;
				//设置holder为convertView的tag属性
				convertView.setTag(holder);
		}else{
			//有历史缓存的情况,设置变量的引用为缓存对象
			holder = (DownloadViewHolder) convertView.getTag();
			iconView = holder.iconView;
			nameView = holder.appNameView;
			flagView = holder.versionView;
			downloadCountView = holder.newVersionView;
			sizeView = holder.versionNumView;
			introView = holder.sizeView;
			buttonLayout = holder.buttonLayout;
			progressBar = holder.progressBar;
			buttonText = holder.buttonText;
			waitWifiView = holder.waitWifiView;
		}
		 currentItem = appList.get(position);
			//图标地址与tag相同时不重新加载
			if(!currentItem.getIconPath().getPhone().equals(holder.iconView.getTag())){  //getIconPath
				imageLoader.display(holder.iconView,currentItem.getIconPath().getPhone());  //getIconPath
			}
		 nameView.setText(currentItem.getName());
		 // Only the first two positions get a label. Every other row hides it, which is needed
		 // because a recycled view may still carry the label of row 0 or 1.
		 if(position == 0){
			 flagView.setVisibility(View.VISIBLE);
			 flagView.setBackgroundResource(R.drawable.corner_recommend_flag_red);
			 flagView.setText(" 热门 ");
		 }else if(position == 1){
			 flagView.setVisibility(View.VISIBLE);
			 flagView.setBackgroundResource(R.drawable.corner_recommend_flag_green);
			 flagView.setText(" 首发 ");
		 }else{
			 flagView.setVisibility(View.GONE);
		}
		 //设置App下载次数
		 downloadCountView.setText(currentItem.getAmount()+"次下载");
		//已安装且未忽略车机包时，显示packageInfo中car的size，否则显示应用自身的size
	if(AppUtils2.isAppInstalled(context, AppDatabase.getInstance(context).getInstallPackage(currentItem)) && !AppGlobals.ignoreCarPackage){
	        // Both sizes are strings parsed with Long.parseLong, which throws
	        // NumberFormatException if the string is null or not a plain integer.
	        sizeView.setText(StorageManager.getInstance(context).formatSize(Long.parseLong(currentItem.getPackageInfo().getCar().getSize())));
	        currentSize = currentItem.getPackageInfo().getCar().getSize();
	    }else{
		sizeView.setText(StorageManager.getInstance(context).formatSize(Long.parseLong(currentItem.getSize())));
		currentSize = currentItem.getSize();
	    }
		
		introView.setText(currentItem.getDetailInfo());
		// A null entry sends the row to the download branch below.
		downloadState = AppGlobals.downloadAppMap.get(appList.get(position).getAppId());
		
		// Progress is only refreshed for statuses other than 2 and 3, which fill the bar to its
		// max below instead. The max uses the same car-or-app size choice as the size text, so the
		// bar matches the size shown.
		if(downloadState!=null && downloadState.getStatus()!=3 && downloadState.getStatus()!=2){
		 if(AppUtils2.isAppInstalled(context, AppDatabase.getInstance(context).getInstallPackage(appList.get(position))) && !AppGlobals.ignoreCarPackage){
	         maxProgress = (int)Long.parseLong(appList.get(position).getPackageInfo().getCar().getSize());
	         progressBar.setMax(maxProgress);
	     }else{
	         maxProgress = (int)Long.parseLong(appList.get(position).getSize());
	         progressBar.setMax(maxProgress);
	     }
		 // downloadSize must be a numeric string, which is why DownloadClickListener starts new
		 // entries at "0".
		 progress = (int)Long.parseLong(downloadState.getDownloadSize());
		 progressBar.setProgress(progress);
		}
		
			// Each branch sets the text, colour, waitWifiView visibility and a new click listener,
			// because a recycled row still carries the previous row's settings. A status outside 0
			// to 6 matches no branch and leaves those settings as they were.
			if(downloadState==null){
				buttonText.setText(context.getString(R.string.txt_multifunctional_download));
				buttonText.setTextColor(context.getResources().getColor(R.color.yellow));
				// Progress is reset here because the block above skips it when the entry is null.
				progressBar.setProgress(0);
				waitWifiView.setVisibility(View.GONE);
				buttonLayout.setOnClickListener(new DownloadClickListener(RecommendAdapter.this, position));
			}else if(downloadState.getStatus()==1){
				buttonText.setText(context.getString(R.string.txt_multifunctional_continue));
				Drawable drawableDowning = context.getResources().getDrawable(R.drawable.barcolorbtnyellow);
				progressBar.setProgressDrawable(drawableDowning);
				// This uses progress and maxProgress set above for this row. With a quotient of
				// 0.45 from MathUtils.divide, percent is 45, which is under 50, so the text is
				// white; 50 or more gives oldyellow.
				int percent = (int) MathUtils.multiply(MathUtils.divide(progress, maxProgress, 2), 100d);
				if(percent >= 50){
					buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				}else{
					buttonText.setTextColor(context.getResources().getColor(R.color.white));
				}
				waitWifiView.setVisibility(View.GONE);
				// A status 1 row resumes through CancelClickListener, which sets status 5 and
				// restarts the download.
				buttonLayout.setOnClickListener(new CancelClickListener(RecommendAdapter.this, position));
			}else if(downloadState.getStatus()==0){
				buttonText.setText(context.getString(R.string.txt_multifunctional_pause));
				Drawable drawableDowning = context.getResources().getDrawable(R.drawable.barcolorbtnyellow);
				progressBar.setProgressDrawable(drawableDowning);
				int percent = (int) MathUtils.multiply(MathUtils.divide(progress, maxProgress, 2), 100d);
				// Values above 99 print as 100%, so a quotient over 1 never shows more than 100%.
				if(percent > 99){
					buttonText.setText("100%");
				}else{
					buttonText.setText(percent+"%");
				}
				if(percent >= 50){
					buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				}else{
					buttonText.setTextColor(context.getResources().getColor(R.color.white));
				}
				waitWifiView.setVisibility(View.GONE);
				buttonLayout.setOnClickListener(new PauseClickListener(RecommendAdapter.this, position));
			}else if( downloadState.getStatus()==3 ){
				 // A stored install package chooses between the done and open labels. With no
				 // package, the row shows done and uses DoneClickListener.
				 String appPackage = AppDatabase.getInstance(context).getInstallPackage(appList.get(position));
				 if( appPackage != null){
					
					// The radio package shows the done text instead of open. The drawable, colour
					// and full bar it sets are applied again just below in both cases.
					if(appPackage.equals(AppDetector.radioPackage)){
						buttonText.setText(context.getString(R.string.txt_multifunctional_done));
						Drawable drawableDowned = context.getResources().getDrawable(R.drawable.barcolorbtnyellow);
						progressBar.setProgressDrawable(drawableDowned);
						buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
						progressBar.setProgress(progressBar.getMax());
					}else{
						buttonText.setText(context.getString(R.string.txt_multifunctional_open));
					}
					Drawable drawableInstalled = context.getResources().getDrawable(R.drawable.barcolorbtnyellow);
					progressBar.setProgressDrawable(drawableInstalled);
					buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
					progressBar.setProgress(progressBar.getMax());
					waitWifiView.setVisibility(View.GONE);
					buttonLayout.setOnClickListener(new OpenClickListener(RecommendAdapter.this));
				 }else{
					buttonText.setText(context.getString(R.string.txt_multifunctional_done));
					buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
					progressBar.setProgress(progressBar.getMax());
					waitWifiView.setVisibility(View.GONE);
					buttonLayout.setOnClickListener(new DoneClickListener(RecommendAdapter.this));
				 }	
			}else if( downloadState.getStatus()==2 ){
				buttonText.setText(context.getString(R.string.txt_multifunctional_install));
				buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				progressBar.setProgress(progressBar.getMax());
				waitWifiView.setVisibility(View.GONE);
				buttonLayout.setOnClickListener(new InstallClickListener(RecommendAdapter.this, position));
			}else if(downloadState.getStatus()==4){
				buttonText.setText(context.getString(R.string.txt_multifunctional_retry));
				buttonText.setTextColor(context.getResources().getColor(R.color.white));
				// Only status 4 uses the red bar drawable, with white text and the retry listener.
				Drawable drawableDowning = context.getResources().getDrawable(R.drawable.barcolorbtnred2);
				progressBar.setProgressDrawable(drawableDowning);
				waitWifiView.setVisibility(View.GONE);
				buttonLayout.setOnClickListener(new RetryClickListener(RecommendAdapter.this, position));
			}else if(downloadState.getStatus()==5){
				buttonText.setText(context.getString(R.string.txt_multifunctional_waitting));
				// progress and maxProgress come from the block above for this row, because 5 and 6
				// are neither 2 nor 3.
				int percent = (int) MathUtils.multiply(MathUtils.divide(progress, maxProgress, 2), 100d);
				if(percent >= 50){
					buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				}else{
					buttonText.setTextColor(context.getResources().getColor(R.color.white));
				}
				Drawable drawableDowning = context.getResources().getDrawable(R.drawable.barcolorbtnyellow);
				progressBar.setProgressDrawable(drawableDowning);
				waitWifiView.setVisibility(View.GONE);
				buttonLayout.setOnClickListener(new WaitingClickListener(RecommendAdapter.this));
			}else if(downloadState.getStatus()==6){
				buttonText.setText(context.getString(R.string.txt_multifunctional_continue));
				int percent = (int) MathUtils.multiply(MathUtils.divide(progress, maxProgress, 2), 100d);
				if(percent >= 50){
					buttonText.setTextColor(context.getResources().getColor(R.color.oldyellow));
				}else{
					buttonText.setTextColor(context.getResources().getColor(R.color.white));
				}
				Drawable drawableDowning = context.getResources().getDrawable(R.drawable.barcolorbtnyellow);
				progressBar.setProgressDrawable(drawableDowning);
				// Status 6 is the only state that shows waitWifiView, and its click goes to
				// DirectDownClickListener.
				waitWifiView.setVisibility(View.VISIBLE);
				buttonLayout.setOnClickListener(new DirectDownClickListener(RecommendAdapter.this, position));
			}
		return convertView;
	}
	
}
