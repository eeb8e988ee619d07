/*
 * Binds a list of AppInfoBean entries to swipeable rows for a ListView. getView wraps each newly
 * inflated item layout in a SlideView and caches the row's views in a ViewHolder set as the
 * SlideView's tag. On every call it fills the icon, name, sizes, progress and action button from
 * the entry and from its DownloadTaskInfo in Config.DownloadTaskMap. The task status picks the
 * button's label, colours and click listener, and the listeners read apps, context and
 * downloadUtil from this adapter when clicked. getView writes the slideView field for each row it
 * returns, and AdapterSlideListener also reads and writes that field.
 */
package com.talvadex.slideview;

import com.neusoft.ssp.qdriver.assistant.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.adp.BaseAdp;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;

import java.util.List;

public final class AppListAdapter extends BaseAdp
{

    private AppInfoBean currentApp;
    Context context;
    private LayoutInflater inflater;
    /**
     * Backing list kept by reference; click listeners look entries up by their stored position at
     * click time, so they act on whatever entry sits at that index then.
     */
    List<AppInfoBean> apps;
    /**
     * Obtained once from DownloadUtil.getInstance and used by the start, resume, retry and install
     * listeners.
     */
    DownloadUtil downloadUtil;
    private BitmapLoaderUtil bitmapLoader;
    private View itemView;

    
    /**
     * Holds the last row returned by getView or the last row opened, whichever happened later;
     * AdapterSlideListener shrinks it when another row changes state.
     */
    SlideView slideView;
    private ImageView iconImage;
    private TextView infoView;
    private ProgressBar iconProgress;
    private TextView nameView;
    private Button button;
    
    /**
     * Scratch copies of the current row's views, filled from the new row or from the holder at the
     * start of each getView; the binding code writes through both these fields and the holder.
     */
    private ImageView iconView;
    private TextView subtitleView;
    private TextView progressTextView;
    private ProgressBar progressBar;
    private TextView speedView;

    private LinearLayout leftLayout;
    private LinearLayout middleLayout;
    private LinearLayout rightLayout;

    private ImageView arrowIcon;
    private ImageView deleteIcon;
    private ImageView badgeIcon;

    private TextView actionView;
    
    /**
     * Formatted sizes for the row being bound; progressSize is computed only for statuses other
     * than 2 and 3, which covers the status 0 and 5 branches that display it.
     */
    private String fileSize;
    private String progressSize;
    
    
    /**
     * Task for the row being bound; null selects the download-button branch.
     */
    private DownloadTaskInfo downloadTask;
    
    
    
    
    
    public AppListAdapter(Context context, List<AppInfoBean> apps)
    {
        this.context = context;
        this.apps = apps;
        // The inflater, download helper and bitmap loader are created once here and shared by all
        // rows.
        inflater = LayoutInflater.from(context);
        downloadUtil = DownloadUtil.getInstance(context);
        bitmapLoader = new BitmapLoaderUtil(context);
    }
    
    @Override
    public final int getCount()
    {
        return apps.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Row positions double as ids, so an entry's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // New rows inflate the item layout and wrap it in a SlideView. The holder is stored as the
        // tag of the SlideView, which is what comes back as convertView.
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Inflated without a parent and then added under the SlideView's content container, so
            // each new row has its own item layout and SlideView.
            itemView = inflater.inflate(R.layout.app_list_item_download, null);
            slideView = (SlideView)convertView;
            slideView = new SlideView(context);
            slideView.addContentView(itemView);
            // Each new SlideView reports to a listener bound to this adapter, which is how opening
            // one row can close another.
            slideView.setSlideListener(new AdapterSlideListener(this));
            
			//下载数据
			iconView = (ImageView)itemView.findViewById(R.id.iconview);
			subtitleView = (TextView)itemView.findViewById(R.id.subtitleview);
			progressTextView = (TextView)itemView.findViewById(R.id.progresstextview);//已下载
			speedView = (TextView)itemView.findViewById(R.id.speedview);//速度
			progressBar = (ProgressBar)itemView.findViewById(R.id.progressbar);
			
            leftLayout = (LinearLayout)itemView.findViewById(R.id.left_ll);
            middleLayout = (LinearLayout)itemView.findViewById(R.id.middle_ll);
            rightLayout = (LinearLayout)itemView
                    .findViewById(R.id.item_ll_ly);
            arrowIcon = ((ImageView)itemView.findViewById(R.id.icon_iv_arrow));
            badgeIcon = (ImageView)itemView.findViewById(R.id.icon_iv);
            deleteIcon = ((ImageView)itemView.findViewById(R.id.icon_iv_delete));
            actionView = (TextView)itemView.findViewById(R.id.action_iv_text);
            
			// Only this branch runs findViewById; recycled rows get the same views back from the
			// holder.
			holder.iconView = iconView;
			holder.subtitleView = subtitleView;
			holder.progressTextView = progressTextView;
			holder.speedView = speedView;
			holder.progressBar = progressBar;
			
            holder.leftLayout = leftLayout;
            holder.middleLayout = middleLayout;
            holder.rightLayout = rightLayout;
            holder.arrowIcon = arrowIcon;
            holder.badgeIcon = badgeIcon;
            holder.deleteIcon = deleteIcon;
            holder.actionView = actionView;
            holder.slideView = slideView;
            

            holder.iconImage = iconImage;
            holder.infoView = infoView;
            holder.iconProgress = iconProgress;
            holder.nameView = nameView;
            holder.button = button;
            slideView.setTag(holder);
        } else
        {
            // Recycled rows restore the cached views into the adapter fields, because the binding
            // code below uses those fields as well as the holder.
            holder = (ViewHolder)convertView.getTag();

			iconView = holder.iconView;
			subtitleView = holder.subtitleView;
			progressTextView = holder.progressTextView;
			speedView = holder.speedView;
			progressBar = holder.progressBar;
			
            leftLayout = holder.leftLayout;
            middleLayout = holder.middleLayout;
            rightLayout = holder.rightLayout;
            arrowIcon = holder.arrowIcon;
            badgeIcon = holder.badgeIcon;
            deleteIcon = holder.deleteIcon;
            actionView = holder.actionView;
            slideView = holder.slideView;
        }

