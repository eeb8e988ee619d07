/*
 * Pushes the shared lists in Config into views and adapters held in static fields of activities
 * and fragments. notifyAllAdp refreshes each adapter that exists. It then toggles badges and
 * empty-state panels from list sizes, calls Config.DownloadListener, and ends with
 * setDownloadSizeTxt once the download fragment's adapter exists. setDownloadSizeTxt sets the
 * download header text, MainActivity.isdownload and a top-bar marker from the pending downloads.
 * Because these methods change views, Android requires that they run on the main thread.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.DownloadActivity;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentRecommend;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentUpdate;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;

import java.text.DecimalFormat;

/**
 * 刷新工具类
 */
public class RefreshUtil {
    
    /**
     * 刷新所有列表适配器
     */
    public static void notifyAllAdp(){
        // 刷新安装信息列表
        if(AccountFragmentInstall.gridadapter != null){
            AccountFragmentInstall.gridadapter.notifyDataSetChanged();
        }
        // 刷新推荐信息列表
        if(AccountFragmentRecommend.recommendlistadapter != null){
            AccountFragmentRecommend.recommendlistadapter.notifyDataSetChanged();
        }
        // 刷新下载信息列表
        if(DownloadActivity.downloadlistadapter != null){
            DownloadActivity.downloadlistadapter.notifyDataSetChanged();
        }
        if (DownloadActivity.slideAdapter != null)
        {
            DownloadActivity.slideAdapter.notifyDataSetChanged();
        }
        // The update badge is visible exactly when UpdateInfoList has entries.
        if(MainActivity.ic_up != null){

            if(Config.UpdateInfoList.size()>0){
                MainActivity.ic_up
                    .setVisibility(View.VISIBLE);
            }
            else{
                MainActivity.ic_up
                    .setVisibility(View.GONE);
            }
        }
        // The count badge is refreshed only while the download button is visible. An empty list
        // also resets Constants.pos to -1.
        if(MainActivity.btn_down != null && MainActivity.btn_down.getVisibility() == View.VISIBLE){
            if(Config.DownloadAppInfoList.size()>0){
                MainActivity.yellow_points.setVisibility(View.VISIBLE);
                MainActivity.yellow_point.setText(""+Config.DownloadAppInfoList.size());
            }else{
                Constants.pos = -1;
                MainActivity.yellow_points.setVisibility(View.GONE);
                MainActivity.yellow_point.setText("");
            }
        }
        // 刷新升级信息列表
        if(AccountFragmentUpdate.updatelistadapter != null){
            AccountFragmentUpdate.updatelistadapter.notifyDataSetChanged();
        }
        if(AccountFragmentRecommend.rel_app_all != null){

            // The panel is shown only when AppInfoList is empty and InstallList is not; for
            // example, sizes 0 and 3 show it, and sizes 0 and 0 hide it.
            if(Config.AppInfoList.size()!=0 || Config.InstallList.size() == 0){
                AccountFragmentRecommend.rel_app_all.setVisibility(View.GONE);
            }
            else{
                AccountFragmentRecommend.rel_app_all.setVisibility(View.VISIBLE);
            }
        }
        // A null list and an empty list both count as no downloads.
        boolean hasDownloads = Config.DownloadAppInfoList == null?false:Config.DownloadAppInfoList.size()==0?false:true;
        if(DownloadActivity.ll_management_download != null && DownloadActivity.rel_no_app != null){
            if(hasDownloads)
            {
                DownloadActivity.ll_management_download.setVisibility(View.VISIBLE);
                DownloadActivity.rel_no_app.setVisibility(View.GONE);
            }
            else
            {
                DownloadActivity.ll_management_download.setVisibility(View.GONE);
                DownloadActivity.rel_no_app.setVisibility(View.VISIBLE);
            }

        }
        if(Config.DownloadListener != null){
        	Config.DownloadListener.onDownloadStatusChanged();
        }
        // setDownloadSizeTxt writes to AccountFragmentDownload and MainActivity views with no null
        // checks of its own, so it is called only after the download fragment's adapter exists.
        if(Config.DownloadAppInfoList != null && AccountFragmentDownload.downloadlistadapter != null){
            setDownloadSizeTxt();
        }
    }
    /**
     * Adds the sizes of entries that have a size and a task in DownloadTaskMap whose status is not
     * INSTALL. For example, sizes "100" and "200" with the second task at INSTALL give 100. A size
     * that is not a plain integer makes Long.parseLong throw out of this method.
     */
    public static void setDownloadSizeTxt(){
        long downloadsize = 0;
        if(Config.DownloadAppInfoList != null){
            for(int i=0;i<Config.DownloadAppInfoList.size();i++){
                if(Config.DownloadAppInfoList.get(i) != null && Config.DownloadAppInfoList.get(i).getSize() != null
                		&& Config.DownloadTaskMap != null && Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()) != null 
                		&& Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()).getStatus() != Constants.INSTALL){
                    downloadsize = downloadsize + Long.parseLong(Config.DownloadAppInfoList.get(i).getSize());
                }
            }
        }
        if(downloadsize>0){
            // The count shown is the full list size, so the example above still shows 2 tasks.
            AccountFragmentDownload.tv_management_download_numandsize.setText("下载任务("+
                      Config.DownloadAppInfoList.size()+")");
            MainActivity.isdownload = true;
            MainActivity.img_flag_management_download_top_middle.setVisibility(View.VISIBLE);
        }else{
            AccountFragmentDownload.tv_management_download_numandsize.setText("当前没有正在下载的应用信息");
            MainActivity.isdownload = false;
            MainActivity.img_flag_management_download_top_middle.setVisibility(View.INVISIBLE);
        }
        // The panels follow the list size, not downloadsize, so a list whose tasks are all at
        // INSTALL still shows the management panel.
        if(Config.DownloadAppInfoList.size() == 0){
            AccountFragmentDownload.ll_management_download.setVisibility(View.GONE);
            AccountFragmentDownload.rel_no_app.setVisibility(View.VISIBLE);
        }else{
            AccountFragmentDownload.ll_management_download.setVisibility(View.VISIBLE);
            AccountFragmentDownload.rel_no_app.setVisibility(View.GONE);
        }
    }
    /**
     * Uses the same thresholds and "#.00" pattern as FileCacheUtil.formatFileSize; for example,
     * 3145728 gives "3.00M", and 0 gives "".
     */
    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        if(fileS == 0){
            return "";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }
    
}
