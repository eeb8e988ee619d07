/*
 * Keeps the download-management and app-update screens in step with the shared download state in
 * AppGlobals. refreshViews is the entry point. It notifies each fragment's adapter and the refresh
 * callback, then redraws both summaries through the two summary methods. It then checks each app
 * list against AppGlobals.downloadAppMap to pick the all-apps button's label and colour, and
 * records a matching code in DownloadConfig. formatSize turns byte totals into the size strings
 * the summaries print.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.AppListFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.AppUpdateFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.DownloadManageFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.RecommendFragment;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;

import java.text.DecimalFormat;

/**
 * 刷新下载管理与应用更新界面的列表、汇总信息和全部按钮状态
 */
public class DownloadStatusHelper {

    /**
     * Formats a byte count with two decimals and a unit letter, dividing by powers of 1024: 1536
     * gives "1.50K" and 5242880 gives "5.00M". Zero returns an empty string, so the caller's text
     * ends with nothing after it. Negative counts fall into the byte branch, so -5 gives "-5.00B".
     */
    public static String formatSize(long size) {
        String show = "";
        if (size == 0) {
            return show;
        }
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            show = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            show = df.format((double) size / 1024) + "K";
        } else if ((double) size < (1024 * 1024 * 1024)) {
            show = df.format((double) size / (1024 * 1024)) + "M";
        } else {
            // Sizes of 1024^3 bytes and more end up here, so 3221225472 gives "3.00G".
            show = df.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
        return show;
    }

