/*
 * Backs a list of downloadable apps, binding each AppInfoBean to a row with an icon, a name, size
 * and speed texts, a progress bar and an action button. The row's state comes from the DownloadApp
 * kept in the shared AppConfig.downloadAppMap under the item's app id. A missing entry, and each
 * handled status code, gets its own button label, colors and click listener, and each listener is
 * built with this adapter and the row position. The static selectedPosition picks the one row that
 * shows its extra button area. Sizes are parsed from strings as decimal longs and formatted
 * through StoragePaths.formatSize.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.ssp.caandroidca.assistant.fragment.DownloadManagementFragment;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.BitmapLoader;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {

    Context context;
	/**
	 * Held by reference, not copied, so getCount and getView see whatever the caller's list holds
	 * at that moment.
	 */
	List<AppInfoBean> items;
	
	/**
	 * These fields point at the views of whichever row getView bound last and are reassigned on
	 * every call; only the holder keeps references per row.
	 */
	private ImageView iconImage;
	private TextView nameText;
	private TextView speedText;
	private TextView actionButton;
	private ImageView deleteIcon;
    private ProgressBar progressBar;
    private LinearLayout hiddenLayout;
    private LinearLayout deleteLayout;
    private LinearLayout detailLayout;
    private ImageView detailIcon;

    boolean wifiWaitFlag = false;
    TextView progressText;
    TextView waitWifiText;
    
	/**
	 * Scratch values for the row being bound, overwritten on each getView.
	 */
	private AppInfoBean currentItem;
	private DownloadApp downloadTask;
	private String totalSize;
	private String downloadedSize;
	
	private BitmapLoader imageLoader;
	
	AppDownloadManager imageHelper;
	
	/**
	 * Static, so one selection is shared by every DownloadAdapter; -1 matches no position and
	 * keeps all button areas hidden.
	 */
	public static int selectedPosition = -1;
	
	OnItemSelectedListener defaultListener;
	
	/**
	 * Only stores the value; rows change when getView next binds them.
	 */
	public void setSelectedPosition(int selectedPosition) {
		DownloadAdapter.selectedPosition = selectedPosition;
	}
	
	
	public DownloadAdapter(Context context, List<AppInfoBean> items) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = new BitmapLoader(context);
		imageLoader.setLoadingImage(R.drawable.pic_loading_icon);
		// 获取AppDownloadManager实例
		imageHelper = AppDownloadManager.getInstance(context);
		// Copied once from the fragment's static field when the adapter is built, so later changes
		// to that field are not seen here.
		defaultListener = DownloadManagementFragment.recommendClickListener;
	}

	@Override
	public int getCount() {
		// An empty list yields no rows.
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    AppViewHolder holder;
		// A new row inflates the item layout and caches its views in an AppViewHolder. A recycled
		// row restores them from its tag, so the holder must be set as the tag before the view is
		// reused.
		if (null == convertView) {
			holder = new AppViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_download_listview, null);
			iconImage = (ImageView) convertView.findViewById(R.id.imageview_management_download_icon);  
			
			nameText = (TextView) convertView.findViewById(R.id.textview_management_download_appname);  
			progressText = (TextView) convertView.findViewById(R.id.textview_management_download_progress);
			waitWifiText = (TextView) convertView.findViewById(R.id.textview_management_download_progress_wait_wifi);
			speedText = (TextView) convertView.findViewById(R.id.textview_management_download_speed);  
			progressBar = (ProgressBar) convertView.findViewById(R.id.seekBar);
			
			hiddenLayout = (LinearLayout) convertView.findViewById(R.id.ll_hidden);
			deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
			detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			
			deleteIcon = (ImageView)convertView.findViewById(R.id.imageview_delete);
			detailIcon = (ImageView)convertView.findViewById(R.id.imageview_detail);
			
			actionButton = (TextView) convertView.findViewById(R.id.textview_management_download_button); 
			// Holder field names do not match the views they carry: flag holds the progress text,
			// downloadCount the progress_wait_wifi text, size the speed text, buttonLayout the
			// ll_hidden area, sizeLayout the ll_delete area and waitWifiLayout the ll_detail area.
			holder.icon = iconImage;
			holder.name = nameText;
			holder.flag = progressText;
			holder.downloadCount = waitWifiText;
			holder.size = speedText;
			holder.progressBar = progressBar;
			holder.buttonLayout = hiddenLayout;
			holder.sizeLayout = deleteLayout;
			holder.waitWifiLayout = detailLayout;
			holder.leftIcon = deleteIcon;
			holder.rightIcon = detailIcon;
			holder.buttonText = actionButton;
			convertView.setTag(holder);
		} else {
			holder= (AppViewHolder) convertView.getTag();
			iconImage = holder.icon;
			nameText = holder.name;
			progressText = holder.flag;
			waitWifiText = holder.downloadCount;
			speedText = holder.size;
			progressBar = holder.progressBar;
			hiddenLayout = holder.buttonLayout;
			deleteLayout = holder.sizeLayout;
			detailLayout = holder.waitWifiLayout;
			deleteIcon = holder.leftIcon;
			detailIcon = holder.rightIcon;
			actionButton = holder.buttonText;
		}
		
		// 根据position获取数据
		currentItem = items.get(position);

        // 根据应用名设置图标
        if (currentItem.getName().equals("日历")) {
            // Only names equal to one of these fixed strings get a bundled drawable, and several
            // names share the same icon.
            holder.icon.setImageResource(R.drawable.icon_calendar);
        } else if (currentItem.getName().equals("短信")) {
            holder.icon.setImageResource(R.drawable.icon_message);
        } else if (currentItem.getName().equals("电话")) {
            holder.icon.setImageResource(R.drawable.icon_call);
        } else if (currentItem.getName().equals("考拉")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentItem.getName().equals("考拉车载电台")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentItem.getName().equals("考拉FM电台")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentItem.getName().equals("虾米")) {
            holder.icon.setImageResource(R.drawable.icon_xiami);
        } else if (currentItem.getName().equals("虾米音乐")) {
            holder.icon.setImageResource(R.drawable.icon_xiami);
        } else if (currentItem.getName().equals("天气")) {
            holder.icon.setImageResource(R.drawable.icon_weather);
        } else if (currentItem.getName().equals("蜻蜓")) {
            holder.icon.setImageResource(R.drawable.icon_qingting);
        } else if (currentItem.getName().equals("考拉插件")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentItem.getName().equals("企鹅FM")) {
            holder.icon.setImageResource(R.drawable.icon_qie_n);
        } else if (currentItem.getName().equals("萌驾地图")) {
            holder.icon.setImageResource(R.drawable.icon_qdrive);
        } else if (currentItem.getName().equals("微博")) {
            holder.icon.setImageResource(R.drawable.com_sina_weibo);
        } else {
            // Any other name, even a near match, loads through BitmapLoader from the item's phone
            // icon path.
            imageLoader.display(holder.icon, currentItem.getIconPath().getPhone());
        }
		
        holder.name.setText(items.get(position).getName());

        // The total size comes from the item's own size when checkAppVersion is true or
        // AppConfig.initialized is set, and otherwise from the car package size. Either string
        // must parse as a decimal long, or parseLong throws NumberFormatException.
        if (AppUpdateUtils.checkAppVersion(context, items.get(position)) || AppConfig.initialized) {
            totalSize = StoragePaths.getInstance(context).formatSize(Long.parseLong(currentItem.getSize()));
        } else {
            totalSize = StoragePaths.getInstance(context).formatSize(
                    Long.parseLong(currentItem.getPackageInfo().getCar().getSize()));
        }
        
        // Download state is looked up by app id, not by position, so a task follows its app
        // wherever that app sits in the list.
        downloadTask = AppConfig.downloadAppMap.get(items.get(position).getAppId());
        
        // Progress and speed are filled in only when a task exists and its status is neither 2 nor
        // 3. The bar's max uses the same size source as totalSize, and both values are cast to
        // int, so they must fit in an int.
        if (downloadTask != null && downloadTask.getStatus() != 3 && downloadTask.getStatus() != 2) {
            if (AppUpdateUtils.checkAppVersion(context, items.get(position)) || AppConfig.initialized) {
                progressBar.setMax((int) Long.parseLong(items.get(position).getSize()));
            } else {
                progressBar.setMax((int) Long.parseLong(items.get(position).getPackageInfo().getCar().getSize()));
            }
            progressBar.setProgress((int)Long.parseLong(downloadTask.getDownloadSize()));
            // downloadedSize is set only here; status 6 also passes this check, so its branch
            // shows the current row's value.
            downloadedSize = StoragePaths.getInstance(context).formatSize(Long.parseLong(downloadTask.getDownloadSize()));
            
            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            holder.flag.setText(downloadedSize + "/" + totalSize);
            holder.size.setText(StoragePaths.getInstance(context).formatSize(downloadTask.getSpeed()) + "/s");

            actionButton.setBackgroundResource(R.drawable.downbluebtn);
        }
        // Each branch below sets the button's label, colors and click listener for one state. A
        // status outside 0 to 6 matches none of them, so a recycled row keeps the previous row's
        // button setup.
        if (downloadTask == null) {
            // No entry in the map: the bar and texts are cleared and the button gets
            // StartDownloadPageListener for this position.
            actionButton.setText(context.getString(R.string.txt_multifunctional_download));
            progressBar.setProgress(0);
            holder.flag.setText("");
            holder.size.setText("");
            actionButton.setTextColor(context.getResources().getColor(R.color.blue));
            actionButton.setBackgroundResource(R.drawable.downbluebtn);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolor));
            holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));

            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            actionButton.setOnClickListener(new StartDownloadPageListener(this, position));
        } else if (downloadTask.getStatus() == 1) {
            // Status 1 keeps the progress set above, writes 已暂停 into the speed text, switches to
            // orange and gives the button RetryPageListener.
            actionButton.setText(context.getString(R.string.txt_multifunctional_continue));
            actionButton.setTextColor(context.getResources().getColor(R.color.orange));
            actionButton.setBackgroundResource(R.drawable.downorangebtn);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolorbtnorange));
            holder.size.setText("已暂停");
            holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));
            
            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            actionButton.setOnClickListener(new RetryPageListener(this, position));
        } else if (downloadTask.getStatus() == 0) {
            // Status 0 keeps the live progress and speed from above and gives the button
            // PausePageListener.
            actionButton.setText(context.getString(R.string.txt_multifunctional_pause));
            actionButton.setTextColor(context.getResources().getColor(R.color.blue));
            actionButton.setBackgroundResource(R.drawable.downbluebtn);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolor));
            holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));
            
            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            actionButton.setOnClickListener(new PausePageListener(this, position));
        } else if (downloadTask.getStatus() == 3) {
            // Status 3 asks AssistantDao for an installed package for this item. A non-null name
            // wires the button to open it, and null wires it to DismissListener.
            String pkgname = AssistantDao.getInstance(context).getInstallPackage(items.get(position));
            progressBar.setProgress(0);
            holder.flag.setText("");
            holder.size.setText("");
            
            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            if (pkgname != null) {
                actionButton.setText(context.getString(R.string.txt_multifunctional_open));
                actionButton.setTextColor(context.getResources().getColor(R.color.blue));
                actionButton.setBackgroundResource(R.drawable.downbluebtn);
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolor));
                holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));
                actionButton.setOnClickListener(new OpenPageListener(this, pkgname));
            } else {
                actionButton.setText(context.getString(R.string.txt_multifunctional_done));
                actionButton.setTextColor(context.getResources().getColor(R.color.blue));
                actionButton.setBackgroundResource(R.drawable.downbluebtn);
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolor));
                holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));
                actionButton.setOnClickListener(new DismissListener(this));
            }
        } else if (downloadTask.getStatus() == 2) {
            // Status 2 skipped the progress block, so the bar is filled to whatever max it already
            // has, and the text shows the same formatted total twice, as total/total.
            actionButton.setText(context.getString(R.string.txt_multifunctional_install));
            actionButton.setTextColor(context.getResources().getColor(R.color.blue));
            actionButton.setBackgroundResource(R.drawable.downbluebtn);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolor));
            holder.size.setText("下载完成");
            holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));
            
            holder.flag.setText(totalSize + "/" + totalSize);
            progressBar.setProgress(progressBar.getMax());
            
            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            actionButton.setOnClickListener(new InstallPageListener(this, position));
        } else if (downloadTask.getStatus() == 4) {
            // Status 4 turns the button and the bar red, writes 下载失败 into the speed text and uses
            // RemoveAppClickListener.
            actionButton.setText(context.getString(R.string.txt_multifunctional_retry));
            actionButton.setTextColor(context.getResources().getColor(R.color.red));
            actionButton.setBackgroundResource(R.drawable.downredbtn);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolorbtnred));
            holder.size.setText("下载失败");
            holder.size.setTextColor(context.getResources().getColor(R.color.red));
            
            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            actionButton.setOnClickListener(new RemoveAppClickListener(this, position));
        } else if (downloadTask.getStatus() == 5) {
            // Status 5 shows the waiting label and attaches DismissClickListener.
            actionButton.setText(context.getString(R.string.txt_multifunctional_waitting));
            actionButton.setTextColor(context.getResources().getColor(R.color.blue));
            actionButton.setBackgroundResource(R.drawable.downbluebtn);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolor));
            holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));
            
            holder.flag.setVisibility(View.VISIBLE);
            holder.downloadCount.setVisibility(View.GONE);
            
            actionButton.setOnClickListener(new DismissClickListener(this));
        } else if (downloadTask.getStatus() == 6) {
            // Status 6 hides the progress text and shows the progress_wait_wifi text instead; the
            // progress text is still updated while hidden.
            actionButton.setText(context.getString(R.string.txt_multifunctional_directdownload));
            actionButton.setTextColor(context.getResources().getColor(R.color.white));
            actionButton.setBackgroundResource(R.drawable.downbluebtn);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.barcolor));
            holder.size.setTextColor(context.getResources().getColor(R.color.whitetop));
            
            holder.size.setVisibility(View.VISIBLE);
            holder.flag.setText(downloadedSize + "/" + totalSize);
            holder.flag.setVisibility(View.GONE);
            holder.downloadCount.setVisibility(View.VISIBLE);
            
            actionButton.setOnClickListener(new DeleteAppClickListener(this, position));
        }
        
        // 跟据点击的位置变化按钮显示隐藏
        if (selectedPosition == position) {
            // Only the row whose position equals selectedPosition shows the ll_hidden area.
            holder.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            holder.buttonLayout.setVisibility(View.GONE);
        }
        
        // New listener objects are made on every bind, so each carries the position of the row it
        // is bound to.
        deleteLayout.setOnClickListener(new DismissAndOpenListener(this, position));
        detailLayout.setOnClickListener(new SwitchPageListener(this, position));
        
		return convertView;
	}

}
