/*
 * Binds each AppInfoBean in a list to a recommended-app row, showing its icon, name, download
 * count, size and introduction. The row's button is driven by that app's record in the shared
 * AppConfig.downloadAppMap. The record's status number picks the button label, the progress
 * drawable, the visible layout and the click listener, and a missing record yields a fresh
 * download button. The listeners it creates read back the package-private apps, context and
 * downloadController fields, change the shared map and call DataRefresher.refresh. Per-row values
 * and view references live in fields that each getView call overwrites.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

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

import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.BitmapLoader;
import com.neusoft.ssp.caandroidcar.assistant.util.MathUtil;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class RecommendAdapter extends BaseAdapter {
    
    /**
     * Package-private so the click listeners in this package can read owner.context and
     * owner.apps. The list is the caller's own, not a copy, and row positions index into it.
     */
    Context context;
    List<AppInfoBean> apps;
    
    /**
     * Scratch values for the row being bound, overwritten by every getView call. The size block
     * fills progress and maxSize, and the status 0 branch then reads them for its percentage.
     */
    private AppInfoBean currentApp;
    private DownloadApp downloadTask;
    private int progress;
    private int maxSize;
    private String sizeText;
    private boolean ready = false;
    
    /**
     * Views of the most recently bound row, reassigned on each getView call from a fresh inflate
     * or from the recycled row's holder; they do not stay tied to any one row.
     */
    public ImageView icon;
    public TextView name;
    public TextView flag;
    public TextView downloadCount;
    public TextView size;
    public TextView introduction;
    public RelativeLayout buttonLayout; 
    public ProgressBar progressBar;
    public TextView buttonText;
    public RelativeLayout sizeLayout;
    public RelativeLayout waitWifiLayout;
    /**
     * Loads icons for apps without a bundled drawable; pic_loading_icon is given to it through
     * setLoadingImage.
     */
    private BitmapLoader imageLoader;
    /**
     * Shared manager from getInstance; StartDownloadClickListener and ResumeDownloadClickListener
     * call its startInstall.
     */
    AppDownloadManager downloadController;
    
    public RecommendAdapter(Context context, List<AppInfoBean> list) {
        this.context = context;
        apps = list;
        imageLoader = new BitmapLoader(this.context);
        imageLoader.setLoadingImage(R.drawable.pic_loading_icon);
        downloadController = AppDownloadManager.getInstance(this.context);
    }
    
    @Override
    public int getCount() {
        return apps.size();
    }
    
    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UpdateItemHolderView holder;
        // A new row is inflated and each view is looked up once; the results go into both the
        // public fields and a holder stored in the row's tag.
        if (convertView == null) {
            holder = new UpdateItemHolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_listview, null);
            icon = (ImageView) convertView.findViewById(R.id.imageview_recommend_icon);
            name = (TextView) convertView.findViewById(R.id.textview_recommend_appname);
            flag = (TextView) convertView.findViewById(R.id.textview_recommend_flag);
            downloadCount = (TextView) convertView.findViewById(R.id.textview_recommend_downed_number);
            size = (TextView) convertView.findViewById(R.id.textview_recommend_appsize);
            introduction = (TextView) convertView.findViewById(R.id.textview_recommend_introduction);
            buttonLayout = (RelativeLayout) convertView.findViewById(R.id.rel_recommend_button); 
            progressBar = (ProgressBar) convertView.findViewById(R.id.seekbar_recommend_button);
            buttonText = (TextView) convertView.findViewById(R.id.textview_recommend_button);
            sizeLayout = (RelativeLayout) convertView.findViewById(R.id.re_recommend_appsize);
            waitWifiLayout = (RelativeLayout) convertView.findViewById(R.id.re_recommend_wait_wifi);
            // Holder fields have other names than the views they keep: version holds the flag
            // view, newVersion the download count, progressLayout the size layout and detailLayout
            // the wait-WiFi layout. The recycled branch below must map them back the same way.
            holder.icon = icon;
            holder.name = name;
            holder.version = flag;
            holder.newVersion = downloadCount;
            holder.size = size;
            holder.introduction = introduction;
            holder.buttonLayout = buttonLayout;
            holder.progressBar = progressBar;
            holder.buttonText = buttonText;
            holder.progressLayout = sizeLayout;
            holder.detailLayout = waitWifiLayout;

            convertView.setTag(holder);

        } else {
            // Recycled row: every view reference is reloaded from its holder so the public fields
            // point at this row.
            holder = (UpdateItemHolderView) convertView.getTag();
            icon = holder.icon;
            name = holder.name;
            flag = holder.version;
            downloadCount = holder.newVersion;
            size = holder.size;
            introduction = holder.introduction;
            buttonLayout = holder.buttonLayout;
            progressBar = holder.progressBar;
            buttonText = holder.buttonText;
            sizeLayout = holder.progressLayout;
            waitWifiLayout = holder.detailLayout;
        }

        currentApp = apps.get(position);
        // Known built-in app names get bundled icons; other names load theirs from the phone icon
        // path.
        if (currentApp.getName().equals("日历")) {
            holder.icon.setImageResource(R.drawable.icon_calendar);
        } else if (currentApp.getName().equals("短信")) {
            holder.icon.setImageResource(R.drawable.icon_message);
        } else if (currentApp.getName().equals("电话")) {
            holder.icon.setImageResource(R.drawable.icon_call);
        } else if (currentApp.getName().equals("考拉")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentApp.getName().equals("考拉车载电台")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentApp.getName().equals("考拉FM电台")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentApp.getName().equals("虾米")) {
            holder.icon.setImageResource(R.drawable.icon_xiami);
        } else if (currentApp.getName().equals("虾米音乐")) {
            holder.icon.setImageResource(R.drawable.icon_xiami);
        } else if (currentApp.getName().equals("天气")) {
            holder.icon.setImageResource(R.drawable.icon_weather);
        } else if (currentApp.getName().equals("蜻蜓")) {
            holder.icon.setImageResource(R.drawable.icon_qingting);
        } else if (currentApp.getName().equals("考拉插件")) {
            holder.icon.setImageResource(R.drawable.icon_koala);
        } else if (currentApp.getName().equals("企鹅FM")) {
            holder.icon.setImageResource(R.drawable.icon_qie_n);
        } else if (currentApp.getName().equals("萌驾地图")) {
            holder.icon.setImageResource(R.drawable.icon_qdrive);
        } else if (currentApp.getName().equals("微博")) {
            holder.icon.setImageResource(R.drawable.com_sina_weibo);
        } else {
            // Any other name goes to the image loader with the phone entry of the app's icon
            // paths. Names are matched exactly, so a different spelling of a listed app also lands
            // here, and a null name throws at the first equals.
            imageLoader.display(holder.icon, currentApp.getIconPath().getPhone());
        }
        name.setText(currentApp.getName());
        flag.setVisibility(View.GONE);//版本名称隐藏
        // The amount is followed by a fixed suffix; an amount of 120 shows as "120次下载，".
        downloadCount.setText(currentApp.getAmount() + "次下载，");
        // If checkAppVersion is true or AppConfig.initialized is set, the app's own size string is
        // used; otherwise the size comes from the package info's car entry. The same test picks
        // the progress maximum below.
        if (AppUpdateUtils.checkAppVersion(context, currentApp)
                || AppConfig.initialized) {
            sizeText = currentApp.getSize();
        } else {
            sizeText = currentApp.getPackageInfo().getCar().getSize();
        }
        StoragePaths storagePaths = StoragePaths.getInstance(context);
        // The chosen size must be a decimal number string, or Long.parseLong throws
        // NumberFormatException; StoragePaths then formats the parsed value.
        size.setText(storagePaths.formatSize(Long.parseLong(sizeText)));
        introduction.setText(currentApp.getDetailInfo());
        
        // 根据下载任务的状态更改显示样式
        downloadTask = AppConfig.downloadAppMap.get(apps.get(position).getAppId());
        // Every recorded status except 2 and 3 first sets the bar's max and progress. For example,
        // a downloadSize of "512" for an app whose chosen size is "2048" gives max 2048 and
        // progress 512.
        if (downloadTask != null && downloadTask.getStatus() != 3
                && downloadTask.getStatus() != 2) {
            if (AppUpdateUtils.checkAppVersion(context, currentApp)
                    || AppConfig.initialized) {
                // Each cast to int keeps only the low 32 bits of the parsed long.
                maxSize = (int) Long.parseLong(apps.get(position).getSize());
                progressBar.setMax(maxSize);
            } else {
                maxSize = (int) Long.parseLong(apps.get(position).getPackageInfo().getCar()
                        .getSize());
                progressBar.setMax(maxSize);
            }
            progress = (int) Long.parseLong(downloadTask.getDownloadSize());
            progressBar.setProgress(progress);
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnblue);
            progressBar.setProgressDrawable(drawable);
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
        }

        // At most one branch runs, for no record or for status 0 to 6. A record with any other
        // status leaves the label, colors and listener as the recycled view last had them.
        if (downloadTask == null) {
            // No record: the row offers a fresh download with an empty blue bar, and
            // StartDownloadClickListener creates the record on click.
            buttonText.setText(context.getString(R.string.txt_multifunctional_download));
            buttonText.setTextColor(context.getResources().getColor(R.color.blue));
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnblue);
            progressBar.setProgressDrawable(drawable);
            progressBar.setProgress(0);
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            buttonLayout.setOnClickListener(new StartDownloadClickListener(this, position));
        } else if (downloadTask.getStatus() == 1) {
            buttonText.setText(context.getString(R.string.txt_multifunctional_continue));
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnblue);
            progressBar.setProgressDrawable(drawable);
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            buttonLayout.setOnClickListener(new ResumeDownloadClickListener(this, position));
        } else if (downloadTask.getStatus() == 0) {
             buttonText.setText(context.getString(R.string.txt_multifunctional_pause));
            // Status 0 shows a percentage in place of the pause label set just before. The ratio
            // of progress to maxSize comes from MathUtil with a third argument of 2, is multiplied
            // by 100.0 and is cut to an int.
            buttonText.setText((int) MathUtil.multiply(MathUtil.divide(
                    progress, maxSize, 2), 100.0)
                    + "%");
            // A downloaded size past the maximum is capped in the text: progress 1100 against
            // maxSize 1000 shows "100%".
            if (progress > maxSize) {
                buttonText.setText("100%");
            }
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnblue);
            progressBar.setProgressDrawable(drawable);
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            buttonLayout.setOnClickListener(new PauseDownloadClickListener(this, position));
        } else if (downloadTask.getStatus() == 3) {
            // Status 3 skips the progress block above. The DAO lookup decides between an open
            // button for a found package and a done label with a do-nothing listener when it
            // returns null.
            String packageName = 
                    AssistantDao.getInstance(context).getInstallPackage(
                            apps.get(position));
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            if (packageName != null) {
                buttonText.setText(context
                        .getString(R.string.txt_multifunctional_open));
                buttonText
                        .setTextColor(context.getResources().getColor(R.color.white));
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.barcolorbtnblue);
                progressBar.setProgressDrawable(drawable);
                progressBar.setProgress(0);
                buttonLayout.setOnClickListener(new OpenAppClickListener(this, packageName));
            } else {
                buttonText.setText(context
                        .getString(R.string.txt_multifunctional_done));
                buttonText
                        .setTextColor(context.getResources().getColor(R.color.white));
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.barcolorbtnblue);
                progressBar.setProgressDrawable(drawable);
                progressBar.setProgress(0);
                buttonLayout.setOnClickListener(new NoOpClickListener(this));
            }
        } else if (downloadTask.getStatus() == 2) {
            buttonText.setText(context.getString(R.string.txt_multifunctional_install));
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnblue);
            progressBar.setProgressDrawable(drawable);
            // Status 2 also skips the progress block, so getMax returns whatever maximum this bar
            // already had, from an earlier binding or the layout, and the bar is shown full at
            // that value.
            progressBar.setProgress(progressBar.getMax());
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            buttonLayout.setOnClickListener(new ItemDeleteListener(this, position));
        } else if (downloadTask.getStatus() == 4) {
            buttonText.setText(context.getString(R.string.txt_multifunctional_retry));
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
            // Status 4 is the only status that uses the barcolorbtnred2 drawable; its button is
            // bound to ItemRestartListener.
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnred2);
            progressBar.setProgressDrawable(drawable);
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            buttonLayout.setOnClickListener(new ItemRestartListener(this, position));
        } else if (downloadTask.getStatus() == 5) {
            buttonText.setText(context.getString(R.string.txt_multifunctional_waitting));
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnblue);
            progressBar.setProgressDrawable(drawable);
            waitWifiLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            // Status 5, which the start and resume listeners set, shows the
            // txt_multifunctional_waitting label.
            buttonLayout.setOnClickListener(new EmptyClickListener(this));
        } else if (downloadTask.getStatus() == 6) {
            buttonText.setText(context.getString(R.string.txt_multifunctional_directdownload));
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
            Drawable drawable = context.getResources().getDrawable(R.drawable.barcolorbtnblue);
            progressBar.setProgressDrawable(drawable);
            // Status 6 is the only state that shows the wait-WiFi layout and hides the size
            // layout.
            waitWifiLayout.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.GONE);
            buttonLayout.setOnClickListener(new CancelUpdateListener(this, position));
        }
        
        return convertView;
    }
}