    /**
     * Must run on the UI thread, because it calls notifyDataSetChanged and sets text on views. The
     * steps run in a fixed order: adapter notifications, the refresh callback, the two summaries,
     * then the two all-apps buttons.
     */
    public static void refreshViews() {
        if(AppListFragment.adapter!=null){
            AppListFragment.adapter.notifyDataSetChanged();
        }
        if(RecommendFragment.appAdapter!=null){
            RecommendFragment.appAdapter.notifyDataSetChanged();
        }
        if(DownloadManageFragment.appAdapter!=null){
            DownloadManageFragment.appAdapter.notifyDataSetChanged();
        }
        if(AppUpdateFragment.appAdapter!=null){
            AppUpdateFragment.appAdapter.notifyDataSetChanged();
        }
        if(AppGlobals.refreshCallback!=null){
            AppGlobals.refreshCallback.onRefresh();
        }
        // Each summary runs only when its list is loaded and its fragment's adapter exists. The
        // summary methods write to that fragment's static views without null checks of their own.
        if (AppGlobals.systemApps != null&&DownloadManageFragment.appAdapter!=null) {
            updateDownloadSummary();
        }
        if (AppGlobals.updateApps != null&&AppUpdateFragment.appAdapter!=null) {
            updateUpdateSummary();
        }

        // Walks the download list in order, and the last branch taken decides the button; only
        // status 4 stops the loop early. Example: an app with no map entry followed by one with
        // status 1. The first app sets pause and statusIdle 0. The second raises i to 1, which is
        // below the list size of 2, so pause stays.
        if(AppGlobals.systemApps!=null&&AppGlobals.systemApps.size()>0&&DownloadManageFragment.pauseAllText!=null){
            int i=0;
            for(AppInfoBean mAppInfoBean:AppGlobals.systemApps){
                // Apps with no entry in downloadAppMap get null here and take the final branch.
                DownloadApp downloadApp =(DownloadApp)AppGlobals.downloadAppMap.get(mAppInfoBean.getAppId());
                if(downloadApp!=null&&downloadApp.getStatus()==4){
                    DownloadConfig.statusIdle=2;
                    DownloadManageFragment.pauseAllText.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_retry));
                    DownloadManageFragment.pauseAllText.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.red));
                    break;
                }else if(downloadApp!=null&&downloadApp.getStatus()==1){
                    i++;
                    // i counts status-1 apps, so the open label and statusIdle 1 are set only when
                    // every app in the list has status 1.
                    if(i==AppGlobals.systemApps.size()){
                        DownloadConfig.statusIdle=1;
                        DownloadManageFragment.pauseAllText.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_open));
                        DownloadManageFragment.pauseAllText.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.yellow));
                    }
                }else{
                    // This branch does not break, so a later status-4 app still switches the
                    // button to retry.
                    DownloadConfig.statusIdle=0;
                    DownloadManageFragment.pauseAllText.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_pause));
                    DownloadManageFragment.pauseAllText.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.red));
                }

            }
        }else if(AppGlobals.systemApps!=null&&AppGlobals.systemApps.size()==0&&DownloadManageFragment.pauseAllText!=null){
            // An empty list gives statusIdle 0 and the pause label, the same result as an app that
            // matches neither status.
            DownloadConfig.statusIdle=0;
            DownloadManageFragment.pauseAllText.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_pause));
            DownloadManageFragment.pauseAllText.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.red));
        }

        // This guard checks DownloadManageFragment.pauseAllText and AppUpdateFragment.updateAllButton
        // before writing to AppUpdateFragment.updateAllButton. Status 4 breaks with retry, status 1 sets update,
        // status 2 sets update only once every app has status 2, and anything else sets pause.
        if(AppGlobals.updateApps!=null&&AppGlobals.updateApps.size()>0&&DownloadManageFragment.pauseAllText!=null&&AppUpdateFragment.updateAllButton!=null){
            int i=0;
            for(AppInfoBean mAppInfoBean:AppGlobals.updateApps){
                DownloadApp downloadApp =(DownloadApp)AppGlobals.downloadAppMap.get(mAppInfoBean.getAppId());
                if(downloadApp!=null&&downloadApp.getStatus()==4){
                    DownloadConfig.statusActive=2;
                    AppUpdateFragment.updateAllButton.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_retry));
                    AppUpdateFragment.updateAllButton.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.red));
                    break;
                }else if(downloadApp!=null&&downloadApp.getStatus()==1){
                    // The update label is set at once, without waiting for the other apps, and the
                    // loop goes on, so a later app in another state can overwrite it.
                    DownloadConfig.statusActive=1;
                    AppUpdateFragment.updateAllButton.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_update));
                    AppUpdateFragment.updateAllButton.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.yellow));
                }else if(downloadApp!=null&&downloadApp.getStatus()==2){

                    i++;
                    if(i==AppGlobals.updateApps.size()){
                        DownloadConfig.statusActive=1;
                        AppUpdateFragment.updateAllButton.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_update));
                        AppUpdateFragment.updateAllButton.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.yellow));
                    }
                } else{
                    DownloadConfig.statusActive=0;
                    AppUpdateFragment.updateAllButton.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_pause));
                    AppUpdateFragment.updateAllButton.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.red));
                }

            }
        }else if(AppGlobals.updateApps!=null&&AppGlobals.updateApps.size()==0&&AppUpdateFragment.updateAllButton!=null){
            // With no updates the button shows the update label in red with statusActive 0. A
            // non-empty list only ever shows that label in yellow.
            DownloadConfig.statusActive=0;
            AppUpdateFragment.updateAllButton.setText(DownloadManageFragment.appContext.getResources().getString(R.string.txt_all_update));
            AppUpdateFragment.updateAllButton.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color.red));
        }

    }


    /**
     * Adds up the sizes of systemApps entries that have a non-null size, a downloadAppMap entry
     * and a status other than 2. Callers must ensure systemApps is non-null, as refreshViews does,
     * because the empty-view step reads its size without a check.
     */
    public static void updateDownloadSummary() {
        long totalDownloadSize = 0;
        if (AppGlobals.systemApps != null) {
            for (int i = 0; i < AppGlobals.systemApps.size(); i++) {
                if (AppGlobals.systemApps.get(i) != null && AppGlobals.systemApps.get(i).getSize() != null) {
                    if(AppGlobals.downloadAppMap!=null
                            &&AppGlobals.downloadAppMap.get(AppGlobals.systemApps.get(i).getAppId())!=null
                            &&AppGlobals.downloadAppMap.get(AppGlobals.systemApps.get(i).getAppId()).getStatus()!=2){
                        // Sizes are decimal strings; a non-numeric one throws
                        // NumberFormatException out of this method and out of refreshViews.
                        totalDownloadSize += Long.parseLong(AppGlobals.systemApps.get(i).getSize());
                    }
                }
            }
        }

        // The choice rests on the byte total, not on the list length. If every app has status 2,
        // the no-downloads message shows even though the list is not empty. The count printed is
        // the full list size, so three apps with one at status 2 still read 共3个APP.
        if (totalDownloadSize > 0) {
            DownloadManageFragment.numAndSizeText.setText("共" + AppGlobals.systemApps.size() + "个APP,全部下载只需要" + formatSize(totalDownloadSize));
            MainActivity.hasDownloadTask=true;
            MainActivity.managementDownloadFlag.setVisibility(View.VISIBLE);
        } else {
            DownloadManageFragment.numAndSizeText.setText("当前没有正在下载的应用信息");
            MainActivity.hasDownloadTask=false;
            MainActivity.managementDownloadFlag.setVisibility(View.INVISIBLE);
        }
        if (AppGlobals.systemApps.size() == 0) {
            DownloadManageFragment.listContainer.setVisibility(View.GONE);
            DownloadManageFragment.emptyView.setVisibility(View.VISIBLE);
        }else{
            DownloadManageFragment.listContainer.setVisibility(View.VISIBLE);
            DownloadManageFragment.emptyView.setVisibility(View.GONE);
        }

    }


    /**
     * Unlike the download summary, every non-null size counts whatever its download status. The
     * message depends on the list length, so a non-empty list whose sizes are all null or zero
     * still shows the count with an empty size.
     */
    private static void updateUpdateSummary() {
        long totalUpdateSize = 0;
        if (AppGlobals.updateApps != null) {
            for (int i = 0; i < AppGlobals.updateApps.size(); i++) {
                if (AppGlobals.updateApps.get(i) != null && AppGlobals.updateApps.get(i).getSize() != null) {
                    totalUpdateSize += Long.parseLong(AppGlobals.updateApps.get(i).getSize());
                }
            }
        }

        if (AppGlobals.updateApps.size() > 0) {
            AppUpdateFragment.sizeText.setText("共" + AppGlobals.updateApps.size() + "个APP，全部更新只需要" + formatSize(totalUpdateSize));
            MainActivity.hasUpdate=true;
            MainActivity.managementUpdateFlag.setVisibility(View.VISIBLE);
        } else {
            AppUpdateFragment.sizeText.setText("当前没有需要更新的应用信息");
            MainActivity.hasUpdate=false;
            MainActivity.managementUpdateFlag.setVisibility(View.INVISIBLE);
        }

        if (AppGlobals.updateApps.size() == 0) {
            AppUpdateFragment.updateLayout.setVisibility(View.GONE);
            AppUpdateFragment.emptyView.setVisibility(View.VISIBLE);
        }else{
            AppUpdateFragment.updateLayout.setVisibility(View.VISIBLE);
            AppUpdateFragment.emptyView.setVisibility(View.GONE);
        }
    }

}