        //赋值
		currentApp = apps.get(position);
		
		//imageview
		if(!apps.get(position).getIconPath().getPhone().equals(holder.iconView.getTag())){
			// The icon is loaded only when the entry's phone icon path does not equal the icon
			// view's current tag, so a row whose tag already holds that path is not reloaded.
			bitmapLoader.display(holder.iconView,
					apps.get(position).getIconPath().getPhone());
		}

		holder.subtitleView.setText(apps.get(position).getName());
		//文件总大小
		if(AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(apps.get(position))) && !Config.IS_SHOW_ALL_SIZE){
			// An installed app shows its car package size unless Config.IS_SHOW_ALL_SIZE is set;
			// otherwise the entry's own size is shown. Sizes are numeric strings, and
			// Long.parseLong throws NumberFormatException for a null or non-numeric one.
			fileSize = FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(apps.get(position)
							.getPackageInfo().getCar().getSize()));
		}else{
			fileSize = FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(apps.get(position)
							.getSize()));
		}

	      // Looked up by app id; a missing entry gives null, which leads to the download-button
	      // branch below.
	      downloadTask = Config.DownloadTaskMap.get(apps.get(position)
          		.getAppId());
          //下载中
          if (downloadTask != null && (downloadTask.getStatus() != 3 && downloadTask.getStatus() != 2)) {
      		//进度条
      		if(AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(apps.get(position))) && !Config.IS_SHOW_ALL_SIZE){
      			// Runs for any task whose status is neither 2 nor 3 and uses the same
      			// installed-app rule for the max. Byte counts are cast to int, so a size of
      			// 3,000,000,000 becomes -1,294,967,296.
      			progressBar
      			.setMax((int) (Long.parseLong(apps.get(position).getPackageInfo().getCar().getSize())));
      		}else{
      			progressBar
      			.setMax((int) (Long.parseLong(apps.get(position)
      					.getSize())));
      		}
              progressBar.setProgress((int) Long.parseLong(downloadTask.getDownloadSize()));
				//进度大小
				progressSize = FileCacheUtil.getInstance(context).formatFileSize(
						Long.parseLong(downloadTask.getDownloadSize()));
				// Shows the downloaded size, a slash, then the total computed above.
				progressTextView.setText(progressSize + "/" + fileSize);
				speedView.setText(FileCacheUtil.getInstance(context).formatFileSize(downloadTask.getSpeed()) + "/s");
          }

          
		 // No task: the button starts a new download, and the progress text, progress and speed
		 // text are cleared.
		 if (downloadTask == null) {
			 actionView.setText(context.getString(R.string.download));
	         actionView.setTextColor(context.getResources().getColor(R.color.white));
             actionView
                     .setBackgroundResource(R.drawable.action_bg_blue_button);
             progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_blue_frame));
			 progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.action_bg_blue_button));
			 progressBar.setProgress(0);
			 progressTextView.setText("");
			 speedView.setText("");
			 speedView.setTextColor(context.getResources().getColor(R.color.blue));
	         // Each bind attaches a fresh listener holding this row's position, replacing the one
	         // a recycled row carried.
	         actionView.setOnClickListener(new StartDownloadClickListener(this, position));
			 
		}else{
			 //暂停
			 if (downloadTask.getStatus() == 1) {
				 // Status 1, shown as paused: the button resumes, and the paused text is shown in
				 // gray.
				 actionView.setText(context.getString(R.string.cantinue));
				 actionView.setTextColor(context.getResources().getColor(R.color.white));
	             actionView
	                     .setBackgroundResource(R.drawable.action_bg_blue_button);
				 // INVISIBLE hides the speed but keeps its space, so the row layout does not shift
				 // between statuses.
				 speedView.setVisibility(View.INVISIBLE);//速度
				 progressTextView.setText("已暂停");
				 progressTextView.setTextColor(context.getResources().getColor(R.color.gray));
				 actionView.setOnClickListener(new ResumeDownloadClickListener(this, position));
				 
			 } else if(downloadTask.getStatus() == 0 ){
				 
				 // Status 0: the button pauses, and the speed and progress text are made visible
				 // again, since a recycled row may have hidden them in the status 1, 2 or 4
				 // branches.
				 actionView.setText(context.getString(R.string.pause));
				 actionView.setTextColor(context.getResources().getColor(R.color.white));
	             actionView
	                     .setBackgroundResource(R.drawable.action_bg_blue_button);
				 progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_blue_frame));
				 speedView.setTextColor(context.getResources().getColor(R.color.blue));
				 speedView.setVisibility(View.VISIBLE);//速度
				 progressTextView.setText(progressSize + "/" + fileSize);
				 progressTextView.setVisibility(View.VISIBLE);//已下载
				 progressTextView.setTextColor(context.getResources().getColor(R.color.blue));
				 actionView.setOnClickListener(new PauseDownloadClickListener(this, position));
				 
			 } else if(downloadTask.getStatus() == 3 ){
				
				 // Status 3: the button turns green. A row whose package name is known gets a
				 // label chosen by comparing it with PlayerAppChecker.myRadioNeuPackage, plus a
				 // LaunchClickListener. A null package name gets the done label and a
				 // DefaultClickListener.
				 String appPackageName = Dao.getInstance(context).getAppPackageName(apps.get(position));
				 actionView.setBackgroundResource(R.drawable.corners_green_p);
				 if (appPackageName != null) {
					 if (appPackageName.equals(PlayerAppChecker.myRadioNeuPackage)) {
						 actionView.setText(context.getString(R.string.txt_multifunctional_done));
					 } else {
						 actionView.setText(context.getString(R.string.txt_multifunctional_open));
					 }
					 actionView.setTextColor(context.getResources().getColor(R.color.white));
					 progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_blue_frame));
					 speedView.setTextColor(context.getResources().getColor(R.color.blue));
					 actionView.setOnClickListener(new LaunchClickListener(this));
				 } else {
					 actionView.setText(context.getString(R.string.txt_multifunctional_done));
					 actionView.setTextColor(context.getResources().getColor(R.color.white));
					 progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_blue_frame));
					 speedView.setTextColor(context.getResources().getColor(R.color.blue));
					 actionView.setOnClickListener(new DefaultClickListener(this));
				 }
				 
			 } else if(downloadTask.getStatus() == 2 ){//下载完成
				 
				 // Status 2, marked as finished: the button installs, and the text shows download
				 // complete in gray.
				 actionView.setText(context.getString(R.string.install));
				 actionView.setTextColor(context.getResources().getColor(R.color.white));
	             actionView
	                     .setBackgroundResource(R.drawable.action_bg_blue_button);
	             progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_blue_frame));
				 speedView.setVisibility(View.INVISIBLE);//速度
				 progressTextView.setText("下载完成");
				 progressTextView.setVisibility(View.VISIBLE);//已下载
				 speedView.setTextColor(context.getResources().getColor(R.color.blue));
				 progressTextView.setTextColor(context.getResources().getColor(R.color.gray));
				 progressBar.setProgress(progressBar.getMax());
				 actionView.setOnClickListener(new InstallClickListener(this, position));
				 
			 } else if(downloadTask.getStatus() == 4 ){//下载失败
				 
				 // Status 4, marked as failed: red button, red bar, red failure text and a retry
				 // listener.
				 actionView.setText(context.getString(R.string.redownload));
				 actionView.setTextColor(context.getResources().getColor(R.color.white));
	             actionView
	                     .setBackgroundResource(R.drawable.action_bg_red_button);
	             progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red_frame));
				 speedView.setVisibility(View.INVISIBLE);//速度
				 progressTextView.setText("下载失败");
				 progressTextView.setVisibility(View.VISIBLE);//已下载
				 progressTextView.setTextColor(context.getResources().getColor(R.color.red));
				 actionView.setOnClickListener(new RetryDownloadClickListener(this, position));
				 
			 } else if(downloadTask.getStatus() == 5 ){

				 // Status 5: the installing label with live speed and progress text; progressSize
				 // here was set in the block above, since 5 is neither 2 nor 3.
				 actionView.setText(context.getString(R.string.installing));
				 actionView.setTextColor(context.getResources().getColor(R.color.white));
				 progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_blue_frame));
				 speedView.setTextColor(context.getResources().getColor(R.color.blue));
				 speedView.setVisibility(View.VISIBLE);//速度
				 progressTextView.setText(progressSize + "/" + fileSize);
				 progressTextView.setVisibility(View.VISIBLE);//已下载
				 progressTextView.setTextColor(context.getResources().getColor(R.color.blue));
				 actionView.setOnClickListener(new CompletedClickListener(this));

			 }
		 }

      // Returns the slideView field, which at this point holds this row's SlideView from either
      // branch above.
      return slideView;
    }


}
